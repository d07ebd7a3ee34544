/*
 * Backs a sectioned picker list with a pinned header. Its rows are laid out like the port picker:
 * row 0 is a location row, row 1 holds a GridView of hot entries, and each later row shows one
 * name with a university suffix. Section lookup uses initialPositionList, the ascending first row
 * of each section, initialList, the section titles in the same order, and map, each title's
 * entries in row order. Section starts whose title contains "历" also show a delete strip, and
 * clicks on it go to the StartSchoolCallback passed to the constructor. onScroll drives
 * PinnedHeaderListView, which queries getPinnedHeaderState and configurePinnedHeader.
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
import android.widget.RelativeLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import cn.ralledor.phone.R;
import cn.ralledor.phone.tortavik.appointment.bean.City;
import cn.ralledor.phone.app.view.headerlist.HotLoactionCityInter;
import cn.ralledor.phone.app.view.headerlist.PinnedHeaderListView;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class StartSchoolAdapter extends BaseAdapter implements AbsListView.OnScrollListener,
		SectionIndexer, PinnedHeaderListView.PinnedHeaderAdapter {
	private LayoutInflater inflater;
	/**
	 * Read only for its size in getCount, so it must contain one entry per list row, consistent
	 * with the section start positions.
	 */
	private List<City> cityList = null;
	private List<String> initialList;
	private List<Integer> initialPositionList;
	private Map<String, List<City>> map;
	/**
	 * Empty means no location name has been given, so row 0 falls back to
	 * hotLoactionCityInter.locationCity.
	 */
	private String locationName = "";
	private HotLoactionCityInter hotLoactionCityInter;
    /**
     * Receives clicks on a delete strip; getView calls it without a null check whenever a strip is
     * visible, so it must be non-null if any section title contains "历".
     */
    private StartSchoolCallback mCallback;

	public StartSchoolAdapter(Context context, List<City> cityList, Map<String, List<City>> map, List<String> initialList, List<Integer> initialPositionList,StartSchoolCallback callback) {
		inflater = LayoutInflater.from(context);
		// 传递城市的数据
		this.cityList = cityList;
		this.map = map;
		this.initialList = initialList;
		this.initialPositionList = initialPositionList;
		this.mCallback=callback;
	}

	/**
	 * Swaps all four collections together; the list only redraws after the caller invokes
	 * notifyDataSetChanged.
	 */
	public void setLists(List<City> cityList, Map<String, List<City>> map, List<String> initialList, List<Integer> initialPositionList) {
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
		// The location row and the hot-entry row carry no City, so both return null.
		if (position == 0 || position == 1) {
			return city;
		} else {
			int section = getSectionForPosition(position);
			// Row index minus the section's first row gives the index inside that title's list;
			// for example, row 9 in a section starting at row 6 reads entry 3.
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
			convertView = inflater.inflate(R.layout.select_school_item_start, null);
			holder = new viewHolder();
			holder.group = (TextView) convertView.findViewById(R.id.group_title);
			holder.city = (TextView) convertView.findViewById(R.id.column_title);
			holder.txtlocation = (TextView) convertView.findViewById(R.id.locationText);
			holder.gridView = (GridView) convertView.findViewById(R.id.hotcityGridView);
			holder.viewWhite = convertView.findViewById(R.id.viewWhite);
			holder.rl_group_title = (RelativeLayout) convertView.findViewById(R.id.rl_group_title);
			holder.ll_delete=(LinearLayout)convertView.findViewById(R.id.ll_delete);
			convertView.setTag(holder);
		} else {
			holder = (viewHolder) convertView.getTag();
		}
		// The group text and its surrounding rl_group_title are shown together on a section's
		// first row and hidden on every other row, because recycled views may still show them.
		if (getPositionForSection(section) == position) {
			holder.group.setVisibility(View.VISIBLE);
			holder.rl_group_title.setVisibility(View.VISIBLE);
			holder.group.setText(initialList.get(section));
		} else {
			holder.group.setVisibility(View.GONE);
			holder.rl_group_title.setVisibility(View.GONE);
		}

		// Row 0 hides all of its children but still writes the location text, either from
		// locationName or through hotLoactionCityInter, which must already be set by
		// setHotCityInterface.
		if (position == 0) {
			holder.group.setVisibility(View.GONE);
			holder.rl_group_title.setVisibility(View.GONE);
			holder.city.setVisibility(View.GONE);
			holder.txtlocation.setVisibility(View.GONE);
			holder.gridView.setVisibility(View.GONE);
			holder.viewWhite.setVisibility(View.GONE);
			if ("".equals(locationName)){
				hotLoactionCityInter.locationCity(holder.txtlocation);
			}
			else{
				holder.txtlocation.setText(locationName);
			}
		} else if (position == 1) {
			holder.city.setVisibility(View.GONE);
			holder.txtlocation.setVisibility(View.GONE);
			holder.gridView.setVisibility(View.VISIBLE);
			holder.viewWhite.setVisibility(View.VISIBLE);
			// Row 1 hands its GridView to hotLoactionCityInter to fill with hot entries.
			hotLoactionCityInter.setHotCity(holder.gridView);
		} else {
			holder.gridView.setVisibility(View.GONE);
			holder.city.setVisibility(View.VISIBLE);
			holder.txtlocation.setVisibility(View.GONE);
			holder.viewWhite.setVisibility(View.GONE);
			// Offset within the section selects the entry, and the suffix is appended to its city
			// name.
			City city = map.get(initialList.get(section)).get(position - getPositionForSection(section));
			holder.city.setText(city.getCityname() + "大学");
		}
		// Reads back whatever text the group view holds after the steps above, which decides
		// whether the delete strip appears.
		String groupStr= holder.group.getText().toString();


		// A title containing "历" shows the delete strip; every other row hides it so a recycled
		// view cannot keep a stale strip.
		if(null!=groupStr&&groupStr.contains("历")){
			holder.ll_delete.setVisibility(View.VISIBLE);
			// Stores the row position on the strip, so the callback can read it from the clicked
			// view's tag.
			holder.ll_delete.setTag(position);
			holder.ll_delete.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// Passes the clicked strip itself, with its position tag, to the callback.
					mCallback.delete(view);
				}
			});
		}else {
			holder.ll_delete.setVisibility(View.GONE);
		}
		return convertView;
	}

	@Override
	public void onScrollStateChanged(AbsListView arg0, int arg1) {

	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
						 int visibleItemCount, int totalItemCount) {
		// Forwards the first visible row so the pinned header follows scrolling; list types other
		// than PinnedHeaderListView are ignored.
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
		// Returns -1 for a section that does not exist, which lets getPinnedHeaderState tell when
		// there is no next section.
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
		// The start rows must be in ascending order for the binary search. A miss returns
		// -(insertion point)-1, and -index-2 maps it to the preceding section; with starts [0, 1,
		// 4], row 2 gives -3, and -(-3)-2 = 1.
		int index = Arrays.binarySearch(initialPositionList.toArray(), position);
		return index >= 0 ? index : -index - 2;
	}

	/**
	 * headview的几种状态
	 */
	@Override
	public int getPinnedHeaderState(int position) {
		// Returns 0 outside the list, 2 on the row just before the next section begins, and 1
		// otherwise; with starts [0, 1, 4], row 3 yields 2.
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
		// Finds the title for the given row through getSections; the position must be a valid row,
		// since otherwise the section is -1.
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
		RelativeLayout rl_group_title;
		LinearLayout ll_delete;
	}
   /**
    * Implemented by the owner of the list to handle a click on a section's delete strip; the
    * view's tag holds the row position.
    */
   public interface StartSchoolCallback{
		void delete(View view);
   }
}
