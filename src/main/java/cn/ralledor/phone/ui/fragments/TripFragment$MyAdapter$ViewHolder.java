package cn.ralledor.phone.ui.fragments;

import android.widget.TextView;

import cn.ralledor.phone.specialline.ticket.view.RoundImageView;

/**
 * Caches a row's child views so recycled rows skip findViewById.
 */
class TripFragment$MyAdapter$ViewHolder {
	RoundImageView iv_title;
	TextView scenicname;
	TextView gradename;
	TextView kilo_tome;
	TextView tv_price;

	TripFragment$MyAdapter$ViewHolder(final TripFragment$MyAdapter this$1) {
		adapter = this$1;
	}

	final TripFragment$MyAdapter adapter;
}
