/*
 * Feeds a city picker with pinned section headers. Row 0 is a location row, row 1 is a hot-city
 * grid, and each row after that is one city drawn from a map of city lists keyed by section title.
 * setDatas hands in the flat list that sizes the rows, that map, the titles in initialList and the
 * ascending first-row positions in initialPositionList. The two SectionIndexer methods convert
 * between rows and sections through these lists, and getView, standardShow and the pinned-header
 * callbacks all build on that conversion. Filling the location text and the hot-city grid is left
 * to HotLoactionCityInter, and taps go out through ClickListener.
 */
package cn.ralledor.phone.chartercar.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.app.view.headerlist.HotLoactionCityInter;
import cn.ralledor.phone.app.view.headerlist.PinnedHeaderListView;
import cn.ralledor.phone.chartercar.bean.LocationCity;
import cn.ralledor.phone.specialline.ticket.bean.QueryAllSiteListBean;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class ChartercarLocationDepartCityAdapter extends BaseAdapter implements AbsListView.OnScrollListener, SectionIndexer, PinnedHeaderListView.PinnedHeaderAdapter {

    private List<LocationCity.CityBean> departuresBeans;
    private List<QueryAllSiteListBean.DataBean.StationlistBean.DeparturesListBean> historyCities;
    /**
     * Starting row of each section in ascending order, matched index for index with initialList.
     */
    List<Integer> initialPositionList;


    List<String> initialList;
    private Context context;
    private HotLoactionCityInter hotLoactionCityInter;
    /**
     * City lists keyed by section title. standardShow looks up the current section's list here.
     */
    private Map<String, List<LocationCity.CityBean>> map;

    public void setHistoryCities(List<QueryAllSiteListBean.DataBean.StationlistBean.DeparturesListBean> historyCities) {
        this.historyCities = historyCities;
    }

    public ChartercarLocationDepartCityAdapter(Context context, HotLoactionCityInter hotLoactionCityInter, ClickListener clickListener) {
        this.context = context;
        this.hotLoactionCityInter = hotLoactionCityInter;
        this.clickListener = clickListener;
    }

    /**
     * Only references are kept. The map argument is named departuresBeans but is stored in map,
     * and resultList goes to departuresBeans. Call this before the list is attached, because
     * getCount and the lookups read these fields directly.
     */
    public void setDatas(List<LocationCity.CityBean> resultList,
                         Map<String, List<LocationCity.CityBean>> departuresBeans, List<String> initialList, List<Integer> initialPositionList) {
        this.departuresBeans = resultList;
        this.map = departuresBeans;
        this.initialList = initialList;
        this.initialPositionList = initialPositionList;
    }

    @Override
    public int getCount() {
        // Two rows come before the cities: the location row at 0 and the hot-city row at 1.
        return departuresBeans.size() + 2;
    }

    @Override
    public Object getItem(int position) {
        return departuresBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {

        // The section this row belongs to, found by binary search over the section starts.
        int section = getSectionForPosition(position);
        ViewHolder viewHolder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.select_specialsearch_item, null);
            viewHolder = new ViewHolder();
            viewHolder.ll_title = view.findViewById(R.id.ll_title);
            viewHolder.groups_title = view.findViewById(R.id.groups_title);
            viewHolder.alpha_line = view.findViewById(R.id.alpha_line);
            viewHolder.tv_two_line = view.findViewById(R.id.tv_two_line);
            viewHolder.cityView = view.findViewById(R.id.cityView);
            viewHolder.tv_stop = view.findViewById(R.id.tv_stop);
            viewHolder.tv_stop_des = view.findViewById(R.id.tv_stop_des);
            viewHolder.recycler_site = view.findViewById(R.id.recycler_site);
            viewHolder.ll_local = view.findViewById(R.id.ll_local);
            viewHolder.txtlocation = view.findViewById(R.id.locationText);
            viewHolder.listhistory = view.findViewById(R.id.listhistory);
            viewHolder.listcurrent = view.findViewById(R.id.listcurrent);
            viewHolder.li_locationerro = view.findViewById(R.id.li_locationerro);
            viewHolder.li_notsite = view.findViewById(R.id.li_notsite);
            viewHolder.tv_clears = view.findViewById(R.id.tv_clears);
            viewHolder.locationerror_text = view.findViewById(R.id.locationerror_text);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        viewHolder.tv_stop_des.setVisibility(View.GONE);
        // Only the first row of a section shows the title bar. The other rows show the thin
        // divider instead.
        if (getPositionForSection(section) == position) {
            viewHolder.groups_title.setVisibility(View.VISIBLE);
            viewHolder.tv_two_line.setVisibility(View.GONE);
            viewHolder.ll_title.setVisibility(View.VISIBLE);
            viewHolder.alpha_line.setVisibility(View.GONE);
        } else {
            viewHolder.groups_title.setVisibility(View.GONE);
            viewHolder.tv_two_line.setVisibility(View.GONE);
            viewHolder.alpha_line.setVisibility(View.VISIBLE);
            viewHolder.ll_title.setVisibility(View.GONE);
        }
        if (StringUtils.isNotEmpty(initialList.get(section)))
            viewHolder.groups_title.setText(initialList.get(section));
        // For row 0, the location TextView is passed to the callback to fill, and a tap anywhere
        // in ll_local calls select.
        if (position == 0) {
            viewHolder.cityView.setVisibility(View.GONE);
            viewHolder.listhistory.setVisibility(View.GONE);
            viewHolder.tv_clears.setVisibility(View.GONE);
            viewHolder.recycler_site.setVisibility(View.GONE);
            viewHolder.alpha_line.setVisibility(View.GONE);
            viewHolder.tv_two_line.setVisibility(View.GONE);
            viewHolder.li_notsite.setVisibility(View.GONE);
            viewHolder.listcurrent.setVisibility(View.GONE);
            hotLoactionCityInter.locationCity(viewHolder.txtlocation);
            viewHolder.txtlocation.setVisibility(View.GONE);
            viewHolder.ll_title.setVisibility(View.VISIBLE);
            viewHolder.ll_local.setVisibility(View.VISIBLE);
            viewHolder.txtlocation.setVisibility(View.VISIBLE);
            viewHolder.ll_local.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickListener.select();
                }
            });
        } else if (position == 1) {
            //热门城市
            viewHolder.li_locationerro.setVisibility(View.GONE);
            // Row 1 hides the location and city parts and shows the title bar with the hot-city
            // grid. Every part is set explicitly because the view may come from another kind of
            // row.
            viewHolder.listhistory.setVisibility(View.GONE);
            viewHolder.recycler_site.setVisibility(View.GONE);
            viewHolder.cityView.setVisibility(View.GONE);
            viewHolder.groups_title.setVisibility(View.GONE);
            viewHolder.tv_two_line.setVisibility(View.GONE);
            viewHolder.ll_local.setVisibility(View.GONE);
            viewHolder.li_notsite.setVisibility(View.GONE);
            viewHolder.ll_title.setVisibility(View.VISIBLE);
            viewHolder.tv_clears.setVisibility(View.GONE);
            viewHolder.groups_title.setVisibility(View.VISIBLE);
            viewHolder.listcurrent.setVisibility(View.VISIBLE);
            // Filling the grid is up to HotLoactionCityInter.setHotCity; the adapter only makes
            // the grid visible.
            hotLoactionCityInter.setHotCity(viewHolder.listcurrent);
        } else {
            standardShow(position, section, viewHolder);
        }

        return view;
    }

    /**
     * 标准显示
     */
    private void standardShow(int position, int section, ViewHolder viewHolder) {
        // Resets all parts for a plain city row, since the recycled view may last have been the
        // location row or the hot-city row.
        viewHolder.tv_clears.setVisibility(View.GONE);
        viewHolder.li_notsite.setVisibility(View.GONE);
        viewHolder.li_locationerro.setVisibility(View.GONE);
        viewHolder.recycler_site.setVisibility(View.GONE);
        viewHolder.listhistory.setVisibility(View.GONE);
        viewHolder.cityView.setVisibility(View.VISIBLE);
        viewHolder.txtlocation.setVisibility(View.GONE);
        viewHolder.ll_local.setVisibility(View.GONE);
        viewHolder.listcurrent.setVisibility(View.GONE);

        // The index within the section equals the row minus the section's first row. A section
        // starting at row 5 maps row 8 to index 3 of that title's city list. The map must contain
        // every title and enough cities for each section.
        final LocationCity.CityBean stationlistBean = map.get(initialList.get(section)).get(position - getPositionForSection(section));
        viewHolder.tv_stop.setText(StringUtils.valueOrEmpty(stationlistBean.getCityname()));
        if (getPositionForSection(section) == position) {
            viewHolder.alpha_line.setVisibility(View.GONE);
        } else {
            viewHolder.alpha_line.setVisibility(View.VISIBLE);
        }

        // Captures this row's city for the tap. Rebinding a recycled view replaces the handler
        // with one for the current city.
        viewHolder.cityView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListener.selectCity(stationlistBean);
            }
        });
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    /**
     * Gives no section objects. The position and section conversion below does not depend on them.
     */
    @Override
    public Object[] getSections() {
        return new Object[0];
    }

    /**
     * 如果有分区,获得分区在listview的位置
     */
    @Override
    public int getPositionForSection(int section) {
        // Returns -1 for sections outside the table, which is how getPinnedHeaderState recognises
        // that no next section exists.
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
        // initialPositionList must be ascending for the search. A hit means the row starts a
        // section. A miss returns -(insertion point) - 1, so -index - 2 is the section just
        // before. With starts [0, 1, 2, 5], row 4 returns -4, which gives section 2.
        int index = Arrays.binarySearch(initialPositionList.toArray(), position);
        return index >= 0 ? index : -index - 2;
    }

    @Override
    public int getPinnedHeaderState(int position) {
        if (position < 0 || position >= getCount()) {
            return 0;
        }
        // State 2 marks the last row of a section that has a successor, 1 marks any other row, and
        // 0 marks rows outside the list. With starts [0, 1, 2, 5], row 4 is state 2 because 4 == 5
        // - 1, while row 3 is state 1.
        int nextSectionPosition = getPositionForSection(getSectionForPosition(position) + 1);
        if (nextSectionPosition != -1 && position == nextSectionPosition - 1) {
            return 2;
        }
        return 1;
    }

    @Override
    public void configurePinnedHeader(View header, int position, int alpha) {
        // Rows 0 and 1 get the fixed titles "定位" and "热门". From row 2 on, the section title from
        // initialList is shown.
        int section = getSectionForPosition(position);
        String title = initialList.get(section);
        if (position == 0) {
            ((TextView) header.findViewById(R.id.group_title)).setText("定位");
        } else if (position == 1) {
            ((TextView) header.findViewById(R.id.group_title)).setText("热门");
        } else {
            ((TextView) header.findViewById(R.id.group_title)).setText(title);
        }

    }

    private ClickListener clickListener;

    /**
     * selectCity gets the city bean of a tapped row, and select is called for a tap on the
     * location row.
     */
    public interface ClickListener {
        void selectCity(LocationCity.CityBean cityBean);

        void select();

    }

    class ViewHolder {
        TextView tv_stop;
        LinearLayout ll_local;
        TextView txtlocation, tv_stop_des;
        LinearLayout li_locationerro;

        LinearLayout li_notsite;
        TextView tv_clears;
        GridView listhistory;
        GridView listcurrent;
        RecyclerView recycler_site;
        TextView groups_title, locationerror_text;
        View alpha_line, tv_two_line, cityView;
        RelativeLayout ll_title;
    }
}
