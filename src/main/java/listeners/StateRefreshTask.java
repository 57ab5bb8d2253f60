package listeners;

import tat.example.ildar.seer.Main_Activity;

/**
 * Started by Main_Activity.onResume next to SettingsInitTask. Its body is empty, so it does nothing.
 */
public final class StateRefreshTask implements Runnable {
    public final Main_Activity activity;

    public StateRefreshTask(Main_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
    }
}
