/*
 * Lets the user pick the departure city (index 0) or the arrival city and stores the choice in
 * GlobalState. Every onResume reloads the opened cities from BusApi and auto-selects the first,
 * writing its name and code into the start or end fields; tapping an opened city does the same.
 * Typing asks searchCities for suggestions within the chosen city, and tapping a suggestion
 * returns its name to the caller. Tapping the current city name opens CityScoLoacActivity and sets
 * needRefresh, so the next onResume copies GlobalState.selectedCity into the side being edited.
 */
package cn.ralledor.phone.tortavik.usecar.ui;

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
import cn.ralledor.phone.app.net.ResultHandler;
import cn.ralledor.phone.app.ui.BaseTranslucentActivity;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.bean.Suggestion;
import cn.ralledor.phone.bean.DepartCity;
import cn.ralledor.phone.tortavik.appointment.ui.CityScoLoacActivity;

import com.ta.TaInject;

import java.util.ArrayList;
import java.util.List;

import app.prefs.BusApi;
import session.GlobalState;

/**
 * 选择城市
 */
public class UseCarSelectCityActivity extends BaseTranslucentActivity{
	@TaInject
	private TextView local_city_name;

	private EditText et_word;
	
	private TextView tv_result_tip;
	
	private TextView tv_haveopen;

	private ListView listview;
	
	private DepartCityAdapter newAdapter;

	private ListView newlistview;
	BusApi qtripglobalserver;

	@TaInject private TextView tv_cancel;

	private List<Suggestion> suggestions;

	/**
	 * 0 edits the departure side; onResume, the text watcher and the suggestion click treat any
	 * other value as arrival.
	 */
	private int index;

	private SuggestionAdapter mAdapter;

	private RelativeLayout rv_havenoresult;

	private List<DepartCity> openedCities = new ArrayList<DepartCity>();
	
	/**
	 * 1 hides the opened-city notice and stops the city name from opening CityScoLoacActivity.
	 */
	private int isselectcity;

	/**
	 * Set when the city name is tapped and consumed once in onResume.
	 */
	private boolean needRefresh;

	@Override
	public void initData2(Bundle savedInstanceState) {
		setContentView(R.layout.activity_usecar_selectcity);
		index = getIntent().getIntExtra("index", 0);
		
		//isselectcity为1时不显示开通城市的信息
		isselectcity = getIntent().getIntExtra("isselectcity", 0);
		if(isselectcity == 1){
			tv_haveopen.setVisibility(View.GONE);
		}
		
 		qtripglobalserver = new BusApi();

		suggestions = new ArrayList<Suggestion>();
		mAdapter = new SuggestionAdapter(suggestions);
		listview.setAdapter(mAdapter);
		
		newAdapter = new DepartCityAdapter(openedCities);
		newlistview.setAdapter(newAdapter);
		newlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				selectOpenedCity(position);
			}
		});
		
		
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long idx) {
				// The launching intent is reused as the result, carrying the suggestion name under
				// "city" with code 100 for departure and 200 otherwise.
				Intent intent = getIntent();
				if (index == 0) {
					intent.putExtra("city", suggestions.get(position).name);
					setResult(100, intent);
				} else {
					intent.putExtra("city", suggestions.get(position).name);
					setResult(200, intent);
				}
				finish();
			}
		});
		et_word.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
				// Searching needs a city already chosen for this side; without one, only a notice
				// is shown and the list is left as it is.
				String city;
				if (index == 0) {
					city = GlobalState.startCityName;
				} else {
					city = GlobalState.endCityName;
				}

				if (StringUtils.isEmpty(city)) {
					MyApplication.reportEvent("请先选择城市");

					return;
				}

				String keyword = arg0.toString();
				// Clearing the box hides the suggestion list instead of searching.
				if(keyword == null || "".equals(keyword)){
				    listview.setVisibility(View.GONE);
				    return;
				}
				rv_havenoresult.setVisibility(View.GONE);
				searchCities(city, keyword);
			}

			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

			}

			@Override
			public void afterTextChanged(Editable arg0) {

			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
	
		if(needRefresh){

			// A null selectedCity leaves GlobalState and the suggestion list unchanged, but
			// needRefresh is still reset.
			DepartCity city = GlobalState.selectedCity;
			if (city != null) {
				if (index == 0) {
					GlobalState.startCityName = city.cityname;
					GlobalState.startCityCode = GlobalState.selectedCity.citycode;
				} else {
					GlobalState.endCityCode = city.citycode;
					GlobalState.endCityName = GlobalState.selectedCity.cityname;
				}
				// Suggestions shown so far are dropped once the city for this side changes.
				suggestions.clear();
				mAdapter.notifyDataSetChanged();
			}

			needRefresh = false;
		}
			
		// The title and the shown city name follow index; the name is only updated when that side
		// already has a code.
		if (index == 0) {
			if (StringUtils.isNotEmpty(GlobalState.startCityCode)) {
				local_city_name.setText(GlobalState.startCityName);
			}
			setTitleBarDrawables("出发地", R.drawable.ico_return_white, 0);
		} else {
			if (StringUtils.isNotEmpty(GlobalState.endCityCode)) {
				local_city_name.setText(GlobalState.endCityName);
			}
			setTitleBarDrawables("到达地", R.drawable.ico_return_white, 0);
		}
		
		// Runs on every resume, so the opened-city list and its default selection are refreshed
		// each time the screen returns.
		loadOpenedCities();
	}

	/**
	 * 加载开通城市
	 */
	private void loadOpenedCities() {
		String businessCode = getIntent().getStringExtra("bussinesscode");
		qtripglobalserver.requestDepartCities(businessCode, new ResultHandler<List<DepartCity>>() {

			@Override
			protected void mHandleMessage(Message msg) {

			}

			@Override
			protected void handleSuccessMessage(List<DepartCity> t) {

				// On a successful reply with entries, the list is replaced and the first city is
				// selected, which overwrites the start or end city in GlobalState.
				if (openedCities.size() > 0) {
					openedCities.clear();
				}
				if(t != null && t.size() > 0){
					openedCities.addAll(t);
					newAdapter.notifyDataSetChanged();
				}
				
				
				if(openedCities != null && openedCities.size() > 0){
					selectOpenedCity(0);
				}
				
			}

			@Override
			protected void handleFailMessage(String Message) {
				
			}

			@Override
			protected void dialogShow(String Message) {

			}

			@Override
			protected void dialogDissmiss(String Message) {

			}

		});
	}

	/**
	 * 选择开通城市
	 */
	private void selectOpenedCity(int position ) {
		DepartCity city = null;
		// Out-of-range positions are ignored.
		if(openedCities != null && openedCities.size() > position){
			city = openedCities.get(position);
		}
		if(city == null){
			return;
		}
	
		local_city_name.setText(city.cityname );
		// Here only index 1 writes the arrival fields; every other value, including 0, writes
		// departure.
		if (index == 1) {
			GlobalState.endCityName = city.cityname;
			GlobalState.endCityCode = city.citycode;
		} else {
			GlobalState.startCityName = city.cityname;
			GlobalState.startCityCode = city.citycode;
		}
		// Stored so onResume can apply it after a needRefresh round trip.
		GlobalState.selectedCity = city;
	}
	
	protected void searchCities(String city, String keyword) {

	}

	@Override
	public void setListenerAction(View v) {
		switch (v.getId()) {
		case R.id.back:

			finish();
			break;
		case R.id.local_city_name:
			// needRefresh is set before the isselectcity check, so it stays true even when no
			// picker is opened, and the next onResume applies selectedCity.
			needRefresh = true;
			if(isselectcity == 1){
				return;
			}
			
			startActivityWithFlags(CityScoLoacActivity.class, 0);
			break;
		}
	}

	class SuggestionAdapter extends BaseAdapter {

		List<Suggestion> suggestions;

		public SuggestionAdapter(List<Suggestion> suggestions) {
			this.suggestions = suggestions;
		}

		@Override
		public int getCount() {
			return suggestions.size();
		}

		@Override
		public Object getItem(int arg0) {
			return suggestions.get(arg0);
		}

		@Override
		public long getItemId(int arg0) {
			return arg0;
		}

		@Override
		public View getView(int arg0, View arg1, ViewGroup arg2) {

			// Rows are recycled: a new view is inflated only when no convertView is given, and the
			// text is rebound on each call.
			if (arg1 == null) {
				arg1 = View.inflate(UseCarSelectCityActivity.this, R.layout.item_suggestion, null);
			}
			TextView tv_name = (TextView) arg1.findViewById(R.id.tv_name);
			tv_name.setText(suggestions.get(arg0).name);
			return arg1;
		}

	}
	
	/**
	 * Reads openedCities directly, so changes to that list show after notifyDataSetChanged.
	 */
	class DepartCityAdapter extends BaseAdapter{
		List<DepartCity> cities;

		public DepartCityAdapter(List<DepartCity> cities){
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
				convertView = View.inflate(UseCarSelectCityActivity.this, R.layout.item_opened_city, null);
			}
			TextView tv_name = (TextView) convertView.findViewById(R.id.tv_city_name);
			tv_name.setText(cities.get(position).cityname);
			return convertView;
		}
		
	}
}
