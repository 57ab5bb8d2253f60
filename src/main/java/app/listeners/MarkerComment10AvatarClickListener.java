/*
 * Avatar click for marker comment 10. It plays the sound and opens the profile screen for
 * descriptionText, which is read at click time.
 */
package app.listeners;

import tat.example.ildar.seer.Main_Activity;

public final class MarkerComment10AvatarClickListener implements android.view.View.OnClickListener {
    public final Main_Activity activity;

    public MarkerComment10AvatarClickListener(Main_Activity activity) {
        this.activity = activity;
    }
    @Override
    public final void onClick(android.view.View view) {
        activity.playSound();
        activity.openProfileActivity(activity.descriptionText);
    }
}
