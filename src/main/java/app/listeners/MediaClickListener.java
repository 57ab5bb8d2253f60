/*
 * Click handler shared by two screens, chosen by kind. Kind 0 opens the hours panel on the main
 * screen with mode "6". Any other kind starts picking an image on the new-message screen. The
 * target is cast per kind, so it must be the matching activity.
 */
package app.listeners;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import tat.example.ildar.seer.Main_Activity;
import tat.example.ildar.seer.New_Message_Activity;

public final class MediaClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public MediaClickListener(FragmentActivity activity, int kind) {
        this.kind = kind;
        this.target = activity;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 0: {
                Main_Activity activity = (Main_Activity) target;
                activity.playClickSound();
                activity.showPanelWithMode(activity.hoursText, "6");
                return;
            }
            default: {
                New_Message_Activity activity = (New_Message_Activity) target;
                // Permission is requested only when both storage permissions are denied; if either
                // one is granted, the picker opens directly.
                if (ContextCompat.checkSelfPermission(activity, "android.permission.READ_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED
                        && ContextCompat.checkSelfPermission(activity, "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
                    // A finishing activity gets no request, and the click then does nothing.
                    if (!activity.isFinishing()) {
                        ActivityCompat.requestPermissions(activity,
                                new String[]{"android.permission.READ_EXTERNAL_STORAGE",
                                "android.permission.WRITE_EXTERNAL_STORAGE"}, 808);
                    }
                } else {
                    Intent intent = new Intent("android.intent.action.PICK");
                    intent.setType("image/*");
                    // The picked image comes back through the activity's pickImageLauncher, not
                    // through this listener.
                    activity.pickImageLauncher.launch(intent, null);
                }
                return;
            }
        }
    }
}
