/*
 * Resolves the start city for a dedicated-line search and then starts the search. It scans the
 * city list for an entry whose start name equals startCity and falls back to the first entry if
 * none matches. A new StationMessage built from endStation becomes the destination, and both
 * values are stored in CoachAppState before searchTickets runs.
 */
package cn.ralledor.phone.coach.ticket.ui;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.app.util.RequestCallback;
import cn.ralledor.phone.coach.config.CoachAppState;
import cn.ralledor.phone.coach.ticket.bean.CityMessage;
import cn.ralledor.phone.coach.ticket.bean.StationMessage;

import java.util.List;

/**
 * 专线班次：按出发城市名查到出发城市后，以它和给定的到达站查询班次。没有匹配的城市时取第一个结果。
 */
class EndCitiesCallback extends RequestCallback<List<CityMessage>> {

    private final PhoneScheduleSearchActivity activity;
    private final String startCity;
    private final String endStation;

    EndCitiesCallback(PhoneScheduleSearchActivity activity, String startCity, String endStation) {
        this.activity = activity;
        this.startCity = startCity;
        this.endStation = endStation;
    }

    @Override
    protected void handleSuccessMessage(List<CityMessage> cities) {
        // Here and on failure the activity's progress dialog is dismissed, because no search
        // follows.
        if (cities == null || cities.isEmpty()) {
            activity.progressDialog.dismiss();
            MyApplication.showToast("没有查询到出发城市");
            return;
        }
        CityMessage start = cities.get(0);
        for (CityMessage city : cities) {
            if (startCity.equals(city.getStartname())) {
                start = city;
                break;
            }
        }
        StationMessage reach = new StationMessage();
        reach.setName(endStation);
        // The same endStation string fills both the name and the city name.
        reach.setCityname(endStation);
        CoachAppState.startCity = start;
        CoachAppState.reachStation = reach;
        activity.searchTickets();
    }

    @Override
    protected void handleFailMessage(String message) {
        activity.progressDialog.dismiss();
        MyApplication.showToast(message);
    }
}
