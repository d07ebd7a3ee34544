/*
 * Home screen for coach-ticket booking: it shows the chosen start and destination cities, a
 * departure date with its lunar date and weekday, and tiles that open other screens. The current
 * selection lives in static fields of a_2 (s, t, u, v, ae). applySelectedCity copies those fields
 * into the views on every resume and after a city swap, while onChildResult refreshes single
 * fields according to result codes 20 to 23. When no start city is chosen, a Baidu LocationClient
 * polls for a position, and onLocationReceived forwards the city to mHandler as a message.
 * searchSchedule validates the three inputs before querying ticketServer, and openScheduleList
 * hands the results, date and cities to the schedule list screen.
 */
package cn.ralledor.phone.ui;

import android.content.Intent;
import android.os.Build;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.R;
import cn.ralledor.phone.app.config.PreferenceHandle;
import cn.ralledor.phone.app.data.PhoneParamServer;
import cn.ralledor.phone.app.net.ResultHandler;
import cn.ralledor.phone.app.ui.BaseActivity;
import cn.ralledor.phone.app.util.AnimationUtil;
import cn.ralledor.phone.app.util.AsyncImageLoader;
import cn.ralledor.phone.app.util.DateUtils;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.app.view.PageScrollView;
import cn.ralledor.phone.app.view.ProgressDialog;
import cn.ralledor.phone.tortavik.appointment.ui.TestCityScoLoacActivity;
import cn.ralledor.phone.coach.order.ui.CanlendarActivity2;
import cn.ralledor.phone.coach.ticket.bean.CityMessage;
import cn.ralledor.phone.coach.ticket.bean.StationMessage;
import cn.ralledor.phone.coach.ticket.bean.WebScheduleVo;
import cn.ralledor.phone.coach.ticket.ui.CityIndexActivity;
import cn.ralledor.phone.coach.ticket.ui.PhoneScheduleSearchActivity;
import cn.ralledor.phone.coach.ticket.ui.SearchSchedulerActivity;
import cn.ralledor.phone.server.CityServer;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * @description:
 * 画面主页
 */
public class HomePageHomeActivity extends BaseActivity {
    /**
     * 定位结果消息
     */
    private static final int MSG_LOCATION = 101;
    @com.ta.a.b_2
    private RelativeLayout rl_cityswitch;
    @com.ta.a.b_2
    private TextView title_left;
    @com.ta.a.b_2
    private TextView title_right;
    @com.ta.a.b_2
    private LinearLayout ll_search_data;
    @com.ta.a.b_2
    TextView tv_city_start;
    @com.ta.a.b_2
    TextView tv_city_end;
    TextView txtStartDate;
    private TextView tv_lunar_calendar;
    @com.ta.a.b_2
    private LinearLayout ll_module_coach;

    @com.ta.a.b_2
    private LinearLayout ll_module_specialline;

    @com.ta.a.b_2
    private LinearLayout ll_module_tortavik;
    @com.ta.a.b_2
    private LinearLayout homepage_linear;

    @com.ta.a.b_2
    private Button btn_bus_search;
    private String currentCity = "";
    private PreferenceHandle currentPreference;

    private cn.ralledor.phone.coach.order.view.e tipDialog;
    ProgressDialog progressDialog;
    LocationClient locationClient;
    String locationCity = "北京";
    private Class<?> askClass;
    private String askBusiness;
    cn.ralledor.phone.coach.ticket.a.g ticketServer;
    cn.ralledor.phone.coach.ticket.a.a_2 cityIndexServer;
    private CityServer cityServer;
    AsyncImageLoader asyncImageLoader;
    private PhoneParamServer phoneParamServer;
    PageScrollView home_pagescroll;
    List<ImageView> imageViews;

    @Override
    public final void setUpContentView() {
        setContentView(R.layout.homepage_layout);

        currentPreference = MyApplication.getConfig();
        // Falls back to "定位中" when no city has been saved; applySelectedCity writes the same
        // "currentCity" key when a_2.ae is set, so the title survives a restart.
        currentCity = currentPreference.getString("currentCity", "定位中");
        title_left.setText(currentCity);

        // 设置日期
        Calendar cal = Calendar.getInstance();
        int year = cal.get(Calendar.YEAR);
        int month = cal.get(Calendar.MONTH);
        int day = cal.get(Calendar.DAY_OF_MONTH);
        // Calendar months are zero-based, so one is added, and months and days below 10 get a
        // leading zero. For example, month index 2 and day 5 become "03" and "05", giving a
        // year-MM-dd string.
        String startdate = year + "-"
                + ((month + 1) < 10 ? "0" + (month + 1) : (month + 1)) + "-"
                + (day < 10 ? "0" + day : day);
        txtStartDate.setText(startdate);
        cal.set(Calendar.YEAR, year);
        cal.set(Calendar.MONTH, month);
        cal.set(Calendar.DAY_OF_MONTH, day);
        // The weekday and the lunar date are both taken from the same calendar instance, so both
        // describe today's date.
        String week_day = DateUtils.getWeekName(cal.get(Calendar.DAY_OF_WEEK));
        // 设置农历
        DateUtils cLDate = new DateUtils(cal);
        tv_lunar_calendar.setText("农历 " + cLDate.getLunarDate() + " (" + week_day + ")");

        ticketServer = new cn.ralledor.phone.coach.ticket.a.g();
        cityIndexServer = new cn.ralledor.phone.coach.ticket.a.a_2();
        // ProgressDialog is built with ticketServer, so ticketServer must be created before this
        // line.
        progressDialog = new ProgressDialog(this, ticketServer);
        asyncImageLoader = new AsyncImageLoader();
        phoneParamServer = new PhoneParamServer();

        home_pagescroll = (PageScrollView) findViewById(R.id.home_pagescroll);
        imageViews = new ArrayList<ImageView>();

        phoneParamServer.getParam("", new h(this));

        // 关闭滚动过度回弹效果
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.GINGERBREAD_MR1) {
            ScrollView sv = (ScrollView) this.findViewById(R.id.homesc);
            sv.setOverScrollMode(ScrollView.OVER_SCROLL_NEVER);
        }
        cityServer = new CityServer();

        // 尚未选择出发城市时启动百度定位
        if (StringUtils.isEmpty(cn.ralledor.phone.coach.a.a_2.s
                .getStartname())) {
            // The client uses the application context, and n is registered as its listener with
            // this activity passed in.
            locationClient = new LocationClient(getApplicationContext());
            locationClient.registerLocationListener(new n(this));
            LocationClientOption option = new LocationClientOption();
            option.setOpenGps(true);// 设置是否使用gps
            option.setCoorType("bd09ll"); // 设置返回经纬度坐标类型，bd09ll：百度经纬度坐标
            option.setServiceName("com.baidu.location.service_v2.9");// 设置定位服务名称
            option.setAddrType("all");// 设置定位结果包含地址信息类型
            option.setPriority(2);// 设置定位优先级
            option.setScanSpan(3000);// 设置发起定位请求的间隔，单位ms
            option.setPoiNumber(10);// 设置周边poi数量
            option.disableCache(true);// 禁止启用缓存定位
            locationClient.setLocOption(option);
            // With a 3000 ms scan span, the client keeps requesting fixes until onPause stops it;
            // onResume does not start it again.
            locationClient.start();
        }
    }

    static void applyServerUrl() {
        String url = "http://" + cn.ralledor.phone.coach.a.a_2.s.getUrl()
                + "/";
        if (url.length() > 15
                && !cn.ralledor.phone.coach.a.c.a
                .equals(url)) {
            cn.ralledor.phone.coach.a.c.a = url;
            MyApplication
                    .b("008|012|037");
        }
    }

    /**
     * onResume sets this to true and onPause sets it to false, so it is true only while the screen
     * is in the foreground.
     */
    boolean isfocus = true;

    /**
     * Built once per instance from g with this activity; onLocationReceived sends its messages
     * here.
     */
    ResultHandler<List<CityMessage>> mHandler = new g(this);

    /**
     * 定位完成后把定位到的城市交给 mHandler 处理
     */
    void onLocationReceived(BDLocation location) {
        String city = location.getCity();
        System.out.println("activity定位后获取的城市：" + city);
        // The city goes unchanged into msg.obj, and what is set to MSG_LOCATION (101) so the
        // handler can tell this message apart.
        Message msg = Message.obtain();
        msg.what = MSG_LOCATION;
        msg.obj = city;
        mHandler.sendMessage(msg);
    }

    /**
     * 跳转到班次列表页
     */
    void openScheduleList(ArrayList<WebScheduleVo> list) {
        Intent intent = new Intent(this, SearchSchedulerActivity.class);
        intent.putExtra("startDate", txtStartDate.getText().toString());
        intent.putExtra("startStation", tv_city_start.getText().toString().trim());
        intent.putExtra("reachStation", tv_city_end.getText().toString().trim());
        // A null list is replaced by an empty one, so the "schedule" extra is always present; the
        // list is also kept in arrayList.
        arrayList = list == null ? new ArrayList<WebScheduleVo>() : list;
        intent.putExtra("schedule", arrayList);
        startActivity(intent);
        overridePendingTransition(2130968585, 2130968586);
    }

    /**
     * 校验出发城市、目的城市和日期后查询班次
     */
    void searchSchedule() {
        // The checks run in the order start city, destination, date, and only the first missing
        // value is reported.
        String startdate = txtStartDate.getText().toString().trim();
        String startcity = tv_city_start.getText().toString().trim();
        String destcity = tv_city_end.getText().toString().trim();
        if (TextUtils.isEmpty(startcity)) {
            MyApplication.showToast("请先选择出发城市");
        } else if (TextUtils.isEmpty(destcity)) {
            MyApplication.showToast("请先选择目的城市");
        } else if (TextUtils.isEmpty(startdate)) {
            MyApplication.showToast("请先选出发日期");
        } else {
            CityMessage startCityMsg = cn.ralledor.phone.coach.a.a_2.s;
            // The query uses the start city's code from a_2.s rather than the name shown on
            // screen; if the code is empty, the user is asked to pick the start city again.
            if (!TextUtils.isEmpty(startCityMsg.getCitycode())) {
                startCityMsg.getUrl();
                startCityMsg.getIP();
                // Sends the date, the start city code and the destination name, with k given this
                // activity to handle the reply.
                ticketServer.a(startdate, startCityMsg.getCitycode(), destcity, new k(this));
                PhoneScheduleSearchActivity.e();
            } else {
                MyApplication.showToast("请重新选择出发城市");
            }
        }
    }

    @Override
    public void setListenerAction(View view) {
        Intent intent = null;
        String startcity;
        String destcity;
        switch (view.getId()) {

            case R.id.ll_module_tortavik:
                startActivityByClass(TestCityScoLoacActivity.class);
                break;

            // 地图找车
            case R.id.ll_module_specialline:
                startActivityByClass(HomeMapLocationActivity.class);
                break;
            // 切换城市
            case R.id.rl_cityswitch:

                // 跳转城市索引
                intent = new Intent(HomePageHomeActivity.this, CityIndexActivity.class);
                intent.putExtra("cityidex", 1);
                intent.putExtra("startfrom", "homepagehome");
                // Request code 10 is sent through getParent(), so the result goes to the parent
                // activity, and this screen must be embedded in one. The two city pickers differ
                // only in cityidex (1 here, 2 below) and in the start-city check below.
                getParent().startActivityForResult(intent, 10);
                break;

            // 目的城市，需先选择出发城市
            case R.id.ll_city_start:
                // A destination can only be picked once a start city is shown.
                if (TextUtils.isEmpty(tv_city_start.getText().toString().trim())) {
                    MyApplication.showToast("请先选择出发城市");
                    return;
                }
                intent = new Intent(HomePageHomeActivity.this, CityIndexActivity.class);
                intent.putExtra("cityidex", 2);
                intent.putExtra("startfrom", "homepagehome");
                getParent().startActivityForResult(intent, 10);
                break;


            // 互换城市
            case R.id.ll_city_exange:
                startcity = tv_city_start.getText().toString().trim();
                destcity = tv_city_end.getText().toString().trim();
                if (TextUtils.isEmpty(startcity)) {
                    MyApplication.showToast("未选择出发城市");
                    return;
                }
                if (TextUtils.isEmpty(destcity)) {
                    MyApplication.showToast("未选择目的城市");
                    return;
                }
                // Swaps the cities by building fresh objects: the new station takes the old start
                // name, and the new start city takes the old destination name. Only the names are
                // copied, so other fields of the old s and t are not carried over.
                StationMessage stationMsg = new StationMessage();
                stationMsg.setCityname(cn.ralledor.phone.coach.a.a_2.s
                        .getStartname());
                CityMessage cityMsg = new CityMessage();
                cityMsg.setStartname(cn.ralledor.phone.coach.a.a_2.t
                        .getCityname());

                cn.ralledor.phone.coach.a.a_2.t = stationMsg;
                cn.ralledor.phone.coach.a.a_2.s = cityMsg;
                // Re-reads the swapped s and t so both text views show the new order.
                applySelectedCity();
                break;
            // 选择日期
            case R.id.ll_date:
                // The date picker opens only when a date is already shown; the extras set here are
                // read by the calendar screen.
                if (!TextUtils.isEmpty(txtStartDate.getText().toString().trim())) {
                    intent = new Intent(HomePageHomeActivity.this, CanlendarActivity2.class);
                    intent.putExtra("cantitle", "请选择日期");
                    intent.putExtra("canfoot", "取消选择");
                    intent.putExtra("mycanlendar", "HomePageHomeActivity");
                    getParent().startActivityForResult(intent, 10);
                    getParent().overridePendingTransition(R.anim.scale_fade_in,
                            R.anim.scale_fade_out);
                }
                break;
            // 车票查询
            case R.id.btn_bus_search:
                startcity = tv_city_start.getText().toString().trim();
                destcity = tv_city_end.getText().toString().trim();
                // Unlike searchSchedule, this path does not check the date. It sends the start
                // city name and the fixed strings "1" and "10" to cityIndexServer.a, with l given
                // this activity.
                if (TextUtils.isEmpty(startcity)) {
                    MyApplication.showToast("未选择出发城市");
                    return;
                }
                if (TextUtils.isEmpty(destcity)) {
                    MyApplication.showToast("未选择目的城市");
                    return;
                }
                cityIndexServer.a(startcity, "1", "10", new l(this));
                break;
            default:
                break;
        }
    }

    /**
     * 跳转子画面返回调用此方法，用于处理返回时的传值
     *
     * @param resultCode 返回标记
     * @param data       返回携带的值
     */
    public final void onChildResult(int resultCode, Intent data) {

        String pickedDate;
        String lunarDate;
        String startcity;
        String destcity;
        // resultCode picks which views refresh: 20 updates only the start, 21 only the
        // destination, 22 both, and 23 the date. The city cases read a_2.s and a_2.t rather than
        // the Intent, so those fields must already be set when the result arrives.
        switch (resultCode) {
            // 出发城市选择
            case 20:
                startcity = cn.ralledor.phone.coach.a.a_2.s.getStartname();
                tv_city_start.setText(startcity);
                break;

            // 终点城市选择
            case 21:
                destcity = cn.ralledor.phone.coach.a.a_2.t.getCityname();
                tv_city_end.setText(destcity);
                break;

            // 城市切换
            case 22:
                startcity = cn.ralledor.phone.coach.a.a_2.s.getStartname();
                destcity = cn.ralledor.phone.coach.a.a_2.t.getCityname();
                tv_city_start.setText(startcity);
                tv_city_end.setText(destcity);
                break;

            // 日期选择
            case 23:
                // data must be non-null for code 23. The date and lunar text update independently,
                // and an empty extra leaves the current text in place.
                pickedDate = data.getStringExtra("dataday");
                lunarDate = data.getStringExtra("lunarday");
                if (!TextUtils.isEmpty(pickedDate)) {
                    txtStartDate.setText(pickedDate);
                }
                if (!TextUtils.isEmpty(lunarDate)) {
                    tv_lunar_calendar.setText("农历"+lunarDate);
                }
                break;


            default:
                break;

        }

    }

    /**
     * Holds the last list passed to openScheduleList; it is never null after that call.
     */
    ArrayList<WebScheduleVo> arrayList;


    /**
     * Each part updates only when its source is non-null, so the views otherwise keep their
     * current text. The date needs both u and v before either is shown.
     */
    private void applySelectedCity() {
        if (cn.ralledor.phone.coach.a.a_2.s != null) {
            String startcity = cn.ralledor.phone.coach.a.a_2.s
                    .getStartname();
            tv_city_start.setText(startcity);
        }
        if (cn.ralledor.phone.coach.a.a_2.t != null) {
            String destcity = cn.ralledor.phone.coach.a.a_2.t
                    .getCityname();
            tv_city_end.setText(destcity);
        }
        if (cn.ralledor.phone.coach.a.a_2.u != null
                && cn.ralledor.phone.coach.a.a_2.v != null) {
            String startdate = cn.ralledor.phone.coach.a.a_2.u;
            String lunarDate = cn.ralledor.phone.coach.a.a_2.v;
            txtStartDate.setText(startdate);
            tv_lunar_calendar.setText("农历"+lunarDate);

        }
        // A non-null ae also rewrites the saved "currentCity" preference, which setUpContentView
        // reads for the title the next time the screen is created.
        if (cn.ralledor.phone.coach.a.a_2.ae != null) {
            String startStationName = cn.ralledor.phone.coach.a.a_2.ae
                    .getCityName();
            currentPreference.setString("currentCity", startStationName);
            title_left.setText(startStationName);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        PreferenceHandle currentPreference = this.currentPreference;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops polling while the screen is hidden. The null check covers the case where a start
        // city was already chosen and no client was built.
        if (locationClient != null) {
            if (locationClient.isStarted()) {
                locationClient.stop();
            }
        }
        isfocus = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clears a_2.ac, then refreshes the server URL and the city and date views from a_2 every
        // time the screen returns.
        cn.ralledor.phone.coach.a.a_2.ac = false;
        applyServerUrl();
        applySelectedCity();
        isfocus = true;
        // The layout animation for a_2.ao is applied only when AnimationUtil returns one; it is
        // looked up twice.
        if (AnimationUtil.getLayoutAnimation(cn.ralledor.phone.coach.a.a_2.ao) != null) {
            homepage_linear.setLayoutAnimation(AnimationUtil.getLayoutAnimation(cn.ralledor.phone.coach.a.a_2.ao));
        }
    }
}
