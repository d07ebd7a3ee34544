/*
 * Feeds a sectioned city list shown in a PinnedHeaderListView. Position 0 is the current-location
 * row, position 1 is the history row, and later positions are cities grouped under the section
 * names in initialList. initialPositionList holds the first list position of each section, and
 * getSectionForPosition and getPositionForSection translate between positions and sections.
 * getView, getItem and the pinned header all rely on that mapping, so the two lists and the map
 * keyed by section name must stay in step. As the list's scroll listener, the adapter asks the
 * list to re-place its floating header on each scroll.
 */
package cn.ralledor.phone.specialline.ticket.adapter;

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

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.inter.MiddleWareInterface;
import cn.ralledor.phone.app.view.headerlist.HotLoactionCityInter;
import cn.ralledor.phone.app.view.headerlist.PinnedHeaderListView;
import cn.ralledor.phone.specialline.ticket.bean.AllCityResults;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class SpecialBusCityAdapter extends BaseAdapter implements AbsListView.OnScrollListener, SectionIndexer,
                                                       PinnedHeaderListView.PinnedHeaderAdapter{


    private LayoutInflater inflater;
    /**
     * Only its size is used here, to derive the row count; the rows themselves are read from map.
     */
    private List<AllCityResults.City> cityList = null;
    private Context context;
    /**
     * Section names in display order. Each one is a key into map and the title shown for its
     * section.
     */
    private List<String> initialList;
    /**
     * First positions of the sections, parallel to initialList. They must be ascending because
     * getSectionForPosition binary-searches them.
     */
    private List<Integer> initialPositionList;
    private Map<String, List<AllCityResults.City>> map;
    private HotLoactionCityInter hotLoactionCityInter;
    private String locationName = "";
    /**
     * Filled by setHistories. Whether it is empty decides if the history grid and the hot-city
     * section title are shown.
     */
    private List<AllCityResults.City> histories = new ArrayList<>();//历史列表
    private MiddleWareInterface middleWareInterface;

    public SpecialBusCityAdapter(Context context, List<AllCityResults.City> cityList,
                          Map<String, List<AllCityResults.City>> map, List<String> initialList,
                          List<Integer> initialPositionList) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.cityList = cityList;
        this.map = map;
        this.initialList = initialList;
        this.initialPositionList = initialPositionList;
    }

    // 传入数据
    public void setLists(List<AllCityResults.City> cityList,
                         Map<String, List<AllCityResults.City>> map, List<String> initialList,
                         List<Integer> initialPositionList) {
        // This only swaps the references; the caller must call notifyDataSetChanged for the list
        // to redraw.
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
        // One row more than the city list size.
        return cityList.size() + 1;
    }

    @Override
    public AllCityResults.City getItem(int position) {
        // The location and history rows have no City behind them, so they return null.
        if (position == 0 || position == 1) {
            return null;
        } else {
            int section = getSectionForPosition(position);
            // Offset within the section: if the section starts at position 10, position 12 gives
            // the city at index 2 of that section's list.
            int positin = position - getPositionForSection(section);
            return map.get(initialList.get(section)).get(positin);
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final int section = getSectionForPosition(position);
        ViewHolder viewHolder = null;
        if (convertView == null) {

            convertView = inflater.inflate(R.layout.opened_item_city, null);

            try {
                viewHolder = new ViewHolder();
            } catch (Exception e) {
                e.printStackTrace();
            }
            viewHolder.group = (TextView) convertView // 分组的索引
                    .findViewById(R.id.group_title);
            viewHolder.city = (TextView) convertView // 城市名字的集合
                    .findViewById(R.id.column_title);
            viewHolder.txtlocation = (TextView) convertView
                    .findViewById(R.id.locationText);
            viewHolder.gridView = (GridView) convertView
                    .findViewById(R.id.hotcityGridView);
            viewHolder.listhistory = (GridView) convertView
                    .findViewById(R.id.listhistory);//历史列表
            viewHolder.viewWhite = convertView.findViewById(R.id.viewWhite);
            viewHolder.alpha_line = convertView.findViewById(R.id.alpha_line);
            viewHolder.tv_two_line = convertView.findViewById(R.id.tv_two_line);
            viewHolder.ll_local = (LinearLayout) convertView
                    .findViewById(R.id.ll_local);//当前城市
            viewHolder.ll_title=(LinearLayout) convertView.findViewById(R.id.ll_title);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Only a section's first position shows the group title, so each title appears once per
        // section.
        if (getPositionForSection(section) == position) {
            //索引
            if ("热门城市".equals(initialList.get(section))&&histories.size()<=0) {
                //历史没记录，去掉索引热门城市
                viewHolder.group.setVisibility(View.GONE);
                viewHolder.ll_title.setVisibility(View.GONE);
            } else {

                viewHolder.group.setVisibility(View.VISIBLE);
                viewHolder.ll_title.setVisibility(View.VISIBLE);
            }
            viewHolder.group.setText(initialList.get(section));
        } else {// 不是第一个则都隐藏 Initial
            viewHolder.group.setVisibility(View.GONE);
        }
        if (position == 0) {
            //当前定位
            viewHolder.city.setVisibility(View.GONE);
            viewHolder.ll_local.setVisibility(View.VISIBLE);
            viewHolder.txtlocation.setVisibility(View.VISIBLE);
            // A fixed text is shown first, then the TextView is handed to hotLoactionCityInter,
            // which may replace it. setHotCityInterface must be called before this row is drawn,
            // because the callback is used without a null check.
            viewHolder.txtlocation.setText( "北京市");
            viewHolder.gridView.setVisibility(View.GONE);
            viewHolder.viewWhite.setVisibility(View.GONE);
            viewHolder.listhistory.setVisibility(View.GONE);
            hotLoactionCityInter.locationCity(viewHolder.txtlocation);
            viewHolder.alpha_line.setVisibility(View.GONE);
        } else if (position == 1) {
            //历史记录
            viewHolder.city.setVisibility(View.GONE);
            if (histories.size()<=0) {//没有历史记录不显示
                viewHolder.listhistory.setVisibility(View.GONE);
            } else {
                viewHolder.listhistory.setVisibility(View.VISIBLE);
            }

            viewHolder.txtlocation.setVisibility(View.GONE);
            viewHolder.ll_local.setVisibility(View.GONE);
            viewHolder.gridView.setVisibility(View.GONE);
            viewHolder.viewWhite.setVisibility(View.GONE);

            // The history grid's contents come from the middleware interface; without one set, the
            // grid is left unbound.
            if (middleWareInterface != null) {
                middleWareInterface.bindHistory(viewHolder.listhistory);
            }
            viewHolder.group.setBackgroundColor(context.getResources().getColor(
                    R.color.gray));

        } else {//城市列表
            viewHolder.listhistory.setVisibility(View.GONE);
            viewHolder.gridView.setVisibility(View.GONE);
            viewHolder.ll_local.setVisibility(View.GONE);
            viewHolder.city.setVisibility(View.VISIBLE);
            viewHolder.txtlocation.setVisibility(View.GONE);
            viewHolder.viewWhite.setVisibility(View.GONE);

            // Same section-and-offset lookup as getItem.
            AllCityResults.City CityItem = map.get(initialList.get(section)).get(
                    position - getPositionForSection(section));
            viewHolder.city.setText(CityItem.getCityname());
            if (getPositionForSection(section) == position) {

                viewHolder.group.setBackgroundColor(context.getResources().getColor(
                        R.color.gray));
                viewHolder.alpha_line.setVisibility(View.GONE);
                viewHolder.group.setVisibility(View.VISIBLE);
            } else {
                viewHolder.alpha_line.setVisibility(View.GONE);
            }
        }
        // The first two sections never show divider lines. In later sections, alpha_line separates
        // the rows after the section's first row, and tv_two_line is always hidden.
        if (section == 0||section == 1) {

            viewHolder.alpha_line.setVisibility(View.GONE);
            viewHolder.tv_two_line.setVisibility(View.GONE);
        } else {

            if (getPositionForSection(section) == position) {
                viewHolder.alpha_line.setVisibility(View.GONE);

            } else {
                viewHolder.alpha_line.setVisibility(View.VISIBLE);
            }
            viewHolder.tv_two_line.setVisibility(View.GONE);
        }

        return convertView;
    }

    public Object[] getSections() {
        return initialList.toArray();
    }

    // 根据Section获取List中的位置
    public int getPositionForSection(int sectionIndex) {
        // An unknown section gives -1, which lets getPinnedHeaderState detect that there is no
        // next section.
        if (sectionIndex < 0 || sectionIndex >= initialPositionList.size()) {
            return -1;
        }
        return initialPositionList.get(sectionIndex);
    }

    // 根据Position获取对应的Section下标
    public int getSectionForPosition(int position) {
        if (position < 0 || position >= getCount()) {
            return -1;
        }
        // On a miss, binarySearch returns -(insertionPoint)-1, and -index-2 turns that into
        // insertionPoint-1, the section whose start comes before the position. With starts [0, 1,
        // 2, 10], position 5 gives -4 and then section 2.
        int index = Arrays.binarySearch(initialPositionList.toArray(), position);

        return index >= 0 ? index : -index - 2;
    }

    @Override
    public int getPinnedHeaderState(int position) {
        if (position < 0 || position >= getCount()) {
            // Positions outside the adapter give state 0.
            return 0;
        }
        // 下一分组首项的前一项时，标题被顶起
        int realPosition = getPositionForSection(getSectionForPosition(position) + 1);
        if (realPosition != -1 && position == realPosition - 1) {
            return 2;
        }
        return 1;
    }

    @Override
    public void configurePinnedHeader(View headerView, int position, int alpha) {
        int section = getSectionForPosition(position);
        String title = (String) getSections()[section];
        // The first two positions get fixed header titles instead of their section names.
        if (position == 0) {
            ((TextView) headerView.findViewById(R.id.group_title)).setText("当前城市");
        } else if (position == 1) {
            ((TextView) headerView.findViewById(R.id.group_title)).setText("热门城市");
        } else {
            ((TextView) headerView.findViewById(R.id.group_title)).setText(title);
        }



    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                         int totalItemCount) {
        // Only a PinnedHeaderListView can reposition its header, so other lists are ignored.
        if (view instanceof PinnedHeaderListView) {
            ((PinnedHeaderListView) view).configureHeaderView(firstVisibleItem);
        }
    }

    private class ViewHolder {
        TextView group;
        TextView city;
        TextView txtlocation;
        GridView gridView;
        GridView listhistory;// 历史记录
        View viewWhite;
        View alpha_line;
        View tv_two_line;
        LinearLayout ll_local;// 当前城市
        LinearLayout ll_title;//索引
    }

    public void setHotCityInterface(HotLoactionCityInter hotLoactionCityInter) {
        this.hotLoactionCityInter = hotLoactionCityInter;
    }


    public void setHistories(List<AllCityResults.City> histories) {
        // A null list is ignored. Otherwise the contents are copied, so later changes to the
        // caller's list do not reach the adapter, and no refresh is triggered here.
        if (histories != null && histories.size() >= 0) {
            this.histories.clear();
            this.histories.addAll(histories);
        }

    }


    public void setMiddleWareInterface(MiddleWareInterface middleWareInterface) {
        this.middleWareInterface = middleWareInterface;
    }

}
