/*
 * Robolectric tests for My_Profile_Activity, run against a local AppServer started per test. They
 * cover profile loading, renaming, the terms-of-use dialogs, and the avatar pick, upload, open and
 * delete steps. start() builds the activity with server extra 1 and waits until its progress bar
 * is INVISIBLE, treating that as the end of loading. press() clicks a dialog button and then idles
 * the main looper, so the listener has run before the next assertion. A nested ContentProvider
 * acts as the gallery, so a picked content URI resolves to a file path the test chooses.
 */
package tat.example.ildar.seer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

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

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;

import server.AppServer;

@RunWith(RobolectricTestRunner.class)
public class MyProfileActivityTest {
    /**
     * The same user id as in MessageActivityTest; server records are checked under it.
     */
    private static final String ME = "8998522";
    private AppServer s;

    @Before
    public void setUp() {
        s = AppServer.start(8080);
    }

    @After
    public void tearDown() {
        s.stop();
    }

    /** Stands in for the gallery: answers the "_data" column with the path a test picked. */
    public static class Gallery extends ContentProvider {
        /**
         * Static so a test can set it before each pick; query returns it for every URI.
         */
        static String path;
        @Override public boolean onCreate() { return true; }
        /**
         * Ignores projection, selection and sort and returns one row, so any lookup of the picked
         * URI yields path in the "_data" column.
         */
        @Override public Cursor query(Uri u, String[] p, String sel, String[] args, String order) {
            MatrixCursor c = new MatrixCursor(new String[] {"_data"});
            c.addRow(new Object[] {path});
            return c;
        }
        @Override public String getType(Uri u) { return "image/*"; }
        @Override public Uri insert(Uri u, ContentValues v) { return null; }
        @Override public int delete(Uri u, String s, String[] a) { return 0; }
        @Override public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    private static ActivityController<My_Profile_Activity> start() {
        ActivityController<My_Profile_Activity> c = Robolectric.buildActivity(My_Profile_Activity.class,
                new Intent().putExtra("server", 1)).setup();
        My_Profile_Activity a = c.get();
        // Waits for INVISIBLE exactly, because the assertions read the loaded views straight after
        // start returns.
        TestSupport.waitFor(() -> a.progressBar.getVisibility() == View.INVISIBLE);
        return c;
    }

    private static AlertDialog dialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** Presses a dialog button whose DialogInterface listener the dialog runs through the main looper. */
    private static void press(int which) {
        dialog().getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    @Test
    public void profileLoadsNameCountsRatingThanksAndStatus() throws Exception {
        // Both users are named first so the profile shows "Ildar" and the thanks line can contain
        // "Bob".
        s.call("communities/profiles/change_my_name.php", Map.of("user_id", ME, "user_name", "Ildar"));
        s.call("communities/profiles/change_my_name.php", Map.of("user_id", "123", "user_name", "Bob"));
        // ME creates one marker and user 123 confirms it, so the marker count and the confirmation
        // count both read 1, and the rating shown is 2.
        String id = new JSONArray(s.call("markers/create_marker.php", Map.of("user_id", ME, "pos_type", "1",
                "pos_lat", "55.79", "pos_lon", "49.1", "string_text", "x"))).getJSONObject(0).getString("pos_id");
        s.call("markers/confirm_marker.php", Map.of("user_id", "123", "pos_type", "1", "pos_lat", "55.79",
                "pos_lon", "49.1", "pos_id", id));
        My_Profile_Activity a = start().get();
        assertEquals("Ildar", a.nameView.getText().toString());
        assertEquals("1", a.markerCountView.getText().toString());
        assertEquals("1", a.posConfirmMyMarkerView.getText().toString());
        assertEquals("2", a.myRateView.getText().toString());
        assertTrue(a.likeUserNameView.getText().toString().contains("Bob"));
        assertEquals(text(R.string.status_active), a.statusView.getText().toString());
        // avatarState 0 is the state with no avatar; the upload test expects 1 after upload and 0
        // again after delete.
        assertEquals(0, a.avatarState);

        // After the admin call sets status 0, a freshly started profile shows the banned text.
        s.call("admin/set_status.php", Map.of("user_id", ME, "status", "0"));
        My_Profile_Activity banned = start().get();
        assertEquals(text(R.string.status_banned), banned.statusView.getText().toString());
    }

    @Test
    public void changedNameShowsAfterReloadAndOnOtherProfileAndEmptyNameKeepsIt() {
        // termsofuse 1 in mysettings is the value the activity itself stores after agreement.
        RuntimeEnvironment.getApplication().getSharedPreferences("mysettings", 0).edit().putInt("termsofuse", 1).commit();
        My_Profile_Activity a = start().get();
        // Terms accepted: a tap on the name opens the name dialog at once (ButtonClickListener 1).
        a.nameView.performClick();
        a.nameEdit.setText("Ildar");
        press(DialogInterface.BUTTON_POSITIVE);
        TestSupport.waitFor(() -> a.nameView.getText().toString().equals("Ildar"));
        // The new name reaches the server's user record; a fresh profile and
        // Other_Profile_Activity for the same id then both show it.
        assertEquals("Ildar", s.data().users.get(ME).name);

        assertEquals("Ildar", start().get().nameView.getText().toString());
        Other_Profile_Activity other = Robolectric.buildActivity(Other_Profile_Activity.class,
                new Intent().putExtra("user_id", ME)).setup().get();
        TestSupport.waitFor(() -> other.progressBar.getVisibility() == View.INVISIBLE);
        assertEquals("Ildar", other.titleView.getText().toString());

        // An empty name sends "" (pendingName was reset by the last reply): the server keeps its name and the reply is shown.
        s.call("communities/profiles/change_my_name.php", Map.of("user_id", ME, "user_name", "Ildar2"));
        a.nameView.performClick();
        a.nameEdit.setText("");
        press(DialogInterface.BUTTON_POSITIVE);
        TestSupport.waitFor(() -> a.nameView.getText().toString().equals("Ildar2"));
        assertEquals("Ildar2", s.data().users.get(ME).name);
    }

    @Test
    public void termsDialogsAgreeDeclineAndDismissPaths() {
        // The storage permission is granted up front, so the avatar tap goes straight to the terms
        // dialog without a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        ActivityController<My_Profile_Activity> c = start();
        My_Profile_Activity a = c.get();
        a.avatarView.performClick();
        AlertDialog terms = dialog();
        // Confirming without ticking the agreement shows the terms toast and keeps the dialog
        // open.
        terms.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(text(R.string.toast_terms_of_use), ShadowToast.getTextOfLatestToast());
        assertTrue(terms.isShowing());
        // The dialog's own button closes it and opens Terms_Of_Use_Activity; after pause and
        // resume the activity shows a new dialog.
        terms.findViewById(R.id.button).performClick();
        assertFalse(terms.isShowing());
        assertEquals(Terms_Of_Use_Activity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        c.pause().resume();
        AlertDialog again = dialog();
        assertNotSame(terms, again);
        assertTrue(again.isShowing());
        press(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(again.isShowing());

        a.avatarView.performClick();
        ((CheckBox) dialog().findViewById(R.id.checkAgreement)).setChecked(true);
        // Ticking and then confirming stores termsofuse 1 and starts the picker with ACTION_PICK.
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(1, a.prefs.getInt("termsofuse", 0));
        assertEquals(Intent.ACTION_PICK, shadowOf(a).getNextStartedActivityForResult().intent.getAction());

        // Until the terms are accepted, the name step shows the other terms dialog first.
        a.prefs.edit().remove("termsofuse").commit();
        a.nameView.performClick();
        AlertDialog alt = dialog();
        alt.findViewById(R.id.button).performClick();
        assertEquals(Terms_Of_Use_Activity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        a.nameView.performClick();
        ((CheckBox) dialog().findViewById(R.id.checkAgreement)).setChecked(true);
        press(DialogInterface.BUTTON_POSITIVE);
        // After agreement, the name step shows the dialog that holds editName.
        assertNotNull(dialog().findViewById(R.id.editName));
    }

    @Test
    public void avatarPickUploadOpenAndDelete() throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences("mysettings", 0).edit().putInt("termsofuse", 1).commit();
        // Registers the gallery under the authority test.gallery, which the picked URI below uses.
        Robolectric.setupContentProvider(Gallery.class, "test.gallery");
        My_Profile_Activity a = start().get();
        Intent picked = new Intent().setData(Uri.parse("content://test.gallery/1"));

        // A .txt path: the pick must end in the unsupported-format toast.
        Gallery.path = new File(a.getCacheDir(), "notes.txt").getPath();
        a.avatarView.performClick();
        // Without the permission, the avatar tap requests it with code 808; the test grants it and
        // delivers the result by hand, after which the picker starts.
        assertEquals(808, shadowOf(a).getLastRequestedPermission().requestCode);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        a.onRequestPermissionsResult(808, new String[] {Manifest.permission.READ_EXTERNAL_STORAGE},
                new int[] {PackageManager.PERMISSION_GRANTED});
        // receiveResult answers the picker request the activity started with the gallery URI.
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, Activity.RESULT_OK, picked);
        TestSupport.waitFor(() -> text(R.string.image_not_support_format).equals(ShadowToast.getTextOfLatestToast()));

        File png = new File(a.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // A real 400 by 300 PNG, so decoding succeeds and the preview dialog with imageSelect
            // appears.
            Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Gallery.path = png.getPath();
        a.avatarView.performClick();
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, Activity.RESULT_OK, picked);
        AlertDialog preview = dialog();
        assertNotNull(preview.findViewById(R.id.imageSelect));
        // Confirming the preview uploads both the small and large images under the user id and
        // sets avatarState to 1.
        press(DialogInterface.BUTTON_POSITIVE);
        TestSupport.waitFor(() -> a.avatarState == 1);
        assertEquals(text(R.string.image_has_been_sended), ShadowToast.getTextOfLatestToast());
        assertNotNull(s.data().image("profile/small/" + ME));
        assertNotNull(s.data().image("profile/large/" + ME));

        a.avatarView.performClick();
        // With an avatar, the tap shows a list: item 0 opens the large image URL in
        // Open_Image_Activity, whose image view switches to MATRIX once Picasso has loaded it.
        dialog().getListView().performItemClick(null, 0, 0);
        Intent open = shadowOf(a).getNextStartedActivity();
        assertEquals(s.baseUrl() + "images/profile/large/" + ME + ".jpg", open.getStringExtra("image_url"));
        Open_Image_Activity image = Robolectric.buildActivity(Open_Image_Activity.class, open).setup().get();
        TestSupport.waitForPicasso(() -> image.imageView.getScaleType() == ImageView.ScaleType.MATRIX);

        a.avatarView.performClick();
        // Item 2 deletes the avatar: the state returns to 0, a toast is shown, and the server's
        // large image is gone.
        dialog().getListView().performItemClick(null, 2, 2);
        TestSupport.waitFor(() -> a.avatarState == 0);
        assertEquals(text(R.string.avatar_deleted_text), ShadowToast.getTextOfLatestToast());
        assertNull(s.data().image("profile/large/" + ME));
    }

}
