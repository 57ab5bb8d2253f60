package tat.example.ildar.seer;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.RemoteException;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import ads.AdController;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.RuntimeRemoteException;
import icons.IconFactory;
import java.util.ArrayList;
import java.util.List;
import app.listeners.CircleDrawTask;
import app.listeners.DialogShowListener;
import app.listeners.DismissDialogListener;
import app.listeners.MessageHelper;
import app.listeners.NoOpDialogClickListener2;
import app.listeners.TermsCheckClickListener;
import app.listeners.TermsOpenClickListener;
import maps.AdLoader;
import maps.MapCallback;
import markers.Marker;
import markers.MarkerOptions;
import settings.SettingsStore;

public class Main_Activity extends FragmentActivity implements MapCallback {
    public double avgSpeed;
    public double startLat;
    public double startLng;
    public double accuracyMeters;
    public double headingDegrees;
    public double bearingDegrees;
    public double lastLongitude;
    public long lastUpdateTime;
    public TextView avtoDoriaTextView;
    public ImageView compassView;

    /**
     * hourBucket returns this for minutes outside [60, 780), and formatTimeAgo shows the day text
     * for it.
     */
    private static final int UNKNOWN_HOURS = 13;
    public final List<Marker> markers = new ArrayList<>();
    public Marker mapLayer;
    public Marker endMarker;
    public Marker currentMarker;
    public MarkerOptions lastMarker;

    public boolean isConfirmed;
    public double userLat;
    public double userLng;
    public boolean distanceWarningShown;
    public AdLoader map;
    public boolean isPanoramaEnabled;
    public boolean isTrackingLocation;
    public boolean isLocationReady;
    public boolean isCameraLocked;
    public boolean isCameraAnimating;
    public boolean isVibrating;
    public boolean cameraTracking;
    public boolean alertPending;
    public boolean hazardAlertsEnabled;
    public boolean altModeActive;
    public String countryCode;
    public TextView speedText;
    public TextView hintText;
    public TextView hintLabel;
    public Button actionButton;
    public boolean isAutoCenter = true;
    public double[][] coordinateGrid;
    public String[][] labelGrid;
    public int[][] typeGrid;
    public int markerCount;
    public boolean isRouteComputed;
    public double speedKmh;
    public double pathLength;
    public double maxRange;
    public double minRange;
    public double averageSpeed;
    public double maxDistance;
    public double elapsedSeconds;
    public double lastCameraDistance;
    public long lastUpdateMillis;
    public float cameraBearing;
    public MediaPlayer alertPlayer;
    public int resultCode;
    public int sheetState;
    public boolean agreementAccepted;
    public boolean agreementPending;
    public AdController adsController;
    public boolean isLocationAvailable;
    public boolean accidentAlertsEnabled;
    public boolean isBillingError;
    public double geoLat;
    public double geoLng;
    public boolean gpsReady;
    public String currentUnit;
    public ProgressDialog progressDialog;
    public int cameraZoom2;
    public boolean cameraAlertsEnabled;

    public TextToSpeech speech;
    public com.android.billingclient.api.a_2 billingClient;

    /**
     * Holds a settings store instance.
     */
    public class SettingsHolder {
        /**
         * As a non-static inner class, each holder keeps a reference to its enclosing activity.
         */
        public SettingsStore store = new SettingsStore();
    }

    /**
     * Returns the point reached from origin after travelling distance metres along the given bearing.
     */
    public final LatLng destinationPoint(LatLng origin, double distance, double bearing) {
        // This is the mean Earth radius in metres, so distance must be in metres. For example,
        // 1000 m becomes 1000 / 6371009 ≈ 0.000157 rad of arc.
        double earthRadius = 6371009;
        double distRad = distance / earthRadius;
        double bearRad = Math.toRadians(bearing);
        double lat1 = Math.toRadians(origin.latitude);
        double lng1 = Math.toRadians(origin.longitude);
        // This computes the great-circle destination on a sphere. asin keeps the latitude within
        // [-90, 90] degrees.
        double lat2 = Math.asin(Math.sin(lat1) * Math.cos(distRad)
                + Math.cos(lat1) * Math.sin(distRad) * Math.cos(bearRad));
        // Longitude is summed without wrapping, and the LatLng constructor brings it back into
        // [-180, 180). Example: origin (0, 0), bearing 90 and distance 111195 m give an angular
        // distance of 0.017453 rad, so the result is about (0, 1).
        double lng2 = lng1 + Math.atan2(Math.sin(bearRad) * Math.sin(distRad) * Math.cos(lat1),
                Math.cos(distRad) - Math.sin(lat1) * Math.sin(lat2));
        return new LatLng(Math.toDegrees(lat2), Math.toDegrees(lng2));
    }

    /**
     * Shows the progress dialog when the ads controller is set and the agreement is not yet
     * accepted; otherwise refreshes the markers directly.
     */
    public final void showAgreementOrStart() {
        // The agreement dialog is reachable only while isBillingError is set. Otherwise markers
        // refresh at once.
        if (!isBillingError) {
            refreshMarkers();
            return;
        }
        if (agreementAccepted) {
            refreshMarkers();
            return;
        }
        if (adsController != null) {
            // Markers are not refreshed on this path. agreementPending is set before the dialog
            // shows, and progressDialog must already exist whenever adsController is set.
            agreementPending = true;
            progressDialog.setOnShowListener(new DialogShowListener(this, "toast"));
            progressDialog.show();
        } else {
            refreshMarkers();
        }
    }

    /**
     * Whole hours elapsed for minutes in [60, 780); 13 otherwise.
     */
    public final int hourBucket(int minutes) {
        int hourBucket = 0;
        // This equals minutes / 60 for 60..779, so 125 gives 2 and 779 gives 12. Anything under
        // 60, including negatives, and anything from 780 up falls to UNKNOWN_HOURS.
        if (minutes > 59 && minutes < 120) {
            hourBucket = 1;
        } else if (minutes > 119 && minutes < 180) {
            hourBucket = 2;
        } else if (minutes > 179 && minutes < 240) {
            hourBucket = 3;
        } else if (minutes > 239 && minutes < 300) {
            hourBucket = 4;
        } else if (minutes > 299 && minutes < 360) {
            hourBucket = 5;
        } else if (minutes > 359 && minutes < 420) {
            hourBucket = 6;
        } else if (minutes > 419 && minutes < 480) {
            hourBucket = 7;
        } else if (minutes > 479 && minutes < 540) {
            hourBucket = 8;
        } else if (minutes > 539 && minutes < 600) {
            hourBucket = 9;
        } else if (minutes > 599 && minutes < 660) {
            hourBucket = 10;
        } else if (minutes > 659 && minutes < 720) {
            hourBucket = 11;
        } else if (minutes > 719 && minutes < 780) {
            hourBucket = 12;
        } else {
            hourBucket = UNKNOWN_HOURS;
        }
        return hourBucket;
    }

    /**
     * Shows the terms-of-use dialog with its agreement checkbox.
     */
    public final void showUserAgreement() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View dialogView = View.inflate(this, R.layout.dialog_user_agreement, null);
        CheckBox checkBox = (CheckBox) dialogView.findViewById(R.id.checkAgreement);
        TextView termsLink = (TextView) dialogView.findViewById(R.id.button);
        builder.setView(dialogView);
        builder.setTitle(R.string.title_terms_of_use);
        builder.setMessage(R.string.alert_terms_of_use);
        builder.setPositiveButton(R.string.ok_button_text, NoOpDialogClickListener2.DISMISS_MAIN);
        builder.setNegativeButton(R.string.cancel_button_text, DismissDialogListener.DISMISS_MAIN);
        AlertDialog dialog = builder.create();
        // This must come before the getButton call below.
        dialog.show();
        termsLink.setOnClickListener(new TermsOpenClickListener(this, dialog, 0));
        // This is set after show because AlertDialog creates its buttons only when shown. It
        // replaces the listener given to setPositiveButton, so OK no longer dismisses the dialog
        // by itself. TermsCheckClickListener gets the checkbox and the dialog to decide what
        // happens.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new TermsCheckClickListener(this, checkBox, dialog, 0));
    }

    public final void updateMarker() {
        // Nothing happens until the map is available. isConfirmed stays false, so the first call
        // after that creates the markers.
        if (map != null) {
            LatLng latLng = new LatLng(userLat, userLng);
            // isConfirmed marks that the cursor marker exists. The first call with a map creates
            // it, and later calls only move and rotate it.
            if (!isConfirmed) {
                isConfirmed = true;
                MarkerOptions options = new MarkerOptions();
                options.position(latLng);
                options.icon = IconFactory.fromResource(R.mipmap.cursor);
                options.flat = true;
                // The anchor is at the icon centre, so the flat cursor sits on the position and
                // rotates about it.
                options.anchorU = 0.5F;
                options.anchorV = 0.5F;
                mapLayer = map.addMarker(options);
                try {
                    mapLayer.delegate.setRotation(cameraBearing);
                } catch (RemoteException e) {
                    // A RemoteException from the map delegate is rethrown unchecked, so it
                    // propagates out of updateMarker.
                    throw new RuntimeRemoteException(e);
                }
                // The second marker is added once, on the first call only, at geoLat/geoLng. Later
                // calls never move it.
                if (cameraTracking) {
                    LatLng startPos = new LatLng(geoLat, geoLng);
                    MarkerOptions endOptions = new MarkerOptions();
                    endOptions.position(startPos);
                    endMarker = map.addMarker(endOptions);
                }
            } else {
                try {
                    // This relies on mapLayer having been set by the first call.
                    mapLayer.delegate.setPosition(latLng);
                } catch (RemoteException e) {
                    throw new RuntimeRemoteException(e);
                }
                try {
                    mapLayer.delegate.setRotation(cameraBearing);
                } catch (RemoteException e) {
                    throw new RuntimeRemoteException(e);
                }
            }
        }
    }

    /**
     * This resets the speed tracking state and hides the speed text and action button. speedText
     * and actionButton must already be set.
     */
    public void clearSpeedDisplay() {
        speedKmh = 0;
        pathLength = 0;
        maxRange = 0;
        minRange = 0;
        averageSpeed = 0;
        maxDistance = 0;
        elapsedSeconds = 0;
        lastUpdateMillis = 0;
        speedText.setText("");
        speedText.setVisibility(View.GONE);
        alertPending = false;
        isCameraAnimating = false;
        lastCameraDistance = 0;
        sheetState = 0;
        setTextColorByTheme(speedText);
        // Hide action button
        actionButton.setVisibility(View.GONE);
    }

    /**
     * Adds a map marker of the given type when the alert category of that type is enabled.
     */
    public final void addMarker(int type, LatLng latLng, String markerName, int noMarkerTypes) {

        // This uses the non-short-circuit |, which for booleans gives the same result as ||. These
        // types, plus 2, 5, 10, 11, 25 and 29 below, are gated by cameraAlertsEnabled. A type
        // matching no branch, for example 15, adds nothing and leaves lastMarker as it was.
        if (
                type == 26 |
                        type == 1 |
                        type == 3 |
                        type == 4 |
                        type == 6 |
                        type == 7 |
                        type == 8 |
                        type == 12 |
                        type == 13 |
                        type == 14 |
                        type == 16 |
                        type == 17 |
                        type == 18) {

            if (cameraAlertsEnabled) {
                // lastMarker is replaced on every dispatched call, so it holds only the latest
                // marker. getMarkerIcon always gets 2 as its second argument in this method.
                lastMarker = new MarkerOptions();
                lastMarker.position(latLng);
                lastMarker.title = markerName;
                lastMarker.icon = getMarkerIcon(type, 2, noMarkerTypes);
                dispatchUi(lastMarker);
            }
        } else
            if (type == 2) {
                if (cameraAlertsEnabled) {
                    lastMarker = new MarkerOptions();
                    lastMarker.position(latLng);
                    lastMarker.title = markerName;
                    lastMarker.icon = getMarkerIcon(type, 2, noMarkerTypes);
                    dispatchUi(lastMarker);
                }
            } else
                if (type == 5) {
                    if (cameraAlertsEnabled) {
                        lastMarker = new MarkerOptions();
                        lastMarker.position(latLng);
                        lastMarker.title = markerName;
                        lastMarker.icon = getMarkerIcon(type, 2, noMarkerTypes);
                        dispatchUi(lastMarker);
                    }
                } else
                    if (type == 9) {
                        if (isVibrating) {
                            lastMarker = new MarkerOptions();
                            lastMarker.position(latLng);
                            lastMarker.title = markerName;
                            lastMarker.icon = getMarkerIcon(type, 2, noMarkerTypes);
                            dispatchUi(lastMarker);
                        }
                    } else
                        if (type == 10) {
                            if (cameraAlertsEnabled) {
                                lastMarker = new MarkerOptions();
                                lastMarker.position(latLng);
                                lastMarker.title = markerName;
                                lastMarker.icon = getMarkerIcon(type, 2, noMarkerTypes);
                                dispatchUi(lastMarker);
                            }
                        } else
                            if (type == 11) {
                                if (cameraAlertsEnabled) {
                                    lastMarker = new MarkerOptions();
                                    lastMarker.position(latLng);
                                    lastMarker.title = markerName;
                                    lastMarker.icon = getMarkerIcon(type, 2, noMarkerTypes);
                                    dispatchUi(lastMarker);
                                }
                            } else
                                if (type == 25) {
                                    if (cameraAlertsEnabled) {
                                        lastMarker = new MarkerOptions();
                                        lastMarker.position(latLng);
                                        lastMarker.title = markerName;
                                        lastMarker.icon = getMarkerIcon(type, 2, noMarkerTypes);
                                        dispatchUi(lastMarker);
                                    }
                                } else
                                    if (type == 29) {
                                        if (cameraAlertsEnabled) {
                                            lastMarker = new MarkerOptions();
                                            lastMarker.position(latLng);
                                            lastMarker.title = markerName;
                                            lastMarker.icon = getMarkerIcon(type, 2, noMarkerTypes);
                                            dispatchUi(lastMarker);
                                        }
                                    } else
                                        if (type == 30) {
                                            if (isPanoramaEnabled) {
                                                lastMarker = new MarkerOptions();
                                                lastMarker.position(latLng);
                                                lastMarker.title = markerName;
                                                lastMarker.icon = getMarkerIcon(type, 2, noMarkerTypes);
                                                dispatchUi(lastMarker);
                                            }
                                        } else
                                            if (type == 40) {
                                                if (isTrackingLocation) {
                                                    lastMarker = new MarkerOptions();
                                                    lastMarker.position(latLng);
                                                    lastMarker.title = markerName;
                                                    lastMarker.icon = getMarkerIcon(type, 2, noMarkerTypes);
                                                    dispatchUi(lastMarker);
                                                }
                                            } else
                                                if (type == 45) {
                                                    if (isTrackingLocation) {
                                                        lastMarker = new MarkerOptions();
                                                        lastMarker.position(latLng);
                                                        lastMarker.title = markerName;
                                                        lastMarker.icon = getMarkerIcon(type, 2, noMarkerTypes);
                                                        // Only type 45 draws a circle. It is queued through
                                                        // runOnUiThread before the marker is dispatched, and
                                                        // runOnUiThread runs it immediately when already on
                                                        // the UI thread.
                                                        runOnUiThread(new CircleDrawTask(this, latLng));
                                                        dispatchUi(lastMarker);
                                                    }
                                                } else
                                                    if (type == 50) {
                                                        if (accidentAlertsEnabled) {
                                                            lastMarker = new MarkerOptions();
                                                            lastMarker.position(latLng);
                                                            lastMarker.title = markerName;
                                                            lastMarker.icon = getMarkerIcon(type, 2, noMarkerTypes);
                                                            dispatchUi(lastMarker);
                                                        }
                                                    } else
                                                        if (type == 60) {
                                                            if (isCameraLocked) {
                                                                lastMarker = new MarkerOptions();
                                                                lastMarker.position(latLng);
                                                                lastMarker.title = markerName;
                                                                lastMarker.icon = getMarkerIcon(type, 2, noMarkerTypes);
                                                                dispatchUi(lastMarker);
                                                            }
                                                        } else
                                                            if (type == 70) {
                                                                if (hazardAlertsEnabled) {
                                                                    lastMarker = new MarkerOptions();
                                                                    lastMarker.position(latLng);
                                                                    lastMarker.title = markerName;
                                                                    lastMarker.icon = getMarkerIcon(type, 2, noMarkerTypes);
                                                                    dispatchUi(lastMarker);
                                                                }
                                                            } else
                                                                if (type == 80) {
                                                                    if (isLocationReady) {
                                                                        lastMarker = new MarkerOptions();
                                                                        lastMarker.position(latLng);
                                                                        lastMarker.title = markerName;
                                                                        lastMarker.icon = getMarkerIcon(type, 2, noMarkerTypes);

                                                                        dispatchUi(lastMarker);
                                                                    }
                                                                }
    }

    /**
     * This is the counterpart of clearSpeedDisplay for the distance fields. It also resets
     * markerCount, which clearSpeedDisplay leaves alone.
     */
    public void clearDistanceDisplay() {
        startLat = 0;
        startLng = 0;
        accuracyMeters = 0;
        headingDegrees = 0;
        avgSpeed = 0;
        bearingDegrees = 0;
        lastLongitude = 0;
        lastUpdateTime = 0;
        avtoDoriaTextView.setText("");
        avtoDoriaTextView.setVisibility(View.GONE);
        altModeActive = false;
        distanceWarningShown = false;
        markerCount = 0;
        // Hide action button
        actionButton.setVisibility(View.GONE);
    }

    public final void drawSpeedSign(final int speed) {
        int color1 = getResources().getColor(R.color.signRed);
        int color2 = getResources().getColor(R.color.colorWhite);
        int color3 = Color.BLACK;
        Bitmap.Config conf = Bitmap.Config.ARGB_8888;
        int externalCircleRadius = 100;
        int internalCircleRadius = 80;
        // The height is changed before the speed checks, so it applies even when the image itself
        // is left unchanged.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) compassView.getLayoutParams();
        layoutParams.height = getResources().getDimensionPixelSize(R.dimen.sign_image_height_70);
        compassView.setLayoutParams(layoutParams);
        // Speed 0 clears the sign. Speeds that are not multiples of 5, or are above 130, keep
        // whatever image was shown before. Negative multiples of 5 are drawn with the two-digit
        // layout.
        if (speed == 0) {
            compassView.setImageResource(R.drawable.empty);
        } else if (speed % 5 == 0) {
            // Maximum speed, which will be shown
            int maxSpeed = 130;
            if (speed > maxSpeed) return;

            int textSize = 130;
            int textX;
            int textY;
            // Text size and offset depend on the digit count. 5 is the only single digit, 100..130
            // use a smaller font to fit three digits, and 10..95 use the middle size.
            if (speed == 5) {
                textX = 63;
                textY = 145;
            } else if (speed >= 100) {
                textSize = 85;
                textX = 25;
                textY = 128;
            } else {
                textSize = 110;
                textX = 36;
                textY = 138;
            }
            // Bitmap for the sign
            Bitmap b = Bitmap.createBitmap(200, 200, conf);
            // Canvas object for the image
            Canvas c = new Canvas(b);
            // Set image to ImageView object
            compassView.setImageBitmap(b);
            // The 200x200 bitmap gets a red disc of radius 100 centred at (100, 100), then a white
            // disc of radius 80 on top, leaving a 20 px red ring.
            Paint p = new Paint();
            p.setFilterBitmap(true);
            p.setAntiAlias(true);
            // Set red color for exterior circle
            p.setColor(color1);
            Paint p1 = new Paint();
            p1.setColor(color2);
            p1.setFilterBitmap(true);
            p1.setAntiAlias(true);
            // Paint object for the text
            Paint p2 = new Paint();
            // Text color is black
            p2.setColor(color3);
            p2.setTextSize(textSize);
            // Text style - bold
            p2.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
            p2.setFilterBitmap(true);
            p2.setAntiAlias(true);
            // External circle
            c.drawCircle(externalCircleRadius, externalCircleRadius, externalCircleRadius, p);
            // Internal circle
            c.drawCircle(externalCircleRadius, externalCircleRadius, internalCircleRadius, p1);
            // Sign text
            c.drawText(String.valueOf(speed), textX, textY, p2);
        }
    }

    public final void drawSpeedLimitSign(int speed) {
        int color1 = Color.BLACK;
        Bitmap.Config conf = Bitmap.Config.ARGB_8888;
        // The height is changed before the speed checks, so it applies even when the image is left
        // unchanged.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) compassView.getLayoutParams();
        layoutParams.height = getResources().getDimensionPixelSize(R.dimen.sign_image_height_84);
        compassView.setLayoutParams(layoutParams);
        // Speed 0 clears the sign. Speeds that are not multiples of 5, or are above 85, keep the
        // previous image.
        if (speed == 0) {
            compassView.setImageResource(R.drawable.empty);
        } else if (speed % 5 == 0) {
            // Maximum speed, which will be shown
            int maxSpeed = 85;
            if (speed > maxSpeed) return;
            int textSize;
            int textX;
            int textY;
            // 5 gets a larger font shifted right, and the two-digit speeds 10..85 share the other
            // layout.
            if (speed == 5) {
                textSize = 140;
                textX = 60;
                textY = 215;
            } else {
                textSize = 130;
                textX = 25;
                textY = 210;
            }
            // Bitmap for the sign
            Bitmap b = Bitmap.createBitmap(200, 240, conf);
            // Canvas object for the image
            Canvas c = new Canvas(b);
            // Set image to ImageView object
            compassView.setImageBitmap(b);
            // Outer rounded rectangle
            RectF rectF = new RectF(0, 0,
                    200, 240);
            // Inner rounded rectangle
            RectF rectF2 = new RectF(5, 5,
                    195, 235);
            // The white fill covers the whole 200x240 bitmap with a corner radius of 11.
            Paint p = new Paint();
            p.setColor(Color.WHITE);
            p.setFilterBitmap(true);
            p.setAntiAlias(true);
            // Paint object for the outer stroke
            Paint p0 = new Paint();
            // p0 keeps Paint's default black colour. The 5 px stroke is centred on the rectangle
            // inset by 5, so the border spans 2.5 to 7.5 px from each edge.
            p0.setStyle(Paint.Style.STROKE);
            p0.setStrokeWidth(5);
            p0.setFilterBitmap(true);
            p0.setAntiAlias(true);
            // Paint object for the text
            Paint p2 = new Paint();
            // Text color is black
            p2.setColor(color1);
            p2.setTextSize(43);
            // Text style - bold
            p2.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
            p2.setFilterBitmap(true);
            p2.setAntiAlias(true);
            // Paint object for the text
            Paint p3 = new Paint();
            // Text color is black
            p3.setColor(color1);
            p3.setTextSize(textSize);
            // Text style - bold
            p3.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
            p3.setFilterBitmap(true);
            p3.setAntiAlias(true);
            // Draw filled rounded rectangle
            c.drawRoundRect(rectF, 11, 11, p);
            // Draw its border
            c.drawRoundRect(rectF2, 10, 10, p0);
            // Sign texts
            c.drawText("SPEED", 36, 47, p2);
            // Both header lines use the 43 px font, and the number below uses textSize.
            c.drawText("LIMIT", 45, 90, p2);
            c.drawText(String.valueOf(speed), textX, textY, p3);
        }
    }

    /**
     * Converts the non-negative number of minutes to a text string.
     * <p>
     * If the number of minutes is less than 60, it is converted to a text string of minutes ago.
     * Otherwise it is converted to whole hours ago, where the hours are from the interval [1; 12],
     * or to the day text beyond that.
     * The word order depends on {@code isSupportedLanguage()}.
     *
     * @param time the non-negative number of minutes to be converted to a text string
     * @return the text string with the approximate time of how many minutes or hours ago
     */
    public final String formatTimeAgo(int time) {
        // This stays empty when no branch below assigns it.
        String string = "";
        if (time < 60) {
            // isSupportedLanguage decides word order. When true, hour_back_text comes first; when
            // false, it follows the number and unit.
            if (isSupportedLanguage()) {
                // Zero minutes is shown as 1 with the singular form, so "0" never appears.
                if (time == 0) {
                    string = getResources().getString(R.string.hour_back_text) + " " + (time + 1)
                            + " " + getResources().getString(R.string.minut_short1_ago_text);
                } else if (normalizeDigits(time) == 0) {
                    string = MessageHelper.appendResourceString(new StringBuilder().append(getResources().getString(R.string.hour_back_text)).append(" ").append(time), " ", this, R.string.minut_short3_ago_text);

                } else if (normalizeDigits(time) == 1) {
                    string = MessageHelper.appendResourceString(new StringBuilder().append(getResources().getString(R.string.hour_back_text)).append(" ").append(time), " ", this, R.string.minut_short1_ago_text);
                } else if (normalizeDigits(time) < 5) {
                    string = MessageHelper.appendResourceString(new StringBuilder().append(getResources().getString(R.string.hour_back_text)).append(" ").append(time), " ", this, R.string.minut_short2_ago_text);
                } else if (normalizeDigits(time) < 21) {
                    string = MessageHelper.appendResourceString(new StringBuilder().append(getResources().getString(R.string.hour_back_text)).append(" ").append(time), " ", this, R.string.minut_short3_ago_text);
                }
            } else {
                // These are the same forms as above in the reversed word order.
                if (time == 0) {
                    string = time + 1 + " " + getResources().getString(R.string.minut_short1_ago_text) + " " +
                            getResources().getString(R.string.hour_back_text);
                } else if (normalizeDigits(time) == 0) {
                    string = time + " " + getResources().getString(R.string.minut_short3_ago_text) + " " +
                            getResources().getString(R.string.hour_back_text);
                } else if (normalizeDigits(time) == 1) {
                    string = time + " " + getResources().getString(R.string.minut_short1_ago_text) + " " +
                            getResources().getString(R.string.hour_back_text);
                } else if (normalizeDigits(time) < 5) {
                    string = time + " " + getResources().getString(R.string.minut_short2_ago_text) + " " +
                            getResources().getString(R.string.hour_back_text);
                } else if (normalizeDigits(time) < 21) {
                    string = time + " " + getResources().getString(R.string.minut_short3_ago_text) + " " +
                            getResources().getString(R.string.hour_back_text);
                }
            }
        } else {

            // Here time is at least 60, so hourBucket gives 1..12, or 13 from 780 minutes on. For
            // example, 150 minutes gives 2, which takes the short2 form.
            if (isSupportedLanguage()) {
                if (hourBucket(time) == 1) {
                    string = MessageHelper.appendResourceString(new StringBuilder().append(getResources().getString(R.string.hour_back_text)).append(" ").append(hourBucket(time)), " ", this, R.string.hour_short1_ago_text);
                } else if (hourBucket(time) < 5) {
                    string = MessageHelper.appendResourceString(new StringBuilder().append(getResources().getString(R.string.hour_back_text)).append(" ").append(hourBucket(time)), " ", this, R.string.hour_short2_ago_text);
                } else if (hourBucket(time) < 13) {
                    string = MessageHelper.appendResourceString(new StringBuilder().append(getResources().getString(R.string.hour_back_text)).append(" ").append(hourBucket(time)), " ", this, R.string.hour_short3_ago_text);
                } else {
                    // Bucket 13 means 780 minutes or more, shown as the day text with no number.
                    string = getResources().getString(R.string.day_ago_text);
                }
            } else {
                if (hourBucket(time) == 1) {
                    string = MessageHelper.appendResourceString(new StringBuilder().append(hourBucket(time)).append(" ").append(getResources().getString(R.string.hour_short1_ago_text)), " ", this, R.string.hour_back_text);
                } else if (hourBucket(time) < 5) {
                    string = MessageHelper.appendResourceString(new StringBuilder().append(hourBucket(time)).append(" ").append(getResources().getString(R.string.hour_short2_ago_text)), " ", this, R.string.hour_back_text);
                } else if (hourBucket(time) < 13) {
                    string = MessageHelper.appendResourceString(new StringBuilder().append(hourBucket(time)).append(" ").append(getResources().getString(R.string.hour_short3_ago_text)), " ", this, R.string.hour_back_text);
                } else {
                    string = getResources().getString(R.string.day_ago_text);
                }
            }
        }
        return string;
    }
}
