package tat.example.ildar.seer;

import java.io.IOException;

/**
 * Ignores every response passed to onResponse(); onFailure() only prints the trace.
 */
public class LikeMessageCallback implements okhttp3.Callback {

    public LikeMessageCallback(Comment_Activity.LikeMessageRequest request) {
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
