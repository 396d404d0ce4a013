/*
 * Checks and opens the system location setting through the application instance, so callers need
 * no Context.
 */
package com.fenlatia.xqiao.util;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;

import com.fenlatia.xqiao.app.MyApplication;

/**
 * 系统定位（GPS）开关
 */
public class LocationUtil {

    public static boolean isGpsEnabled() {
        LocationManager manager = (LocationManager) MyApplication.getInstance().getSystemService(Context.LOCATION_SERVICE);
        // Only the GPS provider is checked; network location being on does not count.
        return manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    /** 打开系统的定位设置页 */
    public static void openGpsSettings() {
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        // Needed because the application context is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        MyApplication.getInstance().startActivity(intent);
    }
}
