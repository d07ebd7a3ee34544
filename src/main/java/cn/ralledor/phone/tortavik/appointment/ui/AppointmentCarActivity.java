/*
 * Lists the vehicle routes found for a trip and lets the user narrow them. The first result
 * arrives as the "selectLineCar" Intent extra. Picking a vehicle type, price range or operator in
 * the filter popup, or tapping the sort icon, updates one filter field and calls
 * requestSelectLine. That call re-queries with every current filter plus the trip data held in
 * CoachAppState. A successful reply replaces selectLineCar, gets a "不限" entry at the head of its
 * type and operator lists, and is pushed into the main list's adapter; tapping a row opens
 * AskCarInforconfirmActivity with that route and the current result.
 */
package cn.ralledor.phone.tortavik.appointment.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.R;
import cn.ralledor.phone.app.net.NovaHeader;
import cn.ralledor.phone.app.net.NovaJSONObject;
import cn.ralledor.phone.app.net.NovaResponseHandler;
import cn.ralledor.phone.app.net.NovaResponseInfo;
import cn.ralledor.phone.app.ui.BaseActivity;
import cn.ralledor.phone.app.util.AsyncImageLoader;
import cn.ralledor.phone.app.util.AsyncImageLoader.ImageCallback;
import cn.ralledor.phone.app.util.L;
import cn.ralledor.phone.app.view.ProgressDialog;
import cn.ralledor.phone.tortavik.appointment.adapter.ItemPopuCarPriceAdapter;
import cn.ralledor.phone.tortavik.appointment.adapter.ItemPopuCarProviderAdapter;
import cn.ralledor.phone.tortavik.appointment.adapter.ItemPopuCarTypeAdapter;
import cn.ralledor.phone.tortavik.appointment.adapter.SelectLineCarTypeAdapter;
import cn.ralledor.phone.tortavik.appointment.bean.OperationRoute;
import cn.ralledor.phone.tortavik.appointment.bean.Org;
import cn.ralledor.phone.tortavik.appointment.bean.SelectLineCar;
import cn.ralledor.phone.tortavik.appointment.bean.VehicleType;
import cn.ralledor.phone.tortavik.appointment.listener.ImageLoader;
import cn.ralledor.phone.tortavik.appointment.server.DataParser;
import cn.ralledor.phone.tortavik.appointment.server.SelectLineServer;
import cn.ralledor.phone.tortavik.appointment.server.ServerCallback;
import cn.ralledor.phone.tortavik.appointment.view.SegmentControl;
import cn.ralledor.phone.coach.config.CoachAppState;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own ImageLoader, so the route adapter calls back into imageLoader() for each row's
 * picture.
 */
public class AppointmentCarActivity extends BaseActivity implements ImageLoader {



	@com.ta.a.b
	ListView lv_show_car;

	RelativeLayout rv_havenoresult;

	/** 弹出框中的列表 */
	ListView lvPopushow,lv_show_car_providr,lv_show_car_price;

	/**
	 * Each tab shows the list only when its data is non-empty. The type tab returns early if its
	 * adapters have not been built yet; the price and provider tabs build theirs on first use.
	 */
	private final RadioGroup.OnCheckedChangeListener radChang = new RadioGroup.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(RadioGroup radioGroup, int checkId) {
			switch (checkId) {
				case R.id.radio_item_car_price:
						if (selectLineCar.getVehicletypes()!=null && selectLineCar.getVehicletypes().size()>0){
							lv_show_car.setVisibility(View.VISIBLE);
							if (lineAdapterPrice != null){
								lineAdapterPrice.setMark(false);
							}
							refreshPriceList();
						} else {
							lv_show_car.setVisibility(View.GONE);
						}
	
					break;
				case R.id.radio_item_car_type:
					if (selectLineCar.getVehicletypes()!=null && selectLineCar.getVehicletypes().size()>0){
						if (carTypeadapter == null || lineAdapter == null){
							return;
						}
						carTypeadapter.setMark(false);
						lv_show_car.setVisibility(View.VISIBLE);
						refreshCarTypes();
					} else {
						lv_show_car.setVisibility(View.GONE);
					}
					break;
				case R.id.radio_item_provider:
					if (selectLineCar.getOrgs() != null && selectLineCar.getOrgs().size()>0 ) {
						lv_show_car.setVisibility(View.VISIBLE);
						if (lineAdapterProv != null ){
							lineAdapterProv.setMark(false);
						}
						refreshProviderList();
					} else {
						lv_show_car.setVisibility(View.GONE);
					}
					break;
			}
		}
	};

	/**
	 * A new window is built on every showFilterPopup call around the same cached contentView. The
	 * item listeners dismiss whichever instance is current.
	 */
	PopupWindow popuWindow;
	private View contentView;
	/**
	 * Adapter of the main route list, created on the first showLineCars call. Rows, and so row
	 * clicks, exist only after a result has been shown.
	 */
	private SelectLineCarTypeAdapter lineAdapter;
	ItemPopuCarTypeAdapter carTypeadapter;
	ItemPopuCarPriceAdapter lineAdapterPrice;
	ItemPopuCarProviderAdapter lineAdapterProv;


	@com.ta.a.b
	private ImageView img_select;
	@com.ta.a.b
	private ImageView img_select_top;

	/**
	 * Set to this activity in initData and handed to the route adapter.
	 */
	private ImageLoader imageLoader;
	ProgressDialog progressDialog;

	// 该路线可选的运营班次
	SelectLineCar selectLineCar = null;


	/*保存点击的选项**/
	RadioGroup filterRadioGroup;
	RadioButton radioTypeTab,radioPriceTab,radioProviderTab;
	/**
	 * Null until a price row is chosen. After that it is "" for the "不限" row, or else the chosen
	 * range text, and it is sent as is in each query.
	 */
	String carPriceCheck;
	TextView tv_nodata;

	/*切换车型与价格列表*/
	private SegmentControl segment_control = null;
	//车辆类型
	String vehicletypeid = "";

	//车辆价格
	List<String> priceStrings = new ArrayList<String>();
	
	//车辆类型
	List<VehicleType> listVehicleTypes = new ArrayList<VehicleType>();

	//运营商
	List<Org> listOrgs = new ArrayList<Org>();
	//运营商id
	String orgcode = "";

	@com.ta.a.b
	private TextView txt_back;


	//价格排序
	private String pricesort="0";

	@Override
	public void onCreateFinish() {
		setTitle("选择车型", R.drawable.title_back_bg, 0);
		setContentView(R.layout.appointmentcaractivity);
		initData();
		// A null extra or a count of "0" takes the no-result branch. Any other count, including
		// null, shows the list.
		if (selectLineCar != null && !"0".equals(selectLineCar.getCount())){
			lv_show_car.setVisibility(View.VISIBLE);

			/*记录每项类型的内容*/
			listVehicleTypes = selectLineCar.getVehicletypes();
			VehicleType noLimit = new VehicleType();
			noLimit.setVehicletypeid("");
			noLimit.setVehicletypename("不限");
			// Position 0 of each filter list becomes a "不限" entry with an empty id, so popup
			// position 0 clears that filter and other positions match list indexes. The entry goes
			// into the list object held by selectLineCar, so the result passed on to the confirm
			// screen carries it too.
			listVehicleTypes.add(0,noLimit);

			listOrgs = selectLineCar.getOrgs();
			Org limit = new Org();
			limit.setOrgcode("");
			limit.setOrgname("不限");
			listOrgs.add(0,limit);

			showLineCars(selectLineCar);
		} else {  //无直接路线，给予提示
			lv_show_car.setVisibility(View.GONE);
			// The hint suggests trying the other trip kind: the one-way hint when the schedule
			// flag is "2", the round-trip hint otherwise.
			if ("2".equals(CoachAppState.appointmentInfo.getScheduleflag())) {
				tv_nodata.setText("亲，您可以尝试查询单程线路哦");
			} else {
				tv_nodata.setText("亲，您可以尝试查询往返线路哦");
			}
			rv_havenoresult.setVisibility(View.VISIBLE);
			// Both icons are unhooked, since there is nothing to filter or sort.
			img_select_top.setOnClickListener(null);
			img_select.setOnClickListener(null);
		}
	}

	@Override
	public void setListenerAction(View v) {
		// Dispatches clicks by view id. The filter icon opens the popup, the top icon flips the
		// price sort and re-queries, and back closes the screen.
		switch (v.getId()) {
			case R.id.img_select:
				onFilterClick();
				break;
			case R.id.img_select_top:
				togglePriceSort();
				break;
			case R.id.txt_back:
				finish();
				break;
		}
	}

	private AsyncImageLoader asyncImageLoader;

	/**
	 * The SelectLineCar created first is replaced at the end by the Intent extra, which may be
	 * null. onCreateFinish checks for that null.
	 */
	private void initData() {
		MyApplication.trackEvent("100003");
		selectLineCar = new SelectLineCar();
		selectLineServer = new SelectLineServer();
		progressDialog = new ProgressDialog(this, selectLineServer);
		asyncImageLoader = new AsyncImageLoader();
		this.imageLoader = this;
		new Org();
		new VehicleType();

		lv_show_car.setOnItemClickListener(new OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> arg0, View v, int position, long arg3) {
				// The tapped row's adapter item is cast to OperationRoute and handed to
				// openConfirm, which ignores null.
				OperationRoute clickData = (OperationRoute) lineAdapter.getItem(position);
				openConfirm(clickData);
			}
		});
		selectLineCar = (SelectLineCar) getIntent().getSerializableExtra("selectLineCar");
	}


	private SelectLineServer selectLineServer;
	// 按筛选条件查询线路车型
	public void requestSelectLine() {
		String passengerPhone = CoachAppState.appointmentInfo.getPassengerphone();
		String startCityCode = CoachAppState.startCity.getCitycode();
		String endCityCode = CoachAppState.reachCity.getReachcode();
		String scheduleType = CoachAppState.appointmentInfo.getScheduleflag();
		String dispatchDate = CoachAppState.appointmentInfo.getDeparttimeval();
		String startaddress = CoachAppState.appointmentInfo.getStartaddress();
		String origin = CoachAppState.appointmentInfo.getOrigin();
		String reachaddress = CoachAppState.appointmentInfo.getReachaddress();
		String destination = CoachAppState.appointmentInfo.getDestination();

		selectLineServer.querySelectLine(passengerPhone, startCityCode,
				endCityCode, scheduleType, dispatchDate, startaddress, origin,
				reachaddress, destination,vehicletypeid,carPriceCheck,orgcode,pricesort, new NovaResponseHandler() {
					@Override
					public void onJsonSuccess(int statusCode, NovaHeader headers,
							NovaJSONObject response) {
						SelectLineCar result = selectLineServer
								.parseSelectLineCarData(response, AppointmentCarActivity.this);
						// A null parse leaves the previous result in place, so the list keeps
						// showing the old routes.
						if (result != null) {
							selectLineCar = result;
						}
						// The list is redrawn only when the new result has vehicle types. The "不限"
						// rows are prepended to the fresh lists again so popup positions line up
						// with the new data.
						if (result != null
								&& selectLineCar.getVehicletypes() != null) {
							lv_show_car.setVisibility(View.VISIBLE);
							listVehicleTypes = selectLineCar.getVehicletypes();
							VehicleType noLimit = new VehicleType();
							noLimit.setVehicletypeid("");
							noLimit.setVehicletypename("不限");
							listVehicleTypes.add(0,noLimit);
							listOrgs = selectLineCar.getOrgs();
							Org limit = new Org();
							limit.setOrgcode("");
							limit.setOrgname("不限");
							listOrgs.add(0,limit);

							showLineCars(selectLineCar);
						}
					}

					@Override
					public void onFailure(Throwable error, NovaResponseInfo errorResponse) {
						super.onFailure(error, errorResponse);
						L.d("selectLineServer", errorResponse.getDescription());
					}
				});

	}

	/**
	 * Builds the adapter once; later calls hand it the new result and notify it, so the ListView
	 * keeps one adapter across queries.
	 */
	public void showLineCars(SelectLineCar selectLineCar){
		if (lineAdapter == null){
			lineAdapter = new SelectLineCarTypeAdapter(this);
			lineAdapter.setImageLoader(imageLoader);
			lineAdapter.setSelectLineCar(selectLineCar);
			lv_show_car.setAdapter(lineAdapter);
		}else {
			lineAdapter.setSelectLineCar(selectLineCar);
			lineAdapter.notifyDataSetChanged();
		}
	}

	//筛选框点击事件
	public void onFilterClick(){
		showFilterPopup();
	}

	@SuppressLint("InflateParams") 
	public void showFilterPopup() {
		if (contentView==null){
			contentView = LayoutInflater.from(this).inflate(
					R.layout.lay_popu_car_select, null);
		}
		initPopu(contentView);
		popuWindow = new PopupWindow(contentView,
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
		setWindowAlpha(0.5f);
		popuWindow.setOnDismissListener(new PopupWindow.OnDismissListener(){

			@Override
			public void onDismiss() {
				setWindowAlpha(1f);
			}
			
		});
		popuWindow.setTouchable(true);
		popuWindow.setFocusable(true);
		popuWindow.setOutsideTouchable(true);


		// Anchored to the decor view at the bottom centre. Because the popup is MATCH_PARENT in
		// both directions, it covers the screen.
		popuWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		popuWindow.update();
	}

	PopupWindow.OnDismissListener dismissListener = new PopupWindow.OnDismissListener(){

		@Override
		public void onDismiss() {
			setWindowAlpha(1f);
		}

	};

	DataParser<OperationRoute> routeParser = new DataParser<OperationRoute>();

	// 查询回调
	ServerCallback lineQueryCallback = new ServerCallback() {
	};

	// 查询回调
	ServerCallback carQueryCallback = new ServerCallback() {
	};

	//点击过滤框内容显示的响应事件
	public void initPopu(View contentView){
		lvPopushow = (ListView) contentView.findViewById(R.id.lv_show_car_popu);
		lv_show_car_price = (ListView) contentView.findViewById(R.id.lv_show_car_price);
		lv_show_car_providr = (ListView) contentView.findViewById(R.id.lv_show_car_providr);
		LinearLayout linPriceTab = (LinearLayout)contentView.findViewById(R.id.lin_price_tab);
		LinearLayout linTypeTab = (LinearLayout)contentView.findViewById(R.id.lin_type_tab);
		//popu 过滤框各个显示部分
		radioTypeTab = (RadioButton)contentView.findViewById(R.id.radio_item_car_type);
		radioPriceTab = (RadioButton)contentView.findViewById(R.id.radio_item_car_price);
		radioProviderTab = (RadioButton)contentView.findViewById(R.id.radio_item_provider);
		//筛选框勾选不同的项

		filterRadioGroup = (RadioGroup)contentView.findViewById(R.id.rg_lay_car);
		filterRadioGroup.setOnCheckedChangeListener(radChang);

		segment_control = (SegmentControl)contentView.findViewById(R.id.segment_control);
		segment_control.setOnSegmentControlClickListener(new SegmentControl.OnSegmentControlClickListener() {

			@Override
			public void onSegmentControlClick(int index) {
				// Segment index 0 shows the type list (lvPopushow) and index 1 the price list. Any
				// other index changes nothing.
				if (index == 0) {
					lvPopushow.setVisibility(View.VISIBLE);
					lv_show_car_price.setVisibility(View.GONE);
				} else if (index == 1) {
					lvPopushow.setVisibility(View.GONE);
					lv_show_car_price.setVisibility(View.VISIBLE);
				}
			}
		});
		linPriceTab.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				// The segment is set only when it differs from the current index, so a repeat tap
				// does nothing.
				if (segment_control.getSelectedIndex() != 0) {
					segment_control.setSelecteIndex(0);
				}
			}

		});

		linTypeTab.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				if (segment_control.getSelectedIndex() != 1) {
					segment_control.setSelecteIndex(1);
				}
			}

		});

		lvPopushow.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
									int position, long arg3) {

				// Row 0 is the "不限" entry, so it clears the type filter. Other rows index
				// listVehicleTypes directly because the adapter shows that same list.
				if (position == 0){
					vehicletypeid = "";
					if ("不限".equals(listVehicleTypes.get(0).getVehicletypename())){
						radioTypeTab.setText("车型");
					} else {
						radioTypeTab.setText("车型");
					}
				} else {
					vehicletypeid = listVehicleTypes.get(position).getVehicletypeid();
					radioTypeTab.setText(listVehicleTypes.get(position).getVehicletypename());
				}
				// Each choice re-queries with all current filters and then closes the popup.
				requestSelectLine();
				popuWindow.dismiss();
			}
		});

		lv_show_car_providr.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
									int position, long arg3) {
				// Same mapping as the type list: row 0 clears orgcode and resets the tab label,
				// and any other row reads listOrgs at that position.
				if (position == 0){
					orgcode = "";
					radioProviderTab.setText("运营商");
				} else {
					orgcode = listOrgs.get(position).getOrgcode();
					radioProviderTab.setText(listOrgs.get(position).getOrgname());
				}
				requestSelectLine();
				popuWindow.dismiss();
			}
		});

		lv_show_car_price.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
									int position, long arg3) {

				if (position == 0){
					carPriceCheck = "";
					radioPriceTab.setText("价格");
				} else {
					// Once refreshPriceList has run, priceStrings holds "不限" at index 0, so the
					// position maps straight onto it. The range text itself is what gets sent as
					// the price filter.
					carPriceCheck = priceStrings.get(position);
					radioPriceTab.setText(priceStrings.get(position));
				}
				requestSelectLine();
				popuWindow.dismiss();
			}
		});
		// Only the type list is filled when the popup opens. The price and operator lists are
		// filled by the radio group listener when their tabs are checked.
		refreshCarTypes();
	}

	//获取车型信息
	public void refreshCarTypes(){
		// Created the first time the popup opens. Later calls hand over the current
		// listVehicleTypes, which requestSelectLine may have swapped for a new list.
		if (carTypeadapter == null){
			carTypeadapter = new ItemPopuCarTypeAdapter(this);
			carTypeadapter.setVehicleTypes(listVehicleTypes);
			lvPopushow.setAdapter(carTypeadapter);
		} else {
			carTypeadapter.setVehicleTypes(listVehicleTypes);
			carTypeadapter.notifyDataSetChanged();
		}
	}

	//刷新价格列表
	public void refreshPriceList(){
		// 刷新票价区段
		if (CoachAppState.priceRanges != null) {
			// When CoachAppState.priceRanges is null, no adapter is built and the price list stays
			// empty.
			if (lineAdapterPrice == null) {
				if (CoachAppState.priceRanges != null) {
					// priceStrings becomes the CoachAppState.priceRanges list object itself, so
					// the "不限" entry below is inserted into that list.
					priceStrings = CoachAppState.priceRanges;
					priceStrings.add(0,"不限");
				}
				lineAdapterPrice = new ItemPopuCarPriceAdapter(this, priceStrings);
				lv_show_car_price.setAdapter(lineAdapterPrice);
			}else {
				lineAdapterPrice.setParameterconfigs(priceStrings);
				lineAdapterPrice.notifyDataSetChanged();
			}
		}
	}
	
	/**
	 * Same build-once-then-update pattern as refreshCarTypes, here for the operator list with its
	 * "不限" row at position 0.
	 */
	public void refreshProviderList(){
		if (lineAdapterProv == null){
			lineAdapterProv = new ItemPopuCarProviderAdapter(this,listOrgs);
			lv_show_car_providr.setAdapter(lineAdapterProv);
		} else {
			lineAdapterProv.setOrgs(listOrgs);
			lineAdapterProv.notifyDataSetChanged();
		}
	}

	// 设置popupwindow渐变效果
	private void setWindowAlpha(float alpha) {
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.alpha = alpha;
		getWindow().setAttributes(lp);
	}

	@Override
	public Bitmap imageLoader(final int position, ImageView imageView,
							  String url) {
		// Held weakly so a pending load does not keep the row's view alive.
		final WeakReference<ImageView> imageViewWeakReference = new WeakReference<ImageView>(
				imageView);
		Bitmap bitmap = asyncImageLoader.loadImage(url,
				new ImageCallback() {

					@Override
					public void imageLoaded(Bitmap bitmap, String imageurl) {
						// The result is dropped when position no longer matches the position tag
						// the adapter put on the row's image, so a late image is not drawn into a
						// reused view.
						ImageView target = imageViewWeakReference.get();
						if (target == null || !Integer.valueOf(position).equals(target.getTag(R.id.image_position)))
							return;
						if (imageViewWeakReference != null) {
							ImageView imageview = imageViewWeakReference
									.get();
							if (imageview != null) {
								imageview.setImageBitmap(bitmap);
							}
						}
					}
				});

		if (bitmap == null) {
			Bitmap loadingBmp = BitmapFactory.decodeResource(
					this.getResources(), R.drawable.coach_half_loading);
			// Clearing the bitmap keeps a reused row from showing the previous row's image while
			// the load is pending.
			imageView.setImageBitmap(null);
		} else {
			imageView.setImageBitmap(bitmap);
		}
		return bitmap;
	}

	//价格升降序点击
	private void togglePriceSort(){
		if ("0".equals(pricesort)){
			pricesort = "1";
			img_select_top.setBackgroundResource(R.drawable.down_choose_cartype);
		} else {
			pricesort = "0";
			img_select_top.setBackgroundResource(R.drawable.top_choose_cartype);
		}
		requestSelectLine();
	}

	/**
	 * Passes the tapped route and the whole current result as extras to the confirm screen. A null
	 * route opens nothing.
	 */
	void openConfirm(OperationRoute clickData){
		if (clickData != null){
			Intent intent = new Intent();
			intent.setClass(this,AskCarInforconfirmActivity.class);
			intent.putExtra("route",clickData);
			intent.putExtra("selectLineCar",selectLineCar);
			startActivity(intent);
		}
	}

}
