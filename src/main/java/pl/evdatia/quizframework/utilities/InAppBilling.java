package pl.evdatia.quizframework.utilities;

/**
 * Store billing, implemented by each launcher.
 */
public interface InAppBilling {
    void purchaseItem(String productId);
}
