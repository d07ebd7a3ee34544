/*
 * First step of the nearby-ticket search: takes the city code of the first returned city and asks
 * the activity to load that city's stations. An empty result or an error ends the chain with a
 * toast. The activity's progress dialog is shown and dismissed around the request.
 */
package cn.ralledor.phone.coach.ticket.ui;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.app.util.RequestCallback;
import cn.ralledor.phone.coach.ticket.bean.CityMessage;

import java.util.List;

/**
 * 附近车票：出发城市查到后加载该城市的出发车站。
 */
class NearbyStationsCallback extends RequestCallback<List<CityMessage>> {

    private final PhoneScheduleSearchActivity activity;

    NearbyStationsCallback(PhoneScheduleSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void handleSuccessMessage(List<CityMessage> cities) {
        if (cities == null || cities.isEmpty()) {
            MyApplication.showToast("附近没有可售票的车站");
            return;
        }
        // Only the first city is used; any further entries are ignored.
        activity.loadCityStations(cities.get(0).getCitycode());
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
