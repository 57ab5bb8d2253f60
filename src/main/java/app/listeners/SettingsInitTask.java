/*
 * Prepares location tracking and loads saved settings into Main_Activity. It starts the activity's
 * startup work once, builds a high-accuracy location request and its settings request, and may
 * start updates. It then reads the default preferences and the "mysettings" file into activity
 * fields. Missing "mysettings" keys are written with their defaults, and the exclusion values are
 * derived from the final alert flags. It ends with network, registration and billing steps that
 * depend on activity flags.
 */
package app.listeners;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.Priority;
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
        // animating guards this block, so the startup work runs only on the first call. Later
        // calls skip it but still rebuild the location objects below.
        if (!activity.animating) {
            activity.animating = true;
            if (!activity.isLocationAvailable) {
                // Without a location, MainActivityTask in mode 0 runs on a new thread. With a
                // location, the route and landscape flags are set and the worker thread starts
                // before resetState.
                new Thread(new MainActivityTask(activity, 0)).start();
            } else {
                activity.isRouteComputed = true;
                activity.isLandscape = true;
                activity.startWorkerThread();
                activity.resetState();
            }
        }

        // A new client and callback replace any earlier ones on every run.
        activity.locationClient = new StandInFusedLocationProviderClient(activity);
        activity.locationCallback = new LocationUpdateCallback(activity);
        LocationRequest req = new LocationRequest();
        req.setWaitForAccurateLocation(true);
        activity.locationRequest = req;
        // The request asks for high accuracy, with the normal and fastest update intervals both
        // set to 1000 ms.
        req.setPriority(Priority.PRIORITY_HIGH_ACCURACY);

        long interval = 1000;
        req.setInterval(interval);

        LocationRequest lr = activity.locationRequest;
        Objects.requireNonNull(lr);
        long minInterval = 1000;
        lr.setFastestInterval(minInterval);

        ArrayList<LocationRequest> list = new ArrayList<>();
        LocationRequest lr2 = activity.locationRequest;
        // The list gets the request only when it is non-null, so the settings request may get an empty list.
        if (lr2 != null) list.add(lr2);
        // setAlwaysShow(false) and setNeedBle(false) keep the request to plain location settings.
        activity.locationSettingsRequest = new LocationSettingsRequest.Builder().addAllLocationRequests(list).setAlwaysShow(false).setNeedBle(false).build();

        // Updates start only when there is no location yet and isCopied is false.
        if (!activity.hasLocation && !activity.isCopied) {
            activity.requestLocationUpdates();
        }
        // Back from the app's settings page (SettingsDialogListener): location is asked for or
        // started anew, as the permission now stands.
        if (activity.settingsOpened) {
            activity.requestLocation();
            activity.settingsOpened = false;
        }

        SharedPreferences p = PreferenceManager.getDefaultSharedPreferences(activity);
        // The traffic, voice and alert switches default to on when never saved. The
        // speed-threshold switch defaults to off.
        activity.isTrafficEnabled = p.getBoolean("ProbkiInfo", true);

        if (activity.map != null) {
            // Ad loading is posted to the UI thread only when the map already exists.
            activity.runOnUiThread(new AdLoadRunnable(activity, 0));
        }

        activity.voiceAlertsEnabled = p.getBoolean("Voice", true);
        boolean alertRadiusEnabled = p.getBoolean("PorogSkorosti", false);
        // speedWarningThreshold is read only when the threshold switch is on. Otherwise it is reset to 0.
        if (alertRadiusEnabled) {
            String v = p.getString("RazmerSkorosti", "0");
            // An empty string keeps the previous speedWarningThreshold. A non-numeric value makes parseFloat
            // throw NumberFormatException.
            if (v.length() > 0) {
                activity.speedWarningThreshold = Float.parseFloat(v);
            }
        } else {
            activity.speedWarningThreshold = 0f;
        }

        activity.alertsEnabled = p.getBoolean("Opoveshenie", true);
        String unitsPref = p.getString("EdinicaIzmereniaSkorosti", "1.");
        // The checks use contains and run in order. "1." follows the locale (en_US or en_GB gives
        // mph, anything else km/h), "2." forces km/h and "3." forces mph. Any other value leaves
        // currentUnit and useImperialUnits unchanged.
        if (unitsPref.contains("1.")) {
            if (Locale.getDefault().toString().equals("en_US") || Locale.getDefault().toString().equals("en_GB")) {
                activity.useImperialUnits = true;
                activity.currentUnit = activity.getResources().getString(R.string.mph);
            } else {
                activity.useImperialUnits = false;
                activity.currentUnit = activity.getResources().getString(R.string.kmh);
            }
        } else if (unitsPref.contains("2.")) {
            activity.useImperialUnits = false;
            activity.currentUnit = activity.getResources().getString(R.string.kmh);
        } else if (unitsPref.contains("3.")) {
            activity.useImperialUnits = true;
            activity.currentUnit = activity.getResources().getString(R.string.mph);
        }

        // From here on, settings come from the "mysettings" file, not from the default preferences
        // read above. The file is also kept in activity.preferences for other code to use.
        activity.preferences = activity.getSharedPreferences("mysettings", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = activity.preferences.edit();

        // Each alert key follows the same rule. A stored value is read. A missing key means the
        // alert is on, and true is written back with its own apply.
        if (activity.preferences.contains("stac_markers")) {
            activity.cameraAlertsEnabled = activity.preferences.getBoolean("stac_markers", true);
        } else {
            activity.cameraAlertsEnabled = true;
            activity.excludedTypesUpTo = 19;
            activity.excludedCategoryA = 9;
            editor.putBoolean("stac_markers", true);
            editor.apply();
        }

        if (activity.preferences.contains("stac_post")) {
            activity.postAlertsEnabled = activity.preferences.getBoolean("stac_post", true);
        } else {
            activity.postAlertsEnabled = true;
            activity.excludedCategoryA = 9;
            editor.putBoolean("stac_post", true);
            editor.apply();
        }

        if (activity.preferences.contains("mob_camera")) {
            activity.mobileCameraAlertsEnabled = activity.preferences.getBoolean("mob_camera", true);
        } else {
            activity.mobileCameraAlertsEnabled = true;
            activity.excludedCategoryB = 30;
            editor.putBoolean("mob_camera", true);
            editor.apply();
        }

        if (activity.preferences.contains("mob_dps")) {
            activity.dpsAlertsEnabled = activity.preferences.getBoolean("mob_dps", true);
        } else {
            activity.dpsAlertsEnabled = true;
            activity.excludedDpsCategory = 40;
            editor.putBoolean("mob_dps", true);
            editor.apply();
        }

        // The accident, weigh-station, roadworks and text alerts only set their flags. They have
        // no exclusion field to derive.
        if (activity.preferences.contains("mob_dtp")) {
            activity.accidentAlertsEnabled = activity.preferences.getBoolean("mob_dtp", true);
        } else {
            activity.accidentAlertsEnabled = true;
            editor.putBoolean("mob_dtp", true);
            editor.apply();
        }

        if (activity.preferences.contains("mob_vesi")) {
            activity.weighStationAlertsEnabled = activity.preferences.getBoolean("mob_vesi", true);
        } else {
            activity.weighStationAlertsEnabled = true;
            editor.putBoolean("mob_vesi", true);
            editor.apply();
        }

        if (activity.preferences.contains("mob_remont")) {
            activity.roadworksAlertsEnabled = activity.preferences.getBoolean("mob_remont", true);
        } else {
            activity.roadworksAlertsEnabled = true;
            editor.putBoolean("mob_remont", true);
            editor.apply();
        }

        if (activity.preferences.contains("mob_text")) {
            activity.textAlertsEnabled = activity.preferences.getBoolean("mob_text", true);
        } else {
            activity.textAlertsEnabled = true;
            editor.putBoolean("mob_text", true);
            editor.apply();
        }

        // The derived fields are recomputed here from the final flags, which replaces the values
        // set in the missing-key branches above. For example, cameraAlertsEnabled = true gives
        // excludedTypesUpTo 0, and postAlertsEnabled = true gives excludedCategoryA 0.
        if (!activity.cameraAlertsEnabled) {
            activity.excludedTypesUpTo = 19;
        } else {
            activity.excludedTypesUpTo = 0;
        }

        if (!activity.postAlertsEnabled) {
            activity.excludedCategoryA = 9;
        } else {
            activity.excludedCategoryA = 0;
        }

        if (!activity.mobileCameraAlertsEnabled) {
            activity.excludedCategoryB = 30;
        } else {
            activity.excludedCategoryB = 0;
        }

        // Here excludedDpsCategory is 40 when tracking is off and 0 when it is on.
        if (!activity.dpsAlertsEnabled) {
            activity.excludedDpsCategory = 40;
        } else {
            activity.excludedDpsCategory = 0;
        }

        // For these keys a missing value writes the default to the file, but does not assign the
        // activity field. The field keeps whatever value it already had until the next run reads
        // the stored key.
        if (activity.preferences.contains("energysaveint")) {
            activity.defaultMode = activity.preferences.getInt("energysaveint", 1);
        } else {
            activity.preferences.edit().putInt("energysaveint", 1).apply();
        }
        if (activity.preferences.contains("hidebutton")) {
            activity.isFooterVisible = activity.preferences.getBoolean("hidebutton", false);
        } else {
            activity.preferences.edit().putBoolean("hidebutton", false).apply();
        }
        if (activity.preferences.contains("maptilt")) {
            activity.isFirstFix = activity.preferences.getBoolean("maptilt", false);
        } else {
            activity.preferences.edit().putBoolean("maptilt", false).apply();
        }
        if (activity.preferences.contains("rezhim")) {
            // The stored code goes into alertRadiusMode. alertRadiusMeters is not set here.
            activity.alertRadiusMode = activity.preferences.getInt("rezhim", 1);
        } else {
            activity.preferences.edit().putInt("rezhim", 1).apply();
        }
        // savedZoomPending is set only when a saved zoom level exists.
        if (activity.preferences.contains("zoomlevel")) {
            // A zoom of 13 is the fallback when the key exists but cannot be read as an int.
            activity.savedZoom = activity.preferences.getInt("zoomlevel", 13);
            activity.savedZoomPending = true;
        } else {
            activity.preferences.edit().putInt("zoomlevel", 13).apply();
        }

        // The no-network dialog (mode 1) is posted to the UI thread unless a route is being shown.
        if (!activity.isNetworkAvailable() && !activity.isRouteVisible) {
            activity.runOnUiThread(new NoNetworkDialogRunnable(activity, 1));
        }
        if (activity.hasCoordinates && activity.isFlashOn) {
            // Registration and billing setup run once for each time both flags are set, because
            // isFlashOn is cleared right after.
            Main_Activity.RegistrationRequest.requestRegistration(activity.new RegistrationRequest());
            activity.setupBillingClient();
            activity.isFlashOn = false;
        }
        if (activity.isMuted) {
            // Billing setup can run twice in one pass when both blocks above apply.
            activity.setupBillingClient();
            activity.isMuted = false;
        }
    }
}
