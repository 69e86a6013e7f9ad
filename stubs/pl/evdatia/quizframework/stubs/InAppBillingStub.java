package pl.evdatia.quizframework.stubs;

import com.badlogic.gdx.Gdx;

import pl.evdatia.quizframework.utilities.InAppBilling;

/**
 * Stand-in for Google Play billing: every purchase stays unpaid.
 */
public class InAppBillingStub implements InAppBilling {
    @Override
    public void purchaseItem(String productId) {
        Gdx.app.log("InAppBilling", productId + ": not paid");
    }
}
