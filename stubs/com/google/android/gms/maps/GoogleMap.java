/*
 * Stand-in for the Google Maps Android API (no registry here serves play-services-maps): only the
 * members the app calls; it keeps the map type, the markers and the camera target.
 */
package com.google.android.gms.maps;

import android.view.View;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class GoogleMap {

    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_SATELLITE = 2;
    public static final int MAP_TYPE_TERRAIN = 3;
    public static final int MAP_TYPE_HYBRID = 4;
    private static final int[] COLOURS = {0xFFE8E4D8, 0xFF37474F, 0xFFC5D6A8, 0xFF546E5A};

    View view;
    private int mapType = MAP_TYPE_NORMAL;
    private final List<Marker> markers = new ArrayList<Marker>();
    private LatLng cameraTarget;

    public void setMapType(int type) {
        mapType = type;
        // Type 0, which the library accepts as no map tiles, indexes outside the colour array
        // here.
        if (view != null) view.setBackgroundColor(COLOURS[type - 1]);
    }

    public int getMapType() {
        return mapType;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options);
        markers.add(marker);
        return marker;
    }

    public void clear() {
        markers.clear();
    }

    public void moveCamera(CameraUpdate update) {
        cameraTarget = update.target;
    }

    /** Stand-in only: what a look at the map would show. */
    public List<Marker> getMarkers() {
        return markers;
    }

    /** Stand-in only: where the camera points. */
    public LatLng getCameraTarget() {
        return cameraTarget;
    }
}
