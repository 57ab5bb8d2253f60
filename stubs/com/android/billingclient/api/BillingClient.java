// Stand-in for Play Billing's BillingClient: connects at once, answers unpaid; only a test's own call adds a purchase.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class BillingClient {
    private static final List<String> testPurchaseTypes = new ArrayList<>();
    private static final List<Purchase> testPurchases = new ArrayList<>();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final PurchasesUpdatedListener purchasesUpdatedListener;
    private boolean ready;

    private BillingClient(PurchasesUpdatedListener purchasesUpdatedListener) {
        this.purchasesUpdatedListener = purchasesUpdatedListener;
    }

    public static Builder newBuilder(Context context) {
        // The context is dropped, while Play Billing's builder requires one.
        return new Builder();
    }

    /** For tests only: the purchase is answered to every later purchase query of that type. */
    public static synchronized void addTestPurchase(String skuType, Purchase purchase) {
        testPurchaseTypes.add(skuType);
        testPurchases.add(purchase);
    }

    /** For tests only: back to no purchases (unpaid). */
    public static synchronized void clearTestPurchases() {
        testPurchaseTypes.clear();
        testPurchases.clear();
    }

    private static synchronized List<Purchase> purchasesOfType(String skuType) {
        List<Purchase> list = new ArrayList<>();
        for (int i = 0; i < testPurchases.size(); i++) {
            if (testPurchaseTypes.get(i).equals(skuType)) {
                list.add(testPurchases.get(i));
            }
        }
        return list;
    }

    private BillingResult currentResult() {
        return ready ? new BillingResult(BillingResponseCode.OK, "")
                : new BillingResult(BillingResponseCode.SERVICE_DISCONNECTED, "Service disconnected.");
    }

    public void startConnection(final BillingClientStateListener listener) {
        // Becomes ready at once and always reports OK, unlike Play Billing, which connects to the
        // Play service and can fail.
        ready = true;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK, ""));
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void endConnection() {
        ready = false;
    }

    public void queryPurchasesAsync(final String skuType, final PurchasesResponseListener listener) {
        final BillingResult result = currentResult();
        final List<Purchase> purchases = ready ? purchasesOfType(skuType) : new ArrayList<Purchase>();
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onQueryPurchasesResponse(result, purchases);
            }
        });
    }

    public void querySkuDetailsAsync(final SkuDetailsParams params, final SkuDetailsResponseListener listener) {
        final BillingResult result = currentResult();
        final List<SkuDetails> details = new ArrayList<>();
        if (ready) {
            for (String sku : params.getSkusList()) {
                // Prices are fixed at $39.99 when the id contains year and $4.99 otherwise, unlike
                // Play Billing, which returns the configured details.
                details.add(new SkuDetails(sku, sku.contains("year") ? "$39.99" : "$4.99"));
            }
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onSkuDetailsResponse(result, details);
            }
        });
    }

    // No purchase can be made here: the flow is refused as if the user had cancelled it.
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        final BillingResult result = new BillingResult(BillingResponseCode.USER_CANCELED, "The stand-in sells nothing.");
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (purchasesUpdatedListener != null) {
                    purchasesUpdatedListener.onPurchasesUpdated(result, null);
                }
            }
        });
        return result;
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, final AcknowledgePurchaseResponseListener listener) {
        // The token is ignored and nothing changes, while Play Billing acknowledges it.
        final BillingResult result = currentResult();
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onAcknowledgePurchaseResponse(result);
            }
        });
    }

    public static final class BillingResponseCode {
        public static final int SERVICE_DISCONNECTED = -1;
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;

        private BillingResponseCode() {
        }
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        private Builder() {
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Builds without a listener or pending purchases, which Play Billing's build rejects by
         * throwing.
         */
        public BillingClient build() {
            return new BillingClient(listener);
        }
    }
}
