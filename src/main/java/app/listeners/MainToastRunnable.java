/*
 * Shows message as a long, centred toast on Main_Activity. It first cancels any toast still held
 * in activity.toast, so only the newest is visible, and clears pendingMessage after showing.
 */
package app.listeners;

import android.view.Gravity;
import android.view.WindowManager;
import android.widget.Toast;

import tat.example.ildar.seer.Main_Activity;

public final class MainToastRunnable implements Runnable {
    public final Main_Activity activity;
    public final String message;

    public MainToastRunnable(Main_Activity activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void run() {
        try {
            // While the activity is finishing nothing is shown and pendingMessage keeps its text,
            // as it also does when show throws BadTokenException.
            if (!activity.isFinishing()) {
                Toast previous = activity.toast;
                if (previous != null) {
                    previous.cancel();
                }
                (activity.toast = Toast.makeText(activity, message, Toast.LENGTH_LONG)).setGravity(Gravity.CENTER, 0, 0);
                activity.toast.show();
                activity.pendingMessage = "";
            }
        } catch (WindowManager.BadTokenException e) {
            // the activity window is already gone
        }
    }
}
