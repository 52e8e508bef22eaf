/*
 * Stand-in for the Google Maps Android API (no registry here serves play-services-maps): only the
 * members the app calls; it keeps the map type, the markers and the camera target.
 */
package com.google.android.gms.maps.model;

public final class LatLng {

    public final double latitude;
    public final double longitude;

    /**
     * No clamping of latitude or wrapping of longitude here, unlike the library.
     */
    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
