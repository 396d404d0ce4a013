package com.fenlatia.xqiao.amap;

import android.content.Context;
import android.support.v4.content.ContextCompat;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.WalkPath;
import com.amap.api.services.route.WalkStep;
import com.fenlatia.xqiao.R;
import com.fenlatia.xqiao.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 步行路线图层：把一条步行路线画到地图上，一条线加起点、终点标记，节点标记（每段的起点）可选。
 */
public class WalkRouteOverlay {
    private final AMap mAMap;
    private final LatLng mStart;
    private final LatLng mEnd;
    private final List<LatLng> mNodes = new ArrayList<>();
    private final List<LatLng> mPoints = new ArrayList<>();
    private final int mColor;
    private final float mWidth;
    private final List<Marker> mMarkers = new ArrayList<>();
    private Polyline mPolyline;
    private boolean mNodeIconVisible = true;

    public WalkRouteOverlay(Context context, AMap aMap, WalkPath path, LatLonPoint start, LatLonPoint end) {
        mAMap = aMap;
        mStart = AppUtils.convertToLatLng(start);
        mEnd = AppUtils.convertToLatLng(end);
        for (WalkStep step : path.getSteps()) {
            List<LatLonPoint> polyline = step.getPolyline();
            mNodes.add(AppUtils.convertToLatLng(polyline.get(0)));
            for (LatLonPoint point : polyline) {
                mPoints.add(AppUtils.convertToLatLng(point));
            }
        }
        mColor = ContextCompat.getColor(context, R.color.app_green);
        mWidth = AppUtils.dp2px(context, 6);
    }

    public void setNodeIconVisibility(boolean visible) {
        mNodeIconVisible = visible;
    }

    public void addToMap() {
        mPolyline = mAMap.addPolyline(new PolylineOptions().addAll(mPoints).width(mWidth).color(mColor));
        mMarkers.add(mAMap.addMarker(new MarkerOptions().position(mStart)));
        mMarkers.add(mAMap.addMarker(new MarkerOptions().position(mEnd)));
        if (mNodeIconVisible) {
            for (LatLng node : mNodes) {
                mMarkers.add(mAMap.addMarker(new MarkerOptions().position(node)));
            }
        }
    }

    public void removeFromMap() {
        if (mPolyline != null) {
            mPolyline.remove();
            mPolyline = null;
        }
        for (Marker marker : mMarkers) {
            marker.remove();
        }
        mMarkers.clear();
    }

    /**
     * 移动镜头，让整条路线落在地图上留出这些边距（像素）后的区域里
     */
    public void zoomToSpan(int left, int right, int top, int bottom) {
        LatLngBounds.Builder builder = LatLngBounds.builder().include(mStart).include(mEnd);
        for (LatLng point : mPoints) {
            builder.include(point);
        }
        mAMap.animateCamera(CameraUpdateFactory.newLatLngBoundsRect(builder.build(), left, right, top, bottom));
    }
}
