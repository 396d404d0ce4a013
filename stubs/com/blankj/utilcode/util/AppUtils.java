/*
 * Stand-in for AndroidUtilCode's AppUtils (com.blankj:utilcode): the version name from the package
 * manager, for the application that Utils.init was given.
 */
package com.blankj.utilcode.util;

import android.content.pm.PackageManager;

public final class AppUtils {
    public static String getAppVersionName() {
        try {
            return Utils.getApp().getPackageManager()
                    .getPackageInfo(Utils.getApp().getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
