/*
 * One click handler serves two screens, chosen by the kind given at construction. Kind 0 opens the
 * price panel on the main screen. Any other kind runs the send-message flow on the message screen.
 * The stored target is cast according to kind, so the activity passed in must match it or onClick
 * throws ClassCastException.
 */
package app.listeners;

import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import tat.example.ildar.seer.Main_Activity;
import tat.example.ildar.seer.Message_Activity;
import tat.example.ildar.seer.R;

public final class ActionClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ActionClickListener(FragmentActivity activity, int kind) {
        this.kind = kind;
        this.target = activity;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 0: {
                Main_Activity activity = (Main_Activity) target;
                activity.playClickSound();
                activity.showPanel(activity.priceText);
                return;
            }
            default: {
                Message_Activity activity = (Message_Activity) target;
                // An empty user name blocks sending: the dialog's OK button opens the profile
                // screen so a nickname can be set first.
                if (activity.userName.equals("")) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    builder.setTitle(R.string.standart_alert_title);
                    String string = activity.getResources().getString(R.string.alert_request_nickname_text);
                    builder.setMessage(string);
                    builder.setPositiveButton(R.string.ok_button_text, new MessageProfileDialogListener(activity));
                    builder.create().show();
                } else if (activity.isMessageAllowed()) {
                    activity.sendMessage();
                } else {
                    activity.showLimitDialog();
                }
                return;
            }
        }
    }
}
