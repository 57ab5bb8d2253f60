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
            Main_Activity activity = this.activity;
            activity.playSound();
            if (activity.hasCoordinates)
                activity.submitMarker(activity.userLat, activity.userLng, 40, 0, 0, false);
            activity.showAgreementOrStart();
            return;
        }

        Main_Activity kt = this.activity;
        int DEFAULT_UI_TIMEOUT2 = Main_Activity.ZERO_INDEX;
        kt.playSound();
        int followMode = kt.followMode;
        // Cycles the location button: disabled -> north-up follow -> sheet reset
        if (followMode == 3) {
            kt.followMode = 1;
            kt.locationButton.setBackgroundResource(R.drawable.location_disable);
            kt.isAutoCenter = false;
        } else if (followMode == 1) {
            kt.followMode = 2;
            kt.locationButton.setBackgroundResource(R.drawable.location_north);
            kt.isAutoCenter = true;
            // isAutoCenter is set regardless of coordinates. The camera recentres with bearing 0
            // only when coordinates are known.
            if (kt.hasCoordinates)
                kt.moveCamera(new LatLng(kt.userLat, kt.userLng), 0.0f, kt.cameraZoom, kt.cameraTilt);
        } else if (followMode == 2) {
            kt.resetSheet();
        }
        kt.showAgreementOrStart();
    }
}
