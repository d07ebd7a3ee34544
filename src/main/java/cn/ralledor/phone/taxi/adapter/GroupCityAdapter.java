/*
 * Backs a city list grouped by initial letter, with a pinned section header. A flat position is
 * mapped to its section by binary search over initialPositionList, which holds the ascending start
 * position of each letter group. The city is then taken from map by that letter and the offset
 * within the group. The list view calls getPinnedHeaderState and configurePinnedHeader to draw the
 * floating header, and onScroll passes it the first visible position.
 */
package cn.ralledor.phone.taxi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import cn.ralledor.phone.R;
import cn.ralledor.phone.taxi.tortavik.bean.CityVO;
import cn.ralledor.phone.app.view.headerlist.PinnedHeaderListView;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class GroupCityAdapter extends BaseAdapter implements SectionIndexer, PinnedHeaderListView.PinnedHeaderAdapter, AbsListView.OnScrollListener {
    private Context context;
    private LayoutInflater inflater;

    /**
     * Only its size is used, and it must equal the total of all groups in map, or getItem and
     * getView index past a group.
     */
    private List<CityVO> cityList = null;
    private Map<String, List<CityVO>> map;
    /**
     * Parallel lists: initialList.get(s) is the letter of section s and initialPositionList.get(s)
     * is its first flat position.
     */
    private List<String> initialList; // 首字母集
    private List<Integer> initialPositionList; // 首字母对应的位置集

    public GroupCityAdapter(Context context, List<CityVO> cityList, Map<String, List<CityVO>> map, List<String> initialList, List<Integer> initialPositionList) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.cityList = cityList;
        this.map = map;
        this.initialList = initialList;
        this.initialPositionList = initialPositionList;
    }

    /**
     * 设置索引栏头部view显示的字母
     */
    @Override
    public void configurePinnedHeader(View header, int position, int alpha) {
        // position must lie inside the list, since an out-of-range value gives section -1 and
        // indexing getSections() with it throws.
        int section = getSectionForPosition(position);
        String title = (String) getSections()[section];
        ((TextView) header.findViewById(R.id.group_name)).setText(title);
    }

    @Override
    public int getCount() {
        return cityList.size();
    }


    /**
     * 根据 position 返回置顶头部的状态
     */
    @Override
    public int getPinnedHeaderState(int position) {
        // Returns 0 outside the list, 2 for the last row before the next section starts, and 1
        // otherwise; with starts [0, 3, 7], position 6 gives 2 and position 5 gives 1.
        if (position < 0 || position >= getCount()) {
            return 0;
        }

        int nextSectionPosition = getPositionForSection(getSectionForPosition(position) + 1);
        // The last section has no next start (-1), so its rows always report 1.
        if (nextSectionPosition != -1 &&
                position == nextSectionPosition - 1) {
            return 2;
        }

        return 1;
    }


    /**
     * @param section 当前索引的下标
     * @return section 对应的 position
     */
    @Override
    public int getPositionForSection(int section) {
        if (section < 0 || section >= initialPositionList.size()) {
            return -1;
        }
        return initialPositionList.get(section);
    }


    /**
     * 根据当前 position 获取 索引
     *
     * @return 对应的索引下标
     */
    @Override
    public int getSectionForPosition(int position) {
        if (position < 0 || position >= getCount()) {
            return -1;
        }
        // binarySearch needs the starts sorted ascending, and a miss returns -(insertionPoint) -
        // 1, which -index - 2 turns into insertionPoint - 1, the section that began before
        // position. With starts [0, 3, 7], position 5 gives -3, then section 1, while position 3
        // is found directly at 1.
        int index = Arrays.binarySearch(initialPositionList.toArray(), position);
        return index >= 0 ? index : -index - 2;
    }

    /**
     * 传入新的数据
     */
    public void setData(List<CityVO> cityList, Map<String, List<CityVO>> map, List<String> initialList, List<Integer> initialPositionList) {
        // Swaps the references without notifying; call notifyDataSetChanged afterward.
        this.cityList = cityList;
        this.map = map;
        this.initialList = initialList;
        this.initialPositionList = initialPositionList;
    }

    @Override
    public Object[] getSections() {
        return initialList.toArray();
    }

    @Override
    public CityVO getItem(int position) {
        int section = getSectionForPosition(position);
        // The offset within the group is position minus the section's start, so position 5 in a
        // section starting at 3 is the group's third city.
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
            holder = new viewHolder();
            // Inflating with a null parent drops the root layout params from the row XML.
            convertView = inflater.inflate(R.layout.item_cselect_city_group_list_layout, null);
            holder.group = (TextView) convertView.findViewById(R.id.group_name);
            holder.city = (TextView) convertView.findViewById(R.id.tv_city_item_content);
            holder.alpha_line = convertView.findViewById(R.id.alpha_line);
            convertView.setTag(holder);
        } else {
            holder = (viewHolder) convertView.getTag();
        }
        //如果position等于【index】
        if (getPositionForSection(section) == position) {
            holder.group.setVisibility(View.VISIBLE);
            holder.alpha_line.setVisibility(View.GONE);
        } else {
            holder.group.setVisibility(View.GONE);
            holder.alpha_line.setVisibility(View.VISIBLE);
        }
        holder.group.setText(initialList.get(section));
        //设置可见
        holder.city.setVisibility(View.VISIBLE);
        CityVO city = map.get(initialList.get(section)).get(position - getPositionForSection(section));
        holder.city.setText(city.cityname);

        if (getPositionForSection(section) == position) {
            holder.alpha_line.setVisibility(View.GONE);
        } else {
            holder.alpha_line.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    private class viewHolder {
        TextView group;
        View alpha_line;
        TextView city;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Takes effect only if the adapter is registered as the list's scroll listener; it
        // forwards the first visible position so the pinned header can be redrawn.
        if (view instanceof PinnedHeaderListView) {
            ((PinnedHeaderListView) view).configureHeaderView(firstVisibleItem);
        }
    }

}
