package app.listeners;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.maps.model.LatLng;

import tat.example.ildar.seer.Main_Activity;

/** "Road works" row of the long-click list: creates a type 70 marker at the picked point (as MapPointClick does for 60). */
public final class MarkerCreateRemontClickListener implements View.OnClickListener {
  public final Main_Activity activity;
  public final LatLng point;
  public final AlertDialog dialog;

  public MarkerCreateRemontClickListener(Main_Activity target, LatLng point, AlertDialog dialog) {
    activity = target;
    this.point = point;
    this.dialog = dialog;
  }

  @Override
  public final void onClick(View v) {
    activity.submitMarker(point.latitude, point.longitude, 70, 0, 0, true);
    activity.playSound();
    dialog.dismiss();
  }
}
