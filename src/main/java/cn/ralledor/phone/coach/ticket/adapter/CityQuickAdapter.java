/*
 * Feeds a city-picker list with pinned letter headers. Rows 0, 1 and 2 are fixed rows for the
 * located city, the search history grid and the hot-city grid. Each later row is one departure
 * stop. setDatas supplies the stops, a map from section title to that section's stops, the section
 * titles, and the first position of each section. getView, the pinned header and SectionIndexer
 * all resolve a row's section by binary search over those start positions. Taps on the location
 * row and on stop rows are reported as adapter positions through ClickListener.
 */
package cn.ralledor.phone.coach.ticket.adapter;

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
import cn.ralledor.phone.app.inter.MiddleWareInter;
import cn.ralledor.phone.app.util.StringUtil;
import cn.ralledor.phone.app.view.headerlist.HotLoactionCityInter;
import cn.ralledor.phone.app.view.headerlist.PinnedHeaderListView;
import cn.ralledor.phone.coach.ticket.bean.CityMessage;
import cn.ralledor.phone.coach.ticket.bean.QueryDepartArea;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class CityQuickAdapter extends BaseAdapter implements AbsListView.OnScrollListener,
	SectionIndexer,PinnedHeaderListView.PinnedHeaderAdapter {
	/** 上下文 */
	private Context context = null;
	List<QueryDepartArea.DeparturesBean> departuresBeans;
	HotLoactionCityInter hotLoactionCityInter;
	Map<String,List<QueryDepartArea.DeparturesBean>> map;
	List<String> initialList;
	List<Integer> initialPositionList;
	/** 布局填充器 */
	private LayoutInflater inflater = null;
	MiddleWareInter middleWareInterFace;
	ClickListener clickListener;
	/**
	 * Row 0 stays fully hidden until setLocIsShow(true) is called.
	 */
	boolean showlocalcity = false;
	public CityQuickAdapter(Context context, HotLoactionCityInter hotLoactionCityInter,MiddleWareInter middleWareInterFace,ClickListener clickListener ) {

		this.context = context;
		inflater = LayoutInflater.from(context);
		this.hotLoactionCityInter = hotLoactionCityInter;
		this.middleWareInterFace = middleWareInterFace;
		this.clickListener = clickListener;
	}
	/**
	 * The four arguments are stored as given and read on every bind. initialList and
	 * initialPositionList are indexed by section, and the positions must be ascending for the
	 * binary search. The list is not notified here, so the caller must do that.
	 */
	public void setDatas(List<QueryDepartArea.DeparturesBean> departuresBeans,Map<String,List<QueryDepartArea.DeparturesBean>> map,List<String> initialList,List<Integer> initialPositionList ){
		this.departuresBeans = departuresBeans;
		this.map = map;
		this.initialList = initialList;
		this.initialPositionList = initialPositionList;

	}
	public void setLocIsShow(boolean islocation){
		this.showlocalcity = islocation;
	}
	/**
	 * Only the emptiness of histories and hotCities is checked, to show or hide rows 1 and 2. The
	 * grids themselves are filled through the two callback interfaces.
	 */
	public void setHistories(List<CityMessage> cityMessages){
		histories = cityMessages;
	}
	public void setHotCitys(List<CityMessage> cityMessages){
		hotCities = cityMessages;
	}

	List<CityMessage> histories,hotCities;



	@Override
	public int getCount() {
		// The three extra rows are the fixed rows at positions 0 to 2. departuresBeans must be set
		// through setDatas before this is called.
		return departuresBeans.size()+3;
	}

	@Override
	public Object getItem(int position) {
		// No item objects are exposed. Clicks are reported through ClickListener with the row
		// position instead.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		int section = getSectionForPosition(position);
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.select_coach_quick_item, null);
			holder = new ViewHolder();
			holder.group = (TextView) convertView.findViewById(R.id.group_title);
			holder.cityView = convertView.findViewById(R.id.cityView);
			holder.tv_stop = (TextView) convertView.findViewById(R.id.tv_stop);
			holder.tv_stop_des = (TextView) convertView.findViewById(R.id.tv_stop_des);
			holder.tv_clear = (TextView) convertView.findViewById(R.id.tv_clear);
			holder.ll_title = (LinearLayout) convertView.findViewById(R.id.ll_title);
			holder.ll_local = (LinearLayout) convertView.findViewById(R.id.ll_local);
			holder.txtlocation = (TextView) convertView.findViewById(R.id.locationText);
			holder.gridView  = (GridView) convertView.findViewById(R.id.hotcityGridView);
			holder.listhistory  = (GridView) convertView.findViewById(R.id.listhistory);
			holder.viewWhite = convertView.findViewById(R.id.viewWhite);
			holder.alpha_line = convertView.findViewById(R.id.alpha_line);
			holder.tv_two_line = convertView.findViewById(R.id.tv_two_line);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Only the first row of a section shows the section title. Later rows in that section show
		// the divider line instead.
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

		if(position==0){
			holder.cityView.setVisibility(View.GONE);
			holder.gridView.setVisibility(View.GONE);
			holder.viewWhite.setVisibility(View.GONE);
			holder.listhistory.setVisibility(View.GONE);
			holder.alpha_line.setVisibility(View.GONE);
			holder.tv_two_line.setVisibility(View.GONE);
			if(!showlocalcity){
				holder.ll_local.setVisibility(View.GONE);
				holder.txtlocation.setVisibility(View.GONE);
				holder.ll_title.setVisibility(View.GONE);
				holder.group.setVisibility(View.GONE);
			}else {
				// The callback fills the location text. Tapping it reports position 0 through
				// select.
				hotLoactionCityInter.locationCity(holder.txtlocation);

				holder.txtlocation.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						clickListener.select(position);
					}
				});

				holder.group.setVisibility(View.VISIBLE);
				holder.ll_title.setVisibility(View.VISIBLE);
				holder.ll_local.setVisibility(View.VISIBLE);
				holder.txtlocation.setVisibility(View.VISIBLE);
			}
		}else if(position == 1){
			holder.cityView.setVisibility(View.GONE);
			holder.group.setVisibility(View.GONE);
			holder.tv_two_line.setVisibility(View.GONE);
			// The history title and grid show only when at least one history entry was set.
			if(histories!=null&&histories.size()>0){
				holder.ll_title.setVisibility(View.VISIBLE);
				holder.group.setVisibility(View.VISIBLE);
				holder.listhistory.setVisibility(View.VISIBLE);
			}else {
				holder.listhistory.setVisibility(View.GONE);
				holder.ll_title.setVisibility(View.GONE);
			}
			holder.txtlocation.setVisibility(View.GONE);
			holder.ll_local.setVisibility(View.GONE);
			holder.gridView.setVisibility(View.GONE);
			holder.viewWhite.setVisibility(View.GONE);
			holder.alpha_line.setVisibility(View.GONE);
			// The history grid is filled only if a middleware callback was supplied.
			if(null != middleWareInterFace){
				middleWareInterFace.setHistoryGrid(holder.listhistory);
			}
		}else if(position == 2){
			holder.cityView.setVisibility(View.GONE);
			holder.txtlocation.setVisibility(View.GONE);
			holder.ll_local.setVisibility(View.GONE);
			holder.viewWhite.setVisibility(View.GONE);
			holder.listhistory.setVisibility(View.GONE);
			// The hot-city grid is handed to the callback even when it is about to be hidden for
			// an empty list.
			hotLoactionCityInter.setHotCity(holder.gridView);
			holder.group.setBackgroundColor(context.getResources().getColor(R.color.gray));
			holder.alpha_line.setVisibility(View.GONE);
			holder.tv_two_line.setVisibility(View.GONE);
			if(hotCities!=null&&hotCities.size()>0){
				holder.ll_title.setVisibility(View.VISIBLE);
				holder.group.setVisibility(View.VISIBLE);
				holder.gridView.setVisibility(View.VISIBLE);
			}else {
				holder.ll_title.setVisibility(View.GONE);
				holder.group.setVisibility(View.GONE);
				holder.gridView.setVisibility(View.GONE);
			}
		}else {
			holder.listhistory.setVisibility(View.GONE);
			holder.gridView.setVisibility(View.GONE);
			holder.cityView.setVisibility(View.VISIBLE);
			holder.txtlocation.setVisibility(View.GONE);
			holder.ll_local.setVisibility(View.GONE);
			holder.viewWhite.setVisibility(View.GONE);

			String sbn = initialList.get(section);

			// Example: with section starts [0,1,2,3,8], position 5 falls in section 3. Its offset
			// is 5 - 3 = 2, so it picks the third stop listed under that title.
			QueryDepartArea.DeparturesBean stopBean = map.get(initialList.get(section)).get(position - getPositionForSection(section));
			holder.tv_stop.setText(StringUtil.nullToEmpty(stopBean.getFindname()));
			holder.tv_stop_des.setText(StringUtil.nullToEmpty(stopBean.getRegion()));
			if(getPositionForSection(section) == position){
				holder.alpha_line.setVisibility(View.GONE);
			}else {
				holder.alpha_line.setVisibility(View.VISIBLE);
			}



			// A new listener is set on every bind, so a recycled view reports its current
			// position, not the one it had before.
			holder.cityView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					clickListener.select(position);
				}
			});
		}

		// tv_clear shows only for section 1, which is history. Every other row hides
		// it.
		if (section != 1) {
			holder.tv_clear.setVisibility(View.GONE);
		} else {
			holder.tv_clear.setVisibility(View.VISIBLE);
		}


		return convertView;
	}

	@Override
	public Object[] getSections() {
		// No section labels are exposed. Titles come from initialList through section numbers
		// instead.
		return new Object[0];
	}

	@Override
	public int getPositionForSection(int section) {
		// Returns -1 for a section past the end. getPinnedHeaderState uses this to tell that a
		// section is the last one.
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
		// On a miss, binarySearch returns -(insertion point) - 1, so -index - 2 is the section
		// whose start lies just before the position. Example: starts [0,1,2,3,8] and position 5
		// give -5, then 5 - 2 = 3.
		int index = Arrays.binarySearch(initialPositionList.toArray(),position);
        return index >= 0 ? index : -index - 2;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}

	static class ViewHolder {
		TextView group;
		TextView tv_stop, tv_stop_des, tv_clear;
		View cityView;
		LinearLayout ll_title,ll_local;
		TextView txtlocation;
		GridView gridView,listhistory;
		View viewWhite;
		View alpha_line , tv_two_line;
	}

	@Override
	public int getPinnedHeaderState(int position) {
		if (position < 0 || position >= getCount()) {
			return 0;
		}

		// Example: starts [0,1,2,3,8] give state 2 for position 7, the last row before section 4
		// begins. For rows in the last section the next section is -1, so the state is 1.
		// Out-of-range positions give 0.
		int nextSectionPosition = getPositionForSection(getSectionForPosition(position) + 1);
		if (nextSectionPosition != -1 && position == nextSectionPosition - 1) {
			return 2;
		}

		return 1;
	}

	@Override
	public void configurePinnedHeader(View header, int position, int alpha) {
		int section = getSectionForPosition(position);
		String title = initialList.get(section);
		// Rows 0 to 2 get fixed header titles. Every other row uses its section's title. The
		// position must be in range, since a -1 section would make the initialList lookup throw.
		if(position == 0){
			((TextView) header.findViewById(R.id.group_title)).setText("当前城市");
		}else if(position == 1){
			((TextView) header.findViewById(R.id.group_title)).setText("历史检索");
		}else if(position == 2){
			((TextView) header.findViewById(R.id.group_title)).setText("热门城市");
		}else {
			((TextView) header.findViewById(R.id.group_title)).setText(title);
		}
	}
	/**
	 * select receives the adapter position of the tapped row: 0 for the location row, or 3 and
	 * above for a stop.
	 */
	public interface  ClickListener{
		void select(int ok);

	}
}
