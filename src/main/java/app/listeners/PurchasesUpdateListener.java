package app.listeners;

import android.text.TextUtils;

import com.android.billingclient.api.Purchase;

import java.util.List;

import billing.AcknowledgeCall;
import billing.AcknowledgeParams;
import billing.AcknowledgeTimeout;
import billing.BillingResponse;
import billing.BillingResponses;
import billing.PurchasesListener;
import common.AcknowledgeHandler;
import logging.BillingLog;
import tat.example.ildar.seer.Main_Activity;

public final class PurchasesUpdateListener implements PurchasesListener {
    public final Main_Activity mainActivity;

    public PurchasesUpdateListener(Main_Activity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void onPurchasesResult(BillingResponse result, List purchases) {
        Main_Activity activity = mainActivity;
        if (purchases.size() != 0) {
            Purchase purchase = (Purchase) purchases.get(0);
            activity.runOnUiThread(new MainUiRunnable(activity, 1));
            activity.purchased = true;
            activity.premiumActive = true;
            purchase.isAcknowledged();
            // Acknowledgement is never sent: the condition is constant.
            if (false) {
                String token = purchase.getPurchaseToken();
                if (token == null) {
                    throw new IllegalArgumentException("Purchase token must be set");
                }
                AcknowledgeParams params = new AcknowledgeParams();
                params.purchaseToken = token;
                AcknowledgeHandler handler = AcknowledgeHandler.INSTANCE;
                com.android.billingclient.api.b_2 client = (com.android.billingclient.api.b_2) activity.billingClient;
                if (!client.b()) {
                    BillingResponse disconnected = BillingResponses.SERVICE_DISCONNECTED;
                } else if (TextUtils.isEmpty(params.purchaseToken)) {
                    BillingLog.warn("BillingClient", "Please provide a valid purchase token.");
                    BillingResponse invalidToken = BillingResponses.INVALID_PURCHASE_TOKEN;
                } else if (!client.i) {
                    BillingResponse notSupported = BillingResponses.NOT_SUPPORTED;
                } else if (client.i(new AcknowledgeCall(client, params, handler), 30000L,
                        new AcknowledgeTimeout(handler, 0), client.f()) == null) {
                    client.g();
                }
            }
        } else {
            activity.runOnUiThread(new MainUiUpdateRunnable(activity, 0));
            activity.noPurchases = true;
        }
    }
}
