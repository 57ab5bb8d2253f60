// Stand-in for Google Mobile Ads' RewardedAd: loads with no network, shows a plain full-screen dialog, rewards on close.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.internal.StubFullScreenAd;

public final class RewardedAd {
    private final StubFullScreenAd ad;

    private RewardedAd(String adUnitId) {
        ad = new StubFullScreenAd(adUnitId);
    }

    /**
     * Loading always succeeds, ignoring the request and making no network call, where the SDK may
     * call onAdFailedToLoad instead.
     */
    public static void load(Context context, String adUnitId, AdRequest adRequest, final RewardedAdLoadCallback loadCallback) {
        final RewardedAd rewardedAd = new RewardedAd(adUnitId);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                loadCallback.onAdLoaded(rewardedAd);
            }
        });
    }

    public String getAdUnitId() {
        return ad.adUnitId;
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        ad.callback = callback;
    }

    public void show(Activity activity, OnUserEarnedRewardListener rewardListener) {
        ad.show(activity, rewardListener);
    }
}
