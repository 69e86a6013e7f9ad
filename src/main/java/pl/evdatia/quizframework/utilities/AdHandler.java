package pl.evdatia.quizframework.utilities;

/**
 * Ad network, implemented by each launcher.
 */
public interface AdHandler {
    void showInterstitialAd(AdListener listener);

    /**
     * A watched ad grants GameHelper.AD_WATCHED_REWARD credits.
     */
    void showRewardedAd();
}
