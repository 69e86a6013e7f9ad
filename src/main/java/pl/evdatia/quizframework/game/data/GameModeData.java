package pl.evdatia.quizframework.game.data;

/**
 * State of one game, whatever its mode.
 */
public abstract class GameModeData {
    private int correctAnswers = 0;

    public void incrementCorrectAnswers() {
        correctAnswers++;
    }

    public int getCorrectAnswers() {
        return correctAnswers;
    }
}
