// Stand-in for Projection of the Baidu map SDK: map points to screen pixels and back, for the
// map's current status and view size (Web Mercator, 256-pixel tiles).
package com.baidu.mapapi.map;

import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;

/**
 * Pixels are pure math here: Web Mercator at 256·2^zoom pixels per world width, around the view
 * centre. Baidu's Projection asks its rendered map instead.
 */
public class Projection {
    private final BaiduMap map;

    Projection(BaiduMap map) {
        this.map = map;
    }

    public Point toScreenLocation(LatLng point) {
        MapStatus status = map.getMapStatus();
        double scale = 256 * Math.pow(2, status.zoom);
        double x = (worldX(point.longitude) - worldX(status.target.longitude)) * scale;
        double y = (worldY(point.latitude) - worldY(status.target.latitude)) * scale;
        return new Point((int) Math.round(map.viewWidth() / 2.0 + x), (int) Math.round(map.viewHeight() / 2.0 + y));
    }

    public LatLng fromScreenLocation(Point point) {
        MapStatus status = map.getMapStatus();
        double scale = 256 * Math.pow(2, status.zoom);
        double wx = worldX(status.target.longitude) + (point.x - map.viewWidth() / 2.0) / scale;
        double wy = worldY(status.target.latitude) + (point.y - map.viewHeight() / 2.0) / scale;
        double lng = wx * 360 - 180;
        double lat = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * wy))));
        return new LatLng(lat, lng);
    }

    private static double worldX(double longitude) {
        return (longitude + 180) / 360;
    }

    private static double worldY(double latitude) {
        double sin = Math.sin(Math.toRadians(latitude));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }
}
