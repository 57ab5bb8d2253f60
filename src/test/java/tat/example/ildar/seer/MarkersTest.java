/*
 * Checks Main_Activity's markers end to end against a local AppServer on port 8080, which is
 * started and stopped around each test. seed stores markers through the server's create_marker.php
 * before the activity exists. start then builds the activity, gives it a GPS fix at (LAT, LNG) and
 * waits for the first load to settle. Tests open markers through the map delegate, press views and
 * dialog buttons, and check both the screen and the stored server state read through s.data().
 * reload snapshots the drawn markers so that a full redraw, and not just a count, can be awaited.
 */
package tat.example.ildar.seer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static tat.example.ildar.seer.TestSupport.waitFor;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.maps.StandInGoogleMapDelegate;
import com.google.android.gms.maps.StandInGoogleMapDelegate.StandInMarker;
import com.google.android.gms.maps.StandInMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;

import server.AppServer;
import server.ServerData;

/** Main's markers: loading and drawing, the marker sheet and its actions, reporting, filters. */
@RunWith(RobolectricTestRunner.class)
public class MarkersTest {
    /**
     * ME is the id the app reports under, as the reporting test asserts, and whose markers and
     * comments it treats as its own. OTHER is a second author.
     */
    static final String ME = "8998522", OTHER = "9000123";
    /**
     * The user's fix; most seeds sit a few thousandths of a degree from it.
     */
    static final double LAT = 55.79, LNG = 49.12;
    /**
     * Replaced in each test. a and map are set only by start, so helpers that read them need start
     * to have run first.
     */
    AppServer s;
    Main_Activity a;
    StandInGoogleMapDelegate map;

    @Before
    public void setUp() {
        s = AppServer.start(8080);
    }

    @After
    public void tearDown() {
        s.stop();
    }

    /** Stores a marker as user `who` and returns its id. */
    int seed(String who, int type, double lat, double lng) {
        String r = s.call("markers/create_marker.php", Map.of("user_id", who, "pos_type", "" + type, "pos_lat", "" + lat,
                "pos_lon", "" + lng, "string_text", ""));
        // Pulls the digits of "pos_id" out of the reply text; a reply with "pos_id":"12" gives 12.
        // If there is no match, replaceAll returns the whole reply and parseInt throws
        // NumberFormatException.
        return Integer.parseInt(r.replaceAll(".*\"pos_id\":\"(\\d+)\".*", "$1"));
    }

    /** Starts Main, gives it a GPS fix at (LAT, LNG) and waits until n server markers are drawn. */
    void start(int n) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        a = Robolectric.buildActivity(Main_Activity.class).setup().get();
        // Runs the work already posted to the main looper before polling begins.
        shadowOf(Looper.getMainLooper()).idle();
        waitFor(() -> a.map != null); // ActivityStartupRunnable has bound the views and loaded the map
        map = ((StandInMapFragment) a.getSupportFragmentManager().findFragmentById(R.id.map)).getMapDelegate();
        fix(LAT, LNG);
        // the user count (asked for just before the first marker load) shows and that load is answered: until then
        // a reload would be skipped
        waitFor(() -> text(R.id.buttonUserCount).matches("\\d+") && !a.isTokenFetched && drawn() == n);
    }

    void fix(double lat, double lng) {
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lng);
        l.setAccuracy(5);
        l.setTime(System.currentTimeMillis());
        shadowOf(a.getSystemService(LocationManager.class)).simulateLocation(l);
    }

    /**
     * Only titled markers count as server markers, and removed ones are skipped.
     */
    int drawn() {
        // distinct titles: closing the sheet may put back the tapped marker after a reload has drawn it again
        return (int) map.getMarkers().stream().filter(m -> !m.isRemoved() && m.getTitle() != null)
                .map(StandInMarker::getTitle).distinct().count();
    }

    /** Runs action and waits until the map is redrawn (all markers shown before are cleared) with n server markers. */
    void reload(int n, Runnable action) {
        // The snapshot is a copy, so markers added later are not in it. The wait below needs every
        // one of these to be removed, so an action that leaves the map untouched never satisfies
        // it.
        java.util.List<StandInMarker> old = new java.util.ArrayList<>(map.getMarkers());
        action.run();
        waitFor(() -> old.stream().allMatch(StandInMarker::isRemoved) && drawn() == n);
    }

    /** The drawn server marker at latitude lat, or null. */
    StandInMarker at(double lat) {
        // Compares latitude with exact ==. Each test seeds distinct latitudes, so the first match
        // is the one meant.
        return map.getMarkers().stream().filter(m -> !m.isRemoved() && m.getTitle() != null
                && m.getPosition().latitude == lat).findFirst().orElse(null);
    }

    static int icon(StandInMarker m) {
        // Unwraps the icon in the options the marker was added with into the Integer resource id
        // that the tests compare with R.mipmap ids. The cast throws if the wrapped value is not an
        // Integer.
        return (Integer) ObjectWrapper.unwrap(((MarkerOptions) m.getOptions()).getIcon().zzb());
    }

    void click(int id) {
        a.findViewById(id).performClick();
        // Idling the main looper runs whatever the click posted before the test goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    String text(int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    void open(double lat) {
        // clickMarker must report the tap as handled; idling then lets the sheet fill.
        assertTrue(map.clickMarker(at(lat)));
        shadowOf(Looper.getMainLooper()).idle();
    }

    static AlertDialog dialog() {
        // The cast throws if the latest dialog is not an androidx AlertDialog.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    static void press(int which) {
        // which is one of the DialogInterface.BUTTON_* constants.
        dialog().getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    Intent next() {
        // Each call consumes one started intent, so consecutive calls return launches in order.
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void serverMarkersAreDrawnWithCategoryIconsAndEachFilterRowHidesItsCategory() {
        // These four arrays are read by the same index. For example, i = 2 pairs type 40 with
        // ic_dps_0h, the markerMobDps row and the mob_dps preference.
        int[] types = {7, 9, 40, 30, 50, 60, 70, 80};
        int[] icons = {R.mipmap.ic_stac, R.mipmap.ic_post, R.mipmap.ic_dps_0h, R.mipmap.ic_mobil, R.mipmap.ic_dtp,
                R.mipmap.ic_vesi, R.mipmap.ic_remont, R.mipmap.ic_txt};
        int[] rows = {R.id.markerStacCamera, R.id.markerStacPost, R.id.markerMobDps, R.id.markerMobCamera,
                R.id.markerMobDtp, R.id.markerMobVesi, R.id.markerMobRemont, R.id.markerMobText};
        String[] prefs = {"stac_markers", "stac_post", "mob_dps", "mob_camera", "mob_dtp", "mob_vesi", "mob_remont", "mob_text"};
        for (int i = 0; i < 8; i++) {
            // Latitudes run from 55.791 to 55.798 in steps of 0.001; dividing by 1000.0 keeps the
            // step fractional.
            seed(OTHER, types[i], 55.791 + i / 1000.0, 49.121);
        }
        seed(OTHER, 30, 56.9, 49.12); // outside the box around the user
        // Waiting for exactly 8 also shows that the far ninth marker is not drawn.
        start(8);
        for (int i = 0; i < 8; i++) {
            assertEquals("type " + types[i], icons[i], icon(at(55.791 + i / 1000.0)));
        }
        for (int i = 0; i < 8; i++) {
            click(R.id.buttonHidden);
            Dialog filter = ShadowDialog.getLatestDialog();
            filter.findViewById(rows[i]).performClick();
            // The default of true means the assert passes only if the row stored false.
            assertFalse(prefs[i], a.getSharedPreferences("mysettings", 0).getBoolean(prefs[i], true));
            filter.dismiss();
            // After rows 0 to i are hidden, 8 − (i + 1) categories remain, so i = 0 leaves 7. The
            // local copy lets the lambda capture it.
            int left = 7 - i;
            waitFor(() -> drawn() == left);
            assertNull(prefs[i], at(55.791 + i / 1000.0));
        }
    }

    @Test
    public void markerTapOpensSheetWithDetailsAndCommentsAndSheetExpandsAndCollapses() {
        // Naming OTHER "Bob" lets the sheet author and the comment author be checked by name.
        s.call("communities/profiles/change_my_name.php", Map.of("user_id", OTHER, "user_name", "Bob"));
        int id = seed(OTHER, 40, 55.791, 49.121);
        // The comments are stored in this order, so OTHER's fills slot 1 and ME's fills slot 2.
        s.call("markers/create_comment.php", Map.of("user_id", OTHER, "pos_id", "" + id, "pos_type", "40", "comment_text", "first"));
        s.call("markers/create_comment.php", Map.of("user_id", ME, "pos_id", "" + id, "pos_type", "40", "comment_text", "mine"));
        int zone = seed(OTHER, 45, 55.792, 49.122); // a DPS zone: drawn with its 500 m circle
        // an author id shorter than five digits, with no avatar: the letter circle is drawn in its place
        s.call("markers/create_comment.php", Map.of("user_id", "123", "pos_id", "" + zone, "pos_type", "45", "comment_text", "zone"));
        start(2);
        assertEquals(R.mipmap.ic_dps_0h, icon(at(55.792)));
        // The zone's circle is matched by its exact center latitude and a radius of 500.
        assertTrue(map.getCircles().stream().anyMatch(c -> c.getCenter().latitude == 55.792 && c.getRadius() == 500));
        open(55.791);
        // 4 is BottomSheetBehavior.STATE_COLLAPSED; the 3 asserted later is STATE_EXPANDED.
        assertEquals(4, a.bottomSheet.getState());
        assertEquals(a.getString(R.string.marker_mobile_dps), text(R.id.nameSheet));
        assertEquals("Bob", text(R.id.authorSheet));
        // On another user's marker the no button keeps its reject text; on an own marker it reads
        // delete_text, as the next test shows.
        assertEquals(a.getString(R.string.sheet_no_button_text), text(R.id.noSheetButton));
        // Comments fill in after the sheet opens, so they are awaited.
        waitFor(() -> text(R.id.comment2).equals("mine"));
        assertEquals("first", text(R.id.comment1));
        assertEquals("Bob", text(R.id.author1));
        open(55.792); // the next marker's single comment leaves slot 2 empty, with no author id
        waitFor(() -> text(R.id.comment1).equals("zone"));
        waitFor(() -> ((ImageView) a.findViewById(R.id.ava1)).getDrawable() instanceof BitmapDrawable);
        assertEquals("", text(R.id.comment2));
        assertEquals(View.GONE, a.findViewById(R.id.context2).getVisibility());
        assertEquals("", a.phoneText);
        // The comment button toggles the sheet between expanded and collapsed.
        click(R.id.commentSheetButton);
        assertEquals(3, a.bottomSheet.getState());
        click(R.id.commentSheetButton);
        assertEquals(4, a.bottomSheet.getState());
        click(R.id.addCommentSheetButton); // no nickname yet: asked for one, OK opens my profile
        assertEquals(a.getString(R.string.alert_request_nickname_text),
                ((TextView) dialog().findViewById(android.R.id.message)).getText().toString());
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(My_Profile_Activity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void confirmRejectAndDeleteOwnReachTheServerAndAreRefusedForAdminAndFarMarkers() {
        // Seeds are made in this order; the last test line relies on the server numbering them
        // consecutively.
        int other = seed(OTHER, 40, 55.791, 49.121);
        int mine = seed(ME, 30, 55.792, 49.122);
        seed(OTHER, 7, 55.793, 49.123);
        // 55.99 against 55.79 is 0.2° of latitude, about 22 km.
        seed(OTHER, 40, 55.99, 49.3); // > 15 km
        // All four are drawn, including the far one, so being drawn does not depend on the 15 km
        // limit.
        start(4);
        open(55.791);
        // The yes button on another user's marker stores ME as a confirmer and triggers a full
        // redraw that still holds 4 markers.
        reload(4, () -> click(R.id.yesSheetButton));
        assertTrue(s.data().markers.get(other).confirmers.contains(ME));
        assertEquals(a.getString(R.string.sheet_press_yes_button_toast), ShadowToast.getTextOfLatestToast());
        open(55.791);
        reload(4, () -> click(R.id.noSheetButton));
        assertTrue(s.data().markers.get(other).rejecters.contains(ME));
        open(55.792);
        assertEquals(a.getString(R.string.delete_text), text(R.id.noSheetButton));
        // The own marker's no button deletes it, leaving 3 drawn.
        reload(3, () -> click(R.id.noSheetButton));
        assertFalse(s.data().markers.containsKey(mine));
        // A type 7 marker refuses the yes button with sheet_stac_not_interact_toast.
        open(55.793);
        click(R.id.yesSheetButton);
        assertEquals(a.getString(R.string.sheet_stac_not_interact_toast), ShadowToast.getTextOfLatestToast());
        open(55.99);
        click(R.id.noSheetButton);
        assertEquals(a.getString(R.string.sheet_distance_not_interact_toast), ShadowToast.getTextOfLatestToast());
        // mine + 1 is the type 7 seed and mine + 2 is the far one; both must be untouched by the
        // refused presses.
        assertTrue(s.data().markers.containsKey(mine + 1) && s.data().markers.get(mine + 2).rejecters.isEmpty());
    }

    @Test
    public void markerInfoShowsIdAndPlaceAndSetSpeedStoresAValidSpeedOnly() {
        int id = seed(OTHER, 30, 55.791, 49.121);
        start(1);
        open(55.791);
        // The menu button opens an info dialog showing the marker's id and position.
        click(R.id.menuSheetButton);
        assertEquals("Id: " + id, ((TextView) dialog().findViewById(R.id.markerInfoPosId)).getText().toString());
        assertEquals("55.791 49.121", ((TextView) dialog().findViewById(R.id.markerInfoLatLon)).getText().toString());
        // Pressing positive on the info dialog opens the speed dialog, whose editSpeed field is
        // filled next.
        press(DialogInterface.BUTTON_POSITIVE);
        ((EditText) dialog().findViewById(R.id.editSpeed)).setText("17");
        press(DialogInterface.BUTTON_POSITIVE);
        // 17 is refused here, while 60 is stored below.
        assertEquals(a.getString(R.string.marker_speed_incorrect_toast), ShadowToast.getTextOfLatestToast());
        click(R.id.menuSheetButton);
        // Pressing positive twice with the field untouched sends an empty speed, which gets its
        // own toast.
        press(DialogInterface.BUTTON_POSITIVE);
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(a.getString(R.string.marker_speed_empty_toast), ShadowToast.getTextOfLatestToast());
        click(R.id.menuSheetButton);
        press(DialogInterface.BUTTON_POSITIVE);
        ((EditText) dialog().findViewById(R.id.editSpeed)).setText("99999999999"); // too long for an int
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(a.getString(R.string.marker_speed_incorrect_toast), ShadowToast.getTextOfLatestToast());
        click(R.id.menuSheetButton);
        press(DialogInterface.BUTTON_POSITIVE);
        ((EditText) dialog().findViewById(R.id.editSpeed)).setText("60");
        press(DialogInterface.BUTTON_POSITIVE);
        // The speed reaches the server asynchronously, so it is awaited.
        waitFor(() -> s.data().markers.get(id).speed == 60);
        assertEquals(a.getString(R.string.marker_speed_pozitiv_toast), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareAndAuthorProfileFromTheSheet() {
        int id = seed(OTHER, 30, 55.791, 49.121);
        start(1);
        open(55.791);
        // Tapping the author passes OTHER's id to Other_Profile_Activity as "user_id".
        click(R.id.authorSheet);
        Intent profile = next();
        assertEquals(Other_Profile_Activity.class.getName(), profile.getComponent().getClassName());
        assertEquals(OTHER, profile.getStringExtra("user_id"));
        click(R.id.shareSheetButton);
        // Sharing first counts a repost on the server, then starts a chooser.
        waitFor(() -> s.data().markers.get(id).reposts == 1);
        Intent share = next();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        // The chooser carries the real share intent in EXTRA_INTENT; its text carries the link.
        String text = ((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.contains("http://127.0.0.1:8080/l/"));
    }

    @Test
    public void writeCommentThenEachOfTheTenSlotsOpensItsAuthorsProfileAndDeletesOnlyOwnComments() {
        // With ME named, adding a comment skips the nickname prompt seen in the sheet test.
        s.call("communities/profiles/change_my_name.php", Map.of("user_id", ME, "user_name", "Me"));
        int id = seed(OTHER, 40, 55.791, 49.121);
        for (int i = 1; i <= 9; i++) { // slot i: odd = the other user's, even = mine
            s.call("markers/create_comment.php", Map.of("user_id", i % 2 == 1 ? OTHER : ME, "pos_id", "" + id,
                    "pos_type", "40", "comment_text", "c" + i));
        }
        start(1);
        // Written to the same mysettings file the app reads, before the add-comment button is
        // pressed.
        a.getSharedPreferences("mysettings", 0).edit().putInt("termsofuse", 1).apply();
        open(55.791);
        click(R.id.addCommentSheetButton);
        ((EditText) dialog().findViewById(R.id.editcomment)).setText("c10");
        // Sending the comment triggers a full redraw that still holds the one marker.
        reload(1, () -> press(DialogInterface.BUTTON_POSITIVE));
        // 9 seeded comments plus the one just written make 10.
        assertEquals(10, s.data().markers.get(id).comments.size());
        open(55.791);
        waitFor(() -> text(R.id.comment10).equals("c10"));
        for (int i = 1; i <= 10; i++) {
            // Odd slots are OTHER's and open Other_Profile_Activity; even slots, including c10
            // written by ME, open My_Profile_Activity.
            String slot = "" + i, expected = (i % 2 == 1 ? Other_Profile_Activity.class : My_Profile_Activity.class).getName();
            // Slot views are found by name, from comment1 to comment10.
            int res = a.getResources().getIdentifier("comment" + i, "id", a.getPackageName());
            assertEquals("c" + i, text(res));
            for (String view : new String[] {"author", "ava"}) {
                click(a.getResources().getIdentifier(view + i, "id", a.getPackageName()));
                Intent profile = next();
                assertEquals(view + i, expected, profile.getComponent().getClassName());
                assertEquals(view + i, i % 2 == 1 ? OTHER : ME, profile.getStringExtra("user_id"));
            }
            View context = a.findViewById(a.getResources().getIdentifier("context" + i, "id", a.getPackageName()));
            // A slot's context view is visible only on ME's even slots.
            assertEquals(slot, i % 2 == 0, context.getVisibility() == View.VISIBLE);
        }
        Dialog before = ShadowDialog.getLatestDialog();
        click(R.id.context4);
        assertTrue(ShadowDialog.getLatestDialog() != before);
        // The first item of the context dialog deletes comment c4.
        dialog().getListView().performItemClick(null, 0, 0);
        waitFor(() -> s.data().markers.get(id).comments.stream().noneMatch(c -> c.text.equals("c4")));
        assertEquals(9, s.data().markers.get(id).comments.size());
    }

    @Test
    public void photoOpensLargeImageAndOwnMarkerPicksAndUploadsAPhoto() throws Exception {
        int withPhoto = seed(OTHER, 30, 55.791, 49.121);
        // Gives withPhoto a 3-byte small image named after its id.
        s.call("markers/upload_small_image.php", Map.of(), withPhoto + ".jpg", new byte[]{1, 2, 3});
        int mine = seed(ME, 30, 55.792, 49.122);
        int second = seed(ME, 30, 55.793, 49.123);
        start(3);
        open(55.791);
        click(R.id.imageViewIcon);
        Intent image = next();
        assertEquals(Open_Image_Activity.class.getName(), image.getComponent().getClassName());
        assertEquals("http://127.0.0.1:8080/images/marker/large/" + withPhoto + ".jpg", image.getStringExtra("image_url"));
        // Tapping empty map closes the sheet before the next marker is opened.
        map.clickMap(new LatLng(LAT, LNG));
        open(55.792);
        click(R.id.imageViewIcon);
        // An own marker opens the picker only after a storage-permission request made with code
        // 808.
        assertEquals(808, shadowOf(a).getLastRequestedPermission().requestCode);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // 0 is PackageManager.PERMISSION_GRANTED.
        a.onRequestPermissionsResult(808, new String[] {Manifest.permission.READ_EXTERNAL_STORAGE}, new int[] {0});
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // Registers MyProfileActivityTest.Gallery under test.gallery, the authority the returned
        // URIs name; its path is pointed at each file below.
        Robolectric.setupContentProvider(MyProfileActivityTest.Gallery.class, "test.gallery");
        File png = new File(a.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // A blank 400×300 bitmap written losslessly as PNG.
            Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        MyProfileActivityTest.Gallery.path = png.getPath();
        // Returns RESULT_OK to the pick request with a content URI, as the system picker would.
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://test.gallery/1")));
        // The preview dialog holds imageSelect; pressing positive uploads.
        assertNotNull(dialog().findViewById(R.id.imageSelect));
        press(DialogInterface.BUTTON_POSITIVE);
        waitFor(() -> a.getString(R.string.image_has_been_sended).equals(ShadowToast.getTextOfLatestToast()));
        // Both sizes are stored under the marker's id, and the marker's image flag is set.
        assertNotNull(s.data().image("marker/small/" + mine));
        assertNotNull(s.data().image("marker/large/" + mine));
        assertTrue(s.data().markers.get(mine).image);
        // a picked file that is no picture (decoded to null, as on a device): nothing is sent, not the last photo either
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        map.clickMap(new LatLng(LAT, LNG));
        open(55.793);
        click(R.id.imageViewIcon);
        File bad = new File(a.getCacheDir(), "bad.png");
        java.nio.file.Files.write(bad.toPath(), "not a picture".getBytes());
        MyProfileActivityTest.Gallery.path = bad.getPath();
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://test.gallery/2")));
        press(DialogInterface.BUTTON_POSITIVE);
        waitFor(() -> a.getString(R.string.image_has_been_error_sended).equals(ShadowToast.getTextOfLatestToast()));
        // second has no small image, so neither the bad file nor the earlier photo was sent.
        assertNull(s.data().image("marker/small/" + second));
    }

    @Test
    public void reportingAtMyPositionIsStoredAndThrottledFor30Seconds() {
        start(0);
        // The DPS button reports type 40 at the user's own position.
        click(R.id.buttonDps);
        waitFor(() -> s.data().markers.size() == 1 && drawn() == 1);
        ServerData.Marker m = s.data().markers.firstEntry().getValue();
        assertEquals(40, m.type);
        assertEquals(ME, m.author);
        assertEquals(LAT, m.lat, 1e-6);
        click(R.id.buttonCamera);
        // A second report right after the first is refused with toast_frod, and nothing is stored.
        waitFor(() -> a.getString(R.string.toast_frod).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, s.data().markers.size());
        // Moving animationStart back 31000 ms puts the last report past the 30-second window.
        a.animationStart -= 31000;
        click(R.id.buttonCamera);
        waitFor(() -> s.data().markers.size() == 2 && drawn() == 2);
        assertEquals(30, s.data().markers.lastEntry().getValue().type);
    }

    @Test
    public void longPressReportsTheChosenTypeAtThePointAndItIsDrawnAfterReload() {
        start(0);
        // 55.80 is 0.01° north of the user, about 1.1 km, well within 15 km.
        longPress(55.80, R.id.markerMobDtp);
        waitFor(() -> s.data().markers.size() == 1 && drawn() == 1);
        // The DTP row reports type 50.
        assertEquals(50, s.data().markers.firstEntry().getValue().type);
        assertEquals(R.mipmap.ic_dtp, icon(at(55.80)));
        a.animationStart -= 31000;
        longPress(55.81, R.id.markerMobRemont);
        waitFor(() -> s.data().markers.size() == 2 && drawn() == 2);
        assertEquals(70, s.data().markers.lastEntry().getValue().type);
        assertEquals(R.mipmap.ic_remont, icon(at(55.81)));
        a.animationStart -= 31000;
        longPress(55.82, R.id.markerMobText); // text markers ask for their text first
        ((EditText) dialog().findViewById(R.id.editcomment)).setText("pothole");
        press(DialogInterface.BUTTON_POSITIVE);
        waitFor(() -> s.data().markers.size() == 3 && drawn() == 3);
        assertEquals(80, s.data().markers.lastEntry().getValue().type);
        assertEquals("pothole", s.data().markers.lastEntry().getValue().text);
    }

    void longPress(double lat, int row) {
        // Keeping the previous dialog lets the wait notice when the type chooser appears.
        Dialog before = ShadowDialog.getLatestDialog();
        map.longClickMap(new LatLng(lat, LNG));
        waitFor(() -> ShadowDialog.getLatestDialog() != before);
        ShadowDialog.getLatestDialog().findViewById(row).performClick();
    }

    @Test
    public void mapControlsFollowZoomTiltStyleAndReloadAfterDraggingFar() {
        seed(OTHER, 30, 56.2, LNG);
        start(0);
        // followMode starts at 3, and each press cycles it 3 → 1 → 2 → 3.
        assertEquals(3, a.followMode);
        click(R.id.buttonLocation);
        assertEquals(1, a.followMode);
        click(R.id.buttonLocation);
        assertEquals(2, a.followMode);
        click(R.id.buttonLocation);
        assertEquals(3, a.followMode);
        assertTrue(a.isAutoCenter);
        float zoom = map.getCameraPosition().zoom;
        click(R.id.buttonZoomIn);
        // Each zoom press moves the camera by exactly 1.
        assertEquals(zoom + 1, map.getCameraPosition().zoom, 0.01);
        fix(LAT + 0.0001, LNG); // the next fix follows at the chosen zoom, which is stored
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(LAT + 0.0001, map.getCameraPosition().target.latitude, 1e-6);
        assertEquals(zoom + 1, map.getCameraPosition().zoom, 0.01);
        // The stored zoom is an int: a camera zoom of 15.0 pressed once stores 16.
        assertEquals((int) zoom + 1, a.getSharedPreferences("mysettings", 0).getInt("zoomlevel", 0));
        click(R.id.buttonZoomOut);
        assertEquals(zoom, map.getCameraPosition().zoom, 0.01);
        click(R.id.buttonTilt);
        // Tilt sets the camera to 50 and stores maptilt.
        assertEquals(50, map.getCameraPosition().tilt, 0.01);
        assertTrue(a.getSharedPreferences("mysettings", 0).getBoolean("maptilt", false));
        java.util.Set<Integer> modes = new java.util.HashSet<>();
        for (int i = 0; i < 3; i++) { // 1 night style, 2 day style, 3 hybrid
            click(R.id.buttonLayers);
            int mode = a.getSharedPreferences("mysettings", 0).getInt("energysaveint", 0);
            modes.add(mode);
            // 4 is GoogleMap.MAP_TYPE_HYBRID and 1 is MAP_TYPE_NORMAL.
            assertEquals(mode == 3 ? 4 : 1, map.getMapType());
            int bg = ((android.graphics.drawable.ColorDrawable) a.findViewById(R.id.main_activity).getBackground()).getColor();
            // Only mode 2 uses the day background; modes 1 and 3 use the night one.
            assertEquals(a.getColor(mode == 2 ? R.color.colorDay : R.color.colorNight), bg);
        }
        // Three presses visit each of the three modes once.
        assertEquals(java.util.Set.of(1, 2, 3), modes);
        map.dragCamera(new LatLng(56.2, LNG)); // > 35 km from the last load: markers are reloaded there on the next move
        // 56.2 against 55.79 is 0.41°, about 45.6 km. This small second drag is the move that
        // triggers the reload.
        map.dragCamera(new LatLng(56.201, LNG));
        waitFor(() -> drawn() == 1);
        assertNotNull(at(56.2));
        s.stop(); // the next far reload finds no server: the user is told and a later reload is not blocked
        map.dragCamera(new LatLng(56.6, LNG));
        map.dragCamera(new LatLng(56.601, LNG));
        // A failed load must clear isTokenFetched, which start also waits on, and tell the user
        // there is no network.
        waitFor(() -> !a.isTokenFetched && a.getString(R.string.toast_not_network).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void alertRadiusHiddenPanelQuestionAndUserCountButtons() {
        start(0);
        int radius = a.alertRadiusMeters;
        click(R.id.buttonRezhim);
        // Each press doubles the radius and wraps from 1000 to 250, giving 250 → 500 → 1000 → 250.
        assertEquals(radius == 1000 ? 250 : radius * 2, a.alertRadiusMeters);
        assertTrue(a.getSharedPreferences("mysettings", 0).contains("rezhim"));
        click(R.id.buttonSettings); // the hidden panel and its overlay show, and hide again
        assertEquals(View.VISIBLE, a.findViewById(R.id.extraView).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.extraOverlay).getVisibility());
        click(R.id.buttonSettings);
        assertEquals(View.GONE, a.findViewById(R.id.extraView).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.extraOverlay).getVisibility());
        click(R.id.buttonQuestion);
        // The question button hides itself and shows question_message in a dialog.
        assertEquals(View.GONE, a.findViewById(R.id.buttonQuestion).getVisibility());
        assertEquals(a.getString(R.string.question_message), ((TextView) dialog().findViewById(android.R.id.message)).getText().toString());
        press(DialogInterface.BUTTON_POSITIVE);
        click(R.id.buttonUserCount);
        // String.valueOf turns a missing toast into "null", so the wait keeps polling instead of
        // throwing.
        waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith(a.getString(R.string.user_count_text)));
    }
}
