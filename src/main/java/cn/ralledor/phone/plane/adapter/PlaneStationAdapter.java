/*
 * Feeds a pinned-header city list. Rows 0 to 2 are fixed blocks for the current location, search
 * history and hot cities, row 3 shows a letter-index grid, and later rows are cities grouped by
 * initial. getSectionForPosition and getPositionForSection map rows to sections and back through
 * initialPositionList, and getItem, getView, configurePinnedHeader and getPinnedHeaderState all go
 * through that mapping. Filling the embedded blocks is left to a PlaneStation registered with
 * setPlaneStationInterface, while onScroll keeps the pinned header in step. The caller keeps the
 * lists and map consistent and replaces them together through setLists.
 */
package cn.ralledor.phone.plane.adapter;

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

import cn.ralledor.phone.app.bean.PlaneDepartArea;
import cn.ralledor.phone.app.util.ColorUtil;
import cn.ralledor.phone.app.view.headerlist.PinnedHeaderListView;

import com.jdpaysdk.author.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * 机票-> 城市筛选、航站筛选-城市选择
 */
public class PlaneStationAdapter extends BaseAdapter implements
        SectionIndexer, PinnedHeaderListView.PinnedHeaderAdapter, AbsListView.OnScrollListener {
    /**
     * Only its size is read here, and it sets the row count less the three fixed rows.
     */
    private List<PlaneDepartArea> cityList = null;
    /**
     * Holds a copy of the list passed to setHistories; row 1 shows its header and list only when
     * this is non-empty.
     */
    private List<PlaneDepartArea> histories = new ArrayList<>();
    private List<PlaneDepartArea> hotcities = new ArrayList<>();
    /**
     * Stays null until setPlaneStationInterface is called; until then the location, history,
     * hot-city and letter-index blocks are laid out but never filled.
     */
    private PlaneStation stationInterface;
    private LayoutInflater inflater;
    private Context context;
    /**
     * Section titles, one per entry of initialPositionList at the same index; they are also the
     * keys into map and the values returned by getSections.
     */
    private List<String> initialList;
    /**
     * First row of each section, in ascending order, which the binary search in
     * getSectionForPosition relies on.
     */
    private List<Integer> initialPositionList;
    /**
     * Cities of each section keyed by its title; a row's offset within its section indexes this
     * list, so each list must hold as many cities as the section has rows.
     */
    private Map<String, List<PlaneDepartArea>> map;
    /**
     * Decides whether row 0 shows the location block; changing it through setisShowLocation
     * redraws the list.
     */
    private boolean isShowLocation = false;

    /**
     * Caches the child views of one inflated row so getView looks them up only once per view.
     */
    private class viewHolder {
        TextView city;
        TextView group;
        View alpha_line;
        LinearLayout ll_title;//标题布局
        LinearLayout ll_local;//定位布局
        LinearLayout ll_location;
        TextView tv_parent_city;
        RecyclerView rv_location;//定位的城市
        GridView gridView;//热门城市布局
        RecyclerView listhistory;//历史搜索布局
        GridView letterindex;//字母索引布局
    }

    /**
     * Keeps the given lists and map by reference, so later changes to them appear on the next
     * redraw; isShowLocation must not be null because it is unboxed into the boolean field.
     */
    public PlaneStationAdapter(Context context, List<PlaneDepartArea> cityList,
            Map<String, List<PlaneDepartArea>> map, List<String> initialList,
            List<Integer> initialPositionList, Boolean isShowLocation) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.cityList = cityList;
        this.map = map;
        this.initialList = initialList;
        this.initialPositionList = initialPositionList;
        this.isShowLocation = isShowLocation;
    }

    @Override
    public int getCount() {
        // Adds three rows for the location, history and hot-city blocks ahead of the city rows;
        // for example, 20 cities give 23 rows.
        return cityList.size() + 3;
    }

    @Override
    public PlaneDepartArea getItem(int position) {
        // The three fixed blocks have no city, so they return null.
        if (position != 0 && position != 1 && position != 2) {
            int section = getSectionForPosition(position);
            List<PlaneDepartArea> citys = this.map.get(this.initialList.get(section));
            int firstPosition = getPositionForSection(section);
            // The offset within the section picks the city; for example, in a section starting at
            // row 10, row 12 returns that section's third city.
            return citys.get(position - firstPosition);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        viewHolder vh;
        // Computed first because both the header toggle and the group title below depend on it; a
        // position out of range gives -1.
        int section = getSectionForPosition(position);
        if (convertView == null) {
            // Every row, fixed block or city, uses the same layout, and the branches below switch
            // its parts on and off.
            convertView = this.inflater.inflate(R.layout.itemview_plane_station, null);
            try {
                vh = new viewHolder();
            } catch (Exception e) {
                e.printStackTrace();
                vh = null;
            }
            vh.group = (TextView) convertView.findViewById(R.id.cartype);
            vh.city = (TextView) convertView.findViewById(R.id.city);
            vh.ll_title = (LinearLayout) convertView.findViewById(R.id.ll_title);
            vh.ll_local = (LinearLayout) convertView.findViewById(R.id.ll_local);
            vh.ll_location = (LinearLayout) convertView.findViewById(R.id.ll_location);
            vh.tv_parent_city = (TextView) convertView.findViewById(R.id.tv_parent_city);
            vh.rv_location = (RecyclerView) convertView.findViewById(R.id.rv_location);
            vh.gridView = (GridView) convertView.findViewById(R.id.gridView);
            vh.listhistory = (RecyclerView) convertView.findViewById(R.id.listhistory);
            vh.letterindex = (GridView) convertView.findViewById(R.id.letterindex);
            vh.alpha_line = convertView.findViewById(R.id.alpha_line);
            // Stored on the view so a recycled convertView skips the findViewById calls.
            convertView.setTag(vh);
        } else {
            vh = (viewHolder) convertView.getTag();
        }

        new StringBuilder().append(getPositionForSection(section)).append("position=").append(position);
        // Only the first row of a section shows the title header; later rows in the same section
        // hide it.
        if (getPositionForSection(section) == position) {
            vh.ll_title.setVisibility(View.VISIBLE);
            vh.ll_local.setVisibility(View.VISIBLE);
            vh.group.setVisibility(View.VISIBLE);
        } else {
            vh.ll_local.setVisibility(View.GONE);
            vh.group.setVisibility(View.GONE);
        }
        vh.group.setText(this.initialList.get(section));
        // Because views are recycled, each branch sets the visibility of the parts it relies on,
        // so a row does not keep parts shown by whatever row last used the view.
        if (position == 0) {
            vh.city.setVisibility(View.GONE);
            vh.letterindex.setVisibility(View.GONE);
            vh.gridView.setVisibility(View.GONE);
            vh.listhistory.setVisibility(View.GONE);
            vh.alpha_line.setVisibility(View.GONE);
            // With a PlaneStation set, its locationCity call fills the location views; without
            // one, only the title and ll_local are shown.
            if (isShowLocation) {
                vh.ll_title.setVisibility(View.VISIBLE);
                vh.ll_local.setVisibility(View.VISIBLE);
                if (stationInterface != null) {
                    vh.ll_location.setVisibility(View.VISIBLE);
                    stationInterface.locationCity(vh.ll_location, vh.tv_parent_city, vh.rv_location);
                }

            } else {
                vh.ll_title.setVisibility(View.GONE);
                vh.ll_local.setVisibility(View.GONE);
            }
        } else if (position == 1) {
            vh.city.setVisibility(View.GONE);
            vh.group.setVisibility(View.GONE);
            vh.alpha_line.setVisibility(View.GONE);
            vh.letterindex.setVisibility(View.GONE);
            // An empty or missing history hides both the list and its header.
            if (this.histories == null || this.histories.size() <= 0) {
                vh.listhistory.setVisibility(View.GONE);
                vh.group.setVisibility(View.GONE);
            } else {
                vh.group.setVisibility(View.VISIBLE);
                vh.listhistory.setVisibility(View.VISIBLE);
            }
            vh.ll_local.setVisibility(View.GONE);
            vh.gridView.setVisibility(View.GONE);
            // The history RecyclerView is handed to the callback even when it is hidden.
            if (stationInterface != null) {
                stationInterface.historyCityData(vh.listhistory);
            }
        } else if (position == 2) {
            vh.city.setVisibility(View.GONE);
            vh.letterindex.setVisibility(View.GONE);
            vh.ll_local.setVisibility(View.GONE);
            vh.gridView.setVisibility(View.VISIBLE);
            vh.listhistory.setVisibility(View.GONE);
            if (stationInterface != null) {
                stationInterface.hotCity(vh.gridView);
            }
            vh.group.setBackgroundColor(ColorUtil.getColorSafe(context, R.color.gray));
            vh.alpha_line.setVisibility(View.GONE);
        } else if (position == 3) {
            vh.city.setVisibility(View.GONE);
            vh.ll_local.setVisibility(View.GONE);
            vh.gridView.setVisibility(View.GONE);
            vh.listhistory.setVisibility(View.GONE);
            vh.letterindex.setVisibility(View.VISIBLE);
            if (stationInterface != null) {
                stationInterface.letterIndex(vh.letterindex);
            }
            vh.group.setBackgroundColor(ColorUtil.getColorSafe(context, R.color.gray));
            vh.alpha_line.setVisibility(View.GONE);
        } else {
            vh.listhistory.setVisibility(View.GONE);
            vh.gridView.setVisibility(View.GONE);
            vh.letterindex.setVisibility(View.GONE);
            vh.city.setVisibility(View.VISIBLE);
            vh.ll_local.setVisibility(View.GONE);
            // Looks the city up the same way getItem does: the section's list from map, indexed by
            // the row minus the section's first row.
            List<PlaneDepartArea> citys = this.map.get(this.initialList.get(section));
            int firstPosition = getPositionForSection(section);
            int itemPosition = position - firstPosition;
            PlaneDepartArea city = citys.get(itemPosition);
            vh.city.setText(city.name);
            // The divider is hidden under the last city of a section; for example, a 4-city
            // section hides it at offset 3.
            if (itemPosition == citys.size() - 1) {
                vh.alpha_line.setVisibility(View.GONE);
            } else {
                vh.alpha_line.setVisibility(View.VISIBLE);
            }

        }
        return convertView;
    }

    @Override
    public int getPositionForSection(int section) {
        // An out-of-range section gives -1, which getPinnedHeaderState reads as there being no
        // next section.
        if (section < 0 || section >= this.initialPositionList.size()) {
            return -1;
        }
        return this.initialPositionList.get(section);
    }

    @Override
    public int getSectionForPosition(int position) {
        // Rows outside 0 to getCount()-1 give -1.
        if (position < 0 || position >= getCount()) {
            return -1;
        }

        // binarySearch returns the match index for a section's first row, or -(insertion point)-1
        // otherwise, and -index-2 turns that into insertion point minus one, the last section
        // starting before the row. For example, with starts [0,1,2,3,10] and row 7 the search
        // returns -5, giving section 3.
        int index = Arrays.binarySearch(this.initialPositionList.toArray(), position);
        return index >= 0 ? index : -index - 2;
    }

    @Override
    public Object[] getSections() {
        // Section titles in order; configurePinnedHeader indexes this array by section.
        return this.initialList.toArray();
    }

    @Override
    public void configurePinnedHeader(View headerView, int position, int alpha) {
        int section = getSectionForPosition(position);
        String title = (String) getSections()[section];
        // Rows 0 to 2 get fixed titles for location, search history and hot cities; any other row
        // takes its section title.
        if (position == 0) {
            ((TextView) headerView.findViewById(R.id.cartype)).setText("我的位置");
        } else if (position == 1) {
            ((TextView) headerView.findViewById(R.id.cartype)).setText("历史搜索");
        } else if (position == 2) {
            ((TextView) headerView.findViewById(R.id.cartype)).setText("热门城市");
        } else {
            ((TextView) headerView.findViewById(R.id.cartype)).setText(title);
        }
    }

    @Override
    public int getPinnedHeaderState(int position) {
        // Rows out of range give 0.
        if (position < 0 || position >= getCount()) {
            return 0;
        }
        int section = getSectionForPosition(position);
        int nextSectionPosition = getPositionForSection(section + 1);
        // The last row before the next section's first row gives 2, and other rows give 1; for
        // example, with the next section starting at row 10, row 9 gives 2 and row 8 gives 1.
        if (nextSectionPosition != -1 && position == nextSectionPosition - 1) {
            return 2;
        }
        return 1;
    }

    /**
     * The embedded blocks are filled only on getView calls made after this is set.
     */
    public void setPlaneStationInterface(PlaneStation stationInterface) {
        this.stationInterface = stationInterface;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
            int totalItemCount) {
        // Only a PinnedHeaderListView receives the first visible row, from which it refreshes its
        // pinned header.
        if (view instanceof PinnedHeaderListView) {
            ((PinnedHeaderListView) view).configureHeaderView(firstVisibleItem);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    public void setHistories(List<PlaneDepartArea> histories) {
        // A null list is ignored and the current history is kept.
        if (histories == null || histories.size() < 0) {
            return;
        }
        // Copies the entries, so later changes to the caller's list do not reach the adapter;
        // nothing is redrawn here, so notifyDataSetChanged is needed afterwards.
        this.histories.clear();
        this.histories.addAll(histories);
    }

    public void setLists(List<PlaneDepartArea> cityList, Map<String, List<PlaneDepartArea>> map,
            List<String> initialList, List<Integer> initialPositionList) {
        // All four are replaced together and must stay consistent with each other; nothing is
        // redrawn here, so notifyDataSetChanged is needed afterwards for the rows to change.
        this.cityList = cityList;
        this.map = map;
        this.initialList = initialList;
        this.initialPositionList = initialPositionList;
    }

    public void setisShowLocation(Boolean isShowLocation) {
        this.isShowLocation = isShowLocation;
        // Redraws at once so row 0 shows or hides the location block.
        notifyDataSetChanged();
    }
}
