/*
 * Lets the user pick a boarding place inside the departure area chosen earlier, using a Baidu map
 * and a searchable place list. On start it queries places near CoachConfig.startArea's coordinate;
 * the first hit becomes CoachConfig.S_usercar and triggers queryRoutePlaces, which loads route
 * places and then runs a place search that recenters the map. Typing hides the map and searches by
 * text, while finishing a map drag of more than 0.0001 degrees reverse-looks-up the new center
 * into CoachConfig.E_usercar. The isFirst flag, set by typing and cleared in onResume, makes the
 * map listener treat the next move as a new baseline.
 */
package cn.ralledor.phone.tortavik.cityusecar.ui;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ZoomControls;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.adapter.MyBaseAdapter;
import cn.ralledor.phone.app.bean.EventResult;
import cn.ralledor.phone.app.ui.BaseActivity;
import cn.ralledor.phone.app.util.CustomStringResponseHandler;
import cn.ralledor.phone.app.view.ProgressDialog;
import cn.ralledor.phone.tortavik.cityusecar.bean.DepartArea;
import cn.ralledor.phone.tortavik.cityusecar.server.UseCarNewServer;
import cn.ralledor.phone.coach.config.CoachConfig;
import cn.ralledor.phone.server.QtripGlobalServer;
import cn.ralledor.phone.usercar.bean.PlaceVO;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BaiduMap.OnMapStatusChangeListener;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationConfiguration.LocationMode;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements TextWatcher for the place search box.
 */
public class UseCarStartNameActivity extends BaseActivity implements TextWatcher{
	
	@com.ta.a.b
	private ImageView iv_close;
	@com.ta.a.b
	private LinearLayout ll_start;
	TextView city_name;
	String curentAccording;
	LinearLayout ll_pop;
	
	BaiduMap mBaiduMap;
	private View views;
	TextView start;
	// UI相关
	private LocationMode mCurrentMode;
	/**
	 * Map center after the previous finished move; the next move's delta is measured against it.
	 */
	LatLng oldPoint; // 快速定位点
	MapView mMapView;
	LocationClient mLocClient;
	private boolean isFirstLoc = true; // 是否首次定位
	private BitmapDescriptor mCurrentMarker;
	private TextView tv_cityname;
	private DepartArea startcity;
	TextView startAddressDetail;
	/**
	 * Backing list of myBaseAdapter; every search replaces its contents in place and then notifies
	 * the adapter.
	 */
	List<PlaceVO> placelists=new ArrayList<PlaceVO>();
	ListView list_city;
	private ListView results;
	private EditText input_text;

	private RelativeLayout rl_mapview;
	/** 线路查询搜索 */
	private UseCarNewServer useCarNewServer;
	
	private QtripGlobalServer qtripGlobalServer;

	ProgressDialog pd;
	@Override
	public void initView() {
		setTitleBar("上车地点", R.drawable.back_selector, 0);
		setContentView(R.layout.activity_start_department_name_usercartry_new);
		initData();
	}

	/**
	 * initMap must run before setMapStatusListener because the listener is set on mBaiduMap. The
	 * text watcher is added last, so the initial setup fires no searches.
	 */
	private void initData() {
		useCarNewServer = new UseCarNewServer();
		pd=new ProgressDialog(this, useCarNewServer);
		initMap();
		setMapStatusListener();
		views = LayoutInflater.from(this).inflate(R.layout.common_for_listitem_city_place, null);
		tv_cityname=(TextView)views.findViewById(R.id.tv_cityname);
		qtripGlobalServer=new QtripGlobalServer();
		myBaseAdapter=new MyBaseAdapter<ViewHolder, PlaceVO>(this, R.layout.common_for_listitem_city, placelists, ViewHolder.class,this){
			@Override
			protected void setItemView(final ViewHolder viewHolder, final PlaceVO mValue, int position) {
				viewHolder.tv_cityname.setText(mValue.getName());
				viewHolder.tv_cityname.setTextColor(Color.BLACK);
				// A null address, an empty address or the literal text "null" all show as a blank
				// address line.
				if(mValue.getAddress()!=null&&!mValue.getAddress().equals("")&&!mValue.getAddress().equals("null")){
					viewHolder.tv_cityaddress.setText(mValue.getAddress());
				}
				else{
					viewHolder.tv_cityaddress.setText("");
				}
					
			}
		};
		list_city.setAdapter(myBaseAdapter);
		// The "startcity" extra only labels the city; the searches below use CoachConfig.startArea
		// instead.
		startcity = (DepartArea) getIntent().getSerializableExtra("startcity");
		city_name.setText(startcity==null?"":startcity.getCityname());
		// 选择地址项
		list_city.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Tapping a row makes it the boarding place with a non-null address, clears any
				// map-picked place in E_usercar and closes the screen.
				final PlaceVO placeEntity = placelists.get(position);
				if(placeEntity.getAddress()==null){
					placeEntity.setAddress("");
				}

				CoachConfig.S_usercar=placeEntity;
				CoachConfig.E_usercar=null;
				
				finish();
			}

		});
		
		// Assumes CoachConfig.startArea was set before this screen started, as selectArea in
		// UseCarStartActivity does; a null area throws here.
		searchPlaces(CoachConfig.startArea.getCityname(), CoachConfig.startArea.getAreacoordinate());
		
		input_text.addTextChangedListener(this);
	}
	private void initMap(){
		mCurrentMode = LocationMode.NORMAL;
		mCurrentMarker = BitmapDescriptorFactory.fromResource(R.drawable.icon_target_map);
		mMapView=(MapView) findViewById(R.id.baidu_mapview);
		mBaiduMap = mMapView.getMap();
		useCarNewServer = new UseCarNewServer();
		mBaiduMap.setMyLocationConfigeration(new MyLocationConfiguration(mCurrentMode, true, mCurrentMarker));
		mBaiduMap.setMyLocationEnabled(false);
		
		// Hides the map view's second child when it is an image or zoom control, then turns off
		// the scale and zoom controls.
		View child = mMapView.getChildAt(1);
		if (child != null
				&& (child instanceof ImageView || child instanceof ZoomControls)) {
			child.setVisibility(View.INVISIBLE);
		}
		mMapView.showScaleControl(false);
		mMapView.showZoomControls(false); // 隐藏缩放控件
	}
	
	/*
	 * 输入框内容变化之后搜索地址
	 */
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		String cityname = s.toString();
		if (cityname != null && !cityname.equals("")) {
			iv_close.setVisibility(View.VISIBLE);
			// isFirst makes the next finished map move only record a baseline center instead of
			// running a reverse lookup; the search then runs on the typed text within the labelled
			// city.
			isFirst = true;
			rl_mapview.setVisibility(View.GONE);
			// 搜索框联动
			searchPlacesInCity(s.toString(), city_name.getText().toString(), "");
		} else {
			iv_close.setVisibility(View.GONE);
			rl_mapview.setVisibility(View.VISIBLE);

		}
		
		
	}

	@Override
	public void afterTextChanged(Editable s) {
		
	}
	boolean isFirst;
	@Override
	protected void onResume() {
		super.onResume();
		// 在activity执行onResume时执行mMapView. onResume ()，实现地图生命周期管理
		mMapView.onResume();
		// Clears the baseline flag on every resume; ll_start cannot be clicked while
		// CoachConfig.useCarStep is 1 or 3.
		isFirst = false;
		if(CoachConfig.useCarStep==1||CoachConfig.useCarStep==3){
			ll_start.setClickable(false);
		}else{
			ll_start.setClickable(true);
		}
	}

	/**
	 * Only the end of a map move does any work; the start and in-progress callbacks are empty.
	 */
	final void setMapStatusListener(){
		//地图状态改变事件监听
		mBaiduMap.setOnMapStatusChangeListener(new OnMapStatusChangeListener(){
			/*
			 * 手势操作地图，设置地图状态等操作导致地图状态开始改变
			 */
			public void onMapStatusChangeStart(MapStatus status){
					
			}
			
			/*
			 * 地图状态变化中
			 */
			@Override
			public void onMapStatusChange(MapStatus status) {
				
			}

			/*
			 * 地图状态改变结束
			 */
			@Override
			public void onMapStatusChangeFinish(MapStatus status) {
				// TX and TY start at 0 on each call, so the += below simply stores the difference
				// from the previous center.
				LatLng geoCode = status.target;
				double TX = 0;
				double TY = 0;
				// A baseline move keeps both deltas at 0, so it always falls through to the else
				// branch below.
				if (isFirst) {
					oldPoint = geoCode;
					isFirst = false;
					TX = 0;
					TY = 0;
				} else {
					// 与上一个中心点的经纬度差
					if (oldPoint != null) {
						TX += geoCode.longitude - oldPoint.longitude;
						TY += geoCode.latitude - oldPoint.latitude;
					}
					oldPoint = geoCode;
				}
				// Example: moving the center's longitude from 116.4000 to 116.4003 gives TX
				// 0.0003, which is above 0.0001, so a reverse lookup runs; a shift of 0.00005 in
				// both axes counts as no move.
				if (Math.abs(TX) > 0.0001 || Math.abs(TY) > 0.0001) {
					if (mLocClient != null) {
						mLocClient.stop();
					}
					mBaiduMap.setMyLocationEnabled(false);
					start.setText("");

					tv_cityname.setText("*选择上车时间");
					
					// The coordinate is sent as "latitude,longitude". The first place found fills
					// the address line and becomes E_usercar, not the boarding place.
					qtripGlobalServer.queryPlaces(CoachConfig.startArea.getCityname(), geoCode.latitude+","+geoCode.longitude, new CustomStringResponseHandler(UseCarStartNameActivity.this, false) {

						@Override
						public void onSuccess(EventResult result) {
							if (handleEventResult(result, false)){
								List<PlaceVO> dtos=(List<PlaceVO>) result.getObj();
								if(dtos!=null&&dtos.size()>0){
									PlaceVO dto=dtos.get(0);
									startAddressDetail.setText(dto.getAddress());
									startAddressDetail.setTextColor(getResources().getColor(R.color.C4));
									CoachConfig.E_usercar=dto;
								}
								
							}
						}
					});
						
				}else{
					// For a move that is too small, the map asks the location client for a fix,
					// shows the user's own location and hides ll_start.
					if (mLocClient != null) {
						mLocClient.requestLocation();
					}
					mBaiduMap.setMyLocationEnabled(true);
					start.setText("");
					tv_cityname.setText("*选择上车时间");

					ll_start.setVisibility(View.GONE);
			
				}
			}
			
		});
	}
	/**
	 *	根据城市与坐标查询上车地点
	 */
	public void searchPlaces(String currCityName, String areacoordinate){
		// Queries places by city name and coordinate. The first hit fills the name and address
		// lines and becomes S_usercar, and only then are the route places loaded.
		qtripGlobalServer.queryPlaces(currCityName, areacoordinate, new CustomStringResponseHandler(UseCarStartNameActivity.this, false) {

				@Override
				public void onSuccess(EventResult result) {
					if (handleEventResult(result, false)){
						List<PlaceVO> dto=(List<PlaceVO>) result.getObj();
					
						if (dto!=null&&dto.size()>0) {
							start.setText(dto.get(0).getName());
							startAddressDetail.setText(dto.get(0).getAddress());
							CoachConfig.S_usercar=dto.get(0);
							
							queryRoutePlaces(CoachConfig.startArea.getCityname());
						}
					}
				}
			});
	}
	
	/**
	*点击事件
	*/
	@Override
	public void setListenerAction(View v) {
		switch (v.getId()) {
		
		case R.id.ib_back:
			finish();
			break;
			
		// Clearing the text fires onTextChanged's empty branch; the map is shown again and the
		// start-area search reruns.
		case R.id.iv_close:
			input_text.setText(null);
			rl_mapview.setVisibility(View.VISIBLE);
			searchPlaces(CoachConfig.startArea.getCityname(), CoachConfig.startArea.getAreacoordinate());
			break;

		default:
			break;
		}
		
	}
	
	@Override
	protected void onPause(){
		super.onPause();
		// Stops location updates and pauses the map together with the activity.
		if (mLocClient != null && mLocClient.isStarted()) {
			mLocClient.stop();
		}
		mMapView.onPause();
	}
	/**
	 * mMapView.onDestroy runs before the location client stops and before super.onDestroy.
	 */
	@Override
	protected void onDestroy(){
		// 在activity执行onDestroy时必须调用mMapView.onDestroy()
		mMapView.onDestroy();
		if (mLocClient != null) {
			mLocClient.stop();
		}
		super.onDestroy();
	}
	
	
	// 获取定位
	public LocationListener locationListener = new LocationListener();

	/**
	 * On any non-null fix it shows a toast for network or offline fixes, clears map overlays and
	 * reruns the start-area search; the received coordinates themselves are not used.
	 */
	class LocationListener implements BDLocationListener {
		// 接收异步返回的定位结果，参数是BDLocation类型参数。
		@Override
		public void onReceiveLocation(BDLocation location) {
			if (location != null) {
				if (location.getLocType() == BDLocation.TypeNetWorkLocation) {
					Toast.makeText(UseCarStartNameActivity.this, "网络定位", Toast.LENGTH_SHORT).show();
				} else if (location.getLocType() == BDLocation.TypeOffLineLocation) {
					Toast.makeText(UseCarStartNameActivity.this, "离线定位", Toast.LENGTH_SHORT).show();
				}

				// 清除原来的覆盖物
				mBaiduMap.clear();
				searchPlaces(CoachConfig.startArea.getCityname(), CoachConfig.startArea.getAreacoordinate());
			}

		}

	}
	
	MyBaseAdapter<ViewHolder, PlaceVO> myBaseAdapter;
	
	/**
	 * Row view holder type passed to MyBaseAdapter for the place list.
	 */
	public static class ViewHolder {
		public TextView tv_cityname;
		public TextView tv_cityaddress;
		public ImageView local;
	}
	
	
	/**
	 *查询线路上的地点
	 */
	public void queryRoutePlaces(final String cityname){
		// Sends the start and end areas' names, coordinates and iscity flags as strings, so
		// CoachConfig.endArea must also be set. An unsuccessful result changes nothing.
		useCarNewServer.queryLinePlaces(CoachConfig.startArea.getCityname(), 
				CoachConfig.endArea.getCityname(),
				CoachConfig.startArea.getAreaname(),
				CoachConfig.startArea.getAreacoordinate(),
				CoachConfig.startArea.getIscity()+"",
				CoachConfig.endArea.getAreaname(),
				CoachConfig.endArea.getAreacoordinate(),
				CoachConfig.endArea.getIscity()+"", 
				cityname, 
				new CustomStringResponseHandler(UseCarStartNameActivity.this) {
			public void onSuccess(EventResult result) {
				if (handleEventResult(result)) {
					List<DepartArea> dto=(List<DepartArea>) result.getObj();
					if (dto!=null&&dto.size()>0) {
						// Only the name and city are copied from each route area; addresses and
						// coordinates stay empty.
						List<PlaceVO> lists=new ArrayList<PlaceVO>();
						PlaceVO dt;
						for (int i = 0; i < dto.size(); i++) {
							DepartArea temp=dto.get(i);
							dt=new PlaceVO();
							dt.setName(temp.getAreaname());
							dt.setCityname(temp.getCityname());
							lists.add(dt);
						}
						placelists.clear();
						mBaiduMap.clear();
						placelists.addAll(lists);
						myBaseAdapter.notifyDataSetChanged();
						// Both the non-empty and empty branches end in a text search for
						// S_usercar's city name at its coordinate, so the route list can be
						// replaced as soon as that search returns places.
						searchPlacesInCity(CoachConfig.S_usercar.getCityname(), 
								cityname, 
								CoachConfig.S_usercar.getAreacoordinate());

						return;
					}
					
					placelists.clear();
					mBaiduMap.clear();
					myBaseAdapter.notifyDataSetChanged();
					searchPlacesInCity(CoachConfig.S_usercar.getCityname(), 
							cityname, 
							CoachConfig.S_usercar.getAreacoordinate());
				}
			}
		});
		
	}
	 
	ReverseGeoCodeResult reverseGeoResult = null;
	/**
	 *	输入框内容获取百度地图搜索地址
	 */
	public void searchPlacesInCity(String name,String cityName,String address){
		// Searches for name within cityName near address. Only a non-empty reply changes anything:
		// it replaces the list and centers the map on the first place.
		useCarNewServer.searchPlaces(name, 
				cityName,
				address,
				new CustomStringResponseHandler(UseCarStartNameActivity.this, false) {

						@Override
						public void onSuccess(EventResult result) {
							if (handleEventResult(result, false)){
								List<PlaceVO> lists=(List<PlaceVO>) result.getObj();
								if(lists!=null&&lists.size()>0){
									
									PlaceVO placeVO;
									placelists.clear();
									placelists.addAll(lists);
									myBaseAdapter.notifyDataSetChanged();
									if (placelists.size()>0) {
										placeVO=placelists.get(0);
										mBaiduMap.clear();
										// Latitude and longitude arrive as strings; a null or
										// non-numeric value makes parseDouble throw.
										mBaiduMap
												.setMapStatus(com.baidu.mapapi.map.MapStatusUpdateFactory
														.newLatLng(new LatLng(Double
																.parseDouble(placeVO.getLatitude()), Double
																.parseDouble(placeVO.getLongitude()))));
										// 如果输入框一直失去焦点，不点击则一直有LIST数据
										if (iv_close.getVisibility() != View.GONE) {
											// The list is forced visible only while the clear icon
											// shows, which means the box holds text.
											if (list_city != null) {
												myBaseAdapter.notifyDataSetChanged();
												if (list_city.getVisibility() != View.VISIBLE) {
													list_city.setVisibility(View.VISIBLE);
												}
											}
										}
									}

								}
							}
							}
					});
		}
}
