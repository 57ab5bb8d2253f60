package tat.example.ildar.seer;

import android.animation.ValueAnimator;
import android.graphics.Point;
import android.location.Location;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import app.listeners.ActivityRefreshRunnable;
import app.listeners.InitialSyncTask;
import app.listeners.MainActivityTask;
import app.listeners.ResponseParseTask;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import store.SettingsStore;
import x3.xg0;

/**
 * processLocation also acts as a tick: the overlay, panel-close and button-hide counters each
 * advance once per call.
 */
public class Main_Activity extends androidx.fragment.app.p_2 implements k4.d_2 {

    public Button modeButton;
    public Button layersButton;
    public boolean sectionActive;
    public double userLat;
    public boolean sectionRepeated;
    public double userLng;
    public boolean requestsStarted;
    public j4.a_2 locationClient;
    public int minCategory;
    public int excludedCategoryA;
    public j4.d_2 locationCallback;
    public boolean alertsEnabled;
    public int excludedCategoryB;
    public int excludedCategoryC;
    public boolean installedFromStore;
    public Location currentLocation;
    public Location lastLocation;
    public float cameraBearing;
    public k4.a_2 map;
    public float lastBearing;
    public boolean zoneActive;
    public MediaPlayer alertPlayer;
    public boolean zoneRepeated;
    public int notificationCode;
    public boolean notificationSent;

    //Массив камер: [1] = широта, [2] = долгота, [9] = отметка попадания в радиус 5 км
    public double[][] cameras;

    // камеры в радиусе 5 км. [0] = тип камеры, [1] = широта, [2] = долгота, [4] = ограничение скорости, [5] = направление камеры, [6] и [7] = дополнительные параметры
    public double[][] nearbyCameras;
    public com.android.billingclient.api.a_2 billingClient;
    public float savedZoom;
    public boolean refreshInProgress;
    public TextToSpeech speech;
    // [0] = расстояние до камеры, [1] = камера уже пройдена
    public int[][] cameraDistances;
    public boolean zoomRestorePending;
    public boolean isRouteComputed;
    public int speedWidthClass;
    public m4.d_2 currentMarker;
    public boolean isBillingError;
    public m4.d_2 endMarker;
    public boolean settingsLoaded;
    public boolean initialLoadStarted;
    public double zoneSpeedLimit;
    public boolean extendedAlertsEnabled;
    public boolean extendedAlertsAvailable;
    public int sectionState;
    public BottomSheetBehavior<View> bottomSheet;
    public int sheetState;
    public int zoneState;
    public boolean initialSyncStarted;
    public int cameraType;
    public boolean offsetCamera;
    public boolean refreshRequested;
    public int sectionKind;
    public boolean alertMatched;
    public int alertVariant;
    public boolean zoneEntered;
    public double alertCameraLat;
    public boolean alertCleared;
    public float minAlertSpeed;
    public double alertCameraLng;
    public TextView infoLabel;
    public boolean useMiles;
    public int messageCode;
    public TextView speedText;
    public String messageText;
    public boolean followDisabled;
    public TextView distanceText;
    public double refreshLat;
    public int hintCode;
    public TextView statusText;
    public double refreshLng;
    public int hintValue;
    public TextView unitText;
    public int savedMode;
    public boolean optionEnabled;
    public TextView detailText;
    public boolean modeApplied;
    public long lastRequestTime;
    public boolean overlayRequested;
    public boolean hasCameraData;
    public boolean overlayShown;
    public ImageView signImage;
    public boolean nearbyAvailable;
    public int overlayTicks;
    public int speedLimit;
    public boolean sheetClosePending;
    public int sheetCloseTicks;
    public Button locationButton;
    public String defaultServer;
    public String backupServer;
    public m4.a_2 alertCircle;
    public String americasServer;
    public boolean circleShown;
    public Button mapButton;
    public boolean signShown;
    public ValueAnimator markerAnimator;
    public int hideTicks;
    public Button cameraButton;
    public int shownSpeedLimit;
    public int shownCameraType;
    public Button hintButton;
    public final List<m4.d_2> markers = new ArrayList<>();
    public boolean isAutoCenter = true;
    public int followMode = 3;
    /**
     * Alert radius in metres: 250 by default, 500 or 1000 depending on the saved mode.
     */
    public int alertRadiusMeters = 250;
    /**
     * Direction window in degrees around the bearing, widened to ±65 while an alert is matched.
     */
    public float maxTilt = 25.0F;
    public float minTilt = -25.0F;
    public float cameraTilt = 0.0F;
    public float cameraZoom = 13.0F;//Приближение
    public int distanceSinceRefresh = 3801;
    public String primaryServer;
    public String secondaryServer;
    public String activeServer;
    public int targetMode;
    public int currentMode;
    public boolean externalPointReady;
    public String pendingTag;
    public boolean hideScheduled;
    public boolean menuUpdatePending;
    public boolean externalPointPending;

    public final void startWorkerThread() {
        if (isBillingError && isRouteComputed && installedFromStore) {

            new Thread(new ResponseParseTask(this, 0)).start();
        }
    }

    public final int normalizeDigits(int input) {
        // Values of 21 and above are reduced to their last digit, e.g. 23 becomes 3 and 30 becomes
        // 0. Values up to 20 pass through unchanged.
        return input >= 21 ? input % 10 : input;
    }

    public final void processLocation() {
        if (followDisabled) {
            locationButton.setBackgroundResource(R.drawable.location_disable);
            isAutoCenter = false;
        }
        if (externalPointPending) {
            isAutoCenter = false;
        }
        if (currentLocation != null) {
            // Each background task starts at most once, and only with a location fix, every flag
            // set, and the device online.
            if (!initialLoadStarted && settingsLoaded && isRouteComputed && isBillingError && installedFromStore && isOnline()) {
                new Thread(new MainActivityTask(this, 0)).start();
                initialLoadStarted = true;
            }
            if (!initialSyncStarted && settingsLoaded && isRouteComputed && isBillingError && installedFromStore && isOnline()) {
                new Thread(new InitialSyncTask(this, 1)).start();
                initialSyncStarted = true;
            }
            if (currentMode != targetMode) {
                if (targetMode == 1) {
                    switchToFirstMode();
                } else if (targetMode == 2) {
                    switchToSecondMode();
                } else if (targetMode == 3) {
                    switchToThirdMode();
                }
            }
            // The overlay appears from the second call after the request, since the counter must
            // already be above 0.
            if (overlayRequested) {
                if (overlayTicks > 0 && !overlayShown) {
                    showOverlay();
                }
                overlayTicks++;
            } else if (overlayShown) {
                hideOverlay();
            }
            // Applied once: mode 2 sets a 500 m alert radius and mode 3 sets 1000 m; otherwise the
            // radius stays 250 m.
            if (savedMode != 0 && !modeApplied) {
                modeApplied = true;
                if (savedMode == 2) {
                    modeButton.setBackgroundResource(R.drawable.rezhim_2);
                    alertRadiusMeters = 500;
                } else if (savedMode == 3) {
                    modeButton.setBackgroundResource(R.drawable.rezhim_3);
                    alertRadiusMeters = 1000;
                }
            }
            if (refreshRequested) {
                refreshRequested = false;
                new Thread(new ActivityRefreshRunnable(this, 0)).start();
            }
            if (zoomRestorePending && !followDisabled) {
                cameraZoom = savedZoom;
                zoomRestorePending = false;
            }
            // состояние 5 - панель скрыта
            if (sheetClosePending && bottomSheet.G == 5 && ++sheetCloseTicks > 9) {
                handleSheetHidden();
                sheetCloseTicks = 0;
                sheetClosePending = false;
            }
            if (hideScheduled) {
                // The buttons hide on the sixth call when counting from hideTicks 0.
                if (hideTicks >= 5) {
                    hideScheduled = false;
                    hideTicks = 0;
                    hintButton.setVisibility(View.GONE);
                    modeButton.setVisibility(View.GONE);
                }
                hideTicks++;
            }
            // Rounding to six decimals, about 0.1 m, e.g. 55.7963524 becomes 55.796352.
            userLat = Math.round(currentLocation.getLatitude() * 1E06) / 1E06;
            userLng = Math.round(currentLocation.getLongitude() * 1E06) / 1E06;
            cameraBearing = currentLocation.getBearing();
            // Converts m/s to km/h, or to mph using 1609 m per mile, e.g. 10 m/s gives 36 km/h or
            // 22 mph.
            int speed = !useMiles ? Math.round(currentLocation.getSpeed() * 3600.0F / 1000.0F)
                    : Math.round(currentLocation.getSpeed() * 3600.0F / 1609.0F);
            speedText.setText(String.valueOf(speed));
            // ширина поля скорости по количеству цифр
            if (speed < 10) {
                if (speedWidthClass != 1) {
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) speedText.getLayoutParams();
                    speedWidthClass = 1;
                    layoutParams.width = getResources().getDimensionPixelSize(R.dimen.text_view_width_1);
                    speedText.setGravity(Gravity.CENTER);
                    speedText.setLayoutParams(layoutParams);
                }
            } else if (speed < 100) {
                if (speedWidthClass != 10) {
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) speedText.getLayoutParams();
                    speedWidthClass = 10;
                    layoutParams.width = getResources().getDimensionPixelSize(R.dimen.text_view_width_10);
                    speedText.setGravity(Gravity.END);
                    speedText.setLayoutParams(layoutParams);
                }
            } else if (speedWidthClass != 100) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) speedText.getLayoutParams();
                speedWidthClass = 100;
                layoutParams.width = getResources().getDimensionPixelSize(R.dimen.text_view_width_100);
                speedText.setGravity(Gravity.END);
                speedText.setLayoutParams(layoutParams);
            }
            // на малой скорости направление движения ненадежно
            if (speed <= 5) {
                // At 5 or less the previous bearing is kept for both the map camera and the
                // direction check.
                cameraBearing = lastBearing;
            } else {
                lastBearing = cameraBearing;
            }
            refreshStatus();
            if (!requestsStarted && isOnline() && !isFinishing()) {
                requestsStarted = true;
                double longitude = userLng;
                // Longitudes from -140 to -34 use the Americas server first and the default server
                // as second choice. Everywhere else uses the default server first and the backup
                // server second.
                if (longitude >= -140.0 && longitude <= -34.0) {
                    primaryServer = americasServer;
                    secondaryServer = defaultServer;
                } else {
                    primaryServer = defaultServer;
                    secondaryServer = backupServer;
                }
                activeServer = primaryServer;
                statusText.setText("");
                InitialRequest.start(new InitialRequest());
                lastRequestTime = System.currentTimeMillis();
            }
            if (notificationCode != 0 && !notificationSent) {
                notificationSent = true;
                Main_Activity.NotificationRequest.start(new Main_Activity.NotificationRequest());
            }
            if (menuUpdatePending) {
                menuUpdatePending = false;
                updateMenu();
            }
            // повторные запросы раз в 5 минут
            if (System.currentTimeMillis() - lastRequestTime > 300000L && requestsStarted && !refreshInProgress) {
                lastRequestTime = System.currentTimeMillis();
                PositionRequest.start(new PositionRequest(), userLat, userLng);
                PositionReport.start(new PositionReport(), userLat, userLng);
            }
            cameraUpdate:
            {
                if (isAutoCenter) {
                    LatLng center;
                    LatLng lower;
                    double centerLat;
                    LatLng position;
                    try {
                        if (isFinishing() || map == null) {
                            break cameraUpdate;
                        }
                        if (followMode == 2) {
                            moveCamera(new LatLng(userLat, userLng), 0.0F, cameraZoom, cameraTilt);
                            break cameraUpdate;
                        }
                        // On the first fix with auto-centering, the camera centers on the raw
                        // location and the whole method returns. Camera checks, zones, sections
                        // and the external point are skipped for that call.
                        if (lastLocation == null) {
                            lastLocation = currentLocation;
                            moveCamera(new LatLng(lastLocation.getLatitude(), lastLocation.getLongitude()), cameraBearing, cameraZoom, cameraTilt);
                            return;
                        }
                        position = new LatLng(currentLocation.getLatitude(), currentLocation.getLongitude());
                        xg0 projection = map.d();
                        Point screenSize = projection.g(projection.e().u);
                        Point centerPoint = new Point(screenSize.x / 2, screenSize.y / 2);
                        // Integer division happens before the multiplication, e.g. a height of
                        // 1920 gives 1520, not 1536.
                        Point lowerPoint = new Point(screenSize.x / 2, screenSize.y / 100 * 80);
                        center = projection.d(centerPoint);
                        lower = projection.d(lowerPoint);
                        centerLat = center.t;
                    } catch (NullPointerException e) {
                        // A null anywhere in the projection lookup skips only the camera move; the
                        // rest of the method still runs.
                        break cameraUpdate;
                    }
                    try {
                        // камера смещается вперед по ходу движения
                        LatLng target = offsetPosition(position, screenDistance(centerLat, center.u, lower.t, lower.u), cameraBearing);
                        // The forward offset starts at 10 and stays on afterwards because
                        // offsetCamera is never reset here. Only before the first time the speed
                        // reaches 10 is the camera centered on the user.
                        if (speed >= 10) {
                            moveCamera(target, cameraBearing, cameraZoom, cameraTilt);
                            offsetCamera = true;
                        } else if (offsetCamera) {
                            moveCamera(target, cameraBearing, cameraZoom, cameraTilt);
                        } else {
                            moveCamera(new LatLng(userLat, userLng), cameraBearing, cameraZoom, cameraTilt);
                        }
                        lastLocation = currentLocation;
                    } catch (NullPointerException e) {}
                }
            }
            if (hasCameraData) {
                // distanceSinceRefresh starts at 3801, so the first call with camera data always
                // rebuilds the nearby list. After that the list is rebuilt only once the user is
                // more than 3800 m from the refresh point, which still leaves about 1200 m of the
                // 5 km capture radius ahead.
                if (distanceSinceRefresh > 3800) {
                    if (canRefreshCameras() && !refreshInProgress) {
                        refreshInProgress = true;
                        distanceSinceRefresh = 0;
                        nearbyAvailable = false;
                        refreshLat = userLat;
                        refreshLng = userLng;
                        int count = 0;
                        for (int i = 0; i < cameras.length; i++) {
                            double type = cameras[i][0];
                            // A camera is kept only if its type is below 50, is not 2, 25 or 29,
                            // and matches none of the three excluded categories. It must also be
                            // type 9 or above minCategory. Cameras that fail the filter keep
                            // whatever mark they already had in column 9.
                            if (type < 50.0 && type != 2.0 && type != 25.0 && type != 29.0
                                    && type != excludedCategoryA && type != excludedCategoryB && type != excludedCategoryC
                                    && (type == 9.0 | type > minCategory)) {
                                if (distanceMeters(userLat, userLng, cameras[i][1], cameras[i][2]) < 5000) {
                                    cameras[i][9] = 1.0;
                                    count++;
                                } else {
                                    cameras[i][9] = 0.0;
                                }
                            }
                        }
                        nearbyCameras = null;
                        // The first pass fixes the array sizes from count, so the second pass must
                        // find exactly the rows marked 1.0. Only columns 0 to 8 are copied; the
                        // column 9 mark stays in cameras.
                        nearbyCameras = new double[count][9];
                        cameraDistances = null;
                        cameraDistances = new int[count][2];
                        int index = 0;
                        for (int i = 0; i < cameras.length; i++) {
                            if (cameras[i][9] == 1.0) {
                                for (int j = 0; j < 9; j++) {
                                    nearbyCameras[index][j] = cameras[i][j];
                                }
                                index++;
                            }
                            // refreshInProgress is cleared only when the loop reaches the last row
                            // of cameras.
                            if (i == cameras.length - 1) {
                                refreshInProgress = false;
                            }
                        }
                        if (nearbyCameras.length != 0) {
                            nearbyAvailable = true;
                        }
                    }
                } else {
                    distanceSinceRefresh = distanceMeters(userLat, userLng, refreshLat, refreshLng);
                }
                if (nearbyAvailable) {
                    // nearest starts at the alert radius, so only cameras strictly closer than the
                    // radius can match. It ends as the distance of the closest matching camera.
                    double nearest = alertRadiusMeters;
                    for (int i = 0; i < nearbyCameras.length; i++) {
                        cameraDistances[i][0] = distanceMeters(userLat, userLng, nearbyCameras[i][1], nearbyCameras[i][2]);
                        int[][] distances = cameraDistances;
                        if (distances[i][0] < nearest) {
                            if (distances[i][1] == 0) {
                                double[] camera = nearbyCameras[i];
                                double direction = camera[5];
                                // направление 0 - камера срабатывает с любой стороны
                                if (direction == 0.0
                                        | (direction - cameraBearing <= maxTilt & direction - cameraBearing >= minTilt)) {
                                    // For type 5, a column 6 value of 1 or 3 always matches, and 2
                                    // matches only after the zone was entered. alertMatched is set
                                    // only here and cleared only when the alert ends, so once set,
                                    // later cameras skip this check.
                                    if (camera[0] == 5.0) {
                                        if (camera[6] == 1.0) {
                                            alertMatched = true;
                                        } else if (camera[6] == 2.0) {
                                            if (zoneEntered) {
                                                alertMatched = true;
                                            }
                                        } else if (camera[6] == 3.0) {
                                            alertMatched = true;
                                        }
                                    } else {
                                        alertMatched = true;
                                    }
                                    if (alertMatched) {
                                        // Widening the window keeps the alert while the heading
                                        // turns near the camera. Clearing the alert restores ±25.
                                        maxTilt = 65.0F;
                                        minTilt = -65.0F;
                                        nearest = distances[i][0];
                                        alertCameraLat = camera[1];
                                        alertCameraLng = camera[2];
                                        int type = (int) camera[0];
                                        cameraType = type;
                                        int kind = (int) camera[7];
                                        sectionKind = kind;
                                        int limit = speedLimit = (int) camera[4];
                                        alertVariant = (int) camera[6];
                                        // For kind 1, state 0 gives variant 1 and moves to state
                                        // 1, state 1 keeps giving variant 3, and state 2 gives
                                        // variant 2 and resets to 0. Kind 2 always gives variant 2
                                        // and resets.
                                        if (kind == 1) {
                                            int state = sectionState;
                                            if (state == 0) {
                                                alertVariant = 1;
                                                sectionState = 1;
                                            } else if (state == 1) {
                                                alertVariant = 3;
                                            } else if (state == 2) {
                                                alertVariant = 2;
                                                sectionState = 0;
                                            }
                                        } else if (kind == 2) {
                                            alertVariant = 2;
                                            sectionState = 0;
                                        }
                                        // A type 5 camera with variant 1 enters the zone and one
                                        // with variant 2 leaves it. Variant 3 outside a zone is
                                        // shown as variant 1.
                                        if (type == 5) {
                                            int variant = alertVariant;
                                            if (variant == 1) {
                                                zoneState = 1;
                                            } else if (variant == 2) {
                                                zoneState = 0;
                                            } else if (variant == 3 && zoneState == 0) {
                                                alertVariant = 1;
                                            }
                                        }
                                        // камера пройдена
                                        if (nearest <= 50.0) {
                                            // A camera passed within 50 m is flagged so it cannot
                                            // trigger again until the user is farther away than
                                            // the alert radius. Resetting nearest stops the passed
                                            // camera from holding the alert.
                                            distances[i][1] = 1;
                                            if (type == 5) {
                                                zoneSpeedLimit = limit;
                                                if (camera[6] != 1.0 && camera[6] != 3.0) {
                                                    if (camera[6] == 2.0) {
                                                        endZone();
                                                        zoneActive = false;
                                                        zoneEntered = false;
                                                    }
                                                } else {
                                                    // Entering a zone that is already active sets
                                                    // zoneRepeated, so repeatZone runs instead of
                                                    // updateZone.
                                                    if (zoneActive) {
                                                        zoneRepeated = true;
                                                    } else {
                                                        zoneActive = true;
                                                    }
                                                    zoneEntered = true;
                                                }
                                            }
                                            // Section kind 1 starts a section, or marks it
                                            // repeated if one is already active. Kind 2 ends it.
                                            if (sectionKind == 1) {
                                                if (sectionActive) {
                                                    sectionRepeated = true;
                                                } else {
                                                    sectionActive = true;
                                                }
                                            } else if (sectionKind == 2) {
                                                endSection();
                                                sectionActive = false;
                                            }
                                            nearest = alertRadiusMeters;
                                        }
                                    }
                                }
                            }
                        } else if (distances[i][1] == 1 && distances[i][0] > alertRadiusMeters) {
                            distances[i][1] = 0;
                        }
                    }
                    if (alertsEnabled) {
                        if (nearest < alertRadiusMeters) {
                            if (!circleShown) {
                                circleShown = true;
                                showAlertCircle(new LatLng(alertCameraLat, alertCameraLng));
                            }
                            alertCleared = false;
                            if (!useMiles) {
                                distanceText.setText(String.valueOf(Math.round(nearest)));
                                unitText.setText(getResources().getString(R.string.metr));
                            } else {
                                // One yard is 0.9144 m, so metres times 10000 / 9144 gives yards,
                                // e.g. 250 m shows as 273.
                                distanceText.setText(String.valueOf(Math.round(nearest * 10000.0 / 9144.0)));
                                unitText.setText(getResources().getString(R.string.yard));
                            }
                            updateSpeedColor(speed, speedLimit, speedText);
                            if (speed >= minAlertSpeed) {
                                if (extendedAlertsAvailable & extendedAlertsEnabled) {
                                    showExtendedWarning(speed, cameraType, speedLimit, sectionKind, alertVariant);
                                } else {
                                    showSpeedWarning(true, 1, speed, speedLimit);
                                }
                            }
                            // The sign is redrawn only when the limit or the camera type changes.
                            if (signShown && (speedLimit != shownSpeedLimit | cameraType != shownCameraType)) {
                                signShown = false;
                            }
                            if (!signShown) {
                                // The en_US locale gets the US-style limit sign.
                                if (Locale.getDefault().toString().equals("en_US")) {
                                    showSpeedLimitSignUs(speedLimit);
                                } else {
                                    showSpeedLimitSign(speedLimit);
                                }
                                if (cameraType == 10) {
                                    signImage.setImageResource(R.drawable.sign_redlight);
                                } else {
                                    signImage.setImageResource(R.drawable.empty);
                                }
                                signShown = true;
                                shownSpeedLimit = speedLimit;
                                shownCameraType = cameraType;
                            }
                        } else if (!alertCleared) {
                            m4.a_2 circle = alertCircle;
                            if (circle != null) {
                                circle.a();
                                alertCircle = null;
                                circleShown = false;
                            }
                            ValueAnimator animator = markerAnimator;
                            if (animator != null) {
                                animator.cancel();
                                markerAnimator = null;
                            }
                            maxTilt = 25.0F;
                            minTilt = -25.0F;
                            alertMatched = false;
                            alertCleared = true;
                            distanceText.setText("");
                            unitText.setText("");
                            if (signShown) {
                                if (Locale.getDefault().toString().equals("en_US")) {
                                    showSpeedLimitSignUs(0);
                                } else {
                                    showSpeedLimitSign(0);
                                }
                                signImage.setImageResource(R.drawable.empty);
                                signShown = false;
                                shownSpeedLimit = 0;
                                shownCameraType = 0;
                            }
                            if (messageCode != 0) {
                                messageCode = 0;
                                messageText = "";
                            }
                            if (hintCode != 0) {
                                hintCode = 0;
                                hintValue = 0;
                            }
                            resetSpeedColor(speedText);
                        }
                    }
                }
            }
            if (zoneActive) {
                if (zoneRepeated) {
                    repeatZone();
                } else {
                    updateZone();
                }
            }
            if (sectionActive) {
                if (sectionRepeated) {
                    repeatSection();
                } else {
                    updateSection();
                }
            }
        }
        // Runs even without a location fix. While it is pending, auto-centering was switched off
        // above, so the map does not move away from the point.
        if (externalPointPending && externalPointReady) {
            externalPointPending = false;
            openExternalPoint();
        }
    }

    /**
     * Flat-earth approximation of the distance between two points, good enough at the 5 km scale
     * used here. A latitude degree counts as 111.134 km, and a longitude degree as 111.319 km
     * scaled by the cosine of the mean latitude. The result is kilometres times 1000, rounded to
     * whole metres, e.g. a 0.001 degree latitude difference gives 111 m.
     */
    public final int distanceMeters(double lat1, double lon1, double lat2, double lon2) {
        // расстояние в метрах, округленное до целого
        double latPart = Math.pow((lat1 - lat2) * 111.134, 2.0);
        return (int) Math.round(Math.sqrt(Math.pow(Math.cos(Math.toRadians((lat1 + lat2) / 2.0)) * ((lon1 - lon2) * 111.319), 2.0) + latPart) * 1000.0);
    }

    public ValueAnimator createPulseAnimator(ValueAnimator.AnimatorUpdateListener listener) {

        // The rounded value of map.c().u sets STEP to 20 minus that value, or to 1 when it is
        // exactly 20. The end value is 5 doubled STEP times, e.g. 13 gives STEP 7 and 5 * 128 =
        // 640. Values above 20 make STEP negative, so the end value stays 5.
        final int STEP = Math.round(map.c().u) != 20 ? 20 - Math.round(map.c().u) : 1;

        int circleSpeed = 5;
        // при приближении пульсация маленькая, при отдалении пульсация большая
        for (int i = 0; i < STEP; i++) {
            circleSpeed = circleSpeed * 2;
        }

        // Создаем аниматор
        ValueAnimator animator = ValueAnimator.ofFloat(0, circleSpeed)  ;

        // One-second cycle that restarts forever; the owner must cancel it, as the alert clearing
        // does.
        animator.setDuration(  1000 );

        animator.addUpdateListener(listener);

        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.RESTART);
        animator.start();

        return animator;
    }

    public final Uri buildShareUri(String id, String lat, String lng) {
        String baseUrl = "https://play.google.com/store/apps/details?id=tat.example.sample.seer&amp;referrer=utm_source%3Dshare_marker";

        // Добавляем параметры идентификатора, широты и долготы
        String queryParams = "&posid=" + id + "&poslat=" + lat + "&poslon=" + lng;

        Uri deepLink = Uri.parse(baseUrl + queryParams);

        i6.a_2.c_2 builder =
                i6.b_2.c()
                        .a();

        builder.c(deepLink);
        builder.b("https://links.example/");

        // Укажите параметры приложения для Android
        Bundle androidParameters = new Bundle();
        androidParameters.putString("apn", "tat.example.sample.seer");
        i6.a_2.b_2 androidParamsBuilder = new i6.a_2.b_2(androidParameters, null);
        builder.b.putAll(androidParamsBuilder.a);

        // Генерируем ссылку
        return builder.a().a();
    }

    public class StateHolder{
        public SettingsStore client;

        public StateHolder() {
            client = new SettingsStore();
        }
    }


}
