package com.mp.amapnaviplugin.overlay;

import android.content.Context;
import android.graphics.Color;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.RidePath;
import com.mp.amapnaviplugin.AMapUtil;
import com.mp.amapnaviplugin.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws one ride path on the map: a line from the start through the path's points to the end, with
 * a start and an end marker.
 */
public class RideRouteOverlay {
    private static final int LINE_COLOR = Color.rgb(27, 133, 255);
    private static final float LINE_WIDTH_DP = 6;
    /** Pixels left free on each side of the route by zoomToSpan. */
    private static final int SPAN_PADDING = 100;

    private final AMap mAMap;
    private final List<LatLng> mLine = new ArrayList<>();
    private final float mLineWidth;
    private Polyline mPolyline;
    private final List<Marker> mMarkers = new ArrayList<>();

    public RideRouteOverlay(Context context, AMap aMap, RidePath path, LatLonPoint start, LatLonPoint end) {
        mAMap = aMap;
        mLine.add(AMapUtil.convertToLatLng(start));
        for (LatLonPoint point : path.getPolyline()) {
            mLine.add(AMapUtil.convertToLatLng(point));
        }
        mLine.add(AMapUtil.convertToLatLng(end));
        mLineWidth = LINE_WIDTH_DP * context.getResources().getDisplayMetrics().density;
    }

    public void addToMap() {
        mPolyline = mAMap.addPolyline(new PolylineOptions().addAll(mLine).color(LINE_COLOR).width(mLineWidth));
        mMarkers.add(mAMap.addMarker(new MarkerOptions()
                .position(mLine.get(0))
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.amap_start))));
        mMarkers.add(mAMap.addMarker(new MarkerOptions()
                .position(mLine.get(mLine.size() - 1))
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.amap_end))));
    }

    public void removeFromMap() {
        if (mPolyline != null) {
            mPolyline.remove();
            mPolyline = null;
        }
        for (Marker marker : mMarkers) {
            marker.remove();
        }
        mMarkers.clear();
    }

    /**
     * Moves the camera so that the whole line shows.
     */
    public void zoomToSpan() {
        LatLngBounds.Builder bounds = LatLngBounds.builder();
        for (LatLng point : mLine) {
            bounds.include(point);
        }
        mAMap.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds.build(), SPAN_PADDING));
    }
}
