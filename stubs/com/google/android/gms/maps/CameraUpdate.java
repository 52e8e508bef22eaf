/*
 * Stand-in for the Google Maps Android API (no registry here serves play-services-maps): only the
 * members the app calls; it keeps the map type, the markers and the camera target.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

public final class CameraUpdate {

    final LatLng target;

    CameraUpdate(LatLng target) {
        this.target = target;
    }
}
