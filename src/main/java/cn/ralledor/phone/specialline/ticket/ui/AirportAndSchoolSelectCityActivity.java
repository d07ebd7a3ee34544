/*
 * Lets the user pick a city and returns its name to the caller under "cityname". On start it asks
 * LineInfoServer for the cities of the given business type with an empty keyword. The response
 * groups cities under initial letters. showLetterIndex sorts those letters and turns them into
 * start positions, so the pinned-header list and the BladeView letter bar can jump between groups.
 * Typing reruns the query with the whitespace-stripped text, and the flattened result appears as a
 * plain list of names. Layouts are switched by visibility: rl_quick holds the indexed list,
 * li_serach the results and search_cityinfo_bg the no-data message.
 */
package cn.ralledor.phone.specialline.ticket.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.app.util.DensityUtils;
import cn.ralledor.phone.app.util.RequestCallback;
import cn.ralledor.phone.app.ui.BaseLocationActivity;
import cn.ralledor.phone.app.view.headerlist.PinnedHeaderListView;
import cn.ralledor.phone.chartercar.view.BladeView;
import cn.ralledor.phone.specialline.ticket.server.LineInfoServer;
import cn.ralledor.phone.specialline.ticket.adapter.AirportAndSchoolSelsectCityListAdapter;
import cn.ralledor.phone.specialline.ticket.adapter.SpeciallineSearchCityAdapter;
import cn.ralledor.phone.specialline.ticket.bean.FeatureCity;

import com.ta.annotation.TAInject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 学校和机场专线 --> 选择出发的城市
 */

public class AirportAndSchoolSelectCityActivity extends BaseLocationActivity {
    private static final String FORMAT = "^[a-z,A-Z].*$";
    @TAInject
    private EditText et_station;
    @TAInject
    private ImageView btn_cancle_edt;
    /**
     * Its text is chosen per business type in showNoCityData.
     */
    TextView tv_no_city_data;
    // 可访问的CITY列表
    private List<FeatureCity.CityVO> OpenedCityResponses;
    // 搜索布局背景
    private LinearLayout search_cityinfo_bg;
    // 搜索数据列表
    private RecyclerView searchList;
    private PinnedHeaderListView all_city_listview;
    private RelativeLayout rl_quick;
    private LinearLayout li_serach;
    // 车站业务管理
    private LineInfoServer lineInfoServer;
    /**
     * Maps each initial letter to its cities. After showLetterIndex runs, this is the response map
     * from the last full load.
     */
    private Map<String, List<FeatureCity.CityVO>> departMap;
    /**
     * Holds the initial letters from the last full load, in sorted order.
     */
    private List<String> initialList;
    /**
     * Maps each initial letter to the list position where its group starts. The letter bar uses it
     * to jump.
     */
    private Map<String, Integer> index;
    /**
     * Start position of each group, in the same order as initialList.
     */
    private List<Integer> initialPositionList = new ArrayList<Integer>();
    // 城市首字母索引栏
    private BladeView citys_bladeview;
    // 城市A-Z字母集合
    private String[] initialArray;
    // 城市列表适配器
    private AirportAndSchoolSelsectCityListAdapter arriveCityAdapter;
    /**
     * Sent with every city query, and it also chooses the no-data message.
     */
    private String businesstype;
    /**
     * City names shown in the search list. It is refilled in place because the search adapter
     * holds this object.
     */
    private List<String> searchCityList;
    private SpeciallineSearchCityAdapter searchCityAdapter;

    @Override
    public void initData(Bundle paramBundle) {
        // The content view is set before initCityList touches the list views and the letter bar.
        setContentView(R.layout.activity_airport_and_school_selectcity);
        setTitleBar("选择城市", R.drawable.back, 0);
        readBusinessType();
        initCityList();
    }

    private void readBusinessType() {
        // 1=机场 2=学校
        businesstype = getIntent().getStringExtra("businesstype");
    }

    /***
     * 初始化城市列表
     */
    private void initCityList() {
        if (lineInfoServer == null) {
            lineInfoServer = new LineInfoServer();
        }
        if (OpenedCityResponses == null) {
            OpenedCityResponses = new ArrayList<>();
        }
        if (arriveCityAdapter == null) {
            // clickListener and onItemClickListener are field initializers, so they are already
            // set when they are registered here.
            arriveCityAdapter = new AirportAndSchoolSelsectCityListAdapter(AirportAndSchoolSelectCityActivity.this, clickListener);
        }
        citys_bladeview.setOnItemClickListener(onItemClickListener);
        citys_bladeview.setCantouch(true);
        initSearchListener();
        // An empty keyword loads every city and builds the letter index.
        loadCities("");
    }

    /***
     * 加载城市
     */
    private void loadCities(final String keyword) {
        lineInfoServer.queryFeatureCities(businesstype, keyword, new RequestCallback() {
            @Override
            protected void handleSuccessMessage(Object task) {
                handleCity((FeatureCity) task);
            }

            @Override
            protected void handleFailMessage(String msg) {
                // A failed full load is ignored. Only a failed search shows the no-data message.
                if (StringUtils.isNotEmpty(keyword)) {
                    showNoCityData();
                }
            }

            @Override
            protected void mHandleMessage(Message msg) {
            }

            @Override
            protected void dialogShow(String cancelunable) {
            }

            @Override
            protected void dialogDissmiss(String dialogdismiss) {
            }

            protected void handleCity(FeatureCity task) {
                // A null response or an empty letter map is treated the same as a failed query.
                if (task == null || task.getLetters() == null || task.getLetters().size() <= 0) {
                    if (StringUtils.isNotEmpty(keyword)) {
                        showNoCityData();
                    }
                    return;
                }
                Map<String, List<FeatureCity.CityVO>> letters = task.getLetters();
                // A full load refills the list shared with the city adapter. A search uses a fresh
                // list, so the full list is left intact.
                List<FeatureCity.CityVO> cities = StringUtils.isEmpty(keyword) ? OpenedCityResponses : new ArrayList<FeatureCity.CityVO>();
                cities.clear();
                // Groups are flattened in the map's own iteration order, which need not match the
                // sorted letter order.
                for (Map.Entry<String, List<FeatureCity.CityVO>> entry : letters.entrySet()) {
                    if (entry.getValue().size() > 0) {
                        List<FeatureCity.CityVO> value = entry.getValue();
                        cities.addAll(value);
                    }
                }
                // An empty keyword means this was a full load, so the indexed layout is shown and
                // rebuilt. Otherwise the search results are shown.
                if (StringUtils.isEmpty(keyword)) {
                    li_serach.setVisibility(View.GONE);
                    rl_quick.setVisibility(View.VISIBLE);
                    showLetterIndex(letters);
                } else {
                    rl_quick.setVisibility(View.GONE);
                    li_serach.setVisibility(View.VISIBLE);
                    showSearchCityList(cities);
                }
            }
        });
    }

    /***
     * 显示无数据情况
     */
    private void showNoCityData() {
        // Business types "1" and "2" each set their own message. Any other value leaves the
        // current text.
        switch (businesstype) {
            case "1":
                tv_no_city_data.setText(R.string.tv_airport_notstation);
                break;
            case "2":
                tv_no_city_data.setText(R.string.tv_school_notstation);
                break;
        }
        search_cityinfo_bg.setVisibility(View.VISIBLE);
        li_serach.setVisibility(View.GONE);
    }

    /***
     * 展示搜索联想CITY
     */
    private void showSearchCityList(List<FeatureCity.CityVO> cityVOList) {
        // An empty result is handled exactly like a failed search.
        if (cityVOList == null || cityVOList.size() == 0) {
            showNoCityData();
        } else {
            if (searchCityList == null) {
                searchCityList = new ArrayList<>();
            } else {
                searchCityList.clear();
            }
            // Only names are kept, so picking a search result returns just the name string.
            for (FeatureCity.CityVO vo : cityVOList) {
                searchCityList.add(vo.getCityname());
            }
            if (searchCityAdapter == null) {
                searchCityAdapter = new SpeciallineSearchCityAdapter(AirportAndSchoolSelectCityActivity.this, searchCityList);
            }
            searchList.setLayoutManager(new LinearLayoutManager(AirportAndSchoolSelectCityActivity.this));
            searchList.setAdapter(searchCityAdapter);
            searchCityAdapter.setItemClick(new SpeciallineSearchCityAdapter.ItemClick() {
                @Override
                public void onItemClickListener(String cityname) {
                    // A new Intent is returned, so "cityname" is the only extra the caller
                    // receives.
                    Intent intent = new Intent();
                    intent.putExtra("cityname", cityname);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            });
        }
    }

    /***
     * 将车站按字母A-Z顺序显示
     */
    private void showLetterIndex(Map<String, List<FeatureCity.CityVO>> departMap) {
        if (departMap == null || departMap.size() < 0) {
            return;
        }
        // Each collection is created once and then cleared, so a new full load replaces the
        // previous index completely.
        if (this.initialList == null) {
            this.initialList = new ArrayList<String>();
        } else {
            initialList.clear();
        }
        if (this.departMap == null) {
            this.departMap = new HashMap<>();
        } else {
            this.departMap.clear();
        }
        if (initialPositionList == null) {
            initialPositionList = new ArrayList<>();
        } else {
            initialPositionList.clear();
        }
        if (this.index == null) {
            this.index = new HashMap<>();
        } else {
            this.index.clear();
        }
        // From here the field refers to the response map itself, not the map that was just
        // cleared.
        this.departMap = departMap;
        for (Map.Entry<?, ?> entry : departMap.entrySet()) {
            initialList.add(entry.getKey().toString());
        }
        // Natural String order, so the letter bar and the list groups follow ascending letters.
        Collections.sort(initialList);
        // Running total of cities placed before each group. Example: A with 3 cities, B with 2 and
        // C with 4 gives positions 0, 3 and 5.
        int position = 0;
        for (int i = 0; i < initialList.size(); i++) {
            index.put(initialList.get(i), position);
            initialPositionList.add(position);
            position += this.departMap.get(initialList.get(i)).size();
        }
        updateCityListView();
    }

    private void updateCityListView() {
        if (arriveCityAdapter == null) {
            arriveCityAdapter = new AirportAndSchoolSelsectCityListAdapter(AirportAndSchoolSelectCityActivity.this, clickListener);
        }
        // The first call attaches the adapter. Later calls give it new data and notify it.
        if (all_city_listview.getAdapter() == null) {
            arriveCityAdapter.setDatas(OpenedCityResponses, departMap, initialList, initialPositionList);
            all_city_listview.setAdapter(arriveCityAdapter);
        } else {
            arriveCityAdapter.setDatas(OpenedCityResponses, departMap, initialList, initialPositionList);
            arriveCityAdapter.notifyDataSetChanged();
        }
        // Copies the sorted letters for the bar, turning null entries into empty strings.
        initialArray = new String[initialList.size()];
        for (int i = 0; i < initialList.size(); i++) {
            String s = StringUtils.nullToEmpty(initialList.get(i));
            initialArray[i] = s;
        }
        citys_bladeview.setHaha(initialArray);
        ViewGroup.LayoutParams layoutParams = citys_bladeview.getLayoutParams();
        // The bar is 16dp tall per letter. If dip2px turns 16dp into 32 px, ten letters give 320
        // px.
        layoutParams.height = initialArray.length * DensityUtils.dip2px(AirportAndSchoolSelectCityActivity.this, 16.0F);
        citys_bladeview.setLayoutParams(layoutParams);
        // Forces the bar to redraw with the new letters and height.
        citys_bladeview.postInvalidate();
        citys_bladeview.setVisibility(View.VISIBLE);
    }

    private void initSearchListener() {
        et_station.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // 去除搜索框得空格
                String trim = s.toString().replaceAll("\\s*", "");
                // Results appear only when the response arrives, and each text change issues a new
                // query.
                if (StringUtils.isNotEmpty(trim)) {
                    rl_quick.setVisibility(View.GONE);
                    btn_cancle_edt.setVisibility(View.VISIBLE);
                    li_serach.setVisibility(View.VISIBLE);
                    loadCities(trim);
                } else {
                    // Clearing the box shows the index from the last full load without querying
                    // again.
                    search_cityinfo_bg.setVisibility(View.GONE);
                    btn_cancle_edt.setVisibility(View.GONE);
                    rl_quick.setVisibility(View.VISIBLE);
                    li_serach.setVisibility(View.GONE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    BladeView.OnItemClickListener onItemClickListener = new BladeView.OnItemClickListener() {
        @Override
        public void onItemClick(String s) {
            // Empty letters and letters missing from the index are ignored. Example: with the
            // positions above, touching B calls setSelection(3).
            if (StringUtils.isNotEmpty(s)) {
                if (index != null && index.size() > 0) {
                    Integer integer = index.get(s);
                    if (integer != null) {
                        all_city_listview.setSelection(integer.intValue());
                    }
                }
            }
        }
    };
    AirportAndSchoolSelsectCityListAdapter.ClickListener clickListener = new AirportAndSchoolSelsectCityListAdapter.ClickListener() {
        /***
         * 选择城市
         * @param selectCityResponse    当前选择城市
         */
        @Override
        public void selectCity(FeatureCity.CityVO selectCityResponse) {
            Intent intent = new Intent();
            // A null city name is returned as an empty string.
            intent.putExtra("cityname",
                    StringUtils.nullToEmpty(selectCityResponse.getCityname()));
            setResult(RESULT_OK, intent);
            finish();
        }
    };

    @Override
    public void setListenerAction(View v) {
        int id = v.getId();
        if (id == R.id.btn_cancle_edt) {
            // Setting empty text also fires the watcher, which restores the indexed list.
            et_station.setText("");
            btn_cancle_edt.setVisibility(View.GONE);
        }
    }
}
