/*
 * Follows the interstitial's full-screen lifecycle through the main activity, reached via the load
 * callback. When the ad shows, it sets isRated, clears adsController, closes the progress dialog
 * and sets agreementAccepted. When the ad is dismissed, it clears isRated and runs each postponed
 * action whose flag is set.
 */
package app.listeners;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

/**
 * Tracks the interstitial on screen and runs the actions that were postponed while it was shown.
 */
public class MainActivityStateCallback extends FullScreenContentCallback {
  public final MainLoadCallback loadCallback;

  public MainActivityStateCallback(MainLoadCallback loadCallback) {
    this.loadCallback = loadCallback;
  }

  @Override
  public void onAdDismissedFullScreenContent() {
    // Each flag is cleared right after its action runs, so a later dismissal does not repeat it.
    // Several flags can be set at once, and their actions then run in this order.
    loadCallback.activity.isRated = false;
    if (loadCallback.activity.isSearchActive) {
      loadCallback.activity.openCityActivity();
      loadCallback.activity.isSearchActive = false;
    }
    if (loadCallback.activity.isDetailOpen) {
      loadCallback.activity.openMenuActivity();
      loadCallback.activity.isDetailOpen = false;
    }
    if (loadCallback.activity.isHapticEnabled) {
      loadCallback.activity.openPayActivity();
      loadCallback.activity.isHapticEnabled = false;
    }
    if (loadCallback.activity.agreementPending) {
      loadCallback.activity.showPendingMessage();
      loadCallback.activity.agreementPending = false;
    }
  }

  @Override
  public void onAdFailedToShowFullScreenContent(AdError adError) {}

  @Override
  public void onAdShowedFullScreenContent() {
    loadCallback.activity.isRated = true;
    loadCallback.activity.adsController = null;
    if (loadCallback.activity.progressDialog.isShowing()) {
      loadCallback.activity.progressDialog.dismiss();
    }
    loadCallback.activity.agreementAccepted = true;
  }
}
