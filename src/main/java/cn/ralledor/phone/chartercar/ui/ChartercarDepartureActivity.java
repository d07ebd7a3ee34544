/*
 * Lets the user pick a departure station for a charter trip and returns it to the caller. The
 * screen first settles on a city: the departure city passed in, else the current map city, else a
 * default. It then either loads that city's stations directly or first asks the server whether the
 * city is served, which also supplies its code. Typing in the search box reloads the city's
 * stations filtered by the text. Picking another city through ChartercarLocationDepartCityActivity
 * reloads the list for the new city and code. A tapped station is rejected if its name matches the
 * destination or a via station. Otherwise it is returned as JSON with the city name and code.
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
import android.widget.LinearLayout;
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

/*
 * 定制包车 出发地址选择
 */

public class ChartercarDepartureActivity extends BaseTranslucentActivity implements TextWatcher {
    private LinearLayout li_nostart;
    private ListView lv_departure;
    private CharterDepartureDestinationAdapter charterDepartureDestinationAdapter;
    /**
     * The list handed to the adapter. Callbacks clear and refill it in place and then notify the
     * adapter, so the field must not be pointed at a new list.
     */
    private List<StationMes> stationMesList;
    /**
     * Request code for the city picker, matched in onActivityResult.
     */
    public static final int CODE_SELECTCITY = 10002;
    private LocationcityVerify locationcityVerify;

    private CharterCarRouteServer channelService;
    private ProgressBarDialog progressBarDialog;
    @TAInject
    private EditText search_edit;


    @TAInject
    private ImageView ib_clear_text;
    private StationMes reachMes;
    /**
     * Starts as an empty list, so the duplicate check still runs when no "stationMesList" extra is
     * passed.
     */
    private List<StationMes> roadStationMesList = new ArrayList<StationMes>();
    private StationMes startMes; //出发地址
    private String departcityname;
    /**
     * Both city and citycode must be set before a station can be returned. citycode comes from the
     * extra, from verifyCity, or from the city picker.
     */
    private String city,citycode;
    @TAInject
    private TextView tv_cityname;

    /**
     * The order matters here. readIntentExtras fills departcityname and citycode before initViews
     * chooses the city. initViews creates stationMesList and channelService before
     * initDepartureList uses them.
     */
    @Override
    public void initContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_chartercar_departure);
        setTitleBar("出发地点",R.drawable.back,0);
        readIntentExtras();
        initViews();
        initDepartureList();
    }

    private void initDepartureList() {
        //城市和城市代码都有时直接加载站点，否则先查询城市是否开通业务
        if(StringUtils.isNotEmpty(city)&&StringUtils.isNotEmpty(citycode)){
            loadStations(city, "");
        }else{
            checkCityOpen(city);
        }
        // The adapter wraps stationMesList, which the station callbacks later refill.
        charterDepartureDestinationAdapter = new CharterDepartureDestinationAdapter(ChartercarDepartureActivity.this, stationMesList);
        lv_departure.setAdapter(charterDepartureDestinationAdapter);
        lv_departure.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //出发地如果和目的地相同 需要提示
                if(reachMes!=null){
                    // Stations are compared by name only. nullToEmpty turns a null destination
                    // name into "", so the comparison never calls equals on null.
                    if(StringUtils.nullToEmpty(reachMes.name).equals(stationMesList.get(position).name)){
                        MyApplication.showMessage("出发地不能与目的地相同");
                        return;
                    }
                }
                if(roadStationMesList !=null)
                    for (StationMes ss :roadStationMesList) {
                        if(StringUtils.nullToEmpty(ss.name).equals(stationMesList.get(position).name)){
                            MyApplication.showMessage("出发地不能与途经站相同");
                            return ;
                        }
                    }

                // citycode is still empty when no code came from the extra, the verification, or
                // the picker, for example after a failed verifyCity request.
                if(StringUtils.isEmpty(citycode)){
                    MyApplication.showMessage("未获取到城市代码");
                    return;
                }
                // The chosen station is returned as JSON in "departure", along with the current
                // city name and code.
                Intent intent=new Intent();
                intent.putExtra("departure",JsonUtils.toJson(stationMesList.get(position)));
                intent.putExtra("departcityname",city);
                intent.putExtra("departcitycode",citycode);
                setResult(RESULT_OK,intent);
                finish();
            }
        });


    }

    /**
     * Only non-empty extras are decoded. When an extra is absent, startMes and reachMes stay null
     * and roadStationMesList keeps its empty default.
     */
    private void readIntentExtras() {
        Intent intent=getIntent();
        if(!StringUtils.isEmpty(intent.getStringExtra("startMes"))){
            startMes=JsonUtils.fromJson(intent.getStringExtra("startMes"),StationMes.class);
        }
        if(!StringUtils.isEmpty(intent.getStringExtra("reachMes"))){
            reachMes=JsonUtils.fromJson(intent.getStringExtra("reachMes"),StationMes.class);
        }
        if(!StringUtils.isEmpty(intent.getStringExtra("stationMesList"))){
            roadStationMesList=JsonUtils.fromJson(intent.getStringExtra("stationMesList"),new TypeToken<List<StationMes>>(){}.getType());
        }
        departcityname = intent.getStringExtra("departcityname");
        citycode = intent.getStringExtra("departcitycode");
    }

    /**
     * start is the search text, and it is "" for the initial load. The service is created if
     * needed, and cancel(true) is called on it before each new query, including one per keystroke.
     */
    private void loadStations(String city,String start){
        if (channelService ==null)
            channelService = new CharterCarRouteServer();
        channelService.cancel(true);
        channelService.queryStations(city, start, new RequestCallback() {
            @Override
            protected void handleSuccessMessage(Object data) {
                fillStationList((List<StationMes>) data);
            }

            // Replaces the contents of the shared list in place, then refreshes the adapter.
            protected void fillStationList(List<StationMes> data){
                stationMesList.clear();
                stationMesList.addAll(data);
                charterDepartureDestinationAdapter.notifyDataSetChanged();
            }
            @Override
            protected void dialogDissmiss(String msg) {

            }

            @Override
            protected void dialogShow(String msg) {

            }

            @Override
            protected void handleFailMessage(String msg) {
                MyApplication.showMessage(msg);
            }

            @Override
            protected void mHandleMessage(Message msg) {

            }
        });
    }

    @SuppressLint("NewApi")
    private void initViews() {

        // Uses amap.MapUtils.getCurrentCity() when it is non-empty, otherwise CoachConfig.DEFAULT_CITY.
        city = StringUtils.isNotEmpty(amap.MapUtils.getCurrentCity()) ?
                StringUtils.nullToEmpty(amap.MapUtils.getCurrentCity()) : CoachConfig.DEFAULT_CITY;
        if(StringUtils.isNotEmpty(departcityname)){
            city = departcityname;//出发城市
        }
        tv_cityname.setText(city);
        stationMesList = new ArrayList<StationMes>();
        channelService=new CharterCarRouteServer();
        progressBarDialog=new ProgressBarDialog(this);
        // The activity itself listens to the search box, and clicks on the clear icon are routed
        // through setListenerAction.
        search_edit.addTextChangedListener(this);
        ib_clear_text.setOnClickListener(this);
    }

    @Override
    public void setListenerAction(View v) {
        switch (v.getId()){
            // Clearing the text fires onTextChanged with empty text. That hides the icon and
            // reloads the stations with "".
            case R.id.ib_clear_text://清除搜索内容
                if(!TextUtils.isEmpty(search_edit.getText().toString()))
                    search_edit.setText("");
                break;
            case R.id.tv_cityname://重新选择城市
                // The picked city comes back in onActivityResult under CODE_SELECTCITY.
                startActivityForResult(new Intent(ChartercarDepartureActivity.this, ChartercarLocationDepartCityActivity.class),
                        CODE_SELECTCITY);

                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The clear icon shows only while the search box holds text. Every change reloads stations
        // for the current city using the new text.
        if(TextUtils.isEmpty(s)){
            ib_clear_text.setVisibility(View.GONE);
        }else{
            ib_clear_text.setVisibility(View.VISIBLE);
        }
        loadStations(city, s.toString());
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * Asks the server whether the city is served. The result sets citycode and decides whether the
     * station list or the li_nostart panel is shown.
     */
    private void checkCityOpen(final String city){
        channelService.verifyCity(city, new RequestCallback() {

            @Override
            protected void handleSuccessMessage(Object data) {
                onCityVerified((LocationcityVerify) data);
            }

            @Override
            protected void dialogShow(String msg) {

            }

            @Override
            protected void dialogDissmiss(String msg) {

            }

            protected void onCityVerified(LocationcityVerify locationcityVerify) {
                // citycode is stored whatever isopen says, so it is set even for a city that is
                // not served.
                ChartercarDepartureActivity.this.citycode = locationcityVerify.citycode;
                ChartercarDepartureActivity.this.locationcityVerify=locationcityVerify;
                // An isopen value of "1" shows the list and loads the city's stations. Any other
                // value hides the list, shows li_nostart and empties the stations.
                if(ChartercarDepartureActivity.this.locationcityVerify.isopen.equals("1")){
                    li_nostart.setVisibility(View.GONE);
                    lv_departure.setVisibility(View.VISIBLE);
                    loadStations(ChartercarDepartureActivity.this.city,"");
                    return;
                }
                lv_departure.setVisibility(View.GONE);
                li_nostart.setVisibility(View.VISIBLE);
                stationMesList.clear();
                charterDepartureDestinationAdapter.notifyDataSetChanged();
            }


            @Override
            protected void handleFailMessage(String msg) {
            }

            @Override
            protected void mHandleMessage(Message msg) {

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK reply carrying data is used. The new city and code replace the old
        // ones, and stations load for the current search text without going through checkCityOpen.
        // The list is made visible again even if it had been hidden.
        if(requestCode == CODE_SELECTCITY && resultCode == RESULT_OK && data != null){
            city = data.getStringExtra("city");//出发城市
            citycode = data.getStringExtra("citycode");
            tv_cityname.setText(city);
            String start=search_edit.getText().toString();
            if(StringUtils.isEmpty(start)){
                start="";
            }
            li_nostart.setVisibility(View.GONE);
            lv_departure.setVisibility(View.VISIBLE);
            loadStations(city, start);
        }

    }
}
