// Stand-in for AMap's RidePath (AMap's search service is not available here): one ride route, its
// length in metres and its points from start to end.
package com.amap.api.services.route;

import com.amap.api.services.core.LatLonPoint;

import java.util.List;

public class RidePath {
    private final float distance;
    private final List<LatLonPoint> polyline;

    RidePath(float distance, List<LatLonPoint> polyline) {
        this.distance = distance;
        this.polyline = polyline;
    }

    public float getDistance() {
        return distance;
    }

    public List<LatLonPoint> getPolyline() {
        return polyline;
    }

    @Override
    public String toString() {
        return "RidePath{distance=" + distance + " m, points=" + polyline.size() + "}";
    }
}
