package app.listeners;

import android.view.WindowManager;
import android.widget.Toast;

import java.util.List;

import tat.example.ildar.seer.Message_Activity;

/**
 * Shows the text as a long toast centred on screen, replacing the toast this activity showed last.
 */
public final class ToastRunnable2 implements Runnable {
    public final Message_Activity activity;
    public final String text;

    public ToastRunnable2(Message_Activity activity, String text) {
        this.activity = activity;
        this.text = text;
    }

    @Override
    public final void run() {
        List<Message_Activity.Message> list = Message_Activity.messages;
        try {
            if (!activity.isFinishing()) {
                Toast toast = activity.currentToast;
                // Cancel first so that rapid calls don't queue several toasts behind each other.
                if (toast != null) {
                    toast.cancel();
                }
                (activity.currentToast = Toast.makeText(activity, text, 1)).setGravity(17, 0, 0);
                activity.currentToast.show();
            }
        } catch (WindowManager.BadTokenException e) {}
    }
}
