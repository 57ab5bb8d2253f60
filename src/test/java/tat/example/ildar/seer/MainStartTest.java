/*
 * Starts Main_Activity under Robolectric against a local AppServer on port 8080 with location
 * already granted. It checks what happens from launch onward: controls and notification channels,
 * back and rotation, registration and its follow-up calls, dialogs chosen by the launch counter,
 * and links or intents that open a comment, a marker or a map point. launch(n) writes the counter
 * before start() builds the activity. Locations go straight to the shadow LocationManager; the
 * first one sets off registration, and server state is then read through s.data(). Remote-config
 * test values are cleared after every test.
 */
package tat.example.ildar.seer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.SystemClock;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import server.AppServer;

/** Main_Activity's start, lifecycle, registration, launch-count dialogs, terms and deep links. */
@RunWith(RobolectricTestRunner.class)
public class MainStartTest {
    /**
     * The user id the server files this device's user under in these tests.
     */
    static final String ME = "8998522";
    private AppServer s;

    @Before
    public void setUp() {
        s = AppServer.start(8080);
        // Granted before every start, so no test here meets the permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    @After
    public void tearDown() {
        s.stop();
        // Values set with setTestServerValue would otherwise leak into the next test.
        FirebaseRemoteConfig.clearTestServerValues();
    }

    /** Sets the launch counter so that this start is launch number n. */
    static void launch(int n) {
        // Stores n − 1 in mysettings before start(); for example, launch(5) writes 4.
        RuntimeEnvironment.getApplication().getSharedPreferences("mysettings", 0).edit().putInt("start", n - 1).commit();
    }

    static ActivityController<Main_Activity> start(Intent intent) {
        ActivityController<Main_Activity> c = Robolectric.buildActivity(Main_Activity.class, intent).setup();
        Main_Activity a = c.get();
        // Waits for both the map and the location client, so a location sent next reaches the
        // activity.
        TestSupport.waitFor(() -> a.map != null && a.locationClient != null);
        return c;
    }

    /**
     * Unlike the driving tests' helper, there is no speed, no bearing and no waiting here; callers
     * wait on the outcome themselves.
     */
    static void fix(Context context, double lat, double lng) {
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lng);
        l.setAccuracy(5);
        l.setTime(System.currentTimeMillis());
        l.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf((LocationManager) context.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(l);
    }

    static Intent launcher() {
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
    }

    @Test
    public void startsFromItsLauncherIntentWithItsControlsAndSurvivesTheLifecycle() {
        launch(4);
        ActivityController<Main_Activity> c = start(launcher());
        Main_Activity a = c.get();
        assertEquals(View.GONE, a.findViewById(R.id.buttonMedal).getVisibility());
        assertEquals(BottomSheetBehavior.STATE_HIDDEN, a.bottomSheet.getState());
        // pageIndex equals the launch number set above.
        assertEquals(4, a.pageIndex);
        NotificationManager nm = (NotificationManager) a.getSystemService(Context.NOTIFICATION_SERVICE);
        assertNotNull(nm.getNotificationChannel("channel.1"));
        assertNotNull(nm.getNotificationChannel("channel.2"));
        assertEquals(0, a.notifiType);
        // A plain launch at count 4 starts no other screen.
        assertNull(shadowOf(a).getNextStartedActivity());
        c.pause().resume();
        TestSupport.waitFor(() -> true);
        c.pause().stop().destroy();
    }

    @Test
    public void backClosesTheSheetFirstAndRotationReLaysTheButtons() {
        launch(4);
        ActivityController<Main_Activity> c = start(launcher());
        Main_Activity a = c.get();
        a.bottomSheet.setState(BottomSheetBehavior.STATE_EXPANDED);
        TestSupport.waitFor(() -> a.bottomSheet.getState() == BottomSheetBehavior.STATE_EXPANDED);
        // The first back only hides the expanded sheet and keeps the activity; the second finishes
        // it.
        a.onBackPressed();
        TestSupport.waitFor(() -> a.bottomSheet.getState() == BottomSheetBehavior.STATE_HIDDEN);
        assertFalse(a.isFinishing());
        a.onBackPressed();
        assertTrue(a.isFinishing());
        ActivityController<Main_Activity> c2 = start(launcher());
        // In portrait the zoom-out button has no LEFT_OF rule, so getRule gives 0.
        assertEquals(0, ((RelativeLayout.LayoutParams) c2.get().findViewById(R.id.buttonZoomOut).getLayoutParams()).getRule(RelativeLayout.LEFT_OF));
        Main_Activity before = c2.get();
        RuntimeEnvironment.setQualifiers("+land");
        // The change is handled in place, and the layout then puts zoom-out left of the location
        // button.
        c2.configurationChange(RuntimeEnvironment.getApplication().getResources().getConfiguration());
        Main_Activity r = c2.get();
        assertSame(before, r); // handled in place: no new activity, no new registration
        assertEquals(Configuration.ORIENTATION_LANDSCAPE, r.getResources().getConfiguration().orientation);
        TestSupport.waitFor(() -> ((RelativeLayout.LayoutParams) r.findViewById(R.id.buttonZoomOut).getLayoutParams())
                .getRule(RelativeLayout.LEFT_OF) == R.id.buttonLocation);
    }

    @Test
    public void registrationStoresNicknameAndAdsFlagThenSendsTokenNotifiTypeAndShowsUserCount() {
        launch(4);
        // A nickname on the server, which the registration reply brings back as dialogText.
        s.call("communities/profiles/change_my_name.php", Map.of("user_id", ME, "user_name", "Ildar"));
        // Notifi7 = 3 becomes notifiType, and registration later sends it as notifi_type.
        FirebaseRemoteConfig.setTestServerValue("Notifi7", "3");
        Main_Activity a = start(launcher()).get();
        assertEquals(3, a.notifiType);
        fix(a, 55.75, 37.61);
        TestSupport.waitFor(() -> "Ildar".equals(a.dialogText));
        assertTrue(a.activityVisible);
        assertEquals(0, a.preferences.getInt("adsfrod", -1));
        assertEquals("1009324", s.data().users.get(ME).info.get("reg_id"));
        TestSupport.waitFor(() -> s.data().users.get(ME).info.containsKey("user_token"));
        // The token sent to the server is the activity's pendingStatus.
        assertEquals(a.pendingStatus, s.data().users.get(ME).info.get("user_token"));
        TestSupport.waitFor(() -> "3".equals(s.data().users.get(ME).info.get("notifi_type")));
        // The user count, 1 here, shows on mapButton.
        TestSupport.waitFor(() -> "1".equals(a.mapButton.getText().toString()));
        // The chat button opens City_Activity with the last location as strings, plus paystatus
        // and server both equal to 1.
        a.findViewById(R.id.buttonChat).performClick();
        Intent city = shadowOf(a).getNextStartedActivity();
        assertEquals(City_Activity.class.getName(), city.getComponent().getClassName());
        assertEquals("55.75", city.getStringExtra("lat"));
        assertEquals("37.61", city.getStringExtra("lon"));
        assertEquals(1, city.getIntExtra("paystatus", 0));
        assertEquals(1, city.getIntExtra("server", 0));
    }

    private static Dialog dialogWith(Main_Activity a, int textId) {
        // Searches the whole window for the text, which isn't limited to the message view, and
        // waits until the latest dialog shows it.
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && TestSupport.findByText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), a.getString(textId)) != null);
        return ShadowDialog.getLatestDialog();
    }

    private static void press(Dialog d) {
        ((AlertDialog) d).getButton(Dialog.BUTTON_POSITIVE).performClick();
        // Idling the main looper lets the click's posted work run before the caller asserts.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void launchCountsShowTellFriendsLikeTheAppAndRateDialogs() {
        // At launch 5, the tell-friends dialog follows the first location. Accepting it sends an
        // ACTION_SEND ending with the share URL and stores tellfriends.
        launch(5);
        ActivityController<Main_Activity> c = start(launcher());
        Main_Activity a = c.get();
        fix(a, 55.75, 37.61);
        Dialog tell = dialogWith(a, R.string.tell_alert_text);
        press(tell);
        Intent send = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith(a.getString(R.string.url_tell_friends)));
        assertTrue(a.preferences.getBoolean("tellfriends", false));
        c.pause().stop().destroy();
        // At launch 7 the dialog asks whether the user likes the app; accepting it stores likeapp.
        launch(7);
        Main_Activity b = start(launcher()).get();
        fix(b, 55.75, 37.61);
        Dialog like = dialogWith(b, R.string.first_like_app_message);
        press(like);
        assertTrue(b.preferences.getBoolean("likeapp", false));
        assertFalse(like.isShowing());
        // who likes the app is asked to rate it at launch 12
        launch(12);
        // likeapp stays stored from the step above, so launch 12 shows the rate dialog, which
        // opens the store page and stores likeappsuccessful.
        Main_Activity r = start(launcher()).get();
        fix(r, 55.75, 37.61);
        press(dialogWith(r, R.string.like_app_message));
        assertEquals("market://details?id=tat.example.sample.seer", shadowOf(r).getNextStartedActivity().getDataString());
        assertTrue(r.preferences.getBoolean("likeappsuccessful", false));
    }

    private static Intent link(String query) {
        // Wraps a store URL whose referrer ends with the given query, so each case changes only
        // the extra parameters.
        Uri l = com.google.firebase.dynamiclinks.FirebaseDynamicLinks.getInstance().createDynamicLink()
                .setLink(Uri.parse("https://play.google.com/store/apps/details?id=tat.example.sample.seer&referrer=utm_source%3Dshare" + query))
                .setDomainUriPrefix("https://links.example/").buildDynamicLink().getUri();
        return new Intent(Intent.ACTION_VIEW, l);
    }

    @Test
    public void msgidLinkOpensTheCommentThreadAndGeoIntentCentresThere() {
        launch(4);
        Main_Activity a = start(link("&msgid=42")).get();
        // msgid sets isCommentOpening during start, and it is cleared once the comment screen
        // opens after the first location.
        assertTrue(a.isCommentOpening);
        fix(a, 55.75, 37.61);
        TestSupport.waitFor(() -> !a.isCommentOpening);
        Intent comments = shadowOf(a).getNextStartedActivity();
        assertEquals(Comment_Activity.class.getName(), comments.getComponent().getClassName());
        assertEquals("42", comments.getStringExtra("messageId"));
        // A msgid part with no value, and a posid with no value, start neither the comment screen
        // nor the marker load.
        assertFalse(start(link("&msgid")).get().isCommentOpening); // a part with no "=" gives no id
        assertFalse(start(link("&posid&poslat=55.76&poslon=37.62")).get().isLoaded);
        // A geo: intent centres the map on its coordinates and places geoMarker there.
        Main_Activity g = start(new Intent(Intent.ACTION_VIEW, Uri.parse("geo:54.5,36.25"))).get();
        assertEquals(54.5, g.map.getCameraPosition().target.latitude, 1e-6);
        assertEquals(36.25, g.map.getCameraPosition().target.longitude, 1e-6);
        assertEquals(54.5, g.geoMarker.getPosition().latitude, 1e-6);
    }

    @Test
    public void posidLinkCentresOnAndOpensThatMarkerWhoseCommentAsksForTheTermsOfUse() {
        launch(4);
        s.call("communities/profiles/change_my_name.php", Map.of("user_id", ME, "user_name", "Ildar"));
        // A type-40 marker; as the newest entry its id is the server map's last key, which the
        // link then carries.
        s.call("markers/create_marker.php", Map.of("user_id", "123", "pos_type", "40", "pos_lat", "55.76", "pos_lon", "37.62", "string_text", ""));
        int id = s.data().markers.lastKey();
        Main_Activity a = start(link("&posid=" + id + "&poslat=55.76&poslon=37.62")).get();
        assertTrue(a.isLoaded);
        fix(a, 55.75, 37.61);
        // The first location registers and requests the marker; the second lets the sheet open on
        // it, centred at 55.76.
        TestSupport.waitFor(() -> a.isRequested);
        fix(a, 55.7501, 37.6101);
        TestSupport.waitFor(() -> !a.isLoaded && a.bottomSheet.getState() != BottomSheetBehavior.STATE_HIDDEN);
        assertEquals(55.76, a.map.getCameraPosition().target.latitude, 1e-6);
        assertEquals(55.76, a.currentLatLng.latitude, 1e-6);
        assertEquals(40, a.markerCategory);
        // writing a comment asks for the terms of use first; only a ticked box accepts them
        a.addCommentSheetButton.performClick();
        Dialog terms = dialogWith(a, R.string.alert_terms_of_use);
        // Pressing OK with the box unticked only shows a toast and keeps the terms dialog open.
        press(terms);
        TestSupport.waitFor(() -> a.getString(R.string.toast_terms_of_use).equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        assertTrue(terms.isShowing());
        ((android.widget.CheckBox) terms.findViewById(R.id.checkAgreement)).setChecked(true);
        press(terms);
        TestSupport.waitFor(() -> a.preferences.getInt("termsofuse", 0) == 1);
        assertFalse(terms.isShowing());
        // Once the terms are accepted, a different dialog is showing.
        assertTrue(ShadowDialog.getLatestDialog() != terms && ShadowDialog.getLatestDialog().isShowing());
    }
}
