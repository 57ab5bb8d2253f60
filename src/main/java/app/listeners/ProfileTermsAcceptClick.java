/*
 * Terms dialog button on the profile screen. With the checkbox ticked, it closes the dialog, opens
 * the name editor and stores termsofuse as 1. With it unticked, it only shows the terms-of-use
 * toast, and the dialog stays open.
 */
package app.listeners;

import android.view.View;
import android.widget.CheckBox;

import androidx.appcompat.app.AlertDialog;

import tat.example.ildar.seer.My_Profile_Activity;
import tat.example.ildar.seer.R;

/** Accept terms and show name editor. */
public final class ProfileTermsAcceptClick implements View.OnClickListener {
  public final My_Profile_Activity profile;
  public final CheckBox checkBox;
  public final AlertDialog dialog;

  public ProfileTermsAcceptClick(My_Profile_Activity profile, CheckBox checkBox, AlertDialog dialog) {
    this.profile = profile;
    this.checkBox = checkBox;
    this.dialog = dialog;
  }

  @Override
  public final void onClick(View v) {
    if (checkBox.isChecked()) {
      dialog.dismiss();
      profile.showNameDialog();
      // Written after the name dialog is shown. apply saves the preference asynchronously.
      profile.prefs.edit().putInt("termsofuse", 1).apply();
    } else {
      profile.showMessage(profile.getResources().getString(R.string.toast_terms_of_use));
    }
  }
}
