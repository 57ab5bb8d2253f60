package app.listeners;

import android.view.View;

import tat.example.ildar.seer.Main_Activity;

/** Plays the click sound and opens the profile for the ratingText field. */
public final class MainActionClick implements View.OnClickListener {
  public final Main_Activity activity;

  public MainActionClick(Main_Activity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View pressedView) {
    // The sound plays first, then the profile opens for ratingText. The sibling handlers
    // differ only in which field they pass.
    activity.playSound();
    activity.openFieldEditor(activity.ratingText);
  }
}
