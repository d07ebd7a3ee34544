/*
 * Collects a train ticket-grabbing request and submits it: stations, departure date, train number,
 * one or more seat types, a grabbing deadline, passengers (adults plus child copies), a contact
 * phone and an optional coupon. The choices form a chain in which each picker requires the earlier
 * fields, and changing an earlier field clears the later ones. Results from the web calendar and
 * train pages refill the route, which leads to the seat-type query and then to the times query
 * that opens the deadline wheels. Passengers live in the static PassengerSelection.passengers
 * list, which is shared with PassengerAdapter and emptied in onDestroy. On start the app login is
 * checked, then the main 12306 account is loaded, and that account gates adding passengers.
 */
package cn.ralledor.phone.train.ticket.ui;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Message;
import android.util.SparseBooleanArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.ActivityUtils;
import cn.ralledor.phone.app.util.RequestCallback;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.app.ui.BaseTranslucentActivity;
import cn.ralledor.phone.app.ui.WebBrowseActivity;
import cn.ralledor.phone.app.view.ListViewInScrollView;
import cn.ralledor.phone.app.view.ProgressDialog;
import cn.ralledor.phone.app.view.pickerview.ArrayWheelAdapter;
import cn.ralledor.phone.app.view.pickerview.OnItemSelectedListener;
import cn.ralledor.phone.app.view.pickerview.WheelView;
import cn.ralledor.phone.config.ApiConfig;
import cn.ralledor.phone.coach.config.CoachConfig;
import cn.ralledor.phone.coach.festicity.server.LotteryServer;
import cn.ralledor.phone.train.data.PassengerSelection;
import cn.ralledor.phone.train.ticket.server.TrainTicketServer;
import cn.ralledor.phone.train.ticket.adapter.PassengerAdapter;
import cn.ralledor.phone.train.ticket.adapter.TrainChildrenTicketAdapter;
import cn.ralledor.phone.train.ticket.bean.Passenger;
import cn.ralledor.phone.train.ticket.bean.SeatType;
import cn.ralledor.phone.train.ticket.bean.ThreePlatformAccountInfo;
import cn.ralledor.phone.train.ticket.bean.TicketTimes;
import cn.ralledor.phone.train.ticket.bean.TrainPassenger;
import cn.ralledor.phone.train.ticket.bean.TrainTicketGrabbingBean;
import cn.ralledor.phone.user.bean.UserCouponInfo;
import cn.ralledor.phone.user.bean.VipUser;
import cn.ralledor.phone.user.ui.SelectCouponActivity;
import cn.ralledor.phone.user.ui.UserLoginAcitivty;

import com.ta.annotation.TAInject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 火车票抢票页面
 */
public class TicketGrabbingAtivity extends BaseTranslucentActivity {


    /**
     * The views declared here, marked or unmarked, are used without null checks from initContent
     * onward, so they must already be bound before initTicketInfo writes to them.
     */
    @TAInject
    private LinearLayout ll_start_date, ll_ticket_number, ll_ticket_seattype, ll_grabbing_time, ll_add_passenger, ll_coupon_has;
    @TAInject
    private TextView tv_passenger;
    @TAInject
    private TextView tv_child;
    @TAInject
    private TextView tv_begin_grabbing;
    private TextView insurance_info;
    @TAInject
    private TextView tv_insurance_info_mes;

    @TAInject
    private LinearLayout li_start_city, li_reach_city;
    @TAInject
    private ImageView img_exchangestation;
    private ListViewInScrollView lv_passengers;
    @TAInject
    private RelativeLayout lr_passenger_rance, ll_discount_coupon;
    private TextView tv_start_city, tv_reach_city, tv_start_date, tv_ticket_number, tv_ticket_seattype, tv_grabbing_time, tv_insurance_price;
    @TAInject
    private TextView tv_coupon_none, tv_coupon_num, tv_coupon_choiceone, tv_coupon_price;
    @TAInject
    private LinearLayout ll_showNOInsurance, li_insurance_info;
    @TAInject
    private LinearLayout ll_nologin;
    private LinearLayout ll_logininfo;
    private TextView tv_noLogin, tv_logininfo;
    private EditText et_phoneNumber;

    /**
     * Built in initTicketInfo over the shared passenger list. Every path that changes
     * PassengerSelection.passengers calls notifyDataSetChanged on this adapter.
     */
    private PassengerAdapter passengerAdapter;

    /**
     * Only loadAccountInfo creates this dialog, bound to trainServer. The seat, times and submit
     * callbacks show and dismiss this same instance around their requests.
     */
    private ProgressDialog progressDialog;
    /**
     * Created lazily by querySeatTypes and loadAccountInfo. queryTicketTimes and
     * submitGrabbingTicket use it without creating it.
     */
    private TrainTicketServer trainServer;//网络请求封装
    private LotteryServer lotteryServer;

    //Check user status
    private VipUser vipUser;

    /**
     * A new dialog is built on each showSeatTypeDialog call. It is kept in a field so that the
     * confirm and cancel listeners can dismiss it.
     */
    private Dialog seatTypeDialog;
    /**
     * Holds the seat names from the last successful fetch. A null response leaves the previous
     * names in place, and the dialog then shows them again.
     */
    private List<String> seatLists = new ArrayList<>();
    /**
     * Built fresh on each confirm as checked seat names joined by commas, for example "A,C". The
     * result becomes the seat text and the battleseat value sent with the request.
     */
    private StringBuffer stationBuilder;// 座位类型

    /**
     * Stays null until loadCouponList succeeds. A null or empty list makes both coupon rows ignore
     * clicks.
     */
    private List<UserCouponInfo> couponList;    //用户可用优惠券信息列表
    /**
     * Set from the SelectCouponActivity result. A null value means no coupon, and the request then
     * carries an empty couponid.
     */
    private UserCouponInfo currentCoupon;

    /**
     * These request codes pick the onActivityResult branch. CODE_FOR_CALENDAR is shared by the
     * calendar page and the train list page, and the two are told apart by resultCode 12.
     */
    private static final int CODE_LOGIN = 99;
    private static final int CODE_LOGIN_12306 = 100;
    private static final int CODE_AddPassager = 101;
    private static final int CODE_TRAIN_START = 40;
    private static final int CODE_TRAIN_REACH = 41;
    private static final int CODE_FOR_INSURANCE = 50;
    private static final int CODE_FOR_CCOUPON = 66;
    private static final int CODE_FOR_CALENDAR = 102;


    /**
     * Set from the account marked as main in the account list, or from the 12306 login result. It
     * must be non-null before the passenger manager can be opened.
     */
    private ThreePlatformAccountInfo accountInfo;
    /**
     * Rebuilt on each child popup, holding only passengers whose type is set and is not "2".
     */
    private List<TrainPassenger> list;
    /**
     * Relative path that is appended to ApiConfig.baseUrl. The trailing "?" lets the query pairs
     * be added directly, as in "departcityname=X&reachcityname=Y&departdate=".
     */
    private String calendarUrl = "/public/www/train/grabbingticket/grabbing-calender4.html?";// 日历
    private String trainnumberUrl = "/public/www/train/grabbingticket/grabbing-linelist4.html?";// 车次
    /**
     * This path has no "?", so the submit handler adds "?orderno=" itself.
     */
    private String TicketDetailsnurl = "/public/www/train/grabbingticket/grabbing-orderdetail4.html";//订单详情
    private String Ticketexplainurl = "/public/www/train/grabbingticket/grabbing-description4.html";//抢票说明
    private String grabbingschedule;
    private String departtime;


    /**
     * The order is layout, title bar, intent prefill, coupon fetch, then login check. The login
     * check may create trainServer and progressDialog, which the later queries rely on.
     */
    @Override
    public void initContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_ticket_grabbing);
        setTitleBar("填写抢票信息", "", "抢票说明", R.drawable.back, 0);
        // Must run after setContentView, because it writes the intent extras straight into the
        // views.
        initTicketInfo();
        loadCouponList();
        checkLoginState();

    }

    /**
     * Copies the route chosen on the previous screen from intent extras into the form. A missing
     * extra leaves its view blank, and blank views fail the later emptiness checks.
     */
    private void initTicketInfo() {
        Intent intent = getIntent();
        String departcityname = intent.getStringExtra("departcityname");
        String reachcityname = intent.getStringExtra("reachcityname");
        String departdate = intent.getStringExtra("departdate");
        grabbingschedule = intent.getStringExtra("grabbingschedule");
        String grabbingseats = intent.getStringExtra("grabbingseats");
        departtime = intent.getStringExtra("departtime");
        tv_start_city.setText(departcityname);
        tv_reach_city.setText(reachcityname);
        tv_start_date.setText(departdate);
        tv_ticket_number.setText(grabbingschedule);
        tv_ticket_seattype.setText(grabbingseats);
        passengerAdapter = new PassengerAdapter(this);
        lv_passengers.setAdapter(passengerAdapter);
        // Creates the static list so that the child-ticket click and submit can take its size and
        // iterate it.
        if (PassengerSelection.passengers == null) {
            PassengerSelection.passengers = new ArrayList<>();
        }
        //这里判断给儿童票赋值
        if (PassengerSelection.passengers != null && PassengerSelection.passengers.size() > 0) {
        } else {
            tv_child.setTextColor(getResources().getColor(R.color.text_order_content));
        }
        // When the adapter fires its total callback, the child label goes back to the content
        // color.
        passengerAdapter.setOuterListener(new PassengerAdapter.OuterListener() {
            @Override
            public void setTotalListener() {
                tv_child.setTextColor(getResources().getColor(R.color.text_order_content));
            }
        });
    }


    @Override
    protected void openExplainPage(TextView tv_explain) {
        Intent intent = new Intent(TicketGrabbingAtivity.this, WebBrowseActivity.class);
        intent.putExtra("url", ApiConfig.baseUrl + Ticketexplainurl);
        intent.putExtra("title", "抢票说明");
        startActivity(intent);
    }

    @Override
    public void setListenerAction(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            //换站
            case R.id.img_exchangestation:
                // Swapping stations makes the date, train, seats and deadline stale, because all
                // of them depend on the route, so they are cleared.
                String startcity = tv_start_city.getText().toString();
                String reachcity = tv_reach_city.getText().toString();
                tv_start_city.setText(reachcity);
                tv_reach_city.setText(startcity);
                tv_start_date.setText("");
                tv_ticket_number.setText("");
                tv_ticket_seattype.setText("");
                tv_grabbing_time.setText("");
                break;
            case R.id.li_start_city:
                // cityindex "0" or "1" tells the search page which end is being picked. The chosen
                // station comes back under CODE_TRAIN_START or CODE_TRAIN_REACH.
                startActivityForResult(new Intent(mContext, TrainStartCitySearchActivity.class)
                        .putExtra("cityindex", "0"), CODE_TRAIN_START);
                break;
            case R.id.li_reach_city:
                startActivityForResult(new Intent(mContext, TrainStartCitySearchActivity.class)
                        .putExtra("cityindex", "1"), CODE_TRAIN_REACH);
                break;
            case R.id.tv_begin_grabbing://提交抢票
                submitGrabbingTicket();
                break;
            case R.id.ll_start_date://跳转日历控件
                // Opening the calendar needs both stations. An empty date is still sent as an
                // empty departdate parameter.
                if (StringUtils.isEmpty(tv_start_city.getText().toString())) {
                    MyApplication.showToast("请先选择出发地");
                    return;
                }
                if (StringUtils.isEmpty(tv_reach_city.getText().toString())) {
                    MyApplication.showToast("请先选择目的地");
                    return;
                }
                if (StringUtils.isEmpty(tv_start_date.getText().toString())) {
                    tv_start_date.setText("");
                }
                intent.setClass(TicketGrabbingAtivity.this, TrainWebCalendarlActivity.class);
                // Values are joined into the query as plain text. With stations X and Y and no
                // date yet, the URL ends in "departcityname=X&reachcityname=Y&departdate=".
                intent.putExtra("url", ApiConfig.baseUrl + calendarUrl + "departcityname=" + tv_start_city.getText().toString() + "&reachcityname=" + tv_reach_city.getText().toString() + "&departdate=" + tv_start_date.getText().toString());
                startActivityForResult(intent, CODE_FOR_CALENDAR);
                break;
            case R.id.ll_ticket_number://跳转到车次控件
                // The train list opens in the same web activity under CODE_FOR_CALENDAR, so its
                // result reaches one of the two calendar branches in onActivityResult.
                if (StringUtils.isEmpty(tv_start_city.getText().toString())) {
                    MyApplication.showToast("请先选择出发地");
                    return;
                }
                if (StringUtils.isEmpty(tv_reach_city.getText().toString())) {
                    MyApplication.showToast("请先选择目的地");
                    return;
                }
                if (StringUtils.isEmpty(tv_start_date.getText().toString())) {
                    MyApplication.showToast("请先选择出发日期");
                    return;
                }
                intent.setClass(TicketGrabbingAtivity.this, TrainWebCalendarlActivity.class);
                intent.putExtra("url", ApiConfig.baseUrl + trainnumberUrl + "departcityname=" + tv_start_city.getText().toString() + "&reachcityname=" + tv_reach_city.getText().toString() +
                        "&departdate=" + tv_start_date.getText().toString() + "&grabbingschedule=" + tv_ticket_number.getText().toString());
                startActivityForResult(intent, CODE_FOR_CALENDAR);
                break;
            case R.id.ll_nologin://未登录的情况，跳转到登录页面
                // The 12306 login page returns the account as the "accountinfo" extra, which is
                // handled under CODE_LOGIN_12306.
                startActivityForResult(new Intent(this, UserLoginTrainActivity.class), CODE_LOGIN_12306);
                break;
            case R.id.tv_passenger://新增乘车人
                // Opening the passenger manager needs a 12306 account. A null username is sent as
                // an empty bindname.
                if (accountInfo != null) {
                    startActivityForResult(new Intent(this, RiderManagerTrainActivity.class)
                            .putExtra("bindname", StringUtils.nullToEmpty(accountInfo.getUsername()))
                            , CODE_AddPassager);
                } else {
                    MyApplication.showToast("请先登录12306");
                }
                break;
            case R.id.tv_child://儿童票
                // Child tickets can only be added when there are 1 to 4 passengers. With 5
                // passengers the first test fails and the limit toast shows; with 0 the add-adults
                // toast shows.
                if (PassengerSelection.passengers != null && PassengerSelection.passengers.size() > 0 && PassengerSelection.passengers.size() < 5) {
                    showChildPassengerPopup();
                } else {
                    if (PassengerSelection.passengers.size() >= 5) {
                        MyApplication.showToast("最多添加5位乘车人");
                    } else {
                        MyApplication.showToast("请先添加成人信息");
                    }

                }
                break;
            case R.id.ll_ticket_seattype:// 选择座位类型
                // Seat types need the stations, date and train. On a successful fetch the seat
                // dialog opens.
                if (StringUtils.isEmpty(tv_start_city.getText().toString())) {
                    MyApplication.showToast("请先选择出发地");
                    return;
                }
                if (StringUtils.isEmpty(tv_reach_city.getText().toString())) {
                    MyApplication.showToast("请先选择目的地");
                    return;
                }
                if (StringUtils.isEmpty(tv_start_date.getText().toString())) {
                    MyApplication.showToast("请先选择出发日期");
                    return;
                }
                if (StringUtils.isEmpty(tv_ticket_number.getText().toString())) {
                    MyApplication.showToast("请先选择车次");
                    return;
                }
                querySeatTypes(tv_start_city.getText().toString(), tv_reach_city.getText().toString(), tv_start_date.getText().toString(), tv_ticket_number.getText().toString());
                break;
            case R.id.ll_grabbing_time://选择超时时间控件
                // The deadline needs a seat type as well. queryTicketTimes then decides whether
                // the wheel dialog opens at all.
                if (StringUtils.isEmpty(tv_start_city.getText().toString())) {
                    MyApplication.showToast("请先选择出发地");
                    return;
                }
                if (StringUtils.isEmpty(tv_reach_city.getText().toString())) {
                    MyApplication.showToast("请先选择目的地");
                    return;
                }
                if (StringUtils.isEmpty(tv_start_date.getText().toString())) {
                    MyApplication.showToast("请先选择出发日期");
                    return;
                }
                if (StringUtils.isEmpty(tv_ticket_number.getText().toString())) {
                    MyApplication.showToast("请先选择车次");
                    return;
                }
                if (StringUtils.isEmpty(tv_ticket_seattype.getText().toString())) {
                    MyApplication.showToast("请先选择坐席");
                    return;
                }
                queryTicketTimes(tv_start_city.getText().toString(), tv_reach_city.getText().toString(), tv_start_date.getText().toString(), tv_ticket_number.getText().toString());
                break;
            case R.id.ll_coupon_has:
            case R.id.ll_discount_coupon:
                // Both coupon rows open the picker only when coupons exist. The amount is sent as
                // String.valueOf(0D), which is "0.0".
                if (couponList == null) {
                    return;
                }
                if (couponList.size() == 0) {
                    return;
                }

                intent = new Intent(this, SelectCouponActivity.class);
                intent.putExtra("business", "train");
                intent.putExtra("category", "");
                intent.putExtra("amount", String.valueOf(0D));
                startActivityForResult(intent, CODE_FOR_CCOUPON);
                break;

        }
    }

    /**
     * 验证抢票所需的表单
     */
    private boolean validateGrabbingForm() {
        // Returns true when the form is not ready, so the caller aborts. A missing date, train,
        // seat type or deadline opens the matching picker rather than only showing a toast, which
        // walks the user to the first gap in the chain order.
        Intent intent = new Intent(TicketGrabbingAtivity.this, TrainWebCalendarlActivity.class);

        if (StringUtils.isEmpty(tv_start_city.getText().toString())) {
            MyApplication.showToast("请先选择出发地");
            return true;
        }
        if (StringUtils.isEmpty(tv_reach_city.getText().toString())) {
            MyApplication.showToast("请先选择目的地");
            return true;
        }
        if (StringUtils.isEmpty(tv_start_date.getText().toString())) {//跳转日历控件
            intent.putExtra("url", ApiConfig.baseUrl + calendarUrl + "departcityname=" + tv_start_city.getText().toString()
                    + "&reachcityname=" + tv_reach_city.getText().toString() + "&departdate=" + tv_start_date.getText().toString());
            startActivityForResult(intent, CODE_FOR_CALENDAR);
            return true;
        }
        if (StringUtils.isEmpty(tv_ticket_number.getText().toString())) {//跳转到车次控件
            intent.putExtra("url", ApiConfig.baseUrl + trainnumberUrl + "departcityname=" + tv_start_city.getText().toString() + "&reachcityname=" + tv_reach_city.getText().toString() +
                    "&departdate=" + tv_start_date.getText().toString() + "&grabbingschedule=" + tv_ticket_number.getText().toString());
            startActivityForResult(intent, CODE_FOR_CALENDAR);
            return true;
        }
        if (StringUtils.isEmpty(tv_ticket_seattype.getText().toString())) {// 跳转选择座位类型
            querySeatTypes(tv_start_city.getText().toString(), tv_reach_city.getText().toString(), tv_start_date.getText().toString(), tv_ticket_number.getText().toString());
            return true;
        }
        if (StringUtils.isEmpty(tv_grabbing_time.getText().toString())) {// 选择超时时间控件
            queryTicketTimes(tv_start_city.getText().toString(), tv_reach_city.getText().toString(), tv_start_date.getText().toString(), tv_ticket_number.getText().toString());
            return true;
        }
        // At least one passenger must be in the shared list.
        if (PassengerSelection.passengers == null || PassengerSelection.passengers.size() == 0) {
            MyApplication.showToast("请先添加乘车人");
            return true;
        }
        // The phone is checked only for being non-empty; its format is not checked.
        if (StringUtils.isEmpty(et_phoneNumber.getText().toString())) {
            MyApplication.showToast("请填写联系手机");
            return true;
        }
        return false;
    }


    /**
     * 提交抢票
     */
    private void submitGrabbingTicket() {
        if (validateGrabbingForm()) {
            return;
        }
        // Values are copied from the views as text. battleseat is the comma-joined seat list, and
        // battleendtime is the "realDate H:mm" text set by the deadline dialog.
        TrainTicketGrabbingBean mGrabbingBean = new TrainTicketGrabbingBean();
        mGrabbingBean.depart = tv_start_city.getText().toString();
        mGrabbingBean.arrive = tv_reach_city.getText().toString();
        mGrabbingBean.depdate = tv_start_date.getText().toString();
        mGrabbingBean.battletrainn = tv_ticket_number.getText().toString();
        mGrabbingBean.battleseat = tv_ticket_seattype.getText().toString();
        mGrabbingBean.battleendtime = tv_grabbing_time.getText().toString();
        mGrabbingBean.contactphone = et_phoneNumber.getText().toString();
        mGrabbingBean.contactname = "";
        // Without a coupon, or with a coupon whose id is null, an empty couponid is sent.
        if (currentCoupon != null && currentCoupon.couponid != null) {
            mGrabbingBean.couponid = currentCoupon.couponid;
        } else {
            mGrabbingBean.couponid = "";
        }
        // pas tracks the entries already seen, realPas holds the renamed copies, and p is the
        // payload list that is sent.
        List<TrainPassenger> pas = new ArrayList<>();
        List<TrainPassenger> realPas = new ArrayList<>();
        List<Passenger> p = new ArrayList<>();
        int i = 0;
        // A repeated entry counts as a child copy. Detection uses List.contains, which relies on
        // TrainPassenger.equals. The counter i is shared across all passengers, not kept per
        // passenger.
        for (TrainPassenger passenger : PassengerSelection.passengers) {
            boolean isAdult;
            //添加儿童票    重复添加   自增第二个
            if (pas.contains(passenger)) {
                i++;
                isAdult = false;
            } else {
                isAdult = true;
            }
            pas.add(passenger);

            // A fresh TrainPassenger is built here, so renaming does not touch the objects in the
            // shared list.
            TrainPassenger trainPassenger = new TrainPassenger(passenger.getName(), passenger.getPhonenum(), passenger.getIdnum(), passenger.getEmail(),
                    passenger.getPassengertype(), passenger.getCardtype(), passenger.getPassengerexist(), passenger.getVerificationflag());
            //儿童票设置上名字
            if (!isAdult) {
                trainPassenger.setName(passenger.getName().replace("儿童", "儿童" + i));
                realPas.add(trainPassenger);
            } else if (isAdult) {
                trainPassenger.setName(passenger.getName().replace("儿童", "儿童" + 0));//不能重名，第一个自增为0
                realPas.add(trainPassenger);
            }

        }


        for (int j = 0; j < realPas.size(); j++) {
            TrainPassenger trainPassenger = realPas.get(j);
            // The 5 characters cut off match a suffix of "(", two characters, one digit and ")".
            // For example, "AB(儿童0)" has length 7, substring(0, 2) is "AB", and the name becomes
            // "AB(AB0)".
            if (trainPassenger.getName().contains("(") && trainPassenger.getName().contains(")")) {
                String name = trainPassenger.getName();
                trainPassenger.setName(name.replace("儿童", name.substring(0, name.length() - 5)));
            }
            // Fields are passed in the order that the Passenger constructor takes: card type,
            // passenger type, name, id number, exist flag.
            p.add(new Passenger(trainPassenger.getCardtype(), trainPassenger.getPassengertype(), trainPassenger.getName(), trainPassenger.getIdnum(), trainPassenger.getPassengerexist()));
        }
        mGrabbingBean.ps = p;
        trainServer.submitGrabbing(mGrabbingBean, new RequestCallback() {
            @Override
            protected void handleSuccessMessage(Object object) {
                handleOrderResponse((String) object);
            }

            @Override
            protected void handleFailMessage(String resultMessage) {
                // The failure text is parsed as JSON and its "msg" is shown. Text that is not JSON
                // only logs a stack trace, and no toast appears.
                try {
                    JSONObject jo = null;
                    jo = new JSONObject(resultMessage);
                    MyApplication.showToast(jo.getString("msg"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            protected void mHandleMessage(Message msg) {

            }
            @Override
            protected void dialogDissmiss(String fromUrl) {
                progressDialog.dismiss();
            }

            @Override
            protected void dialogShow(String fromUrl) {
                progressDialog.show();
            }

            // A success body must be JSON with both "msg" and "orderno". A missing key throws and
            // is caught here. A non-empty order number opens the order detail page with
            // from=payList.
            protected void handleOrderResponse(String dataObject) {
                if (StringUtils.isNotEmpty(dataObject)) {
                    JSONObject data = null;
                    String msg, orderno;
                    try {
                        data = new JSONObject(dataObject);
                        msg = data.getString("msg");
                        orderno = data.getString("orderno");

                        if (StringUtils.isNotEmpty(orderno)) {
                            Intent intent = new Intent(TicketGrabbingAtivity.this, TrainWebOrderDetailActivity.class);
                            intent.putExtra("url",
                                    ApiConfig.baseUrl + TicketDetailsnurl + "?orderno=" + orderno);
                            intent.putExtra("from", "payList");
                            startActivity(intent);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }

            }
        });
    }

    /**
     * 检查用户登录状态
     */
    private void checkLoginState() {
        // CoachConfig.loggedIn decides the path. If the user is not logged in, the login screen
        // opens and its result is handled under CODE_LOGIN, where cancelling finishes this
        // activity.
        if (!CoachConfig.loggedIn) {
            startActivityForResult(new Intent(this, UserLoginAcitivty.class), CODE_LOGIN);
        } else {
            loadVipUserPhone();

            //加载12306账号列表
            loadAccountInfo();
        }

    }

    /**
     * 获取用户手机号
     */
    private void loadVipUserPhone() {
        // The saved VipUser is read from the config store. Its phone prefills the contact field,
        // with null shown as empty.
        vipUser = MyApplication.getConfigStore().getConfig(VipUser.class);
        if (vipUser != null) {
            et_phoneNumber.setText(StringUtils.nullToEmpty(vipUser.getPhonenum()));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (CODE_LOGIN == requestCode) {
            // A successful app login loads the same data that checkLoginState loads for a user who
            // is already logged in.
            if (RESULT_OK == resultCode) {
                loadVipUserPhone();
                loadAccountInfo();
            } else {
                MyApplication.showToast("取消登录");
                finish();
            }
        } else if (CODE_LOGIN_12306 == requestCode) {
            // A new 12306 account replaces the current one and empties the shared passenger list.
            // Passengers picked under the previous account are therefore dropped.
            if (RESULT_OK == resultCode && null != data) {
                ThreePlatformAccountInfo info = (ThreePlatformAccountInfo) data.getSerializableExtra("accountinfo");
                if (null != info) {
                    accountInfo = info;
                    ll_logininfo.setVisibility(View.VISIBLE);
                    tv_noLogin.setVisibility(View.GONE);
                    ll_add_passenger.setVisibility(View.VISIBLE);// 新增乘车人
                    tv_logininfo.setText(StringUtils.nullToEmpty(accountInfo.getUsername()));
                    passengerAdapter.notifyDataSetChanged();
                    PassengerSelection.passengers.clear();
                }
            }
        } else if (CODE_AddPassager == requestCode) {
            // When the passenger manager returns OK, the list is refreshed and the child label
            // turns blue to show that child tickets can now be added.
            if (RESULT_OK == resultCode) {
                if (null != passengerAdapter) {
                    passengerAdapter.notifyDataSetChanged();
                    tv_child.setTextColor(getResources().getColor(R.color.blue));
                }
            }
        } else if ((CODE_FOR_CALENDAR == requestCode) & (12 == resultCode)) {//选择第一个车次进入
            if (data != null) {
                String newjsData = data.getStringExtra("TicketGrabbing");
                JSONObject pd = null;
                try {
                    // optString returns an empty string for a missing key, so absent fields blank
                    // their views. Seat and deadline are cleared because they depend on the new
                    // route.
                    pd = new JSONObject(newjsData);
                    String departcityname = pd.optString("departcityname");
                    String reachcityname = pd.optString("reachcityname");
                    String grabbingschedule = pd.optString("grabbingschedule");
                    String departdate = pd.optString("departdate");
                    tv_start_city.setText(departcityname);
                    tv_reach_city.setText(reachcityname);
                    tv_start_date.setText(departdate);
                    tv_ticket_number.setText(grabbingschedule);
                    tv_ticket_seattype.setText("");
                    tv_grabbing_time.setText("");
                    // The seat types are fetched straight away, so the seat dialog follows the
                    // train choice without a further tap.
                    querySeatTypes(tv_start_city.getText().toString(), tv_reach_city.getText().toString(), tv_start_date.getText().toString(), tv_ticket_number.getText().toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        } else if (CODE_FOR_CALENDAR == requestCode) {//跳转到日历控件
            // This branch handles every other result code for the shared request code. A missing
            // data intent leaves the form unchanged.
            if (data != null) {
                String setjsdata = data.getStringExtra("setjsdata");
                JSONObject pd = null;
                try {
                    pd = new JSONObject(setjsdata);
                    String departcityname = pd.optString("departcityname");
                    String reachcityname = pd.optString("reachcityname");
                    String grabbingschedule = pd.optString("grabbingschedule");
                    String departdate = pd.optString("departdate");
                    tv_start_city.setText(departcityname);
                    tv_reach_city.setText(reachcityname);
                    tv_start_date.setText(departdate);
                    tv_ticket_number.setText(grabbingschedule);
                    tv_ticket_seattype.setText("");
                    tv_grabbing_time.setText("");
                    querySeatTypes(tv_start_city.getText().toString(), tv_reach_city.getText().toString(), tv_start_date.getText().toString(), tv_ticket_number.getText().toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }
        // 跳转车票出发站的接收处理
        else if (CODE_TRAIN_START == requestCode) {
            // A new departure station clears everything after it, the arrival station included.
            if (data != null) {
                String station = data.getStringExtra("stationname");
                tv_start_city.setText(station);
                tv_reach_city.setText("");
                tv_start_date.setText("");
                tv_ticket_number.setText("");
                tv_ticket_seattype.setText("");
                tv_grabbing_time.setText("");
            }
        }
        // 跳转车票目的站的接收处理
        else if (CODE_TRAIN_REACH == requestCode) {
            // A new arrival station keeps the departure station but clears the date, train, seats
            // and deadline.
            if (data != null) {
                String station = data.getStringExtra("stationname");
                tv_reach_city.setText(station);
                tv_start_date.setText("");
                tv_ticket_number.setText("");
                tv_ticket_seattype.setText("");
                tv_grabbing_time.setText("");
            }
        }
        //优惠券回馈
        else if (CODE_FOR_CCOUPON == requestCode) {
            // A null "coupon" extra means the user chose no coupon. Both branches redraw the
            // coupon row from currentCoupon.
            if (data != null) {
                UserCouponInfo coupon = (UserCouponInfo) data.getSerializableExtra("coupon");
                if (coupon == null) {//不使用优惠券
                    currentCoupon = null;
                    refreshCouponView();
                } else {//使用优惠券
                    currentCoupon = coupon;
                    refreshCouponView();
                }

            }
        }
    }

    /**
     * 查询车票座位类型
     *
     * @param start 出发地
     * @param end   目的地
     * @param date  搜索日期
     * @param checi 车次
     */
    @SuppressLint("HandlerLeak")
    private void querySeatTypes(String start, String end, String date, String checi) {
        // Creates the server lazily, because this method can run before loadAccountInfo has
        // created it.
        if (trainServer == null) {
            trainServer = new TrainTicketServer();
        }
        trainServer.fetchSeatTypes(start, end, date, checi, new RequestCallback() {
            @Override
            protected void handleSuccessMessage(Object object) {
                handleSeatTypes((SeatType) object);
            }

            @Override
            protected void handleFailMessage(String resultMessage) {
                MyApplication.showToast(resultMessage);
            }

            @Override
            protected void mHandleMessage(Message msg) {

            }
            @Override
            protected void dialogDissmiss(String fromUrl) {
                progressDialog.dismiss();
            }

            @Override
            protected void dialogShow(String fromUrl) {
                progressDialog.show();
            }

            // A null SeatType keeps the previous seatLists. The dialog is shown in both cases.
            protected void handleSeatTypes(SeatType seatTypess) {
                if (seatTypess != null) {
                    seatLists.clear();
                    seatLists.addAll(seatTypess.list);
                }
                showSeatTypeDialog(seatLists);
            }
        });
    }


    /**
     * 显示座位类型选择弹窗
     */
    private void showSeatTypeDialog(List<String> seatList) {
        // A full-width dialog anchored to the bottom of the screen, with its padding removed so
        // that it fills the width.
        seatTypeDialog = new Dialog(this, R.style.theme_dialog_canlendar);
        Window dialog = seatTypeDialog.getWindow();// 获得当前窗体
        dialog.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = dialog.getAttributes();// 获取窗口属性
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT; // 宽高可设置具体大小
        lp.gravity = Gravity.BOTTOM;
        dialog.setAttributes(lp);
        View viewDialog = getLayoutInflater().inflate(
                R.layout.dialog_seattype_dialog, null);
        final TextView cancle = (TextView) viewDialog.findViewById(R.id.tv_cancel);
        final TextView sure = (TextView) viewDialog.findViewById(R.id.tv_sure);
        // 座位类型的ListView。
        final ListView seat_listview = (ListView) viewDialog.findViewById(R.id.seat_listview);
        ArrayAdapter adapter = new ArrayAdapter(this,
                R.layout.item_trainlist_stationchoice, seatList);
        seat_listview.setAdapter(adapter);

        // Rows whose name appears in the current seat text are pre-checked, matching whole names
        // in the comma-joined text.
        if (seatList != null && seatList.size() > 0 && tv_ticket_seattype.getText().toString() != null) {
            String stations = tv_ticket_seattype.getText().toString();
            List<String> chosenSeats = Arrays.asList(stations.split(","));
            for (int i = 0; i < seatList.size(); i++) {
                if (chosenSeats.contains(seatList.get(i))) {
                    seat_listview.setItemChecked(i, true);
                }
            }
        }

        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On confirm, positions are read in the ascending key order of SparseBooleanArray.
                // With [A, B, C] and positions 0 and 2 checked, count is 2: "A" is added with j=1,
                // then "," because 2 > 1, then "C" with j=2, giving "A,C".
                stationBuilder = new StringBuffer();
                int count = seat_listview.getCheckedItemCount();
                if (count > 0) {

                    int j = 0;
                    SparseBooleanArray checkedPositions = seat_listview
                            .getCheckedItemPositions();
                    for (int i = 0; i < checkedPositions.size(); i++) {
                        if (checkedPositions.valueAt(i)) {
                            j++;
                            String station = seatList.get(checkedPositions.keyAt(i));
                            stationBuilder.append(station);
                            if (count > j)
                                stationBuilder.append(",");
                        }
                    }
                    // A valid choice closes the dialog and moves the chain on to fetching the
                    // grabbing times.
                    seatTypeDialog.dismiss();
                    queryTicketTimes(tv_start_city.getText().toString(), tv_reach_city.getText().toString(), tv_start_date.getText().toString(), tv_ticket_number.getText().toString());

                } else {
                    stationBuilder.append("");
                    MyApplication.showToast("至少选择一种座位");
                }
                // Only a non-empty result replaces the seat text and clears the old deadline.
                // Confirming with nothing checked keeps the previous seats.
                if (StringUtils.isNotEmpty(stationBuilder.toString())) {
                    tv_ticket_seattype.setText(stationBuilder.toString());
                }
                if (StringUtils.isNotEmpty(stationBuilder.toString())) {
                    tv_grabbing_time.setText("");
                }
            }
        });

        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                seatTypeDialog.dismiss();
            }
        });

        seatTypeDialog.setContentView(viewDialog);
        seatTypeDialog.setCancelable(true);
        // Back dismisses the dialog, but touches outside it do not.
        seatTypeDialog.setCanceledOnTouchOutside(false);
        seatTypeDialog.show();
    }

    //======时间===
    private Dialog overTimeDialog;
    /**
     * The date wheel lists the display dates from ticketTimes, and the time wheel lists half-hour
     * labels built by fillTimeList.
     */
    private WheelView dateView;
    private WheelView timeView;
    /**
     * Holds the last fetched times: a deadline in "HH:mm" form and the days that can be chosen,
     * each with a display date and a real date.
     */
    private TicketTimes ticketTimes;
    private List<String> dateList, timeList;
    private StringBuilder overTimeBuilder;
    private Map<String, List<String>> dayKeys = new HashMap<String, List<String>>();
    /**
     * Stores "dateIndex,timeIndex" of the last confirmed choice, so that reopening the dialog
     * restores both wheels.
     */
    private String overTimes = "";

    /**
     * Must run after ticketTimes has been set; handleTicketTimes assigns it first and then calls
     * this method.
     */
    private void showOverTimeDialog() {
        overTimeDialog = new Dialog(this, R.style.theme_dialog_canlendar);
        Window dialog = overTimeDialog.getWindow();// 获得当前窗体
        dialog.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = dialog.getAttributes();// 获取窗口属性
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT; // 宽高可设置具体大小
        lp.gravity = Gravity.BOTTOM;
        dialog.setAttributes(lp);
        View viewDialog = getLayoutInflater().inflate(
                R.layout.dialog_grabbingticket_timer, null);
        final TextView cancle = (TextView) viewDialog.findViewById(R.id.tv_cancel);
        final TextView sure = (TextView) viewDialog.findViewById(R.id.tv_sure);
        dateView = (WheelView) viewDialog.findViewById(R.id.dateView);
        timeView = (WheelView) viewDialog.findViewById(R.id.timeView);

        dateList = new ArrayList<String>();
        final List<TicketTimes.ListBean> ticketListBeans = ticketTimes.getList();
        for (TicketTimes.ListBean bean : ticketListBeans) {
            dateList.add(bean.getDisplayDate());
        }

        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");//操作时间控件 判断滚轮
        try {
            // The deadline is parsed as a time of day on the formatter's base date, and 30 minutes
            // are subtracted. If the result lands from 23:30 to 23:59, the last day is dropped.
            // That happens for deadlines "00:00" to "00:29", because "00:10" minus 30 minutes
            // gives "23:40".
            Long time = sdf.parse(ticketTimes.getDeadline()).getTime() - 30 * 60 * 1000;//截止抢票时间 减去半个小时

            String format = sdf.format(time);
            String[] split = format.split(":");
            int parseInt = Integer.parseInt(split[0]);
            int parseInt1 = Integer.parseInt(split[1]);
            if (parseInt == 23) {
                if (parseInt1 >= 30) {// 截止时间减半小时在23:30之后时去掉最后一天
                    dateList.remove(dateList.size() - 1);
                }

            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        dateView.setAdapter(new ArrayWheelAdapter<String>(dateList));
        // Two extra rows are shown beyond the number of days.
        dateView.setItemsVisible(dateList.size() + 2);
        dateView.setCyclic(false);
        dateView.setCurrentItem(dateView.getItemsCount());
        // A previous choice is restored only if the deadline text is still set. The date position
        // chooses the fill type: the first day is 1, the last day is 3, and days in between are 2.
        if (StringUtils.isNotEmpty(overTimes) && StringUtils.isNotEmpty(tv_grabbing_time.getText().toString())) {
            String[] indexes = overTimes.split(",");
            dateView.setCurrentItem(Integer.parseInt(indexes[0]));
            if (dateView.getCurrentItem() == 0) {
                fillTimeList(1);
                timeView.setCurrentItem(Integer.parseInt(indexes[1]));
            } else if (dateView.getCurrentItem() == dateView.getItemsCount() - 1) {
                fillTimeList(3);
                timeView.setCurrentItem(Integer.parseInt(indexes[1]));
            } else {
                fillTimeList(2);
                timeView.setCurrentItem(Integer.parseInt(indexes[1]));
            }
        } else {
            // With no previous choice the remembered label is reset, and the times are filled as
            // for the last day.
            timeViewDate = "";
            fillTimeList(3);
        }
        timeView.setAdapter(new ArrayWheelAdapter<String>(timeList));
        timeView.setCyclic(false);


        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (overTimeDialog != null) {
                    overTimeDialog.dismiss();
                }
            }
        });
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The time label is turned into clock form by replacing "点" with ":" and dropping
                // "分". For example, real date R with "9点30分" gives "R 9:30", and the hour is not
                // zero-padded.
                overTimeBuilder = new StringBuilder();
                if (timeList != null && timeList.size() > 0) {
                    // Wheel positions index ticketListBeans directly, so a dropped final day only
                    // removes the last position.
                    TicketTimes.ListBean item = ticketListBeans.get(dateView.getCurrentItem());
                    overTimeBuilder.append(item.getRealDate() + " ");
                    overTimeBuilder.append(timeList.get(timeView.getCurrentItem()).replace("点", ":").replace("分", ""));
                    tv_grabbing_time.setText(overTimeBuilder.toString());
                    overTimes = dateView.getCurrentItem() + "," + timeView.getCurrentItem();
                }
                if (overTimeDialog != null) {
                    overTimeDialog.dismiss();
                }
            }
        });

        // Moving the date wheel rebuilds the time list for the kind of day that is now selected.
        dateView.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                if (index == 0) {
                    fillTimeList(1);
                } else {
                    if (index == dateView.getItemsCount() - 1) {
                        fillTimeList(3);
                    } else {
                        fillTimeList(2);
                    }
                }

            }
        });
        // The selected label is remembered, so switching days keeps the same time when the new
        // list contains it.
        timeView.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                if (index >= 0) {
                    if (timeList != null && timeList.size() > index) {
                        timeViewDate = timeList.get(index);
                    }
                }
            }
        });

        overTimeDialog.setContentView(viewDialog);
        overTimeDialog.setCancelable(true);
        overTimeDialog.setCanceledOnTouchOutside(false);
        overTimeDialog.show();

    }

    /**
     * The time label last chosen or defaulted. fillTimeList reselects it when it is present in the
     * rebuilt list.
     */
    private String timeViewDate = "";

    /**
     * 根据天类型（今天、当天、最后一天）填充子项
     *
     * @param type 1 ：今天  2 ：普通  3 ：最后一天
     */
    private void fillTimeList(int type) {
        // The list is reused and cleared, and the same 30-minute-earlier deadline is used as in
        // showOverTimeDialog.
        if (timeList == null) {
            timeList = new ArrayList<>();
        }
        timeList.clear();
        timeView.setVisibility(View.VISIBLE);
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        try {
            Long time = sdf.parse(ticketTimes.getDeadline()).getTime() - 30 * 60 * 1000;//截止抢票时间 减去半个小时
            String format = sdf.format(time);
            String[] split = format.split(":");
            int parseInt = Integer.parseInt(split[0]);
            int parseInt1 = Integer.parseInt(split[1]);
            switch (type) {
                case 1:// 今天
                    // For today, when later days also exist, the list runs from now, rounded up to
                    // the next half hour, to 23点30分. At 14:10 it starts at "14点30分"; at 14:45 it
                    // starts at "15点00分", "15点30分" and continues with 16 to 23. With only one day,
                    // timeAddData also bounds the list by the deadline.
                    if (dateView.getItemsCount() > 1) {
                        String deadline = sdf.format(new Date());
                        String[] deadlines = deadline.split(":");
                        int hour = Integer.parseInt(deadlines[0]);
                        int minute = Integer.parseInt(deadlines[1]);
                        int timeTwo = 0;//判断加半小时
                        if (minute < 30) {
                            timeTwo = 30;
                        } else {
                            timeTwo = 0;
                            hour++;
                        }
                        if (timeTwo == 30) {
                            timeList.add(hour + "点" + "30分");
                        } else {
                            timeList.add(hour + "点" + "00分");
                            timeList.add(hour + "点" + "30分");
                        }
                        for (int i = hour + 1; i <= 24; i++) {
                            if (i != 24) {
                                timeList.add(i + "点" + "00分");
                                timeList.add(i + "点" + "30分");
                            }
                        }
                    } else {
                        timeAddData(parseInt, parseInt1);
                    }
                    timeView.setAdapter(new ArrayWheelAdapter<String>(timeList));
                    timeView.setCyclic(false);
                    // The remembered label is reselected if present. Otherwise the first slot is
                    // selected and remembered.
                    if (StringUtils.isNotEmpty(timeViewDate) && timeList.contains(timeViewDate)) {
                        for (int i = 0; i < timeList.size(); i++) {
                            if (timeViewDate.equals(timeList.get(i)))
                                timeView.setCurrentItem(i);
                        }
                    } else {
                        timeView.setCurrentItem(0);
                        if (timeList.size() >= timeView.getItemsCount()) {
                            timeViewDate = timeList.get(timeView.getCurrentItem());
                        }
                    }
                    break;
                case 2:// 普通
                    // An ordinary day lists all 48 half-hour slots, from "0点00分" to "23点30分". When
                    // nothing is remembered, the middle item is selected: if the wheel reports 48
                    // items, index 24 is "12点00分".
                    for (int i = 0; i <= 24; i++) {
                        if (i != 24) {
                            timeList.add(i + "点" + "00分");
                            timeList.add(i + "点" + "30分");
                        }
                    }
                    timeView.setAdapter(new ArrayWheelAdapter<String>(timeList));
                    timeView.setCyclic(false);
                    if (StringUtils.isNotEmpty(timeViewDate) && timeList.contains(timeViewDate)) {
                        for (int i = 0; i < timeList.size(); i++) {
                            if (timeViewDate.equals(timeList.get(i)))
                                timeView.setCurrentItem(i);
                        }
                    } else {
                        timeView.setCurrentItem(timeView.getItemsCount() / 2);
                    }
                    break;
                case 3:// 最后一天
                    // The last day runs up to the adjusted deadline. A deadline of "18:00" becomes
                    // 17:30, which gives 0 to 16 in full plus "17点00分" and "17点30分". A deadline of
                    // "18:40" becomes 18:10, which gives 0 to 17 in full plus "18点00分" only.
                    if (dateView.getItemsCount() > 1) {
                        int zdt = 0;
                        if (parseInt1 >= 30) {
                            zdt = 30;
                        } else {
                            zdt = 0;
                        }
                        for (int i = 0; i < parseInt; i++) {
                            if (i != 24) {
                                timeList.add(i + "点" + "00分");
                                timeList.add(i + "点" + "30分");
                            }
                        }
                        if (zdt == 30) {
                            timeList.add(parseInt + "点" + "00分");
                            timeList.add(parseInt + "点" + "30分");
                        } else {
                            timeList.add(parseInt + "点" + "00分");
                        }
                    } else {
                        timeAddData(parseInt, parseInt1);
                    }
                    timeView.setAdapter(new ArrayWheelAdapter<String>(timeList));
                    timeView.setCyclic(false);
                    if (StringUtils.isNotEmpty(timeViewDate) && timeList.contains(timeViewDate)) {
                        for (int i = 0; i < timeList.size(); i++) {
                            if (timeViewDate.equals(timeList.get(i)))
                                timeView.setCurrentItem(i);
                        }
                    } else {
                        // With no remembered label, the default selection is pushed toward the end
                        // of the list, and the label just before the reported current item is
                        // remembered.
                        timeView.setCurrentItem(timeView.getItemsCount());
                        if (timeList.size() >= timeView.getItemsCount()) {
                            timeViewDate = timeList.get(timeView.getCurrentItem() - 1);
                        }
                    }
                    break;
                default:
                    break;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * 加载时间数据
     *
     * @param parseInt  截止时间的小时
     * @param parseInt1 截止时间的分钟
     */
    private void timeAddData(int parseInt, int parseInt1) {
        // Used when today is also the last day, so the range is bounded both by now and by the
        // adjusted deadline. The tests here are strict: at exactly :30 it starts at the current
        // hour's "30分", while fillTimeList moves on to the next hour.
        timeList.clear();
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        String deadline = sdf.format(new Date());
        String[] deadlines = deadline.split(":");
        int hour = Integer.parseInt(deadlines[0]);
        int minute = Integer.parseInt(deadlines[1]);
        int timeTwo = 0;
        int zdt = 0;
        if (minute > 30) {
            hour++;
            timeTwo = 0;

        } else {
            timeTwo = 30;
        }
        if (parseInt1 > 30) {
            zdt = 30;
        } else {
            zdt = 0;
        }


        // For example, now 14:10 with adjusted deadline 17:30 gives "14点30分", then 15:00 to 16:30,
        // then "17点00分" only, because 30 is not greater than 30.
        if (timeTwo == 30) {
            timeList.add(hour + "点" + "30分");
        } else {
            timeList.add(hour + "点" + "00分");
            timeList.add(hour + "点" + "30分");
        }
        for (int i = hour + 1; i < parseInt; i++) {
            if (i != 24) {
                timeList.add(i + "点" + "00分");
                timeList.add(i + "点" + "30分");
            }
        }
        // When the first hour equals the deadline hour, nothing more is added. Now 17:10 with
        // adjusted deadline 17:50 gives only "17点30分".
        if (hour == parseInt) {

        } else {
            if (zdt == 30) {
                timeList.add(parseInt + "点" + "00分");
                timeList.add(parseInt + "点" + "30分");
            } else {
                timeList.add(parseInt + "点" + "00分");
            }
        }

    }


    /**
     * 获取车票可抢时间
     *
     * @param departcityname   发车城市
     * @param reachcityname    到达城市
     * @param date             发车日期
     * @param grabbingschedule 车次
     */
    private void queryTicketTimes(String departcityname, String reachcityname, String date, String grabbingschedule) {

        // Relies on trainServer having already been created by loadAccountInfo or querySeatTypes.
        trainServer.fetchTicketTimes(departcityname, reachcityname, date, grabbingschedule, new RequestCallback() {
            @Override
            protected void handleSuccessMessage(Object object) {
                handleTicketTimes((TicketTimes) object);
            }


            // The times are stored for the dialog. When the departure text matches today's date in
            // yyyy-MM-dd form, the deadline and the current time are both parsed as "HH:mm" on the
            // same base day and compared.
            protected void handleTicketTimes(TicketTimes ticketTimes) {
                if (ticketTimes != null) {
                    TicketGrabbingAtivity.this.ticketTimes = ticketTimes;
                    //获取当前时间
                    SimpleDateFormat datef = new SimpleDateFormat("yyyy-MM-dd");
                    String today = datef.format(new Date());
                    if (tv_start_date.getText().toString().equals(today)) {
                        try {
                            SimpleDateFormat df = new SimpleDateFormat("HH:mm");
                            Long deadline = df.parse(ticketTimes.getDeadline()).getTime();
                            Long currenttime = df.parse(df.format(System.currentTimeMillis())).getTime();
                            Long remain = deadline - currenttime;

                            // More than 3600000 ms are needed, which is one hour. A deadline of
                            // 15:00 with now 13:59 leaves 61 minutes and opens the dialog; now
                            // 14:00 leaves exactly one hour and shows the toast.
                            if (remain > 3600000) {//判断抢票时间大于1小时才可以抢票
                                showOverTimeDialog();
                            } else {
                                MyApplication.showToast("距离发车时间一小时以内的车次不可抢票，请更换车次。");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        showOverTimeDialog();
                    }

                }
            }

            // A failed times fetch shows nothing here.
            @Override
            protected void handleFailMessage(String resultMessage) {

            }

            @Override
            protected void mHandleMessage(Message msg) {

            }
            @Override
            protected void dialogDissmiss(String fromUrl) {
                progressDialog.dismiss();
            }

            @Override
            protected void dialogShow(String fromUrl) {
                progressDialog.show();
            }
        });
    }

    /**
     * 获取12306账户信息
     */
    @SuppressLint("HandlerLeak")
    private void loadAccountInfo() {
        if (trainServer == null) {
            trainServer = new TrainTicketServer();
        }
        // The shared progress dialog is created here and bound to trainServer, and later requests
        // reuse it.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this, trainServer);
        }
        trainServer.getAccountList(new RequestCallback() {

            @Override
            protected void handleSuccessMessage(Object object) {
                handleAccountList((List<ThreePlatformAccountInfo>) object);
            }

            @Override
            protected void handleFailMessage(String resultMessage) {
                // A failed account fetch shows the failure text and switches the row to the
                // not-logged-in state.
                MyApplication.showToast(resultMessage);
                ll_logininfo.setVisibility(View.GONE);
                tv_noLogin.setVisibility(View.VISIBLE);
            }


            @Override
            protected void mHandleMessage(Message msg) {

            }
            @Override
            protected void dialogDissmiss(String fromUrl) {
                progressDialog.dismiss();
            }

            @Override
            protected void dialogShow(String fromUrl) {
                progressDialog.show();
            }

            // The account marked ismain == 1 is picked. If several are marked, the last one in the
            // list wins and sets the logged-in views.
            protected void handleAccountList(List<ThreePlatformAccountInfo> accountInfoList) {
                if (accountInfoList != null && accountInfoList.size() > 0) {
                    for (ThreePlatformAccountInfo info : accountInfoList) {
                        if (info != null && info.getIsmain() == 1) {
                            accountInfo = info;
                            ll_logininfo.setVisibility(View.VISIBLE);
                            tv_noLogin.setVisibility(View.GONE);
                            ll_add_passenger.setVisibility(View.VISIBLE);// 新增乘车人
                            tv_logininfo.setText(StringUtils.nullToEmpty(accountInfo.getUsername()));
                        }
                    }
                }
                // The not-logged-in state appears only when accountInfo is still null after the
                // loop. An account set earlier is kept even when no main account is returned.
                if (accountInfo == null) {
                    ll_logininfo.setVisibility(View.GONE);
                    tv_noLogin.setVisibility(View.VISIBLE);
                    ll_add_passenger.setVisibility(View.GONE);// 没有12306的时候不能新增乘车人
                }
            }
        });
    }

    /**
     * 刷新优惠券
     */
    private void refreshCouponView() {
        // All coupon parts are hidden first and the click listener is attached, and then exactly
        // one state is shown. The states with no coupons remove the listener again.
        tv_coupon_choiceone.setVisibility(View.GONE);
        tv_coupon_price.setVisibility(View.GONE);
        ll_coupon_has.setVisibility(View.GONE);
        tv_coupon_none.setVisibility(View.GONE);
        ll_discount_coupon.setOnClickListener(this);

        if (couponList == null) {
            ll_discount_coupon.setVisibility(View.VISIBLE);
            tv_coupon_none.setVisibility(View.VISIBLE);
            ll_discount_coupon.setOnClickListener(null);//不可兑换
            return;
        }
        if (couponList.size() == 0) {
            ll_discount_coupon.setVisibility(View.VISIBLE);
            tv_coupon_none.setVisibility(View.VISIBLE);
            ll_discount_coupon.setOnClickListener(null);
            return;
        }

        if (currentCoupon != null) {//已使用优惠券
            tv_coupon_choiceone.setVisibility(View.VISIBLE);
            tv_coupon_price.setVisibility(View.VISIBLE);
            String amountcontent = "";
            // Type "0" formats couponamount through the pricetext_discount string, and type "1"
            // shows the coupon's discount text. Any other type shows an empty price.
            if ("0".equals(currentCoupon.amounttype)) {//金额券
                amountcontent = getResources().getString(R.string.pricetext_discount, String.valueOf(currentCoupon.couponamount));
            } else if ("1".equals(currentCoupon.amounttype)) {//跳转说明券
                amountcontent = StringUtils.nullToEmpty(currentCoupon.getDiscounttext());
            }
            tv_coupon_price.setText(amountcontent);
        } else {//没选优惠券时可用优惠券数量
            currentCoupon = null;
            int couponCount = 0;
            // Counts the coupons for which enableDiscount("0") is true. A count of zero shows the
            // none state and makes the row ignore clicks.
            for (UserCouponInfo couponinfo : couponList) {
                if (couponinfo.enableDiscount(String.valueOf(0))) {
                    couponCount++;
                }
            }
            if (couponCount == 0) {//没有可用优惠券
                tv_coupon_none.setVisibility(View.VISIBLE);
                ll_discount_coupon.setOnClickListener(null);
            } else {
                ll_coupon_has.setVisibility(View.VISIBLE);
                tv_coupon_none.setVisibility(View.GONE);
                tv_coupon_num.setText(String.valueOf(couponCount));
            }
        }
    }

    /**
     * 获取优惠券
     */
    private void loadCouponList() {
        if (lotteryServer == null) {
            lotteryServer = new LotteryServer();
        }
        // The coupon fetch's dialog callbacks are empty, so no spinner appears. A failure still
        // redraws the row, which then shows the none state while couponList is null.
        lotteryServer.fetchCouponList("train", "", "", new RequestCallback() {
            @Override
            protected void handleSuccessMessage(Object object) {
                handleCouponList((List<UserCouponInfo>) object);
            }

            @Override
            protected void handleFailMessage(String resultMessage) {
                refreshCouponView();
            }


            protected void handleCouponList(List<UserCouponInfo> coupons) {
                couponList = coupons;
                refreshCouponView();
            }

            @Override
            protected void mHandleMessage(Message msg) {

            }
            @Override
            protected void dialogDissmiss(String fromUrl) {

            }

            @Override
            protected void dialogShow(String fromUrl) {

            }
        });

    }

    //=========乘车人 儿童票popup========================================================
    private WindowManager.LayoutParams attributes;

    /**
     * 添加儿童票弹窗
     */
    private void showChildPassengerPopup() {
        //键盘隐藏
        if (ActivityUtils.isSoftInputShown(TicketGrabbingAtivity.this)) {
            // Closes the soft keyboard so that it does not cover the bottom popup.
            ActivityUtils.hideSoftInput(TicketGrabbingAtivity.this);
        }
        // 实例化布局文件
        View selServiceView = LayoutInflater.from(mContext).inflate(
                R.layout.popu_train_childrenticket, null);
        final ListViewInScrollView children_list = (ListViewInScrollView) selServiceView.findViewById(R.id.children_list);
        final ImageView children_close = (ImageView) selServiceView.findViewById(R.id.children_close);
        //显示列表
        if (list == null) {
            list = new ArrayList<>();
        }
        list.clear();
        // Only passengers whose type is set and is not "2" are offered, so an existing child entry
        // cannot be copied into another child.
        for (int i = 0; i < PassengerSelection.passengers.size(); i++) {
            if (StringUtils.isNotEmpty(PassengerSelection.passengers.get(i).getPassengertype())
                    && !"2".equals(PassengerSelection.passengers.get(i).getPassengertype())) {
                list.add(PassengerSelection.passengers.get(i));
            }
        }
        children_list.setAdapter(new TrainChildrenTicketAdapter(mContext, list));
        // 实例化弹出窗体pop
        final PopupWindow pop = new PopupWindow(selServiceView,
                WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
        // 关闭弹出窗体
        children_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop.dismiss();
            }
        });
        //点击儿童票
        children_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                TrainPassenger trainPassenger = null;
                try {
                    // The passenger is cloned so that the child entry is a separate object from
                    // the adult. It gets type "2" and the suffix "(儿童)" unless its name already
                    // contains both parentheses.
                    trainPassenger = list.get(position).clone();
                    trainPassenger.setPassengertype("2");//儿童
                    //选择儿童票的名称
                    String name = StringUtils.nullToEmpty(trainPassenger.getName());
                    if (!name.contains("(") || !name.contains(")")) {
                        trainPassenger.setName(trainPassenger.getName() + "(儿童)");
                    }
                    pop.dismiss();//触发后消失
                    // The child copy is added to the shared list, and submitGrabbingTicket later
                    // numbers repeated entries so that names do not clash.
                    PassengerSelection.passengers.add(trainPassenger);
                    passengerAdapter.notifyDataSetChanged();
                } catch (CloneNotSupportedException e) {
                    e.printStackTrace();
                }
            }
        });
        // Slides the popup content up from the bottom of its parent over 200 ms.
        TranslateAnimation ta1 = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_PARENT, 0,
                TranslateAnimation.RELATIVE_TO_PARENT, 0,
                TranslateAnimation.RELATIVE_TO_PARENT, 1,
                TranslateAnimation.RELATIVE_TO_PARENT, 0);
        ta1.setInterpolator(new AccelerateInterpolator());
        ta1.setDuration(200);
        // Dims the activity window to 0.3 alpha; the dismiss listener restores full opacity.
        attributes = getWindow().getAttributes();
        attributes.alpha = 0.3f;
        getWindow().setAttributes(attributes);
        pop.setContentView(selServiceView);
        pop.setTouchable(true);
        pop.setFocusable(true);
        // A background drawable is set along with setOutsideTouchable. On older platform versions
        // a PopupWindow without a background does not close on outside touches.
        BitmapDrawable dw = new BitmapDrawable();
        pop.setBackgroundDrawable(dw);
        pop.setOutsideTouchable(true);
        pop.setOnDismissListener(touchoutsidedismiss);
        pop.showAtLocation(mContext.getWindow()
                .getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        selServiceView.startAnimation(ta1);
    }

    /**
     * Runs on every way the popup closes: the close icon, a row click or an outside touch. It
     * relies on attributes having been set by showChildPassengerPopup.
     */
    public PopupWindow.OnDismissListener touchoutsidedismiss = new PopupWindow.OnDismissListener() {

        @Override
        public void onDismiss() {
            attributes.alpha = 1f;
            getWindow().setAttributes(attributes);
        }
    };

    @Override
    protected void onDestroy() {
        // Empties the static passenger lists, so that the next time this screen opens it starts
        // without passengers left over from this one.
        if (PassengerSelection.passengers != null) {
            PassengerSelection.passengers.clear();
        }
        if (PassengerSelection.cachedPassengers != null)
            PassengerSelection.cachedPassengers.clear();

        super.onDestroy();

    }


}
