/*
 * Shows the order confirmation screen for the route picked earlier and submits the order.
 * onCreateFinish reads the route and selected line car from the intent. showOrderInfo then fills
 * the views from those extras and from app-wide state in CoachConfig and CoachAppState, and
 * fillOrderInfo writes the route id and price into CoachAppState.orderInfo. Clicks arrive in
 * setListenerAction: the car-type row queries brands and opens a bottom dialog whose OK button
 * stores the chosen brand id in that same shared order, the commit button sends that order, and
 * the agreement link looks up a parameter and opens it as a web page. Server results return
 * through static nested ResultHandler subclasses that hold the activity and call back into it.
 */
package cn.ralledor.phone.tortavik.appointment.ui;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.ui.BaseActivity;
import cn.ralledor.phone.app.view.ProgressDialog;
import cn.ralledor.phone.app.server.ParamServer;
import cn.ralledor.phone.app.util.AsyncImageLoader;
import cn.ralledor.phone.app.util.DateUtils;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.tortavik.appointment.bean.OperationRoute;
import cn.ralledor.phone.tortavik.appointment.bean.ProductDetail;
import cn.ralledor.phone.tortavik.appointment.bean.SelectLineCar;
import cn.ralledor.phone.tortavik.order.server.TortaVikOrderServer;
import cn.ralledor.phone.tortavik.order.bean.OrderInfo;
import cn.ralledor.phone.tortavik.order.bean.Vehiclebrand;
import cn.ralledor.phone.coach.config.CoachAppState;
import cn.ralledor.phone.coach.order.view.TipDialog;

import java.util.List;
import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.app.net.ResultHandler;
import cn.ralledor.phone.app.bean.PhoneParamInfo;
import cn.ralledor.phone.app.ui.WebBrowseActivity;
import cn.ralledor.phone.tortavik.order.ui.TortaVikOrderStatueActivity;
import java.util.ArrayList;
import cn.ralledor.phone.coach.config.CoachConfig;

public class AskCarInforconfirmActivity extends BaseActivity {
	private TextView tv_startCityName, tv_reachCityName, tv_startTime, tv_startCityAddr, tv_reachCityAddr, tv_PhoneNum,
	tv_busType, tv_busprice, tv_busprice_tip, tv_departType, tv_estimate;
	@com.ta.a.b
	private Button btn_commit;

	private LinearLayout ll_more_pricedetial, linear_contain,askcar_containhour_linear;
	private Dialog dialogChoiceBrand;
	@com.ta.a.b
	private LinearLayout ll_choice_cartype;
	ListView brandListView;
	private TextView tv_choice_cartype;
	private TextView tv_content_askcarinfor;// 产品信息内容
	@com.ta.a.b
	private TextView tv_askcar_agreement;
	/**
	 * Brand label shown when the car-type row was tapped; showBrandDialog uses it to re-check that
	 * row.
	 */
	private String choiceType;
	/**
	 * Starts as "3", which keeps the car-type row hidden and its clicks ignored until
	 * showOrderInfo copies the route's own flag here.
	 */
	private String scheduleFlag = "3";
	private OperationRoute route;
	/**
	 * Product lines of the route: entries with iscontain "1" are listed as included, entries with
	 * "0" get their own fee row.
	 */
	private List<ProductDetail> productDetails;
	private SelectLineCar selectLineCar;
	private LayoutInflater layoutInflater;
	private AsyncImageLoader imageLoader;
	TortaVikOrderServer tortaVikOrderServer;
	ParamServer paramServer;
	ProgressDialog progressDialog;
	TipDialog tipDialog;
	/**
	 * Brands from the last query; dialog row i maps to vehiclebrands.get(i - 1) because row 0 is
	 * the 不限 entry.
	 */
	List<Vehiclebrand> vehiclebrands;

	@Override
	public void onCreateFinish() {
		// Extras are read before showOrderInfo, which uses both; if either is null, the views that
		// depend on it keep their layout text.
		Intent intent = getIntent();
		route = (OperationRoute) intent.getSerializableExtra("route");
		selectLineCar = (SelectLineCar) intent.getSerializableExtra("selectLineCar");
		layoutInflater = LayoutInflater.from(this);
		imageLoader = new AsyncImageLoader();
		setTitle("订单确认", R.drawable.ic_white_back, 0);
		setContentView(R.layout.askcarinforconfirmactivity);
		tortaVikOrderServer = new TortaVikOrderServer();
		paramServer = new ParamServer();
		progressDialog = new ProgressDialog(this, tortaVikOrderServer);

		showOrderInfo();
	}

	@Override
	public void setListenerAction(View v) {
		switch (v.getId()) {
		// 选择车型
		case R.id.ll_choice_cartype:
			// With flag "3" a tap does nothing; otherwise the current label is remembered so the
			// dialog can preselect it.
			if (!"3".equals(scheduleFlag)) {
				choiceType = tv_choice_cartype.getText().toString();
				queryVehicleBrands();// 查询车型
			}
			break;

		case R.id.dialog_cancel:
			if (dialogChoiceBrand.isShowing()) {
				dialogChoiceBrand.dismiss();
			}
			break;
		case R.id.dialog_ok:
			if (dialogChoiceBrand.isShowing()) {
				int idx = brandListView.getCheckedItemPosition();
				// If no row is checked, the dialog only closes and the order keeps its current
				// brand id.
				if (ListView.INVALID_POSITION != idx) {
					String selectedBrandId = "";
					// Row 0 is 不限 and leaves the brand id empty; other rows are shifted by one,
					// e.g. idx 2 selects vehiclebrands.get(1).
					if (0 == idx)//第一个为选择不限车型
						tv_choice_cartype.setText("不限");
					else {
						// 为界面控件赋值
						String selectedBrandName = vehiclebrands.get(idx - 1).getBrandname();
						tv_choice_cartype.setText(StringUtils.safeText(selectedBrandName));

						// 品牌ID
						selectedBrandId = vehiclebrands.get(idx - 1).getId();
					}
					setVehicleBrandId(selectedBrandId);

				}
				dialogChoiceBrand.dismiss();
			}
			break;
		case R.id.btn_commit:
			submitOrder();
			break;
		case R.id.tv_askcar_agreement:
			loadAgreement();
			break;
		default:
			break;
		}
	}

	void showOrderInfo() {
		// City names, date, addresses and phone come from app-wide state set by earlier screens,
		// each shown only when its source is non-null.
		if (CoachConfig.departCity != null) {
			String tempstartCity = CoachConfig.departCity.getCityname();
			tv_startCityName.setText(StringUtils.safeText(tempstartCity));
		}

		if (CoachAppState.reachCity != null) {
			String tempreachCity = CoachAppState.reachCity.getReachname();
			tv_reachCityName.setText(StringUtils.safeText(tempreachCity));
		}

		if (CoachAppState.departDate != null) {
			tv_startTime.setText(StringUtils.safeText(DateUtils.formatDate(CoachAppState.departDate)));
		}

		if (CoachAppState.orderInfo != null) {
			tv_startCityAddr.setText(StringUtils.safeText(CoachAppState.orderInfo.getStartaddress()));
			tv_reachCityAddr.setText(StringUtils.safeText(CoachAppState.orderInfo.getReachaddress()));
			tv_PhoneNum.setText(StringUtils.safeText(CoachAppState.orderInfo.getPassengerphone()));

		}
		if (route != null) {
			productDetails = route.getProductdetails();
			// The label gets a full-width colon appended; the flag read next decides whether the
			// car-type row becomes visible.
			tv_departType.setText(StringUtils.safeText(route.getScheduleflagval() + "："));
			scheduleFlag = route.getScheduleflag();
			if (!"3".equals(scheduleFlag)) {
				ll_choice_cartype.setVisibility(View.VISIBLE);
			}
			// Price is shown as the line price with 元 appended, unformatted.
			tv_busprice.setText(route.getLineprice() + "元");
			route.getHour();
			route.getRangekm();
			tv_busType.setText(StringUtils.safeText(route.getVehicletypename()));
			// The tip string resource is filled with the route's hours and kilometres.
			tv_busprice_tip.setText(StringUtils.safeText(getString(R.string.ditau_order_tip, route.getHour(), route.getRangekm())));
		}
		// The estimate, product lines and fillOrderInfo all run only when selectLineCar was passed
		// in.
		if (selectLineCar != null) {
			String time = selectLineCar.getDurationval();
			String miles = selectLineCar.getDistanceval();
			String desc = getResources().getString(R.string.select_estimate, time, miles);
			tv_estimate.setText(desc);
			if (productDetails != null && productDetails.size() > 0) {

				int count = 0;
				StringBuilder contents = new StringBuilder();

				// Included items are joined with a space after each; any iscontain value other
				// than "1" or "0" is skipped.
				for (int j = 0; j < productDetails.size(); j++) {
					ProductDetail info = productDetails.get(j);

					String iscontain = info.getIscontain();
					if ("1".equals(iscontain)) {
						/* 包含项目 */
						count++;
						contents.append(info.getAbbr()).append(" ");

					} else if ("0".equals(iscontain)) {
						/* 单独计算费用项目 */
						try {
							// A failure building one fee row is swallowed so the remaining items
							// still render.
							addFeeItemView(info);
						} catch (Exception e) {

						}
					}

				}
				if (count == 0) {
					tv_content_askcarinfor.setText("");
					linear_contain.setVisibility(View.GONE);
				}else if (count >0) {
					// Removes the trailing space left by the loop; e.g. abbreviations A and B give
					// "A B " and then "A B".
					contents.setLength(contents.length() - 1);
					tv_content_askcarinfor.setText(contents.append(""));
				}


			} else {
				tv_content_askcarinfor.setText("");
				linear_contain.setVisibility(View.GONE);
			}
			// The order gets the route id and price only on this path, and any earlier brand id is
			// reset to an empty string.
			fillOrderInfo();

		}
		if (route != null) {
		// A detail flag of 0 hides the included-items block; an estimate flag of 0 hides the
		// estimate but keeps its space.
		if(route.getIsdetail()==0){
			askcar_containhour_linear.setVisibility(View.GONE);
		}else{
			askcar_containhour_linear.setVisibility(View.VISIBLE);
		}
		if(route.getIsestimate()==0){
			tv_estimate.setVisibility(View.INVISIBLE);
		}else{
			tv_estimate.setVisibility(View.VISIBLE);
		}
		}
	}

	@SuppressLint("InflateParams")
	private void addFeeItemView(ProductDetail productDetail) {

		String productname = productDetail.getFeeitem() + "：";
		// Amount and description are joined with no separator.
		String price = productDetail.getAmount() + productDetail.getDescription();
		String url = productDetail.getFeepicture();

		View view = layoutInflater.inflate(R.layout.listitem_product_detail, null);
		ImageView iv_product_pic = (ImageView) view.findViewById(R.id.iv_product_pic);
		TextView tv_product_name = (TextView) view.findViewById(R.id.tv_product_name);
		TextView tv_product_price = (TextView) view.findViewById(R.id.tv_product_price);

		tv_product_name.setText(StringUtils.safeText(productname));
		tv_product_price.setText(StringUtils.safeText(price));
		if (!StringUtils.isEmpty(url)) {
			iv_product_pic.setImageBitmap(imageLoader.loadBitmap(url));
		} else
			iv_product_pic.setImageResource(R.drawable.coach_order_details_nodata);

		// Rows are appended in product order below any rows already in the container.
		ll_more_pricedetial.addView(view);

	}

	/**
	 * 查询车型
	 */
	void queryVehicleBrands() {
		// Reachable only after showOrderInfo set a flag other than "3" from the route, so route is
		// non-null here; the brand list is scoped by organisation code and vehicle type id.
		String orgCode = route.getOrgcode();
		String vehicleTypeId = route.getVehicletypeid();
		tortaVikOrderServer.queryVehicleBrands(orgCode, vehicleTypeId, new VehicleBrandCallback(this));
	}

	@SuppressLint("InflateParams")
	void showBrandDialog(List<Vehiclebrand> vehiclebrands) {
		// A new dialog is built for each query result, anchored to the bottom at full width with
		// no decor padding.
		dialogChoiceBrand = new Dialog(this,
				R.style.dialog_style);
		Window dlgWindow = dialogChoiceBrand.getWindow();
		View decorView = dlgWindow.getDecorView();
		decorView.setPadding(0, 0, 0, 0);
		WindowManager.LayoutParams lp = dlgWindow.getAttributes();
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		lp.gravity = Gravity.BOTTOM;
		dlgWindow.setAttributes(lp);

		View popupView = getLayoutInflater().inflate(R.layout.fragment_choice_brand, null);
		brandListView = (ListView) popupView.findViewById(R.id.brand_listview);
		String[] brandnames = buildBrandNames(vehiclebrands);
		brandListView.setAdapter(new ArrayAdapter<String>(this, R.layout.brand_check_textview, brandnames));

		// Reselects the label saved in choiceType, falling back to row 0.
		int checkPos = findCheckedIndex(choiceType, brandnames);

		brandListView.setItemChecked(checkPos, true);

		Button cancel = (Button) popupView.findViewById(R.id.dialog_cancel);
		Button ok = (Button) popupView.findViewById(R.id.dialog_ok);
		// Both buttons go to setListenerAction through the activity's click handling.
		cancel.setOnClickListener(this);
		ok.setOnClickListener(this);

		dialogChoiceBrand.setContentView(popupView);
		if (dialogChoiceBrand != null && !dialogChoiceBrand.isShowing()) {
			dialogChoiceBrand.show();
		}
	}

	private int findCheckedIndex(String brandName, String[] brandnames) {
		// The first exact match wins; a null name or no match gives 0, the 不限 row.
		int checkPos = 0;
		for (int i = 0; i < brandnames.length; i++) {
			if (brandName!=null && brandName.equals(brandnames[i])) {
				checkPos = i;
				break;
			}
		}
		return checkPos;
	}

	String[] buildBrandNames(List<Vehiclebrand> vehiclebrands) {
		int count = vehiclebrands.size();
		// One extra slot: index 0 is 不限 and brand i goes to i + 1, so an empty brand list gives
		// just the 不限 row.
		String[] items = new String[count + 1];
		items[0] = "不限";
		for (int i = 0; i < count; i++) {
			items[i + 1] = vehiclebrands.get(i).getBrandname();
		}
		return items;
	}
	
	/**
	 * 
	 * 功能：订单确认页面的字段信息
	 */
	private void fillOrderInfo() {

		// Updates the shared order in place; called from showOrderInfo before any brand is chosen.
		OrderInfo orderInfo = CoachAppState.orderInfo;
		orderInfo.setOperationrouteid(route.getId());
		orderInfo.setInitprice(route.getLineprice());
		orderInfo.setVehiclebrandid("");
		CoachAppState.orderInfo = orderInfo;
	}

	private void setVehicleBrandId(String brandId) {
		OrderInfo orderInfo = CoachAppState.orderInfo;
		// A null id is stored as an empty string, the same value used for 不限.
		if (brandId != null)
			orderInfo.setVehiclebrandid(brandId);
		else
			orderInfo.setVehiclebrandid("");
		CoachAppState.orderInfo = orderInfo;
	}

	private void submitOrder() {
		OrderInfo orderInfo = CoachAppState.orderInfo;

		// Sends whatever CoachAppState.orderInfo holds at click time, including a brand chosen in
		// the dialog.
		tortaVikOrderServer.submitOrder(orderInfo, new OrderSubmitCallback(this));
	}

	private void showCommitTip(String orderId) {
		// Button i runs listener i: 查看详情 opens the order status page and 继续订车 closes this screen.
		tipDialog = new TipDialog(this, "订单提交成功", "企业预计接单30分钟内为您确认报价。", new String[] { "查看详情", "继续订车" }, new View.OnClickListener[] {
				new ViewOrderClickListener(this, orderId), new ContinueOrderClickListener(this) });
		tipDialog.show();
	}

	private void loadAgreement() {
		// The result goes to AgreementCallback, which opens the returned address in a web page.
		paramServer.queryParam("102", new AgreementCallback(this));
	}


	/**
	 * 车型下的品牌查询结果，弹出品牌选择框
	 */
	static class VehicleBrandCallback extends ResultHandler<List<Vehiclebrand>> {
		/**
		 * Each callback keeps a direct reference to the activity and works on its fields.
		 */
		private final AskCarInforconfirmActivity activity;

		VehicleBrandCallback(AskCarInforconfirmActivity activity) {
			this.activity = activity;
		}

		@Override
		protected void dialogShow(String message) {
			activity.progressDialog.show(message);
		}

		@Override
		protected void dialogDissmiss(String message) {
			activity.progressDialog.dismiss();
		}

		@Override
		protected void handleSuccessMessage(List<Vehiclebrand> brands) {
			// A null result becomes an empty list, so the dialog still opens with only the 不限 row.
			activity.vehiclebrands = brands != null ? brands : new ArrayList<Vehiclebrand>();
			activity.showBrandDialog(activity.vehiclebrands);
		}

		@Override
		protected void handleFailMessage(String message) {
			MyApplication.showToast(message);
		}
	}

	/**
	 * 提交订单结果：成功后提示并给出查看详情、继续订车两个选择
	 */
	static class OrderSubmitCallback extends ResultHandler<String> {
		private final AskCarInforconfirmActivity activity;

		OrderSubmitCallback(AskCarInforconfirmActivity activity) {
			this.activity = activity;
		}

		@Override
		protected void dialogShow(String message) {
			activity.progressDialog.show(message);
		}

		@Override
		protected void dialogDissmiss(String message) {
			activity.progressDialog.dismiss();
		}

		@Override
		protected void handleSuccessMessage(String orderno) {
			// The order number passes through safeText before it is bound to the 查看详情 listener.
			activity.showCommitTip(StringUtils.safeText(orderno));
		}

		@Override
		protected void handleFailMessage(String message) {
			MyApplication.showToast(message);
		}
	}

	/**
	 * 查看订单详情：打开订单状态页
	 */
	static class ViewOrderClickListener implements View.OnClickListener {
		private final AskCarInforconfirmActivity activity;
		private final String orderId;

		ViewOrderClickListener(AskCarInforconfirmActivity activity, String orderId) {
			this.activity = activity;
			this.orderId = orderId;
		}

		@Override
		public void onClick(View v) {
			// Closes the tip, records this screen as the origin in shared state, opens the status
			// page with the order number under "orderstatue", then finishes so back does not
			// return here.
			activity.tipDialog.dismiss();
			CoachAppState.fromActivity = "AskCarInforconfirmActivity";
			Intent intent = new Intent(activity, TortaVikOrderStatueActivity.class);
			intent.putExtra("orderstatue", orderId);
			activity.startActivity(intent);
			activity.finish();
		}
	}

	/**
	 * 继续订车：回到预约页
	 */
	static class ContinueOrderClickListener implements View.OnClickListener {
		private final AskCarInforconfirmActivity activity;

		ContinueOrderClickListener(AskCarInforconfirmActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			activity.tipDialog.dismiss();
			// Only closes the tip and this screen; the shared order is left as it is.
			activity.finish();
		}
	}

	/**
	 * 用车协议（参数 102）：描述为标题，参数值为页面地址
	 */
	static class AgreementCallback extends ResultHandler<PhoneParamInfo> {
		private final AskCarInforconfirmActivity activity;

		AgreementCallback(AskCarInforconfirmActivity activity) {
			this.activity = activity;
		}

		@Override
		protected void handleSuccessMessage(PhoneParamInfo info) {
			// A null result or empty value shows a toast instead of a page; the description
			// becomes the page title. This callback overrides no progress dialog hooks.
			if (info == null || StringUtils.isEmpty(info.paramvalue)) {
				MyApplication.showToast("用车协议获取失败");
				return;
			}
			Intent intent = new Intent(activity, WebBrowseActivity.class);
			intent.putExtra("title", StringUtils.safeText(info.description));
			intent.putExtra("url", info.paramvalue);
			activity.startActivity(intent);
		}

		@Override
		protected void handleFailMessage(String message) {
			MyApplication.showToast(message);
		}
	}
}
