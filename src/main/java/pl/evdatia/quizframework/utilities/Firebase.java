package pl.evdatia.quizframework.utilities;

/**
 * Analytics, implemented by each launcher.
 */
public interface Firebase {
    void logEvent(String name);
}
