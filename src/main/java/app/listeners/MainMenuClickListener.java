package app.listeners;

import android.view.View;

import tat.example.ildar.seer.Main_Activity;

/**
 * Menu click: plays the click sound, then opens the profile screen with emailText.
 */
public final class MainMenuClickListener implements View.OnClickListener {
    public final Main_Activity activity;

    public MainMenuClickListener(Main_Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.playSound();
        activity.openProfileActivity(activity.emailText);
    }
}
