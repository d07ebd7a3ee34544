/*
 * Shows scenic-spot search results for a query taken from the launching intent, with a sort panel,
 * a price and level filter panel, and a "bookable today" toggle. initView starts two requests:
 * loadSearchFilter fetches the sort and filter options, and loadTripList fetches the first page of
 * results. The options are stored in searchFilter, and the select flags on its beans are the state
 * that the panel views, applyFilters and selectFilterByName all read and write. Panel choices set
 * string fields such as orderByPrice, filterPrice and filterToday, which loadTripList sends as
 * request parameters. Applying choices resets paging and reloads page 1, while onLoadMore appends
 * the next page.
 */
package cn.ralledor.phone.trip.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.RequestCallback;
import cn.ralledor.phone.app.ui.BaseTranslucentActivity;
import cn.ralledor.phone.app.ui.WebBrowseActivity;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.app.view.ListViewInScrollView;
import cn.ralledor.phone.app.view.ProgressDialog;
import cn.ralledor.phone.specialline.ticket.view.XCFlowLayout;
import cn.ralledor.phone.app.view.xlistview.XListViewInScrollView;
import cn.ralledor.phone.coach.config.CoachHolder;
import cn.ralledor.phone.trip.adapter.FilterMpAdapter;
import cn.ralledor.phone.trip.server.TripServer;
import cn.ralledor.phone.trip.bean.MpGoodsVo;
import cn.ralledor.phone.trip.bean.MpSearchFilterResult;
import cn.ralledor.phone.trip.bean.SearchMpGoodsVo;

import com.google.gson.Gson;
import com.ta.TaInject;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements OnClickListener for the tapped header, tab and panel views, and IXListViewListener so
 * that the list's load-more gesture reaches onLoadMore.
 */
public class TripSearchResultActivity extends BaseTranslucentActivity implements View.OnClickListener, XListViewInScrollView.IXListViewListener {

    /**
     * 查询条件
     */
    private String search;
    /**
     * Sent as the city parameter of every search request.
     */
    private String city;
    @TaInject
    private TextView et_input_city;

    /**
     * 景点列表
     */
    private XListViewInScrollView trip_list_all;
    private FilterMpAdapter filterMpAdapter;
    /**
     * Shared with FilterMpAdapter, which renders it. loadTripList clears it on a refreshing load
     * and appends each page's rows. Item clicks index into it with an offset of one.
     */
    private List<MpGoodsVo> resultList = new ArrayList<MpGoodsVo>();
    /**
     * Next page number to request. It starts at 1, is incremented on every successful response,
     * and is reset to 1 before each refreshing load. For example, after page 1 loads it is 2, so
     * onLoadMore asks for page 2.
     */
    private int currentpage = 1;

    /**
     * Holds both the sort list and the filter body. switchSortTab shows it only while the sort tab
     * or the filter tab is selected.
     */
    private LinearLayout ll_admissionticket_sort;// 整个筛选组件

    /**
     * 默认排序
     */
    @TaInject
    private ListViewInScrollView lv_default;
    /**
     * orderbyList holds the same bean objects added from searchFilter's orderby lists by
     * bindFilterData, so select flags set through either path are seen by this adapter.
     */
    private OrderbyAdapter defaultSortAdapter;
    private List<MpSearchFilterResult.DataBean.OrderbyBean> orderbyList = new ArrayList<MpSearchFilterResult.DataBean.OrderbyBean>();
    /**
     * The last sort option found selected. It is set by list clicks and applyFilters and cleared
     * by resetFilterSelection.
     */
    private MpSearchFilterResult.DataBean.OrderbyBean orderbyBean;
    //按价格排序字段
    private String orderByPrice = "";
    //按评分排序字段
    private String orderBySatisfaction = "";
    //按距离排序字段
    private String orderByDistance = "";
    /**
     * 筛选中的价格和等级字段
     */
    private static final String FILTERPRICE = "FILTERPRICE";
    /**
     * Compared against FilterBean.getType() to tell the price group from the level group inside
     * searchFilter.
     */
    private static final String FILTERLEVEL = "FILTERLEVEL";

    /**
     * 筛选
     */
    private LinearLayout ll_filter_child_body;
    private TextView tv_filtertop_word;
    private TextView tv_filterbottom_word;
    private XCFlowLayout xl_filtertop;
    private XCFlowLayout xl_filterbottom;
    /**
     * filtersBeanList and filtersBeanList2 hold the price and level options. mViewList and
     * mViewList2 hold the tag views built from them in the same order, and each view's tag is its
     * option bean.
     */
    private List<MpSearchFilterResult.DataBean.FilterBean.FiltersBean> filtersBeanList = new ArrayList<MpSearchFilterResult.DataBean.FilterBean.FiltersBean>();
    private List<MpSearchFilterResult.DataBean.FilterBean.FiltersBean> filtersBeanList2 = new ArrayList<MpSearchFilterResult.DataBean.FilterBean.FiltersBean>();
    private final List<TextView> mViewList = new ArrayList<TextView>();
    private final List<TextView> mViewList2 = new ArrayList<TextView>();
    /**
     * filtersBean1 and filtersBean2 are the chosen price and level options. They are set by tag
     * clicks or by applyFilters from the select flags, and cleared by resetFilterSelection.
     */
    private MpSearchFilterResult.DataBean.FilterBean.FiltersBean filtersBean1;
    private MpSearchFilterResult.DataBean.FilterBean.FiltersBean filtersBean2;
    private LayoutInflater inflater;
    private LinearLayout ll_filterbottom;
    /**
     * filterPrice, filterToday and filterLevel are sent as-is in the search request. They stay
     * empty until a tag is tapped, or until the today tab sets "1" or "0".
     */
    private String filterPrice = "";
    private String filterToday = "";
    private String filterLevel = "";
    @TaInject
    private TextView tv_reset;
    @TaInject
    private TextView tv_confirm;

    /**
     * 阴影部分
     */
    @TaInject
    private View view_noselect;//半透明背景

    /**
     * Created lazily, once, with tripServer by whichever loader runs first.
     */
    private ProgressDialog progressDialog;
    private TripServer tripServer;
    /**
     * Null until the filter request succeeds. Every method that walks it either returns early or
     * checks for null.
     */
    private MpSearchFilterResult searchFilter;

    /**
     * 排序状态条
     */
    private TextView tv_compresort;

    @TaInject
    private ImageView iv_cleartext;
    @TaInject
    private LinearLayout ll_left_back;

    @TaInject
    private ImageView img_backtop;
    @TaInject
    private LinearLayout ll_compresort_btn;
    private LinearLayout ll_compresort_child_body;// 排序
    @TaInject
    private LinearLayout ll_filter_btn;
    @TaInject
    private LinearLayout ll_todaybook_btn;
    private TextView tv_filter;
    private TextView tv_todaybook;
    private String productState;

    @Override
    public void onCreateFinish(Bundle savedInstanceState) {
        // The inflater must exist before any filter tags are built, so it is set ahead of
        // initView.
        setContentView(R.layout.activity_tripsearchresult);
        inflater = LayoutInflater.from(this);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Reads the "search" and "productstate" extras, wires both adapters, then starts the filter
     * request and the first page load. If searchFilter is still null when resetFilterSelection
     * runs, it only clears the chosen beans and the tab highlights.
     */
    private void initView() {
        search = getIntent().getStringExtra("search");
        productState = getIntent().getStringExtra("productstate");
        et_input_city.setText(search);
        filterMpAdapter = new FilterMpAdapter(mContext, resultList);
        // Pull-to-refresh stays off here. Load-more is switched on later by handleSearchResult
        // once the total page count shows more pages.
        trip_list_all.setPullRefreshEnable(false);
        trip_list_all.setPullLoadEnable(false);
        trip_list_all.setXListViewListener(this);
        trip_list_all.setAdapter(filterMpAdapter);

        defaultSortAdapter = new OrderbyAdapter();
        lv_default.setAdapter(defaultSortAdapter);

        listenerView();
        loadSearchFilter();
        resetFilterSelection();
        loadTripList(true);
    }

    private void listenerView() {
        // For each data bean, clears every sort flag and then marks the tapped position. It sets
        // exactly one of the three orderBy fields from the option's value, chosen by fieldname,
        // and blanks the other two. For example, an option with fieldname "orderbydistance" sends
        // its value as orderByDistance, with empty price and satisfaction orders. It then reloads
        // through applyFilters and closes the panel.
        lv_default.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                defaultSortAdapter.notifyDataSetChanged();
                for (int i = 0; i < searchFilter.getData().size(); i++) {
                    for (int k = 0; k < searchFilter.getData().get(i).getOrderby().size(); k++) {
                        searchFilter.getData().get(i).getOrderby().get(k).setSelect(false);
                    }
                    searchFilter.getData().get(i).getOrderby().get(position).setSelect(true);
                    if ("orderbyprice".equals(searchFilter.getData().get(i).getOrderby().get(position).getFieldname())) {
                        orderByPrice = searchFilter.getData().get(i).getOrderby().get(position).getValue();
                    } else {
                        orderByPrice = "";
                    }
                    if ("orderbyfavoriterate".equals(searchFilter.getData().get(i).getOrderby().get(position).getFieldname())) {
                        orderBySatisfaction = searchFilter.getData().get(i).getOrderby().get(position).getValue();
                    } else {
                        orderBySatisfaction = "";
                    }
                    if ("orderbydistance".equals(searchFilter.getData().get(i).getOrderby().get(position).getFieldname())) {
                        orderByDistance = searchFilter.getData().get(i).getOrderby().get(position).getValue();
                    } else {
                        orderByDistance = "";
                    }
                }
                orderbyList.get(position).setSelect(true);
                orderbyBean = orderbyList.get(position);
                applyFilters();
                ll_admissionticket_sort.setVisibility(View.GONE);
                tv_compresort.setText(orderbyList.get(position).getName());
                tv_compresort.setSelected(false);
            }
        });
        // The position is shifted down by one and bounds-checked against resultList, so position 0
        // and positions past the data do nothing. Tapping position 1 opens resultList.get(0).
        trip_list_all.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                position = position - 1;
                if (position >= 0 && resultList != null && resultList.size() > position) {
                    // A non-empty aLiData opens the item's H5 link in WebBrowseActivity. Otherwise
                    // TripDetailActivity opens with the product and scenic ids.
                    if (StringUtils.isNotEmpty(resultList.get(position).aLiData)) {
                        Intent intent = new Intent(TripSearchResultActivity.this, WebBrowseActivity.class);
                        Bundle d = new Bundle();
                        d.putString("title", "景点详情");
                        d.putString("url", resultList.get(position).getH5ALiDetailLink());
                        intent.putExtras(d);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(TripSearchResultActivity.this, TripDetailActivity.class);
                        intent.putExtra("lvProductId", resultList.get(position).getLvProductId());
                        intent.putExtra("scenicId", resultList.get(position).getScenicId());
                        startActivity(intent);
                    }
                }
            }
        });

        trip_list_all.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                // The back-to-top button appears once the estimated scroll distance exceeds the
                // height of the first visible row.
                if (trip_list_all.getChildCount() != 0
                        && getListScrollY() > trip_list_all.getChildAt(0).getHeight()) {
                    img_backtop.setVisibility(View.VISIBLE);
                } else {
                    img_backtop.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * 获得下啦列表滑动的高度
     */
    public int getListScrollY() {
        View c = trip_list_all.getChildAt(0);
        if (c == null) {
            return 0;
        }
        int firstVisiblePosition = trip_list_all.getFirstVisiblePosition();
        int top = c.getTop();
        return -top + firstVisiblePosition * c.getHeight();
    }

    @Override
    public void setListenerAction(View v) {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_left_back:
                finish();   // 返回
                break;
            // Tapping the query field closes the screen, the same as the back button.
            case R.id.et_input_city:
                finish();
                break;
            case R.id.img_backtop:
                trip_list_all.smoothScrollToPosition(0);// 回到顶部
                img_backtop.setVisibility(View.GONE);
                break;
            // Tab indices passed to switchSortTab are 0 for sort, 1 for bookable today and 2 for
            // filter.
            case R.id.ll_compresort_btn:
                switchSortTab(0);
                break;
            case R.id.ll_filter_btn:
                switchSortTab(2);
                break;
            case R.id.ll_todaybook_btn:// 今日可订
                switchSortTab(1);
                break;
            case R.id.view_noselect:
                tv_compresort.setSelected(false);
                tv_filter.setSelected(false);
                ll_admissionticket_sort.setVisibility(View.GONE);
                break;
            // resetFilterSelection puts every price and level group back on its first option. The
            // two selectFilterByName calls then select whichever option is named "不限", and
            // filterPrice and filterLevel are blanked before the reload.
            case R.id.tv_reset:
                resetFilterSelection();//重置
                defaultSortAdapter.notifyDataSetChanged();
                tv_filter.setSelected(false);
                filterPrice = "";
                filterLevel = "";
                selectFilterByName(FILTERPRICE, "不限");
                selectFilterByName(FILTERLEVEL, "不限");
                ll_admissionticket_sort.setVisibility(View.GONE);
                // Rebuilds the tag views from the updated flags so the highlighting matches the
                // reset selection.
                bindFilterData();
                applyFilters();
                ll_admissionticket_sort.setVisibility(View.GONE);
                break;
            // filterPrice and filterLevel were already set when the tags were tapped, so
            // confirming only reloads with them and closes the panel.
            case R.id.tv_confirm:
                applyFilters();
                tv_compresort.setSelected(false);
                tv_filter.setSelected(false);
                ll_admissionticket_sort.setVisibility(View.GONE);
                break;
            default:
                break;

        }
    }

    /**
     * 默认排序逻辑
     */
    private class OrderbyAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return orderbyList.size();
        }

        @Override
        public Object getItem(int i) {
            return orderbyList.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder holder;
            if (view == null) {
                view = View.inflate(TripSearchResultActivity.this, R.layout.tourist_common_defaultfilter_item, null);
                holder = new ViewHolder();
                holder.check_select = (CheckedTextView) view.findViewById(R.id.check_select);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            holder.check_select.setText(orderbyList.get(i).getName());
            if (orderbyList.get(i).isSelect()) {
                holder.check_select.setChecked(true);
            } else {
                holder.check_select.setChecked(false);
            }
            return view;
        }
    }

    class ViewHolder {
        CheckedTextView check_select;
    }

    /**
     * 价格和等级筛选确定
     */
    private void applyFilters() {
        if (searchFilter == null)
            return;
        for (int i = 0; i < searchFilter.getData().size(); i++) {
            for (int k = 0; k < searchFilter.getData().get(i).getOrderby().size(); k++) {
                if (searchFilter.getData().get(i).getOrderby().get(k).isSelect()) {
                    orderbyBean = searchFilter.getData().get(i).getOrderby().get(k);
                }
            }
            for (int j = 0; j < searchFilter.getData().get(i).getFilter().size(); j++) {
                if (FILTERPRICE.equals(searchFilter.getData().get(i).getFilter().get(j).getType())) {
                    for (int k = 0; k < searchFilter.getData().get(i).getFilter().get(j).getFilters().size(); k++) {
                        if (searchFilter.getData().get(i).getFilter().get(j).getFilters().get(k).isSelect()) {
                            filtersBean1 = searchFilter.getData().get(i).getFilter().get(j).getFilters().get(k);
                        }
                    }
                }
            }
            for (int j = 0; j < searchFilter.getData().get(i).getFilter().size(); j++) {
                if (FILTERLEVEL.equals(searchFilter.getData().get(i).getFilter().get(j).getType())) {
                    for (int k = 0; k < searchFilter.getData().get(i).getFilter().get(j).getFilters().size(); k++) {
                        if (searchFilter.getData().get(i).getFilter().get(j).getFilters().get(k).isSelect()) {
                            filtersBean2 = searchFilter.getData().get(i).getFilter().get(j).getFilters().get(k);
                        }
                    }
                }
            }
        }

        img_backtop.setVisibility(View.GONE);
        // Resetting the page makes the refreshing response replace resultList with page 1.
        currentpage = 1;
        loadTripList(true);
    }

    /**
     * 筛选重置
     */
    private void resetFilterSelection() {
        orderbyBean = null;
        filtersBean1 = null;
        filtersBean2 = null;
        tv_compresort.setSelected(false);
        tv_filter.setSelected(false);
        if (searchFilter == null)
            return;
        for (int i = 0; i < searchFilter.getData().size(); i++) {
            for (int j = 0; j < searchFilter.getData().get(i).getFilter().size(); j++) {
                if (FILTERPRICE.equals(searchFilter.getData().get(i).getFilter().get(j).getType())) {
                    for (int k = 0; k < searchFilter.getData().get(i).getFilter().get(j).getFilters().size(); k++) {
                        searchFilter.getData().get(i).getFilter().get(j).getFilters().get(k).setSelect(false);
                    }
                    searchFilter.getData().get(i).getFilter().get(j).getFilters().get(0).setSelect(true);
                }
            }
            for (int j = 0; j < searchFilter.getData().get(i).getFilter().size(); j++) {
                if (FILTERLEVEL.equals(searchFilter.getData().get(i).getFilter().get(j).getType())) {
                    for (int k = 0; k < searchFilter.getData().get(i).getFilter().get(j).getFilters().size(); k++) {
                        searchFilter.getData().get(i).getFilter().get(j).getFilters().get(k).setSelect(false);
                    }
                    searchFilter.getData().get(i).getFilter().get(j).getFilters().get(0).setSelect(true);
                }
            }
        }
    }

    /**
     * 排序tab切换
     */
    private void switchSortTab(int index) {
        if (index == 0) {
            tv_filter.setSelected(false);
            if (tv_compresort.isSelected()) {
                tv_compresort.setSelected(false);
            } else {
                tv_compresort.setSelected(true);
            }
        }
        if (index == 1) {
            tv_compresort.setSelected(false);
            tv_filter.setSelected(false);
            if (tv_todaybook.isSelected()) {
                filterToday = "0";
                tv_todaybook.setSelected(false);
            } else {
                filterToday = "1";
                tv_todaybook.setSelected(true);
            }
            currentpage = 1;
            loadTripList(true);
        }
        if (index == 2) {
            tv_compresort.setSelected(false);
            if (tv_filter.isSelected()) {
                tv_filter.setSelected(false);
            } else {
                tv_filter.setSelected(true);
            }
        }
        // With neither panel tab selected, the panel closes and no body switching is needed.
        if (!tv_compresort.isSelected() && !tv_filter.isSelected()) {
            ll_admissionticket_sort.setVisibility(View.GONE);
            return;
        }
        ll_admissionticket_sort.setVisibility(View.VISIBLE);

        if (index == 0) {
            lv_default.setVisibility(View.VISIBLE);
            ll_filter_child_body.setVisibility(View.GONE);
            ll_filterbottom.setVisibility(View.GONE);
        } else {
            lv_default.setVisibility(View.GONE);
            ll_filter_child_body.setVisibility(View.VISIBLE);
            // The level row is shown only when level options were loaded.
            if (filtersBeanList2.size() > 0) {
                ll_filterbottom.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 绑定筛选条件
     */

    private void bindFilterData() {
        if (orderbyList.size() > 0)
            orderbyList.clear();
        if (filtersBeanList.size() > 0)
            filtersBeanList.clear();
        if (filtersBeanList2.size() > 0)
            filtersBeanList2.clear();
        xl_filtertop.removeAllViews();
        xl_filterbottom.removeAllViews();
        ll_filterbottom.setVisibility(View.GONE);
        if (searchFilter != null && searchFilter.getData() != null) {

            for (int j = 0; j < searchFilter.getData().size(); j++) {
                orderbyList.addAll(searchFilter.getData().get(j).getOrderby());
                // Reads index 0, so each data bean needs at least one sort option. When the first
                // option is not selected, the loop labels the tab with the last selected one.
                if (orderbyList.get(0).isSelect()) {
                    tv_compresort.setText(orderbyList.get(0).getName());
                } else {
                    for (int i = 0; i < orderbyList.size(); i++) {
                        if (orderbyList.get(i).isSelect()) {
                            tv_compresort.setText(orderbyList.get(i).getName());
                        }
                    }
                }

                for (int k = 0; k < searchFilter.getData().get(j).getFilter().size(); k++) {
                    if (FILTERPRICE.equals(searchFilter.getData().get(j).getFilter().get(k).getType())) {
                        tv_filtertop_word.setText(searchFilter.getData().get(j).getFilter().get(k).getName());
                        filtersBeanList.addAll(searchFilter.getData().get(j).getFilter().get(k).getFilters());
                    }
                    if (FILTERLEVEL.equals(searchFilter.getData().get(j).getFilter().get(k).getType())) {
                        ll_filterbottom.setVisibility(View.VISIBLE);
                        tv_filterbottom_word.setText(searchFilter.getData().get(j).getFilter().get(k).getName());
                        filtersBeanList2.addAll(searchFilter.getData().get(j).getFilter().get(k).getFilters());
                    }
                }
                // Builds the tags from everything collected into filtersBeanList so far. The level
                // tags are built only when level options exist.
                addTopFilterViews();
                if (filtersBeanList2.size() > 0) {
                    addBottomFilterViews();
                }
            }
        }
        defaultSortAdapter.notifyDataSetChanged();
    }


    /**
     * 筛选上半部分标签
     */
    private void addTopFilterViews() {
        if (mViewList.size() > 0)
            mViewList.clear();
        for (int i = 0; i < filtersBeanList.size(); i++) {
            ViewGroup.MarginLayoutParams margin = new ViewGroup.MarginLayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            margin.leftMargin = 5;
            margin.rightMargin = 18;
            margin.topMargin = 10;
            margin.bottomMargin = 5;
            TextView view = (TextView) (inflater.inflate(R.layout.text_filterword, xl_filtertop, false));
            view.setText(filtersBeanList.get(i).getName());
            view.setTextSize(14);
            if (filtersBeanList.get(i).isSelect()) {
                view.setBackground(getResources().getDrawable(R.drawable.shape_radus5_blue));
                view.setTextColor(getResources().getColor(R.color.white));
            } else {
                view.setBackground(getResources().getDrawable(R.drawable.shape_radus5_grayf5));
                view.setTextColor(getResources().getColor(R.color.text_gray_blue));
            }
            view.setTag(filtersBeanList.get(i));
            view.setGravity(Gravity.CENTER);
            mViewList.add(view);
            xl_filtertop.addView(view, margin);
        }
        bindTopFilterClicks();
    }

    /**
     * 筛选下半部分标签
     */
    private void addBottomFilterViews() {
        if (mViewList2.size() > 0)
            mViewList2.clear();
        for (int i = 0; i < filtersBeanList2.size(); i++) {
            ViewGroup.MarginLayoutParams margin = new ViewGroup.MarginLayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            margin.leftMargin = 5;
            margin.rightMargin = 18;
            margin.topMargin = 10;
            margin.bottomMargin = 5;
            TextView view = (TextView) (inflater.inflate(R.layout.text_filterword, xl_filterbottom, false));
            view.setText(filtersBeanList2.get(i).getName());
            view.setTextSize(14);
            if (filtersBeanList2.get(i).isSelect()) {
                view.setBackground(getResources().getDrawable(R.drawable.shape_radus5_blue));
                view.setTextColor(getResources().getColor(R.color.white));
            } else {
                view.setBackground(getResources().getDrawable(R.drawable.shape_radus5_grayf5));
                view.setTextColor(getResources().getColor(R.color.text_gray_blue));
            }
            view.setTag(filtersBeanList2.get(i));
            view.setGravity(Gravity.CENTER);
            mViewList2.add(view);
            xl_filterbottom.addView(view, margin);
        }
        bindBottomFilterClicks();
    }


    /**
     * 绑定筛选条件上的监听
     */
    private void bindTopFilterClicks() {
        if (mViewList.size() > 0) {
            for (TextView textView : mViewList) {
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        filtersBean1 = (MpSearchFilterResult.DataBean.FilterBean.FiltersBean) textView.getTag();
                        selectFilterByName(FILTERPRICE, filtersBean1.getName());
                        filterPrice = filtersBean1.getValue();
                        highlightFilterButtons(mViewList, filtersBean1);
                    }
                });
            }
        }

    }

    /**
     * 绑定筛选条件上的监听
     */
    private void bindBottomFilterClicks() {
        if (mViewList2.size() > 0) {
            for (TextView textView : mViewList2) {
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        filtersBean2 = (MpSearchFilterResult.DataBean.FilterBean.FiltersBean) textView.getTag();
                        highlightFilterButtons(mViewList2, filtersBean2);
                        filterLevel = filtersBean2.getValue();
                        selectFilterByName(FILTERLEVEL, filtersBean2.getName());
                    }
                });
            }
        }

    }


    /**
     * 根据选择的字段找到对应类型的结果选中
     */
    private void selectFilterByName(String fieldName, String fieldValue) {
        if (searchFilter == null)
            return;
        for (int i = 0; i < searchFilter.getData().size(); i++) {
            for (int j = 0; j < searchFilter.getData().get(i).getFilter().size(); j++) {
                if (fieldName.equals(searchFilter.getData().get(i).getFilter().get(j).getType())) {
                    for (int k = 0; k < searchFilter.getData().get(i).getFilter().get(j).getFilters().size(); k++) {
                        if (fieldValue.equals(searchFilter.getData().get(i).getFilter().get(j).getFilters().get(k).getName())) {
                            searchFilter.getData().get(i).getFilter().get(j).getFilters().get(k).setSelect(true);
                        } else {
                            searchFilter.getData().get(i).getFilter().get(j).getFilters().get(k).setSelect(false);
                        }
                    }
                }
            }
        }
    }

    /**
     * 通过所选按钮高亮相应的选择，非选中变灰色背景
     */
    private void highlightFilterButtons(List<TextView> viewList, MpSearchFilterResult.DataBean.FilterBean.FiltersBean filtersBean) {
        for (int i = 0; i < viewList.size(); i++) {
            if (filtersBean.equals(viewList.get(i).getTag())) {
                viewList.get(i).setBackground(getResources().getDrawable(R.drawable.shape_radus5_blue));
                viewList.get(i).setTextColor(getResources().getColor(R.color.white));
            } else {
                viewList.get(i).setBackground(getResources().getDrawable(R.drawable.shape_radus5_grayf5));
                viewList.get(i).setTextColor(getResources().getColor(R.color.gray_text));
            }
        }
    }

    /**
     * 加载景点列表
     */
    private void loadTripList(final boolean refresh) {
        if (tripServer == null) {
            tripServer = new TripServer();
        }
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(mContext, tripServer);
        }
        String applatitude = "";
        String applongitude = "";
        // Latitude and longitude are sent as strings and stay empty when CoachHolder has no
        // location.
        if (CoachHolder.location != null) {
            applatitude = CoachHolder.location.getLatitude() + "";
            applongitude = CoachHolder.location.getLongitude() + "";
        }
        tripServer.searchMpGoods("",
                "" + currentpage,
                "10",
                StringUtils.formatParam(search),
                city,
                orderByPrice,
                orderBySatisfaction,
                orderByDistance,
                filterPrice,
                filterLevel,
                filterToday,
                applatitude,
                applongitude,
                new RequestCallback() {

                    @Override
                    protected void handleSuccessMessage(Object data) {
                        handleSearchResult((String) data);
                    }

                    // The page counter rises on every successful response, including empty ones.
                    // The JSON string is parsed with Gson into SearchMpGoodsVo. Missing or empty
                    // rows hide the list view.
                    protected void handleSearchResult(String json) {
                        currentpage++;
                        // Rows are cleared only once a refreshing response arrives, so the old
                        // results stay on screen while the request is pending.
                        if (resultList.size() > 0 && refresh) {
                            resultList.clear();
                        }
                        SearchMpGoodsVo searchMpGoodsVo = new Gson().fromJson(json, SearchMpGoodsVo.class);
                        if (searchMpGoodsVo.getRows() != null && searchMpGoodsVo.getRows().size() > 0) {
                            trip_list_all.setVisibility(View.VISIBLE);
                            resultList.addAll(searchMpGoodsVo.getRows());
                            if (refresh) {
                                trip_list_all.setSelection(0);
                            }
                            // Load-more stays on while totalPage is at least the already
                            // incremented page. With totalPage "3", page 2 leaves currentpage at
                            // 3, so it stays on; page 3 makes it 4, so it turns off.
                            if (Integer.parseInt(searchMpGoodsVo.getTotalPage()) >= currentpage) {
                                trip_list_all.setPullLoadEnable(true);
                            } else {
                                trip_list_all.setPullLoadEnable(false);
                            }
                        } else {
                            trip_list_all.setVisibility(View.GONE);
                        }
                        filterMpAdapter.notifyDataSetChanged();
                        // Ends the list's loading state. The failure path calls it too, so a
                        // failed load-more does not stay stuck.
                        trip_list_all.stopLoadMore();
                    }

                    @Override
                    protected void mHandleMessage(Message msg) {

                    }

                    @Override
                    protected void dialogShow(String msg) {

                    }

                    @Override
                    protected void dialogDissmiss(String msg) {

                    }

                    @Override
                    protected void handleFailMessage(String data) {
                        trip_list_all.stopLoadMore();
                        if (StringUtils.isNotEmpty(data)) {
                            Toast.makeText(mContext, data, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * 获取景区搜索标签和排序
     */

    private void loadSearchFilter() {
        if (tripServer == null) {
            tripServer = new TripServer();
        }
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(mContext, tripServer);
        }
        tripServer.getSearchFilter(new RequestCallback() {

            @Override
            protected void handleSuccessMessage(Object data) {
                handleFilterResult((MpSearchFilterResult) data);
            }

            protected void handleFilterResult(MpSearchFilterResult filterResult) {
                searchFilter = filterResult;
                for (int i = 0; i < searchFilter.getData().size(); i++) {
                    searchFilter.getData().get(i).getOrderby().get(0).setSelect(true);
                    for (int j = 0; j < searchFilter.getData().get(i).getFilter().size(); j++) {
                        searchFilter.getData().get(i).getFilter().get(j).getFilters().get(0).setSelect(true);
                    }
                }
                bindFilterData();
            }

            @Override
            protected void mHandleMessage(Message msg) {

            }

            @Override
            protected void dialogShow(String msg) {

            }

            @Override
            protected void dialogDissmiss(String msg) {

            }

            @Override
            protected void handleFailMessage(String data) {

            }
        });
    }


    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {
        loadTripList(false);
    }
}
