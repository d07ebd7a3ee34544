/*
 * Feeds a sectioned city list to a ListView with a pinned header, grouping cities under initial
 * letters. Three structures must agree: initialList names each section in order,
 * initialPositionList gives the ascending flat position where each section starts, and map holds
 * each section's cities in order. A row's flat position minus its section's start indexes into
 * that section's list. getView shows the section title only on a section's first row, and onScroll
 * hands the first visible row to PinnedHeaderListView, which calls back into getPinnedHeaderState
 * and configurePinnedHeader.
 */
package cn.ralledor.phone.tortavik.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import cn.ralledor.phone.R;
import cn.ralledor.phone.tortavik.bean.CityVO;
import cn.ralledor.phone.app.view.headerlist.PinnedHeaderListView;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class GroupCityAdapter extends BaseAdapter implements AbsListView.OnScrollListener, SectionIndexer, PinnedHeaderListView.PinnedHeaderAdapter {
    private Context context;
    private LayoutInflater inflater;
    private List<CityVO> cityList = null;
    private Map<String, List<CityVO>> map;
    private List<String> initialList;
    private List<Integer> initialPositionList;
    public GroupCityAdapter(Context context, List<CityVO> list,Map<String, List<CityVO>> map,List<String> initialList,List<Integer> initialPositionList) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.cityList = list;
        this.map = map;
        this.initialList = initialList;
        this.initialPositionList = initialPositionList;
    }

    /**
     * 设置数据
     * @param citylist
     * @param map
     * @param initialList
     * @param initialPositionList
     */
    public void setData(List<CityVO> citylist,Map<String, List<CityVO>> map,List<String> initialList,List<Integer> initialPositionList){
        // Replaces all four structures without calling notifyDataSetChanged; the caller triggers
        // the refresh.
        this.cityList = citylist;
        this.map = map;
        this.initialList = initialList;
        this.initialPositionList = initialPositionList;
    }
    @Override
    public int getCount() {
        // The flat cityList sizes the list, while rows are filled from map, so its length is taken
        // to match the cities across all sections.
        return cityList.size();
    }

    @Override
    public CityVO getItem(int position) {
        // With section starts [0,5,9], position 7 falls in section 1, which starts at 5, so this
        // returns item 2 of the map list for initialList.get(1).
        int section = getSectionForPosition(position);
        return map.get(initialList.get(section)).get(position - getPositionForSection(section));
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        viewHolder holder = null;
        int section = getSectionForPosition(position);
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.group_startcity_item, null);
            try {
                holder = new viewHolder();
            } catch (Exception e) {
                e.printStackTrace();
            }
            holder.group = (TextView) convertView.findViewById(R.id.group_title);
            holder.city = (TextView) convertView.findViewById(R.id.column_title);
            holder.alpha_line = convertView.findViewById(R.id.alpha_line);
            convertView.setTag(holder);
        } else {
            holder = (viewHolder) convertView.getTag();
        }
        // The first row of a section shows the letter header and hides the divider line; later
        // rows do the reverse.
        if (getPositionForSection(section) == position) {
            holder.group.setVisibility(View.VISIBLE);
            holder.alpha_line.setVisibility(View.GONE);
        } else {
            holder.group.setVisibility(View.GONE);
            holder.alpha_line.setVisibility(View.VISIBLE);
        }

        // 当前区的位置拿到打上标签
        holder.group.setText(initialList.get(section));
        holder.city.setVisibility(View.VISIBLE);
        CityVO city = map.get(initialList.get(section)).get(position - getPositionForSection(section));
        holder.city.setText(city.cityname);
        // Repeats the divider rule above for the same condition, so the result is unchanged.
        if(getPositionForSection(section) == position){
            holder.alpha_line.setVisibility(View.GONE);
        }else{
            holder.alpha_line.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    private class viewHolder {
        TextView group, city;
        View alpha_line;
    }
    @Override
    public Object[] getSections() {
        return initialList.toArray();
    }
    @Override
    public int getPositionForSection(int section) {
        // A section past the end gives -1, which getPinnedHeaderState reads as no following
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
        // Binary search over the ascending section starts: with [0,5,9], position 5 is found at
        // index 1, while position 7 is absent with insertion point 2, so binarySearch returns -3
        // and -(-3) - 2 gives 1, the section whose start precedes it.
        int index = Arrays.binarySearch(initialPositionList.toArray(), position);
        return index >= 0 ? index : -index - 2;

    }
    @Override
    public int getPinnedHeaderState(int position) {
        if (position < 0 || position >= getCount()) {
            return 0;
        }
        int section = getSectionForPosition(position);
        // With starts [0,5,9], position 8 meets the next start 9 and returns 2, position 7 returns
        // 1, and in the last section the next start is -1, so every row there returns 1.
        int nextSectionPosition = getPositionForSection(section + 1);
        if (nextSectionPosition != -1
                && position == nextSectionPosition - 1) {
            return 2;
        }
        return 1;
    }
    @Override
    public void configurePinnedHeader(View header, int position, int alpha) {
        int section = getSectionForPosition(position);
        // The header text comes from the section that the row handed in by the list view belongs
        // to.
        String title = (String) getSections()[section];
        ((TextView) header.findViewById(R.id.group_title)).setText(title);
    }
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        // Only a PinnedHeaderListView is asked to reposition its header; other list views just
        // scroll.
        if (view instanceof PinnedHeaderListView) {
            ((PinnedHeaderListView) view).configureHeaderView(firstVisibleItem);
        }
    }
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }
}
