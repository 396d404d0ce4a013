/*
 * Stand-in for AMap's TextureMapView (com.amap.api.maps.TextureMapView), the map view drawn on a
 * TextureView: plain like the MapView stand-in, whose behaviour it shares.
 */
package com.amap.api.maps;

import android.content.Context;
import android.util.AttributeSet;

public class TextureMapView extends MapView {
    public TextureMapView(Context context) {
        super(context);
    }

    public TextureMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextureMapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
