package tat.example.ildar.seer;

import java.io.IOException;

/**
 * onResponse() ignores every response and onFailure() only prints, so nothing reaches the screen.
 */
public class CommentNoOpCallback implements okhttp3.Callback {
    public CommentNoOpCallback(Comment_Activity.RepostRequest owner) {}

    @Override
    public void onResponse(okhttp3.Call call, okhttp3.Response response) {
        response.close();
    }

    @Override
    public void onFailure(okhttp3.Call call, IOException e) {
        e.printStackTrace();
    }
}
