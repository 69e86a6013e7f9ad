/*
 * Serves as the libGDX entry point. It holds the platform services passed in by the launcher,
 * loads the splash resources, installs in-app purchases and shows the splash screen. The splash
 * screen is given this instance and can call loadMainMenu, which loads the remaining resources in
 * a fixed order and then switches to the main menu. Purchased consumables become credits through
 * GameDataManager.
 */
package pl.evdatia.quizframework;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.pay.Offer;
import com.badlogic.gdx.pay.OfferType;
import com.badlogic.gdx.pay.PurchaseManagerConfig;
import com.badlogic.gdx.pay.PurchaseObserver;
import com.badlogic.gdx.pay.PurchaseSystem;
import com.badlogic.gdx.pay.Transaction;

import pl.evdatia.quizframework.config.QuizConfig;
import pl.evdatia.quizframework.menu.screen.MainMenuScreen;
import pl.evdatia.quizframework.splash.screen.SplashScreen;
import pl.evdatia.quizframework.utilities.AdHandler;
import pl.evdatia.quizframework.utilities.Firebase;
import pl.evdatia.quizframework.utilities.GameDataManager;
import pl.evdatia.quizframework.utilities.InAppBilling;
import pl.evdatia.quizframework.utilities.PlayServices;
import pl.evdatia.quizframework.utilities.ResourceManager;

/**
 * Main game class
 * Extends the libGDX Game class
 */
public class QuizGame extends Game {
	/**
	 * These platform services are public so screens and managers can reach them through the game;
	 * for example, the survival mode manager uses adHandler for interstitials.
	 */
	public PlayServices playServices;
	public InAppBilling inAppBilling;
	public AdHandler adHandler;
	public Firebase firebase;

	/**
	 * Created in create() and passed to loadRegions, so loadMainMenu must not run before create().
	 */
	private AssetManager assetManager;

	// Batch instance
	public SpriteBatch batch;

	/**
	 * QuizGame constructor
	 * @param playServices GPGS implementation
	 */
	public QuizGame(PlayServices playServices, InAppBilling inAppBilling, AdHandler adHandler, Firebase firebase) {
		this.playServices = playServices;
		this.inAppBilling = inAppBilling;
		this.adHandler = adHandler;
		this.firebase = firebase;
	}

	@Override
	public void create () {
		batch = new SpriteBatch();

		assetManager = new AssetManager();

		// Only translations and the two textures the splash screen needs are loaded here;
		// everything else waits for loadMainMenu.
		ResourceManager.INSTANCE.loadI18N();
		ResourceManager.INSTANCE.loadTexture("bg-empty.jpg");
		ResourceManager.INSTANCE.loadTexture(QuizConfig.LOGO);

		initializeInAppPurchasesSystem();

		this.setScreen(new SplashScreen(this));
		// Delivers the Android back key to the input processors instead of letting it close the
		// app.
		Gdx.input.setCatchBackKey(true);
	}

	/**
	 * Loads translations, textures, sounds, regions, categories, questions and styles,
	 * then shows the main menu; exits at the first that fails
	 */
	public void loadMainMenu() {
		if (!ResourceManager.INSTANCE.loadI18N()) { Gdx.app.exit(); return; }
		if (!ResourceManager.INSTANCE.loadTextures()) { Gdx.app.exit(); return; }
		if (!ResourceManager.INSTANCE.loadSounds()) { Gdx.app.exit(); return; }
		// Regions go through the asset manager, unlike the other resources, which ResourceManager
		// loads by itself.
		if (!ResourceManager.INSTANCE.loadRegions(assetManager)) { Gdx.app.exit(); return; }
		if (!ResourceManager.INSTANCE.loadCategories()) { Gdx.app.exit(); return; }
		if (!ResourceManager.INSTANCE.loadQuestions()) { Gdx.app.exit(); return; }
		if (!ResourceManager.INSTANCE.loadImageQuestions()) { Gdx.app.exit(); return; }
		if (!ResourceManager.INSTANCE.setupButtonStyles()) { Gdx.app.exit(); return; }
		if (!ResourceManager.INSTANCE.setupLabelStyles()) { Gdx.app.exit(); return; }

		this.setScreen(new MainMenuScreen(this));
	}

	public AssetManager getAssetManager() {
		return assetManager;
	}

	@Override
	public void render () {
		// Game.render draws the current screen, so removing this call leaves the window blank.
		super.render();
	}

	public void exitGame() {
		Gdx.app.exit();
	}

	@Override
	public void dispose() {
		System.out.println("QuizGame dispose()");
		ResourceManager.INSTANCE.dispose();
		batch.dispose();
    }

	private void initializeInAppPurchasesSystem() {
		PurchaseSystem.onAppRestarted();
		// Without a platform purchase manager, no offers are registered and purchases are never
		// set up.
		if (PurchaseSystem.hasManager()) {
			PurchaseManagerConfig config = new PurchaseManagerConfig();
			// Both products are consumable, so they can be bought repeatedly. Each identifier must
			// match a branch in handlePurchase, or the purchase adds nothing.
			config.addOffer(new Offer().setType(OfferType.CONSUMABLE).setIdentifier("credits200quizharrypotter"));
			config.addOffer(new Offer().setType(OfferType.CONSUMABLE).setIdentifier("credits800quizharrypotter"));
			config.addStoreParam("GooglePlay", "<Google key>");
			config.addStoreParam("AppleiOS", "");
			PurchaseSystem.install(new PurchaseObserver() {
				// The install, restore, error and cancel callbacks are empty, so only a successful
				// purchase changes game data.
				@Override public void handleInstall() {}

				@Override
				public void handleInstallError(Throwable e) {}

				@Override
				public void handleRestore(Transaction[] transactions) {}

				@Override
				public void handleRestoreError(Throwable e) {}

				@Override
				public void handlePurchase(Transaction transaction) {
					// Null transactions are ignored. Otherwise the identifier picks the amount: a
					// completed credits800 purchase adds 800 credits.
					if (transaction == null) {
						return;
					}

					if (transaction.getIdentifier().equals("credits200quizharrypotter")) {
						GameDataManager.INSTANCE.addCredits(200);
					}

					if (transaction.getIdentifier().equals("credits800quizharrypotter")) {
						GameDataManager.INSTANCE.addCredits(800);
					}
				}

				@Override
				public void handlePurchaseError(Throwable e) {}

				@Override
				public void handlePurchaseCanceled() {}
			}, config);
		}
	}
}
