// Stand-in for AMap's AMap, the map controller (AMap's map renderer is not available here). Plain:
// it keeps the markers, lines and camera that MapView draws, in Web Mercator with 256 px tiles,
// sends taps on markers and on the map to their listeners, and reports the user's location, the
// Android host's last known one, each interval that MyLocationStyle sets while the view runs.
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public class AMap {
    private static final float MIN_ZOOM = 3;
    private static final float MAX_ZOOM = 20;

    private final MapView mapView;
    private final List<Marker> markers = new ArrayList<>();
    private final List<Polyline> polylines = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private LatLng target = new LatLng(39.908, 116.397);
    private float zoom = 10;
    /** A bounds move made before the view has a size; applied once it has one. */
    private CameraUpdate pendingBounds;
    private MyLocationStyle myLocationStyle = new MyLocationStyle();
    private boolean myLocationEnabled;
    private Location myLocation;
    private OnMapClickListener mapClickListener;
    private OnMarkerClickListener markerClickListener;
    private OnMyLocationChangeListener myLocationChangeListener;

    private final Runnable locate = new Runnable() {
        @Override
        public void run() {
            Location location = lastKnownLocation();
            if (location != null) {
                myLocation = location;
                mapView.invalidate();
                if (myLocationChangeListener != null) {
                    myLocationChangeListener.onMyLocationChange(location);
                }
            }
            handler.postDelayed(this, myLocationStyle.getInterval());
        }
    };

    AMap(MapView mapView) {
        this.mapView = mapView;
    }

    public void moveCamera(CameraUpdate update) {
        pendingBounds = null;
        if (update.bounds != null) {
            if (mapView.getWidth() == 0 || mapView.getHeight() == 0) {
                pendingBounds = update;
                return;
            }
            fitBounds(update);
        } else {
            if (update.target != null) {
                target = update.target;
            }
            if (!Float.isNaN(update.zoom)) {
                zoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, update.zoom));
            }
        }
        mapView.invalidate();
    }

    /** The plain map does not animate: the camera is moved at once. */
    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(markers, mapView, options);
        markers.add(marker);
        mapView.invalidate();
        return marker;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(polylines, mapView, options);
        polylines.add(polyline);
        mapView.invalidate();
        return polyline;
    }

    public void setMyLocationStyle(MyLocationStyle style) {
        myLocationStyle = style;
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
        updateLocating();
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    /** The plain map shows no info windows, so this listener is never called. */
    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
    }

    /** The plain map shows no info windows, so this adapter is never asked. */
    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
    }

    public void setOnMyLocationChangeListener(OnMyLocationChangeListener listener) {
        myLocationChangeListener = listener;
    }

    /** The markers in drawing order, the top one last. */
    public List<Marker> getMarkers() {
        return markers;
    }

    public List<Polyline> getPolylines() {
        return polylines;
    }

    public LatLng getCameraTarget() {
        return target;
    }

    public float getCameraZoom() {
        return zoom;
    }

    public Location getMyLocation() {
        return myLocation;
    }

    /** Where a point is drawn in the view, in pixels. */
    public Point toScreenLocation(LatLng point) {
        double scale = worldSize(zoom);
        return new Point(
                (int) Math.round(mapView.getWidth() / 2.0 + (mercatorX(point.longitude) - mercatorX(target.longitude)) * scale),
                (int) Math.round(mapView.getHeight() / 2.0 + (mercatorY(point.latitude) - mercatorY(target.latitude)) * scale));
    }

    /** A tap at (x, y): the top marker whose icon holds the point, or else the map. */
    void tap(float x, float y) {
        Context context = mapView.getContext();
        for (int i = markers.size() - 1; i >= 0; i--) {
            Marker marker = markers.get(i);
            Bitmap icon = marker.getIcon() == null ? null : marker.getIcon().getBitmap(context);
            if (icon == null) {
                continue;
            }
            Point p = toScreenLocation(marker.getPosition());
            float left = p.x - marker.getAnchorU() * icon.getWidth();
            float top = p.y - marker.getAnchorV() * icon.getHeight();
            if (x >= left && x < left + icon.getWidth() && y >= top && y < top + icon.getHeight()) {
                if (markerClickListener != null) {
                    markerClickListener.onMarkerClick(marker);
                }
                return;
            }
        }
        if (mapClickListener != null) {
            double scale = worldSize(zoom);
            double mx = mercatorX(target.longitude) + (x - mapView.getWidth() / 2.0) / scale;
            double my = mercatorY(target.latitude) + (y - mapView.getHeight() / 2.0) / scale;
            mapClickListener.onMapClick(fromMercator(mx, my));
        }
    }

    /** Called by MapView when it gets its size. */
    void applyPendingBounds() {
        if (pendingBounds != null && mapView.getWidth() > 0 && mapView.getHeight() > 0) {
            moveCamera(pendingBounds);
        }
    }

    /** Called when my-location is switched and when MapView starts, pauses or ends. */
    void updateLocating() {
        handler.removeCallbacks(locate);
        if (myLocationEnabled && mapView.isRunning()) {
            handler.post(locate);
        }
    }

    private void fitBounds(CameraUpdate update) {
        double west = mercatorX(update.bounds.southwest.longitude);
        double east = mercatorX(update.bounds.northeast.longitude);
        double north = mercatorY(update.bounds.northeast.latitude);
        double south = mercatorY(update.bounds.southwest.latitude);
        double width = Math.max(1, mapView.getWidth() - 2 * update.padding);
        double height = Math.max(1, mapView.getHeight() - 2 * update.padding);
        double scale = Math.min(width / (east - west), height / (south - north));
        zoom = (float) Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, Math.log(scale / 256) / Math.log(2)));
        target = fromMercator((west + east) / 2, (north + south) / 2);
    }

    private Location lastKnownLocation() {
        LocationManager manager = (LocationManager) mapView.getContext().getSystemService(Context.LOCATION_SERVICE);
        Location best = null;
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            try {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null && (best == null || location.getTime() > best.getTime())) {
                    best = location;
                }
            } catch (SecurityException e) {
                // Without the location permission there is nothing to report.
            }
        }
        return best;
    }

    private static LatLng fromMercator(double x, double y) {
        return new LatLng(Math.toDegrees(2 * Math.atan(Math.exp((0.5 - y) * 2 * Math.PI)) - Math.PI / 2), x * 360 - 180);
    }

    private static double worldSize(float zoom) {
        return 256 * Math.pow(2, zoom);
    }

    /** The longitude as a fraction of the world's width, from its west edge. */
    private static double mercatorX(double longitude) {
        return (longitude + 180) / 360;
    }

    /** The latitude as a fraction of the world's height, from its north edge. */
    private static double mercatorY(double latitude) {
        double sin = Math.sin(Math.toRadians(latitude));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    public interface OnMyLocationChangeListener {
        void onMyLocationChange(Location location);
    }
}
