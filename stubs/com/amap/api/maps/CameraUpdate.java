// Stand-in for CameraUpdate of the AMap 3D map SDK: one camera change, applied by AMap to its
// current camera position and view size.
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

public final class CameraUpdate {
    private final LatLng target;
    private final Float zoom;
    private final float zoomBy;
    private final LatLngBounds bounds;
    private final int paddingLeft;
    private final int paddingRight;
    private final int paddingTop;
    private final int paddingBottom;

    CameraUpdate(LatLng target, Float zoom, float zoomBy, LatLngBounds bounds,
                 int paddingLeft, int paddingRight, int paddingTop, int paddingBottom) {
        this.target = target;
        this.zoom = zoom;
        this.zoomBy = zoomBy;
        this.bounds = bounds;
        this.paddingLeft = paddingLeft;
        this.paddingRight = paddingRight;
        this.paddingTop = paddingTop;
        this.paddingBottom = paddingBottom;
    }

    CameraPosition apply(CameraPosition current, int viewWidth, int viewHeight) {
        LatLng newTarget = target != null ? target : current.target;
        float newZoom = (zoom != null ? zoom : current.zoom) + zoomBy;
        if (bounds != null) {
            newTarget = new LatLng((bounds.southwest.latitude + bounds.northeast.latitude) / 2,
                    (bounds.southwest.longitude + bounds.northeast.longitude) / 2);
            newZoom = fitZoom(viewWidth - paddingLeft - paddingRight, viewHeight - paddingTop - paddingBottom);
        }
        return new CameraPosition(newTarget, newZoom, current.tilt, current.bearing);
    }

    /** The largest zoom level (256-pixel Web Mercator tiles) at which the bounds fit. */
    private float fitZoom(int width, int height) {
        double lngSpan = Math.abs(bounds.northeast.longitude - bounds.southwest.longitude);
        double latSpan = Math.abs(mercatorY(bounds.northeast.latitude) - mercatorY(bounds.southwest.latitude));
        if (width <= 0 || height <= 0 || (lngSpan == 0 && latSpan == 0)) {
            return 17;
        }
        double zoomX = lngSpan == 0 ? 20 : log2(width * 360.0 / (lngSpan * 256));
        double zoomY = latSpan == 0 ? 20 : log2(height * 2 * Math.PI / (latSpan * 256));
        return (float) Math.min(zoomX, zoomY);
    }

    private static double mercatorY(double latitude) {
        double sin = Math.sin(Math.toRadians(latitude));
        return 0.5 * Math.log((1 + sin) / (1 - sin));
    }

    private static double log2(double value) {
        return Math.log(value) / Math.log(2);
    }
}
