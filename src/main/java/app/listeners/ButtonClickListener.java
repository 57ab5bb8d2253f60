/*
 * Dispatches a click by mode. Mode 0 plays a sound and opens the profile for the Main_Activity
 * email, mode 1 shows a terms or name dialog on the profile screen, and any other value selects
 * the monthly plan on the payment screen.
 */
package app.listeners;

import android.view.View;

import tat.example.ildar.seer.Main_Activity;
import tat.example.ildar.seer.My_Profile_Activity;
import tat.example.ildar.seer.Pay_Activity;
import tat.example.ildar.seer.R;

/**
 * Unified click listener that handles multiple buttons by storing an integer identifier.
 */
public final class ButtonClickListener implements View.OnClickListener {
    /**
     * Chooses the branch in onClick and must agree with the activity type passed to the
     * constructor, since target is cast per branch.
     */
    public final int mode;
    public final Object target;

    public ButtonClickListener(androidx.fragment.app.FragmentActivity activity, int modeIn) {
        this.mode = modeIn;
        this.target = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (this.mode) {
            case 0:
                Main_Activity mainActivity = (Main_Activity) this.target;
                mainActivity.playSound();
                mainActivity.openProfileActivity(mainActivity.emailText);
                break;
            case 1:
                My_Profile_Activity profileActivity = (My_Profile_Activity) this.target;
                // Until terms are accepted, the alternate terms dialog is shown. Otherwise the name
                // dialog is shown.
                if (!profileActivity.hasAcceptedTerms()) {
                    profileActivity.showTermsDialogAlt();
                } else {
                    profileActivity.showNameDialog();
                }
                break;
            default:
                Pay_Activity payActivity = (Pay_Activity) this.target;
                payActivity.playClickSound();
                payActivity.layout1Month.setBackgroundResource(R.drawable.paywall_variant_select);
                // payStatus 1 marks the monthly option. The month tile gets the selected
                // background, while the year tile and its title strip are reset to the unselected
                // look.
                payActivity.payStatus = 1;
                payActivity.layout1Year.setBackgroundResource(R.drawable.paywall_variant_non_select);
                payActivity.polosaYearView.setBackgroundResource(R.drawable.paywall_gray_title);
                break;
        }
    }
}
