/*
 * Lets the user pick a departure city for special bus lines and returns it to the calling screen
 * as a result. On start it seeds a current-location entry and requests the full city map from
 * LineInfoServer. It flattens that map into one list and builds a letter index with a touch-driven
 * side bar, then requests hot cities, and only after that creates or refreshes the pinned-header
 * list adapter. Typing switches the screen to a search list fed by a separate query with the typed
 * text, and clearing the text switches back. The adapter calls back through the
 * HotLoactionCityInter methods to bind the location header and the history grid, and every
 * selection path ends in returnSelectedCity.
 */
package cn.ralledor.phone.specialline.ticket.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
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
import android.widget.ScrollView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.app.util.RequestCallback;
import cn.ralledor.phone.app.util.LogUtils;
import cn.ralledor.phone.tortavik.view.PopWindowManager;
import cn.ralledor.phone.app.inter.MiddleWareInterface;
import cn.ralledor.phone.app.ui.BaseLocationActivity;
import cn.ralledor.phone.app.view.ListViewInScrollView;
import cn.ralledor.phone.app.view.headerlist.HotLoactionCityInter;
import cn.ralledor.phone.app.view.headerlist.PinnedHeaderListView;
import cn.ralledor.phone.coach.config.CoachConfig;
import cn.ralledor.phone.specialline.ticket.server.LineInfoServer;
import cn.ralledor.phone.specialline.ticket.adapter.SpecialBusCityAdapter;
import cn.ralledor.phone.specialline.ticket.adapter.SpecialBusSearchAdapter;
import cn.ralledor.phone.specialline.ticket.bean.AllCityResults;
import cn.ralledor.phone.specialline.ticket.bean.HotCityResults;

import com.amap.api.location.AMapLocation;
import com.ta.annotation.TAInject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

/**
 * 功能描述：特殊行程发班城市选择列表
 */
public class SpecialBusStartActivity extends BaseLocationActivity implements TextWatcher, MiddleWareInterface, HotLoactionCityInter {

    /**
     * Flattened cities from every non-empty letter group of the last full load, in the map's
     * iteration order; the city adapter receives this same list.
     */
    private List<AllCityResults.City> cities = new ArrayList<>();
    private PinnedHeaderListView citys_list;//城市列表
    private SpecialBusCityAdapter cityAdapter;
    private ListViewInScrollView citys_search;//搜索列表
    private SpecialBusSearchAdapter seachAdapter;
    /**
     * Section titles in list order: two fixed headers for the current and hot cities, followed by
     * the sorted letter keys.
     */
    private List<String> initialList;//保存列表字母索引值
    /**
     * After buildCityIndex runs, this is the server's own map with two empty pseudo-sections added
     * to it.
     */
    private Map<String, List<AllCityResults.City>> departMap; //保存以城市首字母为key 城市对象为value的map
    /**
     * Starting row of each section, kept in the same order as initialList; buildCityIndex shows
     * how each value is computed.
     */
    private List<Integer> initialPositionList = new ArrayList<>();
    private InputMethodManager imm;
    private PopWindowManager popWindowManager;
    private LinearLayout ll_slide;
    private ScrollView sl_citys_search;

    /**
     * Filled from the hot-city response and shown by the adapter as the history grid; a tap at a
     * grid position indexes straight into this list.
     */
    private List<AllCityResults.City> histories = new ArrayList<>();
    /**
     * Results of the latest search response; cleared and refilled each time, and read by the
     * search list's click handler.
     */
    private List<AllCityResults.City> searchDepartCities = new ArrayList<>();
    private static final String FORMAT = "^[a-z,A-Z].*$";
    private TextView tv_no_tipdata;
    /**
     * Maps a section title to its first row, so the side bar can scroll the list with
     * setSelection.
     */
    private Map<String, Integer> index;
    /**
     * Created in initLocationCity before any request is sent; every load and search goes through
     * it.
     */
    private LineInfoServer lineInfoServer = null;

    @TAInject
    private EditText search_edit;
    @TAInject
    private ImageView ib_clear_text;
    /**
     * Empty-result view for search; bindListeners hides it, and it is shown when a search returns
     * nothing.
     */
    private LinearLayout citys_list_noopen;

    /**
     * Listeners are bound before initLocationCity starts the city request, and item clicks are
     * attached to the list views afterwards.
     */
    @Override
    public void initActivity(Bundle savedInstanceState) {
        setTitle("城市选择", "", "", R.drawable.back, 0);
        // 设置内容显示视图
        setContentView(R.layout.activity_citycarstart);
        tv_no_tipdata.setText("暂无结果，请更换城市查询");
        popWindowManager = PopWindowManager.getInstance(this);
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        bindListeners();

        initLocationCity();
        bindItemClickListeners();

    }

    @Override
    public void setListenerAction(View view) {
        // Clearing the text fires onTextChanged with an empty string, which swaps the search list
        // back out for the full list, and the keyboard is hidden. Nothing happens if the box is
        // already empty.
        switch (view.getId()) {
            case R.id.ib_clear_text:
                if (!TextUtils.isEmpty(search_edit.getText().toString())) {
                    search_edit.setText("");
                    imm.hideSoftInputFromWindow(search_edit.getWindowToken(), 0);
                }
                break;
        }
    }

    /**
     * Entry shown under the current-city header. Its name is "定位中" until a location fix supplies a
     * real city, and that placeholder blocks selection.
     */
    AllCityResults.City locationCity;

    /**
     * Uses the last known location from CoachConfig when there is one, otherwise the placeholder,
     * then creates the server and starts the full city load.
     */
    private void initLocationCity() {
        String cityname = "定位中";
        if (CoachConfig.currentLocation != null) {
            cityname = CoachConfig.currentLocation.getCity();
        }
        locationCity = new AllCityResults.City();
        locationCity.setCityname(cityname);
        lineInfoServer = new LineInfoServer();
        loadAllCities();
    }

    public void bindListeners() {
        search_edit.addTextChangedListener(this);
        ib_clear_text.setOnClickListener(this);
        citys_list_noopen.setVisibility(View.GONE);
    }

    /**
     * An empty keyword asks for the whole city map. The dialog, raw-message and failure hooks are
     * empty, so on failure nothing on screen changes.
     */
    @SuppressLint("HandlerLeak")
    private void loadAllCities() {
        lineInfoServer.findAllCities("0", "", new RequestCallback() {
            @Override
            protected void dialogShow(String msg) {

            }

            @Override
            protected void dialogDissmiss(String msg) {

            }

            @Override
            protected void mHandleMessage(Message msg) {

            }

            @Override
            protected void handleSuccessMessage(Object data) {
                handleAllCities((AllCityResults) data);
            }

            @Override
            protected void handleFailMessage(String msg) {

            }

            @SuppressWarnings("unchecked")
            protected void handleAllCities(AllCityResults cityResults) {
                // A null result is ignored. Otherwise each non-empty letter group is appended to
                // cities, the index is built from the same map, and hot cities are loaded next
                // because the adapter is only created once they arrive.
                if (null != cityResults) {
                    Map<String, List<AllCityResults.City>> letters = cityResults.getLetters();
                    cities.clear();
                    Iterator entries = letters.entrySet().iterator();
                    while (entries.hasNext()) {
                        Map.Entry entry = (Map.Entry) entries.next();
                        if (((List<AllCityResults.City>) entry.getValue()).size() > 0) {
                            List<AllCityResults.City> tmp = (List<AllCityResults.City>) entry
                                    .getValue();
                            cities.addAll(tmp);
                        }
                    }
                    buildCityIndex(letters);

                    loadHotCities();
                }
            }
        });
    }

    /**
     * The first call creates the adapter with the shared lists and makes it the scroll listener so
     * it can move the pinned header. Later calls hand it the rebuilt lists and redraw. It runs
     * only from the hot-city callback, so the list appears only after both requests succeed.
     */
    @SuppressWarnings("unchecked")
    private void refreshCityList() {
        if (cityAdapter == null) {
            cityAdapter = null;
            cityAdapter = new SpecialBusCityAdapter(SpecialBusStartActivity.this, cities, departMap, initialList, initialPositionList);
            cityAdapter.setHotCityInterface(SpecialBusStartActivity.this);
            cityAdapter.setMiddleWareInterface(this);
            cityAdapter.setHistories(histories);
            citys_list.setAdapter(cityAdapter);
            citys_list.setOnScrollListener(cityAdapter);
            citys_list.setPinnedHeaderView(LayoutInflater.from(this).inflate(
                    R.layout.yjq_plugin_weather_list_group_item, citys_list, false));
        } else {
            cityAdapter.setLists(cities, departMap, initialList, initialPositionList);
            cityAdapter.setHistories(histories);
            cityAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Rebuilds the section titles, their starting rows, the title-to-row map and the side-bar
     * letters from the server's letter map.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    @SuppressLint("ClickableViewAccessibility")
    private void buildCityIndex(Map<String, List<AllCityResults.City>> departMap) {
        if (initialList == null) {
            initialList = new ArrayList<String>();
        } else {
            initialList.clear();
        }
        if (this.departMap == null) {
            this.departMap = new HashMap<String, List<AllCityResults.City>>();
        } else {
            this.departMap.clear();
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

        // The server's map replaces the field outright, so the pseudo-sections added below are
        // written into that map too.
        this.departMap = departMap;
        Iterator iterator = departMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry entry = (Entry) iterator.next();
            initialList.add(entry.getKey().toString());
        }
        // Letters are sorted alphabetically, then the two fixed headers are inserted in front, so
        // they always occupy sections 0 and 1 with empty city lists.
        Collections.sort(initialList);
        initialList.add(0, "当前城市");
        initialList.add(1, "热门城市");
        this.departMap.put("当前城市", new ArrayList<AllCityResults.City>());
        this.departMap.put("热门城市", new ArrayList<AllCityResults.City>());


        // Trace: the running total is bumped by one whenever it is 0 or 1, so the two empty
        // headers start at rows 0 and 1 and each takes a single row. A section A with 3 cities
        // then starts at 2, and B starts at 5. Once the total passes 1 the bump no longer applies,
        // so an empty letter section shares its start row with the next section.
        int nPosition = 0;
        // Clearing first keeps repeated builds from stacking duplicate letters. The fixed headers
        // get no side-bar entry, which is why views are only added from index 2.
        ll_slide.removeAllViews();
        for (int ii = 0; ii < initialList.size(); ii++) {
            if (ii > 1) {
                TextView txt = new TextView(SpecialBusStartActivity.this);
                txt.setText(initialList.get(ii));
                txt.setTextColor(getResources().getColor(R.color.blue_title));
                txt.setGravity(Gravity.CENTER);
                txt.setFocusable(true);
                txt.requestFocus();
                txt.didTouchFocusSelect();
                ll_slide.addView(txt);
            }
            index.put(initialList.get(ii), nPosition);
            initialPositionList.add(nPosition);
            nPosition += this.departMap.get(initialList.get(ii)).size();
            if (nPosition == 0 || nPosition == 1) {
                nPosition++;
            }
        }
        // Each touch event looks for the letter whose vertical span contains the touch point
        // nudged 3 pixels down, shows that letter in a popup and jumps the list to its section.
        // Lifting the finger hides the popup, and returning true keeps the whole gesture in this
        // view.
        ll_slide.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // 触摸点的纵坐标
                float y = event.getY();
                for (int i = 0; i < ll_slide.getChildCount(); i++) {
                    TextView tv = (TextView) ll_slide.getChildAt(i);
                    float top = tv.getY();
                    if (top < y + 3 && y + 3 < tv.getBottom()) {
                        LogUtils.log("woxx", ((TextView) ll_slide.getChildAt(i)).getText().toString());
                        popWindowManager.showPopup(ll_slide, ((TextView) ll_slide.getChildAt(i)).getText().toString());
                        citys_list.setSelection(index.get(((TextView) ll_slide.getChildAt(i)).getText().toString()));
                        break;
                    }
                }
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    popWindowManager.dismissPopup();
                }
                return true;
            }
        });
    }

    /**
     * Every change that leaves text in the box sends a fresh search request. An empty box restores
     * the index bar and the full list.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (TextUtils.isEmpty(s)) {
            sl_citys_search.setVisibility(View.GONE);
            ll_slide.setVisibility(View.VISIBLE);
            citys_list.setVisibility(View.VISIBLE);
        } else {
            ll_slide.setVisibility(View.GONE);
            citys_list.setVisibility(View.GONE);
            sl_citys_search.setVisibility(View.VISIBLE);
            searchCities(s.toString());
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    /**
     * A null fix is ignored. Otherwise the name is stored for later clicks and pushed to the
     * header text view if the adapter has already bound it.
     */
    @Override
    protected void onLocationResult(AMapLocation aMapLocation) {
        super.onLocationResult(aMapLocation);
        if (aMapLocation == null) {
            return;
        }
        if (locationCity == null) {
            locationCity = new AllCityResults.City();
        }
        locationCity.setCityname(aMapLocation.getCity());

        if (lcotionTextView != null) {
            lcotionTextView.setText(aMapLocation.getCity());
        }
    }

    /**
     * Header text view handed over by the adapter; it stays null until locationCity is called.
     */
    private TextView lcotionTextView;

    /**
     * Shows the known name and restarts location when the name is missing or still the
     * placeholder. Clicks return the location city only once it holds a real name, and otherwise
     * do nothing.
     */
    @Override
    public void locationCity(TextView txt) {
        lcotionTextView = txt;
        if (locationCity != null) {
            String cityname = locationCity.getCityname();
            lcotionTextView.setText(cityname);
            if (StringUtils.isEmpty(cityname) || "定位中".equals(cityname)) {
                startLocation();
            }
        }
        lcotionTextView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (locationCity == null || StringUtils.isEmpty(locationCity.getCityname()) || "定位中".equals(locationCity.getCityname())) {
                } else {
                    returnSelectedCity(locationCity);
                }

            }
        });
    }

    /**
     * Builds one map per history city, keyed "ItemText", which SimpleAdapter binds to
     * column_title. A tap returns the history entry at that position, so the grid order must match
     * the list.
     */
    @Override
    public void bindHistoryGrid(GridView history_grid) {
        ArrayList<HashMap<String, Object>> lstImageItem = new ArrayList<HashMap<String, Object>>();

        for (int i = 0; i < histories.size(); i++) {
            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("ItemText", histories.get(i).getCityname());
            lstImageItem.add(map);
        }

        SimpleAdapter saImageItems = new SimpleAdapter(this,
                lstImageItem, // 数据来源
                R.layout.item_citycarhistory,

                // 动态数组与ImageItem对应的子项
                new String[]{"ItemText"},

                // 子项布局中显示城市名的TextView ID
                new int[]{R.id.column_title});
        // 添加并且显示
        history_grid.setAdapter(saImageItems);
        history_grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            /**
             * 增加选择历史城市事件
             */
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                returnSelectedCity(histories.get(position));

            }
        });

    }

    /**
     * The empty view is hidden first and shown again only when there are no results. The adapter
     * is created on the first search and afterwards updated in place with the same result list.
     */
    private void refreshSearchResults() {
        citys_list_noopen.setVisibility(View.GONE);
        if (null == searchDepartCities || searchDepartCities.size() <= 0) {
            citys_list_noopen.setVisibility(View.VISIBLE);
        }
        if (null == seachAdapter) {
            seachAdapter = new SpecialBusSearchAdapter(SpecialBusStartActivity.this);
            seachAdapter.setDepartCities(searchDepartCities);
            citys_search.setAdapter(seachAdapter);
        } else {
            seachAdapter.setDepartCities(searchDepartCities);
            seachAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setHotCity(GridView hot_citys_grid) {
    }

    /**
     * Uses the same "0" argument as the full load. Its progress and failure hooks do nothing, and
     * refreshCityList is called only from here, so the city list is never built if this request
     * fails.
     */
    @SuppressLint("HandlerLeak")
    private void loadHotCities() {
        lineInfoServer.findHotCities("0", new RequestCallback() {

            @Override
            protected void dialogShow(String msg) {

            }

            @Override
            protected void dialogDissmiss(String msg) {

            }

            @Override
            protected void mHandleMessage(Message msg) {

            }

            @Override
            protected void handleSuccessMessage(Object data) {
                handleHotCities((HotCityResults) data);
            }

            @Override
            protected void handleFailMessage(String msg) {

            }

            protected void handleHotCities(HotCityResults cityResults) {
                // histories is rebuilt from the hot-city list; the loop stops before the list's
                // last index, and an empty list leaves histories empty.
                if (null != cityResults) {
                    histories.clear();
                    for (int i = 0; i < cityResults.getCitylist().size() - 1; i++) {
                        histories.add(cityResults.getCitylist().get(i));
                    }
                    refreshCityList();
                }
            }
        });
    }

    /**
     * Calls the same endpoint as the full load, with the typed text as the filter.
     */
    @SuppressLint("HandlerLeak")
    private void searchCities(String city) {
        lineInfoServer.findAllCities("0", city, new RequestCallback() {

            @Override
            protected void dialogShow(String msg) {

            }

            @Override
            protected void dialogDissmiss(String msg) {

            }

            @Override
            protected void mHandleMessage(Message msg) {

            }

            @Override
            protected void handleSuccessMessage(Object data) {
                handleAllCities((AllCityResults) data);
            }

            @Override
            protected void handleFailMessage(String msg) {

            }

            @SuppressWarnings("unchecked")
            protected void handleAllCities(AllCityResults cityResults) {
                // A null result just shows the empty view. Otherwise the results are flattened the
                // same way as the full load and drawn.
                if (null != cityResults) {
                    Map<String, List<AllCityResults.City>> letters = cityResults.getLetters();
                    searchDepartCities.clear();
                    Iterator entries = letters.entrySet().iterator();
                    while (entries.hasNext()) {
                        Map.Entry entry = (Map.Entry) entries.next();
                        if (((List<AllCityResults.City>) entry.getValue()).size() > 0) {
                            List<AllCityResults.City> tmp = (List<AllCityResults.City>) entry
                                    .getValue();
                            searchDepartCities.addAll(tmp);
                        }
                    }
                    refreshSearchResults();

                } else {
                    citys_list_noopen.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Rows 0 and 1 are the current-city and hot-city headers laid out by buildCityIndex, so clicks
     * on them are ignored, and other rows are resolved through the adapter. Search rows are read
     * straight from searchDepartCities by position.
     */
    private void bindItemClickListeners() {
        citys_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position != 0 && position != 1) {
                    returnSelectedCity(cityAdapter.getItem(position));
                }
            }
        });

        citys_search.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                returnSelectedCity(searchDepartCities.get(position));
            }
        });
    }

    /**
     * Hands the chosen city back under "cityresponse" with RESULT_OK and closes the screen.
     */
    private void returnSelectedCity(AllCityResults.City selectedCity) {
        Intent ie = new Intent();
        ie.putExtra("cityresponse", selectedCity);
        setResult(RESULT_OK, ie);
        finish();
    }
}
