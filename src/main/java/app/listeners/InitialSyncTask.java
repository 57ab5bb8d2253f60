package app.listeners;

import tat.example.ildar.seer.Main_Activity;

/**
 * Started once by Main_Activity.processLocation behind the ads gates, next to MainActivityTask(0). Its body
 * is empty, so it does nothing.
 */
public final class InitialSyncTask implements Runnable {
    public final Main_Activity activity;
    public final int mode;

    public InitialSyncTask(Main_Activity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void run() {
    }
}
