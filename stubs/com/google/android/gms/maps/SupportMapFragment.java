/*
 * Stand-in for the Google Maps Android API (no registry here serves play-services-maps): only the
 * members the app calls; it keeps the map type, the markers and the camera target.
 */
package com.google.android.gms.maps;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/** A plain view whose colour follows the map type. */
public class SupportMapFragment extends Fragment {

    private final GoogleMap map = new GoogleMap();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        map.view = new View(getActivity());
        map.setMapType(map.getMapType());
        return map.view;
    }

    public GoogleMap getMap() {
        return map;
    }
}
