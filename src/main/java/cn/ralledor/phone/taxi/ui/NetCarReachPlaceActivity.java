/*
 * Lets the user pick a destination in a city and returns it as a PoiList in the "reachplace" extra
 * with RESULT_OK. The city name comes from the "cityname" extra, or from NetCarReachCityActivity
 * through request code 301. Four sources are shown: stored history read from AppDatabase under the
 * "jhkc" code, default places from searchPoi with a null keyword, keyword results while text is
 * typed, and the list rows themselves. Before returning, a chosen place gets the current city name
 * and code and isDepart = false. Choices from default or search results are also written back to
 * history. Each list is shared with its adapter and changed in place.
 */
package cn.ralledor.phone.taxi.ui;

import state.AppState;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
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
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.app.util.LogUtils;
import cn.ralledor.phone.app.view.ListViewInScrollView;
import cn.ralledor.phone.coach.order.view.TipDialog;
import cn.ralledor.phone.taxi.adapter.NetcarReachHistoryPlaceAdapter;
import cn.ralledor.phone.taxi.adapter.NetcarReachPlaceAdapter;
import cn.ralledor.phone.taxi.adapter.OnItemClickListener;
import cn.ralledor.phone.taxi.bean.PoiList;
import cn.ralledor.phone.taxi.tortavik.bean.CityVO;

import com.google.gson.Gson;
import com.dorraro.AppDatabase;
import com.ta.TaInject;

import java.util.ArrayList;
import java.util.List;

import api.OrderApi;

/**
 * 选择到达目的地
 */
public class NetCarReachPlaceActivity extends BaseTranslucentActivity implements TextWatcher {
	@TaInject
	private TextView tv_reachcity;

	private EditText tv_word;
	@TaInject
	private ImageView iv_clear;
	/**
	 * These lists are given to their adapters in initViews33 and only cleared and refilled, never
	 * reassigned, so notifyDataSetChanged sees the new contents.
	 */
	public List<PoiList> poiLists = new ArrayList<PoiList>();
	public List<PoiList> historyPoiLists = new ArrayList<PoiList>();
	public List<PoiList> searchPoiLists = new ArrayList<PoiList>();

	/** 默认地点界面 */
	private LinearLayout ll_normal_reachplace;
	private ListViewInScrollView listview_reach_city;

	private ListViewInScrollView listview_history;

	/** 搜索后结果界面 */
	private ListViewInScrollView listview_search;

	/** 关键词输入框 */
	private EditText et_word;
	private NetcarReachPlaceAdapter netcarPlaceAdapter; // 默认显示的地点

	private NetcarReachHistoryPlaceAdapter netcarHistoryPlaceAdapter; // 历史地点
	private NetcarReachPlaceAdapter searchNetcarPlaceAdapter;

	/**
	 * 地址查询接口
	 */
	private OrderApi netcarServer;

	/**
	 * 选择城市的REQUEST_CODE
	 */
	private final int REQUEST_CODE = 301;
	@TaInject
	private LinearLayout ll_history_clear;
	private TipDialog clearHistoryDialog = null;
	private String cityName;
	/**
	 * Assigned only from the city picker's result, and copied as it is into every returned place.
	 */
	private String cityCode;

	@Override
	public void initData2(Bundle savedInstanceState) {
		setTitle("选择终点");
		setContentView(R.layout.activity_netcar_reach_place);
		// initViews33 must run first: it reads cityName and creates netcarHistoryPlaceAdapter, and
		// loadHistory uses both.
		initViews33();
		loadHistory();
		loadDefaultPlaces();
	}

	/**
	 * 清空历史记录
	 */
	private void clearHistory() {
		try {
			// Uses the same city, "jhkc" code and false flag as loadHistory and saveHistoryPoi, so
			// only this screen's destination history for the current city is removed. If the
			// delete throws, the in-memory list and the clear button stay as they were.
			AppDatabase.getInstance().poiListDao().deleteByCity(cityName, "jhkc", false);
			historyPoiLists.clear();
			netcarHistoryPlaceAdapter.notifyDataSetChanged();
			ll_history_clear.setVisibility(View.GONE);

		} catch (Exception e) {
			new StringBuilder().append("删除失败").append(e.getMessage());
		}
	}

	/**
	 * 加载历史终点数据
	 */
	private void loadHistory() {
		// When no rows come back, the clear button is hidden but historyPoiLists is left as it is;
		// onActivityResult clears the list itself before calling this on a city change.
		List<PoiList> listPoi = AppDatabase.getInstance().poiListDao().queryHistory(2, cityName, "jhkc", false);
		if (listPoi != null && listPoi.size() > 0) {
			ll_history_clear.setVisibility(View.VISIBLE);
			historyPoiLists.clear();
			historyPoiLists.addAll(listPoi);
			netcarHistoryPlaceAdapter.notifyDataSetChanged();
		} else {
			ll_history_clear.setVisibility(View.GONE);

		}
	}

	/**
	 * 查询网络地址
	 * 
	 * @param keyword 查询关键字
	 */
	@SuppressLint("HandlerLeak")
	private void searchPlaces(String cityname, final String keyword) {
		if (netcarServer == null) {
			netcarServer = new OrderApi();
		}
		netcarServer.cancel(true);

		// The current history is sent as JSON together with every search, including the
		// default-places request that has a null keyword.
		String historyJson = null;
		if (historyPoiLists != null) {
			Gson gson = new Gson();
			historyJson = gson.toJson(historyPoiLists);

		}
		netcarServer.searchPoi(cityname, "", historyJson, keyword, new ResultHandler<List<PoiList>> () {
			@Override
			protected void handleFailMessage(String errorMessage) {
				MyApplication.reportEvent(errorMessage);
			}

			@Override
			protected void handleSuccessMessage(List<PoiList> bean) {
				List<PoiList> depLists = bean;
				// With a keyword, a non-empty result swaps in the search list and hides the
				// default panel, while an empty result only hides the search list. Without a
				// keyword, only a non-empty result replaces the default places and shows that
				// panel.
				if (StringUtils.isNotEmpty(keyword)) {
					if (depLists != null && depLists.size() > 0) {
						searchPoiLists.clear();
						searchPoiLists.addAll(depLists);
						listview_search.setVisibility(View.VISIBLE);
						ll_normal_reachplace.setVisibility(View.GONE);
						searchNetcarPlaceAdapter.notifyDataSetChanged();
					} else {
						listview_search.setVisibility(View.GONE);

					}
				} else {
					if (depLists != null && depLists.size() > 0) {
						listview_search.setVisibility(View.GONE);
						ll_normal_reachplace.setVisibility(View.VISIBLE);
						poiLists.clear();
						poiLists.addAll(depLists);
						netcarPlaceAdapter.notifyDataSetChanged();
					}
				}
			}
		});

	}

	private void loadDefaultPlaces() {
		searchPlaces(cityName, null);
	}

	private void initViews33() {
		Intent intent = getIntent();
		cityName = intent.getStringExtra("cityname");
		tv_reachcity.setText(cityName);
		// 默认地点
		netcarPlaceAdapter = new NetcarReachPlaceAdapter(this, poiLists, new OnItemClickListener() {
			@Override
			public void onItemClick(int groupPosition, int childPosition) {
				PoiList selectPoi = new PoiList();
				// Group and child positions come from the adapter. The child's name, location and
				// address are copied into a new PoiList. The group's city fields are then
				// overwritten just below with the current city.
				PoiList.Poi selectChild = poiLists.get(groupPosition).child.get(childPosition);
				selectPoi.name = selectChild.name;
				selectPoi.location = selectChild.location;
				selectPoi.address = selectChild.address;
				selectPoi.citycode = poiLists.get(groupPosition).citycode;
				selectPoi.cityname = poiLists.get(groupPosition).cityname;
				//保持当前城市的值
				selectPoi.citycode = cityCode;
				selectPoi.cityname = cityName;
				selectPoi.isDepart = false;
				saveHistoryPoi(selectPoi);
				Intent intent = new Intent();
				intent.putExtra("reachplace", selectPoi);
				setResult(Activity.RESULT_OK, intent);
				finish();
			}
		});
		listview_reach_city.setAdapter(netcarPlaceAdapter);
		listview_reach_city.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// 使用当前城市的值
				poiLists.get(position).citycode = cityCode;
				poiLists.get(position).cityname = cityName;
				poiLists.get(position).isDepart = false;
				saveHistoryPoi(poiLists.get(position));
				Intent intent = new Intent();
				intent.putExtra("reachplace", poiLists.get(position));
				setResult(Activity.RESULT_OK, intent);
				finish();
			}
		});
		// 初始化历史地址
		netcarHistoryPlaceAdapter = new NetcarReachHistoryPlaceAdapter(this, historyPoiLists);
		listview_history.setAdapter(netcarHistoryPlaceAdapter);
		listview_history.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// History picks are returned without calling saveHistoryPoi, so their stored rows
				// are not rewritten.
				Intent intent = new Intent();
				historyPoiLists.get(position).citycode = cityCode;
				historyPoiLists.get(position).cityname = cityName;
				historyPoiLists.get(position).isDepart = false;
				intent.putExtra("reachplace", historyPoiLists.get(position));
				setResult(Activity.RESULT_OK, intent);
				finish();
			}
		});
		// 初始化网络地址
		searchNetcarPlaceAdapter = new NetcarReachPlaceAdapter(this, searchPoiLists, new OnItemClickListener() {
			@Override
			public void onItemClick(int groupPosition, int childPosition) {
				PoiList selectPoi = new PoiList();
				PoiList.Poi selectChild = searchPoiLists.get(groupPosition).child.get(childPosition);
				selectPoi.name = selectChild.name;
				selectPoi.location = selectChild.location;
				selectPoi.address = selectChild.address;
				selectPoi.citycode = cityCode;
				selectPoi.cityname = cityName;
				selectPoi.isDepart = false;
				saveHistoryPoi(selectPoi);
				Intent intent = new Intent();
				intent.putExtra("reachplace", selectPoi);
				setResult(Activity.RESULT_OK, intent);
				finish();
			}
		});
		listview_search.setAdapter(searchNetcarPlaceAdapter);
		listview_search.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// 使用当前城市的值
				searchPoiLists.get(position).cityname = cityName;
				searchPoiLists.get(position).citycode = cityCode;
				searchPoiLists.get(position).isDepart = false;
				saveHistoryPoi(searchPoiLists.get(position));
				Intent intent = new Intent();
				intent.putExtra("reachplace", searchPoiLists.get(position));
				setResult(Activity.RESULT_OK, intent);
				finish();
			}
		});

		et_word.addTextChangedListener(this);
		netcarServer = new OrderApi();
	}

	@Override
	public void afterTextChanged(Editable arg0) {

	}

	@Override
	public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

	}

	/**
	 * 保存到历史记录
	 */
	private void saveHistoryPoi(PoiList selectPoi) {
		if (selectPoi == null) {
			return;
		}
		// Deleting by name first keeps one stored row per place name in the current city, so a
		// repeated pick replaces the earlier row. The insert sits in finally, so the choice is
		// still recorded when the delete throws.
		try {
			AppDatabase.getInstance().poiListDao().deleteByName(selectPoi.name, cityName, "jhkc", false);
		} catch (Exception e) {
			LogUtils.logError("woxx", e.getMessage());
		} finally {
			selectPoi.businessCode = "jhkc";
			selectPoi.insertId = 0;
			AppDatabase.getInstance().poiListDao().insert(selectPoi);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only the presence of data is checked, not resultCode. The city picker sets RESULT_OK
		// together with the "reachcity" extra.
		switch (requestCode) {
		case REQUEST_CODE:
			// Puts back the title that setListenerAction clears before opening the city picker.
			setTitle("选择终点");
			if (data != null) {
				CityVO cityVO = (CityVO) data.getSerializableExtra("reachcity");
				cityName = cityVO.cityname;
				cityCode = cityVO.citycode;
				
				// This compares against the label before it is updated. For a different city, all
				// three lists are emptied and history is reloaded for the new city. Default places
				// are requested again in either case.
				if (!cityName.equals(tv_reachcity.getText().toString())) {
					historyPoiLists.clear();
					netcarHistoryPlaceAdapter.notifyDataSetChanged();
					loadHistory();
					poiLists.clear();
					netcarPlaceAdapter.notifyDataSetChanged();
					searchPoiLists.clear();
					searchNetcarPlaceAdapter.notifyDataSetChanged();
				}
				tv_reachcity.setText(cityVO.cityname);
				searchPlaces(cityVO.cityname, null);
			}
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		AppState.needRefresh = false;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Searches run in the city shown in the label, so they follow a city picked later. Empty
		// text brings back the default panel and asks for the default places again.
		if (StringUtils.isNotEmpty(s.toString())) {
			searchPlaces(tv_reachcity.getText().toString(), s.toString());

		} else {
			ll_normal_reachplace.setVisibility(View.VISIBLE);
			listview_search.setVisibility(View.GONE);
			searchPlaces(tv_reachcity.getText().toString(), null);
		}
	}

	@Override
	public void setListenerAction(View v) {
		int i = v.getId();
		if (i == R.id.tv_reachcity) { // 选择城市
			Intent intent = new Intent(this, NetCarReachCityActivity.class);
			setTitle("");
			startActivityForResult(intent, REQUEST_CODE);

		} else
			// 清空输入框按钮
		if (i == R.id.iv_clear) {
			// Setting the text to null fires onTextChanged with empty text, which also requests
			// the default places.
			et_word.setText(null);
			iv_clear.setVisibility(View.GONE);
			ll_normal_reachplace.setVisibility(View.VISIBLE);
			listview_search.setVisibility(View.GONE);

		}

		// 清空历史记录
		else if (i == R.id.ll_history_clear) {
			// The dialog is stored in a field so that both button listeners can dismiss it. The
			// second button clears the history before closing.
			clearHistoryDialog = new TipDialog(this, "提示", "您确定要清空历史记录吗？", new String[] { "取消", "清空" }, new View.OnClickListener[] {
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							clearHistoryDialog.dismiss();
						}
					}, new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							clearHistory();
							clearHistoryDialog.dismiss();
						}
					} });
			clearHistoryDialog.show();

		}

	}
}
