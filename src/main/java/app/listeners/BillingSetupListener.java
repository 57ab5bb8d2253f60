package app.listeners;

import java.util.ArrayList;

import billing.ProductDetailsListener;
import tat.example.ildar.seer.Pay_Activity;

/**
 * Обработчик завершения подключения клиента Google Play Billing.
 * В случае успеха запрашивает активные подписки пользователя и информацию о товарах.
 */
public class BillingSetupListener implements x1.b_2 {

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
    public void a(x1.c_2 billingResult) {
        // Queries run only when billingResult.a is 0. Any other value leaves the screen without
        // purchase or product data.
        if (billingResult.a == 0) {
            // Each query has its own try, so a NullPointerException in the purchase query does not
            // stop the product query.
            try {
                payActivity.billingClient.c("subs", new PurchaseResultHandler(payActivity));
            } catch (NullPointerException ignored) {
            }
            try {
                ArrayList productIds = new ArrayList<>();
                // Only these two ids are requested, although PurchaseResultHandler checks for
                // others as well.
                productIds.add("subs_1_month_dps_1.5x");
                productIds.add("subs_1_year_dps");
                ArrayList productList = new ArrayList<>(productIds);
                com.android.billingclient.api.a_2 client = payActivity.billingClient;
                x1.g_2 params = new x1.g_2();
                params.a = "subs";
                params.b = productList;
                client.d(params, new ProductDetailsListener(payActivity));
            } catch (NullPointerException ignored) {
            }
        }
    }

    /**
     * Вызывается при разрыве соединения с сервисом оплаты.
     */
    @Override
    public void b() {

    }
}
