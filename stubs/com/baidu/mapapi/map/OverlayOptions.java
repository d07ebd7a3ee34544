// Stand-in for OverlayOptions of the Baidu map SDK: what BaiduMap.addOverlay adds.
package com.baidu.mapapi.map;

public abstract class OverlayOptions {
    abstract Overlay newOverlay(BaiduMap map);
}
