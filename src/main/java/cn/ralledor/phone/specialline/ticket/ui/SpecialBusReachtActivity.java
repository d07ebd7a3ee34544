/*
 * Lets the user pick a city and returns it to the calling activity as a result. At startup the
 * full city map is loaded from LineInfoServer and flattened into one list. A sorted letter index
 * and a side bar of letter views are then built, and the hot cities are loaded into the history
 * list; only after that is the pinned-header city adapter created or refreshed. Typing in the
 * search box swaps the full list for a search list, filled by one server query per text change.
 * Every selection path ends in returnSelectedCity, which stores the city under "cityresponse" with
 * RESULT_OK and finishes.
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
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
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
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

/**
 * 汽车票加载城市
 */
public class SpecialBusReachtActivity extends BaseLocationActivity implements TextWatcher, MiddleWareInterface,
        HotLoactionCityInter {

    /**
     * Search box; every change to its text goes through onTextChanged, which decides whether the
     * full list or the search results are visible.
     */
    @TAInject
    private EditText search_edit;
    /**
     * Clear button, wired in bindListeners and handled in setListenerAction.
     */
    @TAInject
    private ImageView ib_clear_text;

    private PinnedHeaderListView citys_list;// 城市列表
    private TextView tv_no_tipdata;// 没有 搜索结果 提示语
    /**
     * Shows the letter under the finger while the side bar is touched; dismissed on ACTION_UP.
     */
    private PopWindowManager popWindowManager;
    /**
     * Created on the first search result and reused afterwards, with its data swapped and
     * refreshed.
     */
    private SpecialBusSearchAdapter seachAdapter;

    private ListViewInScrollView citys_search;// 搜索城市结果列表

    private InputMethodManager inputMethodManager;

    /**
     * Scroll container for search results, visible only while the search text is non-empty.
     */
    private ScrollView sl_citys_search;
    /**
     * Side bar holding one TextView per letter section; emptied and refilled on each
     * buildLetterIndex.
     */
    private LinearLayout ll_slide;

    /**
     * Stays null until the hot-city request succeeds, because refreshCityAdapter is only called
     * from there.
     */
    private SpecialBusCityAdapter cityAdapter;

    /**
     * Every city from all non-empty letter groups in one list, in the map's iteration order.
     */
    private List<AllCityResults.City> cities = new ArrayList<AllCityResults.City>();

    /**
     * Section titles: the two fixed header sections "当前城市" and "热门城市" first, then the letter keys
     * in sorted order.
     */
    private List<String> initialList;
    /**
     * After buildLetterIndex this is the server's letters map itself, with the two header keys
     * added as empty lists.
     */
    private Map<String, List<AllCityResults.City>> departMap;// 总的列表，以标题和目的地列表的形式
    /**
     * Start position of each section in the city list, parallel to initialList.
     */
    private List<Integer> initialPositionList = new ArrayList<Integer>();// 以标题和位置的形式
    /**
     * Section title to list position, used by the side bar to jump the list.
     */
    private Map<String, Integer> index;

    /**
     * Filled by loadHotCities and shown in the grid built in setHistoryGrid; grid positions index
     * straight into it.
     */
    private List<AllCityResults.City> histories = new ArrayList<AllCityResults.City>();
    private static final String FORMAT = "^[a-z,A-Z].*$";

    /**
     * No-results layout, shown when a search yields no cities.
     */
    private LinearLayout citys_list_noopen;
    private List<AllCityResults.City> searchDepartCities = new ArrayList<AllCityResults.City>();// 搜索数据
    /**
     * City shown in the current-city row; its name is the placeholder "定位中" until a location
     * resolves.
     */
    AllCityResults.City locationCity;

    /**
     * Row view passed in by the adapter through locationCity, kept so a later location result can
     * update its text.
     */
    private TextView lcotionTextView;
    /**
     * Created in initLocationCity before any query; all three requests go through it.
     */
    private LineInfoServer lineInfoServer = null;

    @Override
    protected void onLocationResult(AMapLocation mapLocation) {
        // A null location leaves the current name, such as the placeholder, unchanged; the row
        // text is only updated once the adapter has handed over its view.
        super.onLocationResult(mapLocation);
        if (mapLocation != null) {
            if (locationCity == null) {
                locationCity = new AllCityResults.City();
            }
            locationCity.setCityname(mapLocation.getCity());
            if (lcotionTextView != null) {
                lcotionTextView.setText(mapLocation.getCity());
            }
        }
    }

    @Override
    public void initActivity(Bundle bundle) {
        // Order matters: initLocationCity creates the server and starts the chained city and
        // hot-city loads, and bindItemClicks attaches the handlers that return the pick.
        initTitleBar("选择城市", "", "", R.drawable.back, 0);
        setContentView(R.layout.activity_citycarstart);
        tv_no_tipdata.setText("暂无结果，请更换城市查询");
        popWindowManager = PopWindowManager.getInstance(SpecialBusReachtActivity.this);
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        bindListeners();
        initLocationCity();
        bindItemClicks();
    }

    @Override
    public void setListenerAction(View view) {
        switch (view.getId()) {
            case R.id.ib_clear_text:
                // Only clears non-empty text; setting "" fires onTextChanged with empty text,
                // which hides the search list and restores the full list and side bar.
                if (!TextUtils.isEmpty(search_edit.getText().toString())) {
                    search_edit.setText("");
                    inputMethodManager.hideSoftInputFromWindow(search_edit.getWindowToken(), 0);
                }
                break;
            default:
                break;
        }
    }

    private void initLocationCity() {
        // Falls back to the placeholder when no last location is stored in CoachConfig;
        // locationCity later treats that placeholder as a signal to start locating.
        String cityName = "定位中";
        if (CoachConfig.currentLocation != null) {
            cityName = CoachConfig.currentLocation.getCity();
        }
        locationCity = new AllCityResults.City();
        locationCity.setCityname(cityName);
        // The server must exist before loadAllCities runs, since that method uses it immediately.
        lineInfoServer = new LineInfoServer();
        loadAllCities();
    }

    /**
     * 绑定
     */
    public void bindListeners() {
        search_edit.addTextChangedListener(this);
        ib_clear_text.setOnClickListener(this);
        citys_list_noopen.setVisibility(View.GONE);
    }

    /**
     * 加载所有城市
     */
    @SuppressLint("HandlerLeak")
    private void loadAllCities() {
        // Same query as searchCities but with an empty name; on success it chains into
        // buildLetterIndex and then loadHotCities.
        lineInfoServer.queryCities("1", "", new RequestCallback() {
            @SuppressWarnings("unchecked")
            @Override
            protected void handleSuccessMessage(Object data) {
                handleCityList((AllCityResults) data);
            }

            protected void handleCityList(AllCityResults cityResults) {
                AllCityResults results = cityResults;
                // A null result stops the chain, so hot cities are never loaded and the city
                // adapter is not created.
                if (results != null) {
                    Map<String, List<AllCityResults.City>> letters = results.getLetters();
                    cities.clear();
                    for (Map.Entry<String, List<AllCityResults.City>> entry : letters.entrySet()) {
                        // Empty letter groups add nothing to the flat list.
                        if (entry.getValue().size() > 0) {
                            List<AllCityResults.City> tempCities = entry.getValue();
                            cities.addAll(tempCities);
                        }
                    }
                    // 拼接列表
                    buildLetterIndex(letters);
                    // 加载热点城市

                    loadHotCities();
                }
            }

            @Override
            protected void mHandleMessage(Message msg) {
            }

            // Failures and dialog events are ignored here, so a failed load leaves the list empty
            // with no message.
            @Override
            protected void handleFailMessage(String msg) {
            }

            @Override
            protected void dialogShow(String msg) {
            }

            @Override
            protected void dialogDissmiss(String msg) {
            }
        });
    }

    /**
     * The first call creates the adapter and also registers it as the list's scroll listener and
     * pinned-header source; later calls push the rebuilt lists into the existing adapter and
     * notify it.
     */
    private void refreshCityAdapter() {
        SpecialBusCityAdapter adapter = cityAdapter;
        if (adapter == null) {
            cityAdapter = null;
            cityAdapter = new SpecialBusCityAdapter(SpecialBusReachtActivity.this, cities, departMap,
                    initialList, initialPositionList);
            cityAdapter.setHotCityInterface(this);
            cityAdapter.setMiddleWareInterface(this);
            cityAdapter.setHistories(histories);
            citys_list.setAdapter(cityAdapter);
            citys_list.setOnScrollListener(cityAdapter);
            citys_list.setPinnedHeaderView(LayoutInflater.from(this).inflate(
                    R.layout.yjq_plugin_weather_list_group_item, citys_list, false));
        } else {
            adapter.setLists(cities, departMap, initialList, initialPositionList);
            adapter.setHistories(histories);
            cityAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 构造letter索引.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void buildLetterIndex(Map<String, List<AllCityResults.City>> mapList) {
        // Each collection is reused if present, so the adapter created earlier keeps pointing at
        // the same list objects.
        if (initialList == null) {
            initialList = new ArrayList<String>();
        } else {
            initialList.clear();
        }
        if (departMap == null) {
            departMap = new HashMap<String, List<AllCityResults.City>>();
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

        // departMap now refers to the server's map, so the two header keys put below are added to
        // that map.
        this.departMap = mapList;
        for (Entry entity : this.departMap.entrySet()) {
            String entityString = entity.getKey().toString();
            initialList.add(entityString);
        }
        // Sorting happens before the headers are inserted, so the headers always stay at indexes 0
        // and 1.
        Collections.sort(initialList);// 以集合的标题排序
        initialList.add(0, "当前城市");
        initialList.add(1, "热门城市");
        departMap.put("当前城市", new ArrayList<AllCityResults.City>());
        departMap.put("热门城市", new ArrayList<AllCityResults.City>());
        // 动态添加需要滑动的字母
        ll_slide.removeAllViews();
        // 添加字母
        int pos = 0;
        for (int i = 0; i < this.initialList.size(); i++) {
            // The two header sections get no side-bar letter.
            if (i > 1) {
                TextView tv = new TextView(this);
                tv.setText(initialList.get(i));
                tv.setTextColor(getResources().getColor(R.color.blue_title));
                tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                tv.setGravity(Gravity.CENTER);
                tv.setFocusable(true);
                tv.requestFocus();
                tv.didTouchFocusSelect();
                ll_slide.addView(tv);
            }
            // Example: the headers each have 0 cities, so "当前城市" gets 0, pos becomes 0 and is
            // bumped to 1; "热门城市" gets 1 and pos becomes 2; a letter "A" with 5 cities gets 2, so
            // "B" then starts at 7.
            index.put(initialList.get(i), pos);
            initialPositionList.add(pos);
            pos = pos + departMap.get(initialList.get(i)).size();
            // Pos can only be 0 or 1 after the two header sections, because it is at least 2 from
            // then on; this gives each header one row.
            if (pos == 0 || pos == 1) {
                pos++;
            }
        }
        ll_slide.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Y is in the side bar's coordinates and is compared against each child's top and
                // bottom, offset by 3.
                float y = event.getY();
                for (int i = 0; i < ll_slide.getChildCount(); i++) {
                    View childView = ll_slide.getChildAt(i);
                    if (childView.getY() < y + 3 && y + 3 < childView.getBottom()) {
                        LogUtils.log("woxx", ((TextView) ll_slide.getChildAt(i)).getText().toString());
                        popWindowManager.showPopup(ll_slide, ((TextView) ll_slide.getChildAt(i)).getText().toString());
                        // Jumps the city list to the start position stored for that letter.
                        citys_list.setSelection(index.get(((TextView) ll_slide.getChildAt(i)).getText()
                                .toString()));
                        break;
                    }
                }
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    popWindowManager.dismissPopup();
                }
                // Returning true consumes the gesture, so the side bar keeps getting MOVE and UP
                // events.
                return true;
            }
        });
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Empty text shows the full list with the side bar; any other text hides both and shows
        // the search results.
        if (TextUtils.isEmpty(s)) {
            sl_citys_search.setVisibility(View.GONE);
            ll_slide.setVisibility(View.VISIBLE);
            citys_list.setVisibility(View.VISIBLE);
        } else {
            ll_slide.setVisibility(View.GONE);
            citys_list.setVisibility(View.GONE);
            sl_citys_search.setVisibility(View.VISIBLE);
            // A new server query is sent for every text change.
            searchCities(s.toString());
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void setHotCity(GridView gv) {
    }

    /**
     * Called with the current-city row view; it stores the view and shows the known name.
     */
    @Override
    public void locationCity(TextView lcotionTextView) {
        this.lcotionTextView = lcotionTextView;
        if (locationCity != null) {
            String cityName = locationCity.getCityname();
            this.lcotionTextView.setText(cityName);
            // Starts locating only when the name is empty or still the placeholder.
            if (StringUtils.isEmpty(cityName) || "定位中".equals(cityName)) {
                startLocation();
            }
        }
        lcotionTextView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
                // Clicks on the row are ignored until a real city name is known.
                if (locationCity != null && !StringUtils.isEmpty(locationCity.getCityname())
                        && !"定位中".equals(locationCity.getCityname())) {
                    returnSelectedCity(locationCity);
                }
            }
        });
    }

    @Override
    public void setHistoryGrid(GridView gv) {
        // Each grid cell is a map whose "ItemText" value is bound to column_title in the cell
        // layout.
        List<Map<String, Object>> gridDatas = new ArrayList<Map<String, Object>>();
        for (int i = 0; i < histories.size(); i++) {
            Map<String, Object> item = new HashMap<String, Object>();
            item.put("ItemText", histories.get(i).getCityname());
            gridDatas.add(item);
        }
        SimpleAdapter gridAdapter = new SimpleAdapter(this, gridDatas, R.layout.item_citycarhistory,
                new String[] { "ItemText" }, new int[] { R.id.column_title });

        gv.setAdapter(gridAdapter);
        gv.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Grid position equals the index into histories, since the grid data was built
                // from histories in order.
                returnSelectedCity(histories.get(position));
            }
        });
    }

    /**
     * 刷新搜索数据适配器 1、是否要显示搜索结果列表或者不存在提示语 2、搜索适配器新建或者刷新
     */
    private void refreshSearchAdapter() {
        // Hidden first and shown again only if there are no results, so each refresh sets the
        // visibility afresh.
        citys_list_noopen.setVisibility(View.GONE);
        if (searchDepartCities == null || searchDepartCities.size() <= 0) {
            citys_list_noopen.setVisibility(View.VISIBLE);
        }
        if (null == seachAdapter) {
            seachAdapter = new SpecialBusSearchAdapter(SpecialBusReachtActivity.this);
            seachAdapter.setDepartCities(searchDepartCities);
            citys_search.setAdapter(seachAdapter);
        } else {
            seachAdapter.setDepartCities(searchDepartCities);
            seachAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 加载热点城市
     */
    @SuppressLint("HandlerLeak")
    private void loadHotCities() {
        // Runs only after the full city list has loaded, so the city adapter is built with both
        // the letter index and histories in place.
        lineInfoServer.queryHotCities("1", new RequestCallback() {

            @Override
            protected void handleSuccessMessage(Object data) {
                handleHotCities((HotCityResults) data);
            }

            protected void handleHotCities(HotCityResults results) {
                if (results != null) {
                    histories.clear();
                    for (int i = 0; i < results.getCitylist().size() - 1; i++) {
                        histories.add(results.getCitylist().get(i));
                    }
                    // Both the first display of the list and later refreshes happen here.
                    refreshCityAdapter();
                }
            }

            @Override
            protected void mHandleMessage(Message msg) {
            }

            @Override
            protected void handleFailMessage(String msg) {
            };

            protected void dialogShow(String msg) {
            };

            protected void dialogDissmiss(String msg) {
            };
        });
    }

    /**
     * 搜索城市
     * 
     * @params cityName 城市名称
     */
    @SuppressLint("HandlerLeak")
    private void searchCities(String cityName) {
        // Each query clears the previous results when it succeeds.
        lineInfoServer.queryCities("1", cityName, new RequestCallback() {

            @Override
            protected void handleSuccessMessage(Object data) {
                handleSearchResults((AllCityResults) data);
            }

            protected void handleSearchResults(AllCityResults results) {
                if (results != null) {
                    Map<String, List<AllCityResults.City>> letters = results.getLetters();
                    // Results from all letter groups are merged into one flat list whose positions
                    // match the search list's rows.
                    searchDepartCities.clear();
                    for (Entry<String, List<AllCityResults.City>> entry : letters.entrySet()) {
                        if (entry.getValue().size() > 0) {
                            List<AllCityResults.City> tempCities = entry.getValue();
                            searchDepartCities.addAll(tempCities);
                        }
                    }
                    refreshSearchAdapter();
                } else {
                    // A null result shows the no-results layout but leaves the previous search
                    // list in place.
                    citys_list_noopen.setVisibility(View.VISIBLE);
                }
            }

            @Override
            protected void mHandleMessage(Message msg) {
            }

            @Override
            protected void handleFailMessage(String msg) {
            }

            @Override
            protected void dialogShow(String msg) {
            }

            @Override
            protected void dialogDissmiss(String msg) {
            }
        });
    }

    /**
     * 绑定城市列表的点击事件
     */
    private void bindItemClicks() {
        citys_list.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rows 0 and 1 are the current-city and hot-city sections, which handle their own
                // clicks through locationCity and setHistoryGrid.
                if (position == 0 || position == 1) {
                    return;
                }
                // The list position maps to a city through the adapter, which holds the section
                // layout.
                returnSelectedCity(cityAdapter.getItem(position));
            }
        });

        citys_search.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Search row position indexes straight into searchDepartCities.
                returnSelectedCity(searchDepartCities.get(position));
            }
        });
    }

    /**
     * 返回操作
     * 
     * @params cityItem 选中的城市
     */
    private void returnSelectedCity(AllCityResults.City cityItem) {
        Intent intent = new Intent();
        // The caller reads the picked city from the "cityresponse" extra.
        intent.putExtra("cityresponse", cityItem);
        setResult(RESULT_OK, intent);
        finish();
    }
}
