/*
 * Dialog button handler that opens the main screen's comment dialog for the point captured at
 * construction, with the marker-creation and mobile-zone texts, then closes its own dialog.
 */
package app.listeners;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.maps.model.LatLng;

import tat.example.ildar.seer.Main_Activity;
import tat.example.ildar.seer.R;

/** Passes the chosen point to the marker creation prompt, then closes the dialog. */
public final class MarkerCreateClick implements View.OnClickListener {
  public final Main_Activity activity;
  public final LatLng point;
  public final AlertDialog dialog;

  public MarkerCreateClick(Main_Activity target, LatLng point, AlertDialog dialog) {
    activity = target;
    this.point = point;
    this.dialog = dialog;
  }

  @Override
  public final void onClick(View v) {
    // Both texts are read from resources on each click, so they follow the current configuration's
    // locale.
    activity.showCommentDialog(45, point.latitude, point.longitude,
        activity.getResources().getString(R.string.marker_create_message),
        activity.getResources().getString(R.string.marker_mobile_zona));
    dialog.dismiss();
  }
}
