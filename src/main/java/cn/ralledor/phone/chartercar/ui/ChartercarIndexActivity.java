/*
 * Drives the charter-car home screen, where the user picks a departure point, a destination, up to
 * five waypoints, a departure time, a number of days and one-way or round trip, then moves on to
 * the order page. Picker screens are opened with startActivityForResult, and onActivityResult
 * feeds the chosen stops back into IChartercarIndexPresent. The activity reads that presenter's
 * gototicket map whenever it needs the current stops. The basic config loads asynchronously and
 * sets the default departure time, day options and visible trip types. checkAndSubmit gates
 * navigation on the fields that the callbacks fill in.
 */
package cn.ralledor.phone.chartercar.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.BannerUtils;
import cn.ralledor.phone.app.util.DateUtils;
import cn.ralledor.phone.app.util.DensityUtils;
import cn.ralledor.phone.app.util.JsonUtils;
import cn.ralledor.phone.app.util.RequestCallback;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.app.ui.BaseTranslucentActivity;
import cn.ralledor.phone.app.view.PageScrollView;
import cn.ralledor.phone.bean.RecommendResults;
import cn.ralledor.phone.chartercar.adapter.CharterStationAdapter;
import cn.ralledor.phone.chartercar.server.CharterCarRouteServer;
import cn.ralledor.phone.chartercar.bean.BasicConfig;
import cn.ralledor.phone.chartercar.bean.StationMes;
import cn.ralledor.phone.chartercar.present.ICharterCarDialogPresent;
import cn.ralledor.phone.chartercar.present.IChartercarIndexPresent;
import cn.ralledor.phone.chartercar.present.ISelectCarFatePresent;
import cn.ralledor.phone.chartercar.present.impl.CharterCarDialogPresent;
import cn.ralledor.phone.chartercar.present.impl.ChartercarIndexPresent;
import cn.ralledor.phone.chartercar.present.impl.SelectCarFatePresent;
import cn.ralledor.phone.coach.order.view.TipDialog;
import cn.ralledor.phone.common.manager.RecommendManager;

import com.ta.annotation.TAInject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 定制包车首页
 */
public class ChartercarIndexActivity extends BaseTranslucentActivity
        implements IChartercarIndexPresent.IChartercarIndexView {
    /**
     * Request codes for the departure, destination and waypoint pickers; onActivityResult uses
     * them to tell which result arrived.
     */
    private static final int CODE_CITYCAT_START = 20;
    private static final int CODE_CITYCAT_END = 21;
    private static final int CODE_CITYCAT_ROAD = 22;
    private CheckBox cbtn_oneway;
    private CheckBox cbtn_goback;
    @TAInject
    private LinearLayout ll_start;
    /**
     * Waypoints in display order. Entries added by the add button have no name until a picker
     * fills them, and goToApplyOrder drops any that are still unnamed.
     */
    private List<StationMes> stationMesList = new ArrayList<>();
    ListView lv_charterstation;
    @TAInject
    private Button btn_search;
    @TAInject
    private LinearLayout ll_reach;
    @TAInject
    private View rl_selctstarttime;
    private CharterStationAdapter charterStationAdapter;
    @TAInject
    private ImageView img_addstation;
    private TextView tv_departcity;
    private TextView tv_departstation;
    private TextView tv_reachcity;
    private TextView tv_reachstation;
    private ICharterCarDialogPresent iCharterCarDialogPresentStart;
    private ICharterCarDialogPresent iCharterCarDialogPresentReach;
    private String reachDate;
    /**
     * Stays null until loadBasicConfig succeeds; the start-time row checks it before opening the
     * time dialog.
     */
    private BasicConfig basicConfig;
    private String departcityname;
    private String departcitycode;
    private String reachcityname;
    private String reachcitycode;
    /**
     * Index of the waypoint row whose picker is open; the CODE_CITYCAT_ROAD result overwrites the
     * list entry at this index.
     */
    private int selectRoadIndex;
    private View v_cardView;
    private View v_sloganTop;
    private View v_slogan;
    private ScrollView sv_main;
    private CharterCarRouteServer chartercarServer;
    private TextView tv_departDateOverTip;
    private TextView tv_departDate;
    private TextView tv_departTime;
    @TAInject
    private TextView selctdaycount;
    private ISelectCarFatePresent iSelectCarFatePresent;
    private final int fdayNum = 6;
    private List<CheckBox> listSelect = new ArrayList<>();
    /**
     * Holds "0" for one way or "1" for round trip, taken from the checkbox tags set in initData,
     * and "" when neither box is checked.
     */
    String selectTakType = "";
    /**
     * Day count chosen in the day dialog, kept as text; an empty value blocks submission.
     */
    String daycount = "";
    private IChartercarIndexPresent iChartercarIndexPresent;
    private PageScrollView psv_top;
    private View v_line;
    private LinearLayout ll_oneway;
    private LinearLayout ll_goback;
    private TipDialog tipDialog;

    @Override
    public void initView(Bundle savedInstanceState) {
        setTitleBar("定制包车", R.drawable.back, 0);
        setPageBackground(R.color.background);
        setContentView(R.layout.activity_chartercar_index);
        // initData and the later steps write to the views, so the layout is set before them.
        initData();
        initBanner();
        adjustSloganHeight();
    }


    @Override
    protected void onResume() {
        super.onResume();
        if (psv_top != null) {
            //开启广告轮播
            psv_top.startLoop();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (psv_top != null) {
            //停用广告轮播
            psv_top.stopLoop();
        }
    }


    @Override
    public void setListenerAction(View view) {
        switch (view.getId()) {
            case R.id.ll_start: //出发地
                Intent intent = new Intent(ChartercarIndexActivity.this, ChartercarDepartureActivity.class);
                // The presenter's map holds the current start, destination and waypoint data as
                // strings, which are passed straight through to the picker.
                Map<String, String> map = iChartercarIndexPresent.gototicket();
                intent.putExtra("startMes", map.get("startMes"));
                intent.putExtra("reachMes", map.get("reachMes"));
                intent.putExtra("stationMesList", map.get("stationMesList"));
                intent.putExtra("departcityname", departcityname);
                intent.putExtra("departcitycode", departcitycode);
                startActivityForResult(intent, CODE_CITYCAT_START);
                break;
            case R.id.ll_reach: //目的地
                // A destination may only be chosen after the departure station label has text.
                if (StringUtils.isEmpty(tv_departstation.getText().toString())) {
                    MyApplication.showToast("请选择上车地点");
                    return;
                }
                Map<String, String> maptwo = iChartercarIndexPresent.gototicket();
                Intent intent2 = new Intent(ChartercarIndexActivity.this, ChartercarDestinationActivity.class);
                intent2.putExtra("startMes", maptwo.get("startMes"));
                intent2.putExtra("stationMesList", maptwo.get("stationMesList"));
                intent2.putExtra("reachMes", maptwo.get("reachMes"));
                intent2.putExtra("type", "0");
                intent2.putExtra("reachcityname", reachcityname);
                intent2.putExtra("reachcitycode", reachcitycode);
                startActivityForResult(intent2, CODE_CITYCAT_END);
                break;
            case R.id.img_addstation: //添加途经点
                // The check runs before adding, so the list tops out at exactly five entries; the
                // new empty entry shows as a blank row for the user to fill.
                if (stationMesList.size() < 5) {
                    StationMes emptyStation = new StationMes();
                    stationMesList.add(emptyStation);
                    refreshStationList();
                } else {
                    MyApplication.showToast("最多添加五个途经点");
                }
                break;
            case R.id.btn_search://下一步
                checkAndSubmit();
                break;
            case R.id.rl_selctstarttime:
                if (basicConfig != null) {
                    if (!StringUtils.isEmpty(basicConfig.getStartdatetime())) {
                        iCharterCarDialogPresentStart.showTortavikSelectTimeDialog(basicConfig.getStartdatetime());
                        // This break exits the switch, so the toast below only shows when the
                        // config or its start time is missing.
                        break;
                    }
                }
                MyApplication.showToast("未获取到出发时间，请稍后再试");
                break;
            case R.id.selctdaycount://包车天数
                iSelectCarFatePresent.showDialog();
                break;


        }
    }

    /**
     * 获取包车基础配置
     */
    private void loadBasicConfig() {

        chartercarServer.getBasicConfig(new RequestCallback() {

            @Override
            protected void handleSuccessMessage(Object data) {
                // The callback casts the result data to BasicConfig and applies it through
                // handleConfig.
                BasicConfig basicConfig = (BasicConfig) data;
                handleConfig(basicConfig);
            }

            protected void handleConfig(BasicConfig basicConfig) {
                ChartercarIndexActivity.this.basicConfig = basicConfig;
                // The day dialog's options come from the config's usedays, so the day count can't
                // be picked meaningfully before this runs.
                iSelectCarFatePresent.setData(basicConfig.getUsedays());
                String departDateText = getDepartDateText(basicConfig);
                // An empty text means the date passed from the previous page is out of range, so
                // the over-range tip replaces the date and time labels.
                if (StringUtils.isEmpty(departDateText)) {
                    tv_departDateOverTip.setVisibility(View.VISIBLE);
                    tv_departDate.setVisibility(View.GONE);
                    tv_departTime.setVisibility(View.GONE);
                } else {
                    showDepartDate(departDateText);
                }
                // The destination date is reset to the presenter's default each time a config
                // arrives.
                setReachDate(iChartercarIndexPresent.getDefaultReachDate());
                List<BasicConfig.Triptype> types = basicConfig.getTriptypes();
                // Each trip type shows its own layout: "0" shows one way and "1" shows round trip.
                // Any other value is ignored, so a layout stays hidden unless its type is listed.
                for (BasicConfig.Triptype type : types) {
                    if ("0".equals(type.getTriptype())) {
                        ll_oneway.setVisibility(View.VISIBLE);
                    } else if ("1".equals(type.getTriptype())) {
                        ll_goback.setVisibility(View.VISIBLE);
                    }
                }

            }

            @Override
            protected void mHandleMessage(Message msg) {

            }

            // The failure callbacks do nothing, so a failed load leaves basicConfig null and the
            // time row falls back to its toast.
            @Override
            protected void handleFailMessage(String errorMsg) {

            }

            @Override
            protected void dialogDissmiss(String eventTag) {

            }

            @Override
            protected void dialogShow(String eventTag) {

            }

        });
    }


    @Override
    public void setDialogPrompt(String prompt) {

    }

    /**
     * 获取出发时间
     * 上一页传来的日期不在可选起始日期后0到6天内时，返回空
     * 无配置时返回当前时间
     */
    private String getDepartDateText(BasicConfig basicConfig) {
        // Example: if the day difference is 3, the previous page's date is joined to the config's
        // time of day; if it is 7 or negative, null is returned and the caller shows the
        // over-range tip.
        if (basicConfig != null) {
            if (!StringUtils.isEmpty(basicConfig.getStartdatetime())) {
                // With no date from the previous page, the config's own start time is used
                // unchanged.
                if (StringUtils.isEmpty(lastPageDepartdate)) {
                    return basicConfig.getStartdatetime();
                } else {
                    int i = DateUtils.daysBetween(DateUtils.parse(basicConfig.getStartdatetime(),
                            "yyyy-MM-dd"), DateUtils.parse(lastPageDepartdate, "yyyy-MM-dd"));
                    if (i >= 0 && i <= 6) {
                        // Only the HH:mm:ss part of the config's start time is kept, so the joined
                        // result has the "yyyy-MM-dd HH:mm:ss" shape that showDepartDate parses
                        // with sdf.
                        String datetime = DateUtils.convertFormat(basicConfig.getStartdatetime(), "yyyy-MM-dd HH:mm:ss",
                                "HH:mm:ss");
                        return lastPageDepartdate + " " + datetime;
                    } else {
                        return null;
                    }
                }
            }
        }
        // Reached when there is no config or no start time; it returns the current time in sdf's
        // format.
        return sdf.format(new Date());
    }


    /**
     * 刷新停靠点列表
     */
    private void refreshStationList() {
        // The divider line only shows when there is at least one waypoint.
        if (stationMesList != null && stationMesList.size() >= 1) {
            v_line.setVisibility(View.VISIBLE);
        } else {
            v_line.setVisibility(View.GONE);
        }
        // The adapter is created on the first call and bound to the ListView; later calls just
        // hand it the list again and notify it of changes.
        if (charterStationAdapter == null) {
            charterStationAdapter = new CharterStationAdapter(ChartercarIndexActivity.this, iCharterStationAdapter);
            charterStationAdapter.setData(stationMesList);
            lv_charterstation.setAdapter(charterStationAdapter);
        } else {
            charterStationAdapter.setData(stationMesList);
            charterStationAdapter.notifyDataSetChanged();
        }
    }


    /**
     * 初始化数据
     */
    private void initData() {
        // Extras are read first so the city labels and lastPageDepartdate are set before the
        // config callback can use them.
        readIntentExtras();
        chartercarServer = new CharterCarRouteServer();
        iSelectCarFatePresent = new SelectCarFatePresent(charterCarDialogEvent, this);
        /*往返选择的列表*/
        listSelect.add(cbtn_goback);
        listSelect.add(cbtn_oneway);
        cbtn_goback.setTag("1");
        cbtn_oneway.setTag("0");
        iCharterCarDialogPresentStart = new CharterCarDialogPresent(startselecttime);
        iCharterCarDialogPresentStart.setContent(ChartercarIndexActivity.this);
        iCharterCarDialogPresentStart.setTitle("选择出发时间");
        iCharterCarDialogPresentReach = new CharterCarDialogPresent(reachselecttime);
        iCharterCarDialogPresentReach.setContent(ChartercarIndexActivity.this);
        iCharterCarDialogPresentReach.setTitle("选择结束时间");
        iChartercarIndexPresent = new ChartercarIndexPresent();
        iChartercarIndexPresent.setIView(this);
        iChartercarIndexPresent.onCreate();

        // The load is asynchronous, so basicConfig and the default departure date stay unset until
        // the callback runs.
        loadBasicConfig();
        // Listeners are bound before one way is checked by default, so that check fires the
        // listener and sets selectTakType to "0"; in the reverse order selectTakType would stay ""
        // and submission would ask for a trip type.
        bindCheckListeners();
        cbtn_oneway.setChecked(true);
    }


    private String lastPageDepartdate;//上一页传来的出发日期

    /**
     * 读取传过来的值
     */
    private void readIntentExtras() {
        Intent intent = getIntent();
        departcityname = intent.getStringExtra("departcityname");
        departcitycode = intent.getStringExtra("departcitycode");
        reachcityname = intent.getStringExtra("reachcityname");
        reachcitycode = intent.getStringExtra("reachcitycode");
        lastPageDepartdate = intent.getStringExtra("departdate");
        // A city is shown only when both its name and its code came in; clearing the hint keeps it
        // from showing behind the text.
        if (StringUtils.isNotEmpty(departcityname) && StringUtils.isNotEmpty(departcitycode)) {
            tv_departcity.setText(departcityname);
            tv_departcity.setHint("");
        }
        if (StringUtils.isNotEmpty(reachcityname) && StringUtils.isNotEmpty(reachcitycode)) {
            tv_reachcity.setText(reachcityname);
            tv_reachcity.setHint("");
        }
    }


    /**
     * 绑定CheckBox监听事件
     */
    private void bindCheckListeners() {
        cbtn_oneway.setOnCheckedChangeListener(onCheckedChangeListener);
        cbtn_goback.setOnCheckedChangeListener(onCheckedChangeListener);
    }

    /**
     * 检查数据完整性并进行提交
     */
    private void checkAndSubmit() {
        // The checks run in a fixed order and stop at the first missing field, so only one toast
        // shows at a time.
        Map<String, String> map = iChartercarIndexPresent.gototicket();
        if (StringUtils.isEmpty(map.get("startMes"))) {
            MyApplication.showToast("请选择上车地点");
            return;
        } else if (StringUtils.isEmpty(map.get("reachMes"))) {
            MyApplication.showToast("请选择下车地点");
            return;
        } else if (StringUtils.isEmpty(daycount)) {
            MyApplication.showToast("请选择包车天数");
            return;
        } else if (StringUtils.isEmpty(this.startDate)) {
            MyApplication.showToast("请选择出发时间");
            return;
        } else if (StringUtils.isEmpty(selectTakType)) {
            MyApplication.showToast("请选择往返类型");
            return;
        }
        goToApplyOrder();
    }

    /**
     * 跳到提交订单页面
     */
    private void goToApplyOrder() {
        // An iterator is used because entries are removed while the list is being walked; a
        // for-each loop would throw ConcurrentModificationException.
        Iterator<StationMes> iterator = stationMesList.iterator();
        while (iterator.hasNext()) {
            StationMes temp = iterator.next();
            if (StringUtils.isEmpty(temp.name)) {
                iterator.remove();
            }
        }
        // The pruned list goes to the presenter before gototicket is read, so the extras passed on
        // hold no empty waypoints, and the list view is refreshed to match.
        iChartercarIndexPresent.setRoadMes(stationMesList);
        Map<String, String> map = iChartercarIndexPresent.gototicket();
        refreshStationList();
        Intent intent = new Intent(ChartercarIndexActivity.this, ChartercarApplyorder.class);
        intent.putExtra("startMes", map.get("startMes"));
        intent.putExtra("reachMes", map.get("reachMes"));
        intent.putExtra("stationMesList", map.get("stationMesList"));
        intent.putExtra("startDate", startDate);
        intent.putExtra("reachDate", reachDate);
        intent.putExtra("departcityname", departcityname);
        intent.putExtra("departcitycode", departcitycode);
        intent.putExtra("reachcityname", reachcityname);
        intent.putExtra("reachcitycode", reachcitycode);
        intent.putExtra("daycount", daycount);
        intent.putExtra("selectTakType", selectTakType);
        startActivity(intent);
    }

    /**
     * 处理各种返回值
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled pickers return another result code and leave every field unchanged.
        if (resultCode == RESULT_OK) {
            if (requestCode == CODE_CITYCAT_START && data != null) {//出发地
                String departure = data.getStringExtra("departure");
                departcityname = data.getStringExtra("departcityname");
                departcitycode = data.getStringExtra("departcitycode");
                StationMes stationMes = JsonUtils.fromJson(departure, StationMes.class);
                // The returned city code replaces the one inside the parsed station, so the
                // station carries the city chosen in the picker.
                stationMes.citycode = departcitycode;
                String name = stationMes.name;
                tv_departstation.setText(name);
                tv_departcity.setText(departcityname);
                tv_departcity.setHint("");
                iChartercarIndexPresent.setStartMes(stationMes);
            }
            if (requestCode == CODE_CITYCAT_END && data != null) {//目的地
                final String reach = data.getStringExtra("destination");
                StationMes stationMes = JsonUtils.fromJson(reach, StationMes.class);
                reachcityname = data.getStringExtra("reachcityname");
                reachcitycode = data.getStringExtra("reachcitycode");
                stationMes.citycode = reachcitycode;
                String name = stationMes.name;
                tv_reachstation.setText(name);
                tv_reachcity.setText(reachcityname);
                tv_reachcity.setHint("");
                iChartercarIndexPresent.setReachMes(stationMes);
            }
            // Waypoint results reuse the destination picker's "destination" and "reachcitycode"
            // extras but only replace the entry at selectRoadIndex; the destination fields stay as
            // they are.
            if (requestCode == CODE_CITYCAT_ROAD && data != null) {//途经点
                final String station = data.getStringExtra("destination");
                StationMes stationMes = JsonUtils.fromJson(station, StationMes.class);
                String citycode = data.getStringExtra("reachcitycode");
                stationMes.citycode = citycode;
                stationMesList.set(selectRoadIndex, stationMes);
                iChartercarIndexPresent.setRoadMes(stationMesList);
                refreshStationList();
            }
        }

    }


    /**
     * 包车天数选择事件回调
     */
    ISelectCarFatePresent.CharterCarDialogEvent charterCarDialogEvent = new ISelectCarFatePresent.CharterCarDialogEvent() {
        @Override
        public void select(String dayCount) {
            daycount = dayCount;
            // Example: choosing 3 stores "3" and shows "3天".
            selctdaycount.setText(dayCount + "天");
        }
    };


    /**
     * 途经点删除与选择回调
     */
    CharterStationAdapter.ICharterStationAdapter iCharterStationAdapter = new CharterStationAdapter
            .ICharterStationAdapter() {
        @Override
        public void delte(int i) {
            // Removing by index shifts the later waypoints up, then the presenter and list view
            // are brought in line.
            stationMesList.remove(i);
            iChartercarIndexPresent.setRoadMes(stationMesList);
            refreshStationList();
        }

        @Override
        public void select(int i) {
            // The index is stored before the departure check, so it is set even when the picker
            // does not open.
            selectRoadIndex = i;
            if (StringUtils.isEmpty(tv_departstation.getText().toString())) {
                MyApplication.showToast("请选择上车地点");
                return;
            }
            Map<String, String> map = iChartercarIndexPresent.gototicket();
            Intent intent = new Intent(ChartercarIndexActivity.this, ChartercarDestinationActivity.class);
            intent.putExtra("startMes", map.get("startMes"));
            intent.putExtra("stationMesList", map.get("stationMesList"));
            intent.putExtra("reachMes", map.get("reachMes"));
            // Type "1" opens the destination picker for a waypoint, while ll_reach passes "0" for
            // the destination.
            intent.putExtra("type", "1");
            startActivityForResult(intent, CODE_CITYCAT_ROAD);
        }
    };

    /**
     * 多选一
     */
    CompoundButton.OnCheckedChangeListener onCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(final CompoundButton buttonView, boolean isChecked) {
            if (isChecked) {
                for (CheckBox checkBoxMark : listSelect) {
                    if (checkBoxMark.getId() != buttonView.getId()) {
                        // Unchecking another box that was checked fires this listener with false,
                        // which clears selectTakType.
                        checkBoxMark.setChecked(false);
                    }
                    // This assignment sits inside the loop after each uncheck, so it restores the
                    // value a nested call cleared. Example: checking round trip while one way is
                    // checked sets "1", the uncheck clears it to "", then the next pass sets "1"
                    // again.
                    selectTakType = (String) buttonView.getTag();
                }
            } else {
                // Unchecking the only checked box leaves no trip type, so submission will ask for
                // one.
                selectTakType = "";
            }
        }
    };

    /**
     * 出发时间选择回调
     */
    ICharterCarDialogPresent.CharterCarDialogEvent startselecttime = new ICharterCarDialogPresent
            .CharterCarDialogEvent() {
        @Override
        public void selectdata(String date) {
            showDepartDate(date);
        }
    };

    /**
     * 结束时间选择回调
     */
    ICharterCarDialogPresent.CharterCarDialogEvent reachselecttime = new ICharterCarDialogPresent
            .CharterCarDialogEvent() {
        @Override
        public void selectdata(String date) {
            setReachDate(date);
        }
    };

    /**
     * Departure time in "yyyy-MM-dd HH:mm" form, passed on to the order page.
     */
    private String startDate;
    // 时间格式
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    SimpleDateFormat sdfDate = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    SimpleDateFormat sdfshowDate = new SimpleDateFormat("MM月dd日");
    SimpleDateFormat sdfshowTime = new SimpleDateFormat("HH:mm");

    /**
     * Accepts a "yyyy-MM-dd HH:mm:ss" string from the config or the time dialog, shows it as a
     * date label and a time label, and stores the minute-precision startDate.
     */
    private void showDepartDate(String date) {
        try {
            // Visibility changes before parsing, so the labels are shown even when the parse below
            // fails.
            tv_departDateOverTip.setVisibility(View.GONE);
            tv_departDate.setVisibility(View.VISIBLE);
            tv_departTime.setVisibility(View.VISIBLE);
            Date parse = sdf.parse(date);
            // SimpleDateFormat.parse reads only as much of the text as the pattern needs, so the
            // seconds are dropped; a value ending in 10:30:45 is stored ending in 10:30.
            startDate = sdfDate.format(sdfDate.parse(date));
            iCharterCarDialogPresentStart.iscanuser(true);
            tv_departDate.setText(sdfshowDate.format(parse));
            tv_departTime.setText(sdfshowTime.format(parse));
        } catch (ParseException e) {
            // On a parse failure startDate and the labels keep their earlier values.
            e.printStackTrace();
        }
    }

    private void setReachDate(String date) {
        // Stores the destination date that is passed on to the order page; no label shows it here.
        reachDate = date;
        iCharterCarDialogPresentStart.iscanuser(true);
    }

    /**
     * 顶部轮播图
     */
    private void initBanner() {
        // Sizes the carousel to a 750:300 width-to-height ratio, matching the placeholder image
        // used below.
        BannerUtils.resizeByRatio(this, psv_top, 750, 300);
        psv_top.addIndicatorBottomPadding(8);
        // The success and default callbacks load the same data with the same placeholder, so the
        // carousel starts looping either way.
        RecommendManager.getInstance().setPosition("APP-BC-Home-Circular").request(new RecommendManager.RecommendListener() {
            @Override
            public void onSuccess(RecommendResults.Recommendterms recommendterms) {
                psv_top.setLunboData(recommendterms.recommenddetails, R.drawable.default_netnone_750x300);
                psv_top.startLoop();
            }

            @Override
            public void onDefault(RecommendResults.Recommendterms recommendterms) {
                psv_top.setLunboData(recommendterms.recommenddetails, R.drawable.default_netnone_750x300);
                psv_top.startLoop();
            }
        });

    }

    /**
     * 布局完成后按剩余空间调整标语上方留白高度，最小为20dp
     */
    private void adjustSloganHeight() {
        v_cardView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself on its first call, so the height is adjusted only
                // once, after the first layout pass.
                v_cardView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) v_sloganTop.getLayoutParams();
                int sloganHeight = 20;
                int scrollHeight = sv_main.getBottom();
                final int bottom = v_cardView.getBottom();
                final int height = v_slogan.getHeight();
                int defHeight = DensityUtils.dip2px(mContext, sloganHeight);
                // Space left below the card after the slogan and a 20dp margin. Example at 3x
                // density, where 20dp is 60px: a scroll bottom of 1800, card bottom of 1200 and
                // slogan height of 300 give 240.
                int dyHeight = scrollHeight - bottom - height - defHeight;
                // When little space is left, or the value goes negative, the top spacing is held
                // at 20dp.
                if (dyHeight < defHeight) {
                    dyHeight = defHeight;
                }
                layoutParams.height = dyHeight;
            }
        });
    }
}
