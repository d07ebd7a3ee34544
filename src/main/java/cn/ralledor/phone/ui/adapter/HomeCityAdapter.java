/*
 * Backs a sectioned city picker with a pinned header. Position 0 is a current-location row and
 * position 1 is a history grid. Every later position is a city taken from a map of initial to
 * cities. The caller supplies cityList, the map, the ordered section titles (initialList) and each
 * section's starting position (initialPositionList). getSectionForPosition and
 * getPositionForSection translate between the two indexes, and getView, getItem and
 * configurePinnedHeader all rely on them. onScroll forwards the first visible position to
 * PinnedHeaderListView, which then queries getPinnedHeaderState and configurePinnedHeader.
 * Location, history and clear-button callbacks are injected through setters.
 */
package cn.ralledor.phone.ui.adapter;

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
import cn.ralledor.phone.app.inter.CityViewInterface;
import cn.ralledor.phone.app.view.headerlist.HotLoactionCityInter;
import cn.ralledor.phone.app.view.headerlist.PinnedHeaderListView;
import cn.ralledor.phone.trip.adapter.ClearListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

@SuppressWarnings("deprecation")
public class HomeCityAdapter extends BaseAdapter implements AbsListView.OnScrollListener,
		SectionIndexer, PinnedHeaderListView.PinnedHeaderAdapter {
	/**
	 * The four inputs must agree with each other. initialPositionList must be sorted ascending and
	 * parallel to initialList. Each map list must hold the cities of its initial.
	 * cityList.size()+2 rows must be reachable through those sections.
	 */
	public HomeCityAdapter(Context context, List<DepartArea> cityList,
			Map<String, List<DepartArea>> map, List<String> initialList,
			List<Integer> initialPositionList) {
		super();
		inflater = LayoutInflater.from(context);
		this.context = context;
		this.cityList = cityList;
		this.map = map;
		this.initialList = initialList;
		this.initialPositionList = initialPositionList;
	}
	private LayoutInflater inflater;
	private Context context;
	private List<DepartArea> cityList = null;
	private CityViewInterface middleWareInterface;
	private ClearListener clearListener;
	private String locationName = "";
	private List<DepartArea> histories = new ArrayList<DepartArea>();
	private List<DepartArea> hotcities = new ArrayList<DepartArea>();
	/**
	 * Replaces the four data references but issues no notifyDataSetChanged, so the caller must
	 * trigger a refresh for the change to show.
	 */
	public void setLists(List<DepartArea> cityList,
			Map<String, List<DepartArea>> map, List<String> initialList,
			List<Integer> initialPositionList) {
		this.cityList = cityList;
		this.map = map;
		this.initialList = initialList;
		this.initialPositionList = initialPositionList;
	}
	public void setLoactionName(String locationName) {
		this.locationName = locationName;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		viewHolder holder = null;
		// The section is computed first because both the header visibility and the group title
		// below depend on it.
		int section = getSectionForPosition(position);
		if (convertView == null) {
			convertView = inflater
					.inflate(R.layout.select_homecity_item, null);
			try {
				holder = new viewHolder();
			} catch (Exception e) {
				e.printStackTrace();
			}
			holder.group = (TextView) convertView
					.findViewById(R.id.group_title);
			holder.city = (TextView) convertView.findViewById(R.id.column_title);
			holder.tv_clear = (TextView) convertView.findViewById(R.id.tv_clear);
			holder.ll_title = (LinearLayout) convertView.findViewById(R.id.ll_title);
			holder.ll_local = (LinearLayout) convertView.findViewById(R.id.ll_local);
			holder.txtlocation = (TextView) convertView.findViewById(R.id.locationText);
			holder.listhistory = (GridView) convertView.findViewById(R.id.listhistory);
			holder.viewWhite =  convertView.findViewById(R.id.viewWhite);
			holder.alpha_line = convertView.findViewById(R.id.alpha_line);
			holder.tv_two_line = convertView.findViewById(R.id.tv_two_line);
			convertView.setTag(holder);
		} else {
			holder = (viewHolder) convertView.getTag();
		}

		Log.i("HomeCityAdapter", getPositionForSection(section) + "position="
				+ position);
		// A row that starts its section shows the title strip and hides the divider line. Every
		// other row does the reverse. Positions 0 and 1 then override parts of this below.
		if (getPositionForSection(section) == position) {
			holder.group.setVisibility(View.VISIBLE);
			holder.tv_two_line.setVisibility(View.GONE);
			holder.ll_title.setVisibility(View.VISIBLE);
			holder.alpha_line.setVisibility(View.GONE);
		} else {
			holder.group.setVisibility(View.GONE);
			holder.tv_two_line.setVisibility(View.GONE);
			holder.alpha_line.setVisibility(View.VISIBLE);
			holder.ll_title.setVisibility(View.GONE);
		}
		holder.group.setText(initialList.get(section));
		// The location row shows a fixed default city text and then hands the TextView to
		// hotLoactionCityInter. That callback must be set beforehand through setHotCityInterface.
		if (position == 0) {
			holder.city.setVisibility(View.GONE);
			holder.ll_local.setVisibility(View.VISIBLE);
			holder.txtlocation.setVisibility(View.VISIBLE);
			holder.txtlocation.setText("北京市");
			holder.viewWhite.setVisibility(View.GONE);
			holder.listhistory.setVisibility(View.GONE);
			hotLoactionCityInter.locationCity(holder.txtlocation);
			holder.alpha_line.setVisibility(View.GONE);
		} else if (position == 1) {
			holder.city.setVisibility(View.GONE);
			holder.group.setVisibility(View.GONE);
			if(histories != null && histories.size() > 0){
				holder.group.setVisibility(View.VISIBLE);
				holder.tv_two_line.setVisibility(View.GONE);
				holder.listhistory.setVisibility(View.VISIBLE);
			}else{
				holder.listhistory.setVisibility(View.GONE);
				holder.group.setVisibility(View.GONE);
				holder.tv_two_line.setVisibility(View.GONE);
			}
			holder.txtlocation.setVisibility(View.GONE);
			holder.ll_local.setVisibility(View.GONE);
			holder.viewWhite.setVisibility(View.GONE);
			if(middleWareInterface != null ) {
				middleWareInterface.bindHistoryView(holder.listhistory);
			}
		}  else {
			holder.listhistory.setVisibility(View.GONE);
			holder.city.setVisibility(View.VISIBLE);
			holder.txtlocation.setVisibility(View.GONE);
			holder.ll_local.setVisibility(View.GONE);
			holder.viewWhite.setVisibility(View.GONE);
			initialList.get(section);
			// City rows index into their section's list by offset from the section start. For
			// example, if section 3 starts at position 10, position 12 shows
			// map.get(initialList.get(3)).get(2).
			final DepartArea item = map.get(initialList.get(section)).get(
					position - getPositionForSection(section));
			holder.city.setText(item.getCityname());
			if (getPositionForSection(section) == position){
				holder.alpha_line.setVisibility(View.GONE);
			}else{
				holder.alpha_line.setVisibility(View.VISIBLE);
			}
		}
		// Outside section 1 the clear button is hidden. Within section 1 it is shown.
		if(section != 1){
			holder.tv_clear.setVisibility(View.GONE);
		}else{
			holder.tv_clear.setVisibility(View.VISIBLE);
		}
		// The clear listener is attached on every row, including rows where the button is hidden.
		if(clearListener != null) {
			clearListener.setClearOnClickListener(holder.tv_clear);
		}

		return convertView;
	}

	@Override
	public int getCount() {
		return cityList.size()+2;// 多出来的两个是头条
	}

	@Override
	public DepartArea getItem(int position) {
		// The two header rows have no city behind them. City rows use the same section-and-offset
		// lookup as getView.
		if (position == 0 || position == 1)
			return null;
		int section = getSectionForPosition(position);
		return map.get(initialList.get(section)).get(
				position - getPositionForSection(section));
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		if (view instanceof PinnedHeaderListView) {
			((PinnedHeaderListView) view).configureHeaderView(firstVisibleItem);
		}
	}

	private List<String> initialList;
	private List<Integer> initialPositionList;

	@Override
	public Object[] getSections() {
		return initialList.toArray();
	}

	@Override
	public int getPositionForSection(int section) {
		// Returns -1 for out-of-range sections, which getPinnedHeaderState uses to detect that no
		// following section exists.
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
		// Binary search over the sorted start positions finds the containing section. An exact hit
		// is that section; otherwise the result is the insertion point minus one. For example,
		// with starts [0,1,2,5], position 7 gives -5, and 5-2 = 3, which is the section starting
		// at 5. Position 3 gives -4, and 4-2 = 2.
		int index = Arrays.binarySearch(initialPositionList.toArray(),position);
		return index >= 0 ? index : -index - 2;
	}
	private Map<String, List<DepartArea>> map;

	@Override
	public int getPinnedHeaderState(int position) {// 2,1,0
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

	@Override
	public void configurePinnedHeader(View header, int position, int alpha) {
		// Positions 0, 1 and 2 get fixed titles for current city, search history and popular
		// cities. Other positions show their section's initial. The title lookup runs for every
		// position, so the section index must be valid even for those first three.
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
	private  HotLoactionCityInter hotLoactionCityInter;
	
	/**
	 * Must be set before the list draws position 0, since getView calls it there.
	 */
	public void setHotCityInterface(HotLoactionCityInter hotLoactionCityInter){
		this.hotLoactionCityInter = hotLoactionCityInter;
	}
	
	/**
	 * Cached child views of one inflated row, stored in that row's tag.
	 */
	private class viewHolder {
		TextView city,group;
		TextView txtlocation,tv_clear;
        LinearLayout ll_local,ll_title;
		GridView listhistory;
		View alpha_line,tv_two_line;
		View viewWhite;
	}

	public void setClearListener(ClearListener listener){
		this.clearListener = listener;
	}
	/**
	 * Copies the entries into the adapter's own list, so later changes to the caller's list do not
	 * reach it. A null argument keeps the previous histories. No refresh is triggered here.
	 */
	public void setHistories(List<DepartArea> histories){
		if(histories == null || histories.size() < 0) {
			return;
		}
		this.histories.clear();
		this.histories.addAll(histories);
	}
	/**
	 * Used only for position 1, and skipped when null.
	 */
	public void setMiddleWareInterface(CityViewInterface middleWareInterface){
		this.middleWareInterface =  middleWareInterface;
	}


}
