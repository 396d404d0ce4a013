/*
 * Stand-in for AMap's location SDK (com.amap.api.location.AMapLocation): a fix with the address of the
 * nearest place in com/amap/api/places.json, or an error code and no fix. See AMapLocationClient.
 */
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {
    /** No location permission. */
    static final int ERROR_CODE_FAILURE_LOCATION_PERMISSION = 12;
    /** The device knows no location. */
    static final int ERROR_CODE_FAILURE_NOWIFIANDAP = 13;

    private int mErrorCode;
    private String mErrorInfo = "success";
    private String mProvince = "";
    private String mCity = "";
    private String mAdCode = "";
    private String mPoiName = "";

    AMapLocation(Location fix) {
        super(fix);
    }

    AMapLocation(int errorCode, String errorInfo) {
        super("lbs");
        mErrorCode = errorCode;
        mErrorInfo = errorInfo;
    }

    void setAddress(String province, String city, String adCode, String poiName) {
        mProvince = province;
        mCity = city;
        mAdCode = adCode;
        mPoiName = poiName;
    }

    /** 0 for a fix. */
    public int getErrorCode() {
        return mErrorCode;
    }

    public String getProvince() {
        return mProvince;
    }

    public String getCity() {
        return mCity;
    }

    /** The district's code, e.g. "440304". */
    public String getAdCode() {
        return mAdCode;
    }

    public String getPoiName() {
        return mPoiName;
    }

    @Override
    public String toString() {
        return "latitude=" + getLatitude() + "#longitude=" + getLongitude() + "#province=" + mProvince
                + "#city=" + mCity + "#adCode=" + mAdCode + "#poiName=" + mPoiName
                + "#errorCode=" + mErrorCode + "#errorInfo=" + mErrorInfo;
    }
}
