/*
 * Lets the user pick a city and returns its name to the caller as the "city" extra with RESULT_OK,
 * then records it in a local history table. The full list comes from ZtcProductServer.queryCities
 * with an empty keyword and is grouped by initial into sections. Three fixed sections for the
 * located city, recent history and hot cities come first, and a side strip of labels jumps to each
 * section. Typing sends the text to the same query and shows matches in a separate list, and
 * clearing the box restores the full list. The adapter calls back into this activity to fill the
 * location, history and hot-city views, and every selection path ends in selectArea.
 */
package cn.ralledor.phone.ztc.ticket.ui;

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
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.R;
import cn.ralledor.phone.app.config.AppConfig;
import cn.ralledor.phone.app.db.DbDao;
import cn.ralledor.phone.tortavik.view.PopWindowManager;
import cn.ralledor.phone.app.util.RequestCallback;
import cn.ralledor.phone.app.util.TaskExecutor;
import cn.ralledor.phone.app.bean.DepartArea;
import cn.ralledor.phone.app.inter.MiddleWareInterface;
import cn.ralledor.phone.app.ui.BaseLocationActivity;
import cn.ralledor.phone.app.view.headerlist.BladeView;
import cn.ralledor.phone.app.view.headerlist.HotLoactionCityInter;
import cn.ralledor.phone.app.view.headerlist.PinnedHeaderListView;
import cn.ralledor.phone.coach.config.CoachConfig;
import cn.ralledor.phone.trip.adapter.ClearListener;
import cn.ralledor.phone.trip.adapter.TripCityAdapter;
import cn.ralledor.phone.trip.adapter.TripCitySearchAdapter;
import cn.ralledor.phone.ztc.ticket.server.ZtcProductServer;
import cn.ralledor.phone.ztc.ticket.bean.ZtcHistoryCityBean;
import cn.ralledor.phone.ztc.ticket.bean.ZtcHotCitysResult;

import com.amap.api.location.AMapLocation;
import com.ta.annotation.TAInject;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 城市搜索
 */
public class ZtcCitySearchActivity extends BaseLocationActivity implements TextWatcher, MiddleWareInterface, HotLoactionCityInter, ClearListener {

    @TAInject
    private EditText search_edit;                    // 编辑框
    @TAInject
    private ImageView ib_clear_text;                 // 删除文本框按钮
    private ListView citys_search;                   // 搜索列表
    private TripCitySearchAdapter citySearchAdapter; // 搜索适配器
    private ListView search_list;                    // 搜索列表
    @TAInject
    private PinnedHeaderListView citys_list;        // 城市列表
    private List<DepartArea> departAreas;            // 出发地城市
    private List<DepartArea> departCities;          // 搜索到的城市
    private TripCityAdapter cityAdapter;            // 城市适配器
    private AppConfig currentPreference;
    private TextView lcotionTextView;

    @TAInject
    private View city_content_container;
    private RelativeLayout select_city_layout;
    private LinearLayout citys_list_empty;
    @TAInject
    private LinearLayout ll_slide, ll_left_back;
    @TAInject
    private GridView heardGridView;
    @TAInject
    private BladeView citys_bladeview;

    /**
     * Section keys in display order: the three fixed Chinese section names first, then the sorted
     * initials, with "#" collecting the initials that fail FORMAT.
     */
    private List<String> initialList;
    /**
     * Section key to its cities; the three fixed sections always map to empty lists.
     */
    private Map<String, List<DepartArea>> departMap;
    /**
     * Section key to the list row where that section starts, read by the side strip to jump there.
     */
    private Map<String, Integer> index;
    /**
     * The same start rows as index, in section order, handed to the adapter.
     */
    private List<Integer> initialPositionList = new ArrayList<Integer>();
    /**
     * Applied to the upper-cased one-character initial; any initial that fails it goes into the
     * "#" section.
     */
    private static final String FORMAT = "^[a-z,A-Z].*$";
    private InputMethodManager inputMethodManager;
    private RelativeLayout rv_havenoresult;
    private ListView searchListView;
    private MyApplication mApplication;
    /**
     * Recently chosen cities read from the history table by loadHistories and shown in the history
     * grid; the clear button empties it.
     */
    private List<DepartArea> histories = new ArrayList<DepartArea>();
    /**
     * Hot cities from the last successful hot-city request; it stays empty if no request succeeds.
     */
    private List<DepartArea> hoties = new ArrayList<DepartArea>();
    private ZtcProductServer mZtcServer;

    private PopWindowManager popWindowManager;// 侧边索引工具条小气泡

    @Override
    public void init(Bundle savedInstanceState) {
        setContentView(R.layout.tripcitysearch);
        setTitle(null);
        setTitleVisible(false);
        currentPreference = MyApplication.getConfig();

        popWindowManager = PopWindowManager.getInstance(this);
        mZtcServer = new ZtcProductServer();

        initViews();

        // 加载历史的搜索 - 模拟出发地
        loadHistories();

        // 加载热门 + 城市列表
        initDepartData();

        // Order matters: initDepartData builds initialList, departMap and initialPositionList
        // synchronously, and setupCityAdapter passes those to the adapter. If a request callback
        // reaches setupCityAdapter first, this call takes the refresh branch instead.
        setupCityAdapter();
        setupItemListeners();
    }

    /**
     * Reloads the in-memory history from the history table, ordered by "id DESC" with "3" as the
     * last query argument, turning each stored name into a DepartArea. Any exception is printed
     * and leaves histories empty or partly filled, and the screen still opens.
     */
    private void loadHistories() {
        try {
            histories.clear();
            DbDao<ZtcHistoryCityBean> dbDao = new DbDao<>(ZtcHistoryCityBean.class);
            List<ZtcHistoryCityBean> h = dbDao.query(true, null, null, null, "id DESC", "3");
            dbDao.close();
            if (h != null) {
                for (ZtcHistoryCityBean bean : h) {
                    histories.add(new DepartArea(bean.cityName));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressLint("NewApi")
    public void initViews() {
        search_edit.addTextChangedListener(this);
        ib_clear_text.setOnClickListener(this);

        // The empty view is set and then removed again, so the empty layout stays hidden even when
        // the city list has no rows.
        citys_list_empty = (LinearLayout) findViewById(R.id.citys_list_empty);
        citys_list.setEmptyView(citys_list_empty);
        citys_list_empty.setVisibility(View.GONE);
        citys_list.setEmptyView(null);
    }

    /**
     * Creates the lists only on the first call; later loads clear and refill these same list
     * objects rather than replacing them.
     */
    private void initDepartData() {
        if (departAreas == null) departAreas = new ArrayList<>();
        if (departCities == null) departCities = new ArrayList<>();
        refreshCityList(departAreas);
    }

    /**
     * Starts the full-list and hot-city requests, then indexes departlist at once. On the first
     * call that list is still empty, so only the three fixed sections exist until fetchDepartAreas
     * rebuilds the index with the real cities.
     */
    private void refreshCityList(List<DepartArea> departlist) {
        queryDepartAreas("");
        loadHotCities();
        buildCityIndex(departlist);
    }

    /**
     * Clears and refills the section structures from departlist, then rebuilds the side strip and
     * its touch handling.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void buildCityIndex(List<DepartArea> departlist) {
        if (initialList == null) initialList = new ArrayList<>();
        else initialList.clear();
        if (departMap == null) departMap = new HashMap<>();
        else departMap.clear();
        if (initialPositionList == null) initialPositionList = new ArrayList<>();
        else initialPositionList.clear();
        if (index == null) index = new HashMap<>();
        else index.clear();
        //遍历列表，放入对应的key
        for (DepartArea departArea : departlist) {
            // Takes the first character of the initial; an empty initial would make substring
            // throw, so every DepartArea here needs a non-empty initial.
            String initial = departArea.getInitial().substring(0, 1)
                    .toUpperCase();
            // Cities are appended to their group in list order, so each group keeps the order of
            // departlist, which both callers sort first.
            if (initial.matches(FORMAT)) {
                if (initialList.contains(initial)) {
                    departMap.get(initial).add(departArea);
                } else {
                    initialList.add(initial);
                    List<DepartArea> initiallist = new ArrayList<>();
                    initiallist.add(departArea);
                    departMap.put(initial, initiallist);
                }
            } else {
                if (initialList.contains("#")) {
                    departMap.get("#").add(departArea);
                } else {
                    initialList.add("#");
                    List<DepartArea> initiallist = new ArrayList<>();
                    initiallist.add(departArea);
                    departMap.put("#", initiallist);
                }
            }
        }
        // 排序
        Collections.sort(initialList);
        // Sorting runs before the fixed sections are inserted, so those stay on top; "#" sorts
        // ahead of the letters because '#' precedes 'A'.
        initialList.add(0, "当前城市");
        initialList.add(1, "历史检索");
        initialList.add(2, "热门城市");
        // The fixed sections get empty lists so the position loop below can read their sizes;
        // their visible content is filled through locationCity, setHistoryCity and setHotCity
        // instead.
        departMap.put("当前城市", new ArrayList<DepartArea>());
        departMap.put("历史检索", new ArrayList<DepartArea>());
        departMap.put("热门城市", new ArrayList<DepartArea>());
        // 索引
        ll_slide.removeAllViews();
        int position = 0;
        for (int i = 0; i < initialList.size(); i++) {
            //添加到滚动选项中
            TextView tv = new TextView(this);
            // The fixed sections get short strip labels, and the touch handler maps these back to
            // the full section keys.
            if (i == 0) {
                tv.setText("定位");
            } else if (i == 1) {
                tv.setText("历史");
            } else if (i == 2) {
                tv.setText("热门");
            } else {
                tv.setText(initialList.get(i));
            }
            tv.setTextColor(getResources().getColor(R.color.blue_title));
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            tv.setGravity(Gravity.CENTER);
            tv.setFocusable(true);
            tv.requestFocus();
            tv.didTouchFocusSelect();
            ll_slide.addView(tv);
            // 遍历初始字母,放入对应的int值
            String Initial = initialList.get(i);
            index.put(initialList.get(i), position);
            initialPositionList.add(position);
            position += departMap.get(initialList.get(i)).size();
            // The fixed sections have size 0, so without this bump each would start at row 0. With
            // it they take one row each: 0→1, 1→2, 2→3, so the first letter section starts at row
            // 3. A letter section of 5 cities starting at 3 moves the next start to 8. After the
            // fixed sections position is at least 3, so the bump never fires again.
            if (position == 0 || position == 1 || position == 2) {
                position++;
            }
        }
        //设置Touch监听
        ll_slide.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View arg0, MotionEvent arg1) {
                // Picks the strip child whose vertical span contains the finger's y shifted down
                // by 3 pixels. It shows that label in the bubble, with one character for the fixed
                // labels, and scrolls the list to the section's start row.
                float y = arg1.getY();
                //遍历所有子View来判断move手势的坐标扥落在那个子元素上
                for (int i = 0; i < ll_slide.getChildCount(); i++) {
                    View item = ll_slide.getChildAt(i);
                    if (item.getY() < y + 3 && y + 3 < item.getBottom()) {
                        String key = ((TextView) ll_slide.getChildAt(i)).getText().toString();
                        // 提示弹框
                        String tip;
                        if ("历史".equals(key)) {
                            tip = "历";
                        } else if ("热门".equals(key)) {
                            tip = "热";
                        } else if ("定位".equals(key)) {
                            tip = "定";
                        } else {
                            tip = key;
                        }

                        popWindowManager.showPopup(ll_slide, tip);
                        // 返回到
                        if ("历史".equals(key)) {
                            key = "历史检索";
                        } else if ("热门".equals(key)) {
                            key = "热门城市";
                        } else if ("定位".equals(key)) {
                            key = "当前城市";
                        }
                        //获取索引对应的位置
                        citys_list.setSelection(index.get(key));
                        break;
                    }
                }
                //在触摸移动结束后取消放大显示字符组件
                if (arg1.getAction() == MotionEvent.ACTION_UP) {
                    popWindowManager.dismissPopup();
                }
                // Consuming every event keeps move events coming to the strip, so dragging keeps
                // jumping between sections.
                return true;
            }
        });
    }

    /**
     * Creates the adapter and pinned header on the first call and only pushes new data afterwards,
     * so it can run after every load, history clear or hot-city response. It also fetches the
     * input method manager that setListenerAction uses to hide the keyboard.
     */
    private void setupCityAdapter() {

        inputMethodManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        // 城市
        if (cityAdapter == null) {
            cityAdapter = null;
            cityAdapter = new TripCityAdapter(this, departAreas, departMap, initialList, initialPositionList);
            cityAdapter.setHotCityInterface(this);
            cityAdapter.setClearListener(this);
            cityAdapter.setMiddleWareInterface(this);
            cityAdapter.setHistories(histories);
            citys_list.setAdapter(cityAdapter);
            citys_list.setOnScrollListener(cityAdapter);
            citys_list.setPinnedHeaderView(LayoutInflater.from(this).inflate(R.layout.yjq_plugin_weather_list_group_item, citys_list, false));
        } else {
            cityAdapter.setLists(departAreas, departMap, initialList, initialPositionList);
            cityAdapter.setHistories(histories);
            cityAdapter.notifyDataSetChanged();
        }

        // The blade index stays hidden; jumping goes through the ll_slide strip built in
        // buildCityIndex.
        citys_bladeview.setVisibility(View.GONE);

    }

    private void setupItemListeners() {

        citys_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 城市或者热门
                if (position != 0 && position != 1) {
                    selectArea(cityAdapter.getItem(position));
                } else {
                    return;
                }
            }
        });

        citys_search.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                                    long arg3) {
                // A tapped search row maps straight to citySearchAdapter's item at that position.
                selectArea(citySearchAdapter.getItem(arg2));
            }
        });
    }

    @Override
    public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
    }

    @Override
    public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
        // An empty box hides the result list and no-result view, rereads history and reloads the
        // full list, which rebuilds the index and adapter. Any other text sends one query per
        // change, and whichever response arrives last is what showSearchResults displays.
        if (TextUtils.isEmpty(arg0)) {
            citys_search.setVisibility(View.GONE);
            ib_clear_text.setVisibility(View.GONE);
            rv_havenoresult.setVisibility(View.GONE);
            loadHistories();
            queryDepartAreas("");
        } else {
            ib_clear_text.setVisibility(View.VISIBLE);
            searchCities(arg0.toString());
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }


    @Override
    protected void onLocationResult(com.amap.api.location.AMapLocation aMapLocation) {
        super.onLocationResult(aMapLocation);

        // lcotionTextView is null until the adapter has called locationCity; a fix that arrives
        // before then is dropped here.
        if (aMapLocation == null) return;
        if (lcotionTextView == null) return;
        lcotionTextView.setText(aMapLocation.getCity());
    }

    @Override
    public void locationCity(TextView lotionTextView) {

        // The view is kept so onLocationResult can update it later. With a known location the
        // current city shows at once; otherwise the placeholder "定位中" shows and locating starts.
        this.lcotionTextView = lotionTextView;

        if (CoachConfig.location != null) {
            lotionTextView.setText(amap.MapUtils.getCurrentCity());
        } else {
            lotionTextView.setText("定位中");


            startLocation();
        }

        lotionTextView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                // Picks the displayed text as the city, except while the placeholder is still
                // showing.
                String location = lcotionTextView.getText().toString();
                if ("定位中".equals(location)) {
                    return;
                }
                DepartArea area = new DepartArea(location);
                selectArea(area);
            }
        });

    }

    @Override
    public void setListenerAction(View id) {
        switch (id.getId()) {
            case R.id.ib_clear_text: {
                // Clearing the box with setText("") fires onTextChanged with empty text, which
                // restores the full list. The keyboard is hidden only when there was text to
                // clear.
                if (!TextUtils.isEmpty(search_edit.getText().toString())) {
                    search_edit.setText("");
                    inputMethodManager.hideSoftInputFromWindow(search_edit.getWindowToken(), 0);
                }

                break;
            }
            case R.id.ll_left_back: {
                // Back finishes without setting a result.
                finish();
                break;
            }

            default: {
                break;
            }
        }
    }

    @Override
    public void setHotCity(GridView hotCity) {
        setupHotCityGrid(hotCity);
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (currentPreference != null) currentPreference.close();
    }

    private void setupHotCityGrid(GridView hotCity) {

        // Builds one grid cell per hot city, with the name stored under "ItemText" and bound to
        // R.id.name. A tapped cell's position indexes hoties directly, because the cells are built
        // in list order.
        heardGridView = hotCity;
        ArrayList<HashMap<String, Object>> lstImageItem = new ArrayList<>();
        for (int i = 0; i < hoties.size(); i++) {
            HashMap<String, Object> map = new HashMap<>();
            map.put("ItemText", hoties.get(i).getCityname());
            lstImageItem.add(map);
        }
        SimpleAdapter adapter = new SimpleAdapter(this, lstImageItem, R.layout.generate_item_city, new String[]{"ItemText"}, new int[]{R.id.name});
        heardGridView.setAdapter(adapter);
        heardGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                DepartArea obj = hoties.get(arg2);
                selectArea(obj);
            }

        });

    }

    @Override
    public void setHistoryCity(GridView historyCity) {

        // Same cell building as the hot grid, from histories; a tapped position indexes histories
        // directly.
        ArrayList<HashMap<String, Object>> lstImageItem = new ArrayList<>();
        for (int i = 0; i < histories.size(); i++) {
            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("ItemText", histories.get(i).getCityname());
            lstImageItem.add(map);
        }

        SimpleAdapter adapter = new SimpleAdapter(this, lstImageItem, R.layout.generate_item_city, new String[]{"ItemText"}, new int[]{R.id.name});
        historyCity.setAdapter(adapter);
        historyCity.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

                DepartArea obj = histories.get(arg2);
                // 选择城市
                selectArea(obj);
            }
        });
    }


    @Override
    public void setClearOnClickListener(TextView clearTextView) {
        clearTextView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Clears history in memory and deletes every row of the history table inside the
                // click, then refreshes the adapter so the history section empties.
                histories.clear();
                DbDao<ZtcHistoryCityBean> tripCityBeanDbDao = new DbDao<ZtcHistoryCityBean>(ZtcHistoryCityBean.class);
                tripCityBeanDbDao.deleteAll();

                setupCityAdapter();
            }
        });
    }

    // 友盟
    @Override
    protected void onResume() {
        super.onResume();
        // The same analytics event is logged on every resume, not only the first.
        MobclickAgent.onEvent(this, "btn_trip_searchkey");
    }

    void searchCities(String cityName) {
        fetchSearchCities(cityName);
    }

    /*
     * 获取地点
     */
    private void queryDepartAreas(String keyword) {
        fetchDepartAreas(keyword);
    }

    /*
     * 查询热门出发地
     */
    @SuppressLint("HandlerLeak")
    private void loadHotCities() {
        // On success, hoties is replaced only when the response has data, but the adapter is
        // refreshed in every success case. The failure, dialog and message hooks are empty, so a
        // failed request leaves the previous hot list in place.
        mZtcServer.queryHotCities(new RequestCallback<ZtcHotCitysResult>() {
            @Override
            protected void handleSuccessMessage(ZtcHotCitysResult result) {
                if (result != null && result.data != null) {
                    hoties.clear();
                    for (ZtcHotCitysResult.DataBean bean : result.data) {
                        DepartArea area = new DepartArea(bean.regionName);
                        hoties.add(area);
                    }
                }

                setupCityAdapter();
            }

            @Override
            protected void handleFailMessage(String message) {

            }

            @Override
            protected void dialogShow(String loadDescription) {

            }

            @Override
            protected void dialogDissmiss(String unloadDescription) {

            }

            @Override
            protected void mHandleMessage(Message msg) {

            }
        });
    }

    /**
     * item的点击事件
     *
     * @param departArea
     */
    private void selectArea(DepartArea departArea) {

        // Returns the city name to the caller and then ends the screen. The history save is only
        // queued on the executor, so finish does not wait for it.
        if (departArea == null) return;
        mApplication = (MyApplication) getApplication();
        Intent intent = new Intent();
        intent.putExtra("city", departArea.getCityname());
        setResult(RESULT_OK, intent);

        saveHistoryCity(departArea.getCityname());

        finish();
    }

    @SuppressLint("HandlerLeak")
    private void fetchDepartAreas(String keyword) {
        mZtcServer.queryCities(keyword, new RequestCallback<Map<String, List<String>>>() {
            @Override
            protected void handleSuccessMessage(Map<String, List<String>> result) {
                // The response maps an initial to city names, and each name becomes a DepartArea
                // built with that key; groups with no cities are skipped. departAreas is cleared
                // only on a non-null result, so a null or failed response keeps the previous list.
                // After sorting, the index and adapter are rebuilt.
                if (result == null) return;

                departAreas.clear();
                // KEY是首字母
                for (Map.Entry<String, List<String>> entry : result.entrySet()) {
                    if (entry.getValue().size() > 0) {
                        for (String city : entry.getValue()) {
                            DepartArea area = new DepartArea(entry.getKey(), city);
                            departAreas.add(area);
                        }
                    }
                }
                Collections.sort(departAreas);
                buildCityIndex(departAreas);
                setupCityAdapter();
            }

            @Override
            protected void handleFailMessage(String message) {

            }

            @Override
            protected void dialogShow(String loadDescription) {

            }

            @Override
            protected void dialogDissmiss(String unloadDescription) {

            }

            @Override
            protected void mHandleMessage(Message msg) {

            }
        });
    }

    /*
     * 查询地点请求
     */
    @SuppressLint("HandlerLeak")
    void fetchSearchCities(final String cityName) {

        mZtcServer.queryCities(cityName, new RequestCallback<Map<String, List<String>>>() {
            @Override
            protected void handleSuccessMessage(Map<String, List<String>> result) {
                // Parses the response into departCities the same way as fetchDepartAreas; cityName
                // is passed on to the search adapter with the results.
                if (result == null) return;

                departCities.clear();
                for (Map.Entry<String, List<String>> entry : result.entrySet()) {
                    if (entry.getValue().size() > 0) {
                        for (String city : entry.getValue()) {
                            DepartArea area = new DepartArea(entry.getKey(), city);
                            departCities.add(area);
                        }

                    }
                }

                Collections.sort(departCities);
                showSearchResults(cityName);
            }

            @Override
            protected void handleFailMessage(String message) {

            }

            @Override
            protected void dialogShow(String loadDescription) {

            }

            @Override
            protected void dialogDissmiss(String unloadDescription) {

            }

            @Override
            protected void mHandleMessage(Message msg) {

            }
        });
    }

    private void showSearchResults(String cityName) {
        // The result list is shown even with no matches, and the no-result view is turned on only
        // in that case. A new adapter is created for each response.
        citys_search.setVisibility(View.VISIBLE);
        if (departCities.size() > 0) {
            rv_havenoresult.setVisibility(View.GONE);
        } else {
            rv_havenoresult.setVisibility(View.VISIBLE);
        }
        citySearchAdapter = new TripCitySearchAdapter(this, cityName);
        citySearchAdapter.setDepartCities(departCities);
        citys_search.setAdapter(citySearchAdapter);
    }

    /*
     * 保存搜索城市
     */
    public static void saveHistoryCity(final String cityName) {
        // Runs on TaskExecutor, so the database work stays off the caller. Any row with the same
        // name is deleted before the insert, so each city is stored once and its new row is
        // written last. Exceptions are printed and dropped, so a failed save never affects the
        // selection already returned.
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    DbDao<ZtcHistoryCityBean> tripCityBeanDbDao = new DbDao<>(ZtcHistoryCityBean.class);
                    ZtcHistoryCityBean historyCityBean = new ZtcHistoryCityBean();
                    historyCityBean.cityName = cityName;
                    // 转义单引号，避免拼接进SQL条件时出错
                    String escapedName = historyCityBean.cityName == null ? null : historyCityBean.cityName.replace("'", "''");
                    tripCityBeanDbDao.delete("cityname='" + escapedName + "'");
                    tripCityBeanDbDao.insert(historyCityBean);
                    tripCityBeanDbDao.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
