/*
 * Stand-in for AMap's location SDK (com.amap.api.location.AMapLocationListener): the served jar needs AMap's
 * positioning service and network and gives no fix here. See AMapLocationClient.
 */
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
