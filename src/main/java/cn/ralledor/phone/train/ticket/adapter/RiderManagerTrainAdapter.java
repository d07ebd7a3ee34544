/*
 * Builds selectable passenger rows through MyBaseAdapter showing ID, name, ticket type, a
 * verification badge and a checkbox that mirrors membership in
 * PassengerSelection.selectedPassengers. Checkbox taps go to the OnClick given to setOnClick,
 * which has to be set before any tap because the handler calls it without a null check. Unverified
 * passengers have the checkbox hidden.
 */
package cn.ralledor.phone.train.ticket.adapter;

import android.content.Context;
import android.view.View;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.adapter.MyBaseAdapter;
import cn.ralledor.phone.train.data.PassengerSelection;
import cn.ralledor.phone.train.ticket.bean.TrainPassenger;
import cn.ralledor.phone.train.ticket.ui.RiderManagerTrainActivity;

import java.util.List;

public class RiderManagerTrainAdapter extends MyBaseAdapter<RiderManagerTrainActivity.ViewHolder, TrainPassenger> {

	/**
	 * Separate from the View.OnClickListener passed to super; it receives checkbox taps with their
	 * row position.
	 */
	private OnClick onClick;
	public RiderManagerTrainAdapter(Context context, int ID,
			List<TrainPassenger> data,
			Class<RiderManagerTrainActivity.ViewHolder> viewHolderClass, View.OnClickListener onClick) {
		super(context, ID, data, viewHolderClass, onClick);

	}

	public void setOnClick(OnClick onClick) {
		this.onClick = onClick;
	}

	public interface OnClick {
		void isCheckedClick(View view, int position);
	}
	@Override
	protected void setItemView(final RiderManagerTrainActivity.ViewHolder holder,TrainPassenger bean, final int position) {
		// The bean in the tag lets a handler get the passenger from the checkbox.
		holder.ct_status.setTag(bean);
		if (bean.getIdnum() != null && !"".equals(bean.getIdnum())) {
			holder.tv_cardid.setText("身份证  "+bean.getIdnum());
		}
		if (bean.getName() != null  && !"".equals(bean.getName())) {
			holder.tv_name.setText(bean.getName());
		}
		// Only "2" shows a child ticket; "1", any other value, null or empty all show an adult
		// ticket.
		if (bean.getPassengertype() != null  && !"".equals(bean.getPassengertype())) {
			if ("1".equals(bean.getPassengertype())) {
				holder.tv_type.setText("成人票");
			} else if ("2".equals(bean.getPassengertype())) {
				holder.tv_type.setText("儿童票");
			} else {
				holder.tv_type.setText("成人票");
			}
		} else {
			holder.tv_type.setText("成人票");
		}

		// Checked state is recomputed on every bind by list membership (contains uses
		// TrainPassenger.equals); a null list means unchecked.
		if (PassengerSelection.selectedPassengers != null) {
			if (PassengerSelection.selectedPassengers.contains(bean)) {
				holder.ct_status.setChecked(true);
			} else {
				holder.ct_status.setChecked(false);
			}
		} else {
			holder.ct_status.setChecked(false);
		}
		// 设置点击选中监听器
		holder.ct_status.setOnClickListener(new View.OnClickListener() {

			// Passes the tapped view and the position captured at bind time.
			@Override
			public void onClick(View arg0) {
				RiderManagerTrainAdapter.this.onClick.isCheckedClick(arg0, position);
			}
		});
		// Same badge rules as the contacts list; failing rows get INVISIBLE, which keeps the
		// layout space, and each branch sets visibility explicitly so it never carries over from
		// an earlier bind.
		if (!"1".equals(bean.getVerificationflag())) {//未通过校验
			holder.tv_ispass.setBackgroundResource(R.drawable.circle_bg_half);
			holder.tv_ispass.setTextColor(context.getResources().getColor(R.color.common_text));
			holder.tv_ispass.setText("未通过");
			holder.ct_status.setVisibility(View.INVISIBLE);
		}else{				
			if ("0".equals(bean.getPassengerexist()) && "1".equals(bean.getVerificationflag())) {
				// 待审核
				holder.tv_ispass.setBackgroundResource(R.drawable.circle_bg_half);
				holder.tv_ispass.setTextColor(context.getResources().getColor(R.color.common_text));
				holder.tv_ispass.setText("待审核");
				holder.ct_status.setVisibility(View.VISIBLE);
			}else{
				// 已通过
				holder.tv_ispass.setBackgroundResource(R.drawable.circle_white_lineblue_half);
				holder.tv_ispass.setTextColor(context.getResources().getColor(R.color.blue_title));
				holder.tv_ispass.setText("已通过");
				holder.ct_status.setVisibility(View.VISIBLE);
			}
		}
	}

}
