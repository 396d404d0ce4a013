/*
 * Stand-in for AMap's UiSettings (com.amap.api.maps.UiSettings): keeps the setting; the plain map view
 * has no controls to show.
 */
package com.amap.api.maps;

public class UiSettings {
    private boolean mZoomControlsEnabled = true;

    public void setZoomControlsEnabled(boolean enabled) {
        mZoomControlsEnabled = enabled;
    }
}
