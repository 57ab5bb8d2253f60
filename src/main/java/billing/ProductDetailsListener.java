/*
 * Sorts the billing library's product list into the payment screen's month and year slots, then
 * posts both price updates and hides the progress bar on the UI thread.
 */
package billing;

import android.view.View;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.List;

import app.listeners.PriceTextUpdater;
import app.listeners.PriceUpdateTask;
import tat.example.ildar.seer.Pay_Activity;

/**
 * Receives the subscription products: keeps them for the purchase and shows the month price
 * (PriceTextUpdater) before the year price (PriceUpdateTask), which compares itself with it.
 */
public final class ProductDetailsListener implements SkuDetailsResponseListener {
    public final Pay_Activity payActivity;

    public ProductDetailsListener(Pay_Activity payActivity) {
        this.payActivity = payActivity;
    }

    @Override
    public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
        final Pay_Activity pay = payActivity;
        // A null list, as after a failed query, leaves any slots from an earlier response
        // unchanged. SKUs other than the two exact strings are ignored.
        if (skuDetailsList != null) {
            for (SkuDetails details : skuDetailsList) {
                if (details.getSku().equals("subs_1_month_dps_1.5x")) {
                    pay.monthDetails = details;
                } else if (details.getSku().equals("subs_1_year_dps")) {
                    pay.yearDetails = details;
                }
            }
        }
        // The slots are checked after the loop, so a price kept from an earlier response is shown
        // again. runOnUiThread keeps the month update ahead of the year update.
        if (pay.monthDetails != null) {
            pay.runOnUiThread(new PriceTextUpdater(pay, pay.monthDetails.getPrice()));
        }
        if (pay.yearDetails != null) {
            pay.runOnUiThread(new PriceUpdateTask(pay, pay.yearDetails.getPrice()));
        }
        // Posted whatever the billing result was, so the spinner is hidden on errors too.
        pay.runOnUiThread(() -> pay.progressBar.setVisibility(View.INVISIBLE));
    }
}
