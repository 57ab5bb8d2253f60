package app.listeners;

import android.view.View;

import com.google.android.gms.maps.model.LatLng;

import java.util.Objects;

import tat.example.ildar.seer.Main_Activity;
import tat.example.ildar.seer.R;

/**
 * Adds a marker at the stored position with the mobile-text label, then closes the dialog that was
 * passed in.
 */
public final class MarkerCreateTextClickListener implements View.OnClickListener {
    public final Main_Activity activity;
    public final LatLng position;
    public final androidx.appcompat.app.AlertDialog dialog;

    public MarkerCreateTextClickListener(Main_Activity activity, LatLng position, androidx.appcompat.app.AlertDialog dialog) {
        this.activity = activity;
        this.position = position;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        Objects.requireNonNull(activity);
        // Sends position.latitude and position.longitude with both label strings. The dialog is dismissed only
        // after createMarker returns, so it stays open if that call throws.
        activity.createMarker(80, position.latitude, position.longitude, activity.getResources().getString(R.string.marker_create_message), activity.getResources().getString(R.string.marker_mobile_text));
        dialog.dismiss();
    }
}
