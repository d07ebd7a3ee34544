/*
 * Runs the home screen: four tab fragments share one content container inside a scroll view, and a
 * banner carousel sits at the top. Tab text views and the larger buttons route through
 * setListenerAction into switchFragment, which hides the current fragment and shows or adds the
 * target; currentFragment tracks the visible one. The banner is filled by a chain of calls:
 * loadRecommendBanner, requestRecommend, requestAd, then refreshBanner, which merges
 * recommendations with one ad slide and caches the result in shared preferences. Scroll offsets
 * toggle the floating title and back-to-top controls, location fixes are forwarded to the visible
 * fragment, and pressing back twice within two seconds finishes the activity.
 */
package cn.ralledor.phone.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.app.util.RequestCallback;
import cn.ralledor.phone.app.util.NetworkHelper;
import cn.ralledor.phone.app.util.LayoutUtils;
import cn.ralledor.phone.app.util.JsonUtils;
import cn.ralledor.phone.app.ui.BaseLocationActivity;
import cn.ralledor.phone.app.view.PageScrollView;
import cn.ralledor.phone.server.TripGlobalServer;
import cn.ralledor.phone.bean.RecommendResults;
import cn.ralledor.phone.bean.RecommendResults.Recommendterms.Recommenddetails;
import cn.ralledor.phone.config.ServerConfig;
import cn.ralledor.phone.trip.view.MyScrollView;
import cn.ralledor.phone.trip.view.MyScrollView.OnScrollListener;
import cn.ralledor.phone.ui.fragments.BusTicketFragement;
import cn.ralledor.phone.ui.fragments.HomeBaseFragment;
import cn.ralledor.phone.ui.fragments.InterCityFragment;
import cn.ralledor.phone.ui.fragments.SpeciallineFragmentHome;
import cn.ralledor.phone.ui.fragments.TrainFragment;

import com.ad.ms.bean.SspAppResponse;
import com.ad.ms.bean.SwMsRequest;
import com.ad.ms.net.SspServer;
import com.ad.util.MobileInfoUtil;
import com.ad.util.NetUtils;
import amap.MapUtils;
import com.amap.api.location.AMapLocation;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class NewsHomeActivity extends BaseLocationActivity implements
        OnScrollListener {
    /**
     * Data behind the banner carousel; the click and change callbacks index it by slide position,
     * so it must be kept in step with what was last passed to setLunboData. refreshBanner clears
     * and refills this list.
     */
    private List<Recommenddetails> mRecommenddetails = new ArrayList<Recommenddetails>();
    private FragmentTransaction transaction;
    private FragmentManager mFragmentManager;
    private TextView tv_bus, tv_intercity, tv_specialbus, tv_train, btn_busticket,
            btn_specicalcar, btn_specialbus, btn_train, top_20;
    /**
     * Id of the tab text view last highlighted by setListenerAction.
     */
    private int currentSelected;
    private RelativeLayout rl_head, rl_title;
    private View line_bus, line_intercity, line_specialbus, line_train;
    private LinearLayout ll_back_totop;// 返回顶部控件
    private MyScrollView mScrollView;
    private BusTicketFragement busTicketFragement;
    private InterCityFragment interCityFragment;
    private SpeciallineFragmentHome speciallineFragmentHome;
    private TrainFragment trainFragment;
    /**
     * Fragment currently visible in R.id.content; switchFragment hides it, so it is set to the bus
     * fragment in initViews before any switch can happen.
     */
    private HomeBaseFragment currentFragment;
    private TripGlobalServer qtripGlobalServer;
    /**
     * Parent HomeGroupActivity, re-read from getParent() in onScroll and scrollToTop.
     */
    private HomeGroupActivity hg;
    private PageScrollView img_top;
    /**
     * True for two seconds after the first back press; a second press inside that window finishes
     * the activity.
     */
    private boolean isExit = false;
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                // 两秒内未再次按返回键，重置退出状态
                isExit = false;
            }
        }

    };

    @Override
    public void initPage(Bundle savedInstanceState) {
        enableLocation(false);
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The carousel only loops once it has been initialised, and onPause stops it, so it does
        // not run while the screen is hidden.
        if (img_top != null && img_top.hasInit) {
            img_top.startLoop();
        }

        // Each resume without a known city asks for a location again, up to three tries in total.
        // The counter is never reset here, so with no city, the first three resumes request and
        // the fourth does not.
        if (!MapUtils.hasCity() && sendLocCount < 3) {
            sendLocCount++;
            requestLocation();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        if (img_top != null && img_top.hasInit) {
            img_top.stopLoop();
        }
    }

    /**
     * Number of location requests made from onResume.
     */
    private int sendLocCount;

    @Override
    protected void onLocationReceived(AMapLocation location) {
        super.onLocationReceived(location);
        if (location == null) {
            return;
        }

        // The fix is stored even when no fragment exists yet; null fixes are ignored before this
        // point.
        MobileInfoUtil.saveLastLocation(location);
        if (currentFragment == null) {
            return;
        }

        currentFragment.onLocationUpdated(location);
    }

    @Override
    public void setListenerAction(View v) {
        resetTabs();
        // resetTabs runs first so only one tab ends up highlighted. Each btn_ case has no break on
        // purpose: it scrolls to the top, hides the floating title and back-to-top controls, then
        // falls through into the matching tab case. Note the pairing: btn_specicalcar opens the
        // intercity tab and btn_specialbus opens the special-line tab.
        switch (v.getId()) {
            case R.id.btn_busticket:
                mScrollView.smoothScrollTo(0, 0);
                top_20.setVisibility(View.GONE);
                rl_title.setVisibility(View.GONE);
                ll_back_totop.setVisibility(View.GONE);
                hg.setBackToTopVisibility(View.GONE);
            case R.id.tv_bus:
                tv_bus.setSelected(true);
                line_bus.setVisibility(View.VISIBLE);
                currentSelected = R.id.tv_bus;
                // The fragment is switched before currentFragment is updated, because
                // switchFragment hides whatever currentFragment still points to.
                switchFragment(busTicketFragement);
                currentFragment = busTicketFragement;
                break;
            case R.id.btn_specialbus:
                mScrollView.smoothScrollTo(0, 0);
                top_20.setVisibility(View.GONE);
                rl_title.setVisibility(View.GONE);
                ll_back_totop.setVisibility(View.GONE);
                hg.setBackToTopVisibility(View.GONE);
            case R.id.tv_specialbus:
                tv_specialbus.setSelected(true);
                line_specialbus.setVisibility(View.VISIBLE);
                currentSelected = R.id.tv_specialbus;
                switchFragment(speciallineFragmentHome);
                currentFragment = speciallineFragmentHome;
                break;
            case R.id.btn_specicalcar:
                mScrollView.smoothScrollTo(0, 0);
                top_20.setVisibility(View.GONE);
                rl_title.setVisibility(View.GONE);
                ll_back_totop.setVisibility(View.GONE);
                hg.setBackToTopVisibility(View.GONE);
            case R.id.tv_intercity:
                tv_intercity.setSelected(true);
                line_intercity.setVisibility(View.VISIBLE);
                currentSelected = R.id.tv_intercity;
                switchFragment(interCityFragment);
                currentFragment = interCityFragment;
                break;
            case R.id.btn_train:
                mScrollView.smoothScrollTo(0, 0);
                top_20.setVisibility(View.GONE);
                rl_title.setVisibility(View.GONE);
                ll_back_totop.setVisibility(View.GONE);
                hg.setBackToTopVisibility(View.GONE);
            case R.id.tv_train:
                tv_train.setSelected(true);
                line_train.setVisibility(View.VISIBLE);
                currentSelected = R.id.tv_train;
                switchFragment(trainFragment);
                currentFragment = trainFragment;
                break;
            // Back-to-top click: the control is hidden first, then scrollToTop restores the header
            // state.
            case R.id.ll_back_totop://点击返回顶部
                ll_back_totop.setVisibility(View.GONE);
                scrollToTop();
                break;
        }
    }
    /**
     * Last non-null ad response; a failed ad request leaves the previous one in place, so
     * refreshBanner can still append it.
     */
    private SspAppResponse mAppResponse;

    private void initViews() {
        // The layout must be set and the fragments created before any findViewById or transaction
        // below uses them.
        setContentView(R.layout.activity_newhome_fragment);
        createFragments();
        qtripGlobalServer = new TripGlobalServer();
        tv_bus = (TextView) findViewById(R.id.tv_bus);
        tv_intercity = (TextView) findViewById(R.id.tv_intercity);
        tv_specialbus = (TextView) findViewById(R.id.tv_specialbus);
        tv_train = (TextView) findViewById(R.id.tv_train);
        ll_back_totop = (LinearLayout) findViewById(R.id.ll_back_totop);
        ll_back_totop.setOnClickListener(this);
        btn_busticket = (TextView) findViewById(R.id.btn_busticket);
        btn_busticket.setOnClickListener(this);
        btn_specicalcar = (TextView) findViewById(R.id.btn_specicalcar);
        btn_specicalcar.setOnClickListener(this);
        btn_specialbus = (TextView) findViewById(R.id.btn_specialbus);
        btn_specialbus.setOnClickListener(this);
        btn_train = (TextView) findViewById(R.id.btn_train);
        btn_train.setOnClickListener(this);
        top_20 = (TextView) findViewById(R.id.top_20);
        rl_head = (RelativeLayout) findViewById(R.id.rl_head);
        rl_title = (RelativeLayout) findViewById(R.id.rl_title);
        mScrollView = (MyScrollView) findViewById(R.id.mScrollView);
        mScrollView.setOnScrollListener(this);
        img_top = (PageScrollView) findViewById(R.id.img_top);

        // On a banner tap, an analytics event name is chosen from the slide state: if the image
        // has not loaded, it is the no-picture event; if it loaded with an empty outlink, the
        // picture-without-link event; otherwise the default picture-with-link event. The payload
        // takes the position code and the first term's title. Any failure, such as a position past
        // the list end, is caught and printed.
        img_top.setClickCallBack(new PageScrollView.ClickCallBack() {
            @Override
            public void onClick(int position) {
                if (mRecommendResults != null && position >= 0) {
                    try {
                        Recommenddetails detailBean = mRecommenddetails
                                .get(position);
                        String event = "APP_首页_banner（顶）_有图片有链接点击";
                        if (!detailBean.picLoadDone) {
                            event = "APP_首页_banner（顶）_无图片点击";
                        } else if (StringUtils.isEmpty(detailBean.outlink)) {
                            event = "APP_首页_banner（顶）_有图片无连接点击";
                        }
                        JSONObject value = new JSONObject();
                        value.putOpt("推荐位编号", mRecommendResults.repositioncode);
                        value.putOpt("推荐位名称",
                                mRecommendResults.recommendterms.get(0).title);
                        value.putOpt("内容编号", detailBean.getRetermcode());
                        value.putOpt("内容名称", detailBean.getDescription());
                        MyApplication.trackEvent(event, value);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        // A slide view is reported only when its picture has finished loading, so placeholder
        // slides are not counted as shown.
        img_top.setChangeCallBack(new PageScrollView.ChangeCallBack() {
            @Override
            public void onChange(int position) {
                if (mRecommendResults != null && position >= 0) {
                    try {
                        Recommenddetails detailBean = mRecommenddetails
                                .get(position);
                        if (!detailBean.picLoadDone) {
                            return;
                        }
                        JSONObject value = new JSONObject();
                        value.putOpt("推荐位编号", mRecommendResults.repositioncode);
                        value.putOpt("推荐位名称",
                                mRecommendResults.recommendterms.get(0).title);
                        value.putOpt("内容编号", detailBean.getRetermcode());
                        value.putOpt("内容名称", detailBean.getDescription());
                        MyApplication.trackEvent("APP_首页_banner（顶）_展示", value);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        line_bus = findViewById(R.id.line_bus);
        line_intercity = findViewById(R.id.line_intercity);
        line_specialbus = findViewById(R.id.line_specialbus);
        line_train = findViewById(R.id.line_train);
        tv_bus.setSelected(true); // 默认选中汽车票
        line_bus.setVisibility(View.VISIBLE); // 默认显示线
        tv_bus.setOnClickListener(this);
        tv_intercity.setOnClickListener(this);
        tv_specialbus.setOnClickListener(this);
        tv_train.setOnClickListener(this);
        // The bus fragment is added directly, with no hide step, because nothing is in the
        // container yet. This also gives currentFragment a value before the first switchFragment
        // call.
        mFragmentManager = getSupportFragmentManager();
        // 默认显示购票
        transaction = mFragmentManager.beginTransaction();
        transaction.add(R.id.content, busTicketFragement);
        currentFragment = busTicketFragement;
        transaction.commitAllowingStateLoss();
        // Sizes the carousel to the 750 by 300 proportion of the default placeholder image, so its
        // height follows the screen width.
        LayoutUtils.adaptImageSize(this, img_top, 750, 300); // 应用于ImageView,使高宽自适应
        // The banner is loaded last, once img_top and its callbacks exist.
        loadRecommendBanner();
    }
    /**
     * Intent extra read by onNewIntent: 0 selects bus, 1 intercity, 2 special line, 3 train.
     */
    public static final String HOME_TAB_TAG = "home_tab_tag";

    @Override
    protected void onDestroy() {
        // The location client is stopped and released before super.onDestroy and then set to null,
        // so later callbacks cannot reach a destroyed client.
        if (mlocationClient != null) {
            if (mlocationClient.isStarted()) {
                mlocationClient.stopLocation();
            }
            mlocationClient.onDestroy();
            mlocationClient = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A missing extra gives -1, which matches no case and leaves the current tab unchanged.
        // performClick runs the tab's click listener, so the selection goes through the same path
        // as a user tap.
        int tag = intent.getIntExtra(HOME_TAB_TAG, -1);
        switch (tag) {
            case 0:
                tv_bus.performClick();
                break;
            case 1:
                tv_intercity.performClick();
                break;
            case 2:
                tv_specialbus.performClick();
                break;
            case 3:
                tv_train.performClick();
                break;
        }
    }

    /**
     * Clears the highlight and underline of all four tabs; callers then highlight exactly one.
     */
    private void resetTabs() {
        tv_bus.setSelected(false);
        line_bus.setVisibility(View.GONE);
        tv_intercity.setSelected(false);
        line_intercity.setVisibility(View.GONE);
        tv_specialbus.setSelected(false);
        line_specialbus.setVisibility(View.GONE);
        tv_train.setSelected(false);
        line_train.setVisibility(View.GONE);
    }

    private void createFragments() {
        busTicketFragement = new BusTicketFragement();
        interCityFragment = new InterCityFragment();
        speciallineFragmentHome = new SpeciallineFragmentHome();
        trainFragment = new TrainFragment();
    }

    /**
     * Hides currentFragment and either shows the target, if it is already added, or adds it to
     * R.id.content, all in one transaction. A null target does nothing. Re-selecting the current
     * tab hides and shows the same fragment, so it stays visible. commitAllowingStateLoss lets
     * this run even after the state has been saved, for example from onNewIntent.
     */
    private void switchFragment(Fragment targetView) {
        synchronized (getClass()) {
            if (targetView == null) {
                return;
            }

            transaction = mFragmentManager.beginTransaction();
            if (targetView.isAdded()) {
                transaction.hide(currentFragment).show(targetView);
            } else {
                transaction.hide(currentFragment).add(R.id.content, targetView);
            }
            transaction.commitAllowingStateLoss();
        }
    }

    /**
     * 捕捉返回事件按钮
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key is consumed. The first press shows a toast and schedules the reset; a
        // second press within the 2000 ms window finishes the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!isExit) {
                isExit = true;
                Toast.makeText(this, "再按一次 退出程序", Toast.LENGTH_SHORT).show();
                mHandler.sendEmptyMessageDelayed(0, 2000);
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 返回顶部
     */
    public void scrollToTop() {
        // Hides the floating title and status spacer and scrolls to 0. The tabs are then
        // re-highlighted from the type of currentFragment, because the floating title is hidden;
        // the final else covers TrainFragment.
        top_20.setVisibility(View.GONE);
        rl_title.setVisibility(View.GONE);
        hg = (HomeGroupActivity) getParent();
        hg.setBackToTopVisibility(View.GONE);
        mScrollView.smoothScrollTo(0, 0);
        flagY = 0;
        resetTabs();
        if (currentFragment instanceof BusTicketFragement) {
            tv_bus.setSelected(true);
            line_bus.setVisibility(View.VISIBLE);
        } else if (currentFragment instanceof InterCityFragment) {
            tv_intercity.setSelected(true);
            line_intercity.setVisibility(View.VISIBLE);
        } else if (currentFragment instanceof SpeciallineFragmentHome) {
            tv_specialbus.setSelected(true);
            line_specialbus.setVisibility(View.VISIBLE);
        } else {
            tv_train.setSelected(true);
            line_train.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Last positive scroll offset seen by onScroll, or 0 at the top.
     */
    private int flagY = 0;

    @Override
    public void onScroll(int y) {
        hg = (HomeGroupActivity) getParent();
        if (y > rl_head.getHeight()) {// 当ScrollView滑动到头图的底部时
            rl_title.setVisibility(View.VISIBLE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                top_20.setVisibility(View.VISIBLE);
            } else {
                top_20.setVisibility(View.GONE);
            }
        } else {
            rl_title.setVisibility(View.GONE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                top_20.setVisibility(View.GONE);
            } else {
                top_20.setVisibility(View.GONE);
            }
        }
        if (y > 0) {
            flagY = y;
            setBackToTopVisible(View.VISIBLE);
        } else {
            flagY = 0;
            setBackToTopVisible(View.GONE);
        }
    }

    public void setBackToTopVisible(int visible) {
        ll_back_totop.setVisibility(visible);
    }

    SspServer sspServer;
    private RecommendResults mRecommendResults;

    private void loadRecommendBanner() {
        ConnectivityManager cwjManager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no connection, which this helper reports as -1, the cached banner is shown and no
        // request is made.
        if (NetworkHelper.getNetworkType(mContext, cwjManager) == -1) {
            loadCachedBanner(); // 加载缓存图片和链接
            return;
        }
        int netType = NetUtils.getNetworkState(mContext);
        // State 2 from NetUtils also takes the cache-only path instead of hitting the servers.
        if (netType == 2) {
            loadCachedBanner(); // 先加载缓存图片和链接
            return;
        }
        final String repositionCode = ServerConfig.HOME_BANNER_CODE;
        // The term code is sent as an empty string, so the request is made by position code alone.
        final String position = "";
        requestRecommend(repositionCode, position);
    }

    /**
     * Shared-preferences key under which the last banner list is saved as JSON.
     */
    private final String HOMEPAGEBANNER = "homepagebanner";// 首页顶部

    /**
     * Shows whatever banner list was last saved, with the default image as placeholder and a
     * six-unit loop time. Any parse or display failure is caught and printed, leaving the carousel
     * as it was.
     */
    private void loadCachedBanner() {
        try {
            String temp = MyApplication.getSharedPrefs().getString(
                    HOMEPAGEBANNER, "");
            Gson gson = new Gson();
            List<Recommenddetails> lsTemp = gson.fromJson(temp,
                    new TypeToken<List<Recommenddetails>>() {
                    }.getType());
            img_top.setLunboData(lsTemp, R.drawable.default_netnone_750x300);
            img_top.setLoopTime(6);
            img_top.startLoop();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressLint("HandlerLeak")
    private void requestRecommend(String repositioncode, String tremcode) {
        qtripGlobalServer.getRecommend(repositioncode, tremcode,
                new RequestCallback() {

                    @Override
                    protected void handleSuccessMessage(Object responseBody) {
                        onRecommendLoaded((RecommendResults) responseBody);
                    }

                    protected void onRecommendLoaded(RecommendResults recResult) {
                        if (recResult != null) {
                            mRecommendResults = recResult;
                        }
                        // Chained here, not run in parallel, so refreshBanner sees both results
                        // once the ad call finishes.
                        requestAd();
                    }

                    @Override
                    protected void handleFailMessage(String message) {
                        requestAd();
                    }

                    @Override
                    protected void mHandleMessage(Message msg) {

                    }

                    @Override
                    protected void dialogDissmiss(String loadMsg) {

                    }

                    @Override
                    protected void dialogShow(String loadMsg) {

                    }

                }

        );

    }

    /**
     * The ad server client is created on first use and reused. Both outcomes call refreshBanner,
     * so the banner is rebuilt even when the ad request fails.
     */
    private void requestAd() {

        if (sspServer == null) {
            sspServer = new SspServer();
        }
        sspServer.getADFromSw(SwMsRequest.getRequestBean(mContext),
                new RequestCallback() {

                    @Override
                    protected void handleSuccessMessage(Object responseBody) {
                        // Exceptions from refreshBanner are caught in both branches so a bad
                        // response cannot break the callback.
                        onAdLoaded((SspAppResponse) responseBody);
                    }

                    protected void onAdLoaded(
                            SspAppResponse cwrSspAppResponse) {
                        if (cwrSspAppResponse != null) {
                            mAppResponse = cwrSspAppResponse;
                        }

                        try {
                            refreshBanner();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    protected void handleFailMessage(String message) {
                        try {
                            refreshBanner();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    protected void mHandleMessage(Message msg) {

                    }

                    @Override
                    protected void dialogDissmiss(String loadMsg) {

                    }

                    @Override
                    protected void dialogShow(String loadMsg) {

                    }

                });

    }

    /**
     * Rebuilds the slide list from scratch. It takes the first recommendation term's details that
     * have a non-empty picurl, then appends one ad slide. Example: three details, one with an
     * empty picurl, plus an ad with monitor URLs, gives three slides, with the ad last.
     */
    private void refreshBanner() {// 刷新推荐位
        if (mRecommenddetails != null) {
            mRecommenddetails.clear();
        } else {
            mRecommenddetails = new ArrayList<RecommendResults.Recommendterms.Recommenddetails>();
        }

        try {
            List<Recommenddetails> recommenddetails = null;
            if (mRecommendResults != null
                    && mRecommendResults.recommendterms != null
                    && mRecommendResults.recommendterms.size() > 0
                    && mRecommendResults.recommendterms.get(0) != null) {
                // Only the first term is used, matching the title reported in the analytics
                // callbacks.
                recommenddetails = mRecommendResults.recommendterms.get(0).recommenddetails;
            }

            if (recommenddetails != null && recommenddetails.size() > 0) {
                for (Recommenddetails detail : recommenddetails) {
                    if (detail != null && StringUtils.isNotEmpty(detail.picurl)) {
                        mRecommenddetails.add(detail);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 添加sdk横幅
        try {
            // The ad slide is added only when the response carries at least one monitor URL. It
            // uses the first image and the first click URL when present; otherwise picurl or
            // outlink stay unset.
            if (mAppResponse != null && mAppResponse != null
                    && mAppResponse.monitorUrl != null
                    && mAppResponse.monitorUrl.length > 0) {

                // The ad's first image and first click link become one banner slide.
                Recommenddetails detail = new Recommenddetails();
                if (mAppResponse.srcUrls != null && mAppResponse.srcUrls.length > 0) {
                    detail.setPicurl(mAppResponse.srcUrls[0]);
                }
                if (mAppResponse.clickUrl != null && mAppResponse.clickUrl.length > 0) {
                    detail.setOutlink(mAppResponse.clickUrl[0]);
                }
                detail.setDescription(mAppResponse.title);
                mRecommenddetails.add(detail);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A non-empty list is saved before display so offline or state-2 launches can reuse it. An
        // empty list falls back to the cache instead of blanking the carousel.
        if (mRecommenddetails != null && mRecommenddetails.size() > 0) {
            MyApplication.getSharedPrefs().setString(HOMEPAGEBANNER,
                    JsonUtils.toJson(mRecommenddetails));// 保存homepagebanner推荐位
            img_top.setLunboData(mRecommenddetails,
                    R.drawable.default_netnone_750x300);
            img_top.setLoopTime(6);
            img_top.startLoop();
        } else {
            loadCachedBanner();
        }

    }
}
