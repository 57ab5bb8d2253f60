/*
 * Shows the marker creation menu for the map point latLng on Main_Activity. Each of the seven rows
 * of dialog_long_click gets its own click listener, built with the activity, the point and the
 * dialog. A chosen row therefore has both the location and the dialog it came from. The dialog is
 * lifted upward, shown, and an alert sound is played.
 */
package app.listeners;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.maps.model.LatLng;

import tat.example.ildar.seer.Main_Activity;
import tat.example.ildar.seer.R;

public final class MarkerCreateDialogRunnable implements Runnable {
    public final Main_Activity activity;
    public final LatLng latLng;

    public MarkerCreateDialogRunnable(Main_Activity activity, LatLng latLng) {
        this.activity = activity;
        this.latLng = latLng;
    }

    @Override
    public void run() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(R.string.marker_create_list_title);

        View view = View.inflate(activity, R.layout.dialog_long_click, null);

        LinearLayout markerMobDps = view.findViewById(R.id.markerMobDps);
        LinearLayout markerMobCamera = view.findViewById(R.id.markerMobCamera);
        LinearLayout markerMobDtp = view.findViewById(R.id.markerMobDtp);
        LinearLayout markerMobVesi = view.findViewById(R.id.markerMobVesi);
        LinearLayout markerMobRemont = view.findViewById(R.id.markerMobRemont);
        LinearLayout markerMobText = view.findViewById(R.id.markerMobText);
        LinearLayout markerMobZona = view.findViewById(R.id.markerMobZona);

        builder.setView(view);
        // The dialog is created before the listeners so every row listener is handed this same
        // instance.
        final AlertDialog dialog = builder.create();

        markerMobDps.setOnClickListener(new CreateMarkerClickListener(activity, latLng, dialog));
        markerMobCamera.setOnClickListener(new MarkerCreateClickListener(activity, latLng, dialog));
        // DialogModeClickListener is the only row listener here that takes an extra int, passed as
        // 1.
        markerMobDtp.setOnClickListener(new DialogModeClickListener(activity, latLng, dialog, 1));
        markerMobVesi.setOnClickListener(new MapPointClick(activity, latLng, dialog));
        markerMobRemont.setOnClickListener(new MarkerCreateRemontClickListener(activity, latLng, dialog));
        markerMobText.setOnClickListener(new MarkerCreateTextClickListener(activity, latLng, dialog));
        markerMobZona.setOnClickListener(new MarkerCreateClick(activity, latLng, dialog));
        // A verticalMargin of -0.20 lifts this menu higher than the filter dialog's -0.1; a
        // missing window is skipped and a NullPointerException swallowed, so the menu still shows.
        try {
            if (dialog.getWindow() != null)
                dialog.getWindow().getAttributes().verticalMargin = (float) -0.20;
        } catch (NullPointerException ignored) {
        }
        dialog.show();
        activity.playAlertSound();
    }
}
