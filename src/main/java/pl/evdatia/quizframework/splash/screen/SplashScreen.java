/*
 * Counts the frame times passed to render while drawing the splash stage. Once more than SHOW_TIME
 * seconds have passed, it asks the game to load the main menu.
 */
package pl.evdatia.quizframework.splash.screen;

import pl.evdatia.quizframework.BaseScreen;
import pl.evdatia.quizframework.QuizGame;
import pl.evdatia.quizframework.splash.stage.SplashScreenStage;

/**
 * Shows the loading stage for SHOW_TIME seconds, then has the game load the main menu.
 */
public class SplashScreen extends BaseScreen {
    private static final float SHOW_TIME = 1.5f;

    private SplashScreenStage stage;
    private float time = 0f;

    public SplashScreen(QuizGame game) {
        super(game);
        stage = new SplashScreenStage(this, viewport);
    }

    @Override
    public SplashScreenStage getStage() {
        return stage;
    }

    @Override
    public void render(float delta) {
        super.render(delta);
        // delta is in seconds; at 60 frames per second, time passes 1.5 after about 91 frames.
        time += delta;
        // Strictly greater than, so the splash stays up for at least SHOW_TIME seconds.
        if (time > SHOW_TIME) {
            game.loadMainMenu();
        }
    }

    @Override
    public void dispose() {
        stage.dispose();
    }
}
