/*
 * Shows the opened departure cities grouped by initial letter, with a letter sidebar for jumping
 * and a search box that re-queries the server on every edit, and returns the tapped city to the
 * caller under the extra "startcity". initData2 sets the layout, wires the listeners and starts an
 * unfiltered load. Each request carries a sequence number, so only the newest response reaches
 * showCityData. showCityData rebuilds the shared group collections and the sidebar, then hands
 * them to updateAdapter, which creates the adapter once and only refreshes it afterwards.
 */
package cn.ralledor.phone.taxi.ui;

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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.app.net.ResultHandler;
import cn.ralledor.phone.app.ui.BaseTranslucentActivity;
import cn.ralledor.phone.app.util.ColorUtil;
import cn.ralledor.phone.taxi.adapter.GroupCityAdapter;
import cn.ralledor.phone.taxi.tortavik.bean.CityVO;
import cn.ralledor.phone.taxi.tortavik.bean.OpenedStartCityResult;
import cn.ralledor.phone.app.view.headerlist.PinnedHeaderListView;
import cn.ralledor.phone.taxi.tortavik.view.PopWindowManager;

import com.jdpaysdk.author.R;
import com.ta.TaInject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import api.OrderApi;

/**
 * 出发城市选择
 */
public class NetCarStartCityActivity extends BaseTranslucentActivity implements TextWatcher {
    @TaInject
    private ImageView iv_clear;
    private EditText et_input_city;//输入框
    private PinnedHeaderListView citys_list;
    private LinearLayout ll_slide, ll_city_data;
    private GroupCityAdapter cityAdapter;
    private PopWindowManager popWindowManager;

    private Map<String,List<CityVO>> departMap;
    private Map<String,Integer> index;
    private List<CityVO> departAreas;
    private List<String> initialList;
    private List<Integer> initialPositionList = new ArrayList<Integer>();
    private View v_bottom_all, v_hasno_data;
    private OrderApi netcarServer;
    /**
     * Raised by one for each request. Typing "b" then "be" sends requests 1 and 2; if request 1
     * answers last, its callback sees seq 1 != 2 and is dropped.
     */
    private int mSearchSeq;// 最新搜索请求序号

    /**
     * 页面切换动画
     */
    private void applyFadeTransition() {
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    /**
     * A null or empty result only shows the no-data view and leaves the previous lists, sidebar
     * and adapter as they were. Otherwise all five collections are cleared in place and refilled
     * before the sidebar and adapter are rebuilt from them.
     */
    private void showCityData(OpenedStartCityResult result) {
        if (result == null || result.letterCityMap == null || result.letterCityMap.size() <= 0) {
            v_hasno_data.setVisibility(View.VISIBLE);
        } else {
            v_hasno_data.setVisibility(View.GONE);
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
            // Groups whose city list is null or empty are skipped, so they get no sidebar letter.
            // Letters keep the map's own iteration order, with no sorting. departAreas is
            // flattened in that same order, which the start offsets below depend on.
            for (Map.Entry<String, List<CityVO>> entry : result.letterCityMap.entrySet()) {
                if (entry.getValue() != null && entry.getValue().size() > 0) {
                    if (!initialList.contains(entry.getKey())) {
                        initialList.add(entry.getKey());
                        departMap.put(entry.getKey(), entry.getValue());
                    }
                    for (CityVO cityVO : entry.getValue()) {
                        departAreas.add(cityVO);
                    }
                }
            }
            // Reached when every group was empty: the no-data view is shown, but the sidebar and
            // adapter are still rebuilt with the empty collections.
            if (departAreas == null || departAreas.size() <= 0) {
                v_hasno_data.setVisibility(View.VISIBLE);
            }
            int position = 0;
            ll_slide.removeAllViews();
            for (int i = 0; i < initialList.size(); i++) {
                TextView view = new TextView(this);
                view.setText(initialList.get(i));
                view.setTextColor(ColorUtil.getColorSafe(this,R.color.blue));
                view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                view.setGravity(Gravity.CENTER);
                view.setFocusable(true);
                view.requestFocus();
                view.didTouchFocusSelect();
                ll_slide.addView(view);
                // 每个字母对应其分组在列表中的起始位置
                index.put(initialList.get(i), position);
                initialPositionList.add(position);
                // Running start offset of the next group. With A holding 3 cities and B holding 2,
                // A maps to 0, B to 3 and a following C to 5.
                position += departMap.get(initialList.get(i)).size();
            }
            // Sliding over the sidebar picks the letter whose vertical span contains the touch y
            // shifted by 3 px. It shows that letter in the popup and scrolls the list to the
            // group's start from index. Returning true consumes every event, so move events keep
            // arriving. The popup closes on ACTION_UP, including when the finger is outside every
            // letter.
            ll_slide.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    float y = event.getY();
                    for (int i = 0; i < ll_slide.getChildCount(); i++) {
                        View child = ll_slide.getChildAt(i);
                        float top = child.getY();
                        float bottom = child.getBottom();
                        if (top < y + 3 && y + 3 < bottom) {
                            String str = ((TextView) ll_slide.getChildAt(i)).getText().toString();
                            popWindowManager.showPopup(ll_slide, str);
                            citys_list.setSelection(index.get(str));
                            break;
                        }
                    }
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        popWindowManager.dismissPopup();
                    }
                    return true;
                }
            });
            updateAdapter();
        }
    }

    private void loadCities() {
        requestCities(null);
    }

    /**
     * The first call builds the adapter and makes it both the list adapter and the scroll
     * listener, then inflates the pinned header. Later calls pass the refilled collections to
     * setData and notify the list.
     */
    private void updateAdapter() {
        if (null == cityAdapter) {
            cityAdapter = null;
            cityAdapter = new GroupCityAdapter(this, departAreas, departMap, initialList, initialPositionList);
            citys_list.setAdapter(cityAdapter);
            citys_list.setOnScrollListener(cityAdapter);
            citys_list.setPinnedHeaderView(LayoutInflater.from(this).inflate(R.layout.activity_taxi_start_city_2, citys_list, false));
        } else {
            cityAdapter.setData(departAreas, departMap, initialList, initialPositionList);
            cityAdapter.notifyDataSetChanged();
        }
    }

    private void initListeners() {
        popWindowManager = PopWindowManager.getInstance(this);
        // The tapped row's item is returned with RESULT_OK. The fade transition is applied after
        // finish() so it replaces the default exit animation.
        citys_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (null == cityAdapter) {
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra("startcity", cityAdapter.getItem(position));//返回选择城市信息
                setResult(RESULT_OK, intent);
                finish();
                applyFadeTransition();
            }
        });
        et_input_city.addTextChangedListener(this);
    }

    /**
     * 加载城市数据
     *
     * @param inputCityName 筛选城市名
     */
    private void requestCities(String inputCityName) {
        // Created lazily on the first request and reused for all later searches.
        if (null == netcarServer) netcarServer = new OrderApi();
        final int seq = ++mSearchSeq;
        netcarServer.searchOpenedCity(inputCityName, new ResultHandler<OpenedStartCityResult>() {
            @Override
            protected void handleSuccessMessage(OpenedStartCityResult result) {
                if (seq == mSearchSeq) showCityData(result);
            }

            @Override
            protected void handleFailMessage(String errorMsg) {
                MyApplication.reportEvent(errorMsg);
                if (seq == mSearchSeq) showCityData(null);
            }
        });
    }

    @Override
    public void initData2(Bundle savedInstanceState) {
        setTitle("选择出发城市");
        setContentView(R.layout.activity_taxi_start_city);
        initListeners();
        loadCities();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before,
                              int count) {
        // Each edit sends a new request with the trimmed text. Clearing the box sends an empty
        // string, not null, and stale replies are dropped by the sequence check.
        requestCities(s.toString().trim());
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void setListenerAction(View v) {
        switch (v.getId()) {
            // Clearing the text fires onTextChanged, so the list is re-requested with an empty
            // filter while the list container is shown and the clear button hidden.
            case R.id.iv_clear://清空
                ll_city_data.setVisibility(View.VISIBLE);
                iv_clear.setVisibility(View.GONE);
                et_input_city.setText(null);//清空输入文字
                break;
            default:
                break;
        }
    }
}
