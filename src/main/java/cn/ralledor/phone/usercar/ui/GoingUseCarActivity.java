/*
 * Shows the car-use options for the trip held in CoachConfig as two lists: trip plans in listview
 * and in-city routes in city_listview. initView attaches each adapter to a list the activity owns
 * (tripPlans and operationRouteVOs), then starts queryTrips and loadRoutes. The callbacks clear
 * and refill those same lists and then notify the adapters. queryTrips chooses the timed or
 * untimed request from CoachConfig.useTime, and the untimed callback falls back to
 * searchUseCars("") when no plan comes back. Choosing a date in the popup stores it in
 * CoachConfig.useTime and runs queryTrips again. The latest plan result and the tapped position go
 * into static fields, which GoingUseCarAirActivity also writes.
 */
package cn.ralledor.phone.usercar.ui;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.ui.BaseActivity;
import cn.ralledor.phone.app.view.ListViewInScrollView;
import cn.ralledor.phone.app.view.ProgressDialog;
import cn.ralledor.phone.app.view.datapicker.DatePickerPopWindow;
import cn.ralledor.phone.server.GlobalServer;
import cn.ralledor.phone.tortavik.server.TortaVikServer;
import cn.ralledor.phone.tortavik.cityusecar.server.UseCarNewServer;
import cn.ralledor.phone.tortavik.cityusecar.adapter.UserCarTortaVikAdapter;
import cn.ralledor.phone.tortavik.cityusecar.bean.OperationRouteVO;
import cn.ralledor.phone.tortavik.cityusecar.bean.TranPlanResult;
import cn.ralledor.phone.tortavik.cityusecar.bean.TripPlan;
import cn.ralledor.phone.coach.config.CoachConfig;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import android.content.Context;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.app.net.ResultHandler;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.tortavik.cityusecar.bean.Route;
import cn.ralledor.phone.tortavik.cityusecar.bean.RouterResult;
import cn.ralledor.phone.tortavik.cityusecar.ui.UserCarCityApplyActivity;
import cn.ralledor.phone.usercar.order.UseCarApplyOrderActivity;

public class GoingUseCarActivity extends BaseActivity {

    /**
     * Latest plan result, stored by TripsCallback even when it is null. It is static, so every
     * instance shares it, and GoingUseCarAirActivity's FlightInfoCallback overwrites it too, so it
     * holds whichever screen loaded last.
     */
    public static TranPlanResult tranPlanResult;
    /**
     * Position of the last tapped trip plan, set just before UseCarApplyOrderActivity is started,
     * by this screen or by GoingUseCarAirActivity.
     */
    public static int currentIndex = 0;
    @com.ta.a.b
    private TextView title_left;
    @com.ta.a.b
    private LinearLayout ll_usetime;
    TextView tv_name;
    TextView tv_cartype;
    TextView tv_kilo;
    TextView start_address;
    TextView tv_reachaddress;
    TextView tv_phone;
    TextView tv_time;
    RelativeLayout rv_havenoresult;
    private ListViewInScrollView listview;
    private ListView city_listview;
    DatePickerPopWindow datePopWindow;
    ProgressDialog pd;
    ProgressDialog progressDialog;
    TortaVikServer routeServer;
    List<TripPlan> tripPlans;
    TripPlanAdapter myAdapter;
    UserCarTortaVikAdapter userCarTortaVikAdapter;//路线
    /**
     * Comes from the "typetag" extra, default 1. onResume hides the use-time row for 1 and shows
     * it for any other value.
     */
    int typetag = 1;
    private String vehicleTypeidString;
    private GlobalServer globalServer;

    @Override
    public void initView() {
        initTitle("用车列表", R.drawable.ic_title_back, 0);
        setContentView(R.layout.usecar_going_usecarlist);
        // The adapter is handed the operationRouteVOs list itself, and the callbacks refill that
        // same object in place. Assigning a new list to the field would leave the adapter showing
        // the old one.
        userCarTortaVikAdapter = new UserCarTortaVikAdapter(this);
        useCarNewServer = new UseCarNewServer();
        pd = new ProgressDialog(this,useCarNewServer);
        userCarTortaVikAdapter.setoperationRouteVOs(operationRouteVOs);
        city_listview.setAdapter(userCarTortaVikAdapter);
        city_listview.setOnItemClickListener(new RouteItemClickListener(this));
        routeServer = new TortaVikServer();
        progressDialog = new ProgressDialog(this, routeServer);
        // tripPlans must exist before TripPlanAdapter is built on it, because TripsCallback later
        // clears and refills this instance.
        tripPlans =new ArrayList<TripPlan>();
        Intent intent = getIntent();

        // Extras are read before the queries start, because queryTrips sends vehicleTypeidString.
        typetag = intent.getIntExtra("typetag", 1);
        vehicleTypeidString = intent.getStringExtra("vehicleTypeid");
        myAdapter = new TripPlanAdapter(this, tripPlans);
        listview.setAdapter(myAdapter);
        listview.setOnItemClickListener(new TripItemClickListener(this));
        // Both requests start only after both adapters are set, because their callbacks call
        // notifyDataSetChanged on myAdapter and userCarTortaVikAdapter.
        queryTrips();
        loadRoutes();
    }

    /**
     * Assigned in initView, so searchUseCars can only run after initView.
     */
    private UseCarNewServer useCarNewServer;

    /**
     * Sends the start and end area names, coordinates and iscity flags (turned into strings by
     * appending "") together with the keywords. UseCarsCallback fills operationRouteVOs in the
     * same way as CitySearchCallback, so the results appear in the route list rather than the plan
     * list.
     */
    public void searchUseCars(String keywords){
        useCarNewServer.queryUseCars(CoachConfig.startArea.getCityname(), CoachConfig.endArea.getCityname(),
                CoachConfig.startArea.getAreaname(), CoachConfig.startArea.getAreacoordinate(),
                CoachConfig.startArea.getIscity()+"", CoachConfig.endArea.getAreaname(),
                CoachConfig.endArea.getAreacoordinate(), CoachConfig.endArea.getIscity()+"",
                keywords, new UseCarsCallback(this,keywords));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the row's visibility always matches typetag.
        if (1 == typetag) {
            ll_usetime.setVisibility(View.GONE);
        } else {
            ll_usetime.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void setListenerAction(View v) {
        switch (v.getId()) {
            case R.id.title_left:
                finish();
                break;
            case R.id.ll_usetime:
                showDatePicker();
                break;
            default:
                break;
        }
    }

    /**
     * 查询行程 列表
     */
    final void queryTrips() {
        // A null or empty useTime takes the untimed request with TripsFallbackCallback; any other
        // value takes the timed request with TripsCallback. Both branches call trim on
        // CoachConfig.weight, so it must not be null.
        if (CoachConfig.useTime == null || CoachConfig.useTime.equals("")) {
            routeServer.queryTripPlans(CoachConfig.startCityCode,
                    CoachConfig.endCityCode, CoachConfig.startPlace.name, CoachConfig.startPlace.coordinate,
                    CoachConfig.endPlace.name, CoachConfig.endPlace.coordinate,
                    vehicleTypeidString, CoachConfig.stature,
                    CoachConfig.weight.trim(), new TripsFallbackCallback(this));
        } else {
            routeServer.queryTripPlansByTime(CoachConfig.startCityCode,
                    CoachConfig.endCityCode, CoachConfig.startPlace.name, CoachConfig.startPlace.coordinate,
                    CoachConfig.endPlace.name, CoachConfig.endPlace.coordinate,
                    vehicleTypeidString, CoachConfig.stature,
                    CoachConfig.weight.trim(), CoachConfig.useTime, new TripsCallback(this));
        }
    }

    /**
     * A separate server instance used by loadRoutes; no progress dialog is tied to it.
     */
    TortaVikServer citySearchServer = new TortaVikServer();

    /**
     * Backs userCarTortaVikAdapter. CitySearchCallback and its subclasses fill it, and
     * RouteItemClickListener reads it by row position.
     */
    List<OperationRouteVO> operationRouteVOs = new ArrayList<>();
    /**
     * 城市内路线
     */
    protected void loadRoutes() {
        // Asks only by start and end city code; CitySearchCallback replaces the route list with
        // the result.
        citySearchServer.queryCityRoutes(CoachConfig.startCityCode,
                CoachConfig.endCityCode, new CitySearchCallback(this));
    }

    /**
     * Creates globalServer on first use. progressDialog is replaced only when null, and initView
     * has already built one on routeServer. RoutesCallback puts the result into operationRouteVOs.
     */
    private void requestRoutes(String oc, String dc, String date) {
        if (globalServer == null) {
            globalServer = new GlobalServer();
        }
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this, globalServer);
        }
        globalServer.queryRoutes(oc, dc, date, new RoutesCallback(this, date));
    }

    /**
     * 日期选择
     **/
    public void showDatePicker() {
        Date date = new Date();
        // Formats the current moment as a 14-digit timestamp, which the picker receives as its
        // start time.
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
        String currentData = format.format(date);
        datePopWindow = new DatePopWindow(this, this, currentData);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Dims the window to half opacity while the popup shows. DatePopDismissListener sets it
        // back to 1 when the popup closes.
        lp.alpha = 0.5f;
        getWindow().setAttributes(lp);
        datePopWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        // Both the OK and cancel paths of DatePopWindow call dismiss, so either one restores the
        // window opacity.
        datePopWindow.setOnDismissListener(new DatePopDismissListener(this));
    }

    /**
     * 行程方案：填入线路信息和方案列表
     */
    static class TripsCallback extends ResultHandler<TranPlanResult> {
        final GoingUseCarActivity activity;

        TripsCallback(GoingUseCarActivity activity) {
            this.activity = activity;
        }

        /**
         * The loading dialog shown here is the one built on routeServer in initView.
         */
        @Override
        protected void dialogShow(String message) {
            activity.progressDialog.show();
        }

        @Override
        protected void dialogDissmiss(String message) {
            activity.progressDialog.dismiss();
        }

        @Override
        protected void handleSuccessMessage(TranPlanResult result) {
            tranPlanResult = result;
            // The list is cleared before the null checks, so a null result or a null plan list
            // leaves it empty and the no-result view appears.
            activity.tripPlans.clear();
            if (result != null && result.tripplanlist != null) {
                activity.tripPlans.addAll(result.tripplanlist);
            }
            if (result != null && result.route != null) {
                Route route = result.route;
                // Each part is made null-safe separately; for example a startname of "A" with a
                // null reachname shows "A—".
                activity.tv_name.setText(StringUtils.nullToEmpty(route.startname) + "—" + StringUtils.nullToEmpty(route.reachname));
                activity.tv_cartype.setText(StringUtils.nullToEmpty(route.vttypename));
                activity.tv_kilo.setText(StringUtils.nullToEmpty(route.rangekmval));
                activity.start_address.setText(StringUtils.nullToEmpty(route.startaddress));
                activity.tv_reachaddress.setText(StringUtils.nullToEmpty(route.reachaddress));
                activity.tv_phone.setText(StringUtils.nullToEmpty(route.passengerphone));
                activity.tv_time.setText(StringUtils.nullToEmpty(route.departtime));
            }
            activity.myAdapter.notifyDataSetChanged();
            // The no-result view depends only on the plan list, not on whether a route header
            // arrived.
            activity.rv_havenoresult.setVisibility(activity.tripPlans.isEmpty() ? View.VISIBLE : View.GONE);
        }

        @Override
        protected void handleFailMessage(String message) {
            // On failure only the message is shown; the lists and the header keep their earlier
            // content.
            MyApplication.showMessage(message);
        }
    }

    /**
     * 不指定用车时间的行程方案；没有方案时改查城际线路
     */
    static class TripsFallbackCallback extends TripsCallback {
        TripsFallbackCallback(GoingUseCarActivity activity) {
            super(activity);
        }

        @Override
        protected void handleSuccessMessage(TranPlanResult result) {
            // The parent runs first so tripPlans holds this result. Only when it is empty does the
            // keyword-less area search run, and that search fills the route list.
            super.handleSuccessMessage(result);
            if (activity.tripPlans.isEmpty()) {
                activity.searchUseCars("");
            }
        }
    }

    /**
     * 选中一个方案去填写订单
     */
    static class TripItemClickListener implements AdapterView.OnItemClickListener {
        private final GoingUseCarActivity activity;

        TripItemClickListener(GoingUseCarActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The position is stored in the static field before the order screen starts.
            currentIndex = position;
            activity.startActivity(new Intent(activity, UseCarApplyOrderActivity.class));
        }
    }

    /**
     * 城际线路：填入线路列表
     */
    static class CitySearchCallback extends ResultHandler<RouterResult> {
        final GoingUseCarActivity activity;

        CitySearchCallback(GoingUseCarActivity activity) {
            this.activity = activity;
        }

        @Override
        protected void handleSuccessMessage(RouterResult result) {
            // This handler shows no loading dialog. Clearing first means a null result or a null
            // route list empties the route list.
            activity.operationRouteVOs.clear();
            if (result != null && result.operationroutelist != null) {
                activity.operationRouteVOs.addAll(result.operationroutelist);
            }
            activity.userCarTortaVikAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 按关键字查到的城际线路
     */
    static class UseCarsCallback extends CitySearchCallback {
        /**
         * The keywords are not kept; results are handled exactly as in CitySearchCallback.
         */
        UseCarsCallback(GoingUseCarActivity activity, String keywords) {
            super(activity);
        }
    }

    /**
     * 按日期查到的城际线路
     */
    static class RoutesCallback extends CitySearchCallback {
        /**
         * The date is not kept; results go into operationRouteVOs as in CitySearchCallback.
         */
        RoutesCallback(GoingUseCarActivity activity, String date) {
            super(activity);
        }
    }

    /**
     * 选中城际线路去申请用车
     */
    static class RouteItemClickListener implements AdapterView.OnItemClickListener {
        private final GoingUseCarActivity activity;

        RouteItemClickListener(GoingUseCarActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Intent intent = new Intent(activity, UserCarCityApplyActivity.class);
            // The tapped route is passed whole as the "ordermes" extra, and "from" names this
            // screen as the caller.
            intent.putExtra("ordermes", activity.operationRouteVOs.get(position));
            intent.putExtra("from", "GoingUseCarActivity");
            activity.startActivity(intent);
        }
    }

    /**
     * 用车时间：选定后按时间重新查询行程
     */
    static class DatePopWindow extends DatePickerPopWindow {
        private final GoingUseCarActivity activity;

        DatePopWindow(GoingUseCarActivity activity, Context context, String startTime) {
            super(context, startTime);
            this.activity = activity;
        }

        @Override
        public void setDateDismissOK(String time) {
            // Dismissing first triggers DatePopDismissListener, which restores the opacity. Once
            // the picked time is stored, it is non-empty, so queryTrips takes the timed branch.
            dismiss();
            CoachConfig.useTime = time;
            activity.tv_time.setText(time);
            activity.queryTrips();
        }

        @Override
        public void setDateDismissCancle() {
            dismiss();
        }
    }

    static class DatePopDismissListener implements PopupWindow.OnDismissListener {
        private final GoingUseCarActivity activity;

        DatePopDismissListener(GoingUseCarActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onDismiss() {
            // Restores the full opacity that showDatePicker lowered to 0.5.
            WindowManager.LayoutParams params = activity.getWindow().getAttributes();
            params.alpha = 1f;
            activity.getWindow().setAttributes(params);
        }
    }
}
