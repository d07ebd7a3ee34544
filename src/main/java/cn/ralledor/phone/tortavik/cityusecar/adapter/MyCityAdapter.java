/*
 * Backs a sectioned city picker list with a pinned header: two fixed leading rows, then cities
 * grouped under titled sections. Row 0 shows the history grid and location text, filled through
 * MiddleWareInterFace and CityCallback. Row 1 shows the hot-city grid, filled by CityCallback.
 * Later rows look up a city through the section tables. getSectionForPosition and
 * getPositionForSection translate between rows and sections using initialPositionList, and the
 * headers, items and pinned-header state all rely on that mapping.
 */
package cn.ralledor.phone.tortavik.cityusecar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import cn.ralledor.phone.app.util.ColorUtil;
import cn.ralledor.phone.app.view.headerlist.PinnedHeaderListView;
import cn.ralledor.phone.tortavik.cityusecar.bean.DepartArea;

import com.jdpaysdk.author.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import tortavik.city.CityCallback;

public class MyCityAdapter extends BaseAdapter implements SectionIndexer,
        PinnedHeaderListView.PinnedHeaderAdapter, AbsListView.OnScrollListener {
    private Context context;
    /**
     * Only its size is read, to count rows; the city objects shown come from map.
     */
    private List<DepartArea> cityList = null;
    /**
     * The adapter's own copy, filled by setHistories; its size decides whether the history title
     * and grid show.
     */
    private List<DepartArea> histories = new ArrayList<>();/*存储历史城市*/
    private LayoutInflater inflater;
    /**
     * Maps a section title to the cities in that section; every title reached from row 2 onward
     * needs an entry.
     */
    private Map<String, List<DepartArea>> map;
    /**
     * Section titles, parallel to initialPositionList.
     */
    private List<String> initialList;
    /**
     * First row of each section, in ascending order; getSectionForPosition binary-searches it, so
     * unsorted values give wrong sections.
     */
    private List<Integer> initialPositionList;

    /**
     * Empty means no location is known yet, so binding row 0 asks hotLoactionCityInter to fill the
     * location text instead.
     */
    private String locationName = "";/*定位地点*/
    private CityCallback hotLoactionCityInter;
    private MiddleWareInterFace middleWareInterface;


    public MyCityAdapter(Context context, List<DepartArea> cityList,
                         Map<String, List<DepartArea>> map, List<String> initialList,
                         List<Integer> initialPositionList) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.cityList = cityList;
        this.map = map;
        this.initialList = initialList;
        this.initialPositionList = initialPositionList;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {

        viewHolder holder = null;
        final int section = getSectionForPosition(position);

        // Rows are recycled, so each branch below sets every visibility it depends on rather than
        // trusting the inflated defaults.
        if (view == null) {
            view = inflater.inflate(R.layout.item_city, null);

            try {
                holder = new viewHolder();
            } catch (Exception e) {
                e.printStackTrace();
            }

            //标题
            holder.group = (TextView) view.findViewById(R.id.tv_group);
            //城市名称
            holder.city = (TextView) view.findViewById(R.id.tv_city);
            //定位城市
            holder.txtlocation = (TextView) view.findViewById(R.id.txt_location);
            //热门城市
            holder.gridView = (GridView) view.findViewById(R.id.list_hot);
            //历史记录
            holder.listhistory = (GridView) view.findViewById(R.id.list_history);
            //分割线
            holder.viewWhite = view.findViewById(R.id.view_white);
            holder.alpha_line = view.findViewById(R.id.alpha_line);
            holder.tv_two_line = view.findViewById(R.id.tv_two_line);
            view.setTag(holder);
        } else {
            holder = (viewHolder) view.getTag();
        }
        // The group title appears only on a section's first row; the history section's title stays
        // hidden while there are no histories.
        if (getPositionForSection(section) == position) {
            /*历史记录没数据隐藏标题*/
            if ("历史地点".equals(initialList.get(section))){
                if(histories.size()>0) {
                    holder.group.setVisibility(View.VISIBLE);
                }else {
                    holder.group.setVisibility(View.GONE);
                }
            }else {
                holder.group.setVisibility(View.VISIBLE);
            }
            holder.group.setText(initialList.get(section));
        } else {
            holder.group.setVisibility(View.GONE);
        }

        // Row 0 carries the history grid and location text rather than a city; the history grid
        // shows only when histories is non-empty.
        if(position == 0){
            holder.city.setVisibility(View.GONE);
            if(histories.size()>0){
                holder.txtlocation.setVisibility(View.GONE);
                holder.listhistory.setVisibility(View.VISIBLE);
            }else {
                holder.txtlocation.setVisibility(View.GONE);
                holder.listhistory.setVisibility(View.GONE);
            }
            holder.gridView.setVisibility(View.GONE);
            holder.viewWhite.setVisibility(View.GONE);
            if(middleWareInterface !=null){
                // Hands the grid to the outside owner each time row 0 is bound, so it can fill it
                // with history data.
                middleWareInterface.setHistoryCityData(holder.listhistory);
            }
            if ("".equals(locationName)) {
                // Throws if setHotCityInterface was never called.
                hotLoactionCityInter.locationCity(holder.txtlocation);
            } else {
                holder.txtlocation.setText(locationName);
            }
        }else if(position == 1){
            holder.city.setVisibility(View.GONE);
            holder.txtlocation.setVisibility(View.GONE);
            holder.gridView.setVisibility(View.GONE);
            holder.viewWhite.setVisibility(View.GONE);
            holder.listhistory.setVisibility(View.GONE);

            // Row 1 holds only the hot-city grid, which the callback fills; the city text and the
            // other widgets are hidden.
            hotLoactionCityInter.setHotCity(holder.gridView);
            holder.group.setBackgroundColor(ColorUtil.getColorSafe(context,R.color.gray));
            holder.alpha_line.setVisibility(View.GONE);
        }else {
            holder.listhistory.setVisibility(View.GONE);
            holder.gridView.setVisibility(View.GONE);
            holder.city.setVisibility(View.VISIBLE);
            holder.txtlocation.setVisibility(View.GONE);
            holder.viewWhite.setVisibility(View.GONE);
            // The offset inside a section is the position minus the section's first row. Example:
            // with starts [0,1,2,5], position 6 falls in section 3 at offset 1, which is the
            // second city under that title.
            DepartArea deaprtCity = map.get(initialList.get(section)).get(
                    position - getPositionForSection(section));
            // The section titled as open departure places gets a gray header; every other city
            // section gets white.
            if ("已开通出发地".equals(initialList.get(section))){
                holder.group.setBackgroundColor(ColorUtil.getColorSafe(context,R.color.gray));
            }else {holder.group.setBackgroundColor(ColorUtil.getColorSafe(context,R.color.white));}

            if (deaprtCity.getIscity() == 1) {
                holder.city.setText(deaprtCity.getCityname());
            } else {
                holder.city.setText(deaprtCity.getAreanameval());
            }
            if (getPositionForSection(section) == position) {
                holder.alpha_line.setVisibility(View.VISIBLE);
            } else {
                holder.alpha_line.setVisibility(View.GONE);
            }
        }

        // Sections 0 and 1 are the two fixed rows, so their dividers stay hidden; this block runs
        // last and overrides the alpha_line choice made above.
        if(section == 0 || section == 1){
            holder.alpha_line.setVisibility(View.GONE);
            holder.tv_two_line.setVisibility(View.GONE);
        }else {
            if (getPositionForSection(section) == position) {
                holder.alpha_line.setVisibility(View.VISIBLE);
            } else {
                holder.alpha_line.setVisibility(View.GONE);
            }
            holder.tv_two_line.setVisibility(View.VISIBLE);
        }

        return view;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        // Only a PinnedHeaderListView has a header to move, so other list types are left alone.
        if (view instanceof PinnedHeaderListView) {
            ((PinnedHeaderListView) view).configureHeaderView(firstVisibleItem);
        }
    }

    @Override
    public void configurePinnedHeader(View header, int position, int alpha) {
        // Needs a position that falls inside a section, because a section of -1 would make the
        // array lookup throw.
        int section = getSectionForPosition(position);
        String title = (String) getSections()[section];
        if (position == 0) {
            ((TextView) header.findViewById(R.id.tv_group)).setText("所在城市");
        }
        if (position == 1) {
            ((TextView) header.findViewById(R.id.tv_group)).setText("热门城市");
        }
        ((TextView) header.findViewById(R.id.tv_group)).setText(title);
    }

    @Override
    public int getCount() {
        // The row count is the city count plus the two fixed rows, so cityList must match the
        // cities reachable through map for rows to line up.
        return cityList.size()+2;
    }

    @Override
    public DepartArea getItem(int position) {
        // The two fixed rows have no single city, so they return null, and callers must check for
        // that.
        if(position==0||position == 1){
            return null;
        }else {
            int section = getSectionForPosition(position);
            return map.get(initialList.get(section)).get(
                    position - getPositionForSection(section));
        }

    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getPinnedHeaderState(int position) {
        // Out-of-range rows get 0, which keeps them apart from the in-range states 1 and 2.
        if (position < 0 || position >= getCount()) {
            return 0;
        }

        int section = getSectionForPosition(position);
        int nextSectionPosition = getPositionForSection(section + 1);
        // Returns 2 on the last row of a section, the row just before the next section starts.
        // Example: starts [0,1,2,5] give 2 at position 4. The final section has no next start
        // (-1), so its rows get 1.
        if (nextSectionPosition != -1
                && position == nextSectionPosition - 1) {
            return 2;
        }

        return 1;
    }

    @Override
    public int getPositionForSection(int section) {
        // Returns -1 for any section outside the table, which getPinnedHeaderState treats as
        // having no next section.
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
        // binarySearch returns the index when the position is an exact start, else -(insertion
        // point)-1. -index-2 turns that into the section before the insertion point. Example:
        // starts [0,1,2,5] and position 3 give -4, so section 2. A position before the first start
        // yields -1.
        int index = Arrays.binarySearch(initialPositionList.toArray(), position);
        return (index < 0) ? -index - 2 : index;
    }

    @Override
    public Object[] getSections() {
        // Titles in section order, so the array index matches the section number.
        return initialList.toArray();
    }

    /**
     * Caches a row's child views on the recycled view's tag so findViewById runs once per inflated
     * row.
     */
    private class viewHolder {
        TextView txtlocation;
        TextView group;
        TextView city;
        GridView gridView;
        GridView listhistory;
        View viewWhite;
        View alpha_line;
        View tv_two_line;
    }

    /**
     * 设置历史地点
     */
    public void setHistories(List<DepartArea> cities) {

        // Only a null list is skipped, and an empty list clears histories. Entries are copied into
        // the adapter's own list and no refresh is triggered, so the caller must notify the list.
        if (cities != null && cities.size() >= 0) {
            histories.clear();
            histories.addAll(cities);
        }
    }


    /**
     * 设置定位与热门城市回调
     */
    public void setHotCityInterface(CityCallback hot) {
        // Must be set before rows 0 and 1 are bound, since getView calls it without a null check.
        this.hotLoactionCityInter = hot;
    }

    /**
     * 设置城市列表数据
     */
    public void setLists(List<DepartArea> cities, Map<String, List<DepartArea>> map,
                         List<String> initialList, List<Integer> initialPositionList) {

        // Stores the caller's lists directly, without copying or refreshing; all four must stay
        // consistent with each other as described on the fields.
        this.cityList = cities;
        this.map = map;
        this.initialList = initialList;
        this.initialPositionList = initialPositionList;

    }


    /**
     * 设置定位地点
     */
    public void setLoactionName(String city) {
        // Passing an empty string makes the next bind of row 0 ask the callback for the location.
        this.locationName = city;
    }

    /**
     * 设置历史记录接口
     */
    public void setMiddleWareInterface(MiddleWareInterFace mi) {
        // Optional; when it is null, row 0 skips filling the history grid.
        this.middleWareInterface = mi;
    }


}
