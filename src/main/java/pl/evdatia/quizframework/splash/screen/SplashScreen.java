package pl.evdatia.quizframework.splash.screen;

import com.badlogic.gdx.ScreenAdapter;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.utils.ScreenUtils;
import com.badlogic.gdx.utils.viewport.FitViewport;

import pl.evdatia.quizframework.QuizGame;
import pl.evdatia.quizframework.splash.stage.SplashScreenStage;
import pl.evdatia.quizframework.utilities.GameHelper;

/**
 * Shows the loading stage for SHOW_TIME seconds, then has the game load the main menu.
 */
public class SplashScreen extends ScreenAdapter {
    private static final float SHOW_TIME = 1.5f;

    private QuizGame game;
    private SplashScreenStage stage;
    private float time = 0f;

    public SplashScreen(QuizGame game) {
        this.game = game;
        stage = new SplashScreenStage(this, new FitViewport(GameHelper.VIEWPORT_WIDTH, GameHelper.VIEWPORT_HEIGHT));
    }

    @Override
    public void render(float delta) {
        ScreenUtils.clear(Color.BLACK);
        stage.getViewport().apply();
        stage.act(delta);
        stage.draw();

        time += delta;
        if (time > SHOW_TIME) {
            game.loadMainMenu();
        }
    }

    @Override
    public void resize(int width, int height) {
        stage.getViewport().update(width, height, true);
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
