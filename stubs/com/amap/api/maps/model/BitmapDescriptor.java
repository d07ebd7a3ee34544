// Stand-in for BitmapDescriptor of the AMap 3D map SDK: the image of a marker, kept as the
// view or drawable resource it was made from (nothing is drawn here).
package com.amap.api.maps.model;

import android.view.View;

public final class BitmapDescriptor {
    private final View view;
    private final int resourceId;

    BitmapDescriptor(View view, int resourceId) {
        this.view = view;
        this.resourceId = resourceId;
    }

    public View getView() {
        return view;
    }

    public int getResourceId() {
        return resourceId;
    }
}
