/*
 * Lets the user pick a departure place and hands it back to the calling screen as a Suggestion in
 * the activity result under "suggestionresponse". Three sources feed the choice: keyword
 * suggestions from TripGlobalServer as the user types, a city's place list loaded after a city is
 * picked in SpecialBusStartActivity, and the current position, reverse-geocoded through
 * TortaVikServer into the current-location row. Both place requests fill the one suggestions list
 * that MyAdapter renders, so each success callback clears and refills it before notifying. The
 * city label local_city_name decides which city is searched and whether the current-location row
 * shows, and CoachAppState.currentLocation serves as the shared last known position.
 */
package cn.ralledor.phone.specialline.ticket.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.RequestCallback;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.app.ui.BaseLocationActivity;
import cn.ralledor.phone.app.view.ListViewInScrollView;
import cn.ralledor.phone.app.view.ProgressDialog;
import cn.ralledor.phone.server.TripGlobalServer;
import cn.ralledor.phone.bean.Suggestion;
import cn.ralledor.phone.bean.SwLocation;
import cn.ralledor.phone.tortavik.server.TortaVikServer;
import cn.ralledor.phone.tortavik.ticket.bean.BaiDuPlace;
import cn.ralledor.phone.coach.config.CoachAppState;
import cn.ralledor.phone.specialline.ticket.bean.AllCityResults;
import cn.ralledor.phone.usercar.bean.PlaceVO;
import cn.ralledor.phone.user.bean.OpenedCity;

import amap.MapUtils;
import com.amap.api.location.AMapLocation;
import com.ta.annotation.TAInject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * Extends BaseLocationActivity: startLocation() is used when no position is cached, and its
 * onLocationResult callback is overridden below.
 */
public class SpecialCarStartNameActivity extends BaseLocationActivity

{
	
	private EditText et_word;
	private ListViewInScrollView listview;
	/**
	 * Shared by reference with mAdapter, so the clear and add calls in the request callbacks reach
	 * the adapter directly and only need notifyDataSetChanged.
	 */
	private List<Suggestion> suggestions;
	private MyAdapter mAdapter;
	private boolean fuzhi;
	private ListView newlistview;
	/**
	 * Backs newAdapter by reference; selectOpenedCity reads from it by list position.
	 */
	private List<OpenedCity> openedCities = new ArrayList<OpenedCity>();
	private OpenedCityAdapter newAdapter;
	private RelativeLayout rv_havenoresult;
	private TextView tv_result_tip;
	private TextView tv_haveopen ;
	/**
	 * From the "index" extra: 1 makes selectOpenedCity store the arrive city in CoachAppState, and
	 * any other value stores the start city.
	 */
	private int index;
	TripGlobalServer qtripglobalserver;
	private ProgressDialog progressDialog;

	/**
	 * Last reverse-geocode result from requestPlaceFromLocation; it fills the returned suggestion
	 * when ll_local_city is tapped and no current location is cached.
	 */
	private BaiDuPlace swPlace;
	private TextView tv_local_address;
	private TextView tv_local_city;
	@TAInject
	private LinearLayout ll_local_city;
	@TAInject
	private TextView tv_cancel;
	@TAInject
	private TextView local_city_name;

	private TextView tv_recommand_header;

	@Override
	public void initView(Bundle bundle) {
		setContentView(R.layout.specialbus_selectcity_line);
		initTitle("选择出发地点",R.drawable.back,0);

		// When a "from" extra is present, the label starts as the caller's "region" extra, which
		// the visibility check below compares with the located city.
		if(getIntent().getStringExtra("from") != null)
		local_city_name.setText(getIntent().getStringExtra("region"));

		// With a cached position, reverse-geocode it at once; otherwise start a location fix,
		// whose result arrives in onLocationResult, and hide the current-location row until a
		// place is known.
		if(CoachAppState.currentLocation!=null){
			requestPlaceFromLocation(CoachAppState.currentLocation);
		}
		else{
			startLocation();
			ll_local_city.setVisibility(View.GONE);
		}


		// The current-location row is shown only when the labelled city is the located one, e.g.
		// label "上海" and located city "北京" hides it; a later reverse-geocode reply can still show
		// it, because showPlace sets it visible without checking.
		if(CoachAppState.currentLocation!=null){
			if(local_city_name.getText().toString().equals(CoachAppState.currentLocation.getCity()))
				ll_local_city.setVisibility(View.VISIBLE);
			else
				ll_local_city.setVisibility(View.GONE);

		}
		else{
			ll_local_city.setVisibility(View.GONE);
		}
		
		index = getIntent().getIntExtra("index", 0);
		// isselectcity == 1 locks the city: the label click returns before opening the picker, and
		// the opened-cities hint is hidden.
		isselectcity = getIntent().getIntExtra("isselectcity", 0);
		if(isselectcity == 1)
			tv_haveopen.setVisibility(View.GONE);
		
		if(index == 0){
			tv_title.setText("选择出发地点");
		}else{
			tv_title.setText("选择出发地点");
		}
		qtripglobalserver = new TripGlobalServer();
		progressDialog = new ProgressDialog(this);
		
		// mAdapter must exist before the first searchSuggestions call, because its callback
		// refills suggestions and notifies the adapter.
		suggestions = new ArrayList<Suggestion>();
		mAdapter = new MyAdapter(suggestions);
		
		newAdapter = new OpenedCityAdapter(openedCities);
		newlistview.setAdapter(newAdapter);
		// Opened-city taps switch the label and update CoachAppState without finishing the screen.
		newlistview.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> arg0, View view,
					int position, long id) {
				selectOpenedCity(position);
				
			}
			
		});
		listview.setAdapter(mAdapter);
		// Picking a suggestion reports it to analytics, then returns it to the caller and closes;
		// a tracking failure is only logged, so it does not block the result.
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View view,
					int position, long id) {
				try {
					JSONObject data = new JSONObject();
					data.putOpt("出发地点所属城市",suggestions.get(position).city);
					data.putOpt("出发地点位置",suggestions.get(position).address);
					MyApplication.trackEvent("专线巴士_首页_我要到达_选择出发地点", data);
				} catch (Exception e) {
					e.printStackTrace();
				}
				Intent intent = new Intent();
				intent.putExtra("suggestionresponse",
						(Serializable) suggestions.get(position));

				intent.putExtra("from", "SpecialCarStartNameActivity");

				setResult(RESULT_OK, intent);
				finish();
			}
		});
		// Each text change sends a new suggestion request with no city filter; clearing the box
		// empties the list at once and reloads the keyword-less suggestions.
		et_word.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				String keyword = s.toString();
				if (keyword != null && !"".equals(keyword)) {
					rv_havenoresult.setVisibility(View.GONE);
					searchSuggestions(null, keyword);
					tv_cancel.setVisibility(View.VISIBLE);
				} else {
					tv_cancel.setVisibility(View.GONE);
					suggestions.clear();
					mAdapter.setKeyword("");
					mAdapter.notifyDataSetChanged();
					searchSuggestions((String)null, (String)null);
				}
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}
			@Override
			public void afterTextChanged(Editable s) {
			}

		});
		// Initial request with no keyword and no city; only the coordinate is sent, and only if a
		// position is cached.
		searchSuggestions((String)null, (String)null);
	}

	/**
	 * 选择已开通城市
	 */
	private void selectOpenedCity(int position) {
		// An out-of-range position leaves clickCity null and the tap is ignored.
		OpenedCity clickCity = null;
		if(openedCities != null && openedCities.size() > position)
			clickCity = openedCities.get(position);
		if(clickCity == null)return;
		local_city_name.setText(clickCity.cityname);
		if(index == 1){
			CoachAppState.arriveCityName=clickCity.cityname;
			CoachAppState.arriveCityCode=clickCity.citycode;
		}else{
			CoachAppState.startCityName=clickCity.cityname;
			CoachAppState.startCityCode=clickCity.citycode;
		}
	}

	/**
	 * Request code for the city picker, matched in onActivityResult.
	 */
	private final int STARTCITY_CODE = 400;
	private int isselectcity;
	private TortaVikServer tortaVikNewServer;

	/**
	 * Requests place suggestions for keyword, optionally limited to city, sending the cached
	 * position as "lat,lng" or null when none is cached. A non-empty keyword hides the
	 * current-location row and the recommendation header, since the list now shows search results.
	 * The dialog and failure callbacks are empty, so a failed request leaves the previous list in
	 * place.
	 */
	@SuppressLint("HandlerLeak")
	protected void searchSuggestions(String city, String keyword) {
		if (!TextUtils.isEmpty(keyword)) {

			ll_local_city.setVisibility(View.GONE);
			tv_recommand_header.setVisibility(View.GONE);
		}



		String coordinate=null;
		if(CoachAppState.currentLocation!=null){
			coordinate=CoachAppState.currentLocation.getLatitude()+","+CoachAppState.currentLocation.getLongitude();
		}
		qtripglobalserver.getPlaceSuggestions(keyword,city, coordinate, new RequestCallback() {

			@Override
			protected void dialogDissmiss(String tag) {

			}
			@Override
			protected void mHandleMessage(Message msg) {
			}
			@Override
			protected void handleFailMessage(String tag) {
			}
			@Override
			protected void dialogShow(String msg) {
			}
			@Override
			protected void handleSuccessMessage(Object tag) {
				showSuggestions((List<PlaceVO>) tag);
			}

			/**
			 * 显示关键字推荐
			 */
			protected void showSuggestions(List<PlaceVO> tipList) {
				// The list is cleared before refilling so rows from an earlier request do not mix
				// with the new ones.
				suggestions.clear();
				if (tipList != null && tipList.size() > 0) {
					for (PlaceVO tip : tipList) {
						Suggestion _tip = new Suggestion();
						_tip.name = tip.getName();
						_tip.city = tip.getCity();
						_tip.location = tip.getSwLocation();
						_tip.coordinate = tip.getCoordinate();
						_tip.address = tip.getAddress();
						_tip.district = "";
						suggestions.add(_tip);

					}
					// Highlighting is switched on only for keyword searches; with an empty keyword
					// the results replace the list without touching the no-result view or the
					// adapter keyword.
					if (!TextUtils.isEmpty(keyword)) {
						rv_havenoresult.setVisibility(View.GONE);
						listview.setVisibility(View.VISIBLE);
						mAdapter.setKeyword(keyword);
					}
				} else if (!TextUtils.isEmpty(keyword)) {
					rv_havenoresult.setVisibility(View.VISIBLE);
					tv_result_tip.setText("没有匹配到输入的出发地点信息");
					listview.setVisibility(View.GONE);
				}

				mAdapter.notifyDataSetChanged();

			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	/**
	 * Dispatches clicks on the city label, the cancel button and the current-location row by view
	 * id.
	 */
	@Override
	public void setListenerAction(View v) {
		switch (v.getId()) {
			case R.id.local_city_name:
				fuzhi = true;
				// When the city is locked the picker is not opened.
				if(isselectcity == 1){
					return;
				}
				startActivityForResult(new Intent(mContext, SpecialBusStartActivity.class), STARTCITY_CODE);
				break;
			case R.id.tv_cancel:{
				// Clearing the text fires the TextWatcher's empty branch, which clears the list
				// and reloads keyword-less suggestions; the lines after it restore the non-search
				// layout.
				et_word.setText(null);
				tv_cancel.setVisibility(View.GONE);
				listview.setVisibility(View.VISIBLE);
				ll_local_city.setVisibility(View.VISIBLE);
				tv_local_city.setVisibility(View.VISIBLE);
				tv_recommand_header.setVisibility(View.VISIBLE);

				rv_havenoresult.setVisibility(View.GONE);

				break;
			}
			case R.id.ll_local_city:{

				// Builds the result from the cached position when present, otherwise from the last
				// reverse-geocoded place; if neither exists, the suggestion is returned with only
				// its default field values.
				Intent intent=new Intent();
				Suggestion suggestion=new Suggestion();
				if(CoachAppState.currentLocation!=null){
					suggestion.city= MapUtils.getCurrentCity();
					suggestion.name=CoachAppState.currentLocation.getPoiName();
					suggestion.location = new SwLocation(""+CoachAppState.currentLocation.getLatitude(),""+CoachAppState.currentLocation.getLongitude());
					suggestion.coordinate= CoachAppState.currentLocation.getLatitude() + ","+CoachAppState.currentLocation.getLongitude();
				}
				else{
					if(swPlace!=null) {
						suggestion.city = swPlace.city;
						suggestion.name = swPlace.name;
						suggestion.location = swPlace.location;
						// Formatted as "lat,lng", the same shape searchSuggestions sends as its
						// coordinate.
						suggestion.coordinate= swPlace.location.lat + ","+swPlace.location.lng;
					}
				}
				try {
					JSONObject data = new JSONObject();
					data.putOpt("出发地点所属城市",suggestion.city);
					data.putOpt("出发地点位置",suggestion.address);
					MyApplication.trackEvent("专线巴士_首页_我要到达_选择出发地点", data);
				} catch (Exception e) {
					e.printStackTrace();
				}


				intent.putExtra("suggestionresponse", suggestion);
				// "islocation" set to "1" marks a result chosen from the current-location row
				// rather than from the list.
				intent.putExtra("islocation", "1");
				intent.putExtra("from", "SpecialCarStartNameActivity");
				setResult(RESULT_OK, intent);
				finish();
				break;
			}

		}
	}

	/**
	 * Handles the city picker's reply: the chosen city replaces the label, then either the current
	 * keyword is searched within that city or, with an empty box, the city's place list is loaded.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK && data != null) {
			if (requestCode == STARTCITY_CODE) {
				start_city = (AllCityResults.City) data
						.getSerializableExtra("cityresponse");

				// If the reply carries no city, the old label is kept and is still used by the
				// searches below.
				if (start_city != null) {

				local_city_name.setText(start_city.getCityname());

				}

				if (!TextUtils.isEmpty(et_word.getText())) {

					ll_local_city.setVisibility(View.GONE);
					tv_recommand_header.setVisibility(View.GONE);

					searchSuggestions(local_city_name.getText().toString(), et_word.getText().toString());
				}
				else{
					String localCity=local_city_name.getText().toString();
					tv_recommand_header.setVisibility(View.VISIBLE);
					// Compares against MapUtils.getCurrentCity(), but searchCityPlaces then sets
					// this row again from CoachAppState.currentLocation.getCity(), and that second
					// check wins.
					if(localCity.equals(MapUtils.getCurrentCity()))
						ll_local_city.setVisibility(View.VISIBLE);
					else
						ll_local_city.setVisibility(View.GONE);
					searchCityPlaces(local_city_name.getText().toString(),null);
				}


			}
		}
	}



	/**
	 * Loads the place list for city, keyword optional, with a progress dialog and a failure
	 * message. Keyword highlighting is reset first, and each returned suggestion is tagged with
	 * the label's city instead of a city read from the reply, e.g. after picking "杭州" every place
	 * carries "杭州".
	 */
	@SuppressLint("HandlerLeak")
	public void searchCityPlaces(String city, String keyword) {

		String localCity=local_city_name.getText().toString();

		tv_recommand_header.setVisibility(View.VISIBLE);
		mAdapter.setKeyword("");

		// The row is shown only when the label matches the located city; with no cached position
		// it stays hidden.
		if(CoachAppState.currentLocation!=null){
			if(!localCity.equals(CoachAppState.currentLocation.getCity())) {

				ll_local_city.setVisibility(View.GONE);
			}
			else{
				ll_local_city.setVisibility(View.VISIBLE);
			}

		}
		else{
			ll_local_city.setVisibility(View.GONE);
		}

		qtripglobalserver.getCityPlaces(city,keyword, new RequestCallback() {
			@Override
			protected void dialogDissmiss(String tag) {
				progressDialog.dismiss();
			}
			@Override
			protected void mHandleMessage(Message msg) {
			}
			@Override
			protected void handleFailMessage(String tag) {
				MyApplication.showMessage(tag);
			}
			@Override
			protected void dialogShow(String msg) {
				progressDialog.show();
			}
			@Override
			protected void handleSuccessMessage(Object tag) {
				showSuggestions((List<PlaceVO>) tag);
			}
			protected void showSuggestions(List<PlaceVO> tipList) {
				// Unlike searchSuggestions, no no-result message is shown here; an empty reply
				// just empties the list.
				suggestions.clear();
				if (tipList != null && tipList.size() > 0) {
					for (PlaceVO tip : tipList) {
						Suggestion _tip = new Suggestion();
						_tip.name = tip.getName();
						_tip.city=local_city_name.getText().toString();
						_tip.location = tip.getSwLocation();
						_tip.coordinate = tip.getCoordinate();
						_tip.address = tip.getAddress();
						_tip.district = "";
						suggestions.add(_tip);
					}
				}
				mAdapter.notifyDataSetChanged();
			}
		});
	}

	/**
	 * Stores each fix globally, then refreshes the current-location row only while the search box
	 * is empty, because showPlace makes the row visible and keyword results expect it hidden.
	 */
	@Override
	protected void onLocationResult(AMapLocation location) {
		CoachAppState.currentLocation = location;
		if (TextUtils.isEmpty(et_word.getText()))
			requestPlaceFromLocation(location);
	}

	/**
	 * Reverse-geocodes the cached position into the nearest place. The coordinates come from
	 * CoachAppState.currentLocation, not from the argument; both callers pass that same object,
	 * onLocationResult after assigning it. The server is created on first use and then reused.
	 */
	@SuppressLint("HandlerLeak")
	private void requestPlaceFromLocation(AMapLocation location) {
		// 逆地址解析出当前定位最接近的点
		if (tortaVikNewServer == null)
			tortaVikNewServer = new TortaVikServer();
		if(CoachAppState.currentLocation!=null) {

			String coordinate = MapUtils.joinCoords(CoachAppState.currentLocation.getLatitude(), CoachAppState.currentLocation.getLongitude());
			tortaVikNewServer.getLocationPlace(coordinate, new RequestCallback() {

				@Override
				protected void dialogDissmiss(String tag) {
				}

				@Override
				protected void mHandleMessage(Message msg) {
				}

				@Override
				protected void handleFailMessage(String tag) {
				}

				@Override
				protected void dialogShow(String msg) {
				}

				@Override
				protected void handleSuccessMessage(Object tag) {
					showPlace((BaiDuPlace) tag);
				}

				protected void showPlace(BaiDuPlace place) {
					// A null place leaves the row and swPlace unchanged; otherwise the place is
					// kept for the ll_local_city fallback, and its name and address are shown
					// after passing through StringUtils.toSafeString.
					if (place == null)
						return;
					swPlace = place;
					ll_local_city.setVisibility(View.VISIBLE);
					tv_local_city.setText(StringUtils.toSafeString(place.name));
					tv_local_address.setText(StringUtils.toSafeString(place.address));

				}
			});
		}
	}

	/**
	 * Lists opened cities by name in the trip_search_result layout, reading the activity's
	 * openedCities list by reference.
	 */
	class OpenedCityAdapter extends BaseAdapter {

		List<OpenedCity> cities;
		public OpenedCityAdapter(List<OpenedCity> openedCities){
			this.cities = openedCities;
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

			// A recycled row is reused when given; only its name text is rebound.
			if(convertView == null)
				convertView = View.inflate(SpecialCarStartNameActivity.this, R.layout.trip_search_result, null);

			TextView name = (TextView) convertView.findViewById(R.id.tv_word_trip) ;
			name.setText(cities.get(position).cityname);
			return convertView;
		}
		
	}

	/**
	 * Renders each suggestion with its name on the first line and its address on the second,
	 * colouring every occurrence of the current keyword.
	 */
	class MyAdapter extends BaseAdapter {

		List<Suggestion> suggestions;

		public MyAdapter(List<Suggestion> suggestions) {
			this.suggestions = suggestions;
		}

		@Override
		public int getCount() {
			return suggestions.size();
		}

		@Override
		public Object getItem(int position) {
			return suggestions.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * An empty string turns highlighting off; callers pass "" or a non-empty keyword, and the
		 * equals checks in getView need it to be non-null.
		 */
		private String keyword = "";

		public void setKeyword(String key) {
			this.keyword = key;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			final ViewHolder holder;
			// ViewHolder keeps the row's six TextViews in the view tag, so recycled rows skip the
			// findViewById lookups.
			if (convertView == null) {
				convertView = View.inflate(SpecialCarStartNameActivity.this,
                        R.layout.specialbus_select_line_item, null);
				holder = new ViewHolder();
				holder.city_word = (TextView) convertView
						.findViewById(R.id.city_word);
				holder.city_des = (TextView) convertView
						.findViewById(R.id.city_des);
				holder.city_des_next = (TextView) convertView
						.findViewById(R.id.city_des_next);
				holder.city_des_last = (TextView) convertView
						.findViewById(R.id.city_des_last);
				holder.city_des_comma = (TextView) convertView
						.findViewById(R.id.city_des_comma);
				holder.city_des_next_comma = (TextView) convertView
						.findViewById(R.id.city_des_next_comma);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			String feature = suggestions.get(position).name;
			String addstr=suggestions.get(position).address;

			// 高亮名称中与关键字匹配的部分
			if (!keyword.equals("")) {
				// Pattern.quote makes the keyword match literally, so characters such as "(" or
				// "." typed by the user are not read as regex syntax. Each match gets its own
				// span: name "北京西站北广场" with keyword "北" colours [0,1) and [4,5).
				Pattern p = Pattern.compile(Pattern.quote("" + keyword));
				Matcher m = p.matcher(feature);
				SpannableString wordColor = new SpannableString(feature);
				while (m.find()) {
					if (feature.contains(m.group())) {
						wordColor.setSpan(new ForegroundColorSpan(Color.parseColor("#1fcc9e")), m.start(), m.end(),
								Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					}
				}
				holder.city_word.setText(wordColor);
			} else {
				// Without a keyword the name gets the neutral grey span instead of the highlight
				// colour.
				if (StringUtils.isNotEmpty(feature)) {
					SpannableString wordColor = new SpannableString(feature);
					wordColor.setSpan(
							new ForegroundColorSpan(Color.parseColor("#5b5b5b")),
							0, feature.length() - 1,
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					holder.city_word.setText(wordColor);
				}
			}


			// The address is highlighted the same way as the name, using the same keyword.
			if (!keyword.equals("")) {
				Pattern p = Pattern.compile(Pattern.quote("" + keyword));
				Matcher m = p.matcher(addstr);
				SpannableString wordColor = new SpannableString(addstr);
				while (m.find()) {
					if (addstr.contains(m.group())) {
						wordColor.setSpan(new ForegroundColorSpan(Color.parseColor("#1fcc9e")), m.start(), m.end(),
								Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					}
				}
				holder.city_des.setText(wordColor);
			} else {
				if (TextUtils.isEmpty(suggestions.get(position).address) && StringUtils.isNotEmpty(addstr)) {
					SpannableString wordColor = new SpannableString(feature);
					wordColor.setSpan(
							new ForegroundColorSpan(Color.parseColor("#999999")),
							0, addstr.length() - 1,
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					holder.city_des.setText(wordColor);
				}
				else{
					holder.city_des.setText(suggestions.get(position).address);
				}
			}

			// The layout's extra description fields are not used on this screen, so they are
			// hidden on every bind, including recycled rows.
			holder.city_des_next.setVisibility(View.GONE);
			holder.city_des_last.setVisibility(View.GONE);
			holder.city_des_comma.setVisibility(View.GONE);
			holder.city_des_next_comma.setVisibility(View.GONE);

			return convertView;
		}

		class ViewHolder {
			TextView city_word;
			TextView city_des;
			TextView city_des_next;
			TextView city_des_last;
			TextView city_des_comma;
			TextView city_des_next_comma;
		}
	}

	/**
	 * Set from the picker's "cityresponse" extra in onActivityResult.
	 */
	private AllCityResults.City start_city;
}
