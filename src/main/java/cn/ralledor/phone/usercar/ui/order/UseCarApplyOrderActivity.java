/*
 * Shows the trip plan picked on the previous screen for confirmation, works out the price after
 * any coupon held in CoachAppState, and places the order. onCreateFinish copies route and plan
 * fields from GoingUseCarActivity's static tranPlanResult and currentIndex into the views, and
 * derives businesscode from the typetag extra. onResume then recalculates the coupon display and
 * asks for the user's coupon list; that list's callback enables or disables coupon selection.
 * Submitting requires the agreement box to be ticked. submitOrder then fills a CreateorderRequest
 * from the same plan and coupon state, and OrderSubmitCallback clears the coupon state and moves
 * on to pretrial or payment. The two title-area links fetch an agreement or pricing-rule URL and
 * open it in WebBrowseActivity.
 */
package cn.ralledor.phone.usercar.ui.order;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.app.ui.BaseActivity;
import cn.ralledor.phone.app.view.ProgressDialog;
import cn.ralledor.phone.server.QTripGlobalServer;
import cn.ralledor.phone.config.AppConfig;
import cn.ralledor.phone.tortavik.cityusecar.bean.TranPlanResult;
import cn.ralledor.phone.tortavik.cityusecar.bean.TripPlan;
import cn.ralledor.phone.tortavik.order.server.TortaVikOrderServer;
import cn.ralledor.phone.tortavik.order.bean.CreateorderRequest;
import cn.ralledor.phone.coach.config.CoachAppState;
import cn.ralledor.phone.coach.festicity.config.FesticityConfig;
import cn.ralledor.phone.coach.festicity.bean.Coupon;
import cn.ralledor.phone.user.bean.VipUser;
import cn.ralledor.phone.user.ui.MyCouponActivity;
import cn.ralledor.phone.usercar.ui.GoingUseCarActivity;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import cn.ralledor.phone.app.net.ResultHandler;
import cn.ralledor.phone.bean.AgreementUrlResult;
import cn.ralledor.phone.app.ui.WebBrowseActivity;
import cn.ralledor.phone.tortavik.order.bean.CreateOrderResult;
import cn.ralledor.phone.tortavik.order.pay.TortaVikOderPaySelectedActivity;

/**
 * Confirmation screen for a car-use trip. It reads the plan chosen in GoingUseCarActivity and
 * submits it through TortaVikOrderServer. The selected coupon is kept in the shared CoachAppState,
 * not in this activity.
 */
public class UseCarApplyOrderActivity extends BaseActivity {
    /**
     * Trip kind from the "typetag" extra. 2 and 3 select their own business code, and any other
     * value, including the default 1, selects "xzyc". A value of 1 also hides the time row, and
     * only 3 can show the flight number.
     */
    private int typetag = 1;
	private QTripGlobalServer globalServer;
	ProgressDialog progressDialog;
	/**
	 * Parsed form of jsResult. It is null when the body could not be parsed, and whether it is
	 * empty decides if coupon selection is enabled.
	 */
	List<Coupon> couponList;
	/**
	 * Raw body of the last coupon-list response, kept so it can be handed unparsed to
	 * MyCouponActivity as the "lists" extra. It is null until a response arrives.
	 */
	String jsResult = null;

	@com.ta.a.b
	private TextView title_left;
	@com.ta.a.b
	private TextView title_right;
	@com.ta.a.b
	private Button btn_create_order;
	@com.ta.a.b
	private TextView tv_agreement;
	@com.ta.a.b
	private ImageButton img_btn_deletecoupon;
	@com.ta.a.b
	LinearLayout img_btn_selectcoupon;
	@com.ta.a.b
	private LinearLayout iv_dial;
	
	
	private TextView tv_orgname, tv_time, tv_cartype, tv_price, 
	tv_autoprice, tv_couponprice;
	private TextView tv_start, tv_destination;
	private TextView tv_couponprice1;
	private RelativeLayout rl_coupon_layout;
	private LinearLayout ll_time,ll_flightno;
	private TextView tv_flightno;
	private TextView passengername, passengerPhone;
	TextView tv_wukeyong;
	TextView tv_xuanze;
	private CheckBox cbtn_agreement;// 同意按钮
	private VipUser user;
	/**
	 * orgcode and businesscode are set once in onCreateFinish and passed with every agreement or
	 * pricing-rule request.
	 */
	private String orgcode;
	private String businesscode;
	private String phone;
	/**
	 * Created once and refilled field by field on each submit, so values from an earlier attempt
	 * stay unless overwritten. flightno and tripplanid are written only for typetag 3.
	 */
	private CreateorderRequest request;
	private TripPlan plan;
	private TranPlanResult tranPlanResult;
	private String terminalidString;
	private TortaVikOrderServer orderserver;
	@Override
	public void onCreateFinish() {
		setContentView(R.layout.activity_city_car_order);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

		user = MyApplication.getStore().getConfig(VipUser.class);
		orderserver=new TortaVikOrderServer();
		request = new CreateorderRequest();
		
		Intent intent = getIntent();
		typetag = intent.getIntExtra("typetag", 1);
		terminalidString = intent.getStringExtra("terminalidString");
		// Reads static state left by GoingUseCarActivity. tranPlanResult must be non-null and
		// currentIndex a valid position in tripplanlist, otherwise get throws before any view is
		// filled.
		int planpos = GoingUseCarActivity.currentIndex;
		 tranPlanResult = GoingUseCarActivity.tranPlanResult;
		plan = tranPlanResult.tripplanlist.get(planpos);
		tv_orgname.setText(plan.orgname);
		tv_start.setText(tranPlanResult.route.startaddress);
		tv_destination.setText(tranPlanResult.route.reachaddress);
		tv_time.setText(tranPlanResult.route.departtime);
		passengername.setText(tranPlanResult.route.passengername);
		passengerPhone.setText(tranPlanResult.route.passengerphone);
		tv_cartype.setText(tranPlanResult.route.vttypename);
		// This plan-level phone is used by the dial button. plan.totalprice must be a decimal
		// string, because refreshCouponPrice parses it with Float.valueOf.
		phone = plan.orgphone;
		tv_price.setText(plan.totalprice);
		orgcode = plan.orgcode;
		// Same mapping as submitOrder: typetag 2 gives "yyyc", 3 gives "jcyc", and anything else
		// gives "xzyc".
		if(typetag==2){
			businesscode="yyyc";
		}else if(typetag==3){
			businesscode="jcyc";
		}else{
			businesscode="xzyc";
		}
		if(1 == typetag) {
			ll_time.setVisibility(View.GONE);
		}else {
			ll_time.setVisibility(View.VISIBLE);
		}
		// The flight row appears only for typetag 3 with a non-empty flight number; otherwise it
		// is hidden even when a number exists.
		if(3 == typetag && StringUtils.isNotEmpty(tranPlanResult.route.flightno)){
			tv_flightno.setText(tranPlanResult.route.flightno);
			ll_flightno.setVisibility(View.VISIBLE);
		}else{
			ll_flightno.setVisibility(View.GONE);
		}
		// Stays disabled until CouponPriceCallback reports a non-empty coupon list.
		img_btn_selectcoupon.setEnabled(false);
		globalServer = new QTripGlobalServer();
		// This dialog is tied to globalServer. submitOrder creates one bound to orderserver only
		// if this field is null.
		progressDialog = new ProgressDialog(UseCarApplyOrderActivity.this,globalServer);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every return to the front, so coupon values changed in CoachAppState while
		// another screen was shown are reflected here.
		refreshCouponPrice();
	}

	@Override
	public void setListenerAction(View v) {
		switch (v.getId()) {
		case R.id.title_left:// 返回
			this.finish();
			break;
		case R.id.btn_create_order:// 提交订单按钮
			// The order is sent only when the agreement box is ticked; otherwise a toast asks the
			// user to agree.
			if(cbtn_agreement.isChecked()){
				submitOrder();
			}else{
				MyApplication.showToast("请同意《汽车票委托预订协议》");
			}
			break;
		case R.id.tv_agreement:
			// Agreement text is requested with type "100", while title_right uses "200" for the
			// pricing rules.
			queryCoupons(orgcode, businesscode,"100");
			break;
		case R.id.img_btn_selectcoupon:// 预约券选择
		{
			Intent intent = new Intent(this, MyCouponActivity.class);
			// The raw list is added only when a coupon response body has been stored.
			// MyCouponActivity is opened either way.
			if (!TextUtils.isEmpty(jsResult) && !"".equals(jsResult)) {
				intent.putExtra("lists", jsResult);
			}
			startActivity(intent);
			break;
		}
		case R.id.img_btn_deletecoupon:
			// Clears the shared coupon state so the next submitOrder sends an empty couponid and
			// couponamount, and shows the undiscounted total again.
			CoachAppState.couponAmount = 0;
			CoachAppState.couponId = 0;

			rl_coupon_layout.setVisibility(View.GONE);
			tv_couponprice.setText("0");
			tv_autoprice.setText(plan.totalprice);
			break;

		case R.id.title_right:
			queryCoupons(orgcode, businesscode,"200");
			break;
			
		case R.id.iv_dial:
			// ACTION_DIAL opens the dialer with the number filled in rather than placing the call.
			// With no org phone, a toast is shown instead.
			if (null != phone && !phone.equals("")) {
				Intent intent = new Intent();
				intent.setAction(Intent.ACTION_DIAL);
				Uri data = Uri.parse("tel:" + phone);
				intent.setData(data);
				startActivity(intent);
			} else {
				MyApplication.showToast("暂时无法获取服务商电话");
			}
			break;
		}
	}
	

	/**
	 * 提交订单
	 */
	private void submitOrder(){
		// Copies route and plan data into the shared request object. The passenger count is always
		// sent as "1".
		request.orgcode = plan.orgcode;
		request.startcode = tranPlanResult.route.startcode;
		request.reachcode = tranPlanResult.route.reachcode;
		request.startaddress = tranPlanResult.route.startaddress;
		request.origin = tranPlanResult.route.origin;
		request.reachaddress = tranPlanResult.route.reachaddress;
		request.destination = tranPlanResult.route.destination;
		request.vehicletypeid = tranPlanResult.route.vehicletypeid;
		request.passengername = tranPlanResult.route.passengername;
		request.passengerphone = tranPlanResult.route.passengerphone;
		request.passengernum = "1";
		request.totalprice=plan.totalprice;
		// A zero id or amount in CoachAppState means no coupon and is sent as an empty string.
		// Otherwise the number is sent as text, e.g. couponId 12 becomes "12".
		if ((CoachAppState.couponId == 0)) {
			request.couponid = "";
		} else {
			request.couponid = CoachAppState.couponId + "";
		}
		if ((CoachAppState.couponAmount == 0)) {
			request.couponamount = "";
		} else {
			request.couponamount = CoachAppState.couponAmount + "";
		}
		request.businesstype = AppConfig.businessType;
		// The flight number, and tripplanid taken from the terminalidString extra, are written
		// only for typetag 3, with null turned into an empty string.
		if (3 == typetag) {
			request.flightno = StringUtils.nullToEmpty(tranPlanResult.route.flightno);
			request.tripplanid = StringUtils.nullToEmpty(terminalidString);
		}
		if(typetag == 2){
			request.businesscode = "yyyc";
		}else if(typetag == 3){
			request.businesscode = "jcyc";
		}else{
			request.businesscode = "xzyc";
		}
			
		request.departtime = tranPlanResult.route.departtime;
		// progressDialog is normally set in onCreateFinish. This only covers the case where it is
		// null, binding a new one to orderserver.
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(this, orderserver);
		}
		// The result, including navigation away from this screen, is handled by
		// OrderSubmitCallback.
		orderserver.createOrder(request, new OrderSubmitCallback(this));
	}

	// 刷新优惠卷显示金额
	private void refreshCouponPrice() {
		// A logged-in user with a stored VipUser triggers a POST of device id, user id and type 3
		// to the coupons path, answered through CouponPriceCallback. Otherwise any held coupon is
		// dropped.
		if (CoachAppState.isLogin && (user != null)) {
			String userid = user.getUserid();
			com.b.a.c.f ajaxParams = new com.b.a.c.f();
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("deviceid", MyApplication.getInstance().getMobileDeviceId()));
			params.add(new BasicNameValuePair("userid", userid));
			params.add(new BasicNameValuePair("type", 3 + ""));

			ajaxParams.b(params);
			com.b.a.a_2 finalHttp = new com.b.a.a_2();
			String url = AppConfig.baseUrl
					+ FesticityConfig.couponsPath;
			finalHttp.a(com.b.a.c.b.d.POST, url,
					ajaxParams, new CouponPriceCallback(this));
		} else {
			CoachAppState.couponAmount = 0;
			CoachAppState.couponId = 0;
		}

		// The price display below is computed from CoachAppState as it stands now, not from the
		// coupon response. That response only toggles the select-coupon views.
		String startpriceprice = plan.totalprice;
		Float currentprice = Float.valueOf(startpriceprice);// 当前显示金额

		// Example: totalprice "58.5" with couponAmount 10 shows the coupon row and a payable
		// figure of "48.50". With no coupon, the raw total string is shown unchanged.
		if (CoachAppState.couponAmount <= 0) {
			rl_coupon_layout.setVisibility(View.GONE);
			tv_couponprice.setText("0.00");
			tv_autoprice.setText(startpriceprice);
		} else if (CoachAppState.couponAmount > 0) {
			rl_coupon_layout.setVisibility(View.VISIBLE);
			tv_couponprice1.setText("优惠券" + "¥" + CoachAppState.couponAmount);
			tv_couponprice.setText("0.00");
			DecimalFormat format = new DecimalFormat("0.00");
			String str = format.format((currentprice - CoachAppState.couponAmount));
			tv_autoprice.setText(str);
		}

	}

	/**
	 * Despite its name, this asks globalServer for a provider agreement URL by orgcode, business
	 * code and type. It creates the server and dialog lazily if they are missing.
	 */
	private void queryCoupons(String orgcode, String busscode,String type) {
		if (globalServer == null) {
			globalServer = new QTripGlobalServer();
		}
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(UseCarApplyOrderActivity.this,globalServer);
		}
		globalServer.getAgreementUrl(orgcode, busscode, type,
				new CouponQueryCallback(this, type));
	}


	/**
	 * 可用优惠券列表：有券时才能进入选择
	 */
	static class CouponPriceCallback extends com.b.a.c.a.d<String> {
		private final UseCarApplyOrderActivity activity;

		CouponPriceCallback(UseCarApplyOrderActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onSuccess(com.b.a.c.h<String> response) {
			try {
				// The raw body is stored before parsing, so jsResult is set even when Gson fails
				// and couponList ends up null.
				activity.jsResult = response.a;
				activity.couponList = new Gson().fromJson(response.a, new TypeToken<List<Coupon>>() {
				}.getType());
			} catch (Exception e) {
				activity.couponList = null;
			}
			// Selection is enabled only for a non-empty parsed list. tv_xuanze and tv_wukeyong are
			// shown as mutually exclusive alternatives.
			boolean hasCoupon = activity.couponList != null && !activity.couponList.isEmpty();
			activity.img_btn_selectcoupon.setEnabled(hasCoupon);
			activity.tv_xuanze.setVisibility(hasCoupon ? View.VISIBLE : View.GONE);
			activity.tv_wukeyong.setVisibility(hasCoupon ? View.GONE : View.VISIBLE);
		}

		@Override
		public void onFailure(com.b.a.b.b error, String msg) {
			// A failed request is treated like an empty list.
			activity.img_btn_selectcoupon.setEnabled(false);
			activity.tv_xuanze.setVisibility(View.GONE);
			activity.tv_wukeyong.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 服务商的协议（100）或计价规则（200）页面
	 */
	static class CouponQueryCallback extends ResultHandler<AgreementUrlResult> {
		private final UseCarApplyOrderActivity activity;
		private final String type;

		CouponQueryCallback(UseCarApplyOrderActivity activity, String type) {
			this.activity = activity;
			this.type = type;
		}

		@Override
		protected void dialogShow(String message) {
			// Shows and hides the activity's shared progressDialog around the request.
			activity.progressDialog.show(message);
		}

		@Override
		protected void dialogDissmiss(String message) {
			activity.progressDialog.dismiss();
		}

		@Override
		protected void handleSuccessMessage(AgreementUrlResult result) {
			// A missing result or empty URL ends with a type-specific toast, and no page is
			// opened.
			if (result == null || StringUtils.isEmpty(result.agreementurl)) {
				MyApplication.showToast("100".equals(type) ? "用车协议获取失败" : "计价规则获取失败");
				return;
			}
			Intent intent = new Intent(activity, WebBrowseActivity.class);
			// Type "100" titles the page with the agreement name from the response; any other type
			// uses a fixed pricing-rule title.
			intent.putExtra("title", "100".equals(type) ? StringUtils.nullToEmpty(result.agreementname) : "计价规则");
			intent.putExtra("url", result.agreementurl);
			activity.startActivity(intent);
		}

		@Override
		protected void handleFailMessage(String message) {
			MyApplication.showToast(message);
		}
	}

	/**
	 * 下单结果：需预审的进入预审页，其余进入支付页
	 */
	static class OrderSubmitCallback extends ResultHandler<CreateOrderResult> {
		private final UseCarApplyOrderActivity activity;

		OrderSubmitCallback(UseCarApplyOrderActivity activity) {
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
		protected void handleSuccessMessage(CreateOrderResult result) {
			// Without a createorderresponse there is no order to continue with, so only a toast is
			// shown and the screen stays open.
			if (result == null || result.createorderresponse == null) {
				MyApplication.showToast("申请订单出现异常");
				return;
			}
			// The coupon is cleared once the order exists, so it is not applied again to a later
			// order.
			CoachAppState.couponAmount = 0;
			CoachAppState.couponId = 0;
			Intent intent = new Intent();
			// An isorderpretrial of "1" sends the whole response to the pretrial screen. Any other
			// value opens payment with just the order number and gowaitpay set.
			if ("1".equals(result.createorderresponse.isorderpretrial)) {
				intent.setClass(activity, UseCarOrderUnPretrialActivity.class);
				intent.putExtra("createorderresponse", result.createorderresponse);
			} else {
				intent.setClass(activity, TortaVikOderPaySelectedActivity.class);
				intent.putExtra("orderno", result.createorderresponse.orderno);
				intent.putExtra("gowaitpay", true);
			}
			activity.startActivity(intent);
			// Finishing removes this confirmation screen from the back stack, so going back from
			// the next screen does not return here.
			activity.finish();
		}

		@Override
		protected void handleFailMessage(String message) {
			MyApplication.showToast(message);
		}
	}
}
