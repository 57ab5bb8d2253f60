/*
 * Handles the reply to an avatar-delete request: a failed status shows the no-network message, a
 * successful one posts AvatarDeletedRunnable to the UI thread, and a transport failure is only
 * printed.
 */
package tat.example.ildar.seer;

import java.io.IOException;

import app.listeners.AvatarDeletedRunnable;

public class AvatarDeleteCallback implements okhttp3.Callback {
    public final My_Profile_Activity.DeleteClientHolder owner;

    public AvatarDeleteCallback(My_Profile_Activity.DeleteClientHolder owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(okhttp3.Call call, okhttp3.Response response) {
        // Posts AvatarDeletedRunnable only when isSuccessful(); the reply itself is not read.
        response.close();
        if (!response.isSuccessful()) {
            owner.activity.showMessage(owner.activity.getResources().getString(R.string.toast_not_network));
            return;
        }
        owner.activity.runOnUiThread(new AvatarDeletedRunnable(this));
    }

    @Override
    public void onFailure(okhttp3.Call call, IOException e) {
        // No message is shown here, unlike the failed-status case.
        e.printStackTrace();
    }
}
