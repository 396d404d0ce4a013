package xyz.zalvofen.library.config;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

/**
 * Reads the Wi-Fi network the phone is connected to.
 */
public class EspWifiAdminSimple {
    /** What WifiInfo.getSSID() gives while not connected (or without location access). */
    private static final String UNKNOWN_SSID = "<unknown ssid>";

    private Context mContext;

    public EspWifiAdminSimple(Context context) {
        mContext = context;
    }

    /**
     * The SSID without the quotes Android puts around it, e.g. "home" for "\"home\""; null while
     * not connected.
     */
    public String getWifiConnectedSsid() {
        WifiInfo wifiInfo = getConnectedWifiInfo();
        if (wifiInfo == null) {
            return null;
        }
        String ssid = wifiInfo.getSSID();
        if (ssid.length() > 1 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
            ssid = ssid.substring(1, ssid.length() - 1);
        }
        return ssid;
    }

    /**
     * The access point's BSSID, e.g. "11:22:33:44:55:66"; null while not connected.
     */
    public String getWifiConnectedBssid() {
        WifiInfo wifiInfo = getConnectedWifiInfo();
        return wifiInfo == null ? null : wifiInfo.getBSSID();
    }

    private WifiInfo getConnectedWifiInfo() {
        WifiManager manager = (WifiManager) mContext.getApplicationContext()
                .getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = manager.getConnectionInfo();
        if (wifiInfo == null || wifiInfo.getSSID() == null || UNKNOWN_SSID.equals(wifiInfo.getSSID())) {
            return null;
        }
        return wifiInfo;
    }
}
