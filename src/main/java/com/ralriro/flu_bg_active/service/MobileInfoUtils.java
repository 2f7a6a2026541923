/*
 * Static helpers that read the device's build identifiers and open vendor or system settings
 * screens where the user can allow auto-start or exempt the app from battery optimization.
 * jumpStartInterface picks a target by Build.MANUFACTURER and falls back to the top-level Settings
 * screen if launching throws. All other openers except openGodMode launch one fixed component or
 * action, print any failure and swallow it. isAutoStartUp and isIgnoringBatteryOptimizations only
 * query state and start nothing, and no state is kept between calls.
 */
package com.ralriro.flu_bg_active.service;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.PowerManager;
import android.provider.Settings;

import io.flutter.Log;

import java.util.ArrayList;
import java.util.List;

public class MobileInfoUtils {

    /**
     * jumpStartInterface compares this value case-sensitively, except in the OPPO branch, which
     * ignores case.
     */
    public static String getMANUFACTURER() {
        return Build.MANUFACTURER;
    }

    public static String getMODEL() {
        return Build.MODEL;
    }

    public static String getDevice() {
        return Build.DEVICE;
    }


    /**
     * 跳入各大厂商自己的应用启动管理界面
     */
    public static void jumpStartInterface(Context context) {

        // One Intent is filled by whichever branch matches; the Letv and fallback branches set an
        // action instead of a component, which leaves componentName null.
        Intent intent = new Intent();
        try {
            Log.e("AutoStartHelper", "******************当前手机型号为：" + getMANUFACTURER());

            ComponentName componentName = null;
            // Matching is exact, so a value such as "xiaomi" in lower case falls through to the
            // last branch.
            if (getMANUFACTURER().equals("Xiaomi")) { // 小米
                componentName = new ComponentName("com.miui.securitycenter", "com.miui.permcenter.autostart.AutoStartManagementActivity");
            } else if (getMANUFACTURER().equals("Letv")) { //乐视
                intent.setAction("com.letv.android.permissionautoboot");
            } else if (getMANUFACTURER().equals("samsung")) {//三星
                componentName = new ComponentName("com.samsung.android.sm_cn", "com.samsung.android.sm.ui.ram.AutoRunActivity");
            } else if (getMANUFACTURER().equals("HUAWEI")) {//华为
                // unflattenFromString expands a class name that starts with a dot against the
                // package, here giving
                // com.huawei.systemmanager.startupmgr.ui.StartupNormalAppListActivity.
                componentName = ComponentName.unflattenFromString("com.huawei.systemmanager/.startupmgr.ui.StartupNormalAppListActivity");
            } else if (getMANUFACTURER().equals("vivo")) {//VIVO
                componentName = ComponentName.unflattenFromString("com.iqoo.secure/.safeguard.PurviewTabActivity");
            } else if (getMANUFACTURER().equals("Meizu")) {//魅族
                componentName = ComponentName.unflattenFromString("com.meizu.safe/.permission.PermissionMainActivity");
            } else if (getMANUFACTURER().equalsIgnoreCase("oppo")) { //OPPO
                componentName = ComponentName.unflattenFromString("com.android.safecenter/.permission.startup.StartupAppListActivity");
            } else if (getMANUFACTURER().equals("ulong")) { //酷比
                componentName = new ComponentName("com.yulong.android.coolsafe", ".ui.activity.autorun.AutoRunListActivity");
            } else {  //其他手机
                // Any other manufacturer gets this app's own details page in system settings,
                // addressed by a package URI built from the context's package name.
                intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                intent.setData(Uri.fromParts("package", context.getPackageName(), null));
            }
            // For the action-based branches this sets no component, so the system resolves the
            // intent by its action.
            intent.setComponent(componentName);
            // Required because context may not be an Activity, and starting an activity from a
            // non-activity context needs a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            // Reached when the chosen screen is missing or cannot be started; this launch of the
            // top-level Settings screen is not itself guarded.
            Intent settingsIntent = new Intent(Settings.ACTION_SETTINGS);
            settingsIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(settingsIntent);
        }
    }


    /**
     * Reports whether this package is a preferred handler for MAIN with HOME, by asking
     * PackageManager for the preferred activities that match that filter and looking for one owned
     * by this package.
     */
    public static boolean isAutoStartUp(Context context) {
        Log.i("infomation:", "isAutoStartUp");
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_HOME);
        List<IntentFilter> filters = new ArrayList<>();
        filters.add(filter);
        String packageName = context.getPackageName();
        List<ComponentName> activities = new ArrayList<>();
        PackageManager packageManager = context.getPackageManager();
        // Fills activities with the matching preferred components; a null package name considers
        // entries from all packages.
        packageManager.getPreferredActivities(filters, activities, null);
        for (int i = 0; i < activities.size(); i++) {
            ComponentName componentName = activities.get(i);
            Log.i("infomation:", componentName.getPackageName());
            // The first component from this package returns true, and an empty list gives false.
            if (packageName.equals(componentName.getPackageName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Checks the calling app's own package. Returns false when the service is unavailable.
     */
    public static boolean isIgnoringBatteryOptimizations(Context context) {
        boolean isIgnoring = false;
        // getSystemService may return null, in which case the false default is returned.
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        if (powerManager != null) {
            isIgnoring = powerManager.isIgnoringBatteryOptimizations(context.getPackageName());
        }
        return isIgnoring;
    }


    /**
     * Asks the system to let this app ignore battery optimizations. Failures are printed and
     * swallowed, so callers get no signal.
     */
    public static void requestIgnoreBatteryOptimizations(final Activity activity) {
                try {
                    // This action shows a system prompt for the package named in a package: URI;
                    // because the method returns nothing, isIgnoringBatteryOptimizations is the
                    // way to learn the outcome.
                    Intent intent = new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
                    intent.setData(Uri.parse("package:" + activity.getPackageName()));
                    activity.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

    /**
     * Opens a fixed power-ranking activity by component name; where that package is absent,
     * startActivity throws and only the stack trace is printed.
     */
    public static void openIQOOHighBattery(Activity activity) {
        try {

            Intent intent = new Intent();
            intent.setComponent(ComponentName.unflattenFromString("com.iqoo.powersaving/.fuelgauge.PowerRankActivity"));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Opens the same Settings PowerUsageSummaryActivity component as
     * disableOppoBatteryOptimization.
     */
    public static void openHuaweiAutoStart(Activity activity) {
        try {
            Intent intent = new Intent();
            intent.setComponent(ComponentName.unflattenFromString("com.android.settings/.Settings$PowerUsageSummaryActivity"));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * app使用信息界面
     */
    public static void openSetting(Activity activity) {
        // Opens the top-level Settings activity by an explicit component, whereas
        // jumpStartInterface's fallback uses Settings.ACTION_SETTINGS.
        try {
            Intent intent = new Intent();
            intent.setComponent(ComponentName.unflattenFromString("com.android.settings/.Settings"));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Targets the HighPowerApplicationsActivity inner class of Settings; the $ in the component
     * string separates the inner-class name.
     */
    public static void disableHuaweiBatteryOptimization(Activity activity) {
         try {
            Intent intent = new Intent();
            intent.setComponent(ComponentName.unflattenFromString("com.android.settings/.Settings$HighPowerApplicationsActivity"));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static void disableOppoBatteryOptimization(Activity activity) {
         try {
            Intent intent = new Intent();
            intent.setComponent(ComponentName.unflattenFromString("com.android.settings/.Settings$PowerUsageSummaryActivity"));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Has no try/catch, unlike the other openers, so an ActivityNotFoundException or
     * SecurityException from startActivity reaches the caller.
     */
    public static void openGodMode(Context context) {
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ComponentName componentName = new ComponentName("com.miui.powerkeeper", "com.miui.powerkeeper.ui.HiddenAppsConfigActivity");
        intent.setComponent(componentName);
        // The package_name and package_label extras are fixed strings handed to that activity,
        // independent of context.
        intent.putExtra("package_name", "com.soldavo.flutter_app_star_shop");
        intent.putExtra("package_label", "涟漪助手");
        context.startActivity(intent);
    }
}
