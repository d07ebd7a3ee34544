/*
 * Lets the user pick a destination city reachable from the departure city named in the launching
 * intent, and hands the choice back to the caller as the activity result. On start it loads saved
 * history and asks the ticket API for all reachable cities. It groups them by initial letter into
 * a pinned-header list with a touchable letter strip, and rebuilds that index and adapter when the
 * reply arrives. Typing two or more characters hides the list and shows server search results
 * instead. The adapter calls back into this activity to fill the current-city, history and
 * hot-city areas, and each item click handled here ends in returnCity, which records history and
 * finishes.
 */
package cn.ralledor.phone.tortavik.ticket.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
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
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.R;
import cn.ralledor.phone.app.net.ResultHandler;
import cn.ralledor.phone.app.ui.BaseTranslucentActivity;
import cn.ralledor.phone.app.util.ColorUtil;
import cn.ralledor.phone.app.util.LogUtils;
import cn.ralledor.phone.app.view.ListViewInScrollView;
import cn.ralledor.phone.tortavik.appointment.bean.City;
import cn.ralledor.phone.app.view.headerlist.PinnedHeaderListView;
import cn.ralledor.phone.tortavik.cityusecar.adapter.MiddleWareInterFace;
import cn.ralledor.phone.tortavik.view.PopWindowManager;
import cn.ralledor.phone.tortavik.ticket.adapter.TortavikReachCitySearchAdapter;
import cn.ralledor.phone.tortavik.ticket.adapter.TortavikReachOpenedAdapter;
import cn.ralledor.phone.tortavik.ticket.bean.TortavikReachCityResult;
import cn.ralledor.phone.tortavik.ticket.bean.OpenedReachCityResponse;

import com.amap.api.location.AMapLocation;
import com.ta.TaInject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.prefs.ConfigStore;
import app.prefs.CityQueryApi;

import tortavik.city.CityCallback;
import tortavik.city.HotCityRequest;

import app.tortavik.dao.TortavikTicketApi;

import session.GlobalState;

import history.CityHistory;

public class TortavikReachCityActivity extends BaseTranslucentActivity  implements TextWatcher, CityCallback, MiddleWareInterFace  {

    /**
     * Matches a string whose first character is a letter; buildInitialIndex uses it to decide
     * whether a city goes under its own initial or under the shared "#" section.
     */
    private static final String FORMAT = "^[a-z,A-Z].*$";
    @TaInject
    private PinnedHeaderListView citys_list;
    private ListViewInScrollView citys_search;
    private LinearLayout citys_list_noopen;

    /**
     * Full reachable-city list for startCityname; the same list object is handed to the adapter,
     * and the request callback clears and refills it in place rather than replacing it.
     */
    private List<OpenedReachCityResponse> OpenedCityResponses;
    /**
     * Results of the latest text search, flattened from every non-empty group of the reply; search
     * row positions index straight into it.
     */
    private List<OpenedReachCityResponse> searchDepartCities;
    private Map<String, List<City>> map;
    /**
     * Cities grouped by upper-cased initial, with "#" for non-letter initials and three
     * always-empty entries for the fixed header sections.
     */
    private Map<String ,List<OpenedReachCityResponse>> departMap;
    /**
     * Section titles in display order: the three fixed headers first, then the sorted initials.
     */
    private List<String> initialList;
    /**
     * Maps each section title to the list position of its header, so the letter strip can jump the
     * list to a section.
     */
    private Map<String, Integer> index;
    /**
     * Header positions in the same order as initialList, passed to the adapter alongside it.
     */
    private List<Integer> initialPositionList = new ArrayList<Integer>();
    private List<OpenedReachCityResponse> histories = new ArrayList<OpenedReachCityResponse>();



    private RelativeLayout rv_havenoresult;
    private TextView lcotionTextView;
    private RelativeLayout select_city_layout;
    private LinearLayout ll_slide;
    private TortavikReachOpenedAdapter cityAdapter;

    private InputMethodManager inputMethodManager;
    private ConfigStore currentPreference;
    private HotCityRequest selectLineServer;
    private TortavikTicketApi tortaVikNewServer;
    /**
     * City taken from the last known map location, or null when no location was available at
     * start; it drives the current-city header.
     */
    private OpenedReachCityResponse locationCity;
    private TortavikReachCitySearchAdapter seachAdapter;

    @TaInject
    private View city_content_container;

    @TaInject
    private GridView heardGridView;

    @TaInject
    private EditText search_edit;
    @TaInject
    private ImageView ib_clear_text;

    private ScrollView sl_citys_search;

    private CityQueryApi searchCityServer;
    private PopWindowManager popWindowManager;
    /**
     * Departure city name from the launching intent's "startcityname" extra, sent with every
     * reachable-city query.
     */
    private String startCityname;

    /**
     * Order matters here: history loads before the adapter is built so the adapter is created with
     * the saved cities. initData creates the lists and API client that setupCityAdapter hands
     * over. Item clicks wired in setupListeners look rows up through cityAdapter.
     */
    @Override
    public void initData2(Bundle savedInstanceState) {
        setTitleBarContent("到达城市", "", "", R.drawable.ic_back, 0);
        setContentView(R.layout.activity_city_select_reach);
        currentPreference = MyApplication.getConfig();
        popWindowManager = PopWindowManager.getInstance(this);
        startCityname=getIntent().getStringExtra("startcityname");
        setupSearchListeners();
        loadHistories();
        initData();
        setupCityAdapter();
        setupListeners();
    }

    @SuppressLint("NewApi")
    public void setupSearchListeners() {
        search_edit.addTextChangedListener(this);
        ib_clear_text.setOnClickListener(this);
        citys_list_noopen.setVisibility(View.GONE);
    }


    /**
     * The lists and the API client are created before loadCities because the request callback
     * writes into OpenedCityResponses. The first index is built from the still-empty list, so at
     * first only the three fixed sections exist.
     */
    private void initData(){
        OpenedCityResponses = new ArrayList<OpenedReachCityResponse>();
        selectLineServer = new HotCityRequest();
        tortaVikNewServer= new TortavikTicketApi();
        searchDepartCities = new ArrayList<OpenedReachCityResponse>();
        loadCities(OpenedCityResponses);
        String city = "";
        AMapLocation location = GlobalState.location;
        // Without a location the method stops here and locationCity stays null, so the
        // current-city header shows no name and ignores taps.
        if(location != null)
            city = location.getCity();
        else
            return;
        locationCity = new OpenedReachCityResponse();
        locationCity.cityname = city;
    }

    /**
     * Runs once from initData2 and again after each reply to the opened-cities request. The first
     * call builds the adapter and pinned header view; later calls pass in the rebuilt lists and
     * refresh. It also fetches the input method manager that the clear button uses.
     */
    private void setupCityAdapter() {
        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

        if (cityAdapter == null) {
            cityAdapter = null;
            cityAdapter = new TortavikReachOpenedAdapter(this,OpenedCityResponses, departMap, initialList, initialPositionList);
            cityAdapter.setHotCityInterface(this);
            cityAdapter.setMiddleWareInterface(this);
            cityAdapter.setHistories(histories);
            citys_list.setAdapter(cityAdapter);
            citys_list.setOnScrollListener(cityAdapter);
            View head = LayoutInflater.from(this).inflate(R.layout.list_city_header, citys_list, false);
            citys_list.setPinnedHeaderView(head);
        } else {
            cityAdapter.setLists(OpenedCityResponses,departMap, initialList, initialPositionList);
            cityAdapter.setHistories(histories);
            cityAdapter.notifyDataSetChanged();
        }
    }

    private void setupListeners() {
        citys_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rows 0 to 2 are the fixed current-city, history and reachable-city sections laid
                // out in buildInitialIndex, so only later rows return a city.
                if (position != 0 && position!=1&& position!=2) {
                    LogUtils.logError("spl", cityAdapter.getItem(position).toString());
                    returnCity(cityAdapter.getItem(position));
                } else if (position == 0) {
                    LogUtils.logError("spl", "position==0");
                }
            }
        });

        citys_search.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                returnCity(searchDepartCities.get(position));
            }
        });
    }
    /**
     * Null is ignored. The city is saved to history before the result is set, then the screen
     * finishes with RESULT_OK and the city under the "cityresponse" extra.
     */
    private void returnCity(OpenedReachCityResponse data) {
        if(data == null)
            return;
        Intent intent = new Intent();
        intent.putExtra("cityresponse", data);
        saveHistory(data);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * Rebuilds every index structure from data and redraws the letter strip; the caller must
     * follow it with setupCityAdapter so the adapter sees the new lists.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void buildInitialIndex(List<OpenedReachCityResponse> data) {
        //获得城市数据，存入成员变量对象中，每个首字母拥有一个列表
        if (initialList == null) {
            initialList = new ArrayList<>();
        }else
        {
            initialList.clear();
        }

        if (map == null) {
            departMap = new HashMap<String, List<OpenedReachCityResponse>>();
        }else {
            departMap.clear();
        }

        if (initialPositionList == null) {
            initialPositionList = new ArrayList<>();
        }else{
            initialPositionList.clear();
        }

        if (index == null) {
            index = new HashMap<>();
        }else{
            index.clear();
        }

        for (OpenedReachCityResponse city : data) {
            // Takes the first character of the city's initial, upper-cased; an empty initial would
            // make substring throw.
            String initial = city.initial.substring(0, 1).toUpperCase();
            if (initial.matches(FORMAT)) {
                //检测map中是否拥有该首字母，如果有，直接添加，无，则new对象
                if (initialList.contains(initial)) {
                    List<OpenedReachCityResponse> list = departMap.get(initial);
                    list.add(city);
                } else {
                    initialList.add(initial);
                    List<OpenedReachCityResponse> list = new ArrayList<>();
                    list.add(city);
                    departMap.put(initial, list);
                }
            } else {
                // Every city whose initial is not a letter goes into the one shared "#" section.
                if (initialList.contains("#")) {
                    List<OpenedReachCityResponse> list = departMap.get("#");
                    list.add(city);
                } else {
                    initialList.add("#");
                    List<OpenedReachCityResponse> list = new ArrayList<>();
                    list.add(city);
                    departMap.put("#", list);
                }
            }
        }
        // Sorting before the fixed titles are inserted keeps those three on top; "#" sorts ahead
        // of the letters because its character code is lower.
        Collections.sort(initialList);

        initialList.add(0, "当前城市");
        initialList.add(1, "历史检索");
        initialList.add(2, "可到达城市");
        // The fixed sections get empty lists so the size lookup below adds no cities for them.
        departMap.put("当前城市", new ArrayList<OpenedReachCityResponse>());
        departMap.put("历史检索", new ArrayList<OpenedReachCityResponse>());
        departMap.put("可到达城市", new ArrayList<OpenedReachCityResponse>());

        // num is the list position of the next section. Each empty fixed section takes one row
        // through the increment below: 当前城市 at 0, 历史检索 at 1, 可到达城市 at 2, so the first letter
        // starts at 3. With four "A" cities, "A" maps to 3 and the next letter to 7.
        int num = 0;
        ll_slide.removeAllViews();
        for (int i = 0; i < initialList.size(); i++) {

            // Only letter sections get an entry in the strip; the three fixed sections have none.
            if (i > 2) {
                final TextView textView = new TextView(this);
                textView.setText(initialList.get(i));
                textView.setTextColor(ColorUtil.getColorSafe(this, R.color.c_1372cb));
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                textView.setGravity(Gravity.CENTER);
                textView.setFocusable(true);
                textView.requestFocus();
                textView.didTouchFocusSelect();
                ll_slide.addView(textView);
            }

            index.put(initialList.get(i), num);
            initialPositionList.add((num));
            num = num + departMap.get(initialList.get(i)).size();
            // This can only hold while num is still within the three fixed rows, since by the
            // first letter section num is already 3.
            if (num == 0 || num == 1 || num == 2)
                num++;
        }



        // Finds the strip letter under the finger, shows it in the popup and moves the list to
        // that section's position; the 3-pixel offset moves the hit point slightly down. Every
        // event is consumed, and lifting the finger hides the popup.
        ll_slide.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                float y = event.getY();
                for (int i = 0; i < ll_slide.getChildCount(); i++) {

                    final View child = ll_slide.getChildAt(i);
                    float top = child.getY();
                    float bottom = child.getBottom();
                    if (top < y+3 && y+3 < bottom) {
                        LogUtils.logError("woxx",((TextView) ll_slide.getChildAt(i)).getText().toString());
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
     * The reply is handled in requestOpenedCities' callback, which rebuilds the index itself; the
     * call below indexes data as it stands now.
     */
    private void loadCities(List<OpenedReachCityResponse> data) {
        requestOpenedCities();//请求可到达城市列表
        //把城市列表转换为以首字母分组的一个集合
        buildInitialIndex(data);
    }

    public static void saveHistory(OpenedReachCityResponse city) {
        CityHistory.save(city);
    }

    /**
     * Any exception from loading is printed and swallowed; because the list is cleared first, a
     * failed load leaves no history.
     */
    private void loadHistories() {
        try {
            histories.clear();
            histories.addAll(CityHistory.load());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (currentPreference != null) {
            currentPreference.close();
        }
    }

    @Override

    public void locationCity(TextView locationTextView) {
        lcotionTextView = locationTextView;
        if(locationCity != null){
            lcotionTextView.setText(locationCity.cityname);
        }
        lcotionTextView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if(locationCity != null){
                    returnCity(locationCity);
                }
            }
        });
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start,
                                  int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before,
                              int count) {
        if (!TextUtils.isEmpty(s) && s.length()>=2) {
            ll_slide.setVisibility(View.GONE);
            citys_list.setVisibility(View.GONE);
            sl_citys_search.setVisibility(View.VISIBLE);
            searchCities(s.toString());
        } else {
            sl_citys_search.setVisibility(View.GONE);
            ll_slide.setVisibility(View.VISIBLE);
            citys_list.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Queries cities reachable from startCityname matching the text, with both filter arguments
     * "all", and flattens every non-empty group of the reply into searchDepartCities before
     * refreshing the search view.
     */
    private void searchCities(String search){
        tortaVikNewServer.queryReachCities(startCityname, search, "all", "all",new ResultHandler<TortavikReachCityResult>() {
            @Override
            protected void handleSuccessMessage(TortavikReachCityResult result) {
                searchDepartCities.clear();
                if(result!=null){
                    Map<String,List<OpenedReachCityResponse>> resultTmp=result.response;
                    for(Map.Entry<String,List<OpenedReachCityResponse>> entry:resultTmp.entrySet()){
                        if(entry.getValue().size() > 0){
                            List<OpenedReachCityResponse> list=entry.getValue();
                            searchDepartCities.addAll(list);
                        }
                    }
                }

                updateSearchView();
                // updateSearchView has already set the notice by emptiness; a null reply or isopen
                // "0" forces it visible even when results exist.
                if (result == null || "0".equals(result.isopen)) {
                    citys_list_noopen.setVisibility(View.VISIBLE);
                }

            }

            @Override
            protected void dialogShow(String message) {
            }

            @Override
            protected void dialogDissmiss(String message) {
            }

            @Override
            protected void handleFailMessage(String message) {
                // On failure the list is not cleared, so the previous results are shown again.
                updateSearchView();
            }

            @Override
            protected void mHandleMessage(Message msg) {
            }
        });
    }

    @Override
    public void setHistoryCityData(GridView cityHistoryLayout) {
        ArrayList<Map<String,String>> data_list = new ArrayList<Map<String,String>>();
        SimpleAdapter sim_adapter;
        Map<String,String> map;
        for(int i=0; i<histories.size(); i++){
            map = new HashMap<String, String>();
            map.put("ItemText", histories.get(i).cityname);
            data_list.add(map);
        }

        //生成适配器的Item和动态数组对应的元素
        sim_adapter = new SimpleAdapter(this,data_list,
                R.layout.item_city_history,
                new String[] {"ItemText"},
                new int[] {
                        R.id.tv_history_city
                });
        //添加并且显示
        cityHistoryLayout.setAdapter(sim_adapter);
        cityHistoryLayout.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                    returnCity(histories.get(position));
            }
        });
    }

    @Override
    public void setHotCity(GridView heardGridView) {
        setupHotCity(heardGridView);
    }

    /**
     * Keeps the grid passed in and binds two entries with the same fixed label to it; no click
     * listener is set, so these cells return no city.
     */
    private void setupHotCity(GridView heardGridView){
        this.heardGridView = heardGridView;
        ArrayList<Map<String,String>> data_list = new ArrayList<Map<String,String>>();
        SimpleAdapter sim_adapter;
        Map<String,String> map;
        for(int i=0; i<2; i++){
            map = new HashMap<String, String>();
            map.put("ItemText", "北京");
            data_list.add(map);
        }

        //生成适配器的Item和动态数组对应的元素
        sim_adapter = new SimpleAdapter(this,data_list,
                R.layout.item_city_hot,
                new String[] {"ItemText"},
                new int[] {
                        R.id.ItemText
                });
        //添加并且显示
        this.heardGridView.setAdapter(sim_adapter);
    }
    @SuppressLint("HandlerLeak")
    private void requestOpenedCities(){
        tortaVikNewServer.queryReachCities(startCityname, "","all", "all",new ResultHandler<TortavikReachCityResult>() {
            @Override
            protected void handleSuccessMessage(TortavikReachCityResult result) {
                if(result!=null){
                    Map<String,List<OpenedReachCityResponse>> resultTmp=result.response;
                    OpenedCityResponses.clear();
                    for(Map.Entry<String,List<OpenedReachCityResponse>> entry:resultTmp.entrySet()){
                        if(entry.getValue().size() > 0){
                            List<OpenedReachCityResponse> list=entry.getValue();
                            OpenedCityResponses.addAll(list);
                        }
                    }
                    buildInitialIndex(OpenedCityResponses);
                    setupCityAdapter();

                }
            }

            @Override
            protected void dialogShow(String message) {
            }

            @Override
            protected void dialogDissmiss(String message) {
            }

            @Override
            protected void handleFailMessage(String message) {
                buildInitialIndex(OpenedCityResponses);
                setupCityAdapter();
            }

            @Override
            protected void mHandleMessage(Message msg) {
            }
        });
    }
    /**
     * The notice is hidden first and shown again only when there are no results. The adapter is
     * created once and afterwards refreshed with the same searchDepartCities list.
     */
    private void updateSearchView(){
        citys_list_noopen.setVisibility(View.GONE);
        if(searchDepartCities == null || searchDepartCities.size() <= 0){
            citys_list_noopen.setVisibility(View.VISIBLE);
        }
        if (seachAdapter == null) {
            seachAdapter =  new TortavikReachCitySearchAdapter(this);
            seachAdapter.setDepartCities(searchDepartCities);
            citys_search.setAdapter(seachAdapter);
        }else{
            seachAdapter.setDepartCities(searchDepartCities);
            seachAdapter.notifyDataSetChanged();
        }
    }
    @Override
    public void setListenerAction(View view){
        switch (view.getId()) {
            case R.id.ib_clear_text:
                if (!TextUtils.isEmpty(search_edit.getText().toString())) {
                    search_edit.setText("");
                    inputMethodManager.hideSoftInputFromWindow(search_edit.getWindowToken(), 0);
                }
                break;
            }

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

}
