/*
 * Builds the main menu: logo, a large play button, two text buttons in a nested row and a row of
 * icon buttons, all in the base table. Each button sits at a fixed index in buttons;
 * setupBasicButtonsBehaviour gives every one the same press feedback, and onClickMenuItem maps the
 * index back to an action. Actions either swap the stage through mainMenuScreen or call the game's
 * playServices, firebase or inAppBilling fields. The device back key exits the game.
 */
package pl.evdatia.quizframework.menu.stage;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.ImageTextButton;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.I18NBundle;
import com.badlogic.gdx.utils.viewport.Viewport;

import pl.evdatia.quizframework.config.QuizConfig;
import pl.evdatia.quizframework.config.QuizType;
import pl.evdatia.quizframework.menu.button.MainButton;
import pl.evdatia.quizframework.menu.screen.MainMenuScreen;
import pl.evdatia.quizframework.utilities.GameHelper;
import pl.evdatia.quizframework.utilities.ResourceManager;

public class MainMenuStage extends BaseMenuStage {

    /**
     * Indices 0 to 8 are each assigned in setupLayout and the click dispatch uses the same
     * numbers, so MAIN_MENU_BUTTONS_COUNT has to be exactly 9: a smaller value overflows the
     * array, a larger one leaves null slots that setupBasicButtonsBehaviour dereferences.
     */
    private Button[] buttons = new Button[GameHelper.MAIN_MENU_BUTTONS_COUNT];
    MainMenuScreen mainMenuScreen;
    private Image logo;

    public MainMenuStage(MainMenuScreen mainMenuScreen, Viewport viewport) {
        super(viewport);
        this.mainMenuScreen = mainMenuScreen;
        // The logo image is taken from the screen, not loaded by this stage.
        logo = mainMenuScreen.getLogoImage();
        setupLayout();
    }

    private void setupLayout() {

        table.top().padTop(30);

        // Dodawanie napisu z gory
        table.add(logo).padBottom(20).colspan(3);

        table.row();
        // Dodawanie buttonow
        I18NBundle i18N = ResourceManager.INSTANCE.getI18NBundle();

        //Grywaj
        buttons[0] = new MainButton();
        table.add(buttons[0]).padBottom(30).colspan(3);
        table.row();

        // A nested table keeps both text buttons in one cell of the outer table, 40 units apart.
        Table lowButtonsTable = new Table();
        //Wyniki
        buttons[1] = new ImageTextButton(i18N.get("ui.highscores"), (ImageTextButton.ImageTextButtonStyle) ResourceManager.INSTANCE.getButtonStyle("lowRateButtonStyle"));
        lowButtonsTable.add(buttons[1]);

        //Więcej gier
        buttons[2] = new ImageTextButton(i18N.get("ui.moreGames"), (ImageTextButton.ImageTextButtonStyle) ResourceManager.INSTANCE.getButtonStyle("lowMoreButtonStyle"));
        lowButtonsTable.add(buttons[2]).padLeft(40);

        table.add(lowButtonsTable).padBottom(30).colspan(3);
        table.row();

//      Sounds
        buttons[3] = new ImageButton((ImageButton.ImageButtonStyle) ResourceManager.INSTANCE.getButtonStyle("soundsButtonStyle"));
        // Sounds, rate and shop fill the three columns of this row.
        table.add(buttons[3]);

        //Oceń
        buttons[4] = new ImageButton((ImageButton.ImageButtonStyle) ResourceManager.INSTANCE.getButtonStyle("rateButtonStyle"));
        table.add(buttons[4]);

        //Zakup zniesienie reklam
        buttons[5] = new ImageButton((ImageButton.ImageButtonStyle) ResourceManager.INSTANCE.getButtonStyle("noAdsButtonStyle"));

        //Sklep
        buttons[6] = new ImageButton((ImageButton.ImageButtonStyle) ResourceManager.INSTANCE.getButtonStyle("shopButtonStyle"));
        table.add(buttons[6]);

        // Social
        table.row().padTop(50);

        //FB Twitter
        buttons[7] = new ImageButton((ImageButton.ImageButtonStyle) ResourceManager.INSTANCE.getButtonStyle("facebookSocialButtonStyle"));
        buttons[8] = new ImageButton((ImageButton.ImageButtonStyle) ResourceManager.INSTANCE.getButtonStyle("twitterSocialButtonStyle"));

        // Must run after all nine slots are filled, because it walks the whole array.
        setupBasicButtonsBehaviour();

        addActor(table);
    }

    private void setupBasicButtonsBehaviour() {
        for (int i = 0; i < buttons.length; i++) {
            final int index = i;
            buttons[i].setTransform(true);
            // Centred origin so the 1.1 press scale grows each button around its middle.
            buttons[i].setOrigin(buttons[i].getWidth() / 2, buttons[i].getHeight() / 2);

            buttons[i].addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    onClickMenuItem(index);
                }

                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    // The play button darkens through invertedColors instead of scaling; every
                    // other button grows by 10 percent.
                    if (!(buttons[index] instanceof MainButton)) {
                        buttons[index].setScale(1.1f, 1.1f);
                    }
                    if (buttons[index] instanceof MainButton) {
                        ((MainButton) buttons[index]).invertedColors();
                    }

                    return true;
                }

                @Override
                public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                    // Scale resets for every button, then the click fires only if the release is
                    // still over the button, since this override replaces ClickListener's own
                    // click detection.
                    buttons[index].setScale(1f);
                    if (buttons[index] instanceof MainButton) {
                        ((MainButton) buttons[index]).normalColors();
                    }
                    if (isOver(event.getListenerActor(), x, y)) {
                        clicked(event, x, y);
                    }
                }

                @Override
                public void exit(InputEvent event, float x, float y, int pointer, Actor toActor) {
                    buttons[index].setScale(1f);
                    if (!isOver(event.getListenerActor(), x, y)) {
                        if (buttons[index] instanceof MainButton) {
                            ((MainButton) buttons[index]).normalColors();
                        }
                    }
                }
            });
        }
    }

    private void onClickMenuItem(int clickedMenuItem) {
        // Every click plays the sound first, even for an index with no branch below.
        ResourceManager.INSTANCE.playSound("clickSound");
            /* Start      */
        if (clickedMenuItem == 0) {
            onClickPlay();
        }
            /* Highscores */
        else if (clickedMenuItem == 1) {
            onClickHighscores();
        }
            /* More games */
        else if (clickedMenuItem == 2) {
            onClickMore();
        }
            /* Sounds     */
        else if (clickedMenuItem == 3) {
            onClickSounds();
        }
            /* Rate       */
        else if (clickedMenuItem == 4) {
            onClickRate();
        }
            /* No ads     */
        else if (clickedMenuItem == 5) {
            onClickNoAds();
        }
            /* Shop       */
        else if (clickedMenuItem == 6) {
            onClickShop();
        }
            /* Social FB  */
        else if (clickedMenuItem == 7) {
            onClickSocialFacebook();
        }
            /* Social Twitter */
        else if (clickedMenuItem == 8) {
            onClickSocialTwitter();
        }
    }

    private void onClickHighscores() {
        mainMenuScreen.getGame().firebase.logEvent("open_highscores");
        mainMenuScreen.getGame().playServices.showScore();
    }

    private void onClickPlay() {
        // Only these two quiz types lead anywhere; for any other QuizConfig.TYPE the play button
        // just plays the sound.
        if (QuizConfig.TYPE.equals(QuizType.TEXT_ABCD_QUESTION_QUIZ)) {
            mainMenuScreen.changeStage(new GameModeChoiceStage(mainMenuScreen, mainMenuScreen.getViewport()));
        } else if (QuizConfig.TYPE.equals(QuizType.IMAGE_QUESTION_QUIZ)) {
            mainMenuScreen.changeStage(new LevelChoiceStage(mainMenuScreen, mainMenuScreen.getViewport()));
        }
    }

    public void onClickShop() {
        // Logs the event through the game's firebase field before opening the shop stage.
        mainMenuScreen.getGame().firebase.logEvent("open_shop");
        mainMenuScreen.changeStage(new ShopStage(mainMenuScreen, mainMenuScreen.getViewport()));
    }

    public void onClickMore() {
        mainMenuScreen.getGame().firebase.logEvent("click_more_games");
        mainMenuScreen.getGame().playServices.openDeveloperPage();
    }

    public void onClickSounds() {
        ResourceManager.INSTANCE.toggleSounds();
    }

    private void onClickRate() {
        mainMenuScreen.getGame().playServices.rateGame();
    }

    private void onClickNoAds() {
        // Same product id as the first entry of ShopStage.PRODUCT_IDS.
        mainMenuScreen.getGame().inAppBilling.purchaseItem("noads");
    }

    private void onClickSocialFacebook() {
        mainMenuScreen.getGame().firebase.logEvent("click_social_facebook");
        mainMenuScreen.getGame().playServices.openFacebookPage();
    }

    private void onClickSocialTwitter() {
        mainMenuScreen.getGame().firebase.logEvent("click_social_twitter");
        mainMenuScreen.getGame().playServices.openTwitterPage();
    }

    @Override
    public void handleBackKeyPress() {
        // On this top-level stage the back key leaves the game instead of changing stage.
        mainMenuScreen.exitGame();
    }
}
