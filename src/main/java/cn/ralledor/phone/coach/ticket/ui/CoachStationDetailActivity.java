/*
 * Shows one coach station's name, address, hotline and operating hours, and marks the station on a
 * map. initActivity parses the station from the "businfostring" intent extra, then sets the
 * layout, initialises the map and fills the text views. Map setup starts an asynchronous geocode
 * of the station address. The result returns through onGeocodeSearched, which moves the camera to
 * the first match and drops a marker there. The marker's info window is built by this class as the
 * map's InfoWindowAdapter.
 */
package cn.ralledor.phone.coach.ticket.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.JsonUtils;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.app.tool.LinkOpener;
import cn.ralledor.phone.app.ui.BaseMapActivity;
import cn.ralledor.phone.bean.SwLocation;
import cn.ralledor.phone.coach.ticket.bean.BusInfo;

import amap.MapUtils;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.ta.annotation.TAInject;

/**
 * 车站信息页面
 */
public class CoachStationDetailActivity extends BaseMapActivity implements GeocodeSearch.OnGeocodeSearchListener, AMap.InfoWindowAdapter {
	@TAInject
	private TextView tv_stationphone, tv_gostation; // 拨打电话,打开导航
	private TextView tv_busshortname, tv_address, tv_stationhotline, tv_runtime; // 车站名,车站地址，服务电话，运营时间
	@TAInject
	private ImageView img_back;

	/**
	 * Kept as a field because the geocode answer arrives asynchronously through the listener
	 * registered on it.
	 */
	private GeocodeSearch geocoderSearch;
	/**
	 * Set once by loadBusinessTags's counterpart loadBusInfo; every later method reads the station
	 * data from here.
	 */
	private BusInfo busInfo;

	/**
	 * loadBusInfo calls finish() on bad data, but finish() does not stop this method, so this null
	 * check is what keeps initStationContent from using a null busInfo.
	 */
	@Override
	public void initActivity(Bundle savedInstanceState) {
		loadBusInfo();
		if (busInfo == null) {
			return;
		}
		initStationContent(savedInstanceState);
	}

	@Override
	protected void initMap(Bundle savedInstanceState) {
		// This runs from initStationContent after setContentLayout, so the map view lookup happens
		// against the inflated station layout.
		mMapView = (MapView) findViewById(R.id.mMapView);
		if (mMapView == null) {
			return;
		}
		mMapView.onCreate(savedInstanceState);
		// aMap is reused if it was already set, so a repeated initMap does not replace an existing
		// map instance.
		if (aMap == null) {
			aMap = mMapView.getMap();
		}
		// The adapter is registered before any marker exists, so the first showInfoWindow already
		// uses this class's views.
		aMap.setInfoWindowAdapter(this);

		// The geocode request is sent before setupMap runs, and its answer comes back later
		// through onGeocodeSearched.
		searchStationLocation();

		setupMap();
	}



	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	@Override
	public void setListenerAction(View v) {
		// The layout is only inflated when busInfo is non-null, so these click handlers can read
		// busInfo without a null check.
		switch (v.getId()) {
			case R.id.img_back:
				finish();
				break;
			case R.id.tv_gostation:
				navigateToStation();
				break;
			case R.id.tv_stationphone:
				MyApplication.callPhone(StringUtils.nonNull(busInfo.getStationhotline()));
				break;
		}
	}

	@Override
	public void onGeocodeSearched(GeocodeResult result, int rCode) {

		// Failure codes are ignored silently; the no-match toast appears only on a successful
		// query with an empty result list.
		if (rCode == AMapException.CODE_AMAP_SUCCESS) {
			if (result != null && result.getGeocodeAddressList() != null && result.getGeocodeAddressList().size() > 0) {
				// Only the first candidate is used, even when several addresses match. The camera
				// zooms to level 15 on that point, and the marker goes to the same point.
				GeocodeAddress address = result.getGeocodeAddressList().get(0);
				final CameraUpdate cu = CameraUpdateFactory.newLatLngZoom(MapUtils.toLatLng(address.getLatLonPoint()), 15f);
				aMap.animateCamera(cu);
				addStationMarker(address);
			} else {

				MyApplication.showToast("抱歉，未能查询到对应地理位置");
			}
		}
	}

	@Override
	public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int rCode) {

	}

	// 根据车站地址获取地理位置
	private void searchStationLocation() {
		// 地理编码异步查询类
		try {
			// If the search client cannot be built, the method returns, so no marker is drawn and
			// the map keeps its default view.
			geocoderSearch = new GeocodeSearch(this);
		} catch (com.amap.api.services.core.AMapException e) {
			e.printStackTrace();
			return;
		}
		geocoderSearch.setOnGeocodeSearchListener(this);
		// 通过地址查询地理信息
		GeocodeQuery query = new GeocodeQuery(StringUtils.nonNull(busInfo.getAddress()), "");
		// 根据车站地址异步查询经纬度
		geocoderSearch.getFromLocationNameAsyn(query);
	}

	private void loadBusInfo(){
		// A missing or unparsable extra leaves busInfo null. initActivity checks for that and
		// stops before any view is used.
		busInfo = JsonUtils.fromJson(getIntent().getStringExtra("businfostring"),BusInfo.class);
		if (busInfo == null){
			MyApplication.showToast("班次数据有异常，请稍后刷新再试~");
			finish();
		}
	}
	private void initStationContent(Bundle savedInstanceState) {
		// The layout must be set before initMap, which looks up the map view, and before the text
		// views are filled.
		setContentLayout(R.layout.activity_coach_stationdetail);
		initMap(savedInstanceState);

		tv_busshortname.setText(StringUtils.nonNull(busInfo.getBusshortname()));
		tv_address.setText(StringUtils.nonNull(busInfo.getAddress()));
		tv_stationhotline.setText(StringUtils.nonNull(busInfo.getStationhotline()));
		// The hours are joined by a dash; for example "06:00" and "18:00" display as
		// "06:00-18:00".
		tv_runtime.setText(StringUtils.nonNull(busInfo.getRunbegintime())+"-"+StringUtils.nonNull(busInfo.getRunendtime()));
	}

	/**
	 * 绘制站台地理位置Marker
	 *
	 * @param geocodeCity
	 *            地址
	 */
	private void addStationMarker(GeocodeAddress geocodeCity) {
		if (mMapView == null) {
			return;
		}
		if (geocodeCity == null) {
			return;
		}
		if (busInfo == null){
			return;
		}
		// 绘制车站的Marker
		Marker marker = aMap.addMarker(new MarkerOptions().title(busInfo.getBusshortname()).icon(BitmapDescriptorFactory.fromResource(R.drawable.marker_map_station)).draggable(true));

		// The title is set when the marker is created, and its position is set afterwards from the
		// geocoded point.
		marker.setPosition(MapUtils.toLatLng(geocodeCity.getLatLonPoint()));
		marker.setRotateAngle(0);
		// Showing the info window calls back into getInfoWindow for the station-name view.
		marker.showInfoWindow();
	}

	// 导航至站台
	private void navigateToStation() {
		String address = StringUtils.nonNull(busInfo.getAddress());
		try {
			// Navigation is requested by address text alone, with no coordinates. Any exception is
			// printed and the page stays as it is.
			LinkOpener.navigate(mContext, address, (SwLocation) null);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	@Override
	public View getInfoWindow(Marker marker) {
		// Because this returns a view whenever busInfo exists, the whole info window is this
		// custom layout; getInfoContents builds the same view.
		if (busInfo == null){
			return null;
		}
		LinearLayout layout = (LinearLayout) getLayoutInflater().inflate(R.layout.layout_scheduledetail_infowindow, null);
		TextView tv_section = (TextView) layout.findViewById(R.id.tv_text1);
		tv_section.setText(StringUtils.nonNull(busInfo.getBusshortname()));
		return layout;
	}

	@Override
	public View getInfoContents(Marker marker) {
		if (busInfo == null){
			return null;
		}
		LinearLayout layout = (LinearLayout) getLayoutInflater().inflate(R.layout.layout_scheduledetail_infowindow, null);
		TextView tv_section = (TextView) layout.findViewById(R.id.tv_text1);
		tv_section.setText(StringUtils.nonNull(busInfo.getBusshortname()));
		return layout;
	}

}
