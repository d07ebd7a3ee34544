/*
 * Hosts four tab screens inside an ActivityGroup: each tab's child activity runs under
 * LocalActivityManager, and its window decor view is swapped into one container when a bottom tab
 * is pressed or an incoming intent names a tab. On create it builds the tabs, shows the home tab
 * and starts an asynchronous version check. That check either opens an update dialog or falls
 * through to showTankDialog, a popup shown at most once per calendar day, and only while the
 * window has focus and the home tab is selected. The update dialog downloads an APK with
 * OkHttpUtils and reports size and progress through mDownloadHandler on the main thread. It
 * installs the APK only if its package name and signer set match the installed app, and on destroy
 * it clears pending messages and resets the launcher components.
 */
package cn.ralledor.phone.ui;

import android.annotation.SuppressLint;
import android.app.ActivityGroup;
import android.app.Dialog;
import android.app.LocalActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.FileProvider;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.R;
import cn.ralledor.phone.app.net.HttpRequester;
import cn.ralledor.phone.app.tool.AppStatusTracker;
import cn.ralledor.phone.app.util.CommonUtils;
import cn.ralledor.phone.app.util.StatusBarHelper;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.app.util.ThreadPoolHelper;
import cn.ralledor.phone.app.util.UpdateCallback;
import cn.ralledor.phone.app.util.DateUtil;
import cn.ralledor.phone.app.util.GuideHelper;
import cn.ralledor.phone.app.util.ExitHelper;
import cn.ralledor.phone.app.util.AppLog;
import cn.ralledor.phone.app.util.RequestCallback;
import cn.ralledor.phone.app.bean.UpdataInfo;
import cn.ralledor.phone.app.ui.WebBrowseActivity;
import cn.ralledor.phone.app.view.FloatTouchListener;
import cn.ralledor.phone.coach.config.CoachAppState;
import cn.ralledor.phone.config.ServerConfig;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.Gson;
import com.umeng.message.PushAgent;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class HomeGroupActivity extends ActivityGroup {
    /**
     * Extra key read by onNewIntent; its int value picks which tab to show.
     */
    public static final String GROUP_TAGVALUE = "homegroup_tag";
    /**
     * Tab indexes 1 to 4 drive both selectTab and showTab, and also form the LocalActivityManager
     * id "subactivity" plus index, so each index keeps its own child activity.
     */
    public static final int GROUP_ACTIVITY_HOME = 1; // 首页
    public static final int GROUP_ACTIVITY_SEARCH = 2; // 查询
    public static final int GROUP_ACTIVITY_ORDER = 3; // 订单
    public static final int GROUP_ACTIVITY_SELF = 4; // 个人
    private LinearLayout container;
    private TextView tab_tv_home, tab_tv_search, tab_tv_order, tab_tv_self, tab_tv_surprise;
    private ImageView tab_imageview;
    private LinearLayout tab_lv_surprise;
    /**
     * Used only to clear every tab's selected state, so its order has no effect; it also holds
     * tab_tv_surprise, which no tab index ever selects.
     */
    private List<TextView> tabHosts;
    private LinearLayout ll_back_totop;
    private FrameLayout fl_bottom;
    private String versionName = "1.0";

    private ImageView v_float_view;

    private FloatTouchListener touchListener;

    private int versionCode;
    private String newAppEntrance;
    public static final int REQUEST_CODE_HOME = 10;
    /**
     * -1 means no value; otherwise it is copied into every child intent showTab builds, until the
     * next onNewIntent overwrites it.
     */
    private int homejump = -1;
    public static final int REQUEST_CODE_ORDER = 12; //首页订单功能
    private View shadeView;

    /**
     * Shared by the four tab views, the surprise tab and the back-to-top button; each tab case
     * highlights the tab with selectTab before showTab swaps the content.
     */
    private final View.OnClickListener tablistener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ll_back_totop:
                    // The cast is guarded by instanceof; the button is hidden whichever child is
                    // current.
                    try {
                        if (getCurrentActivity() instanceof NewsHomeActivity)
                            ((NewsHomeActivity) getCurrentActivity()).scrollToTop();
                        ll_back_totop.setVisibility(View.GONE);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    break;
                case R.id.tab_tv_home:
                    selectTab(GROUP_ACTIVITY_HOME);
                    showTab(GROUP_ACTIVITY_HOME);
                    break;

                case R.id.tab_tv_order:
                    selectTab(GROUP_ACTIVITY_ORDER);
                    showTab(GROUP_ACTIVITY_ORDER);
                    break;

                case R.id.tab_tv_search:
                    selectTab(GROUP_ACTIVITY_SEARCH);
                    showTab(GROUP_ACTIVITY_SEARCH);
                    break;

                case R.id.tab_tv_self:
                    selectTab(GROUP_ACTIVITY_SELF);
                    showTab(GROUP_ACTIVITY_SELF);
                    break;

                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must exist before checkUpdate, because its callbacks can reach showTankDialog,
        // which reads tab_tv_home and shadeView.
        initPage();
        checkUpdate();
        MyApplication.initOnHomeStart();
        requestNewAppEntrance();
        // Reports the app start to the Umeng push agent.
        PushAgent.getInstance(HomeGroupActivity.this).onAppStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        AppStatusTracker.getInstance().onHomeResume();
    }

    @Override
    protected void onDestroy() {
        // Dropping queued messages keeps a late version result or download event from opening
        // dialogs or installing after the activity is gone.
        if (updateHandler != null) {
            updateHandler.removeCallbacksAndMessages(null);
        }
        if (mDownloadHandler != null) {
            mDownloadHandler.removeCallbacksAndMessages(null);
        }
        // Runs on every destroy, so the launcher entry goes back to LogoActivity whatever alias
        // was enabled before.
        disableLogoComponents();
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Without the extra, -1 falls outside 1..4 and the current tab stays, but homejump is
        // still overwritten, with -1 when its own extra is absent.
        int currenttab = intent.getIntExtra(GROUP_TAGVALUE, -1);
        homejump = intent.getIntExtra("home_tab_tag", -1);
        if (currenttab >= GROUP_ACTIVITY_HOME && currenttab <= GROUP_ACTIVITY_SELF) {
            showTab(currenttab);
            selectTab(currenttab);
            isHomeTab(currenttab);
        }
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Same request code showTankDialog uses; the shade is hidden whatever result the popup
        // returns.
        if (requestCode == REQUEST_CODE_HOME + 10077) {
            shadeView.setVisibility(View.GONE);
        }

        // installApk works on the apkFile field, so this does nothing unless a download has
        // already stored a file.
        if (resultCode == RESULT_OK && requestCode == 10086) {
            installApk();
        }
        // Forwards the login result to the order child; if another child is current, the cast
        // exception is caught and its class name is logged.
        if (requestCode == REQUEST_CODE_ORDER) {
            try {
                (((HomePageRouteActivity) getLocalActivityManager().getCurrentActivity())).onLoginResult(requestCode, resultCode, data);
            } catch (Exception e) {
                AppLog.error("HomeGroup", "类转转换异常：" + getLocalActivityManager().getCurrentActivity().getClass().getSimpleName());
            }
        }
    }


    private void initPage() {
        setContentView(R.layout.activity_homegroup);
        StatusBarHelper.setup(this);
        // The guide is shown only while GuideHelper reports it has not been shown yet.
        if (!GuideHelper.isShown(this)) {
            GuideHelper.show(this);
        }
        dm = getResources().getDisplayMetrics();
        initViews();
        selectTab(GROUP_ACTIVITY_HOME);
        showTab(GROUP_ACTIVITY_HOME);
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initViews() {
        shadeView = findViewById(R.id.shadeView);
        // Setting a listener, even null, marks the view clickable, so the shade swallows taps
        // meant for the tabs below it while the popup is open.
        shadeView.setOnClickListener(null);
        container = (LinearLayout) findViewById(R.id.container);
        tab_tv_home = (TextView) findViewById(R.id.tab_tv_home);
        tab_tv_search = (TextView) findViewById(R.id.tab_tv_search);
        tab_tv_order = (TextView) findViewById(R.id.tab_tv_order);
        tab_tv_self = (TextView) findViewById(R.id.tab_tv_self);
        tab_lv_surprise = (LinearLayout) findViewById(R.id.tab_lv_surprise);
        ll_back_totop = (LinearLayout) findViewById(R.id.ll_back_totop);
        ll_back_totop.setOnClickListener(tablistener);
        v_float_view = (ImageView) findViewById(R.id.v_float_view);
        tab_tv_surprise = (TextView) findViewById(R.id.tab_tv_surprise);
        tab_imageview = (ImageView) findViewById(R.id.tab_imageview);
        fl_bottom = (FrameLayout) findViewById(R.id.fl_bottom);

        // The float icon needs both an icon path and a link in the config; it becomes visible only
        // once Glide has delivered the image, so a failed load leaves it as the layout set it.
        if (CoachAppState.appConfig != null && StringUtils.isNotEmpty(CoachAppState.appConfig.dynamicIcon) && StringUtils.isNotEmpty(CoachAppState.appConfig.dynamicIconLink)) {
            Glide.with(HomeGroupActivity.this).load(ServerConfig.baseUrl + CoachAppState.appConfig.dynamicIcon).into(new DrawableImageViewTarget(v_float_view) {
                @Override
                public void onResourceReady(android.graphics.drawable.Drawable drawable, Transition<? super android.graphics.drawable.Drawable> animation) {
                    super.onResourceReady(drawable, animation);
                    v_float_view.setVisibility(View.VISIBLE);
                }
            });
        } else {
            v_float_view.setVisibility(View.GONE);
        }

        // The listener is installed whatever the config holds; onClick checks the link again
        // because the config is read at click time, not at setup.
        v_float_view.setOnTouchListener(new FloatTouchListener(HomeGroupActivity.this) {
            @Override
            protected void onClick() {
                if (CoachAppState.appConfig == null || StringUtils.isEmpty(CoachAppState.appConfig.dynamicIconLink)) {
                    return;
                }
                Intent intent = new Intent(HomeGroupActivity.this, WebBrowseActivity.class);
                intent.putExtra("url", ServerConfig.baseUrl + CoachAppState.appConfig.dynamicIconLink);
                startActivity(intent);
            }
        });


        tab_tv_home.setOnClickListener(tablistener);
        tab_tv_search.setOnClickListener(tablistener);
        tab_lv_surprise.setOnClickListener(tablistener);
        tab_tv_order.setOnClickListener(tablistener);
        tab_tv_self.setOnClickListener(tablistener);
        tabHosts = new ArrayList<>();
        tabHosts.add(tab_tv_home);
        tabHosts.add(tab_tv_order);
        tabHosts.add(tab_tv_surprise);
        tabHosts.add(tab_tv_search);
        tabHosts.add(tab_tv_self);
    }

    /**
     * Empties the container, then starts or reuses the child registered under "subactivity" plus
     * index; with FLAG_ACTIVITY_SINGLE_TOP, going back to a tab hands the new intent to the
     * existing child instead of building a fresh one.
     */
    private void showTab(int index) {
        container.removeAllViews();
        Intent intent = null;

        switch (index) {
            case GROUP_ACTIVITY_HOME:
                intent = new Intent(this, NewsHomeActivity.class);
                break;
            case GROUP_ACTIVITY_SEARCH:
                intent = new Intent(this, HomePageSearchActivity.class);
                break;
            case GROUP_ACTIVITY_ORDER:
                intent = new Intent(this, HomePageRouteActivity.class);
                break;
            case GROUP_ACTIVITY_SELF:
                intent = new Intent(this, HomePageUserActivity.class);
                break;
            // Any other index still shows the news home screen but under its own id, e.g.
            // showTab(7) runs a NewsHomeActivity as "subactivity7", separate from "subactivity1".
            default:
                intent = new Intent(this, NewsHomeActivity.class);
                break;
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        if (homejump >= 0) {
            intent.putExtra("home_tab_tag", homejump);
        }
        LocalActivityManager manager = getLocalActivityManager();
        manager.getCurrentActivity();
        Window window = manager.startActivity("subactivity" + index, intent);
        if (window.getContext() instanceof NewsHomeActivity) {
            NewsHomeActivity newshomeactivity = (NewsHomeActivity) window.getContext();

        }
        // addView throws if the decor view still has a parent, so it is attached only when it is
        // detached.
        if (window.getDecorView().getParent() == null) {
            container.addView(window.getDecorView(), ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    /**
     * Clears every tab, then marks exactly one; an index outside 1..4 leaves none selected.
     * Back-to-top is hidden for the other tabs, while on home its visibility is left to the child
     * through setBackToTopVisibility.
     */
    private void selectTab(int index) {
        int size = tabHosts.size();
        for (int i = 0; i < size; i++) {
            tabHosts.get(i).setSelected(false);
        }
        tab_imageview.setSelected(false);
        switch (index) {

            case GROUP_ACTIVITY_HOME:
                tab_tv_home.setSelected(true);
                break;
            case GROUP_ACTIVITY_SEARCH:
                ll_back_totop.setVisibility(View.GONE);
                tab_tv_search.setSelected(true);
                break;
            case GROUP_ACTIVITY_ORDER:
                ll_back_totop.setVisibility(View.GONE);
                tab_tv_order.setSelected(true);
                break;
            case GROUP_ACTIVITY_SELF:
                ll_back_totop.setVisibility(View.GONE);
                tab_tv_self.setSelected(true);
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always consumed here, and ExitHelper decides what pressing it does.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            ExitHelper.handleBackPressed(this);
            return true;

        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * 返回首页
     */
    public void backToHome(int code) {
        // Posts to the UI thread so children or background callbacks can call it.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                selectTab(GROUP_ACTIVITY_HOME);
                showTab(GROUP_ACTIVITY_HOME);
            }
        });
    }

    /**
     * Shows tab index (GROUP_ACTIVITY_HOME to GROUP_ACTIVITY_SELF).
     */
    public void switchTab(final int index) {
        // Same selectTab-then-showTab order as a tab click, run on the UI thread so it is callable
        // from any thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                selectTab(index);
                showTab(index);
            }
        });
    }

    /**
     * True only for GROUP_ACTIVITY_HOME (1).
     */
    public boolean isHomeTab(int index) {
        switch (index) {
            case GROUP_ACTIVITY_HOME:
                return true;
            default:
                break;
        }
        return false;
    }

    /**
     * Lets the home child show or hide the back-to-top button, e.g. after it scrolls.
     */
    public void setBackToTopVisibility(int visibility) {
        ll_back_totop.setVisibility(visibility);
    }


    /**
     * GONE rather than INVISIBLE, so the tab bar gives up its layout space.
     */
    public void setBottomVisible(boolean bVisible) {
        if (bVisible) {
            fl_bottom.setVisibility(View.VISIBLE);
        } else {
            fl_bottom.setVisibility(View.GONE);
        }
    }

    /**
     * Checks run cheapest first: config, floatwindows and tankhtml must all be present, then
     * today's date must differ from the stored stamp. The focus and home-tab check comes before
     * the stamp is written, so a blocked attempt does not use up the day.
     */
    private void showTankDialog() {
        if (CoachAppState.appConfig == null) {
            return;
        }
        if (CoachAppState.appConfig.floatwindows == null) {
            return;
        }
        if (StringUtils.isEmpty(CoachAppState.appConfig.floatwindows.tankhtml)) {
            return;
        }
        // Formatted in the device's default time zone, e.g. "2024-03-05"; a stamp equal to today
        // skips the popup until the date string changes.
        String currentdate = new SimpleDateFormat("yyyy-MM-dd").format(System.currentTimeMillis());
        if (MyApplication.getPrefs().getString("HOME_TANK_DATE", "").equalsIgnoreCase(currentdate)) {
            return;
        }
        //窗口没有获取到焦点或不在首页时不弹出
        if (!currentHasFocus || !tab_tv_home.isSelected()) {
            return;
        }
        // The shade goes up first, and onActivityResult hides it when the popup returns.
        shadeView.setVisibility(View.VISIBLE);
        MyApplication.getPrefs().setString("HOME_TANK_DATE", currentdate);
        String url = ServerConfig.baseUrl + CoachAppState.appConfig.floatwindows.tankhtml;
        Intent intent = new Intent(HomeGroupActivity.this, HomePageTranslucentWebActivity.class)
                .putExtra("url", url)
                .putExtra("tankLink", StringUtils.nullToEmpty(CoachAppState.appConfig.floatwindows.tankLink));
        // This request code is what onActivityResult matches to hide the shade.
        startActivityForResult(intent, REQUEST_CODE_HOME + 10077);
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    /**
     * Stays false until the window first gains focus, so a version reply that arrives earlier
     * skips the popup for that launch.
     */
    private boolean currentHasFocus;

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        this.currentHasFocus = hasFocus;
    }

    /**
     * 检测版本升级
     */
    @SuppressLint("HandlerLeak")
    private void checkUpdate() {
        // The literal "101" is passed as given to the version request.
        new HttpRequester().getVersionInfo("101", new RequestCallback() {
            @Override
            protected void handleSuccessMessage(Object data) {
                parseUpdate((String) data);
            }

            @Override
            protected void handleFailMessage(String result) {
                updateHandler.sendEmptyMessage(10);
            }

            @Override
            protected void dialogDissmiss(String tag) {

            }

            @Override
            protected void dialogShow(String tag) {

            }

            @Override
            protected void mHandleMessage(Message msg) {

            }

            // Reads the installed version, then parses the JSON reply. A null reply, or one
            // missing url or version, goes straight to the popup; a device SDK below
            // minupdatesdkversion sends 10. Otherwise a negative compareVersion sends 11 with the
            // info and any other result sends 12, so the two branches cover every outcome. Any
            // exception, including bad JSON, sends 10.
            protected void parseUpdate(String response) {
                try {
                    PackageInfo packageInfo = getPackageManager().getPackageInfo(
                            getPackageName(), 0);
                    versionName = packageInfo.versionName;
                    versionCode = packageInfo.versionCode;
                    Gson gson = new Gson();
                    UpdataInfo info = gson.fromJson(response, UpdataInfo.class);
                    if (info == null) {
                        showTankDialog();
                    } else if (StringUtils.isEmpty(info.getUrl()) || StringUtils.isEmpty(info.getVersion())) {
                        showTankDialog();
                    } else {
                        if (Build.VERSION.SDK_INT < info.minupdatesdkversion) {
                            updateHandler.sendEmptyMessage(10);
                        } else {
                            if (CommonUtils.compareVersion(versionName, info.getVersion()) < 0) {//判断 最新版本是否大于当前版本
                                Message message = Message.obtain();
                                message.what = 11;
                                message.obj = info;
                                updateHandler.sendMessage(message);
                            } else if (CommonUtils.compareVersion(versionName, info.getVersion()) >= 0) {
                                Message message = Message.obtain();
                                message.what = 12;
                                message.obj = info;
                                updateHandler.sendMessage(message);
                            }
                        }
                    }
                } catch (Exception e) {
                    // 版本检测失败
                    updateHandler.sendEmptyMessage(10);
                }
            }
        });
    }

    @SuppressLint("HandlerLeak")
    private final UpdateCallback updateHandler = new UpdateCallback() {
        @Override
        public void onUpdateAvailable(UpdataInfo updataInfo) {
            showUpdateDialog(updataInfo);
        }

        @Override
        public void onCheckFailed() {

        }

        @Override
        public void onLatestVersion(UpdataInfo updataInfo) {
            showTankDialog();
        }

    };

    TextView update_tex, update_total;
    private Dialog update_dialog;
    ProgressBar mProgress;
    private DisplayMetrics dm;
    /**
     * Download message codes: 101 carries the total length and 102 the percent; 103 and 104, used
     * as literals, mean finished and failed.
     */
    private final int DOWN_NOW_SIZE = 102;
    private final int DOWN_LENGTH_SIZE = 101;

    /**
     * 弹出应用更新框
     */
    private void showUpdateDialog(final UpdataInfo info) {
        // Without a download url, the flow continues as if no update existed.
        if (info == null || StringUtils.isEmpty(info.getUrl())) {
            showTankDialog();
            return;
        }
        final String url = info.getUrl();
        // Turns literal backslash-n sequences in the server text into real line breaks.
        String content = StringUtils.nullToEmpty(info.getDescription()).replace("\\n", "\n");
        String importanttip = info.getImportanttip();
        update_dialog = new Dialog(HomeGroupActivity.this, R.style.tip_dialog_update);
        View layout = LayoutInflater.from(HomeGroupActivity.this).inflate(
                R.layout.tip_dialog_update_new, (ViewGroup) HomeGroupActivity.this
                        .getWindow().getDecorView(), false);
        update_dialog.setContentView(layout);
        // Not cancelable, so back does not close it; only the cancel image, when visible,
        // dismisses it.
        update_dialog.setCancelable(false);
        final TextView tv_tip = (TextView) update_dialog
                .findViewById(R.id.tv_tip);
        mProgress = (ProgressBar) update_dialog
                .findViewById(R.id.update_progress);
        update_tex = (TextView) update_dialog
                .findViewById(R.id.update_tex);
        update_total = (TextView) update_dialog
                .findViewById(R.id.update_total);
        ImageView btn_cancel = (ImageView) update_dialog
                .findViewById(R.id.img_cancel);
        Button btn_updata = (Button) update_dialog
                .findViewById(R.id.btn_update);
        tv_tip.setText(content);

        btn_updata.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                // The first press starts the download; later presses only show the toast while
                // isUpdate is true.
                if (!isUpdate) {
                    isUpdate = true;
                    mProgress.setVisibility(View.VISIBLE);
                    String savePath = DateUtil.getSavePath(getApplicationContext());
                    String saveFileName = getString(R.string.app_name) + ".apk";
                    String downloadUrl = url;
                    if (!downloadUrl.contains("http")) {
                        downloadUrl = "http:" + downloadUrl;
                    }
                    OkHttpUtils.get().url(downloadUrl)
                            .addHeader("Accept-Encoding", "*")
                            .build()
                            .execute(new FileCallBack(savePath, saveFileName) {
                                @Override
                                public void inProgress(float progress, long total, int id) {
                                    // The fraction is scaled to a whole percent, e.g. 0.456
                                    // becomes 45.
                                    int progress1 = (int) (progress * 100);
                                    Message message = mDownloadHandler
                                            .obtainMessage(DOWN_NOW_SIZE);
                                    message.obj = progress1;
                                    mDownloadHandler.sendMessage(message);
                                    Log.d("downloadapp", "inProgress :" + progress1);
                                }

                                @Override
                                public void onError(Call call, Exception e, int id) {
                                    Log.d("downloadapp", "onError :" + e.getMessage());
                                    Message msg = mDownloadHandler.obtainMessage(104);
                                    mDownloadHandler.sendMessage(msg);
                                }

                                @Override
                                public void onResponse(File response, int id) {
                                    // Hands the saved file to the main thread as message 103,
                                    // which installs it.
                                    onDownloaded(response, id);
                                }

                                public void onDownloaded(File response, int id) {
                                    Log.d("downloadapp", "onResponse :" + response.getAbsolutePath());
                                    Message msg = mDownloadHandler.obtainMessage(103);
                                    msg.obj = response;
                                    mDownloadHandler.sendMessage(msg);

                                }

                                @Override
                                public void onBefore(Request request, int id) {
                                }
                            });
                } else {
                    MyApplication.showToast("正在升级应用");
                }
            }
        });

        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(android.view.View arg0) {
                update_dialog.dismiss();
                showTankDialog();

            }
        });

        // importanttip is the lowest versionCode allowed to skip the update; null or non-numeric
        // text leaves 0, which makes the update optional.
        int i = 0;
        try {
            i = Integer.valueOf(importanttip).intValue();
        } catch (Exception e) {
        }
        // e.g. importanttip "25" with installed versionCode 24 hides cancel and forces the update,
        // while versionCode 25 or higher keeps cancel visible.
        if (i <= versionCode) {
            btn_cancel.setVisibility(View.VISIBLE);
        } else {
            btn_cancel.setVisibility(View.GONE);
        }
        // A finishing activity cannot host a new dialog, so the flow stops here.
        if (isFinishing()) {
            return;
        }
        update_dialog.show();

        // A separate GET on the thread pool only reads Content-Length for the size label, posted
        // as 101; the body is not read here.
        ThreadPoolHelper.getInstance().execute(new Runnable() {

            @Override
            public void run() {
                try {
                    Response resp = OkHttpUtils.get().url(url)
                            .addHeader("Accept-Encoding", "*")
                            .build()
                            .execute();
                    Message msg = mDownloadHandler
                            .obtainMessage(DOWN_LENGTH_SIZE);
                    long length = resp.body().contentLength();
                    msg.obj = (int) length;
                    mDownloadHandler.sendMessage(msg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private File apkFile;
    private boolean isUpdate = false;
    @SuppressLint("HandlerLeak")
    private final Handler mDownloadHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case DOWN_LENGTH_SIZE:
                    // Bytes go to whole KB by integer division, then to MB with two decimals, e.g.
                    // 5,242,880 bytes gives 5120 KB and "5.00M".
                    DecimalFormat df = new DecimalFormat("0.00");

                    int b = (Integer) msg.obj / 1024;
                    double c = b;
                    double d = c / 1024;
                    String str = df.format(d);
                    if (update_total != null) {
                        update_total.setText("文件大小：" + str + "M");
                    }

                    if (".00".equals(str) || "0".equals(str)) {
                        if (update_total != null)
                            update_total.setText("文件大小：正在获取中");
                    }
                    break;
                case DOWN_NOW_SIZE:
                    final int progress = (Integer) msg.obj;
                    if (update_total != null) {
                        update_tex.setText("已经下载：" + progress + "%");
                        mProgress.setProgress(progress);
                    }
                    break;
                // Stores the file for installApk, closes the dialog, launches the installer and
                // finishes this group activity.
                case 103:
                    // 安装apk
                    apkFile = (File) msg.obj;
                    if (update_dialog != null && update_dialog.isShowing()) {
                        update_dialog.dismiss();
                    }
                    try {
                        installDownloadedApk();
                        // 结束当前activity
                        finish();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 104:
                    // 提示下载失败信息
                    if (update_dialog != null && update_dialog.isShowing()) {
                        update_dialog.dismiss();
                    }
                    MyApplication.showToast("下载失败,请检查网络设置");
                    break;
            }
        }
    };

    /**
     * Starts the install only when the download left an existing file.
     */
    private void installDownloadedApk() {
        if (apkFile != null) {
            if (apkFile.exists()) {
                installApk();
            }
        }
    }

    /**
     * The signature check comes first; on a mismatch the file is deleted and a generic
     * download-failure toast is shown. A "first" flag is committed to the "prefs" file before the
     * installer opens.
     */
    private void installApk() {
        if (apkFile != null) {
            if (apkFile.exists()) {
                if (!hasSameSignature(apkFile)) {
                    apkFile.delete();
                    MyApplication.showToast("下载失败,请检查网络设置");
                    return;
                }
                SharedPreferences prefs = getSharedPreferences("prefs",
                        Context.MODE_PRIVATE);
                SharedPreferences.Editor edit = prefs.edit();
                edit.putBoolean("first", true);
                edit.commit();
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setAction(Intent.ACTION_VIEW);
                Uri data;
                // 判断版本大于等于7.0
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    // "cn.ralledor.phone.fileprovider"即是在清单文件中配置的authorities
                    data = FileProvider.getUriForFile(this, "cn.ralledor.phone.fileprovider", apkFile);
                    // 给目标应用一个临时授权
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                } else {
                    data = Uri.fromFile(apkFile);
                }
                intent.setDataAndType(data, "application/vnd.android.package-archive");
                this.startActivity(intent);
            }
        }
    }

    /**
     * Returns false on any missing package info or signatures, a different package name, or any
     * exception. Signers are compared as sets, so order and duplicates are ignored, e.g. two
     * signers listed in either order still match.
     */
    private boolean hasSameSignature(File file) {
        try {
            PackageManager pm = getPackageManager();
            PackageInfo archive = pm.getPackageArchiveInfo(file.getAbsolutePath(), PackageManager.GET_SIGNATURES);
            PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            if (archive == null || archive.signatures == null || archive.signatures.length == 0
                    || installed.signatures == null || installed.signatures.length == 0) {
                return false;
            }
            if (!getPackageName().equals(archive.packageName)) {
                return false;
            }
            Set<Signature> expected = new HashSet<>();
            for (Signature s : installed.signatures) {
                expected.add(s);
            }
            Set<Signature> actual = new HashSet<>();
            for (Signature s : archive.signatures) {
                actual.add(s);
            }
            return expected.equals(actual);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Stores the reply in newAppEntrance, turning null into an empty string; on failure the field
     * keeps its old value.
     */
    private void requestNewAppEntrance() {
        new HttpRequester().getNewAppEntrance(new RequestCallback() {
            @Override
            protected void handleSuccessMessage(Object data) {
                saveNewAppEntrance((String) data);
            }

            @Override
            protected void handleFailMessage(String result) {

            }

            @Override
            protected void dialogDissmiss(String tag) {

            }

            @Override
            protected void dialogShow(String tag) {

            }

            @Override
            protected void mHandleMessage(Message msg) {

            }

            protected void saveNewAppEntrance(String response) {
                newAppEntrance = StringUtils.nullToEmpty(response);
            }
        });
    }

    /**
     * 启用默认启动类，禁用其他启动类
     */
    private void disableLogoComponents() {
        // Enables LogoActivity and disables the two Logo_ alias components; DONT_KILL_APP keeps
        // the process running while the component state changes.
        PackageManager packageManager;
        ComponentName componentname = new ComponentName(getBaseContext(), "cn.ralledor.phone.ui.LogoActivity");
        packageManager = getApplicationContext().getPackageManager();
        packageManager.setComponentEnabledSetting(componentname, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);

        List<String> liststr = new ArrayList<>();
        liststr.add("chunjie");
        liststr.add("10_1");
        // Each suffix forms one alias name, e.g. "chunjie" gives
        // "cn.ralledor.phone.ui.Logo_chunjie".
        for (int i = 0; i < liststr.size(); i++) {
            packageManager.setComponentEnabledSetting(new ComponentName(getBaseContext(), "cn.ralledor.phone.ui.Logo_" + liststr.get(i)),
                    PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
        }
    }

}
