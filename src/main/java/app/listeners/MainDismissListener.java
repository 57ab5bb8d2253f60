/*
 * Calls drawMarkersWhenReady on its Main_Activity whenever a dialog it is set on closes, for
 * example the marker filter dialog.
 */
package app.listeners;

import android.content.DialogInterface;

import tat.example.ildar.seer.Main_Activity;

public final class MainDismissListener implements DialogInterface.OnDismissListener {
    public final Main_Activity activity;

    public MainDismissListener(Main_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        this.activity.drawMarkersWhenReady();
    }
}
