package id.belvario.togod.android.vending.billing.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the client of Google Play's billing service, which can't be had here: setup
 * succeeds, and every purchase finishes unpaid, as a failure with no Purchase.
 */
public class IabHelper {

    public interface OnIabSetupFinishedListener {
        void onIabSetupFinished(IabResult result);
    }

    public interface OnIabPurchaseFinishedListener {
        void onIabPurchaseFinished(IabResult result, Purchase info);
    }

    public interface OnConsumeFinishedListener {
        void onConsumeFinished(Purchase purchase, IabResult result);
    }

    public static class IabAsyncInProgressException extends Exception {
    }

    public IabHelper(Context context, String base64PublicKey) {
    }

    /** Answers on the main thread after the caller returns, as the service connection does. */
    public void startSetup(final OnIabSetupFinishedListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                listener.onIabSetupFinished(new IabResult(0, "Setup successful."));
            }
        });
    }

    public void launchPurchaseFlow(Activity act, String sku, int requestCode,
            OnIabPurchaseFinishedListener listener) throws IabAsyncInProgressException {
        listener.onIabPurchaseFinished(new IabResult(1, "Not paid: no billing service here."), null);
    }

    /** No purchase screen is started, so no result is ours to handle. */
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /** Nothing is kept, so nothing is consumed. */
    public void consumeAsync(Purchase purchase, OnConsumeFinishedListener listener)
            throws IabAsyncInProgressException {
    }

    public void dispose() throws IabAsyncInProgressException {
    }
}
