/*
 * Interface through which a map view's lifecycle events are forwarded to the remote map delegate,
 * plus getMapAsync for requesting the map. Unlike the other interfaces here, none of its methods
 * declare RemoteException.
 */
package app.maps.internal;

import android.os.Bundle;
import android.os.IInterface;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.maps.GoogleMapOptions;

import javax.annotation.Nullable;

public interface MapViewLifecycleApi extends IInterface {
    void onCreate(Bundle bundle);

    IObjectWrapper onCreateView(IObjectWrapper layoutInflater, IObjectWrapper viewGroup, Bundle bundle);

    void onDestroy();

    void onDestroyView();

    void onInflate(IObjectWrapper activity, @Nullable GoogleMapOptions googleMapOptions, Bundle bundle);

    void onLowMemory();

    void onPause();

    void onResume();

    void onSaveInstanceState(Bundle bundle);

    void onStart();

    void onStop();

    void getMapAsync(MapReadyCallback mapReadyCallback);
}
