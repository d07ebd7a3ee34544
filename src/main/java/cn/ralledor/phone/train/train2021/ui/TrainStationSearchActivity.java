/*
 * Lets the user pick a train station and hands it back to the caller as the activity result. On
 * start it reads up to eight recent picks from the local database, then requests hot cities, the
 * full city-to-station map and, when enabled, stations near the user's location from TrainApi.
 * Each reply refills shared lists that buildLetterIndex turns into section names, per-section
 * buckets and row offsets, and setupStationAdapter pushes these into the pinned-header list.
 * Typing switches to a second list filled by a station search on every text change. Every pick
 * ends in finishWithArea, which sets the result, queues a history write on a background executor
 * and closes the screen.
 */
package cn.ralledor.phone.train.train2021.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.ralledor.phone.app.bean.DepartArea;
import cn.ralledor.phone.app.net.ResultHandler;
import cn.ralledor.phone.app.ui.BaseTranslucentActivity;
import cn.ralledor.phone.app.util.BackgroundExecutor;
import cn.ralledor.phone.app.util.CirclePopup;
import cn.ralledor.phone.app.util.ColorUtil;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.app.view.headerlist.BladeView;
import cn.ralledor.phone.app.view.headerlist.PinnedHeaderListView;
import cn.ralledor.phone.app.view.temptyview.TViewUtil;
import cn.ralledor.phone.train.old2020.bean.TrainStationBean;
import cn.ralledor.phone.train.train2021.adapter.BrivaVexAndHotAdapter;
import cn.ralledor.phone.train.train2021.adapter.TrainMyLocationAdapter;
import cn.ralledor.phone.train.train2021.adapter.TrainSearchAdapter;
import cn.ralledor.phone.train.train2021.adapter.TrainStation;
import cn.ralledor.phone.train.train2021.adapter.TrainStationAdapter;
import cn.ralledor.phone.train.train2021.bean.TrainAllCity;
import cn.ralledor.phone.train.train2021.bean.TrainHotCityBean;
import cn.ralledor.phone.train.train2021.bean.TrainLocationCityBean;
import cn.ralledor.phone.train.train2021.bean.TrainSeachCityBean;

import com.amap.api.location.AMapLocation;
import com.jdpaysdk.author.R;
import com.dorraro.AppDatabase;
import com.ta.TaInject;

import app.train.api.TrainApi;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import amap.LocationHelper;
import amap.MapUtils;

/**
 * As TextWatcher it drives the search list, as TrainSearchAdapter.TrainSeachClick it receives
 * search-result taps, and as TrainStation it receives the callbacks the station adapter uses to
 * fill its location, history, hot-city and letter-index header views.
 */
public class TrainStationSearchActivity extends BaseTranslucentActivity implements TextWatcher, TrainStation, TrainSearchAdapter.TrainSeachClick {
    private TrainStationAdapter trainStationAdapter;//站点列表对象

    private List<DepartArea> departAreas;//所有站点数据
    private Map<String, List<DepartArea>> departMap;//相同首字母的站点数据
    private List<Integer> initialPositionList = new ArrayList<>();//站点集合首字母位置的集合
    private Map<String, Integer> index;  //首字母首次出现对应的位置
    private List<String> initialList, letterList;//首字母列表，首字母列表（去除热门和历史）
    private LinearLayout ll_slide;
    @TaInject
    private BladeView citys_bladeview;
    @TaInject
    private PinnedHeaderListView citys_list;
    @TaInject
    private ImageView ib_clear_text;
    @TaInject
    private EditText search_edit;
    private InputMethodManager inputMethodManager;
    /**
     * Regex tested against the upper-cased first character of a station's initial; characters that
     * match get their own letter section, and all others are collected under "#".
     */
    private static final String FORMAT = "^[a-z,A-Z].*$";
    private RecyclerView rv_city_search;
    private View fl_city_all;
    private TrainSearchAdapter citySearchAdapter;
    private CirclePopup popWindowManager;
    private LinearLayout citys_list_empty;

    private List<DepartArea> hoties = new ArrayList<>();//热门站点
    private List<DepartArea> histories = new ArrayList<>();//历史站点
    private BrivaVexAndHotAdapter historyAdapter;//历史搜索适配器
    private BrivaVexAndHotAdapter hotCityAdapter;//热门城市适配器

    private String currentLocation = "";//当前定位信息
    private String currentLocationCity = "";//当前定位城市名称
    private TrainLocationCityBean locationCityData;
    private TrainMyLocationAdapter locationAdapter;
    private RecyclerView locationRv;
    private boolean isShowLocation = false;//是否展示定位
    /**
     * Raw "cityindex" intent extra: "0" selects the departure title and shows the location entry
     * in the side bar, "1" selects the arrival title, and anything else, including null, gives the
     * generic title.
     */
    private String cityindex;
    /**
     * Passed unchanged to both grid adapters; this class never reads it.
     */
    private String lastselectcity;
    private TrainApi trainServer = new TrainApi();


    /**
     * Replaces hoties with one DepartArea per returned city, using the city name both as the
     * constructor argument and as the area name. The station adapter is refreshed even when the
     * response is null, and in that case the old hot list is kept.
     */
    private void loadHotCities() {
        trainServer.getHotCities(currentLocation, new ResultHandler<List<TrainHotCityBean>>() {
            @Override
            protected void dialogDissmiss(String mRequestUrl) {

            }

            @Override
            protected void dialogShow(String mRequestUrl) {

            }

            @Override
            protected void handleSuccessMessage(List<TrainHotCityBean> response) {
                if (response != null) {
                    hoties.clear();
                    for (TrainHotCityBean bean : response) {
                        DepartArea area = new DepartArea(bean.cityName);
                        area.setAreaname(bean.cityName);
                        hoties.add(area);
                    }
                }
                setupStationAdapter();
            }

            @Override
            protected void handleFailMessage(String errMessage) {

            }
        });
    }

    /**
     * Does nothing unless the caller asked for the location section. A successful reply is only
     * stored in locationCityData and nothing is redrawn here; the data is shown the next time the
     * adapter calls locationCity.
     */
    private void loadLocationCity() {
        if (!isShowLocation) {
            return;
        }
        trainServer.getLocationCity(currentLocationCity, currentLocation, new ResultHandler<TrainLocationCityBean>() {
            @Override
            protected void dialogDissmiss(String mRequestUrl) {

            }

            @Override
            protected void dialogShow(String mRequestUrl) {

            }

            @Override
            protected void handleSuccessMessage(TrainLocationCityBean response) {
                if (response != null) {
                    locationCityData = response;
                }
            }

            @Override
            protected void handleFailMessage(String errMessage) {

            }

            @Override
            protected void mHandleMessage(Message msg) {

            }
        });
    }

    /**
     * Kept as a separate entry point, but it only forwards to loadAllCities.
     */
    private void loadCityList() {
        loadAllCities();
    }

    /**
     * Flattens the map reply into departAreas. Each TrainAllCity becomes DepartArea(key, cityname)
     * with its name as the area name, and keys whose list is empty add nothing. The flat list is
     * then sorted by DepartArea's natural order, and the index is rebuilt before the adapter is
     * refreshed, so the adapter always gets buckets and offsets that match the new list.
     */
    private void loadAllCities() {
        trainServer.getAllCities(new ResultHandler<Map<String, List<TrainAllCity>>>() {
            @Override
            protected void dialogDissmiss(String mRequestUrl) {

            }

            @Override
            protected void dialogShow(String mRequestUrl) {

            }

            @Override
            protected void handleSuccessMessage(Map<String, List<TrainAllCity>> response) {
                if (response != null) {
                    // Cleared in place rather than replaced, because the adapter created in
                    // setupStationAdapter holds this same list instance.
                    departAreas.clear();

                    for (Map.Entry<String, List<TrainAllCity>> entry : response.entrySet()) {
                        if (entry.getValue().size() > 0) {
                            for (TrainAllCity station : entry.getValue()) {
                                DepartArea area = new DepartArea(entry.getKey(), station.cityname);
                                area.setAreaname(station.name);
                                departAreas.add(area);
                            }
                        }
                    }
                    Collections.sort(departAreas);
                    buildLetterIndex(departAreas);
                    setupStationAdapter();
                }
            }

            @Override
            protected void handleFailMessage(String errMessage) {

            }
        });
    }

    /**
     * Common exit for every kind of pick. The caller reads the "stationname" and "cityname" extras
     * with RESULT_OK, and the pick is queued for history before finish so it shows up in the next
     * session's history section.
     */
    private void finishWithArea(DepartArea area) {
        Intent intent = new Intent();
        intent.putExtra("stationname", area.getAreaname());
        intent.putExtra("cityname", area.getCityname());
        setResult(RESULT_OK, intent);
        recordHistory(area);
        finish();
    }

    /**
     * 加载数据
     */
    private void loadDepartAreas() {
        // Creates the list that loadAllCities later fills. refreshData also builds an index over
        // the list, so departMap, initialList and initialPositionList are non-null before
        // initData2 calls setupStationAdapter.
        departAreas = new ArrayList<>();
        refreshData(departAreas);
    }

    /**
     * Creates the list adapter on the first call and reuses it on later calls, feeding it the
     * current lists. Both the hot-city and the all-city callbacks land here, so it runs once from
     * initData2 and again after each reply. It also fetches the InputMethodManager that
     * setListenerAction needs.
     */
    private void setupStationAdapter() {
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (trainStationAdapter == null) {
            trainStationAdapter = null;
            trainStationAdapter = new TrainStationAdapter(this, departAreas, departMap, initialList,
                    initialPositionList, isShowLocation);
            trainStationAdapter.setTrainStationInterface(this);
            trainStationAdapter.setHistories(histories);
            trainStationAdapter.setHot(hoties);
            citys_list.setAdapter(trainStationAdapter);
            // The adapter also serves as the scroll listener, since the pinned-header view has to
            // follow the scroll position.
            citys_list.setOnScrollListener(trainStationAdapter);
            citys_list.setPinnedHeaderView(LayoutInflater.from(this).inflate(
                    R.layout.head_list_people, citys_list, false));

        } else {
            trainStationAdapter.setLists(departAreas, departMap, initialList, initialPositionList);
            trainStationAdapter.setHistories(histories);
            trainStationAdapter.setHot(hoties);
            trainStationAdapter.notifyDataSetChanged();
        }
        // The side bar used here is ll_slide, which buildLetterIndex fills, so the blade view is
        // hidden after every refresh.
        citys_bladeview.setVisibility(View.GONE);

    }

    /**
     * Starts both network loads and then indexes the given list, which at startup is still the
     * empty departAreas.
     */
    private void refreshData(List<DepartArea> list) {
        loadHotCities();
        loadCityList();
        buildLetterIndex(list);
    }

    /**
     * 加载历史记录
     */
    private void loadHistories() {
        try {
            histories.clear();
            // Reads at most 8 rows. Any exception is printed and swallowed, so histories can stay
            // empty or hold only part of the rows, and the history section then shows that list.
            List<TrainStationBean> histories_his = AppDatabase.getInstance().trainStationDao().queryLatest(8);
            if (histories_his != null) {
                for (TrainStationBean history : histories_his) {
                    histories.add(new DepartArea(history.cityName).setAreaname(history.stationName));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The adapter and its layout manager are created only once. The click callback is set again on
     * every call, and it routes search-result taps to clickOneStart.
     */
    private void setupSearchAdapter() {
        if (citySearchAdapter == null) {
            citySearchAdapter = new TrainSearchAdapter(this);
            rv_city_search.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
            rv_city_search.setAdapter(citySearchAdapter);
        }
        citySearchAdapter.setStartClick(this::clickOneStart);
    }


    //插入历史
    public static void recordHistory(DepartArea trainStationBean) {
        BackgroundExecutor.getInstance().submit(
                () -> saveHistory(trainStationBean)
        );
    }

    private static void saveHistory(DepartArea trainStationBean) {
        try {
            TrainStationBean history = new TrainStationBean();
            history.stationName = trainStationBean.getAreaname();
            history.cityName = trainStationBean.getCityname();
            // Deleting by station name before inserting means picking the same station again
            // replaces the earlier row instead of adding a duplicate.
            AppDatabase.getInstance().trainStationDao().deleteByStationName(history.stationName);
            AppDatabase.getInstance().trainStationDao().insert(history);
        } catch (Exception e) {
            // Failures are only logged, and the caller has already finished by then, so a failed
            // write just leaves history unchanged.
            e.printStackTrace();
        }
    }

    /**
     * position indexes locationCity.resultList directly. The row's city is used both as the
     * constructor argument and as cityname, and stationName becomes the area name.
     */
    private void onLocationCityClick(TrainLocationCityBean locationCity, int position) {
        DepartArea area = new DepartArea(locationCity.resultList.get(position).city);
        area.setAreaname(locationCity.resultList.get(position).stationName);
        area.setCityname(locationCity.resultList.get(position).city);
        finishWithArea(area);
    }

    private void smoothScrollToTop() {
        // Animates to the top over 200 ms, then at 230 ms, just after the animation, snaps to
        // position 0 so the list ends at the top even if the animation stopped short.
        citys_list.smoothScrollToPositionFromTop(0, 0, 200);
        citys_list.postDelayed(() -> scrollToTop(), 230L);
    }

    private void onStationItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Taps on list positions 0 and 1 are ignored; every other position is resolved to a
        // station through the adapter.
        if (position == 0 || position == 1) {
            return;
        }
        finishWithArea(trainStationAdapter.getItem(position));
    }

    /**
     * Rebuilds, in place, every structure the list and side bar read. departMap gets one bucket
     * per section, initialList gets the section names in display order, letterList gets the
     * letters only, and index and initialPositionList get the list row where each section starts.
     * The collections are cleared rather than replaced because the adapter holds references to
     * them.
     */
    private void buildLetterIndex(List<DepartArea> list) {
        if (letterList == null) {
            letterList = new ArrayList<>();
        } else {
            letterList.clear();
        }
        if (initialList == null) {
            initialList = new ArrayList<>();
        } else {
            initialList.clear();
        }
        if (departMap == null) {
            departMap = new HashMap<>();
        } else {
            departMap.clear();
        }
        if (initialPositionList == null) {
            initialPositionList = new ArrayList<>();
        } else {
            initialPositionList.clear();
        }
        if (index == null) {
            index = new HashMap<>();
        } else {
            index.clear();
        }

        // Groups areas by the upper-cased first character of getInitial(). Because the input is
        // already sorted, each bucket keeps that order.
        for (DepartArea departArea : list) {
            String name = departArea.getInitial().substring(0, 1).toUpperCase();
            if (name.matches(FORMAT)) {
                if (initialList.contains(name)) {
                    departMap.get(name).add(departArea);
                } else {
                    initialList.add(name);
                    List<DepartArea> areaList = new ArrayList<>();
                    areaList.add(departArea);
                    departMap.put(name, areaList);
                }
            } else {
                if (initialList.contains("#")) {
                    departMap.get("#").add(departArea);
                } else {
                    initialList.add("#");
                    List<DepartArea> areaList = new ArrayList<>();
                    areaList.add(departArea);
                    departMap.put("#", areaList);
                }
            }
        }
        // String order puts "#" before "A"–"Z", so the catch-all section comes first among the
        // letters.
        Collections.sort(initialList);
        letterList.addAll(initialList);
        // The four fixed header sections are placed ahead of the letters. Their buckets are empty
        // because the adapter draws their content through the TrainStation callbacks.
        initialList.add(0, "我的位置");
        initialList.add(1, "历史搜索");
        initialList.add(2, "热门城市");
        initialList.add(3, "字母索引");
        departMap.put("我的位置", new ArrayList<DepartArea>());
        departMap.put("历史搜索", new ArrayList<DepartArea>());
        departMap.put("热门城市", new ArrayList<DepartArea>());
        departMap.put("字母索引", new ArrayList<DepartArea>());

        // Child i of ll_slide always matches initialList entry i, because one TextView is added
        // per entry, including entries whose view is hidden.
        ll_slide.removeAllViews();
        int count = 0;
        for (int i = 0; i < initialList.size(); i++) {
            if (i >= 0) {
                TextView textView = new TextView(this);
                // Only the first three entries get short labels ("定位", "历史", "热门"), which the
                // touch handler maps back to full section names. The location label is visible
                // only when cityindex is "0", the history label is hidden when there are no
                // histories, and entry 3 stays hidden with no text.
                if (i == 0) {
                    if ("0".equals(cityindex)) {
                        textView.setVisibility(View.VISIBLE);
                    } else {
                        textView.setVisibility(View.GONE);
                    }
                    textView.setText("定位");
                } else if (i == 1) {
                    if (histories.size() <= 0) {
                        textView.setVisibility(View.GONE);
                    }
                    textView.setText("历史");
                } else if (i == 2) {
                    textView.setText("热门");
                } else if (i == 3) {
                    textView.setVisibility(View.GONE);
                } else {
                    textView.setText(initialList.get(i));
                }
                textView.setTextColor(ColorUtil.getColorSafe(this, R.color.authorSdkBlue));
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                textView.setGravity(Gravity.CENTER);
                textView.setFocusable(true);
                textView.requestFocus();
                textView.didTouchFocusSelect();
                ll_slide.addView(textView);
            }
            // Records where each section starts. For example, the four fixed sections have empty
            // buckets, so the count goes 0→1, 1→2, 2→3, 3→4 and they start at rows 0, 1, 2 and 3;
            // a first letter "A" with 5 stations then starts at row 4, and the next section at row
            // 9.
            index.put(initialList.get(i), count);
            initialPositionList.add(count);
            count += departMap.get(initialList.get(i)).size();
            if (count == 0 || count == 1 || count == 2 || count == 3) {
                count++;
            }
        }
        // Turns a touch or drag on the side bar into a jump: it looks for the child whose vertical
        // span contains the touch point, shows a one-character bubble for it and selects that
        // section's start row.
        ll_slide.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                //触点距离顶部的高度
                float y = event.getY();
                for (int i = 0; i < ll_slide.getChildCount(); i++) {
                    TextView itemView = (TextView) ll_slide.getChildAt(i);
                    //item距离顶部的高度
                    float topY = itemView.getY();
                    //触点（下移3像素）落在该item范围内才算选中
                    if (topY < (y + 3) && (y + 3) < itemView.getBottom()) {
                        String name = ((TextView) ll_slide.getChildAt(i)).getText().toString();
                        String showText = "";
                        if ("定位".equals(name)) {
                            showText = "定";
                        } else if ("历史".equals(name)) {
                            showText = "历";
                        } else if ("热门".equals(name)) {
                            showText = "热";
                        } else {
                            showText = name;
                        }
                        popWindowManager.show(ll_slide, showText);
                        if ("定位".equals(name)) {
                            name = "我的位置";
                        } else if ("历史".equals(name)) {
                            name = "历史搜索";
                        } else if ("热门".equals(name)) {
                            name = "热门城市";
                        }
                        // Letter labels equal their section keys, so only the three short labels
                        // need translating before the index lookup.
                        citys_list.setSelection(index.get(name));
                        break;
                    }
                }
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    popWindowManager.dismiss();
                }
                // Returning true consumes every event, so a drag keeps delivering MOVE events
                // here, and the bubble is dismissed on ACTION_UP.
                return true;
            }
        });
    }


    /**
     * Order matters. The content view must be set before views are wired, histories must be loaded
     * before the first index build reads histories.size() for the side bar, and loadDepartAreas
     * must run before setupStationAdapter so the index collections exist.
     */
    @Override
    public void initData2(Bundle bundle) {
        cityindex = getIntent().getStringExtra("cityindex");
        isShowLocation = getIntent().getBooleanExtra("isShowLocation", false);
        lastselectcity = getIntent().getStringExtra("lastselectcity");
        if ("0".equals(cityindex)) {
            setTitleBarDrawables("选择出发地", R.drawable.whitearrow, 0);
        } else if ("1".equals(cityindex))
            setTitleBarDrawables("选择到达地", R.drawable.whitearrow, 0);
        else
            setTitleBarDrawables("车站选择", R.drawable.whitearrow, 0);

        setContentView(R.layout.train_station_search_layout);
        popWindowManager = CirclePopup.getInstance(this);
        initSearchViews();
        loadHistories();
        loadDepartAreas();
        setupStationAdapter();
        setupSearchAdapter();
        bindListItemClick();
    }

    /**
     * Switches to the search list and sends one request for the keyword. A non-empty result
     * replaces the list data; an empty result or a failure shows the empty view and clears the
     * data. A null response leaves the list as it was.
     */
    void searchCities(String keyword) {
        fl_city_all.setVisibility(View.GONE);
        rv_city_search.setVisibility(View.VISIBLE);
        ResultHandler<TrainSeachCityBean> mHandler = new ResultHandler<TrainSeachCityBean>() {
            @Override
            protected void handleSuccessMessage(TrainSeachCityBean response) {
                if (response != null) {
                    if (response.cityStationList.size() > 0) {
                        citySearchAdapter.setData(response.cityStationList);
                        citySearchAdapter.notifyDataSetChanged();
                    } else {
                        showEmptySearchView();
                        if (citySearchAdapter != null) {
                            citySearchAdapter.setData(null);
                            citySearchAdapter.notifyDataSetChanged();
                        }
                    }
                }
            }

            @Override
            protected void dialogDissmiss(String mRequestUrl) {

            }

            @Override
            protected void dialogShow(String mRequestUrl) {

            }

            @Override
            protected void handleFailMessage(String errMessage) {
                showEmptySearchView();
                if (citySearchAdapter != null) {
                    citySearchAdapter.setData(null);
                    citySearchAdapter.notifyDataSetChanged();
                }
            }

            @Override
            protected void mHandleMessage(Message msg) {

            }
        };
        trainServer.searchStation(keyword, mHandler);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Clearing the field brings back the full list and reloads history, which can have changed
        // after a pick. Any non-empty text starts a new search on every change.
        if (TextUtils.isEmpty(s)) {
            fl_city_all.setVisibility(View.VISIBLE);
            rv_city_search.setVisibility(View.GONE);
            loadHistories();
        } else {
            ib_clear_text.setVisibility(View.VISIBLE);
            searchCities(s.toString());
            if (citySearchAdapter != null) {
                citySearchAdapter.setSearchWord(s.toString());
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void clickOneStart(@NonNull TrainStationBean bean) {
        if (bean != null) {
            DepartArea area = new DepartArea(bean.cityName);
            area.setAreaname(bean.stationName);
            finishWithArea(area);
        }
    }

    /**
     * Besides wiring the search field, this starts the location lookup. A cached city from
     * MapUtils is used at once; otherwise a LocationHelper fix is requested and loadLocationCity
     * runs once it arrives.
     */
    @SuppressLint("NewApi")
    public void initSearchViews() {
        search_edit.addTextChangedListener(this);
        ib_clear_text.setOnClickListener(this);
        citys_list_empty = (LinearLayout) findViewById(R.id.citys_list_empty);
        // The empty view is attached and then detached again, so it ends hidden and no empty view
        // is set on the list.
        citys_list.setEmptyView(citys_list_empty);
        citys_list_empty.setVisibility(View.GONE);
        citys_list.setEmptyView(null);
        if (MapUtils.hasCity()) {
            currentLocation = MapUtils.getLngLatText();
            currentLocationCity = MapUtils.getCurrentCity();
            loadLocationCity();
        } else {
            /*定位自己位置*/
            new LocationHelper(mContext, new LocationHelper.LocationCallback() {
                @Override
                public void location(AMapLocation loc) {
                /*读取定位结果*/
                    currentLocation = MapUtils.getLngLatText();
                    currentLocationCity = MapUtils.getCurrentCity();
                    loadLocationCity();
                }

                // If location fails, the location section is turned off. This goes through the
                // adapter once it exists; before that, the flag the adapter is built with is
                // cleared instead.
                @Override
                public void locationFail(String msg) {
                    if (trainStationAdapter != null) {
                        trainStationAdapter.setisShowLocation(false);
                    } else {
                        isShowLocation = false;
                    }
                }
            }).startWithTip();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * The clear button restores the full list. Setting empty text fires onTextChanged, which
     * reloads history, and the keyboard is hidden only when there was text to clear.
     */
    @Override
    public void setListenerAction(View paramView) {
        switch (paramView.getId()) {
            case R.id.ib_clear_text:
                fl_city_all.setVisibility(View.VISIBLE);
                rv_city_search.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(search_edit.getText().toString())) {
                    search_edit.setText("");
                    inputMethodManager.hideSoftInputFromWindow(search_edit.getWindowToken(), 0);
                }
                break;
        }
    }

    /**
     * The adapter is created once but given the current hoties on every bind. Tapping grid
     * position i returns hoties.get(i), so the grid and the list must stay the same object.
     */
    private void setupHotCityGrid(GridView hotCityGrid) {
        if (hotCityAdapter == null) {
            hotCityAdapter = new BrivaVexAndHotAdapter(mContext,lastselectcity);
        }
        hotCityAdapter.setData(hoties);
        hotCityGrid.setAdapter(hotCityAdapter);
        hotCityGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DepartArea mcity = hoties.get(position);
                finishWithArea(mcity);
            }
        });
    }

    @Override
    public void historyCityData(GridView historyCityGrid) {
        if (historyAdapter == null) {
            historyAdapter = new BrivaVexAndHotAdapter(mContext,lastselectcity);
        }
        historyAdapter.setData(histories);
        historyCityGrid.setAdapter(historyAdapter);
        historyCityGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DepartArea mcity = histories.get(position);
                finishWithArea(mcity);
            }
        });
    }

    @Override
    public void hotCity(GridView hotCityGrid) {
        setupHotCityGrid(hotCityGrid);
    }

    @Override
    public void letterIndex(GridView indexGrid) {
        ArrayList<Map<String, String>> pushGridViewList = new ArrayList<Map<String, String>>();
        for (int i = 0; i < letterList.size(); i++) {
            Map<String, String> map = new HashMap<>();
            map.put("ItemText", letterList.get(i));
            pushGridViewList.add(map);
        }
        SimpleAdapter simp = new SimpleAdapter(this, pushGridViewList, R.layout.item_text, new String[]{"ItemText"}, new int[]{R.id.content});
        indexGrid.setAdapter(simp);
        indexGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                int count = index.get(letterList.get(position));
                citys_list.setSelection(count);
            }
        });
    }

    @Override
    public void locationCity(View location, View locationTv, RecyclerView locationRecyclerView) {
        if (StringUtils.isNotEmpty(currentLocationCity)) {
            ((TextView) locationTv).setText(currentLocationCity);
        }
        setupLocationView(locationRecyclerView, locationCityData);
        location.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (StringUtils.isNotEmpty(currentLocationCity)) {
                    DepartArea mcity = new DepartArea(currentLocationCity);
                    mcity.setAreaname(currentLocationCity);
                    finishWithArea(mcity);
                }
            }
        });
    }

    /**
     * Does nothing until locationCityData has arrived. The inner list cannot scroll on its own
     * because it sits inside the outer list, and it shows at most showNum rows.
     */
    private void setupLocationView(RecyclerView locationRv, TrainLocationCityBean locationCity) {
        if (locationCity == null || locationRv == null) return;
        locationRv.setLayoutManager(new LinearLayoutManager(mContext) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        if (locationAdapter == null) {
            locationAdapter = new TrainMyLocationAdapter();
        }
        locationRv.setAdapter(locationAdapter);
        locationAdapter.setData((List) locationCity.resultList);
        locationAdapter.setShowCount(locationCity.showNum);
        locationAdapter.setLoconClick(position -> onLocationCityClick(locationCity, position));
        // Lets the location adapter scroll the outer list back to the top, for example after its
        // row count changes.
        locationAdapter.setScrollToPosition(this::smoothScrollToTop);
    }

    /**
     * Draws the "no results" state over the search list. It is used both for an empty result and
     * for a failed request.
     */
    private void showEmptySearchView() {
        TViewUtil.EmptyViewBuilder.getInstance(mContext)
                .setEmptyText(R.string.empty_search_data)
                .setShowIcon(false)
                .setShowText(true)
                .setBgColor(ColorUtil.getColorSafe(mContext, com.jdpaysdk.author.R.color.white))
                .bindView(rv_city_search);
    }

    /**
     * 直接定位到列表顶部
     */
    private void scrollToTop() {
        // Jumps at once, without animation; smoothScrollToTop calls this after its animation.
        citys_list.setSelection(0);
    }

    /**
     * Routes taps on outer list rows to onStationItemClick, which skips the first two positions.
     */
    private void bindListItemClick() {
        citys_list.setOnItemClickListener((parent, view, position, id)
                -> onStationItemClick(parent, view, position, id));
    }
}
