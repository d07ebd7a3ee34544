// Stand-in for MapStatusUpdate of the Baidu map SDK: one change of the map's target or zoom.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class MapStatusUpdate {
    private final LatLng target;
    private final Float zoom;
    private final float zoomBy;

    MapStatusUpdate(LatLng target, Float zoom, float zoomBy) {
        this.target = target;
        this.zoom = zoom;
        this.zoomBy = zoomBy;
    }

    MapStatus apply(MapStatus current) {
        LatLng newTarget = target != null ? target : current.target;
        float newZoom = (zoom != null ? zoom : current.zoom) + zoomBy;
        return new MapStatus(newTarget, Math.max(3, Math.min(21, newZoom)));
    }
}
