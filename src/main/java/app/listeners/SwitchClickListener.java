/*
 * Click handler shared by three screens, where kind picks the cast of target and the action. Kind
 * 0 opens the hoursText editor, kind 1 runs the terms-gated avatar action, and any other kind
 * selects the yearly payment option. A kind that does not match the activity type throws
 * ClassCastException.
 */
package app.listeners;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import tat.example.ildar.seer.Main_Activity;
import tat.example.ildar.seer.My_Profile_Activity;
import tat.example.ildar.seer.Pay_Activity;
import tat.example.ildar.seer.R;

/** Shared click handler; the kind picks the main, profile or payment screen action. */
public final class SwitchClickListener implements View.OnClickListener {
  public final int kind;
  public final Object target;

  public SwitchClickListener(FragmentActivity target, int kind) {
    this.kind = kind;
    this.target = target;
  }

  @Override
  public final void onClick(View v) {
    switch (kind) {
      case 0:
        {
          Main_Activity activity = (Main_Activity) target;
          activity.playSound();
          activity.openFieldEditor(activity.hoursText);
        }
        break;
      case 1:
        {
          My_Profile_Activity profile = (My_Profile_Activity) target;
          profile.playClickSound();
          // Without accepted terms, the terms dialog is shown instead, and its buttons then
          // continue with the same avatarState choice.
          if (profile.hasAcceptedTerms()) {
            if (profile.avatarState == 0) {
              profile.requestImagePick();
            } else {
              profile.showAvatarOptions();
            }
          } else {
            profile.showTermsDialog();
          }
        }
        break;
      default:
        {
          Pay_Activity pay = (Pay_Activity) target;
          pay.playClickSound();
          pay.layout1Year.setBackgroundResource(R.drawable.paywall_variant_select);
          pay.polosaYearView.setBackgroundResource(R.drawable.paywall_green_title);
          // The year views get the selected backgrounds, the month layout the unselected one, and
          // payStatus becomes 12.
          pay.payStatus = 12;
          pay.layout1Month.setBackgroundResource(R.drawable.paywall_variant_non_select);
        }
        break;
    }
  }
}
