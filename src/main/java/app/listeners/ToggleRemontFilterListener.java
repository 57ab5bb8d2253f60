/*
 * Serves as the click listener of the roadworks row in the marker filter dialog. The activity flag
 * decides which way each click goes, so the row's view state always follows that flag.
 */
package app.listeners;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import tat.example.ildar.seer.Main_Activity;
import tat.example.ildar.seer.R;

/**
 * Filter row toggle for the mob_remont setting. Each click inverts roadworksAlertsEnabled along with
 * the icon, checkbox and stored value.
 */
public final class ToggleRemontFilterListener implements View.OnClickListener {
    public final Main_Activity activity;
    public final ImageView imageView;
    public final CheckBox checkBox;
    public final SharedPreferences.Editor editor;

    public ToggleRemontFilterListener(Main_Activity activity, ImageView imageView, CheckBox checkBox, SharedPreferences.Editor editor) {
        this.activity = activity;
        this.imageView = imageView;
        this.checkBox = checkBox;
        this.editor = editor;
    }

    @Override
    public void onClick(View v) {
        activity.playSound();
        // The flag, not checkBox.isChecked(), picks the branch. For example, with the flag false a
        // click sets the coloured icon, a true flag, a checked box and a stored true.
        if (!activity.roadworksAlertsEnabled) {
            imageView.setBackgroundResource(R.drawable.remont_icon);
            activity.roadworksAlertsEnabled = true;
            checkBox.setChecked(true);
            editor.putBoolean("mob_remont", true);
        } else {
            imageView.setBackgroundResource(R.drawable.remont_icon_gray);
            activity.roadworksAlertsEnabled = false;
            checkBox.setChecked(false);
            editor.putBoolean("mob_remont", false);
        }
        // apply runs on every click, so each change is saved at once through the editor this
        // listener shares with the other filter rows.
        editor.apply();
    }
}
