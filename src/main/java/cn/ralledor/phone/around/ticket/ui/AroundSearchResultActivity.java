/*
 * Shows the results of a keyword search for nearby goods, with a sort tab, a filter tab and a
 * same-day booking tab above a paged result list. On start it reads the city and keyword from the
 * intent, then requests the available sort and filter options and the first page of results. When
 * the options arrive, the first entry of each option list is marked selected, and the sort list
 * and filter chips are rebuilt from them. The select flags inside searchFilter hold the shared
 * selection state: sort taps, chip taps and reset change those flags, and applyFilter reads them
 * back into orderbyBean, filtersBean1 and filtersBean2, goes back to page 1 and reloads. Load-more
 * asks for the page held in currentpage, which each successful response moves forward.
 */
package cn.ralledor.phone.around.ticket.ui;

import android.content.Intent;
import android.graphics.drawable.Drawable;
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

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.app.util.RequestCallback;
import cn.ralledor.phone.app.ui.BaseTranslucentActivity;
import cn.ralledor.phone.app.ui.WebBrowseActivity;
import cn.ralledor.phone.app.view.ListViewInScrollView;
import cn.ralledor.phone.app.view.ProgressDialog;
import cn.ralledor.phone.app.view.xlistview.XListViewInScrollView;
import cn.ralledor.phone.around.ticket.adapter.FilterZbyAdapter;
import cn.ralledor.phone.around.ticket.bean.SearchZbyGoodsVo;
import cn.ralledor.phone.around.ticket.bean.ZbyGoodsVo;
import cn.ralledor.phone.around.ticket.bean.ZbySearchFilterResult;
import cn.ralledor.phone.specialline.ticket.view.XCFlowLayout;
import cn.ralledor.phone.trip.server.TripServer;

import com.google.gson.Gson;
import com.ta.annotation.TAInject;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the list's load-more listener so that scrolling past the end of trip_list_all fetches
 * the next page; pull-to-refresh is switched off in initData, so onRefresh is left empty.
 */
public class AroundSearchResultActivity extends BaseTranslucentActivity implements XListViewInScrollView.IXListViewListener {
    /**
     * Back-to-top button: the scroll listener shows it once the list has scrolled further than one
     * row height, and tapping it scrolls to position 0 and hides it again.
     */
    @TAInject
    private ImageView img_backtop;
    /**
     * Created on first use by either loadData or loadFilterConditions, whichever runs first, and
     * then shared by both requests.
     */
    private TripServer tripServer;
    //========================公共参数

    private static final String FILTERPRICE = "FILTERPRICE";  //顶部筛选
    /**
     * FILTERDAYS and FILTERPRICE above are compared with each filter group's type to decide which
     * chip row and which request field (filtersBean2 or filtersBean1) a group belongs to; groups
     * of any other type are ignored by every loop here.
     */
    private static final String FILTERDAYS = "FILTERDAYS";    //底部筛选

    //------搜索关键字文字
    @TAInject
    private TextView et_input_city;
    @TAInject
    private ImageView iv_cleartext;

    @TAInject
    private ListViewInScrollView lv_default;            //默认排序ListView

    //========================条件排序TAB开始========================
    //------标签Id
    @TAInject
    private LinearLayout ll_compresort_btn;              //综合排序TAB
    @TAInject
    private LinearLayout ll_filter_btn;                  //筛选TAB
    @TAInject
    private LinearLayout ll_todaybook_btn;               //当日预定TAB

    /**
     * These tab labels also carry the open or closed state of their tab through isSelected, which
     * updateTabState sets together with the arrow icon; switchTab reads it back to toggle.
     */
    private TextView tv_compresort;                      //综合排序TAB文字
    private TextView tv_filter;                          //筛选TAB文字
    private TextView tv_todaybook;                       //当日预定TAB文字
    //------综合排序
    private LinearLayout ll_compresort_child_body;       //排序内容区
    //------筛选
    private LinearLayout ll_filter_child_body;           //筛选内容区
    private LinearLayout ll_filterbottom;                //筛选底部

    @TAInject
    private TextView tv_reset; //重置
    @TAInject
    private TextView tv_confirm; //确定
    /**
     * Drop-down panel that holds either the sort list or the filter chips; switchTab keeps it
     * visible only while the sort or filter tab is open.
     */
    private LinearLayout ll_admissionticket_sort; //展开区
    @TAInject
    private View view_noselect; //空白区
    private TextView tv_filtertop_word; //筛选顶部类型词
    private TextView tv_filterbottom_word; //筛选底部类型词
    private XCFlowLayout xl_filtertop; //筛选顶部筛选容器
    private XCFlowLayout xl_filterbottom; //筛选底部筛选容器

    //========================条件排序TAB结束========================

    @TAInject
    private LinearLayout ll_left_back; //返回


    /**
     * Paged result list; its header row shifts item positions by one relative to resultList, which
     * the item click handler corrects for.
     */
    private XListViewInScrollView trip_list_all;//搜索结果列表

    //========================自定义对象========================
    private int currentpage = 1;
    private ProgressDialog progressDialog;
    /**
     * Both city and search are read from the launching intent in initData; search is also shown in
     * the header text view and passed through StringUtils.normalize before each request.
     */
    private String city;
    private String search;
    /**
     * Renders resultList, so the list must be changed in place and followed by
     * notifyDataSetChanged for rows to update.
     */
    private FilterZbyAdapter filterCommonAdapter;
    private OrderbyAdapter defaultSortAdapter;

    private List<ZbyGoodsVo> resultList = new ArrayList<>();
    /**
     * Stays null until the filter-options request answers; methods that loop over it either return
     * early on null or are only reachable once its views exist.
     */
    private ZbySearchFilterResult searchFilter; //筛选集合
    /**
     * Flattened from every data group of searchFilter by loadFilterData; addAll copies references,
     * so setting a flag here also sets it inside searchFilter.
     */
    private List<ZbySearchFilterResult.DataBean.OrderbyBean> orderbyList = new ArrayList<>();
    private List<ZbySearchFilterResult.DataBean.FilterBean.FiltersBean> filtersBeanList = new ArrayList<>(); //顶部筛选词集合
    private List<ZbySearchFilterResult.DataBean.FilterBean.FiltersBean> filtersBeanList2 = new ArrayList<>(); //底部筛选词集合

    /**
     * One chip per entry of filtersBeanList, each tagged with its bean, so click handlers and
     * highlightFilter can map a view back to its filter.
     */
    private final List<TextView> mViewList = new ArrayList<>(); //顶部 List集合
    private final List<TextView> mViewList2 = new ArrayList<>(); //底部 List集合

    /**
     * The three request parameters handed to searchGoods; resetFilters nulls them and applyFilter
     * fills them from whichever entries are flagged selected.
     */
    private ZbySearchFilterResult.DataBean.OrderbyBean orderbyBean; //按照条件检索  排序 对象
    private ZbySearchFilterResult.DataBean.FilterBean.FiltersBean filtersBean1; //按照条件检索  顶部筛选对象
    private ZbySearchFilterResult.DataBean.FilterBean.FiltersBean filtersBean2; //按照条件检索  底部筛选对象
    private LayoutInflater inflater;


    @Override
    public void initView(Bundle bundle) {
        setContentView(R.layout.activity_aroundsearchresult);
        inflater = LayoutInflater.from(this);
        initData();

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Row cache for OrderbyAdapter so a recycled row skips the findViewById lookup.
     */
    class ViewHolder {
        CheckedTextView check_select;
    }

    /**
     * 通过ScrollY确定BackTOP按钮的隐藏与显示
     */
    public int getScrollOffset() {
        View c = trip_list_all.getChildAt(0); //this is the first visible row
        if (c == null) {
            return 0;
        }
        int firstVisiblePosition = trip_list_all.getFirstVisiblePosition();
        int top = c.getTop();
        // Estimates the pixel distance scrolled by assuming all rows are as tall as the first
        // visible one: with firstVisiblePosition 3, row height 200 and top -50, the offset is 50 +
        // 600 = 650.
        return -top + firstVisiblePosition * c.getHeight() ;
    }

    //--------默认排序
    private class OrderbyAdapter extends BaseAdapter {


        @Override
        public int getCount() {
            return orderbyList.size();
        }

        @Override
        public Object getItem(int position) {
            return orderbyList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int p, View view, ViewGroup parent) {

            // Recycled rows carry their ViewHolder as the view tag; new rows are inflated and
            // tagged once.
            ViewHolder holder ;
            if (view == null) {
                view = View.inflate(AroundSearchResultActivity.this, R.layout.tourist_common_defaultfilter_item, null);
                holder = new ViewHolder();
                holder.check_select = (CheckedTextView) view.findViewById(R.id.check_select);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            holder.check_select.setText(orderbyList.get(p).getName());
            // The checked state mirrors the select flag, so the tick moves only after a flag
            // changes and the adapter is notified.
            if (orderbyList.get(p).isSelect()) {
                holder.check_select.setChecked(true);
            } else {
                holder.check_select.setChecked(false);
            }
            return view;
        }
    }

    @Override
    public void setListenerAction(View v) {
        switch (v.getId()) {
            // Reset clears the request fields, puts every chip group back on its first entry,
            // closes the panel and reloads through applyFilter; sort flags are not cleared, so
            // applyFilter picks the current sort back up.
            case R.id.tv_reset: //重置
                resetFilters();
                defaultSortAdapter.notifyDataSetChanged();
                ll_admissionticket_sort.setVisibility(View.GONE);
                applyFilter();
                loadFilterData();
                // applyFilter returns without loading when the options are still missing, so the
                // reload is done here directly from page 1.
                if (searchFilter == null) {
                    currentpage = 1;
                    loadData(true);
                }
                break;
            case R.id.tv_confirm: //确定

                // Chip taps only move the select flags; confirm is what turns them into request
                // fields and reloads from page 1.
                applyFilter();
                updateTabState(false, tv_compresort);
                updateTabState(false, tv_filter);
                ll_admissionticket_sort.setVisibility(View.GONE);
                break;
            case R.id.ll_compresort_btn: //综合排序
                // switchTab indices: 0 is the sort tab, 1 the same-day tab and 2 the filter tab,
                // which is why the case order here does not match the index order.
                switchTab(0);
                break;
            case R.id.ll_filter_btn: //筛选
                switchTab(2);
                break;
            case R.id.ll_todaybook_btn: //当日预定
                switchTab(1);
                break;
            // Tapping the dimmed area below the panel closes both drop-down tabs without changing
            // any selection.
            case R.id.view_noselect: //空白区域回收展开视图
                updateTabState(false, tv_compresort);
                updateTabState(false, tv_filter);
                ll_admissionticket_sort.setVisibility(View.GONE);
                break;
            case R.id.img_backtop:
                // 返回列表开头
                trip_list_all.smoothScrollToPosition(0);
                img_backtop.setVisibility(View.GONE);
                break;
            case R.id.ll_left_back: //返回
                this.finish();
                break;
            // Tapping the search text also leaves the screen, returning to whatever screen started
            // it.
            case R.id.et_input_city: //返回
                this.finish();
                break;
            default:
                break;

        }
    }

    /**
     * Order matters: views and adapters must exist before any request callback touches them, and
     * listeners are attached before data arrives.
     */
    private void initData() {
        city = getIntent().getStringExtra("city");
        search = getIntent().getStringExtra("search");
        et_input_city.setText(search);
        // 加载数据
        filterCommonAdapter = new FilterZbyAdapter(mContext, resultList);

        // Load-more is switched on later by loadData only when the server reports further pages.
        trip_list_all.setPullRefreshEnable(false);
        trip_list_all.setPullLoadEnable(false);
        trip_list_all.setXListViewListener(this);
        trip_list_all.setAdapter(filterCommonAdapter);

        defaultSortAdapter = new OrderbyAdapter();
        lv_default.setAdapter(defaultSortAdapter);
        initListeners();
        // If the options have not arrived yet, resetFilters and loadFilterData only clear fields
        // and views; handleFilterResult runs loadFilterData again once they arrive.
        loadFilterConditions();
        resetFilters();
        loadData(true);
        loadFilterData();
    }

    /**
     * 初始化绑定所有的事件
     */
    private void initListeners() {
        // 默认排序
        lv_default.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                defaultSortAdapter.notifyDataSetChanged();

                // Moves the single sort selection to the tapped index in every data group,
                // clearing all other sort flags first; the index counts into the flattened
                // orderbyList.
                for (int i = 0; i < searchFilter.getData().size(); i++) {

                    for (int ii = 0; ii < searchFilter.getData().get(i).getOrderby().size(); ii++) {
                        searchFilter.getData().get(i).getOrderby().get(ii).setSelect(false);
                    }
                    searchFilter.getData().get(i).getOrderby().get(position).setSelect(true);
                }

                // Marks the entry shown in the list and makes it the sort parameter; unlike chip
                // taps, a sort tap reloads at once.
                orderbyList.get(position).setSelect(true);

                orderbyBean = orderbyList.get(position);

                applyFilter();
                ll_admissionticket_sort.setVisibility(View.GONE);
                tv_compresort.setText(orderbyList.get(position).getName());
                updateTabState(false, tv_compresort);
            }
        });

        // 搜索结果列表
        trip_list_all.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Adapter position 0 is not a result, so the index is shifted down and anything
                // outside resultList is ignored.
                position -= 1;
                if (position < 0 || resultList == null || resultList.size() <= position)
                    return;
                // Entries with aLiData open their H5 detail link in the web browser screen; all
                // others open the native detail screen by goods id.
                if (StringUtils.isNotEmpty(resultList.get(position).getaLiData())) {
                    //H5路线详情跳转
                    Intent goWeb = new Intent(AroundSearchResultActivity.this, WebBrowseActivity.class);
                    Bundle b = new Bundle();
                    b.putString("title", "景点详情");
                    b.putString("url", resultList.get(position).getH5ALiDetailLink());
                    goWeb.putExtras(b);
                    startActivity(goWeb);
                } else {
                    //接口路线详情跳转
                    Intent intent = new Intent(AroundSearchResultActivity.this, AroundProductDetailActivity.class);
                    intent.putExtra("goodsid", resultList.get(position).getGoodsId());
                    startActivity(intent);
                }
            }
        });

        // 实时监听滚动事件
        trip_list_all.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                // The button appears only once the estimated offset exceeds one row height, so
                // small scrolls keep it hidden.
                if (trip_list_all.getChildCount() != 0
                        && getScrollOffset() > trip_list_all.getChildAt(0).getHeight()) {
                    img_backtop.setVisibility(View.VISIBLE);
                } else {
                    img_backtop.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * 筛选条件
     */
    private void applyFilter() {
        // Without the filter options there are no flags to read, and no reload happens here.
        if (searchFilter == null) return;
        //------默认排序筛选
        for (int i = 0; i < searchFilter.getData().size(); i++) {
            for (int ii = 0; ii < searchFilter.getData().get(i).getOrderby().size(); ii++) {
                if (searchFilter.getData().get(i).getOrderby().get(ii).isSelect()) {
                    orderbyBean = searchFilter.getData().get(i).getOrderby().get(ii);
                }
            }

            //------顶部筛选
            for (int ii = 0; ii < searchFilter.getData().get(i).getFilter().size(); ii++) {
                if (!FILTERPRICE.equals(searchFilter.getData().get(i).getFilter().get(ii).getType())) {
                    continue;
                }
                for (int iii = 0; iii < searchFilter.getData().get(i).getFilter().get(ii).getFilters().size(); iii++) {
                    if (searchFilter.getData().get(i).getFilter().get(ii).getFilters().get(iii).isSelect()) {
                        filtersBean1 = searchFilter.getData().get(i).getFilter().get(ii).getFilters().get(iii);
                    }
                }
            }

            //------底部筛选
            for (int ii = 0; ii < searchFilter.getData().get(i).getFilter().size(); ii++) {
                if (!FILTERDAYS.equals(searchFilter.getData().get(i).getFilter().get(ii).getType())) {
                    continue;
                }
                for (int iii = 0; iii < searchFilter.getData().get(i).getFilter().get(ii).getFilters().size(); iii++) {
                    if (searchFilter.getData().get(i).getFilter().get(ii).getFilters().get(iii).isSelect()) {
                        filtersBean2 = searchFilter.getData().get(i).getFilter().get(ii).getFilters().get(iii);
                    }
                }
            }
        }

        // A new filter always starts again at page 1 and hides the back-to-top button, since
        // loadData(true) also scrolls the list to the top.
        img_backtop.setVisibility(View.GONE);
        currentpage = 1;
        loadData(true);
    }

    /**
     * 重置条件
     */
    private void resetFilters() {
        //重置所有的特殊变量并且更新UI
        orderbyBean = null;
        // Clearing the request fields first means a reset made before the options arrive sends no
        // sort or filter in the next request.
        filtersBean1 = null;
        filtersBean2 = null;
        updateTabState(false, tv_compresort);
        updateTabState(false, tv_filter);
        // Flags are only touched when options exist; tab arrows are reset either way.
        if (searchFilter == null) return;
        //重置所有
        for (int i = 0; i < searchFilter.getData().size(); i++) {

            //------顶部筛选
            for (int ii = 0; ii < searchFilter.getData().get(i).getFilter().size(); ii++) {

                if (!FILTERPRICE.equals(searchFilter.getData().get(i).getFilter().get(ii).getType())) {
                    continue;
                }

                for (int iii = 0; iii < searchFilter.getData().get(i).getFilter().get(ii).getFilters().size(); iii++) {
                    searchFilter.getData().get(i).getFilter().get(ii).getFilters().get(iii).setSelect(false);
                }
                // The first entry of each price or days group is the default choice, so this needs
                // every such group to hold at least one entry.
                searchFilter.getData().get(i).getFilter().get(ii).getFilters().get(0).setSelect(true);
            }

            //------底部筛选
            for (int ii = 0; ii < searchFilter.getData().get(i).getFilter().size(); ii++) {

                if (!FILTERDAYS.equals(searchFilter.getData().get(i).getFilter().get(ii).getType())) {
                    continue;
                }

                for (int iii = 0; iii < searchFilter.getData().get(i).getFilter().get(ii).getFilters().size(); iii++) {
                    searchFilter.getData().get(i).getFilter().get(ii).getFilters().get(iii).setSelect(false);
                }
                searchFilter.getData().get(i).getFilter().get(ii).getFilters().get(0).setSelect(true);
            }
        }
    }

    /**
     * 切换TAB
     *
     * @param p 类型
     */
    private void switchTab(int p) {
        // Tapping an open tab closes it and tapping a closed one opens it, while the other two
        // tabs are always closed.
        if (p == 0) {

            updateTabState(false, tv_todaybook);
            updateTabState(false, tv_filter);

            if (tv_compresort.isSelected()) {
                updateTabState(false, tv_compresort);
            } else {
                updateTabState(true, tv_compresort);
            }
        }
        if (p == 1) {
            updateTabState(false, tv_compresort);
            updateTabState(false, tv_filter);

            if (tv_todaybook.isSelected()) {
                updateTabState(false, tv_todaybook);
            } else {
                updateTabState(true, tv_todaybook);
            }
        }

        if (p == 2) {
            updateTabState(false, tv_compresort);
            updateTabState(false, tv_todaybook);

            if (tv_filter.isSelected()) {
                updateTabState(false, tv_filter);
            } else {
                updateTabState(true, tv_filter);
            }
        }

        // Only the sort and filter tabs have a drop-down; the same-day tab toggles its arrow and
        // leaves the panel hidden.
        if (tv_compresort.isSelected()
                || tv_filter.isSelected()) {
            ll_admissionticket_sort.setVisibility(View.VISIBLE);
        } else {
            ll_admissionticket_sort.setVisibility(View.GONE);
            return;
        }

        if (p == 0) { //排序

            lv_default.setVisibility(View.VISIBLE);
            ll_filter_child_body.setVisibility(View.GONE);
            ll_filterbottom.setVisibility(View.GONE);
        } else { //筛选

            lv_default.setVisibility(View.GONE);
            ll_filter_child_body.setVisibility(View.VISIBLE);
            // The bottom chip area is shown only when a days group exists; loadFilterData has
            // already hidden it otherwise.
            if (filtersBeanList2.size() > 0) {
                ll_filterbottom.setVisibility(View.VISIBLE);
            }
        }
    }

    private void updateTabState(boolean state, TextView textView) {
        textView.setSelected(state);
        // setCompoundDrawables draws using the drawable's own bounds, so bounds are set to the
        // minimum size before use or the arrow would not show.
        Drawable selectDrawable = getResources().getDrawable(R.drawable.tourist_green_up_arrow);
        selectDrawable.setBounds(0, 0, selectDrawable.getMinimumWidth(), selectDrawable.getMinimumHeight());

        Drawable noselectDrawable = getResources().getDrawable(R.drawable.tourist_gray_down_arrow);
        noselectDrawable.setBounds(0, 0, noselectDrawable.getMinimumWidth(), noselectDrawable.getMinimumHeight());

        if (state) {
            textView.setCompoundDrawables(null, null, selectDrawable, null);
        } else {
            textView.setCompoundDrawables(null, null, noselectDrawable, null);
        }
    }

    /**
     * 加载筛选数据
     */
    private void loadFilterData() {

        // Everything derived from searchFilter is cleared before rebuilding, so repeated calls do
        // not duplicate sort rows or chips.
        ll_admissionticket_sort.setVisibility(View.GONE);
        ll_filterbottom.setVisibility(View.GONE);

        if (orderbyList.size() > 0) {
            orderbyList.clear();
        }

        if (filtersBeanList.size() > 0) {
            filtersBeanList.clear();
        }

        if (filtersBeanList2.size() > 0) {
            filtersBeanList2.clear();
        }
        xl_filtertop.removeAllViews(); //绑定之前，将之前存在的视图先清空
        xl_filterbottom.removeAllViews(); //绑定之前，将之前存在的视图先清空
        ll_filterbottom.setVisibility(View.GONE);

        if (searchFilter != null) {

            if (searchFilter.getData() != null) {

                for (int i = 0; i < searchFilter.getData().size(); i++) {

                    orderbyList.addAll(searchFilter.getData().get(i).getOrderby());
                    // Index 0 of the accumulated list is the default sort: when it is selected the
                    // tab shows the fixed default label, otherwise it shows the selected entry's
                    // name.
                    if (orderbyList.get(0).isSelect()) {
                        tv_compresort.setText("默认排序");
                    } else {
                        for (int ii = 0; ii < orderbyList.size(); ii++) {
                            if (orderbyList.get(ii).isSelect())
                                tv_compresort.setText(orderbyList.get(ii).getName());
                        }
                    }
                    // Price groups feed the top chip row and days groups the bottom row, each also
                    // setting the caption shown above its row.
                    for (int ii = 0; ii < searchFilter.getData().get(i).getFilter().size(); ii++) {
                        if (FILTERPRICE.equals(searchFilter.getData().get(i).getFilter().get(ii).getType())) {
                            tv_filtertop_word.setText(searchFilter.getData().get(i).getFilter().get(ii).getName());
                            filtersBeanList.addAll(searchFilter.getData().get(i).getFilter().get(ii).getFilters());
                        }
                        if (FILTERDAYS.equals(searchFilter.getData().get(i).getFilter().get(ii).getType())) {
                            ll_filterbottom.setVisibility(View.VISIBLE);
                            tv_filterbottom_word.setText(searchFilter.getData().get(i).getFilter().get(ii).getName());
                            filtersBeanList2.addAll(searchFilter.getData().get(i).getFilter().get(ii).getFilters());
                        }
                    }
                    // Chips are rebuilt after each data group from the lists gathered so far, and
                    // each build first clears its container.
                    buildTopFilterViews();
                    if (filtersBeanList2.size() > 0) { //表示有底部数据
                        buildBottomFilterViews();
                    }
                }
            }
        }
        // The sort list shares orderbyList, so it only needs a refresh to show the new rows and
        // ticks.
        defaultSortAdapter.notifyDataSetChanged();//刷新默认排序ListView
    }

    /**
     * 创建顶部筛选TextView组
     */
    private void buildTopFilterViews() {
        if (mViewList.size() > 0) {
            mViewList.clear();
        }
        xl_filtertop.removeAllViews();

        for (int i = 0; i < filtersBeanList.size(); i++) {
            // Margins are given in pixels: 5 left, 18 right, 10 top, 5 bottom around each chip in
            // the flow layout.
            ViewGroup.MarginLayoutParams margin = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            margin.leftMargin = 5;
            margin.rightMargin = 18;
            margin.topMargin = 10;
            margin.bottomMargin = 5;

            // 从样式创建元素
            TextView wordTextView = (TextView) inflater.inflate(R.layout.text_filterword, xl_filtertop, false);
            wordTextView.setText(filtersBeanList.get(i).getName()); // 设置word
            wordTextView.setTextSize(14); // 设置字体大小
            if (filtersBeanList.get(i).isSelect()) {
                wordTextView.setBackground(getResources().getDrawable(R.drawable.shape_radus5_blue));
                wordTextView.setTextColor(getResources().getColor(R.color.white));
            } else {
                wordTextView.setBackground(getResources().getDrawable(R.drawable.shape_radus5_grayf5));
                wordTextView.setTextColor(getResources().getColor(R.color.text_gray_blue));
            }
            // The tag links the chip to its bean; click handling and highlightFilter both depend
            // on it.
            wordTextView.setTag(filtersBeanList.get(i)); //设置标签  用这个标签
            wordTextView.setGravity(Gravity.CENTER);
            mViewList.add(wordTextView); // mViewList保持 顶部筛选词组的引用
            xl_filtertop.addView(wordTextView, margin);
        }

        // 用循环绑定列表元素中的每个控件的事件
        bindTopFilterClicks();
    }

    /**
     * 底部筛选创建
     */
    private void buildBottomFilterViews() {
        if (mViewList2.size() > 0) {
            mViewList2.clear();
        }
        xl_filterbottom.removeAllViews();
        for (int i = 0; i < filtersBeanList2.size(); i++) {
            ViewGroup.MarginLayoutParams margin = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            margin.leftMargin = 5;
            margin.rightMargin = 18;
            margin.topMargin = 10;
            margin.bottomMargin = 5;

            // 从样式创建元素
            TextView wordTextView = (TextView) inflater.inflate(R.layout.text_filterword, xl_filterbottom, false);
            wordTextView.setText(filtersBeanList2.get(i).getName()); // 设置word
            wordTextView.setTextSize(14); // 设置字体大小
            if (filtersBeanList2.get(i).isSelect()) {
                wordTextView.setBackground(getResources().getDrawable(R.drawable.shape_radus5_blue));
                wordTextView.setTextColor(getResources().getColor(R.color.white));
            } else {
                wordTextView.setBackground(getResources().getDrawable(R.drawable.shape_radus5_grayf5));
                wordTextView.setTextColor(getResources().getColor(R.color.text_gray_blue));
            }
            wordTextView.setTag(filtersBeanList2.get(i)); //设置标签  用这个标签
            wordTextView.setGravity(Gravity.CENTER);
            mViewList2.add(wordTextView); // mViewList2保持 底部筛选词组的引用
            xl_filterbottom.addView(wordTextView, margin);
        }

        // 用循环绑定列表元素中的每个控件的事件
        bindBottomFilterClicks();
    }

    /**
     * 绑定顶部筛选事件
     */
    private void bindTopFilterClicks() {
        if (mViewList.size() > 0)
            for (final TextView tv : mViewList) {
                tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Selecting a chip sets filtersBean1 straight away, moves the flags by
                        // name in searchFilter and restyles the row; the reload waits for confirm.
                        filtersBean1 = (ZbySearchFilterResult.DataBean.FilterBean.FiltersBean) tv.getTag();
                        selectFilterItem(FILTERPRICE, filtersBean1.getName());
                        highlightFilter(mViewList, filtersBean1);
                    }
                });
            }
    }

    /**
     * 绑定底部筛选事件
     */
    private void bindBottomFilterClicks() {
        if (mViewList2.size() > 0)
            for (final TextView tv : mViewList2) {
                tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Same steps as the top row, for the days group and filtersBean2.
                        filtersBean2 = (ZbySearchFilterResult.DataBean.FilterBean.FiltersBean) tv.getTag();
                        highlightFilter(mViewList2, filtersBean2);
                        selectFilterItem(FILTERDAYS, filtersBean2.getName());
                    }
                });
            }
    }


    /**
     * 选中筛选数据项
     *
     * @param type 筛选类型  FILTERPRICE-顶部 FILTERDAYS-底部
     * @param name 筛选名称
     */
    private void selectFilterItem(String type, String name) {
        // Matches by name inside every group of the given type, so every entry sharing that name
        // is flagged and all others are cleared; searchFilter must be loaded, which holds once
        // chips exist.
        for (int i = 0; i < searchFilter.getData().size(); i++) {
            for (int ii = 0; ii < searchFilter.getData().get(i).getFilter().size(); ii++) {
                if (!type.equals(searchFilter.getData().get(i).getFilter().get(ii).getType())) {
                    continue;
                }
                for (int iii = 0; iii < searchFilter.getData().get(i).getFilter().get(ii).getFilters().size(); iii++) {
                    if (name.equals(searchFilter.getData().get(i).getFilter().get(ii).getFilters().get(iii).getName())) {
                        searchFilter.getData().get(i).getFilter().get(ii).getFilters().get(iii).setSelect(true);
                    } else {
                        searchFilter.getData().get(i).getFilter().get(ii).getFilters().get(iii).setSelect(false);
                    }
                }
            }
        }
    }

    /**
     * 选中后标志高亮
     *
     * @param viewList 视图集合
     * @param filters  筛选需要筛选数据对象
     */

    private void highlightFilter(List<TextView> viewList, ZbySearchFilterResult.DataBean.FilterBean.FiltersBean filters) {
        for (int i = 0; i < viewList.size(); i++) {
            // Compares each chip's tag with the chosen bean to restyle the whole row, so exactly
            // the tapped chip shows the selected style.
            if (filters.equals(viewList.get(i).getTag())) {
                viewList.get(i).setBackground(getResources().getDrawable(R.drawable.shape_radus5_blue));
                viewList.get(i).setTextColor(getResources().getColor(R.color.white));
            } else {
                viewList.get(i).setBackground(getResources().getDrawable(R.drawable.shape_radus5_grayf5));
                viewList.get(i).setTextColor(getResources().getColor(R.color.gray_text));
            }
        }
    }


    /**
     * 加载列表数据
     *
     * @param isPullToRefresh 是否为刷新
     */
    private void loadData(final boolean isPullToRefresh) {
        // Lazily creates the shared server object and progress dialog, so either request can run
        // first.
        if (tripServer == null) {
            tripServer = new TripServer();
        }
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(mContext, tripServer);
        }

        // Asks for page currentpage with a page size of 10, using the current sort and two filter
        // fields plus the city and normalized keyword.
        tripServer.searchGoods(orderbyBean, filtersBean1, filtersBean2, city, StringUtils.normalize(search), currentpage + "", "10", new RequestCallback() {
            @Override
            protected void handleSuccessMessage(Object t) {
                String result = (String) t;
                handleSearchResult(result);
            }

            protected void handleSearchResult(String result) {
                // currentpage is advanced before parsing, so it always names the next page to
                // fetch; a failed request leaves it unchanged and a retry asks for the same page.
                currentpage++;
                // A refresh replaces the list, while load-more appends to it.
                if (resultList.size() > 0 && isPullToRefresh) {
                    resultList.clear();
                }
                SearchZbyGoodsVo searchGoodsVo = new Gson().fromJson(result, SearchZbyGoodsVo.class);
                if (searchGoodsVo.getZbyList() != null && searchGoodsVo.getZbyList().size() > 0) {
                    trip_list_all.setVisibility(View.VISIBLE);
                    resultList.addAll(searchGoodsVo.getZbyList());
                    if (isPullToRefresh) {
                        trip_list_all.setSelection(0);
                    }
                    // Load-more stays on while pages remain: with totalPage "3", after page 2
                    // currentpage is 3 and 3 >= 3 keeps it on; after page 3 it is 4 and it turns
                    // off. A non-numeric totalPage makes parseInt throw.
                    if (Integer.parseInt(searchGoodsVo.getTotalPage()) >= currentpage) {
                        trip_list_all.setPullLoadEnable(true);
                    } else {
                        trip_list_all.setPullLoadEnable(false);
                    }
                } else {
                    // A response with a missing or empty list hides the result view and leaves the
                    // load-more setting as it was.
                    trip_list_all.setVisibility(View.GONE);
                }

                filterCommonAdapter.notifyDataSetChanged();
                // Ends the load-more footer's loading state whether or not items came back.
                trip_list_all.stopLoadMore();
            }


            @Override
            protected void mHandleMessage(Message msg) {
            }

            @Override
            protected void handleFailMessage(String msg) {
                // Stops the load-more footer on failure so the user can try again.
                trip_list_all.stopLoadMore();
            }

            @Override
            protected void dialogShow(String msg) {
            }

            @Override
            protected void dialogDissmiss(String msg) {
            }
        });
    }

    /**
     * 根据搜索关键词，获取筛选条件
     */
    private void loadFilterConditions() {

        if (tripServer == null) {
            tripServer = new TripServer();
        }
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(mContext, tripServer);
        }

        // Unlike searchGoods, this callback receives an already parsed ZbySearchFilterResult
        // rather than a JSON string.
        tripServer.getSearchFilter(StringUtils.normalize(search), "", new RequestCallback() {
            @Override
            protected void handleSuccessMessage(Object t) {
                handleFilterResult((ZbySearchFilterResult) t);
            }


            protected void handleFilterResult(ZbySearchFilterResult t) {
                searchFilter = t;

                // Marks the first sort entry and the first entry of every filter group as
                // selected, giving the defaults that resetFilters also restores; each of these
                // lists needs at least one entry.
                for (int i = 0; i < searchFilter.getData().size(); i++) {

                    searchFilter.getData().get(i).getOrderby().get(0).setSelect(true);
                    for (int ii = 0; ii < searchFilter.getData().get(i).getFilter().size(); ii++) {
                        searchFilter.getData().get(i).getFilter().get(ii).getFilters().get(0).setSelect(true);
                    }
                }
                // Builds the sort list and chips from the new options; results are not reloaded
                // here, since initData already requested them.
                loadFilterData();
            }


            @Override
            protected void mHandleMessage(Message msg) {

            }

            @Override
            protected void handleFailMessage(String msg) {

            }

            @Override
            protected void dialogShow(String msg) {

            }

            @Override
            protected void dialogDissmiss(String msg) {

            }
        });
    }

    @Override
    public void onLoadMore() {
        // Uses currentpage as left by the last successful response, and false so new items are
        // appended.
        loadData(false);
    }

    /**
     * Pull-to-refresh is disabled in initData, so this is never needed for a reload.
     */
    @Override
    public void onRefresh() {

    }
}
