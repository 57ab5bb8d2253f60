package tat.example.ildar.seer;

import java.io.IOException;

/**
 * onResponse() discards the response and onFailure() only prints; the UI is never touched.
 */
public class UnlikeMessageCallback implements okhttp3.Callback {
    public UnlikeMessageCallback(Comment_Activity.UnlikeMessageRequest owner) {}

    @Override
    public void onResponse(okhttp3.Call call, okhttp3.Response response) {
        response.close();
    }

    @Override
    public void onFailure(okhttp3.Call call, IOException e) {
        e.printStackTrace();
    }
}
