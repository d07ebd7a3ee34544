/*
 * Feeds a pinned-header city picker list. Three fixed rows come first: current location, search
 * history and hot cities. After them comes one row per city, grouped under index letters. Sections
 * are described by two parallel lists: initialList holds each section's title and
 * initialPositionList its first adapter position, while map yields a section's cities by title.
 * getSectionForPosition and getPositionForSection convert between positions and sections, and
 * getItem, getView and the pinned-header methods all rely on them.
 */
package cn.ralledor.phone.coach.ticket.adapter;

import android.content.Context;
import android.util.Log;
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
import cn.ralledor.phone.app.bean.DepartArea;
import cn.ralledor.phone.app.inter.MiddleWareInter;
import cn.ralledor.phone.app.view.headerlist.HotLoactionCityInter;
import cn.ralledor.phone.app.view.headerlist.PinnedHeaderListView;
import cn.ralledor.phone.coach.ticket.bean.QueryDepartArea;
import cn.ralledor.phone.trip.adapter.ClearListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class StartNewSearchAdapter extends BaseAdapter implements
		AbsListView.OnScrollListener, SectionIndexer, PinnedHeaderListView.PinnedHeaderAdapter {

	/**
	 * Only its size is read here, and it fixes the number of city rows, which is three fewer than
	 * getCount; the rows themselves come from map.
	 */
	private List<QueryDepartArea> cityList = null;
	private Map<String, List<QueryDepartArea>> map;
	/**
	 * Section titles, which are also the keys into map; entry i pairs with entry i of
	 * initialPositionList.
	 */
	private List<String> initialList;
	/**
	 * First adapter position of each section, in ascending order; the binary search in
	 * getSectionForPosition relies on this order, and offsets inside a section are measured from
	 * these values.
	 */
	private List<Integer> initialPositionList;
	private LayoutInflater inflater;
	private Context context;
	private MiddleWareInter middleWareInterface;
	private HotLoactionCityInter hotLoactionCityInter;
	private String locationName = "";
	/**
	 * The adapter's own list, filled by setHistories; row 1 shows its history grid only when this
	 * list has entries.
	 */
	private List<DepartArea> histories = new ArrayList<DepartArea>();
	private List<DepartArea> hotcities=new ArrayList<DepartArea>();
	private ClearListener clearListener;

	public StartNewSearchAdapter(Context context,
								 List<QueryDepartArea> cityList, Map<String, List<QueryDepartArea>> map,
								 List<String> initialList, List<Integer> initialPositionList) {
		inflater = LayoutInflater.from(context);
		this.context = context;
		this.cityList = cityList;
		this.map = map;
		this.initialList = initialList;
		this.initialPositionList = initialPositionList;
	}

	/**
	 * Swaps in new section data by reference without notifying the list, so the caller must call
	 * notifyDataSetChanged afterwards; all four arguments must describe the same layout.
	 */
	public void setLists(List<QueryDepartArea> cityList, Map<String, List<QueryDepartArea>> map,
						 List<String> initialList, List<Integer> initialPositionList) {
		this.cityList = cityList;
		this.map = map;
		this.initialList = initialList;
		this.initialPositionList = initialPositionList;
	}


	public void setLoactionName(String locationName) {
		this.locationName = locationName;
	}

	public int getCount() {
		// The extra three are the fixed location, history and hot-city rows at positions 0 to 2.
		return cityList.size() + 3;
	}

	public QueryDepartArea getItem(int position) {
		if (position == 0 || position == 1 || position == 2) {
			return null;
		}
		// Example: with section starts [0, 1, 2, 3, 7], position 9 falls in section 4, so index is
		// 9 - 7 = 2, the third city in that section's list.
		int section = getSectionForPosition(position);
		List<QueryDepartArea> cityItems = map.get(initialList.get(section));
		int index = position - getPositionForSection(section);
		return cityItems.get(index);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		viewHolder mHolder = null;
		int section = getSectionForPosition(position);
		// Inflates without a parent and caches every child lookup in a viewHolder tag, so recycled
		// rows skip findViewById.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.select_buscity_item, null);
			try {
				mHolder = new viewHolder();
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			mHolder.group = (TextView) convertView.findViewById(R.id.group_title);
			mHolder.city = (TextView) convertView.findViewById(R.id.column_title);
			mHolder.tv_particular = (TextView) convertView
					.findViewById(R.id.tv_particular);
			mHolder.tv_clear = (TextView) convertView
					.findViewById(R.id.tv_clear);
			mHolder.ll_title = (LinearLayout) convertView
					.findViewById(R.id.ll_title);
			mHolder.ll_local = (LinearLayout) convertView
					.findViewById(R.id.ll_local);
			mHolder.txtlocation = (TextView) convertView
					.findViewById(R.id.locationText);
			mHolder.gridView = (GridView) convertView
					.findViewById(R.id.hotcityGridView);
			mHolder.listhistory = (GridView) convertView
					.findViewById(R.id.listhistory);
			mHolder.viewWhite = convertView.findViewById(R.id.viewWhite);
			mHolder.alpha_line=convertView.findViewById(R.id.alpha_line);
			mHolder.tv_two_line=convertView.findViewById(R.id.tv_two_line);
			convertView.setTag(mHolder);
		} else {
			mHolder = (viewHolder) convertView.getTag();
		}
		int sectionpos = getPositionForSection(section);
		Log.i("StartNewSearchAdapter",sectionpos+"position="+position);
		// Only the first row of a section shows the letter title; the other rows show the divider
		// line instead.
		if (sectionpos == position) {
			mHolder.group.setVisibility(View.VISIBLE);
			mHolder.tv_two_line.setVisibility(View.GONE);
			mHolder.ll_title.setVisibility(View.VISIBLE);
			mHolder.alpha_line.setVisibility(View.GONE);
		}else {
			mHolder.group.setVisibility(View.GONE);
			mHolder.tv_two_line.setVisibility(View.GONE);
			mHolder.alpha_line.setVisibility(View.VISIBLE);
			mHolder.ll_title.setVisibility(View.GONE);
		}
		mHolder.group.setText(initialList.get(section));
		// Row 0 shows only the location strip with a fixed city name, then lets the callback
		// update that text.
		if (position == 0) {
			mHolder.city.setVisibility(View.GONE);
			mHolder.tv_particular.setVisibility(View.GONE);
			mHolder.ll_local.setVisibility(View.VISIBLE);
			mHolder.txtlocation.setVisibility(View.VISIBLE);
			//写死定位北京
			mHolder.txtlocation.setText("北京市");
			mHolder.gridView.setVisibility(View.GONE);
			mHolder.viewWhite.setVisibility(View.GONE);
			mHolder.listhistory.setVisibility(View.GONE);
			// hotLoactionCityInter is called without a null check, so setHotCityInterface must be
			// called before row 0 or row 2 is drawn.
			hotLoactionCityInter.locationCity(mHolder.txtlocation);
			mHolder.alpha_line.setVisibility(View.GONE);
		} else if (position == 1) {
			mHolder.city.setVisibility(View.GONE);
			mHolder.tv_particular.setVisibility(View.GONE);
			mHolder.group.setVisibility(View.GONE);
			if(histories !=null && histories.size()>0){
				mHolder.group.setVisibility(View.VISIBLE);
				mHolder.tv_two_line.setVisibility(View.GONE);
				mHolder.listhistory.setVisibility(View.VISIBLE);
			}else{
				mHolder.listhistory.setVisibility(View.GONE);
				mHolder.group.setVisibility(View.VISIBLE);
				mHolder.tv_two_line.setVisibility(View.GONE);
			}
			mHolder.txtlocation.setVisibility(View.GONE);
			mHolder.ll_local.setVisibility(View.GONE);
			mHolder.gridView.setVisibility(View.GONE);
			mHolder.viewWhite.setVisibility(View.GONE);

			if (middleWareInterface != null) {
				middleWareInterface.setHistory(mHolder.listhistory);
			}
		} else if (position == 2) {
			mHolder.city.setVisibility(View.GONE);
			mHolder.tv_particular.setVisibility(View.GONE);
			mHolder.txtlocation.setVisibility(View.GONE);
			mHolder.ll_local.setVisibility(View.GONE);
			mHolder.gridView.setVisibility(View.VISIBLE);
			mHolder.viewWhite.setVisibility(View.GONE);
			mHolder.listhistory.setVisibility(View.GONE);
			hotLoactionCityInter.setHotCity(mHolder.gridView);
			mHolder.group.setBackgroundColor(context.getResources().getColor(R.color.gray));
			mHolder.alpha_line.setVisibility(View.GONE);
		} else {

			// City rows hide all three embedded widgets and show the city name and region instead.
			mHolder.listhistory.setVisibility(View.GONE);
			mHolder.gridView.setVisibility(View.GONE);
			mHolder.city.setVisibility(View.VISIBLE);
			mHolder.tv_particular.setVisibility(View.VISIBLE);
			mHolder.txtlocation.setVisibility(View.GONE);
			mHolder.ll_local.setVisibility(View.GONE);
			mHolder.viewWhite.setVisibility(View.GONE);
			String sectionName = initialList.get(section);
			List<QueryDepartArea> items = map.get(initialList.get(section));
			// The offset indexes the section's item list; the row shows that item's first departure.
			int reposition = position - getPositionForSection(section);
			QueryDepartArea item = items.get(reposition);
			// Each QueryDepartArea must hold at least one departure, since only index 0 is read.
			mHolder.city.setText(item.getDepartures().get(0).getFindname());
			mHolder.tv_particular.setText(item.getDepartures().get(0).getRegion());
			if(getPositionForSection(section) == position){
				mHolder.alpha_line.setVisibility(View.GONE);
			}else{
				mHolder.alpha_line.setVisibility(View.VISIBLE);
			}

		}
		// Only rows of section 1 show tv_clear; all other rows hide it.
		if (section != 1) {
			mHolder.tv_clear.setVisibility(View.GONE);
		} else {
			mHolder.tv_clear.setVisibility(View.VISIBLE);
		}
		// The listener receives tv_clear on every bind, including rows where it is hidden.
		if (clearListener != null) {
			clearListener.setClearOnClickListener(mHolder.tv_clear);
		}
		return convertView;
	}

	/**
	 * The section objects are the titles themselves, in initialList order.
	 */
	public Object[] getSections() {
		return initialList.toArray();
	}

	/**
	 * 返回某个字母索引的下标位置
	 */
	public int getPositionForSection(int section) {
		// Out-of-range sections return -1, which getPinnedHeaderState uses to detect that no next
		// section exists.
		if (section < 0 || section >= initialPositionList.size()) {
			return -1;
		}

		return initialPositionList.get(section);
	}

	public int getSectionForPosition(int position) {
		if (position < 0 || position >= getCount()) {
			return -1;
		}
		// binarySearch returns the index on an exact hit, otherwise -(insertion point) - 1. For a
		// position between starts, -index - 2 gives the insertion point minus one, the last
		// section starting before it. Example: with starts [0, 1, 2, 3, 7], position 5 yields -5,
		// then 5 - 2 = 3.
		int index = Arrays.binarySearch(initialPositionList.toArray(),
				position);

		return index >= 0 ? index : -index - 2;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}

	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

		// Keeps the pinned header in step with scrolling by passing it the top visible position.
		if (view instanceof PinnedHeaderListView) {
			((PinnedHeaderListView) view).configureHeaderView(firstVisibleItem);
		}

	}

	/**
	 * Returns 0 for positions outside the list, 2 when the position is the last row before the
	 * next section starts, and 1 otherwise. Example: with the next section starting at 7, position
	 * 6 yields 2 and position 5 yields 1.
	 */
	public int getPinnedHeaderState(int position) {
		if (position < 0 || position >= getCount()) {
			return 0;
		}
		int section = getSectionForPosition(position);
		int nextSectionPosition = getPositionForSection(section + 1);
		if (nextSectionPosition != -1
				&& position == nextSectionPosition - 1) {
			return 2;
		}
		return 1;
	}

	/**
	 * Fixed captions replace the section title for the three leading rows; other positions show
	 * the title of the section that contains them.
	 */
	public void configurePinnedHeader(View header, int position, int alpha) {
		int section = getSectionForPosition(position);
		String title = (String) getSections()[section];

		if (position == 0) {
			((TextView) header.findViewById(R.id.group_title)).setText("当前城市");
		} else if (position == 1) {
			((TextView) header.findViewById(R.id.group_title)).setText("历史检索");
		} else if (position == 2) {
			((TextView) header.findViewById(R.id.group_title)).setText("热门城市");
		} else {
			((TextView) header.findViewById(R.id.group_title)).setText(title);
		}
	}

	/**
	 * Holds the child views of one inflated row, stored as that row's tag.
	 */
	private class viewHolder {
		TextView group;
		TextView txtlocation;
		TextView city;
		TextView tv_particular;
		TextView tv_clear;
		LinearLayout ll_title;
		LinearLayout ll_local;
		GridView gridView;
		View viewWhite;
		GridView listhistory;
		View alpha_line;
		View tv_two_line;

	}

	public void setHotCityInterface(HotLoactionCityInter hotLoactionCityInter) {
		this.hotLoactionCityInter = hotLoactionCityInter;
	}

	public void setClearListener(ClearListener clearListener) {
		this.clearListener = clearListener;
	}

	public void setHistories(List<DepartArea> histories) {
		// Any non-null list, empty included, replaces the stored histories, while null leaves them
		// unchanged; elements are copied into the adapter's own list, so later changes to the
		// argument list are not seen.
		if (histories != null && histories.size() >= 0) {
			this.histories.clear();
			this.histories.addAll(histories);
		}
	}

	public void setMiddleWareInterface(MiddleWareInter i) {
		this.middleWareInterface = i;
	}


}
