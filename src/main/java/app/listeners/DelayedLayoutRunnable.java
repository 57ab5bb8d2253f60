package app.listeners;

import androidx.fragment.app.FragmentActivity;

import java.util.List;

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
                // Orientation 2 is landscape.
                if (!activity.isFinishing() && activity.getResources().getConfiguration().orientation == 2) {
                    activity.applyLandscapeLayout();
                }
                return;
            }
            default: {
                Message_Activity activity = (Message_Activity) target;
                List<Message_Activity.Message> messages = Message_Activity.messages;
                if (messages != null && activity.messageList != null && !activity.messageListLoad) {
                    messages.clear();
                    activity.messageList.setAdapter(activity.adapter);
                    activity.upOrDown = 0;
                    Message_Activity.MessageLoader.loadMessages(activity.new MessageLoader());
                }
                return;
            }
        }
    }
}
