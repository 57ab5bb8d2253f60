/*
 * Accept handler for the message screen's payment dialog. After the click sound it closes the
 * dialog, returns the tabs to the all tab and clears vipDialogShown. It then starts Pay_Activity
 * through resultLauncher, which receives that screen's result.
 */
package app.listeners;

import android.content.DialogInterface;
import android.content.Intent;

import tat.example.ildar.seer.Message_Activity;
import tat.example.ildar.seer.Pay_Activity;

public final class PayDialogListener implements DialogInterface.OnClickListener {
    public final Message_Activity messageActivity;

    public PayDialogListener(Message_Activity messageActivity) {
        this.messageActivity = messageActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Message_Activity activity = messageActivity;
        activity.playClickSound();
        dialog.cancel();
        activity.tabLayout.selectTab(activity.allTab, true);
        activity.vipDialogShown = false;
        Intent intent = new Intent(activity, Pay_Activity.class);
        activity.resultLauncher.launch(intent, null);
    }
}
