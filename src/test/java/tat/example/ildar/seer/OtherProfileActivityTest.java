/*
 * Robolectric tests of Other_Profile_Activity against an AppServer seeded in setUp with user 123,
 * named Bob, who has one marker. The start helper launches the screen for a user_id extra and
 * waits until the progress bar is no longer visible, and menu drives the report button's dialog.
 * The tests check the loaded name, marker count and rate, that the avatar opens the large image,
 * reporting, the release of the sound pool, and blocking. A block keeps the id in the blockid
 * preference set and marks the profile and Message_Activity rows, and a second pick removes it.
 */
package tat.example.ildar.seer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.AudioPlaybackConfiguration;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Map;
import java.util.Set;

import server.AppServer;

@RunWith(RobolectricTestRunner.class)
public class OtherProfileActivityTest {
    private AppServer s;

    @Before
    public void setUp() {
        s = AppServer.start(8080);
        // User 123 gets the name Bob and one marker, so the profile later shows Bob and a marker
        // count of 1.
        s.call("communities/profiles/change_my_name.php", Map.of("user_id", "123", "user_name", "Bob"));
        s.call("markers/create_marker.php", Map.of("user_id", "123", "pos_type", "1", "pos_lat", "55.79",
                "pos_lon", "49.1", "string_text", "x"));
    }

    @After
    public void tearDown() {
        s.stop();
    }

    private static Other_Profile_Activity start(String userId) {
        Other_Profile_Activity a = Robolectric.buildActivity(Other_Profile_Activity.class,
                new Intent().putExtra("user_id", userId)).setup().get();
        // The condition is != VISIBLE rather than one set value, so both INVISIBLE after a load
        // and GONE on a blocked profile end the wait.
        TestSupport.waitFor(() -> a.progressBar.getVisibility() != View.VISIBLE);
        return a;
    }

    /** Opens the report button's menu and picks item i. */
    private static void menu(Other_Profile_Activity a, int i) {
        // Item 0 of this menu reports the user and item 1 toggles the block, as the tests below
        // use them.
        a.reportButton.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, i, i);
    }

    @Test
    public void loadsTheUserOfTheExtraOpensTheAvatarAndReportsTheUser() {
        // Uploads a small profile image for 123, and the avatar click then starts an activity with
        // the large image URL built from the base URL and the user id.
        s.call("communities/profiles/upload_small_image_profile.php", Map.of(), "123.jpg", new byte[] {1, 2, 3});
        Other_Profile_Activity a = start("123");
        assertEquals("Bob", a.titleView.getText().toString());
        assertEquals("1", a.markerCountView.getText().toString());
        assertEquals("1", a.myRateView.getText().toString());
        a.avatarImageView.performClick();
        assertEquals(s.baseUrl() + "images/profile/large/123.jpg",
                shadowOf(a).getNextStartedActivity().getStringExtra("image_url"));

        // A user id with no profile on the server shows the anonim_text title.
        assertEquals(a.getString(R.string.anonim_text), start("456").titleView.getText().toString());

        menu(a, 0);
        // The report is sent over HTTP, so the test waits for the toast before it reads the
        // server's reports list.
        TestSupport.waitFor(() -> a.getString(R.string.toast_report_sended).equals(ShadowToast.getTextOfLatestToast()));
        // The server records the report with kind user and the profile's id as its target.
        assertEquals("user", s.data().reports.get(0).kind);
        assertEquals("123", s.data().reports.get(0).target);
    }

    @Test
    public void closingTheScreenReleasesTheSoundPool() {
        ActivityController<Other_Profile_Activity> c = Robolectric.buildActivity(Other_Profile_Activity.class,
                new Intent().putExtra("user_id", "123")).setup();
        TestSupport.waitFor(() -> c.get().progressBar.getVisibility() != View.VISIBLE);
        c.pause().stop().destroy();
        assertEquals(AudioPlaybackConfiguration.PLAYER_STATE_RELEASED, (int) ReflectionHelpers.getField(c.get().soundPool, "mState"));
    }

    @Test
    public void blockIsKeptInBlockidSkipsTheProfileAndHidesTheUsersMessages() {
        s.call("communities/messages/create_message.php", Map.of("user_id", "123", "lat", "55.79", "lon", "49.1",
                "radius", "2", "text_message", "hi", "vip_stat", "0"));
        Other_Profile_Activity a = start("123");
        menu(a, 1);
        // Item 1 stores the id in the blockid string set of settingsPrefs and switches the screen
        // to the blocked title, with the marker count GONE.
        assertEquals(Set.of("123"), a.settingsPrefs.getStringSet("blockid", null));
        assertTrue(a.isBlocked);
        assertEquals(a.getString(R.string.blocked_user_text), a.titleView.getText().toString());
        assertEquals(View.GONE, a.markerCountView.getVisibility());

        // A fresh screen for the same id reads blockid and shows the blocked state, with the
        // progress bar GONE rather than INVISIBLE.
        Other_Profile_Activity again = start("123");
        assertTrue(again.isBlocked);
        assertEquals(a.getString(R.string.blocked_user_text), again.titleView.getText().toString());
        assertEquals(View.GONE, again.progressBar.getVisibility());

        // Message_Activity.messages is static, so it is cleared first and the list then holds only
        // what this screen loads.
        Message_Activity.messages.clear();
        Message_Activity m = Robolectric.buildActivity(Message_Activity.class,
                new Intent().putExtra("lat", "55.79").putExtra("lon", "49.1")).setup().get();
        TestSupport.waitFor(() -> m.adapter.getCount() > 0);
        // Builds the first row straight from the adapter; a blocked author is shown with the
        // blocked text and no like button.
        View row = m.adapter.getView(0, null, m.messageList);
        assertEquals(a.getString(R.string.blocked_user_text), ((TextView) row.findViewById(R.id.author)).getText().toString());
        assertEquals(View.GONE, row.findViewById(R.id.likeButton).getVisibility());

        // Picking item 1 again removes the id from blockid and clears isBlocked, and the title
        // returns to Bob once the reload answers.
        menu(a, 1);
        assertFalse(a.settingsPrefs.getStringSet("blockid", null).contains("123"));
        assertFalse(a.isBlocked);
        TestSupport.waitFor(() -> a.titleView.getText().toString().equals("Bob"));
    }
}
