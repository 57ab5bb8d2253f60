package app.maps.internal;

import android.os.Bundle;
import android.os.IInterface;

import com.google.android.gms.maps.GoogleMapOptions;

import javax.annotation.Nullable;

import wrappers.AdIdResult;

public interface MapViewLifecycleApi extends IInterface {
    void onCreate(Bundle bundle);

    AdIdResult onCreateView(AdIdResult layoutInflater, AdIdResult viewGroup, Bundle bundle);

    void onDestroy();

    void onDestroyView();

    void onInflate(AdIdResult activity, @Nullable GoogleMapOptions googleMapOptions, Bundle bundle);

    void onLowMemory();

    void onPause();

    void onResume();

    void onSaveInstanceState(Bundle bundle);

    void onStart();

    void onStop();

    void getMapAsync(MapReadyCallback mapReadyCallback);
}
