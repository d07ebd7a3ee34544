/*
 * Lets the user pick an arrival city from a server list grouped by initial letter, filtered live
 * by the search box, and returns the pick to the caller. Each text change sends a query through
 * requestCityList, and only the newest reply reaches showCityData. That method rebuilds the
 * flattened city list, the per-letter start positions and a touchable letter bar, then hands them
 * to GroupCityAdapter. Touching the bar jumps the list to that letter's first city; tapping a city
 * finishes with it as the result.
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
import cn.ralledor.phone.R;
import cn.ralledor.phone.app.net.ResultHandler;
import cn.ralledor.phone.app.ui.BaseTranslucentActivity;
import cn.ralledor.phone.app.util.ColorUtil;
import cn.ralledor.phone.taxi.adapter.GroupCityAdapter;
import cn.ralledor.phone.taxi.tortavik.bean.CityVO;
import cn.ralledor.phone.taxi.tortavik.bean.OpenedStartCityResult;
import cn.ralledor.phone.app.view.headerlist.PinnedHeaderListView;
import cn.ralledor.phone.taxi.tortavik.view.PopWindowManager;

import com.ta.TaInject;

import app.taxi.order.TaxiOrderApi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 拼车选择到达城市
 */
public class TaxiReachCityActivity extends BaseTranslucentActivity implements TextWatcher {

	private LinearLayout ll_city_data, ll_slide;
	@TaInject
	private ImageView iv_clear;

	private EditText et_input_city;
	
	private View v_bottom_all,v_hasno_data;

	/**
	 * Letters with at least one city, in the order letterCityMap yields them; this list drives
	 * both the side bar and the adapter groups.
	 */
	private List<String> initialList;
	/**
	 * Start index in departAreas of each letter in initialList, kept at the same list position.
	 */
	private List<Integer> initialPositionList = new ArrayList<Integer>();
	/**
	 * Every city of every letter, flattened in initialList order, so each group is a contiguous
	 * run.
	 */
	private List<CityVO> departAreas;
	private Map<String, List<CityVO>> departMap;
	private PinnedHeaderListView citys_list;
	private GroupCityAdapter cityAdapter;

	private void applyFadeTransition() {
		overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
	}

	private PopWindowManager popWindowManager;
	
	private TaxiOrderApi mTaxiServer;
	/**
	 * Raised by each request; a reply is used only if its number still matches. Example: typing
	 * "b" then "be" sends 1 and 2, and if reply 1 arrives after reply 2 it is dropped.
	 */
	private int mSearchSeq;// 最新搜索请求序号
	@Override
	public void setListenerAction(View v) {
		switch (v.getId()) {
			case R.id.iv_clear: {
				ll_city_data.setVisibility(View.VISIBLE);
				iv_clear.setVisibility(View.GONE);
				// Clearing the text fires onTextChanged, which requests the list again with an
				// empty string rather than the null used on first load.
				et_input_city.setText(null);
			}
		}
	}
	
	/**
	 * Maps a letter to its start index in departAreas, so the side bar can scroll the list.
	 */
	private Map<String, Integer> index;

	@Override
	public void initData2(Bundle savedInstanceState) {
		setTitle("选择到达城市");
		setContentView(R.layout.taxi_acitivity_reachcity);
		initListeners();
		loadCityList();
	}

	/**
	 * 加载城市列表数据
	 */
	private void loadCityList() {
		requestCityList(null);
	}

	private void refreshCityAdapter() {
 		// The first call builds the adapter and wires it as scroll listener and pinned header;
 		// later calls only swap in the new data.
 		if (cityAdapter == null) {
			cityAdapter = null;
			cityAdapter = new GroupCityAdapter(this, departAreas, departMap, initialList, initialPositionList);
			citys_list.setAdapter(cityAdapter);
			citys_list.setOnScrollListener(cityAdapter);
			citys_list.setPinnedHeaderView(LayoutInflater.from(this).inflate(R.layout.item_city_list_group_header, citys_list, false));
		} else {
			cityAdapter.setData(departAreas, departMap, initialList, initialPositionList);
			cityAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * 注册事件处理器
	 */
	private void initListeners() {
		popWindowManager = PopWindowManager.getInstance(this);
		citys_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {// 城市列表点击事件
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						if (cityAdapter == null) {
							return;
						}
						//点击跳转到上一个页面
						Intent data = new Intent();
						// Returns the adapter's item for the tapped row under the key reachcity.
						data.putExtra("reachcity", cityAdapter.getItem(position));
						setResult(RESULT_OK, data);
						finish();
						applyFadeTransition();
					}
				});

		//输入框事件处理
		et_input_city.addTextChangedListener(this);
	
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		requestCityList(s.toString().trim());
	}

	@Override
	public void afterTextChanged(Editable s) {}

	/**
	 * 显示城市数据
	 * 
	 * @param pvResult
	 */
	private void showCityData(OpenedStartCityResult pvResult) {
		// A missing or empty reply only shows the no-data view, leaving the previous list, bar and
		// index as they were.
		if (pvResult == null || pvResult.letterCityMap == null || pvResult.letterCityMap.size() <= 0) {
			v_hasno_data.setVisibility(View.VISIBLE);
			return;
		}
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

		// 出发城市组装集合
		for (Map.Entry<String, List<CityVO>> entry : pvResult.letterCityMap.entrySet()) {
			// Letters with no cities are skipped, so they get no bar entry and no group.
			if (entry.getValue() == null || entry.getValue().size() <= 0) {
				continue;
			}
			if (!initialList.contains(entry.getKey())) {
				initialList.add(entry.getKey());
				departMap.put(entry.getKey(), entry.getValue());
			}
			for (CityVO cityVO : entry.getValue()) {
				departAreas.add(cityVO);
			}
		}

		//如果相关数据为空显示无数据视图
		if (departAreas == null || departAreas.size() <= 0) {
			// Reached when every group was empty; the no-data view shows, but the empty bar and
			// the adapter are still rebuilt below.
			v_hasno_data.setVisibility(View.VISIBLE);
		}
		
		ll_slide.removeAllViews();

		int sumindex = 0;
		
		for (int i = 0; i < initialList.size(); i++) {
			TextView tv_departslide = new TextView(this);
			tv_departslide.setText(initialList.get(i));
			tv_departslide.setTextColor(ColorUtil
					.getColorSafe(this, R.color.blue));
			tv_departslide.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
			tv_departslide.setGravity(Gravity.CENTER);
			tv_departslide.setFocusable(true);
			tv_departslide.requestFocus();
			tv_departslide.didTouchFocusSelect();
			ll_slide.addView(tv_departslide);
			index.put(initialList.get(i),sumindex);
			initialPositionList.add(sumindex);
			// The running total gives each letter's start. Example: A with 3 cities, B with 2 and
			// C with 4 give starts 0, 3 and 5.
			sumindex = sumindex + departMap.get(initialList.get(i)).size();
		} 

		ll_slide.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// 滑动时获取滑动位置
				float y = event.getY();
				// 遍历所有城市首字母
				for (int i = 0; i < ll_slide.getChildCount(); i++) {
					// Touch y and child positions are both relative to ll_slide, and the 3 px
					// offset nudges the hit point down. Example: a letter spanning 36 to 72 is hit
					// when y lies strictly between 33 and 69.
					View child = ll_slide.getChildAt(i);
					// 如果滑动位置在当前首字母和下一个之间
					if (child.getY() < y + 3
							&& y + 3 < child.getBottom()) {
						String slidePosition = ((TextView) ll_slide.getChildAt(i)).getText().toString();
						popWindowManager.showPopup(ll_slide, slidePosition);
						citys_list.setSelection(index.get(slidePosition));
						break;
					}
				}
				// 抬起时隐藏当前首字母
				if(event.getAction() == MotionEvent.ACTION_UP){
					popWindowManager.dismissPopup();
				}
				// Returning true consumes the whole gesture, so moves and the release keep
				// reaching this listener.
				return true;
			}
		});

		refreshCityAdapter();
	}
	
	/**
	 * 从服务器获取最新的城市列表数据，并更新当前界面展示的城市列表,首次默认检索数据
	 */
	private void requestCityList(final String citypy) {
		if(mTaxiServer == null){
			mTaxiServer = new TaxiOrderApi();
		}
		final int seq = ++mSearchSeq;
		// The second argument is a fixed type value sent with every query; citypy is null on first
		// load.
		mTaxiServer.queryOpenedCities(citypy,"czc",new ResultHandler<OpenedStartCityResult>() {
			
			@Override
			protected void handleSuccessMessage(OpenedStartCityResult pvResult) {
				if (seq == mSearchSeq) showCityData(pvResult);
			}
			
			@Override
			protected void handleFailMessage(String errorMsg) {
				MyApplication.reportEvent(errorMsg);
				// A failure from an outdated request is still reported but leaves the list alone.
				if (seq == mSearchSeq) showCityData(null);
			}
		});
	}

}
