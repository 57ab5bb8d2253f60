/*
 * A dialog button handler that plays the click sound, stores false under the likeappsuccessful
 * preference key and then closes the dialog.
 */
package app.listeners;

import android.content.SharedPreferences;

import tat.example.ildar.seer.Main_Activity;

public final class DisableLikeSuccessClickListener implements android.content.DialogInterface.OnClickListener {
    public final Main_Activity activity;

    public DisableLikeSuccessClickListener(Main_Activity activity) {
        this.activity = activity;
    }
    @Override
    public final void onClick(android.content.DialogInterface dialog, int which) {
        activity.playSound();
        SharedPreferences.Editor editor = activity.preferences.edit();
        editor.putBoolean("likeappsuccessful", false);
        // apply() changes the in-memory value immediately and writes it to disk in the background.
        editor.apply();
        dialog.cancel();
    }
}
