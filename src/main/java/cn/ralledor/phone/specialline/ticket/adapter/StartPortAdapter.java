/*
 * Backs a sectioned, alphabetical picker list with a pinned header. Row 0 is a location row, row 1
 * holds a GridView of hot entries, and each later row shows one city name with an airport suffix.
 * Positions map to sections through initialPositionList, the ascending first row of each section,
 * and initialList, the section letters in the same order; map gives each letter's cities in row
 * order. onScroll passes the first visible row to PinnedHeaderListView, which then calls
 * getPinnedHeaderState and configurePinnedHeader. Rows 0 and 1 are filled through the
 * HotLoactionCityInter given to setHotCityInterface.
 */
package cn.ralledor.phone.specialline.ticket.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import cn.ralledor.phone.R;
import cn.ralledor.phone.tortavik.appointment.bean.City;
import cn.ralledor.phone.app.view.headerlist.HotLoactionCityInter;
import cn.ralledor.phone.app.view.headerlist.PinnedHeaderListView;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class StartPortAdapter extends BaseAdapter implements AbsListView.OnScrollListener,
		SectionIndexer, PinnedHeaderListView.PinnedHeaderAdapter {
	private LayoutInflater inflater;
	/**
	 * Used only for its size in getCount, so it must hold exactly one entry per list row, matching
	 * the positions the index lists describe.
	 */
	private List<City> cityList = null;
	private List<String> initialList;
	private List<Integer> initialPositionList;
	private Map<String, List<City>> map;
	/**
	 * An empty string means no location name has been set, which makes row 0 ask
	 * hotLoactionCityInter to fill the location text.
	 */
	private String locationName = "";
	private HotLoactionCityInter hotLoactionCityInter;
	
	public StartPortAdapter(Context context, List<City> cityList,
			Map<String, List<City>> map, List<String> initialList,
			List<Integer> initialPositionList) {
		inflater = LayoutInflater.from(context);
		// 传递城市的数据
		this.cityList = cityList;
		this.map = map;
		this.initialList = initialList;
		this.initialPositionList = initialPositionList;
	}

	/**
	 * Replaces all four collections together so they stay consistent with each other; it does not
	 * call notifyDataSetChanged, so the caller must do that for the list to redraw.
	 */
	public void setLists(List<City> cityList, Map<String, List<City>> map,
			List<String> initialList, List<Integer> initialPositionList) {
		this.cityList = cityList;
		this.map = map;
		this.initialList = initialList;
		this.initialPositionList = initialPositionList;
	}

	public void setLoactionName(String name) {
		locationName = name;
	}

	@Override
	public int getCount() {
		return cityList.size();
	}

	@Override
	public City getItem(int position) {
		City city = null;
		// Rows 0 and 1 are the location and hot-entry rows and have no City behind them, so they
		// return null.
		if (position == 0 || position == 1) {
			return city;
		} else {
			int section = getSectionForPosition(position);
			// Offset of the row within its section; for example, with a section starting at row 5,
			// row 7 gives index 2 into that letter's city list.
			int pos = position - getPositionForSection(section);
			List<City> citys = map.get(initialList.get(section));
			city = citys.get(pos);
			return city;
		}
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int section = getSectionForPosition(position);
		viewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.select_port_item_start, null);
			holder = new viewHolder();
			holder.group = (TextView) convertView.findViewById(R.id.group_title);
			holder.city = (TextView) convertView.findViewById(R.id.column_title);
			holder.txtlocation = (TextView) convertView.findViewById(R.id.locationText);
			holder.gridView = (GridView) convertView.findViewById(R.id.hotcityGridView);
			holder.viewWhite = convertView.findViewById(R.id.viewWhite);

			convertView.setTag(holder);
		} else {
			holder = (viewHolder) convertView.getTag();
		}
		// Shows the letter header only on the first row of a section, and explicitly hides it
		// elsewhere because a recycled view may still have it visible.
		if (getPositionForSection(section) == position) {
			holder.group.setVisibility(View.VISIBLE);
			holder.group.setText(initialList.get(section));
		} else {
			holder.group.setVisibility(View.GONE);
		}

		// Row 0 hides every child view but still sets the location text: a known locationName is
		// written directly, otherwise hotLoactionCityInter.locationCity fills it, so
		// setHotCityInterface must be called before the list is shown.
		if (position == 0) {
			holder.group.setVisibility(View.GONE);
			holder.city.setVisibility(View.GONE);
			holder.txtlocation.setVisibility(View.GONE);
			holder.gridView.setVisibility(View.GONE);
			holder.viewWhite.setVisibility(View.GONE);
			if ("".equals(locationName))
				hotLoactionCityInter.locationCity(holder.txtlocation);
			else
				holder.txtlocation.setText(locationName);
			return convertView;
		}
		// Row 1 keeps the header visibility decided above and hands its GridView to
		// hotLoactionCityInter to populate.
		if (position == 1) {
			holder.city.setVisibility(View.GONE);
			holder.txtlocation.setVisibility(View.GONE);
			holder.gridView.setVisibility(View.VISIBLE);
			holder.viewWhite.setVisibility(View.VISIBLE);
			hotLoactionCityInter.setHotCity(holder.gridView);
		} else {
			// Rows from 2 onward show only the city name; the grid, location text and white spacer
			// are hidden because recycled views may come from rows 0 or 1.
			holder.gridView.setVisibility(View.GONE);
			holder.city.setVisibility(View.VISIBLE);
			holder.txtlocation.setVisibility(View.GONE);
			holder.viewWhite.setVisibility(View.GONE);
			City city = map.get(initialList.get(section)).get(
					position - getPositionForSection(section));
			holder.city.setText(city.getCityname() + "机场");
		}
		return convertView;
	}

	@Override
	public void onScrollStateChanged(AbsListView arg0, int arg1) {

	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Only a PinnedHeaderListView can reposition its header, so scroll events from other list
		// types are ignored.
		if (view instanceof PinnedHeaderListView) {
			((PinnedHeaderListView) view).configureHeaderView(firstVisibleItem);
		}
	}

	public void setHotCityInterface(HotLoactionCityInter hotcityinterface) {
		this.hotLoactionCityInter = hotcityinterface;
	}

	@Override
	public Object[] getSections() {
		return initialList.toArray();
	}

	@Override
	public int getPositionForSection(int section) {
		// Out-of-range sections return -1, which getPinnedHeaderState uses to detect that no next
		// section exists.
		if (section < 0 || section >= initialPositionList.size()) {
			return -1;
		}
		return initialPositionList.get(section);
	}

	@Override
	public int getSectionForPosition(int position) {
		if (position < 0 || position >= getCount()) {
			return -1;
		}
		// Binary search over the ascending section start rows: an exact hit is the section index,
		// while a miss turns the insertion point into the section before it. With starts [0, 1, 2,
		// 5], row 3 misses with insertion point 3, so the search returns -4, and -(-4)-2 = 2 is
		// the section that began at row 2.
		int index = Arrays.binarySearch(initialPositionList.toArray(), position);
		return index >= 0 ? index : -index - 2;
	}

	/**
	 * headview的几种状态
	 */
	@Override
	public int getPinnedHeaderState(int position) {
		// Returns 0 for a position outside the list, 2 for the last row before the next section
		// starts, and 1 otherwise; with starts [0, 1, 2, 5], row 4 gives 2 and row 3 gives 1.
		if (position < 0 || position >= getCount()) {
			return 0;
		}
		int section = getSectionForPosition(position);
		int nextSectionPosition = getPositionForSection(section + 1);
		if (nextSectionPosition != -1 && position == nextSectionPosition - 1) {
			return 2;
		}
		return 1;
	}

	/**
	 * 初始化填充view的内容
	 */
	@Override
	public void configurePinnedHeader(View v, int position, int alpha) {
		// Looks up the header title for the given row through getSections; the row must lie inside
		// the list, because otherwise the section is -1.
		int section = getSectionForPosition(position);
		String title = (String) getSections()[section];
		if (position == 0) {
			((TextView) v.findViewById(R.id.group_title)).setText("所在城市");
		}
		if (position == 1) {
			((TextView) v.findViewById(R.id.group_title)).setText("历史查询");
		}
		((TextView) v.findViewById(R.id.group_title)).setText(title);
	}

	/**
	 * 城市内容的viewholder类
	 */
	private class viewHolder {
		TextView group;
		TextView city;
		TextView txtlocation;
		GridView gridView;
		View viewWhite;
	}
}
