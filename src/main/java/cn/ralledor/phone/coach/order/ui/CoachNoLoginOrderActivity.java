/*
 * Drives the coach-ticket order form for users who are not logged in. It reads the chosen schedule
 * and route from the launching Intent and keeps the passenger rows in the static list
 * CoachConfig.passengers. The order total is recomputed whenever passengers, child tickets or the
 * selected insurance change. Child tickets are extra clones of an adult row inserted right after
 * it, flagged "1" for the under-12 kind and "2" for the other kind, and edited through an overlay
 * built by DialogFactory. Insurance state lives in currentValue, premiumid, currentPremium and
 * currentPremiumcount, which refreshInsuranceInfo sets and refreshPriceTotal reads. Submitting
 * validates the rows, reconciles child rows with their adult, may prompt once for insurance, then
 * runs a server check and, on success, creates the order and opens the payment list.
 */
package cn.ralledor.phone.coach.order.ui;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.R;
import cn.ralledor.phone.app.data.ActivityCodeLoader;
import cn.ralledor.phone.app.config.AppConfig;
import cn.ralledor.phone.app.util.BannerUtils;
import cn.ralledor.phone.app.util.DateUtils;
import cn.ralledor.phone.app.util.DialogFactory;
import cn.ralledor.phone.app.util.JsonUtils;
import cn.ralledor.phone.app.util.LogUtils;
import cn.ralledor.phone.app.util.RequestCallback;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.app.tool.ValidateUtils;
import cn.ralledor.phone.app.ui.BaseTranslucentActivity;
import cn.ralledor.phone.app.ui.WebBrowseActivity;
import cn.ralledor.phone.app.view.ProgressDialog;
import cn.ralledor.phone.config.ApiConfig;
import cn.ralledor.phone.coach.config.CoachConfig;
import cn.ralledor.phone.coach.config.PreferenceKeys;
import cn.ralledor.phone.coach.util.CoachScheduleUtil;
import cn.ralledor.phone.coach.festicity.bean.ActivityCode;
import cn.ralledor.phone.coach.festicity.constant.FestivityCodes;
import cn.ralledor.phone.coach.order.service.OrderService;
import cn.ralledor.phone.coach.order.adapter.DialogInsureAdapter;
import cn.ralledor.phone.coach.order.adapter.OrderpassengerCoachNoLoginAdapter;
import cn.ralledor.phone.coach.order.bean.CheckOrderConfirm;
import cn.ralledor.phone.coach.order.bean.OrderContactPerson;
import cn.ralledor.phone.coach.order.bean.Orders;
import cn.ralledor.phone.coach.order.bean.PolyList;
import cn.ralledor.phone.coach.order.present.InsurancePresent;
import cn.ralledor.phone.coach.order.view.CoachInsuranceTipDialog;
import cn.ralledor.phone.coach.order.view.DeadLineTipDialog;
import cn.ralledor.phone.coach.order.view.TipDialog;
import cn.ralledor.phone.coach.ticket.bean.ScheduleOperation;
import cn.ralledor.phone.order.adapter.IPassenger;
import cn.ralledor.phone.order.bean.OftenUse;
import cn.ralledor.phone.user.bean.Passportcountry;
import cn.ralledor.phone.user.ui.ChoiceCardTypeActivity;
import cn.ralledor.phone.user.ui.ChoiceRegionAcitivity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ta.annotation.TAInject;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONObject;

/**
 * @Description:无登录下单
 */
public class CoachNoLoginOrderActivity extends BaseTranslucentActivity implements OrderpassengerCoachNoLoginAdapter.NoLoginIPassenger, OrderpassengerCoachNoLoginAdapter.childrenTicketsCallback, IPassenger {
    /**
     * Request codes passed to startActivityForResult and checked again in onActivityResult.
     */
    private static final int CODE_TYPE_CHOICE = 102;
    private static final int CODE_REGION_CHOICE = 103;
    /**
     * Request code for the insurance picker; onActivityResult also handles the literal request
     * code 99, which reloads the schedule instead of reading any extras.
     */
    private static final int CODE_forInsurance = 50;
    /**
     * Created in initData and used for the pre-check, the order itself and the insurance order;
     * progressDialog is constructed with it.
     */
    private OrderService orderServer;
    /**
     * Set in fillScheduleInfo from the IS_INSURE preference; initData only parses the stored
     * policy list when it equals 1, which is why fillScheduleInfo runs before that parsing.
     */
    private int myIsinsure;

    private Dialog myDialog = null;
    /**
     * Built on the first tap of img_secure and reused on later taps.
     */
    private Dialog dialogInsua = null;
    //当前选中的保险角标
    private String currentValue = "-1";
    //当前保险类型
    private String premiumid = "";
    //当前保险价格
    private String currentPremium = "0";
    //当前购买份数，1或0
    private String currentPremiumcount = "0";
    /**
     * Preference store; initData assigns it before calling fillScheduleInfo, which reads the
     * insurance switches and refund text from it.
     */
    private AppConfig preferenceHandle;
    /**
     * From the MUST_BUY_INSURANCE preference. In initData, 0 or 1 preselect the recommended policy
     * and any other value leaves currentValue at "-1" with the warning text; it is also handed to
     * the insurance picker as text.
     */
    private int mustBuyInsur;
    /**
     * submitOrder tests each passenger's card type with String.contains against this text; a null
     * value is treated as empty, and a passenger whose type is not found gets premium count "0".
     */
    private String insuraceSupportType;//特殊证件类型，主要是混装的时候支持哪些证件
    /**
     * Built in initLayout and reused each time the total overlay or the child-ticket overlay is
     * rebuilt.
     */
    private DialogFactory dialogFactory;

    @TAInject
    private Button btn_create_order;

    @TAInject
    private Button btn_create_order_dialog;

    /**
     * Row limit from the MAX_PASSENGER preference, default "5"; child clones count toward it
     * because addPassengerRow and the plus buttons compare it with CoachConfig.passengers.size().
     */
    private int maxpassener;

    /**
     * Preference code for the child-ticket overlay: 1 shows only the under-12 row, 2 only the
     * other kind, 3 both, any other value neither.
     */
    private int childticket;

    @TAInject
    private TextView tv_agreement;

    @TAInject
    private TextView tv_agreement2;

    @TAInject
    private TextView tv_agreement_passenger;

    private EditText ed_contact_name;

    private EditText ed_contact_phone;

    private TextView tv_contact_email;

    private CheckBox cbtn_agreement;

    private CheckBox cbtn_agreement2;

    /**
     * Schedule passed under currentschedule; its id, plan id and seat type go into both order
     * requests, and its discount and half prices feed refreshPriceTotal.
     */
    private ScheduleOperation scheduleOperation;

    /**
     * The route values below come from the Intent and are reused for the schedule refresh on
     * request code 99 and for the insurance picker extras.
     */
    private String departcity;
    private String departtype;

    private String departid;

    private String reachcity;
    private String buscode;
    private String packageid;
    private String bookneedknowurl;
    /**
     * Sent as the user fields of both checkOrder and createOrder.
     */
    private String userID;
    private String userName;
    private TextView departstation;
    private TextView rechstation;
    private TextView tv_runtimeval;
    private TextView tv_departdate;
    private TextView textView4;
    private TextView tv_departtime;
    private TextView tv_no_insurance;
    private TextView tv_contact_card;
    private TextView tv_insurance_tips;
    private TextView tv_chengyixianname;
    private TextView tv_addschedule;
    private TextView tv_licheng;
    private TextView tv_price;
    private ListView lv_show_passenger;
    private View v_passengerline;

    @TAInject
    private LinearLayout ll_passenger_rance;

    private LinearLayout ll_insurence;

    @TAInject
    private LinearLayout ll_xuzhi_nolongtime;

    private LinearLayout ll_serviceCharge;

    /**
     * Created on the first request code 99 result with auto refresh on, then reused.
     */
    private CoachScheduleUtil mCoachScheduleUtil;

    private TextView tv_insurance_info_mes;

    /**
     * Page opened by the insurance terms link; initData reads it from preferences with a default
     * under ApiConfig.BASE_URL, and the link does nothing while it is empty.
     */
    private String insuranceUrl;

    private LinearLayout ll_secure;

    private TextView insurance_info;

    /**
     * Given the supported certificate types, getInsuranceType reports an insurable count
     * (insuranceSupportNum) and a type code; a positive type shows the support tip and type 2
     * greys out the insurance row.
     */
    private InsurancePresent insurancePresent;

    @TAInject
    private ImageView img_secure;

    private TextView tv_smsTickets;

    private TextView tv_getTicketWay;

    private TextView tv_getTicketbyLisence;

    private ImageView iv_getTicketbysms;

    private ImageView iv_getTicketbyLisence;
    private LinearLayout ll_contact;

    @TAInject
    private View dialogdismiss1;

    private TextView tv_add_tip;

    private View dialogdismiss_children;

    private TextView tv_servicefeecaption;
    /**
     * Sent to createOrder. It is taken from cbtn_agreement2 only while ll_secure is visible,
     * otherwise it keeps its previous value, 0 at start.
     */
    private int getinsure;

    private LinearLayout ll_children12;

    private LinearLayout ll_children15;

    private LinearLayout ll_showNOInsurance;

    private ImageView img_plus12;

    private ImageView img_minus12;

    private ImageView img_plus15;

    private ImageView img_minus15;

    private TextView tv_children12_num;

    private TextView tv_children15_num;

    private TextView tv_query;

    /**
     * Index of the adult row the child-ticket overlay edits; its clones are inserted at
     * finalPosition + 1 and, when an under-12 clone exists, finalPosition + 2.
     */
    private int finalPosition;

    private TextView tv_insurance_amount;

    private ProgressDialog progressDialog;

    @TAInject
    private LinearLayout ll_order_top;
    /**
     * Overlay holding the price breakdown; it is removed through the WindowManager and set to null
     * on dismiss, and onDestroy removes it if still present.
     */
    private View order_total_dialog;
    /**
     * Overlay for child-ticket counts, handled the same way as order_total_dialog.
     */
    private View children_dialog;
    /**
     * Total text inside the breakdown overlay, rebound each time the overlay is rebuilt.
     */
    private TextView dialog_tv_order_total;

    @TAInject
    private LinearLayout ll_amount_top;

    private TextView arrow;

    /**
     * This field and the breakdown views below it that showOrderTotalDialog looks up are rebound
     * to the newest overlay, so refreshPriceTotal always writes into the one on screen.
     */
    private LinearLayout ll_halfticket;

    private LinearLayout ll_children;

    private TextView tv_order_total;

    private TextView tv_adult_price;

    private TextView tv_adult_count;

    private TextView tv_children_price;

    private TextView tv_children_count;

    private TextView tv_insurence_price_top;

    private TextView tv_serviceCharge_top;

    private TextView tv_serviceCharge_amount;

    private TextView tv_servicedeserprice;

    private ScrollView sv;

    private TextView tv_insurance_supporttip;

    private TextView tv_half_price;

    private TextView tv_half_count;

    private TextView tv_service_hint;

    /**
     * The struck-through original service fee appears twice: this view on the form and
     * tv_servicedeserprice in the breakdown overlay.
     */
    private TextView tv_service_deserprice;

    private TextView tv_service_numAndFee;

    private String freeservicetips;

    /**
     * "1" waives the service fee: refreshPriceTotal then shows deservicefee per paying row but
     * adds no fee to the total.
     */
    private String isfreeservicefee;

    /**
     * Displayed per-row fee text used only in the waived-fee case.
     */
    private String deservicefee;

    @TAInject
    private TextView tv_add_rider_1;
    /**
     * 添加乘车人
     */
    @TAInject
    private TextView tv_add_rider_2;

    /**
     * Shown one second after initData runs and hidden again at six seconds.
     */
    private ImageView img_coach_orderfillin_toptip;

    /**
     * Policies parsed from the sortpolylist preference; stays null when insurance is off or
     * nothing is stored, and currentValue indexes into it.
     */
    private List<PolyList> polyLists;

    /**
     * Sent unchanged to createOrder.
     */
    private String activecodes = "";//活动代码

    private String serviceFeeCaption;

    private TipDialog childInfoChangeTip;//乘车人信息变化提示

    private CoachInsuranceTipDialog coachInsuranceTipDialog;//保险弹框提示

    /**
     * Cleared by showInsuranceTipDialog, so the insurance prompt appears at most once per instance
     * of this screen.
     */
    private boolean isShowInsuranceTipDialog = true; //意外险针对第一次订单弹出提示

    /**
     * Created on first use and reused for every expiry selection.
     */
    private DeadLineTipDialog deadLineTipDialog;

    /**
     * Order matters: extras are read first, then the layout and both overlays are built, so
     * initData can set the child-row visibility inside the child overlay.
     */
    @Override
    @SuppressLint("NewApi")
    public void initActivity(Bundle savedInstanceState) {
        loadIntentData();
        initLayout();
        initData();
    }

    /**
     * Reads every launch extra; when currentschedule is missing it shows a toast and calls finish.
     */
    private void loadIntentData() {
        scheduleOperation = (ScheduleOperation) getIntent().getSerializableExtra("currentschedule");
        departcity = getIntent().getStringExtra("departcity");
        reachcity = getIntent().getStringExtra("reachcity");
        departtype = getIntent().getStringExtra("departtype");
        departid = getIntent().getStringExtra("departid");
        buscode = getIntent().getStringExtra("buscode");
        packageid = getIntent().getStringExtra("packageid");
        bookneedknowurl = getIntent().getStringExtra("bookneedknowurl");
        isfreeservicefee = getIntent().getStringExtra("isfreeservicefee");
        freeservicetips = getIntent().getStringExtra("freeservicetips");
        deservicefee = getIntent().getStringExtra("deservicefee");
        if (scheduleOperation == null) {
            MyApplication.showToast("班次信息异常，请刷新稍后班次");
            finish();
        }
    }

    /**
     * 乘车人备份，取消儿童票弹框时恢复
     */
    List<OftenUse> oldriders = new ArrayList<>();

    /**
     * Runs after setup and again after every picker returns. It guarantees at least one passenger
     * row and recomputes the total; any exception, such as a price text Float.valueOf cannot
     * parse, is only logged so the screen still resumes.
     */
    @SuppressLint("InflateParams")
    @Override
    protected void onResume() {
        super.onResume();
        try {
            ensurePassengerListVisible();
            refreshPriceTotal();
        } catch (Exception e) {
            LogUtils.debug("debug", "可能是票价价格有问题");
        }
        // Lets the contact block take focus so the row inputs can give it up; validatePassengers
        // also requests focus on it.
        ll_contact.setFocusableInTouchMode(true);
        ll_contact.setFocusable(true);
    }

    @Override
    protected void onDestroy() {
        // The overlays are attached through the WindowManager rather than the activity's view
        // tree, so they are removed here; a null field means that overlay was already dismissed.
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        if (children_dialog != null) wm.removeViewImmediate(children_dialog);
        if (order_total_dialog != null) wm.removeViewImmediate(order_total_dialog);
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 99 reloads the schedule and returns before the other result branches are checked.
        if (requestCode == 99) { //重新获取班次信息
            if (mCoachScheduleUtil == null) {
                mCoachScheduleUtil = new CoachScheduleUtil(mContext, this.buscode);
                mCoachScheduleUtil.setAutoRefresh(true);
            }
            mCoachScheduleUtil.refreshSchedule(scheduleOperation, departcity, reachcity, departtype, departid);
            return;
        } else if (requestCode == CODE_forInsurance && RESULT_OK == resultCode) {
            // The insurance picker returns the chosen index as text; an empty value returns
            // without refreshing the premium fields.
            if (data != null) {
                currentValue = data.getStringExtra("currentposition");
                if (StringUtils.isEmpty(currentValue)) {
                    return;
                }
                refreshInsuranceInfo();
            }
        }

        // Card type picker result: the row inputs are first copied into the list so typed text
        // survives notifyDataSetChanged, and the card number is cleared only when the type really
        // changed.
        if (CODE_TYPE_CHOICE == requestCode) {
            if (data != null) {
                setDataFromUI();
                String currentType = data.getStringExtra("currentType");
                if (!CoachConfig.passengers.get(selecttypeposition).getCardtype().equals(currentType)) {
                    CoachConfig.passengers.get(selecttypeposition).setCardid("");
                    CoachConfig.passengers.get(selecttypeposition).setCardtype(currentType);
                }
                orderpassengeradapter.notifyDataSetChanged();
            }
        }

        // Region picker result: a JSON Passportcountry under setjsdata, whose code and name are
        // stored on the row chosen in selectRegion.
        if (CODE_REGION_CHOICE == requestCode) {
            if (data != null) {
                setDataFromUI();
                String setjsdata = StringUtils.nullToEmpty(data.getStringExtra("setjsdata")); //所选国家
                Passportcountry passportcountry = JsonUtils.fromJson(setjsdata, Passportcountry.class);
                CoachConfig.passengers.get(selecttypeposition).setPassportcountry(passportcountry.code);
                CoachConfig.passengers.get(selecttypeposition).setPassportcountryname(passportcountry.name);
                orderpassengeradapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 刷新保险信息
     */
    private void refreshInsuranceInfo() {
        // Turns currentValue into the premium fields. A valid index sets the supported certificate
        // types, the summary text priced per row count, currentPremiumcount "1" and premiumid; any
        // index outside polyLists, such as -1, resets the premium to "0" and hides the support
        // tip. Example: index 1 of three policies with premium 3 and 2 rows shows the policy name
        // followed by ￥3/份x2.
        int index = StringUtils.toInt(currentValue);
        if (polyLists != null && index < polyLists.size()
                && index >= 0) {
            insuraceSupportType = polyLists.get(index).specialcertinsurance;
            insurancePresent.setInsuranceSupportType(insuraceSupportType);
            tv_insurance_supporttip.setText(StringUtils.nullToEmpty(polyLists.get(index).specialcertinsurancedesc));
            insurance_info.setText(polyLists.get(index).getVarname() +
                    " ￥" + polyLists.get(index).getPremium() + "/份x" + CoachConfig.passengers.size());
            currentPremium = polyLists.get(index).getPremium();
            currentPremiumcount = "1";
            premiumid = polyLists.get(index).getId();
        } else {
            currentPremium = "0";
            currentPremiumcount = "0";
            premiumid = "";
            tv_insurance_supporttip.setVisibility(View.GONE);
        }
    }

    /**
     * 乘车人
     */
    private OrderpassengerCoachNoLoginAdapter orderpassengeradapter;

    /**
     * Both overlays are built here so ll_children12 and ll_children15 exist before initData sets
     * their visibility.
     */
    private void initLayout() {
        setContentView(R.layout.activity_coach_nologinorder);
        setTitleBar(getString(R.string.title_fillinanorder), "", "", R.drawable.back, 0);
        dialogFactory = new DialogFactory(this);
        showOrderTotalDialog(dialogFactory);
        showChildrenDialog(dialogFactory);
    }


    /**
     * 监听
     */
    @Override
    public void setListenerAction(View v) {
        // One click handler for the form and both overlays, dispatched by view id.
        switch (v.getId()) {
            case R.id.ll_amount_top: //订单总价
                // The overlay is rebuilt because closing it removes and nulls it; the total is
                // then written into the fresh views.
                showOrderTotalDialog(dialogFactory);
                order_total_dialog.setVisibility(View.VISIBLE);
                refreshPriceTotal();
                break;
            case R.id.tv_add_rider_2:
                addPassengerRow();
                break;
            // All three close the breakdown: it is detached from the WindowManager and nulled, so
            // the next open rebuilds it.
            case R.id.btn_create_order_dialog:
            case R.id.dialogdismiss1:
            case R.id.ll_order_top:
                if (order_total_dialog != null) {
                    order_total_dialog.setVisibility(View.GONE);
                    WindowManager wm1 = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
                    wm1.removeViewImmediate(order_total_dialog);
                    order_total_dialog = null;
                }
                break;
            // Cancel: the list is restored from the oldriders snapshot taken in
            // setChildrenTickets, undoing the clones that the plus and minus buttons already added
            // or removed.
            case R.id.dialogdismiss_children: //儿童票页面按钮
                if (CoachConfig.passengers == null) {
                    CoachConfig.passengers = new ArrayList<>();
                } else {
                    CoachConfig.passengers.clear();
                }
                CoachConfig.passengers.addAll(oldriders);
                orderpassengeradapter.notifyDataSetChanged();
                children_dialog.setVisibility(View.GONE);
                if (children_dialog != null) {
                    WindowManager wm1 = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
                    wm1.removeViewImmediate(children_dialog);
                    children_dialog = null;
                }
                break;
            // Confirm keeps the list as already changed by the plus and minus buttons and only
            // closes the overlay.
            case R.id.tv_query: //儿童票页面确定按钮
                orderpassengeradapter.notifyDataSetChanged();
                children_dialog.setVisibility(View.GONE);
                if (children_dialog != null) {
                    WindowManager wm1 = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
                    wm1.removeViewImmediate(children_dialog);
                    children_dialog = null;
                }
                break;
            // The agreement box must be ticked; every row is then read back from the list views
            // and checked before submitOrder.
            case R.id.btn_create_order:
                hideSoftKeyboard();
                boolean isAgree = cbtn_agreement.isChecked();
                if (ll_secure.getVisibility() == View.VISIBLE) {
                    getinsure = cbtn_agreement2.isChecked() ? 1 : 0;
                }
                if (isAgree) {
                    MobclickAgent.onEvent(this, "btn_coach_commitorder");
                    if (validatePassengers(-1)) {
                        submitOrder();
                    }
                } else {
                    MyApplication.showToast("请同意《汽车票委托预订协议》");
                }
                break;
            case R.id.img_plus12://加
                // Ignored when the list already holds maxpassener rows; updateChildTicketCounts
                // also caps children12 at 1.
                int size12 = CoachConfig.passengers.size();
                if (maxpassener - size12 <= 0) {
                } else {
                    children12 = children12 + 1;
                    updateChildTicketCounts();
                }
                break;
            case R.id.img_minus12://减
                // May drop below zero; updateChildTicketCounts clamps it to 0 and removes the
                // clone.
                children12 = children12 - 1;
                updateChildTicketCounts();
                break;
            case R.id.img_plus15://加
                // Same row-limit check as the under-12 plus; each press adds at most one clone of
                // the other kind.
                int size15 = CoachConfig.passengers.size();
                if (maxpassener - size15 <= 0) {
                } else {
                    children15 = children15 + 1;
                    updateChildTicketCounts();
                }
                break;
            case R.id.img_minus15://减
                // updateChildTicketCounts clamps this at 0 and removes one clone when the count
                // falls below the rows present.
                children15 = children15 - 1;
                updateChildTicketCounts();
                break;
            case R.id.ll_passenger_rance:
                // Opens the picker only when policies exist, passing the current index so it can
                // preselect; the result comes back under CODE_forInsurance.
                List<PolyList> list = polyLists;
                if (list != null && list.size() > 0) {
                    Intent intent1 = new Intent(this, ItalianInsuranceActivity.class);
                    intent1.putExtra("departdate", scheduleOperation.departdate);
                    intent1.putExtra("departcity", departcity);
                    intent1.putExtra("reachcity", reachcity);
                    intent1.putExtra("currentposition", currentValue);
                    intent1.putExtra("mustbuyinsur", String.valueOf(mustBuyInsur));
                    startActivityForResult(intent1, CODE_forInsurance);
                }
                break;
            case R.id.tv_agreement_passenger:
                // Nothing opens while no insurance page address is set.
                if (StringUtils.isEmpty(insuranceUrl)) {
                    return;
                }
                MobclickAgent.onEvent(this, "btn_coach_agreement");
                Intent intent3 = new Intent();
                intent3.setClass(this, WebBrowseActivity.class);
                intent3.putExtra("title", StringUtils.nullToEmpty("《保险说明》"));
                intent3.putExtra("url", StringUtils.nullToEmpty(insuranceUrl));
                startActivity(intent3);
                break;
            case R.id.tv_agreement:
                Intent intent4 = new Intent();
                intent4.setClass(this, WebBrowseActivity.class);
                intent4.putExtra("title", StringUtils.nullToEmpty("汽车票委托预订协议"));
                intent4.putExtra("url", StringUtils.nullToEmpty(ApiConfig.BASE_URL + "public/www/coach-note4.html"));
                startActivity(intent4);
                break;
            case R.id.ll_xuzhi_nolongtime:
                // Tracks the view before opening the refund and change rules at bookneedknowurl.
                MyApplication.trackEvent("汽车票_填写订单_查看取退改说明", new JSONObject());
                Intent intent2 = new Intent(mContext, CoachChangeBackExplainActivity.class);
                intent2.putExtra("url", bookneedknowurl);
                startActivity(intent2);

                break;
            default:
                break;
        }

    }

    /**
     * 初始化数据
     */
    private void initData() {
        // Reads preferences, fills fixed texts, creates the first passenger row and picks the
        // initial insurance. fillScheduleInfo must run before the policy list is parsed, since it
        // sets myIsinsure and mustBuyInsur, and refreshInsuranceInfo runs before
        // refreshPassengerList creates the adapter.
        insurancePresent = new InsurancePresent();
        preferenceHandle = MyApplication.getPreferenceHandle();
        serviceFeeCaption = preferenceHandle.getString(PreferenceKeys.SERVICE_FEE_CAPTION, "");
        if (StringUtils.isEmpty(serviceFeeCaption)) {
            tv_servicefeecaption.setVisibility(View.GONE);
        } else {
            tv_servicefeecaption.setVisibility(View.VISIBLE);
            tv_servicefeecaption.setText(serviceFeeCaption);
        }
        // Example: a stored value "4" limits the form to four rows, child clones included; a
        // missing key gives 5.
        maxpassener = StringUtils.toInt(preferenceHandle.getString(PreferenceKeys.MAX_PASSENGER, "5"));
        childticket = StringUtils.toInt(preferenceHandle.getString("childticket", "0"));
        insuranceUrl = preferenceHandle.getString("insuranceUrl", (ApiConfig.BASE_URL + "public/www/ticketsafe.html?fromto=android"));
        if (childticket == 1) {
            //1: 只可以购买12岁及以下的儿童票
            ll_children12.setVisibility(View.VISIBLE);
            ll_children15.setVisibility(View.GONE);
        } else if (childticket == 2) {
            //2：只可以购买15岁以上的儿童票
            ll_children12.setVisibility(View.GONE);
            ll_children15.setVisibility(View.VISIBLE);
        } else if (childticket == 3) {
            //3：12岁以下和15岁以上的儿童票都可以购买
            ll_children12.setVisibility(View.VISIBLE);
            ll_children15.setVisibility(View.VISIBLE);
        } else {
            //其他：全都不可以购买儿童票
            ll_children12.setVisibility(View.GONE);
            ll_children15.setVisibility(View.GONE);
        }
        // Asynchronous; its callback may show ll_secure and tick cbtn_agreement2, then recomputes
        // the total.
        loadActivityCodes();
        orderServer = new OrderService();
        //调用进度条
        progressDialog = new ProgressDialog(this, orderServer);
        tv_agreement.setText("《汽车票委托预订协议》");
        ed_contact_name.setHintTextColor(getResources().getColor(R.color.bse));
        ed_contact_phone.setHintTextColor(getResources().getColor(R.color.bse));
        tv_contact_email.setHintTextColor(getResources().getColor(R.color.bse));
        sv.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // Collection type "2" styles both the SMS and the certificate options; "1", "3" and "4"
        // style only the SMS option.
        if ("2".equals(CoachConfig.getTicketType)) {
            iv_getTicketbysms.setBackgroundResource(R.drawable.smtype);
            tv_smsTickets.setTextColor(Color.BLACK);
            iv_getTicketbyLisence.setBackgroundResource(R.drawable.lisencecard);
            tv_getTicketbyLisence.setTextColor(Color.BLACK);
        } else if ("1".equals(CoachConfig.getTicketType) || "4".equals(CoachConfig.getTicketType) || "3".equals(CoachConfig.getTicketType)) {
            iv_getTicketbysms.setBackgroundResource(R.drawable.smtype);
            tv_smsTickets.setTextColor(Color.BLACK);
        }

        fillScheduleInfo();
        // Voucher type "3" relabels the collection section and its two options.
        if ("3".equals(CoachConfig.ticketVoucherType)) {
            tv_getTicketWay.setText("乘车凭证：");
            tv_getTicketbyLisence.setText("身份证");
            tv_smsTickets.setText("短信");
        }
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // Replaces the shared passenger list with one empty row before the adapter is created.
        initPassengerData();
        preferenceHandle = MyApplication.getPreferenceHandle();
        bindSecureListener();
        // The policy list and recommended id come from preferences; Gson needs the TypeToken
        // because the element type of List<PolyList> is not kept at runtime.
        String sortpolylist = MyApplication.getPreferenceHandle().getString("sortpolylist", null);
        String recommendpolicyid = MyApplication.getPreferenceHandle().getString("recommendpolicyid", "");

        Gson gson = new Gson();

        if (myIsinsure == 1 && StringUtils.isNotEmpty(sortpolylist)) {
            //保险列表
            polyLists = gson.fromJson(sortpolylist.toString(), new TypeToken<List<PolyList>>() {
            }.getType());
            if (polyLists != null && polyLists.size() > 0) {
                // Both 0 and 1 preselect the recommended policy by id, falling back to index 0
                // when the id is empty or not found.
                if (mustBuyInsur == 0) {
                    currentValue = findPolicyIndex(recommendpolicyid);
                } else if (mustBuyInsur == 1) {
                    currentValue = findPolicyIndex(recommendpolicyid);
                } else {
                    currentValue = "-1";
                    insurance_info.setText(this.getResources().getString(R.string.coach_insurance_tipbug));
                    insurance_info.setTextColor(getResources().getColor(R.color.red_text));
                    setInsuranceState("1");
                }
            } else {
                tv_no_insurance.setText("该客运站暂不支持购保");
                ll_showNOInsurance.setVisibility(View.VISIBLE);
                setInsuranceState("2");
            }
        } else {
            tv_no_insurance.setText("该客运站暂不支持购保");
            setInsuranceState("2");
        }

        // Applies the chosen index to the premium fields before the rows are bound; onResume then
        // computes the total from them.
        refreshInsuranceInfo();
        refreshPassengerList();

        // Both delays start together on this thread's looper, so the tip shows from about 1 s to 6
        // s after setup.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (img_coach_orderfillin_toptip != null) {
                    img_coach_orderfillin_toptip.setVisibility(View.VISIBLE);
                }
            }
        }, 1000);

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (img_coach_orderfillin_toptip != null) {
                    img_coach_orderfillin_toptip.setVisibility(View.INVISIBLE);
                }
            }
        }, 6000);
    }

    /**
     * 查找id对应角标
     */
    private String findPolicyIndex(String id) {
        // Returns text because currentValue is text. An empty id or no match gives "0", the first
        // policy; no list gives "-1". Example: the id of the second of three policies gives "1".
        if (polyLists != null && polyLists.size() > 0) {
            if (StringUtils.isEmpty(id)) {
                return "0";
            }
            for (int i = 0; i < polyLists.size(); i++) {
                if (id.equals(polyLists.get(i).getId())) {
                    return String.valueOf(i);
                }
            }
            return "0";
        }
        return "-1";
    }

    /**
     * 刷新价格总数 保险
     */
    private void refreshPriceTotal() {
        // Recomputes the insurance display, the service fee rows and the total, writing the total
        // to the form and the breakdown. Total = fee × rows not flagged "1" (unless waived) +
        // discount price per flag-"0" row + half price per flag-"2" row + premium × insurable
        // count once a policy is chosen. Example: two adults at 50, one flag-"2" row at 25, fee 5,
        // premium 3 for 2 insurable: 15 + 100 + 25 + 6 = 146.
        int insuranceSupportNum = 0;
        if (CoachConfig.passengers == null) {
            CoachConfig.passengers = new ArrayList<>();
        }
        Float total = 0.0f;
        //当前价格
        float ins = Float.valueOf(currentPremium).floatValue();
        if (currentValue != null && polyLists != null && polyLists.size() > 0) {
            int position = StringUtils.toInt(currentValue);
            if (position >= 0 && position < polyLists.size()) {
                // The insured count comes from InsurancePresent, which was given
                // insuraceSupportType, rather than from the row count.
                InsurancePresent.InsuranceResult insuranceType = insurancePresent.getInsuranceType();
                insuranceSupportNum = insuranceType.insuranceSupportNum;
                //保险份数
                insurance_info.setText(" ￥" + currentPremium + "x" + insuranceSupportNum + "份");
                tv_insurance_info_mes.setText(Html.fromHtml("<font color='#5b5b5b'>最高享</font>" + "<font color='#F10F00'>" + polyLists.get(position).getDieinsureamountval()
                        + "</font>" + "<font color='#5b5b5b'>元保障" + "</font>"));
                insurance_info.setTextColor(getResources().getColor(R.color.red_text));
                insurance_info.setTextColor(getResources().getColor(R.color.black_text));
                setInsuranceState("1");
                if (insuranceSupportNum > 0) {
                    ll_insurence.setVisibility(View.VISIBLE);
                    tv_insurance_amount.setText(insuranceSupportNum + "");//ll_insurence保险，底部数量
                    tv_insurence_price_top.setText(currentPremium);//ll_insurence保险,顶部价格
                } else {
                    ll_insurence.setVisibility(View.GONE);
                }
                //   保险：适龄 不能购买  显示提示
                if (insuranceType.type > 0) {
                    tv_insurance_supporttip.setVisibility(View.VISIBLE);
                }
                // Type 2 removes the click and greys the row; setInsuranceState is what makes it
                // clickable and white again.
                if (insuranceType.type == 2) {
                    ll_passenger_rance.setOnClickListener(null);//不可点击
                    ll_passenger_rance.setBackgroundResource(R.color.background_second);//背景色变灰
                    insurance_info.setTextColor(getResources().getColor(R.color.common_text_gray));
                    tv_insurance_info_mes.setText(Html.fromHtml("<font color='#999999'>" + "最高保额" + "</font><font color='#999999'>"
                            + polyLists.get(position).getDieinsureamountval() + "</font><font color='#999999'>元" + "</font>"));//最高保额
                }
            } else {
                // An index outside the list, such as -1, shows the warning text and hides the
                // breakdown's insurance row.
                insurance_info.setText(this.getResources().getString(R.string.coach_insurance_tipbug));
                insurance_info.setTextColor(getResources().getColor(R.color.red_text));
                setInsuranceState("0");
                ll_insurence.setVisibility(View.GONE);
            }
        } else {
            ll_insurence.setVisibility(View.GONE);
        }

        // Only flag-"1" rows are subtracted, so adultsize includes flag-"2" rows and both full and
        // half tickets pay the service fee.
        int childsize = 0;
        for (int i = 0; i < CoachConfig.passengers.size(); i++) {
            if ("1".equals(CoachConfig.passengers.get(i).getChildrenFlag())) {
                childsize++;
            }
        }
        int adultsize = CoachConfig.passengers.size() - childsize;
        float servicefee = CoachConfig.serviceFee;

        //服务费
        if (servicefee > 0 && CoachConfig.passengers.size() > 0) {
            ll_serviceCharge.setVisibility(View.VISIBLE);
            tv_serviceCharge_top.setText(String.valueOf(CoachConfig.serviceFee));
            tv_serviceCharge_amount.setText(String.valueOf(CoachConfig.passengers.size()));
        } else {
            ll_serviceCharge.setVisibility(View.GONE);
        }
        // Waived fee: the original fee is shown struck through next to deservicefee per paying
        // row, and total is reset to 0 before any ticket price is added, so no fee enters it.
        if ("1".equals(isfreeservicefee)) { //是否免手续费
            tv_service_hint.setVisibility(View.VISIBLE);
            ll_serviceCharge.setVisibility(View.VISIBLE);
            tv_service_deserprice.setVisibility(View.VISIBLE);//服务费原价
            tv_servicedeserprice.setVisibility(View.VISIBLE);//服务费原价
            tv_service_hint.setText(StringUtils.nullToEmpty(freeservicetips));//刷新服务费显示文案，这里显示是动态的
            tv_service_deserprice.setText(" ¥" + CoachConfig.serviceFee);
            tv_servicedeserprice.setText(" ¥" + CoachConfig.serviceFee);
            // setFlags replaces the paint's existing flags with the strike-through flag alone.
            Paint paint = tv_service_deserprice.getPaint();
            paint.setFlags(Paint.STRIKE_THRU_TEXT_FLAG);//删除线
            Paint paint2 = tv_servicedeserprice.getPaint();
            paint2.setFlags(Paint.STRIKE_THRU_TEXT_FLAG);//删除线
            tv_service_numAndFee.setText(" ¥" + deservicefee + "x" + adultsize + "份");
            tv_service_numAndFee.setPadding(BannerUtils.dip2px(this, 5.0f), 0, 0, 0);

            tv_serviceCharge_top.setText(deservicefee);
            tv_serviceCharge_amount.setText(String.valueOf(adultsize));
            total = 0f;
        } else if (CoachConfig.passengers.size() > 0) {
            ll_serviceCharge.setVisibility(View.VISIBLE);
            tv_service_hint.setVisibility(View.GONE);
            tv_service_deserprice.setVisibility(View.GONE);
            tv_servicedeserprice.setVisibility(View.GONE);

            tv_service_numAndFee.setText(" ¥" + CoachConfig.serviceFee + "x" + adultsize + "份");
            tv_service_numAndFee.setPadding(BannerUtils.dip2px(this, 20.0f), 0, 0, 0);

            tv_serviceCharge_top.setText(String.valueOf(CoachConfig.serviceFee));
            tv_serviceCharge_amount.setText(String.valueOf(adultsize));
            total += adultsize * CoachConfig.serviceFee;
        }
        // Insurance and fee views are updated even without a schedule; ticket prices, breakdown
        // counts and totals are not.
        if (scheduleOperation == null) {
            return;
        }
        //原价  相乘再相加
        String buyPrice = StringUtils.nullToEmpty(scheduleOperation.getDiscountprice());
        float price = Float.valueOf(buyPrice).floatValue();
        float halfprice = price;
        if (StringUtils.isNotEmpty(scheduleOperation.getHalfprice())) {
            halfprice = Float.valueOf(StringUtils.nullToEmpty(scheduleOperation.getHalfprice()));
        }
        // Flag-"1" rows add no ticket price; only flag "0" pays the full price and flag "2" the
        // half price.
        for (OftenUse use : CoachConfig.passengers) {
            if ("0".equals(use.getChildrenFlag())) {
                //成人全价
                total += price;
            } else if ("2".equals(use.getChildrenFlag())) {
                //儿童半价
                total += halfprice;
            }
        }
        // The premium counts only once a policy is chosen, and only for the insurable count rather
        // than every row.
        if ("1".equals(currentPremiumcount)) {
            //意外险
            total += ins * insuranceSupportNum;
        }
        // Checked before the minimum rule below, so a total raised to 0.01 still gets no arrow and
        // no breakdown tap.
        if (total > 0) {
            arrow.setVisibility(View.VISIBLE);
            ll_amount_top.setOnClickListener(this);
        } else {
            arrow.setVisibility(View.INVISIBLE);
            ll_amount_top.setOnClickListener(null);
        }
        //价格总数 全价票
        tv_adult_count.setText(countPassengersByType(0) + "");
        tv_adult_price.setText(buyPrice);
        //半价票
        if (countPassengersByType(2) > 0) {
            ll_halfticket.setVisibility(View.VISIBLE);
            tv_half_count.setText(countPassengersByType(2) + "");
            tv_half_price.setText(StringUtils.nullToEmpty((scheduleOperation.getHalfprice())));
        } else {
            ll_halfticket.setVisibility(View.GONE);
        }
        //儿童价格总数
        if (countPassengersByType(1) > 0) {
            ll_children.setVisibility(View.VISIBLE);
            tv_children_count.setText(countPassengersByType(1) + "");
        } else {
            ll_children.setVisibility(View.GONE);
        }
        //总价规则
        if (total <= 0 && CoachConfig.passengers.size() > 0) {
            total = 0.01f;
        } else if (total <= 0 && CoachConfig.passengers.size() <= 0) {
            total = 0f;
        }

        tv_order_total.setText(StringUtils.formatPrice(total));
        //二次页面价格总数
        dialog_tv_order_total.setText(StringUtils.formatPrice(total));
    }

    /**
     * Any attached overlay is removed first so two are never stacked, and every breakdown field is
     * rebound to the new views; the adult title reads as a discount ticket for schedule discount
     * type "5".
     */
    private void showOrderTotalDialog(DialogFactory dialogFactory) {
        if (order_total_dialog != null) {
            ((WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE)).removeViewImmediate(order_total_dialog);
        }
        order_total_dialog = dialogFactory.createView(R.layout.car_amount_detail, true, true);
        ll_order_top = (LinearLayout) order_total_dialog.findViewById(R.id.ll_order_top);
        dialogdismiss1 = order_total_dialog.findViewById(R.id.dialogdismiss1);
        btn_create_order_dialog = (Button) order_total_dialog.findViewById(R.id.btn_create_order_dialog);
        ll_order_top.setOnClickListener(this);
        dialogdismiss1.setOnClickListener(this);
        btn_create_order_dialog.setOnClickListener(this);
        dialog_tv_order_total = (TextView) order_total_dialog.findViewById(R.id.tv_order_total);
        ll_halfticket = (LinearLayout) order_total_dialog.findViewById(R.id.ll_halfticket);
        ll_children = (LinearLayout) order_total_dialog.findViewById(R.id.ll_children);
        ll_insurence = (LinearLayout) order_total_dialog.findViewById(R.id.ll_insurence);
        ll_serviceCharge = (LinearLayout) order_total_dialog.findViewById(R.id.ll_serviceCharge);

        tv_half_price = (TextView) order_total_dialog.findViewById(R.id.tv_half_price);
        tv_half_count = (TextView) order_total_dialog.findViewById(R.id.tv_half_count);

        tv_adult_price = (TextView) order_total_dialog.findViewById(R.id.tv_adult_price);
        tv_adult_count = (TextView) order_total_dialog.findViewById(R.id.tv_adult_count);

        tv_children_price = (TextView) order_total_dialog.findViewById(R.id.tv_children_price);
        tv_children_count = (TextView) order_total_dialog.findViewById(R.id.tv_children_count);

        tv_insurence_price_top = (TextView) order_total_dialog.findViewById(R.id.tv_insurence_price_top);
        tv_insurance_amount = (TextView) order_total_dialog.findViewById(R.id.tv_insurance_amount);

        tv_serviceCharge_top = (TextView) order_total_dialog.findViewById(R.id.tv_serviceCharge_top);
        tv_servicedeserprice = (TextView) order_total_dialog.findViewById(R.id.tv_servicedeserprice);
        tv_serviceCharge_amount = (TextView) order_total_dialog.findViewById(R.id.tv_serviceCharge_amount);

        TextView tv_adult_title = (TextView) order_total_dialog.findViewById(R.id.tv_adult_title);
        //全价票标题  起售折扣类型为5时显示优惠票
        if (scheduleOperation != null && "5".equals(scheduleOperation.schedulediscounttype)) {
            tv_adult_title.setText("优惠票");
        } else {
            tv_adult_title.setText("全价票");
        }
    }

    /**
     * 获取全部乘车人信息
     */
    private void submitOrder() {
        // Copies the contact fields, validates, sets each row's premium flags and reconciles child
        // rows; then either prompts once for insurance or goes straight to checkOrderConfirm.
        CoachConfig.contactPerson.setPassengername(ed_contact_name.getText().toString());
        CoachConfig.contactPerson.setPassengerphone(ed_contact_phone.getText().toString());
        if (validateBeforeSubmit()) {
            // 不能混装的证件都去掉保险
            //不能购保 去全部儿童票
            for (int i = 0; i < CoachConfig.passengers.size(); i++) {
                //不能混装和是否儿童票共同决定是否购保
                String premiumcount = "0";
                // Only an adult row (flag "0") whose card type appears in insuraceSupportType gets
                // currentPremiumcount; child rows always get "0". Example: supported types "1,2",
                // a flag-"0" row of type "2" and a chosen policy give "1".
                if (StringUtils.nullToEmpty(insuraceSupportType).contains(CoachConfig.passengers.get(i).getCardtype())
                        && "0".equals(CoachConfig.passengers.get(i).getChildrenFlag())) {
                    premiumcount = currentPremiumcount;
                }
                CoachConfig.passengers.get(i).setPremiumstate(premiumcount);
                CoachConfig.passengers.get(i).setPremiumcount(premiumcount);
            }
            //乘车人不一致提示
            if (isPassengerInfoConsistent()) {
                if (isShowInsuranceTipDialog) {
                    //针对第一次提交订单展示
                    String recommendpolicy = MyApplication.getPreferenceHandle().getString("recommendpolicy", null);//推荐保险
                    //保险的总开关
                    String na = MyApplication.getPreferenceHandle().getString("insurealter", null);
                    // The prompt needs a stored recommended policy and the insurealter switch
                    // equal to "1"; otherwise the order is checked directly.
                    if (StringUtils.isNotEmpty(recommendpolicy) && StringUtils.isNotEmpty(na) && "1".equals(na)) {
                        final PolyList insuranceBean = JsonUtils.fromJson(recommendpolicy, PolyList.class);//保险json字符串，转成实体类
                        // The recommended policy's certificate types replace the current ones
                        // before counting, whether or not the prompt is then shown.
                        insuraceSupportType = insuranceBean.specialcertinsurance;
                        insurancePresent.setInsuranceSupportType(insuraceSupportType);

                        //目前没有买保险，弹购保提示框，否则直接下单
                        if ("0".equals(currentPremiumcount) && insurancePresent.getInsuranceType().insuranceSupportNum > 0) {
                            showInsuranceTipDialog(insuranceBean);
                        } else {
                            checkOrderConfirm();//检查订单
                        }
                    } else {
                        checkOrderConfirm();
                    }
                } else {
                    checkOrderConfirm();
                }
            } else {
                // The corrections were already written into the rows by isPassengerInfoConsistent;
                // the dialog only shows them.
                childInfoChangeTip = new TipDialog(this, "", "儿童票信息和全价票信息不一致，我们将为您修改儿童票信息，请确认修改",
                        new String[]{"确认"}, new View.OnClickListener[]{new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        childInfoChangeTip.dismiss();
                        if (orderpassengeradapter != null) {
                            orderpassengeradapter.notifyDataSetChanged();
                        }
                    }
                }});
                childInfoChangeTip.show();
            }
        }
    }

    /**
     * 针对第一次提交订单展示
     * 花钱 购买保险
     */
    private void showInsuranceTipDialog(final PolyList insuranceBean) {
        // Both buttons end in checkOrderConfirm. Buying makes the recommended policy current and
        // recomputes every row's premium flags with the rule from submitOrder, because those flags
        // were set to "0" while no policy was chosen.
        coachInsuranceTipDialog = new CoachInsuranceTipDialog(mContext);
        coachInsuranceTipDialog.show();
        isShowInsuranceTipDialog = false;//下次提交订单不再显示，直接下单
        coachInsuranceTipDialog.setClick(new CoachInsuranceTipDialog.InsuranceClick() {
            @Override
            public void insuranceNotBuyListener() {
                //不购买保险
                checkOrderConfirm();//检查订单
            }

            @Override
            public void insuranceBuyListener() {
                currentPremium = insuranceBean.getPremium();
                premiumid = insuranceBean.getId();
                currentPremiumcount = "1";//每个人只能买一份
                for (int i = 0; i < CoachConfig.passengers.size(); i++) {
                    //不能混装和是否儿童票共同决定是否购保
                    String premiumcount = "0";
                    if (StringUtils.nullToEmpty(insuraceSupportType).contains(CoachConfig.passengers.get(i).getCardtype())
                            && "0".equals(CoachConfig.passengers.get(i).getChildrenFlag())) {
                        premiumcount = currentPremiumcount;
                    }
                    CoachConfig.passengers.get(i).setPremiumstate(premiumcount);
                    CoachConfig.passengers.get(i).setPremiumcount(premiumcount);
                }
                checkOrderConfirm();//检查订单
            }
        });
    }

    /**
     * 儿童票信息与所属全价票乘车人是否一致，不一致时改为一致
     */
    private boolean isPassengerInfoConsistent() {
        // Walks rows in order remembering the last adult row; each flag-"1" or flag-"2" row is
        // compared on card id, mobile and name and overwritten from that adult when any differs,
        // giving false. Lists with fewer than two rows count as consistent. It relies on clones
        // sitting after their adult, as updateChildTicketCounts places them.
        if (CoachConfig.passengers == null || CoachConfig.passengers.size() >= 2) {
            //继续检查
        } else {
            return true;//儿童票信息和全价票信息一致
        }
        OftenUse defaultUse = CoachConfig.passengers.get(0);
        boolean isConsistent = true;//儿童票信息和全价票信息一致
        for (int i = 0; i < CoachConfig.passengers.size(); i++) {
            OftenUse oftenUse = CoachConfig.passengers.get(i);
            if ("0".equals(oftenUse.getChildrenFlag())) {

                defaultUse = oftenUse;
                //儿童票信息相对于其所属的全价票乘车人
            } else if ("1".equals(oftenUse.getChildrenFlag()) || "2".equals(oftenUse.getChildrenFlag())) {
                if (!defaultUse.getCardid().equals(oftenUse.getCardid())
                        || !defaultUse.getMobile().equals(oftenUse.getMobile())
                        || !defaultUse.getName().equals(oftenUse.getName())) {
                    //儿童票和全价票信息不一致
                    oftenUse.setName(defaultUse.getName());
                    oftenUse.setCardid(defaultUse.getCardid());
                    oftenUse.setMobile(defaultUse.getMobile());
                    isConsistent = false;
                }
            }
        }
        return isConsistent;
    }

    /**
     * 验证
     */
    public boolean validateBeforeSubmit() {
        // Shows a toast and returns false at the first failure. Names and the card numbers of rows
        // marked insured are always checked; collection type "2" then needs every card number and
        // no repeats among adults, while other types check names and mobiles per row. The contact
        // name and a valid contact mobile come last.
        if (CoachConfig.passengers.size() == 0) {
            MyApplication.showToast("至少添加一位乘车人");
            return false;
        }
        String errormes1;
        boolean isok = true;
        errormes1 = checkPassengerNames();
        if (errormes1.length() > 0) {
            MyApplication.showToast(errormes1);
            return false;
        }
        errormes1 = checkCardNumbers();
        if (errormes1 != null && errormes1.length() > 0) {
            MyApplication.showToast(errormes1);
            return false;
        }
        if ("2".equals(CoachConfig.getTicketType)) { //取票方式为证件
            errormes1 = checkDuplicateCardNumbers();
            if (errormes1 != null && errormes1.length() > 0) {
                MyApplication.showToast(errormes1);
                return false;
            }
        } else {
            isok = checkPassengerFields();
            if (!isok) {
                return false;
            }
        }

        String name = ed_contact_name.getText().toString();
        String phone = ed_contact_phone.getText().toString();
        // The literal text "null" is treated as an empty name.
        if (name == null || "".equals(name) || "null".equals(name)) {
            MyApplication.showToast("订票人姓名不能为空!");
            return false;
        }
        if (phone == null || "".equals(phone) || "null".equals(phone)) {
            MyApplication.showToast("订票人手机号不能为空!");
            return false;
        } else {
            if (!ValidateUtils.isMobile(phone)) {
                MyApplication.showToast("订票人手机号格式不正确!");
                return false;
            }
        }
        return isok;
    }

    /**
     * 验证乘车人姓名
     */
    public String checkPassengerNames() {
        // Returns the first error text, or empty text when every name passes. English names need 4
        // to 30 characters and Chinese names 2 to 15; a name that is neither is only checked for
        // spaces and digits.
        String errormes1 = "";
        for (int i = 0; i < CoachConfig.passengers.size(); i++) {
            OftenUse use = CoachConfig.passengers.get(i);
            String itemusername = use.getName();
            if (use.getName() == null || use.getName().length() == 0) {
                errormes1 = "乘车人姓名不能为空!";
                break;
            }
            if (ValidateUtils.hasSpace(itemusername)) {
                errormes1 = "乘车人姓名不可以包含空格,请重新填写!";
                break;
            }
            if (ValidateUtils.hasDigit(itemusername)) {
                errormes1 = "乘车人姓名不可以包含数字,请重新填写!";
                break;
            }
            if (ValidateUtils.isEnglish(itemusername)) {
                if (itemusername.length() < 4 || itemusername.length() > 30) {
                    errormes1 = "乘车人英文姓名4~30个英文!";
                    break;
                }
            }
            if (ValidateUtils.isChinese(itemusername)) {
                if (itemusername.length() < 2 || itemusername.length() > 15) {
                    errormes1 = "乘车人中文姓名2~15个汉字!";
                    break;
                }
            }
        }
        return errormes1;
    }

    /**
     * Same name rules as checkPassengerNames, but it shows its own toasts and also needs a
     * non-empty, valid mobile on every row.
     */
    public boolean checkPassengerFields() {
        for (int i = 0; i < CoachConfig.passengers.size(); i++) {
            OftenUse use = CoachConfig.passengers.get(i);
            if ("".equals(use.getName()) || "".equals(use.getMobile())) {
                MyApplication.showToast("乘车人用户名和手机号不能为空!");
                return false;
            }
            String itemusername = use.getName();
            if (ValidateUtils.hasSpace(itemusername)) {
                MyApplication.showToast("乘车人姓名不可以包含空格,请重新填写!");
                return false;
            }
            if (ValidateUtils.hasDigit(itemusername)) {
                MyApplication.showToast("乘车人姓名不可以包含数字,请重新填写!");
                return false;
            }

            if (ValidateUtils.isEnglish(itemusername)) {
                if (itemusername.length() < 4 || itemusername.length() > 30) {
                    MyApplication.showToast("乘车人英文姓名4~30个英文!");
                    return false;
                }
            }
            if (ValidateUtils.isChinese(itemusername)) {
                if (itemusername.length() < 2 || itemusername.length() > 15) {
                    MyApplication.showToast("乘车人中文姓名2~15个汉字!");
                    return false;
                }
            }
            if (!ValidateUtils.isMobile(use.getMobile())) {
                MyApplication.showToast("乘车人手机号格式不正确!");
                return false;
            }
        }
        return true;
    }

    /**
     * 根据position 返回其他儿童票id相同的15岁以上订票数量
     *
     * @param position
     */
    public int countChildren15(int position) {
        // Counts flag-"2" rows whose id equals that of the row at position, which must be a valid
        // index; the adult row itself is flag "0" and never counted.
        int ifHasChild15 = 0;
        for (int i = 0; i < CoachConfig.passengers.size(); i++) {
            OftenUse oftenuse = CoachConfig.passengers.get(i);
            if (CoachConfig.passengers.get(position).getId().equals(oftenuse.getId()) && "2".equals(oftenuse.getChildrenFlag())) {
                ifHasChild15++;
            }
        }
        return ifHasChild15;
    }

    /**
     * 根据position 返回其他儿童票id相同的12岁以下的订票数量
     *
     * @param position
     */
    public int hasChild12(int position) {
        // Returns 1 when any flag-"1" row has the same id as the row at position, otherwise 0,
        // even if several match.
        int ifHasChild12 = 0;
        for (int i = 0; i < CoachConfig.passengers.size(); i++) {
            OftenUse oftenuse = CoachConfig.passengers.get(i);
            if (CoachConfig.passengers.get(position).getId().equals(oftenuse.getId()) && "1".equals(oftenuse.getChildrenFlag())) {
                ifHasChild12 = 1;
            }
        }
        return ifHasChild12;
    }

    /**
     * 验证证件号
     */
    @SuppressLint("DefaultLocale")
    public String checkCardNumbers() {
        // Only rows with premium state "1" need a card number; among them, two adult rows with
        // different ids and the same number, ignoring case, fail. Example: "ab12" and "AB12" on
        // two adults is a repeat. Empty text means all passed.
        String errormes1 = "";
        for (int i = 0; i < CoachConfig.passengers.size(); i++) {
            OftenUse use = CoachConfig.passengers.get(i);
            if ("1".equals(use.getPremiumstate())) {
                if (use.getCardid() == null || use.getCardid().length() == 0) {
                    errormes1 = "乘车人证件号码不能为空!";
                    return errormes1;
                } else {
                    for (int j = 0; j < CoachConfig.passengers.size(); j++) {
                        OftenUse itemuse = CoachConfig.passengers.get(j);
                        if ("1".equals(itemuse.getPremiumstate()) && "1".equals(use.getPremiumstate()) && itemuse.getCardid() != null && itemuse.getCardid().length() > 0 && use.getId() != null && itemuse.getId() != null && !StringUtils.isEqual(use.getId(), itemuse.getId())
                                && "0".equals(use.getChildrenFlag()) && "0".equals(itemuse.getChildrenFlag())
                                && StringUtils.isEqual(use.getCardid().toUpperCase(), itemuse.getCardid().toUpperCase())) {
                            errormes1 = "乘车人不能有相同的证件号!";
                            break;
                        }
                    }
                }
            }
        }
        return errormes1;
    }

    /**
     * 验证证件号
     */
    public String checkDuplicateCardNumbers() {
        // Used when tickets are collected by certificate: every row needs a card number, and no
        // two adult rows with different ids may share one, compared without case.
        String errormes1 = "";
        for (int i = 0; i < CoachConfig.passengers.size(); i++) {
            OftenUse use = CoachConfig.passengers.get(i);
            if (use.getCardid() == null || use.getCardid().length() == 0) {
                errormes1 = "乘车人证件号码不能为空!";
                return errormes1;
            } else {
                for (int j = 0; j < CoachConfig.passengers.size(); j++) {
                    OftenUse itemuse = CoachConfig.passengers.get(j);
                    if (itemuse.getCardid() == null || itemuse.getCardid().length() == 0) {
                        errormes1 = "乘车人证件号码不能为空!";
                        return errormes1;
                    } else if (!StringUtils.isEqual(use.getId(), itemuse.getId())
                            && "0".equals(use.getChildrenFlag()) && "0".equals(itemuse.getChildrenFlag())
                            && StringUtils.isEqual(use.getCardid().toUpperCase(), itemuse.getCardid().toUpperCase())) {
                        errormes1 = "乘车人不能有相同的证件号!";
                        break;
                    }
                }
            }
        }
        return errormes1;
    }

    /**
     * 检查订单是否满足条件
     */
    @SuppressLint("HandlerLeak")
    private void checkOrderConfirm() {
        // Pre-checks the order with the schedule, premiumid, rows and contact. Success places the
        // order and, when cbtn_agreement2 is ticked, also sends the insurance order; any failure
        // closes the insurance prompt if it is still open.
        progressDialog.setEndHandle(orderServer);
        orderServer.checkOrder(userName, userID, scheduleOperation.getId(), scheduleOperation.getCenterscheduleplanid(), scheduleOperation.getSeattype(), premiumid, CoachConfig.passengers, CoachConfig.contactPerson, MyApplication.sessionData, new RequestCallback() {

            @Override
            protected void handleSuccessMessage(Object result) {
                CheckOrderConfirm checkOrderConfirm = (CheckOrderConfirm) result;
                handleConfirmResult(checkOrderConfirm);
            }

            protected void handleConfirmResult(CheckOrderConfirm checkOrderConfirm) {
                // A server answer with success false closes the prompt without placing the order
                // or showing a message here.
                if (checkOrderConfirm.success) {
                    placeOrder();
                    //同时下保险单
                    if (cbtn_agreement2.isChecked()) {
                        requestInsuranceOrder();
                    }
                } else {
                    if (coachInsuranceTipDialog != null && coachInsuranceTipDialog.isShowing()) {
                        coachInsuranceTipDialog.dismiss();
                    }
                }
            }

            @Override
            protected void handleFailMessage(String message) {
                MyApplication.showToast("检查订单异常:" + message);
                if (coachInsuranceTipDialog != null && coachInsuranceTipDialog.isShowing()) {
                    coachInsuranceTipDialog.dismiss();
                }
            }

            @Override
            protected void dialogDissmiss(String message) {
                try {
                    progressDialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected void dialogShow(String message) {
                progressDialog.show();
            }

            @Override
            protected void mHandleMessage(Message msg) {

            }

        });
    }

    /**
     * 保险下单
     */
    private void requestInsuranceOrder() {
        // Sends CoachConfig.insurePassengers, which showInsuranceDialog fills from the passenger
        // rows.
        orderServer.orderInsurance(CoachConfig.insurePassengers);

    }

    /**
     * 提交订单
     */
    @SuppressLint("HandlerLeak")
    private void placeOrder() {
        // Creates the order with getinsure, premiumid, activecodes and packageid; success opens
        // the payment list with the order number and from=order while this screen stays
        // underneath.
        orderServer.createOrder("", 0, getinsure, userName, userID, scheduleOperation.getId(), scheduleOperation.getCenterscheduleplanid(), scheduleOperation.getSeattype(), CoachConfig.passengers, CoachConfig.contactPerson, MyApplication.getOrderSource(),
                premiumid, activecodes, packageid, "", "", "", new RequestCallback() {

                    @Override
                    protected void handleSuccessMessage(Object result) {
                        Orders orders = (Orders) result;
                        handleOrderResult(orders);
                    }

                    @Override
                    protected void dialogShow(String message) {
                        progressDialog.show();
                    }

                    @Override
                    protected void dialogDissmiss(String message) {
                        try {
                            progressDialog.dismiss();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    protected void handleOrderResult(Orders orders) {
                        Intent intent = new Intent();
                        intent.setClass(CoachNoLoginOrderActivity.this, CoachOrderPayListActivity.class);
                        intent.putExtra("orderno", orders.orderno);
                        intent.putExtra("from", "order");
                        startActivity(intent);
                    }

                    @Override
                    protected void handleFailMessage(String message) {
                        MyApplication.showToast(message);
                        if (coachInsuranceTipDialog != null && coachInsuranceTipDialog.isShowing()) {
                            coachInsuranceTipDialog.dismiss();
                        }
                    }

                    @Override
                    protected void mHandleMessage(Message msg) {

                    }
                });
    }


    /**
     * Back finishes this screen directly unless the title is the apply-order text, where the
     * default handling runs instead.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if ("申请订单".equals(getTitle())) {
                return super.onKeyDown(keyCode, event);
            } else {
                finish();
                return false;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Maps yyyy-MM-dd text to a weekday label starting with 周. Text that does not parse leaves the
     * calendar at the current time, so today's weekday is returned.
     */
    private String getWeekdayName(String data) {
        String day = "周";
        SimpleDateFormat dateFm = new SimpleDateFormat("yyyy-MM-dd");
        Calendar calendar = Calendar.getInstance();
        try {
            calendar.setTime(dateFm.parse(data));
        } catch (Exception e) {

            e.printStackTrace();
        }
        // 指示一个星期中的某天。
        int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
        switch (dayOfWeek) {
            case Calendar.SUNDAY:
                day = day + "天";
                break;
            case Calendar.MONDAY:
                day = day + "一";
                break;
            case Calendar.TUESDAY:
                day = day + "二";
                break;
            case Calendar.WEDNESDAY:
                day = day + "三";
                break;
            case Calendar.THURSDAY:
                day = day + "四";
                break;
            case Calendar.FRIDAY:
                day = day + "五";
                break;
            case Calendar.SATURDAY:
                day = day + "六";
                break;
            default:
                break;
        }
        return day;
    }

    /**
     * 初始化乘车人信息
     */
    private void initPassengerData() {
        // Resets the shared static state for a new order: one empty row, an empty card list and a
        // new contact person, and clears both contact inputs.
        try {
            CoachConfig.passengers = new ArrayList<OftenUse>();
            CoachConfig.passengers.add(new OftenUse());
            ed_contact_name.setText("");
            ed_contact_phone.setText("");
            CoachConfig.cardList = new ArrayList<>();
            CoachConfig.contactPerson = new OrderContactPerson();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the SECURE_GIFT code is acted on: an effective code shows ll_secure and ticks
     * cbtn_agreement2, otherwise hides and unticks them. refreshPriceTotal runs afterwards even if
     * the loop throws.
     */
    @SuppressLint("HandlerLeak")
    private void loadActivityCodes() {
        ActivityCodeLoader codeloader = new ActivityCodeLoader();
        codeloader.load(new RequestCallback() {

            @Override
            protected void handleSuccessMessage(Object result) {
                @SuppressWarnings("unchecked")
                List<ActivityCode> codes = (List<ActivityCode>) result;
                handleActivityCodes(codes);
            }

            protected void handleActivityCodes(List<ActivityCode> codes) {
                // With no codes, ll_secure keeps its layout state and the total is not refreshed
                // here.
                if (codes == null || codes.size() == 0) {
                    return;
                }
                try {
                    for (int i = 0; i < codes.size(); i++) {
                        ActivityCode code = codes.get(i);
                        if (FestivityCodes.SECURE_GIFT.equals(code.code)) {
                            boolean isvisible = code.iseffective;
                            tv_insurance_tips.setText("安心出游，出行365送平安");
                            if (isvisible) {
                                ll_secure.setVisibility(View.VISIBLE);
                                cbtn_agreement2.setChecked(true);
                            } else {
                                ll_secure.setVisibility(View.GONE);
                                cbtn_agreement2.setChecked(false);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                refreshPriceTotal();
            }

            @Override
            protected void handleFailMessage(String message) {

            }

            @Override
            protected void dialogDissmiss(String message) {

            }

            @Override
            protected void dialogShow(String message) {

            }

            @Override
            protected void mHandleMessage(Message msg) {

            }
        });
    }

    /**
     * The info icon opens the insurance dialog built by showInsuranceDialog.
     */
    private void bindSecureListener() {
        img_secure.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showInsuranceDialog();
            }
        });
    }

    /**
     * Shows the insurance info dialog at screen size; the content view is set after show() so the
     * AlertDialog's own setup during show does not replace it.
     */
    private void showInsuranceDialog() {
        if (dialogInsua == null) {
            dialogInsua = new AlertDialog.Builder(this).create();
        }

        // 使用getHeight() 和getWidth()动态获得当前屏幕的宽高。
        Display display = getWindowManager().getDefaultDisplay();
        int x = display.getWidth();
        int y = display.getHeight();

        dialogInsua.show();
        dialogInsua.getWindow().setContentView(R.layout.dialog_insurance);
        WindowManager.LayoutParams params2 = dialogInsua.getWindow()
                .getAttributes();
        params2.height = y;
        params2.width = x;
        dialogInsua.getWindow().setAttributes(params2);
        final ListView lv_insurance = (ListView) dialogInsua.getWindow()
                .findViewById(R.id.lv_insurance);
        // Copies the row references, so setFlag("0") also marks the same objects in
        // CoachConfig.passengers; this is the list later sent by requestInsuranceOrder.
        CoachConfig.insurePassengers.clear();
        CoachConfig.insurePassengers.addAll(CoachConfig.passengers);
        for (int i = 0; i < CoachConfig.insurePassengers.size(); i++) {
            CoachConfig.insurePassengers.get(i).setFlag("0");
        }
        DialogInsureAdapter insureAdapter = new DialogInsureAdapter(this,
                R.layout.dialog_insurance_item, CoachConfig.insurePassengers,
                OrderActivity.ViewHolder.class, this);
        lv_insurance.setAdapter(insureAdapter);
        lv_insurance.setVisibility(View.GONE);
        dialogInsua.getWindow().findViewById(R.id.iv_close)
                .setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dialogInsua.dismiss();
                    }
                });
        dialogInsua.getWindow().findViewById(R.id.ll_btn_ok)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogInsua.dismiss();
                    }
                });
    }


    /**
     * Required by IPassenger and left empty on this screen.
     */
    @Override
    public void selectPassenger(int num) {

    }

    @Override
    public void editorPassenger(int pos) {

    }

    /**
     * Removes the row, adds an empty one when none remain, rebinds the adapter and recomputes the
     * total.
     */
    @Override
    public void removePassenger(int pos) {
        CoachConfig.passengers.remove(pos);
        ensurePassengerListVisible();
        refreshPassengerList();
        refreshPriceTotal();
    }

    /**
     * 展示儿童票弹框
     *
     * @param position
     */
    @Override
    public void setChildrenTickets(final int position) {
        // Called by the adapter for an adult row. After rebuilding the overlay it checks the index
        // against the list and the visible list children, validates only that row, then loads its
        // current child counts, snapshots the list for cancel and shows the overlay.
        showChildrenDialog(dialogFactory);//初始化弹出窗口
        if (CoachConfig.passengers == null || !(position >= 0 && position < CoachConfig.passengers.size())) {
            return;
        }
        if (lv_show_passenger == null || !(position >= 0 && position < lv_show_passenger.getChildCount())) {
            return;
        }
        boolean isValied = validatePassengers(position);    //验证选中乘车人
        if (!isValied) {
            return;
        }

        finalPosition = position;
        //该乘车人是否有12岁以下儿童票 有几张15岁以上儿童票
        children12 = hasChild12(position);  //有为 1  否则为 0
        children15 = countChildren15(position);
        // Runs with the loaded counts, so no clone is added or removed; it only syncs the buttons
        // and labels.
        updateChildTicketCounts();
        oldriders.clear();
        oldriders.addAll(CoachConfig.passengers);//乘车人list复制
        MyApplication.trackEvent("汽车票_订单填写-儿童票", null);
        children_dialog.setVisibility(View.VISIBLE); //显示儿童票弹框
    }

    @Override
    public void selectcartype(int position) {
        // The row index is kept for the type picker result handled in onActivityResult.
        selecttypeposition = position;
        Intent intent = new Intent(this, ChoiceCardTypeActivity.class);
        intent.putExtra("currentType", CoachConfig.passengers.get(position).getCardtype());
        intent.putExtra("supportTypes", CoachConfig.supportCardTypes);
        startActivityForResult(intent, CODE_TYPE_CHOICE);
        overridePendingTransition(R.anim.fragment_fade_in, R.anim.fragment_fade_out);
    }

    /**
     * Row index shared by the card type, region and expiry pickers; each picker sets it before
     * opening.
     */
    private int selecttypeposition;

    @Override
    public void selectRegion(int position) {
        // Sends the row's current country as JSON so the picker can preselect it.
        selecttypeposition = position;
        Intent intent = new Intent(this, ChoiceRegionAcitivity.class);
        if (CoachConfig.passengers != null && CoachConfig.passengers.size() > selecttypeposition) {
            Passportcountry passportcountry = new Passportcountry();
            passportcountry.code = CoachConfig.passengers.get(selecttypeposition).getPassportcountry();
            passportcountry.name = CoachConfig.passengers.get(selecttypeposition).getPassportcountryname();
            String countryname = JsonUtils.toJson(passportcountry);
            intent.putExtra("countryname", countryname);
        }
        startActivityForResult(intent, CODE_REGION_CHOICE);
    }

    @Override
    public void selectDeadLine(int position, String deadline) {
        selecttypeposition = position;
        showDeadLineDialog(deadline);
    }

    /**
     * One DialogFragment is reused; an empty deadline is passed as empty text. The confirmed value
     * becomes the row's expiry after the inputs are read back, so typed text survives the redraw.
     */
    private void showDeadLineDialog(String deadline) {
        if (deadLineTipDialog == null) {
            deadLineTipDialog = new DeadLineTipDialog();
        }
        if (StringUtils.isNotEmpty(deadline)) {
            deadLineTipDialog.setDeadLine(deadline);
        } else {
            deadLineTipDialog.setDeadLine("");
        }
        deadLineTipDialog.show(getSupportFragmentManager(), "");
        deadLineTipDialog.setClick(new DeadLineTipDialog.Click() {
            @Override
            public void confirmClick(String year) {
                setDataFromUI();
                CoachConfig.passengers.get(selecttypeposition).setExpirattimestr(year);
                orderpassengeradapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * 儿童票弹框
     *
     * @param dialogFactory2
     */
    private void showChildrenDialog(DialogFactory dialogFactory2) {
        // Same rebuild pattern as showOrderTotalDialog; the counters and buttons are rebound to
        // the new views and routed to setListenerAction.
        if (children_dialog != null) {
            ((WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE)).removeViewImmediate(children_dialog);
        }
        children_dialog = dialogFactory2.createView(R.layout.car_children_detail, true, true);
        dialogdismiss_children = children_dialog.findViewById(R.id.dialogdismiss_children);
        ll_children12 = (LinearLayout) children_dialog.findViewById(R.id.ll_children12);
        ll_children15 = (LinearLayout) children_dialog.findViewById(R.id.ll_children15);
        tv_query = (TextView) children_dialog.findViewById(R.id.tv_query);
        tv_children12_num = (TextView) children_dialog.findViewById(R.id.tv_children12_num);
        tv_children15_num = (TextView) children_dialog.findViewById(R.id.tv_children15_num);
        img_minus12 = (ImageView) children_dialog.findViewById(R.id.img_minus12);
        img_plus12 = (ImageView) children_dialog.findViewById(R.id.img_plus12);
        img_minus15 = (ImageView) children_dialog.findViewById(R.id.img_minus15);
        img_plus15 = (ImageView) children_dialog.findViewById(R.id.img_plus15);
        tv_query.setOnClickListener(this);
        dialogdismiss_children.setOnClickListener(this);
        img_minus12.setOnClickListener(this);
        img_plus12.setOnClickListener(this);
        img_minus15.setOnClickListener(this);
        img_plus15.setOnClickListener(this);
    }

    /**
     * Requested child counts for the row at finalPosition; children12 ends as 0 or 1, and
     * children15 is limited only by the plus button's row check.
     */
    private int children12 = 0;
    private int children15 = 0;

    /**
     * 根据规则 刷新儿童票数量
     */
    private void updateChildTicketCounts() {
        // Brings the list in line with children12 and children15 by adding or removing clones next
        // to the adult at finalPosition. The under-12 clone sits at +1 and the other kind follows
        // it. Each button press changes one count by one, so at most one clone moves per call.
        // Example: adult at 0 with an under-12 clone at 1; plus for the other kind inserts a
        // flag-"2" clone at 2.
        refreshPlusButtonState();
        if (children12 <= 0) {
            //减号不可点
            children12 = 0;
            img_minus12.setImageResource(R.drawable.icon_minus_no);
            if (1 == hasChild12(finalPosition)) {
                // Removal by position relies on the under-12 clone sitting directly after its
                // adult.
                CoachConfig.passengers.remove(finalPosition + 1);   //删除该乘车人的12岁以下儿童票
            }
            refreshPlusButtonState();
        } else {
            //12岁以下儿童票最多一张
            children12 = 1;
            img_plus12.setImageResource(R.drawable.icon_puls_no);
            img_minus12.setImageResource(R.drawable.icon_minus);
            if (hasChild12(finalPosition) == 0) {
                try {
                    OftenUse cloneorderpeople = CoachConfig.passengers.get(finalPosition).clone();
                    cloneorderpeople.setChildrenFlag("1");
                    CoachConfig.passengers.add(finalPosition + 1, cloneorderpeople);   //添加该乘车人的12岁以下儿童票
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            refreshPlusButtonState();
        }
        if (children15 <= 0) {
            children15 = 0;
            img_minus15.setImageResource(R.drawable.icon_minus_no);
        } else {
            img_minus15.setImageResource(R.drawable.icon_minus);
        }
        // More requested than present: one clone is inserted after the under-12 clone when there
        // is one, else right after the adult.
        if (children15 > countChildren15(finalPosition)) {
            if (1 == hasChild12(finalPosition)) {
                try {
                    OftenUse cloneorderpeople = CoachConfig.passengers.get(finalPosition).clone();
                    cloneorderpeople.setChildrenFlag("2");
                    CoachConfig.passengers.add(finalPosition + 2, cloneorderpeople);  //添加该乘车人的15岁以上儿童票
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    OftenUse cloneorderpeople = CoachConfig.passengers.get(finalPosition).clone();
                    cloneorderpeople.setChildrenFlag("2");
                    CoachConfig.passengers.add(finalPosition + 1, cloneorderpeople);   //添加该乘车人的15岁以上儿童票
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            refreshPlusButtonState();
        }
        // Fewer requested than present: the first clone of this kind, just after the adult or its
        // under-12 clone, is removed.
        if (children15 < countChildren15(finalPosition)) {
            img_plus15.setImageResource(R.drawable.icon_puls);
            if (1 == hasChild12(finalPosition)) {
                CoachConfig.passengers.remove(finalPosition + 2);
            } else {
                CoachConfig.passengers.remove(finalPosition + 1);   //删除该乘车人的15岁以上儿童票
            }
            refreshPlusButtonState();
        }
        tv_children12_num.setText(children12 + "");
        tv_children15_num.setText(children15 + "");
        refreshPriceTotal();
    }

    /**
     * 刷新"+"显示状态
     */
    private void refreshPlusButtonState() {
        // Greys both plus icons at maxpassener rows; otherwise lights the other-kind plus and,
        // only without an under-12 clone, the under-12 plus. Example: a limit of 5 with 5 rows
        // greys both.
        if (maxpassener - CoachConfig.passengers.size() <= 0) {
            img_plus12.setImageResource(R.drawable.icon_puls_no);
            img_plus15.setImageResource(R.drawable.icon_puls_no);
        } else {
            //   已经含有12岁 及以下，无需两个都显示
            if (hasChild12(finalPosition) == 0) {
                img_plus12.setImageResource(R.drawable.icon_puls);
            }
            img_plus15.setImageResource(R.drawable.icon_puls);
        }
    }

    /**
     * Resets the insurance row to clickable, white and without the tip, then sets views by flag:
     * "0" no policy chosen, "1" policy with cover text, "2" not supported with a grey title.
     */
    private void setInsuranceState(String flag) {
        //意外险可点击
        ll_passenger_rance.setOnClickListener(this);
        tv_insurance_supporttip.setVisibility(View.GONE);
        ll_passenger_rance.setBackgroundResource(R.color.white);//背景色变白
        if ("0".equals(flag)) {
            insurance_info.setVisibility(View.VISIBLE);
            ll_showNOInsurance.setVisibility(View.GONE);
            tv_insurance_info_mes.setVisibility(View.GONE);
            tv_chengyixianname.setTextColor(getResources().getColor(R.color.black_text));
        } else if ("1".equals(flag)) {
            //有保险
            insurance_info.setVisibility(View.VISIBLE);
            ll_showNOInsurance.setVisibility(View.GONE);
            tv_insurance_info_mes.setVisibility(View.VISIBLE);
            tv_chengyixianname.setTextColor(getResources().getColor(R.color.black_text));
        } else if ("2".equals(flag)) {
            //不支持购保
            insurance_info.setVisibility(View.GONE);
            ll_showNOInsurance.setVisibility(View.VISIBLE);
            tv_insurance_info_mes.setVisibility(View.GONE);
            tv_chengyixianname.setTextColor(getResources().getColor(R.color.chengyixian_gray));
        }
    }


    /**
     * 添加乘车人
     */
    private void addPassengerRow() {
        // Refuses at maxpassener rows, child clones included, and needs every current row to
        // validate, which also copies their inputs into the list, before adding an empty row.
        if (CoachConfig.passengers == null) {
            CoachConfig.passengers = new ArrayList<OftenUse>();
        }
        int size = CoachConfig.passengers.size();
        if (CoachConfig.passengers != null && size >= maxpassener) {
            MyApplication.showToast("最多添加" + maxpassener + "个乘车人!");
            return;
        }
        if (!validatePassengers(-1)) {
            return;
        }
        CoachConfig.passengers.add(new OftenUse());
        orderpassengeradapter.notifyDataSetChanged();
        refreshPriceTotal();
    }

    /**
     * 刷新乘车人
     */
    private void refreshPassengerList() {
        //起售折扣类型为5(优惠票)时，全价票乘车人使用该票种
        if (CoachConfig.passengers != null && CoachConfig.passengers.size() > 0 && scheduleOperation != null && "5".equals(scheduleOperation.schedulediscounttype)) {
            for (int i = 0; i < CoachConfig.passengers.size(); i++) {
                if ("0".equals(CoachConfig.passengers.get(i).getChildrenFlag())) {
                    CoachConfig.passengers.get(i).setTickettype(this.scheduleOperation.schedulediscounttype);
                }
            }
        }
        // The adapter is created and wired once; later calls hand it the current list, which
        // initPassengerData may have replaced with a new object.
        if (orderpassengeradapter == null) {
            orderpassengeradapter = new OrderpassengerCoachNoLoginAdapter(this);
            orderpassengeradapter.setChildrenTicketsCallback(this);
            orderpassengeradapter.setOftenUserData(CoachConfig.passengers);
            orderpassengeradapter.setIPassenger(this);
            orderpassengeradapter.setNoLoginIPassenger(this);
            lv_show_passenger.setAdapter(orderpassengeradapter);
        } else {
            orderpassengeradapter.setOftenUserData(CoachConfig.passengers);
            orderpassengeradapter.notifyDataSetChanged();
        }
    }

    /**
     * 确保 乘车人至少有1个
     */
    private void ensurePassengerListVisible() {
        // Guarantees one row so the form always has inputs; after this the divider is always
        // shown.
        if (CoachConfig.passengers == null) {
            CoachConfig.passengers = new ArrayList<OftenUse>();
            CoachConfig.passengers.add(new OftenUse());

        }
        if (CoachConfig.passengers != null && CoachConfig.passengers.size() == 0) {
            CoachConfig.passengers.add(new OftenUse());
        }

        if (CoachConfig.passengers.size() > 0) {
            v_passengerline.setVisibility(View.VISIBLE);
        } else {
            v_passengerline.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 验证乘车人信息
     *
     * @param position 某个乘车人需要重点验证，-1表示验证全部乘车人
     */
    public boolean validatePassengers(int position) {
        // Takes focus away from the row inputs before their text is read.
        ll_contact.setFocusableInTouchMode(true);
        ll_contact.setFocusable(true);
        ll_contact.requestFocus();
        if (CoachConfig.passengers == null) {
            CoachConfig.passengers = new ArrayList<OftenUse>();
        }

        // Fails when the list has no child views yet, such as before the first layout pass.
        if (lv_show_passenger == null || lv_show_passenger.getChildCount() <= 0) {
            return false;
        }
        View item;
        EditText ed_user_name0;
        EditText ed_user_castId;
        EditText ed_user_phone;
        // Child views are matched to passengers by index, which holds while every row is on
        // screen. Each row's name, card id and mobile are copied into its passenger, but only the
        // row at position, or all for -1, is checked; the first failure returns before later rows
        // are copied.
        for (int i = 0; i < lv_show_passenger.getChildCount(); i++) {
            if (i < CoachConfig.passengers.size()) {
                item = lv_show_passenger.getChildAt(i);
                ed_user_name0 = (EditText) item.findViewById(R.id.ed_user_name);
                ed_user_castId = (EditText) item.findViewById(R.id.ed_user_castId);
                ed_user_phone = (EditText) item.findViewById(R.id.ed_user_phone);
                String username = ed_user_name0.getText().toString();
                String castId = ed_user_castId.getText().toString();
                String telno = ed_user_phone.getText().toString();
                if (position == -1 || position == i) {
                    if (StringUtils.isEmpty(username)) {
                        MyApplication.showToast("请填写乘车人姓名");
                        return false;
                    }
                    if (StringUtils.isEmpty(castId)) {
                        MyApplication.showToast("请填写乘车人证件号");
                        return false;
                    }
                    if (StringUtils.isEmpty(telno)) {
                        MyApplication.showToast("请填写乘车人手机号");
                        return false;
                    }

                    // checkName returns empty text for a valid name, otherwise the message to
                    // show.
                    String strmes = ValidateUtils.checkName(username);
                    if (strmes.length() > 0) {
                        MyApplication.showToast(strmes);
                        //姓名不对情况下，优先将此项显示为红色
                        ed_user_name0.setTextColor(getResources().getColor(R.color.red_text));
                        return false;
                    }

                    if (!ValidateUtils.isMobile(telno)) {
                        MyApplication.showToast("订单联系人手机号格式不正确!");
                        //手机不对情况下，优先将此项显示为红色
                        ed_user_phone.setTextColor(getResources().getColor(R.color.red_text));
                        return false;
                    }
                }
                OftenUse use = CoachConfig.passengers.get(i);
                use.setName(username);
                use.setCardid(castId);
                use.setMobile(telno);
            }
        }
        return true;
    }

    /**
     * 填写班次相关信息
     */
    private void fillScheduleInfo() {
        // Fills the route, date, weekday and departure header from the schedule; line schedules
        // (islineschedule "1") show first and last departure times. It also loads the insurance
        // switches that initData reads next.
        if (scheduleOperation == null) {
            return;
        }

        departstation.setText(StringUtils.nullToEmpty(scheduleOperation.getBusshortname()));

        rechstation.setText(StringUtils.nullToEmpty(scheduleOperation.getStationname()));
        if (StringUtils.isEmpty(scheduleOperation.getRuntimeval())) {
            tv_runtimeval.setVisibility(View.GONE);
        } else {
            tv_runtimeval.setVisibility(View.VISIBLE);
            tv_runtimeval.setText(StringUtils.nullToEmpty(scheduleOperation.getRuntimeval()));
        }
        String week = getWeekdayName(StringUtils.nullToEmpty(scheduleOperation.getDepartdate()));
        Calendar calendar = DateUtils.toCalendar(scheduleOperation.getDepartdate());
        tv_departdate.setText(StringUtils.nullToEmpty(DateUtils.formatDate(calendar)));

        textView4.setText(week);
        if ("1".equals(StringUtils.nullToEmpty(scheduleOperation.getIslineschedule()))) {
            tv_departtime.setText(StringUtils.nullToEmpty("首" + scheduleOperation.getStarttimeval()) + " 末" + scheduleOperation.getEndtimeval() + "发车");
        } else {
            tv_departtime.setText(StringUtils.nullToEmpty(scheduleOperation.getDeparttime()) + "发车");
        }

        // Both switches default to 0 when the preference is missing.
        myIsinsure = StringUtils.toInt(preferenceHandle.getString(PreferenceKeys.IS_INSURE, "0"));
        mustBuyInsur = StringUtils.toInt(preferenceHandle.getString(PreferenceKeys.MUST_BUY_INSURANCE, "0"));
        tv_add_rider_1.setText("(一张订单可购" + maxpassener + "张票)");

        String length = StringUtils.nullToEmpty(scheduleOperation.getRundistance());//里程数
        if (!TextUtils.isEmpty(length) && !"null".equals(length)) {
        }
        tv_add_tip.setText(preferenceHandle.getString("refundInstructions", ""));
    }

    // 隐藏软键盘
    public void hideSoftKeyboard() {
        // Runs on the UI thread and does nothing when no view has focus.
        runOnUiThread(new Runnable() {  //在UI线程执行操作
            @Override
            public void run() {
                //隐藏键盘
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null && getCurrentFocus() != null) {
                    try {
                        imm.hideSoftInputFromWindow(
                                CoachNoLoginOrderActivity.this.getCurrentFocus().getWindowToken(), 0);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Same index-by-index copy as validatePassengers without any checks, used before rows are
     * redrawn so typed values survive; null text is stored as empty.
     */
    @Override
    public void setDataFromUI() {
        if (CoachConfig.passengers == null) {
            return;
        }
        if (lv_show_passenger != null && lv_show_passenger.getChildCount() > 0) {
            for (int i = 0; i < lv_show_passenger.getChildCount(); i++) {
                if (i < CoachConfig.passengers.size()) {
                    View item = lv_show_passenger.getChildAt(i);
                    EditText ed_user_name0 = (EditText) item.findViewById(R.id.ed_user_name);
                    EditText ed_user_castId = (EditText) item.findViewById(R.id.ed_user_castId);
                    EditText ed_user_phone = (EditText) item.findViewById(R.id.ed_user_phone);
                    String username = ed_user_name0.getText().toString();
                    String castId = ed_user_castId.getText().toString();
                    String telno = ed_user_phone.getText().toString();

                    OftenUse use = CoachConfig.passengers.get(i);
                    use.setName(StringUtils.nullToEmpty(username));
                    use.setCardid(StringUtils.nullToEmpty(castId));
                    use.setMobile(StringUtils.nullToEmpty(telno));
                }
            }
        }
    }


    /**
     * 按乘车人类型统计数量
     *
     * @param childrensign 0：全价票，1：12岁以下儿童票，2：半价票
     */
    public Integer countPassengersByType(int childrensign) {
        //12岁以下儿童票数量
        Integer juniorcount = 0;
        //半价票数量
        Integer childrencount = 0;
        //其他类型返回0
        Integer otherscount = 0;
        //全价票数量
        int total = 0;
        // Counts rows by children flag: 0 full price, 1 under-12, 2 half price; rows with any
        // other flag are counted nowhere and any other argument returns 0. Example: flags 0, 1, 2,
        // 0 give 2, 1 and 1.
        for (int i = 0; i < CoachConfig.passengers.size(); i++) {
            if ("1".equals(CoachConfig.passengers.get(i).getChildrenFlag())) {
                juniorcount++;
            }
            if ("2".equals(CoachConfig.passengers.get(i).getChildrenFlag())) {
                childrencount++;
            }
            if ("0".equals(CoachConfig.passengers.get(i).getChildrenFlag())) {
                total++;
            }
        }
        switch (childrensign) {
            case 0:
                return total;
            case 1:
                return juniorcount;
            case 2:
                return childrencount;
            default:
                return otherscount;
        }
    }



}
