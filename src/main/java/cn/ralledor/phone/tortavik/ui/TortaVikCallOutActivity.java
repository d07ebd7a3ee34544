/*
 * Drives the order form for an intercity ride. It reads a CreateOrderPrepare from the launching
 * intent, shows the route on a map, lists fusion car categories and their vehicle schedules, and
 * collects departure time, passenger count, contact phone and trip remarks through bottom-sheet
 * dialogs. Dialog callbacks write into shared fields such as departtime, passengernum, phone,
 * remark, luggageamount, passenger and scheduleFlag, and resetOrderForm clears most of them
 * whenever the category or vehicle changes. submitOrder checks those fields in order, reopening
 * the first dialog whose value is missing, then prices the order, detours to login or passenger
 * selection when needed, and finally calls TortaVikServer.createOrder. onActivityResult calls
 * submitOrder again after login or passenger selection, and a successful order opens the
 * waiting-payment screen and finishes this activity.
 */
package cn.ralledor.phone.tortavik.ui;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.provider.ContactsContract;
import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.BannerUtils;
import cn.ralledor.phone.app.util.DensityUtils;
import cn.ralledor.phone.app.util.PriceUtil;
import cn.ralledor.phone.app.util.RequestCallback;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.app.util.UserSession;
import cn.ralledor.phone.app.ui.BaseTranslucentActivity;
import cn.ralledor.phone.app.ui.WebBrowseActivity;
import cn.ralledor.phone.app.view.ProgressDialog;
import cn.ralledor.phone.config.ApiConfig;
import cn.ralledor.phone.tortavik.server.TortaVikServer;
import cn.ralledor.phone.tortavik.adapter.CarTypeAdapter;
import cn.ralledor.phone.tortavik.adapter.TortaVikUseCarTimeDialogAdapter;
import cn.ralledor.phone.tortavik.adapter.TortaVikVechicleTypeAdapter;
import cn.ralledor.phone.tortavik.adapter.TravelRemarkAdapter;
import cn.ralledor.phone.tortavik.data.TortaVikCache;
import cn.ralledor.phone.tortavik.bean.CreateOrderPrepare;
import cn.ralledor.phone.tortavik.bean.DateVO;
import cn.ralledor.phone.tortavik.bean.FusionScheduleFlag;
import cn.ralledor.phone.tortavik.bean.ScheduleFlag;
import cn.ralledor.phone.tortavik.bean.TimeVO;
import cn.ralledor.phone.tortavik.view.TortaVikMapHelper;
import cn.ralledor.phone.tortavik.view.CustomLinearLayoutManager;
import cn.ralledor.phone.coach.config.CoachConfig;
import cn.ralledor.phone.coach.festicity.server.LotteryServer;
import cn.ralledor.phone.order.bean.OftenUse;
import cn.ralledor.phone.user.bean.UserCouponInfo;
import cn.ralledor.phone.user.bean.VipUser;
import cn.ralledor.phone.user.ui.UserLoginAcitivty;

import com.amap.api.maps.AMap;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.ta.annotation.TAInject;

import java.util.ArrayList;
import java.util.List;

/**
 * 城际拼车下单填单页
 */
public class TortaVikCallOutActivity extends BaseTranslucentActivity {
    /**
     * Clickable rows and buttons; their ids are the cases dispatched in setListenerAction.
     */
    @TAInject
    private View v_time, v_number, v_contract,v_remark, tv_callcar, image_location;

    /**
     * Summary labels on the form: dialogs write the confirmed choice into them, and resetOrderForm
     * puts back the placeholder text.
     */
    private TextView tv_time, tv_number, tv_contract, tv_remark;
    /**
     * Horizontal list of FusionScheduleFlag categories, filled by initCarTypes.
     */
    private RecyclerView rv_car_type;

    /**
     * et_phone belongs to the contacts dialog and et_remark to the remark dialog, so each stays
     * null until its dialog is first built; code outside those dialogs checks them for null.
     */
    private EditText et_phone, et_remark;

    /**
     * onBackPressed checks whether either of these sheets is showing before deciding how back
     * behaves.
     */
    private Dialog useCarTimeDialog,useNumDialog;

    private AMap aMap;

    //行程备注、填写时间提示、填写数量提示、手机联系方式
    private TextView tv_input_length;
    /**
     * Built once on first use in showRemarkDialog and then reused, so its views and selections
     * survive between openings.
     */
    private Dialog remarkDialog;
    private RecyclerView rv_passenger_type, rv_luggage;
    /**
     * passagerAdapter allows several selected tags, luggageAdapter only one; both are null until
     * the remark dialog is first opened.
     */
    private TravelRemarkAdapter passagerAdapter, luggageAdapter;
    private TextView tv_laggage_tip, tv_mark_tip;

    /**
     * Built once on first use in showContactsDialog and then reused.
     */
    private Dialog mContactsDialog;

    /**
     * Request codes matched in onActivityResult together with PICK_CONTACT; permission requests
     * use the separate code 1.
     */
    private static final int CODE_LOGIN = 99; //登录对应的请求码
    private static final int CODE_PASSENGER = 100; //乘车人

    /**
     * Created on the first submit that reaches the server call and reused afterwards.
     */
    private TortaVikServer tortaVikServer;
    private ProgressDialog progressDialog;
    private TortaVikMapHelper aMapHelper;

    /**
     * Copied from orderPrepare in loadOrderPrepare and joined with a dash for the title bar.
     */
    private String startCity;
    private String endCity;
    /**
     * Null when the intent has no such extra; initView then returns before setting the content
     * view, and most actions return early.
     */
    private CreateOrderPrepare orderPrepare; //传递的下单验证数据

    /**
     * Serves as the index into both fusionScheduleFlagList and each category's scheduleList; it
     * starts at 0 and selectFusionSchedule sets it back to 0.
     */
    private int carTypeSelectIndex = 0;
    /**
     * Schedule of the chosen vehicle; its prices, seat number, schedule flag and real-name flag
     * drive submitOrder.
     */
    private ScheduleFlag scheduleFlag;
    private FusionScheduleFlag fusionScheduleFlag;
    /**
     * Dates of the current schedule, each with its time slots; mDate and mTime index into it.
     */
    private List<DateVO> dateVOList;
    /**
     * Confirmed date index and time-slot index within that date; updateDepartTime turns them into
     * text.
     */
    private int mDate, mTime;
    /**
     * Tracks the date being browsed in the time sheet; it is copied into mDate only when a time
     * slot is tapped.
     */
    private int tempDate;//记录没保存退出时选择的日期

    private String phone;//手机号码
    private String luggageamount;//行李数量
    /**
     * Set by updateDepartTime as the date value plus the slot start; null before a choice and
     * after resetOrderForm, which makes submitOrder reopen the time sheet.
     */
    private String departtime;//发车时间
    /**
     * Written by calculatePrice as the per-passenger add-on multiplied by the ordered count.
     */
    private String appendprice;//加价(单个乘客续价)
    /**
     * Starts as "0" and is overwritten by calculatePrice before every order request.
     */
    private String totalprice ="0";//总价格
    /**
     * 0 means not chosen; only schedules with flag "3" order this many, others order 1.
     */
    private int passengernum = 0;//乘车人数量
    private int tempNum;//记录没保存退出时选择的人数
    private String remark;//行程备注信息
    /**
     * Gson JSON written by fillPassengerInfo; when empty on a real-name schedule, submitOrder
     * detours to passenger management.
     */
    private String passenger;//乘车人信息

    /**
     * Overwritten by whichever coupon request returns last with a non-empty list.
     */
    private List<UserCouponInfo> couponInfoList;//可用优惠券
    private RecyclerView vehicleType_recyclerview;
    private TortaVikVechicleTypeAdapter vechicleTypeAdapter;
    /**
     * Vehicles of the current category, shown by vechicleTypeAdapter.
     */
    private List<ScheduleFlag> vehicleLists;
    private static final int PICK_CONTACT = 101;

    /**
     * Passed unchanged to the passenger manager screen.
     */
    private String supportTypeList = OftenUse.getAllSupporType();

    @Override
    public void onCreateContent(Bundle paramBundle) {
        // initView reads orderPrepare, so it must be loaded first.
        loadOrderPrepare();
        initView();
    }

    @Override
    public void setListenerAction(View v) {
        // Each id maps to one action; ids not listed are ignored.
        switch(v.getId()){
            case R.id.tv_callcar: //叫车
                submitOrder();
                break;
            case R.id.image_location: //回到定位
                refreshMap();
                break;
            case R.id.v_time: //选择用车时间
                showUseCarTimeDialog(dateVOList);
                break;
            case R.id.v_number: //选择人数
                showUseNumDialog();
                break;
            case R.id.v_contract: //手机联系方式
                showContactsDialog();
                break;
            case R.id.v_remark: //行程备注
                showRemarkDialog();
                break;
        }
    }

    @Override
    protected void onTitleRightClick(TextView v) {
        goBack();
    }

    @Override
    public void onBackPressed() {
        // When either selection sheet is showing, the default back handling runs; otherwise back
        // behaves like the title's left button, whose handler calls goBack.
        if (useNumDialog != null && useNumDialog.isShowing()) {
            super.onBackPressed();
        } else if (useCarTimeDialog != null && useCarTimeDialog.isShowing()) {
            super.onBackPressed();
        } else {
            onTitleRightClick(btn_left);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored, so a cancelled login or passenger pick leaves
        // the form unchanged.
        if(Activity.RESULT_OK == resultCode) {
            switch (requestCode) {
                case CODE_LOGIN: //登录返回
                    // Re-runs every check in submitOrder; with a user now available it gets past
                    // the login step.
                    submitOrder();
                    break;
                case CODE_PASSENGER: //乘车人返回
                    if (TortaVikCache.selectedList != null && TortaVikCache.selectedList.size() > 0) {//若要使用乘车人数据，必须实名购票！
                        // Filling passenger lets the real-name check in submitOrder pass, so this
                        // second call can go on to createOrder.
                        fillPassengerInfo(TortaVikCache.selectedList);
                        submitOrder();
                    }
                    break;
                case PICK_CONTACT://联系人回调
                    // Only et_phone is filled here; phone itself is set when the contacts dialog's
                    // confirm button is pressed.
                    if (data != null) {
                        Uri uri = data.getData();
                        String num = getPhoneFromContact(uri);
                        if (num != null && et_phone != null) {
                            // Dashes and spaces are stripped, so a number written in groups such
                            // as 3-4-4 digits becomes 11 plain digits that pass the contacts
                            // dialog's length check.
                            num = num.replace("-", "");
                            num = num.replace(" ", "");
                            et_phone.setText(num);
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Copies card id, name and mobile into the order-side fields of each OftenUse, changing the
     * cached objects in place, then serializes the whole list into passenger.
     */
    private void fillPassengerInfo(List<OftenUse> passengerList) {
        for (OftenUse oftenUse : passengerList) {
            oftenUse.setIdnum(oftenUse.getCardid());
            oftenUse.setPassengername(oftenUse.getName());
            oftenUse.setPassengerphone(oftenUse.getMobile());
        }
        passenger = new Gson().toJson(passengerList);
    }


    /**载入配置数据**/
    private void loadOrderPrepare() {
        // The cast assumes that the extra, when present, is a CreateOrderPrepare.
        orderPrepare = (CreateOrderPrepare) getIntent().getSerializableExtra("orderPrepare");
        if(orderPrepare == null) {
            return;
        }
        startCity = orderPrepare.startCityName;
        endCity = orderPrepare.reachCityName;
    }

    private void initView() {
        if(orderPrepare == null) {
            return;
        }

        // A null city name becomes empty text, so a missing end city gives a title like "start-".
        setTitleBar(StringUtils.nullToEmpty(startCity)+"-"+StringUtils.nullToEmpty(endCity), R.drawable.back, 0);
        setContentView(R.layout.activity_tortavik_callout);

        // If the map cannot be created the method stops here, and coupons and car types are never
        // loaded.
        aMapHelper = new TortaVikMapHelper(mContext);
        aMap = aMapHelper.initMap(R.id.map);
        if(aMap == null) {
            return;
        }
        refreshMap();
        // Two coupon business codes are requested; if a response arrives while vechicleTypeAdapter
        // is still null, its list is kept only in couponInfoList and not pushed to the adapter.
        loadCoupons("cjpc"); //加载优惠券：城际拼车
        loadCoupons("cjyc"); //加载优惠券：城际约车
        initCarTypes();
    }

    /**
     * Opens the system contact picker; its result returns to onActivityResult under PICK_CONTACT,
     * and any exception such as no picker app shows a toast instead.
     */
    private void startContactPicker() {
        try{
            Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
            startActivityForResult(intent, PICK_CONTACT);
        } catch (Exception e){
            Log.e(e.getClass().getSimpleName(), e.getMessage());
            MyApplication.showToast("该设备无手机通讯录");
        }
    }

    /**
     * Only READ_CONTACTS is checked: if granted the picker opens at once, otherwise both
     * permissions are requested under code 1.
     */
    private void checkContactsPermission() {
        String[] permissions = {Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS};
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, permissions,1);
        } else {
            startContactPicker();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only the first result, READ_CONTACTS as first in the requested array, decides whether
        // the picker opens.
        if (requestCode == 1) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startContactPicker();
            } else {
                Toast.makeText(this, "权限被禁止", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**刷新地图**/
    private void refreshMap() {
        if(orderPrepare == null) {
            return;
        }

        if(aMapHelper == null) {
            return;
        }
        // Draws the route from orderPrepare; both guards make this a no-op before initView has
        // built the map.
        aMapHelper.refreshCallOutMap(orderPrepare);
    }

    private void initCarTypes() {
        // Without categories neither list is set up and scheduleFlag stays null, so submitOrder
        // asks the user to pick a car type.
        if(orderPrepare == null || orderPrepare.fusionScheduleFlagList == null || orderPrepare.fusionScheduleFlagList.size() <= 0){
            return;
        }

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_car_type.setLayoutManager(layoutManager);
        CarTypeAdapter typeAdapter = new CarTypeAdapter();
        rv_car_type.setAdapter(typeAdapter);
        typeAdapter.setList(orderPrepare.fusionScheduleFlagList);
        // The vehicle adapter must exist before selectFusionSchedule calls setList on it.
        initVehicleTypeList();
        setVehicleClickListener();
        // Preselects the category at carTypeSelectIndex, which is 0 at this point.
        fusionScheduleFlag = orderPrepare.fusionScheduleFlagList.get(carTypeSelectIndex);
        selectFusionSchedule(fusionScheduleFlag);
        typeAdapter.setSelectPosition(carTypeSelectIndex);

        typeAdapter.setOnItemClickListener(new CarTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(FusionScheduleFlag type) {
                // Switching category reselects its schedules and clears the form, since time,
                // count and prices belonged to the previous vehicle.
                fusionScheduleFlag = type;
                selectFusionSchedule(type);
                resetOrderForm();
            }
        });
    }

    private void selectFusionSchedule(FusionScheduleFlag type) {
        if(type == null || type.scheduleList == null) {
            return;
        }
        // Picks from this category's scheduleList with the same index used for categories;
        // scheduleFlag is assigned again below once the list is known to be non-empty.
        scheduleFlag = type.scheduleList.get(carTypeSelectIndex);
        // Schedule flag "1" fixes the count at the seat number and disables the count row; for
        // other flags the row is left as it is here, and resetOrderForm re-enables it.
        if(scheduleFlag != null && "1".equals(scheduleFlag.getScheduleflag())) {
            tv_number.setText("仅限" + scheduleFlag.getSeatnum() +"人");
            v_number.setEnabled(false);
        }
        // Takes the dates of the schedule chosen above.
        dateVOList = scheduleFlag.getDateVOList();
        vehicleLists = type.scheduleList;
        vechicleTypeAdapter.setList(vehicleLists);

        RecyclerView.LayoutManager layoutManager = vehicleType_recyclerview.getLayoutManager();
        // Horizontal scrolling is enabled only for more than three vehicles: three items stay
        // fixed, four scroll.
        if (null != layoutManager && layoutManager instanceof CustomLinearLayoutManager) {
            CustomLinearLayoutManager customLinearLayoutManager = (CustomLinearLayoutManager) layoutManager;
            customLinearLayoutManager.setScrollEnabled(vehicleLists != null && vehicleLists.size() > 3);
        }

        vechicleTypeAdapter.setSelectPosition(carTypeSelectIndex);
        // The first vehicle becomes the current schedule; an empty list shows an error toast and
        // leaves scheduleFlag as assigned above.
        if(vehicleLists != null && vehicleLists.size() > 0) {
            carTypeSelectIndex = 0;
            scheduleFlag = vehicleLists.get(carTypeSelectIndex);
        }else {
            MyApplication.showToast("获取车型信息异常");
        }
    }

    /**
     * 初始化车型列表
     */
    private void initVehicleTypeList() {
        CustomLinearLayoutManager layoutManager = new CustomLinearLayoutManager(TortaVikCallOutActivity.this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        vehicleType_recyclerview.setLayoutManager(layoutManager);
        int screenWidth = getScreenWidth();
        // Item width budget is the screen width minus 20dp, for example 1080px minus 60px at
        // density 3, giving 1020px.
        vechicleTypeAdapter = new TortaVikVechicleTypeAdapter(TortaVikCallOutActivity.this,screenWidth-DensityUtils.dip2px(TortaVikCallOutActivity.this,20));
        vehicleType_recyclerview.setAdapter(vechicleTypeAdapter);
        DividerItemDecoration divider = new DividerItemDecoration(this, LinearLayoutManager.HORIZONTAL);
        divider.setDrawable(ContextCompat.getDrawable(mContext,R.drawable.item_divider_shape));
        vehicleType_recyclerview.addItemDecoration(divider);
    }

    private void setVehicleClickListener(){
        vechicleTypeAdapter.setOnItemClickListener(new TortaVikVechicleTypeAdapter.OnItemClickListener() {
            @Override
            public void checkDetail(int position, ScheduleFlag itemData) {
                openFeeDetail(position, itemData);
            }
            @Override
            public void onItemClick(int pos) {
                // Takes the tapped vehicle from the current category, loads its dates and clears
                // the form so no earlier choice carries over.
                scheduleFlag = fusionScheduleFlag.scheduleList.get(pos);
                dateVOList = scheduleFlag.getDateVOList();
                resetOrderForm();
            }
        });
    }

    /**提交订单**/
    private void submitOrder() {
        // Each missing value opens the sheet that supplies it and stops; the user must tap again
        // after filling it, except after login or passenger selection, where onActivityResult
        // resubmits.
        if(orderPrepare == null) {
            return;
        }
        if (scheduleFlag == null) {
            MyApplication.showToast("请选择车型");
            return;
        }
        if(StringUtils.isEmpty(departtime)) {
            showUseCarTimeDialog(dateVOList);
            return;
        }
        // Only flag "3" orders the chosen count; flag "3" with 2 passengers orders 2, while any
        // other flag orders 1 regardless of the count row.
        int number = TextUtils.equals(scheduleFlag.getScheduleflag(),"3") ?passengernum : 1;
        if(number <= 0) {
            showUseNumDialog();
            return;
        }
        // phone is set only when the contacts dialog confirms an 11-character number.
        if(StringUtils.isEmpty(phone)) {
            showContactsDialog();
            return;
        }

        // Pricing runs before the login check, so appendprice and totalprice are ready when
        // createOrder reads them.
        calculatePrice(number,Double.valueOf(scheduleFlag.getInitprice()),Double.valueOf(scheduleFlag.getAppendprice()));

        // A user counts as logged in only when CoachConfig.loggedIn is set and a VipUser config is
        // stored.
        VipUser user = CoachConfig.loggedIn? MyApplication.getConfig().getConfig(VipUser.class) : null;
        if(user == null) {
            startActivityForResult(new Intent(this, UserLoginAcitivty.class), CODE_LOGIN);
            return;
        }

        /**是否需要获取乘车人信息  若要使用乘车人数据，必须实名制购票！**/
        if(scheduleFlag.getIsRealName() ==1 && TextUtils.isEmpty(passenger)) {
            // The passenger picker's limit is the chosen count for flag "3", otherwise the seat
            // number; for example flag "1" with 4 seats allows 4 passengers.
            TortaVikCache.maxPassengerCount = TextUtils.equals(scheduleFlag.getScheduleflag(),"3") ?passengernum : scheduleFlag.getSeatnum();
            gotoPassengerManager();
            return;
        }
        String phonenumber = phone;
        if(tortaVikServer == null) {
            tortaVikServer = new TortaVikServer();
        }
        if(progressDialog == null) {
            progressDialog = new ProgressDialog(mContext);
        }
        // Dismissed by the success or failure callback, or by onDestroy.
        progressDialog.show();
        //下单参数赋值
        String remarkitems = null;
        // Remark JSON exists only if the remark dialog was opened; a note alone gives a single
        // leavemessage key, tags alone a single remarkitems key, and neither leaves remarkitems
        // null.
        if (passagerAdapter != null) {
            String passengertype = passagerAdapter.getSelected();
            if (!TextUtils.isEmpty(remark) || !TextUtils.isEmpty(passengertype)) {
                JsonObject jsonObject = new JsonObject();
                if (!TextUtils.isEmpty(passengertype)) {
                    jsonObject.addProperty("remarkitems", passengertype);
                }
                if (!TextUtils.isEmpty(remark)) {
                    jsonObject.addProperty("leavemessage", remark);
                }
                remarkitems = jsonObject.toString();
            }
        }
        // Count, prices and departure time go as strings; appendprice and totalprice come from
        // calculatePrice above, and the null third argument and "all" are passed as they stand.
        tortaVikServer.createOrder(orderPrepare,scheduleFlag,null, phonenumber,
                String.valueOf(number),String.valueOf(totalprice), String.valueOf(appendprice),
                String.valueOf(departtime),luggageamount,
                remarkitems,
                scheduleFlag.getOrgcode(),scheduleFlag.getOperationrouteId(),scheduleFlag.getIsRealName(),passenger,"all",
                scheduleFlag.getInvoiceWay(), scheduleFlag.getBusinesscode(), scheduleFlag.getStationlock(),new RequestCallback() {
            @Override
            protected void handleSuccessMessage(Object obj) {
                // The success payload is cast to String and treated as the order number.
                onOrderSuccess((String) obj);
            }

            @Override
            protected void dialogShow(String s) {
                super.dialogShow(s);
            }

            @Override
            protected void dialogDissmiss(String s) {
                super.dialogDissmiss(s);
            }

            @Override
            protected void mHandleMessage(Message message) {
            }

            protected void onOrderSuccess(String orderNo) {
                if(progressDialog != null) {
                    progressDialog.dismiss();
                }
                // An empty order number counts as failure even though the request succeeded.
                if(StringUtils.isEmpty(orderNo)) {
                    MyApplication.showToast("下单失败");
                    return;
                }
                // Passes the schedule's business code so the payment screen gets it with the order
                // number.
                jumpToWaitPay(orderNo,scheduleFlag.getBusinesscode());
            }

            @Override
            protected void handleFailMessage(String msg) {
                if(progressDialog != null) {
                    progressDialog.dismiss();
                }
                MyApplication.showToast(msg);
            }
        });
    }

    /**
     * Finishing this screen after opening the payment screen keeps the filled form out of the back
     * stack.
     */
    private void jumpToWaitPay(String orderNo,String businesscode){
        Intent inte = new Intent(mContext, TortaVikWaitPayActivity.class);
        inte.putExtra("classFrom", "orderFill");
        inte.putExtra("businesscode", businesscode);
        inte.putExtra("orderno", orderNo);
        openActivity(inte);
        finish();
    }

    /**
     * A count of 0 or less is priced as 1 and null prices as 0; for example init 50, add-on 5 and
     * 2 passengers give appendprice 10, an init total of 100 and totalprice 110, each as text from
     * PriceUtil.
     */
    private void calculatePrice(int number, Double initprice, Double appendprice) {
        if (number <= 0)
            number = 1;
        Double initpriceValue = 0.0;
        if (initprice != null)
            initpriceValue = initprice.doubleValue();

        Double appendpriceValue = 0.0;
        if (appendprice != null)
            appendpriceValue = appendprice.doubleValue();

        this.appendprice = PriceUtil.multiply(appendpriceValue,number);
        String initPriceTotal = PriceUtil.multiply(initpriceValue,number);
        totalprice = PriceUtil.add(initPriceTotal, this.appendprice);
    }

    /**
     * 填写时间弹框
     */
    private void showUseCarTimeDialog(List<DateVO> mlist) {
        // With no dates nothing opens, so submitOrder returns without visible feedback.
        if (mlist == null || mlist.size() == 0) {
            return;
        }
        // The Dialog object is reused, but its content is inflated again on every opening.
        if (useCarTimeDialog == null) {
            useCarTimeDialog = new Dialog(this, R.style.ActionSheetDialogStyle);
        }

        View v = LayoutInflater.from(this).inflate(R.layout.dialog_tortavik_usecartime, null);
        ImageView btnClose = v.findViewById(R.id.img_close);
        RecyclerView recyclerDate = v.findViewById(R.id.recycler_date);
        final RecyclerView recyclerTime = v.findViewById(R.id.recycler_time);
        final List<TimeVO> timeVOList = new ArrayList();
        // Opens on the last confirmed date; mlist.get(tempDate) requires mDate to be a valid index
        // into mlist.
        tempDate = mDate;
        timeVOList.addAll(mlist.get(tempDate).timeVOList);

        final TortaVikUseCarTimeDialogAdapter dateAdapter = new TortaVikUseCarTimeDialogAdapter(this, mlist, getScreenWidth());
        dateAdapter.setDate(tempDate);
        final TortaVikUseCarTimeDialogAdapter.TortaVikUseCarTimeAdapter timeAdapter = new TortaVikUseCarTimeDialogAdapter.TortaVikUseCarTimeAdapter(this, timeVOList);
        recyclerDate.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        recyclerDate.setAdapter(dateAdapter);
        recyclerTime.setLayoutManager(new LinearLayoutManager(this));
        recyclerTime.setAdapter(timeAdapter);

        // A date tap only changes tempDate and refills timeVOList in place, which timeAdapter
        // shares, then scrolls the times back to the top.
        dateAdapter.setClickCallBack(new TortaVikUseCarTimeDialogAdapter.ItemClick() {
            @Override
            public void itemClickListener(List<TimeVO> timeVos, int tempDate) {
                TortaVikCallOutActivity.this.tempDate = tempDate;
                timeVOList.clear();
                timeVOList.addAll(timeVos);
                timeAdapter.notifyDataSetChanged();
                recyclerTime.scrollToPosition(0);
            }
        });

        // A time tap commits the browsed date and the slot together; closing with the button
        // commits nothing and leaves mDate and mTime unchanged.
        timeAdapter.setClickCallBack(new TortaVikUseCarTimeDialogAdapter.ItemClickCallBack() {
            @Override
            public void onItemClickListener(int tempTime) {
                mDate = tempDate;
                mTime = tempTime;

                if (useCarTimeDialog != null) {
                    useCarTimeDialog.dismiss();
                }
                updateDepartTime();
            }
        });

        btnClose.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if (useCarTimeDialog != null) {
                    useCarTimeDialog.dismiss();
                }
            }
        });
        useCarTimeDialog.setContentView(v);
        Window dialogWindow = useCarTimeDialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = LayoutParams.MATCH_PARENT;
        // Fixed sheet height of 385dp rather than wrapping its content.
        lp.height = BannerUtils.dip2px(this, 385);
        dialogWindow.setAttributes(lp);
        useCarTimeDialog.setCanceledOnTouchOutside(false); // 点击外部不关闭
        useCarTimeDialog.show();
    }

    private int getScreenWidth() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels; // 屏幕宽度（像素）
    }

    /**
     * 填写人数弹框
     */
    private void showUseNumDialog() {
        // Without a chosen count the sheet preselects 1.
        tempNum = passengernum;
        tempNum = tempNum <= 0 ? 1 : tempNum;
        if (orderPrepare == null || orderPrepare.useVehicleNumList == null || orderPrepare.useVehicleNumList.size() == 0) {
            return;
        }
        List<String> tipList = new ArrayList<String>();
        // Each entry gets a person suffix; row k is treated as k+1 passengers by both
        // setItemChecked and onItemClick, so entries must run from 1 upward, e.g. a count of 3
        // checks the third row.
        for (String str : orderPrepare.useVehicleNumList) {
            tipList.add(str + "人");
        }

        View v = LayoutInflater.from(this).inflate(R.layout.dialog_tortavik_usenum, null);
        ImageView btnClose = v.findViewById(R.id.img_close);
        ListView list_num = v.findViewById(R.id.list_num);
        Button btn_commit = v.findViewById(R.id.btn_commit);

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(mContext, R.layout.item_singlechoice, tipList);
        list_num.setAdapter(adapter);
        if (tipList.size() > 0) {
            list_num.setItemChecked(tempNum - 1, true);
        }

        list_num.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                tempNum = position + 1;
            }
        });
        // Confirming copies a positive tempNum into passengernum, updates the label and tells the
        // vehicle adapter the count.
        btn_commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (tempNum > 0)
                    passengernum = tempNum;
                tv_number.setText(passengernum + "人乘车");
                if (vechicleTypeAdapter != null) {
                    vechicleTypeAdapter.setNum(passengernum);
                }
                if (useNumDialog != null)
                    useNumDialog.dismiss();
            }
        });
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Closing discards the pending choice; passengernum keeps its previous value.
                tempNum = 0;
                if (useNumDialog != null) {
                    useNumDialog.dismiss();
                }
            }
        });
        // The Dialog is reused, but the content view is replaced on each opening, so the list
        // reflects the current passengernum.
        if (useNumDialog == null) {
            useNumDialog = new Dialog(this, R.style.ActionSheetDialogStyle);
        }
        useNumDialog.setContentView(v);
        Window dialogWindow = useNumDialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = LayoutParams.MATCH_PARENT;
        lp.height = LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
        useNumDialog.setCanceledOnTouchOutside(false); // 点击外部不关闭
        useNumDialog.show();
    }

    /**
     * 填写备注信息
     */
    private void showRemarkDialog() {
        // Opens only when both remark tags and luggage options are present in orderPrepare.
        if (orderPrepare == null || orderPrepare.markList == null || orderPrepare.markList.size() == 0
                || orderPrepare.luggageNumList == null || orderPrepare.luggageNumList.size() == 0) {
            return;
        }

        // Views, adapters and listeners are created once, so later openings keep typed text and
        // selections unless resetOrderForm cleared them.
        if (remarkDialog == null) {
            remarkDialog = new Dialog(this, R.style.ActionSheetDialogStyle);
            View v = LayoutInflater.from(this).inflate(R.layout.dialog_travel_remark, null);
            remarkDialog.setContentView(v);
            Window dialogWindow = remarkDialog.getWindow();
            dialogWindow.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.width = LayoutParams.MATCH_PARENT;
            lp.height = LayoutParams.WRAP_CONTENT;
            dialogWindow.setAttributes(lp);
            remarkDialog.setCanceledOnTouchOutside(false); // 点击外部不关闭

            v.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    remarkDialog.dismiss();
                }
            });
            rv_passenger_type = v.findViewById(R.id.rv_passenger_type);
            rv_luggage = v.findViewById(R.id.rv_luggage);
            et_remark = v.findViewById(R.id.ed_remark);
            tv_input_length = v.findViewById(R.id.tv_input_length);
            tv_laggage_tip = v.findViewById(R.id.tv_laggage_tip);
            tv_mark_tip = v.findViewById(R.id.tv_mark_tip);
            tv_laggage_tip.setText(orderPrepare.laggageTip);
            tv_mark_tip.setText(orderPrepare.markTip);

            passagerAdapter = new TravelRemarkAdapter();
            passagerAdapter.setMulSelected(true);
            luggageAdapter = new TravelRemarkAdapter();
            luggageAdapter.setMulSelected(false);
            setupRecycler(rv_passenger_type, passagerAdapter);
            // Initial lists come from orderPrepare; each opening below replaces them with the
            // current category's lists.
            passagerAdapter.setList(orderPrepare.markList);
            luggageAdapter.setList(orderPrepare.luggageNumList);
            setupRecycler(rv_luggage, luggageAdapter);

            et_remark.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Shows the current length over 50, for example 12 characters gives "12/50".
                    int len = 0;
                    if(s != null)
                        len = s.length();
                    if(tv_input_length != null) {
                        tv_input_length.setText(len + "/50");
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

            v.findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The note is trimmed; blank input restores the placeholder label instead of
                    // showing it as remarked.
                    remark = et_remark.getText().toString().trim();
                    tv_remark.setText(TextUtils.isEmpty(remark) ? "行程备注" : "已备注");
                    remarkDialog.dismiss();
                }
            });
            luggageAdapter.setOnItemClickListener(new TravelRemarkAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int pos) {
                    // Luggage is single-select, so the last tapped item becomes luggageamount.
                    luggageamount = luggageAdapter.getItem(pos);
                }
            });
        }

        // Every opening reloads tags and luggage options from the current category.
        if(fusionScheduleFlag != null){
            passagerAdapter.setList(fusionScheduleFlag.makeList);
            luggageAdapter.setList(fusionScheduleFlag.luggageNumList);
        }
        remarkDialog.show();
    }

    private void setupRecycler(RecyclerView rv, TravelRemarkAdapter adapter) {
        // Both remark lists use the same horizontal layout.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv.setLayoutManager(layoutManager);
        rv.setAdapter(adapter);
    }


    /**
     * 联系方式弹框
     */
    private void showContactsDialog() {
        // Built once and reused, so et_phone keeps its text between openings.
        if (mContactsDialog == null) {
            mContactsDialog = new Dialog(this, R.style.ActionSheetDialogStyle);
            View v = LayoutInflater.from(this).inflate(R.layout.dialog_contacts, null);
            mContactsDialog.setContentView(v);
            Window dialogWindow = mContactsDialog.getWindow();
            dialogWindow.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.width = LayoutParams.MATCH_PARENT;
            lp.height = LayoutParams.WRAP_CONTENT;
            dialogWindow.setAttributes(lp);
            mContactsDialog.setCanceledOnTouchOutside(false); // 点击外部不关闭

            v.findViewById(R.id.iv_close).setOnClickListener((view) -> mContactsDialog.dismiss());
            et_phone = v.findViewById(R.id.et_phone);
            // The contacts link goes through the permission check to the picker, whose result
            // fills et_phone in onActivityResult.
            v.findViewById(R.id.tv_contacts).setOnClickListener((view) -> checkContactsPermission());
            v.findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dashes and spaces are removed before validating; exactly 11 characters pass
                    // and the label shows the last four digits.
                    phone = et_phone.getText().toString().trim().replace("-", "");
                    phone = phone.replace(" ", "");
                    if (!TextUtils.isEmpty(phone) && phone.length() == 11) {
                        tv_contract.setText("尾号" + phone.substring(phone.length() - 4));

                    } else {
                        // An invalid number clears the field and sets phone to null, so the next
                        // submit reopens this dialog.
                        MyApplication.showToast("手机号码输入不合法，请重新输入！");
                        tv_contract.setText("联系方式");
                        et_phone.requestFocus();
                        et_phone.setText("");
                        phone = null;
                    }
                    mContactsDialog.dismiss();
                }
            });
            tv_input_length = v.findViewById(R.id.tv_input_length);
        }

        mContactsDialog.show();
    }

    /**跳转到乘车人管理**/
    private void gotoPassengerManager() {
        // Passenger selection comes back as TortaVikCache.selectedList under CODE_PASSENGER.
        Intent  intent=new Intent();
        intent.setClass(this, ManagerpassengerinitActivity.class);
        intent.putExtra("from","OrderFill");
        intent.putExtra("supportTypeList", supportTypeList);
        startActivityForResult(intent,CODE_PASSENGER);
    }


    private void updateDepartTime() {
        // Stale indices are ignored, leaving the label and departtime unchanged when mDate or
        // mTime falls outside the current lists.
        if (dateVOList == null || dateVOList.size() <= mDate) {
            return;
        }
        DateVO dateVO = dateVOList.get(mDate);
        if (dateVO == null|| dateVO.timeVOList == null || dateVO.timeVOList.size() <= mTime) {
            return;
        }
        TimeVO timeVO = dateVO.timeVOList.get(mTime);
        if (timeVO  == null) {
            return;
        }
        // The label uses the display value dateval, while departtime uses date, the value sent
        // with the order; both add the slot's startDate.
        tv_time.setText(dateVO.dateval + " " + timeVO.startDate);
        departtime =dateVO.date + " " + timeVO.startDate;
    }

    /**获取优惠券**/
    private void loadCoupons(final String couponName){
        LotteryServer server = new LotteryServer();
        // Failures are ignored, and an empty result keeps whatever coupons were stored before.
        server.getCouponList(couponName, orderPrepare.orgcode, "0",  new RequestCallback() {
            @Override
            protected void handleSuccessMessage(Object obj) {
                onCouponsLoaded((List<UserCouponInfo>) obj);
            }

            protected void onCouponsLoaded(List<UserCouponInfo> list) {
                if(list != null && list.size()>0) {
                    couponInfoList = list;
                    if(vechicleTypeAdapter != null){
                        // couponName is passed along so the adapter can tell the two coupon lists
                        // apart.
                        vechicleTypeAdapter.setCouponInfoList(couponName,couponInfoList);
                    }
                }
            }

            @Override
            protected void handleFailMessage(String msg) {
            }


            @Override
            protected void mHandleMessage(Message msg) {
            }
        });
    }

    /**
     * 得到所选联系人的电话号码
     */
    private String getPhoneFromContact(Uri contactUri) {
        // 得到ContentResolver对象
        ContentResolver cr = getContentResolver();
        // 查询所选联系人
        Cursor cursor = cr.query(contactUri, null, null, null, null);
        // The picked contact row gives its _ID, then the phone table is searched by CONTACT_ID;
        // only the first number is returned, or null when there is none, and both cursors are
        // closed.
        String num = null;
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                // 取得联系人ID
                String contractId = cursor.getString(cursor
                        .getColumnIndex(ContactsContract.Contacts._ID));
                //获得phone
                Cursor phone = cr.query(
                        ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                        ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=?",
                        new String[]{contractId}, null);
                if (phone != null) {
                    if (phone.moveToFirst()) {
                        num = phone.getString(phone
                                .getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                    }
                    phone.close();
                }
            }
            cursor.close();
        }
        return num;
    }


    /**查看票价详情**/
    private void openFeeDetail(int pos, ScheduleFlag itemData) {
        // Builds the fee-detail page URL from route data, the session token and the tapped
        // vehicle, then opens it in WebBrowseActivity under the "url" extra.
        String urlHeader = ApiConfig.serverUrl+ "public/www/netcar/help/netcar-carpool-feedetail2.html";
        StringBuilder sb = new StringBuilder(urlHeader);
        sb.append("?");
        sb.append("departcityname=" + orderPrepare.startCityName);
        sb.append("&");
        sb.append("departcoordinate=" + orderPrepare.departcoordinate);
        sb.append("&");
        sb.append("reachcorrdinate=" +orderPrepare.reachcoordinate);
        sb.append("&");
        sb.append("reachcityname=" + orderPrepare.reachCityName);
        sb.append("&");
        sb.append("fromto=android");
        String theToken = UserSession.getToken();
        sb.append("&");
        sb.append("token=" + theToken);
        sb.append("&");
        sb.append("scheduleflag=" + itemData.getScheduleflag());
        sb.append("&");
        sb.append("vehicletypeid=" + itemData.getVehicletypeid());
        sb.append("&");
        // Same count rule as submitOrder, but an unset count falls back to 1, so flag "3" with no
        // choice yet shows the fee for one passenger.
        int number = TextUtils.equals(itemData.getScheduleflag(),"3") ? passengernum : 1;
        if(number <= 0) {
            number = 1;
        }
        sb.append("passengernum=" +number);
        sb.append("&");
        sb.append("operationrouteId=" + itemData.getOperationrouteId());
        sb.append("&");
        sb.append("businesscode=" + itemData.getBusinesscode());
        String couponamount = itemData.getCouponamount();
        //判断couponamount是否有效
        if (StringUtils.isNotEmpty(couponamount)) {
            sb.append("&");
            sb.append("couponamount=" + couponamount);
        }
        Intent intent = new Intent(mContext,
                WebBrowseActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("url", sb.toString());
        intent.putExtras(bundle);
        openActivity(intent);
    }

    /**
     * 重置下单表单
     */

    private void resetOrderForm() {

        // Clearing departtime makes the next submit reopen the time sheet.
        departtime = null;
        tv_time.setText("出发时间");

        // Same flag "1" rule as selectFusionSchedule, but any other flag re-enables the count row.
        if (scheduleFlag != null && "1".equals(scheduleFlag.getScheduleflag())) {
            tv_number.setText("仅限" + scheduleFlag.getSeatnum() + "人");
            v_number.setEnabled(false);
        }else {
            tv_number.setText("乘车人数");
            v_number.setEnabled(true);
        }

        tv_contract.setText("联系方式");

        if (passagerAdapter != null) {
            passagerAdapter.clear();
        }
        if (luggageAdapter != null) {
            luggageAdapter.clear();
        }

        if (vechicleTypeAdapter != null) {
            // The vehicle adapter goes back to showing prices for one passenger.
            vechicleTypeAdapter.setNum(1);
        }

        if (et_phone != null) {
            et_phone.setText("");
        }
        if (et_remark != null) {
            et_remark.setText("");
        }
        tv_remark.setText("行程备注");

        // With passengernum at 0, a flag "3" schedule makes submitOrder reopen the count sheet,
        // and mDate 0 opens the time sheet on the first date.
        passengernum = 0;
        passenger = null;
        phone = "";
        mDate = 0;
    }

    @Override
    protected void onDestroy() {
        // Dismissed here so a pending order request does not leave the dialog attached to a
        // destroyed window.
        if(progressDialog != null) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }
}
