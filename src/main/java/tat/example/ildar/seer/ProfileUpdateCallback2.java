package tat.example.ildar.seer;

import java.io.IOException;
import java.util.Objects;

import app.listeners.ProfileStateRunnable;
import app.listeners.UiUpdateRunnable;

import tasks.ErrorRunnable;

/**
 * Stores the response text in pendingText for the posted runnables. Nothing is parsed here.
 */
public class ProfileUpdateCallback2 implements z7.e_2 {
  public final My_Profile_Activity.ProfileLoader owner;

  public ProfileUpdateCallback2(My_Profile_Activity.ProfileLoader owner) {
    this.owner = owner;
  }

  // Request failed
  @Override
  public void b(z7.d_2 call, IOException e) {
    e.printStackTrace();
  }

  // Response received
  @Override
  public void a(z7.d_2 call, z7.c0_2 response) {
    try {
      if (!response.h()) {
        throw new IOException("Unexpected code " + response);
      }

      {
        z7.e0_2 responseBody = response.z;
        if (responseBody != null) {
          owner.activity.pendingText = Objects.requireNonNull(responseBody).B();
        }
      }

      owner.activity.runOnUiThread(new ProfileStateRunnable(this));
      owner.activity.runOnUiThread(new UiUpdateRunnable(this, 1));

      // Cleared here, possibly before the posted runnables run.
      owner.activity.blank = "";

    } catch (IOException e) {
      e.printStackTrace();
      // Only a response failing h() posts ErrorRunnable. b just prints.
      owner.activity.runOnUiThread(new ErrorRunnable(this, 3));
    }
  }
}
