package app.maps.internal;

import android.os.IInterface;

import com.google.android.gms.maps.model.LatLng;

import mapmodel.VisibleRegion;
import wrappers.AdIdResult;

public interface ProjectionApi extends IInterface {
    VisibleRegion getVisibleRegion();

    AdIdResult toScreenLocation(LatLng latLng);

    LatLng fromScreenLocation(AdIdResult screenLocation);
}
