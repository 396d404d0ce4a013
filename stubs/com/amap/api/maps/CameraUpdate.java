/*
 * Stand-in for AMap's CameraUpdate (com.amap.api.maps.CameraUpdate): a move of the camera, applied by
 * the AMap stand-in. A bounds move centres the bounds and takes the largest zoom (3 to 20) at which
 * they fit the view less the padding, on AMap's 256-pixel Web Mercator tiles.
 */
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

public final class CameraUpdate {
    private final LatLng mTarget;
    private final float mZoom;
    private final LatLngBounds mBounds;
    private final int[] mPadding;

    CameraUpdate(LatLng target, float zoom, LatLngBounds bounds, int... padding) {
        mTarget = target;
        mZoom = zoom;
        mBounds = bounds;
        mPadding = padding;
    }

    CameraPosition apply(CameraPosition camera, int width, int height) {
        if (mBounds != null) {
            LatLng sw = mBounds.southwest;
            LatLng ne = mBounds.northeast;
            double w = Math.max(width - mPadding[0] - mPadding[1], 1);
            double h = Math.max(height - mPadding[2] - mPadding[3], 1);
            double lngSpan = Math.max(ne.longitude - sw.longitude, 1e-9) / 360;
            double latSpan = Math.max(mercator(ne.latitude) - mercator(sw.latitude), 1e-9) / (2 * Math.PI);
            double zoom = Math.min(log2(w / 256 / lngSpan), log2(h / 256 / latSpan));
            return new CameraPosition(new LatLng((sw.latitude + ne.latitude) / 2, (sw.longitude + ne.longitude) / 2),
                    (float) Math.max(3, Math.min(20, zoom)));
        }
        return new CameraPosition(mTarget != null ? mTarget : camera.target, Float.isNaN(mZoom) ? camera.zoom : mZoom);
    }

    private static double mercator(double latitude) {
        return Math.log(Math.tan(Math.PI / 4 + Math.toRadians(latitude) / 2));
    }

    private static double log2(double x) {
        return Math.log(x) / Math.log(2);
    }
}
