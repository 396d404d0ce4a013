/*
 * Stand-in for AMap's route search (com.amap.api.services.route.RouteSearch), which asks AMap's servers:
 * a walk is planned on the straight line between the two points, in steps of at most 500 m, with its
 * real length (on the WGS84 ellipsoid, android.location.Location). Like the SDK, the result comes on
 * the main looper, with code 1000 (success), or 3003 with no result when the two points are more than
 * 100 km apart (AMap plans walks up to 100 km).
 */
package com.amap.api.services.route;

import android.content.Context;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RouteSearch {
    private static final double STEP_METRES = 500;
    private static final double MAX_WALK_METRES = 100000;

    private OnRouteSearchListener mListener;

    public interface OnRouteSearchListener {
        void onBusRouteSearched(BusRouteResult result, int errorCode);

        void onDriveRouteSearched(DriveRouteResult result, int errorCode);

        void onWalkRouteSearched(WalkRouteResult result, int errorCode);

        void onRideRouteSearched(RideRouteResult result, int errorCode);
    }

    public static class FromAndTo {
        final LatLonPoint mFrom;
        final LatLonPoint mTo;

        public FromAndTo(LatLonPoint from, LatLonPoint to) {
            mFrom = from;
            mTo = to;
        }
    }

    public static class WalkRouteQuery {
        final FromAndTo mFromAndTo;

        public WalkRouteQuery(FromAndTo fromAndTo) {
            mFromAndTo = fromAndTo;
        }
    }

    public RouteSearch(Context context) {
    }

    public void setRouteSearchListener(OnRouteSearchListener listener) {
        mListener = listener;
    }

    public void calculateWalkRouteAsyn(WalkRouteQuery query) {
        final LatLonPoint from = query.mFromAndTo.mFrom;
        final LatLonPoint to = query.mFromAndTo.mTo;
        final double metres = metres(from, to);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (mListener == null) {
                    return;
                }
                if (metres > MAX_WALK_METRES) {
                    mListener.onWalkRouteSearched(null, 3003);
                } else {
                    mListener.onWalkRouteSearched(new WalkRouteResult(
                            Collections.singletonList(walk(from, to, metres)), from, to), 1000);
                }
            }
        });
    }

    private static WalkPath walk(LatLonPoint from, LatLonPoint to, double metres) {
        int count = Math.max(1, (int) Math.ceil(metres / STEP_METRES));
        List<WalkStep> steps = new ArrayList<>();
        float length = 0;
        LatLonPoint start = from;
        for (int i = 1; i <= count; i++) {
            LatLonPoint end = i == count ? to : new LatLonPoint(
                    from.getLatitude() + (to.getLatitude() - from.getLatitude()) * i / count,
                    from.getLongitude() + (to.getLongitude() - from.getLongitude()) * i / count);
            List<LatLonPoint> polyline = new ArrayList<>();
            polyline.add(start);
            polyline.add(end);
            steps.add(new WalkStep(polyline));
            length += metres(start, end);
            start = end;
        }
        return new WalkPath(length, steps);
    }

    private static double metres(LatLonPoint a, LatLonPoint b) {
        float[] result = new float[1];
        Location.distanceBetween(a.getLatitude(), a.getLongitude(), b.getLatitude(), b.getLongitude(), result);
        return result[0];
    }
}
