/*
 * Shows popular departure cities in the picker's hot list and, on a tap, copies the chosen city's
 * fields into the shared CoachAppState.startCity. If CityIndexActivity.startfrom is "coach", the
 * tap then opens the schedule search page with stationplace "start" and closes the picker. For any
 * other value the picker finishes with RESULT_OK, and its caller reads the shared state.
 */
package cn.ralledor.phone.coach.ticket.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.app.util.RequestCallback;
import cn.ralledor.phone.coach.config.CoachAppState;
import cn.ralledor.phone.coach.ticket.bean.CityMessage;

import java.util.List;

/**
 * 热门出发城市：显示在热门列表，点选即作为出发地（CoachAppState.startCity）。
 */
class HotCityCallback extends RequestCallback<List<CityMessage>> {

    private final CityIndexActivity activity;

    HotCityCallback(CityIndexActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void handleSuccessMessage(final List<CityMessage> cities) {
        // A null list leaves the hot list untouched; an empty list still installs an empty
        // adapter.
        if (cities == null) {
            return;
        }
        activity.city_hot_list.setAdapter(new CityIndexActivity.CityListAdapter(activity, cities));
        activity.city_hot_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CityMessage city = cities.get(position);
                // The fields are set on the existing startCity object rather than replacing it, so
                // startCity must already be non-null, and anything else holding that object sees
                // the change.
                CoachAppState.startCity.setCitycode(city.getCitycode());
                CoachAppState.startCity.setIP(city.getIP());
                CoachAppState.startCity.setUrl(city.getUrl());
                CoachAppState.startCity.setQp(city.getQp());
                CoachAppState.startCity.setJp(city.getJp());
                CoachAppState.startCity.setSf(city.getSf());
                CoachAppState.startCity.setStartname(city.getStartname());
                CoachAppState.startCity.setDeparttype(city.getDeparttype());
                if ("coach".equals(CityIndexActivity.startfrom)) {
                    Intent intent = new Intent(activity, PhoneScheduleSearchActivity.class);
                    intent.putExtra("stationplace", "start");
                    activity.startActivity(intent);
                    activity.finish();
                } else {
                    activity.finishWithResult(Activity.RESULT_OK);
                }
            }
        });
    }

    @Override
    protected void handleFailMessage(String message) {
        MyApplication.showToast(message);
    }
}
