package app.listeners;

import tat.example.ildar.seer.Main_Activity;

/** Posted by PurchasesUpdateListener when a subscription exists: the subscriber gets no ads. */
public final class MainUiRunnable implements Runnable {
    public final Main_Activity activity;
    public final int kind;

    public MainUiRunnable(Main_Activity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void run() {
        activity.isBillingError = false;
        activity.hideAds();
    }
}
