/*
 * Shows the end of a survival run: a heading chosen by the stage type, the score, and a back
 * button. The back key and the back button both replace the game screen with the game mode choice.
 */
package pl.evdatia.quizframework.game.stage.abcd;

import com.badlogic.gdx.utils.I18NBundle;
import com.badlogic.gdx.utils.viewport.Viewport;

import pl.evdatia.quizframework.game.screen.GameScreen;
import pl.evdatia.quizframework.menu.stage.BaseMenuStage;
import pl.evdatia.quizframework.utilities.ResourceManager;

/**
 * End of a survival run: the score and the message of its type.
 */
public class SurvivalCompleteStage extends BaseMenuStage {
    public enum StageType { SURVIVAL_COMPLETE, SURVIVAL_NEW_HIGHSCORE, SURVIVAL_FAIL, SURVIVAL_NORMAL, SURVIVAL_GREAT_SCORE }

    private GameScreen gameScreen;

    public SurvivalCompleteStage(GameScreen gameScreen, Viewport viewport, int score, StageType stageType) {
        super(viewport);
        this.gameScreen = gameScreen;
        I18NBundle i18N = ResourceManager.INSTANCE.getI18NBundle();

        table.top().padTop(200);
        // The heading's key comes from the enum name, for example SURVIVAL_NEW_HIGHSCORE reads
        // "ui.survival_new_highscore", so each constant needs a matching bundle entry.
        addLabel(i18N.get("ui." + stageType.name().toLowerCase()), "headingLabelStyle");
        addLabel(i18N.format("ui.score", score), "dust38LabelStyle");
        addBackTextButton();
        addActor(table);
    }

    @Override
    public void handleBackKeyPress() {
        // The back key leads to the game mode choice, where a new run can start.
        gameScreen.exitGameIntoSurvival();
    }
}
