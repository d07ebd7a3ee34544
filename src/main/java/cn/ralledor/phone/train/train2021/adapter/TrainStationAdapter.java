/*
 * Feeds a pinned-header list of departure cities grouped by initial letter, with fixed rows on top
 * for the current location, search history, hot cities and a letter index. The caller supplies a
 * flat city list, a map from each initial to its cities, the initials in display order and the
 * ascending start row of each initial. getSectionForPosition binary-searches those start rows, and
 * getItem and getView then index into the map by the offset from the section start. The fixed rows
 * hand their grids and panels to the TrainStation callback to fill. The adapter also acts as the
 * list's scroll listener, pushing the first visible row to the pinned header, and answers the
 * header's title and state queries from the same section lookup.
 */
package cn.ralledor.phone.train.train2021.adapter;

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

import androidx.recyclerview.widget.RecyclerView;

import cn.ralledor.phone.app.bean.DepartArea;
import cn.ralledor.phone.app.util.ColorUtil;
import cn.ralledor.phone.app.view.headerlist.PinnedHeaderListView;

import com.jdpaysdk.author.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class TrainStationAdapter extends BaseAdapter implements SectionIndexer, PinnedHeaderListView.PinnedHeaderAdapter, AbsListView.OnScrollListener {
    /**
     * Only its size is read here: it sets the row count, while the cities shown come from map.
     */
    private List<DepartArea> cityList = null;
    /**
     * Held as the adapter's own list; setHistories replaces its contents, and row 1 shows its
     * title and grid only when it is non-empty.
     */
    private List<DepartArea> histories = new ArrayList<DepartArea>();
    private List<DepartArea> hotcities = new ArrayList<DepartArea>();
    /**
     * Initials in section order; entry i pairs with entry i of initialPositionList and is the key
     * into map for that section.
     */
    private List<String> initialList;
    /**
     * Start row of each section, which must be ascending for the binary search in
     * getSectionForPosition.
     */
    private List<Integer> initialPositionList;
    /**
     * Cities per initial; each list's order must match the row order counted from its section's
     * start row.
     */
    private Map<String, List<DepartArea>> map;
    private TrainStation stationInterface;
    private LayoutInflater inflater;
    private boolean isShowLocation = false;
    private Context context;

    public TrainStationAdapter(Context context, List<DepartArea> objects, Map<String, List<DepartArea>> level1,
                               List<String> initialList, List<Integer> initialPositionList, Boolean isShowLocation) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        cityList = objects;
        map = level1;
        this.initialList = initialList;
        this.initialPositionList = initialPositionList;
        this.isShowLocation = isShowLocation;
    }

    @Override
    public int getCount() {
        // Three rows are added on top of the city count for the location, history and hot-city
        // rows at positions 0 to 2.
        return cityList.size() + 3;
    }

    @Override
    public DepartArea getItem(int position) {
        // The fixed rows carry no city, so callers get null for them.
        if (position == 0 || position == 1 || position == 2) {
            return null;
        }
        int sectionIndex = getSectionForPosition(position);
        List<DepartArea> terminals = map.get(initialList.get(sectionIndex));
        // The offset from the section start picks the city: a section starting at 5 maps position
        // 7 to its entry at index 2.
        return terminals.get(position - getPositionForSection(sectionIndex));
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getPositionForSection(int section) {
        // Out-of-range sections give -1; getPinnedHeaderState relies on this to tell that there is
        // no next section.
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
        // The boxed start rows are searched, so they must be sorted ascending.
        int index = Arrays.binarySearch(initialPositionList.toArray(), position);
        // A hit means the row starts a section; a miss returns -(insertion point)-1, and -index-2
        // turns that into the section just before the insertion point. Example: starts
        // [0,1,2,3,5,9] and position 7 give -6, then 4, the section starting at 5.
        return index >= 0 ? index : -index - 2;
    }

    @Override
    public Object[] getSections() {
        return initialList.toArray();
    }

    @Override
    public View getView(int position, View view, ViewGroup arg2) {
        viewHolder holder;
        // Looked up before binding so every branch below can use it; it is -1 only for positions
        // outside getCount.
        int sectionIndex = getSectionForPosition(position);
        // Recycled rows keep their holder in the view tag, so each branch below sets the
        // visibility of the widgets it uses, or the previous row's state would show through.
        if (view == null) {
            holder = null;
            view = inflater.inflate(R.layout.item_cities2, null);
            try {
                holder = new viewHolder();
            } catch (Exception e) {
                e.printStackTrace();
            }
            holder.group = (TextView) view.findViewById(R.id.group);
            holder.city = (TextView) view.findViewById(R.id.child_name);
            holder.ll_title = (LinearLayout) view.findViewById(R.id.ll_title);
            holder.ll_local = (LinearLayout) view.findViewById(R.id.ll_local);
            holder.ll_location = (LinearLayout) view.findViewById(R.id.ll_location);
            holder.tv_parent_city = (TextView) view.findViewById(R.id.tv_parent_city);
            holder.rv_location = (RecyclerView) view.findViewById(R.id.rv_location);
            holder.gridView = (GridView) view.findViewById(R.id.hot_grid);
            holder.listhistory = (GridView) view.findViewById(R.id.listViewHistory);
            holder.letterindex = (GridView) view.findViewById(R.id.gridview_letterindex);
            holder.alpha_line = view.findViewById(R.id.alpha_line);
            view.setTag(holder);
        } else {
            holder = (viewHolder) view.getTag();
        }

        // Only the first row of a section shows the letter header; the other rows hide it.
        if (getPositionForSection(sectionIndex) == position) {
            holder.ll_title.setVisibility(View.VISIBLE);
            holder.ll_local.setVisibility(View.VISIBLE);
            holder.group.setVisibility(View.VISIBLE);
        } else {
            holder.ll_local.setVisibility(View.GONE);
            holder.group.setVisibility(View.GONE);
        }
        if (initialList != null && initialList.size() > sectionIndex) {
            holder.group.setText(initialList.get(sectionIndex));
        }
        // Position 0 shows the location panel only when isShowLocation is set, and fills it
        // through the callback only once one is registered.
        if (position == 0) {  //第一格展示ll_local
            holder.city.setVisibility(View.GONE);
            holder.letterindex.setVisibility(View.GONE);
            holder.gridView.setVisibility(View.GONE);
            holder.listhistory.setVisibility(View.GONE);
            holder.alpha_line.setVisibility(View.GONE);
            if (isShowLocation) {
                holder.ll_title.setVisibility(View.VISIBLE);
                holder.ll_local.setVisibility(View.VISIBLE);
                if (stationInterface != null) {
                    holder.ll_location.setVisibility(View.VISIBLE);
                    stationInterface.locationCity(holder.ll_location, holder.tv_parent_city, holder.rv_location);
                }
            } else {
                holder.ll_title.setVisibility(View.GONE);
                holder.ll_local.setVisibility(View.GONE);
            }
        } else if (position == 1) { //第二格只展示历史纪录
            holder.city.setVisibility(View.GONE);
            holder.group.setVisibility(View.GONE);
            holder.alpha_line.setVisibility(View.GONE);
            holder.letterindex.setVisibility(View.GONE);
            if (histories != null && histories.size() > 0) {
                holder.group.setVisibility(View.VISIBLE);
                holder.listhistory.setVisibility(View.VISIBLE);
            } else {
                holder.listhistory.setVisibility(View.GONE);
                holder.group.setVisibility(View.GONE);
            }
            holder.ll_local.setVisibility(View.GONE);
            holder.gridView.setVisibility(View.GONE);
            if (stationInterface != null) {
                stationInterface.historyCityData(holder.listhistory);
            }
        } else if (position == 2) { //第三格只展示热门纪录
            holder.city.setVisibility(View.GONE);
            holder.letterindex.setVisibility(View.GONE);
            holder.ll_local.setVisibility(View.GONE);
            holder.gridView.setVisibility(View.VISIBLE);
            holder.listhistory.setVisibility(View.GONE);
            if (hotcities != null && hotcities.size() > 0) {
                holder.group.setVisibility(View.VISIBLE);
                holder.gridView.setVisibility(View.VISIBLE);
            } else {
                holder.gridView.setVisibility(View.GONE);
                holder.group.setVisibility(View.GONE);
            }
            if (stationInterface != null) {
                stationInterface.hotCity(holder.gridView);
            }
            holder.group.setBackgroundColor(ColorUtil.getColorSafe(context, R.color.gray));
            holder.alpha_line.setVisibility(View.GONE);
        } else if (position == 3) { //第四格只展示字母栏
            holder.city.setVisibility(View.GONE);
            holder.ll_local.setVisibility(View.GONE);
            holder.gridView.setVisibility(View.GONE);
            holder.listhistory.setVisibility(View.GONE);
            holder.letterindex.setVisibility(View.VISIBLE);
            if (stationInterface != null) {
                stationInterface.letterIndex(holder.letterindex);
            }
            holder.group.setBackgroundColor(ColorUtil.getColorSafe(context, R.color.gray));
            holder.alpha_line.setVisibility(View.GONE);
        } else {
            holder.listhistory.setVisibility(View.GONE);
            holder.gridView.setVisibility(View.GONE);
            holder.letterindex.setVisibility(View.GONE);
            holder.city.setVisibility(View.VISIBLE);
            holder.ll_local.setVisibility(View.GONE);
            List<DepartArea> terminals = map.get(initialList.get(sectionIndex));
            int realPosition = position - getPositionForSection(sectionIndex);
            DepartArea city = terminals.get(realPosition);
            holder.city.setText(city.getCityname());
            // The divider under a city is hidden for the last city of its section, so a section
            // does not end with a line.
            if (realPosition == terminals.size() - 1) {
                holder.alpha_line.setVisibility(View.GONE);
            } else
                holder.alpha_line.setVisibility(View.VISIBLE);
        }
        return view;
    }

    @Override
    public void configurePinnedHeader(View headerView, int position, int alpha) {
        int sectionIndex = getSectionForPosition(position);
        // City rows take their title from the section list; positions 0 to 2 override it with
        // fixed labels for location, search history and hot cities.
        String sectionName = (String) getSections()[sectionIndex];

        if (position == 0) {
            ((TextView) headerView.findViewById(R.id.group)).setText("我的位置");
        } else if (position == 1) {
            ((TextView) headerView.findViewById(R.id.group)).setText("历史搜索");
        } else if (position == 2) {
            ((TextView) headerView.findViewById(R.id.group)).setText("热门城市");
        } else
            ((TextView) headerView.findViewById(R.id.group)).setText(sectionName);
    }

    @Override
    public int getPinnedHeaderState(int position) {
        // Returns 0 for positions outside the list, 2 for the last row before the next section's
        // start, and 1 otherwise. Example: with the next section starting at 9, position 8 gives 2
        // and position 7 gives 1.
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

    @Override
    public void onScroll(AbsListView listView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // On each scroll callback the header is reconfigured for the first visible row, but only
        // when the list is a PinnedHeaderListView.
        if (listView instanceof PinnedHeaderListView)
            ((PinnedHeaderListView) listView).configureHeaderView(firstVisibleItem);
    }

    @Override
    public void onScrollStateChanged(AbsListView arg0, int arg1) {
    }

    public void setHistories(List<DepartArea> histories) {
        // A null list is ignored; otherwise its contents are copied into the adapter's own list.
        // No refresh is requested, so the change shows on the next notifyDataSetChanged.
        if (histories != null && histories.size() >= 0) {
            this.histories.clear();
            this.histories.addAll(histories);
        }
    }

    public void setHot(List<DepartArea> hotcities) {
        // Same copy rule as setHistories, for the hot-city row.
        if (hotcities != null && hotcities.size() >= 0) {
            this.hotcities.clear();
            this.hotcities.addAll(hotcities);
        }
    }

    public void setLists(List<DepartArea> cityList, Map<String, List<DepartArea>> data, List<String> initialList, List<Integer> initialPositionList) {
        // Replaces all four structures by reference and does not refresh; they must stay
        // consistent with each other, since every lookup crosses between them.
        this.cityList = cityList;
        this.map = data;
        this.initialList = initialList;
        this.initialPositionList = initialPositionList;
    }

    public void setTrainStationInterface(TrainStation stationInterface) {
        this.stationInterface = stationInterface;
    }

    public void setisShowLocation(Boolean isShowLocation) {
        this.isShowLocation = isShowLocation;
        // Refreshes at once so row 0 shows or hides the location panel.
        notifyDataSetChanged();
    }

    /**
     * Caches the widgets of one inflated row; every row uses the same layout, and getView toggles
     * which widgets are visible.
     */
    private class viewHolder {
        TextView group;
        TextView city;
        GridView gridView;
        GridView listhistory;
        GridView letterindex;
        LinearLayout ll_title;
        LinearLayout ll_local;
        LinearLayout ll_location;
        TextView tv_parent_city;
        RecyclerView rv_location;
        View alpha_line;
    }
}
