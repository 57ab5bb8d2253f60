/*
 * Checks Main_Activity's map and location handling against a local AppServer on port 8080, which
 * each test starts before and stops after. start grants the location permissions, builds the
 * activity and waits until its map is set. mapOf reaches the delegate owned by the map fragment,
 * through which tests tap, long-press and read markers and the camera. fix delivers a GPS location
 * through Robolectric's LocationManager shadow, which is how processing of location is triggered.
 */
package tat.example.ildar.seer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;

import com.google.android.gms.maps.StandInGoogleMapDelegate;
import com.google.android.gms.maps.StandInMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import mapmodel.Marker;
import server.AppServer;

/**
 * The map and location from Main_Activity's own start: the stand-in map fragment under R.id.map hands
 * the map to MapReadyCallback; markers, taps, long presses and camera moves reach Main through the project's
 * binder stubs; a GPS fix set through LocationManager reaches processLocation.
 */
@RunWith(RobolectricTestRunner.class)
public class MapLocationTest {
    private AppServer server;

    @Before
    public void setUp() {
        server = AppServer.start(8080);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static Main_Activity start() {
        // Granted before the activity is built, so its location setup already sees both
        // permissions.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Main_Activity activity = Robolectric.buildActivity(Main_Activity.class).setup().get();
        // setup() can return before the map is assigned, so this polls until it is set.
        TestSupport.waitFor(() -> activity.map != null);
        return activity;
    }

    private static StandInGoogleMapDelegate mapOf(Main_Activity activity) {
        // The cast throws ClassCastException if the fragment under R.id.map is of another type.
        return ((StandInMapFragment) activity.getSupportFragmentManager().findFragmentById(R.id.map)).getMapDelegate();
    }

    private static void fix(Context context, double lat, double lng) {
        TestSupport.waitFor(() -> true);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lng);
        // A 5 m accuracy, with both the wall clock and the elapsed-realtime stamp set to now.
        location.setAccuracy(5);
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf((LocationManager) context.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
        TestSupport.waitFor(() -> true);
    }

    @Test
    public void mapBecomesReadyWithItsFirstCamera() {
        Main_Activity activity = start();
        StandInGoogleMapDelegate map = mapOf(activity);
        // Identity rather than equality: the activity must wrap the very delegate the fragment
        // made.
        assertTrue(map == activity.map.delegate);
        assertEquals(45.517423, map.getCameraPosition().target.latitude, 1e-6);
        assertEquals(71.209416, map.getCameraPosition().target.longitude, 1e-6);
        // A tolerance of 0 demands the exact zoom kept in cameraZoom.
        assertEquals(activity.cameraZoom, map.getCameraPosition().zoom, 0);
    }

    @Test
    public void tapOnMainsOwnMarkerRemovesItAndAMapTapClosesTheSheetWithAClick() {
        // Seeded before start, 0.01° north of the fix given below, so the first marker load around
        // the user can return it.
        server.call("markers/create_marker.php", Map.of("user_id", "4123", "pos_type", "30", "pos_lat", "55.76", "pos_lon", "37.62", "string_text", ""));
        Main_Activity activity = start();
        StandInGoogleMapDelegate map = mapOf(activity);
        fix(activity, 55.75, 37.62);
        // Matches by exact latitude only, and skips removed markers.
        TestSupport.waitFor(() -> activity.isRequested && map.getMarkers().stream().anyMatch(m -> !m.isRemoved() && m.getPosition().latitude == 55.76));
        map.clickMarker(map.getMarkers().stream().filter(m -> !m.isRemoved() && m.getPosition().latitude == 55.76).findFirst().get());
        TestSupport.waitFor(() -> activity.bottomSheet.getState() == BottomSheetBehavior.STATE_COLLAPSED);
        // The highlight is the drawn marker that equals currentMarker once wrapped in
        // mapmodel.Marker.
        StandInGoogleMapDelegate.StandInMarker highlight = map.getMarkers().stream()
                .filter(m -> new Marker(m).equals(activity.currentMarker)).findFirst().get();
        assertTrue(map.clickMarker(highlight));
        assertTrue(highlight.isRemoved());

        // The click sound is marked as loaded so that playing it is recorded and can be asserted.
        shadowOf(activity.soundPool).notifyResourceLoaded(R.raw.click, true);
        map.clickMap(new LatLng(55.70, 37.60));
        TestSupport.waitFor(() -> activity.bottomSheet.getState() == BottomSheetBehavior.STATE_HIDDEN);
        assertTrue(shadowOf(activity.soundPool).wasResourcePlayed(R.raw.click));
    }

    @Test
    public void longPressFartherThan15KmFromTheUserIsRefused() {
        Main_Activity activity = start();
        fix(activity, 55.75, 37.62);
        // If the latest dialog is unchanged after the long press, no marker-type dialog was
        // opened.
        Dialog before = ShadowDialog.getLatestDialog();
        mapOf(activity).longClickMap(new LatLng(56.00, 37.62));
        TestSupport.waitFor(() -> activity.getString(R.string.toast_not_create_marker_longaway).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(ShadowDialog.getLatestDialog() == before);
    }
}
