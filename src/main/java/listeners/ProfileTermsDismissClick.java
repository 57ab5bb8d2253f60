package listeners;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import tat.example.ildar.seer.My_Profile_Activity;
import tat.example.ildar.seer.Terms_Of_Use_Activity;

/** Closes the dialog and opens the terms of use screen; the name step's terms dialog shows again on return. */
public final class ProfileTermsDismissClick implements View.OnClickListener {
  public final My_Profile_Activity profile;
  public final AlertDialog dialog;

  public ProfileTermsDismissClick(My_Profile_Activity profile, AlertDialog dialog) {
    this.profile = profile;
    this.dialog = dialog;
  }

  @Override
  public final void onClick(View v) {
    dialog.dismiss();
    profile.showTermsOnResume = true;
    profile.startActivity(new Intent(profile, Terms_Of_Use_Activity.class));
  }
}
