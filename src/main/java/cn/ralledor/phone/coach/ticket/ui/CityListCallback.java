/*
 * Fills the destination picker's hot list with stations and lets a tap copy the chosen station
 * into the shared CoachAppState.reachStation. After the tap, if CityIndexActivity.startfrom is
 * "coach", the schedule search page opens with stationplace "reach" and the picker closes.
 * Otherwise the picker finishes with RESULT_OK, leaving its caller to read the shared state.
 */
package cn.ralledor.phone.coach.ticket.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.app.util.RequestCallback;
import cn.ralledor.phone.coach.config.CoachAppState;
import cn.ralledor.phone.coach.ticket.bean.StationMessage;

import java.util.List;

/**
 * 出发地可到达的目的地：显示在热门列表，点选即作为目的地（CoachAppState.reachStation）。
 */
class CityListCallback extends RequestCallback<List<StationMessage>> {

    private final CityIndexActivity activity;

    CityListCallback(CityIndexActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void handleSuccessMessage(final List<StationMessage> stations) {
        // A null list leaves the hot list unchanged; an empty list still installs an empty
        // adapter.
        if (stations == null) {
            return;
        }
        activity.city_hot_list.setAdapter(new CityIndexActivity.StationListAdapter(activity, stations));
        activity.city_hot_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes the same list the adapter was built from, so it maps straight
                // to the tapped station.
                StationMessage station = stations.get(position);
                // Only four fields are copied onto the existing reachStation object, which is not
                // replaced, so its other fields keep their earlier values.
                CoachAppState.reachStation.setCityname(station.getCityname());
                CoachAppState.reachStation.setCityid(station.getCityid());
                CoachAppState.reachStation.setName(station.getName());
                CoachAppState.reachStation.setDestinationtype(station.getDestinationtype());
                if ("coach".equals(CityIndexActivity.startfrom)) {
                    Intent intent = new Intent(activity, PhoneScheduleSearchActivity.class);
                    intent.putExtra("stationplace", "reach");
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
