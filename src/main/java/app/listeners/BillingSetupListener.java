package app.listeners;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.SkuDetailsParams;

import java.util.ArrayList;

import billing.ProductDetailsListener;
import tat.example.ildar.seer.Pay_Activity;

/**
 * Обработчик завершения подключения клиента Google Play Billing.
 * В случае успеха запрашивает активные подписки пользователя и информацию о товарах.
 */
public class BillingSetupListener implements BillingClientStateListener {

    public final Pay_Activity payActivity;

    /**
     * Конструктор инициализирует ссылку на экземпляр активности оплаты.
     * @param activity Экземпляр {@link Pay_Activity}.
     */
    public BillingSetupListener(Pay_Activity activity) {
        payActivity = activity;
    }

    /**
     * Проверяет код ответа. При коде 0 запрашивает покупки типа "subs" и сведения о товарах подписки.
     * NullPointerException в каждом из запросов пропускается.
     */
    @Override
    public void onBillingSetupFinished(BillingResult billingResult) {
        // Queries run only when the response code is 0. Any other value leaves the screen without
        // purchase or product data.
        if (billingResult.getResponseCode() == 0) {
            // Each query has its own try, so a NullPointerException in the purchase query does not
            // stop the product query.
            try {
                payActivity.billingClient.queryPurchasesAsync("subs", new PurchaseResultHandler(payActivity));
            } catch (NullPointerException ignored) {
            }
            try {
                ArrayList productIds = new ArrayList<>();
                // Only these two ids are requested, although PurchaseResultHandler checks for
                // others as well.
                productIds.add("subs_1_month_dps_1.5x");
                productIds.add("subs_1_year_dps");
                ArrayList productList = new ArrayList<>(productIds);
                BillingClient client = payActivity.billingClient;
                SkuDetailsParams params = SkuDetailsParams.newBuilder()
                        .setType("subs")
                        .setSkusList(productList).build();
                client.querySkuDetailsAsync(params, new ProductDetailsListener(payActivity));
            } catch (NullPointerException ignored) {
            }
        }
    }

    /**
     * Вызывается при разрыве соединения с сервисом оплаты.
     */
    @Override
    public void onBillingServiceDisconnected() {

    }
}
