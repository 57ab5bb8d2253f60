package app.listeners;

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
        My_Profile_Activity activity = profileActivity;
        String text = message;
        try {
            if (!activity.isFinishing()) {
                Toast toast = activity.toast;
                if (toast != null) {
                    toast.cancel();
                }
                (activity.toast = Toast.makeText(activity, text, 1)).setGravity(17, 0, 0);
                activity.toast.show();
            }
        } catch (WindowManager.BadTokenException e) {
            // The activity window is no longer valid; the toast is skipped.
        }
    }
}
