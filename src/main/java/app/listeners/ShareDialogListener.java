/*
 * When the dialog button is pressed and the main screen isn't finishing, plays the sound, stores
 * "tellfriends" as true, and opens a plain-text send intent whose text is the share message and
 * link joined by a space.
 */
package app.listeners;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;

import tat.example.ildar.seer.Main_Activity;
import tat.example.ildar.seer.R;

public final class ShareDialogListener implements DialogInterface.OnClickListener {
    public final Main_Activity activity;

    public ShareDialogListener(Main_Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        if (!activity.isFinishing()) {
            activity.playSound();
            SharedPreferences.Editor edit = activity.preferences.edit();
            // The flag is saved before the send starts, so it stays set even if the user backs out
            // of the share.
            edit.putBoolean("tellfriends", true);
            edit.apply();
            Intent intent = new Intent();
            intent.setAction("android.intent.action.SEND");
            intent.putExtra("android.intent.extra.TEXT", activity.getResources().getString(R.string.tell_message_text) + " " + activity.getResources().getString(R.string.url_tell_friends));
            intent.setType("text/plain");
            // Started directly with no chooser, so startActivity throws ActivityNotFoundException
            // if no app handles a text/plain send.
            activity.startActivity(intent);
        }
    }
}
