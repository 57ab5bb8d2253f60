package app.listeners;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

/**
 * Tracks the interstitial on screen and runs the actions that were postponed while it was shown.
 */
public class MainActivityStateCallback extends FullScreenContentCallback {
  public final MainLoadCallback activity;

  public MainActivityStateCallback(MainLoadCallback activity) {
    this.activity = activity;
  }

  @Override
  public void onAdDismissedFullScreenContent() {
    // isRated is true only between onShown and onDismissed.
    activity.activity.isRated = false;
    // Each postponed flag is cleared right after its action runs, so a later dismissal does not
    // repeat it. The actions always run in this order.
    if (activity.activity.isSearchActive) {
      activity.activity.openCityActivity();
      activity.activity.isSearchActive = false;
    }
    if (activity.activity.isDetailOpen) {
      activity.activity.openMenuActivity();
      activity.activity.isDetailOpen = false;
    }
    if (activity.activity.isHapticEnabled) {
      activity.activity.openPayActivity();
      activity.activity.isHapticEnabled = false;
    }
    if (activity.activity.agreementPending) {
      activity.activity.showPendingMessage();
      activity.activity.agreementPending = false;
    }
  }

  @Override
  public void onAdFailedToShowFullScreenContent(AdError adError) {}

  @Override
  public void onAdShowedFullScreenContent() {
    activity.activity.isRated = true;
    // The main screen drops its reference once the ad is on screen. The progress dialog is
    // dismissed only if it is still showing.
    activity.activity.adsController = null;
    if (activity.activity.progressDialog.isShowing()) {
      activity.activity.progressDialog.dismiss();
    }
    activity.activity.agreementAccepted = true;
  }
}
