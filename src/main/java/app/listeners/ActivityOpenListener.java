/*
 * Opens another screen on click, and kind decides what first and second hold. Kind 0 closes a
 * dialog shown over a Comment_Activity and starts the terms screen. Any other kind opens
 * Comment_Activity for one message row of a MessageAdapter.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import tat.example.ildar.seer.Comment_Activity;
import tat.example.ildar.seer.Message_Activity;
import tat.example.ildar.seer.Terms_Of_Use_Activity;

public final class ActivityOpenListener implements View.OnClickListener {
    public final int kind;
    public final Object first;
    public final Object second;

    public ActivityOpenListener(Object first, Object second, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public void onClick(View v) {
        // The casts below require first and second to match kind; a mismatched pair throws
        // ClassCastException when the view is clicked.
        switch (kind) {
            case 0: {
                final Comment_Activity activity = (Comment_Activity) first;
                AlertDialog dialog = (AlertDialog) second;
                dialog.dismiss();
                // showTermsOnResume is set before leaving, so it is already true when the terms screen
                // starts.
                activity.showTermsOnResume = true;
                activity.startActivity(new Intent(activity, Terms_Of_Use_Activity.class));
                return;
            }
            default: {
                final Message_Activity.MessageAdapter adapter = (Message_Activity.MessageAdapter) first;
                final Message_Activity.Message item = (Message_Activity.Message) second;
                adapter.activity.playClickSound();
                Intent intent = new Intent(adapter.activity, Comment_Activity.class);
                intent.putExtra("server", adapter.activity.serverNumber);
                // The id goes into the intent as a String extra under "messageId", next to the
                // "server" value taken from the list activity.
                intent.putExtra("messageId", String.valueOf(item.messageId));
                // reloadLikes is set before the comment screen starts, so it is already true when
                // control leaves the list screen.
                adapter.activity.reloadLikes = true;
                adapter.activity.startActivity(intent);
                return;
            }
        }
    }
}
