package tat.example.ildar.seer;

import java.io.IOException;

import app.listeners.CommentListResetTask;
import app.listeners.CommentToastTask;

public class CommentSentCallback implements okhttp3.Callback {

    public final Comment_Activity.CreateCommentRequest host;

    public CommentSentCallback(Comment_Activity.CreateCommentRequest request) {
        this.host = request;
    }

    @Override
    public void onResponse(final okhttp3.Call c, okhttp3.Response response) {
        // The body is not read, so it is closed here. An error status is shown as a failure; otherwise
        // the toast is posted before the list reset.
        response.close();
        if (!response.isSuccessful()) {
            onFailure(c, new IOException("Unexpected code " + response));
            return;
        }
        host.activity.runOnUiThread(
                new CommentToastTask(host.activity, host.activity.getResources().getString(R.string.your_message_has_been_sended))
        );
        host.activity.runOnUiThread(
                new CommentListResetTask(host.activity)
        );
    }

    @Override
    public void onFailure(okhttp3.Call c, IOException e) {
        e.printStackTrace();
        host.activity.runOnUiThread(
                new CommentToastTask(host.activity, host.activity.getResources().getString(R.string.toast_not_network))
        );
    }
}
