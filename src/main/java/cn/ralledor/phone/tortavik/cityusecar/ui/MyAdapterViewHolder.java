/*
 * Keeps the five TextViews of one scheme row so MyAdapter can rebind a recycled row without
 * looking them up again.
 */
package cn.ralledor.phone.tortavik.cityusecar.ui;

import android.widget.TextView;

class MyAdapterViewHolder {
	TextView tv_orgname;
	TextView tv_satisfaction;
	TextView pricedescription;
	TextView tv_beizhu;
	TextView tv_price;

	final MyAdapter adapter;

	MyAdapterViewHolder(MyAdapter adapter) {
		this.adapter = adapter;
	}
}
