/*
 * Opens the comment screen for one message when its view is tapped. It passes the adapter owner's
 * server number and the message id to Comment_Activity, and sets a flag on the owner first.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import tat.example.ildar.seer.Comment_Activity;
import tat.example.ildar.seer.Message_Activity;

public final class MessageCommentOpenClickListener implements View.OnClickListener {

    public final Message_Activity.Message message;
    public final Message_Activity.MessageAdapter messageHolder;

    public MessageCommentOpenClickListener(Message_Activity.MessageAdapter messageHolder, Message_Activity.Message message) {
        this.messageHolder = messageHolder;
        this.message = message;
    }

    @Override
    public final void onClick(View v) {
        Message_Activity activity = messageHolder.owner;

        activity.playClickSound();
        Intent intent = new Intent(messageHolder.owner, Comment_Activity.class);
        intent.putExtra("server", messageHolder.owner.serverNumber);
        // The id is sent as a String, so the receiving activity must read the extra with
        // getStringExtra, not as an int.
        intent.putExtra("messageId", String.valueOf(message.messageId));
        // reloadLikes is set before startActivity, so the message screen sees the flag when it
        // becomes visible again.
        activity.reloadLikes = true;
        activity.startActivity(intent);
    }
}
