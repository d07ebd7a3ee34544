/*
 * Drives the intercity carpool home screen. The user picks a departure city, an arrival city and a
 * date, then starts a search, and the screen also shows open routes from the departure city and a
 * banner carousel. createRootView builds the views once through initViews, which sets the default
 * date, starts the banner and route requests and loads the entry icons. The city and date pickers
 * are started for a result, and their answers come back through onActivityResult into depart,
 * arrival and departDate, which onResume then renders. Tapping a route, either as a list row or
 * through the adapter callback, opens the order screen with that route and departDate.
 */
package cn.ralledor.phone.ui.fragments;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.app.util.RequestCallback;
import cn.ralledor.phone.app.util.DateUtils;
import cn.ralledor.phone.app.util.LayoutUtils;
import cn.ralledor.phone.app.view.ListViewInScrollView;
import cn.ralledor.phone.app.view.PageScrollView;
import cn.ralledor.phone.around.ticket.ui.AroundHomeActivity;
import cn.ralledor.phone.server.TripGlobalServer;
import cn.ralledor.phone.bean.RecommendResults;
import cn.ralledor.phone.config.ServerConfig;
import cn.ralledor.phone.tortavik.order.ui.TortavikApplyOrderActivity;
import cn.ralledor.phone.tortavik.server.TortaVikServer;
import cn.ralledor.phone.tortavik.ticket.adapter.TortavikHomeOpenLineAdapter;
import cn.ralledor.phone.tortavik.ticket.bean.OpenedReachCityResponse;
import cn.ralledor.phone.tortavik.ticket.bean.OpenedStartCityResponse;
import cn.ralledor.phone.tortavik.ticket.bean.RouteResponse;
import cn.ralledor.phone.tortavik.ticket.ui.TortavikReachCityActivity;
import cn.ralledor.phone.tortavik.ticket.ui.TortavikSchemeListActivity;
import cn.ralledor.phone.tortavik.ticket.ui.TortavikSearchActivity;
import cn.ralledor.phone.tortavik.ticket.ui.TortavikStartCityActivity;
import cn.ralledor.phone.coach.config.CoachAppState;
import cn.ralledor.phone.trip.ui.TourismHomeActivity;
import cn.ralledor.phone.trip.ui.TripHomeListActivity;
import cn.ralledor.phone.ui.CanlendarActivity2;
import cn.ralledor.phone.ztc.ticket.ui.ZtcHomeActivity;

import com.amap.api.location.AMapLocation;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONObject;

/**
 * 城际拼车
 */
public class InterCityFragment extends HomeBaseFragment implements View.OnClickListener,
        TortavikHomeOpenLineAdapter.InterCityOutClickListener {

    /**
     * Banner carousel. initViews scales it and updateRecommends fills it through setLunboData.
     */
    private PageScrollView psv_intercity_middle;
    private ImageView img_hometourism;
    private ImageView img_hometickets;
    private ImageView img_homearound;
    private ImageView img_homehotel;
    /**
     * Each swap that passes the empty checks in onClick animates it from 0 to 180 degrees.
     */
    private ImageView img_exchangestation;//交换城市

    private TextView tv_departcity;// 出发城市
    private TextView tv_reachcity;// 到达城市
    private TextView tv_departdate;// 出发日期
    private TextView tv_departdate2;
    private TextView tv_departdate3;
    /**
     * onResume shows this view only for the two day labels and hides it for any other date.
     */
    private TextView tv_departdate4;//今天\明天
    private LinearLayout ll_start, ll_reach;// 出发城市\到达城市
    private LinearLayout ll_middle_intercity;   //中部广告
    private LinearLayout ll_choicedate;

    private Button btn_search;// 查询
    private LinearLayout ll_tortavik_hotmore;// 热门路线-更多
    private ListViewInScrollView lv_responseList;
    private LinearLayout ll_hotline_intercity; //热门路线layout


    private View v_hometourism;
    private View v_hometickets;
    private View v_homearound;
    private View v_homehotel;

    /**
     * Holds a preset city name until the first location update. onLocationUpdated compares against
     * it to decide whether to reload routes, and the hot-route "more" button passes it to the
     * search screen.
     */
    private String locCity = "\u957f\u6625\u5e02";    //定位城市

    // 运营城市
    private OpenedStartCityResponse depart;
    /**
     * Set only from the reach-city picker result. swapCities writes into the cityname of both
     * depart and arrival, so both must be non-null when a swap runs.
     */
    private OpenedReachCityResponse arrival;

    /**
     * Request codes that onActivityResult uses to tell the three picker results apart.
     */
    private static final int CODE_CITYCAT_START = 20;
    private static final int CODE_CITYCAT_REACH = 21;
    private static final int CODE_CITYCAT_TIME = 22;

    /**
     * Filled by initDepartDate or by the calendar picker result. It is sent with the search,
     * date-picker and order intents.
     */
    private String departDate;// 选择的出发日期
    private TortaVikServer tortaVikNewServer;
    /**
     * The adapter is built on this same list instance, so clearing and refilling it and then
     * calling notifyDataSetChanged updates the rows.
     */
    private List<RouteResponse> responseList;

    private TortavikHomeOpenLineAdapter homeOpenLineAdapter;
    private TripGlobalServer qtripGlobalServer;  //获取广告

    // 中间滚动图片
    private List<RecommendResults.Recommendterms.Recommenddetails> mRecommenddetails = new ArrayList<>();

    @Override
    public View createRootView() {
        // Inflates with a null parent, then binds views and starts the loads before the view is
        // returned.
        View v = LayoutInflater.from(mContext).inflate(R.layout.activity_new_tortavik, null);
        initViews(v);

        // Logs an analytics event with an empty payload each time the root view is built.
        MyApplication.trackEvent("\u57ce\u9645\u62fc\u8f66_\u8fdb\u5165\u57ce\u9645\u62fc\u8f66\u9996\u9875", new JSONObject());
        return v;
    }

    //定位到的城市
    @Override
    public void onLocationUpdated(AMapLocation aMapLocation) {
        // Stays null when no location object arrives, which affects the locCity comparison below.
        String city = null;  //定位城市
        if (aMapLocation != null) {
            city = aMapLocation.getCity();
        }
        // Replaces depart only when the located city differs from the displayed text. The new
        // object carries only cityname and showname, so it also overwrites a city picked earlier
        // by hand.
        if (StringUtils.isNotEmpty(city) && !city.equals(StringUtils.nullToEmpty(tv_departcity.getText().toString()))) {
            depart = new OpenedStartCityResponse();
            depart.cityname = city;
            depart.showname = city;
            tv_departcity.setText(city);
        }

        // If the located city matches locCity, nothing reloads. A different name becomes locCity
        // and reloads routes. A null city never equals locCity, so locCity becomes empty and
        // loadOpenLines is called with that empty string.
        if (!locCity.equals(city)) {
            locCity = StringUtils.nullToEmpty(city);
            loadOpenLines(locCity);
        }
    }

    @Override
    public void onResume() {
        // A picker's onActivityResult is delivered before resume, so a newly chosen date is
        // rendered here.
        super.onResume();
        // 日期显示设置
        if (StringUtils.isNotEmpty(this.departDate)) {

            String date = departDate;
            Calendar calendar = DateUtils.toCalendar(date);

            tv_departdate.setText(DateUtils.getDateText(calendar));
            tv_departdate2.setText("(" + DateUtils.getWeekday(calendar) + ")");
            tv_departdate4.setVisibility(View.VISIBLE);
            // Today and tomorrow get a label in the fourth view, and any other date hides it.
            if (DateUtils.isToday(date)) {
                tv_departdate4.setText("\u4eca\u5929");
            } else if (DateUtils.isTomorrow(date)) {
                tv_departdate4.setText("\u660e\u5929");
            } else {
                tv_departdate4.setVisibility(View.GONE);
            }
            String d = DateUtils.getDayNote(calendar);
            tv_departdate3.setText(d);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == null) {
            return;
        }
        // Every clickable view bound in initViews routes here, and each branch launches a screen
        // or acts on the city fields.
        switch (v.getId()) {
            case R.id.tv_departcity:
            case R.id.ll_start:
                Intent intent_cs = new Intent(mContext,
                        TortavikStartCityActivity.class);
                startActivityForResult(intent_cs, CODE_CITYCAT_START);
                break;
            case R.id.tv_reachcity:
            case R.id.ll_reach:
                // The reach-city picker needs the departure name, which is passed as
                // startcityname. Without one it shows a toast and stops.
                String depart = tv_departcity.getText().toString();
                if (StringUtils.isEmpty(depart)) {
                    MyApplication.showToast("\u8bf7\u9009\u62e9\u51fa\u53d1\u57ce\u5e02");
                    return;
                }
                // 到达城市
                Intent intent_rc = new Intent(mContext,
                        TortavikReachCityActivity.class);
                intent_rc.putExtra("startcityname", depart);
                startActivityForResult(intent_rc, CODE_CITYCAT_REACH);
                break;
            case R.id.ll_choicedate:
                startActivityForResult(
                        new Intent(mContext, CanlendarActivity2.class)
                                .putExtra("choicedate", departDate),
                        CODE_CITYCAT_TIME);
                // The fade transition is applied to the parent activity of mContext, not to
                // mContext itself.
                mContext.getParent().overridePendingTransition(
                        android.R.anim.fade_in, android.R.anim.fade_out);
                break;
            // 查询
            case R.id.btn_search:
                // 先校验输入
                String departcityname = tv_departcity.getText().toString();
                if (StringUtils.isEmpty(departcityname)) {
                    MyApplication.showToast("\u8bf7\u9009\u62e9\u51fa\u53d1\u57ce\u5e02");
                    return;
                }
                String reachcityname = tv_reachcity.getText().toString();
                if (StringUtils.isEmpty(reachcityname)) {
                    MyApplication.showToast("\u8bf7\u9009\u62e9\u5230\u8fbe\u57ce\u5e02");
                    return;
                }
                // A tracking error is only printed, so the search still opens.
                try {
                    JSONObject data_busline = new JSONObject();
                    data_busline.putOpt("\u51fa\u53d1\u57ce\u5e02", departcityname);
                    data_busline.putOpt("\u5230\u8fbe\u57ce\u5e02", reachcityname);
                    data_busline.putOpt("\u65e5\u671f", departDate);
                    MyApplication.trackEvent("\u57ce\u9645\u62fc\u8f66_\u9996\u9875_\u67e5\u8be2", data_busline);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                //跳到查询结果列表
                Intent intent = new Intent(mContext,
                        TortavikSchemeListActivity.class);
                // The result list receives plain city names and the current departDate.
                intent.putExtra("departcityname", departcityname);
                intent.putExtra("reachcityname", reachcityname);
                intent.putExtra("departdate", departDate);
                startActivity(intent);
                break;
            //调换城市
            case R.id.img_exchangestation:
                String departstation = tv_departcity.getText().toString();
                String reachstation = tv_reachcity.getText().toString();
                if (StringUtils.isEmpty(departstation)) {
                    MyApplication.showToast("\u8bf7\u9009\u62e9\u51fa\u53d1\u57ce\u5e02");
                    return;
                }
                if (StringUtils.isEmpty(reachstation)) {
                    MyApplication.showToast("\u8bf7\u9009\u62e9\u76ee\u7684\u57ce\u5e02");
                    return;
                }
                //动画，旋转180度
                ObjectAnimator.ofFloat(img_exchangestation, "rotation", 0.0F, 180.0F).setDuration(300L).start();

                // Swaps the cityname fields on the stored objects, then refreshes both text views
                // from them. Example: with "A" shown as departure and "B" as arrival,
                // depart.cityname becomes "B" and arrival.cityname becomes "A".
                swapCities(tv_departcity.getText().toString(), tv_reachcity.getText().toString());

                tv_departcity.setText(this.depart.cityname);
                tv_reachcity.setText(arrival.cityname);
                break;
            case R.id.ll_tortavik_hotmore:      //热门路线-更多

                Intent intent_search = new Intent(mContext, TortavikSearchActivity.class);
                // Sends locCity, not the displayed departure city.
                intent_search.putExtra("departcityname", locCity);
                startActivity(intent_search);

                break;

            case R.id.v_hometourism:
                // The four entry tiles open their screens without any extras.
                startActivity(new Intent(mContext, TourismHomeActivity.class));
                break;
            //车票
            case R.id.v_hometickets:
                startActivity(new Intent(mContext, TripHomeListActivity.class));
                break;
            //全城
            case R.id.v_homearound:
                startActivity(new Intent(mContext, AroundHomeActivity.class));
                break;
            case R.id.v_homehotel:
                startActivity(new Intent(mContext, ZtcHomeActivity.class));
                break;
        }

    }

    /**
     * Binds the views and registers this fragment as click listener, then runs setupLists and
     * loadHomeIcons. Both of those use bound views, so binding must come first.
     */
    private void initViews(View v) {
        v_hometourism = v.findViewById(R.id.v_hometourism);
        v_hometickets = v.findViewById(R.id.v_hometickets);
        v_homearound = v.findViewById(R.id.v_homearound);
        v_homehotel = v.findViewById(R.id.v_homehotel);
        img_hometourism = (ImageView) v.findViewById(R.id.img_hometourism);
        img_hometickets = (ImageView) v.findViewById(R.id.img_hometickets);
        img_homearound = (ImageView) v.findViewById(R.id.img_homearound);
        img_homehotel = (ImageView) v.findViewById(R.id.img_homehotel);

        tv_departcity = (TextView) v.findViewById(R.id.tv_departcity);
        tv_reachcity = (TextView) v.findViewById(R.id.tv_reachcity);

        ll_hotline_intercity = (LinearLayout) v.findViewById(R.id.ll_hotline_intercity);
        psv_intercity_middle = (PageScrollView) v.findViewById(R.id.psv_intercity_middle);

        ll_choicedate = (LinearLayout) v.findViewById(R.id.ll_choicedate);
        tv_departdate = (TextView) v.findViewById(R.id.tv_departdate);
        tv_departdate2 = (TextView) v.findViewById(R.id.tv_departdate2);
        tv_departdate3 = (TextView) v.findViewById(R.id.tv_departdate3);
        tv_departdate4 = (TextView) v.findViewById(R.id.tv_departdate4);

        ll_start = (LinearLayout) v.findViewById(R.id.ll_start);
        ll_start.setOnClickListener(this);
        ll_reach = (LinearLayout) v.findViewById(R.id.ll_reach);
        ll_reach.setOnClickListener(this);
        ll_middle_intercity = (LinearLayout) v.findViewById(R.id.ll_middle_intercity);
        btn_search = (Button) v.findViewById(R.id.btn_search);
        ll_tortavik_hotmore = (LinearLayout) v.findViewById(R.id.ll_tortavik_hotmore);
        lv_responseList = (ListViewInScrollView) v.findViewById(R.id.lv_responseList);
        img_exchangestation = (ImageView) v.findViewById(R.id.img_exchangestation);

        tv_departcity.setOnClickListener(this);
        tv_reachcity.setOnClickListener(this);
        ll_choicedate.setOnClickListener(this);
        btn_search.setOnClickListener(this);
        img_exchangestation.setOnClickListener(this);
        ll_tortavik_hotmore.setOnClickListener(this);
        v_hometourism.setOnClickListener(this);
        v_hometickets.setOnClickListener(this);
        v_homearound.setOnClickListener(this);
        v_homehotel.setOnClickListener(this);

        // Scales the banner with 750 and 154, the same figures as the default banner drawable used
        // in updateRecommends.
        LayoutUtils.scaleView(mContext,psv_intercity_middle, 750,154);
        setupLists();
        loadHomeIcons();
    }

    // 加载首页入口图标，未配置满4个时保留默认图
    private void loadHomeIcons() {
        // Needs at least four configured entries. Otherwise the icons set in the layout stay
        // unchanged.
        if(CoachAppState.homeConfig==null || CoachAppState.homeConfig.active==null || CoachAppState.homeConfig.active.size()<4)return;
        // Index 0 keeps the tourism defaults set before the switch, 1 is tickets, 2 is around and
        // 3 is hotel.
        for(int i = 0;i<4;i++){
            ImageView img = img_hometourism;
            int defaultPic = R.drawable.home_tourism;
            switch (i){
                case 1:
                    img = img_hometickets;
                    defaultPic = R.drawable.home_tickets;
                    break;
                case 2:
                    img = img_homearound;
                    defaultPic = R.drawable.home_around;
                    break;
                case 3:
                    img = img_homehotel;
                    defaultPic = R.drawable.home_hotel;
                    break;
            }
            // Builds the image URL by joining ServerConfig.baseUrl and the entry. The placeholder
            // and the error image are the same default picture.
            Glide.with(mContext).load(ServerConfig.baseUrl+CoachAppState.homeConfig.active.get(i)).placeholder(defaultPic).error(defaultPic).into(img);
        }
    }

    private void setupLists() {
        //时间初始化
        initDepartDate();
        // Must be created before loadRecommends, which reaches this field through
        // requestRecommends.
        this.qtripGlobalServer = new TripGlobalServer();
        // 加载广告
        loadRecommends();
        this.responseList = new ArrayList<>();
        // Passes this fragment as the adapter's out-click listener, so adapter events reach
        // setOutClickListener.
        homeOpenLineAdapter = new TortavikHomeOpenLineAdapter(mContext, responseList, this);

        lv_responseList.setAdapter(homeOpenLineAdapter);
        lv_responseList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Ignores null lists and positions outside the current list, such as a tap during
                // a refresh.
                if (responseList == null) {
                    return;
                }
                if (position < 0 || position >= responseList.size()) {
                    return;
                }
                RouteResponse response = responseList.get(position);
                if (response == null) {
                    return;
                }
                Intent intent = new Intent(mContext,
                        TortavikApplyOrderActivity.class);
                intent.putExtra("departcityname", response.startname);//出发城市名
                intent.putExtra("reachcityname", response.reachname);//到达城市名
                intent.putExtra("departstationname", response.startstationname);//出发站
                intent.putExtra("startstationcoordinate", response.startstationcoordinate);//出发经纬度
                intent.putExtra("reachstationname", response.endstationname);//到达站
                intent.putExtra("reachstationcoordinate", response.endstationcoordinate);//到达经纬度
                intent.putExtra("departdate", departDate);//出发时间
                startActivity(intent);
                //向左退出的动画
                mContext.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
            }
        });
        // The first load uses the last located city (CoachAppState.locationCity); later location
        // updates reload with the newly located city.
        loadOpenLines(CoachAppState.locationCity);
    }

    //初始化时间
    private void initDepartDate() {
        // Keeps a date that is already chosen when the views are rebuilt. Otherwise it uses today
        // through DateUtils.formatDate.
        if (StringUtils.isNotEmpty(departDate)) {
            return;
        }
        departDate = DateUtils.formatDate(Calendar.getInstance());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or a result without data changes nothing.
        if (Activity.RESULT_OK != resultCode) {
            return;
        }
        if (data == null) {
            return;
        }

        switch (requestCode) {
            case CODE_CITYCAT_START:// 出发城市
                // Both city pickers return the extra "cityresponse" with different types, and the
                // request code decides the cast.
                OpenedStartCityResponse _response = (OpenedStartCityResponse) data
                        .getSerializableExtra("cityresponse");
                if (_response != null) {
                    depart = _response;
                    tv_departcity.setText(depart.cityname);
                }
                break;
            case CODE_CITYCAT_REACH:// 到达城市
                OpenedReachCityResponse _responsed = (OpenedReachCityResponse) data
                        .getSerializableExtra("cityresponse");
                if (_responsed != null) {
                    arrival = _responsed;
                    tv_reachcity.setText(arrival.cityname);
                }
                break;
            case CODE_CITYCAT_TIME:// 选择日期
                // Uses the first element of the date array. With no array, departDate stays as it
                // was, but the event below is still logged.
                String[] pickdates = data.getStringArrayExtra("date");
                if (pickdates != null) {
                    departDate = pickdates[0];
                }

                try {
                    JSONObject data_busline = new JSONObject();
                    data_busline.putOpt("\u65e5\u671f", departDate);
                    MyApplication.trackEvent("\u57ce\u9645\u62fc\u8f66_\u9996\u9875_\u66f4\u6362\u65e5\u671f", data_busline);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /***
     * 交换城市
     */
    public void swapCities(String depart, String arrival) {
        // Only cityname moves between the two objects; showname and the other fields stay where
        // they were. The arguments are not read.
        this.depart.cityname = arrival;
        this.arrival.cityname = depart;
    }


    //获取拼车路线
    @SuppressLint("HandlerLeak")
    private void loadOpenLines(String departcity) {
        // Created on first use and reused for later reloads, such as those from location updates.
        if (tortaVikNewServer == null) {
            tortaVikNewServer = new TortaVikServer();
        }
        tortaVikNewServer.getOpenLines(departcity, new RequestCallback() {
            @Override
            protected void mHandleMessage(Message msg) {

            }

            @Override
            protected void handleSuccessMessage(Object o) {
                // The result is cast to a route list. The failure and dialog callbacks are empty,
                // so a failed load leaves the previous routes showing.
                List<RouteResponse> results = (List<RouteResponse>) o;
                updateRouteList(results);
            }

            @Override
            protected void handleFailMessage(String msg) {

            }

            @Override
            protected void dialogDissmiss(String message) {

            }

            @Override
            protected void dialogShow(String message) {

            }

            // A null results value leaves everything as it is. A non-null list clears the shared
            // responseList and copies the results into it, then sets the section visibility and
            // refreshes the adapter.
            protected void updateRouteList(List<RouteResponse> results) {
                if (results == null) {
                    return;
                }
                if (responseList == null) {
                    responseList = new ArrayList<>();
                } else {
                    responseList.clear();
                    responseList.addAll(results);
                }
                if (lv_responseList == null) {
                    return;
                }

                // The hot-route section is visible only when at least one route came back.
                if(results.size()>0){
                    ll_hotline_intercity.setVisibility(View.VISIBLE);
                }else{
                    ll_hotline_intercity.setVisibility(View.GONE);
                }


                // setupLists normally creates the adapter first, so the notify branch is the usual
                // path. The fallback builds an adapter directly over results.
                if (homeOpenLineAdapter == null) {
                    homeOpenLineAdapter = new TortavikHomeOpenLineAdapter(mContext, results, InterCityFragment.this);
                    lv_responseList.setAdapter(homeOpenLineAdapter);
                } else {
                    homeOpenLineAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    private void loadRecommends() {
        String platformCode = ServerConfig.recommendChannel;
        String cityid = "";
        // Requests banners for the configured recommend channel, with cityid passed exactly as set
        // on the line above.
        requestRecommends(platformCode, cityid);
    }
    //广告
    @SuppressLint("HandlerLeak")
    private void requestRecommends(String channel, String cityid) {
        // Only the success callback acts. Failure leaves the banner section as the layout set it.
        qtripGlobalServer.getRecommends(channel, cityid, new RequestCallback() {
            @Override
            protected void mHandleMessage(Message msg) {

            }

            @Override
            protected void handleSuccessMessage(Object o) {

                RecommendResults results = (RecommendResults) o;
                updateRecommends(results);
            }

            @Override
            protected void handleFailMessage(String msg) {

            }

            @Override
            protected void dialogDissmiss(String message) {

            }

            @Override
            protected void dialogShow(String message) {

            }

            protected void updateRecommends(RecommendResults place) {
                if (place == null) {
                    return;
                }
                List<RecommendResults.Recommendterms> terms = place.recommendterms;
                if (terms == null || terms.size() <= 0) {
                    return;
                }
                // Only the first term's details feed the carousel, and a missing or empty term or
                // detail list returns early.
                RecommendResults.Recommendterms term = terms.get(0);
                List<RecommendResults.Recommendterms.Recommenddetails> mlst = term.recommenddetails;
                if (mlst == null || mlst.size() <= 0) {
                    return;
                }
                // Refills the shared list in place before handing it to the carousel together with
                // the default image.
                mRecommenddetails.clear();
                mRecommenddetails.addAll(mlst);
                psv_intercity_middle.setLunboData(mRecommenddetails, R.drawable.default_netnone_750x154);
                // mlst was checked to be non-empty above, so this branch makes the banner section
                // visible.
                if(mRecommenddetails.size()>0){
                    ll_middle_intercity.setVisibility(View.VISIBLE);
                }else{
                    ll_middle_intercity.setVisibility(View.GONE);
                }
            }
        });
    }

    //热门路线的监听，跳转到确认下单的页面
    @Override
    public void setOutClickListener(RouteResponse response) {

        // Builds the same extras as the list's row click: city names, station names, coordinates
        // and departDate.
        Intent intent = new Intent(mContext,
                TortavikApplyOrderActivity.class);
        intent.putExtra("departcityname", response.startname);//出发城市名
        intent.putExtra("reachcityname", response.reachname);//到达城市名
        intent.putExtra("departstationname", response.startstationname);//出发站
        intent.putExtra("startstationcoordinate", response.startstationcoordinate);//出发经纬度
        intent.putExtra("reachstationname", response.endstationname);//到达站
        intent.putExtra("reachstationcoordinate", response.endstationcoordinate);//到达经纬度
        intent.putExtra("departdate", departDate);//出发时间
        startActivity(intent);
        //向左退出的动画
        mContext.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    }
}
