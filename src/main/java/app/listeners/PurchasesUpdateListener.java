/*
 * Handles the billing library's purchase query for the main screen. A non-empty list posts one UI
 * update and sets purchased and isTracking. An empty list posts a different UI update and sets
 * noPurchases. Only the first purchase in the list is read.
 */
package app.listeners;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;

import java.util.List;

import tat.example.ildar.seer.Main_Activity;

public final class PurchasesUpdateListener implements PurchasesResponseListener {
    public final Main_Activity mainActivity;

    public PurchasesUpdateListener(Main_Activity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void onQueryPurchasesResponse(BillingResult result, List purchases) {
        Main_Activity activity = mainActivity;
        // The list is used without a null check, so the caller must always pass a list, even an
        // empty one.
        if (purchases.size() != 0) {
            Purchase purchase = (Purchase) purchases.get(0);
            // UI work is posted with runOnUiThread, while the flags below are written on whatever
            // thread delivers this callback.
            activity.runOnUiThread(new MainUiRunnable(activity, 1));
            activity.purchased = true;
            activity.isTracking = true;
            purchase.isAcknowledged();
            // Acknowledgement is never sent: the condition is constant.
            if (false) {
                String token = purchase.getPurchaseToken();
                if (token == null) {
                    throw new IllegalArgumentException("Purchase token must be set");
                }
                AcknowledgePurchaseParams params = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(token).build();
                AcknowledgePurchaseResponseListener handler = billingResult -> { };
                activity.billingClient.acknowledgePurchase(params, handler);
            }
        } else {
            activity.runOnUiThread(new MainUiUpdateRunnable(activity, 0));
            activity.noPurchases = true;
        }
    }
}
