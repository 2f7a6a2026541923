package com.mp.amapnaviplugin.model;

/**
 * One location of the route as Flutter sends it. A routeIndex of 0 means none was given, and the
 * view then numbers the location by its position in the list.
 */
public class LatLng {
    private final double latitude;
    private final double longitude;
    private final String description;
    private final int routeIndex;

    public LatLng(double latitude, double longitude, String description, int routeIndex) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.description = description;
        this.routeIndex = routeIndex;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getDescription() {
        return description;
    }

    public int getRouteIndex() {
        return routeIndex;
    }
}
