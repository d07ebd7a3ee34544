/*
 * Base activity that the app's pages extend. onCreate installs a shared layout with a title bar, a
 * content area, and loading and error panels, then runs a chain of overridable setup methods.
 * Later setContentView calls put the page's own layout inside the content area and bind View
 * fields to same-named ids by reflection, wiring clicks to this activity's onClick. onClick drops
 * rapid taps and passes the rest down chains of overridable title-bar handlers; any other view
 * goes to the page's setListenerAction. The page sits in ActivityStackManager from onCreate until
 * finish or onDestroy removes it.
 */
package cn.ralledor.phone.app.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresPermission;
import androidx.annotation.StringRes;
import androidx.fragment.app.FragmentActivity;

import cn.ralledor.phone.app.bean.EventResult;
import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.app.util.AppState;
import cn.ralledor.phone.app.util.ColorUtil;
import cn.ralledor.phone.app.util.LogUtils;
import cn.ralledor.phone.app.util.StatusBarUtil;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.app.view.ProgressDialog;
import cn.ralledor.phone.plane.ui.PlaneListFragment;
import cn.ralledor.phone.ui.LogoActivity;
import cn.ralledor.phone.ui.MainActivity;
import cn.ralledor.phone.user.ui.UserLoginAcitivty;

import com.hmy.popwindow.PopItemAction;
import com.hmy.popwindow.PopWindow;
import com.jdpaysdk.author.R;
import com.ta.TaInject;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import app.popup.content.PopContent;
import flags.FeatureFlags;
import permission.PermissionManager2;
import app.text.AlphaTouchListener;
import app.text.BindField;
import app.text.Pressable;
import app.text.ScaleTouchListener;
import app.misc.ActivityStackManager;
import app.data.OftenUseCache;
import u3.ShanYanManager;
import session.SessionStore;
import z3.PrefetchCallback;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public abstract class BaseTranslucentActivity extends FragmentActivity implements View.OnClickListener {

    /**
     * Filter state shared with the plane list. It starts with departure time selected and
     * highlighted, and price off. planeDataChangeListener replaces this whole map, so a key
     * missing from the new map is gone rather than kept from these defaults.
     */
    public Map<String, Object> planeFilterData = new HashMap<String, Object>() {{//飞机筛选数据源存储
        put("planeFilterDepartTime", true);   //出发时间
        put("planeHighLightDepartTime", true);//出发时间是否高亮
        put("planeFilterPrice", false);        //价格
        put("planeHighLightPrice", false);     //价格是否高亮
    }};

    /**
     * Handed to PlaneListFragment. Each change swaps in the fragment's map by reference through
     * setPlaneFilterData, so later edits to that map are seen here too.
     */
    public PlaneListFragment.DataChangeListener planeDataChangeListener = map -> setPlaneFilterData(map);

    /**
     * KEY_INTENT_FROM fills classFrom. KEY_INTENT_NEXT_ACTIVITY carries a Class, stored as a
     * Serializable extra, naming the page to open after the started one.
     */
    protected static final String KEY_INTENT_FROM = "classFrom";
    protected static final String KEY_INTENT_NEXT_ACTIVITY = "nextactivity";
    protected static final String KEY_INTENT_NEXT_URL = "nextUrl";
    /**
     * Read in onCreate and again on each onNewIntent. It is null when the intent has no such
     * extra.
     */
    protected String classFrom = null;


    /**
     * 中间的布局
     */
    protected View childContentView;
    /**
     * 整个页面
     */
    protected LinearLayout baseRootView;

    /**
     * 中间的布局
     */
    protected LinearLayout baseContentView;
    /**
     * 【标题】区域的布局
     */
    protected RelativeLayout baseTitleView;
    /**
     * 【标题】区域的title 标题
     */
    protected TextView base_tv_title;
    /**
     * 【标题】区域的左边btn 按钮
     */
    public TextView base_btn_left;
    /**
     * 【标题】区域的第二个左边button 按钮
     */
    public TextView base_btn_secondLeft;
    /**
     * 【标题】区域的右边btn 按钮
     */
    public TextView base_btn_right;

    /**
     * Created on the first showProgressDialog and reused after that. onDestroy dismisses it if it
     * was ever created.
     */
    private ProgressDialog mBaseProgressDialog;

    /**
     * 标题的右边文字
     */
    protected String rightButtonText;

    /**
     * The title bar views under the names some pages use: the title, and the left and right
     * buttons.
     */
    protected TextView tv_title;
    protected TextView titleView;
    protected TextView btn_left;
    protected TextView btn_right;

    /**
     * Set true by showLoadingPage once the loading panel is shown. No method in this class sets it
     * back to false.
     */
    protected boolean isShowPageLoading;
    /**
     * Assigned in onCreate after initViews. Alerts, pop windows and the progress dialog are built
     * with it, so they need onCreate to have run first.
     */
    protected BaseTranslucentActivity mContext;
    /**
     * Shown by showLoadingPage, which hides the content area while it is visible.
     */
    private RelativeLayout rl_pageloading;// 页面加载中
    /**
     * Tapping this panel reaches onClick and then retryLoad, because initViews gives it this
     * activity as click listener.
     */
    private RelativeLayout rl_pageloaderror;// 页面加载失败
    /**
     * Looked up the first time showLoadingPage runs, then kept.
     */
    private GifImageView img_page_ring;

    /**
     * Holds only the latest object passed to setMessage2 or its aliases. getMessage and
     * getTransferData return it.
     */
    private Object msg;

    /**
     * One listener instance of each kind is shared by every field that injectViews finds marked
     * with BindField or Pressable.
     */
    private View.OnTouchListener clickScaleListener = new ScaleTouchListener();
    private AlphaTouchListener alphaTouchListener = new AlphaTouchListener();

    /**
     * getStringExtra gives null when the extra is absent, so this also clears an earlier value.
     */
    protected void readClassFrom(@NonNull Intent intent) {
        this.classFrom = intent.getStringExtra(KEY_INTENT_FROM);
    }

    /**
     * Clears the cached often-used entries and the stored VIP user. It then starts a new
     * phone-number prefetch, which stores its data in SessionStore if it succeeds.
     */
    public void logout() {
        OftenUseCache.getInstance().oftenUses.clear();
        SessionStore.getInstance().saveVipUser(null);
        prefetchPhoneNumber();
    }

    /**
     * Reads the theme's window attributes through the platform's internal styleable array and
     * passes them to ActivityInfo.isTranslucentOrFloating, both by reflection. The method is
     * invoked with a null receiver because it is static. Any failure, such as a field or method
     * that is absent on some Android build, is printed and counts as not translucent, so the 8.0
     * handling is skipped.
     */
    private boolean isWindowTranslucent() {
        TypedArray typedArray = null;
        boolean isTranslucentOrFloating = false;
        try {

            int[] styleableRes = (int[]) Class.forName("com.android.internal.R$styleable").getField("Window").get(null);
            typedArray = this.obtainStyledAttributes(styleableRes);

            Method m = ActivityInfo.class.getMethod("isTranslucentOrFloating",
                    TypedArray.class);
            m.setAccessible(true);
            isTranslucentOrFloating = (boolean) m.invoke(null, typedArray);
            m.setAccessible(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isTranslucentOrFloating;
    }


    /**
     * 数据加载失败后的重新加载方法
     **/
    protected void retryLoad() {
        // The default only shows the loading panel. This method runs when the error panel is
        // tapped, so a page's override decides what actually loads again.
        showLoadingPage();
    }

    // 屏幕的操作时间戳
    private long last_time = 0;

    /**
     * 标题栏点击事件，距上次点击不超过 150毫秒 时忽略
     */
    @Override
    public void onClick(View v) {

        // Worked example: taps at 1000 ms and 1100 ms. The second is dropped (100 ≤ 150) and
        // last_time stays 1000, so a third tap at 1160 is handled (160 > 150). Dropped taps never
        // move the window forward.
        long current_time = System.currentTimeMillis();
        if (current_time - last_time <= 150) {
            return;
        }
        last_time = current_time;
        // The base layout's own ids go to their handler chains. Every other view that has this
        // activity as click listener falls through to setListenerAction.
        switch (v.getId()) {
            case R.id.base_btn_left:// 左侧按钮
                onLeftButtonClick(this.base_btn_left);
                break;
            case R.id.base_btn_secondLeft:// 第二个左侧按钮
                onSecondLeftButtonClick(this.base_btn_left);
                break;
            case R.id.base_btn_right:// 右侧按钮
                onRightButtonClick(this.base_btn_right);
                break;
            case R.id.tv_title:// 标题
                onTitleClick(this.base_tv_title);
                break;
            case R.id.rl_pageloaderror:// 加载失败页
                retryLoad();
                break;
            default:
                setListenerAction(v);
                break;
        }
    }

    /**
     * Every page must implement this. It receives clicks from views wired by injectViews,
     * listenToClicks or any other setOnClickListener(this), except the base layout's own ids.
     */
    public abstract void setListenerAction(@NonNull View view);

    /**
     * Enters the title chain initTitle, initTitleView, onTextClick, onTitleViewClick,
     * onViewClicked. That chain does nothing by default.
     */
    protected void onTitleClick(TextView tv_title) {
        initTitle(tv_title);
    }

    /**
     * 标题栏【左侧】按钮被点击之后调用此方法
     */
    protected void onLeftButtonClick(TextView btn_left) {
        // Starts the left-button chain. Its last default link, onFinishClick, calls onBackPressed.
        titleLeftonClick(btn_left);
    }

    /**
     * The second left button has a one-step path: titleSecondLeftonClick calls onBackPressed
     * directly.
     */
    protected void onSecondLeftButtonClick(final TextView btn) {
        titleSecondLeftonClick(btn);
    }

    /**
     * 标题栏【右侧】按钮被点击之后调用此方法
     */
    protected void onRightButtonClick(TextView btn_right) {
        // Starts the right-button chain, which runs from titleRightonClick down to initRightView.
        titleRightonClick(btn_right);
    }

    // Pages override the title bar clicks under several names. Each name below defaults to the
    // next one, so the first one a page overrides handles the click, and the last one does the
    // default action.

    protected void titleLeftonClick(TextView btn) {
        onBackTitleClick(btn);
    }

    protected void onBackTitleClick(TextView btn) {
        onTitleBackClick(btn);
    }

    protected void onTitleBackClick(TextView btn) {
        onLeftClick(btn);
    }

    protected void onLeftClick(TextView btn) {
        onTitleLeftClick(btn);
    }

    protected void onTitleLeftClick(TextView btn) {
        onBackClick(btn);
    }

    protected void onBackClick(TextView btn) {
        onBackClicked(btn);
    }

    protected void onBackClicked(TextView btn) {
        onHandleBackAction(btn);
    }

    protected void onHandleBackAction(TextView btn) {
        confirmLeave(btn);
    }

    protected void confirmLeave(TextView btn) {
        showLeaveDialog(btn);
    }

    protected void showLeaveDialog(TextView btn) {
        showLeaveTip(btn);
    }

    protected void showLeaveTip(TextView btn) {
        onFinishClick(btn);
    }

    protected void onFinishClick(TextView btn) {
        this.onBackPressed();
    }

    /**
     * Overriding this is the only way to change the second left button's action. By default it
     * presses back.
     */
    protected void titleSecondLeftonClick(TextView btn) {
        this.onBackPressed();
    }

    protected void titleRightonClick(TextView btn) {
        onExtraClick(btn);
    }

    protected void onExtraClick(TextView btn) {
        onRightClick(btn);
    }

    protected void onRightClick(TextView btn) {
        onTitleRightClick(btn);
    }

    protected void onTitleRightClick(TextView btn) {
        onRightTextClick(btn);
    }

    protected void onRightTextClick(TextView btn) {
        onRightTitleClick(btn);
    }

    protected void onRightTitleClick(TextView btn) {
        onHandleOKAction(btn);
    }

    protected void onHandleOKAction(TextView btn) {
        onOrderDetailClick(btn);
    }

    protected void onOrderDetailClick(TextView btn) {
        onShareClick(btn);
    }

    protected void onShareClick(TextView btn) {
        onSelectCityClick(btn);
    }

    protected void onSelectCityClick(TextView btn) {
        openExplainPage(btn);
    }

    protected void openExplainPage(TextView btn) {
        showUseCarExplain(btn);
    }

    protected void showUseCarExplain(TextView btn) {
        setTitleRight(btn);
    }

    protected void setTitleRight(TextView btn) {
        initRightView(btn);
    }

    /**
     * The last link of the right-button chain. It opens MainActivity, sets the transition pair
     * straight after startActivity, and then finishes this page.
     */
    protected void initRightView(TextView btn) {
        this.startActivity(new Intent(this, MainActivity.class));
        overridePendingTransition(2130772010, 2130772019);
        this.finish();
    }

    protected void initTitle(TextView title) {
        initTitleView(title);
    }

    protected void initTitleView(TextView title) {
        onTextClick(title);
    }

    protected void onTextClick(TextView title) {
        onTitleViewClick(title);
    }

    protected void onTitleViewClick(TextView title) {
        onViewClicked(title);
    }

    /**
     * The last link of the title chain. It is empty, so a title tap does nothing unless a page
     * overrides one of the links.
     */
    protected void onViewClicked(TextView title) {
    }

    public void dismiss(View view) {
    }


    /**
     * 初始化数据
     */
    public void initData2(Bundle savedInstanceState) {
        // Called from onCreate inside a try block, and starts the setup chain at initView. An
        // exception thrown by a page's setup is printed and logged, and it also skips
        // checkLogoRedirect.
        initView(savedInstanceState);
    }

    // Pages set themselves up under several names. As with the title bar clicks, each name
    // defaults to the next, so the first one a page overrides runs, once.

    protected void initView(Bundle savedInstanceState) {
        onCreateFinish(savedInstanceState);
    }

    protected void onCreateFinish(Bundle savedInstanceState) {
        onCreateContent(savedInstanceState);
    }

    protected void onCreateContent(Bundle savedInstanceState) {
        initContent(savedInstanceState);
    }

    protected void initContent(Bundle savedInstanceState) {
        initContentView(savedInstanceState);
    }

    protected void initContentView(Bundle savedInstanceState) {
        initActivity(savedInstanceState);
    }

    protected void initActivity(Bundle savedInstanceState) {
        initData(savedInstanceState);
    }

    protected void initData(Bundle savedInstanceState) {
        onInit(savedInstanceState);
    }

    protected void onInit(Bundle savedInstanceState) {
        init(savedInstanceState);
    }

    protected void init(Bundle savedInstanceState) {
        initPage(savedInstanceState);
    }

    protected void initPage(Bundle savedInstanceState) {
        initViews(savedInstanceState);
    }

    protected void initViews(Bundle savedInstanceState) {
        initialize(savedInstanceState);
    }

    protected void initialize(Bundle savedInstanceState) {
        // Here the chain moves on to the methods without a Bundle. A page that overrides from
        // onCreateFinish() onward no longer receives savedInstanceState.
        onCreateFinish();
    }

    protected void onCreateFinish() {
        initialize();
    }

    protected void initialize() {
        initContentView();
    }

    protected void initContentView() {
        setUpContentView();
    }

    /**
     * The last setup link is empty, so a page that overrides no link gets only the bare base
     * layout.
     */
    protected void setUpContentView() {
    }

    /**
     * 谨慎重写此方法
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs only on API 26 (Android 8.0) with a translucent or floating theme. On that release
        // the platform rejects a fixed screen orientation for such windows, so it is cleared
        // before super.onCreate performs that check.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O && isWindowTranslucent()) {
            clearFixedOrientation();
        }

        super.onCreate(savedInstanceState);
        // Registered before any setup runs, so the stack holds the page even when setup throws.
        // finish or onDestroy removes it.
        ActivityStackManager.getInstance().pushActivity(this);
        // resource and pkgName must be set before any injectViews call, because injectViews
        // resolves field names to ids through them.
        this.resource = this.getResources();
        this.pkgName = this.getPackageName();
        // Installs the base layout. From here on baseContentView is non-null, so a page's
        // setContentView lands inside the content area.
        this.initViews();
        mContext = this;
        try {
            // A failure while reading the intent is only logged. classFrom keeps its value and
            // setup still runs.
            readClassFrom(getIntent());
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.logLong("myIntentData", e.getMessage());
        }
        try {
            initData2(savedInstanceState);
            // Reached only when initData2 returns normally.
            checkLogoRedirect();
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.logLong("onCreateFinish", e.getMessage());
        }
    }

    /**
     * The click annotation stands under four names in the code (com.ta.TaInject,
     * com.ta.annotation.TAInject and the obfuscated com.ta.a.b and b_2); each one marks a view
     * field that gets the host's click listener.
     */
    public static boolean isClickInjected(Field field) {
        return field.isAnnotationPresent(TaInject.class)
                || field.isAnnotationPresent(com.ta.annotation.TAInject.class)
                || field.isAnnotationPresent(com.ta.a.b.class)
                || field.isAnnotationPresent(com.ta.a.b_2.class);
    }

    /**
     * An AppState status of -1 sends the user back to LogoActivity. MainActivity uses launch, and
     * every other page uses restart.
     */
    protected void checkLogoRedirect() {
        if (AppState.getInstance().getStatus() == -1) {
            if (this instanceof MainActivity) {
                LogoActivity.launch(this);
            } else {
                LogoActivity.restart(this);
            }
        }
    }

    // Android 8.0 透明主题下清除固定的屏幕方向
    private boolean clearFixedOrientation() {
        // Sets the platform's private mActivityInfo screenOrientation to unspecified, so no fixed
        // orientation remains for the 8.0 check. It returns false if the reflection fails;
        // onCreate ignores the return value.
        try {
            Field field = Activity.class.getDeclaredField("mActivityInfo");
            field.setAccessible(true);
            ActivityInfo o = (ActivityInfo) field.get(this);
            o.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
            field.setAccessible(false);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * On API 26 with a translucent theme, orientation requests are dropped without error, which
     * matches the orientation cleared in onCreate. isWindowTranslucent runs again on every call.
     */
    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        //如果是透明主题
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O && isWindowTranslucent()) {
            return;
        }
        super.setRequestedOrientation(requestedOrientation);
    }

    private void setPlaneFilterData(Map planeFilterData) {
        this.planeFilterData = planeFilterData;
    }

    /**
     * The hasBeenPopped guard makes removeActivity run only once, whether finish, onDestroy or
     * both happen. The progress dialog is dismissed before the superclass tears the window down.
     */
    protected void onDestroy() {
        if (!hasBeenPopped) {
            hasBeenPopped = true;
            ActivityStackManager.getInstance().removeActivity(this);
        }
        if (mBaseProgressDialog != null) {
            mBaseProgressDialog.dismiss();
        }
        LogUtils.logDebug(this.getClass().getName(), ".onDestroy()");
        super.onDestroy();
    }

    /**
     * Becomes true once the page has been removed from ActivityStackManager. finish and onDestroy
     * both check it.
     */
    private boolean hasBeenPopped = false;

    @Override
    public void finish() {
        if (!hasBeenPopped) {
            hasBeenPopped = true;
            ActivityStackManager.getInstance().removeActivity(this);
        }
        super.finish();
    }

    protected void onPause() {
        super.onPause();
    }

    protected void onResume() {
        super.onResume();
    }

    /**
     * 系统字体缩放不为1时恢复默认配置
     * 避免系统字体大小被修改也会影响到APP的字体大小
     */
    @Override
    public Resources getResources() {
        // Runs on every resource lookup. When the system font scale is not 1 (say 1.3), the shared
        // Resources get a new default Configuration, so fontScale becomes 1 and sp sizes render at
        // normal scale. Every other field of that Configuration also stays at its default rather
        // than being copied from conf.
        Resources resources = super.getResources();
        if (resources != null) {
            Configuration conf = resources.getConfiguration();
            if (conf != null && conf.fontScale != 1) {
                // 避免非默认的字体大小影响app字体大小设置
                Configuration newConfig = new Configuration();
                newConfig.setToDefaults(); // 设置默认
                resources.updateConfiguration(newConfig, resources.getDisplayMetrics());
            }
        }
        return resources;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // A new font scale is reset through getResources before the superclass handles the change.
        if (newConfig != null && newConfig.fontScale != 1) {
            getResources();
        }
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Only classFrom is refreshed. getIntent() still returns the first intent, since this method
     * does not call setIntent.
     */
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        readClassFrom(intent);

    }

    /**
     * Starts MainActivity with no extras or transition, then finishes this page.
     */
    protected void startMainActivity() {
        Intent mainIntent = new Intent(this, MainActivity.class);
        this.startActivity(mainIntent);
        this.finish();
    }

    /**
     * 回到首页并切换到指定tab
     */
    public void backToMainTab(int tab) {
        // The tab number goes to MainActivity under the "mainhome_witchtab" extra. The transition
        // pair is set after finish so that it applies to this exit.
        Intent intent = new Intent();
        intent.setClass(this, MainActivity.class);
        intent.putExtra("mainhome_witchtab", tab);
        this.startActivity(intent);
        this.finish();
        overridePendingTransition(2130772011, 2130772018);
    }

    /**
     * 回到首页
     */
    public void backToMain() {
        Intent intent = new Intent();
        intent.setClass(this, MainActivity.class);
        this.startActivity(intent);
        this.finish();
        overridePendingTransition(2130772011, 2130772018);
    }

    /**
     * A null intent is ignored. The other start helpers below ignore a null class in the same way.
     */
    public void startIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        this.startActivity(intent);
    }

    // ///////////////////////启动Activity/////////////////////////////

    /**
     * 通过Class跳转界面
     **/
    public void startActivityByClass(Class<?> cls) {
        if (cls == null) {
            return;
        }
        Intent intent = new Intent();
        intent.setClass(this, cls);
        this.startActivity(intent);
    }


    /**
     * 含有Bundle通过Class跳转界面
     **/
    public void startActivityWithBundle(Class<?> cls, Bundle bundle) {
        // A null bundle adds no extras; the intent carries only its class.
        if (cls == null) {
            return;
        }
        Intent intent = new Intent();
        intent.setClass(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        this.startActivity(intent);
    }

    /**
     * 通过Class带Next跳转界面
     **/
    public void startActivityWithNextClass(Class<?> cls, Class<?> nextAC) {
        // nextAC is stored under KEY_INTENT_NEXT_ACTIVITY. A null nextAC still writes that key,
        // with a null value.
        if (cls == null) {
            return;
        }

        Intent intent = new Intent();
        intent.setClass(this, cls);
        intent.putExtra(KEY_INTENT_NEXT_ACTIVITY, nextAC);// 把下一个执行的界面存入Extra
        this.startActivity(intent);
    }


    /**
     * Static form for callers that only have a Context. A null context or class does nothing.
     */
    public static void startActivityWithNext(Context context, Class<?> cls, Class<?> nextAC, Bundle bundle) {
        if (context == null) {
            return;
        }
        if (cls == null) {
            return;
        }

        Intent intent = new Intent();
        intent.setClass(context, cls);
        intent.putExtra(KEY_INTENT_NEXT_ACTIVITY, nextAC);// 把下一个执行的界面存入Extra
        // putExtras runs after putExtra, so a bundle key equal to KEY_INTENT_NEXT_ACTIVITY
        // replaces nextAC.
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
    }

    /**
     * 含有Bundle通过Class带Next跳转界面
     **/
    public void startActivityWithNextAndBundle(Class<?> cls, Class<?> nextAC, Bundle bundle) {
        if (cls == null) {
            return;
        }

        Intent intent = new Intent();
        intent.setClass(this, cls);
        intent.putExtra(KEY_INTENT_NEXT_ACTIVITY, nextAC);// 把下一个执行的界面存入Extra
        // As in the static form, bundle entries go in last and win over the next-activity extra
        // when the keys match.
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        this.startActivity(intent);
    }


    /**
     * 含有Bundle通过Class跳转界面 带回调
     **/
    public void startActivityForResult(Class<?> cls, Bundle bundle, int requestCode) {
        // A null class starts nothing, so onActivityResult never fires for that requestCode.
        if (cls == null) {
            return;
        }
        Intent intent = new Intent();
        intent.setClass(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        this.startActivityForResult(intent, requestCode);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
    }

    public void startActivityForResultWithBundle(Class<?> cls, Bundle bundle, int requestCode) {
        startActivityForResult(cls, bundle, requestCode);
    }

    public void startOneActivityForResult(Intent intent, int requestCode) {
        startIntentForResult(intent, requestCode);
    }

    public void launchForResult(Intent intent, int requestCode) {
        startIntentForResult(intent, requestCode);
    }

    /**
     * 含有flag通过Class跳转界面
     **/
    public void startActivityWithFlags(Class<? extends Activity> cls, int flags) {
        // Flags are applied only when greater than 0. Passing 0 leaves the intent's flags as
        // created. A combination such as FLAG_ACTIVITY_CLEAR_TOP | FLAG_ACTIVITY_NEW_TASK is
        // positive, so it is applied.
        Intent intent = new Intent();
        intent.setClass(this, cls);
        if (flags > 0) {
            intent.setFlags(flags);
        }
        this.startActivity(intent);
    }


    /**
     * Starts the page by class with the given intent flags (0 for none).
     */
    public void startActivity(Class<? extends Activity> cls, int flags) {
        startActivityWithFlags(cls, flags);
    }

    /**
     * A null intent is ignored, and no result comes back for the requestCode.
     */
    public void startIntentForResult(@RequiresPermission Intent intent, int requestCode) {
        if (intent == null) {
            return;
        }
        this.startActivityForResult(intent, requestCode);
    }

    /**
     * Same as the Class form above, with no extras.
     */
    public void startActivityClassForResult(Class<?> clsCD, int requestCode) {
        if (clsCD == null) {
            return;
        }
        Intent intent = new Intent();
        intent.setClass(this, clsCD);
        this.startActivityForResult(intent, requestCode);
    }

    /**
     * onActivityResult（）抽取
     * @param requestCode 请求码
     * @param resultCode 回执码
     * @param data 数据
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // PermissionManager2 receives every result, whatever its requestCode, after the superclass
        // has handled it. That includes code 99 from requireLogin.
        super.onActivityResult(requestCode, resultCode, data);
        PermissionManager2.getInstance().handleActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permission results are forwarded with this activity as well, after the superclass call.
        PermissionManager2.getInstance().handleRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * Codes used with permission requests and result starts. Handlers compare incoming
     * requestCodes against these values.
     */
    public static final int REQUEST_CODE_LOCATION = 1102;
    public static final int REQUEST_CODE_EXTERNAL_STORAGE = 1103;
    public static final int REQUEST_CODE_CALLPHONE = 1104;
    public static final int REQUEST_CODE_PHOTO = 1105;
    public static final int REQUEST_CODE_CAMERA = 1105;
    public static final int REQUEST_CODE_READ_CONTACTS = 1106;
    public static final int REQUEST_CODE_READ_PHONE_STATE = 1107;
    public static final int REQUEST_CODE_READ_WRITE_CALENDAR = 1108;

    /**
     * 标题栏和title一起调用
     */
    public void setTitleText(CharSequence text) {
        // Bolds the title view, then calls setTitle. It needs base_tv_title from initViews, so it
        // must not run before onCreate.
        setBoldText(base_tv_title);

        setTitle(text);
    }

    /**
     * 设置标题栏右侧按钮文字
     */
    protected String setRightButtonText(String text) {
        // null or "" hides the right button; any other text shows it. The text is kept in
        // rightButtonText, which setTitleBarWithButtons and setTitleBarDrawables later reuse.
        // Those two hide the button only for null.
        this.rightButtonText = text;
        if (this.base_btn_right != null) {
            this.base_btn_right.setVisibility(TextUtils.isEmpty(this.rightButtonText) ? View.GONE : View.VISIBLE);
            this.base_btn_right.setOnClickListener(this);
            this.base_btn_right.setText(rightButtonText);
        }

        return this.rightButtonText;
    }

    /**
     * 设置加粗字体
     * @param textView textView
     */
    private void setBoldText(TextView textView) {
        // Fake bold draws the title's own font heavier rather than switching to a bold typeface.
        textView.getPaint().setFakeBoldText(true);//字体加粗
    }

    /**
     * Without a client token, opens UserLoginAcitivty with request code 99, whose result arrives
     * in onActivityResult. With a token, nothing happens.
     */
    public void requireLogin() {
        if (!SessionStore.getInstance().hasClientToken()) {
            Intent loginIntent = new Intent(this, UserLoginAcitivty.class);
            startActivityForResult(loginIntent, 99);
        }
    }

    /**
     * 设置 标题栏 按钮 图标，类似 左边按钮：android:drawableLeft
     */
    public void setTitleBarWithButtons(CharSequence title, @DrawableRes int leftImgResId, @DrawableRes int rightImgResId) {
        // The left button shows only with an icon. The right button shows with an icon, or without
        // one whenever rightButtonText is non-null; unlike setRightButtonText, an empty "" still
        // shows it here. The bar is made visible first, but setTitleText hides it again if title
        // is null.
        if (baseTitleView == null) {
            return;
        }

        baseTitleView.setVisibility(View.VISIBLE);

        if (base_btn_left != null) {
            base_btn_left.setOnClickListener(this);
            if (leftImgResId != 0) {
                base_btn_left.setCompoundDrawablesWithIntrinsicBounds(leftImgResId, 0, 0, 0);
                base_btn_left.setVisibility(View.VISIBLE);
            } else {
                base_btn_left.setVisibility(View.GONE);
            }
        }

        if (base_btn_right != null) {
            base_btn_right.setOnClickListener(this);

            // The stored right text is kept next to the icon, so a label set earlier through
            // setRightButtonText stays.
            if (rightImgResId != 0) {
                base_btn_right.setCompoundDrawablesWithIntrinsicBounds(rightImgResId, 0, 0, 0);
                base_btn_right.setText(rightButtonText);
                base_btn_right.setVisibility(View.VISIBLE);
            } else {
                base_btn_right.setText(rightButtonText);
                base_btn_right.setVisibility(rightButtonText == null ? View.GONE : View.VISIBLE);
            }
        }
        setTitleText(title);
    }

    /**
     * 设置内容页面布局，放入基础布局的内容区域
     */
    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        // Before initViews, baseContentView is null, so the call goes to the window; that is how
        // the base layout itself is installed. After initViews it replaces the previous page
        // content.
        if (baseContentView == null) {
            super.setContentView(layoutResID);
        } else {
            baseContentView.removeAllViews();
            LayoutInflater.from(this).inflate(layoutResID, baseContentView);
            // inflate attaches the layout to baseContentView, so child 0 is the inflated layout's
            // root view.
            if (baseContentView != null && baseContentView.getChildCount() > 0) {
                childContentView = baseContentView.getChildAt(0);
            }
            // Runs after every content change, so View fields point into the newest layout.
            injectViews();
        }
    }

    /**
     * 设置内容页面布局，放入基础布局的内容区域
     */
    @Override
    public void setContentView(View view) {
        // The given view becomes childContentView directly and is the only child of the content
        // area.
        if (baseContentView == null) {
            super.setContentView(view);
        } else {
            childContentView = view;
            baseContentView.removeAllViews();
            baseContentView.addView(view);
            injectViews();
        }
    }

    /**
     * Both are set in onCreate before initViews, and injectViews uses them to resolve ids.
     */
    private String pkgName;
    private Resources resource;

    /**
     * 按字段名查找同名id的View并赋值给字段，再按注解设置点击和触摸监听
     */
    protected void injectViews() {
        // Scans only the runtime class. A page built on an intermediate base class must call
        // injectViews with that class to bind the fields declared there.
        injectViews(this.getClass());
    }

    /** Gives the views of these ids this page's click listener, where no view field carries them. */
    protected void listenToClicks(int... ids) {
        // Each id must exist in the current layout. Otherwise findViewById returns null and
        // setOnClickListener throws. These clicks reach setListenerAction unless the id belongs to
        // the base layout.
        for (int id : ids) {
            findViewById(id).setOnClickListener(this);
        }
    }

    /**
     * Only fields declared on the given class are scanned, not inherited ones. Every View-typed
     * field is overwritten by the view whose id has the same name. When no such id exists,
     * getIdentifier returns 0.
     */
    protected void injectViews(Class<?> declaring) {
        Field[] fields = declaring.getDeclaredFields();
        for (Field field : fields) {
            try {
                if (View.class.isAssignableFrom(field.getType())) {
                    field.setAccessible(true);
                    // The field name is the id name: a field btn_submit binds to the id btn_submit
                    // in this package.
                    int resId = resource.getIdentifier(field.getName(), "id", pkgName);
                    // The field is written before the null check, so whatever findViewById
                    // returns, null included, replaces any value the page set earlier.
                    field.set(this, this.findViewById(resId));
                    View viewField = (View) field.get(this);
                    if (viewField == null) {
                        continue;
                    }
                    // These clicks go through onClick, so they share the 150 ms tap filter before
                    // reaching setListenerAction.
                    if (isClickInjected(field)) {
                        try {
                            viewField.setOnClickListener(this);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    // 按钮点击特效放大
                    BindField scale = field.getAnnotation(BindField.class);
                    // A view holds a single touch listener. When a field carries both BindField
                    // and Pressable, the alpha listener set below replaces the scale one.
                    if (scale != null) {
                        viewField.setOnTouchListener(clickScaleListener);
                    }
                    
                    Pressable pressable = field.getAnnotation(Pressable.class);
                    if (pressable != null) {
                        viewField.setOnTouchListener(alphaTouchListener);
                    }
                }
            } catch (Exception e) {
                // A failure on one field is printed, and the loop goes on with the next field.
                e.printStackTrace();
            }
        }
    }

    /**
     * The text only goes to MyApplication.reportEvent.
     */
    public void showToast(String msg) {
        MyApplication.reportEvent(msg);
    }

    /**
     * A null popContent is ignored. Its title, message and each button, in array order, go to the
     * builder; a null or empty button array adds none.
     */
    public void showPopWindow(PopContent popContent) {
        if (popContent == null) {
            return;
        }
        PopWindow.a_2 popWindowBuilder = new PopWindow.a_2(mContext)
                .m(PopWindow.PopWindowStyle.PopAlert).n(popContent.title)
                .j(popContent.message).h(true);
        PopItemAction[] buttons = popContent.buttons;
        if (buttons != null && buttons.length > 0) {
            for (int i = 0; i < buttons.length; i++) {
                popWindowBuilder.a(buttons[i]);
            }
        }
        popWindowBuilder.p();
    }

    public void showDefaultAlert(CharSequence message) {
        // message must not be null because toString is called on it. An empty message shows
        // nothing; any other message gets the default title and a single button.
        if (StringUtils.isEmpty(message.toString())) {
            return;
        }
        showAlertWithButton(message, "温馨提示", "知道了");
    }

    public void showAlertWithTitle(CharSequence message, String title) {
        showAlertWithButton(message, title, "知道了");
    }

    public void showAlertWithButton(CharSequence message, String title, String btn) {
        PopWindow.a_2 popWindowBuilder = new PopWindow.a_2(mContext)
                .m(PopWindow.PopWindowStyle.PopAlert).n(title)
                .j(message).h(true);
        // A single Cancel-style PopItemAction labelled btn. The builder is given mContext, so
        // onCreate must have run.
        popWindowBuilder.a(new PopItemAction(btn, PopItemAction.PopItemStyle.Cancel));
        popWindowBuilder.p();
    }

    /**
     * Repeated calls reuse one dialog, so showing it again after a dismiss does not create a
     * second one.
     */
    public void showProgressDialog() {
        if (mBaseProgressDialog == null) {
            mBaseProgressDialog = new ProgressDialog(mContext);
        }
        mBaseProgressDialog.show();
    }

    public void dismissProgressDialog() {
        if (mBaseProgressDialog != null) {
            mBaseProgressDialog.dismiss();
        }
    }

    /**
     * Moves to the UI thread first, then posts on the decor view. The runnable runs on the main
     * thread after delayMillis.
     */
    protected void postDelayedOnUi(final long delayMillis, final Runnable runnable) {
        runOnUiThread(() -> postDelayedOnDecor(runnable, delayMillis));
    }

    private void postDelayedOnDecor(final Runnable runnable, long delayMillis) {
        View decorView = getWindow().getDecorView();
        if (decorView != null) {
            decorView.postDelayed(runnable, delayMillis);
        } else {
            // new Handler() binds to the current thread's looper. Because of runOnUiThread, that
            // is the main thread here.
            Handler handler = new Handler();
            handler.postDelayed(runnable, delayMillis);
        }
    }

    /**
     * 隐藏标题栏
     */
    public void hideTitleBar() {
        if (baseTitleView == null) {
            return;
        }
        baseTitleView.setVisibility(View.GONE);
    }

    /**
     * 显示标题栏
     */
    public void showTitleBar() {
        // Only changes visibility and re-attaches the button listeners. Title text and icons stay
        // as they were.
        if (baseTitleView == null) {
            return;
        }
        baseTitleView.setVisibility(View.VISIBLE);
        if (base_btn_left != null) {
            base_btn_left.setOnClickListener(this);
        }
        if (base_btn_right != null) {
            base_btn_right.setOnClickListener(this);
        }
    }

    /**
     * Each button hides only when its icon id is 0 and its text equals "" exactly; null text with
     * no icon still shows the button. leftBtnText is used only for that test. rightBtnText
     * replaces the right text unless it is "". Unlike the other setters, the buttons are not
     * null-checked.
     */
    public void setTitleBarContent(CharSequence intentName, CharSequence leftBtnText, CharSequence rightBtnText,
                                   @DrawableRes int leftImgResId, @DrawableRes int rightImgResId) {
        if (baseTitleView == null) {
            return;
        }

        baseTitleView.setVisibility(View.VISIBLE);
        base_btn_left.setOnClickListener(this);
        if (leftImgResId == 0 && "".equals(leftBtnText)) {
            base_btn_left.setVisibility(View.GONE);
        } else {
            if (leftImgResId != 0) {
                base_btn_left.setCompoundDrawablesWithIntrinsicBounds(leftImgResId, 0, 0, 0);
            }
            base_btn_left.setVisibility(View.VISIBLE);
        }
        base_btn_right.setOnClickListener(this);
        if (rightImgResId == 0 && "".equals(rightBtnText)) {
            base_btn_right.setVisibility(View.GONE);
        } else {
            if (!"".equals(rightBtnText)) {
                base_btn_right.setText(rightBtnText);
            }
            if (rightImgResId != 0) {
                base_btn_right.setCompoundDrawablesWithIntrinsicBounds(rightImgResId, 0, 0, 0);
            }
            base_btn_right.setVisibility(View.VISIBLE);
        }
        setTitle(intentName);
    }

    /**
     * Follows the same rules as setTitleBarWithButtons, but calls plain setTitle, so the title is
     * not bolded.
     */
    public void setTitleBarDrawables(CharSequence intentName, @DrawableRes int leftImgResId, @DrawableRes int rightImgResId) {
        if (baseTitleView == null) {
            return;
        }

        baseTitleView.setVisibility(View.VISIBLE);

        if (base_btn_left != null) {
            base_btn_left.setOnClickListener(this);
            if (leftImgResId != 0) {
                base_btn_left.setCompoundDrawablesWithIntrinsicBounds(leftImgResId, 0, 0, 0);
                base_btn_left.setVisibility(View.VISIBLE);
            } else {
                base_btn_left.setVisibility(View.GONE);
            }

        }
        if (base_btn_right != null) {
            base_btn_right.setOnClickListener(this);
            if (rightImgResId != 0) {
                base_btn_right.setCompoundDrawablesWithIntrinsicBounds(rightImgResId, 0, 0, 0);
                base_btn_right.setText(rightButtonText);
                base_btn_right.setVisibility(View.VISIBLE);
            } else {
                base_btn_right.setText(rightButtonText);
                base_btn_right.setVisibility(rightButtonText == null ? View.GONE : View.VISIBLE);
            }
        }
        setTitle(intentName);
    }

    @Override
    public void setTitle(CharSequence title) {
        // Before initViews this does nothing at all, not even super.setTitle.
        if (baseTitleView == null) {
            return;
        }
        super.setTitle(title);
        // A null title hides the whole bar. Any non-null title, even "", shows it.
        if (title == null) {
            baseTitleView.setVisibility(View.GONE);
            return;
        } else {
            baseTitleView.setVisibility(View.VISIBLE);
        }

        if (base_btn_left != null) {
            base_btn_left.setOnClickListener(this);
        }
        if (base_btn_right != null) {
            base_btn_right.setOnClickListener(this);
        }
        if (base_tv_title != null) {
            base_tv_title.setOnClickListener(this);
            base_tv_title.setText(title);
            // The size depends on the text length. A 13-character title gets 16sp; a 12-character
            // one gets 18sp.
            if (base_tv_title.length() > 12) {// 超过12个字时，标题字体小号
                base_tv_title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            } else {
                base_tv_title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            }
        }
    }

    /**
     * 设置背景
     */
    public void setBackgroundDrawable(Drawable color) {
        // The same drawable instance goes on the root and the content view. A missing content view
        // leaves the root's background set.
        if (color == null){
            return;
        }
        try {
            if (baseRootView == null) {
                return;
            }
            baseRootView.setBackground(color);
            if (baseContentView == null) {
                return;
            }
            baseContentView.setBackground(color);

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 渐变色 根布局背景色
     *
     * @param orientation 渐变方向
     * @param colors 渐变色
     */
    public void setBackgroundGradient(GradientDrawable.Orientation orientation, String... colors) {
        // With no colors the page turns white; with one color it is painted solid; with two or
        // more it gets a gradient.
        try {
            if (colors == null || colors.length == 0) {
                setRootBackgroundColor(Color.WHITE);
                return;
            } else if (colors.length == 1) {
                String colorString = colors[0];
                setRootBackgroundColor(Color.parseColor(colorString));
                return;
            }

            // All strings are parsed before anything changes. A bad string throws
            // IllegalArgumentException, which the outer catch prints, so the background stays as
            // it was.
            int colorDate[] = new int[colors.length];

            for (int i = 0; i < colors.length; i++) {
                colorDate[i] = Color.parseColor(colors[i]);
            }
            GradientDrawable gradientDrawable = new GradientDrawable(orientation, colorDate);
            try {
                // The first color is applied as a solid color first, which also sets the title bar
                // and status bar text shade. The gradient then covers only the root and content
                // backgrounds. Example: "#FF0000","#0000FF" gives a red title bar and a
                // red-to-blue page.
                setRootBackgroundColor(colorDate[0]);
                setBackgroundDrawable(gradientDrawable);

            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 根布局背景色
     *
     * @param colorString 设置
     */
    public void setBackgroundColorHex(String colorString) {
        if (StringUtils.isEmpty(colorString)) {
            return;
        }
        try {
            // "FFFFFF" becomes "#FFFFFF". A string with "#" anywhere in it is left unchanged, and
            // Color.parseColor decides whether it is valid.
            if (!colorString.contains("#")) {
                colorString = "#" + colorString;
            }
            setRootBackgroundColor(Color.parseColor(colorString));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 根布局背景色
     *
     * @param color 设置
     */
    public void setRootBackgroundColor(@ColorInt int color) {
        // With no root view nothing changes. With no content view the root is painted, but the
        // status bar and title bar keep their colors.
        if (baseRootView == null) {
            return;
        }
        baseRootView.setBackgroundColor(color);
        if (baseContentView == null) {
            return;
        }
        baseContentView.setBackgroundColor(color);

        try {
            // A light color gets dark status bar text. The title bar takes the same color, which
            // also switches its text and back icon.
            StatusBarUtil.setStatusBarDarkFont(mContext, StatusBarUtil.isLightColor(color));
            setTitleBarColor(color);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setBackgroundColorRes(@ColorRes int colorRes) {
        try {
            // A missing color resource is printed and leaves the background unchanged.
            setRootBackgroundColor(ColorUtil.getColorSafe(this, colorRes));
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置根布局是否适配系统窗口（为状态栏留出空间）
     *
     * @param isFitsSystemWindows 是否适配系统窗口
     */
    public void setFitsSystem(boolean isFitsSystemWindows) {
        // initViews sets this to true by default. Passing false lets the content draw under the
        // status bar.
        if (baseRootView == null) {
            return;
        }
        baseRootView.setFitsSystemWindows(isFitsSystemWindows);
    }


    /**
     * 保存消息数据
     *
     * @param object 数据
     * @param pageId pageId
     */
    public void setMessage2(Object object, int pageId) {
        // pageId is not stored, and each call overwrites the previous object.
        msg = object;

    }

    public Object getMessage() {
        return msg;
    }

    /**
     * 设置标题栏背景
     */
    public void setTitleBarColor(@ColorInt int color) {
        // Works only after initViews. A missing title view throws inside the try, so the error is
        // printed and the remaining colors are skipped.
        try {
            if (baseTitleView == null) {
                return;
            }
            baseTitleView.setBackgroundColor(color);
            // A light bar gets dark text and the black back icon; a dark bar gets white text and
            // the white icon. Either way, the left button's earlier icon is replaced.
            if (StatusBarUtil.isLightColor(color)) {
                // 浅色背景：深色文字和返回图标
                base_tv_title.setTextColor(ColorUtil.getColorSafe(mContext, 2131099715));
                base_btn_left.setTextColor(ColorUtil.getColorSafe(mContext, 2131099715));
                base_btn_right.setTextColor(ColorUtil.getColorSafe(mContext, 2131099715));
                base_btn_left.setCompoundDrawablesWithIntrinsicBounds(R.drawable.back_black, 0, 0, 0);
            } else {
                base_tv_title.setTextColor(ColorUtil.getColorSafe(mContext, R.color.white));
                base_btn_left.setTextColor(ColorUtil.getColorSafe(mContext, R.color.white));
                base_btn_right.setTextColor(ColorUtil.getColorSafe(mContext, R.color.white));
                base_btn_left.setCompoundDrawablesWithIntrinsicBounds(R.drawable.back, 0, 0, 0);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置标题栏背景
     */
    public void setTitleBarColorRes(@ColorRes int colorRes) {
        try {
            if (baseTitleView == null) {
                return;
            }
            setTitleBarColor(ColorUtil.getColorSafe(this, colorRes));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the base layout and keeps its views in fields. onCreate calls it once, before any
     * page setup.
     */
    @SuppressLint("DefaultLocale")
    private void initViews() {
        // The feature must be requested before any content is added, or the platform throws, so
        // this comes before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        StatusBarUtil.initStatusBar(this);
        // baseContentView is still null at this point, so this goes straight to the window.
        setContentView(R.layout.activity_base_translucent);// 基础布局
        baseTitleView = (RelativeLayout) this.findViewById(R.id.baseTitleView);
        base_tv_title = (TextView) this.findViewById(R.id.tv_title);
        base_btn_left = (TextView) this.findViewById(R.id.base_btn_left);
        base_btn_secondLeft = (TextView) this.findViewById(R.id.base_btn_secondLeft);
        // Only the second left button gets its listener here. The left and right buttons get
        // theirs when a title-bar setter or showTitleBar runs.
        base_btn_secondLeft.setOnClickListener(this);

        base_btn_right = (TextView) this.findViewById(R.id.base_btn_right);
        tv_title = base_tv_title;
        titleView = base_tv_title;
        btn_left = base_btn_left;
        btn_right = base_btn_right;
        baseContentView = (LinearLayout) this.findViewById(R.id.baseContentView);
        baseRootView = this.findViewById(R.id.baseRootView);
        // The root fits system windows so the content sits clear of the status bar. The title bar
        // stays hidden until a non-null title is set.
        baseRootView.setFitsSystemWindows(true);
        baseTitleView.setVisibility(View.GONE);


        rl_pageloading = findViewById(R.id.rl_pageloading);
        rl_pageloaderror = findViewById(R.id.rl_pageloaderror);
        // Tapping the error panel leads to retryLoad through onClick.
        rl_pageloaderror.setOnClickListener(this);
    }

    //预取手机号
    protected void prefetchPhoneNumber() {
        // With the feature off, the prefetched flag is cleared and no request is made.
        if (!FeatureFlags.enabled) {
            FeatureFlags.prefetched = false;
            return;
        }
        try {
            ShanYanManager.getInstance().prefetchNumber(new PrefetchCallback() {
                @Override
                public void onResult(int code, String result) {
                    // Only code 1022 marks the prefetch as done and stores the result. Every
                    // result, successful or not, is logged.
                    if (1022 == code) {
                        FeatureFlags.prefetched = true;
                        SessionStore.getInstance().saveShanYanData(result);
                    }
                    LogUtils.logError("shanyan", "预取号： code==" + code + "   result==" + result);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loading布局显示，其他页面隐藏
     */
    public void showLoadingPage() {
        // Does nothing unless all three panels exist. The content area is hidden while loading.
        if (rl_pageloading != null && baseContentView != null && rl_pageloaderror != null) {
            rl_pageloading.setVisibility(View.VISIBLE);
            rl_pageloaderror.setVisibility(View.GONE);
            baseContentView.setVisibility(View.GONE);

            // The ring view is looked up only once and then kept.
            if (null == img_page_ring) {
                img_page_ring = findViewById(R.id.img_page_ring);
            }

            img_page_ring.setVisibility(View.VISIBLE);

            // The cast fails when the image is not a GifDrawable. The error is printed and the
            // panel still shows, just without animation.
            try {
                ((GifDrawable) img_page_ring.getDrawable()).start();
            } catch (Exception e) {
                e.printStackTrace();
            }
            isShowPageLoading = true;
        }
    }


    /**
     * Worked examples: ("", null) gives true, ("", " ") gives false because whitespace counts as
     * text, and no arguments gives true.
     */
    public boolean isAllEmpty(String... strings){
        for (String s : strings){
            if (s != null && !"".equals(s)) return false;
        }
        return true;
    }


    // ///////////////////////页面跳转的其他写法/////////////////////////////

    public void startOneActivity(Class<?> cls) {
        startActivityByClass(cls);
    }

    /**
     * This and the following starters are other names for the helpers above. They keep the same
     * null checks and results.
     */
    public void startOneActivity(Intent intent) {
        startIntent(intent);
    }

    public void goTo(Class<?> cls) {
        startActivityByClass(cls);
    }

    public void goTo(Class<?> cls, Bundle bundle) {
        startActivityWithBundle(cls, bundle);
    }

    public void goTo(Intent intent) {
        startIntent(intent);
    }

    public void goToActivity(Class<?> cls) {
        startActivityByClass(cls);
    }

    public void openActivity(Class<?> cls) {
        startActivityByClass(cls);
    }

    public void openActivity(Intent intent) {
        startIntent(intent);
    }

    public void openActivity(Class<?> cls, int requestCode) {
        startActivityClassForResult(cls, requestCode);
    }

    public void launchActivity(Intent intent) {
        startIntent(intent);
    }

    public void launchActivity(Class<?> cls, int requestCode) {
        startActivityClassForResult(cls, requestCode);
    }

    public void startPage(Intent intent) {
        startIntent(intent);
    }

    public void startIntentActivity(Intent intent) {
        startIntent(intent);
    }

    public void startPageForResult(Class<?> cls, int requestCode) {
        startActivityClassForResult(cls, requestCode);
    }

    /**
     * Opens the login page, which goes on to nextAC once the user has signed in.
     */
    public void goToAfterLogin(Class<?> loginClass, Class<?> nextAC, Bundle bundle) {
        // loginClass receives nextAC as the next-activity extra, and the bundle entries go in
        // after it.
        startActivityWithNextAndBundle(loginClass, nextAC, bundle);
    }

    public void goToAfterLogin(Class<?> loginClass, Class<?> nextAC) {
        startActivityWithNextClass(loginClass, nextAC);
    }

    /**
     * Opens the login page unless the user is signed in.
     */
    public void goLogin() {
        requireLogin();
    }

    public void goHome() {
        backToMain();
    }

    public void gotoMainActivity() {
        backToMain();
    }

    public void goToHomePage(int tab) {
        backToMainTab(tab);
    }

    public void gotoMainTab(int tab) {
        backToMainTab(tab);
    }

    /**
     * Calls finish directly instead of onBackPressed, so the left-button chain overrides are not
     * consulted.
     */
    protected void goBack() {
        finish();
    }

    // ///////////////////////标题栏的其他写法/////////////////////////////

    /**
     * Shows the title bar with its buttons listening, before the title is set.
     */
    public void prepareTitleBar() {
        // Shows the bar only; the title text stays as it was.
        showTitleBar();
    }

    public void setDefaultTitle() {
        showTitleBar();
    }

    /**
     * Each setter below forwards to setTitleBarWithButtons or setTitleBarContent, depending on
     * whether it takes button texts.
     */
    public void setTitleBar(CharSequence title, @DrawableRes int leftImgResId, @DrawableRes int rightImgResId) {
        setTitleBarWithButtons(title, leftImgResId, rightImgResId);
    }

    public void setTitle(CharSequence title, @DrawableRes int leftImgResId, @DrawableRes int rightImgResId) {
        setTitleBarWithButtons(title, leftImgResId, rightImgResId);
    }

    public void setTitleBar(CharSequence title, CharSequence leftBtnText, CharSequence rightBtnText,
                            @DrawableRes int leftImgResId, @DrawableRes int rightImgResId) {
        setTitleBarContent(title, leftBtnText, rightBtnText, leftImgResId, rightImgResId);
    }

    // Other names the pages use for the two title-bar setups above.

    public void setTitleWithIcons(CharSequence title, @DrawableRes int leftImgResId, @DrawableRes int rightImgResId) {
        setTitleBarWithButtons(title, leftImgResId, rightImgResId);
    }

    public void setTitleContent(CharSequence title, @DrawableRes int leftImgResId, @DrawableRes int rightImgResId) {
        setTitleBarWithButtons(title, leftImgResId, rightImgResId);
    }

    public void setupTitle(CharSequence title, @DrawableRes int leftImgResId, @DrawableRes int rightImgResId) {
        setTitleBarWithButtons(title, leftImgResId, rightImgResId);
    }

    public void setPageTitle(CharSequence title, @DrawableRes int leftImgResId, @DrawableRes int rightImgResId) {
        setTitleBarWithButtons(title, leftImgResId, rightImgResId);
    }

    public void initTitleBar(CharSequence title, @DrawableRes int leftImgResId, @DrawableRes int rightImgResId) {
        setTitleBarWithButtons(title, leftImgResId, rightImgResId);
    }

    public void setTitleWithTexts(CharSequence title, CharSequence leftBtnText, CharSequence rightBtnText,
                                  @DrawableRes int leftImgResId, @DrawableRes int rightImgResId) {
        setTitleBarContent(title, leftBtnText, rightBtnText, leftImgResId, rightImgResId);
    }

    public void setTitleBarWithText(CharSequence title, CharSequence leftBtnText, CharSequence rightBtnText,
                                    @DrawableRes int leftImgResId, @DrawableRes int rightImgResId) {
        setTitleBarContent(title, leftBtnText, rightBtnText, leftImgResId, rightImgResId);
    }

    public void setTitleBarWithRightText(CharSequence title, CharSequence leftBtnText, CharSequence rightBtnText,
                                         @DrawableRes int leftImgResId, @DrawableRes int rightImgResId) {
        setTitleBarContent(title, leftBtnText, rightBtnText, leftImgResId, rightImgResId);
    }

    public void setupTitleBar(CharSequence title, CharSequence leftBtnText, CharSequence rightBtnText,
                              @DrawableRes int leftImgResId, @DrawableRes int rightImgResId) {
        setTitleBarContent(title, leftBtnText, rightBtnText, leftImgResId, rightImgResId);
    }

    public void initTitleWithButtons(CharSequence title, CharSequence leftBtnText, CharSequence rightBtnText,
                                     @DrawableRes int leftImgResId, @DrawableRes int rightImgResId) {
        setTitleBarContent(title, leftBtnText, rightBtnText, leftImgResId, rightImgResId);
    }

    public void initTitleBarWithText(CharSequence title, CharSequence leftBtnText, CharSequence rightBtnText,
                                     @DrawableRes int leftImgResId, @DrawableRes int rightImgResId) {
        setTitleBarContent(title, leftBtnText, rightBtnText, leftImgResId, rightImgResId);
    }

    public void initTitleBar(CharSequence title, CharSequence leftBtnText, CharSequence rightBtnText,
                             @DrawableRes int leftImgResId, @DrawableRes int rightImgResId) {
        setTitleBarContent(title, leftBtnText, rightBtnText, leftImgResId, rightImgResId);
    }

    /**
     * Text of the right title button; null or empty hides it.
     */
    public void setRightButton(String text) {
        setRightButtonText(text);
    }

    /**
     * The title bar is part of the base layout set up in onCreate; this only makes sure it shows.
     */
    public void prepareWindow() {
        prepareTitleBar();
    }

    /**
     * A view standing for a title button was clicked: handled like a click on that button.
     */
    public void onTitleButtonClick(View button) {
        if (button != null) {
            onClick(button);
        }
    }

    public void setContentLayout(@LayoutRes int layoutResID) {
        setContentView(layoutResID);
    }

    public void setBaseContentView(@LayoutRes int layoutResID) {
        setContentView(layoutResID);
    }

    public void setPageBackground(@ColorRes int colorRes) {
        setBackgroundColorRes(colorRes);
    }

    public void setBarBackground(@ColorRes int colorRes) {
        setBackgroundColorRes(colorRes);
    }

    public void setDefautBackgroundResource(@ColorRes int colorRes) {
        setBackgroundColorRes(colorRes);
    }

    /**
     * Passes a color resource id to StatusBarUtil, unlike setRootBackgroundColor, which takes a
     * color int.
     */
    public void setStatusBarColor(@ColorRes int colorRes) {
        setStatusBarColorRes(colorRes);
    }

    public void setStatusBarBackground(@ColorRes int colorRes) {
        setStatusBarColorRes(colorRes);
    }

    public void openActivityForResult(Intent intent, int requestCode) {
        startIntentForResult(intent, requestCode);
    }

    public void openActivityWithFlags(Class<? extends Activity> cls, int flags) {
        startActivityWithFlags(cls, flags);
    }

    public void openActivityWithMode(Class<? extends Activity> cls, int flags) {
        startActivityWithFlags(cls, flags);
    }

    /**
     * The string resource filled in with the values (String.format rules).
     */
    public String formatValue(@StringRes int resId, Object... values) {
        // Example: a resource "%1$s - %2$s" with "A" and "B" gives "A - B".
        return getString(resId, values);
    }

    /**
     * True when the request result carries data. Otherwise shows that nothing was found.
     */
    public boolean handleEventResult(EventResult result) {
        return handleEventResult(result, true);
    }

    /**
     * True when the request result carries data. Otherwise shows that nothing was found, if
     * showTip is true.
     */
    public boolean handleEventResult(EventResult result, boolean showTip) {
        // A null result or a null obj counts as no data.
        if (result != null && result.getObj() != null) {
            return true;
        }
        if (showTip) {
            showToast("暂无数据");
        }
        return false;
    }

    /**
     * Hook for an action the page's own code does not handle; does nothing by default.
     */
    public void handleDefaultAction(int action) {
    }

    /**
     * Uses the progress dialog, not the full-page loading panel that showLoadingPage shows.
     */
    public void showLoading() {
        showProgressDialog();
    }

    public void dismissLoading() {
        dismissProgressDialog();
    }

    /**
     * Puts the title bar back to a title with icon buttons only: a text set on the right button
     * before (setTitleBar with a right label) is cleared.
     */
    public void resetTitleBar(CharSequence title, @DrawableRes int leftImgResId, @DrawableRes int rightImgResId) {
        // Clearing the text first means setTitleBarDrawables hides the right button when
        // rightImgResId is 0.
        rightButtonText = null;
        setTitleBarDrawables(title, leftImgResId, rightImgResId);
    }

    /**
     * Shows the title bar with the given title (the route "from - to" of a list page).
     */
    public void showAlertWithTitle(CharSequence title) {
        showTitleBar();
        // showTitleBar runs first, but a null title hides the bar again inside setTitle.
        setTitle(title);
    }

    public void setTitle(CharSequence title, CharSequence leftBtnText, CharSequence rightBtnText,
                         @DrawableRes int leftImgResId, @DrawableRes int rightImgResId) {
        setTitleBarContent(title, leftBtnText, rightBtnText, leftImgResId, rightImgResId);
    }

    public void setTitleBarWithButtons(CharSequence title, CharSequence leftBtnText, CharSequence rightBtnText,
                                       @DrawableRes int leftImgResId, @DrawableRes int rightImgResId) {
        setTitleBarContent(title, leftBtnText, rightBtnText, leftImgResId, rightImgResId);
    }

    public void initTitle(CharSequence title, @DrawableRes int leftImgResId, @DrawableRes int rightImgResId) {
        setTitleBarWithButtons(title, leftImgResId, rightImgResId);
    }

    public void initTitleWithText(CharSequence title, CharSequence leftBtnText, CharSequence rightBtnText,
                                  @DrawableRes int leftImgResId, @DrawableRes int rightImgResId) {
        setTitleBarContent(title, leftBtnText, rightBtnText, leftImgResId, rightImgResId);
    }

    public void showTitleBarDrawables(CharSequence title, @DrawableRes int leftImgResId, @DrawableRes int rightImgResId) {
        setTitleBarDrawables(title, leftImgResId, rightImgResId);
    }

    /**
     * true shows the bar and re-wires its buttons; false only hides it.
     */
    public void showTitleBar(boolean visible) {
        if (visible) {
            showTitleBar();
        } else {
            hideTitleBar();
        }
    }

    public void setTitleBarVisible(boolean visible) {
        showTitleBar(visible);
    }

    public void setTitleVisible(boolean visible) {
        showTitleBar(visible);
    }

    public void setShowTitleBar(boolean visible) {
        showTitleBar(visible);
    }

    public void setTitleBarEnabled(boolean visible) {
        showTitleBar(visible);
    }

    /**
     * Same rules as setRightButtonText: null or "" hides the button.
     */
    public void setRightTitle(String text) {
        setRightButtonText(text);
    }

    public void setRightText(String text) {
        setRightButtonText(text);
    }

    public void setTitleRightText(String text) {
        setRightButtonText(text);
    }

    /**
     * Despite the name, this paints the whole page. The title bar receives only the first color as
     * a solid fill.
     */
    public void setTitleGradient(GradientDrawable.Orientation orientation, String... colors) {
        setBackgroundGradient(orientation, colors);
    }

    public void setBackgroundRes(@ColorRes int colorRes) {
        setBackgroundColorRes(colorRes);
    }

    public void setTranslucentColor(@ColorRes int colorRes) {
        setBackgroundColorRes(colorRes);
    }

    public void setFitsSystemWindows(boolean isFitsSystemWindows) {
        setFitsSystem(isFitsSystemWindows);
    }

    /**
     * Dark status bar text for a light status bar (true), light text otherwise.
     */
    public void setLightStatusBar(boolean light) {
        // true sets dark status bar text for a light background.
        StatusBarUtil.setStatusBarDarkFont(this, light);
    }

    /**
     * The color is given as a resource id, which StatusBarUtil resolves.
     */
    public void setStatusBarColorRes(@ColorRes int colorRes) {
        StatusBarUtil.setStatusBarColor(this, colorRes);
    }

    public void setMsg(Object object, int pageId) {
        setMessage2(object, pageId);
    }

    /**
     * A fragment hands the page an action or data; pages override setMsg to act on it.
     */
    public void handleAction(Object object, int code) {
        // code is passed on as pageId, which setMessage2 does not keep, so by default only the
        // object is stored.
        setMsg(object, code);
    }

    public void setTransferData(Object object, int pageId) {
        setMsg(object, pageId);
    }

    /**
     * Returns the object most recently stored through setMessage2 or its aliases, or null if none
     * has been stored.
     */
    public Object getTransferData() {
        return getMessage();
    }

    /**
     * Same as setBackgroundGradient. It changes the root, content and title bar colors, with the
     * status bar text shade following the first color.
     */
    public void setStatusBarGradient(GradientDrawable.Orientation orientation, String... colors) {
        setBackgroundGradient(orientation, colors);
    }

}
