/*
 * Shows a ride order that is waiting for payment, applies a coupon, submits the payment and then
 * polls for its outcome. initViews14 starts loading the order and the payment methods; the order
 * callback fills the views, sets the payable amount, starts the expiry countdown and, for
 * non-phone orders, fetches coupons. Every coupon change, whether picked automatically or returned
 * from SelectCouponActivity, goes through refreshPayAmount, which keeps userpayString as the
 * amount submitPay sends. Once onPaySuccess is called, reultHandler polls queryPayResult every two
 * seconds for up to a minute, then routes to the order detail or the pay-result page.
 */
package cn.ralledor.phone.taxi.tortavik.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.R;
import cn.ralledor.phone.app.bean.WayOfPay;
import cn.ralledor.phone.app.net.ResultHandler;
import cn.ralledor.phone.app.ui.WebBrowseActivity;
import cn.ralledor.phone.app.util.DecimalUtils;
import cn.ralledor.phone.app.util.JsonUtils;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.app.view.ProgressDialog;
import cn.ralledor.phone.coach.order.view.TipDialog;
import cn.ralledor.phone.order.ui.BasePayListActivity;
import cn.ralledor.phone.taxi.tortavik.bean.TortavikPayResult;
import cn.ralledor.phone.taxi.tortavik.bean.WaitPayOrderInfoVo;
import cn.ralledor.phone.taxi.ui.NetCarIndexActivity;
import cn.ralledor.phone.user.bean.UserCouponInfo;
import cn.ralledor.phone.user.ui.SelectCouponActivity;

import com.ta.TaInject;

import app.config.ApiEndpoints;
import tortavik.db.TortavikOrderApi;
import coupon.CouponRequester;

import java.math.BigDecimal;
import java.util.List;

public class TortaVikWaitPayActivity extends BasePayListActivity {

	/**
	 * Polling window in milliseconds: 1000 × 60 = 60000, one minute counted from selectPaytime.
	 */
	private static final long TIME_PAY_RESULT = 1000 * 60;
	private CountDownTimer downTime;
	/**
	 * Seconds left before the order expires, copied from orderexpiretime when the countdown
	 * starts.
	 */
	private int timeCount;

	@TaInject
	private Button btn_pay;

	TextView tv_startaddress;

	TextView tv_showline;

	TextView tv_car_type;

	TextView tv_passengercount;

	TextView tv_reachaddress;

	TextView tv_totprice;

	TextView ordertime;

	TextView tv_userpay;

	// 用户应支付金额
	String userpayString ;
	/**
	 * Base amount parsed from orderdetail.userPay before any coupon; userpayString holds the
	 * amount after the discount.
	 */
	BigDecimal userpay;

	@TaInject
	private ImageView img_feedetail;

	TextView tv_showpay;

	private TextView showcoupon;

	private TextView tv_showcoupon;
	@TaInject
	private View ll_selectcoupon;

	private TextView tv_phoneOrder;

	TextView tv_departtime;

	private View v_ordertime;

	@Override
	protected void onLeftButtonClick(TextView button) {
		// Leaving through the title-bar button asks for confirmation, because confirming cancels
		// the order.
		showLeaveDialog();
	}

	/**
	 * Start of the current polling window, set by startPay; it stays 0 until a payment is made.
	 */
	long selectPaytime = 0;
	TortavikOrderApi tortaVikServer;
	 WaitPayOrderInfoVo orderdetail;
	private static final int CODE_FOR_CCOUPON = 102;
	/**
	 * Discount of the applied coupon as a string; it is also sent to the fee-detail page and is
	 * empty when no coupon was applied.
	 */
	private String couponAmountString;
	TipDialog tipDialog;
	/**
	 * The applied coupon; null means no discount, and submitPay then sends an empty coupon id.
	 */
	UserCouponInfo mCoupon;

	@Override
	protected void onDestroy() {
		// Removing pending callbacks stops a delayed queryPayResult from running after the screen
		// is gone.
		if (reultHandler != null) {
			reultHandler.removeCallbacksAndMessages(null);
		}
		if (downTime != null) {
			// Cancelling keeps onFinish from opening the order detail after the screen is
			// destroyed.
			downTime.cancel();
			downTime = null;
		}
		super.onDestroy();
	}

	/**
	 * 选择优惠券回调
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (CODE_FOR_CCOUPON == requestCode && RESULT_OK == resultCode && null != data) {
			try {
				String jsonStr = data.getStringExtra("setjsdata");
				// An empty payload clears the coupon, so the full amount applies again.
				if(StringUtils.isNotEmpty(jsonStr)){
					mCoupon = JsonUtils.fromJson(jsonStr, UserCouponInfo.class);
				}else{
					mCoupon = null;

				}
				// orderdetail is non-null here, because the coupon picker opens only after the
				// order has loaded.
				refreshPayAmount();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	private ProgressDialog progressDialog;

	// 轮询支付结果，最长一分钟
	private ResultHandler<TortavikPayResult> reultHandler = new ResultHandler<TortavikPayResult>() {

		@Override
		protected void handleSuccessMessage(TortavikPayResult payResult) {

			// A null result or status 1111 keeps polling while the minute lasts: a reply 58 s
			// after selectPaytime schedules another query 2 s later, while a reply at 61 s stops
			// and opens the order detail.
			if (payResult == null || "1111".equals(payResult.status)) {
				long currentTime = System.currentTimeMillis();
				if (currentTime - selectPaytime < TIME_PAY_RESULT) {
					postDelayed(new Runnable() {

						@Override
						public void run() {
							queryPayResult();
						}
					}, 2000);
				} else {
					goOrderDetail();
				}
			}else 
			if ("3333".equals(payResult.status)) {
				progressDialog.dismiss();
				Intent intent = new Intent(TortaVikWaitPayActivity.this, TortavikPayResultActivity.class);
				intent.putExtra("orderno", orderno);
				intent.putExtra("payResult", payResult);
				intent.putExtra("classFrom",classFrom);
				startActivity(intent);
				finish();
				return;
			} else {
				// Every other status ends at the order detail; only 0000 shows a success message
				// first.
				if("0000".equals(payResult.status)){
					MyApplication.reportEvent("支付成功");

				}
				goOrderDetail();
			}
		}

		@Override
		protected void handleFailMessage(String message) {
			// A failed query follows the same retry rule as a pending status, so errors inside the
			// minute are retried.
			long currentTime = System.currentTimeMillis();
			if (currentTime - selectPaytime < TIME_PAY_RESULT) {
				postDelayed(new Runnable() {

					@Override
					public void run() {
						queryPayResult();
					}
				}, 2000);
			} else {
				goOrderDetail();
			}
		}
	};
	private List<UserCouponInfo> couponInfoList;

	/**
	 * 取消订单
	 */
	private void cancelOrder() {
		// Only a successful cancel leaves for NetCarIndexActivity; on failure the error is shown
		// and the user stays on this screen.
		tortaVikServer.cancelOrder(orderno,new ResultHandler<String>() {

			@Override
			protected void handleSuccessMessage(String data) {
				startActivityByClass(NetCarIndexActivity.class);
				finish();
			}

			@Override
			protected void handleFailMessage(String err) {
				MyApplication.reportEvent(err);
			}
		});
		 
	}

	/**
	 * 倒计时
	 */
	private void startCountDown() {
		// The timer row is hidden first and shown only when a countdown actually starts.
		v_ordertime.setVisibility(View.GONE);
		if(orderdetail==null){
			return ;
		}
		// Phone orders get no countdown.
		if (orderdetail.isPhoneOrder()){
			return;
		}
		timeCount = orderdetail.orderexpiretime;
		v_ordertime.setVisibility(View.VISIBLE);
		// Ticks once per second over orderexpiretime seconds.
		downTime = new CountDownTimer(timeCount * 1000, 1000) {
			@Override

			public void onTick(long millisUntilFinished) {
				
				// For example, 125000 ms left gives l = 125, fen = 2 and miao = 5, padded to show
				// 2:05.
				long l = millisUntilFinished / 1000;
				long fen = l / 60; // 分钟
				long miao = l % 60; // 除去整分后剩下的秒数
				String fen_str = String.valueOf(fen);
				String miao_str = String.valueOf(miao);
				if (miao < 10) {
					miao_str = "0" + miao;
				}
				if (fen < 0)
					fen_str = "0" + fen;
				ordertime.setText(fen_str + ":" + miao_str);
			}
			@Override
			public void onFinish() {

				// When the time runs out, the screen leaves for the order detail and no longer
				// offers payment.
				goOrderDetail();
			}
		};

		downTime.start();

	}

	@Override
	protected void onPaySuccess() {
		super.onPaySuccess();
		// Reaching this starts the one-minute result-polling window.
		startPay();
	}

	@Override
	protected void goOrderDetail() {
		// A progress dialog from the last poll may still be showing.
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
		Intent orderIntent = new Intent(this, TortaVikOrderDetailActivity.class);
		orderIntent.putExtra("orderno", orderno);
		orderIntent.putExtra("classFrom", classFrom);
		startActivity(orderIntent);
		finish();
	}

	/***
	 * 加载优惠券列表
	 */
	private void loadCoupons() {

		// Usable coupons depend on the order's orgcode and totalPrice; an empty or failed reply
		// leaves mCoupon as it was.
		new CouponRequester()
				.getUsableCoupons("cjpc",
						orderdetail.orgcode, orderdetail.totalPrice,  new ResultHandler<List<UserCouponInfo>>() {

					@Override
					protected void handleSuccessMessage(List<UserCouponInfo> data) {
						if(data!=null&&data.size()>0){
							couponInfoList = data;

							// The best coupon is picked automatically, with userpay given for both
							// amount arguments.
							mCoupon = UserCouponInfo.getBestOne(couponInfoList, userpay.toString(), userpay.toString());

							refreshPayAmount();
						}
					}

					@Override
					protected void handleFailMessage(String err) {
					}
				});

	}

	/**
	 * 加载网约车订单
	 */
	private void loadOrderDetail() {
		tortaVikServer.getWaitPayOrder(orderno, new ResultHandler<WaitPayOrderInfoVo>() {

			@Override
			protected void handleSuccessMessage(WaitPayOrderInfoVo orderdetail) {
				TortaVikWaitPayActivity.this.orderdetail = orderdetail;
				showOrderInfo();
				// userpay is set before loadCoupons runs, because its callback reads userpay.
				userpay = new BigDecimal(TortaVikWaitPayActivity.this.orderdetail.userPay);
				// 初始化待支付金额
				refreshPayAmount();
				// 启动倒计时
				startCountDown();
				// 电话约车单不显示优惠券
				if(orderdetail.isPhoneOrder()){
					// Phone orders hide coupon selection and never load coupons.
					ll_selectcoupon.setVisibility(View.GONE);
				}else{
					ll_selectcoupon.setVisibility(View.VISIBLE);
					loadCoupons();

				}

			}

			@Override
			protected void handleFailMessage(String err) {
				MyApplication.reportEvent(err);
			}
		});
	}

	/**
	 * 加载支付方式
	 */
	private void loadPayWays() {
		tortaVikServer.getPayWays(orderno, new ResultHandler<List<WayOfPay>>() {

			@Override
			protected void handleSuccessMessage(List<WayOfPay> data) {
				// The base class keeps the methods; submitPay later reads the chosen one as
				// mPayWay.
				setPayWays(data);
			}

			@Override
			protected void handleFailMessage(String err) {
			}
		});
	}

	/**
	 * 支付
	 */
	private void startPay() {

		// Marks the start of the one-minute window that reultHandler checks.
		selectPaytime = System.currentTimeMillis();
		queryPayResult();
	}

	/**
	 * 查询支付结果
	 */
	private void queryPayResult() {

		// Each poll replaces the previous progress dialog, so only one is showing at a time.
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
		progressDialog = new ProgressDialog(mContext);
		progressDialog.show();
		tortaVikServer.queryPayResult(orderno, reultHandler);
	}

	@Override
	protected void initViews14() {
		super.initViews14();
		setTitle("订单详情");
		setPayViewTop(R.layout.activity_torta_vik_wait_pay_2);
		setPayViewBottom(R.layout.activity_torta_vik_wait_pay);
		init();
	}

	private void init() {
		// The API object must exist before either load starts.
		tortaVikServer = new TortavikOrderApi();
		loadOrderDetail();


		loadPayWays();

	}

	private void showOrderInfo() {
		tv_showpay.setText(orderdetail.userPay);
		tv_showline.setText(orderdetail.startRouteName + "—" + orderdetail.endRouteName);
		tv_car_type.setText(orderdetail.scheduleflagdesc);
		tv_passengercount.setText(orderdetail.passengernum + "人");
		tv_startaddress.setText(orderdetail.startaddress);
		tv_reachaddress.setText(orderdetail.reachaddress);
		tv_totprice.setText(orderdetail.totalPrice);
		tv_departtime.setText(orderdetail.departtimestr);
		// The phone-order label needs both a phone order and a non-empty description.
		if (orderdetail.isPhoneOrder() && StringUtils.isNotEmpty(orderdetail.ordertypedesc)) {
			tv_phoneOrder.setVisibility(View.VISIBLE);
			tv_phoneOrder.setText(orderdetail.ordertypedesc);
		} else {
			tv_phoneOrder.setVisibility(View.GONE);
		}
	}

	private void showLeaveDialog() {
		// Any earlier dialog is dismissed and dropped, so only one leave prompt exists at a time.
		if (tipDialog != null) {
			if (tipDialog.isShow()) {
				tipDialog.dismiss();
			}
			tipDialog = null;
		}

		tipDialog = new TipDialog(this, "提示", StringUtils.nullToEmpty("离开确认支付页面将会取消订单，\n你确定要离开吗？"), new String[] { "取消", "确认" }, new View.OnClickListener[] { new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				tipDialog.dismiss();
			}
		}, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				tipDialog.dismiss();

				// Confirming leaves by cancelling the order, not just by closing the screen.
				cancelOrder();
			}
		} });
		tipDialog.show();
	}

	/**
	 * 重新设置价格
	 */
	private void refreshPayAmount() {
		// Each refresh restarts from the order's userPay, so switching coupons never stacks
		// discounts.
		userpay = new BigDecimal(orderdetail.userPay);
		userpayString = String.valueOf(userpay);
		if (mCoupon != null) {
			double discountAmount = mCoupon.discountAmount(userpay.toString(), userpay.toString());
			couponAmountString = String.valueOf(discountAmount);
			tv_showcoupon.setText(mCoupon.getShowDiscountText(StringUtils.formatAmount(couponAmountString)));
			userpayString = DecimalUtils.subtract2(userpay, couponAmountString);
			// A result at or below zero is replaced by 0.01, so the amount sent to pay is never
			// zero or negative.
			if (Double.parseDouble(userpayString) <= 0) {
				userpayString = "0.01";
			}
		} else {
			tv_showcoupon.setText("选择优惠券");
		}
		tv_userpay.setText(DecimalUtils.stripTrailingZeros(userpayString));
	}

	private void submitPay() {
		// A payment method must be chosen before anything is sent.
		if (mPayWay == null) {
			MyApplication.reportEvent("请您重新选择支付方式");
			return;
		}
		String couponid = mCoupon != null ? mCoupon.couponid : "";

		// userpayString is the discounted amount from refreshPayAmount; the reply goes to the base
		// class's mPayHandler.
		tortaVikServer.pay(String.valueOf(mPayWay.id)
				,orderno, String.valueOf(mPayWay.paytradename), couponid, userpayString, mPayHandler);
	}

	/**
	 * 设置监听
	 */
	@Override
	public void setListenerAction(View v) {
		Intent intent;
		switch (v.getId()) {

			case R.id.btn_pay:
				submitPay();
				break;
			case R.id.ll_selectcoupon:
				// The picker needs the order's orgcode and totalPrice, so taps made before the
				// order loads are ignored.
				if (orderdetail == null){
					return;
				}
				intent = new Intent(mContext, SelectCouponActivity.class);
				intent.putExtra("isselect", "1");
				intent.putExtra("category", orderdetail.orgcode);
				intent.putExtra("amount", orderdetail.totalPrice);
				// The current coupon id is passed only when a coupon is applied.
				if (mCoupon != null) {
					intent.putExtra("couponid", mCoupon.couponid);
				}
				startActivityForResult(intent, CODE_FOR_CCOUPON);
				break;
			case R.id.img_feedetail: {
				// url处理
				String url = ApiEndpoints.siteUrl + "public/www/tortavik/help/tortavik-carpool-feedetail2.html" + "?" + "orderno=" + orderno + "&" + "isWaitPay=1" + "&" + "couponamount=" + (TextUtils.isEmpty(couponAmountString) ? "":couponAmountString);
				intent = new Intent(mContext, WebBrowseActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("url", url);
				intent.putExtras(bundle);
				startIntent(intent);
			}
				break;
		}
	}
}
