package tat.example.ildar.seer;

import java.io.IOException;

import app.listeners.CommentListResetTask;
import app.listeners.CommentToastTask;

public class CommentSentCallback implements z7.e_2 {

    public final Comment_Activity.DeleteCommentRequest host;

    public CommentSentCallback(Comment_Activity.DeleteCommentRequest httpClient) {
        this.host = httpClient;
    }

    @Override
    public void a(final z7.d_2 c, z7.c0_2 response) {
        // Runs for every response, without checking h(). The toast is posted before the list
        // reset.
        host.activity.runOnUiThread(
                new CommentToastTask(host.activity, host.activity.getResources().getString(R.string.your_message_has_been_sended))
        );
        host.activity.runOnUiThread(
                new CommentListResetTask(host.activity)
        );
    }

    @Override
    public void b(z7.d_2 c, IOException e) {
        e.printStackTrace();
    }
}
