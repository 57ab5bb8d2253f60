package app.listeners;

import android.content.DialogInterface;

import network.RequestHelper;
import tat.example.ildar.seer.Main_Activity;
import tat.example.ildar.seer.R;
import tat.example.ildar.seer.SpeedUpdateCallback;
import text.EditTexts;
import ui.ToastHelper;

/**
 * Positive action of the marker speed dialog. The dialog is cancelled on every path, whether the
 * input is empty, invalid or accepted.
 */
public final class MarkerSpeedDialogListener implements DialogInterface.OnClickListener {
    public final Main_Activity activity;

    public MarkerSpeedDialogListener(Main_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Main_Activity act = activity;
        act.playSound();
        if (EditTexts.length(act.commentEditText) > 0) {
            // Non-empty text must parse as an int, or parseInt throws NumberFormatException.
            final int requestedSpeed = Integer.parseInt(act.commentEditText.getText().toString());
            // Accepts multiples of 5 from 15 to 90 inclusive. For example, 15, 50 and 90 pass,
            // while 17, 10 and 95 are rejected.
            final boolean isValidSpeed = (requestedSpeed % 5 == 0) & (requestedSpeed >= 15) & (requestedSpeed <= 90);
            if (isValidSpeed) {
                Main_Activity.MarkerSpeedClient speedClient = act.new MarkerSpeedClient();
                String markerId = String.valueOf(act.markerId);
                String speed = String.valueOf(requestedSpeed);
                z7.v_2.a_2 formBuilder = new z7.v_2.a_2();
                formBuilder.c(z7.v_2.g);
                // Sends user_id, pos_id and pos_speed to markers/set_speed.php, with
                // SpeedUpdateCallback attached to the call.
                formBuilder.a("user_id", act.getUserId());
                formBuilder.a("pos_id", markerId);
                formBuilder.a("pos_speed", speed);
                z7.v_2 requestBody = formBuilder.b();
                z7.y_2.a_2 requestBuilder = new z7.y_2.a_2();
                z7.y_2 request = RequestHelper.buildRequest(new StringBuilder(), act.serverUrl, "markers/set_speed.php", requestBuilder, requestBody);
                z7.d_2 call = speedClient.client.a(request);
                call.e(new SpeedUpdateCallback(speedClient));
                act.isBillingReady = true;
                ToastHelper.show(act, R.string.marker_speed_pozitiv_toast);
            } else {
                ToastHelper.show(act, R.string.marker_speed_incorrect_toast);
            }
        } else {
            ToastHelper.show(act, R.string.marker_speed_empty_toast);
        }
        dialog.cancel();
    }
}
