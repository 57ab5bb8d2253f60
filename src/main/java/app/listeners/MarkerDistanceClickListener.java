/*
 * Click handler on the main screen whose mode picks the action. Mode 0 only shows the distance
 * toast. Any other mode plays a sound and, when the camera zoom is under 20, zooms the map in one
 * step with an animation and sets isMarkerPlaced, isImagePicked and isPathDrawn; it then calls
 * showAgreementOrStart. A NullPointerException anywhere in that block is swallowed, while a
 * RemoteException from the map delegate surfaces as RuntimeRemoteException.
 */
package app.listeners;

import android.os.RemoteException;
import android.view.View;

import com.google.android.gms.maps.model.RuntimeRemoteException;

import java.util.Objects;

import tat.example.ildar.seer.Main_Activity;
import tat.example.ildar.seer.R;

public final class MarkerDistanceClickListener implements View.OnClickListener {
    public final int mode;
    public final Main_Activity activity;

    public MarkerDistanceClickListener(Main_Activity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (mode) {
            case 0:
                activity.showMessageOnUi(activity.getResources().getString(R.string.toast_distance_for_marker));
                break;
            default:
                try {
                    activity.playSound();
                    // The comparison is strict. At zoom 19.5 the camera zooms in; at exactly 20.0
                    // nothing moves and the flags stay as they were, though showAgreementOrStart
                    // still runs.
                    if (activity.map.getCameraPosition().zoom < 20.0F) {
                        com.google.android.gms.dynamic.IObjectWrapper cameraUpdate;
                        try {
                            cameraUpdate = mapwrapper.CameraUpdateFactory.getDelegate().zoomIn();
                            // A null camera update throws NullPointerException here. The outer catch
                            // swallows it, so none of the flags below change.
                            Objects.requireNonNull(cameraUpdate, "null reference");
                        } catch (RemoteException e) {
                            throw new RuntimeRemoteException(e);
                        }
                        // This flag is set before the animation is requested, so it is already
                        // true if animateCamera then fails.
                        activity.isMarkerPlaced = true;
                        mapwrapper.GoogleMap map = activity.map;
                        mapwrapper.GoogleMap.CancelableCallback callback = activity.cameraMoveListener;
                        try {
                            map.delegate.animateCamera(
                                    cameraUpdate,
                                    callback == null ? null : new mapwrapper.CameraCallbackHolder(callback)
                            );
                        } catch (RemoteException e) {
                            throw new RuntimeRemoteException(e);
                        }
                        // These two flags change only after animateCamera returns. A
                        // RuntimeRemoteException thrown there is not caught in this method, so it
                        // skips them and showAgreementOrStart.
                        activity.isImagePicked = false;
                        activity.isPathDrawn = true;
                    }
                } catch (NullPointerException exception) {
                    // noop
                }

                activity.showAgreementOrStart();
        }
    }
}
