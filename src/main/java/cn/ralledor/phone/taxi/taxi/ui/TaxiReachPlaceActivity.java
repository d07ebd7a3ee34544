/*
 * Lets the user pick a taxi destination in a city and hands it back to the caller as a PoiList
 * under the "reachplace" extra with RESULT_OK. initData2 builds the adapters, loads up to two
 * saved history entries from the local database, then asks the server for nearby places. Typing in
 * et_word reruns the same server call with a keyword, and the success callback switches between
 * the normal panel and the search list depending on whether a keyword was given. Tapping the city
 * label opens TaxiReachCityActivity, whose result resets the lists and reloads history and places
 * for the new city.
 */
package cn.ralledor.phone.taxi.taxi.ui;

import cn.ralledor.phone.R;
import state.AppState;

import android.annotation.SuppressLint;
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
import cn.ralledor.phone.app.net.ResultHandler;
import cn.ralledor.phone.app.ui.BaseTranslucentActivity;
import cn.ralledor.phone.app.util.LogUtils;
import cn.ralledor.phone.app.util.StringUtils;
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

import app.taxi.order.TaxiOrderApi;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择终点
 */
public class TaxiReachPlaceActivity extends BaseTranslucentActivity implements TextWatcher{
	
	private LinearLayout ll_normal_reachplace;
	@TaInject
	private TextView tv_reachcity;
	private EditText et_word;
	private EditText tv_word;
	@TaInject
	private ImageView iv_clear;
	
	@TaInject
	private LinearLayout ll_history_clear;

	private ListViewInScrollView listview_reach_city;
	private ListViewInScrollView listview_history;
	private ListViewInScrollView listview_search;// 搜索结果
	private NetcarReachPlaceAdapter netcarPlaceAdapter;
	private NetcarReachPlaceAdapter searchNetcarPlaceAdapter;
	/**
	 * These three lists back the adapters built in initViews; they are changed in place and
	 * followed by notifyDataSetChanged, so they must not be reassigned.
	 */
	public List<PoiList> poiLists = new ArrayList<PoiList>();// 常规poi
	public List<PoiList> historyPoiLists = new ArrayList<PoiList>();
	public List<PoiList> searchPoiLists = new ArrayList<PoiList>();
	private NetcarReachHistoryPlaceAdapter netcarHistoryPlaceAdapter;// 历史记录

	private String cityName;
	/**
	 * Only assigned in onActivityResult, so it is null until a city has been picked, and picked
	 * places then carry a null citycode.
	 */
	private String cityCode;

	/**
	 * Ties the startActivityForResult call in setListenerAction to the check in onActivityResult.
	 */
	private final int REQUEST_CODE = 301;

	private TaxiOrderApi mTaxiServer;
	/**
	 * Kept in a field so the dialog's own button listeners can dismiss it.
	 */
	private TipDialog clearHistoryDialog=null;

	/**
	 * 清除历史记录
	 */
	private void clearHistory() {
		// Deletes the stored rows for the current city with business code "czc" and flag false,
		// the same keys loadHistory reads; the in-memory list and clear button only change if the
		// delete did not throw.
		try {
			AppDatabase.getInstance().poiListDao().deleteByCity(cityName, "czc", false);

			historyPoiLists.clear();
			netcarHistoryPlaceAdapter.notifyDataSetChanged();

			ll_history_clear.setVisibility(View.GONE);
		} catch (Exception e) {
			new StringBuilder().append("删除失败").append(e.getMessage());

		}
	}

	/**
	 * 加载历史记录
	 */
	private void loadHistory() {
		// Uses the same city, "czc" and false filter as recordHistory; a null or empty result
		// hides the clear button but leaves any earlier list contents in place.
		List<PoiList> list = AppDatabase.getInstance().poiListDao().queryHistory(2, cityName, "czc", false);// 只查最近2条
		if (list != null && list.size() > 0) {
			ll_history_clear.setVisibility(View.VISIBLE);
			historyPoiLists.clear();
			historyPoiLists.addAll(list);
			netcarHistoryPlaceAdapter.notifyDataSetChanged();
		} else {
			ll_history_clear.setVisibility(View.GONE);// 历史记录为空
		}
	}

	@SuppressLint("HandlerLeak")
	private void searchPlaces(final String cityName, final String keyword) {
		// Lazy creation keeps this usable even if mTaxiServer has not been created yet.
		if (mTaxiServer == null) {
			mTaxiServer = new TaxiOrderApi();
		}
		// All searches share one api object, and cancel(true) is called on it before each new
		// request is sent.
		mTaxiServer.cancel(true);

		String historyPois = null;
		// historyPoiLists is created at declaration, so the current history is serialized to JSON
		// and sent with every query.
		if (null != historyPoiLists) {
			Gson gson = new Gson();
			historyPois = gson.toJson(historyPoiLists);
		}
		mTaxiServer.searchPois(cityName, "", historyPois, keyword, new ResultHandler<List<PoiList>>() {

			@Override
			protected void handleFailMessage(String s) {
				MyApplication.reportEvent(s);
			}

			@Override
			protected void handleSuccessMessage(List<PoiList> poiLists) {
				// The keyword captured when the request was made, not the current text, decides
				// which list the response fills; null or blank selects the nearby list.
				if (StringUtils.hasText(keyword)) {// 搜索模式
					if (poiLists != null && poiLists.size() > 0) {
						searchPoiLists.clear();
						searchPoiLists.addAll(poiLists);
						listview_search.setVisibility(View.VISIBLE);
						ll_normal_reachplace.setVisibility(View.GONE);

						searchNetcarPlaceAdapter.notifyDataSetChanged();
					} else {
						// An empty search result hides the search list without re-showing the
						// normal panel.
						listview_search.setVisibility(View.GONE);
					}
				} else {// 正常模式
					// An empty nearby result leaves the previous nearby list and panel as they
					// were.
					if (poiLists != null && poiLists.size() > 0) {
						listview_search.setVisibility(View.GONE);
						ll_normal_reachplace.setVisibility(View.VISIBLE);

						// The callback parameter shadows the field, so the outer instance must be
						// named explicitly.
						TaxiReachPlaceActivity.this.poiLists.clear();
						TaxiReachPlaceActivity.this.poiLists.addAll(poiLists);
						netcarPlaceAdapter.notifyDataSetChanged();
					}
				}
			}
		});
	}

	/**
	 * 加载附近终点站
	 */
	private void loadNearbyPlaces() {
		searchPlaces(this.cityName, null);
	}

	/**
	 * 初始化控件
	 */
	private void initViews() {
		// cityName comes from the launching intent's "cityname" extra; cityCode is not set here.
		cityName = getIntent().getStringExtra("cityname");
		tv_reachcity.setText(cityName);
		netcarPlaceAdapter = new NetcarReachPlaceAdapter(this, poiLists, new OnItemClickListener() {

			@Override
			public void onItemClick(int groupPosition, int childPostion) {
					PoiList poi = new PoiList();
					// A group/child tap builds a fresh PoiList from the child entry instead of
					// returning the group object.
					PoiList.Poi child = poiLists.get(groupPosition).child.get(childPostion);
					poi.name = child.name;
					poi.location = child.location;
					poi.address = child.address;
					poi.citycode = poiLists.get(groupPosition).citycode;
					poi.cityname = poiLists.get(groupPosition).cityname;
					// These assignments replace the group's city values just copied, so the result
					// carries this screen's city name and code.
					poi.citycode = cityCode;
					poi.cityname = cityName;
					poi.isDepart = false;

					recordHistory(poi);

					Intent intent = new Intent();
					intent.putExtra("reachplace", poi);
					setResult(RESULT_OK, intent);
					finish();
			}
		});
		listview_reach_city.setAdapter(netcarPlaceAdapter);
		listview_reach_city.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// A plain row tap stamps the city and returns the list element itself, so the
				// shared list entry is changed too.
				poiLists.get(position).citycode = cityCode;
				poiLists.get(position).cityname = cityName;
				poiLists.get(position).isDepart = false;

				recordHistory( poiLists.get(position));

				Intent intent = new Intent();
				intent.putExtra("reachplace", poiLists.get(position));
				setResult(RESULT_OK, intent);
				finish();
			}
		});

		// 历史记录
		netcarHistoryPlaceAdapter = new NetcarReachHistoryPlaceAdapter(this, historyPoiLists);
		listview_history.setAdapter(netcarHistoryPlaceAdapter);
		listview_history.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				// History picks are returned without calling recordHistory, so their stored entry
				// is not rewritten.
				Intent intent = new Intent();
				historyPoiLists.get(position).citycode = cityCode;
				historyPoiLists.get(position).cityname = cityName;
				historyPoiLists.get(position).isDepart = false;
				intent.putExtra("reachplace", historyPoiLists.get(position));
				setResult(RESULT_OK, intent);
				finish();
			}
		});

		//搜索结果
		searchNetcarPlaceAdapter = new NetcarReachPlaceAdapter(this, searchPoiLists, new OnItemClickListener() {

			@Override
			public void onItemClick(int groupPosition, int childPostion) {
				PoiList poi = new PoiList();
				PoiList.Poi child = searchPoiLists.get(groupPosition).child.get(childPostion);
				poi.name = child.name;
				poi.location = child.location;
				poi.address = child.address;
				poi.citycode = cityCode;
				poi.cityname = cityName;
				poi.isDepart = false;

				recordHistory(poi);

				Intent intent = new Intent();
				intent.putExtra("reachplace", poi);
				setResult(RESULT_OK, intent);
				finish();
			}
		});
		listview_search.setAdapter(searchNetcarPlaceAdapter);
		listview_search.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				searchPoiLists.get(position).citycode = cityCode;
				searchPoiLists.get(position).cityname = cityName;
				searchPoiLists.get(position).isDepart = false;

				recordHistory(searchPoiLists.get(position));

				Intent intent = new Intent();
				intent.putExtra("reachplace", searchPoiLists.get(position));
				setResult(RESULT_OK, intent);
				finish();
			}
		});

		// Every text change fires onTextChanged and therefore a server request.
		et_word.addTextChangedListener(this);

		mTaxiServer = new TaxiOrderApi();
	}

	/**
	 * 记录历史记录
	 */
	private void recordHistory(PoiList poi) {
		// Deleting any row with the same name, city, "czc" and false first keeps one entry per
		// place; the finally block still inserts when that delete throws, after resetting insertId
		// to 0.
		if (poi == null) {
			return;
		}
		try {
			AppDatabase.getInstance().poiListDao().deleteByName(poi.name, cityName, "czc", false);
		} catch (Exception e) {
			LogUtils.logError("woxx", e.getMessage());
		}finally {
			poi.businessCode = "czc";
			poi.insertId = 0;
			AppDatabase.getInstance().poiListDao().insert(poi);
		}
	}


	
	@Override
	public void initData2(Bundle save) {
		// Order matters: initViews creates the adapters and reads cityName, which loadHistory and
		// loadNearbyPlaces both depend on.
		setTitle("选择终点");
		setContentView(R.layout.activity_taxi_reach_place);

		initViews();
		loadHistory();
		loadNearbyPlaces();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// data is null when the city screen closes without a result; then only the title, cleared
		// in setListenerAction, is restored.
		if (requestCode == REQUEST_CODE) {
			setTitle("选择终点");
			if (data != null) {
				CityVO vo = (CityVO) data.getSerializableExtra("reachcity");
				cityName = vo.cityname;
				cityCode = vo.citycode;

				// Compared with the label before it is updated below, so only a different city
				// empties all three lists.
				if (!cityName.equals(tv_reachcity.getText().toString())) {
					historyPoiLists.clear();
					netcarHistoryPlaceAdapter.notifyDataSetChanged();
					poiLists.clear();
					netcarPlaceAdapter.notifyDataSetChanged();
					searchPoiLists.clear();
					searchNetcarPlaceAdapter.notifyDataSetChanged();
				}
				// 加载历史记录
				loadHistory();
				tv_reachcity.setText(vo.cityname);
				// Searches the new city with no keyword, regardless of any text still in et_word.
				searchPlaces(vo.cityname, null);
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Reset on every resume of this screen.
		AppState.needRefresh = false;
	}

	@Override
	public void setListenerAction(View view) {
		int id = view.getId();
		switch (id) {
		case R.id.tv_reachcity:
			// 选择到达城市
			Intent intent = new Intent(this, TaxiReachCityActivity.class);
			// Title is blanked while the city screen is open and restored in onActivityResult.
			setTitle("");
			startActivityForResult(intent, REQUEST_CODE);
			break;
		case R.id.iv_clear:
			// 清空输入
			et_word.setText(null);
			iv_clear.setVisibility(View.GONE);
			ll_normal_reachplace.setVisibility(View.VISIBLE);
			listview_search.setVisibility(View.GONE);

			break;
		case R.id.ll_history_clear:
			// 清空历史记录
			clearHistoryDialog = new TipDialog(this, "提示", "您确定要清空历史记录吗？",
					new String[]{"取消", "清空"}, new View.OnClickListener[]{new View.OnClickListener() {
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
			}});
			clearHistoryDialog.show();
			break;
		default:
			break;
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// The city is read from the label text, which onActivityResult keeps in step with
		// cityName.
		if (StringUtils.hasText(s.toString())) {
			// 搜索模式
			searchPlaces(tv_reachcity.getText().toString(), s.toString());
		} else {
			ll_normal_reachplace.setVisibility(View.VISIBLE);
			listview_search.setVisibility(View.GONE);
			searchPlaces(tv_reachcity.getText().toString(), null);
		}
	}

	@Override
	public void afterTextChanged(Editable editable) {

	}
}
