package com.google.android.gms.maps;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import mapwrapper.MapReadyHolder;
import mapwrapper.OnMapReadyCallback;

/**
 * Stand-in for SupportMapFragment with the Google Play services map behind it (the served
 * SupportMapFragment never calls back without Google Play services). Its view is a plain
 * FrameLayout; getMapAsync hands the callback the map over an in-memory StandInGoogleMapDelegate,
 * on the main looper, through MapReadyHolder (Binder.transact into MapReadyCallbackStub).
 * The layout holds it under R.id.map:
 * {@code <fragment android:id="@+id/map" android:name="com.google.android.gms.maps.StandInMapFragment" .../>}
 */
public class StandInMapFragment extends Fragment {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private StandInGoogleMapDelegate mapDelegate;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StandInMapsInitializer.initialize(requireContext());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new FrameLayout(inflater.getContext());
    }

    /** The map delegate behind this fragment (created on first use); tests drive the map through it. */
    public StandInGoogleMapDelegate getMapDelegate() {
        if (mapDelegate == null) {
            mapDelegate = new StandInGoogleMapDelegate(this);
        }
        return mapDelegate;
    }

    public void getMapAsync(OnMapReadyCallback callback) {
        MapReadyHolder holder = new MapReadyHolder(callback);
        handler.post(() -> getMapDelegate().deliverMapReady(holder));
    }
}
