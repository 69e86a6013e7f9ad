/*
 * Builds a menu with a heading, a button for the standard mode and a survival section with one
 * button per survival difficulty. The standard button replaces this stage with the level choice. A
 * difficulty button starts a survival GameScreen through MainMenuScreen. The back key or button
 * returns to a new main menu stage.
 */
package pl.evdatia.quizframework.menu.stage;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.I18NBundle;
import com.badlogic.gdx.utils.viewport.Viewport;

import pl.evdatia.quizframework.game.data.TextABCDSurvivalGameModeData;
import pl.evdatia.quizframework.menu.screen.MainMenuScreen;
import pl.evdatia.quizframework.utilities.GameDataManager;
import pl.evdatia.quizframework.utilities.ResourceManager;

/**
 * Choice between the standard mode and survival at one of its difficulties.
 */
public class GameModeChoiceStage extends BaseMenuStage {
    private MainMenuScreen mainMenuScreen;

    public GameModeChoiceStage(final MainMenuScreen mainMenuScreen, Viewport viewport) {
        super(viewport);
        this.mainMenuScreen = mainMenuScreen;
        I18NBundle i18N = ResourceManager.INSTANCE.getI18NBundle();

        // Pushes the rows down from the top of the stage, so they clear the back button placed
        // near the top left corner.
        table.top().padTop(200);
        addLabel(i18N.get("ui.mode.choose"), "headingLabelStyle");
        addButton(i18N.get("ui.mode.standard")).addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // changeStage disposes this stage, so nothing should touch it after the swap.
                mainMenuScreen.changeStage(new ABCDLevelChoiceStage(mainMenuScreen, mainMenuScreen.getViewport()));
            }
        });

        // Sets extra top padding on the next row, which opens a gap between the standard and
        // survival sections.
        table.row().padTop(60);
        // The highscore is read once, when the stage is built; it is refreshed only because
        // returning to this menu builds a new stage.
        addLabel(i18N.format("ui.mode.survival", GameDataManager.INSTANCE.getSurvivalHighscore()), "dust38LabelStyle");
        // Adds one button per enum constant, in declaration order; a constant named NORMAL would
        // look up the key ui.difficulty.normal.
        for (final TextABCDSurvivalGameModeData.Difficulty difficulty : TextABCDSurvivalGameModeData.Difficulty.values()) {
            addButton(i18N.get("ui.difficulty." + difficulty.name().toLowerCase())).addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    mainMenuScreen.playSurvival(difficulty);
                }
            });
        }
        // The table goes in before the back button, so the back button is drawn on top of it.
        addActor(table);
        addBackButton();
    }

    @Override
    public void handleBackKeyPress() {
        mainMenuScreen.changeStage(new MainMenuStage(mainMenuScreen, mainMenuScreen.getViewport()));
    }
}
