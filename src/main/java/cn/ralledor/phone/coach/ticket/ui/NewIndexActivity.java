/*
 * Lets the user pick a departure city or station and hands the choice back to the caller as an
 * activity result. On start it reads the caller's extras, resolves the current location, loads
 * history, hot cities and departure areas, and shows them in one list. That list has three header
 * rows (location, history, hot) followed by departure entries grouped by letter, with a side
 * letter bar that jumps between groups. Typing a keyword cancels any running search and posts
 * message 1000, which starts a server search whose results replace the list. Every pick path
 * stores the choice in mCityMessage and then calls returnSelectedCity.
 */
package cn.ralledor.phone.coach.ticket.ui;

import amap.MapUtils;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.DensityUtils;
import cn.ralledor.phone.app.util.JsonUtils;
import cn.ralledor.phone.app.util.RequestHandler;
import cn.ralledor.phone.app.util.StringUtil;
import cn.ralledor.phone.app.inter.MiddleWareInter;
import cn.ralledor.phone.app.ui.BaseLocationActivity;
import cn.ralledor.phone.app.view.ProgressDialog;
import cn.ralledor.phone.app.view.headerlist.HotLoactionCityInter;
import cn.ralledor.phone.app.view.headerlist.PinnedHeaderListView;
import cn.ralledor.phone.coach.config.CoachConfig;
import cn.ralledor.phone.coach.history.BusHistoryManager;
import cn.ralledor.phone.coach.ticket.server.CityIndexServer;
import cn.ralledor.phone.coach.ticket.adapter.CityQuickAdapter;
import cn.ralledor.phone.coach.ticket.adapter.StartSearchAdapter;
import cn.ralledor.phone.coach.ticket.bean.CityMessage;
import cn.ralledor.phone.coach.ticket.bean.CoachLocation;
import cn.ralledor.phone.coach.ticket.bean.QueryDepartArea;
import cn.ralledor.phone.coach.ticket.bean.StationMessage;
import cn.ralledor.phone.coach.view.BladeView;
import cn.ralledor.phone.ui.bean.BusHistoryData;

import com.amap.api.location.AMapLocation;
import com.ta.annotation.TAInject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * The departure-city picker; its subclass hooks (initView, setListenerAction, onLocationResult)
 * and TextWatcher callbacks drive everything below.
 */
public class NewIndexActivity extends BaseLocationActivity implements TextWatcher {
    /** 启动来源 */
    private static String startfrom;

    private EditText et_station;
    @TAInject
    private ImageView btn_cancle_edt;
    private TextView tv_myonetitle;
    private TextView tv_no_city_data;
    @TAInject
    private TextView btn_left;
    @TAInject
    private TextView btn_right;
    private LinearLayout search_cityinfo_bg;
    private LinearLayout activity_newindex;
    private ListView list_search_cityinfo;

    // 字母索引选择
    BladeView citys_bladeview;
    // 热门城市
    @TAInject
    private GridView heardGridView;

    private List<StationMessage> stationMessages;
    private List<CityMessage> hotCities;// 热门城市
    private List<CityMessage> historyCities;// 历史选择城市
    private List<CityMessage> localCities;// 本地定位城市
    private List<CityMessage> allCities;// 所有城市集合

    private PinnedHeaderListView all_city_listview;// 出发城市列表

    private List<CityMessage> cityMessages;// 搜索结果
    private StartSearchAdapter adapter;// 搜索结果的Adapter

    private boolean hasLOCData;// 是否定位到了
    private ProgressDialog progressDialog;
    private CityIndexServer cityIndexServer;
    /**
     * mCityMessage is the pending choice; every selection path sets it right before
     * returnSelectedCity, which does nothing while it is null.
     */
    private CityMessage mCityMessage, cityMessage;
    /**
     * Last non-empty trimmed keyword, set in onTextChanged and read later by searchCities and
     * filterSearch.
     */
    private String conent = "";// 搜索内容

    CityQuickAdapter cityQuickAdapter;// 出发城市适配器
    /**
     * Section titles for the quick list: three fixed headers first, then one uppercase letter for
     * each departure area that has entries.
     */
    List<String> initialList;
    List<QueryDepartArea.DeparturesBean> departuresBeans;
    List<QueryDepartArea> queryDepartAreas;
    Map<String, List<QueryDepartArea.DeparturesBean>> map;
    /**
     * Adapter position where each section in initialList begins, kept in the same order as
     * initialList.
     */
    List<Integer> initialPositionList;
    /**
     * Letter to list position of that letter's first entry, used by the letter bar to jump.
     */
    private Map<String, Integer> index;
    String[] initialArray;
    /**
     * True from searchCities until the search handler reports success or failure, so onTextChanged
     * knows a request must be cancelled.
     */
    boolean isCalCelRequest;
    RelativeLayout rl_quick;

    // 搜索面板是否显示的标记
    private boolean bgFlag = false;
    /**
     * Insertion order matters here: buildSearchList walks this map to lay out the result list in
     * server order.
     */
    private LinkedHashMap<String, CityMessage> titleMaps = new LinkedHashMap<>();
    /**
     * Name passed in by the caller; grid cells and the location label whose text equals it are
     * drawn in blue.
     */
    private String selectedtext = "";
    /**
     * Placeholder name for the location row until a real location is applied; taps on the row are
     * ignored while it still shows.
     */
    private String loactionString = "定位中";

    /**
     * Receives search responses and message 1000; searches are started from here rather than
     * straight from the text callback.
     */
    @SuppressLint("HandlerLeak")
    private final Handler handler = new RequestHandler() {
        @SuppressWarnings("unchecked")
        @Override
        protected void handleSuccessMessage(Object obj) {
            // The cast only fixes the compile type; showSearchResult checks the first element to
            // see which kind of list really arrived.
            showSearchResult((List<StationMessage>) obj);
        }

        @Override
        protected void mHandleMessage(Message msg) {
            // 1000 is the message onTextChanged posts after each keystroke with a non-empty
            // keyword.
            if (msg.what == 1000) {
                searchCities();
            }
        }

        @SuppressWarnings("unchecked")
        protected void showSearchResult(List<?> apparray) {
            isCalCelRequest = false;
            // A non-empty result shows the result list; null or empty falls through to the same
            // no-data layout that a failure uses.
            if ((apparray != null) && (apparray.size() > 0)) {// 有站点信息
                bgFlag = true;
                search_cityinfo_bg.setVisibility(View.GONE);
                rl_quick.setVisibility(View.GONE);
                list_search_cityinfo.setVisibility(View.VISIBLE);
                btn_cancle_edt.setVisibility(View.VISIBLE);
                // Only the first element is inspected, so the list is taken to hold one type
                // throughout.
                Object data = apparray.get(0);
                if (data instanceof CityMessage) {
                    cityMessages = (List<CityMessage>) apparray;
                } else {
                    stationMessages = (List<StationMessage>) apparray;
                }
                et_station.setVisibility(View.VISIBLE);
                // refreshSearchAdapter rebuilds from cityMessages only, so a StationMessage list
                // leaves the adapter built from earlier city results.
                refreshSearchAdapter();
                // Applies the current keyword through the adapter's filter on top of the server's
                // result.
                filterSearch(conent);
            } else {
                search_cityinfo_bg.setVisibility(View.VISIBLE);
                tv_myonetitle.setVisibility(View.GONE);
                btn_cancle_edt.setVisibility(View.VISIBLE);
                tv_no_city_data.setVisibility(View.VISIBLE);
                rl_quick.setVisibility(View.GONE);
                list_search_cityinfo.setVisibility(View.GONE);
            }
        }

        @Override
        protected void dialogShow(String msgStr) {
            // Hides the search title while the request is running.
            tv_myonetitle.setVisibility(View.GONE);
        }

        @Override
        protected void dialogDissmiss(String msgStr) {
        }

        @Override
        protected void handleFailMessage(String msgStr) {

            // Clears the in-flight flag so the next keystroke does not cancel a finished request,
            // then shows the no-data layout.
            isCalCelRequest = false;
            search_cityinfo_bg.setVisibility(View.VISIBLE);
            tv_myonetitle.setVisibility(View.GONE);
            btn_cancle_edt.setVisibility(View.VISIBLE);
            tv_no_city_data.setVisibility(View.VISIBLE);
            rl_quick.setVisibility(View.GONE);
            list_search_cityinfo.setVisibility(View.GONE);
        }
    };

    /**
     * Callbacks the quick-list adapter uses to fill the location label and the hot-city grid in
     * the header rows.
     */
    HotLoactionCityInter hotLoactionCityInter = new HotLoactionCityInter() {

        @Override
        public void locationCity(TextView tv_label) {
            // With no resolved location the label keeps whatever text it already had.
            if (CoachConfig.coachLocation != null) {
                String findname = CoachConfig.coachLocation.findname;
                tv_label.setText(StringUtil.nullToEmpty(findname));
                if (StringUtil.nullToEmpty(selectedtext).equals(findname)) {
                    tv_label.setTextColor(getResources().getColor(R.color.blue));
                } else {
                    tv_label.setTextColor(getResources().getColor(R.color.common_text));
                }
            }
        }

        @Override
        public void setHotCity(GridView mGridView) {
            if (mGridView == null)
                return;
            heardGridView = mGridView;
            List<Map<String, Object>> citys = new ArrayList<>();
            // hotCities is empty until loadHotCities succeeds, so an earlier call builds an empty
            // grid.
            for (int i = 0; i < hotCities.size(); i++) {
                Map<String, Object> map = new HashMap<>();
                map.put("ItemText", hotCities.get(i).getCityName());
                citys.add(map);
            }
            heardGridView.setAdapter(new CityGridAdapter(NewIndexActivity.this, citys, R.layout.generate_item_city, new String[]{ "ItemText" },
                                                                new int[]{ R.id.name }));
            heardGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                    // Grid positions match hotCities indexes because the cell list was built from
                    // hotCities in the same order.
                    mCityMessage = hotCities.get(arg2);
                    returnSelectedCity();
                }
            });
        }
    };

    /**
     * Fills the history grid; cells show the start name, not the city name used for hot cities.
     */
    MiddleWareInter middleWareInterFace = new MiddleWareInter() {
        @Override
        public void setHistoryCity(GridView gv_history) {
            List<Map<String, Object>> citys = new ArrayList<>();
            for (int i = 0; i < historyCities.size(); i++) {
                Map<String, Object> map = new HashMap<>();
                map.put("ItemText", historyCities.get(i).getStartname());
                citys.add(map);
            }
            gv_history.setAdapter(new CityGridAdapter(NewIndexActivity.this, citys, R.layout.generate_item_city, new String[]{ "ItemText" },
                                                           new int[]{ R.id.name }));
            gv_history.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                    mCityMessage = historyCities.get(arg2);
                    returnSelectedCity();
                }
            });
        }
    };

    CityQuickAdapter.ClickListener clickListener = new CityQuickAdapter.ClickListener() {

        // i is the adapter position; 0 to 2 are the header rows, and each later position maps to
        // departuresBeans at i - 3. For example, i = 5 picks the third entry in the flattened,
        // area-ordered list, which matches how buildIndexData records section starts.
        @Override
        public void select(int i) {

            // 前三项为定位、历史、热门城市
            if (i > 2) {
                int index = i - 3;
                CityMessage cityMessage = new CityMessage();
                // Copies the departure entry into a CityMessage; both departure-type setters
                // receive the same value.
                cityMessage.setCitycode(String.valueOf(departuresBeans.get(index).getId()));
                cityMessage.setCityName(departuresBeans.get(index).getFindname());
                cityMessage.setStartname(departuresBeans.get(index).getFindname());
                cityMessage.setDeparttype(String.valueOf(departuresBeans.get(index).getDeparttype()));
                cityMessage.setDeptarttype(String.valueOf(departuresBeans.get(index).getDeparttype()));
                cityMessage.setDepartidentifierid(departuresBeans.get(index).getDepartidentifierid());
                cityMessage.setNetname(departuresBeans.get(index).getNetname());
                cityMessage.setNetaddress(departuresBeans.get(index).getNetaddress());
                mCityMessage = cityMessage;
                returnSelectedCity();
            } else {
                // 描述：点击最左端出发地(定位的当前城市)
                if (i == 0) {
                    // Only the location row (i == 0) is handled here; history and hot cities have
                    // their own grid listeners. It acts only after setLocalCity has stored a city
                    // with a non-empty start name.
                    if (hasLOCData) {
                        if ((localCities != null) && (localCities.size() > 0)) {
                            CityMessage cityMessage = localCities.get(0);
                            // Still the placeholder, so there is nothing real to return.
                            if (loactionString.equals(cityMessage.getCityName()))
                                return;
                            mCityMessage = cityMessage;
                            returnSelectedCity();
                        }
                    }
                }
            }
        }
    };
    BladeView.OnItemClickListener onItemClickListener = new BladeView.OnItemClickListener() {
        @Override
        public void onItemClick(String s) {
            Log.i("CityIndex", "字母点击:" + s);
            // index is filled by buildIndexData; for example, if the first non-empty letter has 4
            // entries, it maps to 3 and the next letter maps to 7.
            Integer integer = index.get(s);
            all_city_listview.setSelection(integer);
        }
    };

    /**
     * The steps run in a fixed order. The server is created before the progress dialog that takes
     * it, and the extras are read before anything is highlighted. initCityData must create
     * historyCities before loadHistoryCities fills it, and loadHistoryCities then triggers
     * loadHotCities.
     */
    @Override
    public void initView(Bundle savedInstanceState) {
        // 设置内容页面
        setContentView(R.layout.newindex);
        //设置头部标题
        initTitleBar("出发地", R.drawable.back, 0);
        cityIndexServer = new CityIndexServer();
        progressDialog = new ProgressDialog(this, cityIndexServer);
        readIntentExtras();
        bindTextWatcher();
        findViews();
        initCityData();
        loadHistoryCities();
    }

    /**
     * Sends the keyword together with the current coordinates and city name; all three are sent as
     * empty strings when there is no current location.
     */
    public void searchCities() {
        if (cityIndexServer == null)
            cityIndexServer = new CityIndexServer();
        // Set before the request goes out, so a keystroke that arrives during the request cancels
        // it.
        isCalCelRequest = true;
        String longitude = "";
        String latitude = "";
        String cityName = "";
        if (CoachConfig.currentLocation != null) {
            longitude = String.valueOf(CoachConfig.currentLocation.getLongitude());
            latitude = String.valueOf(CoachConfig.currentLocation.getLatitude());
            cityName = StringUtil.nullToEmpty(CoachConfig.currentLocation.getCity());
        }
        cityIndexServer.searchCity(conent, longitude, latitude, cityName, (RequestHandler) handler);
    }

    /**
     * Does nothing for an empty keyword or before the first search adapter exists.
     */
    private void filterSearch(String conent) {
        if (!TextUtils.isEmpty(conent) && adapter != null) {
            adapter.getFilter().filter(conent);
        }
    }

    // 刷新搜索城市列表
    private void refreshSearchAdapter() {
        // Flattens cities and the stations they own into one titled list. If adapter construction
        // throws, the exception is swallowed and the previous adapter stays in place.
        if (cityMessages != null) {
            titleMaps = buildTitleMap(cityMessages);
            LinkedList<CityMessage> mList = buildSearchList(titleMaps);
            try {
                adapter = new StartSearchAdapter<>(this, mList);
                list_search_cityinfo.setAdapter(adapter);
            } catch (Exception e) {

            }
        }
    }
    private void bindTextWatcher() {
        et_station.addTextChangedListener(this);
    }

    /**
     * 加载浏览历史
     */
    @SuppressWarnings("ConstantConditions")
    private void loadHistoryCities() {
        try {
            List<BusHistoryData> busHistoryDatas = BusHistoryManager.getHistories(true);
            if (busHistoryDatas != null && busHistoryDatas.size() > 0) {
                for (int i = 0; i < busHistoryDatas.size(); i++) {
                    // Entries after the third are skipped, but the loop still runs through the
                    // whole history list.
                    if (historyCities.size() < 3) {
                        boolean b = true;
                        CityMessage message = JsonUtils.fromJson(busHistoryDatas.get(i).getCityMessage(), CityMessage.class);
                        for (CityMessage cityMessage : historyCities) {
                            if (cityMessage.getStartname().equals(message.getStartname())) {
                                b = false;
                            }
                        }
                        if (b)
                            historyCities.add(message);
                    }
                }
            }

            // Inside the try, so an exception while reading history also skips loading hot cities.
            loadHotCities();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts the location row with the placeholder. History and hot lists are empty when added, so
     * allCities holds only the placeholder, and later fills of those lists do not reach it.
     * Location is taken from the cached coach location if present, otherwise looked up from the
     * current fix, otherwise a new fix is requested and its result arrives in onLocationResult.
     */
    private void initCityData() {
        allCities = new ArrayList<>();
        localCities = new ArrayList<>();
        CityMessage cityMessage = new CityMessage(loactionString);
        localCities.add(cityMessage);
        allCities.addAll(localCities);
        historyCities = new ArrayList<>();
        allCities.addAll(historyCities);
        hotCities = new ArrayList<>();
        allCities.addAll(hotCities);

        if (cityQuickAdapter == null) {
            cityQuickAdapter = new CityQuickAdapter(this, hotLoactionCityInter, middleWareInterFace, clickListener);
        }
        if (CoachConfig.coachLocation != null) {
            applyLocation(CoachConfig.coachLocation);
        } else if (CoachConfig.currentLocation != null) {
            loadLocationCity(MapUtils.getLatLngText());
        } else {
            startLocation();
        }
        //设置字母回点滑动
        citys_bladeview.setOnItemClickListener(onItemClickListener);
        citys_bladeview.setCantouch(true);

        // The departure-area response builds the letter sections through buildIndexData.
        loadDepartAreas();
    }

    private void findViews() {
        activity_newindex = (LinearLayout) findViewById(R.id.activity_newindex);
        all_city_listview = (PinnedHeaderListView) findViewById(R.id.all_city_listview);
    }

    /**
     * Clearing the text fires onTextChanged with an empty keyword, which cancels any search; the
     * rest restores the quick list.
     */
    @Override
    public void setListenerAction(View v) {
        switch (v.getId()) {
            case R.id.btn_cancle_edt:
                et_station.setText("");
                search_cityinfo_bg.setVisibility(View.GONE);
                list_search_cityinfo.setVisibility(View.GONE);
                rl_quick.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void afterTextChanged(Editable arg0) {

    }

    @Override
    public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

    }

    /**
     * Reads the trimmed text from the field instead of the parameter. It cancels any running
     * search, drops any pending 1000 message, resets the panel when the keyword is empty, shows
     * the empty panel on the first character, and posts a new search for any non-empty keyword.
     * Typing "ab" searches "a", then cancels that search if it is still running and searches "ab".
     */
    @Override
    public void onTextChanged(CharSequence conent, int arg1, int arg2, int arg3) {
        if (isCalCelRequest) {
            cityIndexServer.cancel(true);
        }
        handler.removeCallbacksAndMessages(null);
        String keyword = et_station.getText().toString().trim();
        if (TextUtils.isEmpty(keyword)) {
            btn_cancle_edt.setVisibility(View.GONE);
            tv_no_city_data.setVisibility(View.GONE);
            if (bgFlag) {
                search_cityinfo_bg.setVisibility(View.GONE);
                list_search_cityinfo.setVisibility(View.GONE);
                rl_quick.setVisibility(View.VISIBLE);
                bgFlag = false;
            }
        }
        if (keyword.length() == 1) {
            showSearchPanel();
        }
        if (keyword.length() > 0) {
            this.conent = keyword;
            handler.sendEmptyMessage(1000);
        }
        // Called on every text change; each call replaces the previous click listener.
        bindSearchItemClick();
    }

    public void bindSearchItemClick() {
        list_search_cityinfo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                rl_quick.setVisibility(View.VISIBLE);
                list_search_cityinfo.setVisibility(View.GONE);
                search_cityinfo_bg.setVisibility(View.GONE);
                selectSearchItem(position);
            }
        });
    }

    // 选中搜索的选项
    private void selectSearchItem(int position) {
        // position indexes the adapter's current, possibly filtered, items.
        mCityMessage = (CityMessage) adapter.getItem(position);
        returnSelectedCity();

    }

    /**
     * Shows the search panel with its title before any results have arrived; bgFlag marks it open
     * so an emptied keyword restores the quick list.
     */
    public void showSearchPanel() {
        bgFlag = true;
        search_cityinfo_bg.setVisibility(View.VISIBLE);
        tv_myonetitle.setVisibility(View.VISIBLE);
        btn_cancle_edt.setVisibility(View.VISIBLE);
        tv_no_city_data.setVisibility(View.GONE);
        rl_quick.setVisibility(View.GONE);
        list_search_cityinfo.setVisibility(View.GONE);
    }

    @SuppressLint("HandlerLeak")
    private void loadHotCities() {
        // The progress dialog is shown only for this request, through dialogShow and
        // dialogDissmiss.
        cityIndexServer.queryHotCities("1", "", new RequestHandler() {

            @SuppressWarnings("unchecked")
            @SuppressLint("DefaultLocale")
            @Override
            protected void handleSuccessMessage(Object obj) {
                showHotCities((List<CityMessage>) obj);
            }

            @SuppressLint("DefaultLocale")
            protected void showHotCities(List<CityMessage> responseArray) {
                // A null or empty response keeps the previous hot list. refreshCityList returns
                // early until the departure areas have arrived, and buildIndexData refreshes again
                // later, so whichever response comes second draws both.
                if (responseArray != null && responseArray.size() > 0) {
                    hotCities.clear();
                    hotCities.addAll(responseArray);
                    refreshCityList();
                }
            }

            @Override
            protected void dialogDissmiss(String msgStr) {
                progressDialog.dismiss();
            }

            @Override
            protected void dialogShow(String msgStr) {
                progressDialog.show();
            }

            @Override
            protected void handleFailMessage(String msgStr) {}

            @Override
            protected void mHandleMessage(Message msg) {}
        });
    }

    /**
     * selectedtext may be null when the caller sets no extra; its readers wrap it with
     * nullToEmpty.
     */
    public void readIntentExtras() {
        Intent intent = getIntent();
        startfrom = intent.getStringExtra("startfrom");
        selectedtext = intent.getStringExtra("selectedtext");
    }

    /**
     * Grid adapter that sets each cell's colour before the text, so the caller's current choice
     * stands out in blue.
     */
    public class CityGridAdapter extends SimpleAdapter {

        public CityGridAdapter(Context context, List<? extends Map<String, ?>> data, int resource, String[] from, int[] to) {
            super(context, data, resource, from, to);
        }

        @Override
        public void setViewText(TextView v, String text) {
            if (StringUtil.nullToEmpty(selectedtext).equals(text)) {
                v.setTextColor(getResources().getColor(R.color.blue));
            } else {
                v.setTextColor(getResources().getColor(R.color.common_text));
            }
            super.setViewText(v, text);
        }
    }


    /**
     * Sends the chosen city back as RESULT_OK and closes the screen through the overridden finish,
     * which adds the slide animation.
     */
    private void returnSelectedCity() {
        if (mCityMessage == null) {
            return;
        }
        Intent data = new Intent();
        data.putExtra("cityMessage", mCityMessage);
        // The chosen city travels back under the key "cityMessage".
        setResult(RESULT_OK, data);
        finish();
    }

    @SuppressLint("HandlerLeak")
    private void loadLocationCity(String areaname) {
        // Uses its own CityIndexServer instance rather than the shared cityIndexServer.
        new CityIndexServer().queryLocationCity(areaname, new RequestHandler() {
            protected void onLocationCity(CoachLocation location) {
                // The response may arrive after the screen has closed; it is then ignored.
                if (mContext.isDestroyed() || mContext.isFinishing()) return;
                if (location == null) {
                    return;
                }
                // Cached globally, so the next opening of this screen takes the applyLocation
                // branch in initCityData directly.
                CoachConfig.coachLocation = location;
                applyLocation(location);
            }

            @Override
            protected void handleSuccessMessage(Object obj) {
                onLocationCity((CoachLocation) obj);
            }

            @Override
            protected void mHandleMessage(Message msg) {}

            @Override
            protected void handleFailMessage(String msgStr) {}

            @Override
            protected void dialogDissmiss(String msgStr) {
            }

            @Override
            protected void dialogShow(String msgStr) {
            }
        });
    }

    /**
     * Keys are "i" for each top-level result and "i-j" for the stations it owns. For example, two
     * cities, the first owning two stations, give "0", "0-0", "0-1", "1". The titleMaps field
     * itself is cleared and refilled rather than a new map being created.
     */
    private LinkedHashMap<String, CityMessage> buildTitleMap(List<CityMessage> mData) {
        if (titleMaps != null && titleMaps.size() > 0) {
            titleMaps.clear();
        }
        for (int i = 0; i < mData.size(); i++) {
            titleMaps.put(i + "", mData.get(i));
            if (mData.get(i).getOwns() != null && mData.get(i).getOwns().size() > 0) {
                for (int j = 0; j < mData.get(i).getOwns().size(); j++) {
                    titleMaps.put(i + "-" + j, mData.get(i).getOwns().get(j));
                }
            }
        }
        return titleMaps;
    }

    private LinkedList<CityMessage> buildSearchList(LinkedHashMap<String, CityMessage> mTitles) {
        LinkedList<CityMessage> mList = new LinkedList<>();
        for (Map.Entry<String, CityMessage> entry : mTitles.entrySet()) {
            CityMessage cityItem = entry.getValue();
            // Writes the key into each CityMessage as its title, changing the objects that
            // cityMessages also holds.
            cityItem.setTitle(entry.getKey().toString());
            mList.add(cityItem);
        }
        return mList;
    }

    @SuppressLint("HandlerLeak")
    private void loadDepartAreas() {
        cityIndexServer.queryDepartAreas(new RequestHandler() {

            @SuppressWarnings("unchecked")
            @Override
            protected void handleSuccessMessage(Object obj) {
                onDepartAreas((List<QueryDepartArea>) obj);
            }

            // Keeps the raw areas; buildIndexData reads them from this field.
            protected void onDepartAreas(List<QueryDepartArea> responseArray) {
                queryDepartAreas = responseArray;
                buildIndexData();
            }

            @Override
            protected void dialogDissmiss(String msgStr) {
            }

            @Override
            protected void dialogShow(String msgStr) {
            }

            @Override
            protected void handleFailMessage(String msgStr) {}

            @Override
            protected void mHandleMessage(Message msg) {}
        });
    }

    /**
     * Clears and reuses every index structure, so a repeated response rebuilds the sections from
     * scratch instead of appending to them.
     */
    private void buildIndexData() {
        if (departuresBeans == null) {
            departuresBeans = new ArrayList<>();
        } else {
            departuresBeans.clear();
        }
        if (initialList == null) {
            initialList = new ArrayList<>();
        } else {
            initialList.clear();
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

        if (map == null) {
            map = new HashMap<>();
        } else {
            map.clear();
        }

        // Positions 0 to 2 are reserved for the header rows, matching the i > 2 test in the click
        // listener.
        initialList.add(0, "定位城市");
        initialList.add(1, "历史选择城市");
        initialList.add(2, "热门城市");
        initialPositionList.add(0);
        initialPositionList.add(1);
        initialPositionList.add(2);


        // For example, areas A with 2 entries, B with none and C with 3 give section starts [0, 1,
        // 2, 3, 5], index {A: 3, C: 5}, letters A and C, and 5 flattened entries; B is left out
        // entirely.
        for (int i = 0; i < queryDepartAreas.size(); i++) {
            QueryDepartArea queryDepartArea = queryDepartAreas.get(i);
            if (queryDepartArea.getDepartures().size() != 0) {
                initialPositionList.add(departuresBeans.size() + 3);
                index.put(queryDepartArea.getUppercaseletter(), departuresBeans.size() + 3);
            }
            List<QueryDepartArea.DeparturesBean> hideList = new ArrayList<>();
            for (int j = 0; j < queryDepartArea.getDepartures().size(); j++) {
                QueryDepartArea.DeparturesBean departuresBean = queryDepartArea.getDepartures().get(j);
                departuresBeans.add(departuresBean);
                hideList.add(departuresBean);
            }

            if (hideList.size() != 0) {
                map.put(queryDepartArea.getUppercaseletter(), hideList);
                initialList.add(queryDepartArea.getUppercaseletter());
            }

        }

        refreshCityList();

    }

    /**
     * The first call attaches the adapter; later calls update the same adapter and notify it.
     * Waits until the departure areas exist.
     */
    private void refreshCityList() {
        if (departuresBeans == null) {
            return;
        }
        if (cityQuickAdapter == null) {
            cityQuickAdapter = new CityQuickAdapter(this, hotLoactionCityInter, middleWareInterFace, clickListener);
        }
        if (all_city_listview.getAdapter() == null) {
            cityQuickAdapter.setDatas(departuresBeans, map, initialList, initialPositionList);
            cityQuickAdapter.setHistories(historyCities);
            cityQuickAdapter.setHotCitys(hotCities);
            all_city_listview.setAdapter(cityQuickAdapter);
        } else {
            cityQuickAdapter.setDatas(departuresBeans, map, initialList, initialPositionList);
            cityQuickAdapter.setHistories(historyCities);
            cityQuickAdapter.setHotCitys(hotCities);
            cityQuickAdapter.notifyDataSetChanged();
        }

        //设置字母回点的数据
        initialArray = new String[initialList.size() - 3];
        for (int i = 3; i < initialList.size(); i++) {
            initialArray[i - 3] = initialList.get(i);
        }
        citys_bladeview.setHaha(initialArray);
        ViewGroup.LayoutParams layoutParams = citys_bladeview.getLayoutParams();
        layoutParams.height = initialArray.length * DensityUtils.dpToPx(this, 16.0F);
        citys_bladeview.setLayoutParams(layoutParams);
        citys_bladeview.postInvalidate();
        citys_bladeview.setVisibility(View.VISIBLE);

    }


    /**
     * A location flagged "1" as the current city shows the location row; any other value hides it.
     * The location is then converted into a CityMessage and stored as the local city.
     */
    private void applyLocation(CoachLocation location) {
        if (location == null) {
            return;
        }
        if (cityQuickAdapter == null) {
            cityQuickAdapter = new CityQuickAdapter(this, hotLoactionCityInter, middleWareInterFace, clickListener);
        }
        if ("1".equals(location.iscurrentcity)) {
            cityQuickAdapter.setLocIsShow(true);
            if (all_city_listview.getAdapter() != null) {
                cityQuickAdapter.notifyDataSetChanged();
            }
        } else {
            cityQuickAdapter.setLocIsShow(false);
        }

        CityMessage cityMessage = new CityMessage();
        cityMessage.setStartname(location.findname);
        cityMessage.setCityName(location.findname);
        cityMessage.setDeparttype(location.deptarttype);
        cityMessage.setCitycode(location.id);
        cityMessage.setNetname(location.netname);
        cityMessage.setNetaddress(location.netaddress);
        cityMessage.setDepartidentifierid(location.departidentifierid);
        setLocalCity(cityMessage);
    }

    private void setLocalCity(CityMessage cityMessage) {
        if (cityMessage == null) {
            return;
        }
        // Only a non-empty start name counts as located; it replaces the placeholder at index 0 of
        // both lists.
        if (StringUtil.isNotEmpty(cityMessage.getStartname())) {
            hasLOCData = true;
            localCities.set(0, cityMessage);
            allCities.set(0, cityMessage);
        }
    }

    /**
     * Each call to finish, including the one in returnSelectedCity, gets the slide-out animation.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
    }

    /**
     * After the base class handles the fix, looks up the matching coach location from the lat/lng
     * text that MapUtils returns.
     */
    @Override
    protected void onLocationResult(AMapLocation amapLocation) {
        super.onLocationResult(amapLocation);
        loadLocationCity(MapUtils.getLatLngText());
    }
}
