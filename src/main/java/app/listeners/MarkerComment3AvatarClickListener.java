/*
 * Avatar click for marker comment 3. It plays the click sound and shows the panel for
 * addressText2, using the value the activity holds when clicked.
 */
package app.listeners;

import android.view.View;

import tat.example.ildar.seer.Main_Activity;

public final class MarkerComment3AvatarClickListener implements View.OnClickListener {
    public final Main_Activity mainActivity;

    public MarkerComment3AvatarClickListener(Main_Activity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void onClick(View v) {
        mainActivity.playClickSound();
        mainActivity.showPanel(mainActivity.addressText2);
    }
}
