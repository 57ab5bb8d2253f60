package app.listeners;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import tat.example.ildar.seer.Main_Activity;
import tat.example.ildar.seer.R;

/**
 * Переключает настройку "mob_text": меняет иконку, состояние чекбокса и сохраняет значение.
 */
public final class MobTextToggleListener implements View.OnClickListener {

    public final Main_Activity mainActivity;
    public final ImageView iconView;
    public final CheckBox checkBox;
    public final SharedPreferences.Editor editor;

    public MobTextToggleListener(final Main_Activity mainActivity, final ImageView iconView, final CheckBox checkBox, final SharedPreferences.Editor editor) {
        this.mainActivity = mainActivity;
        this.iconView = iconView;
        this.checkBox = checkBox;
        this.editor = editor;
    }

    @Override
    public final void onClick(View view) {
        mainActivity.playSound();
        // textAlertsEnabled holds the current "mob_text" state here. Each click flips it and keeps
        // the icon, checkbox and stored value in step.
        if (!mainActivity.textAlertsEnabled) {
            iconView.setBackgroundResource(R.drawable.txt_icon);
            mainActivity.textAlertsEnabled = true;
            checkBox.setChecked(true);
            editor.putBoolean("mob_text", true);
        } else {
            iconView.setBackgroundResource(R.drawable.txt_icon_gray);
            mainActivity.textAlertsEnabled = false;
            checkBox.setChecked(false);
            editor.putBoolean("mob_text", false);
        }
        // One apply() covers both branches. The editor passed in is reused on every click.
        editor.apply();
    }
}
