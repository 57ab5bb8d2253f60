package com.google.android.gms.maps;

import android.content.Context;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;

/**
 * Stand-in for MapsInitializer.initialize(Context, Renderer, OnMapsSdkInitializedCallback) of
 * play-services-maps 18 (the served 17.0.0 MapsInitializer has only initialize(Context), which needs
 * Google Play services). Initialises the camera-update and bitmap-descriptor factories with the
 * in-memory maps side, then tells the callback the renderer.
 */
public final class StandInMapsInitializer {

    public enum Renderer {
        LEGACY,
        LATEST
    }

    private static boolean initialized;

    private StandInMapsInitializer() {
    }

    public static synchronized int initialize(Context context, Renderer preferredRenderer,
                                              OnMapsSdkInitializedCallback callback) {
        initialize(context);
        if (callback != null) {
            callback.onMapsSdkInitialized(preferredRenderer == Renderer.LATEST ? Renderer.LATEST : Renderer.LEGACY);
        }
        return ConnectionResult.SUCCESS;
    }

    public static synchronized int initialize(Context context) {
        if (!initialized) {
            mapwrapper.CameraUpdateFactory.init(new StandInCameraUpdateFactoryDelegate());
            BitmapDescriptorFactory.zza(new StandInBitmapDescriptorFactoryDelegate());
            initialized = true;
        }
        return ConnectionResult.SUCCESS;
    }
}
