/*
 * A list-row widget that shows one order: the constructor inflates a row layout, keeps references
 * to its text and image children, and then adds the inflated tree as this layout's child. Callers
 * fill the row through the setters, and getOrderState reads back the status text.
 */
package cn.ralledor.phone.tortavik.order.view;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ralledor.phone.R;

public class OrderView extends LinearLayout {

	private TextView tv_usecartime;
	private TextView tv_tortavik_orderstatue;
	private TextView tv_tortavik_startname;
	private TextView tv_tortavik_reachname;
	private TextView tv_tortavik_servicename;
	/**
	 * Kept only so the constructor can switch this detail layout to software rendering.
	 */
	private View tortavik_orderall_view;
	private ImageView iv_plan_off;
	
	public OrderView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Every setter dereferences fields assigned here, so this call must finish before any
		// setter runs.
		initView(context);
	}

	public OrderView(Context context) {
		this(context, null);
	}
	
	/**
	 * Returns the text last passed to setOrderStatue, or the layout's initial text if it was never
	 * set.
	 */
	public String getOrderState() {
		return tv_tortavik_orderstatue.getText().toString();
	}

	private void initView(Context context) {
		// Inflating with a null root leaves the inflated tree unattached until addView below.
		final View view=inflate(context,R.layout.tortavik_odderlist_item, null);
		tortavik_orderall_view = view.findViewById(R.id.tortavik_order_detil_layout);
		// The layer-type change only runs on API levels above HONEYCOMB.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
			tortavik_orderall_view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);  
		}
		tv_usecartime=(TextView)view.findViewById(R.id.tv_usecartime);
		tv_tortavik_orderstatue=(TextView)view.findViewById(R.id.tv_tortavik_orderstatue);
		tv_tortavik_startname=(TextView)view.findViewById(R.id.tv_tortavik_startname);
		tv_tortavik_reachname=(TextView)view.findViewById(R.id.tv_tortavik_reachname);
		tv_tortavik_servicename = (TextView)view.findViewById(R.id.tv_tortavik_servicename);
		iv_plan_off = (ImageView) view.findViewById(R.id.iv_plan_off);
		
		// The inflated tree becomes a child of this LinearLayout.
		addView(view);
	}

	public void setPlanOffImageResource(int resId) {
		iv_plan_off.setImageResource(resId);
	}
	/**
	 * 设置时间
	 * @param time
	 */
	public void setTime(String time){
		tv_usecartime.setText(time);
	}
	/**
	 * 设置订单状态
	 * @param statue
	 */
	public void setOrderStatue(String statue){
		tv_tortavik_orderstatue.setText(statue);
	}
	/**
	 * 设置起点
	 * @param name
	 */
	public void setStartName(String name){
		tv_tortavik_startname.setText(name);
	}
	/**
	 * 设置终点
	 * @param name
	 */
	public void setReachName(String name){
		tv_tortavik_reachname.setText(name);
	}
	/**
	 * 用车类型
	 * @param name
	 */
	public void setServiceName(String name){
		tv_tortavik_servicename.setText(name);
	}
}
