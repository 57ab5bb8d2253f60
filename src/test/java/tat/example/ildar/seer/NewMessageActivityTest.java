/*
 * Robolectric tests for New_Message_Activity against the same local AppServer, reusing
 * MessageActivityTest's startServer, toast and ME. open() builds the compose screen with server 1,
 * coordinates, nickname "Me" and VIP status "0". pick() drives the attach button through an
 * ACTION_PICK intent and answers it with a content URI that the nested Gallery provider resolves
 * to a chosen file. Tests press OK and wait for the activity to finish with the matching toast,
 * then check the message and image records on the server.
 */
package tat.example.ildar.seer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBitmapFactory;

import java.io.File;
import java.io.FileOutputStream;

import server.AppServer;

/** New_Message_Activity: send text, attach an image, the two uploads, cancel. */
@RunWith(RobolectricTestRunner.class)
public class NewMessageActivityTest {
    private AppServer s;

    @Before
    public void setUp() {
        s = MessageActivityTest.startServer();
    }

    @After
    public void tearDown() {
        s.stop();
        // The first test opens Message_Activity, whose static list is cleared so it does not carry
        // into the next test.
        Message_Activity.messages.clear();
    }

    /** The gallery's answer to the picker: one row whose _data is the picked file. */
    public static class Gallery extends ContentProvider {
        /**
         * Static so pick() can set it before each answer; query returns it whatever the URI or
         * projection.
         */
        static String path;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor cursor = new MatrixCursor(new String[]{"_data"});
            cursor.addRow(new Object[]{path});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return "image/*";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private static New_Message_Activity open() {
        return Robolectric.buildActivity(New_Message_Activity.class, new Intent().putExtra("server", 1)
                .putExtra("lat", "55.79").putExtra("lon", "49.12").putExtra("uusName", "Me")
                .putExtra("vipstatus", "0")).setup().get();
    }

    /**
     * Expects storage permission to be granted already; before that, the attach click requests the
     * permission instead of starting the picker.
     */
    private static void pick(New_Message_Activity n, String path) {
        Gallery.path = path;
        n.findViewById(R.id.buttonAttach).performClick();
        Intent picker = shadowOf(n).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, picker.getAction());
        assertEquals("image/*", picker.getType());
        // The URI's authority must match the one the provider is created with in the test.
        shadowOf(n).receiveResult(picker, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://tat.test.gallery/images/1")));
    }

    @Test
    public void emptyTextToastsThenAPostedMessageShowsInTheListAndCancelCloses() {
        New_Message_Activity n = open();
        assertEquals("Me", ((TextView) n.findViewById(R.id.userName)).getText().toString());
        // Empty input only shows a toast; the server's message map stays empty.
        n.findViewById(R.id.buttonOk).performClick();
        TestSupport.waitFor(() -> n.getString(R.string.please_enter_text).equals(MessageActivityTest.toast()));
        assertTrue(s.data().messages.isEmpty());

        n.messageInput.setText("first post");
        n.findViewById(R.id.buttonOk).performClick();
        TestSupport.waitFor(() -> n.isFinishing()
                && n.getString(R.string.your_message_has_been_sended).equals(MessageActivityTest.toast()));
        // The server's messages map is keyed by id in order, so the only message is its first
        // entry.
        server.ServerData.Message m = s.data().messages.firstEntry().getValue();
        assertEquals(MessageActivityTest.ME, m.author);
        assertEquals("first post", m.text);
        assertEquals(55.79, m.lat, 1e-9);
        // Opening the list without a server extra still shows the post loaded from the same
        // server.
        Message_Activity list = Robolectric.buildActivity(Message_Activity.class,
                new Intent().putExtra("lat", "55.79").putExtra("lon", "49.12")).setup().get();
        TestSupport.waitFor(() -> Message_Activity.messages.size() == 1);
        assertEquals("first post", Message_Activity.messages.get(0).text);

        New_Message_Activity other = open();
        other.findViewById(R.id.buttonCancel).performClick();
        assertTrue(other.isFinishing());
    }

    @Test
    public void attachRefusesOtherExtensionsThenUploadsSmallAndLargeImagesNamedByTheMessageId() throws Exception {
        // Creates the gallery under tat.test.gallery, the authority pick() answers with.
        Robolectric.buildContentProvider(Gallery.class).create("tat.test.gallery");
        New_Message_Activity n = open();
        n.findViewById(R.id.buttonAttach).performClick();
        // The first attach click requests permissions with code 808; the test grants read and
        // write and replies with the same permission array, after which the picker starts.
        assertEquals(808, shadowOf(n).getLastRequestedPermission().requestCode);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
        n.onRequestPermissionsResult(808, shadowOf(n).getLastRequestedPermission().requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertEquals(Intent.ACTION_PICK, shadowOf(n).getNextStartedActivityForResult().intent.getAction());

        // A .txt path is refused with the unsupported-format toast, and imageAttached stays false.
        pick(n, new File(n.getCacheDir(), "notes.txt").getPath());
        TestSupport.waitFor(() -> n.getString(R.string.image_not_support_format).equals(MessageActivityTest.toast()));
        assertFalse(n.imageAttached);

        File picture = new File(n.getCacheDir(), "pic.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // A real 1200 by 800 PNG, so decoding succeeds and imageAttached becomes true.
            Bitmap.createBitmap(1200, 800, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        pick(n, picture.getPath());
        assertTrue(n.imageAttached);

        n.messageInput.setText("with a picture");
        n.findViewById(R.id.buttonOk).performClick();
        // Sending uploads the small and large images named by the new message id, then finishes
        // with the image toast.
        TestSupport.waitFor(() -> n.isFinishing()
                && n.getString(R.string.image_has_been_sended).equals(MessageActivityTest.toast()));
        String id = s.data().messages.firstEntry().getKey().toString();
        assertTrue(s.data().messages.get(Integer.parseInt(id)).image);
        assertNotNull(s.data().image("message/small/" + id));
        assertNotNull(s.data().image("message/large/" + id));

        File notAPicture = new File(n.getCacheDir(), "notes.jpg");
        try (FileOutputStream out = new FileOutputStream(notAPicture)) {
            out.write("not a picture".getBytes());
        }
        // As on a device, a file that is not a picture decodes to null.
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        New_Message_Activity again = open();
        pick(again, notAPicture.getPath());
        again.messageInput.setText("with a broken picture");
        again.findViewById(R.id.buttonOk).performClick();
        // The wait ends on either outcome; the checks below then require the error path: no small
        // image for the last message, and the activity still open.
        TestSupport.waitFor(() -> again.isFinishing()
                || again.getString(R.string.image_has_been_error_sended).equals(MessageActivityTest.toast()));
        assertNull(s.data().image("message/small/" + s.data().messages.lastKey()));
        assertFalse(again.isFinishing());
    }
}
