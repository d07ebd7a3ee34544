/*
 * Drives the screen where a user fills in an order for a fixed-route coach trip. It starts from a
 * SpeciallineOrderReady passed in the intent, shows the schedule, and lets the user pick riders,
 * choose carpool or charter, add insurance, a coupon, pickup or drop-off stations and trip remarks
 * before submitting. The selected riders live in the static list OftenUseHolder.selectedOftenUses,
 * which the list adapters, the price methods and buildCommitOrder all read, and currentCarPooling
 * (0 carpool, 1 charter) picks which pricing and coupon fields apply. initData2 must run
 * readIntentData before any view setup, and showOrderDetails must build the summary dialog before
 * a price method writes to its rows. Submission runs onSubmitClick, an optional
 * recommended-insurance prompt, submitCheckOrder with buildCommitOrder, an optional insurance
 * confirmation page, then submitCreateOrder and handleCreateResult, which opens the payment list.
 */
package cn.ralledor.phone.specialline.order.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.ContactsContract;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import sms.CacheManager;
import app.config.ApiEndpoints;
import coupon.CouponRequester;
import app.data.OftenUseCache;
import app.data.OftenUseHolder;
import display.DisplayUtils;
import kotlin.Unit;
import app.db.SpeciallineRequest;
import specialline.order.net.SpeciallineOrderApi;
import account.PassengerApi;
import remark.RemarkListener;
import session.SessionStore;
import app.text.ClickableLinkSpan;
import app.feature.WebNavigator;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.R;
import cn.ralledor.phone.app.net.ResultHandler;
import cn.ralledor.phone.app.ui.BaseTranslucentActivity;
import cn.ralledor.phone.app.ui.WebBrowseActivity;
import cn.ralledor.phone.app.util.ColorUtil;
import cn.ralledor.phone.app.util.DateUtils;
import cn.ralledor.phone.app.util.DecimalUtils;
import cn.ralledor.phone.app.util.DensityUtil;
import cn.ralledor.phone.app.util.PopupWindowHelper;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.app.util.WebViewUtils;
import cn.ralledor.phone.app.view.NumberTextView;
import cn.ralledor.phone.app.view.ProgressDialog;
import cn.ralledor.phone.coach.order.view.TipDialog;
import cn.ralledor.phone.tortavik.appointment.view.MyDialogPresent;
import cn.ralledor.phone.tortavik.appointment.view.MyStartEntSiteDialog;
import cn.ralledor.phone.tortavik.cityusecar.bean.RemarkItems;
import cn.ralledor.phone.order.adapter.IPassenger;
import cn.ralledor.phone.order.bean.OftenUse;
import cn.ralledor.phone.order.bean.OftenUseList;
import cn.ralledor.phone.specialline.order.adapter.InsuranceChoiceAdapter;
import cn.ralledor.phone.specialline.order.adapter.OrderTopTipAdapter;
import cn.ralledor.phone.specialline.order.adapter.SpecialOrderPassengerAdapter;
import cn.ralledor.phone.specialline.order.adapter.SpecialOrderToSelectedAdatper;
import cn.ralledor.phone.specialline.order.bean.CheckOrderConfirm;
import cn.ralledor.phone.specialline.order.bean.CommitOrder;
import cn.ralledor.phone.specialline.order.bean.CreateOrderResult;
import cn.ralledor.phone.specialline.order.bean.PassengerVO;
import cn.ralledor.phone.specialline.order.bean.SendServiceVo;
import cn.ralledor.phone.specialline.order.bean.SpeciallineOrderReady;
import cn.ralledor.phone.specialline.order.bean.TakeServiceVo;
import cn.ralledor.phone.specialline.order.view.InsureLoadingDialog;
import cn.ralledor.phone.specialline.order.view.InsureRecommondDialog;
import cn.ralledor.phone.specialline.ticket.bean.PickupPoint;
import cn.ralledor.phone.specialline.ticket.ui.SpecialSiteMapActivity;
import cn.ralledor.phone.user.bean.UserCouponInfo;
import cn.ralledor.phone.user.bean.VipUser;
import cn.ralledor.phone.user.ui.SelectCouponActivity;
import cn.ralledor.phone.user.ui.UserLoginAcitivty;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.hmy.popwindow.PopItemAction;
import com.hmy.popwindow.PopWindow;
import com.noober.background.view.BLLinearLayout;
import com.ta.TaInject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONObject;

/**
 * 专线填写订单
 */
public class SpeciallineOrderFillActivity extends BaseTranslucentActivity implements RemarkListener {
    /**
     * Request code for SelectCouponActivity; onActivityResult matches it to take the returned
     * "coupon" extra and store it as the carpool or the charter coupon, depending on
     * currentCarPooling at that moment.
     */
    private static final int CODE_FOR_CCOUPON = 102;

    /**
     * Request code shared by both places that open UserLoginAcitivty (initData2 and
     * loadOftenUsers); a RESULT_OK refetches the order-prepare data and reinitialises the page,
     * and any other result finishes this screen.
     */
    private static final int CODE_LOGIN = 99;
    private static final int CODE_FOR_SPECIALLINEINSURANCE = 51;
    private static final int CODE_FOR_SPECIALLINESEAT = 52;

    /**
     * JOIN and SEND double as the request codes for the SpecialSiteMapActivity station pickers and
     * as the argument to showCancelShuttleDialog, so onActivityResult and the cancel prompt both
     * tell pickup from drop-off by these two values.
     */
    public static final int JOIN = 1001;//接
    public static final int SEND = 1002;//送
    public static final int STARTEND = 1003;

    private TextView tv_maxPassengerCount;

    @TaInject
    private RelativeLayout v_passenger_service;

    private RecyclerView rv_all_rides;
    private SpecialOrderToSelectedAdatper mRideAdapter;

    private TextView tv_adult_count_detail;
    private TextView tv_adult_price_detail;
    private TextView tv_coupon_price_top_detail;
    private TextView tv_insurance_amount_detail;
    private TextView tv_insurence_price_top_detail;
    private TextView tv_serviceCharge_top_detail;
    private TextView tv_serviceCharge_amount_detail;
    private TextView tv_servicedeserprice;

    private View v_whole;

    @TaInject
    private TextView tv_agreement;
    @TaInject
    private TextView tv_have_agreed;
    private Button btn_ok;

    private int readCountdown;//同意倒数时间

    @TaInject
    private View tv_top_notice;

    @TaInject
    private TextView tvStartStationRevamp, tvEndStationRevamp;

    private Boolean isShowUpDown;

    @TaInject
    private RelativeLayout v_journey_comment;//行程备注

    private TextView tvRancePriceNum;
    private ImageView ivRanceLook;
    private RelativeLayout rl_lookinsure;
    private RecyclerView rvAllInsurances;
    private InsuranceChoiceAdapter mInsuranceChoiceAdapter;
    private LinearLayout ll_insurance_area;
    private TextView txt_insurance_tip;

    @TaInject
    private TextView tv_bao, tv_pin;

    @TaInject
    private View v_addpassenger;
    @TaInject
    private RelativeLayout rl_amount_top;
    @TaInject
    private View v_price_detail_up;

    private TextView arrow;
    private TextView tv_price;
    private TextView tv_totalseatnum;
    private TextView tv_vttypename;
    @TaInject
    private TextView btn_make_appointment;

    @TaInject
    private LinearLayout v_order_top;
    private LinearLayout ll_bottom_agreement;
    private LinearLayout ll_bottom_invoicemessage;
    private TextView tv_bottom_tip_service;

    @TaInject
    private ImageView view_startpointinput;
    @TaInject
    private ImageView view_endpointinput;

    private TextView tv_startstation;
    private TextView tv_endstation;
    private TextView tv_runtimeval;
    @TaInject
    private ImageView iv_get_on_delete;  // 接地址删除
    @TaInject
    private ImageView iv_get_off_delete;//送地址删除
    private TextView tv_departdate;
    private TextView tv_departtime;
    @TaInject
    private TextView tv_reach_describe;//送到底下描述
    @TaInject
    private TextView tv_depart_describe;//上车位置描述

    @TaInject
    private TextView tv_depart_location;
    @TaInject
    private TextView tv_reach_location;
    private TextView tv_week;
    private TextView tvOrderExplain;
    private TextView tvOrderRemark;
    private ListView lv_show_passenger;
    private SpecialOrderPassengerAdapter orderpassengeradapter;

    private TextView tv_receive_pickup_price, tv_receive_amount, tv_send_amount, tv_send_pickup_price;//详情里面的价格处理
    private RecyclerView rv_top_tabs;

    private LinearLayout v_top_shuttle;//接送页面

    private PickupPoint.StationlistBean mJoinStationlistBean;
    private PickupPoint.StationlistBean mSendStationlistBean;
    @TaInject
    private ImageView iv_address_list_pin;
    @TaInject
    private ImageView iv_address_list;
    private TextView v_delivery_adress;
    private TextView v_receive_adress;
    private LinearLayout v_delivery;
    private LinearLayout v_receive;
    private View v_top_shuttle_middle;

    private View v_hasPassengers;
    private View v_orderinfo_pin;
    private View v_orderinfo_bao;
    private LinearLayout v_price_double;
    private RelativeLayout v_price_single;

    private EditText ed_contact_name;
    private EditText ed_contact_phone;
    private EditText ed_contact_phone_pin;
    private EditText ed_contact_idcard;

    /**
     * Riders fetched from the server that fit supportTypeList, shown in the horizontal picker.
     * loadOftenUsers clears and refills this same list instance, so the picker adapter built on it
     * sees the new content, and picker taps index into it.
     */
    private volatile List<OftenUse> showOftenUses;//展示乘车人

    private PopWindow mPopWindow;
    PopWindow detailPpoWindow;

    private PopupWindowHelper dialogFactory;
    private View order_total_dialog;
    private View iv_detail_close;
    private View detailPopView;

    private View dialogdismiss1;

    private Button btn_create_order_dialog;

    private NumberTextView tv_allprice;
    private TextView tv_service_numAndFee;

    /**
     * Fare part of the order only: lineprice times the rider count in carpool, or the charter
     * price, set by recalculatePrice without insurance, service or pickup fees. Coupon eligibility
     * in refreshCouponInfo, buildCommitOrder and the coupon picker is tested against this value,
     * and loadUnusedCoupons sends it with the coupon query, so it is 0 until the first price
     * calculation has run.
     */
    private float ticketAmoutPrice = 0.0f;//单笔订单总金额
    @TaInject
    private View v_coupon_info;
    private View v_coupon_detail;

    private BLLinearLayout ll_coupon_has;
    private TextView tv_coupon_num;
    private TextView tv_coupon_price;//优惠券优惠金额（在优惠券列表中）
    private TextView tv_coupon_amount;//优惠券优惠金额（在详情中）
    private TextView tv_coupon_none;

    /**
     * The carpool coupon. refreshCouponInfo sets it back to null once it no longer passes
     * enableDiscount for the current fare, so later totals and the commit drop it.
     */
    private UserCouponInfo currentCoupon;
    /**
     * Charter counterpart of currentCoupon, tested against totalBaoPrice or the charter price
     * instead of the fare; onActivityResult writes whichever of the two matches currentCarPooling.
     */
    private UserCouponInfo currentBaoCoupon;

    private View v_insurence;
    private View v_serviceCharge;//手续费一栏
    private View v_receive_pickup;
    private View v_send_pickup;
    private String agreementname = "用车协议";
    private String agreementurl;

    private ImageView img_insurance_tip;
    private EditText ed_bao_remark;
    private String pickupprice_receive;
    private String pickupprice_send;

    /**
     * Index of the chosen policy in orderReady.insuranceInfoVOs, or -1 for none.
     * updateSelectedInsurance turns it into selectInsurance, currentPremium and premiumid, and any
     * value outside the list counts as no insurance.
     */
    private int currentValue = -1;

    /**
     * selectInsurance is the policy currently applied to the price; recommandPolicy is the one
     * matched from recommendpolicyid in initInsuranceView and offered again by onSubmitClick when
     * nothing is selected.
     */
    private SpeciallineOrderReady.InsuranceInfoVOs selectInsurance = null;
    private SpeciallineOrderReady.InsuranceInfoVOs recommandPolicy = null;
    int luggageamount;//行李数量
    List<RemarkItems> remarkItems;
    private String toConfirmTime = "";// 去确认支付的时间
    /**
     * Per-person premium as text, parsed with Float.valueOf in recalculatePrice and sent in the
     * commit; updateSelectedInsurance resets it to "0" whenever no valid policy is selected.
     */
    private String currentPremium = "0";//单人保险费用
    private String premiumid = "";//保险id
    String tripremarks = "";//行程备注
    String remarkitems = "";

    /**
     * "1" while a policy is selected, "0" otherwise. buyinsurance is set only when this is "1" and
     * insuranceSupportNum is above zero, so a policy that fits none of the riders' card types is
     * not bought.
     */
    private String currentPremiumcount = "0";
    /**
     * Certificate types this route accepts, "1" until bindOrderView copies
     * orderReady.specialcertsupport; it filters the rider list from the server and is handed to
     * the passenger add, edit and manage screens.
     */
    private String supportTypeList = "1";
    /**
     * Card types accepted by the selected policy, copied in updateSelectedInsurance;
     * getInsuredCount counts riders whose card type occurs in this string, and an empty value
     * makes that count 0.
     */
    private String insuraceSupportType = "";
    private String specialcertinsurancedesc = "";
    /**
     * Number of riders covered by the selected policy, reset to 0 at the start of each
     * recalculatePrice and set there only when currentValue points into the policy list.
     */
    private int insuranceSupportNum = 0;

    /**
     * 0 for carpool and 1 for charter. It picks the pricing path in refreshOrderPage, the coupon
     * field in use, the validation branch in buildCommitOrder and the visibility rules in
     * updatePassengerVisibility.
     */
    private int currentCarPooling; //1代表包车

    /**
     * Cap on selected riders taken from orderReady.canbuynum, falling back to 1 when that does not
     * parse; the picker refuses further additions once the selection reaches it.
     */
    private int maxPassenger;//乘车人数量大小
    /**
     * Parsed from orderReady.mustbuyinsur in initInsuranceView, with an empty value read as 2; it
     * only chooses whether the recommended policy starts preselected.
     */
    private int mustBuyInsur;//0 不强制，1强制 2 隐藏

    private SpeciallineOrderApi orderServer;

    private String category;

    private String businesscode;

    private ProgressDialog progressDialog;

    /**
     * Charter total built in recalculateCharteredPrice: charter price minus an applicable charter
     * coupon plus the pickup and drop-off prices; refreshCouponInfo and buildCommitOrder test the
     * charter coupon against it.
     */
    private float totalBaoPrice;

    private VipUser user;
    private List<UserCouponInfo> unuseCouponList;
    private PassengerVO contact;
    private String bookneedknowurl = ApiEndpoints.baseUrl + "/public/www/specialline/help/specialline-servicefree6.html";
    /**
     * One commit object reused for every attempt: buildCommitOrder overwrites its fields,
     * showInsureConfirmDialog later stamps toconfirmtime on it, and both the check and the create
     * request send this same instance.
     */
    private CommitOrder commitOrderBean = new CommitOrder();
    private MyDialogPresent myDialogPresent;
    private TipDialog untreatedordersDialog;

    private TextView tv_detail_servicefee_tip;

    private String routecode;
    private String caller;
    private int vdisplaypolicystatus = 0;//保险状态，0 不显示，1 为有保险 2 为没保险
    /**
     * Set when the phone fields are prefilled from orderReady.phone; the first released delete key
     * in either phone field then clears that whole field and resets this flag, so the other field
     * afterwards deletes character by character.
     */
    private boolean isdestPhone = false;//清楚拼车人联系方式

    /**
     * Set while a rider fetch is in flight so overlapping calls from onResume and the login result
     * do not start a second request; both the success and failure callbacks clear it.
     */
    private boolean isLoadingRides = false;

    private SpeciallineOrderReady orderReady;
    private SpeciallineRequest lineInfoServer = new SpeciallineRequest();
    private CouponRequester lotteryServer;
    private PassengerApi passengerServer;
    /**
     * Callbacks from SpecialOrderPassengerAdapter, the list of selected riders: edit opens the
     * editor with the rider and its index, remove deletes by index from the shared selection and
     * re-renders the page, and the other callbacks do nothing.
     */
    private final IPassenger iPassenger = new IPassenger() {

        @Override
        public void selectPassenger(int position) {
        }

        @Override
        public void editorPassenger(int position) {
            OftenUse oftenUse = OftenUseHolder.selectedOftenUses.get(position);
            SpeciallineOrderFillActivity.this.startEditPassenger(oftenUse, position);
        }

        @Override
        public void removePassenger(int position) {
            OftenUseHolder.selectedOftenUses.remove(position);
            refreshOrderPage();
        }

        @Override
        public void setDataFromUI() {
        }

        @Override
        public void selectcartype(int position) {
        }
    };
    /**
     * Read from the "isHunPai" extra; when true buildCommitOrder sets partnercode to "qcp",
     * otherwise it stays empty.
     */
    private boolean isHunPai;//是否混拍
    private int lastPassagerCount = 0;
    private double lastBaoPrice = 0;

    /**
     * Each message updates btn_ok: while readCountdown is positive it shows the remaining count
     * and decrements it, and at zero it enables the button, restyles it and marks it as read.
     * Starting at 3, four messages show 3, 2, 1 and then enable it. onDestroy removes any pending
     * messages.
     */
    @SuppressLint("HandlerLeak")
    private final Handler myHandler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            if (readCountdown > 0) {
                btn_ok.setText("仔细阅读(" + readCountdown + ")");
                readCountdown--;
            } else {
                btn_ok.setEnabled(true);
                btn_ok.setBackgroundResource(R.drawable.btn_circle_common);
                btn_ok.setText("已读");
            }
        }
    };

    @Override
    public void onFailure(String message) {

    }

    @Override
    public void onEmpty(String message) {

    }

    @Override
    public void onCancel(String message) {

    }

    /**
     * Receives the remark dialog result: it stores the items, luggage count and free text, joins
     * the checked descriptions with commas and shows them with the luggage count and text in
     * tvOrderRemark; all three later go into the commit. Checked items A and B, luggage 2 and text
     * T give "A,B 行李数2 T".
     */
    @Override
    public void onSuccess(List<RemarkItems> remarkItems, String tripremarks, int luggageamount) {
        // The old values are reset first so remarkitems, which is built by appending below, starts
        // empty instead of growing on each call.
        if (StringUtils.isNotEmpty(this.tripremarks)) this.tripremarks = "";
        if (this.luggageamount != 0) {
            this.luggageamount = 0;
        }
        if (StringUtils.isNotEmpty(this.remarkitems)) remarkitems = "";
        this.remarkItems = remarkItems;
        this.luggageamount = luggageamount;
        this.tripremarks = tripremarks;
        // Each checked item adds its description plus a trailing comma, and the last comma is cut
        // off below, so a single checked item X leaves just "X".
        for (int i = 0; i < this.remarkItems.size(); i++) {
            if (remarkItems.get(i).isChecked()) {
                String rem = remarkitems + remarkItems.get(i).remarkdescription + ",";
                remarkitems = rem;
            }
        }

        if (StringUtils.isNotEmpty(remarkitems)) {
            remarkitems = remarkitems.substring(0, remarkitems.length() - 1);
        }

        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append(remarkitems);
        stringBuffer.append(' ');
        stringBuffer.append("行李数"+this.luggageamount);
        stringBuffer.append(' ');
        stringBuffer.append(this.tripremarks);
        if (StringUtils.isNotEmpty(stringBuffer.toString().trim())) {
            tvOrderRemark.setText(stringBuffer);
        } else {
            tvOrderRemark.setText(null);
        }
    }

    /**
     * Back from the title bar or the system back key: an open price summary is closed and the
     * screen stays; otherwise the exit goes through confirmExitOrder, and if that throws the
     * activity finishes straight away.
     */
    @Override
    protected void onLeftButtonClick(TextView view) {
        if (order_total_dialog != null && order_total_dialog
                .getVisibility() == View.VISIBLE) {
            dismissOrderDialog();
            return;
        }
        try {
            confirmExitOrder();
        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }
    }

    /**
     * 校验输入并组装下单参数
     *
     * @return 校验通过返回 true
     */
    private boolean buildCommitOrder() {
        // Validates input and copies it into commitOrderBean, returning false with a message at
        // the first failed check. It needs orderReady and contact, both set in readIntentData, and
        // it creates orderServer and progressDialog on demand because submitCheckOrder uses them
        // right after it returns true.
        String departCode;
        String scheduleId;
        String orgCode;
        String departDate;
        String price;
        String couponId = "";
        String buyInsurance = "0";
        String schedulecode;
        String partnercode = "";
        String totalserviceprice;
        String carpoolingflag;    //拼车标记
        List<PassengerVO> sPassengers = new ArrayList<>();
        PassengerVO commitPassenger;
        OftenUse passenger;
        int size;
        scheduleId = StringUtils.nullToEmpty(orderReady.scheduleid.toString());
        orgCode = orderReady.orgcode;
        schedulecode = orderReady.schedulecode;
        departDate = orderReady.departdate;
        departCode = orderReady.startstationcode;
        String arriveCode = orderReady.endstationcode;
        price = orderReady.lineprice;
        carpoolingflag = String.valueOf(currentCarPooling);
        size = OftenUseHolder.selectedOftenUses.size();

        // Charter orders take one contact from the three contact fields, checked in the order
        // name, phone, ID number; each value is copied into contact as soon as it passes, the card
        // type is fixed to 1, and the price becomes the charter price.
        if (currentCarPooling == 1) {
            price = orderReady.charteredbusprice;
            if (StringUtils.isEmpty(ed_contact_name.getText().toString())) {
                MyApplication.reportEvent("请输入乘客姓名");
                return false;
            }
            contact.setPassengername(ed_contact_name.getText().toString());
            if (StringUtils.isEmpty(ed_contact_phone.getText().toString())) {
                MyApplication.reportEvent("请输入手机号码");
                return false;
            }
            contact.setPassengerphone(ed_contact_phone.getText().toString());
            if (StringUtils.isEmpty(ed_contact_idcard.getText().toString())) {
                MyApplication.reportEvent("请输入身份证号");
                return false;
            }
            contact.setIdnum(ed_contact_idcard.getText().toString());
            contact.setCardtype(1);//只有身份证
        } else {
            // Carpool orders need at least one selected rider and a non-blank phone from the
            // carpool phone field; the contact name may be empty.
            if (size <= 0) {
                MyApplication.reportEvent("请选择乘车人");
                return false;
            }
            String contactName = ed_contact_name.getText().toString();
            String phone = ed_contact_phone_pin.getText().toString();
            if (StringUtils.isBlank(phone)) {
                MyApplication.reportEvent("联系人电话不能为空");
                return false;
            }
            contact.setPassengername(contactName);
            contact.setPassengerphone(phone);
        }

        // Each selected rider becomes a PassengerVO; the card type is converted with
        // Integer.parseInt, so a non-numeric card type throws out of this method before anything
        // is written to the bean.
        for (int k = 0; k < size; k++) {
            commitPassenger = new PassengerVO();
            passenger = OftenUseHolder.selectedOftenUses.get(k);
            commitPassenger.setId(passenger.getId());
            commitPassenger.setCardtype(Integer.parseInt(passenger.getCardtype()));
            commitPassenger.setIdnum(passenger.getIdnum());
            commitPassenger.setPassengername(passenger.getName());
            commitPassenger.setPassengerphone(passenger.getPhonenum());
            sPassengers.add(commitPassenger);
        }
        if (orderServer == null) {
            orderServer = new SpeciallineOrderApi();
        }
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this, orderServer);
        }
        // A coupon id is sent only while the coupon for the current mode still passes
        // enableDiscount, against ticketAmoutPrice for carpool or totalBaoPrice for charter;
        // otherwise couponid goes out empty.
        if (currentCarPooling == 0) {
            if (currentCoupon != null) {
                if (currentCoupon.enableDiscount(String.valueOf(ticketAmoutPrice))) {
                    couponId = StringUtils.nullToEmpty(currentCoupon.couponid);
                }
            }
        } else {
            if (currentBaoCoupon != null) {
                if (currentBaoCoupon.enableDiscount(String.valueOf(totalBaoPrice))) {
                    couponId = StringUtils.nullToEmpty(currentBaoCoupon.couponid);
                }
            }
        }

        if ("1".equals(currentPremiumcount) && insuranceSupportNum > 0) {
            buyInsurance = "1";
        }

        if (isHunPai) {
            partnercode = "qcp";
        }


        // The service fee is per rider: serviceprice "2.5" with 3 riders sends "7.5". A fee that
        // is zero or less sends an empty string.
        if (StringUtils.toDouble(orderReady.serviceprice) > 0) {
            float serviceFee = Float.valueOf(orderReady.serviceprice);
            totalserviceprice = String.valueOf(serviceFee * OftenUseHolder.selectedOftenUses.size());
        } else {
            totalserviceprice = "";
        }


        // A pickup station with pricetype "2" is charged per rider, so pickupprice is multiplied
        // by the rider count; other types send the price once. Price 10, type "2" and 3 riders
        // send 30 with takeprice 10 and takenum 3. Without a chosen station the service stays
        // null.
        TakeServiceVo takeServiceVo = null;
        if (mJoinStationlistBean != null) {
            takeServiceVo = new TakeServiceVo();
            takeServiceVo.takeaddress = mJoinStationlistBean.stationname;
            takeServiceVo.takecoordinate = mJoinStationlistBean.origin;
            takeServiceVo.stationcode = orderReady.startstationcode;
            takeServiceVo.pickupprice = "2".equals(mJoinStationlistBean.pricetype) ? Double.valueOf(DecimalUtils.multiply2(mJoinStationlistBean.pickupprice, size)) : mJoinStationlistBean.pickupprice;
            takeServiceVo.pricetype = mJoinStationlistBean.pricetype;
            takeServiceVo.takeprice = mJoinStationlistBean.pickupprice;
            takeServiceVo.takenum = size;
        }

        // The drop-off service is built the same way as the pickup one, from the chosen drop-off
        // station and the end station code.
        SendServiceVo sendServiceVo = null;
        if (mSendStationlistBean != null) {
            sendServiceVo = new SendServiceVo();
            sendServiceVo.sendaddress = mSendStationlistBean.stationname;
            sendServiceVo.sendcoordinate = mSendStationlistBean.origin;
            sendServiceVo.stationcode = orderReady.endstationcode;
            sendServiceVo.pickupprice = "2".equals(mSendStationlistBean.pricetype) ? Double.valueOf(DecimalUtils.multiply2(mSendStationlistBean.pickupprice, size)) : mSendStationlistBean.pickupprice;
            sendServiceVo.pricetype = mSendStationlistBean.pricetype;
            sendServiceVo.sendprice = mSendStationlistBean.pickupprice;
            sendServiceVo.sendnum = size;
        }

        // The bean's own fields are written only here, after every check has passed; needinvoice
        // is always "0" on this path.
        commitOrderBean.couponid = couponId;
        commitOrderBean.scheduleid = scheduleId;
        commitOrderBean.orgcode = orgCode;
        commitOrderBean.schedulecode = schedulecode;
        commitOrderBean.departdate = departDate;
        commitOrderBean.departcode = departCode;
        commitOrderBean.reachcode = arriveCode;
        commitOrderBean.lineprice = price;
        commitOrderBean.passengers = sPassengers;
        commitOrderBean.contact = contact;
        commitOrderBean.buyinsurance = buyInsurance;
        commitOrderBean.premiumid = premiumid;
        commitOrderBean.currentPremium = currentPremium;
        commitOrderBean.businesscode = businesscode;
        commitOrderBean.needinvoice = "0";//0 不需要发票
        commitOrderBean.partnercode = partnercode;
        commitOrderBean.totalserviceprice = totalserviceprice;
        commitOrderBean.takeServiceVo = takeServiceVo;
        commitOrderBean.sendServiceVo = sendServiceVo;
        commitOrderBean.carpoolingflag = carpoolingflag;
        commitOrderBean.tripremarks = tripremarks;
        commitOrderBean.remarkitems = remarkitems;
        commitOrderBean.luggageamount = String.valueOf(luggageamount);
        commitOrderBean.toconfirmtime = toConfirmTime;

        return true;
    }

    /**
     * Reads the intent extras and creates contact before anything can return early, so
     * buildCommitOrder has one. Without "orderready" it reports a message and returns before the
     * rider cap and agreement lookup; otherwise an empty businesscode becomes "bs", and canbuynum
     * sets both OftenUseHolder.flag and maxPassenger, so "4" gives 4 and an unparsable value gives
     * 1.
     */
    private void readIntentData() {
        contact = new PassengerVO();
        orderReady = (SpeciallineOrderReady) getIntent().getSerializableExtra("orderready");
        isHunPai = getIntent().getBooleanExtra("isHunPai", false);
        routecode = getIntent().getStringExtra("routecode");
        caller = getIntent().getStringExtra("caller");
        if (null == orderReady) {
            MyApplication.reportEvent("订单校验信息有误");
            return;
        }
        category = orderReady.category;
        businesscode = orderReady.businesscode;
        if (StringUtils.isEmpty(businesscode)) {
            businesscode = "bs";
        }

        try {
            OftenUseHolder.flag = Integer.parseInt(orderReady.canbuynum);
            maxPassenger = Integer.parseInt(orderReady.canbuynum);
        } catch (Exception e) {
            OftenUseHolder.flag = 1;
            maxPassenger = 1;
        }
        loadAgreementInfo();
    }

    /**
     * Given a contact URI, reads the display name and contact _ID from the first row, then queries
     * the phone table for rows with that CONTACT_ID and takes the first number; it returns {name,
     * number}, or null when the first query yields no cursor.
     */
    private String[] readContactFromUri(Uri uri) {
        String[] contact = new String[2];
        ContentResolver cr = getContentResolver();
        Cursor cursor = cr.query(uri, null, null, null, null);
        if (cursor != null) {
            cursor.moveToFirst();
            String name = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
            contact[0] = name;
            String userId = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
            Cursor phone = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=" + userId, null, null);
            if (phone != null) {
                phone.moveToFirst();
                contact[1] = phone.getString(phone.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
            }
            phone.close();
            cursor.close();
            return contact;
        }
        return null;
    }

    /**
     * 退出前查询班次提示信息，有提示则弹框确认
     */
    private void confirmExitOrder() {
        // Asks the server for the schedule's notice text before leaving; a failure passes null,
        // which makes showExitPopup finish at once, while a returned text is shown for
        // confirmation.
        SpeciallineRequest lineServer = new SpeciallineRequest();
        lineServer.queryScheduleShowNum(orderReady.orgcode, routecode, orderReady.schedulecode, orderReady.departdate, new ResultHandler<String>() {

            @Override
            protected void handleFailMessage(String message) {
                showExitPopup(null);
            }

            @Override
            protected void handleSuccessMessage(String saleNum) {
                showExitPopup(saleNum);
            }
        });
    }

    /**
     * Opens the detail page of an existing order from the pending-order prompt; "from" marks this
     * screen as the caller.
     */
    private void openOrderDetail(String orderno) {
        Intent it = new Intent();
        it.setClass(SpeciallineOrderFillActivity.this, SpecialOrderDetailActivity.class);
        it.putExtra("orderno", orderno);
        it.putExtra("from", "OrderFill");
        startActivity(it);
    }

    /**
     * Opens the payment list for a newly created order; handleCreateResult calls it once an order
     * number is returned.
     */
    private void openPayList(String orderno) {
        Intent it = new Intent();
        it.setClass(SpeciallineOrderFillActivity.this, SpeciallinePayListActivity.class);
        it.putExtra("orderno", orderno);
        it.putExtra("from", "OrderFill");
        startActivity(it);
    }

    /**
     * Wires the insurance info icon, the expand toggle of the policy list and the delete-key
     * handling of both phone fields; bindOrderView sets isdestPhone, which the key listeners read.
     */
    private void bindListeners() {
        img_insurance_tip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showInsuranceDesc();
            }
        });
        rl_lookinsure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The expand state lives on orderReady.openinsuretag, so it survives re-renders:
                // "0" becomes "1" and any other value becomes "0", then updateInsuranceView reads
                // it to set the arrow and the list's visibility.
                if ("0".equals(orderReady.openinsuretag)) {
                    orderReady.openinsuretag = "1";
                } else {
                    orderReady.openinsuretag = "0";
                }
                updateInsuranceView();
            }
        });

        ed_contact_phone_pin.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only a released delete key while the phone is still the prefilled one is
                // handled: the whole number is cleared and the key is consumed; afterwards
                // isdestPhone is false and deletes pass through.
                if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_UP && isdestPhone) {
                    ed_contact_phone_pin.setText("");
                    isdestPhone = false;
                    return true;
                }
                return false;
            }
        });
        ed_contact_phone.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_UP && isdestPhone) {
                    ed_contact_phone.setText("");
                    isdestPhone = false;
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Sets up the policy list from orderReady.insuranceInfoVOs: a non-empty list marks insurance
     * as shown (status 1) and looks up the recommended policy. The currentValue set here takes
     * effect only when the next carpool refreshOrderPage calls updateSelectedInsurance.
     */
    private void initInsuranceView() {
        List<SpeciallineOrderReady.InsuranceInfoVOs> insuranceInfoVOs = orderReady.insuranceInfoVOs;
        if (insuranceInfoVOs != null && insuranceInfoVOs.size() > 0) {
            vdisplaypolicystatus = 1;

            String mustbuyinsur = orderReady.mustbuyinsur;
            mustBuyInsur = Integer.parseInt(StringUtils.isEmpty(mustbuyinsur) ? "2" : mustbuyinsur);

            // Modes 0 and 1 leave the recommended policy preselected; any other value, including
            // the default 2, keeps it as recommandPolicy for the submit prompt but resets
            // currentValue to -1 so nothing starts selected. mustbuyinsur "2" with a matching
            // recommendpolicyid thus leaves currentValue at -1 and recommandPolicy set.
            switch (mustBuyInsur) {
                case 0://不强制，但默认有推荐
                    currentValue = findInsuranceIndex(orderReady.recommendpolicyid);
                    if (currentValue >= 0) {
                        recommandPolicy = orderReady.insuranceInfoVOs.get(currentValue);
                    }
                    break;
                case 1://默认有推荐，且强制购买
                    currentValue = findInsuranceIndex(orderReady.recommendpolicyid);
                    if (currentValue >= 0) {
                        recommandPolicy = orderReady.insuranceInfoVOs.get(currentValue);
                    }
                    break;
                default://不显示推荐保险
                    currentValue = findInsuranceIndex(orderReady.recommendpolicyid);
                    if (currentValue >= 0) {
                        recommandPolicy = orderReady.insuranceInfoVOs.get(currentValue);
                    }
                    currentValue = -1;
                    break;
            }
        } else {
            vdisplaypolicystatus = 0;
        }
        // The adapter is given the list even when it is null or empty; when mustbuyinsur is "1" a
        // chosen policy cannot be unselected, otherwise tapping it again clears the choice.
        rvAllInsurances.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));
        mInsuranceChoiceAdapter = new InsuranceChoiceAdapter(orderReady.insuranceInfoVOs, "");
        if ("1".equals(orderReady.mustbuyinsur)) {
            //强购买
            mInsuranceChoiceAdapter.setSingleCanCancel(false);
        } else {
            //不强购买
            mInsuranceChoiceAdapter.setSingleCanCancel(true);
        }
        // Choosing or clearing a policy runs the same three steps in order:
        // updateSelectedInsurance copies the policy fields, updateInsuranceView redraws with the
        // new insured count, and recalculatePrice uses the new premium.
        mInsuranceChoiceAdapter.setChoiceChangeCallBack(new InsuranceChoiceAdapter.ChoiceChangeCallBack() {
            @Override
            public void changeTo(int newindex, SpeciallineOrderReady.InsuranceInfoVOs oldtag) {
                currentValue = newindex;
                updateSelectedInsurance();
                updateInsuranceView();
                recalculatePrice();
            }

            @Override
            public void choiceNone(int lastIndex) {
                currentValue = -1;
                updateSelectedInsurance();
                updateInsuranceView();
                recalculatePrice();
            }
        });
        rvAllInsurances.setAdapter(mInsuranceChoiceAdapter);
    }

    /**
     * 根据乘车人与拼车状态刷新界面显示
     */
    private void updatePassengerVisibility() {
        // Shows or hides the rider, coupon, service-fee and agreement areas for the current mode
        // and for whether any riders were fetched: charter shows coupon and agreement even with no
        // riders, carpool without riders hides them.
        if (showOftenUses != null && showOftenUses.size() > 0) {
            if (currentCarPooling == 0) {
                v_hasPassengers.setVisibility(View.VISIBLE);
                v_coupon_info.setVisibility(View.VISIBLE);
                v_passenger_service.setVisibility(View.VISIBLE);
                ll_bottom_agreement.setVisibility(View.VISIBLE);
            } else {
                v_hasPassengers.setVisibility(View.INVISIBLE);
                v_coupon_info.setVisibility(View.VISIBLE);
                v_passenger_service.setVisibility(View.GONE);
                ll_bottom_agreement.setVisibility(View.VISIBLE);

            }
        } else {

            v_hasPassengers.setVisibility(View.INVISIBLE);
            //包车的时候显示单人账单，不显示保险
            if (currentCarPooling == 1) {
                v_coupon_info.setVisibility(View.VISIBLE);
                ll_bottom_agreement.setVisibility(View.VISIBLE);
            } else {
                v_coupon_info.setVisibility(View.GONE);
                ll_bottom_agreement.setVisibility(View.GONE);
            }
            v_passenger_service.setVisibility(View.GONE);
        }

        // Creates the shared rider lists when they are null, because the code below and the price
        // methods call size() on them.
        if (OftenUseHolder.oftenUseList == null) {
            OftenUseHolder.oftenUseList = new ArrayList<>();
        }
        if (OftenUseHolder.selectedOftenUses == null) {
            OftenUseHolder.selectedOftenUses = new ArrayList<>();
        }
        if (OftenUseHolder.selectedOftenUses.size() > 0) {
            // The contact fields are filled from the first selected rider only when both are
            // blank, so text the user typed or a prefilled phone is kept.
            if (StringUtils.isEmpty(ed_contact_name.getText().toString().trim()) && StringUtils.isEmpty(ed_contact_phone_pin.getText().toString().trim())) {
                ed_contact_name.setText(OftenUseHolder.selectedOftenUses.get(0).getName());
                ed_contact_phone_pin.setText(OftenUseHolder.selectedOftenUses.get(0).getPhonenum());
            }
            // The price bar shows when riders are selected, or in charter mode where the price
            // does not depend on riders.
            rl_amount_top.setVisibility(View.VISIBLE);
        } else {
            if (currentCarPooling == 0) {
                rl_amount_top.setVisibility(View.GONE);
            } else {
                rl_amount_top.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 展示班次信息
     */
    private void showOrderDetails() {
        // Builds the price summary dialog on the first call only; initOrderDialog looks up its
        // insurance, service-fee and pickup rows, which the price methods write to, so this must
        // run before any price calculation.
        if (dialogFactory == null) {
            dialogFactory = new PopupWindowHelper(this);
            //订单总览
            initOrderDialog(dialogFactory);
        }

        if (orderReady != null) {
            if (!StringUtils.isEmpty(orderReady.hourval)) {
                tv_runtimeval.setText(orderReady.hourval);
            } else {
                tv_runtimeval.setVisibility(View.GONE);
            }

            if (!StringUtils.isEmpty(orderReady.vttypename)) {
                tv_vttypename.setText(orderReady.vttypename);
            } else {
                tv_vttypename.setVisibility(View.GONE);
            }

            if (StringUtils.isNotEmpty(orderReady.scheduledecription)) {
                tvOrderExplain.setText("班次说明：" + orderReady.scheduledecription);
            } else {
                tvOrderExplain.setVisibility(View.GONE);
            }

            // startendflag "1" lets the user change the start station, "2" the end station, "3"
            // both; any other value hides both entries.
            if (StringUtils.isEqual("1", orderReady.startendflag)) {
                tvStartStationRevamp.setVisibility(View.VISIBLE);
                tvEndStationRevamp.setVisibility(View.INVISIBLE);
            } else if (StringUtils.isEqual("2", orderReady.startendflag)) {
                tvStartStationRevamp.setVisibility(View.INVISIBLE);
                tvEndStationRevamp.setVisibility(View.VISIBLE);
            } else if (StringUtils.isEqual("3", orderReady.startendflag)) {
                tvStartStationRevamp.setVisibility(View.VISIBLE);
                tvEndStationRevamp.setVisibility(View.VISIBLE);
            } else {
                tvStartStationRevamp.setVisibility(View.INVISIBLE);
                tvEndStationRevamp.setVisibility(View.INVISIBLE);
            }

            // The warm prompts are copied into a fresh list for the tips adapter.
            List<String> topTabLists = new ArrayList<>();
            topTabLists.addAll(orderReady.warmprompts);
            rv_top_tabs.setAdapter(new OrderTopTipAdapter(topTabLists));

            // 按接送标记显示上下车地址输入
            switch (orderReady.pickupflag) {
                // pickupflag 0 hides both address inputs and the remarks entry, 1 shows pickup
                // only, 2 drop-off only, 3 both; the remarks entry is visible whenever an address
                // input is.
                case 0:
                    view_startpointinput.setVisibility(View.GONE);
                    tv_depart_describe.setVisibility(View.GONE);
                    view_endpointinput.setVisibility(View.GONE);
                    tv_reach_describe.setVisibility(View.GONE);
                    v_journey_comment.setVisibility(View.GONE);
                    break;
                case 1:
                    view_startpointinput.setVisibility(View.VISIBLE);
                    tv_depart_describe.setVisibility(View.VISIBLE);
                    view_endpointinput.setVisibility(View.GONE);
                    tv_reach_describe.setVisibility(View.GONE);
                    v_journey_comment.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    view_startpointinput.setVisibility(View.GONE);
                    tv_depart_describe.setVisibility(View.GONE);
                    view_endpointinput.setVisibility(View.VISIBLE);
                    tv_reach_describe.setVisibility(View.VISIBLE);
                    v_journey_comment.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    view_startpointinput.setVisibility(View.VISIBLE);
                    tv_depart_describe.setVisibility(View.VISIBLE);
                    view_endpointinput.setVisibility(View.VISIBLE);
                    tv_reach_describe.setVisibility(View.VISIBLE);
                    v_journey_comment.setVisibility(View.VISIBLE);
                    break;
                default:
                    view_startpointinput.setVisibility(View.GONE);
                    tv_depart_describe.setVisibility(View.GONE);
                    view_endpointinput.setVisibility(View.GONE);
                    tv_reach_describe.setVisibility(View.GONE);
                    v_journey_comment.setVisibility(View.GONE);
                    break;
            }

            // The invoice notice row appears only when the message is non-empty.
            if (StringUtils.isNotEmpty(orderReady.invoicemessage)) {
                ll_bottom_invoicemessage.setVisibility(View.VISIBLE);
                tv_bottom_tip_service.setText(orderReady.invoicemessage);
            } else {
                ll_bottom_invoicemessage.setVisibility(View.GONE);
            }
        }
        // Registers the keyboard layout listener on v_whole, which collapses and restores the
        // price detail bar.
        listenLayoutChange();
    }

    /**
     * Applies the route's carpool flag: 0 offers only carpool, 1 only charter and computes the
     * charter price at once, 2 offers both as tabs with carpool preselected. Other values leave
     * currentCarPooling and the views as they were.
     */
    private void selectCarPoolingMode(int carpoolingflag) {
        switch (carpoolingflag) {
            case 0:
                v_price_double.setVisibility(View.GONE);
                v_price_single.setVisibility(View.VISIBLE);
                tv_price.setText(orderReady.lineprice);
                tv_adult_price_detail.setText(orderReady.lineprice);
                v_orderinfo_pin.setVisibility(View.VISIBLE);
                v_passenger_service.setVisibility(View.VISIBLE);
                v_orderinfo_bao.setVisibility(View.GONE);

                currentCarPooling = 0;

                break;
            case 1:
                v_price_double.setVisibility(View.GONE);
                v_price_single.setVisibility(View.VISIBLE);
                tv_price.setText(orderReady.charteredbusprice);
                tv_totalseatnum.setText(String.valueOf(orderReady.totalseatnum));
                tv_adult_price_detail.setText(String.valueOf(orderReady.lineprice));


                v_passenger_service.setVisibility(View.GONE);
                v_orderinfo_pin.setVisibility(View.GONE);
                v_orderinfo_bao.setVisibility(View.VISIBLE);

                currentCarPooling = 1;

                recalculateCharteredPrice();
                break;
            case 2:
                v_price_double.setVisibility(View.VISIBLE);
                v_price_single.setVisibility(View.GONE);
                v_passenger_service.setVisibility(View.VISIBLE);
                tv_pin.setText("拼车价：￥" + orderReady.lineprice);
                tv_bao.setText("不拼车：￥" + orderReady.charteredbusprice);
                tv_adult_price_detail.setText(orderReady.lineprice);
                tv_pin.setSelected(true);
                tv_bao.setSelected(false);
                currentCarPooling = 0;
                break;
        }
    }

    /**
     * Fills the pickup and drop-off summary at the top from the chosen stations. Flags 1 and 2
     * return without touching any view when their station is missing; flag 3 hides the bar when
     * neither is chosen and shows the middle divider only when both are.
     */
    private void updateShuttleView(int pickupflag) {
        switch (pickupflag) {
            case 0:
                v_top_shuttle.setVisibility(View.GONE);

                break;
            case 1:
                if (mJoinStationlistBean == null) {
                    return;
                }
                v_top_shuttle.setVisibility(View.VISIBLE);
                v_receive.setVisibility(View.VISIBLE);
                v_top_shuttle_middle.setVisibility(View.GONE);
                v_receive_adress.setText(mJoinStationlistBean.stationname);

                break;
            case 2:
                if (mSendStationlistBean == null) {
                    return;
                }

                v_top_shuttle.setVisibility(View.VISIBLE);
                v_delivery.setVisibility(View.VISIBLE);
                v_top_shuttle_middle.setVisibility(View.GONE);
                v_delivery_adress.setText(mSendStationlistBean.stationname);

                break;
            case 3:
                v_top_shuttle.setVisibility(View.VISIBLE);

                if (mJoinStationlistBean != null && mSendStationlistBean != null) {
                    v_top_shuttle_middle.setVisibility(View.VISIBLE);
                }


                if (mJoinStationlistBean == null && mSendStationlistBean == null) {
                    v_top_shuttle.setVisibility(View.GONE);
                    v_top_shuttle_middle.setVisibility(View.GONE);
                    break;
                }

                if (mJoinStationlistBean != null) {
                    v_receive_adress.setText(mJoinStationlistBean.stationname);
                    v_receive.setVisibility(View.VISIBLE);
                }

                if (mSendStationlistBean != null) {
                    v_delivery_adress.setText(mSendStationlistBean.stationname);
                    v_delivery.setVisibility(View.VISIBLE);
                }
                break;

        }
    }


    /**
     * 添加乘车人
     */
    private void startAddPassenger() {
        // Opens the add-rider screen with the order data; v_addpassenger uses it when no saved
        // riders exist.
        Intent it = new Intent(SpeciallineOrderFillActivity.this, SpecialAddPassengerActivity.class);
        it.putExtra("stautename", "add");
        it.putExtra("orderready", orderReady);
        startActivity(it);
    }


    /**
     * Opens the same screen in update mode for one selected rider, passing its index in the
     * selection and supportTypeList as "supportTypes".
     */
    private void startEditPassenger(OftenUse oftenUse, int position) {
        Intent it = new Intent(SpeciallineOrderFillActivity.this, SpecialAddPassengerActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("classname", "OrderFill");
        bundle.putString("stautename", "update");
        bundle.putInt("position", position);
        bundle.putString("supportTypes", supportTypeList);
        it.putExtras(bundle);
        it.putExtra("oftenuse", oftenUse);
        it.putExtra("orderready", orderReady);
        startActivity(it);
    }

    /**
     * 加载常用乘车人
     */
    @SuppressLint("HandlerLeak")
    private void loadOftenUsers(final boolean reloadCoupons) {
        // Without a login token it records an analytics event chosen by caller and opens the login
        // screen with CODE_LOGIN; with one it requests the saved riders with arguments "1" and
        // "100", keeping a single fetch in flight via isLoadingRides. reloadCoupons is true from
        // initData2 and after login, false from onResume.
        if (!SessionStore.getInstance().hasClientToken()) {
            if ("zxList".equals(caller)) {
                CacheManager.Analytics.record(19);
            } else if ("coachList".equals(caller)) {
                CacheManager.Analytics.record(17);
            }
            startActivityForResult(new Intent(this, UserLoginAcitivty.class), CODE_LOGIN);
        } else {
            if (isLoadingRides) {
                return;
            }
            isLoadingRides = true;
            if (passengerServer == null) {
                passengerServer = new PassengerApi();
            }
            if (progressDialog == null) {
                progressDialog = new ProgressDialog(this, passengerServer);
            }
            passengerServer.loadPassengers(SessionStore.getInstance().getVipUser().getUserid(),
                    1 + "", 100 + "", new ResultHandler<OftenUseList>() {
                        @Override
                        protected void handleFailMessage(String message) {
                            isLoadingRides = false;
                        }

                        @Override
                        protected void handleSuccessMessage(OftenUseList response) {
                            isLoadingRides = false;
                            // On success the full list goes to OftenUseHolder.oftenUseList and
                            // only riders matching supportTypeList to showOftenUses, both refilled
                            // in place; a null response or list leaves both empty.
                            if (showOftenUses == null) {
                                showOftenUses = new ArrayList<OftenUse>();
                            } else {
                                showOftenUses.clear();
                            }
                            OftenUseHolder.oftenUseList.clear();
                            if (response != null && response.getPis() != null) {
                                OftenUseHolder.oftenUseList.addAll(response.getPis());
                                showOftenUses.addAll(response.getSupportOftenUses(supportTypeList));
                            }

                            updatePassengerVisibility();


                            // The picker adapter is created on the first success only; at that
                            // point riders cached by the last created order are added to the
                            // selection, so a repeat order starts with the same riders. Later
                            // successes just hand the refreshed list to the adapter.
                            if (mRideAdapter == null) {
                                rv_all_rides.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));
                                if (OftenUseCache.getInstance().oftenUses.size() > 0) {
                                    OftenUseHolder.selectedOftenUses.addAll(OftenUseCache.getInstance().oftenUses);
                                }
                                mRideAdapter = new SpecialOrderToSelectedAdatper(showOftenUses);
                                rv_all_rides.setAdapter(mRideAdapter);
                                mRideAdapter.setOnItemClickListener(new OnItemClickListener() {
                                    @Override
                                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                        OftenUse passenger = showOftenUses.get(position);
                                        // A tap on a selected rider removes every selected entry
                                        // with the same id, scanning from the end so removals do
                                        // not shift entries still to be checked.
                                        if (OftenUseHolder.selectedOftenUses.contains(passenger)) {
                                            for (int i = OftenUseHolder.selectedOftenUses.size() - 1; i >= 0; i--) {
                                                if (OftenUseHolder.selectedOftenUses.get(i).getId().equals(passenger.getId())) {
                                                    OftenUseHolder.selectedOftenUses.remove(i);
                                                }
                                            }
                                        } else {
                                            // A tap on an unselected rider adds it unless the
                                            // selection is at maxPassenger: with a cap of 3 and 3
                                            // selected the tip is shown and nothing changes.
                                            if (OftenUseHolder.selectedOftenUses.size() >= maxPassenger) {
                                                showMaxPassengerTip();
                                                return;
                                            }
                                            if (!OftenUseHolder.selectedOftenUses.contains(passenger)) {
                                                OftenUseHolder.selectedOftenUses.add(passenger);
                                            }

                                        }
                                        refreshOrderPage();
                                    }
                                });
                            } else {
                                mRideAdapter.setNewData(showOftenUses);
                            }

                            if (reloadCoupons) {
                                loadUnusedCoupons();
                            }
                            // Prices are re-rendered only when something is selected; with an
                            // empty selection the page keeps what updatePassengerVisibility set
                            // above.
                            if (OftenUseHolder.selectedOftenUses.size() > 0) {
                                refreshOrderPage();
                            }
                        }
                    });
        }
    }

    /**
     * Sets the price detail bar height in dp, converted to pixels; listenLayoutChange passes 0
     * while the keyboard is up and 50 after it closes.
     */
    void setPriceDetailHeight(int expectHeightInDp) {
        if (v_price_detail_up == null) return;
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) v_price_detail_up.getLayoutParams();
        layoutParams.height = DensityUtil.dpToPxInt(mContext, expectHeightInDp);
        v_price_detail_up.setLayoutParams(layoutParams);
    }

    /**
     * Hides the soft keyboard using the focused view's window token, posted to the UI thread;
     * without a focused view nothing happens.
     */
    public void hideKeyboard() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (imm != null && getCurrentFocus() != null) {
                    try {
                        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Setup order matters: readIntentData sets orderReady, which every later step reads, and
     * showOrderDetails builds the summary dialog used by the price methods. Without a token it
     * opens login and leaves init and the rider fetch to onActivityResult; with one it runs init,
     * which binds the order with the current user, then fetches riders and coupons.
     */
    @Override
    public void initData2(Bundle savedInstanceState) {
        setTitleBarDrawables("填写订单", R.drawable.back, 0);
        setContentView(R.layout.activity_specialline_order_fill);
        readIntentData();
        initInsuranceView();
        showOrderDetails();
        bindListeners();
        if (!SessionStore.getInstance().hasClientToken()) {
            CacheManager.Analytics.record(19);
            startActivityForResult(new Intent(this, UserLoginAcitivty.class), CODE_LOGIN);
        } else {
            init();
            loadOftenUsers(true);
        }

    }

    /**
     * Opens the policy description page at orderReady.insuranceurl without a token.
     */
    public void showInsuranceDesc() {
        new WebNavigator(mContext)
                .setUrl(orderReady.insuranceurl)
                .setTitle("《保险说明》")
                .setNeedToken(false)
                .setTransparent(false)
                .open();
    }

    /**
     * Shows the price summary only when it is hidden, then fills the pickup and drop-off rows with
     * the unit price and a count of 1 for flat pricing, or the rider count when pricetype is "2".
     * A pickup of 8 with type "2" and 2 riders shows 8 and 2 and stores the product of 8 and 2 in
     * pickupprice_receive.
     */
    public void showOrderTotalDialog() {
        if (order_total_dialog != null && order_total_dialog.getVisibility() == View.GONE) {
            dialogFactory.attachView(order_total_dialog);
            order_total_dialog.setVisibility(View.VISIBLE);

            if (mJoinStationlistBean == null) {
                v_receive_pickup.setVisibility(View.GONE);
            } else {
                pickupprice_receive = "0";
                v_receive_pickup.setVisibility(View.VISIBLE);
                int joinNum = 1;
                if ("2".equals(mJoinStationlistBean.pricetype)) {
                    joinNum = OftenUseHolder.selectedOftenUses.size();
                }

                if (mJoinStationlistBean != null) {
                    pickupprice_receive = DecimalUtils.multiply2(mJoinStationlistBean.pickupprice, joinNum);
                }
                tv_receive_pickup_price.setText(String.valueOf(mJoinStationlistBean.pickupprice));
                tv_receive_amount.setText(String.valueOf(joinNum));
            }

            if (mSendStationlistBean == null) {
                v_send_pickup.setVisibility(View.GONE);
            } else {
                pickupprice_send = "0";
                v_send_pickup.setVisibility(View.VISIBLE);

                int sendNum = 1;

                if ("2".equals(mSendStationlistBean.pricetype)) {
                    sendNum = OftenUseHolder.selectedOftenUses.size();
                }
                if (mSendStationlistBean != null) {
                    pickupprice_send = DecimalUtils.multiply2(mSendStationlistBean.pickupprice, sendNum);
                }
                tv_send_pickup_price.setText(String.valueOf(mSendStationlistBean.pickupprice));
                tv_send_amount.setText(String.valueOf(sendNum));
            }
        }
    }

    /**
     * Offers the recommended policy before submitting. Buying selects it by id and runs the
     * select, redraw and recalculate steps before submitCheckOrder; declining submits unchanged.
     * Both paths go on to submit.
     */
    void showRecommendInsurance(Activity mContext, SpeciallineOrderReady.InsuranceInfoVOs recommendInsurance) {
        InsureRecommondDialog insuranceDialog = new InsureRecommondDialog(mContext, recommendInsurance);
        insuranceDialog.show();
        insuranceDialog.setClick(new InsureRecommondDialog.InsuranceClick() {
            @Override
            public void insuranceBuyListener() {
                currentValue = findInsuranceIndex(recommendInsurance.id);
                updateSelectedInsurance();
                updateInsuranceView();
                recalculatePrice();
                submitCheckOrder();
            }

            @Override
            public void insuranceNotBuyListener() {
                submitCheckOrder();
            }
        });
    }

    /**
     * Linear search for a policy id; returns -1 when the list is null or empty, the id is empty,
     * or nothing matches. With ids A, B, C, looking up B gives 1.
     */
    private int findInsuranceIndex(String itemid) {

        List<SpeciallineOrderReady.InsuranceInfoVOs> insuranceInfoVOs = orderReady.insuranceInfoVOs;
        if (insuranceInfoVOs != null && insuranceInfoVOs.size() > 0) {

            if (StringUtils.isEmpty(itemid)) {
                return -1;
            }
            for (int index = 0; index < orderReady.insuranceInfoVOs.size(); index++) {
                if (itemid.equals(orderReady.insuranceInfoVOs.get(index).id)) {
                    return index;
                }
            }

        }
        return -1;
    }

    /**
     * Redraws the insurance area from vdisplaypolicystatus: 0 hides it, 1 shows the premium and
     * insured count, 2 shows the no-insurance tip. The list's expand state comes from
     * orderReady.openinsuretag, and the adapter is told the selected id and insured count.
     */
    private void updateInsuranceView() {
        int insuredNum = getInsuredCount();
        switch (vdisplaypolicystatus) {
            case 0:
                ll_insurance_area.setVisibility(View.GONE);
                break;
            case 1:
                ll_insurance_area.setVisibility(View.VISIBLE);
                txt_insurance_tip.setVisibility(View.GONE);
                tvRancePriceNum.setVisibility(View.VISIBLE);
                tvRancePriceNum.setText(mContext.getString(R.string.specialline_order_fill_activity_tv_rance_price_num, currentPremium, String.valueOf(insuredNum)));
                break;
            case 2:
                ll_insurance_area.setVisibility(View.VISIBLE);
                txt_insurance_tip.setVisibility(View.VISIBLE);
                tvRancePriceNum.setVisibility(View.GONE);
                break;
        }
        if ("1".equals(orderReady.openinsuretag)) {//展开保险
            ivRanceLook.setImageResource(R.drawable.arrow_up_gray);
            rvAllInsurances.setVisibility(View.VISIBLE);
        } else {//不展开保险
            ivRanceLook.setImageResource(R.drawable.arrow_down_gray);
            rvAllInsurances.setVisibility(View.GONE);
        }
        if (selectInsurance != null) {
            mInsuranceChoiceAdapter.choiceID(selectInsurance.id);
        }
        mInsuranceChoiceAdapter.setNum(insuredNum);
    }

    /**
     * Fetches the agreement name and link for this operator and business, sending empty strings
     * for missing codes. Both fields are overwritten from the response but the label changes only
     * when both are non-empty; a missing key throws in getString before either field is assigned,
     * and the catch leaves the defaults.
     */
    @SuppressLint("HandlerLeak")
    private void loadAgreementInfo() {
        String orgcode = null;
        String businessCode = null;
        if (orderReady != null) {
            orgcode = orderReady.orgcode;
            businessCode = orderReady.businesscode;
        }

        lineInfoServer.queryAgreement(StringUtils.nullToEmpty(orgcode), StringUtils.nullToEmpty(businessCode), new ResultHandler<String>() {
            @Override
            protected void handleSuccessMessage(String response) {
                try {
                    JSONObject responseinfo = new JSONObject(response);
                    String agreementname = responseinfo.getString("agreementname");
                    String agreementurl = responseinfo.getString("agreementurl");
                    SpeciallineOrderFillActivity.this.agreementname = agreementname;
                    SpeciallineOrderFillActivity.this.agreementurl = agreementurl;
                    if (StringUtils.isNotEmpty(agreementname) && StringUtils.isNotEmpty(agreementurl)) {
                        tv_agreement.setText(agreementname);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 加载可用的优惠券列表
     */
    @SuppressLint("HandlerLeak")
    private void loadUnusedCoupons() {

        // Coupons are not loaded when the line price is zero or less. The requester is created
        // once and reused for later loads.
        if (Float.parseFloat(orderReady.lineprice) <= 0) {
            return;
        }

        if (lotteryServer == null) {
            lotteryServer = new CouponRequester();
        }
        lotteryServer.cancel(true);
        String coupontype = businesscode;
        String priductcode = category;
        // The amount sent is ticketAmoutPrice as it stands at call time, which is still 0 if no
        // price has been computed yet.
        String departurelower = String.valueOf(ticketAmoutPrice);

        lotteryServer.requestCouponList(coupontype, priductcode, departurelower, new ResultHandler<List<UserCouponInfo>>() {

            @Override
            protected void handleFailMessage(String arg0) {
                // A failed load redisplays whatever list is held, which shows the no-coupon state
                // when none was loaded before; a successful load also recomputes the charter
                // total, since it depends on the charter coupon.
                refreshCouponInfo();
            }

            @Override
            protected void handleSuccessMessage(List<UserCouponInfo> response) {
                unuseCouponList = response;
                refreshCouponInfo();
                if (currentCarPooling == 1) {
                    recalculateCharteredPrice();
                }
            }
        });
    }

    /**
     * 重新计算票价、保险、服务费与接送费，扣除优惠券后得到总价
     */
    private void recalculatePrice() {
        // Rebuilds the carpool total: fare, plus premium times insured riders, plus service fee
        // per rider, plus pickup and drop-off prices, minus an applicable coupon, and writes the
        // summary rows. lineprice 50 with 2 riders both insured at 3, service fee 2 and a
        // per-rider pickup of 10 gives 100 + 6 + 4 + 20 = 130. A NumberFormatException from any
        // parse ends the method with the views as far as they got.
        try {
            ticketAmoutPrice = 0.0f;
            int ridesCount = OftenUseHolder.selectedOftenUses.size();
            float insurence;
            String smallPrice = currentPremium;
            insurence = Float.valueOf(smallPrice);
            insuranceSupportNum = 0;
            // The insurance row is hidden first and shown only when currentValue indexes the list,
            // which is also the only case that fills insuranceSupportNum.
            v_insurence.setVisibility(View.GONE);
            if (currentValue != -1) {
                List<SpeciallineOrderReady.InsuranceInfoVOs> insuranceInfoVOs = orderReady.insuranceInfoVOs;
                if (insuranceInfoVOs != null && insuranceInfoVOs.size() > 0) {
                    if (currentValue >= 0 && currentValue < orderReady.insuranceInfoVOs.size()) {
                        insuranceSupportNum = getInsuredCount();
                        v_insurence.setVisibility(View.VISIBLE);
                        tv_insurence_price_top_detail.setText(smallPrice);
                        tv_insurance_amount_detail.setText(String.valueOf(insuranceSupportNum));
                    }
                }
            }


            if (showOftenUses == null || showOftenUses.size() <= 0) {
                v_passenger_service.setVisibility(View.GONE);
            }

            // Charter uses the charter price once, whatever the rider count.
            if (currentCarPooling == 1) {
                ticketAmoutPrice = Float.valueOf(orderReady.charteredbusprice) * 1;
            } else {
                ticketAmoutPrice = Float.valueOf(orderReady.lineprice) * ridesCount;
            }


            float totalAmount = 0.0f;
            totalAmount = ticketAmoutPrice;

            // The premium is added only with a selected policy and at least one insured rider.
            if ("1".equals(currentPremiumcount) && insuranceSupportNum > 0) {
                totalAmount += (insurence * insuranceSupportNum);
            }

            if (StringUtils.toDouble(orderReady.serviceprice) > 0) {
                float serviceFee = Float.valueOf(orderReady.serviceprice);
                tv_service_numAndFee.setText(" ¥" + StringUtils.nullToEmpty(orderReady.serviceprice) + "x" + OftenUseHolder.selectedOftenUses.size() + "份");
                tv_serviceCharge_amount_detail.setText(String.valueOf(OftenUseHolder.selectedOftenUses.size()));
                tv_serviceCharge_top_detail.setText(StringUtils.nullToEmpty(orderReady.serviceprice));
                totalAmount += (serviceFee * OftenUseHolder.selectedOftenUses.size());
                if (tv_detail_servicefee_tip != null) {
                    tv_detail_servicefee_tip.setVisibility(View.VISIBLE);
                    v_serviceCharge.setVisibility(View.VISIBLE);
                    // In charter mode the fee is still added to the total, but its detail row and
                    // tip stay hidden.
                    if (currentCarPooling == 1) {
                        tv_detail_servicefee_tip.setVisibility(View.GONE);
                        v_serviceCharge.setVisibility(View.GONE);
                    }
                }
            } else {
                tv_service_numAndFee.setText(" ¥" + 0 + "x" + OftenUseHolder.selectedOftenUses.size() + "份");
                tv_serviceCharge_top_detail.setText(StringUtils.nullToEmpty(orderReady.serviceprice));
                if (tv_detail_servicefee_tip != null) {
                    tv_detail_servicefee_tip.setVisibility(View.GONE);
                    v_serviceCharge.setVisibility(View.GONE);
                }
            }


            // A per-rider pickup (type "2") multiplies by the rider count and any other type adds
            // the price once; the drop-off below works the same way.
            if (mJoinStationlistBean != null) {

                totalAmount += ("2".equals(mJoinStationlistBean.pricetype) ? mJoinStationlistBean.pickupprice * OftenUseHolder.selectedOftenUses.size() : mJoinStationlistBean.pickupprice);
            }


            if (mSendStationlistBean != null) {

                totalAmount += ("2".equals(mSendStationlistBean.pricetype) ? mSendStationlistBean.pickupprice * OftenUseHolder.selectedOftenUses.size() : mSendStationlistBean.pickupprice);
            }
            // 加载可用优惠券金额
            if (unuseCouponList == null) {
                // The coupon list is fetched on the first calculation only and later runs just
                // redisplay it; refreshCouponInfo may clear the current coupon, which the discount
                // step below then skips.
                loadUnusedCoupons();
            } else {
                refreshCouponInfo();
            }

            float reducedAmount = 0.0f;
            if (currentCarPooling == 0) {
                if (currentCoupon != null && currentCoupon.enableDiscount(String.valueOf(totalAmount))) {

                    // Eligibility and discount here use the full total including fees, with the
                    // unit fare passed as the first argument.
                    reducedAmount = currentCoupon.discountAmount(orderReady.lineprice, String.valueOf(totalAmount));
                }
            } else {
                if (currentBaoCoupon != null && currentBaoCoupon.enableDiscount(String.valueOf(totalAmount))) {

                    reducedAmount = currentBaoCoupon.discountAmount(orderReady.charteredbusprice, String.valueOf(totalAmount));
                }
            }

            if (reducedAmount > 0) {
                totalAmount -= reducedAmount;
            }
            // A discount larger than the total is clamped to 0 when riders exist; carpool with no
            // riders shows "--" instead of a number.
            if (totalAmount <= 0 && ridesCount > 0) {
                totalAmount = 0.00f;
            }
            if (currentCarPooling == 0 && ridesCount <= 0) {
                tv_allprice.setNullText("--");
            } else {
                tv_allprice.setText(StringUtils.formatNumber(totalAmount, "0.00"));
            }
            // The adult count in the summary follows the route's flag, not the tab the user chose:
            // a charter-only route shows 1, otherwise the rider count.
            if (orderReady.carpoolingflag == 1) {
                tv_adult_count_detail.setText(String.valueOf(1));
            } else {
                tv_adult_count_detail.setText(String.valueOf(ridesCount));
            }
            tv_adult_price_detail.setText(orderReady.lineprice);
            tv_coupon_price_top_detail.setText(String.valueOf(reducedAmount));

        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    /**
     * Binds the prepared order into the views and needs user, set by init: it applies the carpool
     * mode and shuttle bar, takes the route's certificate types, fills trip info, shows the rider
     * cap and prefills the contact name from the user's real name. An exception anywhere is caught
     * and skips the remaining steps, including creating myDialogPresent.
     */
    private void bindOrderView() {
        try {
            //选择拼车状态
            selectCarPoolingMode(orderReady.carpoolingflag);
            //修改接送
            updateShuttleView(orderReady.pickupflag);
            supportTypeList = orderReady.specialcertsupport;
            float lineprice = Float.parseFloat(orderReady.lineprice);
            // The coupon entry shows for a positive line price or in charter mode.
            v_coupon_info.setVisibility(lineprice > 0 || currentCarPooling == 1 ? View.VISIBLE : View.GONE);

            fillTripInfo();

            tv_maxPassengerCount.setText("单笔订单最多" + OftenUseHolder.flag + "人");
            ed_contact_name.setText(StringUtils.nullToEmpty(user.getRealname()));

            //显示匹配电话
            if (StringUtils.isNotEmpty(orderReady.phone)) {
                // A prefilled phone arms isdestPhone so the first delete clears the whole number.
                isdestPhone = true;
                ed_contact_phone_pin.setText(orderReady.phone);
                ed_contact_phone.setText(orderReady.phone);
            }

            myDialogPresent = new MyDialogPresent(this);
            myDialogPresent.setMyDialogPresent(this);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Refreshes the picker's selection marks and the list of selected riders; the list adapter is
     * created once and later handed the shared selection again before notifying.
     */
    private void refreshPassengerList() {
        if (mRideAdapter != null) {
            mRideAdapter.notifyDataSetChanged();
        }
        if (orderpassengeradapter == null) {
            orderpassengeradapter = new SpecialOrderPassengerAdapter(this);
            orderpassengeradapter.setOftenUserData(OftenUseHolder.selectedOftenUses);
            orderpassengeradapter.setIPassenger(iPassenger);
            lv_show_passenger.setAdapter(orderpassengeradapter);
        } else {
            orderpassengeradapter.setOftenUserData(OftenUseHolder.selectedOftenUses);
            orderpassengeradapter.notifyDataSetChanged();
        }
    }

    /**
     * Copies the policy at currentValue into the fields used by pricing and the commit: status 1,
     * supported card types, premium, id and count "1". Any index outside the list, including -1,
     * sets status 2, premium "0", an empty id and count "0", and leaves insuraceSupportType and
     * the description as they were.
     */
    private void updateSelectedInsurance() {
        int newValue = currentValue;
        List<SpeciallineOrderReady.InsuranceInfoVOs> insuranceInfoVOs = orderReady.insuranceInfoVOs;
        if (insuranceInfoVOs != null && newValue < orderReady.insuranceInfoVOs.size() && newValue >= 0) {
            selectInsurance = orderReady.insuranceInfoVOs.get(newValue);
            vdisplaypolicystatus = 1;
            insuraceSupportType = StringUtils.nullToEmpty(orderReady.insuranceInfoVOs.get(newValue).specialcertinsurance);
            specialcertinsurancedesc = StringUtils.nullToEmpty(orderReady.insuranceInfoVOs.get(newValue).specialcertinsurancedesc);

            currentPremium = orderReady.insuranceInfoVOs.get(newValue).premium;

            premiumid = orderReady.insuranceInfoVOs.get(newValue).id;
            currentPremiumcount = "1";
        } else {
            vdisplaypolicystatus = 2;
            selectInsurance = null;

            currentPremium = "0";

            premiumid = "";
            currentPremiumcount = "0";
        }
    }

    /**
     * Fills departure time, duration, station names and a "实景" label for each station that has a
     * photo URL, then derives the weekday from departdate.
     */
    private void fillTripInfo() {
        tv_departtime.setText(orderReady.getDeparttimeval());
        tv_runtimeval.setText(orderReady.hourval);
        tv_startstation.setText(StringUtils.toDisplayText(orderReady.startstationname));
        tv_depart_location.setText(StringUtils.isNotEmpty(orderReady.startstationfileurl) ? "实景" : null);
        tv_endstation.setText(StringUtils.toDisplayText(orderReady.endstationname));
        tv_reach_location.setText(StringUtils.isNotEmpty(orderReady.endstationfileurl) ? "实景" : null);

        // departdate is read as year-month-day parts split on "-"; Calendar months are zero-based,
        // hence the minus 1, while the date label uses the raw parts, so parts "05" and "09" show
        // as "05月09日".
        String[] departdateParts = orderReady.departdate.trim().split("-");

        int departYear = Integer.valueOf(departdateParts[0]);
        int departMonth = Integer.valueOf(departdateParts[1]);
        int departDay = Integer.valueOf(departdateParts[2]);

        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, departYear);
        calendar.set(Calendar.MONTH, departMonth - 1);
        calendar.set(Calendar.DAY_OF_MONTH, departDay);
        String departWeek = DateUtils.getWeekName(calendar);

        String departmon = departdateParts[1];
        String departday = departdateParts[2];

        tv_departdate.setText(departmon + "月" + departday + "日");
        tv_week.setText(StringUtils.nullToEmpty(departWeek));
    }

    //包车计算价格
    private void recalculateCharteredPrice() {
        // Charter total: charter price minus the charter coupon, which is tested against the price
        // alone because totalBaoPrice is reset first, then plus the pickup and drop-off prices
        // once each whatever their pricetype. Price 300, coupon 20, pickup 10 and drop-off 15 give
        // 305. tv_detail_servicefee_tip and v_serviceCharge come from the summary dialog, so
        // showOrderDetails must have run.
        try {
            rl_amount_top.setVisibility(View.VISIBLE);
            v_coupon_info.setVisibility(View.VISIBLE);
            tv_detail_servicefee_tip.setVisibility(View.GONE);
            v_serviceCharge.setVisibility(View.GONE);
            ll_bottom_agreement.setVisibility(View.VISIBLE);
            totalBaoPrice = Float.valueOf(orderReady.charteredbusprice);

            // 加载可用优惠券金额
            if (unuseCouponList == null) {
                loadUnusedCoupons();
            } else {
                refreshCouponInfo();
            }
            float discountamount = 0;
            if (currentBaoCoupon != null && currentBaoCoupon.enableDiscount(String.valueOf(totalBaoPrice))) {


                discountamount = currentBaoCoupon.discountAmount(orderReady.charteredbusprice, String.valueOf(totalBaoPrice));

            }
            if (discountamount > 0) {
                totalBaoPrice -= discountamount;
            }

            tv_coupon_price_top_detail.setText(String.valueOf(discountamount));


            if (mJoinStationlistBean != null) {

                totalBaoPrice += mJoinStationlistBean.pickupprice;
            }


            if (mSendStationlistBean != null) {

                totalBaoPrice += mSendStationlistBean.pickupprice;
            }


            tv_allprice.setText(StringUtils.formatNumber(totalBaoPrice, "0.00"));
            tv_adult_price_detail.setText(StringUtils.toMoneyText("0.00"));
            tv_adult_count_detail.setText(String.valueOf(1));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    /**
     * Empty or null notice text finishes at once; otherwise the notice is shown in a popup kept in
     * mPopWindow so onDestroy can reach it. The confirm view also finishes the activity, while the
     * cancel view leaves the user on the page.
     */
    private void showExitPopup(String ticketSaleNum) {
        if (StringUtils.isEmpty(ticketSaleNum)) {
            finish();
            return;
        }
        View popView = View.inflate(mContext, R.layout.activity_specialline_order_fill_2, null);
        TextView tv_content = (TextView) popView.findViewById(R.id.tv_content_2);
        View tv_cancel = popView.findViewById(R.id.tv_cancel_2);
        View tv_ok = popView.findViewById(R.id.tv_ok);

        tv_content.setText(ticketSaleNum);
        mPopWindow = new PopWindow.a_2(mContext).m(PopWindow.PopWindowStyle.PopAlert).i(false).d(popView).h(true).f();
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopWindow.f();
                finish();
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopWindow.f();
            }
        });
        mPopWindow.t();
    }

    /***
     * 保险二次确认弹框
     * */
    private void showInsureConfirmDialog(@NonNull CheckOrderConfirm checkOrderConfirm) {
        // Shows a loading dialog (show is given 2000), then an insurance confirmation web page in
        // a bottom dialog that is shown at once but kept invisible and undimmed until a 2000 ms
        // delay passes. The page ends the flow by navigating: to ApiEndpoints.siteUrl to accept,
        // which closes the dialog and creates the order, or to the cancel URL, which only closes
        // it.
        if (checkOrderConfirm == null) {
            return;
        }

        //先显示一个 loading 弹框
        InsureLoadingDialog insureLoadingDialog = new InsureLoadingDialog(mContext, selectInsurance);
        insureLoadingDialog.show(2000);

        //2s后 显示 真正的（能够进行 h5 交互的）弹框
        final Dialog confirmDialog = new Dialog(mContext, 2131821357);
        View view = mContext.getLayoutInflater().inflate(R.layout.activity_specialline_order_fill_4, null);
        WebView insuranceWebview = (WebView) view.findViewById(R.id.insuranceWebview);
        insuranceWebview.setBackgroundColor(Color.TRANSPARENT);
        WebViewUtils.setupWebView(insuranceWebview);
        insuranceWebview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (StringUtils.isEqual(ApiEndpoints.siteUrl, url)) {
                    if (confirmDialog != null && confirmDialog.isShowing()) {
                        confirmDialog.dismiss();
                    }
                    submitCreateOrder();
                } else if ((ApiEndpoints.baseUrl + "/cancelUrl").equals(url)) {
                    if (confirmDialog != null && confirmDialog.isShowing()) {
                        confirmDialog.dismiss();
                    }
                } else {
                    // Other URLs load inside the same WebView; returning true keeps every
                    // navigation in this handler.
                    view.loadUrl(url);
                }
                return true;
            }
        });

        confirmDialog.setContentView(view);
        confirmDialog.setCancelable(true);
        confirmDialog.setCanceledOnTouchOutside(true);

        Window window = confirmDialog.getWindow();
        View decorView = window.getDecorView();
        decorView.setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM;
        params.dimAmount = 0;
        window.setAttributes(params);
        view.setVisibility(View.INVISIBLE);
        confirmDialog.show();

        // The extra query parameters follow "&" when the URL already has a query and "?"
        // otherwise, so a URL ending in "?x=1" gets "&fromto=android&redirectUrl=..." appended.
        StringBuilder uri = new StringBuilder(checkOrderConfirm.insuconfirmcontenturl);
        if (uri.toString().contains("?")) {
            uri.append("&");
        } else {
            uri.append("?");
        }
        uri.append("fromto").append("=").append("android")
                .append("&")
                .append("redirectUrl")
                .append("=")
                .append(ApiEndpoints.siteUrl)
                .append("&")
                .append("cancelUrl")
                .append("=")
                .append(ApiEndpoints.baseUrl + "/cancelUrl");
        insuranceWebview.loadUrl(uri.toString());
        // buildCommitOrder has already run for this order, so the time goes into its commit bean too.
        toConfirmTime = DateUtils.getNowTime();
        commitOrderBean.toconfirmtime = toConfirmTime;
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                Window window = confirmDialog.getWindow();
                WindowManager.LayoutParams params = window.getAttributes();
                params.dimAmount = 0.5f;
                window.setAttributes(params);
                // The content is revealed only if the view is still attached, so a dialog closed
                // during the delay stays closed.
                if (view != null && view.isAttachedToWindow()) {
                    view.setVisibility(View.VISIBLE);
                }
            }
        }, 2000);
    }

    /**
     * Builds the cap message with maxPassenger and passes that number to
     * ClickableLinkSpan.highlightText with an orange colour; a cap of 5 names 5 twice in the text.
     */
    private void showMaxPassengerTip() {
        String fullContent = "一个订单最多只能添加" + maxPassenger + "名乘客，超过" + maxPassenger + "名请分批购买";
        TextView contentView = new TextView(mContext);
        contentView.setTextColor(ColorUtil.getColorSafe(mContext, 2131099801));
        contentView.setGravity(Gravity.CENTER_HORIZONTAL);
        int padding25 = DensityUtil.dpToPxInt(mContext, 25);
        contentView.setPadding(padding25, 0, padding25, DensityUtil.dpToPxInt(mContext, 30));
        ClickableLinkSpan.highlightText(contentView, fullContent, String.valueOf(maxPassenger), Color.parseColor("#ff940e"), false, null);
        new PopWindow.a_2(mContext).m(PopWindow.PopWindowStyle.PopAlert)
                .n("温馨提示").i(false).d(contentView)
                .h(true).i(true)
                .e(new PopItemAction("知道了", PopItemAction.PopItemStyle.Cancel)).p();
    }

    /**
     * Clears the shared selection first, so riders picked before are dropped, then reads the
     * logged-in user, which bindOrderView needs for the contact name.
     */
    private void init() {
        // 清空乘车人列表
        OftenUseHolder.selectedOftenUses.clear();
        user = SessionStore.getInstance().getVipUser();
        bindOrderView();
    }


    /**
     * Pending-order prompt: the close button finishes this screen, the other opens that order's
     * detail.
     */
    private void showUntreatedOrdersDialog(String orderno) {
        untreatedordersDialog = new TipDialog(this, "",
                "你有待支付订单，处理完成后才可以\n再次下单。",
                new String[]{"关闭", "去处理"},
                new View.OnClickListener[]{
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                untreatedordersDialog.dismiss();
                                finish();
                            }
                        },
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                untreatedordersDialog.dismiss();
                                openOrderDetail(orderno);
                            }
                        }
                })
        ;
        untreatedordersDialog.show();
    }

    /**
     * Opens the station chooser for the start (true) or end (false) station; the chosen data
     * replaces the order through applyNewReady.
     */
    private void showStationDialog(boolean isJoin) {
        MyStartEntSiteDialog.Companion.get(mContext).showUpStartEndStationDialog(orderReady, isJoin, ready -> applyNewReady(ready));

    }

    /**
     * Swaps in the new order data and re-renders trip info and schedule details, clears both
     * chosen stations since they belonged to the old stations, re-applies the carpool mode and
     * recomputes the carpool price. It returns null as Kotlin's Unit for the lambda.
     */
    private Unit applyNewReady(SpeciallineOrderReady orderReady) {
        this.orderReady = orderReady;
        fillTripInfo();
        showOrderDetails();
        clearPickupStation();
        clearDropOffStation();
        selectCarPoolingMode(this.orderReady.carpoolingflag);
        recalculatePrice();
        return null;
    }

    /**
     * Restores the drop-off prompt, hides its delete icon and drops the station so the price and
     * the commit ignore it.
     */
    private void clearDropOffStation() {
        try {
            tv_reach_describe.setText("点击输入送到家地址");
            tv_reach_describe.setGravity(Gravity.CENTER);
            tv_reach_describe.setTypeface(Typeface.DEFAULT_BOLD);
            iv_get_off_delete.setVisibility(View.GONE);
            if (mSendStationlistBean != null) {
                mSendStationlistBean = null;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Restores the pickup prompt, hides its delete icon and drops the station so the price and the
     * commit ignore it.
     */
    private void clearPickupStation() {
        try {
            tv_depart_describe.setText("点击输入上门接地址");
            tv_depart_describe.setGravity(Gravity.CENTER);
            tv_depart_describe.setTypeface(Typeface.DEFAULT_BOLD);
            iv_get_on_delete.setVisibility(View.GONE);
            if (mJoinStationlistBean != null) {
                mJoinStationlistBean = null;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 根据可用优惠券刷新优惠券展示
     */
    private void refreshCouponInfo() {
        // Shows one of three coupon states: none available, the applied coupon's value, or the
        // count of usable ones. A coupon that no longer passes enableDiscount for the fare
        // (carpool) or totalBaoPrice (charter) is cleared here, and the count covers every loaded
        // coupon that passes, so 4 loaded with 2 usable shows 2.
        tv_coupon_price.setVisibility(View.GONE);
        ll_coupon_has.setVisibility(View.GONE);
        tv_coupon_none.setVisibility(View.GONE);
        if (unuseCouponList == null) {
            tv_coupon_none.setVisibility(View.VISIBLE);
            return;
        }
        if (unuseCouponList.size() == 0) {
            tv_coupon_none.setVisibility(View.VISIBLE);
            return;
        }
        if (currentCarPooling == 0) {
            if (currentCoupon != null && currentCoupon.enableDiscount(String.valueOf(ticketAmoutPrice))) {
                tv_coupon_price.setVisibility(View.VISIBLE);
                // amounttype "0" shows the amount through a string resource, "1" the coupon's
                // discount text, and any other type an empty label.
                String couponText = "0".equals(currentCoupon.amounttype)
                        ? getResources().getString(R.string.tortavik_apply_order_activity_coupon_info, String.valueOf(StringUtils.toDouble(currentCoupon.couponamount)))
                        : "1".equals(currentCoupon.amounttype) ? StringUtils.nullToEmpty(currentCoupon.getDiscounttext()) : "";
                tv_coupon_price.setText(couponText);
                v_coupon_detail.setVisibility(View.VISIBLE);
            } else {
                v_coupon_detail.setVisibility(View.GONE);
                currentCoupon = null;
                int usableCount = 0;
                for (UserCouponInfo couponInfo : unuseCouponList) {
                    if (couponInfo.enableDiscount(String.valueOf(ticketAmoutPrice))) {
                        usableCount++;
                    }
                }
                if (usableCount == 0) {
                    tv_coupon_none.setVisibility(View.VISIBLE);
                } else {
                    ll_coupon_has.setVisibility(View.VISIBLE);
                    tv_coupon_num.setText(String.valueOf(usableCount));
                }
            }
        } else {
            if (currentBaoCoupon != null && currentBaoCoupon.enableDiscount(String.valueOf(totalBaoPrice))) {
                tv_coupon_price.setVisibility(View.VISIBLE);
                String couponText = "";
                if ("0".equals(currentBaoCoupon.amounttype)) {
                    couponText = getResources().getString(R.string.tortavik_apply_order_activity_coupon_info, currentBaoCoupon.couponamount + ".0");
                } else if ("1".equals(currentBaoCoupon.amounttype)) {
                    couponText = StringUtils.nullToEmpty(currentBaoCoupon.getDiscounttext());
                }
                tv_coupon_price.setText(couponText);
                v_coupon_detail.setVisibility(View.VISIBLE);
            } else {
                v_coupon_detail.setVisibility(View.GONE);
                currentBaoCoupon = null;
                int usableCount = 0;
                for (UserCouponInfo couponInfo : unuseCouponList) {
                    if (couponInfo.enableDiscount(String.valueOf(totalBaoPrice))) {
                        usableCount++;
                    }
                }
                if (usableCount == 0) {
                    tv_coupon_none.setVisibility(View.VISIBLE);
                } else {
                    ll_coupon_has.setVisibility(View.VISIBLE);
                    tv_coupon_num.setText(String.valueOf(usableCount));
                }
            }
        }
    }

    /**
     * System back uses the title bar back logic, so it also closes the summary first or asks
     * before leaving.
     */
    @Override
    public void onBackPressed() {
        onLeftButtonClick(base_btn_left);
    }

    /**
     * Drops pending countdown messages and reaches the exit popup before destruction;
     * dialogFactory is cleared so dismissOrderDialog does nothing afterwards.
     */
    @Override
    protected void onDestroy() {
        if (myHandler != null) {
            myHandler.removeCallbacksAndMessages(null);
        }
        if (mPopWindow != null) {
            mPopWindow.f();
        }
        dialogFactory = null;
        super.onDestroy();
    }


    /**
     * The back key restyles the status bar and title bar with colour resources before default
     * handling; errors while doing so are ignored.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            try {
                getWindow().setStatusBarColor(getResources().getColor(2131099819));
                baseTitleView.setBackgroundColor(getResources().getColor(2131099819));
                base_tv_title.setTextColor(getResources().getColor(2131100257));
                base_btn_left.setTextColor(getResources().getColor(2131100257));
            } catch (Exception e) {
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Each return to the foreground while logged in re-renders from the shared selection and
     * refetches riders without reloading coupons; picker results reach onActivityResult just
     * before this, so their prices are computed here.
     */
    @Override
    protected void onResume() {
        super.onResume();
        try {
            if (SessionStore.getInstance().hasClientToken()) {
                refreshOrderPage();
                loadOftenUsers(false);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Carpool runs the steps in dependency order: updateSelectedInsurance sets the supported card
     * types and premium, updateInsuranceView counts insured riders, and recalculatePrice uses
     * both. Charter only needs the charter total.
     */
    private void refreshOrderPage() {
        refreshPassengerList();
        if (currentCarPooling == 0) {
            updatePassengerVisibility();

            updateSelectedInsurance();
            updateInsuranceView();

            recalculatePrice();
        } else {
            recalculateCharteredPrice();
        }
    }


    /**
     * Asks before removing a pickup (JOIN) or drop-off (SEND) station; a non-positive code shows
     * nothing. The right-hand action clears the station and re-renders prices.
     */
    private void showCancelShuttleDialog(int shuttle) {
        if (shuttle <= 0) {
            return;
        }
        new PopWindow.a_2(mContext).m(PopWindow.PopWindowStyle.PopAlert)
                .n("友情提示").j("您要取消接送服务么？").h(true)
                .a(new PopItemAction("不取消", PopItemAction.PopItemStyle.Bottom_Left) {
                })
                .a(new PopItemAction("取消", PopItemAction.PopItemStyle.Bottom_Right) {
                    @Override
                    public void d() {
                        if (JOIN == shuttle) {
                            clearPickupStation();
                        } else if (SEND == shuttle) {
                            clearDropOffStation();
                        }
                        refreshOrderPage();
                    }
                }).p();
    }


    /**
     * Creates the price summary view through the helper, hides it straight away, routes its close
     * and button clicks to setListenerAction and looks up the rows the price methods fill. The
     * link part of the fee tip opens the service fee help page.
     */
    private void initOrderDialog(PopupWindowHelper dialogFactory) {
        order_total_dialog = dialogFactory.showViewWithOptions(R.layout.activity_specialline_order_fill_3, true, true);
        dismissOrderDialog();
        v_order_top = (LinearLayout) order_total_dialog.findViewById(R.id.v_order_top);

        dialogdismiss1 = order_total_dialog.findViewById(R.id.dialogdismiss1);
        iv_detail_close = order_total_dialog.findViewById(R.id.iv_detail_close);
        btn_create_order_dialog = order_total_dialog.findViewById(R.id.btn_create_order_dialog);

        v_order_top.setOnClickListener(this);
        dialogdismiss1.setOnClickListener(this);
        iv_detail_close.setOnClickListener(this);
        btn_create_order_dialog.setOnClickListener(this);

        v_insurence = order_total_dialog.findViewById(R.id.v_insurence);
        v_coupon_detail = order_total_dialog.findViewById(R.id.v_coupon_detail);
        v_serviceCharge = order_total_dialog.findViewById(R.id.v_serviceCharge);
        v_receive_pickup = order_total_dialog.findViewById(R.id.v_receive_pickup);
        v_send_pickup = order_total_dialog.findViewById(R.id.v_send_pickup);

        tv_receive_pickup_price = (TextView) order_total_dialog.findViewById(R.id.tv_receive_pickup_price);
        tv_receive_amount = (TextView) order_total_dialog.findViewById(R.id.tv_receive_amount);
        tv_send_amount = (TextView) order_total_dialog.findViewById(R.id.tv_send_amount);
        tv_send_pickup_price = (TextView) order_total_dialog.findViewById(R.id.tv_send_pickup_price);

        tv_adult_price_detail = (TextView) order_total_dialog.findViewById(R.id.tv_adult_price_detail);
        tv_adult_count_detail = (TextView) order_total_dialog.findViewById(R.id.tv_adult_count_detail);

        tv_insurence_price_top_detail = (TextView) order_total_dialog.findViewById(R.id.tv_insurence_price_top_detail);
        tv_insurance_amount_detail = (TextView) order_total_dialog.findViewById(R.id.tv_insurance_amount_detail);


        tv_coupon_price_top_detail = (TextView) order_total_dialog.findViewById(R.id.tv_coupon_price_top_detail);
        tv_coupon_amount = (TextView) order_total_dialog.findViewById(R.id.tv_coupon_amount);
        tv_serviceCharge_top_detail = (TextView) order_total_dialog.findViewById(R.id.tv_serviceCharge_top_detail);
        tv_serviceCharge_amount_detail = (TextView) order_total_dialog.findViewById(R.id.tv_serviceCharge_amount_detail);
        tv_servicedeserprice = (TextView) order_total_dialog.findViewById(R.id.tv_servicedeserprice);
        tv_detail_servicefee_tip = (TextView) order_total_dialog.findViewById(R.id.tv_detail_servicefee_tip);

        ClickableLinkSpan.setClickableText(tv_detail_servicefee_tip, "服务费包含支付手续费、短信费、接口费、升级等费用，属于基础服务成本；如果出票失败，自动退还至原支付账户。对服务费仍有疑问？", "对服务费仍有疑问？", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new WebNavigator(mContext)
                        .setUrl(ApiEndpoints.baseUrl + "/public/www/specialline/help/specialline-servicefree6.html")
                        .setTitleStyle("1")
                        .open();
            }
        });
    }


    @Override
    @RequiresApi(api = Build.VERSION_CODES.N)
    public void setListenerAction(View v) {
        // Every click first hides the keyboard, then dispatches by view id.
        hideKeyboard();
        switch (v.getId()) {
            case R.id.btn_create_order_dialog:
                // The summary's button only closes the summary.
                dismissOrderDialog();
                break;
            case R.id.btn_make_appointment:
                onSubmitClick();
                break;
            case R.id.dialogdismiss1:
            case R.id.iv_detail_close:
                dismissOrderDialog();
                break;
            case R.id.iv_get_off_delete:
                showCancelShuttleDialog(SEND);
                break;
            case R.id.iv_get_on_delete:
                showCancelShuttleDialog(JOIN);
                break;
            case R.id.rl_amount_top:
                // The amount bar opens the summary unless the arrow is invisible.
                if (arrow != null && arrow.getVisibility() == View.INVISIBLE) {
                    return;
                }
                showOrderTotalDialog();
                break;
            case R.id.tvEndStationRevamp:
                showStationDialog(false);
                break;
            case R.id.tvStartStationRevamp:
                showStationDialog(true);
                break;
            case R.id.tv_agreement:
                // 用车协议
                Intent xiyi = new Intent(this, WebBrowseActivity.class);
                xiyi.putExtra("needtoken", false);
                xiyi.putExtra("title", agreementname);
                xiyi.putExtra("url", agreementurl);
                startActivity(xiyi);
                break;
            case R.id.tv_bao:
                // Switching to charter hides the insurance and rider sections and computes the
                // charter total; the carpool tab below restores them and recomputes the carpool
                // price.
                ll_insurance_area.setVisibility(View.GONE);
                tv_pin.setSelected(false);
                tv_bao.setSelected(true);
                v_orderinfo_pin.setVisibility(View.GONE);
                v_passenger_service.setVisibility(View.GONE);
                v_orderinfo_bao.setVisibility(View.VISIBLE);
                v_journey_comment.setVisibility(View.VISIBLE);

                currentCarPooling = 1;
                tv_totalseatnum.setText(String.valueOf(orderReady.totalseatnum));
                tv_adult_price_detail.setText(String.valueOf(orderReady.lineprice));
                recalculateCharteredPrice();
                break;
            case R.id.tv_depart_describe:
                // The station map gets stationflag "2" for pickup and "1" for drop-off plus the
                // previous choice's origin, and returns under request code JOIN or SEND.
                Intent intent = new Intent(mContext, SpecialSiteMapActivity.class);
                intent.putExtra("orgcode", orderReady.orgcode);
                intent.putExtra("routecode", orderReady.routecode);
                intent.putExtra("schedulecode", orderReady.schedulecode);
                intent.putExtra("stationcode", orderReady.startstationcode);
                intent.putExtra("departdate", orderReady.departdate);
                intent.putExtra("businesscode", orderReady.businesscode);
                intent.putExtra("stationflag", "2");
                if (mJoinStationlistBean != null) {
                    intent.putExtra("origin", mJoinStationlistBean.origin);
                }
                startActivityForResult(intent, JOIN);
                break;
            case R.id.tv_depart_location: // 查看起点实景
                if (orderReady == null) {
                    return;
                }
                new WebNavigator(mContext)
                        .setUrl(ApiEndpoints.baseUrl + "/public/www/specialline/ticket/specialline-realscene7.html")
                        .addParam("stationcode", orderReady.startstationcode)
                        .addParam("stationname", orderReady.startstationname)
                        .setTitleStyle("0")
                        .setTitle("实景")
                        .open();
                break;
            case R.id.tv_pin:
                tv_pin.setSelected(true);
                tv_bao.setSelected(false);
                v_orderinfo_pin.setVisibility(View.VISIBLE);
                v_passenger_service.setVisibility(View.VISIBLE);

                // The insurance area returns only when the route has insurance (status not 0), and
                // the remarks entry follows the route's pickupflag.
                if (vdisplaypolicystatus != 0) {
                    ll_insurance_area.setVisibility(View.VISIBLE);
                }


                v_orderinfo_bao.setVisibility(View.GONE);
                if (orderReady != null && orderReady.pickupflag != 0) {
                    v_journey_comment.setVisibility(View.VISIBLE);
                } else {
                    v_journey_comment.setVisibility(View.GONE);
                }

                currentCarPooling = 0;
                updatePassengerVisibility();
                recalculatePrice();

                break;
            case R.id.tv_reach_describe:
                Intent intendelivery = new Intent(mContext, SpecialSiteMapActivity.class);
                intendelivery.putExtra("orgcode", orderReady.orgcode);
                intendelivery.putExtra("routecode", orderReady.routecode);
                intendelivery.putExtra("schedulecode", orderReady.schedulecode);
                intendelivery.putExtra("stationcode", orderReady.endstationcode);
                intendelivery.putExtra("departdate", orderReady.departdate);
                intendelivery.putExtra("businesscode", orderReady.businesscode);
                intendelivery.putExtra("stationflag", "1");
                if (mSendStationlistBean != null) {
                    intendelivery.putExtra("origin", mSendStationlistBean.origin);
                }
                startActivityForResult(intendelivery, SEND);
                break;
            case R.id.tv_reach_location: // 查看终点实景
                if (orderReady == null) {
                    return;
                }
                new WebNavigator(mContext)
                        .setUrl(ApiEndpoints.baseUrl + "/public/www/specialline/ticket/specialline-realscene7.html")
                        .addParam("stationcode", orderReady.endstationcode)
                        .addParam("stationname", orderReady.endstationname)
                        .setTitleStyle("0")
                        .setTitle("实景")
                        .open();
                break;
            case R.id.tv_top_notice: // 查看班次详情
                if (orderReady == null) {
                    return;
                }
                new WebNavigator(mContext)
                        .setUrl(ApiEndpoints.baseUrl + "/public/www/specialline/ticket/specialline-scheduledetail7.html")
                        .addParam("scheduleid", String.valueOf(orderReady.scheduleid))
                        .setTitleStyle("2")
                        .setTransparent(true)
                        .open();
                break;
            case R.id.v_addpassenger:
                // Saved riders lead to the manage screen, otherwise straight to the add screen.
                if (OftenUseHolder.oftenUseList == null) {
                    OftenUseHolder.oftenUseList = new ArrayList<>();
                }
                if (OftenUseHolder.oftenUseList.size() > 0) {
                    Intent ins = new Intent();
                    ins.setClass(SpeciallineOrderFillActivity.this, SpecialManagerPassengerinitActivity.class);
                    ins.putExtra("from", "OrderFill");
                    ins.putExtra("supportTypeList", supportTypeList);
                    ins.putExtra("orderready", orderReady);
                    startActivity(ins);
                } else {
                    startAddPassenger();
                }
                break;
            case R.id.v_coupon_info:

                // The picker opens only if some loaded coupon qualifies; it is given the current
                // mode's coupon id when that coupon still qualifies, and the amount the choices
                // are tested against.
                boolean canCoupon = false;
                if (unuseCouponList != null) {
                    for (UserCouponInfo couponInfo : unuseCouponList) {
                        // Coupon availability is tested against the amount passed on: the fare
                        // for carpool and the charter price for charter.
                        if (couponInfo.enableDiscount(currentCarPooling == 0 ? String.valueOf(ticketAmoutPrice) : orderReady.charteredbusprice)) {
                            canCoupon = true;
                            break;
                        }
                    }
                }
                if (!canCoupon) {
                    MyApplication.reportEvent("无可用优惠券");
                    return;
                }

                Intent couponIntent = new Intent(this, SelectCouponActivity.class);
                String couponID = "";
                if (currentCarPooling == 0) {
                    if (currentCoupon != null && currentCoupon.enableDiscount(String.valueOf(ticketAmoutPrice))) {
                        couponID = StringUtils.nullToEmpty(currentCoupon.couponid);
                    }
                } else {
                    if (currentBaoCoupon != null && currentBaoCoupon.enableDiscount(orderReady.charteredbusprice)) {
                        couponID = StringUtils.nullToEmpty(currentBaoCoupon.couponid);
                    }
                }
                couponIntent.putExtra("business", businesscode);
                couponIntent.putExtra("couponid", couponID);
                couponIntent.putExtra("category", category);

                couponIntent.putExtra("amount", currentCarPooling == 0 ? String.valueOf(ticketAmoutPrice) : String.valueOf(orderReady.charteredbusprice));

                startActivityForResult(couponIntent, CODE_FOR_CCOUPON);
                break;
            case R.id.v_journey_comment:


                // Trip remarks need both address texts non-empty; on first use a default set of
                // four remark items is built, then reused along with the saved text and luggage
                // count.
                String startStation = tv_depart_describe.getText().toString();
                String endStation = tv_reach_describe.getText().toString();

                if (StringUtils.isEmpty(startStation)) {
                    MyApplication.reportEvent("请先选择上下车地点");
                    return;
                }
                if (StringUtils.isEmpty(endStation)) {
                    MyApplication.reportEvent("请先选择上下车地点");
                    return;
                }

                if (remarkItems == null) {
                    remarkItems = new ArrayList<>();
                    for (String description : new String[]{"有老人", "有婴儿", "有小孩", "中途上下车"}) {
                        RemarkItems item = new RemarkItems();
                        item.remarkcode = "";
                        item.remarkdescription = description;
                        remarkItems.add(item);
                    }
                }

                myDialogPresent.toshowSpecialTravelNotesDialog(remarkItems, tripremarks, luggageamount);

                break;
            case R.id.v_order_top:
                dismissOrderDialog();
                break;
            case R.id.v_passenger_service:
                new WebNavigator(this)
                        .setUrl(ApiEndpoints.baseUrl + "/public/www/specialline/help/specialline-servicefree6.html")
                        .open();
                break;
            default:
                break;
        }
    }

    void listenLayoutChange() {
        // Watches the bottom edge of v_whole: a drop larger than the threshold is read as the
        // keyboard opening and collapses the price detail, and a rise larger than it restores 50
        // dp; smaller changes are ignored.
        final int ratio34inDP = DisplayUtils.getLayoutThreshold(mContext);
        v_whole.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right,
                                       int bottom, int oldLeft, int oldTop,
                                       int oldRight, int oldBottom) {
                int hd = bottom - oldBottom;
                if (hd < -ratio34inDP) {
                    //输入法启动了，支付金额处显示文字，其他隐藏
                    setPriceDetailHeight(0);
                } else if (hd > ratio34inDP) {
                    //输入法下落了，支付金额处显示金额，其他显示
                    setPriceDetailHeight(50);
                }
            }
        });
    }


    void onSubmitClick() {

        // The recommendation prompt appears only when insurealter is "1", no policy is selected
        // and a recommended policy was found at start; otherwise the order goes straight to the
        // check.
        boolean showAlter = "1".equals(orderReady.insurealter);
        if (selectInsurance != null) {
            showAlter = false;
        }
        if (recommandPolicy != null && showAlter) {
            showRecommendInsurance(mContext, recommandPolicy);
        } else {
            submitCheckOrder();
        }
    }

    public void dismissOrderDialog() {
        // Hides and detaches the summary only while the helper exists and the activity is neither
        // finishing nor destroyed.
        if (dialogFactory != null && order_total_dialog != null) {
            if (mContext != null && !mContext.isDestroyed() && !mContext.isFinishing() && dialogFactory != null
                    && order_total_dialog != null) {
                if (mContext != null && !mContext.isFinishing() && !mContext.isDestroyed()) {
                    order_total_dialog.setVisibility(View.GONE);
                    dialogFactory.detachView(order_total_dialog);
                }
            }
        }
    }

    private void submitCheckOrder() {
        // Builds the commit first and stops if validation fails. The check response decides the
        // next step: flag "1" opens the insurance confirmation page, anything else creates the
        // order. The progress dialog follows the handler's dialog hooks, and failures are reported
        // with the server message.
        if (!buildCommitOrder()) {
            return;
        }
        orderServer.checkOrderConfirm(commitOrderBean, new ResultHandler<CheckOrderConfirm>() {
            @Override
            protected void handleSuccessMessage(CheckOrderConfirm checkOrderConfirm) {
                if ("1".equals(checkOrderConfirm.showinsureconfirmflag)) {
                    //显示二次确认
                    showInsureConfirmDialog(checkOrderConfirm);
                } else {
                    submitCreateOrder();
                }
            }

            @Override
            protected void handleFailMessage(String msg) {
                MyApplication.reportEvent(msg);
            }

            @Override
            protected void dialogDissmiss(String msg) {
                progressDialog.dismiss();
            }

            @Override
            protected void dialogShow(String msg) {
                progressDialog.show();
            }
        });
    }

    @SuppressLint("HandlerLeak")
    private void submitCreateOrder() {
        // Creates the order from the same commit object used for the check, including any
        // toconfirmtime set when the confirmation page opened.
        orderServer.createOrder(commitOrderBean, new ResultHandler<CreateOrderResult>() {
            @Override
            protected void handleSuccessMessage(CreateOrderResult response) {
                handleCreateResult(response);
            }

            @Override
            protected void handleFailMessage(String msg) {
                MyApplication.reportEvent(msg);
            }

            @Override
            protected void dialogDissmiss(String msg) {
                progressDialog.dismiss();
            }

            @Override
            protected void dialogShow(String msg) {
                progressDialog.show();
            }
        });
    }

    private void handleCreateResult(CreateOrderResult response) {
        // The rider cache is replaced with the current selection before the response is inspected,
        // so the next order screen starts with these riders. Status "0001" opens the pending-order
        // prompt, other statuses with an order number go to payment, and a missing order number or
        // any exception reports a generic error.
        try {
            if (OftenUseCache.getInstance().oftenUses.size() > 0) {
                OftenUseCache.getInstance().oftenUses.clear();
            }
            OftenUseCache.getInstance().oftenUses.addAll(OftenUseHolder.selectedOftenUses);

            if (response != null && response.createorderinfovo != null && !StringUtils.isEmpty(response.createorderinfovo.orderno)) {
                if ("0001".equals(response.createorderinfovo.status)) {
                    showUntreatedOrdersDialog(response.createorderinfovo.orderno);
                    return;
                }
                openPayList(response.createorderinfovo.orderno);
            } else {
                MyApplication.reportEvent("创建订单发生异常,请稍候再试");
            }
        } catch (Exception e) {
            e.printStackTrace();
            MyApplication.reportEvent("创建订单发生异常,请稍候再试");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After login the prepare data is refetched only to copy the phone number before init; the
        // rider fetch starts at the same time, not after it. A cancelled login finishes the
        // screen.
        if (requestCode == CODE_LOGIN) {
            if (RESULT_OK == resultCode) {
                lineInfoServer.queryOrderPrepare(String.valueOf(orderReady.scheduleid), orderReady.orgcode, orderReady.schedulecode, orderReady.departdate, orderReady.startstationname, orderReady.endstationname, orderReady.businesscode, new ResultHandler<SpeciallineOrderReady>() {
                    @Override
                    protected void handleSuccessMessage(SpeciallineOrderReady response) {

                        orderReady.phone = response.phone;

                        init();
                    }
                });
                loadOftenUsers(true);
            } else {
                MyApplication.reportEvent("取消登录");
                finish();
            }
        }


        // A returned coupon, or null to use none, replaces the one for the current mode;
        // refreshCouponInfo redisplays it, and the price follows from the onResume refresh.
        if (CODE_FOR_CCOUPON == requestCode && RESULT_OK == resultCode && data != null) {
            UserCouponInfo updateCoupon = (UserCouponInfo) data.getSerializableExtra("coupon");
            if (currentCarPooling == 0) {
                if (updateCoupon == null) {
                    currentCoupon = null;

                } else {
                    currentCoupon = updateCoupon;
                }
            } else {
                if (updateCoupon == null) {
                    currentBaoCoupon = null;
                } else {
                    currentBaoCoupon = updateCoupon;
                }
            }


            refreshCouponInfo();
        }

        // Results with request code 1106 carry a contact URI: the name and number fill the contact
        // fields, the carpool phone field getting the number through StringUtils.formatPhone.
        if (1106 == requestCode && resultCode == RESULT_OK) {
            try {
                Uri uri = data.getData();
                if (readContactFromUri(uri) != null && readContactFromUri(uri).length > 0) {
                    String[] contact = readContactFromUri(uri);
                    ed_contact_phone_pin.setText(StringUtils.formatPhone(contact[1].trim()));
                    ed_contact_phone.setText(StringUtils.cleanText(contact[1].trim()));
                    ed_contact_name.setText(StringUtils.cleanText(contact[0].trim()));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // A chosen pickup station is stored and shown with its delete icon, and the drop-off below
        // likewise; prices take it up in the onResume refresh.
        if (JOIN == requestCode && resultCode == RESULT_OK) {
            mJoinStationlistBean = data.getParcelableExtra("station");
            tv_depart_describe.setText(mJoinStationlistBean.stationname);
            iv_get_on_delete.setVisibility(View.VISIBLE);
        }

        if (SEND == requestCode && resultCode == RESULT_OK) {
            mSendStationlistBean = data.getParcelableExtra("station");
            tv_reach_describe.setText(mSendStationlistBean.stationname);
            iv_get_off_delete.setVisibility(View.VISIBLE);
        }
    }


    /**
     * 获取证件类型支持所选保险的乘车人数量
     *
     * @return 可投保人数
     */
    public int getInsuredCount() {
        // Counts selected non-null riders whose card type occurs in insuraceSupportType as a
        // substring, with empty support giving 0; support "1,2" and riders with types 1, 2 and 3
        // give 2.
        if (StringUtils.isEmpty(insuraceSupportType)) {
            return 0;
        }
        Integer count = 0;
        for (int i = 0; i < OftenUseHolder.selectedOftenUses.size(); i++) {
            if (OftenUseHolder.selectedOftenUses.get(i) != null) {
                if (StringUtils.nullToEmpty(insuraceSupportType).contains(OftenUseHolder.selectedOftenUses.get(i).getCardtype())) {
                    count++;
                }
            }
        }
        return count;
    }


}
