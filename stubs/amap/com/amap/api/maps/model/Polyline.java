// Stand-in for AMap's Polyline (AMap's map SDK is not available here): a line on the map, made by
// AMap.addPolyline.
package com.amap.api.maps.model;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

public final class Polyline {
    private final List<Polyline> polylines;
    private final View mapView;
    private final List<LatLng> points;
    private final int color;
    private final float width;

    public Polyline(List<Polyline> polylines, View mapView, PolylineOptions options) {
        this.polylines = polylines;
        this.mapView = mapView;
        points = new ArrayList<>(options.points);
        color = options.color;
        width = options.width;
    }

    public List<LatLng> getPoints() {
        return points;
    }

    public int getColor() {
        return color;
    }

    public float getWidth() {
        return width;
    }

    public void remove() {
        polylines.remove(this);
        mapView.invalidate();
    }
}
