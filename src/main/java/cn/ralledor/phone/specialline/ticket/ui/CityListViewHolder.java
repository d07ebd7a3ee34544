/*
 * Caches one city row's two text views so recycled rows skip repeated lookups.
 */
package cn.ralledor.phone.specialline.ticket.ui;

import android.widget.TextView;

class CityListViewHolder {
	final CityListAdapter adapter;

	CityListViewHolder(CityListAdapter adapter) {
		this.adapter = adapter;
	}

	TextView alpha;
	TextView name;
}
