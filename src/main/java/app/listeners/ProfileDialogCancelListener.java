package app.listeners;

import android.content.DialogInterface;

import tat.example.ildar.seer.My_Profile_Activity;

/**
 * Stateless handler that only cancels its dialog, so every dialog can share INSTANCE.
 */
public final class ProfileDialogCancelListener implements DialogInterface.OnClickListener {
    public static final ProfileDialogCancelListener INSTANCE = new ProfileDialogCancelListener();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        int state = My_Profile_Activity.INITIAL_STATE;
        dialog.cancel();
    }
}
