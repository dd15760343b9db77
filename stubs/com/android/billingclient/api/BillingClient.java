/*
 * Stand-in for Google Play's billing library (a billing service, not rebuilt). Every purchase is
 * answered as not paid (USER_CANCELED), unless a test's own call of setPaidForTests(true) has
 * set it paid; then the purchase of the asked SKU is answered OK.
 */
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Collections;

public class BillingClient {

    public interface BillingResponse {
        int OK = 0;
        int USER_CANCELED = 1;
    }

    public interface SkuType {
        String INAPP = "inapp";
    }

    private static boolean paid;

    /** For tests only: answers the following purchases as paid or not. */
    public static void setPaidForTests(boolean isPaid) {
        paid = isPaid;
    }

    private final PurchasesUpdatedListener listener;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public int launchBillingFlow(Activity activity, final BillingFlowParams params) {
        final boolean isPaid = paid;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (isPaid) {
                listener.onPurchasesUpdated(BillingResponse.OK, Collections.singletonList(
                        new Purchase(params.getSku(), "token-" + System.nanoTime())));
            } else {
                listener.onPurchasesUpdated(BillingResponse.USER_CANCELED, null);
            }
        });
        return BillingResponse.OK;
    }

    public static class Builder {
        private PurchasesUpdatedListener listener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public BillingClient build() {
            return new BillingClient(listener);
        }
    }
}
