// Stand-in for BitmapDescriptor of the Baidu map SDK: a marker image, kept as the view or
// drawable resource it was made from (nothing is drawn).
package com.baidu.mapapi.map;

import android.view.View;

public class BitmapDescriptor {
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
