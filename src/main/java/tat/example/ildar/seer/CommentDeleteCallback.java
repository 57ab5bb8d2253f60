package tat.example.ildar.seer;

import java.io.IOException;
import java.util.Objects;

import app.listeners.CommentListResetTask;
import app.listeners.CommentToastTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONTokener;

public class CommentDeleteCallback implements okhttp3.Callback {

    public final Comment_Activity.DeleteCommentRequest host;

    public CommentDeleteCallback(Comment_Activity.DeleteCommentRequest request) {
        this.host = request;
    }

    @Override
    public void onResponse(final okhttp3.Call c, okhttp3.Response response) {
        try {
            try {
                // A false isSuccessful() skips the toast and the reset, and only the trace is printed.
                if (!response.isSuccessful()) { response.close(); throw new IOException("Unexpected code " + response); }
                if (response.body() != null) {
                    host.activity.replyText = response.body().string();
                }
                // When body() is null, the previous replyText is parsed. A null replyText throws
                // NullPointerException, which neither catch handles.
                JSONArray responseArr = new JSONArray(new JSONTokener(Objects.requireNonNull(host.activity.replyText)));
                // Only a non-empty array posts the toast, then the list reset, then clears
                // selectedId. An empty array does nothing.
                if (responseArr.length() != 0) {
                    host.activity.runOnUiThread(
                            new CommentToastTask(host.activity, host.activity.getResources().getString(R.string.toast_del_message_sended_text))
                    );
                    host.activity.runOnUiThread(
                            new CommentListResetTask(host.activity)
                    );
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
