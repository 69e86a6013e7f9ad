/*
 * Draws one mark for each question of a standard round, in a row across the bar. setup() adds the
 * marks in grey, and setCorrect and setWrong recolour a mark by its 0-based question index.
 */
package pl.evdatia.quizframework.game.widget;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

import pl.evdatia.quizframework.game.mode.TextABCDGameModeManager;
import pl.evdatia.quizframework.utilities.GameHelper;
import pl.evdatia.quizframework.utilities.ResourceManager;

/**
 * One mark for each question of the round: grey until answered, then green or red.
 */
public class TextABCDQuestionsProgressBar extends TopBar {
    /**
     * The array has one slot for each question of the round, and setup() fills every slot.
     */
    private Image[] marks = new Image[GameHelper.ABCD_LEVEL_QUESTIONS_COUNT];

    /**
     * Must run before setCorrect or setWrong, since those recolour the images created here.
     */
    public void setup(TextABCDGameModeManager manager) {
        for (int i = 0; i < marks.length; i++) {
            marks[i] = new Image(ResourceManager.INSTANCE.getRegion("mark"));
            marks[i].setColor(Color.GRAY);
            add(marks[i]).pad(10);
        }
    }

    public void setCorrect(int question) {
        // question must lie between 0 and one less than the round's count; a larger index throws.
        marks[question].setColor(Color.GREEN);
    }

    public void setWrong(int question) {
        marks[question].setColor(Color.RED);
    }
}
