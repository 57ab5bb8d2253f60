/*
 * Handles two bottom-sheet buttons on a Main_Activity. Mode 0 submits the selected marker and
 * hides the sheet, after refusing admin markers and markers too far from the user. Any other mode
 * stores the user-count text as the pending message and calls showAgreementOrStart.
 */
package app.listeners;

import android.view.View;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import tat.example.ildar.seer.Main_Activity;
import tat.example.ildar.seer.R;

public final class MainSheetClickListener implements View.OnClickListener {

    public final int mode;
    public final Main_Activity activity;

    public MainSheetClickListener(Main_Activity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (mode == 0) {
            activity.playSound();
            // The refusal order matches ActionClickListener4: admin markers are checked first,
            // then distance, and each case has its own message.
            if (!activity.isAdminMarker) {
                if (!activity.isFarFromUser) {
                    LatLng currentLatLng = activity.currentLatLng;
                    // The marker goes out with type argument 1 and the current markerId and
                    // category. The location button instead sends fixed values of 40, 0 and 0 for
                    // a new marker at the user's own position.
                    activity.submitMarker(currentLatLng.latitude, currentLatLng.longitude,
                            activity.markerCategory, 1, activity.markerId, false);
                    // The sheet is hidden right after the submit call, not after any reply.
                    activity.bottomSheet.setState(BottomSheetBehavior.STATE_HIDDEN);
                } else {
                    String notInteractMessage = activity.getResources().getString(R.string.sheet_distance_not_interact_toast);
                    activity.showMessageOnUi(notInteractMessage);
                }
            } else {
                String stac_notInteract = activity.getResources().getString(R.string.sheet_stac_not_interact_toast);
                activity.showMessageOnUi(stac_notInteract);
            }
        } else {
            // pendingMessage is set before showAgreementOrStart, so that call can find the text
            // already in place.
            activity.pendingMessage = activity.getResources().getString(R.string.user_count_text);
            activity.playSound();
            activity.showAgreementOrStart();
        }
    }
}
