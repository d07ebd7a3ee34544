/*
 * Shows a list of bus-station entries in which each row displays either a city name or a location
 * name, chosen by the entry's city title. The backing LinkedList is read by index for the count,
 * the item and each row's text.
 */
package cn.ralledor.phone.specialline.ticket.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.ralledor.phone.R;
import cn.ralledor.phone.specialline.ticket.bean.SpeacilBusStation;

import java.util.LinkedList;

/**
 * 城市适配
 */
public class StationCityItemAdapter extends BaseAdapter {
	private Context context;

	private LinkedList<SpeacilBusStation> speacilBusStations;

	public StationCityItemAdapter(LinkedList<SpeacilBusStation> speacilBusStations, Context context) {
		this.speacilBusStations = speacilBusStations;
		this.context = context;
	}

	@Override
	public int getCount() {

		return speacilBusStations.size();
	}

	@Override
	public Object getItem(int position) {
		return speacilBusStations.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, final ViewGroup parent) {
		final ViewHolder viewHolder;
		if (convertView == null) {
			// Inflates the row once and keeps both TextViews in a ViewHolder tag, so recycled rows
			// skip the findViewById lookups.
			convertView = View.inflate(context, R.layout.station_city_item, null);
			viewHolder = new ViewHolder();
			viewHolder.city = (TextView) convertView.findViewById(R.id.city);
			viewHolder.city_name = (TextView) convertView.findViewById(R.id.city_name);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// A cityTitle containing a hyphen shows locationname in city_name; any other title shows
		// cityname in city. Both views change visibility on every bind because rows are recycled,
		// and getCityTitle must not return null.
		if(speacilBusStations.get(position).getCityTitle().indexOf("-") != -1){
			viewHolder.city.setVisibility(View.GONE);
			viewHolder.city_name.setVisibility(View.VISIBLE);
			viewHolder.city_name.setText(speacilBusStations.get(position).getLocationname());
		}else{
			viewHolder.city.setVisibility(View.VISIBLE);
			viewHolder.city_name.setVisibility(View.GONE);
			viewHolder.city.setText(speacilBusStations.get(position).getCityname());
		}
		return convertView;
	}

	class ViewHolder {	    
		public TextView city;
		public TextView city_name;
	}
}
