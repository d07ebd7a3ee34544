/*
 * Shows a city's or keyword's ticket products in a paged list under a rotating banner, with a sort
 * dropdown, a today-ticket toggle and a price/level filter panel. loadFilterData fetches the sort
 * and filter options once into searchFilter. bindFilterData spreads that result's beans into
 * orderbyList, filtersBeanList and filtersBeanList2, so a selection flag set through either the
 * lists or searchFilter is seen by both. Taps set the plain string fields that loadProducts sends
 * through TripAction. A refresh resets currentpage to 1 and replaces the rows, while onLoadMore
 * appends the next page. onScroll fades the title bar in as the page scrolls, and switchTab forces
 * it into its pinned state while a dropdown is open.
 */
package cn.ralledor.phone.trip.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.RequestCallback;
import cn.ralledor.phone.app.ui.BaseTranslucentActivity;
import cn.ralledor.phone.app.ui.WebBrowseActivity;
import cn.ralledor.phone.app.util.ColorUtil;
import cn.ralledor.phone.app.util.DensityUtil;
import cn.ralledor.phone.app.util.DensityUtils;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.app.view.BottomArcView;
import cn.ralledor.phone.app.view.PageScrollView;
import cn.ralledor.phone.app.view.ProgressDialog;
import cn.ralledor.phone.specialline.ticket.view.XCFlowLayout;
import cn.ralledor.phone.app.view.xlistview.XListViewInScrollView;
import cn.ralledor.phone.server.TripGlobalServer;
import cn.ralledor.phone.bean.RecommendResults;
import cn.ralledor.phone.config.ApiUrls;
import cn.ralledor.phone.config.AppConfig;
import cn.ralledor.phone.coach.config.CoachHolder;
import cn.ralledor.phone.common.loader.RecommendTermsLoader;
import cn.ralledor.phone.trip.action.TripAction;
import cn.ralledor.phone.trip.server.TripServer;
import cn.ralledor.phone.trip.bean.MpSearchFilterResult;
import cn.ralledor.phone.trip.bean.TicketProduct;
import cn.ralledor.phone.trip.bean.TicketProductResult;
import cn.ralledor.phone.trip.view.MyScrollView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.ta.TaInject;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * 类说明  票务二级列表
 */
public class TripHomeListActivity extends BaseTranslucentActivity implements XListViewInScrollView.IXListViewListener, MyScrollView.OnScrollListener {


    /**
     * Its text is the keyword used by the today-ticket toggle, by applyFilter and by onLoadMore,
     * while onResume passes the word field instead; onActivityResult sets this text from word so
     * the two agree after a pick.
     */
    @TaInject
    private TextView tv_word;//搜索的关键词
    //综合排序
    @TaInject
    private LinearLayout ll_compresort_btn;
    @TaInject
    private LinearLayout ll_compresort_child;

    /**
     * The chosen sort name is shown in three places (tv_compresort, tv_compresort_top and
     * tv_compresort_child), and every place that changes the sort label writes all three together.
     */
    private TextView tv_compresort_top;
    private TextView tv_compresort_child;
    @TaInject
    private LinearLayout ll_compresort_btn_top;
    private LinearLayout ll_compresort_child_body;
    //门票排序
    @TaInject
    private LinearLayout ll_todaybook_btn;
    @TaInject
    private LinearLayout ll_todaybook_child;
    @TaInject
    private LinearLayout ll_todaybook_btn_top;
    private TextView tv_todaybook_child;
    private TextView tv_todaybook;

    /**
     * Banner pager: its page changes recolour v_topbg, onResume starts its loop and onPause stops
     * it.
     */
    private PageScrollView psv_top;
    @TaInject
    private View view_noselect;//门票分类下面的阴影
    @TaInject
    private LinearLayout ll_admissionticket_sort;  //门票排序弹出窗口
    //筛选
    @TaInject
    private LinearLayout ll_filter_btn;
    @TaInject
    private LinearLayout ll_filter_child;
    private LinearLayout ll_filter_child_body;
    private LinearLayout ll_filterbottom;
    @TaInject
    private LinearLayout ll_filter_btn_top;
    private TextView tv_filterbottom_word; //底部筛选标题
    private TextView tv_filtertop_word;//顶部筛选标题
    private XCFlowLayout xl_filtertop;//顶部筛选流布局
    private XCFlowLayout xl_filterbottom;//底部筛选流布局
    private TextView tv_filter_child;
    //默认排序文字
    private TextView tv_compresort;

    @TaInject
    private TextView tv_confirm; //确认按钮
    @TaInject
    private TextView tv_reset; //重置按钮

    @TaInject
    private LinearLayout ll_contact; //标题栏
    @TaInject
    private LinearLayout ll_top; //滚动后标题栏
    @TaInject
    private LinearLayout ll_left_back;//返回按钮
    @TaInject
    private LinearLayout ll_right_search;  //获取城市名组件
    private TextView right_search; //城市名称text
    private BottomArcView v_topbg;  //顶部背景

    /**
     * A new instance is created on each resetFilters call and set on lv_default. It reads
     * orderbyList directly, so it must be notified after that list changes.
     */
    private DefaultSortAdapter defaultSortAdapter;
    /**
     * Stays null until the filter request succeeds; the methods that read it return early or skip
     * while it is null. The select flags on its beans are the single source of truth for what is
     * chosen.
     */
    private MpSearchFilterResult searchFilter;
    private TripAction tripAction;
    private TripServer tripServer;
    private LayoutInflater inflater;

    /**
     * Endpoint passed to TripAction.queryTicketProducts for every product page request.
     */
    final private String getProductionUrl = AppConfig.baseUrl + "travel/interface/menpiao/v4.1/getFilterTicketProduct";
    final private int POST = 1;
    private RelativeLayout parent;
    private ProgressDialog progressDialog;

    private MyAdapter mAdapter;
    /**
     * MyAdapter holds this same list instance, so rows are changed in place and followed by
     * notifyDataSetChanged rather than replaced with a new list.
     */
    private List<TicketProduct> scenicList; //list集合
    private XListViewInScrollView trip_listview;
    private RelativeLayout rv_havenoresult; //没有数据的界面
    private TextView tv_filter;
    /**
     * Next page to request. Callers set it to 1 before a refreshing load, and showProducts
     * increments it after each successful response.
     */
    private int currentpage = 1;
    /**
     * Set by onLoadMore so that the next dialogShow skips the blocking progress dialog; dialogShow
     * clears it again.
     */
    private boolean isLoadMore;
    @TaInject
    private MyScrollView mScrollView;
    @TaInject
    private ListView lv_default;//默认排序的list
    private int mHeight;  //标题栏开始悬浮前的滚动距离

    /**
     * Flattened orderby beans from every data group of searchFilter. They are the same objects, so
     * setSelect on an entry here is visible when searchFilter is scanned.
     */
    private List<MpSearchFilterResult.DataBean.OrderbyBean> orderbyList = new ArrayList<MpSearchFilterResult.DataBean.OrderbyBean>();  //默认排序list
    /**
     * Options of the FILTERPRICE group, drawn as chips in xl_filtertop; filtersBeanList2 holds the
     * FILTERLEVEL options for xl_filterbottom.
     */
    private List<MpSearchFilterResult.DataBean.FilterBean.FiltersBean> filtersBeanList = new ArrayList<MpSearchFilterResult.DataBean.FilterBean.FiltersBean>();
    private List<MpSearchFilterResult.DataBean.FilterBean.FiltersBean> filtersBeanList2 = new ArrayList<MpSearchFilterResult.DataBean.FilterBean.FiltersBean>();
    /**
     * Chip views built from filtersBeanList (mViewList) and filtersBeanList2 (mViewList2). Each
     * chip's tag is its bean, and updateFilterViews restyles chips by comparing those tags.
     */
    final private List<TextView> mViewList = new ArrayList<TextView>();
    final private List<TextView> mViewList2 = new ArrayList<TextView>();

    private LinearLayout ll_title; //标题
    private TripGlobalServer qtripGlobalServer;
    private String word;//用户输入关键字
    private String cityname;
    /**
     * Request codes that onActivityResult uses to tell a city pick from a keyword search.
     */
    final private int CODE_CITY = 202;
    final private int CODE_WORD = 203;

    private String orderByPrice = "";// 价格排序 orderbyprice
    private String orderBySatisfaction = "";// 满意度排序 orderbyfavoriterate
    private String orderByDistance = "";// 距离排序 orderbydistance
    /**
     * Compared against each filter group's getType(); bindFilterData uses the same text as
     * literals, so the two must stay equal.
     */
    private static final String FILTERPRICE = "FILTERPRICE";
    private static final String FILTERLEVEL = "FILTERLEVEL";
    private String filterPrice = "";//景点消费价格
    private String filterLevel = "";// 景点级别
    private String filterToday = ""; //今日门票 1=是 0=不限
    private MpSearchFilterResult.DataBean.OrderbyBean orderbyBean;
    private MpSearchFilterResult.DataBean.FilterBean.FiltersBean filtersBean1;// 筛选条件：筛选的门票消费价格数据
    /**
     * The FILTERLEVEL counterpart of filtersBean1, set by a bottom chip tap or by applyFilter.
     */
    private MpSearchFilterResult.DataBean.FilterBean.FiltersBean filtersBean2;

    /**
     * Row holder for DefaultSortAdapter, caching the single checkable text view of a sort option.
     */
    class ViewHolder {
        CheckedTextView check_select;
    }

    /**
     * 页面创建完毕
     *
     * @param savedInstanceState 参数
     */
    @Override
    public void onCreateFinish(Bundle savedInstanceState) {
        // Must run first because right_search and the banner's recommendation request both read
        // cityname below.
        initCity();
        setContentView(R.layout.tripsearchlist);
        setTitle(null);
        setFitsSystemWindows(false);
        inflater = LayoutInflater.from(this);
        right_search.setText(cityname);
        tripAction = new TripAction();

        scenicList = new ArrayList<TicketProduct>();
        progressDialog = new ProgressDialog(this, tripAction);

        psv_top.setFocusableInTouchMode(true);
        psv_top.setFocusable(true);
        // Both pull gestures start disabled; showProducts enables load-more once a response
        // reports further pages.
        trip_listview.setPullRefreshEnable(false);
        trip_listview.setPullLoadEnable(false);
        initTopBanner();
        // Runs before loadFilterData so defaultSortAdapter and the lv_default click handler exist
        // when bindFilterData later calls notifyDataSetChanged.
        resetFilters();
        loadFilterData();
        mScrollView.fullScroll(ScrollView.FOCUS_UP);
        mScrollView.setOnScrollListener(this);

        // Heights are only known after the first layout pass, so mHeight is computed there; the
        // listener removes itself so the value is taken once.
        parent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                parent.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                // Scroll distance at which the inline tab row reaches the bottom of the title bar;
                // onScroll uses it as the fade range and the pinned threshold.
                mHeight = (ll_contact.getTop() - ll_title.getHeight());

            }
        });

        mAdapter = new MyAdapter(this, scenicList);
        trip_listview.setAdapter(mAdapter);
        trip_listview.setXListViewListener(this);
        trip_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                i = i - 1; //跳过列表头部视图

                // The guard drops taps on the header (i becomes -1) and any position past the
                // current rows.
                if (i >= 0 && scenicList != null && scenicList.size() > i) {

                    // Only an exactly empty aLiData opens the native detail screen with the
                    // product and scenic ids; any other value, including null, opens the H5 detail
                    // link in the web browser.
                    if (!"".equals(scenicList.get(i).aLiData)) {
                        Intent intent = new Intent(TripHomeListActivity.this, WebBrowseActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("title", "景点详情");
                        bundle.putString("url", scenicList.get(i).h5ALiDetailLink);
                        intent.putExtras(bundle);
                        TripHomeListActivity.this.startActivity(intent);
                    } else {
                        Intent intent = new Intent(TripHomeListActivity.this, TripDetailActivity.class);
                        intent.putExtra("lvProductId", scenicList.get(i).lvProductId);
                        intent.putExtra("scenicId", scenicList.get(i).scenicId);
                        startActivity(intent);
                    }


                }
            }
        });

    }

    /**
     * City priority: the intent's cityname extra, then the current map city if MapUtils has one,
     * then CoachHolder.defaultCity, so cityname ends up non-empty whenever that default is
     * non-empty.
     */
    private void initCity() {
        cityname = getIntent().getStringExtra("cityname");
        if (StringUtils.isEmpty(cityname)) {
            if (amap.MapUtils.hasCity()) {
                cityname = amap.MapUtils.getCurrentCity();
            }
        }
        if (StringUtils.isEmpty(cityname)) {
            cityname = CoachHolder.defaultCity;
        }
    }


    /**
     * 获取返回结果
     *
     * @param requestCode 请求码
     * @param resultCode  返回码
     * @param data        数据
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick changes nothing.
        if (RESULT_OK == resultCode) {
            if (data != null) {
                // A city pick clears the keyword and a keyword pick clears the city, so the next
                // search uses only one of them; an empty returned value leaves both unchanged. The
                // reload itself happens in onResume, which runs after this callback.
                switch (requestCode) {
                    case CODE_CITY:
                        String city = data.getStringExtra("city");
                        if (StringUtils.isNotEmpty(city)) {
                            cityname = city;
                            word = "";
                            right_search.setText(city);
                        }

                        break;
                    case CODE_WORD:
                        String search = data.getStringExtra("search");
                        if (StringUtils.isNotEmpty(search)) {
                            word = search;
                            cityname = "";
                        }
                        break;
                }
                // Runs for any request code once data is present, keeping the keyword label equal
                // to word.
                tv_word.setText(word);
            }
        }
    }

    /**
     * 初始化轮播中的值
     */
    private void initTopBanner() {
        //重新设置高度
        DensityUtils.scaleView(this, psv_top, 710, 180);
        // The page change callback below keeps the arc background under the banner matched to the
        // current page's colour.
        psv_top.setPadding(DensityUtil.dp2px(mContext, 10));
        psv_top.setRadius(20);
        psv_top.setChangeCallBack(new PageScrollView.ChangeCallBack() {
            @Override
            public void onChange(int position) {
                int color = ColorUtil.parseColor(psv_top.getLunboBackGround(position));
                v_topbg.setColor(color, true);
            }

            @Override
            public void onPageScrolled(int position, int positionOffsetPixels, float positionOffset) {
                // Blends the background colours of the two pages named by the callback's first two
                // arguments, weighted by positionOffset, so the colour moves smoothly during a
                // swipe instead of jumping on settle.
                int color = ColorUtil.evaluateColor(positionOffset, ColorUtil.parseColor(psv_top.getLunboBackGround(position)), ColorUtil.parseColor(psv_top.getLunboBackGround(positionOffsetPixels)));
                v_topbg.setColor(color, true);
            }
        });
        // Recommendations are requested for the city known at creation; a later city pick does not
        // reload the banner.
        RecommendTermsLoader.getInstance().setType(ApiUrls.RECOMMEND_TRIP).setCity(cityname).load(new RecommendTermsLoader.RecommendCallback() {
            @Override
            public void dataResult(RecommendResults.Recommendterms recommendterms) {
                psv_top.setLunboData(recommendterms.recommenddetails, R.drawable.default_netnone_750x300);
                psv_top.startLoop();
            }
        });
    }

    /**
     * 左上
     *
     * @param v 返回
     */
    @Override
    protected void titleLeftonClick(TextView v) {
        super.titleLeftonClick(v);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (psv_top != null) {
            psv_top.startLoop();
        }

        // Each return to the foreground, including after the search and city pickers, reloads from
        // page 1 and replaces the rows with the current word, city, sort and filters.
        currentpage = 1;

        mApplication = (MyApplication) getApplication();

        loadProducts(word, cityname, true);

    }

    /**
     * 停止
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (psv_top != null) {
            psv_top.stopLoop();
        }
    }

    /**
     * 事件监听
     *
     * @param v view
     */
    @Override
    public void setListenerAction(View v) {

        // Tabs exist twice, inline and in the pinned bar (the _top ids); the _child ids are the
        // tab row shown while a dropdown is open.
        switch (v.getId()) {
            case R.id.ll_compresort_btn: //门票上一次排序
                switchTab(0);

                break;
            case R.id.ll_compresort_child: //门票当前点击的排序
                switchTab(0);

                break;
            // The pinned copies first restore the unpinned header and scroll to the top, then open
            // the dropdown, which switchTab pins again.
            case R.id.ll_compresort_btn_top: //悬浮标题上的排序
                onScroll(0);
                mScrollView.smoothScrollTo(0, 0);
                switchTab(0);
                break;

            case R.id.ll_todaybook_btn:
                // Toggles today-only tickets: deselecting sends "0" and clears the tab highlights
                // through the default case of switchTab, selecting sends "1" and highlights the
                // tab through case 1. Either way the list reloads from page 1.
                if(ll_todaybook_child.isSelected()) {
                    ll_todaybook_child.setSelected(false);

                    filterToday="0";
                    switchTab(4);
                }else{
                    //今日门票选项.
                    filterToday="1";
                    ll_todaybook_child.setSelected(true);
                    switchTab(1);
                }
                currentpage = 1;
                loadProducts(tv_word.getText().toString(), cityname, true);


                break;
            case R.id.ll_todaybook_btn_top:

                onScroll(0);
                mScrollView.smoothScrollTo(0, 0);
                if(ll_todaybook_child.isSelected()) {
                    ll_todaybook_child.setSelected(false);

                    filterToday="0";
                    switchTab(4);
                }else{
                    //今日门票选项.
                    filterToday="1";
                    ll_todaybook_child.setSelected(true);
                    switchTab(1);
                }

                currentpage = 1;
                loadProducts(tv_word.getText().toString(), cityname, true);
                break;
            // Same toggle as the inline button, but it resets the header without scrolling the
            // page.
            case R.id.ll_todaybook_child:  //今日门票悬浮
                onScroll(0);
                if(ll_todaybook_child.isSelected()) {
                    ll_todaybook_child.setSelected(false);

                    filterToday="0";
                    switchTab(4);
                }else{
                    //今日门票选项.
                    filterToday="1";
                    ll_todaybook_child.setSelected(true);
                    switchTab(1);
                }

                currentpage = 1;
                loadProducts(tv_word.getText().toString(), cityname, true);
                break;
            case R.id.ll_filter_btn:
                switchTab(2);
                break;
            case R.id.ll_filter_btn_top:
                onScroll(0);
                mScrollView.smoothScrollTo(0, 0);
                switchTab(2);

                break;
            case R.id.ll_filter_child:
                switchTab(2);

                break;

            // 标题点击事件
            case R.id.tv_word:
                Intent intent = new Intent(TripHomeListActivity.this, TripSearchActivity.class);
                TripHomeListActivity.this.startActivityForResult(intent, CODE_WORD);

                break;

            case R.id.ll_right_search:   //打开城市选择界面
                Intent intenCity = new Intent(TripHomeListActivity.this, TripCitySearchActivity.class);
                intenCity.putExtra("type", "4");
                TripHomeListActivity.this.startActivityForResult(intenCity, CODE_CITY);
                break;
            case R.id.ll_left_back:
                finish();
                break;
            // Tapping the shade below an open dropdown closes both dropdowns, clears tab
            // highlights and hides the popup without changing any selection.
            case R.id.view_noselect:
                onScroll(0);
                ll_compresort_child.setSelected(false);
                ll_filter_child.setSelected(false);
                switchTab(4);
                ll_admissionticket_sort.setVisibility(View.GONE);

                break;

            // Chip taps only record choices; this confirm is what reloads the list with them
            // (applyFilter resets to page 1) before closing the panel.
            case R.id.tv_confirm:
                applyFilter();
                onScroll(0);
                ll_filter_child.setSelected(false);
                tv_filter_child.setSelected(false);
                ll_admissionticket_sort.setVisibility(View.GONE);

                break;

            case R.id.tv_reset:
                // Reset rebuilds empty lists and chips, clears both filter strings, then, if
                // options have been loaded, selects the option named 不限 in both groups, rebinds
                // the chips and reloads. The sort order and today toggle are left as they are.
                resetFilters();
                defaultSortAdapter.notifyDataSetChanged();
                filterPrice="";
                filterLevel="";
                ll_filter_child.setSelected(false);
                tv_filter_child.setSelected(false);
                // Without loaded options there is nothing to reselect or rebind, so only the
                // cleared state remains and no reload is made.
                if (searchFilter == null) {
                    break;
                }
                selectFilter(FILTERPRICE,"不限");
                selectFilter(FILTERLEVEL,"不限");
                bindFilterData();
                applyFilter();
                ll_admissionticket_sort.setVisibility(View.GONE);

                break;
            default:
                break;
        }
    }

    /**
     * Clears the chosen beans and the option lists, installs a fresh sort adapter and redraws
     * empty chip layouts. The lv_default click handler set here reads searchFilter, so sort rows
     * can only be tapped after bindFilterData has filled orderbyList from it.
     */
    private void resetFilters() {
        orderbyBean = null;
        filtersBean1 = null;
        filtersBean2 = null;
        ll_filterbottom.setVisibility(View.GONE);
        defaultSortAdapter = new DefaultSortAdapter();
        lv_default.setAdapter(defaultSortAdapter);
        if (filtersBeanList.size() > 0) {
            filtersBeanList.clear();
        }

        if (filtersBeanList2.size() > 0) {
            filtersBeanList2.clear();
        }

        xl_filtertop.removeAllViews();
        xl_filterbottom.removeAllViews();

        // filtersBeanList was just cleared, so this only empties mViewList; the bottom layout
        // stays hidden because its list is empty too.
        buildTopFilterViews();
        if (filtersBeanList2.size() > 0) {
            buildBottomFilterViews();
        }

        lv_default.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, final int i, long l) {

                defaultSortAdapter.notifyDataSetChanged();
                // Every data group's orderby selection is reset. The tapped entry is then selected
                // through the combined orderbyList, which shares the same beans.
                for(int j=0;j<searchFilter.getData().size();j++){
                    for(int n=0;n<searchFilter.getData().get(j).getOrderby().size();n++){
                        searchFilter.getData().get(j).getOrderby().get(n).setSelect(false);
                    }
                }

                    // Only one of the three sort parameters is non-empty, and it depends on the
                    // tapped item's fieldname. The other two are cleared.
                    if("orderbyprice".equals(orderbyList.get(i).getFieldname())){
                        orderByPrice= orderbyList.get(i).getValue();
                    }else{
                        orderByPrice="";
                    }
                    if("orderbyfavoriterate".equals(orderbyList.get(i).getFieldname())){
                        orderBySatisfaction=orderbyList.get(i).getValue();
                    }else{
                        orderBySatisfaction="";
                    }
                    if("orderbydistance".equals(orderbyList.get(i).getFieldname())){
                        orderByDistance=orderbyList.get(i).getValue();
                    }else{
                        orderByDistance="";
                    }
                // Marks only the tapped bean; because orderbyList shares beans with searchFilter,
                // applyFilter then finds exactly this entry as selected.
                orderbyList.get(i).setSelect(true);
                orderbyBean=orderbyList.get(i);
                applyFilter();
                onScroll(0);
                ll_compresort_child.setSelected(false);
                tv_compresort_child.setSelected(false);
                ll_admissionticket_sort.setVisibility(View.GONE);
                // Close the dropdown and show the chosen sort name in all three tab labels.
                tv_compresort.setText(orderbyList.get(i).getName());
                tv_compresort_top.setText(orderbyList.get(i).getName());
                tv_compresort_child.setText(orderbyList.get(i).getName());
            }
        });
    }

    /**
     * Inflates one chip per price option into xl_filtertop, styling selected options blue with
     * white text and the rest grey, then attaches the tap handlers.
     */
    private void buildTopFilterViews() {
        if (mViewList.size() > 0) {
            mViewList.clear();
        }
        for (int i = 0; i < filtersBeanList.size(); i++) {
            ViewGroup.MarginLayoutParams p = new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            // Margins are raw pixels, not dp, so spacing differs with screen density.
            p.leftMargin = 5;
            p.rightMargin = 18;

            p.topMargin = 10;
            p.bottomMargin = 5;
            TextView tv_item_select = (TextView) inflater.inflate(R.layout.text_filterword, xl_filtertop, false);
            tv_item_select.setTextSize(14);

            tv_item_select.setText(filtersBeanList.get(i).getName());
            if (filtersBeanList.get(i).isSelect()) {
                tv_item_select.setBackground(getResources().getDrawable(R.drawable.shape_radus5_blue));
                tv_item_select.setTextColor(getResources().getColor(R.color.white));
            } else {
                tv_item_select.setBackground(getResources().getDrawable(R.drawable.shape_radus5_grayf5));
                tv_item_select.setTextColor(getResources().getColor(R.color.text_gray_blue));
            }

            // The bean is stored as the tag so the tap handler and updateFilterViews can recover
            // which option a chip stands for.
            tv_item_select.setTag(filtersBeanList.get(i));
            tv_item_select.setGravity(Gravity.CENTER);

            mViewList.add(tv_item_select);
            xl_filtertop.addView(tv_item_select, p);
        }
        bindTopFilterClicks();
    }

    /**
     * Same as the top builder but for level options in xl_filterbottom; callers only invoke it
     * when filtersBeanList2 has entries.
     */
    private void buildBottomFilterViews() {
        if (mViewList2.size() > 0) {
            mViewList2.clear();
        }
        for (int i = 0; i < filtersBeanList2.size(); i++) {
            ViewGroup.MarginLayoutParams p = new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            p.leftMargin = 5;
            p.rightMargin = 18;
            p.topMargin = 10;
            p.bottomMargin = 5;
            TextView tv_item_select = (TextView) inflater.inflate(R.layout.text_filterword, xl_filterbottom, false);
            tv_item_select.setText(filtersBeanList2.get(i).getName());
            tv_item_select.setTextSize(14);
            if (filtersBeanList2.get(i).isSelect()) {
                tv_item_select.setBackground(getResources().getDrawable(R.drawable.shape_radus5_blue));
                tv_item_select.setTextColor(getResources().getColor(R.color.white));
            } else {
                tv_item_select.setBackground(getResources().getDrawable(R.drawable.shape_radus5_grayf5));
                tv_item_select.setTextColor(getResources().getColor(R.color.text_gray_blue));
            }
            tv_item_select.setTag(filtersBeanList2.get(i));
            tv_item_select.setGravity(Gravity.CENTER);
            mViewList2.add(tv_item_select);
            xl_filterbottom.addView(tv_item_select, p);
        }
        bindBottomFilterClicks();
    }

    /**
     * 绑定顶部过滤的点击回调。
     */
    private void bindTopFilterClicks() {
        // A tap records the price choice in three places: filtersBean1, the select flags in
        // searchFilter (matched by name) and filterPrice, which is the value actually sent. The
        // chips are then restyled; no request is made until confirm.
        if (mViewList.size() > 0) {
            for (final TextView textView : mViewList) {
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        filtersBean1 = (MpSearchFilterResult.DataBean.FilterBean.FiltersBean) textView.getTag();
                        selectFilter(FILTERPRICE,filtersBean1.getName());
                        filterPrice=filtersBean1.getValue();
                        updateFilterViews(mViewList, filtersBean1);
                    }
                });
            }
        }
    }

    /**
     * 绑定底部过滤的点击回调。
     */
    private void bindBottomFilterClicks() {
        if (mViewList2.size() > 0) {
            for ( final TextView textView : mViewList2) {
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Level counterpart of the top handler: filtersBean2, the FILTERLEVEL
                        // flags and filterLevel, which loadProducts sends.
                        filtersBean2 = (MpSearchFilterResult.DataBean.FilterBean.FiltersBean) textView.getTag();
                        selectFilter(FILTERLEVEL,filtersBean2.getName());
                        filterLevel=filtersBean2.getValue();
                        updateFilterViews(mViewList2, filtersBean2);
                    }
                });
            }
        }
    }

    /**
     * 设置逻辑过滤条件，将被更新的过滤器更新为选择状态，所有其他状态更新为未选择状态。
     *
     * @param FilterName 过滤器类型
     * @param tag        被选择的过滤条件名称
     */
    private void selectFilter(String FilterName,String tag) {
        // Walks every data group and, in filter groups whose type equals FilterName, selects
        // options whose name equals tag and deselects the rest. Matching is by name, so two
        // options with the same name would both be selected, and a tag matching none leaves the
        // group with nothing selected. Does nothing before options are loaded.
        if (searchFilter == null||searchFilter.getData().size()<=0) {
            return;
        }

        for(int j=0;j<searchFilter.getData().size();j++) {  //一级数据源（顶部 综合排序或者 日期排序 或者 筛选条件）
            for (int n = 0; n < searchFilter.getData().get(j).getFilter().size(); n++) {     //二级数据源（顶部 综合排序是一个数据源  日期排序是一个数据源 ）（2，底部 日期排序是一个数据源  筛选条件也是一个数据源，筛选条件里面包含 FILTERPRICE 和 FILTERLEVEL ）
               if(FilterName.equals(searchFilter.getData().get(j).getFilter().get(n).getType())){
                   for(int m=0;m<searchFilter.getData().get(j).getFilter().get(n).getFilters().size();m++){  //（1，顶部 默认排序 里面的list数据。2，底部 日期排序 里面的list数据。3，底部 筛选 里面的list数据）
                       if(tag.equals(searchFilter.getData().get(j).getFilter().get(n).getFilters().get(m).getName())){
                           searchFilter.getData().get(j).getFilter().get(n).getFilters().get(m).setSelect(true);
                       }else{
                           searchFilter.getData().get(j).getFilter().get(n).getFilters().get(m).setSelect(false);
                       }
                   }
               }
            }
        }

    }

    /**
     * 收集所有选择的参数值。
     */
    private void applyFilter() {
        // Copies the currently selected beans from searchFilter into orderbyBean, filtersBean1 and
        // filtersBean2 and reloads from page 1. The request reads the string fields (orderBy*,
        // filterPrice, filterLevel, filterToday) set by the tap handlers, not these beans.
        if (searchFilter == null) {
            return;
        }
            for(int j=0;j<searchFilter.getData().size();j++) {  //一级数据源（顶部 综合排序或者 日期排序 或者 筛选条件）
                for (int i = 0; i < searchFilter.getData().get(j).getOrderby().size(); i++) {     //二级数据源（顶部 综合排序是一个数据源  日期排序是一个数据源 ）（2，底部 日期排序是一个数据源  筛选条件也是一个数据源，筛选条件里面包含 FILTERPRICE 和 FILTERLEVEL ）
                    // If several entries are selected, the last one scanned wins.
                    if(searchFilter.getData().get(j).getOrderby().get(i).isSelect()){
                        orderbyBean=searchFilter.getData().get(j).getOrderby().get(i); //默认排序 里面的list数据
                    }
                }
                for (int k = 0; k < searchFilter.getData().get(j).getFilter().size(); k++) {     //二级数据源（顶部 综合排序是一个数据源  日期排序是一个数据源 ）（2，底部 日期排序是一个数据源  筛选条件也是一个数据源，筛选条件里面包含 FILTERPRICE 和 FILTERLEVEL ）
                    if(FILTERPRICE.equals(searchFilter.getData().get(j).getFilter().get(k).getType())){
                        for(int m=0;m<searchFilter.getData().get(j).getFilter().get(k).getFilters().size();m++){
                            if(searchFilter.getData().get(j).getFilter().get(k).getFilters().get(m).isSelect()){
                                filtersBean1=searchFilter.getData().get(j).getFilter().get(k).getFilters().get(m);
                            }
                        }
                       }
                    }
                for (int k = 0; k < searchFilter.getData().get(j).getFilter().size(); k++) {     //二级数据源（顶部 综合排序是一个数据源  日期排序是一个数据源 ）（2，底部 日期排序是一个数据源  筛选条件也是一个数据源，筛选条件里面包含 FILTERPRICE 和 FILTERLEVEL ）
                    if(FILTERLEVEL.equals(searchFilter.getData().get(j).getFilter().get(k).getType()) ){
                        for(int m=0;m<searchFilter.getData().get(j).getFilter().get(k).getFilters().size();m++){
                            if(searchFilter.getData().get(j).getFilter().get(k).getFilters().get(m).isSelect()){  //（1，顶部 默认排序 里面的list数据。2，底部 日期排序 里面的list数据。3，底部 筛选 里面的list数据）
                                filtersBean2=searchFilter.getData().get(j).getFilter().get(k).getFilters().get(m);
                            }
                        }
                    }

                }
            }
            //筛选,调用接口
            currentpage = 1;

            loadProducts(tv_word.getText().toString(), cityname, true);


    }

    /**
     * 更新被选择的过滤器和其他过滤器的选择状态。
     *
     * @param views       views
     * @param filtersBean 被选择的过滤器
     */
    private void updateFilterViews(List<TextView> views, MpSearchFilterResult.DataBean.FilterBean.FiltersBean filtersBean) {
        // Highlights the chip whose tag equals the chosen bean and greys every other chip in the
        // same list.
        for (int j = 0; j < views.size(); j++) {
            {
                if (filtersBean.equals(views.get(j).getTag())) {
                    views.get(j).setBackground(getResources().getDrawable(R.drawable.shape_radus5_blue));
                    views.get(j).setTextColor(getResources().getColor(R.color.white));
                } else {
                    views.get(j).setBackground(getResources().getDrawable(R.drawable.shape_radus5_grayf5));
                    views.get(j).setTextColor(getResources().getColor(R.color.gray_text));
                }
            }
        }
    }

    /**
     * 门票排序
     *
     * @param mIndex 对应的位置
     */
    private void switchTab(int mIndex) {
        // Index 0 toggles the sort dropdown and 2 the filter dropdown, each closing the other; 1
        // highlights the today tab; any other value (4 is used) clears every dropdown and tab
        // highlight. Opening a dropdown passes mHeight + 1 to onScroll so the pinned bar shows
        // while it is open; closing passes 0.
        switch (mIndex) {
            case 0:  //选项0
                if (ll_compresort_child.isSelected()) {
                    onScroll(0);
                    ll_compresort_child.setSelected(false);
                    tv_compresort_child.setSelected(false);

                } else {
                    onScroll(mHeight + 1);
                    ll_compresort_child.setSelected(true);
                    tv_compresort_child.setSelected(true);

                }

                ll_filter_child.setSelected(false);
                ll_compresort_child_body.setVisibility(View.VISIBLE);
                ll_filter_child_body.setVisibility(View.GONE);
                tv_filter_child.setSelected(false);
                ll_filterbottom.setVisibility(View.GONE);
                break;
            case 2:  //筛选
                if (ll_filter_child.isSelected()) {
                    onScroll(0);
                    ll_filter_child.setSelected(false);
                    tv_filter_child.setSelected(false);
                } else {
                    onScroll(mHeight + 1);
                    ll_filter_child.setSelected(true);
                    tv_filter_child.setSelected(true);
                }
                ll_compresort_child.setSelected(false);
                ll_compresort_child_body.setVisibility(View.GONE);
                ll_filter_child_body.setVisibility(View.VISIBLE);
                tv_compresort_child.setSelected(false);
                // The level section is shown only when FILTERLEVEL options were loaded.
                if (filtersBeanList2.size() > 0) {
                    ll_filterbottom.setVisibility(View.VISIBLE);
                }
                break;

            case 1:  //今日门票的标题
                ll_compresort_child.setSelected(false);
                ll_filter_child.setSelected(false);
                ll_compresort_child_body.setVisibility(View.GONE);
                ll_filter_child_body.setVisibility(View.GONE);
                tv_compresort_child.setSelected(false);
                tv_compresort.setSelected(false);
                tv_compresort_top.setSelected(false);
                tv_compresort_child.setSelected(false);
                ll_filterbottom.setVisibility(View.GONE);
                tv_todaybook_child.setSelected(true);
                tv_todaybook.setSelected(true);
                break;
            default:  //列表
                ll_compresort_child.setSelected(false);
                ll_filter_child.setSelected(false);
                ll_compresort_child_body.setVisibility(View.GONE);
                ll_filter_child_body.setVisibility(View.GONE);
                tv_compresort_child.setSelected(false);
                tv_compresort.setSelected(false);
                tv_compresort_top.setSelected(false);
                tv_compresort_child.setSelected(false);
                ll_filterbottom.setVisibility(View.GONE);
                tv_todaybook_child.setSelected(false);
                tv_todaybook.setSelected(false);
                break;
        }

        // The popup container is visible exactly while either dropdown is selected, whatever case
        // ran above.
        if (ll_compresort_child.isSelected() || ll_filter_child.isSelected()) {

            ll_admissionticket_sort.setVisibility(View.VISIBLE);
        } else {
            ll_admissionticket_sort.setVisibility(View.GONE);
        }


    }

    /**
     * 返回
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Three ranges: at or above the top the title background is transparent and the inline tabs
     * show; within 0 < y ≤ mHeight the blue background fades in; beyond mHeight it is opaque and
     * the pinned bar replaces the inline tabs. When mHeight is 0 the middle range is empty, so the
     * division below never divides by zero.
     */
    @Override
    public void onScroll(int y) {

        if (y <= 0) {
            ll_top.setVisibility(View.GONE);
            ll_contact.setVisibility(View.VISIBLE);
            ll_title.setBackgroundColor(Color.argb(0, 0, 158, 255));  //主色调

        } else if (y > 0 && y <= mHeight) {  //但title没有到达顶端的时候
            ll_top.setVisibility(View.GONE);
            ll_contact.setVisibility(View.VISIBLE);
            // Example: with mHeight 200 and y 50, scale is 0.25, alpha 63.75, and the cast gives
            // an alpha of 63.
            float scale = (float) y / mHeight;
            float alpha = (255 * scale);
            ll_title.setBackgroundColor(Color.argb((int) alpha, 0, 158, 255));
        } else {
            ll_title.setBackgroundColor(Color.argb(255, 0, 158, 255));
            ll_top.setVisibility(View.VISIBLE);
            ll_contact.setVisibility(View.GONE);
        }
    }

    /**
     * 加载门票的数据
     *
     * @param productName 关键字
     * @param cityname    城市名
     * @param refresh     刷新
     */
    private void loadProducts(String productName,String cityname,final boolean refresh) {

        // Without a known location both coordinates are sent as empty strings.
        String lat="";
        String lng="";
        if(CoachHolder.location!=null) {
            lat=""+CoachHolder.location.getLatitude();
            lng=""+CoachHolder.location.getLongitude();
        }

        // Requests page currentpage with a page size of 10, sending the keyword, city, the three
        // sort values, both filter values, the today flag and coordinates; fields left empty are
        // sent as empty strings.
        tripAction.queryTicketProducts("", 0, getProductionUrl,currentpage+"","10",productName,cityname,orderByPrice,orderBySatisfaction,orderByDistance,filterPrice,filterLevel,filterToday,lat,lng, new RequestCallback() {
            @Override
            protected void dialogShow(String msg) {
                // A load-more request shows no blocking dialog; the flag is consumed here so the
                // next refresh shows it again.
                if (!isLoadMore) {
                    progressDialog.show();
                } else {
                    isLoadMore = false;
                }
            }

            @Override
            protected void dialogDissmiss(String msg) {
                progressDialog.dismiss();
            }

            @Override
            protected void handleSuccessMessage(Object message) {
                showProducts((TicketProductResult) message);
            }

            protected void showProducts(TicketProductResult ticketProductResult) {
                // Incremented before the rows are checked, so it advances even when the page is
                // empty.
                currentpage++;

                // An empty page shows the no-result view and hides the list, whatever the refresh
                // flag.
                if (ticketProductResult.data == null || ticketProductResult.data.rows.size() <= 0) {
                    ll_title.setBackgroundColor(Color.argb(00, 0, 158, 255));
                    rv_havenoresult.setVisibility(View.VISIBLE);
                    trip_listview.setVisibility(View.GONE);
                } else {
                    rv_havenoresult.setVisibility(View.GONE);
                    trip_listview.setVisibility(View.VISIBLE);
                    // On refresh the old rows are dropped and the list jumps back to the top; on
                    // load-more the new rows are appended.
                    if (refresh) {
                        if (scenicList.size() > 0) {
                            scenicList.clear();
                        }
                    }
                    scenicList.addAll(ticketProductResult.data.rows);

                    mAdapter.notifyDataSetChanged();
                    if (refresh) {
                        trip_listview.setSelection(0);
                    }
                    // currentpage now names the next page, so load-more stays on while it does not
                    // exceed totalPage. Example: totalPage "3" after page 1 gives currentpage 2
                    // and keeps it on; after page 3 it is 4 and load-more turns off.
                    if (Integer.parseInt(ticketProductResult.data.totalPage) >= currentpage) {
                        trip_listview.setPullLoadEnable(true);
                    } else {
                        trip_listview.setPullLoadEnable(false);
                    }
                }
                // Ends the footer's loading state after success as well as after an empty page.
                trip_listview.stopLoadMore();
            }

            @Override
            protected void handleFailMessage(String failMsg) {
                trip_listview.stopLoadMore();
                // A failed load-more keeps the rows already shown; only a failed refresh switches
                // to the no-result view.
                if (refresh) {
                    ll_title.setBackgroundColor(Color.argb(00, 0, 158, 255));
                    rv_havenoresult.setVisibility(View.VISIBLE);
                    trip_listview.setVisibility(View.GONE);
                }
            }

            @Override
            protected void mHandleMessage(Message msg) {

            }
        });
    }

    /**
     * 第一次获取条件筛选(调用接口)
     */
    private void loadFilterData() {
        // Creates the server and a fallback dialog only if absent, then fetches the options
        // without showing a dialog and ignores failures, leaving searchFilter null.
        if (tripServer == null) {
            tripServer = new TripServer();
        }

        if (progressDialog == null)
            progressDialog = new ProgressDialog(mContext, tripServer);

        tripServer.getSearchFilter(new RequestCallback() {
            @Override
            protected void dialogShow(String msg) {
            }

            @Override
            protected void dialogDissmiss(String msg) {
            }

            @Override
            protected void handleSuccessMessage(Object message) {
                showFilterData((MpSearchFilterResult) message);
            }

            protected void showFilterData(MpSearchFilterResult searchResult) {

                // Assumes each data group has at least one orderby entry and every filter group at
                // least one option, since index 0 is read without a size check.
                searchFilter = searchResult;
                //第一次进来默认默认排序都是显示第一行
                for(int j=0;j<searchFilter.getData().size();j++) {
                    // On first load the first sort entry and the first option of every filter
                    // group start selected, so both the labels and the chips have a default.
                    searchFilter.getData().get(j).getOrderby().get(0).setSelect(true);
                    for(int n=0;n<searchFilter.getData().get(j).getFilter().size();n++){
                        searchFilter.getData().get(j).getFilter().get(n).getFilters().get(0).setSelect(true);
                    }

                }
                // Draws the options now; the already-running product request is not repeated, so
                // these defaults only affect later requests.
                bindFilterData();
            }

            @Override
            protected void handleFailMessage(String failMsg) {
            }

            @Override
            protected void mHandleMessage(Message msg) {

            }
            });
    }

    /**
     * 列出筛选的数据
     */
    private void bindFilterData() {
        // Rebuilds orderbyList, both option lists and both chip layouts from searchFilter's
        // current flags, so it is used both after the first load and after a reset. Without
        // searchFilter data the lists stay empty and only the sort adapter is refreshed.
        if (orderbyList.size() > 0) {
            orderbyList.clear();
        }

        if (filtersBeanList.size() > 0) {
            filtersBeanList.clear();
        }

        if (filtersBeanList2.size() > 0) {
            filtersBeanList2.clear();
        }

        xl_filtertop.removeAllViews();
        xl_filterbottom.removeAllViews();
        if(searchFilter!=null && searchFilter.getData()!=null) {
            for(int j=0;j<searchFilter.getData().size();j++) {  //一级数据源（顶部 综合排序或者 日期排序 或者 筛选条件）
                //数据
                orderbyList.addAll(searchFilter.getData().get(j).getOrderby());
                // The label shows the first entry if it is selected; otherwise every selected
                // entry is written in turn, so the last selected one ends up shown.
                if(orderbyList.get(0).isSelect()){  //默认排序默认显示第一行
                    tv_compresort.setText(orderbyList.get(0).getName());
                    tv_compresort_top.setText(orderbyList.get(0).getName());
                    tv_compresort_child.setText(orderbyList.get(0).getName());
                }else{
                    for(int i=0;i<orderbyList.size();i++ ){
                        if(orderbyList.get(i).isSelect()){
                            tv_compresort.setText(orderbyList.get(i).getName());
                            tv_compresort_top.setText(orderbyList.get(i).getName());
                            tv_compresort_child.setText(orderbyList.get(i).getName());
                        }
                    }
                }
                for (int i = 0; i < searchFilter.getData().get(j).getFilter().size(); i++) {     //二级数据源（顶部 综合排序是一个数据源  日期排序是一个数据源 ）（2，底部 日期排序是一个数据源  筛选条件也是一个数据源，筛选条件里面包含 FILTERPRICE 和 FILTERLEVEL ）
                    // The last FILTERPRICE group found supplies the panel title, while options
                    // from every such group are added to the price list.
                    if ("FILTERPRICE".equals(searchFilter.getData().get(j).getFilter().get(i).getType())) {
                        tv_filtertop_word.setText(searchFilter.getData().get(j).getFilter().get(i).getName());
                        filtersBeanList.addAll(searchFilter.getData().get(j).getFilter().get(i).getFilters());
                    }
                    if ("FILTERLEVEL".equals(searchFilter.getData().get(j).getFilter().get(i).getType())) {
                        // The level section is revealed only when a FILTERLEVEL group exists;
                        // resetFilters hides it again.
                        ll_filterbottom.setVisibility(View.VISIBLE);
                        tv_filterbottom_word.setText(searchFilter.getData().get(j).getFilter().get(i).getName());
                        filtersBeanList2.addAll(searchFilter.getData().get(j).getFilter().get(i).getFilters());
                    }
                }
            }
            // Chips are built after all groups are scanned so each layout holds the complete
            // option list.
            buildTopFilterViews();
            if (filtersBeanList2.size() > 0) {
                buildBottomFilterViews();
            }
        }
        defaultSortAdapter.notifyDataSetChanged();
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onLoadMore() {
        // Appends page currentpage without clearing rows; isLoadMore keeps the progress dialog
        // hidden for this request.
        isLoadMore = true;

        loadProducts(tv_word.getText().toString(),cityname,false);

    }

    private MyApplication mApplication;

    /**
     * Renders ticket rows from the list it was given, which is scenicList itself, so notifying the
     * adapter after changing that list is enough.
     */
    class MyAdapter extends BaseAdapter {
        private final Context context;
        private List<TicketProduct> products;

        public MyAdapter(Context context, List<TicketProduct> products) {
            this.products = products;
            this.context = context;
        }

        @Override
        public int getCount() {
            return products.size();
        }

        @Override
        public Object getItem(int i) {
            return products.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        class ViewHolder {
            TextView scenicname, gradename, tv_price, text_ali,tv_trip_rate,tv_trip_scenicCity,tv_distance;
            ImageView iv_title;
            View view_line;
        }

        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
            ViewHolder holder;

            // Recycled rows reuse the holder stored in the tag; a new row caches its views once.
            if (view == null) {
                view =  View.inflate(context, R.layout.trip_list_item_new, null);
                holder = new ViewHolder();
                view.setTag(holder);
                holder.iv_title=(ImageView)view.findViewById(R.id.iv_title);
                holder.scenicname = (TextView) view.findViewById(R.id.tv_trip_hot_scenicname);
                holder.gradename = (TextView) view.findViewById(R.id.tv_trip_hot_gradename);
                holder.tv_price = (TextView) view.findViewById(R.id.tv_trip_hot_price);
                holder.text_ali= (TextView) view.findViewById(R.id.tv_trip_hot_ali);
                holder.tv_trip_rate= (TextView) view.findViewById(R.id.tv_trip_rate);
                holder.tv_trip_scenicCity= (TextView) view.findViewById(R.id.tv_trip_scenicCity);
                holder.tv_distance= (TextView) view.findViewById(R.id.tv_distance);
                holder.view_line=view.findViewById(R.id.view_line);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            //第一个item不显示分割线，并间隔加大
            if(position==0){
                holder.view_line.setVisibility(View.GONE);
                view.setPadding(0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,10f, TripHomeListActivity.this.getResources().getDisplayMetrics()),0,0);
            }else{
                holder.view_line.setVisibility(View.VISIBLE);
                view.setPadding(0,0,0,0);
            }
            holder.scenicname.setText(products.get(position).goodsName);
            // The grade, rate and distance views are hidden when their value is empty. Distance
            // also hides for "0" and uses INVISIBLE, so the row keeps its layout space.
            if (StringUtils.isNotEmpty(products.get(position).scenicLevel)) {
                holder.gradename.setVisibility(View.VISIBLE);
            } else {
                holder.gradename.setVisibility(View.GONE);
            }
            if (StringUtils.isNotEmpty(StringUtils.nullToEmpty(products.get(position).rate))) {
                holder.tv_trip_rate.setVisibility(View.VISIBLE);
            } else {
                holder.tv_trip_rate.setVisibility(View.GONE);
            }
            if (StringUtils.isNotEmpty(products.get(position).distance) && !"0".equals(products.get(position).distance)) {
                holder.tv_distance.setVisibility(View.VISIBLE);
            } else {
                holder.tv_distance.setVisibility(View.INVISIBLE);
            }
            holder.tv_trip_scenicCity.setText( StringUtils.nullToEmpty(products.get(position).scenicCity));
            holder.gradename.setText(products.get(position).scenicLevel);
            holder.tv_price.setText(products.get(position).minPrice);
            holder.text_ali.setText(products.get(position).aLiData);
            holder.tv_trip_rate.setText( StringUtils.nullToEmpty(products.get(position).rate+"分"));
            holder.tv_distance.setText("距离约"+StringUtils.nullToEmpty(products.get(position).distance)+"公里");
            String url =products.get(position).imgUrl;
                // Corner radius of 3dp converted to pixels; the image loads with a placeholder and
                // the same drawable on error, and any exception from the load is printed rather
                // than thrown.
                int radius = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3f, context.getResources().getDisplayMetrics());
                try {
                    Glide.with(context).load(url).placeholder(R.drawable.default_netnone_270x180).error(R.drawable.default_netnone_270x180)
                        .transform(new MultiTransformation<>
                       (new RoundedCornersTransformation(radius,0,RoundedCornersTransformation.CornerType.ALL)))
                    .into(holder.iv_title);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            return view;
        }

    }

    /**
     * Lists every sort option in orderbyList, checking the row whose bean is selected; it keeps no
     * copy of the data.
     */
    private class DefaultSortAdapter extends BaseAdapter {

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
        public View getView(int position, View view, ViewGroup parent) {
            ViewHolder holder = null;
            if (view == null) {
                view = View.inflate(mContext, R.layout.tourist_common_defaultfilter_item, null);
                holder = new ViewHolder();
                holder.check_select = (CheckedTextView) view.findViewById(R.id.check_select);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            holder.check_select.setText(orderbyList.get(position).getName());
            // The checked state is derived from the bean on every bind, so recycled rows never
            // keep a stale check.
            if (orderbyList.get(position).isSelect()) {
                holder.check_select.setChecked(true);
            } else {
                holder.check_select.setChecked(false);
            }

            return view;
        }
    }
}
