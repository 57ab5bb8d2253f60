/*
 * Shows a long toast centred on the new-message screen and cancels the previous one first, so each
 * new message replaces the last instead of waiting behind it.
 */
package app.listeners;

import android.view.Gravity;
import android.view.WindowManager;
import android.widget.Toast;

import tat.example.ildar.seer.New_Message_Activity;

public final class ToastRunnable implements Runnable {
    public final New_Message_Activity activity;
    public final String text;

    public ToastRunnable(New_Message_Activity activity, String text) {
        this.activity = activity;
        this.text = text;
    }
    @Override
    public final void run() {
        try {
            // Nothing is shown once the activity is finishing, and a BadTokenException from a
            // window that is already gone is ignored.
            if (!activity.isFinishing()) {
                if (activity.toast != null) {
                    activity.toast.cancel();
                }
                activity.toast = Toast.makeText(activity, text, Toast.LENGTH_LONG);
                activity.toast.setGravity(Gravity.CENTER, 0, 0);
                activity.toast.show();
            }
        } catch (WindowManager.BadTokenException ignored) {
        }
    }
}
