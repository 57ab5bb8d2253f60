/*
 * Grows or shrinks a map circle frame by frame from a ValueAnimator. On the first frame
 * activeRoute holds no circle, so one is added at center with the current radius and stored there.
 * Later frames change only its radius through the circle's delegate.
 */
package app.listeners;

import android.animation.ValueAnimator;
import android.graphics.Color;
import android.os.RemoteException;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.RuntimeRemoteException;

import tat.example.ildar.seer.Main_Activity;

/**
 * Receives updates to radius of a circle, resulting in a circle animation.
 */
public final class CircleAnimationUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final Main_Activity activity;
    public final LatLng center;

    public CircleAnimationUpdateListener(Main_Activity activity, LatLng center) {
        this.activity = activity;
        this.center = center;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        mapmodel.Circle circle = activity.activeRoute;
        if (circle != null) {
            // The animated value must be a Float, as produced by ValueAnimator.ofFloat, or this
            // cast throws ClassCastException.
            double radius = ((Float) animation.getAnimatedValue()).floatValue();
            try {
                circle.delegate.setRadius(radius);
            } catch (RemoteException e) {
                // The map delegate's checked RemoteException is rethrown unchecked, so a failed
                // update ends this frame's callback with an exception.
                throw new RuntimeRemoteException(e);
            }
        } else {
            mapwrapper.GoogleMap map = activity.map;
            CircleOptions circleOptions = new CircleOptions();
            Preconditions.checkNotNull(center, "center must not be null.");
            circleOptions.center(center);
            circleOptions.radius(((Float) animation.getAnimatedValue()).floatValue());
            // Stroke and fill share the same colour at alpha 100 of 255, so both are partly
            // transparent.
            circleOptions.strokeColor(Color.argb(100, 253, 7, 7));
            circleOptions.strokeWidth(5.0F);
            circleOptions.fillColor(Color.argb(100, 253, 7, 7));
            activity.activeRoute = map.addCircle(circleOptions);
        }
    }
}
