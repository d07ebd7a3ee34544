// Stand-in for CameraUpdateFactory of the AMap 3D map SDK: camera changes (move to a point,
// zoom, fit bounds with padding).
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

public final class CameraUpdateFactory {

    public static CameraUpdate newLatLng(LatLng target) {
        return new CameraUpdate(target, null, 0, null, 0, 0, 0, 0);
    }

    public static CameraUpdate changeLatLng(LatLng target) {
        return newLatLng(target);
    }

    public static CameraUpdate newLatLngZoom(LatLng target, float zoom) {
        return new CameraUpdate(target, zoom, 0, null, 0, 0, 0, 0);
    }

    public static CameraUpdate newCameraPosition(CameraPosition position) {
        // The position's tilt and bearing are dropped here, so apply keeps the current ones, while
        // the real SDK moves the camera to the whole position, tilt and bearing included.
        return new CameraUpdate(position.target, position.zoom, 0, null, 0, 0, 0, 0);
    }

    public static CameraUpdate zoomTo(float zoom) {
        return new CameraUpdate(null, zoom, 0, null, 0, 0, 0, 0);
    }

    /**
     * zoomIn and zoomOut add plus or minus one to the zoom in apply with no limit, so repeated
     * calls can pass the zoom range that the real map keeps the result within.
     */
    public static CameraUpdate zoomIn() {
        return new CameraUpdate(null, null, 1, null, 0, 0, 0, 0);
    }

    public static CameraUpdate zoomOut() {
        return new CameraUpdate(null, null, -1, null, 0, 0, 0, 0);
    }

    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int padding) {
        return new CameraUpdate(null, null, 0, bounds, padding, padding, padding, padding);
    }

    public static CameraUpdate newLatLngBoundsRect(LatLngBounds bounds, int paddingLeft, int paddingRight,
                                                   int paddingTop, int paddingBottom) {
        return new CameraUpdate(null, null, 0, bounds, paddingLeft, paddingRight, paddingTop, paddingBottom);
    }
}
