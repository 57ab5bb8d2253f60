package app.listeners;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import tat.example.ildar.seer.Main_Activity;
import tat.example.ildar.seer.R;

/**
 * Handles clicks on the DPS setting row.
 * Toggles the DPS setting, updates the icon and check box and stores it in the preferences.
 */
public final class DpsToggleListener implements View.OnClickListener {

    /**
     * Fields are final, so each listener stays bound to the views and editor it was created with.
     */
    public final Main_Activity activity;
    public final ImageView icon;
    public final CheckBox checkBox;
    public final SharedPreferences.Editor editor;

    public DpsToggleListener(Main_Activity activity, ImageView icon, CheckBox checkBox, SharedPreferences.Editor editor) {
        this.activity = activity;
        this.icon = icon;
        this.checkBox = checkBox;
        this.editor = editor;
    }

    @Override
    public void onClick(View v) {
        activity.playSound();
        // Flips the state. The icon, the activity flag, excludedDpsCategory (0 when on, 40 when off), the
        // check box and the stored "mob_dps" value always change together.
        if (!activity.dpsAlertsEnabled) {
            icon.setBackgroundResource(R.drawable.dps_icon);
            activity.dpsAlertsEnabled = true;
            activity.excludedDpsCategory = 0;
            checkBox.setChecked(true);
            editor.putBoolean("mob_dps", true);
        } else {
            icon.setBackgroundResource(R.drawable.dps_icon_gray);
            activity.dpsAlertsEnabled = false;
            activity.excludedDpsCategory = 40;
            checkBox.setChecked(false);
            editor.putBoolean("mob_dps", false);
        }
        // apply() writes in the background, and any other puts already made on this editor are
        // committed with it.
        editor.apply();
    }
}
