/*
 * Caches the views of one home-line row so HomeLineAdapter can skip findViewById when it reuses
 * that row.
 */
package cn.ralledor.phone.specialline.ticket.adapter;

import android.view.View;
import android.widget.TextView;

import cn.ralledor.phone.specialline.ticket.view.RoundImageView;

class HomeLineViewHolder {
	/**
	 * The owning adapter, fixed when the holder is built.
	 */
	final HomeLineAdapter adapter;//所属适配器
	
	HomeLineViewHolder(HomeLineAdapter adapter) {
	        this.adapter=adapter;
	}
	
	RoundImageView special_home_roundimageview;
	TextView special_home_biaoqian_hot;
	TextView special_home_biaoqian_jian;
	TextView special_home_biaoqian_new;
	TextView tv_speciallinehome_from;
	TextView tv_speciallinehome_to;
	TextView tv_speciallinehome_price;
	TextView lingling;
	TextView tv_speciallinehome_km;
	TextView tv_speciallinehome_time;
	View xian;

}
