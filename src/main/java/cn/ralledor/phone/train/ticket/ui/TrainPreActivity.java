/*
 * Runs the train-ticket booking screen. It reads the chosen train and seat class from the starting
 * intent, then loads insurance options, seat letters, coupons and the 12306 account through
 * separate server callbacks. Every change to passengers, insurance or coupons calls
 * calculateTotalPrice again, which keeps one running total on the page and in the cost detail
 * view. Passengers live in the static PassengerSelection.passengers list, which is shared with
 * other screens, so onResume re-reads it and onDestroy empties it. Submitting sends a
 * CreatOrderInfo. Once an order number comes back, a countdown starts and the order status is
 * polled every six seconds through mHandler until status "5" opens the pay list or the countdown
 * ends and the order detail page opens instead.
 */
package cn.ralledor.phone.train.ticket.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.DensityUtils;
import cn.ralledor.phone.app.util.ActivityUtils;
import cn.ralledor.phone.app.util.DateUtils;
import cn.ralledor.phone.app.util.DialogFactory;
import cn.ralledor.phone.app.util.PriceUtil;
import cn.ralledor.phone.app.util.RequestCallback;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.app.ui.BaseTranslucentActivity;
import cn.ralledor.phone.app.ui.WebBrowseActivity;
import cn.ralledor.phone.app.view.ListViewInScrollView;
import cn.ralledor.phone.app.view.ProgressDialog;
import cn.ralledor.phone.config.ApiConfig;
import cn.ralledor.phone.coach.config.CoachConfig;
import cn.ralledor.phone.coach.festicity.server.LotteryServer;
import cn.ralledor.phone.coach.order.view.TipDialog;
import cn.ralledor.phone.train.data.PassengerSelection;
import cn.ralledor.phone.train.order.bean.InsuranceInfoVO;
import cn.ralledor.phone.train.order.bean.QueryOrderStatusResult;
import cn.ralledor.phone.train.ticket.server.TrainTicketServer;
import cn.ralledor.phone.train.ticket.adapter.ChooseSeatsAdapter;
import cn.ralledor.phone.train.ticket.adapter.TrainChildrenTicketAdapter;
import cn.ralledor.phone.train.ticket.bean.ChooseSeats;
import cn.ralledor.phone.train.ticket.bean.CreatOrderInfo;
import cn.ralledor.phone.train.ticket.bean.LockseatResult;
import cn.ralledor.phone.train.ticket.bean.Passenger;
import cn.ralledor.phone.train.ticket.bean.PriceStock;
import cn.ralledor.phone.train.ticket.bean.SeatClazzPriceStock;
import cn.ralledor.phone.train.ticket.bean.ThreePlatformAccountInfo;
import cn.ralledor.phone.train.ticket.bean.TrainData;
import cn.ralledor.phone.train.ticket.bean.TrainPassenger;
import cn.ralledor.phone.train.ticket.bean.TrainTime;
import cn.ralledor.phone.train.ticket.bean.TrainTimeResult;
import cn.ralledor.phone.train.ticket.view.OrderDialog;
import cn.ralledor.phone.user.bean.UserCouponInfo;
import cn.ralledor.phone.user.bean.VipUser;
import cn.ralledor.phone.user.ui.SelectCouponActivity;
import cn.ralledor.phone.user.ui.UserLoginAcitivty;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ta.annotation.TAInject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import static cn.ralledor.phone.train.data.PassengerSelection.passengers;

/**
 * ClassName: TrainPreActivity
 * Description:火车票预订页面
 */
public class TrainPreActivity extends BaseTranslucentActivity {
    @TAInject
    private CheckBox cbtn_agreement;
    /**
     * Created lazily in loadCoupons and reused if the coupon query runs again.
     */
    private LotteryServer lotteryServer;
    /**
     * Captured and dimmed in showChildrenPopup; touchoutsidedismiss writes the restored alpha back
     * through this same object, and that listener is attached only in showChildrenPopup, after
     * this field is set.
     */
    private WindowManager.LayoutParams attributes;//popup
    private ChooseSeatsAdapter chooseSeatsAdapter;
    private TextView trainNo;
    private TextView arrivetime;
    private TextView arrivedate;
    private TextView arrive;
    private TextView totaltime;
    private TextView starttime;
    private TextView startdate;
    private TextView depart;
    private TextView seatType;
    /**
     * money shows the single ticket price of the first PriceStock; money_amount and
     * money_amount_top both receive the same total from calculateTotalPrice, one on the page and
     * one inside the cost detail view.
     */
    private TextView money, money_amount, money_amount_top;
    /**
     * Taken from the "traindata" intent extra; submitOrder refuses to build an order when it is
     * null, and its station, time and train number fill the header, the order and the time-table
     * query.
     */
    private TrainData trainData;
    /**
     * Shared loading indicator bound to trainServer; the account, order-creation, time-table and
     * insurance requests show and dismiss it from their dialog callbacks.
     */
    private ProgressDialog progressDialog;
    /**
     * Built in fillTrainInfo; it creates noteDialog and detaildialog, and onDestroy uses it again
     * to remove the detail view.
     */
    private DialogFactory dialogFactory;
    private EditText et_contact_name;
    private EditText et_contact_phone;

    /**
     * Note view inflated from train_pre_dialog; the tv_continue button only hides it again.
     */
    private View noteDialog;
    /**
     * Cost detail view; ll_amount opens it only while payPrice is non-zero, and ll_amount_top or
     * dialogdismiss1 hides it.
     */
    private View detaildialog;
    private TextView tv_continue;
    @TAInject
    private LinearLayout ll_amount;//费用明细

    private LinearLayout ll_adult_detail;//成人费用明细，价格，名字
    private LinearLayout ll_children_detail;//儿童费用明细
    private LinearLayout ll_insurence;//保险明细
    private LinearLayout ll_amount_top;//弹窗中的总金额
    private TextView submit_order_top;
    private TextView tv_adult_price;
    private TextView tv_children_price;
    private TextView tv_adult_count;
    private TextView tv_children_count;
    private TextView tv_insurance_price;
    private TextView tv_insurance_count;
    private TextView tv_coupon_prices;
    private TextView tv_coupon_count;

    private View dialogdismiss1;
    private TextView tv_chengyixianname;
    private ListViewInScrollView lv_passengers;
    @TAInject
    private LinearLayout li_chooseseat;
    private LinearLayout ll_add_passenger;
    @TAInject
    private TextView tv_addpassenger;
    @TAInject
    private TextView tv_child;
    @TAInject
    private LinearLayout ll_timelist;
    @TAInject
    private RelativeLayout ll_discount_coupon;//优惠券面板
    @TAInject
    private LinearLayout ll_coupon_has, ll_nologin, ll_login;
    private LinearLayout ll_coupon;//优惠券明细
    @TAInject
    private TextView tv_coupon_num, tv_coupon_price, tv_coupon_choiceone, tv_coupon_none;
    private RecyclerView chooseseat_recycler;
    @TAInject
    private TextView tv_agreement;
    @TAInject
    private TextView tv_agreement_insurance;
    @TAInject
    private TextView submit_order;
    @TAInject
    private LinearLayout ll_passenger_rance;

    private VipUser vipUser;
    /**
     * Time-table cache: queryTrainTimes fills it, so a second tap on ll_timelist opens the list
     * without another request.
     */
    private List<TrainTime> traintimes = new ArrayList<TrainTime>();
    private TextView tv_noLogin;
    private LinearLayout ll_logininfo;
    private TextView tv_logininfo;
    /**
     * 预定说明
     */
    private String Url = "/public/www/train/help/destineexplain4.html";

    /**
     * 当前使用的12306账号
     */
    private ThreePlatformAccountInfo accountInfo;
    /**
     * Reads the static passengers list on every call, so any code that changes the list only needs
     * notifyDataSetChanged afterwards.
     */
    private MyAdapter passagerAdapter;
    private List<String> primevalchooseseatslist;//原始数据  ABCDF
    private List<String> chooseseatslist;//ADP设置数据  12ABCDF
    /**
     * Holds seat codes such as "1A" or "2D" reported by the seat adapter; submitOrder joins them
     * in order, so ["1A","2D"] is sent as "1A2D".
     */
    private List<String> submitChooseseatsList;//提交选座列表
    /**
     * Taken from the "stock" intent extra; its seat class drives the seat-letter query, and only
     * its first PriceStock supplies the ticket price and tickets left.
     */
    private SeatClazzPriceStock stock;
    /**
     * Adults offered in the children popup, rebuilt each time it opens; popup item positions index
     * into this list, not into passengers.
     */
    private List<TrainPassenger> list;
    /**
     * 已经登录12306条转code
     */
    private final static int CODE_LOGIN_12306 = 100;
    /**
     * 去登陆code
     */
    private final static int CODE_LOGIN = 99;
    /**
     * 添加乘客code
     */
    private final static int CODE_AddPassager = 101;

    /**
     * Request code for SelectCouponActivity; its result replaces or clears currentCoupon and then
     * updateCouponView re-validates it.
     */
    private final static int CODE_FOR_CCOUPON = 102;
    private UserCouponInfo currentCoupon;//以选优惠券
    private List<UserCouponInfo> couponList;//优惠券列表

    private String currentOrderno;// 当前预定订单号

    private String departDate;//出发日期
    private OrderDialog orderDialog;
    private String urlForInsurance = "/public/www/train/help/train-insurancenote4.html";
    /**
     * Request code for TrainInsuranceActivity; its result carries the chosen option index as a
     * string that replaces currentValue.
     */
    private final static int CODE_FOR_INSURANCE = 50;
    private TextView insurance_info;
    /**
     * Filled by loadInsurance when the server answers "0000" with data; null or empty makes
     * updateInsuranceInfo and calculateTotalPrice treat insurance as unavailable.
     */
    private List<InsuranceInfoVO> insuranceInfoVOs;//保险信息
    private TextView tv_insurance_info_mes;

    /**
     * Parsed with Integer.parseInt in updateInsuranceInfo and calculateTotalPrice, so it must stay
     * a decimal string; an index at or beyond the option count selects the no-insurance branch.
     */
    private String currentValue = "0";// 当前选择的保险的position 默认为0
    private String premiumid = "";// 当前选择的保险对应的ID
    /**
     * Rewritten from the adult count on every calculateTotalPrice call; children never add
     * insurance copies.
     */
    private String insurenum = "0";// 当前购买保险的数量 和成人乘客的数量一样
    private String currentPremium = "0";// 当前选择的保险对应的价格0
    private String currentPremiumcount = "0"; // 0 不买保险 1买保险

    /**
     * Float copy of the last total written by calculateTotalPrice; ll_amount uses zero to refuse
     * opening the cost details.
     */
    private float payPrice = 0f;//所需支付的金额

    private String childrenUrl = "/public/www/train/help/children-explain4.html";//儿童票弹窗说明

    /**
     * 弹框消失时恢复窗口透明度
     */
    public PopupWindow.OnDismissListener touchoutsidedismiss = new PopupWindow.OnDismissListener() {

        @Override
        public void onDismiss() {
            // Undoes the 0.3 dimming that showChildrenPopup applied to the whole window.
            attributes.alpha = 1.0f;
            getWindow().setAttributes(attributes);
        }
    };


    /**
     * Created in readIntentExtras before loadInsurance and initChooseSeats use it; the account,
     * order and polling methods recreate it if it is still null.
     */
    private TrainTicketServer trainServer;
    private String trainTicketDetailsUrl = "/public/www/train/order/orderdetail4.html";//普通订单详情
    private String trainTicketGrabbingDetailsUrl = "/public/www/train/grabbingticket/grabbing-orderdetail4.html";//抢票订单详情
    /**
     * Set by the countdown's onFinish; pollOrderStatus checks it before each query, so the polling
     * chain ends on the first poll after the countdown runs out.
     */
    private boolean overTime = false;
    /**
     * Seconds to wait, from the "waittime" extra; zero or negative is reset to 90, and the same
     * value sizes the OrderDialog. For example "120" gives a 120000 ms countdown, about twenty
     * six-second polls.
     */
    private int maxTime = 90;
    /**
     * Built in readIntentExtras from maxTime. onTick does nothing. The timer only flips overTime
     * when it finishes, and the poll loop reads that flag.
     */
    private CountDownTimer countDownTimer;


    /**
     * The order of the setup calls matters: readIntentExtras creates trainServer, progressDialog
     * and the seat adapter that later steps and onResume use, and fillTrainInfo builds the detail
     * views and passenger adapter that calculateTotalPrice and the coupon callback write into.
     * Only after both does the screen check login and request coupons.
     */
    @Override
    public void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.trainpre);
        setTitleBar("车票预订", "", "", R.drawable.back, 0);
        //读取上一页面传入的数据
        readIntentExtras();
        fillTrainInfo(); // 初始化列车信息
        checkLogin(); // 检查登录状态
        loadCoupons();

    }

    @Override
    protected void onResume() {
        // Runs again after every return from another screen, so passenger changes made there show
        // up in the child-ticket colour and in the seat grid.
        super.onResume();
        if (passengers == null) {
            passengers = new ArrayList<TrainPassenger>();
        }
        if (passengers != null && passengers.size() >= 1) {
            tv_child.setTextColor(getResources().getColor(R.color.blue));
        } else {
            tv_child.setTextColor(getResources().getColor(R.color.text_order_content));
        }
        // One passenger and several passengers use different grid layouts, so the adapter count
        // and the grid are refreshed together.
        chooseSeatsAdapter.setPassengersSize(passengers.size());
        //刷新座位选则功能
        refreshChooseSeats();
    }

    @Override
    protected void onDestroy() {
        if (detaildialog != null && dialogFactory != null) {
            dialogFactory.dismissView(detaildialog);
        }
        // Every retry checks mHandler for null before scheduling, so removing pending messages and
        // nulling it here stops the status polling chain.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // Both passenger lists are static and outlive this activity; emptying them keeps a later
        // booking from starting with these passengers.
        if (passengers != null) {
            passengers.clear();
        }
        if (PassengerSelection.cachedPassengers != null) {
            PassengerSelection.cachedPassengers.clear();
        }
        if (orderDialog != null) {
            orderDialog.dismiss();
        }
        super.onDestroy();
    }

    //页面选座设置
    private void initChooseSeats() {
        if (chooseseatslist == null) {
            chooseseatslist = new ArrayList<>();
        }
        if (submitChooseseatsList == null) {
            submitChooseseatsList = new ArrayList<>();
        }
        submitChooseseatsList.clear();
        //每列图标显示
        chooseSeatsAdapter = new ChooseSeatsAdapter(mContext, chooseseatslist);
        chooseseat_recycler.setAdapter(chooseSeatsAdapter);
        chooseSeatsAdapter.setClick(new ChooseSeatsAdapter.Click() {
            @Override
            public void chooseSeatsClickListener(List<String> strings) {
                //根据乘客数量进行选座的判断
                if (passengers.size() < 1 && strings.size() < 1) {
                    MyApplication.showToast("请选择乘客");
                } else {
                    //选中的位置
                    submitChooseseatsList.clear();
                    submitChooseseatsList.addAll(strings);
                }
            }

            @Override
            public void clearSeatsList() {
                submitChooseseatsList.clear();
            }
        });
        loadChooseSeats();
    }

    @SuppressLint("HandlerLeak")
    private void loadChooseSeats() {
        // Asks for the seat letters of the current seat class; the result arrives asynchronously
        // and rebuilds the grid.
        trainServer.queryChooseSeats(stock.getSeatClazz(), new RequestCallback() {
            @Override
            protected void mHandleMessage(Message message) {

            }

            @Override
            protected void handleSuccessMessage(Object o) {
                onChooseSeatsResult((ChooseSeats) o);
            }

            protected void onChooseSeatsResult(ChooseSeats chooseSeats) {
                try {
                    // Only a non-empty letter list is kept; an empty or missing list leaves the
                    // previous letters and grid as they were.
                    if (chooseSeats.getData() != null && chooseSeats.getData().size() > 0) {
                        primevalchooseseatslist = chooseSeats.getData();
                        refreshChooseSeats();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected void handleFailMessage(String message) {

            }

            @Override
            protected void dialogShow(String dialogContent) {

            }

            @Override
            protected void dialogDissmiss(String dialogContent) {

            }
        });
    }


    /**
     * Rebuilds the grid cells from the raw letters and the passenger count; with no letters the
     * list stays empty and the adapter shows no cells.
     */
    private void refreshChooseSeats() {
        try {
            //座位列表清空
            chooseseatslist.clear();
            if (primevalchooseseatslist != null && primevalchooseseatslist.size() > 0) {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) chooseseat_recycler.getLayoutParams();
                // Columns equal cells per row: two "靠窗" edges, one cell per letter and one "过道"
                // after C. Five letters ABCDF give 靠窗,1A,1B,1C,过道,1D,1F,靠窗, eight cells, so eight
                // columns; four letters give seven and three give six when C is among them.
                if (primevalchooseseatslist.size() == 5) {
                    chooseseat_recycler.setLayoutManager(new GridLayoutManager(mContext, 8));
                } else if (primevalchooseseatslist.size() == 4) {
                    layoutParams.setMargins(DensityUtils.dp2px(mContext, 25), 0, DensityUtils.dp2px(mContext, 10), 0);
                    chooseseat_recycler.setLayoutManager(new GridLayoutManager(mContext, 7));
                } else if (primevalchooseseatslist.size() == 3) {
                    layoutParams.setMargins(DensityUtils.dp2px(mContext, 45), 0, DensityUtils.dp2px(mContext, 29), 0);
                    chooseseat_recycler.setLayoutParams(layoutParams);
                    chooseseat_recycler.setLayoutManager(new GridLayoutManager(mContext, 6));
                }
                //将座位集合设置显示  一人
                li_chooseseat.setVisibility(View.VISIBLE);
                // Zero or one passenger gets a single row with prefix "1"; two or more get two
                // rows prefixed "1" and "2", so a two-row ABCDF grid holds 16 cells and offers
                // codes such as "2D".
                if (passengers.size() < 2) {
                    chooseseatslist.add("靠窗");
                    for (int i = 0; i < primevalchooseseatslist.size(); i++) {
                        chooseseatslist.add("1" + primevalchooseseatslist.get(i));
                        if ("C".equals(primevalchooseseatslist.get(i))) {
                            chooseseatslist.add("过道");
                        }
                    }
                    chooseseatslist.add("靠窗");
                } else if (passengers.size() > 1) {
                    //多人
                    for (int k = 0; k < 2; k++) {
                        chooseseatslist.add("靠窗");
                        for (int i = 0; i < primevalchooseseatslist.size(); i++) {
                            if (k == 0) {
                                chooseseatslist.add("1" + primevalchooseseatslist.get(i));
                            }
                            if (k == 1) {
                                chooseseatslist.add("2" + primevalchooseseatslist.get(i));
                            }
                            if ("C".equals(primevalchooseseatslist.get(i))) {
                                chooseseatslist.add("过道");
                            }
                        }
                        chooseseatslist.add("靠窗");
                    }
                }
            }
            //刷新页面
            chooseSeatsAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Queries train coupons; success stores the list and failure keeps whatever couponList already
     * held, and both paths redraw through updateCouponView.
     */
    private void loadCoupons() {
        if (null == lotteryServer) {
            lotteryServer = new LotteryServer();
        }
        lotteryServer.queryCoupons("train", "", "", new RequestCallback() {
            protected void onCouponsResult(List<UserCouponInfo> coupons) {
                couponList = coupons;
                updateCouponView();
            }

            @Override
            protected void handleFailMessage(String message) {
                updateCouponView();
            }

            @Override
            protected void handleSuccessMessage(Object o) {
                onCouponsResult((List) o);
            }

            @Override
            protected void mHandleMessage(Message message) {

            }

            @Override
            protected void dialogDissmiss(String dialogContent) {

            }

            @Override
            protected void dialogShow(String dialogContent) {

            }
        });
    }

    /**
     * 更新优惠券View显示
     */
    private void updateCouponView() {
        // Every coupon view is hidden and the panel made clickable first, then each branch turns
        // on only its own views.
        tv_coupon_choiceone.setVisibility(View.GONE);
        tv_coupon_price.setVisibility(View.GONE);
        ll_coupon_has.setVisibility(View.GONE);
        tv_coupon_none.setVisibility(View.GONE);
        ll_coupon.setVisibility(View.GONE);
        ll_discount_coupon.setOnClickListener(this);
        // With no list or an empty list only the "none" text shows and the panel stops responding
        // to taps.
        if (couponList == null) {
            ll_coupon.setVisibility(View.GONE);
            ll_discount_coupon.setVisibility(View.VISIBLE);
            tv_coupon_none.setVisibility(View.VISIBLE);
            ll_discount_coupon.setOnClickListener(null);
            return;
        }
        if (couponList.size() == 0) {
            ll_coupon.setVisibility(View.GONE);
            ll_discount_coupon.setVisibility(View.VISIBLE);
            tv_coupon_none.setVisibility(View.VISIBLE);
            ll_discount_coupon.setOnClickListener(null);
            return;
        }
        // The selected coupon is kept only while it still applies to the total before discount.
        // Otherwise the selection is dropped and the usable coupons are counted again.
        UserCouponInfo selectedCoupon = currentCoupon;
        currentCoupon = null;
        String fullPrice = calculateTotalPrice();
        currentCoupon = selectedCoupon;
        // For example, with a 300 pre-discount total and a selected coupon that enableDiscount
        // accepts for "300", the coupon stays, and the second calculateTotalPrice applies it to
        // the shown totals.
        if (currentCoupon != null && currentCoupon.enableDiscount(fullPrice + "")) {
            calculateTotalPrice();
            tv_coupon_choiceone.setVisibility(View.VISIBLE);
            ll_coupon.setVisibility(View.VISIBLE);
            tv_coupon_price.setVisibility(View.VISIBLE);
            String discountText = "";
            // Amount type "0" shows couponamount through a format string, "1" shows the coupon's
            // own discount text, and any other type leaves the label blank.
            if ("0".equals(currentCoupon.amounttype)) {
                discountText = getResources().getString(R.string.pricetext_discount, currentCoupon.couponamount + "");
            } else if ("1".equals(currentCoupon.amounttype)) {
                discountText = StringUtils.nullToEmpty(currentCoupon.getDiscounttext());
            }
            tv_coupon_price.setText(discountText);
            tv_coupon_prices.setText(currentCoupon.couponamount + "");
            tv_coupon_count.setText("1");
        } else {//需要再计算过
            // The loop calls calculateTotalPrice once per coupon with currentCoupon null, so every
            // check sees the same pre-discount total and the shown totals end without a discount.
            currentCoupon = null;
            int couponSize = 0;
            for (UserCouponInfo coupon : couponList) {
                if (coupon.enableDiscount(calculateTotalPrice() + "")) {
                    couponSize++;
                }
            }
            if (couponSize == 0) {
                tv_coupon_none.setVisibility(View.VISIBLE);
                ll_discount_coupon.setOnClickListener(null);
            } else {
                ll_coupon_has.setVisibility(View.VISIBLE);
                tv_coupon_num.setText(couponSize + "");
            }
        }
    }

    @Override
    protected void onTitleRightClick(TextView mRightView) {
        //火车票预定说明
        Intent intent = new Intent(this, WebBrowseActivity.class);
        // Opens the booking explanation page at ApiConfig.baseUrl plus Url.
        intent.putExtra("url", ApiConfig.baseUrl + Url);
        intent.putExtra("title", "预订说明");
        startActivity(intent);
    }

    /**
     * A single click dispatcher for the page, its note view and its detail view; each case is
     * keyed by view id.
     */
    @Override
    public void setListenerAction(View v) {
        switch (v.getId()) {
            case R.id.dialogdismiss1:
                if (detaildialog != null) {
                    detaildialog.setVisibility(View.GONE);
                }
                break;
            case R.id.ll_nologin:
                //12306未登录点击登录按钮
                startActivityForResult(new Intent(this, UserLoginTrainActivity.class), CODE_LOGIN_12306);
                break;
            case R.id.ll_timelist://时刻表
                // A cached time table opens directly; otherwise queryTrainTimes fetches it and
                // opens the list from its callback.
                if (traintimes.size() > 0) {//无需发起事都的查询
                    Intent ttt = new Intent(this, TrainTimeListActivity.class);

                    Bundle b = new Bundle();
                    b.putSerializable("traintimes", (Serializable) traintimes);
                    b.putString("departstation", trainData.getDepartStation());
                    b.putString("arrivestation", trainData.getArriveStation());
                    ttt.putExtras(b);
                    startActivity(ttt);
                } else {
                    queryTrainTimes();
                }
                break;
            case R.id.tv_addpassenger:
                //跳转到添加乘客
                if (accountInfo != null) {
                    startActivityForResult(new Intent(this, RiderManagerTrainActivity.class).putExtra("bindname", StringUtils.nullToEmpty(accountInfo.getUsername())), CODE_AddPassager);
                } else {
                    MyApplication.showToast("请先登录12306");
                }

                break;
            case R.id.tv_agreement:
                // Shows the same Url page as the title-bar explanation, under the agreement title.
                Intent intent = new Intent(this, WebBrowseActivity.class);
                intent.putExtra("url", ApiConfig.baseUrl + Url);
                intent.putExtra("title", "火车票代购协议");
                startActivity(intent);
                break;
            case R.id.tv_agreement_insurance:
                Intent it = new Intent(this, WebBrowseActivity.class);
                it.putExtra("url", ApiConfig.baseUrl + urlForInsurance);
                it.putExtra("title", "乘意险说明");
                startActivity(it);
                break;
            case R.id.tv_continue:
                noteDialog.setVisibility(View.GONE);
                break;
            case R.id.submit_order_top:
            case R.id.submit_order:
                submitOrder();
                break;
            case R.id.ll_amount:
                // A zero total means there is nothing to detail, so the tap is ignored.
                if (payPrice == 0) {
                    return;
                }
                if (detaildialog != null) {
                    detaildialog.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.ll_amount_top:
                if (detaildialog != null) {
                    detaildialog.setVisibility(View.GONE);
                }
                break;
            case R.id.ll_coupon_has:
                // Opens coupon selection with business "train" and amount "0.0", but only when a
                // non-empty coupon list has loaded; ll_discount_coupon below does the same.
                if (couponList == null) {
                    return;
                }
                if (couponList.size() == 0) {
                    return;
                }
                Intent intentCoupon = new Intent(TrainPreActivity.this,
                        SelectCouponActivity.class);
                intentCoupon.putExtra("business", "train");
                intentCoupon.putExtra("category", "");
                intentCoupon.putExtra("amount", String.valueOf(0.0));
                startActivityForResult(intentCoupon, CODE_FOR_CCOUPON);
                break;
            case R.id.ll_discount_coupon:
                if (couponList == null) {
                    return;
                }
                if (couponList.size() == 0) {
                    return;
                }
                Intent intentCoupon1 = new Intent(TrainPreActivity.this,
                        SelectCouponActivity.class);
                intentCoupon1.putExtra("business", "train");
                intentCoupon1.putExtra("category", "");
                intentCoupon1.putExtra("amount", String.valueOf(0.0));
                startActivityForResult(intentCoupon1, CODE_FOR_CCOUPON);
                break;
            case R.id.tv_child://维护儿童乘客信息
                // Child tickets need at least one passenger and the list is capped at five
                // entries, children included; at five or more the popup stays closed.
                if (passengers != null && passengers.size() > 0 && passengers.size() < 5) {
                    showChildrenPopup();
                } else if (passengers.size() >= 5) {
                    //大于5个不能加，也不弹窗
                    MyApplication.showToast("最多添加5位乘车人");
                } else {
                    MyApplication.showToast("请先添加成人信息");
                }
                break;
            case R.id.ll_passenger_rance:
                // With no insurance options loaded the tap does nothing; otherwise the options and
                // the current index go to the insurance picker.
                if (insuranceInfoVOs == null || insuranceInfoVOs.size() <= 0) {

                } else {
                    Intent itt = new Intent(this, TrainInsuranceActivity.class);
                    itt.putExtra("insuranceinfovos", (Serializable) insuranceInfoVOs);
                    itt.putExtra("currentposition", currentValue);
                    startActivityForResult(itt, CODE_FOR_INSURANCE);

                }
                break;
            default:
                break;
        }
    }


    /**
     * 儿童票弹框
     */
    private void showChildrenPopup() {
        // Hiding the keyboard first keeps it from covering the bottom popup.
        if (ActivityUtils.isSoftInputShown(this)) {
            ActivityUtils.hideSoftInput(this);
        }
        View v = LayoutInflater.from(mContext).inflate(R.layout.popu_train_childrenticket, null);
        ListViewInScrollView lview = (ListViewInScrollView) v.findViewById(R.id.children_list);
        ImageView iv_close = (ImageView) v.findViewById(R.id.children_close);
        if (list == null) {
            list = new ArrayList<TrainPassenger>();
        }
        list.clear();
        //返回乘客信息
        for (int i = 0; i < passengers.size(); i++) {
            if (StringUtils.isNotEmpty(passengers.get(i).getPassengertype()) && !"2".equals(passengers
                    .get(i).getPassengertype())) {
                //只列出非儿童乘客
                list.add(passengers.get(i));
            }
        }
        TrainChildrenTicketAdapter adapter = new TrainChildrenTicketAdapter(mContext, list);
        lview.setAdapter(adapter);
        final PopupWindow childrenPopup = new PopupWindow(v, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                childrenPopup.dismiss();
            }
        });
        lview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    // The chosen adult is cloned so its own entry stays; the copy becomes type "2"
                    // and gets "(儿童)" unless its name already has both parentheses, e.g. "AB"
                    // becomes "AB(儿童)".
                    TrainPassenger trainPassenger = list.get(position).clone();
                    trainPassenger.setPassengertype("2");
                    String name = StringUtils.nullToEmpty(trainPassenger.getName());
                    if (!name.contains("(") || !name.contains(")")) {
                        trainPassenger.setName(trainPassenger.getName() + "(儿童)");
                    }

                    childrenPopup.dismiss();
                    // The copy is appended to the shared list, then the seat grid and total are
                    // rebuilt, since a second passenger switches the grid to two rows.
                    passengers.add(trainPassenger);
                    passagerAdapter.notifyDataSetChanged();
                    //更新儿童信息并刷新座位锁选择信息
                    chooseSeatsAdapter.setPassengersSize(passengers.size());
                    refreshChooseSeats();
                    money_amount.setText(calculateTotalPrice());
                } catch (CloneNotSupportedException e) {
                    e.printStackTrace();
                }
            }
        });

        // Slides the content up from below its parent (y from 1.0 to 0) over 200 ms while the
        // window behind dims to 0.3 opacity.
        TranslateAnimation ta = new TranslateAnimation(Animation.RELATIVE_TO_PARENT,
                0f, Animation.RELATIVE_TO_PARENT, 0f,
                Animation.RELATIVE_TO_PARENT, 1.0f, Animation.RELATIVE_TO_PARENT, 0);
        ta.setInterpolator(new AccelerateInterpolator());
        ta.setDuration(200);
        attributes = getWindow().getAttributes();
        attributes.alpha = 0.3f;
        getWindow().setAttributes(attributes);
        childrenPopup.setContentView(v);
        childrenPopup.setTouchable(true);
        childrenPopup.setFocusable(true);
        // With a background set and outside touches enabled, a tap outside closes the popup, and
        // touchoutsidedismiss then restores the window's opacity.
        childrenPopup.setBackgroundDrawable(new BitmapDrawable());
        childrenPopup.setOutsideTouchable(true);//点击外部消失
        childrenPopup.setOnDismissListener(touchoutsidedismiss);//添加消失监听

        // 在屏幕的底部显示
        childrenPopup.showAtLocation(mContext.getWindow().getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        v.startAnimation(ta);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled app login closes the booking screen; a successful one loads the contact
        // details and the 12306 account.
        if (CODE_LOGIN == requestCode) {
            if (RESULT_OK == resultCode) {
                loadVipUser();
                loadAccountInfo();
            } else {
                MyApplication.showToast("取消登录");
                finish();
            }
        } else if (CODE_LOGIN_12306 == requestCode) {
            // A newly chosen 12306 account empties the passenger list, switches the login panels,
            // recomputes the total (now "0") and clears the adapter's chosen seats.
            if (RESULT_OK == resultCode && data != null) {
                ThreePlatformAccountInfo accountInfo = (ThreePlatformAccountInfo) data.getSerializableExtra("accountinfo");
                if (accountInfo != null) {
                    this.accountInfo = accountInfo;
                    //设置登陆成功
                    passengers.clear();
                    ll_logininfo.setVisibility(View.VISIBLE);
                    tv_noLogin.setVisibility(View.GONE);
                    ll_add_passenger.setVisibility(View.VISIBLE);
                    tv_logininfo.setText(StringUtils.nullToEmpty(this.accountInfo.getUsername()));
                    passagerAdapter.notifyDataSetChanged();
                    money_amount.setText(calculateTotalPrice());
                    //添加选座功能
                    chooseSeatsAdapter.setPassengersSize(passengers.size());
                    chooseSeatsAdapter.removeCheckedSeatList();
                    chooseSeatsAdapter.notifyDataSetChanged();
                }
            }
        } else if (CODE_AddPassager == requestCode) {
            // The passenger screen changes the static list directly, so its result only triggers a
            // redraw and a new total.
            if (RESULT_OK == resultCode) {
                if (passagerAdapter != null) {
                    passagerAdapter.notifyDataSetChanged();
                    money_amount.setText(calculateTotalPrice());
                }

            }

        } else if (requestCode == CODE_FOR_INSURANCE && RESULT_OK == resultCode && data != null) {
            String position = data.getStringExtra("currentposition");
            // An empty position ignores the result; otherwise the new index flows through
            // calculateTotalPrice into updateInsuranceInfo and the totals.
            if (StringUtils.isEmpty(position)) {
                return;
            }
            currentValue = position;
            String price = calculateTotalPrice();
            money_amount.setText(price);
        } else if (requestCode == CODE_FOR_CCOUPON) {//优惠券回调
            // A result without a "coupon" extra clears the selection, and a result without any
            // data keeps the current coupon; either way updateCouponView re-checks it against the
            // price.
            if (data != null) {
                UserCouponInfo coupon = (UserCouponInfo) data
                        .getSerializableExtra("coupon");
                if (coupon == null) {
                    currentCoupon = null;
                } else {
                    currentCoupon = coupon;
                }
            }
            updateCouponView();
        }
    }


    private void readIntentExtras() {
        Intent intent = this.getIntent();
        try {
            // Missing extras make the casts yield null, and later code checks trainData and stock
            // before building prices.
            this.trainData = (TrainData) intent.getExtras().get("traindata");
            this.stock = (SeatClazzPriceStock) intent.getExtras().get("stock");
            departDate = intent.getExtras().getString("departdate");
            // A non-numeric "waittime" is caught and leaves maxTime at its earlier value, normally
            // 90.
            maxTime = Integer.parseInt(intent.getExtras().getString("waittime"));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        if (maxTime <= 0) {
            maxTime = 90;
        }
        // onTick is unused, so the one-second interval has no effect; only onFinish matters.
        countDownTimer = new CountDownTimer(maxTime * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                overTime = true;
            }
        };
        this.trainServer = new TrainTicketServer();
        progressDialog = new ProgressDialog(this, this.trainServer);
        //初始化保险默认不可点击
        ll_passenger_rance.setClickable(false);
        // The insurance query uses the first PriceStock price and the station and train strings,
        // all left empty when stock or train data is missing.
        String price = "";
        String departStation = "";
        String arriveStation = "";
        String trainNo = "";
        if (stock != null && stock.getPriceStocks() != null && stock.getPriceStocks().size() > 0 && trainData != null) {
            price = StringUtils.nullToEmpty(stock.getPriceStocks().get(0).getPrice());
            departStation = StringUtils.nullToEmpty(trainData.getDepartStation());
            arriveStation = StringUtils.nullToEmpty(trainData.getArriveStation());
            trainNo = StringUtils.nullToEmpty(trainData.getTrainNo());
        }
        if (chooseseatslist == null) {
            chooseseatslist = new ArrayList<>();
        }
        chooseSeatsAdapter = new ChooseSeatsAdapter(mContext, chooseseatslist);
        // Eight columns match the five-letter layout until refreshChooseSeats sets the real count.
        chooseseat_recycler.setLayoutManager(new GridLayoutManager(mContext, 8));
        chooseseat_recycler.setAdapter(chooseSeatsAdapter);
        loadInsurance(price, departStation, arriveStation, trainNo);
        initChooseSeats();

    }


    private void fillTrainInfo() {
        // The dialogs are built first so the detail views exist before any price code writes to
        // them.
        dialogFactory = new DialogFactory(this);
        initNoteDialog(dialogFactory);
        //初始化费用明细弹窗
        initDetailDialog(dialogFactory);
        startdate.setText(DateUtils.formatDate(trainData.departdate));
        arrivedate.setText(DateUtils.formatDate(trainData.arrivedate));

        // The amount row stays unclickable until updatePassengerDetails finds a passenger.
        ll_amount.setClickable(false);
        if (trainData == null) {
            return;
        }
        this.depart.setText(trainData.getDepartStation());
        this.starttime.setText(trainData.getDepartTime());
        this.trainNo.setText(trainData.getTrainNo());
        String string = "耗时" + DateUtils.formatCostTime(trainData.getCostTime());
        //处理费时
        this.totaltime.setText(string);
        this.arrive.setText(trainData.getArriveStation());
        this.arrivetime.setText(trainData.getArriveTime());

        // Seat class, price and the passenger adapter are set only when train data and stock are
        // both present.
        if (stock == null) {
            return;
        }
        this.seatType.setText(StringUtils.nullToEmpty(stock.getSeatClazz()));
        if (stock.getPriceStocks() != null && stock.getPriceStocks().size() > 0) {
            this.money.setText(StringUtils.nullToEmpty(stock.getPriceStocks().get(0).getPrice()));
        }
        if (passengers == null) {
            passengers = new ArrayList<TrainPassenger>();
        }
        passagerAdapter = new MyAdapter();
        lv_passengers.setAdapter(passagerAdapter);
    }

    private void checkLogin() {
        // Without an app login the login screen opens and the rest of the setup waits for its
        // CODE_LOGIN result.
        if (!CoachConfig.isLogin) {
            startActivityForResult(new Intent(this, UserLoginAcitivty.class), CODE_LOGIN);
        } else {
            loadVipUser();
            loadAccountInfo();
        }
    }

    private void loadVipUser() {
        // Prefills the contact name and phone from the stored VipUser; without one the fields stay
        // as they are.
        vipUser = MyApplication.getConfig().getConfig(VipUser.class);
        if (vipUser != null) {
            et_contact_name.setText(StringUtils.nullToEmpty(vipUser.getRealname()));
            et_contact_phone.setText(StringUtils.nullToEmpty(vipUser.getPhonenum()));
        }
    }

    private void initNoteDialog(DialogFactory dialogFactory) {
        // The note view's only control is tv_continue, routed to setListenerAction, which hides
        // the view.
        noteDialog = dialogFactory.createDialog(R.layout.train_pre_dialog, false, true);
        tv_continue = (TextView) noteDialog.findViewById(R.id.tv_continue);
        tv_continue.setOnClickListener(this);
    }

    /**
     * 费用明细弹窗
     */
    private void initDetailDialog(DialogFactory dialogFactory) {
        detaildialog = dialogFactory.createDialog(R.layout.train_amount_detail, false, true);
        //顶部总价
        ll_amount_top = (LinearLayout) detaildialog.findViewById(R.id.ll_amount_top);
        ll_coupon = (LinearLayout) detaildialog.findViewById(R.id.ll_coupon);
        dialogdismiss1 = detaildialog.findViewById(R.id.dialogdismiss1);
        submit_order_top = (TextView) detaildialog.findViewById(R.id.submit_order_top);
        ll_amount_top.setOnClickListener(this);
        dialogdismiss1.setOnClickListener(this);
        submit_order_top.setOnClickListener(this);
        //成人详情
        ll_adult_detail = (LinearLayout) detaildialog.findViewById(R.id.ll_adult_detail);
        tv_adult_price = (TextView) detaildialog.findViewById(R.id.tv_adult_price);
        tv_adult_count = (TextView) detaildialog.findViewById(R.id.tv_adult_count);
        //儿童详情
        ll_children_detail = (LinearLayout) detaildialog.findViewById(R.id.ll_children_detail);
        tv_children_count = (TextView) detaildialog.findViewById(R.id.tv_children_count);
        tv_children_price = (TextView) detaildialog.findViewById(R.id.tv_children_price);
        //保险详情
        ll_insurence = (LinearLayout) detaildialog.findViewById(R.id.ll_insurence);
        tv_insurance_price = (TextView) detaildialog.findViewById(R.id.tv_insurance_price);
        tv_insurance_count = (TextView) detaildialog.findViewById(R.id.tv_insurance_count);
        //详情总价
        money_amount_top = (TextView) detaildialog.findViewById(R.id.money_amount_top);
        //优惠券价格
        tv_coupon_prices = (TextView) detaildialog.findViewById(R.id.tv_coupon_prices);
        tv_coupon_count = (TextView) detaildialog.findViewById(R.id.tv_coupon_count);

    }


    /**
     * 更新保险信息显示
     */
    private void updateInsuranceInfo() {
        // currentValue is the option index as a string and is parsed before the list is checked.
        int myInsurance = Integer.parseInt(currentValue);
        if (insuranceInfoVOs == null || insuranceInfoVOs.size() <= 0) {
            //设置为不可点击
            ll_passenger_rance.setClickable(false);
            insurance_info.setText("");
            tv_insurance_info_mes.setText("暂不支持购买保险");
            currentPremium = "0";
            currentPremiumcount = "0";
            premiumid = "";
        } else if (myInsurance >= insuranceInfoVOs.size() || myInsurance < 0) {//不买保险
            ll_passenger_rance.setClickable(true);
            insurance_info.setText("");
            tv_insurance_info_mes.setText("暂不购买保险");
            insurance_info.setTextColor(getResources().getColor(R.color.gold));
            insurance_info.setText(getResources().getString(R.string.coach_insurance_tipbug));
            tv_insurance_info_mes.setText("");
            currentPremium = "0";
            currentPremiumcount = "0";
            premiumid = "";
        } else {
            //可点击
            ll_passenger_rance.setClickable(true);
            //可用
            insurance_info.setTextColor(getResources().getColor(R.color.common_text));
            // With premium "20" and insurenum "2" the label reads " ￥20x2份"; currentPremium and
            // premiumid then feed calculateTotalPrice and submitOrder.
            insurance_info.setText(" ￥" + insuranceInfoVOs.get(myInsurance).getPremium() + "x" + insurenum + "份");
            tv_insurance_info_mes.setText(Html.fromHtml("<font color='#333333'>最高保额</font>" + "<font " +
                    "color='#333333'>" + insuranceInfoVOs.get(myInsurance).getDieinsureamount() + "</font>" +
                    "<font " +
                    "color='#333333'>元</font>"));
            currentPremium = insuranceInfoVOs.get(myInsurance).getPremium();
            currentPremiumcount = "1";
            premiumid = insuranceInfoVOs.get(myInsurance).getId();
        }
    }


    @SuppressLint("HandlerLeak")
    private void loadAccountInfo() {
        if (trainServer == null) {
            trainServer = new TrainTicketServer();
        }
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this, trainServer);
        }
        // Fetches the user's 12306 accounts; the result decides whether passengers can be added.
        trainServer.getAccountList(new RequestCallback() {
            @Override
            protected void mHandleMessage(Message message) {

            }

            @Override
            protected void handleSuccessMessage(Object o) {
                onAccountsResult((List<ThreePlatformAccountInfo>) o);
            }

            protected void onAccountsResult(List<ThreePlatformAccountInfo> result) {
                if (result != null && result.size() > 0) {
                    // Every account with ismain 1 is applied in turn, so with several the last one
                    // wins; if none match, an accountInfo set earlier is kept.
                    for (ThreePlatformAccountInfo account : result) {
                        if (account != null && account.getIsmain() == 1) {//1是主账号
                            accountInfo = account;
                            ll_logininfo.setVisibility(View.VISIBLE);
                            tv_noLogin.setVisibility(View.GONE);
                            ll_add_passenger.setVisibility(View.VISIBLE);
                            tv_logininfo.setText(StringUtils.nullToEmpty(accountInfo.getUsername()));
                        }
                    }
                }
                // With no account at all the add-passenger area is hidden, so passengers can only
                // come from a later 12306 login.
                if (accountInfo == null) {
                    ll_logininfo.setVisibility(View.GONE);
                    tv_noLogin.setVisibility(View.VISIBLE);
                    ll_add_passenger.setVisibility(View.GONE);
                }
            }

            @Override
            protected void handleFailMessage(String message) {
                // A failure shows the server message and the not-logged-in state, but leaves the
                // add-passenger row as it was.
                MyApplication.showToast(message);
                ll_logininfo.setVisibility(View.GONE);
                tv_noLogin.setVisibility(View.VISIBLE);
            }

            @Override
            protected void dialogShow(String dialogContent) {
                progressDialog.show();
            }

            @Override
            protected void dialogDissmiss(String dialogContent) {
                progressDialog.dismiss();
            }
        });
    }


    @SuppressLint("HandlerLeak")
    private void submitOrder() {
        // Checks run in a fixed order and stop at the first problem: train data, passengers,
        // contact name, phone, seat count, then agreement.
        if (trainData == null || stock == null || stock.getPriceStocks() == null || stock.getPriceStocks().size()
                <= 0) {
            showTipDialog("车次信息有误，请重新刷新班次下单");
            return;
        }
        String contactName = et_contact_name.getText().toString();
        String contactPhone = et_contact_phone.getText().toString();

        if (passengers == null || passengers.size() <= 0) {
            showTipDialog("请先添加乘客信息");
            return;
        }
        if (StringUtils.isEmpty(contactName)) {
            showTipDialog("请填写订票人姓名");
            return;
        }
        if (!DensityUtils.isValidPhone(contactPhone)) {
            showTipDialog("请填写正确的手机号");
            return;
        }
        //根据乘客数量判断座位数量
        if (li_chooseseat != null && li_chooseseat.getVisibility() == View.VISIBLE) {
            if (submitChooseseatsList.size() > 0 && passengers.size() != submitChooseseatsList.size()) {
                MyApplication.showToast("请按照乘车人数选择对应的座位");
                return;
            }
        }
        if (!cbtn_agreement.isChecked()) {
            MyApplication.showToast("请同意《火车票委托预订协议》《乘意险说明》");
            return;
        }

        CreatOrderInfo createOrderInfo = new CreatOrderInfo();
        createOrderInfo.fromstation = trainData.getDepartStation();
        createOrderInfo.tostation = trainData.getArriveStation();
        createOrderInfo.trainno = trainData.getTrainNo();
        createOrderInfo.deptime = trainData.getDepartTime();
        createOrderInfo.arrtime = trainData.getArriveTime();
        createOrderInfo.depdate = departDate;
        createOrderInfo.timeCost = trainData.getCostTime();
        createOrderInfo.contactname = contactName;
        createOrderInfo.contactphone = contactPhone;
        // The order carries the current total after insurance and coupon, recomputed here from the
        // live passenger list.
        createOrderInfo.orderpaytotal = calculateTotalPrice();
        createOrderInfo.seatclassname = stock.getSeatClazz();
        PriceStock priceStock = stock.getPriceStocks().get(0);
        createOrderInfo.ticketprice = priceStock.getPrice();
        createOrderInfo.ticketleft = priceStock.getTicketleft();
        createOrderInfo.insurenum = insurenum;
        createOrderInfo.insureID = premiumid;
        //创建订单需要传 编码
        createOrderInfo.seatCode = stock.getSeatCode();
        //选座优惠券ID
        if (currentCoupon != null && currentCoupon.couponid != null) {
            createOrderInfo.couponid = currentCoupon.couponid;
        } else {
            createOrderInfo.couponid = "";
        }

        StringBuffer seat = new StringBuffer();
        //赛选座位用
        for (String values : submitChooseseatsList) {
            seat.append(values);
        }
        createOrderInfo.chooseSeats = seat.toString();

        /*
         * 儿童票处理
         */
        List<TrainPassenger> passengerLists = new ArrayList<TrainPassenger>();
        List<TrainPassenger> passengerLists1 = new ArrayList<TrainPassenger>();
        List<Passenger> passengerList = new ArrayList<Passenger>();
        // Counts repeats across all passengers, not per person: whether an entry repeats is
        // decided by TrainPassenger.equals, and each repeat's "儿童" becomes "儿童" plus the running
        // count, while first occurrences get "儿童0".
        int sames = 0;
        for (TrainPassenger trainPassengerBal : passengers) {
            int samesize;
            if (passengerLists.contains(trainPassengerBal)) {
                sames++;
                samesize = 1;
            } else {
                samesize = 2;
            }
            passengerLists.add(trainPassengerBal);
            // A fresh TrainPassenger is built for each entry so renaming never touches the objects
            // in the shared list.
            TrainPassenger trainPassenger = new TrainPassenger(trainPassengerBal.getName(), trainPassengerBal.getPhonenum(), trainPassengerBal.getIdnum(), trainPassengerBal.getEmail(), trainPassengerBal.getPassengertype(), trainPassengerBal.getCardtype(), trainPassengerBal.getPassengerexist(), trainPassengerBal.getVerificationflag());
            if (samesize == 1) {
                trainPassenger.setName(trainPassengerBal.getName().replace("儿童", "儿童" + sames));
                passengerLists1.add(trainPassenger);
            } else if (samesize == 2) {
                trainPassenger.setName(trainPassengerBal.getName().replace("儿童", "儿童" + 0));
                passengerLists1.add(trainPassenger);
            }
        }
        // Names with both parentheses have "儿童" replaced by the text before the last five
        // characters: "AB(儿童0)" has length 7, so the text is "AB" and the name becomes "AB(AB0)";
        // names without parentheses pass unchanged.
        for (int i = 0; i < passengerLists1.size(); i++) {
            TrainPassenger trainPassenger = passengerLists1.get(i);
            if (trainPassenger.getName().contains("(") && trainPassenger.getName().contains(")")) {
                String name = trainPassenger.getName();
                //将括号内的"儿童"替换为姓名部分
                name = name.replace("儿童", name.substring(0, name.length() - 5));
                trainPassenger.setName(name);
            }
            Passenger passenger = new Passenger(trainPassenger.getCardtype(), trainPassenger.getPassengertype(),
                    trainPassenger.getName(), trainPassenger.getIdnum(), trainPassenger.getPassengerexist());
            passengerList.add(passenger);
        }
        createOrderInfo.ps = passengerList;
        /*
         * 儿童票处理结束
         */

        if (trainServer == null) {
            trainServer = new TrainTicketServer();
        }
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this, trainServer);
        }
        trainServer.createOrder(createOrderInfo, new RequestCallback() {
            @Override
            protected void mHandleMessage(Message message) {

            }

            @Override
            protected void handleSuccessMessage(Object o) {
                onLockSeatResult((LockseatResult) o);
            }

            protected void onLockSeatResult(LockseatResult result) {
                // An order number is required; without one the lock is reported failed and no
                // polling starts.
                if (result != null && !StringUtils.isEmpty(result.orderno)) {
                    currentOrderno = StringUtils.nullToEmpty(result.orderno);
                } else {
                    MyApplication.showToast("服务器异常,锁座失败！！");
                    return;
                }
                // The countdown restarts from full length on each successful lock and the waiting
                // dialog opens, then the first status query runs at once.
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                    countDownTimer.start();
                    //显示封装的对话框
                    showOrderDialog(currentOrderno);
                }
                pollOrderStatus(currentOrderno);
            }

            @Override
            protected void handleFailMessage(String message) {
                MyApplication.showToast(message);
            }

            @Override
            protected void dialogShow(String dialogContent) {
                progressDialog.show();
            }

            @Override
            protected void dialogDissmiss(String dialogContent) {
                progressDialog.dismiss();
            }
        });
    }

    /**
     * 计算总价 ，年龄换价
     */

    private String calculateTotalPrice() {
        // Besides returning the total it rewrites the detail counts, insurence row, insurance
        // labels, both total views, insurenum and payPrice, so any caller refreshes all of them.
        if (passengers == null || stock == null || stock.getPriceStocks() == null
                || stock.getPriceStocks().size() <= 0) {
            MyApplication.showToast("车次信息有误，请重新刷新班次下单");
            payPrice = 0;
            return "0";
        }
        if (passengers.size() < 1) {//清零
            payPrice = 0;
            return "0";
        }
        int adultCount = 0;
        int childrenCount = 0;
        // Types other than "1" and "2" count as neither adult nor child, yet still pay the ticket
        // price through passengerNum.
        for (TrainPassenger passenger : passengers) {
            if ("2".equals(passenger.getPassengertype())) {
                childrenCount++;
            } else if ("1".equals(passenger.getPassengertype())) {//成人默认为1，转换类型
                adultCount++;
            }
        }
        updatePassengerDetails();
        insurenum = adultCount + "";
        tv_adult_count.setText(adultCount + "");
        tv_children_count.setText(childrenCount + "");
        updateInsuranceInfo();
        Float insurancePrices = Float.valueOf(currentPremium);
        if (currentValue != null && insuranceInfoVOs != null && insuranceInfoVOs.size() > 0) {
            int myInsurance = Integer.parseInt(currentValue);
            if (myInsurance >= 0 && myInsurance < insuranceInfoVOs.size()) {
                if (adultCount > 0) {
                    ll_insurence.setVisibility(View.VISIBLE);
                } else {
                    ll_insurence.setVisibility(View.GONE);
                }
                //保险的份数和成人一致
                tv_insurance_count.setText(insurenum);
                tv_insurance_price.setText(currentPremium);
            } else {//保险处在异常处理中，不显示
                ll_insurence.setVisibility(View.GONE);
            }
        } else {
            ll_insurence.setVisibility(View.GONE);
        }
        int passengerNum = passengers.size();

        // Children are charged the same first-stock price as adults, and both detail rows show it.
        String ticketPrice = stock.getPriceStocks().get(0).getPrice();
        tv_adult_price.setText(ticketPrice);
        tv_children_price.setText(ticketPrice);
        String totalPrice = PriceUtil.multiply(passengerNum, ticketPrice);
        // Insurance covers adults only: two adults and a child at 100 with a 20 premium give 300
        // plus 40 if the base comes back as 300.
        if ("1".equals(currentPremiumcount)) {
            float availableTickets = adultCount * insurancePrices;//保险的份数和成人一致 算儿童的不用
            totalPrice = String.valueOf(Float.parseFloat(totalPrice) + availableTickets);
        }
        // A coupon larger than or equal to the total floors the price at 0.01; otherwise it is
        // subtracted, e.g. "340.0" minus "50" gives "290.0".
        if (currentCoupon != null) {
            if (Float.valueOf(totalPrice) > Float.valueOf(currentCoupon.couponamount)) {
                totalPrice = String.valueOf(Float.valueOf(totalPrice) - Float
                        .valueOf
                                (currentCoupon.couponamount));
            } else {
                totalPrice = String.valueOf(0.01);
            }
        }
        money_amount_top.setText(totalPrice);
        money_amount.setText(totalPrice);
        payPrice = Float.valueOf(totalPrice);
        return totalPrice;
    }

    /**
     * 更新乘车人信息明细
     */
    private void updatePassengerDetails() {
        // Keeps the amount row clickable only while passengers exist and shows each detail row
        // only for a non-zero count.
        if (passengers.size() <= 0) {//不可以点击
            ll_amount.setClickable(false);
        } else {
            ll_amount.setClickable(true);
        }
        int adultCount = 0;
        int childrenCount = 0;
        for (TrainPassenger passenger : passengers) {
            if ("2".equals(passenger.getPassengertype())) {
                childrenCount++;
            } else if ("1".equals(passenger.getPassengertype())) {//默认为1，转换类型
                adultCount++;
            }
        }
        if (adultCount > 0) {
            ll_adult_detail.setVisibility(View.VISIBLE);
        } else {
            ll_adult_detail.setVisibility(View.GONE);
        }
        if (childrenCount > 0) {
            ll_children_detail.setVisibility(View.VISIBLE);
        } else {
            ll_children_detail.setVisibility(View.GONE);
        }
    }


    @SuppressLint("HandlerLeak")
    private void pollOrderStatus(final String orderno) {
        // Checked before each query: once the countdown has ended the waiting dialog closes and
        // the order detail page opens in place of the pay list.
        if (overTime) {
            orderDialog.setMax(true);
            orderDialog.dismiss();
            orderDialog = null;
            //超时后跳转到订单详情
            Intent todOrderDetail = new Intent(this, TrainWebOrderDetailActivity.class);
            todOrderDetail.putExtra("from", "payList");
            if (StringUtils.isNotEmpty(orderno)) {
                // Order numbers starting with "67" open the grabbing-order detail page, others the
                // normal one; an empty number opens the detail screen without a url.
                if (orderno.startsWith("67")) {//跳转到抢票详情
                    todOrderDetail.putExtra("url", ApiConfig.baseUrl + trainTicketGrabbingDetailsUrl + "?orderno=" + orderno);
                } else {
                    todOrderDetail.putExtra("url", ApiConfig.baseUrl + trainTicketDetailsUrl + "?orderno=" + orderno);
                }
            }
            startActivity(todOrderDetail);
            finish();
            return;
        }
        if (trainServer == null) {
            trainServer = new TrainTicketServer();
        }
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this, trainServer);
        }
        trainServer.queryOrderStatus(orderno, new RequestCallback() {
            @Override
            protected void mHandleMessage(Message message) {

            }

            @Override
            protected void handleSuccessMessage(Object o) {
                onOrderStatusResult((QueryOrderStatusResult) o);
            }

            protected void onOrderStatusResult(QueryOrderStatusResult result) {
                // A null result is retried after six seconds through message 100, the same as any
                // status other than "5".
                if (result == null) {
                    if (mHandler != null) {
                        Message msg = mHandler.obtainMessage();
                        msg.what = 100;
                        mHandler.sendMessageDelayed(msg, 6 * 1000);
                    }
                    return;
                }
                // Status "5" ends polling: the dialog closes and the pay list opens for
                // currentOrderno, and this screen finishes.
                if ("5".equals(result.status)) {//到支付列表
                    orderDialog.setMax(true);
                    orderDialog.dismiss();
                    orderDialog = null;

                    Intent intent = new Intent(TrainPreActivity.this,
                            TrainOrderPayListActivity.class);
                    intent.putExtra("orderno", currentOrderno);
                    intent.putExtra("from", "orderPre");
                    startActivity(intent);
                    finish();
                } else if (mHandler != null) {
                    Message msg = mHandler.obtainMessage();
                    msg.what = 100;
                    mHandler.sendMessageDelayed(msg, 6 * 1000);
                }
            }

            @Override
            protected void handleFailMessage(String message) {
                // Failed queries keep polling at the same six-second pace until the countdown
                // ends.
                if (mHandler != null) {
                    Message msg = mHandler.obtainMessage();
                    msg.what = 100;
                    mHandler.sendMessageDelayed(msg, 6 * 1000);
                }
            }

            @Override
            protected void dialogShow(String dialogContent) {

            }

            @Override
            protected void dialogDissmiss(String dialogContent) {

            }
        });
    }


    @SuppressLint("HandlerLeak")
    private void queryTrainTimes() {
        // Queries stops between the two stations for the chosen date; the result is cached in
        // traintimes and opened at once.
        trainServer.queryTrainTimes(trainData.getTrainNo(),
                trainData.getDepartStation(), trainData.getArriveStation(),
                departDate, new RequestCallback() {
                    @Override
                    protected void mHandleMessage(Message message) {

                    }

                    @Override
                    protected void handleSuccessMessage(Object o) {
                        onTrainTimeResult((TrainTimeResult) o);
                    }

                    @Override
                    protected void dialogShow(String dialogContent) {
                        progressDialog.show();
                    }

                    @Override
                    protected void dialogDissmiss(String dialogContent) {
                        progressDialog.dismiss();
                    }

                    protected void onTrainTimeResult(TrainTimeResult result) {
                        // A null result or an empty field shows a toast and leaves the cache
                        // unchanged, so the next tap queries again.
                        if (result == null || result.getTraintime() == null)  // 查询失败
                        {
                            MyApplication.showToast("获取时刻表信息失败");
                            return;
                        }

                        traintimes.clear();
                        traintimes.addAll(result.getTraintime());
                        Intent ttt = new Intent(TrainPreActivity.this, TrainTimeListActivity.class);

                        Bundle b = new Bundle();
                        b.putString("departstation", trainData.getDepartStation());
                        b.putString("arrivestation", trainData.getArriveStation());
                        b.putSerializable("traintimes", (Serializable) result.getTraintime());
                        ttt.putExtras(b);
                        startActivity(ttt);
                    }

                    @Override
                    protected void handleFailMessage(String message) {
                        MyApplication.showToast(message);
                    }
                });
    }

    class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return passengers == null ? 0 : passengers.size();
        }

        @Override
        public Object getItem(int position) {
            return passengers == null ? null : passengers.get(position);
        }

        @Override
        public View getView(int position, View v, ViewGroup parent) {
            // Out-of-range positions and null entries return no view.
            if (passengers == null || position < 0 || position >= passengers.size()) {
                return null;
            }

            final TrainPassenger passenger = passengers.get(position);
            if (passenger == null) {
                return null;
            }

            ViewHolder holder;
            if (v == null) {
                holder = new ViewHolder();
                v = View.inflate(TrainPreActivity.this,
                        R.layout.item_train_truepassagerlist, null);
                holder.tv_idnum = (TextView) v.findViewById(R.id.tv_idnum);
                holder.tv_passengertype = (TextView) v
                        .findViewById(R.id.tv_passengertype);
                holder.tv_name = (TextView) v.findViewById(R.id.tv_name);
                holder.btn_del = (ImageButton) v.findViewById(R.id.btn_del);
                v.setTag(holder);
            } else {
                holder = (ViewHolder) v.getTag();
            }

            holder.tv_name.setText(StringUtils.nullToEmpty(passenger.getName()));
            String D = "";
            // Child rows show the name up to "(" in the id line, so "AB(儿童)" is shown as "AB";
            // adult rows show the id number.
            if ("2".equals(passenger.getPassengertype())) {// 儿童票
                D = "儿童票";
                String name = StringUtils.nullToEmpty(passenger.getName());
                if (StringUtils.isNotEmpty(name)) {
                    if (name.contains("(")) {
                        name = name.substring(0, name.indexOf("("));
                    }
                }
                String string = TrainPreActivity.this.mContext.getResources().getString(R.string.train_orderpre_cardid_child, name);
                holder.tv_idnum.setText(string);
            } else { // 成人票
                D = "成人票";
                String string = TrainPreActivity.this.mContext.getResources().getString(R.string.train_orderpre_cardid, passenger.getIdnum());
                holder.tv_idnum.setText(string);
            }
            holder.tv_passengertype.setText(D);
            // The row position is kept in the button tag and read back on click, because recycled
            // rows reuse the same button with a new position.
            holder.btn_del.setTag(position);
            holder.btn_del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int index = (Integer) v.getTag();
                    String idnum = passengers.get(index).getIdnum();
                    if (passengers == null || index < 0
                            || index >= passengers.size()) {
                        return;
                    }
                    //判断儿童对象。删除相同的证件号证件类型的乘客
                    if("2".equals(passengers.get(index).getPassengertype())){
                        passengers.remove(index);
                    }else{
                        ArrayList<TrainPassenger> newpassengers = new ArrayList<>();
                        newpassengers.addAll(passengers);
                        passengers.clear();
                        for (int i = 0; i < newpassengers.size(); i++) {
                            if (newpassengers.get(i).getIdnum().equals(idnum)) {
                                continue;
                            }else {
                                passengers.add(newpassengers.get(i));
                            }
                        }
                    }
                    // After any removal the list, seat grid and total are refreshed, and tv_child
                    // is greyed when nobody is left.
                    passagerAdapter.notifyDataSetChanged();
                    chooseSeatsAdapter.setPassengersSize(passengers.size());
                    refreshChooseSeats();
                    money_amount.setText(calculateTotalPrice());
                    //乘客数量为0 是字体颜色变化
                    if (passengers != null && passengers.size() == 0) {
                        tv_child.setTextColor(getResources().getColor(R.color.text_order_content));
                    }
                }
            });
            return v;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        class ViewHolder {
            TextView tv_idnum, tv_passengertype, tv_name;
            ImageButton btn_del;
        }
    }

    //保险
    @SuppressLint("HandlerLeak")
    public void loadInsurance(String ticketprice, String departStation, String arriveStation, String trainNo) {
        // The insurance query needs the ticket price, stations and train number read in
        // readIntentExtras.
        trainServer.queryInsurance(ticketprice, departStation, arriveStation, trainNo, new RequestCallback() {
            @Override
            protected void mHandleMessage(Message message) {

            }

            @Override
            protected void handleSuccessMessage(Object o) {
                onInsuranceResponse((String) o);
            }

            //获取车票保险信息
            protected void onInsuranceResponse(String response) {
                try {
                    JSONObject ret = new JSONObject(response);
                    String statu = ret.optString("status");
                    String data = ret.optString("data");
                    // "0000" with data parses the options with Gson and preselects the first;
                    // "0001" disables the row; other statuses, empty data or malformed JSON leave
                    // the views unchanged.
                    if ("0000".equals(statu)) {// 有可以购买的保险

                        if (StringUtils.isNotEmpty(data)) {
                            Gson gson = new Gson();
                            insuranceInfoVOs = gson.fromJson(data
                                            .toString(),
                                    new TypeToken<List<InsuranceInfoVO>>() {
                                    }.getType());
                            currentValue = "0";//默认选中第一个
                            updateInsuranceInfo();
                        }
                    } else if ("0001".equals(statu)) {
                        //设置为不可点击
                        ll_passenger_rance.setClickable(false);
                        insurance_info.setText("");
                        tv_insurance_info_mes.setText("暂不支持购买保险");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected void handleFailMessage(String message) {
                //设置为不可点击
                ll_passenger_rance.setClickable(false);
                // A failed request shows insurance as unsupported and leaves the row unclickable.
                insurance_info.setText("");
                tv_insurance_info_mes.setText("暂不支持购买保险");
            }

            @Override
            protected void dialogDissmiss(String dialogContent) {
                try {
                    progressDialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected void dialogShow(String dialogContent) {
                progressDialog.show();
            }
        });

    }

    private TipDialog tipDialog;

    private void showTipDialog(String tip) {
        // The only button dismisses and drops the dialog, so the next call builds a new one with
        // its own tip text.
        if (tipDialog == null) {
            tipDialog = new TipDialog(this, "提示", tip,
                    new String[]{"好"},
                    new View.OnClickListener[]{new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            tipDialog.dismiss();
                            tipDialog = null;
                        }
                    }});
        }
        tipDialog.show();
    }

    private void showOrderDialog(String orderid) {
        // Passenger names are joined with "，", e.g. "A，B"; an existing dialog is only shown again
        // with the names it was built with, and pollOrderStatus drops it on exit.
        if (orderDialog == null) {
            orderDialog = new OrderDialog(this, orderid, maxTime);
            String passengerNames = "";
            for (int i = 0; i < passengers.size(); i++) {
                if (i != passengers.size() - 1) {
                    passengerNames = passengerNames
                            + passengers.get(i).getName() + "，";
                } else {
                    passengerNames = passengerNames
                            + passengers.get(i).getName();
                }
            }
            orderDialog.createDialog(depart.getText().toString(), arrive
                    .getText().toString(), startdate.getText().toString()
                    + " " + starttime.getText().toString() + "发车",
                    trainNo.getText().toString(), passengerNames);
        } else {
            orderDialog.show();
        }

    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (msg.what == 100) {
                pollOrderStatus(currentOrderno);
            }
        }
    };

}
