/*
 * Avatar click for marker comment 2. It plays the click sound and shows the panel for phoneText,
 * using the value the activity holds when clicked.
 */
package app.listeners;

import android.view.View;

import tat.example.ildar.seer.Main_Activity;

public final class MarkerComment2AvatarClickListener implements View.OnClickListener {
    public final Main_Activity mainActivity;

    public MarkerComment2AvatarClickListener(Main_Activity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void onClick(View v) {
        mainActivity.playClickSound();
        mainActivity.showPanel(mainActivity.phoneText);
    }
}
