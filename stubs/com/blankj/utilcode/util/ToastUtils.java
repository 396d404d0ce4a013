/*
 * Stand-in for AndroidUtilCode's ToastUtils (com.blankj:utilcode): a short Toast on the application
 * that Utils.init was given.
 */
package com.blankj.utilcode.util;

import android.widget.Toast;

public final class ToastUtils {
    public static void showShort(int resId) {
        Toast.makeText(Utils.getApp(), resId, Toast.LENGTH_SHORT).show();
    }
}
