package app.listeners;

import android.view.View;

import tat.example.ildar.seer.Message_Activity;

public final class MessageMenuClickListener implements View.OnClickListener {

    public final Message_Activity.Message message;
    public final Message_Activity.MessageAdapter messageHolder;

    public MessageMenuClickListener(Message_Activity.MessageAdapter messageHolder, Message_Activity.Message message) {
        this.messageHolder = messageHolder;
        this.message = message;
    }

    @Override
    public final void onClick(View v) {
        Message_Activity activity = messageHolder.owner;

        activity.playClickSound();
        String ownerId = message.avatarFile;
        String currentDeviceId = activity.computeUserId();
        // message.avatarFile (the author id) must be non-null or this throws. Messages written by this device's id
        // open menu type 1 and all others open type 11, both keyed by messageId.
        if (ownerId.equals(currentDeviceId)) {
            Message_Activity.showMessageMenu(activity, message.messageId, 1);
        } else {
            Message_Activity.showMessageMenu(activity, message.messageId, 11);
        }
    }
}
