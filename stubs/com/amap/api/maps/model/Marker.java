// Stand-in for Marker of the AMap 3D map SDK: a marker on an AMap, with its position, texts,
// image, attached object and info-window state (nothing is drawn). showInfoWindow asks the
// map's InfoWindowAdapter for the window's view, as the real map does before drawing it.
package com.amap.api.maps.model;

import android.view.View;

import com.amap.api.maps.AMap;

public final class Marker {
    private final AMap map;
    private final MarkerOptions options;
    private Object object;
    private boolean infoWindowShown;
    private View infoWindow;
    private boolean clickable = true;
    private boolean infoWindowEnabled = true;
    private float rotateAngle;
    private boolean removed;

    public Marker(AMap map, MarkerOptions options) {
        this.map = map;
        this.options = options;
    }

    public LatLng getPosition() {
        return options.position;
    }

    public void setPosition(LatLng position) {
        options.position = position;
    }

    /** Pins the marker to a point of the screen; its position is then not tracked here. */
    public void setPositionByPixels(int x, int y) {
    }

    public String getTitle() {
        return options.title;
    }

    public void setTitle(String title) {
        options.title = title;
    }

    public String getSnippet() {
        return options.snippet;
    }

    public void setSnippet(String snippet) {
        options.snippet = snippet;
    }

    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }

    public MarkerOptions getOptions() {
        return options;
    }

    public void setIcon(BitmapDescriptor icon) {
        options.icon = icon;
    }

    public void setAnchor(float u, float v) {
        options.anchor(u, v);
    }

    public void setVisible(boolean visible) {
        options.visible = visible;
    }

    public boolean isVisible() {
        return options.visible;
    }

    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }

    public boolean isClickable() {
        return clickable;
    }

    public void setRotateAngle(float angle) {
        this.rotateAngle = angle;
    }

    public float getRotateAngle() {
        return rotateAngle;
    }

    public void setInfoWindowEnable(boolean enabled) {
        this.infoWindowEnabled = enabled;
        if (!enabled) {
            hideInfoWindow();
        }
    }

    /**
     * This does nothing in this stub, while the real marker is drawn above the other markers after
     * this call.
     */
    public void setToTop() {
    }

    public void showInfoWindow() {
        if (removed || !infoWindowEnabled) {
            return;
        }
        infoWindowShown = true;
        AMap.InfoWindowAdapter adapter = map.getInfoWindowAdapter();
        if (adapter != null) {
            infoWindow = adapter.getInfoWindow(this);
            if (infoWindow == null) {
                infoWindow = adapter.getInfoContents(this);
            }
        }
    }

    public void hideInfoWindow() {
        infoWindowShown = false;
        infoWindow = null;
    }

    public boolean isInfoWindowShown() {
        return infoWindowShown;
    }

    public void remove() {
        removed = true;
        hideInfoWindow();
        map.removeMarker(this);
    }

    /**
     * This only removes the marker here, while the real destroy also frees the marker's image and
     * other resources.
     */
    public void destroy() {
        remove();
    }

    public boolean isRemoved() {
        return removed;
    }
}
