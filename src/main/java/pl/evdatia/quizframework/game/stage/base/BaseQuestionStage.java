/*
 * Provides the base for every stage that asks a question. The constructor builds the full-size
 * layout table, three context buttons for sounds, rating and the shop, each of which also plays a
 * click sound, and the credits display. Subclasses fill the table and supply the question logic;
 * draw() calls their customDraw() over the stage inside the game's batch, and the back key or
 * Escape calls onClickBackButton().
 */
package pl.evdatia.quizframework.game.stage.base;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.viewport.Viewport;

import pl.evdatia.quizframework.domain.base.BaseQuestion;
import pl.evdatia.quizframework.game.screen.GameScreen;
import pl.evdatia.quizframework.game.widget.CreditButton;
import pl.evdatia.quizframework.game.widget.HintButton;
import pl.evdatia.quizframework.menu.screen.MainMenuScreen;
import pl.evdatia.quizframework.menu.stage.ShopStage;
import pl.evdatia.quizframework.utilities.ResourceManager;

/**
 * Stage that asks a question: the layout table, the context buttons (sounds, rate, shop), the
 * credits and the back key.
 */
public abstract class BaseQuestionStage extends Stage {
    protected GameScreen gameScreen;
    /**
     * Fills the stage; subclasses place their widgets in it, and enableInput() switches its touch
     * back on.
     */
    protected Table table;
    protected ImageButton soundsContextButton;
    protected ImageButton rateContextButton;
    protected ImageButton shopContextButton;
    protected CreditButton creditButton;

    public BaseQuestionStage(final GameScreen gameScreen, Viewport viewport) {
        super(viewport);
        this.gameScreen = gameScreen;
        table = new Table();
        table.setFillParent(true);

        soundsContextButton = contextButton("soundsButtonStyle");
        soundsContextButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Sound toggling is only triggered here; whether sounds are on is kept by
                // ResourceManager.
                ResourceManager.INSTANCE.toggleSounds();
            }
        });
        rateContextButton = contextButton("rateButtonStyle");
        rateContextButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                gameScreen.getGame().playServices.rateGame();
            }
        });
        shopContextButton = contextButton("shopButtonStyle");
        shopContextButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // The shop opens on a new main menu screen; switching screens hides this game
                // screen, which disposes it, so the game in progress ends.
                MainMenuScreen mainMenuScreen = new MainMenuScreen(gameScreen.getGame());
                gameScreen.getGame().setScreen(mainMenuScreen);
                mainMenuScreen.changeStage(new ShopStage(mainMenuScreen, mainMenuScreen.getViewport()));
            }
        });
        // The credits display is created here but added by subclasses wherever their layout needs
        // it.
        creditButton = new CreditButton(new Image(ResourceManager.INSTANCE.getTexture("store/item2.png")));
    }

    private ImageButton contextButton(String style) {
        // The cast requires the named style to be registered as an ImageButtonStyle.
        ImageButton button = new ImageButton((ImageButton.ImageButtonStyle) ResourceManager.INSTANCE.getButtonStyle(style));
        // The click sound is attached here, so each context button plays it along with the action
        // its caller adds.
        button.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                ResourceManager.INSTANCE.playSound("clickSound");
            }
        });
        return button;
    }

    /**
     * Lets the player answer again after correct() or wrong() blocked the question.
     */
    public void enableInput() {
        // Only the table is made touchable again, so everything inside it takes input once more.
        table.setTouchable(Touchable.enabled);
    }

    public abstract void showQuestion(int questionId);

    public abstract HintButton.STATUS useHint(BaseQuestion question, int hintsUsed);

    public abstract void onClickBackButton();

    /**
     * Draws over the stage with the game's batch.
     */
    public abstract void customDraw();

    @Override
    public void draw() {
        // The custom layer is drawn after the stage, so it lies on top of every actor.
        super.draw();
        SpriteBatch batch = gameScreen.getGame().batch;
        // The shared batch last held whatever projection it was given before; the stage camera's
        // matrix makes customDraw work in the stage's virtual units.
        batch.setProjectionMatrix(getCamera().combined);
        batch.begin();
        customDraw();
        batch.end();
    }

    @Override
    public boolean keyDown(int keyCode) {
        // BACK comes from the Android back key and ESCAPE from a desktop keyboard; returning true
        // consumes the key, and any other key goes on to the focused actor as usual.
        if (keyCode == Input.Keys.BACK || keyCode == Input.Keys.ESCAPE) {
            onClickBackButton();
            return true;
        }
        return super.keyDown(keyCode);
    }
}
