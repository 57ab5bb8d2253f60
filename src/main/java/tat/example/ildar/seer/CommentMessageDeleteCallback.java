package tat.example.ildar.seer;

import java.io.IOException;
import java.util.Objects;

import app.listeners.UiUpdateRunnable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONTokener;

/**
 * Handles the reply to a DeleteMessageRequest; only a non-empty array triggers any UI change.
 */
public class CommentMessageDeleteCallback implements okhttp3.Callback {

    public final Comment_Activity.DeleteMessageRequest host;

    public CommentMessageDeleteCallback(Comment_Activity.DeleteMessageRequest request) {
        this.host = request;
    }

    @Override
    public void onResponse(okhttp3.Call c, okhttp3.Response response) {
        try {
            try {
                if (!response.isSuccessful()) {
                    response.close();
                    throw new IOException("Unexpected code " + response);
                }
                if (response.body() != null) {
                    host.activity.replyText = response.body().string();
                }
                // When body() is null, the previous replyText is parsed, and a null value throws
                // NullPointerException.
                JSONArray responseArr = new JSONArray(new JSONTokener(Objects.requireNonNull(host.activity.replyText)));
                if (responseArr.length() != 0) {
                    // showInfoOnUi is called directly here, not through runOnUiThread as
                    // UiUpdateRunnable is below. selectedId is cleared only after both calls.
                    Comment_Activity.showInfoOnUi(host.activity, host.activity.getResources().getString(R.string.toast_del_message_sended_text));
                    host.activity.runOnUiThread(new UiUpdateRunnable(host.activity, 0));
                    host.activity.selectedId = "";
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
