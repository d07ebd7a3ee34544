// A latitude/longitude pair under com.amap.bean, where the app's coordinate converter expects it;
// the AMap SDKs have no such class.
package com.amap.bean;

public class GPS {
    private final double lat;
    private final double lon;

    public GPS(double lat, double lon) {
        this.lat = lat;
        this.lon = lon;
    }

    /** "lat,lon", the form the map links take. */
    public String getLatLonString() {
        return lat + "," + lon;
    }
}
