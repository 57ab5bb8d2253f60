/*
 * Runs one of two jobs, chosen by the mode fixed at construction, reading shared state from the
 * Main_Activity it holds. Mode 0 copies the activity's current map and isTrafficEnabled into the
 * map delegate. It turns a checked RemoteException into the unchecked RuntimeRemoteException so
 * run() can throw it. Any other mode starts an interstitial load unless the activity is finishing,
 * and MainLoadCallback gets the result.
 */
package app.listeners;

import android.os.RemoteException;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.maps.model.RuntimeRemoteException;

import tat.example.ildar.seer.Main_Activity;

/**
 * Mode 0 pushes isTrafficEnabled to the map. Any other mode loads an ad for the activity.
 */
public final class AdLoadRunnable implements Runnable {
    public final int mode;
    public final Main_Activity activity;

    public AdLoadRunnable(Main_Activity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void run() {
        switch (mode) {
            case 0:
                // Both values are read when run() executes, not when the runnable is built, so any
                // change to isTrafficEnabled made before it runs is the one applied.
                mapwrapper.GoogleMap map = activity.map;
                boolean isTrafficEnabled = activity.isTrafficEnabled;
                try {
                    map.delegate.setTrafficEnabled(isTrafficEnabled);
                } catch (RemoteException e) {
                    throw new RuntimeRemoteException(e);
                }
                break;
            default:
                // A finishing activity is skipped, so no load is started for a screen that is
                // being torn down.
                if (!activity.isFinishing()) {
                    String admobTestUnitId = "ca-app-pub-3940256099942544/1033173712";
                    // A device whose hashed id equals one of the three listed hashes gets the
                    // value in admobTestUnitId, and every other device gets the literal
                    // "YOUR_AD_UNIT_ID". getHashedDeviceId() is called once per comparison, so up
                    // to three times.
                    String unitId = !activity.getHashedDeviceId().equals("9776ADEC9DFDEE7256FDF345A15DA224") &&
                            !activity.getHashedDeviceId().equals("FB32F29BB77FFF23943DA67307F8E24F") &&
                            !activity.getHashedDeviceId().equals("8F31CA461692AE2F8CD800B6CE444A8D")
                            ? "YOUR_AD_UNIT_ID"
                            : admobTestUnitId;
                    InterstitialAd.load(activity, unitId, activity.adRequestConfig, new MainLoadCallback(activity));
                }
        }
    }
}
