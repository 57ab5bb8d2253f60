package com.google.android.gms.location;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.internal.ApiKey;
import com.google.android.gms.tasks.CancellationToken;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;

/**
 * Stand-in for the Google Play services fused location client (the served
 * LocationServices.getFusedLocationProviderClient gives a client whose tasks never complete without
 * Google Play services). It hands on to android.location.LocationManager's GPS provider: every GPS
 * fix reaches the LocationCallback as a LocationResult (or the LocationListener as a Location).
 */
@SuppressLint("MissingPermission")
public class StandInFusedLocationProviderClient implements FusedLocationProviderClient {
    private final LocationManager locationManager;
    private final Map<Object, android.location.LocationListener> registrations = new HashMap<>();

    public StandInFusedLocationProviderClient(Context context) {
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    @Override
    public ApiKey<Api.ApiOptions.NoOptions> getApiKey() {
        return ApiKey.getSharedApiKey(LocationServices.API, Api.ApiOptions.NO_OPTIONS, null);
    }

    private Task<Void> register(Object key, android.location.LocationListener listener, Looper looper) {
        removeRegistration(key);
        try {
            // The LocationRequest's interval, priority and distance are ignored: every GPS fix is
            // delivered with no minimum time or distance, where the fused client follows the
            // request.
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0L, 0.0F, listener,
                    looper != null ? looper : Looper.getMainLooper());
        } catch (RuntimeException e) {
            return Tasks.forException(e);
        }
        registrations.put(key, listener);
        return Tasks.forResult(null);
    }

    private Task<Void> removeRegistration(Object key) {
        android.location.LocationListener listener = registrations.remove(key);
        if (listener != null) {
            locationManager.removeUpdates(listener);
        }
        return Tasks.forResult(null);
    }

    private Task<Location> lastLocation() {
        try {
            return Tasks.forResult(locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER));
        } catch (RuntimeException e) {
            return Tasks.forException(e);
        }
    }

    @Override
    public Task<Void> requestLocationUpdates(LocationRequest request, LocationCallback callback, Looper looper) {
        return register(callback, location -> callback.onLocationResult(LocationResult.create(Collections.singletonList(location))), looper);
    }

    @Override
    public Task<Void> requestLocationUpdates(LocationRequest request, Executor executor, LocationCallback callback) {
        return register(callback, location -> executor.execute(
                () -> callback.onLocationResult(LocationResult.create(Collections.singletonList(location)))), null);
    }

    @Override
    public Task<Void> requestLocationUpdates(LocationRequest request, LocationListener listener, Looper looper) {
        return register(listener, listener::onLocationChanged, looper);
    }

    @Override
    public Task<Void> requestLocationUpdates(LocationRequest request, Executor executor, LocationListener listener) {
        return register(listener, location -> executor.execute(() -> listener.onLocationChanged(location)), null);
    }

    @Override
    public Task<Void> requestLocationUpdates(LocationRequest request, PendingIntent pendingIntent) {
        return Tasks.forException(new UnsupportedOperationException("PendingIntent updates are not supported by the stand-in"));
    }

    @Override
    public Task<Void> removeLocationUpdates(LocationCallback callback) {
        return removeRegistration(callback);
    }

    @Override
    public Task<Void> removeLocationUpdates(LocationListener listener) {
        return removeRegistration(listener);
    }

    @Override
    public Task<Void> removeLocationUpdates(PendingIntent pendingIntent) {
        // This reports success without removing anything, since PendingIntent updates are never
        // registered here.
        return Tasks.forResult(null);
    }

    @Override
    public Task<Location> getLastLocation() {
        return lastLocation();
    }

    @Override
    public Task<Location> getLastLocation(LastLocationRequest request) {
        return lastLocation();
    }

    /**
     * Both getCurrentLocation overloads return the last GPS fix, which may be old or null, and
     * ignore the token, where the fused client obtains a fresh fix.
     */
    @Override
    public Task<Location> getCurrentLocation(int priority, CancellationToken token) {
        return lastLocation();
    }

    @Override
    public Task<Location> getCurrentLocation(CurrentLocationRequest request, CancellationToken token) {
        return lastLocation();
    }

    @Override
    public Task<LocationAvailability> getLocationAvailability() {
        return Tasks.forException(new UnsupportedOperationException("not supported by the stand-in"));
    }

    /**
     * Nothing is batched here, so this just succeeds.
     */
    @Override
    public Task<Void> flushLocations() {
        return Tasks.forResult(null);
    }

    /**
     * The flag is ignored and success is reported, where the fused client switches mock mode on or
     * off.
     */
    @Override
    public Task<Void> setMockMode(boolean isMockMode) {
        return Tasks.forResult(null);
    }

    @Override
    public Task<Void> setMockLocation(Location location) {
        return Tasks.forException(new UnsupportedOperationException("not supported by the stand-in"));
    }
}
