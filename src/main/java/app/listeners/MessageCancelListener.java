/*
 * When a message-screen dialog is cancelled while the VIP dialog is shown and payPromptHandled is
 * still false, the tab bar moves back to the all tab.
 */
package app.listeners;

import android.content.DialogInterface;

import tat.example.ildar.seer.Message_Activity;

public final class MessageCancelListener implements DialogInterface.OnCancelListener {
    public final Message_Activity messageActivity;

    public MessageCancelListener(Message_Activity messageActivity) {
        this.messageActivity = messageActivity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        Message_Activity activity = messageActivity;
        if (activity.vipDialogShown && !activity.payPromptHandled) {
            activity.tabLayout.selectTab(activity.allTab, true);
        }
    }
}
