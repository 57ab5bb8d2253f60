package app.listeners;

import tat.example.ildar.seer.Main_Activity;

/** Posted by PurchasesUpdateListener when no subscription exists: opens the ads gate (isBillingError) and starts the ads bootstrap. */
public final class MainUiUpdateRunnable implements Runnable {
    public final Main_Activity activity;
    public final int kind;

    public MainUiUpdateRunnable(Main_Activity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void run() {
        activity.isBillingError = true;
        activity.startWorkerThread();
    }
}
