/*
 * Dialog button handler that submits a marker at the tapped map point, then plays the click sound
 * and closes the dialog.
 */
package app.listeners;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.maps.model.LatLng;

import tat.example.ildar.seer.Main_Activity;

/** Create marker at selected point. */
public final class MapPointClick implements View.OnClickListener {
  public final Main_Activity activity;
  public final LatLng point;
  public final AlertDialog dialog;

  public MapPointClick(Main_Activity target, LatLng point, AlertDialog dialog) {
    activity = target;
    this.point = point;
    this.dialog = dialog;
  }

  @Override
  public final void onClick(View v) {
    // Only the coordinates come from the tapped point. The 60, 0, 0 and true are passed as they
    // stand.
    activity.submitMarker(point.latitude, point.longitude, 60, 0, 0, true);
    activity.playSound();
    dialog.dismiss();
  }
}
