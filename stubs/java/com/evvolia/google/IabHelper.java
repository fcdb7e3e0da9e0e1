// Stand-in for the in-app billing helper's IabHelper, written for this project:
// no store is reached. Setup, inventory queries and consumes succeed at once;
// a purchase is answered unpaid unless a test made the next one paid.
package com.evvolia.google;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class IabHelper {
    public static final int RESPONSE_OK = 0;
    public static final int RESPONSE_USER_CANCELED = 1;

    public interface OnIabSetupFinishedListener {
        void onIabSetupFinished(IabResult result);
    }

    public interface QueryInventoryFinishedListener {
        void onQueryInventoryFinished(IabResult result, Inventory inventory);
    }

    public interface OnIabPurchaseFinishedListener {
        void onIabPurchaseFinished(IabResult result, Purchase purchase);
    }

    public interface OnConsumeFinishedListener {
        void onConsumeFinished(Purchase purchase, IabResult result);
    }

    public static class IabAsyncInProgressException extends Exception {
    }

    // Set only by tests: the next launchPurchaseFlow is answered paid, once.
    private static boolean nextPurchasePaid;

    private boolean disposed;
    private final List<String> launchedSkus = new ArrayList<String>();
    private final List<String> consumedSkus = new ArrayList<String>();

    public IabHelper(Context context, String publicKey, String unused) {
    }

    public static void setNextPurchasePaid(boolean paid) {
        nextPurchasePaid = paid;
    }

    public void enableDebugLogging(boolean enable) {
    }

    /**
     * Reports success at once without binding to the billing service; the sample billing helper
     * binds first and answers once connected.
     */
    public void startSetup(OnIabSetupFinishedListener listener) {
        if (listener != null) {
            listener.onIabSetupFinished(new IabResult(RESPONSE_OK));
        }
    }

    public void queryInventoryAsync(QueryInventoryFinishedListener listener)
            throws IabAsyncInProgressException {
        queryInventoryAsync(false, null, null, listener);
    }

    public void queryInventoryAsync(boolean querySkuDetails, List<String> moreItemSkus,
            List<String> moreSubsSkus, QueryInventoryFinishedListener listener)
            throws IabAsyncInProgressException {
        if (listener != null) {
            listener.onQueryInventoryFinished(new IabResult(RESPONSE_OK), new Inventory());
        }
    }

    /**
     * Always false here; the sample billing helper returns true for its own purchase request code
     * after finishing that purchase.
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    public void launchPurchaseFlow(Activity activity, String sku, int requestCode,
            OnIabPurchaseFinishedListener listener) {
        launchedSkus.add(sku);
        boolean paid = nextPurchasePaid;
        nextPurchasePaid = false;
        if (listener == null) {
            return;
        }
        if (paid) {
            listener.onIabPurchaseFinished(new IabResult(RESPONSE_OK), new Purchase(sku));
        } else {
            listener.onIabPurchaseFinished(new IabResult(RESPONSE_USER_CANCELED), null);
        }
    }

    public void consumeAsync(Purchase purchase, OnConsumeFinishedListener listener)
            throws IabAsyncInProgressException {
        consumedSkus.add(purchase.getSku());
        if (listener != null) {
            listener.onConsumeFinished(purchase, new IabResult(RESPONSE_OK));
        }
    }

    public void dispose() throws IabAsyncInProgressException {
        disposed = true;
    }

    public boolean isDisposed() {
        return disposed;
    }

    // Skus passed to launchPurchaseFlow, oldest first.
    public List<String> getLaunchedSkus() {
        return Collections.unmodifiableList(launchedSkus);
    }

    // Skus passed to consumeAsync, oldest first.
    public List<String> getConsumedSkus() {
        return Collections.unmodifiableList(consumedSkus);
    }
}
