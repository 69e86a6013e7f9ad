/*
 * Keeps the state of one survival run: its difficulty, its score, a pool of the questions not yet
 * drawn, and a pause-aware clock. The pool starts as a copy of every ABCD question, so removing
 * drawn questions leaves the resource list untouched. The clock starts when the object is created,
 * and pause() and unpause() bracket the time to exclude.
 */
package pl.evdatia.quizframework.game.data;

import com.badlogic.gdx.utils.TimeUtils;

import java.util.ArrayList;
import java.util.List;

import pl.evdatia.quizframework.domain.TextABCDQuestion;
import pl.evdatia.quizframework.utilities.ResourceManager;

/**
 * A survival run: random questions from all categories until the first mistake.
 */
public class TextABCDSurvivalGameModeData extends GameModeData {
    public enum Difficulty { NORMAL, HARD, EXTREME }

    private Difficulty difficulty = Difficulty.NORMAL;
    private int score = 0;
    /**
     * The copy constructor gives this run its own list, so draws shrink only this pool.
     */
    private List<TextABCDQuestion> questionsAvailable = new ArrayList<>(ResourceManager.INSTANCE.getABCDQuestions());

    /**
     * The run's clock starts when this object is built, not when the first question shows.
     */
    private long startTime = TimeUtils.millis();
    /**
     * Milliseconds spent in pauses that have already ended.
     */
    private long pausedTime = 0;
    private long pauseStart = 0;
    private boolean paused = false;

    public Difficulty getDifficulty() {
        return difficulty;
    }

    public void setDifficulty(Difficulty difficulty) {
        this.difficulty = difficulty;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    /**
     * Seconds since the run started, without the time spent paused.
     */
    public int getElapsedSeconds() {
        // A pause still running is counted up to now, so the clock stands still during it.
        // Example: 65 000 ms since start, 3 000 ms of earlier pauses and 2 000 ms into the current
        // one gives (65 000 − 3 000 − 2 000) / 1000 = 60; the division truncates, so 59 999 ms
        // would give 59.
        long pausedNow = paused ? TimeUtils.timeSinceMillis(pauseStart) : 0;
        return (int) ((TimeUtils.timeSinceMillis(startTime) - pausedTime - pausedNow) / 1000);
    }

    public void pause() {
        // The guard stops a second pause() from moving pauseStart and losing the time already
        // paused.
        if (!paused) {
            paused = true;
            pauseStart = TimeUtils.millis();
        }
    }

    public void unpause() {
        // Without the guard, an unpause() with no pause would add the time since an old or zero
        // pauseStart.
        if (paused) {
            paused = false;
            pausedTime += TimeUtils.timeSinceMillis(pauseStart);
        }
    }

    /**
     * The questions not drawn yet.
     */
    public List<TextABCDQuestion> getQuestionsAvailable() {
        return questionsAvailable;
    }
}
