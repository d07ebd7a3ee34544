/*
 * Lets the user pick a city and returns the chosen name to the caller as the result extra "city".
 * The full city list and the hot cities arrive through CitySearchServer callbacks. buildIndex
 * groups the cities by initial into initialList, departMap and initialPositionList, and
 * TripCityAdapter reads these shared collections to draw a pinned-header list with three fixed
 * sections ahead of the letter groups. Typing in the search box runs a second query whose results
 * appear in the separate citys_search list. Every way of picking a city (list row, hot or history
 * grid, located city, search result) ends in selectCity, which also records the name in the
 * history table before finishing.
 */
package cn.ralledor.phone.around.ticket.ui;

import android.annotation.SuppressLint;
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
import cn.ralledor.phone.app.util.TaskExecutor;
import cn.ralledor.phone.tortavik.view.PopWindowManager;
import cn.ralledor.phone.app.util.RequestCallback;
import cn.ralledor.phone.tortavik.appointment.bean.City;
import cn.ralledor.phone.app.bean.DepartArea;
import cn.ralledor.phone.tortavik.appointment.bean.HotCity;
import cn.ralledor.phone.app.inter.MiddleWareInterface;
import cn.ralledor.phone.app.ui.BaseLocationActivity;
import cn.ralledor.phone.app.view.ProgressDialog;
import cn.ralledor.phone.app.view.headerlist.BladeView;
import cn.ralledor.phone.app.view.headerlist.HotLoactionCityInter;
import cn.ralledor.phone.app.view.headerlist.PinnedHeaderListView;
import cn.ralledor.phone.server.CitySearchServer;
import cn.ralledor.phone.coach.config.CoachConfig;
import cn.ralledor.phone.trip.adapter.ClearListener;
import cn.ralledor.phone.trip.adapter.TripCityAdapter;
import cn.ralledor.phone.trip.adapter.TripCitySearchAdapter;
import cn.ralledor.phone.trip.bean.MiddleBean;

import com.amap.api.location.AMapLocation;
import com.ta.annotation.TAInject;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class AroundCitySearchActivity extends BaseLocationActivity implements
        TextWatcher,MiddleWareInterface,HotLoactionCityInter ,ClearListener {
    /**
     * Applied to one upper-cased character, so a match means the initial is a letter (the class
     * also admits a comma); every other initial is grouped under "#".
     */
    private static final String FORMAT = "^[a-z,A-Z].*$";
    @TAInject
    private GridView heardGridView;
    @TAInject
    private LinearLayout ll_left_back;

    @TAInject
    private LinearLayout ll_slide;
    @TAInject
    private EditText search_edit;
    @TAInject
    private ImageView ib_clear_text;
    private ListView search_list;
    private RelativeLayout rv_havenoresult;

    @TAInject
    private PinnedHeaderListView citys_list;
    private ListView citys_search;
    @TAInject
    private BladeView citys_bladeview;
    @TAInject
    private View city_content_container;
    private TripCityAdapter cityAdapter;
    private List<City> cityList;
    private InputMethodManager inputMethodManager;
    private RelativeLayout select_city_layout;
    // 显示字母表组的集合
    private List<String> initialList;
    // 存放数据的集合
    private List<DepartArea> departAreas;
    private List<DepartArea> departCities;
    /**
     * Created at declaration because the adapter and the history grid read this list before any
     * query runs; loadHistories clears and refills this same object.
     */
    private List<DepartArea> histories =new ArrayList<DepartArea>();
    /**
     * Filled only by the hot-city callback; setHotCityGrid maps grid positions straight onto its
     * indexes.
     */
    private List<DepartArea> hoties=new ArrayList<DepartArea>();
    private HotCity hotcity;
    // 存放A-Z数据的集合
    private Map<String, List<City>> map;
    // 存放数据的集合
    private Map<String, List<DepartArea>> departMap;
    // 存放每个组别开始位置的集合
    private List<Integer> initialPositionList = new ArrayList<Integer>();
    // 存放一个与 initialList对应的一个Map集合
    private Map<String, Integer> index;
    /**
     * The "type" intent extra, forwarded unchanged to every CitySearchServer request; it is null
     * if the caller did not set it.
     */
    private String type;
    private CitySearchServer searchCityServer;
    private AppConfig currentPreference;
    private ProgressDialog pd;
    private LinearLayout citys_list_empty;
    private ListView searchListView;
    private TextView lcotionTextView;
    private TripCitySearchAdapter citySearchAdapter;
    private PopWindowManager popWindowManager;

    @Override
    public void initContent(Bundle savedInstanceState) {
        setContentView(R.layout.tripcitysearch);
        setTitle(null);
        setTitleBarVisible(false);
        MyApplication.trackEvent("周边游_首页_城市搜索", new JSONObject());
        currentPreference = MyApplication.getAppConfig();
        popWindowManager = PopWindowManager.getInstance(this);
        searchCityServer = new CitySearchServer();
        // Order matters: histories must be loaded before refreshCityAdapter hands them to the new
        // adapter, and initData must create the collections the adapter is built from.
        initViews();
        loadHistories();
        initData();
        refreshCityAdapter();
        bindListeners();
    }
    /**
     * Rebuilds histories from the MiddleBean table, newest first by id; on any exception the stack
     * trace is printed and the list keeps whatever was added before the failure.
     */
    private void loadHistories(){
        List<MiddleBean> hisbeans = null;
        try {
            histories.clear();
            DbDao<MiddleBean> db = new DbDao<MiddleBean>(MiddleBean.class);
            // Only cityName is kept from each row; each row becomes a name-only DepartArea.
            hisbeans=db.query(true,null,null,null,"id DESC","3");
            db.close();
            if (hisbeans!=null){
                for(MiddleBean item : hisbeans ){
                    histories.add(new DepartArea(item.cityName));
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 加载布局
     */
    @SuppressLint("NewApi")
    public void initViews() {
        // Must run before loadHotCities and searchDepartAreas, which both send this value.
        type = getIntent().getStringExtra("type");
        search_edit.addTextChangedListener(this);
        ib_clear_text.setOnClickListener(this);
        citys_list_empty = (LinearLayout) this
                .findViewById(R.id.citys_list_empty);
        // The empty view is set and then removed again, so the list never swaps in
        // citys_list_empty and the placeholder stays hidden.
        citys_list.setEmptyView(citys_list_empty);
        // 默认没有数据
        citys_list_empty.setVisibility(View.GONE);
        citys_list.setEmptyView(null);
    }

    /**
     * 加载数据
     */
    private void initData() {
        cityList = new ArrayList<City>();
        departAreas = new ArrayList<DepartArea>();
        hotcity = new HotCity();
        departCities = new ArrayList<DepartArea>();
        // departAreas is still empty here, so this first index holds only the three fixed
        // sections; the real groups appear when the searchDepartAreas callback rebuilds the index.
        reloadCityList(departAreas);
    }
    private void reloadCityList(List<DepartArea> departAreas2) {
        // An empty name asks the server for the whole city list rather than a filtered one.
        loadAreaList("");
        loadHotCities();
        buildIndex(departAreas2);
    }
    @SuppressLint("ClickableViewAccessibility")
    private void buildIndex(List<DepartArea> departAreas2) {
        // The adapter keeps references to these collections from its constructor and from
        // setLists, so they are cleared in place instead of being replaced.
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
        // 循环a-Z 将数据放入相关Map集合中
        for (DepartArea departArea : departAreas2) {
            // 正则判断首字母是否是英文字母
            String ch = departArea.getInitial().substring(0, 1).toUpperCase();
            // getInitial() must be non-empty, or substring(0, 1) throws. For example, an initial
            // of "beijing" gives the key "B".
            if (ch.matches(FORMAT)) {
                // 如果Map中包含这个key值
                if (initialList.contains(ch)) {
                    // 将列表数据追加到这个key值的后面
                    departMap.get(ch).add(departArea);
                } else {
                    // 否则
                    // 将这个字母放入到Map中的key值之后
                    initialList.add(ch);
                    // 创建一个临时集合
                    List<DepartArea> arrayList = new ArrayList<DepartArea>();
                    // 添加数据到这个临时集合
                    arrayList.add(departArea);
                    // 新建一个项
                    departMap.put(ch, arrayList);
                }
            } else {
                // Non-letter initials share one "#" group, which uses the same key in initialList
                // and departMap.
                if (initialList.contains("#")) {
                    // 将列表数据追加到这个key值的后面
                    departMap.get("#").add(departArea);
                } else {
                    initialList.add("#");
                    // 创建一个临时集合
                    List<DepartArea> arrayList = new ArrayList<DepartArea>();
                    // 添加数据到这个临时集合
                    arrayList.add(departArea);
                    departMap.put("#", arrayList);
                }
            }
        }

        // 排序
        Collections.sort(initialList);
        // The sort runs before these inserts, so the order is the three fixed sections, then "#"
        // (which sorts before 'A'), then A to Z. Their departMap lists stay empty because the
        // adapter fills those rows through locationCity, setHistoryGrid and setHotCity.
        initialList.add(0, "当前城市");
        initialList.add(1, "历史检索");
        initialList.add(2, "热门城市");
        departMap.put("当前城市", new ArrayList<DepartArea>());
        departMap.put("历史检索", new ArrayList<DepartArea>());
        departMap.put("热门城市", new ArrayList<DepartArea>());
        // Clears the side strip so a rebuild does not pile a second set of labels under the old
        // ones.
        ll_slide.removeAllViews();
        // 循环存放一个位置集合，标记哪些组别是以及存在的，和长度
        int temp = 0;
        // For each section this adds one strip label, records its start row in index and
        // initialPositionList, and advances temp by the group size. Trace: the fixed sections have
        // size 0, so temp goes 0→1, 1→2 and 2→3, placing them at rows 0, 1 and 2. A following "A"
        // group of 5 then starts at row 3, and the next group starts at row 8.
        for (int i = 0; i < initialList.size(); i++) {
            TextView tv = new TextView(this);
            // The strip shows short labels for the fixed sections; the touch listener maps them
            // back to their initialList keys.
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
            //动态设置大小
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            tv.setGravity(Gravity.CENTER);
            tv.setFocusable(true);
            tv.requestFocus();
            tv.didTouchFocusSelect();
            ll_slide.addView(tv);
            // Keys come from initialList, so departMap.get below always finds a list, including
            // the three empty fixed ones.
            String space = initialList.get(i);
            index.put(initialList.get(i), temp);
            // 将新的位置放入到这个集合中，以便判断有字母的组别出现在第几位
            initialPositionList.add(temp);
            // 开始的位置＝第一组的个数，＋上一次的开始位置
            temp = temp + departMap.get(initialList.get(i)).size();
            // 如果是0、1、2必须加1
            if (temp == 0 || temp == 1 || temp == 2) {
                temp = temp + 1;
            }
        }
        // Picks the strip child whose vertical span contains the finger position (shifted 3px
        // down), shows its label in the popup and scrolls the list to that section's start row.
        // Returning true consumes the touch, so move events keep arriving while the finger slides.
        ll_slide.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                float y=event.getY();
                for (int i=0;i<ll_slide.getChildCount();i++){
                    View v1=ll_slide.getChildAt(i);
                    if(v1.getY()<y+3 && y+3<v1.getBottom()){
                        TextView textView=(TextView)ll_slide.getChildAt(i);
                        String s=textView.getText().toString();
                        // The popup shows only the first character of each fixed-section label.
                        if("历史".equals(s)){
                            s="历";
                        }else  if("热门".equals(s)){
                            s="热";
                        }else  if("定位".equals(s)){
                            s="定";
                        }
                        popWindowManager.showPopup(ll_slide,s);
                        // The label is turned back into its initialList key because index is keyed
                        // by the full section names; letter labels are already keys.
                        if("历史".equals(textView.getText().toString())){
                            s="历史检索";
                        }else  if("热门".equals(textView.getText().toString())){
                            s="热门城市";
                        }else  if("定位".equals(textView.getText().toString())){
                            s="当前城市";
                        }
                        citys_list.setSelection(index.get(s));
                        break;
                    }
                }
                // The popup stays up during the drag and is dismissed only when the finger lifts.
                if(event.getAction()== MotionEvent.ACTION_UP){
                    popWindowManager.dismissPopup();
                }
                return true;
            }
        });

    }

    /**
     * 实例化并监听
     */
    private void refreshCityAdapter() {
        inputMethodManager = (InputMethodManager) this
                .getSystemService(INPUT_METHOD_SERVICE);
        // The first call builds the adapter and wires this activity in as its hot-city, clear and
        // middleware callback. Later calls, such as those made after each server response, just
        // push the same shared collections again and notify the adapter.
        if (cityAdapter == null) {
            cityAdapter = null;
            cityAdapter = new TripCityAdapter(this, departAreas, departMap,
                    initialList, initialPositionList);
            this.cityAdapter.setHotCityInterface(this);
            this.cityAdapter.setClearListener(this);
            this.cityAdapter.setMiddleWareInterface(this);
            this.cityAdapter.setHistories(histories);
            citys_list.setAdapter(cityAdapter);
            // The adapter is also the scroll listener, which the pinned header view set next
            // relies on.
            citys_list.setOnScrollListener(cityAdapter);
            citys_list.setPinnedHeaderView(LayoutInflater.from(this).inflate(R.layout.yjq_plugin_weather_list_group_item,
                            citys_list, false));
        } else {
            cityAdapter.setLists(departAreas, departMap, initialList,initialPositionList);
            this.cityAdapter.setHistories(histories);
            this.cityAdapter.notifyDataSetChanged();
        }
        // The alphabet picker is ll_slide, filled in buildIndex; this blade view is kept hidden.
        citys_bladeview.setVisibility(View.GONE);

    }
    private void bindListeners() {
        //点击城市，向上一个页面传值
        citys_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Row clicks at positions 0 and 1 are ignored. Picks there go through the
                // listeners set in locationCity and setHistoryGrid.
                if(position==0||position==1){

                }else{
                    selectCity(cityAdapter.getItem(position));
                }

            }
        });
        // Clicks on search results are logged with the city name; a logging failure is printed and
        // does not stop the selection.
        citys_search.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    JSONObject object = new JSONObject();
                    object.put("城市名称", citySearchAdapter.getItem(position).getCityname());
                    MyApplication.trackEvent("周边游_首页_城市搜索_搜索框搜索", object);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                selectCity(citySearchAdapter.getItem(position));
            }

        });
    }


    /**
     * 输入框里面内容发生改变的回调
     */
    @Override
    public void onTextChanged(CharSequence sequence, int start, int before, int count) {
        //先判空
        if (TextUtils.isEmpty(sequence)) {
            //如果是空 搜索结果列表赶紧隐藏
            citys_search.setVisibility(View.GONE);
            //隐藏清空按钮
            ib_clear_text.setVisibility(View.GONE);
            // Clearing the query hides the search overlay and no-result view, then reloads history
            // and the full list. The reloaded list is indexed again in the searchDepartAreas
            // callback.
            rv_havenoresult.setVisibility(View.GONE);
            loadHistories();
            loadAreaList("");
        } else {
            // Every non-empty change sends a new server query.
            ib_clear_text.setVisibility(View.VISIBLE);
            //联网 模糊查询
            searchCity(sequence.toString());
        }
    }

    /**
     * 定位相关 更新定位视图
     *
     * @param aMapLocation
     */
    @Override
    protected void onLocationResult(AMapLocation aMapLocation) {
        super.onLocationResult(aMapLocation);
        // lcotionTextView is set only once the adapter has called locationCity, so a location that
        // arrives earlier is not shown here.
        if (aMapLocation == null || lcotionTextView == null) {
            return;
        }
        // 定位成功，设置定位视图
        lcotionTextView.setText(aMapLocation.getCity());
    }

    /**
     * 当前定位位置
     */
    @Override
    public void locationCity(TextView localtion) {
        this.lcotionTextView = localtion;
        // A stored location is used at once; otherwise a placeholder is shown and location is
        // requested, and onLocationResult later replaces the text.
        if (CoachConfig.currentLocation != null) {
            localtion.setText(amap.MapUtils.getCurrentCity());
        } else {
            localtion.setText("定位中");
            startLocation();
        }
        localtion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String city = lcotionTextView.getText().toString();
                // Taps are ignored while the placeholder is shown; after that, the displayed city
                // name is selected as though it were a list item.
                if ("定位中".equals(city)) {
                    return;
                }
                DepartArea departArea = new DepartArea(city);
                selectCity(departArea);
            }
        });

    }

    /**
     * 设置热门城市
     */
    @Override
    public void setHotCity(GridView view) {
        setHotCityGrid(view);
    }

    /**
     * 关闭偏好设置
     */
    @Override
    protected void onStop() {
        super.onStop();
        // Calls close on the config obtained in initContent whenever the activity stops.
        if (currentPreference != null)
            currentPreference.close();
    }
    /**
     * 设置热门城市
     */
    private void setHotCityGrid(GridView view){
        this.heardGridView = view;
        ArrayList<HashMap<String, Object>> lstImageItem = new ArrayList<HashMap<String, Object>>();
        // Each hot city becomes one row map whose "ItemText" value binds to R.id.name, so grid
        // position i is hoties.get(i).
        for (int i = 0; i < hoties.size(); i++) {
            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("ItemText", hoties.get(i).getCityname());
            lstImageItem.add(map);
        }
        SimpleAdapter saImageItems = new SimpleAdapter(this,
                lstImageItem, // 数据源
                R.layout.generate_item_city,// 显示布局
                new String[] {"ItemText" }, // 与下面数组元素要一一对应
                new int[] {
                    R.id.name
                        });
        heardGridView.setAdapter(saImageItems);

        // Clicks log the name and then select it; a logging exception does not block the
        // selection.
        heardGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                try {
                    JSONObject object = new JSONObject();
                    object.put("城市名称", hoties.get(position).getCityname());
                    MyApplication.trackEvent("周边游_首页_城市搜索_热门城市", object);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                selectCity(hoties.get(position));
            }
        });



    }
    @Override
    public void setHistoryGrid(GridView view) {
        ArrayList<HashMap<String, Object>> lstImageItem = new ArrayList<HashMap<String, Object>>();
        // Built the same way as the hot grid, so grid position i is histories.get(i) at the time
        // the grid was built.
        for (int i = 0; i < histories.size(); i++) {
            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("ItemText", histories.get(i).getCityname());
            lstImageItem.add(map);
        }
        SimpleAdapter saImageItems = new SimpleAdapter(this,
                lstImageItem, // 数据源
                R.layout.generate_item_city,// 显示布局
                new String[] {"ItemText" }, // 与下面数组元素要一一对应
                new int[] {
                        R.id.name
                });
        view.setAdapter(saImageItems);
        view.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                try {
                    JSONObject object = new JSONObject();
                    object.put("城市名称", histories.get(position).getCityname());
                    MyApplication.trackEvent("周边游_首页_城市搜索_历史选择城市", object);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                selectCity(histories.get(position));
            }
        });
    }
    @Override
    public void setClearOnClickListener(TextView tv) {
        tv.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Empties the in-memory list and deletes every history row, then refreshes the
                // adapter so the history section redraws empty.
                histories.clear();
                DbDao<MiddleBean> db2 = new DbDao<MiddleBean>(MiddleBean.class);
                db2.deleteAll();
                refreshCityAdapter();
            }
        });
    }

    /**
     * 事件统计
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Sends an analytics event on every resume, not just the first.
        MobclickAgent.onEvent(this, "btn_trip_searchkey");
    }

    /*
     * 点击事件
     */
    @Override
    public void setListenerAction(View v) {
        switch (v.getId()) {
            case R.id.ib_clear_text:
                // Setting the text to "" triggers onTextChanged with empty input, which resets the
                // search overlay and reloads the full list.
                if (!TextUtils.isEmpty(search_edit.getText().toString())) {
                    // 使输入框的内容为空
                    search_edit.setText("");
                    // 关闭键盘
                    inputMethodManager.hideSoftInputFromWindow(
                            search_edit.getWindowToken(), 0);
                }
                break;
            // The back control just finishes without calling setResult, so the caller gets no
            // "city" extra.
            case R.id.ll_left_back:
                this.finish();
                break;
            default:
                // 空实现
                break;
        }
    }


    /**
     * 事件回调
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    /**
     * 事件回调
     */
    @Override
    public void afterTextChanged(Editable s) {
    }

    /**
     * 搜索城市
     *
     * @param cityName
     */
    void searchCity(String cityName) {
        // Uses the same searchCities request as loadAreaList, but its results go to the search
        // overlay rather than the indexed main list.
        searchDepartCities(cityName);
    }

    /**
     * 加载列表数据
     *
     */
    private void loadAreaList(String cityName) {
        // Results replace departAreas and rebuild the section index.
        searchDepartAreas(cityName);
    }
    /**
     * 加载热门数据
     *
     */
    @SuppressLint("HandlerLeak")
    private void loadHotCities() {
        // Each value of each returned map becomes one hot city, in the maps' iteration order. A
        // null response keeps the old hot list, but the adapter is still refreshed.
        searchCityServer.getHotCities(type, new RequestCallback() {
                    @Override
                    protected void mHandleMessage(Message msg) {

                    }

                    protected void setHotCities(List<Map<String, String>> hoties) {
                        if (hoties != null) {
                            AroundCitySearchActivity.this.hoties.clear();
                            for (Map<String, String> map : hoties) {
                                for(Map.Entry<String, String> entry : map.entrySet()){
                                    DepartArea item=new DepartArea(entry.getValue());
                                    AroundCitySearchActivity.this.hoties.add(item);
                                }
                            }
                        }
                        refreshCityAdapter();

                    }

                    @Override
                    protected void handleSuccessMessage(Object obj) {
                        // The response object is cast without a check; any other type throws
                        // ClassCastException here.
                        setHotCities((List<Map<String, String>>)obj);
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
     * 选择城市，带出去
     */
    private void selectCity(DepartArea city) {
        // The picked name goes back in the result, is saved to history off the main thread, and
        // the activity finishes without waiting for that write.
        Intent mIntent = new Intent();
        mIntent.putExtra("city", city.getCityname());
        setResult(RESULT_OK, mIntent);
        saveHistory(city.getCityname());
        finish();
    }
    /**
     * 去查询城市集合
     */
    @SuppressLint("HandlerLeak")
    private void searchDepartAreas(String cityName) {
        searchCityServer.searchCities(type, cityName,new RequestCallback() {
            @Override
            protected void mHandleMessage(Message msg) {

            }
            // The response maps each initial to its city names; each name becomes
            // DepartArea(initial, name), and keys with empty lists add nothing. A null response
            // leaves the list and index unchanged.
            protected void fillDepartAreas(Map<String, List<String>> cities) {
                if (cities != null) {
                    departAreas.clear();
                    for (Map.Entry<String, List<String>> chCity : cities
                            .entrySet()) {
                        if (chCity.getValue().size() > 0) {
                            for (String area : chCity.getValue()) {
                                DepartArea item = new DepartArea(
                                        chCity.getKey(), area);
                                departAreas.add(item);
                            }
                        }
                    }
                    // Sorting uses DepartArea's natural ordering before buildIndex groups the
                    // list, so rows keep that order within each letter group.
                    Collections.sort(departAreas);
                    buildIndex(departAreas);
                    refreshCityAdapter();
                }

            }

            @Override
            protected void handleSuccessMessage(Object obj) {
                fillDepartAreas((Map<String, List<String>>)obj);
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
    @SuppressLint("HandlerLeak")
        /**
         * 去搜索城市
         */
    void searchDepartCities(String cityName) {
        searchCityServer.searchCities(type, cityName, new RequestCallback() {
            @Override
            protected void mHandleMessage(Message msg) {

            }

            // Flattens the response the same way as fillDepartAreas, but into departCities, and
            // sorts it before display; a null response leaves the overlay unchanged.
            protected void fillDepartCities(Map<String, List<String>> cities) {
                if (cities != null) {
                    departCities.clear();
                    for (Map.Entry<String, List<String>> chCity : cities
                            .entrySet()) {
                        if (chCity.getValue().size() > 0) {
                            for (String area : chCity.getValue()) {
                                DepartArea item = new DepartArea(
                                        chCity.getKey(), area);
                                departCities.add(item);
                            }
                        }
                    }
                    Collections.sort(departCities);
                    // cityName is the query this request was sent with; it is passed on to the
                    // search adapter.
                    showSearchResult(cityName);
                }
            }

            @Override
            protected void handleSuccessMessage(Object obj) {
                fillDepartCities((Map<String, List<String>>)obj);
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
     * 显示搜索城市列表
     */
    private void showSearchResult(String s) {
        // The overlay is always shown. The no-result view appears only when the flattened result
        // is empty, and a fresh adapter is built for each response.
        citys_search.setVisibility(View.VISIBLE);
        if (departCities.size() > 0) {
            rv_havenoresult.setVisibility(View.GONE);
        } else {
            rv_havenoresult.setVisibility(View.VISIBLE);
        }
        citySearchAdapter = new TripCitySearchAdapter(this, s);
        citySearchAdapter.setDepartCities(departCities);
        citys_search.setAdapter(citySearchAdapter);
    }
    /**
     * Static, and runs on the TaskExecutor thread, so it can be called as the activity finishes.
     * Any exception is printed and the row may not be written.
     */
    public static void saveHistory(final String cityName ){
        TaskExecutor.getInstance().execute(new Runnable(){
            @Override
            public void run() {
                try {
                    DbDao<MiddleBean> db = new DbDao<MiddleBean>(MiddleBean.class);
                    MiddleBean item = new MiddleBean();
                    item.cityName=cityName;
                    // 转义单引号，避免拼接的条件语句出错
                    String escapedName = item.cityName == null ? null : item.cityName.replace("'", "''");
                    // Any old row with the same name is deleted before the insert, so re-picking a
                    // city does not leave duplicate history entries.
                    db.delete("cityname='"+escapedName+"'");
                    db.insert(item);
                    db.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }




}
