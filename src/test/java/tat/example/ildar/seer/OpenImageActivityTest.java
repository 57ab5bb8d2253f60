/*
 * Robolectric tests of Open_Image_Activity against an AppServer that each test starts on port 8080
 * and stops afterwards. Each test builds the activity with an image_url extra that points at the
 * server. The tests check the image loading, the report menu, the back button and the release of
 * the sound pool when the screen closes.
 */
package tat.example.ildar.seer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.AudioPlaybackConfiguration;
import android.view.View;
import android.widget.ImageView;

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

import java.io.ByteArrayOutputStream;
import java.util.Map;

import server.AppServer;

@RunWith(RobolectricTestRunner.class)
public class OpenImageActivityTest {
    private AppServer s;

    @Before
    public void setUp() {
        s = AppServer.start(8080);
    }

    @After
    public void tearDown() {
        s.stop();
    }

    /**
     * Runs the activity through setup with the extra set to the server's base URL plus path, and
     * returns it without waiting for the image to load.
     */
    private Open_Image_Activity open(String path) {
        return Robolectric.buildActivity(Open_Image_Activity.class,
                new Intent().putExtra("image_url", s.baseUrl() + path)).setup().get();
    }

    @Test
    public void showsTheImageOfTheUrlAndOnlyHidesTheProgressWhenThereIsNone() {
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        // A 64x48 bitmap is compressed as JPEG at quality 80, and its width of 64 is later checked
        // as the loaded drawable's intrinsic width.
        Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, jpeg);
        // Seeds a message and then uploads the JPEG as 1.jpg, so images/message/large/1.jpg exists
        // on the server while 2.jpg does not.
        s.call("communities/messages/create_message.php", Map.of("user_id", "123", "lat", "55.79", "lon", "49.1",
                "radius", "2", "text_message", "hi", "vip_stat", "0"));
        s.call("communities/messages/upload_large_message_image.php", Map.of(), "1.jpg", jpeg.toByteArray());

        Open_Image_Activity shown = open("images/message/large/1.jpg");
        // Right after setup the load has not answered yet, so the progress bar is still visible.
        assertEquals(View.VISIBLE, shown.progressBar.getVisibility());
        TestSupport.waitForPicasso(() -> shown.progressBar.getVisibility() == View.INVISIBLE);
        // A successful load switches the view to MATRIX scaling.
        assertEquals(ImageView.ScaleType.MATRIX, shown.imageView.getScaleType());
        assertEquals(64, shown.imageView.getDrawable().getIntrinsicWidth());

        // A missing image also hides the progress bar but leaves the scale type other than MATRIX,
        // so MATRIX marks a successful load.
        Open_Image_Activity missing = open("images/message/large/2.jpg");
        TestSupport.waitForPicasso(() -> missing.progressBar.getVisibility() == View.INVISIBLE);
        assertNotEquals(ImageView.ScaleType.MATRIX, missing.imageView.getScaleType());
    }

    @Test
    public void reportShowsTheToastAndBackFinishes() {
        Open_Image_Activity a = open("images/message/large/1.jpg");
        a.findViewById(R.id.report).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        assertEquals(a.getString(R.string.toast_report_sended), ShadowToast.getTextOfLatestToast());
        a.findViewById(R.id.buttonBack).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void closingTheViewerReleasesTheSoundPool() {
        ActivityController<Open_Image_Activity> c = Robolectric.buildActivity(Open_Image_Activity.class,
                new Intent().putExtra("image_url", s.baseUrl() + "images/message/large/1.jpg")).setup();
        // Drives the lifecycle through pause, stop and destroy so that the activity's teardown
        // runs.
        c.pause().stop().destroy();
        // Reads the private mState field of the sound pool by reflection, and
        // PLAYER_STATE_RELEASED shows that release ran.
        assertEquals(AudioPlaybackConfiguration.PLAYER_STATE_RELEASED, (int) ReflectionHelpers.getField(c.get().soundPool, "mState"));
    }

}
