/*
 * Binds each passenger in the insurance prompt dialog to a row through MyBaseAdapter's ViewHolder,
 * showing phone and name with a checkbox. The checkbox reflects the bean's flag, where "0" means
 * insure and "1" means do not insure. Checkbox changes are written back to
 * CoachConfig.insurePassengers at the same position, so the list passed to this adapter must match
 * that static list by index.
 */
package cn.ralledor.phone.coach.order.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CompoundButton;

import cn.ralledor.phone.app.adapter.MyBaseAdapter;
import cn.ralledor.phone.coach.config.CoachConfig;
import cn.ralledor.phone.coach.order.ui.OrderActivity;
import cn.ralledor.phone.order.bean.OftenUse;

import java.util.List;

/**
 * 车票订单保险提示对话框投保人列表adapter
 */
public class DialogInsureAdapter extends MyBaseAdapter<OrderActivity.ViewHolder,OftenUse> {

	public DialogInsureAdapter(Context context, int item_res,
			List<OftenUse> data,
			Class<OrderActivity.ViewHolder> clazz,
			View.OnClickListener listener) {
		super(context, item_res, data, clazz, listener);
	}

	@Override
	protected void setItemView(OrderActivity.ViewHolder holder,OftenUse bean,final int pos) {
		holder.ed_phone.setText(bean.getMobile());
		holder.ed_uesrname.setText(bean.getName());
		// The listener is replaced before setChecked runs below. This way, when a recycled
		// holder's checkbox is restored, it writes to this row's position and not to the position
		// its previous listener was bound to.
		holder.cb_insurance_checked.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                //投保是0，不投保是1
                if (isChecked == true) {
                    CoachConfig.insurePassengers.get(pos).setFlag("0");
                } else {
                    CoachConfig.insurePassengers.get(pos).setFlag("1");
                }
            }
        });
        // The last row hides its divider. "Last" is measured against
        // CoachConfig.insurePassengers.size(), not the adapter's data.
        if(pos == CoachConfig.insurePassengers.size()-1){
            holder.view_line.setVisibility(View.GONE);
		}
        if ("0".equals(bean.getFlag())) {
            holder.cb_insurance_checked.setChecked(true);
        } else {
            holder.cb_insurance_checked.setChecked(false);
        }
    }

}
