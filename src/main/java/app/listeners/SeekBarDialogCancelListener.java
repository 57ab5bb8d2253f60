package app.listeners;

import android.content.DialogInterface;

import tat.example.ildar.seer.Message_Activity;

/**
 * Stands in for the absent cancel listener of the radius dialog: lets the dialog appear again.
 */
public final class SeekBarDialogCancelListener implements DialogInterface.OnCancelListener {
    public final Message_Activity activity;

    public SeekBarDialogCancelListener(Message_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        activity.rangeDialogShown = false;
    }
}
