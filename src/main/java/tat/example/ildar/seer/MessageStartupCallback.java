/*
 * After a full-screen ad is dismissed, drops the used rewardedAd and loads a new one unless the
 * user is both premium and VIP. Show failures and the shown event do nothing.
 */
package tat.example.ildar.seer;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public class MessageStartupCallback extends FullScreenContentCallback {
    public final Message_Activity.StartupHolder owner;

    public MessageStartupCallback(Message_Activity.StartupHolder owner) {
        this.owner = owner;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        owner.activity.rewardedAd = null;
        // The condition is true when either flag is false, so isPremium true with isVip false
        // still reloads the ad.
        if (!owner.activity.isPremium || !owner.activity.isVip) {
            owner.activity.loadRewardedAd();
        }
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError aError) {
    }

    @Override
    public void onAdShowedFullScreenContent() {
    }
}
