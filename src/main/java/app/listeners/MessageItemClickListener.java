/*
 * Plays the click sound, sets reloadBlocked to true on the adapter's Message_Activity, and opens
 * the profile for the item's userId, converted with String.valueOf. It does exactly what
 * MessageItemActionListener does, and the message item is fixed when the listener is built.
 */
package app.listeners;

import android.view.View;

import tat.example.ildar.seer.Message_Activity;

public final class MessageItemClickListener implements View.OnClickListener {
    public final Message_Activity.MessageAdapter holder;
    public final Message_Activity.Message item;

    public MessageItemClickListener(
            Message_Activity.MessageAdapter holder,
            Message_Activity.Message item
    ) {
        this.holder = holder;
        this.item = item;
    }

    @Override
    public void onClick(View v) {

        Message_Activity act = holder.activity;

        act.playClickSound();
        holder.activity.reloadBlocked = true;
        Message_Activity.openProfile(holder.activity, String.valueOf(item.userId));
    }
}
