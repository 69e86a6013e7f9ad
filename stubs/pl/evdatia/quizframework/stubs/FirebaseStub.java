package pl.evdatia.quizframework.stubs;

import com.badlogic.gdx.Gdx;

import pl.evdatia.quizframework.utilities.Firebase;

/**
 * Stand-in for Firebase analytics: it logs the event name.
 */
public class FirebaseStub implements Firebase {
    @Override
    public void logEvent(String name) {
        Gdx.app.log("Firebase", name);
    }
}
