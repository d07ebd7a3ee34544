/*
 * Lets the user pick a charter-car destination city and hands it back to the calling screen
 * through setResult. On start it asks the server for the full city list (empty key), flattens the
 * per-letter lists, regroups them by first initial under a leading "当前城市" section, and feeds the
 * groups and their start rows to the pinned list and the BladeView index bar. In parallel it sends
 * the located city to verifyCity; only if the server reports it open does the located-city row
 * show its name and become selectable. Typing in the search box re-queries with the keyword and
 * shows matches in a RecyclerView instead of the grouped list. Each selection path puts "city" and
 * "citycode" extras, returns RESULT_OK and finishes.
 */
package cn.ralledor.phone.chartercar.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.app.util.DensityUtils;
import cn.ralledor.phone.app.util.RequestCallback;
import cn.ralledor.phone.app.ui.BaseLocationActivity;
import cn.ralledor.phone.app.view.headerlist.HotLoactionCityInter;
import cn.ralledor.phone.app.view.headerlist.PinnedHeaderListView;
import cn.ralledor.phone.chartercar.adapter.ChartercarLocationArriveCityAdapter;
import cn.ralledor.phone.chartercar.adapter.ChartercarSearchCityAdapter;
import cn.ralledor.phone.chartercar.server.CharterCarRouteServer;
import cn.ralledor.phone.chartercar.bean.HotCity;
import cn.ralledor.phone.chartercar.bean.LocationCity;
import cn.ralledor.phone.chartercar.bean.LocationcityVerify;
import cn.ralledor.phone.chartercar.view.BladeView;
import cn.ralledor.phone.coach.config.CoachConfig;

import com.ta.annotation.TAInject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 包车目的地城市列表
 */
public class ChartercarLocationArriveCityActivity extends BaseLocationActivity {

    /**
     * Matched against the one-character uppercased initial in buildCityIndex; a match gives the
     * city its own letter section, anything else goes under "#".
     */
    private static final String FORMAT = "^[a-z,A-Z].*$";
    private TextView locationText;

    private RelativeLayout rl_quick;
    private LinearLayout li_serach;
    private ChartercarSearchCityAdapter searchCityAdapter;
    private ChartercarLocationArriveCityAdapter arriveCityAdapter;
    /**
     * Used for city-list queries; verification goes through the separate channelService instance
     * below.
     */
    private CharterCarRouteServer chartercarServer;
    private List<LocationCity.CityBean> OpenedCityResponses;
    private List<LocationCity.CityBean> searchCityList;
    //搜索控件
    @TAInject
    private EditText et_station;
    //清空按钮
    @TAInject
    private ImageView btn_cancle_edt;
    //城市列表
    private PinnedHeaderListView all_city_listview;
    /**
     * Hidden when the search text is cleared.
     */
    private LinearLayout search_cityinfo_bg;
    //索引
    private Map<String, Integer> index;
    private List<String> initialList;
    private Map<String, List<LocationCity.CityBean>> departMap;
    /**
     * Start row of each section, in the same order as initialList; passed to the adapter together
     * with departMap.
     */
    private List<Integer> initialPositionList = new ArrayList<>();
    private BladeView citys_bladeview;
    private RecyclerView searchList;


    @TAInject
    private LinearLayout ll_local;
    /**
     * Short labels drawn by the BladeView, one per section, built from initialList.
     */
    private String[] initialArray;
    List<HotCity.CityListBean> hotCityList;

    private CharterCarRouteServer channelService;
    private LocationcityVerify locationcityVerify;

    // 定位出来的城市
    private String locCity = "";
    /**
     * Text shown in the located-city row; stays "定位中" until verification reports the city as open.
     */
    private String showlocCity = "";


    @Override
    public void initView(Bundle bundle) {
        setContentView(R.layout.activity_chartercar_location_arrive_city);
        initTitle("城市选择", R.drawable.back, 0);
        initData();
    }

    /**
     * Services, lists and the adapter are created only when still null, so a second call reuses
     * existing instances.
     */
    private void initData() {
        if (chartercarServer == null) {
            chartercarServer = new CharterCarRouteServer();
        }
        if (OpenedCityResponses==null)
        {
            OpenedCityResponses = new ArrayList<>();
        }

        if (hotCityList == null) {
            hotCityList = new ArrayList();
        }

        if (arriveCityAdapter == null) {
            arriveCityAdapter = new ChartercarLocationArriveCityAdapter(this, hotLoactionCityInter, clickListener);
        }
        // The index bar is wired before any data arrives; taps before buildCityIndex runs find a
        // null or empty index and are ignored.
        citys_bladeview.setOnItemClickListener(onItemClickListener);
        citys_bladeview.setCantouch(true);

        /**
         * 获取最新的定位信息
         */
        if (CoachConfig.location != null)
            locCity = CoachConfig.location.getCity();
        else
            locCity = CoachConfig.cityName;

        // The located name is not shown yet; onVerifyLoaded replaces this placeholder only when
        // the city is confirmed open.
        showlocCity = "定位中";

        addSearchWatcher();
        // 显示城市列表
        loadCityList("");

        // Runs after the list request is sent, so the verification reply and the list reply can
        // arrive in either order.
        checkLocationCity(locCity);

    }

    /**
     * Skips the request entirely when no city could be located, leaving locationcityVerify null so
     * the located-city row stays unselectable.
     */
    private void checkLocationCity(String locCity) {
        if (StringUtils.isEmpty(this.locCity)) {
            return;
        }
        if (channelService == null) {
            channelService = new CharterCarRouteServer();
        }
        // Only the success callback does anything; a failed verification leaves the placeholder
        // text and a null locationcityVerify.
        channelService.verifyCity(locCity, new RequestCallback() {
            @Override
            protected void handleSuccessMessage(Object result) {
                LocationcityVerify locationcityVerify = (LocationcityVerify) result;
                onVerifyLoaded(locationcityVerify);
            }

            @Override
            protected void handleFailMessage(String result) {

            }

            @Override
            protected void dialogShow(String text) {

            }

            @Override
            protected void dialogDissmiss(String text) {

            }

            @Override
            protected void mHandleMessage(Message message) {

            }
        });
    }

    /**
     * The same request serves both the full list (empty key) and keyword search; the key is handed
     * on to onCityLoaded so it can decide which view to fill.
     */
    private void loadCityList(final String key) {
        chartercarServer.queryCityList(key, new RequestCallback() {
            @Override
            protected void handleSuccessMessage(Object result) {
                LocationCity locationCities = (LocationCity) result;
                onCityLoaded(locationCities, key);
            }

            @Override
            protected void handleFailMessage(String result) {

            }

            @Override
            protected void dialogShow(String text) {

            }

            @Override
            protected void dialogDissmiss(String text) {

            }

            @Override
            protected void mHandleMessage(Message message) {

            }
        });
    }

    /**
     * Stores the reply so setListenerAction and clickListener.select can read isopen and citycode
     * when the user taps the located-city row.
     */
    protected void onVerifyLoaded(LocationcityVerify locationcityVerify) {
        this.locationcityVerify = locationcityVerify;
        if (this.locationcityVerify.isopen.equals("1")) {
            showlocCity = locCity;
        } else {
            showlocCity = "定位中";
        }
        if (arriveCityAdapter != null) {
            // Rebinds the list rows; locationCity in hotLoactionCityInter sets the current
            // showlocCity on any TextView it is given.
            arriveCityAdapter.notifyDataSetChanged();
        }
    }

    /**
     * A null response is ignored, leaving the current views as they were.
     */
    protected void onCityLoaded(LocationCity locationCities, String key) {
        if (locationCities != null) {
            List<LocationCity.CityBean> listArrayResponses = new ArrayList<>();
            Map<String, List<LocationCity.CityBean>> letters = locationCities.getLetters();
            listArrayResponses.clear();
            // Concatenates every non-empty per-letter list into one flat list; the order follows
            // the server map's iteration order and is regrouped later anyway.
            for (Map.Entry<String, List<LocationCity.CityBean>> entry : letters.entrySet()) {
                if (entry.getValue().size() > 0) {
                    listArrayResponses.addAll(entry.getValue());
                }
            }
            // An empty key means the full list: it replaces OpenedCityResponses and rebuilds the
            // section index; a keyword switches to the search panel instead.
            if (StringUtils.isEmpty(key)) {
                li_serach.setVisibility(View.GONE);
                rl_quick.setVisibility(View.VISIBLE);
                if (OpenedCityResponses != null) {
                    OpenedCityResponses.clear();
                } else {
                    OpenedCityResponses = new ArrayList<>();
                }
                OpenedCityResponses.addAll(listArrayResponses);
                buildCityIndex(OpenedCityResponses);
            } else {
                rl_quick.setVisibility(View.GONE);
                li_serach.setVisibility(View.VISIBLE);
                showSearchResult(listArrayResponses);
            }
        }
    }

    /**
     * An empty or null result returns early, so the previously shown matches stay on screen.
     */
    private void showSearchResult(final List<LocationCity.CityBean> searchResponses) {
        if (searchResponses == null || searchResponses.size() < 1)
            return;
        // The list is cleared and refilled in place, so the adapter created once over
        // searchCityList sees the new contents.
        if (searchCityList == null) {
            searchCityList = new ArrayList<>();
        } else {
            searchCityList.clear();
        }
        searchCityList.addAll(searchResponses);
        if (searchCityAdapter == null) {
            searchCityAdapter = new ChartercarSearchCityAdapter(this, searchCityList);
        }
        searchList.setLayoutManager(new LinearLayoutManager(this));
        searchList.setAdapter(searchCityAdapter);
        // A tapped match returns its own name and code and closes the screen.
        searchCityAdapter.setItemClick(new ChartercarSearchCityAdapter.ItemClick() {
            @Override
            public void onItemClickListener(LocationCity.CityBean bean) {
                Intent intent = new Intent();
                intent.putExtra("city", bean.getCityname());
                intent.putExtra("citycode", bean.getCitycode());
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    /**
     * 根据list按首字母分组并生成索引
     * @param cityList
     */
    private void buildCityIndex(List<LocationCity.CityBean> cityList) {
        // Empty input returns before anything is cleared, so the previous grouping stays in place.
        if (cityList == null || cityList.size() < 1)
            return;
        if (initialList == null) {
            initialList = new ArrayList<>();
        } else {
            initialList.clear();
        }
        if (departMap == null) {
            departMap = new HashMap<>();
        } else {
            departMap.clear();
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
        String initial;
        // 按首字母分组，非字母开头的归入"#"
        for (LocationCity.CityBean chartercarCityBean : cityList) {
            // Only the first character of the initial is used, uppercased, so "beijing" and "Bj"
            // both land in section "B".
            initial = chartercarCityBean.getInitial().substring(0, 1).toUpperCase();
            if (initial.matches(FORMAT)) {
                if (initialList.contains(initial)) {
                    departMap.get(initial).add(chartercarCityBean);
                } else {
                    initialList.add(initial);
                    List<LocationCity.CityBean> citys = new ArrayList<>();
                    citys.add(chartercarCityBean);
                    departMap.put(initial, citys);
                }
            } else {
                if (initialList.contains("#")) {
                    List<LocationCity.CityBean> citys = departMap.get("#");
                    citys.add(chartercarCityBean);
                } else {
                    initialList.add("#");
                    List<LocationCity.CityBean> citys = new ArrayList<>();
                    citys.add(chartercarCityBean);
                    departMap.put("#", citys);
                }
            }
        }
        // Sorting puts "#" before the letters; "当前城市" is inserted at position 0 only after the
        // sort, so it always comes first.
        Collections.sort(initialList);
        initialList.add(0, "当前城市");
        // The current-city section has no cities of its own; its row is accounted for by the bump
        // in the loop below.
        departMap.put("当前城市", new ArrayList<LocationCity.CityBean>());
        int startposition = 0;
        // 得到当初应该跳转的索引
        for (int i = 0; i <initialList.size(); i++) {
            index.put(initialList.get(i), startposition);
            initialPositionList.add(startposition);
            startposition += departMap.get(initialList.get(i)).size();
        // 找到第一个为1(0代表当前城市，所以先过掉0)的索引，要向下移一格 与SearchView区分
            if (startposition == 0 || startposition == 1) {
                startposition++;
            }
        }
        refreshCityView();
    }

    /**
     * The adapter is attached on the first call and only refreshed on later calls, so the list
     * keeps its adapter across reloads.
     */
    private void refreshCityView() {
        if (arriveCityAdapter == null) {
            arriveCityAdapter = new ChartercarLocationArriveCityAdapter(ChartercarLocationArriveCityActivity.this, hotLoactionCityInter, clickListener);
        }
        if (all_city_listview.getAdapter() == null) {
            arriveCityAdapter.setDatas(OpenedCityResponses, departMap, initialList, initialPositionList);
            all_city_listview.setAdapter(arriveCityAdapter);
        } else {
            arriveCityAdapter.setDatas(OpenedCityResponses, departMap, initialList, initialPositionList);
            arriveCityAdapter.notifyDataSetChanged();
        }
        initialArray = new String[initialList.size()];
        for (int i = 0; i < initialList.size(); i++) {
            String cit = StringUtils.toText(initialList.get(i));
            // Labels are cut to two characters, so "当前城市" is drawn as "当前" while single letters
            // and "#" are unchanged.
            if (cit.length() > 2) {
                cit = cit.substring(0, 2);
            }
            initialArray[i] = cit;
        }
        citys_bladeview.setHaha(initialArray);
        ViewGroup.LayoutParams layoutParams = citys_bladeview.getLayoutParams();
        // The bar is sized to fit 16dp per label; for example, six labels give a height of 96dp
        // converted to pixels.
        layoutParams.height = initialArray.length * DensityUtils.dpToPx(this, 16.0F);
        citys_bladeview.setLayoutParams(layoutParams);
        citys_bladeview.postInvalidate();
        citys_bladeview.setVisibility(View.VISIBLE);
    }

    private void addSearchWatcher() {

        et_station.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {


            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // All whitespace is removed first, so input made only of spaces counts as empty
                // and restores the grouped list.
                String key = s.toString().replaceAll("\\s*", "");
                // 当搜索框内容发生变化时，按关键字搜索城市
                if (StringUtils.isNotEmpty(key)) {
                    // 如果关键字非空，则显示清空按钮，让结果列表容器可见
                    rl_quick.setVisibility(View.GONE);
                    btn_cancle_edt.setVisibility(View.VISIBLE);
                    li_serach.setVisibility(View.VISIBLE);
                    locationText.setText(showlocCity);
                    // Each keystroke with a non-empty key sends a new search request.
                    loadCityList(key);
                } else {
                    // 否则，隐藏清空按钮，让结果列表容器不可见
                    search_cityinfo_bg.setVisibility(View.GONE);
                    btn_cancle_edt.setVisibility(View.GONE);
                    rl_quick.setVisibility(View.VISIBLE);
                    li_serach.setVisibility(View.GONE);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {


            }
        });
    }

    @Override
    public void setListenerAction(View view) {
        switch (view.getId()) {
            case R.id.btn_cancle_edt: // 清空
                // Setting empty text fires onTextChanged, which also switches back to the grouped
                // list.
                et_station.setText("");
                btn_cancle_edt.setVisibility(View.GONE);
                break;

            case R.id.ll_local:
                // 当选择定位城市时传回给上个页面
                if (locationcityVerify == null || !locationcityVerify.isopen.equals("1"))
                    return;
                Intent intent = new Intent();
                intent.putExtra("city", locCity);
                intent.putExtra("citycode", locationcityVerify.citycode);
                setResult(RESULT_OK, intent);
                finish();
                break;

            default:
                break;
        }
    }

    BladeView.OnItemClickListener onItemClickListener = new BladeView.OnItemClickListener() {
        @Override
        public void onItemClick(String s) {
            // The tapped label is looked up in index; labels with no entry leave the list position
            // unchanged.
            if (StringUtils.isNotEmpty(s)) {
                if (index != null && index.size() > 0) {
                    Integer integer = index.get(s);
                    if (integer != null) {
                        all_city_listview.setSelection(integer);
                    }
                }
            }
        }
    };

    /**
     * Callback object given to the list adapter; setHotCity does nothing here.
     */
    HotLoactionCityInter hotLoactionCityInter = new HotLoactionCityInter() {
        @Override
        public void setHotCity(GridView gridView) {


        }

        @Override
        public void locationCity(TextView textView) {
            textView.setText(showlocCity);
        }
    };

    /**
     * select handles the located-city row with the same open check as ll_local; selectCity returns
     * the tapped city from the grouped list.
     */
    ChartercarLocationArriveCityAdapter.ClickListener clickListener = new ChartercarLocationArriveCityAdapter.ClickListener() {
        @Override
        public void select() {
            // 当选择定位城市时传回给上个页面
            if (locationcityVerify == null || !locationcityVerify.isopen.equals("1"))
                return;
            Intent intent = new Intent();
            intent.putExtra("city", locCity);
            intent.putExtra("citycode", locationcityVerify.citycode);
            setResult(RESULT_OK, intent);
            finish();
        }

        @Override
        public void selectCity(LocationCity.CityBean cityBean) {
            // The returned extras use the same keys as the search and located-city paths, so the
            // caller reads one format.
            Intent intent = new Intent();
            intent.putExtra("city", cityBean.getCityname());
            intent.putExtra("citycode", cityBean.getCitycode());
            setResult(RESULT_OK, intent);
            finish();
        }
    };

}
