/*
 * Shows the cities opened for business code "czc" grouped under index letters, and returns the
 * tapped CityVO under the "startcity" extra with RESULT_OK and a fade transition. searchCities
 * sends each query, either the initial null load or the trimmed et_input_city text, and tags it
 * with a sequence number so only the latest response reaches handleCityResult. That method
 * rebuilds the letter list, the per-letter map, the flat city list and each letter's start
 * position, rebuilds the side index bar, then hands everything to GroupCityAdapter through
 * refreshCityList. Touching the side bar shows the letter in a popup and scrolls the list to that
 * letter's first city.
 */
package cn.ralledor.phone.taxi.taxi.ui;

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
import java.util.Map.Entry;
import java.util.Set;

/**
 * 选择开通出发城市
 * 
 */
public class TaxiStartCityActivity extends BaseTranslucentActivity implements TextWatcher{

	private LinearLayout ll_city_data;
	private EditText et_input_city;
	@TaInject
	private ImageView iv_clear;

	private PinnedHeaderListView citys_list;
	private View v_hasno_data;// 无数据界面

	private LinearLayout ll_slide;

	private View v_bottom_all;
	private GroupCityAdapter cityAdapter;
	/**
	 * These collections are created once and then cleared and refilled in place, so the adapter
	 * keeps working on the same objects.
	 */
	private List<CityVO> departAreas;// 当前分组城市
	private Map<String, List<CityVO>> departMap;// 分组城市
	private Map<String, Integer> index;// 索引和位置
	private List<Integer> initialPositionList = new ArrayList<Integer>();// 字母所对应的位置

	private List<String> initialList;// 索引

	private PopWindowManager popWindowManager;

	private TaxiOrderApi mTaxiServer;

	/**
	 * Incremented for every request; a response whose captured number no longer matches is
	 * ignored.
	 */
	private int mSearchSeq;// 最新搜索请求序号

	private void loadAllCities(){
		searchCities(null);
	}

	private void refreshCityList() {
		// The adapter and pinned header are created only on the first data; later results go
		// through setData on the same adapter.
		if (cityAdapter == null) {
			cityAdapter = null;
			cityAdapter = new GroupCityAdapter(this, departAreas, departMap, initialList, initialPositionList);
			citys_list.setAdapter(cityAdapter);
			citys_list.setOnScrollListener(cityAdapter);
			View headerView = LayoutInflater.from(this).inflate(R.layout.activity_taxi_start_city_2, citys_list, false);

			citys_list.setPinnedHeaderView(headerView);
		} else {
			cityAdapter.setData(departAreas, departMap, initialList, initialPositionList);
			cityAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void initData2(Bundle save) {
		setTitle("选择出发城市");
		setContentView(R.layout.activity_taxi_start_city);
		initListeners();
		loadAllCities();
	}

	private void initListeners() {
		popWindowManager = PopWindowManager.getInstance(this);

		citys_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Taps before any data has loaded are ignored.
				if (cityAdapter == null) {
					return;
				}
				Intent intent = new Intent();
				intent.putExtra("startcity", cityAdapter.getItem(position));
				setResult(RESULT_OK, intent);
				finish();
				applyFadeTransition();
			}
		});

		et_input_city.addTextChangedListener(this);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Trimmed, so whitespace-only input sends an empty string rather than the null used for
		// the initial full load.
		searchCities(s.toString().trim());
	}

	@Override
	public void afterTextChanged(Editable editable) {

	}

	private void searchCities(String cityName){
		if (mTaxiServer == null) {
			mTaxiServer = new TaxiOrderApi();
		}
		final int seq = ++mSearchSeq;
		mTaxiServer.queryOpenedCities(cityName, "czc", new ResultHandler<OpenedStartCityResult>() {
			@Override
			protected void handleSuccessMessage(OpenedStartCityResult result) {
				if (seq != mSearchSeq) {
					return;
				}
				handleCityResult(result);
			}

			@Override
			protected void handleFailMessage(String s) {
				MyApplication.reportEvent(s);
				// Failures are reported even for stale requests; only the latest one switches to
				// the no-data view.
				if (seq != mSearchSeq) {
					return;
				}
				handleCityResult(null);
			}
		});
	}

	private void handleCityResult(OpenedStartCityResult result) {
		// The no-data view is shown, but the previous lists and adapter contents stay as they
		// were.
		if (result == null || result.letterCityMap == null || result.letterCityMap.size() <= 0) {
			// 无数据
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

			Set<Entry<String, List<CityVO>>> sets = result.letterCityMap.entrySet();
			for (Entry<String, List<CityVO>> entry : sets) {
				// Empty groups are skipped, so every listed letter has at least one city; letter
				// order follows the map's iteration order.
				if (entry.getValue() == null || entry.getValue().size() <= 0) {
					continue;
				}
				if (!initialList.contains(entry.getKey())) {
					initialList.add(entry.getKey());
					departMap.put(entry.getKey(), entry.getValue());
				}
				for (CityVO city : entry.getValue()) {
					departAreas.add(city);
				}
			}

			if (departAreas == null || departAreas.size() <= 0) {
				// 没有数据
				v_hasno_data.setVisibility(View.VISIBLE);
			}

			ll_slide.removeAllViews();
			int count = 0;
			// Each letter's start is the running total of earlier group sizes: A with 3 cities and
			// B with 2 give A at 0 and B at 3.
			for (int m = 0; m < initialList.size(); m++) {
				TextView tv = new TextView(this);
				tv.setText(initialList.get(m));
				tv.setTextColor(ColorUtil.getColorSafe(this, R.color.blue));
				tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
				tv.setGravity(Gravity.CENTER);
				tv.setFocusable(true);
				tv.requestFocus();
				tv.didTouchFocusSelect();

				ll_slide.addView(tv);

				index.put(initialList.get(m), count);// 记录字母和位置的关系

				initialPositionList.add(count);
				count += departMap.get(initialList.get(m)).size();
			}

			ll_slide.setOnTouchListener(new View.OnTouchListener() {

				@Override
				public boolean onTouch(View view, MotionEvent ev) {
					float y = ev.getY();

					for (int i = 0; i < ll_slide.getChildCount(); i++) {
						View v = ll_slide.getChildAt(i);
						// A touch matches the letter view whose vertical span contains the touch
						// point plus 3 pixels.
						if (v.getY() < y + 3 && y + 3 < v.getBottom()) {
							String text = ((TextView) ll_slide.getChildAt(i)).getText().toString();

							popWindowManager.showPopup(ll_slide, text);
							// index holds every letter added to the bar, so the lookup returns
							// that letter's start position.
							citys_list.setSelection(index.get(text));
							break;
						}
					}

					if (ev.getAction() == MotionEvent.ACTION_UP) {
						popWindowManager.dismissPopup();
					}
					// Returns true for every event so later move events keep updating the
					// selection.
					return true;
				}
			});

			refreshCityList();
		}
	}

	@Override
	public void setListenerAction(View view) {
		switch (view.getId()) {
		case R.id.iv_clear:
			// 清空输入
			ll_city_data.setVisibility(View.VISIBLE);
			iv_clear.setVisibility(View.GONE);
			// setText(null) triggers onTextChanged, which reloads the full list through
			// searchCities("").
			et_input_city.setText(null);
			break;
		}
	}
	
	private void applyFadeTransition(){
		overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
	}
}
