/*
 * Shows a short toast from a string or a string resource, with the application instance as
 * context, so callers need no Activity.
 */
package com.fenlatia.xqiao.util;

import android.widget.Toast;

import com.fenlatia.xqiao.app.MyApplication;

public class ToastUtil {
    public static void show(String msg) {
        Toast.makeText(MyApplication.getInstance(), msg, Toast.LENGTH_SHORT).show();
    }

    public static void show(int resId) {
        Toast.makeText(MyApplication.getInstance(), resId, Toast.LENGTH_SHORT).show();
    }
}
