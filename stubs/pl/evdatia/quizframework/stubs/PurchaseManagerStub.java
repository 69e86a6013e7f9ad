/*
 * Install ignores the config and the fetch flag and calls handleInstall at once; restore reports
 * zero transactions.
 */
package pl.evdatia.quizframework.stubs;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.pay.Information;
import com.badlogic.gdx.pay.PurchaseManager;
import com.badlogic.gdx.pay.PurchaseManagerConfig;
import com.badlogic.gdx.pay.PurchaseObserver;

/**
 * Stand-in for gdx-pay's Google Play store: it knows no prices and answers every purchase unpaid.
 */
public class PurchaseManagerStub implements PurchaseManager {
    private PurchaseObserver observer;

    @Override
    public String storeName() {
        return "DesktopStub";
    }

    @Override
    public void install(PurchaseObserver observer, PurchaseManagerConfig config, boolean autoFetchInformation) {
        this.observer = observer;
        observer.handleInstall();
    }

    @Override
    public boolean installed() {
        return observer != null;
    }

    @Override
    public void dispose() {
        observer = null;
    }

    @Override
    public void purchase(String identifier) {
        Gdx.app.log("PurchaseManager", identifier + ": not paid");
        if (observer != null) {
            observer.handlePurchaseCanceled();
        }
    }

    @Override
    public void purchaseRestore() {
        if (observer != null) {
            observer.handleRestore(new com.badlogic.gdx.pay.Transaction[0]);
        }
    }

    @Override
    public Information getInformation(String identifier) {
        return Information.UNAVAILABLE;
    }
}
