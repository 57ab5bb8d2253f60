/*
 * Toggles the alerts tied to cameraAlertsEnabled on the main screen. Each click plays a sound and
 * flips the flag, keeping the icon, excludedTypesUpTo, the checkbox and the "stac_markers"
 * preference in step with the new value. The preference is written through the editor passed in,
 * which is applied once after either branch.
 */
package app.listeners;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import tat.example.ildar.seer.Main_Activity;
import tat.example.ildar.seer.R;

public final class StacMarkersToggleListener implements View.OnClickListener {
    public final Main_Activity activity;
    public final ImageView icon;
    public final CheckBox checkBox;
    public final SharedPreferences.Editor editor;

    public StacMarkersToggleListener(
            Main_Activity activity, ImageView icon,
            CheckBox checkBox,
            SharedPreferences.Editor editor
    ) {
        this.activity = activity;
        this.icon = icon;
        this.checkBox = checkBox;
        this.editor = editor;
    }

    @Override
    public void onClick(View v) {
        activity.playSound();
        if (!activity.cameraAlertsEnabled) {
            icon.setBackgroundResource(R.drawable.stac_icon);
            activity.cameraAlertsEnabled = true;
            // 0 while enabled; 19 when disabled leaves the stationary types out of the nearby list.
            activity.excludedTypesUpTo = 0;
            checkBox.setChecked(true);
            editor.putBoolean("stac_markers", true);
        }
        else {
            icon.setBackgroundResource(R.drawable.stac_icon_gray);
            activity.cameraAlertsEnabled = false;
            activity.excludedTypesUpTo = 19;
            checkBox.setChecked(false);
            editor.putBoolean("stac_markers", false);
        }
        // apply() commits asynchronously and also commits any other edits still pending on this
        // shared editor.
        editor.apply();
    }
}
