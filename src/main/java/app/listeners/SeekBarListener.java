/*
 * Applies seek bar moves on the message screen. Every change is copied into radius. Premium users
 * get the list reloaded when the value differs from sortMode. Non-premium users are held at
 * position 2 and shown a premium offer dialog, which doesn't open again while rangeDialogShown is
 * true.
 */
package app.listeners;

import android.widget.SeekBar;

import androidx.appcompat.app.AlertDialog;

import tat.example.ildar.seer.Message_Activity;
import tat.example.ildar.seer.R;

public class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final Message_Activity activity;

    public SeekBarListener(Message_Activity activity) {
        this.activity = activity;
    }
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // radius gets the raw value first, even for a non-premium move that is then reset to 2.
        activity.radius = progress;
        if (seekBar != null) {
            if (activity.isPremium) {
                int i = activity.sortMode;
                // The list is reloaded only when the value actually changes.
                if (i != progress) {
                    activity.sortMode = progress;
                    activity.reloadList();
                }
            } else if (progress != 2) {
                // setProgress calls this listener again with 2. That call only sets radius to 2,
                // and the progress check stops any further work.
                seekBar.setProgress(2);
                // The flag keeps a second dialog from opening. DialogActionListener2 kind 1 clears
                // it when the rewarded-ad button is pressed.
                if (!activity.rangeDialogShown) {
                    AlertDialog.Builder k = new AlertDialog.Builder(activity);
                    k.setTitle(R.string.title_premium_text);
                    k.setMessage(R.string.blocked_all_diapasone_new);
                    k.setPositiveButton(R.string.button_activate_premium, new CommentSendDialogListener(activity, 1));
                    k.setNegativeButton(R.string.button_show_rewarded_ads, new DialogActionListener2(activity, 1));
                    SeekBarDialogCancelListener cancelListener = new SeekBarDialogCancelListener(activity);
                    k.setOnCancelListener(cancelListener);
                    k.create().show();
                    activity.rangeDialogShown = true;
                }
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Пусто
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Пусто
    }
}
