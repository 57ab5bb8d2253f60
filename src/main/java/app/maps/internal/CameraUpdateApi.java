package app.maps.internal;

import android.os.IInterface;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

import wrappers.AdIdResult;

public interface CameraUpdateApi extends IInterface {
    AdIdResult newCameraPosition(CameraPosition cameraPosition);

    AdIdResult newLatLngZoom(LatLng latLng, float f);

    AdIdResult zoomIn();

    AdIdResult zoomOut();
}
