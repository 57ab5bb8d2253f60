package app.listeners;

import android.view.View;

import tat.example.ildar.seer.Main_Activity;

/** Plays the click sound and opens the profile for the categoryText field. */
public final class MainActionClick2 implements View.OnClickListener {
  public final Main_Activity activity;

  public MainActionClick2(Main_Activity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View pressedView) {
    // The sound plays first, then the profile opens for categoryText.
    activity.playSound();
    activity.openFieldEditor(activity.categoryText);
  }
}
