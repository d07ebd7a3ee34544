/*
 * Shows the user's position on a map. onCreateFinish sets up the map first. If the app already
 * holds a location, it moves there. Otherwise it starts a location client that reports to
 * locationListener. moveToLocation centres the map at zoom 18, updates the location marker, and
 * animates only on its first call. onResume and onPause restart and stop the client and pass those
 * lifecycle steps on to the MapView.
 */
package cn.ralledor.phone.ui;

import android.util.Log;
import android.view.View;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.ui.BaseActivity;
import cn.ralledor.phone.coach.config.CoachAppState;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationConfiguration.LocationMode;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;

public class HomeMapLocationActivity extends BaseActivity {

	MapView mapView;
	BaiduMap baiduMap;
	BitmapDescriptor markerIcon;
	/**
	 * Created along with the activity and given a reference to it, before onCreateFinish runs.
	 */
	public HomeLocationListener locationListener = new HomeLocationListener(
			this);
	LocationClient mLocClient;
	private LocationMode mCurrentMode;
	/**
	 * Ensures only the first moveToLocation call also animates the camera.
	 */
	boolean firstLocate = true;

	@Override
	public void onCreateFinish() {
		setTitle("当前位置", R.drawable.icon_btn_back, 0);
		initMap();
		// When a stored location is used, mLocClient stays null, and the null checks in onResume
		// and onPause skip it.
		if (CoachAppState.currentLocation != null) {
			moveToLocation(CoachAppState.currentLocation);
		} else {
			startLocation();
		}
	}

	/**
	 * Must run before moveToLocation, which uses baiduMap.
	 */
	private void initMap() {
		mCurrentMode = LocationMode.NORMAL;
		markerIcon = BitmapDescriptorFactory
				.fromResource(R.drawable.icon_open);
		mapView = (MapView) findViewById(R.id.bmapView);
		baiduMap = mapView.getMap();
		// Normal follow mode, direction display enabled, and markerIcon as the position marker.
		baiduMap.setMyLocationConfigeration(new MyLocationConfiguration(
				mCurrentMode, true, markerIcon)); // 第二个选项是是否允许显示方向信息
		baiduMap.setMyLocationEnabled(true);
	}

	private void startLocation() {
		mLocClient = new LocationClient(this);
		mLocClient.registerLocationListener(locationListener);
		LocationClientOption locationClientOption = new LocationClientOption();
		// GPS is enabled, coordinates come back as bd09ll with full address data, and the client
		// is asked for a fix every 5000 ms, that is every 5 seconds. Cached positions are
		// disabled.
		locationClientOption.setOpenGps(true);
		locationClientOption.setCoorType("bd09ll");
		locationClientOption.setServiceName("com.baidu.location.service_v2.9");
		locationClientOption.setAddrType("all");
		locationClientOption.setPriority(2);
		locationClientOption.setScanSpan(5000);
		locationClientOption.setPoiNumber(10);
		locationClientOption.disableCache(true);
		mLocClient.setLocOption(locationClientOption);
		mLocClient.start();
	}

	@Override
	public void setListenerAction(View v) {

	}

	final void moveToLocation(BDLocation location) {
		LatLng point = new LatLng(location.getLatitude(),
				location.getLongitude());
		Log.i("spl", "定位完成"+ location.getAddrStr() + location.getCity()+location.getPoi()+"  "+location.getStreet() + location.getDistrict());
		// Jumps at once to the point at zoom level 18.
		MapStatus mapStatus = new MapStatus.Builder().target(point).zoom(18f)
				.build();
		MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory
				.newMapStatus(mapStatus);
		baiduMap.setMapStatus(mapStatusUpdate);

		// 显示定位
		baiduMap.setMyLocationEnabled(true);
		// 开启定位时的图标数据
		MyLocationData data = new MyLocationData.Builder()
				.accuracy(location.getRadius()).direction(100)
				.latitude(location.getLatitude())
				.longitude(location.getLongitude()).build();

		baiduMap.setMyLocationData(data);

		// On the first fix the map also animates to the point it has just jumped to.
		if (firstLocate) {
			firstLocate = false;
			MapStatusUpdate update = MapStatusUpdateFactory.newLatLng(new LatLng(
					location.getLatitude(), location.getLongitude()));
			baiduMap.animateMapStatus(update);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		mapView.onResume();
		// Restarts a client only if one was created and is not running. onPause stops it, so
		// polling happens only while the screen is visible.
		if (mLocClient != null && !mLocClient.isStarted()) {
			mLocClient.start();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (mLocClient != null && mLocClient.isStarted()) {
			mLocClient.stop();
		}
		mapView.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The map view is destroyed after the base teardown. The location client was already
		// stopped in onPause.
		mapView.onDestroy();
	}
}
