/*
 * Author click for marker comment 7. priceText is read from the activity on each click, so the
 * latest value is used, not the one present at construction.
 */
package app.listeners;

import android.view.View;

import tat.example.ildar.seer.Main_Activity;

/**
 * Plays the sound, then calls openProfileActivity with the activity's priceText.
 */
public final class MarkerComment7AuthorClickListener implements View.OnClickListener {
    public final Main_Activity activity;

    public MarkerComment7AuthorClickListener(Main_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.playSound();
        activity.openProfileActivity(activity.priceText);
    }
}
