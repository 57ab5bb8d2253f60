/*
 * Handles clicks for three screens, and the kind given at construction picks the behavior. Kind 0
 * shows a question dialog on the main screen that can't be cancelled. Kind 1 zooms the map out one
 * step, updates the marker and path flags, and then calls showAgreementOrStart. Any other kind
 * closes the image viewer. The target is kept as a plain Object and cast in each branch, so the
 * caller must pass the activity type that matches the kind, or the cast throws ClassCastException.
 */
package app.listeners;

import android.app.Dialog;
import android.os.RemoteException;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.maps.model.RuntimeRemoteException;

import java.util.Objects;

import mapwrapper.CameraCallbackHolder;
import mapwrapper.CameraUpdateFactory;
import mapwrapper.GoogleMap;
import tat.example.ildar.seer.Main_Activity;
import tat.example.ildar.seer.Open_Image_Activity;
import tat.example.ildar.seer.R;

public final class ActionClickListener3 implements View.OnClickListener {
    /**
     * Chooses the branch in onClick: 0 and 1 have their own branches, and every other value falls
     * to the image-viewer branch.
     */
    public final int kind;
    /**
     * The activity the listener acts on. Its runtime type must be Main_Activity for kinds 0 and 1
     * and Open_Image_Activity for any other kind.
     */
    public final Object target;

    public ActionClickListener3(FragmentActivity target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                Main_Activity activity = (Main_Activity) this.target;
                activity.playSound();
                try {
                        // The finishing check avoids building a dialog for an activity that is
                        // being torn down. BadTokenException is still caught because the window
                        // token can go away between this check and show.
                        if (!activity.isFinishing()) {
                            // Hides the action button and marks the question
                            // dialog as shown before it appears.
                            activity.actionButton.setVisibility(View.GONE);
                            activity.questionDialogShown = true;
                            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                            builder.setTitle(R.string.question_title);
                            String string = activity.getResources().getString(R.string.question_message);
                            builder.setMessage(string);
                            builder.setPositiveButton(R.string.ok_button_text, new MainDismissClickListener(activity));
                            builder.setNegativeButton(R.string.cancel_button_text, CancelDialogListener.DISMISS_MAIN);
                            // A second finishing check just before create and show narrows the gap
                            // in which the activity could start finishing after the first check.
                            if (!activity.isFinishing()) {
                                Dialog dialog = builder.create();
                                // With cancelling off, the dialog closes only through its two
                                // buttons: OK goes to MainDismissClickListener and Cancel to
                                // CancelDialogListener.DISMISS_MAIN.
                                dialog.setCancelable(false);
                                dialog.show();
                            }
                        }
                } catch (WindowManager.BadTokenException unused) {
                }
                return;
            case 1:
                Main_Activity activity2 = (Main_Activity) this.target;
                try {
                        activity2.playSound();
                        IObjectWrapper cameraUpdate;
                        try {
                            if (false) {
                                throw new RemoteException();
                            }
                            // A null camera update throws NullPointerException. The outer catch then skips
                            // the animation and the flag changes below, but showAgreementOrStart still
                            // runs.
                            cameraUpdate = CameraUpdateFactory.getDelegate().zoomOut();
                            Objects.requireNonNull(cameraUpdate, "null reference");
                        } catch (RemoteException e) {
                            // RuntimeRemoteException is unchecked and isn't caught in this method,
                            // so a remote failure leaves onClick before showAgreementOrStart runs.
                            throw new RuntimeRemoteException(e);
                        }
                        // Set before the animateCamera call, so it stays true even if that call throws.
                        activity2.isMarkerPlaced = true;
                        GoogleMap map = activity2.map;
                        GoogleMap.CancelableCallback callback = activity2.cameraMoveListener;
                        try {
                            if (false) {
                                throw new RemoteException();
                            }
                            // The callback is wrapped only when the activity has one. A null
                            // cameraMoveListener starts the animation with no completion callback.
                            map.delegate.animateCamera(cameraUpdate, callback == null ? null : new CameraCallbackHolder(callback));
                        } catch (RemoteException e) {
                            throw new RuntimeRemoteException(e);
                        }
                        // These two flags change only after animateCamera returns normally.
                        activity2.isImagePicked = false;
                        activity2.isPathDrawn = true;
                } catch (NullPointerException e) {
                }
                // Runs in every case, whether or not the zoom went through.
                activity2.showAgreementOrStart();
                return;
            default:
                // Plays the viewer's click sound first, then closes the viewer.
                Open_Image_Activity activity3 = (Open_Image_Activity) this.target;
                activity3.playClickSound();
                activity3.finish();
                return;
        }
    }
}
