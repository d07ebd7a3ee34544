/*
 * Base adapter for one travel mode's rows on the trip planning screen. It reads a list owned by
 * the activity, inflates one shared row layout, and asks the subclass for the name, info and price
 * text; the subclass's open handles taps.
 */
package cn.ralledor.phone.trip.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.ralledor.phone.R;

import java.util.List;

/**
 * 出行计划里一种出行方式的线路列表：每行线路名、时间信息和价格，由子类按线路类型填写。
 */
abstract class TravelLineAdapter<T> extends BaseAdapter {

	final TripPlanningListActivity activity;
	/**
	 * Held by reference, not copied: the activity clears and refills it, then calls
	 * notifyDataSetChanged.
	 */
	private final List<T> lines;

	TravelLineAdapter(TripPlanningListActivity activity, List<T> lines) {
		this.activity = activity;
		this.lines = lines;
	}

	@Override
	public int getCount() {
		return lines.size();
	}

	@Override
	public T getItem(int position) {
		return lines.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids are not stable across refills.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is reused as is; inflation happens only when convertView is null.
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(R.layout.item_trip_planning_line, parent, false);
		}
		// The price is framed as ¥ then the price then 起, e.g. price 88 shows ¥88起; a null price
		// would print as ¥null起 through string concatenation.
		T line = lines.get(position);
		((TextView) convertView.findViewById(R.id.tv_line_name)).setText(name(line));
		((TextView) convertView.findViewById(R.id.tv_line_info)).setText(info(line));
		((TextView) convertView.findViewById(R.id.tv_line_price)).setText("¥" + price(line) + "起");
		return convertView;
	}

	abstract String name(T line);

	abstract String info(T line);

	abstract String price(T line);

	/** 点了一条线路 */
	abstract void open(T line);
}
