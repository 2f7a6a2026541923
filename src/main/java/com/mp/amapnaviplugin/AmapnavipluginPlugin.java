package com.mp.amapnaviplugin;

import android.app.Activity;

import androidx.annotation.NonNull;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;

/**
 * Flutter plugin that registers the route map view. Each view talks on its own channel,
 * com.mp.amapnaviplugin/&lt;viewId&gt;, and needs the Activity for the map and its lifecycle, so
 * the plugin keeps the activity it is attached to.
 */
public class AmapnavipluginPlugin implements FlutterPlugin, ActivityAware {
    /**
     * Must equal the viewType of the Dart side's platform view.
     */
    public static final String VIEW_TYPE = "com.mp.amapnaviplugin/route_view";

    private Activity mActivity;

    @Override
    public void onAttachedToEngine(@NonNull FlutterPluginBinding flutterPluginBinding) {
        flutterPluginBinding.getPlatformViewRegistry().registerViewFactory(VIEW_TYPE,
                new AMapRoutePluginViewFactory(flutterPluginBinding.getBinaryMessenger(), this));
    }

    @Override
    public void onDetachedFromEngine(@NonNull FlutterPluginBinding binding) {
    }

    @Override
    public void onAttachedToActivity(@NonNull ActivityPluginBinding binding) {
        mActivity = binding.getActivity();
    }

    @Override
    public void onDetachedFromActivityForConfigChanges() {
        mActivity = null;
    }

    @Override
    public void onReattachedToActivityForConfigChanges(@NonNull ActivityPluginBinding binding) {
        mActivity = binding.getActivity();
    }

    @Override
    public void onDetachedFromActivity() {
        mActivity = null;
    }

    Activity getActivity() {
        return mActivity;
    }
}
