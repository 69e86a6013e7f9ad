/*
 * Builds the stage that follows each answer in standard mode. On a correct answer it first stores
 * the question as solved under its level key, then lays out the verdict, the question text, the
 * player's answer if it was wrong, and the correct answer. The Next button asks the mode manager
 * for the next question, and the back key leaves for the category list.
 */
package pl.evdatia.quizframework.game.stage.abcd;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.I18NBundle;
import com.badlogic.gdx.utils.viewport.Viewport;

import pl.evdatia.quizframework.domain.TextABCDQuestion;
import pl.evdatia.quizframework.game.screen.GameScreen;
import pl.evdatia.quizframework.menu.stage.BaseMenuStage;
import pl.evdatia.quizframework.utilities.GameDataManager;
import pl.evdatia.quizframework.utilities.GameHelper;
import pl.evdatia.quizframework.utilities.ResourceManager;

/**
 * Shown after each answer of the standard mode: whether it was right and which answer is right.
 * A correct answer marks the question as solved, once.
 */
public class TextABCDAnswerStage extends BaseMenuStage {
    public enum StageType { STANDARD_CORRECT, STANDARD_WRONG }

    private GameScreen gameScreen;
    private TextABCDQuestion question;

    public TextABCDAnswerStage(final GameScreen gameScreen, Viewport viewport, TextABCDQuestion question, int questionId, int answerIndex, StageType stageType) {
        super(viewport);
        this.gameScreen = gameScreen;
        this.question = question;
        I18NBundle i18N = ResourceManager.INSTANCE.getI18NBundle();

        // The level key is "question" plus the id, for example id 12 gives "question12";
        // HintButton builds its hint keys the same way.
        String level = "question".concat(Integer.toString(questionId));
        // The check means only the first correct answer stores the level; answering the same
        // question right again changes nothing.
        if (stageType == StageType.STANDARD_CORRECT && !GameDataManager.INSTANCE.isLevelUnlocked(level)) {
            GameDataManager.INSTANCE.unlockLevel(level);
        }

        table.top().padTop(200);
        addLabel(i18N.get(stageType == StageType.STANDARD_CORRECT ? "ui.answer.correct" : "ui.answer.wrong"), "headingLabelStyle");
        addLabel(question.getQuestion(), "dust38LabelStyle");
        // The player's own choice appears only when it was wrong, since otherwise it matches the
        // right answer shown below it.
        if (stageType == StageType.STANDARD_WRONG) {
            addLabel(i18N.format("ui.answer.yours", answerText(answerIndex)), "cinzel38LabelStyle");
        }
        addLabel(i18N.format("ui.answer.right", answerText(question.getCorrectAnswer())), "cinzel38LabelStyle");
        addButton(i18N.get("ui.next")).addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // The manager decides what follows, either the next question or the end of the
                // round.
                gameScreen.getGameModeManager().nextQuestion();
            }
        });
        addActor(table);
    }

    /**
     * Puts the answer's letter before its text; index must be valid in both the letters array and
     * the question's answers, for example index 1 gives letter 1 followed by answer 1.
     */
    private String answerText(int index) {
        return GameHelper.ABCD_ANSWERS_LETTERS[index] + question.getAnswers().get(index);
    }

    @Override
    public void handleBackKeyPress() {
        // Returns to the sub-category list that holds this question's category.
        gameScreen.exitGame(question.getCategory());
    }
}
