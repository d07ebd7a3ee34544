/*
 * Map view that remembers when the user last touched it, so callers can hold off automatic zooming
 * while the user is handling the map. Each intercepted touch stamps the current time,
 * setOperteMapCurrentTime can overwrite that stamp, and canScale compares it with the clock.
 */
package cn.ralledor.phone.taxi.taxi.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.amap.api.maps.MapView;

/**
 * 自定义地图控件
 */

public class CustomMapView extends MapView {
    //上次操作地图的时间
    private long opearteMapCurrentTime = 0;

    public CustomMapView(Context context) {
        super(context);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        //此处只要触摸了控件即可
        opearteMapCurrentTime = System.currentTimeMillis();
        // The time is stamped first, then the event goes to the base class, so normal map gestures
        // are unchanged.
        return super.onInterceptTouchEvent(motionEvent);
    }

    public CustomMapView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public CustomMapView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }

    /**
     * 地图可见区域是否可以缩放
     *
     * @return true可以缩放 false不可缩放
     */
    public boolean canScale() {
        long currentTime = System.currentTimeMillis();
        long diff = currentTime - opearteMapCurrentTime;//与上次操作地图时间的时间差
        // A stamp of 0 means no touch has been recorded, so scaling is allowed. Otherwise it is
        // allowed only when more than 10000 ms have passed: a touch at 5000 and a check at 15000
        // gives a diff of 10000, which is not greater, so false.
        if (opearteMapCurrentTime == 0) {
            return true;
        } else {
            if (diff - 10000 > 0) {
                //最后一次对地图操作已经超过10s，可以缩放
                return true;
            } else {
                //如果还在操作期间，则不缩放地图
                return false;
            }
        }
    }

    //设置地图最后操作时间
    public void setOperteMapCurrentTime(long operteMapCurrentTime) {
        this.opearteMapCurrentTime = operteMapCurrentTime;
    }
}
