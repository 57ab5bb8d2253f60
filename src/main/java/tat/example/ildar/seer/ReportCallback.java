/*
 * Handles the reply to a report sent from the profile screen. The body is stored in
 * reportReplyText and parsed as a JSON array, and a non-empty array posts the report-sent toast
 * and clears menuUserId. A bad status, a JSON error or onFailure only prints a trace, so the user
 * sees nothing in those cases.
 */
package tat.example.ildar.seer;

import java.io.IOException;
import java.util.Objects;

import listeners.ToastTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONTokener;

public class ReportCallback implements okhttp3.Callback {

    public final Other_Profile_Activity.ProfileClientHolder host;

    public ReportCallback(Other_Profile_Activity.ProfileClientHolder holder) {
        this.host = holder;
    }

    @Override
    public void onResponse(final okhttp3.Call c, okhttp3.Response response) {
        try {
            try {
                if (!response.isSuccessful()) { response.close(); throw new IOException("Unexpected code " + response); }
                if (response.body() != null) {
                    host.activity.reportReplyText = response.body().string();
                }
                // When body() is null, the previous reportReplyText is parsed. A null one throws
                // NullPointerException, which neither catch handles.
                JSONArray responseArr = new JSONArray(new JSONTokener(Objects.requireNonNull(host.activity.reportReplyText)));
                // An empty array shows no toast and leaves menuUserId unchanged.
                if (responseArr.length() != 0) {

                    String message = host.activity.getResources().getString(R.string.toast_report_sended);
                    // The toast is only queued for the UI thread, while menuUserId is cleared at
                    // once on this network thread, so the clear can happen before the toast is
                    // shown.
                    host.activity.runOnUiThread(
                            new ToastTask(
                                    host.activity,
                                    message,
                                    2
                            )
                    );
                    host.activity.menuUserId="";
                }
            } catch (IOException err) {
                err.printStackTrace();
            }
        } catch (JSONException err) {
            err.printStackTrace();
        }
    }

    @Override
    public void onFailure(okhttp3.Call c, IOException e) {
        e.printStackTrace();
    }
}
