/*
 * Shows a booking form for one coach schedule and submits it as an order. onCreateFinish reads the
 * schedule from the launching intent and shows its details, caching the shown strings in the
 * "initOrderInfo" preferences. It fills the contact fields from the stored VipUser and lets a
 * spinner set how many insurance copies to buy. The buy button validates the form, puts a single
 * passenger built from it into CoachAppState, and calls CoachOrderServer. Much of the data travels
 * through static CoachAppState fields (contactPerson, passengers, ticketWay, premiumFlag,
 * ticketMode), so call order matters.
 */
package cn.ralledor.phone.coach.order.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import androidx.fragment.app.FragmentTransaction;
import android.text.Html;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.R;
import cn.ralledor.phone.app.config.AppConfig;
import cn.ralledor.phone.app.db.EntityDao;
import cn.ralledor.phone.app.ui.BaseActivity;
import cn.ralledor.phone.app.util.IdCardValidator;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.app.validate.StringValidator;
import cn.ralledor.phone.app.view.ProgressDialog;
import cn.ralledor.phone.coach.config.CoachAppState;
import cn.ralledor.phone.coach.config.CoachConfig;
import cn.ralledor.phone.coach.festicity.config.FesticityConfig;
import cn.ralledor.phone.coach.order.adapter.MyArrayAdapter;
import cn.ralledor.phone.order.bean.OftenUse;
import cn.ralledor.phone.coach.order.bean.OrderContactPerson;
import cn.ralledor.phone.coach.order.bean.Orders;
import cn.ralledor.phone.coach.order.server.CoachOrderServer;
import cn.ralledor.phone.coach.order.server.OrderDetailService;
import cn.ralledor.phone.order.server.PassengerServer;
import cn.ralledor.phone.coach.ticket.bean.WebScheduleVo;
import cn.ralledor.phone.config.UrlConfig;
import cn.ralledor.phone.user.bean.VipUser;
import cn.ralledor.phone.user.view.LoginFragment;

import com.umeng.analytics.MobclickAgent;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * 票务预订
 */
public class OrderForMeActivity extends BaseActivity {
    @com.ta.a.b
    private LinearLayout ll_xuzhi_orderforme;
    @com.ta.a.b
    private Button buy_others_orderforme, buy_self_orderforme, btn_xuzhi_orderforme, btn_no_premium_orderforme;
    @com.ta.a.b
    private RelativeLayout rl_bus_rule_orderforme;
    private TextView name_orderforme, phone_orederforme, mail_orderforme, tv_start_orderforme, tv_end_orderforme,
            tv_price_orderforme, tv_bus_start_time_orderforme, tv_banci_orderforme, tv_bus_type_orderforme, tv_licheng_orderforme,
            tv_order_total_orderforme, tv_order_xuzhi, tv_getTicketWay, tv_smsTickets, tv_getTicketbyLisence, baoxian__orderforme;
    private FrameLayout fl_mybus365_orderforme;
    private LinearLayout ll_premium;
    private ImageView iv_getTicketbysms, iv_getTicketbyLisence;
    private Spinner spinner_me;
    private AppConfig preferenceHandle;
    private OftenUse oftenUse;
    private SharedPreferences.Editor editor;
    private SharedPreferences initOrderPrefs;
    private CoachOrderServer orderServer;
    private WebScheduleVo webScheduleVo;
    /**
     * Number of insurance copies, equal to the selected spinner position. It starts at 1 so the
     * first price calculation in fillOrderInfo, which runs before the spinner is set up, already
     * includes one copy.
     */
    int mPremiumcount = 1;
    /**
     * Two-placeholder template (total, insurance amount), assigned in updatePriceDisplay and read
     * by setInsuranceText, so setInsuranceText must only run after updatePriceDisplay has set it.
     */
    private String myHtml;
    ProgressDialog progressDialog;
    private String userName;
    private String userID;
    /**
     * Form values captured by validateInput; validateIdCard reads card from here, so it is only
     * meaningful after validateInput has run.
     */
    private String name;
    private String card;
    private String phone;
    private String stremail;

    private LoginFragment loginfragment = null;

    @Override
    public void onCreateFinish() {
        // The layout must be inflated before any view field below is touched.
        setContentView(R.layout.orderformeactivity);


        setActivityTitle("申请订单");

        fetchNotice();
        // setLayerType exists only from API 11; the strict ">" applies it from API 12 on.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
            fl_mybus365_orderforme.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }


        name_orderforme.setHintTextColor(getResources().getColor(R.color.TextColorTips));
        phone_orederforme.setHintTextColor(getResources().getColor(R.color.TextColorTips));
        lisence_orderforme.setHintTextColor(getResources().getColor(R.color.TextColorTips));
        mail_orderforme.setHintTextColor(getResources().getColor(R.color.TextColorTips));

        // Raw input type gives the ID field a numeric keyboard without filtering the text, so an
        // ID ending in a letter can still be entered.
        lisence_orderforme.setRawInputType(InputType.TYPE_CLASS_NUMBER);
        initOrderPrefs = getSharedPreferences("initOrderInfo", Context.MODE_PRIVATE);
        preferenceHandle = MyApplication.getAppConfig();
        // Ticket way "2" marks both pickup icons. Ways "1", "3" and "4" only reset the SMS icon
        // and mark the ID field as optional. Any other value leaves the layout defaults.
        if ("2".equals(CoachAppState.ticketWay)) {
            iv_getTicketbysms.setBackgroundResource(R.drawable.bg_item_icon_no);
            tv_smsTickets.setTextColor(Color.BLACK);
            iv_getTicketbyLisence.setBackgroundResource(R.drawable.rb_clickbg);
            tv_getTicketbyLisence.setTextColor(Color.BLACK);

        } else if ("1".equals(CoachAppState.ticketWay) || "4".equals(CoachAppState.ticketWay) || "3".equals(CoachAppState.ticketWay)) {
            tv_smsTickets.setTextColor(Color.BLACK);
            iv_getTicketbysms.setBackgroundResource(R.drawable.bg_item_icon_no);
            lisence_orderforme.setHint("(选填项)");

        }
        // A logged-out user gets a LoginFragment stacked over the form. Adding it to the back
        // stack lets it be popped to return to the form.
        if (!CoachConfig.loggedIn) {
            loginfragment = new LoginFragment();
            setMsg(getString(R.string.login), 0);
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.setCustomAnimations(0, R.anim.push_left_in, 0, R.anim.push_left_in);
            transaction.add(R.id.fl_fragment, loginfragment);
            transaction.addToBackStack(null);// 加上这句实现返回事务
            // commitAllowingStateLoss does not throw if the activity state has already been saved.
            transaction.commitAllowingStateLoss();
        }
        preferenceHandle = MyApplication.getAppConfig();
        // Order matters here: loadLoginUser sets CoachAppState.contactPerson, fillFormFromContact
        // reads it, and fillOrderInfo sets webScheduleVo, which the spinner listener's price
        // update needs.
        loadLoginUser();
        fillFormFromContact();
        fillOrderInfo();
        orderServer = new CoachOrderServer();
        progressDialog = new ProgressDialog(this, orderServer);
        // The spinner rows come from the premiumcount array, and a row's position is used directly
        // as the copy count, so position 0 means no insurance.
        String[] names = getResources().getStringArray(R.array.premiumcount);
        MyArrayAdapter spinnerArrayAdapter = new MyArrayAdapter(this, names);
        spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_me.setAdapter(spinnerArrayAdapter);
        spinner_me.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {

            //判断是否有购买保险
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1,
                                       int arg2, long arg3) {
                // Every passenger already in CoachAppState gets the new count as a string before
                // the totals are redrawn.
                mPremiumcount = Integer.valueOf(arg2);
                for (int i = 0; i < CoachAppState.passengers.size(); i++) {
                    CoachAppState.passengers.get(i).setPremiumcount(arg2 + "");
                }
                updatePriceDisplay();
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }

        });
        // Selecting position 1 keeps the spinner in line with mPremiumcount's initial value of 1.
        spinner_me.setSelection(1, true);
        // Ticket mode "3" relabels the pickup section and the notice button. The notice text for
        // that mode is chosen in setListenerAction.
        if ("3".equals(CoachAppState.ticketMode)) {
            tv_getTicketWay.setText("乘车凭证：");
            btn_xuzhi_orderforme.setText(getString(R.string.orderzhiling));
            tv_getTicketbyLisence.setText("身份证");
            tv_smsTickets.setText("短信");
        }
    }

    /**
     * Sets the user name and id sent with the order, both empty when logged out. It always passes
     * the stored VipUser to storeContactFromUser, even when logged out.
     */
    public void loadLoginUser() {
        VipUser loginUser = preferenceHandle.getConfig(VipUser.class);
        if (CoachConfig.loggedIn) {
            userName = loginUser.getUsername();
            userID = loginUser.getUserid();

        } else {
            userName = "";
            userID = "";
        }
        storeContactFromUser(loginUser);
    }

    /**
     * 设置当前界面 title
     *
     * @param title
     */
    private void setActivityTitle(String title) {
        setTitle(title, R.drawable.ic_title_back, 0);
    }

    @Override
    public void setListenerAction(View view) {
        switch (view.getId()) {
            case R.id.rl_bus_rule_orderforme:
                // A visible notice is collapsed here.
                if (ll_xuzhi_orderforme.getVisibility() == View.VISIBLE) {
                    showXuzhiCollapseIcon();
                    ll_xuzhi_orderforme.setVisibility(View.GONE);
                    Log.v("trace", "隐藏须知");
                } else {
                    // Mode "3" shows the stored HTML notice flattened to plain text by toString,
                    // dropping its styling. Other modes fill the string resource with the two
                    // notice parts.
                    String formatValue = "3".equals(CoachAppState.ticketMode) ? Html.fromHtml(CoachAppState.orderNoticeHtml).toString() : getString(R.string.applicationbuyTicketNotice, CoachAppState.buyNoticeFirst, CoachAppState.buyNoticeSecond);
                    tv_order_xuzhi.setText(formatValue);
                    showXuzhiExpandIcon();
                    ll_xuzhi_orderforme.setVisibility(View.VISIBLE);
                    Log.v("trace", "显示");
                }
                break;
            // Pressing the button hides it and resets the notice arrow; it does not change
            // mPremiumcount.
            case R.id.btn_no_premium_orderforme:
                setXuzhiIcon(R.drawable.bus_book_btn_arrow_down);
                view.setVisibility(View.GONE);
                break;


            case R.id.buy_self_orderforme:
                // A logged-in user goes through a passenger query. A guest first has the local
                // OftenUse rows with vipid=0 deleted, then is sent to AddRiderActivity.
                if (CoachConfig.loggedIn) {
                    queryOrders(preferenceHandle);
                } else {

                    EntityDao dao = new EntityDao<OftenUse>(OftenUse.class);
                    dao.delete("vipid=0");
                    dao.close();
                    Intent addRider = new Intent(this, AddRiderActivity.class);

                    addRider.putExtra("source", "orderforme");

                    // buildContactPerson also replaces CoachAppState.passengers with one entry
                    // taken from the form, so the next screen starts from the current input.
                    CoachAppState.contactPerson = buildContactPerson();

                    startActivity(addRider);

                }
                break;
            case R.id.buy_others_orderforme:
                if (validateInput()) {
                    CoachAppState.contactPerson = buildContactPerson();
                    // When insurance is not offered (premiumFlag other than "1"), the single
                    // passenger that buildContactPerson just stored is reset to zero copies,
                    // overriding the spinner.
                    if (!"1".equals(CoachAppState.premiumFlag)) {
                        for (int i = 0; i < CoachAppState.passengers.size(); i++) {
                            CoachAppState.passengers.get(i).setPremiumstate("0");
                            CoachAppState.passengers.get(i).setPremiumcount("0");

                        }
                    }
                    MobclickAgent.onEvent(this, "btn_order_forme");

                    // Both contactPerson and passengers must be set before this call, because
                    // requestOrderCreate reads them from CoachAppState.
                    submitOrder();
                }
                break;

            default:
                break;
        }
    }

    /**
     * 判断是否有家庭常客
     *
     * @param config
     */
    public void queryOrders(AppConfig config) {
        // Looks up the passengers saved for the stored user's id, passing the literal arguments
        // "1" and "100". QueryCallback gets the result together with the config.
        new PassengerServer().queryPassengers(config.getConfig(VipUser.class).getUserid(), "1", "100", new QueryCallback(this, config));
    }


    /**
     * Checks run in a fixed order and stop at the first failure, which shows a toast and focuses
     * the field. The order is: name present, without spaces or digits, English names 4–30 chars,
     * Chinese names 2–15 chars; phone required and a mobile number; email optional but
     * well-formed; ID optional but well-formed.
     */
    private boolean validateInput() {
        name = name_orderforme.getText().toString();

        card = lisence_orderforme.getText().toString();
        phone = phone_orederforme.getText().toString();
        stremail = mail_orderforme.getText().toString();

        if (!TextUtils.isEmpty(name)) {
            if (!StringValidator.containsSpace(name)) {
                if (!StringValidator.containsDigit(name)) {
                    // A name that is neither all English nor all Chinese by the validator passes
                    // both length checks. For example, a 3-letter English name fails here, and a
                    // 1-character Chinese name fails on the next line.
                    if (!StringValidator.isEnglish(name) || (name.length() >= 4 && name.length() <= 30)) {
                        if (!StringValidator.isChinese(name) || (name.length() >= 2 && name.length() <= 15)) {
                            if (phone != null && phone.length() != 0) {
                                if (phone == null || phone.length() <= 0 || StringValidator.isMobile(phone)) {
                                    if (stremail == null || stremail.length() <= 0 || StringValidator.isEmail(stremail)) {
                                        // A non-empty ID must pass the basic format check even
                                        // when no stricter ID check follows.
                                        if (card != null && card.length() > 0 && !StringValidator.isIdCard(card)) {
                                            MyApplication.showToast("乘车人的身份证号码格式不正确!");
                                            lisence_orderforme.requestFocus();
                                            return false;
                                        }
                                        // Ticket way "2" always needs a full ID check. Other ways
                                        // need it only when exactly one insurance copy is chosen
                                        // and insurance is offered; otherwise the form passes
                                        // here.
                                        if ("2".equals(CoachAppState.ticketWay)) {
                                            return validateIdCard();
                                        } else {
                                            if (mPremiumcount == 1 && "1".equals(CoachAppState.premiumFlag)) {
                                                return validateIdCard();
                                            } else {
                                                return true;
                                            }
                                        }

                                    } else {
                                        MyApplication.showToast("乘车人的邮箱格式不正确!");
                                        mail_orderforme.setFocusable(true);
                                        return false;
                                    }
                                } else {
                                    MyApplication.showToast("乘车人的手机号码不正确!");
                                    phone_orederforme.setFocusable(true);
                                    return false;
                                }
                            } else {
                                MyApplication.showToast("乘车人的手机号码不能为空!");
                                phone_orederforme.setFocusable(true);
                                return false;
                            }
                        } else {
                            MyApplication.showToast("乘车人中文姓名2~15个汉字!");
                            name_orderforme.requestFocus();
                            return false;
                        }
                    } else {
                        MyApplication.showToast("乘车人英文姓名4~30个英文!");
                        name_orderforme.requestFocus();
                        return false;
                    }
                } else {
                    MyApplication.showToast("乘车人姓名不可以包含数字,请重新填写!");
                    name_orderforme.setFocusable(true);
                    return false;
                }
            } else {
                MyApplication.showToast("乘车人姓名不可以包含空格,请重新填写!");
                name_orderforme.setFocusable(true);
                return false;
            }
        } else {
            MyApplication.showToast("乘车人姓名不能为空!");
            name_orderforme.setFocusable(true);
            return false;
        }
    }

    /**
     * Requires a non-empty ID without spaces or special characters that passes IdCardValidator,
     * then an age from 18 to 70 inclusive. For example, an age of 17 is rejected and an age of 70
     * is accepted.
     */
    public boolean validateIdCard() {
        if (!TextUtils.isEmpty(card)) {
            if (!StringValidator.containsSpace(card)) {
                if (!StringValidator.containsSpecialChar(card)) {
                    if (IdCardValidator.isValid(card)) {
                        int idAge = StringValidator.getAge(card);
                        if (idAge < 18 || idAge > 70) {
                            MyApplication.showToast("购买保险时乘车人的年龄必须大于18周岁小于70周岁!");
                            lisence_orderforme.requestFocus();
                            return false;
                        } else {
                            return true;
                        }

                    } else {
                        MyApplication.showToast("乘车人的身份证号码格式不正确!");
                        lisence_orderforme.requestFocus();
                        return false;
                    }
                } else {
                    MyApplication.showToast("乘车人的身份证号码不可以包含特殊字符,请重新填写!");
                    lisence_orderforme.setFocusable(true);
                    return false;
                }
            } else {
                MyApplication.showToast("乘车人的身份证号码不可以包含空格,请重新填写!");
                lisence_orderforme.setFocusable(true);
                return false;
            }
        } else {
            MyApplication.showToast("乘车人的身份证号码不能为空!");
            lisence_orderforme.requestFocus();
            return false;
        }
    }


    /**
     * Goes through requestOrderCreate; submitOrderAlt is a separate path using a different server
     * call and callback.
     */
    private void submitOrder() {
        requestOrderCreate();
    }


    /**
     * setCompoundDrawables draws nothing for a drawable with empty bounds, so the bounds are set
     * to the drawable's minimum size first.
     */
    public void setXuzhiIcon(int res) {
        Drawable d = getResources().getDrawable(res);
        d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
        btn_xuzhi_orderforme.setCompoundDrawables(null, null, d, null);
    }

    /**
     * 填写数据
     */
    private void fillOrderInfo() {

        Intent intent = getIntent();
        editor = initOrderPrefs.edit();
        // Relies on the launching intent carrying the schedule under "detailemessage"; the getters
        // below are called on it directly.
        webScheduleVo = intent.getParcelableExtra("detailemessage");

        tv_start_orderforme.setText(webScheduleVo.getDepartstation());
        // Each shown string is stored under a key matching its view's name. The price is stored as
        // the plain formatted number, not the HTML shown.
        editor.putString("tv_start_orderforme", tv_start_orderforme.getText().toString());
        tv_end_orderforme.setText(webScheduleVo.getReachstation());
        editor.putString("tv_end_orderforme", tv_end_orderforme.getText().toString());
        tv_start_orderforme.getPaint().setFakeBoldText(true);
        tv_end_orderforme.getPaint().setFakeBoldText(true);
        String priceformat = StringUtils.formatPrice(webScheduleVo.getDiscountprice());

        tv_price_orderforme.setText(Html.fromHtml(String.format("<html><body><font color=\"#F00105\">¥%1$s</font> <font color=\"#27292b\">/张</font></body></html>", priceformat)));
        editor.putString("tv_price_orderforme", priceformat);
        String weekdayName = getWeekdayName(webScheduleVo.getDepartdate());
        tv_bus_start_time_orderforme.setText(this.formatValue(R.string.scheduleslvshishijian, webScheduleVo.getDepartdate(), weekdayName, webScheduleVo.getDeparttime()));
        editor.putString("tv_bus_start_time_orderforme", tv_bus_start_time_orderforme.getText().toString());
        Log.v("trace", "发车时间：" + tv_bus_start_time_orderforme.getText().toString());
        tv_banci_orderforme.setText(formatValue(R.string.order_ceng, webScheduleVo.getCode()));
        editor.putString("tv_banci_orderforme", tv_banci_orderforme.getText().toString());
        tv_bus_type_orderforme.setText(formatValue(R.string.bisctype, webScheduleVo.getBustype()));
        editor.putString("tv_bus_type_orderforme", tv_bus_type_orderforme.getText().toString());
        String rundistance = webScheduleVo.getRundistance();
        // An empty distance or the literal text "null" is shown as "--".
        if (TextUtils.isEmpty(rundistance) || "null".equals(rundistance)) {
            rundistance = "--";
        }
        tv_licheng_orderforme.setText(formatValue(R.string.licheng, rundistance));

        editor.putString("tv_licheng_orderforme",
                tv_licheng_orderforme.getText().toString());

        // All the puts above are written in one commit. updatePriceDisplay runs last because it
        // needs webScheduleVo.
        editor.commit();
        updatePriceDisplay();
    }

    /**
     * 更新价格显示
     */
    final void updatePriceDisplay() {
        // Total = ticket price + premium × copies. For example, price "25.00", premium "2.00" and
        // 2 copies give 29.00, with insurance 4.00. With 0 copies the total is 25.00.
        String priceformat = StringUtils.formatPrice(webScheduleVo.getDiscountprice());
        // The per-copy premium comes from app config under "premium" and defaults to "0.00". Both
        // strings must parse as floats, or Float.valueOf throws NumberFormatException.
        String priceStr = (preferenceHandle.getString("premium", "0.00"));

        float total = 0, premiumTot = 0, priceTot = 0;
        float price = Float.valueOf(priceformat);
        float premium = Float.valueOf(priceStr);

        priceTot = price + premium * mPremiumcount + 0F;
        premiumTot = premium * mPremiumcount + 0F;
        total = priceTot;

        DecimalFormat decimalFormat = new DecimalFormat("0.00");
        myHtml = "<html><body><font color=\"#27292b\"></font> <font color=\"#F00105\">¥%1$s</font> <font color=\"#27292b\">（含保险¥%2$s、手续费除外） </font></body></html>";
        // When the insurance total is zero but the total is not, for example 0 copies, the
        // per-copy premium is passed instead, so the insurance label still shows the unit price.
        if (0F == premiumTot && 0F != total) {
            setInsuranceText(decimalFormat.format(total), decimalFormat.format(premium));
            return;
        } else {
            setInsuranceText(decimalFormat.format(total), decimalFormat.format(premiumTot));
            return;

        }

    }

    public void setInsuranceText(String totals, String premiumTot) {
        // premiumFlag "0" shows the no-insurance text and hides the insurance row. Any other value
        // shows the amount it receives as the per-copy price.
        if ("0".equals(CoachAppState.premiumFlag)) {
            baoxian__orderforme.setText(getString(R.string.bxno));

            ll_premium.setVisibility(View.GONE);
        } else {
            baoxian__orderforme.setText(Html.fromHtml(String.format("交通险意外险<font color='#ff0000'>&#165;%1$s</font>/份 x", premiumTot)));
        }

        // The insurance part of the total line is "0.00" when no copies are chosen or insurance is
        // not offered (flag other than "1"); otherwise it shows the amount passed in.
        if (mPremiumcount == 0) {
            tv_order_total_orderforme.setText(Html.fromHtml(String.format(myHtml, totals, "0.00")));
        } else if (!"1".equals(CoachAppState.premiumFlag)) {
            tv_order_total_orderforme.setText(Html.fromHtml(String.format(myHtml, totals, "0.00")));
        } else {
            tv_order_total_orderforme.setText(Html.fromHtml(String.format(myHtml, totals, premiumTot)));
        }

    }

    private void requestOrderCreate() {
        // The progress dialog is bound to the server before the request so it can follow this
        // call.
        progressDialog.setEndHandle(orderServer);
        // Sends the schedule ids and seat type with the passengers and contact person from
        // CoachAppState, plus the server URL, IP and client info. SubmitCallback receives the
        // outcome.
        orderServer.createOrder(userName, userID, webScheduleVo.getId(),
                webScheduleVo.getCenterscheduleplanid(),
                webScheduleVo.getSeattype(), CoachAppState.passengers,
                CoachAppState.contactPerson, CoachAppState.server.getUrl(),
                CoachAppState.server.getIP(), MyApplication.clientInfo,
                new SubmitCallback(this));
    }

    /**
     * Unlike requestOrderCreate, this call sends no central schedule plan id and does not bind the
     * progress dialog to the server first.
     */
    protected void submitOrderAlt() {
        orderServer.submitOrder(userName, userID, webScheduleVo.getId(),
                webScheduleVo.getSeattype(), CoachAppState.server.getUrl(),
                CoachAppState.server.getIP(), CoachAppState.passengers,
                CoachAppState.contactPerson, MyApplication.getClientInfo(), new CenterCallback(this));
    }

    /**
     * 请求订单详情
     *
     * @param o
     */
    void loadOrderDetail(Orders o) {
        // A new detail service is created for each request and bound to the progress dialog.
        // OrderCallback receives the given order together with the result.
        OrderDetailService detailService = new OrderDetailService();
        progressDialog.setEndHandle(detailService);
        detailService.queryDetail(new OrderCallback(this, o));

    }

    /**
     * 联系人
     */
    public void storeContactFromUser(VipUser u) {
        // Builds a fresh contact from the user profile and stores it in CoachAppState. Empty
        // profile fields are skipped and left as the new object holds them.
        OrderContactPerson contactPerson = new OrderContactPerson();
        String email = u.getEmail();

        // A profile email of "null", in any letter case, is treated as empty.
        if ("null".equalsIgnoreCase(email)) {
            email = "";
        }
        String idnum = u.getIdnum();
        String username = u.getRealname();
        String phone = u.getPhonenum();

        if (!TextUtils.isEmpty(email)) {
            contactPerson.setPassengeremail(email);
        }
        if (!TextUtils.isEmpty(idnum)) {
            contactPerson.setPassengerIdnum(idnum);
        }
        if (!TextUtils.isEmpty(username)) {
            contactPerson.setPassengername(username);
        }
        if (!TextUtils.isEmpty(phone)) {
            contactPerson.setPassengerphone(phone);
        }
        CoachAppState.contactPerson = contactPerson;
    }

    /**
     * Copies the form fields as shown, without validating them. The saveOftenUse call has a side
     * effect: it replaces the passenger list.
     */
    protected OrderContactPerson buildContactPerson() {
        OrderContactPerson Person = new OrderContactPerson();
        Person.setPassengername(name_orderforme.getText().toString());
        Person.setPassengerphone(phone_orederforme.getText().toString());
        Person.setPassengeremail(mail_orderforme.getText().toString());
        Person.setPassengerIdnum(lisence_orderforme.getText().toString());
        saveOftenUse();
        return Person;
    }


    /**
     * ID number field. It is validated as an ID, sent as the contact's ID number and saved as the
     * passenger's card id.
     */
    TextView lisence_orderforme;//身份证号

    /**
     * 空值和文本 "null" 显示为空。
     */
    private String replaceNull(String value) {
        return value == null || "null".equals(value) ? "" : value;
    }

    /**
     * Reads CoachAppState.contactPerson, which must already be set, as loadLoginUser does.
     */
    public void fillFormFromContact() {
        name_orderforme.setText(replaceNull(CoachAppState.contactPerson.getPassengername()));
        phone_orederforme.setText(replaceNull(CoachAppState.contactPerson.getPassengerphone()));
        lisence_orderforme.setText(replaceNull(CoachAppState.contactPerson.getPassengerIdnum()));
        mail_orderforme.setText(replaceNull(CoachAppState.contactPerson.getPassengeremail()));


    }

    /**
     * Builds the only passenger for the order from the current form and replaces everything in
     * CoachAppState.passengers with it.
     */
    private void saveOftenUse() {
        oftenUse = new OftenUse();
        oftenUse.setName(name_orderforme.getText().toString());// 姓名
        oftenUse.setMobile(phone_orederforme.getText().toString());

        oftenUse.setCardid(lisence_orderforme.getText().toString());
        oftenUse.setEmail(mail_orderforme.getText().toString());
        // A logged-in passenger takes the user id. A guest gets the current time in milliseconds
        // as a string, so ids from separate calls differ.
        if (CoachConfig.loggedIn) {
            oftenUse.setId(userID);
        } else {
            oftenUse.setId(System.currentTimeMillis() + "");
        }

        oftenUse.setPremiumcount(mPremiumcount + "");
        // The premium state is set to the same number as the count, so 0 copies gives state "0".
        oftenUse.setPremiumstate(String.valueOf(mPremiumcount));
        CoachAppState.passengers.clear();
        CoachAppState.passengers.add(oftenUse);
    }


    /**
     * 周
     *
     * @param date
     */
    private String getWeekdayName(String date) {
        // Parses a yyyy-MM-dd date and appends the Chinese weekday character, mapping Calendar's 1
        // (Sunday) to 7 (Saturday). If parsing fails, the calendar keeps the current time and
        // today's weekday is returned.
        String week = "星期";
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Calendar calendar = Calendar.getInstance();
        try {
            calendar.setTime(format.parse(date));
        } catch (
                Exception e
                )

        {
            e.printStackTrace();
        }

        int weekday = calendar.get(Calendar.DAY_OF_WEEK);
        switch (weekday) {
            case 1:
                week += "天";
                break;
            case 2:
                week += "一";
                break;
            case 3:
                week += "二";
                break;
            case 4:
                week += "三";
                break;
            case 5:
                week += "四";
                break;
            case 6:
                week += "五";
                break;
            case 7:
                week += "六";
                break;
        }
        return week;
    }

    /**
     * 展开须知图标
     */
    public void showXuzhiExpandIcon() {
        btn_xuzhi_orderforme.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.isopen, 0);
    }

    /**
     * 收起须知图标
     */
    public void showXuzhiCollapseIcon() {
        btn_xuzhi_orderforme.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.bus_book_btn_arrow_down, 0);
    }


    /**
     * Returning true consumes every key event, the back key included, so none of them reach the
     * default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return true;
    }


    /**
     * Fires a GET request to the notice path under the base URL when the screen is created;
     * NoticeCallback handles the response.
     */
    private void fetchNotice() {
        com.b.a.a_2 httpUtils = new com.b.a.a_2();
        httpUtils.a(com.b.a.c.b.d.GET,
                UrlConfig.baseUrl + FesticityConfig.noticePath, new NoticeCallback(this));
    }
}
