package cn.ralledor.phone.trip.ui;

import android.widget.TextView;

import cn.ralledor.phone.specialline.ticket.view.RoundImageView;

/**
 * Row views found once when a row is inflated, then reused through the row's tag.
 */
class TripSearchListActivity$MyAdapter$ViewHolder {
    TextView scenicname;
    TextView gradename;
    TextView tv_price;
    TextView tv_trip_rate;
    TextView tv_trip_scenicCity;
    TextView text_ali;
    RoundImageView iv_title;
    final TripSearchListActivity$MyAdapter this$1;

    TripSearchListActivity$MyAdapter$ViewHolder(final TripSearchListActivity$MyAdapter this$1) {
      this.this$1 = this$1;
    }
}
