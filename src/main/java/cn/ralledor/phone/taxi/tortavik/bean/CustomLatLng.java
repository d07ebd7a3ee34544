/*
 * Pairs an AMap LatLng with a refresh flag, set through either constructor or the setters.
 */
package cn.ralledor.phone.taxi.tortavik.bean;

import com.amap.api.maps.model.LatLng;

public class CustomLatLng {

    private LatLng latLng;
    private boolean isRefresh;

    public void setLatLng(LatLng latLng) {
        this.latLng = latLng;
    }

    public void setRefresh(boolean refresh) {
        isRefresh = refresh;
    }

    public LatLng getLatLng() {
        return latLng;
    }

    public boolean isRefresh() {
        return isRefresh;
    }

    /**
     * Leaves latLng null and isRefresh false until the setters run.
     */
    public CustomLatLng() {
    }

    public CustomLatLng(LatLng latLng, boolean isRefresh) {
        this.latLng = latLng;
        this.isRefresh = isRefresh;
    }



}
