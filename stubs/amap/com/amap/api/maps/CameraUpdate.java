// Stand-in for AMap's CameraUpdate (AMap's map SDK is not available here): a camera move, made by
// CameraUpdateFactory. A null target or a NaN zoom keeps the camera's; bounds set both so that the
// bounds fill the view less the padding on each side.
package com.amap.api.maps;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

public final class CameraUpdate {
    final LatLng target;
    final float zoom;
    final LatLngBounds bounds;
    final int padding;

    CameraUpdate(LatLng target, float zoom, LatLngBounds bounds, int padding) {
        this.target = target;
        this.zoom = zoom;
        this.bounds = bounds;
        this.padding = padding;
    }
}
