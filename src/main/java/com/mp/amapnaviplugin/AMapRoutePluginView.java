/*
 * Embeds an AMap map in Flutter as a platform view. It shows a start marker and a numbered circle
 * marker for each waypoint, and draws a riding route through them one leg at a time: start to
 * first point, then each point to the next. Flutter talks to it over the channel
 * "com.mp.amapnaviplugin/<id>": focusLocation moves the camera and highlights one marker, and
 * destroyMap tears the view down. The view sends onLocationTapped and onLocationUpdated back over
 * the same channel. searchIndex links searchRouteResult and onRideRouteSearched into a chain of
 * async searches. The pending-focus fields let a camera request be reapplied after each drawn leg.
 */
package com.mp.amapnaviplugin;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.location.Location;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapOptions;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RidePath;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.mp.amapnaviplugin.overlay.RideRouteOverlay;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.platform.PlatformView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The class is its own listener for route search results, map, marker and info-window events,
 * location fixes and activity lifecycle. init and registerListener wire the map and search
 * callbacks, and the constructor wires the lifecycle callbacks.
 */
public class AMapRoutePluginView implements PlatformView, MethodChannel.MethodCallHandler, Application.ActivityLifecycleCallbacks,
        RouteSearch.OnRouteSearchListener, AMap.OnMapClickListener, AMap.OnMarkerClickListener, AMap.OnInfoWindowClickListener, AMap.InfoWindowAdapter, AMap.OnMyLocationChangeListener {
    /**
     * Written to the log at error level each time initializeOptions runs.
     */
    private static final String PATCH_VERSION = "route_view_nullsafe_20260525";
    private static final String TAG = "AMapRoutePluginView";

    private MapView mapView;
    /**
     * Set once, by dispose or destroyMap. It turns any later teardown into a no-op and makes every
     * lifecycle callback return early.
     */
    private boolean disposed = false;
    /**
     * points, addresses and routeIndexes are parallel lists: index i in each holds one kept item
     * of the model list. Null items are skipped, so i can be lower than the item's index in the
     * model.
     */
    private List<LatLonPoint> points;
    private List<String> addresses;
    private List<Integer> routeIndexes;
    /**
     * Filled by setfromandtoMarker from the last point to the first, so index 0 here is the marker
     * for the last point. orderMarkerRouteIndexes stays aligned with it element by element.
     */
    private List<Marker> orderMarkers;
    private List<Integer> orderMarkerRouteIndexes;
    /**
     * Kept as the start when the model, or its start coordinate, is null.
     */
    private LatLonPoint mStartPoint = new LatLonPoint(39.942295, 116.335891);//起点
    //初始化地图控制器对象
    private AMap aMap;
    /**
     * A route number rather than a list index; -1 means no marker is highlighted.
     */
    private int focusedRouteIndex = -1;
    /**
     * The last camera target sent by focusLocation. It is stored rather than applied once so that
     * onRideRouteSearched can reapply it after each new leg is drawn.
     */
    private Double pendingFocusLatitude;
    private Double pendingFocusLongitude;
    private float pendingFocusZoom = 15.5f;
    /**
     * Cleared after every apply, so only the first apply frames the start point; later
     * reapplications fall back to centre plus zoom.
     */
    private boolean pendingFocusIncludeStart = false;

    /**
     * The only route type searchRouteResult acts on.
     */
    private final int ROUTE_TYPE_RIDE = 4;
    private RouteSearch mRouteSearch;
    private final MethodChannel mRouteChannel;
    //地图上下文
    private final Activity mActivity;
    //消息通道编码
    private final BinaryMessenger mBinaryMessenger;
    private AMapRouteModel mAMapRouteModel;

    // 高德地图骑行线路绘制
    private List<RideRouteOverlay> rideRouteOverlays = new ArrayList<>();
    /**
     * Index into points of the end point of the leg being searched. It is 0 during the first leg,
     * which is the only leg that zooms the camera to its own span.
     */
    int searchIndex = 0;
    /**
     * Holds only the icons made by updateFocusedMarker. They are recycled at the next update and
     * at teardown; the first icons from setfromandtoMarker are not kept here.
     */
    private List<Bitmap> activeMarkerBitmaps = new ArrayList<>();

    /**
     * Order matters: initializeOptions fills the point lists before the MapView exists. init then
     * sets aMap, which the location style, the markers and the first search all need. Lifecycle
     * callbacks are registered last.
     */
    public AMapRoutePluginView(BinaryMessenger binaryMessenger, Activity context, int id, AMapRouteModel aMapRouteModel) {
        mBinaryMessenger = binaryMessenger;
        mActivity = context;
        mAMapRouteModel = aMapRouteModel;
        //消息通道
        mRouteChannel = new MethodChannel(mBinaryMessenger, "com.mp.amapnaviplugin/" + id);
        mRouteChannel.setMethodCallHandler(this);
        AMapOptions options = initializeOptions();
        mapView = new MapView(context, options);
        // Called with null because no saved state exists when the view is built.
        mapView.onCreate(null);
        init();
        // 自定义系统定位蓝点
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        // Asks for a location fix every 30000 ms, which is 30 s; each fix reaches
        // onMyLocationChange.
        myLocationStyle.interval(30000);
        aMap.setMyLocationStyle(myLocationStyle);
        // 缩放等级
        aMap.moveCamera(CameraUpdateFactory.zoomTo(13));
        // 是否显示定位图层
        mapView.getMap().setMyLocationEnabled(true);
        setfromandtoMarker();
        // With no waypoints no search starts and only the start marker is shown. Otherwise the
        // first leg runs from the start to points[0] with ride mode 0.
        if (!points.isEmpty()) {
            //开始搜索路径规划方案
            searchRouteResult(mStartPoint, points.get(searchIndex), ROUTE_TYPE_RIDE, 0);
        }
        // Registered on the Application, so events arrive for every activity; each handler below
        // filters them down to mActivity.
        context.getApplication().registerActivityLifecycleCallbacks(this);
    }


    /**
     * 初始化AMap对象
     */
    private void init() {
        if (aMap == null) {
            aMap = mapView.getMap();
        }
        registerListener();
        // The RouteSearch constructor declares AMapException; if it throws, the error is only
        // printed and mRouteSearch stays null.
        try {
            mRouteSearch = new RouteSearch(mActivity);
            mRouteSearch.setRouteSearchListener(this);
        } catch (AMapException e) {
            e.printStackTrace();
        }
    }

    /**
     * 注册监听
     */
    private void registerListener() {
        aMap.setOnMapClickListener(this);
        aMap.setOnMarkerClickListener(this);
        aMap.setOnInfoWindowClickListener(this);
        aMap.setInfoWindowAdapter(this);
        aMap.setOnMyLocationChangeListener(this);
    }

    /**
     * Has a side effect: it builds the point lists from the model and may replace the start point.
     * It returns options that are never changed. A null model list returns early with empty lists,
     * but a start coordinate given by the model is still kept.
     */
    private AMapOptions initializeOptions() {
        AMapOptions options = new AMapOptions();
        Log.e(TAG, "PATCH_VERSION=" + PATCH_VERSION);
        Log.d("initializeOptions","initializeOptions");
        points = new ArrayList<>();
        addresses = new ArrayList<>();
        routeIndexes = new ArrayList<>();
        orderMarkers = new ArrayList<>();
        orderMarkerRouteIndexes = new ArrayList<>();
        if (mAMapRouteModel != null) {
            Log.d("mStartPoint","mStartPoint");
            com.mp.amapnaviplugin.model.LatLng start = mAMapRouteModel.getStartLatLng();
            if (start == null) {
                Log.e(TAG, "initializeOptions: startLatLng is null, keep default start point");
            } else {
                mStartPoint = new LatLonPoint(
                        start.getLatitude(),
                        start.getLongitude());
            }
            List<com.mp.amapnaviplugin.model.LatLng> list =
                    mAMapRouteModel.getList();
            if (list == null) {
                Log.e(TAG, "initializeOptions: locationList is null");
                return options;
            }
            for (int i = 0; i < list.size(); i++) {
                com.mp.amapnaviplugin.model.LatLng loc = list.get(i);
                if (loc == null) {
                    Log.e(TAG, "initializeOptions: locationList item is null, index=" + i);
                    continue;
                }
                LatLonPoint point = new LatLonPoint(loc.getLatitude(), loc.getLongitude());
                points.add(point);
                addresses.add(loc.getDescription());
                // Uses a positive routeIndex from the model as the marker number, otherwise the
                // item's 1-based position in the model list. For example, an item at i=2 with
                // routeIndex 0 gets number 3, even if an earlier item was skipped as null.
                routeIndexes.add(loc.getRouteIndex() > 0
                        ? loc.getRouteIndex()
                        : i + 1);
            }
        }
        return options;
    }


    private void setfromandtoMarker() {
        // 起点图标
        aMap.addMarker(new MarkerOptions()
                .position(AMapUtil.convertToLatLng(mStartPoint))
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.start)));
        // 各途经点的序号图标
        for (int i = points.size() - 1; i >= 0; i--) {
            LatLonPoint point = points.get(i);
            Marker marker = aMap.addMarker(new MarkerOptions()
                    .position(AMapUtil.convertToLatLng(point))
                    .anchor(0.5f, 1f)
                    .icon(BitmapDescriptorFactory.fromBitmap(
                            createOrderMarkerBitmap(routeIndexes.get(i), false))));
            marker.setObject(i);
            orderMarkers.add(marker);
            orderMarkerRouteIndexes.add(routeIndexes.get(i));
        }
    }

    /**
     * Draws a filled circle with a white ring and the route number centred in it. The size is 34
     * dp, or 44 dp when focused. At density 3 that is 102 or 132 px, with a stroke of max(2, 6) =
     * 6 px and, for 102 px, a radius of 51 - 6 = 45. Numbers of 10 or more use a 2 sp smaller text
     * so two digits fit.
     */
    private Bitmap createOrderMarkerBitmap(int routeIndex, boolean focused) {
        float density = mActivity.getResources().getDisplayMetrics().density;
        int size = (int) ((focused ? 44 : 34) * density);
        int stroke = Math.max(2, (int) (2 * density));
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);

        Paint fill = new Paint(Paint.ANTI_ALIAS_FLAG);
        fill.setColor(focused ? Color.rgb(255, 139, 38) : Color.rgb(0, 170, 113));
        float center = size / 2f;
        float radius = center - stroke;
        canvas.drawCircle(center, center, radius, fill);

        Paint ring = new Paint(Paint.ANTI_ALIAS_FLAG);
        ring.setStyle(Paint.Style.STROKE);
        ring.setStrokeWidth(stroke);
        ring.setColor(Color.WHITE);
        canvas.drawCircle(center, center, radius, ring);

        Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
        text.setColor(Color.WHITE);
        text.setTextAlign(Paint.Align.CENTER);
        text.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
        int textSize = routeIndex >= 10 ? (focused ? 17 : 15) : (focused ? 19 : 17);
        text.setTextSize(textSize * density);
        Paint.FontMetrics metrics = text.getFontMetrics();
        // ascent is negative and descent positive, so subtracting their average from the centre
        // puts the middle of the glyphs on the circle's centre.
        float baseline = center - ((metrics.ascent + metrics.descent) / 2f);
        canvas.drawText(String.valueOf(routeIndex), center, baseline, text);
        return bitmap;
    }

    /**
     * Redraws every marker icon, not just the old and new focus. It first recycles the previous
     * set of icons, then builds the new ones. A marker whose route number equals routeIndex
     * becomes the large orange icon and is raised above the rest. If no number matches, all
     * markers are drawn in the normal style.
     */
    private void updateFocusedMarker(int routeIndex) {
        focusedRouteIndex = routeIndex;
        if (orderMarkers == null) {
            return;
        }
        for (Bitmap bitmap : activeMarkerBitmaps) {
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
        activeMarkerBitmaps.clear();
        for (int i = 0; i < orderMarkers.size(); i++) {
            Marker marker = orderMarkers.get(i);
            if (marker == null) {
                continue;
            }
            int markerIndex = orderMarkerRouteIndexes.get(i);
            boolean active = markerIndex == focusedRouteIndex;
            Bitmap bitmap = createOrderMarkerBitmap(markerIndex, active);
            activeMarkerBitmaps.add(bitmap);
            marker.setIcon(BitmapDescriptorFactory.fromBitmap(bitmap));
            if (active) {
                marker.setToTop();
            }
        }
    }

    /**
     * Removes each leg's overlay from the map, then forgets it.
     */
    private void clearRouteOverlays() {
        for (RideRouteOverlay overlay : rideRouteOverlays) {
            overlay.removeFromMap();
        }
        rideRouteOverlays.clear();
    }

    private void clearMarkerBitmaps() {
        for (Bitmap bitmap : activeMarkerBitmaps) {
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
        activeMarkerBitmaps.clear();
    }

    /**
     * Does nothing until focusLocation has given both coordinates. With includeStart it fits the
     * start and the target in one view with 120 px padding; otherwise it centres the target at
     * pendingFocusZoom.
     */
    private void applyPendingFocus() {
        if (aMap == null || pendingFocusLatitude == null || pendingFocusLongitude == null) {
            return;
        }
        if (pendingFocusIncludeStart && mStartPoint != null) {
            LatLngBounds bounds = LatLngBounds.builder()
                    .include(AMapUtil.convertToLatLng(mStartPoint))
                    .include(new com.amap.api.maps.model.LatLng(pendingFocusLatitude, pendingFocusLongitude))
                    .build();
            aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, 120));
        } else {
            aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(
                    new com.amap.api.maps.model.LatLng(pendingFocusLatitude, pendingFocusLongitude),
                    pendingFocusZoom));
        }
        pendingFocusIncludeStart = false;
    }

    /**
     * 开始搜索路径规划方案
     */
    public void searchRouteResult(LatLonPoint startPoint, LatLonPoint endPoint, int routeType, int mode) {
        // A leg whose two ends are identical is not searched. The index moves on and the next leg
        // is tried instead. For example, if the start equals points[0], searchIndex becomes 1 and
        // the search runs from points[0] to points[1].
        if (startPoint.getLatitude() == endPoint.getLatitude() && startPoint.getLongitude() == endPoint.getLongitude()) {
            searchIndex += 1;
            if (searchIndex < points.size()) {
                searchRouteResult(points.get(searchIndex - 1), points.get(searchIndex), ROUTE_TYPE_RIDE, 0);
            }
            return;
        }
        if (startPoint == null) {
            return;
        }
        //起点终点参数建立
        final RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(startPoint, endPoint);
        // Only ride queries are sent. The result comes back asynchronously in onRideRouteSearched,
        // which starts the next leg.
        if (routeType == ROUTE_TYPE_RIDE) {//骑行路径规划
            RouteSearch.RideRouteQuery query = new RouteSearch.RideRouteQuery(fromAndTo, mode); // 第一个参数表示路径规划的起点和终点，第二个参数表示骑行模式
            Log.d(TAG,"calculateRideRouteAsyn-->com.mp.amapnaviplugin::calculateRideRouteAsyn");
            mRouteSearch.calculateRideRouteAsyn(query); //异步路径规划骑行模式查询
        }
    }

    @Override
    public View getView() {
        return mapView;
    }

    @Override
    public void dispose() {
        if (disposed) {
            return;
        }
        disposed = true;
        clearRouteOverlays();
        clearMarkerBitmaps();
        if (mapView != null) {
            mapView.onDestroy();
        }
        if (mRouteChannel != null) {
            mRouteChannel.setMethodCallHandler(null);
        }
        if (mActivity != null) {
            mActivity.getApplication().unregisterActivityLifecycleCallbacks(this);
        }

    }

    /**
     * @param methodCall 参数
     *                   key: latitude, longitude, zoom, routeIndex, includeStart
     * @param result     回调
     */
    @Override
    public void onMethodCall(MethodCall methodCall, MethodChannel.Result result) {
        if (methodCall.method.equals("destroyMap")) {
            Log.d(TAG,"android-->com.mp.amapnaviplugin::destroyMap");
            if (disposed) {
                result.success("success");
                return;
            }
            disposed = true;
            try {
                clearRouteOverlays();
                clearMarkerBitmaps();
                if (mapView != null) {
                    mapView.onDestroy();
                }
                if (mRouteChannel != null) {
                    mRouteChannel.setMethodCallHandler(null);
                }
                if (mActivity != null) {
                    mActivity.getApplication().unregisterActivityLifecycleCallbacks(this);
                }
            } catch (Throwable e) {
                e.printStackTrace();
                result.error(e.getMessage(), null, null);
                return;
            }
            result.success("success");
        }
        if (methodCall.method.equals("focusLocation")) {
            try {
                // Each argument is cast to the declared type. A value of another type throws, and
                // the catch below turns that into result.error. routeIndex accepts any Number.
                Double latitude = methodCall.argument("latitude");
                Double longitude = methodCall.argument("longitude");
                Double zoom = methodCall.argument("zoom");
                Number routeIndex = methodCall.argument("routeIndex");
                Boolean includeStart = methodCall.argument("includeStart");
                if (latitude != null && longitude != null) {
                    pendingFocusLatitude = latitude;
                    pendingFocusLongitude = longitude;
                    // 15.5 is used when zoom is absent, which matches the field's initial value.
                    pendingFocusZoom = zoom != null ? zoom.floatValue() : 15.5f;
                    pendingFocusIncludeStart = includeStart != null && includeStart;
                    // Applied at once here, and stored so it is applied again after each later
                    // route leg.
                    applyPendingFocus();
                }
                if (routeIndex != null) {
                    updateFocusedMarker(routeIndex.intValue());
                }
                result.success("success");
            } catch (Throwable e) {
                e.printStackTrace();
                result.error(e.getMessage(), null, null);
            }
        }
        // Only logs and replies success; no navigation is started here.
        if (methodCall.method.equals("startNavi")) {
            try {
                Log.d(TAG,"android-->com.mp.amapnaviplugin::startNavi");
            } catch (Throwable e) {
                e.printStackTrace();
                result.error(e.getMessage(), null, null);
                return;
            }
            result.success("success");
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        if (disposed) {
            return;
        }
        if (activity.hashCode() != mActivity.hashCode()) {
            return;
        }
        if (mapView != null) {
            mapView.onCreate(bundle);
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (disposed) {
            return;
        }
        if (activity.hashCode() != mActivity.hashCode()) {
            return;
        }

    }

    @Override
    public void onActivityResumed(Activity activity) {
        if (disposed) {
            return;
        }
        if (activity.hashCode() != mActivity.hashCode()) {
            return;
        }
        if (mapView != null) {
            mapView.onResume();
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        if (disposed) {
            return;
        }
        if (activity.hashCode() != mActivity.hashCode()) {
            return;
        }
        if (mapView != null) {
            mapView.onPause();
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (disposed) {
            return;
        }
        if (activity.hashCode() != mActivity.hashCode()) {
            return;
        }

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        if (disposed) {
            return;
        }
        if (activity.hashCode() != mActivity.hashCode()) {
            return;
        }
        if (mapView != null) {
            mapView.onSaveInstanceState(bundle);
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (disposed) {
            return;
        }
        if (activity.hashCode() != mActivity.hashCode()) {
            return;
        }
        if (mapView != null) {
            mapView.onDestroy();
        }
    }

    /**
     * 骑行路线规划搜索结果回调
     *
     * @param result
     * @param errorCode
     */
    @Override
    public void onRideRouteSearched(final RideRouteResult result, int errorCode) {
        Log.d(TAG,"onRideRouteSearched-->com.mp.amapnaviplugin::onRideRouteSearched" + errorCode);
        if (errorCode == AMapException.CODE_AMAP_SUCCESS) {
            if (result != null && result.getPaths() != null) {
                if (result.getPaths().size() > 0) {
                    Log.d(TAG,"getPaths-->com.mp.amapnaviplugin::getPaths" + result.getPaths().size());
                    List<RidePath> paths = result.getPaths();
                    Log.d(TAG,"ridePath-->com.mp.amapnaviplugin::getPaths" + paths.toString());
                    RidePath ridePath = paths.get(0);
                    Log.d(TAG,"paths.get(0)-->com.mp.amapnaviplugin::getPaths" + ridePath.toString());
                    if (ridePath == null) {
                        return;
                    }
                    RideRouteOverlay rideRouteOverlay = new RideRouteOverlay(mActivity, aMap, ridePath, result.getStartPos(), result.getTargetPos());
                    rideRouteOverlay.addToMap();
                    rideRouteOverlays.add(rideRouteOverlay);
                    if (searchIndex == 0) {
                        rideRouteOverlay.zoomToSpan();
                    }
                    applyPendingFocus();
                    searchIndex += 1;
                    if (searchIndex < points.size()) {
                        searchRouteResult(points.get(searchIndex - 1), points.get(searchIndex), ROUTE_TYPE_RIDE, 0);
                    }
                }
            }
        }
    }

    @Override
    public void onBusRouteSearched(BusRouteResult busRouteResult, int errorCode) {

    }

    @Override
    public void onDriveRouteSearched(DriveRouteResult driveRouteResult, int errorCode) {

    }

    @Override
    public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int errorCode) {

    }


    /**
     * 地图点击事件
     *
     * @param latLng
     */
    @Override
    public void onMapClick(com.amap.api.maps.model.LatLng latLng) {
    }

    /**
     * 监听自定义infowindow窗口的infocontents事件回调
     */
    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }

    /**
     * 监听自定义infowindow窗口的infowindow事件回调
     */
    @Override
    public View getInfoWindow(Marker marker) {
        return null;
    }

    /**
     * 监听点击infowindow窗口事件回调
     */
    @Override
    public void onInfoWindowClick(Marker marker) {
    }

    /**
     * 标记点击事件回调，将标记序号回传给Flutter
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        // Waypoint markers carry their points index as a Number. The start marker has no object,
        // so tapping it sends nothing.
        Object index = marker.getObject();
        if (!(index instanceof Number)) {
            return true;
        }
        Map<String, Object> arguments = new HashMap<>();
        arguments.put("index", ((Number) index).intValue());
        mRouteChannel.invokeMethod("onLocationTapped", arguments);
        // Returning true marks the click as handled by this listener.
        return true;
    }

    /**
     * 定位回调方法
     *
     * @param location
     */
    @Override
    public void onMyLocationChange(Location location) {
        // Each fix, requested every 30 s by the location style, is sent to Flutter as latitude and
        // longitude in degrees.
        if (location == null || mRouteChannel == null) {
            return;
        }

        Map<String, Object> arguments = new HashMap<>();
        arguments.put("latitude", location.getLatitude());
        arguments.put("longitude", location.getLongitude());
        mRouteChannel.invokeMethod("onLocationUpdated", arguments);
    }



}
