/*
 * Builds the shop: a header band showing the player's credits, three product rows, and a back
 * button at a fixed spot. Prices for the two paid rows come from PurchaseSystem when it is
 * installed, and a click maps the row index to a rewarded ad or a PurchaseSystem purchase. The
 * stage turns the screen clear colour white on construction, the back key restores black, and
 * bgTexture belongs to this stage until dispose.
 */
package pl.evdatia.quizframework.menu.stage;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.pay.Information;
import com.badlogic.gdx.pay.PurchaseSystem;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.I18NBundle;
import com.badlogic.gdx.utils.viewport.Viewport;

import java.util.ArrayList;
import java.util.List;

import pl.evdatia.quizframework.QuizGame;
import pl.evdatia.quizframework.game.widget.CreditButton;
import pl.evdatia.quizframework.menu.button.ShopButton;
import pl.evdatia.quizframework.menu.screen.MainMenuScreen;
import pl.evdatia.quizframework.utilities.GameHelper;
import pl.evdatia.quizframework.utilities.ResourceManager;

public class ShopStage extends BaseMenuStage {

    /**
     * Entries 1 and 2 are bought from rows 1 and 2; rows and ids are matched only by position.
     */
    private static String[] PRODUCT_IDS = new String[]{"noads", "credits200quizharrypotter", "credits800quizharrypotter"};

    protected CreditButton creditButton;
    protected Label yourCreditLabel;

    private List<Button> buttons = new ArrayList<>();
    private MainMenuScreen mainMenuScreen;
    private QuizGame game;
    /**
     * Created in setupLayout and freed in dispose.
     */
    private Texture bgTexture;

    public ShopStage(MainMenuScreen mainMenuScreen, Viewport viewport) {
        super(viewport);
        this.mainMenuScreen = mainMenuScreen;
        this.game = mainMenuScreen.getGame();
        // Reverted to BLACK by handleBackKeyPress.
        mainMenuScreen.setClearColor(Color.WHITE);

        setupLayout();
    }

    private void setupLayout() {

        I18NBundle i18N = ResourceManager.INSTANCE.getI18NBundle();

        table.center().top();

        Pixmap bgPixmap;
        // A 1x1 pixmap filled with the hex colour becomes a texture that the drawable stretches
        // over the credits band; the pixmap is disposed once the Texture holds its pixels.
        bgPixmap = new Pixmap(1, 1, Pixmap.Format.RGBA8888);
        bgPixmap.setColor(Color.valueOf("293542"));
        bgPixmap.fill();

        bgTexture = new Texture(bgPixmap);
        bgPixmap.dispose();

        Table yourCreditTable = new Table();
        yourCreditTable.setBackground(new TextureRegionDrawable(new TextureRegion(bgTexture)));
        yourCreditTable.padTop(10).padBottom(10);

        //Jestes na: ikona_kasy 200
        yourCreditLabel = new Label(i18N.get("ui.shop.yourCredits"), ResourceManager.INSTANCE.getLabelStyle("cinzel38LabelStyle"));
        yourCreditLabel.setColor(Color.WHITE);
        yourCreditTable.add(yourCreditLabel).right();

        creditButton = new CreditButton(new Image(ResourceManager.INSTANCE.getTexture("store/item2.png")));

        yourCreditTable.add(creditButton);

        table.add(yourCreditTable).width(GameHelper.VIEWPORT_WIDTH).padLeft(30);

        buttons = new ArrayList<>();

        // Shown as the price when no purchase system is installed or the product information is
        // UNAVAILABLE.
        String price200 = "0";
        String price800 = "0";

        if (PurchaseSystem.installed()) {
            Information information200 = PurchaseSystem.getInformation(PRODUCT_IDS[1]);
            if (!information200.equals(Information.UNAVAILABLE)) {
                price200 = information200.getLocalPricing();
            }

            Information information800 = PurchaseSystem.getInformation(PRODUCT_IDS[2]);
            if (!information800.equals(Information.UNAVAILABLE)) {
                price800 = information800.getLocalPricing();
            }

        }

        // Row 0 has a fixed price of "0"; clicking it shows a rewarded ad instead of buying.
        buttons.add(new ShopButton(new Image(ResourceManager.INSTANCE.getTexture("store/item2.png")), i18N.get("ui.shop.item2.name"), i18N.get("ui.shop.item2.desc"), "0"));

        buttons.add(new ShopButton(new Image(ResourceManager.INSTANCE.getTexture("store/item3.png")), i18N.get("ui.shop.item4.name"), i18N.get("ui.shop.item4.desc"), price200));

        buttons.add(new ShopButton(new Image(ResourceManager.INSTANCE.getTexture("store/item5.png")), i18N.get("ui.shop.item5.name"), i18N.get("ui.shop.item5.desc"), price800));

        for (Button button : buttons) {
            // Each product button gets its own row at full viewport width.
            table.row().width(GameHelper.VIEWPORT_WIDTH);
            table.add(button);
        }

        addActor(table);
        // Listeners are attached after the rows exist; the dispatch relies on buttons holding
        // exactly these three in this order.
        setupBasicButtonsBehaviour();

        // Dodanie przycisku back
        ImageButton backButton = new ImageButton((ImageButton.ImageButtonStyle) ResourceManager.INSTANCE.getButtonStyle("backButtonStyle"));
        // Absolute viewport coordinates outside the table layout; toFront keeps it above the
        // table.
        backButton.setPosition(30, 1175);
        backButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                ResourceManager.INSTANCE.playSound("clickSound");
                handleBackKeyPress();
            }
        });

        addActor(backButton);
        backButton.toFront();
    }

    /**
     * Pressing tints a row LIGHT_GRAY and release restores WHITE; touchUp replaces ClickListener's
     * own handling and calls clicked only when the release lands on the row.
     */
    private void setupBasicButtonsBehaviour() {
        for (int i = 0; i < buttons.size(); i++) {
            final int index = i;

            buttons.get(i).setTransform(true);
            buttons.get(i).setOrigin(buttons.get(i).getWidth() / 2, buttons.get(i).getHeight() / 2);

            buttons.get(i).addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    onClickShopItem(index);
                }

                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    buttons.get(index).setColor(Color.LIGHT_GRAY);
                    return true;
                }

                @Override
                public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                    buttons.get(index).setColor(Color.WHITE);
                    if (isOver(event.getListenerActor(), x, y)) {
                        clicked(event, x, y);
                    }
                }
            });

        }
    }

    private void onClickShopItem(int shopItem) {
        ResourceManager.INSTANCE.playSound("clickSound");
        // The event name carries the row index, so row 2 logs select_shop_item_2.
        game.firebase.logEvent(new StringBuilder("select_shop_item_").append(Integer.toString(shopItem)).toString());

        // Row 0 goes to the ad handler, rows 1 and 2 to PurchaseSystem; any other index only plays
        // the sound and logs.
        if (shopItem == 0) {
            game.adHandler.showRewardedAd();
        } else if (shopItem == 1) {
            PurchaseSystem.purchase(PRODUCT_IDS[1]);
        } else if (shopItem == 2) {
            PurchaseSystem.purchase(PRODUCT_IDS[2]);
        }
    }

    @Override
    public void handleBackKeyPress() {
        // Replaces this stage with a fresh MainMenuStage and undoes the white clear colour set in
        // the constructor.
        mainMenuScreen.changeStage(new MainMenuStage(mainMenuScreen, mainMenuScreen.getViewport()));
        mainMenuScreen.setClearColor(Color.BLACK);
    }

    @Override
    public void dispose() {
        super.dispose();
        // bgTexture is freed after the base cleanup, since the credits band drawing it belongs to
        // this stage.
        bgTexture.dispose();
    }
}
