/*
 * Holds one passenger row's child views so that GridViewAdapter.getView finds them once per
 * inflated row and reuses them through the view tag.
 */
package cn.ralledor.phone.coach.order.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class ViewHolder {
	TextView tv_od_pname;
	TextView tv_od_znum;
	TextView tv_od_phonenum;
	TextView tv_od_ticketsort;
	ImageView tv_od_insurence;
	TextView tv_od_tuipiao;
	Button tv_der_sutats;
	TextView tv_c_d_p;
	LinearLayout s_dou;
	View hx;
}
