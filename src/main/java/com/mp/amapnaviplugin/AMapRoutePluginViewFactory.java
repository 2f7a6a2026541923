package com.mp.amapnaviplugin;

import android.content.Context;

import com.mp.amapnaviplugin.model.LatLng;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.StandardMessageCodec;
import io.flutter.plugin.platform.PlatformView;
import io.flutter.plugin.platform.PlatformViewFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Creates the route views. The creation params are a map with startLatLng and locationList, each
 * location a map with latitude, longitude, description and routeIndex.
 */
public class AMapRoutePluginViewFactory extends PlatformViewFactory {
    private final BinaryMessenger mBinaryMessenger;
    private final AmapnavipluginPlugin mPlugin;

    public AMapRoutePluginViewFactory(BinaryMessenger binaryMessenger, AmapnavipluginPlugin plugin) {
        super(StandardMessageCodec.INSTANCE);
        mBinaryMessenger = binaryMessenger;
        mPlugin = plugin;
    }

    @Override
    public PlatformView create(Context context, int viewId, Object args) {
        return new AMapRoutePluginView(mBinaryMessenger, mPlugin.getActivity(), viewId, toModel(args));
    }

    /**
     * Params that are no map give no model. A missing locationList stays null, and items that are
     * no map become null items, for the view to log and skip.
     */
    private static AMapRouteModel toModel(Object args) {
        if (!(args instanceof Map)) {
            return null;
        }
        Map<?, ?> params = (Map<?, ?>) args;
        List<LatLng> list = null;
        if (params.get("locationList") instanceof List) {
            list = new ArrayList<>();
            for (Object item : (List<?>) params.get("locationList")) {
                list.add(toLatLng(item));
            }
        }
        return new AMapRouteModel(toLatLng(params.get("startLatLng")), list);
    }

    private static LatLng toLatLng(Object value) {
        if (!(value instanceof Map)) {
            return null;
        }
        Map<?, ?> location = (Map<?, ?>) value;
        Number routeIndex = (Number) location.get("routeIndex");
        return new LatLng(
                ((Number) location.get("latitude")).doubleValue(),
                ((Number) location.get("longitude")).doubleValue(),
                (String) location.get("description"),
                routeIndex != null ? routeIndex.intValue() : 0);
    }
}
