package app.listeners;

import android.view.View;

import tat.example.ildar.seer.Main_Activity;

/**
 * Toolbar click: plays the click sound, then opens the profile screen with pendingTag.
 */
public final class MainToolbarClickListener implements View.OnClickListener {
    public final Main_Activity activity;

    public MainToolbarClickListener(Main_Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.playSound();
        activity.openProfileActivity(activity.pendingTag);
    }
}
