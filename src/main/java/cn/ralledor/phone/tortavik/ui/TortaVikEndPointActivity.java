/*
 * Lets the user choose a drop-off point, either on a map of the open reach area or from a
 * keyword-searched station list. All choices are kept in TortaVikSession (start city, start
 * station, reach city, reach station), and every server request reads them from there.
 * loadReachArea fetches the area for the reach city, optionally around the map centre.
 * applyReachArea then picks map or list mode through switchListMode, and searchPoints fills the
 * list. submitOrder sends the start and reach details to createOrderPrepare, and
 * handleOrderPrepare either opens the call-out screen or offers to go back and change the start
 * point.
 */
package cn.ralledor.phone.tortavik.ui;

import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.os.Message;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.RequestCallback;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.app.ui.BaseTranslucentActivity;
import cn.ralledor.phone.app.view.ClearEditText;
import cn.ralledor.phone.app.view.ProgressDialog;
import cn.ralledor.phone.coach.order.view.TipDialog;
import cn.ralledor.phone.tortavik.server.TortaVikServer;
import cn.ralledor.phone.tortavik.adapter.TortaVikPointAdapter;
import cn.ralledor.phone.tortavik.data.TortaVikSession;
import cn.ralledor.phone.tortavik.bean.CreateOrderPrepare;
import cn.ralledor.phone.tortavik.bean.DepartStation;
import cn.ralledor.phone.tortavik.bean.OpenedReachArea;
import cn.ralledor.phone.tortavik.view.TortaVikMapHelper;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.ta.annotation.TAInject;

import java.util.ArrayList;
import java.util.List;

/**
 * 向市内接[选择终点]
 */
public class TortaVikEndPointActivity extends BaseTranslucentActivity implements TextWatcher,AMap.InfoWindowAdapter,AMap.OnMyLocationChangeListener {

	@TAInject
	private TextView tv_city; //目的城市
	@TAInject
	private Button btn_confirm; //确定按钮
	private ClearEditText et_keyword; //输入
	private RecyclerView rlv_reach_point; //所有区域列表
	@TAInject
	private TextView tv_back;
	private View v_hasno_data; //空结果
	private AMap aMap;
	private TortaVikMapHelper aMapHelper;
	private View v_map; //地图容器
	/**
	 * Set from the server's area response, or forced to true when a station marker is tapped; it
	 * decides both the info-window text and whether btn_confirm is shown.
	 */
	private boolean inFence; //用户位置是否在接送区域内
	private TextView tv_bottom_name; //下车点
	private TextView tv_bottom_address;
	private TextView tv_bottom_tip; //底部提示
	private OpenedReachArea openedReachArea;
	private TortaVikServer tortaVikServer;
	TortaVikPointAdapter pointAdapter;
	/**
	 * Coordinate string last sent to queryReachArea; applyReachArea replaces it with the server's
	 * location when no near station is returned, and searchPoints sends it only while canShowMap
	 * is true.
	 */
	private String currentSearchLocation; //当前搜索位置
	private ProgressDialog progressDialog;
	/**
	 * Request code matched in onActivityResult when the city picker returns.
	 */
	private final int CODE_REAUEST_CITY = 100; // 城市选择
	/**
	 * Starts empty, so a search fired before any typing sends an empty keyword.
	 */
	private String searchKey = ""; //搜索的关键字
	/**
	 * The adapter holds this same list, which is why fillStationList clears and refills it instead
	 * of assigning a new list.
	 */
	private List<DepartStation> mList = new ArrayList<>(); //目的点列表
	private boolean isShowList = false; //显示列表
	/**
	 * Besides gating map mode, this decides whether searchPoints sends currentSearchLocation or an
	 * empty string.
	 */
	private boolean canShowMap = false; //地图区域有效
	/**
	 * Reset in every applyReachArea call; tv_back is shown in list mode only when this is false.
	 */
	boolean noFenceList = true; //围栏列表无数据
	boolean noStationList = true; //区域列表无数据
	/**
	 * Defaults to -1 when the intent has no extra; it is passed on to every request and to the
	 * city and start-point screens.
	 */
	private int isRecommend; //推荐标识
	private boolean isRoute; //路线标识，城市按钮行为不同
	/**
	 * Result of refreshEndMap; while it is false, every area load redraws the map even when
	 * refresh is false.
	 */
	private boolean mapSuccess; //地图扎点成功
	/**
	 * Null until getInfoWindow first inflates the window; refreshBottomInfo updates it only once
	 * it exists.
	 */
	private TextView tv_tortavik_info; //地图信息窗提示
	TipDialog tipDialog;

	@Override
	public void initContent(Bundle savedInstanceState) {
		initTitleBar("选择终点", R.drawable.back, 0);
		setContentView(R.layout.activity_tortavik_endpoint);
		initData();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Clearing the keyword goes through this activity's TextWatcher, so returning to the
		// screen runs searchPoints with an empty key.
		amap.MapUtils.enableLocationTracking(aMap, this);
		et_keyword.setText("");
	}

	@Override
	public void setListenerAction(View view) {
		switch (view.getId()) {
		case R.id.tv_back: //返回列表
			// Back returns to map mode; updateEmptyView then hides the empty view because
			// isShowList is now false.
			switchListMode(false);
			updateEmptyView();
			break;
		case R.id.tv_city: //选择城市
			if (isRoute) { //路线模式下重新选择城市，否则返回
				Intent intent = new Intent(mContext, TortaVikEndCityActivity.class);
				intent.putExtra("isRecommend", isRecommend);
				openActivityForResult(intent, CODE_REAUEST_CITY);
			} else {
				finish();
			}
			break;
		case R.id.btn_confirm:
			submitOrder(); //提交订单
			break;
		// The field only has this click listener in map mode; tapping it enters list mode, which
		// also runs a search.
		case R.id.et_keyword:
			canShowMap = true;
			switchListMode(true);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled or empty result leaves the current city and area untouched.
		if (resultCode != RESULT_OK || data == null)
			return;
		//结果处理
		switch (requestCode) {
		case CODE_REAUEST_CITY: //切换目的城市
			String city = data.getStringExtra("city");
			if (StringUtils.isEmpty(city)) {
				return;
			}
			// Picking the city already selected does not trigger a reload.
			if (city.equals(TortaVikSession.reachCityName)) {
				return;
			}
			if (StringUtils.isNotEmpty(city)) {
				tv_city.setText(city); //切换显示
				TortaVikSession.reachCityName = city;
				// A null location lets the server choose the area centre, and true forces the map
				// to be redrawn for the new city.
				loadReachArea(null, true); //切换城市后强制刷新地图
			}
			break;

		default:
			break;
		}
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Each text change sends a new search request; trimming means input such as "  a "
		// searches for "a".
		searchKey = s.toString().trim(); //输入文本
		searchPoints(); //搜索
	}

	@Override
	public View getInfoWindow(Marker marker) {
		// A new window is inflated on each call, and its text view is kept in tv_tortavik_info so
		// refreshBottomInfo can change the text later.
		LinearLayout ll_map = (LinearLayout) View.inflate(this, R.layout.tortavik_index_mapinfowindow, null);
		ll_map.setBackgroundResource(R.drawable.map_netcar);
		ll_map.setGravity(Gravity.CENTER);
		ll_map.setPadding(25, 0, 25, 10);

		tv_tortavik_info = (TextView)ll_map.findViewById(R.id.tv_tortavik_info);
		tv_tortavik_info.setText(getResources().getString(R.string.tortavik_index_info_end));

		if (!inFence) {
			tv_tortavik_info.setText(getResources().getString(R.string.tortavik_point_bottom_tip_range));
		}
		return ll_map;
	}

	private void initData() {
		isRecommend = getIntent().getIntExtra("isRecommend", -1);
		isRoute = getIntent().getBooleanExtra("isRoute", false);
		tv_city.setText(StringUtils.emptyIfNull(TortaVikSession.reachCityName));
		pointAdapter = new TortaVikPointAdapter(this, mList);
		rlv_reach_point.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
		rlv_reach_point.setAdapter(pointAdapter);
		pointAdapter.setOnItemClickListener(new TortaVikPointAdapter.OnItemClickListener(){
			@Override
			public void setOnItemClickListener(int position) {
				// Guards against a position left over from before the list was refilled.
				if (mList == null || mList.size() <= position)
					return;
				DepartStation station = mList.get(position);
				// Only stations whose inscope is "1" can be chosen; any other value shows a range
				// tip and leaves reachStation unchanged.
				if (!"1".equals(station.inscope)) {
					MyApplication.showMessage(getResources().getString(R.string.tortavik_point_tip_range));
					return;
				}
				// Tapping an in-scope list item sets the reach station and submits at once,
				// without going through btn_confirm.
				TortaVikSession.reachStation = station; //设为终点站
				submitOrder(); //提交订单
			}
		});
		et_keyword.addTextChangedListener(this);
		// 初始化地图
		initMap();
		//加载接送范围
		loadReachArea(null, true);
	}

	protected void initMap() {
		aMapHelper = new TortaVikMapHelper(mContext);
		aMap = aMapHelper.initMap(R.id.map);
		if (aMap == null)
			return;
		//监听地图拖动事件
		aMapHelper.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
			@Override
			public void onCameraChange(CameraPosition cameraPosition) {
			}

			@Override
			public void onCameraChangeFinish(CameraPosition cameraPosition) {
				LatLng center = cameraPosition.target;
				// When a drag ends, the area is reloaded around the new centre; refresh is false,
				// so the map is redrawn only if the previous draw did not succeed.
				loadReachArea(amap.MapUtils.joinCoords(Double.valueOf(center.latitude), Double.valueOf(center.longitude)), false ); //地图拖动结束后按中心点刷新区域，不强制刷新地图
			}
		});
		//marker点击事件监听
		aMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
			@Override
			public boolean onMarkerClick(Marker marker) {
				// Returning true in every branch consumes the click, so AMap's default marker
				// handling does not run.
				if (marker == null || marker.getObject() == null)
					return true;
				DepartStation station = null;
				if (marker.getObject() instanceof DepartStation) { //多站点
					station = (DepartStation)marker.getObject();
				}
				if (station == null)
					return true;
				TortaVikSession.reachStation = station; //设为终点站
				aMapHelper.animateCameraWithLocation(station.origin, false); //地图中心移动到marker
				inFence = true; //站点视为在区域内
				refreshBottomInfo(); //刷新底部信息
				return true;
			}
		});
	}

	/**
	 * 加载可用线路范围
	 */
	private void loadReachArea(final String currentSearchLocation, final boolean refresh) {
		// With no start city no query is sent, and the previous area data stays in place.
		if (TortaVikSession.startCity == null) return;
		if (tortaVikServer == null) {
			tortaVikServer = new TortaVikServer();
		}
		// Stored before the request so that applyReachArea and searchPoints use the same location.
		this.currentSearchLocation = currentSearchLocation;
		tortaVikServer.queryReachArea(TortaVikSession.startCity.cityname, TortaVikSession.reachCityName, currentSearchLocation, isRecommend, new RequestCallback() {
			@Override
			protected void handleSuccessMessage(Object obj) {
				applyOpenedArea((OpenedReachArea)obj);
			}

			protected void applyOpenedArea(OpenedReachArea area) {
				// A null result is ignored, so the previously loaded area and map stay as they
				// were.
				if (area == null)
					return;
				openedReachArea = area;
				applyReachArea(refresh); //刷新各线路列表和地图范围
			}

			@Override
			protected void handleFailMessage(String errorInfo) {
				MyApplication.showMessage(errorInfo);
			}
		});

	}

	/**
	 * 刷新接送区域数据
	 */
	private void applyReachArea(boolean refresh) {
		// Both flags are reset on every call so that counts from an earlier area do not carry
		// over.
		noStationList = true;
		noFenceList = true;
		if (openedReachArea == null) {
			canShowMap = false;
			switchListMode(true);
			return;
		}
		if (openedReachArea.fenceList != null && openedReachArea.fenceList.size() > 0) { //围栏列表有数据
			noFenceList = false;
		}
		if (openedReachArea.routeStationList != null && openedReachArea.routeStationList.size() > 0) {
			noStationList = false;
		}
		// With neither fences nor route stations there is nothing to draw, so the screen falls
		// back to the searchable list.
		if (noFenceList && noStationList) {
			canShowMap = false;
			switchListMode(true);
			return;
		}
		canShowMap = true;
		switchListMode(false); //切换地图模式
		inFence = openedReachArea.inFence;
		if (refresh || !mapSuccess) { //强制刷新或地图尚未扎点成功时刷新地图
			mapSuccess = aMapHelper.refreshEndMap(openedReachArea, currentSearchLocation, this);
		}
		// A nearby station returned by the server is preferred. Otherwise the server's location,
		// name and address are wrapped in a new DepartStation and used as the drop-off.
		if (openedReachArea.nearStation != null) { //定位到多站点
			TortaVikSession.reachStation = openedReachArea.nearStation;
			aMapHelper.animateCameraWithLocation(openedReachArea.nearStation.origin, false);
		} else { //定位到用户位置
			// This assigns the field, so later searches in map mode use the server's location.
			currentSearchLocation = openedReachArea.location;
			//以当前位置作为终点
			TortaVikSession.reachStation = new DepartStation(currentSearchLocation, StringUtils.emptyIfNull(openedReachArea.currentLocationNameText), 
							StringUtils.emptyIfNull(openedReachArea.currentLocationAdressText));
		}
		refreshBottomInfo(); //刷新区域外提示和终点站显示
	}

	/**
	 * 刷新地图下端
	 */
	private void refreshBottomInfo() {
		if (tv_tortavik_info != null) {
			tv_tortavik_info.setText(getResources().getString(R.string.tortavik_index_info_end));
			if (!inFence) {
				tv_tortavik_info.setText(getResources().getString(R.string.tortavik_point_bottom_tip_range));
			}
		}
		// Outside the area the confirm button is hidden rather than disabled, and the range tip is
		// shown in its place.
		if (!inFence) { //不在区域内时确定按钮不可用，给出提示
			btn_confirm.setVisibility(View.GONE);
			tv_bottom_tip.setText(getResources().getString(R.string.tortavik_point_bottom_tip_range));
		} else { //在区域内时确定按钮可用
			tv_bottom_tip.setText(null);
			btn_confirm.setVisibility(View.VISIBLE);
		}
		if (TortaVikSession.reachStation != null) { //刷新地点名和地址
			tv_bottom_name.setText(TortaVikSession.reachStation.stationname);
			tv_bottom_address.setText(TortaVikSession.reachStation.address);
		}
	}

	/**
	 * 搜索目的点，
	 * 将起点站名随接口提交
	 */
	private void searchPoints() {
		if (TortaVikSession.startCity == null) return;
		if (tortaVikServer == null) {
			tortaVikServer = new TortaVikServer();
		}
		//起点
		String startStationName = null;
		if (TortaVikSession.startStation != null) {
			startStationName = TortaVikSession.startStation.stationname; //起点站点名
		}
		// In list-only mode, for example when the area has no fences or stations, no location is
		// sent and the search is by keyword only.
		String location = canShowMap ? currentSearchLocation : "";
		tortaVikServer.searchReachPoints(location, searchKey, TortaVikSession.startCity.cityname, TortaVikSession.reachCityName, startStationName, isRecommend, new RequestCallback() {
			@Override
			protected void handleSuccessMessage(Object obj) {
				fillStationList((List<DepartStation>)obj);
			}
			@Override
			protected void dialogShow(String mesage) {
				super.dialogShow(mesage);
			}
			@Override
			protected void dialogDissmiss(String mesage) {
				super.dialogDissmiss(mesage);
			}
			protected void fillStationList(List<DepartStation> list) {
				if (mList == null) {
					mList = new ArrayList<>();
				} else {
					mList.clear();
				}
				// A null result still clears the list, so an empty server answer shows the empty
				// view in list mode.
				if (list != null) {
					mList.addAll(list);
				}
				updateEmptyView();
				pointAdapter.notifyDataSetChanged();
			}

			@Override
			protected void handleFailMessage(String errorInfo) {
				MyApplication.showMessage(errorInfo);
				updateEmptyView();
			}

			@Override
			protected void mHandleMessage(Message msg) { }
		});
	}


	/**
	 * 设置空列表视图
	 */
	private void updateEmptyView() {
		// In map mode the empty view is always hidden. In list mode it is shown only when mList is
		// null or empty.
		if (!isShowList) { //地图模式则隐藏提示，
			v_hasno_data.setVisibility(View.GONE);
		} else { //列表模式显示提示，有数据时隐藏
			if (mList != null && mList.size() > 0) {
				v_hasno_data.setVisibility(View.GONE);
			} else {
				v_hasno_data.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * 切换地图列表模式
	 * @param isShowList true或false
	 */
	private void switchListMode(boolean isShowList) {
		this.isShowList = isShowList;
		if (isShowList) { //显示列表
			// In list mode the click listener is removed and the field becomes focusable, so taps
			// place the cursor for typing instead of switching modes.
			et_keyword.setOnClickListener(null);
			et_keyword.setFocusable(true);
			et_keyword.setFocusableInTouchMode(true);
			rlv_reach_point.setVisibility(View.VISIBLE);
			if (!noFenceList) { //围栏列表不空才显示返回
				tv_back.setVisibility(View.VISIBLE);
			}
			rlv_reach_point.smoothScrollBy(0, 0);
			v_map.setVisibility(View.GONE);
			// Entering list mode runs a search at once with the current key and location.
			searchPoints(); //显示列表时
		} else { //恢复输入框点击事件，显示地图
			// In map mode the field cannot take focus, so a tap reaches setListenerAction and
			// switches to list mode.
			et_keyword.setFocusable(false);
			et_keyword.setFocusableInTouchMode(false);
			et_keyword.setOnClickListener(this);
			rlv_reach_point.setVisibility(View.GONE);
			v_map.setVisibility(View.VISIBLE);
			tv_back.setVisibility(View.GONE);
		}
	}

	/**
	 * 加载订单状态
	 */
	private void submitOrder() {
		if (TortaVikSession.startCity == null) return;
		if (tortaVikServer == null) {
			tortaVikServer = new TortaVikServer();
		}
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(mContext);
		}
		String startStationName = null;
		String origin = null;
		if (TortaVikSession.startStation != null) {
			origin = TortaVikSession.startStation.origin; //起点坐标
			startStationName = TortaVikSession.startStation.stationname; //起点站点名
		}
		String reachStationName = null;
		String reachOrigin = null;
		// With no reach station, null name and coordinate are sent to the server.
		if (TortaVikSession.reachStation != null) {
			reachOrigin = TortaVikSession.reachStation.origin; //终点坐标
			reachStationName = TortaVikSession.reachStation.stationname; //站点名
		} //加载订单状态
		tortaVikServer.createOrderPrepare(TortaVikSession.startCity.cityname, TortaVikSession.reachCityName,
				startStationName, reachStationName, origin, reachOrigin, isRecommend, new RequestCallback() {
			@Override
			protected void handleSuccessMessage(Object obj) {
				applyOrderPrepare((CreateOrderPrepare)obj);
			}
			@Override
			protected void dialogShow(String mesage) {
				// The progress dialog is created in submitOrder before the request is sent, and is
				// shown and hidden around it.
				if (progressDialog != null) {
					progressDialog.show();
				}
			}
			@Override
			protected void dialogDissmiss(String mesage) {
				if (progressDialog != null) {
					progressDialog.dismiss();
				}
			}
			protected void applyOrderPrepare(CreateOrderPrepare orderPrepare) {
				handleOrderPrepare(orderPrepare);
			}
			@Override
			protected void handleFailMessage(String errorInfo) {
				MyApplication.showMessage(errorInfo);
			}
		});
	}

	/**
	 * 处理订单可用性，订单可用去到选择车型界面
	 * @param orderPrepare
	 */
	private void handleOrderPrepare(final CreateOrderPrepare orderPrepare) {
		if (orderPrepare == null) {
			return;
		}
		// On success the whole prepare result is passed as an extra to the call-out screen.
		if (orderPrepare.success) {
			openActivity(new Intent(mContext, TortaVikCallOutActivity.class)
					.putExtra("orderPrepare", orderPrepare)); //可用，进入选车界面
		} else { //不可用时提示修改起点
			// Kept in a field so both button listeners can dismiss it.
			tipDialog = new TipDialog(mContext, "", "起点不在线路的接送范围内,\n您需要修改起点!",
					new String[]{"取消", "前去修改"},
					new View.OnClickListener[]{
							new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									if (tipDialog != null) {
										tipDialog.dismiss();
									}
								}
							},
							new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									if (tipDialog != null) {
										tipDialog.dismiss();
									}
									//带上终点信息
									openActivity(new Intent(mContext, TortaVikStartPointActivity.class)
											.putExtra("startCity", orderPrepare.startCityName)
											.putExtra("endCity", orderPrepare.reachCityName)
											.putExtra("reachcorrdinate", orderPrepare.reachcoordinate)
											.putExtra("isRecommend", isRecommend)
											.putExtra("intent_key_nest_step", "callOut")); //带着终点信息去选择起点
								}
							}
					}
			);
			tipDialog.show();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops this activity's map reference when it is destroyed.
		aMap = null;
	}

	@Override
	public void onMyLocationChange(Location arg0) {

	}

	@Override
	public void afterTextChanged(Editable arg0) {

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public View getInfoContents(Marker arg0) {
		return null;
	}

}
