// Stand-in for Polyline of the AMap 3D map SDK: a line added to an AMap (nothing is drawn).
package com.amap.api.maps.model;

import com.amap.api.maps.AMap;

import java.util.List;

public final class Polyline {
    private final AMap map;
    private final PolylineOptions options;

    public Polyline(AMap map, PolylineOptions options) {
        this.map = map;
        this.options = options;
    }

    public List<LatLng> getPoints() {
        return options.getPoints();
    }

    public void remove() {
        map.removeOverlay(this);
    }
}
