/*
 * Shows the coach-ticket schedule list for one route and date, with recommendation blocks above
 * and below the list and status panels in the footer. The route comes from the fragment arguments
 * and the host activity's intent. loadSchedules sends the search, and dataHandler copies the
 * result into fields and posts DISMISSDIALOG to schedulerHandler. That handler rebuilds UIList
 * from dataList and calls updateFooterState, which picks footer panels by uiStatus and altercode.
 * Filter popups, recommended-date taps, pull-to-refresh and refreshData all lead back to
 * loadSchedules, and row taps hand booking to CoachBookingController or SpeciallineOrderFlow,
 * whose login results return through onActivityResultNestedCompat.
 */
package cn.ralledor.phone.coach.ticket.ui;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Layout;
import android.text.TextPaint;
import android.view.LayoutInflater;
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

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.R;
import cn.ralledor.phone.app.bean.BusinessRecommend;
import cn.ralledor.phone.app.bean.RecommendResults;
import cn.ralledor.phone.app.net.ResultHandler;
import cn.ralledor.phone.app.ui.WebBrowseActivity;
import cn.ralledor.phone.app.util.DateUtils;
import cn.ralledor.phone.app.util.JsonUtils;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.app.view.CommonSchedulerRecommand;
import cn.ralledor.phone.app.view.ProgressDialog;
import cn.ralledor.phone.app.view.RecycleViewTopSmoothScroller;
import cn.ralledor.phone.coach.ticket.adapter.CoachScheduleListAdapter;
import cn.ralledor.phone.coach.ticket.bean.BusInfo;
import cn.ralledor.phone.coach.ticket.bean.CoachScheduleSeachBean;
import cn.ralledor.phone.coach.ticket.bean.ScheduleOperation;
import cn.ralledor.phone.coach.ticket.bean.ScheduleRecommend;
import cn.ralledor.phone.coach.ticket.bean.SearchSchedulerResult;
import cn.ralledor.phone.common.ui.BaseScheduleFragment;
import cn.ralledor.phone.common.view.TopNoticeView;
import cn.ralledor.phone.train.old2020.adapter.TrainScheduleAdapter;
import cn.ralledor.phone.train.old2020.bean.TrainData;
import cn.ralledor.phone.train.old2020.bean.TrainDatas;
import cn.ralledor.phone.transfer.view.TransferForListBottomRecommendView;
import cn.ralledor.phone.user.ui.UserLoginAcitivty;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.ta.TaInject;

import coach.data.CoachTicketRequest;

import app.choice.popup.ChoicePopup;
import app.choice.popup.CoachBookingController;

import app.train.request.TrainTicketApi;
import app.config.ApiEndpoints;
import app.prefs.RecommendRequest;
import app.db.SpeciallineRequest;
import app.line.history.SpeciallineOrderFlow;
import sms.CacheManager;
import session.GlobalState;
import session.SessionStore;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 汽车车票班次列表
 */
public class CoachScheduleFragment extends BaseScheduleFragment {

    public static final String BUNDLE_KEY_DEPARTDATE = "bundle_key_dapartDate";
    /**
     * Argument keys that newInstance writes and initData reads back for the two city names.
     */
    public static final String BUNDLE_KEY_DEPARTCITY = "bundle_key_departCity";
    public static final String BUNDLE_KEY_REACHCITY = "bundle_key_reachCity";
    /**
     * Message codes for schedulerHandler. SEARCHING (99) is also the request code the booking
     * callback uses to start login, so onActivityResultNestedCompat treats request 99 as a login
     * result for the booking controller.
     */
    private final int SEARCHING = 99;
    private final int UPDATEUI = 100;
    private final int DISMISSDIALOG = 101;
    /**
     * Values for uiStatus, which updateFooterState switches on; dataHandler sets haveList, noList
     * or netError from each response, and init only marks the time before the first one.
     */
    private final int uiStatus_init = -1;
    private final int uiStatus_haveList = 0;
    private final int uiStatus_netError = 1;
    private final int uiStatus_noList = 2;
    private RelativeLayout rl_recommend_date1, rl_recommend_date2;
    private View v_data_bottom;
    private View v_rv_header;
    private View v_rv_footer;
    // 查询条件参数
    private String stationorgids;// 上车地点
    private String stationids;// 下车站
    // 查询条件参数
    private String timerange;//
    private String departcity;// 出发城市名称
    private String reachcity;// 到达城市名称
    private String departdate;// 出发日期
    private String departname;
    private String departtype;
    private String destination;
    private String destinationtype;
    private List<ScheduleRecommend> scheduleRecommends;// 班次无数据时推荐几个日期
    /**
     * Boarding-point options for the station-up popup, taken from the first non-empty buslabels of
     * a result and kept across later searches until resetSearchFilters empties it; when empty,
     * updateFooterState hides the bottom filter bar.
     */
    private List<BusInfo> mSelltimerList = new ArrayList<BusInfo>();
    /**
     * 下车站
     **/
    public List<SearchSchedulerResult.EndStationVO> mStationvos = new ArrayList<SearchSchedulerResult.EndStationVO>();
    /**
     * 时段选择
     **/
    public List<SearchSchedulerResult.Timerangelabel> mTimerangelabels = new ArrayList<SearchSchedulerResult.Timerangelabel>();
    private CoachScheduleListAdapter mAdapter;
    /**
     * Filled by dataHandler from each result and read by rebuildUiList and the detail-page result
     * lookup.
     */
    private ArrayList<ScheduleOperation> dataList = new ArrayList<ScheduleOperation>();// 总的班次列表，对数据的操作都基于这个列表
    /**
     * Final because the adapter is built on this exact list object; it must be cleared and
     * refilled in place, since a new list would not be seen by the adapter.
     */
    private final ArrayList<ScheduleOperation> UIList = new ArrayList<ScheduleOperation>();// 用于显示的车次列表，根据dataList构造
    private RecyclerView rv_schedulelist;
    private RecyclerView rv_trainlist;
    private TopNoticeView vSwitchBanner;
    private ProgressDialog myDialog;
    private CoachBookingController mCoachScheduleUtil;
    private LinearLayout ll_netok_nodata, ll_netfail, ll_unonline, ll_netok_nodata_recommenddate;
    private CommonSchedulerRecommand ll_recommend_one, ll_recommend_two;
    private SmartRefreshLayout all_refresh;
    private ImageView img_nodata_err;
    private TextView tv_nodata_err;
    private Button btn_inform_recover;
    @TaInject
    private Button btn_sendagain;
    private TextView tv_recommend_tip;
    private View bottom_all;// 车次筛选
    @TaInject
    private View bottom_tab_time, bottom_tab_station_up, bottom_tab_station_down;// 车次筛选
    private TransferForListBottomRecommendView v_transfer;
    private View v_train_only;
    private TextView tv_linename_train_one;
    private boolean showRecoverButton;
    /**
     * Also handed to the progress dialog in initListView and cancelled in onDestroy.
     */
    private CoachTicketRequest ticketServer = new CoachTicketRequest();// http解析发送、解析、中转操作类
    /**
     * Set from the outgoing request's URL in dataHandler.netRequest.
     */
    private String listRequestInfo;// 列表请求地址
    /** 详情页面标识 */
    private static final int CODE_SCHEDULER_DETAIL = 106;
    /** 站点页面标识 */
    private static final int CODE_STATION_MAP = 107;
    /** 登录-提交订阅 */
    private static final int CODE_LOGIN_GO_SUBSCRIBE = 108;
    /**
     * Overwritten with uiStatus_init at the end of initListView, before any search result arrives.
     */
    private int uiStatus = uiStatus_haveList;
    private String altercode;
    private String altermessage;
    private List<SearchSchedulerResult.MessageDetail> altermessagedetail;
    private String departid = "";
    private String destinationid = "";
    private String isbook;
    private RecommendRequest recommendServer;
    private SpeciallineRequest infoServer;
    private List<BusinessRecommend> topBusinessTerms = new ArrayList<BusinessRecommend>();
    private List<BusinessRecommend> bottomBusinessTerms = new ArrayList<BusinessRecommend>();

    @Override
    protected int setLayoutResourceID() {
        return R.layout.appui_listactivity;
    }

    @Override
    protected void setUpView() {
        initListView();
    }

    @Override
    protected void setUpData() {
        super.setUpData();
        initData();
    }

    /**
     * Arguments are read first because readIntentExtras uses the intent names only when the
     * argument cities are empty. The banner search then runs with the depart type and id just
     * taken from the intent.
     */
    private void initData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            departcity = bundle.getString(BUNDLE_KEY_DEPARTCITY);
            reachcity = bundle.getString(BUNDLE_KEY_REACHCITY);
            isFirstTag = bundle.getBoolean("bundle_key_isFirst");
        }
        // 依赖于上面两个
        readIntentExtras();
        infoServer = new SpeciallineRequest();
        vSwitchBanner.setBusinessType(1).setDeparttype(departtype).setDepartorgcode(departid).setCity(departcity).searchData();
    }

    /**
     * Pulls the id-based route fields from the host activity's intent; these feed the id search,
     * the subscription and buildSearchJson. A city left empty by the arguments falls back to the
     * intent's departure or destination name.
     */
    private void readIntentExtras() {
        Intent intent = mActivity.getIntent();
        departid = intent.getStringExtra("departid");
        departtype = intent.getStringExtra("departtype");
        destinationtype = intent.getStringExtra("destinationtype");
        departname = intent.getStringExtra("departname");
        destination = intent.getStringExtra("destination");
        destinationid = intent.getStringExtra("destinationid");
        if (StringUtils.isEmpty(departcity)) {
            departcity = departname;
        }
        if (StringUtils.isEmpty(reachcity)) {
            reachcity = destination;
        }
    }

    /**
     * Header and footer are inflated against the RecyclerView's parent for layout params but not
     * attached, since the adapter attaches them. The footer holds every status panel, the two
     * recommended-date cards and the transfer entry, whose clicks come to this fragment's onClick.
     */
    private void initRecommendViews() {
        // 添加顶部推荐模块
        v_rv_header = getLayoutInflater().inflate(R.layout.appui_schedulerecommend_header, (ViewGroup) rv_schedulelist.getParent(), false);
        ll_recommend_one = v_rv_header.findViewById(R.id.ll_recommend_one);
        // 添加底部推荐模块
        v_rv_footer = getLayoutInflater().inflate(R.layout.appui_schedulerecommend_footer, (ViewGroup) rv_schedulelist.getParent(), false);
        ll_recommend_two = v_rv_footer.findViewById(R.id.ll_recommend_two);
        v_data_bottom = v_rv_footer.findViewById(R.id.v_data_bottom);

        ll_netok_nodata = v_rv_footer.findViewById(R.id.ll_netok_nodata);
        img_nodata_err = v_rv_footer.findViewById(R.id.img_nodata_err);
        tv_nodata_err = v_rv_footer.findViewById(R.id.tv_nodata_err);

        btn_inform_recover = v_rv_footer.findViewById(R.id.btn_inform_recover);
        ll_unonline = v_rv_footer.findViewById(R.id.ll_unonline);

        ll_netok_nodata_recommenddate = v_rv_footer.findViewById(R.id.ll_netok_nodata_recommenddate);
        tv_recommend_tip = v_rv_footer.findViewById(R.id.tv_recommend_tip);
        rl_recommend_date1 = v_rv_footer.findViewById(R.id.rl_item1);
        rl_recommend_date2 = v_rv_footer.findViewById(R.id.rl_item2);
        v_transfer = v_rv_footer.findViewById(R.id.v_transfer);

        rl_recommend_date1.setOnClickListener(this);
        rl_recommend_date2.setOnClickListener(this);
        btn_inform_recover.setOnClickListener(this);
        v_transfer.setOnClickListener(this);
    }

    /**
     * Fills at most two date cards from scheduleRecommends; entries past index 1 are ignored. Both
     * cards start INVISIBLE, so with a single recommendation the second keeps its space but stays
     * blank. Each card's tag keeps the raw departedate string, which onClick later reads back as
     * the new search date.
     */
    private void bindRecommendDates() {
        try {
            if (scheduleRecommends == null || scheduleRecommends.size() < 1) {
                return;
            }
            if ("A005".equals(altercode)) {
                tv_recommend_tip.setVisibility(View.VISIBLE);
            }
            ll_netok_nodata_recommenddate.setVisibility(View.VISIBLE);
            rl_recommend_date1.setVisibility(View.INVISIBLE);
            rl_recommend_date2.setVisibility(View.INVISIBLE);
            for (int i = 0; i < scheduleRecommends.size(); i++) {
                ScheduleRecommend schedule = scheduleRecommends.get(i);
                if (i == 0) {
                    TextView souce1 = rl_recommend_date1.findViewById(R.id.tv_week1);
                    TextView tv_date_desc1 = rl_recommend_date1.findViewById(R.id.tv_date_desc1);
                    TextView tv_date1 = rl_recommend_date1.findViewById(R.id.tv_date1);
                    TextView tv_date_price1 = rl_recommend_date1.findViewById(R.id.tv_date_price1);
                    TextView tv_date_desc = rl_recommend_date1.findViewById(R.id.tv_date_desc);
                    tv_date_desc.setText(schedule.tagdesc);
                    tv_date_price1.setText(schedule.price);
                    String date_desc = schedule.datedesc;
                    tv_date_desc1.setVisibility(StringUtils.isEmpty(date_desc) ? View.GONE : View.VISIBLE);
                    tv_date_desc1.setText(date_desc);
                    souce1.setText(DateUtils.toWeekText(DateUtils.parseDate(schedule.departedate)));
                    tv_date1.setText(DateUtils.toDateText(DateUtils.parseDate(schedule.departedate)) + " " + DateUtils.toDayText(DateUtils.parseDate(schedule.departedate)));
                    rl_recommend_date1.setTag(schedule.departedate);
                    rl_recommend_date1.setVisibility(View.VISIBLE);
                } else if (i == 1) {
                    TextView souce2 = rl_recommend_date2.findViewById(R.id.tv_week2);
                    TextView tv_date_desc2 = rl_recommend_date2.findViewById(R.id.tv_date_desc2);
                    TextView tv_date2 = rl_recommend_date2.findViewById(R.id.tv_date2);
                    TextView tv_date_price2 = rl_recommend_date2.findViewById(R.id.tv_date_price2);
                    TextView tv_date_desc_2 = rl_recommend_date2.findViewById(R.id.tv_date_desc_2);
                    tv_date_desc_2.setText(schedule.tagdesc);
                    tv_date_price2.setText(schedule.price);
                    tv_date2.setVisibility(StringUtils.isEmpty(schedule.datedesc) ? View.GONE : View.VISIBLE);
                    tv_date2.setText(schedule.datedesc);
                    souce2.setText(DateUtils.toWeekText(DateUtils.parseDate(schedule.departedate)));
                    tv_date_desc2.setText(DateUtils.toDateText(DateUtils.parseDate(schedule.departedate)) + " " + DateUtils.toDayText(DateUtils.parseDate(schedule.departedate)));
                    rl_recommend_date2.setTag(schedule.departedate);
                    rl_recommend_date2.setVisibility(View.VISIBLE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initListView() {
        myDialog = new ProgressDialog(mActivity, ticketServer);
        // Slides the bottom filter bar 300 px down when a scroll starts and back up when scrolling
        // goes idle. The hidden flag keeps the hide animation from restarting when the state
        // passes from dragging to settling within one scroll. Nothing happens while the bar is not
        // visible.
        rv_schedulelist.addOnScrollListener(new RecyclerView.OnScrollListener() {
            boolean hidden = false;

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (bottom_all != null && bottom_all.getVisibility() == View.VISIBLE) {
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        hidden = false;
                        ObjectAnimator.ofFloat(bottom_all, "translationY", 300, 0).setDuration(300).start();
                    }
                    if (newState != RecyclerView.SCROLL_STATE_IDLE && !hidden) {
                        hidden = true;
                        ObjectAnimator.ofFloat(bottom_all, "translationY", 0, 300).setDuration(200).start();
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Only a downward move (dy > 0) while already at the bottom forwards the refresh;
                // a layout pass with dy 0 at the bottom does not.
                if (isScrolledToBottom(recyclerView)) {
                    /* 滑到底部 */
                    if (dy > 0) {
                        forwardRefresh();
                    }
                }
            }
        });
        // The header and footer views must exist before the adapter adds them below.
        initRecommendViews();
        mAdapter = new CoachScheduleListAdapter(mActivity, UIList);
        rv_schedulelist.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter.addHeaderView(v_rv_header);
        mAdapter.addFooterView(v_rv_footer);
        rv_schedulelist.setAdapter(mAdapter);// 把适配器设置进这个listview中去
        all_refresh.setEnableRefresh(true);
        all_refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {

                loadSchedules();
                // The refresh spinner closes after 500 ms whether or not the search has answered;
                // the loading state itself is driven by schedulerHandler.
                all_refresh.finishRefresh(500);
            }
        });
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position is checked against UIList before use so a click on a stale or
                // out-of-range position does nothing.
                if(UIList!=null && position >=0 && UIList.size()>position){
                    currentSchedule = UIList.get(position);
                    bookSchedule();
                }
            }
        });
        uiStatus = uiStatus_init;
        ll_recommend_one.setItemClickListener(recommandClickListener);
        ll_recommend_two.setItemClickListener(recommandClickListener);
        // Applies the current transfer flag now that v_transfer has been inflated; an earlier call
        // would have found it null.
        onHaveTransferChanged(haveTransfer);
    }

    /**
     * 滚动班次至屏幕顶部
     *
     * @param position
     */
    private void scrollItemToTop(final int position) {
        RecycleViewTopSmoothScroller.scrollItemToTopNoScroller(position, rv_schedulelist);
    }

    /**
     * Serializes the route and date into the JSON string passed as the first argument of the
     * subscribe page's initData call in submitTicketOrder.
     */
    private String buildSearchJson() {
        CoachScheduleSeachBean bean = new CoachScheduleSeachBean();
        bean.departcity = departcity;
        bean.reachcity = reachcity;
        bean.departid = departid;
        bean.departname = departname;
        bean.departtype = departtype;
        bean.destination = destination;
        bean.destinationid = destinationid;
        bean.destinationtype = destinationtype;
        bean.departdate = departdate;
        return JsonUtils.toJson(bean);
    }

    /**
     * Only the two city names and the isFirst flag go into the arguments, under the keys initData
     * reads.
     */
    public static CoachScheduleFragment newInstance(String departCity, String reachCity, String departDate, boolean isFirstTag) {
        CoachScheduleFragment fragment = new CoachScheduleFragment();
        Bundle bundle = new Bundle();
        bundle.putString(BUNDLE_KEY_DEPARTCITY, departCity);
        bundle.putString(BUNDLE_KEY_REACHCITY, reachCity);
        bundle.putBoolean("bundle_key_isFirst", isFirstTag);
        fragment.setArguments(bundle);
        return fragment;
    }

    @SuppressLint("HandlerLeak")
    private void loadRecommend(final String position) {
        // 先设置为隐藏，根据情况再显示
        ll_recommend_one.setVisibility(View.GONE);
        ll_recommend_two.setVisibility(View.GONE);
        if (!isFirstTag) {
            return;
        }
        if (recommendServer == null) {
            recommendServer = new RecommendRequest();
        }
        recommendServer.requestRecommend("bus", departcity, reachcity, departdate, position, new ResultHandler<RecommendResults>() {
            @Override
            protected void handleSuccessMessage(RecommendResults recommendResults) {
                if (recommendResults == null) {
                    ll_recommend_one.setVisibility(View.GONE);
                    ll_recommend_two.setVisibility(View.GONE);
                    return;
                }
                List<RecommendResults.Products> products = recommendResults.products;
                if (products == null || products.size() <= 0) {
                    return;
                }
                topBusinessTerms.clear();
                bottomBusinessTerms.clear();
                for (RecommendResults.Products temps : products) {
                    List<BusinessRecommend> businterms = temps.businessterms;
                    String businflag = temps.rebusinesscode;
                    String recommendPosition = temps.position;
                    String recommendedDate = temps.recommenddate;
                    if (businterms == null || businterms.size() <= 0) {
                        continue;
                    }
                    // Each term is stamped with its product's business code, position and date so
                    // the click listener can forward rebusinesscode without the product.
                    for (BusinessRecommend businessRecommend : businterms) {
                        // 设置时间等参数
                        businessRecommend.rebusinesscode = businflag;
                        businessRecommend.reposition = recommendPosition;
                        businessRecommend.recommenddate = recommendedDate;
                    }
                    if ("1".equals(temps.position)) {
                        topBusinessTerms.addAll(businterms);
                    } else if ("2".equals(temps.position)) {
                        bottomBusinessTerms.addAll(businterms);
                    }
                }
                if (topBusinessTerms.size() > 0) {
                    ll_recommend_one.setVisibility(View.VISIBLE);
                    ll_recommend_one.showtitle(null);
                    ll_recommend_one.initData(topBusinessTerms);
                    if (rv_schedulelist != null) {
                        // Posted so the scroll to the top runs after the header has been laid out
                        // with its new content.
                        rv_schedulelist.post(new Runnable() {
                            @Override
                            public void run() {
                                rv_schedulelist.scrollTo(0, 0);
                            }
                        });
                    }
                } else {
                    ll_recommend_one.setVisibility(View.GONE);
                }
                if (bottomBusinessTerms.size() > 0) {
                    // Shows the footer tip only for result code A005, which is the same code
                    // bindRecommendDates checks.
                    if ("A005".equals(altercode)) {
                        tv_recommend_tip.setVisibility(View.VISIBLE);
                    }
                    ll_recommend_two.setVisibility(View.VISIBLE);
                    ll_recommend_two.initData(bottomBusinessTerms);
                } else {
                    ll_recommend_two.setVisibility(View.GONE);
                }
            }

            @Override
            protected void handleFailMessage(String message) {
                ll_recommend_one.setVisibility(View.GONE);
                ll_recommend_two.setVisibility(View.GONE);
            }
        });
    }

    /**
     * A tap on any recommended item in either block hands its business code to the base fragment.
     */
    private CommonSchedulerRecommand.ItemClickListener recommandClickListener = new CommonSchedulerRecommand.ItemClickListener() {
        @Override
        public void onItemClick(BusinessRecommend recomend) {
            forwardScheduleSelected(recomend.rebusinesscode);
        }
    };

    /**
     * Used only for the A001 no-data case to offer trains for the same cities and date. The dialog
     * is created lazily if missing. An empty or failed response hides the train panel.
     */
    private void loadTrainList() {
        if (myDialog == null) {
            myDialog = new ProgressDialog(mActivity);
        }
        myDialog.show();
        TrainTicketApi trainServer = new TrainTicketApi();
        trainServer.queryTrains(departcity, reachcity, departdate, null, new ResultHandler<TrainDatas>() {

            @Override
            protected void handleSuccessMessage(TrainDatas result) {
                myDialog.dismiss();
                if (result == null || result.getTraindate() == null || result.getTraindate().size() <= 0) {
                    v_train_only.setVisibility(View.GONE);
                    return;
                }
                renderTrainList(result.getTraindate());
            }

            @Override
            protected void handleFailMessage(String message) {
                myDialog.dismiss();
                v_train_only.setVisibility(View.GONE);
            }
        });
    }

    /**
     * A new adapter is built on every call; nested scrolling is turned off so the inner train list
     * moves with the outer schedule list.
     */
    private void renderTrainList(List<TrainData> trainList) {
        v_train_only.setVisibility(View.VISIBLE);
        String lineName = departcity + "-" + reachcity;
        tv_linename_train_one.setText(lineName);
        TrainScheduleAdapter adapter = new TrainScheduleAdapter(mActivity, trainList);
        rv_trainlist.setNestedScrollingEnabled(false);
        rv_trainlist.setLayoutManager(new LinearLayoutManager(mActivity));
        rv_trainlist.setAdapter(adapter);
    }

    @SuppressLint("HandlerLeak")
    private ResultHandler<SearchSchedulerResult> dataHandler = new ResultHandler<SearchSchedulerResult>() {

        @Override
        protected void handleSuccessMessage(SearchSchedulerResult result) {
            if (result == null) {
                uiStatus = uiStatus_netError;
                if (schedulerHandler != null) {
                    schedulerHandler.sendEmptyMessage(DISMISSDIALOG);
                }
                return;
            }
            if (StringUtils.isNotEmpty(result.netname)) {
                GlobalState.phoneNumber = result.netname;
            }
            if (StringUtils.isNotEmpty(result.netaddress)) {
                GlobalState.userId = result.netaddress;
            }
            // In id mode the intent's depart id and type win unless they were empty; in name mode
            // (!isFirstTag) the server's values always replace them, so a later subscription
            // carries ids.
            if (StringUtils.isEmpty(departid) || !isFirstTag) {
                CoachScheduleFragment.this.departid = result.departid;
            }
            if (StringUtils.isEmpty(departtype) || !isFirstTag) {
                CoachScheduleFragment.this.departtype = result.departtype;
            }
            // 如果还未查询上车地点，这里根据班次信息维护上车地点列表
            try {
                // The three filter option lists are filled only while empty, so after a filtered
                // search the popups still offer the full choices from the first result.
                // resetSearchFilters empties them when the date changes so the next result refills
                // them.
                if (mSelltimerList.size() < 1) {
                    if (result.buslabels != null && result.buslabels.size() > 0) {
                        mSelltimerList = new ArrayList<BusInfo>();
                        mSelltimerList.addAll(result.buslabels);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                mSelltimerList = new ArrayList<BusInfo>();
            }
            try {
                if (mStationvos.size() < 1) {
                    if (result.stationvos != null && result.stationvos.size() > 0) {
                        mStationvos = new ArrayList<SearchSchedulerResult.EndStationVO>();
                        mStationvos.addAll(result.stationvos);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                mStationvos = new ArrayList<SearchSchedulerResult.EndStationVO>();
            }
            try {
                if (mTimerangelabels.size() < 1) {
                    if (result.timerangelabels != null && result.timerangelabels.size() > 0) {
                        mTimerangelabels = new ArrayList<SearchSchedulerResult.Timerangelabel>();
                        mTimerangelabels.addAll(result.timerangelabels);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                mTimerangelabels = new ArrayList<SearchSchedulerResult.Timerangelabel>();
            }
            try {
                // If result.schedules is null, addAll throws after clear, the exception is printed
                // and dataList stays empty, which leads to uiStatus_noList below.
                if (dataList == null) {
                    dataList = new ArrayList<ScheduleOperation>();// 总的班次列表，对此列表的操作将影响到界面
                }
                dataList.clear();
                dataList.addAll(result.schedules);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                isbook = "";
                isbook = result.isbook;
            } catch (Exception e) {
                e.printStackTrace();
            }
            //设置更新异常提示
            try {
                // The alter fields are assigned before scheduleRecommends is touched, so a null
                // recommends list, which throws in addAll after the clear, still keeps the code
                // and message and leaves the recommendations empty.
                altercode = result.altercode;
                altermessage = result.altermessage;
                altermessagedetail = result.altermessagedetail;
                showRecoverButton = result.showRecoverButton();
                if (scheduleRecommends != null) {
                    scheduleRecommends.clear();
                } else {
                    scheduleRecommends = new ArrayList<ScheduleRecommend>();
                }
                scheduleRecommends.addAll(result.recommends);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // schedulerHandler is null after onDestroy, so a late response stops here after
            // updating fields but before any view work.
            if (schedulerHandler == null) {
                return;
            }
            // Both outcomes post the same message; only uiStatus tells updateFooterState which
            // panels to show.
            if (dataList == null || dataList.size() < 1) {
                uiStatus = uiStatus_noList;
                schedulerHandler.sendEmptyMessage(DISMISSDIALOG);
                return;
            }
            uiStatus = uiStatus_haveList;
            schedulerHandler.sendEmptyMessage(DISMISSDIALOG);
        }

        @Override
        protected void handleFailMessage(String message) {
            // Failure empties the schedules, the shown list and the boarding options, then
            // refreshes the adapter at once as well as through DISMISSDIALOG.
            if (dataList != null) {
                dataList.clear();
            }
            if (UIList != null) {
                UIList.clear();
            }
            if (CoachScheduleFragment.this.mSelltimerList != null) {
                CoachScheduleFragment.this.mSelltimerList.clear();
            } else {
                CoachScheduleFragment.this.mSelltimerList = new ArrayList<BusInfo>();
            }
            uiStatus = uiStatus_netError;
            if (schedulerHandler != null) {
                schedulerHandler.sendEmptyMessage(DISMISSDIALOG);
            }
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();// 提示数据更新
            }
        }

        @Override
        public void netRequest(Request request) {
            super.netRequest(request);
            listRequestInfo = request.url().toString();
        }
    };

    @SuppressLint("HandlerLeak")
    private Handler schedulerHandler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == SEARCHING) {
                pageLoading();
            } else if (msg.what == DISMISSDIALOG) {
                try {
                    pageLoadingEnd();
                    rebuildUiList();
                    // 列表淡入
                    ValueAnimator animator = ValueAnimator.ofFloat(0, 1);
                    animator.setDuration(200);
                    animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            float alpha = (Float) animation.getAnimatedValue();
                            rv_schedulelist.setAlpha(alpha);
                        }
                    });
                    animator.start();
                    updateFooterState();
                    if (rv_schedulelist != null) {
                        rv_schedulelist.post(new Runnable() {
                            @Override
                            public void run() {
                                rv_schedulelist.scrollToPosition(0);
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };

    /**
     * @Description: 提交班次订阅
     */
    private void submitTicketOrder() {
        if (ticketServer == null) {
            ticketServer = new CoachTicketRequest();
        }
        if (myDialog == null) {
            myDialog = new ProgressDialog(mActivity);
        }
        myDialog.show();
        if (!isFirstTag) {
            departname = departcity;
            destination = reachcity;
        }
        ticketServer.subscribeSchedule(departid, departtype, departname, destinationid, destinationtype, destination, departdate, new ResultHandler<String>() {
            @Override
            protected void handleFailMessage(String message) {
                myDialog.dismiss();
                MyApplication.reportEvent(message);
            }

            @Override
            protected void handleSuccessMessage(String result) {
                myDialog.dismiss();
                startActivity(new Intent(mActivity, WebBrowseActivity.class).putExtra("url", ApiEndpoints.baseUrl + "/public/www/coach/ticket/coach-subscribe.html")
                        .putExtra("endLoadJs", StringUtils.buildJsCall("initData", buildSearchJson(), result)));
            }
        });
    }

    /**
     * Copies dataList into UIList in order, then refreshes the adapter.
     */
    private void rebuildUiList() {// 构造要显示的班次List
        UIList.clear();
        int temp = dataList.size();
        ScheduleOperation schedule;
        for (int scheduleNum = 0; scheduleNum < temp; scheduleNum++) {
            schedule = dataList.get(scheduleNum);
            UIList.add(schedule);
        }
        mAdapter.notifyDataSetChanged();// 提示数据更新
    }

    /**
     * @Description: 根据查询结果状态显示列表底部的提示与推荐
     */
    private void updateFooterState() {
        ll_netfail.setVisibility(View.GONE);
        ll_netok_nodata.setVisibility(View.GONE);
        v_data_bottom.setVisibility(View.GONE);
        ll_recommend_one.setVisibility(View.GONE);
        ll_recommend_two.setVisibility(View.GONE);
        tv_recommend_tip.setVisibility(View.GONE);
        ll_netok_nodata_recommenddate.setVisibility(View.GONE);
        v_train_only.setVisibility(View.GONE);

        try {
            if (mSelltimerList.size() <= 0) {
                bottom_all.setVisibility(View.GONE);
            } else {
                bottom_all.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The recover button follows the flag taken from the last successful result; a failure
        // leaves the old flag in place.
        if (showRecoverButton) {
            btn_inform_recover.setVisibility(View.VISIBLE);
        } else {
            btn_inform_recover.setVisibility(View.GONE);
        }
        switch (uiStatus) {
            case uiStatus_haveList :
                // With schedules and code A005, the recommended-date cards and position "0"
                // recommendations are shown, then the list scrolls to the position equal to the
                // schedule count. The count is captured before posting, so the delayed scroll 100
                // ms later uses the size at this moment.
                if ("A005".equals(altercode)) {
                    ll_netok_nodata_recommenddate.setVisibility(View.GONE);
                    ll_unonline.setVisibility(View.GONE);
                    bindRecommendDates();
                    loadRecommend("0");
                    int finalPosition = (UIList != null) ? UIList.size() : 0;

                    rv_schedulelist.postDelayed(() -> {
                        scrollItemToTop(finalPosition);
                    }, 100);
                } else {
                    // The normal list case shows the footer's end-of-data view and asks for
                    // position "1" recommendations.
                    v_data_bottom.setVisibility(View.VISIBLE);
                    loadRecommend("1");
                }
                break;
            case uiStatus_netError :
                ll_netfail.setVisibility(View.VISIBLE);
                break;
            // The no-data panel shows the server message, with an icon chosen by altercode and the
            // filter icon for any unlisted code. A001 also loads the train list and A003 fills the
            // detail rows.
            case uiStatus_noList :
                loadRecommend("0");
                ll_netok_nodata.setVisibility(View.VISIBLE);
                ll_netok_nodata_recommenddate.setVisibility(View.GONE);
                this.ll_unonline.setVisibility(View.GONE);
                this.tv_nodata_err.setText(altermessage);
                if ("A002".equals(altercode)) {
                    img_nodata_err.setImageResource(R.drawable.icon_filter);
                } else if ("A001".equals(altercode)) {
                    img_nodata_err.setImageResource(R.drawable.icon_nodata);
                    loadTrainList();
                } else if ("A003".equals(altercode)) {
                    img_nodata_err.setImageResource(R.drawable.icon_nonet);
                    if (this.ll_unonline != null) {
                        ll_unonline.setVisibility(View.VISIBLE);
                        try {
                            fillAlterMessageDetails(ll_unonline);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else if ("A004".equals(altercode)) {
                    img_nodata_err.setImageResource(R.drawable.icon_errdata);
                } else if ("A005".equals(altercode)) {
                    img_nodata_err.setImageResource(R.drawable.icon_filter);
                } else if ("A007".equals(altercode)) {
                    img_nodata_err.setImageResource(R.drawable.icon_nonet);
                } else if ("A008".equals(altercode)) {
                    img_nodata_err.setImageResource(R.drawable.nodata_coach_a008);
                } else {
                    img_nodata_err.setImageResource(R.drawable.icon_filter);
                }
                bindRecommendDates();
                break;
        }
        checkAlterCode();
    }

    /**
     * Removes every child except the first, so repeated calls do not stack rows; for 4 children it
     * removes indexes 3, 2 and 1. Every name column is then set to the measured width of the
     * longest name cut to 8 characters so the descriptions line up. With names "AB" and
     * "ABCDEFGHIJ", each name column gets the width of "ABCDEFGH".
     */
    private void fillAlterMessageDetails(LinearLayout ll_unonline) {
        if (altermessagedetail == null || altermessagedetail.size() <= 0) {
            return;
        }
        if (ll_unonline == null) {
            return;
        }
        for (int i = ll_unonline.getChildCount(); i > 1; i--) {
            ll_unonline.removeViewAt(i - 1);
        }
        // 找到字符串最长的那个
        String flag = "";
        for (SearchSchedulerResult.MessageDetail message : altermessagedetail) {
            if (message == null) {
                continue;
            }
            if (message.name.length() > flag.length()) {
                flag = message.name;
            }
        }
        if (flag.length() > 8) {
            flag = flag.substring(0, 8);
        }
        for (SearchSchedulerResult.MessageDetail message : altermessagedetail) {
            if (message == null) {
                continue;
            }
            View itemView = LayoutInflater.from(mActivity).inflate(R.layout.appui_errinfoitem, null);
            TextView txt_loss_name = itemView.findViewById(R.id.txt_loss_name);
            TextPaint textPaint = txt_loss_name.getPaint();
            int width = (int) Layout.getDesiredWidth(flag, 0, flag.length(), textPaint);
            txt_loss_name.setWidth(width);
            txt_loss_name.setText(message.name);
            TextView txt_loss_des = itemView.findViewById(R.id.txt_loss_des);
            txt_loss_des.setText(message.des);
            ll_unonline.addView(itemView);
        }
    }

    private void checkAlterCode() {
        if (!isFirstTag) {
            return;
        }
        if (uiStatus != uiStatus_init && uiStatus != uiStatus_netError) {
            StringUtils.isEmpty(altercode);
        }
    }

    /**
     * A true flag makes the transfer entry visible; a false flag leaves its visibility unchanged.
     * Before initRecommendViews v_transfer is null and nothing is shown.
     */
    @Override
    protected void onHaveTransferChanged(boolean changedHaveTranfer) {
        super.onHaveTransferChanged(changedHaveTranfer);
        if (changedHaveTranfer) {
            if (v_transfer != null) {
                v_transfer.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Each filter tab opens its popup with the current selection and, on a pick, stores the code
     * and searches again. The recover button needs a login first; the login activity returns
     * through CODE_LOGIN_GO_SUBSCRIBE. A date card's tag becomes the new date, filters reset, the
     * base fragment is told and the list reloads.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bottom_tab_station_up:// 其他班次上车地点
                ChoicePopup.showUpStationPopup(mActivity, mSelltimerList, new ChoicePopup.ChoiceCallback() {

                    @Override
                    public void onSelected(String code) {
                        stationorgids = code;
                        loadSchedules();
                    }
                }, stationorgids);
                break;
            case R.id.bottom_tab_station_down:// 其他班次下车地点
                ChoicePopup.showEndStationPopup(mActivity, mStationvos, new ChoicePopup.ChoiceCallback() {

                    @Override
                    public void onSelected(String code) {
                        stationids = code;
                        loadSchedules();
                    }
                }, stationids);
                break;
            case R.id.bottom_tab_time:// 其他班次时段选择
                ChoicePopup.showTimeRangePopup(mActivity, mTimerangelabels, new ChoicePopup.ChoiceCallback() {

                    @Override
                    public void onSelected(String code) {
                        timerange = code;
                        loadSchedules();
                    }
                }, timerange);
                break;
            case R.id.btn_inform_recover:// 订阅恢复通知
                if (!SessionStore.getInstance().hasClientToken()) {
                    //用户没有登录，先登录
                    CacheManager.Analytics.onEvent(17);
                    startActivityForResult(new Intent(mActivity, UserLoginAcitivty.class), CODE_LOGIN_GO_SUBSCRIBE);
                    return;
                }
                submitTicketOrder();
                break;
            case R.id.btn_sendagain:// 重新加载数据
                loadSchedules();
                break;
            case R.id.rl_item1:
            case R.id.rl_item2:
                String selectedDate = (String) v.getTag();
                if (selectedDate == null) {
                    return;
                }
                departdate = selectedDate;
                resetSearchFilters();
                forwardDateUpdated(departdate);
                loadSchedules();
                break;
            case R.id.v_transfer:
                forwardScheduleSelected("transfer");
                break;
        }
    }

    /**
     * Pending requests are cancelled and the handler is emptied and nulled, so late responses in
     * dataHandler stop before any view work.
     */
    @Override
    public void onDestroy() {
        if (ticketServer != null) {
            ticketServer.cancel(false);
        }
        if (infoServer != null) {
            infoServer.cancel(false);
        }
        if (schedulerHandler != null) {
            schedulerHandler.removeCallbacksAndMessages(null);
            schedulerHandler = null;
        }
        super.onDestroy();
    }

    /**
     * SEARCHING is posted rather than handled directly, so the loading state starts on the
     * handler's looper. The list is hidden at alpha 0 until the DISMISSDIALOG fade. Id mode
     * searches by the intent's ids and name mode by city names; both pass the current filters,
     * which are empty strings after a reset.
     */
    public void loadSchedules() {
        schedulerHandler.sendEmptyMessage(SEARCHING);
        rv_schedulelist.setAlpha(0);
        if (isFirstTag) {
            ticketServer.searchSchedules(departid, departtype, departname, destination, destinationtype, destinationid, departdate, stationorgids, stationids, timerange, dataHandler);
        } else {
            ticketServer.searchSchedulesByName(departcity, reachcity, departdate, stationorgids, stationids, timerange, dataHandler);
        }
    }

    /**
     * True when the visible extent plus the scroll offset reaches the total range; extent 800,
     * offset 1200 and range 2000 give 2000 >= 2000, so true.
     */
    public boolean isScrolledToBottom(RecyclerView recyclerView) {
        if (recyclerView == null) return false;

        int extent = recyclerView.computeVerticalScrollExtent();
        int offset = recyclerView.computeVerticalScrollOffset();
        int range = recyclerView.computeVerticalScrollRange();

        return extent + offset >= range;
    }

    @Override
    public void refreshData() {
        super.refreshData();
        if (StringUtils.isNotEmpty(searchDate)) {
            departdate = searchDate;
            resetSearchFilters();
        }
        loadSchedules();
    }

    /**
     * Clears the chosen filter codes and the option lists, so the next result refills the popups
     * for the new date.
     */
    private void resetSearchFilters() {
        stationorgids = "";
        stationids = "";
        timerange = "";
        if (mSelltimerList != null) {
            mSelltimerList.clear();
        }
        if (mStationvos != null) {
            mStationvos.clear();
        }
        if (mTimerangelabels != null) {
            mTimerangelabels.clear();
        }
    }

    private ScheduleOperation currentSchedule;
    /**
     * Login for a booking starts with request code SEARCHING so the result reaches the booking
     * controller; closing the booking flow reloads the list.
     */
    private CoachBookingController.BookingCallback mChoiceScheduleCallBack = new CoachBookingController.BookingCallback() {
        @Override
        public void startLogin(Intent intent) {
            CacheManager.Analytics.onEvent(17);
            startActivityForResult(intent, SEARCHING);
        }

        @Override
        public void onDismissed() {
            loadSchedules();
        }
    };

    /**
     * A null schedule is skipped and an unsellable one reports its tip text. "bus" schedules go to
     * a new CoachBookingController kept in mCoachScheduleUtil so a later login result can reach
     * it; every other business code goes through SpeciallineOrderFlow with the schedule's fields.
     */
    private void bookSchedule() {
        if (currentSchedule == null) {
            return;
        }
        if (!currentSchedule.canSell()) {
            MyApplication.reportEvent(currentSchedule.iscanselltips);
            return;
        }
        if ("bus".equals(currentSchedule.businesscode)) {
            mCoachScheduleUtil = new CoachBookingController(mActivity, mChoiceScheduleCallBack);
            mCoachScheduleUtil.selectSchedule(currentSchedule, departcity, reachcity,departtype,departid);
        } else {
            SpeciallineOrderFlow flow = new SpeciallineOrderFlow(mActivity).setCaller("coachList");
            flow.verifyShift(currentSchedule.isdirect,currentSchedule.id,currentSchedule.orgcode,currentSchedule.schedulecode,currentSchedule.departdate,currentSchedule.busshortname,currentSchedule.stationname,
                    currentSchedule.businesscode,currentSchedule.routecode,currentSchedule.departcode,currentSchedule.stationcode,currentSchedule.starttime,currentSchedule.searchflag);
        }
    }

    @Override
    public void onActivityResultNestedCompat(int requestCode, int resultCode, Intent data) {
        super.onActivityResultNestedCompat(requestCode, resultCode, data);
        if (requestCode == SEARCHING) {
            if (mCoachScheduleUtil != null) {
                mCoachScheduleUtil.onLoginResult(resultCode);
            }
            return;
        }
        if (requestCode == CODE_LOGIN_GO_SUBSCRIBE) {
            if (resultCode == Activity.RESULT_OK) {
                submitTicketOrder();
                return;
            }
            return;
        }
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (data == null) {
            return;
        }
        switch (requestCode) {
            case CODE_SCHEDULER_DETAIL :// 班次详情
                // The extra should be JSON holding scheduleid; if parsing fails the raw string is
                // used as the id, so "S123" is looked up as "S123". A missing key yields an empty
                // id and the method returns.
                String setjs = data.getStringExtra("setjsdata");
                String sid = setjs;
                try {
                    sid = new JSONObject(setjs).optString("scheduleid");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (!StringUtils.isNotEmpty(sid)) {
                    return;
                }
                if (dataList != null && dataList.size() > 0) {
                    // currentSchedule is cleared first so, when no schedule matches, bookSchedule
                    // finds null and does nothing.
                    currentSchedule = null;
                    for (ScheduleOperation schedule : dataList) {
                        if (sid.equals(schedule.id)) {
                            currentSchedule = schedule;
                            break;
                        }
                    }
                    bookSchedule();
                }
                break;
            case CODE_STATION_MAP :// 站点地图
                // Same parsing as above for the chosen boarding points, which then become the
                // stationorgids filter for a new search.
                String setjs2 = data.getStringExtra("setjsdata");
                String sid2 = setjs2;
                try {
                    sid2 = new JSONObject(setjs2).optString("stationorgids");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (!StringUtils.isNotEmpty(sid2)) {
                    return;
                }
                stationorgids = sid2;
                loadSchedules();
                break;
        }
    }

}
