package com.fenlatia.xqiao.util;

import android.content.Context;

import xyz.zalvofen.library.config.WifiType;

public class NetWorkUtils {
    /** 跑步机只能连 2.4G 的 WIFI */
    public static boolean isWifi24G(Context context) {
        return !WifiType.isWifi5G(context);
    }
}
