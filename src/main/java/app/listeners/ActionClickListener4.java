/*
 * Handles taps for three different activities, with the constructor's mode choosing which one:
 * mode 0 opens a comment author's profile, mode 1 decides whether the user may comment on a map
 * marker, and any other mode opens a report or block menu on another user's profile. The activity
 * is held as a plain Object and cast inside each branch, so the mode and the activity type must
 * match. Each branch plays a click sound first and then reads or writes public fields on the
 * activity.
 */
package app.listeners;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import tat.example.ildar.seer.Comment_Activity;
import tat.example.ildar.seer.Main_Activity;
import tat.example.ildar.seer.Other_Profile_Activity;
import tat.example.ildar.seer.R;

public final class ActionClickListener4 implements View.OnClickListener {
    public final Object target;
    public final int mode;
    /**
     * The activity passed here must be the type the mode's branch casts to: a Comment_Activity for
     * 0, a Main_Activity for 1, and an Other_Profile_Activity for anything else. A mismatch throws
     * ClassCastException only when the view is tapped, not when the listener is built.
     */
    public ActionClickListener4(FragmentActivity t, int m) { this.target = t; this.mode = m; }
    @Override public final void onClick(View v) {
        switch (mode) {
            case 0: // Comment_Activity: open profile
                Comment_Activity c = (Comment_Activity) target;
                c.playClickSound();
                c.openProfile(c.authorId);
                break;
            case 1: // Main_Activity: showCommentDialog
                Main_Activity m1 = (Main_Activity) target;
                m1.playSound();
                // The checks run in a fixed order: admin markers are refused first, then markers
                // too far from the user. Only after both pass are the nickname and the terms
                // checked.
                if (!m1.isAdminMarker) {
                    if (!m1.isFarFromUser) {
                        // An empty dialogText is taken to mean the user has no nickname yet. The
                        // alert's OK button then goes to MainOpenProfileListener instead of
                        // opening the comment dialog.
                        if (m1.dialogText.equals("")) {
                            String alertText = m1.getResources().getString(R.string.alert_request_nickname_text);
                            androidx.appcompat.app.AlertDialog.Builder builder = new
                                    androidx.appcompat.app.AlertDialog.Builder(m1);
                            builder.setTitle(R.string.standart_alert_title);
                            builder.setMessage(alertText);
                            builder.setPositiveButton(R.string.ok_button_text,
                                    new MainOpenProfileListener(m1));
                            builder.create().show();
                        } else {
                            // Even with a nickname set, the comment dialog opens only after the
                            // terms have been accepted; otherwise the agreement is shown.
                            if (m1.isTermsAccepted())
                                m1.showCommentDialog();
                            else
                                m1.showUserAgreement();
                        }
                    } else {
                        String noInteractText = m1.getResources().getString(R.string.sheet_distance_not_interact_toast);
                        m1.showMessageOnUi(noInteractText);
                    }
                } else {
                    String stac_notInteract = m1.getResources().getString(R.string.sheet_stac_not_interact_toast);
                    m1.showMessageOnUi(stac_notInteract);
                }
                break;
            // This branch catches every mode other than 0 and 1, not just 2.
            default: // Other_Profile_Activity: report / block menu
                Other_Profile_Activity profile = (Other_Profile_Activity) target;
                profile.playClickSound();
                // userId is copied into menuUserId before the menu opens.
                profile.menuUserId = profile.userId;
                String reportText = profile.getResources().getString(R.string.report_user_text);
                String blockText;
                // The second item's label follows the current isBlocked state, so the same menu
                // slot reads either block or unblock.
                if (profile.isBlocked)
                    blockText = profile.getResources().getString(R.string.unblock_user_text);
                else
                    blockText = profile.getResources().getString(R.string.block_user_text);
                androidx.appcompat.app.AlertDialog.Builder builderBlock = new
                        androidx.appcompat.app.AlertDialog.Builder(profile);
                // Items are passed in this order, so UserBlockDialogListener gets which 0 for
                // report and which 1 for block or unblock.
                String[] items = {reportText, blockText};
                UserBlockDialogListener userBlockDialogListener = new UserBlockDialogListener(profile);
                builderBlock.setItems(items, userBlockDialogListener);
                builderBlock.setCancelable(true);
                builderBlock.create().show();
                break;
        }
    }
}
