package com.google.android.gms.maps;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

import app.maps.internal.CameraUpdateApi;
import rpc.RpcStub;

/**
 * Stand-in for the Google Play services camera-update factory (ICameraUpdateFactoryDelegate): a
 * camera update is a StandInCameraUpdateFactoryDelegate.Update wrapped in an ObjectWrapper, which
 * StandInGoogleMapDelegate applies to its camera.
 */
public final class StandInCameraUpdateFactoryDelegate extends RpcStub implements CameraUpdateApi {

    /** A camera update: the new camera for the current one. */
    public interface Update {
        CameraPosition apply(CameraPosition current);
    }

    public StandInCameraUpdateFactoryDelegate() {
        super("com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate");
    }

    @Override
    public IObjectWrapper newCameraPosition(CameraPosition cameraPosition) {
        return ObjectWrapper.wrap((Update) current -> cameraPosition);
    }

    @Override
    public IObjectWrapper newLatLngZoom(LatLng latLng, float zoom) {
        return ObjectWrapper.wrap((Update) current -> new CameraPosition(latLng, zoom, current.tilt, current.bearing));
    }

    @Override
    public IObjectWrapper zoomIn() {
        return ObjectWrapper.wrap((Update) current -> new CameraPosition(current.target, current.zoom + 1.0F, current.tilt, current.bearing));
    }

    @Override
    public IObjectWrapper zoomOut() {
        return ObjectWrapper.wrap((Update) current -> new CameraPosition(current.target, current.zoom - 1.0F, current.tilt, current.bearing));
    }
}
