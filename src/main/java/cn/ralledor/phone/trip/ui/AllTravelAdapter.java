/*
 * Lists one row per entry of activity.travelTypes. Each row inflates a header and a nested
 * ListView, and binds the nested list to the activity's adapter for that type. Type strings are
 * the TripPlanningListActivity constants. A string matching none of them falls back to tripAdpter
 * and the name 目的地景点.
 */
package cn.ralledor.phone.trip.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.ralledor.phone.R;

/**
 * 出行计划的全部结果：每种有结果的出行方式一组（travelTypes 的顺序），组头是出行方式，点组头打开该方式的列表；
 * 组内是该方式的线路，点线路打开线路详情。
 */
class AllTravelAdapter extends BaseAdapter {

	private final TripPlanningListActivity activity;

	AllTravelAdapter(TripPlanningListActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return activity.travelTypes.size();
	}

	@Override
	public String getItem(int position) {
		return activity.travelTypes.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Rows are recycled, so the header text, both listeners and the nested adapter are set on
		// every call, not only on inflation. Otherwise a reused row would keep the previous type's
		// lines.
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(R.layout.item_trip_planning_type, parent, false);
		}
		final String type = getItem(position);
		TextView tv_travel_type = (TextView) convertView.findViewById(R.id.tv_travel_type);
		ListView lv_travel_lines = (ListView) convertView.findViewById(R.id.lv_travel_lines);
		tv_travel_type.setText(typeName(type));
		tv_travel_type.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				activity.openTravelType(type);
			}
		});
		final ListAdapter lines = linesOf(type);
		lv_travel_lines.setAdapter(lines);
		lv_travel_lines.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			@SuppressWarnings({"unchecked", "rawtypes"})
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// When the nested adapter is a TravelLineAdapter, the tapped item goes to its own
				// open. Otherwise the click is taken as a tripList item, and the bound check skips
				// any position beyond that list.
				if (lines instanceof TravelLineAdapter) {
					TravelLineAdapter adapter = (TravelLineAdapter) lines;
					adapter.open(adapter.getItem(position));
				} else if (position < activity.tripList.size()) {
					activity.openHotGoodDetail(activity.tripList.get(position));
				}
			}
		});
		return convertView;
	}

	/**
	 * Maps a type to an adapter the activity already owns along with its list; this class creates
	 * none.
	 */
	private ListAdapter linesOf(String type) {
		if (TripPlanningListActivity.TRAVEL_TRAIN.equals(type)) {
			return activity.trainAdapter;
		} else if (TripPlanningListActivity.TRAVEL_BUS.equals(type)) {
			return activity.busAdapter;
		} else if (TripPlanningListActivity.TRAVEL_QTRIP.equals(type)) {
			return activity.qtripAdapter;
		} else if (TripPlanningListActivity.TRAVEL_JCBS.equals(type)) {
			return activity.jcbsAdapter;
		} else if (TripPlanningListActivity.TRAVEL_XYBS.equals(type)) {
			return activity.xybsAdapter;
		} else if (TripPlanningListActivity.TRAVEL_AIRE.equals(type)) {
			return activity.airAdapter;
		} else if (TripPlanningListActivity.TRAVEL_TORTAVIK.equals(type)) {
			return activity.tortaVikAdapter;
		}
		return activity.tripAdpter;
	}

	/**
	 * Checks the types in the same order as linesOf, so each header name stays paired with its
	 * lines.
	 */
	private static String typeName(String type) {
		if (TripPlanningListActivity.TRAVEL_TRAIN.equals(type)) {
			return "火车";
		} else if (TripPlanningListActivity.TRAVEL_BUS.equals(type)) {
			return "汽车";
		} else if (TripPlanningListActivity.TRAVEL_QTRIP.equals(type)) {
			return "定制专线";
		} else if (TripPlanningListActivity.TRAVEL_JCBS.equals(type)) {
			return "机场巴士";
		} else if (TripPlanningListActivity.TRAVEL_XYBS.equals(type)) {
			return "校园巴士";
		} else if (TripPlanningListActivity.TRAVEL_AIRE.equals(type)) {
			return "飞机";
		} else if (TripPlanningListActivity.TRAVEL_TORTAVIK.equals(type)) {
			return "城际用车";
		}
		return "目的地景点";
	}
}
