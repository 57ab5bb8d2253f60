package tat.example.ildar.seer;

import java.io.IOException;

/**
 * onResponse() discards the reply and onFailure() only prints, so no UI feedback follows.
 */
public class MainNoOpCallback implements okhttp3.Callback {
    public MainNoOpCallback(Main_Activity.NotificationRequest owner) {}

    @Override
    public void onResponse(okhttp3.Call call, okhttp3.Response response) {
        response.close();
    }

    @Override
    public void onFailure(okhttp3.Call call, IOException e) {
        e.printStackTrace();
    }
}
