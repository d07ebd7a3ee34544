/*
 * Lets the user pick a departure city and hands the choice back to the caller as an activity
 * result. The full city list is fetched through the ticket API and flattened, then grouped by
 * initial into a sectioned list that starts with three fixed rows (current city, history, opened
 * cities), with a letter side bar that jumps to each group. Typing two or more characters swaps
 * the list for a search view filled by the same API. The current-city row comes from the stored
 * global location or a fresh fix, and that city's open state is checked once it is known. Every
 * pick goes through returnSelectedCity, which records history and finishes.
 */
package cn.ralledor.phone.tortavik.ticket.ui;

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
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.R;
import cn.ralledor.phone.app.net.ResultHandler;
import cn.ralledor.phone.app.ui.BaseLocationActivity;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.app.util.ColorUtil;
import cn.ralledor.phone.app.util.LogUtils;
import cn.ralledor.phone.app.view.ListViewInScrollView;
import cn.ralledor.phone.tortavik.appointment.bean.City;
import cn.ralledor.phone.app.view.headerlist.PinnedHeaderListView;
import cn.ralledor.phone.tortavik.cityusecar.adapter.MiddleWareInterFace;
import cn.ralledor.phone.tortavik.view.PopWindowManager;
import cn.ralledor.phone.tortavik.ticket.adapter.TortavikCitySearchAdapter;
import cn.ralledor.phone.tortavik.ticket.adapter.TortavikOpenedAdapter;
import cn.ralledor.phone.tortavik.ticket.bean.TortavikStartCityResult;
import cn.ralledor.phone.tortavik.ticket.bean.OpenedStartCityResponse;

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

import history.CityHistory;

import session.GlobalState;

public class TortavikStartCityActivity extends BaseLocationActivity implements TextWatcher, CityCallback, MiddleWareInterFace {
    private ConfigStore currentPreference;
    private InputMethodManager inputMethodManager;
    @TaInject
    private GridView heardGridView;
    // 已开通城市的选择适配器
    private TortavikOpenedAdapter cityAdapter;

    @TaInject
    private PinnedHeaderListView citys_list;// ListView 放置所有已开通城市
    @TaInject
    private EditText search_edit;
    // 数据存储
    private List<OpenedStartCityResponse> OpenedCityResponses;
    /**
     * Results of the latest search query, kept in step with the search adapter; search-row clicks
     * index into this list by position.
     */
    private List<OpenedStartCityResponse> searchDepartCities;
    // 模糊搜索时的显示
    private TortavikCitySearchAdapter seachAdapter;
    private ListViewInScrollView citys_search;// 搜索结果的显示
    private ScrollView sl_citys_search;
    private HotCityRequest selectLineServer;
    private CityQueryApi searchCityServer;
    @TaInject
    private ImageView ib_clear_text;// 删除模糊搜索
    private RelativeLayout select_city_layout;
    private RelativeLayout rv_havenoresult;

    private Map<String, List<City>> map;
    /**
     * Group key (a capital letter, "#", or one of the three fixed section titles) to the cities in
     * that group; rebuilt by buildCityIndex.
     */
    private Map<String, List<OpenedStartCityResponse>> departMap;
    /**
     * Ordered group keys: the three fixed sections first, then the sorted letter groups.
     */
    private List<String> initialList;
    /**
     * Starting row of each group in the same order as initialList, passed to the adapter with it.
     */
    private List<Integer> initialPositionList = new ArrayList<Integer>();

    private TortavikTicketApi tortaVikNewServer;

    private LinearLayout citys_list_noopen;

    /**
     * Group key to its first row in citys_list, used by the side bar to scroll the list.
     */
    private Map<String, Integer> index;
    /**
     * A group key matching this pattern gets its own group; any other first character goes under
     * "#".
     */
    private static final String FORMAT = "^[a-z,A-Z].*$";
    /**
     * Row shown as the current city; its name stays "定位中" until a location is known, and while it
     * does it cannot be chosen.
     */
    private OpenedStartCityResponse locationCity;
    private TextView lcotionTextView;
    private TortavikStartCityResult allCityResult;
    private LinearLayout ll_slide;
    private PopWindowManager popWindowManager;

    @TaInject
    private View city_content_container;

    /**
     * Shared with the adapter by reference; loadHistories clears and refills it in place so the
     * adapter sees new entries without being handed a new list.
     */
    private List<OpenedStartCityResponse> histories = new ArrayList<OpenedStartCityResponse>();



    /**
     * Asks the server whether the located city is open and, if the answer is non-empty, passes it
     * to the adapter and redraws; a failed call changes nothing.
     */
    private void checkCityOpen(String location) {
        // The API object is created on first use, since this can run from handleLocation as well
        // as from initData2.
        if(tortaVikNewServer ==null){
            tortaVikNewServer = new TortavikTicketApi();
        }

        tortaVikNewServer.verifyLocationCity(StringUtils.normalize(location), new ResultHandler<String>(){

            @Override
            protected void handleSuccessMessage(String is_open) {
                if(StringUtils.isNotEmpty(is_open)&&cityAdapter!=null){
                    cityAdapter.setLocCityIsopen(is_open);
                    cityAdapter.notifyDataSetChanged();
                }

            }

            @Override
            protected void handleFailMessage(String msg) {

            }

            @Override
            protected void mHandleMessage(Message msg) {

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
     * Queries every start city, flattens the grouped response into OpenedCityResponses, then
     * rebuilds the index and adapter from it; a null result or a failure leaves the current list
     * as it was.
     */
    private void loadAllCities() {
        tortaVikNewServer.queryStartCities("", "all", "all", new ResultHandler<TortavikStartCityResult>() {
            @Override
            protected void handleSuccessMessage(TortavikStartCityResult result) {
                if(result!=null){
                    allCityResult = result;
                    Map<String, List<OpenedStartCityResponse>> map = result.response;
                    // Cleared before refilling so a repeated load does not add the same cities
                    // twice; groups with empty lists are skipped.
                    OpenedCityResponses.clear();
                    for(Map.Entry<String, List<OpenedStartCityResponse>> entry : map.entrySet()){
                        if(entry.getValue().size()>0){
                            List<OpenedStartCityResponse> list = entry.getValue();
                            OpenedCityResponses.addAll(list);
                        }
                    }

                    buildCityIndex(OpenedCityResponses);
                    refreshCityAdapter();
                }

            }

            @Override
            protected void handleFailMessage(String msg) {

            }

            @Override
            protected void mHandleMessage(Message msg) {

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
     * Groups the given cities by the upper-cased first character of their initial, orders the
     * groups, puts the three fixed sections in front, builds the side bar and records where each
     * group begins in the list.
     */
    private void buildCityIndex(List<OpenedStartCityResponse> OpenedCityResponses) {
        if (initialList == null) {
            initialList = new ArrayList<String>();
        } else {
            initialList.clear();
        }

        if (map == null) {
            departMap = new HashMap<String, List<OpenedStartCityResponse>>();
        } else {
            departMap.clear();
        }


        if (initialPositionList == null) {
            initialPositionList = new ArrayList<Integer>() ;
        } else {
            initialPositionList.clear();
        }
        if (null == index) {
            index = new HashMap<String, Integer>();
        } else {
            index.clear();
        }
        for (OpenedStartCityResponse OpenedStartCityResponse : OpenedCityResponses) {
            // Only the first character of initial is used, so a city whose initial is empty has no
            // character to take here.
            String name = OpenedStartCityResponse.initial.substring(0, 1).toUpperCase();
            if (name.matches(FORMAT)) {
                //当前字母在列表是否已经存在
                if (initialList.contains(name)) {
                    departMap.get(name).add(OpenedStartCityResponse);
                } else {
                    initialList.add(name);
                    List<OpenedStartCityResponse> citys = new ArrayList<OpenedStartCityResponse>();
                    citys.add(OpenedStartCityResponse);
                    departMap.put(name, citys);
                }
            } else {
                if (initialList.contains("#")) {
                    departMap.get("#").add(OpenedStartCityResponse);
                } else {
                    initialList.add("#");
                    List<OpenedStartCityResponse> citys = new ArrayList<OpenedStartCityResponse>();
                    citys.add(OpenedStartCityResponse);
                    departMap.put("#", citys);
                }
            }
        }
        // Natural string order puts "#" before the letters, so the non-letter group comes first
        // among the letter groups.
        Collections.sort(initialList);
        // The three fixed sections are added after sorting so they always take indices 0, 1 and 2;
        // their groups are empty because the adapter fills those rows itself.
        initialList.add(0, "当前城市");
        initialList.add(1, "历史检索");
        initialList.add(2, "已开通城市");

        departMap.put("当前城市", new ArrayList<OpenedStartCityResponse>());
        departMap.put("历史检索", new ArrayList<OpenedStartCityResponse>());
        departMap.put("已开通城市", new ArrayList<OpenedStartCityResponse>());

        //生成侧边字母栏，并记录每个分组在列表中的起始位置
        ll_slide.removeAllViews();
        // Row offset of the next group; each group's start is taken before its size is added.
        int pos = 0;
        for (int i = 0; i < initialList.size(); i++) {
            // The three fixed sections get no side-bar label; only letter groups and "#" do.
            if (i > 2) {
                TextView mTextView = new TextView(this);
                mTextView.setText(initialList.get(i));
                mTextView.setTextColor(ColorUtil.getColorSafe(this, R.color.golder));
                mTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                mTextView.setGravity(Gravity.CENTER);
                mTextView.setFocusable(true);
                mTextView.requestFocus();
                mTextView.didTouchFocusSelect();
                ll_slide.addView(mTextView);
            }
            index.put(initialList.get(i), pos);
            initialPositionList.add(pos);
            // Each fixed section holds no cities, so without a bump the first three groups would
            // all start at row 0. With the bump they start at 0, 1 and 2 and letters start at 3;
            // for example if A has 4 cities, A starts at 3 and B at 7.
            pos += departMap.get(initialList.get(i)).size();
            // A letter group always has at least one city, so once the fixed sections are past,
            // pos is at least 4 and this bump no longer applies.
            if (pos == 0 || pos == 1 || pos == 2) {
                pos += 1;
            }
        }
        ll_slide.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The touch y is taken relative to ll_slide and compared with each label's own
                // bounds; the 3-pixel offset shifts the hit area slightly downward.
                float y = event.getY();
                for (int i = 0; i < ll_slide.getChildCount(); i++) {
                    View childView = ll_slide.getChildAt(i);
                    if (childView.getY() < (y + 3) && (y + 3) < childView.getBottom()) {

                        LogUtils.logError("woxx", ((TextView) ll_slide.getChildAt(i)).getText().toString());

                        popWindowManager.showPopup(ll_slide, ((TextView) ll_slide.getChildAt(i)).getText().toString());


                        // The label text is the group key, so index gives the first row of that
                        // group to scroll to.
                        citys_list.setSelection(index.get(((TextView) ll_slide.getChildAt(i)).getText().toString()));
                       break;
                    }
                }

                // The popup stays up while the finger moves over letters and closes only when it
                // is lifted.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    popWindowManager.dismissPopup();
                }
                // Returning true consumes every event so the bar keeps receiving the moves that
                // follow the initial press.
                return true;
            }
        });
    }

    /**
     * 搜索用车城市
     *
     * @param text
     */
    private void searchCities(String text) {
        // Uses the same query as loadAllCities with the typed text as its first argument instead
        // of an empty string.
        tortaVikNewServer.queryStartCities(text, "all", "all", new ResultHandler<TortavikStartCityResult>() {
            @Override
            protected void handleSuccessMessage(TortavikStartCityResult result) {
                // Cleared before the null check so a null result leaves an empty search list
                // rather than the previous one.
                searchDepartCities.clear();
                if(result!=null){
                    Map<String, List<OpenedStartCityResponse>> map = result.response;
                    for(Map.Entry<String, List<OpenedStartCityResponse>> entry : map.entrySet()){
                        if(entry.getValue().size()>0){
                            List<OpenedStartCityResponse> list = entry.getValue();
                            searchDepartCities.addAll(list);
                        }
                    }
                }
                refreshSearchAdapter();

                // The no-open view is also shown when the server marks the searched city as not
                // open, even if results came back.
                if(result==null||"0".equals(result.isopen)){
                    citys_list_noopen.setVisibility(View.VISIBLE);
                }

            }

            @Override
            protected void handleFailMessage(String msg) {

                // On failure the list is not cleared, so the adapter redraws whatever the last
                // successful search left.
                refreshSearchAdapter();
            }

            @Override
            protected void mHandleMessage(Message msg) {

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
     * Single exit for every pick (list row, search row, history item, location row): the city goes
     * back under "cityresponse" with RESULT_OK after being saved to history; a null city does
     * nothing.
     */
    private void returnSelectedCity(OpenedStartCityResponse city) {
        if (city == null) {
            return;
        }

        Intent data = new Intent();
        data.putExtra("cityresponse", city);
        saveHistory(city);
        setResult(RESULT_OK, data);
        finish();
    }

    /**
     * Sets up the lists and API objects, starts the full load and fills the current-city row,
     * starting a location fix if no global location is stored yet.
     */
    private void initData() {
        OpenedCityResponses = new ArrayList<OpenedStartCityResponse>();
        selectLineServer = new HotCityRequest();
        tortaVikNewServer = new TortavikTicketApi();
        searchDepartCities = new ArrayList<OpenedStartCityResponse>();

        // The lists and API object must exist before this, since loadAllCities uses
        // tortaVikNewServer and the index is built over OpenedCityResponses.
        loadCitiesAndIndex(OpenedCityResponses);

        String location = "定位中";
        AMapLocation aMapLocation = GlobalState.location;
        if(aMapLocation!=null){
            location = aMapLocation.getCity();
        }else{
            // The fix arrives later through handleLocation, which replaces the "定位中" placeholder
            // name.
            startLocating();
        }

        locationCity = new OpenedStartCityResponse();
        locationCity.cityname = location;
    }

    /**
     * 设置已开通城市的适配器
     */
    private void refreshCityAdapter() {
        // The input manager is fetched here, so setListenerAction relies on this having run before
        // the clear button is pressed.
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (cityAdapter == null) {
            // The first call builds the adapter and wires the list view to it; later calls only
            // give it the rebuilt lists and redraw.
            cityAdapter = null;
            cityAdapter = new TortavikOpenedAdapter(this, OpenedCityResponses, departMap, initialList, initialPositionList);
            cityAdapter.setHotCityInterface(this);
            cityAdapter.setMiddleWareInterface(this);
            cityAdapter.setHistories(histories);
            citys_list.setAdapter(cityAdapter);
            citys_list.setOnScrollListener(cityAdapter);
            // The pinned header view is inflated from the group-row layout so the floating header
            // matches the list's section headers.
            citys_list.setPinnedHeaderView(LayoutInflater.from(this).inflate(R.layout.citys_list_item_group, citys_list, false));
        } else {
            cityAdapter.setLists(OpenedCityResponses, departMap, initialList, initialPositionList);
            cityAdapter.setHistories(histories);
            cityAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Reads stored history into the shared histories list; any error is printed and leaves the
     * list empty, so the history section is simply blank.
     */
    private void loadHistories() {
        try {
            histories.clear();
            histories.addAll(CityHistory.getHistories());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 加载全部城市，并生成索引
     *
     * @param selectdates 城市列表
     */
    private void loadCitiesAndIndex(List<OpenedStartCityResponse> selectdates) {
        // The index is also built right away on the list as it stands, so the three fixed sections
        // exist before the full results are indexed again in loadAllCities.
        loadAllCities();
        buildCityIndex(selectdates);
    }

    private void saveHistory(OpenedStartCityResponse city) {
        CityHistory.addHistory(city);
    }

    /**
     * 设置热门城市的适配器
     */
    private void initHotCityGrid(GridView heardGridView) {
        this.heardGridView = heardGridView;// 热门城市列表对象
        List<HashMap<String, String>> data = new ArrayList<HashMap<String, String>>();// 创建对象
        for (int i = 0; i < 2; i++) {
            HashMap<String, String> his = new HashMap<String, String>();
            his.put("ItemText", "北京");
            data.add(his);
        }
        SimpleAdapter simpleAdapter = new SimpleAdapter(this, data, R.layout.tortavik_griditem,
                new String[]{"ItemText"}, new int[]{R.id.griditem_address});
        this.heardGridView.setAdapter(simpleAdapter);
    }

    private void bindItemClickListeners() {
        citys_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View view,
                                    int position, long arg3) {
                // Rows 0 to 2 are the fixed sections laid out by buildCityIndex, so only later
                // rows are cities that can be returned.
                if (position != 0 && position != 1 && position != 2) {// 点击城市列表项
                    LogUtils.logError("spl", cityAdapter.getItem(position).toString());
                    returnSelectedCity(cityAdapter.getItem(position));
                } else if (position == 0) {
                    LogUtils.logError("spl", "position==0");
                }
            }

        });

        citys_search.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View view, int arg2,
                                    long arg3) {
                // Search rows map one-to-one onto searchDepartCities, so the click position
                // indexes that list directly.
                returnSelectedCity(searchDepartCities.get(arg2));

            }
        });
    }

    /**
     * 设置城市模糊搜索的适配器界面
     */
    private void refreshSearchAdapter() {
        citys_list_noopen.setVisibility(View.GONE);
        if(searchDepartCities==null||searchDepartCities.size()<=0){
            citys_list_noopen.setVisibility(View.VISIBLE);
        }

        if (seachAdapter == null) {
            seachAdapter = new TortavikCitySearchAdapter(this);
            seachAdapter.setDepartCities(searchDepartCities);
            citys_search.setAdapter(seachAdapter);
        } else {
            seachAdapter.setDepartCities(searchDepartCities);
            seachAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void handleLocation(AMapLocation location) {
        super.handleLocation(location);
        if(location==null) return;
        String city = location.getCity();
        if(locationCity==null){
            locationCity = new OpenedStartCityResponse();
        }
        locationCity.cityname = city;
        cityAdapter.notifyDataSetChanged();
        checkCityOpen(city);
    }

    @Override
    public void initData2(Bundle arg0) {
        setTitleBarContent("出发城市", "", "", R.drawable.back, 0);
        setContentView(R.layout.activity_cities);
        currentPreference = MyApplication.getConfig();
        popWindowManager = PopWindowManager.getInstance(this);
        bindListeners();

        loadHistories();
        initData();
        refreshCityAdapter();
        bindItemClickListeners();
        //检查定位城市是否开通
        if (locationCity != null && !"定位中".equals(locationCity.cityname)) {
            checkCityOpen(locationCity.cityname);
        }
    }

    @SuppressLint("NewApi")
    public void bindListeners() {
        search_edit.addTextChangedListener(this);
        ib_clear_text.setOnClickListener(this);
        citys_list_noopen.setVisibility(View.GONE);
    }

    @Override
    public void locationCity(TextView locationTv) {
        this.lcotionTextView = locationTv;
        if(locationCity!=null)
            lcotionTextView.setText(locationCity.cityname);
        locationTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (locationCity != null&&!"定位中".equals(locationCity.cityname)) {
                    returnSelectedCity(locationCity);
                }
            }
        });
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The config store fetched in initData2 is closed whenever the activity stops.
        if (currentPreference != null) {
            currentPreference.close();
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (!TextUtils.isEmpty(s) && s.length() >= 2) {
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

    @Override
    public void setHistoryCityData(GridView cityHistroyGv) {
        HashMap<String, String> item;
        ArrayList<HashMap<String, String>> datas = new ArrayList<HashMap<String, String>>();
        for (int i = 0; i < histories.size(); i++) {
            item = new HashMap<String, String>();
            item.put("ItemText", histories.get(i).cityname);
            datas.add(item);
        }
        SimpleAdapter adapter = new SimpleAdapter(this, datas, R.layout.history_item, new String[]{"ItemText"}
                , new int[]{R.id.history_args});

        cityHistroyGv.setAdapter(adapter);

        cityHistroyGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                returnSelectedCity(histories.get(position));
            }
        });
    }

    @Override
    public void setHotCity(GridView heardGridView) {
        initHotCityGrid(heardGridView);
    }

    @Override
    public void setListenerAction(View v) {
        switch (v.getId()) {
            case R.id.ib_clear_text:
                if (TextUtils.isEmpty(search_edit.getText().toString())) {
                    break;
                } else {
                    search_edit.setText("");
                    inputMethodManager.hideSoftInputFromWindow(
                            search_edit.getWindowToken(), 0);
                }
                break;
            default:
                break;
        }

    }
}
