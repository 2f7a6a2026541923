package com.mp.amapnaviplugin;

import com.mp.amapnaviplugin.model.LatLng;

import java.util.List;

/**
 * The route view's creation params: the start and the locations to ride through in order. Either
 * may be null, and the list may hold null items.
 */
public class AMapRouteModel {
    private final LatLng startLatLng;
    private final List<LatLng> list;

    public AMapRouteModel(LatLng startLatLng, List<LatLng> list) {
        this.startLatLng = startLatLng;
        this.list = list;
    }

    public LatLng getStartLatLng() {
        return startLatLng;
    }

    public List<LatLng> getList() {
        return list;
    }
}
