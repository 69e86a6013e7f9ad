/*
 * The constructor records each new instance in last, so a test can hand that instance back to
 * PurchaseSystem. install stores the observer and reports success at once. purchase reports a
 * transaction with the requested id to that observer straight away.
 */
package com.badlogic.gdx.pay.ios.apple;

import com.badlogic.gdx.pay.*;

/** Test-only paid store, found by gdx-pay's PurchaseSystem when Gdx.app reports iOS. */
public class PurchaseManageriOSApple implements PurchaseManager {
    /**
     * Static and overwritten by each construction, so it holds the newest instance.
     */
    public static PurchaseManageriOSApple last;
    private PurchaseObserver observer;

    public PurchaseManageriOSApple() { last = this; }
    public String storeName() { return "test"; }
    /**
     * Saves the observer and calls handleInstall synchronously; the config and the boolean are
     * ignored.
     */
    public void install(PurchaseObserver o, PurchaseManagerConfig c, boolean f) { observer = o; o.handleInstall(); }
    public boolean installed() { return observer != null; }
    public void dispose() {}
    public void purchaseRestore() {}
    public Information getInformation(String id) { return Information.UNAVAILABLE; }
    /**
     * install must have run before this, or observer is null; the transaction carries only the
     * identifier.
     */
    public void purchase(String id) {
        Transaction t = new Transaction();
        t.setIdentifier(id);
        observer.handlePurchase(t);
    }
}
