/*
 * Handles the result of an interstitial load on the main screen. A loaded ad is kept in
 * adsController and gets a MainActivityStateCallback holding this object, which is how that
 * callback reaches the activity.
 */
package app.listeners;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import tat.example.ildar.seer.Main_Activity;

/**
 * Keeps the loaded interstitial on the main screen and attaches the callback for its display.
 */
public class MainLoadCallback extends InterstitialAdLoadCallback {
  public final Main_Activity activity;

  public MainLoadCallback(Main_Activity activity) {
    this.activity = activity;
  }

  @Override
  public void onAdFailedToLoad(LoadAdError loadAdError) {
    // Every failure clears adsController, but only error code 2 also sets dataLoaded to false.
    activity.adsController = null;
    if (loadAdError.getCode() == 2) {
      activity.dataLoaded = false;
    }
  }

  @Override
  public void onAdLoaded(InterstitialAd interstitialAd) {
    activity.adsController = interstitialAd;
    interstitialAd.setFullScreenContentCallback(new MainActivityStateCallback(this));
  }
}
