// Stand-in for SpatialRelationUtil of the AMap 3D map SDK: the point of a polyline nearest to
// a given point, with the index of the segment where it lies.
package com.amap.api.maps.utils;

import android.util.Pair;

import com.amap.api.maps.model.LatLng;

import java.util.List;

public class SpatialRelationUtil {

    public static Pair<Integer, LatLng> calShortestDistancePoint(List<LatLng> points, LatLng point) {
        if (points == null || points.isEmpty() || point == null) {
            return null;
        }
        if (points.size() == 1) {
            return new Pair<>(0, points.get(0));
        }
        double best = Double.MAX_VALUE;
        int bestIndex = 0;
        LatLng bestPoint = points.get(0);
        double cos = Math.cos(Math.toRadians(point.latitude));
        for (int i = 0; i < points.size() - 1; i++) {
            LatLng a = points.get(i);
            LatLng b = points.get(i + 1);
            double ax = a.longitude * cos, ay = a.latitude;
            double bx = b.longitude * cos, by = b.latitude;
            double px = point.longitude * cos, py = point.latitude;
            double dx = bx - ax, dy = by - ay;
            double len = dx * dx + dy * dy;
            double t = len == 0 ? 0 : Math.max(0, Math.min(1, ((px - ax) * dx + (py - ay) * dy) / len));
            double cx = ax + t * dx, cy = ay + t * dy;
            double dist = (px - cx) * (px - cx) + (py - cy) * (py - cy);
            if (dist < best) {
                best = dist;
                bestIndex = i;
                bestPoint = new LatLng(cy, cx / cos);
            }
        }
        return new Pair<>(bestIndex, bestPoint);
    }
}
