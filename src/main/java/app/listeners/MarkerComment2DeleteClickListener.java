/*
 * Plays the main screen's sound and opens its delete dialog for phoneText with the tag "2".
 */
package app.listeners;

import android.view.View;

import tat.example.ildar.seer.Main_Activity;

public final class MarkerComment2DeleteClickListener implements View.OnClickListener {
    public final Main_Activity activity;

    public MarkerComment2DeleteClickListener(Main_Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.playSound();
        activity.showDeleteDialog(activity.phoneText, "2");
    }
}
