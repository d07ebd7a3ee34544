/*
 * Shows a planned taxi trip between the start and destination places passed in the intent. It
 * loads vehicle types with per-merchant prices for the chosen departure time and submits a call
 * for every merchant the user ticks. initData2 reads the extras, fetches bookable times, binds the
 * map and calls refreshRoute, which leads to loadVehicleTypes and setupVehicleTypePager, while
 * MerchantFragment callbacks fill choiceTypeMap. The call button runs submitCallCar, and
 * handleCallStatus routes the result to the wait screen, a dialog or a prepay panel. Prepayment
 * passes through the gateway list, submitPayment and the pay handler before queryPayStatus polls
 * the order.
 */
package cn.ralledor.phone.taxi.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import listener.TimeSelectListener;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.R;
import cn.ralledor.phone.app.net.RequestParams;
import cn.ralledor.phone.app.net.ResultHandler;
import cn.ralledor.phone.app.ui.BaseTranslucentActivity;
import cn.ralledor.phone.app.ui.WebBrowseActivity;
import cn.ralledor.phone.app.util.ColorUtil;
import cn.ralledor.phone.app.util.CommonUtils;
import cn.ralledor.phone.app.util.RecycleViewDivider;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.app.view.ProgressDialog;
import cn.ralledor.phone.coach.order.view.TipDialog;
import cn.ralledor.phone.bean.GateWay;
import cn.ralledor.phone.bean.SwLocation;
import cn.ralledor.phone.taxi.adapter.NetcarPayAdapter;
import cn.ralledor.phone.taxi.bean.AppointTime;
import cn.ralledor.phone.taxi.bean.CallCar;
import cn.ralledor.phone.taxi.bean.GatewayVo;
import cn.ralledor.phone.taxi.bean.PoiList;
import cn.ralledor.phone.taxi.bean.VechicleTypeBean;
import cn.ralledor.phone.taxi.handler.PayResultHandler;
import cn.ralledor.phone.taxi.view.MyDialogPresent;
import cn.ralledor.phone.taxi.view.SafeCenterDialog;
import cn.ralledor.phone.taxi.view.ShareGuideDialog;
import cn.ralledor.phone.taxi.view.merchant.DragLayout;
import cn.ralledor.phone.taxi.view.merchants.Merchant;
import cn.ralledor.phone.taxi.view.merchants.MerchantFragment;
import cn.ralledor.phone.taxi.view.merchants.VehicleType;
import cn.ralledor.phone.taxi.view.merchants.VehicleTypeView;
import cn.ralledor.phone.user.bean.VipUser;
import cn.ralledor.phone.user.ui.UserLoginAcitivty;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapFragment;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.google.gson.Gson;
import com.ta.TaInject;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zyq.easypermission.bean.PermissionAlertInfo;

import amap.MapUtils;
import api.OrderApi;
import app.config.ApiEndpoints;
import app.feature.LocationDialog;
import app.permission.ui.LocationSettings;
import app.endpoint.ApiPaths;
import state.AppState;
import alipay.AliPayHelper;
import permission.PermissionCallback;
import permission.PermissionRequest;
import session.GlobalState;
import session.SessionStore;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Implementing OnMyLocationChangeListener lets requestLocationPermission pass this activity to
 * MapUtils.enableLocationTracking, so map location fixes arrive in onMyLocationChange.
 */
public class NetCarPlanRouteActivity extends BaseTranslucentActivity implements AMap.OnMyLocationChangeListener {
    /**
     * Marker kinds passed to addMarker; createMarkerView maps START_MARKER_TYPE and
     * END_MARKER_TYPE to their icons and gives any other value the start icon.
     */
    private static final int START_MARKER_TYPE = 1;
    private static final int END_MARKER_TYPE = 2;
    /**
     * Request codes for startActivityForResult: CODE_ORDER_CAR when handleOrderBusiness opens the
     * order detail screen, CODE_WAIT_CAR when openWaitResponse opens the wait screen.
     */
    public static final int CODE_ORDER_CAR = 80;
    public static final int CODE_WAIT_CAR = 60;
    private final float amapZoom = 16f;
    /**
     * Static, so every instance shares it. refreshRoute sets 1 when the device is offline, and the
     * retry button then reruns the whole refreshRoute. The vehicle-type failure handler sets 2,
     * and retry then reloads only the vehicle types, and only while networkError is true.
     */
    public static int ERROR_TYPE = 1;
    /**
     * Request code for the login screen, which opens when the call button is tapped without a
     * client token.
     */
    private static final int CODE_LOGIN = 99;

    @TaInject
    private TextView tv_pay;
    @TaInject
    private LinearLayout ll_error;
    @TaInject
    private LinearLayout ll_nocar;
    private TextView tv_error, tv_bottom_time, tv_allprice, tv_shouldpay, tv_prepaid, tv_prompt;
    private ImageView iv_error, imageview_safecenter;
    @TaInject
    private LinearLayout bottom, ll_orderpay, button;
    @TaInject
    private View tv_retry, v_bottom_rule, tv_safecenter;
    private MapFragment mMapView;
    private AMap aMap;
    /**
     * Set by showNetworkError and cleared again by a successful vehicle-type load; the retry
     * button and taps on the bottom panel reload only while it is true.
     */
    private boolean networkError = false;
    private AMapLocation amapLocation;
    private PoiList startPlace, reachPlace;
    private String cityName;
    private String citycode;
    /**
     * Copies of startPlace.location and reachPlace.location, taken in initIntentData. They are
     * comma-separated coordinate pairs read by parseLatLngs and MapUtils.parseSwLocation.
     */
    private String startLocation;
    private String reachLocation;
    private boolean hasContact = false;
    private boolean isInitedSuccess = false;
    private LatLng currentLatLng;
    private VipUser vipUser;
    private MyDialogPresent myDialogPresent;
    private List<LatLng> routeLinePoints;
    private ProgressDialog progressDialog;
    /**
     * Null for a trip leaving now. For a booked trip it holds the date-and-time string, which is
     * sent as departTime to the vehicle-type query, the call request and the estimate page.
     */
    private String selectdate;
    private AppointTime appointTime;
    /**
     * Time-picker positions restored from the intent and written back after each pick, so
     * reopening the picker starts at the last choice.
     */
    private int mDataSelect = 0, mHourSelect = 0, minuteSelect = 0;
    private String mDataSelectValue = "";
    private String mHourSelectValue = "";
    private String mMinuteSelectValue = "";
    CallCar callCar;
    private SafeCenterDialog safeCenterDialog;
    private ShareGuideDialog shareGuideDialog;
    /**
     * Maps a vehicle type id to the merchants ticked on that type's page. Each change on a page
     * replaces that page's entry, and a new departure time clears the whole map.
     */
    private Map<String, List<Merchant>> choiceTypeMap = new HashMap<>();
    @TaInject
    private View v_bottom_time;
    @TaInject
    private View v_bottom_call;
    private TextView tv_bottom_call;
    private TextView tv_count;
    private RelativeLayout v_bottom_bind;
    private VehicleTypeView v_vehicleTypes;
    private DragLayout dl_view;

    private ViewPager2 mViewPager;
    private FragmentStateAdapter mPagerAdapter;
    private String mVhicletypeid;
    private OrderApi netcarServer;
    private NetcarPayAdapter netcarPayAdapter;

    private View v_middle_icons;
    private TipDialog callFailedDialog;
    private TipDialog creditErrorDialog;
    private TipDialog remoteDialog;
    private TipDialog timeErrorDialog;
    private TipDialog bigOrderErrorDialog;

    @TaInject
    private LinearLayout ll_showquestion;
    private RecyclerView vehicleType_recyclerview;
    private List<VechicleTypeBean.VehicleTypePrice> vehicleTypePriceLists = new ArrayList<VechicleTypeBean.VehicleTypePrice>();
    private int carType = 1;//1 现在出发 2预约出发


    //在线支付
    private RecyclerView rv_pay;
    @TaInject
    private ImageView image_location;
    @TaInject
    private ImageView iv_cancel;


    @SuppressLint("HandlerLeak")
    private void loadVehicleTypes(String departName, String departPoi, String cityName, String reachName, String reachPoi, String reachCityName, String departTime) {
        // The request client is created lazily here and in several other entry points, because any
        // of them may run first.
        if (netcarServer == null) {
            netcarServer = new OrderApi();
        }
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(mContext);
        }
        netcarServer.getVehicleTypes(departName,
                departPoi,
                cityName,
                reachName,
                reachPoi,
                reachCityName,
                departTime,
                new ResultHandler<List<VehicleType>>() {
                    @Override
                    protected void handleSuccessMessage(List<VehicleType> vehicleTypes) {
                        // The camera is refitted before the result is inspected, so the route is
                        // framed whether or not any cars are available.
                        fitMapToRoute();
                        networkError = false;
                        // A non-empty list unlocks the drag layout, hides the error panel and
                        // shows the vehicle-type tabs and merchant pager.
                        if (vehicleTypes != null && vehicleTypes.size() > 0) {
                            if (dl_view != null) {
                                dl_view.updateClickable(true);
                            }
                            button.setVisibility(View.VISIBLE);
                            ll_error.setEnabled(false);
                            ll_error.setVisibility(View.GONE);
                            mViewPager.setVisibility(View.VISIBLE);
                            v_vehicleTypes.setVisibility(View.VISIBLE);
                            bottom.setBackgroundResource(R.color.white);
                            setupVehicleTypePager(vehicleTypes);
                        } else {
                            if (dl_view != null) {
                                dl_view.updateClickable(false);
                            }
                            button.setVisibility(View.GONE);
                            v_bottom_call.setEnabled(false);
                            ll_error.setEnabled(false);
                            ll_error.setVisibility(View.VISIBLE);
                            mViewPager.setVisibility(View.GONE);
                            v_vehicleTypes.setVisibility(View.GONE);
                            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) bottom.getLayoutParams();
                            params.height = CommonUtils.dpToPxInt(mContext, 150);
                            bottom.setLayoutParams(params);
                            bottom.setBackgroundResource(R.drawable.bg_rect_bottomcorners);
                            tv_error.setText("附近无车辆可用，试试修改时间");
                            LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) iv_error.getLayoutParams();
                            params2.setMargins(0, 0, 0, 0);
                            iv_error.setLayoutParams(params2);
                            v_bottom_call.setBackgroundResource(R.drawable.bg_rect_frame);
                            tv_bottom_call.setText("呼叫车辆");
                        }
                        // Shared tail for both outcomes. It restores the time and call bars to
                        // 40dp and makes them visible, because showNetworkError collapses them to
                        // height 0 and hides them.
                        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) v_bottom_time.getLayoutParams();
                        params.height = CommonUtils.dpToPxInt(mContext, 40);
                        v_bottom_time.setLayoutParams(params);
                        v_bottom_time.setVisibility(View.VISIBLE);
                        params = (RelativeLayout.LayoutParams) v_bottom_call.getLayoutParams();
                        params.height = CommonUtils.dpToPxInt(mContext, 40);
                        params.addRule(RelativeLayout.CENTER_VERTICAL);
                        // The prepaid hint is hidden after each load; countSelectedMerchants shows
                        // it again once a selected merchant is flagged for a big-price order.
                        tv_prepaid.setVisibility(View.GONE);
                        v_bottom_call.setLayoutParams(params);
                        v_bottom_call.setVisibility(View.VISIBLE);
                    }

                    @Override
                    protected void handleFailMessage(String errorMsg) {
                        progressDialog.dismiss();
                        // A failed request marks the error as type 2, so retry reloads only the
                        // vehicle types and does not clear the map.
                        ERROR_TYPE = 2;
                        showNetworkError(errorMsg);
                    }

                    @Override
                    protected void dialogShow(String msg) {
                        progressDialog.show(msg);
                    }

                    @Override
                    protected void dialogDissmiss(String msg) {
                        progressDialog.dismiss();
                    }
                });
    }

    @SuppressLint("HandlerLeak")
    private void submitCallCar(String vipuserphone) {
        if (netcarServer == null) {
            netcarServer = new OrderApi();
        }
        List<String> choices = new ArrayList<>(0);
        // With nothing selected, a prompt is reported and no request is sent.
        if (choiceTypeMap == null || choiceTypeMap.size() == 0) {
            MyApplication.reportEvent("请选择商户与车型");
            return;
        }
        if (choiceTypeMap != null && choiceTypeMap.size() > 0) {
            Iterator<String> iterator = choiceTypeMap.keySet().iterator();
            String key;
            List<Merchant> cList;
            while (iterator.hasNext()) {
                key = iterator.next();
                cList = choiceTypeMap.get(key);
                for (Merchant merchant : cList) {
                    // Each selected merchant becomes one "typeId,merchantId" string. For example,
                    // type t1 with merchants m1 and m2 yields ["t1,m1","t1,m2"], which Gson turns
                    // into the JSON array string sent as the choice list.
                    String item = key + "," + merchant.getId();
                    choices.add(item);
                }
            }
        }
        Gson gson1 = new Gson();
        // Both startPlace and reachPlace must be set here; their city, name and location fields
        // are sent along with selectdate, which is null for a trip leaving now.
        netcarServer.callCar(
                vipuserphone
                , startPlace.cityname
                , reachPlace.cityname
                , startPlace.name
                , startPlace.location
                , reachPlace.name
                , reachPlace.location
                , selectdate
                , gson1.toJson(choices)
                , new ResultHandler<CallCar>() {
                    @Override
                    protected void handleSuccessMessage(CallCar data) {
                        // A null result is ignored without any prompt; any other result goes to
                        // handleCallStatus, which also stores it in callCar.
                        if (data == null)
                            return;
                        handleCallStatus(data);
                    }

                    @Override
                    protected void handleFailMessage(String errorMsg) {
                        if (!StringUtils.isEmpty(errorMsg)) {
                            MyApplication.reportEvent(errorMsg);
                        } else {
                            MyApplication.reportEvent("呼叫失败，请重试");
                        }
                    }

                    @Override
                    protected void dialogShow(String msg) {
                        progressDialog.show();
                    }

                    @Override
                    protected void dialogDissmiss(String msg) {
                        progressDialog.dismiss();
                    }

                    @Override
                    protected void mHandleMessage(Message message) {
                    }
                });
    }

    /**
     * Second-button handler: the confirm button hands this call result to handleOrderBusiness,
     * which chooses a screen or a recheck by business code and order status; the first button only
     * closes the dialog.
     */
    private void showCallFailedDialog(CallCar callCar) {
        callFailedDialog = new TipDialog(NetCarPlanRouteActivity.this, "", callCar.getTxtInfo(), new String[]{
                "取消", "进入"}, new View.OnClickListener[]{new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                callFailedDialog.dismiss();

            }
        }, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                handleOrderBusiness(callCar);
                callFailedDialog.dismiss();
            }

        }
        });
        callFailedDialog.show();
    }

    /**
     * Counts consecutive failed status queries in checkCallFailures and is reset to 0 by a
     * successful query.
     */
    int falinum = 0;

    @SuppressLint("HandlerLeak")
    private void checkCallFailures(String orderno, String state) {
        if (netcarServer == null) {
            netcarServer = new OrderApi();
        }
        netcarServer.queryOrderStatus(
                orderno
                , state
                , new ResultHandler<Map<String, String>>() {
                    @Override
                    protected void handleSuccessMessage(Map<String, String> data) {
                        falinum = 0;
                        submitCallCar(vipUser.getPhonenum());
                    }

                    @Override
                    protected void handleFailMessage(String errorMsg) {
                        // Trace: failures with falinum at 0, 1 and 2 each resubmit, and the fourth
                        // failure, at 3, stops, so at most three retries follow in a row. vipUser
                        // must already be set, which happens when the call button is tapped.
                        if (falinum < 3) {
                            submitCallCar(vipUser.getPhonenum());
                        }
                        falinum++;
                    }

                    @Override
                    protected void dialogShow(String msg) {
                    }

                    @Override
                    protected void dialogDissmiss(String msg) {
                    }

                    @Override
                    protected void mHandleMessage(Message message) {
                    }
                });
    }

    /**
     * Rebuilds the map overlay and reloads cars: it clears the map, re-adds both place markers and
     * requests vehicle types for the current selectdate.
     */
    private void refreshRoute() {
        aMap.clear(true);
        LatLng[] latLngs = parseLatLngs(startLocation, reachLocation);
        if (startPlace != null && reachPlace != null) {
            addMarker(START_MARKER_TYPE, startPlace.name, latLngs[0]);
            addMarker(END_MARKER_TYPE, reachPlace.name, latLngs[1]);
            // Connectivity is checked before any request. When offline, ERROR_TYPE 1 makes the
            // retry button rerun this whole method.
            if (CommonUtils.isNetworkConnected(NetCarPlanRouteActivity.this)) {
                loadVehicleTypes(startPlace.name, startPlace.location, startPlace.cityname, reachPlace.name, reachPlace.location, reachPlace.cityname, selectdate);
            } else {
                ERROR_TYPE = 1;
                showNetworkError("网络不佳，请点击重试！");
            }
        }
    }


    /**
     * Ensures the request client exists, then opens the estimate detail page for one merchant of
     * one vehicle type.
     */
    private void openEstimatePage(String vehicleTypeId, String merchantId) {
        if (netcarServer == null) {
            netcarServer = new OrderApi();
        }
        openEstimateWebPage(vehicleTypeId, merchantId);
    }

    /**
     * Shows the server's message in a single-button dialog whose only action is to close it.
     */
    private void showCreditError(CallCar callCar) {
        creditErrorDialog = new TipDialog(NetCarPlanRouteActivity.this, "温馨提示", callCar.getTxtInfo(), new String[]{
                "确定"}, new View.OnClickListener[]{new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                creditErrorDialog.dismiss();
            }

        }
        });
        creditErrorDialog.show();
    }

    /**
     * The payment data is JSON whose fields Gson maps onto a PayReq, replacing the empty instance.
     * The app is registered with that request's appId before sendReq hands it to the payment
     * client.
     */
    private void startWechatPay(final String data) {
        req = new PayReq();
        final Gson gson = new Gson();
        req = gson.fromJson(data, PayReq.class);
        msgApi.registerApp(req.appId);
        msgApi.sendReq(req);
    }

    PayReq req;
    IWXAPI msgApi;

    /**
     * Fetches the bookable-time data in the background. The time picker on v_bottom_time opens
     * only after this has stored a non-null appointTime.
     */
    @SuppressLint("HandlerLeak")
    private void loadAppointTime() {
        if (netcarServer == null) {
            netcarServer = new OrderApi();
        }
        netcarServer.getAppointTime(new ResultHandler<AppointTime>() {
            @Override
            protected void handleSuccessMessage(AppointTime appointTimeData) {
                appointTime = appointTimeData;
            }

            @Override
            protected void handleFailMessage(String errorMsg) {
                MyApplication.reportEvent(errorMsg);
            }
        });
    }

    /**
     * Flattens every selected list into one and returns the total. For example, two merchants on
     * one type and one on another give 3. As a side effect it resizes the call button for each
     * merchant in turn, 50dp for a big-price order and 40dp otherwise, so the last merchant in
     * iteration order decides the height.
     */
    private int countSelectedMerchants() {
        int count = 0;
        List<Merchant> cList = new ArrayList<Merchant>();
        if (choiceTypeMap != null && choiceTypeMap.size() > 0) {
            Iterator<String> iterator = choiceTypeMap.keySet().iterator();
            String key;
            while (iterator.hasNext()) {
                key = iterator.next();
                cList.addAll(choiceTypeMap.get(key));
            }
            count = cList.size();
            for (int i = 0; i < cList.size(); i++) {
                if ("1".equals(cList.get(i).getBigPriceOrder())) {
                    // The prepaid hint is only ever made visible here; onChoiceChange and
                    // loadVehicleTypes hide it again.
                    tv_prepaid.setVisibility(View.VISIBLE);
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) v_bottom_call.getLayoutParams();
                    params.height = CommonUtils.dpToPxInt(mContext, 50);
                    params.addRule(RelativeLayout.CENTER_VERTICAL);
                    v_bottom_call.setLayoutParams(params);
                } else {
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) v_bottom_call.getLayoutParams();
                    params.height = CommonUtils.dpToPxInt(mContext, 40);
                    params.addRule(RelativeLayout.CENTER_VERTICAL);
                    v_bottom_call.setLayoutParams(params);
                }
            }
        }
        return count;
    }

    /**
     * Splits each location at the comma and uses the first field as latitude and the second as
     * longitude. For example, "30.5,120.1" becomes LatLng(30.5, 120.1). A missing comma or a
     * non-number throws.
     */
    private LatLng[] parseLatLngs(String startLocation, String reachLocation) {
        LatLng[] latLngs = new LatLng[]{
                new LatLng(Double.valueOf(startLocation.split(",")[0])
                        , Double.valueOf(startLocation.split(",")[1])),
                new LatLng(Double.valueOf(reachLocation.split(",")[0])
                        , Double.valueOf(reachLocation.split(",")[1]))
        };
        return latLngs;
    }

    // 获取客户端版本号信息
    private String getAppVersionName() {
        // Returns an empty string when there is no context or the package lookup fails; the result
        // is sent with the gateway-list request.
        String versionName = "";
        if (null == mContext) {
            return versionName;
        }
        try {
            PackageManager pm = mContext.getPackageManager();
            PackageInfo pinfo = pm.getPackageInfo(mContext.getPackageName(), 0);
            versionName = pinfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    List<GatewayVo> gatewayVos;

    /**
     * Calls netcarServer directly, so the client must already exist; loadGatewaysForCar creates it
     * first. A failure is silent and leaves gatewayVos unchanged, so until a list arrives the pay
     * button only reports a prompt.
     */
    private void loadGateways(String orderno) {
        netcarServer.getPayGatewayList(orderno, getAppVersionName(), new ResultHandler<List<GatewayVo>>() {
            @Override
            protected void handleSuccessMessage(List<GatewayVo> data) {
                gatewayVos = data;
                setupPayList(data);
            }

            @Override
            protected void handleFailMessage(String errorMsg) {
            }

            @Override
            protected void dialogShow(String msg) {
            }

            @Override
            protected void dialogDissmiss(String msg) {
            }

            @Override
            protected void mHandleMessage(Message message) {
            }
        });

    }

    /**
     * Opens the wait screen for the new order and expects a result under CODE_WAIT_CAR. For
     * carType 2 the appointdate extra is overwritten with the locally chosen selectdate. A carType
     * other than 1 or 2 starts nothing, but the fade transition is still applied.
     */
    private void openWaitResponse(String orderno, String appointdate) {
        Intent intent = new Intent(NetCarPlanRouteActivity.this, NetCarWaitResponseActivity.class);
        intent.putExtra("orderno", orderno);
        intent.putExtra("appointdate", appointdate);
        switch (carType) {
            case 1:
                intent.putExtra("businesscode", "wykc");
                startActivityForResult(intent, CODE_WAIT_CAR);
                break;
            case 2:
                intent.putExtra("businesscode", "yydc");
                intent.putExtra("appointdate", selectdate);
                startActivityForResult(intent, CODE_WAIT_CAR);
                break;
            default:
        }
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    /**
     * Position chosen in the payment list through the adapter's select callback; by default it is
     * 0, the first gateway.
     */
    int payIndex = 0;
    /**
     * Payment channel read by the handler's getPayParamsSuccess. Its default of 0 equals
     * PAYWAY_ZFB.
     */
    int nowtype;
    final int PAYWAY_ZFB = 0;
    final int PAYWAY_WX = 1;

    /**
     * Requests payment parameters for the order held in callCar, so a call result must already be
     * stored. paytradename "1" selects the PAYWAY_ZFB branch and "6" the PAYWAY_WX branch; any
     * other value leaves nowtype as it was. The response goes to handler.
     */
    private void submitPayment(String id, String paytradename) {

        String memberCode = callCar.getOrder().getBusinesscode();
        String no = callCar.getOrder().getOrderno();
        if (paytradename.equals("1")) {
            nowtype = PAYWAY_ZFB;
        } else if (paytradename.equals("6")) {
            nowtype = PAYWAY_WX;
        }
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(NetCarPlanRouteActivity.this);
        }
        netcarServer.requestPayment(
                id
                , no
                , memberCode
                , ""
                , ""
                , paytradename
                , handler
        );

    }

    /**
     * Stores the result in callCar for later payment, estimate and retry steps, then branches on
     * the status code. An empty status or a code not listed here changes nothing else.
     */
    private void handleCallStatus(CallCar callCar) {
        if (callCar != null && !TextUtils.isEmpty(callCar.getStatus())) {
            this.callCar = callCar;
            switch (callCar.getStatus()) {
                case "0000":
                    // The "0000" status opens the wait screen at once with the order's number and
                    // appointment date.
                    openWaitResponse(callCar.getOrder().getOrderno(), callCar.getOrder().getAppointdate());
                    break;
                case "1111":
                    showCallFailedDialog(callCar);
                    break;
                case "2222"://时间
                    showTimeError(callCar);
                    break;
                case "3333":
                    showRemoteNotice(callCar);
                    break;
                case "4444":
                    showCreditError(callCar);
                    break;
                // For the "5555" status, the total price is shown in the prepay panel and the pay
                // button label, the payment gateways are requested and the panel is opened;
                // payment then continues from the tv_pay button.
                case "5555"://大价格单
                    tv_allprice.setText(StringUtils.formatPrice(callCar.getOrder().getTotalprice() + "元"));
                    tv_shouldpay.setText(StringUtils.formatPrice(callCar.getOrder().getTotalprice()));
                    tv_prompt.setText(callCar.getOrder().bigPriceOrderText);
                    tv_pay.setText("确认支付" + StringUtils.formatPrice(callCar.getOrder().getTotalprice() + "元"));
                    loadGatewaysForCar(callCar);
                    ll_orderpay.setVisibility(View.VISIBLE);
                    break;
                default:
            }
        }
    }

    /**
     * Creates the request client when needed, because loadGateways uses it without a check.
     */
    private void loadGatewaysForCar(CallCar callCar) {
        if (netcarServer == null) {
            netcarServer = new OrderApi();
        }
        loadGateways(callCar.getOrder().getOrderno());
    }

    /**
     * Routes an existing order by business code and status. For "wykc", status "0" leads to a
     * status check and a new call, and any other status opens order detail for a result. For
     * "yydc" and "jhkc", status "0" opens the wait screen, and any other status opens order detail
     * and finishes this screen. Other codes do nothing.
     */
    private void handleOrderBusiness(CallCar callCar) {
        if ("wykc".equals(callCar.getOrder().getBusinesscode())) {
            if (callCar.getOrder().getStatus().equals("0")) {
                checkCallFailures(callCar.getOrder().getOrderno(), "1");
            } else {
                MyApplication.reportEvent(getResources().getString(R.string.tips_querying_order));
                Intent intent = new Intent(NetCarPlanRouteActivity.this,
                        NetCarOrderdetailActivity.class);
                intent.putExtra("orderno", callCar.getOrder().getOrderno());
                startActivityForResult(intent, CODE_ORDER_CAR);
            }
        } else if ("yydc".equals(callCar.getOrder().getBusinesscode())) {
            if ("0".equals(callCar.getOrder().getStatus())) {
                MyApplication.reportEvent(getResources().getString(R.string.tips_querying_order));
                Intent intent = new Intent(NetCarPlanRouteActivity.this,
                        NetCarWaitResponseActivity.class);
                intent.putExtra("orderno", callCar.getOrder().getOrderno());
                intent.putExtra("hasContact", hasContact);
                startActivity(intent);
            } else {
                MyApplication.reportEvent(getResources().getString(R.string.tips_querying_order));
                Intent intent = new Intent(NetCarPlanRouteActivity.this,
                        NetCarOrderdetailActivity.class);
                intent.putExtra("orderno", callCar.getOrder().getOrderno());
                startActivity(intent);
                finish();
            }
        } else if ("jhkc".equals(callCar.getOrder().getBusinesscode())) {
            if ("0".equals(callCar.getOrder().getStatus())) {
                MyApplication.reportEvent(getResources().getString(R.string.tips_querying_order));
                Intent intent = new Intent(NetCarPlanRouteActivity.this,
                        NetCarWaitResponseActivity.class);
                intent.putExtra("orderno", callCar.getOrder().getOrderno());
                startActivity(intent);
            } else {
                MyApplication.reportEvent(getResources().getString(R.string.tips_querying_order));
                Intent intent = new Intent(NetCarPlanRouteActivity.this,
                        NetCarOrderdetailActivity.class);
                intent.putExtra("orderno", callCar.getOrder().getOrderno());
                startActivity(intent);
                finish();
            }
        }
    }

    /**
     * Builds the estimate page URL by appending each value to the query string as it is.
     * departTime is empty for a trip leaving now, and token carries RequestParams.buildClientInfo.
     * The page opens in WebBrowseActivity with a fixed title.
     */
    private void openEstimateWebPage(String vehicleTypeId, String merchantId) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(ApiEndpoints.baseUrl + ApiPaths.estimatePath);
        stringBuilder.append("?");
        stringBuilder.append("merchantId=" + merchantId);
        stringBuilder.append("&");
        stringBuilder.append("vehicleTypeId=" + vehicleTypeId);
        stringBuilder.append("&");
        stringBuilder.append("departCityName=" + startPlace.cityname);
        stringBuilder.append("&");
        stringBuilder.append("reachCityName=" + reachPlace.cityname);
        stringBuilder.append("&");
        stringBuilder.append("departName=" + startPlace.name);
        stringBuilder.append("&");
        stringBuilder.append("departLocation=" + startPlace.location);
        stringBuilder.append("&");
        stringBuilder.append("reachName=" + reachPlace.name);
        stringBuilder.append("&");
        stringBuilder.append("reachLocation=" + reachPlace.location);
        stringBuilder.append("&");
        stringBuilder.append("departTime=" + (TextUtils.isEmpty(selectdate) ? "" : selectdate));
        stringBuilder.append("&");
        stringBuilder.append("token=" + RequestParams.buildClientInfo());
        WebBrowseActivity.startWebBrowseWithTitle(NetCarPlanRouteActivity.this
                , stringBuilder.toString(), "预估价明细");
    }

    /**
     * Asks for coarse and fine location. When granted, either a dialog points to the system
     * location switch if location is off, or map tracking starts with this activity as listener.
     */
    private void requestLocationPermission() {
        String title = mContext.getString(R.string.permission_title_for_loc);
        String msg = mContext.getString(R.string.permission_msg_for_loc);

        PermissionRequest.getInstance()
                            .permissions("android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION")
                            .alertInfo(new PermissionAlertInfo(title, msg))
                            .callback(new PermissionCallback() {
                                @Override
                                public void onGranted(int requestCode) {
                                    super.onGranted(requestCode);
                                    if (!LocationSettings.isLocationEnabled(mContext)) {
                                        LocationDialog.showLocationDialog(mContext);
                                    } else {
                                        MapUtils.enableLocationTracking(aMap, NetCarPlanRouteActivity.this);
                                    }

                                }
                                @Override
                                public void onDenied(int requestCode, @NonNull List<String> deniedPermissions) {
                                    super.onDenied(requestCode, deniedPermissions);
                                    // When permission is denied, a fixed coordinate becomes
                                    // currentLatLng so later code still has a position.
                                    currentLatLng = new LatLng(39.904172, 116.407417);
                                }
                            }).start();
    }

    /**
     * Shows the server message in a one-button dialog. When highlight strings are present, each is
     * wrapped in a font color tag and inserted into the message template before HTML rendering.
     */
    private void showRemoteNotice(CallCar callCar) {
        String[] txtContent = callCar.getTxtContent();
        if (txtContent != null && txtContent.length > 0) {
            for (int i = 0; i < txtContent.length; i++) {
                txtContent[i] = "<font color = '#FFA800'>" + txtContent[i] + "</font>";
            }
            // The array is passed as varargs, so its items fill the template's placeholders in
            // order. For example, template "A %s B" with ["x"] becomes "A <font color =
            // '#FFA800'>x</font> B".
            String msg = String.format(callCar.getTxtInfo(), txtContent);
            remoteDialog = new TipDialog(this, "", Html.fromHtml(msg), new String[]{
                    "确认"}, new View.OnClickListener[]{new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    remoteDialog.dismiss();
                }

            }
            });
            remoteDialog.show();
        } else {
            String msg = callCar.getTxtInfo();
            remoteDialog = new TipDialog(this, "", msg, new String[]{
                    "确认"}, new View.OnClickListener[]{new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    remoteDialog.dismiss();
                }

            }
            });
            remoteDialog.show();
        }
    }

    /**
     * Start of the payment-status polling window, in epoch milliseconds, set by onPaymentReturned.
     */
    long selectPaytime = 0;

    /**
     * Posts checkOrder for the current order. Success hides the pay panel and opens the wait
     * screen. Each failure retries at once as long as less than 31000 ms have passed since
     * selectPaytime. After that it gives up with a prompt.
     */
    private void queryPayStatus() {
        netcarServer.checkOrder(callCar.getOrder().getOrderno(), new ResultHandler<String>() {

            @Override
            protected void handleSuccessMessage(String data) {
                progressDialog.dismiss();
                ll_orderpay.setVisibility(View.GONE);
                openWaitResponse(callCar.getOrder().getOrderno(), callCar.getOrder().getAppointdate());
            }

            @Override
            protected void handleFailMessage(String errorMsg) {
                progressDialog.dismiss();
                // Trace: with selectPaytime at 0 ms, a failure at 30000 ms queries again, but one
                // at 31000 ms stops and reports an error.
                if (System.currentTimeMillis() - selectPaytime < 31000) {
                    queryPayStatus();
                } else {
                    MyApplication.reportEvent("查询支付结果异常");
                }
            }

            @Override
            protected void dialogShow(String msg) {
                progressDialog.show();
            }

            @Override
            protected void dialogDissmiss(String msg) {
                progressDialog.dismiss();
            }

            @Override
            protected void mHandleMessage(Message message) {
            }
        });
    }

    /**
     * The payment handler calls this after both success and failure, so the outcome is always
     * taken from checkOrder. The 31-second polling window restarts on each call.
     */
    private void onPaymentReturned() {
        selectPaytime = System.currentTimeMillis();
        queryPayStatus();
    }

    /**
     * Binds the payment gateways to the vertical list. Tapping a row only records its position in
     * payIndex; payment starts from the tv_pay button.
     */
    private void setupPayList(List<GatewayVo> gatewayVos1) {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        rv_pay.setLayoutManager(linearLayoutManager);
        netcarPayAdapter = new NetcarPayAdapter(mContext, new NetcarPayAdapter.ClickInter() {
            @Override
            public void select(int position) {
                payIndex = position;
            }
        });
        netcarPayAdapter.setGateVos(gatewayVos1);
        rv_pay.addItemDecoration(new RecycleViewDivider(mContext, LinearLayoutManager.VERTICAL, 1, ColorUtil.getColorSafe(mContext, R.color.line_color)));
        rv_pay.setAdapter(netcarPayAdapter);
    }

    /**
     * Switches the bottom panel to the error state with the given message. It re-adds both
     * markers, enlarges the panel to 150dp, hides the vehicle-type views and locks the drag
     * layout.
     */
    private void showNetworkError(String msg) {
        ll_error.setEnabled(true);
        networkError = true;
        LatLng[] latLngs = parseLatLngs(startLocation, reachLocation);
        addMarker(START_MARKER_TYPE, startPlace.name, latLngs[0]);
        addMarker(END_MARKER_TYPE, reachPlace.name, latLngs[1]);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) bottom.getLayoutParams();
        params.height = CommonUtils.dpToPxInt(mContext, 150);
        bottom.setLayoutParams(params);
        ll_error.setVisibility(View.VISIBLE);
        v_bottom_bind.setVisibility(View.VISIBLE);
        bottom.setBackgroundResource(R.drawable.bg_rect_bottomcorners);
        tv_error.setText(msg);
        LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) iv_error.getLayoutParams();
        params2.setMargins(0, CommonUtils.dpToPxInt(mContext, 60), 0, 0);
        iv_error.setLayoutParams(params2);
        mViewPager.setVisibility(View.GONE);
        v_vehicleTypes.setVisibility(View.GONE);
        if (dl_view != null) {
            dl_view.updateClickable(false);
        }
        button.setVisibility(View.GONE);
        // The time and call bars are collapsed to height 0 and made invisible; the success path of
        // loadVehicleTypes restores them to 40dp.
        params = (RelativeLayout.LayoutParams) v_bottom_time.getLayoutParams();
        params.height = 0;
        v_bottom_time.setLayoutParams(params);
        v_bottom_time.setVisibility(View.INVISIBLE);
        v_bottom_call.setVisibility(View.INVISIBLE);
        params = (RelativeLayout.LayoutParams) v_bottom_call.getLayoutParams();
        params.height = 0;
        v_bottom_call.setLayoutParams(params);
    }

    /**
     * Frames the map around both endpoints and any stored route points. The camera move is posted
     * to v_middle_icons so the bottom padding uses measured view heights after layout.
     */
    private void fitMapToRoute() {
        List<LatLng> routPoints = new ArrayList<LatLng>();
        SwLocation startSwLocation = MapUtils.parseSwLocation(startLocation);
        routPoints.add(new LatLng(Double.parseDouble(startSwLocation.lat), Double.parseDouble(startSwLocation.lng)));
        SwLocation endSwLocation = MapUtils.parseSwLocation(reachLocation);
        routPoints.add(new LatLng(Double.parseDouble(endSwLocation.lat), Double.parseDouble(endSwLocation.lng)));
        if (routeLinePoints != null) {
            routPoints.addAll(routeLinePoints);
        }
        LatLngBounds.Builder builder = LatLngBounds.builder();
        for (LatLng latLng : routPoints) {
            builder.include(latLng);
        }
        final LatLngBounds bounds = builder.build();
        // Posting also lets initIntentData call this before initMap has assigned aMap in the same
        // initData2 pass, since the runnable runs later.
        v_middle_icons.post(new Runnable() {
            @Override
            public void run() {
                int bottomMargin = v_middle_icons.getHeight()
                        + button.getHeight()
                        + v_bottom_bind.getHeight()
                        + bottom.getHeight();
                // Padding is 90px on the left, 120px on the right and twice the title bar height
                // on top. The bottom padding is the sum of the four panel heights plus 30, so
                // heights of 40, 50, 0 and 300 give 420.
                aMap.animateCamera(CameraUpdateFactory.newLatLngBoundsRect(bounds,
                        90, 90 + 30,
                        baseTitleView.getHeight() * 2, bottomMargin + 30));
            }
        });
    }

    /**
     * The share guide dialog is created once and shown only when it is not already visible.
     */
    private void showShareGuide() {
        if (shareGuideDialog == null) {
            shareGuideDialog = new ShareGuideDialog(this, R.style.nobackground_dialog);
        }
        if (!shareGuideDialog.isShowing()) {
            shareGuideDialog.show();
            shareGuideDialog.setOutClickListener(new ShareGuideDialog.OutClickListener() {
                @Override
                public void setOutOnClicklistener() {
                }
            });
        }
    }

    /**
     * Without a client token, the user is sent to login and nothing is shown. Otherwise the dialog
     * is reused, its contact entry follows hasContact, and the empty listener passed at
     * construction is replaced with working handlers each time.
     */
    private void showSafeCenter() {
        if (!SessionStore.getInstance().hasClientToken()) {
            requireLogin();
            return;
        }
        if (safeCenterDialog == null) {
            safeCenterDialog = new SafeCenterDialog(this, outClickListener);
        }
        safeCenterDialog.show();
        safeCenterDialog.setContactShow(hasContact);
        safeCenterDialog.setOutClickListener(new SafeCenterDialog.OutClickListener() {
            @Override
            public void contactOnClickListener() {
                Intent intent = new Intent(NetCarPlanRouteActivity.this, NetCarAddEmergencyActivity.class);
                startActivity(intent);
            }

            @Override
            public void policeCallOnClickListener() {
                Intent intent = new Intent(NetCarPlanRouteActivity.this, NetCarOnekeyAlarmActivity.class);
                startActivity(intent);
            }

            @Override
            public void shareOnClickListener() {
                safeCenterDialog.dismiss();
                showShareGuide();
            }

            @Override
            public void closeOnClickListener() {

            }

            @Override
            public void settingContactTopOnClickListener(LinearLayout permission_setting_top) {

            }
        });
    }

    /**
     * Shows the time message with two buttons, both of which only close the dialog.
     */
    private void showTimeError(CallCar callCar) {
        timeErrorDialog = new TipDialog(NetCarPlanRouteActivity.this, "", callCar.getTxtInfo(), new String[]{
                "取消", "确定"}, new View.OnClickListener[]{new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                timeErrorDialog.dismiss();
            }

        }, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                timeErrorDialog.dismiss();
            }

        }
        });
        timeErrorDialog.show();
    }

    /**
     * The layout must be set first because initIntentData writes to views. initMap has to run
     * before refreshRoute, which clears and draws on aMap. loadAppointTime runs in the background
     * and finishes later.
     */
    @Override
    public void initData2(Bundle savedInstanceState) {
        setContentView(R.layout.activity_netcarplanroute);
        initIntentData();
        loadAppointTime();
        initMap(savedInstanceState);
        refreshRoute();
    }

    // marker
    public Marker addMarker(int markerType, String title, LatLng latLng) {
        if (aMap == null)
            return null;
        Marker marker = aMap.addMarker(new MarkerOptions().position(latLng)
                .icon(BitmapDescriptorFactory.fromView(createMarkerView(markerType, title))));
        marker.setClickable(true);
        marker.setAnchor(0.5f, 0.35f);
        return marker;
    }

    /**
     * Inflates the custom marker layout, hides its text field and shows the place title over the
     * icon for the marker kind; addMarker turns this view into the marker bitmap.
     */
    public View createMarkerView(int markerType, String title) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.custom_marker, null);
        TextView tv = (TextView) view.findViewById(R.id.markerText);
        ImageView imageView = view.findViewById(R.id.icon);
        TextView tv_marker_title = (TextView) view.findViewById(R.id.tv_marker_title);
        tv_marker_title.setText(title);
        tv.setVisibility(View.GONE);
        int resid;
        switch (markerType) {
            case START_MARKER_TYPE:
                resid = R.drawable.ic_car_position;
                break;
            case END_MARKER_TYPE:
                resid = R.drawable.icon_maker_end;
                break;
            default:
                resid = R.drawable.ic_car_position;
        }
        imageView.setImageResource(resid);
        return view;
    }

    /**
     * When the layout has no map fragment, aMap stays null and location permission is not
     * requested.
     */
    protected void initMap(Bundle savedInstanceState) {
        mMapView = (MapFragment) getFragmentManager().findFragmentById(R.id.amapFragment);
        if (mMapView == null)
            return;
        aMap = mMapView.getMap();
        aMap.getUiSettings().setGestureScaleByMapCenter(true);
        requestLocationPermission();
    }

    /**
     * Receives the results of requestPayment and of the payment SDK calls. nowtype, set in
     * submitPayment, chooses which payment client is launched.
     */
    @SuppressLint("HandlerLeak")
    private final Handler handler = new PayResultHandler() {
        String loadingMessage = "正在获取";

        @Override
        protected void dialogShow(String msg) {
            progressDialog.show();
        }

        @Override
        protected void dialogDissmiss(String msg) {
            // Dismiss failures are only printed, so a dialog error cannot break the payment
            // callback.
            try {
                progressDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void getPayWaysSuccess(List<GateWay> gateWays) {
        }

        @Override
        public void getPayWaysFail(String errorMsg) {
            MyApplication.reportEvent(errorMsg);
        }

        @Override
        public void getPayParamsSuccess(String data) {
            switch (nowtype) {
                case PAYWAY_ZFB:// 支付宝支付调起
                    AliPayHelper aliPayHelper1 = new AliPayHelper();
                    try {
                        // The payment data is URL-decoded as UTF-8 before it is passed on, with
                        // this handler receiving the outcome.
                        aliPayHelper1.pay(mContext, URLDecoder.decode(data, "UTF-8"), this, 12);
                    } catch (UnsupportedEncodingException e) {
                        MyApplication.reportEvent("调用支付宝支付异常");
                    }

                    break;
                case PAYWAY_WX:// 微信支付调起
                    // The payment API object is created once with no app id; startWechatPay
                    // registers the id taken from each payment request.
                    if (msgApi == null) {
                        msgApi = WXAPIFactory.createWXAPI(mContext, null);
                    }
                    if (msgApi.isWXAppInstalled()) {
                        startWechatPay(data);
                    } else {
                        MyApplication.reportEvent("该手机没有安装微信客户端");
                    }
                    break;
            }
        }

        @Override
        public void getPayParamsFail(String errorMsg) {
            MyApplication.reportEvent(errorMsg);
        }

        @Override
        public void payFail() {
            onPaymentReturned();
        }

        @Override
        public void paySuccess() {
            onPaymentReturned();
        }
    };
    /**
     * Listener with empty handlers, given to SafeCenterDialog when it is constructed;
     * showSafeCenter replaces it with working handlers right after showing.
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
        public void settingContactTopOnClickListener(LinearLayout permission_setting_top) {

        }
    };

    /**
     * Posts a bare message with the given code to the payment handler.
     */
    public void sendHandlerMessage(int what) {
        Message message = Message.obtain();
        message.what = what;
        handler.sendMessage(message);
    }

    /**
     * Time-picker result. A value containing "现在" means leave now: it sets carType 1 and clears
     * selectdate. Any other value is treated as a booking.
     */
    TimeSelectListener dialogShow = new TimeSelectListener() {
        @Override
        public void onTimeSelected(String selectedTime, int mDataSelect, int mHourSelect,
                                   int mMinuteSelect, String mDataSelectValue,
                                   String mHourSelectValue, String mMinuteSelectValue) {
            try {
                if (!TextUtils.isEmpty(selectedTime)) {
                    if (selectedTime.contains("现在")) {
                        tv_bottom_time.setText("现在出发");
                        carType = 1;
                        selectdate = null;
                    } else {
                        carType = 2;
                        // 获取预约时间（日期+时间）
                        selectdate = selectedTime.split(",")[0];
                        String aaa = selectedTime.split(",")[1];
                        tv_bottom_time.setText(aaa + " " + selectdate.split(" ")[1]);
                    }
                    // The new time reloads vehicle types, so earlier merchant choices are cleared
                    // and the call button is reset to disabled.
                    refreshRoute();
                    if (choiceTypeMap != null) {
                        choiceTypeMap.clear();
                    }
                    tv_count.setVisibility(View.GONE);
                    v_bottom_call.setBackgroundResource(R.drawable.bg_rect_frame);
                    v_bottom_call.setEnabled(false);
                    tv_bottom_call.setText("呼叫车辆");
                }
                // Picker positions are saved even when selectedTime is empty, so the next opening
                // starts from them.
                NetCarPlanRouteActivity.this.mDataSelect = mDataSelect;
                NetCarPlanRouteActivity.this.mHourSelect = mHourSelect;
                NetCarPlanRouteActivity.this.minuteSelect = mMinuteSelect;
                NetCarPlanRouteActivity.this.mDataSelectValue = mDataSelectValue;
                NetCarPlanRouteActivity.this.mHourSelectValue = mHourSelectValue;
                NetCarPlanRouteActivity.this.mMinuteSelectValue = mMinuteSelectValue;
            } catch (Exception e) {
                tv_bottom_time.setText("现在出发");
            }
        }
    };

    /**
     * carType comes from the intent. Any value other than 2 shows leave now; 2 reads selectdate
     * and the weekday label from the intent and falls back to leave now when either is empty or
     * the time part cannot be split off.
     */
    private void initSelectedTime() {
        switch (carType) {
            default:
                tv_bottom_time.setText("现在出发");
                break;
            case 2:
                selectdate = getIntent().getStringExtra("selectdate");
                String weekTime = getIntent().getStringExtra("weektime");

                try {
                    if (TextUtils.isEmpty(weekTime) || TextUtils.isEmpty(selectdate)) {
                        tv_bottom_time.setText("现在出发");
                    } else {
                        tv_bottom_time.setText(weekTime + " " + selectdate.split(" ")[1]);
                        // This bumps the date position later handed to the time picker.
                        mDataSelect++;
                    }
                } catch (Exception e) {
                    tv_bottom_time.setText("现在出发");
                    selectdate = null;
                }
                break;
        }
    }

    /**
     * Stores the vehicle types, fills the tab strip and builds one MerchantFragment per type,
     * passing its merchant prices, page position and type id as arguments.
     */
    private void setupVehicleTypePager(List<VehicleType> vehicleTypes) {
        this.vehicleTypes = vehicleTypes;
        v_vehicleTypes.setData(vehicleTypes);
        mPagerAdapter = new FragmentStateAdapter(mContext) {
            @Override
            public int getItemCount() {
                List<VehicleType> types = NetCarPlanRouteActivity.this.vehicleTypes;
                return types == null ? 0 : types.size();
            }

            @NonNull
            @Override
            public Fragment createFragment(int position) {
                MerchantFragment fragment = new MerchantFragment();
                fragment.setDataChangeListener(mDataChangeListener);
                Bundle arg = new Bundle();
                arg.putParcelableArrayList("merchant", NetCarPlanRouteActivity.this.vehicleTypes.get(position).getMerchantPrices());
                arg.putInt("typePosition", position);
                arg.putString("typeId", NetCarPlanRouteActivity.this.vehicleTypes.get(position).getVehicleTypeId());
                fragment.setArguments(arg);
                return fragment;
            }
        };
        // Keeping size minus one pages offscreen keeps every type's fragment alive. The guard
        // skips a single type, where 0 would be rejected by ViewPager2.
        if (this.vehicleTypes.size() > 1) {
            mViewPager.setOffscreenPageLimit(this.vehicleTypes.size() - 1);
        }
        mViewPager.setCurrentItem(0);
        mViewPager.setAdapter(mPagerAdapter);
        // Pager and tab strip stay in sync both ways: a selected page highlights its tab, and a
        // tapped tab moves the pager.
        mViewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                v_vehicleTypes.setChoice(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        v_vehicleTypes.setChoiceCallBack(new VehicleTypeView.ChoiceCallBack() {
            @Override
            public void choiceOne(int position) {
                mViewPager.setCurrentItem(position);
            }
        });
    }

    List<VehicleType> vehicleTypes;
    /**
     * Bridges MerchantFragment events: a detail tap opens the estimate page, and a change in
     * ticked merchants updates the tab badge, choiceTypeMap and the call button.
     */
    MerchantFragment.OnDataChangeListener mDataChangeListener = new MerchantFragment.OnDataChangeListener() {
        @Override
        public void checkDetail(String vehicleTypeId, String merchantId) {
            openEstimatePage(vehicleTypeId, merchantId);
        }

        @Override
        public void onChoiceChange(int typePosition, String typeId, List<Merchant> choiceMerchant) {
            v_vehicleTypes.setNum(typePosition, choiceMerchant == null ? 0 : choiceMerchant.size());
            if (choiceTypeMap == null) {
                choiceTypeMap = new HashMap<>();
            }
            choiceTypeMap.put(typeId, choiceMerchant);
            int num = countSelectedMerchants();
            if (num == 0) {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) v_bottom_call.getLayoutParams();
                params.height = CommonUtils.dpToPxInt(mContext, 40);
                params.addRule(RelativeLayout.CENTER_VERTICAL);
                v_bottom_call.setLayoutParams(params);
            }
            // Trace: 0 selected leaves the count empty and the button disabled; 1 hides the count
            // and shows "呼叫车辆"; 3 shows "3" and "同时呼叫", and the button is enabled.
            tv_count.setText(num > 0 ? String.valueOf(num) : "");
            tv_count.setVisibility(num > 1 ? View.VISIBLE : View.GONE);
            if (num > 0) {
                v_bottom_call.setBackgroundResource(R.drawable.bg_rectclick_gradient);
                v_bottom_call.setEnabled(true);
                if (num > 1) {
                    tv_bottom_call.setText("同时呼叫");
                } else {
                    tv_bottom_call.setText("呼叫车辆");
                }
            } else {
                v_bottom_call.setBackgroundResource(R.drawable.bg_rect_frame);
                v_bottom_call.setEnabled(false);
                tv_bottom_call.setText("呼叫车辆");
                tv_prepaid.setVisibility(View.GONE);
            }
        }
    };

    /**
     * Reads places, trip type, contact flag, time data and picker positions from the intent. It
     * starts with the call button disabled and derives the city and location strings from the
     * places before framing the map and setting the time label.
     */
    private void initIntentData() {
        setTitle("打车");
        progressDialog = new ProgressDialog(this);
        currentLatLng = (LatLng) getIntent().getParcelableExtra("currentLatLng");
        startPlace = getIntent().getParcelableExtra("startPlace");
        reachPlace = getIntent().getParcelableExtra("reachPlace");
        carType = getIntent().getIntExtra("carType", 1);
        hasContact = getIntent().getBooleanExtra("hasContact", false);
        appointTime = getIntent().getParcelableExtra("appointTime");
        mDataSelect = getIntent().getIntExtra("mDataSelect", 0);
        mHourSelect = getIntent().getIntExtra("mHourSelect", 0);
        minuteSelect = getIntent().getIntExtra("minuteSelect", 0);
        mDataSelectValue = getIntent().getStringExtra("mDataSelectValue");
        mHourSelectValue = getIntent().getStringExtra("mHourSelectValue");
        mMinuteSelectValue = getIntent().getStringExtra("mMinuteSelectValue");

        v_bottom_call.setBackgroundResource(R.drawable.bg_rect_frame);
        v_bottom_call.setEnabled(false);
        tv_bottom_call.setText("呼叫车辆");
        AppState.needRefresh = true;
        if (startPlace != null) {
            citycode = startPlace.citycode;
            cityName = startPlace.cityname;
            startLocation = startPlace.location;
        }
        if (reachPlace != null) {
            reachLocation = reachPlace.location;
        }
        fitMapToRoute();
        initSelectedTime();
    }

    /**
     * Central click dispatcher for the injected views, keyed by view id.
     */
    @Override
    public void setListenerAction(View view) {
        switch (view.getId()) {
            case R.id.tv_retry:
                switch (ERROR_TYPE) {
                    case 1:
                        refreshRoute();
                        break;
                    case 2:
                        // A retry of type 2 reloads vehicle types only while the error state is
                        // still set.
                        if (networkError) {
                            loadVehicleTypes(startPlace.name, startPlace.location, startPlace.cityname, reachPlace.name, reachPlace.location, reachPlace.cityname, selectdate);
                        }
                        break;
                }
                break;
            case R.id.v_bottom_call:
                // Without a client token the login screen opens. Otherwise vipUser is loaded here,
                // which the later status-check retries also rely on.
                if (!SessionStore.getInstance().hasClientToken()) {
                    startActivityForResult(new Intent(this, UserLoginAcitivty.class), CODE_LOGIN);
                } else {
                    vipUser = SessionStore.getInstance().getVipUser();
                    submitCallCar(vipUser.getPhonenum());
                }
                break;
            case R.id.v_bottom_time:
                if (myDialogPresent == null) {
                    myDialogPresent = new MyDialogPresent(this);
                    myDialogPresent.setMyDialogPresent(dialogShow);
                }
                // The picker opens only after loadAppointTime or the intent has supplied time
                // data; before that the tap does nothing.
                if (appointTime != null) {
                    myDialogPresent.toshowTortavikSelectTimeDialog(true, mHourSelect, mDataSelect, minuteSelect
                            , mHourSelectValue, mDataSelectValue, mMinuteSelectValue,appointTime);
                }
                break;
            case R.id.bottom:
                if (networkError) {
                    loadVehicleTypes(startPlace.name, startPlace.location, startPlace.cityname, reachPlace.name, reachPlace.location, reachPlace.cityname, selectdate);
                }
                break;
            case R.id.image_location:
                fitMapToRoute();
                break;
            case R.id.v_bottom_rule:
                // Uses the vehicle type and merchant stored with the last call result, so a call
                // must already have been made.
                CallCar callCar = this.callCar;
                openEstimateWebPage(callCar.vehicleTypeId, callCar.merchantId);
                break;
            case R.id.tv_safecenter:
                showSafeCenter();
                break;
            case R.id.tv_pay:
                // Pays with the gateway at payIndex when the list has loaded and holds that
                // position; otherwise a waiting prompt is shown.
                if (gatewayVos != null && gatewayVos.size() > payIndex) {
                    submitPayment(gatewayVos.get(payIndex).id, gatewayVos.get(payIndex).paytradename);
                } else {
                    MyApplication.reportEvent("请等待支付信息");
                }
                break;
            case R.id.iv_cancel:
                ll_orderpay.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * When the global flag is "success", in any letter case, message 7 goes to the payment handler
     * and the flag is cleared, so it fires once per setting.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (GlobalState.lastCity != null
                && "success".equalsIgnoreCase(GlobalState.lastCity)) {
            sendHandlerMessage(7);
            GlobalState.lastCity = null;
        }
    }

    /**
     * Converts the fix to an AMapLocation, publishes it globally when the conversion succeeds and
     * updates currentLatLng from it.
     */
    @Override
    public void onMyLocationChange(Location location) {
        amapLocation = MapUtils.toAMapLocation(location);
        if (amapLocation != null) {
            GlobalState.location = (amapLocation);
        }
        currentLatLng = (new LatLng(amapLocation.getLatitude(), amapLocation.getLongitude()));
    }
}
