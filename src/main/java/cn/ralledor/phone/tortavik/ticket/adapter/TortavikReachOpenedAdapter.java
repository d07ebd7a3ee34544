/*
 * Drives a pinned-header city list with three fixed rows before the grouped cities: position 0 for
 * the current city, position 1 for the search history grid, and position 2, which is fully hidden.
 * Group labels and their start positions come in as parallel lists, and map supplies each group's
 * cities. Section lookup is a binary search over the start positions, and getItem, getView and the
 * pinned-header methods all build on it. The owning list forwards scroll events so the pinned
 * header can be reconfigured. The location callback and the history filler are injected by
 * setters, and the history rows fill the grid in row 1.
 */
package cn.ralledor.phone.tortavik.ticket.adapter;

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

import cn.ralledor.phone.app.util.ColorUtil;
import cn.ralledor.phone.app.view.headerlist.PinnedHeaderListView;
import cn.ralledor.phone.tortavik.cityusecar.adapter.MiddleWareInterFace;
import cn.ralledor.phone.tortavik.ticket.bean.OpenedReachCityResponse;

import tortavik.city.CityCallback;

import com.jdpaysdk.author.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * 到站顺风车城市选择(搜索的历史)
 * 
 * @ClassName: TortavikReachOpenedAdapter
 */
public class TortavikReachOpenedAdapter extends BaseAdapter implements
		AbsListView.OnScrollListener, SectionIndexer, PinnedHeaderListView.PinnedHeaderAdapter {

	private LayoutInflater inflater;
	private Context context;
	private CityCallback hotLoactionCityInter;
	/**
	 * Group labels in display order; index i pairs with initialPositionList at the same index and
	 * with the map key of that group.
	 */
	private List<String> initialList; // 分组标识
	/**
	 * Absolute adapter position where each group starts; it must be ascending for the binary
	 * search in getSectionForPosition.
	 */
	private List<Integer> initialPositionList; // 分组的position
	private Map<String, List<OpenedReachCityResponse>> map;
	private List<OpenedReachCityResponse> cityList = null;
	/**
	 * Owned copy of the history entries, kept non-null so the size checks in getView and
	 * configurePinnedHeader never fail.
	 */
	private List<OpenedReachCityResponse> histories = new ArrayList<>();
	private MiddleWareInterFace middleWareInterface;
	private String locationName = "";

	/**
	 * 
	 * @param context
	 * @param cityList
	 *            所有要显示的城市集合
	 * @param map
	 *            分组标识--> 该标识对应的城市列表 的映射
	 * @param initialOrderList
	 *            分组标识的列表
	 * @param initialPositionList
	 *            分组标识对应的首字母的position的列表
	 */
	public TortavikReachOpenedAdapter(Context context,
			List<OpenedReachCityResponse> cityList,Map<String, List<OpenedReachCityResponse>> map,
			List<String> initialOrderList,List<Integer> initialPositionList) {
		inflater = LayoutInflater.from(context);
		this.context = context;
		this.cityList = cityList;
		this.map = map;
		this.initialList = initialOrderList;
		this.initialPositionList = initialPositionList;
	}

	/**
	 * Replaces all four structures together so that the labels, start positions and map stay
	 * consistent; it does not call notifyDataSetChanged.
	 */
	public void setLists(List<OpenedReachCityResponse> cityList,Map<String, List<OpenedReachCityResponse>> map,
			List<String> initialOrderList,List<Integer> initialPositionList) {
		this.cityList = cityList;
		this.map = map;
		this.initialList = initialOrderList;
		this.initialPositionList = initialPositionList;
	}

	/**
	 * 设置定位的城市
	 */
	public void setLoactionName(String name) {
		this.locationName = name;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	public void setMiddleWareInterface(MiddleWareInterFace middleWareInterface) {
		this.middleWareInterface = middleWareInterface;
	}

	public void setHistories(List<OpenedReachCityResponse> histories) {
		// A null argument leaves the previous history untouched; otherwise the contents are copied
		// into the adapter's own list.
		if (histories != null && histories.size() >= 0) {
			this.histories.clear();
			this.histories.addAll(histories);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// 固定显示的segthead
		if (view instanceof PinnedHeaderListView) {
			((PinnedHeaderListView) view).configureHeaderView(firstVisibleItem);
		}
	}

	@Override
	public void configurePinnedHeader(View header, final int position, int alpha) {
		// 根据position获得所在分组
		int section = getSectionForPosition(position);
		// 当前分组的标题
		String title = (String) getSections()[section];
		// Rows 0 and 1 get fixed titles for the current city and the history, whatever label their
		// section holds; later rows use the group label.
		if (position == 0) {
			((TextView) header.findViewById(R.id.group)).setText("当前城市");
		} else if (position == 1) {
			((TextView) header.findViewById(R.id.group)).setText("历史检索");
		} else {
			((TextView) header.findViewById(R.id.group)).setText(title);
		}
	}

	@Override
	public int getCount() {
		// Three extra rows account for the current-city, history and hidden rows that precede the
		// grouped cities.
		return cityList.size() + 3;
	}

	@Override
	public OpenedReachCityResponse getItem(int position) {
		// The three fixed rows have no city behind them, so callers must handle null for these
		// positions.
		if (position == 0 || position == 1 || position == 2) {
			return null;
		} else {
			int section = getSectionForPosition(position);
			// The offset inside the group is the position minus the group's start; with starts
			// [0,1,2,5], position 6 is in section 3 and maps to index 1 of that group's list.
			return map.get(initialList.get(section)).get(position - getPositionForSection(section));
		}
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getPinnedHeaderState(int position) {
		// The returned states are 0 for hidden, 1 for shown, and 2 for the header being pushed up
		// by the next group.
		if (position < 0
				|| (position >= getCount())) {
			// 不显示
			return 0;
		}
		int section = getSectionForPosition(position);
		int nextSectionPosition = getPositionForSection(section + 1);
		// The last row before the next group's start returns 2; with starts [0,1,2,5], position 4
		// gives that state, while the last group, which has no next start, always returns 1.
		if (nextSectionPosition != -1 && position == nextSectionPosition - 1) {
			// 被下一组顶起
			return 2;
		}
		// 显示
		return 1;
	}

	@Override
	public int getPositionForSection(int sectionIndex) {
		if (sectionIndex < 0 || sectionIndex >= initialPositionList.size()) {
			return -1;
		}
		return initialPositionList.get(sectionIndex);
	}

	@Override
	public int getSectionForPosition(int position) {
		if (position < 0 || position >= getCount()) {
			return -1;
		}
		// An exact hit is a group start; otherwise binarySearch returns -(insertion)-1, and
		// -index-2 gives the group before it. With starts [0,1,2,5], position 4 returns -4, so the
		// result is section 2.
		int index = Arrays.binarySearch(initialPositionList.toArray(), position);
		return index >= 0 ? index : -index - 2;
	}

	@Override
	public Object[] getSections() {
		return initialList.toArray();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		viewHolder holder = null;
		// Computed once, because the header logic and the row-type logic below both depend on
		// which group this position falls in.
		int section = getSectionForPosition(position);

		if (convertView == null) {
			holder = null;
			convertView = inflater.inflate(R.layout.item_tortavik_reach_opened, null);
			// The holder is created only for new views; a recycled view keeps its holder in the
			// tag.
			try {
				holder = new viewHolder();
			} catch (Exception e) {
				e.printStackTrace();
			}

			holder.group = (TextView) convertView.findViewById(R.id.group);
			holder.city = (TextView) convertView.findViewById(R.id.city);
			holder.txtlocation = (TextView) convertView.findViewById(R.id.txtlocation);
			holder.gridView = (GridView) convertView.findViewById(R.id.gridView);// 当前城市
			holder.listhistory = (GridView) convertView.findViewById(R.id.listhistory); // 历史检索
			holder.viewWhite = convertView.findViewById(R.id.viewWhite);// 白色分隔
			holder.alpha_line = convertView.findViewById(R.id.alpha_line); // 底部细线
			holder.tv_two_line = convertView.findViewById(R.id.tv_two_line); // 两个字的城市底部短线
			holder.ll_local = (LinearLayout) convertView
					.findViewById(2131297256); // 当前城市
			holder.ll_title = (LinearLayout) convertView
					.findViewById(2131297393);// 标题
			convertView.setTag(holder);
		}else {
			holder = (viewHolder) convertView.getTag();
		}

		// Only the first row of a group shows the group label; a history label is hidden when
		// there are no entries, so an empty history leaves no bare title.
		if (getPositionForSection(section) == position) {
			if ("历史检索".equals(initialList.get(section)) && histories.size() <= 0) {
				holder.group.setVisibility(View.GONE);
				holder.ll_title.setVisibility(View.GONE);
			} else {
				holder.group.setVisibility(View.VISIBLE);
				holder.ll_title.setVisibility(View.VISIBLE);
			}
			holder.group.setText(initialList.get(section));
		} else {
			holder.group.setVisibility(View.GONE);
		}

		// Because rows are recycled, every branch below sets the visibility of each view it relies
		// on instead of assuming the inflated defaults.
		if (position == 0) {// 当前城市
			holder.city.setVisibility(View.GONE);
			holder.group.setVisibility(View.GONE);
			holder.ll_local.setVisibility(View.GONE);
			holder.txtlocation.setVisibility(View.GONE);
			holder.txtlocation.setText("北京市");
			holder.gridView.setVisibility(View.GONE);
			holder.viewWhite.setVisibility(View.GONE);
			holder.listhistory.setVisibility(View.GONE);
			// The injected callback receives the location view to fill; it must be set via
			// setHotCityInterface before row 0 is bound.
			hotLoactionCityInter.locationCity(holder.txtlocation);
			holder.alpha_line.setVisibility(View.GONE);
		} else if (position == 1) {// 历史检索
			holder.city.setVisibility(View.GONE);
			if (histories.size() <= 0) {
				holder.listhistory.setVisibility(View.GONE);
			} else {
				holder.listhistory.setVisibility(View.VISIBLE);
			}
			holder.txtlocation.setVisibility(View.GONE);
			holder.ll_local.setVisibility(View.GONE);
			holder.gridView.setVisibility(View.GONE);
			holder.viewWhite.setVisibility(View.GONE);
			if (middleWareInterface != null)
				middleWareInterface.setHistoryCityData(holder.listhistory);
			holder.group.setBackgroundColor(ColorUtil.getColorSafe(context, R.color.gray));
		} else if (position == 2) {
			holder.city.setVisibility(View.GONE);
			holder.listhistory.setVisibility(View.GONE);
			holder.txtlocation.setVisibility(View.GONE);
			holder.ll_local.setVisibility(View.GONE);
			holder.gridView.setVisibility(View.GONE);
			holder.viewWhite.setVisibility(View.GONE);
			holder.group.setVisibility(View.GONE);
			holder.group.setBackgroundColor(ColorUtil.getColorSafe(context, R.color.gray));
		} else { //可开通的城市
			holder.listhistory.setVisibility(View.GONE);
			holder.gridView.setVisibility(View.GONE);
			holder.ll_local.setVisibility(View.GONE);
			holder.city.setVisibility(View.VISIBLE);
			holder.txtlocation.setVisibility(View.GONE);
			holder.viewWhite.setVisibility(View.GONE);
			// Same section-offset lookup as getItem, so a city row at position p reads entry p
			// minus its group start from that group's list.
			OpenedReachCityResponse city = map
					.get(initialList.get(section)).get(
							position - getPositionForSection(section));
			holder.city.setText(city.showname);
			if (getPositionForSection(section) == position) {
				holder.group.setBackgroundColor(ColorUtil.getColorSafe(context, R.color.gray));
				holder.alpha_line.setVisibility(View.GONE);
				holder.group.setVisibility(View.VISIBLE);
			} else {
				holder.alpha_line.setVisibility(View.GONE);
			}
		}

		// The divider decision here is final, since it runs after the branches above. The three
		// fixed sections never show one, and a city group shows it on every row except the group's
		// first, right under the label.
		if (section == 0 || section == 1 || section == 2) {
			holder.alpha_line.setVisibility(View.GONE);
			holder.tv_two_line.setVisibility(View.GONE);
		} else {// 细线
			if (getPositionForSection(section) == position) {
				holder.alpha_line.setVisibility(View.GONE);
			} else {
				holder.alpha_line.setVisibility(View.VISIBLE);
			}
			holder.tv_two_line.setVisibility(View.GONE);
		}
		return convertView;
	}

	public void setHotCityInterface(CityCallback hotLoactionCityInter) {
		this.hotLoactionCityInter = hotLoactionCityInter;
	}

	private class viewHolder {
		TextView city;
		TextView txtlocation;
		TextView group;
		GridView gridView; // 当前城市
		GridView listhistory; // 历史检索
		View viewWhite; // 白色分割
		View alpha_line; // 细分割线
		View tv_two_line; // 底部短线
		LinearLayout ll_local; // 当前城市模块
		LinearLayout ll_title; // 标题模块
	}
}
