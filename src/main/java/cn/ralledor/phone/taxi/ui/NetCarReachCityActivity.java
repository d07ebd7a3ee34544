/*
 * Shows the cities that can be chosen as an arrival point, grouped under initial letters, and
 * returns the tapped city to the caller. Loading starts with searchOpenedCity(null), and every
 * edit of the search box sends a new request with the trimmed text. Each request carries a
 * sequence number, so only the newest reply reaches showCityResult. showCityResult rebuilds the
 * shared letter lists, the letter-to-position map and the side letter strip, then hands the same
 * list objects to the adapter. Tapping a row puts the CityVO in the "reachcity" extra, sets
 * RESULT_OK and finishes with a fade.
 */
package cn.ralledor.phone.taxi.ui;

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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import api.OrderApi;

/**
 * 选择到达城市
 */
public class NetCarReachCityActivity extends BaseTranslucentActivity implements TextWatcher {

	@TaInject
	private ImageView iv_clear;
	private EditText et_input_city;
	private LinearLayout ll_city_data;
	private View v_hasno_data;
	private View v_bottom_all;
	
	/** 城市查询接口 */
    private OrderApi netcarServer;
    private int mSearchSeq;// 最新搜索请求序号

	/*
	 * 返回的所有城市数据
	 */
	private List<String> initialList;
	/**
	 * Flat list of every city in letter-group order; the adapter row positions index into it. It
	 * is cleared and refilled in place on each result, as are departMap, initialList and
	 * initialPositionList, so the adapter keeps pointing at the same objects.
	 */
	private List<CityVO> departAreas;
	private Map<String, List<CityVO>> departMap;
	/**
	 * Maps a letter to the list position of its first city; the side strip uses it to scroll the
	 * list when that letter is touched.
	 */
	private Map<String, Integer> index;

	private GroupCityAdapter cityAdapter;// 城市adapter
	private PinnedHeaderListView citys_list;// 可悬浮headerView的在ListView
	private PopWindowManager popWindowManager;// 弹出显示的字母
	private LinearLayout ll_slide;
	private List<Integer> initialPositionList = new ArrayList<Integer>();


	@Override
	public void initData2(Bundle savedInstanceState) {
		setTitle("选择到达城市");
		setContentView(R.layout.activity_netcar_depart_city);
		setBackgroundColorRes(R.color.content_root_bg);
		initListeners();
		loadCityData();
	}

	/**
	 * 设置城市数据并显示到UI
	 */
	private void showCityResult(OpenedStartCityResult result) {
		// A failed request arrives here as null, so failures, missing maps and empty maps all show
		// only the empty-state view and leave the current lists and strip untouched.
		if (result == null || result.letterCityMap == null || result.letterCityMap.size() <= 0) {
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

		// Letters whose city list is null or empty are skipped, so they get neither a strip entry
		// nor a header. Cities are appended in the map's iteration order, which fixes the row
		// order.
		for (Map.Entry<String, List<CityVO>> entry : result.letterCityMap.entrySet()) {
			if (entry.getValue() != null && entry.getValue().size() > 0) {
				if (!initialList.contains(entry.getKey())) {
					initialList.add(entry.getKey());
					departMap.put(entry.getKey(), entry.getValue());
				}
				for (CityVO item : entry.getValue()) {
					departAreas.add(item);
				}
			}
		}
		if (departAreas == null || departAreas.size() <= 0) {
			v_hasno_data.setVisibility(View.VISIBLE);
		}
		ll_slide.removeAllViews();
		// lastPosition is the running count of cities placed so far. If A has 3 cities and B has
		// 2, A maps to 0, B maps to 3, and lastPosition ends at 5, matching departAreas.
		int lastPosition = 0;
		for (int i = 0; i < initialList.size(); i++) {
			TextView view = new TextView(this);
			view.setText(initialList.get(i));
			view.setTextColor(ColorUtil.getColorSafe(this, R.color.blue));
			view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
			view.setGravity(Gravity.CENTER);
			view.setFocusable(true);
			view.requestFocus();
			view.didTouchFocusSelect();
			ll_slide.addView(view);
			index.put(initialList.get(i), lastPosition);
			initialPositionList.add(lastPosition);
			lastPosition += departMap.get(initialList.get(i)).size();
		}

		// The listener is replaced on every result and reads the current children and index, so
		// the strip always follows the newest data.
		ll_slide.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				float y = event.getY();
				for (int i = 0; i < ll_slide.getChildCount(); i++) {
					View view = ll_slide.getChildAt(i);
					// A child is hit when the touch point, moved 3 px down, falls between the
					// child's top and bottom. For a child spanning 0–20, y = 15 hits, but y = 18
					// gives 21 and falls to the next child.
					if (view.getY() < y + 3 && y + 3 < view.getBottom()) {
						String text = ((TextView) ll_slide.getChildAt(i)).getText().toString();
						popWindowManager.showPopup(ll_slide, text);
						citys_list.setSelection(index.get(text));
						break;
					}
				}
				if (event.getAction() == MotionEvent.ACTION_UP) {
					popWindowManager.dismissPopup();
				}
				// Consuming every event keeps MOVE and UP events coming to the strip, so dragging
				// keeps jumping between letters and UP closes the popup.
				return true;
			}
		});

		refreshCityAdapter();
	}

	/**
	 * 加载全部城市数据
	 */
	private void loadCityData() {
		requestCities(null);
	}

	/**
	 * 刷新城市数据
	 */
	private void refreshCityAdapter() {
		// The first call builds the adapter and also makes it the scroll listener behind the
		// pinned header. Later calls pass the same refilled lists and only notify a change.
		if (cityAdapter == null) {
			cityAdapter = null;
			cityAdapter = new GroupCityAdapter(NetCarReachCityActivity.this, departAreas, departMap, initialList, initialPositionList);
			citys_list.setAdapter(cityAdapter);
			citys_list.setOnScrollListener(cityAdapter);
			citys_list.setPinnedHeaderView(LayoutInflater.from(NetCarReachCityActivity.this).inflate(R.layout.header_view, citys_list, false));
		} else {
			cityAdapter.setData(departAreas, departMap, initialList, initialPositionList);
			cityAdapter.notifyDataSetChanged();
		}
	}

	private void initListeners() {
		popWindowManager = PopWindowManager.getInstance(NetCarReachCityActivity.this);
		// Positions are taken from the adapter's getItem, which turns the list row into a CityVO
		// for the caller.
		citys_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (cityAdapter == null)
				 {
					return;
				}
				CityVO select = cityAdapter.getItem(position);

				Intent intent = new Intent();
				intent.putExtra("reachcity", select);
				setResult(Activity.RESULT_OK, intent);
				finish();
				applyFadeTransition();
			}
		});
		et_input_city.addTextChangedListener(this);
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Each keystroke sends a request, and clearing the box sends an empty string rather than
		// null. Older replies still in flight are dropped by the sequence check in requestCities.
		requestCities(s.toString().trim());
	}

	@Override
	public void setListenerAction(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.iv_clear:
			ll_city_data.setVisibility(View.VISIBLE);
			iv_clear.setVisibility(View.GONE);
			// Setting the text fires onTextChanged, which requests the list again with an empty
			// keyword.
			et_input_city.setText(null);
			break;
		}
	}

	private void requestCities(String firstIndex) {
		if (netcarServer == null) {
			netcarServer = new OrderApi();
		}
		// The counter goes up before the call, so whichever reply comes back for an older seq no
		// longer matches mSearchSeq and is ignored.
		final int seq = ++mSearchSeq;
		netcarServer.searchOpenedCity(firstIndex,new ResultHandler<OpenedStartCityResult>() {
			@Override
			protected void handleFailMessage(String errorMessage) {
				MyApplication.reportEvent(errorMessage);
				// Only a failure of the newest request shows the empty state; an older failure is
				// reported and otherwise dropped.
				if (seq == mSearchSeq) showCityResult(null);
			}
			@Override
			protected void handleSuccessMessage(OpenedStartCityResult bean) {
				if (seq == mSearchSeq) showCityResult(bean);
			}
		});
	}

	private void applyFadeTransition() {
		overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
	}
}
