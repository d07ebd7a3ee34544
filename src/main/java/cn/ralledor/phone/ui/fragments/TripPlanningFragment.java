/*
 * Runs the trip-planning home screen: origin and destination pickers, a departure date with
 * lunar-calendar text, a notice strip, a rotating banner and two recommendation cards. buildView
 * inflates the layout, routes most taps to onClick, fills the date from today, asks once for the
 * device location and starts a city query. Choices made in other screens reach this one through
 * the shared CoachConfig fields, and onResume copies them back into the views each time the
 * fragment returns. Pickers are started through the parent activity with request code 10, so that
 * activity receives their results. Helper handlers, callbacks and listeners are each given this
 * fragment so they can call back into it.
 */
package cn.ralledor.phone.ui.fragments;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextSwitcher;
import android.widget.TextView;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.R;
import cn.ralledor.phone.app.ui.WebBrowseActivity;
import cn.ralledor.phone.app.view.PageScrollView;
import cn.ralledor.phone.app.view.ProgressDialog;
import cn.ralledor.phone.app.data.PhoneParamServer;
import cn.ralledor.phone.app.config.PreferenceHandle;
import cn.ralledor.phone.app.util.AsyncImageLoader;
import cn.ralledor.phone.app.util.DateUtils;
import cn.ralledor.phone.app.util.RequestManager;
import cn.ralledor.phone.app.util.ResultCallback;
import cn.ralledor.phone.app.util.ScreenAdapter;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.server.CityServer;
import cn.ralledor.phone.server.TravelServer;
import cn.ralledor.phone.bean.DepartCity;
import cn.ralledor.phone.bean.IndexRecommand;
import cn.ralledor.phone.config.ApiConfig;
import cn.ralledor.phone.coach.config.CoachConfig;
import cn.ralledor.phone.coach.festicity.bean.Description;
import cn.ralledor.phone.coach.help.bean.NoticeBean;
import cn.ralledor.phone.coach.order.server.OrderServer;
import cn.ralledor.phone.coach.order.view.TipDialog;
import cn.ralledor.phone.coach.ticket.server.CityIndexServer;
import cn.ralledor.phone.coach.ticket.server.CoachTicketHelper;
import cn.ralledor.phone.coach.ticket.bean.CityMessage;
import cn.ralledor.phone.coach.ticket.ui.TravelCityIndexActivity;
import cn.ralledor.phone.train.ticket.view.MyGridView;
import cn.ralledor.phone.trip.util.ObjectCache;
import cn.ralledor.phone.trip.ui.TripPlanningListActivity;
import cn.ralledor.phone.ui.CanlendarActivity2;
import cn.ralledor.phone.user.bean.VipUser;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.umeng.analytics.MobclickAgent;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Timer;

@SuppressLint("InflateParams")
public class TripPlanningFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Only ever cancelled, in onPause; a Timer that has been cancelled accepts no further tasks.
     */
    private final Timer timer = new Timer();
    /**
     * Set true in onResume and false in onStop, so it tracks whether the fragment is between those
     * two calls.
     */
    boolean isfocus = true;
    // 首页定位城市名称
    String locationCity = "北京";
    private MyGridView happy_gridview;
    TextView tv_city_start;
    private TextView tv_city_end;
    private TextView txtStartDate;
    private TextView txtStartDateTwo;
    private TextView txtStartDateNong;
    private TextView tv_lunar_calendar;
    private Button btn_search_busfragment;
    private LinearLayout ll_calendar_busfragment;
    private LinearLayout ll_switch_busfragment;

    /**
     * Tapping this strip opens the notice at home_notice_position in noticeBeansList.
     */
    LinearLayout ll_home_notice;
    // 首页消息集合
    ArrayList<NoticeBean> noticeBeansList;
    // TextSwitch 滚动位置
    int home_notice_position;
    TextSwitcher ts_home_notice;
    private ImageView img_switch;
    LinearLayout ll_home_notices;

    private TextView tv_airplane;
    private TextView air_bus;// 空巴结合
    private TextView trip_bus;// 旅巴结合
    private TextView tv_mp;
    private TextView tv_arround;
    private TextView tv_busall;
    private TextView campus_bus;
    private TextView tv_train;// 火车票

    private HappyGridAdapter gridAdapter;
    private CityServer cityServer;
    private CityIndexServer cityIndexServer;
    private String lastDialogShowDate;
    private PhoneParamServer phoneParamServer;
    private VipUser user;
    private OrderServer orderServer;
    TipDialog unFinishedTip;
    /**
     * Static, so it is shared by every instance; when non-null, onResume copies it into
     * CoachConfig.currentDepartCity.
     */
    public static DepartCity departCity;
    private final TravelServer travelServer = new TravelServer();
    private final AsyncImageLoader asyncImageLoader = new AsyncImageLoader();
    /**
     * Receives the result of cityServer.queryCity; its pending messages are dropped in
     * onDestroyView so none are handled once the view is gone.
     */
    final Handler homeHandler = new HomeHandler(this);

    private TextView tv_index_recommand_qtrip_price;
    private TextView tv_index_recommand_title;
    private TextView tv_index_recommand_summery;
    private ImageView iv_index_recommand_qtrip;
    private TextView tv_index_recommand_qtrip_more;
    LinearLayout ll_index_recommand_trip;

    private TextView tv_index_recommand_around_price;
    private TextView tv_index_recommand_around_title;
    private TextView tv_index_recommand_around_summery;
    private ImageView iv_index_recommand_around;
    private TextView tv_index_recommand_around_more;
    LinearLayout ll_index_recommand_around;

    /**
     * Read once when the object is built and read again on every onResume.
     */
    PreferenceHandle preferenceHandle = MyApplication.getPreferenceHandle();
    Description homeDialogDescription;
    LocationClient locationClient;
    private static final int MSG_LOCATION = 101;
    /**
     * Both objects are reused: fillIndexRecommands overwrites their fields and stores them in
     * aCache on every resume.
     */
    private final IndexRecommand indexRecommand_1 = new IndexRecommand();
    private final IndexRecommand indexRecommand_2 = new IndexRecommand();


    /**
     * Set in onResume just before fillIndexRecommands, which needs it to be non-null.
     */
    ObjectCache aCache;

    /**
     * Collects city-list results, and handleLocation also posts the located city name to it under
     * MSG_LOCATION; cleared in onDestroyView.
     */
    private final ResultCallback<List<CityMessage>> mHandler = new CityMessageHandler(this);

    /**
     * Writes fixed product data into both recommendation objects and stores them under the keys
     * "indexRecommand_1" and "indexRecommand_2", which onResume reads back straight away to fill
     * the two cards.
     */
    private void fillIndexRecommands() {
        indexRecommand_1.businesstype = "4";
        indexRecommand_1.productname = "北方巴厘岛水上乐园";
        indexRecommand_1.lowestprice = "97";
        indexRecommand_1.productimage = ApiConfig.imageBaseUrl +
                "group1/M00/00/6A/wKgDG1jSPOaAO3PVAAVeMSDwNKk992.png";
        indexRecommand_1.productdetail = "https://h5.m.taobao.com/trip/ticket/detail/index.html?" +
                "scenicId=3705&spm=181.8160563.2057388.ACItem1&ttid=201300%40travel_h5_3.2.0&_preProjVer=2.0.73&_projVer=2.0.77";
        indexRecommand_1.productsummary = "北方巴厘岛室内水上乐园是中国魅力之乡霍家店度假·休闲·娱乐·餐饮为一体的大型室内水上乐园";
        aCache.put("indexRecommand_1", indexRecommand_1);

        indexRecommand_2.businesstype = "1";
        indexRecommand_2.productname = "长白山西坡自由行";
        indexRecommand_2.lowestprice = "298";
        indexRecommand_2.productimage = ApiConfig.imageBaseUrl + "upfiles/801/2016032307395758270.jpg";
        indexRecommand_2.productdetail = "https://h5.m.taobao.com/trip/travel-detail/index/index.html?" +
                "spm=181.7621407.a1z9b.258.kqawsx&id=544223828010&scm=20140635.1_2_12.0.0b802ab414899744110106772e" +
                "&t_trace_id=0b802ab414899744110106772e&userBucket=5&_projVer=0.1.212";
        indexRecommand_2.productsummary = "热卖长白山西坡自由行含门票及当地酒店至景区往返交通";
        aCache.put("indexRecommand_2", indexRecommand_2);
    }

    @Override
    public void initListeners() {
        super.initListeners();
        tv_index_recommand_qtrip_more.setOnClickListener(new QtripMoreClickListener(this));
        ll_index_recommand_trip.setOnClickListener(new QtripClickListener(this));
        tv_index_recommand_around_more.setOnClickListener(new AroundMoreClickListener(this));
        ll_index_recommand_around.setOnClickListener(new AroundClickListener(this));
    }

    @Override
    public View buildView() {
        View mainActivity = LayoutInflater.from(activity)
                .inflate(R.layout.activity_main, null);
        findRecommandViews(mainActivity);
        // Both sections are hidden every time the view is built.
        LinearLayout hide_bus = (LinearLayout) mainActivity.findViewById(R.id.hide_bus);
        hide_bus.setVisibility(View.GONE);
        LinearLayout hide_bus2 = (LinearLayout) mainActivity.findViewById(R.id.hide_bus2);
        hide_bus2.setVisibility(View.GONE);
        tv_city_start = (TextView) mainActivity.findViewById(R.id.tv_city_start);
        tv_city_end = (TextView) mainActivity.findViewById(R.id.tv_city_end);
        txtStartDate = (TextView) mainActivity.findViewById(R.id.txtStartdate);
        txtStartDateTwo = (TextView) mainActivity.findViewById(R.id.txtStartdateTwo);
        tv_airplane = (TextView) mainActivity.findViewById(R.id.tv_airplane);
        ((TextView) mainActivity.findViewById(R.id.txtStart)).setText("出发城市");
        ((TextView) mainActivity.findViewById(R.id.txtEnd)).setText("目的城市");
        tv_airplane.setOnClickListener(this);
        air_bus = (TextView) mainActivity.findViewById(R.id.air_bus);
        air_bus.setOnClickListener(this);
        trip_bus = (TextView) mainActivity.findViewById(R.id.trip_bus);
        trip_bus.setOnClickListener(this);
        tv_mp = (TextView) mainActivity.findViewById(R.id.tv_mp);
        tv_mp.setOnClickListener(this);
        tv_arround = (TextView) mainActivity.findViewById(R.id.tv_arround);
        tv_arround.setOnClickListener(this);
        tv_busall = (TextView) mainActivity.findViewById(R.id.tv_busall);
        tv_busall.setOnClickListener(this);
        campus_bus = (TextView) mainActivity.findViewById(R.id.campus_bus);
        campus_bus.setOnClickListener(this);
        tv_lunar_calendar = (TextView) mainActivity.findViewById(R.id.tv_lunar_calendar);
        txtStartDateNong = (TextView) mainActivity.findViewById(R.id.txtStartdateNong);
        ll_calendar_busfragment = (LinearLayout) mainActivity.findViewById(R.id.ll_calendar_busfragment);
        ll_switch_busfragment = (LinearLayout) mainActivity.findViewById(R.id.ll_switch_busfragment);
        ll_switch_busfragment.setOnClickListener(this);
        ll_home_notice = (LinearLayout) mainActivity.findViewById(R.id.ll_home_notice);
        ll_home_notices = (LinearLayout) mainActivity.findViewById(R.id.ll_home_notices);
        ts_home_notice = (TextSwitcher) mainActivity.findViewById(R.id.ts_home_notice);
        ll_home_notice.setOnClickListener(this);
        tv_train = (TextView) mainActivity.findViewById(R.id.tv_train);
        tv_train.setOnClickListener(this);
        img_switch = (ImageView) mainActivity.findViewById(R.id.img_switch);
        img_switch.setOnClickListener(this);
        btn_search_busfragment = (Button) mainActivity
                .findViewById(R.id.btn_search_busfragment);
        happy_gridview = (MyGridView) mainActivity.findViewById(R.id.happy_gridview);
        // The adapter is given this fragment so it can reach back into it.
        gridAdapter = new HappyGridAdapter(this);
        happy_gridview.setAdapter(gridAdapter);
        btn_search_busfragment.setOnClickListener(this);
        // 初始化日期
        initDates();
        // 定位
        startLocation();

        cityIndexServer = new CityIndexServer();
        new CoachTicketHelper();

        cityServer = new CityServer();
        // The query result arrives on homeHandler, not as a return value.
        cityServer.queryCity(homeHandler, ApiConfig.cityQueryParam);

        new ProgressDialog(activity, cityIndexServer);

        // Banner setup reads CoachConfig.bannerList as it is at this moment; later changes to that
        // list do not reach this view.
        setupBanner(mainActivity);

        //禁用滚动到边缘的阴影效果
        ScrollView sv = (ScrollView) mainActivity.findViewById(R.id.sv);
        sv.setOverScrollMode(ScrollView.OVER_SCROLL_NEVER);

        tv_city_start.setOnClickListener(this);
        tv_city_end.setOnClickListener(this);
        ll_calendar_busfragment.setOnClickListener(this);
        return mainActivity;
    }

    /**
     * Called at the end of every onResume, so travel data is requested again each time the screen
     * returns; the result is delivered to TravelDataCallback.
     */
    private void loadTravelData() {
        travelServer.request(new TravelDataCallback(this));
    }

    /**
     * A null argument leaves the card exactly as it was. Otherwise the layout's tag is replaced by
     * this object, and the price reads "￥", then the formatted lowestprice, then "起".
     */
    protected void showAroundRecommand(IndexRecommand indexRecommand) {
        if (indexRecommand != null) {
            // With no image URL no load starts, so whatever image is already on the card stays.
            if (indexRecommand.productimage != null)
                loadRecommandImage(indexRecommand.productimage, iv_index_recommand_around, "1");
            ll_index_recommand_around.setTag(indexRecommand);
            tv_index_recommand_around_title.setText(indexRecommand.productname);
            tv_index_recommand_around_summery.setText(indexRecommand.productsummary);
            tv_index_recommand_around_price.setText("￥" + StringUtils.formatPrice(indexRecommand.lowestprice) + "起");
        }
    }

    /**
     * Does the same as showAroundRecommand but for the trip card, passing image type "0" instead
     * of "1".
     */
    protected void showTripRecommand(IndexRecommand indexRecommand) {
        if (indexRecommand != null) {
            ll_index_recommand_trip.setTag(indexRecommand);
            if (indexRecommand.productimage != null)
                loadRecommandImage(indexRecommand.productimage, iv_index_recommand_qtrip, "0");
            tv_index_recommand_title.setText(indexRecommand.productname);
            tv_index_recommand_summery.setText(indexRecommand.productsummary);
            tv_index_recommand_qtrip_price.setText("￥" + StringUtils.formatPrice(indexRecommand.lowestprice) + "起");
        }
    }

    private void loadRecommandImage(String url, ImageView iv_index_recommand_qtrip, String type) {
        // The ImageView is held weakly, so a load still pending does not keep the view reachable
        // after the screen is gone.
        WeakReference<ImageView> reference = new WeakReference<>(iv_index_recommand_qtrip);
        // The type string is passed through to ImageLoadCallback unchanged.
        asyncImageLoader.load(url, new ImageLoadCallback(this, reference, type));
    }

    /**
     * Finds every view of the two recommendation cards; it must run before initListeners and
     * before either show method.
     */
    private void findRecommandViews(View cfragmentView) {
        iv_index_recommand_qtrip = (ImageView) cfragmentView.findViewById(R.id.iv_index_recommand_qtrip);
        tv_index_recommand_qtrip_price = (TextView) cfragmentView.findViewById(R.id.tv_index_recommand_qtrip_price);
        tv_index_recommand_title = (TextView) cfragmentView.findViewById(R.id.tv_index_recommand_title);
        tv_index_recommand_summery = (TextView) cfragmentView.findViewById(R.id.tv_index_recommand_summery);
        tv_index_recommand_qtrip_more = (TextView) cfragmentView.findViewById(R.id.tv_index_recommand_qtrip_more);
        ll_index_recommand_trip = (LinearLayout) cfragmentView.findViewById(R.id.ll_index_recommand_trip);
        ll_index_recommand_around = (LinearLayout) cfragmentView.findViewById(R.id.ll_index_recommand_around);
        iv_index_recommand_around = (ImageView) cfragmentView.findViewById(R.id.iv_index_recommand_around);
        tv_index_recommand_around_price = (TextView) cfragmentView.findViewById(R.id.tv_index_recommand_around_price);
        tv_index_recommand_around_title = (TextView) cfragmentView.findViewById(R.id.tv_index_recommand_around_title);
        tv_index_recommand_around_summery = (TextView) cfragmentView.findViewById(R.id.tv_index_recommand_around_summery);
        tv_index_recommand_around_more = (TextView) cfragmentView.findViewById(R.id.tv_index_recommand_around_more);
        ll_index_recommand_around = (LinearLayout) cfragmentView.findViewById(R.id.ll_index_recommand_around);
    }

    // 首页Banner 参数设置
    private void setupBanner(View view) {
        PageScrollView pageScrollView = (PageScrollView) view.findViewById(R.id.vp_index);
        //设置图片轮播大小
        ScreenAdapter.adaptView(activity, pageScrollView, 750, 330);
        // A null list is replaced by an empty one so the loop and size check below can run; this
        // writes to the shared CoachConfig field.
        if (CoachConfig.bannerList == null) {
            CoachConfig.bannerList = new ArrayList<>();
        }
        List<String> imglist = new ArrayList<>();
        // Builds the list of banner image URLs in the same order as bannerList.
        for (int i = 0; i < CoachConfig.bannerList.size(); i++) {
            imglist.add(CoachConfig.bannerList.get(i).getImageUrl());
        }
        pageScrollView.setBackImages(imglist);
        // A click callback is set only when there is at least one banner, so an empty banner has
        // no click handling.
        if (CoachConfig.bannerList.size() > 0) {
            pageScrollView.setClickCallBack(new BannerClickListener(this));
        }
        pageScrollView.setLoopTime(5);
        pageScrollView.setIsShowClose(false);
        // Rotation starts at once and runs without closing, since the close control is hidden.
        pageScrollView.startLoop();
    }

    private void startLocation() {
        // Uses the application context, so the location client does not hold a reference to the
        // activity.
        locationClient = new LocationClient(activity.getApplicationContext()); // 声明LocationClient类
        locationClient.registerLocationListener(new LocationListener(this)); // 注册监听函数
        setLocationOption();
        locationClient.start();
    }

    private void setLocationOption() {
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//设置定位模式为高精度
        option.setCoorType("bd09ll");//设置返回的定位结果坐标系
        int span = 0;
        // A span of 0 asks for a single location fix rather than repeated updates.
        option.setScanSpan(span);//设置发起定位请求的间隔
        option.setIsNeedAddress(true);//需要地址信息
        option.setOpenGps(true);//使用gps
        option.setIsNeedLocationDescribe(true);//需要位置语义化结果
        option.setIgnoreKillProcess(false);
        locationClient.setLocOption(option);
    }

    private void handleLocation(BDLocation location) {
        // Only the city name is passed on; the rest of the location result is dropped.
        String city = location.getCity();
        // Message.obtain takes a message from the shared pool instead of creating a new one.
        Message message = Message.obtain();
        message.what = MSG_LOCATION;
        message.obj = city;
        mHandler.sendMessage(message);
    }

    private void initDates() {
        // Calendar.MONTH counts from zero, so one is added before it is shown. For example, month
        // index 2 with day 7 gives "03" and "07" in the padded date, and "3月7日" in the short form.
        Calendar c = Calendar.getInstance();
        int mYear = c.get(Calendar.YEAR); // 获取当前年份
        int mMonth = c.get(Calendar.MONTH);// 获取当前月份
        int mDay = c.get(Calendar.DAY_OF_MONTH);// 获取当前月份的日期号码
        // Month and day are padded to two digits so the text matches the yyyy-MM-dd pattern that
        // onResume parses.
        String date = mYear + "-" + (mMonth + 1 < 10 ? "0" + (mMonth + 1) : (mMonth + 1)) + "-"
                + (mDay < 10 ? "0" + mDay : mDay);

        // Both branches of each ternary give the same value, so the short form is never padded.
        String dateTwo = (mMonth + 1 < 10 ? (mMonth + 1) : (mMonth + 1)) + "月"
                + (mDay < 10 ? mDay : mDay) + "日";

        txtStartDate.setText(date);
        txtStartDateTwo.setText(dateTwo);
        c.set(Calendar.YEAR, mYear);
        c.set(Calendar.MONTH, mMonth);
        c.set(Calendar.DAY_OF_MONTH, mDay);
        // The lunar text is worked out from the Calendar c, not parsed back from the text written
        // above.
        String nong = "农历" + new DateUtils(c).getLunarDate();
        txtStartDateNong.setText(nong);

        String tem = DateUtils.getCalendarText(c);
        tv_lunar_calendar.setText(tem);
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.btn_search_busfragment) {
            MobclickAgent.onEvent(getActivity(), "btn_global_plan");
            // The analytics event above is logged before these checks, so taps are counted even
            // when the search is refused. Checks run start city first, then destination, and text
            // that is only blanks counts as empty.
            if (TextUtils.isEmpty(tv_city_start.getText().toString().trim())) {
                MyApplication.showToast("未选择出发地");
            } else {
                if (TextUtils.isEmpty(tv_city_end.getText().toString().trim())) {
                    MyApplication.showToast("未选择目的地");
                } else {
                    // Pending search requests are cleared before the result screen starts.
                    clearSearchCache();
                    Intent intent = new Intent();
                    String startDate1 = txtStartDate.getText().toString().trim();
                    // The cities are taken from CoachConfig, not from the text views; only the
                    // date is read from a view, in yyyy-MM-dd form.
                    intent.putExtra("startcity", CoachConfig.startCity);
                    intent.putExtra("endcity", CoachConfig.endCity);
                    intent.putExtra("startdate", startDate1);
                    intent.setClass(getActivity(), TripPlanningListActivity.class);
                    startActivity(intent);
                }
            }
        } else if (viewId == R.id.ll_home_notice) {
            // Opens the notice currently shown; noticeBeansList must be non-null and contain index
            // home_notice_position, or this throws.
            NoticeBean noticeBean = noticeBeansList.get(home_notice_position);
            // 跳转到Notice页
            Intent intent = new Intent(activity, WebBrowseActivity.class);
            intent.putExtra("title", getResources().getString(R.string.other_notice));
            intent.putExtra("url", noticeBean.getUrl());
            startActivity(intent);
        } else if (viewId == R.id.tv_city_start) {
            Intent intent2 = new Intent(activity, TravelCityIndexActivity.class);
            // cityidex 1 picks the start city and 2 picks the destination. The parent activity
            // starts the picker, so the result reaches the parent and not this fragment.
            intent2.putExtra("cityidex", 1);
            intent2.putExtra("startfrom", "BusFragment");
            activity.getParent().startActivityForResult(intent2, 10);
        } else if (viewId == R.id.tv_city_end) {
            // A destination can only be chosen once a start city is set.
            if (TextUtils.isEmpty(tv_city_start.getText().toString().trim())) {
                MyApplication.showToast("请先选择出发城市");
            } else {
                Intent intent3 = new Intent(activity, TravelCityIndexActivity.class);
                intent3.putExtra("cityidex", 2);
                intent3.putExtra("startfrom", "BusFragment");
                activity.getParent().startActivityForResult(intent3, 10);
            }
        } else if (viewId == R.id.img_switch) {
            if (TextUtils.isEmpty(tv_city_start.getText().toString().trim())) {
                MyApplication.showToast("未选择出发地");
            } else {
                if (TextUtils.isEmpty(tv_city_end.getText().toString().trim())) {
                    MyApplication.showToast("未选择目的地");
                } else {
                    // Saves the current pair, swaps the two texts, then reads them back so
                    // CoachConfig matches the views. Example: start A, end B gives views B/A and
                    // CoachConfig start B, end A.
                    CoachConfig.startCity = tv_city_start.getText().toString();
                    CoachConfig.endCity = tv_city_end.getText().toString();
                    tv_city_start.setText(CoachConfig.endCity);
                    tv_city_end.setText(CoachConfig.startCity);
                    CoachConfig.startCity = tv_city_start.getText().toString();
                    CoachConfig.endCity = tv_city_end.getText().toString();
                    // Turns the swap icon one full rotation over 1000 ms, as feedback that the
                    // swap happened.
                    ObjectAnimator animator = ObjectAnimator.ofFloat(img_switch, "rotation", 0f, 360f);
                    animator.setDuration(1000);
                    animator.start();
                }
            }
        } else if (viewId == R.id.ll_calendar_busfragment) {
            Intent intent4 = new Intent(activity, CanlendarActivity2.class);
            intent4.putExtra("cantitle", "请选择日期");
            intent4.putExtra("canfoot", "取消选择");
            intent4.putExtra("mycanlendar", "BusFragment");
            activity.getParent().startActivityForResult(intent4, 10);
            // The transition is set on the parent because the parent started the calendar
            // activity.
            activity.getParent().overridePendingTransition(R.anim.fade, R.anim.hold);
        } else {
        }
    }

    /**
     * Static so it can be called without an instance; it asks the shared RequestManager to cancel,
     * passing a new ClearCacheCallback.
     */
    public static void clearSearchCache() {
        RequestManager.getInstance().cancelRequest(new ClearCacheCallback());
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The home dialog check is skipped when lastDialogShowDate is today. The unfinished-order
        // check runs only for a stored user whose id is not empty.
        if (!DateUtils.isToday(lastDialogShowDate)) {
            checkHomeDialog();
        }
        user = MyApplication.getPreferenceHandle().get(VipUser.class);
        if (user != null && StringUtils.isNotEmpty(user.getUserid())) {
            checkUnfinishedOrder();
        }
    }

    private void checkUnfinishedOrder() {
        // A new OrderServer is made on every check, and its result is passed to OrderCallback.
        orderServer = new OrderServer();
        orderServer.checkOrders(new OrderCallback(this));
    }

    /**
     * 显示未完成订单提示
     */
    final void showUnfinishedTip() {
        // Button labels and listeners match up by position: "取消" goes to CancelClickListener and
        // "继续支付" goes to ContinuePayClickListener. The dialog is kept in unFinishedTip.
        unFinishedTip = new TipDialog(activity, "", "您还有未完成订单，请点击【继续支付】对未完成的订单进行处理。",
                new String[]{"取消", "继续支付"}, new View.OnClickListener[]{
                new CancelClickListener(this),
                new ContinuePayClickListener(this)});
        unFinishedTip.show();
    }

    private void checkHomeDialog() {
        // The server is created once and then reused; the parameter result is delivered to
        // PhoneParamCallback.
        if (phoneParamServer == null)
            phoneParamServer = new PhoneParamServer();
        phoneParamServer.getParam("601", new PhoneParamCallback(
                TripPlanningFragment.this));
    }

    @Override
    public void onResume() {
        super.onResume();
        preferenceHandle = MyApplication.getPreferenceHandle();
        isfocus = true;

        // The order matters here: the cache is set, then filled, then read, because
        // fillIndexRecommands needs aCache and the show methods read what it just stored.
        aCache = ObjectCache.getInstance(getActivity());
        fillIndexRecommands();

        showTripRecommand((IndexRecommand) aCache.get("indexRecommand_1"));
        showAroundRecommand((IndexRecommand) aCache.get("indexRecommand_2"));

        if (departCity != null) {
            CoachConfig.currentDepartCity.tongbu(departCity);
        }
        // A null CoachConfig city leaves the current text alone, such as a value set earlier on
        // this screen.
        if (CoachConfig.startCity != null) {
            String home_fromCity = CoachConfig.startCity;
            tv_city_start.setText(home_fromCity);
        }
        if (CoachConfig.endCity != null) {
            String home_toCity = CoachConfig.endCity;
            tv_city_end.setText(home_toCity);
        }
        // 日期
        if (CoachConfig.startDate != null) {
            String string = CoachConfig.startDate;
            txtStartDate.setText(string);
            // The two date texts are updated before parsing, so if the parse fails they show the
            // new date while the lunar fields keep their old text.
            txtStartDateTwo.setText(DateUtils.toMonthDay(string));
            try {
                // Uses the same yyyy-MM-dd pattern as initDates; any parse failure is only
                // printed.
                Date date = new SimpleDateFormat("yyyy-MM-dd").parse(CoachConfig.startDate);
                Calendar c = Calendar.getInstance();
                c.setTime(date);
                String nong = "农历" + new DateUtils(c).getLunarDate();
                txtStartDateNong.setText(nong);
                String tem = DateUtils.getCalendarText(c);
                tv_lunar_calendar.setText(tem);
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
        // Runs on every resume, after the views have been refreshed.
        loadTravelData();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The timer is cancelled on every pause.
        timer.cancel();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Passing null removes every pending callback and message, so nothing is delivered after
        // the view is destroyed.
        homeHandler.removeCallbacksAndMessages(null);
        mHandler.removeCallbacksAndMessages(null);
        if (locationClient != null) {
            // Stops location even when onStop has already stopped it, because this check does not
            // test isStarted.
            locationClient.stop();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops only a client that is running. The focus flag and CoachConfig.pageFlag are reset
        // on every stop.
        if (locationClient != null && locationClient.isStarted()) {
            locationClient.stop();
        }
        isfocus = false;
        CoachConfig.pageFlag = "0";
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
