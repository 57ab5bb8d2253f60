/*
 * Delete click for marker comment 1. It plays the sound and opens the delete dialog for noteText
 * with tag "1"; noteText is read at click time.
 */
package app.listeners;

import tat.example.ildar.seer.Main_Activity;

public final class MarkerComment1DeleteClickListener implements android.view.View.OnClickListener {
    public final Main_Activity activity;

    public MarkerComment1DeleteClickListener(Main_Activity activity) {
        this.activity = activity;
    }
    @Override
    public final void onClick(android.view.View view) {
        activity.playSound();
        activity.showDeleteDialog(activity.noteText, "1");
    }
}
