/*
 * Shows an alert with the standard title, the no-network message and a single OK button. Nothing
 * is shown if the activity is already finishing.
 */
package app.listeners;

import androidx.appcompat.app.AlertDialog;

import tat.example.ildar.seer.Main_Activity;
import tat.example.ildar.seer.R;

/** No-network dialog posted by SettingsInitTask; its OK button (ConnectivityDialogClickListener kind 0) opens the connectivity settings. */
public final class NoNetworkDialogRunnable implements Runnable {
    public final Main_Activity activity;
    public final int kind;

    public NoNetworkDialogRunnable(Main_Activity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void run() {
        // The check keeps a dialog from being attached to the window of a closing screen.
        if (!activity.isFinishing()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle(R.string.standart_alert_title);
            builder.setMessage(R.string.toast_not_network);
            // Kind 0 selects the click listener's connectivity-settings action.
            builder.setPositiveButton(R.string.ok_button_text, new ConnectivityDialogClickListener(activity, 0));
            builder.create().show();
        }
    }
}
