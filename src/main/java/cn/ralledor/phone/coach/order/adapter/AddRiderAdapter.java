/*
 * Binds saved passengers (OftenUse) to selectable rows, showing the name, ID number and phone,
 * with a grey placeholder hint for any null value. Each bind gives the row a new
 * SelectCheckListener, PremiumCheckListener and EditClickListener holding that row's position. The
 * first two write choices back into the shared CoachAppState.oftenUses list, and the select
 * listener also calls the SelectPassenger callback set through setIPassenger. The insurance price
 * and the mandatory flag are read from AppConfig once, in the constructor.
 */
package cn.ralledor.phone.coach.order.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.config.AppConfig;
import cn.ralledor.phone.app.adapter.MyBaseAdapter;
import cn.ralledor.phone.coach.config.CoachAppState;
import cn.ralledor.phone.coach.config.CoachConstants;
import cn.ralledor.phone.order.bean.OftenUse;
import cn.ralledor.phone.coach.order.ui.AddRiderActivity;

import java.text.DecimalFormat;
import java.util.List;

public class AddRiderAdapter extends MyBaseAdapter<AddRiderActivity.ViewHold, OftenUse> {
	/**
	 * Must be set through setIPassenger before any select box is toggled, because
	 * SelectCheckListener calls it directly.
	 */
	SelectPassenger passenger;
	private final Context mContext;
	/**
	 * The premium field holds the per-copy insurance price as text. When mustbuyinsur is "1", the
	 * copy-count buttons are disabled for priced insurance.
	 */
	private final String premium, mustbuyinsur;

	public AddRiderAdapter(Context context, int layoutID, List<OftenUse> list,
                           Class<AddRiderActivity.ViewHold> classHolder, View.OnClickListener listen,
                           AppConfig config) {
		super(context, layoutID, list, classHolder, listen);
		this.mContext = context;
		// When a key is absent, insurance defaults to mandatory ("1") and the price defaults to
		// "0.00".
		mustbuyinsur = config.getString("mustbuyinsur", "1");
		Integer.parseInt(config.getString(CoachConstants.riderCountKey, "5"));
		premium = config.getString("premium", "0.00");

		for (OftenUse oftenUse : list) {
			if ("1".equals(oftenUse.getFlag())) {

			}
		}
	}

	public void setIPassenger(SelectPassenger passengers) {
		passenger = passengers;
	}

	@Override
	public void setItemView(AddRiderActivity.ViewHold holder, OftenUse item, final int pos) {
		// New listeners are attached on every bind so that a recycled holder reports its current
		// position. They are attached before the setChecked calls below, so restoring a row's
		// saved state can fire them when a box actually changes. That updates
		// CoachAppState.oftenUses and the SelectPassenger callback.
		holder.cb_select.setOnCheckedChangeListener(new SelectCheckListener(this, pos));
		holder.cb_safe.setOnCheckedChangeListener(new PremiumCheckListener(this, item, pos));
		if ("1".equals(item.getPremiumstate())) {
			holder.cb_safe.setChecked(true);
		} else if ("0".equals(item.getPremiumstate())) {
			holder.cb_safe.setChecked(false);
		}
		// Every bound passenger is given ticket type "1".
		item.setTickettype("1");
		if (item.getCardid() != null) {
			holder.tv_card_id.setText(stringFormat(R.string.cardIdCtiticket, item.getCardid()));
		} else {
			holder.tv_card_id.setText(Html.fromHtml(String
					.format("<html><body> <font color=\"#27292b\">" + "身份证号：" + "</font><font color=\"#BABABA\">%1$s</font></body></html>",
							"添加身份证号")));
		}
		if (item.getName() != null) {
			holder.tv_name.setText(item.getName());
		} else {
			holder.tv_name.setText(Html.fromHtml(String
					.format("<html><body> <font color=\"#27292b\">" + "姓名：" + "</font><font color=\"#BABABA\">%1$s</font></body></html>",
							"添加姓名")));
		}
		if (item.getMobile() != null) {
			holder.tv_phone.setText(stringFormat(R.string.phoneNumCtiticket, item.getMobile()));
		} else {
			holder.tv_phone.setText(Html.fromHtml(String
					.format("<html><body> <font color=\"#27292b\">" + "手机号：" + "</font><font color=\"#BABABA\">%1$s</font></body></html>",
							"添加手机号")));
		}

		holder.ll_premium.setId(pos);

		if ("1".equals(item.getFlag())) {
			holder.cb_select.setChecked(true);
		} else {
			holder.cb_select.setChecked(false);
		}
		// The row position is stored as the tag so click handling can find the passenger.
		holder.cb_select.setTag(pos);
		//判断保险单价
		if (!"0.00".equals(premium) && !TextUtils.isEmpty(premium)) {
			item.setPremiumcount("1");
			item.setPremiumstate("1");
			if ("1".equals(mustbuyinsur)) {
				holder.btn_premium_add.setEnabled(false);
				holder.btn_premium_reduce.setEnabled(false);
			}
			holder.tv_premium_num.setText(1 + "");
			DecimalFormat format = new DecimalFormat("0.00");
			String price = format.format(Float.valueOf(premium));
			holder.tv_premium.setText(Html.fromHtml(String
					.format("<html><body>" + "交通险意外险:" + "<font color=\"#F00105\">¥%1$s</font> <font color=\"#5b5b5b\">/份</font>&#160;&#160;</body></html>"
							, price)));
		} else {
			// Without a price the item gets no insurance. When
			// CoachAppState.CAN_SELL_INSURANCE_TAG is "0", a fixed text is shown and the check box
			// is hidden; otherwise the price reads ¥0.00.
			item.setPremiumcount("0");
			item.setPremiumstate("0");
			if ("0".equals(CoachAppState.CAN_SELL_INSURANCE_TAG)) {
				holder.tv_premium.setText(mContext.getString(R.string.add_rider_adapter_tv_premium));
				holder.cb_safe.setVisibility(View.GONE);
			}else {
				holder.tv_premium.setText(Html.fromHtml(String
						.format("<html><body>" + "交通险意外险:" + "<font color=\"#F00105\">¥%1$s</font> <font color=\"#5b5b5b\">/份</font>&#160;&#160;</body></html>"
								, "0.00")));
			}
		}
		holder.rl_edit.setOnClickListener(new EditClickListener(this, pos));

	}
	
	/**
	 * Fills the format placeholder of the string resource with str.
	 */
	private String stringFormat(int resId, String str) {
		return String.format(context.getString(resId), str);
	}

	/**
	 * 添加乘客
	 *
	 */
	public interface SelectPassenger {
		/**
		 * 选中乘客时
		 */
		public void selectPassenger(int position);

		/**
		 * 取消选择乘客时
		 */
		public void removePassenger(int position);
	}
}
