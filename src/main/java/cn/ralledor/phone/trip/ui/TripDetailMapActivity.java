/*
 * Shows one scenic spot on an AMap map. The launching intent supplies a name, an address and a
 * coordinate array, which are kept in fields shared by the map setup and the info-window
 * callbacks. After the content view is set, initMap binds the MapView, centers the camera on the
 * point at zoom 17 and registers the activity as info-window adapter. It then clears the map and
 * adds one draggable marker whose info window opens at once. Without at least two coordinates the
 * map is created but gets no camera move, adapter or marker.
 */
package cn.ralledor.phone.trip.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.ui.BaseMapActivity;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;

/**
 *  
 *	景点的地图显示
 */
public class TripDetailMapActivity extends BaseMapActivity implements AMap.InfoWindowAdapter{

	private String address;
	private String goodsname;
	private Marker marker;
	/**
	 * Stays null unless the intent carries at least two coordinates; initMap and addMarker both
	 * check it before use.
	 */
	private LatLng latLng;

	@Override
	public void onCreateFinish(Bundle savedInstanceState) {
		// Extras must be read before setupContent, because initMap uses latLng to place the camera
		// and the marker.
		loadIntentExtras();
		setupContent(savedInstanceState);
	}

	private void setupContent(Bundle savedInstanceState) {
		setContentView(R.layout.tripdetailmap);
		setTitle("景点地图", R.drawable.back, 0);
		initMap(savedInstanceState);
	}


	@Override
	protected void initMap(Bundle savedInstanceState) {
		mMapView = (MapView) findViewById(R.id.mMapView);
		if(mMapView==null){
			// Returning here skips mMapView.onCreate, so aMap is never assigned.
			return;
		}
		// 此方法必须重写
		mMapView.onCreate(savedInstanceState);

		if (aMap == null) {
			aMap = mMapView.getMap();
		}
		// With no location passed, the map keeps its default camera and no adapter or marker is
		// set.
		if(latLng==null){
			return;
		}
		CameraUpdate cameraUpate = CameraUpdateFactory.newLatLngZoom(latLng,17);
		aMap.moveCamera(cameraUpate);
		aMap.setInfoWindowAdapter(this);
		
		// Clearing first removes any earlier markers, so each setup leaves exactly one marker.
		aMap.clear();
		addMarker();
	}
	/**
	 * 获取经纬度转义
	 */
	private void loadIntentExtras(){
		address = getIntent().getStringExtra("address");
		goodsname = getIntent().getStringExtra("goodsname");
		// Index 0 becomes latitude and index 1 longitude, in LatLng's constructor order; any
		// further elements are ignored.
		double[] addresslocation = getIntent().getDoubleArrayExtra("addresslocation");
		if(addresslocation!=null&&addresslocation.length>=2){
			latLng = new LatLng(addresslocation[0],addresslocation[1]);
		}
	}

	private void addMarker() {
		if(latLng==null){
			return;
		}
		if(aMap==null){
			return;
		}
		MarkerOptions options = new MarkerOptions().icon(null).position(latLng)
				.title(goodsname).snippet(address).draggable(true);
		marker = aMap.addMarker(options);
		// Opening the window right away makes AMap call the adapter methods below for this marker.
		marker.showInfoWindow();
	}

	@Override
	public void setListenerAction(View view) {
		
	}
	@Override
	public View getInfoContents(Marker marker) {
		// 自定义显示window
		View ll = View.inflate(TripDetailMapActivity.this, R.layout.trip_map_view, null);
		TextView tv_goodsname = (TextView) ll.findViewById(R.id.tv_goodsname);
		TextView tv_address_detail = (TextView) ll.findViewById(R.id.tv_address_detail);
		tv_goodsname.setText(goodsname);
		tv_address_detail.setText(address);
		return ll;
	}

	/**
	 * Both callbacks inflate the same layout and fill it from the activity fields, not from the
	 * marker passed in, so any marker shows this spot's name and address.
	 */
	@Override
	public View getInfoWindow(Marker marker) {
		// 自定义显示window
		View ll = View.inflate(TripDetailMapActivity.this, R.layout.trip_map_view, null);
		TextView tv_goodsname = (TextView) ll.findViewById(R.id.tv_goodsname);
		TextView tv_address_detail = (TextView) ll.findViewById(R.id.tv_address_detail);
		tv_goodsname.setText(goodsname);
		tv_address_detail.setText(address);
		return ll;
	}
}
