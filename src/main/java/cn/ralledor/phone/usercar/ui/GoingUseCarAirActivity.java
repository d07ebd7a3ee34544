/*
 * Lists pickup and drop-off plans for an airport trip. initView reads the trip details from intent
 * extras and calls loadFlightInfo, which chooses a terminal or a place for each end according to
 * type and sends one air-trip query. FlightInfoCallback refills tripPlans in place, fills the
 * route header and saves the result both here and in GoingUseCarActivity.tranPlanResult. A tapped
 * plan sets GoingUseCarActivity.currentIndex and opens UseCarApplyOrderActivity, so both list
 * screens share those static fields.
 */
package cn.ralledor.phone.usercar.ui;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.app.ui.BaseActivity;
import cn.ralledor.phone.app.view.ProgressDialog;
import cn.ralledor.phone.server.GlobalServer;
import cn.ralledor.phone.tortavik.server.TortaVikServer;
import cn.ralledor.phone.tortavik.cityusecar.bean.TranPlanResult;
import cn.ralledor.phone.tortavik.cityusecar.bean.TripPlan;
import cn.ralledor.phone.coach.config.CoachConfig;

import java.util.ArrayList;
import java.util.List;
import android.widget.AdapterView;
import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.app.net.ResultHandler;
import cn.ralledor.phone.tortavik.cityusecar.bean.Route;
import cn.ralledor.phone.usercar.order.UseCarApplyOrderActivity;

public class GoingUseCarAirActivity extends BaseActivity {

    @com.ta.a.b
    private TextView title_left;
    private LinearLayout ll_usetime;
    TextView tv_name;
    TextView tv_cartype;
    TextView tv_kilo;
    TextView start_address;
    TextView tv_reachaddress;
    TextView tv_phone;
    TextView tv_time;
    RelativeLayout rv_havenoresult;
    private ListView listview;
    /**
     * From the "type" extra, default 1. The value 2 puts the terminal at the destination end; any
     * other value puts it at the start end.
     */
    private int type;
    ProgressDialog progressDialog;
    TortaVikServer routeServer;
    List<TripPlan> tripPlans;
    TripPlanAirAdapter myAdapter;
    int typetag = 1;
    /**
     * From the "departtime" extra. It is sent with the query and shown in the use-time row when
     * typetag is not 1; null becomes "" in both places.
     */
    private String departimeString;
    private String flightnoString;
    private GlobalServer globalServer;
    private String vehicletypeid;
    /**
     * Set in loadFlightInfo from the id of whichever terminal type selects, turned into a string.
     */
    String terminalidString;
    /**
     * Keeps the latest plan result on this instance, next to the static copy in
     * GoingUseCarActivity.
     */
    TranPlanResult planResult;

    @Override
    public void initView() {
        setContentView(R.layout.usecar_going_usecarlist);
        initTitle("用车列表", R.drawable.ic_title_back, 0);
        routeServer = new TortaVikServer();
        progressDialog = new ProgressDialog(this, routeServer);
        tripPlans = new ArrayList<>();
        Intent intent = getIntent();
        typetag = intent.getIntExtra("typetag", 1);
        type = intent.getIntExtra("type", 1);
        departimeString = intent.getStringExtra("departtime");
        flightnoString = intent.getStringExtra("flightnoString");
        vehicletypeid = intent.getStringExtra("vehicletypeid");
        // The adapter is built on tripPlans, which the callbacks refill in place rather than
        // replace.
        myAdapter = new TripPlanAirAdapter(this, tripPlans);
        listview.setAdapter(myAdapter);
        listview.setOnItemClickListener(new AirTripItemClickListener(this));
        // The query starts only after the adapter is attached, because the callback calls
        // notifyDataSetChanged.
        loadFlightInfo();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (1 == typetag) {
            ll_usetime.setVisibility(View.GONE);
        } else {
            ll_usetime.setVisibility(View.VISIBLE);
            // tv_time is filled only here from the intent time; the callback does not set it.
            tv_time.setText(StringUtils.nullToEmpty(departimeString));
        }

    }

    @Override
    public void setListenerAction(View v) {
        switch (v.getId()) {
            case R.id.title_left:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * 根据航班号代程信息，查询
     */
    private void loadFlightInfo() {
        String startcode = CoachConfig.startCityCode, endcode = CoachConfig.endCityCode;
        String startaddress, startplace, endaddress, endplace;
        // With type 2 the start is CoachConfig.startPlace and the end is endTerminal. Otherwise,
        // for example type 1, the start is startTerminal and the end is endPlace. The terminal
        // that is read must be set, or its fields cannot be read.
        if (type == 2) {//送机
            startaddress = CoachConfig.startPlace.name;
            startplace = CoachConfig.startPlace.coordinate;
            endaddress = CoachConfig.endTerminal.name;
            endplace = CoachConfig.endTerminal.location;
            terminalidString = CoachConfig.endTerminal.id + "";
        } else {//接机

            startaddress = CoachConfig.startTerminal.name;
            startplace = CoachConfig.startTerminal.location;
            endaddress = CoachConfig.endPlace.name;
            endplace = CoachConfig.endPlace.coordinate;
            terminalidString = CoachConfig.startTerminal.id + "";
        }
        String vehicleId = vehicletypeid, stature = CoachConfig.stature, weigth = CoachConfig.weight;
        // Missing time and flight number are sent as "" instead of null.
        String dateTimeString = StringUtils.nullToEmpty(departimeString);
        String flightName = StringUtils.nullToEmpty(flightnoString);
        routeServer.queryAirTripPlans(startcode, endcode, startaddress, startplace, endaddress, endplace, vehicleId, stature, weigth, dateTimeString, flightName, terminalidString, new FlightInfoCallback(this));
    }

    /**
     * Creates globalServer on first use and keeps the existing dialog unless it is null.
     * AirRoutesCallback handles the reply like FlightInfoCallback.
     */
    private void requestRoutes(String oc, String dc, String date) {
        if (globalServer == null) {
            globalServer = new GlobalServer();
        }
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this, globalServer);
        }
        globalServer.queryRoutes(oc, dc, date, new AirRoutesCallback(this, date));
    }

    /**
     * 接送机行程方案：填入线路信息和方案列表
     */
    static class FlightInfoCallback extends ResultHandler<TranPlanResult> {
        private final GoingUseCarAirActivity activity;

        FlightInfoCallback(GoingUseCarAirActivity activity) {
            this.activity = activity;
        }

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
            // The result goes to both fields before the list is rebuilt, even when it is null.
            activity.planResult = result;
            GoingUseCarActivity.tranPlanResult = result;
            // Clearing before the null checks means a missing result or plan list leaves the list
            // empty and the no-result view appears.
            activity.tripPlans.clear();
            if (result != null && result.tripplanlist != null) {
                activity.tripPlans.addAll(result.tripplanlist);
            }
            if (result != null && result.route != null) {
                Route route = result.route;
                activity.tv_name.setText(StringUtils.nullToEmpty(route.startname) + "—" + StringUtils.nullToEmpty(route.reachname));
                activity.tv_cartype.setText(StringUtils.nullToEmpty(route.vttypename));
                activity.tv_kilo.setText(StringUtils.nullToEmpty(route.rangekmval));
                activity.start_address.setText(StringUtils.nullToEmpty(route.startaddress));
                activity.tv_reachaddress.setText(StringUtils.nullToEmpty(route.reachaddress));
                activity.tv_phone.setText(StringUtils.nullToEmpty(route.passengerphone));
            }
            activity.myAdapter.notifyDataSetChanged();
            activity.rv_havenoresult.setVisibility(activity.tripPlans.isEmpty() ? View.VISIBLE : View.GONE);
        }

        @Override
        protected void handleFailMessage(String message) {
            MyApplication.showMessage(message);
        }
    }

    /**
     * 按日期查到的线路与方案
     */
    static class AirRoutesCallback extends FlightInfoCallback {
        /**
         * The date is not kept; handling is identical to FlightInfoCallback.
         */
        AirRoutesCallback(GoingUseCarAirActivity activity, String date) {
            super(activity);
        }
    }

    /**
     * 选中一个方案去填写订单
     */
    static class AirTripItemClickListener implements AdapterView.OnItemClickListener {
        private final GoingUseCarAirActivity activity;

        AirTripItemClickListener(GoingUseCarAirActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Uses the static index of GoingUseCarActivity, so the order screen is reached the
            // same way from both list screens.
            GoingUseCarActivity.currentIndex = position;
            activity.startActivity(new Intent(activity, UseCarApplyOrderActivity.class));
        }
    }
}
