/*
 * A RelativeLayout that inflates one follow-up row with status, time and tip texts, and lets
 * callers fill or recolor all three together.
 */
package cn.ralledor.phone.tortavik.order.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class OrderFollowView extends RelativeLayout {
	private TextView tv_follow_status, tv_follow_time, tv_follow_tip;
	public OrderFollowView(Context context) {
		// Delegates so that both constructors run init.
		this(context, null);
	}
	public OrderFollowView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}
	private void init(Context context) {
		// Inflated with no parent, so the root's layout_ attributes are dropped and addView
		// applies default params.
		View view = View.inflate(context, cn.ralledor.phone.R.layout.item_follow_layout, null);
		tv_follow_status = (TextView) view.findViewById(cn.ralledor.phone.R.id.tv_follow_status);
		tv_follow_time = (TextView) view.findViewById(cn.ralledor.phone.R.id.tv_follow_time);
		tv_follow_tip = (TextView) view.findViewById(cn.ralledor.phone.R.id.tv_follow_tip);
		addView(view);
	}
	public void setContent(String status, String time, String content) {
		tv_follow_status.setText(status);
		tv_follow_time.setText(time);
		tv_follow_tip.setText(content);
	}
	/**
	 * One color is applied to all three texts.
	 */
	public void setContentTextColor(int textColor) {
		tv_follow_status.setTextColor(textColor);
		tv_follow_time.setTextColor(textColor);
		tv_follow_tip.setTextColor(textColor);
	}

}
