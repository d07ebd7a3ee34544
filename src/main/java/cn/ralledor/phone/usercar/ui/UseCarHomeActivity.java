/*
 * Runs the car-ordering home screen, which has two modes: immediate (tag_nowpre 1, business code
 * "xzyc", vehicle list "now") and scheduled (tag_nowpre 2, business code "yyyc", vehicle list
 * "pre"). A location fix goes through handleLocation. That fills the start point in CoachConfig
 * and asks the server which city contains it, and LocationInfoHandler then reloads the vehicle
 * types for that city. VehicleTypesHandler stores each list and builds one radio button per type,
 * and the async icon callbacks later swap the real icons into those buttons. Text watchers open
 * the order panel once both addresses are set. The search button checks the passenger, and
 * createOrder submits the order through TortaVikServer. Static CoachConfig fields hold the
 * business code, points, passenger and use time shared with the picker and order screens.
 */
package cn.ralledor.phone.usercar.ui;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.PhoneLookup;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.ZoomControls;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.R;
import cn.ralledor.phone.app.config.PreferenceHandle;
import cn.ralledor.phone.app.util.AsyncImageLoader;
import cn.ralledor.phone.app.util.DialogFactory;
import cn.ralledor.phone.app.util.ScreenAdapter;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.app.tool.FormatChecker;
import cn.ralledor.phone.app.ui.BaseActivity;
import cn.ralledor.phone.app.view.ProgressDialog;
import cn.ralledor.phone.app.view.datapicker.DatePickerPopWindow;
import cn.ralledor.phone.server.QtripGlobalServer;
import cn.ralledor.phone.bean.Suggestion;
import cn.ralledor.phone.bean.VehicleType;
import cn.ralledor.phone.tortavik.server.TortaVikServer;
import cn.ralledor.phone.tortavik.cityusecar.ui.TortaVikSelectCityActivity;
import cn.ralledor.phone.coach.config.CoachConfig;
import cn.ralledor.phone.user.bean.VipUser;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import android.content.Context;
import android.widget.PopupWindow;
import cn.ralledor.phone.app.net.ResultHandler;
import cn.ralledor.phone.bean.DepartCity;
import com.baidu.location.BDLocationListener;

/**
 * Acts as the TextWatcher for the start, destination and time fields, and as the listener for the
 * rg_head mode tabs; the vehicle-type groups get their own nested listeners.
 */
public class UseCarHomeActivity extends BaseActivity implements TextWatcher, RadioGroup.OnCheckedChangeListener {
    /**
     * Set to NORMAL in initMap and passed to the map's my-location configuration together with
     * locationIcon.
     */
    private MyLocationConfiguration.LocationMode mCurrentMode;
    /**
     * Created only by startLocation, when no cached location exists. It is stopped after the first
     * fix by UseCarLocationListener, and again in onPause and onDestroy.
     */
    LocationClient mLocClient;
    BitmapDescriptor locationIcon;
    @com.ta.a.b
    private LinearLayout ll_time;
    /**
     * Scheduled-mode vehicle types as returned by the server; a type's list index is also the id
     * of its radio button in rg_cartype_pre.
     */
    public List<VehicleType> preVehicleTypes;
    /**
     * Immediate-mode vehicle types; a type's list index is also the id of its radio button in
     * rg_cartype_now.
     */
    public List<VehicleType> nowVehicleTypes;
    /**
     * Shown and dismissed by OrderHandler around the order submission.
     */
    ProgressDialog progressDialog;
    private DialogFactory dialogFactory;
    private TextView tv_username;
    private Button btn_search;
    private TextView tv_calendar;
    private TextView tv_start_rnw;
    private TextView tv_end_rnw;
    private AsyncImageLoader asyncImageLoader;
    private View ll_pre;
    private View ll_passenger;
    private ImageView iv_close;
    private Button btn_passenger_sure;
    private TextView tv_changephone;
    private EditText et_other;
    private EditText et_other_phone;
    RadioGroup rg_cartype_now, rg_cartype_pre;
    @com.ta.a.b
    private TextView title_left;
    private RadioGroup rg_head;
    private TextView tv_title;
    private LinearLayout ll_home;
    @com.ta.a.b
    TextView tv_time;
    /**
     * Selected-state icons for immediate mode, kept parallel to nowVehicleTypes: entry i belongs
     * to type i and to button id i.
     */
    List<Drawable> car_selected_now;
    /**
     * Unselected-state icons for immediate mode, with the same indexing. Each entry starts as
     * drawable_false and is replaced when the type's own icon loads.
     */
    List<Drawable> car_unselected_now;
    /**
     * Fallback button backgrounds. They are decoded and scaled once, on first use, then shared by
     * every list entry that has no downloaded icon yet.
     */
    private Drawable drawable_true, drawable_false;
    List<Drawable> car_selected_pre;
    List<Drawable> car_unselected_pre;
    /**
     * Index of the checked button in each mode. The icon callbacks compare their index with it to
     * decide whether a freshly loaded icon should be shown right away.
     */
    int choiceType_now, choiceType_pre;
    /**
     * Scroll containers for the two vehicle rows. Only the current mode's row is visible, and a
     * row stays hidden when its list is empty.
     */
    HorizontalScrollView horizon_now, horizon_pre;
    /**
     * Only the first handled location animates the map to the user; later fixes just update the
     * marker.
     */
    boolean firstLocate = true;
    /**
     * 1 means immediate mode and 2 means scheduled mode. It starts at 2 to match rb_pre, which
     * initView checks.
     */
    int tag_nowpre = 2;
    private QtripGlobalServer qtripglobalserver;
    MapView mapView;
    BaiduMap baiduMap;
    @com.ta.a.b
    TextView tv_start;
    @com.ta.a.b
    private TextView tv_destination;
    /**
     * String id of the selected vehicle type for each mode. It is "none" when a mode was opened
     * with an empty type list, and the search button refuses that value.
     */
    String vehicletypeid_now, vehicletypeid_pre;
    DatePickerPopWindow datePopWindow;
    private PreferenceHandle config;
    private final TortaVikServer carServer = new TortaVikServer();
    /**
     * Set once the scheduled buttons have been built; until then, choosing the scheduled tab
     * triggers a server load.
     */
    private boolean hasint_pre = false;
    /**
     * Set once the immediate buttons have been built; until then, choosing the immediate tab
     * triggers a server load.
     */
    private boolean hasint_now = false;
    /**
     * Normalized name of the city whose vehicle types were last requested. onResume and
     * LocationInfoHandler compare it with the newest city so that types are reloaded only when the
     * city changes.
     */
    String cityString = "";
    /**
     * True once both addresses are filled. The back button then first hides the order panel and
     * clears this flag, and only a second press finishes the activity.
     */
    private boolean control;
    /**
     * Button labels for immediate mode, taken from each type's vttypename in list order.
     */
    private List<String> car_texts_now;
    private List<String> car_texts_pre;
    /**
     * Full address text from the latest location fix; handleLocation also stores it as the start
     * point name.
     */
    private String address;// 当前位置信息
    @com.ta.a.b
    private Button rb_tortavik;
    @com.ta.a.b
    private Button rb_air;
    private RadioButton rb_pre;
    /**
     * Start address as recorded after locating or before opening the start picker. onResume clears
     * both address fields only if CoachConfig.startPoint.name still equals it, meaning the user
     * never picked another start.
     */
    private String startAdressString = "";

    /**
     * Holds a reference back to this activity and is registered with mLocClient in startLocation.
     */
    public UseCarLocationListener locationListener = new UseCarLocationListener(this);

    @Override
    public void initView() {

        // Inflates the layout before any view lookup; initMap depends on the bmapView it contains.
        setContentView(R.layout.activity_main);
        // The translucent status bar flag exists only from API 19 (KITKAT) on, so older devices
        // skip it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        CoachConfig.businessCode = "xzyc";
        // The stored VipUser supplies the default passenger. A phone that is null, empty or the
        // literal text "null" is replaced by the placeholder text, which later fails the
        // mobile-number check at search time.
        config = MyApplication.getConfig();
        VipUser vipUser = config.getObject(VipUser.class);
        String phonenum = vipUser.getPhonenum();
        if (phonenum == null || phonenum.equals("") || phonenum.equals("null")) {
            phonenum = "暂无号码";
        }
        String realname = vipUser.getRealname();
        if (realname != null && !realname.equals("") && realname.equals("null")) {
        }
        // The passenger starts as the account holder; the btn_sure handler in setListenerAction
        // can replace the name and phone.
        CoachConfig.passengerName = "本人用车";
        CoachConfig.passengerPhone = phonenum;

        new AsyncImageLoader();
        new ArrayList<VehicleType>();
        // One server object carries both the city lookup and the vehicle-type queries, and it is
        // also given to the progress dialog.
        qtripglobalserver = new QtripGlobalServer();

        // 通用对话框提示
        progressDialog = new ProgressDialog(UseCarHomeActivity.this, qtripglobalserver);

        // initMap must run before handleLocation, because handleLocation moves the map and sets
        // location data on baiduMap.
        initMap();
        // A location cached in CoachConfig by an earlier fix is reused directly, so a new location
        // request is made only when none exists.
        if (CoachConfig.bdLocation != null) {
            handleLocation(CoachConfig.bdLocation);
        } else {
            startLocation();
        }
        dialogFactory = new DialogFactory(this);
        // ll_pre is attached through dialogFactory, and onDestroy detaches it again along with
        // ll_passenger.
        ll_pre = dialogFactory.attachView(R.layout.dialog_usercar_precarlayout, false, true);

        tv_username = (TextView) ll_pre.findViewById(R.id.tv_username);
        // The trailing spaces matter at search time. "本人用车  ".split(" ") yields one element,
        // because trailing empty strings are dropped, so the account phone stays the passenger
        // phone. After a passenger is confirmed, the text becomes "name phone" and element 1 is
        // taken as the phone.
        tv_username.setText("本人用车  ");
        // The passenger form is only inflated here. The tv_changephone, iv_close and btn_sure
        // handlers in setListenerAction switch between it and the order panels.
        ll_passenger = dialogFactory.inflateView(R.layout.activity_passengerlayout);
        ((ImageView) ll_passenger.findViewById(R.id.iv_add_people)).setOnClickListener(this);
        et_other = (EditText) ll_passenger.findViewById(R.id.et_other);
        et_other_phone = (EditText) ll_passenger.findViewById(R.id.et_other_phone);

        btn_search = (Button) ll_pre.findViewById(R.id.btn_search);
        tv_changephone = (TextView) ll_pre.findViewById(R.id.tv_changephone);
        tv_calendar = (TextView) ll_pre.findViewById(R.id.tv_calendar);
        tv_start_rnw = (TextView) ll_pre.findViewById(R.id.tv_start_rnw);
        tv_end_rnw = (TextView) ll_pre.findViewById(R.id.tv_end_rnw);

        iv_close = (ImageView) ll_passenger.findViewById(R.id.iv_close);
        btn_passenger_sure = (Button) ll_passenger.findViewById(R.id.btn_sure);

        btn_passenger_sure.setOnClickListener(this);
        tv_changephone.setOnClickListener(this);
        iv_close.setOnClickListener(this);

        btn_search.setOnClickListener(this);
        initListeners();

        // All three fields feed onTextChanged, so setting any of them in code, for example in
        // handleLocation or onResume, also re-evaluates whether the order panel opens.
        tv_start.addTextChangedListener(this);
        tv_destination.addTextChangedListener(this);
        tv_time.addTextChangedListener(this);

        // The tab listener is attached before rb_pre is checked, so checking it can run
        // onCheckedChanged for scheduled mode, which sets "yyyc" and loads the scheduled vehicle
        // types. tv_calendar must already be found at this point, because onCheckedChanged uses
        // it.
        rg_head.setOnCheckedChangeListener(this);
        rb_pre.setChecked(true);
        // The vehicle groups and rows are looked up after the tab is checked. setupNowCarTypes and
        // setupPreCarTypes tolerate these fields being null by skipping the buttons or the hide
        // step.
        rg_cartype_now = (RadioGroup) ll_pre.findViewById(R.id.rg_cartype_now);
        rg_cartype_pre = (RadioGroup) ll_pre.findViewById(R.id.rg_cartype_pre);
        horizon_now = (HorizontalScrollView) ll_pre.findViewById(R.id.horizon_now);
        horizon_pre = (HorizontalScrollView) ll_pre.findViewById(R.id.horizon_pre);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // CoachConfig.businessCode is static and shared, so each resume sets it again from the
        // current mode.
        if (tag_nowpre == 2) {
            // 当处于预约行程时，切换业务类型
            CoachConfig.businessCode = "yyyc";
        } else {
            CoachConfig.businessCode = "xzyc";
        }
        mapView.onResume();
        // The chosen time is cleared on every resume, so a scheduled trip needs its time picked
        // again before the order panel shows.
        tv_time.setText(null);
        // A GONE ll_time means immediate mode, and in that mode the destination is also cleared on
        // resume.
        if (ll_time.getVisibility() == View.GONE) {
            tv_destination.setText(null);

        }
        if (cityString == null) {
            cityString = "";
        }
        // If CoachConfig.city differs from the city last loaded, the types for the current mode
        // are fetched again. For example, cityString starts as "", so the first resume after the
        // city is known triggers a load.
        if (!cityString.equals(CoachConfig.city)) {
            cityString = StringUtils.normalize(CoachConfig.city);
            // Both addresses are reset only when the start is still the located address; a start
            // the user picked by hand is kept.
            if (CoachConfig.startPoint != null
                    && startAdressString.equals(CoachConfig.startPoint.name)) {

                tv_start.setText("");
                tv_destination.setText("");
            }
            if (tag_nowpre == 2) {
                loadVehicleTypes("yyyc", 2);

            } else {
                loadVehicleTypes("xzyc", 1);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The location client is stopped when the screen leaves the foreground; it is not
        // restarted on resume.
        if (mLocClient != null && mLocClient.isStarted()) {
            mLocClient.stop();
        }
        mapView.onPause();
    }

    /**
     * 初始化视图监听事件
     */
    private void initListeners() {
    }


    /**
     * (现在用车时)装载车型信息并显示
     */
    final void setupNowCarTypes() {
        // Builds the immediate-mode buttons from nowVehicleTypes. A null or empty list only hides
        // horizon_now and leaves the previous buttons and selection in place.
        if (nowVehicleTypes != null && nowVehicleTypes.size() > 0) {
            // The loader is created lazily and kept, so later rebuilds reuse it.
            if (asyncImageLoader == null) {
                asyncImageLoader = new AsyncImageLoader();
            }
            // drawable_true and drawable_false are decoded only once and shared with
            // setupPreCarTypes.
            if (drawable_true == null) {
                Bitmap bitmap_true = BitmapFactory.decodeResource(getResources(),
                        R.drawable.xzyc_bt_clickbk);
                drawable_true = new BitmapDrawable(ScreenAdapter.adaptBitmap(bitmap_true));
            }
            if (drawable_false == null) {
                Bitmap bitmap_false = BitmapFactory.decodeResource(getResources(),
                        R.drawable.xzyc_bt_normal);
                drawable_false = new BitmapDrawable(ScreenAdapter.adaptBitmap(bitmap_false));
            }
            // The lists are recreated on every call; callbacks from an earlier load are guarded by
            // index checks against the new sizes.
            car_texts_now = new ArrayList<String>();
            car_selected_now = new ArrayList<Drawable>();
            car_unselected_now = new ArrayList<Drawable>();

            // Every index first gets the default drawables so that all three lists match
            // nowVehicleTypes in size. A bitmap returned at once by loadBitmap replaces the
            // default immediately; otherwise the matching callback replaces it when the image
            // arrives.
            for (int i = 0; i < nowVehicleTypes.size(); i++) {
                VehicleType vehicleType = nowVehicleTypes.get(i);
                car_texts_now.add(i, vehicleType.vttypename);
                car_selected_now.add(i, drawable_true);
                car_unselected_now.add(i, drawable_false);
                Bitmap bitmap = asyncImageLoader.loadBitmap(vehicleType.activeurl,
                        new NowSelectedIconCallback(this, vehicleType, i));
                if (bitmap != null) {
                    car_selected_now.set(i, new BitmapDrawable(ScreenAdapter.adaptBitmap(bitmap)));
                }
                Bitmap bitmap2 = asyncImageLoader.loadBitmap(vehicleType.defaulturl,
                        new NowUnselectedIconCallback(this, vehicleType, i));
                if (bitmap2 != null) {
                    car_unselected_now.set(i, new BitmapDrawable(ScreenAdapter.adaptBitmap(bitmap2)));
                }
            }
            if (rg_cartype_now != null) {
                // Clearing the old children keeps the button ids equal to 0..n-1 for the new list.
                rg_cartype_now.removeAllViews();// 在重新添加前，先销毁子View
                for (int i = 0; i < nowVehicleTypes.size(); i++) {
                    RadioButton rb = new RadioButton(UseCarHomeActivity.this);
                    rb.setButtonDrawable(android.R.color.transparent);
                    rb.setGravity(Gravity.CENTER);
                    rb.setText(car_texts_now.get(i));
                    rb.setTextColor(getResources().getColorStateList(R.color.csr_price_selector));
                    rb.setCompoundDrawablesWithIntrinsicBounds(null, car_unselected_now.get(i), null,
                            null);
                    rb.setPadding(30, 30, 30, 30);
                    rb.setCompoundDrawablePadding(5);// 设置图片和文字的间隔
                    // The button id equals the list index, which lets NowCarTypeCheckedListener
                    // use checkedId directly as an index into nowVehicleTypes and the icon lists.
                    rb.setId(i);
                    rb.setTag(i);
                    rg_cartype_now.addView(rb);
                }
                // The first type becomes the default selection. Its selected icon is set by hand
                // here, because the new NowCarTypeCheckedListener is attached only afterwards and
                // so does not run for this check.
                choiceType_now = 0;
                vehicletypeid_now = String.valueOf(nowVehicleTypes.get(choiceType_now).Id);
                ((RadioButton) rg_cartype_now.getChildAt(choiceType_now)).setChecked(true);
                ((RadioButton) rg_cartype_now.getChildAt(choiceType_now))
                        .setCompoundDrawablesWithIntrinsicBounds(null,
                                car_selected_now.get(choiceType_now), null, null);
                rg_cartype_now.setOnCheckedChangeListener(new NowCarTypeCheckedListener(this));
                // Marks the immediate buttons as built, so switching tabs later only shows or
                // hides them.
                hasint_now = true;
            }
        } else {
            // With no immediate types the row is hidden. onCheckedChanged later sets
            // vehicletypeid_now to "none" when the tab is opened again.
            if (horizon_now != null) {
                horizon_now.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 装载车型信息并显示
     */
    final void setupPreCarTypes() {
        // Builds the scheduled-mode buttons in the same way setupNowCarTypes builds the immediate
        // ones, using preVehicleTypes, the _pre lists and rg_cartype_pre.
        if (preVehicleTypes != null && preVehicleTypes.size() > 0) {
            if (asyncImageLoader == null) {
                asyncImageLoader = new AsyncImageLoader();
            }
            if (drawable_true == null) {
                Bitmap bitmap_true = BitmapFactory.decodeResource(getResources(),
                        R.drawable.xzyc_bt_clickbk);
                drawable_true = new BitmapDrawable(ScreenAdapter.adaptBitmap(bitmap_true));
            }
            if (drawable_false == null) {
                Bitmap bitmap_false = BitmapFactory.decodeResource(getResources(),
                        R.drawable.xzyc_bt_normal);
                drawable_false = new BitmapDrawable(ScreenAdapter.adaptBitmap(bitmap_false));
            }
            // The lists are rebuilt on each call, and each index is prefilled with the shared
            // fallback icons.
            car_texts_pre = new ArrayList<String>();
            car_selected_pre = new ArrayList<Drawable>();
            car_unselected_pre = new ArrayList<Drawable>();

            for (int i = 0; i < preVehicleTypes.size(); i++) {
                VehicleType vehicleType = preVehicleTypes.get(i);
                car_texts_pre.add(i, vehicleType.vttypename);
                car_selected_pre.add(i, drawable_true);
                car_unselected_pre.add(i, drawable_false);
                Bitmap bitmap = asyncImageLoader.loadBitmap(vehicleType.activeurl,
                        new PreSelectedIconCallback(this, vehicleType, i));
                if (bitmap != null) {
                    car_selected_pre.set(i, new BitmapDrawable(ScreenAdapter.adaptBitmap(bitmap)));
                }
                // PreUnselectedIconCallback receives only the index, unlike the other three
                // callbacks.
                Bitmap bitmap2 = asyncImageLoader.loadBitmap(vehicleType.defaulturl,
                        new PreUnselectedIconCallback(this, i));
                if (bitmap2 != null) {
                    car_unselected_pre.set(i, new BitmapDrawable(ScreenAdapter.adaptBitmap(bitmap2)));
                }
            }
            if (rg_cartype_pre != null) {
                rg_cartype_pre.removeAllViews();// 在重新添加前，先销毁子View

                for (int i = 0; i < preVehicleTypes.size(); i++) {
                    RadioButton rb = new RadioButton(UseCarHomeActivity.this);
                    rb.setButtonDrawable(android.R.color.transparent);
                    rb.setGravity(Gravity.CENTER);
                    rb.setText(car_texts_pre.get(i));
                    rb.setTextColor(getResources().getColorStateList(R.color.csr_price_selector));
                    rb.setCompoundDrawablesWithIntrinsicBounds(null, car_unselected_pre.get(i), null,
                            null);
                    rb.setPadding(30, 30, 30, 30);
                    rb.setCompoundDrawablePadding(5);// 设置图片和文字的间隔
                    // The button id equals the list index, as PreCarTypeCheckedListener expects.
                    rb.setId(i);
                    rb.setTag(i);
                    rg_cartype_pre.addView(rb);
                }
                // The first type is selected by default, with its icon set here because
                // PreCarTypeCheckedListener is attached afterwards.
                choiceType_pre = 0;
                vehicletypeid_pre = String.valueOf(preVehicleTypes.get(choiceType_pre).Id);
                ((RadioButton) rg_cartype_pre.getChildAt(choiceType_pre)).setChecked(true);
                ((RadioButton) rg_cartype_pre.getChildAt(choiceType_pre))
                        .setCompoundDrawablesWithIntrinsicBounds(null,
                                car_selected_pre.get(choiceType_pre), null, null);
                rg_cartype_pre.setOnCheckedChangeListener(new PreCarTypeCheckedListener(this));
                hasint_pre = true;
            }
        } else {
            // An empty scheduled list hides the row and keeps hasint_pre false, so the next
            // scheduled-tab selection asks the server again.
            if (horizon_pre != null) {
                horizon_pre.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Resets every button in the group to its unselected icon; position 1 uses the scheduled list
     * and any other value uses the immediate list. It stops at the first null child or missing
     * list entry. For example, with three buttons and two icons, buttons 0 and 1 are reset and
     * button 2 keeps its icon.
     */
    protected void updateCarTypeDrawables(RadioGroup group, int position) {
        if (position == 1) {
            for (int i = 0; i < group.getChildCount(); i++) {
                RadioButton r = (RadioButton) group.getChildAt(i);
                if (r != null) {
                    if (car_unselected_pre != null) {
                        if (i < car_unselected_pre.size()) {
                            r.setCompoundDrawablesWithIntrinsicBounds(null, car_unselected_pre.get(i),
                                    null, null);
                        } else {
                            return;
                        }
                    } else {
                        return;
                    }
                } else {
                    return;
                }
            }
        } else {
            for (int i = 0; i < group.getChildCount(); i++) {
                RadioButton r = (RadioButton) group.getChildAt(i);
                if (r != null) {
                    if (car_unselected_now != null) {
                        if (i < car_unselected_now.size()) {
                            r.setCompoundDrawablesWithIntrinsicBounds(null, car_unselected_now.get(i),
                                    null, null);
                        } else {
                            return;
                        }
                    } else {
                        return;
                    }
                } else {
                    return;
                }
            }
        }
    }

    /**
     * 开始自动定位
     */
    private void startLocation() {
        // 开始定位
        mLocClient = new LocationClient(this);
        // The listener receives the fix and calls handleLocation.
        mLocClient.registerLocationListener(locationListener);
        LocationClientOption option = new LocationClientOption();
        // High-accuracy mode uses GPS as well as network sources, which is why setOpenGps(true)
        // follows.
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        // Returned coordinates are in "bd09ll", the coordinate type that the map and the "lat,lng"
        // start point string use.
        option.setCoorType("bd09ll");// 设置坐标类型
        // A scan span of 0 asks for a single fix rather than periodic updates; the listener also
        // stops the client after that fix.
        option.setScanSpan(0);
        // 可选，是否需要地址信息，默认为不需要，即参数为false
        // 如果开发者需要获得当前点的地址信息，此处必须为true
        option.setIsNeedAddress(true);
        // 可选，设置是否使用gps，默认false
        // 使用高精度和仅用设备两种定位模式的，参数必须设置为true
        option.setOpenGps(true);
        // Location description is requested in addition to the address, which handleLocation reads
        // through getAddrStr.
        option.setIsNeedLocationDescribe(true);
        option.setIgnoreKillProcess(false);
        mLocClient.setLocOption(option);
        mLocClient.start();

    }

    /**
     * Makes a fix the trip start: it writes "latitude,longitude" (for example "31.2,121.4") and
     * the address into CoachConfig.startPoint, asks the server for the city at that point, fills
     * tv_start and centers the map.
     */
    private void handleLocation(BDLocation location) {
        LatLng currpt_LatLun = new LatLng(location.getLatitude(), location.getLongitude());

        Log.i("spl", "定位完成" + location.getAddrStr() + location.getCity() + location.getStreet() + location.getDistrict());
        address = location.getAddrStr();// 地址信息 xx 省 xx 市 xx 区 xx 街道 xx 标号
        String lals = location.getLatitude() + "," + location.getLongitude();
        if (CoachConfig.startPoint == null) {
            CoachConfig.startPoint = new Suggestion();
        }
        CoachConfig.startPoint.coordinate = lals;
        CoachConfig.startPoint.name = address;
        String bussinesscode = "xzyc";
        // A visible ll_time marks scheduled mode, so the city lookup carries "yyyc" there and
        // "xzyc" otherwise.
        if (ll_time.getVisibility() == View.VISIBLE) {
            bussinesscode = "yyyc";
        }
        // LocationInfoHandler updates CoachConfig.city and may reload the vehicle types.
        qtripglobalserver.queryByCoordinate(lals, bussinesscode,
                new LocationInfoHandler(this));
        // Setting tv_start fires onTextChanged. startAdressString is then taken from the view, so
        // it matches exactly what onResume later compares against.
        tv_start.setText(location.getAddrStr());
        startAdressString = tv_start.getText().toString();
        MapStatusUpdate mapUpdate = MapStatusUpdateFactory
                .newMapStatus(new MapStatus.Builder().target(currpt_LatLun).zoom(18f).build());
        baiduMap.setMapStatus(mapUpdate);

        baiduMap.setMyLocationEnabled(true);
        // The marker uses the fix's accuracy radius, and its direction is fixed at 100 degrees.
        MyLocationData locData = new MyLocationData.Builder().accuracy(
                location.getRadius())
                // 此处设置开发者获取到的方向信息，顺时针0-360
                .direction(100).latitude(location.getLatitude())
                .longitude(location.getLongitude()).build();

        baiduMap.setMyLocationData(locData);
        // Only the first fix animates the camera; firstLocate stays false afterwards.
        if (firstLocate) {
            firstLocate = false;
            MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(new LatLng(location.getLatitude(),
                    location.getLongitude()));
            baiduMap.animateMapStatus(u);
        }

    }


    /**
     * 拉取车型
     *
     * @param business        业务代码
     * @param what            索引表示
     */
    protected void loadVehicleTypes(final String business, final int what) {
        // The city is normalized before the query. The what value goes to VehicleTypesHandler,
        // which stores the result in the immediate list for 1 and in the scheduled list for
        // anything else.
        qtripglobalserver.queryVehicleTypes(business,
                StringUtils.normalize(cityString), new VehicleTypesHandler(this, what));
    }

    public void showDatePicker() {
        // The picker starts from the current moment, formatted as a 14-digit yyyyMMddHHmmss
        // string.
        Date date = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
        String t = sdf.format(date);
        datePopWindow = new UseTimePickerPopWindow(this, this, t, 10);

        // 设置在底部显示
        WindowManager.LayoutParams p = getWindow().getAttributes();
        // Dims the activity window to half opacity while the picker is open;
        // DatePickerDismissListener restores it to 1.
        p.alpha = (float) 0.5;
        p.horizontalMargin = 10;// 两边的宽度
        p.verticalMargin = 10;
        getWindow().setAttributes(p);

        // Anchored to the decor view at the bottom with no offset.
        datePopWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        // 设置窗口消失的监听
        datePopWindow.setOnDismissListener(new DatePickerDismissListener(this));

    }

    private void initMap() {

        // NORMAL mode shows the user's position without the map following or rotating with it.
        mCurrentMode = MyLocationConfiguration.LocationMode.NORMAL;

        // 地图初始化
        locationIcon = BitmapDescriptorFactory.fromResource(R.drawable.xycar_map_mark);// 自定义小蓝点图片

        mapView = (MapView) findViewById(R.id.bmapView);
        baiduMap = mapView.getMap();


        baiduMap.setMyLocationConfigeration(new MyLocationConfiguration(mCurrentMode, true,
                locationIcon));
        baiduMap.setMyLocationEnabled(true);
        // The second child of the map view is hidden only when it is an image or zoom control; the
        // scale and zoom controls are then switched off through the map view's own calls.
        View child = mapView.getChildAt(1);
        if (child != null && (child instanceof ImageView || child instanceof ZoomControls)) {
            child.setVisibility(View.INVISIBLE);
        }
        mapView.showScaleControl(false);
        mapView.showZoomControls(false);


    }

    @Override
    public void setListenerAction(View v) {
        // Dispatches clicks by view id for every view registered with this activity as its click
        // listener.
        int vid = v.getId();
        switch (vid) {
            case R.id.btn_search:
                String vehicletypeidString;
                // The vehicle id is taken from the mode currently shown.
                if (tag_nowpre == 1) {
                    vehicletypeidString = vehicletypeid_now;
                } else {
                    vehicletypeidString = vehicletypeid_pre;
                }
                // "none" means the mode has no vehicle types, so no order is placed.
                if ("none".equals(vehicletypeidString)) {
                    MyApplication.showMessage("车型选择为空");
                    return;
                }
                Intent intent = new Intent(UseCarHomeActivity.this, GoingUseCarActivity.class);

                // A use time is sent only in scheduled mode. A null use time makes createOrder
                // submit an immediate order.
                if (ll_time.getVisibility() == View.VISIBLE) {
                    CoachConfig.useTime = tv_calendar.getText().toString();
                } else {
                    CoachConfig.useTime = null;
                }
                // Takes the phone from the "name phone" label. With only the default label, a
                // single element remains, so the phone from initView or the passenger form is
                // kept.
                String[] infoString = tv_username.getText().toString().split(" ");
                if (infoString != null && infoString.length > 1) {
                    CoachConfig.passengerPhone = infoString[1];
                }
                // The order is created only when the phone passes the mobile format check, which
                // the placeholder text for a missing number fails.
                if (FormatChecker.isMobilePhone(CoachConfig.passengerPhone)) {

                    createOrder(intent, vehicletypeidString);

                } else {
                    MyApplication.showMessage("手机号码不存在或格式不正确!" + "请更换乘车人");
                }


                break;
            case R.id.iv_close:
                // Closing the passenger form discards the entries and shows the home and order
                // panels again.
                ll_passenger.setVisibility(View.GONE);
                ll_pre.setVisibility(View.VISIBLE);
                ll_home.setVisibility(View.VISIBLE);
                break;
            case R.id.btn_sure:
                // 保存乘车人信息
                if (TextUtils.isEmpty(et_other.getText())) {
                    MyApplication.showMessage("请输入乘车人姓名");
                } else if (TextUtils.isEmpty(et_other_phone.getText())) {
                    MyApplication.showMessage("请输入乘车人电话");
                } else if (!FormatChecker.isMobilePhone((et_other_phone.getText().toString()).replace(" ", ""))) {
                    MyApplication.showMessage("手机号格式不正确!");
                } else {
                    // The label is written as "name phone" with one space, the shape that the
                    // search button splits apart again.
                    tv_username.setText(et_other.getText() + " "
                            + et_other_phone.getText().toString().replace(" ", ""));
                    CoachConfig.passengerName = et_other.getText().toString();
                    CoachConfig.passengerPhone = et_other_phone.getText().toString().replace(" ", "");
                    ll_passenger.setVisibility(View.GONE);
                    ll_pre.setVisibility(View.VISIBLE);
                    ll_home.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.tv_changephone:
                // Hides the home and order panels while the passenger form is open.
                ll_passenger.setVisibility(View.VISIBLE);
                ll_pre.setVisibility(View.GONE);
                ll_home.setVisibility(View.GONE);
                break;
            case R.id.iv_add_people:
                // Request code 388 marks the contact picker result in onActivityResult.
                Intent intent2 = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                startActivityForResult(intent2, 388);
                break;
            case R.id.tv_time:
                showDatePicker();
                break;
            // 导航返回按钮
            case R.id.title_left:
                // When the order panel is open (control true), back only hides it; otherwise it
                // leaves the screen.
                if (control) {
                    ll_pre.setVisibility(View.GONE);
                    control = false;
                } else {
                    finish();
                }
                break;

            case R.id.tv_start:
                // Records the start before the picker opens, so onResume can tell whether the user
                // changed it.
                startAdressString = tv_start.getText().toString();
                // Both address pickers use request code 0. Their results are told apart by result
                // code in onActivityResult: 100 for the start and 200 for the destination.
                Intent intent3 = new Intent(this, UseCarSelectCityActivity.class).putExtra(
                        "index", 0);

                intent3.putExtra("bussinesscode", (tag_nowpre == 1) ? "xzyc"
                        : "yyyc");
                startActivityForResult(intent3, 0);
                break;
            case R.id.tv_destination:
                Intent intent4 = new Intent(this, DestinationSelectCityActivity.class).putExtra("index",
                        1);
                intent4.putExtra("bussinesscode", (tag_nowpre == 1) ? "xzyc"
                        : "yyyc");
                startActivityForResult(intent4, 0);
                break;


            case R.id.rb_tortavik:
                openActivity(TortaVikSelectCityActivity.class);
                break;

            case R.id.rb_air:
                openActivity(ActivityAirUpDownActivity.class);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result reads the "city" extra into pos first. Result code 100 fills the start
        // field and 200 fills the destination field, independently of the request code switch.
        super.onActivityResult(requestCode, resultCode, data);
        String pos = "";
        if (data != null) {
            pos = data.getStringExtra("city");
        }
        switch (requestCode) {
            // For a picked contact, the name and phone are normalized and copied into the
            // passenger form. A null lookup result returns before the result code switch runs.
            case 388:
                if (data != null) {
                    Uri uri = data.getData();
                    if (uri != null) {
                        String[] num = getContactInfo(uri);
                        if (num != null) {
                            et_other.setText(StringUtils.normalize(num[0]));
                            et_other_phone.setText(StringUtils.normalize(num[1].trim()));
                        } else {
                            return;
                        }
                    }
                }
                break;
            default:
                break;
        }
        switch (resultCode) {
            case 100:
                tv_start.setText(pos);
                break;
            case 200:
                tv_destination.setText(pos);
                break;
            default:
                break;
        }
    }

    /**
     * 获取选择的联系人的信息
     */
    private String[] getContactInfo(Uri uri) {
        // Returns {display name, first phone number} for the picked contact, or null if the first
        // query yields no cursor or any step throws.
        String[] contact = new String[2];
        try {
            ContentResolver resolver = getContentResolver();
            // The picked contact URI is queried and its first row supplies the name and contact
            // id.
            Cursor phoneCursor = resolver.query(uri, null, null, null, null);
            if (phoneCursor != null) {
                // 取得电话本中开始一项的光标
                // 取得联系人姓名
                phoneCursor.moveToFirst();
                contact[0] = phoneCursor.getString(phoneCursor
                        .getColumnIndex(PhoneLookup.DISPLAY_NAME));
                // 取得联系人id
                String contactID = phoneCursor.getString(phoneCursor.getColumnIndex(PhoneLookup._ID));
                // 根据联系人ID查询phone表中的内容
                Uri phonesUri = Phone.CONTENT_URI;
                // 质询联系人contactID的电话内容
                String phonesWhere = Phone.CONTACT_ID + "=?";
                // A second query on the phone table, filtered by that contact id, supplies the
                // number from its first row.
                Cursor phonesCursor = resolver.query(phonesUri, null, phonesWhere, new String[] { contactID }, null);
                if (phonesCursor != null) {
                    // 将光标移动到第一个联系人
                    phonesCursor.moveToFirst();
                    contact[1] = phonesCursor.getString(phonesCursor.getColumnIndex(Phone.NUMBER));
                }
                phonesCursor.close();
                phoneCursor.close();
            } else {
                contact = null;
            }

        } catch (Exception e) {
            // Any exception, for example from missing contacts permission, shows a prompt and
            // makes the method return null.
            MyApplication.showMessage("请允许读取联系人的权限");
            contact = null;
        }

        return contact;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches both panels created through dialogFactory before the map view is destroyed and
        // location is stopped.
        if (dialogFactory != null) {
            if (ll_pre != null) {
                dialogFactory.detachView(ll_pre);
            }
            if (ll_passenger != null) {
                dialogFactory.detachView(ll_passenger);
            }

        }
        mapView.onDestroy();
        if (mLocClient != null) {
            mLocClient.stop();
        }

    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Switches between the mode tabs. Each tab loads its types on first use and otherwise just
        // shows the row it already built. ll_time visibility is updated here because
        // handleLocation, the search button, onResume and onTextChanged all read it as the mode
        // flag.
        switch (checkedId) {
            case R.id.rb_head_now:
                CoachConfig.businessCode = "xzyc";
                tv_calendar.setVisibility(View.GONE);
                // Until the immediate list has been built, the server is asked for it;
                // VehicleTypesHandler then shows the right row.
                if (!hasint_now) {
                    loadVehicleTypes("xzyc", 1);
                } else {
                    // An existing but empty immediate list leaves the row hidden and marks the
                    // selection as "none".
                    if (horizon_now != null && nowVehicleTypes != null && nowVehicleTypes.size() > 0) {
                        horizon_now.setVisibility(View.VISIBLE);
                    } else {
                        vehicletypeid_now = "none";
                    }
                    if (horizon_pre != null) {
                        horizon_pre.setVisibility(View.GONE);
                    }
                }
                // tag_nowpre is changed after the load call is issued; the load result is stored
                // by its what value, not by tag_nowpre.
                tag_nowpre = 1;
                tv_calendar.setVisibility(View.GONE);
                ll_time.setVisibility(View.GONE);
                tv_title.setText("现在用车");
                break;
            case R.id.rb_pre:
                CoachConfig.businessCode = "yyyc";
                // Same pattern for scheduled mode: load once, then only switch rows, using "none"
                // when the list is empty.
                if (!hasint_pre) {
                    loadVehicleTypes("yyyc", 2);
                } else {
                    if (horizon_now != null) {
                        horizon_now.setVisibility(View.GONE);
                    }
                    if (horizon_pre != null && preVehicleTypes != null && preVehicleTypes.size() > 0) {
                        horizon_pre.setVisibility(View.VISIBLE);
                    } else {
                        vehicletypeid_pre = "none";
                    }
                }
                // Scheduled mode shows the time row and the calendar label, so an order needs a
                // time before the order panel opens.
                tag_nowpre = 2;
                tv_calendar.setVisibility(View.VISIBLE);
                ll_time.setVisibility(View.VISIBLE);
                tv_title.setText("现在用车");
                break;
            default:
                break;

        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // 当出发地和终点地均选定后
        if (StringUtils.isNotEmpty(tv_start.getText().toString())
                && StringUtils.isNotEmpty(tv_destination.getText().toString())) {
            // Set as soon as both addresses exist, even if the panel is still waiting for a time.
            control = true;
            tv_start_rnw.setText(tv_start.getText());
            tv_end_rnw.setText(tv_destination.getText());

            if (ll_time.getVisibility() == View.VISIBLE) {
                if (!StringUtils.isNotEmpty(tv_time.getText().toString())) {
                    return;
                }
                tv_calendar.setText(tv_time.getText());
            }
            ll_pre.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A null or empty use time sends an immediate order; otherwise a scheduled order that carries
     * the time. Both read CoachConfig.startPoint and CoachConfig.endPoint. handleLocation sets
     * startPoint, but endPoint is not assigned anywhere in this class.
     */
    private void createOrder(final Intent intent, final String vehicletypeidString) {

        if (CoachConfig.useTime == null || CoachConfig.useTime.equals("")) {
            // The result goes to OrderHandler, which opens the trip screen with typetag 1.
            carServer.submitOrder(CoachConfig.userId, CoachConfig.sessionId, CoachConfig.startPoint.name,
                    CoachConfig.startPoint.coordinate, CoachConfig.endPoint.name,
                    CoachConfig.endPoint.coordinate, vehicletypeidString, CoachConfig.passengerName,
                    CoachConfig.passengerPhone.trim(), new OrderHandler(this, intent, vehicletypeidString));
        } else {

            // The result goes to ScheduledOrderHandler, which differs only in sending typetag 2.
            carServer.submitScheduledOrder(CoachConfig.userId, CoachConfig.sessionId, CoachConfig.startPoint.name,
                    CoachConfig.startPoint.coordinate, CoachConfig.endPoint.name,
                    CoachConfig.endPoint.coordinate, vehicletypeidString, CoachConfig.passengerName,
                    CoachConfig.passengerPhone.trim(), CoachConfig.useTime,
                    new ScheduledOrderHandler(this, intent, vehicletypeidString));
        }
    }

    /**
     * 百度定位结果：停止定位并把位置作为出发点
     */
    static class UseCarLocationListener implements BDLocationListener {
        /**
         * Static nested listener holding the activity explicitly, as do the other nested handlers
         * below.
         */
        private final UseCarHomeActivity activity;

        UseCarLocationListener(UseCarHomeActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onReceiveLocation(BDLocation location) {
            // Ignores empty results and results that arrive before initMap has created the map
            // view.
            if (location == null || activity.mapView == null) {
                return;
            }
            if (activity.mLocClient != null) {
                // Stops after the first usable fix, in line with the single-fix option set in
                // startLocation.
                activity.mLocClient.stop();
            }
            // Caches the fix so a later initView can skip locating.
            CoachConfig.bdLocation = location;
            activity.handleLocation(location);
        }
    }

    /**
     * 定位点所在的开通城市：记为当前城市，城市变化后重新拉取车型
     */
    static class LocationInfoHandler extends ResultHandler<DepartCity> {
        private final UseCarHomeActivity activity;

        LocationInfoHandler(UseCarHomeActivity activity) {
            this.activity = activity;
        }

        @Override
        protected void handleSuccessMessage(DepartCity city) {
            // A null city leaves CoachConfig and the vehicle lists unchanged.
            if (city == null) {
                return;
            }
            // Stores the city name and code in CoachConfig, where onResume and other screens read
            // them.
            CoachConfig.city = city.cityname;
            CoachConfig.startCityCode = city.citycode;
            // Reloads only when the normalized name differs from cityString, the same field
            // onResume checks, so a city reported twice triggers one load.
            if (!StringUtils.normalize(city.cityname).equals(activity.cityString)) {
                activity.cityString = StringUtils.normalize(city.cityname);
                if (activity.tag_nowpre == 2) {
                    activity.loadVehicleTypes("yyyc", 2);
                } else {
                    activity.loadVehicleTypes("xzyc", 1);
                }
            }
        }
    }

    /**
     * 车型：what 1 为现在用车，2 为预约用车
     */
    static class VehicleTypesHandler extends ResultHandler<List<VehicleType>> {
        private final UseCarHomeActivity activity;
        private final int what;

        VehicleTypesHandler(UseCarHomeActivity activity, int what) {
            this.activity = activity;
            this.what = what;
        }

        @Override
        protected void handleSuccessMessage(List<VehicleType> types) {
            // what 1 fills and builds the immediate list; any other value fills and builds the
            // scheduled list. In each case the other mode's row is hidden and this mode's row is
            // shown only when it has types.
            if (what == 1) {
                activity.nowVehicleTypes = types;
                activity.setupNowCarTypes();
                if (activity.horizon_now != null && types != null && !types.isEmpty()) {
                    activity.horizon_now.setVisibility(View.VISIBLE);
                }
                if (activity.horizon_pre != null) {
                    activity.horizon_pre.setVisibility(View.GONE);
                }
            } else {
                activity.preVehicleTypes = types;
                activity.setupPreCarTypes();
                if (activity.horizon_pre != null && types != null && !types.isEmpty()) {
                    activity.horizon_pre.setVisibility(View.VISIBLE);
                }
                if (activity.horizon_now != null) {
                    activity.horizon_now.setVisibility(View.GONE);
                }
            }
        }

        @Override
        protected void handleFailMessage(String message) {
            // A failed load only shows the server message and does not change any list or flag.
            MyApplication.showMessage(message);
        }
    }

    /**
     * 现在用车车型的选中图标下载完成
     */
    static class NowSelectedIconCallback implements AsyncImageLoader.ImageCallback {
        private final UseCarHomeActivity activity;
        private final int index;

        /**
         * The vehicleType argument is accepted but not stored; only the index is kept.
         */
        NowSelectedIconCallback(UseCarHomeActivity activity, VehicleType vehicleType, int index) {
            this.activity = activity;
            this.index = index;
        }

        @Override
        public void imageLoaded(Bitmap bitmap, String imageUrl) {
            // The index may be stale after a reload rebuilt the list, so entries at or beyond the
            // current size are skipped.
            if (bitmap == null || activity.car_selected_now == null || index >= activity.car_selected_now.size()) {
                return;
            }
            activity.car_selected_now.set(index, new BitmapDrawable(ScreenAdapter.adaptBitmap(bitmap)));
            // The button shows the new selected icon only while that type is the selected one;
            // otherwise the icon waits in the list for a later selection.
            if (activity.choiceType_now == index) {
                activity.setCarIcon(activity.rg_cartype_now, index, activity.car_selected_now.get(index));
            }
        }
    }

    /**
     * 现在用车车型的未选中图标下载完成
     */
    static class NowUnselectedIconCallback implements AsyncImageLoader.ImageCallback {
        private final UseCarHomeActivity activity;
        private final int index;

        NowUnselectedIconCallback(UseCarHomeActivity activity, VehicleType vehicleType, int index) {
            this.activity = activity;
            this.index = index;
        }

        @Override
        public void imageLoaded(Bitmap bitmap, String imageUrl) {
            // Same stale-index guard, for the immediate unselected list.
            if (bitmap == null || activity.car_unselected_now == null || index >= activity.car_unselected_now.size()) {
                return;
            }
            activity.car_unselected_now.set(index, new BitmapDrawable(ScreenAdapter.adaptBitmap(bitmap)));
            // An unselected icon is applied only when this type is not the selected one, so a
            // selected button keeps its highlight.
            if (activity.choiceType_now != index) {
                activity.setCarIcon(activity.rg_cartype_now, index, activity.car_unselected_now.get(index));
            }
        }
    }

    /**
     * 预约用车车型的选中图标下载完成
     */
    static class PreSelectedIconCallback implements AsyncImageLoader.ImageCallback {
        private final UseCarHomeActivity activity;
        private final int index;

        PreSelectedIconCallback(UseCarHomeActivity activity, VehicleType vehicleType, int index) {
            this.activity = activity;
            this.index = index;
        }

        @Override
        public void imageLoaded(Bitmap bitmap, String imageUrl) {
            // Same stale-index guard, for the scheduled selected list.
            if (bitmap == null || activity.car_selected_pre == null || index >= activity.car_selected_pre.size()) {
                return;
            }
            activity.car_selected_pre.set(index, new BitmapDrawable(ScreenAdapter.adaptBitmap(bitmap)));
            // Applied only while this scheduled type is the selected one.
            if (activity.choiceType_pre == index) {
                activity.setCarIcon(activity.rg_cartype_pre, index, activity.car_selected_pre.get(index));
            }
        }
    }

    /**
     * 预约用车车型的未选中图标下载完成
     */
    static class PreUnselectedIconCallback implements AsyncImageLoader.ImageCallback {
        private final UseCarHomeActivity activity;
        private final int index;

        PreUnselectedIconCallback(UseCarHomeActivity activity, int index) {
            this.activity = activity;
            this.index = index;
        }

        @Override
        public void imageLoaded(Bitmap bitmap, String imageUrl) {
            // Same stale-index guard, for the scheduled unselected list.
            if (bitmap == null || activity.car_unselected_pre == null || index >= activity.car_unselected_pre.size()) {
                return;
            }
            activity.car_unselected_pre.set(index, new BitmapDrawable(ScreenAdapter.adaptBitmap(bitmap)));
            // Applied only while this scheduled type is not selected.
            if (activity.choiceType_pre != index) {
                activity.setCarIcon(activity.rg_cartype_pre, index, activity.car_unselected_pre.get(index));
            }
        }
    }

    /**
     * 车型按钮的图标
     */
    final void setCarIcon(RadioGroup group, int index, Drawable icon) {
        // Skips a missing group or an index with no button, for example when icons arrive after
        // the buttons were rebuilt with fewer types.
        if (group != null && index < group.getChildCount()) {
            ((RadioButton) group.getChildAt(index)).setCompoundDrawablesWithIntrinsicBounds(null, icon, null, null);
        }
    }

    /**
     * 现在用车的车型选择：按钮 id 即车型下标
     */
    static class NowCarTypeCheckedListener implements RadioGroup.OnCheckedChangeListener {
        private final UseCarHomeActivity activity;

        NowCarTypeCheckedListener(UseCarHomeActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // Ignores ids outside 0..size-1, such as -1 when the group has no checked button,
            // because ids double as list indices.
            if (activity.nowVehicleTypes == null || checkedId < 0 || checkedId >= activity.nowVehicleTypes.size()) {
                return;
            }
            // Records the selection, then resets all icons before highlighting the checked button,
            // so exactly one button shows a selected icon.
            activity.choiceType_now = checkedId;
            activity.vehicletypeid_now = String.valueOf(activity.nowVehicleTypes.get(checkedId).Id);
            activity.updateCarTypeDrawables(group, 0);
            activity.setCarIcon(group, checkedId, activity.car_selected_now.get(checkedId));
        }
    }

    /**
     * 预约用车的车型选择：按钮 id 即车型下标
     */
    static class PreCarTypeCheckedListener implements RadioGroup.OnCheckedChangeListener {
        private final UseCarHomeActivity activity;

        PreCarTypeCheckedListener(UseCarHomeActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // Same range check for the scheduled list.
            if (activity.preVehicleTypes == null || checkedId < 0 || checkedId >= activity.preVehicleTypes.size()) {
                return;
            }
            // Updates the scheduled selection and icons in the same order as the immediate
            // listener.
            activity.choiceType_pre = checkedId;
            activity.vehicletypeid_pre = String.valueOf(activity.preVehicleTypes.get(checkedId).Id);
            activity.updateCarTypeDrawables(group, 1);
            activity.setCarIcon(group, checkedId, activity.car_selected_pre.get(checkedId));
        }
    }

    /**
     * 预约用车时间：选定后显示在时间栏
     */
    static class UseTimePickerPopWindow extends DatePickerPopWindow {
        private final UseCarHomeActivity activity;

        /**
         * Only the context and start time are passed to DatePickerPopWindow.
         */
        UseTimePickerPopWindow(UseCarHomeActivity activity, Context context, String startTime, int minuteStep) {
            super(context, startTime);
            this.activity = activity;
        }

        @Override
        public void setDateDismissOK(String time) {
            // Setting tv_time fires onTextChanged, which copies the time to tv_calendar and can
            // open the order panel.
            dismiss();
            activity.tv_time.setText(time);
        }

        @Override
        public void setDateDismissCancle() {
            // Cancel leaves tv_time unchanged.
            dismiss();
        }
    }

    /**
     * 时间选择关闭后恢复窗口亮度
     */
    static class DatePickerDismissListener implements PopupWindow.OnDismissListener {
        private final UseCarHomeActivity activity;

        DatePickerDismissListener(UseCarHomeActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onDismiss() {
            // Restores full window opacity after showDatePicker dimmed it to 0.5.
            WindowManager.LayoutParams params = activity.getWindow().getAttributes();
            params.alpha = 1f;
            activity.getWindow().setAttributes(params);
        }
    }

    /**
     * 现在用车的用车需求提交后进入行程列表
     */
    static class OrderHandler extends ResultHandler<String> {
        final UseCarHomeActivity activity;
        final Intent intent;
        final String vehicletypeid;

        OrderHandler(UseCarHomeActivity activity, Intent intent, String vehicletypeid) {
            this.activity = activity;
            this.intent = intent;
            this.vehicletypeid = vehicletypeid;
        }

        /**
         * Trip type passed to the next screen: 1 here for an immediate order, and 2 from
         * ScheduledOrderHandler.
         */
        int typetag() {
            return 1;
        }

        @Override
        protected void dialogShow(String message) {
            // The progress dialog is shown while the order request runs and dismissed when it
            // ends.
            if (activity.progressDialog != null) {
                activity.progressDialog.show();
            }
        }

        @Override
        protected void dialogDissmiss(String message) {
            if (activity.progressDialog != null) {
                activity.progressDialog.dismiss();
            }
        }

        @Override
        protected void handleSuccessMessage(String message) {
            // On success, the trip screen receives the chosen vehicle id and the trip type.
            intent.putExtra("vehicleTypeid", vehicletypeid);
            intent.putExtra("typetag", typetag());
            activity.startActivity(intent);
        }

        @Override
        protected void handleFailMessage(String message) {
            // On failure, only the server message is shown and the screen stays as it is.
            MyApplication.showMessage(message);
        }
    }

    /**
     * 预约用车的用车需求提交后进入行程列表
     */
    static class ScheduledOrderHandler extends OrderHandler {
        /**
         * Reuses all of OrderHandler's behavior and changes only typetag.
         */
        ScheduledOrderHandler(UseCarHomeActivity activity, Intent intent, String vehicletypeid) {
            super(activity, intent, vehicletypeid);
        }

        @Override
        int typetag() {
            return 2;
        }
    }
}
