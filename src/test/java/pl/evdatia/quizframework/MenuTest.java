/*
 * Drives the main menu through H: each test sets a fresh MainMenuScreen, taps buttons by label or
 * style on the loop thread, then checks the current stage type or verifies calls on the shared
 * mocks. The mocks live for the whole JVM, so tests that verify calls clear earlier invocations
 * first.
 */
package pl.evdatia.quizframework;

import static org.junit.jupiter.api.Assertions.*;
import static org.mockito.Mockito.*;
import static pl.evdatia.quizframework.H.*;

import java.util.List;
import org.junit.jupiter.api.Test;
import pl.evdatia.quizframework.config.*;
import pl.evdatia.quizframework.menu.screen.MainMenuScreen;
import pl.evdatia.quizframework.menu.stage.*;
import pl.evdatia.quizframework.splash.screen.SplashScreen;

class MenuTest {
    @Test
    void startShowsSplashThenMainMenu() throws Throwable {
        start();
        // log only grows and start adds to it once, so the first three entries come from startup,
        // whichever test runs first.
        assertEquals(List.of(SplashScreen.class, MainMenuScreen.class, MainMenuStage.class), log.subList(0, 3));
    }

    @Test
    void playStandardAndBackKeys() throws Throwable {
        home();
        // Run as one loop task, so no frame renders between the taps and the stage checks.
        onLoop(() -> {
            click("Play");
            assertInstanceOf(GameModeChoiceStage.class, st());
            click("Standard");
            assertInstanceOf(ABCDLevelChoiceStage.class, st());
            back();
            assertInstanceOf(GameModeChoiceStage.class, st());
            back();
            assertInstanceOf(MainMenuStage.class, st());
        });
    }

    @Test
    void highscoresMoreGamesAndRateReachPlayServices() throws Throwable {
        home();
        // Clearing happens on the test thread before the taps; verification happens after onLoop
        // has returned.
        clearInvocations(ps, fb);
        onLoop(() -> {
            click("Highscores");
            click("More games");
            // The rate button is found by style because it has no label.
            click(style("rateButtonStyle"));
        });
        verify(ps).showScore();
        verify(ps).openDeveloperPage();
        verify(ps).rateGame();
        verify(fb).logEvent("open_highscores");
        verify(fb).logEvent("click_more_games");
    }

    @Test
    void soundsToggleOffAndOn() throws Throwable {
        home();
        onLoop(() -> {
            // Expects sounds on at the start: the first toggle plays once, then neither the rate
            // tap nor the toggle back plays, and rate plays again afterwards.
            clearInvocations(sound);
            click(style("soundsButtonStyle"));
            verify(sound).play();
            clearInvocations(sound);
            click(style("rateButtonStyle"));
            click(style("soundsButtonStyle"));
            verify(sound, never()).play();
            click(style("rateButtonStyle"));
            verify(sound).play();
        });
    }

    @Test
    void shopOpensAndBackReturns() throws Throwable {
        home();
        onLoop(() -> {
            click(style("shopButtonStyle"));
            assertInstanceOf(ShopStage.class, st());
            click(style("backButtonStyle"));
            assertInstanceOf(MainMenuStage.class, st());
        });
    }

    @Test
    void escapeOnMainMenuExits() throws Throwable {
        home();
        // exit is a no-op on the spy, so the JVM survives and only the call is verified.
        clearInvocations(app);
        onLoop(H::back);
        verify(app).exit();
    }

    @Test
    void imageQuizPlayOpensLevelChoice() throws Throwable {
        home();
        try {
            onLoop(() -> {
                // TYPE is a static shared by all tests, so finally restores the text quiz type
                // even when the assertion fails.
                QuizConfig.TYPE = QuizType.IMAGE_QUESTION_QUIZ;
                click("Play");
                assertInstanceOf(LevelChoiceStage.class, st());
            });
        } finally {
            QuizConfig.TYPE = QuizType.TEXT_ABCD_QUESTION_QUIZ;
        }
    }
}
