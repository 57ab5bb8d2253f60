/*
 * Handles the confirm button of the speed dialog on the main screen. It reads the number typed
 * into commentEditText. If it is a valid speed, it posts it with the current user id and markerId
 * to markers/set_speed.php, and SetSpeedCallback handles the reply. A toast reports the outcome in
 * each case: empty input, a rejected number, or a request that was queued. The dialog is cancelled
 * on every path.
 */
package app.listeners;

import android.content.DialogInterface;
import android.widget.Toast;

import tat.example.ildar.seer.Main_Activity;
import tat.example.ildar.seer.R;
import tat.example.ildar.seer.SetSpeedCallback;

public final class MarkerSpeedDialogListener implements DialogInterface.OnClickListener {
    public final Main_Activity activity;

    public MarkerSpeedDialogListener(Main_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.playSound();
        if (activity.commentEditText.getText().toString().length() > 0) {
            // Text that does not parse as an int (too long, or not a number) counts as 0, which
            // the check below rejects.
            int parsedSpeed;
            try {
                parsedSpeed = Integer.parseInt(activity.commentEditText.getText().toString());
            } catch (NumberFormatException e) {
                parsedSpeed = 0;
            }
            final int requestedSpeed = parsedSpeed;
            // Valid speeds are multiples of 5 from 15 to 90 inclusive. 50 passes, 47 fails on the
            // remainder, 95 fails the upper bound, and -15 fails although its remainder is 0.
            final boolean isValidSpeed = (requestedSpeed % 5 == 0) & (requestedSpeed >= 15) & (requestedSpeed <= 90);
            if (isValidSpeed) {
                // The holder supplies the HTTP client and is also passed to the callback, so the
                // same holder that sent the request handles the reply.
                Main_Activity.SetSpeedHolder speedClient = activity.new SetSpeedHolder();
                String markerId = String.valueOf(activity.markerId);
                String speed = String.valueOf(requestedSpeed);
                okhttp3.MultipartBody.Builder formBuilder = new okhttp3.MultipartBody.Builder();
                formBuilder.setType(okhttp3.MultipartBody.FORM);
                // Sends user_id, pos_id and pos_speed to markers/set_speed.php, with
                // SetSpeedCallback attached to the call.
                formBuilder.addFormDataPart("user_id", activity.computeUserId());
                formBuilder.addFormDataPart("pos_id", markerId);
                formBuilder.addFormDataPart("pos_speed", speed);
                okhttp3.MultipartBody requestBody = formBuilder.build();
                okhttp3.Request.Builder requestBuilder = new okhttp3.Request.Builder();
                okhttp3.Request request = requestBuilder.url(activity.serverUrl + "markers/set_speed.php").post(requestBody).build();
                okhttp3.Call call = speedClient.client.newCall(request);
                call.enqueue(new SetSpeedCallback(speedClient));
                // This flag is set as soon as the request is queued, before any reply arrives, and
                // the success toast below is shown at the same point.
                activity.isBillingReady = true;
                Toast.makeText(activity, R.string.marker_speed_pozitiv_toast, Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(activity, R.string.marker_speed_incorrect_toast, Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(activity, R.string.marker_speed_empty_toast, Toast.LENGTH_SHORT).show();
        }
        dialog.cancel();
    }
}
