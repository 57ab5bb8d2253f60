/*
 * Shows a long, centred toast on the profile screen, cancelling the previous one so messages
 * replace each other rather than queue. The toast is kept in the activity's toast field, which
 * links successive runs.
 */
package app.listeners;

import android.view.Gravity;
import android.view.WindowManager;
import android.widget.Toast;

import tat.example.ildar.seer.My_Profile_Activity;

public final class ShowToastRunnable implements Runnable {
    public final My_Profile_Activity profileActivity;
    public final String message;

    public ShowToastRunnable(My_Profile_Activity profileActivity, String message) {
        this.profileActivity = profileActivity;
        this.message = message;
    }

    @Override
    public void run() {
        try {
            // A finishing activity gets no toast, and a window that is already gone is caught
            // below.
            if (!profileActivity.isFinishing()) {
                if (profileActivity.toast != null) {
                    profileActivity.toast.cancel();
                }
                (profileActivity.toast = Toast.makeText(profileActivity, message, Toast.LENGTH_LONG)).setGravity(Gravity.CENTER, 0, 0);
                profileActivity.toast.show();
            }
        } catch (WindowManager.BadTokenException e) {
            // The activity window is no longer valid; the toast is skipped.
        }
    }
}
