/*
 * Shows the dedicated-line bus schedules between a departure and arrival city for one date, with
 * recommended dates, recommended products and filtering. setUpView runs initHeaderAndFooter and
 * then setUpData runs initData, which builds the adapter from those header and footer views, reads
 * the host Activity's intent and creates the request objects. Every schedule fetch goes through
 * queryScheduleList, triggered by pull-to-refresh, the retry button, refreshData, a
 * recommended-date tap or a filter result. The response is cached in queryscheduleCatch and drives
 * the list, filter map, hint views and recommended dates, then loadRecommendProducts fills the two
 * recommendation panels.
 */
package cn.ralledor.phone.specialline.ticket.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.bean.BusinessRecommend;
import cn.ralledor.phone.app.bean.RecommendResults;
import cn.ralledor.phone.app.net.ResultHandler;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.app.view.CommonSchedulerRecommand;
import cn.ralledor.phone.common.ui.BaseScheduleFragment;
import cn.ralledor.phone.common.view.TopNoticeView;
import cn.ralledor.phone.specialline.ticket.adapter.SpeciallineScheduleListAdapter;
import cn.ralledor.phone.specialline.ticket.bean.Queryschedule;
import cn.ralledor.phone.transfer.view.TransferForListBottomRecommendView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.ta.TaInject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.line.history.SpeciallineOrderFlow;

import app.prefs.RecommendRequest;

import app.db.SpeciallineRequest;

import session.GlobalState;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

/**
 * 专线订票班次列表
 *
 */
public class SpeciallineScheduleFragment extends BaseScheduleFragment {

    /**
     * Argument keys shared by newInstance and initData; the flag key "bundle_key_isFirst" is
     * written and read as a literal instead.
     */
    public static final String BUNDLE_KEY_DEPARTCITY = "bundle_key_departCity";
    public static final String BUNDLE_KEY_REACHCITY = "bundle_key_reachCity";
    public static final String BUNDLE_KEY_DEPARTDATE = "bundle_key_dapartDate";

    /**
     * Request code for ScreenScheduleActivity, matched again in onActivityResultNestedCompat to
     * tell its result apart.
     */
    public static final int KEY_SCREEN = 1001;

    /**
     * Created in loadIntentExtras, so any query must come after initData has run.
     */
    private SpeciallineRequest lineInfoServer;
    private RecommendRequest recommendServer;

    /**
     * Running price range over recommended business terms; min starts at Double.MAX_VALUE and max
     * at 0 so the first price seen replaces both.
     */
    private double lineMinPrice = Double.MAX_VALUE;
    private double lineMaxPrice = 0;

    private SpeciallineScheduleListAdapter mAdapter;
    private View v_rv_header;
    private View v_rv_footer;
    /**
     * True while the header's "查看班次" toggle has the list expanded; flipped in onClick and reset to
     * false by showListState(2).
     */
    private boolean isShowList = false;
    private CommonSchedulerRecommand ll_recommend_one;
    private CommonSchedulerRecommand ll_recommend_two;
    private TextView tv_message;
    private ImageView iv_arrow;
    private TopNoticeView vSwitchBanner;
    private SmartRefreshLayout all_refresh;

    /**
     * Recommended departure dates from the last successful query; refreshRecommendDates reads at
     * most the first two.
     */
    public List<Queryschedule.Recommendschedule> recommendschedules;
    /**
     * Backing list handed to the adapter; refreshRouteList clears and refills it from the cache
     * instead of replacing it, so the adapter keeps the same list object.
     */
    List<Queryschedule.OperationschedulesBean> mRouteLists = new ArrayList<Queryschedule.OperationschedulesBean>();

    private String departcityname;// 出发城市名
    private String reachcityname;// 到达城市名
    private String selectRouteCode;// 线路routecode
    protected String departdate;// 客户端当前显示班次的日期，用于请求相应班次数据
    private String lastBuyDate;

    private String departstationname;// 用于请求服务器班次数据
    private String reachstationname;// 用于请求服务器班次数据
    private String businesscode;// 线路businesscode

    /**
     * Filter options from the last response under keys "filtercondition2", "filtercondition4" and
     * "filtercondition6"; passed whole to the filter screen and checked by allHasFilter.
     */
    private Map<String, List<Queryschedule.FilterCondition>> mFilterMap;

    /**
     * Positions the user picked in the filter screen, sent back to it on the next open so the
     * picks reappear; refreshData sets them to null.
     */
    private int[] mTimeChoicePositions;
    private int[] mDepartChoicePositions;
    private int[] mReachChoicePositions;

    /**
     * Positions the filter screen reported as not selectable, stored and returned to it just like
     * the chosen positions.
     */
    private int[] mTimeUnablePositions;
    private int[] mDepartUnablePositions;
    private int[] mReachUnablePositions;

    /**
     * Starts as an empty object, so refreshRouteList can read operationschedules before any
     * response without a null check on the cache itself.
     */
    private Queryschedule queryscheduleCatch = new Queryschedule();

    private LinearLayout ll_netfail;
    private LinearLayout ll_unresidue;
    private LinearLayout ll_nodate;

    private LinearLayout ll_netok_nodata_recommenddate;
    private RelativeLayout rl_recommend_date1;
    private RelativeLayout rl_recommend_date2;

    private RecyclerView rv_schedulelist;

    @TaInject
    private RelativeLayout rl_filter_route;
    @TaInject
    private RelativeLayout rl_filter_time;
    @TaInject
    private RelativeLayout rl_filter_depart;
    @TaInject
    private Button btn_sendagain;
    @TaInject
    private LinearLayout ll_lookList;
    @TaInject
    private RelativeLayout rl_customerservice;

    private TransferForListBottomRecommendView v_transfer;
    private View v_data_bottom;
    private LinearLayout v_bottom_all;

    /**
     * departDate is accepted but not stored; only the two city names and the isFirst flag go into
     * the arguments that initData reads back.
     */
    public static SpeciallineScheduleFragment newInstance(String departCityName, String reachCityName, String departDate, boolean isFirst) {
        SpeciallineScheduleFragment fragment = new SpeciallineScheduleFragment();
        Bundle bundle = new Bundle();
        bundle.putString(BUNDLE_KEY_DEPARTCITY, departCityName);
        bundle.putString(BUNDLE_KEY_REACHCITY, reachCityName);
        bundle.putBoolean("bundle_key_isFirst",isFirst);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int setLayoutResourceID() {
        return R.layout.fragment_special_schedule;
    }

    @Override
    protected void setUpView() {
        initHeaderAndFooter();
    }

    /**
     * 设置头布局和尾布局
     */
    private void initHeaderAndFooter() {

        /**
         * 顶部header view
         */
        v_rv_header = getLayoutInflater().inflate(R.layout.specialline_schedulelist_header, (ViewGroup) rv_schedulelist.getParent(), false);
        // The header holds the top recommendation panel and the "no stock" and "no schedules"
        // hints that showListState switches between.
        ll_recommend_one = v_rv_header.findViewById(R.id.ll_recommend_one);

        ll_unresidue = v_rv_header.findViewById(R.id.ll_unresidue);
        ll_nodate = v_rv_header.findViewById(R.id.ll_nodate);

        ll_lookList = v_rv_header.findViewById(R.id.ll_lookList);
        tv_message = v_rv_header.findViewById(R.id.tv_message);
        iv_arrow = v_rv_header.findViewById(R.id.iv_arrow);

        btn_sendagain.setOnClickListener(this);
        ll_lookList.setOnClickListener(this);

        btn_sendagain.setOnClickListener(this);

        /**
         * 底部footer view
         */
        v_rv_footer = getLayoutInflater().inflate(R.layout.specialline_schedulelist_footer, (ViewGroup) rv_schedulelist.getParent(), false);
        // Bottom disclaimer view whose visibility refreshRouteList sets from the list size and
        // schedulestatus.
        v_data_bottom = v_rv_footer.findViewById(R.id.v_data_bottom);

        ll_recommend_two = v_rv_footer.findViewById(R.id.ll_recommend_two);

        ll_netok_nodata_recommenddate = v_rv_footer.findViewById(R.id.ll_netok_nodata_recommenddate);
        rl_recommend_date1 = v_rv_footer.findViewById(R.id.rl_recommend_date1);
        rl_recommend_date2 = v_rv_footer.findViewById(R.id.rl_recommend_date2);

        v_transfer = v_rv_footer.findViewById(R.id.v_transfer);

        // Recommended-date rows and the transfer entry route through onClick, which tells them
        // apart by view id.
        rl_recommend_date1.setOnClickListener(this);
        rl_recommend_date2.setOnClickListener(this);
        v_transfer.setOnClickListener(this);

        // Both panels share one listener, so a tap in either forwards the item's rebusinesscode.
        ll_recommend_one.setItemClickListener(recommandClickListener);
        ll_recommend_two.setItemClickListener(recommandClickListener);

        all_refresh.setEnableRefresh(true);

        // A pull runs a plain unfiltered query; finishRefresh(500) closes the header after 500 ms
        // no matter when the query answers.
        all_refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                requestSchedules();
                all_refresh.finishRefresh(500);
            }
        });
    }

    @Override
    protected void setUpData() {

        super.setUpData();

        initData();
    }

    /**
     * 初始化数据
     */
    private void initData() {

        // Arguments come from newInstance; if they are missing the city names stay null and the
        // flag keeps the base class value.
        Bundle arguments = getArguments();
        if(arguments != null){
            departcityname = arguments.getString(BUNDLE_KEY_DEPARTCITY);
            reachcityname = arguments.getString(BUNDLE_KEY_REACHCITY);
            isFirstTag = arguments.getBoolean("bundle_key_isFirst");
        }

        mAdapter = new SpeciallineScheduleListAdapter(getActivity(), mRouteLists);
        rv_schedulelist.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The listener keeps its own isScrolling flag, true from any non-idle state until state 0
        // (idle) comes back; nothing else reads it.
        rv_schedulelist.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            }

            boolean isScrolling = false;

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == 0) {
                    isScrolling = false;
                }
                if (newState != 0) {
                    if (!isScrolling) {
                        isScrolling = true;
                    }
                }
            }
        });

        // Header and footer are attached before setAdapter, so both appear around the schedule
        // rows from the first layout.
        mAdapter.setOnItemClickListener((adapter, view, position) -> onRouteItemClick(adapter, view, position));
        mAdapter.addHeaderView(v_rv_header);
        mAdapter.addFooterView(v_rv_footer);
        rv_schedulelist.setAdapter(mAdapter);

        // Must precede refreshRouteList and any query: it creates lineInfoServer and mFilterMap,
        // which the query callback clears.
        loadIntentExtras();

        // With the empty cache this shows an empty list and hides the bottom disclaimer until the
        // first response.
        refreshRouteList();

        // Applies the base class's current transfer flag now that the footer's transfer view
        // exists.
        onHaveTransferChanged(haveTransfer);

        /**
         * banner显示
         */
        vSwitchBanner.setBusinessType(2).setCity(this.departcityname).searchData();
    }

    @Override
    protected void onHaveTransferChanged(boolean haveTransfer) {
        super.onHaveTransferChanged(haveTransfer);
        // Only reveals the transfer entry; a false value leaves its visibility as it was, and the
        // null check covers calls made before the footer is inflated.
        if (haveTransfer){
            if (v_transfer!=null){
                v_transfer.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onActivityResultNestedCompat(int requestCode, int resultCode, Intent data) {
        super.onActivityResultNestedCompat(requestCode, resultCode, data);
        // Handles only OK results for KEY_SCREEN; the three filter strings are used for this query
        // alone, while the position arrays are kept for reopening the screen.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == KEY_SCREEN) {
                String time = data.getStringExtra("time");
                String depart = data.getStringExtra("depart");
                String reach = data.getStringExtra("reach");
                mTimeChoicePositions = data.getIntArrayExtra("timesel");
                mDepartChoicePositions = data.getIntArrayExtra("departsel");
                mReachChoicePositions = data.getIntArrayExtra("reachsel");

                mTimeUnablePositions = data.getIntArrayExtra("timeunable");
                mDepartUnablePositions = data.getIntArrayExtra("departunable");
                mReachUnablePositions = data.getIntArrayExtra("reachunable");
                queryScheduleList(departdate, departstationname, reachstationname, time, depart, reach);
            }
        }
    }

    /**
     * 查询班次列表，支持到达站、出发站、时间区间筛选
     *
     * @param departtimestr
     * @param departstationcode
     * @param reachstationcode
     */
    @SuppressLint("HandlerLeak")
    private void queryScheduleList(String departdate, String departstationname, String reachstationname
            , String departtimestr, String departstationcode, String reachstationcode) {

        // Location is sent as "latitude,longitude", e.g. 30.5 and 114.3 become "30.5,114.3"; with
        // no known location an empty string is sent.
        String location = "";
        if (GlobalState.location != null) {
            location = String.valueOf(GlobalState.location.getLatitude()) + "," + String.valueOf(GlobalState.location.getLongitude());
        }

        // The parameters shadow the fields of the same name, so the values passed in are the ones
        // queried, while the callbacks below read the departcityname and reachcityname fields.
        lineInfoServer.querySchedules(mBusinessCode,departcityname, reachcityname, departstationname
                , reachstationname, selectRouteCode, departdate, location, departtimestr, departstationcode, reachstationcode, new ResultHandler<Queryschedule>() {
                    @Override
                    protected void handleSuccessMessage(Queryschedule queryschedule) {
                        // status becomes the backTag for loadRecommendProducts: it stays "1" only
                        // when schedulestatus is "1"; "0", "2", any other value or a null response
                        // give "0".
                        String status = "1";
                        if (queryschedule != null) {
                            queryscheduleCatch = queryschedule;
                            // The map is rebuilt from each response, so stale options from an
                            // earlier date never reach the filter screen.
                            mFilterMap.clear();
                            mFilterMap.put("filtercondition2", queryschedule.filtercondition2);
                            mFilterMap.put("filtercondition4", queryschedule.filtercondition4);
                            mFilterMap.put("filtercondition6", queryschedule.filtercondition6);
                            // The filter bar shows only when all three option lists are non-empty;
                            // e.g. an empty filtercondition4 hides it.
                            if (allHasFilter()) {
                                v_bottom_all.setVisibility(View.VISIBLE);
                            } else {
                                v_bottom_all.setVisibility(View.GONE);
                            }

                            if (rv_schedulelist!=null){
                                // Posted so the jump to the top runs after the refill below has
                                // been laid out.
                                rv_schedulelist.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        rv_schedulelist.scrollToPosition(0);
                                    }
                                });
                            }
                            //推荐日期信息
                            if (recommendschedules != null) {
                                // Reuses the list when it exists, so a response without
                                // recommendschedules leaves it empty instead of holding old dates.
                                recommendschedules.clear();
                            } else {
                                recommendschedules = new ArrayList<>();
                            }
                            List<Queryschedule.Recommendschedule> recommendschedule = queryschedule.recommendschedules;
                            if (recommendschedule != null) {
                                recommendschedules.addAll(recommendschedule);
                            }

                            rv_schedulelist.setVisibility(View.VISIBLE);

                            //刷新运营的班次数据
                            refreshRouteList();
                            //刷新推荐日期
                            refreshRecommendDates();

                            // Maps schedulestatus to a hint: "0" no stock, "1" normal, "2" no
                            // schedules on this date; other values change no hint.
                            if ("0".equals(queryschedule.schedulestatus)) {
                                showListState(0);
                                status = "0";
                            } else if ("1".equals(queryschedule.schedulestatus)) {
                                showListState(1);
                            } else if ("2".equals(queryschedule.schedulestatus)) {//当前日期没有车次信息
                                showListState(2);
                                status = "0";
                            } else {
                                status = "0";
                            }
                        } else {
                            status = "0";
                        }
                        loadRecommendProducts(departcityname, reachcityname, departdate, status);
                    }

                    @Override
                    protected void dialogDissmiss(String msg) {
                        // The handler's loading show and dismiss hooks drive the base class page
                        // loading state.
                        pageLoadingEnd();
                    }

                    @Override
                    protected void dialogShow(String msg) {
                        pageLoading();
                    }

                    @Override
                    protected void handleFailMessage(String reason) {// 直接处理返回的错误信息
                        ll_nodate.setVisibility(View.VISIBLE);
                        // Clearing the cached schedules makes refreshRouteList empty the list
                        // before the network-failure hint appears; recommendations are still
                        // requested with backTag "0".
                        queryscheduleCatch.operationschedules = null;
                        refreshRouteList();
                        showListState(3);
                        loadRecommendProducts(departcityname, reachcityname, departdate, "0");
                    }
                });
    }

    /**
     * Returns false as soon as any of the three filter lists is null or empty, checked in order 2,
     * 4, 6.
     */
    private boolean allHasFilter() {
        List<Queryschedule.FilterCondition> fil2 = mFilterMap.get("filtercondition2");
        if ((fil2 == null || fil2.size() == 0)) {
            return false;
        }

        List<Queryschedule.FilterCondition> fil4 = mFilterMap.get("filtercondition4");
        if ((fil4 == null || fil4.size() == 0)) {
            return false;
        }

        List<Queryschedule.FilterCondition> fil6 = mFilterMap.get("filtercondition6");
        if ((fil6 == null || fil6.size() == 0)) {
            return false;
        }
        return true;
    }

    /**
     * 用于布局热门推荐时间
     */
    private void refreshRecommendDates() {

        // A null list means no query has succeeded yet, so the footer date area keeps its current
        // state.
        if (recommendschedules == null) {
            return;
        }

        if (recommendschedules.size() < 1) {
            ll_netok_nodata_recommenddate.setVisibility(View.GONE);
        } else {
            ll_netok_nodata_recommenddate.setVisibility(View.VISIBLE);
            // Both rows start INVISIBLE, keeping their space; with one recommended date the second
            // row stays INVISIBLE, and entries after the second are ignored.
            rl_recommend_date1.setVisibility(View.INVISIBLE);
            rl_recommend_date2.setVisibility(View.INVISIBLE);

            for (int i = 0; i < recommendschedules.size(); i++) {
                Queryschedule.Recommendschedule recommendscheduleDto = recommendschedules.get(i);
                if (i == 0) {
                    ImageView iv_icon = rl_recommend_date1.findViewById(R.id.iv_icon);
                    TextView tv_date1 = rl_recommend_date1.findViewById(R.id.tv_date1);
                    TextView tv_date2 = rl_recommend_date1.findViewById(R.id.tv_date2);
                    TextView tv_date3 = rl_recommend_date1.findViewById(R.id.tv_date3);

                    iv_icon.setImageResource(R.mipmap.point_month);
                    tv_date1.setText(recommendscheduleDto.shortdepartdate);
                    tv_date2.setText(recommendscheduleDto.lunarcalendar);
                    tv_date3.setText(recommendscheduleDto.weekday);
                    // The tag carries the full departdate that onClick reads back when the row is
                    // tapped; shortdepartdate is only for display.
                    rl_recommend_date1.setTag(recommendscheduleDto.departdate);
                    rl_recommend_date1.setVisibility(View.VISIBLE);
                } else if (i == 1) {
                    // The second row uses its own "_2" view ids, so it is filled through separate
                    // lookups.
                    ImageView iv_icon = rl_recommend_date2.findViewById(R.id.iv_icon_2);
                    TextView tv_date1 = rl_recommend_date2.findViewById(R.id.tv_date1_2);
                    TextView tv_date2 = rl_recommend_date2.findViewById(R.id.tv_date2_2);
                    TextView tv_date3 = rl_recommend_date2.findViewById(R.id.tv_date3_2);

                    iv_icon.setImageResource(R.mipmap.point_month);
                    tv_date1.setText(recommendscheduleDto.shortdepartdate);
                    tv_date2.setText(recommendscheduleDto.lunarcalendar);
                    tv_date3.setText(recommendscheduleDto.weekday);
                    rl_recommend_date2.setTag(recommendscheduleDto.departdate);
                    rl_recommend_date2.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * 展示服务器返回的专线班次数据
     */
    private void refreshRouteList() {
        // Clears and refills rather than replacing the list, so the adapter, which holds
        // mRouteLists, sees the new rows after notifyDataSetChanged.
        mRouteLists.clear();
        if (queryscheduleCatch.operationschedules != null) {
            mRouteLists.addAll(queryscheduleCatch.operationschedules);
        }
        mAdapter.notifyDataSetChanged();

        if (mRouteLists.size() > 0) {

            // The disclaimer needs a non-empty list and a status other than "2"; an empty list
            // always hides it.
            if ("2".equals(queryscheduleCatch.schedulestatus)){//状态为2时不显示底部声明view
                v_data_bottom.setVisibility(View.GONE);
            }else {//其他车次状态显示底部声明view
                v_data_bottom.setVisibility(View.VISIBLE);
            }

        } else {
            v_data_bottom.setVisibility(View.GONE);
        }
    }

    /**
     * 班次点击，可售时校验班次
     *
     * @param position
     */
    private void onRouteItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Only schedules with iscansell equal to "1" go on to verification; others ignore the tap.
        if (mRouteLists.size() <= 0)
            return;
        Queryschedule.OperationschedulesBean data = mRouteLists.get(position);
        if (!"1".equals(data.iscansell)) {
            return;
        }

        // Hands the schedule's identifiers to SpeciallineOrderFlow with caller "zxList", which
        // runs the shift verification.
        new SpeciallineOrderFlow(mActivity).setCaller("zxList").verifyShift(data.isdirect, data.scheduleid, data.orgcode,
                data.schedulecode, data.departdate, data.departname, data.reachname, data.businesscode,
                data.routecode, data.departcode, data.reachcode, data.departtime, data.searchflag);

    }

    private CommonSchedulerRecommand.ItemClickListener recommandClickListener = new CommonSchedulerRecommand.ItemClickListener() {

        @Override
        public void onItemClick(BusinessRecommend businessRecommend) {
            // rebusinesscode was copied onto each item from its product in loadRecommendProducts,
            // so the panel item carries it here.
            forwardScheduleSelected(businessRecommend.rebusinesscode);
        }
    };

    /**
     * Recommended items split by product position: "1" fills the header panel and "2" the footer
     * panel.
     */
    private List<BusinessRecommend> topBusinessTerms = new ArrayList<>();
    private List<BusinessRecommend> bottomBusinessTerms = new ArrayList<>();

    /**
     * 根据班次状态切换提示view
     */
    private void showListState(int listState) {
        // States 0 to 2 toggle the three hint views so exactly one or none is visible; state 3
        // also hides both recommendation panels.
        if (listState == 0) {//显示库存不足view
            ll_unresidue.setVisibility(View.VISIBLE);
            ll_nodate.setVisibility(View.GONE);
            ll_netfail.setVisibility(View.GONE);

        } else if (listState == 1) {
            ll_unresidue.setVisibility(View.GONE);
            ll_nodate.setVisibility(View.GONE);
            ll_netfail.setVisibility(View.GONE);

        } else if (listState == 2) {//显示当前日期没有车次信息view
            ll_nodate.setVisibility(View.VISIBLE);
            ll_unresidue.setVisibility(View.GONE);
            ll_netfail.setVisibility(View.GONE);
            // State 2 also collapses the list and empties the adapter, matching the collapse
            // branch of the ll_lookList click.
            isShowList = false;
            tv_message.setText("查看班次");
            iv_arrow.setImageResource(R.mipmap.point_down);
            mAdapter.replaceData(new ArrayList<>());

        } else if (listState == 3) {//显示网络不通view
            ll_netfail.setVisibility(View.VISIBLE);
            ll_unresidue.setVisibility(View.GONE);
            ll_nodate.setVisibility(View.GONE);
            ll_recommend_one.setVisibility(View.GONE);
            ll_recommend_two.setVisibility(View.GONE);
        }
    }

    /**
     * 加载专线线路推荐
     *
     * @param departcity 出发城市
     * @param reachcity  到达城市
     * @param departdate 出发日期
     * @param backTag    班次查询结果标记
     */
    @SuppressLint("HandlerLeak")
    private void loadRecommendProducts(String departcity, String reachcity, String departdate, String backTag) {
        // The request object is created lazily on first use and reused.
        if (recommendServer == null) {
            recommendServer = new RecommendRequest();
        }
        // When isFirstTag is false nothing is requested, so the panels keep whatever visibility
        // they already had.
        if (!isFirstTag) {
            return;
        }

        recommendServer.requestRecommend("zx", departcity, reachcity, departdate, backTag, new ResultHandler<RecommendResults>() {
            @Override
            protected void handleSuccessMessage(RecommendResults results) {

                // Both panels are hidden first, so a success with no products leaves them hidden.
                ll_recommend_one.setVisibility(View.GONE);
                ll_recommend_two.setVisibility(View.GONE);
                if (results != null && results.products != null && results.products.size() > 0) {
                    List<RecommendResults.Products> recommendProdList = results.products;

                    topBusinessTerms.clear();
                    bottomBusinessTerms.clear();

                    // Each product's rebusinesscode, position and recommenddate are copied onto
                    // its terms so a tapped item carries them; terms with other positions are in
                    // neither list but still count toward the price range.
                    for (RecommendResults.Products prod : recommendProdList) {

                        List<BusinessRecommend> businessterms = prod.businessterms;
                        String rebusinesscode = prod.rebusinesscode;
                        String reposition = prod.position;
                        String recommenddate = prod.recommenddate;

                        if (businessterms != null && businessterms.size() > 0) {
                            for (BusinessRecommend businessRecommend : businessterms) {
                                businessRecommend.rebusinesscode = rebusinesscode;
                                businessRecommend.reposition = reposition;
                                businessRecommend.recommenddate = recommenddate;
                                if ("1".equals(prod.position)) {
                                    topBusinessTerms.add(businessRecommend);
                                } else if ("2".equals(prod.position)) {
                                    bottomBusinessTerms.add(businessRecommend);
                                }

                                // E.g. current prices 35.0 then 28.5 from the initial MAX_VALUE
                                // and 0 give lineMaxPrice 35.0 and lineMinPrice 28.5; the range is
                                // never reset between queries.
                                double minPrice = businessRecommend.getCurPrice();
                                if (minPrice > lineMaxPrice) {
                                    lineMaxPrice = minPrice;
                                }
                                if (minPrice < lineMinPrice) {
                                    lineMinPrice = minPrice;
                                }
                            }
                        }
                    }

                    if (topBusinessTerms.size() > 0) {
                        ll_recommend_one.setVisibility(View.VISIBLE);
                        // Only the top panel gets showtitle(null) before its data.
                        ll_recommend_one.showtitle(null);
                        ll_recommend_one.initData(topBusinessTerms);
                    } else {
                        ll_recommend_one.setVisibility(View.GONE);
                    }

                    if (bottomBusinessTerms.size() > 0 ) {
                        ll_recommend_two.setVisibility(View.VISIBLE);
                        ll_recommend_two.initData(bottomBusinessTerms);
                    } else {
                        ll_recommend_two.setVisibility(View.GONE);
                    }

                }
            }

            @Override
            protected void handleFailMessage(String reason) {
                // On failure both panels are hidden, the same state as an empty success.
                ll_recommend_one.setVisibility(View.GONE);
                ll_recommend_two.setVisibility(View.GONE);
            }

        });

    }

    /**
     * Queries the current date and stations with all three filter strings empty.
     */
    private void requestSchedules() {
        queryScheduleList(departdate, departstationname, reachstationname, "", "", "");
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        String departDate;
        switch (view.getId()) {
            // Toggles the header's schedule list: collapsing empties the adapter, expanding adds
            // the cached schedules to mRouteLists and gives that list to the adapter.
            case R.id.ll_lookList:
                if (isShowList) {
                    isShowList = false;
                    tv_message.setText("查看班次");
                    iv_arrow.setImageResource(R.mipmap.point_down);
                    mAdapter.replaceData(new ArrayList<>());
                } else {
                    isShowList = true;
                    tv_message.setText("收起班次");
                    iv_arrow.setImageResource(R.mipmap.point_up);
                    if (queryscheduleCatch.operationschedules != null) {
                        mRouteLists.addAll(queryscheduleCatch.operationschedules);
                    }
                    mAdapter.replaceData(mRouteLists);
                }
                break;
            case R.id.btn_sendagain:
                requestSchedules();
                break;
            case R.id.rl_filter_time:
            case R.id.rl_filter_route:
            case R.id.rl_filter_depart:

            // All three filter headers open the same screen with the current options and the last
            // chosen and disabled positions; the result returns to onActivityResultNestedCompat.
            intent = new Intent(mActivity, ScreenScheduleActivity.class);
            intent.putExtra("filtermap", (Serializable) mFilterMap);
            intent.putExtra("timesel", mTimeChoicePositions);
            intent.putExtra("departsel", mDepartChoicePositions);
            intent.putExtra("reachsel", mReachChoicePositions);
            intent.putExtra("timeunable", mTimeUnablePositions);
            intent.putExtra("departunable", mDepartUnablePositions);
            intent.putExtra("reachunable", mReachUnablePositions);
            startActivityForResult(intent, KEY_SCREEN);
            break;

            case R.id.rl_recommend_date1:
            case R.id.rl_recommend_date2:
                departDate = (String) view.getTag();
                // The tag is set only when refreshRecommendDates filled the row, so a row without
                // a date ignores taps.
                if (departDate == null) {
                    return;
                }
                // Updates the base class date, then stores it in searchDate so refreshData moves
                // departdate to it before querying.
                forwardDateUpdated(departDate);
                searchDate = departDate;
                refreshData();
                break;

            case R.id.v_transfer:
                forwardScheduleSelected("transfer");
                break;

            default:
                break;
        }
    }

    @Override
    public void refreshData() {
        // A non-empty searchDate becomes the queried date; filter positions are reset because
        // filter options depend on the date's schedules.
        super.refreshData();

        if (StringUtils.isNotEmpty(searchDate)) {
            departdate = searchDate;
        }
        mTimeChoicePositions = null;
        mDepartChoicePositions = null;
        mReachChoicePositions = null;

        mTimeUnablePositions = null;
        mDepartUnablePositions = null;
        mReachUnablePositions = null;

        // Runs without filters, so any earlier filter screen choice no longer applies to the list.
        requestSchedules();
    }

    /**
     * 加载Intent的参数（出发站，到达站，业务代码等等）
     */
    private void loadIntentExtras() {
        // Station names, route code and business code come from the host Activity's intent, not
        // the fragment arguments.
        departstationname = mActivity.getIntent().getStringExtra("departstationname");
        reachstationname = mActivity.getIntent().getStringExtra("reachstationname");
        selectRouteCode = mActivity.getIntent().getStringExtra("routecode");
        businesscode = mActivity.getIntent().getStringExtra("businesscode");
        // changeDate from the base class, when non-empty, sets the initial departdate before any
        // query.
        if (StringUtils.isNotEmpty(changeDate)) {
            departdate = changeDate;
        }
        lineInfoServer = new SpeciallineRequest();
        // mRouteLists already exists from its field initializer, so this keeps the adapter's list.
        if (mRouteLists == null) {
            mRouteLists = new ArrayList<>();
        }
        // A fresh map here means each initData starts with no filter options until a query
        // succeeds.
        mFilterMap = new HashMap<>();
    }
}
