/*
 * Lists history cities in an adapter-backed view, one TextView per TopCity showing its city name.
 */
package cn.ralledor.phone.train.ticket.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.ralledor.phone.R;
import cn.ralledor.phone.train.ticket.bean.TopCity;

import java.util.List;

public class HistoryCityAdapter extends BaseAdapter {
	private LayoutInflater inflater;

	/**
	 * Held by reference; the count and text are read from it on each call.
	 */
	private List<TopCity> historyCitys;
	private Context context;

	public HistoryCityAdapter(Context context, List<TopCity> historyCitys) {
		this.context = context;
		inflater = LayoutInflater.from(this.context);
		this.historyCitys = historyCitys;
	}

	@Override
	public int getCount() {
		return historyCitys.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the TopCity; the city is read from the list passed in.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// A new row is inflated on every call and convertView is not reused.
		convertView = inflater.inflate(R.layout.train_hotcity_item, null);

		TextView city = (TextView) convertView.findViewById(R.id.city);

		city.setText(historyCitys.get(position).getCityName());
		return convertView;
	}

}
