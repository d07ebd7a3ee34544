/*
 * Lists saved passengers, each row showing a name, a phone number, edit and delete buttons, and a
 * checkbox that marks the passenger for a shared ride. getView recycles rows through a tagged
 * ViewHolder, sets the checkbox from the contact's isautoshare value, and then lets isStitchType
 * override it. Row actions are forwarded by position to the single OnOutClickListener given to
 * setOnOutClickListener, which also receives checkbox changes made by the user.
 */
package cn.ralledor.phone.taxi.tortavik.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ralledor.phone.R;
import cn.ralledor.phone.taxi.tortavik.bean.ContactRealutBean;

import java.util.List;

/**
 * 乘车人adapter
 */
public class NetcarContactItemAdapter extends BaseAdapter {

	private Context context;
	private List<ContactRealutBean.Contact> contactLists;

	private OnOutClickListener onOutClickListener;


	/**
	 * Becomes true as soon as any bound row has isautoshare "1". getView never resets it; only
	 * setStitchChecked does.
	 */
	private boolean isStitchChecked = false;//是否被选中


    /**
     * 是否拼车 ，0关闭拼车 ，1打开拼车 ，2禁止拼车
     */
	private int isStitchType = 0;

	public NetcarContactItemAdapter(Context context, List<ContactRealutBean.Contact> contactLists) {
		this.context = context;
		this.contactLists = contactLists;
	}

	@Override
	public int getCount() {
		return contactLists.size();
	}

	public int getIsStitchType() {
		return isStitchType;
	}

	@Override
	public Object getItem(int position) {
		return contactLists.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		// A fresh row is inflated and its views cached in a ViewHolder stored as the row's tag;
		// recycled rows reuse that holder instead of looking the views up again.
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.item_netcar_contact_item, null);
			viewHolder = new ViewHolder();
			ViewHolder.setNameView(viewHolder, (TextView) convertView.findViewById(R.id.tv_name));
			ViewHolder.setPhoneView(viewHolder, (TextView) convertView.findViewById(2131298924));
			ViewHolder.setEditPassengerView(viewHolder, (ImageView) convertView.findViewById(2131296952));
			ViewHolder.setDeletePassengerView(viewHolder, (ImageView) convertView.findViewById(2131296945));
			ViewHolder.setCheckSelectPassenger(viewHolder, (CheckBox) convertView.findViewById(2131296538));
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		ViewHolder.getNameView(viewHolder).setText(contactLists.get(position).passengername);
		ViewHolder.getPhoneView(viewHolder).setText(contactLists.get(position).passengerphone);
		// The listener is cleared before setChecked, so setting the state of a recycled row does
		// not report a change to the outer listener under the wrong position.
		ViewHolder.getCheckSelectPassenger(viewHolder).setOnCheckedChangeListener(null);
		// "0" unchecks and "1" checks; any other value leaves the checkbox as the recycled row had
		// it.
		switch (contactLists.get(position).isautoshare) {
			case "0":
				ViewHolder.getCheckSelectPassenger(viewHolder).setChecked(false);
				break;
			case "1":
				ViewHolder.getCheckSelectPassenger(viewHolder).setChecked(true);
				isStitchChecked = true;
				break;
		}
		// isStitchType 1 forces every row checked and 2 forces every row unchecked, overriding
		// isautoshare; 0 keeps each contact's own value.
		switch (isStitchType) {
			case 1:
				ViewHolder.getCheckSelectPassenger(viewHolder).setChecked(true);
				break;
			case 2:
				ViewHolder.getCheckSelectPassenger(viewHolder).setChecked(false);
				break;
		}

		ViewHolder.getEditPassengerView(viewHolder).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Edit taps are dropped when no listener is set.
				if (onOutClickListener != null) {
					onOutClickListener.editClickListener(position);
				}
			}
		});

		ViewHolder.getDeletePassengerView(viewHolder).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onOutClickListener.deleteClickListener(position);
			}
		});
		// Attached only after the state is set, so only taps made by the user reach
		// idCheckedClickListener.
		ViewHolder.getCheckSelectPassenger(viewHolder).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				onOutClickListener.idCheckedClickListener(buttonView, isChecked, position);

			}
		});
		return convertView;
	}

	/**
	 * 处理乘车人一行中的点击事件
	 */
	public interface OnOutClickListener {
		/**
		 * 点击编辑按钮
		 */
		void editClickListener(int position);

		/**
		 * 点击删除按钮
		 */
		void deleteClickListener(int position);

        /**
         * 选中该乘车人为拼车乘车人
         */
		void idCheckedClickListener(CompoundButton buttonView, boolean isChecked, int position);
	}

	/**
	 * 是否有乘车人被选为拼车
	 */
	public boolean isStitchChecked() {
		return isStitchChecked;
	}

	public void setStitchChecked(boolean stitchChecked) {
		// Lets the owner clear the flag, since getView only ever sets it to true.
		isStitchChecked = stitchChecked;
	}

    /**
     * 设置是否拼车
	 * isStitchType 是否拼车 ，0关闭拼车 ，1打开拼车 ，2禁止拼车
     */
	public void setIsStitchType(int isStitchType) {
		// Takes effect on the next getView; the adapter does not refresh itself here.
		this.isStitchType = isStitchType;
	}

	public void setOnOutClickListener(OnOutClickListener onOutClickListener) {
		this.onOutClickListener = onOutClickListener;
	}

	/**
	 * 为了提高listview的性能 利用缓存
	 */
	class ViewHolder {
		private TextView tv_name; //乘车人名
		private TextView tv_phone; //乘车人电话
		private ImageView iv_edit_passenger; //编辑按钮
		private ImageView iv_delete_passenger; //删除按钮
		private CheckBox check_selct_passenger;//选为拼车乘车人按钮

		static CheckBox getCheckSelectPassenger(ViewHolder holder) {
			return holder.check_selct_passenger;
		}

		static ImageView getDeletePassengerView(ViewHolder holder) {
			return holder.iv_delete_passenger;
		}

		static ImageView getEditPassengerView(ViewHolder holder) {
			return holder.iv_edit_passenger;
		}

		static TextView getNameView(ViewHolder holder) {
			return holder.tv_name;
		}

		static TextView getPhoneView(ViewHolder holder) {
			return holder.tv_phone;
		}

		static void setCheckSelectPassenger(ViewHolder holder, CheckBox check_selct_passenger) {
			holder.check_selct_passenger = check_selct_passenger;
		}

		static void setDeletePassengerView(ViewHolder holder, ImageView iv_delete_passenger) {
			holder.iv_delete_passenger = iv_delete_passenger;
		}

		static void setEditPassengerView(ViewHolder holder, ImageView iv_edit_passenger) {
			holder.iv_edit_passenger = iv_edit_passenger;
		}

		static void setNameView(ViewHolder holder, TextView tv_name) {
			holder.tv_name = tv_name;
		}

		static void setPhoneView(ViewHolder holder, TextView tv_phone) {
			holder.tv_phone = tv_phone;
		}
	}
}
