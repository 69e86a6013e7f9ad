package pl.evdatia.quizframework.menu.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.ScreenAdapter;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.ScreenUtils;
import com.badlogic.gdx.utils.viewport.FitViewport;
import com.badlogic.gdx.utils.viewport.Viewport;

import pl.evdatia.quizframework.QuizGame;
import pl.evdatia.quizframework.config.QuizConfig;
import pl.evdatia.quizframework.game.data.TextABCDSurvivalGameModeData;
import pl.evdatia.quizframework.game.mode.TextABCDGameModeManager;
import pl.evdatia.quizframework.game.screen.GameScreen;
import pl.evdatia.quizframework.menu.stage.MainMenuStage;
import pl.evdatia.quizframework.utilities.GameHelper;
import pl.evdatia.quizframework.utilities.ResourceManager;

/**
 * Screen of the menus; it starts with the main menu and shows one menu stage at a time.
 */
public class MainMenuScreen extends ScreenAdapter {
    private QuizGame game;
    private Viewport viewport;
    private Stage stage;
    private Texture background;
    private Color clearColor = Color.BLACK;

    public MainMenuScreen(QuizGame game) {
        this.game = game;
        viewport = new FitViewport(GameHelper.VIEWPORT_WIDTH, GameHelper.VIEWPORT_HEIGHT);
        setDefaultBackground();
        changeStage(new MainMenuStage(this, viewport));
    }

    public QuizGame getGame() {
        return game;
    }

    public Viewport getViewport() {
        return viewport;
    }

    public Stage getStage() {
        return stage;
    }

    /**
     * Shows the given stage and releases the one shown before.
     */
    public void changeStage(Stage newStage) {
        if (stage != null) {
            stage.dispose();
        }
        stage = newStage;
        Gdx.input.setInputProcessor(stage);
    }

    public void setDefaultBackground() {
        background = ResourceManager.INSTANCE.getTexture("bg-empty.jpg");
    }

    public void setClearColor(Color clearColor) {
        this.clearColor = clearColor;
    }

    public Image getLogoImage() {
        return new Image(ResourceManager.INSTANCE.getTexture(QuizConfig.LOGO));
    }

    public void exitGame() {
        game.exitGame();
    }

    /**
     * Starts a standard round of the given leaf category.
     */
    public void playABCDText(TextABCDGameModeManager.GameMode gameMode, String categoryId) {
        game.setScreen(new GameScreen(game, categoryId));
    }

    public void playSurvival(TextABCDSurvivalGameModeData.Difficulty difficulty) {
        game.setScreen(new GameScreen(game, difficulty));
    }

    @Override
    public void show() {
        Gdx.input.setInputProcessor(stage);
    }

    @Override
    public void render(float delta) {
        ScreenUtils.clear(clearColor);
        viewport.apply();
        game.batch.setProjectionMatrix(viewport.getCamera().combined);
        game.batch.begin();
        game.batch.draw(background, 0, 0, GameHelper.VIEWPORT_WIDTH, GameHelper.VIEWPORT_HEIGHT);
        game.batch.end();
        stage.act(delta);
        stage.draw();
    }

    @Override
    public void resize(int width, int height) {
        viewport.update(width, height, true);
    }

    @Override
    public void hide() {
        dispose();
    }

    @Override
    public void dispose() {
        stage.dispose();
    }
}
