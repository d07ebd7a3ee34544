/*
 * Feeds a sectioned city list for a PinnedHeaderListView in which the first two positions are
 * special rows. Position 0 is a location row and position 1 holds a hot-city grid, and both are
 * filled through a HotLoactionCityInter that must be set with setHotCityInterface before they are
 * bound. From position 2 on, the row's section comes from a binary search of the ascending start
 * positions, and its city comes from that letter's list by offset, shown with an airport suffix.
 * Scrolling passes the first visible item to the list so its pinned header follows the current
 * section.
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

public class EndSchoolAdapter extends BaseAdapter implements AbsListView.OnScrollListener, SectionIndexer, PinnedHeaderListView.PinnedHeaderAdapter {
    private List<City> cityList = null;
    private LayoutInflater inflater;
    //显示的字母列表
    private List<String> initialList;
    //字母城市集合
    private Map<String, List<City>> map;
    /**
     * Flat position where each entry of initialList starts, in ascending order and parallel to
     * initialList.
     */
    private List<Integer> initialPositionList;
    /**
     * An empty name makes the location row ask the callback to fill its text view instead.
     */
    private String locationName = "";
    private HotLoactionCityInter hotLoactionCityInter;

    public EndSchoolAdapter(Context context, List<City> cityList, Map<String, List<City>> map, List<String> initialList, List<Integer> initialPositionList) {
        inflater = LayoutInflater.from(context);
        this.cityList = cityList;
        this.map = map;
        this.initialList = initialList;
        this.initialPositionList = initialPositionList;
    }

    /**
     * Replaces all four lists together, because the section and offset lookups assume they agree.
     * Nothing here triggers a redraw.
     */
    public void setLists(List<City> cityList, Map<String, List<City>> map, List<String> initialList, List<Integer> initialPositionList) {
        this.cityList = cityList;
        this.map = map;
        this.initialList = initialList;
        this.initialPositionList = initialPositionList;
    }

    public void setLoactionName(String locationName) {
        this.locationName = locationName;
    }

    @Override
    public int getCount() {
        return cityList.size();
    }

    @Override
    public City getItem(int position) {
        // The two special rows have no City behind them, so they return null.
        if (position == 0 || position == 1) {
            return null;
        }
        final int section = getSectionForPosition(position);
        // Subtracting the section start from position gives the index within that letter's list.
        // For example, start 4 and position 6 read index 2.
        return map.get(initialList.get(section)).get(position - getPositionForSection(section));
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final int section = getSectionForPosition(position); //获取当前位置为几组
        viewHolder holder;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.select_port_item_start, null);
            holder = new viewHolder();
            holder.group = (TextView) convertView.findViewById(R.id.group_title);
            holder.city = (TextView) convertView.findViewById(R.id.column_title);
            holder.txtlocation = (TextView) convertView.findViewById(R.id.locationText);
            holder.gridView = (GridView) convertView.findViewById(R.id.hotcityGridView);
            holder.viewWhite= convertView.findViewById(R.id.viewWhite);
            convertView.setTag(holder);
        } else {
            holder = (viewHolder) convertView.getTag();
        }

        // 是否有首字母，有就显示，没有就隐藏
        if (getPositionForSection(section) == position) {
            holder.group.setVisibility(View.VISIBLE);
            holder.group.setText(initialList.get(section));
        } else {
            holder.group.setVisibility(View.GONE);
        }
        // Position 0 hides every view, including the group title set above, but still fills the
        // location text view either from locationName or through the callback.
        if (position == 0) {
            holder.group.setVisibility(View.GONE);
            holder.city.setVisibility(View.GONE);
            holder.txtlocation.setVisibility(View.GONE);
            holder.gridView.setVisibility(View.GONE);
            holder.viewWhite.setVisibility(View.GONE);
            if ("".equals(locationName)) {
                hotLoactionCityInter.locationCity(holder.txtlocation);
            } else {
                holder.txtlocation.setText(locationName);
            }
        } else if (position == 1) {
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
            City city = map.get(initialList.get(section)).get(position - getPositionForSection(section));
            // Appends the suffix 机场 (airport) to the city name.
            holder.city.setText(city.getCityname()+"机场");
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
        if (section >= 0 && section < initialPositionList.size()) {
            return initialPositionList.get(section);
        }
        return -1;
    }

    @Override
    public int getSectionForPosition(int position) {
        if (position >= 0 && position < getCount()) {
            // Needs ascending start positions. A miss maps to the section before it through -index
            // - 2; for example, starts [0, 2, 5] and position 3 give -3 and so section 1.
            int index = Arrays.binarySearch(initialPositionList.toArray(), position);
            return index < 0 ? -index - 2 : index;
        }
        return -1;
    }

    @Override
    public int getPinnedHeaderState(int position) {
        if (position < 0 || position >= getCount()) {
            return 0;
        }
        int section = getSectionForPosition(position);
        // This is -1 on the last section, so no push-up state is reported there.
        int nextSectionPosition = getPositionForSection(section + 1);
        // 下一个首字母位置==当前的位置+1表示当前头的第一个结束了，把下一个头顶上去
        if (nextSectionPosition != -1 && position == nextSectionPosition - 1) {
            return 2;
        } else {
            return 1;
        }
    }

    @Override
    public void configurePinnedHeader(View header, int position, int alpha) {
        int section = getSectionForPosition(position);
        String title = (String) getSections()[section];
        if (position == 0) {
            ((TextView) header.findViewById(R.id.group_title)).setText("所在城市");
        }
        if (position == 1) {
            ((TextView) header.findViewById(R.id.group_title)).setText("历史查询");
        }
        ((TextView) header.findViewById(R.id.group_title)).setText(title);
    }


    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Only a PinnedHeaderListView gets its header reconfigured; other list types are left as
        // they are.
        if (view instanceof PinnedHeaderListView) {
            ((PinnedHeaderListView) view).configureHeaderView(firstVisibleItem);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    public void setHotCityInterface(HotLoactionCityInter hotLoactionCityInter) {
        this.hotLoactionCityInter = hotLoactionCityInter;

    }
}
