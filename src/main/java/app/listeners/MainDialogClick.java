/*
 * Click handler shared by two screens. Kind 0 casts target to Main_Activity, plays the sound and
 * shows the delete dialog for emailText. Any other kind casts target to New_Message_Activity and
 * finishes it.
 */
package app.listeners;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import tat.example.ildar.seer.Main_Activity;
import tat.example.ildar.seer.New_Message_Activity;

/** Shared click handler for the main screen and the new message screen. */
public final class MainDialogClick implements View.OnClickListener {
  public final int kind;
  public final Object target;

  public MainDialogClick(FragmentActivity target, int kind) {
    this.kind = kind;
    this.target = target;
  }

  @Override
  public final void onClick(View v) {
    switch (kind) {
      case 0:
        {
          // If the kind does not match the activity type passed in, this cast, or the one in the
          // default branch, throws ClassCastException.
          Main_Activity activity = (Main_Activity) target;
          activity.playSound();
          activity.showDeleteDialog(activity.emailText, "5");
        }
        break;
      default:
        {
          New_Message_Activity activity = (New_Message_Activity) target;
          activity.finish();
        }
        break;
    }
  }
}
