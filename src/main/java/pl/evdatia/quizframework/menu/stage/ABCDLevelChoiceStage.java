/*
 * Builds the category picker for the text ABCD quiz: a heading, a vertically scrolling list inside
 * the base table, and a back button at a fixed spot. The list shows either the top-level
 * categories from ResourceManager or the children of currentCategory. setupCategories rebuilds it
 * from scratch whenever that field changes, through a click, showCategory or the back key. Each
 * row's lock state and remaining requirement come from GameDataManager progress; an unlocked
 * category with children opens one level down, and one without children starts a STANDARD game.
 * setupLayout must run before setupCategories, since the latter fills innerTable and reuses
 * disneyButton.
 */
package pl.evdatia.quizframework.menu.stage;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.ImageTextButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.viewport.Viewport;

import java.util.ArrayList;
import java.util.List;

import pl.evdatia.quizframework.config.QuizConfig;
import pl.evdatia.quizframework.domain.Category;
import pl.evdatia.quizframework.game.mode.TextABCDGameModeManager;
import pl.evdatia.quizframework.menu.button.LevelProgressButton;
import pl.evdatia.quizframework.menu.screen.MainMenuScreen;
import pl.evdatia.quizframework.utilities.GameDataManager;
import pl.evdatia.quizframework.utilities.GameHelper;
import pl.evdatia.quizframework.utilities.ResourceManager;

public class ABCDLevelChoiceStage extends BaseMenuStage {

    /**
     * Created once in setupLayout and added again as the first row of innerTable on every rebuild,
     * so it sits above the category buttons at each level.
     */
    ImageButton disneyButton;

    private Label headingLabel;
    private Table innerTable;
    /**
     * null means the top level is shown; otherwise the category whose children are listed. It also
     * picks the button type in setupCategories and what the back key does.
     */
    private Category currentCategory = null;
    /**
     * Rebuilt in step with the rows of innerTable; listeners look buttons up by position, so the
     * index passed to setupBasicCategoryButtonBehaviour must match the place each button takes
     * here.
     */
    private List<Button> buttons = new ArrayList<>();
    MainMenuScreen mainMenuScreen;

    public ABCDLevelChoiceStage(MainMenuScreen mainMenuScreen, Viewport viewport) {
        super(viewport);
        this.mainMenuScreen = mainMenuScreen;
        setupLayout();
        setupCategories();
    }

    private void setupLayout() {

        // Removes every actor from the stage first, so the table and back button added below are
        // the only ones.
        clear();
        table.top();

        // Padding on this first row spaces the heading from the top edge and from the list below
        // it.
        table.row().padTop(60).padBottom(40);

        // Dodawanie label'a z gory
        Pixmap bgFigurePixmap = new Pixmap(1, 1, Pixmap.Format.RGBA8888);
        bgFigurePixmap.setColor(0.f, 0.f, 0.f, 0.5f);
        bgFigurePixmap.fill();
        bgFigurePixmap.dispose();

        headingLabel = new Label(ResourceManager.INSTANCE.getI18NBundle().get("ui.category.choose"), ResourceManager.INSTANCE.getLabelStyle("headingLabelStyle"));
        headingLabel.setAlignment(Align.center);
        headingLabel.setTouchable(Touchable.disabled);
        table.add(headingLabel).width(GameHelper.VIEWPORT_WIDTH).height(80);

        innerTable = new Table();
        innerTable.setDebug(QuizConfig.DEBUG);
        innerTable.center();

        ScrollPane scrollPane = new ScrollPane(innerTable);
        // Horizontal scrolling off and vertical on, so a long category list moves only up and
        // down.
        scrollPane.setScrollingDisabled(true, false);

        table.row();
        table.add(scrollPane).width(GameHelper.VIEWPORT_WIDTH).padBottom(100);
        addActor(table);

        disneyButton = new ImageButton((ImageButton.ImageButtonStyle) ResourceManager.INSTANCE.getButtonStyle("disneyButtonStyle"));
        // touchDown returns true so this listener also gets the matching touchUp; because touchUp
        // is overridden, ClickListener's own click detection is replaced and clicked runs once,
        // only when the release lands on the button after the 1.1 press scale is undone.
        disneyButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                ResourceManager.INSTANCE.playSound("clickSound");
                mainMenuScreen.getGame().playServices.openAppPage("pl.evdatia.potterspellsquiz.android");
            }

            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                disneyButton.setScale(1.1f, 1.1f);
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                disneyButton.setScale(1f);
                if (isOver(event.getListenerActor(), x, y)) {
                    clicked(event, x, y);
                }
            }
        });

        ImageButton backButton = new ImageButton((ImageButton.ImageButtonStyle) ResourceManager.INSTANCE.getButtonStyle("backButtonStyle"));
        // Placed at absolute viewport coordinates outside the table layout; toFront keeps it drawn
        // above the table that was added earlier.
        backButton.setPosition(30, 1140);
        backButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                ResourceManager.INSTANCE.playSound("clickSound");
                // Same path as the device back key, so both step back the same way.
                handleBackKeyPress();
            }
        });
        addActor(backButton);
        backButton.toFront();
    }

    private void setupCategories() {

        // Both the list and the table are emptied first, so repeated calls from clicks,
        // showCategory or back do not stack rows.
        buttons.clear();

        innerTable.clear();
        List<Category> categories;

        if (currentCategory == null) {
            categories = ResourceManager.INSTANCE.getCategories();
        } else {
            categories = currentCategory.getCategories();
        }

        // Running total of progress over this category and every earlier sibling, used for the
        // remaining requirement below.
        int cumulativeProgress = 0;

        innerTable.add(disneyButton).padTop(15).padBottom(15);
        innerTable.row();

        for (int i = 0; i < categories.size(); i++) {
            boolean isCategoryUnlocked;
            // Unlocked only when GameDataManager marks it unlocked and it is not flagged available
            // soon; a soon category stays locked even if saved data unlocks it.
            if (GameDataManager.INSTANCE.isCategoryUnlocked(categories.get(i).getId()) && !categories.get(i).isAvailableSoon()) {
                isCategoryUnlocked = true;
            } else {
                isCategoryUnlocked = false;
            }

            int categoryProgress = GameDataManager.INSTANCE.getCategoryProgress(categories.get(i).getId());
            cumulativeProgress += categoryProgress;

            // First we check if that button is not on top Category level
            Button categoryButton;
            // Only sub-levels get a LevelProgressButton, showing progress out of
            // ABCD_LEVEL_QUESTIONS_COUNT and, for locked rows, getRequired minus the running total
            // including this row. Example: earlier siblings at 10 and 12, this one at 5 and
            // required 30 gives 27, so the button shows 3; unlocked rows get 0.
            if (currentCategory != null) {
                categoryButton = new LevelProgressButton(
                        categories.get(i).getName(), categoryProgress, GameHelper.ABCD_LEVEL_QUESTIONS_COUNT, isCategoryUnlocked ? 0 : (categories.get(i).getRequired() - cumulativeProgress)
                );

            } else {
                categoryButton = new ImageTextButton(categories.get(i).getName(), (ImageTextButton.ImageTextButtonStyle) ResourceManager.INSTANCE.getButtonStyle("lowButtonStyle"));
            }
            // Transform plus a centred origin lets the press scale in the listener grow the button
            // around its middle instead of its corner.
            categoryButton.setTransform(true);
            categoryButton.setOrigin(categoryButton.getWidth() / 2, categoryButton.getHeight() / 2);

            buttons.add(categoryButton);

            innerTable.add(categoryButton).padTop(15).padBottom(15);
            innerTable.row();

            // Passes i, the index this button just took in buttons, so its listener can find it
            // again.
            setupBasicCategoryButtonBehaviour(categoryButton, i, categories.get(i).getId(), isCategoryUnlocked);

            // Locked categories are still shown, but greyed out
            if (!isCategoryUnlocked) {
                // The listener never changes colour for locked buttons, so this grey survives
                // presses.
                categoryButton.setColor(0.5f, 0.5f, 0.5f, 1f);
            }
        }
        addActor(table);
    }

    /**
     * Every button gets the 1.05 by 1.15 press scale, but only enabled ones darken and return to
     * WHITE. The enabled flag is captured at build time and handed to onClickCategoryItem; clicked
     * is called from touchUp only when the release is over the button.
     */
    private void setupBasicCategoryButtonBehaviour(Button button, final int buttonIndex, final String categoryId, final boolean enabled) {
        ClickListener clickListener = new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                onClickCategoryItem(categoryId, enabled);
            }

            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                buttons.get(buttonIndex).setScale(1.05f, 1.15f);
                if (enabled) {
                    buttons.get(buttonIndex).setColor(0.6f, 0.6f, 0.6f, 1f);
                }
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                buttons.get(buttonIndex).setScale(1f);
                if (enabled) {
                    buttons.get(buttonIndex).setColor(Color.WHITE);
                }
                if (isOver(event.getListenerActor(), x, y)) {
                    clicked(event, x, y);
                }
            }
        };
        button.addListener(clickListener);
    }

    private void onClickCategoryItem(String categoryId, boolean enabled) {
        // Looks the category up again by id in ResourceManager instead of reusing the list entry.
        Category category = ResourceManager.INSTANCE.getCategory(categoryId);
        // A locked category is still on the list, but cannot be played
        if (!enabled) {
            ResourceManager.INSTANCE.playSound("clickDisabledSound");
            // A locked row always plays the disabled sound, but shows a toast only when flagged
            // available soon; a row locked by progress alone gives no message.
            if (category.isAvailableSoon()) {
                mainMenuScreen.getGame().playServices.showToast(ResourceManager.INSTANCE.getI18NBundle().get("toast.availableSoon"));
            }

        } else {
            ResourceManager.INSTANCE.playSound("clickSound");
            // Setup header with new title
            headingLabel.setText(category.getName());
            currentCategory = category;

            // If this buttons has another set of category buttons, it just loads them as sublayout of this menu
            if (currentCategory.getCategories() != null && !currentCategory.getCategories().isEmpty()) {
                setupCategories();
                //Otherwise, it means it's a leaf button and user can play it
            } else {
                // A null or empty child list counts as a leaf; the game starts in STANDARD mode
                // for this id.
                mainMenuScreen.playABCDText(TextABCDGameModeManager.GameMode.STANDARD, categoryId);
            }
        }
    }

    /**
     * Jumps straight to the level that contains categoryId, listing its siblings under the
     * parent's name in upper case; getParentCategory must return a category here, since its name
     * is read at once.
     */
    public void showCategory(String categoryId) {
        headingLabel.setText(ResourceManager.INSTANCE.getParentCategory(categoryId).getName().toUpperCase());
        currentCategory = ResourceManager.INSTANCE.getParentCategory(categoryId);
        setupCategories();
    }

    @Override
    public void handleBackKeyPress() {
        // From any sub-level one press returns straight to the top level, since currentCategory is
        // reset to null; at the top level it swaps to GameModeChoiceStage.
        if (currentCategory == null) {
            mainMenuScreen.changeStage(new GameModeChoiceStage(mainMenuScreen, mainMenuScreen.getViewport()));
        } else {
            headingLabel.setText(ResourceManager.INSTANCE.getI18NBundle().get("ui.category.choose"));
            currentCategory = null;
            setupCategories();
        }
    }

    @Override
    public void dispose() {
        // The screen background is restored before the base class releases the stage.
        mainMenuScreen.setDefaultBackground();
        super.dispose();
    }
}
