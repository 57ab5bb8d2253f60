/*
 * Keeps at most one toast alive per activity through its shared toast field, and shows nothing
 * once the activity is finishing.
 */
package listeners;

import android.view.Gravity;
import android.view.WindowManager;
import android.widget.Toast;

import tat.example.ildar.seer.Other_Profile_Activity;

/** Shows the text as a long toast centred on screen, replacing the toast this activity showed last. */
public final class ToastTask implements Runnable {
    public final Other_Profile_Activity activity;
    public final String text;
    public final int kind;

    public ToastTask(Other_Profile_Activity activity, String text, int kind) {
        this.activity = activity;
        this.text = text;
        this.kind = kind;
    }

    @Override
    public final void run() {
        try {
            // BadTokenException, raised when the activity's window is already gone, is swallowed
            // below.
            if (!activity.isFinishing()) {
                if (activity.toast != null) {
                    activity.toast.cancel();
                }
                // Stored back on the activity so the next ToastTask can cancel it. This creates a
                // view, so it has to run on the UI thread.
                activity.toast = Toast.makeText(activity, text, Toast.LENGTH_LONG);
                activity.toast.setGravity(Gravity.CENTER, 0, 0);
                activity.toast.show();
            }
        } catch (WindowManager.BadTokenException ignored) {
        }
    }
}
