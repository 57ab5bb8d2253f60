/*
 * Holds the whole map in this object's fields and lists and draws nothing. Markers, polylines and
 * circles get string ids from one counter they all share. Markers and polylines remove themselves
 * from the list they were added to. Camera updates are clamped to zoom 2–21 before they are
 * stored. Every listener call goes through one helper, which writes the interface token, transacts
 * and turns a RemoteException into a RuntimeRemoteException.
 */
package com.google.android.gms.maps;

import android.graphics.Point;
import android.os.Handler;
import android.os.IInterface;
import android.os.Looper;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.gms.maps.model.RuntimeRemoteException;
import com.google.android.gms.maps.model.VisibleRegion;

import java.util.ArrayList;
import java.util.List;

import app.maps.internal.CameraIdleListener;
import app.maps.internal.CameraMoveStartedListener;
import app.maps.internal.CancelableCallback;
import app.maps.internal.GoogleMapApi;
import app.maps.internal.MapClickListener;
import app.maps.internal.MapLongClickListener;
import app.maps.internal.MarkerClickListener;
import app.maps.internal.ProjectionApi;
import app.maps.internal.UiSettingsApi;
import mapmodel.Marker;
import rpc.CircleDelegate;
import rpc.MarkerDelegate;
import rpc.ParcelUtil;
import rpc.RpcStub;
import rpc.ShapeDelegate;
import rpc.ShapeDelegateStub;

/**
 * Stand-in for the Google Play services map (IGoogleMapDelegate): an in-memory map that keeps the
 * camera, markers, circles, polylines, map type, style, flags and the listeners it was given, and
 * calls those listeners through Binder.transact as the service does. Programmatic camera moves are
 * reported on the main looper (move started with reason 3, then idle); animateCamera then calls
 * the callback's onFinish. Tests drive it with clickMarker, clickMap, longClickMap and dragCamera.
 */
public final class StandInGoogleMapDelegate extends RpcStub implements GoogleMapApi {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final StandInMapFragment fragment;
    private final StandInUiSettings uiSettings = new StandInUiSettings();
    private final List<StandInMarker> markers = new ArrayList<>();
    private final List<StandInCircle> circles = new ArrayList<>();
    private final List<StandInMarker> polylines = new ArrayList<>();
    private CameraPosition camera = new CameraPosition(new LatLng(0.0, 0.0), 2.0F, 0.0F, 0.0F);
    private int mapType = GoogleMap.MAP_TYPE_NORMAL;
    private MapStyleOptions mapStyle;
    private boolean trafficEnabled;
    private boolean buildingsEnabled = true;
    private boolean myLocationEnabled;
    private int nextId;
    private MapClickListener mapClickListener;
    private MapLongClickListener mapLongClickListener;
    private MarkerClickListener markerClickListener;
    private CameraMoveStartedListener cameraMoveStartedListener;
    private CameraIdleListener cameraIdleListener;

    public StandInGoogleMapDelegate(StandInMapFragment fragment) {
        super("com.google.android.gms.maps.internal.IGoogleMapDelegate");
        this.fragment = fragment;
    }

    /** Writes the arguments of one listener call. */
    private interface Args {
        void write(Parcel data);
    }

    /** Calls a listener of the app through its binder, as the service does; returns the reply. */
    private static Parcel call(IInterface listener, String descriptor, int code, Args args) {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(descriptor);
            args.write(data);
            listener.asBinder().transact(code, data, reply, 0);
            reply.readException();
            return reply;
        } catch (RemoteException e) {
            reply.recycle();
            throw new RuntimeRemoteException(e);
        } finally {
            data.recycle();
        }
    }

    /** IOnMapReadyCallback.onMapReady(this). */
    void deliverMapReady(IInterface mapReadyCallback) {
        call(mapReadyCallback, "com.google.android.gms.maps.internal.IOnMapReadyCallback", 1,
                data -> data.writeStrongBinder(asBinder())).recycle();
    }

    // ---- for tests: what the user does on the map ----

    /** A tap on the marker: IOnMarkerClickListener.onMarkerClick; returns whether the app consumed it. */
    public boolean clickMarker(Marker marker) {
        return clickMarker((StandInMarker) marker.delegate);
    }

    public boolean clickMarker(StandInMarker marker) {
        if (markerClickListener == null) {
            return false;
        }
        Parcel reply = call(markerClickListener, "com.google.android.gms.maps.internal.IOnMarkerClickListener", 1,
                data -> data.writeStrongBinder(marker.asBinder()));
        // Only the listener's answer is returned. When it is false nothing more happens here,
        // whereas the real map then moves the camera to the marker and shows its info window.
        boolean consumed = reply.readInt() != 0;
        reply.recycle();
        return consumed;
    }

    /** A tap on the map away from markers: IOnMapClickListener.onMapClick. */
    public void clickMap(LatLng point) {
        if (mapClickListener != null) {
            call(mapClickListener, "com.google.android.gms.maps.internal.IOnMapClickListener", 1,
                    data -> ParcelUtil.writeParcelable(data, point)).recycle();
        }
    }

    /** A long press on the map: IOnMapLongClickListener.onMapLongClick. */
    public void longClickMap(LatLng point) {
        if (mapLongClickListener != null) {
            call(mapLongClickListener, "com.google.android.gms.maps.internal.IOnMapLongClickListener", 1,
                    data -> ParcelUtil.writeParcelable(data, point)).recycle();
        }
    }

    /**
     * The user drags the map: move started (reason 1) while the camera is still where it was, then
     * the camera moves to target, then idle.
     */
    public void dragCamera(LatLng target) {
        notifyMoveStarted(GoogleMap.OnCameraMoveStartedListener.REASON_GESTURE);
        camera = new CameraPosition(target, camera.zoom, camera.tilt, camera.bearing);
        notifyIdle();
    }

    private void notifyMoveStarted(int reason) {
        if (cameraMoveStartedListener != null) {
            call(cameraMoveStartedListener, "com.google.android.gms.maps.internal.IOnCameraMoveStartedListener", 1,
                    data -> data.writeInt(reason)).recycle();
        }
    }

    private void notifyIdle() {
        if (cameraIdleListener != null) {
            call(cameraIdleListener, "com.google.android.gms.maps.internal.IOnCameraIdleListener", 1, data -> {
            }).recycle();
        }
    }

    // ---- for tests: what the map holds ----

    public List<StandInMarker> getMarkers() {
        return new ArrayList<>(markers);
    }

    public List<StandInCircle> getCircles() {
        return new ArrayList<>(circles);
    }

    public int getMapType() {
        return mapType;
    }

    public MapStyleOptions getMapStyle() {
        return mapStyle;
    }

    public boolean isTrafficEnabled() {
        return trafficEnabled;
    }

    public boolean isBuildingsEnabled() {
        return buildingsEnabled;
    }

    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    public StandInUiSettings getStandInUiSettings() {
        return uiSettings;
    }

    public boolean hasMarkerClickListener() {
        return markerClickListener != null;
    }

    public boolean hasMapClickListener() {
        return mapClickListener != null;
    }

    public boolean hasMapLongClickListener() {
        return mapLongClickListener != null;
    }

    public boolean hasCameraMoveStartedListener() {
        return cameraMoveStartedListener != null;
    }

    // ---- IGoogleMapDelegate ----

    private CameraPosition apply(IObjectWrapper cameraUpdate) {
        CameraPosition next = ((StandInCameraUpdateFactoryDelegate.Update) ObjectWrapper.unwrap(cameraUpdate)).apply(camera);
        float zoom = Math.max(2.0F, Math.min(21.0F, next.zoom));
        return new CameraPosition(next.target, zoom, next.tilt, next.bearing);
    }

    @Override
    public CameraPosition getCameraPosition() {
        return camera;
    }

    @Override
    public void moveCamera(IObjectWrapper cameraUpdate) {
        camera = apply(cameraUpdate);
        handler.post(() -> {
            notifyMoveStarted(GoogleMap.OnCameraMoveStartedListener.REASON_DEVELOPER_ANIMATION);
            notifyIdle();
        });
    }

    @Override
    public void animateCamera(IObjectWrapper cameraUpdate, CancelableCallback cancelableCallback) {
        CameraPosition next = apply(cameraUpdate);
        handler.post(() -> {
            notifyMoveStarted(GoogleMap.OnCameraMoveStartedListener.REASON_DEVELOPER_ANIMATION);
            // The camera jumps to the target in one step inside the posted task, while the real
            // map moves it over the length of the animation.
            camera = next;
            if (cancelableCallback != null) {
                call(cancelableCallback, "com.google.android.gms.maps.internal.ICancelableCallback", 1, data -> {
                }).recycle();
            }
            notifyIdle();
        });
    }

    @Override
    public MarkerDelegate addMarker(MarkerOptions markerOptions) {
        StandInMarker marker = new StandInMarker("m" + nextId++, markers, markerOptions,
                markerOptions.getPosition(), markerOptions.getTitle(), markerOptions.getRotation());
        markers.add(marker);
        return marker;
    }

    @Override
    public ShapeDelegate addPolyline(PolylineOptions polylineOptions) {
        StandInMarker polyline = new StandInMarker("pl" + nextId++, polylines, polylineOptions, null, null, 0.0F);
        polylines.add(polyline);
        return polyline;
    }

    @Override
    public CircleDelegate addCircle(CircleOptions circleOptions) {
        StandInCircle circle = new StandInCircle("c" + nextId++, circleOptions);
        circles.add(circle);
        return circle;
    }

    @Override
    public void clear() {
        markers.clear();
        circles.clear();
        polylines.clear();
    }

    @Override
    public void setMapType(int mapType) {
        this.mapType = mapType;
    }

    @Override
    public boolean setMapStyle(MapStyleOptions mapStyleOptions) {
        mapStyle = mapStyleOptions;
        // Every style is accepted here; the real setMapStyle returns false when it finds problems
        // in the style.
        return true;
    }

    @Override
    public void setTrafficEnabled(boolean enabled) {
        trafficEnabled = enabled;
    }

    @Override
    public void setBuildingsEnabled(boolean enabled) {
        buildingsEnabled = enabled;
    }

    @Override
    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    @Override
    public UiSettingsApi getUiSettings() {
        return uiSettings;
    }

    @Override
    public ProjectionApi getProjection() {
        int width = 0;
        int height = 0;
        if (fragment.getView() != null) {
            width = fragment.getView().getWidth();
            height = fragment.getView().getHeight();
        }
        if (width <= 0 || height <= 0) {
            width = fragment.getResources().getDisplayMetrics().widthPixels;
            height = fragment.getResources().getDisplayMetrics().heightPixels;
        }
        return new StandInProjection(camera, width, height, fragment.getResources().getDisplayMetrics().density);
    }

    @Override
    public void setOnMapClickListener(MapClickListener listener) {
        mapClickListener = listener;
    }

    @Override
    public void setOnMapLongClickListener(MapLongClickListener listener) {
        mapLongClickListener = listener;
    }

    @Override
    public void setOnMarkerClickListener(MarkerClickListener listener) {
        markerClickListener = listener;
    }

    @Override
    public void setOnCameraMoveStartedListener(CameraMoveStartedListener listener) {
        cameraMoveStartedListener = listener;
    }

    @Override
    public void setOnCameraIdleListener(CameraIdleListener listener) {
        cameraIdleListener = listener;
    }

    /** A marker (or polyline) on the in-memory map. */
    public static final class StandInMarker extends ShapeDelegateStub {
        private final String id;
        private final List<StandInMarker> owner;
        private final Object options;
        private LatLng position;
        private String title;
        private float rotation;

        StandInMarker(String id, List<StandInMarker> owner, Object options, LatLng position, String title, float rotation) {
            this.id = id;
            this.owner = owner;
            this.options = options;
            this.position = position;
            this.title = title;
            this.rotation = rotation;
        }

        /** The MarkerOptions (or PolylineOptions) it was added with. */
        public Object getOptions() {
            return options;
        }

        public float getRotation() {
            return rotation;
        }

        public boolean isRemoved() {
            return !owner.contains(this);
        }

        @Override
        public void remove() {
            owner.remove(this);
        }

        @Override
        public String getId() {
            return id;
        }

        @Override
        public void setPosition(LatLng latLng) {
            position = latLng;
        }

        @Override
        public LatLng getPosition() {
            return position;
        }

        @Override
        public String getTitle() {
            return title;
        }

        @Override
        public boolean equalsRemote(ShapeDelegate other) {
            return other == this;
        }

        @Override
        public int hashCodeRemote() {
            return id.hashCode();
        }

        @Override
        public void setRotation(float rotation) {
            this.rotation = rotation;
        }
    }

    /** A circle on the in-memory map. */
    public final class StandInCircle extends RpcStub implements CircleDelegate {
        private final String id;
        private final CircleOptions options;
        private LatLng center;
        private double radius;

        StandInCircle(String id, CircleOptions options) {
            super("com.google.android.gms.maps.model.internal.ICircleDelegate");
            this.id = id;
            this.options = options;
            this.center = options.getCenter();
            this.radius = options.getRadius();
        }

        public String getId() {
            return id;
        }

        public CircleOptions getOptions() {
            return options;
        }

        public LatLng getCenter() {
            return center;
        }

        public double getRadius() {
            return radius;
        }

        @Override
        public void remove() {
            circles.remove(this);
        }

        @Override
        public void setCenter(LatLng center) {
            this.center = center;
        }

        @Override
        public void setRadius(double radius) {
            this.radius = radius;
        }
    }

    /** The map's UI settings (IUiSettingsDelegate). */
    public static final class StandInUiSettings extends RpcStub implements UiSettingsApi {
        private boolean compassEnabled = true;
        private boolean zoomControlsEnabled;
        private boolean rotateGesturesEnabled = true;

        StandInUiSettings() {
            super("com.google.android.gms.maps.internal.IUiSettingsDelegate");
        }

        public boolean isCompassEnabled() {
            return compassEnabled;
        }

        public boolean isZoomControlsEnabled() {
            return zoomControlsEnabled;
        }

        public boolean isRotateGesturesEnabled() {
            return rotateGesturesEnabled;
        }

        @Override
        public void setCompassEnabled(boolean enabled) {
            compassEnabled = enabled;
        }

        @Override
        public void setZoomControlsEnabled(boolean enabled) {
            zoomControlsEnabled = enabled;
        }

        @Override
        public void setRotateGesturesEnabled(boolean enabled) {
            rotateGesturesEnabled = enabled;
        }
    }

    /**
     * The projection (IProjectionDelegate) of a camera on a view of width x height pixels: Web
     * Mercator at 256 dp per tile, centred on the camera target, north up (bearing and tilt ignored).
     */
    public static final class StandInProjection extends RpcStub implements ProjectionApi {
        private final double centerX;
        private final double centerY;
        private final double worldSize;
        private final int width;
        private final int height;

        StandInProjection(CameraPosition camera, int width, int height, float density) {
            super("com.google.android.gms.maps.internal.IProjectionDelegate");
            this.width = width;
            this.height = height;
            this.worldSize = 256.0 * density * Math.pow(2.0, camera.zoom);
            this.centerX = worldX(camera.target.longitude);
            this.centerY = worldY(camera.target.latitude);
        }

        private double worldX(double longitude) {
            return (longitude + 180.0) / 360.0 * worldSize;
        }

        private double worldY(double latitude) {
            double sin = Math.sin(Math.toRadians(latitude));
            return (0.5 - Math.log((1.0 + sin) / (1.0 - sin)) / (4.0 * Math.PI)) * worldSize;
        }

        private LatLng fromPoint(double x, double y) {
            double wx = centerX + x - width / 2.0;
            double wy = centerY + y - height / 2.0;
            double longitude = wx / worldSize * 360.0 - 180.0;
            double n = Math.PI - 2.0 * Math.PI * wy / worldSize;
            double latitude = Math.toDegrees(Math.atan(Math.sinh(n)));
            return new LatLng(latitude, longitude);
        }

        @Override
        public VisibleRegion getVisibleRegion() {
            LatLng nearLeft = fromPoint(0, height);
            LatLng nearRight = fromPoint(width, height);
            LatLng farLeft = fromPoint(0, 0);
            LatLng farRight = fromPoint(width, 0);
            return new VisibleRegion(nearLeft, nearRight, farLeft, farRight, new LatLngBounds(nearLeft, farRight));
        }

        @Override
        public IObjectWrapper toScreenLocation(LatLng latLng) {
            long x = Math.round(worldX(latLng.longitude) - centerX + width / 2.0);
            long y = Math.round(worldY(latLng.latitude) - centerY + height / 2.0);
            return ObjectWrapper.wrap(new Point((int) x, (int) y));
        }

        @Override
        public LatLng fromScreenLocation(IObjectWrapper screenLocation) {
            Point point = (Point) ObjectWrapper.unwrap(screenLocation);
            return fromPoint(point.x, point.y);
        }
    }
}
