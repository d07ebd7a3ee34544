/*
 * Lets the user pick a city and hands its name back to the calling screen as the "city" result
 * extra. On creation it reads recent picks from a local table and seeds a hot-city list. It then
 * asks CitySearchService for the full area list and the hot cities. Each reply rebuilds a
 * sectioned index (location, history, hot, then initials) that feeds both TripCityAdapter and the
 * letter strip on the right. Typing sends the text to the same service and shows the matches in a
 * separate list, and clearing the box restores the full list. Taps on the location row, history,
 * hot grid, main list and search results all end in onCitySelected, which stores the name as
 * history in the background and finishes.
 */
package cn.ralledor.phone.trip.ui;

import android.app.Activity;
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
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.R;
import cn.ralledor.phone.app.db.DbDao;
import cn.ralledor.phone.tortavik.appointment.bean.City;
import cn.ralledor.phone.app.bean.DepartArea;
import cn.ralledor.phone.app.inter.CityViewInterface;
import cn.ralledor.phone.app.util.RequestCallback;
import cn.ralledor.phone.app.ui.BaseLocationActivity;
import cn.ralledor.phone.app.util.TaskExecutor;
import cn.ralledor.phone.tortavik.view.PopWindowManager;
import cn.ralledor.phone.app.view.ProgressDialog;
import cn.ralledor.phone.app.view.headerlist.BladeView;
import cn.ralledor.phone.app.view.headerlist.HotLoactionCityInter;
import cn.ralledor.phone.app.view.headerlist.PinnedHeaderListView;
import cn.ralledor.phone.service.CitySearchService;
import cn.ralledor.phone.coach.config.CoachHolder;
import cn.ralledor.phone.trip.adapter.ClearListener;
import cn.ralledor.phone.trip.adapter.TripCityAdapter;
import cn.ralledor.phone.trip.adapter.TripCitySearchAdapter;
import cn.ralledor.phone.trip.bean.TripCtiyBean;

import amap.MapUtils;
import com.amap.api.location.AMapLocation;
import com.ta.TaInject;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * The implemented interfaces let the list adapter hand its views back here (locationCity,
 * setHotCity, bindHistoryView, setClearOnClickListener), so taps on those rows are wired to this
 * activity's lists and to onCitySelected.
 */
public class TripCitySearchActivity extends BaseLocationActivity implements TextWatcher, CityViewInterface, HotLoactionCityInter, ClearListener {

    // 城市列表的标题
    @TaInject
    private BladeView citys_bladeview;
    // 城市列表
    @TaInject
    private PinnedHeaderListView citys_list;
    //设置空城页面
    private LinearLayout citys_list_empty;
    // 搜索框
    @TaInject
    private EditText search_edit;
    // 返回按钮
    @TaInject
    private LinearLayout ll_left_back;
    //右侧字母导航
    @TaInject
    private LinearLayout ll_slide;
    // 搜索框中的清除按钮
    @TaInject
    private ImageView ib_clear_text;
    /**
     * Recent picks, reloaded from the database by loadHistories; the same list object is handed to
     * the adapter, so clearing or refilling it in place changes what the adapter sees.
     */
    private List<DepartArea> histories = new ArrayList<DepartArea>();
    //热门城市gridView
    @TaInject
    private GridView heardGridView;
    //搜索列表
    private ListView citys_search;
    //返回搜索列表空时的布局
    private RelativeLayout rv_havenoresult;
    /**
     * Shows the single-character popup while a finger moves over ll_slide.
     */
    private PopWindowManager popWindowManager;
    /**
     * Start row of each section in citys_list, in the same order as initialList.
     */
    private List<Integer> initialPositionList = new ArrayList<Integer>();
    /**
     * Section key (a letter, "#", or one of the three fixed titles) mapped to the areas shown
     * under it.
     */
    private Map<String, List<DepartArea>> departMap;
    /**
     * Section key mapped to its start row; the strip's touch handler scrolls with it.
     */
    private Map<String, Integer> index;
    /**
     * Section keys in display order: the three fixed sections first, then the sorted initials.
     */
    private List<String> initialList;
    private List<City> cityList;
    /**
     * Full area list from the server; rebuilt on each queryDepartAreas reply.
     */
    private List<DepartArea> departAreas;
    private Map<String, List<City>> map;
    private InputMethodManager inputMethodManager;
    private TripCityAdapter cityAdapter;
    private TextView lcotionTextView;
    private ListView searchListView;
    private CitySearchService searchCityServer;
    private MyApplication mApplication;
    private ProgressDialog pd;
    /**
     * Starts with the fixed entries from initHotCities and is replaced by the server's list when
     * that arrives.
     */
    private List<DepartArea> hoties = new ArrayList<DepartArea>();//热门城市
    /**
     * Current search results for the typed text, shown through citySearchAdapter.
     */
    private List<DepartArea> departCities;
    private TripCitySearchAdapter citySearchAdapter;
    /**
     * The character class also admits a comma; any initial that does not match is grouped under
     * "#".
     */
    private static final String FORMAT = "^[a-z,A-Z].*$";
    /**
     * Read from the launching intent and passed unchanged to every CitySearchService call.
     */
    private String type;
    @TaInject
    private View city_content_container;
    private RelativeLayout select_city_layout;//选择城市布局
    private ListView search_list;//城市列表

    @Override
    public void onCreateFinish(Bundle savedInstanceState) {
        setContentView(R.layout.tripcitysearch);
        setTitle(null);
        setFitsSystemWindows(false);

        popWindowManager = PopWindowManager.getInstance(this);
        searchCityServer = new CitySearchService();
        //初始化各控件
        initViews();
        // Order matters: histories and the index lists must exist before refreshCityAdapter builds
        // the adapter from them, and refreshCityAdapter also sets inputMethodManager, which
        // setListenerAction relies on later.
        loadHistories();
        initHotCities();
        initLists();
        refreshCityAdapter();

        bindItemClickListeners();
    }

    //加载热门城市
    private void initHotCities() {
        // Fallback hot cities, shown until loadHotCitiesFromServer gets a non-null reply.
        DepartArea departCity = null;
        departCity = new DepartArea("S", "三亚");
        hoties.add(departCity);
        departCity = new DepartArea("B", "保定");
        hoties.add(departCity);
        departCity = new DepartArea("N", "内蒙古");
        hoties.add(departCity);
        departCity = new DepartArea("Q", "秦皇岛");
        hoties.add(departCity);
        departCity = new DepartArea("B", "保定");
        hoties.add(departCity);
        departCity = new DepartArea("X", "西藏");
        hoties.add(departCity);
        departCity = new DepartArea("D", "大连");
        hoties.add(departCity);
        departCity = new DepartArea("B", "保定");
        hoties.add(departCity);
        departCity = new DepartArea("H", "衡水");
        hoties.add(departCity);
    }


    private void loadHistories() {
        try {
            histories.clear();
            // Asks DbDao for rows ordered "id DESC" with limit "3", so only the newest saved picks
            // are shown; a failing query leaves histories empty.
            List<TripCtiyBean> list = new DbDao<TripCtiyBean>(TripCtiyBean.class).query(false, null, null, null, "id DESC", "3");
            if (list != null) {
                for (TripCtiyBean bean: list) {
                    // Only the name is kept; these entries carry no initial.
                    histories.add(new DepartArea(bean.cityName));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化各控件
     */
    public void initViews() {
        type = getIntent().getStringExtra("type");
        // 搜索框输入文字的变化监听
        search_edit.addTextChangedListener(this);

        // 清除文字按钮
        ib_clear_text.setOnClickListener(this);
        // The empty view is registered and then removed again, so the layout stays hidden and
        // citys_list shows no placeholder when it has no rows.
        citys_list_empty = (LinearLayout) findViewById(R.id.citys_list_empty);
        citys_list.setEmptyView(citys_list_empty);
        citys_list_empty.setVisibility(View.GONE);
        citys_list.setEmptyView(null);
    }

    private void initLists() {
        cityList = new ArrayList<City>();
        departAreas = new ArrayList<DepartArea>();
        departCities = new ArrayList<DepartArea>();
        // departAreas is still empty here, so this first index has only the three fixed sections;
        // the letter sections appear when the queryDepartAreas reply rebuilds it.
        refreshCityList(departAreas);
    }

    /**
     * 根据城市集合 刷新 城市列表
     */
    private void refreshCityList(List<DepartArea> mCityArrayList) {
        // Both requests answer through callbacks, which rebuild the index and refresh the adapter
        // on success.
        searchDepartAreas("");
        loadHotCitiesFromServer();
        buildInitialIndex(mCityArrayList);
    }

    private void buildInitialIndex(List<DepartArea> mCityArrayList) {
        // Every collection is reused or created, so this can run again on each server reply;
        // departMap is always created fresh because map is never assigned.
        if (initialList == null) {
            initialList = new ArrayList<String>();
        } else {
            initialList.clear();
        }
        if (map == null) {
            departMap = new HashMap<String, List<DepartArea>>();
        } else {
            departMap.clear();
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
        for (DepartArea departCity : mCityArrayList) {
            // Requires a non-empty initial; only its first character, upper-cased, picks the
            // section.
            String s = departCity.getInitial().substring(0, 1).toUpperCase();
            if (s.matches(FORMAT)) {
                // Areas keep the order they arrive in, so callers sort departAreas first to get
                // sorted sections.
                if (initialList.contains(s)) {
                    departMap.get(s).add(departCity);
                } else {
                    initialList.add(s);
                    List<DepartArea> departCities = new ArrayList<DepartArea>();
                    departCities.add(departCity);
                    departMap.put(s, departCities);
                }
            } else {
                if (initialList.contains("#")) {
                    departMap.get("#").add(departCity);
                } else {
                    initialList.add("#");
                    List<DepartArea> departCities = new ArrayList<DepartArea>();
                    departCities.add(departCity);
                    departMap.put("#", departCities);
                }
            }
        }
        // "#" has a lower character code than the letters, so it sorts ahead of "A".
        Collections.sort(initialList);
        // The fixed sections are inserted after sorting so they stay on top; they get empty lists
        // only so lookups by key succeed, since their content comes from the location, history and
        // hot-city views.
        initialList.add(0, "当前城市");
        initialList.add(1, "历史检索");
        initialList.add(2, "热门城市");
        departMap.put("当前城市", new ArrayList<DepartArea>());
        departMap.put("历史检索", new ArrayList<DepartArea>());
        departMap.put("热门城市", new ArrayList<DepartArea>());
        ll_slide.removeAllViews();
        int position = 0;
        // One label per section: the three fixed sections get short labels, the letters show
        // themselves.
        for (int i = 0; i < initialList.size(); i++) {
            TextView view = new TextView(this);
            if (i == 0) {
                view.setText("定位");
            } else if (i == 1) {
                view.setText("历史");
            } else if (i == 2) {
                view.setText("热门");
            } else {
                view.setText(initialList.get(i));
            }

            view.setTextColor(getResources().getColor(R.color.blue_title));
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f);
            view.setGravity(Gravity.CENTER);
            view.setFocusable(true);//获取焦点
            view.requestFocus(); // 取得焦点
            view.didTouchFocusSelect();
            ll_slide.addView(view);
            String clean = initialList.get(i);
            index.put(initialList.get(i), position);
            initialPositionList.add(position);
            // Example: the fixed sections are empty, so 0 becomes 1, 2 and then 3 through the bump
            // below, giving each one row at 0, 1 and 2; a following "A" section with four areas
            // starts at 3 and moves position to 7.
            position += departMap.get(initialList.get(i)).size();
            // Only the three fixed sections can leave position at 0, 1 or 2, since after them it
            // is at least 3; the bump gives each of them its own row.
            if (position == 0 || position == 1 || position == 2) {
                position++;
            }
        }
        ll_slide.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                float y = event.getY();
                for (int i = 0; i < ll_slide.getChildCount(); i++) {
                    View view = ll_slide.getChildAt(i);
                    float y1 = view.getY();
                    // A label is hit when the touch point, moved down by 3 pixels, lies between
                    // its top and bottom.
                    if (y1 < y + 3 && y + 3 < view.getBottom()) {
                        String title = ((TextView) ll_slide.getChildAt(i)).getText().toString();
                        // 弹窗中只显示一个字
                        String popTitle = title;
                        if ("历史".equals(title)) {
                            popTitle = "历";
                        } else if ("热门".equals(title)) {
                            popTitle = "热";
                        } else if ("定位".equals(title)) {
                            popTitle = "定";
                        }
                        popWindowManager.show(ll_slide, popTitle);
                        // The short strip labels are mapped back to the full section keys, because
                        // index is keyed by those; letter labels already equal their keys.
                        if ("历史".equals(title)) {
                            title = "历史检索";
                        } else if ("热门".equals(title)) {
                            title = "热门城市";
                        } else if ("定位".equals(title)) {
                            title = "当前城市";
                        }
                        citys_list.setSelection(index.get(title));
                        break;
                    }
                }
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    popWindowManager.dismiss();
                }
                // Consuming every event keeps the drag going to this strip; the popup is dismissed
                // only on ACTION_UP.
                return true;
            }
        });
    }

    /**
     * 刷新当前列表中的数据。
     */
    private void refreshCityAdapter() {
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // The adapter is built once; later calls push new data into it instead.
        if (cityAdapter == null) {
            cityAdapter = null;
            cityAdapter = new TripCityAdapter(this, departAreas, departMap, initialList, initialPositionList);
            cityAdapter.setHotCityInterface(this);
            cityAdapter.setClearListener(this);
            cityAdapter.setMiddleWareInterface(this);
            cityAdapter.setHistories(histories);
            citys_list.setAdapter(cityAdapter);
            // The adapter also receives scroll events, which the pinned header at the top of the
            // list needs.
            citys_list.setOnScrollListener(cityAdapter);
            View headView = LayoutInflater.from(this).inflate(R.layout.yjq_plugin_weather_list_group_item, citys_list, false);
            citys_list.setPinnedHeaderView(headView);
        } else {
            // buildInitialIndex replaces departMap each time, so the new references must be passed
            // again before notifying.
            cityAdapter.setLists(departAreas, departMap, initialList, initialPositionList);
            cityAdapter.setHistories(histories);
            cityAdapter.notifyDataSetChanged();
        }
        // The letter navigation is done by ll_slide, so the BladeView stays hidden.
        citys_bladeview.setVisibility(View.GONE);
    }

    /**
     * ListView的点击监听(城市列表 和搜索结果列表)
     */
    private void bindItemClickListeners() {

        citys_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int pos, long id) {
                // Rows 0 and 1 are the location and history sections; their taps go through the
                // listeners set in locationCity and bindHistoryView.
                if (pos == 0) {
                } else if (pos == 1) {
                } else {
                    DepartArea item = cityAdapter.getItem(pos);
                    onCitySelected(item);
                }
            }
        });
        // 搜索结果列表的点击监听
        citys_search.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Positions index the results of the latest search, held by citySearchAdapter.
                DepartArea item = citySearchAdapter.getItem(position);
                onCitySelected(item);
            }
        });

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // 如果搜索框为空白，隐藏搜索结果，显示全部城市列表
        // 如果有输入内容，显示符合搜索内容的城市
        if (TextUtils.isEmpty(s)) {
            citys_search.setVisibility(View.GONE);
            ib_clear_text.setVisibility(View.GONE);
            rv_havenoresult.setVisibility(View.GONE);
            loadHistories();
            searchDepartAreas("");
        } else {
            // Every non-empty change starts a new server search; its results appear only when the
            // reply comes back.
            ib_clear_text.setVisibility(View.VISIBLE);
            // 有输入的内容时，设置listView为搜索结果城市列表
            searchCitiesByText(s.toString());
        }
    }

    /**
     * Only onTextChanged reacts to edits.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    protected void onLocationReceived(AMapLocation location) {
        super.onLocationReceived(location);
        // A location fix is shown only once the adapter has bound the location row through
        // locationCity.
        if (location == null) {
            return;
        }
        if (lcotionTextView == null) {
            return;
        }
        lcotionTextView.setText(location.getCity());
    }

    @Override
    public void locationCity(TextView text) {
        this.lcotionTextView = text;
        // With a known location the name is shown at once; otherwise a placeholder is shown and a
        // fix is requested, and onLocationReceived later overwrites the text.
        if (CoachHolder.currentLocation != null) {
            text.setText(MapUtils.getCurrentCity());
        } else {
            text.setText("定位中");
            startLocation();
        }

        lcotionTextView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String cityName = lcotionTextView.getText().toString();
                // Taps are ignored while the placeholder is shown, so "定位中" is never returned as a
                // city.
                if ("定位中".equals(cityName)) {
                    return;
                }
                DepartArea city = new DepartArea(cityName);
                onCitySelected(city);
            }
        });
    }

    @Override
    public void setHotCity(GridView gridView) {
        fillHotCityGrid(gridView);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    private void fillHotCityGrid(GridView gridView) {
        // Grid items are built from hoties as it is now.
        this.heardGridView = gridView;
        ArrayList<HashMap<String, Object>> lstImageItem = new ArrayList<HashMap<String, Object>>();
        for (int i = 0; i < hoties.size(); i++) {
            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("ItemText", hoties.get(i).getCityname());
            lstImageItem.add(map);
        }
        SimpleAdapter saImageItems = new SimpleAdapter(this,
                lstImageItem,//数据来源 
                R.layout.generate_item_city,

                //动态数组与ImageItem对应的子项        
                new String[]{"ItemText"},

                //ImageItem的XML文件里面的一个TextView ID
                new int[]{R.id.name}
        );
        heardGridView.setAdapter(saImageItems);
        heardGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // The tapped position is looked up in hoties at click time, so the grid must be
                // rebuilt whenever hoties is replaced; the server callback calls
                // refreshCityAdapter for that.
                DepartArea city = hoties.get(position);
                onCitySelected(city);
            }
        });
    }

    @Override
    public void bindHistoryView(GridView gridView) {
        // Same grid layout as the hot cities, filled from the in-memory history list.
        ArrayList<HashMap<String, Object>> lstImageItem = new ArrayList<HashMap<String, Object>>();
        for (int i = 0; i < histories.size(); i++) {
            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("ItemText", histories.get(i).getCityname());
            lstImageItem.add(map);
        }
        SimpleAdapter saImageItems = new SimpleAdapter(this,
                lstImageItem,//数据来源 
                R.layout.generate_item_city,

                //动态数组与ImageItem对应的子项        
                new String[]{"ItemText"},

                //ImageItem的XML文件里面的一个TextView ID
                new int[]{R.id.name}
        );
        gridView.setAdapter(saImageItems);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                DepartArea city = histories.get(position);
                onCitySelected(city);
            }
        });
    }

    @Override
    public void setClearOnClickListener(TextView clean) {
        clean.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Clears both the in-memory list and every saved row; the delete runs on the
                // calling thread, unlike saveHistoryCity.
                histories.clear();
                new DbDao<TripCtiyBean>(TripCtiyBean.class).deleteAll();
                refreshCityAdapter();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Records a Umeng analytics event on every resume, not only on the first open.
        MobclickAgent.onEvent(this, "btn_trip_searchkey");
    }

    /**
     * 获取 str去 搜索内容
     */
    void searchCitiesByText(String str) {
        queryDepartCities(str);
    }

    private void searchDepartAreas(String cityName) {
        queryDepartAreas(cityName);
    }

    private void loadHotCitiesFromServer() {
        searchCityServer.getHotCities(type, new RequestCallback() {
            @Override
            protected void mHandleMessage(Message msg) {
            }

            protected void onHotCitiesLoaded(List<Map<String, String>> hotCities) {
                // A null reply keeps the previous hot-city list, fixed or earlier loaded, but the
                // adapter is still refreshed.
                if (hotCities != null) {
                    hoties.clear();
                    for (Map<String, String> map : hotCities) {
                        // Every value of every map becomes a hot city; the keys are ignored and
                        // the entries carry no initial.
                        Iterator<Map.Entry<String, String>> iterator = map.entrySet().iterator();
                        while (iterator.hasNext()) {
                            Map.Entry<String, String> entry = iterator.next();
                            DepartArea departCity = new DepartArea(entry.getValue());
                            hoties.add(departCity);
                        }
                    }
                }
                refreshCityAdapter();
            }

            @Override
            protected void dialogShow(String loadingString) {
            }

            @Override
            protected void dialogDissmiss(String type) {
            }

            @Override
            protected void handleSuccessMessage(Object obj) {
                // The success object is assumed to be a list of string maps; the cast is
                // unchecked.
                onHotCitiesLoaded((List<Map<String, String>>) obj);
            }

            @Override
            protected void handleFailMessage(String msg) {
            }
        });
    }


    @Override
    public void setListenerAction(View v) {
        switch (v.getId()) {
            case R.id.ll_left_back:
                finish();
                break;
            case R.id.ib_clear_text:
                // setText("") fires onTextChanged with empty text, which restores the full list;
                // inputMethodManager is already set by refreshCityAdapter during creation.
                if (!TextUtils.isEmpty(search_edit.getText().toString())) {
                    search_edit.setText("");
                    //收起软键盘
                    inputMethodManager.hideSoftInputFromWindow(search_edit.getWindowToken(), 0);
                }
                break;
        }

    }


    private void onCitySelected(DepartArea city) {
        mApplication = (MyApplication) getApplication();
        Intent backIntent = new Intent();
        // The caller reads the chosen name from the "city" extra.
        backIntent.putExtra("city", city.getCityname());
        setResult(Activity.RESULT_OK, backIntent);
        // History is written on a background task, so saving continues after finish.
        saveHistoryCity(city.getCityname());
        finish();
    }

    /**
     * Same service call as queryDepartCities, but its reply replaces the full list and index
     * instead of the search results.
     */
    private void queryDepartAreas(String cityName) {
        searchCityServer.searchCities(type, cityName, new RequestCallback() {
            @Override
            protected void mHandleMessage(Message msg) {
            }

            protected void onDepartAreasLoaded(Map<String, List<String>> departAreasMap) {
                if (departAreasMap != null) {
                    departAreas.clear();
                    Iterator<Map.Entry<String, List<String>>> iterator
                            = departAreasMap.entrySet().iterator();
                    while (iterator.hasNext()) {
                        Map.Entry<String, List<String>> entry = iterator.next();
                        // Each map key is used as the initial for all names listed under it, and
                        // keys with no names add nothing.
                        if (entry.getValue().size() > 0) {
                            for (String cityName : entry.getValue()) {
                                DepartArea departCity = new DepartArea(entry.getKey(), cityName);
                                departAreas.add(departCity);
                            }
                        }
                    }
                    // Sorting uses DepartArea's own ordering before grouping, which sets the order
                    // inside each section.
                    Collections.sort(departAreas);
                    buildInitialIndex(departAreas);

                    refreshCityAdapter();
                }
            }

            @Override
            protected void dialogShow(String loadingString) {
            }

            @Override
            protected void dialogDissmiss(String type) {
            }

            @Override
            protected void handleSuccessMessage(Object obj) {
                onDepartAreasLoaded((Map<String, List<String>>) obj);
            }

            @Override
            protected void handleFailMessage(String msg) {
            }
        });
    }

    /**
     * cityName is final so the reply can pass the query text to the results adapter.
     */
    void queryDepartCities(final String cityName) {
        searchCityServer.searchCities(type, cityName, new RequestCallback() {
            @Override
            protected void mHandleMessage(Message msg) {
            }

            protected void onDepartCitiesLoaded(Map<String, List<String>> departCitiesMap) {
                if (departCitiesMap != null) {
                    departCities.clear();
                    Iterator<Map.Entry<String, List<String>>> iterator
                            = departCitiesMap.entrySet().iterator();
                    while (iterator.hasNext()) {
                        Map.Entry<String, List<String>> entry = iterator.next();
                        if (entry.getValue().size() > 0) {
                            for (String name : entry.getValue()) {
                                DepartArea departCity = new DepartArea(entry.getKey(), name);
                                departCities.add(departCity);
                            }
                        }
                    }
                    Collections.sort(departCities);
                    // Results are shown only for a non-null reply; a failed request leaves the
                    // previous results in place.
                    showSearchResults(cityName);
                }
            }

            @Override
            protected void dialogShow(String loadingString) {
            }

            @Override
            protected void dialogDissmiss(String type) {
            }

            @Override
            protected void handleSuccessMessage(Object obj) {
                onDepartCitiesLoaded((Map<String, List<String>>) obj);
            }

            @Override
            protected void handleFailMessage(String msg) {
            }
        });
    }

    private void showSearchResults(String cityName) {
        citys_search.setVisibility(View.VISIBLE);
        // The "no result" layout appears over the search list when the reply had no cities.
        if (departCities.size() > 0) {
            rv_havenoresult.setVisibility(View.GONE);
        } else {
            rv_havenoresult.setVisibility(View.VISIBLE);
        }

        // A new adapter is made for each reply, carrying that reply's query text.
        citySearchAdapter = new TripCitySearchAdapter(this, cityName);
        citySearchAdapter.setDepartCities(departCities);
        citys_search.setAdapter(citySearchAdapter);
    }


    /**
     * Static and only needs the name, so the background task holds no reference to the activity.
     */
    public static void saveHistoryCity(final String cityName) {
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {

                    TripCtiyBean tripCtiyBean = new TripCtiyBean();
                    tripCtiyBean.cityName = cityName;
                    DbDao<TripCtiyBean> dao = new DbDao<TripCtiyBean>(TripCtiyBean.class);
                    // Deleting a record built from the name before inserting it lets a city picked
                    // again be stored as a new row, which the "id DESC" query in loadHistories
                    // then lists first.
                    dao.delete(tripCtiyBean);
                    dao.insert(tripCtiyBean);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
