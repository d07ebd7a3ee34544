/*
 * Lets the user pick a destination city from an indexed list, a text search, a hot-city grid or
 * the current location, and returns the chosen name to the caller. onCreateFinish runs view setup,
 * data setup and listener wiring, then requests the city list from SelectLineServer through
 * SelectLineCallback. buildCityIndex groups cityList into sections, and setupCityAdapter hands
 * those structures to ReachCityAdapter, so the index must be rebuilt before the adapter is
 * refreshed. Typing in search_edit starts a CitySearchServer query. Location results are posted to
 * mHandler as MSG_LOCATION instead of touching views directly.
 */
package cn.ralledor.phone.specialline.ticket.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.R;
import cn.ralledor.phone.app.config.AppConfig;
import cn.ralledor.phone.app.ui.BaseActivity;
import cn.ralledor.phone.server.CitySearchServer;
import cn.ralledor.phone.bean.DepartCity;
import cn.ralledor.phone.app.view.headerlist.HotLoactionCityInter;
import cn.ralledor.phone.tortavik.appointment.server.SelectLineServer;
import cn.ralledor.phone.tortavik.appointment.adapter.CitySearchAdapter;
import cn.ralledor.phone.tortavik.appointment.bean.City;
import cn.ralledor.phone.tortavik.appointment.bean.HotCity;
import cn.ralledor.phone.tortavik.appointment.view.BladeView;
import cn.ralledor.phone.tortavik.appointment.view.CharacterParser;
import cn.ralledor.phone.app.view.headerlist.PinnedHeaderListView;
import cn.ralledor.phone.coach.config.CoachAppState;
import cn.ralledor.phone.specialline.ticket.adapter.ReachCityAdapter;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;

public class ActivityCityChoiceReachActivity extends BaseActivity implements TextWatcher, HotLoactionCityInter {
    /**
     * First-character test for section grouping: initials that match go in their own section and
     * all others go under "#".
     */
    private static final String FORMAT = "^[a-z,A-Z].*$";
    static final int MSG_LOCATION = 101;
    City locationCity;
    HotCity hotcity;
    List<DepartCity> departCities;
    List<City> cityList;
    /**
     * Section title to the row where that section starts in the list, filled by buildCityIndex.
     */
    Map<String, Integer> index;
    /**
     * Section title to the cities in that section; the two header sections map to empty lists.
     */
    private Map<String, List<City>> map;
    private List<String> initialList;
    /**
     * Start row of each section, in the same order as initialList.
     */
    private List<Integer> initialPositionList;
    boolean isSearchEmpty;
    ReachCityAdapter cityAdapter;
    LinearLayout citys_list_empty;
    private InputMethodManager inputMethodManager;
    private AppConfig currentPreference;
    private CitySearchAdapter citySearchAdapter;

    private SelectLineServer selectLineServer;
    private CitySearchServer searchCityServer;

    @com.ta.a.b
    PinnedHeaderListView citys_list;
    @com.ta.a.b
    BladeView citys_bladeview;
    @com.ta.a.b
    private View city_content_container;
    @com.ta.a.b
    private EditText search_edit;
    @com.ta.a.b
    private ImageButton ib_clear_text;
    @com.ta.a.b
    ListView citys_search;
    @com.ta.a.b
    private View searchContainer;
    @com.ta.a.b
    private EditText searchEditText;
    @com.ta.a.b
    private ListView searchListView;
    @com.ta.a.b
    private GridView heardGridView;

    /**
     * Receives MSG_LOCATION messages from handleLocation, carrying the located city name as obj.
     */
    private final Handler mHandler = new CityHandler(this);

    RelativeLayout rv_havenoresult;
    LocationClient locationClient;

    TextView lcotionTextView;

    @SuppressLint("NewApi")
    public void initViews() {
        // Called only to make sure the shared parser instance exists before any search text
        // arrives.
        CharacterParser.getInstance();
        search_edit.addTextChangedListener(this);

        ib_clear_text.setOnClickListener(this);
        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

        citys_list_empty = (LinearLayout) findViewById(R.id.citys_list_empty);
        // The list shows citys_list_empty whenever its adapter has no rows.
        citys_list.setEmptyView(citys_list_empty);
    }

    private void initData() {
        // Must run before buildCityIndex, requestCityList and initHeardGrid, which read cityList,
        // selectLineServer and hotcity without null checks.
        cityList = new ArrayList<City>();
        selectLineServer = new SelectLineServer();
        hotcity = new HotCity();
        departCities = new ArrayList<DepartCity>();
    }

    @SuppressLint("DefaultLocale")
    public void buildCityIndex() {

        if (initialList == null) {
            initialList = new ArrayList<String>();
        } else {
            initialList.clear();
        }
        if (map == null) {
            map = new HashMap<String, List<City>>();
        } else {
            map.clear();
        }

        if (initialPositionList == null) {
            initialPositionList = new ArrayList<Integer>();
        } else {
            initialPositionList.clear();
        }

        if (index == null) {
            index = new HashMap<String, Integer>();
        } else {
            index.clear();
        }

        for (City city : cityList) {

            // Only the upper-cased first character decides the section, so "beijing" and "Baotou"
            // both land under "B".
            String firstInitial = city.getInitial().substring(0, 1).toUpperCase();
            if (firstInitial.matches(FORMAT)) {
                if (initialList.contains(firstInitial)) {
                    map.get(firstInitial).add(city);
                } else {
                    initialList.add(firstInitial);
                    List<City> cityStr = new ArrayList<City>();
                    cityStr.add(city);
                    map.put(firstInitial, cityStr);
                }
            } else {
                if (initialList.contains("#")) {
                    map.get("#").add(city);
                } else {
                    initialList.add("#");
                    List<City> cityStr = new ArrayList<City>();
                    cityStr.add(city);
                    map.put("#", cityStr);
                }
            }
        }

        // Sorts plain string order, so "#" comes before the letter sections.
        Collections.sort(initialList);

        // The location item is inserted after grouping, so it belongs to no section and takes row
        // 0.
        cityList.add(0, new LocationCityItem(this));
        // The two header sections ("location/history" and "reachable cities") are placed ahead of
        // the sorted letters.
        initialList.add(0, "定位/历史");

        initialList.add(1, "可到达的城市");

        map.put("定位/历史", new ArrayList<City>());
        map.put("可到达的城市", new ArrayList<City>());

        Log.i("spl", "init" + initialList.toString());
        // Running row count; each section's start is the total size of the sections before it.
        // Both header sections are empty, so each would add nothing, and the bump gives each one a
        // row. With A holding 3 cities and B holding 2, the starts are 0, 1, 2 and 5. Once both
        // headers are counted the total is at least 2 and never drops, so the bump fires only for
        // them.
        int count = 0;
        for (int i = 0; i < initialList.size(); i++) {
            index.put(initialList.get(i), count);
            initialPositionList.add(count);
            count += map.get(initialList.get(i)).size();
            if (count == 0 || count == 1) {
                count++;
            }
        }
    }

    /**
     * Creates the adapter once, including the scroll listener and the pinned header view. Later
     * calls pass the rebuilt lists and notify, so buildCityIndex must run first.
     */
    final void setupCityAdapter() {
        if (null == this.cityAdapter) {
            this.cityAdapter = null;
            this.cityAdapter = new ReachCityAdapter(this, cityList, map, initialList, initialPositionList);
            this.cityAdapter.setHotCityInterface(this);

            citys_list.setAdapter(cityAdapter);
            citys_list.setOnScrollListener(cityAdapter);
            citys_list.setPinnedHeaderView(LayoutInflater.from(this)
                    .inflate(R.layout.citys_item_group, citys_list, false));
        } else {
            cityAdapter.setLists(cityList, map, initialList, initialPositionList);
            cityAdapter.notifyDataSetChanged();
        }

        citys_bladeview.setVisibility(View.VISIBLE);
    }

    private void setupListeners() {
        citys_bladeview.setOnItemClickListener(new BladeViewListener(this));
        citys_list.setOnItemClickListener(new CityListItemListener(this));
        citys_search.setOnItemClickListener(new CitySearchItemListener(this));
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (TextUtils.isEmpty(s)) {
            isSearchEmpty = true;
            citys_list.setVisibility(View.VISIBLE);
            citys_bladeview.setVisibility(View.VISIBLE);
            citys_search.setVisibility(View.GONE);
        } else {
            isSearchEmpty = false;
            startSearch();
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void locationCity(TextView lcotionTextView) {
        this.lcotionTextView = lcotionTextView;

        if (CoachAppState.bdLocation != null) {
            handleLocation(CoachAppState.bdLocation);
        } else {
            // 声明LocationClient类
            locationClient = new LocationClient(this);
            // 注册监听函数
            locationClient.registerLocationListener(new LocationCallbackListener(this));

            setLocationOption();
            // 开始定位
            locationClient.start();
        }
    }

    @Override
    public void setHotCity(GridView heardGridView) {
        initHeardGrid(heardGridView);
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (locationClient != null && locationClient.isStarted()) {
            locationClient.stop();
        }
        if (currentPreference != null) {
            currentPreference.save();
        }
    }

    /**
     * Fills the hot-city grid with one cell per top city, binding the name under the key
     * "ItemText" to the cell's R.id.ItemText view. An empty top list gives an empty grid.
     */
    private void initHeardGrid(GridView gridview) {
        this.heardGridView = gridview;

        ArrayList<Map<String, Object>> gdata = new ArrayList<Map<String, Object>>();
        for (int i = 0; i < hotcity.getTopcities().size(); i++) {
            Map<String, Object> item = new HashMap<String, Object>();
            item.put("ItemText", hotcity.getTopcities().get(i).getCityname());
            gdata.add(item);
        }
        SimpleAdapter adapter = new SimpleAdapter(this, gdata, R.layout.gridview_item,
                new String[]{"ItemText"}, new int[]{R.id.ItemText});
        heardGridView.setAdapter(adapter);

        heardGridView.setOnItemClickListener(new HeardGridItemListener(this));
    }

    private void setLocationOption() {
        LocationClientOption option = new LocationClientOption();
        // 返回的定位结果是百度经纬度
        option.setCoorType("bd09ll");
        option.setOpenGps(true); // 打开gps
        // 设置产品线名称
        option.setServiceName("com.baidu.location.service_v2.9");
        option.setAddrType("all");// 返回的定位结果包含地址信息
        option.setPriority(LocationClientOption.NetWorkFirst);// 设置定位优先级
        // A scan span of 3000 ms makes the client report repeatedly until onStop stops it, so
        // handleLocation can run many times.
        option.setScanSpan(3000);
        option.setPoiNumber(10); // 最多返回POI个数
        option.disableCache(true); // 禁止启用缓存定位
        locationClient.setLocOption(option);
    }

    /**
     * May run on the location client's callback rather than the UI thread, so the city name is
     * handed to mHandler instead of being shown here. getCity can be null when the address is
     * unknown, and the message then carries null.
     */
    void handleLocation(BDLocation location) {
        String addr = location.getCity();
        System.out.println("activity定位后获取的城市：" + addr);
        Message msg = Message.obtain();
        msg.what = MSG_LOCATION;
        msg.obj = addr;
        mHandler.sendMessage(msg);
    }

    private void requestCityList() {
        // The city list request sends no parameters.
        ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

        selectLineServer.getCityList(nameValuePairs, new SelectLineCallback(this));

    }

    @Override
    public void onCreateFinish() {
        setTitle("选择城市", "", "", R.drawable.selector_backbtn, 0);
        currentPreference = MyApplication.getPreference();
        initViews();
        initData();
        setupListeners();
        requestCityList();
    }

    @Override
    public void setListenerAction(View v) {
        switch (v.getId()) {
            case R.id.ib_clear_text:
                // Clearing an empty box is skipped. Setting "" fires onTextChanged, which restores
                // the indexed list.
                if (!TextUtils.isEmpty(search_edit.getText().toString())) {
                    search_edit.setText("");
                    inputMethodManager.hideSoftInputFromWindow(search_edit.getWindowToken(), 0);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Only the city name is returned, under the extra "cityname", with RESULT_OK, and the screen
     * closes.
     */
    void returnSelectedCity(City city) {
        String cityname = city.getCityname();
        Intent cityintnet = new Intent();
        cityintnet.putExtra("cityname", cityname);
        setResult(Activity.RESULT_OK, cityintnet);
        finish();
    }

    /**
     * Creates the search server on first use and shares it with searchCities. Results go to
     * SearchCallback.
     */
    private void startSearch() {
        String keywords = search_edit.getText().toString();
        if (null == searchCityServer) {
            searchCityServer = new CitySearchServer();
        }
        searchCityServer.searchCity(keywords, "", "", new SearchCallback(this));

    }

    /**
     * The first call creates the adapter and attaches it to citys_search. Later calls hand over
     * departCities again and redraw.
     */
    final void setupSearchAdapter() {
        if (null == citySearchAdapter) {
            citySearchAdapter = new CitySearchAdapter(this);
            citySearchAdapter.setDepartCities(departCities);
            citys_search.setAdapter(citySearchAdapter);
        } else {
            citySearchAdapter.setDepartCities(departCities);
            citySearchAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Same server as startSearch, but it takes the filter from the caller and reports to
     * CityNameSearchCallback.
     */
    void searchCities(String filter) {
        if (null == searchCityServer) {
            searchCityServer = new CitySearchServer();
        }
        searchCityServer.searchCity(filter, "", "", new CityNameSearchCallback(this));
    }

}
