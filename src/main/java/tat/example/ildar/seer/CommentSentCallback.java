package tat.example.ildar.seer;

import java.io.IOException;

import app.listeners.CommentListResetTask;
import app.listeners.CommentToastTask;

public class CommentSentCallback implements okhttp3.Callback {

    public final Comment_Activity.DeleteCommentRequest host;

    public CommentSentCallback(Comment_Activity.DeleteCommentRequest httpClient) {
        this.host = httpClient;
    }

    @Override
    public void onResponse(final okhttp3.Call c, okhttp3.Response response) {
        // Runs for every response, without checking isSuccessful(). The toast is posted before the list
        // reset.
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
    }
}
