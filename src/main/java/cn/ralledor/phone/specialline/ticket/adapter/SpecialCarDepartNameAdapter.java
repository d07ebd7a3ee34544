/*
 * Backs a sectioned, pinned-header list for picking a departure city or station, with three kinds
 * of rows. Row 0 shows the location state, row 1 can be a history row, and every later row is one
 * station drawn from the alphabetical sections. The caller first supplies data through setDatas,
 * setHistoryCities and setLocationSiteList, then sets the location state; getView reads the
 * section fields to place each row. Row 0 can also nest a list of nearby sites, a history row
 * nests a flex-wrapped list of past picks, and station rows nest their departure sites. Every tap
 * is turned into a DeparturesListBean and passed to the host's ClickListener.
 */
package cn.ralledor.phone.specialline.ticket.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.app.util.CommonUtils;
import cn.ralledor.phone.app.view.headerlist.PinnedHeaderListView;
import cn.ralledor.phone.common.view.nestedrecycle.BaseChildAdapter;
import cn.ralledor.phone.specialline.ticket.bean.LocationSiteListBean;
import cn.ralledor.phone.specialline.ticket.bean.QueryAllSiteListBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.jdpaysdk.author.R;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * A ListView adapter that is also the section indexer and the pinned-header source, so header text
 * and index positions come from the same two parallel lists.
 */
public class SpecialCarDepartNameAdapter extends BaseAdapter implements SectionIndexer, PinnedHeaderListView.PinnedHeaderAdapter, AbsListView.OnScrollListener {

    /**
     * Flat list of station rows; it is used only for its size, which getCount adds to the one or
     * two fixed rows at the top.
     */
    private List<QueryAllSiteListBean.DataBean.StationlistBean> departuresBeans;
    /**
     * Station rows grouped by section title; standardShow looks up a row's bean by its section key
     * and its offset inside that section.
     */
    private Map<String, List<QueryAllSiteListBean.DataBean.StationlistBean>> map;
    /**
     * Section titles, aligned by index with initialPositionList and used as keys into map; index 0
     * is the location section, and index 1 is history when its title contains "历史".
     */
    List<String> initialList; //首字母list
    /**
     * Start row of each section, ascending, parallel to initialList; getSectionForPosition
     * binary-searches it, so it must stay sorted.
     */
    List<Integer> initialPositionList; //首字母positionList
    /**
     * Past picks shown in the history row; a null or empty list hides that row's content.
     */
    private List<QueryAllSiteListBean.DataBean.StationlistBean.DeparturesListBean> historyCities;
    /**
     * Nearby-site data for the location row: its city data drives the header text and isOpen
     * branch, and its data list fills the nested site list.
     */
    private LocationSiteListBean locationData;
    private ClickListener clickListener;
    public static final int LOCATION_DURING = 0;
    public static final int LOCATION_FAIL = -1;
    public static final int LOCATION_SUCCESS = 1;
    /**
     * Starts in LOCATION_DURING, so row 0 shows the locating text until setLocationState is
     * called.
     */
    private int locationState = LOCATION_DURING;

    private Context context;

    public SpecialCarDepartNameAdapter(Context context, ClickListener clickListener) {
        this.context = context;
        this.clickListener = clickListener;
    }

    /**
     * Callbacks to the host: city rows, the location city and history picks use selectCity; nearby
     * sites and nested departure sites use selectSite.
     */
    public interface ClickListener {
        void selectCity(QueryAllSiteListBean.DataBean.StationlistBean.DeparturesListBean dataBean);

        void selectSite(QueryAllSiteListBean.DataBean.StationlistBean.DeparturesListBean departure);

        void clearHistory();

        void refreshLocation();
    }

    /**
     * A new manager on each call, because one RecyclerView LayoutManager cannot be attached to two
     * RecyclerViews; items flow left to right and wrap onto new lines, packed at the start.
     */
    private FlexboxLayoutManager getFlexBoxManager() {
        FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(context);
        flexboxLayoutManager.setFlexDirection(FlexDirection.ROW);
        flexboxLayoutManager.setJustifyContent(JustifyContent.FLEX_START);
        return flexboxLayoutManager;
    }

    /**
     * Rebuilds the history grid on every bind of the history row, attaching a new HistoryAdapter
     * to whatever RecyclerView the recycled row carries.
     */
    private void setHistoryCityData(RecyclerView recyclerView_history) {
        if (recyclerView_history == null) return;
        // With no history there is nothing to lay out, and getView has already hidden the
        // RecyclerView.
        if (historyCities == null || historyCities.size() < 1) return;
        recyclerView_history.setLayoutManager(getFlexBoxManager());
        recyclerView_history.setNestedScrollingEnabled(false);
        HistoryAdapter historyAdapter = new HistoryAdapter(historyCities);
        recyclerView_history.setAdapter(historyAdapter);
    }

    /**
     * Binds each past pick as a chip in the flex-wrapped history grid; a tap on the chip text
     * reports that entry through selectCity.
     */
    class HistoryAdapter extends BaseQuickAdapter<QueryAllSiteListBean.DataBean.StationlistBean.DeparturesListBean, BaseViewHolder> {

        public HistoryAdapter(List<QueryAllSiteListBean.DataBean.StationlistBean.DeparturesListBean> data) {
            super(R.layout.item_historycities, data);
            // The listener reads getData() at the tapped index, so it always reports the entry
            // currently bound at that index.
            setOnItemChildClickListener(new OnItemChildClickListener() {
                @Override
                public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                    if (clickListener != null)
                        clickListener.selectCity(getData().get(position));
                }
            });
            // Child clicks fire only for views registered here; without this id, taps on the chip
            // text would not reach the listener above.
            addChildClickViewIds(R.id.txt_city);
        }

        @Override
        protected void convert(BaseViewHolder holder, QueryAllSiteListBean.DataBean.StationlistBean.DeparturesListBean item) {
            // The display name goes through StringUtils.ellipsize with a limit of 15 before it is
            // bound.
            String showname = StringUtils.ellipsize(item.getShowname(), 15);
            holder.setText(R.id.txt_city, showname);
            // Right and bottom padding of 7dp and 10dp gives the gaps between chips as the flexbox
            // wraps them.
            holder.itemView.setPadding(
                    CommonUtils.dpToPxInt(context, 0), CommonUtils.dpToPxInt(context, 0),
                    CommonUtils.dpToPxInt(context, 7), CommonUtils.dpToPxInt(context, 10));
        }
    }

    /**
     * Scroll callbacks needed by AbsListView.OnScrollListener; both are empty.
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    @Override
    public int getPinnedHeaderState(int position) {
        // Rows outside 0..getCount()-1 get state 0.
        if (position < 0 || position >= getCount()) {
            return 0;
        }
        // The row right before the next section's start gets state 2. A -1 from the lookup means
        // there is no next section, and the row then gets state 1.
        int nextSectionPosition = getPositionForSection(getSectionForPosition(position) + 1);
        if (nextSectionPosition != -1 && position == nextSectionPosition - 1) {
            return 2;
        }
        return 1;
    }

    public void setLocationState(int state) {
        locationState = state;
        notifyDataSetChanged();
    }

    public int getLocationState() {
        return locationState;
    }

    @Override
    public Object[] getSections() {
        // An empty array before setDatas keeps section lookups from failing.
        return initialList == null ? new Object[0] : initialList.toArray();
    }

    @Override
    public int getPositionForSection(int i) {
        // Out-of-range sections give -1, which getPinnedHeaderState uses to detect the last
        // section.
        if (i < 0 || i >= initialPositionList.size()) {
            return -1;
        }

        return initialPositionList.get(i);
    }

    @Override
    public int getSectionForPosition(int i) {
        if (i < 0 || i >= getCount()) {
            return -1;
        }
        // Arrays.binarySearch on the boxed starts gives the index on an exact hit; on a miss it
        // gives -(insertion point)-1, so -index-2 is the section whose start is the largest one
        // below i. For example, with starts [0,1,2,5] and i=3 the search returns -4, and -(-4)-2 =
        // 2.
        int index = Arrays.binarySearch(initialPositionList.toArray(), i);
        return index >= 0 ? index : -index - 2;
    }

    @Override
    public void configurePinnedHeader(View header, int position, int alpha) {
        // The section is computed before the position check, so getSections must already cover
        // that section even for rows 0 and 1.
        int section = getSectionForPosition(position);
        String title = (String) getSections()[section];
        // Rows 0 and 1 get fixed header text, locating and history; from row 2 on the header shows
        // the section title.
        if (position == 0) {
            ((TextView) header.findViewById(R.id.group_title)).setText("定位");
        } else if (position == 1) {
            ((TextView) header.findViewById(R.id.group_title)).setText("历史");
        } else {
            ((TextView) header.findViewById(R.id.group_title)).setText(title);
        }

    }

    @Override
    public int getCount() {
        // One fixed row for the location. A second fixed row is added only when the title at index
        // 1 contains "历史", so history is counted only when it sits in the second section.
        int initalSize = 1;
        if (initialList != null && initialList.size() > 0 && initialList.get(1).contains("历史")) {
            initalSize = 2;
        }

        // Station rows are added after the fixed rows, so with 30 stations and a history section
        // getCount returns 32.
        if (departuresBeans != null && departuresBeans.size() > 0) {
            return departuresBeans.size() + initalSize;
        }
        return initalSize;
    }

    private void showLocationList(RecyclerView listcurrent) {
        if (listcurrent == null) return;
        // Without location data the nested list is hidden rather than left showing an earlier
        // row's adapter.
        if (locationData == null) {
            listcurrent.setVisibility(View.GONE);
            return;
        }
        // A new layout manager and adapter on each bind, since the RecyclerView may come from a
        // recycled row.
        listcurrent.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        ChildLocAdapter childrenAdapter = new ChildLocAdapter();
        if (locationData != null) {
            // The site list is passed as a raw List to match the base adapter's data type, and the
            // bean's limit goes to setShowCount.
            childrenAdapter.setData((List) locationData.getData());
            childrenAdapter.setShowCount(locationData.getLimit());
        }
        listcurrent.setAdapter(childrenAdapter);
    }

    /**
     * Nested list of nearby sites under the location row; the body and footer holders come from
     * the two factory methods below.
     */
    class ChildLocAdapter extends BaseChildAdapter {

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int i) {
            // The base class binds first; after that only body rows get the site fields, so the
            // footer keeps what its constructor set.
            super.onBindViewHolder(holder, i);
            if (holder instanceof LcoViewHolder) {
                LcoViewHolder childrenViewHolder = (LcoViewHolder) holder;
                LocationSiteListBean.DataBean item = (LocationSiteListBean.DataBean) getData().get(i);
                if (item == null) return;
                // The bean is stored as the view tag so that the one shared click listener can
                // recover which site was tapped.
                childrenViewHolder.itemView.setTag(item);
                childrenViewHolder.itemView.setOnClickListener(mLocItemClickListener);
                childrenViewHolder.tv_child_name.setText(item.getShowname());
                // The distance subtitle is shown only when it has text, and is hidden otherwise so
                // a recycled row does not keep an old value.
                if (StringUtils.isNotEmpty(item.getDistanceval())) {
                    childrenViewHolder.tv_child_sub.setVisibility(View.VISIBLE);
                    childrenViewHolder.tv_child_sub.setText(item.getDistanceval());
                } else {
                    childrenViewHolder.tv_child_sub.setVisibility(View.GONE);
                }
                childrenViewHolder.tv_child_sub.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                // The last site hides its bottom divider and the lower part of the left connector
                // line, which ends the connector at the final row.
                if (i == getData().size() - 1) {
                    childrenViewHolder.v_bottom_line.setVisibility(View.INVISIBLE);
                    childrenViewHolder.v_child_left_line_bottom.setVisibility(View.INVISIBLE);
                } else {
                    childrenViewHolder.v_bottom_line.setVisibility(View.VISIBLE);
                    childrenViewHolder.v_child_left_line_bottom.setVisibility(View.VISIBLE);
                }

                // The second distance label follows the same rule: it is visible only with text.
                if (StringUtils.isNotEmpty(item.getMinimumdistance())) {
                    childrenViewHolder.tv_child_sub_distance.setText(item.getMinimumdistance());
                    childrenViewHolder.tv_child_sub_distance.setVisibility(View.VISIBLE);
                } else {
                    childrenViewHolder.tv_child_sub_distance.setVisibility(View.GONE);
                }

            }
        }

        @Override
        protected LcoViewHolder getChildBody(@NonNull ViewGroup parent) {
            return new LcoViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_child, parent, false));
        }

        /**
         * Footer row for the nested site list, inflated from item_child_foot.
         */
        @Override
        protected LcoShowMoreViewHolder getChildFoot(@NonNull ViewGroup parent) {
            return new LcoShowMoreViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_child_foot, parent, false));
        }

        /**
         * Holds the site row views; the upper left connector line is made visible once at creation
         * and never changed again.
         */
        class LcoViewHolder extends RecyclerView.ViewHolder {
            TextView tv_child_name;
            TextView tv_child_sub;
            TextView tv_child_sub_distance;
            View v_selected;
            View v_bottom_line;
            View v_child_left_line;
            View v_child_left_line_bottom;

            public LcoViewHolder(@NonNull View itemView) {
                super(itemView);
                tv_child_name = itemView.findViewById(R.id.tv_child_name);
                tv_child_sub = itemView.findViewById(R.id.tv_child_sub);
                tv_child_sub_distance = itemView.findViewById(R.id.tv_child_sub_distance);
                v_selected = itemView.findViewById(R.id.v_selected);
                v_bottom_line = itemView.findViewById(R.id.v_bottom_line);
                v_child_left_line = itemView.findViewById(R.id.v_child_left_line);
                v_child_left_line.setVisibility(View.VISIBLE);
                v_child_left_line_bottom = itemView.findViewById(R.id.v_child_left_line_bottom);
            }
        }

        /**
         * The footer shows only a down arrow: its text is cleared and the drawable sits at the
         * start.
         */
        class LcoShowMoreViewHolder extends RecyclerView.ViewHolder {
            TextView tv_child_show_more;

            public LcoShowMoreViewHolder(@NonNull View itemView) {
                super(itemView);
                tv_child_show_more = itemView.findViewById(R.id.tv_child_show_more);
                tv_child_show_more.setText(null);
                tv_child_show_more.setCompoundDrawablesWithIntrinsicBounds(R.drawable.arrow_down_grey, 0, 0, 0);
            }
        }

        /**
         * One listener shared by every site row; it reads the tapped bean from the view tag rather
         * than from a bound position.
         */
        private View.OnClickListener mLocItemClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Object obj = v.getTag();
                if (obj == null) return;
                LocationSiteListBean.DataBean childrenListBean = null;
                if (obj instanceof LocationSiteListBean.DataBean) {
                    childrenListBean = (LocationSiteListBean.DataBean) obj;
                }
                if (childrenListBean == null)
                    return;

                if (clickListener == null)
                    return;

                // The location bean is copied into the DeparturesListBean type the callback
                // expects, with null fields turned into empty strings.
                QueryAllSiteListBean.DataBean.StationlistBean.DeparturesListBean departuresListBean = new QueryAllSiteListBean.DataBean.StationlistBean.DeparturesListBean();
                departuresListBean.setCityname(StringUtils.nullToEmpty(childrenListBean.getCityname()));
                departuresListBean.setShowname(StringUtils.nullToEmpty(childrenListBean.getShowname()));
                departuresListBean.setStationname(StringUtils.nullToEmpty(childrenListBean.getStationname()));
                departuresListBean.setCitycode(StringUtils.nullToEmpty(childrenListBean.getCitycode()));
                clickListener.selectSite(departuresListBean);
            }
        };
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
        // Every branch below sets the visibility of each view it uses, because convertView may be
        // a recycled row left in any earlier state.
        int section = getSectionForPosition(position);
        final ViewHolder holder;
        // Standard holder pattern: views are looked up once at inflation and kept in the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.fragment_area_alpha, null);
            holder = new ViewHolder();
            holder.ll_title = convertView.findViewById(R.id.ll_title);
            holder.groups_title = convertView
                    .findViewById(R.id.groups_title);
            holder.alpha_line = convertView.findViewById(R.id.alpha_line);
            holder.tv_two_line = convertView.findViewById(R.id.tv_two_line);
            holder.cityView = convertView.findViewById(R.id.cityView);
            holder.tv_stop = convertView.findViewById(R.id.tv_stop);
            holder.tv_stop_des = convertView.findViewById(R.id.tv_stop_des);
            holder.recycler_site = convertView.findViewById(R.id.recycler_site);
            holder.ll_local = convertView.findViewById(R.id.ll_local);
            holder.txtlocation = convertView.findViewById(R.id.txtlocation);
            holder.recycler_history = convertView.findViewById(R.id.recycler_history);
            holder.listcurrent = convertView.findViewById(R.id.listcurrent);
            holder.li_locationerro = convertView.findViewById(R.id.li_locationerro);
            holder.tv_notsite = convertView.findViewById(R.id.tv_notsite);
            holder.tv_clears = convertView.findViewById(R.id.tv_clears);
            holder.locationerror_text = convertView.findViewById(R.id.locationerror_text);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The group title bar shows only on the first row of a section; the other rows show the
        // divider line instead.
        int section1 = getPositionForSection(section);
        if (section1 == position) {
            holder.groups_title.setVisibility(View.VISIBLE);
            holder.tv_two_line.setVisibility(View.GONE);
            holder.ll_title.setVisibility(View.VISIBLE);
            holder.alpha_line.setVisibility(View.GONE);
        } else {
            holder.groups_title.setVisibility(View.GONE);
            holder.tv_two_line.setVisibility(View.GONE);
            holder.alpha_line.setVisibility(View.VISIBLE);
            holder.ll_title.setVisibility(View.GONE);
        }

        // Sets the title text from the section key, skipping empty titles.
        if (StringUtils.isNotEmpty(initialList.get(section))) {
            holder.groups_title.setText((CharSequence) initialList.get(section));
        }

        // Row 0 is the location row, and its content depends on locationState.
        if (position == 0) {
            holder.cityView.setVisibility(View.GONE);
            holder.recycler_history.setVisibility(View.GONE);
            holder.tv_clears.setVisibility(View.GONE);
            holder.recycler_site.setVisibility(View.GONE);
            holder.alpha_line.setVisibility(View.GONE);
            holder.tv_two_line.setVisibility(View.GONE);
            holder.ll_title.setVisibility(View.VISIBLE);
            holder.tv_notsite.setVisibility(View.GONE);
            // Success needs both the state and city data; otherwise the flow falls to the locating
            // or failure branches.
            if (locationState == LOCATION_SUCCESS && locationData != null && locationData.getCitydata() != null) {
                holder.ll_local.setBackgroundResource(R.color.white);
                holder.ll_local.setOnClickListener(null);
                holder.ll_local.setGravity(Gravity.CENTER);
                holder.li_locationerro.setVisibility(View.GONE);
                holder.listcurrent.setVisibility(View.GONE);
                if (locationData.getCitydata() != null) {
                    holder.txtlocation.setText(StringUtils.nullToEmpty(locationData.getCitydata().showname));
                }
                holder.groups_title.setVisibility(View.VISIBLE);
                holder.ll_local.setVisibility(View.VISIBLE);
                holder.txtlocation.setVisibility(View.VISIBLE);
                // An open city gets a left-aligned section background, the nested nearby-site
                // list, and a tap that picks the whole located city.
                if (locationData.getCitydata().isOpen()) {
                    holder.ll_local.setBackgroundResource(R.drawable.letter_section_bg);
                    holder.ll_local.setGravity(Gravity.LEFT | Gravity.CENTER);
                    holder.listcurrent.setVisibility(View.VISIBLE);
                    showLocationList(holder.listcurrent);
                    holder.recycler_history.setVisibility(View.GONE);
                    holder.tv_notsite.setVisibility(View.GONE);
                    // The handler checks locationData again at tap time, because
                    // setLocationSiteList may have replaced it since the bind.
                    holder.ll_local.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (locationData != null && locationData.getCitydata() != null) {
                                QueryAllSiteListBean.DataBean.StationlistBean.DeparturesListBean departuresListBean = new QueryAllSiteListBean.DataBean.StationlistBean.DeparturesListBean();
                                departuresListBean.setShowname(StringUtils.nullToEmpty(locationData.getCitydata().showname));
                                departuresListBean.setCityname(StringUtils.nullToEmpty(locationData.getCitydata().cityname));
                                departuresListBean.setCitycode(StringUtils.nullToEmpty(locationData.getCitydata().citycode));
                                clickListener.selectCity(departuresListBean);
                            }
                        }
                    });
                } else {
                    // A city that is not open shows the not-served message; the reason text is set
                    // only when it is non-empty, otherwise the label keeps its earlier text.
                    holder.ll_local.setBackgroundResource(R.color.white);
                    holder.listcurrent.setVisibility(View.GONE);
                    holder.recycler_history.setVisibility(View.GONE);
                    holder.tv_notsite.setVisibility(View.VISIBLE);
                    if (locationData.getCitydata() != null && StringUtils.isNotEmpty(locationData.getCitydata().reason)) {
                        holder.tv_notsite.setText(locationData.getCitydata().reason);
                    }
                }
            } else if (locationState == LOCATION_DURING) {
                // While locating, only the header with placeholder text is shown.
                holder.txtlocation.setText("定位中");
                holder.li_locationerro.setVisibility(View.GONE);
                holder.ll_local.setVisibility(View.VISIBLE);
                holder.tv_notsite.setVisibility(View.GONE);
                holder.txtlocation.setVisibility(View.VISIBLE);
            } else {
                // On failure, row 0 shows the history list when the first section is history;
                // otherwise the whole location area is hidden.
                if (initialList.get(0).contains("历史")) {
                    holder.li_locationerro.setVisibility(View.GONE);
                    holder.recycler_site.setVisibility(View.GONE);
                    holder.cityView.setVisibility(View.GONE);
                    holder.groups_title.setVisibility(View.GONE);
                    holder.tv_two_line.setVisibility(View.GONE);
                    holder.listcurrent.setVisibility(View.GONE);
                    if (historyCities != null && historyCities.size() > 0) {
                        holder.ll_title.setVisibility(View.VISIBLE);
                        holder.tv_clears.setVisibility(View.GONE);
                        holder.groups_title.setVisibility(View.VISIBLE);
                        holder.recycler_history.setVisibility(View.VISIBLE);
                    } else {
                        holder.recycler_history.setVisibility(View.GONE);
                        holder.ll_title.setVisibility(View.GONE);
                    }
                    holder.tv_clears.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            clickListener.clearHistory();
                        }
                    });
                    holder.txtlocation.setVisibility(View.GONE);
                    holder.ll_local.setVisibility(View.GONE);
                    holder.alpha_line.setVisibility(View.GONE);
                    setHistoryCityData(holder.recycler_history);
                    holder.li_locationerro.setVisibility(View.GONE);
                    holder.ll_local.setVisibility(View.GONE);
                } else {
                    holder.ll_title.setVisibility(View.GONE);
                    holder.li_locationerro.setVisibility(View.GONE);
                    holder.ll_local.setVisibility(View.GONE);
                    holder.tv_notsite.setVisibility(View.GONE);
                    holder.txtlocation.setVisibility(View.GONE);
                }
            }
            // The retry handler is attached on every bind of row 0, whichever state branch ran.
            holder.li_locationerro.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickListener.refreshLocation();
                }
            });
        } else if (position == 1) {
            // Row 1 is a history row only when the section title at index 1 contains "历史", which
            // matches the count logic in getCount; otherwise it is a normal station row.
            if (initialList.get(1).contains("历史")) {
                holder.li_locationerro.setVisibility(View.GONE);
                holder.recycler_site.setVisibility(View.GONE);
                holder.cityView.setVisibility(View.GONE);
                holder.groups_title.setVisibility(View.GONE);
                holder.tv_two_line.setVisibility(View.GONE);
                holder.listcurrent.setVisibility(View.GONE);
                if (historyCities != null && historyCities.size() > 0) {
                    holder.ll_title.setVisibility(View.VISIBLE);
                    holder.tv_clears.setVisibility(View.GONE);
                    holder.groups_title.setVisibility(View.VISIBLE);
                    holder.recycler_history.setVisibility(View.VISIBLE);
                } else {
                    holder.recycler_history.setVisibility(View.GONE);
                    holder.ll_title.setVisibility(View.GONE);
                }
                // Clearing history goes back to the host; the adapter does not change
                // historyCities itself.
                holder.tv_clears.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        clickListener.clearHistory();
                    }
                });
                holder.txtlocation.setVisibility(View.GONE);
                holder.ll_local.setVisibility(View.GONE);
                holder.alpha_line.setVisibility(View.GONE);
                setHistoryCityData(holder.recycler_history);
            } else {
                standardShow(position, section, holder);
            }
        } else {
            // Rows from 2 on are always station rows.
            standardShow(position, section, holder);
        }

        return convertView;
    }

    /**
     * Binds a station row: it hides the special-row views, fills the name and parent name, and
     * nests the station's departure sites when there are any.
     */
    private void standardShow(int position, int section, ViewHolder holder) {
        holder.tv_clears.setVisibility(View.GONE);
        holder.tv_notsite.setVisibility(View.GONE);
        holder.li_locationerro.setVisibility(View.GONE);
        holder.recycler_site.setVisibility(View.GONE);
        holder.recycler_history.setVisibility(View.GONE);
        holder.cityView.setVisibility(View.VISIBLE);
        holder.txtlocation.setVisibility(View.GONE);
        holder.ll_local.setVisibility(View.GONE);
        holder.listcurrent.setVisibility(View.GONE);
        // The row's offset within its section indexes that section's list in map; for example, if
        // section "B" starts at row 5, row 7 reads index 2 of map.get("B").
        final QueryAllSiteListBean.DataBean.StationlistBean departure = map.get(initialList.get(section)).get(position - getPositionForSection(section));
        holder.tv_stop.setText(StringUtils.nullToEmpty(departure.getShowname()));
        holder.tv_stop_des.setText(StringUtils.nullToEmpty(departure.getFathername()));
        // A tap on the station row reports it as a city pick, copying four fields with nulls
        // turned into empty strings.
        holder.cityView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                QueryAllSiteListBean.DataBean.StationlistBean.DeparturesListBean departuresListBean = new QueryAllSiteListBean.DataBean.StationlistBean.DeparturesListBean();
                departuresListBean.setShowname(StringUtils.nullToEmpty(departure.getShowname()));
                departuresListBean.setCityname(StringUtils.nullToEmpty(departure.getCityname()));
                departuresListBean.setStationname(StringUtils.nullToEmpty(departure.getStationname()));
                departuresListBean.setCitycode(StringUtils.nullToEmpty(departure.getCitycode()));
                clickListener.selectCity(departuresListBean);
            }
        });

        // The divider is hidden on a section's first row, where the title bar already separates
        // it.
        int section1 = getPositionForSection(section);
        if (section1 == position) {
            holder.alpha_line.setVisibility(View.GONE);
        } else {
            holder.alpha_line.setVisibility(View.VISIBLE);
        }
        // With sites present, the divider is shown even on a section's first row, overriding the
        // choice above.
        List<QueryAllSiteListBean.DataBean.StationlistBean.DeparturesListBean> departuresList = departure.getDeparturesList();
        if (departuresList != null && departuresList.size() > 0) {
            holder.recycler_site.setVisibility(View.VISIBLE);
            holder.alpha_line.setVisibility(View.VISIBLE);
            SpecialSearchSiteAdapter zhuanCheAdapter = new SpecialSearchSiteAdapter(context, departuresList);
            holder.recycler_site.setLayoutManager(new LinearLayoutManager(context));
            holder.recycler_site.setAdapter(zhuanCheAdapter);
            if (departuresList.size() > 1) {
                holder.alpha_line.setVisibility(View.VISIBLE);
            }

            zhuanCheAdapter.setItemClick(new SpecialSearchSiteAdapter.ItemClick() {
                @Override
                public void itemClickListener(int position) {
                    clickListener.selectSite(departuresList.get(position));
                }
            });

        } else {
            holder.recycler_site.setVisibility(View.GONE);
        }
    }


    /**
     * 设置列表
     */
    public void setDatas(List<QueryAllSiteListBean.DataBean.StationlistBean> departuresBeans, Map<String, List<QueryAllSiteListBean.DataBean.StationlistBean>> map, List<String> initialList, List<Integer> initialPositionList) {
        // References are stored as given, and initialPositionList must be non-null before any row
        // is bound. Nothing is refreshed here; the list updates on the next notifyDataSetChanged,
        // for example through setLocationState.
        this.departuresBeans = departuresBeans;
        this.map = map;
        this.initialList = initialList;
        this.initialPositionList = initialPositionList;
    }

    /**
     * Stored without a refresh; the next bind of the history row rebuilds its grid from this list.
     */
    public void setHistoryCities(List<QueryAllSiteListBean.DataBean.StationlistBean.DeparturesListBean> historyCities) {
        this.historyCities = historyCities;
    }

    /**
     * Stored without a refresh; row 0 reads it on its next bind.
     */
    public void setLocationSiteList(LocationSiteListBean locationData) {
        this.locationData = locationData;
    }

    /**
     * Cached views of one fragment_area_alpha row, which holds every variant: the location block,
     * the history grid and the station block with its nested sites.
     */
    static class ViewHolder {
        TextView groups_title;
        View alpha_line;
        View tv_two_line;
        View cityView;
        RelativeLayout ll_title;
        TextView tv_stop;
        TextView tv_stop_des;
        RecyclerView recycler_site;
        LinearLayout ll_local;
        TextView txtlocation;
        RecyclerView recycler_history;
        RecyclerView listcurrent;
        LinearLayout li_locationerro;
        TextView tv_notsite;
        TextView tv_clears;
        TextView locationerror_text;
    }
}
