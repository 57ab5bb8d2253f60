package app.listeners;

import android.view.View;

import tat.example.ildar.seer.Main_Activity;

/**
 * Menu click: plays the click sound, then opens the profile screen with emailText.
 */
public final class MainMenuClickListener implements View.OnClickListener {
    public final Main_Activity activity;

    public MainMenuClickListener(Main_Activity main_Activity) {
        this.activity = main_Activity;
    }

    @Override
    public final void onClick(View view) {
        Main_Activity main_Activity = this.activity;
        int i = Main_Activity.ZERO_INDEX;
        main_Activity.playSound();
        main_Activity.openProfileActivity(main_Activity.emailText);
    }
}
