package app.listeners;

import android.content.SharedPreferences;
import android.view.View;

import com.google.android.gms.maps.model.LatLng;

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
        Main_Activity ref = activity;

        switch (mode) {

            case 0: // act on the current marker unless it is stationary or too far away
                ref.playSound();
                // Stationary markers are refused first, then markers too far from the user. Only a
                // nearby, non-stationary marker is submitted.
                if (!ref.isAdminMarker) {
                    if (!ref.isFarFromUser) {
                        LatLng pos = ref.currentLatLng;
                        ref.submitMarker(pos.latitude, pos.longitude, 0, 1, ref.markerId, false);
                        ref.bottomSheet.setState(5);
                    } else {
                        ref.showMessageOnUi(
                                ref.getResources().getString(R.string.sheet_distance_not_interact_toast));
                    }
                } else {
                    ref.showMessageOnUi(
                            ref.getResources().getString(R.string.sheet_stac_not_interact_toast));
                }
                break;

            default: // cycle 250 -> 500 -> 1000 -> 250 and store the mode
                ref.playSound();
                SharedPreferences.Editor editor = ref.preferences.edit();
                // The stored "rezhim" is 1, 2 or 3 for 250, 500 or 1000. Any other radius matches
                // no case, so nothing is stored, yet showAgreementOrStart still runs.
                switch (ref.alertRadiusMeters) {
                    case 1000:
                        ref.layersButton.setBackgroundResource(R.drawable.rezhim_1);
                        ref.alertRadiusMeters = 250;
                        ref.pendingMessage = ref.getResources().getString(R.string.rezhim_street_1_toast);
                        editor.putInt("rezhim", 1);
                        editor.apply();
                        break;
                    case 500:
                        ref.layersButton.setBackgroundResource(R.drawable.rezhim_3);
                        ref.alertRadiusMeters = 1000;
                        ref.pendingMessage = ref.getResources().getString(R.string.rezhim_higway_toast);
                        editor.putInt("rezhim", 3);
                        editor.apply();
                        break;
                    case 250:
                        ref.layersButton.setBackgroundResource(R.drawable.rezhim_2);
                        ref.alertRadiusMeters = 500;
                        ref.pendingMessage = ref.getResources().getString(R.string.rezhim_street_2_toast);
                        editor.putInt("rezhim", 2);
                        editor.apply();
                        break;
                }
                ref.showAgreementOrStart();
                break;
        }
    }
}
