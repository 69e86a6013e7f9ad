/*
 * Shows the end of a standard round: the category name, the correct answers out of the round's
 * question count, and a success or failure message. It reads the score from the game screen's mode
 * data, so it must be built while that round's data is still current. The back key returns to the
 * sub-category list.
 */
package pl.evdatia.quizframework.game.stage.abcd;

import com.badlogic.gdx.utils.I18NBundle;
import com.badlogic.gdx.utils.viewport.Viewport;

import pl.evdatia.quizframework.game.data.GameModeData;
import pl.evdatia.quizframework.game.screen.GameScreen;
import pl.evdatia.quizframework.menu.stage.BaseMenuStage;
import pl.evdatia.quizframework.utilities.GameHelper;
import pl.evdatia.quizframework.utilities.ResourceManager;

/**
 * End of a standard round: the score, and whether the next sub-category is unlocked.
 */
public class TextABCDSubCategoryCompleteStage extends BaseMenuStage {
    public enum StageType { STANDARD_SUCCESS, STANDARD_FAILURE }

    private GameScreen gameScreen;
    private String categoryId;

    public TextABCDSubCategoryCompleteStage(GameScreen gameScreen, Viewport viewport, String categoryId, StageType stageType) {
        super(viewport);
        this.gameScreen = gameScreen;
        this.categoryId = categoryId;
        I18NBundle i18N = ResourceManager.INSTANCE.getI18NBundle();
        // The score is read once, when the stage is built; answers counted later would not show.
        GameModeData data = gameScreen.getGameModeManager().getGameModeData();

        table.top().padTop(200);
        addLabel(ResourceManager.INSTANCE.getCategory(categoryId).getName(), "headingLabelStyle");
        // The round total is the fixed question count, for example 7 correct out of a count of 10
        // formats as 7 and 10.
        addLabel(i18N.format("ui.score.round", data.getCorrectAnswers(), GameHelper.ABCD_LEVEL_QUESTIONS_COUNT), "dust38LabelStyle");
        addLabel(i18N.get(stageType == StageType.STANDARD_SUCCESS ? "ui.standard.success" : "ui.standard.failure"), "cinzel38LabelStyle");
        addBackTextButton();
        addActor(table);
    }

    @Override
    public void handleBackKeyPress() {
        // categoryId is kept only so the back key can reopen the list that holds it.
        gameScreen.exitGame(categoryId);
    }
}
