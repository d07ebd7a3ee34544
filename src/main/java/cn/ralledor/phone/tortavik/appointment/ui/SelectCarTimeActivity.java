/*
 * Collects a car appointment on one screen: start and destination cities, pickup and drop-off
 * addresses, a departure time, a switch-driven flag and a contact phone. It then submits the
 * appointment and opens the car selection screen with the returned line car. City and address
 * choices are made on other screens and kept in static CoachAppState fields, which onResume reads
 * back through refreshCityViews. When no location is stored yet, a Baidu LocationClient is
 * started, and its listener posts MSG_LOCATION to locHandler so the views refresh. Confirming
 * requires a login, and the SMS-code popup logs in through LoginResultCallback, which then calls
 * submitAppointment again.
 */
package cn.ralledor.phone.tortavik.appointment.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.R;
import cn.ralledor.phone.app.validate.StringValidator;
import cn.ralledor.phone.app.config.AppConfig;
import cn.ralledor.phone.app.ui.BaseActivity;
import cn.ralledor.phone.app.util.RequestHandler;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.app.view.ProgressDialog;
import cn.ralledor.phone.app.view.UISwitchButton;
import cn.ralledor.phone.app.view.datapicker.DatePickerPopWindow;
import cn.ralledor.phone.app.view.datedialog.DateTimePickerDialog;
import cn.ralledor.phone.tortavik.appointment.bean.BaiduCityAddr;
import cn.ralledor.phone.tortavik.appointment.bean.SelectLineCar;
import cn.ralledor.phone.tortavik.appointment.server.AppointmentCallback;
import cn.ralledor.phone.tortavik.appointment.server.TortavikLoginServer;
import cn.ralledor.phone.tortavik.appointment.server.SelectLineServer;
import cn.ralledor.phone.tortavik.order.bean.OrderInfo;
import cn.ralledor.phone.coach.config.CoachAppState;
import cn.ralledor.phone.user.bean.VipUser;
import cn.ralledor.phone.user.ui.UserLoginAcitivty;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.ta.a.b;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import android.os.CountDownTimer;
import cn.ralledor.phone.app.net.ResultHandler;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import android.app.AlertDialog;

public class SelectCarTimeActivity extends BaseActivity {

    /**
     * Toggle whose state picks the value of gocome through changeListener; checked gives "1" and
     * unchecked gives "2".
     */
    @b
    private UISwitchButton switch_come;
    @b
    TextView searchStartCity;
    @b
    private TextView txtEndCity;
    @b
    private TextView txtEndCityName;
    @b
    private TextView searchEndCity;

    @b
    private TextView txCity;


    @b
    TextView tv_select_time;

    /* 确认预约 */
    @b
    private Button btn_make_appointment;
    @b
    private ImageView img_change;

    /**
     * 设置城市连线 参数与切换值
     */
    String gocome = "1";
    /**
     * Created only by initLocation when no location is stored; CityLocationListener stops it after
     * the first non-null fix.
     */
    LocationClient locationClient;
    @b
    private TextView title_left;
    @b
    private TextView title_right;
    // /////////////////////////////////////获取验证码begin//////////////////////////////////////
    EditText ed_phone_number_check;
    /* 发送验证码按钮 */
    Button btn_check_sms;
    /**
     * Message code sent by CityLocationListener and handled by locHandler to refresh the city
     * views after a fix.
     */
    private static final int MSG_LOCATION = 101;

    int timeCount;


    private DatePickerPopWindow datePopWindow;
    AppConfig config;
    /**
     * Filled from the stored config in refreshCityViews and replaced by the logged-in user in
     * LoginResultCallback.
     */
    VipUser user;

    @Override
    public void onCreateFinish() {
        setContentView(R.layout.selectcartimeactivity);
        selectLineServer = new SelectLineServer();
        progressDialog = new ProgressDialog(SelectCarTimeActivity.this,
                selectLineServer);
        tortavikLoginServer = new TortavikLoginServer();
        // The switch starts unchecked, and gocome is set to the matching "2" here because the
        // field's initial "1" would otherwise stand until the switch is first toggled.
        switch_come.setChecked(false);
        switch_come.setOnCheckedChangeListener(changeListener);
        gocome = "2";
        // A location stored by an earlier screen is used at once; otherwise a fresh fix is
        // requested, and the views refresh when it arrives.
        if (CoachAppState.location == null) {
            initLocation();
        } else {
            prefillCityFromLocation();
        }
    }

    @SuppressWarnings("deprecation")
    final void prefillCityFromLocation() {
        if (CoachAppState.startCity != null
                && CoachAppState.location != null
                && CoachAppState.startCity.getCityname() != null
                && StringUtils.nullToEmpty(CoachAppState.startCity.getCityname()).equals(
                CoachAppState.location.getCity())) {
            CoachAppState.startAddr = new BaiduCityAddr();
            CoachAppState.startAddr.setCity(CoachAppState.location.getCity());
            CoachAppState.startAddr.setDistrict(CoachAppState.location.getDistrict());
            CoachAppState.startAddr.setName(CoachAppState.location.getStreet()
                    + CoachAppState.location.getStreetNumber());
            CoachAppState.startAddr.setLat(CoachAppState.location.getLatitude() + "");
            CoachAppState.startAddr.setLng(CoachAppState.location.getLongitude() + "");
            txStartCity.setText(CoachAppState.location.getCity());
            txCity.setText(CoachAppState.location.getCity());
            title_right
                    .setText(CoachAppState.location.getCity());
            searchStartCity.setText(CoachAppState.location.getDistrict());
        }
    }

    /**
     * Its trimmed text is the "start city chosen" test used by openStartCitySearch,
     * openLineSelect, submitAppointment and the pickup-address display.
     */
    @b
    private TextView txStartCity;

    @Override
    public void setListenerAction(View v) {
        switch (v.getId()) {
            case R.id.tortavik_confirm_appointment:// 确认预约
                if (!CoachAppState.isLogin) {// 未登录
                    startOneActivity(UserLoginAcitivty.class);
                } else {
                    submitAppointment();
                }
                break;

            case R.id.ll_select_start_city:// 选择城市
            case R.id.tortavik_title_select_city:
                openLocationTest();
                break;
            // 切换起始目的城市
            case R.id.linearlayout_change_city:
                swapCities();
                break;
            case R.id.search_start_city:// 前往当地开城市的线路搜索
                openLineSelect();
                break;

            case R.id.tv_select_time:// 选择出发时间
                showDateTimePicker();
                break;

            case R.id.search_end_city:// 搜索目的地点
                openEndCitySearch();
                break;
            case R.id.search_satrt_city:// 搜索出发地点
                openStartCitySearch();
                break;
            case R.id.title_left_imageview:
                finish();
                break;

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Cleared on every return to this screen, before the views are rebuilt from the shared
        // selections.
        CoachAppState.selectCity = "";
        // Another screen can request a full reset: cities after the start city, both addresses and
        // the chosen time are cleared once, and the flag is lowered so later resumes keep the
        // user's choices.
        if (CoachAppState.needReset) {
            CoachAppState.needReset = false;
            CoachAppState.reachCity = null;
            CoachAppState.startAddr = null;
            CoachAppState.reachAddr = null;
            tv_select_time.setText("");
            switch_come.setChecked(false);

        }
        refreshCityViews();

    }

    /**
     * Syncs the views with the shared selections and drops selections that no longer fit. When the
     * start city's name differs from the one shown, the destination city and both addresses are
     * cleared. This block runs first, so in the same pass the later blocks see those nulls and
     * blank their views. For a logged-in user, the contact phone is filled from the stored VipUser
     * only while the field is empty, so a typed number is kept.
     */
    final void refreshCityViews() {
        if (CoachAppState.startCity != null) {// 选择起点城市
            String cityName = CoachAppState.startCity.getCityname();
            String title = txStartCity.getText().toString()
                    .trim();
            if (!StringUtils.isEmpty(cityName)) {
                if (!cityName.equals(title)) {
                    txStartCity.setText(StringUtils.nullToEmpty(cityName));
                    txCity.setText(StringUtils.nullToEmpty(cityName));
                    title_right
                            .setText(StringUtils.nullToEmpty(cityName));
                    // The destination and both addresses belong to the old start city, so they are
                    // discarded.
                    CoachAppState.reachCity = null;
                    CoachAppState.startAddr = null;
                    CoachAppState.reachAddr = null;
                }
            }
        } else {
            txStartCity.setText(StringUtils.nullToEmpty(""));
            txCity.setText(StringUtils.nullToEmpty(""));
            title_right.setText("请选择");
        }
        if (CoachAppState.reachCity != null) {// 选择到达目的城市
            String desName = CoachAppState.reachCity.getReachname();
            String title = txtEndCity.getText().toString()
                    .trim();
            if (!StringUtils.isEmpty(desName)) {
                if (!desName.equals(title)) {
                    txtEndCity.setText(StringUtils.nullToEmpty(desName));
                    txtEndCityName.setText(StringUtils.nullToEmpty(desName));
                    // A new destination city makes the old drop-off address invalid.
                    CoachAppState.reachAddr = null;
                }
            }
        } else {
            txtEndCity.setText(StringUtils.nullToEmpty(""));
            txtEndCityName.setText(StringUtils.nullToEmpty(""));
        }
        if (CoachAppState.startAddr != null) {// 选择起点地址
            BaiduCityAddr pickUpAddr = CoachAppState.startAddr;
            // The pickup address is shown only once a start city is displayed.
            if (!"".equals(txStartCity.getText().toString())) {
                searchStartCity.setText(StringUtils.nullToEmpty(
                        pickUpAddr.getDistrict() + pickUpAddr.getName()));
            }
        } else {
            searchStartCity.setText("");
        }
        if (CoachAppState.reachAddr != null) {// 选择终点地址
            BaiduCityAddr targetAddr = CoachAppState.reachAddr;
            searchEndCity.setText(StringUtils.nullToEmpty(
                    targetAddr.getDistrict() + targetAddr.getName()));
        } else {
            searchEndCity.setText("");
        }
        if (CoachAppState.isLogin) {// 登录的情况下默认输入登录人手机号
            config = MyApplication.getConfig();
            user = config
                    .getBean(VipUser.class);
            String userPhone = user.getPhonenum().trim();
            if (!StringUtils.isEmpty(userPhone)
                    && "".equals(ed_phone_number.getText().toString().trim())) {
                ed_phone_number.setText(StringUtils.nullToEmpty(userPhone));
            }
        }
    }

    /* 切换起点和终点城市 */
    private void swapCities() {
        if (CoachAppState.reachCity != null) {
            String arrivecode = CoachAppState.reachCity.getReachcode();
            String arrivename = CoachAppState.reachCity.getReachname();
            String starecode = CoachAppState.startCity.getCitycode();
            String starname = CoachAppState.startCity.getCityname();
            CoachAppState.reachAddr = null;
            CoachAppState.startAddr = null;
            CoachAppState.startCity.setCityname(arrivename);
            CoachAppState.startCity.setCitycode(arrivecode);
            CoachAppState.reachCity.setReachcode(starecode);
            CoachAppState.reachCity.setReachname(starname);
            refreshSelectedViews();
        }
    }

    /**
     * Writes every view straight from the shared state without comparing with the current text, so
     * swapped or restored values always show.
     */
    private void refreshSelectedViews() {
        if (CoachAppState.startCity != null) {// 刷新起点城市
            String cityName = CoachAppState.startCity.getCityname();
            txStartCity.setText(StringUtils.nullToEmpty(cityName));
            txCity.setText(StringUtils.nullToEmpty(cityName));
            title_right
                    .setText(StringUtils.nullToEmpty(cityName));

        } else {
            txStartCity.setText(StringUtils.nullToEmpty(""));
            txCity.setText(StringUtils.nullToEmpty(""));
            title_right.setText("请选择");
        }
        if (CoachAppState.reachCity != null) {// 刷新到达城市
            String desName = CoachAppState.reachCity.getReachname();
            txtEndCity.setText(StringUtils.nullToEmpty(desName));
            txtEndCityName.setText(StringUtils.nullToEmpty(desName));

        } else {
            txtEndCity.setText(StringUtils.nullToEmpty(""));
            txtEndCityName.setText(StringUtils.nullToEmpty(""));
        }
        if (CoachAppState.startAddr != null) {// 刷新选择起点地址
            BaiduCityAddr pickUpAddr = CoachAppState.startAddr;
            searchStartCity.setText(StringUtils.nullToEmpty(
                    pickUpAddr.getDistrict() + pickUpAddr.getName()));
        } else {
            searchStartCity.setText("");
        }
        if (CoachAppState.reachAddr != null) {// 刷新选择终点地址
            BaiduCityAddr targetAddr = CoachAppState.reachAddr;
            searchEndCity.setText(StringUtils.nullToEmpty(
                    targetAddr.getDistrict() + targetAddr.getName()));
        } else {
            searchEndCity.setText("");
        }
    }



    /**
     * Address search is allowed only after a start city is displayed; the chosen address comes
     * back through shared state on the next onResume.
     */
    private void openStartCitySearch() {
        String currentStart = txStartCity.getText().toString().trim();
        if (StringUtils.isEmpty(currentStart)) {
            MyApplication.showToast("请先选择出发城市");
            return;
        }
        Intent searchCityIntent = new Intent(SelectCarTimeActivity.this,
                SearchCityActivity.class);
        startActivity(searchCityIntent);
    }

    /**
     * Same gate for the destination: the drop-off search opens only when a destination city is
     * displayed.
     */
    private void openEndCitySearch() {
        String currentEnd = txtEndCity.getText().toString().trim();
        if (StringUtils.isEmpty(currentEnd)) {
            MyApplication.showToast("请先选择目的城市");
            return;
        }
        Intent searchCityPickUpIntent = new Intent(SelectCarTimeActivity.this,
                SearchCityEndActivity.class);
        startActivity(searchCityPickUpIntent);
    }


    private void openLocationTest() {
        Intent cityIntent = new Intent(SelectCarTimeActivity.this,
                TestCityScoLoacActivity.class);
        startActivity(cityIntent);
    }

    /**
     * Line selection also needs a start city first.
     */
    private void openLineSelect() {
        String currentStart = txStartCity.getText().toString().trim();
        if (StringUtils.isEmpty(currentStart)) {
            MyApplication.showToast("请先选择出发城市");
            return;
        }
        Intent selectLineIntent = new Intent(SelectCarTimeActivity.this,
                SelectLineActivity.class);
        startActivity(selectLineIntent);
    }

    /**
     * Opens the date-time picker starting at the current time, with the two shared timeRange
     * values cast to int as its bounds. The chosen value is stored in CoachAppState.departTime,
     * which buildOrderInfo sends, and the label shows the same moment.
     */
    private void showDateTimePicker() {
        DateTimePickerDialog dialog = new DateTimePickerDialog(SelectCarTimeActivity.this,
                System.currentTimeMillis(), (int) CoachAppState.timeRange[0],
                (int) CoachAppState.timeRange[1]);
        dialog.setOnDateTimeSetListener(new DateTimePickerDialog.OnDateTimeSetListener() {
            /**
             * 设置日期的时候回调这个函数
             *
             * @param dialog    触发此回调的控件,这边是一个时间选择器
             * @param dateValue 时间值，毫秒
             */
            public void OnDateTimeSet(AlertDialog dialog, long dateValue) {
                CoachAppState.departTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(dateValue));
                // departTime keeps the time to the second, while the label is formatted to the
                // minute.
                tv_select_time.setText(formatTime(dateValue));
            }
        });
        dialog.show();
        // The dialog's window is restyled after show: its padding is removed and it is made full
        // width and content height, pinned to the bottom.
        Window popwindow = dialog.getWindow();
        popwindow.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = popwindow.getAttributes();

        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        popwindow.getDecorView().setLayoutParams(lp);
        popwindow.setAttributes(lp);
    }

    /**
     * DateFormat.format(Object) accepts a Number as epoch milliseconds, so the boxed Long is
     * formatted directly, for example to "2024-05-01 08:30".
     */
    private String formatTime(Long time) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return sdf.format(time);
    }

    PopupWindow popCheckPhone;

    ProgressDialog progressDialog;

    @SuppressLint("InflateParams")
    final void showPhoneCheckPopup() {

        View contentView = LayoutInflater.from(SelectCarTimeActivity.this)
                .inflate(R.layout.popup_window_modify_mobile_phone, null);
        TextView tv_sendcheck_phone = (TextView) contentView
                .findViewById(R.id.tv_sendcheck_phone);
        tv_error = (TextView) contentView.findViewById(R.id.tv_error);
        String end4 = ed_phone_number.getText().toString().trim()
                .substring(7);
        end4 = StringUtils.nullToEmpty(end4);
        tv_sendcheck_phone.setText(end4);

        popCheckPhone = new PopupWindow(contentView,
                WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, true);
        bindPopupViews(contentView);
        setWindowAlpha(0.5f);
        popCheckPhone.setOnDismissListener(dismissListener);
        popCheckPhone.setTouchable(true);
        popCheckPhone.setFocusable(true);
        popCheckPhone.setOutsideTouchable(true);
        popCheckPhone.showAtLocation(
                this.getWindow().getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        popCheckPhone.update();
    }

    PopupWindow.OnDismissListener dismissListener = new PopupWindow.OnDismissListener() {
        @Override
        public void onDismiss() {
            setWindowAlpha(1f);
        }
    };

    /**
     * Changes the alpha of the whole activity window: 0.5 while the popup is shown, and back to 1
     * in dismissListener.
     */
    private void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = alpha;
        getWindow().setAttributes(lp);
    }

    TextView tv_error;

    /**
     * Wires the popup's controls. The code field's label watcher switches the send button's text
     * depending on whether a code has been typed. Confirm logs in with the main contact phone plus
     * the typed code, or shows an error when the code is empty. Cancel redraws the main views and
     * closes the popup.
     */
    private void bindPopupViews(View view) {
        TextView txt_check_title = (TextView) view
                .findViewById(R.id.txt_check_title);// 提交
        TextView tv_cancle = (TextView) view
                .findViewById(R.id.tv_cancle);// 取消
        ed_phone_number_check = (EditText) view
                .findViewById(R.id.ed_phone_number_check);
        btn_check_sms = (Button) view.findViewById(R.id.btn_check_sms);// 获取验证码
        // 验证码事件
        ed_phone_number_check.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

                if (!"".equals(ed_phone_number_check.getText().toString()
                        .trim())) {
                    btn_check_sms.setText("重新获取验证码");

                } else {
                    btn_check_sms.setText("获取验证码");
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        btn_check_sms.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                validatePhoneAndSend();
            }
        });
        // 点击事件
        txt_check_title.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!ed_phone_number_check.getText().toString().equals("")) {
                    // Login type "1" is passed with the phone and the code; the result arrives in
                    // LoginResultCallback.
                    submitLogin(ed_phone_number.getText().toString().trim(),
                            ed_phone_number_check.getText()
                                    .toString(), "1");
                    tv_error.setText("");
                } else {// 请输入验证码
                    tv_error.setText("请输入验证码");
                }
            }
        });
        tv_cancle.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 刷新视图
                refreshSelectedViews();
                popCheckPhone.dismiss();
            }
        });

    }


    SelectLineServer selectLineServer;

    /**
     * Disables the send button before the request so repeated taps cannot send again.
     * CheckCodeHandler re-enables it on failure or when its countdown ends.
     */
    public void sendSmsCode(final String number) {
        btn_check_sms.setEnabled(false);// 验证码设置循环
        btn_check_sms.setClickable(false);
        btn_check_sms.setBackgroundResource(R.drawable.orange_bg6_normal);
        List<NameValuePair> smsCodeParam = new ArrayList<NameValuePair>();
        smsCodeParam.add(new BasicNameValuePair("phonenum", number));
        selectLineServer.sendCheckCode(smsCodeParam, dHandler);
    }

    /**
     * Runs MSG_LOCATION work on the thread that built the activity, because the location callback
     * arrives from the location client; it refreshes the views and closes the progress dialog.
     */
    final Handler locHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case MSG_LOCATION:// 定位
                    refreshCityViews();
                    progressDialog.dismiss();
                    break;
            }

        }

    };
    TortavikLoginServer tortavikLoginServer;

    /**
     * Checks the main contact phone field, not the popup's code field, in this order: empty,
     * contains spaces, then not a valid mobile number. The first failure shows its own toast. On
     * success the code is requested and any old code is cleared.
     */
    final void validatePhoneAndSend() {


        String mobile = ed_phone_number.getText().toString();
        if (TextUtils.isEmpty(mobile)) {
            MyApplication.showToast("请输入手机号码");
            ed_phone_number.requestFocus();
        } else if (StringValidator.hasSpace(mobile)) {
            MyApplication.showToast("输入不可以包含空格,请重新填写");
            ed_phone_number.setFocusable(true);
        } else if (!StringValidator.isMobile(mobile)) {
            MyApplication.showToast("请输入11位有效手机号码");
            ed_phone_number.requestFocus();
        } else {
            sendSmsCode(mobile);
            ed_phone_number_check.setText("");
        }


    }


    /**
     * The login state is reset before the request so a stale login is not reused while this one is
     * pending.
     */
    final void submitLogin(String phone, String name, String type) {
        CoachAppState.loginDone = false;
        MyApplication.resetLogin();
        tortavikLoginServer.login(phone, name, type, appointmentCallback);
    }

    /**
     * The same handler instance receives every send-code result for this activity.
     */
    final RequestHandler dHandler = new CheckCodeHandler(SelectCarTimeActivity.this);

    private final CompoundButton.OnCheckedChangeListener changeListener = new CompoundButton.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (switch_come.isChecked()) {
                gocome = "1";
            } else {
                // closed
                gocome = "2";
            }
        }
    };

    /**
     * Checks the inputs in a fixed order: start city, destination, time, pickup address, drop-off
     * address, then phone presence and format. Only the first missing item is reported. The pickup
     * and drop-off texts are blank exactly when their shared addresses are null, because the
     * refresh methods write them that way, so buildOrderInfo finds both addresses set. The request
     * fields are then read back from the freshly built CoachAppState.orderInfo.
     */
    public void submitAppointment() {
        String stratCity = txStartCity.getText().toString().trim();
        String endCity = txtEndCity.getText().toString().trim();
        String selectTimeStr = tv_select_time.getText().toString().trim();
        String startAddr = searchStartCity.getText().toString().trim();
        String endAddr = searchEndCity.getText().toString().trim();
        String phone = ed_phone_number.getText().toString().trim();
        if ("".equals(stratCity)) {
            MyApplication.showToast("请选择出发城市");
        } else if ("".equals(endCity)) {
            MyApplication.showToast("请选择到达城市");
        } else if ("".equals(selectTimeStr)) {
            MyApplication.showToast("请选择用车时间");
        } else if ("".equals(startAddr)) {
            MyApplication.showToast("请输入出发地点");
        } else if ("".equals(endAddr)) {
            MyApplication.showToast("请输入到达地点");
        } else if ("".equals(phone)) {
            MyApplication.showToast("请输入联系人手机号");
        } else if (!StringValidator.isMobile(phone)) {
            MyApplication.showToast("请输入正确的手机号码");
        } else {
            buildOrderInfo();
            // The city codes come from the shared city objects, while the rest comes from the
            // order info just built.
            String phoneNum = CoachAppState.orderInfo.getPassengerphone();
            String startCode = CoachAppState.startCity.getCitycode();
            String endCode = CoachAppState.reachCity.getReachcode();
            String stationtype = CoachAppState.orderInfo.getScheduleflag();
            String time = CoachAppState.orderInfo.getDeparttimeval();
            String startName = CoachAppState.orderInfo.getStartaddress();
            String startlonlat = CoachAppState.orderInfo.getOrigin();
            String endName = CoachAppState.orderInfo.getReachaddress();
            String endlonlat = CoachAppState.orderInfo.getDestination();
            // The four trailing empty strings fill the remaining request arguments; the result
            // goes to AppointmentResultHandler.
            selectLineServer.makeAppointment(phoneNum, startCode, endCode, stationtype, time, startName, startlonlat, endName, endlonlat, "", "", "", "", new AppointmentResultHandler(
                    SelectCarTimeActivity.this));
        }
    }

    AppointmentCallback appointmentCallback = new LoginResultCallback(SelectCarTimeActivity.this);

    SelectLineCar selectLineCar;

    /**
     * Passes the returned line car to the next screen as a Serializable extra under the
     * "selectLineCar" key.
     */
    final void openAppointmentCar() {
        Intent intent = new Intent(SelectCarTimeActivity.this,
                AppointmentCarActivity.class);
        Bundle bd = new Bundle();
        bd.putSerializable("selectLineCar", selectLineCar);
        intent.putExtras(bd);
        startActivity(intent);
    }
    // /////////////////////////////////////获取验证码end//////////////////////////////////////

    void buildOrderInfo() {
        // Builds the order from the visible texts and the shared addresses. Origin and destination
        // are "lat,lng" strings, for example "39.9,116.4". The schedule flag is the switch's
        // gocome value. The result replaces CoachAppState.orderInfo, which submitAppointment reads
        // next.
        OrderInfo orderInfo = new OrderInfo();
        orderInfo.setStartaddress(searchStartCity.getText().toString().trim());// 出发地址
        orderInfo.setOrigin(CoachAppState.startAddr.getLat() + ","
                + CoachAppState.startAddr.getLng());
        orderInfo.setReachaddress(searchEndCity.getText()
                .toString().trim());
        orderInfo.setDestination(CoachAppState.reachAddr.getLat() + ","
                + CoachAppState.reachAddr.getLng());
        orderInfo.setDeparttimeval(CoachAppState.departTime);
        orderInfo.setPassengerphone(ed_phone_number.getText().toString()
                .trim());
        orderInfo.setScheduleflag(gocome);
        CoachAppState.orderInfo = orderInfo;

    }

    EditText ed_phone_number;

    /**
     * Asks for GPS-enabled, uncached fixes in bd09ll coordinates with full address data, repeated
     * every 5000 ms until the listener stops the client.
     */
    private void initLocation() {
        locationClient = new LocationClient(SelectCarTimeActivity.this);
        locationClient.registerLocationListener(new CityLocationListener(SelectCarTimeActivity.this));
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true); // 打开gps
        option.setCoorType("bd09ll"); // 设置坐标类型
        option.setServiceName("com.baidu.location.service_v2.9");
        option.setAddrType("all");
        option.setPriority(2); // 设置定位优先级
        option.setScanSpan(5000);
        option.setPoiNumber(10);
        option.disableCache(true);// 不使用缓存
        locationClient.setLocOption(option);
        locationClient.start();
    }

    /**
     * 百度定位结果：记下位置后停止定位，回到主线程刷新城市
     */
    static class CityLocationListener implements BDLocationListener {
        private final SelectCarTimeActivity activity;

        CityLocationListener(SelectCarTimeActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onReceiveLocation(BDLocation location) {
            // A null fix is ignored and the client keeps scanning.
            if (location == null) {
                return;
            }
            // The fix is stored before the message is posted, so refreshCityViews reads the new
            // location.
            CoachAppState.location = location;
            if (activity.locationClient != null) {
                activity.locationClient.stop();
            }
            activity.locHandler.sendEmptyMessage(MSG_LOCATION);
        }
    }

    /**
     * 验证码发送结果：成功后按钮倒计时 60 秒，失败立即恢复并提示
     */
    static class CheckCodeHandler extends RequestHandler<String> {
        private final SelectCarTimeActivity activity;

        CheckCodeHandler(SelectCarTimeActivity activity) {
            this.activity = activity;
        }

        @Override
        protected void handleSuccessMessage(String message) {
            // A 60-second countdown ticking once a second keeps the button disabled. The label
            // shows whole seconds left, for example 59999 ms gives "59秒后重发", and onFinish restores
            // the button.
            new CountDownTimer(60000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    activity.btn_check_sms.setText(millisUntilFinished / 1000 + "秒后重发");
                }

                @Override
                public void onFinish() {
                    enableButton();
                }
            }.start();
        }

        @Override
        protected void handleFailMessage(String message) {
            // On failure the button is restored at once so the user can retry, and the message is
            // shown in the popup when it exists.
            enableButton();
            if (activity.tv_error != null) {
                activity.tv_error.setText(message);
            }
        }

        private void enableButton() {
            activity.btn_check_sms.setEnabled(true);
            activity.btn_check_sms.setClickable(true);
            activity.btn_check_sms.setText("获取验证码");
        }
    }

    /**
     * 短信登录结果：登录后关闭验证框，继续预约
     */
    static class LoginResultCallback extends AppointmentCallback<VipUser> {
        private final SelectCarTimeActivity activity;

        LoginResultCallback(SelectCarTimeActivity activity) {
            this.activity = activity;
        }

        @Override
        protected void dialogShow(String message) {
            activity.progressDialog.show();
        }

        @Override
        protected void dialogDissmiss(String message) {
            activity.progressDialog.dismiss();
        }

        /**
         * After login, the login flags are set and the popup is closed. submitAppointment then
         * runs again, so the appointment continues with the inputs already on screen.
         */
        @Override
        protected void handleSuccessMessage(VipUser user) {
            activity.user = user;
            CoachAppState.loginDone = true;
            CoachAppState.isLogin = true;
            if (activity.popCheckPhone != null) {
                activity.popCheckPhone.dismiss();
            }
            activity.submitAppointment();
        }

        @Override
        protected void handleFailMessage(String message) {
            if (activity.tv_error != null) {
                activity.tv_error.setText(message);
            }
        }
    }

    /**
     * 预约结果：可选的线路车型到达后进入选车页面
     */
    static class AppointmentResultHandler extends ResultHandler<SelectLineCar> {
        private final SelectCarTimeActivity activity;

        AppointmentResultHandler(SelectCarTimeActivity activity) {
            this.activity = activity;
        }

        @Override
        protected void dialogShow(String message) {
            activity.progressDialog.show();
        }

        @Override
        protected void dialogDissmiss(String message) {
            activity.progressDialog.dismiss();
        }

        @Override
        protected void handleSuccessMessage(SelectLineCar result) {
            // A null result is dropped without navigation or message.
            if (result == null) {
                return;
            }
            activity.selectLineCar = result;
            activity.openAppointmentCar();
        }

        @Override
        protected void handleFailMessage(String message) {
            MyApplication.showToast(message);
        }
    }
}
