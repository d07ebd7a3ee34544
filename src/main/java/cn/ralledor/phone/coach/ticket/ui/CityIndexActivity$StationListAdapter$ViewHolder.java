package cn.ralledor.phone.coach.ticket.ui;

import android.widget.TextView;

/**
 * 列表一行的控件。
 */
class CityIndexActivity$StationListAdapter$ViewHolder {

    final CityIndexActivity$StationListAdapter adapter;
    TextView name;

    CityIndexActivity$StationListAdapter$ViewHolder(CityIndexActivity$StationListAdapter adapter) {
        this.adapter = adapter;
    }
}
