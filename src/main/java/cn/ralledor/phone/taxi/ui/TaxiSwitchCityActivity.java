/*
 * Shows the cities open for taxi departure, grouped under letter headings, and returns the tapped
 * city to the caller. Each load or edit of the search box sends a query numbered by mSearchSeq,
 * and only the newest reply rebuilds the data. updateCityList turns the letter-to-cities map into
 * four shared collections: letters, a flat city list, cities per letter, and each letter's first
 * row. GroupCityAdapter reads these, and the side index strip uses them to jump to a letter.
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

import app.taxi.order.TaxiOrderApi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TaxiSwitchCityActivity extends BaseTranslucentActivity implements TextWatcher {

    @TaInject
    private ImageView iv_clear;
    private EditText et_input_city;

    /**
     * Heading letters in the order the result map iterates them; departAreas and
     * initialPositionList follow the same order.
     */
    private List<String> initialList;// 字母集合

    private List<CityVO> departAreas; // 出发城市数据集合

    private Map<String, List<CityVO>> departMap; // 出发城市数据集合

    /**
     * Letter to the row of its first city in the flat list, used by the side strip to scroll.
     */
    private Map<String, Integer> index;

    private PinnedHeaderListView citys_list;
    private GroupCityAdapter cityAdapter;
    private PopWindowManager popWindowManager;

    private LinearLayout ll_slide;
    private LinearLayout ll_city_data;
    private View v_hasno_data, v_bottom_all;


    /**
     * The same start rows as index, kept in letter order and passed to the adapter.
     */
    private List<Integer> initialPositionList = new ArrayList<Integer>();//字母在listview中起始位置

    /**
     * Business code sent with every city query.
     */
    String businesscode = "czc";
    private TaxiOrderApi mTaxiServer;
    /**
     * Raised by each request; a reply is used only if its captured number still equals this field.
     */
    private int mSearchSeq;// 最新搜索请求序号

    @Override
    public void initData2(Bundle savedInstanceState) {
        setTitle("选择城市");
        setContentView(R.layout.activity_switch_city);

        // The content view is set first because the listeners act on views of this layout. The
        // unfiltered list loads only after the search watcher is attached.
        initListeners();
        loadCities();
    }

    private void loadCities() {
        requestCities(null);
    }

    private void updateCityList(OpenedStartCityResult obj) {
        // A null or empty result shows the no-data view and returns without clearing the lists, so
        // the previous rows stay in the adapter.
        if (obj == null || obj.letterCityMap == null || obj.letterCityMap.size() <= 0) {
            v_hasno_data.setVisibility(View.VISIBLE);
            return;
        }
        v_hasno_data.setVisibility(View.GONE);
        // The collections are cleared in place rather than replaced, so an adapter that already
        // holds them sees the new contents.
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

        for (Map.Entry<String, List<CityVO>> obtainLetterCityMap : obj.letterCityMap.entrySet()) {
            // Letters whose list is null or empty are skipped, so every heading has at least one
            // row.
            if (obtainLetterCityMap.getValue() != null && obtainLetterCityMap.getValue().size() > 0) {
                if (!initialList.contains(obtainLetterCityMap.getKey())) {
                    initialList.add(obtainLetterCityMap.getKey());
                    departMap.put(obtainLetterCityMap.getKey(), obtainLetterCityMap.getValue());
                }
                // Cities are appended letter by letter, so each letter's rows in departAreas are
                // contiguous and start at the offset recorded below.
                for (CityVO cityVO : obtainLetterCityMap.getValue()) {
                    departAreas.add(cityVO);
                }
            }
        }

        if (departAreas == null || departAreas.size() <= 0) {
            v_hasno_data.setVisibility(View.VISIBLE);
        }
        int tempPosition = 0;
        ll_slide.removeAllViews();

        for (int i = 0; i < initialList.size(); i++) {
            TextView textView = new TextView(this);
            textView.setText(initialList.get(i));
            textView.setTextColor(ColorUtil.getColorSafe(this, R.color.blue));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            textView.setGravity(Gravity.CENTER);
            textView.setFocusable(true);
            textView.requestFocus();
            textView.didTouchFocusSelect();

            ll_slide.addView(textView);

            // Start rows are running sums of group sizes. For example, A with 3 cities and B with
            // 2 give A→0 and B→3.
            index.put(initialList.get(i), tempPosition);
            initialPositionList.add(tempPosition);

            tempPosition += departMap.get(initialList.get(i)).size();
        }
        // The strip picks the child whose vertical span contains the touch y plus 3 px, shows that
        // letter in a popup and scrolls the list to the letter's first row.
        ll_slide.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                final float y = event.getY();
                for (int j = 0; j < ll_slide.getChildCount(); j++) {
                    View temp = ll_slide.getChildAt(j);
                    if (temp.getY() < y + 3 && y + 3 < temp.getBottom()) {
                        String letter = ((TextView) ll_slide.getChildAt(j)).getText()
                                .toString();
                        popWindowManager.showPopup(ll_slide, letter);
                        // If the touch falls on no child, the list does not move.
                        citys_list.setSelection(index.get(letter));
                        break;
                    }
                }
                // The popup stays visible while the finger moves and closes only on ACTION_UP.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    popWindowManager.dismissPopup();
                }
                // Returning true consumes every event, so the strip receives the whole move
                // sequence.
                return true;
            }
        });
        refreshCityAdapter();

    }

    private void refreshCityAdapter() {
        // The first build creates the adapter and also makes it the scroll listener and
        // pinned-header owner. Later builds pass it the refilled collections and redraw.
        if (cityAdapter == null) {
            cityAdapter = null;
            cityAdapter = new GroupCityAdapter(this,
                    departAreas, departMap, initialList, initialPositionList);
            citys_list.setAdapter(cityAdapter);
            citys_list.setOnScrollListener(cityAdapter);
            citys_list.setPinnedHeaderView(LayoutInflater.from(this).inflate(R.layout.item_list_city, citys_list, false));
        } else {
            cityAdapter.setData(departAreas, departMap, initialList, initialPositionList);
            cityAdapter.notifyDataSetChanged();
        }
    }

    private void initListeners() {
        popWindowManager = PopWindowManager.getInstance(this);
        citys_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                if (cityAdapter == null) {
                    return;
                }
                Intent intent = new Intent();
                // The tapped row's item is returned under "startcity" with RESULT_OK.
                intent.putExtra("startcity", cityAdapter.getItem(position));
                setResult(RESULT_OK, intent);
                finish();
                // The fade override is applied right after finish() so it governs this activity's
                // exit.
                applyFadeTransition();
            }

        });

        et_input_city.addTextChangedListener(this);
    }

    private void requestCities(String depart) {
        if (mTaxiServer == null) {
            mTaxiServer = new TaxiOrderApi();
        }
        // Example: typing "b" then "be" sends requests 1 and 2. If reply 1 arrives last, it fails
        // the seq check and is ignored.
        final int seq = ++mSearchSeq;
        mTaxiServer.queryOpenedCities(depart,
                businesscode,
                new ResultHandler<OpenedStartCityResult>() {
                    @Override
                    protected void handleSuccessMessage(OpenedStartCityResult obj) {
                        if (seq == mSearchSeq) updateCityList(obj);
                    }

                    @Override
                    protected void handleFailMessage(String errorMessage) {
                        MyApplication.reportEvent(errorMessage);
                        // A failure that is still the newest request shows the no-data view. A
                        // stale failure is only reported.
                        if (seq == mSearchSeq) updateCityList(null);
                    }
                });

    }

    @Override
    public void setListenerAction(View view) {
        if (view.getId() == R.id.iv_clear) {
            ll_city_data.setVisibility(View.VISIBLE);
            iv_clear.setVisibility(View.GONE);
            // Clearing the text fires onTextChanged, which requests the list again with an empty
            // filter.
            et_input_city.setText(null);
        }

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Fires on every keystroke, and trimmed input sends a new query each time.
        requestCities(s.toString().trim());
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    private void applyFadeTransition() {
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

}
