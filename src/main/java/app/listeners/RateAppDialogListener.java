/*
 * Positive-button handler shared by two screens, chosen by kind. Kind 0 stores the
 * likeappsuccessful flag in preferences and opens the app's store page. Any other kind plays the
 * click sound and closes the dialog on Tech_Activity. The target is cast per kind.
 */
package app.listeners;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import androidx.fragment.app.FragmentActivity;

import tat.example.ildar.seer.Main_Activity;
import tat.example.ildar.seer.Tech_Activity;

public final class RateAppDialogListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final Object target;

    public RateAppDialogListener(FragmentActivity activity, int kind) {
        this.kind = kind;
        this.target = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 0: {
                Main_Activity activity = (Main_Activity) target;
                activity.playClickSound();
                SharedPreferences.Editor editor = activity.preferences.edit();
                editor.putBoolean("likeappsuccessful", true);
                // apply updates the in-memory preferences at once and writes them to disk in the
                // background, so the flag is visible before the store page opens.
                editor.apply();
                Intent intent = new Intent("android.intent.action.VIEW");
                intent.setData(Uri.parse("market://details?id=tat.example.sample.seer"));
                activity.startActivity(intent);
                dialog.cancel();
                return;
            }
            default: {
                Tech_Activity activity = (Tech_Activity) target;
                activity.playClickSound();
                dialog.cancel();
                return;
            }
        }
    }
}
