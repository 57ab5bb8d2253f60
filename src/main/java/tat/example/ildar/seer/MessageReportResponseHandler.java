/*
 * Handles the reply to a message report from Message_Activity. The body is kept in responseText
 * and parsed as a JSON array. A non-empty array shows the report toast through showErrorToast and
 * clears messageId. Status and read failures become IOExceptions caught by the inner catch, and
 * JSON errors are caught by the outer catch; both are only printed.
 */
package tat.example.ildar.seer;

import java.io.IOException;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONTokener;

public class MessageReportResponseHandler implements okhttp3.Callback {
    public final Message_Activity.ReportHolder owner;

    public MessageReportResponseHandler(Message_Activity.ReportHolder owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(okhttp3.Call call, okhttp3.Response response) {
        try {
            try {
                if (!response.isSuccessful()) {
                    response.close();
                    throw new IOException("Unexpected code " + response);
                }
                // A null body leaves responseText holding the previous reply, which is then parsed
                // in its place.
                if (response.body() != null)
                    owner.activity.responseText = Objects.requireNonNull(response.body()).string();
                JSONArray jsonArray = new JSONArray(new JSONTokener(Objects.requireNonNull(owner.activity.responseText)));
                // An empty array [] leaves messageId set and shows no toast.
                if (jsonArray.length() != 0) {
                    owner.activity.showErrorToast(owner.activity.getResources().getString(R.string.toast_report_message_sended_text));
                    owner.activity.messageId = "";
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(okhttp3.Call call, IOException e) {
        e.printStackTrace();
    }
}
