package app.listeners;

import android.view.View;

import tat.example.ildar.seer.Main_Activity;

/**
 * Comment 4 avatar click: plays the click sound, then opens the profile screen with pendingTag.
 */
public final class MarkerComment4AvatarClickListener implements View.OnClickListener {
    public final Main_Activity activity;

    public MarkerComment4AvatarClickListener(Main_Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.playSound();
        activity.openProfileActivity(activity.pendingTag);
    }
}
