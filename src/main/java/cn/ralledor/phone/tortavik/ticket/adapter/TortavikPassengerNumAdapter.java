/*
 * Serves a list of passenger counts from 1 to seatnum, one row per count, and marks the row whose
 * count equals index as selected so its layout can style the current choice.
 */
package cn.ralledor.phone.tortavik.ticket.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.ralledor.phone.R;

/**
 * 城际约车选择人数页适配器
 * 
 * @ClassName: TortavikPassengerNumAdapter
 */
public class TortavikPassengerNumAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	/**
	 * Selected passenger count, 1-based, compared against position + 1; a value of 0 or above
	 * seatnum selects no row.
	 */
	private int index = 0;
	private int seatnum = 0;

	public TortavikPassengerNumAdapter(Context context, int index, int seatnum) {
		inflater = LayoutInflater.from(context);
		this.index = index;
		this.seatnum = seatnum;
	}

	@Override
	public int getCount() {
		return seatnum;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.ticket_passenger_num_item,
					null);
			viewHolder.textItem = (TextView) convertView
					.findViewById(R.id.text_item);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// Rows are 0-based but counts start at one: position 0 shows "1人", position 2 shows "3人".
		viewHolder.textItem.setText(position + 1 + "人");

		// Both branches set the state because a recycled row may still carry the previous row's
		// selection; with index 2, only position 1 is selected.
		if (index == position + 1) {
			viewHolder.textItem.setSelected(true);
		} else {
			viewHolder.textItem.setSelected(false);
		}
		return convertView;
	}

	class ViewHolder {
		TextView textItem;
	}

}
