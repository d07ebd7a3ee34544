/*
 * Backs a pinned-header city picker. Three fixed rows come first: the current location, search
 * history, and a third row that shows no city. City rows grouped by initial follow them.
 * initialPositionList holds each section's start row in ascending order, initialList holds each
 * section's key, and map holds each section's cities, so a row's city is map.get(key).get(row
 * minus section start). onScroll drives the pinned header through configureHeaderView, which
 * relies on getPinnedHeaderState and configurePinnedHeader. The four structures must agree with
 * each other, and the city callback must be set before row 0 is bound.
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
import cn.ralledor.phone.tortavik.ticket.bean.OpenedStartCityResponse;

import com.jdpaysdk.author.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import tortavik.city.CityCallback;

/**
 * 展示城市列表adapter
 *
 */
public class TortavikOpenedAdapter extends BaseAdapter implements SectionIndexer,PinnedHeaderListView.PinnedHeaderAdapter, AbsListView.OnScrollListener{
	private Context context;
	private LayoutInflater inflater;
	/**
	 * Only its size is read, to count the city rows; the city objects themselves are looked up
	 * through map.
	 */
	private List<OpenedStartCityResponse> cityList = null;
	private List<String> initialList;
	/**
	 * Start row of each section, which must be ascending because getSectionForPosition
	 * binary-searches it.
	 */
	private List<Integer> initialPositionList;
	private String locationName = "";//定位城市
	private CityCallback hotLoactionCityInter;
	private MiddleWareInterFace middleWareInterface;

	/**
	 * Section key to the cities of that section, in row order.
	 */
	private Map<String, List<OpenedStartCityResponse>> map;
	/**
	 * The adapter's own list; getView reads only its size, to decide whether the history grid and
	 * title are shown.
	 */
	private List<OpenedStartCityResponse> histories = new ArrayList<OpenedStartCityResponse>();
	/**
	 * Open flag of the located city: "1" hides the refresh tip on row 0, and any other value shows
	 * it.
	 */
	private String isOpen = "1";//是否开通
	/**
	 * The lists and map are kept by reference and not copied, so later changes the caller makes to
	 * them show up on the next redraw.
	 */
	public TortavikOpenedAdapter(Context context,List<OpenedStartCityResponse> cityList,Map<String, List<OpenedStartCityResponse>> map,List<String> initialList,List<Integer> initialPositionList) {
		inflater = LayoutInflater.from(context);
		this.context = context;
		this.cityList = cityList;
		this.map = map;
		this.initialList = initialList;
		this.initialPositionList = initialPositionList;
	}
	
	public void setHotCityInterface(CityCallback hotLoactionCityInter) {
		this.hotLoactionCityInter = hotLoactionCityInter;
	}
	
	/**
	 * Copies the entries into the adapter's own list, so later changes to mList itself do not
	 * reach it; a null argument leaves the current histories as they are.
	 */
	public void setHistories(List<OpenedStartCityResponse> mList){
		if(mList!=null&&mList.size()>=0){
			histories.clear();
			histories.addAll(mList);
		}
	}
	
	public void setLoactionName(String locationName){
		this.locationName=locationName;
	}
	
	public void setMiddleWareInterface(MiddleWareInterFace middleWareInterface) {
		this.middleWareInterface = middleWareInterface;
	}
	
	/**
	 * Three fixed rows precede the cities, so 20 cities give 23 rows.
	 */
	@Override
	public int getCount() {
		return cityList.size() 
				+3;
	}

	/**
	 * The three fixed rows carry no city and return null. For other rows the index inside the
	 * section is row minus section start: with starts [0,1,2,5,9], row 7 is section 3 and returns
	 * element 2 of that section's list.
	 */
	@Override
	public OpenedStartCityResponse getItem(int position) {
		if (position == 0||position==1||position==2) {
			return null;
		}else{
			int section = getSectionForPosition(position);
			return map.get(initialList.get(section)).get(position - getPositionForSection(section));
		}
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Rows 0 and 1 get fixed titles. Any other row shows its section's key from getSections, so
	 * the header names the group currently at the top.
	 */
	@Override
	public void configurePinnedHeader(View header, int position, int alpha) {
		int section = getSectionForPosition(position);
		String p = (String) getSections()[section];
		if (position == 0) {
			((TextView) header.findViewById(R.id.textview_tip_tortavik)).setText("当前城市");
		} else if (position == 1) {
			((TextView) header.findViewById(R.id.textview_tip_tortavik)).setText("历史检索");
		} else {
			((TextView) header.findViewById(R.id.textview_tip_tortavik)).setText(p);
		}
	}

	/**
	 * Returns 0 outside the row range, 2 on the last row before the next section starts, and 1
	 * otherwise. With starts [0,1,2,5,9], row 8 gives 2 because the next start is 9, while row 9
	 * gives 1 because there is no following section and getPositionForSection returns -1.
	 */
	@Override
	public int getPinnedHeaderState(int position) {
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
	 * Re-centres the pinned header on the first visible row at every scroll step; this only
	 * happens when the adapter is registered as the list's scroll listener.
	 */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,int visibleItemCount, int totalItemCount) {
		if (view instanceof PinnedHeaderListView) {
			((PinnedHeaderListView) view).configureHeaderView(firstVisibleItem);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	/**
	 * Out-of-range sections give -1, which getPinnedHeaderState treats as having no next section.
	 */
	@Override
	public int getPositionForSection(int section) {
		if (section < 0 || section >= initialPositionList.size()) {
			return -1;
		}
		return initialPositionList.get(section);
	}

	/**
	 * An exact match is a section start. Otherwise binarySearch returns minus the insertion point
	 * minus one, and subtracting 2 from its negation gives the section before it. With starts
	 * [0,1,2,5,9], row 7 yields -5, then 5 - 2 = 3.
	 */
	@Override
	public int getSectionForPosition(int position) {
		if (position < 0 || position >= getCount()) {
			return -1;
		}
		int index = Arrays.binarySearch(initialPositionList.toArray(),position);
		return index >= 0 ? index: -index - 2;
	}

	@Override
	public Object[] getSections() {
		return initialList.toArray();
	}
	
	/**
	 * Caches the row's child views, looked up once at inflation and reused through the row's tag.
	 */
	private class viewHolder {
		TextView group;
		TextView city;
		TextView txtlocation;
		TextView locationTextTip;
		GridView gridView;
		GridView listhistory;
		LinearLayout ll_local;
		LinearLayout ll_title;
		View viewWhite,alpha_line,tv_two_line;
	}

	/**
	 * Rows are recycled, so each branch resets the visibility of the children it uses to clear
	 * leftovers from an earlier position. The divider block at the end overrides the alpha_line
	 * choices made in the branches.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int section = getSectionForPosition(position);
		viewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.list_all_tortavik_opened_item, null);
			try {
				holder = new viewHolder();
			} catch (Exception e) {
				e.printStackTrace();
				holder = null;
			}
			holder.group = (TextView) convertView.findViewById(R.id.textview_tip_tortavik);
			holder.city = (TextView) convertView.findViewById(R.id.leavecity);
			holder.txtlocation = (TextView) convertView.findViewById(R.id.txt_location);
			holder.locationTextTip = (TextView) convertView.findViewById(R.id.refeshlocation);
			holder.gridView = (GridView) convertView.findViewById(R.id.gridview_citylist);
			holder.listhistory = (GridView) convertView.findViewById(R.id.define_listview_ay4);
			holder.viewWhite = convertView.findViewById(R.id.view_endwhite);
			holder.alpha_line=convertView.findViewById(R.id.alpha_line);
			holder.tv_two_line=convertView.findViewById(R.id.tv_two_line);
			holder.ll_local=convertView.findViewById(R.id.ll_local);
			holder.ll_title=convertView.findViewById(R.id.ll_title);
			convertView.setTag(holder);
		} else {
			holder = (viewHolder) convertView.getTag();
		}

		// A section title appears only on the section's first row. The history title is hidden
		// while there are no histories, so an empty history section leaves no visible title.
		if (getPositionForSection(section) == position) {
			if("历史检索".equals(initialList.get(section))&&histories.size()<=0){
				holder.group.setVisibility(View.GONE);
				holder.alpha_line.setVisibility(View.GONE);
				holder.ll_title.setVisibility(View.GONE);
			}else{
				holder.group.setVisibility(View.VISIBLE);
				holder.alpha_line.setVisibility(View.GONE);
				holder.ll_title.setVisibility(View.VISIBLE);
			}
			holder.group.setText(initialList.get(section));
		}else{
			holder.group.setVisibility(View.GONE);
		}
		
		// Row 0 shows only the location block; the refresh tip depends on isOpen.
		if (position == 0) {
			holder.city.setVisibility(View.GONE);
			holder.ll_local.setVisibility(View.VISIBLE);
			holder.txtlocation.setVisibility(View.VISIBLE);
			holder.txtlocation.setText("北京市");
			if("1".equals(isOpen)){
				holder.locationTextTip.setVisibility(View.GONE);
			}else{
				holder.locationTextTip.setVisibility(View.VISIBLE);
			}
			holder.gridView.setVisibility(View.GONE);
			holder.viewWhite.setVisibility(View.GONE);
			holder.listhistory.setVisibility(View.GONE);
			// hotLoactionCityInter must be set before row 0 is bound, because it is called here
			// without a null check.
			hotLoactionCityInter.locationCity(holder.txtlocation);
			holder.alpha_line.setVisibility(View.GONE);
		} else if (position == 1) {
			holder.city.setVisibility(View.GONE);
			if(histories.size()<=0){
				holder.listhistory.setVisibility(View.GONE);
			}else{
				holder.listhistory.setVisibility(View.VISIBLE);
			}
			holder.txtlocation.setVisibility(View.GONE);
			holder.ll_local.setVisibility(View.GONE);
			holder.gridView.setVisibility(View.GONE);
			holder.viewWhite.setVisibility(View.GONE);
			if (middleWareInterface != null) {
				middleWareInterface.setHistoryCityData(holder.listhistory);
			}
			holder.group.setBackgroundColor(ColorUtil.getColorSafe(context,R.color.gray));
			
		}else if (position == 2) {
			holder.city.setVisibility(View.GONE);
			holder.listhistory.setVisibility(View.GONE);
			holder.txtlocation.setVisibility(View.GONE);
			holder.ll_local.setVisibility(View.GONE);
			holder.gridView.setVisibility(View.GONE);
			holder.viewWhite.setVisibility(View.GONE);
			holder.group.setVisibility(View.GONE);
			holder.group.setBackgroundColor(ColorUtil.getColorSafe(context,R.color.gray));
			
		}
		else {
			holder.listhistory.setVisibility(View.GONE);
			holder.gridView.setVisibility(View.GONE);
			holder.ll_local.setVisibility(View.GONE);
			holder.city.setVisibility(View.VISIBLE);
			holder.txtlocation.setVisibility(View.GONE);
			holder.viewWhite.setVisibility(View.GONE);
			// Same section-offset lookup as getItem, so both depend on map holding the key for
			// every section start.
			OpenedStartCityResponse info =map.get(initialList.get(section)).get(position - getPositionForSection(section));
			holder.city.setText(info.showname);
			if(getPositionForSection(section)==position) {
				holder.group.setBackgroundColor(ColorUtil.getColorSafe(context,R.color.gray));
				holder.group.setVisibility(View.VISIBLE);
				holder.alpha_line.setVisibility(View.GONE);
			}else{
				holder.alpha_line.setVisibility(View.VISIBLE);
			}
		}
		
		// The three fixed sections show no dividers. In later sections alpha_line is hidden on the
		// section's first row, under its title, and shown on the rows after it.
		if(section==0||section==1||section==2){
			holder.alpha_line.setVisibility(View.GONE);
			holder.tv_two_line.setVisibility(View.GONE);
		}else{
			if(getPositionForSection(section)==position)
				holder.alpha_line.setVisibility(View.GONE);
			else
				holder.alpha_line.setVisibility(View.VISIBLE);
			
			holder.tv_two_line.setVisibility(View.GONE);
		}
		return convertView;
	}

	// 设置定位城市是否开通
	public void setLocCityIsopen(String data) {
		isOpen = data;
	}
	
	/**
	 * Replaces all four structures together so that keys, start rows and city lists stay aligned.
	 * The adapter does not notify the list itself, so notifyDataSetChanged is needed for the
	 * change to appear.
	 */
	public void setLists(List<OpenedStartCityResponse> cityList, Map<String, List<OpenedStartCityResponse>> map, List<String> initialList,List<Integer> initialPositionList) {
		this.cityList = cityList;
		this.map = map;
		this.initialList = initialList;
		this.initialPositionList = initialPositionList;
	}
	
}
