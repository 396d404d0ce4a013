/*
 * Stand-in for AMap's Marker (com.amap.api.maps.model.Marker): a marker on the AMap stand-in, which
 * keeps its place, icon and clickability; remove() takes it off the map.
 */
package com.amap.api.maps.model;

import java.util.List;

public final class Marker {
    private final List<Marker> mMap;
    private LatLng mPosition;
    private BitmapDescriptor mIcon;
    private boolean mClickable = true;

    public Marker(List<Marker> map, MarkerOptions options) {
        mMap = map;
        mPosition = options.mPosition;
        mIcon = options.mIcon;
    }

    public LatLng getPosition() {
        return mPosition;
    }

    public void setPosition(LatLng position) {
        mPosition = position;
    }

    public void setIcon(BitmapDescriptor icon) {
        mIcon = icon;
    }

    public BitmapDescriptor getIcon() {
        return mIcon;
    }

    public void setClickable(boolean clickable) {
        mClickable = clickable;
    }

    public boolean isClickable() {
        return mClickable;
    }

    public void remove() {
        mMap.remove(this);
    }
}
