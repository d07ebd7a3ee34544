/*
 * Caches the views of one schedule row so SpecialLineListAdapter can rebind a reused row without
 * looking up its views again.
 */
package cn.ralledor.phone.specialline.ticket.adapter;

import android.view.View;
import android.widget.TextView;

class SpecialLineListViewHolder {
	final
	SpecialLineListAdapter adapter;
	SpecialLineListViewHolder(SpecialLineListAdapter adapter) {
	        this.adapter=adapter;
	}
	TextView tv_speciallinelist_time;//时间
	TextView tv_speciallinelist_price;//价格
	TextView tv_speciallinelist_fromtime;//出发时间
	TextView tv_speciallinelist_totime;//到达时间
	TextView tv_speciallinelist_to;//到达名字
	TextView tv_speciallinelist_from;//出发名字
	TextView tv_speciallinelist_facilitator;//所属服务商
	TextView tv_speciallinelist_buy;//购买
	/**
	 * getView sets its background by position and its text from the schedule flag.
	 */
	TextView iv_plan_off;
	TextView tv_speciallinelist_cannotbuy;//不能购买
	TextView tv_specialine_standby;//剩余座位
	TextView tv_specialine_kouhao;//备注
	/**
	 * Divider line, given a software layer on SDK 12 and higher.
	 */
	View xian;
}
