package tat.example.ildar.seer;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.speech.tts.TextToSpeech;
import android.util.DisplayMetrics;
import android.view.Display;
import androidx.fragment.app.FragmentActivity;
import app.listeners.MainDialogClickListener;
import app.listeners.ViewOrAdsSetupRunnable;
import com.google.android.gms.maps.model.LatLng;
import java.util.Locale;
import java.util.Objects;
import location.LocationSettingsListener;
import x3.jr;
import x3.z80;

public class Main_Activity extends FragmentActivity implements k4.d_2 {

    public int markerId;
    public boolean isLocUpdate;
    public int markerStrelka;
    public LatLng currentLatLng;
    public j4.d_2 mLocationCallback;
    public boolean isTracking;
    public k4.a_2 map;
    public double[][] data;
    public boolean isBillingOk;
    public TextToSpeech speech;
    public m4.d_2 currentPolyline;
    public int resultCode;
    public androidx.activity.result.c_2<Intent> resultLauncher;
    public int resultCode2;
    public int extraCode1;
    public boolean isMarker;
    public int extraCode2;
    public int extraType;
    public String title;
    public m4.e_2 lastMarker;
    public int markerType;
    public boolean isProDialog;
    public float tilt = 0.0F;

    public class StateHolder {
        public z7.w_2 client = new z7.w_2();
    }

    /**
     * Speaks the marker title on the first call while extraType is 0 and switches extraType to 1;
     * later calls only play the sound step until extraType is set back to 0.
     */
    public final void announceMarker(int speedCamera, int cameraType, int ld, int vkyts, int kind) {
        if (extraType == 0) {
            extraType = 1;
            // A positive vkyts wins over cameraType, and a kind outside 1 to 3 leaves title
            // unchanged. Whenever no branch matches, title keeps the text from the previous call.
            if (vkyts > 0) {
                if (kind == 1) {
                    title = getResources().getString(R.string.marker_stac_mmkss_start);
                } else if (kind == 2) {
                    title = getResources().getString(R.string.marker_stac_mmkss_end);
                } else if (kind == 3) {
                    title = getResources().getString(R.string.marker_stac_mmkss_continuation);
                }
            } else if (cameraType == 10) {
                title = getResources().getString(R.string.marker_stac_svetofor);
            } else if (cameraType >= 1 && cameraType <= 19) {
                if (cameraType == 5) {
                    if (kind == 1) {
                        title = getResources().getString(R.string.marker_stac_mmkss_avtodor_start);
                    } else if (kind == 2) {
                        title = getResources().getString(R.string.marker_stac_mmkss_avtodor_end);
                    } else if (kind == 3) {
                        title = getResources().getString(R.string.marker_stac_mmkss_avtodor_continuation);
                    } else {
                        title = getResources().getString(R.string.marker_stac_mmkss_avtodor);
                    }
                } else if (cameraType == 9) {
                    title = getResources().getString(R.string.marker_stac_post);
                } else {
                    title = getResources().getString(R.string.marker_stac_camera);
                }
            } else if (cameraType == 30) {
                title = getResources().getString(R.string.marker_mobile_camera);
            } else if (cameraType == 40) {
                title = getResources().getString(R.string.marker_mobile_dps);
            } else if (cameraType == 45) {
                title = getResources().getString(R.string.marker_mobile_zona);
            }
            // A non-zero ld is appended after the title, e.g. "<title>. <speed> 60".
            if (ld != 0) {
                title = title + ". " + getResources().getString(R.string.speed) + " " + ld;
            }
            speech.setSpeechRate((float) 1.0);
            speech.setPitch((float) 1.0);
            // The check is a substring match on the text form of the whole engine list, so it
            // passes if the Google engine is installed anywhere in that list.
            if (!(speech.getEngines().toString().contains("com.google.android.tts"))) {
                 refreshMarkers2();
            }
            // QUEUE_ADD plays after anything already being spoken instead of cutting it off.
            speech.speak(title, TextToSpeech.QUEUE_ADD, null, "id1");
        } else if (extraType == 1) {
            playSoundStep(false, 3, speedCamera, ld);
        }
    }

    // Adaptive banner size from the screen width in dp, its height capped by 15% of the screen height
    public final q2.g_2 getMapSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        // Width in dp, truncated: 1080 px at density 2.625 gives 411.
        int dpWidth = (int) (outMetrics.widthPixels / outMetrics.density);
        q2.g_2 defaultSize = q2.g_2.i;
        Handler handler = z80.b;
        // Falls back to the activity context when no application context is available.
        Context context = getApplicationContext() != null ? getApplicationContext() : this;
        Resources r = context.getResources();
        DisplayMetrics metrics;
        int heightDps;
        if (r != null && (metrics = r.getDisplayMetrics()) != null && r.getConfiguration() != null) {
            heightDps = Math.round(metrics.heightPixels / metrics.density);
        } else {
            heightDps = -1;
        }
        q2.g_2 adSize;
        // Without display metrics the height cap can't be computed, so the fixed fallback size is
        // used.
        if (heightDps == -1) {
            adSize = q2.g_2.q;
        } else {
            // Cap is 15% of the screen height, never above 90: 843 dp tall gives round(126.45) =
            // 126, capped to 90.
            int maxHeight = Math.min(90, Math.round(heightDps * 0.15F));
            int bandHeight;
            // Wide screens scale the 728x90 ratio, narrow ones the 468x60 or 320x50 ratio, with
            // fixed heights 81 and 68 in between. E.g. 411 dp wide gives round(411 / 320 * 50) =
            // 64.
            if (dpWidth > 655) {
                bandHeight = Math.round(dpWidth / 728.0F * 90.0F);
            } else if (dpWidth > 632) {
                bandHeight = 81;
            } else if (dpWidth > 526) {
                bandHeight = Math.round(dpWidth / 468.0F * 60.0F);
            } else if (dpWidth > 432) {
                bandHeight = 68;
            } else {
                bandHeight = Math.round(dpWidth / 320.0F * 50.0F);
            }
            // The floor of 50 is applied last, so it wins when 15% of a short screen is under 50.
            adSize = new q2.g_2(dpWidth, Math.max(Math.min(bandHeight, maxHeight), 50));
        }
        adSize.d = true;
        return adSize;
    }

    /**
     * Compares only the language part of the default locale, so the region is ignored; "de"
     * matches in any country.
     */
    public final boolean isSupportedLanguage() {
        boolean sovm = false;
        String current = Locale.getDefault().getLanguage();
        if (current.equals("bg") || current.equals("ca") || current.equals("cs") || current.equals("de") || current.equals("el") || current.equals("es") || current.equals("eu") || current.equals("fr") || current.equals("gl") || current.equals("hr") || current.equals("lt") || current.equals("mk") || current.equals("ro") || current.equals("sk") || current.equals("sl") || current.equals("sr")) {
            sovm = true;
        }
        return sovm;
    }

    public final void requestLocation() {
        // Asks only when neither permission is granted; either fine or coarse location alone is
        // enough to go on.
        if (b0.a_2.a(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && b0.a_2.a(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // No request is started from an activity that is already finishing.
            if (!isFinishing()) {
                // The permission result arrives with request code 1.
                a0.a_2.c(Main_Activity.this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, 1);
            }
        } else {
            // isLocUpdate is cleared before the settings check starts.
            isLocUpdate = false;
            com.google.android.gms.common.api.a_2<com.google.android.gms.common.api.a_2.d_2.c_2> locationApi = j4.c_2.a;
            t4.g_2<j4.e_2> settingsTask = new j4.h_2(this).d(mLocationCallback);
            LocationSettingsListener settingsListener = new LocationSettingsListener(this);
            t4.z task = (t4.z) settingsTask;
            // Throws NullPointerException here if the settings task is null.
            Objects.requireNonNull(task);
            // Registers the listener on the task, bound to this activity's lifecycle
            t4.s_2 listener = new t4.s_2<>(t4.i_2.a, settingsListener);
            task.b.a(listener);
            t4.y_2.i(this).j(listener);
            task.x();
        }
    }

    /**
     * Unknown types return the default ic_dps_1h. stiel 1 picks the zoom variant; any other value
     * picks the normal one.
     */
    public final f.r_2 getMarkerIcon(int type, int stiel, int ld) {
        f.r_2 icon1 = jr.a(R.mipmap.ic_dps_1h);
        if ((type == 1) | (type == 3) | (type == 4) | (type == 6) | (type == 7) | (type == 8) | (type == 12) | (type == 13) | (type == 14) | (type == 16) | (type == 17) | (type == 18) | (type == 26)) {
            if (stiel == 1) {
                icon1 = jr.a(R.mipmap.ic_stac_zoom);
            } else {
                icon1 = jr.a(R.mipmap.ic_stac);
            }
        } else if (type == 2) {
            if (stiel == 1) {
                icon1 = jr.a(R.mipmap.ic_fake_zoom);
            } else {
                icon1 = jr.a(R.mipmap.ic_fake);
            }
        } else if (type == 5) {
            if (stiel == 1) {
                icon1 = jr.a(R.mipmap.ic_avtodoria_zoom);
            } else {
                icon1 = jr.a(R.mipmap.ic_avtodoria);
            }
        } else if (type == 9) {
            if (stiel == 1) {
                icon1 = jr.a(R.mipmap.ic_post_zoom);
            } else {
                icon1 = jr.a(R.mipmap.ic_post);
            }
        } else if (type == 10) {
            if (stiel == 1) {
                icon1 = jr.a(R.mipmap.ic_svetofor_zoom);
            } else {
                icon1 = jr.a(R.mipmap.ic_svetofor);
            }
        } else if (type == 11) {
            if (stiel == 1) {
                icon1 = jr.a(R.mipmap.ic_uragan_zoom);
            } else {
                icon1 = jr.a(R.mipmap.ic_uragan);
            }
        } else if (type == 25) {
            if (stiel == 1) {
                icon1 = jr.a(R.mipmap.ic_platon_zoom);
            } else {
                icon1 = jr.a(R.mipmap.ic_platon);
            }
        } else if (type == 29) {
            if (stiel == 1) {
                icon1 = jr.a(R.mipmap.ic_stc_vesi_zoom);
            } else {
                icon1 = jr.a(R.mipmap.ic_stc_vesi);
            }
        } else if (type == 30) {
            if (stiel == 1) {
                icon1 = jr.a(R.mipmap.ic_mobil_zoom);
            } else {
                icon1 = jr.a(R.mipmap.ic_mobil);
            }
        } else if (type == 40) {
            // Types 40 and 45 share icons picked by ld in steps of 60: 0 to 60 gives 0h, 61 to 120
            // gives 1h, 150 gives 2h, up to 360 for 5h. An ld above 360 keeps the default
            // ic_dps_1h, which is the non-zoom icon even when stiel is 1.
            if (stiel == 1) {
                if (ld <= 60) {
                    icon1 = jr.a(R.mipmap.ic_dps_zoom_0h);
                } else if (ld <= 120) {
                    icon1 = jr.a(R.mipmap.ic_dps_zoom_1h);
                } else if (ld <= 180) {
                    icon1 = jr.a(R.mipmap.ic_dps_zoom_2h);
                } else if (ld <= 240) {
                    icon1 = jr.a(R.mipmap.ic_dps_zoom_3h);
                } else if (ld <= 300) {
                    icon1 = jr.a(R.mipmap.ic_dps_zoom_4h);
                } else if (ld <= 360) {
                    icon1 = jr.a(R.mipmap.ic_dps_zoom_5h);
                }
            } else {
                if (ld <= 60) {
                    icon1 = jr.a(R.mipmap.ic_dps_0h);
                } else if (ld <= 120) {
                    icon1 = jr.a(R.mipmap.ic_dps_1h);
                } else if (ld <= 180) {
                    icon1 = jr.a(R.mipmap.ic_dps_2h);
                } else if (ld <= 240) {
                    icon1 = jr.a(R.mipmap.ic_dps_3h);
                } else if (ld <= 300) {
                    icon1 = jr.a(R.mipmap.ic_dps_4h);
                } else if (ld <= 360) {
                    icon1 = jr.a(R.mipmap.ic_dps_5h);
                }
            }
        } else if (type == 45) {
            if (stiel == 1) {
                if (ld <= 60) {
                    icon1 = jr.a(R.mipmap.ic_dps_zoom_0h);
                } else if (ld <= 120) {
                    icon1 = jr.a(R.mipmap.ic_dps_zoom_1h);
                } else if (ld <= 180) {
                    icon1 = jr.a(R.mipmap.ic_dps_zoom_2h);
                } else if (ld <= 240) {
                    icon1 = jr.a(R.mipmap.ic_dps_zoom_3h);
                } else if (ld <= 300) {
                    icon1 = jr.a(R.mipmap.ic_dps_zoom_4h);
                } else if (ld <= 360) {
                    icon1 = jr.a(R.mipmap.ic_dps_zoom_5h);
                }
            } else {
                if (ld <= 60) {
                    icon1 = jr.a(R.mipmap.ic_dps_0h);
                } else if (ld <= 120) {
                    icon1 = jr.a(R.mipmap.ic_dps_1h);
                } else if (ld <= 180) {
                    icon1 = jr.a(R.mipmap.ic_dps_2h);
                } else if (ld <= 240) {
                    icon1 = jr.a(R.mipmap.ic_dps_3h);
                } else if (ld <= 300) {
                    icon1 = jr.a(R.mipmap.ic_dps_4h);
                } else if (ld <= 360) {
                    icon1 = jr.a(R.mipmap.ic_dps_5h);
                }
            }
        } else if (type == 50) {
            if (stiel == 1) {
                icon1 = jr.a(R.mipmap.ic_dtp_zoom);
            } else {
                icon1 = jr.a(R.mipmap.ic_dtp);
            }
        } else if (type == 60) {
            if (stiel == 1) {
                icon1 = jr.a(R.mipmap.ic_vesi_zoom);
            } else {
                icon1 = jr.a(R.mipmap.ic_vesi);
            }
        } else if (type == 70) {
            if (stiel == 1) {
                icon1 = jr.a(R.mipmap.ic_remont_zoom);
            } else {
                icon1 = jr.a(R.mipmap.ic_remont);
            }
        } else if (type == 80) {
            if (stiel == 1) {
                icon1 = jr.a(R.mipmap.ic_txt_zoom);
            } else {
                icon1 = jr.a(R.mipmap.ic_txt);
            }
        }
        return icon1;
    }

    public final void handleLocationResult(int code) {
        // A dialog is not shown on an activity that is finishing, since its window can no longer
        // host one.
        if (!isFinishing()) {
            androidx.appcompat.app.b_2.a_2 builder = new androidx.appcompat.app.b_2.a_2(this);
            builder.e(R.string.standart_alert_title);
            builder.b(R.string.permission_gps);
            builder.d(R.string.ok_button_text, new MainDialogClickListener(this, code));
            Dialog dialog = builder.a();
            // Not cancelable, so the only way out is the OK button, which passes code to the
            // listener.
            dialog.setCancelable(false);
            dialog.show();
        }
    }

    /**
     * Does nothing unless a polyline is present. It removes the polyline and clears the reference,
     * so a second call is a no-op.
     */
    public final void finishMarker() {
        if (currentPolyline != null) {
            currentPolyline.a();
            currentPolyline = null;
            // isBillingOk acts as a one-shot flag: when set it skips the marker for this call and
            // is cleared. Otherwise a marker is placed at currentLatLng with markerId as its
            // title.
            if (!isBillingOk) {
                m4.e_2 polylineOptions = new m4.e_2();
                polylineOptions.r(currentLatLng);
                polylineOptions.u = String.valueOf(markerId);
                // Passing 2 as stiel always gives the non-zoom icon, and markerStrelka takes the
                // place of ld.
                polylineOptions.w = getMarkerIcon(markerType, 2, markerStrelka);
                lastMarker = polylineOptions;
                map.b(polylineOptions);
            } else {
                isBillingOk = false;
            }
        }
    }

    /**
     * Unknown types fall back to stac_icon. Types 40 and 45 share dps_icon. A new bitmap is
     * decoded on every call.
     */
    public final Bitmap getMarkerBitmap(int type) {
        Bitmap icon = BitmapFactory.decodeResource(this.getResources(), R.drawable.stac_icon);
        if ((type == 1) | (type == 3) | (type == 4) | (type == 6) | (type == 7) | (type == 8) | (type == 12) | (type == 13) | (type == 14) | (type == 16) | (type == 17) | (type == 18) | (type == 26)) {
                icon = BitmapFactory.decodeResource(this.getResources(), R.drawable.stac_icon);
        } else if (type == 2) {
            icon = BitmapFactory.decodeResource(this.getResources(), R.drawable.fake_icon);
        } else if (type == 5) {
            icon = BitmapFactory.decodeResource(this.getResources(), R.drawable.avtodoria_icon);
        } else if (type == 9) {
            icon = BitmapFactory.decodeResource(this.getResources(), R.drawable.post_icon);
        } else if (type == 10) {
            icon = BitmapFactory.decodeResource(this.getResources(), R.drawable.svetofor_icon);
        } else if (type == 11) {
            icon = BitmapFactory.decodeResource(this.getResources(), R.drawable.uragan_icon);
        } else if (type == 25) {
            icon = BitmapFactory.decodeResource(this.getResources(), R.drawable.platon_icon);
        } else if (type == 29) {
            icon = BitmapFactory.decodeResource(this.getResources(), R.drawable.stc_vesi_icon);
        } else if (type == 30) {
            icon = BitmapFactory.decodeResource(this.getResources(), R.drawable.mobil_icon);
        } else if (type == 40) {
            icon = BitmapFactory.decodeResource(this.getResources(), R.drawable.dps_icon);
        } else if (type == 45) {
            icon = BitmapFactory.decodeResource(this.getResources(), R.drawable.dps_icon);
        }  else if (type == 50) {
            icon = BitmapFactory.decodeResource(this.getResources(), R.drawable.dtp_icon);
        } else if (type == 60) {
            icon = BitmapFactory.decodeResource(this.getResources(), R.drawable.vesi_icon);
        } else if (type == 70) {
            icon = BitmapFactory.decodeResource(this.getResources(), R.drawable.remont_icon);
        } else if (type == 80) {
            icon = BitmapFactory.decodeResource(this.getResources(), R.drawable.txt_icon);
        }
        return icon;
    }

    /**
     * Posts the work to the UI thread, so this can be called from any thread.
     */
    public final void refreshOnUiThread() {
        runOnUiThread(new ViewOrAdsSetupRunnable(this, 1));
    }
}
