/*
 * Drives Main_Activity under Robolectric against a local AppServer on port 8080. It feeds the
 * activity GPS locations through the shadowed LocationManager and checks what the screen, the
 * speech engine, the beep player and the server record in response. Most tests seed cameras with
 * camera(), build the activity with start(), then move the car north along longitude 37.62 with
 * fix(), so each distance to a camera is a plain latitude difference. The server is started before
 * and stopped after every test, and test purchases are cleared, so no test sees another's markers,
 * users or subscription. Dialogs are picked by their message text and accepted through their
 * positive button.
 */
package tat.example.ildar.seer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import java.util.Locale;
import java.util.Map;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.google.android.gms.maps.StandInGoogleMapDelegate;

import server.AppServer;
import server.ServerData;

/**
 * Main's driving jobs from its own start: permission, live speed, camera alerts, zones, server choice,
 * periodic refresh, no network. Fixes go through LocationManager's GPS provider; cameras are stored in the server.
 */
@RunWith(RobolectricTestRunner.class)
public class DrivingTest {
    /**
     * Both location permissions, granted together when a test wants the activity to start its
     * updates without asking.
     */
    private static final String[] LOCATION = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
    private AppServer server;
    /**
     * Kept from the latest start() so a test can pause, resume or destroy that same activity; each
     * start() replaces it.
     */
    private ActivityController<Main_Activity> controller;

    @Before
    public void setUp() {
        // A fresh server per test; the activity's server URLs resolve to this port, which the
        // fallback tests depend on.
        server = AppServer.start(8080);
    }

    @After
    public void tearDown() {
        server.stop();
        // Purchases added with the static addTestPurchase would otherwise carry over, and the next
        // test would start as a subscriber.
        BillingClient.clearTestPurchases();
    }

    /**
     * The grant has to come before setup(), which runs create, start and resume. The wait holds
     * until the map callback has set activity.map, which the driving tests need before any
     * location arrives.
     */
    private Main_Activity start(boolean granted) {
        if (granted) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(LOCATION);
        }
        controller = Robolectric.buildActivity(Main_Activity.class).setup();
        Main_Activity activity = controller.get();
        TestSupport.waitFor(() -> activity.map != null);
        return activity;
    }

    private static void fix(Context context, double lat, double lng, float speed) {
        // Bearing 0, i.e. heading due north, the direction the seeded cameras lie in.
        fix(context, lat, lng, speed, 0);
    }

    private static void fix(Context context, double lat, double lng, float speed, float bearing) {
        TestSupport.waitFor(() -> true);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setBearing(bearing);
        location.setLatitude(lat);
        location.setLongitude(lng);
        location.setSpeed(speed);
        location.setAccuracy(5);
        // Wall-clock and elapsed-realtime stamps are both set to now, so the location reads as
        // current.
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        // Delivered as the GPS provider's update, the path the activity's location listener
        // receives.
        shadowOf((LocationManager) context.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
        TestSupport.waitFor(() -> true);
    }

    /**
     * Creates a marker under a fixed user id, cuts pos_id out of the JSON reply with a regex, and
     * sets its speed limit. It returns the server's own record so a test can set direction, zone
     * or section on it directly. If the reply has no pos_id, replaceAll leaves the whole reply in
     * place and parseInt throws.
     */
    private ServerData.Marker camera(String type, double lat, double lng, String speed) {
        String id = server.call("markers/create_marker.php", Map.of("user_id", "4123", "pos_type", type, "pos_lat", "" + lat,
                "pos_lon", "" + lng, "string_text", "")).replaceAll(".*\"pos_id\":\"(\\d+)\".*", "$1");
        server.call("markers/set_speed.php", Map.of("user_id", "4123", "pos_id", id, "pos_speed", speed));
        return server.data().markers.get(Integer.parseInt(id));
    }

    /** The shown dialog whose message is the string resId, or null. */
    private static Dialog dialog(Context context, int resId) {
        // getShownDialogs also lists dialogs that were closed since, so the isShowing check skips
        // them. Matching on text lets a test pick one of several dialogs open at once.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            TextView message = d.findViewById(android.R.id.message);
            if (d.isShowing() && message != null && context.getString(resId).equals(message.getText().toString())) {
                return d;
            }
        }
        return null;
    }

    private static void ok(Dialog dialog) {
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.waitFor(() -> true);
    }

    @Test
    public void permissionIsAskedOnStartAndOnceGrantedTheUpdatesStart() {
        // Started without the grant, so the activity has to request it.
        Main_Activity a = start(false);
        TestSupport.waitFor(() -> shadowOf(a).getLastRequestedPermission() != null);
        ShadowActivity.PermissionsRequest request = shadowOf(a).getLastRequestedPermission();
        // Request code 1 is the one passed back to onRequestPermissionsResult below.
        assertEquals(1, request.requestCode);
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, request.requestedPermissions[0]);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(LOCATION);
        // Both results are 0, PERMISSION_GRANTED.
        a.onRequestPermissionsResult(1, request.requestedPermissions, new int[]{0, 0});
        fix(a, 55.75, 37.62, 10);
        // 10 m/s is 22.37 mph, shown as "22"; mph is the unit when none has been set.
        TestSupport.waitFor(() -> "22".equals(a.currentSpeedText.getText().toString()));
    }

    @Test
    public void deniedShowsThePermissionDialogAndNeverAskTheSettingsDialog() {
        Main_Activity a = start(false);
        TestSupport.waitFor(() -> shadowOf(a).getLastRequestedPermission() != null);
        ShadowActivity.PermissionsRequest first = shadowOf(a).getLastRequestedPermission();
        // With rationale true, the denial shows the plain permission dialog, and accepting it
        // files a new request, so the last request object changes.
        shadowOf(a.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION, true);
        // -1 is PERMISSION_DENIED for both entries.
        a.onRequestPermissionsResult(1, LOCATION, new int[]{-1, -1});
        ok(dialog(a, R.string.permission_gps));
        assertNotSame(first, shadowOf(a).getLastRequestedPermission());

        // With rationale now false after a denial, the never-ask-again dialog offers this
        // package's app-details settings page.
        shadowOf(a.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION, false);
        a.onRequestPermissionsResult(1, LOCATION, new int[]{-1, -1});
        ok(dialog(a, R.string.permission_gps_never_ask_again));
        Intent settings = shadowOf(a).getNextStartedActivity();
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", settings.getAction());
        assertEquals("package:" + a.getPackageName(), settings.getDataString());
        ShadowActivity.PermissionsRequest second = shadowOf(a).getLastRequestedPermission();
        // Request 101 with RESULT_CANCELED brings the permission dialog back, and accepting it
        // files yet another request.
        a.onActivityResult(101, Activity.RESULT_CANCELED, null); // the location-settings dialog was refused
        ok(dialog(a, R.string.permission_gps));
        TestSupport.waitFor(() -> shadowOf(a).getLastRequestedPermission() != second);
        // location allowed on the app's settings page: coming back starts the updates
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(LOCATION);
        // Pause and resume stand for returning from the settings page; the resume clears
        // settingsOpened and, with the grant in place, starts updates.
        controller.pause().resume();
        TestSupport.waitFor(() -> !a.settingsOpened);
        fix(a, 55.75, 37.62, 10);
        TestSupport.waitFor(() -> "22".equals(a.currentSpeedText.getText().toString()));
    }

    @Test
    public void liveSpeedShowsInMphOrKmhAsSetAndTheLabelsToastOnTap() {
        Main_Activity a = start(true);
        // Setting this key to "2." selects km/h, as the wait on currentUnit shows; the value is
        // read on resume, hence the pause and resume.
        PreferenceManager.getDefaultSharedPreferences(a).edit().putString("EdinicaIzmereniaSkorosti", "2.").commit();
        controller.pause().resume();
        TestSupport.waitFor(() -> a.getString(R.string.kmh).equals(a.currentUnit));
        fix(a, 55.75, 37.62, 10);
        // 10 m/s × 3.6 = 36 km/h.
        assertEquals("36", a.currentSpeedText.getText().toString());
        a.currentSpeedText.performClick();
        assertEquals(a.getString(R.string.toast_you_speed), ShadowToast.getTextOfLatestToast());
        a.cameraDistanceText.performClick();
        TestSupport.waitFor(() -> a.getString(R.string.toast_distance_for_marker).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void atSpeedTheCameraLeadsTheUserAlongTheHeading() {
        Main_Activity a = start(true);
        // At 1 m/s, two updates leave the camera centred on the car itself.
        fix(a, 55.75, 37.62, 1);
        fix(a, 55.75, 37.62, 1);
        assertEquals(55.75, a.map.getCameraPosition().target.latitude, 1e-4);
        // At 20 m/s heading north, the camera target moves ahead of the car by more than 0.0005°
        // of latitude, about 55 m.
        fix(a, 55.75, 37.62, 20);
        assertTrue(a.map.getCameraPosition().target.latitude > 55.7505);
    }

    @Test
    public void approachingACameraSpeaksAndShowsTheDistanceAndPassingClearsIt() {
        // The installed engine package and the available default locale let the activity create
        // its TextToSpeech; onInit is then fired by hand.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(tts());
        ShadowTextToSpeech.addLanguageAvailability(Locale.getDefault());
        // Type "30" reads as a mobile camera, with limit 60. The two cameras sit about 1.1 km and
        // 7.8 km north of the start at 55.75.
        camera("30", 55.7600, 37.6200, "60");
        camera("30", 55.8200, 37.6200, "60");
        Main_Activity a = start(true);
        TestSupport.waitFor(() -> a.speech != null);
        shadowOf(a.speech).getOnInitListener().onInit(TextToSpeech.SUCCESS); // the engine's service connects
        assertTrue(a.ttsReady);
        fix(a, 55.7500, 37.6200, 20);
        TestSupport.waitFor(() -> a.camerasLoaded);
        // From 55.7510, only the camera at 55.7600 is near; the one at 55.8200, about 7.6 km away,
        // is not.
        fix(a, 55.7510, 37.6200, 20);
        assertEquals(1, a.nearbyCameras.length);
        fix(a, 55.7580, 37.6200, 30);
        // 55.7580 to 55.7600 is 0.002° of latitude, about 222 m, which is 243 yards; yards go with
        // the mph setting.
        assertEquals("243", a.cameraDistanceText.getText().toString());
        // 30 m/s is 67 mph, above the camera's 60, so the speed turns the warning colour.
        assertEquals(ContextCompat.getColor(a, R.color.colorButton1), a.currentSpeedText.getCurrentTextColor()); // 67 mph > 60
        assertEquals(a.getString(R.string.yard), a.distanceUnitText.getText().toString());
        assertEquals(a.getString(R.string.marker_mobile_camera) + ". " + a.getString(R.string.speed) + " 60",
                shadowOf(a.speech).getLastSpokenText());
        assertNotNull(a.activeRoute);
        assertEquals(240, ((BitmapDrawable) a.signImageView.getDrawable()).getBitmap().getHeight()); // the US limit sign
        // About 22 m short of the camera it counts as passed: the distance, route and sign are
        // cleared and the speed colour goes back.
        fix(a, 55.7598, 37.6200, 30);
        assertEquals("", a.cameraDistanceText.getText().toString());
        assertNull(a.activeRoute);
        assertEquals(R.drawable.empty, shadowOf(a.signImageView.getDrawable()).getCreatedFromResId());
        assertNotEquals(ContextCompat.getColor(a, R.color.colorButton1), a.currentSpeedText.getCurrentTextColor());
        fix(a, 55.8000, 37.6200, 30); // the next camera is announced too
        // 55.8180 is about 222 m before the second camera, so it is announced as well, making two
        // spoken alerts.
        fix(a, 55.8180, 37.6200, 30);
        assertEquals(2, shadowOf(a.speech).getSpokenTextList().size());
    }

    @Test
    public void aCameraFacingJustPastNorthAlertsWhileHeadingJustBeforeIt() {
        // The camera faces bearing 10 and the car heads 350. They are 20° apart across north, yet
        // the 243-yard alert still shows.
        camera("30", 55.7600, 37.6200, "60").direction = 10;
        Main_Activity a = start(true);
        fix(a, 55.7500, 37.6200, 20, 350);
        TestSupport.waitFor(() -> a.camerasLoaded);
        fix(a, 55.7510, 37.6200, 20, 350);
        fix(a, 55.7580, 37.6200, 30, 350);
        assertEquals("243", a.cameraDistanceText.getText().toString());
    }

    @Test
    public void aCameraFilteredOutAfterARefreshIsNotCountedAtTheNext() {
        camera("30", 55.7600, 37.6200, "60");
        Main_Activity a = start(true);
        fix(a, 55.7500, 37.6200, 20);
        TestSupport.waitFor(() -> a.camerasLoaded);
        fix(a, 55.7510, 37.6200, 20);
        assertEquals(1, a.nearbyCameras.length);
        // Mobile cameras off in mysettings; on resume the activity excludes category 30.
        a.getSharedPreferences("mysettings", 0).edit().putBoolean("mob_camera", false).commit(); // mobile cameras off
        controller.pause().resume();
        TestSupport.waitFor(() -> a.excludedCategoryB == 30);
        // 55.7510 to 55.7900 is 0.039°, about 4.3 km, beyond the 3800 m the nearby list is kept
        // for.
        fix(a, 55.7900, 37.6200, 20); // more than 3800 m on: the next fix rebuilds the nearby list
        fix(a, 55.7901, 37.6200, 20);
        assertEquals(0, a.nearbyCameras.length);
        // buttonHidden opens the filter dialog. Tapping the Mobile row turns the category back on,
        // and driving back south of the camera puts it in the list again.
        a.findViewById(R.id.buttonHidden).performClick(); // the Filter dialog's Mobile row back on
        TestSupport.waitFor(() -> true);
        ShadowDialog.getLatestDialog().findViewById(R.id.markerMobCamera).performClick();
        ShadowDialog.getLatestDialog().dismiss();
        fix(a, 55.7500, 37.6200, 20);
        fix(a, 55.7501, 37.6200, 20);
        assertEquals(1, a.nearbyCameras.length);
    }

    @Test
    public void withVoiceOffTheAlertBeepsAndARedLightCameraShowsItsSign() {
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(tts());
        ShadowTextToSpeech.addLanguageAvailability(Locale.getDefault());
        // Every media source reports a 60 s length, so the beep stays STARTED long enough for the
        // wait to see it.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        // With voice off, the alert must come through alertPlayer and nothing may be spoken.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putBoolean("Voice", false).commit();
        // Type "10" shows the red-light sign checked below.
        camera("10", 55.7600, 37.6200, "60");
        Main_Activity a = start(true);
        TestSupport.waitFor(() -> a.speech != null);
        shadowOf(a.speech).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        fix(a, 55.7500, 37.6200, 20);
        TestSupport.waitFor(() -> a.camerasLoaded);
        fix(a, 55.7510, 37.6200, 20);
        // 20 m/s is about 45 mph, under the limit of 60, yet the beep still plays.
        fix(a, 55.7580, 37.6200, 20);
        TestSupport.waitFor(() -> shadowOf(a.alertPlayer).getState() == ShadowMediaPlayer.State.STARTED);
        assertNull(shadowOf(a.speech).getLastSpokenText());
        assertEquals(R.drawable.sign_redlight, shadowOf(a.addSignImageView.getDrawable()).getCreatedFromResId());
    }

    /** A fix at lat, then a pause, so that the average-speed trackers count time. */
    private static void pass(Context context, double lat) throws InterruptedException {
        fix(context, lat, 37.6200, 20);
        Thread.sleep(100);
    }

    @Test
    public void forASubscriberAverageSpeedZonesAndSectionsShowTheAverageUntilTheirEndOrAClose() throws Exception {
        // A one-year subscription purchase that the activity finds when it queries billing.
        BillingClient.addTestPurchase("subs", new Purchase("{\"purchaseToken\":\"t\",\"productIds\":[\"subs_1_year_dps\"]}", "sig"));
        // Zones are type 5, with zone 1 as start, 3 as continuation and 2 as end; sections are
        // type 1, with 1 as start and 2 as end. The markers are 0.004° of latitude, about 445 m,
        // apart going north.
        camera("5", 55.7560, 37.6200, "60").zone = 1;
        camera("5", 55.7600, 37.6200, "60").zone = 3; // a continuation
        camera("5", 55.7640, 37.6200, "60").zone = 2;
        camera("1", 55.7680, 37.6200, "60").section = 1;
        camera("1", 55.7720, 37.6200, "60").section = 2;
        camera("5", 55.7760, 37.6200, "60").zone = 1;
        camera("1", 55.7800, 37.6200, "60").section = 1;
        Main_Activity a = start(true);
        controller.pause().resume(); // back from the first launch's pay screen: the subscription is queried
        // The activity begins tracking only after the resume's subscription query has answered.
        TestSupport.waitFor(() -> a.isTracking);
        fix(a, 55.7500, 37.6200, 20);
        TestSupport.waitFor(() -> a.camerasLoaded);
        fix(a, 55.7510, 37.6200, 20);
        pass(a, 55.7558);
        pass(a, 55.7580);
        // The zone average shows in speedText, prefixed with ≈.
        assertTrue(a.speedText.getText().toString().startsWith("\u2248"));
        assertEquals(View.VISIBLE, a.speedText.getVisibility());
        pass(a, 55.7598);
        pass(a, 55.7638);
        // Passing the zone end at 55.7640 clears and hides the view; the continuation at 55.7600
        // did not.
        assertEquals("", a.speedText.getText().toString());
        assertEquals(View.GONE, a.speedText.getVisibility());
        pass(a, 55.7678); // a section: the second tracker
        pass(a, 55.7700);
        // A section uses the second view, avtoDoriaTextView, prefixed with ~.
        assertTrue(a.avtoDoriaTextView.getText().toString().startsWith("~"));
        pass(a, 55.7718);
        assertEquals(View.GONE, a.avtoDoriaTextView.getVisibility());
        pass(a, 55.7758); // a zone after the continuation is averaged, and closed by hand it stays closed
        pass(a, 55.7770);
        assertTrue(a.speedText.getText().toString().startsWith("\u2248"));
        // Tapping the view closes it; further updates inside the same zone must not bring it back.
        a.speedText.performClick();
        assertEquals(View.GONE, a.speedText.getVisibility());
        pass(a, 55.7798); // a section closed by hand stays closed
        pass(a, 55.7810);
        assertTrue(a.avtoDoriaTextView.getText().toString().startsWith("~"));
        a.avtoDoriaTextView.performClick();
        // Two more updates inside the section, and neither view shows again.
        pass(a, 55.7820);
        pass(a, 55.7830);
        assertEquals(View.GONE, a.avtoDoriaTextView.getVisibility());
        assertEquals(View.GONE, a.speedText.getVisibility());
    }

    @Test
    public void registrationRetriesOnTheFallbackServerFiveTimesThenShowsNoNetwork() {
        Main_Activity a = start(true);
        // Both URLs point at local ports where nothing listens (the test server is on 8080), so
        // every registration attempt fails.
        a.regRuServerUrl = "http://127.0.0.1:9/";
        a.planetaHostServerUrl = "http://127.0.0.1:10/"; // the second choice there
        fix(a, 55.75, 37.62, 0);
        TestSupport.waitFor(() -> a.getString(R.string.toast_not_network).equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // More than five retries before the no-network toast, and by then serverUrl has moved to
        // the second choice.
        assertTrue(a.networkRetries > 5);
        assertEquals("http://127.0.0.1:10/", a.serverUrl);
    }

    @Test
    public void alertsOffAndTheTrafficLayerOffAreReadOnResume() {
        camera("30", 55.7600, 37.6200, "60");
        Main_Activity a = start(true);
        // The map delegate reports whether the traffic layer is on; it starts on.
        StandInGoogleMapDelegate map = (StandInGoogleMapDelegate) a.map.delegate;
        assertTrue(map.isTrafficEnabled());
        // Both settings are read on resume: alerts off and the traffic layer off.
        PreferenceManager.getDefaultSharedPreferences(a).edit().putBoolean("Opoveshenie", false).putBoolean("ProbkiInfo", false).commit();
        controller.pause().resume();
        TestSupport.waitFor(() -> !map.isTrafficEnabled() && !a.alertsEnabled);
        fix(a, 55.7500, 37.6200, 20);
        TestSupport.waitFor(() -> a.camerasLoaded);
        fix(a, 55.7510, 37.6200, 20);
        fix(a, 55.7580, 37.6200, 30);
        // The same drive as the alert test, but with alerts off no route is built and no 243-yard
        // distance shows.
        assertNull(a.activeRoute);
        assertNotEquals("243", a.cameraDistanceText.getText().toString());
    }

    @Test
    public void firstFixChoosesTheServerByLongitudeAndRegistersWithFallback() {
        // Under test every host is this one server: the Americas host is named differently, the European primary is down.
        Main_Activity america = start(true);
        // The Americas host is pointed at the local server so its registration lands here.
        america.hostWindsServerUrl = "http://localhost:8080/";
        // Longitude −74 picks the Americas host; the server records which host the user belongs
        // to.
        fix(america, 40.7128, -74.0060, 0);
        TestSupport.waitFor(() -> server.data().users.containsKey("8998522")
                && "hostwinds".equals(server.data().users.get("8998522").info.get("belong_server")));
        // The first activity is destroyed so the second start registers again from the beginning.
        controller.pause().stop().destroy();
        Main_Activity europe = start(true);
        // Longitude 37.62 picks the European primary, which is unreachable, so registration falls
        // back to the second host, also this server.
        europe.regRuServerUrl = "http://127.0.0.1:9/";
        fix(europe, 55.75, 37.62, 0);
        TestSupport.waitFor(() -> "planetahost".equals(server.data().users.get("8998522").info.get("belong_server")));
    }

    @Test
    public void markersAndUserCountAreReloadedAtTheUserEveryFiveMinutes() throws InterruptedException {
        Main_Activity a = start(true);
        fix(a, 55.75, 37.62, 0);
        // The registration reply sends user_count, then load_markers, which sets isTokenFetched; only its reply,
        // handled when the main looper (not run here) idles, clears it. So both have read 55.75 before the next fix.
        for (long end = System.currentTimeMillis() + 15000; !a.isTokenFetched; Thread.sleep(20)) {
            assertTrue("timed out", System.currentTimeMillis() < end);
        }
        TestSupport.waitFor(() -> !a.isTokenFetched && server.data().users.containsKey("8998522") && Math.abs(server.data().users.get("8998522").lat - 55.75) < 1e-6);
        // An update 0.05° away straight after must not move the user on the server, since the
        // refresh isn't due yet.
        fix(a, 55.80, 37.65, 0);
        Thread.sleep(300);
        TestSupport.waitFor(() -> true);
        assertEquals(55.75, server.data().users.get("8998522").lat, 1e-9);
        // Moves the last refresh back by 300001 ms, just over five minutes, so the next update
        // resends the position.
        a.lastAlarmTime -= 300001;
        fix(a, 55.80, 37.65, 0);
        TestSupport.waitFor(() -> Math.abs(server.data().users.get("8998522").lat - 55.80) < 1e-6);
    }

    @Test
    public void withoutNetworkOrSpeechEngineTheStartShowsTheirDialogs() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // No active network at start, so the activity shows its no-network dialog, which opens the
        // connectivity panel.
        shadowOf(cm).setActiveNetworkInfo(null);
        Main_Activity a = start(true);
        TestSupport.waitFor(() -> dialog(a, R.string.toast_not_network) != null);
        ok(dialog(a, R.string.toast_not_network));
        assertEquals(Settings.Panel.ACTION_INTERNET_CONNECTIVITY, shadowOf(a).getNextStartedActivity().getAction());
        // No speech engine is installed in this test, so the missing-engine dialog follows;
        // accepting opens its store page and stores voice = 1.
        ok(dialog(a, R.string.not_tts_text));
        assertEquals("https://play.google.com/store/apps/details?id=com.google.android.tts", shadowOf(a).getNextStartedActivity().getDataString());
        assertEquals(1, a.getSharedPreferences("mysettings", 0).getInt("voice", 0));
    }

    private static PackageInfo tts() {
        // A PackageInfo with only the engine's package name is enough for the package manager to
        // list it as installed.
        PackageInfo info = new PackageInfo();
        info.packageName = "com.google.android.tts";
        return info;
    }
}
