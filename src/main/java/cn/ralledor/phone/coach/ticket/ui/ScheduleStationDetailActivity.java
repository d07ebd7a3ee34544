/*
 * Shows one coach station's details for a chosen schedule: it reads the schedule and station beans
 * from the launching intent, fills the text views, and geocodes the station address onto a Baidu
 * map. Geocoding is asynchronous, and the result comes back through onGetGeoCodeResult, which
 * draws the marker and info window. The map view is tied to the activity lifecycle through
 * onResume, onPause and onDestroy. Taps on the navigation view hand the address to an installed
 * map app or to a web route page. A separate request loads the station's schedule times into
 * StationScheduleCallback.
 */
package cn.ralledor.phone.coach.ticket.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.CacheDirUtils;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.app.ui.BaseTranslucentActivity;
import cn.ralledor.phone.coach.ticket.server.CoachTicketHelper;
import cn.ralledor.phone.coach.ticket.bean.SellTimer;
import cn.ralledor.phone.coach.ticket.bean.WebScheduleVo;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;

/**
 * 班次车站详情：地图定位与导航
 */
public class ScheduleStationDetailActivity extends BaseTranslucentActivity
		implements OnGetGeoCoderResultListener {
	private TextView tv_busshortname;
	private TextView tv_address;
	@com.ta.a.b
	private TextView tv_stationphone;
	private TextView tv_stationhotline;
	private TextView tv_rundistance;
	private TextView tv_schedulecode;
	private TextView tv_departinterval;
	private TextView tv_endtimeval;
	private TextView tv_runtime;
	private LinearLayout ll_islineschedule;
	private BaiduMap mBaiduMap;
	private MapView mMapView;
	SellTimer sellTimer;
	private WebScheduleVo webScheduleVo;
	private String departdate;// 出发时间
	TextView tv_allStations;

	@com.ta.a.b
	private TextView tv_gostation;
	@com.ta.a.b
	private ImageView img_back;
	GeoCoder geoCoder = null;

	@Override
	public void initialize() {
		loadIntentData();
		// finish() does not stop execution, so this check is what keeps the views from being built
		// with missing beans after loadIntentData has already shown its toast and asked to close.
		if (webScheduleVo == null || sellTimer == null) {
			return;
		}
		initMapAndViews();
		requestStationSchedules();
	}

	@Override
	protected void onResume() {
		if (mMapView != null)
			mMapView.onResume();
		super.onResume();
	}
	
	@Override
	protected void onPause() {
		if (mMapView != null)
			mMapView.onPause();
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		if (geoCoder != null) {
			geoCoder.destroy();
		}
		// The map view is released only when the activity is really finishing. It is then cleared
		// to null so that later lifecycle calls skip it through their null checks.
		if (mMapView != null && isFinishing()) {
			mMapView.onDestroy();
			mMapView = null;
		}

		super.onDestroy();
	}

	/**
	 * 设置监听器
	 */
	@Override
	public void setListenerAction(View positon) {
		switch (positon.getId()) {
		case R.id.img_back:
			finish();
			break;

		case R.id.tv_stationphone:
			// The phone view dials the station hotline, not any phone field. A missing hotline
			// becomes an empty string rather than null.
			MyApplication.callPhone(StringUtils.nullToEmpty(sellTimer.getStationhotline()));
			break;
		case R.id.tv_gostation:

			openNavigation();
			break;
		}
	}

	@Override
	public void onGetGeoCodeResult(GeoCodeResult result) {
		if (result == null
				|| result.error != SearchResult.ERRORNO.NO_ERROR) {
			MyApplication.showToast("抱歉，未能找到结果");
		} else {
			showGeoCodeResult(result);
		}
	}

	@Override
	public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {

	}

	/**
	 * Each call makes a new GeoCoder and registers this activity as its listener. The city is left
	 * empty, so the lookup relies on the address string alone. The answer arrives later in
	 * onGetGeoCodeResult, not as a return value.
	 */
	void geocodeStationAddress() {
		geoCoder = GeoCoder.newInstance();
		geoCoder.setOnGetGeoCodeResultListener(this);
		geoCoder.geocode(new GeoCodeOption().city("").address(
				StringUtils.nullToEmpty(sellTimer.getAddress())));
	}

	/**
	 * The intent must carry "WebScheduleVo" as a Parcelable and "SellTimer" as a Serializable.
	 * "departdate" is optional here and may stay null, and it is passed on unchanged to the
	 * schedule query.
	 */
	private void loadIntentData() {
		Intent intent = getIntent();
		webScheduleVo = (WebScheduleVo) intent
				.getParcelableExtra("WebScheduleVo");
		sellTimer = (SellTimer) intent.getSerializableExtra("SellTimer");
		departdate = intent.getStringExtra("departdate");
		if (webScheduleVo == null || sellTimer == null) {
			MyApplication.showToast("班次数据有异常，请稍后刷新再试~");
			finish();
		}
	}

	private void initMapAndViews() {
		setContentLayout(R.layout.act_schedule_station_detail);
		mBaiduMap = mMapView.getMap();
		mMapView.showZoomControls(false);
		mMapView.showScaleControl(false);
		// The map view's child at index 1 is hidden. This relies on the map view's own child
		// order.
		mMapView.getChildAt(1).setVisibility(View.GONE);
		geocodeStationAddress();

		// Only the exact string "1" counts as a flow schedule. For example, an interval of "15"
		// produces "流水班每隔15分钟一班", and any other value hides the whole block.
		if ("1".equals(webScheduleVo.getIslineschedule())) {
			ll_islineschedule.setVisibility(View.VISIBLE);
			tv_departinterval.setText("流水班每隔"
					+ StringUtils.nullToEmpty(webScheduleVo.getDepartinterval())
					+ "分钟一班");
			tv_endtimeval.setText("请于"
					+ StringUtils.nullToEmpty(webScheduleVo.getEndtimeval()) + "前到站取票乘车");
		} else {
			ll_islineschedule.setVisibility(View.GONE);
		}

		tv_schedulecode.setText("班次号："
				+ StringUtils.nullToEmpty(webScheduleVo.getSchedulecode()));
		tv_rundistance.setText("里程：约" + webScheduleVo.getRundistance()
				+ "公里");
		tv_allStations.setText("--");
		tv_busshortname
				.setText(StringUtils.nullToEmpty(sellTimer.getBusshortname()));
		tv_address.setText("地址：" + StringUtils.nullToEmpty(sellTimer.getAddress()));
		tv_stationhotline.setText("电话："
				+ StringUtils.nullToEmpty(sellTimer.getStationhotline()));
		tv_runtime.setText("营业时间："
				+ StringUtils.nullToEmpty(sellTimer.getRunbegintime()) + "-"
				+ StringUtils.nullToEmpty(sellTimer.getRunendtime()));
	}

	private InfoWindow mInfoWindow;

	private void showGeoCodeResult(GeoCodeResult location) {
		if (mMapView != null) {
			LatLng llA = new LatLng(location.getLocation().latitude,
					location.getLocation().longitude);
			// The camera centre is moved 0.005 degrees north of the station, so a station at
			// latitude 30.000 is centred at 30.005. This places the marker below the middle of the
			// view and leaves room for the info window drawn above it.
			LatLng ll = new LatLng(llA.latitude + 0.005, llA.longitude);
			// Clearing first removes any earlier marker and info window, so repeated geocode
			// results do not pile up overlays.
			mBaiduMap.clear();
			MarkerOptions ooA = new MarkerOptions()
					.position(location.getLocation())
					.icon(BitmapDescriptorFactory
							.fromResource(R.drawable.bg_mark_stationinfo));
			mBaiduMap.addOverlay(ooA);

			mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(ll));
			mBaiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(15.0f));
			// 生成在地图中显示InfoWindow的布局

			LinearLayout uiParent = (LinearLayout) getLayoutInflater()
					.inflate(R.layout.item_schedule_stationinfo, null);
			TextView tv_busshortname = (TextView) uiParent
					.findViewById(R.id.tv_busshortname);
			TextView tv_stationaddress = (TextView) uiParent
					.findViewById(R.id.tv_stationaddress);
			tv_busshortname.setText(StringUtils.nullToEmpty(sellTimer
					.getBusshortname()));
			tv_stationaddress.setText(StringUtils.nullToEmpty(sellTimer.getAddress()));

			// The info window is anchored at the exact geocoded point, not at the shifted camera
			// centre. The -47 y offset lifts it above the marker icon.
			final LatLng ll1 = location.getLocation();
			// 为弹出的InfoWindow添加点击事件
			InfoWindow.OnInfoWindowClickListener listener = new MapInfoWindowClickListener(
					ScheduleStationDetailActivity.this);
			// 创建InfoWindow
			mInfoWindow = new InfoWindow(
					BitmapDescriptorFactory.fromView(uiParent), ll1, -47,
					listener);
			mBaiduMap.showInfoWindow(mInfoWindow);
		}
	}

	void openNavigation() {
		// The same address feeds every route link. The three branches try the Amap app, then the
		// Baidu map app, then a Baidu web route page in a browser. Origin coordinates are never
		// sent; only the literal "我的位置" is used as the start.
		String address = StringUtils.nullToEmpty(sellTimer.getAddress());
		try {
			if (CacheDirUtils.isAppInstalled(mContext,
					"com.autonavi.minimap")) {
				Intent intent = new Intent();
				intent.setData(Uri
						.parse("androidamap://route?sourceApplication=BUS365汽车票&sname="
								+ "我的位置"
								+ "&dlat=&dlon=&dname="
								+ address
								+ "&dev=0&m=0&t=0"));
				startActivity(intent);
			} else if (CacheDirUtils.isAppInstalled(mContext,
					"com.baidu.BaiduMap")) {
				Intent intent = new Intent();
				intent.setData(Uri
						.parse("baidumap://map/direction?region=中国&origin="
								+ "我的位置"
								+ "&destination="
								+ address
								+ "&mode=driving"));
				startActivity(intent);
			} else {

				Intent intent = new Intent();
				intent.setAction(Intent.ACTION_VIEW);
				Uri content_url = Uri
						.parse("http://api.map.baidu.com/direction?region=中国&origin="
								+ "我的位置"
								+ "&destination="
								+ address
								+ "&mode=driving&output=html&src=bus365");
				intent.setData(content_url);
				startActivity(intent);
			}

		} catch (Exception e) {
			e.printStackTrace();
			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_VIEW);
			Uri content_url = Uri
					.parse("http://api.map.baidu.com/direction?region=中国&origin="
							+ "我的位置"
							+ "&destination="
							+ address
							+ "&mode=driving&output=html&src=bus365");
			intent.setData(content_url);
			startActivity(intent);
		}

	}

	/**
	 * 加载各个班次对应车站的时间
	 */
	private void requestStationSchedules() {

		// The query is keyed by station org id, departure date and schedule code. The date is the
		// one read from the intent, so it may be null here.
		String stationorgid = String.valueOf(webScheduleVo.getStationorgid());
		String departdate = this.departdate;
		String schedulecode = webScheduleVo.getSchedulecode();
		CoachTicketHelper coachTicketHelper = new CoachTicketHelper();
		coachTicketHelper.queryStationSchedules(stationorgid, departdate, schedulecode,
				new StationScheduleCallback(this));
	}

}
