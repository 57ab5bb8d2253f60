package app.listeners;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.tabs.TabLayout;

import tat.example.ildar.seer.Message_Activity;
import tat.example.ildar.seer.R;

public class VipTabListener implements TabLayout.d_2 {
    public final Message_Activity activity;

    public VipTabListener(Message_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void a(TabLayout.Tab tab) {
        // Пусто
    }

    @Override
    public void b(TabLayout.Tab tab) {
        // Пусто
    }

    /**
     * Only c reacts to tab events; a and b do nothing.
     */
    @Override
    public void c(TabLayout.Tab tab) {
        if (tab.d == 1) {
            // Non-VIP users get the premium dialog instead of the switch, and vp stays unchanged.
            if (!activity.isVip) {
                AlertDialog.Builder k = new AlertDialog.Builder(activity);
                k.e(R.string.title_premium_text);
                k.b(R.string.blocked_vip_chat_new);
                k.d(R.string.button_activate_premium, new PremiumActivateListener(activity));
                k.c(R.string.button_show_rewarded_ads, new ConfirmDialogListener(activity, 2));
                MessageCancelListener cancelListener = new MessageCancelListener(activity);
                k.a.l = cancelListener;
                k.a().show();
                // Set after show. It is cleared whenever the list is reloaded for a switch.
                activity.vipDialogShown = true;
                return;
            }
            activity.vp = "1";
            activity.showErrorToast(activity.getResources().getString(R.string.vip_chat_toast));
            activity.reloadList();
            activity.vipDialogShown = false;
            return;
        }
        // For any other tab, only VIP users are switched back to "0" and reloaded.
        if (activity.isVip) {
            activity.vp = "0";
            activity.showErrorToast(activity.getResources().getString(R.string.standart_chat_toast));
            activity.reloadList();
            activity.vipDialogShown = false;
        }
    }
}
