/*
 * Startup screen that shows the app version, may raise a global flag for a date window, and then
 * either shows a first-run privacy panel or starts initialization and an ad-config request. The ad
 * decision runs as messages on adHandler. MSG_LOAD_AD_CONTROL queues the request and sets a
 * 5-second MSG_TIMEOUT. The network callback then posts MSG_SKIP_AD or MSG_SKIP_HOME after one
 * second, or hands off to SplashActivity. The first navigation message handled clears the queue
 * and sets adHandler to null, so later callbacks see null and post nothing.
 */
package cn.ralledor.phone.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.method.ScrollingMovementMethod;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.R;
import cn.ralledor.phone.app.bean.Device;
import cn.ralledor.phone.app.net.ResultHandler;
import cn.ralledor.phone.app.ui.BaseTranslucentActivity;
import cn.ralledor.phone.app.util.AppState;
import cn.ralledor.phone.app.util.DateUtils;
import cn.ralledor.phone.app.util.JsonUtils;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.ui.bean.FloatingIcon;

import com.ad.imb.bean.ImbAdsBean;
import com.ad.imb.bean.ImbAppResponse;
import com.ad.imb.bean.ImbPubContentBean;
import com.ad.imb.bean.ImbPubContentScreenShortsBean;
import com.ad.imb.bean.SwInMobiResponse;
import com.ad.imb.net.ImbServer;
import com.ad.util.MobileInfoUtil;
import com.ta.TaInject;

import app.config.ApiEndpoints;
import app.config.TrackingIds;
import coupon.CouponRequester;
import app.feature.BannerLoader;
import app.feature.WebNavigator;
import app.prefs.AppInfoRequest;
import session.GlobalState;
import session.SessionStore;
import app.text.ClickableLinkSpan;

/**
 * @description: 启动页
 */
public class LogoActivity extends BaseTranslucentActivity {

    /**
     * Fetches the ad configuration in requestAdConfig.
     */
    private ImbServer imbServer = new ImbServer();
    /**
     * Set by parseAdResponse and passed whole to AdvertisementActivity when MSG_SKIP_AD is
     * handled.
     */
    private ImbAppResponse imbAppResponse;

    /**
     * Replaced by the package version in initLogoView and kept at "1.0" if that lookup throws;
     * shown on screen and compared in checkVersionChange.
     */
    String versionName = "1.0";

    /**
     * Delay between a config result and the navigation it triggers.
     */
    private static final long TIME_DELAYED = 1000;
    /**
     * Upper bound on the whole ad decision; once it passes, MSG_TIMEOUT forces the home path.
     */
    private static final long TIME_OUT = 5000;

    /**
     * Message codes that adHandler switches on; only these five are handled.
     */
    private static final int MSG_SKIP_AD = 499;
    private static final int MSG_SKIP_HOME = 500;
    private static final int MSG_TIMEOUT = 501;
    private static final int MSG_LOAD_AD_CONTROL = 502;
    private static final int MSG_LOAD_AD_SW = 504;
    /**
     * Config key read with a default of true, so a missing value counts as a first launch and
     * shows the privacy panel.
     */
    public static final String FIRST_START = "firstStartAPP";
    /**
     * Name of the private preferences file that records whether a device id has been stored.
     */
    public static final String UPLODDEVCEID =  "uploaddeviceid";
    private SharedPreferences spndeviceid ;
    private AppInfoRequest phoneparaminfoServer ;

    @TaInject
    private Button btn_quit;
    @TaInject
    private Button btn_ok;
    private boolean first;
    private View v_privacy_all;
    private TextView tv_privacy_content;
    private SwInMobiResponse swInMobiResponse;
    /**
     * Compared as plain strings in checkAdDateRange, so both dates must keep a zero-padded
     * year-month-day form for string order to match calendar order.
     */
    private String startDate = "2022-09-21";//改为活动自己开始的时间，精确到日
    private String endDate = "2022-09-29";//活动结束时间

    /**
     * Clears the whole task so this screen becomes its only activity, then finishes the caller.
     */
    public static void restart(Activity activity) {
        Intent intent = new Intent(activity, LogoActivity.class);
        //新建任务并清空原有任务栈
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        activity.finish();
    }

    /**
     * Unlike restart, this keeps the existing back stack.
     */
    public static void launch(Activity activity) {
        if (null == activity) {
            return;
        }
        activity.startActivity(new Intent(activity, LogoActivity.class));
    }

    /**
     * Quit finishes without initializing anything; OK runs initStartup first, so SDK setup happens
     * only after the user accepts.
     */
    @Override
    public void setListenerAction(View view) {
        switch (view.getId()) {
            case R.id.btn_quit:
                finish();
                break;
            case R.id.btn_ok:
                initStartup();
                startActivityByClass(IntroduceForImageActivity.class);
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Dropping pending messages stops a delayed navigation from firing after the activity is gone;
     * setting the field to null makes late network callbacks skip posting.
     */
    @Override
    protected void onDestroy() {
        if (adHandler != null) {
            adHandler.removeCallbacksAndMessages(null);
            adHandler = null;
        }
        super.onDestroy();
    }

    /**
     * Back is consumed so the user cannot leave while the privacy choice or ad decision is
     * pending.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 屏蔽返回按钮
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Goes to the ad screen only when the first ad has a non-empty screenshot URL; every other
     * case goes home after TIME_DELAYED. For example, an empty ads list makes get(0) throw, the
     * catch posts MSG_SKIP_HOME, and home opens one second later. A null response or ads list also
     * ends up in the catch, through a NullPointerException.
     */
    private void parseAdResponse() {
        //解析json文本
        imbAppResponse = JsonUtils.fromJson(swInMobiResponse.adValue, ImbAppResponse.class);
        try {
            ImbAdsBean imbAdsBean = imbAppResponse.ads.get(0);
            if (imbAdsBean == null || imbAdsBean.pubContent == null
                    || imbAdsBean.pubContent.screenshots == null || StringUtils.isEmpty(imbAdsBean.pubContent.screenshots.url)) {
                if (adHandler != null) {
                    adHandler.sendEmptyMessageDelayed(MSG_SKIP_HOME, TIME_DELAYED);
                }
                return;
            } else {
                if (adHandler != null) {
                    adHandler.sendEmptyMessageDelayed(MSG_SKIP_AD, TIME_DELAYED);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (adHandler != null) {
                adHandler.sendEmptyMessageDelayed(MSG_SKIP_HOME, TIME_DELAYED);
            }
        }
    }

    /**
     * adType "4" means an inline ad to parse, and "1" means go home. Any other value, including
     * null because equalsIgnoreCase(null) is false, forwards type, value and price to
     * SplashActivity and finishes this screen. A failed request goes home.
     */
    private void requestAdConfig() {
        imbServer.getAdConfig("1", new ResultHandler<SwInMobiResponse>() {
            @Override
            protected void handleSuccessMessage(SwInMobiResponse data) {
                swInMobiResponse = data;
                if ("4".equalsIgnoreCase(swInMobiResponse.adType)) {
                    parseAdResponse();
                } else if ("1".equalsIgnoreCase(swInMobiResponse.adType)) {
                    if (adHandler != null) {
                        adHandler.sendEmptyMessageDelayed(MSG_SKIP_HOME, TIME_DELAYED);
                    }
                } else {
                    Intent intent = new Intent(LogoActivity.this, SplashActivity.class);
                    intent.putExtra("adType", swInMobiResponse.adType);
                    intent.putExtra("adValue", swInMobiResponse.adValue);
                    intent.putExtra("adPrice", swInMobiResponse.adPrice);
                    startIntent(intent);
                    finish();
                }

            }

            @Override
            protected void handleFailMessage(String errorMessage) {
                super.handleFailMessage(errorMessage);
                if (adHandler != null) {
                    adHandler.sendEmptyMessageDelayed(MSG_SKIP_HOME, TIME_DELAYED);
                }
            }
        });
    }

    /**
     * Posts instead of calling directly, so the request runs in a later handler turn, after
     * MSG_LOAD_AD_CONTROL has set the timeout.
     */
    private void sendAdRequest() {
        if (adHandler != null) {
            adHandler.sendEmptyMessage(MSG_LOAD_AD_SW);
        }
    }

    /**
     * Bound to the looper of the thread that builds the activity, so the handler code runs on that
     * thread and can touch views.
     */
    private Handler adHandler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // 此处可以更新UI
            if (msg == null) {
                return;
            }
            switch (msg.what) {
                // Clearing the queue and setting the field to null first stops a pending
                // MSG_TIMEOUT from also navigating.
                case MSG_SKIP_AD: {
                    if (adHandler != null) {
                        adHandler.removeCallbacksAndMessages(null);
                        adHandler = null;
                    }
                    Intent intent = new Intent();
                    intent.setClass(LogoActivity.this,
                            AdvertisementActivity.class);
                    intent.putExtra("ad", imbAppResponse);
                    startActivity(intent);
                    overridePendingTransition(2130772011, 2130772018);
                    finish();
                    break;
                }
                case MSG_SKIP_HOME: {
                    if (adHandler != null) {
                        adHandler.removeCallbacksAndMessages(null);
                        adHandler = null;
                    }
                    navigateToNextPage();
                    break;
                }
                // Removes any queued message, including a delayed MSG_SKIP_AD, and replaces it
                // with an immediate MSG_SKIP_HOME. For example, if no config result arrives within
                // 5000 ms, home opens.
                case MSG_TIMEOUT: {
                    if (adHandler != null) {
                        adHandler.removeCallbacksAndMessages(null);
                        adHandler.sendEmptyMessage(MSG_SKIP_HOME);
                    }
                    break;
                }
                // Entry point of the ad flow, sent from checkFirstStart on launches after the
                // first.
                case MSG_LOAD_AD_CONTROL: {
                    sendAdRequest();
                    adHandler.sendEmptyMessageDelayed(MSG_TIMEOUT, TIME_OUT);
                    break;
                }
                case MSG_LOAD_AD_SW: {
                    requestAdConfig();
                    break;
                }
                default:
                    break;
            }

        }
    };


    private void initExtras() {
    }

    /**
     * Keeps the earlier GlobalState.floatingIcon when the response is null; failures are not
     * handled here.
     */
    @SuppressLint("HandlerLeak")
    private void loadFloatingIcon() {
        CouponRequester couponServer = new CouponRequester();
        couponServer.loadFloatingIcon("AndRoid-Home", new ResultHandler<FloatingIcon>() {

            @Override
            protected void handleSuccessMessage(FloatingIcon floatingIcon) {
                if (null != floatingIcon) {
                    GlobalState.floatingIcon = floatingIcon;
                }
            }

        });
    }

    /**
     * 初始化SDK
     */
    private void initSdks() {
        // All six calls share one try block, so an exception in any step skips the steps after it.
        try {
            BannerLoader.create().setChannel(TrackingIds.homeTopCircularTag).load(null);
            BannerLoader.create().setChannel(TrackingIds.middleCircularTag).load(null);
            BannerLoader.create().setChannel(TrackingIds.personalCenterCircularTag).load(null);
            initAdSdk();
            loadFloatingIcon();
            uploadDeviceId();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initAdSdk() {
        SessionStore.getInstance().hasClientToken();
    }

    /**
     * setContentView must come before findViewById. The version found is also copied into
     * GlobalState.startCity.
     */
    private void initLogoView() {
        setTitle(null);
        setBackgroundColorRes(R.color.black);
        setFitsSystem(false);
        setContentView(R.layout.activity_logo);
        TextView tv_version = findViewById(R.id.tv_version);
        try {
            versionName = getPackageManager().getPackageInfo(getPackageName(),
                    0).versionName;
            GlobalState.startCity = versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        tv_version.setText("© 版本号" + versionName);
        try {
            // Exceptions from status setup or the version check are logged and do not stop
            // startup.
            AppState.getInstance().setStatus(1);
            checkVersionChange();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs only while the stored "deviceid" is empty. On a successful device-info request it
     * stores MyApplication's device id, not the response data, so later launches skip the request.
     * A failed request stores nothing, and the next launch tries again.
     */
    private void uploadDeviceId(){
        spndeviceid = getSharedPreferences(UPLODDEVCEID, MODE_PRIVATE) ;
        String uploadDeviceId = spndeviceid.getString("deviceid", "");
        if(phoneparaminfoServer==null){
            phoneparaminfoServer = new AppInfoRequest() ;
        }
        if("".equals(uploadDeviceId)){
            phoneparaminfoServer.getDeviceInfo(new ResultHandler<Device>() {
                @Override
                protected void handleSuccessMessage(Device data) {
                    SharedPreferences.Editor editor = spndeviceid.edit();
                    editor.putString("deviceid", MyApplication.getInstance().getMobileDeviceId());
                    // commit writes synchronously, so the value is on disk before the callback
                    // returns.
                    editor.commit();
                }
            });
        }
    }

    /**
     * Stores the current version (null becomes empty) under "lastCleasrVersion" whenever it
     * differs from the stored one, which defaults to "1.0"; nothing else depends on the result
     * here.
     */
    private void checkVersionChange() {
        String lastCleasrVersion = MyApplication.getConfig().getString("lastCleasrVersion", "1.0");
        if (!StringUtils.nullToEmpty(versionName).equals(lastCleasrVersion)) {
            MyApplication.getConfig().setString("lastCleasrVersion", StringUtils.nullToEmpty(versionName));
        }
    }

    /**
     * checkAdDateRange must run before checkFirstStart, because navigateToNextPage reads the flag
     * it sets.
     */
    @Override
    public void initData2(Bundle savedInstanceState) {

        initLogoView();

        checkAdDateRange();

        checkFirstStart();
    }

    /**
     * A first launch only shows the privacy panel and waits for a button. Later launches
     * initialize and start the ad flow at once.
     */
    public void checkFirstStart() {
        //首次启动时显示隐私协议弹框
        first = MyApplication.getConfig().getBoolean(FIRST_START, true);
        if (first) {
            v_privacy_all.setVisibility(View.VISIBLE);
            setupPrivacyText();
        } else {
            initStartup();
            adHandler.sendEmptyMessage(MSG_LOAD_AD_CONTROL);
        }
    }

    /**
     * 同意隐私协议后再进行初始化
     */
    private void initStartup() {

        initSdks();
        initExtras();
        //获取userAgent
        MobileInfoUtil.initWebUserAgent();
        //获取网络IP
        MobileInfoUtil.getPublicIp();

        MyApplication.getInstance().initSdks();
    }

    /**
     * When the date-window flag is set, the intro screen opens instead of the main screen, without
     * the custom transition.
     */
    private void navigateToNextPage() {
        if (GlobalState.resubmitting) {
            startActivityByClass(IntroduceForImageActivity.class);
            finish();
        } else {
            startActivityByClass(MainActivity.class);
            finish();
            overridePendingTransition(2130772011, 2130772018);
        }
    }

    /**
     * Both comparisons are strict, so the start and end days themselves are outside the window;
     * for example, a current date equal to startDate gives compareTo 0 and leaves the flag alone.
     * It relies on getCurrentDate using the same string form, and it only ever sets the flag to
     * true.
     */
    private void checkAdDateRange() {
        String currentDate = DateUtils.getCurrentDate();
        if (currentDate.compareTo(startDate) > 0 && currentDate.compareTo(endDate) < 0) {
            GlobalState.resubmitting = true;
        }
    }

    /**
     * 打开网页类 用于打开某一个url
     */
    private void openUserAgreement(View v) {
        new WebNavigator(mContext)
                .setUrl(ApiEndpoints.baseUrl + ApiEndpoints.userProtocolPath)
                .open();
    }

    /**
     * Opens the privacy policy page; the view argument exists only to fit the click-span callback
     * and is ignored.
     */
    private void openPrivacyPolicy(View v) {
        new WebNavigator(mContext)
                .setUrl(ApiEndpoints.baseUrl + ApiEndpoints.privacyPolicyPath)
                .open();
    }

    /**
     * 首次启动，显示隐私权弹框
     * 设置点击文字效果和点击事件
     */
    private void setupPrivacyText() {
        // A scrolling movement method lets long consent text scroll inside the TextView.
        tv_privacy_content.setMovementMethod(ScrollingMovementMethod.getInstance());
        String fullText = getString(R.string.logo_activity_full_text);
        String userAgreement = getString(R.string.logo_activity_user_agreement);
        String privacyPolicy = getString(R.string.logo_activity_privacy_policy);
        // Each span is attached where its label appears inside fullText, so the label strings must
        // occur verbatim in the full text.
        new ClickableLinkSpan.SpanBuilder()
                .addSpan(userAgreement, new ClickableLinkSpan(this::openUserAgreement))
                .addSpan(privacyPolicy, new ClickableLinkSpan(this::openPrivacyPolicy))
                .apply(tv_privacy_content, fullText);
    }

}
