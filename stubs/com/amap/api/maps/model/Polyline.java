/*
 * Stand-in for AMap's Polyline (com.amap.api.maps.model.Polyline): a line on the AMap stand-in;
 * remove() takes it off the map.
 */
package com.amap.api.maps.model;

import java.util.ArrayList;
import java.util.List;

public final class Polyline {
    private final List<Polyline> mMap;
    private final List<LatLng> mPoints;
    private final float mWidth;
    private final int mColor;

    public Polyline(List<Polyline> map, PolylineOptions options) {
        mMap = map;
        mPoints = new ArrayList<>(options.mPoints);
        mWidth = options.mWidth;
        mColor = options.mColor;
    }

    public List<LatLng> getPoints() {
        return new ArrayList<>(mPoints);
    }

    public float getWidth() {
        return mWidth;
    }

    public int getColor() {
        return mColor;
    }

    public void remove() {
        mMap.remove(this);
    }
}
