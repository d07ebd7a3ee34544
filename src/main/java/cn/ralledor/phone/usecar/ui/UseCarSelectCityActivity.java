/*
 * Lets the user pick the departure side (index 0) or the other side of a trip: a city from the
 * opened-city list, or a place suggestion within the current city. Each onResume reloads the
 * opened cities for the intent's "bussinesscode", auto-selects the first one, and writes its name
 * and code into the matching start or end fields of the shared CoachAppState. Typing in et_word
 * passes the current city and keyword to onSearchTextChanged. Tapping a suggestion stores it in
 * CoachAppState, returns result code 100 or 200 and finishes. Tapping the city label sets fuzhi
 * and opens CityScoLoacActivity, whose CoachAppState.selectedCity the next onResume copies into
 * the side's fields.
 */
package cn.ralledor.phone.usecar.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.app.util.RequestCallback;
import cn.ralledor.phone.app.ui.BaseTranslucentActivity;
import cn.ralledor.phone.bean.DepartCity;
import cn.ralledor.phone.bean.Suggestion;
import cn.ralledor.phone.tortavik.appointment.ui.CityScoLoacActivity;
import cn.ralledor.phone.coach.config.CoachAppState;

import com.ta.annotation.TAInject;

import java.util.ArrayList;
import java.util.List;

public class UseCarSelectCityActivity extends BaseTranslucentActivity {
	@TAInject private TextView tv_cancel;
	private EditText et_word;
	@TAInject private TextView local_city_name;
	private List<Suggestion> suggestions;
	private ListView listview;
	private TextView tv_haveopen;
	private ListView newlistview;
	private RelativeLayout rv_havenoresult;
	private TextView tv_result_tip;
	private SuggestionAdapter mAdapter;
	/**
	 * Read from the "index" extra, defaulting to 0; 0 means the departure side throughout this
	 * class.
	 */
	private int index;
	cn.ralledor.phone.server.TripGlobalServer qtripglobalserver;
	private List<DepartCity> openedCities =  new ArrayList<DepartCity>();
	private int isselectcity;//等于1时，不允许修改城市
	/**
	 * Set when the city label is tapped; the next onResume reads it and then clears it, so the
	 * copy from selectedCity happens once per tap.
	 */
	private boolean fuzhi;
	private DepartCityAdapter newAdapter;

	@Override
	public void initView(Bundle savedInstanceState) {
		setContentView(R.layout.usecarselectcity);
		index = getIntent().getIntExtra("index", 0);
		isselectcity = getIntent().getIntExtra("isselectcity",0);
		if(isselectcity == 1){
			tv_haveopen.setVisibility(View.GONE);
		}
		qtripglobalserver = new cn.ralledor.phone.server.TripGlobalServer();
		suggestions = new ArrayList<Suggestion>();
		mAdapter = new SuggestionAdapter(suggestions);
		listview.setAdapter(mAdapter);
		newAdapter = new DepartCityAdapter(openedCities);
		newlistview.setAdapter(newAdapter);
		newlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {// 开达城市点击
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						selectOpenedCity(position);
					}
				});
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The launching intent is reused as the result intent, so the caller gets back its
				// own extras plus "city".
				Intent intent = getIntent();
				if(index == 0){
					intent.putExtra("city", suggestions.get(position).name);
					CoachAppState.startSuggestion = suggestions.get(position);
					setResult(100, intent);
				}else{
					intent.putExtra("city", suggestions.get(position).name);
					CoachAppState.endSuggestion = suggestions.get(position);
					setResult(200, intent);
				}
				finish();
			}
		});
		et_word.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				String city = "";
				if(index == 0){
					city = CoachAppState.startCityName;
				}else{
					city = CoachAppState.endCityName;
				}
			// Searching needs a city already chosen for this side; without one the keyword is
			// dropped and a toast is shown.
			if(StringUtils.isEmpty(city)){
					MyApplication.showMessage("请先选择城市");
					return ;
				}
				String key = s.toString();
				// An empty box hides the suggestion list; any other text hides the no-result
				// layout and hands the city and keyword to onSearchTextChanged.
				if(key ==  null || "".equals(key)){
					listview.setVisibility(View.GONE);
				}else{
					rv_havenoresult.setVisibility(View.GONE);
					onSearchTextChanged(city, key);
				}
			}
			@Override
			public void afterTextChanged(Editable s) {
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
		});
	}

	/**
	 * Picks an opened city by list position. An out-of-range position leaves city null and returns
	 * without changing anything. Otherwise it updates the label, the side's name and code, and
	 * CoachAppState.selectedCity.
	 */
	private void selectOpenedCity(int position) {
		DepartCity city = null;
		if(openedCities != null && openedCities.size() > position ){
			city = openedCities.get(position);
			}
			if (city == null)
			return;
			local_city_name.setText(city.cityname);
			if(index == 1){//目的地
				CoachAppState.endCityName = city.cityname;
				CoachAppState.endCityCode = city.citycode;
			}else{
				CoachAppState.startCityName = city.cityname;
				CoachAppState.startCityCode = city.citycode;
			}
			CoachAppState.selectedCity = city;
	}

	/**
	 * Queries the cities open for the intent's business code. onResume calls this every time, so
	 * the list is refetched whenever the screen returns to the foreground.
	 */
	private void loadOpenedCities() {
		qtripglobalserver.queryOpenedCities(getIntent().getStringExtra("bussinesscode"), new RequestCallback() {
	
			@Override
			protected void mHandleMessage(Message msg) {
			}
			@Override
			protected void handleSuccessMessage(Object obj) {
				// Unchecked cast: the success payload is assumed to be a List<DepartCity>.
				List<DepartCity> vobj = (List<DepartCity>) obj;
				handleOpenedCities( vobj);
			}
			// Replaces openedCities in place, because newAdapter holds this same list object.
			// Clearing first means a null or empty response leaves an empty list rather than stale
			// rows. Any non-empty response then selects position 0, which overwrites the side's
			// city with the first opened city.
			protected void handleOpenedCities(List<DepartCity> cities) {
			if(openedCities.size() > 0){
				openedCities.clear();
				newAdapter.notifyDataSetChanged();
			}
			if(cities != null && cities.size() > 0){
				openedCities.addAll(cities);
				newAdapter.notifyDataSetChanged();
			}
			if(openedCities!= null && openedCities.size() > 0){
				selectOpenedCity(0);
				}
			}
			@Override
			protected void handleFailMessage(String msg) {
			}
			@Override
			protected void dialogDissmiss(String msg) {
			}
			@Override
			protected void dialogShow(String msg) {
			}
		});
		
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Runs after returning from the city picker: copies the picked city into the start or end
		// fields and empties the suggestions, since they belonged to the previous city.
		if(fuzhi){
		if(CoachAppState.selectedCity != null){
				if(index == 0){
					CoachAppState.startCityName = CoachAppState.selectedCity.cityname;
					CoachAppState.startCityCode = CoachAppState.selectedCity.citycode;
				}else{
					CoachAppState.endCityCode = CoachAppState.selectedCity.citycode;
					CoachAppState.endCityName = CoachAppState.selectedCity.cityname ;
				}
			suggestions.clear();
			mAdapter.notifyDataSetChanged();
			}
			fuzhi = false;
		}
		// The label only changes when the side already has a city code, so a side with no code
		// keeps whatever text the label already shows.
		if(index == 0){
			if(StringUtils.isNotEmpty(CoachAppState.startCityCode)){
				local_city_name.setText(CoachAppState.startCityName);
			}
			setTitleBar("出发地", R.drawable.back, 0);
		}else{
			if(StringUtils.isNotEmpty(CoachAppState.endCityCode)){
				local_city_name.setText( CoachAppState.endCityName);
			}
			setTitleBar("目的地", R.drawable.back, 0);
		}
		loadOpenedCities();
	}
	
	@Override
	public void setListenerAction(View v) {
		switch (v.getId()) {
		case R.id.tv_cancel:
			finish();
			break;
		case R.id.local_city_name:
			// The flag is set before the lock check, so even with isselectcity 1 it is set,
			// although no picker opens.
			fuzhi = true;
			if(isselectcity == 1){
				return;
			}
			launchActivity(CityScoLoacActivity.class,0);
			break;
		default:
			break;
		}
	}

	protected void onSearchTextChanged(String city, String key) {
	
	}
	
	/**
	 * Binds each suggestion's name into a row. It holds the activity's suggestions list itself, so
	 * clear() plus notifyDataSetChanged in onResume empties the list view.
	 */
	class SuggestionAdapter extends BaseAdapter{
		List<Suggestion> items;
		public SuggestionAdapter(List<Suggestion> items){
			this.items = items;
		}
		@Override
		public int getCount() {
			return items.size();
		}
		@Override
		public Object getItem(int position) {
			return items.get(position);
		}
		@Override
		public long getItemId(int position) {
			return position;
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if(convertView == null){
				convertView = View.inflate(UseCarSelectCityActivity.this, R.layout.usercarselectcity_item, null);
			}
			TextView city = (TextView) convertView.findViewById(R.id.city_word);
			city.setText(items.get(position).name);
			return convertView;
		}
	}
	/**
	 * Shows opened city names. It keeps a reference to openedCities, which handleOpenedCities
	 * refills in place.
	 */
	class DepartCityAdapter extends BaseAdapter {
		List<DepartCity> cities;
		public DepartCityAdapter(List<DepartCity> cities) {
			this.cities = cities;
		}
		@Override
		public int getCount() {
			return cities.size();
		}
		@Override
		public Object getItem(int position) {
			return cities.get(position);
		}
		@Override
		public long getItemId(int position) {
			return position;
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if(convertView == null){
				convertView = View.inflate(UseCarSelectCityActivity.this, R.layout.trip_search_result, null);
			}
			TextView city = (TextView) convertView.findViewById(R.id.tv_word_trip);
			city.setText(cities.get(position).cityname);
			return convertView;
		}
	}
}
