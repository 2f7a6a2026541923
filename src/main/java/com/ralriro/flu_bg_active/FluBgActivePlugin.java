/*
 * Connects a Flutter method channel to Android helpers that keep the app alive in the background
 * and open device settings screens. onAttachedToEngine stores the application context and
 * registers this object as the handler. onMethodCall then sends each call by name to a private
 * handler, and that handler answers the result once. Handlers that only query or start things use
 * mContext, while those that open settings screens pass mActivity, which the activity callbacks
 * keep current. startBackground stores the notification title and content in the preferences that
 * AlarmService reads, then starts the service.
 */
package com.ralriro.flu_bg_active;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.annotation.NonNull;

import com.ralriro.flu_bg_active.service.AlarmService;
import com.ralriro.flu_bg_active.service.MobileInfoUtils;

import io.flutter.Log;
import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.MethodChannel.MethodCallHandler;
import io.flutter.plugin.common.MethodChannel.Result;

import java.util.Map;

public class FluBgActivePlugin implements FlutterPlugin, MethodCallHandler, ActivityAware {
    /**
     * Created in onAttachedToEngine and used again in onDetachedFromEngine, so engine attach must
     * come before detach.
     */
    private MethodChannel channel;
    /**
     * Only the activity attach callbacks set this, so it is null until an activity attaches, and
     * the detach callbacks clear it. The handlers pass on whatever value it holds.
     */
    private Activity mActivity;
    /**
     * Application context from engine attach, used for preferences, service start and stop, and
     * package queries, so these calls work without an activity.
     */
    private Context mContext;

    /**
     * The Dart side must open a channel with exactly this name to reach onMethodCall.
     */
    private final String mMethodChannelName = "com.ralriro.flu_bg_active";


    @Override
    public void onAttachedToEngine(@NonNull FlutterPluginBinding flutterPluginBinding) {
        mContext = flutterPluginBinding.getApplicationContext();
        channel = new MethodChannel(flutterPluginBinding.getBinaryMessenger(), mMethodChannelName);
        // From here on every message on the channel goes to onMethodCall.
        channel.setMethodCallHandler(this);
    }

    @Override
    public void onMethodCall(@NonNull MethodCall call, @NonNull Result result) {
        // Each case calls one handler that answers result; unknown names get notImplemented, which
        // the Dart side sees as a missing plugin method.
        switch (call.method) {
            case "getPlatformVersion":
                getPlatformVersion(result);
                break;
            case "startBackground":
                startBackground(call, result);
                break;
            case "stopBackground":
                stopBackground(result);
                break;
            case "isSupportNFC":
                isSupportNFC(result);
                break;
            case "isAutoStartUp":
                isAutoStartUp(result);
                break;
            case "openAutoStartUp":
                openAutoStartUp(result);
                break;
            case "requestIgnoreBatteryOptimizations":
                requestIgnoreBatteryOptimizations(result);
                break;
            case "isIgnoringBatteryOptimizations":
                isIgnoringBatteryOptimizations(result);
                break;
            case "openGodMode":
                openGodMode(result);
                break;
            case "isXiaomi":
                isXiaomi(result);
                break;
            case "isIQOO":
                isIQOO(result);
                break;
            case "openIQOOHighBattery":
                openIQOOHighBattery(result);
                break;
            case "openSetting":
                openSetting(result);
                break;
            case "openHuaweiAutoStart":
                openHuaweiAutoStart(result);
                break;
            case "disableHuaweiBatteryOptimization":
                disableHuaweiBatteryOptimization(result);
                break;
            case "disableOppoBatteryOptimization":
                disableOppoBatteryOptimization(result);
                break;
            default:
                result.notImplemented();
        }
    }

    private void getPlatformVersion(@NonNull Result result) {
        result.success("Android " + Build.VERSION.RELEASE);
    }

    private void isXiaomi(@NonNull Result result) {
        // Exact, case-sensitive match on the manufacturer string, so another spelling or case
        // returns false.
        result.success(MobileInfoUtils.getMANUFACTURER().equals("Xiaomi"));
    }

    private void isIQOO(@NonNull Result result) {
        // Lowercasing first makes any case match, for example a model "IQOO Neo" becomes "iqoo
        // neo" and contains "iqoo".
        boolean isIqoo = Build.MODEL.toLowerCase().contains("iqoo");
        Log.i("999", Build.MODEL);
        result.success(isIqoo);
    }

    private void startBackground(@NonNull MethodCall call, @NonNull Result result) {
        // Expects a map with "title" and "content" string entries; other values fail the String
        // casts below.
        Map arguments = (Map) call.arguments;
        // The title and content are written before the service starts because
        // AlarmService.onCreate reads them from this same preference file to build its
        // notification.
        SharedPreferences.Editor editor = mContext.getSharedPreferences(AlarmService.SP_ALARM_SERVICE, Context.MODE_PRIVATE).edit();
        editor.putString(AlarmService.KEY_SERVICE_TITLE, (String) arguments.get("title"));
        editor.putString(AlarmService.KEY_SERVICE_CONTENT, (String) arguments.get("content"));
        // apply updates the in-memory preferences at once, so the service started on the next line
        // already sees the new values.
        editor.apply();
        // Also sets the saved status flag to true, which the service and AlarmReceiver check
        // before running or restarting.
        AlarmService.startAlarmService(mContext);
        result.success("startBackground");
    }

    private void stopBackground(@NonNull Result result) {
        // Clears the status flag before stopping, so the service's onDestroy and the next alarm do
        // not start it again.
        AlarmService.stopAlarmService(mContext);
        result.success("stopBackground");
    }

    private void isSupportNFC(@NonNull Result result) {
        // Reports whether the device declares NFC hardware, not whether NFC is switched on.
        boolean nfcExisted = mContext.getPackageManager().hasSystemFeature(PackageManager.FEATURE_NFC);
        result.success(nfcExisted);
    }

    private void isAutoStartUp(@NonNull Result result) {
        result.success(MobileInfoUtils.isAutoStartUp(mContext));
    }

    private void openAutoStartUp(@NonNull Result result) {
        MobileInfoUtils.jumpStartInterface(mContext);
        result.success("openAutoStartUp");
    }

    private void openIQOOHighBattery(@NonNull Result result) {
        // Passes mActivity, which is null while no activity is attached.
        MobileInfoUtils.openIQOOHighBattery(mActivity);
        result.success("openIQOOHighBattery");
    }

    private void disableHuaweiBatteryOptimization(@NonNull Result result) {
        // Like the other settings handlers here, it answers success right after the helper call,
        // whatever the helper did.
        MobileInfoUtils.disableHuaweiBatteryOptimization(mActivity);
        result.success("disableHuaweiBatteryOptimization");
    }

    private void openHuaweiAutoStart(@NonNull Result result) {
        MobileInfoUtils.openHuaweiAutoStart(mActivity);
        result.success("openHuaweiAutoStart");
    }

    private void openSetting(@NonNull Result result) {
        MobileInfoUtils.openSetting(mActivity);
        result.success("openSetting");
    }

    private void disableOppoBatteryOptimization(@NonNull Result result) {
        MobileInfoUtils.disableOppoBatteryOptimization(mActivity);
        result.success("disableOppoBatteryOptimization");
    }

    private void isIgnoringBatteryOptimizations(@NonNull Result result) {
        // Uses the application context, so this query works even when no activity is attached.
        result.success(MobileInfoUtils.isIgnoringBatteryOptimizations(mContext));
    }

    private void requestIgnoreBatteryOptimizations(@NonNull Result result) {
        MobileInfoUtils.requestIgnoreBatteryOptimizations(mActivity);
        result.success("requestIgnoreBatteryOptimizations");
    }

    private void openGodMode(@NonNull Result result) {
        MobileInfoUtils.openGodMode(mContext);
        result.success("openGodMode");
    }


    @Override
    public void onDetachedFromEngine(@NonNull FlutterPluginBinding binding) {
        // Removes only the handler; later messages on this channel name get no answer from this
        // plugin.
        channel.setMethodCallHandler(null);
        Log.i("222", "onDetachedFromEngine");
    }


    @Override
    public void onReattachedToActivityForConfigChanges(@NonNull ActivityPluginBinding binding) {
        Log.i("222", "onReattachedToActivityForConfigChanges");
        // After a configuration change the activity is read again from the new binding, replacing
        // the one cleared in onDetachedFromActivityForConfigChanges.
        mActivity = binding.getActivity();
        if (mActivity == null) {
            Log.i("222", "flubgactiveplugin_has_activity");
        } else {
            Log.i("222", "flubgactiveplugin_has_no_activity");
        }
    }

    @Override
    public void onDetachedFromActivity() {
        Log.i("111", "onDetachedFromActivity");
        // Cleared so handlers no longer pass a finished activity to the helper methods.
        mActivity = null;
    }

    @Override
    public void onAttachedToActivity(@NonNull ActivityPluginBinding binding) {
        Log.i("111", "onAttachedToActivity");
        // Stored for the handlers that open settings screens, which need an activity rather than
        // the application context.
        mActivity = binding.getActivity();
        if (binding == null) {
            Log.i("111", "flubgactiveplugin_has_binding111");
        } else {
            Log.i("111", "flubgactiveplugin_has_no_binding111");
        }
        if (binding.getActivity() == null) {
            Log.i("111", "flubgactiveplugin_has_activity111");
        } else {
            Log.i("111", "flubgactiveplugin_has_no_activity111");
        }
    }

    @Override
    public void onDetachedFromActivityForConfigChanges() {
        Log.i("111", "onDetachedFromActivityForConfigChanges");
        // Cleared during the configuration change until onReattachedToActivityForConfigChanges
        // sets the new activity.
        mActivity = null;
    }
}
