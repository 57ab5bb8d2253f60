/*
 * Turns the answer to a subscription query into a text for the payment screen. Only the first
 * purchase in the list is read: its JSON supplies the purchase time and the product ids, and the
 * first id that matches picks the plan name. A non-empty list also sets payStat 1 as the activity
 * result. The text is then shown through PayTextTask on the UI thread.
 */
package app.listeners;

import android.app.Activity;
import android.text.format.DateFormat;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tat.example.ildar.seer.Pay_Activity;
import tat.example.ildar.seer.R;

/**
 * Обработчик ответа на запрос активных покупок в сервисе Google Play.
 * Формирует текст о подписке и передаёт его на экран оплаты.
 */
public final class PurchaseResultHandler implements mapwrapper.GoogleMap.OnMapLongClickListener, PurchasesResponseListener {

    public final Object activity;

    public PurchaseResultHandler(androidx.fragment.app.FragmentActivity activity) {
        this.activity = activity;
    }

    /**
     * По первой покупке из списка собирает дату и вариант подписки, возвращает payStat = 1 через resultIntent
     * и показывает собранный текст.
     */
    //noinspection unchecked
    @Override
    public void onQueryPurchasesResponse(BillingResult billingResult, List list) {
        Pay_Activity pay_activity = (Pay_Activity) activity;

        // An empty list changes nothing: no result is set and no text is shown.
        if (list.size() != 0) {
            Purchase purchase = (Purchase) list.get(0);
            JSONObject purchaseJson;
            try {
                purchaseJson = new JSONObject(purchase.getOriginalJson());
            } catch (JSONException e) {
                // Bad JSON falls back to an empty object, so the time becomes 0 and no product ids
                // are found.
                purchaseJson = new JSONObject();
            }
            // optLong gives 0 when the key is absent. DateFormat formats in the device time zone,
            // and "kk" writes hours as 1 to 24.
            String dateString = String.valueOf(DateFormat.format("yyyy-MM-dd kk:mm:ss", purchaseJson.optLong("purchaseTime")));

            String message = pay_activity.getResources().getString(R.string.pay_yes_subscribe) + " \n" + dateString + " \n" + pay_activity.getResources().getString(R.string.pay_yes_variant) + " \n";

            ArrayList productIds = new ArrayList();
            if (purchaseJson.has("productIds")) {
                JSONArray items = purchaseJson.optJSONArray("productIds");
                if (items != null) {
                    for (int i = 0; i < items.length(); i++) {
                        productIds.add(items.optString(i));
                    }
                }
            } else {
                purchaseJson.has("productId");
                purchaseJson.optString("productId");
                // This id matches none of the checks below, so the message then ends without a
                // plan name.
                productIds.add("subs_1_year_dps_average");
            }

            // The checks run in this order and the first match wins. Both one-month ids append the
            // same text.
            if (productIds.contains("subs_1_month_dps_new")){
                message = message + pay_activity.getResources().getString(R.string.pay_button_1month);
            } else if (productIds.contains("subs_1_month_dps_1.5x")) {
                message = message + pay_activity.getResources().getString(R.string.pay_button_1month);
            } else if (productIds.contains("subs_3_month_dps_new")) {
                message = message + pay_activity.getResources().getString(R.string.pay_button_3month);
            } else if (productIds.contains("subs_6_month_dps")) {
                message = message + pay_activity.getResources().getString(R.string.pay_button_6month);
            } else if (productIds.contains("subs_1_year_dps")) {
                message = message + pay_activity.getResources().getString(R.string.pay_button_1year);
            }

            message = message + " \n";

            // The result depends only on the list being non-empty; billingResult and the purchase
            // state are not consulted.
            pay_activity.resultIntent.putExtra("payStat", 1);
            pay_activity.setResult(Activity.RESULT_OK, pay_activity.resultIntent);

            // The assembled text is handed to PayTextTask on the UI thread.
            pay_activity.runOnUiThread(new PayTextTask(pay_activity, message));
        }
    }
}
