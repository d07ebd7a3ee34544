/*
 * Lets a user fill in and submit an order for a scenic-spot ticket: pick a play date, set the
 * ticket count, enter contact details, apply a coupon and pay. initialize builds the views,
 * prefills the contact fields from the stored VipUser, reads the ticket and scenic beans from the
 * launching intent and requests the ticket SKUs. Each change of date, count or coupon ends in
 * refreshPrice. It multiplies the unit price by the count, loads or re-checks the coupon list,
 * subtracts any discount that still applies and writes the payable total. The pay button checks
 * the inputs in a fixed order, and submitOrder then sends an order built from the current fields
 * and view visibility.
 */
package cn.ralledor.phone.trip.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.R;
import cn.ralledor.phone.config.ApiConfig;
import cn.ralledor.phone.config.ApiUrls;
import cn.ralledor.phone.app.config.PreferenceHandle;
import cn.ralledor.phone.app.tool.FormatChecker;
import cn.ralledor.phone.app.ui.BaseTranslucentActivity;
import cn.ralledor.phone.app.ui.WebBrowseActivity;
import cn.ralledor.phone.app.util.DateUtils;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.app.view.ProgressDialog;
import cn.ralledor.phone.coach.festicity.server.CouponListTask;
import cn.ralledor.phone.trip.action.TripAction;
import cn.ralledor.phone.trip.bean.DateResult;
import cn.ralledor.phone.trip.bean.MyDateBean;
import cn.ralledor.phone.trip.bean.TicketInfo;
import cn.ralledor.phone.trip.bean.TravellerInfo;
import cn.ralledor.phone.trip.bean.TripDetailResult;
import cn.ralledor.phone.user.bean.UserCouponInfo;
import cn.ralledor.phone.user.bean.VipUser;
import cn.ralledor.phone.user.ui.SelectCouponActivity;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * The click handlers share state through fields. datetime, begin, currentCoupon and the ticket's
 * min price must all be set before refreshPrice runs, because it reads them and submitOrder then
 * reads the total that refreshPrice wrote.
 */
public class TripOrderActivity
  extends BaseTranslucentActivity
{
  /**
   * Request code for the coupon picker. The date calendar uses the literal 101 instead.
   */
  private static final int CODE_FOR_CCOUPON = 102;
  @com.ta.a.b
  private TextView agreement_title;
  private PreferenceHandle config;
  private UserCouponInfo currentCoupon;
  private EditText edit_email;
  private EditText edit_idNumber;
  private EditText edit_name;
  private EditText edit_phone;
  LayoutInflater inflater;
  private CheckBox isChecked;
  /**
   * Tracks whether ll_container is shown, so ll_lookdetail can toggle it and swap the arrow icon
   * to match.
   */
  boolean containerExpanded;
  private LinearLayout ll_ID;
  @com.ta.a.b
  private LinearLayout ll_come_note;
  private LinearLayout ll_container;
  private LinearLayout ll_coupon_has;
  @com.ta.a.b
  private LinearLayout ll_coupon_info;
  private LinearLayout ll_email;
  @com.ta.a.b
  private LinearLayout ll_lookdetail;
  @com.ta.a.b
  LinearLayout ll_more;
  private LinearLayout ll_time_date;
  @com.ta.a.b
  LinearLayout ll_today;
  @com.ta.a.b
  LinearLayout ll_tomorrow;
  private CouponListTask lotteryServer;
  private String notetitle;
  private String noteurl;
  ProgressDialog pd;
  private TripDetailResult.DataBean.ScenicInfoBean scenicInfo;
  TripDetailResult.DataBean.TicketMapListBean.TicketListBean ticketListBean;
  TextView today_date;
  TextView today_week;
  TextView tomorrow_date;
  TextView tomorrow_week;
  /**
   * Passed, together with dateStr, into the calendar page's setinitstart call when ll_more opens
   * it.
   */
  int totalMonth;
  private TripAction tripAction;
  private ImageView trip_arrow;
  private TextView tv_adult_count;
  TextView tv_adult_price;
  private TextView tv_adult_title;
  private TextView tv_coupon_choiceone;
  private TextView tv_coupon_count;
  private TextView tv_coupon_none;
  private TextView tv_coupon_num;
  private TextView tv_coupon_price;
  private TextView tv_detail_coupon_price;
  @com.ta.a.b
  private TextView tv_minus;
  private TextView tv_more;
  TextView tv_more_date;
  private TextView tv_num;
  @com.ta.a.b
  private TextView tv_pay;
  @com.ta.a.b
  private TextView tv_plus;
  TextView tv_price;
  private TextView tv_ticket_type;
  private TextView tv_time_date;
  private TextView tv_time_week;
  private TextView tv_total_price;
  /**
   * A null value means the coupon list has not been set yet, and refreshPrice then calls
   * loadCoupons. An empty list means there are no coupons to offer.
   */
  List<UserCouponInfo> unuseCouponList;
  /**
   * Ticket count. It starts at 1. Minus stops at 1, and plus increments while the value is at most
   * 100, so the count can reach 101.
   */
  private int begin = 1;
  List<MyDateBean> dateBeans = new ArrayList();
  String dateStr = "";
  /**
   * Chosen play date, in yyyy-MM-dd form. While it is empty, the pay button refuses to submit.
   */
  String datetime = "";
  /**
   * Coupon-free amount, equal to unitPrice times begin. It is also the amount checked against
   * coupon applicability.
   */
  private float ticketAmoutPrice = 0.0F;
  private float unitPrice = 0.0F;

  private void initViews()
  {
    setContentView(R.layout.activity_trip_order);
    setTitleBar("订单填写", R.drawable.drawable_old_0026, 0);

    this.inflater = getLayoutInflater();
    // Inflates the price-detail layout into ll_container, so the detail TextViews below must be
    // looked up inside that container rather than the activity root.
    this.inflater.inflate(R.layout.activity_trip_order_2, this.ll_container);

    this.tv_adult_title = ((TextView)this.ll_container.findViewById(R.id.id_old_0275));
    this.tv_adult_price = ((TextView)this.ll_container.findViewById(R.id.id_old_0276));
    this.tv_adult_count = ((TextView)this.ll_container.findViewById(R.id.id_old_0277));
    this.tv_coupon_count = ((TextView)this.ll_container.findViewById(R.id.id_old_0639));
    this.tv_detail_coupon_price = ((TextView)this.ll_container.findViewById(R.id.id_old_0638));
  }

  @Override
  public void initialize()
  {
    initViews();
    loadOrderData();
  }

  /**
   * Prefills contact fields from the saved VipUser profile, then reads the ticket and scenic beans
   * passed in the "orderbundle" extra. Without both beans, the activity shows a toast and closes.
   */
  private void loadOrderData() {
    this.config = MyApplication.getPreferenceHandle();
    VipUser user = this.config.getObject(VipUser.class);

    String phone = user.getPhonenum();
    // A profile value is copied only when it is non-null, non-empty and not the literal text
    // "null".
    if ((phone != null) && (!phone.equals("")) && (!phone.equals("null"))) {
      this.edit_phone.setText(phone);
    }
    String realName = user.getRealname();
    if ((realName != null) && (!realName.equals("")) && (!realName.equals("null"))) {
      this.edit_name.setText(realName);
    }
    String email = user.getEmail();
    if ((email != null) && (!email.equals("")) && (!email.equals("null"))) {
      this.edit_email.setText(email);
    }
    String idNum = user.getIdnum();
    if ((idNum != null) && (!idNum.equals("")) && (!idNum.equals("null"))) {
      this.edit_idNumber.setText(idNum);
    }

    Bundle bd = getIntent().getBundleExtra("orderbundle");
    this.ticketListBean = ((TripDetailResult.DataBean.TicketMapListBean.TicketListBean)bd.get("ticketListBean"));
    this.scenicInfo = ((TripDetailResult.DataBean.ScenicInfoBean)bd.get("scenicInfo"));
    if ((this.ticketListBean == null) || (this.scenicInfo == null)) {
      MyApplication.showToast("景点信息有误，请稍后再试");
      finish();
      return;
    }

    this.tv_adult_title.setText(this.ticketListBean.getLvGoodsName());
    // For tickets whose MsFlag is "yes", the plus button is made unclickable, which holds the
    // count at 1.
    if (this.ticketListBean.getMsFlag().equals("yes")) {
      this.tv_plus.setClickable(false);
    }
    else {
      this.tv_plus.setClickable(true);
    }
    this.tripAction = new TripAction();
    this.pd = new ProgressDialog(this, this.tripAction);

    this.agreement_title.setText("《门票委托预订协议》");

    this.tv_ticket_type.setText(this.ticketListBean.getLvGoodsName());

    // Resets the min price to "0", so prices show 0.0 until a date supplies a real sell price.
    this.ticketListBean.setMinPrice("0");
    this.tv_price.setText("0.0");
    this.tv_adult_price.setText("0.0");

    // Runs once with a price of 0. Because unuseCouponList is still null at that point, this call
    // also starts the first coupon request.
    refreshPrice();

    // These visibilities control more than layout. The pay checks and submitOrder read them to
    // decide whether an ID number and an email are required and sent.
    if (!this.ticketListBean.getIsCredentials().equals("TRAV_NUM_NO"))
      this.ll_ID.setVisibility(View.VISIBLE);
    else
      this.ll_ID.setVisibility(View.GONE);
    if (!this.ticketListBean.getIsEmail().equals("TRAV_NUM_NO"))
      this.ll_email.setVisibility(View.VISIBLE);
    else {
      this.ll_email.setVisibility(View.GONE);
    }
    requestTicketSkus();
  }

  @Override
  public void setListenerAction(View v)
  {
    switch (v.getId())
    {
      case R.id.ll_lookdetail:
        if (!this.containerExpanded) {
          this.ll_container.setVisibility(View.VISIBLE);
          this.trip_arrow.setImageDrawable(getResources().getDrawable(R.drawable.drawable_old_015b));
          this.containerExpanded = true;
        }
        else {
          this.ll_container.setVisibility(View.GONE);
          this.trip_arrow.setImageDrawable(getResources().getDrawable(R.drawable.drawable_old_015c));
          this.containerExpanded = false;
        }
        break;
      case R.id.ll_tomorrow:
        resetDateSelection();
        this.ll_tomorrow.setSelected(true);
        this.tv_more_date.setVisibility(View.GONE);
        // The today and tomorrow chips carry their DateResult.DataBean as a view tag. With no tag,
        // the click only changes the selection highlight, and the price and date stay unchanged.
        DateResult.DataBean tomorrowDate = (DateResult.DataBean)this.ll_tomorrow.getTag();
        if (tomorrowDate != null) {
          this.ticketListBean.setMinPrice(tomorrowDate.getLvSellPrice());
          this.tv_price.setText(tomorrowDate.getLvSellPrice() + "");
          this.tv_adult_price.setText(tomorrowDate.getLvSellPrice());
          this.datetime = tomorrowDate.getPlayDate();
          showTravelDate();
          refreshPrice();
        }
        break;
      case R.id.ll_today:
        resetDateSelection();
        this.ll_today.setSelected(true);
        this.tv_more_date.setVisibility(View.GONE);
        DateResult.DataBean todayDate = (DateResult.DataBean)this.ll_today.getTag();
        if (todayDate != null) {
          this.ticketListBean.setMinPrice(todayDate.getLvSellPrice());
          this.tv_price.setText(todayDate.getLvSellPrice() + "");
          this.tv_adult_price.setText(todayDate.getLvSellPrice());
          this.datetime = todayDate.getPlayDate();
          showTravelDate();
          refreshPrice();
        }
        break;
      case R.id.ll_more:
        Intent intent_calendar = new Intent(this, WebBrowseActivity.class);
        intent_calendar.putExtra("title", "日期选择");
        intent_calendar.putExtra("url", ApiUrls.dateSelectUrl);
        // The calendar web page is started by running setinitstart with totalMonth and dateStr
        // once loading ends. Its result comes back in onActivityResult under code 101.
        intent_calendar.putExtra("endLoadJs", "javascript:setinitstart('" + this.totalMonth + "','" + this.dateStr + "')");
        startActivityForResult(intent_calendar, 101);
        break;
      case R.id.ll_coupon_info:
        // The coupon picker only opens when there are unused coupons
        if ((this.unuseCouponList != null) && (this.unuseCouponList.size() > 0)) {
          // The category is the scenic goods id and the ticket's goods id joined by a comma.
          // loadCoupons builds the same string, so the picker and the list query the same coupons.
          String category = this.scenicInfo.getGoodsId() + "," + this.ticketListBean.getLvGoodsId();

          Intent it_couponlist = new Intent(this, SelectCouponActivity.class);
          it_couponlist.putExtra("business", "mp");
          it_couponlist.putExtra("category", category);
          it_couponlist.putExtra("amount", String.valueOf(this.ticketAmoutPrice));
          startActivityForResult(it_couponlist, CODE_FOR_CCOUPON);
        }
        break;
      case R.id.tv_pay:
        // Checks run in order: date, name, phone presence, phone format, then email and ID only
        // when their rows are visible, and finally the agreement checkbox. The first failure shows
        // a toast and stops the submission.
        if (TextUtils.isEmpty(this.datetime)) {
          MyApplication.showToast("请选择日期");
          return;
        }
        if (TextUtils.isEmpty(this.edit_name.getText())) {
          MyApplication.showToast("请输入姓名");
          return;
        }
        if (TextUtils.isEmpty(this.edit_phone.getText())) {
          MyApplication.showToast("请输入手机号码");
          return;
        }
        if (!FormatChecker.isMobile(this.edit_phone.getText().toString()))
        {
          MyApplication.showToast("取票人的手机号码不正确!");
          this.edit_phone.setFocusable(true);
          return;
        }
        if (this.ll_email.getVisibility() == View.VISIBLE) {
          if (TextUtils.isEmpty(this.edit_email.getText())) {
            MyApplication.showToast("请输入邮箱地址");
            return;
          }
          if (!FormatChecker.isEmail(this.edit_email.getText().toString()))
          {
            MyApplication.showToast("取票人的邮箱格式不正确!");
            this.edit_email.setFocusable(true);
            return;
          }
        }
        if (this.ll_ID.getVisibility() == View.VISIBLE)
          if (TextUtils.isEmpty(this.edit_idNumber.getText())) {
            MyApplication.showToast("请输入身份证号码");
            return;
          }
          else
            if (!FormatChecker.isIdCard(this.edit_idNumber.getText().toString()))
            {
              MyApplication.showToast("请输入正确的身份证号码!");
              this.edit_idNumber.setFocusable(true);
              return;
            }
        if (!this.isChecked.isChecked()) {
          MyApplication.showToast("请仔细阅读并同意《门票委托预订协议》");
        }
        else {
          MobclickAgent.onEvent(this, "btn_trip_commitorder");
          submitOrder();
        }
        break;
      case R.id.agreement_title:
        Intent intent = new Intent(this, WebBrowseActivity.class);
        intent.putExtra("url", ApiConfig.serverUrl + "public/www/trip/help/tripnote.html");
        intent.putExtra("title", "《门票委托预订协议》");
        startActivity(intent);
        break;
      case R.id.tv_plus:
        // Each count change updates both count labels and then reprices, which can also change
        // which coupons apply.
        if (this.begin <= 100) {
          this.begin += 1;
          this.tv_num.setText(this.begin + "");
          this.tv_adult_count.setText(this.begin + "");
          refreshPrice();
        }
        break;
      case R.id.tv_minus:
        if (this.begin >= 2) {
          this.begin -= 1;
          this.tv_num.setText(this.begin + "");
          this.tv_adult_count.setText(this.begin + "");
          refreshPrice();
        }
        break;
      case R.id.ll_come_note:
        Intent intent_day = new Intent(this, WebBrowseActivity.class);
        intent_day.putExtra("url", this.ticketListBean.getBookTicketNotice());
        intent_day.putExtra("title", "订票须知");
        startActivity(intent_day);
    }
  }

  /**
   * Clears the highlight on all three date chips, so the caller can then select exactly one.
   */
  void resetDateSelection()
  {
    this.ll_today.setSelected(false);
    this.ll_tomorrow.setSelected(false);
    this.ll_more.setSelected(false);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    super.onActivityResult(requestCode, resultCode, data);

    // The calendar returns a date string whose first ten characters are yyyy-MM-dd. The full date
    // is kept in datetime, while characters 5 to 9 (MM-dd) label the "more" chip.
    if ((101 == requestCode) && (RESULT_OK == resultCode) && (data != null))
    {
      final String week = StringUtils.avoidNull(data.getStringExtra("date"));
      final String price = StringUtils.avoidNull(data.getStringExtra("price"));

      runOnUiThread(new Runnable() {
        public void run() {
          TripOrderActivity.this.datetime = week.substring(0, 10);
          TripOrderActivity.this.showTravelDate();
          TripOrderActivity.this.ticketListBean.setMinPrice(price);
          TripOrderActivity.this.tv_price.setText(price + "");
          TripOrderActivity.this.tv_adult_price.setText(price);

          TripOrderActivity.this.resetDateSelection();
          TripOrderActivity.this.tv_more_date.setText(week.substring(5, 10));
          TripOrderActivity.this.ll_more.setSelected(true);
          TripOrderActivity.this.tv_more_date.setVisibility(View.VISIBLE);

          // Called last, after the new min price is set, so the unit price used for the total is
          // the one for the picked date.
          TripOrderActivity.this.refreshPrice();
        }
      });
    }

    // A null coupon in the result clears the current choice, and otherwise replaces it. In both
    // cases the price is recomputed.
    if ((CODE_FOR_CCOUPON == requestCode) && (RESULT_OK == resultCode) && (data != null)) {
      UserCouponInfo selectedCoupon = (UserCouponInfo)data.getSerializableExtra("coupon");
      if (selectedCoupon == null) {
        this.currentCoupon = null;
      } else {
        this.currentCoupon = selectedCoupon;
      }
      refreshPrice();
    }
  }

  private void requestTicketSkus()
  {
    // This guard repeats the check in loadOrderData, so the SKU request is never sent without both
    // beans.
    if ((this.ticketListBean == null) || (this.scenicInfo == null)) {
      MyApplication.showToast("景点信息有误，请稍后再试");
      return;
    }

    this.tripAction.getTicketSku(1, ApiConfig.serverUrl + "travel/interface/menpiao/getLvGoodsTicketSku", this.ticketListBean.getLvGoodsId() + "", this.scenicInfo.getLvProductId(), "", this.ticketListBean.getMsFlag(), new TicketSkuHandler(this));
  }

  /**
   * Builds one TicketInfo and one TravellerInfo from the form. The total price is read back from
   * tv_total_price, so it reflects the last refreshPrice.
   */
  private void submitOrder()
  {
    TicketInfo ticketInfo = new TicketInfo();

    ticketInfo.goodsId = (this.ticketListBean.getLvGoodsId() + "");
    ticketInfo.ticketType = this.ticketListBean.getTicketType();
    ticketInfo.num = (this.begin + "");
    ticketInfo.totlePrice = this.tv_total_price.getText().toString();
    ticketInfo.unitPrice = (this.ticketListBean.getMinPrice() + "");
    List ticketInfos = new ArrayList();
    ticketInfos.add(ticketInfo);

    TravellerInfo traveler = new TravellerInfo();

    traveler.name = this.edit_name.getText().toString();
    traveler.mobile = this.edit_phone.getText().toString();
    if (this.ll_ID.getVisibility() == View.VISIBLE) {
      // The ID number is upper-cased before sending, so a lowercase letter typed in it is sent as
      // uppercase.
      traveler.credentials = this.edit_idNumber.getText().toString().toUpperCase();
      traveler.credentialsType = "ID_CARD";
    } else {
      traveler.credentials = null;
      traveler.credentialsType = null;
    }
    if (this.ll_email.getVisibility() == View.VISIBLE) {
      traveler.email = this.edit_email.getText().toString();
    }
    else {
      traveler.email = null;
    }
    List travelers = new ArrayList();
    travelers.add(traveler);

    String couponId = "";
    // The coupon id is sent only if the coupon still applies to the current amount. Otherwise an
    // empty id is sent.
    if ((this.currentCoupon != null) && (this.currentCoupon.enableDiscount(String.valueOf(this.ticketAmoutPrice)))) {
      couponId = StringUtils.avoidNull(this.currentCoupon.couponid);
    }

    this.tripAction.saveTicketOrder(couponId, this.scenicInfo.getGoodsId(), MyApplication.getPreferenceHandle().getObject(VipUser.class).getUserid(), this.scenicInfo.getLvProductId(), ticketInfos, this.datetime, this.tv_total_price.getText().toString(), travelers, null, 1, ApiConfig.serverUrl + "travel/interface/order/saveTicketOrder", this.edit_email.getText().toString(), this.edit_idNumber.getText().toString(), this.ticketListBean.getMsFlag(), new SaveOrderHandler(this));
  }

  /**
   * Hides the date row when no date is chosen. Otherwise it shows the date and its weekday,
   * computed by splitting yyyy-MM-dd on "-".
   */
  final void showTravelDate()
  {
    if (StringUtils.isEmpty(this.datetime))
      this.ll_time_date.setVisibility(View.GONE);
    else {
      this.ll_time_date.setVisibility(View.VISIBLE);
      this.tv_time_date.setText(this.datetime);
      String[] day = this.datetime.trim().split("-");
      int year = Integer.valueOf(day[0]).intValue();
      int month = Integer.valueOf(day[1]).intValue();
      int dayofmonth = Integer.valueOf(day[2]).intValue();
      Calendar calendar = Calendar.getInstance();
      // Calendar fields 1, 2 and 5 are YEAR, MONTH and DAY_OF_MONTH. MONTH is zero-based, hence
      // month - 1.
      calendar.set(1, year);
      calendar.set(2, month - 1);
      calendar.set(5, dayofmonth);
      String weekin = DateUtils.getWeekDay(calendar);
      this.tv_time_week.setText(weekin);
    }
  }

  /**
   * Starts by hiding all four coupon views and re-enabling the click, then shows exactly one
   * state. That state is "none" with the click disabled, the chosen coupon's discount text, or the
   * count of applicable coupons.
   */
  final void updateCouponView()
  {
    this.tv_coupon_choiceone.setVisibility(View.GONE);
    this.tv_coupon_price.setVisibility(View.GONE);
    this.ll_coupon_has.setVisibility(View.GONE);
    this.tv_coupon_none.setVisibility(View.GONE);

    this.ll_coupon_info.setOnClickListener(this);

    if (this.unuseCouponList == null) {
      this.tv_coupon_none.setVisibility(View.VISIBLE);
      this.ll_coupon_info.setOnClickListener(null);
    }
    else if (this.unuseCouponList.size() == 0) {
      this.tv_coupon_none.setVisibility(View.VISIBLE);
      this.ll_coupon_info.setOnClickListener(null);
    } else {
      // If the chosen coupon still applies at the new amount, its text is shown and the method
      // returns early. With amounttype "0" the text is built from couponamount through a string
      // resource, with "1" it uses the coupon's own discount text, and otherwise it is left empty.
      if ((this.currentCoupon != null) && (this.currentCoupon.enableDiscount(String.valueOf(this.ticketAmoutPrice)))) {
        this.tv_coupon_choiceone.setVisibility(View.VISIBLE);
        this.tv_coupon_price.setVisibility(View.VISIBLE);
        String discountText = "";
        if ("0".equals(this.currentCoupon.amounttype))
          discountText = getResources().getString(R.string.trip_order_activity_discount_text, new Object[] { String.valueOf(this.currentCoupon.couponamount) });
        else if ("1".equals(this.currentCoupon.amounttype)) {
          discountText = StringUtils.avoidNull(this.currentCoupon.getDiscounttext());
        }
        this.tv_coupon_price.setText(discountText);
        return;
      }

      // The chosen coupon no longer applies, so it is dropped. This is why refreshPrice computes
      // the discount only after this view update has run.
      this.currentCoupon = null;
      int count = 0;
      // Counts coupons usable for the current ticketAmoutPrice. For example, three unused coupons
      // with only one usable shows 1, and zero usable falls back to the "none" state.
      int i = 0; for (int len = this.unuseCouponList.size(); i < len; i++) {
        UserCouponInfo item = this.unuseCouponList.get(i);
        if (item.enableDiscount(String.valueOf(this.ticketAmoutPrice))) {
          count++;
        }
      }

      if (count == 0) {
        this.tv_coupon_none.setVisibility(View.VISIBLE);
        this.ll_coupon_info.setOnClickListener(null);
      } else {
        this.ll_coupon_has.setVisibility(View.VISIBLE);
        this.tv_coupon_num.setText(String.valueOf(count));
      }
    }
  }

  /**
   * Disables coupon clicks until the result handler has run, then requests coupons for this
   * ticket's category and the current amount.
   */
  private void loadCoupons()
  {
    this.ll_coupon_info.setOnClickListener(null);

    if ((this.ticketListBean == null) || (this.scenicInfo == null)) {
      return;
    }

    if (this.lotteryServer == null) {
      this.lotteryServer = new CouponListTask();
    }

    // The task object is reused, and cancel(true) is called on it before each new request.
    this.lotteryServer.cancel(true);
    final String category = this.scenicInfo.getGoodsId() + "," + this.ticketListBean.getLvGoodsId();
    String amount = String.valueOf(this.ticketAmoutPrice);
    this.lotteryServer.getCoupons("mp", category, amount, new CouponListHandler(this));
  }

  /**
   * Worked example: a unit price of 35.5 and a count of 3 give ticketAmoutPrice 106.5. A usable
   * coupon worth 10 then gives a payable total of 96.5.
   */
  final void refreshPrice()
  {
    this.unitPrice = 0.0F;
    if (this.ticketListBean != null) {
      this.unitPrice = Float.valueOf(StringUtils.avoidNull(this.ticketListBean.getMinPrice())).floatValue();
    }
    this.ticketAmoutPrice = (this.unitPrice * this.begin);
    // The coupon view is updated before the discount is computed, because updateCouponView may
    // clear a currentCoupon that no longer applies. In that case the discount below stays 0.
    if (this.unuseCouponList == null)
      loadCoupons();
    else {
      updateCouponView();
    }
    float couponPrice = 0.0F;
    if ((this.currentCoupon != null) && (this.currentCoupon.enableDiscount(String.valueOf(this.ticketAmoutPrice))))
    {
      couponPrice = this.currentCoupon.discountAmount(String.valueOf(this.unitPrice), String.valueOf(this.ticketAmoutPrice));
    }
    this.tv_detail_coupon_price.setText(String.valueOf(couponPrice));

    // The payable total never drops below one cent
    float totalPrice = this.ticketAmoutPrice - couponPrice;
    // If a discount is worth the whole amount or more, for example 120 off 106.5, the total
    // becomes 0.01, never zero or negative.
    if (totalPrice <= 0.0F) totalPrice = 0.01F;
    this.tv_total_price.setText(StringUtils.formatPrice(totalPrice));
  }
}
