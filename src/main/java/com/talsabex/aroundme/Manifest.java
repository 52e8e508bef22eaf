/*
 * Holds the app's map-receive permission name as a string constant.
 */
package com.talsabex.aroundme;

public final class Manifest {
    public static final class permission {
        public static final String MAPS_RECEIVE="com.talsabex.aroundme.permission.MAPS_RECEIVE";
    }
}
