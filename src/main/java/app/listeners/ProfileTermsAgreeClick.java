/*
 * Uses the same ticked-checkbox gate as the name-editor variant, but after closing the dialog it
 * continues the avatar action. avatarState 0 starts the image picker, and any other value shows
 * the avatar options.
 */
package app.listeners;

import android.view.View;
import android.widget.CheckBox;

import androidx.appcompat.app.AlertDialog;

import tat.example.ildar.seer.My_Profile_Activity;
import tat.example.ildar.seer.R;

/** Continues with the avatar action once the terms checkbox is ticked. */
public final class ProfileTermsAgreeClick implements View.OnClickListener {
  public final My_Profile_Activity profile;
  public final CheckBox checkBox;
  public final AlertDialog dialog;

  public ProfileTermsAgreeClick(My_Profile_Activity profile, CheckBox checkBox, AlertDialog dialog) {
    this.profile = profile;
    this.checkBox = checkBox;
    this.dialog = dialog;
  }

  @Override
  public final void onClick(View v) {
    if (checkBox.isChecked()) {
      dialog.dismiss();
      if (profile.avatarState == 0) {
        profile.requestImagePick();
      } else {
        profile.showAvatarOptions();
      }
      // Records acceptance in prefs as termsofuse 1. An unticked box writes nothing and only shows
      // the toast, with the dialog still open.
      profile.prefs.edit().putInt("termsofuse", 1).apply();
    } else {
      profile.showMessage(profile.getResources().getString(R.string.toast_terms_of_use));
    }
  }
}
