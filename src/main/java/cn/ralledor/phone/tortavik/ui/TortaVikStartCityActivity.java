/*
 * Lists the start cities opened for intercity carpooling, grouped by initial letter, and returns
 * the one the user picks to the caller. Each change in the search box sends a new server request.
 * The reply map is flattened into a city list plus per-letter maps and offsets. These feed both
 * the pinned-header list adapter and a side index of letter views. Tapping a city, or the
 * located-city row, puts that city in a result intent and finishes the activity, and no request is
 * made while TortaVikSession.startCity is null.
 */
package cn.ralledor.phone.tortavik.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.app.util.RequestCallback;
import cn.ralledor.phone.app.ui.BaseLocationActivity;
import cn.ralledor.phone.app.view.ClearEditText;
import cn.ralledor.phone.tortavik.server.TortaVikServer;
import cn.ralledor.phone.tortavik.adapter.GroupCityAdapter;
import cn.ralledor.phone.tortavik.data.TortaVikSession;
import cn.ralledor.phone.tortavik.bean.CityVO;
import cn.ralledor.phone.tortavik.bean.OpenedStartCityResult;
import cn.ralledor.phone.app.view.headerlist.PinnedHeaderListView;
import cn.ralledor.phone.tortavik.view.PopWindowManager;

import com.amap.api.location.AMapLocation;
import com.ta.annotation.TAInject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 城际拼车开通城市 只展示该城市的有城际拼车的城市列表
 */
public class TortaVikStartCityActivity extends BaseLocationActivity implements TextWatcher {

    /**
     * Letters in the order they are read from the server map; the side index shows them in this
     * order and the adapter receives the same list.
     */
    private List<String> initialList;// 首字母集合
    /**
     * All cities flattened letter by letter, so a list position maps directly to an element here.
     */
    private List<CityVO> departAreas;
    private Map<String, List<CityVO>> departMap;// 相同首字母的集合
    /**
     * Offset of each letter's first city in departAreas, parallel to initialList; for example A
     * with 3 cities followed by B with 2 gives [0, 3].
     */
    private List<Integer> initialPositionList = new ArrayList<Integer>();// 首字母首次出现的位置
    /**
     * The same offsets keyed by letter, used by the side index to jump the list to a letter.
     */
    private Map<String, Integer> index;// 首字母和集合位置

    @TAInject
    private LinearLayout v_local;
    private TextView tv_local_city;
    private View v_hasno_data;
    private View v_bottom_all;
    private PinnedHeaderListView citys_list;
    private ClearEditText et_keyword_cityname;
    private LinearLayout ll_slide;
    private PopWindowManager popWindowManager;
    private GroupCityAdapter cityAdapter;
    private TortaVikServer tortaVikServer;

    @TAInject
    private TextView tv_back;

    /**
     * The layout is set first, before initTitle and initView touch the page's views.
     */
    @Override
    public void init(Bundle savedInstanceState) {
        setContentView(R.layout.activity_tortavik_startcity);
        initTitle();
        initView();
    }

    private void initTitle() {
        setPageTitle("选择出发城市", R.drawable.back, 0);
        // The layout's separate back view is hidden; setPageTitle is given the back drawable
        // instead.
        tv_back.setVisibility(View.GONE);
    }

    @Override
    public void setListenerAction(View view) {
        switch (view.getId()) {
            case R.id.v_local://选择当前定位城市
                // Nothing is returned to the caller unless amap.MapUtils.hasCity() holds; the returned
                // city has an empty second field.
                if (!amap.MapUtils.hasCity()) return;
                returnSelectedCity(new CityVO(amap.MapUtils.getCurrentCity(), ""));
                break;
            // Routed to the same handler as the title's left button.
            case R.id.tv_back:
                onTitleButtonClick(btn_left);
                break;
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Every edit reloads from the server with the trimmed text, so a blank box sends an empty
        // keyword rather than the null used on first load.
        loadCities(s.toString().trim());
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * 初始化view
     */
    private void initView() {
        // With no known city yet, a placeholder is shown and location starts; onLocationChanged
        // later fills in the city name.
        if (StringUtils.isEmpty(amap.MapUtils.getCurrentCity())) {
            tv_local_city.setText("定位中");
            startLocation();
        } else {
            tv_local_city.setText(amap.MapUtils.getCurrentCity());
        }
        et_keyword_cityname.addTextChangedListener(this);
        popWindowManager = PopWindowManager.getInstance(this);
        // The first load passes a null keyword to fetch the full list.
        loadCities(null);
        citys_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Taps before the first successful load are ignored, since the adapter is only
                // created once data arrives.
                if (cityAdapter == null) return;
                returnSelectedCity(cityAdapter.getItem(position));
            }
        });
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        super.onLocationChanged(amapLocation);
        // Replaces the placeholder with the located city; the row's click handler reads
        // amap.MapUtils, not this text.
        tv_local_city.setText(amapLocation.getCity());
    }

    /**
     * 调用接口获取数据
     */
    private void loadCities(final String keyword) {
        // Without a start city in the session, no request is made and the list stays as it is.
        if (TortaVikSession.startCity == null) {
            return;
        }
        // The server helper is created on first use and reused for later keyword searches.
        if (tortaVikServer == null) {
            tortaVikServer = new TortaVikServer();
        }
        tortaVikServer.getOpenedStartCities(keyword, new RequestCallback() {

            @Override
            protected void handleSuccessMessage(Object obj) {
                onCitiesLoaded((OpenedStartCityResult) obj);
            }

            @Override
            protected void handleFailMessage(String errorMessage) {
                MyApplication.showToast(errorMessage);
                // A failed request falls through to the no-data view.
                showCities(null);
            }

            protected void onCitiesLoaded(OpenedStartCityResult openedcity) {
                showCities(openedcity);
            }
        });
    }

    /**
     * 展示访问城市的结果
     */
    private void showCities(OpenedStartCityResult openedcity) {
        // An empty reply shows the no-data view and returns before anything is cleared, so the
        // previous lists and adapter are left untouched.
        if (openedcity == null || openedcity.letterCityMap == null
                || openedcity.letterCityMap.size() <= 0) {
            v_hasno_data.setVisibility(View.VISIBLE);
            return;
        }
        v_hasno_data.setVisibility(View.GONE);
        // Containers are cleared and reused rather than replaced; refreshCityAdapter then hands
        // these same objects to the adapter.
        if (initialList == null) {
            initialList = new ArrayList<String>();
        } else {
            initialList.clear();
        }

        if (departAreas == null) {
            departAreas = new ArrayList<CityVO>();
        } else {
            departAreas.clear();
        }

        if (departMap == null) {
            departMap = new HashMap<String, List<CityVO>>();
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
        for (Map.Entry<String, List<CityVO>> entry : openedcity.letterCityMap
                .entrySet()) {
            // Letters with no cities are dropped, so no empty group or index entry appears.
            if (entry.getValue().size() <= 0) continue;
            // 跳过重复的首字母
            if (!initialList.contains(entry.getKey())) {
                this.initialList.add(entry.getKey());
                this.departMap.put(entry.getKey(), entry.getValue());
            }
            // Cities are appended in the same letter order as initialList, which keeps the offsets
            // computed below in step with departAreas.
            for (CityVO cityVO : entry.getValue()) {
                this.departAreas.add(cityVO);
            }
        }

        if (this.departAreas == null || this.departAreas.size() <= 0) {
            v_hasno_data.setVisibility(View.VISIBLE);
        }
        // position accumulates group sizes; with A(3), B(2) and C(4), the letters map to 0, 3 and
        // 5.
        int position = 0;
        ll_slide.removeAllViews();
        for (int i = 0; i < initialList.size(); i++) {
            // One text view per letter goes into the side index, in initialList order.
            TextView textview = new TextView(this);
            textview.setText(initialList.get(i));
            textview.setTextColor(getResources().getColor(R.color.blue_title));
            textview.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            textview.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
            textview.setFocusable(true);
            textview.requestFocus();
            textview.didTouchFocusSelect();
            ll_slide.addView(textview);
            index.put(initialList.get(i), position);
            initialPositionList.add(position);
            position += departMap.get(initialList.get(i)).size();
        }

        // Finds the letter view under the finger, shows that letter in a popup and scrolls the
        // list to the letter's first city.
        ll_slide.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int position;
                String firstCharString;
                float y = event.getY();
                for (int i = 0; i < ll_slide.getChildCount(); i++) {
                    View view = ll_slide.getChildAt(i);
                    // The touch y plus a 3 pixel offset must lie between the child's top and
                    // bottom; a touch outside every child moves nothing.
                    if (view.getY() < y + 3 && (y + 3 < view.getBottom())) {
                        firstCharString = ((TextView) ll_slide.getChildAt(i))
                                .getText().toString();
                        popWindowManager.showPopup(ll_slide, firstCharString);
                        position = index.get(firstCharString);
                        citys_list.setSelection(position);
                        break;
                    }
                }
                // The popup stays up during the drag and is removed when the finger lifts.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    popWindowManager.dismissPopup();
                }
                // Every event is consumed, so the whole drag stays with this index.
                return true;
            }
        });
        refreshCityAdapter();
    }

    /**
     * 刷新城市列表适配器
     */
    private void refreshCityAdapter() {
        // 调用adapter刷新
        if (cityAdapter == null) {
            cityAdapter = null;
            cityAdapter = new GroupCityAdapter(this,
                    this.departAreas, this.departMap, this.initialList, this.initialPositionList);

            citys_list.setAdapter(cityAdapter);
            citys_list.setOnScrollListener(cityAdapter);
            // 固定悬浮头部
            citys_list.setPinnedHeaderView(LayoutInflater.from(this).inflate(R.layout.yjq_plugin_weather_list_group_item, citys_list, false));
        } else {
            cityAdapter.setData(this.departAreas, this.departMap, this.initialList,
                    this.initialPositionList);
            cityAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 选中城市后返回结果并关闭页面
     *
     * @param city 选中城市
     */
    private void returnSelectedCity(final CityVO city) {
        // The caller reads the chosen CityVO from the "city" extra with RESULT_OK, and the
        // activity then closes.
        Intent intent = new Intent();
        intent.putExtra("city", city);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
