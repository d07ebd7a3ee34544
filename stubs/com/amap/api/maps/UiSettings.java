// Stand-in for UiSettings of the AMap 3D map SDK: which controls and gestures the map offers
// (kept; nothing is drawn).
package com.amap.api.maps;

/**
 * In AMap these setters change the map's controls, gestures and logo; here they only store the
 * value.
 */
public final class UiSettings {
    private boolean zoomControlsEnabled = true;
    private boolean myLocationButtonEnabled;
    private boolean gestureScaleByMapCenter;
    private int logoBottomMargin;
    private int zoomPosition;
    private boolean scrollGesturesEnabled = true;

    public void setZoomControlsEnabled(boolean enabled) {
        this.zoomControlsEnabled = enabled;
    }

    public void setZoomPosition(int position) {
        this.zoomPosition = position;
    }

    public void setScrollGesturesEnabled(boolean enabled) {
        this.scrollGesturesEnabled = enabled;
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
        this.myLocationButtonEnabled = enabled;
    }

    public void setGestureScaleByMapCenter(boolean enabled) {
        this.gestureScaleByMapCenter = enabled;
    }

    public void setLogoBottomMargin(int margin) {
        this.logoBottomMargin = margin;
    }

    public boolean isZoomControlsEnabled() {
        return zoomControlsEnabled;
    }

    public boolean isMyLocationButtonEnabled() {
        return myLocationButtonEnabled;
    }
}
