/*
 * Dialog button on the profile screen that leaves showAvatarTermsOnResume set to true before
 * handing over to the terms of use screen.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import tat.example.ildar.seer.My_Profile_Activity;
import tat.example.ildar.seer.Terms_Of_Use_Activity;

/** Closes the dialog and opens the terms of use screen. */
public final class ProfileTermsReadClick implements View.OnClickListener {
  public final My_Profile_Activity profile;
  public final AlertDialog dialog;

  public ProfileTermsReadClick(My_Profile_Activity profile, AlertDialog dialog) {
    this.profile = profile;
    this.dialog = dialog;
  }

  @Override
  public final void onClick(View v) {
    dialog.dismiss();
    // Set before startActivity, so the flag is already true by the time the profile screen comes
    // back to the foreground.
    profile.showAvatarTermsOnResume = true;
    profile.startActivity(new Intent(profile, Terms_Of_Use_Activity.class));
  }
}
