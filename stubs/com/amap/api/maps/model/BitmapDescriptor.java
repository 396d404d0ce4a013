/*
 * Stand-in for AMap's BitmapDescriptor (com.amap.api.maps.model.BitmapDescriptor): a marker image, as a
 * bitmap (from a view) or a drawable resource id.
 */
package com.amap.api.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptor {
    private final Bitmap mBitmap;
    private final int mResourceId;

    BitmapDescriptor(Bitmap bitmap, int resourceId) {
        mBitmap = bitmap;
        mResourceId = resourceId;
    }

    /** the image drawn from a view; null for a resource */
    public Bitmap getBitmap() {
        return mBitmap;
    }

    /** the drawable id (the stand-in's own, for tests); 0 for a view */
    public int getResourceId() {
        return mResourceId;
    }
}
