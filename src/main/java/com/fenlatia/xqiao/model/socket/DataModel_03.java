/*
 * Holds one flag, whether Wi-Fi is enabled, with a getter and setter.
 */
package com.fenlatia.xqiao.model.socket;

public class DataModel_03 {

    private boolean isWifiEnable;

    public boolean isWifiEnable() {
        return isWifiEnable;
    }

    public void setWifiEnable(boolean wifiEnable) {
        isWifiEnable = wifiEnable;
    }
}
