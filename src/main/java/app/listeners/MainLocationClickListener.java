/*
 * Handles the two map location buttons on a Main_Activity. Mode 0 submits a marker at the user's
 * position. Any other mode steps followMode from one state to the next and updates the button
 * image and the auto-centering to match. Both paths end by calling showAgreementOrStart.
 */
package app.listeners;

import android.view.View;

import com.google.android.gms.maps.model.LatLng;

import tat.example.ildar.seer.Main_Activity;
import tat.example.ildar.seer.R;

public final class MainLocationClickListener implements View.OnClickListener {

    public final int mode;
    public final Main_Activity activity;

    public MainLocationClickListener(Main_Activity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (mode == 0) {
            activity.playSound();
            // Without coordinates no marker is sent, but showAgreementOrStart still runs.
            if (activity.hasCoordinates)
                activity.submitMarker(activity.userLat, activity.userLng, 40, 0, 0, false);
            activity.showAgreementOrStart();
            return;
        }

        activity.playSound();
        // Only values 1, 2 and 3 lead anywhere; any other followMode falls through to
        // showAgreementOrStart and stays unchanged. For example, 3 becomes 1 and then 1 becomes 2.
        int followMode = activity.followMode;
        // Cycles the location button: disabled -> north-up follow -> sheet reset
        if (followMode == 3) {
            activity.followMode = 1;
            activity.locationButton.setBackgroundResource(R.drawable.location_disable);
            activity.isAutoCenter = false;
        } else if (followMode == 1) {
            activity.followMode = 2;
            activity.locationButton.setBackgroundResource(R.drawable.location_north);
            activity.isAutoCenter = true;
            if (activity.hasCoordinates)
                activity.moveCamera(new LatLng(activity.userLat, activity.userLng), 0.0f, activity.cameraZoom, activity.cameraTilt);
        } else if (followMode == 2) {
            // From state 2 the sheet is reset and followMode is not changed here, so a further tap
            // in state 2 resets the sheet again.
            activity.resetSheet();
        }
        activity.showAgreementOrStart();
    }
}
