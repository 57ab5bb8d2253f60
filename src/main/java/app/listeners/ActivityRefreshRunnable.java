/*
 * Runs deferred refresh work for one of two screens, selected by kind. Kind 0 reloads the main
 * screen's data, and any other value reloads the message screen's liked ids. The target must be
 * the activity type that kind expects, because run casts it.
 */
package app.listeners;

import androidx.fragment.app.FragmentActivity;

import tat.example.ildar.seer.Main_Activity;
import tat.example.ildar.seer.Message_Activity;

public final class ActivityRefreshRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public ActivityRefreshRunnable(FragmentActivity activity, int kind) {
        this.kind = kind;
        this.target = activity;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0: {
                Main_Activity activity = (Main_Activity) target;
                activity.refreshData();
                return;
            }
            default: {
                Message_Activity activity = (Message_Activity) target;
                activity.loadLikedIds();
                return;
            }
        }
    }
}
