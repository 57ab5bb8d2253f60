package tat.example.ildar.seer;

import java.io.IOException;

import app.listeners.AvatarDeletedRunnable;

public class ProfileRefreshCallback implements okhttp3.Callback {
    public final My_Profile_Activity.ClientHolderB owner;

    public ProfileRefreshCallback(My_Profile_Activity.ClientHolderB owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(okhttp3.Call call, okhttp3.Response response) {
        // Posts AvatarDeletedRunnable for any response, without calling isSuccessful() or reading the reply.
        owner.activity.runOnUiThread(new AvatarDeletedRunnable(this));
    }

    @Override
    public void onFailure(okhttp3.Call call, IOException e) {
        e.printStackTrace();
    }
}
