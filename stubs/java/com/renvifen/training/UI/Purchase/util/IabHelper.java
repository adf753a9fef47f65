// Stand-in for the store's billing service and its client (the store can't be had here). It
// answers unpaid: setup succeeds, the inventory lists every asked SKU with a price from its own
// price list and no purchase, and a purchase flow ends without a purchase. Only code among the
// tests may add a SKU to "paid"; nothing in the app, the start or a setting can.
package com.renvifen.training.UI.Purchase.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class IabHelper {

    public static final int BILLING_RESPONSE_RESULT_OK = 0;
    public static final int IABHELPER_USER_CANCELLED = -1005;

    /** The SKUs the store holds as bought, for the tests of the unlock path. */
    static final Set<String> paid = new HashSet<>();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<String> knownSkus = new ArrayList<>();
    private boolean disposed;

    public interface OnIabSetupFinishedListener {
        void onIabSetupFinished(IabResult result);
    }

    public interface QueryInventoryFinishedListener {
        void onQueryInventoryFinished(IabResult result, Inventory inventory);
    }

    public interface OnIabPurchaseFinishedListener {
        void onIabPurchaseFinished(IabResult result, Purchase purchase);
    }

    public IabHelper(Context context, String base64PublicKey) {
    }

    public void enableDebugLogging(boolean enable) {
    }

    public void startSetup(final OnIabSetupFinishedListener listener) {
        post(new Runnable() {
            @Override
            public void run() {
                listener.onIabSetupFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Setup successful."));
            }
        });
    }

    public void queryInventoryAsync(boolean querySkuDetails, List<String> moreSkus, final QueryInventoryFinishedListener listener) {
        knownSkus.addAll(moreSkus);
        queryInventoryAsync(listener);
    }

    public void queryInventoryAsync(final QueryInventoryFinishedListener listener) {
        final Inventory inventory = new Inventory();
        for (String sku : knownSkus) {
            inventory.addSkuDetails(new SkuDetails(sku, priceMicros(sku), "USD"));
            if (paid.contains(sku)) {
                inventory.addPurchase(new Purchase(sku, ""));
            }
        }
        post(new Runnable() {
            @Override
            public void run() {
                listener.onQueryInventoryFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Inventory refresh successful."), inventory);
            }
        });
    }

    public void launchPurchaseFlow(Activity activity, final String sku, int requestCode,
                                   final OnIabPurchaseFinishedListener listener, final String extraData) {
        post(new Runnable() {
            @Override
            public void run() {
                if (paid.contains(sku)) {
                    listener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Success"), new Purchase(sku, extraData));
                } else {
                    listener.onIabPurchaseFinished(new IabResult(IABHELPER_USER_CANCELLED, "User canceled."), null);
                }
            }
        });
    }

    /** No store screen is ever started, so no result is this helper's. */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    public void dispose() {
        disposed = true;
    }

    /** The price list: all plans in one SKU costs 9.99, any single plan 2.99. */
    private static long priceMicros(String sku) {
        return sku.equals("sku.all") ? 9990000L : 2990000L;
    }

    private void post(final Runnable runnable) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!disposed) {
                    runnable.run();
                }
            }
        });
    }
}
