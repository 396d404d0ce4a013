/*
 * Stand-in for AMap's location SDK (com.amap.api.location.AMapLocationClientOption): the options the app sets.
 * The stand-in client always answers one fix from the device's last known location, so none of them
 * changes what it does.
 */
package com.amap.api.location;

public class AMapLocationClientOption {

    public enum AMapLocationMode {
        Hight_Accuracy
    }

    public void setLocationMode(AMapLocationMode mode) {
    }

    public void setOnceLocation(boolean once) {
    }

    public void setOnceLocationLatest(boolean latest) {
    }

    public void setNeedAddress(boolean needAddress) {
    }

    public void setLocationCacheEnable(boolean enable) {
    }
}
