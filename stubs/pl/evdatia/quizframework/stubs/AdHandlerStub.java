package pl.evdatia.quizframework.stubs;

import com.badlogic.gdx.Gdx;

import pl.evdatia.quizframework.utilities.AdHandler;
import pl.evdatia.quizframework.utilities.AdListener;
import pl.evdatia.quizframework.utilities.GameDataManager;
import pl.evdatia.quizframework.utilities.GameHelper;

/**
 * Stand-in for the ad network: an interstitial opens and closes at once, and a rewarded ad
 * counts as watched.
 */
public class AdHandlerStub implements AdHandler {
    @Override
    public void showInterstitialAd(AdListener listener) {
        Gdx.app.log("AdHandler", "interstitial");
        listener.onAdOpen();
        listener.onAdClosed();
    }

    @Override
    public void showRewardedAd() {
        Gdx.app.log("AdHandler", "rewarded ad watched");
        GameDataManager.INSTANCE.addCredits(GameHelper.AD_WATCHED_REWARD);
    }
}
