package tat.example.ildar.seer;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.os.Build;
import android.os.RemoteException;
import android.provider.Settings;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.app.AlertController;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;
import java.util.UUID;
import app.listeners.CommentSendDialogListener;
import app.listeners.ConfirmDialogListener;
import app.listeners.DialogActionListener2;
import app.listeners.DialogShowListener;
import app.listeners.SettingsDialogListener;
import app.listeners.SettingsInitTask;
import listeners.StateRefreshTask;
import listeners.UploadUiTask;

import x2.f1_2;
import x3.eo;
import x3.nm2;
import x3.wp;

public class Main_Activity extends FragmentActivity implements k4.d_2 {

    public static int DEFAULT_CODE;
    public double userLat;
    public boolean distanceWarningShown;
    public ProgressDialog loadingDialog;
    public double userLng;
    public double startLatitude;
    public boolean hasCoordinates;
    public double startLongitude;
    public j4.a_2 serviceClient;
    public double accuracyMeters;
    public double headingDegrees;
    public double avgSpeed;
    public j4.b_2 adListener;
    public double bearingDegrees;
    public double lastLongitude;
    public boolean recheckOnResume;
    public float storedZoom;
    public long lastUpdateTime;
    public float storedBearing;
    public boolean isCameraAnimating;
    public int notifiType;
    public double averageSpeed;
    public q2.h_2 adView;
    public double speedKmh;
    public double pathLength;
    public EditText searchInput;
    public com.android.billingclient.api.a_2 billingClient;
    public String[][] stringGrid;
    public double maxRange;
    public int[][] intGrid;
    public double minRange;
    public boolean optionEnabled;
    public double maxDistance;
    public boolean adsReady;
    public double elapsedSeconds;
    public String imagePath;
    public long lastUpdateMillis;
    public String markerIconName;
    public y2.a_2 fullScreenAd;
    public ActivityResultLauncher<Intent> resultLauncher;
    public boolean adFree;
    public int selectedIndex;
    public boolean avtodoriaActive;
    public float displayScale;
    public double distanceValue;
    public boolean returningFromActivity;
    public boolean editMode;
    public String currentText;
    public double radiusValue;
    public EditText messageInput;
    public Button mapButton;
    public int toggleMode;
    public String pendingDeleteId;
    public Button cameraButton;
    public boolean toggledState;
    public long lastClickTime;
    public Button locationButton;
    public Button locationButton2;
    public String currentTitle;
    public boolean searchActive;
    public TextView statusLabel;
    public Button zoomOutButton;
    public String currentSubtitle;
    public boolean markersLoading;
    public Button zoomInButton;
    public String altVoice;
    public Button helpButton;
    public Button settingsButton;
    public boolean eeaUser;
    public Button menuButton;
    public Button profileButton;
    public boolean menuOpened;
    public Button payButton;
    public boolean payOpened;
    public int startCode = 3801;
    public String serverUrl;
    public String statusText;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 1 is the location request and 808 the gallery pick; any other code is ignored. An
        // empty grantResults array counts as a denial, and 0 is the granted value.
        if (requestCode != 1) {
            if (requestCode == 808 && grantResults.length > 0 && grantResults[0] == 0) {
                Intent intent = new Intent("android.intent.action.PICK");
                intent.setType("image/*");
                resultLauncher.launch(intent, null);
            }
        } else if (grantResults.length > 0 && grantResults[0] == 0) {
            onLocationPermissionGranted();
        } else if (Build.VERSION.SDK_INT >= 23) {
            // With a rationale available the explanatory dialog is shown again. Without one the
            // user has chosen never to be asked, so the only path left is the settings dialog
            // below.
            if (shouldShowRequestPermissionRationale("android.permission.ACCESS_FINE_LOCATION")) {
                showPermissionDialog(2);
            } else if (!isFinishing()) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.e(R.string.standart_alert_title);
                builder.b(R.string.permission_gps_never_ask_again);
                builder.d(R.string.ok_button_text, new SettingsDialogListener(this));
                Dialog dialog = builder.a();
                // Not cancelable, so the user must acknowledge the dialog through its button.
                dialog.setCancelable(false);
                dialog.show();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resume the banner ad, if there is one
        q2.j_2 baseAdView = adView;
        if (baseAdView != null) {
            wp adManager = baseAdView.t;
            try {
                eo adInterface = adManager.i;
                if (adInterface != null) {
                    adInterface.y();
                }
            } catch (RemoteException e) {
                f1_2.l("#007 Could not call remote method.", e);
            }
        }
        // In mode 1 the flag flips on every resume, so its value depends on how many times the
        // activity has resumed.
        if (toggleMode == 1) {
            toggledState ^= true;
        }
        new Thread(new SettingsInitTask(this)).start();
        new Thread(new StateRefreshTask(this)).start();
        // Set by the openCity, openPay and openMenu methods and cleared here, so the loading
        // dialog runs once per return. Returning from a profile screen does not set it.
        if (returningFromActivity) {
            returningFromActivity = false;
            // The loading dialog is shown only when a full-screen ad is loaded and the user is not
            // ad-free; its show listener takes over from there.
            if (adsReady && !adFree && fullScreenAd != null) {
                loadingDialog.setOnShowListener(new DialogShowListener(this, "empty"));
                loadingDialog.show();
            }
        }
        // One-shot flag: the permission check runs on the first resume after it is set, and not
        // again until it is set anew.
        if (recheckOnResume) {
            recheckOnResume = false;
            if (!hasLocationPermission()) {
                requestLocationPermission();
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    public final void openCityActivity() {
        Intent intent = new Intent(this, City_Activity.class);
        intent.putExtra("server", getServerIndex());
        if (hasCoordinates) {
            intent.putExtra("lat", String.valueOf(userLat));
            intent.putExtra("lon", String.valueOf(userLng));
        }
        // The condition is constant, so paystatus is always sent as 1.
        if (1 != 0) {
            intent.putExtra("paystatus", 1);
        } else {
            intent.putExtra("paystatus", 0);
        }
        returningFromActivity = true;
        startActivity(intent);
    }

    public final void showDeleteMenu(String userId, String pendingDeleteId) {
        // Only the author of an item gets the delete menu. Its id is kept in the field so the
        // choice can still be acted on after the dialog closes.
        if (userId.equals(getUserId())) {
            this.pendingDeleteId = pendingDeleteId;
            String deleteText = getResources().getString(R.string.delete_text);
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            String[] items = {deleteText};
            ConfirmDialogListener listener = new ConfirmDialogListener(this, 1);
            AlertController.AlertParams params = builder.a;
            params.o = items;
            params.q = listener;
            params.k = true;
            builder.a().show();
        }
    }

    public final void openPayActivity() {
        Intent intent = new Intent(this, Pay_Activity.class);
        payOpened = true;
        returningFromActivity = true;
        startActivity(intent);
    }

    public void removeAvtodoriaClick(View view) {
        clearAvtodoria();
        avtodoriaActive = false;
    }

    public void removeAvtouraganClick(View view) {
        clearAvtouragan();
    }

    public final void openMenuActivity() {
        Intent intent = new Intent(this, Menu_Activity.class);
        if (eeaUser) {
            intent.putExtra("eea_user", 1);
        }
        intent.putExtra("server", getServerIndex());
        returningFromActivity = true;
        menuOpened = true;
        startActivity(intent);
    }

    public final void openProfile(String userId) {
        if (userId.equals(getUserId())) {
            Intent intent = new Intent(this, My_Profile_Activity.class);
            intent.putExtra("user_id", userId);
            intent.putExtra("server", getServerIndex());
            startActivity(intent);
        } else {
            Intent intent = new Intent(this, Other_Profile_Activity.class);
            intent.putExtra("user_id", userId);
            intent.putExtra("server", getServerIndex());
            startActivity(intent);
        }
    }

    /**
     * Rounds to the nearest pixel for non-negative input; 15 dp at density 1.5 is 22.5 + 0.5 = 23
     * px.
     */
    public final int dp(int value) {
        float density = getResources().getDisplayMetrics().density;
        return (int) (value * density + 0.5f);
    }

    /**
     * Zeroes the tracking figures, then refreshes the label so it shows the cleared values and not
     * stale ones.
     */
    public void resetTrackingFirst() {
        averageSpeed = 0;
        speedKmh = 0;
        pathLength = 0;
        maxRange = 0;
        minRange = 0;
        maxDistance = 0;
        elapsedSeconds = 0;
        lastUpdateMillis = 0;
        isCameraAnimating = false;
        updateSpeedLabel();
    }

    /**
     * Same as resetTrackingFirst for the second set of figures and its own label.
     */
    public void resetTrackingSecond() {
        distanceWarningShown = false;
        startLatitude = 0;
        startLongitude = 0;
        accuracyMeters = 0;
        headingDegrees = 0;
        avgSpeed = 0;
        bearingDegrees = 0;
        lastLongitude = 0;
        lastUpdateTime = 0;
        updateSecondarySpeed();
    }

    @SuppressLint("HardwareIds")
    public final long getBaseSeed() {
        long seed = 0L;
        try {
            if (Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID) != null) {
                seed = Long.parseLong(Settings.Secure.getString(
                        getContentResolver(),
                        Settings.Secure.ANDROID_ID
                ).replaceAll("[^0-9]+", ""));
            }
        } catch (NumberFormatException ignored) {
        }
        return seed;
    }


    public final String formatTimestamp(long serverTime) {
        final String FORMAT_DAY = "dd";
        final String FORMAT_TIME = "HH:mm";
        final String FORMAT_MONTH = "dd MMMM";
        // serverTime is in seconds. lastClickTime is added as a millisecond offset before any
        // formatting.
        long adjusted = serverTime * 1000L + lastClickTime;
        // With Locale.GERMAN the month names in the fallback format come out in German.
        SimpleDateFormat dayFormat = new SimpleDateFormat(FORMAT_DAY, Locale.GERMAN);
        SimpleDateFormat timeFormat = new SimpleDateFormat(FORMAT_TIME, Locale.GERMAN);
        SimpleDateFormat monthFormat = new SimpleDateFormat(FORMAT_MONTH, Locale.GERMAN);
        String todayDay = dayFormat.format(System.currentTimeMillis());
        String targetDay = dayFormat.format(adjusted);
        String timePart = timeFormat.format(adjusted);
        String monthPart = monthFormat.format(adjusted);
        long diff = System.currentTimeMillis() - adjusted;
        // 48 hours in milliseconds (2 x 24 x 3600 x 1000). Future times give a negative diff and
        // also pass this check.
        final long TWO_DAYS = 172800000L;
        if (diff < TWO_DAYS) {
            // Only the day-of-month numbers are compared, so "today" and "yesterday" depend on
            // those two digits and not on full dates. Anything else falls through to "dd MMMM at
            // HH:mm".
            if (Integer.parseInt(todayDay) == Integer.parseInt(targetDay)) {
                return getResources().getString(R.string.today_at) + " " + timePart;
            } else if (Integer.parseInt(todayDay) - Integer.parseInt(targetDay) == 1) {
                return getResources().getString(R.string.yesterday_at) + " " + timePart;
            }
        }
        return monthPart + " " + getResources().getString(R.string.at) + " " + timePart;
    }


    public final void showCommentDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View dialogView = View.inflate(this, R.layout.dialog_sheet_comment, null);
        searchInput = dialogView.findViewById(R.id.editcomment);
        builder.a.r = dialogView;
        builder.e(R.string.sheet_comments_writer_text);
        builder.b(R.string.sheet_comments_write_dialog);
        builder.d(R.string.ok_button_text, new CommentSendDialogListener(this, 0));
        builder.c(R.string.cancel_button_text, new DialogActionListener2(this, 0));
        Dialog commentDialog = builder.a();
        commentDialog.show();
        // Runs after show(). The dialog is lifted by 15% of the screen height, rounded down to
        // whole percent first: 2340 px gives 23 * -15 = -345.
        try {
            if (commentDialog.getWindow() != null) {
                WindowManager.LayoutParams windowLP = new WindowManager.LayoutParams();
                windowLP.copyFrom(commentDialog.getWindow().getAttributes());
                windowLP.y = (getResources().getDisplayMetrics().heightPixels / 100) * -15;
                commentDialog.getWindow().setAttributes(windowLP);
            }
        } catch (NullPointerException ignored) {
        }
    }

    /**
     * serverUrl must be non-null. It returns 1 to 3 for the three known servers, checked in this
     * order, and 0 for any other URL. RegistrationRequest uses the same order to pick its server
     * label.
     */
    public final int getServerIndex() {
        if (serverUrl.equals(currentTitle)) {
            return 1;
        }
        if (serverUrl.equals(currentSubtitle)) {
            return 2;
        }
        if (serverUrl.equals(altVoice)) {
            return 3;
        }
        return 0;
    }

    public class CommentHolder {
        public z7.w_2 client = new z7.w_2();
    }

    public class UserCountRequest {
        public z7.w_2 client = new z7.w_2();

        public static void requestUserCount(UserCountRequest request, double lat, double lng) {
            z7.v_2.a_2 form = new z7.v_2.a_2();
            form.c(z7.v_2.g);
            form.a("user_id", Main_Activity.buildDeviceId(request.outerActivity()));
            // The box is lopsided around the user: latitude -0.32 to +0.38, longitude -0.37 to
            // +0.33. At lat 55.0 the latitude range is 54.68 to 55.38. requestMarkers sends the
            // same box.
            form.a("pos_lat_diap1", String.valueOf(lat - 0.32));
            form.a("pos_lat_diap2", String.valueOf(lat + 0.38));
            form.a("pos_lon_diap1", String.valueOf(lng - 0.37));
            form.a("pos_lon_diap2", String.valueOf(lng + 0.33));
            z7.v_2 body = form.b();
            z7.y_2.a_2 rb = new z7.y_2.a_2();
            androidx.fragment.app.c1_2.e(new StringBuilder(), request.outerActivity().serverUrl, "users/user_count.php", rb);
            rb.c("POST", body);
            z7.y_2 req = rb.a();
            z7.d_2 call = request.client.a(req);
            UserCountCallback callback = new UserCountCallback(request);
            ((d8.e_2) call).e(callback);
        }

        private Main_Activity outerActivity() {
            return Main_Activity.this;
        }
    }

    // Crops the bitmap to a centered square and draws it as a circle
    public static class CircleImageTransform implements n7.j_2 {
        @Override
        public Bitmap a(Bitmap src) {
            // Crops the largest centred square; a 300x200 source gives size 200, x = 50, y = 0.
            int size = Math.min(src.getWidth(), src.getHeight());
            int x = (src.getWidth() - size) / 2;
            int y = (src.getHeight() - size) / 2;
            // When the crop covers the whole source, createBitmap can return the source itself, so
            // it is recycled only if a new bitmap was made.
            Bitmap squared = Bitmap.createBitmap(src, x, y, size, size);
            if (squared != src) {
                src.recycle();
            }
            Bitmap output = Bitmap.createBitmap(size, size, src.getConfig());
            Canvas canvas = new Canvas(output);
            Paint paint = new Paint();
            // CLAMP repeats edge pixels, but the circle never leaves the square, so they are never
            // drawn.
            BitmapShader shader = new BitmapShader(squared, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            paint.setShader(shader);
            paint.setAntiAlias(true);
            // The circle is inscribed in the square, so the corners of the output stay
            // transparent.
            float radius = size / 2f;
            canvas.drawCircle(radius, radius, radius, paint);
            squared.recycle();
            return output;
        }
        @Override
        public String b() {
            return "circle";
        }
    }

    public class ServerHolder {
        public z7.w_2 client = new z7.w_2();
    }

    public class AvatarHolder {
        public z7.w_2 client = new z7.w_2();
    }

    public class BillingHolder {
        public z7.w_2 client = new z7.w_2();
    }

    public class MarkersHolder {
        public z7.w_2 client = new z7.w_2();
    }

    public class NotificationRequest {
        public z7.w_2 client = new z7.w_2();

        public static void requestNotifications(NotificationRequest request) {
            z7.v_2.a_2 b = new z7.v_2.a_2();
            b.c(z7.v_2.g);
            Main_Activity activity = request.outerActivity();
            int defaultCode = Main_Activity.DEFAULT_CODE;
            b.a("user_id", activity.getUserId());
            b.a("notifi_type", String.valueOf(request.outerActivity().notifiType));
            z7.v_2 body = b.b();
            z7.y_2.a_2 rb = new z7.y_2.a_2();
            androidx.fragment.app.c1_2.e(new StringBuilder(), request.outerActivity().serverUrl, "users/ab_notifi.php", rb);
            rb.c("POST", body);
            z7.y_2 req = rb.a();
            z7.d_2 call = request.client.a(req);
            NotificationCallback callback = new NotificationCallback(request);
            ((d8.e_2) call).e(callback);
        }

        private Main_Activity outerActivity() {
            return Main_Activity.this;
        }
    }

    public class ConfirmHolder {
        public z7.w_2 client = new z7.w_2();
    }

    public class ReportHolder {
        public z7.w_2 client = new z7.w_2();
    }

    public class ImageRequest {
        public z7.w_2 client = new z7.w_2();

        public static void requestMarkers(ImageRequest request, double lat, double lng) {
            // Set before the request is built, so it shows a load in progress from this point on.
            request.outerActivity().markersLoading = true;
            z7.v_2.a_2 b = new z7.v_2.a_2();
            b.c(z7.v_2.g);
            b.a("user_id", request.outerActivity().getUserId());
            b.a("pos_lat_diap1", String.valueOf(lat - 0.32));
            b.a("pos_lat_diap2", String.valueOf(lat + 0.38));
            b.a("pos_lon_diap1", String.valueOf(lng - 0.37));
            b.a("pos_lon_diap2", String.valueOf(lng + 0.33));
            z7.v_2 body = b.b();
            z7.y_2.a_2 rb = new z7.y_2.a_2();
            androidx.fragment.app.c1_2.e(new StringBuilder(), request.outerActivity().serverUrl, "markers/load_markers.php", rb);
            rb.c("POST", body);
            z7.y_2 req = rb.a();
            z7.d_2 call = request.client.a(req);
            MarkersCallback callback = new MarkersCallback(request);
            ((d8.e_2) call).e(callback);
        }

        private Main_Activity outerActivity() {
            return Main_Activity.this;
        }
    }

    public class ProfileHolder {
        public z7.w_2 client = new z7.w_2();
    }

    public class CreateHolder {
        public z7.w_2 client = new z7.w_2();
    }

    public class PhotoHolder {
        public z7.w_2 client = new z7.w_2();
    }

    public class RegistrationRequest {
        public z7.w_2 client = new z7.w_2();

        public static void requestRegistration(RegistrationRequest request) {
            // Stays empty when serverUrl matches none of the three known servers.
            String server = "";
            z7.v_2.a_2 form = new z7.v_2.a_2();
            form.c(z7.v_2.g);
            form.a("reg_id", Main_Activity.buildDeviceId(request.outerActivity()));
            form.a("platform", request.outerActivity().getString(R.string.application_platform));
            String osVersion = "";
            try {
                // Guards the OS version read; on failure an empty string is sent.
                osVersion = Build.VERSION.RELEASE;
            } catch (NullPointerException ignored) {
            }
            form.a("os_version", osVersion);
            form.a("app_name", request.outerActivity().getString(R.string.application_name));
            form.a("app_version", request.outerActivity().getString(R.string.application_version));
            form.a("app_build", request.outerActivity().getString(R.string.application_build));
            Main_Activity activity = request.outerActivity();
            String serverUrl = activity.serverUrl;
            if (serverUrl.equals(activity.currentTitle)) {
                server = "regru";
            } else if (serverUrl.equals(activity.currentSubtitle)) {
                server = "planetahost";
            } else if (serverUrl.equals(activity.altVoice)) {
                server = "hostwinds";
            }
            form.a("belong_server", server);
            z7.v_2 body = form.b();
            z7.y_2.a_2 b = new z7.y_2.a_2();
            androidx.fragment.app.c1_2.e(new StringBuilder(), request.outerActivity().serverUrl, "users/user_reg.php", b);
            b.c("POST", body);
            z7.y_2 req = b.a();
            z7.d_2 call = request.client.a(req);
            RegistrationCallback callback = new RegistrationCallback(request);
            ((d8.e_2) call).e(callback);
        }

        private Main_Activity outerActivity() {
            return Main_Activity.this;
        }
    }

    public class ImageLoader {
        public ProgressDialog progressDialog;
        public z7.w_2 client = new z7.w_2();

        public static void uploadLargeImage(ImageLoader loader) {
            // The UI task is posted before the image is compressed, so the UI can react before the
            // upload starts.
            loader.outerActivity().runOnUiThread(new UploadUiTask(loader, 1));
            Main_Activity activity = loader.outerActivity();
            File file = activity.saveCompressedImage(activity.imagePath, false);
            String savedFileName = loader.outerActivity().imagePath;
            // Takes the text after the last dot. With no dot, lastIndexOf gives -1 and the whole
            // path becomes the extension.
            String imageType = savedFileName.substring(savedFileName.lastIndexOf(".") + 1);
            String name = loader.outerActivity().markerIconName + "." + imageType;
            // A random UUID boundary makes it very unlikely to appear inside the image bytes.
            String boundary = UUID.randomUUID().toString();
            l8.h_2 boundaryBytes = l8.h_2.x.b(boundary);
            z7.u_2 mixedType = z7.v_2.f;
            ArrayList parts = new ArrayList<>();
            z7.u_2 formType = z7.v_2.g;
            if (!nm2.a(formType.b, "multipart")) {
                throw new IllegalArgumentException("multipart != " + formType);
            }
            // The part is named "image" and carries markerIconName plus the source extension as
            // its file name.
            parts.add(z7.v_2.c_2.a("image", name, z7.b0_2.c(file, z7.u_2.b("image/*"))));
            if (parts.isEmpty()) {
                throw new IllegalStateException("Multipart body must have at least one part.");
            }
            z7.v_2 body = new z7.v_2(boundaryBytes, formType, a8.c_2.v(parts));
            z7.y_2.a_2 b = new z7.y_2.a_2();
            androidx.fragment.app.c1_2.e(new StringBuilder(), loader.outerActivity().serverUrl, "markers/upload_large_image.php", b);
            b.c("POST", body);
            z7.y_2 req = b.a();
            z7.d_2 call = loader.client.a(req);
            ImageUploadCallback callback = new ImageUploadCallback(loader);
            ((d8.e_2) call).e(callback);
        }

        private Main_Activity outerActivity() {
            return Main_Activity.this;
        }
    }

    public class SettingsHolder {
        public z7.w_2 client = new z7.w_2();
    }

    public class SearchHolder {
        public z7.w_2 client = new z7.w_2();
    }
}
