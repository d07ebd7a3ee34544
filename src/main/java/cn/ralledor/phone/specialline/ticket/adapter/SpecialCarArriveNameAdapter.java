/*
 * Backs a sectioned station list shown in a PinnedHeaderListView, where rows are grouped under
 * section titles. setDatas hands in four parallel structures: the flat station list that fixes the
 * row count, a map from each section title to that section's stations, the ordered titles, and the
 * first row position of each section. getSectionForPosition and getPositionForSection convert
 * between a row and its section by searching the start positions, and getView and the
 * pinned-header methods build on them. getView shows the section title on a section's first row,
 * picks the station by its offset inside the section, and nests a RecyclerView of that station's
 * departure sites. Taps on either level go to the ClickListener given to the constructor, and
 * setDatas must run before the list asks for its count.
 */
package cn.ralledor.phone.specialline.ticket.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.app.view.headerlist.PinnedHeaderListView;
import cn.ralledor.phone.specialline.ticket.bean.LocationSiteListBean;
import cn.ralledor.phone.specialline.ticket.bean.QueryAllSiteListBean;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class SpecialCarArriveNameAdapter extends BaseAdapter implements SectionIndexer, PinnedHeaderListView.PinnedHeaderAdapter, AbsListView.OnScrollListener {

    /**
     * Only its size is read here. It fixes getCount, so it has to equal the total length of the
     * lists in map, or getView will index past the end of a section's list.
     */
    private List<QueryAllSiteListBean.DataBean.StationlistBean> departuresBeans;
    /**
     * Maps a section title to that section's stations in row order; getView looks rows up here by
     * title and by offset within the section.
     */
    private Map<String, List<QueryAllSiteListBean.DataBean.StationlistBean>> map;
    /**
     * Section titles indexed by section number, matching initialPositionList entry for entry.
     */
    List<String> initialList;
    /**
     * First row of each section, in ascending order; getSectionForPosition binary-searches it, so
     * an unsorted list gives wrong sections.
     */
    List<Integer> initialPositionList;
    private Context context;
    private List<LocationSiteListBean.DataBean> locationSiteList;
    private boolean locationState = false;

    private ClickListener clickListener;


    public SpecialCarArriveNameAdapter(Context context, ClickListener clickListener) {
        this.context = context;
        this.clickListener = clickListener;
    }

    /**
     * Rows 0 and 1 get fixed header labels, current city and search history, instead of the title
     * of the section they fall in; every other row shows its section title. The section is looked
     * up before the branch, so every row needs a valid section.
     */
    @Override
    public void configurePinnedHeader(View header, int position, int alpha) {
        //设置那个位置的title
        int sectionPosition = getSectionForPosition(position);
        //根据索引得到title分组名字
        String title = (String) getSections()[sectionPosition];
        //前两个位置使用固定标题
        if (0 == position){
            ((TextView) header.findViewById(R.id.tv_citys)).setText("当前城市");
        }else if (1 == position){
            ((TextView) header.findViewById(R.id.tv_citys)).setText("搜索历史");
        }else{
            ((TextView) header.findViewById(R.id.tv_citys)).setText(title);
        }

    }


    @Override
    public int getCount() {
        return departuresBeans.size();
    }


    /**
     * Returns 0 outside the row range, 2 when the row is the last one before the next section
     * starts, and 1 otherwise. With section starts [0, 3, 7], row 6 is in section 1, the next
     * section starts at 7, and 6 == 7 - 1 gives 2; row 4 gives 1. In the last section the
     * next-section lookup returns -1, so its rows give 1.
     */
    @Override
    public int getPinnedHeaderState(int position) {

        if (position < 0 || position >= getCount()) {
            return 0;
        }
        int nextSectionPosition = getPositionForSection(getSectionForPosition(position) + 1);
        if (nextSectionPosition != -1
                && position == nextSectionPosition - 1) {
            return 2;
        }
        return 1;
    }

    @Override
    public int getPositionForSection(int section) {

        // -1 marks a section past the end, which is how getPinnedHeaderState recognises the last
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
        // On a miss, binarySearch returns -(insertionPoint) - 1, so -index - 2 is insertionPoint -
        // 1: the section whose start comes before the row. With starts [0, 3, 7] and row 5, the
        // insertion point is 2, the search returns -3, and the result is section 1; row 3 is an
        // exact hit at index 1.
        int index = Arrays.binarySearch(initialPositionList.toArray(),position);
        return index>=0?index:-index-2;
    }

    @Override
    public Object[] getSections() {
        // Returns an empty array until setDatas has supplied titles.
        return initialList == null ? new Object[0] : initialList.toArray();
    }


    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        final int section = getSectionForPosition(position);
        // Child views are looked up once per inflated row and cached in the tag, so recycled rows
        // skip findViewById.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_special_search_arives, null);
            viewHolder = new ViewHolder();
            viewHolder.ll_title = convertView.findViewById(R.id.special_ll_title);
            viewHolder.groups_title = (TextView) convertView.findViewById(R.id.tv_citys_title);
            viewHolder.alpha_line = convertView.findViewById(R.id.alpha_line);
            viewHolder.tv_two_line = convertView.findViewById(R.id.tv_two_line);
            viewHolder.cityView = convertView.findViewById(R.id.ll_cityViews);
            viewHolder.tv_stop = (TextView) convertView.findViewById(R.id.tv_stop);
            viewHolder.tv_stop_des = (TextView) convertView.findViewById(R.id.tv_stop_des);
            viewHolder.recycler_site = convertView.findViewById(R.id.recycler_site);
            viewHolder.ll_local = convertView.findViewById(R.id.ll_local);
            viewHolder.txtlocation = convertView.findViewById(R.id.txtlocation);
            viewHolder.recycler_history = convertView.findViewById(R.id.recycler_search_arives);

            viewHolder.li_locationerro = convertView.findViewById(R.id.li_locationerro);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }


        // Only a section's first row shows the title bar; the rest show the divider line instead.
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


        // An empty title leaves the title text unchanged.
        if (StringUtils.isNotEmpty(initialList.get(section))) {
            viewHolder.groups_title.setText(initialList.get(section));
        }
        // These are reset on every bind because a recycled row may still carry the visibility of
        // the station it showed before.
        viewHolder.recycler_site.setVisibility(View.GONE);
        viewHolder.recycler_history.setVisibility(View.GONE);
        viewHolder.cityView.setVisibility(View.VISIBLE);
        viewHolder.txtlocation.setVisibility(View.GONE);
        viewHolder.ll_local.setVisibility(View.GONE);
        // The station is found by title and by the row's offset from the section start: with
        // section 1 starting at row 3, row 5 reads index 2 of that section's list.
        final QueryAllSiteListBean.DataBean.StationlistBean stationlistBean = map.get(initialList.get(section)).get(position - getPositionForSection(section));
        viewHolder.tv_stop.setText(StringUtils.nullToEmpty(stationlistBean.getShowname()));
        viewHolder.tv_stop_des.setText(StringUtils.nullToEmpty(stationlistBean.getFathername()));
        int scetionPosition = getPositionForSection(section);
        if (scetionPosition == position) {
            viewHolder.alpha_line.setVisibility(View.GONE);
        } else {
            viewHolder.alpha_line.setVisibility(View.VISIBLE);
        }


        // Station taps copy four fields into a new DeparturesListBean, turning nulls into empty
        // strings, so select receives the same type as selectSite.
        viewHolder.cityView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                QueryAllSiteListBean.DataBean.StationlistBean.DeparturesListBean stationlistBeans =
                        new QueryAllSiteListBean.DataBean.StationlistBean.DeparturesListBean();
                stationlistBeans.setShowname(StringUtils.nullToEmpty(stationlistBean.getShowname()));
                stationlistBeans.setCityname(StringUtils.nullToEmpty(stationlistBean.getCityname()));
                stationlistBeans.setStationname(StringUtils.nullToEmpty(stationlistBean.getStationname()));
                stationlistBeans.setCitycode(StringUtils.nullToEmpty(stationlistBean.getCitycode()));
                clickListener.select(stationlistBeans);
            }
        });
        // A fresh nested adapter is built on each bind, and this check sets the divider's final
        // visibility: it is shown only when the station has departure sites.
        final List<QueryAllSiteListBean.DataBean.StationlistBean.DeparturesListBean> departuresList = stationlistBean.getDeparturesList();
        if (departuresList != null && departuresList.size() > 0) {
            viewHolder.recycler_site.setVisibility(View.VISIBLE);
            viewHolder.alpha_line.setVisibility(View.VISIBLE);
            final SpecialSearchSiteAdapter mAdapter = new SpecialSearchSiteAdapter(context, departuresList);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
            viewHolder.recycler_site.setLayoutManager(linearLayoutManager);
            viewHolder.recycler_site.setAdapter(mAdapter);
            mAdapter.setItemClick(new SpecialSearchSiteAdapter.ItemClick() {
                @Override
                public void itemClickListener(int position) {
                    // Here position is the index inside departuresList, not the outer row.
                    QueryAllSiteListBean.DataBean.StationlistBean.DeparturesListBean bean = departuresList.get(position);
                    clickListener.selectSite(bean);
                }
            });
        } else {
            viewHolder.alpha_line.setVisibility(View.GONE);
            viewHolder.recycler_site.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Holds one row's child views; it is created once per inflated row and kept as the view's tag.
     */
    class ViewHolder {
        RelativeLayout ll_title;
        TextView groups_title;
        View tv_two_line;
        View alpha_line, cityView;
        RecyclerView recycler_site;
        TextView tv_stop, tv_stop_des, txtlocation;
        LinearLayout ll_local;
        RecyclerView recycler_history;
        LinearLayout li_locationerro;
    }

    /**
     * Stores the four structures by reference and does not call notifyDataSetChanged, so the
     * caller must refresh the list afterwards. The four must stay consistent with each other, as
     * described on the fields.
     */
    public void setDatas(List<QueryAllSiteListBean.DataBean.StationlistBean> dataList, Map<String, List<QueryAllSiteListBean.DataBean.StationlistBean>> map,
                         List<String> sortList, List<Integer> listPositionList) {
        this.departuresBeans = dataList;
        this.map = map;
        this.initialList = sortList;
        this.initialPositionList = listPositionList;

    }

    public void setLocationSiteList(List<LocationSiteListBean.DataBean> locationSiteList) {
        this.locationSiteList = locationSiteList;
    }

    public void setLocationState(boolean locationState) {
        this.locationState = locationState;
    }


    /**
     * select is called for a tap on a station row, selectSite for a tap on one of its nested
     * departure sites.
     */
    public interface ClickListener {
        void select(QueryAllSiteListBean.DataBean.StationlistBean.DeparturesListBean stationlistBeans);

        void selectSite(QueryAllSiteListBean.DataBean.StationlistBean.DeparturesListBean stationlistBeans);
    }


}
