/*
 * Decides whether the current Wi-Fi connection uses the 5 GHz band. It gets the link frequency and
 * checks it against a MHz range.
 */
package xyz.zalvofen.library.config;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;

import java.util.List;

public class WifiType {
    public static boolean isWifi5G(Context context) {
        boolean is5G = false;

        WifiManager manager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = manager.getConnectionInfo();
        List<ScanResult> wifiList = manager.getScanResults();

        int frequency = 0;
        // On API 21 and above, the frequency comes straight from the connection info. Older
        // versions search the scan results for the connected network instead.
        if (Build.VERSION.SDK_INT >= 21) {
            frequency = wifiInfo.getFrequency();
        } else {
            for (int i = 0; i < wifiList.size(); i++) {
                ScanResult scanResult = wifiList.get(i);
                // getSSID can return the name wrapped in double quotes, so both the bare and
                // quoted forms are compared. If several scan results match, the last one wins.
                // With no match, frequency stays 0 and the result is false.
                if (wifiInfo.getSSID().equals(scanResult.SSID)
                        || wifiInfo.getSSID().equals("\"" + scanResult.SSID + "\"")) {
                    frequency = scanResult.frequency;
                }
            }
        }

        // 5 GHz band range in MHz
        if (frequency > 4900 && frequency < 5900) {
            is5G = true;
        }

        return is5G;
    }
}
