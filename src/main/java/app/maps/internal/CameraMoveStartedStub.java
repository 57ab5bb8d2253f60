/*
 * Binder stub that receives camera-move-started events from the maps service and updates the main
 * activity's map state. The concrete object must be a CameraMoveListenerHolder whose listener is a
 * RemoteConfigAndCameraMoveListener, since that chain is how it reaches the activity. On each
 * event it may take the activity out of following mode and records the rounded camera target. When
 * the target has moved more than 35000 from the last reference point, it requests markers and a
 * user count there and moves the reference point.
 */
package app.maps.internal;

import android.os.Parcel;

import app.listeners.RemoteConfigAndCameraMoveListener;
import mapwrapper.CameraMoveListenerHolder;
import rpc.RpcStub;
import tat.example.ildar.seer.Main_Activity;
import tat.example.ildar.seer.R;

public abstract class CameraMoveStartedStub extends RpcStub implements CameraMoveStartedListener {

    public CameraMoveStartedStub() {
        super("com.google.android.gms.maps.internal.IOnCameraMoveStartedListener");
    }

    @Override
    public final boolean dispatchTransaction(int code, Parcel in, Parcel out, int flags) {
        if (code == 1) {
            int reason = in.readInt();
            Main_Activity activity = ((RemoteConfigAndCameraMoveListener) ((CameraMoveListenerHolder) this).listener).activity;
            try {
                // Reason 1 leaves following mode unless followMode is already 1; the branch ends
                // with followMode at 2, auto-centering off and the location button shown disabled.
                if (reason == 1) {
                    if (activity.followMode != 1) {
                        activity.isCancelled = true;
                        activity.followMode = 1;
                        activity.locationButton.setBackgroundResource(R.drawable.location_disable);
                        activity.isAutoCenter = false;
                        activity.followMode = 2;
                        activity.hideTicks = 0;
                    }
                }
                if (activity.hasGeoPoint) {
                    activity.hasGeoPoint = false;
                    activity.tabIndex = 1;
                }
                // Rounded to five decimals: 55.7963214 becomes 5579632.14, which rounds to 5579632
                // and then gives 55.79632. The rounded longitude goes into previousLatitude on the
                // next line.
                activity.lastLatitude = Math.round(activity.map.getCameraPosition().target.latitude * 100000.0) / 100000.0;
                activity.previousLatitude = Math.round(activity.map.getCameraPosition().target.longitude * 100000.0) / 100000.0;
                // A zero mapLatitude means there is no reference point yet, so the current target
                // becomes the reference and the distance below starts at zero.
                if (activity.mapLatitude == 0.0) {
                    activity.mapLatitude = activity.lastLatitude;
                    activity.mapLongitude = activity.previousLatitude;
                }
                if (activity.distanceMeters(activity.lastLatitude, activity.previousLatitude, activity.mapLatitude, activity.mapLongitude) > 35000) {
                    if (activity.hasCoordinates) {
                        // Requests go out only when the activity is not busy and tabIndex is
                        // positive; tabIndex is incremented either way while hasCoordinates holds.
                        if (!activity.busy && activity.tabIndex > 0) {
                            Main_Activity.ImageRequest.requestMarkers(activity.new ImageRequest(), activity.lastLatitude, activity.previousLatitude);
                            Main_Activity.UserCountRequest.requestUserCount(activity.new UserCountRequest(), activity.lastLatitude, activity.previousLatitude);
                        }
                        ++activity.tabIndex;
                    }
                    // Resetting the reference point means the next refresh needs another move of
                    // more than 35000 from here.
                    activity.mapLatitude = activity.lastLatitude;
                    activity.mapLongitude = activity.previousLatitude;
                }
            } catch (NullPointerException ignored) {}

            // A NullPointerException anywhere above skips the remaining steps, but the call is
            // still answered as handled.
            out.writeNoException();
            return true;
        } else {
            return false;
        }
    }
}
