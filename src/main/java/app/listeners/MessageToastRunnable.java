/*
 * Shows text as a long, centered toast on the message screen. It first cancels the toast it showed
 * last time, so new messages replace old ones instead of queuing behind them.
 */
package app.listeners;

import android.view.Gravity;
import android.view.WindowManager;
import android.widget.Toast;

import tat.example.ildar.seer.Message_Activity;

public final class MessageToastRunnable implements Runnable {
    public final Message_Activity activity;
    public final String text;

    public MessageToastRunnable(Message_Activity activity, String text) {
        this.activity = activity;
        this.text = text;
    }

    @Override
    public final void run() {
        // A window error while the activity is closing is caught and ignored, so no toast is
        // shown.
        try {
            if (!activity.isFinishing()) {
                // currentToast holds the last toast shown, so it can be stopped before the new one
                // replaces it.
                if (activity.currentToast != null) {
                    activity.currentToast.cancel();
                }
                (activity.currentToast = Toast.makeText(activity, text, Toast.LENGTH_LONG)).setGravity(Gravity.CENTER, 0, 0);
                activity.currentToast.show();
            }
        } catch (WindowManager.BadTokenException e) {}
    }
}
