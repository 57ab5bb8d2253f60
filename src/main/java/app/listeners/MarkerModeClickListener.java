/*
 * Click handler for two map controls, chosen by mode. Mode 0 submits the current marker through
 * the activity, after checking the activity's isAdminMarker and isFarFromUser flags. Any other
 * mode steps the alert radius through 250, 500 and 1000 metres, stores the matching "rezhim" code,
 * and queues a toast in pendingMessage. In both modes the click sound plays before anything else.
 */
package app.listeners;

import android.content.SharedPreferences;
import android.view.View;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import tat.example.ildar.seer.Main_Activity;
import tat.example.ildar.seer.R;

public final class MarkerModeClickListener implements View.OnClickListener {

    public final int           mode;
    public final Main_Activity activity;

    public MarkerModeClickListener(Main_Activity activity, int mode) {
        this.mode     = mode;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (mode) {

            case 0: // act on the current marker unless it is stationary or too far away
                activity.playSound();
                if (!activity.isAdminMarker) {
                    if (!activity.isFarFromUser) {
                        LatLng pos = activity.currentLatLng;
                        // The current coordinates and markerId go to submitMarker. The bottom
                        // sheet is hidden only on this path, so a refused click leaves it open
                        // with a toast.
                        activity.submitMarker(pos.latitude, pos.longitude, 0, 1, activity.markerId, false);
                        activity.bottomSheet.setState(BottomSheetBehavior.STATE_HIDDEN);
                    } else {
                        activity.showMessageOnUi(
                                activity.getResources().getString(R.string.sheet_distance_not_interact_toast));
                    }
                } else {
                    activity.showMessageOnUi(
                            activity.getResources().getString(R.string.sheet_stac_not_interact_toast));
                }
                break;

            default: // cycle 250 -> 500 -> 1000 -> 250 and store the mode
                activity.playSound();
                SharedPreferences.Editor editor = activity.preferences.edit();
                // The radius maps to a stored code: 250 is stored as 1, 500 as 2 and 1000 as 3.
                // For example, 500 becomes 1000, gets the rezhim_3 icon and writes rezhim 3. Any
                // other radius matches no case, so nothing changes or is stored.
                switch (activity.alertRadiusMeters) {
                    case 1000:
                        activity.layersButton.setBackgroundResource(R.drawable.rezhim_1);
                        activity.alertRadiusMeters = 250;
                        activity.pendingMessage = activity.getResources().getString(R.string.rezhim_street_1_toast);
                        editor.putInt("rezhim", 1);
                        editor.apply();
                        break;
                    case 500:
                        activity.layersButton.setBackgroundResource(R.drawable.rezhim_3);
                        activity.alertRadiusMeters = 1000;
                        activity.pendingMessage = activity.getResources().getString(R.string.rezhim_higway_toast);
                        editor.putInt("rezhim", 3);
                        editor.apply();
                        break;
                    case 250:
                        activity.layersButton.setBackgroundResource(R.drawable.rezhim_2);
                        activity.alertRadiusMeters = 500;
                        activity.pendingMessage = activity.getResources().getString(R.string.rezhim_street_2_toast);
                        editor.putInt("rezhim", 2);
                        editor.apply();
                        break;
                }
                // This runs after every radius click, even when no case matched.
                activity.showAgreementOrStart();
                break;
        }
    }
}
