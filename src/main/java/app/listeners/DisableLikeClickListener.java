/*
 * A dialog button handler that plays the click sound, stores false under the likeapp preference
 * key and closes the dialog.
 */
package app.listeners;

import android.content.SharedPreferences;

import tat.example.ildar.seer.Main_Activity;

public final class DisableLikeClickListener implements android.content.DialogInterface.OnClickListener {
    public final Main_Activity activity;

    public DisableLikeClickListener(Main_Activity activity) {
        this.activity = activity;
    }
    @Override
    public final void onClick(android.content.DialogInterface dialog, int which) {
        activity.playSound();
        SharedPreferences.Editor editor = activity.preferences.edit();
        editor.putBoolean("likeapp", false);
        // apply() updates the in-memory preferences at once and writes them to disk in the
        // background, so the click is not held up.
        editor.apply();
        dialog.cancel();
    }
}
