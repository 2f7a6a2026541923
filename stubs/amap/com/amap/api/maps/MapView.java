// Stand-in for AMap's MapView (AMap's map renderer is not available here). Plain: it draws its
// AMap's lines, markers and the user's location on a blank background, passes taps to the map, and
// follows the lifecycle calls it is given: the map runs (reports the location) from onCreate, stops
// at onPause until onResume, and after onDestroy draws and reports nothing.
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.Polyline;

public class MapView extends View {
    private static final String CAMERA_KEY = "com.amap.api.maps.camera";

    private final AMap map;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** The last lifecycle call: "new", "created", "resumed", "paused" or "destroyed". */
    private String lifecycleState = "new";

    public MapView(Context context, AMapOptions options) {
        super(context);
        map = new AMap(this);
    }

    public AMap getMap() {
        return map;
    }

    public String getLifecycleState() {
        return lifecycleState;
    }

    boolean isRunning() {
        return lifecycleState.equals("created") || lifecycleState.equals("resumed");
    }

    public void onCreate(Bundle savedState) {
        double[] camera = savedState == null ? null : savedState.getDoubleArray(CAMERA_KEY);
        if (camera != null) {
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(camera[0], camera[1]), (float) camera[2]));
        }
        setLifecycleState("created");
    }

    public void onResume() {
        setLifecycleState("resumed");
    }

    public void onPause() {
        setLifecycleState("paused");
    }

    public void onSaveInstanceState(Bundle outState) {
        LatLng target = map.getCameraTarget();
        outState.putDoubleArray(CAMERA_KEY, new double[]{target.latitude, target.longitude, map.getCameraZoom()});
    }

    public void onDestroy() {
        setLifecycleState("destroyed");
    }

    private void setLifecycleState(String state) {
        lifecycleState = state;
        map.updateLocating();
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        map.applyPendingBounds();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (lifecycleState.equals("destroyed")) {
            return;
        }
        // Only a flat colour is painted under the overlays in this stub, while the AMap SDK's
        // MapView draws map tiles there.
        canvas.drawColor(Color.rgb(236, 233, 224));
        paint.setStyle(Paint.Style.STROKE);
        for (Polyline line : map.getPolylines()) {
            Path path = new Path();
            for (LatLng point : line.getPoints()) {
                Point p = map.toScreenLocation(point);
                if (path.isEmpty()) {
                    path.moveTo(p.x, p.y);
                } else {
                    path.lineTo(p.x, p.y);
                }
            }
            paint.setColor(line.getColor());
            paint.setStrokeWidth(line.getWidth());
            canvas.drawPath(path, paint);
        }
        for (Marker marker : map.getMarkers()) {
            Bitmap icon = marker.getIcon() == null ? null : marker.getIcon().getBitmap(getContext());
            if (icon == null || icon.isRecycled()) {
                continue;
            }
            Point p = map.toScreenLocation(marker.getPosition());
            canvas.drawBitmap(icon, p.x - marker.getAnchorU() * icon.getWidth(), p.y - marker.getAnchorV() * icon.getHeight(), null);
        }
        if (map.getMyLocation() != null) {
            Point p = map.toScreenLocation(new LatLng(map.getMyLocation().getLatitude(), map.getMyLocation().getLongitude()));
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.rgb(30, 136, 229));
            canvas.drawCircle(p.x, p.y, 8 * getResources().getDisplayMetrics().density, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // This stub turns only a finger lift into a tap and has no drag or pinch, while the AMap
        // SDK's map pans and zooms under gestures by default.
        if (event.getAction() == MotionEvent.ACTION_UP && !lifecycleState.equals("destroyed")) {
            map.tap(event.getX(), event.getY());
        }
        return true;
    }
}
