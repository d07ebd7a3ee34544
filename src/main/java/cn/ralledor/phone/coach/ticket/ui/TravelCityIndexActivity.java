/*
 * Lets the user pick a departure or destination city for a coach search. The integer extra
 * "cityidex" selects the mode: 1, the default, means departure and any other value means
 * destination. The screen lists recent TravelLine history rows, shows hot cities fetched from
 * TravelCityService, and swaps in live search results while the input box has text. A pick is
 * written into the static CoachConfig.startCityName or CoachConfig.endCity fields and the activity
 * finishes, so the calling screen reads those fields afterwards. cityidex is static, so its value
 * is shared by every instance of this screen.
 */
package cn.ralledor.phone.coach.ticket.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.db.DbDao;
import cn.ralledor.phone.app.util.RequestCallback;
import cn.ralledor.phone.app.ui.BaseTranslucentActivity;
import cn.ralledor.phone.service.TravelCityService;
import cn.ralledor.phone.bean.TravelLine;
import cn.ralledor.phone.coach.config.CoachConfig;

import com.ta.annotation.TAInject;

import java.util.ArrayList;
import java.util.List;

public class TravelCityIndexActivity extends BaseTranslucentActivity implements TextWatcher {

	@TAInject
	private EditText et_travelcityindex_station;

	@TAInject
	private LinearLayout ll_travelcityindex_history_delete;

	@TAInject
	private ImageView btn_travelcityindex_cancle_edt;
	@TAInject
	private LinearLayout ll_travelcityindex_history_record;
	@TAInject
	private RelativeLayout ll_travelcityindex_hot_cityinfo;
	@TAInject
	private RelativeLayout travelcityindex_search_cityinfo;

	private ListView travelcityindex_list_search_cityinfo,travelcityindex_city_hot_list;

	/**
	 * Both lists back their ArrayAdapters directly. Updates change them in place and then notify
	 * the adapter, so list positions always match adapter positions.
	 */
	private List<String> hotCitys = new ArrayList<String>();
	private List<String> cityList = new ArrayList<String>();
	private TravelCityService travelServer = new TravelCityService();

	private ArrayAdapter<String> hotCitysAdapter;

	private ArrayAdapter<String> citysAdapter;
	/**
	 * Static, and set in initTitle. Every click handler and loadHistoryRecords branch on it, with
	 * 1 meaning departure.
	 */
	private static int cityidex;

	@Override
	public void initActivity(Bundle savedInstanceState) {

		// initTitle must run first: it sets cityidex and the content view, and loadData needs
		// both.
		initTitle();// 标题初始化
		loadData();// 加载数据
		bindListeners();// 绑定相关监听器
	}

	@Override
	public void setListenerAction(View v) {
		switch (v.getId()) {
		case R.id.btn_travelcityindex_cancle_edt:

			et_travelcityindex_station.setText("");

			break;
		case R.id.ll_travelcityindex_history_delete:

			clearHistory();

			break;
		// Every history row's TextView carries this id and uses this activity as its click
		// listener, so history clicks arrive here.
		case R.id.searchcityitems:
			onHistoryItemClick(v);

			break;
		}
	}

	/**
	 * 绑定监听器
	 */
	private void bindListeners() {

		et_travelcityindex_station.addTextChangedListener(this);
		btn_travelcityindex_cancle_edt.setOnClickListener(this);

		// 热门城市点击事件
		travelcityindex_city_hot_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Same rule as the search list: cityidex 1 fills startCityName, otherwise endCity,
				// and then the page closes.
				if (position >= 0) {
					if (cityidex == 1) {
						CoachConfig.startCityName = hotCitys.get(position);
					} else {
						CoachConfig.endCity = hotCitys.get(position);
					}
					finish();
				}
			}
		});

		// 搜索数据点击事件
		travelcityindex_list_search_cityinfo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (position >= 0) {
					if (cityidex == 1) {
						// cityList is the search adapter's own backing list, so the clicked
						// position indexes it directly.
						CoachConfig.startCityName = cityList.get(position);
					} else {
						CoachConfig.endCity = cityList.get(position);
					}
					finish();
				}
			}
		});

		// 删除记录点击事件
		ll_travelcityindex_history_delete.setOnClickListener(this);

	}

	/**
	 * 加载相关数据
	 */
	private void loadData() {
		// 初始化搜索输入历史
		loadHistoryRecords();

		// 初始化热点城市
		loadHotCities();

		// 搜索列表
		setupSearchAdapter();
	}

	/**
	 * 加载历史记录
	 */
	private void loadHistoryRecords() {
		DbDao<TravelLine> dbDao = new DbDao<>(TravelLine.class);
		// Reads saved TravelLine rows sorted by "id DESC", with "3" passed as the final argument.
		// The DAO is closed right after the read.
		List<TravelLine> history = dbDao.query(true, null, null, null, "id DESC", "3");
		dbDao.close();

		// With no history the delete control is hidden, and no row views are added.
		if (history == null || history.size() == 0) {
			ll_travelcityindex_history_delete.setVisibility(View.GONE);
			return;
		}
		if (cityidex == 1) {
			for (final TravelLine record : history) {
				View views = LayoutInflater.from(TravelCityIndexActivity.this).inflate(R.layout.searchcity_hot_item, null);
				TextView tv_record = (TextView) views.findViewById(R.id.searchcityitems);
				// In departure mode a row shows "start—end", and the whole record is stored as its
				// tag so a click can set both cities.
				tv_record.setText(record.getStartCity() + "—" + record.getEndCity());
				tv_record.setTag(R.id.tag_second, record);
				tv_record.setOnClickListener(this);
				ll_travelcityindex_history_record.addView(views);
			}
		} else {
			for (final TravelLine record : history) {
				View views = LayoutInflater.from(TravelCityIndexActivity.this).inflate(R.layout.searchcity_hot_item, null);
				TextView tv_record = (TextView) views.findViewById(R.id.searchcityitems);
				// In destination mode only the end city is shown, but the full record is still
				// tagged on the row.
				tv_record.setText(record.getEndCity());
				tv_record.setTag(R.id.tag_second, record);
				tv_record.setOnClickListener(this);
				ll_travelcityindex_history_record.addView(views);
			}
		}
	}

	/**
	 * 初始化搜索列表
	 */
	private void setupSearchAdapter() {
		citysAdapter = new ArrayAdapter<String>(this, R.layout.item_array, cityList);
		travelcityindex_list_search_cityinfo.setAdapter(citysAdapter);
	}

	/**
	 * 获取热点城市数据
	 */
	@SuppressLint("HandlerLeak")
	private void loadHotCities() {

		// The adapter is attached before the request, so the hot list shows empty until a response
		// arrives. On failure it stays empty.
		hotCitysAdapter = new ArrayAdapter<String>(this, R.layout.item_array, hotCitys);

		travelcityindex_city_hot_list.setAdapter(hotCitysAdapter);

		travelServer.getHotCities(new RequestCallback() {

			@Override
			protected void dialogShow(String showMsg) {

			}

			@SuppressWarnings("unchecked")
			@Override
			protected void handleSuccessMessage(Object value) {
				// The success value is cast to a list of city names without a type check.
				updateHotCities((List<String>) value);
			}

			@Override
			protected void handleFailMessage(String errror) {

			}

			@Override
			protected void mHandleMessage(Message msg) {

			}

			@Override
			protected void dialogDissmiss(String dismissMsg) {

			}
		});

	}

	protected void updateHotCities(List<String> hotcities) {
		// A null or empty response clears the list instead of keeping old entries.
		hotCitys.clear();
		if (hotcities != null && hotcities.size() > 0) {
			hotCitys.addAll(hotcities);
		}
		hotCitysAdapter.notifyDataSetChanged();
	}

	/**
	 * 初始化标题
	 */

	public void initTitle() {
		// A missing extra defaults to 1, so the screen opens in departure mode.
		cityidex = getIntent().getIntExtra("cityidex", 1);
		setContentView(R.layout.travelcityindex);
		if (cityidex == 1) {
			setTitleBar("出发城市", R.drawable.back, 0);
		} else {
			setTitleBar("目的城市", R.drawable.back, 0);
		}
	}

	@Override
	public void afterTextChanged(Editable s) {
		String cityName = s.toString();
		// Non-empty text shows the clear button and the search panel, hides the hot-city panel and
		// sends a search for each edit. Clearing the text reverses those three visibility changes.
		if (s != null && s.length() > 0) {
			btn_travelcityindex_cancle_edt.setVisibility(View.VISIBLE);
			ll_travelcityindex_hot_cityinfo.setVisibility(View.GONE);
			travelcityindex_search_cityinfo.setVisibility(View.VISIBLE);
			// 搜索数据
			searchCities(cityName);
		} else {
			btn_travelcityindex_cancle_edt.setVisibility(View.GONE);
			ll_travelcityindex_hot_cityinfo.setVisibility(View.VISIBLE);
			travelcityindex_search_cityinfo.setVisibility(View.GONE);
		}
	}

	/**
	 * 搜索数据
	 */
	@SuppressLint("HandlerLeak")
	private void searchCities(String cityName) {
		travelServer.searchCities(cityName, new RequestCallback() {

			@Override
			protected void dialogShow(String showMsg) {

			}

			@SuppressWarnings("unchecked")
			@Override
			protected void handleSuccessMessage(Object value) {
				// Each response replaces the search list's contents, whichever edit it answers.
				updateCities((List<String>) value);
			}

			@Override
			protected void handleFailMessage(String errror) {

			}

			@Override
			protected void mHandleMessage(Message msg) {

			}

			@Override
			protected void dialogDissmiss(String dismissMsg) {

			}
		});

	}

	protected void updateCities(List<String> value) {
		cityList.clear();
		if (value != null && value.size() > 0) {
			cityList.addAll(value);
		}
		citysAdapter.notifyDataSetChanged();
	}

	/**
	 * 删除历史记录
	 */
	private void clearHistory() {
		DbDao<TravelLine> dbDao = new DbDao<>(TravelLine.class);
		// The delete request is sent through a short-lived DAO. The delete control and every
		// history row view are then removed so the screen matches.
		dbDao.delete("");
		dbDao.close();

		ll_travelcityindex_history_delete.setVisibility(View.GONE);
		ll_travelcityindex_history_record.removeAllViews();
	}

	/**
	 * 历史记录点击处理
	 *
	 * @param v
	 *            当前点击的view
	 */
	private void onHistoryItemClick(View v) {
		// In departure mode a history pick sets both start and end cities from the record. In
		// destination mode only the end city is set.
		if (cityidex == 1) {
			Object tag = v.getTag(R.id.tag_second);
			if (tag != null && tag instanceof TravelLine) {
				TravelLine travelLine = (TravelLine) tag;
				CoachConfig.startCityName = travelLine.getStartCity();
				CoachConfig.endCity = travelLine.getEndCity();
			}
			// The page closes even when the tag holds no TravelLine; in that case CoachConfig is
			// left unchanged.
			this.finish();

		} else {
			Object tag = v.getTag(R.id.tag_second);
			if (tag != null && tag instanceof TravelLine) {
				TravelLine travelLine = (TravelLine) tag;
				CoachConfig.endCity = travelLine.getEndCity();
			}
			this.finish();

		}

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

}
