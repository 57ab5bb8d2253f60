package tat.example.ildar.seer;

import java.io.IOException;

/**
 * onResponse() discards the reply and onFailure() only prints the exception, nothing more.
 */
public class MainAdsNoOpCallback implements okhttp3.Callback {
    public MainAdsNoOpCallback(Main_Activity.AdsOpenHolder owner) {}

    @Override
    public void onResponse(okhttp3.Call call, okhttp3.Response response) {
        response.close();
    }

    @Override
    public void onFailure(okhttp3.Call call, IOException e) {
        e.printStackTrace();
    }
}
