/*
 * Reads the phone's Wi-Fi state through the system Wi-Fi and connectivity services, always through
 * the application context. getWifiInfo merges WifiInfo with DhcpInfo into a WifiInfoBean and turns
 * every int address into dotted text. It returns null when no IP has been assigned. openWifi and
 * isWifiConnected are separate checks with no shared state.
 */
package com.minelix.wifitools.lib.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;

import com.minelix.wifitools.lib.model.WifiInfoBean;

public class WifiUtils {

    /**
     * WiFi 关着就打开它；打不开返回 false
     */
    public static boolean openWifi(Context context) {
        WifiManager wifiManager = getWifiManager(context);
        // Short-circuits: setWifiEnabled is called only when Wi-Fi is off, and its result becomes
        // the return value.
        return wifiManager.isWifiEnabled() || wifiManager.setWifiEnabled(true);
    }

    /**
     * 当前使用的网络是否为已连上的 WiFi
     */
    public static boolean isWifiConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo is null when there is no active network, and that case gives false.
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * 当前 WiFi 的信息和 DHCP 给出的网关、DNS、掩码；未连上（没有 IP）时为 null
     */
    public static WifiInfoBean getWifiInfo(Context context) {
        WifiManager wifiManager = getWifiManager(context);
        WifiInfo info = wifiManager.getConnectionInfo();
        DhcpInfo dhcp = wifiManager.getDhcpInfo();
        // An IP of 0 means no address has been assigned yet, so the connection is treated as not
        // connected.
        if (info == null || dhcp == null || info.getIpAddress() == 0) {
            return null;
        }
        String ssid = info.getSSID();
        // 系统给 UTF-8 名称加了引号
        if (ssid != null && ssid.length() > 1 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
            ssid = ssid.substring(1, ssid.length() - 1);
        }
        // WifiInfo.getFrequency exists from API 21, so earlier versions report 0.
        int frequency = Build.VERSION.SDK_INT >= 21 ? info.getFrequency() : 0;
        return new WifiInfoBean(ssid, info.getBSSID(), info.getRssi(), info.getLinkSpeed(), frequency,
                ip(info.getIpAddress()), info.getHiddenSSID(), ip(dhcp.gateway), ip(dhcp.dns1), ip(dhcp.dns2),
                ip(dhcp.netmask));
    }

    private static WifiManager getWifiManager(Context context) {
        return (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    /**
     * Android 的 int 型 IPv4 地址，第一段在最低字节
     */
    private static String ip(int address) {
        // The low byte comes first: 0x0101A8C0 gives 192.168.1.1. The last part uses >>>, so a top
        // byte of 255 prints as 255 rather than a negative number.
        return (address & 0xff) + "." + (address >> 8 & 0xff) + "." + (address >> 16 & 0xff) + "." + (address >>> 24);
    }
}
