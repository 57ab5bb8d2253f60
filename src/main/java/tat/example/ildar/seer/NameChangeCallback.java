package tat.example.ildar.seer;

import java.io.IOException;
import java.util.Objects;

import app.listeners.ProfileRefreshRunnable;

public class NameChangeCallback implements okhttp3.Callback {
    public final My_Profile_Activity.ClientHolder owner;

    public NameChangeCallback(My_Profile_Activity.ClientHolder owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(okhttp3.Call call, okhttp3.Response response) {
        try {
            // A false isSuccessful() skips both the UI refresh and the reset of pendingName.
            if (!response.isSuccessful()) {
                response.close();
                throw new IOException("Unexpected code " + response);
            }
            // When body() is null, pendingText keeps its earlier value and the runnable is still
            // posted.
            if (response.body() != null)
                owner.activity.pendingText = Objects.requireNonNull(response.body()).string();
            owner.activity.runOnUiThread(new ProfileRefreshRunnable(this));
            owner.activity.pendingName = "";
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(okhttp3.Call call, IOException e) {
        e.printStackTrace();
    }
}
