/*
 * Stores a successful location fix, together with its city, in CoachAppState.
 */
package cn.ralledor.phone.coach.ticket.ui;

import cn.ralledor.phone.coach.config.CoachAppState;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;

/**
 * 查询班次后记录用户位置：定位成功时更新当前位置和所在城市。
 */
class LocationListener implements AMapLocationListener {

    @Override
    public void onLocationChanged(AMapLocation location) {
        // Error code 0 marks a successful fix; a null or failed update leaves the previous values
        // in place.
        if (location != null && location.getErrorCode() == 0) {
            CoachAppState.currentLocation = location;
            CoachAppState.locationCity = location.getCity();
        }
    }
}
