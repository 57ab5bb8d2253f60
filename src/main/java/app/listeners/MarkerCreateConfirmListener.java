/*
 * Confirms marker creation from a dialog on the main screen. On click it copies the comment field
 * into markerText, submits a marker at the captured coordinates and type, and cancels the dialog.
 */
package app.listeners;

import android.content.DialogInterface;

import tat.example.ildar.seer.Main_Activity;

/**
 * Position and marker type are fixed when the dialog is built. The click submits them together with the
 * current text.
 */
public final class MarkerCreateConfirmListener implements DialogInterface.OnClickListener {
    public final Main_Activity activity;
    public final double latitude;
    public final double longitude;
    public final int markerType;

    public MarkerCreateConfirmListener(
            Main_Activity activity,
            double latitude, double longitude,
            int markerType
    ) {
        this.activity = activity;
        this.latitude = latitude;
        this.longitude = longitude;
        this.markerType = markerType;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.playSound();
        // Both branches leave markerText equal to the field's text, so an empty field stores ""
        // either way.
        if (activity.commentEditText.getText().toString().length() > 0) {
            activity.markerText = activity.commentEditText.getText().toString();
        } else {
            activity.markerText = "";
        }
        // The submit runs before the dialog is cancelled and after markerText already holds the
        // copied text.
        activity.submitMarker(latitude, longitude, markerType, 0, 0, true);
        dialog.cancel();
    }
}
