package tat.example.ildar.seer;

import java.io.IOException;

/**
 * onResponse() ignores every response and onFailure() only prints; nothing is shown on screen.
 */
public class CommentIgnoreCallback implements okhttp3.Callback {
    public CommentIgnoreCallback(Comment_Activity.UnlikeCommentRequest owner) {}

    @Override
    public void onResponse(okhttp3.Call call, okhttp3.Response response) {
        response.close();
    }

    @Override
    public void onFailure(okhttp3.Call call, IOException e) {
        e.printStackTrace();
    }
}
