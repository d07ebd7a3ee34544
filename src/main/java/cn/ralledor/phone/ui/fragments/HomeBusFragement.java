/*
 * Home screen fragment for coach tickets. It restores the chosen departure, arrival and travel
 * date from route history and session storage on every resume, and fills the departure from a
 * location lookup when none is chosen. It also loads the banners, notice, floating icon, entrance
 * configuration and weather. Scroll position drives the title bar fade and the ceiling shortcut
 * icons, and pull-to-refresh either opens the second-floor link or reloads everything. A search
 * checks both stations, saves the route to history and opens the schedule screen. mCoachStart,
 * mCoachEnd, departDate and historyDataLists are shared by click handlers, activity results, the
 * location handler and the exchange response.
 */
package cn.ralledor.phone.ui.fragments;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.R;
import cn.ralledor.phone.app.net.ResultHandler;
import cn.ralledor.phone.app.ui.BaseFragment;
import cn.ralledor.phone.app.ui.WebBrowseActivity;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.app.util.TextCarousel;
import cn.ralledor.phone.app.util.DateUtils;
import cn.ralledor.phone.app.util.ColorUtil;
import cn.ralledor.phone.app.util.CommonUtils;
import cn.ralledor.phone.app.util.ViewUtils;
import cn.ralledor.phone.app.util.DisplayUtils;
import cn.ralledor.phone.app.util.JsonUtils;
import cn.ralledor.phone.app.view.CalendarLayoutView;
import cn.ralledor.phone.app.view.FloatTouchListener;
import cn.ralledor.phone.app.view.HomeHotRoutesView;
import cn.ralledor.phone.app.view.PageScrollView;
import cn.ralledor.phone.app.view.ShadowCardView;
import cn.ralledor.phone.app.view.popmenu.DropPopMenu;
import cn.ralledor.phone.app.view.popmenu.MenuItem;
import cn.ralledor.phone.app.view.smartrefresh.SwHeaderView;
import cn.ralledor.phone.bean.RecommendResults;
import cn.ralledor.phone.coach.help.bean.NoticeInformation;
import cn.ralledor.phone.coach.help.ui.NotificationscenterActivity;
import cn.ralledor.phone.coach.order.bean.Exchange;
import cn.ralledor.phone.coach.ticket.bean.CoachEnd;
import cn.ralledor.phone.coach.ticket.bean.CoachLocation;
import cn.ralledor.phone.coach.ticket.bean.CoachStart;
import cn.ralledor.phone.coach.ticket.ui.CoachEndActivity;
import cn.ralledor.phone.coach.ticket.ui.CoachSchedulerActivity;
import cn.ralledor.phone.coach.ticket.ui.CoachStartActivity;
import cn.ralledor.phone.common.bean.HistoryData;
import cn.ralledor.phone.common.bean.HomeImageData;
import cn.ralledor.phone.common.bean.IndexContentInfo;
import cn.ralledor.phone.common.bean.Weather;
import cn.ralledor.phone.common.ui.HomePolicyCitySearchActivity;
import cn.ralledor.phone.common.ui.MixCalendarActivity;
import cn.ralledor.phone.common.ui.MixHomeActivity;
import cn.ralledor.phone.common.view.HistoryDataTabView;
import cn.ralledor.phone.common.view.HomeBottomCampaignView;
import cn.ralledor.phone.common.view.HomeBusinessView;
import cn.ralledor.phone.common.view.HomeTrainSaleRemindView;
import cn.ralledor.phone.common.view.MyScrollView;
import cn.ralledor.phone.specialline.ticket.ui.SpecialBusScheduleListActivity;
import cn.ralledor.phone.ui.bean.CoachLineHistoryData;
import cn.ralledor.phone.ui.bean.FloatingIcon;
import cn.ralledor.phone.ui.bean.MessageEvent;
import cn.ralledor.phone.ui.bean.RecommendFouYouBean;
import cn.ralledor.phone.ui.view.HomeRecommendedView;
import cn.ralledor.phone.user.ui.AboutActivity;
import cn.ralledor.phone.user.ui.UserLoginAcitivty;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.RenderMode;
import com.amap.api.location.AMapLocation;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.dorraro.AppDatabase;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.ta.TaInject;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import app.config.ApiEndpoints;
import app.config.TrackingIds;
import coupon.CouponRequester;
import app.bus.net.CoachLineHistoryDao;
import events.EventBusHolder;
import app.choice.popup.CoachHistoryCache;
import amap.LocationHelper;
import sms.CacheManager;
import notice.NoticeDialogHelper;
import permission.PermissionRequest;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import app.misc.UrlSkipTool;
import app.prefs.BusApi;
import app.prefs.CityQueryApi;
import session.GlobalState;
import session.SessionStore;
import coach.data.CoachStationQuery;
import app.feature.BannerLoader;
import app.feature.WebNavigator;
import app.share.WxShareUtils;

/**
 * 首页
 */
public class HomeBusFragement extends BaseFragment implements MyScrollView.OnScrollListener {

    /**
     * Request codes for startActivityForResult. Each must be distinct, because
     * onActivityResultNestedCompat picks its branch by matching them.
     */
    private static final int CODE_CITY = 202;
    private static final int CODE_REACH = 41;
    private static final int CODE_START = 40;
    private static final int CODE_TIME = 42;
    /**
     * Page code sent with the floating icon request in loadFloatingIcon.
     */
    private static final String PAGE_CODE = "AndRoid-Home";

    @TaInject
    private CalendarLayoutView calendar_layout;
    private ImageView img_exchangestation;
    private ImageView iv_bg_secondfloor;
    @TaInject
    private ImageView iv_home_ceiling_coach;
    @TaInject
    private ImageView iv_home_ceiling_go_top;
    @TaInject
    private ImageView iv_home_ceiling_special;
    @TaInject
    private ImageView iv_home_ceiling_train;
    @TaInject
    private ImageView iv_home_more;
    @TaInject
    private RelativeLayout rl_home_bmkb;
    @TaInject
    private RelativeLayout rl_home_cj;
    @TaInject
    private RelativeLayout rl_home_qc;
    @TaInject
    private LinearLayout ll_home_fj;
    @TaInject
    private LinearLayout ll_home_hc;
    @TaInject
    private LinearLayout ll_home_jcbs;
    @TaInject
    private LinearLayout ll_home_xybs;
    @TaInject
    private LinearLayout ll_location_city;
    /**
     * Its top position in the window is the scroll distance at which the title bar becomes fully
     * opaque in onScroll.
     */
    private LinearLayout ll_search_all;
    private TextView tv_location_city;
    @TaInject
    private View v_home_notice;
    @TaInject
    private View v_home_notice_close;
    private TextView tv_home_notice;
    private TextView tv_hint_depart;
    private TextView tv_hint_reach;
    private Button v_search_btn;
    private ImageView v_search_img;
    private TextSwitcher ts_departcity;
    private TextSwitcher ts_reachcity;
    private TextSwitcher tv_title_roll;

    private FrameLayout v_float_view_ad;
    private FrameLayout parent;
    private ImageView v_float_view;
    private RelativeLayout rl_title;
    /**
     * Reports scroll offsets to onScroll, which is registered in initViewsAndListeners.
     */
    private MyScrollView myscrollview;
    private PageScrollView psv_top;
    private PageScrollView psv_middle;
    private View v_search;
    private View searchBottomSpace;
    private SwHeaderView sw_header;
    private SmartRefreshLayout smartrefreshlayout;
    private LottieAnimationView lav_ceiling;
    /**
     * Login prompt card. It is visible only while SessionStore has no client token, and it is
     * rechecked in reloadState and setLogonFailure.
     */
    private ShadowCardView sc_immediately_login;
    /** 城市 */
    private CityQueryApi cityServer;
    private BusApi qtripGlobalServer;
    /** 定位相关代码 */
    private LocationHelper locationUtil;
    /** 天气相关 */
    private TextView tv_tq;
    private TextView tv_tq_wd;
    private TextView tv_tq_city;
    @TaInject
    private LinearLayout LL_tq;
    private HistoryDataTabView hdtv;
    private int mHeight1;

    /** 出发时间 */
    private String departDate;
    /** 避免重复交换 */
    private volatile boolean isReqExchange = false;

    /** 页面是否处于前台 */
    private boolean isfocus = true;
    /**
     * Route history rows loaded from the database. reloadState refills this same instance in
     * place. Index 0 is the entry restoreLastStart uses, and history tab positions index into this
     * list.
     */
    private List<CoachLineHistoryData> historyDataLists = new ArrayList<>();
    /** 汽车线路历史记录 */
    private CoachLineHistoryDao mCoachSearchLineDao;

    private HomeBusinessView mHomeBusinessView;
    private HomeRecommendedView mHomeRecommendedView;
    private HomeHotRoutesView mHomeHotRoutesView;
    /** 首页二楼推荐内容Bean */
    RecommendResults.Recommendterms.Recommenddetails secondFloorBean;
    /** 底部活动图view */
    private HomeBottomCampaignView mHomeBottomCampaignView;
    private HomeTrainSaleRemindView mTrainSaleRemindView;
    /**
     * Last city code passed to loadWeather. It is empty when weather was requested by coordinates,
     * and it is sent as citycode when the weather page opens.
     */
    private String mCityCode;

    /** 出发站 */
    private CoachStart mCoachStart = null;
    /** 到达站 */
    private CoachEnd mCoachEnd = null;
    /** 暂停吸顶动画 */
    private final Runnable ceilingRunnable = () -> stopCeilingAnim();
    /** 吸顶动画是否已初始化 */
    private boolean ceilingInitialized = false;


    public HomeBusFragement() {
        super();
    }

    /**
     * Factory with no arguments. All state is filled later by the lifecycle callbacks.
     */
    public static HomeBusFragement newInstance() {
        HomeBusFragement fragment = new HomeBusFragement();
        return fragment;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // The base class inflates the layout. Grey mode is applied to the finished view before it
        // is returned.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        applyGreyThemeIfNeeded(view);
        return view;
    }

    /** 当天处于置灰日期时页面置灰 */
    private void applyGreyThemeIfNeeded(View view) {
        // greythemedates holds the JSON text of a date list, saved by loadIndexContent. The check
        // is a substring test of today's date string against that text. Because the value is saved
        // after the request returns, a new grey date only takes effect the next time the view is
        // created.
        if (SessionStore.getInstance().getString("greythemedates").contains(DateUtils.getToday())) {
            DisplayUtils.setGreyMode(view);
        }
    }

    /**切换到此槽位刷新UI*/
    private void reloadState() {
        if (mCoachSearchLineDao == null) {
            mCoachSearchLineDao = AppDatabase.getInstance().coachLineHistoryDao();
        }
        if (historyDataLists != null) {
            // Clearing and then adding keeps the same list object, which the history tab click
            // handler indexes into.
            historyDataLists.clear();
            historyDataLists.addAll(mCoachSearchLineDao.getAll());
        }

        restoreLastStart();

        // Text is only set for a non-null station, so a previously shown name stays when the field
        // is null.
        if (mCoachStart != null) {
            String departname = mCoachStart.findname;
            tv_hint_depart.setVisibility(View.GONE);
            // setCurrentText changes the text without the switcher's in/out animation.
            ts_departcity.setCurrentText(departname);
        }

        if (mCoachEnd != null) {
            String reachname = mCoachEnd.name;
            tv_hint_reach.setVisibility(View.GONE);
            ts_reachcity.setCurrentText(reachname);
        }

        restoreDepartDate();

        setupHistoryView();

        if (psv_top != null) {
            psv_top.startLoop();
        }

        if (psv_middle != null) {
            psv_middle.startLoop();
        }

        // A client token means the user is logged in, so the login prompt is hidden.
        if (SessionStore.getInstance().hasClientToken()) {
            sc_immediately_login.setVisibility(View.GONE);
        } else {
            sc_immediately_login.setVisibility(View.VISIBLE);
        }
    }

    /** 未选择出发地时，使用最近一条历史记录 */
    private void restoreLastStart() {
        try {
            if (mCoachStart != null && StringUtils.isNotEmpty(mCoachStart.findname)) {
                return;
            }
            // With empty history there is nothing to restore, and the stations stay as they are.
            if (historyDataLists == null || historyDataLists.size() < 1) {
                return;
            }
            String start = historyDataLists.get(0).getCoachStart();
            String end = historyDataLists.get(0).getCoachEnd();
            updateCoachStart(JsonUtils.fromJson(start, CoachStart.class));
            mCoachEnd = JsonUtils.fromJson(end, CoachEnd.class);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** 恢复出发日期 */
    private void restoreDepartDate() {
        String today = DateUtils.getToday();
        String storageDate = SessionStore.getInstance().getString("bus_storage_date");
        if (StringUtils.isNotEmpty(storageDate)) {
            departDate = storageDate;
        }

        // Falls back to today unless DateUtils.isNotBefore accepts departDate against today. For
        // example, a stored date from last week becomes today.
        if (!DateUtils.isNotBefore(departDate, today)) {
            departDate = today;
        }

        if (calendar_layout != null) {
            calendar_layout.setDate(departDate);
        }
    }

    /**
     * The only setter for mCoachStart. Other code paths also assign the field directly.
     */
    private void updateCoachStart(CoachStart departInfo) {
        this.mCoachStart = departInfo;
    }

    /** 定位回调 */
    public void onLocationResult(AMapLocation amapLocation) {
        String locationLatlng = "";
        if (null != amapLocation) {
            String cityName = amapLocation.getCity();
            locationLatlng = amapLocation.getLongitude() + "," + amapLocation.getLatitude();
        }
        if (!StringUtils.isEmpty(locationLatlng)) {
            new CoachStationQuery().queryLocation(locationLatlng, coachHandler);
        } else {
            // 定位失败默认使用北京
            tv_location_city.setText("北京市");
            loadWeather("","39.91","116.41");
        }
    }

    @Override
    public void onActivityResultNestedCompat(int requestCode, int resultCode, Intent data) {
        super.onActivityResultNestedCompat(requestCode, resultCode, data);
        String city_code, city_name;
        switch (resultCode) {
            case Activity.RESULT_OK:
                switch (requestCode) {
                    case CODE_START://出发站
                        if (null != data) {
                            // A result without the extra yields null, which clears the chosen
                            // departure.
                            CoachStart coachStart = (CoachStart) data.getSerializableExtra("coachStart");
                            updateCoachStart(coachStart);
                        }
                        break;
                    case CODE_REACH://到达站
                        if (null != data) {
                            // As with the start, a missing coachEnd extra clears the arrival.
                            mCoachEnd = (CoachEnd) data.getSerializableExtra("coachEnd");
                        }
                        break;
                    case CODE_TIME://出发日期
                        if (null != data) {
                            String choicedate = data.getStringExtra("choicedate");
                            // A null choicedate keeps the old date. A chosen date is also stored,
                            // so restoreDepartDate prefers it on later resumes.
                            if (choicedate != null) {
                                departDate = choicedate;
                                // 存储选中的日期到缓存
                                SessionStore.getInstance().put("bus_storage_date", departDate);
                            }
                        }
                        break;
                    case CODE_CITY:
                        if (null != data) {
                            city_code = data.getStringExtra("city_code");
                            city_name = data.getStringExtra("city_name");
                            //选择城市
                            if (!StringUtils.isEmpty(city_code)) {
                                setHotRoutesCityCode(city_code);
                                loadWeather(city_code,"","");
                                tv_location_city.setText(city_name);
                            } else {
                                //手动切换城市，获取的经纬度
                                String location_city_lat = data.getStringExtra("location_city_lat");
                                String location_city_lng = data.getStringExtra("location_city_lng");
                                if (!StringUtils.isEmpty(location_city_lat)&& !StringUtils.isEmpty(location_city_lng)){
                                    loadWeather("",location_city_lat,location_city_lng);
                                }
                            }
                        }
                        break;
                    default:
                        break;
                }
                break;
            case Activity.RESULT_CANCELED:
                break;
        }
    }

    /** 查询天气 */
    private void loadWeather(String localCode,String lat,String lng){
        mCityCode = localCode;
        BusApi.getInstance().requestWeather(localCode,lat,lng,new ResultHandler<Weather>() {
            @Override
            protected void handleFailMessage(String message) {
                super.handleFailMessage(message);
                // A failed weather request hides the whole weather block instead of showing stale
                // values.
                LL_tq.setVisibility(View.GONE);
            }

            @Override
            protected void handleSuccessMessage(Weather data) {
                LL_tq.setVisibility(View.VISIBLE);
                tv_tq_city.setText(data.getCityname());
                tv_tq.setText(data.getDayweather());
                // The day temperature gets a degree Celsius suffix, so 25 is shown as 25℃.
                tv_tq_wd.setText(data.getDaytemp()+"℃");
            }
        });
    }

    /** 获取首页配置内容 */
    private void loadIndexContent(){
        if (qtripGlobalServer == null) {
            qtripGlobalServer = new BusApi();
        }
        qtripGlobalServer.requestIndexContent(new ResultHandler<IndexContentInfo>() {
            @Override
            protected void handleSuccessMessage(IndexContentInfo result) {
                if (result == null) {
                    return;
                }
                if (result.entranceInfo != null) {
                    HomeImageData.saveLastBusinessList(result.entranceInfo);
                    mHomeBusinessView.setDataList(result.entranceInfo);
                }
                if (result.materialInfo != null) {
                    bindCampaignImages(result.materialInfo);
                }
                if(result.tabbarInfo != null && result.tabbarInfo.tabbarList != null && result.tabbarInfo.tabbarList.size() >= 4){
                    postTabBarIcons(result.tabbarInfo.tabbarList, result.tabbarInfo.selectedColor);
                }
                if (result.topSearchInfo != null) {
                    loadSearchImage(result.topSearchInfo.btnSrc);
                }

                // The presale reminder view receives the module even when it is null.
                mTrainSaleRemindView.setData(result.presalemodule);
                if (result.greythemedates != null) {
                    SessionStore.getInstance().put("greythemedates", JsonUtils.toJson(result.greythemedates));
                }
            }

            @Override
            protected void handleFailMessage(String resultinfo) {

            }
        });
    }

    /**
     * Builds two parallel lists in tab order, so index i of both lists comes from the same tab. It
     * then posts them with the selected color on the default event bus for subscribers outside
     * this fragment.
     */
    private void postTabBarIcons(List<IndexContentInfo.TabBar> tabBarList,String selectedColor) {
        List<String> iconPath = new ArrayList<>();
        List<String> selectedIconPath = new ArrayList<>();
        for(IndexContentInfo.TabBar tabBar : tabBarList){
            iconPath.add(tabBar.iconPath);
            selectedIconPath.add(tabBar.selectedIconPath);
        }
        EventBusHolder.getDefault().post(new MessageEvent(iconPath,selectedIconPath,selectedColor));
    }

    /** 加载快捷搜索图片 */
    private void loadSearchImage(String btnSrc) {
        if (StringUtils.isEmpty(btnSrc)) {
            return;
        }
        v_search.setVisibility(View.VISIBLE);
        v_search_btn.setVisibility(View.VISIBLE);
        // Loaded at high priority without animation. The decoded resource is cached on disk, and
        // an error drawable is set, although the failure callback hides the container anyway.
        Glide.with(this).load(btnSrc).dontAnimate().error(R.drawable.chh_btn_search_default).priority(Priority.HIGH).diskCacheStrategy(DiskCacheStrategy.RESOURCE).into(new DrawableImageViewTarget(v_search_img) {
            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                v_search.setVisibility(View.GONE);
                v_search_btn.setVisibility(View.VISIBLE);
                super.onLoadFailed(errorDrawable);
            }

            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                v_search_btn.setVisibility(View.GONE);
                v_search.setVisibility(View.VISIBLE);
                super.onResourceReady(resource, transition);
            }
        });
    }

    /** 绑定活动图片数据 */
    private void bindCampaignImages(List<IndexContentInfo.MaterialInfoBean> materialInfo) {
        for (IndexContentInfo.MaterialInfoBean campaignItem : materialInfo) {
            if (null != campaignItem) {
                if (campaignItem.imgs != null && campaignItem.imgs.size() != 0) {
                    if (campaignItem.imgs.size() == 3) {
                        mHomeBottomCampaignView.setNewData(campaignItem.imgs);
                    }
                }
            }
        }
    }

    /** 推荐线路跳转
     * bmbs    与其他不同,其他统一为zx
     * jumptype:gotoWeb/gotoPage:跳转链接 gotoMini:跳转小程序
     * */
    private void handleRecommendJump(RecommendFouYouBean dataBean) {
        if ("1".equals(dataBean.getRecommendedtype())) {
            String businesscode = dataBean.getBusinesscode();
            if (businesscode.equals("bmbs")) {
                businesscode = "bmbs";
            } else {
                businesscode = "zx";
            }
            Intent intent = new Intent(mActivity, SpecialBusScheduleListActivity.class);
            intent.putExtra("departcityname", dataBean.getStartcityname());
            intent.putExtra("reachcityname", dataBean.getEndcityname());
            intent.putExtra("departdate", departDate);
            intent.putExtra("routecode", dataBean.getRoutecode());
            intent.putExtra("businesscode", businesscode);
            startActivity(intent);
        } else {
            String jumptype = dataBean.getJumptype();
            if ("gotoWeb".equals(jumptype)) {
                UrlSkipTool.skipToUrl(mActivity, dataBean.getJumplink());
            } else if ("gotoMini".equals(jumptype)) {
                WxShareUtils.launchMiniProgram(mActivity,dataBean.getWxoriginid(),dataBean.getJumplink());
            }else if("gotoPage".equals(jumptype)){
                UrlSkipTool.skipToUrl(mActivity, dataBean.getJumplink());
            }
        }
    }

    @Override
    public void onClick(View view) {
        if (view == null) {
            return;
        }
        String empty = "";
        switch (view.getId()) {
            case R.id.LL_tq: // 天气
                // Opens the weather page with mCityCode. That value may be empty when weather was
                // last loaded by coordinates.
                new WebNavigator(mActivity)
                        .setUrl(ApiEndpoints.baseUrl+"/public/www/find/weather.html")
                        .addParam("citycode",mCityCode)
                        .open();
                break;
            case R.id.calendar_layout:
                // The calendar needs the departure id and type, so it refuses to open until a
                // start is chosen.
                if (mCoachStart == null) {
                    MyApplication.reportEvent("请先选择出发地");
                    return;
                }
                Intent intent6 = new Intent(mActivity, MixCalendarActivity.class);
                intent6.putExtra("business_code", "bus");
                intent6.putExtra("departid", mCoachStart.departid);
                intent6.putExtra("departtype", mCoachStart.departtype);
                intent6.putExtra("choicedate", departDate);
                startActivityForResult(intent6, CODE_TIME);
                break;
            case R.id.img_exchangestation: {
                //交换出发站终点站
                if (mCoachStart == null) {
                    MyApplication.reportEvent("请选择出发地");
                    return;
                } else if (mCoachEnd == null) {
                    MyApplication.reportEvent("请选择到达地");
                    return;
                } else {
                    // The icon turns 0 to 180 degrees over 300 ms at once. The swapped stations
                    // arrive later through requestExchange and applyExchange.
                    ObjectAnimator.ofFloat(img_exchangestation, "rotation", new float[]{0.0F, 180.0F}).setDuration(300L).start();
                    requestExchange();
                }
                break;
            }
            case R.id.iv_home_ceiling_coach:
            case R.id.rl_home_qc:
                startActivity(new Intent(mActivity, MixHomeActivity.class).putExtra("selectlabel", MixHomeActivity.COACH_TAB_HOME));
                break;
            case R.id.iv_home_ceiling_go_top:
                // After scrolling to the top, the title state is reset as if scrollY were 0,
                // without waiting for onScroll to report it.
                myscrollview.smoothScrollTo(0, 0);
                updateCeilingAnim(0);
                setTitleAlpha(0);
                updateTitleViews();
                break;
            case R.id.iv_home_ceiling_special:
            case R.id.rl_home_cj:
                startActivity(new Intent(mActivity, MixHomeActivity.class).putExtra("selectlabel", MixHomeActivity.SPECIALLINE_TAB_HOME));
                break;
            case R.id.iv_home_ceiling_train:
            case R.id.ll_home_hc:
                new WebNavigator(mActivity)
                        .setUrl("https://market.m.taobao.com/app/trip/rx-traffic-search/pages/index?fpt=dcn(bus365)&biz=train&needLogin=true")
                        .open();
                break;
            case R.id.iv_home_more:
                showMoreMenu();
                break;
            case R.id.ll_home_fj:
                startActivity(new Intent(mActivity, MixHomeActivity.class).putExtra("selectlabel", MixHomeActivity.FJP_TAB_HOME));
                break;
            case R.id.ll_home_jcbs:
                // childselectlabel picks a sub-tab inside the special-line tab. These cases use 2
                // and 3, and the bus tile below uses 1.
                startActivity(new Intent(mActivity, MixHomeActivity.class).putExtra("childselectlabel", 2).putExtra("selectlabel", MixHomeActivity.SPECIALLINE_TAB_HOME));
                break;
            case R.id.ll_home_xybs:
                startActivity(new Intent(mActivity, MixHomeActivity.class).putExtra("childselectlabel", 3).putExtra("selectlabel", MixHomeActivity.SPECIALLINE_TAB_HOME));
                break;
            case R.id.ll_location_city:
                startActivityForResult(new Intent(mActivity, HomePolicyCitySearchActivity.class), CODE_CITY);
                break;
            case R.id.rl_home_bmkb:
                startActivity(new Intent(mActivity, MixHomeActivity.class).putExtra("childselectlabel", 1).putExtra("selectlabel", MixHomeActivity.SPECIALLINE_TAB_HOME));
                break;
            case R.id.sc_immediately_login:
                // Records login source 2 before opening the login screen.
                CacheManager.Analytics.setLoginSource(2);
                startActivity(new Intent(mActivity, UserLoginAcitivty.class));
                break;
            case R.id.ts_departcity:
                //出发城市选择
                Intent intent4 = new Intent(mActivity, CoachStartActivity.class).putExtra("selectedtext", mCoachStart == null ? "" : mCoachStart.findname).putExtra("selectedid", mCoachStart == null ? empty : mCoachStart.departid);
                startActivityForResult(intent4, CODE_START);
                break;
            case R.id.ts_reachcity:
                //到达城市选择
                if (mCoachStart == null) {
                    MyApplication.reportEvent("请先请选择出发地");
                    return;
                }
                Intent intent5 = new Intent(mActivity, CoachEndActivity.class).putExtra("selectedtext", mCoachEnd == null ? empty : mCoachEnd.name).putExtra("departid", mCoachStart.departid).putExtra("departtype", mCoachStart.departtype).putExtra("departname", mCoachStart.findname);
                startActivityForResult(intent5, CODE_REACH);
                break;
            case R.id.v_home_notice:
                // The tag holds the NoticeInformation stored by loadNotice, and the dialog is
                // built from it.
                NoticeDialogHelper.showNoticeDialog(mActivity, v_home_notice.getTag());
                break;
            case R.id.v_home_notice_close:
                // Hides the notice only in this view. The next successful loadNotice shows it
                // again.
                v_home_notice.setVisibility(View.GONE);
                break;
            case R.id.v_search:
            case R.id.v_search_btn:
                submitSearch();
                break;
            default:
                break;
        }
    }

    /**
     * Factory for the title switcher. Each call creates a new view, because a TextSwitcher holds
     * two children that it alternates between.
     */
    private View createTitleTextView() {
        TextView tv_title = new TextView(mActivity);
        tv_title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        tv_title.setTextColor(ColorUtil.getColorSafe(mActivity, R.color.white));
        tv_title.setGravity(Gravity.CENTER);
        tv_title.setText("出行就上365");
        return tv_title;
    }

    /**
     * Inflated with a null parent, so the height is set in code: 55 dp converted to pixels. The
     * departure text is aligned left and the arrival text in createReachView is aligned right.
     */
    private View createDepartView() {
        TextView textView = (AppCompatTextView) getLayoutInflater().inflate(R.layout.item_switcher, null);
        textView.setHeight(CommonUtils.dpToPxInt(mActivity, 55));
        textView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        return textView;
    }

    private View createReachView() {
        TextView textView = (AppCompatTextView) getLayoutInflater().inflate(R.layout.item_switcher, null);
        textView.setHeight(CommonUtils.dpToPxInt(mActivity, 55));
        textView.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        return textView;
    }

    @Override
    protected int setLayoutResourceID() {
        return R.layout.fragment_home_bus;
    }

    @Override
    protected void setUpView() {
        initViewsAndListeners();
    }



    @Override
    protected void setUpData() {
        super.setUpData();
        cityServer = new CityQueryApi();
        qtripGlobalServer = new BusApi();

        //banner推荐
        loadRecommend();
        //悬浮图
        loadFloatingIcon();
        //公告信息
        loadNotice();
        //二楼
        loadSecondFloor();

        loadIndexContent();
    }



    /**
     * Switcher factories are set here, before reloadState in onResume calls setCurrentText on the
     * switchers. The date is reset only when still empty, and location is requested once per view
     * setup.
     */
    private void initViewsAndListeners() {
        showDefaultBusinessList();
        initRefresh();

        // The factory must be set before the carousel starts rotating the two titles through the
        // switcher.
        tv_title_roll.setFactory(() -> createTitleTextView());
        List<String> titles = new ArrayList<>();
        titles.add("出行365");
        titles.add("出行就上365");
        TextCarousel carousel = new TextCarousel(tv_title_roll, titles);
        carousel.setIntervalMillis(1000);
        carousel.start();
        carousel.setMaxCycles(2);
        carousel.setIntervalMillis(5000);

        ts_departcity.setFactory(() -> createDepartView());
        ts_reachcity.setFactory(() -> createReachView());
        ts_departcity.setOnClickListener(this);
        ts_reachcity.setOnClickListener(this);
        calendar_layout.setOnClickListener(this);
        v_search_btn.setOnClickListener(this);
        v_search.setOnClickListener(this);
        // The search image also gets the touch listener kept in clickScaleListener.
        v_search.setOnTouchListener(clickScaleListener);
        img_exchangestation.setOnClickListener(this);
        sc_immediately_login.setOnClickListener(this);
        myscrollview.setOnScrollListener(this);

        // 初始化出发日期
        resetDepartDate();
        requestLocation();
        mHomeRecommendedView.setMnRouteClick((RecommendFouYouBean dataBean) ->handleRecommendJump(dataBean)
        );
        // A hot route link is handled only when it contains "?". The decoded query is appended to
        // an in-app bus-list or special-line-list address, and query keys are renamed. For a bus
        // tag, "?reachid=5&reachname=B" becomes "?destinationid=5&destination=B". For other tags,
        // departcity, reachcity, departname and reachname gain the name or station-name forms.
        mHomeHotRoutesView.setOnRouteClickListener(mHomeHotRouteBean -> {
            String urlIntent = mHomeHotRouteBean.getLink();
            int index = urlIntent.indexOf("?");

            if(index != -1){
                String homeHotRouteString = "";
                try {
                    // UTF-8 is a charset every Java platform must support, so this decode does not
                    // throw for the encoding name.
                    homeHotRouteString = URLDecoder.decode(urlIntent, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                }
                if ("bus".equals(mHomeHotRouteBean.getTagtype())) {
                    homeHotRouteString = "bus365-sw://" + "bus-list" + homeHotRouteString.substring(index);
                    homeHotRouteString = homeHotRouteString.replace("search=", "");
                    homeHotRouteString = homeHotRouteString.replace("reachid=", "destinationid=");
                    homeHotRouteString = homeHotRouteString.replace("reachname=", "destination=");
                    homeHotRouteString = homeHotRouteString.replace("reachtype=", "destinationtype=");

                } else {
                    homeHotRouteString = "bus365-sw://" + "specialline-list" + homeHotRouteString.substring(index);
                    homeHotRouteString = homeHotRouteString.replace("search=", "");
                    homeHotRouteString = homeHotRouteString.replace("departcity=", "departcityname=");
                    homeHotRouteString = homeHotRouteString.replace("reachcity=", "reachcityname=");
                    homeHotRouteString = homeHotRouteString.replace("departname=", "departstationname=");
                    homeHotRouteString = homeHotRouteString.replace("reachname=", "reachstationname=");
                }
                UrlSkipTool.skipToUrl(mActivity, homeHotRouteString);
            }
        });
    }

    /** 二楼数据 */
    private void loadSecondFloor() {
        BannerLoader.create()
                .setChannel(TrackingIds.homeTopPullCircularTag)
                .setEnabled(Boolean.FALSE)
                .load(this::bindSecondFloor);
    }

    /** 下拉刷新逻辑处理 */
    private void initRefresh() {
        smartrefreshlayout.setOnRefreshListener(this::onRefresh);
        smartrefreshlayout.setDragRate(1f);
    }

    /** 默认业务入口 */
    private void showDefaultBusinessList() {
        List<HomeImageData> list = HomeImageData.getDefaultBusinessList();
        mHomeBusinessView.setDataList(list);
    }

    /** 悬浮图 */
    private void loadFloatingIcon() {
        CouponRequester couponRequester = new CouponRequester();
        couponRequester.loadFloatingIcon(PAGE_CODE,new ResultHandler<FloatingIcon>() {
            @Override
            protected void handleSuccessMessage(FloatingIcon data) {
                if (null == data || StringUtils.isEmpty(data.getDynamicIcon())) {
                    return;
                }
                showFloatIcon(data);
            }
        });
    }

    /**
     * Makes the icon visible and loads its image. The tap action is delegated to the icon bean
     * through the FloatTouchListener onClick hook, and each load replaces the previous listener.
     */
    private void showFloatIcon(FloatingIcon floatingIcon) {
        String appicon = floatingIcon.getDynamicIcon();
        v_float_view.setVisibility(View.VISIBLE);
        Glide.with(mActivity).load(appicon).into(v_float_view);
        v_float_view.setOnTouchListener(new FloatTouchListener(mActivity) {

            @Override
            protected void onClick() {
                if (floatingIcon == null) {
                    return;
                }
                floatingIcon.onClick(mActivity);
            }
        });
    }

    /** 二楼 */
    private void bindSecondFloor(RecommendResults.Recommendterms data) {
        if (null == data || data.recommenddetails.size() <= 0) {
            secondFloorBean = null;
            sw_header.setVisibility(View.VISIBLE);
            iv_bg_secondfloor.setVisibility(View.INVISIBLE);
        } else {
            secondFloorBean = data.recommenddetails.get(0);
            if (null != secondFloorBean && StringUtils.isNotEmpty(secondFloorBean.picurl)) {
                sw_header.setVisibility(View.INVISIBLE);
                iv_bg_secondfloor.setVisibility(View.VISIBLE);
                Glide.with(mActivity).load(secondFloorBean.picurl).into(iv_bg_secondfloor);
                iv_bg_secondfloor.setBackgroundColor(ColorUtil.parseColorSafe(secondFloorBean.rotatingtone));
            } else {
                secondFloorBean = null;
                sw_header.setVisibility(View.VISIBLE);
                iv_bg_secondfloor.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * With a second-floor bean, the refresh finishes immediately with no delay and its outlink
     * opens. Otherwise the refresh animation is closed and all page data is reloaded.
     */
    private void onRefresh(RefreshLayout refreshLayout) {
        //有二楼内容时跳转二楼链接，否则刷新页面数据
        if (secondFloorBean != null) {
            refreshLayout.finishRefresh(0);
            UrlSkipTool.skipToUrl(mActivity, secondFloorBean.outlink);
        } else {
            sw_header.setVisibility(View.VISIBLE);
            refreshLayout.finishRefresh();
            refreshData();
        }
    }

    /**
     * White background with the given alpha from 0 to 255. For example, 128 gives half-opaque
     * white.
     */
    private void setTitleAlpha(int alpha) {
        rl_title.setBackgroundColor(Color.argb(alpha, 0xFF, 0xFF, 0xFF));
    }

    /** 展示更多 */
    private void showMoreMenu() {
        DropPopMenu dropPopMenu = new DropPopMenu(mActivity);
        dropPopMenu.setTriangleIndicatorViewColor(ColorUtil.getColorSafe(mActivity, R.color.gray_93));
        dropPopMenu.setIsShowIcon(true);
        dropPopMenu.setOnItemClickListener((parent1, view, position, id, item) ->onMenuItemClick(parent1, view, position, id, item)
        );
        List<MenuItem> menuItems = buildMenuItems();
        dropPopMenu.setMenuList(menuItems);

        dropPopMenu.setOnShowAlpha(1.0f);// 设置pop菜单透明度
        dropPopMenu.setOffY(-25);
        dropPopMenu.show(iv_home_more);
    }

    /**
     * Item ids run 1 to 3, but onMenuItemClick dispatches by list position, so this order must
     * match it.
     */
    private List<MenuItem> buildMenuItems() {
        List<MenuItem> menuItems = new ArrayList<>();
        menuItems.add(new MenuItem(1, R.drawable.chh_outline_setup, getString(R.string.setup)));
        menuItems.add(new MenuItem(2, R.drawable.chh_outline_message, getString(R.string.message)));
        menuItems.add(new MenuItem(3, R.drawable.chh_outline_help, getString(R.string.help)));
        return menuItems;
    }

    /** 更多菜单点击：关于、消息中心、新手指南 */
    private void onMenuItemClick(AdapterView parent, View view, int position, long id, MenuItem item) {
        if (position == 0) {
            startActivity(new Intent(mActivity, AboutActivity.class));
        } else if (position == 1) {
            startActivity(new Intent(mActivity, NotificationscenterActivity.class));
        } else if (position == 2) {
            WebBrowseActivity.startWebBrowse(mActivity, ApiEndpoints.baseUrl + "/public/www/noviceguide7.html", "1");
        }
    }

    /** 吸顶动画及标题栏图标透明度 */
    private void updateCeilingAnim(float scale) {
        if (scale > 0) {
            if (!ceilingInitialized) {
                ceilingInitialized = true;
                lav_ceiling.setAnimation("lottie/ceiling.json");
                lav_ceiling.loop(true);
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
                    lav_ceiling.setRenderMode(RenderMode.SOFTWARE);
                } else {
                    lav_ceiling.setRenderMode(RenderMode.HARDWARE);
                }
                lav_ceiling.playAnimation();
            }
            lav_ceiling.setVisibility(View.VISIBLE);
            lav_ceiling.removeCallbacks(ceilingRunnable);
            lav_ceiling.resumeAnimation();
            lav_ceiling.postDelayed(ceilingRunnable, 300);
        } else {
            lav_ceiling.setVisibility(View.GONE);
            lav_ceiling.resumeAnimation();
        }
        lav_ceiling.setAlpha(scale);

        // Converting through String gives the shortest decimal form, so 0.1f compares as 0.1
        // instead of 0.10000000149. Band edges then behave as written, and 0.25 falls into the
        // first band.
        double index = Double.valueOf(String.valueOf(scale));
        if (index == 0) {
            iv_home_ceiling_go_top.setAlpha(0.0f);
            iv_home_ceiling_train.setAlpha(0.0f);
            iv_home_ceiling_special.setAlpha(0.0f);
            iv_home_ceiling_coach.setAlpha(0.0f);
            iv_home_more.setAlpha(1.0f);
            tv_title_roll.setAlpha(1.0f);
            ll_location_city.setAlpha(1.0f);
        } else if (0 < index && index <= 0.25) {
            iv_home_ceiling_go_top.setAlpha(4 * scale);
            iv_home_ceiling_special.setAlpha(0.0f);
            iv_home_ceiling_coach.setAlpha(0.0f);
            iv_home_more.setAlpha(1 - 4 * scale);
            tv_title_roll.setAlpha(1 - 4 * scale);
            ll_location_city.setAlpha(1 - 4 * scale);
        } else if (0.25 < index && index <= 0.5) {
            iv_home_ceiling_go_top.setAlpha(1.0f);
            iv_home_ceiling_special.setAlpha(0.0f);
            iv_home_ceiling_coach.setAlpha(0.0f);
        } else if (0.5 < index && index <= 0.75) {
            // Special line icon fades in across 0.5 to 0.75. At 0.6 its alpha is 4 × 0.1 = 0.4.
            iv_home_ceiling_special.setAlpha(4 * (scale - 0.5f));
            iv_home_ceiling_go_top.setAlpha(1.0f);
            iv_home_ceiling_coach.setAlpha(0.0f);
        } else if (0.75 < index && index < 1.0) {
            // Coach icon fades in across 0.75 to 1. At 0.9 its alpha is 4 × 0.15 = 0.6.
            iv_home_ceiling_coach.setAlpha(4 * (scale - 0.75f));
            iv_home_ceiling_go_top.setAlpha(1.0f);
            iv_home_ceiling_special.setAlpha(1.0f);
        } else if (index == 1) {
            iv_home_ceiling_go_top.setAlpha(1.0f);
            iv_home_ceiling_special.setAlpha(1.0f);
            iv_home_ceiling_coach.setAlpha(1.0f);
            iv_home_more.setAlpha(0.0f);
            tv_title_roll.setAlpha(0.0f);
            ll_location_city.setAlpha(0.0f);
        }
    }

    /** 隐藏完全透明的标题栏子控件 */
    private void updateTitleViews() {
        for (int i = 0; i < rl_title.getChildCount(); i++) {
            float alpha = rl_title.getChildAt(i).getAlpha();
            if (alpha == 0) {
                rl_title.getChildAt(i).setVisibility(View.GONE);
            } else {
                rl_title.getChildAt(i).setVisibility(View.VISIBLE);
            }
        }

        updateViewEnabled(iv_home_more);
    }

    /**
     * A view is enabled only at alpha 1, so a half-faded more button ignores taps.
     */
    private void updateViewEnabled(View view) {
        if (view.getAlpha() < 1) {
            view.setEnabled(false);
        } else {
            view.setEnabled(true);
        }
    }

    /**
     * Target of ceilingRunnable. It pauses instead of stopping, so the next scroll resumes from
     * the same frame.
     */
    private void stopCeilingAnim() {
        if (lav_ceiling != null) {
            lav_ceiling.pauseAnimation();
        }
    }

    @Override
    public void onScroll(int scrollY) {
        int[] outLocation = new int[2];
        ll_search_all.getLocationInWindow(outLocation);
        int searchTop = outLocation[1];
        mHeight1 = searchTop;
        if (scrollY <= 0) {
            setTitleAlpha(0);
            updateCeilingAnim(0);
        } else if (scrollY > 0 && scrollY <= searchTop) {
            float scale = (float) scrollY / searchTop;
            setTitleAlpha((int) (255.0f * scale));
            updateCeilingAnim(scale);
        } else {
            setTitleAlpha(255);
            updateCeilingAnim(1.0f);
        }
        updateTitleViews();
    }

    @Override
    public void onPause() {
        super.onPause();

        if (psv_top != null) {
            psv_top.stopLoop();
        }

        if (psv_middle != null) {
            psv_middle.stopLoop();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        isfocus = true;
        reloadState();

        if (psv_top != null) {
            psv_top.startLoop();
        }

        if (psv_middle != null) {
            psv_middle.startLoop();
        }
    }

    @Override
    public void onStop() {
        // From here on, coachHandler stores a located departure without touching the switcher. The
        // next reloadState shows it.
        super.onStop();
        isfocus = false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Registers the history tab callbacks again on each call, then shows or hides the tab. The
     * bottom spacer is 10 dp when history exists and 15 dp when it does not.
     */
    private void setupHistoryView() {
        hdtv.setOnItemDataClick(new HistoryDataTabView.OnItemDataClick() {
            @Override
            public void itemClick(int postion) {
                // The position indexes historyDataLists, which buildHistoryData mirrors one to
                // one.
                String start = historyDataLists.get(postion).getCoachStart();
                String end = historyDataLists.get(postion).getCoachEnd();
                updateCoachStart(JsonUtils.fromJson(start, CoachStart.class));
                mCoachEnd = JsonUtils.fromJson(end, CoachEnd.class);
                if (mCoachStart != null) {
                    tv_hint_depart.setVisibility(View.GONE);
                    // setText runs the switcher animation, unlike the setCurrentText used when
                    // restoring state.
                    ts_departcity.setText(mCoachStart.findname);
                }
                if (mCoachEnd != null) {
                    tv_hint_reach.setVisibility(View.GONE);
                    ts_reachcity.setText(mCoachEnd.name);
                }

                // 进行页面跳转
                submitSearch();
            }

            @Override
            public void clearClick() {
                try {
                    hdtv.setVisibility(View.GONE);
                    searchBottomSpace.getLayoutParams().height = DisplayUtils.dp2px(mActivity, 15);
                    // Deletes every stored route. The in-memory list is refilled from the database
                    // on the next reloadState.
                    mCoachSearchLineDao.deleteAll();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        List<HistoryData> list = buildHistoryData();
        if (list.size() > 0) {
            searchBottomSpace.getLayoutParams().height = DisplayUtils.dp2px(mActivity, 10);
            hdtv.setVisibility(View.VISIBLE);
            hdtv.setData(list);
        } else {
            searchBottomSpace.getLayoutParams().height = DisplayUtils.dp2px(mActivity, 15);
            hdtv.setVisibility(View.GONE);
        }
    }

    /** 配置历史记录列表  */
    private List<HistoryData> buildHistoryData() {
        List<HistoryData> objects = new ArrayList<>();
        if (historyDataLists != null && historyDataLists.size() > 0) {
            for (int i = 0; i < historyDataLists.size(); i++) {
                HistoryData data = new HistoryData();
                String start = historyDataLists.get(i).getCoachStart();
                String end = historyDataLists.get(i).getCoachEnd();
                CoachStart coachStart = JsonUtils.fromJson(start, CoachStart.class);
                CoachEnd coachEnd = JsonUtils.fromJson(end, CoachEnd.class);
                data.departurename = coachStart.findname;
                data.destinationname = coachEnd.name;
                objects.add(data);
            }
        }
        return objects;
    }

    /** 未设置出发日期时取当天，已过截止时间则取次日 */
    private void resetDepartDate() {
        if (StringUtils.isNotEmpty(departDate)) {
            return;
        }
        Calendar now = Calendar.getInstance();

        if (isPastDepartTime()) {
            now.add(Calendar.DATE, 1);
        }
        departDate = DateUtils.formatCalendar(now);
    }

    /** 定位，有定位权限时开始定位 */
    private void requestLocation() {
        if ((PermissionRequest.getInstance().hasPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION))) {
            locationUtil = new LocationHelper(mActivity, new LocationHelper.LocationCallback() {
                @Override
                public void location(AMapLocation amapLocation) {
                    // Passes GlobalState.location to onLocationResult instead of the callback's
                    // argument.
                    onLocationResult(GlobalState.location);
                }

                @Override
                public void locationFail(String msg) {
                    onLocationResult(null);

                }
            });
            locationUtil.startSilently();
        } else {
            onLocationResult(null);
        }

    }

    /**
     * Turns the located station into a CoachStart whose city name and find name are both the
     * located name. It always updates the city label, hot routes, weather and
     * GlobalState.orderStatus. It only becomes the departure when no named start is chosen yet.
     */
    @SuppressLint("HandlerLeak")
    private final ResultHandler<CoachLocation> coachHandler = new ResultHandler<CoachLocation>() {
        @Override
        protected void handleSuccessMessage(CoachLocation result) {
            if (result == null) {
                return;
            }
            CoachStart coachStart = new CoachStart();
            coachStart.cityname = coachStart.findname = result.findname;
            coachStart.departtype = result.deptarttype;
            coachStart.departid = result.id;
            String originName = (mCoachStart == null) ? "" : mCoachStart.findname;

            // Stores the response's showzx flag globally, before the early return below, so it is
            // set even when a departure already exists.
            GlobalState.orderStatus = result.showzx;
            tv_location_city.setText(result.findname);
            setHotRoutesCityCode(result.id);
            loadWeather(result.id,"","");
            // 未选择出发地时使用定位城市
            if (StringUtils.isNotEmpty(originName)) {
                return;
            }
            if (StringUtils.isNotEmpty(coachStart.findname)) {
                mCoachStart = coachStart;
                if (isfocus) {
                    tv_hint_depart.setVisibility(View.GONE);
                    ts_departcity.setCurrentText(coachStart.findname);
                }
            }
        }
    };

    @Override
    public void refreshData() {
        super.refreshData();
        loadRecommend();
        loadFloatingIcon();
        loadIndexContent();
        //公告
        loadNotice();
        //二楼
        loadSecondFloor();
        reloadState();
        mHomeRecommendedView.refreshData();
        mHomeHotRoutesView.refreshData();

    }

    @Override
    public void setLogonFailure() {
        super.setLogonFailure();
        if (!SessionStore.getInstance().hasClientToken()) {
            sc_immediately_login.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 首页广告位
     */
    private void loadRecommend() {
        //首页顶部轮播
        ViewUtils.adjustViewSize(mActivity, psv_top, 750, 450);
        BannerLoader.create()
                .setChannel(TrackingIds.homeTopCircularTag)
                .load(this::bindTopBanner);
        //第二个banner
        ViewUtils.adjustViewSize(mActivity, psv_middle, 710, 152);
        psv_middle.setRadius(CommonUtils.dpToPxInt(mActivity, 8));
        psv_middle.setPadding(CommonUtils.dpToPxInt(mActivity, 10));
        BannerLoader.create()
                .setChannel(TrackingIds.middleCircularTag)
                .load(this::bindMiddleBanner);
    }

    /**
     * Binds top banner items with a default drawable as placeholder and starts auto-rotation.
     */
    private void bindTopBanner(RecommendResults.Recommendterms data) {
        psv_top.setLunboData(data.recommenddetails, R.drawable.chh_default_top);
        psv_top.startLoop();
    }

    /**
     * An empty middle banner list hides the view. Otherwise it is shown with a page number
     * indicator and starts rotating.
     */
    private void bindMiddleBanner(RecommendResults.Recommendterms data) {
        if (data.recommenddetails.size() > 0) {
            psv_middle.setVisibility(View.VISIBLE);
        } else {
            psv_middle.setVisibility(View.GONE);
        }
        psv_middle.showPageNum(true);
        psv_middle.setLunboData(data.recommenddetails, R.drawable.chh_default_middle);
        psv_middle.startLoop();
    }

    /**
     * Ignored while the hot routes view is not yet bound.
     */
    private void setHotRoutesCityCode(String cityCode) {
        if (mHomeHotRoutesView != null) {
            mHomeHotRoutesView.setCityCode(cityCode);
        }
    }

    /**
     * 请求交换出发站和到达站
     */
    @SuppressLint("HandlerLeak")
    private synchronized void requestExchange() {
        if (isReqExchange) {
            return;
        }
        isReqExchange = true;
        CoachStart tmpStart = mCoachStart;
        CoachEnd tmpEnd = mCoachEnd;
        cityServer.requestExchange(tmpStart.findname, tmpStart.departtype, tmpStart.departid, tmpEnd.name, tmpEnd.destinationtype, tmpEnd.cityid, new ResultHandler<Exchange>() {
            @Override
            protected void handleSuccessMessage(Exchange result) {
                applyExchange(result);
                isReqExchange = false;
            }

            @Override
            protected void handleFailMessage(String resultinfo) {
                MyApplication.reportEvent(resultinfo);
                isReqExchange = false;
            }
        });
    }

    /**
     * 应用交换后的出发站、到达站
     */
    private void applyExchange(Exchange exchangebh) {
        try {
            //出发站
            startObjectAnimatorAnim(ts_departcity);
            //终点站
            startObjectAnimatorAnim(ts_reachcity);
            ts_departcity.setCurrentText(exchangebh.department.findname);
            ts_reachcity.setCurrentText(exchangebh.destination.name);

            mCoachStart.findname = exchangebh.department.findname;
            if (TextUtils.isEmpty(exchangebh.department.cityname)) {
                mCoachStart.cityname = exchangebh.department.findname;
            } else {
                mCoachStart.cityname = exchangebh.department.cityname;
            }
            mCoachStart.departtype = exchangebh.department.deptarttype;
            mCoachStart.departid = exchangebh.department.id;
            mCoachEnd.name = exchangebh.destination.name;
            mCoachEnd.cityname = exchangebh.destination.cityname;
            mCoachEnd.destinationtype = exchangebh.destination.destinationtype;
            mCoachEnd.cityid = exchangebh.destination.cityid;
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /** 渐显动画 */
    public void startObjectAnimatorAnim(View view) {
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(view, "alpha", 0.1f, 1f);
        objectAnimator.setDuration(1000);
        objectAnimator.start();
    }

    /** 当前是否过了当天的截止时间  */
    private boolean isPastDepartTime() {
        String time = "";
        if (StringUtils.isNotEmpty(GlobalState.pendingCode)) {
            time = GlobalState.pendingCode;
        }
        if (StringUtils.isEmpty(time)) {
            return false;
        }
        try {
            SimpleDateFormat simpledateformat = new SimpleDateFormat("yyyy-MM-dd");
            Date date = new Date(System.currentTimeMillis());
            String datestr = simpledateformat.format(date);
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date departTime = format.parse(datestr + " " + time + ":00");
            return departTime != null && date.after(departTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return false;
    }

    /** 查询提示公告  */
    private void loadNotice() {
        if (qtripGlobalServer == null) {
            qtripGlobalServer = new BusApi();
        }
        qtripGlobalServer.requestNoticeInformation(0, new ResultHandler<NoticeInformation>() {
            @Override
            protected void handleSuccessMessage(NoticeInformation result) {
                if (result == null || !StringUtils.isNotEmpty(result.title)) {
                    return;
                }
                v_home_notice.setTag(result);
                v_home_notice.setVisibility(View.VISIBLE);
                tv_home_notice.setText(result.title);
                // Selected state is what a TextView with marquee ellipsizing needs before it
                // scrolls a long title.
                tv_home_notice.setSelected(true);
                if (result.autoPop() && isResumed()) {
                    NoticeDialogHelper.showNoticeDialog(mActivity, result);
                }
            }
        });

    }

    /**
     * Callers have already checked that both stations are set, because their fields are read
     * directly. Null sub-fields are sent as empty strings. The arrival city id goes out as
     * destinationid, and the schedule opens with a slide-in transition.
     */
    private void openScheduler() {
        //出发日期
        String select_date = departDate;

        String departname = mCoachStart == null ? "" : mCoachStart.findname;
        String destination = mCoachEnd == null ? "" : mCoachEnd.name;

        Intent intent = new Intent(mActivity, CoachSchedulerActivity.class);
        intent.putExtra("departid", mCoachStart.departid);
        intent.putExtra("departcity", StringUtils.orEmpty(mCoachStart.cityname));
        intent.putExtra("reachcity", StringUtils.orEmpty(mCoachEnd.cityname));
        intent.putExtra("departtype", StringUtils.orEmpty(mCoachStart.departtype));
        intent.putExtra("destinationtype", StringUtils.orEmpty(mCoachEnd.destinationtype));
        intent.putExtra("destinationid", StringUtils.orEmpty(mCoachEnd.cityid));
        intent.putExtra("departdate", select_date);
        intent.putExtra("departname", departname);
        intent.putExtra("destination", destination);
        mActivity.startActivity(intent);
        mActivity.overridePendingTransition(R.anim.chh_anim_right_in, R.anim.chh_anim_right_out);
    }

    /** 验证数据是否完整 */
    private void validateSearch() {
        String select_date = departDate;
        String departname = mCoachStart == null ? "" : mCoachStart.findname;
        String destination = mCoachEnd == null ? "" : mCoachEnd.name;
        if (TextUtils.isEmpty(departname)) {
            MyApplication.reportEvent("请先选择出发地");
        } else if (TextUtils.isEmpty(destination)) {
            MyApplication.reportEvent("请先选择到达地");
        } else if (TextUtils.isEmpty(select_date)) {
            MyApplication.reportEvent("请先选出发日期");
        } else {
            openScheduler();
        }
    }

    /** 执行搜索，并保存线路历史 */
    private void submitSearch() {
        String departname = mCoachStart == null ? "" : mCoachStart.findname;
        String destination = mCoachEnd == null ? "" : mCoachEnd.name;
        if (TextUtils.isEmpty(departname)) {
            MyApplication.reportEvent("请选择出发地");
        } else if (TextUtils.isEmpty(destination)) {
            MyApplication.reportEvent("请选择到达地");
        } else {
            saveAndSearch(mCoachStart, mCoachEnd);
            validateSearch();
        }
    }

    /**
     * Only saves the route to history. Opening the schedule happens afterwards in validateSearch.
     */
    private void saveAndSearch(CoachStart departInfo, CoachEnd arriveInfo) {
        if (departInfo == null) {
            return;
        }
        if (arriveInfo == null) {
            return;
        }
        saveCoachLineHistory(departInfo,arriveInfo);
    }


    /** 保存汽车线路历史记录  */
    private void saveCoachLineHistory(CoachStart departInfo,CoachEnd arriveInfo) {
        if (departInfo == null) {
            return;
        }
        if (arriveInfo == null) {
            return;
        }
        CoachLineHistoryData coachLineHistoryData = new CoachLineHistoryData();
        coachLineHistoryData.setCoachStart(departInfo);
        coachLineHistoryData.setCoachEnd(arriveInfo);
        coachLineHistoryData.setBusLine(departInfo.findname, arriveInfo.name);
        CoachHistoryCache.saveLineHistory(mCoachSearchLineDao, coachLineHistoryData);
    }


}
