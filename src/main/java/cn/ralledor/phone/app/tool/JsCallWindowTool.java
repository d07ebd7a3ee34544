/*
 * Bridges JavaScript running in a WebView to native app actions: each @JavascriptInterface method
 * turns a page call into starting a screen, changing the title bar or status bar, reading or
 * writing stored values and session data, sharing, paying, or asking for permissions. The WebView
 * calls these methods on its own background thread, so view changes and activity starts are posted
 * with runOnUiThread, either directly or through startIntentOnUi and startIntentForResultOnUi. The
 * host activity is kept only when the given context is a BaseTranslucentActivity, and most methods
 * return early without it. Per-instance state is the options map, read by finshCurPage, homeClass,
 * sendTitleToHandler and openShareChoicePage, and the page registry, filled by
 * registerDefaultPages and registerPage and read by gotoPageForKey; webPageTasks and
 * notificationListener are static and shared by all instances.
 */
package cn.ralledor.phone.app.tool;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.app.bean.WebPageTask;
import cn.ralledor.phone.app.inter.NotProguard;
import cn.ralledor.phone.app.net.RequestParams;
import cn.ralledor.phone.app.net.ResultHandler;
import cn.ralledor.phone.app.ui.BaseTranslucentActivity;
import cn.ralledor.phone.app.ui.BaseWebBrowseActivity;
import cn.ralledor.phone.app.ui.WebBrowseActivity;
import cn.ralledor.phone.app.util.StatusBarUtil;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.app.util.CommonUtils;
import cn.ralledor.phone.app.util.ViewUtils;
import cn.ralledor.phone.app.util.JsonUtils;
import cn.ralledor.phone.app.util.LogUtils;
import cn.ralledor.phone.app.util.ScreenShotUtils;
import cn.ralledor.phone.app.view.ProgressDialog;
import cn.ralledor.phone.coach.festicity.bean.Description;
import cn.ralledor.phone.coach.festicity.bean.JsCallWxMiniShareBean;
import cn.ralledor.phone.coach.festicity.bean.ShareBean;
import cn.ralledor.phone.coach.festicity.bean.WxShareBean;
import cn.ralledor.phone.coach.festicity.ui.ShareToChoiceActivity;
import cn.ralledor.phone.coach.festicity.ui.ShareToQqActivity;
import cn.ralledor.phone.coach.order.ui.CoachOrderDetailActivity;
import cn.ralledor.phone.common.ui.AppPayActivity;
import cn.ralledor.phone.specialline.order.ui.DriverGPSActivity;
import cn.ralledor.phone.specialline.order.ui.SpecialElectTicketWebActivity;
import cn.ralledor.phone.specialline.order.ui.SpecialOrderDetailActivity;
import cn.ralledor.phone.specialline.order.ui.SpeciallinePayListActivity;
import cn.ralledor.phone.train.train2021.server.bean.TrainBusinessCallback;
import cn.ralledor.phone.train.train2021.server.bean.TrainNetCallBack;
import cn.ralledor.phone.train.train2021.server.bean.TrainNetData;
import cn.ralledor.phone.ui.MainActivity;
import cn.ralledor.phone.user.bean.VipUser;
import cn.ralledor.phone.user.bean.WeiXinCodeInfo;
import cn.ralledor.phone.user.ui.FindAccountActivity;
import cn.ralledor.phone.user.ui.IdVerificationActivity;
import cn.ralledor.phone.user.ui.OnLineConsultationActivity;
import cn.ralledor.phone.user.ui.UserLoginAcitivty;
import cn.ralledor.phone.wxapi.WXEntryActivity;
import cn.ralledor.phone.wxapi.bean.WXLoginCallBack;

import com.ad.config.AppAdConfig;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hmy.popwindow.PopItemAction;
import com.hmy.popwindow.PopWindow;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.Set;

import permission.PermissionCallback;
import permission.PermissionRequest;

import app.misc.ActivityStackManager;
import app.misc.UrlSkipTool;

import account.AccountRequest;

import amap.MapUtils;

import app.share.WxShareUtils;

import session.SessionStore;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * webview 供js调用的接口，这些接口都是js调用后执行的动作
 */
public class JsCallWindowTool implements NotProguard {
    /**
     * Log tag used by setappuserstatus when the user JSON cannot be parsed into a VipUser.
     */
    public static String JsCallNativeTag = "jscallwindow";

    /**
     * Static flag that openNotificationSettings sets to true just before the system notification
     * settings open; nothing in this class sets it back to false, so code that reads it has to
     * clear it itself.
     */
    public static boolean notificationListener = false;//是否监听设置


    /**
     * Maps a key sent from JavaScript to a fully qualified activity class name. Each constructor
     * fills it with the defaults from registerDefaultPages, registerPage adds or replaces entries,
     * and gotoPageForKey reads it. It belongs to one instance, so keys registered through one tool
     * are not seen by another.
     */
    private HashMap<String, String> registeredPages = new HashMap<>();
    /**
     * The constructor's context, or the application context for the no-argument constructor;
     * getVersion, getStatusBar, setNotification and the WeChat and vibrate calls use it even when
     * activity is null.
     */
    private Context context;
    private WebView webView;
    /**
     * Set only when the context is a BaseTranslucentActivity. Nearly every UI method checks it
     * first and returns without doing anything when it is null.
     */
    private BaseTranslucentActivity activity;
    private IWXAPI wxApi;
    /**
     * Set only by the constructors that take a ProgressDialog; showProgressView and
     * dismissProgressView do nothing while it is null.
     */
    private ProgressDialog progressDialog;
    /**
     * Per-page options copied from the four-argument constructor. The map is final and starts
     * empty, so with the other constructors every lookup in it returns null and the default
     * behaviour applies.
     */
    private final Map<String, Object> options = new HashMap<>();

    /**
     * Static and shared by every instance and page. Entries are keyed by WebPageTask.page, so a
     * second task for the same page replaces the first. Only addWebPageTask writes to it here.
     */
    public static HashMap<String, WebPageTask> webPageTasks = new HashMap<>();

    /**
     * Uses the application context, so activity, webView and progressDialog stay null. Only the
     * calls that need no activity, such as getVersion, getValue, saveValue and the session
     * setters, have any effect on a tool built this way.
     */
    public JsCallWindowTool() {
        this.context = MyApplication.getInstance().getApplicationContext();
        registerDefaultPages();
    }



    /**
     * Main constructor for a web page. The WebView is kept for clearHistory, the share copy script
     * and the WeChat login callback.
     */
    public JsCallWindowTool(Context context, WebView webView, ProgressDialog progressDialog) {
        this.context = context;
        this.webView = webView;
        this.progressDialog = progressDialog;
        // Only a BaseTranslucentActivity can drive the title bar, status bar and activity starts;
        // any other context leaves activity null.
        if (context != null && context instanceof BaseTranslucentActivity) {
            this.activity = (BaseTranslucentActivity) context;
        }
        registerDefaultPages();
    }

    /**
     * With page options: "nofinish" (Boolean true: closing from JS leaves the page open, for
     * pages shown inside another screen), "goHome" (simple name of the activity under the app's
     * ui package, or a full class name, started when JS closes the page), "shareBean" (the
     * ShareBean handed to the share page by gotoShare()), "handler" (a Handler that gets the JS
     * titles as what 1 with the title as obj, instead of the activity's setTitle).
     */
    public JsCallWindowTool(Context context, WebView webView, ProgressDialog progressDialog,
                            ConcurrentHashMap<String, Object> options) {
        // Delegates first so that activity and the default pages are set before the options are
        // applied.
        this(context, webView, progressDialog);
        if (options != null) {
            // putAll copies the entries, so later changes to the caller's map are not seen by this
            // tool.
            this.options.putAll(options);
        }
    }

    /**
     * Same as the three-argument constructor but without a progress dialog, so the progress calls
     * from JavaScript are ignored.
     */
    public JsCallWindowTool(Context context, WebView webView) {
        this.context = context;
        this.webView = webView;
        if (context != null && context instanceof BaseTranslucentActivity) {
            this.activity = (BaseTranslucentActivity) context;
        }
        registerDefaultPages();
    }

    /**
     * Posts startActivity to the UI thread and silently drops the request when the intent or the
     * activity is missing. Because runOnUiThread runs the action at once when it is already on the
     * UI thread, calling this from inside another runOnUiThread block starts the activity
     * immediately instead of queuing it.
     */
    private void startIntentOnUi(final Intent intent) {
        if (intent == null) {
            return;
        }
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.startActivity(intent);
            }
        });

    }

    /**
     * Same as startIntentOnUi but with a request code, so the result comes back to the host
     * activity's onActivityResult. The codes used in this class are 99 for login and 601 for
     * payment.
     */
    private void startIntentForResultOnUi(final Intent intent, final int requestCode) {
        if (intent == null) {
            return;
        }
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.startActivityForResult(intent, requestCode);
            }
        });

    }



    /**
     * Downloads the image with OkHttpUtils into the app's photo directory and hands the file to
     * CommonUtils.saveImageToGallery. On a network error it only reports a message. It uses
     * activity without checking it, so it must only be called after a null check, as downloadIMG
     * does.
     */
    private void downloadImage(String url) {
        String path = CommonUtils.getPhotoDirectory(activity.getApplicationContext());
        // The name is "bus" followed by the current time in milliseconds plus ".jpg", so repeated
        // downloads get different files unless two of them start in the same millisecond.
        String imageName = "bus" + System.currentTimeMillis() + ".jpg";

        OkHttpUtils.get().url(url).addHeader("Accept-Encoding", "*")
                .build().execute(new FileCallBack(path, imageName) {
            @Override
            public void onError(Call call, Exception e, int id) {
                MyApplication.reportEvent("图片保存失败，请重试");
            }

            @Override
            public void onResponse(File file, int id) {
                CommonUtils.saveImageToGallery(file, activity);
            }
        });
    }




    /**
     * Puts the built-in keys into the registry. Called from every constructor; put replaces any
     * value already stored under the same key, and a later registerPage with one of these keys
     * overrides the default.
     */
    private void registerDefaultPages() {
        if (registeredPages == null) {
            registeredPages = new HashMap<>();
        }
        // Keys here are plain activity names; gotoDetailPage sends names without a dot to
        // gotoPageForKey, so a page can pass "OrderDetailActivity" and reach
        // CoachOrderDetailActivity.
        registeredPages.put("OrderDetailActivity", CoachOrderDetailActivity.class.getName());//订单详情页
        registeredPages.put("SpecialOrderDetailActivity", SpecialOrderDetailActivity.class.getName());//包车订单详情h5

        registeredPages.put("SpeciallinePayListActivity", SpeciallinePayListActivity.class.getName());//包车统一支付过渡页面
        registeredPages.put("SpecialElectTicketWebActivity", SpecialElectTicketWebActivity.class.getName());//包车电子票详情
        registeredPages.put("DriverGPSActivity", DriverGPSActivity.class.getName());//老包车GPS定位页面


        registeredPages.put("OnLineConsultationActivity", OnLineConsultationActivity.class.getName());//在线客服

        // Keys may also use hyphenated names that are not class names at all; only the registry
        // ties them to a class.
        registeredPages.put("usercenter-retrievepassword", FindAccountActivity.class.getName());
        registeredPages.put("usercenter-verifyinvalidaccount", IdVerificationActivity.class.getName());


    }

    @JavascriptInterface
    public void getTrackSessionData() {
        if (activity == null) {
            return;
        }
        if (!(activity instanceof BaseWebBrowseActivity)) {
            return;
        }
        final BaseWebBrowseActivity curactivity = (BaseWebBrowseActivity) activity;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

            }
        });

    }


    /**
     * Returns the app's versionName, or an empty string when there is no context or the package
     * lookup fails.
     */
    @JavascriptInterface
    public String getVersion() {
        if (context == null) {
            return "";
        }
        String version = "";
        try {
            PackageInfo packageInfo = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0);
            version = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return version;
    }

    /**
     * 复制文本
     *
     * @param content 要复制的内容
     */
    @JavascriptInterface
    public void copywechatcode(final String content) {
        // Copies the text through StringUtils.copyToClipboard on the UI thread; without an
        // activity nothing is copied.
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(() -> copyText(content));
    }

    private void copyText(String content) {
        StringUtils.copyToClipboard(activity, content);

    }

    /**
     * 打开App登录页面
     */
    @JavascriptInterface
    public void gotoLogin() {
        // The login screen is started for a result with request code 99, so the host activity can
        // react after the user returns.
        if (activity == null) {
            return;
        }
        // openLoginPage is posted to the UI thread and then calls startIntentForResultOnUi, which
        // posts again; since the second post already runs on the UI thread it executes
        // immediately.
        activity.runOnUiThread(() -> openLoginPage());
    }

    private void openLoginPage() {
        Intent intent = new Intent();
        intent.setClass(activity, UserLoginAcitivty.class);
        startIntentForResultOnUi(intent, 99);
    }


    /**
     * 打开App登录或注册页面
     */
    @JavascriptInterface
    public void gotoLoginOrRegister() {
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(() -> openLoginOrRegisterPage());
    }

    /**
     * Opens the same UserLoginAcitivty with the same request code 99 as openLoginPage, so the host
     * cannot tell the two calls apart by request code.
     */
    private void openLoginOrRegisterPage() {
        Intent intent = new Intent();
        intent.setClass(activity, UserLoginAcitivty.class);
        startIntentForResultOnUi(intent, 99);
    }


    /**
     * Two-argument form of goCoachOrderDetail; JavaScript picks the overload by the number of
     * arguments. Null values become empty strings, so the detail screen always finds string
     * extras.
     */
    @JavascriptInterface
    public void goCoachOrderDetail(String orderNo, String contactPhone) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent();
        intent.setClass(activity, CoachOrderDetailActivity.class);
        intent.putExtra("orderno", StringUtils.nullToEmpty(orderNo));
        intent.putExtra("contactphone", StringUtils.nullToEmpty(contactPhone));
        startIntentOnUi(intent);
    }

    /**
     * Three-argument form that also passes "isbook"; as with the other form, null arguments are
     * replaced by empty strings before they go into the intent.
     */
    @JavascriptInterface
    public void goCoachOrderDetail(String orderno, String contactPhone, String isbook) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent();
        intent.setClass(activity, CoachOrderDetailActivity.class);
        intent.putExtra("orderno", StringUtils.nullToEmpty(orderno));
        intent.putExtra("isbook", StringUtils.nullToEmpty(isbook));
        intent.putExtra("contactphone", StringUtils.nullToEmpty(contactPhone));
        startIntentOnUi(intent);
    }


    /**
     * 去个人中心页
     */
    @JavascriptInterface
    public void gotoUserCenter() {
        // Posts openUserCenterTab so the activity start and the finish happen on the UI thread.
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(() -> openUserCenterTab());
    }

    /**
     * Opens MainActivity with "mainhome_witchtab" set to 3, then asks to close the current page.
     */
    private void openUserCenterTab() {
        Intent intent = new Intent();
        intent.setClass(activity, MainActivity.class);
        intent.putExtra("mainhome_witchtab", 3);
        startIntentOnUi(intent);
        // finshCurPage honours the options: with "nofinish" the page stays open, and with "goHome"
        // another activity is started as well before this page finishes.
        finshCurPage();
    }

    /**
     * 去分享界面
     */
    @JavascriptInterface
    public void gotoShare() {
        // Uses the ShareBean given through the "shareBean" option; the overload that takes a
        // string uses JSON from the page instead.
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(() -> openShareChoicePage());
    }

    private void openShareChoicePage() {
        Intent intent = new Intent();
        intent.setClass(activity, ShareToChoiceActivity.class);
        // Without a ShareBean in the options, the share page is opened with no "sharebean" extra
        // at all.
        Object shareBean = options.get("shareBean");
        if (shareBean instanceof ShareBean) {
            intent.putExtra("sharebean", (ShareBean) shareBean);
        }
        startIntentOnUi(intent);
        // The transition override is made right after the start; because this already runs on the
        // UI thread, startIntentOnUi has started the activity by then, so the override applies to
        // that start.
        activity.overridePendingTransition(2130772005, 2130772009);
    }

    /**
     * 通知权限已关闭时提示去系统设置中打开
     */
    @JavascriptInterface
    public void setNotification() {
        // When notifications are already allowed, only a success message is reported. Otherwise a
        // two-button popup is shown, but only if the context is an Activity; with any other
        // context the call does nothing. The right button leads to openNotificationSettings.
        if (CommonUtils.isNotificationEnabled(context)) {
            MyApplication.reportEvent("提醒设置成功");
        } else if (context instanceof Activity) {
            ((Activity) context).runOnUiThread(() -> {
                new PopWindow.a_2((Activity) context).m(PopWindow.PopWindowStyle.PopAlert).n("温馨提示").j("通知权限已关闭，开启可获得班次及车票状态变更提醒").h(true)
                        .a(new PopItemAction("不用了", PopItemAction.PopItemStyle.Bottom_Left))
                        .a(new PopItemAction("去设置", PopItemAction.PopItemStyle.Bottom_Right, () -> openNotificationSettings())).p();
            });
        }
    }

    /**
     * Sets the static flag before opening the settings so that it is already set when the user
     * comes back to the app.
     */
    private void openNotificationSettings() {
        notificationListener = true;
        CommonUtils.openNotificationSettings(context);
    }

    /**
     * Alias of setTitleRightButton for pages that use this name.
     */
    @JavascriptInterface
    public void setRightButton(String buttonTitle) {
        setTitleRightButton(buttonTitle);
    }

    /**
     * Receives a list of colour strings from JavaScript and passes them unchanged to
     * setStatusBarGradient with a left-to-right orientation. A null list is ignored.
     */
    @JavascriptInterface
    public void setStatusBarBackground(final String... colors) {
        if (activity == null) {
            return;
        }
        if (colors == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                if (activity == null) {
                    return;
                }
                // Checks activity again inside the runnable because the runnable runs later on the
                // UI thread.
                activity.setStatusBarGradient(GradientDrawable.Orientation.LEFT_RIGHT, colors);
            }
        });
    }

    /**
     * 设置状态栏样式，"1" 为深色
     */
    @JavascriptInterface
    public void setStatusBarStyle(final String style) {
        // Only the exact string "1" turns dark mode on; any other value, including null, calls
        // setDarkMode with false.
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                boolean dark = "1".equals(style);
                if (activity != null) {
                    StatusBarUtil.setDarkMode(activity, dark);
                }
            }
        });
    }


    /**
     * 清除H5登录用户信息
     */
    @JavascriptInterface
    public void clearUserInfo() {
        // Saves a null VipUser in SessionStore, which drops the user that setappuserstatus stored
        // earlier. It touches no views, so it is not posted to the UI thread.
        SessionStore.getInstance().saveVipUser(null);
    }

    /**
     * 清除web历史记录
     */
    @JavascriptInterface
    public void clearHistory() {
        // Needs an activity only to reach the UI thread; the WebView itself may already be null
        // after closeWeb, which the inner check handles.
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (webView != null) {
                    webView.clearHistory();
                }
            }
        });

    }


    /**
     * Reads a value that saveValue stored, using the same prefixed key. For example,
     * getValue("city") reads the config entry "WEB_SAVE_city" and returns an empty string when it
     * was never saved.
     */
    @JavascriptInterface
    public String getValue(String valuekey) {
        String value = null;
        try {
            String key = buildSavedKey(valuekey);
            value = MyApplication.getConfig().getString(key, "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returns null only when reading the config throws; a missing key gives the empty default
        // instead.
        return value;
    }

    /**
     * Prefixes every key coming from JavaScript with "WEB_SAVE_" so that web values stay apart
     * from other app config entries. A null key becomes "WEB_SAVE_null" through string
     * concatenation, so getValue and saveValue still agree on it.
     */
    private String buildSavedKey(String oldkey) {

        return "WEB_SAVE_" + oldkey;
    }


    /**
     * Closes the page unless the "nofinish" option is Boolean.TRUE; a string "true" does not
     * count. When "goHome" names a class that can be loaded, that activity is started first.
     */
    @JavascriptInterface
    public void finshCurPage() {
        if (activity != null) {
            if (Boolean.TRUE.equals(options.get("nofinish"))) {
                return;
            }
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The home activity is started before finish so that the new screen is already
                    // on its way when this one closes; if the class cannot be found, the page just
                    // finishes.
                    Class<?> home = homeClass();
                    if (home != null) {
                        activity.startActivity(new Intent(activity, home));
                    }
                    activity.finish();
                }
            });

        }
    }

    /**
     * The activity named by the "goHome" option, or null.
     */
    private Class<?> homeClass() {
        // Reads the "goHome" option; any value that is not a non-empty string means there is no
        // home page to start.
        Object name = options.get("goHome");
        if (!(name instanceof String) || StringUtils.isEmpty((String) name)) {
            return null;
        }
        String className = (String) name;
        // A name without a dot is taken as a simple name under the ui package next to
        // MyApplication. For example, "MainActivity" becomes "cn.ralledor.phone.ui.MainActivity",
        // while a name that contains a dot is used unchanged.
        if (className.indexOf('.') < 0) {
            className = MyApplication.class.getPackage().getName() + ".ui." + className;
        }
        try {
            // A class that cannot be loaded is logged and gives null, so finshCurPage only
            // finishes the page.
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Gives the title to the page's "handler" option when there is one.
     */
    private boolean sendTitleToHandler(String title) {
        // When the "handler" option holds a Handler, the title is sent to it as a message with
        // what 1 and the title as obj; a null title is sent as an empty string. Returning true
        // tells setTitle and setWindowTitle to skip the activity's own setTitle.
        Object handler = options.get("handler");
        if (handler instanceof Handler) {
            Message msg = Message.obtain((Handler) handler, 1, title == null ? "" : title);
            // sendToTarget delivers the message on the handler's own looper thread, so no
            // runOnUiThread is needed here.
            msg.sendToTarget();
            return true;
        }
        return false;
    }

    /**
     * 参数为空时只关闭当前页面，否则按传入的数字交给页面栈关闭页面
     */
    @JavascriptInterface
    public void finshCurPage(final String count) {
        // An empty or null count goes through finshCurPage(), which honours "nofinish" and
        // "goHome"; a number goes straight to ActivityStackManager and bypasses both options.
        if (StringUtils.isEmpty(count)) {
            finshCurPage();
            return;
        }
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    int finishCount;
                    try {
                        // For example, "2" gives finishActivities(2); a value that is not a number
                        // is logged and becomes 0.
                        finishCount = Integer.valueOf(count);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                        finishCount = 0;
                    }
                    ActivityStackManager.getInstance().finishActivities(finishCount);
                }
            });
        }
    }


    /**
     * Finishes the host activity and then every activity in the stack. It calls activity without a
     * guard, so it needs a tool that was built from a BaseTranslucentActivity.
     */
    @JavascriptInterface
    public void quitApp() {
        activity.finish();
        ActivityStackManager.getInstance().finishAll();
    }

    /**
     * Same result as gotoUserCenter without the extra post: both the start and the close are
     * queued on the UI thread in that order, so the tab opens before this page finishes.
     */
    @JavascriptInterface
    public void gotoMybus365() {
        if (activity != null) {
            Intent intent = new Intent();
            intent.setClass(activity, MainActivity.class);
            intent.putExtra("mainhome_witchtab", 3);
            startIntentOnUi(intent);
            finshCurPage();
        }

    }


    /**
     * Opens the URL in a new WebBrowseActivity for a result with request code 502; a blank URL is
     * ignored.
     */
    @JavascriptInterface
    public void startNewPage(String url) {
        if (StringUtils.isBlank(url)) {
            return;
        }
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(context, WebBrowseActivity.class);
                    intent.putExtra("url", url);
                    activity.startActivityForResult(intent, 502);

                }
            });

        }

    }

    /**
     * Only showstyle "1" gives request code 501; "2" and every other value, including null, give
     * 502, so the host can tell the two styles apart only by that code.
     */
    @JavascriptInterface
    public void startNewPage(String url, String showstyle) {
        if (StringUtils.isBlank(url)) {
            return;
        }
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(context, WebBrowseActivity.class);
                    intent.putExtra("url", url);
                    if ("1".equals(showstyle)) {
                        activity.startActivityForResult(intent, 501);
                    } else if ("2".equals(showstyle)) {
                        activity.startActivityForResult(intent, 502);
                    } else {
                        activity.startActivityForResult(intent, 502);
                    }

                }
            });

        }

    }

    /**
     * @param url        打开界面的网址
     * @param showstyle  打开方式
     * @param titlestyle 标题样式
     */
    @JavascriptInterface
    public void startNewPage(String url, String showstyle, String titlestyle) {
        if (StringUtils.isBlank(url)) {
            return;
        }
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(context, WebBrowseActivity.class);
                    intent.putExtra("url", url);
                    // Same choice of request code as the two-argument form, plus a "titlestyle"
                    // extra that is an empty string when the page passes null.
                    intent.putExtra("titlestyle", StringUtils.nullToEmpty(titlestyle));
                    if ("1".equals(showstyle)) {
                        activity.startActivityForResult(intent, 501);
                    } else if ("2".equals(showstyle)) {
                        activity.startActivityForResult(intent, 502);
                    } else {
                        activity.startActivityForResult(intent, 502);
                    }

                }
            });

        }

    }


    /**
     * 打开一个新的web界面
     *
     * @param title
     * @param url
     */
    @JavascriptInterface
    public void openNewWebView(String title, String url) {
        // Unlike startNewPage, this opens WebBrowseActivity without asking for a result and passes
        // a title; null title or URL become empty strings.
        if (activity == null) {
            return;
        }
        Intent intent = new Intent();
        intent.setClass(activity, WebBrowseActivity.class);
        intent.putExtra("title", StringUtils.nullToEmpty(title));
        intent.putExtra("url", StringUtils.nullToEmpty(url));
        startIntentOnUi(intent);
    }


    /**
     * Forwards the key to onPageUrlChanged, but only when the host is a BaseWebBrowseActivity; on
     * any other activity the call has no effect.
     */
    @JavascriptInterface
    public void webButtonClick(final String keyname) {
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (activity == null) {
                    return;
                }
                if (activity instanceof BaseWebBrowseActivity) {
                    ((BaseWebBrowseActivity) activity).onPageUrlChanged(keyname);
                }
            }
        });
    }

    /**
     * Passes the string unchanged to setBackgroundColorHex on the UI thread.
     */
    @JavascriptInterface
    public void setDefautBackground(final String keyname) {
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (activity == null) {
                    return;
                }
                activity.setBackgroundColorHex(keyname);
            }
        });
    }


    /**
     * 拨打电话
     */
    @JavascriptInterface
    public void callNumber(final String phone) {
        // The number goes unchanged to MyApplication.dialPhone on the UI thread.
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MyApplication.dialPhone(phone);
            }
        });
    }

    /**
     * 调用地图进行导航
     *
     * @param org 出发地址
     * @param ed  目的地址
     */
    @JavascriptInterface
    public void gotoNavigation(final String org, final String ed) {
        // Two-argument form: passes null as the coordinate type. Any exception from the navigation
        // call is logged, so the call from JavaScript never fails.
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    UrlSkipTool.openNavigation(activity, org, ed, null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 调用地图进行导航
     *
     * @param org             出发地址
     * @param ed              目的地址
     * @param coordinatetirpe 坐标类型
     */
    @JavascriptInterface
    public void gotoNavigation(final String org, final String ed, final String coordinatetirpe) {
        // Three-argument form: passes the coordinate type string through to
        // UrlSkipTool.openNavigation.
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    UrlSkipTool.openNavigation(activity, org, ed, coordinatetirpe);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 调用系统浏览器打开指定的url
     *
     * @param url
     */
    @JavascriptInterface
    public void openBrowser(String url) {
        // Opens the URL with ACTION_VIEW, letting the system pick the app that handles it; blank
        // URLs are ignored.
        if (activity == null) {
            return;
        }
        if (StringUtils.isBlank(url)) {
            return;
        }
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        Uri content_url = Uri.parse(url);
        intent.setData(content_url);
        startIntentOnUi(intent);

    }

    /**
     * 关闭当前页面
     */
    @JavascriptInterface
    public void closeWeb() {
        // Drops the WebView reference so that clearHistory and the WeChat login callback skip the
        // WebView from now on, even when "nofinish" keeps the page open.
        if (webView != null) {
            webView = null;
        }
        finshCurPage();
    }


    /**
     * 设置分享的markid
     *
     * @param markid
     */
    @JavascriptInterface
    public void setMarkID(String markid) {
        // Stores the mark id in the static RequestParams.markId, so it applies to the whole
        // process and the last call wins.
        RequestParams.markId = markid;
    }


    /**
     * 按key获取系统数据
     *
     * @return
     */
    @JavascriptInterface
    public String getSystemData(String indexKey) {
        // Builds the answer map on every call. Only two keys are known: "location_num" comes from
        // SessionStore and "device_num" is always "0"; any other key returns null.
        HashMap<String, String> systemDataArray = new HashMap<String, String>();
        systemDataArray.put("location_num",
                String.valueOf(SessionStore.getInstance().getLocationNum()));
        systemDataArray.put("device_num", "0");
        return systemDataArray.get(indexKey);
    }

    /**
     * 关闭当前页面并设置结果
     *
     * @param data
     */
    @JavascriptInterface
    public void closeWindowAndSetResult(final String data) {
        // A BaseWebBrowseActivity handles the data itself through setResultDataAndFinish. Any
        // other activity gets RESULT_OK with the data under "setjsdata" and is finished. Neither
        // path looks at the "nofinish" or "goHome" options.
        if (activity == null) {
            return;
        }
        if (activity instanceof BaseWebBrowseActivity) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    BaseWebBrowseActivity curactiviity = (BaseWebBrowseActivity) activity;
                    curactiviity.setResultDataAndFinish(data);
                }
            });
        } else {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Intent result = new Intent();
                    result.putExtra("setjsdata", data);
                    activity.setResult(Activity.RESULT_OK, result);
                    activity.finish();
                }
            });

        }
    }

    /**
     * 把选择的数据作为结果返回，并关闭当前页面
     *
     * @param data
     */
    @JavascriptInterface
    public void selectedData(String data, String orderIDkey) {
        if (activity != null) {
            Intent intent = new Intent();
            // The first argument is stored under "date" and the second under "price"; the
            // receiving screen reads these keys.
            intent.putExtra("date", data);
            intent.putExtra("price", orderIDkey);
            activity.setResult(Activity.RESULT_OK, intent);
            // setResult is called before finshCurPage so that the result is in place when the page
            // closes. With "nofinish" the result is still set but the page stays open.
            this.finshCurPage();
        }
    }


    /**
     * Starts WXEntryActivity in login mode; the login callback runs when that activity reports a
     * code.
     */
    @JavascriptInterface
    public void getWeixAuthorizeInfo() {
        Intent intent = new Intent(activity, WXEntryActivity.class);
        intent.putExtra("wxIntent", WXEntryActivity.WX_LOGIN);
        // The callback is set on WXEntryActivity as a static value before the activity is started,
        // so it is already registered when the login result comes back.
        WXEntryActivity.setLoginCallBack(new WXLoginCallBack() {
            @Override
            public void loginSuccess(String code) {
                // Exchanges the login code for WeiXinCodeInfo through AccountRequest.
                new AccountRequest().requestWeiXinCodeInfo(code, new ResultHandler<WeiXinCodeInfo>() {
                    @Override
                    protected void handleSuccessMessage(WeiXinCodeInfo obj) {
                        // Skips the reply when the page was closed through closeWeb (webView is
                        // null) or the request gave no data.
                        if (webView != null && obj != null) {
                            // Sends the result back to the page by loading a JavaScript call to
                            // getAppInfoCallback with the info as JSON.
                            String tempurl = StringUtils.buildJsCall("getAppInfoCallback", JsonUtils.toJson(obj));
                            webView.loadUrl(tempurl);
                        }
                    }
                });
            }
        });
        startIntentOnUi(intent);


    }


    /**
     * 根据key跳转,跳转到App首页的，填bus
     *
     * @param key
     */
    @JavascriptInterface
    public void gotoMain(String key) {
        // Only the key "bus" does anything: it opens MainActivity on tab 0. Every other key,
        // including null, is ignored and the current page stays open.
        if (activity == null) {
            return;
        }
        if ("bus".equals(key)) {
            Intent intent = new Intent();
            intent.setClass(activity, MainActivity.class);
            intent.putExtra("mainhome_witchtab", 0);
            startIntentOnUi(intent);
        }

    }

    /**
     * 设置keyname跳转的页面,
     *
     * @param keyname       关键字，和传入的值做绑定
     * @param pagepathclass 要跳转的页面（全名）
     */
    @JavascriptInterface
    public void registerPage(String keyname, String pagepathclass) {
        // Both the key and the class name must be non-empty. The class name is not checked here; a
        // wrong name only fails later, inside gotoPageForKey.
        if (StringUtils.isEmpty(keyname)) {
            return;
        }
        if (StringUtils.isEmpty(pagepathclass)) {
            return;
        }
        if (registeredPages == null) {
            registeredPages = new HashMap<>();
        }
        // Replaces any existing entry, including a default one, for this tool instance only.
        registeredPages.put(keyname, pagepathclass);
    }

    /**
     * 跳转到指定的页面，调用registerPage()函数进行了绑定，或者在系统默认中绑定了
     *
     * @param keyname 关键字，和传入的值做绑定
     * @param bundle  传入的参数，
     */
    @JavascriptInterface
    public void gotoPageForKey(String keyname, String bundle) {
        // Looks the key up in the registry, builds an intent for that class and adds the string
        // extras from the JSON bundle.
        if (StringUtils.isEmpty(keyname)) {
            return;
        }
        if (activity == null) {
            return;
        }

        if ((registeredPages != null) && (registeredPages.size() > 0)) {
            // An unknown key gives a null name; Class.forName then throws, the catch below logs
            // it, and nothing opens.
            String clsName = registeredPages.get(keyname);
            try {
                Intent intent = new Intent(activity, Class.forName(clsName));
                //下面进行参数的加入
                Gson gson = new Gson();
                Type type = new TypeToken<Map<String, String>>(){}.getType();
                // The bundle must be a JSON object of string values. For example, {"orderno":"A1"}
                // adds the extra "orderno" with the value "A1". A null or empty bundle gives a
                // null map and the page opens without extras, while invalid JSON throws, which the
                // catch below logs.
                Map<String, String> bundMap = gson.fromJson(bundle, type);
                if (bundMap != null && bundMap.size() > 0) {
                    Set<Map.Entry<String, String>> datast = bundMap.entrySet();
                    for (Map.Entry<String, String> tempentry : datast) {
                        intent.putExtra(tempentry.getKey(), tempentry.getValue());
                    }
                }
                startIntentOnUi(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * 使用app跳转到指定界面，参数使用json
     *
     * @param pageclass
     * @param paramterjson
     */
    @JavascriptInterface
    public void gotoDetailPage(String pageclass, String paramterjson) {
        // A class name is required; without an activity nothing opens.
        if (StringUtils.isEmpty(pageclass)) {
            return;
        }
        if (activity == null) {
            return;
        }
        try {
            // A name with a dot is loaded as a full class name, for example a package path ending
            // in CoachOrderDetailActivity. A name without a dot, such as "OrderDetailActivity", is
            // treated as a registry key and handled by gotoPageForKey, which reads the bundle the
            // same way.
            if (pageclass.contains(".")) {
                Intent intent = new Intent(activity, Class.forName(pageclass));
                Gson gson = new Gson();
                Type type = new TypeToken<Map<String, String>>(){}.getType();
                Map<String, String> bundMap = gson.fromJson(paramterjson, type);
                if (bundMap != null && bundMap.size() > 0) {
                    Set<Map.Entry<String, String>> datast = bundMap.entrySet();
                    for (Map.Entry<String, String> tempentry : datast) {
                        intent.putExtra(tempentry.getKey(), tempentry.getValue());
                    }
                }
                startIntentOnUi(intent);
            } else {
                gotoPageForKey(pageclass, paramterjson);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * 网页中获取当前用户实体信息
     *
     * @param userjson 用户实体信息
     */
    @JavascriptInterface
    public void setappuserstatus(String userjson) {
        // Parses the JSON into a VipUser and stores it in SessionStore; clearUserInfo undoes this.
        // An empty string is ignored, and a parse error is logged under JsCallNativeTag while the
        // stored user stays unchanged.
        try {
            if (StringUtils.isEmpty(userjson)) {
                return;
            }
            VipUser tempuser = JsonUtils.fromJson(userjson, VipUser.class);
            SessionStore.getInstance().saveVipUser(tempuser);
        } catch (Exception e) {
            LogUtils.logDebug(JsCallNativeTag, e.getMessage());
        }
    }


    /**
     * 把认证结果交给 TrainNetCallBack 处理
     *
     * @param userjson 认证结果
     */
    @JavascriptInterface
    public void accountCertify(String userjson) {
        // Hands the JSON string to netSuccessHanle of an anonymous TrainNetCallBack. The shown
        // overrides only write debug logs or do nothing, so nothing is returned to the page. Empty
        // input is ignored and exceptions are logged.
        if (StringUtils.isEmpty(userjson)) {
            return;
        }
        try {
            new TrainNetCallBack(new TrainBusinessCallback<String>() {
                @Override
                public void dataSuccess(String string) {
                    LogUtils.logDebug("TrainNetCallBack", "accountCertify通过：" + 0);
                }

                @Override
                public void dataError(TrainNetData netData) {
                }
            }) {
                @Override
                public void netSuccess(TrainNetData netData, String string) {
                    LogUtils.logDebug("TrainNetCallBack", "Status通过：" + netData.getStatus());
                }

                @Override
                public void noDataHanle() {

                }
            }.netSuccessHanle(userjson);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * H5定制任务，按页面保存
     *
     * @param userjson 任务信息
     */
    @JavascriptInterface
    public void addWebPageTask(String userjson) {
        // Parses a WebPageTask and stores it in the static webPageTasks map under its page.
        // Invalid JSON, or JSON that gives no task, throws inside the try, so it is only logged
        // and the map stays unchanged.
        try {
            WebPageTask webPageTask = JsonUtils.fromJson(userjson, WebPageTask.class);
            webPageTasks.put(webPageTask.page, webPageTask);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * app支付
     */
    @JavascriptInterface
    public void appPay(String payWayStr, String payParamJson) {
        // payWay stays -1 when the string is not a number, and AppPayActivity still starts with
        // that value.
        int payWay = -1;
        try {
            payWay = Integer.valueOf(payWayStr);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        Intent intent = new Intent();
        intent.setClass(activity, AppPayActivity.class);
        intent.putExtra("payWay", payWay);
        intent.putExtra("payParam", payParamJson);
        // Request code 601 lets the host activity pick out the payment result in onActivityResult.
        startIntentForResultOnUi(intent, 601);
    }


    /**
     * js获取当前定位经纬度
     *
     * @return
     */
    @JavascriptInterface
    public String getLocLatlonString() {
        // Returns an empty string until MapUtils has a city; otherwise returns the text from
        // MapUtils.getLatLngText.
        if (MapUtils.hasCity()) {
            return MapUtils.getLatLngText();
        }
        return "";
    }


    /**
     * js获取当前定位经纬度
     *
     * @return
     */
    @JavascriptInterface
    public String getLoclonLatString() {
        // Differs from getLocLatlonString only in calling MapUtils.getLngLatText instead of
        // getLatLngText.
        if (MapUtils.hasCity()) {
            return MapUtils.getLngLatText();
        }
        return "";
    }


    /**
     * save shared variable
     *
     * @param key
     * @param value
     */
    @JavascriptInterface
    public void saveValue(String key, String value) {
        // Writes under the same "WEB_SAVE_" prefix that getValue reads; errors from the config
        // store are logged and the value is not saved.
        try {
            String realkey = buildSavedKey(key);
            MyApplication.getConfig().setString(realkey, value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public int getStatusBar() {
        // Falls back to 20 when there is no context; otherwise returns whatever
        // CommonUtils.getStatusBarHeight reports.
        if (context == null) {
            return 20;
        }
        return CommonUtils.getStatusBarHeight(context);
    }

    /**
     * 按url跳转到本地页面
     *
     * @param url
     */
    @JavascriptInterface
    public void gotoNativePage(final String url) {
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // UrlSkipTool.skipToUrl decides which native screen the URL leads to; the call is
                // posted because it starts activities.
                UrlSkipTool.skipToUrl(activity, url);
            }
        });
    }


    @JavascriptInterface
    public void shareWeChatOpenMiniProgram(final String shareJsonString) {
        // Parses the page's JSON on the calling thread and converts it to a WxShareBean; only the
        // share itself is posted to the UI thread. It uses activity without a guard, so it needs
        // an activity-backed tool.
        JsCallWxMiniShareBean jsCallWxMiniShareBean = JsonUtils.fromJson(shareJsonString, JsCallWxMiniShareBean.class);
        WxShareBean wxShareBean = new WxShareBean(jsCallWxMiniShareBean);
        activity.runOnUiThread(() -> shareToWeChat(wxShareBean));
    }

    /**
     * Uses the stored context rather than the activity for the WeChat share.
     */
    private void shareToWeChat(WxShareBean wxShareBean) {
        WxShareUtils.shareToWeChat(context, wxShareBean);
    }


    @JavascriptInterface
    public void gotoShare(final String sharedata) {
        // String overload of gotoShare, chosen when JavaScript passes an argument; the share data
        // comes from the page instead of the "shareBean" option.
        try {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Parsing happens inside the runnable so that a bad JSON string is
                        // reported to the user on the UI thread instead of leaving the page
                        // without feedback.
                        ShareBean sharebean = new Gson().fromJson(sharedata, ShareBean.class);
                        Intent intent = new Intent();
                        //设置跳转
                        intent.setClass(activity, ShareToChoiceActivity.class);
                        intent.putExtra("sharebean", sharebean);
                        startIntentOnUi(intent);
                        activity.overridePendingTransition(2130772005, 2130772009);
                    } catch (Exception e) {
                        e.printStackTrace();
                        MyApplication.reportEvent("获取分享数据失败，请稍后再试!");
                    }

                }
            });

        } catch (Exception e) {

        }
    }

    /**
     * @param index 0是微信，1是qq，2是短信，3是复制链接
     */
    @JavascriptInterface
    public void gotosharetickets(int index, String shareJson) {
        // The index comes from JavaScript as a number: 0 shares to WeChat, 1 to QQ, 2 opens SMS
        // and 3 copies the link. The JSON is parsed before the switch, so every branch works from
        // the same ShareBean.
        ShareBean sharebean = new Gson().fromJson(shareJson, ShareBean.class);

        switch (index) {
            case 0:
                // A new IWXAPI is created for each WeChat share and kept in wxApi.
                wxApi = WXAPIFactory.createWXAPI(activity, "WX_APP_ID_PLACEHOLDER", false);
                // When WeChat is not installed, only a message is reported and no screen opens.
                if (wxApi.isWXAppInstalled()) {
                    Intent intent = new Intent();
                    //设置跳转
                    intent.setClass(activity, WXEntryActivity.class);
                    intent.putExtra("wxIntent", WXEntryActivity.WX_SHARE);
                    intent.putExtra("wxShare", WXEntryActivity.WX_SHARE_TO_FRIEND);
                    // WXEntryActivity receives a WxShareBean built from the ShareBean, while the
                    // QQ branch passes the raw ShareBean under the same "shareactivity" key.
                    intent.putExtra("shareactivity", new WxShareBean(sharebean));
                    startIntentOnUi(intent);
                    activity.overridePendingTransition(2130772005, 2130772009);
                } else {
                    MyApplication.reportEvent("请安装微信应用");
                }

                break;
            case 1:
                Intent intent = new Intent();
                //设置跳转
                intent.setClass(context, ShareToQqActivity.class);
                intent.putExtra("shareactivity", sharebean);
                startIntentOnUi(intent);
                activity.overridePendingTransition(2130772005, 2130772009);
                break;
            case 2:
                Intent smsIntent = new Intent();
                //用户点它的时候让系统打开发短信界面
                smsIntent.setAction(Intent.ACTION_VIEW);
                // Builds an sms: URI with no recipient and the share content as body; for example,
                // content "hi" gives "sms:?body=hi".
                smsIntent.setData(Uri.parse("sms:" + "" + "?body=" + sharebean.getContent()));
                startIntentOnUi(smsIntent);
                activity.overridePendingTransition(2130772005, 2130772009);
                break;
            case 3:
                // Puts the share URL into the system clipboard, then tells the page to show its
                // "copy_suc" and "mask" elements.
                ClipboardManager cmb = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setText(sharebean.getShareurl());
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The script runs through loadUrl, which must be called on the UI thread,
                        // so it is posted.
                        webView.loadUrl("javascript:$(\"#copy_suc\").show();$(\"#mask\").show()");
                    }
                });
                break;
            // Any other index does nothing.
            default:
                break;
        }

    }


    /**
     * 截屏，截取当前屏幕
     */
    @JavascriptInterface
    public void screenShut() {
        // Asks for write storage permission with request code 1103, the same code downloadIMG
        // uses. The screenshot is taken only in onGranted; no other callback is overridden, so a
        // refusal leads to nothing here.
        if (activity == null) {
            return;
        }
        PermissionRequest

                .create()

                .requestCode(1103)

                .with(activity)

                .permissions(
                        android.Manifest.permission.WRITE_EXTERNAL_STORAGE)

                .callback(new PermissionCallback() {
                    @Override
                    public void onGranted(int overRequestCode) {
                        super.onGranted(overRequestCode);

                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Taken on the UI thread because the capture reads the activity's
                                // views.
                                ScreenShotUtils.takeScreenShot(activity, activity, true);
                            }
                        });


                    }
                })

                .request();
    }


    /**
     * 显示进度对话框
     */
    @JavascriptInterface
    public void showProgressView() {
        // Needs both the dialog and an activity, since show must run on the UI thread.
        if (progressDialog == null) {
            return;
        }
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                progressDialog.show();
            }
        });

    }

    /**
     * 关闭进度对话框
     */
    @JavascriptInterface
    public void dismissProgressView() {
        if (progressDialog == null) {
            return;
        }
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                progressDialog.dismiss();
            }
        });

    }


    /**
     * 下载图片
     *
     * @param url
     */
    @JavascriptInterface
    public void downloadIMG(String url) {
        // Blank URLs and a missing activity end the call before any permission is requested.
        if (StringUtils.isNullOrBlank(url)) {
            return;
        }
        if (activity == null) {
            return;
        }

        final String tempurl;
        if (url.contains("http")) {
            tempurl = url;
        } else {
            tempurl = "https:" + url;
        }

        // Read and write storage permissions are asked for before the file is written to the photo
        // directory; the download starts only once they are granted.
        PermissionRequest

                .create()

                .requestCode(1103)

                .with(activity)

                .permissions(
                        android.Manifest.permission.READ_EXTERNAL_STORAGE,
                        android.Manifest.permission.WRITE_EXTERNAL_STORAGE)

                .callback(new PermissionCallback() {


                    @Override
                    public void onGranted(int overRequestCode) {
                        super.onGranted(overRequestCode);

                        try {

                            // Exceptions thrown while the download is set up are logged; failures
                            // of the download itself are reported by downloadImage's error
                            // callback.
                            downloadImage(tempurl);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                })

                .request();


    }


    /**
     * Sets the page title. The "handler" option takes precedence; otherwise the activity's title
     * is set on the UI thread.
     */
    @JavascriptInterface
    public void setTitle(final String title) {
        if (activity == null) {
            return;
        }
        if (sendTitleToHandler(title)) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (activity == null) {
                    return;
                }
                activity.setTitle(title);
            }
        });
    }

    /**
     * 新设置标题
     *
     * @param title
     */
    @JavascriptInterface
    public void setWindowTitle(final String title) {
        // Same behaviour as setTitle, kept under a second name for pages that call it.
        if (activity == null) {
            return;
        }
        if (sendTitleToHandler(title)) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (activity == null) {
                    return;
                }
                activity.setTitle(title);
            }
        });
    }

    /**
     * An empty or null title clears and hides the right button in the title bar; any other text is
     * shown on it and makes it visible.
     */
    @JavascriptInterface
    public void setTitleRightButton(final String title) {
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (activity == null) {
                    return;
                }
                if (activity instanceof BaseTranslucentActivity) {
                    if (StringUtils.isEmpty(title)) {
                        activity.base_btn_right.setText("");
                        activity.base_btn_right.setVisibility(View.GONE);
                    } else {
                        activity.base_btn_right.setText(title);
                        activity.base_btn_right.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    /**
     * Takes JSON with "buttontitle" and "imagename". A title wins; with no title but an image
     * name, the button shows only that image with padding; with neither, the button is hidden.
     */
    @JavascriptInterface
    public void setRightButtonAndImage(String rightinf) {
        if (activity == null) {
            return;
        }
        // Invalid JSON leaves jsona null, and the runnable then returns without touching the
        // button.
        JSONObject jsona = null;
        try {
            jsona = new JSONObject(rightinf);
        } catch (Exception e) {
        }
        // Copied into a variable that is never reassigned so the runnable can capture it.
        JSONObject infjson = jsona;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (activity == null || infjson == null) {
                    return;
                }
                if (activity instanceof BaseTranslucentActivity) {
                    // optString returns an empty string for a missing key, so a missing
                    // "buttontitle" counts as empty.
                    if (StringUtils.isEmpty(infjson.optString("buttontitle"))) {
                        activity.base_btn_right.setText("");
                        activity.base_btn_right.setVisibility(View.GONE);
                        if (StringUtils.isNotEmpty(infjson.optString("imagename"))) {
                            // The drawable padding is 5 put through ViewUtils.pxToDp and cast to
                            // int.
                            activity.base_btn_right.setCompoundDrawablePadding((int) ViewUtils.pxToDp(context.getResources(), 5.0F));
                            // The image name is turned into a drawable resource id by
                            // ViewUtils.getDrawableResId and placed to the right of the button
                            // text.
                            activity.base_btn_right.setCompoundDrawablesWithIntrinsicBounds(0, 0, ViewUtils.getDrawableResId(infjson.optString("imagename")), 0);
                            activity.base_btn_right.setVisibility(View.VISIBLE);
                        } else {
                            activity.base_btn_right.setVisibility(View.GONE);
                        }
                    } else {
                        activity.base_btn_right.setText(infjson.optString("buttontitle"));
                        activity.base_btn_right.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    /**
     * Stores how many history steps the left button should go back in backStackCount; only a
     * BaseWebBrowseActivity has this field.
     */
    @JavascriptInterface
    public void setLeftButton(String leftButtonBackHistoryCount) {
        if (activity != null && activity instanceof BaseWebBrowseActivity) {
            int backCount = 0;
            try {
                // A value that is not a number is logged and leaves the count at 0.
                backCount = Integer.valueOf(leftButtonBackHistoryCount);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            ((BaseWebBrowseActivity) activity).backStackCount = backCount;
        }
    }

    /**
     * 设置摇一摇的间隔时间
     *
     * @param inferval
     */
    @JavascriptInterface
    public void setIntervalSensorTime(String inferval) {
        // Sets the shake interval on a BaseWebBrowseActivity; a value that is not a number is
        // logged and the interval stays unchanged.
        if (activity != null && activity instanceof BaseWebBrowseActivity) {
            try {
                long interlal = Long.valueOf(inferval);
                ((BaseWebBrowseActivity) activity).setShakeInterval(interlal);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * 震动手机指定的毫秒数
     *
     * @param intercurTime
     */
    @JavascriptInterface
    public void openVibrate(String intercurTime) {
        // Vibrates for the given number of milliseconds; a value that is not a number is logged
        // and nothing vibrates.
        if (activity == null) {
            return;
        }
        try {
            LogUtils.logDebug("calljs", "openVibrate(" + intercurTime + ")");
            long millseconds = Long.valueOf(intercurTime);
            CommonUtils.vibrate2(context, millseconds);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Always hides the title bar; only "1" also calls setFitsSystem(false) so the content can use
     * the space it left.
     */
    @JavascriptInterface
    public void hideWindowNavBar(final String hideNav) {
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
                                   @Override
                                   public void run() {
                                       if (activity == null) {
                                           return;
                                       }
                                       activity.hideTitleBar();
                                       if ("1".equals(hideNav)) {
                                           activity.setFitsSystem(false);
                                       }

                                   }
                               }
        );
    }

    /**
     * Only shows the title bar again; it does not undo a setFitsSystem(false) made by
     * hideWindowNavBar.
     */
    @JavascriptInterface
    public void showWindowNavBar() {
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(
                new Runnable() {
                    @Override
                    public void run() {
                        if (activity == null) {
                            return;
                        }
                        activity.showTitleBar();
                    }
                }
        );
    }


    /**
     * The bottom ad view exists only on BaseWebBrowseActivity; on other hosts the call is ignored.
     */
    @JavascriptInterface
    public void showBottomAD() {
        if (activity == null) {
            return;
        }
        if (!(activity instanceof BaseWebBrowseActivity)) {
            return;
        }
        final BaseWebBrowseActivity curactivity = (BaseWebBrowseActivity) activity;
        activity.runOnUiThread(
                () -> showBottomBar(curactivity)
        );
    }

    /**
     * 根据广告配置显示广告栏
     *
     * @param id
     */
    @JavascriptInterface
    public void showBottomAD(String id) {

        // The id string is parsed to an int and AppAdConfig.bxmEnable decides whether the ad may
        // show. A value that is not a number is logged and no ad is shown.
        try {
            boolean permission = AppAdConfig.bxmEnable(Integer.valueOf(id));
            if (permission) {
                showBottomAD();
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }


    }

    /**
     * Static helper that the lambda in showBottomAD calls on the UI thread.
     */
    private static void showBottomBar(BaseWebBrowseActivity curactivity) {
        curactivity.showAdBottomView();
    }

    /**
     * Counterpart of showBottomAD, with the same host type check.
     */
    @JavascriptInterface
    public void hideBottomAD() {
        if (activity == null) {
            return;
        }
        if (!(activity instanceof BaseWebBrowseActivity)) {
            return;
        }
        final BaseWebBrowseActivity curactivity = (BaseWebBrowseActivity) activity;
        activity.runOnUiThread(new Runnable() {
                                   @Override
                                   public void run() {
                                       curactivity.hideAdBottomView();
                                   }
                               }
        );
    }

    /**
     * Opens MainActivity on tab 0 and then closes this page, with "nofinish" and "goHome" still
     * applied.
     */
    @JavascriptInterface
    public void gotoHome() {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, MainActivity.class);
        intent.putExtra("mainhome_witchtab", 0);
        startIntentOnUi(intent);
        finshCurPage();
    }

    /**
     * Unlike the no-argument form, this does not close the current page.
     */
    @JavascriptInterface
    public void gotoHome(final String tabType) {
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
                                   @Override
                                   public void run() {
                                       Intent intent = new Intent();//设置跳转
                                       // A missing or non-numeric tab type stays -1 and falls
                                       // through to the MainActivity branch.
                                       int type = -1;
                                       try {
                                           type = Integer.valueOf(tabType);
                                       } catch (Exception e) {
                                           e.printStackTrace();
                                       }
                                       // Types 3, 2 and 1 each go to a fixed app scheme URL
                                       // through UrlSkipTool.skipToUrl and return.
                                       if (type == 3) {
                                           //跳转到火车票页面
                                           UrlSkipTool.skipToUrl(context, "bus365-sw://train-index");
                                           return;
                                       } else if (type == 2) {
                                           UrlSkipTool.skipToUrl(context, "bus365-sw://specialline-index");
                                           return;
                                       } else if (type == 1) {
                                           UrlSkipTool.skipToUrl(context, "bus365-sw://cjyc-index");
                                           return;
                                       }
                                       // Every other value, including 0 and -1, opens MainActivity
                                       // on tab 0.
                                       intent.setClass(activity, MainActivity.class);
                                       intent.putExtra("mainhome_witchtab", 0);
                                       activity.startActivity(intent);
                                   }
                               }
        );
    }

    /**
     * Launches the WeChat mini program given by path and apiID; errors are logged so the page call
     * does not fail.
     */
    @JavascriptInterface
    public void openWxAPP(String path, String apiID) {
        if (activity == null) {
            return;
        }
        try {
            WxShareUtils.launchMiniProgram(activity, path, apiID);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads url, clicktype and title from JSON and opens the URL either outside the app or in
     * WebBrowseActivity.
     */
    @JavascriptInterface
    public void openUrl(String jsonString) {
        if (activity == null) {
            return;
        }
        Gson mGson = new Gson();
        // A null or empty JSON string gives a null description, and the call then does nothing.
        Description description = mGson.fromJson(jsonString, Description.class);
        String url;
        String title;
        String clickType;//1 app打开，2内部打开

        if (description != null) {
            url = description.getUrl();
            clickType = description.getClicktype();

            // A blank URL stops the call before either way of opening is tried.
            if (StringUtils.isNullOrBlank(url)) {
                return;
            }
            // A missing clicktype counts as "2", the in-app browser.
            if (clickType == null) clickType = "2";
            // Type "1" hands the URL to the system with ACTION_VIEW; a clicktype other than "1" or
            // "2" is ignored.
            if ("1".equals(clickType)) {
                Intent intent = new Intent();
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                startIntentOnUi(intent);
            } else if ("2".equals(clickType)) {
                // The in-app browser only accepts URLs starting with "http", which covers both
                // http and https.
                if (!url.startsWith("http")) {
                    return;
                }
                title = description.getTitle();
                Intent intent = new Intent(activity,
                        WebBrowseActivity.class);
                // FLAG_ACTIVITY_NEW_TASK is set on both branches before startIntentOnUi starts the
                // activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("title", title);
                intent.putExtra("url", url);
                startIntentOnUi(intent);
            }
        }
    }


}
