/*
 * Caches the two text views of one SearchCitySave row so a recycled row skips findViewById; owner
 * records the creating adapter.
 */
package cn.ralledor.phone.tortavik.appointment.adapter;

import android.widget.TextView;

/**
 * 使用百度找到的城市地址的显示
 * @Package: cn.ralledor.phone.tortavik.appointment.adapter 
 */
class SearchCityAddrViewHolder {
	final SearchCityAddrAdapter owner;
	TextView txtShow;
	TextView txtShowCityAddr;

	SearchCityAddrViewHolder(SearchCityAddrAdapter adapter) {
		 owner=adapter;
	}
}
