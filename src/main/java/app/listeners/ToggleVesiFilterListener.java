/*
 * Serves as the click listener of the weigh station row in the marker filter dialog.
 * weighStationAlertsEnabled decides the direction of each click, and the icon, box and stored
 * value are set to match it.
 */
package app.listeners;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import tat.example.ildar.seer.Main_Activity;
import tat.example.ildar.seer.R;

/**
 * Filter row toggle for the mob_vesi setting. Each click inverts weighStationAlertsEnabled and keeps the
 * icon, checkbox and preference in step with it.
 */
public final class ToggleVesiFilterListener implements View.OnClickListener {
    public final Main_Activity activity;
    public final ImageView imageView;
    public final CheckBox checkBox;
    public final SharedPreferences.Editor editor;

    public ToggleVesiFilterListener(Main_Activity activity, ImageView imageView, CheckBox checkBox, SharedPreferences.Editor editor) {
        this.activity = activity;
        this.imageView = imageView;
        this.checkBox = checkBox;
        this.editor = editor;
    }

    @Override
    public void onClick(View v) {
        activity.playSound();
        // The branch depends on the activity flag alone. For example, a true flag turns into false
        // with the gray vesi icon, an unchecked box and "mob_vesi" stored as false.
        if (!activity.weighStationAlertsEnabled) {
            imageView.setBackgroundResource(R.drawable.vesi_icon);
            activity.weighStationAlertsEnabled = true;
            checkBox.setChecked(true);
            editor.putBoolean("mob_vesi", true);
        } else {
            imageView.setBackgroundResource(R.drawable.vesi_icon_gray);
            activity.weighStationAlertsEnabled = false;
            checkBox.setChecked(false);
            editor.putBoolean("mob_vesi", false);
        }
        // Each click applies at once through the editor shared by all filter rows, so closing the
        // dialog needs no extra save.
        editor.apply();
    }
}
