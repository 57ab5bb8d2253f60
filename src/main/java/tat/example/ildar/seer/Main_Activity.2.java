package tat.example.ildar.seer;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.RemoteException;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.RuntimeRemoteException;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import callbacks.SettingsListener;
import helpers.ToastHelper;
import app.listeners.AdLoadRunnable;
import listeners.ToastRunnable;
import app.listeners.ToastRunnable3;
import app.listeners.VoiceCheckRunnable;

public class Main_Activity extends FragmentActivity implements k4.d_2 {
    public Button fab_compass;
    public int markerColorIndex;
    public boolean locationSettingsRequested;
    public int markerStar;
    public LatLng currentLatLng;
    public ProgressBar progressBar;
    public double startLatitude;
    public TextView distance_text_1;
    public double startLongitude;
    public double tracked_lat1;
    public TextView speed_text;
    public boolean errorDetection1;
    public double tracked_lng1;
    public TextView distance_text_3;
    public j4.a_2 locationClient;
    public double new_tracked_lat1;
    public TextView distance_text_4;
    public LocationRequest flpRequest;
    public double new_tracked_lng1;
    public TextView user_name_3;
    public j4.d_2 locationSettingsRequest;
    public boolean errorDetection2;
    public double accumulated_distance1;
    public TextView user_name_text_4;
    public j4.b_2 locationCallback;
    public boolean check;
    public double jobElapsed1;
    public ImageView markerImageView;
    public Location currentLocation;
    public double speed1;
    public Location lastLocation;
    public float userRotate;
    public long tracked_elapsed1;
    public k4.a_2 mMap;
    public float zoom_now;
    public MediaPlayer mediaPlayer;
    public Button actionButton2;
    public SharedPreferences preferences;
    public double tracked_lat;
    public q2.h_2 adView;
    public double[][] cameras;
    public double tracked_lng;
    public double new_tracked_lat;
    public boolean smap;
    public String[][] userNickCamera;
    public double new_tracked_lng;
    public boolean far_from_user;
    public int[][] ifstack_array;
    public double accumulated_distance;
    public double jobElapsed;
    public int imageView;
    public boolean onback;
    public int naviZoom;
    public double speed;
    public m4.d_2 currentMarker;
    public int markerInzoom;
    public long tracked_elapsed;
    public String imgUrl;
    public boolean make_toast;
    public double speedThreshold;
    public BottomSheetBehavior<View> bottomSheet;
    public boolean initialLoadCamera;
    public SoundPool soundPool;
    public boolean soundLoaded;
    public int soundId;
    public float tilt_now;
    public double distans;
    public TextView infoText;
    public boolean turning_avto;
    public boolean user_location_on;
    public String kmh;
    public int extraCounter;
    public boolean isTracking;
    public int trigger;
    public boolean isDrawerOpen;
    public TextView speed_label;
    public TextView speed_label_large;
    public boolean drawMarker;
    public ImageView compassImage;
    public boolean hasMapCamera;
    public ImageView mapTypeImage;
    public EditText commentInput;
    public boolean mapInicialization;
    public String markerMessageID;
    public int currentMessageKey;
    public Button actionButton1;
    public int markerId;
    public final List<m4.d_2> markers = new ArrayList<>();
    public boolean isAutoCenter = true;
    public int followMode = 3;
    public int alertRadiusMeters = 250;
    public float maxTilt = 25.0F;
    public float minTilt = -25.0F;
    public float tilt = 0.0F;
    public float zoom = 13.0F;
    public int locationPermissionRequestCode = 3801;
    public String url;
    public int appTheme;
    public String pendingMessage;
    public boolean isCommentOpening;
    public String commentMessageId;
    public String markerIdText;
    public String latitudeText;
    public String linkText;

    public class ClientHolder {
        public z7.w_2 client = new z7.w_2();
    }

    public class StateHolder {
        public z7.w_2 client = new z7.w_2();
    }

    public final void moveToCurrentPosition() {
        try {
            // The flags and tilt are set before the camera moves, so a dropped
            // NullPointerException leaves them set.
            drawMarker = true;
            hasMapCamera = true;
            tilt = 50.0f;
            moveCamera(new LatLng(startLatitude, startLongitude), userRotate, zoom, tilt);
        } catch (NullPointerException ex) {
        }
    }

    public File saveCompressedImage(String filePath, boolean isThumbnail) {
        File f = null;
        Bitmap source = null;
        try {
            // Every call writes to the same cache file, so each result overwrites the one before.
            f = new File(getCacheDir() + File.separator + "12345.jpg");
            ByteArrayOutputStream baos = new ByteArrayOutputStream();

            if (isThumbnail) {

                source = BitmapFactory.decodeFile(filePath);

                // Crop to a centered square before scaling down to a thumbnail
                int targetMinSide = Math.min(source.getWidth(), source.getHeight());
                Bitmap cropped = Bitmap.createBitmap(
                        source,
                        (source.getWidth() - targetMinSide) / 2,
                        (source.getHeight() - targetMinSide) / 2,
                        targetMinSide,
                        targetMinSide
                );


                // For an immutable, already square bitmap createBitmap can hand back the source
                // itself, so recycling it then would destroy the crop; only a separate copy lets
                // the source be freed.
                if (cropped != source) {
                    source.recycle();
                }

                source = Bitmap.createScaledBitmap(cropped, 250, 250, false);
                source.compress(Bitmap.CompressFormat.JPEG, 20, baos);

            } else {

                source = BitmapFactory.decodeFile(filePath);

                // Limit the longer side to 1800 px, keeping the aspect ratio
                int size = Math.max(source.getWidth(), source.getHeight());
                // Only images longer than 1800 px are scaled. Landscape 4000x3000 becomes
                // 1800x1350, portrait 3000x4000 becomes 1350x1800, and a square becomes 1800x1800.
                if (size > 1800) {
                    if (source.getWidth() > source.getHeight()) {
                        int w = 1800;
                        int h = (int) Math.round(w / (source.getWidth() / (double) source.getHeight()));
                        source = Bitmap.createScaledBitmap(source, w, h, false);
                    } else if (source.getHeight() > source.getWidth()) {
                        int h = 1800;
                        int w = (int) Math.round(h / (source.getHeight() / (double) source.getWidth()));
                        source = Bitmap.createScaledBitmap(source, w, h, false);
                    } else {
                        source = Bitmap.createScaledBitmap(source, 1800, 1800, false);
                    }
                }

                source.compress(Bitmap.CompressFormat.JPEG, 20, baos);
            }
            byte[] imageBytes = baos.toByteArray();


            FileOutputStream fos = new FileOutputStream(f);
            fos.write(imageBytes);
            fos.flush();
            fos.close();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return f;
    }

    public final void refreshMarkers() {
        // Nothing is shown while the message is empty.
        if (!pendingMessage.equals("")) {
            runOnUiThread(new ToastRunnable3(this, pendingMessage));
        }
    }

    public final void adjustTextWidth(double minDistance, TextView distance_text, int temp) {
        int limitOld = 0;
        // temp 1 caches its bucket in markerInzoom and temp 2 in naviZoom. Any other temp starts
        // from 0, caches nothing and resets the width on every call.
        if (temp == 1) {
            limitOld = markerInzoom;
        } else if (temp == 2) {
            limitOld = naviZoom;
        }

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) distance_text.getLayoutParams();

        if (params != null) {

            // Widths come in three buckets: under 10 is 1, under 100 is 10, else 100. For example
            // 9 maps to 1, 45 to 10 and 120 to 100. The layout is only set again when the bucket
            // changes.
            if (minDistance < 10) {
                if (limitOld != 1) {
                    // temp 2 takes the _avtodor widths; the other callers take the plain ones.
                    if (temp == 2) {
                        params.width = getResources().getDimensionPixelSize(R.dimen.text_average_width_1_avtodor);
                    } else {
                        params.width = getResources().getDimensionPixelSize(R.dimen.text_average_width_1);
                    }
                    distance_text.setLayoutParams(params);
                    limitOld = 1;
                }
            } else if (minDistance < 100) {
                if (limitOld != 10) {
                    if (temp == 2) {
                        params.width = getResources().getDimensionPixelSize(R.dimen.text_average_width_10_avtodor);
                    } else {
                        params.width = getResources().getDimensionPixelSize(R.dimen.text_average_width_10);
                    }
                    distance_text.setLayoutParams(params);
                    limitOld = 10;
                }
            } else {
                if (limitOld != 100) {
                    if (temp == 2) {
                        params.width = getResources().getDimensionPixelSize(R.dimen.text_average_width_100_avtodor);
                    } else {
                        params.width = getResources().getDimensionPixelSize(R.dimen.text_average_width_100);
                    }
                    distance_text.setLayoutParams(params);
                    limitOld = 100;
                }
            }
        }

        if (temp == 1) {
            markerInzoom = limitOld;
        } else if (temp == 2) {
            naviZoom = limitOld;
        }
    }

    public final void showMessageOnUi(String mess) {
        runOnUiThread(new ToastRunnable(this, mess, 0));
    }

    public final void highlightIfAbove(double value, double threshold, TextView view) {
        // A threshold of 0 turns highlighting off and leaves the colour as it is.
        if (threshold == 0) return;
        if (value > threshold) {
            view.setTextColor(ContextCompat.getColor(this, R.color.colorButton1));
        } else {
            setTextColorByTheme(view);
        }
    }

    public final void playSoundStep(boolean force, int trigger, int value, int thrshld) {
        extraCounter++;
        if (extraCounter == trigger) {
            if (mediaPlayer != null) {
                mediaPlayer.setVolume(1.0f, 1.0f);
            }
            if (force) {
                playSound2();
            } else if (value >= 20) {
                if (value >= thrshld) {
                    playSound2();
                }
            }
            // The parameter shadows the field: the first sound plays on call number trigger, and a
            // repeat is booked four calls later. With trigger 3 the sound plays on call 3, then 7,
            // 12, 17 and so on.
            this.trigger = trigger + 4;
        } else if (extraCounter == this.trigger) {
            if (value >= 20) {
                if (value >= thrshld) {
                    if (mediaPlayer != null) {
                        mediaPlayer.setVolume(0.8f, 0.8f);
                    }
                    playSound2();
                    this.trigger += 5;
                }
            }
        }
    }

    public final boolean isTermsAccepted() {
        // Only a stored value of exactly 1 counts as accepted.
        return preferences.contains("termsofuse") && preferences.getInt("termsofuse", 0) == 1;
    }

    public final void ensureLocationReady() {
        if (isNetworkAvailable()) {
            // Each flag makes its step run once, and only after the network is found available.
            if (!make_toast) {
                refreshOnUiThread();
                make_toast = true;
            }

            if (!initialLoadCamera) {
                runOnUiThread(new AdLoadRunnable(this, 1));
                initialLoadCamera = true;
            }
        }
    }

    public final void requestLocationUpdates() {
        locationSettingsRequested = true;


        ArrayList<LocationRequest> locationRequests = new ArrayList<>();
        // Without flpRequest, the settings check runs with an empty request list.
        if (flpRequest != null) {
            locationRequests.add(flpRequest);
        }

        new j4.h_2(this).d(new j4.d_2(locationRequests, false, false, null)).c(new SettingsListener(this, 1));
    }

    public final void resetState() {

    }

    public final boolean isSpeedAllowed() {
        boolean result = true;
        if (ifstack_array != null) {
            // Any single row blocks: a flag of 1 in column 1, or a distance in column 0 below
            // alertRadiusMeters (250 unless changed). A null or empty array allows.
            for (int[] arr : ifstack_array) {
                if (arr[1] == 1) {
                    result = false;
                }
                if (arr[0] < alertRadiusMeters) {
                    result = false;
                }
            }
        }
        return result;
    }

    public void updateSpeedLabel() {
        if (isTracking) {
            // A latitude of exactly 0.0 marks that no start point exists yet, so the first fix
            // only records the origin and the time.
            if (tracked_lat == 0.0) {
                tracked_lat = startLatitude;
                tracked_lng = startLongitude;
                tracked_elapsed = System.currentTimeMillis();
            } else {
                new_tracked_lat = startLatitude;
                new_tracked_lng = startLongitude;
                // The distance keeps growing and tracked_elapsed is not reset here, so this is the
                // average speed since the first fix, not the current speed. The sum is rounded to
                // centimetres: 12.3456 m becomes 12.35.
                accumulated_distance = Math.round((accumulated_distance
                        + calculateDistanceMeters(tracked_lat, tracked_lng, new_tracked_lat, new_tracked_lng)) * 100) / 100.0;
                jobElapsed = System.currentTimeMillis() - tracked_elapsed;
                jobElapsed = Math.round(jobElapsed * 1000) / 1000.0;
                // Milliseconds become seconds; speed is then in metres per second.
                jobElapsed = jobElapsed / 1000.0;
                speed = accumulated_distance / jobElapsed;

                if (speed != 0) {
                    speed_label.setVisibility(View.VISIBLE);

                    int speed_show;
                    if (!user_location_on) {
                        // 3.6 turns m/s into km/h: 100 m in 10 s is 10 m/s, shown as 36. Once more
                        // than 30 s have passed, one is added, so the same speed shows 37.
                        if (jobElapsed <= 30) {
                            long roundedKmh = Math.round(speed * 3.6);
                            speed_show = (int) (roundedKmh);
                        } else {
                            speed_show = (int) (Math.round(speed * 3.6) + 1);
                        }
                    } else {
                        // In this branch the factor is 2.2374: 10 m/s shows 22.
                        long roundedMph = Math.round(speed * 2.2374);
                        speed_show = (int) (roundedMph);
                    }

                    String speedText;
                    speedText = androidx.appcompat.widget.e0_2.a("≈", speed_show);

                    speed_label.setText(speedText);
                    double shownSpeedValue = (double) speed_show;

                    adjustTextWidth(shownSpeedValue, speed_label, 2);
                    highlightIfAbove(shownSpeedValue, speedThreshold, speed_label);
                }
                // The current fix becomes the start of the next segment, so each segment is
                // counted once.
                tracked_lat = new_tracked_lat;
                tracked_lng = new_tracked_lng;
            }
        } else if (!mapInicialization && isDrawerOpen) {
            fab_compass.setVisibility(View.VISIBLE);
        }
    }

    public final void hideAds() {
        if (!isFinishing()) {
            if (adView != null) {
                LinearLayout adviewxx = findViewById(R.id.adsmain);
                adView.a();
                adView.setVisibility(View.GONE);
                adView.setEnabled(false);
                adView.removeAllViews();
                adviewxx.setVisibility(View.GONE);
                adviewxx.setEnabled(false);
                adviewxx.removeAllViews();
            }
        }
    }

    public void updateSecondarySpeed() {
        if (isTracking) {
            if (tracked_lat1 == 0.0) {
                tracked_lat1 = startLatitude;
                tracked_lng1 = startLongitude;
                tracked_elapsed1 = System.currentTimeMillis();
            } else {
                new_tracked_lat1 = startLatitude;
                new_tracked_lng1 = startLongitude;
                accumulated_distance1 = Math.round((accumulated_distance1
                        + calculateDistanceMeters(tracked_lat1, tracked_lng1, new_tracked_lat1, new_tracked_lng1)) * 100) / 100.0;
                jobElapsed1 = System.currentTimeMillis() - tracked_elapsed1;
                jobElapsed1 = Math.round(jobElapsed1 * 1000) / 1000.0;
                jobElapsed1 = jobElapsed1 / 1000.0;
                speed1 = accumulated_distance1 / jobElapsed1;

                if (speed1 != 0) {
                    speed_label_large.setVisibility(View.VISIBLE);

                    int speed_show1;
                    if (!user_location_on) {
                        if (jobElapsed1 <= 30) {
                            long roundedKmh1 = Math.round(speed1 * 3.6);
                            speed_show1 = (int) (roundedKmh1);
                        } else {
                            speed_show1 = (int) (Math.round(speed1 * 3.6) + 1);
                        }
                    } else {
                        long roundedMph2 = Math.round(speed1 * 2.2374);
                        speed_show1 = (int) (roundedMph2);
                    }

                    String speedText1;
                    speedText1 = androidx.appcompat.widget.e0_2.a("~", speed_show1);
                    speed_label_large.setText(speedText1);
                    adjustTextWidth(speed_show1, speed_label_large, 1);
                }
                tracked_lat1 = new_tracked_lat1;
                tracked_lng1 = new_tracked_lng1;
            }
        } else if (!mapInicialization && isDrawerOpen) {
            fab_compass.setVisibility(View.VISIBLE);
        }
    }

    public final void setTextColorByTheme(TextView view) {
        // Theme 2 uses black text; every other theme uses white.
        if (appTheme == 2) {
            view.setTextColor(ContextCompat.getColor(this, R.color.colorBlack));
        } else {
            view.setTextColor(ContextCompat.getColor(this, R.color.colorWhite));
        }
    }

    public final void showMarkerById() {
        // Bad latitude or longitude text throws NumberFormatException before the camera moves.
        moveCamera(new LatLng(Double.parseDouble(latitudeText), Double.parseDouble(linkText)),
                userRotate, zoom, tilt);

        progressBar.setVisibility(View.INVISIBLE);

        boolean idExst = false;
        int idx = 0;
        // The last row whose id matches wins. Ids are parsed as doubles, so "7" and "7.0" both
        // match.
        for (int i = 0; i < cameras.length; i++) {
            if (cameras[i][3] == Double.parseDouble(markerIdText)) {
                idExst = true;
                idx = i;
            }
        }

        if (idExst) {
            for (m4.d_2 mark : markers) {
                String markId;
                try {
                    if (false) {
                        throw (RemoteException) null;
                    }
                    markId = mark.a.k();
                } catch (RemoteException e) {
                    throw new RuntimeRemoteException(e);
                }
                // Every marker whose value equals the row index as text opens its details.
                if (Objects.equals(markId, String.valueOf(idx))) {
                    showMarkerDetails(mark);
                }
            }
        } else {
            ToastHelper.show(this, R.string.marker_dont_find);
        }
    }

    public final void playSound() {
        if (soundLoaded) {
            soundPool.play(soundId, 0.1f, 0.1f, 1, 0, 1f);
        }
    }

    public final void openComments() {
        // The flag is cleared before launching, so the next request can open comments again.
        isCommentOpening = false;
        final Intent intent = new Intent(this, Comment_Activity.class);
        intent.putExtra("messageId", commentMessageId);
        intent.putExtra("server", getServerIndex());
        progressBar.setVisibility(View.INVISIBLE);
        startActivity(intent);
    }

    public final void showMarkerDetails(m4.d_2 marker) {
        String markId;
        try {
            if (false) {
                throw (RemoteException) null;
            }
            markId = marker.a.k();
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
        // The value read from the marker is parsed as a row index into both cameras and
        // userNickCamera. A non-numeric value throws NumberFormatException.
        markerColorIndex = Integer.parseInt(markId);
        // Row layout used below: 0 category, 1 and 2 position, 3 id, 4 the figure shown with kmh,
        // 10 the age and star value, 12 the comment count, 13 the static flag, 14 the number shown
        // in user_name_text_4. userNickCamera holds the owner id at 1 and the nickname at 2.
        currentLatLng = new LatLng(cameras[markerColorIndex][1], cameras[markerColorIndex][2]);

        String en_TimeStamp;
        // An empty nickname is shown as the anonymous text.
        if (userNickCamera[markerColorIndex][2].equals("")) {
            en_TimeStamp = getResources().getString(R.string.anonim_text);
        } else {
            en_TimeStamp = userNickCamera[markerColorIndex][2];
        }

        String kms = "";
        String marker_text;

        if (en_TimeStamp.equals("")) {
            marker_text = formatTimeAgo((int) (cameras[markerColorIndex][10]));
        } else {
            marker_text = formatTimeAgo((int) (cameras[markerColorIndex][10])) + ",";
        }

        // A figure that rounds to 0 leaves the text empty rather than showing "0".
        if (Math.round(cameras[markerColorIndex][4]) != 0) {
            kms = Math.round(cameras[markerColorIndex][4]) + " " + kmh;
        }

        String marker_stac = "";
        markerStar = (int) cameras[markerColorIndex][10];

        int comikiKol;
        int history;

        // Every category in this list gets the same camera label. Categories matched by no branch
        // keep an empty label.
        boolean stac_inf = (int) cameras[markerColorIndex][0] == 1 |
                (int) cameras[markerColorIndex][0] == 3 |
                (int) cameras[markerColorIndex][0] == 4 |
                (int) cameras[markerColorIndex][0] == 6 |
                (int) cameras[markerColorIndex][0] == 7 |
                (int) cameras[markerColorIndex][0] == 8 |
                (int) cameras[markerColorIndex][0] == 12 |
                (int) cameras[markerColorIndex][0] == 13 |
                (int) cameras[markerColorIndex][0] == 14 |
                (int) cameras[markerColorIndex][0] == 16 |
                (int) cameras[markerColorIndex][0] == 17 |
                (int) cameras[markerColorIndex][0] == 18 |
                (int) cameras[markerColorIndex][0] == 26;

        {
            if (stac_inf) {
                marker_stac = getResources().getString(R.string.marker_stac_camera);
            } else if ((int) cameras[markerColorIndex][0] == 2) {
                marker_stac = getResources().getString(R.string.marker_stac_mul);
            } else if ((int) cameras[markerColorIndex][0] == 5) {
                marker_stac = getResources().getString(R.string.marker_stac_avtodoria);
            } else if ((int) cameras[markerColorIndex][0] == 9) {
                marker_stac = getResources().getString(R.string.marker_stac_post);
            } else if ((int) cameras[markerColorIndex][0] == 10) {
                marker_stac = getResources().getString(R.string.marker_stac_svetofor);
            } else if ((int) cameras[markerColorIndex][0] == 11) {
                marker_stac = getResources().getString(R.string.marker_stac_avtouragan);
            } else if ((int) cameras[markerColorIndex][0] == 25) {
                marker_stac = getResources().getString(R.string.marker_stac_platon);
            } else if ((int) cameras[markerColorIndex][0] == 29) {
                marker_stac = getResources().getString(R.string.marker_stac_vesi);
            } else if ((int) cameras[markerColorIndex][0] == 30) {
                marker_stac = getResources().getString(R.string.marker_mobile_camera);
            } else if ((int) cameras[markerColorIndex][0] == 40) {
                marker_stac = getResources().getString(R.string.marker_mobile_dps);
            } else if ((int) cameras[markerColorIndex][0] == 45) {
                marker_stac = getResources().getString(R.string.marker_mobile_zona);
            } else if ((int) cameras[markerColorIndex][0] == 50) {
                marker_stac = getResources().getString(R.string.marker_mobile_dtp);
            } else if ((int) cameras[markerColorIndex][0] == 60) {
                marker_stac = getResources().getString(R.string.marker_mobile_vesi);
            } else if ((int) cameras[markerColorIndex][0] == 70) {
                marker_stac = getResources().getString(R.string.marker_mobile_remont);
            } else if ((int) cameras[markerColorIndex][0] == 80) {
                marker_stac = getResources().getString(R.string.marker_mobile_text);
            }
        }

        int markerStac = currentMessageKey = (int) cameras[markerColorIndex][0];
        comikiKol = (int) cameras[markerColorIndex][12];
        markerId = (int) cameras[markerColorIndex][3];
        markerMessageID = userNickCamera[markerColorIndex][1];
        boolean staticMark = cameras[markerColorIndex][13] != 0 ?
                true : false;

        // Categories below 30 are stationary markers added by the administrators
        if (markerStac < 30) {
            smap = true;
            en_TimeStamp = getResources().getString(R.string.admin_text);
        } else {
            smap = false;
        }

        // Marks the marker as far when it is more than 15000 m (15 km) from the start point.
        far_from_user = distanceMeters(startLatitude, startLongitude,
                currentLatLng.latitude, currentLatLng.longitude) > 15000;

        // The count shown is one less than the stored count, never below 0: 3 stored shows 2.
        if (comikiKol > 0) {
            history = comikiKol - 1;
        } else {
            history = comikiKol;
        }

        LatLng latlng;
        try {
            if (false) {
                throw (RemoteException) null;
            }
            latlng = marker.a.h();
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }

        if (mMap != null) {
            m4.e_2 placeMarker = new m4.e_2();
            placeMarker.r(latlng);
            // A second marker is added at the same position with the icon for this category and
            // star value. It is kept in currentMarker.
            placeMarker.w = getMarkerIcon(currentMessageKey, 1, markerStar);
            currentMarker = mMap.b(placeMarker);
        }

        marker.a();

        int behaviorState = bottomSheet.getState();
        // Hidden and expanded sheets both drop to collapsed. A sheet in any other state keeps its
        // state.
        if (behaviorState == BottomSheetBehavior.STATE_HIDDEN ||
                behaviorState == BottomSheetBehavior.STATE_EXPANDED) {
            bottomSheet.setState(BottomSheetBehavior.STATE_COLLAPSED);
        }

        distance_text_1.setText(marker_stac);
        speed_text.setText(kms);
        distance_text_3.setText(marker_text);
        distance_text_4.setText(en_TimeStamp);

        if (cameras[markerColorIndex][14] != 0) {
            user_name_text_4.setText(String.valueOf((int) cameras[markerColorIndex][14]));
        } else {
            user_name_text_4.setText("");
        }

        // The owner of the marker gets a delete button instead of the other label.
        if (markerMessageID.equals(getUserId())) {
            actionButton2.setText(getResources().getString(R.string.delete_text));
        } else {
            actionButton2.setText(getResources().getString(R.string.sheet_no_button_text));
        }

        // imageView records what was shown: 0 the category bitmap, 1 the photo loaded from the
        // server, 2 the add-photo image on the owner's own marker. In case 2 the marker id is kept
        // in imgUrl.
        if (currentMessageKey < 30) {
            imageView = 0;
            markerImageView.setImageBitmap(getMarkerBitmap(currentMessageKey));
        } else {
            if (staticMark) {
                imageView = 1;

                com.squareup.picasso.o_2 imageRequest = com.squareup.picasso.l_2.g(this)
                        .e(url + "images/marker/small/" + markerId + ".jpg");
                imageRequest.a(R.drawable.add_camera);
                imageRequest.b(markerImageView, null);
            } else {
                if (markerMessageID.equals(getUserId())) {
                    imageView = 2;
                    markerImageView.setImageResource(R.drawable.add_camera);
                    imgUrl = String.valueOf(markerId);
                } else {
                    imageView = 0;
                    markerImageView.setImageBitmap(getMarkerBitmap(currentMessageKey));
                }
            }
        }

        // Each call builds a new holder, and so a new client. The comment reply for this marker
        // goes to LoadCommentCallback with that holder.
        final StateHolder viewModel99 = new StateHolder();
        z7.v_2.a_2 formBuilder99 = new z7.v_2.a_2();
        formBuilder99.c(z7.v_2.g);
        // The request posts user_id and pos_id as a form to markers/load_comment.php under url.
        formBuilder99.a("user_id", getUserId());
        formBuilder99.a("pos_id", String.valueOf(markerId));
        z7.v_2 formBody99 = formBuilder99.b();
        z7.y_2.a_2 requestBuilder99 = new z7.y_2.a_2();
        androidx.fragment.app.c1_2.e(new StringBuilder(), url, "markers/load_comment.php", requestBuilder99);
        requestBuilder99.c("POST", formBody99);
        z7.y_2 request99 = requestBuilder99.a();
        z7.d_2 call99 = viewModel99.client.a(request99);
        ((d8.e_2) call99).e(new LoadCommentCallback(viewModel99));

        // The label picks between three forms by count: 0 and 5 or more share one, 1 has its own,
        // and 2 to 4 share the third.
        if (history == 0) {
            user_name_3.setText(history + " " + getResources().getString(R.string.sheet_user_name_3));
        } else if (history == 1) {
            user_name_3.setText(history + " " + getResources().getString(R.string.sheet_user_name_1));
        } else if (history > 1 & history < 5) {
            user_name_3.setText(history + " " + getResources().getString(R.string.sheet_user_name_2));
        } else {
            user_name_3.setText(history + " " + getResources().getString(R.string.sheet_user_name_3));
        }
    }

    public final void refreshMarkers2() {
        runOnUiThread(new VoiceCheckRunnable(this, 0));
    }
}
