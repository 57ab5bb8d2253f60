/*
 * Robolectric tests for Message_Activity, run against a local AppServer that each test starts and
 * stops. Helpers seed messages through the server's create_message call, read server state under
 * its lock, and drive the latest AlertDialog and toast. Each test opens the activity with server,
 * lat and lon extras and waits with TestSupport.waitFor until the static Message_Activity.messages
 * list and the views settle. It then compares rows, started intents and server data. Because
 * messages is static and outlives any activity, tearDown clears it. NewMessageActivityTest reuses
 * startServer, toast and ME.
 */
package tat.example.ildar.seer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

import server.AppServer;
import server.ServerData;

/** Message_Activity: the feed list, likes, the row menu, sharing, the add button, filters and paging. */
@RunWith(RobolectricTestRunner.class)
public class MessageActivityTest {
    /**
     * The user id the app posts, likes and reports as in these tests, so seeding with it makes a
     * message the user's own.
     */
    static final String ME = "8998522";
    private AppServer s;

    @Before
    public void setUp() {
        s = startServer();
    }

    @After
    public void tearDown() {
        s.stop();
        // messages is static, so leftover rows would make the next test's size waits pass or fail
        // wrongly.
        Message_Activity.messages.clear();
    }

    /**
     * Shared so other test classes start the server on the same port.
     */
    static AppServer startServer() {
        return AppServer.start(8080);
    }

    /**
     * Creates a message through the server's create_message endpoint, with a fixed longitude and
     * radius "2", and returns the mes_id of the first object in the JSON array reply. A failure is
     * rethrown as an AssertionError, so the test stops at seeding rather than later on a missing
     * row.
     */
    static String seed(AppServer s, String user, String text, double lat, String vip) {
        try {
            return new JSONArray(s.call("communities/messages/create_message.php", Map.of("user_id", user,
                    "lat", String.valueOf(lat), "lon", "49.12", "radius", "2", "text_message", text, "vip_stat", vip)))
                    .getJSONObject(0).getString("mes_id");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Runs the check while holding the lock on the server's data object, so the read is ordered
     * against any code that locks the same object.
     */
    static boolean server(AppServer s, Predicate<ServerData> p) {
        synchronized (s.data()) {
            return p.test(s.data());
        }
    }

    static void chooseItem(int index) {
        // Builds the row view through the adapter first because performItemClick takes a view, a
        // position and an id; the index serves as both position and id.
        ListView items = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        items.performItemClick(items.getAdapter().getView(index, null, items), index, index);
    }

    /**
     * Returns the label of an item in the latest dialog's list without clicking it.
     */
    static String itemText(int index) {
        return ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().getAdapter().getItem(index).toString();
    }

    static String toast() {
        // Returns null when no toast has been shown, instead of failing on toString.
        return ShadowToast.getTextOfLatestToast() == null ? null : ShadowToast.getTextOfLatestToast().toString();
    }

    /**
     * Passes lat and lon as strings; lat matches the 55.79 the seeded messages use, so they fall
     * inside the default radius.
     */
    private static ActivityController<Message_Activity> open(int server) {
        return Robolectric.buildActivity(Message_Activity.class, new Intent().putExtra("server", server)
                .putExtra("lat", "55.79").putExtra("lon", "49.12")).setup();
    }

    private static View row(Message_Activity a, int i) {
        // Passes no view to recycle, so each call returns a new row; the tests show that taps on
        // it still start the activity's intents.
        return a.adapter.getView(i, null, a.messageList);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static String started(Message_Activity a, String extra) {
        Intent i = shadowOf(a).getNextStartedActivity();
        // Reduces the started intent to "SimpleName value": the regex drops everything up to the
        // last dot of the short class name. For example, a Comment_Activity intent with server 2
        // gives "Comment_Activity 2". The value prints as null when the intent has no extras at
        // all.
        return i.getComponent().getShortClassName().replaceFirst(".*\\.", "") + " " + (i.getExtras() == null ? null : i.getExtras().get(extra));
    }

    @Test
    public void listShowsSeededMessagesBlockedRowsAndItsTapsOpenCommentsProfilesAndImage() {
        String other = seed(s, "123", "hello from 123", 55.79, "0");
        s.call("communities/messages/upload_small_message_image.php", Map.of(), other + ".jpg", new byte[]{1, 2, 3});
        seed(s, ME, "my own note", 55.79, "0");
        seed(s, "456", "spam", 55.79, "0");
        // The "blockid" set in mysettings is written before the activity opens, so user 456's row
        // is shown as blocked.
        RuntimeEnvironment.getApplication().getSharedPreferences("mysettings", 0).edit()
                .putStringSet("blockid", Set.of("456")).commit();
        Message_Activity a = open(2).get();
        // Waits for all three messages and for the progress bar to leave VISIBLE, so the rows
        // reflect the finished load.
        TestSupport.waitFor(() -> Message_Activity.messages.size() == 3 && a.progressBar.getVisibility() != View.VISIBLE);

        // Rows come newest first: 456's spam at 0, the own note at 1 and 123's message at 2, the
        // reverse of the seeding order.
        View blocked = row(a, 0);
        assertEquals(a.getString(R.string.blocked_user_text), text(blocked, R.id.author));
        assertEquals(View.GONE, blocked.findViewById(R.id.likeButton).getVisibility());
        assertEquals(View.GONE, blocked.findViewById(R.id.menu).getVisibility());
        View theirs = row(a, 2);
        assertEquals("hello from 123", text(theirs, R.id.message));
        theirs.findViewById(R.id.message).performClick();
        // Tapping the text opens comments with the message id; the comment button passes on the
        // server value, 2 as given to open.
        assertEquals("Comment_Activity " + other, started(a, "messageId"));
        theirs.findViewById(R.id.commentButton).performClick();
        assertEquals("Comment_Activity 2", started(a, "server"));
        theirs.findViewById(R.id.ava).performClick();
        assertEquals("Other_Profile_Activity 123", started(a, "user_id"));
        row(a, 1).findViewById(R.id.author).performClick();
        assertEquals("My_Profile_Activity 2", started(a, "server"));
        // The image view is visible only because an image was uploaded under the message id before
        // the list loaded; tapping it opens the large variant's URL.
        assertEquals(View.VISIBLE, theirs.findViewById(R.id.messageimage).getVisibility());
        theirs.findViewById(R.id.messageimage).performClick();
        assertEquals("Open_Image_Activity " + s.baseUrl() + "images/message/large/" + other + ".jpg", started(a, "image_url"));
    }

    @Test
    public void likeThenUnlikeChangesCountColourLocalSetAndServer() {
        String id = seed(s, "123", "like me", 55.79, "0");
        s.call("communities/messages/like_message.php", Map.of("user_id", "777", "message_id", id, "vip_status", "0"));
        Message_Activity a = open(1).get();
        TestSupport.waitFor(() -> Message_Activity.messages.size() == 1);
        View r = row(a, 0);
        TextView count = r.findViewById(R.id.likeCount);
        ImageView like = r.findViewById(R.id.likeButton);
        // The count starts at 1 from the like by user 777 seeded before opening.
        assertEquals("1", count.getText().toString());

        like.performClick();
        // The count and colour change as soon as the click is handled. The local liked set and the
        // server follow asynchronously, so only they are waited for.
        assertEquals("2", count.getText().toString());
        assertEquals(a.getResources().getColor(R.color.colorLikeRed), count.getCurrentTextColor());
        // Both the "mesidlike" preference set and the server's likers for the message must agree
        // before the like is toggled back.
        TestSupport.waitFor(() -> Message_Activity.isMessageLiked(a, id)
                && server(s, d -> d.messages.get(Integer.parseInt(id)).likers.contains(ME)));
        SharedPreferences prefs = a.getSharedPreferences("mysettings", 0);
        assertTrue(prefs.getStringSet("mesidlike", Set.of()).contains(id));

        // A second click on the same views undoes the like: the count returns to 1, the colour
        // turns gray, and the id is removed locally and on the server.
        like.performClick();
        assertEquals("1", count.getText().toString());
        assertEquals(a.getResources().getColor(R.color.colorLikeGray), count.getCurrentTextColor());
        TestSupport.waitFor(() -> !Message_Activity.isMessageLiked(a, id)
                && server(s, d -> !d.messages.get(Integer.parseInt(id)).likers.contains(ME)));
        assertFalse(prefs.getStringSet("mesidlike", Set.of()).contains(id));
    }

    @Test
    public void rowMenuDeletesOwnMessageAndReportsAnothers() {
        String theirs = seed(s, "123", "theirs", 55.79, "0");
        String mine = seed(s, ME, "mine", 55.79, "0");
        Message_Activity a = open(1).get();
        TestSupport.waitFor(() -> Message_Activity.messages.size() == 2);

        // Row 0 is the newer own message, so its menu offers delete first. After deletion only
        // "theirs" remains, now at row 0, and its first item is report.
        row(a, 0).findViewById(R.id.menu).performClick();
        assertEquals(a.getString(R.string.delete_text), itemText(0));
        chooseItem(0);
        TestSupport.waitFor(() -> Message_Activity.messages.size() == 1
                && a.getString(R.string.toast_del_message_sended_text).equals(toast()));
        assertFalse(server(s, d -> d.messages.containsKey(Integer.parseInt(mine))));
        assertEquals("theirs", text(row(a, 0), R.id.message));

        row(a, 0).findViewById(R.id.menu).performClick();
        assertEquals(a.getString(R.string.report_message_text), itemText(0));
        chooseItem(0);
        TestSupport.waitFor(() -> a.getString(R.string.toast_report_message_sended_text).equals(toast()));
        // The server must hold a report of kind "message" that targets the other user's message
        // and was filed by ME.
        assertTrue(server(s, d -> d.reports.stream().anyMatch(r -> r.kind.equals("message")
                && r.target.equals(theirs) && r.reporter.equals(ME))));
    }

    @Test
    public void shareOpensTheChooserWithTheShortLinkAndCountsTheRepost() {
        String id = seed(s, "123", "share me", 55.79, "0");
        Message_Activity a = open(1).get();
        TestSupport.waitFor(() -> Message_Activity.messages.size() == 1);
        row(a, 0).findViewById(R.id.repostButton).performClick();
        Intent[] chooser = new Intent[1];
        // The chooser starts only after the asynchronous short-link step, so it is polled. Each
        // polled intent goes into a one-slot array because a lambda can only capture effectively
        // final locals.
        TestSupport.waitFor(() -> (chooser[0] = shadowOf(a).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_CHOOSER, chooser[0].getAction());
        String shared = ((Intent) chooser[0].getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(shared, shared.startsWith(s.baseUrl() + "l/"));
        // The link sent for shortening carries the message id URL-encoded, as msgid%3D followed by
        // the id.
        assertTrue(server(s, d -> d.shortLinks.get(0).contains("msgid%3D" + id)));
        TestSupport.waitFor(() -> server(s, d -> d.messages.get(Integer.parseInt(id)).reposts == 1));
        assertEquals(View.INVISIBLE, a.progressBar.getVisibility());
    }

    @Test
    public void addButtonAsksForANicknameThenTheTermsThenOpensNewMessage() {
        seed(s, "123", "first", 55.79, "0");
        // Server 3 is later expected unchanged in the compose screen's server extra.
        ActivityController<Message_Activity> c = open(3);
        Message_Activity a = c.get();
        TestSupport.waitFor(() -> Message_Activity.messages.size() == 1);

        a.findViewById(R.id.addMessageChat).performClick();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(a.getString(R.string.alert_request_nickname_text),
                ((TextView) ask.findViewById(android.R.id.message)).getText().toString());
        // With no nickname yet, confirming opens the profile screen and sets a.reload; that intent
        // has no extras, so started returns "My_Profile_Activity null".
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestSupport.waitFor(() -> a.reload);
        assertEquals("My_Profile_Activity null", started(a, "server"));

        // the user names himself in the profile; back on the list a newer message brings the nickname
        s.call("communities/profiles/change_my_name.php", Map.of("user_id", ME, "user_name", "Me"));
        seed(s, "123", "second", 55.79, "0");
        c.pause().resume();
        TestSupport.waitFor(() -> "Me".equals(a.userName));

        a.findViewById(R.id.addMessageChat).performClick();
        AlertDialog terms = (AlertDialog) ShadowDialog.getLatestDialog();
        // Confirming without ticking the agreement only shows the terms toast and leaves the
        // dialog open.
        terms.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestSupport.waitFor(() -> a.getString(R.string.toast_terms_of_use).equals(toast()));
        assertTrue(terms.isShowing());
        // The dialog's own button opens the terms screen; after pause and resume a new terms
        // dialog is showing, not the old one.
        terms.findViewById(R.id.button).performClick();
        assertEquals("Terms_Of_Use_Activity null", started(a, "server"));
        c.pause().resume();
        AlertDialog again = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(again != terms && again.isShowing());
        ((android.widget.CheckBox) again.findViewById(R.id.checkAgreement)).setChecked(true);
        // With the box ticked, confirming stores termsofuse 1 and starts New_Message_Activity with
        // the server, lat, nickname and VIP status "0".
        again.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Intent compose = shadowOf(a).getNextStartedActivity();
        assertEquals(New_Message_Activity.class.getName(), compose.getComponent().getClassName());
        assertEquals(3, compose.getIntExtra("server", 0));
        assertEquals("55.79", compose.getStringExtra("lat"));
        assertEquals("Me", compose.getStringExtra("uusName"));
        assertEquals("0", compose.getStringExtra("vipstatus"));
        assertEquals(1, a.getSharedPreferences("mysettings", 0).getInt("termsofuse", 0));

        // Once termsofuse is 1, the add button skips both dialogs and starts the compose screen
        // directly.
        a.findViewById(R.id.addMessageChat).performClick();
        assertEquals("New_Message_Activity Me", started(a, "uusName"));
    }

    @Test
    public void radiusBarAndVipTabReloadTheListWithTheirFilters() {
        seed(s, "123", "near", 55.79, "0");
        seed(s, "123", "far", 56.09, "0");
        seed(s, "123", "vip", 55.79, "1");
        Message_Activity a = open(1).get();
        // At the default radius only "near" loads: "far" is seeded 0.3 degrees of latitude away,
        // and "vip" is not in the standard tab.
        TestSupport.waitFor(() -> Message_Activity.messages.size() == 1);
        assertEquals("near", Message_Activity.messages.get(0).text);

        // Setting the seek bar to 4 reloads with a wider radius that also takes in "far", giving
        // two rows.
        a.radiusSeekBar.setProgress(4);
        TestSupport.waitFor(() -> Message_Activity.messages.size() == 2);

        // Tab 1 reloads with only the VIP message and toasts; tab 0 goes back to the two standard
        // rows with its own toast.
        a.tabLayout.getTabAt(1).select();
        TestSupport.waitFor(() -> Message_Activity.messages.size() == 1 && "vip".equals(Message_Activity.messages.get(0).text));
        assertEquals(a.getString(R.string.vip_chat_toast), toast());
        a.tabLayout.getTabAt(0).select();
        TestSupport.waitFor(() -> Message_Activity.messages.size() == 2);
        assertEquals(a.getString(R.string.standart_chat_toast), toast());
    }

    @Test
    public void scrollingNearTheEndLoadsTheOlderPage() {
        // 35 messages against a first page of 30: the first load holds m34 down to m5, newest
        // first.
        for (int i = 0; i < 35; i++) {
            seed(s, "123", "m" + i, 55.79, "0");
        }
        Message_Activity a = open(1).get();
        TestSupport.waitFor(() -> Message_Activity.messages.size() == 30);
        assertEquals("m34", Message_Activity.messages.get(0).text);
        ListView lv = a.messageList;
        // The ListView needs a real measure and layout before setSelection can take effect; the
        // second layout moves the visible range to the end, which triggers loading the older page.
        lv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        lv.layout(0, 0, 480, 800);
        lv.setSelection(30);
        lv.layout(0, 0, 480, 800);
        TestSupport.waitFor(() -> Message_Activity.messages.size() == 35);
        // The remaining five are appended after the first 30, and index 30 holds m0.
        assertEquals("m0", Message_Activity.messages.get(30).text);
        a.radiusSeekBar.setProgress(4); // a reload starts again from the newest page
        TestSupport.waitFor(() -> Message_Activity.messages.size() == 30 && "m34".equals(Message_Activity.messages.get(0).text));
    }
}
