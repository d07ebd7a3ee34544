/*
 * Shows one train's detail page: its header times and stations, a list of seat classes with
 * prices, a date switcher and a purchase-notes area, and routes a chosen seat either to a
 * ticket-change check or to login and order-fill pages. readIntentData either takes a full train
 * from the intent or, given only a recommended train, fetches the schedule for its date. Every
 * later date change goes through loadSchedule, which replaces trainData with the first train
 * returned, refills the seat list and rebinds the header. departdate, dayDiffer and maxSellDay
 * together drive the previous/next-day buttons. A non-empty old ticket id switches the page into
 * change mode, which skips login and buy-way selection.
 */
package cn.ralledor.phone.train.train2021.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.R;
import cn.ralledor.phone.app.net.ResultHandler;
import cn.ralledor.phone.app.ui.BaseTranslucentActivity;
import cn.ralledor.phone.app.util.DateUtils;
import cn.ralledor.phone.app.util.DisplayUtils;
import cn.ralledor.phone.app.util.JsonUtils;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.app.view.ProgressDialog;
import cn.ralledor.phone.common.bean.MixCalendarData;
import cn.ralledor.phone.common.ui.MixCalendarActivity;
import cn.ralledor.phone.train.old2020.bean.TrainData;
import cn.ralledor.phone.train.train2021.adapter.TrainScheduleDetailAdapter;
import cn.ralledor.phone.train.train2021.adapter.TrainWarmTipAdapter;
import cn.ralledor.phone.train.train2021.bean.ChangingPre;
import cn.ralledor.phone.train.train2021.bean.RemindInfo;
import cn.ralledor.phone.train.train2021.bean.TrainHomePageInit;
import cn.ralledor.phone.train.train2021.bean.TrainPassenger;
import cn.ralledor.phone.train.train2021.bean.TrainScheduleAndDetailBean;
import cn.ralledor.phone.train.train2021.bean.TrainTimeBean;
import cn.ralledor.phone.train.train2021.server.bean.TrainBusinessCallback;
import cn.ralledor.phone.train.train2021.server.bean.TrainNetData;
import cn.ralledor.phone.user.ui.UserLoginAcitivty;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.noober.background.view.BLTextView;
import com.ta.TaInject;

import app.feature.CalendarLoader;
import app.feature.WebNavigator;

import app.config.ApiEndpoints;

import app.train.api.TrainApi;

import session.SessionStore;

import sms.CacheManager;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @类描述: 车次详情
 */
public class TrainClassDetailActivity extends BaseTranslucentActivity {

    private TextView startdate, starttime, depart, trainNo, arrivedate, arrivetime, arrive, totaltime, tv_week, tv_date;
    private BLTextView start_week1, end_week1;
    private RecyclerView rv_detaillist,rvWarmTip;
    @TaInject
    private TextView tv_next_day, tv_notice;
    @TaInject
    private TextView tv_front_day;

    private TextView tvPreGrabPromptTitle,tvPreGrabPromptText,tvPreGrabRemake;
    private ImageView iv_identity;
    private TextView tv_identity;
    private View vPreGrabRightLine,vPreGrabLeftLine,vPreGrabRemake,vPreGrabRemakeTime;
    private View vDatailList;
    /**
     * Route type passed to CalendarLoader when loading the sellable date range.
     */
    private final String fTagCode = "train";
    /**
     * Alpha for the previous/next-day buttons: 0.5 dims a button at the end of the range, 1.0
     * shows it as usable.
     */
    private final float F_SCACLE_MIN = 0.5f, F_SCACLE_MAX = 1.0f;
    /**
     * Offset in days from today to departdate, so 0 means today; set by updateDateViews and
     * stepped by the day buttons.
     */
    private int dayDiffer = 0;
    /**
     * Largest selectable day offset; stays 14 until the calendar loads, then becomes daycount - 1.
     */
    private int maxSellDay = 14;

    /**
     * Cached timetable; filled by loadTrainTimeTable and reused by the ll_timelist tap so the
     * request is made only while this list is empty.
     */
    private List<TrainTimeBean> trainTimeDatas = new ArrayList<TrainTimeBean>();

    /**
     * Set only when the intent carries no traindata; supplies train number, time and stations to
     * loadSchedule until a response fills trainData.
     */
    private TrainData busRecommendTraindata;
    private TrainScheduleDetailAdapter mTicketAdapter;
    private LinearLayout ll_nodataView,ll_prompt;
    private TextView tv_nodata_err;

    /**
     * Departure date in the format DateUtils parses; while it is empty, updateDateViews changes
     * nothing.
     */
    private String departdate;
    private ProgressDialog progressDialog;
    /**
     * Reused across requests; each loadSchedule overwrites the same three keys before serializing
     * the map to JSON.
     */
    private Map<String, Object> filterJson;

    /**
     * Non-empty only in change mode; sent with every schedule request and the change check, and it
     * decides isTicketChanging.
     */
    private String oldTicketId;
    private String orderNo;
    /**
     * Current train; replaced by the first train of each successful schedule response, so seat
     * rows and header always come from the latest load.
     */
    private TrainScheduleAndDetailBean.ScheduleData.Traindata trainData;
    private TrainApi trainServer;
    private boolean isTicketChanging;

    @TaInject
    private LinearLayout ll_date, ll_timelist, ll_notice;
    private SwipeRefreshLayout mSwipe;
    private static final int REQUEST_CODE_DATE = 100;

    /**
     * The layout must be set before readIntentData, because that method touches views right away.
     */
    @Override
    public void initData2(Bundle bundle) {
        setTitleBarDrawables("车次详情", R.mipmap.icon_back_calendar, R.mipmap.common_ic_explanation);
        setContentView(R.layout.activity_train_classdetail);
        readIntentData();
    }

    @Override
    protected void onRightButtonClick(TextView view) {
        this.loadSchedule();
    }

    /**
     * Seat row index remembered when a buy tap has to go through login first; -1 means none, and
     * onActivityResult checks it to resume the purchase.
     */
    private int buyPosition = -1;

    /**
     * Seat class of the last tapped row, starting as an empty instance; it goes to the order,
     * grab-order and change-confirm pages.
     */
    private TrainScheduleAndDetailBean.ScheduleData.Traindata.SeatClazzPriceStocks seatClazzPriceStocks = new TrainScheduleAndDetailBean
            .ScheduleData.Traindata.SeatClazzPriceStocks();

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than OK is ignored, so backing out of login or the calendar leaves the
        // page as it was.
        if (Activity.RESULT_OK != resultCode) {
            return;
        }

        switch (requestCode) {
            // 99 is the request code used when the buy button opens login; the purchase resumes
            // with isFormLogin set.
            case 99:
                if (buyPosition != -1) {
                    chooseBuyWay(true);
                }
                break;
            //日历返回
            case REQUEST_CODE_DATE:
                // A null "choicedate" leaves the date unchanged and skips the reload.
                String selecteddate = data.getStringExtra("choicedate");
                if (selecteddate != null) {
                    departdate = selecteddate;
                    loadSchedule();
                }
                break;
        }
    }

    /**
     * @param isFormLogin 是否从登陆返回
     * @Description 选择购买渠道
     */
    private void chooseBuyWay(boolean isFormLogin) {
        // With several buy ways the tapped row is only highlighted, and the user then picks a way
        // through the row's own buttons; with exactly one way the order page opens at once.
        // Returning from login also refreshes the stored bound account.
        if (trainData == null || trainData.buyWayList == null) {
            return;
        }
        int wayNum = trainData.buyWayList.size();
        if (wayNum == 0) {
            return;
        }
        if (wayNum > 1) {//有多个购买渠道
            if (null != mTicketAdapter) {
                mTicketAdapter.setSelectPosition(buyPosition);
            }
            if (isFormLogin) {
                refreshSessionAccount();
            }

        } else if (wayNum == 1) {//只有一个购买渠道，根据类型直接跳转
            goToApplyOrder(getBuyWay(0), isFormLogin);
        }
    }

    /**
     * @Description: 跳转到订单填写页
     * @params buyWay : 购买渠道
     * @params isFormLoginPage : 从未登录返回
     * @return void
     */
    private void goToApplyOrder(TrainScheduleAndDetailBean.ScheduleData.Traindata.BuyWayList buyWay, boolean isFormLoginPage) {
        // First scans every buy way to learn whether WAY_SW is offered. It then builds the bundle
        // and picks the order page. WAY_12306 needs a bound account: without one it opens
        // TrainLoginActivity, or, when coming back from login, only refreshes the account. A
        // non-numeric code makes Integer.parseInt throw; the catch swallows it, so no page opens.
        try {
            //添加是否支持自拓展注册参数
            boolean isSupportedSelfReg = false;
            boolean isSupportedRegisterSwitch = false;
            for (TrainScheduleAndDetailBean.ScheduleData.Traindata.BuyWayList tempBuyWay : trainData.buyWayList) {
                int buyType = Integer.parseInt(tempBuyWay.code);
                if (buyType == TrainPassenger.BuyWayType.WAY_SW.getValue()) {
                    isSupportedSelfReg = true;
                }

            }
            Bundle bundle = new Bundle();
            bundle.putParcelable("traindata", trainData);
            bundle.putParcelable("seatclazz", seatClazzPriceStocks);

            // Any code other than WAY_12306 is passed on as WAY_SW.
            int buyType = Integer.parseInt(buyWay.code);
            if (buyType == TrainPassenger.BuyWayType.WAY_12306.getValue()) {
                bundle.putSerializable("buywaytype", TrainPassenger.BuyWayType.WAY_12306);
            } else {
                bundle.putSerializable("buywaytype", TrainPassenger.BuyWayType.WAY_SW);
            }
            Class<?> applyOrderCls = TrainApplyOrderActivity.class;
            // A grab seat gets the grab-order page with the same bundle.
            if (seatClazzPriceStocks.isGrabSeat()) {
                applyOrderCls = TrainGrabApplyOrderActivity.class;
            }
            if (Integer.parseInt(buyWay.code) == TrainPassenger.BuyWayType.WAY_12306.getValue()) {
                //绑定过12306账号则直接进入，否则跳转登录页
                if (StringUtils.isNotEmpty(SessionStore.getInstance().getAccountFor12306())) {
                    startActivityWithBundle(applyOrderCls, bundle);
                } else {
                    // Back from login but still no bound account: no page opens here, and the
                    // refresh only updates the stored account for the next tap.
                    if (isFormLoginPage) {
                        refreshSessionAccount();
                    } else {
                        bundle.putBoolean("isSupportNoLogin", isSupportedSelfReg);
                        // isSupportedRegisterSwitch stays false, so this equals
                        // !isSupportedSelfReg; for example, a list holding only WAY_12306 gives
                        // isSupportNoLogin false and isSupportRegister true.
                        bundle.putBoolean("isSupportRegister", !isSupportedSelfReg || isSupportedRegisterSwitch);
                        startActivityWithBundle(TrainLoginActivity.class, bundle);
                    }
                }
            } else {
                startActivityWithBundle(applyOrderCls, bundle);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @Description 12306账号状态改变方法
     */
    private void refreshSessionAccount() {
        // Runs asynchronously and only updates SessionStore; a logged-in result stores the account
        // number, and any other result or a failure clears it.
        if (trainServer == null) {
            trainServer = new TrainApi();
        }
        trainServer.queryHomePageInit(new ResultHandler<TrainHomePageInit>() {

            @Override
            protected void handleSuccessMessage(TrainHomePageInit bean) {
                if (bean != null && bean.isTrainLogin()) {
                    SessionStore.getInstance().setAccountFor12306(StringUtils.safeString(bean.currAccount.accountNo));
                } else {
                    SessionStore.getInstance().setAccountFor12306(null);
                }
            }

            @Override
            protected void handleFailMessage(String message) {
                SessionStore.getInstance().setAccountFor12306(null);
            }
        });
    }



    /**
     * 获取购买类型
     *
     * @param position
     * @return
     */
    private TrainScheduleAndDetailBean.ScheduleData.Traindata.BuyWayList getBuyWay(int position) {
        // An out-of-range index or a missing list returns a new WAY_12306 entry labelled "自购". For
        // example, btn_wangpiao asks for index 1, so a one-way list falls back here.
        if (trainData != null && trainData.buyWayList != null && trainData.buyWayList.size() > position) {
            return trainData.buyWayList.get(position);
        }
        return new TrainScheduleAndDetailBean.ScheduleData.Traindata.BuyWayList(TrainPassenger.BuyWayType.WAY_12306.getValue(), "自购");
    }

    private void initTicketAdapter() {
        // Called from readIntentData when a train came in the intent, otherwise lazily on the
        // first schedule response that has seats. The three registered row buttons all go to
        // onChildClick.
        mTicketAdapter = new TrainScheduleDetailAdapter(mContext, trainData);
        mTicketAdapter.isOldticketid(isTicketChanging);
        rv_detaillist.setLayoutManager(new LinearLayoutManager(mContext));
        rv_detaillist.setAdapter(mTicketAdapter);
        mSwipe.setColorSchemeResources(R.color.mainColor, R.color.mainDeepColor, R.color.mainColor, R.color.mainDeepColor);
        mSwipe.setOnRefreshListener(this::onRefresh);
        mTicketAdapter.addChildClickViewIds(R.id.btn_buy,R.id.btn_huibao,R.id.btn_wangpiao);
        mTicketAdapter.setOnItemChildClickListener(this::onChildClick);
    }

    private void initDetailData() {
        // The calendar loads asynchronously, so bindTrainDetail may run its date checks while
        // maxSellDay is still the default 14.
        loadCalendar();
        bindTrainDetail();
    }

    private void readIntentData() {
        Intent intent = getIntent();
        // getExtras() is used without a null check; a missing traindata leads to the
        // recommended-train path below.
        trainData = (TrainScheduleAndDetailBean.ScheduleData.Traindata) intent.getExtras().get("traindata");
        orderNo = intent.getStringExtra("orderno");
        oldTicketId = intent.getStringExtra("oldticketid");
        isTicketChanging = StringUtils.isNotEmpty(oldTicketId);
        if (isTicketChanging) {
            setTitle("车次详情(改签)");
        }
        //判断是推荐车次还是所有车次
        if (trainData != null) {//所有车次
            initDetailData();
            initTicketAdapter();
        } else {
            // 非所有车次是推荐车次
            ll_nodataView.setVisibility(View.VISIBLE);
            vDatailList.setVisibility(View.GONE);
            ll_prompt.setVisibility(View.GONE);
            busRecommendTraindata = (TrainData) intent.getExtras().get("busrecommendtraindata");
            departdate = busRecommendTraindata.departdate;
            // This runs before trainServer and filterJson are assigned below, which is why
            // loadSchedule creates both lazily.
            loadSchedule();
        }

        // This replaces any TrainApi that loadSchedule may already have created above.
        trainServer = new TrainApi();
        progressDialog = new ProgressDialog(mContext);
        filterJson = new HashMap<>();

        loadWarmTips();

        String departStationa = trainData != null ? trainData.departStation : busRecommendTraindata.getDepartStation();
        String arriveStationa = trainData != null ? trainData.arriveStation : busRecommendTraindata.getArriveStation();
    }

    /**
     * @Description: 设置时间范围，最大可输入天数
     * @return void
     */
    private void loadCalendar() {
        // Route id "1" in change mode matches the business_scene that setListenerAction passes to
        // MixCalendarActivity.
        CalendarLoader
                .create()
                .setRouteType(fTagCode)
                .setRouteId(isTicketChanging ? "1" : null)
                .loadWithListener(this::onCalendarLoaded);
    }

    private void onCalendarLoaded(MixCalendarData data) {
        // Offsets start at 0 for today, so a daycount of 15 gives a last offset of 14.
        maxSellDay = data.daycount - 1;
    }

    private void loadWarmTips() {
        // Errors are ignored, so the tip list simply stays empty.
        trainServer.queryRemindInfo(7, new TrainBusinessCallback<List<RemindInfo>>() {

            @Override
            public void dataSuccess(List<RemindInfo> remindInfos) {
                //设置温馨提醒列表
                if (remindInfos != null && remindInfos.size() > 0) {
                    TrainWarmTipAdapter mTrainRemindListAdapter = new TrainWarmTipAdapter(remindInfos);
                    rvWarmTip.setAdapter(mTrainRemindListAdapter);
                }
            }

            @Override
            public void dataError(TrainNetData data) {

            }
        });
    }


    @SuppressLint("HandlerLeak")

    private void loadSchedule() {
        // The date header updates first, so it shows the new departdate even before the response
        // arrives or if the request fails.
        updateDateViews();

        if (trainData == null && busRecommendTraindata == null)
            return;
        if (trainServer == null) {
            trainServer = new TrainApi();
        }
        if (filterJson == null) {
            filterJson = new HashMap<String, Object>();
        }

        //车次(所有车次，推荐车次)
        String trainNoa = trainData != null ? trainData.trainNo : busRecommendTraindata.getTrainNo();
        String traintimea = trainData != null ? trainData.departTime : busRecommendTraindata.getDepartTime();
        String costTime = trainData != null ? trainData.costTime : busRecommendTraindata.getCostTime();
        filterJson.put("trainNo", trainNoa);
        filterJson.put("trainTime", traintimea);
        filterJson.put("costTime", costTime);
        //出发到达地点(所有车次，推荐车次)
        String departStationa = trainData != null ? trainData.departStation : busRecommendTraindata
                .getDepartStation();
        String arriveStationa = trainData != null ? trainData.arriveStation : busRecommendTraindata
                .getArriveStation();


        // Outside change mode oldTicketId is null; the progress dialog is driven by dialogShow and
        // dialogDissmiss below.
        trainServer.querySchedule(departStationa, arriveStationa, departdate, oldTicketId, JsonUtils.toJson(filterJson), new ResultHandler<TrainScheduleAndDetailBean>() {

            @Override
            protected void handleSuccessMessage(TrainScheduleAndDetailBean bean) {
                if (mSwipe != null && mSwipe.isRefreshing()) {
                    mSwipe.setRefreshing(false);
                }

                // Only the first train is used; bindTrainDetail below also resets departdate from
                // the returned train.
                if (bean.data != null && bean.data.traindate != null && bean.data.traindate.size() > 0) {
                    trainData = bean.data.traindate.get(0);

                    if (trainData.seatClazzPriceStocks != null && trainData.seatClazzPriceStocks.size() > 0) {
                        if (mTicketAdapter == null) {
                            initTicketAdapter();
                        }
                        mTicketAdapter.setList(trainData.seatClazzPriceStocks);
                        // The row highlight is cleared because the seat list has just been
                        // replaced.
                        mTicketAdapter.setSelectPosition(-1);
                        mTicketAdapter.isOldticketid(isTicketChanging);
                        ll_nodataView.setVisibility(View.GONE);
                        vDatailList.setVisibility(View.VISIBLE);
                        ll_prompt.setVisibility(View.VISIBLE);
                    } else {
                        // The train was found but has no seats, so the server message is shown in
                        // the empty view.
                        ll_nodataView.setVisibility(View.VISIBLE);
                        vDatailList.setVisibility(View.GONE);
                        tv_nodata_err.setText(bean.message);
                        ll_prompt.setVisibility(View.INVISIBLE);
                    }

                    bindTrainDetail();

                } else {
                    ll_nodataView.setVisibility(View.VISIBLE);
                    vDatailList.setVisibility(View.GONE);
                    tv_nodata_err.setText(bean.message);
                    ll_prompt.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            protected void dialogDissmiss(String dataValue) {
                // Hides the progress dialog that dialogShow opened for this request.
                progressDialog.dismiss();
            }

            @Override
            protected void dialogShow(String dataValue) {
                // The dialog is created lazily, since this callback can fire before readIntentData
                // assigns it.
                if (progressDialog == null) {
                    progressDialog = new ProgressDialog(mContext);
                }
                progressDialog.show(dataValue);
            }

            @Override
            protected void handleFailMessage(String message) {
                if (mSwipe != null && mSwipe.isRefreshing()) {
                    mSwipe.setRefreshing(false);
                }
                // On failure the dialog is also dismissed here, and the server message goes to the
                // empty view.
                progressDialog.dismiss();
                ll_nodataView.setVisibility(View.VISIBLE);
                vDatailList.setVisibility(View.GONE);
                tv_nodata_err.setText(message);
                ll_prompt.setVisibility(View.INVISIBLE);
            }
        });
    }

    /**
     * @Description 获取车次时刻表
     */
    @SuppressLint("HandlerLeak")
    private void loadTrainTimeTable() {
        // Uses trainData and is reached only from the ll_timelist tap.
        trainServer.queryTrainTimeTable(trainData.trainNo, trainData.departStation, trainData.arriveStation, departdate, new ResultHandler<List<TrainTimeBean>>() {

            @Override
            protected void dialogDissmiss(String dataValue) {
                progressDialog.dismiss();
            }

            @Override
            protected void dialogShow(String dataValue) {
                if (progressDialog == null) {
                    progressDialog = new ProgressDialog(mContext);
                }
                progressDialog.show(dataValue);
            }

            @Override
            protected void handleFailMessage(String message) {
                // The failure message goes to MyApplication.reportEvent; no page opens.
                MyApplication.reportEvent(message);
            }

            @Override
            protected void handleSuccessMessage(List<TrainTimeBean> trainTimeDatas) {
                if (trainTimeDatas != null && trainTimeDatas.size() > 0) {
                    // Appends into the cache and then opens the list, taking station names from
                    // the header views bound by bindTrainDetail. An empty result opens nothing, so
                    // the next tap asks again.
                    TrainClassDetailActivity.this.trainTimeDatas.addAll(trainTimeDatas);

                    Bundle bundle = new Bundle();
                    Intent intent = new Intent(TrainClassDetailActivity.this, TrainTimeListActivity.class);
                    bundle.putParcelableArrayList("traintime", (ArrayList<? extends Parcelable>) TrainClassDetailActivity.this.trainTimeDatas);
                    bundle.putString("departStation", depart.getText().toString().trim());
                    bundle.putString("arriveStation", arrive.getText().toString().trim());
                    intent.putExtras(bundle);
                    startActivity(intent);
                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                }
            }
        });
    }

    private void onChildClick(BaseQuickAdapter adapter, View trainSelectorTicketButton, int position) {
        // Taps are ignored when the position lies outside the current seat list, which a refresh
        // may have replaced.
        if (trainData == null ||  trainData.seatClazzPriceStocks == null || trainData.seatClazzPriceStocks.size() <= position) {
            return;
        }
        DisplayUtils.updateLastClickTime();

        //保存选择类型
        seatClazzPriceStocks = trainData.seatClazzPriceStocks.get(position);
        switch (trainSelectorTicketButton.getId()) {
            case R.id.btn_buy: {
                // A sold-out seat only reports a message; nothing else happens.
                if (!seatClazzPriceStocks.canBuy()) {
                    MyApplication.reportEvent(StringUtils.safeString("该座席已售罄"));
                    return;
                }
                // Change mode skips login and buy-way choice and goes straight to the change
                // check.
                if (isTicketChanging) {
                    submitChangingCheck();
                } else {
                    buyPosition = position;
                    // Without a client token, login opens with request code 99, and
                    // onActivityResult resumes the purchase through buyPosition.
                    if (!SessionStore.getInstance().hasClientToken()) {
                        CacheManager.Analytics.setLoginSource(18);
                        startActivityForResult(new Intent(mContext, UserLoginAcitivty.class), 99);
                    } else {
                        chooseBuyWay(false);
                    }
                }
                break;
            }
            case R.id.btn_huibao: {
                // btn_huibao uses buy way 0 and btn_wangpiao buy way 1; neither branch checks
                // canBuy or the client token.
                TrainScheduleAndDetailBean.ScheduleData.Traindata.BuyWayList listData = getBuyWay(0);
                goToApplyOrder(listData, false);
            }
            break;
            case R.id.btn_wangpiao: {
                TrainScheduleAndDetailBean.ScheduleData.Traindata.BuyWayList listData = getBuyWay(1);
                goToApplyOrder(listData, false);
            }
            break;
        }
    }

    /**
     * description: 订单改签提交检查
     */
    private void submitChangingCheck() {
        // Sends the order, old ticket, date and time, seat class and stations. On success it opens
        // the change-confirm page with the ChangingPre result; on error it shows the server
        // message in an alert.
        if (this.trainServer == null) {
            this.trainServer = new TrainApi();
        }
        if (this.progressDialog == null) {
            this.progressDialog = new ProgressDialog(this);
        }
        this.showProgressDialog();
        this.trainServer.checkChanging(this.orderNo, this.oldTicketId, trainData.departdate, trainData.departTime, seatClazzPriceStocks.seatClazz, trainData.departStation, trainData.arriveStation, new TrainBusinessCallback<ChangingPre>() {

            @Override
            public void dataSuccess(ChangingPre data) {
                TrainClassDetailActivity.this.dismissProgressDialog();
                TrainClassDetailActivity.this.startIntent(
                        new Intent(TrainClassDetailActivity.this.mContext, TrainChangingConfirmActivity.class)
                                .putExtra("orderno", TrainClassDetailActivity.this.orderNo)
                                .putExtra("oldticketid", TrainClassDetailActivity.this.oldTicketId)
                                .putExtra("traindata", TrainClassDetailActivity.this.trainData)
                                .putExtra("seatclazz", TrainClassDetailActivity.this.seatClazzPriceStocks)
                                .putExtra("changingpre", data));
            }

            @Override
            public void dataError(TrainNetData data) {
                TrainClassDetailActivity.this.dismissProgressDialog();
                TrainClassDetailActivity.this.showDefaultAlert(data.getMessage());
            }
        });
    }

    private void onRefresh() {
        // The spinner is set explicitly, and both response callbacks of loadSchedule turn it off
        // again.
        mSwipe.setRefreshing(true);
        loadSchedule();
    }

    private void updateDateViews() {
        // An empty date leaves the labels and dayDiffer untouched.
        if (StringUtils.isEmpty(departdate))
            return;
        Calendar calendar = DateUtils.toCalendar(departdate);
        tv_date.setText(DateUtils.formatShowDate(calendar));
        tv_week.setText(DateUtils.getWeekText(calendar));
        try {
            // A parse failure keeps the previous dayDiffer. For example, a departdate three days
            // from today gives 3, so both buttons stay at full alpha while 3 < maxSellDay.
            dayDiffer = DateUtils.daysBetween(new Date(), DateUtils.parseDate(departdate, null));
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (dayDiffer == 0) {
            tv_front_day.setAlpha(F_SCACLE_MIN);
        } else {
            tv_front_day.setAlpha(F_SCACLE_MAX);
        }
        // The next-day button dims once the offset reaches the last sellable day.
        if (dayDiffer >= maxSellDay) {
            tv_next_day.setAlpha(F_SCACLE_MIN);
        } else {
            tv_next_day.setAlpha(F_SCACLE_MAX);
        }
    }

    private void bindTrainDetail() {
        if (trainData == null)
            return;
        // departdate is taken from the train, so after a reload the header date always matches the
        // returned train.
        departdate = trainData.departdate;
        updateDateViews();

        // DepartDate
        startdate.setText(trainData.getShowDepartDate());

        starttime.setText(trainData.departTime);
        depart.setText(trainData.departStation);

        if (StringUtils.isNotEmpty(trainData.departdatelabel)) {
            start_week1.setVisibility(View.VISIBLE);
            start_week1.setText(StringUtils.safeString(trainData.departdatelabel));
        } else {
            start_week1.setVisibility(View.GONE);
        }

        if (StringUtils.isNotEmpty(trainData.arrivedatelabel)) {
            end_week1.setVisibility(View.VISIBLE);
            end_week1.setText(StringUtils.safeString(trainData.arrivedatelabel));
        } else {
            end_week1.setVisibility(View.GONE);
        }

        trainNo.setText(trainData.trainNo);

        // ArriveDate
        arrivedate.setText(trainData.getShowArriveDate());

        totaltime.setText(trainData.getShowCostTime());
        arrivetime.setText(trainData.arriveTime);
        arrive.setText(trainData.arriveStation);

        if (trainData.accessIdCard) {//是否支持二代身份证进出站
            iv_identity.setVisibility(View.VISIBLE);
            tv_identity.setText("该车次支持二代身份证进出站");
        } else {
            iv_identity.setVisibility(View.GONE);
            tv_identity.setText("该车次仅支持纸质车票进出站");
        }

        // The pre-grab block is hidden unless a prompt title exists; its divider lines and remark
        // row show only when a remark is present too.
        vPreGrabRemake.setVisibility(View.GONE);
        if(StringUtils.isNotEmpty(trainData.preGrabPromptTitle)){
            vPreGrabRemake.setVisibility(View.VISIBLE);
            tvPreGrabPromptTitle.setText(trainData.preGrabPromptTitle);
            tvPreGrabPromptText.setText(trainData.preGrabPromptText);

            if(StringUtils.isNotEmpty(trainData.preGrabRemake)){
                vPreGrabRightLine.setVisibility(View.VISIBLE);
                vPreGrabLeftLine.setVisibility(View.VISIBLE);
                vPreGrabRemakeTime.setVisibility(View.VISIBLE);
                tvPreGrabRemake.setText(trainData.preGrabRemake);
            }else{
                vPreGrabRightLine.setVisibility(View.GONE);
                vPreGrabLeftLine.setVisibility(View.GONE);
                vPreGrabRemakeTime.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void setListenerAction(View v) {
        switch (v.getId()) {
            case R.id.ll_date://选择时间
                Intent calendar_intent = new Intent(mContext, MixCalendarActivity.class);
                calendar_intent.putExtra("business_code", "train");
                calendar_intent.putExtra("business_scene", isTicketChanging ? "1" : null);
                calendar_intent.putExtra("choicedate", this.departdate);
                startActivityForResult(calendar_intent, REQUEST_CODE_DATE);
                break;
            // The new date is rebuilt as today plus the offset rather than from departdate; for
            // example, dayDiffer 2 becomes 1 and the date becomes tomorrow.
            case R.id.tv_front_day://前一天
                if (dayDiffer > 0) {
                    tv_front_day.setAlpha(F_SCACLE_MAX);
                    dayDiffer--;
                    this.departdate = DateUtils.formatDate(DateUtils.addDays(new Date(), dayDiffer), null);
                    loadSchedule();
                } else {
                    tv_front_day.setAlpha(F_SCACLE_MIN);
                }

                break;
            case R.id.tv_next_day://后一天
                // Moves forward only while below maxSellDay; at the limit it just dims the button.
                if (dayDiffer < maxSellDay) {
                    dayDiffer++;
                    tv_next_day.setAlpha(F_SCACLE_MAX);
                    this.departdate = DateUtils.formatDate(DateUtils.addDays(new Date(), dayDiffer), null);
                    loadSchedule();
                } else {
                    tv_next_day.setAlpha(F_SCACLE_MIN);
                }

                break;
            case R.id.ll_timelist://车次时刻表
                // The cached timetable is shown directly; otherwise it is fetched, and the list
                // opens once the data arrives.
                if (trainTimeDatas.size() > 0) {
                    Bundle bundle = new Bundle();
                    Intent intent = new Intent(this, TrainTimeListActivity.class);
                    bundle.putParcelableArrayList("traintime", (ArrayList<? extends Parcelable>) trainTimeDatas);
                    bundle.putString("departStation", depart.getText().toString().trim());
                    bundle.putString("arriveStation", arrive.getText().toString().trim());
                    intent.putExtras(bundle);
                    startActivity(intent);
                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);

                } else {
                    loadTrainTimeTable();
                }

                break;
            // Opens the purchase-notes page with activeslide 10 written into the URL.
            case R.id.ll_notice://温馨提示
                new WebNavigator(v.getContext()).setUrl(ApiEndpoints.baseUrl + "/public/www/train/help/buyticketneedknow.html?activeslide=10").open();
                break;
            // Opens the same page with activeslide 0 added as a parameter and a title set.
            case R.id.tv_notice:
                new WebNavigator(v.getContext()).setUrl(ApiEndpoints.baseUrl +
                        "/public/www/train/help/buyticketneedknow.html")
                        .addParam("activeslide", "0")
                        .setTitle("购票须知")
                        .open();
                break;
        }
    }
}
