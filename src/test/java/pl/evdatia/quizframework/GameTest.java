/*
 * Plays the game end to end through its UI by clicking buttons by label or style and checking
 * stages, credits and saved data. It covers the standard round, hints, the context buttons,
 * survival scoring and its end, and the shop. Tests that begin with fresh start from 40 credits
 * with no progress. Work that touches the scene runs inside onLoop. await waits for the delayed
 * move to the answer stage.
 */
package pl.evdatia.quizframework;

import static org.junit.jupiter.api.Assertions.*;
import static org.mockito.Mockito.*;
import static pl.evdatia.quizframework.H.*;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.pay.PurchaseSystem;
import com.badlogic.gdx.pay.ios.apple.PurchaseManageriOSApple;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import java.util.HashSet;
import java.util.Set;
import org.junit.jupiter.api.Test;
import pl.evdatia.quizframework.domain.TextABCDQuestion;
import pl.evdatia.quizframework.game.data.TextABCDSurvivalGameModeData;
import pl.evdatia.quizframework.game.mode.TextABCDGameModeManager.GameMode;
import pl.evdatia.quizframework.game.screen.GameScreen;
import pl.evdatia.quizframework.game.stage.abcd.*;
import pl.evdatia.quizframework.game.widget.HintButton;
import pl.evdatia.quizframework.menu.stage.*;
import pl.evdatia.quizframework.stubs.PurchaseManagerStub;
import pl.evdatia.quizframework.utilities.*;

class GameTest {
    /**
     * Opens the level list of Geography through the main menu, then the standard mode.
     */
    static void openGeography() {
        click("Play");
        click("Standard");
        click("Geography");
    }

    @Test
    void standardRoundSolvesSavesAndReturnsToList() throws Throwable {
        onLoop(H::fresh);
        home();
        clearInvocations(ps);
        onLoop(() -> {
            click("Play");
            click("Standard");
            click("History");
            verify(ps).showToast("Available soon");
            click("Geography");
            click("Geography II");
            assertInstanceOf(ABCDLevelChoiceStage.class, st());
            click("Geography I");
            assertInstanceOf(GameScreen.class, game.getScreen());
        });
        // Collects the question ids, so that a repeat within the ten questions fails the test.
        Set<Integer> asked = new HashSet<>();
        for (int i = 0; i < 10; i++) {
            // i is copied into n because a lambda needs an effectively final value; before keeps
            // the credits read before answering.
            int n = i, before = get(H::credits);
            TextABCDQuestion q = get(H::q);
            // Every question of the round belongs to level one of the category, category.fb.l1.
            assertEquals("category.fb.l1", q.getCategory());
            assertTrue(asked.add(q.getId()), "asked twice");
            onLoop(() -> click(ans(q, true)));
            await(() -> st() instanceof TextABCDAnswerStage);
            onLoop(() -> {
                // A correct answer marks its question unlocked under the key question + id.
                assertTrue(GameDataManager.INSTANCE.isLevelUnlocked("question" + q.getId()));
                // Each correct answer adds 5 credits; the tenth (n == 9) also pays a bonus of 50,
                // so it adds 55.
                assertEquals(before + 5 + (n == 9 ? 50 : 0), credits());
                click("Next");
            });
        }
        onLoop(() -> {
            // Ten correct answers record progress 10 and show the message that the next level is
            // unlocked.
            assertEquals(10, GameDataManager.INSTANCE.getCategoryProgress("category.fb.l1"));
            text("Well done! The next level is unlocked.");
            click("Back");
            assertInstanceOf(ABCDLevelChoiceStage.class, st());
            // Replays the level just finished, to check that answers pay nothing the second time.
            click("Geography I");
        });
        int before = get(H::credits);
        TextABCDQuestion q = get(H::q);
        onLoop(() -> click(ans(q, true)));
        await(() -> st() instanceof TextABCDAnswerStage);
        // Credits are unchanged after a correct answer in an already completed level.
        assertEquals(before, get(H::credits));
    }

    @Test
    void wrongAnswersScoreNothingAndFailTheRound() throws Throwable {
        onLoop(H::fresh);
        home();
        onLoop(() -> {
            openGeography();
            click("Geography I");
        });
        for (int i = 0; i < 10; i++) {
            TextABCDQuestion q = get(H::q);
            onLoop(() -> click(ans(q, false)));
            await(() -> st() instanceof TextABCDAnswerStage);
            onLoop(() -> {
                text("Wrong!");
                assertFalse(GameDataManager.INSTANCE.isLevelUnlocked("question" + q.getId()));
                click("Next");
            });
        }
        onLoop(() -> {
            text("Not enough to unlock the next level.");
            assertEquals(0, GameDataManager.INSTANCE.getCategoryProgress("category.fb.l1"));
            assertEquals(40, credits());
        });
    }

    @Test
    void questionContextButtonsAndBackKey() throws Throwable {
        home();
        clearInvocations(ps);
        onLoop(() -> {
            openGeography();
            click("Geography I");
            click(style("facebookContextButtonStyle"));
        });
        verify(ps, timeout(3000)).shareOnFacebook();
        onLoop(() -> {
            back();
            assertInstanceOf(ABCDLevelChoiceStage.class, st());
            text("GEOGRAPHY");
            click("Geography I");
            click(style("backButtonStyle"));
            text("GEOGRAPHY");
            click("Geography I");
            click(style("shopButtonStyle"));
            assertInstanceOf(ShopStage.class, st());
        });
    }

    @Test
    void survivalEndsCompleteAfterEveryQuestionAndBackReturnsToModeChoice() throws Throwable {
        home();
        onLoop(() -> {
            click("Play");
            click("Hard");
            back();
            assertInstanceOf(GameModeChoiceStage.class, st());
            click("Normal");
            var d = (TextABCDSurvivalGameModeData) gs().getGameModeManager().getGameModeData();
            // Counts every question but one as answered correctly, so the next correct answer uses
            // up the question list.
            for (int i = 1; i < ResourceManager.INSTANCE.getABCDQuestions().size(); i++) d.incrementCorrectAnswers();
            click(ans(q(), true));
        });
        await(() -> st() instanceof SurvivalCompleteStage);
        onLoop(() -> {
            text("Every question answered!");
            int score = ((TextABCDSurvivalGameModeData) gs().getGameModeManager().getGameModeData()).getScore();
            // The score is also stored under survivalHighscore in the game's preferences.
            assertEquals(score, Gdx.app.getPreferences("PotterQuiz").getInteger("survivalHighscore"));
            back();
            assertInstanceOf(GameModeChoiceStage.class, st());
            // The new mode choice stage shows the saved score in its survival heading.
            text(ResourceManager.INSTANCE.getI18NBundle().format("ui.mode.survival", score));
        });
    }

    /**
     * Counts the answer buttons labelled "A. " to "D. " that are running an action or have alpha
     * below 1, so the count includes answers still fading out after a hint.
     */
    static int hidden() {
        return all(a -> a instanceof TextButton b && b.getText().toString().matches("[A-D]\\. .*")
                && (b.hasActions() || b.getColor().a < 1)).size();
    }

    @Test
    void hintsCostCreditsAndStopAtOneWrongAnswer() throws Throwable {
        onLoop(H::fresh);
        home();
        onLoop(() -> {
            openGeography();
            click("Geography I");
            Actor hint = find("hint", a -> a instanceof HintButton);
            // From the fresh 40 credits this leaves exactly 5.
            GameDataManager.INSTANCE.addCredits(5 - 40);
            click(hint);
            // At 5 credits the click takes nothing and hides nothing.
            assertEquals(5, credits());
            assertEquals(0, hidden());
            // Back to 40, enough for two hints.
            GameDataManager.INSTANCE.addCredits(35);
            click(hint);
            assertEquals(40 - GameHelper.HINT_PRICE, credits());
            assertEquals(1, hidden());
            // Three clicks in all hide only two of the three wrong answers and charge two prices;
            // the third click changes nothing.
            click(hint);
            click(hint);
            assertEquals(40 - 2 * GameHelper.HINT_PRICE, credits());
            assertEquals(2, hidden());
            // The button holding the correct answer keeps full alpha and runs no action.
            Actor right = text(ans(q(), true)).getParent();
            assertFalse(right.hasActions());
            assertEquals(1, right.getColor().a);
        });
        home();
        onLoop(() -> {
            openGeography();
            click("Geography I");
            TextABCDQuestion three = ResourceManager.INSTANCE.getQuestion(0);
            // Question 0 is shared through ResourceManager, so its fourth answer is removed only
            // for this check and restored in finally.
            String spare = three.getAnswers().remove(3);
            try {
                ((TextABCDQuestionStage) st()).showQuestion(0);
                int before = credits();
                Actor hint = find("hint", a -> a instanceof HintButton);
                click(hint);
                click(hint);
                // With three answers, a single hint already leaves one wrong answer, so the second
                // click is free.
                assertEquals(before - GameHelper.HINT_PRICE, credits());
                assertEquals(1, hidden());
            } finally {
                three.getAnswers().add(spare);
            }
        });
    }

    @Test
    void survivalScoresPausesEndsAndSavesHighscore() throws Throwable {
        onLoop(H::fresh);
        home();
        clearInvocations(ads);
        onLoop(() -> {
            click("Play");
            click("Normal");
            assertEquals(GameMode.SURVIVAL, gs().getGameModeManager().getGameMode());
        });
        var d = get(() -> (TextABCDSurvivalGameModeData) gs().getGameModeManager().getGameModeData());
        // Sleeping 1100 ms lets at least one whole second pass before the pause.
        Thread.sleep(1100);
        // Pauses and reads the elapsed seconds in the same call, so e0 cannot change in between.
        int e0 = get(() -> { d.pause(); return d.getElapsedSeconds(); });
        // The 2100 ms slept while paused must not be counted.
        Thread.sleep(2100);
        TextABCDQuestion q = get(H::q);
        onLoop(() -> {
            assertEquals(e0, d.getElapsedSeconds());
            click(ans(q, true));
        });
        await(() -> d.getCorrectAnswers() == 1);
        onLoop(() -> {
            // The first correct answer scores 50 - e0; with e0 = 1 that is 49.
            assertEquals(50 - e0, d.getScore());
            assertNotEquals(q, q());
            d.unpause();
            // After unpausing, the elapsed time grows by at most one second from e0.
            assertTrue(d.getElapsedSeconds() <= e0 + 1);
        });
        for (int i = 2; i <= 7; i++) {
            int n = i;
            onLoop(() -> click(ans(q(), true)));
            await(() -> d.getCorrectAnswers() == n);
        }
        // verify without a count expects exactly one interstitial ad after the seven correct
        // answers.
        verify(ads).showInterstitialAd(any());
        onLoop(() -> {
            assertInstanceOf(TextABCDQuestionStage.class, st());
            click(ans(q(), false));
        });
        await(() -> st() instanceof SurvivalCompleteStage);
        onLoop(() -> {
            text("New highscore!");
            assertEquals(d.getScore(), GameDataManager.INSTANCE.getSurvivalHighscore());
            // The highscore is also stored under survivalHighscore in the game's preferences.
            assertEquals(d.getScore(), Gdx.app.getPreferences("PotterQuiz").getInteger("survivalHighscore"));
            click("Back");
            assertInstanceOf(GameModeChoiceStage.class, st());
            click("Extreme");
            // An 11-second frame passed straight to render is enough to end an Extreme round with
            // Game over.
            game.getScreen().render(11);
            assertInstanceOf(SurvivalCompleteStage.class, st());
            text("Game over");
        });
    }

    @Test
    void shopAdAndPurchasesAddCredits() throws Throwable {
        onLoop(H::fresh);
        home();
        onLoop(() -> {
            click(style("shopButtonStyle"));
            assertEquals(Color.WHITE, ((BaseScreen) game.getScreen()).clearColor);
            click("Watch an ad");
            assertEquals(40 + GameHelper.AD_WATCHED_REWARD, credits());
            // With PurchaseManagerStub installed, the credits read 60 after the 200-credit click.
            PurchaseSystem.setManager(new PurchaseManagerStub());
            click("200 credits");
            assertEquals(60, credits());
            // The instance that PurchaseSystem created reports each purchase at once, so 200
            // credits give 260 and 800 more give 1060.
            PurchaseSystem.setManager(PurchaseManageriOSApple.last);
            click("200 credits");
            assertEquals(260, credits());
            click("800 credits");
            assertEquals(1060, credits());
            back();
            // Back from the shop returns to the main menu.
            assertInstanceOf(MainMenuStage.class, st());
            assertEquals(Color.BLACK, ((BaseScreen) game.getScreen()).clearColor);
        });
    }
}
