// Stand-in for Google Mobile Ads' InterstitialAd: loads with no network and shows a plain full-screen dialog.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.internal.StubFullScreenAd;

public final class InterstitialAd {
    private final StubFullScreenAd ad;

    private InterstitialAd(String adUnitId) {
        ad = new StubFullScreenAd(adUnitId);
    }

    /**
     * Loading always succeeds, ignoring the request and making no network call, where the SDK may
     * report onAdFailedToLoad instead.
     */
    public static void load(Context context, String adUnitId, AdRequest adRequest, final InterstitialAdLoadCallback loadCallback) {
        final InterstitialAd interstitialAd = new InterstitialAd(adUnitId);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                loadCallback.onAdLoaded(interstitialAd);
            }
        });
    }

    public String getAdUnitId() {
        return ad.adUnitId;
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        ad.callback = callback;
    }

    public void show(Activity activity) {
        ad.show(activity, null);
    }
}
