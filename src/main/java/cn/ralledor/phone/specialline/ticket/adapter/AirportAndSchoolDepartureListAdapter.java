/*
 * Feeds a pinned-header list of departure stations. Row 0 shows the current-city panel, row 1
 * shows the search-history grid when history exists, and the remaining rows show stations grouped
 * by section. Callers supply the data through setDatas and the other setters. The parallel lists
 * initialList and initialPositionList map each section index to its key in the station map and to
 * the row where that section starts. getView uses getSectionForPosition and getPositionForSection
 * to decide whether a row shows its group title and which station it holds, and the pinned header
 * reads the same lookups. User actions go out through ClickListener, while the current-city and
 * history grids are filled by LocationCityInter and MiddleWareInterface.
 */
package cn.ralledor.phone.specialline.ticket.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.app.inter.MiddleWareInterface;
import cn.ralledor.phone.app.view.UserGridView;
import cn.ralledor.phone.app.view.headerlist.PinnedHeaderListView;
import cn.ralledor.phone.specialline.ticket.bean.AirportOrCampus;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * 出发地点位适配器
 *
 */
public class AirportAndSchoolDepartureListAdapter extends BaseAdapter implements SectionIndexer, PinnedHeaderListView.PinnedHeaderAdapter {

    /**
     * Location state read by setCurrentData: -1 means failed, 0 means still locating and 1 means
     * succeeded. It starts at 0, so the first draw of row 0 shows the locating panel.
     */
    private int locationState = 0;//定位状态
    private Context context;
    private MiddleWareInterface middleWareInterFace;
    //定位城市接口回调
    private LocationCityInter locationCityInter;
    //按钮事件回调
    private ClickListener clickListener;
    //获取历史城市
    private List<AirportOrCampus.StationVO> historyCities;
    //当前所在城市
    private List<AirportOrCampus.StationVO> locationSiteList;
    //站点集合
    private List<AirportOrCampus.StationVO> allSiteList;
    //站点集合KEY为每个组名
    private Map<String, List<AirportOrCampus.StationVO>> map;
    /**
     * Section keys, index-aligned with initialPositionList and used as keys into map.
     */
    private List<String> initialList ;//首字母集合
    /**
     * Row where each section starts, kept in ascending order because getSectionForPosition
     * binary-searches it.
     */
    private List<Integer> initialPositionList ;//起始position集合

    /**
     * Takes only the callbacks. setDatas must run before the list asks for getCount or a row,
     * since those read allSiteList and initialPositionList without a null check.
     */
    public AirportAndSchoolDepartureListAdapter(Context context,MiddleWareInterface middleWareInterFace,LocationCityInter locationCityInter,ClickListener clickListener) {
        this.context = context;
        this.middleWareInterFace = middleWareInterFace;
        this.locationCityInter = locationCityInter;
        this.clickListener = clickListener;
    }

    /**
     * Only stores the list and does not call notifyDataSetChanged, unlike setLocationState, so the
     * caller must refresh the list after changing it.
     */
    public void setHistoryCities(List<AirportOrCampus.StationVO> historyCities) {
        this.historyCities = historyCities;
    }

    public void setLocationSiteList(List<AirportOrCampus.StationVO> locationSiteList) {
        this.locationSiteList = locationSiteList;
    }

    /**
     * Replaces the four grouped collections without refreshing the list. They must agree: each key
     * in initialList must exist in map, and each list there must hold an entry for every row its
     * section covers.
     */
    public void setDatas(List<AirportOrCampus.StationVO> allSiteList, Map<String, List<AirportOrCampus.StationVO>> map, List<String> initialList, List<Integer> initialPositionList) {
        this.allSiteList = allSiteList;
        this.map= map;
        this.initialList= initialList;
        this.initialPositionList= initialPositionList;
    }

    /**
     * Redraws at once, so the row-0 panel switches between locating, failed and located.
     */
    public void setLocationState(int locationState) {
        this.locationState = locationState;
        notifyDataSetChanged();
    }

    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public int getCount() {
        // Adds one row for the current-city panel, plus one more for the history grid only when
        // history is non-empty. For example, 10 stations with history give 12 rows, and without
        // history give 11.
        if (historyCities != null && historyCities.size() > 0) {
            return allSiteList.size() + 2;
        } else {
            return allSiteList.size() + 1;
        }
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DepartureViewHplder hplder;
        // Section is resolved first because it decides both whether the title shows and, for
        // station rows, which group list is read.
        int section = getSectionForPosition(position);
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_airportschool_departure, null);
            hplder = new DepartureViewHplder();
            hplder.groups_title = (TextView) convertView.findViewById(R.id.groups_title);//分组顶部标题
            hplder.tv_clears = (TextView) convertView.findViewById(R.id.tv_clears);//清理按钮
            hplder.tv_stop = (TextView) convertView.findViewById(R.id.tv_stop);//站点名字
            hplder.tv_stop_des = (TextView) convertView.findViewById(R.id.tv_stop_des);//站点所在区县
            hplder.li_locationerro = (LinearLayout) convertView.findViewById(R.id.li_locationerro);//定位错误
            hplder.cityView = (LinearLayout) convertView.findViewById(R.id.cityView);//单个站点
            hplder.gv_current = (UserGridView) convertView.findViewById(R.id.gv_current);//当前城市
            hplder.gv_history = (UserGridView) convertView.findViewById(R.id.gv_history);//历史城市
            hplder.tv_two_line = convertView.findViewById(R.id.tv_two_line);//分割线
            hplder.tv_locationerror = (TextView) convertView.findViewById(R.id.tv_locationerror);//定位失败
            hplder.ll_notsite = (LinearLayout) convertView.findViewById(R.id.ll_notsite);//没有当前站
            hplder.ll_title = (LinearLayout) convertView.findViewById(R.id.ll_title);//分组顶部标题
            hplder.ll_inlocation = (LinearLayout) convertView.findViewById(R.id.ll_inlocation);//定位中
            convertView.setTag(hplder);
        } else {
            hplder = (DepartureViewHplder) convertView.getTag();
        }
        // A row is its section's first row when that section starts exactly here. With starts
        // [0,1,2,5], rows 0, 1, 2 and 5 show a title and rows 3 and 4 do not.
        if (getPositionForSection(section) == position) {//分组首项显示标题
            hplder.groups_title.setVisibility(View.VISIBLE);
            hplder.tv_two_line.setVisibility(View.GONE);
            hplder.ll_title.setVisibility(View.VISIBLE);
        } else {
            hplder.groups_title.setVisibility(View.GONE);
            hplder.tv_two_line.setVisibility(View.GONE);
            hplder.ll_title.setVisibility(View.GONE);
        }
        if (initialList != null && initialList.size() > 0) {
            if (StringUtils.isNotEmpty(initialList.get(section))) {
                hplder.groups_title.setText(initialList.get(section));
            }
        }
        // Rows 0 and 1 are fixed slots; every later row is a station.
        switch (position) {
            case 0:
                setCurrentData(hplder,section);
                break;
            case 1:
                setHistoryData(hplder, position,section);
                break;
            default:
                setListData(hplder, position,section);
                break;
        }

        return convertView;
    }

    /**
     * 当前城市数据
     *
     * @param hplder
     */
    private void setCurrentData(DepartureViewHplder hplder,int section) {
        // Hides the station and history parts first because a recycled view may have shown them
        // for another row.
        hplder.tv_clears.setVisibility(View.GONE);
        hplder.cityView.setVisibility(View.GONE);
        hplder.tv_two_line.setVisibility(View.GONE);
        hplder.gv_history.setVisibility(View.GONE);
        // Any state other than -1, 0 or 1 leaves the three location panels as the recycled view
        // had them.
        switch (locationState) {
            case -1://定位失败
                hplder.li_locationerro.setVisibility(View.VISIBLE);
                hplder.ll_notsite.setVisibility(View.GONE);
                hplder.ll_inlocation.setVisibility(View.GONE);
                break;
            case 0://是否定位中
                hplder.ll_inlocation.setVisibility(View.VISIBLE);
                hplder.li_locationerro.setVisibility(View.GONE);
                hplder.ll_notsite.setVisibility(View.GONE);
                break;
            case 1://定位成功
                hplder.li_locationerro.setVisibility(View.GONE);
                hplder.ll_inlocation.setVisibility(View.GONE);
                hplder.gv_current.setVisibility(View.GONE);
                hplder.groups_title.setVisibility(View.VISIBLE);
                // Even after a successful fix, the grid is filled only when the located city has a
                // station; otherwise the no-station panel shows.
                if (locationSiteList != null && locationSiteList.size() > 0) {//当前城市
                    locationCityInter.setLocationCityData(hplder.gv_current);
                    hplder.gv_current.setVisibility(View.VISIBLE);
                    hplder.gv_history.setVisibility(View.GONE);
                    hplder.ll_notsite.setVisibility(View.GONE);
                } else {
                    hplder.ll_notsite.setVisibility(View.VISIBLE);
                    hplder.gv_current.setVisibility(View.GONE);
                    hplder.gv_history.setVisibility(View.GONE);
                }
                break;
        }
        // Tapping the failure panel asks the listener to retry location. The listener is set again
        // on every bind, so it points at the current callback.
        hplder.li_locationerro.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListener.refreshLocation();
            }
        });
    }

    /**
     * 历史城市
     *
     * @param hplder
     * @param position
     */
    private void setHistoryData(DepartureViewHplder hplder, int position,int section) {
        hplder.tv_clears.setVisibility(View.GONE);
        hplder.cityView.setVisibility(View.GONE);
        hplder.tv_two_line.setVisibility(View.GONE);
        hplder.gv_history.setVisibility(View.GONE);
        // Without history, getCount dropped the extra row, so row 1 renders as an ordinary station
        // row of its section instead of the history slot.
        if (historyCities != null && historyCities.size() > 0) {//搜索历史
            middleWareInterFace.setHistoryCityData(hplder.gv_history);
            hplder.gv_history.setVisibility(View.VISIBLE);
            hplder.tv_clears.setVisibility(View.VISIBLE);
        } else {
            hplder.tv_clears.setVisibility(View.GONE);
            setListData(hplder, position,section);
        }
        if (middleWareInterFace != null) {
            middleWareInterFace.setHistoryCityData(hplder.gv_history);
        }

        //点击清除事件
        hplder.tv_clears.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListener.clearHistory();
            }
        });
    }

    /**
     * 站点列表
     *
     * @param hplder
     * @param position
     */
    private void setListData(DepartureViewHplder hplder, int position,final int section) {
        // Resets every panel used by rows 0 and 1, so a recycled view shows only the station row.
        hplder.tv_clears.setVisibility(View.GONE);
        hplder.ll_notsite.setVisibility(View.GONE);
        hplder.li_locationerro.setVisibility(View.GONE);
        hplder.gv_current.setVisibility(View.GONE);
        hplder.gv_history.setVisibility(View.GONE);
        hplder.cityView.setVisibility(View.VISIBLE);
        hplder.li_locationerro.setVisibility(View.GONE);
        hplder.ll_inlocation.setVisibility(View.GONE);
        if (allSiteList != null) {
            if (allSiteList.size() > 0) {
                // The station's index within its group is the row minus the section's start row.
                // For a section starting at 5, row 7 maps to index 2 of that section's list.
                final AirportOrCampus.StationVO stationVO = map.get(initialList.get(section)).get(position-getPositionForSection(section));
                hplder.tv_stop_des.setText(StringUtils.nullToEmpty(stationVO.getDistrict()));
                hplder.tv_stop.setText(StringUtils.nullToEmpty(stationVO.getStationname()));
                hplder.cityView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Writes the section key into the station's city name before handing the
                        // station to selectSite, so the receiver gets the group the station was
                        // picked from.
                        stationVO.setCityname(initialList.get(section));
                        clickListener.selectSite(stationVO);
                    }
                });
            }
        }
    }

    /**
     * Holds a row's child views in the convertView tag, so a recycled row skips the findViewById
     * lookups.
     */
    public class DepartureViewHplder {
        private TextView groups_title;//分组顶部标题
        private TextView tv_clears;//清理按钮
        private LinearLayout cityView;//单个站点
        private TextView tv_stop;//站
        private TextView tv_stop_des;//站点所在区县
        private UserGridView gv_current;//当前城市
        private UserGridView gv_history;//历史城市
        private LinearLayout li_locationerro;//定位错误
        private View tv_two_line; //分割线
        private TextView tv_locationerror; //定位失败
        private LinearLayout ll_notsite; //没有当前站
        private LinearLayout ll_title; //分组顶部标题
        private LinearLayout ll_inlocation; //定位中
    }

    /**
     * Callbacks for row actions: clearHistory comes from the clear button, refreshLocation from
     * the location-failure panel and selectSite from a station row.
     */
    public interface ClickListener {
        public void clearHistory();

        public void refreshLocation();

        public void selectSite(AirportOrCampus.StationVO stationVO);
    }

    //定位城市数据接口回调
    public interface LocationCityInter {
        /**
         * Called while binding row 0 to fill the current-city grid, only when location succeeded
         * and locationSiteList is non-empty.
         */
        public void setLocationCityData(GridView gv_current);
    }

    @Override
    public Object[] getSections() {
        return new Object[0];
    }

    /**
     * 获取首字母集合的位置
     */
    @Override
    public int getPositionForSection(int section) {
        // Out-of-range sections return -1, which is also how getPinnedHeaderState detects that the
        // last section has no successor.
        if (section < 0 || section >= initialPositionList.size()) {
            return -1;
        }
        return initialPositionList.get(section);
    }

    /**
     * 根据ListView的当前位置获取所在分组的下标
     */
    @Override
    public int getSectionForPosition(int position) {
        // Rows outside 0 to getCount()-1 give -1.
        if (position < 0 || position >= getCount()) {
            return -1;
        }
        // A miss returns -(insertion point)-1, so -index-2 is the insertion point minus one. That
        // is the section with the last start at or before the row. With starts [0,1,2,5], row 3
        // gives -4, then section 2.
        int index = Arrays.binarySearch(initialPositionList.toArray(), position);
        return index >= 0 ? index : -index - 2;
    }

    /**
     * 头状态控制
     *
     * @param position
     */
    @Override
    public int getPinnedHeaderState(int position) {
        // Returns 0 outside the list and 2 on the last row before another section starts, for
        // example row 4 when the next section starts at 5. Every other row returns 1.
        if (position < 0 || position >= getCount()) {
            return 0;
        }
        int section = getSectionForPosition(position);
        int nextSectionPosition = getPositionForSection(section + 1);//取到下一处位置
        if (nextSectionPosition != -1
                && position == nextSectionPosition - 1) {
            return 2;
        }
        return 1;
    }

    @Override
    public void configurePinnedHeader(View header, int position, int alpha) {
        // The section key is looked up for every row, but rows 0 and 1 get the fixed labels for
        // current city and search history instead of it.
        int section = getSectionForPosition(position);
        String title = initialList.get(section);
        if (position == 0) {
            ((TextView) header.findViewById(R.id.groups_title)).setText("当前城市");
        } else if (position == 1) {
            ((TextView) header.findViewById(R.id.groups_title)).setText("搜索历史");
        } else {
            ((TextView) header.findViewById(R.id.groups_title)).setText(title);
        }
    }
}
