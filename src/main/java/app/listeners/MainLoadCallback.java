package app.listeners;

import ads.LoadError;
import interstitial.InterstitialAd;
import interstitial.InterstitialLoadCallback;
import tat.example.ildar.seer.Main_Activity;

/**
 * Keeps the loaded interstitial on the main screen and attaches the callback for its display.
 */
public class MainLoadCallback extends InterstitialLoadCallback {
  public final Main_Activity activity;

  public MainLoadCallback(Main_Activity activity) {
    this.activity = activity;
  }

  @Override
  public void onLoadFailed(LoadError loadAdError) {
    // Cleared on any failure, so no earlier ad stays held.
    activity.adsController = null;
    // Only error code 2 also resets dataLoaded.
    if (loadAdError.code == 2) {
      activity.dataLoaded = false;
    }
  }

  @Override
  public void onLoaded(Object interstitialAd) {
    InterstitialAd adResult = (InterstitialAd) interstitialAd;
    activity.adsController = adResult;
    // The display callback receives this object and reaches the activity through it.
    adResult.setFullScreenCallback(new MainActivityStateCallback(this));
  }
}
