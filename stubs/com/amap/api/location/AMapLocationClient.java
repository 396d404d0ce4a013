/*
 * Stand-in for AMap's location SDK (com.amap.api.location.AMapLocationClient): the served jar needs AMap's
 * positioning service and network and gives no fix here. startLocation() answers once, on the main looper,
 * with the device's latest last known location from android.location.LocationManager (what a test or the
 * device sets), addressed from the nearest entry of com/amap/api/places.json; with no location it answers an
 * error code (12 no permission, 13 no location) and no fix.
 */
package com.amap.api.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

public class AMapLocationClient {
    private final Context mContext;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private AMapLocationListener mListener;

    private final Runnable mLocate = new Runnable() {
        @Override
        public void run() {
            if (mListener != null) {
                mListener.onLocationChanged(locate());
            }
        }
    };

    public AMapLocationClient(Context context) {
        mContext = context.getApplicationContext();
    }

    public void setLocationListener(AMapLocationListener listener) {
        mListener = listener;
    }

    /**
     * The option is ignored here, unlike AMap's client, where it sets the location mode, one fix
     * or repeated fixes, and whether an address is looked up.
     */
    public void setLocationOption(AMapLocationClientOption option) {
    }

    public void startLocation() {
        mHandler.post(mLocate);
    }

    public void stopLocation() {
        mHandler.removeCallbacks(mLocate);
    }

    public void onDestroy() {
        stopLocation();
        mListener = null;
    }

    private AMapLocation locate() {
        LocationManager manager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        Location last = null;
        try {
            for (String provider : manager.getAllProviders()) {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null && (last == null || location.getTime() > last.getTime())) {
                    last = location;
                }
            }
        } catch (SecurityException e) {
            return new AMapLocation(AMapLocation.ERROR_CODE_FAILURE_LOCATION_PERMISSION, "缺少定位权限");
        }
        if (last == null) {
            return new AMapLocation(AMapLocation.ERROR_CODE_FAILURE_NOWIFIANDAP, "获取不到定位");
        }
        AMapLocation fix = new AMapLocation(last);
        try {
            JSONArray places = new JSONArray(read("/com/amap/api/places.json"));
            JSONObject nearest = null;
            float best = Float.MAX_VALUE;
            float[] distance = new float[1];
            for (int i = 0; i < places.length(); i++) {
                JSONObject place = places.getJSONObject(i);
                Location.distanceBetween(last.getLatitude(), last.getLongitude(),
                        place.getDouble("latitude"), place.getDouble("longitude"), distance);
                if (distance[0] < best) {
                    best = distance[0];
                    nearest = place;
                }
            }
            if (nearest != null) {
                fix.setAddress(nearest.getString("province"), nearest.getString("city"),
                        nearest.getString("adcode"), nearest.getString("name"));
            }
        } catch (Exception e) {
            throw new IllegalStateException("com/amap/api/places.json", e);
        }
        return fix;
    }

    private static String read(String name) throws java.io.IOException {
        try (InputStream in = AMapLocationClient.class.getResourceAsStream(name)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        }
    }
}
