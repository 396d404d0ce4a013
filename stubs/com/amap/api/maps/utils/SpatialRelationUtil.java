/*
 * Stand-in for AMap's SpatialRelationUtil (com.amap.api.maps.utils.SpatialRelationUtil), part of the 3D
 * map jar that cannot load here: the point of a polyline nearest to a given point.
 */
package com.amap.api.maps.utils;

import android.util.Pair;

import com.amap.api.maps.model.LatLng;

import java.util.List;

public final class SpatialRelationUtil {
    private SpatialRelationUtil() {
    }

    /**
     * @return the index of the first point of the nearest segment, and the nearest point on it
     *         (on a local flat projection, with longitudes scaled by the cosine of the latitude)
     */
    public static Pair<Integer, LatLng> calShortestDistancePoint(List<LatLng> points, LatLng point) {
        if (points.size() == 1) {
            return new Pair<>(0, points.get(0));
        }
        double scale = Math.cos(Math.toRadians(point.latitude));
        Pair<Integer, LatLng> best = null;
        double bestDistance = Double.MAX_VALUE;
        for (int i = 0; i + 1 < points.size(); i++) {
            LatLng a = points.get(i);
            LatLng b = points.get(i + 1);
            double dx = (b.longitude - a.longitude) * scale;
            double dy = b.latitude - a.latitude;
            double px = (point.longitude - a.longitude) * scale;
            double py = point.latitude - a.latitude;
            double length = dx * dx + dy * dy;
            double t = length == 0 ? 0 : Math.max(0, Math.min(1, (px * dx + py * dy) / length));
            double distance = (px - t * dx) * (px - t * dx) + (py - t * dy) * (py - t * dy);
            if (distance < bestDistance) {
                bestDistance = distance;
                best = new Pair<>(i, new LatLng(a.latitude + t * (b.latitude - a.latitude),
                        a.longitude + t * (b.longitude - a.longitude)));
            }
        }
        return best;
    }
}
