/*
 * Wraps two Wi-Fi queries from the config library: whether the current network is not 5 GHz, and
 * the SSID of the connected network.
 */
package com.fenlatia.xqiao.util;

import android.content.Context;

import xyz.zalvofen.library.config.EspWifiAdminSimple;
import xyz.zalvofen.library.config.WifiType;

public class NetWorkUtils {
    /** 跑步机只能连 2.4G 的 WIFI */
    public static boolean isWifi24G(Context context) {
        return !WifiType.isWifi5G(context);
    }

    /** 当前连接的 WIFI 名称，没有连接时为 null */
    public static String getWifiConnectedSsid(Context context) {
        return new EspWifiAdminSimple(context).getWifiConnectedSsid();
    }
}
