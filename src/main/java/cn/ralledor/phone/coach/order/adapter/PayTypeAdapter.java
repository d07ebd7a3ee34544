/*
 * Binds one WayOfPay into a row of the payment-method list: name, icon, gray hint text and an
 * optional promotion tip. The constructor loads defaultTips once from R.array.default_pay_tip, and
 * setItemView picks the icon and tip by the paytradename code. The getwaycolor value only decides
 * whether the tip line is shown with getwaydecription. Both branches set the same icons, hint
 * texts and text color.
 */
package cn.ralledor.phone.coach.order.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.View;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.adapter.MyBaseAdapter;
import cn.ralledor.phone.app.bean.WayOfPay;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.coach.order.ui.OrderPaySelectedActivity;

import java.util.List;

/**
 * 支付方式列表适配器
 * 主要说明：
 *  此处处理每个支付类型的显示状态（图标、提示文字）
 */
public class PayTypeAdapter extends MyBaseAdapter<OrderPaySelectedActivity.ViewHolder, WayOfPay> {

	private final int PAYWAY_ZFB=1;//支付宝
	private final int PAYWAY_YL=2;//银联
	private final int PAYWAY_YLQ=5;//银联钱包
	private final int PAYWAY_WX=6;//微信
	private final int PAYWAY_JD=9;//京东
	private final int PAYWAY_YZF=10;//翼支付
	
	/**
	 * Indexed 0 to 4 by payment code, so the array needs at least five entries.
	 */
	private String[] defaultTips;
	
	/**
	 * Kept with the "0x" prefix so it can be compared directly with the model's color string; it
	 * is turned into "#999999" before parsing.
	 */
	private String defaultColor="0x999999";
	
	public PayTypeAdapter(Context context, int layoutId, List<WayOfPay> values, Class<OrderPaySelectedActivity.ViewHolder> clazz, View.OnClickListener listener) {
		super(context, layoutId, values, clazz, listener);
		defaultTips=context.getResources().getStringArray(R.array.default_pay_tip);
	}

	@Override
	protected void setItemView(OrderPaySelectedActivity.ViewHolder viewHolder, WayOfPay model,int positon) {
		viewHolder.tv_head_paytype.setText(model.getName());
		
		// A color other than the default, e.g. "0xFF0000", only makes the tip visible; the hint
		// text stays in the default gray in both branches.
		if(StringUtils.isEmpty(model.getGetwaycolor())||model.getGetwaycolor().equals(defaultColor)){
			viewHolder.tv_activite_tip.setVisibility(View.GONE);
			try {
				// parseColor accepts "#999999"; the catch covers a parse failure, leaving the text
				// color unchanged.
				ColorStateList colorRead = ColorStateList.valueOf(Color.parseColor(defaultColor.replaceAll("0x","#")));
				viewHolder.tv_bottom_paytype.setTextColor(colorRead);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Codes 2 and 5 share the same icon and tip index 1; codes not listed leave the icon
			// and hint text unchanged.
			switch (model.getPaytradename()) {
			case PAYWAY_ZFB:
				viewHolder.iv_left_paytype.setImageResource(R.drawable.iv_10027);
				viewHolder.tv_bottom_paytype.setText(defaultTips[0]);
				break;
			case PAYWAY_YL:
				viewHolder.iv_left_paytype.setImageResource(R.drawable.iv_10014);
				viewHolder.tv_bottom_paytype.setText(defaultTips[1]);
				break;
			case PAYWAY_YLQ:
				viewHolder.iv_left_paytype.setImageResource(R.drawable.iv_10014);
				viewHolder.tv_bottom_paytype.setText(defaultTips[1]);
				break;
			case PAYWAY_WX:
				viewHolder.iv_left_paytype.setImageResource(R.drawable.iv_10041);
				viewHolder.tv_bottom_paytype.setText(defaultTips[2]);
				break;
			case PAYWAY_JD:
				//京东 图和文字 名称
				viewHolder.iv_left_paytype.setImageResource(R.drawable.iv_10047);
				viewHolder.tv_bottom_paytype.setText(defaultTips[3]);
				break;
			case PAYWAY_YZF:
				//翼支付 图和文字 名称
				viewHolder.iv_left_paytype.setImageResource(R.drawable.iv_10043);
				viewHolder.tv_bottom_paytype.setText(defaultTips[4]);
				break;
			}
		}else{
			// The tip text comes from getwaydecription, which may be null; setText then shows
			// nothing.
			viewHolder.tv_activite_tip.setVisibility(View.VISIBLE);
			viewHolder.tv_activite_tip.setText(model.getGetwaydecription());
			try {
				ColorStateList colorRead = ColorStateList.valueOf(Color.parseColor(defaultColor.replaceAll("0x","#")));
				viewHolder.tv_bottom_paytype.setTextColor(colorRead);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Same code-to-icon and code-to-tip mapping as the branch above.
			switch (model.getPaytradename()) {
			case PAYWAY_ZFB:
				viewHolder.iv_left_paytype.setImageResource(R.drawable.iv_10027);
				viewHolder.tv_bottom_paytype.setText(defaultTips[0]);
				break;
			case PAYWAY_YL:
				viewHolder.iv_left_paytype.setImageResource(R.drawable.iv_10014);
				viewHolder.tv_bottom_paytype.setText(defaultTips[1]);
				break;
			case PAYWAY_YLQ:
				viewHolder.iv_left_paytype.setImageResource(R.drawable.iv_10014);
				viewHolder.tv_bottom_paytype.setText(defaultTips[1]);
				break;
			case PAYWAY_WX:
				viewHolder.iv_left_paytype.setImageResource(R.drawable.iv_10041);
				viewHolder.tv_bottom_paytype.setText(defaultTips[2]);
				break;
			case PAYWAY_JD:
				//京东 图和文字 名称
				viewHolder.iv_left_paytype.setImageResource(R.drawable.iv_10047);
				viewHolder.tv_bottom_paytype.setText(defaultTips[3]);
				break;
			case PAYWAY_YZF:
				//翼支付 图和文字 名称
				viewHolder.iv_left_paytype.setImageResource(R.drawable.iv_10043);
				viewHolder.tv_bottom_paytype.setText(defaultTips[4]);
				break;
			default:
				break;
			}
		}
		
		
	}
}
