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
                mapwrapper.GoogleMap m = activity.map;
                boolean isBackgroundEnabled = activity.isTrafficEnabled;
                try {
                    m.delegate.setTrafficEnabled(isBackgroundEnabled);
                } catch (RemoteException e) {
                    // RemoteException is rethrown unchecked so run() keeps the plain Runnable
                    // signature.
                    throw new RuntimeRemoteException(e);
                }
                break;
            default:
                Main_Activity act = activity;
                // Nothing is loaded once the activity is finishing.
                if (!act.isFinishing()) {
                    String admobTestUnitId = "ca-app-pub-3940256099942544/1033173712";
                    // The three listed hashed device ids get admobTestUnitId; every other device
                    // gets the other unit id.
                    String unitId = !act.getHashedDeviceId().equals("9776ADEC9DFDEE7256FDF345A15DA224") &&
                            !act.getHashedDeviceId().equals("FB32F29BB77FFF23943DA67307F8E24F") &&
                            !act.getHashedDeviceId().equals("8F31CA461692AE2F8CD800B6CE444A8D")
                            ? "YOUR_AD_UNIT_ID"
                            : admobTestUnitId;
                    InterstitialAd.load(act, unitId, act.adRequestConfig, new MainLoadCallback(act));
                }
        }
    }
}
