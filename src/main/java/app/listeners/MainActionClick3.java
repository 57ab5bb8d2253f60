package app.listeners;

import android.view.View;

import tat.example.ildar.seer.Main_Activity;

/** Plays the click sound and opens the profile for the descriptionText field. */
public final class MainActionClick3 implements View.OnClickListener {
  public final Main_Activity activity;

  public MainActionClick3(Main_Activity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View pressedView) {
    activity.playSound();
    activity.openFieldEditor(activity.descriptionText);
  }
}
