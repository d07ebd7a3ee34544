/*
 * Single-choice list of seat type names, where each row shows a name and a checkbox checked only
 * at currentSelected. Tapping a row or calling setCurrentSelected stores the index and redraws
 * every row, so at most one box is checked.
 */
package cn.ralledor.phone.train.ticket.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ralledor.phone.R;

import java.util.List;

public class SeatTypeAdapter extends BaseAdapter {
	private Context context;
	private List<String> seattypes;
	/**
	 * -1 means nothing chosen, since it matches no position.
	 */
	private int currentSelected = -1;

	/**
	 * Any int is accepted; an out-of-range value just leaves every box unchecked.
	 */
	public void setCurrentSelected(int ItemID) {
		currentSelected = ItemID;
		notifyDataSetChanged();
	}

	public SeatTypeAdapter(Context context,List<String> data){
		this.context = context;
		this.seattypes = data;
	}

	@Override
	public int getCount() {
		return seattypes.size();
	}

	@Override
	public String getItem(int i) {
		return seattypes.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder vh;

		if (convertView == null) {
			convertView = View.inflate(context, R.layout.item_seattype_layout, null);
			vh = new ViewHolder();
			vh.seat_type = (TextView) convertView.findViewById(R.id.seat_type);
			vh.ct_trainagree = (CheckBox) convertView.findViewById(R.id.ct_trainagree);
			vh.ll_seatype = (LinearLayout) convertView.findViewById(R.id.ll_seatype);
			convertView.setTag(vh);// 缓存view
		} else {
			vh = (ViewHolder) convertView.getTag();
		}

		vh.seat_type.setText(seattypes.get(position));
		// Set on every call because holders are reused across positions.
		vh.ct_trainagree.setChecked(position == currentSelected);
		// A row tap selects that row; the choice stays inside the adapter and no listener is
		// called.
		vh.ll_seatype.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				currentSelected = position;
				notifyDataSetChanged();
			}
		});

		return convertView;
	}

	class ViewHolder {
		private TextView seat_type;
		private CheckBox ct_trainagree;
		private LinearLayout ll_seatype;
	}
}
