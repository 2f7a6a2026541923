// Stand-in for AMap's RouteSearch (AMap's route server is not available here). Plain: a ride
// route is the great-circle path between the two points, with a point about every kilometre (20
// legs at most) and its length, handed to the listener on the main thread as the server's answer
// would be. A point that is no valid coordinate gets CODE_AMAP_INVALID_POINT and no result.
package com.amap.api.services.route;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RouteSearch {
    private static final double EARTH_RADIUS = 6371008.8;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private OnRouteSearchListener listener;

    /** Declared as the real search's is; the plain search needs nothing that can fail here. */
    public RouteSearch(Context context) throws AMapException {
    }

    public void setRouteSearchListener(OnRouteSearchListener listener) {
        this.listener = listener;
    }

    public void calculateRideRouteAsyn(RideRouteQuery query) {
        LatLonPoint from = query.fromAndTo.from;
        LatLonPoint to = query.fromAndTo.to;
        final RideRouteResult result;
        final int code;
        if (isCoordinate(from) && isCoordinate(to)) {
            result = new RideRouteResult(from, to, Collections.singletonList(greatCircle(from, to)));
            code = AMapException.CODE_AMAP_SUCCESS;
        } else {
            result = null;
            code = AMapException.CODE_AMAP_INVALID_POINT;
        }
        mainHandler.post(() -> {
            if (listener != null) {
                listener.onRideRouteSearched(result, code);
            }
        });
    }

    private static boolean isCoordinate(LatLonPoint point) {
        return point != null && Math.abs(point.getLatitude()) <= 90 && Math.abs(point.getLongitude()) <= 180;
    }

    private static RidePath greatCircle(LatLonPoint from, LatLonPoint to) {
        double[] a = unitVector(from);
        double[] b = unitVector(to);
        double cross = Math.sqrt(Math.pow(a[1] * b[2] - a[2] * b[1], 2) + Math.pow(a[2] * b[0] - a[0] * b[2], 2)
                + Math.pow(a[0] * b[1] - a[1] * b[0], 2));
        double angle = Math.atan2(cross, a[0] * b[0] + a[1] * b[1] + a[2] * b[2]);
        double distance = EARTH_RADIUS * angle;
        int legs = (int) Math.max(1, Math.min(20, Math.ceil(distance / 1000)));
        List<LatLonPoint> line = new ArrayList<>();
        line.add(from);
        for (int i = 1; i < legs; i++) {
            // Spherical interpolation between the two unit vectors.
            double t = (double) i / legs;
            double wa = Math.sin((1 - t) * angle) / Math.sin(angle);
            double wb = Math.sin(t * angle) / Math.sin(angle);
            double x = wa * a[0] + wb * b[0];
            double y = wa * a[1] + wb * b[1];
            double z = wa * a[2] + wb * b[2];
            line.add(new LatLonPoint(Math.toDegrees(Math.atan2(z, Math.hypot(x, y))), Math.toDegrees(Math.atan2(y, x))));
        }
        line.add(to);
        return new RidePath((float) distance, line);
    }

    private static double[] unitVector(LatLonPoint point) {
        double lat = Math.toRadians(point.getLatitude());
        double lon = Math.toRadians(point.getLongitude());
        return new double[]{Math.cos(lat) * Math.cos(lon), Math.cos(lat) * Math.sin(lon), Math.sin(lat)};
    }

    public interface OnRouteSearchListener {
        void onBusRouteSearched(BusRouteResult result, int errorCode);

        void onDriveRouteSearched(DriveRouteResult result, int errorCode);

        void onWalkRouteSearched(WalkRouteResult result, int errorCode);

        void onRideRouteSearched(RideRouteResult result, int errorCode);
    }

    public static class FromAndTo {
        final LatLonPoint from;
        final LatLonPoint to;

        public FromAndTo(LatLonPoint from, LatLonPoint to) {
            this.from = from;
            this.to = to;
        }
    }

    public static class RideRouteQuery {
        final FromAndTo fromAndTo;

        /** The plain search rides one way, whatever the mode. */
        public RideRouteQuery(FromAndTo fromAndTo, int mode) {
            this.fromAndTo = fromAndTo;
        }
    }
}
