/*
 * Opens the profile of a message's sender on click. It plays the click sound, sets reloadBlocked
 * on the adapter's Message_Activity, then calls the static openProfile with the sender's numeric
 * userId turned into a string. reloadBlocked is always set before the profile opens.
 */
package app.listeners;

import android.view.View;

import tat.example.ildar.seer.Message_Activity;

public final class MessageItemActionListener implements View.OnClickListener {
    public final Message_Activity.MessageAdapter holder;
    public final Message_Activity.Message item;

    public MessageItemActionListener(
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
