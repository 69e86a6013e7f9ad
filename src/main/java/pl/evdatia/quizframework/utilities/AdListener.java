/*
 * Callbacks passed to AdHandler.showInterstitialAd, for when the ad opens and when it closes.
 */
package pl.evdatia.quizframework.utilities;

public interface AdListener {
    void onAdOpen();

    void onAdClosed();
}
