/*
 * A Runnable for the main screen that picks its work by mode. Mode 0 clears every map overlay and
 * the activity's marker list, then redraws the cursor marker. Any other mode shows a progress
 * dialog for an image upload. The target is cast per branch, so the mode and the target type must
 * agree.
 */
package app.listeners;

import android.app.ProgressDialog;
import android.os.RemoteException;

import com.google.android.gms.maps.model.RuntimeRemoteException;

import tat.example.ildar.seer.Main_Activity;
import tat.example.ildar.seer.R;

public final class ActivityTaskRunnable2 implements Runnable {
    public final Object target;
    public final int mode;

    public ActivityTaskRunnable2(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }
    @Override
    public final void run() {
        switch (mode) {
            case 0 -> {
                var activity = (Main_Activity) target;
                try {
                    // The map delegate is called directly, so its checked RemoteException is
                    // rewrapped as the unchecked RuntimeRemoteException.
                    activity.map.delegate.clear();
                } catch (RemoteException e) {
                    throw new RuntimeRemoteException(e);
                }
                activity.markers.clear();
                // Resetting the flag before updateCursorMarker lets the cursor marker be added
                // again after the clear.
                activity.cursorMarkerAdded = false;
                activity.updateCursorMarker();
            }
            default -> {
                var loader = (Main_Activity.ImageLoader) target;
                // The new dialog is stored in the loader's field and replaces any earlier
                // reference.
                loader.progressDialog = new ProgressDialog(loader.activity);
                loader.progressDialog.setMessage(loader.activity.getResources().getString(R.string.image_sending));
                loader.progressDialog.show();
            }
        }
    }
}
