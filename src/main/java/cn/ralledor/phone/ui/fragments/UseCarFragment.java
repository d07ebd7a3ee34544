/*
 * Drives the home screen for booking a shared car: the user picks a pickup area, a drop-off area
 * and a date, then searches routes or opens related bus services. The picker screens and the
 * calendar write their results into static CoachConfig fields, and onResume copies those back into
 * the views, so CoachConfig is the state shared between this fragment and the screens it launches.
 * On creation it loads home data, the banner, today's date and the open lines for the start city.
 * If no start area is known yet, it runs a one-shot device location whose result is handed to
 * mHandler as a message.
 */
package cn.ralledor.phone.ui.fragments;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.DateUtils;
import cn.ralledor.phone.app.util.ScreenAdapter;
import cn.ralledor.phone.app.ui.WebBrowseActivity;
import cn.ralledor.phone.app.view.ListViewInScrollView;
import cn.ralledor.phone.app.view.PageScrollView;
import cn.ralledor.phone.app.view.ProgressDialog;
import cn.ralledor.phone.server.CityServer;
import cn.ralledor.phone.config.ApiConfig;
import cn.ralledor.phone.tortavik.server.TortaVikServer;
import cn.ralledor.phone.tortavik.cityusecar.server.UseCarNewServer;
import cn.ralledor.phone.tortavik.cityusecar.adapter.OpenLineAdapter;
import cn.ralledor.phone.tortavik.cityusecar.bean.DepartArea;
import cn.ralledor.phone.tortavik.cityusecar.bean.RouteResponse;
import cn.ralledor.phone.tortavik.cityusecar.ui.UseCarReachActivity;
import cn.ralledor.phone.tortavik.cityusecar.ui.UseCarStartActivity;
import cn.ralledor.phone.coach.config.CoachConfig;
import cn.ralledor.phone.coach.help.bean.NoticeBean;
import cn.ralledor.phone.specialline.ticket.ui.SpeciallineMainHomeActivity;
import cn.ralledor.phone.ui.CanlendarActivity2;
import cn.ralledor.phone.user.ui.UserLoginAcitivty;
import cn.ralledor.phone.usercar.ui.UseCarHomeActivity;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 班车主页
 *
 */
public class UseCarFragment extends BaseFragment implements View.OnClickListener {

    boolean isfocus = true;
    private LinearLayout ll_switch_busfragment;
    private ImageView img_switch;
    // 开通线路列表
    private ListViewInScrollView list_city;
    private TortaVikServer useCarTortaVikServer;
    private Button btn_search_busfragment;
    CityServer homeDataLoader;
    private LinearLayout ll_calendar_busfragment;
    TextView txtStartDate;
    private TextView txtStartDateTwo, txtStartDateNong, tv_lunar_calendar;
    private static final int MSG_LOCATION = 0x65;
    private TextView tv_specilline, campus_bus, trip_bus, air_bus;
    private TextView tv_nowusecar;// 即时用车
    LinearLayout ll_home_notices;
    TextSwitcher ts_home_notice;
    LinearLayout ll_hotline;

    TextView tv_city_start;
    private TextView tv_city_end;
    /**
     * Fixed default city name held as a string until a location result is used.
     */
    String locationCity = "北京";
    private String city;
    LocationClient locationClient;

    /**
     * Handler passed to CityServer in initViews, so the home data request reports back through it.
     */
    final Handler homeHandler = new HomeHandler(this);

    OpenLineAdapter openLineAdapter;
    /**
     * Created once and handed to openLineAdapter in initViews, before any line data is loaded.
     */
    List<RouteResponse> routeResponses = new ArrayList<RouteResponse>();
    boolean localSuccess;
    private UseCarNewServer useCarNewServer;
    ProgressDialog pd;
    /**
     * Index into noticeBeansList of the notice now shown; the notice click opens the entry at this
     * index.
     */
    int home_notice_position;
    ArrayList<NoticeBean> noticeBeansList;
    LinearLayout ll_home_notice;

    @Override
    public View buildView() {
        // The view is inflated with no parent, so no layout params come from a container.
        View rootView = LayoutInflater.from(activity).inflate(
                R.layout.fragment_use_car, null);
        initViews(rootView);
        initBanner(rootView);
        // 默认表单日期
        initDefaultDate();
        // Location runs only when no start area has been chosen, so a returning user keeps the
        // earlier pick and locationClient stays null.
        if (CoachConfig.startArea.getAreaname() == null) {
            startLocation();
        }

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clears any selected position left by an earlier visit each time the screen is shown
        // again.
        CoachConfig.selectedPosition = -1;
        MobclickAgent.onEvent(getActivity(), "btn_tortavik_home");
        // The calendar screen leaves its pick in CoachConfig.selectedDate as yyyy-MM-dd. The same
        // string is shown as-is, as a month-day form, and as lunar text.
        if (CoachConfig.selectedDate != null) {
            String date = CoachConfig.selectedDate;
            txtStartDate.setText(date);
            txtStartDateTwo.setText(DateUtils.formatMonthDay(date));
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
            Date resultDate = null;
            try {
                resultDate = formatter.parse(CoachConfig.selectedDate);
                Calendar selectDate = Calendar.getInstance();
                selectDate.setTime(resultDate);
                DateUtils dateUtils = new DateUtils(selectDate);
                txtStartDateNong.setText("农历" + dateUtils.getLunarDate());
                String string = DateUtils.getLunarCalendarText(selectDate);
                tv_lunar_calendar.setText(string);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (CoachConfig.startArea.getAreaname() != null) {
            // If the start text shows a different area than the one just picked, the old drop-off
            // no longer fits. Both CoachConfig.endArea and its view are reset. An empty start
            // text, as on first show or after onHiddenChanged, skips this reset.
            if (!TextUtils.isEmpty(tv_city_start.getText())
                    && !tv_city_start.getText().equals(CoachConfig.startArea.getAreaname())) {
                CoachConfig.endArea = new DepartArea();
                tv_city_end.setText(null);
            }
            tv_city_start.setText(CoachConfig.startArea.getAreaname());
            // The open-line list is reloaded by city name on every resume while a start area is
            // set.
            loadCityLines(CoachConfig.startArea.getCityname());
        }

        if (CoachConfig.endArea.getAreaname() != null) {
            tv_city_end.setText(CoachConfig.endArea.getAreaname());
        }

        // A drop-off name that wraps to two or more lines is left-aligned; a single line stays
        // right-aligned.
        if (tv_city_end.getLineCount() >= 2) {
            tv_city_end.setGravity(Gravity.LEFT);
        } else {
            tv_city_end.setGravity(Gravity.RIGHT);
        }
    }

    private void initViews(View rootView) {
        // The progress dialog is built on the same server object used for route requests.
        useCarNewServer = new UseCarNewServer();
        pd = new ProgressDialog(getActivity(), useCarNewServer);

        tv_city_start = (TextView) rootView.findViewById(R.id.tv_city_start);
        tv_city_start.setOnClickListener(this);
        tv_city_end = (TextView) rootView.findViewById(R.id.tv_city_end);
        tv_city_end.setOnClickListener(this);
        txtStartDate = (TextView) rootView.findViewById(R.id.txt_startdate);
        txtStartDateTwo = (TextView) rootView
                .findViewById(R.id.txt_startdate_two);
        txtStartDateNong = (TextView) rootView
                .findViewById(R.id.txt_startdate_nong);
        tv_lunar_calendar = (TextView) rootView
                .findViewById(R.id.tv_lunar_calendar);
        ll_calendar_busfragment = (LinearLayout) rootView
                .findViewById(R.id.ll_calendar_busfragment);
        ll_calendar_busfragment.setOnClickListener(this);
        ll_switch_busfragment = (LinearLayout) rootView
                .findViewById(R.id.ll_switch_conditions);
        ll_switch_busfragment.setOnClickListener(this);
        ll_home_notice = (LinearLayout) rootView
                .findViewById(R.id.ll_home_notice);
        ll_home_notices = (LinearLayout) rootView
                .findViewById(R.id.ll_home_notices);
        ts_home_notice = (TextSwitcher) rootView
                .findViewById(R.id.ts_home_notice);
        ll_home_notice.setOnClickListener(this);
        img_switch = (ImageView) rootView
                .findViewById(R.id.img_switch_conditions);
        btn_search_busfragment = (Button) rootView
                .findViewById(R.id.btn_search_busfragment);
        btn_search_busfragment.setOnClickListener(this);
        tv_specilline = (TextView) rootView.findViewById(R.id.tv_specilline);
        ll_hotline = (LinearLayout) rootView.findViewById(R.id.ll_hotline);
        tv_specilline.setOnClickListener(this);
        campus_bus = (TextView) rootView.findViewById(R.id.campus_bus);
        campus_bus.setOnClickListener(this);
        trip_bus = (TextView) rootView.findViewById(R.id.trip_bus);
        trip_bus.setOnClickListener(this);
        air_bus = (TextView) rootView.findViewById(R.id.air_bus);
        air_bus.setOnClickListener(this);
        tv_nowusecar = (TextView) rootView.findViewById(R.id.tv_nowusecar);
        tv_nowusecar.setOnClickListener(this);
        list_city = (ListViewInScrollView) rootView.findViewById(R.id.list_city);
        openLineAdapter = new OpenLineAdapter(activity);
        openLineAdapter.setRouteResponses(routeResponses);
        list_city.setAdapter(openLineAdapter);
        // Row clicks go to OpenLineItemClickListener, which gets this fragment.
        list_city.setOnItemClickListener(new OpenLineItemClickListener(this));

        useCarTortaVikServer = new TortaVikServer();

        homeDataLoader = new CityServer();
        // Starts the home-data request as soon as the views exist; the reply arrives on
        // homeHandler.
        homeDataLoader.requestData(homeHandler, ApiConfig.homeDataUrl);
    }

    private void startLocation() {
        // Uses the application context, so the client does not hold the activity.
        locationClient = new LocationClient(activity.getApplicationContext()); // 声明LocationClient类
        // 注册监听函数
        locationClient.registerLocationListener(new LocationListener(this));

        configureLocationOption();
        locationClient.start();// 开始定位
    }

    private void configureLocationOption() {
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);// 设置定位模式
        option.setCoorType("bd09ll");// 返回的定位结果是百度经纬度
        // A span of 0 asks for one location fix, not repeated updates.
        option.setScanSpan(0);// 设置发起定位请求的间隔时间
        option.setIsNeedAddress(true);// 返回的定位结果包含地址信息
        option.setOpenGps(true);// 打开gps
        option.setIsNeedLocationDescribe(true);// 设置是否需要位置语义化结果
        // With false, the location service process is stopped together with the client in
        // onDestroyView.
        option.setIgnoreKillProcess(false);// 设置是否在stop的时候杀死定位进程
        locationClient.setLocOption(option);
    }

    final void loadRouteList(String endDeparturePointCode, String date) {
        // The first argument is always an empty string; only the drop-off point code and the date
        // vary. The date also goes to the callback.
        useCarNewServer.getRouteList("", endDeparturePointCode,
                new RouteSearchCallback(this, date));
    }

    private void loadCityLines(String cityId) {
        useCarTortaVikServer.getCityLines(cityId, new CityLinesCallback(this));
    }

    private void onLocationReceived(BDLocation location) {
        // The city is stored first. The location then goes to mHandler under MSG_LOCATION, so any
        // UI work happens in that handler, not in the listener callback.
        city = location.getCity();
        Message msg = Message.obtain();
        msg.what = MSG_LOCATION;
        msg.obj = location;
        mHandler.sendMessage(msg);
    }

    private void initDefaultDate() {
        Calendar now = Calendar.getInstance();
        int year = now.get(Calendar.YEAR);
        // Calendar.MONTH starts at 0, hence the +1 below.
        int month = now.get(Calendar.MONTH);
        int day = now.get(Calendar.DAY_OF_MONTH);
        // Month and day are padded to two digits. Month index 1, day 5 gives yyyy-02-05, the form
        // onResume and CoachConfig.selectedDate use.
        String date = year + "-" + ((month + 1) < 10 ? "0" + (month + 1) : (month + 1)) + "-" + ((day < 10) ? "0" + day : day);
        // Both branches of each conditional are the same, so no padding is added. Month index 1,
        // day 5 gives 2月5日.
        String twoDate = ((month + 1) < 10 ? (month + 1) : (month + 1)) + "月" + ((day < 10) ? day : day) + "日";
        txtStartDate.setText(date);
        txtStartDateTwo.setText(twoDate);
        // The values set back are the ones just read, so now still means today and the lunar text
        // matches the shown date.
        now.set(Calendar.YEAR, year);
        now.set(Calendar.MONTH, month);
        now.set(Calendar.DAY_OF_MONTH, day);
        DateUtils dateUtils = new DateUtils(now);
        txtStartDateNong.setText("农历" + dateUtils.getLunarDate());
        String string = DateUtils.getLunarCalendarText(now);
        tv_lunar_calendar.setText(string);

    }

    private void initBanner(View rootView) {
        PageScrollView banner = (PageScrollView) rootView
                .findViewById(R.id.pageScrollView_main_home);

        // Sizes the banner to the 750 by 330 aspect ratio.
        ScreenAdapter.adaptViewSize(activity, banner, 750, 330);

        // A null banner list is replaced by an empty shared list. The loop below and the size
        // check then work on empty data.
        if (null == CoachConfig.bannerList) {
            CoachConfig.bannerList = new ArrayList<>();
        }
        List<String> urls = new ArrayList<String>();
        for (int i = 0; i < CoachConfig.bannerList.size(); i++) {
            urls.add(CoachConfig.bannerList.get(i).getImageUrl());
        }

        banner.setBackImages(urls);
        // A click callback is attached only when there is at least one banner to open.
        if (CoachConfig.bannerList.size() > 0) {
            banner.setClickCallBack(new BannerClickCallback(this));
        }

        banner.setLoopTime(5);
        banner.setIsShowClose(false);
        banner.startLoop();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.campus_bus:// 校园班车
                // Each bus type opens the same screen and differs only in its businesscode. This
                // one, the three below and the combined code list set what it shows.
                Intent intent4 = new Intent(activity, SpeciallineMainHomeActivity.class).putExtra("businesscode", "xybs");
                startActivity(intent4);
                break;

            case R.id.trip_bus:// 旅游包车
                Intent intent3 = new Intent(activity, SpeciallineMainHomeActivity.class).putExtra("businesscode", "jdbs");
                startActivity(intent3);
                break;

            case R.id.air_bus:// 机场包车
                Intent intent2 = new Intent(activity, SpeciallineMainHomeActivity.class).putExtra("businesscode", "jcbs");
                startActivity(intent2);
                break;
            case R.id.tv_specilline:// 特殊包车
                Intent intent = new Intent(activity, SpeciallineMainHomeActivity.class).putExtra("businesscode", "jcbs,xybs,jdbs");
                startActivity(intent);
                break;

            case R.id.ll_calendar_busfragment:// 日历
                Intent intent1 = new Intent(activity, CanlendarActivity2.class);
                intent1.putExtra("cantitle", "请选择日期");
                intent1.putExtra("canfoot", "取消选择");
                intent1.putExtra("mycanlendar", "BusFragment");
                intent1.putExtra("startday", 1);
                intent1.putExtra("endday", CoachConfig.calendarEndDay);
                // Launched through the parent activity with request code 10, so the result goes to
                // the parent. The chosen date then reaches this screen through
                // CoachConfig.selectedDate in onResume. startday 1 and CoachConfig.calendarEndDay
                // bound the days that can be picked.
                activity.getParent().startActivityForResult(intent1, 10);
                activity.getParent().overridePendingTransition(R.anim.bottom_in,
                        R.anim.top_out);
                break;

            case R.id.ll_home_notice:
                // Opens the notice at the index currently shown by the text switcher, with its URL
                // in the web view.
                NoticeBean noticeBean = noticeBeansList.get(home_notice_position);
                Intent intent10 = new Intent(activity, WebBrowseActivity.class);
                intent10.putExtra("title", getResources().getString(R.string.app_service_title));
                intent10.putExtra("url", noticeBean.getUrl());
                startActivity(intent10);
                break;
            case R.id.btn_search_busfragment:// 查询按钮
                // Checks run in order: empty pickup, empty drop-off, then identical trimmed names.
                // Only the first failing check shows a toast.
                String startAera = tv_city_start.getText().toString().trim();
                String endAera = tv_city_end.getText().toString().trim();
                if (TextUtils.isEmpty(tv_city_start.getText())) {
                    MyApplication.showToast("请选择上车点");
                    return;
                } else if (TextUtils.isEmpty(tv_city_end.getText())) {
                    MyApplication.showToast("请选择下车点");
                    return;
                } else if (startAera.equals(endAera)) {
                    MyApplication.showToast("上车点和下车点不能相同，请重新选择!");
                    return;
                }
                // The search date is read from the shown yyyy-MM-dd text, so it is either today
                // from initDefaultDate or the calendar pick applied in onResume.
                String date = txtStartDate.getText().toString().trim();
                MobclickAgent.onEvent(getActivity(), "btn_tortavik_searchorg");
                searchRoutes(date);

                break;

            case R.id.tv_nowusecar:// 即时用车
                MobclickAgent.onEvent(getActivity(), "btn_tortavik_now");
                // Users who are not logged in go to the login screen with loginfrom 3 instead of
                // the instant-car screen.
                if (!CoachConfig.isLogin) {
                    Intent intent_login = new Intent();
                    intent_login.setClass(activity, UserLoginAcitivty.class);
                    intent_login.putExtra("loginfrom", 3);
                    startActivity(intent_login);
                } else {
                    startActivity(new Intent(activity, UseCarHomeActivity.class));
                }
                break;

            case R.id.tv_city_start:
                Intent intent12 = new Intent(activity, UseCarStartActivity.class);
                // Request code 0 is used for the pickup picker. The chosen area is read from
                // CoachConfig.startArea in onResume.
                startActivityForResult(intent12, 0);
                break;
            case R.id.tv_city_end:
                Intent intent13 = new Intent(activity, UseCarReachActivity.class);
                // The drop-off picker starts without a result request; its pick is read back from
                // CoachConfig.endArea in onResume.
                startActivity(intent13);
                break;

            default:
                break;
        }

    }

    /**
     * Field initializers run when the fragment is constructed, so this handler exists before any
     * location callback calls onLocationReceived.
     */
    private Handler mHandler = new MessageHandler(this);

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            // Clearing both texts while hidden makes the start-text check in onResume see an empty
            // field, so the drop-off is not reset on the next resume.
            tv_city_start.setText(null);
            tv_city_end.setText(null);
        } else {
            // Uses the same rule as onResume: more than one line is left-aligned, one line is
            // right-aligned.
            if (tv_city_end.getLineCount() > 1) {
                tv_city_end.setGravity(Gravity.LEFT);
            } else {
                tv_city_end.setGravity(Gravity.RIGHT);
            }
        }
    }

    public void searchRoutes(String date) {
        // Every value comes from CoachConfig.startArea and endArea, not from the text views. The
        // iscity values are turned into strings with + "".
        useCarNewServer.searchRoutes(CoachConfig.startArea.getCityname(),
                CoachConfig.endArea.getCityname(), CoachConfig.startArea.getAreaname(),
                CoachConfig.startArea.getAreacoordinate(), CoachConfig.startArea.getIscity()
                        + "", CoachConfig.endArea.getAreaname(),
                CoachConfig.endArea.getAreacoordinate(), CoachConfig.endArea.getIscity()
                        + "", date, new SearchRoutesCallback(this, date));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // locationClient is null when startLocation never ran, so it is stopped only if it was
        // created.
        if (locationClient != null) {
            locationClient.stop();
        }
    }

}
