/*
 * Drives the booking call screen, starting from a CreateOrderPrepare passed in the intent. It
 * shows a map, a horizontally snapping vehicle list, optional mode tabs, and bottom dialogs for
 * passenger count and departure date and time. These choices are stored in shared fields that
 * later calls read: orderPrepare, useFlags, fusionScheduleFlagList_index, carTypeSelectIndex,
 * mDate, mTime, passengernum and departtime. Picking a time rebuilds the vehicles and queries
 * prepare data again, and switching tabs reloads times first. submitOrder checks count, time,
 * vehicle and login in that order, prices the trip and creates the order.
 */
package cn.ralledor.phone.taxi.tortavik.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.R;
import cn.ralledor.phone.app.net.ResultHandler;
import cn.ralledor.phone.app.ui.BaseTranslucentActivity;
import cn.ralledor.phone.app.ui.WebBrowseActivity;
import cn.ralledor.phone.app.util.CommonUtils;
import cn.ralledor.phone.app.util.DecimalUtils;
import cn.ralledor.phone.app.util.DisplayUtils;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.app.util.ViewUtils;
import cn.ralledor.phone.app.view.ProgressDialog;
import cn.ralledor.phone.coach.order.view.TipDialog;
import cn.ralledor.phone.taxi.tortavik.adapter.TortaVikUseCarTimeDialogAdapter;
import cn.ralledor.phone.taxi.tortavik.adapter.TortaVikVechicleTypeAdapter;
import cn.ralledor.phone.taxi.tortavik.bean.CreateOrderPrepare;
import cn.ralledor.phone.taxi.tortavik.bean.DateVO;
import cn.ralledor.phone.taxi.tortavik.bean.ScheduleVo;
import cn.ralledor.phone.taxi.tortavik.bean.TimeVO;
import cn.ralledor.phone.taxi.tortavik.present.ISafeCenterPresent;
import cn.ralledor.phone.taxi.tortavik.present.impl.SafeCenterPresent;
import cn.ralledor.phone.taxi.tortavik.view.TortaVikMapHelper;
import cn.ralledor.phone.taxi.tortavik.view.SafeCenterDialog;
import cn.ralledor.phone.user.bean.UserCouponInfo;
import cn.ralledor.phone.user.bean.VipUser;
import cn.ralledor.phone.user.ui.UserLoginAcitivty;

import com.amap.api.maps.AMap;
import com.ta.TaInject;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import tortavik.db.TortavikOrderApi;
import app.config.ApiEndpoints;
import coupon.CouponRequester;
import globals.CityCarGlobals;
import helper.IndexDataHelper;
import session.SessionStore;

/**
 * 城际拼车-呼叫页面
 */

public class TortaVikCallOutActivity extends BaseTranslucentActivity {

    /**
     * Request code for the login screen; onActivityResult calls submitOrder again only when this
     * request returns RESULT_OK.
     */
    private static final int CODE_LOGIN = 99;
    private TortaVikMapHelper aMapHelper;
    private AMap aMap;//高德地图对象
    @TaInject
    private View tv_callcar;
    @TaInject
    private ImageView imageview_safecenter;
    @TaInject
    private View image_location;
    @TaInject
    private TextView tv_scheduleFlag_1;
    @TaInject
    private TextView tv_scheduleFlag_2;
    @TaInject
    private View v_number;
    private View v_line_number;
    private RecyclerView vehicleType_recyclerview;
    private TextView tv_number;
    private TextView tv_time;
    @TaInject
    private View v_time;

    @TaInject
    private View v_connect_sevice;
    private ProgressDialog progressDialog;

    private ISafeCenterPresent iSafeCenterPresent;
    private SafeCenterDialog safeCenterDialog;

    private String startCity;
    private String endCity;

    private IndexDataHelper mIndexDataHelper;
    /**
     * Index into vehicleLists of the chosen vehicle; snap scrolling sets it, and updateVehicleList
     * resets it to 0 when refrehVehicleIndex is set or it is past the list end.
     */
    private int carTypeSelectIndex = 0;//车型选择的下标
    /**
     * Indexes orderPrepare.datelist; the date row of the time dialog sets it through setMDate, and
     * it picks the date for the time query and for departtime.
     */
    private int mDate;//日期下标
    /**
     * Index into timeListUse of the tapped time, read by updateSelectedTime.
     */
    private int mTime;
    /**
     * Stays 0 until the count dialog is confirmed; submitOrder treats 0 as no choice made, while
     * checkDetail and calculatePrice count it as 1.
     */
    private int passengernum = 0;//乘车人数

    /**
     * Set by calculatePrice just before createOrder, as is appendprice.
     */
    private String totalprice = "0";
    /**
     * Built in updateSelectedTime as the date value plus the time's startDate. It is cleared when
     * prepare data marks the time unusable, and submitOrder then opens the time dialog instead of
     * ordering.
     */
    private String departtime;//出发时间/发车时间
    private String appendprice;//加价

    private Dialog useCarTimeDialog;
    private Dialog useNumDialog;
    /**
     * Count pending in the open count dialog; it reaches passengernum only when the OK button is
     * pressed.
     */
    private int tempNum;

    /**
     * Result of the last successful queryTimeList; the time dialog and TimeListRefresher read it,
     * the latter through getTimeListUse.
     */
    private List<TimeVO> timeListUse;

    /**
     * scheduleflag of the current mode entry; it is sent with queryTimeList and compared with "3"
     * to decide whether the count row shows.
     */
    private String useFlags = "";
    /**
     * Which entry of fusionScheduleFlagList feeds the vehicle list; the tabs set 0 or 1, and
     * showScheduleFlags forces 0 unless there are exactly two entries.
     */
    private int fusionScheduleFlagList_index = 0;

    private TortavikOrderApi tortaVikServer;
    private CreateOrderPrepare orderPrepare;
    private List<ScheduleVo> vehicleLists;
    private TortaVikVechicleTypeAdapter vechicleTypeAdapter;
    /**
     * Currently selected vehicle; its isPin decides whether passenger count applies, and its
     * fields go into the prepare query and the order.
     */
    private ScheduleVo scheduleFlag;
    /**
     * When true, the next updateVehicleList selects the first vehicle; the tab handlers set it and
     * updateSelectedTime clears it.
     */
    private boolean refrehVehicleIndex;

    private TipDialog dialog;
    private List<UserCouponInfo> couponInfoList;

    /**
     * Callbacks with empty bodies given to the SafeCenterDialog constructor; showSafeCenter sets
     * its own listener after each show.
     */
    private SafeCenterDialog.OutClickListener outClickListener = new SafeCenterDialog.OutClickListener() {
        @Override
        public void contactOnClickListener() {

        }

        @Override
        public void policeCallOnClickListener() {
        }

        @Override
        public void shareOnClickListener() {

        }

        @Override
        public void closeOnClickListener() {

        }

        @Override
        public void settingContactTopOnClickListener(LinearLayout ll_setting) {

        }
    };
    private LinearLayout ll_showFlag;

    /**
     * A count of zero or less counts as 1 and null prices as 0. Example: 2 riders, initprice 30,
     * appendprice 5 give an appendprice of 5×2 and a totalprice of 30×2 plus that, 70 in value,
     * both as DecimalUtils strings.
     */
    private void calculatePrice(int userNum, Double initprice, Double appendprice) {
        int num = userNum;
        if (num <= 0) {
            num = 1;
        }
        if (initprice == null) {
            initprice = 0D;
        }
        if (appendprice == null) {
            appendprice = 0D;
        }

        // Writes the field, not the parameter of the same name, so the scaled surcharge is what
        // createOrder receives.
        this.appendprice = DecimalUtils.multiply2(appendprice, num);//= 加价*乘车人数

        String multiply = DecimalUtils.multiply2(initprice, num);//=初始价格*乘车人数
        totalprice = DecimalUtils.sum(multiply, this.appendprice);

    }

    private void submitOrder() {
        if (orderPrepare == null) {
            return;
        }

        //如果是需要人数
        int userNum = scheduleFlag != null && scheduleFlag.isPin() ? passengernum : 1;
        // A count of 0 means the count dialog was never confirmed, so it opens again and the order
        // waits.
        if (userNum <= 0) {
            showUseNumDialog(false);
            return;
        }
        //没有出发时间
        if (StringUtils.isEmpty(departtime)) {
            //弹出选择时间要求必须选择用车时间

            showUseCarTimeDialog();
            return;
        }

        if (scheduleFlag == null) {
            MyApplication.reportEvent("\u8bf7\u9009\u62e9\u8f66\u578b");
            return;
        }

        // Priced here so the total reflects the current count and vehicle, not values from an
        // earlier call.
        calculatePrice(userNum, scheduleFlag.initprice, scheduleFlag.appendprice);

        //判断是否登陆
        VipUser vipUser = null;
        // A user counts as logged in only with both a client token and a VipUser; otherwise the
        // login screen opens and a RESULT_OK reply repeats this whole method.
        if (SessionStore.getInstance().hasClientToken()) {
            vipUser = SessionStore.getInstance().getVipUser();
        }
        if (vipUser == null) {
            Intent intent = new Intent(TortaVikCallOutActivity.this, UserLoginAcitivty.class);
            startActivityForResult(intent, CODE_LOGIN);
            return;
        }
        String realname = vipUser.getRealname();
        String phonenum = vipUser.getPhonenum();

        if (tortaVikServer == null) {
            tortaVikServer = new TortavikOrderApi();
        }
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(mContext);
        }
        progressDialog.show();
        // Every numeric value goes out as a string, and the route code comes from orderPrepare
        // while the org code comes from the selected vehicle.
        tortaVikServer.createOrder(orderPrepare, scheduleFlag, realname, phonenum, String.valueOf(userNum),
                String.valueOf(totalprice), String.valueOf(appendprice), String.valueOf(departtime), scheduleFlag.orgcode, orderPrepare.operationroutecode, String.valueOf(scheduleFlag.seatnum), new ResultHandler<String>() {

                    @Override
                    protected void handleSuccessMessage(String result) {
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }

                        try {
                            //下单返回orderno
                            JSONObject jsonObject = new JSONObject(result);
                            String status = jsonObject.optString("status");
                            // Status "0000" with an orderno opens the pay screen; an empty orderno
                            // reports an event. "0111" shows the fail dialog with the server
                            // message, and other statuses or parse errors leave the screen as is.
                            if ("0000".equals(status)) {
                                String orderno = jsonObject.optString("orderno");
                                if (StringUtils.isEmpty(orderno)) {
                                    MyApplication.reportEvent("\u4e0b\u5355\u5931\u8d25");
                                    return;
                                }
                                startIntent(
                                        new Intent(TortaVikCallOutActivity.this.mContext, TortaVikWaitPayActivity.class)
                                                .putExtra("classFrom", "orderFill")
                                                .putExtra("orderno", orderno));
                                // Closes this screen once the pay screen has been started.
                                finish();

                            } else if ("0111".equals(status)) {

                                String message = jsonObject.optString("message");

                                showCallFailDialog(message);

                            }
                        } catch (Exception e) {
                        }


                    }

                    @Override
                    protected void handleFailMessage(String errmsg) {
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                        MyApplication.reportEvent(errmsg);

                    }
                });


    }


    /**
     * Queries prepare data again using the current stations, departtime and the scheduleflag of
     * the selected vehicle. It needs scheduleFlag, tortaVikServer (created by loadTimeList or
     * submitOrder) and the depart and reach city globals. Station globals may be null and are then
     * sent as null.
     */
    private void loadOrderPrepare() {

        String startroutecode = CityCarGlobals.departStation != null ? CityCarGlobals.departStation.origin : null;
        String startroutename = CityCarGlobals.departStation != null ? CityCarGlobals.departStation.stationname : null;
        String arrivestationcode = CityCarGlobals.reachStation != null ? CityCarGlobals.reachStation.origin : null;
        String arrivestationname = CityCarGlobals.reachStation != null ? CityCarGlobals.reachStation.stationname : null;

        tortaVikServer.queryCreateOrderPrepare(CityCarGlobals.startCity.cityname, CityCarGlobals.reachCity.cityname, startroutename, arrivestationname
                , startroutecode, arrivestationcode, departtime, String.valueOf(scheduleFlag.scheduleflag), new ResultHandler<CreateOrderPrepare>() {

                    @Override
                    protected void dialogShow(String msg) {
                        super.dialogShow(msg);
                        if (progressDialog != null) {
                            progressDialog.show();
                        }
                    }

                    @Override
                    protected void dialogDissmiss(String msg) {
                        super.dialogDissmiss(msg);
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                    }

                    @Override
                    protected void handleSuccessMessage(CreateOrderPrepare result) {
                        // The whole prepare object is replaced, so later reads of datelist,
                        // fusionScheduleFlagList and useVehicleNumList see the new data.
                        orderPrepare = result;

                        // An empty or "0" timeIsUseful clears departtime and resets the time
                        // label, so the next submit asks for a time again.
                        if (StringUtils.isEmpty(orderPrepare.timeIsUseful) || "0".equals(orderPrepare.timeIsUseful)) {
                            departtime = "";//去掉计划时间的上送
                            tv_time.setText("\u9884\u7ea6\u65f6\u95f4");
                        }

                        // Rebuilds tabs and vehicles from the new data; after a tab switch
                        // refrehVehicleIndex makes the first vehicle selected, then the count row
                        // follows useFlags.
                        showScheduleFlags();

                        updateNumberVisibility();
                    }

                    @Override
                    protected void handleFailMessage(String errmsg) {
                        MyApplication.reportEvent(errmsg);
                    }

                });

    }

    /**
     * Runs only when logged in and needs orderPrepare.orgcode. A non-empty result replaces
     * couponInfoList and goes to the vehicle adapter; empty results and failures keep what was
     * there.
     */
    private void loadCoupons() {
        if (!SessionStore.getInstance().hasClientToken()) {
            return;
        }
        CouponRequester couponServer = new CouponRequester();
        couponServer.requestCouponList("cjpc", orderPrepare.orgcode, "0", new ResultHandler<List<UserCouponInfo>>() {

            @Override
            protected void handleSuccessMessage(List<UserCouponInfo> result) {
                if (result != null && result.size() > 0) {
                    couponInfoList = result;
                    if (vechicleTypeAdapter != null) {
                        vechicleTypeAdapter.setCouponInfoList(couponInfoList);
                    }
                }

            }

            @Override
            protected void handleFailMessage(String errmsg) {

            }
        });
    }

    @SuppressWarnings("deprecation")
    private int getScreenWidth() {
        DisplayMetrics dm = new DisplayMetrics();
        DisplayUtils.getDisplay(mContext).getMetrics(dm);
        int screenWidth = dm.widthPixels;

        return screenWidth;
    }

    /**
     * 加载时间列表
     */
    private void loadTimeList(final RefreshCallback call) {

        StringBuffer allOrgCodeBuffer = new StringBuffer();
        if (orderPrepare.allOrgCodeList != null) {
            for (int i = 0; i < orderPrepare.allOrgCodeList.length; i++) {
                String orgcode = orderPrepare.allOrgCodeList[i];
                // The comma goes before every element except the first.
                if (i > 0) {
                    allOrgCodeBuffer.append(",");
                }
                allOrgCodeBuffer.append(orgcode);
            }
        }
        if (tortaVikServer == null) {
            tortaVikServer = new TortavikOrderApi();
        }
        tortaVikServer.queryTimeList(allOrgCodeBuffer.toString(), orderPrepare.operationroutecode
                , orderPrepare.datelist.get(mDate).date, useFlags, new ResultHandler<List<TimeVO>>() {

                    @Override
                    protected void dialogShow(String msg) {
                        super.dialogShow(msg);
                        progressDialog.show();
                    }

                    @Override
                    protected void dialogDissmiss(String msg) {
                        super.dialogDissmiss(msg);
                        progressDialog.dismiss();
                    }

                    @Override
                    protected void handleSuccessMessage(List<TimeVO> result) {
                        timeListUse = result;
                        //刷新时间选择列表
                        if (call != null) {
                            call.onComplete();
                        }
                    }
                });

    }

    @Override
    public void initData2(Bundle arg0) {
        initData();
        initView();
        loadTimeList(null);


    }

    /**
     * With no orderPrepare in the intent this returns before creating the helpers, and initView
     * returns early too.
     */
    private void initData() {
        orderPrepare = (CreateOrderPrepare) getIntent().getSerializableExtra("orderPrepare");
        if (orderPrepare == null) {
            return;
        }
        startCity = orderPrepare.startRouteName;
        endCity = orderPrepare.endRouteName;
        iSafeCenterPresent = new SafeCenterPresent(this);
        mIndexDataHelper = new IndexDataHelper(2);

    }

    /**
     * 显示不同的模式按钮
     */
    private void showScheduleFlags() {

        if (orderPrepare == null) {
            return;
        }
        if (orderPrepare.fusionScheduleFlagList == null) {
            return;
        }

        if (orderPrepare.fusionScheduleFlagList.get(0).scheduleList == null) {
            return;
        }
        if (orderPrepare.fusionScheduleFlagList!=null&&orderPrepare.fusionScheduleFlagList.size()==2) {

            ll_showFlag.setVisibility(View.VISIBLE);

            tv_scheduleFlag_1.setText(orderPrepare.fusionScheduleFlagList.get(0).scheduleflagname);
            tv_scheduleFlag_2.setText(orderPrepare.fusionScheduleFlagList.get(1).scheduleflagname);


        } else {
            fusionScheduleFlagList_index = 0;
            ll_showFlag.setVisibility(View.GONE);
        }

        updateVehicleList();
    }


    /**
     * LinearSnapHelper settles one card in place after a fling. When scrolling goes idle, the
     * snapped card's position becomes the selection in both the adapter and carTypeSelectIndex.
     * scheduleFlag is not changed here; it takes that index on the next updateVehicleList or
     * updateSelectedTime.
     */
    private void initVehicleRecycler() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        SnapHelper snapHelper = new LinearSnapHelper();
        snapHelper.attachToRecyclerView(vehicleType_recyclerview);
        vehicleType_recyclerview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);


                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                /*
                    Finds the Snap Target view to return to the LayoutManager. This is the view to which the LayoutManager should scroll to.
                    Returns: The View that can be brought into a good position by a LayoutManager.
                 */
                    View view = snapHelper.findSnapView(layoutManager);
                    // findSnapView gives null when there is no view to snap to, for example with
                    // an empty list.
                    if (view != null) {
                        int pos = layoutManager.getPosition(view);
                        vechicleTypeAdapter.setSelectPosition(pos);
                        carTypeSelectIndex = pos;
                    }
                }
            }
        });
        vehicleType_recyclerview.setLayoutManager(layoutManager);

        // Card width is the screen width minus 20 dp; e.g. 1080 px at density 3 gives 1080 − 60 =
        // 1020 px.
        vechicleTypeAdapter = new TortaVikVechicleTypeAdapter(this, getScreenWidth() - CommonUtils.dpToPxInt(TortaVikCallOutActivity.this, 20));

        vehicleType_recyclerview.setAdapter(vechicleTypeAdapter);

    }

    private void setVehicleListener() {
        vechicleTypeAdapter.setOnItemClickListener(new TortaVikVechicleTypeAdapter.OnItemClickListener() {


            @Override
            public void onItemClick(int position) {
                // A tap selects the vehicle at once and shows the count row only for carpool
                // vehicles.
                scheduleFlag = vehicleLists.get(position);
                if (scheduleFlag.isPin()) {
                    v_number.setVisibility(View.VISIBLE);
                } else {
                    v_number.setVisibility(View.GONE);//包车
                }
            }

            @Override
            public void checkDetail(int position, ScheduleVo schecheduleFlag) {
                if (vehicleLists == null) {
                    return;
                }
                if (position >= 0 && vehicleLists.size() > position) {
                    // The count uses isPin of the passed entry, with zero or less counted as 1,
                    // while the URL fields come from vehicleLists at position.
                    int num = schecheduleFlag.isPin() ? passengernum : 1;
                    if (num <= 0) {
                        num = 1;
                    }

                    ScheduleVo scheduleVo = vehicleLists.get(position);

                    // The URL is siteUrl, the fee page path, then query pairs, e.g.
                    // "?departcityname=X&reachcityname=Y&scheduleflag=…&passengernum=2";
                    // couponamount is added only when the adapter has a non-empty amount.
                    StringBuilder stringBuilder = new StringBuilder();
                    stringBuilder.append(ApiEndpoints.siteUrl);
                    String Href = "public/www/tortavik/help/tortavik-carpool-feedetail2.html";
                    stringBuilder.append(Href);
                    stringBuilder.append("?");
                    stringBuilder.append("departcityname=" + orderPrepare.startCityName);
                    stringBuilder.append("&");
                    stringBuilder.append("reachcityname=" + orderPrepare.reachCityName);
                    stringBuilder.append("&");
                    stringBuilder.append("scheduleflag=" + scheduleVo.scheduleflag);
                    stringBuilder.append("&");
                    stringBuilder.append("businesstitle=" + scheduleVo.scheduleflagname);
                    stringBuilder.append("&");
                    stringBuilder.append("initprice=" + scheduleVo.initprice);
                    stringBuilder.append("&");
                    stringBuilder.append("passengernum=" + num);
                    String cpAmount = vechicleTypeAdapter.getCouponamount();
                    if (StringUtils.isNotEmpty(cpAmount)) {
                        stringBuilder.append("&");
                        stringBuilder.append("couponamount=" + cpAmount);
                    }
                    Intent intent = new Intent(mContext, WebBrowseActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("url", stringBuilder.toString());
                    intent.putExtras(bundle);
                    startIntent(intent);
                }
            }
        });

    }


    /**
     * Steps run in order: progress dialog, title "start-end", layout, map. showScheduleFlags must
     * follow initVehicleRecycler because updateVehicleList uses the adapter. The count dialog is
     * posted 500 ms later and coupons load last.
     */
    private void initView() {
        if (orderPrepare == null) {
            return;
        }

        if (progressDialog == null) {
            progressDialog = new ProgressDialog(mContext);
        }
        // nullToEmpty keeps a missing city from printing "null"; e.g. a null startCity and endCity
        // "B" give "-B".
        setTitleBarDrawables(StringUtils.nullToEmpty(startCity) + "-" + StringUtils.nullToEmpty(endCity)
                , R.drawable.btn_title_back_black, 0);

        setContentView(R.layout.activity_tortavik_callcar);

        aMapHelper = new TortaVikMapHelper(mContext);
        aMap = aMapHelper.initMap(R.id.call_car_map);

        // If the map fails to start, the vehicle list, listeners, delayed count dialog and coupons
        // are all skipped.
        if (aMap == null) {
            return;
        }

        refreshCallOutMap();

        initVehicleRecycler();

        showScheduleFlags();

        setVehicleListener();
        //延时显示选择人数的弹窗
        final Handler handler = new Handler(Looper.myLooper());
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                showNumDialogOnStart();
            }
        }, 500);

        loadCoupons();
    }

    private void showNumDialogOnStart() {
        showUseNumDialog(true);

    }

    /**
     * Redraws the route for orderPrepare; also used by the location button, and does nothing
     * before the prepare data or map helper exist.
     */
    private void refreshCallOutMap() {
        if (orderPrepare == null) {
            return;
        }
        if (aMapHelper == null) {
            return;
        }
        aMapHelper.refreshCallOutMap(orderPrepare);
    }

    /**
     * The count row and its divider show only when useFlags equals "3"; the initial "" hides them.
     */
    private void updateNumberVisibility() {
        if (useFlags.equals("3")) {
            v_number.setVisibility(View.VISIBLE);
            v_line_number.setVisibility(View.VISIBLE);
        } else {
            v_number.setVisibility(View.GONE);
            v_line_number.setVisibility(View.GONE);
        }
    }

    /**
     * Copies the current mode's scheduleList into a fresh ArrayList, so the clear and addAll in
     * updateSelectedTime change this copy and not orderPrepare's list. It then chooses the
     * selection: e.g. index 3 on a new two-item list falls back to 0. An empty list reports an
     * event and keeps the old scheduleFlag.
     */
    private void updateVehicleList() {


        useFlags = orderPrepare.fusionScheduleFlagList.get(fusionScheduleFlagList_index).scheduleflag;

        vehicleLists = new ArrayList<>();
        vehicleLists.addAll(orderPrepare.fusionScheduleFlagList.get(fusionScheduleFlagList_index).scheduleList);

        vechicleTypeAdapter.setList(vehicleLists);
        vechicleTypeAdapter.notifyDataSetChanged();

        if (vehicleLists != null && vehicleLists.size() > 0) {
            if (refrehVehicleIndex || carTypeSelectIndex >= vehicleLists.size()) {
                carTypeSelectIndex = 0;
            }
            scheduleFlag = vehicleLists.get(carTypeSelectIndex);
            vechicleTypeAdapter.setSelectPosition(carTypeSelectIndex);
        } else {
            MyApplication.reportEvent("\u83b7\u53d6\u8f66\u578b\u4fe1\u606f\u5f02\u5e38");
        }


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CODE_LOGIN && Activity.RESULT_OK == resultCode) {
            submitOrder();
        }
    }

    /**
     * Runs after a time list load succeeds; a failed load never calls it.
     */
    interface RefreshCallback {
        void onComplete();
    }

    /**
     * These static accessors let TimeListRefresher and UseCarTimeClickListener read and change
     * private state of this activity.
     */
    static List<TimeVO> getTimeListUse(TortaVikCallOutActivity activity) {
        return activity.timeListUse;
    }

    static void setMDate(TortaVikCallOutActivity activity, int mDate) {
        activity.mDate = mDate;
    }

    static void loadTimeListWith(TortaVikCallOutActivity activity, RefreshCallback call) {
        activity.loadTimeList(call);
    }

    /**
     * Both click listeners dismiss the dialog and null the field, so the next failure builds a
     * fresh TipDialog.
     */
    private void showCallFailDialog(String message) {
        dialog = new TipDialog(TortaVikCallOutActivity.this, "\u547c\u53eb\u5931\u8d25", message,
                new String[]{"\u786e\u5b9a"},
                new View.OnClickListener[]{new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        dialog = null;
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        dialog = null;
                    }
                }});
        dialog.show();
    }

    /**
     * Without a client token it calls requireLogin and stops. The dialog is built once and reused;
     * after each show the contact row is hidden and a new listener is set. That listener opens the
     * contact screen and the alarm screen, and dismisses the dialog on share.
     */
    private void showSafeCenter() {
        //先判断下是不是登录状态
        if (!SessionStore.getInstance().hasClientToken()) {
            requireLogin();
            return;
        }
        if (safeCenterDialog == null) {
            safeCenterDialog = new SafeCenterDialog(this, outClickListener, iSafeCenterPresent);
        }
        safeCenterDialog.show();
        safeCenterDialog.setContactShow(false);
        safeCenterDialog.setOutClickListener(new SafeCenterDialog.OutClickListener() {
            @Override
            public void contactOnClickListener() {
                //常用联系人
                Intent intent = new Intent(TortaVikCallOutActivity.this, NetCarAddEmergencyActivity.class);
                startActivity(intent);
            }

            @Override
            public void policeCallOnClickListener() {
                //一键报警
                Intent intent = new Intent(TortaVikCallOutActivity.this, NetCarOnekeyAlarmActivity.class);
                startActivity(intent);
            }

            @Override
            public void shareOnClickListener() {
                //分享给朋友
                safeCenterDialog.dismiss();
            }

            @Override
            public void closeOnClickListener() {

            }

            @Override
            public void settingContactTopOnClickListener(LinearLayout ll_setting) {

            }
        });
    }

    /**
     * 用车时间选择器
     */
    private void showUseCarTimeDialog() {

        if (orderPrepare == null) {
            return;
        }
        if (orderPrepare.datelist == null || orderPrepare.datelist.size() == 0) {
            return;
        }
        if (useCarTimeDialog == null) {
            useCarTimeDialog = new Dialog(this, R.style.Translucent_NoTitle);
        }


        LayoutInflater layoutInflater = LayoutInflater.from(this);
        View view = layoutInflater.inflate(R.layout.dialog_tortavik_use_car_time_, null);
        final ImageView left = view.findViewById(R.id.left);

        final RecyclerView rc_useTime = view.findViewById(R.id.rc_useTime);
        final LinearLayout llTimeList = view.findViewById(R.id.llTimeList);
        final RecyclerView rcTimeList = view.findViewById(R.id.rcTimeList);


        List<DateVO> dateList = orderPrepare.datelist;
        if (dateList == null || dateList.size() <= 0) {
            return;
        }
        final TortaVikUseCarTimeDialogAdapter useTimeAdapter = new TortaVikUseCarTimeDialogAdapter(this, dateList, getScreenWidth());
        useTimeAdapter.setDate(mDate);
        TortaVikUseCarTimeDialogAdapter.TortaVikUseCarTimeAdapter com_useTime = new TortaVikUseCarTimeDialogAdapter.TortaVikUseCarTimeAdapter(this, timeListUse);
        rc_useTime.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rc_useTime.setAdapter(useTimeAdapter);

        rcTimeList.setLayoutManager(new LinearLayoutManager(this));
        rcTimeList.setAdapter(com_useTime);

        //没有可选时间时显示空白提示
        if (timeListUse == null || timeListUse.size() == 0) {
            llTimeList.setVisibility(View.VISIBLE);
        } else {
            llTimeList.setVisibility(View.GONE);
        }

        // The listener keeps the hint layout, time adapter and list view so TimeListRefresher can
        // update them once times for the new date arrive.
        useTimeAdapter.setClickCallBack(new UseCarTimeClickListener(this, llTimeList, com_useTime, rcTimeList));
        com_useTime.setClickCallBack(new TortaVikUseCarTimeDialogAdapter.ItemClickCallBack() {

            @Override
            public void onItemClickListener(int position) {
                // position indexes timeListUse as loaded for the current mDate, which
                // updateSelectedTime reads with this index.
                mTime = position;
                if (useCarTimeDialog != null) {
                    useCarTimeDialog.dismiss();
                }
                updateSelectedTime();
            }
        });

        left.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (useCarTimeDialog != null) {
                    useCarTimeDialog.dismiss();
                }
            }
        });

        useCarTimeDialog.setContentView(view);
        Window dialogWindow = useCarTimeDialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        lp.width = WindowManager.LayoutParams.MATCH_PARENT; // 宽度

        // Height is fixed at 385 dp converted to pixels, not wrapped to the content.
        lp.height = ViewUtils.dipToPixel(TortaVikCallOutActivity.this, 385f);

        dialogWindow.setAttributes(lp);
        useCarTimeDialog.setCanceledOnTouchOutside(false);// 点击外部不消失
        useCarTimeDialog.show();


    }

    /**
     * tempNum starts at passengernum or 1 when none is set, so row tempNum − 1 is checked, e.g.
     * passengernum 0 checks the first row. The count comes from the row position, not from the
     * useVehicleNumList value shown.
     */
    private void showUseNumDialog(boolean firstShow) {
        tempNum = passengernum;
        if (tempNum <= 0) {
            tempNum = 1;
        }

        if (orderPrepare == null) {
            return;
        }
        List<String> numList = new ArrayList<String>();
        for (int i = 0; i < orderPrepare.useVehicleNumList.size(); i++) {
            numList.add(orderPrepare.useVehicleNumList.get(i) + "\u4eba");
        }
        LayoutInflater layoutInflater = LayoutInflater.from(this);
        View view = layoutInflater.inflate(R.layout.layout_dialog_use_num, null);
        ImageView left = (ImageView) view.findViewById(R.id.left);
        ListView listView = view.findViewById(R.id.use_num_list);
        Button btn_ok = view.findViewById(R.id.btn_ok);
        listView.setAdapter(new ArrayAdapter<String>(mContext, R.layout.item_useperson_num, numList));

        if (numList.size() > 0) {
            listView.setItemChecked(tempNum - 1, true);
        }
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                // Row p means p + 1 passengers, e.g. the third row gives 3.
                tempNum = position + 1;
            }
        });
        btn_ok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // OK copies a positive tempNum into passengernum, then updates the label and the
                // adapter's count before closing.
                if (tempNum > 0) {
                    passengernum = tempNum;
                }
                tv_number.setText(passengernum + "\u4eba\u4e58\u8f66");
                if (vechicleTypeAdapter != null) {
                    vechicleTypeAdapter.setNum(passengernum);
                }
                if (useNumDialog != null) {
                    useNumDialog.dismiss();
                }
            }
        });
        left.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Closing with the left icon drops the pending choice; passengernum keeps its
                // previous value.
                tempNum = 0;
                if (useNumDialog != null) {
                    useNumDialog.dismiss();
                }
            }
        });
        // Like the time dialog, this one is created once and gets a new content view each time.
        if (useNumDialog == null) {
            useNumDialog = new Dialog(TortaVikCallOutActivity.this, R.style.Translucent_NoTitle);
        }
        useNumDialog.setContentView(view);
        Window dialogWindow = useNumDialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        lp.width = WindowManager.LayoutParams.MATCH_PARENT; // 宽度
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT; // 高度
        dialogWindow.setAttributes(lp);
        useNumDialog.setCanceledOnTouchOutside(false);// 点击外部不消失
        useNumDialog.show();


    }

    /**
     * 刷新时间
     */
    private void updateSelectedTime() {
        if (orderPrepare == null) {
            return;
        }
        if (orderPrepare.datelist == null) {
            return;
        }
        if (orderPrepare.datelist.size() <= mDate) {
            return;
        }
        DateVO dateVO = orderPrepare.datelist.get(mDate);

        if (dateVO == null) {
            return;
        }

        if (timeListUse == null) {
            return;
        }
        if (timeListUse.size() <= mTime) {
            return;
        }

        TimeVO timeVO = timeListUse.get(mTime);

        if (timeVO == null) {
            return;
        }

        tv_time.setText(dateVO.dateval + " " + timeVO.startDate);
        departtime = dateVO.date + " " + timeVO.startDate;

        if (vechicleTypeAdapter == null) {
            return;
        }

        if (vehicleLists == null) {
            return;
        }

        if (orderPrepare == null) {
            return;
        }

        if (orderPrepare.fusionScheduleFlagList.get(0).scheduleList == null) {
            return;
        }
        vehicleLists.clear();
        vehicleLists.addAll(orderPrepare.fusionScheduleFlagList.get(fusionScheduleFlagList_index).scheduleList);
        vechicleTypeAdapter.notifyDataSetChanged();

        if (vehicleLists!=null&&vehicleLists.size()>carTypeSelectIndex){
            scheduleFlag = vehicleLists.get(carTypeSelectIndex);
        }

        if (scheduleFlag.isPin()) {
            v_number.setVisibility(View.VISIBLE);
        } else {
            v_number.setVisibility(View.GONE);
        }

        // Cleared before the query so the prepare result keeps the current vehicle rather than
        // resetting to the first.
        refrehVehicleIndex = false;
        loadOrderPrepare();
    }

    @Override
    public void onBackPressed() {
        if (useNumDialog != null && useNumDialog.isShowing()) {
            super.onBackPressed();
            return;
        }
        if (useCarTimeDialog != null && useCarTimeDialog.isShowing()) {
            super.onBackPressed();
            return;
        }

        onLeftButtonClick(base_btn_left);
    }

    @Override
    protected void onLeftButtonClick(TextView base_btn_left) {
        gotoMainActivity();
    }

    @Override
    public void setListenerAction(View v) {
        switch (v.getId()) {

            case R.id.image_location:
                refreshCallOutMap();
                break;
            case R.id.v_number:
                showUseNumDialog(false);
                break;
            case R.id.v_time:
                showUseCarTimeDialog();
                break;
            case R.id.tv_callcar:
                submitOrder();
                break;
            case R.id.tv_scheduleFlag_1:
                // useFlags changes before loadTimeList so times are fetched for the new mode.
                // After they load, refrehVehicleIndex and loadOrderPrepare rebuild the vehicles
                // with the first one selected.
                fusionScheduleFlagList_index = 0;
                useFlags = orderPrepare.fusionScheduleFlagList.get(fusionScheduleFlagList_index).scheduleflag;
                tv_scheduleFlag_1.setTextColor(getColor(com.jdpaysdk.author.R.color.blue));
                tv_scheduleFlag_2.setTextColor(getColor(R.color.black));

                loadTimeList(new RefreshCallback() {

                    @Override
                    public void onComplete() {
                        refrehVehicleIndex = true;
                        loadOrderPrepare();
                    }
                });
                break;

            // Same flow as the first tab, using mode entry 1.
            case R.id.tv_scheduleFlag_2:
                tv_scheduleFlag_1.setTextColor(getColor(R.color.black));
                tv_scheduleFlag_2.setTextColor(getColor(com.jdpaysdk.author.R.color.blue));

                fusionScheduleFlagList_index = 1;
                useFlags = orderPrepare.fusionScheduleFlagList.get(fusionScheduleFlagList_index).scheduleflag;
                loadTimeList(new RefreshCallback() {

                    @Override
                    public void onComplete() {
                        refrehVehicleIndex = true;
                        loadOrderPrepare();
                    }
                });
                break;

            case R.id.v_connect_sevice:
                //联系客服
                MyApplication.dialPhone(StringUtils.isEmpty(orderPrepare.servicePhone) ? "4000000000" : orderPrepare.servicePhone);
                break;
            case R.id.imageview_safecenter:
                showSafeCenter();
                break;
            default:
                break;
        }

    }


}
