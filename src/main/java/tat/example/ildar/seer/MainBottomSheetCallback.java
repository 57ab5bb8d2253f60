/*
 * Links the main screen's bottom sheet to map state, and only the STATE_HIDDEN transition acts.
 * Hiding finishes the current marker and clears the info panel. If the camera was following, it
 * also requests markers around userLat/userLng and stops following.
 */
package tat.example.ildar.seer;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public class MainBottomSheetCallback extends BottomSheetBehavior.BottomSheetCallback {
    public final Main_Activity activity;

    public MainBottomSheetCallback(Main_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onSlide(View bottomSheet, float slideOffset) {
    }

    @Override
    public void onStateChanged(View bottomSheet, int newState) {
        if (newState == BottomSheetBehavior.STATE_HIDDEN) {
            activity.finishMarker();
            Main_Activity.clearInfoPanel(activity);
            if (activity.isCameraFollowing) {
                Main_Activity.ImageRequest request = activity.new ImageRequest();
                Main_Activity.ImageRequest.requestMarkers(request, activity.userLat, activity.userLng);
                // Because the flag is cleared, a later hide requests no markers until something
                // sets it again.
                activity.isCameraFollowing = false;
            }
        }
    }
}
