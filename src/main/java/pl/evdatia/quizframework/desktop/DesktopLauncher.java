package pl.evdatia.quizframework.desktop;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.badlogic.gdx.pay.PurchaseSystem;

import pl.evdatia.quizframework.QuizGame;
import pl.evdatia.quizframework.stubs.AdHandlerStub;
import pl.evdatia.quizframework.stubs.FirebaseStub;
import pl.evdatia.quizframework.stubs.InAppBillingStub;
import pl.evdatia.quizframework.stubs.PlayServicesStub;
import pl.evdatia.quizframework.stubs.PurchaseManagerStub;

/**
 * Starts the game in a portrait desktop window, with the stand-ins of the phone's services.
 */
public class DesktopLauncher {
    public static void main(String[] args) {
        Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
        config.setTitle("Quiz");
        config.setWindowedMode(540, 960);
        new Lwjgl3Application(new QuizGame(new PlayServicesStub(), new InAppBillingStub(), new AdHandlerStub(), new FirebaseStub()) {
            @Override
            public void create() {
                super.create();
                // create() drops any store set before it, and the desktop has none of its own.
                PurchaseSystem.setManager(new PurchaseManagerStub());
            }
        }, config);
    }
}
