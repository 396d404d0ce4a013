/*
 * Stand-in for AndroidUtilCode's Utils (com.blankj:utilcode): the served 1.30.7 is built on androidx,
 * which clashes with the app's support library. Only the members the app calls.
 */
package com.blankj.utilcode.util;

import android.app.Application;

public final class Utils {
    private static Application sApp;

    public static void init(Application app) {
        sApp = app;
    }

    public static Application getApp() {
        return sApp;
    }
}
