/*
 * Stand-in for AMap's MarkerOptions (com.amap.api.maps.model.MarkerOptions): a marker's place and icon
 * (no icon: the default marker).
 */
package com.amap.api.maps.model;

public final class MarkerOptions {
    LatLng mPosition;
    BitmapDescriptor mIcon;

    public MarkerOptions position(LatLng position) {
        mPosition = position;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        mIcon = icon;
        return this;
    }
}
