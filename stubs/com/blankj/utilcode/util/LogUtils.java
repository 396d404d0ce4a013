/*
 * Stand-in for AndroidUtilCode's LogUtils (com.blankj:utilcode): logs through android.util.Log.
 * With two or more arguments the first is the tag, as the app calls it; with one the tag is "LogUtils".
 */
package com.blankj.utilcode.util;

import android.util.Log;

import java.util.Arrays;

public final class LogUtils {
    private static final String TAG = "LogUtils";

    public static void d(Object... contents) {
        Log.d(tag(contents), message(contents));
    }

    public static void i(Object... contents) {
        Log.i(tag(contents), message(contents));
    }

    public static void w(Object... contents) {
        Log.w(tag(contents), message(contents));
    }

    public static void e(Object... contents) {
        Log.e(tag(contents), message(contents));
    }

    public static void json(String json) {
        Log.d(TAG, json);
    }

    private static String tag(Object[] contents) {
        return contents.length > 1 ? String.valueOf(contents[0]) : TAG;
    }

    private static String message(Object[] contents) {
        if (contents.length == 1) {
            return toString(contents[0]);
        }
        StringBuilder builder = new StringBuilder();
        for (int i = 1; i < contents.length; i++) {
            builder.append(toString(contents[i])).append(' ');
        }
        return builder.toString().trim();
    }

    private static String toString(Object content) {
        return content instanceof byte[] ? Arrays.toString((byte[]) content) : String.valueOf(content);
    }
}
