package cn.ralledor.phone.around.order.ui;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Row views for one payment way; this class is handed to PayTypeAdapter.
 */
public class AroundOrderPaySelectedActivity$ViewHolder {
	public TextView tv_head_paytype;
	public TextView tv_bottom_paytype;
	public TextView tv_activite_tip;
	public ImageView iv_left_paytype;
}
