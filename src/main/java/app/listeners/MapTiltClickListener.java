/*
 * Two click actions on the main map screen, chosen by mode. Mode 0 moves or resets the camera
 * depending on isFirstFix, stores the matching "maptilt" preference, and then calls
 * showAgreementOrStart. Any other mode plays a sound and opens the delete dialog with categoryText
 * and the code "9".
 */
package app.listeners;

import android.view.View;

import tat.example.ildar.seer.Main_Activity;

public final class MapTiltClickListener implements View.OnClickListener {
    public final int mode;
    public final Main_Activity activity;

    public MapTiltClickListener(Main_Activity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (mode) {
            case 0:
                activity.playSound();
                // The stored flag mirrors the branch taken: true after moving to the current
                // position, false after resetting the camera target. apply() writes it
                // asynchronously.
                if (!activity.isFirstFix) {
                    activity.moveToCurrentPosition();
                    activity.preferences.edit()
                            .putBoolean("maptilt", true)
                            .apply();
                } else {
                    activity.resetCameraTarget();
                    activity.preferences.edit()
                            .putBoolean("maptilt", false)
                            .apply();
                }
                activity.showAgreementOrStart();
                break;
            default:
                activity.playSound();
                activity.showDeleteDialog(activity.categoryText, "9");
        }
    }
}
