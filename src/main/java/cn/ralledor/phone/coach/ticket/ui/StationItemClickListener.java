/*
 * Opens the details of a station tapped in the suggestion list: it hands the station to the
 * activity as transfer data and then shows StationDetailsFragment.
 */
package cn.ralledor.phone.coach.ticket.ui;

import android.view.View;
import android.widget.AdapterView;

import cn.ralledor.phone.coach.ticket.bean.Citys;
import cn.ralledor.phone.coach.ticket.view.StationDetailsFragment;

/**
 * 点选联想列表中的车站：打开车站详情。
 */
class StationItemClickListener implements AdapterView.OnItemClickListener {

    private final StationActivity activity;

    StationItemClickListener(StationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Citys station = activity.adapter.getItem(position);
        // A null item is ignored, and no fragment is shown.
        if (station != null) {
            activity.setTransferData(station, 0);
            activity.showFragment(new StationDetailsFragment());
        }
    }
}
