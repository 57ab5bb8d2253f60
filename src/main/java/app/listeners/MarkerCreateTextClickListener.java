package app.listeners;

import android.view.View;

import com.google.android.gms.maps.model.LatLng;

import java.util.Objects;

import f.p_2;
import tat.example.ildar.seer.Main_Activity;
import tat.example.ildar.seer.R;

/**
 * Adds a marker at the stored position with the mobile-text label, then closes the dialog that was
 * passed in.
 */
public final class MarkerCreateTextClickListener implements View.OnClickListener {
    public final Main_Activity activity;
    public final LatLng position;
    public final androidx.appcompat.app.b_2 dialog;

    public MarkerCreateTextClickListener(Main_Activity activity, LatLng position, androidx.appcompat.app.b_2 dialog) {
        this.activity = activity;
        this.position = position;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        Main_Activity activity = this.activity;
        LatLng position = this.position;
        p_2 dialog = this.dialog;
        int defaultCode = Main_Activity.ZERO_INDEX;
        Objects.requireNonNull(activity);
        // Sends position.t and position.u with both label strings. The dialog is dismissed only
        // after createMarker returns, so it stays open if that call throws.
        activity.createMarker(80, position.t, position.u, activity.getResources().getString(R.string.marker_create_message), activity.getResources().getString(R.string.marker_mobile_text));
        dialog.dismiss();
    }
}
