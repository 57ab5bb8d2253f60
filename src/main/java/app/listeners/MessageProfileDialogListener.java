/*
 * OK handler for the nickname alert on the message screen. It plays the click sound, sets the
 * activity's reload flag, and opens the profile screen so a nickname can be entered.
 */
package app.listeners;

import android.content.DialogInterface;
import android.content.Intent;

import tat.example.ildar.seer.Message_Activity;
import tat.example.ildar.seer.My_Profile_Activity;

public final class MessageProfileDialogListener implements DialogInterface.OnClickListener {
    public final Message_Activity messageActivity;

    public MessageProfileDialogListener(Message_Activity messageActivity) {
        this.messageActivity = messageActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Message_Activity activity = messageActivity;
        activity.playClickSound();
        activity.reload = true;
        activity.startActivity(new Intent(activity, My_Profile_Activity.class));
    }
}
