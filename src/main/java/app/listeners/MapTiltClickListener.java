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
                Main_Activity act = activity;
                act.playSound();
                // With no first fix yet, this moves to the current position and stores
                // maptilt=true. Otherwise it resets the camera target and stores false.
                if (!act.isFirstFix) {
                    act.moveToCurrentPosition();
                    act.preferences.edit()
                            .putBoolean("maptilt", true)
                            .apply();
                } else {
                    act.resetCameraTarget();
                    act.preferences.edit()
                            .putBoolean("maptilt", false)
                            .apply();
                }
                // Runs after either branch, once the preference is written.
                act.showAgreementOrStart();
                break;
            default:
                // Any mode other than 0 opens the delete dialog for categoryText with code "9".
                act = activity;
                act.playSound();
                act.showDeleteDialog(act.categoryText, "9");
        }
    }
}
