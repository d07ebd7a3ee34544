/*
 * Caches the city and end-city text views of one row so recycled rows skip findViewById; owner
 * records the creating adapter.
 */
package cn.ralledor.phone.tortavik.appointment.adapter;

import android.widget.TextView;

/**
 *  选择到达城市的ListView帮助类
 * @Package: cn.ralledor.phone.tortavik.appointment.adapter 
 */
class SelectListViewHolder {
	final SelectListAdapter owner;
	TextView txtCity;
	TextView txtEndCity;

	SelectListViewHolder(SelectListAdapter adapter) {
		 owner=adapter;
	}
}
