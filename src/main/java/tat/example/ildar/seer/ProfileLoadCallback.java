/*
 * Loads profile text into the activity's pendingText, then posts ProfileStateRunnable and
 * UiUpdateRunnable to the UI thread and clears pendingName. The body is never parsed here.
 */
package tat.example.ildar.seer;

import java.io.IOException;
import java.util.Objects;

import app.listeners.ProfileStateRunnable;
import app.listeners.UiUpdateRunnable;

import tasks.ErrorRunnable;

public class ProfileLoadCallback implements okhttp3.Callback {
  public final My_Profile_Activity.ProfileLoader owner;

  public ProfileLoadCallback(My_Profile_Activity.ProfileLoader owner) {
    this.owner = owner;
  }

  // Request failed
  @Override
  public void onFailure(okhttp3.Call call, IOException e) {
    e.printStackTrace();
  }

  // Response received
  @Override
  public void onResponse(okhttp3.Call call, okhttp3.Response response) {
    try {
      if (!response.isSuccessful()) {
        response.close();
        throw new IOException("Unexpected code " + response);
      }

      {
        // A failing body read also throws into the IOException catch. With no body, the earlier
        // pendingText stays and the runnables use it.
        okhttp3.ResponseBody responseBody = response.body();
        if (responseBody != null) {
          owner.activity.pendingText = Objects.requireNonNull(responseBody).string();
        }
      }

      owner.activity.runOnUiThread(new ProfileStateRunnable(this));
      owner.activity.runOnUiThread(new UiUpdateRunnable(this, 1));

      // Cleared on the callback thread after the runnables are only queued.
      owner.activity.pendingName = "";

    } catch (IOException e) {
      e.printStackTrace();
      // Only a response failing isSuccessful() posts ErrorRunnable. onFailure just prints.
      owner.activity.runOnUiThread(new ErrorRunnable(this, 3));
    }
  }
}
