/*
 * Browses a two-level category tree in one stage. currentCategory selects the level: null lists
 * the top-level categories, otherwise the sub-categories of the chosen one. setupCategories
 * rebuilds the same table in place for the selected level. Only top-level buttons lead anywhere,
 * by setting currentCategory and rebuilding. The back key first returns to the top level, and from
 * there to a new main menu stage.
 */
package pl.evdatia.quizframework.menu.stage;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.ImageTextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.viewport.Viewport;

import java.util.List;

import pl.evdatia.quizframework.domain.Category;
import pl.evdatia.quizframework.menu.screen.MainMenuScreen;
import pl.evdatia.quizframework.utilities.GameHelper;
import pl.evdatia.quizframework.utilities.ResourceManager;

/**
 * Category list of the image question quiz; completed categories are shown green.
 */
public class LevelChoiceStage extends BaseMenuStage {
    private MainMenuScreen mainMenuScreen;
    /**
     * null means the top level is shown.
     */
    private Category currentCategory = null;

    public LevelChoiceStage(MainMenuScreen mainMenuScreen, Viewport viewport) {
        super(viewport);
        this.mainMenuScreen = mainMenuScreen;
        table.top().padTop(200);
        // The table is added once; later rebuilds only refill it, so it is never added a second
        // time.
        addActor(table);
        addBackButton();
        setupCategories();
    }

    private void setupCategories() {
        // Clears the rows of the previous level first; otherwise the new heading and buttons would
        // be appended below the old ones.
        table.clear();
        addLabel(currentCategory == null ? ResourceManager.INSTANCE.getI18NBundle().get("ui.category.choose") : currentCategory.getName(), "headingLabelStyle");
        List<Category> categories = currentCategory == null ? ResourceManager.INSTANCE.getCategories() : currentCategory.getCategories();

        for (final Category category : categories) {
            ImageTextButton button = addButton(category.getName());
            // A top-level category is checked as a parent of other categories, a sub-category by
            // its own id.
            boolean complete = currentCategory == null ? GameHelper.isParentCategoryComplete(category) : GameHelper.isCategoryComplete(category.getId());
            if (complete) {
                // Tints the whole button, text included, green.
                button.setColor(Color.GREEN);
            }
            // Sub-category buttons get no listener of their own, so a click on one only plays the
            // click sound added by addButton.
            if (currentCategory == null) {
                button.addListener(new ClickListener() {
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        // The loop variable is final, so each listener keeps its own category.
                        currentCategory = category;
                        setupCategories();
                    }
                });
            }
        }
    }

    @Override
    public void handleBackKeyPress() {
        // At the top level, back leaves the stage; one level down, it rebuilds the top-level list
        // on this same stage.
        if (currentCategory == null) {
            mainMenuScreen.changeStage(new MainMenuStage(mainMenuScreen, mainMenuScreen.getViewport()));
        } else {
            currentCategory = null;
            setupCategories();
        }
    }
}
