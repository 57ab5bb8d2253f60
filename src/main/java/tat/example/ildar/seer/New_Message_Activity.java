/*
 * Composes a message for the lat/lon passed in the launching intent, optionally with one picked
 * picture, and uploads that picture in two sizes. onCreate reads the server number, coordinates
 * and user data from the intent, wires the buttons to listeners and loads the user's round avatar.
 * The gallery picker opens through pickImageLauncher once the permission result with code 808 is
 * granted. Each uploader class shrinks the picture at imagePath through compressImage into the
 * same cache file and posts it as multipart form data with OkHttp, handing the asynchronous reply
 * to its own callback. computeUserId turns device identifiers into the number used in the avatar
 * URL.
 */
package tat.example.ildar.seer;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;

import com.squareup.picasso.Picasso;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

import app.listeners.ActionClickListener2;
import app.listeners.DismissDialogRunnable;
import app.listeners.ImagePickResultCallback;
import app.listeners.MainDialogClick;
import app.listeners.MediaClickListener;
import app.listeners.ToastRunnable;
import app.listeners.ViewOrAdsSetupRunnable;

import androidx.appcompat.app.AppCompatActivity;
import androidx.activity.result.contract.ActivityResultContracts;
import okhttp3.MultipartBody;
import okhttp3.Call;
import okhttp3.Request;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.OkHttpClient;
import com.squareup.picasso.Transformation;

public class New_Message_Activity extends AppCompatActivity {

    public static final int DEFAULT_SERVER = 0;
    public EditText messageInput;
    public String imageName;
    public String imagePath;
    /**
     * Starts as "0", but onCreate replaces it with the "vipstatus" extra, which is null when that
     * extra is absent.
     */
    public String vipStatus = "0";
    public Toast toast;
    public boolean imageAttached;
    public String servername;
    public ActivityResultLauncher<Intent> pickImageLauncher;
    public String lat;
    public String lon;
    public String searchMarkerId;
    public String messageText;
    public ImageView userImageView;
    public ImageView loadImageView;
    public String responseText;

    /**
     * Callable from any thread: the dismissal is posted to the UI thread, where dialogs have to be
     * touched.
     */
    public static void dismissDialog(New_Message_Activity activity, ProgressDialog dialog) {
        activity.runOnUiThread(new DismissDialogRunnable(dialog, 1));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_message_activity);
        // Opens the keyboard along with the screen and resizes the window content instead of
        // letting the keyboard cover it.
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE |
                        WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        Intent i = getIntent();
        messageInput = (EditText) findViewById(R.id.editText);
        Button b_ok = (Button) findViewById(R.id.buttonOk);
        Button b_cancel = (Button) findViewById(R.id.buttonCancel);
        Button b_attach = (Button) findViewById(R.id.buttonAttach);
        TextView userNameTextView = (TextView) findViewById(R.id.userName);
        userImageView = (ImageView) findViewById(R.id.userImage);
        loadImageView = (ImageView) findViewById(R.id.loadImage);
        String usrname;
        // Server 1 is assumed when the extra is absent; only 1, 2 and 3 map to a host below, and
        // any other value leaves servername unset.
        int serverNumber = i.getIntExtra("server", 1);
        lat = i.getStringExtra("lat");
        lon = i.getStringExtra("lon");
        usrname = i.getStringExtra("uusName");
        vipStatus = i.getStringExtra("vipstatus");
        messageInput.requestFocus();
        InputMethodManager m = (InputMethodManager) getSystemService(
                Context.INPUT_METHOD_SERVICE);
        m.showSoftInput(messageInput, InputMethodManager.SHOW_IMPLICIT);
        String regRuUrl = getResources().getString(R.string.reg_ru);
        String planetaHostUrl = getResources().getString(R.string.planeta_host);
        String hostWindsUrl = getResources().getString(R.string.host_winds);

        if (serverNumber == 1) {
            servername = regRuUrl;
        } else if (serverNumber == 2) {
            servername = planetaHostUrl;
        } else if (serverNumber == 3) {
            servername = hostWindsUrl;
        }
        b_ok.setOnClickListener(new ActionClickListener2(this, 2));
        b_cancel.setOnClickListener(new MainDialogClick(this, 1));
        b_attach.setOnClickListener(new MediaClickListener(this, 1));

        userNameTextView.setText(usrname);
        Transformation circleTransformation = new My_Profile_Activity.CircleTransform();
        // The URL depends only on device identifiers through computeUserId. Memory and network
        // caches are both bypassed, so a changed avatar shows at once, and the placeholder stays
        // if the load fails.
        Picasso.with(this).load(servername + "images/profile/small/" + computeUserId()
                + ".jpg").placeholder(R.drawable.empty_ava_comment).memoryPolicy(com.squareup.picasso.MemoryPolicy.NO_CACHE, com.squareup.picasso.MemoryPolicy.NO_STORE).networkPolicy(com.squareup.picasso.NetworkPolicy.NO_CACHE, com.squareup.picasso.NetworkPolicy.NO_STORE).transform(circleTransformation).into(userImageView, null);

        // registerForActivityResult must be called before the activity reaches STARTED, so the
        // launcher is created here rather than on a click; ImagePickResultCallback receives the
        // picked result.
        pickImageLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ImagePickResultCallback(this));
    }

    /**
     * Sends the larger copy of the picked picture, at most 1800 px on the long side and JPEG
     * quality 40, and leaves the reply to ImageSendCallback.
     */
    public class LargeImageUploader {
        public ProgressDialog progressDialog;
        public final New_Message_Activity activity = New_Message_Activity.this;
        public OkHttpClient httpClient = new OkHttpClient();

        public static void uploadLargeImage(LargeImageUploader uploader) {

            // Posted rather than run inline, so it runs on the UI thread independently of the
            // compression and upload below.
            uploader.outerActivity().runOnUiThread(new ViewOrAdsSetupRunnable(uploader, 3));

            New_Message_Activity activity = uploader.outerActivity();
            // Compression runs synchronously on the calling thread before the request is built.
            File dst = activity.compressImage(activity.imagePath, false);

            String path = uploader.outerActivity().imagePath;
            // Takes the text after the last dot, so "/pics/a.png" gives "png"; with no dot,
            // lastIndexOf gives -1 and the whole path is used. The name keeps this extension even
            // though compressImage writes JPEG.
            String fileExtension = path.substring(path.lastIndexOf(".") + 1);
            String filename = uploader.outerActivity().imageName + "." + fileExtension;

            // multipart form body with the compressed image as its only part
            MultipartBody requestBody = new MultipartBody.Builder().setType(MultipartBody.FORM)
                    .addFormDataPart("image", filename, RequestBody.create(dst, MediaType.parse("image/*"))).build();

            Request.Builder requestBuilder = new Request.Builder();
            requestBuilder.url(uploader.outerActivity().servername +
                    "communities/messages/upload_large_message_image.php");
            requestBuilder.method("POST", requestBody);
            Request request = requestBuilder.build();

            // The body refers to the cache file, and OkHttp reads it only while sending, so the
            // file must not be rewritten until this call finishes.
            Call call = uploader.httpClient.newCall(request);
            call.enqueue(new ImageSendCallback(uploader));
        }

        private New_Message_Activity outerActivity() {
            return New_Message_Activity.this;
        }
    }

    /**
     * Same flow as LargeImageUploader, but it caps the long side at 900 px with quality 20, posts
     * to the small-image endpoint and reports to SendResultCallback; it queues no UI runnable
     * first.
     */
    public class SmallImageUploader {
        public final New_Message_Activity activity = New_Message_Activity.this;
        public OkHttpClient httpClient = new OkHttpClient();

        public static void uploadSmallImage(SmallImageUploader uploader) {

            New_Message_Activity activity = uploader.outerActivity();
            File dst = activity.compressImage(activity.imagePath, true);

            String path = uploader.outerActivity().imagePath;
            String fileExtension = path.substring(path.lastIndexOf(".") + 1);
            String filename = uploader.outerActivity().imageName + "." + fileExtension;

            // multipart form body with the compressed image as its only part
            MultipartBody requestBody = new MultipartBody.Builder().setType(MultipartBody.FORM)
                    .addFormDataPart("image", filename, RequestBody.create(dst, MediaType.parse("image/*"))).build();

            Request.Builder requestBuilder = new Request.Builder();
            requestBuilder.url(uploader.outerActivity().servername +
                    "communities/messages/upload_small_message_image.php");
            requestBuilder.method("POST", requestBody);
            Request request = requestBuilder.build();

            Call call = uploader.httpClient.newCall(request);
            call.enqueue(new SendResultCallback(uploader));
        }

        private New_Message_Activity outerActivity() {
            return New_Message_Activity.this;
        }
    }

    /**
     * Decodes, downsizes keeping the aspect ratio, and writes a JPEG to one fixed cache file.
     * Every call overwrites the previous output, including the output of the other uploader. A
     * picture that can't be decoded or written leaves no file, so its upload fails.
     */
    public File compressImage(String imagePath, boolean isSmall) {
        // create a file to write bitmap data

        File f = null;

        try {
            // Created before decoding so the catch block has a path to delete.
            f = new File(getCacheDir() + File.separator + "12345" + ".jpg");
            Bitmap bitmap;

            if (isSmall == true) {

                // decodeFile returns null for a file it can't read, so getWidth throws and the
                // catch block takes over.
                bitmap = BitmapFactory.decodeFile(imagePath);
                // Example: 4000x3000 gives ratio 1.333, width 900 and height round(900 / 1.333) =
                // 675. A 1200x3000 portrait gives 360x900. A picture whose long side is 900 or
                // less keeps its own size.
                if (Math.max(bitmap.getWidth(),bitmap.getHeight())> 900) {
                    if(bitmap.getWidth() > bitmap.getHeight()) {
                        double ratio = (double)bitmap.getWidth()/(double)bitmap.getHeight();
                        int width = 900;
                        int height = (int)Math.round(width/ratio);
                        // filter false selects nearest-neighbour sampling instead of bilinear.
                        bitmap= Bitmap.createScaledBitmap(bitmap,width,height, false);
                    }else if(bitmap.getHeight() > bitmap.getWidth()) {
                        double ratio = (double)bitmap.getHeight()/(double)bitmap.getWidth();
                        int height = 900;
                        int width = (int)Math.round(height/ratio);
                        bitmap= Bitmap.createScaledBitmap(bitmap,width,height, false);
                    }else{
                        int width = 900;
                        int height = 900;
                        bitmap= Bitmap.createScaledBitmap(bitmap,width,height, false);
                    }
                }

            } else {

                bitmap = BitmapFactory.decodeFile(imagePath);
                // Same three cases with 1800 as the limit: 4000x3000 becomes 1800x1350.
                if (Math.max(bitmap.getWidth(),bitmap.getHeight())> 1800) {
                    if(bitmap.getWidth() > bitmap.getHeight()) {
                        double ratio = (double)bitmap.getWidth()/(double)bitmap.getHeight();
                        int width = 1800;
                        int height = (int)Math.round(width/ratio);
                        bitmap= Bitmap.createScaledBitmap(bitmap,width,height, false);
                    }else if(bitmap.getHeight() > bitmap.getWidth()) {
                        double ratio = (double)bitmap.getHeight()/(double)bitmap.getWidth();
                        int height = 1800;
                        int width = (int)Math.round(height/ratio);
                        bitmap= Bitmap.createScaledBitmap(bitmap,width,height, false);
                    }else{
                        int width = 1800;
                        int height = 1800;
                        bitmap= Bitmap.createScaledBitmap(bitmap,width,height, false);
                    }
                }
            }

            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            // Both sizes are lossy JPEG whatever the source format was, at quality 20 for the
            // small copy and 40 for the large one.
            if (isSmall) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 20, bos);
            } else {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 40, bos);
            }
            byte[] bitmapdata = bos.toByteArray();
            //write the bytes in file
            try (FileOutputStream fos = new FileOutputStream(f)) {
                fos.write(bitmapdata);
                fos.flush();
            }
        } catch (Exception exc) {
            exc.printStackTrace();
            if (f != null) {
                f.delete();
            }
        }

        // After a failure the returned File names a deleted path, so callers get no null but
        // nothing to read.
        return f;
    }

    /**
     * Keeps only the decimal digits of ANDROID_ID and of Build.SERIAL, parses each as a long and
     * combines them. A source that is null, has no digits (parseLong("") throws) or has more
     * digits than a long holds counts as 0. Example: ANDROID_ID digits 123 and no serial digits
     * give (123 + 0 + 300) * 4 - 2678 + 9000000 = 8999014.
     */
    public final String computeUserId() {

        long deviceidandroid = 0;
        try {
            if (Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID) != null) {
                deviceidandroid = Long.parseLong(Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID).replaceAll("[^0-9]+", ""));
            }
        } catch (NumberFormatException ex) {
        }

        long deviceidbuild = 0;

        try {
            if (Build.SERIAL != null) {
                deviceidbuild = Long.parseLong(Build.SERIAL.replaceAll("[^0-9]+", ""));
            }
        } catch (NumberFormatException ex) {
        }

        return String.valueOf((deviceidandroid + deviceidbuild + 300) * 4 - 2678 + 9000000);
    }

    /**
     * Pairs a new OkHttpClient with this activity for code that needs both.
     */
    public class ClientHolder {
        public final New_Message_Activity activity = New_Message_Activity.this;
        public OkHttpClient httpClient = new OkHttpClient();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            // Only code 808 is handled. On a grant the gallery picker opens at once through the
            // launcher registered in onCreate; a denial does nothing.
            case 808: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Intent pickImageIntent = new Intent(Intent.ACTION_PICK);
                    pickImageIntent.setType("image/*");
                    pickImageLauncher.launch(pickImageIntent,null);
                }
                return;
            }
        }
    }

    /**
     * Callable from any thread, because the toast is posted to the UI thread.
     */
    public final void showMessage(final String text) {
        runOnUiThread(new ToastRunnable(this,text));
    }
}
