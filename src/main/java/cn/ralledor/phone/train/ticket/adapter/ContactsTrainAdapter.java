/*
 * Fills a passenger contact row through MyBaseAdapter with the formatted ID number, name and
 * phone, plus a status badge chosen from verificationflag and passengerexist.
 */
package cn.ralledor.phone.train.ticket.adapter;

import android.content.Context;
import android.view.View;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.adapter.MyBaseAdapter;
import cn.ralledor.phone.app.util.DensityUtils;
import cn.ralledor.phone.train.ticket.bean.TrainPassenger;
import cn.ralledor.phone.train.ticket.ui.ContactsTrainActivity;

import java.util.List;

public class ContactsTrainAdapter extends MyBaseAdapter<ContactsTrainActivity.ViewHolder,TrainPassenger> {

	public ContactsTrainAdapter(Context context, int ID,
			List<TrainPassenger> data,
			Class<ContactsTrainActivity.ViewHolder> viewHolderClass, View.OnClickListener onClick) {
		super(context, ID, data, viewHolderClass,onClick);

	}
	
	@Override
	protected void setItemView(ContactsTrainActivity.ViewHolder holder, TrainPassenger passenger, int position) {
		// Each text is written only when non-empty; a null or empty value leaves whatever the view
		// already shows.
		if (passenger.getIdnum() != null && !"".equals(passenger.getIdnum())) {
			holder.tv_cardid.setText("身份证  "+DensityUtils.formatIdNum(passenger.getIdnum()));
		}
		if (passenger.getName() != null  && !"".equals(passenger.getName())) {
			holder.tv_name.setText(passenger.getName());
		}
		if (passenger.getPhonenum() != null  && !"".equals(passenger.getPhonenum())) {
			holder.tv_phone.setText(passenger.getPhonenum());
		}
		// Status rules: flag not "1", including null, gives "未通过"; flag "1" with passengerexist
		// "0" gives "待审核"; flag "1" with any other value gives "已通过". The first two share the grey
		// half-circle style.
		if (!"1".equals(passenger.getVerificationflag())) {//未通过校验
			holder.tv_ispass.setBackgroundResource(R.drawable.circle_bg_half);
			holder.tv_ispass.setTextColor(context.getResources().getColor(R.color.common_text));
			holder.tv_ispass.setText("未通过");
		}else{				
			if ("0".equals(passenger.getPassengerexist()) && "1".equals(passenger.getVerificationflag())) {
				// 待审核
				holder.tv_ispass.setBackgroundResource(R.drawable.circle_bg_half);
				holder.tv_ispass.setTextColor(context.getResources().getColor(R.color.common_text));
				holder.tv_ispass.setText("待审核");
			}else{
				// 已通过
				holder.tv_ispass.setBackgroundResource(R.drawable.circle_white_lineblue_half);
				holder.tv_ispass.setTextColor(context.getResources().getColor(R.color.blue_title));
				holder.tv_ispass.setText("已通过");
			}
		}
	}
	

}
