/*
 * Second step of the nearby-ticket search: takes the first returned station as the departure,
 * stores it in CoachAppState.startCity and runs the date-based search. An empty result or an error
 * ends with a toast, and the progress dialog is shown and dismissed around the request.
 */
package cn.ralledor.phone.coach.ticket.ui;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.app.util.RequestCallback;
import cn.ralledor.phone.coach.config.CoachAppState;
import cn.ralledor.phone.coach.ticket.bean.CityMessage;

import java.util.List;

/**
 * 出发城市的车站：以第一个车站为出发地，按当前日期和目的地查询班次。
 */
class StartStationCallback extends RequestCallback<List<CityMessage>> {

    private final PhoneScheduleSearchActivity activity;
    private final String citycode;

    StartStationCallback(PhoneScheduleSearchActivity activity, String citycode) {
        this.activity = activity;
        this.citycode = citycode;
    }

    @Override
    protected void handleSuccessMessage(List<CityMessage> stations) {
        if (stations == null || stations.isEmpty()) {
            MyApplication.showToast("附近没有可售票的车站");
            return;
        }
        CityMessage station = stations.get(0);
        // A station without its own city code gets the code used for this request, so the stored
        // departure always carries one.
        if (station.getCitycode() == null) {
            station.setCitycode(citycode);
        }
        CoachAppState.startCity = station;
        activity.searchTicketsOnDate();
    }

    @Override
    protected void handleFailMessage(String message) {
        MyApplication.showToast(message);
    }

    @Override
    protected void dialogShow(String message) {
        activity.progressDialog.show(message);
    }

    @Override
    protected void dialogDissmiss(String message) {
        activity.progressDialog.dismiss();
    }
}
