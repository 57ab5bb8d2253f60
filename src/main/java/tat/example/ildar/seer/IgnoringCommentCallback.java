package tat.example.ildar.seer;

import java.io.IOException;

/**
 * Closes every response passed to onResponse() unread; onFailure() only prints the trace.
 */
public class IgnoringCommentCallback implements okhttp3.Callback {

    public IgnoringCommentCallback(Comment_Activity.LikeCommentRequest request) {
    }

    @Override
    public void onResponse(okhttp3.Call c, okhttp3.Response response) {
        response.close();
    }

    @Override
    public void onFailure(okhttp3.Call c, IOException e) {
        e.printStackTrace();
    }
}
