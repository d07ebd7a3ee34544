/*
 * Stores fresh sale information for the schedule's station on the activity and then triggers
 * geocoding of the station address.
 */
package cn.ralledor.phone.coach.ticket.ui;

import cn.ralledor.phone.app.util.RequestCallback;
import cn.ralledor.phone.coach.ticket.bean.SellTimer;

/**
 * 班次所在车站的最新售票信息：替换页面上的车站信息并重新在地图上标出车站。
 */
class StationScheduleCallback extends RequestCallback<SellTimer> {

    private final ScheduleStationDetailActivity activity;

    StationScheduleCallback(ScheduleStationDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void handleSuccessMessage(SellTimer sellTimer) {
        // A null result, or a page that is finishing, keeps the old sellTimer and skips geocoding.
        if (sellTimer != null && !activity.isFinishing()) {
            activity.sellTimer = sellTimer;
            activity.geocodeStationAddress();
        }
    }
}
