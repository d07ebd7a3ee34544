// Stand-in for SmoothMoveMarker of the AMap 3D map SDK: a marker that travels along a list of
// points. Nothing is animated here: starting the move puts the marker at the last point.
package com.amap.api.maps.utils.overlay;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class SmoothMoveMarker {
    private final AMap map;
    private final List<LatLng> points = new ArrayList<>();
    private Marker marker;
    private BitmapDescriptor descriptor;
    private int totalDuration;

    public SmoothMoveMarker(AMap map) {
        this.map = map;
        this.marker = map.addMarker(new MarkerOptions());
    }

    public void setPoints(List<LatLng> newPoints) {
        points.clear();
        if (newPoints != null) {
            points.addAll(newPoints);
        }
        if (!points.isEmpty()) {
            ensureMarker().setPosition(points.get(0));
        }
    }

    public void setDescriptor(BitmapDescriptor descriptor) {
        this.descriptor = descriptor;
        if (marker != null) {
            marker.setIcon(descriptor);
        }
    }

    public void setTotalDuration(int seconds) {
        this.totalDuration = seconds;
    }

    /**
     * Jumps straight to the last point, unlike the SDK's marker, which moves along the points over
     * the total duration; that duration is stored here but never read.
     */
    public void startSmoothMove() {
        if (!points.isEmpty()) {
            ensureMarker().setPosition(points.get(points.size() - 1));
        }
    }

    public void stopMove() {
    }

    public LatLng getPosition() {
        return marker == null ? null : marker.getPosition();
    }

    public Marker getMarker() {
        return marker;
    }

    public void removeMarker() {
        if (marker != null) {
            marker.remove();
            marker = null;
        }
    }

    private Marker ensureMarker() {
        if (marker == null) {
            marker = map.addMarker(new MarkerOptions().icon(descriptor));
        }
        return marker;
    }
}
