/*
 * Closes a main-screen dialog with a click sound and clears routeDialogActive, so the main screen
 * no longer treats its route dialog as open.
 */
package app.listeners;

import android.content.DialogInterface;

import tat.example.ildar.seer.Main_Activity;

public final class MainDialogDismissListener implements DialogInterface.OnClickListener {
    public final Main_Activity mainActivity;

    public MainDialogDismissListener(Main_Activity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        mainActivity.playClickSound();
        dialog.cancel();
        mainActivity.routeDialogActive = false;
    }
}
