package app.maps.internal;

import android.os.IInterface;

public interface UiSettingsApi extends IInterface {
    void setCompassEnabled(boolean enabled);

    void setZoomControlsEnabled(boolean zoomControlsEnabled);

    void setRotateGesturesEnabled(boolean rotateGesturesEnabled);
}
