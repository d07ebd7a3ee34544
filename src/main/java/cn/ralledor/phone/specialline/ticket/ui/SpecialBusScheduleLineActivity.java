/*
 * Shows the stops that one special-line bus schedule passes through, and lets the user start
 * booking it. initData2 reads the schedule keys from the launching intent. initViews then starts a
 * schedule-detail request, fills the header from the intent values and binds the stop list
 * adapter. On success, the returned stops replace the list contents, the list is resized to at
 * most five rows, the header is refreshed from the response and the content container is shown.
 * The stored schedule bean is what the buy button later passes to the order flow, and a failed
 * request reports the message and closes the screen.
 */
package cn.ralledor.phone.specialline.ticket.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import amap.MapUtils;
import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.R;
import cn.ralledor.phone.app.net.ResultHandler;
import cn.ralledor.phone.app.ui.BaseTranslucentActivity;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.specialline.ticket.adapter.SpecialBusScheduleLineAdapter;
import cn.ralledor.phone.specialline.ticket.bean.PathWay;
import app.line.history.SpeciallineOrderFlow;
import app.db.SpeciallineRequest;

import com.ta.TaInject;

import java.util.ArrayList;

/**
 * 专线班车-查看途经车站
 *
 */
public class SpecialBusScheduleLineActivity extends BaseTranslucentActivity {
    @TaInject
    private LinearLayout ll_scheduleline;

    private SpecialBusScheduleLineAdapter scheduleLineAdapter;

    private String mOrgcode;
    private String mRoutecode;
    private String mSchedulecode;
    private String mDepartdate;
    private String mDepartname;
    private String mReachname;
    private String mCoordinate;
    private String mBusinesscode;
    private String caller;
    private SpeciallineRequest mLineInfoServer;

    private LinearLayout ll_view;
    private LinearLayout ll_bus_message;
    private PathWay mPathWay;
    //请求线路成功后用来保存线路信息
    private PathWay.OperationschedulevoBean mOperationschedule;

    private ListView lv_speicalbus_schedule_line;

    /**
     * Backing list handed to the adapter; it is cleared and refilled on each successful detail
     * response.
     */
    private ArrayList<PathWay.OperationschedulevoBean.SchedulerouteviasBean> schedulerouteviaLists = new ArrayList<>();
    private TextView tv_journey;
    private TextView tv_starttime;
    private String routename;
    private String scheduledecription;
    private String headdeparttime;
    @TaInject
    private TextView tv_totaltime;
    @TaInject
    private TextView btn_buy;
    @TaInject
    private ImageView iv_back;
    @TaInject
    private TextView tv_back2;

    @Override
    public void setListenerAction(View v) {
        switch (v.getId()) {
            case R.id.tv_back2:
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_buy:
                // Booking is only possible after a successful response has stored the schedule;
                // before that, or when the response had no schedule data, the click does nothing.
                if (null != mOperationschedule) {
                    // Every booking parameter comes from the server response rather than the
                    // intent extras, so the order flow gets the schedule exactly as returned.
                    new SpeciallineOrderFlow(this).setCaller(caller)
                            .verifyShift(mOperationschedule.isdirect, mOperationschedule.scheduleid, mOperationschedule.orgcode, mOperationschedule.schedulecode, mOperationschedule.departdate,
                                    mOperationschedule.departname, mOperationschedule.reachname, mOperationschedule.businesscode, mOperationschedule.routecode,
                                    mOperationschedule.departcode, mOperationschedule.reachcode, mOperationschedule.departtime, mOperationschedule.searchflag);
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    public void initData2(Bundle savedInstanceState) {
        // The layout must be set before readIntentExtras and initViews, since initViews works on
        // the list and text views.
        setContentView(R.layout.activity_special_bus_schedule_line);
        setFitsSystem(false);
        setBackgroundColorRes(R.color.windowBackground);
        readIntentExtras();
        initViews();
    }

    /**
     * 通过父亲id移动下面的列表
     *
     * @param listView
     */
    private void adjustListHeight(ListView listView) {
        // Sizes the list from the first row's measured height and treats every row as that tall:
        // with a 60px row, 3 stops give 180px and 8 stops are capped at 5 rows, 300px, so longer
        // lists scroll inside that height.
        Adapter adapter = listView.getAdapter();
        // With no adapter or no rows the layout params are left untouched, which is the case on
        // the first call from initViews, before any stops arrive.
        if (adapter == null || adapter.getCount() == 0) {
            return;
        }
        RelativeLayout.LayoutParams params = null;
        int totalHeight = 0;
        View view = adapter.getView(0, null, listView);
        // measure(0, 0) passes UNSPECIFIED specs, so the row reports its natural height.
        view.measure(0, 0);
        totalHeight = view.getMeasuredHeight();
        int count = adapter.getCount();
        if (count <= 5) {
            params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, totalHeight * count);
        } else if (count > 5) {
            params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, totalHeight * 5);
        }
        // New RelativeLayout params carry none of the layout file's rules, so the BELOW rule is
        // added again to keep the list under the bus info block.
        params.addRule(RelativeLayout.BELOW, ll_bus_message.getId());
        listView.setLayoutParams(params);
    }

    @SuppressLint("HandlerLeak")
    private void loadLineInfo() {
        // Sends the identifiers read from the intent plus the map position; the handler methods
        // run when the request completes.
        mLineInfoServer.queryScheduleDetail(mOrgcode, mRoutecode, mSchedulecode, mDepartdate, mDepartname, mReachname, mBusinesscode, mCoordinate, new ResultHandler<PathWay>() {

            @Override
            protected void handleSuccessMessage(PathWay pathWay) {
                if (pathWay != null) {
                    mPathWay = pathWay;
                    // Clearing first keeps a repeated response from duplicating stops; if
                    // operationschedulevo is null, the list ends up empty.
                    schedulerouteviaLists.clear();
                    if (pathWay.operationschedulevo != null) {
                        schedulerouteviaLists.addAll(pathWay.operationschedulevo.scheduleroutevias);
                    }
                    scheduleLineAdapter.setSchedulerouteviaLists(schedulerouteviaLists);
                    scheduleLineAdapter.notifyDataSetChanged();
                    // Resizing after the notify lets the height use the new stop count.
                    adjustListHeight(lv_speicalbus_schedule_line);
                    PathWay.OperationschedulevoBean operationschedulevoBean = pathWay.operationschedulevo;
                    if (operationschedulevoBean != null) {
                        mOperationschedule = operationschedulevoBean;
                        tv_journey.setText(StringUtils.formatText(pathWay.operationschedulevo.departreachname));
                        tv_starttime.setText(StringUtils.nullToEmpty(pathWay.operationschedulevo.scheduledecription));
                        // Recomputes the setWaterShifts flag from the response's headdeparttime,
                        // replacing the value set from the intent extra.
                        scheduleLineAdapter.setWaterShifts(StringUtils.isNotEmpty(pathWay.operationschedulevo.headdeparttime));
                    }
                    // The container is shown for any non-null response, even one without schedule
                    // data.
                    ll_view.setVisibility(View.VISIBLE);
                }
            }

            @Override
            protected void dialogDissmiss(String message) {
                super.dialogDissmiss(message);
            }

            @Override
            protected void dialogShow(String message) {
                super.dialogShow(message);
            }

            @Override
            protected void handleFailMessage(String message) {
                // Reports the failure message as an event, then closes, because the screen has
                // nothing to show without details.
                super.handleFailMessage(message);
                MyApplication.reportEvent(message);
                finish();//抛出异常页面回退
            }

        });
    }

    private void readIntentExtras() {
        caller = getIntent().getStringExtra("caller");
        mDepartname = getIntent().getStringExtra("departname");
        mReachname = getIntent().getStringExtra("reachname");
        mOrgcode = getIntent().getStringExtra("orgcode");
        mRoutecode = getIntent().getStringExtra("routecode");
        mSchedulecode = getIntent().getStringExtra("schedulecode");
        mDepartdate = getIntent().getStringExtra("departdate");
        mBusinesscode = getIntent().getStringExtra("businesscode");
        routename = getIntent().getStringExtra("routename");
        // 时间段
        scheduledecription = getIntent().getStringExtra("scheduledecription");
        // 发车时间
        headdeparttime = getIntent().getStringExtra("headdeparttime");

        // The map position is read once here and sent with the detail request.
        mCoordinate = MapUtils.getLatLngText();
    }

    private void initViews() {
        mLineInfoServer = new SpeciallineRequest();
        loadLineInfo();
        // Shows the intent's time-slot text straight away; a successful response overwrites it.
        tv_starttime.setText(StringUtils.nullToEmpty(scheduledecription));
        scheduleLineAdapter = new SpecialBusScheduleLineAdapter(this, mDepartname, mReachname);
        scheduleLineAdapter.setWaterShifts(StringUtils.isNotEmpty(headdeparttime));
        lv_speicalbus_schedule_line.setAdapter(scheduleLineAdapter);
        // 修改listview高度
        adjustListHeight(lv_speicalbus_schedule_line);

        lv_speicalbus_schedule_line.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Tapping any stop just closes the screen; the fade transition is also applied in
                // the finish override.
                finish();
                overridePendingTransition(android.R.anim.fade_in,
                        android.R.anim.fade_out);
            }
        });
    }

    @Override
    public void finish() {
        super.finish();
        // 改变Activity转场动画，不设置动画就无效果
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }
}
