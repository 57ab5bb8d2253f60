package tat.example.ildar.seer;

import java.io.IOException;

/**
 * onResponse() closes the reply unread and onFailure() only prints the exception, nothing more.
 */
public class MessageNoOpCallback implements okhttp3.Callback {
    public MessageNoOpCallback(Message_Activity.ShareHolder owner) {}

    @Override
    public void onResponse(okhttp3.Call call, okhttp3.Response response) {
        response.close();
    }

    @Override
    public void onFailure(okhttp3.Call call, IOException e) {
        e.printStackTrace();
    }
}
