/*
 * Binds one account row per ThreePlatformAccountInfo through the MyBaseAdapter base, which
 * receives the list, layout ID, holder class and click listener and calls setItemView for each
 * position. The same list is also kept here so the last row can be recognised by its index.
 */
package cn.ralledor.phone.train.ticket.adapter;

import android.content.Context;
import android.view.View;

import cn.ralledor.phone.app.adapter.MyBaseAdapter;
import cn.ralledor.phone.train.ticket.bean.ThreePlatformAccountInfo;
import cn.ralledor.phone.train.ticket.ui.AccountManagementActivity;

import java.util.List;

public class AccountManagmentAdapter extends MyBaseAdapter<AccountManagementActivity.ViewHolder, ThreePlatformAccountInfo> {
	
	/**
	 * Same list instance handed to super; only its size is read, to find the final position.
	 */
	private List<ThreePlatformAccountInfo> data;
	public AccountManagmentAdapter(Context context, int ID,
                                   List<ThreePlatformAccountInfo> data,
                                   Class<AccountManagementActivity.ViewHolder> viewHolderClass, View.OnClickListener onClick) {
		super(context, ID, data, viewHolderClass, onClick);

		this.data = data;
	}

	@Override
	protected void setItemView(final AccountManagementActivity.ViewHolder viewHolder,ThreePlatformAccountInfo bean, int position) {
		
		// The bean is put in each tappable view's tag so a click handler can read the account back
		// from the view alone.
		viewHolder.ct_status.setTag(bean);
		
		viewHolder.tv_rebinding.setTag(bean);
		viewHolder.tv_unbind.setTag(bean);
		//根据是否是默认账号显示不同的状态
		if(bean.getIsmain() == 1){
			viewHolder.ct_status.setChecked(true);
			viewHolder.ct_status.setText("当前默认账号");
		}else{
			viewHolder.ct_status.setChecked(false);
			viewHolder.ct_status.setText("设为默认账号");
		}
		
		viewHolder.tv_existingaccount.setText(bean.getUsername());
		
		// Only the last row hides its background divider, e.g. with 3 accounts only position 2;
		// this method does not set it back to VISIBLE for other positions.
		if(data.size() - 1 == position){
			viewHolder.tv_background.setVisibility(View.GONE);
		}
	}
	
}
