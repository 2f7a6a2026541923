// Stand-in for AMap's Marker (AMap's map SDK is not available here): an icon on the map, made by
// AMap.addMarker. The map draws its markers in list order, so the last one is on top.
package com.amap.api.maps.model;

import android.view.View;

import java.util.List;

public final class Marker {
    private final List<Marker> markers;
    private final View mapView;
    private final LatLng position;
    private final float anchorU;
    private final float anchorV;
    private BitmapDescriptor icon;
    private Object object;

    public Marker(List<Marker> markers, View mapView, MarkerOptions options) {
        this.markers = markers;
        this.mapView = mapView;
        position = options.position;
        icon = options.icon;
        anchorU = options.anchorU;
        anchorV = options.anchorV;
    }

    public LatLng getPosition() {
        return position;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }

    public float getAnchorU() {
        return anchorU;
    }

    public float getAnchorV() {
        return anchorV;
    }

    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }

    public void setIcon(BitmapDescriptor icon) {
        this.icon = icon;
        mapView.invalidate();
    }

    public void setToTop() {
        if (markers.remove(this)) {
            markers.add(this);
            mapView.invalidate();
        }
    }

    public void remove() {
        markers.remove(this);
        mapView.invalidate();
    }
}
