/*
 * Lets the user choose a drop-off place from a list that is rebuilt from server queries.
 * queryCityAreas asks for places near a city name and coordinate: at start, when the clear button
 * is pressed, and each time the map stops moving, using the map centre. searchPlaces runs a
 * keyword search on every text change. queryReachAreas builds a query from the depart and reach
 * areas in CoachConfig. Every result replaces placelists and notifies ReachNameAdapter. Tapping a
 * row stores the PlaceVO in CoachConfig.useCarReachPlace and closes the screen.
 */
package cn.ralledor.phone.tortavik.cityusecar.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ZoomControls;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.adapter.MyBaseAdapter;
import cn.ralledor.phone.app.ui.BaseActivity;
import cn.ralledor.phone.app.view.ProgressDialog;
import cn.ralledor.phone.server.QtripGlobalServer;
import cn.ralledor.phone.tortavik.cityusecar.server.UseCarNewServer;
import cn.ralledor.phone.tortavik.cityusecar.bean.DepartArea;
import cn.ralledor.phone.coach.config.CoachConfig;
import cn.ralledor.phone.usercar.bean.PlaceVO;

import com.baidu.location.LocationClient;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationConfiguration;

import java.util.ArrayList;
import java.util.List;
import android.content.Context;
import android.widget.AdapterView;
import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.app.net.ResultHandler;
import com.baidu.mapapi.map.MapStatus;

public class UseCarReachNameActivity extends BaseActivity implements
		TextWatcher {

	public UseCarReachPresenter presenter = new UseCarReachPresenter(UseCarReachNameActivity.this);

	LocationClient mLocClient;
	private MyLocationConfiguration.LocationMode mCurrentMode;
	private BitmapDescriptor mCurrentMarker;
	BaiduMap mBaiduMap;
	MapView mMapView;

	private boolean isFirstLoc = true; // 是否首次定位

	private UseCarNewServer useCarNewServer;// 用车服务
	ProgressDialog pd;

	@com.ta.a.b
	private LinearLayout ll_reach;

	private EditText input_text;
	private ListView results;
	private ListView list_city;
	TextView city_name;
	MyBaseAdapter myBaseAdapter;
	private DepartArea reachcity;// 选择城市
	boolean isFirst;

	/**
	 * Backing list shared with ReachNameAdapter and read by position in ReachItemClickListener.
	 * Callbacks clear and refill it in place so both always see the same object.
	 */
	List<PlaceVO> placelists = new ArrayList<PlaceVO>();

	@com.ta.a.b
	private ImageView iv_close;
	String curentAccording;
	private QtripGlobalServer qtripGlobalServer;

	/**
	 * Sets NORMAL mode with a custom marker but leaves the my-location layer disabled. The map
	 * acts only as a picker whose centre drives the area query.
	 */
	private void initMap() {
		mCurrentMode = MyLocationConfiguration.LocationMode.NORMAL;
		mCurrentMarker = BitmapDescriptorFactory
				.fromResource(R.drawable.city_gps_start);
		mMapView = (MapView) findViewById(R.id.bmapView);
		mBaiduMap = mMapView.getMap();
		mBaiduMap.setMyLocationConfigeration(new MyLocationConfiguration(
				mCurrentMode, true, mCurrentMarker));
		mBaiduMap.setMyLocationEnabled(false);
		// 隐藏地图上的图标或缩放控件
		View child = mMapView.getChildAt(1);
		// Only a second child that is an ImageView or ZoomControls is hidden; any other kind of
		// child at that index is left visible.
		if (child != null && (child instanceof ImageView || child instanceof ZoomControls)) {
			child.setVisibility(View.INVISIBLE);
		}
		// 隐藏比例尺
		mMapView.showScaleControl(false);
		// 隐藏缩放控件
		mMapView.showZoomControls(false);

	}

	/**
	 * Row holder type handed to ReachNameAdapter as its holder class. setItemView writes the place
	 * name and address into its two text views.
	 */
	public static class ViewHolder {
		// 城市名
		public TextView tv_cityname;
		public TextView tv_cityaddress;
		public ImageView local;

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		String text = s.toString();

		// Empty input hides the clear button and sends an empty-keyword search for the city shown
		// in city_name. Any other text shows the button and searches for that text. Every
		// keystroke sends a request.
		if (text == null || text.equals("")) {
			iv_close.setVisibility(View.GONE);
			searchPlaces("", city_name.getText().toString(), "");

		} else {
			iv_close.setVisibility(View.VISIBLE);
			isFirst = true;
			searchPlaces(s.toString(), city_name.getText().toString(), "");


		}
	}


	@Override
	public void afterTextChanged(Editable s) {
	}

	/**
	 * After every finished pan or zoom, MapStatusListener asks for areas around the new map
	 * centre.
	 */
	final void setMapListener() {
		mBaiduMap.setOnMapStatusChangeListener(new MapStatusListener(this));
	}

	@Override
	public void initView() {
		setContentView(R.layout.activity_usecar_reach_name);
		setTitleBar("下车地点", R.drawable.apptitle_back, 0);

		// The server must exist before the ProgressDialog that takes it, and the adapter must be
		// attached before any query callback calls notifyDataSetChanged on it.
		useCarNewServer = new UseCarNewServer();
		pd = new ProgressDialog(this, useCarNewServer);

		initMap();
		setMapListener();

		qtripGlobalServer = new QtripGlobalServer();

		myBaseAdapter = new ReachNameAdapter(UseCarReachNameActivity.this, UseCarReachNameActivity.this, R.layout.adapter_city, placelists, ViewHolder.class, this);
		list_city.setAdapter(myBaseAdapter);
		// The extra is required. If it is absent, reachcity is null and the next line throws.
		reachcity = (DepartArea) getIntent().getSerializableExtra("reachcity");// 获取选择城市

		city_name.setText(reachcity.getCityname());

		list_city.setOnItemClickListener(new ReachItemClickListener(this));

		// The first list is queried with CoachConfig.reachArea's name and coordinate, while the
		// city label comes from the intent extra.
		queryCityAreas(CoachConfig.reachArea.getCityname(), CoachConfig.reachArea.getAreacoordinate());

		input_text.addTextChangedListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		mMapView.onResume();

		isFirst = false;

		// Use-car modes 2 and 3 make ll_reach not clickable, and every other mode makes it
		// clickable. This is re-evaluated on each resume, so a mode change made elsewhere takes
		// effect on return.
		if (CoachConfig.useCarMode == 2 || CoachConfig.useCarMode == 3) {
			ll_reach.setClickable(false);
		} else {
			ll_reach.setClickable(true);

		}
	}

	// 根据城市名和坐标查询区域
	public void queryCityAreas(String city, String coordinate) {
		// QueryCallback shows the progress dialog while the request runs and replaces the list
		// with the result.
		qtripGlobalServer.queryAreas(city, coordinate, new QueryCallback(this));

	}

	public void queryReachAreas(final String text) {
		// The iscity flags are turned into strings by concatenation. Results replace the list
		// through ReachQueryCallback, which also shows failures as a toast.
		useCarNewServer.queryReachAreas(CoachConfig.departArea.getCityname(),
				CoachConfig.reachArea.getCityname(), CoachConfig.departArea.getAreaname(),
				CoachConfig.departArea.getAreacoordinate(),
				CoachConfig.departArea.getIscity() + "", CoachConfig.reachArea.getAreaname(),
				CoachConfig.reachArea.getAreacoordinate(),
				CoachConfig.reachArea.getIscity() + "", text,
				new ReachQueryCallback(this, text));

	}

	/**
	 * 根据关键字搜索地址
	 */
	public void searchPlaces(final String keyword, String city, String sessiontoken) {
		// SearchCallback turns off the progress dialog, so keyword searches run without it, unlike
		// area queries.
		useCarNewServer.searchPlaces(keyword, city, sessiontoken, new SearchCallback(this));

	}

	@Override
	public void setListenerAction(View v) {
		switch (v.getId()) {
		case R.id.left_root:
			finish();
			break;

		case R.id.iv_close:
			// Clearing the text also fires onTextChanged with empty text, which sends an
			// empty-keyword search alongside this area query. The list ends up showing whichever
			// result is handled last.
			input_text.setText(null);
			queryCityAreas(CoachConfig.reachArea.getCityname(),CoachConfig.reachArea.getAreacoordinate());
			break;
		}

	}

	@Override
	protected void onPause() {
		super.onPause();
		// 停止定位
		if (mLocClient != null && mLocClient.isStarted()) {
			mLocClient.stop();
		}
		mMapView.onPause();
	}

	@Override
	protected void onDestroy() {
		mMapView.onDestroy();
		if (mLocClient != null) {
			mLocClient.stop();
		}
		super.onDestroy();
	}

	/**
	 * 页面的展示逻辑所在
	 */
	static class UseCarReachPresenter {
		private final UseCarReachNameActivity activity;

		UseCarReachPresenter(UseCarReachNameActivity activity) {
			this.activity = activity;
		}
	}

	/**
	 * 地点行：名称和地址
	 */
	static class ReachNameAdapter extends MyBaseAdapter<ViewHolder, PlaceVO> {
		private final UseCarReachNameActivity activity;

		ReachNameAdapter(UseCarReachNameActivity activity, Context context, int layout, List<PlaceVO> data,
						 Class<ViewHolder> holder, View.OnClickListener listener) {
			super(context, layout, data, holder, listener);
			this.activity = activity;
		}

		@Override
		protected void setItemView(ViewHolder holder, PlaceVO place, int position) {
			holder.tv_cityname.setText(place.getName());
			String address = place.getAddress();
			// A null address or the literal "null" shows an empty address line.
			holder.tv_cityaddress.setText(address == null || "null".equals(address) ? "" : address);
		}
	}

	/**
	 * 地图停止移动后按中心点查询附近地点
	 */
	static class MapStatusListener implements BaiduMap.OnMapStatusChangeListener {
		private final UseCarReachNameActivity activity;

		MapStatusListener(UseCarReachNameActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onMapStatusChangeStart(MapStatus status) {
		}

		@Override
		public void onMapStatusChange(MapStatus status) {
		}

		@Override
		public void onMapStatusChangeFinish(MapStatus status) {
			// A status without a target point is ignored.
			if (status == null || status.target == null) {
				return;
			}
			// The centre is sent as "latitude,longitude". For example, latitude 31.23 and
			// longitude 121.47 become "31.23,121.47". The city is taken from the city_name label.
			activity.queryCityAreas(activity.city_name.getText().toString(),
					status.target.latitude + "," + status.target.longitude);
		}
	}

	/**
	 * 选中下车地点后返回
	 */
	static class ReachItemClickListener implements AdapterView.OnItemClickListener {
		private final UseCarReachNameActivity activity;

		ReachItemClickListener(UseCarReachNameActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// The position indexes placelists directly because the adapter shows that list in the
			// same order.
			PlaceVO place = activity.placelists.get(position);
			if (place.getAddress() == null) {
				// A null address is replaced with an empty string before the place is published in
				// the shared CoachConfig field.
				place.setAddress("");
			}
			CoachConfig.useCarReachPlace = place;
			activity.finish();
		}
	}

	/**
	 * 地点列表到达后替换列表内容
	 */
	static class QueryCallback extends ResultHandler<List<PlaceVO>> {
		final UseCarReachNameActivity activity;

		QueryCallback(UseCarReachNameActivity activity) {
			this.activity = activity;
		}

		@Override
		protected void dialogShow(String message) {
			activity.pd.show();
		}

		@Override
		protected void dialogDissmiss(String message) {
			activity.pd.dismiss();
		}

		@Override
		protected void handleSuccessMessage(List<PlaceVO> places) {
			// The list is cleared even when the result is null, so a null result leaves an empty
			// list.
			activity.placelists.clear();
			if (places != null) {
				activity.placelists.addAll(places);
			}
			activity.myBaseAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * 线路可到达的地点
	 */
	static class ReachQueryCallback extends QueryCallback {
		/**
		 * The keyword is not kept. This class differs from QueryCallback only in showing failures
		 * as a toast.
		 */
		ReachQueryCallback(UseCarReachNameActivity activity, String keyword) {
			super(activity);
		}

		@Override
		protected void handleFailMessage(String message) {
			MyApplication.showToast(message);
		}
	}

	/**
	 * 关键字搜索到的地点
	 */
	static class SearchCallback extends QueryCallback {
		SearchCallback(UseCarReachNameActivity activity) {
			super(activity);
		}

		@Override
		protected void dialogShow(String message) {
		}

		@Override
		protected void dialogDissmiss(String message) {
		}
	}
}
