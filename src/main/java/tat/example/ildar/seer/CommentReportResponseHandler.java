/*
 * Handles the server's reply to a comment report. The body text is kept in the activity's
 * replyText and parsed as a JSON array. Any non-empty array counts as a confirmation: it shows the
 * same report toast string used for message reports and clears selectedId. Read errors and bad
 * statuses are caught as IOException by the inner catch, and JSON errors by the outer catch; both
 * are only printed.
 */
package tat.example.ildar.seer;

import java.io.IOException;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONTokener;

/**
 * Parses the reply to a Comment_Activity.ReportCommentRequest; only a non-empty JSON array shows
 * the confirmation and clears selectedId.
 */
public class CommentReportResponseHandler implements okhttp3.Callback {
    public final Comment_Activity.ReportCommentRequest owner;

    public CommentReportResponseHandler(Comment_Activity.ReportCommentRequest owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(okhttp3.Call call, okhttp3.Response response) {
        try {
            try {
                if (!response.isSuccessful()) { response.close(); throw new IOException("Unexpected code " + response); }
                if (response.body() != null)
                    owner.activity.replyText = Objects.requireNonNull(response.body()).string();
                // An empty array [] parses without error but takes no action, so no toast appears
                // and selectedId stays set for another attempt.
                JSONArray jsonArray = new JSONArray(new JSONTokener(Objects.requireNonNull(owner.activity.replyText)));
                if (jsonArray.length() != 0) {
                    Comment_Activity.showInfoOnUi(owner.activity, owner.activity.getResources().getString(R.string.toast_report_message_sended_text));
                    owner.activity.selectedId = "";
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
