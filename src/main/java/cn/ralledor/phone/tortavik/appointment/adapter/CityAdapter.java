/*
 * Feeds a PinnedHeaderListView with a city picker split into lettered sections: row 0 shows the
 * current location, row 1 a hot-city grid, later rows one city name each. cityList only sets the
 * row count, initialPositionList holds each section's ascending start row, initialList each
 * section's title, and map that section's cities under the title. getSectionForPosition and
 * getPositionForSection convert between rows and sections, and getItem, getView and the header
 * methods build on them. Rows 0 and 1 are filled by the CityCallback, so setHotCityInterface must
 * run first.
 */
package cn.ralledor.phone.tortavik.appointment.adapter;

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
import cn.ralledor.phone.app.view.headerlist.PinnedHeaderListView;
import tortavik.city.CityCallback;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * 描述：PinnedHeaderListView的Adapter
 */
public class CityAdapter extends BaseAdapter implements SectionIndexer,
        PinnedHeaderListView.PinnedHeaderAdapter, AbsListView.OnScrollListener {

    private List<City> cityList = null;
    private Map<String, List<City>> map;//城市列表
    private List<String> initialList;//首字母列表
    /**
     * Same order and length as initialList, and must be ascending for the binary search in
     * getSectionForPosition.
     */
    private List<Integer> initialPositionList;
    private CityCallback hotLoactionCityInter;
    /**
     * While it stays "", row 0 asks the callback to fill the label.
     */
    private String locationName = "";

    private LayoutInflater inflater;

    public CityAdapter(Context cxt, List<City> nameList, Map<String, List<City>> locationList,
                       List<String> firstList, List<Integer> countList) {
        inflater = LayoutInflater.from(cxt);
        this.cityList = nameList;
        this.map = locationList;
        this.initialList = firstList;
        this.initialPositionList = countList;

    }

    @Override
    public void configurePinnedHeader(View header, int position, int alpha) {
        // The header takes the title of the section holding the first visible row.
        int section = getSectionForPosition(position);
        String title = (String) getSections()[section];
        if (position == 0) {
            ((TextView) header.findViewById(R.id.header_text)).setText("所在城市");
        }
        if (position == 1) {
            ((TextView) header.findViewById(R.id.header_text)).setText("热门城市");
        }
        ((TextView) header.findViewById(R.id.header_text)).setText(title);
    }

    @Override
    public int getCount() {
        return cityList.size();
    }

    @Override
    public City getItem(int position) {
        // Rows 0 and 1 are the location and hot-city rows, which have no City object.
        if (position == 0 || position == 1) {
            return null;
        } else {
            int section = getSectionForPosition(position);
            // Offset inside the section picks the city; with starts [0, 1, 2, 7], row 5 is in
            // section 2 and returns entry 3 of its list.
            return map.get(initialList.get(section)).get(position - getPositionForSection(section));

        }


    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getPinnedHeaderState(int position) {
        if (position < 0 || position >= getCount()) {
            return 0;
        }
        // 下一分组的起始位置，当前项是本组最后一项时标题被顶起
        int section = getPositionForSection(getSectionForPosition(position) + 1);
        // The next section's start is -1 after the last section. Returns 2 when the row ends its
        // section, e.g. starts [0, 1, 2, 7] give 2 for row 6 and 1 for row 5; rows 0 and 1 are
        // one-row sections and also give 2.
        if (section != -1 && position == section - 1) {
            return 2;
        }
        return 1;
    }

    @Override
    public int getPositionForSection(int section) {
        // Out-of-range sections give -1, which getPinnedHeaderState relies on for the last
        // section.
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
        // A start row found exactly maps to its own section; otherwise binarySearch returns
        // -(insertion point) - 1, so -index - 2 is the section before it. Example: starts [0, 1,
        // 2, 7], row 5 gives -4, so section 2.
        int index = Arrays.binarySearch(initialPositionList.toArray(), position);
        return index >= 0 ? index : -index - 2;
    }

    @Override
    public Object[] getSections() {
        // Array index equals section number.
        return initialList.toArray();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final viewHolder holder;
        int section = getSectionForPosition(position);
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_citylist_content, null);
            holder = new viewHolder();
            holder.group = (TextView) convertView.findViewById(R.id.header_text);
            holder.city = (TextView) convertView.findViewById(R.id.txt_city);
            holder.txtlocation = (TextView) convertView.findViewById(R.id.txt_location_name);
            holder.gridView = (GridView) convertView.findViewById(R.id.gridview);
            holder.viewWhite = (convertView.findViewById(R.id.view_white));
            convertView.setTag(holder);
        } else {
            holder = (viewHolder) convertView.getTag();
        }




        // Only the first row of a section shows its letter.
        if (getPositionForSection(section) == position) {
            holder.group.setVisibility(View.VISIBLE);
            holder.group.setText(initialList.get(section));
        } else {
            holder.group.setVisibility(View.GONE);
        }
        // Every branch sets all four views because a recycled row may come from another kind of
        // row.
        if (position == 0) {//当前位置
            holder.city.setVisibility(View.GONE);
            holder.txtlocation.setVisibility(View.VISIBLE);
            holder.gridView.setVisibility(View.GONE);
            holder.viewWhite.setVisibility(View.GONE);
            // Until setLoactionName supplies text, the callback is handed the label to fill.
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
            // The callback fills the grid each time this row is bound.
            hotLoactionCityInter.setHotCity(holder.gridView);

        } else {//城市列表
            holder.gridView.setVisibility(View.GONE);
            holder.city.setVisibility(View.VISIBLE);
            holder.txtlocation.setVisibility(View.GONE);
            holder.viewWhite.setVisibility(View.GONE);
            // Same section-offset lookup as getItem.
            City city = map.get(initialList.get(section)).get(
                    position - getPositionForSection(section));
            holder.city.setText(city.getCityname());

        }
        return convertView;
    }


    @Override
    public void onScrollStateChanged(AbsListView arg0, int arg1) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                         int totalItemCount) {
        // Keeps the pinned header in step with the first visible row.
        if (view instanceof PinnedHeaderListView) {
            ((PinnedHeaderListView) view).configureHeaderView(firstVisibleItem);
        }
    }

    public void setHotCityInterface(CityCallback inter) {
        this.hotLoactionCityInter = inter;
    }

    /**
     * Replaces all four structures at once, since they must stay consistent; the list redraws
     * after notifyDataSetChanged.
     */
    public void setLists(List<City> nameList, Map<String, List<City>> locationList,
                         List<String> firstList, List<Integer> countList) {
        this.cityList = nameList;
        this.map = locationList;
        this.initialList = firstList;
        this.initialPositionList = countList;
    }

    /**
     * Takes effect the next time row 0 is bound.
     */
    public void setLoactionName(String locationName) {
        this.locationName = locationName;
    }

    /**
     * Caches row subviews so recycled rows skip findViewById.
     */
    private class viewHolder {
        TextView group, city, txtlocation;
        GridView gridView;
        View viewWhite;
    }
}
