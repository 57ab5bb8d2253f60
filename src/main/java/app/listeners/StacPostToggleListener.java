/*
 * Flips postAlertsEnabled on each click after a sound, and sets the icon, excludedCategoryA, the
 * checkbox and the "stac_post" preference to match the new state. The preference goes through the
 * editor supplied by the caller and is applied once after either branch.
 */
package app.listeners;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import tat.example.ildar.seer.Main_Activity;
import tat.example.ildar.seer.R;

/**
 * Toggles the post alert, changing the icon, postAlertsEnabled, excludedCategoryA, the checkbox and the
 * "stac_post" preference together.
 */
public final class StacPostToggleListener implements View.OnClickListener {
    public final Main_Activity activity;
    public final ImageView icon;
    public final CheckBox checkBox;
    public final SharedPreferences.Editor editor;

    public StacPostToggleListener(
            Main_Activity activity,
            ImageView icon,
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
        final int MAX_CATEGORY_A = 9;
        final int NO_CATEGORY_A = 0;
        activity.playSound();
        // The branch depends only on the current flag, so two clicks return every field, and the
        // stored preference, to where they started.
        if (!activity.postAlertsEnabled) {
            icon.setBackgroundResource(R.drawable.post_icon);
            activity.postAlertsEnabled = true;
            // 0 while on and 9 while off, so posts are left out of the nearby list.
            activity.excludedCategoryA = NO_CATEGORY_A;
            checkBox.setChecked(true);
            editor.putBoolean("stac_post", true);
        }
        else {
            icon.setBackgroundResource(R.drawable.post_icon_gray);
            activity.postAlertsEnabled = false;
            activity.excludedCategoryA = MAX_CATEGORY_A;
            checkBox.setChecked(false);
            editor.putBoolean("stac_post", false);
        }
        // apply() saves asynchronously and also commits any other edits pending on the caller's
        // editor.
        editor.apply();
    }
}
