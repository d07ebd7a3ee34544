/*
 * Shows the train list for one route and date, and keeps the list, its sort order and its filters
 * in step with each other. Inputs come from the fragment arguments and the host activity's intent.
 * requestTrainList sends the stations, date, old ticket id and filterData as JSON, and
 * handleScheduleResult picks a layout by the response status. The two sort methods rebuild
 * mTrainDataList, the list the adapter was given, from the stored response. Filters come from the
 * bottom bar, the station chips in the list header, or TrainFliterActivity. Each path updates
 * filterData and the filter strings and arrays, then starts a new request.
 */
package cn.ralledor.phone.train.train2021.ui;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.Unit;

import cn.ralledor.phone.app.net.ResultHandler;
import cn.ralledor.phone.app.util.ColorUtil;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.app.view.ProgressDialog;
import cn.ralledor.phone.app.view.RecycleViewTopSmoothScroller;
import cn.ralledor.phone.common.ui.BaseScheduleFragment;
import cn.ralledor.phone.common.view.TopNoticeView;
import cn.ralledor.phone.train.train2021.adapter.TrainScheduleAdapter;
import cn.ralledor.phone.train.train2021.bean.TrainScheduleAndDetailBean;
import cn.ralledor.phone.train.train2021.bean.TrainStationFilter;
import cn.ralledor.phone.train.train2021.view.TrainTopAccurateStationsView;
import cn.ralledor.phone.transfer.view.TransferForListBottomRecommendView;

import com.google.gson.Gson;
import com.jdpaysdk.author.R;
import com.noober.background.view.BLTextView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.ta.TaInject;

import app.train.api.TrainApi;

import app.brivavex.TrainTicketComparators;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

/**
 * 车次列表页
 */
public class TrainScheduleFragment extends BaseScheduleFragment {
    /**
     * Argument keys written by newInstance and setZkgtdcFlag and read back in initData.
     */
    public static final String BUNDLE_KEY_DEPARTCITY = "bundle_key_departCity";
    public static final String BUNDLE_KEY_REACHCITY = "bundle_key_reachCity";
    public static final String BUNDLE_KEY_DEPARTDATE = "bundle_key_dapartDate";
    public static final String BUNDLE_KEY_ZKGTDC = "bundle_key_zkgtdc";
    /**
     * When set, initData limits trainType to "1" and "2". Turning on the HSR toggle or returning
     * from the filter screen clears it.
     */
    protected boolean iszkgtdc = false;
    private String departcityname;
    private String reachcityname;
    /**
     * Station names from the intent. initData falls back to the city names when they are empty,
     * and these are what the request sends.
     */
    private String departname;
    private String reachname;
    private String departdate;
    private String orderNo; // 改签
    /**
     * A non-empty value sends the request as a ticket change and passes the change data to the
     * adapter.
     */
    private String oldTicketId; // 改前车票id
    private String changeOldDate; // 出行日期
    private String passengerName;
    private RecyclerView rv_schedulelist; // 车次列表
    private View bottom_all; // 底部布局（筛选等)
    private TextView tv_HSR, tv_advanced, tv_depart_time, tv_consume_time;
    private RelativeLayout v_train_HSR, v_train_advanced, v_train_depart_time, v_train_consume_time;

    private View v_rv_header, v_rv_footer;

    /**
     * Called after each response that has data, with the response's minPrice as text.
     */
    public PriceListener trainSchedulePrice;
    private ProgressDialog progressDialog;

    private TrainApi trainServer;

    private TopNoticeView vSwitchBanner;

    private SmartRefreshLayout all_refresh;
    private LinearLayout ll_netfail;//网络异常提示布局
    private LinearLayout ll_netok_nodata;//请求成功返回车次数据为空布局
    private TextView tv_nodata_err;//请求成功返回车次数据为空提示
    private TextView tv_recommend_date1_yangli;
    private TextView tv_recommend_start_name, tv_recommend_end_name;
    private BLTextView tv_recommend_date1_tag;// 今天明天后天
    private TextView tv_recommend_date1_tagdesc;// tag和余票
    private TextView tv_recommend_date1_price;// 价格
    private LinearLayout ll_netok_nodata_recommenddate;
    private TextView tv_recommend_tip;
    private RelativeLayout rl_recommend_date1;
    private LinearLayout ll_number_trains;//车次数量布局
    private TextView tv_number_trains;//车次数量
    private TransferForListBottomRecommendView v_transfer;

    private LinearLayout ll_recommend;
    private TextView tv_allRecommend;
    private TextView tv_site;
    private TextView tv_num_result;
    private View v_list_data_end;
    private TrainTopAccurateStationsView mTopAccurateStationsView;//过站车次布局

    /**
     * 是否将出发或者将时间排在前边
     */
    private boolean isFliterDepartTime = true;
    /**
     * Only the two click handlers change the highlight flags, and each sets one true and the other
     * false. So, starting from departure order, exactly one sort runs whenever the list is
     * rebuilt.
     */
    private boolean isHighlightDepartTime = true;
    private boolean isHighlightConsumeTime = false;
    private boolean isFliterConsumeTime = false;

    /**
     * isHSR is flipped by the bottom-bar toggle or set by the filter screen's result. isAdvanced
     * only picks the icon and colour of the advanced-filter button.
     */
    private boolean isHSR = false;
    private boolean isAdvanced = false;
    /**
     * Request code for TrainFliterActivity, matched in onActivityResultNestedCompat.
     */
    public static final int KEY_SCREEN = 1001;

    private TrainScheduleAdapter mAdapter; // 车次列表适配器
    private @TaInject
    Button btn_sendagain; // 重新发送按钮

    private TrainScheduleAndDetailBean scheduleAndDetailBean; // 查询车次返回的数据bean

    /**
     * The same instance is handed to the adapter in initViews, so every rebuild clears and refills
     * it instead of assigning a new list.
     */
    private List<TrainScheduleAndDetailBean.ScheduleData.Traindata> mTrainDataList = new ArrayList<>(); // 从scheduleAndDetailBean 取出的数据

    /**
     * Request filter body, serialised with Gson on every request. Keys are trainType (String[] or
     * ""), deptTime (String[] or "") and stationList (a list of TrainStationFilter).
     */
    private Map<String, Object> filterData = new HashMap<>();
    /**
     * Selection indexes passed to and returned from the filter screen so that it can restore its
     * checked items.
     */
    private int[] traintypesel = new int[0];
    private int[] timesel = new int[0];
    private int[] departsel = new int[0];
    private int[] reachsel = new int[0];
    /**
     * Comma-joined station names, usually with a trailing comma, for example "X站,Y站,". An empty
     * string means no station filter.
     */
    private String departFilter = "";
    private String reachFilter = "";


    /**
     * Each click flips the departure direction. The flag starts true, so the first click shows
     * late-to-early. Because onConsumeTimeClick sets the flag false, the first click after coming
     * back from duration order flips it to true and gives early-to-late.
     */
    private void onDepartTimeClick() {
        isHighlightDepartTime = true;
        isHighlightConsumeTime = false;
        // Resetting the other direction makes the next duration click start at short-to-long.
        isFliterConsumeTime = false;
        Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.ic_train_filter_batte);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tv_consume_time.setCompoundDrawables(null, drawable, null, null);
        tv_consume_time.setTextColor(ColorUtil.getColorSafe(getContext(), R.color.blueb));
        Drawable dr = ContextCompat.getDrawable(getContext(), R.drawable.ic_trian_up_blueb);
        tv_consume_time.setText("行程耗时");
        dr.setBounds(0, 0, dr.getMinimumWidth(), dr.getMinimumHeight());
        tv_depart_time.setCompoundDrawables(null, dr, null, null);
        tv_depart_time.setTextColor(ColorUtil.getColorSafe(getContext(), R.color.blue));

        isFliterDepartTime = !isFliterDepartTime;
        if (isFliterDepartTime) {
            tv_depart_time.setText("出发早⇀晚");
        } else {
            tv_depart_time.setText("出发晚⇀早");
        }
        // Re-sorting reads scheduleAndDetailBean.data, so it depends on a response with data
        // having been stored.
        applyDepartTimeSort();

        // Posted so the jump to the top runs after the current frame has handled the refilled
        // list.
        postScrollToTop();
    }

    /*
     * 耗时排序
     * */
    private void onConsumeTimeClick() {
        // Mirrors onDepartTimeClick. Clearing isFliterDepartTime here makes a later departure
        // click flip it to true, which gives early-to-late.
        isHighlightConsumeTime = true;
        isHighlightDepartTime = false;
        isFliterDepartTime = false;

        Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.ic_train_time_batte);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tv_depart_time.setCompoundDrawables(null, drawable, null, null);
        tv_depart_time.setTextColor(ColorUtil.getColorSafe(getContext(), R.color.blueb));
        tv_depart_time.setText("出发时间");

        Drawable dr = ContextCompat.getDrawable(getContext(), R.drawable.ic_train_time_blueb);
        dr.setBounds(0, 0, dr.getMinimumWidth(), dr.getMinimumHeight());
        tv_consume_time.setCompoundDrawables(null, dr, null, null);
        tv_consume_time.setTextColor(ColorUtil.getColorSafe(getContext(), R.color.blue));

        // The flag starts false, so the first duration click makes it true and shows
        // short-to-long.
        isFliterConsumeTime = !isFliterConsumeTime;
        if (isFliterConsumeTime) {
            tv_consume_time.setText("耗时短⇀长");
        } else {
            tv_consume_time.setText("耗时长⇀短");
        }
        applyConsumeTimeSort();

        postScrollToTop();
    }


    /**
     * Creates the API client and dialog lazily, because this can run before initViews has created
     * them.
     */
    private void requestTrainList() {
        if(trainServer == null) trainServer = new TrainApi();
        if(progressDialog==null) progressDialog = new ProgressDialog(mActivity);
        String filterDataJson = "";
        // filterData is serialised as it stands at call time, so callers must update it before
        // calling.
        if(filterData!=null) filterDataJson = new Gson().toJson(filterData);
        trainServer.searchScheduleV5(departname, reachname, departdate, oldTicketId,
                        filterDataJson,
                        new ResultHandler<TrainScheduleAndDetailBean>() {
                    @Override
                    protected void handleSuccessMessage(TrainScheduleAndDetailBean result) {
                        // The dialog is dismissed in every branch, including an empty result.
                        progressDialog.dismiss();
                        if (result == null) {
                            ll_netfail.setVisibility(View.VISIBLE);
                            clearScheduleViews();
                        } else {
                            ll_netfail.setVisibility(View.GONE);
                            // Status handling is delegated to onStatusMessage before the data is
                            // looked at.
                            onStatusMessage(result.status, result.message);
                            if (result.data != null) {
                                // The response is kept only when it has data. Sorting and the
                                // filter screen read it later, so a failed or empty response
                                // leaves the previous one in place.
                                scheduleAndDetailBean = result;
                                handleScheduleResult(result);
                            } else {
                                // A response without data shows the server message in the footer's
                                // no-data block.
                                tv_nodata_err.setVisibility(View.VISIBLE);
                                tv_nodata_err.setText(result.message);
                                ll_netok_nodata.setVisibility(View.VISIBLE);
                                clearScheduleViews();
                            }
                        }
                    }

                    @Override
                    protected void dialogDissmiss(String loadingMessage) {
                        progressDialog.dismiss();
                    }

                    @Override
                    protected void dialogShow(String loadingMessage) {
                        progressDialog.show(loadingMessage);
                    }

                    @Override
                    protected void handleFailMessage(String code) {
                        progressDialog.dismiss();
                        clearScheduleViews();
                        ll_netfail.setVisibility(View.VISIBLE);
                    }
                });
    }

    /**
     * Empties the list and hides the count, recommendation and end-of-list views. The bottom bar
     * becomes INVISIBLE, so it still takes up layout space.
     */
    private void clearScheduleViews() {
        mTrainDataList.clear();
        if(mAdapter!=null) mAdapter.resetSelectPosition();
        v_list_data_end.setVisibility(View.GONE);
        tv_recommend_tip.setVisibility(View.GONE);
        ll_netok_nodata_recommenddate.setVisibility(View.GONE);
        ll_recommend.setVisibility(View.GONE);
        bottom_all.setVisibility(View.INVISIBLE);
        ll_number_trains.setVisibility(View.GONE);
    }

    /**
     * Inflates the header and footer against the RecyclerView's parent without attaching them.
     * They are added to the adapter in initViews. Every view reference used by the result handlers
     * is looked up here.
     */
    private void initHeaderFooterViews() {
        v_rv_header = getLayoutInflater().inflate(
                R.layout.list_train_layout_hearder,
                (ViewGroup)rv_schedulelist.getParent(),
                false);
        // 沿途出发/到达车站
        mTopAccurateStationsView = v_rv_header.findViewById(R.id.v_accuratestations);
        // 车次数量 悬浮视图
        ll_number_trains = v_rv_header.findViewById(R.id.ll_number_trains);
        tv_number_trains = v_rv_header.findViewById(R.id.tv_number_trains);
        ll_recommend = v_rv_header.findViewById(R.id.ll_recommend);
        tv_allRecommend = v_rv_header.findViewById(R.id.tv_allRecommend);
        tv_site = v_rv_header.findViewById(R.id.tv_site);
        tv_num_result = v_rv_header.findViewById(R.id.tv_num_result);


        v_rv_footer = getLayoutInflater().inflate(
                R.layout.list_train_layout_footer,
                (ViewGroup)rv_schedulelist.getParent(),
                false);

        v_list_data_end = v_rv_footer.findViewById(R.id.list_data_end);
        ll_netok_nodata = v_rv_footer.findViewById(R.id.ll_netok_nodata);
        tv_nodata_err = v_rv_footer.findViewById(R.id.tv_nodata_err);
        tv_recommend_date1_yangli = v_rv_footer.findViewById(R.id.tv_recommend_date1_yangli);
        tv_recommend_date1_tag = v_rv_footer.findViewById(R.id.tv_recommend_date1_tag);
        tv_recommend_start_name = v_rv_footer.findViewById(R.id.tv_recommend_start_name);
        tv_recommend_end_name = v_rv_footer.findViewById(R.id.tv_recommend_end_name);
        tv_recommend_date1_tagdesc = v_rv_footer.findViewById(R.id.tv_recommend_date1_tagdesc);
        tv_recommend_date1_price = v_rv_footer.findViewById(R.id.tv_recommend_date1_price);
        ll_netok_nodata_recommenddate = v_rv_footer.findViewById(R.id.ll_netok_nodata_recommenddate);
        tv_recommend_tip = v_rv_footer.findViewById(R.id.tv_recommend_tip);
        rl_recommend_date1 = v_rv_footer.findViewById(R.id.rl_recommend_date1);
        v_transfer = v_rv_footer.findViewById(R.id.v_transfer);
        // Both clicks go to onClick, which tells them apart by view id.
        rl_recommend_date1.setOnClickListener(this);
        v_transfer.setOnClickListener(this);
    }

    /**
     * Handles status "0001": shows the server message, the route and the count of trainList, then
     * sorts by the current mode. A null trainList counts as 0.
     */
    private void showRecommendList(TrainScheduleAndDetailBean result) {
        List<TrainScheduleAndDetailBean.ScheduleData.Traindata> trainList = result.data.trainList;
        if(trainList == null) trainList = new ArrayList<>();
        ll_recommend.setVisibility(View.VISIBLE);
        v_list_data_end.setVisibility(View.VISIBLE);
        tv_allRecommend.setText(result.message);
        tv_site.setText(departname + "-" + reachname);
        tv_num_result.setText(trainList.size() + "");
        // The middle or top tip set by showTrainData is cleared, so it does not carry over into
        // this layout.
        if(mAdapter!=null) mAdapter.resetNoAccurateTip();

        if (isHighlightDepartTime) {
            applyDepartTimeSort();
        }
        if (isHighlightConsumeTime) {
            applyConsumeTimeSort();

        }
        postScrollToTop();
    }

    private void initViews() {
        trainServer = new TrainApi();
        progressDialog = new ProgressDialog(mActivity);
        v_train_depart_time.setOnClickListener(this);
        v_train_consume_time.setOnClickListener(this);
        v_train_HSR.setOnClickListener(this);
        v_train_advanced.setOnClickListener(this);

        // Slides the bottom filter bar 300 px down when scrolling starts and back up when
        // scrolling stops. Nothing happens while the bar is not VISIBLE.
        rv_schedulelist.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Stops the hide animation from restarting when the state goes from dragging to
            // settling without reaching idle in between.
            boolean scrollHidden = false;
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (bottom_all != null && bottom_all.getVisibility() == View.VISIBLE) {
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        scrollHidden = false;
                        ObjectAnimator.ofFloat(bottom_all, "translationY", 300f, 0f).setDuration(300).start();
                    }
                    if (newState != RecyclerView.SCROLL_STATE_IDLE&&!scrollHidden) {
                        scrollHidden = true;
                        ObjectAnimator.ofFloat(bottom_all, "translationY", 0f, 300f).setDuration(200).start();
                    }
                }
            }
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            }
        });

        // Must run before the adapter is built, because the header and footer views are added to
        // it next.
        initHeaderFooterViews();

        mTrainDataList = new ArrayList<>();
        mAdapter = new TrainScheduleAdapter(mActivity, mTrainDataList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        rv_schedulelist.setLayoutManager(layoutManager);
        mAdapter.addHeaderView(v_rv_header);
        mAdapter.addFooterView(v_rv_footer);
        rv_schedulelist.setAdapter(mAdapter);
        // 下拉刷新
        all_refresh.setEnableRefresh(true);
        // Pull-to-refresh calls refreshData.
        all_refresh.setOnRefreshListener(this::onRefreshTriggered);

        // 联程安排按钮
        onHaveTransferChanged(haveTransfer);
    }


    private void onRefreshTriggered(RefreshLayout refreshLayout) {
        refreshData();
        // Ends the pull animation after 500 ms, whether or not the request has finished by then.
        all_refresh.finishRefresh(500);
    }

    /**
     * Called by the header station chips. It stores the chosen stations in filterData, prunes the
     * filter strings to them and requests again. It returns null to meet the Kotlin Unit return
     * type.
     */
    private Unit onStationFilterChanged(Integer position, TrainStationFilter data, ArrayList<TrainStationFilter> adapter) {
        putStationList(adapter);
        filterStations(adapter);
        refreshData();

        return null;
    }
    private void hideNumberTrains() {
        ll_number_trains.setVisibility(View.GONE);
    }

    /**
     * Scrolls without a smooth-scroller animation, so that the given adapter position ends up at
     * the top.
     */
    private void scrollItemToTop(int position) {
        RecycleViewTopSmoothScroller.scrollItemToTopNoScroller(position,rv_schedulelist);
    }

    /*
    * 显示车次数量布局一定时间后隐藏
    * */
    private void hideTrainCount() {
        ll_number_trains.setVisibility(View.GONE);
    }

    private void scrollListToTop() {
        rv_schedulelist.scrollToPosition(0);
    }



    /**
     * Runs only after a response with data has been stored, because it reads the search,
     * high-speed and motor filter blocks from it. The name filters are turned back into index
     * arrays so the filter screen can mark them. Example: departFilter "X站,Y站," splits into
     * ["X站","Y站"] (split drops the trailing empty string). If deptStation texts are [W站, X站, Y站],
     * departsel becomes {1, 2}. Names not found add nothing, and a name listed twice adds each
     * matching index.
     */
    private void openFilterActivity() {
        if(scheduleAndDetailBean!=null){
            Bundle bundle = new Bundle();
            Intent mIntent = new Intent(mActivity, TrainFliterActivity.class);
            bundle.putBoolean("isHSR", isHSR);
            bundle.putBoolean("iszkgtdc", iszkgtdc);
            bundle.putIntArray("traintypesel", traintypesel);
            bundle.putIntArray("timesel", timesel);

            TrainScheduleAndDetailBean.ScheduleData.SearchFilter searchFilter = scheduleAndDetailBean.data.searchFilter;
            bundle.putParcelable("searchfilter", searchFilter);
            TrainScheduleAndDetailBean.ScheduleData.SearchFilter.FilterAllDate trainHighFilter =
                    scheduleAndDetailBean.data.trainHighFilter;
            bundle.putParcelable("trainhighfilter", trainHighFilter);
            TrainScheduleAndDetailBean.ScheduleData.SearchFilter.FilterAllDate trainMotorFilter =
                    scheduleAndDetailBean.data.trainMotorFilter;
            bundle.putParcelable("trainmotorfilter", trainMotorFilter);
            // With an empty departFilter, the key is left out of the bundle and the previous
            // departsel stays in the field.
            if (StringUtils.isNotEmpty(departFilter)) {
                String[] deptFils = departFilter.split(",");
                List<Integer> deptselTemp = new ArrayList<>();
                for (String s : deptFils) {
                    for (int j = 0; j < searchFilter.deptStation.size(); j++) {
                        if (s.equals(searchFilter.deptStation.get(j).text)) {
                            deptselTemp.add(j);
                        }
                    }
                }
                departsel = new int[deptselTemp.size()];
                for (int i = 0; i < deptselTemp.size(); i++) {
                    departsel[i] = deptselTemp.get(i);
                }
                bundle.putIntArray("departsel", departsel);
            }


            if (StringUtils.isNotEmpty(reachFilter)) {
                String[] reachFils = reachFilter.split(",");
                List<Integer> reachselTemp = new ArrayList<>();
                for (String s : reachFils) {
                    for (int j = 0; j < searchFilter.reachStation.size(); j++) {
                        if (s.equals(searchFilter.reachStation.get(j).text)) {
                            reachselTemp.add(j);
                        }
                    }
                }
                reachsel = new int[reachselTemp.size()];
                for (int i = 0; i < reachselTemp.size(); i++) {
                    reachsel[i] = reachselTemp.get(i);
                }
                bundle.putIntArray("reachsel", reachsel);
            }
            mIntent.putExtras(bundle);
            startActivityForResult(mIntent, KEY_SCREEN);
        }
    }



    /**
     * Only the city names, date and flag go into the arguments. Station names and ticket-change
     * data are read from the host activity's intent in initData.
     */
    public static TrainScheduleFragment newInstance(String departCityName, String reachCityName,String departDate,boolean isZkgtd) {
        TrainScheduleFragment fragment = new TrainScheduleFragment();
        Bundle bundle = new Bundle();
        bundle.putString(BUNDLE_KEY_DEPARTCITY,departCityName);
        bundle.putString(BUNDLE_KEY_REACHCITY,reachCityName);
        bundle.putString(BUNDLE_KEY_DEPARTDATE,departDate);
        bundle.putBoolean(BUNDLE_KEY_ZKGTDC,isZkgtd);
        fragment.setArguments(bundle);
        return fragment;
    }

    public void setZkgtdcFlag(boolean zkgtdc){
        iszkgtdc=zkgtdc;
        // Writing the flag into the arguments means initData reads the new value if it runs again.
        // This requires the fragment to have been created with arguments, as newInstance does.
        getArguments().putBoolean(BUNDLE_KEY_ZKGTDC,zkgtdc);
    }

    private void onStatusMessage(String status, String message) {
    }

    /**
     * Syncs filterData and the button states after any filter change. With HSR on, the flag is
     * cleared, trainType is taken from the stored high-speed filter's comma-separated code, and
     * the advanced button is lit. With HSR off, the advanced button is lit only if an index array
     * is non-empty or a name filter is longer than one character. The empty string used for no
     * filter therefore leaves it off.
     */
    private void updateFilterState() {
        if(isHSR){
            if(iszkgtdc){
                iszkgtdc=false;
            }
            // Before the first response with data there is no high-speed code yet, so trainType is
            // left as it is.
            if(scheduleAndDetailBean!=null) {
                TrainScheduleAndDetailBean.ScheduleData.SearchFilter.FilterAllDate trainHighFilter =
                        scheduleAndDetailBean.data.trainHighFilter;
                filterData.put("trainType", trainHighFilter.code.split(","));
            }
            isAdvanced = true;
            updateAdvancedState();
            Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.ic_train_filter_hsrblue);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tv_HSR.setCompoundDrawables(null, drawable, null, null);
            tv_HSR.setTextColor(ColorUtil.getColorSafe(getContext(), R.color.blue));
        } else{
            if(traintypesel.length>0||timesel.length>0||departFilter.length()>1||reachFilter.length()>1){
                isAdvanced =true;
            } else{
                isAdvanced =false;
            }
            updateAdvancedState();
            Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.ic_train_filter_hsrbatte);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tv_HSR.setCompoundDrawables(null, drawable, null, null);
            tv_HSR.setTextColor(ColorUtil.getColorSafe(getContext(), R.color.blueb));

        }
    }

    /**
     * Only changes the icon and text colour of the advanced-filter button. filterData is not
     * touched.
     */
    private void updateAdvancedState() {
        if(isAdvanced){
            Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.ic_train_filter_advancedblue);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tv_advanced.setCompoundDrawables(null, drawable, null, null);
            tv_advanced.setTextColor(ColorUtil.getColorSafe(getContext(), R.color.blue));
        }else{
            Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.ic_train_filter_advanced);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tv_advanced.setCompoundDrawables(null, drawable, null, null);
            tv_advanced.setTextColor(ColorUtil.getColorSafe(getContext(), R.color.blueb));
        }
    }

    private void postScrollToTop(){
        if(rv_schedulelist!=null){
            rv_schedulelist.post(() ->scrollListToTop());
        }
    }

    /**
     * Sorts trainList and otherTrainList separately, in place inside the stored response, then
     * joins them with trainList first. Example: trainList [5h, 3h] and otherTrainList [4h] in
     * ascending order give [3h, 5h, 4h]. Precise trains stay ahead of the others, which the middle
     * tip position set in showTrainData relies on.
     */
    private void applyConsumeTimeSort(){
        List trainList = scheduleAndDetailBean.data.trainList;
        List otherTrainList = scheduleAndDetailBean.data.otherTrainList;
        List<TrainScheduleAndDetailBean.ScheduleData.Traindata> tempTrainList = new ArrayList<>();

        Comparator<TrainScheduleAndDetailBean.ScheduleData.Traindata> auxClass = TrainTicketComparators.byCostTimeAsc;
        // isFliterConsumeTime true means ascending (short to long), false means descending.
        if (!isFliterConsumeTime) {
            auxClass = TrainTicketComparators.byCostTimeDesc;
        }
        if (trainList != null) {
            Collections.sort(trainList, auxClass);
            tempTrainList.addAll(trainList);
        }
        if (otherTrainList != null) {
            Collections.sort(otherTrainList, auxClass);
            tempTrainList.addAll(otherTrainList);
        }
        if(mTrainDataList!=null){
            mTrainDataList.clear();
            mTrainDataList.addAll(tempTrainList);
            mAdapter.resetSelectPosition();
        }
    }

    /**
     * Same merge as applyConsumeTimeSort, keyed on departure time. isFliterDepartTime true means
     * ascending (early to late).
     */
    private void applyDepartTimeSort(){
        List trainList = scheduleAndDetailBean.data.trainList;
        List otherTrainList = scheduleAndDetailBean.data.otherTrainList;
        List<TrainScheduleAndDetailBean.ScheduleData.Traindata> tempTrainList = new ArrayList<>();
        Comparator<TrainScheduleAndDetailBean.ScheduleData.Traindata> auxClass = TrainTicketComparators.byDepartTimeAsc;
        if (!isFliterDepartTime) {
            auxClass = TrainTicketComparators.byDepartTimeDesc;
        }
        if (trainList != null) {
            Collections.sort(trainList, auxClass);
            tempTrainList.addAll(trainList);
        }

        if (otherTrainList != null) {
            Collections.sort(otherTrainList, auxClass);
            tempTrainList.addAll(otherTrainList);
        }
        if(mTrainDataList!=null){
            mTrainDataList.clear();
            mTrainDataList.addAll(tempTrainList);
            mAdapter.resetSelectPosition();
        }
    }

    /**
     * Replaces the stationList entry that goes into the next request body.
     */
    private void putStationList(List list){
        if(filterData!=null){
            filterData.put("stationList",list);
        }
    }

    /**
     * Shows the given stations in the header and then drops any name from departFilter and
     * reachFilter that is not among them. The kept names are re-joined with a trailing comma.
     * Example: departFilter "X站," with station names [X站, Z站] stays "X站,", and with [Z站] it
     * becomes "". A null list is treated as empty, which clears both filters.
     */
    private void filterStations(ArrayList<TrainStationFilter> stationsList) {
        if(stationsList==null) stationsList = new ArrayList<>();
        mTopAccurateStationsView.setData(stationsList);

        StringBuffer resultDepart = new StringBuffer();
        String[] deptFils = departFilter.split(",");
        List<String> stationsListName = TrainStationFilter.getNameList(stationsList);
        for (String temp : deptFils) {
            if (stationsListName.contains(temp)) {
                resultDepart.append(temp).append(",");
            }
        }
        departFilter = resultDepart.toString();
        StringBuffer resultReach = new StringBuffer();
        String[] reachFils = reachFilter.split(",");
        for (String temp : reachFils) {
            if (stationsListName.contains(temp)) {
                resultReach.append(temp).append(",");
            }
        }
        reachFilter = resultReach.toString();
        // Recomputes the button highlights, since pruning may have emptied the name filters.
        updateFilterState();
    }

    /**
     * Prunes the station filters against the stations the server matched, then clears the list and
     * footer state shared by all layouts. It then dispatches on status: "0000" to showTrainData,
     * "0001" to showRecommendList, "0002" to handleNoAccurateResult. Any other status leaves the
     * list empty and the bottom bar INVISIBLE.
     */
    private void handleScheduleResult(TrainScheduleAndDetailBean result){
        if(result!=null&&result.data!=null){
            filterStations(result.data.matchedStationList);
        }
        if ("0000".equals(result.status) || "0001".equals(result.status) ) {
            bottom_all.setVisibility(View.VISIBLE);
        } else {
            bottom_all.setVisibility(View.GONE);
        }
        mTrainDataList.clear();
        if(mAdapter!=null) {
            mAdapter.resetSelectPosition();
            // In ticket-change mode, each rebuild passes the order, old ticket, old date and
            // passenger to the adapter again.
            if (StringUtils.isNotEmpty(oldTicketId)) {
                mAdapter.setTicketChangingData(orderNo,oldTicketId,changeOldDate,passengerName);
            }
        }
        if (trainSchedulePrice != null) {
            // Only reached when result.data is non-null, because requestTrainList calls this
            // method only in that case.
            trainSchedulePrice.onPriceChanged(StringUtils.toText(result.data.minPrice));
        }
        // Every footer and header block is hidden here, so each branch below only has to show what
        // it needs.
        ll_netok_nodata.setVisibility(View.GONE);
        v_list_data_end.setVisibility(View.GONE);
        tv_recommend_tip.setVisibility(View.GONE);
        ll_netok_nodata_recommenddate.setVisibility(View.GONE);
        ll_recommend.setVisibility(View.GONE);
        ll_number_trains.setVisibility(View.GONE);

        switch (result.status) {
            case "0000":
                showTrainData(result);
                break;
            case "0001":
                showRecommendList(result);
                break;
            case "0002":
                handleNoAccurateResult(result);
                break;
            default:
                bottom_all.setVisibility(View.INVISIBLE);
                if(mAdapter!=null) mAdapter.resetSelectPosition();
                break;
        }

    }
    /**
     * 显示 精准列表的 车次数据
     */
    private void showTrainData(TrainScheduleAndDetailBean result){
        // Handles status "0000". Example: 4 precise trains and 2 others put the middle tip at
        // position 4 with a count of 2. 0 precise and 2 others put the tip at the top. Any other
        // mix clears the tip.
        TrainScheduleAndDetailBean.ScheduleData listdata = result.data;
        List trainList = listdata.trainList;
        List otherTrainList = listdata.otherTrainList;
        int trainListSize = trainList != null ? trainList.size() : 0;
        int otherTrainListSize = otherTrainList != null ? otherTrainList.size() : 0;
        if(trainListSize>0&&otherTrainListSize>0){
            mAdapter.setShowNoAccurateMiddleTipPosition(trainListSize,otherTrainListSize);
        } else if(trainListSize==0&&otherTrainListSize>0){
            mAdapter.setShowNoAccurateTopTip(true,otherTrainListSize);
        } else{
            mAdapter.resetNoAccurateTip();
        }
        // 显示 车次个数 布局
        if(trainListSize>0){
            tv_number_trains.setText(String.valueOf(trainListSize));
            ll_number_trains.setVisibility(View.VISIBLE);
            ll_number_trains.postDelayed(() ->hideTrainCount(),3000);
        } else{
            ll_number_trains.setVisibility(View.GONE);
        }

        // The list is filled only by the sort, so the current sort mode decides the order of the
        // new results.
        if (isHighlightDepartTime) {
            applyDepartTimeSort();

        }
        if (isHighlightConsumeTime) {
            applyConsumeTimeSort();
        }
        v_list_data_end.setVisibility(View.VISIBLE);
        postScrollToTop();
    }

    /**
     * 处理精准列表为空的情况
     * @param result
     */
    private void handleNoAccurateResult(TrainScheduleAndDetailBean result) {

        TrainScheduleAndDetailBean.ScheduleData data = result.data;
        bottom_all.setVisibility(View.GONE);
        // The recommend block is only shown when allowed, and it is hidden again below if no
        // recommendation is present.
        if(result.data.allowrecommend) {
            ll_netok_nodata_recommenddate.setVisibility(View.VISIBLE);
        }
        List<TrainScheduleAndDetailBean.ScheduleData.Traindata> trainList = data.trainList;
        if (trainList != null && trainList.size() > 0) {
            ll_number_trains.setVisibility(View.VISIBLE);
            tv_number_trains.setText(data.trainList.size() + "");

            ll_number_trains.postDelayed(() -> hideNumberTrains(), 2000);
            if (mAdapter != null) {
                mTrainDataList.clear();
                mTrainDataList.addAll(data.trainList);
                mAdapter.resetSelectPosition();
            }
        } else {
            ll_netok_nodata.setVisibility(View.VISIBLE);
            tv_nodata_err.setVisibility(View.VISIBLE);
            tv_nodata_err.setText(result.message);
        }
        TrainScheduleAndDetailBean.ScheduleData.Trainrecommend trainrecommend = data.trainrecommend;
        if (trainrecommend != null && trainrecommend.fromStation != null) {
            if (mAdapter != null) mAdapter.resetSelectPosition();
            tv_recommend_tip.setText(result.message);
            tv_recommend_tip.setVisibility(View.VISIBLE);
            tv_nodata_err.setVisibility(View.GONE);
            // The count is captured before the delayed call, so the scroll target is the adapter
            // position equal to the number of trains, even if the list changes in the meantime.
            int count = trainList == null ? 0 : trainList.size();
            rv_schedulelist.postDelayed(() -> scrollItemToTop(count), 100);
            // The tag holds the recommended date. onClick reads it back as the new departure date.
            rl_recommend_date1.setTag(trainrecommend.trainDate);
            tv_recommend_date1_yangli.setText(trainrecommend.trainDateView);
            if (StringUtils.isNotEmpty(trainrecommend.dateLabel)) {
                tv_recommend_date1_tag.setText(trainrecommend.dateLabel);
                tv_recommend_date1_tag.setVisibility(View.VISIBLE);
            } else {
                tv_recommend_date1_tag.setVisibility(View.INVISIBLE);
            }
            tv_recommend_start_name.setText(trainrecommend.fromStation);
            tv_recommend_end_name.setText(trainrecommend.toStation);
            tv_recommend_date1_tagdesc.setText(trainrecommend.stockLabel);
            tv_recommend_date1_price.setText(trainrecommend.minPrice);
        } else {
            ll_netok_nodata_recommenddate.setVisibility(View.GONE);
            tv_recommend_tip.setVisibility(View.GONE);
        }
    }

    public interface PriceListener{
        void onPriceChanged(String minPrice);
    }

    /**
     * Only makes the transfer entry visible. A false value leaves its visibility unchanged, and it
     * does nothing before initHeaderFooterViews has created the view.
     */
    @Override
    protected void onHaveTransferChanged(boolean haveTransfer){
        super.onHaveTransferChanged(haveTransfer);
        if(haveTransfer){
            if(v_transfer!=null)
                v_transfer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Applies the filter screen's result. Empty train types or times are stored as "" instead of
     * an array. Chosen departure and arrival names are tagged "0" and "1", the same tags initData
     * uses, and become the stationList. The index arrays are kept for the next time the screen
     * opens. Calls requestTrainList directly, so unlike refreshData it keeps the current
     * departdate.
     */
    @Override
    public void onActivityResultNestedCompat(int requestCode, int resultCode, Intent data) {
        super.onActivityResultNestedCompat(requestCode, resultCode, data);
        if(resultCode==Activity.RESULT_OK){
            switch (requestCode) {
                case KEY_SCREEN:
                    // A filter result replaces the preset from iszkgtdc, so the flag is cleared
                    // before trainType is rebuilt.
                    if(iszkgtdc) iszkgtdc=false;
                    String traintype = data.getStringExtra("traintype");
                    String time = data.getStringExtra("time");
                    departFilter = data.getStringExtra("depart");
                    reachFilter = data.getStringExtra("reach");

                    traintypesel = data.getIntArrayExtra("traintypesel");
                    timesel = data.getIntArrayExtra("timesel");
                    departsel = data.getIntArrayExtra("departsel");
                    reachsel = data.getIntArrayExtra("reachsel");

                    // The JSON value is either a String array or an empty string, depending on
                    // whether any type was chosen.
                    filterData.put("trainType",StringUtils.isNotEmpty(traintype)?traintype.split(","):"");
                    filterData.put("deptTime",StringUtils.isNotEmpty(time)?time.split(","):"");
                    String[] deptFils = departFilter.split(",");
                    String[] reachFils = reachFilter.split(",");
                    ArrayList<TrainStationFilter> stationList = new ArrayList<>();
                    stationList.addAll(TrainStationFilter.getStationList(deptFils, "0"));
                    stationList.addAll(TrainStationFilter.getStationList(reachFils, "1"));
                    putStationList(stationList);

                    // isHSR is read before updateFilterState so that HSR mode can overwrite
                    // trainType with the high-speed code.
                    isHSR = data.getBooleanExtra("isHSR", false);

                    updateFilterState();

                    requestTrainList();
                    break;
            }

        }
    }

    @Override
    protected int setLayoutResourceID() {
        return R.layout.fragment_train_schedule2021;
    }

    @Override
    protected void setUpData() {
        super.setUpData();
        initData();
    }

    /**
     * Depends on initViews having run, because it uses mTopAccurateStationsView and the bottom-bar
     * views that updateFilterState changes. It reads the arguments and intent, sets up the initial
     * filters, and sends the first request.
     */
    private void initData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            departdate = bundle.getString(BUNDLE_KEY_DEPARTDATE);
            departcityname = bundle.getString(BUNDLE_KEY_DEPARTCITY);
            reachcityname = bundle.getString(BUNDLE_KEY_REACHCITY);
            iszkgtdc = bundle.getBoolean(BUNDLE_KEY_ZKGTDC,false);
        }
        orderNo = mActivity.getIntent().getStringExtra("orderno");
        departname = mActivity.getIntent().getStringExtra("departname");
        reachname = mActivity.getIntent().getStringExtra("reachname");
        oldTicketId = mActivity.getIntent().getStringExtra("changeticketid");
        changeOldDate = mActivity.getIntent().getStringExtra("changeolddate");
        passengerName = mActivity.getIntent().getStringExtra("passengername");

        if(StringUtils.isEmpty(departname)) departname = departcityname;
        if(StringUtils.isEmpty(reachname)) reachname = reachcityname;

        if(iszkgtdc){
            // The preset limits trainType to ["1","2"] and lights the advanced button.
            filterData.put("trainType","1,2".split(","));
            isAdvanced =true;
            updateAdvancedState();
        }

        // searchDate is set before refreshData, because refreshData copies it back into departdate
        // whenever it is non-empty.
        searchDate = departdate;
        vSwitchBanner.setBusinessType(3)
                .setCity(departcityname)
                .searchData();

        // The first request is limited to the departure and arrival names, tagged "0" and "1".
        ArrayList<TrainStationFilter> stationList = new ArrayList<>();
        stationList.add(new TrainStationFilter(departname,"0"));
        stationList.add(new TrainStationFilter(reachname,"1"));
        putStationList(stationList);
        // Names containing "站" are also used as initial name filters, which lights the advanced
        // button through updateFilterState.
        if(departname.contains("站")) departFilter = departname;
        if(reachname.contains("站")) reachFilter = reachname;

        updateFilterState();
        mTopAccurateStationsView.setListener((position, data, adapter) -> onStationFilterChanged(position, data, adapter));
        // 获取列表数据
        refreshData();
    }

    @Override
    protected void setUpView() {
        initViews();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.v_train_depart_time:
                onDepartTimeClick();
                break;
            case R.id.v_train_consume_time:
                onConsumeTimeClick();
                break;
            case R.id.v_train_HSR:
                // Switching HSR clears the type indexes. Switching it off also clears trainType,
                // and switching it on fills trainType from the stored high-speed filter inside
                // updateFilterState.
                isHSR = !isHSR;
                traintypesel = new int[0];
                if(!isHSR) filterData.put("trainType","");
                updateFilterState();
                requestTrainList();
                break;
            case R.id.v_train_advanced:
                openFilterActivity();
                break;
            case R.id.btn_sendagain:
                // 刷新列表
                refreshData();
                break;
            case R.id.rl_recommend_date1:
                // The date comes from the tag set in handleNoAccurateResult. refreshData replaces
                // it with searchDate when that is non-empty.
                departdate = (String) v.getTag();
                forwardDateUpdated(departdate);
                refreshData();
                break;
            case R.id.v_transfer:
                forwardScheduleSelected("transfer");
                break;
        }
    }

    /**
     * The shared entry point for reloading, used by the initial load, pull-to-refresh, the resend
     * button, station chip changes and the recommended-date card. It syncs departdate from the
     * inherited searchDate and then sends the request.
     */
    @Override
    public void refreshData(){
        super.refreshData();
        if(StringUtils.isNotEmpty(searchDate)) departdate=searchDate;
        requestTrainList();
    }

}
