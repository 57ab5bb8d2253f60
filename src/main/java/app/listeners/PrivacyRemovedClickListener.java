/*
 * On a dialog click, plays the click sound and resets the stored ad consent status to UNKNOWN.
 * Unless the activity is finishing, it then shows a long centred toast saying the status was
 * removed.
 */
package app.listeners;

import android.content.DialogInterface;
import android.view.WindowManager;
import android.widget.Toast;

import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;

import tat.example.ildar.seer.Privacy_Activity;
import tat.example.ildar.seer.R;

public final class PrivacyRemovedClickListener implements DialogInterface.OnClickListener {
    public final Privacy_Activity activity;

    public PrivacyRemovedClickListener(Privacy_Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        activity.playClickSound();
        ConsentInformation.getInstance(activity).setConsentStatus(ConsentStatus.UNKNOWN, "programmatic");
        String message = activity.getResources().getString(R.string.privacy_status_removed);
        try {
            if (activity.isFinishing()) {
                return;
            }
            Toast toast = Toast.makeText(activity.getApplicationContext(), message, Toast.LENGTH_LONG);
            toast.setGravity(android.view.Gravity.CENTER, 0, 0);
            // A BadTokenException from showing the toast is swallowed, so the consent reset above
            // still stands when the toast cannot appear.
            toast.show();
        } catch (WindowManager.BadTokenException ignored) {
        }
    }
}
