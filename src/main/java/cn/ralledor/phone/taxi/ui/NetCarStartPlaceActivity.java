/*
 * Lets the user pick a trip start point from three lists: places near the passed location, earlier
 * picks stored in the local database, and keyword search results. initData2 reads "location" and
 * "cityname" from the launching intent, binds each list to an adapter, loads history and then
 * requests nearby places. Every query goes through searchPlaces, whose handler uses the keyword to
 * decide which list and panel get the results. A tap on any place returns it under "startplace"
 * with RESULT_OK and finishes; nearby and search picks are also written to history first.
 * Returning from NetCarStartCityActivity switches the city and reloads the lists.
 */
package cn.ralledor.phone.taxi.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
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
import cn.ralledor.phone.taxi.adapter.NetcarHistoryPlaceAdapter;
import cn.ralledor.phone.taxi.adapter.NetcarPlaceAdapter;
import cn.ralledor.phone.taxi.adapter.OnItemClickListener;
import cn.ralledor.phone.taxi.bean.NetcarPlace;
import cn.ralledor.phone.taxi.bean.PoiList;
import cn.ralledor.phone.taxi.tortavik.bean.CityVO;

import com.google.gson.Gson;
import com.dorraro.AppDatabase;
import com.ta.TaInject;

import java.util.ArrayList;
import java.util.List;

import api.OrderApi;

/**
 * 用车起点选择界面
 * @ClassName NetCarStartPlaceActivity
 */
public class NetCarStartPlaceActivity extends BaseTranslucentActivity implements TextWatcher  {
	/**
	 * location is forwarded unchanged to queryPlaces, cityName keys every history read and write,
	 * and cityCode is assigned only in onActivityResult, so until a city is picked it is null in
	 * returned places.
	 */
	private String location, cityName, cityCode;// cityname 当前城市名称， citycode当前城市编码
	private boolean switchStartCity;

	private NetcarPlaceAdapter netcarPlaceAdapter;
	private NetcarHistoryPlaceAdapter netcarHistoryPlaceAdapter;
	private NetcarPlaceAdapter searchNetcarPlaceAdapter;
	private List<NetcarPlace> placeLists = new ArrayList<>();
	private List<NetcarPlace> historyPlaces = new ArrayList<>();
	/**
	 * Each adapter keeps a reference to one of these lists, so they are cleared and refilled in
	 * place rather than reassigned; a new list object would no longer reach its adapter.
	 */
	public List<PoiList>  poiLists=new ArrayList<>();//解析根据经纬度获取起点附近集合
	public List<PoiList>  historyPoiLists=new ArrayList<PoiList>();//历史地址，从本地数据库查询
	public List<PoiList>  searchPoiLists=new ArrayList<PoiList>();//搜索关键字集合

	@TaInject
	private ImageView iv_clear;
	@TaInject
	private TextView tv_startcity;
	@TaInject
	private LinearLayout ll_history_clear;

	private ListViewInScrollView listview_start_city, listview_history, listview_search;

	private OrderApi netcarServer;
	private EditText tv_word;
	/**
	 * Links the startActivityForResult call for the city picker to the branch in onActivityResult.
	 */
	private final int REQUESTCODE_CITY = 201;
	private TipDialog clearHistoryDialog = null;
	private LinearLayout ll_normal_startplace;

	/**
	 * Removes the history rows for the current city under business code "jhkc", then empties the
	 * shown list and hides the clear link so the screen matches the database.
	 */
	private void clearHistory() {
		try {
			AppDatabase.getInstance().poiListDao().deleteByCity(cityName,"jhkc", true);
			historyPoiLists.clear();
			netcarHistoryPlaceAdapter.notifyDataSetChanged();
			ll_history_clear.setVisibility(View.GONE);
		} catch (Exception e) {
			new StringBuilder().append("删除失败").append(e.getMessage());
		}
	}

	/**
	 * 获取历史地址
     */
	private void loadHistory() {
		// Rows are copied only when the query returns at least one; on null or empty the previous
		// contents of historyPoiLists stay and only the clear link is hidden.
		List<PoiList> a = AppDatabase.getInstance().poiListDao().queryHistory(2,cityName,"jhkc",true);
		if (a != null && a.size() > 0) {
			ll_history_clear.setVisibility(View.VISIBLE);
			historyPoiLists.clear();
			historyPoiLists.addAll(a);
			netcarHistoryPlaceAdapter.notifyDataSetChanged();
		}else {
			ll_history_clear.setVisibility(View.GONE);

		}
	}

	@SuppressLint("HandlerLeak")
	private void searchPlaces(final String cityname, String location,
							   final String keyword, String type, String message) {
		// Each query first calls cancel on the shared netcarServer, so init must have created it
		// before any search runs.
		netcarServer.cancel(true);
		String lsG = null;
		// The current history entries are serialized to JSON with Gson and sent along with the
		// query.
		if(null != historyPoiLists)lsG = new Gson().toJson(historyPoiLists);
		netcarServer.queryPlaces( cityname, location, lsG,  keyword, new ResultHandler<List<PoiList>>(){

			@Override
			protected void handleFailMessage(String error) {
				MyApplication.showMessage(error);
			}

			@Override
			protected void handleSuccessMessage(List<PoiList> data) {
				// A non-empty keyword sends results to the search list and hides the normal panel;
				// with a keyword but no results only the search list is hidden, and with no
				// keyword and no results nothing changes.
				if (StringUtils.isNotEmpty(keyword)) { // 搜索地址
					if (data != null && data.size() > 0) {
						searchPoiLists.clear();
						searchPoiLists.addAll(data);
						listview_search.setVisibility(View.VISIBLE);
						ll_normal_startplace.setVisibility(View.GONE);
						searchNetcarPlaceAdapter.notifyDataSetChanged();
					} else {
						listview_search.setVisibility(View.GONE);
					}
				} else { // 特殊接口，指的是没有根据关键字进行地址，这个时候展示数据的规则；
					if (data != null && data.size() > 0) {
						listview_search.setVisibility(View.GONE);
						ll_normal_startplace.setVisibility(View.VISIBLE);
						poiLists.clear();
						poiLists.addAll(data);
						netcarPlaceAdapter.notifyDataSetChanged();
					}

				}
			}
		});
	}

	/**
	 * Uses the city text shown in tv_startcity, which setupAdapters fills, so setupAdapters must
	 * run before this.
	 */
	private void loadInitialPlaces() {
		searchPlaces(tv_startcity.getText().toString(), location, null, null,
				null);
	}

	private void setupAdapters() {
		// 附近地址
		netcarPlaceAdapter = new NetcarPlaceAdapter(this, poiLists,
				new OnItemClickListener() {

					// A child tap builds a new PoiList from the child Poi at
					// poiLists[group].child[child], copying name, location and address and adding
					// the current city, so the stored and returned place is that child rather than
					// its group.
					@Override
					public void onItemClick(int group, int child) {
						PoiList p = new PoiList();
						PoiList.Poi c = poiLists.get(group).child.get(child);
						p.name=c.name;
						p.location=c.location;
						p.address=c.address;
						p.citycode = cityCode;
						p.cityname = cityName;
						p.isDepart=true;
						saveHistory(p);
						Intent intent = new Intent();
						intent.putExtra("startplace", p);
						setResult(RESULT_OK, intent);
						finish();
					}
				});
		listview_start_city.setAdapter(netcarPlaceAdapter);
		listview_start_city
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					// A row tap changes the list entry itself, setting city and isDepart before it
					// is saved and returned.
					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1,
											int position, long arg3) {
						poiLists.get(position).cityname = cityName;
						poiLists.get(position).citycode = cityCode;
						poiLists.get(position).isDepart=true;
						saveHistory(poiLists.get(position));
						Intent intent = new Intent();
						intent.putExtra("startplace", poiLists.get(position));
						setResult(RESULT_OK, intent);
						finish();
					}

				});

		// 历史对象的绑定
		netcarHistoryPlaceAdapter = new NetcarHistoryPlaceAdapter(this,
						historyPoiLists);
		listview_history.setAdapter(netcarHistoryPlaceAdapter);
		listview_history
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					// History taps return the stored entry with the current city set, without
					// saving it again or setting isDepart.
					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1,
											int position, long arg3) {
						Intent intent = new Intent();
						historyPoiLists.get(position).cityname = cityName;
						historyPoiLists.get(position).citycode = cityCode;
						intent.putExtra("startplace", historyPoiLists.get(position));
						setResult(RESULT_OK, intent);
						finish();

					}
				});

		searchNetcarPlaceAdapter = new NetcarPlaceAdapter(this,
				searchPoiLists, new OnItemClickListener() {

			@Override
			public void onItemClick(int group, int child) {
				PoiList p = new PoiList();
				PoiList.Poi c = searchPoiLists.get(group).child.get(child);
				p.name=c.name;
				p.location=c.location;
				p.address=c.address;
				p.cityname = cityName;
				p.citycode = cityCode;
				p.isDepart=true;
				saveHistory(p);
				Intent intent = new Intent();
				intent.putExtra("startplace", p);
				setResult(RESULT_OK, intent);
				finish();
			}
		});
		listview_search.setAdapter(searchNetcarPlaceAdapter);
		listview_search.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
									int position, long arg3) {
				searchPoiLists.get(position).cityname = cityName;
				searchPoiLists.get(position).citycode = cityCode;
				searchPoiLists.get(position).isDepart=true;
				saveHistory(searchPoiLists.get(position));
				Intent intent = new Intent();
				intent.putExtra("startplace", searchPoiLists.get(position));
				setResult(RESULT_OK, intent);
				finish();
			}

		});
		// Later comparisons between cityName and this text decide whether the location is sent
		// with a query.
		tv_startcity.setText(cityName);
	}

	/**
	 * Deleting any row with the same name in the city before inserting keeps repeated picks from
	 * piling up as duplicates. The insert sits in finally, so it still runs when the delete
	 * throws. Because callers save before putExtra, the returned place also carries businessCode
	 * "jhkc" and insertId 0.
	 */
	private void saveHistory(PoiList p) {
		if(null==p)return;
		try {
			AppDatabase.getInstance().poiListDao().deleteByName(p.name,cityName,"jhkc",true);
		}
		catch (Exception e) {
			LogUtils.e("woxx", e.getMessage());
		}finally {
			p.businessCode = "jhkc";
			p.insertId=0;
			AppDatabase.getInstance().poiListDao().insert(p);
		}
	}


	/**
	 * Registering this activity as the text watcher means every later edit of tv_word starts a
	 * query.
	 */
	private void init() {
		netcarServer = new OrderApi();
		listview_search.setVisibility(View.GONE);
		tv_word.addTextChangedListener(this);
	}

	@Override
	public void initData2(Bundle savedInstanceState) {
		setTitle("选择起点");
		setContentView(R.layout.activity_netcar_start_place);

		init();

		// The extras are read after init but before setupAdapters, which shows cityName, and
		// before the loads that depend on it.
		location = getIntent().getStringExtra("location");
		cityName = getIntent().getStringExtra("cityname");

		setupAdapters();
		loadHistory();
		loadInitialPlaces();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// cityName is updated before the comparison and tv_startcity only afterwards, so the new
		// city is compared with the one still shown: shown "A" and picked "B" takes the else
		// branch, which clears all three lists, loads B's history and queries without a location,
		// and then the label becomes "B". Picking the shown city again just repeats the nearby
		// query with the location.
		if (requestCode == REQUESTCODE_CITY) {// 城市界面选择后
			setTitle("选择起点");
			if (data != null) {
				CityVO cityItem = (CityVO) data.getSerializableExtra("startcity");
				cityItem.isRefresh = false;// 修改刷新状态

				cityName = cityItem.cityname;
				cityCode = cityItem.citycode;
				if (cityName.equals(tv_startcity.getText().toString())) {
					searchPlaces(cityItem.cityname, location, null, null, null);
				} else {
					historyPoiLists.clear();
					netcarHistoryPlaceAdapter.notifyDataSetChanged();
					loadHistory();
					poiLists.clear();
					netcarPlaceAdapter.notifyDataSetChanged();
					searchPoiLists.clear();
					searchNetcarPlaceAdapter.notifyDataSetChanged();
					searchPlaces(cityItem.cityname, null, null, null, null);
				}
				tv_startcity.setText(cityItem.cityname);
			}
		}
	}

	/**
	 * Runs on each edit, so each keystroke sends a keyword query without a location for the city
	 * shown.
	 */
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) { // 输入关键字后
		if (!TextUtils.isEmpty(s)) {
			iv_clear.setVisibility(View.VISIBLE);
			if (cityName.equals(tv_startcity.getText().toString())) {
				searchPlaces(tv_startcity.getText().toString(), null,
						s.toString(), null, null);
			} else {
				searchPlaces(tv_startcity.getText().toString(), null,
						s.toString(), null, null);
			}
		} else {
			iv_clear.setVisibility(View.GONE);
			ll_normal_startplace.setVisibility(View.VISIBLE);
			listview_search.setVisibility(View.GONE);
			// With an empty keyword the location is sent only while the shown city is the one the
			// page opened with.
			if (getIntent().getStringExtra("cityname").equals(tv_startcity.getText().toString())) {
				searchPlaces(tv_startcity.getText().toString(), location, null,
						null, null);
			} else {
				searchPlaces(tv_startcity.getText().toString(), null, null,
						null, null);
			}
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
								  int after) {
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

	/**
	 * Dispatches clicks by view id.
	 */
	@Override
	public void setListenerAction(View target) {
		switch (target.getId()) {

			case R.id.tv_startcity: // 进入城市选择界面
				Intent intent = new Intent(this,
						NetCarStartCityActivity.class);
				// The title is blanked while the city picker is open and set back to "选择起点" in
				// onActivityResult.
				setTitle("");
				startActivityForResult(intent, REQUESTCODE_CITY);
				break;

			case R.id.iv_clear: // 删除已输入内容，显示默认界面
				// Clearing the text also fires onTextChanged with an empty value, which restores
				// the normal panel and runs the nearby query again.
				tv_word.setText(null);
				iv_clear.setVisibility(View.GONE);
				ll_normal_startplace.setVisibility(View.VISIBLE);
				listview_search.setVisibility(View.GONE);
				break;
			case R.id.ll_history_clear:
				// The dialog is kept in a field so both button listeners can dismiss it; the first
				// button only closes it, the second clears history and then closes it.
				clearHistoryDialog = new TipDialog(this, "提示",
						"您确定要清空历史记录吗？", new String[] { "取消",
						"清空" }, new View.OnClickListener[] {
						new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								clearHistoryDialog.dismiss();
							}
						},
						new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								clearHistory();
								clearHistoryDialog.dismiss();
							}
						} });
				clearHistoryDialog.show();
				break;
		}
	}
}
