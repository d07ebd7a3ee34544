/*
 * Adapts a list of ReachStation entries to list rows, showing each station name in an inflated
 * row. Recycled rows are reused through a CityListViewHolder kept as the view tag. The list
 * reference given to the constructor is stored as is, so changes the activity makes to that same
 * list appear after notifyDataSetChanged.
 */
package cn.ralledor.phone.specialline.ticket.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.ralledor.phone.R;
import cn.ralledor.phone.specialline.ticket.bean.ReachStation;

import java.util.List;

class CityListAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<ReachStation> stations;
	final SpecialLineDestinationActivity activity;

	public CityListAdapter(SpecialLineDestinationActivity activity,
			List stations) {// 构造器
		this.activity = activity;
		this.stations = stations;
		this.inflater = LayoutInflater.from(activity);
	}

	@Override
	public int getCount() {
		return stations.size();
	}

	@Override
	public Object getItem(int position) {
		return stations.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is just the position, so ids change whenever the list contents change.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CityListViewHolder holder = null;
		// A null convertView means no recycled row is available, so a new row is inflated and its
		// views are looked up once.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.ticket_city_listview_item,
					null);
			holder = new CityListViewHolder(this);
			holder.alpha = (TextView) convertView
					.findViewById(R.id.catalog_city);
			holder.name = (TextView) convertView.findViewById(R.id.name_city);
			// Storing the holder as the tag lets the else branch recover these views without
			// calling findViewById again.
			convertView.setTag(holder);
		} else {
			holder = (CityListViewHolder) convertView.getTag();
		}

		holder.name.setText(stations.get(position).getStationname());
		return convertView;
	}
}
