/*
 * Robolectric tests of Comment_Activity against the local server. Each test seeds a message and
 * its comments through the server's PHP endpoints, then opens the screen with server 2 and the
 * message id. Before asserting, it waits on the message text, the static comments list and the
 * progress bar. Rows are built straight from commentAdapter.getView. started() turns the next
 * started Intent into a comparable string of class name, user_id, server and optional image_url.
 * ME is the user the screen treats as its own, and it is shared with MessageActivityTest.
 */
package tat.example.ildar.seer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.util.Map;
import java.util.Set;

import server.AppServer;

/** Comment_Activity: the message and its comments, adding, likes, menus, sharing, opening profiles and the image. */
@RunWith(RobolectricTestRunner.class)
public class CommentActivityTest {
    private static final String ME = MessageActivityTest.ME;
    private AppServer s;

    @Before
    public void setUp() {
        s = MessageActivityTest.startServer();
    }

    @After
    public void tearDown() {
        s.stop();
        // comments is static and shared by every Comment_Activity, so it is emptied after each
        // test.
        Comment_Activity.comments.clear();
    }

    private String message(String user, String text) {
        return MessageActivityTest.seed(s, user, text, 55.79, "0");
    }

    private String comment(String user, String messageId, String text) {
        try {
            // answer_id is left empty and vip_status is "0"; the reply is a JSON array, and com_id
            // of its first object is the new comment's id.
            return new JSONArray(s.call("communities/comments/create_comment.php", Map.of("user_id", user,
                    "message_id", messageId, "answer_id", "", "comment_text", text, "vip_status", "0")))
                    .getJSONObject(0).getString("com_id");
        } catch (Exception e) {
            // Any failure here, a malformed reply included, fails the test.
            throw new AssertionError(e);
        }
    }

    private static ActivityController<Comment_Activity> open(String messageId) {
        return Robolectric.buildActivity(Comment_Activity.class,
                new Intent().putExtra("server", 2).putExtra("messageId", messageId)).setup();
    }

    private static Comment_Activity loaded(String messageId, String text, int comments) {
        Comment_Activity c = open(messageId).get();
        // All three must hold together: the message text, the expected comment count, and a hidden
        // progress bar, which the loaders hide once their reply has been handled.
        TestSupport.waitFor(() -> text.equals(c.messageView.getText().toString())
                && Comment_Activity.comments.size() == comments && c.progressBar.getVisibility() != View.VISIBLE);
        return c;
    }

    private static View row(Comment_Activity c, int i) {
        // Each call builds a new row view from the adapter, so clicks act on that fresh view.
        return c.commentAdapter.getView(i, null, c.listView);
    }

    private static String started(Comment_Activity c) {
        Intent i = shadowOf(c).getNextStartedActivity();
        // Drops everything up to the last dot of the class name and adds user_id, server and any
        // image_url. A profile opened for user 123 with server 2 reads "Other_Profile_Activity 123
        // 2", and a missing user_id shows as null.
        return i.getComponent().getShortClassName().replaceFirst(".*\\.", "") + " " + i.getStringExtra("user_id")
                + " " + i.getIntExtra("server", 0) + (i.hasExtra("image_url") ? " " + i.getStringExtra("image_url") : "");
    }

    private static void send(Comment_Activity c, String text) {
        // Calls showCommentDialog directly, so no nickname or terms dialog comes first, unlike the
        // addCommentButton path in the adding test.
        c.showCommentDialog();
        AlertDialog write = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) write.findViewById(R.id.editcomment)).setText(text);
        write.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }


    @Test
    public void messageAndCommentsLoadTheirTapsOpenProfilesAndImageAndAnUnknownIdToasts() {
        String id = message("123", "topic");
        // The message image is uploaded under the message id; this is what the later checks of
        // messageImageView and its large URL rely on.
        s.call("communities/messages/upload_small_message_image.php", Map.of(), id + ".jpg", new byte[]{1, 2, 3});
        comment("123", id, "first");
        comment(ME, id, "second");
        Comment_Activity c = loaded(id, "topic", 2);
        // Comments are listed newest first: "second" was posted last and is row 0.
        assertEquals("second", ((TextView) row(c, 0).findViewById(R.id.comment)).getText().toString());
        assertEquals("first", ((TextView) row(c, 1).findViewById(R.id.comment)).getText().toString());

        c.avatarView.performClick();
        assertEquals("Other_Profile_Activity 123 2", started(c));
        c.authorView.performClick();
        assertEquals("Other_Profile_Activity 123 2", started(c));
        row(c, 0).findViewById(R.id.ava).performClick();
        // A comment by ME opens My_Profile_Activity with no user_id, while other users open
        // Other_Profile_Activity.
        assertEquals("My_Profile_Activity null 2", started(c));
        row(c, 1).findViewById(R.id.author).performClick();
        assertEquals("Other_Profile_Activity 123 2", started(c));
        assertEquals(View.VISIBLE, c.messageImageView.getVisibility());
        c.messageImageView.performClick();
        assertEquals("Open_Image_Activity null 0 " + s.baseUrl() + "images/message/large/" + id + ".jpg", started(c));
        c.backButton.performClick();
        assertTrue(c.isFinishing());

        // An id the server does not know ends in the message_dont_find toast.
        Comment_Activity unknown = open("999").get();
        TestSupport.waitFor(() -> unknown.getString(R.string.message_dont_find).equals(MessageActivityTest.toast()));
    }

    @Test
    public void aCommentersPictureIsKeptAndOnlyAMissingOneGetsTheLetter() {
        String id = message("123", "topic");
        s.call("communities/profiles/change_my_name.php", Map.of("user_id", "123", "user_name", "Ann"));
        s.call("communities/profiles/change_my_name.php", Map.of("user_id", "456", "user_name", "Bob"));
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, jpeg);
        // Only user 123 gets an uploaded 64 by 48 JPEG; user 456 has a name but no picture.
        s.call("communities/profiles/upload_small_image_profile.php", Map.of(), "123.jpg", jpeg.toByteArray());
        comment("123", id, "with picture");
        comment("456", id, "without");
        Comment_Activity c = loaded(id, "topic", 2);
        // Newest first again: row 0 is 456's comment and row 1 is 123's.
        ImageView without = row(c, 0).findViewById(R.id.ava);
        ImageView with = row(c, 1).findViewById(R.id.ava);
        // Avatars load through Picasso asynchronously, so the test waits for both drawables.
        TestSupport.waitForPicasso(() -> with.getDrawable() != null && without.getDrawable() != null);
        // A width of 48, not the 200 of the generated letter picture, shows the uploaded image was
        // kept.
        assertEquals(48, ((BitmapDrawable) with.getDrawable()).getBitmap().getWidth());
        assertEquals(200, ((BitmapDrawable) without.getDrawable()).getBitmap().getWidth());
    }

    @Test
    public void scrollingNearTheEndLoadsOlderComments() {
        String id = message("123", "busy");
        // 35 comments are more than the first page of 30 holds.
        for (int i = 0; i < 35; i++) {
            comment("123", id, "c" + i);
        }
        Comment_Activity c = loaded(id, "busy", 30);
        c.repostButton.performClick(); // a share first: its reply leaves the older comments loadable
        TestSupport.waitFor(() -> shadowOf(c).getNextStartedActivity() != null);
        ListView lv = c.listView;
        // A measured 480 by 800 size lets the selection scroll the list; layout is repeated after
        // setSelection so the new position is applied.
        lv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        lv.layout(0, 0, 480, 800);
        lv.setSelection(20);
        lv.layout(0, 0, 480, 800);
        // 30 + 5 = 35, and 35 distinct texts show the older page added no duplicates.
        TestSupport.waitFor(() -> Comment_Activity.comments.size() == 35);
        assertEquals(35, Comment_Activity.comments.stream().map(x -> x.text).distinct().count());
    }

    @Test
    public void addingACommentAsksForANicknameThenTheTermsThenPostsAndReloadsTheList() {
        String id = message("123", "topic");
        ActivityController<Comment_Activity> controller = open(id);
        Comment_Activity c = controller.get();
        TestSupport.waitFor(() -> "topic".equals(c.messageView.getText().toString()));

        // With no nickname yet, the first tap asks for one.
        c.addCommentButton.performClick();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(c.getString(R.string.alert_request_nickname_text),
                ((TextView) ask.findViewById(android.R.id.message)).getText().toString());
        // Accepting opens My_Profile_Activity without a server extra and sets reloadPending, so
        // the next resume reloads the nickname.
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestSupport.waitFor(() -> c.reloadPending);
        assertEquals("My_Profile_Activity null 0", started(c));
        // The name is set on the server while the profile screen would be open; pause and resume
        // then fetch it into ownNickname.
        s.call("communities/profiles/change_my_name.php", Map.of("user_id", ME, "user_name", "Me"));
        controller.pause().resume();
        TestSupport.waitFor(() -> "Me".equals(c.ownNickname));

        c.addCommentButton.performClick();
        AlertDialog terms = (AlertDialog) ShadowDialog.getLatestDialog();
        // Accepting before the agreement box is checked only shows the terms toast.
        terms.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestSupport.waitFor(() -> c.getString(R.string.toast_terms_of_use).equals(MessageActivityTest.toast()));
        // The dialog's own button opens the full terms, and coming back shows a new terms dialog.
        terms.findViewById(R.id.button).performClick();
        assertEquals("Terms_Of_Use_Activity null 0", started(c));
        controller.pause().resume();
        AlertDialog again = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(again != terms && again.isShowing());
        ((CheckBox) again.findViewById(R.id.checkAgreement)).setChecked(true);
        again.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals(1, c.settings.getInt("termsofuse", 0));

        AlertDialog write = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) write.findViewById(R.id.editcomment)).setText("nice one");
        write.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // After posting, the list is reloaded from the server, so the new comment appears with the
        // nickname as its author, together with the sent toast.
        TestSupport.waitFor(() -> Comment_Activity.comments.size() == 1
                && c.getString(R.string.your_message_has_been_sended).equals(MessageActivityTest.toast()));
        assertEquals("nice one", Comment_Activity.comments.get(0).text);
        assertEquals("Me", Comment_Activity.comments.get(0).author);
        // The server must hold the comment under ME and this message id.
        assertTrue(MessageActivityTest.server(s, d -> d.comments.values().stream()
                .anyMatch(x -> x.author.equals(ME) && x.text.equals("nice one") && String.valueOf(x.messageId).equals(id))));
    }

    @Test
    public void aCommentTheServerRefusesOrCannotGetIsNotToldAsSent() {
        String id = message("123", "topic");
        Comment_Activity c = loaded(id, "topic", 0);
        // A host path the server does not serve makes the post fail with an error reply.
        c.serverHost = s.baseUrl() + "gone/";
        send(c, "refused");
        TestSupport.waitFor(() -> c.getString(R.string.toast_not_network).equals(MessageActivityTest.toast()));
        // Resetting the toast record means the next wait can only pass on a new toast.
        ShadowToast.reset();
        // With the server stopped, the second post fails at the network level and must also give
        // the no-network toast.
        s.stop();
        send(c, "unreachable");
        TestSupport.waitFor(() -> c.getString(R.string.toast_not_network).equals(MessageActivityTest.toast()));
        // Neither failed post is added to the list.
        assertEquals(0, Comment_Activity.comments.size());
    }

    @Test
    public void anUnreachableServerGivesTheNoNetworkToastAndHidesTheProgress() {
        String id = message("123", "topic");
        Comment_Activity c = loaded(id, "topic", 0);
        s.stop();
        // The progress bar is made visible by hand, so its hiding proves the failure path hides
        // it: first for the message request, then for the comment list.
        c.progressBar.setVisibility(View.VISIBLE);
        c.new LoadMessageRequest().fetchMessage();
        TestSupport.waitFor(() -> c.progressBar.getVisibility() != View.VISIBLE
                && c.getString(R.string.toast_not_network).equals(MessageActivityTest.toast()));
        ShadowToast.reset();
        c.progressBar.setVisibility(View.VISIBLE);
        c.new LoadCommentRequest().fetchComment();
        TestSupport.waitFor(() -> c.progressBar.getVisibility() != View.VISIBLE
                && c.getString(R.string.toast_not_network).equals(MessageActivityTest.toast()));
    }

    @Test
    public void likeAndUnlikeTheMessageAndAComment() {
        String id = message("123", "topic");
        String commentId = comment("123", id, "first");
        Comment_Activity c = loaded(id, "topic", 1);
        int red = c.getResources().getColor(R.color.colorLikeRed);
        int gray = c.getResources().getColor(R.color.colorLikeGray);

        c.likeButton.performClick();
        // The count and colour change at once, before the server confirms; the liked id is also
        // stored in the mesidlike set in settings.
        assertEquals("1", c.likeCountView.getText().toString());
        assertEquals(red, c.likeCountView.getCurrentTextColor());
        TestSupport.waitFor(() -> c.isMessageLiked(id)
                && MessageActivityTest.server(s, d -> d.messages.get(Integer.parseInt(id)).likers.contains(ME)));
        assertTrue(c.settings.getStringSet("mesidlike", Set.of()).contains(id));
        c.likeButton.performClick();
        // Unliking back to zero shows an empty count, not "0", in gray.
        assertEquals("", c.likeCountView.getText().toString());
        assertEquals(gray, c.likeCountView.getCurrentTextColor());
        TestSupport.waitFor(() -> !c.isMessageLiked(id)
                && MessageActivityTest.server(s, d -> d.messages.get(Integer.parseInt(id)).likers.isEmpty()));

        View r = row(c, 0);
        TextView count = r.findViewById(R.id.likeCount);
        ImageView like = r.findViewById(R.id.likeButton);
        like.performClick();
        assertEquals("1", count.getText().toString());
        assertEquals(red, count.getCurrentTextColor());
        // Comment likes follow the same pattern and are stored in commidlike.
        TestSupport.waitFor(() -> Comment_Activity.isCommentLiked(c, commentId)
                && MessageActivityTest.server(s, d -> d.comments.get(Integer.parseInt(commentId)).likers.contains(ME)));
        assertTrue(c.settings.getStringSet("commidlike", Set.of()).contains(commentId));
        like.performClick();
        assertEquals("", count.getText().toString());
        TestSupport.waitFor(() -> !Comment_Activity.isCommentLiked(c, commentId)
                && MessageActivityTest.server(s, d -> d.comments.get(Integer.parseInt(commentId)).likers.isEmpty()));
    }

    @Test
    public void menusDeleteOwnAndReportOthersCommentsAndMessages() {
        String theirs = message("123", "theirs");
        String mineComment = comment(ME, theirs, "my comment");
        String theirComment = comment("123", theirs, "their comment");
        Comment_Activity c = loaded(theirs, "theirs", 2);

        // Row 1 holds ME's older comment, so its menu offers delete; row 0 holds the other user's
        // comment, so its menu offers report.
        row(c, 1).findViewById(R.id.menu).performClick();
        assertEquals(c.getString(R.string.delete_text), MessageActivityTest.itemText(0));
        MessageActivityTest.chooseItem(0);
        // A finished delete removes the row and resets selectedId to an empty string.
        TestSupport.waitFor(() -> Comment_Activity.comments.size() == 1 && "".equals(c.selectedId)
                && c.getString(R.string.toast_del_message_sended_text).equals(MessageActivityTest.toast()));
        assertFalse(MessageActivityTest.server(s, d -> d.comments.containsKey(Integer.parseInt(mineComment))));

        row(c, 0).findViewById(R.id.menu).performClick();
        assertEquals(c.getString(R.string.report_comment_text), MessageActivityTest.itemText(0));
        MessageActivityTest.chooseItem(0);
        TestSupport.waitFor(() -> MessageActivityTest.server(s, d -> d.reports.stream().anyMatch(r ->
                r.kind.equals("comment") && r.target.equals(theirComment) && r.reporter.equals(ME))));
        TestSupport.waitFor(() -> "".equals(c.selectedId)
                && c.getString(R.string.toast_report_message_sended_text).equals(MessageActivityTest.toast()));

        c.menuButton.performClick();
        assertEquals(c.getString(R.string.report_message_text), MessageActivityTest.itemText(0));
        MessageActivityTest.chooseItem(0);
        TestSupport.waitFor(() -> MessageActivityTest.server(s, d -> d.reports.stream().anyMatch(r ->
                r.kind.equals("message") && r.target.equals(theirs) && r.reporter.equals(ME))));

        String mine = message(ME, "mine");
        Comment_Activity own = loaded(mine, "mine", 0);
        // On an own message the top menu offers delete, and deleting closes the screen.
        own.menuButton.performClick();
        assertEquals(own.getString(R.string.delete_text), MessageActivityTest.itemText(0));
        MessageActivityTest.chooseItem(0);
        TestSupport.waitFor(() -> own.isFinishing()
                && own.getString(R.string.toast_del_message_sended_text).equals(MessageActivityTest.toast()));
        assertFalse(MessageActivityTest.server(s, d -> d.messages.containsKey(Integer.parseInt(mine))));
    }

    @Test
    public void shareOpensTheChooserWithTheShortLinkAndCountsTheRepost() {
        String id = message("123", "topic");
        Comment_Activity c = loaded(id, "topic", 0);
        c.repostButton.performClick();
        // An array slot lets the polling lambda keep the Intent it found.
        Intent[] chooser = new Intent[1];
        TestSupport.waitFor(() -> (chooser[0] = shadowOf(c).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_CHOOSER, chooser[0].getAction());
        String shared = ((Intent) chooser[0].getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        // The shared text is shareHeader, a space and a newline, then the server's short link
        // under l/.
        assertTrue(shared, shared.startsWith(c.shareHeader + " \n" + s.baseUrl() + "l/"));
        // %3D is the URL encoding of =, so the stored long link carries msgid= followed by the
        // message id.
        assertTrue(MessageActivityTest.server(s, d -> d.shortLinks.get(0).contains("msgid%3D" + id)));
        // The share is also counted as one repost of the message.
        TestSupport.waitFor(() -> MessageActivityTest.server(s, d -> d.messages.get(Integer.parseInt(id)).reposts == 1));
    }
}
