// Stand-in for Overlay of the Baidu map SDK: something added to a BaiduMap (nothing is drawn).
package com.baidu.mapapi.map;

public class Overlay {
    BaiduMap map;

    public void remove() {
        if (map != null) {
            map.overlays.remove(this);
            map = null;
        }
    }
}
