/*
 * Lets the user pick a city and returns it to its caller as cityName and cityCode extras with
 * RESULT_OK. On creation it loads up to three recent picks from the database and asks
 * CitySearchService for every area of the requested type with an empty keyword. It groups the
 * areas by first letter into sections placed after two fixed rows, current location and history.
 * These feed a pinned-header list with a touch side bar of section labels. Typing a keyword runs
 * the same service with that keyword and shows the hits in a separate list, while clearing the
 * text restores the full list. Every pick goes through returnSelectedCity, which also queues the
 * city for saving to history.
 */
package cn.ralledor.phone.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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
import app.bus.net.HomeCityDao;
import amap.MapUtils;
import cn.ralledor.phone.ui.adapter.HomeCityAdapter;
import cn.ralledor.phone.ui.adapter.HomeCitySearchAdapter;
import cn.ralledor.phone.ui.bean.HomeSearchCity;

import com.amap.api.location.AMapLocation;
import com.dorraro.AppDatabase;
import com.ta.TaInject;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeCitySearchActivity extends BaseLocationActivity implements TextWatcher,
        CityViewInterface, HotLoactionCityInter, ClearListener {
    /**
     * Matches text whose first character is an ASCII letter or a comma; buildIndex tests a single
     * uppercased character against it, and anything that fails goes to the '#' section.
     */
    private static final String FORMAT = "^[a-z,A-Z].*$";
    private RelativeLayout select_city_layout;
    private TextView lcotionTextView;
    /**
     * Recent picks shown in the history row, refilled by loadHistories with at most three entries
     * and handed to the adapter on each refreshCityAdapter call.
     */
    private List<DepartArea> histories = new ArrayList<DepartArea>();
    @TaInject
    private LinearLayout ll_slide;
    /**
     * Section key to the list position of that section's first row; the side bar touch handler
     * looks positions up here, so every label it can show must map to a key.
     */
    private Map<String, Integer> index;
    /**
     * Same starting positions as index, kept in section order and passed to the adapter together
     * with initialList.
     */
    private List<Integer> initialPositionList = new ArrayList<Integer>();
    /**
     * Section keys in display order: the two fixed keys first, then '#' and the letters sorted.
     */
    private List<String> initialList;

    private Map<String, List<City>> map;

    private ListView citys_search;
    private CitySearchService searchCityServer;

    private HomeCitySearchAdapter citySearchAdapter;
    private RelativeLayout rv_havenoresult;

    /**
     * Order matters: the search service must exist before initLists starts a search, and initLists
     * fills the lists that refreshCityAdapter then hands to the adapter together with the
     * histories loaded just before.
     */
    @Override
    public void onCreateFinish(Bundle bundle) {
        setContentView(R.layout.homecitysearch);
        setTitle(null);
        setFitsSystemWindows(false);
        popWindowManager = PopWindowManager.create(this);
        searchCityServer = new CitySearchService();
        initViews();
        loadHistories();
        initLists();
        refreshCityAdapter();
        bindItemClickListeners();
    }

    /**
     * Plays the sheet-out exit animation with no enter animation, for every path that closes the
     * screen, including returnSelectedCity.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, R.anim.actionsheet_dialog_out);
    }

    /**
     * Replaces histories with up to three rows from getRecent(3), keeping each row's code; an
     * exception is printed and leaves histories empty or partly filled. This is also where
     * mHomeSearchCityDao is assigned, which the clear button and saveHistory later depend on.
     */
    private void loadHistories() {
        try {
            mHomeSearchCityDao = AppDatabase.getInstance().homeSearchCityDao();
            histories.clear();
            List<HomeSearchCity> homeSearchCityList = mHomeSearchCityDao.getRecent(3);
            if (homeSearchCityList != null) {
                for (HomeSearchCity item : homeSearchCityList) {
                    DepartArea area = new DepartArea(item.cityname);
                    area.setCitycode(item.citycode);
                    histories.add(area);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private LinearLayout citys_list_empty;
    @TaInject
    private BladeView citys_bladeview;
    @TaInject
    private PinnedHeaderListView citys_list;
    @TaInject
    private ImageView ib_clear_text;
    @TaInject
    private EditText search_edit;
    @TaInject
    private LinearLayout ll_left_back;
    @TaInject
    private GridView heardGridView;
    private InputMethodManager inputMethodManager;

    private PopWindowManager popWindowManager;
    @TaInject
    private View city_content_container;
    private MyApplication mApplication;
    private ProgressDialog pd;
    private String type;

    /**
     * type comes from the launching intent and is passed to every CitySearchService.search call.
     */
    public void initViews() {
        type = getIntent().getStringExtra("type");
        search_edit.addTextChangedListener(this);
        ib_clear_text.setOnClickListener(this);
        citys_list_empty = (LinearLayout) findViewById(R.id.citys_list_empty);
        // The empty view is attached, hidden and then detached again, so the pinned list never
        // replaces itself with it.
        citys_list.setEmptyView(citys_list_empty);
        citys_list_empty.setVisibility(View.GONE);
        citys_list.setEmptyView(null);
    }

    private List<City> cityList;//城市的集合

    private List<DepartArea> departAreas;
    private List<DepartArea> departCities;
    /**
     * 根据拼音来存放city的Map
     */
    private Map<String, List<DepartArea>> departMap;

    // 初始化显示所有城市
    private void initLists() {
        // All three lists start empty; departAreas is the same object that the searchAreas
        // callback fills and the adapter receives.
        cityList = new ArrayList<City>();
        departAreas = new ArrayList<DepartArea>();
        departCities = new ArrayList<DepartArea>();
        showCities(departAreas);
    }

    /**
     * Starts the empty-keyword search and builds the index from list. It is called with
     * departAreas, so buildIndex sees whatever the callback has put there by this point, and the
     * callback rebuilds the index itself when its result arrives.
     */
    private void showCities(List<DepartArea> list) {
        loadAreas("");
        buildIndex(list);
    }

    /**
     * Rebuilds initialList, departMap, index and initialPositionList from list, then recreates the
     * side bar labels and their touch handler. Each item goes to the section of its initial's
     * first character, so getInitial must be non-empty or substring throws.
     */
    private void buildIndex(List<DepartArea> list) {
        if (null == initialList) {
            initialList = new ArrayList<String>();
        } else {
            initialList.clear();
        }
        if (null == map) {
            departMap = new HashMap<String, List<DepartArea>>();
        } else {
            departMap.clear();
        }
        if (null == initialPositionList) {
            initialPositionList = new ArrayList<Integer>();
        } else {
            initialPositionList.clear();
        }
        if (null == index) {
            index = new HashMap<>();
        } else {
            index.clear();
        }
        // 按字母分组
        for (DepartArea item : list) {
            String initial = item.getInitial().substring(0, 1).toUpperCase();
            if (initial.matches(FORMAT)) {
                if (initialList.contains(initial)) {
                    departMap.get(initial).add(item);
                } else {
                    initialList.add(initial);
                    ArrayList<DepartArea> t = new ArrayList<DepartArea>();
                    t.add(item);
                    departMap.put(initial, t);
                }
            } else {
                // Initials that are not letters, such as digits, all share the '#' section.
                if (initialList.contains("#")) {
                    departMap.get("#").add(item);
                } else {
                    initialList.add("#");
                    ArrayList<DepartArea> t = new ArrayList<DepartArea>();
                    t.add(item);
                    departMap.put("#", t);
                }
            }
        }
        // 按字母排序
        Collections.sort(initialList);
        // '#' sorts before A to Z in natural String order. The two fixed keys are then put in
        // front, with empty member lists, so the size lookup below finds them.
        initialList.add(0, "当前城市");
        initialList.add(1, "历史检索");
        departMap.put("当前城市", new ArrayList<DepartArea>());
        departMap.put("历史检索", new ArrayList<DepartArea>());

        //设置滑动
        ll_slide.removeAllViews();

        // Computes each section's starting row. The bump applies only while sum is 0 or 1, and
        // after the two empty fixed sections sum is at least 2, so each fixed section takes one
        // row. Example: current city gets 0 and sum becomes 1; history gets 1 and sum becomes 2; A
        // with 3 cities gets 2 and sum becomes 5; B with 2 cities gets 5 and sum becomes 7.
        int sum = 0;
        for (int i = 0; i < initialList.size(); i++) {
            TextView t = new TextView(this);
            if (i == 0) {
                t.setText("定位");
            } else if (i == 1) {
                t.setText("历史");
            } else {
                t.setText(initialList.get(i));
            }
            t.setTextColor(getResources().getColor(R.color.blue_title));
            t.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            t.setGravity(Gravity.CENTER);

            t.setFocusable(true);
            t.requestFocus();
            t.didTouchFocusSelect();

            ll_slide.addView(t);

            String key = initialList.get(i);
            index.put(initialList.get(i), sum);
            initialPositionList.add(sum);
            sum += departMap.get(initialList.get(i)).size();
            if (sum == 0 || sum == 1) {
                sum += 1;
            }
        }
        // Returning true on every event keeps move events arriving while the finger slides, so the
        // selection follows it until ACTION_UP dismisses the popup.
        ll_slide.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                float y = event.getY();
                for (int i = 0; i < ll_slide.getChildCount(); i++) {
                    View s = ll_slide.getChildAt(i);
                    // Picks the label whose vertical span contains the touch point shifted down by
                    // 3 pixels; the break limits each event to one label.
                    if (s.getY() < y + 3 && y + 3 < s.getBottom()) {

                        String text = ((TextView) ll_slide.getChildAt(i)).getText().toString();
                        // The two long labels are shortened to one character for the popup, then
                        // mapped back to their full section keys, because index is keyed by those
                        // keys.
                        if ("历史".equals(text)) {
                            text = "历";
                        } else if ("定位".equals(text)) {
                            text = "定";
                        }
                        popWindowManager.show(ll_slide, text);

                        String position = text;
                        if ("历".equals(text)) {
                            position = "历史检索";
                        } else if ("定".equals(text)) {
                            position = "当前城市";
                        }
                        citys_list.setSelection(index.get(position));
                        break;
                    }
                }
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    popWindowManager.dismiss();
                }
                return true;
            }
        });
    }

    private HomeCityAdapter cityAdapter;
    private ListView searchListView;

    /**
     * Creates the adapter on the first call, sets it as both the list adapter and the scroll
     * listener, and registers this activity for its hot-city, clear and middleware callbacks.
     * Later calls push the current lists and histories into it and redraw. The call also fetches
     * the input method manager that the clear button uses.
     */
    private void refreshCityAdapter() {
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (cityAdapter == null) {
            cityAdapter = null;
            cityAdapter = new HomeCityAdapter(this, departAreas, departMap, initialList, initialPositionList);
            cityAdapter.setHotCityInterface(this);
            cityAdapter.setClearListener(this);
            cityAdapter.setMiddleWareInterface(this);
            cityAdapter.setHistories(histories);

            citys_list.setAdapter(cityAdapter);
            citys_list.setOnScrollListener(cityAdapter);
            citys_list.setPinnedHeaderView(LayoutInflater.from(this).inflate(
                    R.layout.yjq_plugin_weather_list_group_item, citys_list, false));
        } else {
            cityAdapter.setLists(departAreas, departMap, initialList, initialPositionList);
            cityAdapter.setHistories(histories);
            cityAdapter.notifyDataSetChanged();
        }
        citys_bladeview.setVisibility(View.GONE);
    }

    private void bindItemClickListeners() {
        citys_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rows 0 and 1 are the current-city and history rows, matching the positions
                // buildIndex gives the fixed sections; their taps are handled by the location text
                // and the history grid.
                if (position != 0 && position != 1) {
                    DepartArea dep = cityAdapter.getItem(position);
                    returnSelectedCity(dep);
                }
            }
        });
        // Positions here index straight into departCities through the search adapter.
        citys_search.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DepartArea departArea = citySearchAdapter.getItem(position);
                returnSelectedCity(departArea);
            }
        });
    }

    /**
     * Empty text hides the result list, the clear button and the no-result panel, then reloads
     * histories and reruns the empty-keyword search, whose callback refreshes the adapter with
     * both. Any other text runs a keyword search on the whole string.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (TextUtils.isEmpty(s)) {
            citys_search.setVisibility(View.GONE);
            ib_clear_text.setVisibility(View.GONE);
            rv_havenoresult.setVisibility(View.GONE);
            //清空
            loadHistories();
            loadAreas("");
        } else {
            ib_clear_text.setVisibility(View.VISIBLE);
            String keyword = s.toString();
            searchByKeyword(keyword);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    /**
     * Writes the located city name into the location row only once locationCity has supplied that
     * text view; a null location changes nothing.
     */
    @Override
    protected void onLocationResult(AMapLocation location) {
        super.onLocationResult(location);
        if (location == null) {
            return;
        }
        if (lcotionTextView == null) {
            return;
        }
        lcotionTextView.setText(location.getCity());
    }

    /**
     * Receives the location row's text view and keeps it so onLocationResult can update it later.
     */
    @Override
    public void locationCity(TextView lcotionTextView) {
        this.lcotionTextView = lcotionTextView;
        // With CoachHolder.instance present, the text is filled from MapUtils.getCurrentCity().
        // Otherwise it shows the placeholder until onLocationResult replaces it.
        if (CoachHolder.instance != null) {
            lcotionTextView.setText(MapUtils.getCurrentCity());
        } else {
            lcotionTextView.setText("定位中");
            startLocation();
        }
        lcotionTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored while the placeholder is shown; otherwise the shown name is
                // returned as a city built from the name alone, with no city code set.
                String text = HomeCitySearchActivity.this.lcotionTextView.getText().toString();
                if ("定位中".equals(text)) {
                    return;
                }
                DepartArea dep = new DepartArea(text);
                returnSelectedCity(dep);
            }
        });
    }

    @Override
    public void setHotCity(GridView hotGridView) {
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    private ListView search_list;
    private HomeCityDao mHomeSearchCityDao;

    /**
     * Builds one grid cell per history entry, in histories order, so a tapped position indexes
     * straight back into histories.
     */
    @Override
    public void bindHistoryGrid(GridView historyGridView) {
        ArrayList<Map<String, String>> hisGVDataList = new ArrayList<Map<String, String>>();
        for (int i = 0; i < histories.size(); i++) {
            Map<String, String> m = new HashMap<String, String>();
            m.put("ItemText", histories.get(i).getCityname());
            hisGVDataList.add(m);
        }
        SimpleAdapter hisGVAdpater = new SimpleAdapter(HomeCitySearchActivity.this, hisGVDataList, R.layout.generate_item_city, new String[]{
                "ItemText"}, new int[]{R.id.name});
        historyGridView.setAdapter(hisGVAdpater);
        historyGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                returnSelectedCity(histories.get(pos));
            }
        });
    }

    /**
     * Empties both the in-memory list and the table, then refreshes the adapter with the now empty
     * histories; this relies on mHomeSearchCityDao having been set by loadHistories.
     */
    @Override
    public void setClearOnClickListener(TextView clearText) {
        clearText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                histories.clear();
                mHomeSearchCityDao.deleteAll();
                refreshCityAdapter();
            }
        });
    }

    /**
     * Logs an analytics event through MobclickAgent on every resume, not only when the screen
     * first opens.
     */
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onEvent(this, "btn_trip_searchkey");
    }

    /**
     * Both wrappers call the same service search; only the callback differs. searchCities fills
     * the flat result list, and searchAreas rebuilds the sectioned list.
     */
    void searchByKeyword(String s) {
        searchCities(s);
    }

    private void loadAreas(String s) {
        searchAreas(s);
    }

    /**
     * Back closes with no result set. The clear button acts only on non-empty text: setting the
     * text to empty fires onTextChanged, which restores the full list, and the keyboard is hidden
     * with the manager fetched in refreshCityAdapter.
     */
    @Override
    public void setListenerAction(View v) {
        int id = v.getId();
        if (id == R.id.ll_left_back) {
            finish();
        } else if (id == R.id.ib_clear_text) {
            String name = search_edit.getText().toString();
            if (!TextUtils.isEmpty(name)) {
                search_edit.setText("");
                inputMethodManager.hideSoftInputFromWindow(search_edit.getWindowToken(), 0);
            }
        }
    }

    /**
     * Common exit for every pick: the caller reads cityName and cityCode from the result intent.
     * The history save is queued before finish, so it may complete after the screen has closed.
     */
    private void returnSelectedCity(DepartArea selectedCity) {
        mApplication = (MyApplication) getApplication();
        Intent intent = new Intent();
        intent.putExtra("cityName", selectedCity.getCityname());
        intent.putExtra("cityCode", selectedCity.getCitycode());
        setResult(RESULT_OK, intent);//选择城市
        saveHistory(selectedCity.getCityname(), selectedCity.getCitycode());
        finish();
    }

    private void searchAreas(String keyword) {
        searchCityServer.search(type, keyword, new RequestCallback() {
            @Override
            protected void handleSuccessMessage(Object o) {
                handleCityMap((Map) o);
            }

            // A null map leaves departAreas and the list untouched. Otherwise each entry's key
            // becomes the area of every city under it, and the flat list is sorted by DepartArea's
            // own ordering. The index is rebuilt before the adapter refresh, because the adapter
            // reads the lists that buildIndex fills.
            protected void handleCityMap(Map<String, List<HomeSearchCity>> dataMap) {
                if (dataMap != null) {
                    departAreas.clear();
                    for (Map.Entry<String, List<HomeSearchCity>> areaEntry : dataMap.entrySet()) {
                        if (areaEntry.getValue().size() > 0) {
                            for (HomeSearchCity city : areaEntry.getValue()) {
                                DepartArea departArea = new DepartArea(areaEntry.getKey(), city.cityname);
                                departArea.setCitycode(city.citycode);
                                departAreas.add(departArea);
                            }
                        }
                    }
                    Collections.sort(departAreas);
                    buildIndex(departAreas);
                    refreshCityAdapter();
                }
            }
        });
    }

    void searchCities(final String keyword) {
        searchCityServer.search(type, keyword, new RequestCallback() {
            @Override
            protected void handleSuccessMessage(Object o) {
                handleCityMap((Map) o);
            }

            // Same conversion as searchAreas but into departCities. The keyword captured by this
            // callback, not the current edit text, is what the result adapter receives.
            protected void handleCityMap(Map<String, List<HomeSearchCity>> dataMap) {
                if (dataMap != null) {
                    departCities.clear();
                    for (Map.Entry<String, List<HomeSearchCity>> areaEntry : dataMap.entrySet()) {
                        if (areaEntry.getValue().size() > 0) {
                            for (HomeSearchCity city : areaEntry.getValue()) {
                                DepartArea departArea = new DepartArea(areaEntry.getKey(), city.cityname);
                                departArea.setCitycode(city.citycode);
                                departCities.add(departArea);
                            }
                        }
                    }
                    Collections.sort(departCities);
                    showSearchResults(keyword);
                }
            }
        });
    }

    /**
     * The result list is shown even when it is empty, and the no-result panel is shown alongside
     * it in that case. A new adapter is made for each search from the keyword and the current
     * departCities.
     */
    private void showSearchResults(String keyword) {

        citys_search.setVisibility(View.VISIBLE);
        if (departCities.size() > 0) {
            rv_havenoresult.setVisibility(View.GONE);
        }else{
            rv_havenoresult.setVisibility(View.VISIBLE);
        }

        citySearchAdapter = new HomeCitySearchAdapter(this, keyword);
        citySearchAdapter.setDepartCities(departCities);
        citys_search.setAdapter(citySearchAdapter);
    }

    /**
     * Queued on TaskExecutor. Deleting any row with the same name before inserting means a city
     * picked again is stored once. Failures are printed and dropped.
     */
    public void saveHistory(final String name, final String code) {
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    HomeSearchCity h = new HomeSearchCity();
                    h.cityname = name;
                    h.citycode = code;
                    // 先删再加
                    mHomeSearchCityDao.deleteByCityName(h.cityname);
                    mHomeSearchCityDao.insert(h);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
