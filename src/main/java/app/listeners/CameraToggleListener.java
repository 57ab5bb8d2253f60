package app.listeners;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import tat.example.ildar.seer.Main_Activity;
import tat.example.ildar.seer.R;

/**
 * Handles clicks on camera alert preference row.
 */
public final class CameraToggleListener implements View.OnClickListener {

    public final Main_Activity activity;
    public final ImageView icon;
    public final CheckBox checkBox;
    public final SharedPreferences.Editor editor;

    public CameraToggleListener(Main_Activity activity, ImageView icon, CheckBox checkBox, SharedPreferences.Editor editor) {
        this.activity = activity;
        this.icon = icon;
        this.checkBox = checkBox;
        this.editor = editor;
    }

    @Override
    public void onClick(View v) {
        activity.playSound();
        // Same flip as DPS. Enabling sets excludedCategoryB to 0, disabling sets it to 30 (mobile
        // cameras left out of the nearby list), and "mob_camera" always matches the check box.
        if (!activity.mobileCameraAlertsEnabled) {
            icon.setBackgroundResource(R.drawable.mobil_icon);
            activity.mobileCameraAlertsEnabled = true;
            activity.excludedCategoryB = 0;
            checkBox.setChecked(true);
            editor.putBoolean("mob_camera", true);
        } else {
            icon.setBackgroundResource(R.drawable.mobil_icon_gray);
            activity.mobileCameraAlertsEnabled = false;
            activity.excludedCategoryB = 30;
            checkBox.setChecked(false);
            editor.putBoolean("mob_camera", false);
        }
        // apply() writes in the background and also commits any other puts pending on this editor.
        editor.apply();
    }
}
