/*
 * Shows the package choices for one coach schedule from data passed in the launching Intent, and
 * lets the user start booking one of them. initData2 sets the layout, then loadIntentData reads
 * the extras and either finishes or calls populateViews, which binds the package list, the
 * schedule header, the announcement and the tag list. A row tap hands that package's id, together
 * with the stored schedule and route strings, to CoachBookingController. The map icon and the bus
 * date open web pages keyed by the schedule's station, and the two route dots get their margins
 * only after their labels have been laid out.
 */
package cn.ralledor.phone.coach.ticket.ui;

import android.os.Bundle;
import android.text.Layout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import amap.MapUtils;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.ui.BaseTranslucentActivity;
import cn.ralledor.phone.app.util.CommonUtils;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.coach.order.adapter.OrderTopTipAdapter;
import cn.ralledor.phone.coach.order.ui.OrderActivity;
import cn.ralledor.phone.coach.ticket.adapter.CoachPackageAdapter;
import cn.ralledor.phone.coach.ticket.bean.CoachOrderReady;
import cn.ralledor.phone.coach.ticket.bean.CoachPackageData;
import cn.ralledor.phone.coach.ticket.bean.PackageInfo;
import cn.ralledor.phone.coach.ticket.bean.ScheduleOperation;
import cn.ralledor.phone.coach.ticket.bean.TagList;
import cn.ralledor.phone.coach.ticket.view.GuideDialogView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.ta.TaInject;

import app.choice.popup.CoachBookingController;

import app.feature.WebNavigator;

import app.config.ApiEndpoints;

import java.util.ArrayList;
import java.util.List;

public class CoachPackageListActivity extends BaseTranslucentActivity {

    private RecyclerView mRvTopTabs;

    /**
     * Schedule header labels; populateViews fills them from the schedule bean and hides the
     * runtime and announcement labels when their text is empty.
     */
    private TextView mDepartDate, mWeek, mDepartTime, mBusShortName, mStationName, mRuntime, mAnnouncement;
    private RecyclerView mRvPackages;
    @TaInject
    private View mBusInfoMap;
    @TaInject
    private View mTopNotice;
    @TaInject
    private View iv_center_map, tv_bus_date;
    /**
     * Route dots beside the bus name and station name; their parents must be LinearLayouts because
     * their layout params are cast to LinearLayout.LayoutParams when their margins are set.
     */
    private View vStartDot, vEndDot;

    /**
     * Whole page payload from the Intent; the package list, announcement, tags and schedule fields
     * below are copied out of it once in loadIntentData.
     */
    private CoachPackageData mCoachPackageData;
    private List<PackageInfo> mPackages;
    private String departcity;
    private String reachcity;
    private String departtype;
    private String departid;
    private CoachPackageAdapter mCoachPackageAdapter;
    /**
     * Schedule passed unchanged to every booking started from this page; it is required, so the
     * page closes without it.
     */
    private ScheduleOperation mCurrentSchedule;
    private String announcement;
    private List<TagList> taglist;
    /**
     * Header schedule; it may be null, in which case the header, tags and guide are left unset and
     * the web links send an empty station id.
     */
    private CoachOrderReady.ScheduleBean schedule;


    @Override
    public void initData2(Bundle savedInstanceState) {
        // The layout must be set before loadIntentData, because populateViews writes to views
        // straight away.
        setContentView(R.layout.activity_coach_package_list);
        loadIntentData();
    }

    /**
     * 获取页面数据
     */
    void loadIntentData() {
        mCoachPackageData = (CoachPackageData) getIntent().getSerializableExtra("coachPackageData");
        mCurrentSchedule = (ScheduleOperation) getIntent().getSerializableExtra("scheduleOperation");
        departcity = getIntent().getStringExtra("departcity");
        reachcity = getIntent().getStringExtra("reachcity");
        departtype = getIntent().getStringExtra("departtype");
        departid = getIntent().getStringExtra("departid");

        // Both extras are required; finishing and returning here means populateViews never runs
        // with a null payload or schedule.
        if (mCoachPackageData == null || mCurrentSchedule == null) {
            finish();
            return;
        }

        mPackages = mCoachPackageData.packageinfos;
        announcement = mCoachPackageData.announcement;
        taglist = mCoachPackageData.taglist_v1;
        schedule = mCoachPackageData.schedule;

        populateViews();
    }

    void populateViews() {
        // Title is the two city extras joined, e.g. "A - B"; an absent extra is concatenated as
        // the text "null".
        showAlertWithTitle(departcity + " - " + reachcity);

        mCoachPackageAdapter = new CoachPackageAdapter(mPackages);
        mCoachPackageAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int position) {
                PackageInfo item = mCoachPackageAdapter.getItem(position);
                // The click is ignored when the adapter returns no item for the position.
                if (item == null) {
                    return;
                }
                // A new controller is made per tap; it gets the package id plus the schedule and
                // route strings exactly as they came in the Intent.
                CoachBookingController bookingController = new CoachBookingController(mContext);
                bookingController.startBooking(item.packageid, mCurrentSchedule, departcity, reachcity, departtype, departid);
            }
        });

        mCoachPackageAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter baseQuickAdapter, @NonNull View view, int position) {
                PackageInfo item = mCoachPackageAdapter.getItem(position);
                if (item == null) {
                    return;
                }

                // Only the details child view is handled; taps on other child views of the row do
                // nothing.
                if (view.getId() == R.id.tv_details) {
                    mCoachPackageAdapter.showGoods(item);
                }

            }
        });
        mRvPackages.setNestedScrollingEnabled(false);
        mRvPackages.setLayoutManager(new LinearLayoutManager(mContext));
        mRvPackages.setAdapter(mCoachPackageAdapter);

        // Local copy of the schedule; when it is null the method returns here, so only the package
        // list is shown.
        CoachOrderReady.ScheduleBean schedule = this.schedule;
        if (schedule == null) {
            return;
        }

        mDepartDate.setText(schedule.departdateval);
        mWeek.setText(schedule.weekval);
        mDepartTime.setText(schedule.getDeparttimeval());

        mBusShortName.setText(schedule.busshortname);
        // Called after setText so that the delayed check measures the line count of the new bus
        // name.
        adjustStartDotMargin();
        mStationName.setText(schedule.stationname);
        adjustEndDotMargin();
        mRuntime.setText(schedule.runtimeval);
        if (StringUtils.isEmpty(schedule.runtimeval)) {
            mRuntime.setVisibility(View.GONE);
        }

        mAnnouncement.setText(announcement);
        if (StringUtils.isEmpty(announcement)) {
            mAnnouncement.setVisibility(View.GONE);
        }

        // 顶部标签栏
        mRvTopTabs.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        // A fresh list is always passed, so the tag adapter gets an empty list rather than null
        // when there are no tags.
        List<TagList> objects = new ArrayList<>();
        if (taglist != null && taglist.size() > 0) {
            objects.addAll(taglist);
        }
        mRvTopTabs.setAdapter(new OrderTopTipAdapter(objects));

        // Given the map and notice views; it runs only when a schedule is present, after
        // everything else is bound.
        new GuideDialogView(this, mBusInfoMap, mTopNotice).execute();

    }

    /**
     * Tapping the title opens the order list instead of acting as a back button.
     */
    @Override
    protected void onTitleClick(TextView base_tv_title) {
        // 全部订单
        startActivityByClass(OrderActivity.class);
    }

    @Override
    public void setListenerAction(View v) {
        switch (v.getId()) {
            // Opens the bus detail page with the schedule's station id (empty without a schedule)
            // and the current position text from MapUtils.
            case R.id.iv_center_map:
                // 车上信息-地图图标
                new WebNavigator(v.getContext())
                        .setUrl(ApiEndpoints.baseUrl + "/public/www/coach/ticket/coach-busdetail4.html")
                        .addParam("stationorgid", schedule != null ? schedule.stationorgid : "")
                        .addParam("orgin", MapUtils.getLngLatText())
                        .setTitleStyle("1")
                        .open();
                break;
            // Opens the schedule detail page with the station id and schedule id, both empty
            // without a schedule, in a transparent window.
            case R.id.tv_bus_date:
                // 班次日期
                new WebNavigator(v.getContext())
                        .setUrl(ApiEndpoints.baseUrl + "/public/www/coach/ticket/coach-scheduledetail6.html")
                        .addParam("stationorgid", schedule != null ? schedule.stationorgid : "")
                        .addParam("scheduleid", schedule != null ? schedule.scheduleid : "")
                        .setTransparent(true)
                        .open();
                break;
            default:
                break;
        }
    }

    /**
     * Runs 100 ms later so the TextView has a Layout; if it still has none, nothing changes. A
     * one-line bus name gives the start dot a 10 dp top margin, and a name that wraps to two or
     * more lines gives 20 dp. Its other margins are kept.
     */
    private void adjustStartDotMargin() {
        mBusShortName.postDelayed(new Runnable() {
            @Override
            public void run() {
                Layout layout = mBusShortName.getLayout();
                if (layout != null) {
                    if (layout.getLineCount() == 1) {
                        int dp = CommonUtils.dpToPxInt(mContext, 10);
                        LinearLayout.LayoutParams parp = (LinearLayout.LayoutParams) vStartDot.getLayoutParams();
                        parp.setMargins(parp.leftMargin, dp, parp.rightMargin, parp.bottomMargin);
                        vStartDot.setLayoutParams(parp);
                    } else {
                        int dp = CommonUtils.dpToPxInt(mContext, 20);
                        LinearLayout.LayoutParams parp = (LinearLayout.LayoutParams) vStartDot.getLayoutParams();
                        parp.setMargins(parp.leftMargin, dp, parp.rightMargin, parp.bottomMargin);
                        vStartDot.setLayoutParams(parp);
                    }
                }
            }
        }, 100);
    }

    /**
     * Same delayed measurement for the station name, but it sets the end dot's bottom margin: 10
     * dp for one line, 20 dp when the name wraps.
     */
    private void adjustEndDotMargin() {
        mStationName.postDelayed(new Runnable() {
            @Override
            public void run() {
                Layout layout = mStationName.getLayout();
                if (layout != null) {
                    if (layout.getLineCount() == 1) {
                        int dp = CommonUtils.dpToPxInt(mContext, 10);
                        LinearLayout.LayoutParams parp = (LinearLayout.LayoutParams) vEndDot.getLayoutParams();
                        parp.setMargins(parp.leftMargin, parp.topMargin, parp.rightMargin, dp);
                        vEndDot.setLayoutParams(parp);
                    } else {
                        int dp = CommonUtils.dpToPxInt(mContext, 20);
                        LinearLayout.LayoutParams parp = (LinearLayout.LayoutParams) vEndDot.getLayoutParams();
                        parp.setMargins(parp.leftMargin, parp.topMargin, parp.rightMargin, dp);
                        vEndDot.setLayoutParams(parp);
                    }
                }
            }
        }, 100);
    }


}
