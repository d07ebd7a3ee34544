/*
 * Drives the ticket order form for one scenic-spot ticket: it gathers the play date, ticket count,
 * players, contact details and coupon, shows the price, and submits the order. On start it checks
 * login, loads the user's saved passengers, then asks TripServer for the ticket detail, whose JSON
 * yields an MpTicketInfo and a list of SkuInfo dates. bindTicketInfo and bindSkuDates turn that
 * data into the rules and date tiles. refreshPrice is the hub that nearly every change (date,
 * count, coupon) passes through to recompute the amounts and the coupon view. Players are shared
 * through the static PassengerCache lists, which other screens change and which refreshTravellers
 * copies into the local tourists list.
 */
package cn.ralledor.phone.trip.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Message;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.R;
import cn.ralledor.phone.app.tool.FormValidator;
import cn.ralledor.phone.app.ui.BaseTranslucentActivity;
import cn.ralledor.phone.app.ui.WebBrowseActivity;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.app.util.ConfirmDialog;
import cn.ralledor.phone.app.util.DateUtils;
import cn.ralledor.phone.app.util.LogUtil;
import cn.ralledor.phone.app.view.ListViewInScrollView;
import cn.ralledor.phone.app.view.ProgressDialog;
import cn.ralledor.phone.app.util.RequestCallback;
import cn.ralledor.phone.config.AppConfig;
import cn.ralledor.phone.config.WebUrls;
import cn.ralledor.phone.coach.login.LoginManager;
import cn.ralledor.phone.coach.festicity.server.CouponServer;
import cn.ralledor.phone.order.bean.OftenUse;
import cn.ralledor.phone.order.bean.OftenUseList;
import cn.ralledor.phone.specialline.data.PassengerCache;
import cn.ralledor.phone.trip.adapter.TourisPlayerItemAdapter;
import cn.ralledor.phone.trip.action.TripAction;
import cn.ralledor.phone.trip.server.TripServer;
import cn.ralledor.phone.trip.bean.MpTicketInfo;
import cn.ralledor.phone.trip.bean.MyDateBean;
import cn.ralledor.phone.trip.bean.OrderResult;
import cn.ralledor.phone.trip.bean.SkuInfo;
import cn.ralledor.phone.trip.bean.TicketInfo;
import cn.ralledor.phone.trip.bean.Traveller;
import cn.ralledor.phone.trip.bean.TravellerInfo;
import cn.ralledor.phone.trip.bean.TripDetailResult;
import cn.ralledor.phone.trip.util.DateHelper;
import cn.ralledor.phone.order.server.PassengerServer;
import cn.ralledor.phone.user.bean.UserCouponInfo;
import cn.ralledor.phone.user.bean.VipUser;
import cn.ralledor.phone.user.ui.SelectCouponActivity;
import cn.ralledor.phone.user.ui.UserLoginAcitivty;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ta.TaInject;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

/**
 * 门票订单填写
 */
public class TourisOrderFillActivity extends BaseTranslucentActivity {

    @TaInject
    private LinearLayout ll_lookdetail;
    @TaInject
    private ImageView img_intro;
    private TextView tv_retreat_tip;
    @TaInject
    private Button btn_create_order;
    @TaInject
    private RelativeLayout rel_order_total;
    private TextView trip_arrow;
    private TextView tv_order_total;
    @TaInject
    private TextView ticket_should_know;
    @TaInject
    private LinearLayout ll_retreating;
    @TaInject
    private ImageView img_minus;
    @TaInject
    private ImageView img_plus;
    //门票张数
    private TextView tv_num;
    private TextView tv_more_ticketnum;
    private TextView tv_should_num;
    private TextView tv_detail_coupon_price;
    private TextView tv_coupon_none;
    @TaInject
    private TextView tv_agreement;
    @TaInject
    private TextView tv_agreement_protol;

    private LinearLayout ll_contact_info;
    private LinearLayout ll_player_info;
    @TaInject
    private LinearLayout ll_select_player;
    private ImageView img_select_player;
    private TextView ticket_ticketype;
    private LinearLayout ll_email;
    private EditText et_email;
    private TextView tv_select_player;
    private ListViewInScrollView personListView;
    private TourisPlayerItemAdapter tourisPlayerItemAdapter;
    //选取优惠券
    @TaInject
    private LinearLayout ll_coupon_info;
    private TextView tv_coupon_choiceone;
    private TextView tv_coupon_price;
    private LinearLayout ll_coupon_has;
    private TextView tv_coupon_num;
    /**
     * Tracks whether the price detail panel in ll_container is expanded; the total bar and the
     * panel's dismiss area both flip it together with the arrow icon.
     */
    boolean isfirst;
    private LinearLayout ll_container;
    //详细费用说明浮层
    LayoutInflater layoutInflater;
    private TextView tv_total_price;
    private LinearLayout ll_child;
    private LinearLayout ll_coupon_layout;
    private View dialogdismiss1;
    private TextView tv_adult_title;
    private TextView tv_adult_price;
    private TextView tv_adult_count;

    private TextView tv_child_price, tv_child_count;

    private TextView tv_paydate;
    private TextView tv_intro;

    //日期选定
    @TaInject
    private LinearLayout ll_today;
    @TaInject
    private LinearLayout ll_tomorrow;
    @TaInject
    private LinearLayout ll_aftertomorrow;
    private LinearLayout ll_select_date;
    @TaInject
    private LinearLayout ll_more;
    private TextView tomorrow_date;
    private TextView tv_todayprice;
    private TextView today_date;
    private TextView tv_tomorrowprice;
    private TextView tv_aftertomorrow;
    private TextView tv_aftertomorrowprice;
    @TaInject
    private LinearLayout ll_protocol_info;
    /**
     *最小出行人数
     */
    private int minNumPlayPerson = 0;
    private TextView tv_pay_price;
    private CheckBox cbtn_agreement;

    /**
     * JSON array of MyDateBean (date and price per SKU) built in bindSkuDates and handed to the
     * web calendar's setinitstart call.
     */
    private String dateStr = "";
    /**
     * Reused buffer behind dateStr; cleared and refilled each time the SKU dates are bound.
     */
    private List<MyDateBean> dateBeans = new ArrayList<>();
    /**
     * Month span from the current month to the last SKU play date, passed to the calendar page so
     * it knows how many months to render.
     */
    private int totalMonth;
    /**
     * Play date of the selected SKU, sent with the order and used as the calendar's initial
     * choice; empty until a SKU date is bound or picked.
     */
    private String datetime = "";
    /**
     * 填写联系人信息
     */
    private EditText et_name, et_phone;
    /**
     * Created lazily in loadCoupons and reused for every coupon query.
     */
    private CouponServer lotteryServer;

    /**
     * 当前选中的优惠券
     */
    private UserCouponInfo currentCoupon;
    /**
     * 可用的优惠券
     */
    private List<UserCouponInfo> unuseCouponList;

    /**
     * Layout setup comes first so the later steps can touch views. loadUserInfo either starts
     * loading passengers or sends the user to login, and initTicketView reads the intent and
     * starts the ticket detail request.
     */
    @Override
    public void onCreateFinish(Bundle savedInstanceState) {
        setTitle("", R.drawable.back, 0);
        setContentView(R.layout.activity_trip_orderfill);
        loadUserInfo();
        initTicketView();
    }

    // 启动登录的标识
    private static final int CODE_LOGIN = 99;
    private static final int REQUEST_CODE_DATE = 101;
    private static final int CODE_FOR_CCOUPON = 102;
    //去修改出行人信息
    private static final int CODE_PERSON = 108;


    /**
     * Reads the ticket and scenic beans from the "orderbundle" extra, starts the detail request,
     * wires the player list, and inflates the price breakdown into ll_container. If either bean is
     * missing the screen closes straight away.
     */
    private void initTicketView() {
        // Clears players left over in the static cache from an earlier order, so the new form
        // starts with none.
        PassengerCache.selectedPassengers.clear();
        tripServer = new TripServer();
        progressDialog = new ProgressDialog(this, tripServer);
        // Calls get on the bundle without a null check, so the caller must always supply
        // "orderbundle".
        Bundle bundle = getIntent().getBundleExtra("orderbundle");
        ticketListBean = (TripDetailResult.DataBean.TicketMapListBean.TicketListBean) bundle.get("ticketlistbean");
        scenicInfo = (TripDetailResult.DataBean.ScenicInfoBean) bundle.get("scenicinfo");
        if (ticketListBean == null || scenicInfo == null) {
            MyApplication.showToast("景点信息有误，请稍后再试");
            finish();
        } else {
            loadTicketDetail();
            // The adapter is given the tourists list itself, so refreshTravellers only has to
            // refill that list and call notifyDataSetChanged.
            tourisPlayerItemAdapter = new TourisPlayerItemAdapter(this, tourists);
            personListView.setAdapter(tourisPlayerItemAdapter);
            // Row callbacks work with positions in PassengerCache.selectedPassengers, which lines
            // up with tourists because refreshTravellers builds tourists from it in the same
            // order.
            tourisPlayerItemAdapter.setOutListener(new TourisPlayerItemAdapter.OutListener() {
                @Override
                public void deleteListener(int pos) {
                    // Removes from the shared cache first, then rebuilds tourists from it. With
                    // fewer players than required the prompt goes back to "select player".
                    PassengerCache.selectedPassengers.remove(pos);
                    refreshTravellers();
                    img_select_player.setVisibility(View.VISIBLE);
                    tv_select_player.setText("请选择游玩人");
                }

                @Override
                public void contactListener(int pos, boolean status) {
                    // Only a checked row copies that passenger's name, phone and email into the
                    // contact fields; unchecking leaves the fields as they are.
                    if (status) {
                        fillContactInfo(PassengerCache.selectedPassengers.get(pos).getName(), PassengerCache.selectedPassengers.get(pos).getPhonenum(), PassengerCache.selectedPassengers.get(pos).getEmail());
                        tourisPlayerItemAdapter.selectOne(pos);
                    }
                }
            });

            //动态加载门票详细费用信息
            layoutInflater = getLayoutInflater();
            // Inflates the price breakdown layout into ll_container, so the lookups below must
            // search ll_container, not the activity root.
            layoutInflater.inflate(R.layout.dialog_trip_price, ll_container);
            ll_child = ((LinearLayout) ll_container.findViewById(R.id.ll_child));
            ll_coupon_layout = ((LinearLayout) ll_container.findViewById(R.id.ll_coupon_layout));
            dialogdismiss1 = ll_container.findViewById(R.id.dialogdismiss1);
            tv_total_price = (TextView) ll_container.findViewById(R.id.tv_total_price);
            tv_adult_title = (TextView) ll_container.findViewById(R.id.tv_adult_title);
            tv_adult_price = (TextView) ll_container.findViewById(R.id.tv_adult_price);
            tv_adult_count = (TextView) ll_container.findViewById(R.id.tv_adult_count);

            tv_detail_coupon_price = (TextView) ll_container.findViewById(R.id.tv_detail_coupon_price);
            tv_pay_price = (TextView) ll_container.findViewById(R.id.tv_pay_price);

            tv_child_price = (TextView) ll_container.findViewById(R.id.tv_child_price);
            tv_child_count = (TextView) ll_container.findViewById(R.id.tv_child_count);
            // Tapping outside the breakdown collapses it and resets isfirst, so the next tap on
            // the total bar expands it again.
            dialogdismiss1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ll_container.getVisibility() == View.VISIBLE) {
                        ll_container.setVisibility(View.GONE);
                        trip_arrow.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.icon_pricebottom_up), null);
                        isfirst = false;
                    }
                }
            });
        }
    }

    /**
     * Each request code is checked on its own (separate ifs), so one result only affects its own
     * part of the form.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A login that does not return RESULT_OK closes the order screen, because the order needs
        // a logged-in user.
        if (requestCode == CODE_LOGIN) {
            if (Activity.RESULT_OK == resultCode) {
                loadUserInfo();
            } else {
                MyApplication.showToast("");
                finish();
            }
        }
        // The calendar page returns a date and price. The matching SKU index picks which
        // quick-pick tile to highlight: index 0 to 2 select today, tomorrow or the day after, and
        // a later date highlights no tile but still updates the shown date.
        if (REQUEST_CODE_DATE == requestCode) {
            if (Activity.RESULT_OK == resultCode && data != null) {
                final String date = StringUtils.emptyIfNull(data.getStringExtra("date"));
                final String price = StringUtils.emptyIfNull(data.getStringExtra("price"));
                // Everything that touches views runs in one runnable, so the tile reset, the new
                // price and the recalculation are applied together.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        resetDateSelection();
                        ticketListBean.setMinPrice(price);
                        tv_adult_price.setText("" + price);
                        datetime = date;
                        // Example: skuInfos has dates A, B, C, D and the calendar returns D. The
                        // loop matches i = 3, sets the shown date from D, highlights nothing, and
                        // refreshPrice uses the price returned with D.
                        for (int i = 0; i < skuInfos.size(); i++) {
                            if (date.equals(skuInfos.get(i).getPlayDate())) {
                                tv_paydate.setText(skuInfos.get(i).getFullDate() + "(" + skuInfos.get(i).getWeek() + ")");
                                if (i == 0) {
                                    ll_today.setSelected(true);
                                } else if (i == 1) {
                                    ll_tomorrow.setSelected(true);
                                } else if (i == 2) {
                                    ll_aftertomorrow.setSelected(true);
                                }
                            }
                        }
                        refreshPrice();
                    }
                });
            }
        }

        // A null coupon in the result clears the selection, so refreshPrice then computes without
        // any discount.
        if (CODE_FOR_CCOUPON == requestCode) {
            if (Activity.RESULT_OK == resultCode && data != null) {
                UserCouponInfo couponInfo = (UserCouponInfo) data.getSerializableExtra("coupon");
                if (couponInfo == null) {
                    currentCoupon = null;
                } else {
                    currentCoupon = couponInfo;
                }
                refreshPrice();
            }
        }
        // The passenger screen edits PassengerCache directly, so on success it is enough to
        // rebuild tourists from the cache.
        if (CODE_PERSON == requestCode) {
            if (Activity.RESULT_OK == resultCode) {
                refreshTravellers();
            }
        }
    }

    /**
     * Sets the ticket rules from mpTicketInfo: how many players are needed, whether contact
     * details are shown, the ticket title, the maximum count and the refund notice. It is called
     * again after every count change because the needed player count can depend on the count.
     */
    private void bindTicketInfo() {
        if (null == mpTicketInfo)
            return;
        // travellerNum picks the player rule. "TRAV_NUM_NO" needs no players and hides the
        // section, "TRAV_NUM_ONE" needs exactly one, and any other value needs one player per
        // ticket.
        travellerNum = mpTicketInfo.travellerNum;
        if ("TRAV_NUM_NO".equalsIgnoreCase(travellerNum)) {//无游玩人 不用填写
            ll_player_info.setVisibility(View.GONE);
            minNumPlayPerson = 0;
        } else if ("TRAV_NUM_ONE".equalsIgnoreCase(travellerNum)) {//1个游玩人

            minNumPlayPerson = 1;
            ll_player_info.setVisibility(View.VISIBLE);
        } else {
            // Example: with 3 tickets and a per-ticket rule, minNumPlayPerson becomes 3 and the
            // form asks for 3 players.
            minNumPlayPerson = initialValue;
            ll_player_info.setVisibility(View.VISIBLE);
        }
        ticket_ticketype.setText(mpTicketInfo.getProductName() + "-" + mpTicketInfo.getGoodsName());
        tv_more_ticketnum.setText(mpTicketInfo.getMaxiNum());
        // Shows the number of players still needed next to the maximum ticket count from
        // getMaxiNum.
        tv_should_num.setText(String.valueOf(minNumPlayPerson));

        if (mpTicketInfo.getIsBooker()) {//是否需要填写联系人信息
            ll_contact_info.setVisibility(View.VISIBLE);
        } else {
            ll_contact_info.setVisibility(View.GONE);
        }
        // The refund rule arrives as HTML and is rendered with Html.fromHtml; it stays collapsed
        // until ll_retreating toggles it.
        tv_retreat_tip.setText(Html.fromHtml(mpTicketInfo.getRefundRuleNotice()));
        // Called last so the player prompt compares against the minNumPlayPerson just computed.
        refreshTravellers();
    }

    private TripServer tripServer;
    private TripDetailResult.DataBean.TicketMapListBean.TicketListBean ticketListBean;
    private TripDetailResult.DataBean.ScenicInfoBean scenicInfo;
    private MpTicketInfo mpTicketInfo;
    private List<SkuInfo> skuInfos;

    /**
     * Fills the three quick-pick tiles from the first three SKUs (each tile's tag holds its
     * SkuInfo), selects the first by default along with its price and date, decides whether the
     * "more" entry is shown, and builds the calendar data (totalMonth and dateStr).
     */
    private void bindSkuDates() {
        // Clears all tile highlights before the first SKU is selected again, so only one tile is
        // ever marked.
        resetDateSelection();
        // The first SKU is the default choice. Its play date goes into datetime and its price into
        // ticketListBean, then refreshPrice shows the amounts.
        if (skuInfos != null && skuInfos.size() > 0) {
            ll_today.setVisibility(View.VISIBLE);
            ll_today.setTag(skuInfos.get(0));
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            String todayDate = sdf.format(new Date());
            SkuInfo skuInfo = (SkuInfo) ll_today.getTag();
            // A null tag here returns early, which also skips the later tiles and the calendar
            // data built at the end.
            if (skuInfo == null)
                return;
            datetime = skuInfo.getPlayDate();
            today_date.setText(DateUtils.getDayName(skuInfos.get(0).getPlayDate()) + skuInfos.get(0).getShortDate());
            ll_today.setFocusable(true);
            ll_today.setClickable(true);
            ll_today.setSelected(true);
            ll_today.setTag(skuInfos.get(0));
            tv_todayprice.setText("" + skuInfos.get(0).getLvSellPrice());
            tv_paydate.setText(skuInfos.get(0).getFullDate() + "(" + skuInfos.get(0).getWeek() + ")");
            ticketListBean.setMinPrice(skuInfos.get(0).getLvSellPrice());
            refreshPrice();
        } else {
            ll_today.setVisibility(View.GONE);
        }
        // The second and third tiles only show a label and price; they become the selection when
        // tapped in setListenerAction.
        if (skuInfos != null && skuInfos.size() > 1) {
            ll_tomorrow.setVisibility(View.VISIBLE);
            ll_tomorrow.setTag(skuInfos.get(1));
            SkuInfo skuInfo = (SkuInfo) ll_tomorrow.getTag();
            if (skuInfo == null)
                return;
            tomorrow_date.setText(DateUtils.getDayName(skuInfos.get(1).getPlayDate()) + skuInfos.get(1).getShortDate());
            ll_tomorrow.setTag(skuInfos.get(1));
            tv_tomorrowprice.setText("" + skuInfos.get(1).getLvSellPrice());
        } else {
            ll_tomorrow.setVisibility(View.GONE);
        }
        if (skuInfos != null && skuInfos.size() > 2) {
            ll_aftertomorrow.setVisibility(View.VISIBLE);
            ll_aftertomorrow.setTag(skuInfos.get(2));
            SkuInfo skuInfo = (SkuInfo) ll_aftertomorrow.getTag();
            if (skuInfo == null)
                return;
            tv_aftertomorrow.setText(DateUtils.getDayName(skuInfos.get(2).getPlayDate()) + skuInfos.get(2).getShortDate());
            ll_aftertomorrow.setTag(skuInfos.get(2));
            tv_aftertomorrowprice.setText("" + skuInfos.get(2).getLvSellPrice());
        } else {
            ll_aftertomorrow.setVisibility(View.GONE);
        }
        // The "more dates" entry, which opens the web calendar, only appears when there are at
        // least five SKUs.
        if (skuInfos != null && skuInfos.size() > 4) {
            ll_more.setVisibility(View.VISIBLE);
        } else {
            ll_more.setVisibility(View.GONE);
        }

        // The month count is measured from the current month ("yyyy-MM") to the play date of the
        // last SKU, which assumes the list is ordered by date.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM");
        String currentDate = sdf.format(new Date());
        // This reads the last element, so it needs a non-empty skuInfos.
        totalMonth = DateHelper.monthsBetween(currentDate, skuInfos.get(skuInfos.size() - 1).getPlayDate());
        if (dateBeans.size() > 0) {
            dateBeans.clear();
        }
        // Builds one calendar entry per SKU with its date formatted by DateHelper and its price
        // parsed as a double. A non-numeric price string would throw here.
        for (SkuInfo info : skuInfos
                ) {
            MyDateBean myDateBean = new MyDateBean();
            myDateBean.setMydate(DateHelper.formatPlayDate(info.getPlayDate()));
            myDateBean.setPrice(Double.parseDouble(info.getLvSellPrice()));
            dateBeans.add(myDateBean);
        }
        Gson gson = new Gson();
        Type type = new TypeToken<List<MyDateBean>>() {
        }.getType();
        // The TypeToken gives Gson the generic list type, so the JSON is an array of MyDateBean
        // objects for the calendar page.
        dateStr = gson.toJson(dateBeans, type);
    }

    /**
     * 当前门票价格
     */
    private float unitPrice = 0;
    /**
     * 门票总价
     */
    private float ticketAmoutPrice = 0;
    /**
     * 门票张数
     */
    private int initialValue = 1;
    /**
     * 刷新金额显示
     */
    private void refreshPrice() {
        // unitPrice comes from ticketListBean's current minimum price, which the date selection
        // overwrites, so it always reflects the chosen date.
        unitPrice = 0f;
        if (ticketListBean != null) {
            // Float.valueOf on an empty string throws, so a price must be set before this runs.
            unitPrice = Float.valueOf(StringUtils.emptyIfNull(ticketListBean.getMinPrice()));
        }
        // Example: unit price 50 and 3 tickets give ticketAmoutPrice 150, which coupon eligibility
        // is then checked against.
        ticketAmoutPrice = unitPrice * initialValue;

        // 先刷新红包视图
        if (unuseCouponList == null) {
            // Coupons are fetched only while the list is still null. A failed load leaves it null,
            // so the next price refresh tries again.
            loadCoupons();
        } else {
            refreshCouponView();
        }
        // 先计算红包优惠
        float couponPrice = 0.0f;

        // The discount only counts if the selected coupon still qualifies for the new amount.
        // discountAmount gets both the unit price and the total, so it can work from either.
        if (currentCoupon != null) {
            if (currentCoupon.enableDiscount(String.valueOf(ticketAmoutPrice))) {// 可用的红包
                couponPrice = currentCoupon.discountAmount(String.valueOf(unitPrice), String.valueOf(ticketAmoutPrice));
            }
        }
        // 总金额
        float totalPrice = ticketAmoutPrice;
        // Example: total 150 with a 20 coupon pays 130; with a 200 coupon the result is negative
        // and is raised to 0.01 because at least one ticket is ordered.
        float payPrice = totalPrice - couponPrice;
        if (payPrice <= 0) {
            if (initialValue > 0)
                payPrice = 0.01f;
        }
        // Refreshes the breakdown panel. The coupon row only appears when a discount actually
        // applies.
        tv_detail_coupon_price.setText(String.valueOf(couponPrice));
        tv_adult_title.setText(mpTicketInfo == null ? "" : mpTicketInfo.getGoodsName());
        if (couponPrice > 0) {
            ll_coupon_layout.setVisibility(View.VISIBLE);
        } else {
            ll_coupon_layout.setVisibility(View.GONE);
        }
        tv_adult_price.setText(ticketListBean.getMinPrice());
        // The total before discount goes through formatPrice, while the amount to pay is shown
        // with two decimals, e.g. 130 becomes "130.00".
        tv_total_price.setText(StringUtils.formatPrice(totalPrice));
        tv_adult_count.setText(initialValue + "");
        // tv_order_total is also read back in submitOrder as the order amount, so the amount sent
        // matches what the user saw.
        tv_pay_price.setText(StringUtils.formatNumber(payPrice, "0.00"));
        tv_order_total.setText(StringUtils.formatNumber(payPrice, "0.00"));
    }

    /**
     * Central click handler for the injected views; each case updates state and then calls
     * refreshPrice or a navigation helper.
     */
    @Override
    public void setListenerAction(View v) {
        switch (v.getId()) {
            // The count never goes below 1. At 1 the minus icon turns gray, and any decrease
            // re-enables the plus icon.
            case R.id.img_minus:
                if (initialValue > 1)
                    initialValue--;
                if (initialValue == 1)
                    img_minus.setImageResource(R.drawable.icon_minus_gray);
                img_plus.setImageResource(R.drawable.icon_plus_green);
                tv_num.setText("" + initialValue);
                // bindTicketInfo runs before refreshPrice so the player requirement follows the
                // new count before amounts and prompts are redrawn.
                bindTicketInfo();
                refreshPrice();
                break;
            // The three date tiles act the same way: clear highlights, mark the tapped tile, take
            // price and date from its SkuInfo tag, and recompute. A tile without a tag does
            // nothing.
            case R.id.ll_today:
                resetDateSelection();
                ll_today.setSelected(true);
                SkuInfo skuInfo = (SkuInfo) ll_today.getTag();
                if (skuInfo == null)
                    return;
                tv_paydate.setText(skuInfo.getFullDate() + "(" + skuInfo.getWeek() + ")");
                ticketListBean.setMinPrice(skuInfo.getLvSellPrice());
                datetime = skuInfo.getPlayDate();
                refreshPrice();
                break;
            case R.id.ll_tomorrow:
                resetDateSelection();
                ll_tomorrow.setSelected(true);
                SkuInfo skuInfo2 = (SkuInfo) ll_tomorrow.getTag();
                if (skuInfo2 == null)
                    return;
                tv_paydate.setText(skuInfo2.getFullDate() + "(" + skuInfo2.getWeek() + ")");
                ticketListBean.setMinPrice(skuInfo2.getLvSellPrice());
                datetime = skuInfo2.getPlayDate();
                refreshPrice();
                break;
            case R.id.ll_aftertomorrow:
                resetDateSelection();
                ll_aftertomorrow.setSelected(true);
                SkuInfo skuInfo3 = (SkuInfo) ll_aftertomorrow.getTag();
                if (skuInfo3 == null)
                    return;
                tv_paydate.setText(skuInfo3.getFullDate() + "(" + skuInfo3.getWeek() + ")");
                ticketListBean.setMinPrice(skuInfo3.getLvSellPrice());
                datetime = skuInfo3.getPlayDate();
                refreshPrice();
                break;

            case R.id.ll_select_player:
                selectPlayer();
                break;
            // The upper limit comes from getMaxiNum. Example: with max "5", going from 4 to 5
            // turns the plus icon gray, and further taps keep the count at 5.
            case R.id.img_plus:
                if (null == mpTicketInfo)
                    return;
                if (initialValue < Integer.parseInt(mpTicketInfo.getMaxiNum()))
                    initialValue++;
                // Integer.parseInt throws if getMaxiNum is not numeric.
                if (initialValue == Integer.parseInt(mpTicketInfo.getMaxiNum()))
                    img_plus.setImageResource(R.drawable.icon_plus_gray);
                img_minus.setImageResource(R.drawable.icon_minus_green);
                tv_num.setText("" + initialValue);
                bindTicketInfo();
                refreshPrice();
                break;

            // Toggles the refund notice and swaps the arrow icon to match.
            case R.id.ll_retreating:
                if (tv_retreat_tip.getVisibility() == View.VISIBLE) {
                    tv_retreat_tip.setVisibility(View.GONE);
                    img_intro.setImageResource(R.drawable.icon_down_green);
                } else {
                    tv_retreat_tip.setVisibility(View.VISIBLE);
                    img_intro.setImageResource(R.drawable.icon_up_green);
                }
                break;
            // Shows the order notes popup, then darkens the window; the popup's dismiss listener
            // restores the brightness.
            case R.id.ticket_should_know:
                showNotePopup();
                //背景变黑
                dimBackground();
                break;
            // Expands or collapses the price breakdown, using isfirst as the current state.
            case R.id.rel_order_total:
                if (!isfirst) {
                    ll_container.setVisibility(View.VISIBLE);
                    trip_arrow.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.icon_pricebottom_down), null);
                    isfirst = true;
                } else {
                    ll_container.setVisibility(View.GONE);
                    trip_arrow.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.icon_pricebottom_up), null);
                    isfirst = false;
                }
                break;
            // The coupon picker opens only when usable coupons were loaded. It receives the
            // current coupon id (only if that coupon still applies to the amount), a category made
            // from the scenic and goods ids, and the current amount.
            case R.id.ll_coupon_info:
                if (unuseCouponList != null && unuseCouponList.size() > 0) {
                    String couponId = "";
                    if (currentCoupon != null && currentCoupon.enableDiscount(String.valueOf(ticketAmoutPrice))) {
                        couponId = StringUtils.emptyIfNull(currentCoupon.couponid);
                    }
                    // The category string joins scenic goods id and ticket goods id with a comma;
                    // loadCoupons sends the same format.
                    String category = scenicInfo.getGoodsId() + "," + ticketListBean.getLvGoodsId();
                    Intent intent = new Intent(this, SelectCouponActivity.class);
                    intent.putExtra("business", "");
                    intent.putExtra("couponid", couponId);
                    intent.putExtra("category", category);
                    intent.putExtra("amount", String.valueOf(ticketAmoutPrice));
                    startActivityForResult(intent, CODE_FOR_CCOUPON);
                }
                break;
            // Checks the form in a fixed order and stops at the first failure: contact name, phone
            // present and in mobile format, email if its row is shown, then required players, then
            // the agreement box. Only after all of them pass is the analytics event logged and the
            // order submitted.
            case R.id.btn_create_order:
                if (null == mpTicketInfo)
                    return;
                // Contact checks only run when the ticket needs booker details. Each failure puts
                // the cursor at the end of the field and marks the contact block as selected.
                if (mpTicketInfo.getIsBooker()) {// 需要写联系人信息
                    if (StringUtils.isEmpty(et_name.getText().toString())) {
                        MyApplication.showToast("");
                        et_name.setSelection(et_name.getText().toString().length());
                        ll_contact_info.setSelected(true);
                        return;
                    } else if (StringUtils.isEmpty(et_phone.getText().toString())) {
                        MyApplication.showToast("请填写联系人手机号码");
                        et_phone.setSelection(et_phone.getText().toString().length());
                        ll_contact_info.setSelected(true);
                        return;
                    } else if (!FormValidator.isMobile(et_phone.getText().toString())) {
                        MyApplication.showToast("请填写正确的手机号码");
                        et_phone.setSelection(et_phone.getText().toString().length());
                        ll_contact_info.setSelected(true);
                        return;
                    }
                    // Email is only checked when its row is visible, and it must pass
                    // FormValidator.isEmail.
                    if (ll_email.getVisibility() == View.VISIBLE) {
                        if (StringUtils.isEmpty(et_email.getText().toString())) {
                            et_email.setSelection(et_email.getText().toString().length());
                            MyApplication.showToast("请填写游玩人邮箱地址");
                            return;
                        } else if (!FormValidator.isEmail(et_email.getText().toString())) {
                            et_email.setSelection(et_email.getText().toString().length());
                            MyApplication.showToast("请填写正确的游玩人邮箱地址");
                            return;
                        }
                    }
                }

                // When players are required but none are chosen and the ticket's minimum count is
                // above zero, the player block is marked and submission stops without a toast.
                travellerNum = mpTicketInfo.travellerNum;
                if (!"TRAV_NUM_NO".equalsIgnoreCase(travellerNum)) {//有游玩人 要填写
                    if (tourists.size() <= 0 && Integer.parseInt(mpTicketInfo.getMinNum()) > 0) {
                        ll_player_info.setSelected(true);
                        return;
                    } else {
                        ll_player_info.setSelected(false);
                    }
                }
                // The agreement checkbox must be ticked before submitting.
                if (!cbtn_agreement.isChecked()) {
                    MyApplication.showToast("");
                    return;
                }
                ll_contact_info.setSelected(false);
                //友盟统计

                MobclickAgent.onEvent(this, "btn_trip_commitorder");
                submitOrder();
                break;
            // Both agreement texts open the same help page. Tapping the protocol text also flips
            // the checkbox before opening it.
            case R.id.tv_agreement:
            case R.id.tv_agreement_protol:
                if (v.getId() == R.id.tv_agreement_protol) {
                    if (cbtn_agreement.isChecked()) {
                        cbtn_agreement.setChecked(false);
                    } else {
                        cbtn_agreement.setChecked(true);
                    }
                }

                Intent intent = new Intent(TourisOrderFillActivity.this, WebBrowseActivity.class);
                intent.putExtra("url", AppConfig.baseUrl + "public/www/trip/help/tripnote4.html");
                intent.putExtra("title", "");
                startActivity(intent);
                break;
            // Opens the web calendar for dates beyond the tiles. After loading, it runs
            // setinitstart with the month count, the dates JSON and the current date, and the
            // choice comes back through REQUEST_CODE_DATE.
            case R.id.ll_more:
                Intent intent2 = new Intent(this, WebBrowseActivity.class);
                intent2.putExtra("title", "");
                intent2.putExtra("url", WebUrls.tripCalendarUrl + "?chooseday=" + datetime);
                intent2.putExtra("endLoadJs", "javascript:setinitstart('" + totalMonth + "','" + dateStr + "','" + datetime + "')");
                startActivityForResult(intent2, REQUEST_CODE_DATE);
                break;
        }
    }

    /**
     * Clears the highlight on all date entries, the "more" entry included, before one is marked
     * again.
     */
    void resetDateSelection() {
        ll_today.setSelected(false);
        ll_tomorrow.setSelected(false);
        ll_aftertomorrow.setSelected(false);
        ll_more.setSelected(false);
    }

    /**
     * Rebuilds tourists from PassengerCache.selectedPassengers, shows or hides the list, and sets
     * the prompt: "select player" while fewer than minNumPlayPerson are chosen, "select again"
     * otherwise.
     */
    private void refreshTravellers() {
        tourists.clear();
        if (PassengerCache.selectedPassengers != null && PassengerCache.selectedPassengers.size() > 0) {
            for (OftenUse oftenUse : PassengerCache.selectedPassengers) {
                tourists.add(new Traveller(oftenUse));
            }
            // Picking any player clears the error mark that submit puts on the player block.
            ll_player_info.setSelected(false);
        }
        if (tourists.size() > 0) {
            personListView.setVisibility(View.VISIBLE);
        } else {
            personListView.setVisibility(View.GONE);
        }
        // Example: 3 needed and 2 chosen gives 1 still missing, so the select prompt and icon stay
        // visible.
        if (minNumPlayPerson - tourists.size() > 0) {
            img_select_player.setVisibility(View.VISIBLE);
            tv_select_player.setText("请选择游玩人");
        } else {
            img_select_player.setVisibility(View.GONE);
            tv_select_player.setText("重新选择游玩人");
        }
        // Any contact row highlight is cleared because positions may have shifted.
        tourisPlayerItemAdapter.selectOne(-1);
        tourisPlayerItemAdapter.notifyDataSetChanged();
    }

    /**
     * Local copy of the selected players used by the adapter and by submitOrder; refreshTravellers
     * rebuilds it from the shared cache.
     */
    private List<Traveller> tourists = new ArrayList<Traveller>();
    /**
     * Player rule code from mpTicketInfo, read again in bindTicketInfo and at submit time.
     */
    private String travellerNum;

    /**
     * With saved passengers it opens the passenger manager for a result, passing the required
     * count. With none it opens the add screen without a result.
     */
    private void selectPlayer() {
        // Makes sure the shared list exists before its size is read.
        if (null == PassengerCache.oftenUses) {
            PassengerCache.oftenUses = new ArrayList<OftenUse>();
        }
        if (PassengerCache.oftenUses.size() > 0) {
            Intent intent = new Intent();
            intent.setClass(this,
                    TripManagerPassengerinitActivity.class);
            intent.putExtra("from", "OrderFill");
            intent.putExtra("pessengernum", String.valueOf(minNumPlayPerson));
            startActivityForResult(intent, CODE_PERSON);
        } else {
            addPassenger();
        }
    }

    /**
     * 新增乘车人
     */
    private void addPassenger() {
        // Started without a result code, so returning from it does not trigger refreshTravellers.
        Intent intent = new Intent(this, TripAddPassengerActivity.class);
        intent.putExtra("stautename", "add");
        startActivity(intent);
    }

    /**
     * Logged-in user, used to pre-fill the contact fields. fillContactInfo does nothing while it
     * is null.
     */
    private VipUser user;

    /**
     * When logged in, it loads saved passengers and pre-fills contact details from the profile.
     * Otherwise it opens login, and onActivityResult either retries or closes the screen.
     */
    private void loadUserInfo() {
        if (LoginManager.getInstance().isLogin()) {
            user = LoginManager.getInstance().getVipUser();
            loadPassengers(user.getUserid());
            if (user != null)
                fillContactInfo(user.getRealname(), user.getPhonenum(), user.getEmail());
        } else {
            // The login result arrives as CODE_LOGIN, which decides whether this screen stays
            // open.
            startActivityForResult(new Intent(this, UserLoginAcitivty.class), CODE_LOGIN);
        }
    }

    /**
     * 填充联系人
     */
    private void fillContactInfo(String realName, String phoneNum, String email) {
        // Fields are filled only for a logged-in user, and null values become empty text.
        if (user != null) {
            et_name.setText(StringUtils.emptyIfNull(realName));
            et_phone.setText(StringUtils.emptyIfNull(phoneNum));
            et_email.setText(StringUtils.emptyIfNull(email));
        }
    }

    /**
     * 刷新优惠券信息显示
     */
    private void refreshCouponView() {
        // Starts by hiding all four coupon states and re-enabling the click. Each branch below
        // then shows exactly one state, and the empty states remove the click.
        tv_coupon_choiceone.setVisibility(View.GONE);
        tv_coupon_price.setVisibility(View.GONE);
        ll_coupon_has.setVisibility(View.GONE);
        tv_coupon_none.setVisibility(View.GONE);
        // The activity is the click listener, so taps go to the ll_coupon_info case of
        // setListenerAction.
        ll_coupon_info.setOnClickListener(this);
        // A list that was never loaded or failed to load is shown the same way as "no coupons".
        if (unuseCouponList == null) {
            tv_coupon_none.setVisibility(View.VISIBLE);
            ll_coupon_info.setOnClickListener(null);
            return;
        }
        if (unuseCouponList.size() == 0) {
            // 加载成功，但是没有优惠券
            tv_coupon_none.setVisibility(View.VISIBLE);
            ll_coupon_info.setOnClickListener(null);
            return;
        }
        // A selected coupon that still qualifies for ticketAmoutPrice is described by its
        // amounttype, either as a formatted couponamount or as the coupon's discount text; other
        // types show an empty description.
        if (currentCoupon != null && currentCoupon.enableDiscount(String.valueOf(ticketAmoutPrice))) {
            // 有可用的优惠券
            tv_coupon_choiceone.setVisibility(View.VISIBLE);
            tv_coupon_price.setVisibility(View.VISIBLE);
            String couponDesc = "";
            if ("".equals(currentCoupon.amounttype)) {
                couponDesc = getResources().getString(R.string.pricetext_discount, currentCoupon.couponamount + "");
            } else if ("1".equals(currentCoupon.amounttype)) {
                couponDesc = StringUtils.emptyIfNull(currentCoupon.getDiscounttext());
            }
            tv_coupon_price.setText(couponDesc);
        } else {
            // 没有可用的优惠券，设置为null
            currentCoupon = null;
            // Otherwise the selection is dropped and the coupons that qualify for the amount are
            // counted. Example: 3 coupons with 2 usable at 150 shows "2"; none usable shows the
            // empty state with no click.
            int enableCount = 0;
            for (UserCouponInfo info : unuseCouponList) {
                if (info.enableDiscount(String.valueOf(ticketAmoutPrice))) {
                    enableCount += 1;
                }
            }
            if (enableCount == 0) {
                tv_coupon_none.setVisibility(View.VISIBLE);
                ll_coupon_info.setOnClickListener(null);
            } else {
                ll_coupon_has.setVisibility(View.VISIBLE);
                tv_coupon_num.setText(String.valueOf(enableCount));
            }
        }
    }

    /**
     * 加载优惠券
     */
    private void loadCoupons() {
        // The coupon row cannot be tapped while a query is pending; refreshCouponView turns the
        // click back on when the result arrives.
        ll_coupon_info.setOnClickListener(null);
        if (ticketListBean == null || scenicInfo == null) {
            return;
        }
        if (lotteryServer == null) {
            lotteryServer = new CouponServer();
        }
        // The shared server object has cancel(true) called on it before each new query.
        lotteryServer.cancel(true);
        // Queries with the same comma-joined category and the current total that the picker later
        // receives.
        String category = scenicInfo.getGoodsId() + "," + ticketListBean.getLvGoodsId();
        String amount = String.valueOf(ticketAmoutPrice);
        lotteryServer.queryUsableCoupons("", category, amount, new RequestCallback() {
            @Override
            protected void mHandleMessage(Message msg) {
            }

            @Override
            protected void handleSuccessMessage(Object obj) {
                onCouponsLoaded((List<UserCouponInfo>) obj);
            }

            /**
             * 优惠券加载完成
             *
             * @param list
             */
            protected void onCouponsLoaded(List<UserCouponInfo> list) {
                // Stores the list, which also stops refreshPrice from starting another load, and
                // then redraws the coupon view.
                unuseCouponList = list;
                refreshCouponView();
            }

            @Override
            protected void handleFailMessage(String errMsg) {
                // On failure the list stays null, so the coupon area shows the empty state and the
                // next price refresh retries.
                refreshCouponView();
            }
        });
    }

    /**
     * The back button in the title asks for confirmation. The first button closes the screen, the
     * second only closes the dialog.
     */
    @Override
    protected void titleLeftonClick(TextView v) {
        tipDialog = new ConfirmDialog(this, "",
                "", new String[]{"", ""},
                new View.OnClickListener[]{new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                        tipDialog.dismiss();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        tipDialog.dismiss();
                    }
                }});
        tipDialog.show();
    }

    /**
     * Kept in a field so the dialog's own button listeners can dismiss it.
     */
    ConfirmDialog tipDialog;
    private PassengerServer passengerServer;
    private ProgressDialog progressDialog;

    /**
     * 加载常用乘车人
     *
     * @param userId
     */
    private void loadPassengers(String userId) {
        // Fetches the user's saved passengers into PassengerCache.oftenUses, which selectPlayer
        // reads to choose between the manager screen and the add screen.
        if (passengerServer == null) {
            passengerServer = new PassengerServer();
        }
        passengerServer.queryPassengers(userId, "1", "100", new RequestCallback() {
            @Override
            protected void handleSuccessMessage(Object obj) {
                onPassengersLoaded((OftenUseList) obj);
            }

            /**
             * 乘车人加载完
             *
             * @param result
             */
            protected void onPassengersLoaded(OftenUseList result) {
                // Replaces the cached list with the result, so a null result leaves it empty.
                PassengerCache.oftenUses.clear();
                if (result != null && result.getPis() != null) {
                    PassengerCache.oftenUses.addAll(result.getPis());
                }
            }

            @Override
            protected void handleFailMessage(String errMsg) {
                MyApplication.showToast(errMsg);
            }

            @Override
            protected void dialogShow(String message) {
                progressDialog.show();
            }

            @Override
            protected void dialogDissmiss(String message) {
                // Dismissing is wrapped in try/catch, so an exception from the dialog is only
                // printed.
                try {
                    progressDialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 加载门票详情信息，用取出门票字段，Sku列表等
     */
    private void loadTicketDetail() {
        // Requests the ticket detail by product id, goods id and ticket type. On success the JSON
        // is split into mpTicketInfo and skuInfos, and the screen is bound in order.
        tripServer.queryTicketDetail(scenicInfo.getLvProductId(), ticketListBean.getLvGoodsId(), "", "", ticketListBean.getTicketType(), new RequestCallback() {
            @Override
            protected void mHandleMessage(Message msg) {
            }

            @Override
            protected void handleSuccessMessage(Object obj) {
                onTicketDetailLoaded((String) obj);
            }

            /**
             * 门票详情加载完毕
             * @param jsonContent
             */
            protected void onTicketDetailLoaded(String jsonContent) {
                // Any parse or bind exception is printed and swallowed, leaving the form without
                // ticket rules or dates.
                try {
                    JSONObject obj = new JSONObject(jsonContent);
                    String ticket = obj.optString("ticket");
                    // The SKU list is parsed with a TypeToken for List<SkuInfo>, and the outer
                    // field is set through the qualified this because the local variable has the
                    // same name.
                    String skuInfos = obj.optString("");
                    Gson gson = new Gson();
                    mpTicketInfo = gson.fromJson(ticket, MpTicketInfo.class);
                    TourisOrderFillActivity.this.skuInfos = gson.fromJson(skuInfos, new TypeToken<List<SkuInfo>>() {
                    }.getType());
                    // bindTicketInfo must come first: bindSkuDates calls refreshPrice, which reads
                    // mpTicketInfo for the ticket title.
                    bindTicketInfo();
                    bindSkuDates();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected void handleFailMessage(String errMsg) {
                MyApplication.showToast(errMsg);
            }

            @Override
            protected void dialogShow(String message) {
                progressDialog.show();
            }

            @Override
            protected void dialogDissmiss(String message) {
                progressDialog.dismiss();
            }
        });
    }

    private TripAction tripAction;

    /**
     * 提交订单
     */
    private void submitOrder() {
        // Builds one TicketInfo for the chosen goods, with count, unit price and the displayed pay
        // amount, plus a TravellerInfo per chosen player, then sends the order with the play date
        // and contact fields.
        TicketInfo ticketInfo = new TicketInfo();
        ticketInfo.goodsId = ticketListBean.getLvGoodsId() + "";
        ticketInfo.ticketType = ticketListBean.getTicketType();
        ticketInfo.num = initialValue + "";
        // The total is read from the formatted label that refreshPrice set, so it is the
        // discounted amount with two decimals.
        ticketInfo.totlePrice = tv_order_total.getText().toString();
        ticketInfo.unitPrice = ticketListBean.getMinPrice() + "";

        List<TicketInfo> tickets = new ArrayList<TicketInfo>();
        tickets.add(ticketInfo);

        List<TravellerInfo> ps = new ArrayList<TravellerInfo>();
        for (int i = 0; i < tourists.size(); i++) {
            TravellerInfo travellerInfo = new TravellerInfo();
            travellerInfo.name = tourists.get(i).name;
            travellerInfo.mobile = tourists.get(i).mobile;
            travellerInfo.credentials = tourists.get(i).credentials;
            ps.add(travellerInfo);
        }


        // The coupon id is sent only when the coupon still qualifies for the current amount, the
        // same check refreshPrice uses.
        String couponId = "";
        if (currentCoupon != null && currentCoupon.enableDiscount(String.valueOf(ticketAmoutPrice))) {
            couponId = StringUtils.emptyIfNull(currentCoupon.couponid);
        }

        tripAction = new TripAction();
        // The user id is read from LoginManager again at submit time, and the endpoint URL is
        // built from AppConfig.baseUrl.
        tripAction.saveTicketOrder(couponId, scenicInfo.getGoodsId(), LoginManager.getInstance().getVipUser().getUserid(), scenicInfo.getLvProductId(), tickets,
                datetime, tv_order_total.getText().toString(), ps, null, 1, AppConfig.baseUrl + "travel/interface/order/v4.1/saveTicketOrder",
                et_phone.getText().toString(), et_name.getText().toString(), ticketListBean.getMsFlag(),
                new RequestCallback() {
                    @Override
                    protected void mHandleMessage(Message msg) {
                    }

                    @Override
                    protected void handleSuccessMessage(Object obj) {
                        onOrderCreated((OrderResult) obj);
                    }

                    /**
                     * 订单创建结果
                     * @param result
                     */
                    protected void onOrderCreated(OrderResult result) {
                        // Only status "0000" with data opens the payment screen with the order
                        // code. Any other status with data shows nothing, and a missing result
                        // shows a toast.
                        if (result != null && result.getData() != null) {
                            if ("0000".equals(result.getStatus())) {//创建订单成功
                                Intent intent = new Intent(TourisOrderFillActivity.this, TourisOrderPayActivity.class);
                                intent.putExtra("orderno", result.getData().getOrderCode());
                                intent.putExtra("from", "makeorder");
                                startActivity(intent);
                            }
                        } else {
                            MyApplication.showToast("");
                        }
                    }

                    @Override
                    protected void handleFailMessage(String errMsg) {
                        MyApplication.showToast(errMsg);
                    }

                    @Override
                    protected void dialogShow(String message) {
                        progressDialog.show();
                    }

                    @Override
                    protected void dialogDissmiss(String message) {
                        progressDialog.dismiss();
                    }
                });
    }

    /********************************显示订单须知************************************/
    private TranslateAnimation animation;
    private PopupWindow popupWindow;
    private View popupView;

    /**
     * Builds the notes popup once and reuses it. Each call rebinds its close controls, reloads the
     * order note into the WebView, shows the popup at the bottom and plays the slide-in.
     */
    private void showNotePopup() {
        if (null == popupWindow) {
            popupView = View.inflate(this, R.layout.popu_tourisorder_note, null);
            // -1 and -2 are the Android MATCH_PARENT and WRAP_CONTENT values: full width, height
            // fitted to the content.
            popupWindow = new PopupWindow(popupView, -1, -2);
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    restoreBackground();
                }
            });
            // A background drawable together with focusable and outside-touchable lets taps
            // outside the popup and the back key dismiss it.
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
            // Slides the content up from one parent height below its place to its final spot over
            // 200 ms.
            animation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT, 1, Animation.RELATIVE_TO_PARENT, 0);
            animation.setInterpolator(new AccelerateInterpolator());
            animation.setDuration(200);
        }
        TextView tv_qurey = (TextView) popupView.findViewById(R.id.tv_qurey);
        WebView web_note = (WebView) popupView.findViewById(R.id.web_note);
        View dialogdismiss1 = popupView.findViewById(R.id.dialogdismiss1);
        web_note.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // The confirm button dismisses and restores brightness. The dismiss listener restores it
        // too, so brightness is restored whichever way the popup closes.
        tv_qurey.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                    restoreBackground();
                }
            }
        });
        dialogdismiss1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }
        });
        // The note is loaded only when ticket details exist; otherwise the WebView keeps its
        // earlier content.
        if (mpTicketInfo != null) {
            try {
                String contentHtml = "";
                String htmlcon = StringUtils.emptyIfNull(mpTicketInfo.getOrderNote());
                // Closing body and html tags are appended to the note HTML before loading.
                contentHtml += htmlcon + "</body></html>";
                web_note.getSettings().setJavaScriptEnabled(true);
                web_note.getSettings().setSupportZoom(true);
                // Loaded with a null base URL as UTF-8 HTML, with JavaScript and zoom enabled.
                web_note.loadDataWithBaseURL(null, contentHtml, "text/html", "UTF-8", null);
            } catch (Exception e) {
                e.printStackTrace();
                LogUtil.log("error", e.getMessage());
            }
        }
        // Anchored to the contact view at the bottom, centered horizontally; the layout must
        // contain R.id.ll_contact.
        popupWindow.showAtLocation((View) findViewById(R.id.ll_contact), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        popupView.startAnimation(animation);
    }

    /**
     * 变暗屏幕
     */
    private void dimBackground() {
        // Sets the window alpha to 0.3 so the form fades behind the popup; restoreBackground sets
        // it back to 1.
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.alpha = 0.3f;
        getWindow().setAttributes(layoutParams);
    }

    /**
     * 恢复屏幕
     */
    private void restoreBackground() {
        // Resets the window alpha to fully opaque; called from the popup's dismiss listener and
        // its confirm button.
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.alpha = 1f;
        getWindow().setAttributes(layoutParams);
    }
}
