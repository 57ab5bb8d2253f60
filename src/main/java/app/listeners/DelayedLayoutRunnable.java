/*
 * Deferred layout or reload work, picked by kind. Kind 0 applies the landscape layout on the main
 * screen, and any other kind restarts the message list from empty. run casts the target to the
 * activity that kind names.
 */
package app.listeners;

import android.content.res.Configuration;

import androidx.fragment.app.FragmentActivity;

import tat.example.ildar.seer.Main_Activity;
import tat.example.ildar.seer.Message_Activity;

public final class DelayedLayoutRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public DelayedLayoutRunnable(FragmentActivity activity, int kind) {
        this.kind = kind;
        this.target = activity;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0: {
                Main_Activity activity = (Main_Activity) target;
                // Orientation is read when the runnable runs, not when it was posted, and a
                // finishing activity is skipped.
                if (!activity.isFinishing() && activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    activity.applyLandscapeLayout();
                }
                return;
            }
            default: {
                Message_Activity activity = (Message_Activity) target;
                // Skipped while messageListLoad is set, so a load that is already running is not
                // restarted.
                if (Message_Activity.messages != null && activity.messageList != null && !activity.messageListLoad) {
                    Message_Activity.messages.clear();
                    activity.messageList.setAdapter(activity.adapter);
                    activity.upOrDown = 0;
                    Message_Activity.MessageLoader.loadMessages(activity.new MessageLoader());
                }
                return;
            }
        }
    }
}
