/*
 * Stand-in for AMap's Tip (com.amap.api.services.help.Tip): one suggested place.
 */
package com.amap.api.services.help;

import com.amap.api.services.core.LatLonPoint;

public class Tip {
    private final String mName;
    private final String mDistrict;
    private final LatLonPoint mPoint;

    Tip(String name, String district, LatLonPoint point) {
        mName = name;
        mDistrict = district;
        mPoint = point;
    }

    public String getName() {
        return mName;
    }

    /** province, city and district, as "广东省深圳市南山区" ("北京市东城区" where city and province are one) */
    public String getDistrict() {
        return mDistrict;
    }

    public LatLonPoint getPoint() {
        return mPoint;
    }
}
