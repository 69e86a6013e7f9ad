/*
 * Buys a hint for the current question when clicked. It asks the stage for a hint only when at
 * least GameHelper.HINT_PRICE credits are left; the stage's answer decides the rest. A refused
 * hint plays the disabled sound and costs nothing, while a granted one plays the click sound,
 * takes the price and records the hint under the question's level key, and the last hint fades the
 * button out. setQuestionId must be called for each new question.
 */
package pl.evdatia.quizframework.game.widget;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import pl.evdatia.quizframework.game.stage.base.BaseQuestionStage;
import pl.evdatia.quizframework.utilities.GameDataManager;
import pl.evdatia.quizframework.utilities.GameHelper;
import pl.evdatia.quizframework.utilities.ResourceManager;

/**
 * Spends GameHelper.HINT_PRICE credits on a hint for the current question. After the last hint
 * that the question allows, it fades out.
 */
public class HintButton extends ImageButton {
    /**
     * USED and USED_LAST both charge a hint; USED_LAST also fades the button out, and UNAVAILABLE
     * charges nothing.
     */
    public enum STATUS { USED, USED_LAST, UNAVAILABLE }

    /**
     * The question the next click buys a hint for; it starts at 0 until setQuestionId is called.
     */
    private int questionId;

    public HintButton(final BaseQuestionStage stage, ImageButtonStyle style) {
        super(style);
        addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Same key shape as the solved-question key, for example id 5 gives "question5".
                String level = "question".concat(Integer.toString(questionId));
                STATUS status = STATUS.UNAVAILABLE;
                // Without enough credits the stage is never asked, so status stays UNAVAILABLE;
                // for example, with a price of 10, 9 credits are refused.
                if (GameDataManager.INSTANCE.getCreditsLeft() >= GameHelper.HINT_PRICE) {
                    // The stage gets the hints used so far on this question and decides whether
                    // another is possible.
                    status = stage.useHint(ResourceManager.INSTANCE.getQuestion(questionId), GameDataManager.INSTANCE.getHintsUsed(level));
                }
                if (status == STATUS.UNAVAILABLE) {
                    ResourceManager.INSTANCE.playSound("clickDisabledSound");
                    return;
                }
                ResourceManager.INSTANCE.playSound("clickSound");
                // Credits are charged and the hint count raised only after the stage has applied
                // the hint.
                GameDataManager.INSTANCE.addCredits(-GameHelper.HINT_PRICE);
                GameDataManager.INSTANCE.useHint(level);
                // After the last allowed hint the button fades out; it still reacts to clicks
                // while faded, and the stage then reports UNAVAILABLE.
                if (status == STATUS.USED_LAST) {
                    addAction(Actions.fadeOut(0.3f));
                }
            }
        });
    }

    /**
     * Shows the button for a new question.
     */
    public void setQuestionId(int questionId) {
        this.questionId = questionId;
        // Clearing actions stops a fade still in progress, and full white restores the alpha that
        // an earlier fade took down to zero.
        clearActions();
        setColor(Color.WHITE);
    }
}
