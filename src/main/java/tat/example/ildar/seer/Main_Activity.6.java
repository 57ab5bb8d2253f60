package tat.example.ildar.seer;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import http.FormBody;
import http.HttpCall;
import http.HttpClient;
import http.HttpRequest;
import images.Callback;
import app.listeners.ActivityTaskRunnable2;
import app.listeners.AddToListTask;
import app.listeners.DialogCancelClickListener;
import app.listeners.MarkerSpeedConfirmListener;
import mapobjects.MapOverlay;
import mapobjects.MapUpdate;
import maps.MapController;
import maps.MapReadyCallback;
import sounds.SoundRunnable;

public class Main_Activity extends FragmentActivity implements MapReadyCallback {
    public static final int DEFAULT_CODE;
    public EditText commentEditText;
    public String currentTitle;

    public ImageView compassImageView, compassView;

    public TextView headerLabel, modeTextView, speedText;

    public long animationStart;
    public MapOverlay endMarker;
    public boolean cameraTracking;
    public BottomSheetBehavior<View> bottomSheet;

    public TextView hintLabel, infoLabel, statusLabel, titleLabel;
    public Button confirmButton, locationButton2, settingsButton, zoomInButton, zoomOutButton;
    public MapOverlay mapLayer;
    public Button locationButton, layersButton, hiddenButton, helpButton, cameraButton;
    public TextView avtoDoriaTextView;
    public boolean optionEnabled, isLoaded;
    public String dialogText, dialogSubText;

    public MapController map;
    public com.android.billingclient.api.a_2 billingClient;
    public boolean isRated, hasCoordinates, isFooterVisible;
    public MediaPlayer alertPlayer;
    public double userLat, userLng;
    public int locationRequestCode = 3801;
    public boolean isImagePicked, isCancelled;
    public boolean markersVisible;

    public class ClientHolder {
        public HttpClient client = new HttpClient();
    }

    public class ServerHolder {
        public HttpClient client = new HttpClient();
    }

    public class ConfirmHolder {
        public HttpClient client = new HttpClient();
    }

    public class CreateHolder {
        public HttpClient client = new HttpClient();
    }

    public double[][] cameras;
    public float cameraBearing, cameraTilt = 0, cameraZoom = 13;
    public String markerText = "";
    public boolean isRequested;
    public String serverUrl;
    public String pendingMessage;

    public boolean isAutoCenter = true;
    /**
     * 3 is also the value resetSheet restores.
     */
    public int followMode = 3;
    public int hideTicks, selectedMarkerId, lastMarkerIndex;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 101 is handled; other result codes for it are ignored.
        if (requestCode == 101) {
            switch (resultCode) {
                case Activity.RESULT_OK:
                    requestLocation();
                    break;
                case Activity.RESULT_CANCELED:
                    handleLocationResult(1);
                    break;
                default:
                    break;
            }
        }
    }

    /** Sends a marker unconfirm, create or confirm request to the server. */
    public void submitMarker(double curlt, double curlng, final int curtype, final int curaction,
                                final int curindex, final boolean moveCamera) {

        // Without a location fix nothing is sent and animationStart is left unchanged.
        if (hasCoordinates) {

            // Type 0 always goes to the unconfirm endpoint, whatever curaction holds.
            if (curtype == 0) {
                // Each request gets its own holder and HttpClient, which is handed to its
                // callback.
                ServerHolder serverHolder = new ServerHolder();

                String pos_type = String.valueOf(curtype);
                String pos_lat = String.valueOf(curlt);
                String pos_lon = String.valueOf(curlng);
                String pos_id = String.valueOf(curindex);


                FormBody.FormRequestBuilder formBuilder = new FormBody.FormRequestBuilder();

                formBuilder
                        .setType(FormBody.FORM)
                        .addPart("user_id", getUserId())
                        .addPart("pos_type", pos_type)
                        .addPart("pos_lat", pos_lat)
                        .addPart("pos_lon", pos_lon)
                        .addPart("pos_id", pos_id);
                FormBody formBody = formBuilder.build();
                //create the request
                HttpRequest httpRequest = new HttpRequest.HttpRequestBuilder()
                        .post(formBody)
                        .url(serverUrl + "markers/unconfirm_marker.php")
                        .build();

                HttpCall httpCall = serverHolder.client.newCall(httpRequest);

                httpCall.enqueue(new MainAdsCallback(serverHolder));

                showMessageOnUi(getResources().getString(R.string.sheet_press_no_button_toastr));

            } else if (curaction == 0) {
                // Creating a marker is throttled: within 30000 ms (30 s) of the last submit, only
                // the message is stored and no request is sent.
                if ((System.currentTimeMillis() - animationStart) < 30000) {
                    // Unlike the other branches, the message is stored in pendingMessage rather
                    // than shown at once.
                    pendingMessage = getResources().getString(R.string.toast_frod);
                } else {
                    CreateHolder createHolder = new CreateHolder();
                    String pos_type = String.valueOf(curtype);
                    String pos_lat = String.valueOf(curlt);
                    String pos_lon = String.valueOf(curlng);

                    FormBody.FormRequestBuilder formBuilder = new FormBody.FormRequestBuilder();

                    formBuilder.setType(FormBody.FORM)
                            .addPart("user_id", getUserId())
                            .addPart("pos_type", pos_type)
                            .addPart("pos_lat", pos_lat)
                            .addPart("pos_lon", pos_lon)
                            .addPart("string_text", markerText);
                    FormBody formBody = formBuilder.build();
                    //create the request

                    HttpRequest httpRequest = new HttpRequest.HttpRequestBuilder()
                            .post(formBody)
                            .url(serverUrl + "markers/create_marker.php")
                            .build();

                    HttpCall httpCall = createHolder.client.newCall(httpRequest);

                    httpCall.enqueue(new RefreshCallback(createHolder));

                    pendingMessage = getResources().getString(R.string.marker_create_toast);
                }

                // Runs even when the create request was throttled.
                if (moveCamera) {
                    refreshMarkers();
                }
            } else {
                ConfirmHolder confirmHolder = new ConfirmHolder();

                String pos_type = String.valueOf(curtype);
                String pos_lat = String.valueOf(curlt);
                String pos_lon = String.valueOf(curlng);
                String pos_id = String.valueOf(curindex);

                FormBody.FormRequestBuilder formBuilder = new FormBody.FormRequestBuilder();

                formBuilder.setType(FormBody.FORM)
                        .addPart("user_id", getUserId())
                        .addPart("pos_type", pos_type)
                        .addPart("pos_lat", pos_lat)
                        .addPart("pos_lon", pos_lon)
                        .addPart("pos_id", pos_id);
                FormBody formBody = formBuilder.build();
                //create the request
                HttpRequest httpRequest = new HttpRequest.HttpRequestBuilder()
                        .post(formBody)
                        .url(serverUrl + "markers/confirm_marker.php")
                        .build();

                HttpCall httpCall2 = confirmHolder.client.newCall(httpRequest);

                httpCall2.enqueue(new MessageLoadCallback(confirmHolder));

                showMessageOnUi(getResources().getString(R.string.sheet_press_yes_button_toast));
            }

            // Reset on every submit, including a throttled one, so repeated create attempts keep
            // restarting the 30 s window.
            animationStart = System.currentTimeMillis();
        }
    }

    /** Repositions the map buttons and labels relative to each other. */
    public final void layoutButtons() {
        // Rule numbers are the RelativeLayout verb constants, for example 0 LEFT_OF, 2 ABOVE, 12
        // ALIGN_PARENT_BOTTOM, 16 START_OF, 21 ALIGN_PARENT_END. Passing 0 as the subject removes
        // that rule. A single argument sets it to TRUE.
        try {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) zoomInButton.getLayoutParams();
            layoutParams.addRule(2, 0);
            layoutParams.addRule(11, 0);
            layoutParams.addRule(21, 0);
            layoutParams.addRule(12);
            layoutParams.addRule(0, R.id.buttonZoomIn);
            layoutParams.addRule(16, R.id.buttonZoomIn);
            layoutParams.setMargins(0, 0, dp(5), dp(4));
            zoomInButton.setLayoutParams(layoutParams);

            RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) locationButton.getLayoutParams();
            layoutParams2.setMargins(0, 0, 0, dp(15));
            locationButton.setLayoutParams(layoutParams2);

            RelativeLayout.LayoutParams layoutParams3 = (RelativeLayout.LayoutParams) locationButton2.getLayoutParams();
            layoutParams3.addRule(2, 0);
            layoutParams3.addRule(7, 0);
            layoutParams3.addRule(19, 0);
            layoutParams3.addRule(12);
            layoutParams3.addRule(0, R.id.buttonLocation);
            layoutParams3.addRule(16, R.id.buttonLocation);
            layoutParams3.setMargins(0, 0, dp(10), dp(15));
            locationButton2.setLayoutParams(layoutParams3);

            RelativeLayout.LayoutParams layoutParams5 = (RelativeLayout.LayoutParams) zoomOutButton.getLayoutParams();
            layoutParams5.addRule(2, 0);
            layoutParams5.addRule(7, 0);
            layoutParams5.addRule(19, 0);
            layoutParams5.addRule(12);
            layoutParams5.addRule(0, R.id.buttonZoomOut);
            layoutParams5.addRule(16, R.id.buttonZoomOut);
            layoutParams5.setMargins(0, 0, dp(10), dp(15));
            zoomOutButton.setLayoutParams(layoutParams5);

            RelativeLayout.LayoutParams layoutParams56 = (RelativeLayout.LayoutParams) helpButton.getLayoutParams();
            layoutParams56.setMargins(0, 0, 0, dp(30));
            helpButton.setLayoutParams(layoutParams56);

            RelativeLayout.LayoutParams layoutParams4 = (RelativeLayout.LayoutParams) hiddenButton.getLayoutParams();
            layoutParams4.addRule(2, 0);
            layoutParams4.addRule(20, 0);
            layoutParams4.addRule(9, 0);
            layoutParams4.addRule(1, R.id.buttonHidden);
            layoutParams4.addRule(17, R.id.buttonHidden);
            layoutParams4.addRule(12);
            layoutParams4.setMargins(dp(10), 0, 0, dp(15));
            hiddenButton.setLayoutParams(layoutParams4);

            RelativeLayout.LayoutParams layoutParams6 = (RelativeLayout.LayoutParams) layersButton.getLayoutParams();
            layoutParams6.addRule(2, R.id.buttonLayers);
            layoutParams6.addRule(17, R.id.buttonSettings);
            layersButton.setLayoutParams(layoutParams6);

            RelativeLayout.LayoutParams layoutParams7 = (RelativeLayout.LayoutParams) cameraButton.getLayoutParams();
            layoutParams7.addRule(2, R.id.buttonSettings);
            layoutParams7.addRule(17, R.id.buttonHidden);
            cameraButton.setLayoutParams(layoutParams7);

            RelativeLayout.LayoutParams layoutParams8 = (RelativeLayout.LayoutParams) settingsButton.getLayoutParams();
            layoutParams8.addRule(2, 0);
            layoutParams8.addRule(20, 0);
            layoutParams8.addRule(9, 0);
            layoutParams8.addRule(1, R.id.buttonSettings);
            layoutParams8.addRule(17, R.id.buttonSettings);
            layoutParams8.addRule(12);
            layoutParams8.setMargins(dp(10), 0, 0, dp(15));
            settingsButton.setLayoutParams(layoutParams8);

            RelativeLayout.LayoutParams layoutParams9 = (RelativeLayout.LayoutParams) modeTextView.getLayoutParams();
            layoutParams9.addRule(3, 0);
            layoutParams9.addRule(20, 0);
            layoutParams9.addRule(9, 0);
            layoutParams9.addRule(1, R.id.buttonRezhim);
            layoutParams9.addRule(17, R.id.buttonRezhim);
            layoutParams9.addRule(10);
            // The top margin of 33 is in raw pixels. It does not go through dp(), unlike the side
            // margin.
            layoutParams9.setMargins(dp(10), 33, 0, 0);
            modeTextView.setLayoutParams(layoutParams9);

            RelativeLayout.LayoutParams layoutParams11 = (RelativeLayout.LayoutParams) compassImageView.getLayoutParams();
            layoutParams11.addRule(3, 0);
            layoutParams11.addRule(20, 0);
            layoutParams11.addRule(9, 0);
            layoutParams11.addRule(1, R.id.distanceDesignTextView);
            layoutParams11.addRule(17, R.id.distanceDesignTextView);
            layoutParams11.addRule(10);
            layoutParams11.setMargins(dp(10), 20, 0, 0);
            compassImageView.setLayoutParams(layoutParams11);

            RelativeLayout.LayoutParams layoutParams10 = (RelativeLayout.LayoutParams) headerLabel.getLayoutParams();
            layoutParams10.addRule(3, 0);

            // The parent-end rules are cleared only when the footer is hidden. Otherwise the label
            // keeps whatever end alignment it already had.
            if (!isFooterVisible) {
                layoutParams10.addRule(21, 0);
                layoutParams10.addRule(11, 0);
            }
            layoutParams10.addRule(0, R.id.buttonMenu);
            layoutParams10.addRule(16, R.id.buttonMenu);
            layoutParams10.addRule(10);
            layoutParams10.setMargins(0, 33, dp(10), 0);
            headerLabel.setLayoutParams(layoutParams10);

            RelativeLayout.LayoutParams layoutParams12 = (RelativeLayout.LayoutParams) speedText.getLayoutParams();
            layoutParams12.addRule(21, 0);
            layoutParams12.addRule(11, 0);
            layoutParams12.addRule(18, R.id.speedTextView);
            layoutParams12.addRule(5, R.id.speedTextView);
            layoutParams12.setMargins(0, 0, 0, 0);
            speedText.setLayoutParams(layoutParams12);

            RelativeLayout.LayoutParams layoutParams13 = (RelativeLayout.LayoutParams) avtoDoriaTextView.getLayoutParams();
            layoutParams13.addRule(21, 0);
            layoutParams13.addRule(11, 0);
            layoutParams13.addRule(18, R.id.avtoDoriaTextView);
            layoutParams13.addRule(5, R.id.avtoDoriaTextView);
            layoutParams13.setMargins(0, 0, 0, 0);
            avtoDoriaTextView.setLayoutParams(layoutParams13);

            RelativeLayout.LayoutParams layoutParams14 = (RelativeLayout.LayoutParams) compassView.getLayoutParams();
            layoutParams14.addRule(3, 0);
            layoutParams14.addRule(21, 0);
            layoutParams14.addRule(11, 0);
            layoutParams14.addRule(0, R.id.speedTextView);
            layoutParams14.addRule(16, R.id.speedTextView);
            layoutParams14.addRule(10);
            layoutParams14.setMargins(0, dp(20), dp(10), 0);
            compassView.setLayoutParams(layoutParams14);
        } catch (NullPointerException ignored) { }
    }

    /**
     * Loads the user's round avatar from the server. If loading fails, it draws a colored circle
     * with the name's first letter instead.
     */
    public final void loadAvatar(final long userId, final ImageView imageView, final String username2){
        final String username;
        // An empty name is replaced so that substring(0, 1) below always has a character.
        if (username2.equals(""))
            username = getResources().getString(R.string.anonim_text);
        else username = username2;

        imageView.setVisibility(View.VISIBLE);
        com.squareup.picasso.o_2 requestCreator = com.squareup.picasso.l_2.g(this).e(serverUrl+"profile_images/small/"+userId+".jpg");
        requestCreator.a(R.drawable.empty_ava_comment)
                .c(1, 2)
                .e(new CircleImageTransform())
                .b(imageView, new Callback() {
                    // Draws a colored circle with the first letter of the name instead of the avatar
                    @Override
                    public void onError() {
                        Bitmap bitmap;
                        String avaAnony = username.substring(0, 1);
                        bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
                        Canvas canvas = new Canvas(bitmap);
                        Paint paint = new Paint();
                        paint.setFilterBitmap(true);
                        paint.setAntiAlias(true);
                        paint.setColor(getResources().getColor(R.color.signRed));

                        String rgbStringTemp = String.valueOf(userId);
                        // The color comes from the last five digits of userId, reversed. Only
                        // slots 0 to 4 of the eight-slot array are filled.
                        String rgbstring = rgbStringTemp.substring(rgbStringTemp.length() - 5);
                        String tempstring = new StringBuilder(rgbstring).reverse().toString();
                        String[] arrayTempstring = {"0","0","0","0","0","0","0","0"};
                        char[] array = tempstring.toCharArray();
                        for (int i = 0; i < array.length; i++){
                            arrayTempstring[i] = String.valueOf(array[i]);
                        }
                        // Example: last digits 01234 reverse to 43210. That gives red 50+43*2=136,
                        // green 50+21*2=92 and blue 50+041*2=132.
                        paint.setColor(Color.argb(255, 50 + Integer.parseInt(arrayTempstring[0]+ arrayTempstring[1])* 2,
                                50 + Integer.parseInt(arrayTempstring[2]+ arrayTempstring[3])* 2,
                                50 + Integer.parseInt(arrayTempstring[4]+ arrayTempstring[0]+ arrayTempstring[3])* 2 ));
                        canvas.drawCircle(100, 100, 100, paint);
                        Paint paintAnony = new Paint();
                        paintAnony.setColor(Color.WHITE);
                        int textSize = 110;
                        paintAnony.setTextSize(textSize);
                        paintAnony.setTextAlign(Paint.Align.CENTER);
                        paintAnony.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
                        paintAnony.setFilterBitmap(true);
                        paintAnony.setAntiAlias(true);

                        int xPos = (canvas.getWidth() / 2);
                        // ascent is negative, so subtracting half of (descent + ascent) lowers the
                        // baseline until the glyph is centered vertically.
                        float yPos = (canvas.getHeight() / 2) - ((paintAnony.descent() + paintAnony.ascent()) / 2);

                        canvas.drawText(avaAnony, xPos, (int) yPos, paintAnony);
                        imageView.setImageBitmap(bitmap);
                    }

                    @Override
                    public void onSuccess() {

                    }

                });
    }

    /**
     * Puts the map back into its default follow state: followMode 3, auto-centering on, and the
     * camera back on the user.
     */
    public final void resetSheet() {
        this.followMode = 3;
        // endMarker is removed only while tracking is on, and the flag is cleared first so it is
        // not removed twice.
        if (this.cameraTracking) {
            this.cameraTracking = false;
            this.endMarker.remove();
        }
        if (this.isCancelled) {
            this.isCancelled = false;
            this.hideTicks = 0;
        }
        this.locationButton.setBackgroundResource(R.drawable.location_enable);
        this.isAutoCenter = true;
        // The camera is moved only when a location fix exists.
        if (this.hasCoordinates) {
            moveCamera(new LatLng(this.userLat, this.userLng), this.cameraBearing, this.cameraZoom, this.cameraTilt);
        }
        this.isImagePicked = false;
    }

    /**
     * Posts the update to the UI thread so it can be called from a background thread.
     */
    public final void dispatchUi(MapUpdate event) {
        runOnUiThread(new AddToListTask(this, event));
    }

    /** Draws the camera markers once the map is available, retrying every second until then. */
    public final void drawMarkersWhenReady() {
        // Does nothing when markers are hidden.
        if (this.markersVisible) {
            if (this.map != null) {
                try {
                    runOnUiThread(new ActivityTaskRunnable2(this, 0));

                    // Row layout as used here: [0] is the first addMarker argument, [1] and [2]
                    // are latitude and longitude, [10] is the last argument, and only rows with
                    // [11] == 0 are drawn.
                    if (cameras != null) {
                        for (int i = 0; i < cameras.length; i++) {
                            if (cameras[i][11] == 0) {
                                addMarker((int)cameras[i][0], new LatLng(cameras[i][1] ,cameras[i][2]), String.valueOf(i), (int)cameras[i][10]);
                            }
                            // isRequested becomes true only after the last row has been handled,
                            // so it stays false for an empty array.
                            if (i == cameras.length - 1) {
                                isRequested = true;
                            }
                        }
                    }
                }
                catch (NullPointerException ignored) {
                }
            } else {
                // Blocks the calling thread for a second per retry, so this must not run on the UI
                // thread. An interrupt stops the retries.
                try {
                    Thread.sleep(1000);
                    drawMarkersWhenReady();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @SuppressLint("InflateParams")
    public final void showCommentDialog(final int curtype, final double curlt, final double curlng, final String curdate, final String curtext) {
        // This local shadows the field, which stays unchanged. The title is the date, followed by
        // " text?" when a text is given.
        String currentTitle = curdate;
        if (!curtext.equals("")) currentTitle = currentTitle + " " + curtext + "?";
        // Skipped without a location fix, or while the activity is finishing, so no dialog window
        // opens for a closing activity.
        if (hasCoordinates && !isFinishing()) {
            dismissSheet();
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            View inflate = View.inflate(this, R.layout.dialog_sheet_comment, null);
            commentEditText = inflate.findViewById(R.id.editcomment);
            builder
                    .a.r = inflate;
            builder
                    .e(R.string.standart_alert_title)
                    .a.f = currentTitle;
            builder
                    .d(R.string.ok_button_text, new MarkerSpeedConfirmListener(
                            this, curlt, curlng, curtype));
            builder
                    .c(R.string.cancel_button_text, new DialogCancelClickListener(this, 1));

            AlertDialog dialog = builder.a();
            dialog.show();
        }
    }

    public final void playSound2()
    {
        // The sound plays only when isRated is false, a player exists and it is not already
        // playing. The playback runs on a new thread.
        if (isRated == false)
            if (alertPlayer != null)
                if (!alertPlayer.isPlaying()) {
                    new Thread(new SoundRunnable(this, 2)).start();
                }
    }

    public final boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when there is no active network, which counts as
        // unavailable.
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /** Derives a numeric user id from the base seed and the digits of the device serial. */
    public final String getUserId() {
        // The result is deterministic, so the same seed and serial always give the same id.
        long seed = getBaseSeed();

        long deviceSeed;
        try {
            //find a value for the serial number and then filter everything except the numbers
            deviceSeed = (Build.SERIAL == null ? 0 : Long.parseLong(Build.SERIAL.replaceAll("[^0-9]+", "")));
        }
        catch (NumberFormatException nfe){
            deviceSeed = 0;
        }

        // Example: seed 1000 and deviceSeed 0 give (1000+0+300)*4 - 2678 + 9000000 = 9002522.
        long magic = (seed + deviceSeed + 300L) * 4L - 2678L + 9000000L;
        return String.valueOf(magic);
    }

    @Override
    public void onBackPressed() {
        // 4 and 3 are the values of STATE_COLLAPSED and STATE_EXPANDED. In those cases the back
        // press is consumed and STATE_HIDDEN is requested instead of leaving the activity.
        if(bottomSheet.G == 4 || bottomSheet.G == 3) {
            bottomSheet.B(BottomSheetBehavior.STATE_HIDDEN);
        }else {
            super.onBackPressed();
        }
    }

    /**
     * Values other than 1 and 2 log nothing.
     */
    public void logRendererVersion(int rendererType) {
        switch (rendererType) {
            case 0:
                throw null;
            case 1:
                Log.d("MapsDemo", "The legacy version of the renderer is used.");
                break;
            case 2:
                Log.d("MapsDemo", "The latest version of the renderer is used.");
                break;
        }
    }

}
