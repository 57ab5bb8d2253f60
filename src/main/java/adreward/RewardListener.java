package adreward;

import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;

import tat.example.ildar.seer.Message_Activity;

/**
 * Stands in for the absent reward listener of Message_Activity's rewarded ad: the reward stores the
 * grant time that onCreate reads back (12 h window) and unlocks at once; the radius dialog's ad
 * (rewardedAdRequested) grants premium, any other grants VIP.
 */
public final class RewardListener implements OnUserEarnedRewardListener {
    public final Message_Activity activity;

    public RewardListener(Message_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onUserEarnedReward(RewardItem rewardItem) {
        long now = System.currentTimeMillis();
        if (activity.rewardedAdRequested) {
            activity.rewardedAdRequested = false;
            activity.prefs.edit().putLong("expiredMilliseconds", now).apply();
            activity.isPremium = true;
        } else {
            activity.prefs.edit().putLong("expiredVIPMilliseconds", now).apply();
            activity.isVip = true;
        }
    }
}
