/*
 * Lets the user pick a city and returns it to the calling screen as an activity result. initData
 * sets up the views, loads recent picks from the local database and starts locating. Either
 * location outcome calls initCityList, which fetches the full city list from BusApi, flattens and
 * sorts it, builds the alphabetical side index, and then attaches the pinned-header adapter on the
 * UI thread. Typing in the search box queries the server with the keyword and shows the matches in
 * a separate list. Every way of choosing a city fills the result intent, saves the pick to history
 * on a background thread and finishes.
 */
package cn.ralledor.phone.common.ui;

import android.annotation.SuppressLint;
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

import androidx.annotation.NonNull;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.bean.DepartArea;
import cn.ralledor.phone.app.net.helper.NetResult;
import cn.ralledor.phone.app.ui.BaseLocationActivity;
import cn.ralledor.phone.app.util.ColorUtil;
import cn.ralledor.phone.app.util.BackgroundExecutor;
import cn.ralledor.phone.app.util.JsonUtils;
import cn.ralledor.phone.app.util.CirclePopup;
import cn.ralledor.phone.app.view.headerlist.BladeView;
import cn.ralledor.phone.app.view.headerlist.HotLoactionCityInter;
import cn.ralledor.phone.app.view.headerlist.PinnedHeaderListView;
import cn.ralledor.phone.common.adpter.HomeCitySearchAdapter;
import cn.ralledor.phone.common.adpter.DepartAreaAdapter;
import cn.ralledor.phone.ui.bean.HomePolicyCityResult;
import cn.ralledor.phone.ui.bean.HomeSearchCity;

import com.amap.api.location.AMapLocation;
import com.dorraro.AppDatabase;
import com.ta.TaInject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import amap.MapUtils;

import app.prefs.BusApi;

import app.text.HistoryCityView;

import net.melsatia.DataCallback;

import app.bus.net.HomeCityDao;

import session.GlobalState;

/**
 * Acts as the callback target for the city adapter: it receives the location label, the history
 * grid and the delete-history label, and wires their click handling back into this activity.
 */
public class HomePolicyCitySearchActivity extends BaseLocationActivity implements TextWatcher, HotLoactionCityInter, HistoryCityView, DepartAreaAdapter.ItemBoundListener {

    /**
     * Extra keys of the result intent; every selection path sets the name, latitude and longitude,
     * and finishWithCity also sets the code.
     */
    public static final String CITY_CODE = "city_code";
    public static final String LOCATION_CITY_LAT = "location_city_lat";
    public static final String LOCATION_CITY_LNG = "location_city_lng";
    public static final String CITY_NAME = "city_name";
    /**
     * Checked against a single upper-cased character, so only a letter (or a comma, which the
     * character class also allows) opens its own section; anything else goes under "#".
     */
    private static final String FORMAT = "^[a-z,A-Z].*$";


    @TaInject
    private PinnedHeaderListView citys_list;
    @TaInject
    private BladeView citys_bladeview;
    @TaInject
    private EditText search_edit;
    @TaInject
    private ImageView ib_clear_text;

    private RelativeLayout rv_havenoresult;
    private DepartAreaAdapter cityAdapter;
    private InputMethodManager inputMethodManager;
    private ListView search_list;
    private ListView citys_search;
    private List<DepartArea> departAreas;
    private List<DepartArea> departCities;
    private Map<String, List<DepartArea>> departMap;
    private List<String> initialList;
    /**
     * Parallel to initialList: entry i is the list position where section i starts.
     */
    private List<Integer> initialPositionList = new ArrayList<>();
    /**
     * Maps a section key to its starting list position; onSideIndexTouch uses it to scroll.
     */
    private Map<String, Integer> index;
    /**
     * Recent picks read by loadHistories, shown in the history grid and indexed directly by grid
     * position.
     */
    private List<DepartArea> histories = new ArrayList<>();
    private ListView searchListView;
    private HomeCitySearchAdapter citySearchAdapter;
    private RelativeLayout select_city_layout;
    private TextView lcotionTextView;
    @TaInject
    private View city_content_container;
    @TaInject
    private LinearLayout ll_slide;
    private LinearLayout citys_list_empty;
    /**
     * Assigned in loadHistories; saveHistory and the delete-history click rely on it being set
     * first.
     */
    private HomeCityDao mHomeSearchCityDao;
    private BusApi mServer;
    private CirclePopup popWindowManager;
    /**
     * Set only from a successful location result; when non-null, buildSideIndex adds a location
     * section at the top.
     */
    private String locationCityName;
    private boolean locationFailed;

    /**
     * Groups departAreas by the first letter of their initial, builds the section keys and
     * starting positions, and rebuilds the side letter strip. Each initial must be non-empty for
     * the substring call.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void buildSideIndex(List<DepartArea> departAreas) {
        // Collections are cleared in place rather than replaced, so the objects already handed to
        // cityAdapter stay the same ones.
        if (this.initialList == null) {
            this.initialList = new ArrayList<>();
        } else {
            this.initialList.clear();
        }
        if (this.departMap == null) {
            this.departMap = new HashMap<>();
        } else {
            this.departMap.clear();
        }
        if (this.initialPositionList == null) {
            this.initialPositionList = new ArrayList<>();
        } else {
            this.initialPositionList.clear();
        }
        if (this.index == null) {
            this.index = new HashMap<>();
        } else {
            this.index.clear();
        }
        for (DepartArea departArea : departAreas) {
            String firstLetter = departArea.getInitial().substring(0, 1).toUpperCase();
            // For example an initial "beijing" gives "B" and joins section B, while an initial
            // starting with a digit gives a character that fails the pattern and lands in "#".
            if (firstLetter.matches(FORMAT)) {
                if (this.initialList.contains(firstLetter)) {
                    this.departMap.get(firstLetter).add(departArea);
                } else {
                    this.initialList.add(firstLetter);
                    List<DepartArea> initialDepartAreas = new ArrayList<>();
                    initialDepartAreas.add(departArea);
                    this.departMap.put(firstLetter, initialDepartAreas);
                }
            } else {
                if (this.initialList.contains("#")) {
                    this.departMap.get("#").add(departArea);
                } else {
                    this.initialList.add("#");
                    List<DepartArea> initialDepartAreas = new ArrayList<>();
                    initialDepartAreas.add(departArea);
                    this.departMap.put("#", initialDepartAreas);
                }
            }
        }
        // In ASCII "#" sorts before the letters, so the catch-all section comes first; the special
        // sections are inserted only after sorting so they stay on top.
        Collections.sort(this.initialList);
        if (locationCityName != null) {
            // The location and history sections have empty city lists; their content comes from
            // the adapter's own location text and history areas.
            this.initialList.add(0, "当前定位");
            this.departMap.put("当前定位", new ArrayList<>());
        }
        if (this.histories != null && !this.histories.isEmpty()) {
            // History goes right after the location section when that exists, otherwise to the
            // very top.
            this.initialList.add(locationCityName != null ? 1 : 0, "历史搜索");
            this.departMap.put("历史搜索", new ArrayList<>());
        }
        ll_slide.removeAllViews();
        int count = 0;
        for (int i = 0; i < this.initialList.size(); i++) {

            TextView mTextView = new TextView(this);
            String key = this.initialList.get(i);
            if ("当前定位".equals(key)) {
                mTextView.setText("定位");
            } else if ("历史搜索".equals(key)) {
                mTextView.setText("历史");
            } else {
                mTextView.setText(key);
            }
            mTextView.setTextColor(ColorUtil.getColorSafe(this,R.color.ta_A2B4C6_100));
            //设置字体大小
            mTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            //居中
            mTextView.setGravity(Gravity.CENTER);
            mTextView.setFocusable(true);
            //设置获取焦点
            mTextView.requestFocus();
            //点文字本身 选中生效
            mTextView.didTouchFocusSelect();

            ll_slide.addView(mTextView);
            String str = this.initialList.get(i);
            // Each section starts at the running count; when the count after adding is 0 or 1 it
            // is bumped by one. Trace with location, history, B (3 cities), C (2): location at 0,
            // count 0→1; history at 1, count 1→2; B at 2, count 5; C at 5, count 7.
            index.put(this.initialList.get(i), count);
            initialPositionList.add(count);
            count += this.departMap.get(this.initialList.get(i)).size();
            if (count == 0 || count == 1) {
                count += 1;
            }
        }
        // Registered after the strip is rebuilt, so touches always resolve against the current
        // labels and index.
        ll_slide.setOnTouchListener(this::onSideIndexTouch);
    }

    @Override
    public void onBound(TextView deleteHistoryTextView) {
        deleteHistoryTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                histories.clear();
                mHomeSearchCityDao.deleteAll();
                setupCityAdapter(locationCityName, locationFailed);
            }
        });
    }


    /**
     * 选择城市
     *
     * @param depart
     */
    private void finishWithCity(DepartArea depart) {
        Intent intent = new Intent();
        intent.putExtra(CITY_CODE, depart.getCitycode());
        intent.putExtra(LOCATION_CITY_LAT, depart.getCityLat());
        intent.putExtra(LOCATION_CITY_LNG, depart.getCityLng());
        intent.putExtra(CITY_NAME, depart.getCityname());
        setResult(RESULT_OK, intent);
        saveHistoryAsync(depart.getCityname(), depart.getCitycode(), depart.getCityLat(), depart.getCityLng());
        finish();
    }

    /**
     * 加载城市列表
     */
    private void loadCityData() {
        if (mServer == null) {
            mServer = new BusApi();
        }
        // The empty keyword asks for the full city list; searchCities uses the same call with the
        // typed text.
        mServer.requestCityName(new DataCallback() {
            @Override
            public void dataSuccess(@NonNull NetResult result) {
                try {
                    HomePolicyCityResult response = JsonUtils.fromJson(result.getData(), HomePolicyCityResult.class);
                    if (response != null && response.getCitys() != null && response.getCitys().size() > 0) {
                        // The list is cleared only once a non-empty response has parsed, so a
                        // failed or empty fetch leaves the previous list and index in place.
                        departAreas.clear();
                        for (Map.Entry<String, List<HomeSearchCity>> entry : response.getCitys().entrySet()) {
                            if (entry.getValue().size() > 0) {
                                for (HomeSearchCity homeStartCity : entry.getValue()) {
                                    // The map key of each group becomes the city's initial, which
                                    // buildSideIndex later groups by.
                                    DepartArea departArea = new DepartArea(entry.getKey(), homeStartCity.cityname);
                                    departArea.setCitycode(homeStartCity.citycode);
                                    departAreas.add(departArea);
                                }
                            }
                        }
                        Collections.sort(departAreas);
                        buildSideIndex(departAreas);
                        // Adapter setup touches views, so it is posted to the main thread;
                        // runOnUiThread runs it immediately if already there.
                        runOnUiThread(HomePolicyCitySearchActivity.this::applyCities);
                    }
                } catch (Exception e) {
                }
            }

            // A failed fetch leaves the screen as it was.
            @Override
            public void dataError(@NonNull NetResult result) {
                //do nothing
            }
        }, "");
    }

    /**
     * Listeners are bound after the adapter exists, because onCityItemClick reads items from
     * cityAdapter.
     */
    private void applyCities() {
        setupCityAdapter(locationCityName, locationFailed);
        bindItemListeners();
    }

    /**
     * 从服务器获取已开通的城市列表
     */
    private void initCityList() {
        // Fresh list instances on each call; setupCityAdapter later passes departAreas to
        // updateData, so the adapter picks up the new list.
        departAreas = new ArrayList<>();
        departCities = new ArrayList<>();
        loadCities(departAreas);

    }

    /**
     * The first call builds the adapter over the shared collections and registers this activity
     * for its callbacks; later calls only push the current collections and history and refresh. A
     * non-null location name sets the location text, and a failed location hides that row.
     */
    private void setupCityAdapter(String locationCity, boolean locationFailed) {

        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);


        if (cityAdapter == null) {
            cityAdapter = new DepartAreaAdapter(this, departAreas, departMap, initialList, initialPositionList);
            cityAdapter.setLocationCallback(this);
            cityAdapter.setItemBoundListener(this);
            cityAdapter.setHistoryHandler(this);
            cityAdapter.setHistoryAreas(histories);
            if (locationCity != null) {
                cityAdapter.setLocationText(locationCity);
            }
            if (locationFailed) {
                cityAdapter.setLocationHidden(true);
            }

            citys_list.setAdapter(cityAdapter);
            citys_list.setOnScrollListener(cityAdapter);
            citys_list.setPinnedHeaderView(LayoutInflater.from(this)
                    .inflate(R.layout.item_city_head_view, citys_list, false));

        } else {
            cityAdapter.updateData(departAreas, departMap, initialList, initialPositionList);
            cityAdapter.setHistoryAreas(histories);
            cityAdapter.notifyDataSetChanged();
        }
        // The side strip in ll_slide serves as the index, so the blade view stays hidden.
        citys_bladeview.setVisibility(View.GONE);

    }

    /**
     * 从服务器获取已开通的城市列表
     */
    private void loadCities(final List<DepartArea> areas) {
        loadCityData();

    }

    /**
     * Obtains the DAO and reloads histories from getRecent(4). On an exception the error is logged
     * and histories keeps whatever was added before the failure.
     */
    private void loadHistories() {
        try {
            mHomeSearchCityDao = AppDatabase.getInstance().homeSearchCityDao();
            histories.clear();
            List<HomeSearchCity> cities = mHomeSearchCityDao.getRecent(4);
            if (cities != null) {
                for (HomeSearchCity city : cities) {
                    DepartArea departArea = new DepartArea(city.cityname);
                    departArea.setCitycode(city.citycode);
                    departArea.setCityLat(city.citylat);
                    departArea.setCityLng(city.citylng);
                    histories.add(departArea);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Finds the strip label whose vertical span contains the touch point (shifted down 3 pixels)
     * and scrolls the list to that section. For example, touching "历史" shows "历" in the popup and
     * selects index.get("历史搜索"). Returning true consumes the gesture so move events keep arriving,
     * and lifting the finger dismisses the popup.
     */
    private boolean onSideIndexTouch(View view, MotionEvent event) {
        final float eventY = event.getY();
        for (int i = 0; i < ll_slide.getChildCount(); i++) {
            View mVie = ll_slide.getChildAt(i);
            if (mVie.getY() < eventY + 3 && eventY + 3 < mVie.getBottom()) {
                String key = ((TextView) ll_slide.getChildAt(i)).getText().toString();
                String showKey = "历史".equals(key) ? "历" : "定位".equals(key) ? "定" : key;
                popWindowManager.showPopup(ll_slide, showKey);
                // The short labels shown on the strip differ from the section keys, so they are
                // mapped back before the index lookup.
                String cacheKey = "历史".equals(key) ? "历史搜索" : "定位".equals(key) ? "当前定位" : key;
                citys_list.setSelection(index.get(cacheKey));
                break;
            }
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            popWindowManager.dismiss();
        }
        return true;
    }

    /**
     * Runs the database write on BackgroundExecutor so the main thread is not blocked.
     */
    public void saveHistoryAsync(final String cityname, final String citycode, final String citylat, final String citylng) {
        BackgroundExecutor.getInstance().submit(() -> saveHistory(cityname, citycode, citylat, citylng));
    }

    private void saveHistory(String cityname, String citycode, String citylat, String citylng) {
        try {
            HomeSearchCity city = new HomeSearchCity();
            city.cityname = cityname;
            city.citycode = citycode;
            city.citylat = citylat;
            city.citylng = citylng;
            // Deleting by name before inserting keeps one row per city name, with the latest
            // coordinates and code.
            mHomeSearchCityDao.deleteByCityName(cityname);
            mHomeSearchCityDao.insert(city);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Grid position equals the index in histories because setHistoryCityData builds one row per
     * entry in the same order.
     */
    private void onHistoryItemClick(AdapterView<?> parent, View view, int position, long id) {
        finishWithCity(histories.get(position));
    }

    private void onCityItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Rows 0 and 1 never finish with a city; every other position is resolved through
        // cityAdapter.getItem.
        if (position != 0 && position != 1) {
            finishWithCity(cityAdapter.getItem(position));
        }
    }

    private void onSearchItemClick(AdapterView<?> parent, View view, int position, long id) {
        finishWithCity(citySearchAdapter.getItem(position));
    }

    /**
     * Coordinates come from GlobalState.location rather than the DepartArea, so this needs a
     * location to be set. No city code extra is put in the result.
     */
    private void returnLocationCity(DepartArea depart) {
        Intent intent = new Intent();

        intent.putExtra(LOCATION_CITY_LAT, String.valueOf(GlobalState.location.getLatitude()));
        intent.putExtra(LOCATION_CITY_LNG, String.valueOf(GlobalState.location.getLongitude()));
        intent.putExtra(CITY_NAME, depart.getCityname());

        setResult(RESULT_OK, intent);
        saveHistoryAsync(depart.getCityname(), depart.getCitycode(),
                String.valueOf(GlobalState.location.getLatitude()), String.valueOf(GlobalState.location.getLongitude()));
        finish();
    }

    /**
     * Called only after the adapter is created in applyCities.
     */
    private void bindItemListeners() {
        citys_list.setOnItemClickListener(this::onCityItemClick);
        citys_search.setOnItemClickListener(this::onSearchItemClick);
    }

    private void showSearchResults(final String keyword) {
        citys_search.setVisibility(View.VISIBLE);
        if (departCities.size() > 0) {
            rv_havenoresult.setVisibility(View.GONE);
        } else {
            rv_havenoresult.setVisibility(View.GONE);
        }
        // A new adapter is built for each result, carrying the keyword along with the matches.
        citySearchAdapter = new HomeCitySearchAdapter(this, keyword);
        citySearchAdapter.setCities(departCities);
        citys_search.setAdapter(citySearchAdapter);
    }

    @Override
    protected void handleLocation(AMapLocation location) {
        super.handleLocation(location);
        initCityList();
        if (location != null && !TextUtils.isEmpty(location.getCity())) {
            locationCityName = location.getCity();
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setTitleBarDrawables("选择城市", R.mipmap.btn_back_top, 0);
        setContentView(R.layout.activity_policy_city_select);
        popWindowManager = CirclePopup.getInstance(this);
        initViews();
        loadHistories();
        startLocating();
    }

    @SuppressLint("NewApi")
    public void initViews() {
        search_edit.addTextChangedListener(this);
        ib_clear_text.setOnClickListener(this);
        citys_list_empty = (LinearLayout) findViewById(R.id.citys_list_empty);
        // The empty view is set and then cleared, so the list shows no empty placeholder and the
        // placeholder itself stays hidden.
        citys_list.setEmptyView(citys_list_empty);
        citys_list_empty.setVisibility(View.GONE);
        citys_list.setEmptyView(null);
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, R.anim.activity_up);
    }

    @Override
    public void onTextChanged(CharSequence sequence, int start, int before, int count) {
        if (TextUtils.isEmpty(sequence)) {
            citys_search.setVisibility(View.GONE);
            ib_clear_text.setVisibility(View.GONE);
            rv_havenoresult.setVisibility(View.GONE);
            loadHistories();
            loadCityData();
        } else {
            ib_clear_text.setVisibility(View.VISIBLE);
            searchCities(sequence.toString());
        }
    }

    /**
     * Each outcome of the request (matches, empty response, parse exception or error) ends in
     * showSearchResults, so old matches never stay on screen.
     */
    void searchCities(final String keyword) {
        if (mServer == null) {
            mServer = new BusApi();
        }
        mServer.requestCityName(new DataCallback() {
            @Override
            public void dataSuccess(@NonNull NetResult result) {
                try {
                    HomePolicyCityResult response = JsonUtils.fromJson(result.getData(), HomePolicyCityResult.class);
                    if (response != null && response.getCitys() != null && response.getCitys().size() > 0) {
                        departCities.clear();
                        for (Map.Entry<String, List<HomeSearchCity>> entry : response.getCitys().entrySet()) {
                            if (entry.getValue().size() > 0) {
                                for (HomeSearchCity homeStartCity : entry.getValue()) {
                                    DepartArea departArea = new DepartArea(entry.getKey(), homeStartCity.cityname);
                                    departArea.setCitycode(homeStartCity.citycode);
                                    departCities.add(departArea);
                                }
                            }
                        }
                        Collections.sort(departCities);
                        showSearchResults(keyword);
                    } else {
                        departCities.clear();
                        showSearchResults(keyword);
                    }
                } catch (Exception e) {
                    departCities.clear();
                    showSearchResults(keyword);
                }
            }

            @Override
            public void dataError(@NonNull NetResult result) {
                departCities.clear();
                showSearchResults(keyword);
            }
        }, keyword);
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

    }

    @Override
    public void locationCity(TextView lcotionTextView) {
        this.lcotionTextView = lcotionTextView;
        if (GlobalState.location != null) {
            lcotionTextView.setText(MapUtils.getCurrentCity());
        } else {
            lcotionTextView.setText("定位中");
        }
        lcotionTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String cityName = HomePolicyCitySearchActivity.this.lcotionTextView.getText().toString();
                if (!"定位中".equals(cityName)) {
                    DepartArea departArea = new DepartArea(cityName);
                    returnLocationCity(departArea);
                }
            }
        });
    }

    @Override
    public void setHotCity(GridView hotSearchCityGridView) {

    }

    @Override
    public void afterTextChanged(Editable editable) {

    }

    @Override
    public void setHistoryCityData(GridView gridView) {
        ArrayList<HashMap<String, String>> list = new ArrayList<>();
        for (int i = 0; i < histories.size(); i++) {
            HashMap<String, String> map = new HashMap<>();
            map.put("ItemText", histories.get(i).getCityname());
            list.add(map);
        }
        SimpleAdapter adapter = new SimpleAdapter(this, list, R.layout.listitem, new String[]{"ItemText"}, new int[]{R.id.itemText});
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(this::onHistoryItemClick);
    }

    @Override
    public void setListenerAction(View view) {
        int id = view.getId();
        if (id == R.id.ib_clear_text) {
            if (!TextUtils.isEmpty(search_edit.getText().toString())) {
                search_edit.setText("");
                // the manager is only set once the city list has loaded
                if (inputMethodManager == null) {
                    inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                }
                inputMethodManager.hideSoftInputFromWindow(search_edit.getWindowToken(), 0);
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onLocationFailure(String rawLocation) {
        super.onLocationFailure(rawLocation);
        locationFailed = true;
        initCityList();
    }
}
