package tat.example.ildar.seer;

import java.io.IOException;

/**
 * onResponse() closes every response unread and onFailure() only prints, so nothing reaches the
 * screen.
 */
public class MessageIgnoreCallback implements okhttp3.Callback {
    public MessageIgnoreCallback(Message_Activity.LikeTask owner) {}

    @Override
    public void onResponse(okhttp3.Call call, okhttp3.Response response) {
        response.close();
    }

    @Override
    public void onFailure(okhttp3.Call call, IOException e) {
        e.printStackTrace();
    }
}
