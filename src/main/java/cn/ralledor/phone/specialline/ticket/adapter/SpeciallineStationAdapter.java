/*
 * Feeds a sectioned, initial-letter station list into a pinned-header list view. Rows are grouped
 * by section: initialList holds the section titles, initialPositionList holds the first flat
 * position of each section in ascending order, and map gives each section's own items.
 * getSectionForPosition and getPositionForSection convert between flat positions and sections, and
 * getItem and getView combine them to find a row's item. Rows 0 and 1 are special and are filled
 * through the hot-city callback, so setHotCityInterface has to be called before the list first
 * draws. onScroll hands the first visible row to the list view, which titles its pinned header
 * through configurePinnedHeader.
 */
package cn.ralledor.phone.specialline.ticket.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.app.view.headerlist.HotLoactionCityInter;
import cn.ralledor.phone.app.view.headerlist.PinnedHeaderListView;
import cn.ralledor.phone.specialline.ticket.bean.LocationVO;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * 专线车票 站点选择
 */
public class SpeciallineStationAdapter extends BaseAdapter implements
		AbsListView.OnScrollListener, SectionIndexer, PinnedHeaderListView.PinnedHeaderAdapter {
	/**
	 * Only its size is read, as the row count; the row contents come from map, so the two must
	 * describe the same number of rows.
	 */
	private List<LocationVO> cityList = null;
	private LayoutInflater inflater;
	private Map<String, List<LocationVO>> map;
	/**
	 * Section titles in display order; index i matches index i of initialPositionList.
	 */
	private List<String> initialList;
	/**
	 * First flat position of each section, ascending, which binarySearch in getSectionForPosition
	 * relies on.
	 */
	private List<Integer> initialPositionList;
	/**
	 * Name shown on row 1; while it is empty, row 1 asks the callback to fill the location text
	 * instead.
	 */
	private String locationName="";

	public SpeciallineStationAdapter(Context context, List<LocationVO> cityList,
                                     Map<String, List<LocationVO>> map, List<String> initialList,
                                     List<Integer> initialPositionList) {
		inflater = LayoutInflater.from(context);
		this.cityList = cityList;
		this.map = map;
		this.initialList = initialList;
		this.initialPositionList = initialPositionList;
	}

	/**
	 * Replaces all four structures without refreshing the list, so the caller has to call
	 * notifyDataSetChanged afterwards.
	 */
	public void setLists(List<LocationVO> cityList,
                         Map<String, List<LocationVO>> map, List<String> initialList,
                         List<Integer> initialPositionList) {
		this.cityList = cityList;
		this.map = map;
		this.initialList = initialList;
		this.initialPositionList = initialPositionList;
	}
	public void setLoactionName(String locationName) {
		this.locationName=locationName;
	}

	@Override
	public int getCount() {
		return cityList.size();
	}

	@Override
	public LocationVO getItem(int position) {
		// Example: with section starts [0,1,2,5], position 3 falls in section 2, and 3 - 2 = 1
		// picks the second item of that section's list.
		int section = getSectionForPosition(position);
		List<LocationVO> list = map.get(initialList.get(section));
		return list.get(position - getPositionForSection(section));
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int section = getSectionForPosition(position);
		viewHolder holder = null;
		if (convertView == null) {
			holder = new viewHolder();
			convertView = inflater.inflate(
					R.layout.item_speciallinestation_select, null);
			holder.group = (TextView) convertView
					.findViewById(R.id.group_title);
			holder.line_group = convertView.findViewById(R.id.line_group);
			holder.ll_stataion = (LinearLayout) convertView
					.findViewById(R.id.ll_stataion);
			holder.city = (TextView) convertView.findViewById(R.id.tv_city);
			holder.station = (TextView) convertView.findViewById(R.id.tv_station);
			holder.txtlocation = (TextView) convertView.findViewById(R.id.locationText);
			holder.gridView = (GridView) convertView.findViewById(R.id.hotcityGridView);
			convertView.setTag(holder);
		} else {
			holder = (viewHolder) convertView.getTag();
		}

		// The group title and divider show only on the first row of each section; the branches
		// below override this for rows 0 and 1.
		if (getPositionForSection(section) == position) {
			holder.group.setVisibility(View.VISIBLE);
			holder.group.setText(initialList.get(section));
			holder.line_group.setVisibility(View.VISIBLE);
		} else {
			holder.group.setVisibility(View.GONE);
			holder.line_group.setVisibility(View.GONE);
		}
		// Row 1 hides the station layout and the grid and keeps only the group title visible.
		if (position == 1) {
			holder.group.setVisibility(View.VISIBLE);
			holder.line_group.setVisibility(View.GONE);
			holder.ll_stataion.setVisibility(View.GONE);
			holder.txtlocation.setVisibility(View.GONE);
			holder.gridView.setVisibility(View.GONE);
			if("".equals(locationName)){
				hotLoactionCityInter.locationCity(holder.txtlocation);
			}else{
				holder.txtlocation.setText(locationName);
			}
		} else if (position == 0) {
			holder.group.setVisibility(View.VISIBLE);
			holder.group.setText(initialList.get(0));
			holder.line_group.setVisibility(View.GONE);
			holder.group.setVisibility(View.VISIBLE);
			holder.ll_stataion.setVisibility(View.GONE);
			holder.txtlocation.setVisibility(View.GONE);
			holder.gridView.setVisibility(View.VISIBLE);
			// Row 0 always shows the hot-city grid and lets the callback fill it.
			hotLoactionCityInter.setHotCity(holder.gridView);

		} else {
			holder.gridView.setVisibility(View.GONE);
			holder.ll_stataion.setVisibility(View.VISIBLE);
			holder.txtlocation.setVisibility(View.GONE);
			LocationVO cityVo = null;
			// Same section-and-offset lookup as getItem.
			int sec = getSectionForPosition(position);
			int posi = getPositionForSection(sec);
			cityVo = map.get(initialList.get(sec)).get(position - posi);
			holder.city.setText(StringUtils.nullToEmpty(cityVo.cityname));
			holder.station.setText(StringUtils.nullToEmpty(cityVo.locationname));
		}
		// Rows 0 and 1 get the background colour and every other row white, because recycled views
		// keep their previous colour.
		if(position == 0 || position == 1)	holder.group.setBackgroundResource(R.color.background);
		else holder.group.setBackgroundResource(R.color.white);
		return convertView;

	}

	/**
	 * Holds the views looked up once when a row is inflated; they are stored as the row's tag and
	 * reused on recycling.
	 */
	private class viewHolder {
		TextView city;
		TextView station;
		TextView group;
		View line_group;
		LinearLayout ll_stataion;
		TextView txtlocation;
		GridView gridView;
	}

	@Override
	public Object[] getSections() {
		return initialList.toArray();
	}

	@Override
	public int getPositionForSection(int section) {
		// Out-of-range sections return -1.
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
		// An exact hit on a section start returns that section. Otherwise binarySearch returns
		// -(insertion point) - 1, so -section - 2 is the section that began before the position:
		// with starts [0,1,2,5], position 3 gives -4, then 4 - 2 = 2.
		int section = Arrays.binarySearch(initialPositionList.toArray(),position);
		return section >= 0 ? section : (-section) - 2;
	}

	@Override
	public int getPinnedHeaderState(int position) {
		// Returns 0 for every position.
		return 0;
	}

	// 控制一般的是区域的变化，比如上滑时字母变化
	@Override
	public void configurePinnedHeader(View header, int position, int alpha) {
		// The header shows the title of the section that contains the given position.
		int section = getSectionForPosition(position);
		String title = (String) getSections()[section];
		TextView headerTextView = (TextView) header
				.findViewById(R.id.group_title);
		headerTextView.setText(title);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
		// Only a PinnedHeaderListView has a pinned header to update; any other list view is
		// ignored.
		if (view instanceof PinnedHeaderListView) {
			((PinnedHeaderListView) view).configureHeaderView(firstVisibleItem);
		}
	}

	public void setHotCityInterface(HotLoactionCityInter clickListeners) {

		hotLoactionCityInter=clickListeners;

	}

	private HotLoactionCityInter hotLoactionCityInter;

}
