/*
 * Runs the order-filling screen for a booking. It shows trip details from a prepared order passed
 * in the launching intent, collects the passengers, the contact name and phone, a coupon choice
 * and agreement consent, then creates the order and opens the payment list with the returned order
 * number. The selected passengers live in the static PassengerCache list, which the passenger add,
 * edit and manage screens share. The activity re-reads that list on resume and after a removal to
 * redraw the passengers, refill the contact and recompute the price. Setup runs initData, then a
 * login round-trip if needed, then initOrderPage and loadPassengers, while the agreement request
 * is sent in every case.
 */
package cn.ralledor.phone.ztc.order.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.R;
import cn.ralledor.phone.app.config.AppConfig;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.app.util.DateUtils;
import cn.ralledor.phone.app.util.DialogFactory;
import cn.ralledor.phone.app.util.RequestCallback;
import cn.ralledor.phone.app.tool.ValidateUtils;
import cn.ralledor.phone.app.ui.BaseTranslucentActivity;
import cn.ralledor.phone.app.ui.WebBrowseActivity;
import cn.ralledor.phone.app.view.ProgressDialog;
import cn.ralledor.phone.coach.config.CoachConfig;
import cn.ralledor.phone.coach.festicity.server.LotteryServer;
import cn.ralledor.phone.order.server.PassengerServer;
import cn.ralledor.phone.order.adapter.IPassenger;
import cn.ralledor.phone.order.bean.OftenUse;
import cn.ralledor.phone.order.bean.OftenUseChange;
import cn.ralledor.phone.specialline.data.PassengerCache;
import cn.ralledor.phone.specialline.order.ui.AddPassengerActivity;
import cn.ralledor.phone.specialline.order.ui.ManagerpassengerinitActivity;
import cn.ralledor.phone.user.bean.UserCouponInfo;
import cn.ralledor.phone.user.bean.VipUser;
import cn.ralledor.phone.user.ui.SelectCouponActivity;
import cn.ralledor.phone.user.ui.UserLoginAcitivty;
import cn.ralledor.phone.ztc.order.server.ZtcOrderServer;
import cn.ralledor.phone.ztc.order.adapter.ZtcOrderpassengeradapter;
import cn.ralledor.phone.ztc.order.bean.TicketFromTravelVO;
import cn.ralledor.phone.ztc.order.bean.TicketInfoForOrder;
import cn.ralledor.phone.ztc.order.bean.ZtcAgreementUrlBean;
import cn.ralledor.phone.ztc.order.bean.ZtcOrderPrepareBean;
import cn.ralledor.phone.ztc.order.bean.ZtcOrderPrepareResult;
import cn.ralledor.phone.ztc.order.bean.ZtcPassengerBean;

import com.ta.annotation.TAInject;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 订单填写
 *
 */
public class ZtcOrderFillActivity extends BaseTranslucentActivity {
    @TAInject
    private TextView tv_agreement;

    @TAInject
    private TextView tv_have_agreed;

    @TAInject
    private RelativeLayout rl_addpassenger;

    @TAInject
    private LinearLayout ll_passenger_service;

    private ListView lv_show_passenger;

    private TextView tv_add_tip;

    private EditText ed_contact_name;

    private EditText ed_contact_phone;

    @TAInject
    private LinearLayout ll_amount;

    private TextView tv_coupon_price;
    @TAInject
    private LinearLayout ll_coupon_info;

    private TextView tv_coupon_num;
    private TextView tv_coupon_none;
    private TextView tv_coupon_choiceone;

    /**
     * 分界线
     */
    private View view_dashline;

    private LinearLayout ll_coupon_has; // 有可用优惠券是显示

    private TextView tv_maxPassengerCount; //最多可买张数

    private TextView tv_allprice;
    private ScrollView sv_lvshow;
    /**
     * 总额的详情
     */
    private LinearLayout ll_amount_top;
    private LinearLayout ll_adult_detail;

    private View detaildialog;
    private View dialogdismiss1;

    private LinearLayout ll_serviceCharge;

    private TextView tv_adult_price; // 票价
    private TextView tv_adult_count; // 数量
    private TextView money_amount_top; // 总的金额
    private TextView tv_serviceCharge_top; // 服务费
    private TextView tv_serviceCharge_amount; // 服务费总和

    private TextView tv_servicefeecaption; //  服务费
    private TextView tv_servicedeserprice; // 服务费
    private TextView tv_price; // 单价
    private LinearLayout ll_xuzhi_nolongtime;
    private TextView tv_startstation;
    private TextView tv_endstation;
    private TextView tv_departtime;
    private TextView tv_departdate;
    private TextView tv_goodsName; // 商品的字段显示

    private PassengerServer passengerServer;

    @TAInject
    private TextView btn_make_appointment;
    // 底部
    private TextView submit_order_top;
    private Button btn_ok;
    private CheckBox cbtn_agreement;
    private LinearLayout ll_agreement;

    private TextView tv_service_deserprice; // 服务费
    private TextView tv_service_numAndFee;

    /**
     * Logged-in user read from the app config in initOrderPage; fillOrderInfo uses its real name
     * and phone as the default contact.
     */
    private VipUser user;

    /**
     * Stays null until loadAgreement gets a non-empty agreement name, and is then passed as the
     * url to the web page opened from tv_agreement.
     */
    private String agreementurl;

    /**
     * Seconds left before the read button unlocks; the handler counts it down by one per message.
     */
    private int countdownSeconds;// 倒计时

    /**
     * 倒计时结束前按钮显示剩余秒数，结束后按钮可点击
     */
    @SuppressLint("HandlerLeak")
    private final Handler myHandler = new Handler() {
        // Each message either shows the remaining seconds on btn_ok and decrements the counter,
        // or, once the counter is zero, enables the button, restyles it and shows the read label.
        // For example, with 3 seconds, four messages show 3, 2 and 1 and then unlock the button.
        @Override
        public void handleMessage(Message msg) {
            if (countdownSeconds > 0) {
                btn_ok.setText("仔细阅读(" + countdownSeconds + ")");
                countdownSeconds--;
            } else {
                btn_ok.setEnabled(true);
                btn_ok.setBackgroundResource(R.drawable.btn_circle_common);
                btn_ok.setText("已读");
            }
        }
    };

    /**
     * Prepared order from the server, taken out of the intent extra in initData. It supplies the
     * display fields, the price inputs and the organisation code, and it is sent back in
     * createOrder with goodsid set.
     */
    private ZtcOrderPrepareBean orderReady; // 后台的信息
    /**
     * Optional travel product data; submitOrder only attaches ticket info when this is non-null
     * and has a non-empty lvSellPrice.
     */
    private TicketFromTravelVO travelVO;
    private String lvGoodsId;
    private String lvGoodsName;
    private String lvProductId;

    /**
     * Created on the first refreshPassengerList call and then reused, with its data reset to the
     * shared selected list on every refresh.
     */
    private ZtcOrderpassengeradapter orderpassengeradapter;
    private ZtcOrderServer orderServer;

    /**
     * 监听乘车人的数据
     */
    private final IPassenger iPassenger = new IPassenger() {
        // Only removal and editing do anything; the select, car type and UI-sync callbacks are
        // left empty.
        @Override
        public void selectPassenger(int position) {
        }

        @Override
        public void selectcartype(int position) {
        }

        // Removes from the shared static list rather than an adapter copy, then redraws the list,
        // the contact fields and the totals in that order. The contact fields are only refilled
        // when both are blank, so a removed passenger's details stay in them.
        @Override
        public void removePassenger(int position) {
            PassengerCache.selectedPassengers.remove(position);
            refreshPassengerList();
            refreshContactFromPassengers();
            updatePriceDisplay();
        }

        @Override
        public void editorPassenger(int position) {
            // The position is stored on the adapter first so the redraw marks the row. The
            // passenger's name and mobile then overwrite the contact fields even if the user typed
            // other values.
            orderpassengeradapter.setSelectPosition(position);
            orderpassengeradapter.notifyDataSetChanged();
            if (orderpassengeradapter.getSelectPosition() != -1) {
                OftenUse oftenUse = PassengerCache.selectedPassengers.get(position);
                ed_contact_name.setText(StringUtils.nullToEmpty(oftenUse.getName()));
                ed_contact_phone.setText(StringUtils.nullToEmpty(oftenUse.getMobile()));
            }
        }

        @Override
        public void setDataFromUI() {
        }
    };

    /**
     * Reused on every submit; submitOrder writes the contact name and phone into it just before
     * createOrder.
     */
    private ZtcPassengerBean contact; // 联系人
    /**
     * Set or cleared from the coupon picker's result.
     */
    private UserCouponInfo currentCoupon; // 当前选择的优惠券
    /**
     * The coupon row opens the picker only when this list is non-empty.
     */
    private List<UserCouponInfo> unuseCouponList;

    /**
     * Total fare, that is the unit price times the passenger count, without service fee. It is
     * recomputed by updatePriceDisplay and sent to the coupon picker as the amount.
     */
    private float ticketAmoutPrice = 0; // 计算的价格

    /**
     * Request code for the coupon picker; it must differ from CODE_LOGIN because onActivityResult
     * tells the two results apart by this value.
     */
    private static final int CODE_FOR_CCOUPON = 102; // 使用优惠券
    /**
     * Makes refreshPassengerList scroll the page to the top only on its first run.
     */
    private boolean isFirst = true;
    private DialogFactory dialogFactory;

    private AppConfig preferenceHandle;
    private LotteryServer lotteryServer;

    private static final int CODE_LOGIN = 99;

    /**
     * Default name used in the consent toast and the web page title until loadAgreement gets a
     * name from the server.
     */
    private String agreementname = "用车协议";

    /**
     * Sent as is to the passenger add and manage screens as the supported ID types.
     */
    private String supportTypeList = "1"; // 乘车人支持的证件类别
    private String goodsId;
    private ProgressDialog progressDialog;
    private String serviceFeeCaption;
    private String startstationtime;
    private String endstationtime;

    /**
     * The layout must be set before initData and the later page setup touch views. initOrderPage
     * and loadPassengers run here only for a logged-in user; otherwise they wait for a successful
     * login result.
     */
    @Override
    public void initView(Bundle savedInstanceState) {
        setTitleBar("订单填写", R.drawable.back, 0);
        setContentView(R.layout.activity_ztc_orderfill);
        initData();
        if (!CoachConfig.isLogin) { // 用户未登录
            Intent intent = new Intent(this, UserLoginAcitivty.class);
            startActivityForResult(intent, CODE_LOGIN);
        } else {
            initOrderPage();
            loadPassengers();
        }
        // Sent whether or not the user is logged in. It reads orderReady, which initData has set
        // by this point when the extras were valid.
        loadAgreement();
    }

    /**
     * Reads every extra once into fields; the station times and lv ids are only passed on later,
     * to createOrder.
     */
    private void initData() {

        contact = new ZtcPassengerBean();
        ZtcOrderPrepareResult prepareResult = (ZtcOrderPrepareResult) getIntent().getSerializableExtra("orderready");
        goodsId = getIntent().getStringExtra("goodsId");
        lvGoodsId = getIntent().getStringExtra("lvGoodsId");
        lvProductId =  getIntent().getStringExtra("lvProductId");
        lvGoodsName =  getIntent().getStringExtra("lvGoodsName");
        startstationtime =  getIntent().getStringExtra("startstationtime");
        endstationtime =  getIntent().getStringExtra("endstationtime");
        // A missing prepared result or prepared order makes the screen show a toast and close,
        // because every later step reads orderReady.
        if (prepareResult == null) {
            MyApplication.showToast("获取订单信息异常，请稍后再试");
            finish();
            return;
        }
        this.orderReady = prepareResult.prepareOrderVO;
        this.travelVO = prepareResult.ticketSkuFromTravels;

        if (orderReady == null) {
            MyApplication.showToast("获取订单信息异常，请稍后再试");
            finish();
            return;
        }
        // The purchase limit is stored in the shared cache for the passenger screens to enforce,
        // and falls back to 1 if reading it throws.
        try {
            PassengerCache.maxCount = orderReady.canbuynum;
        } catch (Exception e) {
            PassengerCache.maxCount = 1;
        }
    }

    /**
     * Login and coupon results are checked with separate ifs, keyed only by request code.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CODE_LOGIN) {
            // Only a successful login builds the page and loads passengers; cancelling closes the
            // order screen as well.
            if (Activity.RESULT_OK == resultCode) {
                initOrderPage();
                loadPassengers();
            } else {
                MyApplication.showToast("取消登录");
                finish();
            }
        }
        // The coupon is only applied on RESULT_OK with data. A missing coupon extra means the user
        // chose no coupon, so any earlier selection is cleared.
        if (CODE_FOR_CCOUPON == requestCode && Activity.RESULT_OK == resultCode && data != null) {
            UserCouponInfo cpinfo = (UserCouponInfo) data.getSerializableExtra("coupon");
            if (cpinfo == null) {// 代表不使用
                currentCoupon = null;
            } else { // 使用优惠券
                currentCoupon = cpinfo;
            }
        }
    }

    @Override
    public void setListenerAction(View v) {
        switch (v.getId()) {
            // At least one passenger is required, because the coupon amount is the fare total,
            // which is zero with no passengers. With no usable coupons the tap is ignored without
            // a message.
            case R.id.ll_coupon_info:// 优惠券
                // 当第一次加载的时候没有乘机人， 不能选择优惠券
                if (PassengerCache.selectedPassengers.size() == 0) {
                    MyApplication.showToast("至少添加一位乘车人");
                    return;
                }
                if (unuseCouponList == null || unuseCouponList.size() <= 0) {
                    return;
                } else {
                    Intent mintt = new Intent(this, SelectCouponActivity.class);
                    mintt.putExtra("business", "ztc");
                    mintt.putExtra("category", orderReady != null ? orderReady.orgcode + "" : null);
                    // For example, 2 passengers at unit price 25.5 send the amount "51.0", which
                    // is the fare total without the service fee.
                    mintt.putExtra("amount", String.valueOf(ticketAmoutPrice));// 总价

                    startActivityForResult(mintt, CODE_FOR_CCOUPON);
                }
                break;
            case R.id.rl_addpassenger: // 加入乘车人
                // The often-used list is filled asynchronously by loadPassengers. Until that
                // request returns, or if it returns nothing, the tap goes straight to the
                // add-passenger screen.
                if (PassengerCache.oftenUses == null) {
                    PassengerCache.oftenUses = new ArrayList<OftenUse>();
                }
                if (PassengerCache.oftenUses.size() > 0) { // 有数据加载就进入相应的界面
                    Intent intent = new Intent();
                    intent.setClass(this, ManagerpassengerinitActivity.class);
                    intent.putExtra("from", "OrderFill");
                    intent.putExtra("supportTypeList", supportTypeList);
                    startActivity(intent);
                } else { // 进入添加乘车人
                    openAddPassenger();
                }
                break;
            // Both the bottom button and the one inside the amount detail panel share this path,
            // and submission is only attempted once the agreement box is checked.
            case R.id.btn_make_appointment:// 底部的立即预定
            case R.id.submit_order_top:// 哪里的立即预定
                // 进行字段的校验，然后提交订单
                if (cbtn_agreement.isChecked()) {
                    MobclickAgent.onEvent(this, "btn_specialline_commitorder");
                    submitOrder();
                } else {
                    MyApplication.showToast("请同意" + agreementname);
                }
                break;
            case R.id.tv_agreement:// 用车协议
                Intent agreementintent = new Intent(this, WebBrowseActivity.class);
                agreementintent.putExtra("needtoken", false);
                agreementintent.putExtra("title", agreementname);
                agreementintent.putExtra("url", agreementurl);
                startActivity(agreementintent);
                break;
            case R.id.tv_have_agreed:// 点击协议确认按钮
                // The agreed label toggles the checkbox, so tapping the text works like tapping
                // the box.
                if (cbtn_agreement.isChecked()) {
                    cbtn_agreement.setChecked(false);
                } else {
                    cbtn_agreement.setChecked(true);
                }
                break;
            case R.id.ll_amount: // 弹出详情的界面
                if (detaildialog.getVisibility() == View.VISIBLE) {
                    detaildialog.setVisibility(View.VISIBLE);
                } else {
                    detaildialog.setVisibility(View.VISIBLE);
                }
                break;
            // Both the dismiss area and the top of the detail panel only hide the panel.
            case R.id.dialogdismiss1:// 关闭dialog
                detaildialog.setVisibility(View.GONE);
                break;
            case R.id.ll_amount_top:// 详情
                detaildialog.setVisibility(View.GONE);

                break;
            default:
                break;
        }
    }

    /**
     * Hides the amount panel whenever the screen returns to the front. It also re-reads the shared
     * passenger list so that passengers added, edited or removed while another screen was in front
     * are shown and priced.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // detaildialog is null until initOrderPage runs, which happens only after login.
        if (detaildialog != null) {
            if (detaildialog.getVisibility() == View.VISIBLE) {
                detaildialog.setVisibility(View.GONE);
            }
        }
        try {
            // The contact is refreshed first because it creates the shared list if it is null, and
            // the list and price updates read it. Any exception is caught and logged so that
            // resume does not crash.
            if (CoachConfig.isLogin) {
                // 重新加载乘机人，刷新联系人的数据
                refreshContactFromPassengers();
                refreshPassengerList();
                updatePriceDisplay();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        if (myHandler != null) {
            // Drops pending countdown messages so that none runs against the views after the
            // activity is gone.
            myHandler.removeCallbacksAndMessages(null);
        }
        if (dialogFactory != null) {
            // Detaches the amount detail view that initDetailDialog created through the same
            // factory.
            dialogFactory.removeView(detaildialog);
        }
        super.onDestroy();
    }

    /**
     * 初始化订单填写页面
     */
    private void initOrderPage() {
        // Each entry into a new order page starts with no passengers selected, even if the static
        // cache still holds an earlier order's list.
        PassengerCache.selectedPassengers.clear();
        preferenceHandle = MyApplication.getAppConfig();
        user = preferenceHandle.getConfig(VipUser.class);
        // The detail panel views must exist before updatePriceDisplay runs, because it writes the
        // count, prices and totals into them.
        dialogFactory = new DialogFactory(this);
        // 初始化金额详情的布局
        initDetailDialog(dialogFactory);
        // 订单详情信息填写
        fillOrderInfo();
    }

    /**
     * 设置总的金额信息的布局
     */
    private void initDetailDialog(DialogFactory dialogFactory2) {
        // Builds the amount detail panel through the factory and looks up its views. This activity
        // handles its taps through setListenerAction, which dispatches on the view id.
        detaildialog = dialogFactory2.createView(R.layout.ztc_amount_detail, false, true);
        ll_amount_top = (LinearLayout) detaildialog.findViewById(R.id.ll_amount_top);
        dialogdismiss1 = detaildialog.findViewById(R.id.dialogdismiss1);
        submit_order_top = (TextView) detaildialog.findViewById(R.id.submit_order_top);

        ll_amount_top.setOnClickListener(this);
        dialogdismiss1.setOnClickListener(this);
        submit_order_top.setOnClickListener(this);

        ll_adult_detail = (LinearLayout) detaildialog.findViewById(R.id.ll_adult_detail);
        ll_serviceCharge = (LinearLayout) detaildialog.findViewById(R.id.ll_serviceCharge);

        tv_adult_price = (TextView) detaildialog.findViewById(R.id.tv_adult_price);
        tv_adult_count = (TextView) detaildialog.findViewById(R.id.tv_adult_count);

        money_amount_top = (TextView) detaildialog.findViewById(R.id.money_amount_top);

        tv_serviceCharge_top = (TextView) detaildialog
                .findViewById(R.id.tv_serviceCharge_top);
        tv_serviceCharge_amount = (TextView) detaildialog
                .findViewById(R.id.tv_serviceCharge_amount);
        tv_servicedeserprice = (TextView) detaildialog.findViewById(R.id.tv_servicedeserprice);
    }

    /**
     * 刷新乘车人的界面布局
     */
    private void refreshPassengerList() {
        // setOftenUserData receives the static list itself, so adapter rows follow removals made
        // directly on PassengerCache.
        if (orderpassengeradapter == null) {
            orderpassengeradapter = new ZtcOrderpassengeradapter(this);
            orderpassengeradapter.setOftenUserData(PassengerCache.selectedPassengers);
            orderpassengeradapter.setIPassenger(iPassenger);
            lv_show_passenger.setAdapter(orderpassengeradapter);
        } else {
            orderpassengeradapter.setOftenUserData(PassengerCache.selectedPassengers);
            orderpassengeradapter.notifyDataSetChanged();
        }
        if (isFirst) {
            sv_lvshow.smoothScrollTo(0, 0);
            isFirst = false;
        }
        // 进入编辑修改的界面布局的传值
        lv_show_passenger
                .setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {
                    // A tap on a row opens the edit screen for that passenger and passes its list
                    // position.
                    @Override
                    public void onItemClick(AdapterView<?> parent, View itemView,
                            int position, long id) {
                        // Looks up by position in the shared list, which must stay in the same
                        // order as the adapter rows.
                        OftenUse oden = PassengerCache.selectedPassengers.get(position);
                        // 进入对应的编辑界面
                        openEditPassenger(oden, position);
                    }
                });
    }

    /**
     * 进入修改编辑的页面的处理
     *
     * @param oden
     * @param position
     */
    private void openEditPassenger(OftenUse oden, int position) {
        Intent intent = new Intent(this, AddPassengerActivity.class);
        Bundle bundle = new Bundle();
        // The class name, update state and position tell the passenger screen which entry to edit.
        // The passenger object is sent alongside as a serializable extra.
        bundle.putString("classname", "OrderFill");// 传值
        bundle.putString("stautename", "update");// //告诉开启的页面是什么
        bundle.putInt("position", position);
        bundle.putString("supportTypes", supportTypeList);

        intent.putExtras(bundle);
        intent.putExtra("oftenuse", oden);

        startActivity(intent);
    }

    /**
     * 进入添加乘车人的页面
     */
    private void openAddPassenger() {
        // Only the add state is passed here; no position or supported types are sent.
        Intent intent = new Intent(this, AddPassengerActivity.class);
        intent.putExtra("stautename", "add");
        startActivity(intent);
    }

    /**
     * 初始化对到相关的订单信息
     */
    private void fillOrderInfo() {
        // Everything is inside one try, so a bad or missing field, such as a malformed date, skips
        // the remaining labels, including the maximum count and the default contact, and only logs
        // the error.
        try {
            tv_price.setText(orderReady.lineprice); // 显示价格(单价)
            tv_departtime.setText(orderReady.departtime); // 出发时间
            tv_startstation.setText(orderReady.startstationname); // 起始站
            tv_endstation.setText(orderReady.endstationname); // 终点站

            tv_goodsName.setText(getString(R.string.ztc_goodsname_left, orderReady.goodsname)); // 商品名称

            // 有退票时间说明时显示
            if (StringUtils.isNotEmpty(orderReady.refundtimedesc)) {
                // The refund-time notice and its row are shown only when the server sends a
                // description.
                ll_xuzhi_nolongtime.setVisibility(View.VISIBLE);
                tv_add_tip.setText(StringUtils.nullToEmpty(orderReady.refundtimedesc));// 退票时间说明
            } else {
                ll_xuzhi_nolongtime.setVisibility(View.GONE);
            }

            // 发车的时间
            // 拿到日期
            String datess = orderReady.departdate.trim();
            // The date is expected as three dash-separated numeric parts: year, month and day.
            // Fewer parts or non-numbers throw here.
            String date[] = datess.split("-");

            // Calendar months are 0-based, so the month part is reduced by one. A month part of
            // "03" becomes index 2, which is only used to compute the weekday name.
            int year = Integer.valueOf(date[0]);
            int month = Integer.valueOf(date[1]);
            int day = Integer.valueOf(date[2]);
            // 创建一个Calendar用于存储系统时间
            Calendar calendar = Calendar.getInstance();
            // 设置Calendar的年月日,月份范围为0~11
            calendar.set(year, month - 1, day);

            String weekStr1 = DateUtils.getWeekName(calendar);
            String shortMonth = date[1];
            String shortDay = date[2];

            // Uses the raw month and day strings, so any leading zeros are kept in the displayed
            // date.
            tv_departdate.setText(shortMonth + "月" + shortDay + "日  ("
                    + weekStr1 + ")");

            tv_maxPassengerCount.setText(String.valueOf(PassengerCache.maxCount)); // 最大的乘车人的数量
            // The logged-in user's name and phone are the default contact;
            // refreshContactFromPassengers only replaces them when both fields are blank.
            ed_contact_name.setText(StringUtils.nullToEmpty(user.getRealname())); // 默认联系人为登陆用户
            ed_contact_phone.setText(StringUtils.nullToEmpty(user.getPhonenum()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 过滤掉证件中包含空格的证件
     *
     * @return 如果为空或包含空格, 返回false
     */
    public boolean validateIdCard(String str) {
        // Shows its own toast and returns false for an empty ID or one containing a space, so
        // callers only need to stop.
        if (TextUtils.isEmpty(str)) {
            MyApplication.showToast("乘车人的证件号码不能为空!");
            return false;
        } else if (ValidateUtils.containsSpace(str)) {
            MyApplication.showToast("乘车人的证件号码不可以包含空格,请重新填写!");
            return false;
        }
        return true;
    }

    /**
     * 加载常用的乘车人
     */
    @SuppressLint("HandlerLeak")
    private void loadPassengers() {
        // The server and the progress dialog are created lazily. The dialog is bound to whichever
        // server first creates it, here or in submitOrder.
        if (passengerServer == null) {
            passengerServer = new PassengerServer();
        }
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this,
                    passengerServer);
        }
        // Reads the user again locally, because this can run from onActivityResult right after a
        // login.
        AppConfig preferenceHandle = MyApplication.getAppConfig();
        VipUser user = preferenceHandle.getConfig(VipUser.class);
        // A failure only dismisses the progress dialog, so the cached often-used list keeps its
        // previous contents.
        passengerServer.getOftenUses(user.getUserid(), "1", "100", new RequestCallback() {
            @Override
            protected void handleSuccessMessage(Object result) {
                saveOftenUses((OftenUseChange) result);
            }

            @Override
            protected void dialogShow(String message) {
                progressDialog.show();
            }

            @Override
            protected void dialogDissmiss(String message) {
                progressDialog.dismiss();
            }

            @Override
            protected void mHandleMessage(Message msg) {

            }

            protected void saveOftenUses(OftenUseChange useChange) {
                ArrayList<OftenUse> enableOften = new ArrayList<OftenUse>();
                enableOften.clear();
                ArrayList<OftenUse> ods = useChange.getOftenUses();
                // A response without a list leaves the previous cache in place instead of clearing
                // it.
                if (ods != null) {
                    PassengerCache.oftenUses = ods;
                }
            }

            @Override
            protected void handleFailMessage(String message) {
                progressDialog.dismiss();
            }
        });
    }

    /**
     * 将乘车人的信息加入到联系人的信息中
     */
    private void refreshContactFromPassengers() {
        // Creates the shared list if it is null, so the list and price refreshes that follow in
        // onResume can rely on it.
        if (PassengerCache.selectedPassengers == null) {
            PassengerCache.selectedPassengers = new ArrayList<OftenUse>();
        }
        if (PassengerCache.selectedPassengers.size() > 0) {// 有数据显示
            view_dashline.setVisibility(View.VISIBLE);
            // Contact details are copied from the first selected passenger only while both fields
            // are blank, so a contact typed by the user is never overwritten here.
            if (StringUtils.isBlank(ed_contact_name.getText().toString().trim())
                    && StringUtils.isBlank(ed_contact_phone.getText().toString().trim())
                    ) {// 联系人信息未编辑的时候
                ed_contact_name.setText(PassengerCache.selectedPassengers.get(0).getName());

                ed_contact_phone.setText(PassengerCache.selectedPassengers.get(0).getMobile());
            }
        } else {
            view_dashline.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 拉取用车协议
     */
    @SuppressLint("HandlerLeak")
    private void loadAgreement() {

        String ordercode = null;
        // The organisation code of the prepared order selects which agreement to fetch; it is null
        // if initData found no order.
        ordercode = orderReady != null ? orderReady.orgcode : null;

        if (orderServer == null) {
            orderServer = new ZtcOrderServer();
        }

        orderServer.getAgreement(ordercode, "100", new RequestCallback() {
            @Override
            protected void handleSuccessMessage(Object result) {
                applyAgreement((ZtcAgreementUrlBean) result);
            }

            @Override
            protected void dialogShow(String message) {
            }

            @Override
            protected void dialogDissmiss(String message) {

            }

            @Override
            protected void mHandleMessage(Message msg) {

            }

            protected void applyAgreement(ZtcAgreementUrlBean agreementUrlBean) {

                // The agreement row is shown, with the server's name and url replacing the
                // defaults, only when a non-empty name comes back.
                if (agreementUrlBean != null && StringUtils.isNotEmpty(agreementUrlBean.agreementname)) { // 有数据
                    agreementname = agreementUrlBean.agreementname;
                    agreementurl = agreementUrlBean.agreementurl;

                    ll_agreement.setVisibility(View.VISIBLE);

                    tv_agreement.setText(agreementname);
                } else {// 无协议
                    ll_agreement.setVisibility(View.GONE);
                }

            }

            @Override
            protected void handleFailMessage(String message) {
                // A failed request hides the agreement row as well.
                ll_agreement.setVisibility(View.GONE);
            }
        });
    }

    /**
     * 提交订单，跳转到支付页面
     */
    @SuppressLint("HandlerLeak")
    private void submitOrder() {

        // Request list built from the shared passengers; its order matches
        // PassengerCache.selectedPassengers.
        List<ZtcPassengerBean> dataset = new ArrayList<ZtcPassengerBean>();
        int passengerCound = PassengerCache.selectedPassengers.size();

        // The checks run in a fixed order: passengers, contact name, contact phone, phone format
        // and then IDs. Each one stops at its first failure with a toast, so only one message
        // appears.
        if (passengerCound <= 0) {
            MyApplication.showToast("请选择乘车人");
            return;
        }

        // 有值的时候进行提交，没有值的时候进行提示
        String name = ed_contact_name.getText().toString();
        String phone = ed_contact_phone.getText().toString();

        if (StringUtils.isEmpty(name)) {
            MyApplication.showToast("联系人名字不能为空");
            return;
        }
        if (StringUtils.isEmpty(phone)) {
            MyApplication.showToast("联系人电话不能为空");
            return;
        }
        // The phone must pass the mobile number check, not just be non-empty.
        if (!ValidateUtils.isMobile(phone)) {
            MyApplication.showToast("请输入正确的手机号");
            return;
        }
        contact.passengername = name;
        contact.passengerphone = phone;

        // Every passenger is still copied into the dataset. Once one ID fails, validation is
        // skipped for the rest so that only the first error toast appears.
        boolean isIdCardCheck = true;
        for (int i = 0; i < passengerCound; i++) {
            ZtcPassengerBean passenger = new ZtcPassengerBean();
            OftenUse o = PassengerCache.selectedPassengers.get(i);

            passenger.cardtype = o.getCardtype();
            passenger.idnum = o.getCardid();
            passenger.passengername = o.getName();
            passenger.passengerphone = o.getMobile();
            dataset.add(passenger);
            if (isIdCardCheck) {// 如果已经校验失败了，不需要再次校验
                isIdCardCheck = validateIdCard(o.getCardid());
            }
        }
        // Returns before any request is sent, so an invalid ID never creates an order.
        if (!isIdCardCheck) { // 错误取消下面代码的执行
            return;
        }

        if (orderServer == null) {
            orderServer = new ZtcOrderServer();
        }

        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this,
                    orderServer);
        }
        // The goods id from the intent is written into the shared prepared order before it is
        // sent.
        orderReady.goodsid = goodsId;

        TicketInfoForOrder ticketInfoForOrder = null;
        // With a travel sell price, both the prepared order and a separate ticket info object
        // carry the travel product; otherwise ticket info stays null.
        if (travelVO != null && StringUtils.isNotEmpty(travelVO.lvSellPrice)) {
            orderReady.lvSellPrice = travelVO.lvSellPrice;
            // 旅游产品订单信息
            ticketInfoForOrder = new TicketInfoForOrder();
            ticketInfoForOrder.lvProductId = lvProductId;
            ticketInfoForOrder.lvgoodsId = lvGoodsId;
            ticketInfoForOrder.goodsName = lvGoodsName;
            ticketInfoForOrder.departdate = travelVO.playDate;
            ticketInfoForOrder.SkuId = travelVO.skuId;
        }

        // The result is expected to be the new order number as a string.
        orderServer.createOrder(startstationtime,endstationtime,orderReady, dataset, contact,
                ticketInfoForOrder,
                new RequestCallback() {
                    @Override
                    protected void handleSuccessMessage(Object result) {
                        handleOrderCreated((String) result);
                    }

                    @Override
                    protected void dialogShow(String message) {
                        progressDialog.show();
                    }

                    @Override
                    protected void dialogDissmiss(String message) {
                        progressDialog.dismiss();
                    }

                    @Override
                    protected void mHandleMessage(Message msg) {

                    }

                    protected void handleOrderCreated(String orderNo) {
                        // A blank order number counts as failure even when the request succeeds. A
                        // non-blank one opens the payment list, and this screen stays on the back
                        // stack.
                        if (StringUtils.isBlank(orderNo)) {
                            // 创建订单出错
                            MyApplication.showToast("创建订单发生异常");
                        } else {
                            Intent intent = new Intent();
                            intent.setClass(ZtcOrderFillActivity.this, ZtcPayListActivity.class);
                            intent.putExtra("orderno", orderNo);
                            intent.putExtra("from", "OrderFill");
                            startActivity(intent);
                        }
                    }

                    @Override
                    protected void handleFailMessage(String message) {

                        // The server's failure message is shown to the user as it is.
                        MyApplication.showToast(message);
                    }
                });

    }

    /**
     * 根据乘车人数量与服务费更新金额信息
     */
    private void updatePriceDisplay() {
        // 各种加钱减钱消费的方式
        try {
            // The total is reset first, so a parse failure further down leaves it at zero rather
            // than at an earlier value.
            ticketAmoutPrice = 0;
            int passengerCount = PassengerCache.selectedPassengers.size();
            // 优惠券的金额

            float currentCpinfoprice = 0;

            // Unit price times passenger count. For example, 25.5 × 2 gives 51.0. A non-numeric
            // lineprice throws NumberFormatException, which the catch at the end logs.
            ticketAmoutPrice = Float
                    .valueOf(orderReady.lineprice) * passengerCount;

            // The coupon term is fixed at zero in this method, so the total here is the fare plus
            // the service fee computed below.
            Float amoutTotal = ticketAmoutPrice + currentCpinfoprice;

            // 服务费
            ll_serviceCharge.setVisibility(View.VISIBLE);
            ll_passenger_service.setVisibility(View.VISIBLE);

            // The fee shown in the detail panel is the raw per-passenger string, and the second
            // label shows the passenger count it is multiplied by.
            tv_serviceCharge_top.setText(StringUtils.nullToEmpty(orderReady.poundage));
            tv_serviceCharge_amount.setText(String.valueOf(passengerCount));

            // Strike-through styling is applied only when the fee string is exactly "0.0"; values
            // such as "0" or "0.00" do not match.
            if (StringUtils.isNotEmpty(StringUtils.nullToEmpty(orderReady.poundage)) && "0.0".equals(orderReady.poundage)) {
                tv_service_deserprice.setVisibility(View.VISIBLE);
                tv_servicedeserprice.setVisibility(View.VISIBLE);

                tv_service_deserprice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                tv_servicedeserprice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            }

            // Per-passenger fee times passenger count. For example, a fee of "2" with 2 passengers
            // adds 4.0, giving 55.0 with the fare above. A null or empty fee string cannot be
            // parsed and ends in the catch.
            float serviceAmout = Float.valueOf(StringUtils.nullToEmpty(orderReady.poundage)) * passengerCount;
            amoutTotal = amoutTotal + serviceAmout;

            tv_service_numAndFee.setText(" ¥" + StringUtils.nullToEmpty(orderReady.poundage) + "x" + passengerCount);

            Float allamounttotal = amoutTotal;
            // A zero or negative total with at least one passenger is shown as 0.01. With no
            // passengers, 0.00 is shown.
            if (allamounttotal.floatValue() <= 0f && passengerCount > 0) { // 如果金额为零了，则需要一个字段补示
                allamounttotal = 0.01f;
            }

            // The same formatted total goes to both the page and the detail panel. For example,
            // 55.0 is shown as "55.00".
            tv_allprice.setText(StringUtils.formatDecimal(allamounttotal, "0.00")); // 总计支付
            // 显示数字
            tv_adult_price.setText(orderReady.lineprice); // 票价

            tv_adult_count.setText(String.valueOf(passengerCount)); // 乘车人的数量

            // 金额显示
            money_amount_top.setText(StringUtils.formatDecimal(allamounttotal, "0.00")); // 会在弹框中显示
        } catch (NumberFormatException e) {
            // Only NumberFormatException is caught, so labels set before the failing parse keep
            // their new values.
            e.printStackTrace();
        }
    }

}
