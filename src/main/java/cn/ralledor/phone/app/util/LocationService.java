/*
 * Shares one AMap location client among many callers. addListener registers a listener and starts
 * a single-shot fix with address, and onLocationChanged hands that fix to every registered
 * listener and then forgets them all. The listener list and the lazily made client are guarded by
 * the instance lock.
 */
package cn.ralledor.phone.app.util;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

import java.util.ArrayList;
import java.util.List;

import amap.MapUtils;

import cn.ralledor.phone.MyApplication;

/**
 * 共用的高德定位：加入监听时开始一次定位，结果交给所有监听者。
 */
public class LocationService implements AMapLocationListener {

    private static LocationService instance;
    private final List<AMapLocationListener> listeners = new ArrayList<>();
    private AMapLocationClient client;

    public static synchronized LocationService getInstance() {
        if (instance == null) {
            instance = new LocationService();
        }
        return instance;
    }

    /**
     * Adds the listener and asks for one fix; the listener is dropped once it has had the fix.
     */
    public synchronized void addListener(AMapLocationListener listener) {
        // Null and duplicate listeners are skipped, so each listener hears a given fix once.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
        if (client == null) {
            client = MapUtils.createLocationClient(MyApplication.getInstance());
            // When no client can be made, the listener stays registered but no fix is requested;
            // client stays null, so the next call tries again.
            if (client == null) {
                return;
            }
            AMapLocationClientOption option = new AMapLocationClientOption();
            option.setOnceLocation(true);
            option.setNeedAddress(true);
            client.setLocationOption(option);
            client.setLocationListener(this);
        }
        client.startLocation();
    }

    @Override
    public void onLocationChanged(AMapLocation location) {
        List<AMapLocationListener> copy;
        synchronized (this) {
            // Copying and clearing under the lock lets a listener call addListener from its
            // callback without changing the list being walked.
            copy = new ArrayList<>(listeners);
            listeners.clear();
        }
        for (AMapLocationListener l : copy) {
            l.onLocationChanged(location);
        }
    }
}
