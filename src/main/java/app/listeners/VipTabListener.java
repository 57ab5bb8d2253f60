/*
 * Switches the message screen between the standard and VIP chats by tab. Selecting the second tab
 * without isVip shows a premium offer dialog. With isVip it sets vipStatus to "1", shows the VIP
 * toast and reloads the list. Selecting any other tab sets vipStatus back to "0" and reloads, but
 * only when isVip is set.
 */
package app.listeners;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.tabs.TabLayout;

import tat.example.ildar.seer.Message_Activity;
import tat.example.ildar.seer.R;

public class VipTabListener implements TabLayout.OnTabSelectedListener {
    public final Message_Activity activity;

    public VipTabListener(Message_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
        // Пусто
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        // Пусто
    }

    /**
     * Only onTabSelected reacts to tab events; the other two do nothing.
     */
    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Positions start at 0, so 1 is the second tab.
        if (tab.getPosition() == 1) {
            if (!activity.isVip) {
                AlertDialog.Builder k = new AlertDialog.Builder(activity);
                k.setTitle(R.string.title_premium_text);
                k.setMessage(R.string.blocked_vip_chat_new);
                k.setPositiveButton(R.string.button_activate_premium, new PayDialogListener(activity));
                k.setNegativeButton(R.string.button_show_rewarded_ads, new ConfirmDialogListener(activity, 2));
                MessageCancelListener cancelListener = new MessageCancelListener(activity);
                k.setOnCancelListener(cancelListener);
                k.create().show();
                // Nothing here moves the selection off the tab. vipStatus stays unchanged and the
                // list isn't reloaded.
                activity.vipDialogShown = true;
                return;
            }
            activity.vipStatus = "1";
            activity.showErrorToast(activity.getResources().getString(R.string.vip_chat_toast));
            activity.reloadList();
            activity.vipDialogShown = false;
            return;
        }
        // For users without isVip, selecting another tab changes nothing here.
        if (activity.isVip) {
            activity.vipStatus = "0";
            activity.showErrorToast(activity.getResources().getString(R.string.standart_chat_toast));
            activity.reloadList();
            activity.vipDialogShown = false;
        }
    }
}
