package cn.ralledor.phone.coach.ticket.ui;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.ralledor.phone.R;
import cn.ralledor.phone.coach.ticket.bean.CityMessage;

import java.util.List;

/**
 * Lists departure cities by startname. The raw List is stored unchecked, so every element must be
 * a CityMessage or getView throws ClassCastException. Ids are positions, so they change when the
 * list does.
 */
class CityIndexActivity$CityListAdapter extends BaseAdapter {

		private final LayoutInflater inflater;
		private final List<CityMessage> cities;
		final CityIndexActivity activity;

		public CityIndexActivity$CityListAdapter(CityIndexActivity cityindexactivity, List message) {
			super();
			activity = cityindexactivity;
			inflater = LayoutInflater.from(cityindexactivity.getBaseContext());
			this.cities = message;
		}

		@Override
		public int getCount() {
			return cities.size();
		}

		@Override
		public Object getItem(int position) {
			return cities.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@SuppressLint("InflateParams")
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			CityIndexActivity$CityListAdapter$ViewHolder holder;
			// The holder travels in the row's tag, so a recycled row must come from this adapter.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.item_city_name, null);

				holder = new CityIndexActivity$CityListAdapter$ViewHolder(this);
				holder.name = (TextView) convertView.findViewById(R.id.tv_city_name);
				convertView.setTag(holder);
			} else {
				holder = (CityIndexActivity$CityListAdapter$ViewHolder) convertView.getTag();
			}
			CityMessage city = cities.get(position);
			holder.name.setText(city.getStartname());
			return convertView;
		}
	}
