/*
 * Application-wide setup and shared helpers for the phone app. onCreate restores the chosen API
 * host, then runs initServices: storage, the tracker, the local database, stale-login cleanup, the
 * OkHttp client and empty-view defaults. initSdks is a separate, later step that loads server
 * parameters, fetches the RSA key if none is stored, and starts one-key login and the map SDK.
 * Lifecycle callbacks keep topActivity and a started-activity count current. The
 * phone-confirmation dialog needs topActivity, and the count going to zero sends a background
 * event through reportEvent. Static helpers give the rest of the app toasts, config access,
 * dialing, client info and order-status styling.
 */
package cn.ralledor.phone;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.multidex.MultiDex;

import cn.ralledor.phone.app.bean.ClientInfo;
import cn.ralledor.phone.app.net.PopupCallback;
import cn.ralledor.phone.app.net.ResultHandler;
import cn.ralledor.phone.app.net.UserPopupInterceptor;
import cn.ralledor.phone.app.util.CacheCleaner;
import cn.ralledor.phone.app.util.JsonUtils;
import cn.ralledor.phone.app.util.LogUtils;
import cn.ralledor.phone.app.util.NotifyMessageStore;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.app.util.ViewUtils;
import cn.ralledor.phone.app.view.temptyview.TEmptyView;
import cn.ralledor.phone.app.view.temptyview.TViewUtil;
import cn.ralledor.phone.bean.ExtendMessage;
import cn.ralledor.phone.coach.help.bean.NotifyMessage;
import cn.ralledor.phone.user.bean.ConfirmPhoneBean;
import cn.ralledor.phone.user.bean.VipUser;
import cn.ralledor.phone.user.ui.IdVerificationActivity;
import cn.ralledor.phone.user.ui.VerificationCodeActivity;
import cn.ralledor.phone.user.ui.VerificationCodeForLoginActivity;

import com.ad.util.MobileInfoUtil;
import com.amap.api.maps.MapsInitializer;
import com.google.gson.Gson;
import com.hmy.popwindow.PopWindow;
import com.noober.background.view.BLButton;
import com.dorraro.AppDatabase;
import com.tencent.mmkv.MMKV;
import com.zhy.http.okhttp.OkHttpUtils;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

import permission.PermissionManager2;

import okhttp3.ConnectionPool;
import okhttp3.OkHttpClient;

import org.json.JSONObject;

import app.config.ApiEndpoints;

import app.prefs.CityQueryApi;
import app.prefs.ConfigStore;

import account.ScanResultUploader;
import account.UserAccount;

import quicklogin.OneKeyLoginManager;

import sdk.SdkHelper;

import session.GlobalState;
import session.SessionStore;

import callback.InitCallback;

import emptyview.EmptyViewHelper;

/**
 * A single instance exists per process; onCreate stores it in instance, so getInstance and
 * getApplication return null until onCreate has run.
 */
public class MyApplication extends Application {

    /** 选中状态：-1=未选，1=first，2=second */
    private static int selectedButton = -1;

    private static MyApplication instance;

    /** 设备id */
    private String deviceId = "";
    /** app config */
    private static ConfigStore configManager;

    /**
     * Shared by every confirmation dialog; the first button's confirm sends that button's tag
     * through it.
     */
    private static ScanResultUploader verifyHelper = new ScanResultUploader();

    /**
     * Bound to the looper of the thread that first loads this class; showToast and
     * showConfirmDialogAsync post to it so their view work leaves the calling thread.
     */
    public static Handler mainHandler = new Handler();

    private static Context appContext;
    /**
     * Holds the last activity passed to the created, started or resumed callback; the confirmation
     * dialog and styleButtons inflate views and read resources through it, so they need it to be
     * non-null.
     */
    private static Activity topActivity;

    /** 客户端信息 JSON，见 getClientInfoJson */
    public static String clientInfo = "";
    /** 推送设备 token */
    public static String deviceToken = "";
    /** 下单时随订单提交的会话数据 */
    public static String sessionData = "";

    /** 门票搜索的筛选条件和所选城市 */
    private String scenicTheme;
    private String sortType;
    private String cityName;
    private String selectedAll;
    private String selectedThemes;

    private static String pendingMessage = null;
    private static long lastTimestamp = 0;
    /**
     * Goes up in onActivityStarted and down in onActivityStopped, so it counts activities
     * currently started; zero means no activity is visible.
     */
    private int startedActivityCount = 0;
    /**
     * Compared by exact string equality in the hostname verifier, so a subdomain or a different
     * letter case of a listed host does not match.
     */
    private String[] allowedHosts = {"wwwd.coachapp.example", "wwwt.coachapp.example", "mraw.coachapp.example", "www.coachapp.example", "api.weixin.qq.com"};

    /**
     * 初始化一键登陆
     */
    private void initOneKeyLogin(Context context){
        // Every option is switched off before init. The init callback only logs its code and
        // result; nothing else depends on the outcome.
        OneKeyLoginManager.getInstance().setLogEnabled(false);
        OneKeyLoginManager.getInstance().setCacheEnabled(false);
        OneKeyLoginManager.getInstance().setDataEnabled(false);
        OneKeyLoginManager.getInstance().setSecureEnabled(false);
        OneKeyLoginManager.getInstance().setPreLoginEnabled(false);
        OneKeyLoginManager.getInstance().setAutoLogin(false);
        OneKeyLoginManager.getInstance().setPrivacyCheck(false);
        OneKeyLoginManager.getInstance().init(context, "YOUR_APP_ID", new InitCallback() {
            @Override
            public void onResult(int code, String result) {
                LogUtils.logDebug("shanyan", "初始化： code==" + code + "   result==" + result);
            }
        });
    }

    /**
     * 清理无效的用户信息
     */
    private void clearInvalidUser(){
        // A stored user is kept only if it has a user id, a client token and a bound mobile phone.
        // For example, a user with a token but no bound phone is removed, and the app starts
        // signed out.
        VipUser user = SessionStore.getInstance().getVipUser();
        if (user != null){
            boolean userValid = StringUtils.isNotEmpty(user.getUserid()) &&
                    StringUtils.isNotEmpty(user.getClienttoken()) && user.isIsbindmobilephone();
            if (!userValid){
                SessionStore.getInstance().saveVipUser(null);
            }
        }
    }

    /**
     * 初始化空白页
     */
    private void initEmptyView(){
        // 初始化EmptyView参数
        TEmptyView.init(TViewUtil.EmptyViewBuilder.getInstance(this)
                .setShowText(true)
                .setEmptyText("暂无数据")
                .setShowIcon(true)
                .setShowButton(false));
        // Runs after the TEmptyView defaults above are set, so both empty-view systems are ready
        // before any list screen is shown.
        EmptyViewHelper.init(this);
    }

    /**
     * 保存新通知
     * @param notifyBeans 最新通知消息列表
     */
    private static void saveNewNotifications(List<NotifyMessage> notifyBeans){

        // Incoming messages are matched by id against the stored list, and only new ones are
        // appended. For example, stored myids A and B with incoming B and C save only C.
        NotifyMessageStore mm = new NotifyMessageStore();
        List<ExtendMessage> messageBeans = mm.getMessages();
        List<NotifyMessage> saveList = new ArrayList<>();
        if (notifyBeans != null && notifyBeans.size() > 0){
            // A null stored list stops the method, so nothing is saved in that case.
            if (messageBeans == null){
                return;
            }
            for (NotifyMessage messageBean : notifyBeans) {
                // A single incoming message with an empty id ends the whole method, and earlier
                // new messages collected in saveList are not saved either.
                if (StringUtils.isEmpty(messageBean.id)) return;
                boolean existItem = false;
                for (ExtendMessage bean : messageBeans) {
                    // Likewise, one null stored entry ends the method before anything is saved.
                    if (bean == null) return;
                    if (StringUtils.safeString(bean.myid).equals(messageBean.id)) {
                        existItem = true;
                        break;
                    }
                }
                if (!existItem) {
                    saveList.add(messageBean);
                }
            }
            if (saveList.size() > 0) {
                mm.saveMessages(saveList);
            }
        }
    }

    /**
     * 展示二次确认框
     * @param messageTip 服务器返回二次确认文本信息
     * @param userJson 服务器返回用户信息Json
     * @param callback 提交二次确认结果回调
     */
    public static void showConfirmDialog(String messageTip, String userJson, PopupCallback callback){
        // Must run on the main thread with a live topActivity, because it inflates and shows
        // views. Use showConfirmDialogAsync from other threads.
        ConfirmPhoneBean tipBean = JsonUtils.fromJson(messageTip, ConfirmPhoneBean.class);
        View popupView = topActivity.getLayoutInflater().inflate(R.layout.dialog_confirm_phone, null);
        PopWindow popWindow = new PopWindow.a_2(topActivity).m(PopWindow.PopWindowStyle.PopAlert)
                        .n("温馨提示").k(false).o(popupView).f();
        Button firstButton = popupView.findViewById(R.id.first);
        Button secondButton = popupView.findViewById(R.id.second);
        BLButton confirmButton = popupView.findViewById(R.id.confirm);
        TextView textPhone = popupView.findViewById(R.id.textPhone);
        TextView textTitle = popupView.findViewById(R.id.textTitle);
        TextView textSub = popupView.findViewById(R.id.textSub);
        TextView textPrompt = popupView.findViewById(R.id.textPrompt);

        // These default tags are used only when the server sends fewer buttons. Server button
        // types replace them below and later travel as the confirm payload or the jointype extra.
        firstButton.setTag("1");
        secondButton.setTag("2");

        firstButton.setElevation(0);
        secondButton.setElevation(0);

        // selectedButton is static, so each new dialog resets it to -1. Otherwise the choice from
        // a previous dialog would carry over into this one.
        selectedButton = -1;
        // styleButtons below replaces this background with the disabled drawable while the
        // selection is still -1.
        confirmButton.setBackgroundResource(R.drawable.bg_btn_ok_enable);

        if (tipBean != null){
            textPhone.setText(tipBean.phoneNum);
            textTitle.setText(tipBean.title);
            textSub.setText(tipBean.subTitle);
            textPrompt.setText(tipBean.prompt);

            // buttonList can hold zero, one or two entries. With one entry only the first button
            // is relabelled, and the second keeps its layout text and tag "2".
            if (tipBean.buttonList.size() > 0) {
                firstButton.setText(tipBean.buttonList.get(0).text);
                firstButton.setTag(tipBean.buttonList.get(0).type);
            }

            if (tipBean.buttonList.size() > 1) {
                secondButton.setText(tipBean.buttonList.get(1).text);
                secondButton.setTag(tipBean.buttonList.get(1).type);
            }
        }

        styleButtons(firstButton, secondButton, confirmButton);

        firstButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Both option buttons only record the choice and restyle; nothing is submitted
                // until confirm is pressed.
                if (selectedButton != 1){
                    selectedButton = 1;
                }

                styleButtons(firstButton, secondButton, confirmButton);
            }
        });
        secondButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (selectedButton != 2){
                    selectedButton = 2;
                }

                styleButtons(firstButton, secondButton, confirmButton);
            }
        });
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // With no option chosen (-1), pressing confirm matches no case and does nothing,
                // so the dialog stays open.
                switch (selectedButton) {
                    case 1:
                        popWindow.f();
                        // Option 1 saves the server user locally before sending the first button's
                        // tag, so the session holds the user by the time the callback runs.
                        VipUser user = JsonUtils.fromJson(userJson, VipUser.class);
                        SessionStore.getInstance().saveVipUser(user);
                        verifyHelper.sendScanResult(firstButton.getTag().toString(), callback);
                        break;
                    case 2:
                        popWindow.f();
                        // Clearing pickupNow makes the next reportEvent call only set the flag
                        // back and skip logging.
                        GlobalState.pickupNow = false;
                        callback.onFailure("", "");
                        Intent intent = new Intent(topActivity, IdVerificationActivity.class);
                        intent.putExtra("jointype", secondButton.getTag().toString());
                        topActivity.startActivity(intent);
                        // If the dialog came from a verification-code screen, that screen is
                        // finished after the ID verification screen is started, so going back does
                        // not return to it.
                        boolean onCodePage = topActivity instanceof VerificationCodeActivity;
                        onCodePage = onCodePage || topActivity instanceof VerificationCodeForLoginActivity;
                        if (onCodePage){
                            topActivity.finish();
                        }
                        break;
                }
            }
        });
        popWindow.t();
    }
    public static void showConfirmDialogAsync(String messageTip, String userJson, PopupCallback callback){
        // Posts the whole dialog build to mainHandler, so background callers such as network
        // callbacks can trigger it.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                showConfirmDialog(messageTip, userJson, callback);
            }
        });
    }

    public static void reportEvent(String message){
        // A call made while pickupNow is false only sets it back to true and logs nothing. For
        // example, after option 2 in the dialog, the next background event is swallowed and the
        // one after it is logged.
        if (!GlobalState.pickupNow) {
            GlobalState.pickupNow = true;
            return;
        }
        if (StringUtils.isEmpty(message)) return;
        // Logging is posted to the main looper, and any exception from the tracker is caught there
        // so it cannot crash the caller.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    logMessage(message);
                } catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }

    private void initTracker(){
        try {
            // Both tracker calls share one try block, so if init throws, the custom layout is not
            // set.
            SdkHelper.init(this);
            SdkHelper.setLayout(R.layout.custom_traker_layout);
        } catch (Exception e){
            e.printStackTrace();
        }
    }
    private static void logMessage(String message){

        // Every tracker line gets the same text prefix, so events from this app can be told apart
        // in the tracker output.
        SdkHelper.log("路路通："+message);
    }

    public static void clearAllData(){
        // Clears the session and config stores first, then the app's cache, database, preference,
        // file and external-cache storage, and finally the local database tables.
        SessionStore.getInstance().clear();
        getConfig().clear();
        CacheCleaner.clearCache(appContext);
        CacheCleaner.clearDatabases(appContext);
        CacheCleaner.clearSharedPrefs(appContext);
        CacheCleaner.clearFiles(appContext);
        CacheCleaner.clearExternalCache(appContext);
        AppDatabase.getInstance().clearAllTables();
    }

    /**
     * Shows a short toast on the main thread. Empty messages are dropped.
     */
    public static void showToast(String message) {
        // A toast is also dropped when appContext is still null, which is the case before onCreate
        // has set it.
        if (StringUtils.isEmpty(message) || appContext == null) return;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(appContext, message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * showMessage, toast and report are other names for showToast and behave exactly like it.
     */
    public static void showMessage(String message) {
        showToast(message);
    }

    public static void toast(String message) {
        showToast(message);
    }

    public static void report(String message) {
        showToast(message);
    }

    /**
     * Records a user action with its properties (null for none) in the log.
     */
    public static void trackEvent(String event, JSONObject properties) {
        // The properties are appended after a space. For example, event "pay" with {"id":1} logs
        // "pay {"id":1}", and a null properties object logs just "pay".
        LogUtils.logDebug("trackEvent", event + (properties == null ? "" : " " + properties));
    }

    public static void trackEvent(String event) {
        trackEvent(event, null);
    }

    public static void onEvent(String event, JSONObject properties) {
        trackEvent(event, properties);
    }

    /** The stored app config under the names callers use. */
    public static ConfigStore getAppConfig() {
        return getConfig();
    }

    /**
     * Every alias goes through getConfig, so each call also loads the config on first use.
     */
    public static ConfigStore getPreferences() {
        return getConfig();
    }

    public static ConfigStore getPreferenceHandle() {
        return getConfig();
    }

    public static ConfigStore getPreferenceConfig() {
        return getConfig();
    }

    public static ConfigStore getPreference() {
        return getConfig();
    }

    public static ConfigStore getCurrentPreference() {
        return getConfig();
    }

    public static ConfigStore getConfigStore() {
        return getConfig();
    }

    public static ConfigStore getConfigManager() {
        return getConfig();
    }

    public static ConfigStore getConfigHelper() {
        return getConfig();
    }

    public static ConfigStore getPrefs() {
        return getConfig();
    }

    public static ConfigStore getSharedPrefs() {
        return getConfig();
    }

    public static ConfigStore getStore() {
        return getConfig();
    }

    /**
     * Returns the shared SessionStore instance, the same object used throughout this class.
     */
    public static SessionStore getSession() {
        return SessionStore.getInstance();
    }

    public static MyApplication getApplication() {
        return instance;
    }

    public static String getClientInfo() {
        return getClientInfoJson();
    }

    /** 订单来源：App */
    public static String getOrderSource() {
        return "android";
    }

    public static void callPhone(String phone) {
        dialPhone(phone);
    }

    public static void clearData() {
        clearAllData();
    }

    /**
     * The stored user is cleared, so the session counts as signed out until the next login.
     */
    public static void resetLogin() {
        SessionStore.getInstance().saveVipUser(null);
    }

    /** New notifications are fetched when the home screen starts. */
    public static void initOnHomeStart() {
        // Does nothing when the session has no client token, because fetchNotifications checks
        // that first.
        fetchNotifications();
    }

    /** The server parameters with these codes ("008|012|037") are loaded again. */
    public static void setSiteCodes(String codes) {
        loadRemoteConfig(codes);
    }

    /**
     * setStatTags and setNetInfo run the same parameter load as setSiteCodes; only the codes
     * listed in loadRemoteConfig's handler change any state.
     */
    public static void setStatTags(String codes) {
        loadRemoteConfig(codes);
    }

    public static void setNetInfo(String codes) {
        loadRemoteConfig(codes);
    }

    /**
     * The first IPv4 address of an interface that is up and not loopback, or "" when none.
     */
    public static String getIpAddress() {
        try {
            // Walks interfaces in the order the system lists them and returns the first IPv4
            // address it finds. Any error during the scan leads to "".
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!ni.isUp() || ni.isLoopback()) continue;
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    if (address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Shows an order status and colours it: waiting states red, closed states grey, others as
     * normal text.
     */
    public static void applyOrderStatus(String status, TextView textView) {
        String text = StringUtils.nonNull(status);
        textView.setText(text);
        // The checks run in order, so a status containing both 待 and 退, such as 待退款, is shown red.
        // A plain 已完成 is shown dark grey.
        if (text.contains("待")) {
            textView.setTextColor(Color.RED);
        } else if (text.contains("取消") || text.contains("关闭") || text.contains("退")) {
            textView.setTextColor(Color.GRAY);
        } else {
            textView.setTextColor(Color.DKGRAY);
        }
    }

    public String getScenicTheme() {
        return scenicTheme;
    }

    public void setScenicTheme(String scenicTheme) {
        this.scenicTheme = scenicTheme;
    }

    public String getSortType() {
        return sortType;
    }

    public void setSortType(String sortType) {
        this.sortType = sortType;
    }

    public String getCityName() {
        return cityName;
    }

    public String getSelectedAll() {
        return selectedAll;
    }

    public void setSelectedAll(String selectedAll) {
        this.selectedAll = selectedAll;
    }

    public String getSelectedThemes() {
        return selectedThemes;
    }

    public void setSelectedThemes(String selectedThemes) {
        this.selectedThemes = selectedThemes;
    }

    public static MyApplication getInstance() {
        return instance;
    }

    public static String getClientInfoJson() {
        // For example, an Android 14 device produces osinfo "android 14" and computerinfo
        // "MANUFACTURER MODEL", with clienttype always "1".
        String version = Build.VERSION.RELEASE;
        String modelS = Build.MODEL;
        String mDeviceModel= Build.MANUFACTURER + " " + modelS;     //手机型号
        ClientInfo clientInfo=new ClientInfo();
        clientInfo.setOsinfo("android " + version);
        clientInfo.setComputerinfo(mDeviceModel);
        clientInfo.setClienttype("1");
        Gson gson=new Gson();
        return gson.toJson(clientInfo);
    }

    public static ConfigStore getConfig() {
        // configManager is reassigned from ConfigStore.getInstance on every call, and loadConfig
        // runs only while isLoadConfig is false. Calling this before onCreate has set appContext
        // passes a null context.
        configManager = ConfigStore.getInstance(appContext);
        if(!configManager.isLoadConfig()){
            configManager.loadConfig();
        }
        return configManager;
    }

    /**
     * 从服务器获取参数
     * @param codes 参数代码
     */
    @SuppressLint("HandlerLeak")
    public static void loadRemoteConfig(String codes) {

        UserAccount userAccount = new UserAccount();
        userAccount.queryParameters(codes, new ResultHandler<ArrayList<HashMap<String, String>>>() {
            @Override
            protected void handleSuccessMessage(ArrayList<HashMap<String, String>> result) {
                // Results are read in list order, so if a code appears twice the later value wins.
                // Codes other than 031, 086, 166 and 090 are ignored here.
                if (result != null && result.size() > 0){
                    String val;
                    for (int i = 0; i < result.size(); i++) {
                        if ("031".equals(result.get(i).get("code"))){
                            val = result.get(i).get("value");
                            SessionStore.getInstance().setServicePhone(val);
                        } else if ("086".equals(result.get(i).get("code"))){
                            val = result.get(i).get("value");
                            GlobalState.pendingCode = val;
                        } else if ("166".equals(result.get(i).get("code"))){
                            val = result.get(i).get("value");
                            GlobalState.payType = val;
                        } else if ("090".equals(result.get(i).get("code"))){
                            val = result.get(i).get("value");
                            // Code 090 must be an integer. For example, "30" sets timeoutSeconds
                            // to 30, while a non-numeric value leaves the previous timeout
                            // unchanged.
                            try {
                                GlobalState.timeoutSeconds = Integer.valueOf(val);
                            } catch (NumberFormatException e){
                                e.printStackTrace();
                            }
                        } 
                    }
                }
            }
        });
    }

    @SuppressLint("HandlerLeak")
    public static void fetchNotifications() {
        // Without a client token no request is sent and the stored notifications stay as they are.
        if (!SessionStore.getInstance().hasClientToken()){
            return;
        }
        CityQueryApi cityQueryApi = new CityQueryApi();
        cityQueryApi.requestNotifyMessages(new ResultHandler<List<NotifyMessage>>() {
            @Override
            protected void handleSuccessMessage(List<NotifyMessage> result) {
                // The handler passes the server list straight to saveNewNotifications, which
                // handles null and empty lists by saving nothing.
                saveNewNotifications(result);
            }
        });
    }

    public static void dialPhone(String phone) {
        try {
            // Hyphens are removed before dialing, so "400-123-4567" becomes tel:4001234567. A null
            // phone or a failed start is caught and only logged. NEW_TASK is needed because the
            // intent starts from the application context, not from an activity.
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone.replace("-", "")));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            appContext.startActivity(intent);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    private static void styleButtons(Button first, Button second, Button confirm){

        // New drawables are built on every call: gd1 marks the selected option with a border, gd2
        // is the unselected option, and gd3 is the disabled confirm button. All use 8dp corners
        // and 2px strokes.
        int firstColor = topActivity.getResources().getColor(R.color.btn_style_select_start_color);
        int firstBorder = topActivity.getResources().getColor(R.color.btn_style_background_color);
        GradientDrawable gd1 = new GradientDrawable(
                GradientDrawable.Orientation.BOTTOM_TOP, new int[]{ firstColor, firstColor });
        gd1.setColor(firstColor);
        gd1.setCornerRadius(ViewUtils.dipToPixel(topActivity, 8));
        gd1.setStroke(2, firstBorder);

        int secondColor = topActivity.getResources().getColor(R.color.shape_bg_2);
        GradientDrawable gd2 = new GradientDrawable(
                GradientDrawable.Orientation.BOTTOM_TOP, new int[]{ secondColor, secondColor });
        gd2.setCornerRadius(ViewUtils.dipToPixel(topActivity, 8));
        gd2.setStroke(2, secondColor);

        GradientDrawable gd3 = (GradientDrawable) topActivity.getDrawable(R.drawable.bg_btn_ok_disable);
        gd3.setCornerRadius(ViewUtils.dipToPixel(topActivity, 8));

        // Any selectedButton value other than -1, 1 or 2 leaves all three buttons unchanged.
        if (selectedButton == -1){
            first.setBackground(gd2);
            first.setTextColor(topActivity.getResources().getColor(R.color.text_dark));
            second.setBackground(gd2);
            second.setTextColor(topActivity.getResources().getColor(R.color.text_dark));
            confirm.setBackground(gd3);
        } else if (selectedButton == 1){
            first.setBackground(gd1);
            first.setTextColor(topActivity.getResources().getColor(R.color.btn_style_background_color));
            second.setBackground(gd2);
            second.setTextColor(topActivity.getResources().getColor(R.color.text_dark));
            confirm.setBackgroundResource(R.drawable.bg_btn_ok_enable);
        } else if (selectedButton == 2){
            first.setBackground(gd2);
            first.setTextColor(topActivity.getResources().getColor(R.color.text_dark));
            second.setBackground(gd1);
            second.setTextColor(topActivity.getResources().getColor(R.color.btn_style_background_color));
            confirm.setBackgroundResource(R.drawable.bg_btn_ok_enable);
        }
    }

    /**
     * 跟踪页面
     */
    private void registerActivityCallbacks(){
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
                topActivity = activity;
            }

            @Override
            public void onActivityStarted(@NonNull Activity activity) {

                // Each start moves topActivity to the newest activity and adds one to the count
                // that onActivityStopped takes back.
                topActivity = activity;
                startedActivityCount++;
            }

            @Override
            public void onActivityResumed(@NonNull Activity activity) {

                topActivity = activity;

            }

            @Override
            public void onActivityPaused(@NonNull Activity activity) {
            }

            @Override
            public void onActivityStopped(@NonNull Activity activity) {

                // For example, A starts (1), B starts (2), A stops (1), B stops (0): only the last
                // stop reports that the app went to the background.
                startedActivityCount--;
                if (startedActivityCount == 0) {
                    reportEvent("路路通进入后台");
                }
            }

            @Override
            public void onActivityDestroyed(@NonNull Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
            }

        });
    }

    /** 设置WebView数据目录为不同的后缀 */
    public void setWebViewDataSuffix(Context context) {
        // From Android P, WebView processes may not share a data directory. Processes other than
        // the main package name therefore get their own process name as the suffix, while the main
        // process keeps the default directory.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) {
            try {
                String processName = getProcessName(context);
                if (!"cn.ralledor.phone".equals(processName)){
                    WebView.setDataDirectorySuffix(processName);
                }
            } catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs right after the base context is attached, before onCreate, so classes in secondary
        // dex files can be loaded by everything that follows.
        MultiDex.install(this);
    }

    protected void initServices(){
        // 初始化MMKV
        MMKV.initialize(this);
        // MMKV is initialized before the tracker and the stores that follow. clearInvalidUser then
        // runs before initHttpClient, so the network client is set up only after any invalid login
        // has been removed.
        initTracker();
        // 本地数据库
        AppDatabase.getInstance();
        initPlaceholder();
        // 初始化用户信息
        clearInvalidUser();
        // 初始化网络
        initHttpClient();
        // 初始化空列表
        initEmptyView();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        try {
            // 初始化对象
            instance = this;
            // appContext is set on the next line, before getConfig, because getConfig builds the
            // ConfigStore from appContext.
            registerActivityCallbacks();
            appContext = getApplicationContext();
            configManager = getConfig();
            // The host chosen in the developer tools is kept under "CurrentMainHost"; requests
            // go to it from now on.
            String host = configManager.getString("CurrentMainHost", "");
            if (StringUtils.isNotEmpty(host)) {
                // The base URL is set before initServices builds the HTTP client and before any
                // request is made.
                ApiEndpoints.setBaseUrl(host);
            }
            initServices();
            clientInfo = getClientInfoJson();
            // nonNull keeps deviceToken a string even when the session holds no token.
            deviceToken = StringUtils.nonNull(SessionStore.getInstance().getDeviceToken());
            PermissionManager2.getInstance().init(this);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * A non-empty id is cached. An empty or failed lookup is tried again on the next call.
     * Context.getDeviceId() (an int, since API 34) takes the plain name, so this one carries
     * another.
     */
    public String getMobileDeviceId() {
        if (StringUtils.isNotEmpty(deviceId)){
            return deviceId;
        }

        try {
            deviceId = MobileInfoUtil.getDeviceId(appContext);
        } catch (Exception e){
            e.printStackTrace();
        }
        return deviceId;
    }

    public String getProcessName(Context context) {
        // Returns the name of the running process whose pid matches this one. A null context, a
        // failed lookup or no match gives "".
        if (context == null) return "";
        try {
            ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> processInfoList = manager.getRunningAppProcesses();
            for (ActivityManager.RunningAppProcessInfo processInfo : processInfoList) {
                if (processInfo.pid == android.os.Process.myPid()) return processInfo.processName;
            }
        } catch (Exception e){
            e.printStackTrace();
        }
        return "";
    }

    private void initPlaceholder() {
    }

    public void initSdks(){
        // Not part of onCreate; these steps run only when initSdks is called, and the WebView
        // suffix is set before any WebView is created in this process.
        setWebViewDataSuffix(this);
        // 初始化参数
        loadRemoteConfig("020|031|032|086|090|166");
        // 还没有RSA公钥时先获取，首页定位和站点查询的加密要用
        if (StringUtils.isEmpty(SessionStore.getInstance().getRsaKey().module)) {
            // The fetch runs only when the stored key has an empty module, and its result is
            // delivered on the main looper.
            new UserAccount().fetchRsaKey(new Handler(Looper.getMainLooper()));
        }
        initOneKeyLogin(appContext);
        // Passes the map SDK's privacy-shown and privacy-agreed flags as true, using the
        // application instance.
        MapsInitializer.updatePrivacyShow(MyApplication.instance, true, true);
        MapsInitializer.updatePrivacyAgree(MyApplication.instance, true);
    }

    public void initHttpClient(){
        // The pool keeps at most 10 idle connections and drops each one after 5 idle seconds.
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                // 连接失败时候重试
                .retryOnConnectionFailure(true)
                .connectionPool(new ConnectionPool(10, 5, TimeUnit.SECONDS));

        // Allows 30 s to connect and 45 s for each read or write before the call fails.
        builder.connectTimeout(30000, TimeUnit.MILLISECONDS)
                .readTimeout(45000, TimeUnit.MILLISECONDS)
                .writeTimeout(45000, TimeUnit.MILLISECONDS);

        // Added as a network interceptor, so it sees each request as it goes over the network,
        // including retries and redirects.
        builder.addNetworkInterceptor(new UserPopupInterceptor(this));

        // 只允许白名单中的主机，且证书须与主机名匹配
        builder.hostnameVerifier(new HostnameVerifier() {
            // A host passes only if it is in allowedHosts and the platform's default verifier
            // also accepts the certificate for that name; any other host fails the TLS handshake,
            // even if the certificate is valid.
            public boolean verify(String hostname, SSLSession session) {
                return Arrays.asList(allowedHosts).contains(hostname)
                        && HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
            }
        }).retryOnConnectionFailure(true);

        OkHttpClient okHttpClient = builder.build();

        // Installs this client as the one OkHttpUtils uses, so requests made through it get the
        // pool, timeouts, interceptor and host check set up above.
        OkHttpUtils.initClient(okHttpClient);
    }
}
