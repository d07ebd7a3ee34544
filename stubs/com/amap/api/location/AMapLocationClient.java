// Stand-in for AMapLocationClient of the AMap location SDK (the served SDK asks AMap's servers
// for the position and the city, which cannot be reached here). No GPS or network is used:
// startLocation() hands the listener, on the main thread, the position that system properties
// give, as the Baidu stand-in does: "stubs.location" ("latitude,longitude", default
// 39.904172,116.407417), "stubs.location.city" (default 北京市) and "stubs.location.district"
// (default 东城区). Without onceLocation the position is handed again each interval until
// stopLocation().
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private AMapLocationListener listener;
    private boolean started;

    private final Runnable deliver = new Runnable() {
        @Override
        public void run() {
            if (!started) {
                return;
            }
            if (option.onceLocation) {
                started = false;
            } else {
                handler.postDelayed(this, option.interval);
            }
            if (listener != null) {
                listener.onLocationChanged(configuredLocation());
            }
        }
    };

    public AMapLocationClient(Context context) {
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option == null ? new AMapLocationClientOption() : option;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void unRegisterLocationListener(AMapLocationListener listener) {
        if (this.listener == listener) {
            this.listener = null;
        }
    }

    public void startLocation() {
        started = true;
        handler.removeCallbacks(deliver);
        handler.post(deliver);
    }

    public boolean isStarted() {
        return started;
    }

    public void stopLocation() {
        started = false;
        handler.removeCallbacks(deliver);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    public static AMapLocation configuredLocation() {
        double lat = 39.904172;
        double lng = 116.407417;
        String[] parts = System.getProperty("stubs.location", "").split(",");
        if (parts.length == 2) {
            try {
                lat = Double.parseDouble(parts[0].trim());
                lng = Double.parseDouble(parts[1].trim());
            } catch (NumberFormatException ignored) {
            }
        }
        AMapLocation location = new AMapLocation("lbs");
        location.setLatitude(lat);
        location.setLongitude(lng);
        location.setAccuracy(30);
        location.setTime(System.currentTimeMillis());
        location.setCity(System.getProperty("stubs.location.city", "北京市"));
        location.setProvince(location.getCity());
        location.setDistrict(System.getProperty("stubs.location.district", "东城区"));
        location.setAddress(location.getCity() + location.getDistrict());
        return location;
    }
}
