/*
 * Forwards a tap on the station's map info window to the activity's openNavigation; the click
 * callback itself passes no data.
 */
package cn.ralledor.phone.coach.ticket.ui;

import com.baidu.mapapi.map.InfoWindow;

/**
 * 点击地图上车站信息窗：导航去车站。
 */
class MapInfoWindowClickListener implements InfoWindow.OnInfoWindowClickListener {

    private final ScheduleStationDetailActivity activity;

    MapInfoWindowClickListener(ScheduleStationDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onInfoWindowClick() {
        activity.openNavigation();
    }
}
