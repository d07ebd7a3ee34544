package cn.ralledor.phone.coach.ticket.ui;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.ralledor.phone.R;
import cn.ralledor.phone.coach.ticket.bean.StationMessage;

import java.util.List;

/**
 * Lists stations by name. Elements of the raw List must be StationMessage or getView throws
 * ClassCastException. Ids are positions and shift with the data.
 */
class CityIndexActivity$StationListAdapter extends BaseAdapter {

		private final LayoutInflater inflater;
		private final List<StationMessage> stations;
		final CityIndexActivity activity;

		public CityIndexActivity$StationListAdapter(CityIndexActivity cityindexactivity, List message) {
			super();
			activity = cityindexactivity;
			inflater = LayoutInflater.from(cityindexactivity.getBaseContext());
			this.stations = message;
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
			return position;
		}

		@SuppressLint("InflateParams")
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			CityIndexActivity$StationListAdapter$ViewHolder holder;
			// New rows store their holder in the tag and recycled rows reuse it, so findViewById
			// runs once per row.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.item_city_name, null);

				holder = new CityIndexActivity$StationListAdapter$ViewHolder(this);
				holder.name = (TextView) convertView.findViewById(R.id.tv_city_name);
				convertView.setTag(holder);
			} else {
				holder = (CityIndexActivity$StationListAdapter$ViewHolder) convertView.getTag();
			}
			StationMessage s = stations.get(position);
			holder.name.setText(s.getName());
			return convertView;
		}
	}
