package pl.evdatia.quizframework.stubs;

import com.badlogic.gdx.Gdx;

import pl.evdatia.quizframework.utilities.PlayServices;

/**
 * Stand-in for Google Play Games and the Android intents, which the desktop does not have:
 * it logs each request, and a toast logs its text.
 */
public class PlayServicesStub implements PlayServices {
    private static final String TAG = "PlayServices";

    @Override
    public void showScore() {
        Gdx.app.log(TAG, "showScore");
    }

    @Override
    public void rateGame() {
        Gdx.app.log(TAG, "rateGame");
    }

    @Override
    public void openDeveloperPage() {
        Gdx.app.log(TAG, "openDeveloperPage");
    }

    @Override
    public void openAppPage(String packageName) {
        Gdx.app.log(TAG, "openAppPage " + packageName);
    }

    @Override
    public void openFacebookPage() {
        Gdx.app.log(TAG, "openFacebookPage");
    }

    @Override
    public void openTwitterPage() {
        Gdx.app.log(TAG, "openTwitterPage");
    }

    @Override
    public void shareOnFacebook() {
        Gdx.app.log(TAG, "shareOnFacebook");
    }

    @Override
    public void showToast(String text) {
        Gdx.app.log(TAG, "toast: " + text);
    }
}
