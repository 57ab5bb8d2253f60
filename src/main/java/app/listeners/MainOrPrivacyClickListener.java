/*
 * Click handler for two screens chosen by kind. Kind 0 plays the main screen's sound and opens the
 * profile for hoursText. Any other kind asks on the privacy screen whether to reset, with OK going
 * to PrivacyRemovedClickListener and Cancel going to ConnectivityDialogClickListener with kind 1.
 */
package app.listeners;

import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import tat.example.ildar.seer.Main_Activity;
import tat.example.ildar.seer.Privacy_Activity;
import tat.example.ildar.seer.R;

public final class MainOrPrivacyClickListener implements View.OnClickListener {
    public final int kind;
    /**
     * The activity is held as Object and cast per kind, so passing an activity of the other type
     * throws ClassCastException on click.
     */
    public final Object activity;

    public MainOrPrivacyClickListener(FragmentActivity fragmentActivity, int kind) {
        this.kind = kind;
        this.activity = fragmentActivity;
    }

    @Override
    public final void onClick(View view) {
        if (kind == 0) {
            Main_Activity main_Activity = (Main_Activity) activity;
            main_Activity.playSound();
            main_Activity.openProfileActivity(main_Activity.hoursText);
        } else {
            final Privacy_Activity privacy_Activity = (Privacy_Activity) activity;
            privacy_Activity.playClickSound();
            AlertDialog.Builder builder = new AlertDialog.Builder(privacy_Activity);
            builder.setTitle(R.string.standart_alert_title);
            // The message string is read through getResources, while the title and buttons pass
            // resource ids.
            builder.setMessage(privacy_Activity.getResources().getString(R.string.reset_privacy_text));
            builder.setPositiveButton(R.string.ok_button_text, new PrivacyRemovedClickListener(privacy_Activity));
            builder.setNegativeButton(R.string.cancel_button_text, new ConnectivityDialogClickListener(privacy_Activity, 1));
            builder.create().show();
        }
    }
}
