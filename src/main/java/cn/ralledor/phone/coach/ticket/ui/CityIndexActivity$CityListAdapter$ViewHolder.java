package cn.ralledor.phone.coach.ticket.ui;

import android.widget.TextView;

/**
 * 列表一行的控件。
 */
class CityIndexActivity$CityListAdapter$ViewHolder {

    final CityIndexActivity$CityListAdapter adapter;
    TextView name;

    CityIndexActivity$CityListAdapter$ViewHolder(CityIndexActivity$CityListAdapter adapter) {
        this.adapter = adapter;
    }
}
