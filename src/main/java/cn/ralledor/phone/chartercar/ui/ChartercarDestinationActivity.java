/*
 * Lets the user pick one station of a city as the charter destination or as a via station, and
 * returns it to the calling screen as a result. On creation it reads the start, destination and
 * via stations already chosen, plus the city, from the intent and settles on a city. It then
 * either loads that city's stations at once or first checks the city through checkLocationCity to
 * get its code and open flag. Every station query goes through one CharterCarRouteServer,
 * cancelling the previous query, and refills the stationMesList that the list adapter shows.
 * Typing re-queries with the typed text, and choosing another city through CODE_SELECTCITY reloads
 * with the new city and code.
 */
package cn.ralledor.phone.chartercar.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.app.util.RequestCallback;
import cn.ralledor.phone.app.util.JsonUtils;
import cn.ralledor.phone.app.ui.BaseTranslucentActivity;
import cn.ralledor.phone.app.view.ProgressBarDialog;
import cn.ralledor.phone.chartercar.adapter.CharterDepartureDestinationAdapter;
import cn.ralledor.phone.chartercar.server.CharterCarRouteServer;
import cn.ralledor.phone.chartercar.bean.LocationcityVerify;
import cn.ralledor.phone.chartercar.bean.StationMes;
import cn.ralledor.phone.coach.config.CoachConfig;

import com.google.gson.reflect.TypeToken;
import com.ta.annotation.TAInject;

import java.util.ArrayList;
import java.util.List;

/**
 * 包车目的地
 */
public class ChartercarDestinationActivity extends BaseTranslucentActivity implements TextWatcher {

    /**
     * 搜索框
     */
    @TAInject
    private EditText search_edit;
    /**
     * 清除按钮
     */
    @TAInject
    private ImageView ib_clear_text;
    /**
     * 城市名称
     */
    @TAInject
    private TextView tv_cityname;
    /**
     * 包车路线服务
     */
    private CharterCarRouteServer channelService;
    /**
     * 目的地list
     */
    private ListView lv_destination;
    /**
     * 目的地适配器
     */
    private CharterDepartureDestinationAdapter charterDepartureDestinationAdapter;
    /**
     * 选择城市code
     */
    public static final int CODE_SELECTCITY = 10002;
    /**
     * 网络返回站点信息
     */
    private List<StationMes> stationMesList;
    /**
     * 加载对话框
     */
    private ProgressBarDialog progressBarDialog;
    /**
     * 城市验证
     */
    private LocationcityVerify locationcityVerify;
    /**
     * 目的地
     */
    private String city;
    /**
     * 0 选择目的地 1选择途经站
     */
    private String type;
    /**
     * 出发地站点信息
     */
    private StationMes startMes;
    /**
     * 目的地站点信息
     */
    private StationMes reachMes;
    /**
     * 途经站点信息
     */
    private List<StationMes> roadStationMesList = new ArrayList<StationMes>();
    /**
     * 上个界面选择的城市名称
     */
    private String reachcityname;
    /**
     * 上个界面选择的城市code
     */
    private String reachcitycode;

    @Override
    public void initContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_chartercar_destination);
        setTitleBar("目的地点", R.drawable.back, 0);
        // 读取intent数据
        readIntentExtras();
        // readIntentExtras must run first, because initViews lets reachcityname from the intent
        // replace the located city. initViews must run before loadDestinations, which needs city,
        // stationMesList and channelService to be set.
        initViews();
        loadDestinations();

    }

    @Override
    public void setListenerAction(View view) {
        int i = view.getId();
        // The picker is started with CODE_SELECTCITY, and onActivityResult matches that code to
        // take back the chosen city and its code.
        if (i == R.id.tv_cityname) {// 选择城市
            startActivityForResult(new Intent(this, ChartercarLocationArriveCityActivity.class),
                    CODE_SELECTCITY);
        } else if (i == R.id.ib_clear_text) {// 清除按钮
            // Clearing only when the box has text matters because setText fires onTextChanged,
            // which hides this button and reloads the unfiltered list. An already empty box would
            // cause a reload for nothing.
            if (!TextUtils.isEmpty(search_edit.getText().toString())) {
                search_edit.setText("");
            }
        }
    }

    /**
     * 加载站点信息并设置列表
     */
    private void loadDestinations() {
        // 城市和城市代码都已有时直接加载站点，否则先验证城市
        if (StringUtils.isNotEmpty(city)
                && StringUtils.isNotEmpty(reachcitycode)) {
            // A code is already known, so the city check is skipped. An empty name means no search
            // keyword.
            loadStations(city, "");
        } else {
            // Without a code, the city is checked first. applyVerify then stores the returned code
            // and loads stations only for an open city.
            verifyCity(city);
        }
        // The adapter wraps the same stationMesList instance that the load callbacks clear and
        // refill, so notifyDataSetChanged is enough. Assigning a new list to the field would leave
        // the adapter showing the old one.
        charterDepartureDestinationAdapter = new CharterDepartureDestinationAdapter(ChartercarDestinationActivity.this, stationMesList);
        lv_destination.setAdapter(charterDepartureDestinationAdapter);
        lv_destination.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Duplicates are judged by station name alone, and startMes is null when the
                // caller passed no start station. The toast wording depends on type: "0" means the
                // destination is being chosen, and any other value a via station.
                if (startMes != null && startMes.name.equals(stationMesList.get(position).name)) {
                    if (type.equals("0"))
                        MyApplication.showToast("出发地不能与目的地相同");
                    else
                        MyApplication.showToast("出发地不能与途经站相同");
                    return;
                }
                // Via entries with an empty name are skipped, so a blank via slot never blocks a
                // pick. The first match stops the click with a toast.
                if (roadStationMesList != null)
                    for (StationMes currentStartMes : roadStationMesList) {
                        if (!StringUtils.isEmpty(currentStartMes.name) && currentStartMes.name.equals(stationMesList.get(position).name)) {
                            if (type.equals("0"))
                                MyApplication.showToast("途经站不能与目的地相同");
                            else
                                MyApplication.showToast("途经站不能与途经站相同");
                            return;
                        }
                    }
                // Only when picking a via station (type "1") must the pick also differ from the
                // chosen destination.
                if (type.equals("1")) {
                    if (reachMes != null && reachMes.name.equals(stationMesList.get(position).name)) {
                        MyApplication.showToast("目的地不能与途经站相同");
                        return;
                    }
                    if (roadStationMesList != null)
                        for (StationMes currentStartMes : roadStationMesList) {
                            if (!StringUtils.isEmpty(currentStartMes.name) && currentStartMes.name.equals(stationMesList.get(position).name)) {
                                MyApplication.showToast("出发地不能与途经站相同");
                                return;
                            }
                        }
                }

                // Because of this check, a result always carries a non-empty reachcitycode,
                // whether it came from the intent, from applyVerify or from the city picker.
                if (StringUtils.isEmpty(reachcitycode)) {
                    MyApplication.showToast("未获取到城市代码");
                    return;
                }
                Intent intent = new Intent();
                // The station goes back as JSON under "destination", together with the city now
                // shown and its code. For example, after choosing a city in the picker, that
                // picker's city and code are returned.
                intent.putExtra("destination", JsonUtils.toJson(stationMesList.get(position)));
                intent.putExtra("reachcityname", city);
                intent.putExtra("reachcitycode", reachcitycode);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    /**
     * 读取Intent数据
     */
    private void readIntentExtras() {
        Intent intent = getIntent();
        // 出发地点
        if (!StringUtils.isEmpty(intent.getStringExtra("startMes")))
            startMes = JsonUtils.fromJson(intent.getStringExtra("startMes"),
                    StationMes.class);
        // 目的地点
        if (!StringUtils.isEmpty(intent.getStringExtra("reachMes")))
            reachMes = JsonUtils.fromJson(intent.getStringExtra("reachMes"),
                    StationMes.class);
        // 途经站点
        if (!StringUtils.isEmpty(intent.getStringExtra("stationMesList")))
            roadStationMesList = JsonUtils.fromJson(intent.getStringExtra("stationMesList")
                    , new TypeToken<List<StationMes>>() {
                    }.getType());
        // type is stored as given; the click handler compares it with "0" and "1".
        type = intent.getStringExtra("type");
        reachcityname = intent.getStringExtra("reachcityname");
        reachcitycode = intent.getStringExtra("reachcitycode");
    }


    /**
     * 初始化控件对象
     */
    @SuppressLint("NewApi")
    private void initViews() {
        // 获取当前城市
        city = StringUtils.isNotEmpty(amap.MapUtils.getCurrentCity()) ? StringUtils
                .formatCityName(amap.MapUtils.getCurrentCity()) : CoachConfig.DEFAULT_CITY;
        // 如果上个城市不为空，就设置为上个城市
        if (StringUtils.isNotEmpty(reachcityname)) {
            // A city passed in from the previous screen wins over the map's current city or the
            // default city.
            city = reachcityname;
        }
        tv_cityname.setText(city);
        stationMesList = new ArrayList<StationMes>();

        channelService = new CharterCarRouteServer();
        progressBarDialog = new ProgressBarDialog(this);
        // 设置监听
        search_edit.addTextChangedListener(this);
        // The activity itself is the click listener, and setListenerAction tells the views apart
        // by id.
        ib_clear_text.setOnClickListener(this);
    }


    /**
     * 验证城市
     */
    private void verifyCity(String city) {
        channelService
                .checkLocationCity(city, new RequestCallback() {

                    @Override
                    protected void dialogShow(String mes) {
                    }

                    @Override
                    protected void handleSuccessMessage(Object obj) {
                        // Only success is acted on. If the check fails, nothing happens, so the
                        // list stays empty and reachcitycode stays unset until the user picks a
                        // city, and any tap meanwhile is refused with the missing-code toast.
                        applyVerify((LocationcityVerify) obj);
                    }

                    @Override
                    protected void handleFailMessage(String mes) {
                    }

                    @Override
                    protected void dialogDissmiss(String mes) {
                    }

                    @Override
                    protected void mHandleMessage(Message message) {
                    }
                });
    }

    /**
     * 应用城市验证
     */
    protected void applyVerify(LocationcityVerify result) {
        locationcityVerify = result;
        // 将城市代码保存
        reachcitycode = result.citycode;
        // The city code is kept either way. Only isopen "1" loads stations, and any other value
        // empties the list.
        if (locationcityVerify.isopen.equals("1")) {//包车
            loadStations(city, "");
        } else {
            stationMesList.clear();
            charterDepartureDestinationAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 加载站点信息
     */
    private void loadStations(final String city, String name) {
        if (channelService == null) {
            channelService = new CharterCarRouteServer();
        }
        // Cancelling the service's running request before each new one means only the latest city
        // or keyword query is in progress. Every load path funnels through here.
        channelService.cancel(true);
        channelService.queryStations(city, name, new RequestCallback() {
            @Override
            protected void dialogShow(String mes) {

            }

            @Override
            protected void handleSuccessMessage(Object obj) {
                updateStations((List<StationMes>) obj);
            }

            // Clearing and then calling addAll keeps the list instance the adapter holds. An empty
            // result simply empties the list.
            protected void updateStations(List<StationMes> result) {
                stationMesList.clear();
                stationMesList.addAll(result);
                charterDepartureDestinationAdapter.notifyDataSetChanged();
            }

            @Override
            protected void handleFailMessage(String mes) {
                // A failed query shows the returned message but leaves the previous stations on
                // screen.
                MyApplication.showToast(mes);
            }

            @Override
            protected void dialogDissmiss(String mes) {

            }

            @Override
            protected void mHandleMessage(Message message) {

            }
        });
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The clear button is visible only while the box holds text.
        if (TextUtils.isEmpty(s)) {
            ib_clear_text.setVisibility(View.GONE);
        } else {
            ib_clear_text.setVisibility(View.VISIBLE);
        }
        // Each text change re-queries the current city with the whole typed text. An emptied box
        // sends "" and so brings back the unfiltered list.
        loadStations(city, s.toString());
    }

    @Override
    public void afterTextChanged(Editable s) {

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the city picker's result is handled. A cancelled pick or missing data keeps the
        // current city, code and list.
        if (requestCode == CODE_SELECTCITY) {
            if (resultCode == RESULT_OK && data != null) {
                city = data.getStringExtra("city");
                // The picker supplies the code directly, so no checkLocationCity call is needed
                // here.
                reachcitycode = data.getStringExtra("citycode");
                tv_cityname.setText(city);
                // The typed keyword is kept, so the new city's stations stay filtered by the same
                // search text.
                String keyword = search_edit.getText().toString();
                if (StringUtils.isEmpty(keyword)) {
                    keyword = "";
                }
                loadStations(city, keyword);
            }
        }
    }
}
