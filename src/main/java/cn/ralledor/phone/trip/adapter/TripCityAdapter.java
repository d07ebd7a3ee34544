/*
 * Backs a sectioned city picker list with pinned headers. The list has three fixed rows at
 * positions 0, 1 and 2 (located city, history grid, hot-city grid), followed by cities grouped by
 * initial. initialList gives each section's title and key into map, and initialPositionList gives
 * each section's first list position; the two lists are matched by index, and every section lookup
 * depends on both. getView finds the row's section to choose between header and separator, then
 * fills the fixed rows through the callback interfaces. getPinnedHeaderState and
 * configurePinnedHeader serve PinnedHeaderListView, and onScroll drives them.
 */
package cn.ralledor.phone.trip.adapter;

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

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * 实现视图回收机制的Adapter
 */

public class TripCityAdapter extends BaseAdapter implements AbsListView.OnScrollListener,
        SectionIndexer, PinnedHeaderListView.PinnedHeaderAdapter {

    private String locationName = "";//默认的定位城市
    /**
     * Only the size of this list is read, to size the list; the row data itself comes from map.
     */
    private List<DepartArea> cityList = null;
    private LayoutInflater inflater;
    /**
     * Section titles, indexed by section number; each entry is also the key of that section's city
     * list in map.
     */
    private List<String> initialList;
    private Context context;
    /**
     * The adapter owns this list and refills it through setHistories; getView only checks whether
     * it is empty.
     */
    private List<DepartArea> histories = new ArrayList<DepartArea>();
    private List<DepartArea> hotcities = new ArrayList<DepartArea>();
    private HotLoactionCityInter hotLoactionCityInter;
    /**
     * First list position of each section, in ascending order; getSectionForPosition
     * binary-searches it, so it must stay sorted.
     */
    private List<Integer> initialPositionList;
    /**
     * City lists per initial; a city's index in its list equals its row's offset from the
     * section's first position.
     */
    private Map<String, List<DepartArea>> map;
    private CityViewInterface middleWareInterface;
    private ClearListener clearListener;

    /**
     * The lists are kept by reference, not copied, so later changes by the caller show through.
     */
    public TripCityAdapter(Context context, List<DepartArea> cityList, Map<String, List<DepartArea>> map, List<String> initialList, List<Integer> initialPositionList) {
        //在构造函数中获取LayoutInflater实例
        inflater = LayoutInflater.from(context);
        this.cityList = cityList;
        this.context = context;
        this.map = map;
        this.initialList = initialList;
        this.initialPositionList = initialPositionList;
    }

    /**
     * All four structures are swapped together because they must describe the same layout; the
     * adapter does not call notifyDataSetChanged itself.
     */
    public void setLists(List<DepartArea> cityList, Map<String, List<DepartArea>> map, List<String> initialList, List<Integer> initialPositionList) {
        this.cityList = cityList;
        this.map = map;
        this.initialList = initialList;
        this.initialPositionList = initialPositionList;
    }

    /*当前定位城市名*/
    public void setLoactionName(String locationName) {
        this.locationName = locationName;
    }

    @Override
    public int getCount() {
        // The extra 3 are the fixed located-city, history and hot-city rows.
        return cityList.size() + 3;
    }

    //在listview中每个item view条目显示的数据
    @Override
    public DepartArea getItem(int position) {
        if (position == 0 || position == 1 || position == 2) {
            return null;
        } else {
            // Example: with starts [0,1,2,3,7], position 5 is in section 3 at offset 5 - 3 = 2,
            // the third city under initialList.get(3).
            int section = getSectionForPosition(position);
            return map.get(initialList.get(section)).get(position - getPositionForSection(section));
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        viewHolder viewHodler = null;
        // The section is computed once and used for the title bar, the group text and the clear
        // button.
        final int section = getSectionForPosition(position);
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.select_tripcity_item, null);
            try {
                viewHodler = new viewHolder();
            } catch (Exception e) {
                e.printStackTrace();
            }
            viewHodler.group = (TextView) convertView.findViewById(R.id.group_title);
            viewHodler.city = (TextView) convertView.findViewById(R.id.column_title);
            viewHodler.tv_clear = (TextView) convertView.findViewById(R.id.tv_clear);
            viewHodler.ll_title = (LinearLayout) convertView.findViewById(R.id.ll_title);
            viewHodler.ll_local = (LinearLayout) convertView.findViewById(R.id.ll_local);
            viewHodler.txtlocation = (TextView) convertView.findViewById(R.id.locationText);
            viewHodler.gridView = (GridView) convertView.findViewById(R.id.hotcityGridView);
            viewHodler.listhistory = (GridView) convertView.findViewById(R.id.listhistory);
            viewHodler.viewWhite = convertView.findViewById(R.id.viewWhite);
            viewHodler.alpha_line = convertView.findViewById(R.id.alpha_line);
            viewHodler.tv_two_line = convertView.findViewById(R.id.tv_two_line);
            //为viewHodler设置Tag
            convertView.setTag(viewHodler);

        } else {
            //找到预设的holder
            viewHodler = (viewHolder) convertView.getTag();
        }
        Log.i("TripCityAdapter", getPositionForSection(section) + "position=" + position);
        // The first row of a section shows the title bar; every other row shows only the separator
        // line instead.
        if (getPositionForSection(section) == position) {
            viewHodler.group.setVisibility(View.VISIBLE);
            viewHodler.tv_two_line.setVisibility(View.GONE);
            viewHodler.ll_title.setVisibility(View.VISIBLE);
            viewHodler.alpha_line.setVisibility(View.GONE);
        } else {
            viewHodler.group.setVisibility(View.GONE);
            viewHodler.tv_two_line.setVisibility(View.GONE);
            viewHodler.alpha_line.setVisibility(View.VISIBLE);
            viewHodler.ll_title.setVisibility(View.GONE);
        }
        // The group text is set on every row, even where the title is hidden, so a recycled view
        // never keeps an old title.
        viewHodler.group.setText(initialList.get(section));

        if (position == 0) {
            viewHodler.city.setVisibility(View.GONE);
            viewHodler.ll_local.setVisibility(View.VISIBLE);
            viewHodler.txtlocation.setVisibility(View.VISIBLE);
            // This fixed text is shown first, and the TextView is then handed to locationCity.
            viewHodler.txtlocation.setText("北京市");
            viewHodler.gridView.setVisibility(View.GONE);
            viewHodler.viewWhite.setVisibility(View.GONE);
            viewHodler.listhistory.setVisibility(View.GONE);
            // No null check here or at the hot-city row, so setHotCityInterface must be called
            // before the list binds rows 0 and 2.
            hotLoactionCityInter.locationCity(viewHodler.txtlocation);
            viewHodler.alpha_line.setVisibility(View.GONE);
        } else if (position == 1) {
            viewHodler.city.setVisibility(View.GONE);
            viewHodler.group.setVisibility(View.GONE);

            // The group title is visible either way; only the history grid depends on whether any
            // history is stored.
            if (histories != null && histories.size() > 0) {
                viewHodler.group.setVisibility(View.VISIBLE);
                viewHodler.tv_two_line.setVisibility(View.GONE);
                viewHodler.listhistory.setVisibility(View.VISIBLE);
            } else {
                viewHodler.listhistory.setVisibility(View.GONE);
                viewHodler.group.setVisibility(View.VISIBLE);
                viewHodler.tv_two_line.setVisibility(View.GONE);
            }
            viewHodler.txtlocation.setVisibility(View.GONE);
            viewHodler.ll_local.setVisibility(View.GONE);
            viewHodler.gridView.setVisibility(View.GONE);
            viewHodler.viewWhite.setVisibility(View.GONE);
            // The history grid is bound only when a CityViewInterface has been set; otherwise it
            // stays empty.
            if (middleWareInterface != null) {
                middleWareInterface.bindHistoryView((viewHodler.listhistory));
            }
        } else if (position == 2) {
            viewHodler.city.setVisibility(View.GONE);
            viewHodler.txtlocation.setVisibility(View.GONE);
            viewHodler.ll_local.setVisibility(View.GONE);
            viewHodler.gridView.setVisibility(View.VISIBLE);
            viewHodler.viewWhite.setVisibility(View.GONE);
            viewHodler.listhistory.setVisibility(View.GONE);
            // The hot-city GridView is handed to the callback to fill on every bind of row 2.
            hotLoactionCityInter.setHotCity(viewHodler.gridView);
            viewHodler.group.setBackgroundColor(context.getResources().getColor(R.color.gray));
            viewHodler.alpha_line.setVisibility(View.GONE);
        } else {
            viewHodler.listhistory.setVisibility(View.GONE);
            viewHodler.gridView.setVisibility(View.GONE);
            viewHodler.city.setVisibility(View.VISIBLE);
            viewHodler.txtlocation.setVisibility(View.GONE);
            viewHodler.ll_local.setVisibility(View.GONE);
            viewHodler.viewWhite.setVisibility(View.GONE);
            final String initial = initialList.get(section);
            // Same lookup as getItem: the city at this row's offset within its section's list.
            final DepartArea area = map.get(initialList.get(section)).get(position - getPositionForSection(section));
            viewHodler.city.setText(area.getCityname());
            /*分组的第一项不显示分隔线*/
            if (getPositionForSection(section) == position) {
                viewHodler.alpha_line.setVisibility(View.GONE);
            } else {
                viewHodler.alpha_line.setVisibility(View.VISIBLE);
            }

        }
        // In every section but 1 the clear button is hidden. Section 1 shows it.
        if (section != 1) {
            viewHodler.tv_clear.setVisibility(View.GONE);
        } else {
            viewHodler.tv_clear.setVisibility(View.VISIBLE);
        }
        // The listener is attached on every bind, including rows where the clear view is hidden.
        if (clearListener != null) {
            clearListener.setClearOnClickListener(viewHodler.tv_clear);
        }
        return convertView;
    }

    @Override
    public Object[] getSections() {
        // Section objects are the initialList entries themselves, in section order.
        return initialList.toArray();
    }

    /**
     * 根据分区获取其第一项在ListView中的位置
     */
    @Override
    public int getPositionForSection(int section) {
        // Out-of-range sections return -1; getPinnedHeaderState uses this to spot the last
        // section, which has no next section.
        if (section < 0 || section >= initialPositionList.size()) {
            return -1;
        }
        return initialPositionList.get(section);
    }

    @Override
    public int getSectionForPosition(int position) {
        // Positions outside 0 to getCount()-1 map to section -1.
        if (position < 0 || position >= getCount()) {
            return -1;
        }
        // A miss returns -(insertion point)-1, so -index-2 is insertion point - 1: the last
        // section starting at or before position. Example: starts [0,1,2,3,7], position 5 gives
        // -5, then 3. A position below the first start yields -1.
        int index = Arrays.binarySearch(initialPositionList.toArray(), position);
        return index >= 0 ? index : -index - 2;
    }

    @Override
    public int getPinnedHeaderState(int position) {
        if (position < 0 || position >= getCount()) {
            return 0;
        }

        // Start of the next section; -1 past the last section. Example: starts [0,1,2,3,7] and
        // position 6 give pinCount 7, and 6 == 7 - 1 returns 2.
        int pinCount = getPositionForSection(getSectionForPosition(position) + 1);
        if (pinCount != -1 && position == pinCount - 1) {
            return 2;
        } else {
            return 1;
        }
    }

    @Override
    public void configurePinnedHeader(View header, int position, int alpha) {
        // The section title is read for every position, but rows 0 to 2 override it with their
        // fixed header texts.
        int section = getSectionForPosition(position);
        String title = (String) getSections()[section];
		/*设置悬浮头部的文字，或者更改其他的内容*/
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

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                         int totalItemCount) {
        // Each scroll event repositions the pinned header for the first visible row; the adapter
        // must be registered as the list's scroll listener.
        if (view instanceof PinnedHeaderListView) {
            ((PinnedHeaderListView) view).configureHeaderView(firstVisibleItem);
        }
    }

    public void setHotCityInterface(HotLoactionCityInter hotLoactionCityInter) {
        this.hotLoactionCityInter = hotLoactionCityInter;
    }

    /**
     * Caches the row's views so findViewById runs only once per inflated row.
     */
    private class viewHolder {
        TextView group;
        TextView city;
        TextView txtlocation;
        LinearLayout ll_local;
        LinearLayout ll_title;
        GridView gridView;
        GridView listhistory;
        View viewWhite;
        TextView tv_clear;
        View alpha_line;
        View tv_two_line;
    }

    public void setClearListener(ClearListener clearListener) {
        this.clearListener = clearListener;
    }

    public void setHistories(List<DepartArea> histories) {
        // size() is never negative, so an empty list still clears the stored history; only null
        // leaves it unchanged.
        if (histories == null || histories.size() < 0) {
            return;
        }
        // Contents are copied into the adapter's own list, so later changes to the argument do not
        // affect it.
        this.histories.clear();
        this.histories.addAll(histories);
    }

    /**
     * Optional; without it the history grid is left unbound.
     */
    public void setMiddleWareInterface(CityViewInterface middleWareInterface) {
        this.middleWareInterface = middleWareInterface;
    }

}
