package pl.evdatia.quizframework.utilities;

/**
 * Google Play Games and the platform's intents, implemented by each launcher.
 */
public interface PlayServices {
    void showScore();

    void rateGame();

    void openDeveloperPage();

    void openAppPage(String packageName);

    void openFacebookPage();

    void openTwitterPage();

    void shareOnFacebook();

    void showToast(String text);
}
