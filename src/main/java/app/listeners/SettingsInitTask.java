package app.listeners;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.StandInFusedLocationProviderClient;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Objects;

import tat.example.ildar.seer.Main_Activity;
import tat.example.ildar.seer.R;

/**
 * Sets up the location request and reads the stored settings into Main_Activity.
 */
public final class SettingsInitTask implements Runnable {

    public final Main_Activity activity;

    public SettingsInitTask(Main_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Main_Activity a = activity;

        // The animating flag lets this block run only once. Later runs skip it and go straight to
        // the location and settings setup.
        if (!a.animating) {
            a.animating = true;
            if (!a.isLocationAvailable) {
                new Thread(new MainActivityTask(a, 0)).start();
            } else {
                a.isRouteComputed = true;
                a.isLandscape = true;
                a.startWorkerThread();
                a.resetState();
            }
        }

        a.locationClient = new StandInFusedLocationProviderClient(a);
        a.locationCallback = new LocationUpdateCallback(a);
        LocationRequest req = new LocationRequest();
        req.setWaitForAccurateLocation(true);
        a.locationRequest = req;
        req.setPriority(100);

        long interval = 1000;
        req.setInterval(interval);

        LocationRequest lr = a.locationRequest;
        Objects.requireNonNull(lr);
        long minInterval = 1000;
        lr.setFastestInterval(minInterval);

        ArrayList<LocationRequest> list = new ArrayList<>();
        LocationRequest lr2 = a.locationRequest;
        // The list gets the request only when it is non-null, so the settings request may get an empty list.
        if (lr2 != null) list.add(lr2);
        a.locationSettingsRequest = new LocationSettingsRequest.Builder().addAllLocationRequests(list).setAlwaysShow(false).setNeedBle(false).build();

        if (!a.hasLocation && !a.isCopied) {
            a.requestLocationUpdates();
        }
        // Back from the app's settings page (SettingsDialogListener): location is asked for or
        // started anew, as the permission now stands.
        if (a.settingsOpened) {
            a.requestLocation();
            a.settingsOpened = false;
        }

        // Two stores are read. The default shared preferences hold the settings-screen values, and
        // "mysettings" below holds the marker toggles.
        SharedPreferences p = PreferenceManager.getDefaultSharedPreferences(a);
        a.isTrafficEnabled = p.getBoolean("ProbkiInfo", true);

        if (a.map != null) {
            a.runOnUiThread(new AdLoadRunnable(a, 0));
        }

        a.voiceAlertsEnabled = p.getBoolean("Voice", true);
        boolean alertRadiusEnabled = p.getBoolean("PorogSkorosti", false);
        // speedWarningThreshold is read only when the threshold switch is on. Otherwise it is reset to 0.
        if (alertRadiusEnabled) {
            String v = p.getString("RazmerSkorosti", "0");
            // An empty string keeps the previous speedWarningThreshold. A non-numeric value makes parseFloat
            // throw NumberFormatException.
            if (v.length() > 0) {
                a.speedWarningThreshold = Float.parseFloat(v);
            }
        } else {
            a.speedWarningThreshold = 0f;
        }

        a.alertsEnabled = p.getBoolean("Opoveshenie", true);
        String unitsPref = p.getString("EdinicaIzmereniaSkorosti", "1.");
        // The checks use contains and run in order. "1." follows the locale (en_US or en_GB gives
        // mph, anything else km/h), "2." forces km/h and "3." forces mph. Any other value leaves
        // currentUnit and useImperialUnits unchanged.
        if (unitsPref.contains("1.")) {
            if (Locale.getDefault().toString().equals("en_US") || Locale.getDefault().toString().equals("en_GB")) {
                a.useImperialUnits = true;
                a.currentUnit = a.getResources().getString(R.string.mph);
            } else {
                a.useImperialUnits = false;
                a.currentUnit = a.getResources().getString(R.string.kmh);
            }
        } else if (unitsPref.contains("2.")) {
            a.useImperialUnits = false;
            a.currentUnit = a.getResources().getString(R.string.kmh);
        } else if (unitsPref.contains("3.")) {
            a.useImperialUnits = true;
            a.currentUnit = a.getResources().getString(R.string.mph);
        }

        a.preferences = a.getSharedPreferences("mysettings", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = a.preferences.edit();

        // For each missing key, the default true is stored and applied at once, so the branch runs
        // only on the first start.
        if (a.preferences.contains("stac_markers")) {
            a.cameraAlertsEnabled = a.preferences.getBoolean("stac_markers", true);
        } else {
            a.cameraAlertsEnabled = true;
            a.excludedTypesUpTo = 19;
            a.excludedCategoryA = 9;
            editor.putBoolean("stac_markers", true);
            editor.apply();
        }

        if (a.preferences.contains("stac_post")) {
            a.postAlertsEnabled = a.preferences.getBoolean("stac_post", true);
        } else {
            a.postAlertsEnabled = true;
            a.excludedCategoryA = 9;
            editor.putBoolean("stac_post", true);
            editor.apply();
        }

        if (a.preferences.contains("mob_camera")) {
            a.mobileCameraAlertsEnabled = a.preferences.getBoolean("mob_camera", true);
        } else {
            a.mobileCameraAlertsEnabled = true;
            a.excludedCategoryB = 30;
            editor.putBoolean("mob_camera", true);
            editor.apply();
        }

        if (a.preferences.contains("mob_dps")) {
            a.dpsAlertsEnabled = a.preferences.getBoolean("mob_dps", true);
        } else {
            a.dpsAlertsEnabled = true;
            a.excludedDpsCategory = 40;
            editor.putBoolean("mob_dps", true);
            editor.apply();
        }

        if (a.preferences.contains("mob_dtp")) {
            a.accidentAlertsEnabled = a.preferences.getBoolean("mob_dtp", true);
        } else {
            a.accidentAlertsEnabled = true;
            editor.putBoolean("mob_dtp", true);
            editor.apply();
        }

        if (a.preferences.contains("mob_vesi")) {
            a.weighStationAlertsEnabled = a.preferences.getBoolean("mob_vesi", true);
        } else {
            a.weighStationAlertsEnabled = true;
            editor.putBoolean("mob_vesi", true);
            editor.apply();
        }

        if (a.preferences.contains("mob_remont")) {
            a.roadworksAlertsEnabled = a.preferences.getBoolean("mob_remont", true);
        } else {
            a.roadworksAlertsEnabled = true;
            editor.putBoolean("mob_remont", true);
            editor.apply();
        }

        if (a.preferences.contains("mob_text")) {
            a.textAlertsEnabled = a.preferences.getBoolean("mob_text", true);
        } else {
            a.textAlertsEnabled = true;
            editor.putBoolean("mob_text", true);
            editor.apply();
        }

        // The derived fields are recomputed here from the final flags, which replaces the values
        // set in the missing-key branches above. For example, cameraAlertsEnabled = true gives
        // excludedTypesUpTo 0 and excludedCategoryA 0.
        if (!a.cameraAlertsEnabled) {
            a.excludedTypesUpTo = 19;
            a.excludedCategoryA = 9;
        } else {
            a.excludedTypesUpTo = 0;
            a.excludedCategoryA = 0;
        }

        if (!a.mobileCameraAlertsEnabled) {
            a.excludedCategoryB = 30;
        } else {
            a.excludedCategoryB = 0;
        }

        // Here excludedDpsCategory is 40 when DPS alerts are off and 0 when they are on.
        if (!a.dpsAlertsEnabled) {
            a.excludedDpsCategory = 40;
        } else {
            a.excludedDpsCategory = 0;
        }

        // When a key is missing, the matching field keeps its current value and only the stored
        // default is written.
        if (a.preferences.contains("energysaveint")) {
            a.defaultMode = a.preferences.getInt("energysaveint", 1);
        } else {
            a.preferences.edit().putInt("energysaveint", 1).apply();
        }
        if (a.preferences.contains("hidebutton")) {
            a.isFooterVisible = a.preferences.getBoolean("hidebutton", false);
        } else {
            a.preferences.edit().putBoolean("hidebutton", false).apply();
        }
        if (a.preferences.contains("maptilt")) {
            a.isFirstFix = a.preferences.getBoolean("maptilt", false);
        } else {
            a.preferences.edit().putBoolean("maptilt", false).apply();
        }
        if (a.preferences.contains("rezhim")) {
            a.alertRadiusMode = a.preferences.getInt("rezhim", 1);
        } else {
            a.preferences.edit().putInt("rezhim", 1).apply();
        }
        // savedZoomPending is set only when a saved zoom level exists.
        if (a.preferences.contains("zoomlevel")) {
            a.savedZoom = a.preferences.getInt("zoomlevel", 13);
            a.savedZoomPending = true;
        } else {
            a.preferences.edit().putInt("zoomlevel", 13).apply();
        }

        if (!a.isNetworkAvailable() && !a.isRouteVisible) {
            a.runOnUiThread(new NoNetworkDialogRunnable(a, 1));
        }
        // Each flag is cleared after setupBillingClient, so a later run does not repeat the setup
        // for the same flag.
        if (a.hasCoordinates && a.isFlashOn) {
            Main_Activity.RegistrationRequest.requestRegistration(a.new RegistrationRequest());
            a.setupBillingClient();
            a.isFlashOn = false;
        }
        if (a.isMuted) {
            a.setupBillingClient();
            a.isMuted = false;
        }
    }
}
