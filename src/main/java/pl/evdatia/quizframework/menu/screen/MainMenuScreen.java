/*
 * Hosts every menu stage under one screen. changeStage disposes the stage shown before, stores the
 * new one and makes it the input processor. The menu stages call back into this screen to change
 * the background or clear colour, get the logo, start a GameScreen or exit the game.
 */
package pl.evdatia.quizframework.menu.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

import pl.evdatia.quizframework.BaseScreen;
import pl.evdatia.quizframework.QuizGame;
import pl.evdatia.quizframework.config.QuizConfig;
import pl.evdatia.quizframework.game.data.TextABCDSurvivalGameModeData;
import pl.evdatia.quizframework.game.mode.TextABCDGameModeManager;
import pl.evdatia.quizframework.game.screen.GameScreen;
import pl.evdatia.quizframework.menu.stage.MainMenuStage;
import pl.evdatia.quizframework.utilities.ResourceManager;

/**
 * Screen of the menus; it starts with the main menu and shows one menu stage at a time.
 */
public class MainMenuScreen extends BaseScreen {
    private Stage stage;

    public MainMenuScreen(QuizGame game) {
        super(game);
        setDefaultBackground();
        // Goes through changeStage so that the first menu also becomes the input processor.
        changeStage(new MainMenuStage(this, viewport));
    }

    @Override
    public Stage getStage() {
        return stage;
    }

    /**
     * Shows the given stage and releases the one shown before.
     */
    public void changeStage(Stage newStage) {
        if (stage != null) {
            // The old stage is disposed before it is replaced, so a caller must not keep using or
            // reshowing the stage it passed in earlier.
            stage.dispose();
        }
        stage = newStage;
        // Without this, key and touch events would keep going to the stage that was just disposed.
        Gdx.input.setInputProcessor(stage);
    }

    public void setDefaultBackground() {
        // getTexture only returns what ResourceManager has already loaded; for a path that was
        // never loaded the background is null.
        background = ResourceManager.INSTANCE.getTexture("bg-empty.jpg");
    }

    public void setClearColor(Color clearColor) {
        this.clearColor = clearColor;
    }

    public Image getLogoImage() {
        // Builds a new Image on each call, so each stage adds its own actor while the texture is
        // shared.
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

    /**
     * Only the current stage is disposed here, because earlier stages were already disposed in
     * changeStage.
     */
    @Override
    public void dispose() {
        stage.dispose();
    }
}
