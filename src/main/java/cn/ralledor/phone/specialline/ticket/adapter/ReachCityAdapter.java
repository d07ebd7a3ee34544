/*
 * Backs a sectioned city picker with a pinned header. Row 0 shows the current location, row 1
 * hosts a grid of hot cities, and later rows show one city each. Only the size of cityList is
 * read, as the row count, while the contents come from the map of initials to cities, the ordered
 * initials and each section's first row, so all four must describe the same rows. getItem, getView
 * and the pinned-header methods all build on the two section lookups. A HotLoactionCityInter
 * callback fills the location text and the hot-city grid.
 */
package cn.ralledor.phone.specialline.ticket.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import cn.ralledor.phone.R;
import cn.ralledor.phone.tortavik.appointment.bean.City;
import cn.ralledor.phone.app.view.headerlist.HotLoactionCityInter;
import cn.ralledor.phone.app.view.headerlist.PinnedHeaderListView;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * 去往城市选择
 */
public class ReachCityAdapter extends BaseAdapter implements
        AbsListView.OnScrollListener, SectionIndexer, PinnedHeaderListView.PinnedHeaderAdapter {

    private LayoutInflater inflater;
    private List<City> cityList = null;
    /**
     * An empty string means no location is known yet, and getView then asks the callback to fill
     * the text.
     */
    private String locationName = "";

    private Map<String, List<City>> map;

    private List<String> initialList;
    /**
     * Holds the first row index of each section, parallel to initialList, and must be sorted
     * ascending because getSectionForPosition binary-searches it.
     */
    private List<Integer> initialPositionList;

    private HotLoactionCityInter hotLoactionCityInter;

    public ReachCityAdapter(Context context,
                            List<City> cityList, Map<String, List<City>> map,
                            List<String> initialList, List<Integer> initialPositionList) {
        inflater = LayoutInflater.from(context);
        this.cityList = cityList;
        this.map = map;
        this.initialList = initialList;
        this.initialPositionList = initialPositionList;
    }

    /**
     * Replaces all four sources at once without refreshing the list, so the caller has to notify
     * afterwards for the new rows to show.
     */
    public void setLists(List<City> cityList, Map<String, List<City>> map,
                         List<String> initialList, List<Integer> initialPositionList) {
        this.cityList = cityList;
        this.map = map;
        this.initialList = initialList;
        this.initialPositionList = initialPositionList;

    }

    public void setLoactionName(String locationName) {
        this.locationName = locationName;
    }

    public void setHotCityInterface(HotLoactionCityInter hotLoactionCityInter) {
        this.hotLoactionCityInter = hotLoactionCityInter;
    }

    @Override
    public int getCount() {
        return cityList.size();
    }

    @Override
    public City getItem(int position) {
        // Rows 0 and 1 are the location and hot-city rows, which have no single City behind them.
        if (position == 0 || position == 1) {
            return null;
        }
        // Example: with section starts [0, 1, 2, 5], position 6 falls in section 3 and maps to
        // index 6 - 5 = 1 of that initial's city list.
        int section = getSectionForPosition(position);
        return map.get(initialList.get(section)).get(
                position - getPositionForSection(section));
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final int section = getSectionForPosition(position);
        viewHolder holder = null;
        if (convertView == null) {
            holder = new viewHolder();
            convertView = inflater
                    .inflate(R.layout.select_city_item_reach, null);
            holder.group = (TextView) convertView
                    .findViewById(R.id.group_title);
            holder.city = (TextView) convertView
                    .findViewById(R.id.column_title);
            holder.txtlocation = (TextView) convertView
                    .findViewById(R.id.locationText);
            holder.gridView = (GridView) convertView
                    .findViewById(R.id.hotcityGridView);
            holder.viewWhite = convertView.findViewById(R.id.viewWhite);
            convertView.setTag(holder);

        } else {
            holder = (viewHolder) convertView.getTag();
        }

        // The group title only shows on the first row of a section, so each initial heads its
        // block once.
        if (getPositionForSection(section) == position) {
            holder.group.setVisibility(View.VISIBLE);
            holder.group.setText(initialList.get(section));
        } else {
            holder.group.setVisibility(View.GONE);
        }

        if (position == 0) {//当前定位城市
            holder.city.setVisibility(View.GONE);
            holder.txtlocation.setVisibility(View.VISIBLE);
            holder.gridView.setVisibility(View.GONE);
            holder.viewWhite.setVisibility(View.GONE);
            // hotLoactionCityInter must be set before rows 0 and 1 are bound, since both branches
            // call it.
            if ("".equals(locationName)) {
                hotLoactionCityInter.locationCity(holder.txtlocation);
            } else {
                holder.txtlocation.setText(locationName);
            }
        } else if (position == 1) {//热门城市
            holder.city.setVisibility(View.GONE);
            holder.txtlocation.setVisibility(View.GONE);
            holder.gridView.setVisibility(View.VISIBLE);
            holder.viewWhite.setVisibility(View.VISIBLE);
            hotLoactionCityInter.setHotCity(holder.gridView);
        } else {
            holder.gridView.setVisibility(View.GONE);
            holder.city.setVisibility(View.VISIBLE);
            holder.txtlocation.setVisibility(View.GONE);
            holder.viewWhite.setVisibility(View.GONE);
            City city = map.get(initialList.get(section)).get(
                    position - getPositionForSection(section));
            holder.city.setText(city.getCityname());
        }
        return convertView;
    }

    private class viewHolder {
        TextView group;
        TextView city;
        TextView txtlocation;
        GridView gridView;
        View viewWhite;
    }

    @Override
    public Object[] getSections() {
        return initialList.toArray();
    }

    @Override
    public int getPositionForSection(int section) {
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

        // Arrays.binarySearch returns -(insertion point) - 1 when the position is not a section
        // start, and -(index + 2) turns that into insertion point - 1, the section whose start
        // comes before it. Example: starts [0, 1, 2, 5] and position 3 give -4 from the search,
        // then section 2.
        int index = Arrays.binarySearch(initialPositionList.toArray(), position);

        return index >= 0 ? index : -(index + 2);
    }

    @Override
    public int getPinnedHeaderState(int position) {
        if (position < 0 || position >= getCount())
            return 0;
        // 下一分组的起始位置
        int section = getPositionForSection(getSectionForPosition(position) + 1);
        // Returns 2 for the last row before the next section's start, 1 for other rows and 0
        // outside the list. With starts [0, 1, 2, 5], row 4 gives 2 and row 3 gives 1. In the last
        // section there is no next start, so -1 comes back and every row there gets 1.
        if (section != -1) {
            if (position == section - 1)
                return 2;
        }

        return 1;
    }

    @Override
    public void configurePinnedHeader(View headView, int position, int alpha) {
        // The title comes from getSections at the section holding this position, so an
        // out-of-range position yields -1 here.
        int sectionForPosition = getSectionForPosition(position);
        String sectionTitle = (String) getSections()[sectionForPosition];
        if (position == 0) {
            ((TextView) headView.findViewById(R.id.group_title)).setText("所在城市");
        }
        if (position == 1) {
            ((TextView) headView.findViewById(R.id.group_title)).setText("历史查询");
        }
        ((TextView) headView.findViewById(R.id.group_title))
                .setText(sectionTitle);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        // Only a PinnedHeaderListView is given the first visible row, and this runs only when the
        // adapter is registered as that list's scroll listener.
        if (view instanceof PinnedHeaderListView) {
            ((PinnedHeaderListView) view).configureHeaderView(firstVisibleItem);
        }

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

}
