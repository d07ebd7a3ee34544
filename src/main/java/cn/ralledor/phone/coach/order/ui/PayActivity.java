/*
 * Order payment summary screen: it fills the order details from the "Orders" extra and shows the
 * payable price and a countdown based on the order's expire time. Each resume asks the server for
 * the logged-in user's usable coupons and stores the parsed XML list in
 * CoachAppState.canUseCoupons. It then recomputes the price from the total, the hand-order
 * discount and CoachAppState.couponPrice. Pay forwards the order and the payment-method list to
 * OrderPaySelectedActivity. Either cancel button asks for confirmation in a TipDialog before
 * cancelOrder posts the cancel request, and the screen finishes when the reply is true. The back
 * key is swallowed, so the screen closes only through these actions.
 */
package cn.ralledor.phone.coach.order.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.util.Xml;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.R;
import cn.ralledor.phone.config.ApiConfig;
import cn.ralledor.phone.app.bean.BasicNameValuePair;
import cn.ralledor.phone.app.bean.WayOfPay;
import cn.ralledor.phone.app.config.AppConfig;
import cn.ralledor.phone.app.net.NetCallback;
import cn.ralledor.phone.app.net.NetRequestManager;
import cn.ralledor.phone.app.ui.BaseActivity;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.app.view.ProgressDialog;
import cn.ralledor.phone.coach.config.CoachAppState;
import cn.ralledor.phone.coach.config.CoachConfig;
import cn.ralledor.phone.coach.festicity.api.FestivalApi;
import cn.ralledor.phone.coach.festicity.bean.Coupon;
import cn.ralledor.phone.coach.order.bean.Orders;
import cn.ralledor.phone.coach.order.handler.PayHandler;
import cn.ralledor.phone.coach.order.server.OrderServer;
import cn.ralledor.phone.coach.order.view.TipDialog;
import cn.ralledor.phone.coach.ticket.ui.SearchSchedulerActivity;
import cn.ralledor.phone.user.bean.VipUser;
import cn.ralledor.phone.user.ui.MyCouponActivity;

import com.google.gson.Gson;
import com.ta.a.b;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.io.StringReader;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class PayActivity extends BaseActivity  {

	private TextView tv_bus_start_time, tv_start, tv_end, tv_bus_start_week;
	private TextView tv_price, acture_price, tv_handling_charge;
	/**
	 * Payable amount formatted with df but not clamped, so it can be zero or negative while the
	 * on-screen text shows at least 0.01.
	 */
	private String acture_price_str;
	private TextView tv_order_ID;
	@b
	Button btn_pay;
	@b
	private ImageButton img_btn_deletecoupon;

	@b
	private TextView tv_pay_tishi_time, tv_pay_tishi_address,
			tv_pay_tishi_way, tv_banci;
	private TextView tv_pay_tishi_specialline;
	@b
	private RadioGroup rg;

	TextView tv_timeCount;
	/**
	 * Seconds until the order expires, parsed from the order's expiretime.
	 */
	private long time;
	CountDownTimer downTime;
	final private int payType = -1;

	@b
	LinearLayout layoutCoupon;

	ImageView img_coupon_jiantou;
	TextView tv_xuanze, tv_wukeyong;
	@b
	private Button cancel_btn_pay;
	/** 取消订单的提示语 */
	private String tipStr;
	TipDialog tipDialog;
	private VipUser user;
	private AppConfig config;
	private RelativeLayout rl_coupon_layout;
	private TextView tv_couponprice1, tv_couponprice2, original_price,
			tv_shoudandijian;
	TextView tv_shouxufeit_tip;
	private TextView tv_baoxianfei;
	List<Coupon> cp;
	private RelativeLayout relat_shoudandijian;
	private LinearLayout linear_youhuiquanxuanze;
	private View view_youhuiquanxuanze;
	private RelativeLayout ll_paycontent3;
	
	/**
	 * Passed to MyCouponActivity as the "lists" extra, but only when it is non-empty.
	 */
	@b
	String jsResult = null;
	/** 订单关联的数据对象 */
	Orders orders;
	/**
	 * Created in bindOrderInfo; refreshPrice uses it, so bindOrderInfo has to run before the first
	 * onResume, as onCreateFinish ensures.
	 */
	private DecimalFormat df;
	private ArrayList<WayOfPay> wayOfPay_list;
	OrderServer server ;
	ProgressDialog dialog;
	
	private final Float coupon_more = (float) 0.01;// 订单最低价格，有优惠时不能为0或负数

	/**
	 * handleMessage is empty, so any message sent to this handler has no effect.
	 */
	final PayHandler handler = new PayHandler() {
		public void handleMessage(Message msg) {
		}
	};
	
	@Override
	public void onCreateFinish() {
		setContentView(R.layout.activity_coachpay);
		setTitle(getString(R.string.orders_pay_text), "", "取消", 0, 0);
		wxApi.registerApp("YOUR_WECHAT_APP_ID");// 注册到微信
		config = MyApplication.getConfig();
		user = config.getBean(VipUser.class);
		
		server = new OrderServer();
		dialog = new ProgressDialog(PayActivity.this, server);
		dialog.setCancelable(false);
		
		//获得支付工具
		Intent intent = getIntent();
		orders = (Orders) intent.getSerializableExtra("Orders");
		wayOfPay_list = (ArrayList<WayOfPay>) intent.getSerializableExtra("WayOfPaylist");
		// 绑定数据
		bindOrderInfo();
		CoachAppState.payFlag = false;
		queryServicePrice(orders);
		loadNetworkInfo();
	}


	/**加载订单的网络参数*/
	private void loadNetworkInfo() {


		String netWorkName = CoachAppState.currentNetwork.getUrl();
		String netWorkIp = CoachAppState.currentNetwork.getIP();

		String url = ApiConfig.baseUrl + FestivalApi.networkInfoPath;
		// Network name and IP are URL-encoded into the query; all three callbacks are empty, so
		// the reply does not change this screen.
		url += "?netname=" + Uri.encode(netWorkName) + "&netaddress=" + Uri.encode(netWorkIp);
		server.sendRequestRunnable(0, url, null, new NetCallback() {

			@Override
			public void noDataHanle() {
			}

			@Override
			public void netSuccessHanle(String json) {
			}

			@Override
			public void netBefore() {
			}
		});

	}



	@Override
	protected void onResume() {
		super.onResume();
		refreshPrice();
	}

	/**
	 * 刷新订单的价格
	 */
	private void refreshPrice() {
		//获取登录用户的可用优惠券列表
		if (CoachConfig.loggedIn) {
			String loginName = user.getUserid();
			List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
			params.add(new BasicNameValuePair("deviceid", MyApplication.getInstance().getMobileDeviceId()));
			params.add(new BasicNameValuePair("userid", loginName));
			params.add(new BasicNameValuePair("type", "3"));
			server.sendRequestRunnable(1, ApiConfig.baseUrl + FestivalApi.couponListPath,
					params, new NetCallback() {

						@Override
						public void netSuccessHanle(String responseInfo) {
							// Walks the XML events: canUseQuans starts a list, quan starts a
							// coupon, and cost and id fill the current coupon. Closing quan
							// appends the coupon; closing canUseQuans publishes the list to
							// CoachAppState.canUseCoupons. cost and id must appear inside a quan
							// and quan inside canUseQuans, or the current coupon or list is null.
							XmlPullParser xmlPullParser = Xml.newPullParser();
							try {
								xmlPullParser.setInput(new StringReader(
										responseInfo));
								// 产生第一个事件
								int eventType = xmlPullParser.getEventType();
								// 判断事件类型是否是文档的结束事件
								List<Coupon> coupons = null;
								Coupon coupon = null;
								while (eventType != XmlPullParser.END_DOCUMENT) {
									switch (eventType) {
									case XmlPullParser.START_TAG:
										String tagName = xmlPullParser.getName();
										if ("status".equals(tagName)) {
											// nextText reads past the element's text, so status,
											// msg and lastdate are consumed and dropped.
											xmlPullParser.nextText();

										} else if ("msg".equals(tagName)) {
											xmlPullParser.nextText();
										} else if ("canUseQuans".equals(tagName)) {
											coupons = new ArrayList<Coupon>();
										} else if ("quan".equals(tagName)) {
											coupon = new Coupon();
										} else if ("cost".equals(tagName)) {
											String cost = xmlPullParser
													.nextText();
											coupon.setCost(cost);
										} else if ("lastdate"
												.equals(tagName)) {
											xmlPullParser.nextText();
										} else if ("id".equals(tagName)) {
											String id = xmlPullParser
													.nextText();
											coupon.setQuanno(id);
										}
										break;
									case XmlPullParser.TEXT:

										break;
									case XmlPullParser.END_TAG:
										if ("quan".equals(xmlPullParser
												.getName())) {
											coupons.add(coupon);
											coupon = null;
										} else if ("canUseQuans"
												.equals(xmlPullParser.getName())) {
											CoachAppState.canUseCoupons = coupons;
											coupons = null;
										}
										break;
									}
									// 进入下一个元素并触发相应事件
									eventType = xmlPullParser.next();
								}
							} catch (XmlPullParserException e) {
								// On a parse error the stack trace is only printed and
								// CoachAppState.canUseCoupons keeps its earlier value.
								e.printStackTrace();
							} catch (IOException e) {
								e.printStackTrace();
							}
						}

						@Override
						public void noDataHanle() {
							dialog.dismiss();
						}

						@Override
						public void netBefore() {

						}
					});

		} else {
			// For a user who is not logged in the coupon row is hidden, but the price below is
			// still computed.
			rl_coupon_layout.setVisibility(View.GONE);
		}
		
		//刷新价格
		String totalprice = orders.getTotalprice();
		String isEffective = orders.getIsEffective();
		String amount = orders.getAmount();
		
		Float dOtherPrice = (float) 0.0;
		
		Float services = Float.valueOf(totalprice);//总票价
		
		//判断手单优惠金额是否有效
		if ("true".equals(isEffective)) {
			if (!StringUtils.isEmpty(amount)) {
				dOtherPrice = Float.valueOf(amount);
			}
		}
		Float price = services - dOtherPrice;
		
		
		// If couponPrice is below zero, neither branch runs and the price labels keep their
		// earlier text.
		if (CoachAppState.couponPrice == 0.0) {
			rl_coupon_layout.setVisibility(View.GONE);
			tv_couponprice2.setText(df.format(CoachAppState.couponPrice));
			if (price>0) {//优惠金额可能会大于原价带面更优惠券数量时
				acture_price.setText(""+df.format(price));
			}else{
				acture_price.setText(df.format(coupon_more));
			}
			acture_price_str = df.format(price);
		} else if (CoachAppState.couponPrice > 0) {
			rl_coupon_layout.setVisibility(View.VISIBLE);
			
			// %1$.2f prints the coupon value with two decimals inside the coloured label.
			tv_couponprice1.setText(Html.fromHtml(String.format("<html><body><font color=\"#5b5b5b\">优惠券:</font><font color=\"#ff2a00\">¥%1$.2f</font></body></html>", CoachAppState.couponPrice)));
			tv_couponprice2.setText(df.format(CoachAppState.couponPrice));
			if (price-CoachAppState.couponPrice>0) {//优惠金额可能会大于原价带面更优惠券数量时
				acture_price.setText("" + df.format(price-CoachAppState.couponPrice));
			}else{
				acture_price.setText(df.format(coupon_more));
			}
			acture_price_str = df.format(price-CoachAppState.couponPrice);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Fills the static order fields, the pickup hints and the coupon area, then starts the expiry
	 * countdown.
	 */
	private void bindOrderInfo() {
		tv_banci.setText(formatValue(R.string.ticket_ID, orders.getSchedulecode()));
		tv_order_ID.setText(orders.getOrderno());
		tv_start.getPaint().setFakeBoldText(true);
		tv_end.getPaint().setFakeBoldText(true);
		tv_start.setText(orders.getDepartname());
		tv_end.setText(orders.getReachname());
		String dateTemp = orders.getDepartdate();
		String week = formatWeekday(dateTemp);
		tv_bus_start_week.setText(week);
		String busTime = orders.getDeparttime();
		if (busTime.length() > 5) {// 格式换为HH：mm
			busTime = busTime.substring(0, busTime.lastIndexOf(":"));
		}
		// The departure time label is set only when the caller passed "departValue".
		if (getIntent().getStringExtra("departValue") != null) {
			tv_bus_start_time.setText(getIntent().getStringExtra("departValue"));
		}

		df = new DecimalFormat("0.00");

		tv_price.setText(orders.getPrice());
		tv_handling_charge.setText(orders.getServiceprice());
		tv_baoxianfei.setText(orders.getPremium());
		df.format(CoachAppState.couponPrice);
		tv_couponprice2.setText(df.format(CoachAppState.couponPrice));
		// Any value other than "false", including null, shows the discount row; amount must then
		// parse as a number.
		if (!"false".equals(orders.isEffective)) {
			tv_shoudandijian.setText(df.format(Double.parseDouble(orders.getAmount())));
			relat_shoudandijian.setVisibility(View.VISIBLE);
			original_price.setText("¥"+orders.getTotalprice());
			original_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
			original_price.setVisibility(View.VISIBLE);
		}else{
			tv_shoudandijian.setText("0.00");
			relat_shoudandijian.setVisibility(View.GONE);
			original_price.setVisibility(View.GONE);
		}

		// 取票方式
		String takeaywaysval = config.getString("myTakewaysval", "");
		// 取票地点
		String takeawayposition = config.getString("myTakeposition", "");
		// 取票时间
		String getTicketTime = config.getString("myGettickettime", "");
		// A missing value or the literal "null" falls back to "1".
		if (TextUtils.isEmpty(getTicketTime) || "null".equals(getTicketTime)) {
			getTicketTime = "1";
		}
		tv_pay_tishi_time.setText(String.format(
				getResources().getString(R.string.pay_tishi_time),
				getTicketTime));
		if (!TextUtils.isEmpty(takeawayposition) && !"null".equals(takeawayposition)) {
			tv_pay_tishi_address.setText(String.format(getResources()
					.getString(R.string.pay_tishi_address), takeawayposition));
		} else {
			tv_pay_tishi_address.setText(String.format(getResources()
					.getString(R.string.pay_tishi_address), "--"));
		}
		if (!TextUtils.isEmpty(takeaywaysval) && !"null".equals(takeaywaysval)) {
			tv_pay_tishi_way.setText(String.format(
					getResources().getString(R.string.pay_tishi_way),
					takeaywaysval));
		} else {
			tv_pay_tishi_way.setText(String.format(
					getResources().getString(R.string.pay_tishi_way),
					"--"));
		}

		// Looks the view up and registers the click only when it is not already set. The coupon
		// picker then starts disabled with the "none usable" text shown, and a logged-out user has
		// the whole coupon section hidden.
		if (layoutCoupon == null) {
			layoutCoupon = (LinearLayout) findViewById(R.id.hulrpay_youhuiquanxuanze_pat);
			layoutCoupon.setOnClickListener(this);
		}
		layoutCoupon.setEnabled(false);
		tv_xuanze.setTextColor(getResources().getColor(R.color.color_9a9a9a));
		img_coupon_jiantou.setBackgroundResource(R.drawable.search_btn_arrow_disabled);
		tv_wukeyong.setVisibility(View.VISIBLE);
		if (!CoachConfig.loggedIn) {
			linear_youhuiquanxuanze.setVisibility(View.GONE);
			view_youhuiquanxuanze.setVisibility(View.GONE);
			ll_paycontent3.setVisibility(View.GONE);
		}

		// expiretime is in seconds, e.g. "900" gives a 900 000 ms timer counting down from about
		// 15:00.
		time = Long.parseLong(orders.getExpiretime());
		downTime = new CountDownTimer(time * 1000, 1000) {

			@Override
			public void onTick(long millisUntilFinished) {
				int time;
				time = new Long(millisUntilFinished / 1000L).intValue();
				updateCountdown(time);
			}

			@Override
			public void onFinish() {
				// Expiry only closes the progress dialog. An ongoing cancel response is then
				// ignored, because netSuccessHanle checks isShowing.
				dialog.dismiss();
			}

		};
		downTime.start();
		// When CoachAppState.lineType is "3", the special-line notice replaces the three pickup
		// hints.
		if("3".equals(CoachAppState.lineType)){
			tv_pay_tishi_specialline.setVisibility(View.VISIBLE);
			tv_pay_tishi_time.setVisibility(View.GONE);
			tv_pay_tishi_address.setVisibility(View.GONE);
			tv_pay_tishi_way.setVisibility(View.GONE);
		}
		
	}

	/**
	 * Closes this page and every SearchSchedulerActivity still held in SearchSchedulerActivity.activitys.
	 */
	public void finishToSearch() {
		this.finish();
		for (Activity a : SearchSchedulerActivity.activitys) {
			if (a instanceof SearchSchedulerActivity) {
				a.finish();
			}
		}
	}

	@Override
	public void setListenerAction(View v) {
		
		// Reached directly and from onClick's default branch; it chooses the action by view id.
		switch (v.getId()) {
		// 优惠券
		case R.id.hulrpay_youhuiquanxuanze_pat:
			Intent intent = new Intent(this, MyCouponActivity.class);
			if (!TextUtils.isEmpty(jsResult) && !"".equals(jsResult)) {
				intent.putExtra("lists", jsResult);
			}
			startActivity(intent);
			break;

		case R.id.btn_delete_coupon:// 删除选择的优惠券
			// Resets the shared coupon value to zero, then repeats refreshPrice's no-coupon
			// calculation so the price drops back to total minus any effective hand-order
			// discount.
			CoachAppState.couponPrice = 0;
			//刷新价格
			String totalprice = orders.getTotalprice();
			String isEffective = orders.getIsEffective();
			String amount = orders.getAmount();
			Float dOtherPrice = (float) 0.0;
			Float services = Float.valueOf(totalprice);//总票价
			//判断手单优惠金额是否有效
			if ("true".equals(isEffective)) {
				if (!StringUtils.isEmpty(amount)) {
					dOtherPrice = Float.valueOf(amount);
				}
			}
			Float price = services - dOtherPrice;
			
			rl_coupon_layout.setVisibility(View.GONE);
			tv_couponprice2.setText("" + CoachAppState.couponPrice);
			if (price>0) {//优惠金额可能会大于原价带面更优惠券数量时
				acture_price.setText(df.format(price));
			}else{
				acture_price.setText(df.format(coupon_more));
			}
			acture_price_str = df.format(price);
			break;

		case R.id.btn_pay:// 支付

			MobclickAgent.onEvent(this, "btn_coach_payorder");

			try {
				Float.valueOf(acture_price_str.trim());
			} catch (Exception e) {
			}
			// The payment method is chosen and paid for in OrderPaySelectedActivity; this screen
			// stays underneath it.
			Intent intent2 = new Intent(this, OrderPaySelectedActivity.class);
			//传入东西去选择支付方式
			intent2.putExtra("Orders", orders);
			intent2.putExtra("WayOfPaylist", wayOfPay_list);
			startActivity(intent2);
			break;
		case R.id.tv_cancle_ticket:// 取消订单
			int cancelNum = CoachAppState.cancelLimit;

			// "" + cancelNum always has at least one digit, so only a limit of 0 falls back to 3,
			// e.g. 0 gives 3 and 2 gives 2.
			tipStr = "一天内" + ((TextUtils.isEmpty("" + cancelNum)) || (cancelNum == 0) ? 3 : cancelNum) + "次申请车票成功后取消订单，当日将不能再在网站购票！";
			tipDialog = new TipDialog(this, "", tipStr, new String[] {
					"取消", "确认" }, new android.view.View.OnClickListener[] {
					new android.view.View.OnClickListener() {

						@Override
						public void onClick(View arg0) {
							tipDialog.dismiss();
						}

					}, new android.view.View.OnClickListener() {

						@Override
						public void onClick(View arg0) {
							cancelOrder();
						}
					} });

			tipDialog.show();
			break;
		}
	}

	
	@Override
	public void onClick(View v) {
		
		// img_back does nothing; tv_handle_ticket opens the same confirmation as tv_cancle_ticket,
		// and other ids go to setListenerAction.
		switch (v.getId()) {
		case R.id.img_back:
			break;
		case R.id.tv_handle_ticket:// 取消订单
			// 提示
			int cancelNum = CoachAppState.cancelLimit;
			tipStr = "一天内" + ((TextUtils.isEmpty("" + cancelNum)) || (cancelNum == 0) ? 3 : cancelNum) + "次申请车票成功后取消订单，当日将不能再在网站购票！";
			tipDialog = new TipDialog(this, "", tipStr, new String[] {
					"取消", "确认" }, new android.view.View.OnClickListener[] {
					new android.view.View.OnClickListener() {

						@Override
						public void onClick(View arg0) {
							tipDialog.dismiss();
						}

					}, new android.view.View.OnClickListener() {

						@Override
						public void onClick(View arg0) {
							cancelOrder();
						}
					} });

			tipDialog.show();
			break;
		default:
			this.setListenerAction(v);
			break;
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Consumes the back key so the order screen cannot be left with it.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
	
	
	/** 取消订单 */
	public void cancelOrder() {
		
		//友盟
		MobclickAgent.onEvent(this, "btn_coach_cancelorder");
		
		//获取用户id-封装入参
		String loginName = user.getUserid();
		// A missing user id is sent as an empty string.
		if (loginName == null) {
			loginName = "";
		}
		
		String busUrl = ApiConfig.baseUrl;
		String orderId = orders.getOrderno();
		String userid = loginName;
		server.cancelOrder(busUrl, orderId, userid, new NetCallback(){

			@Override
			public void netBefore() {
				dialog.show("正在取消订单，请稍等片刻...");
			}

			@Override
			public void netSuccessHanle(String json) {
				// The reply is acted on only while the progress dialog from netBefore is still
				// showing.
				if (!dialog.isShowing()) {
					return;
				}
				String cancelReqStatus = json;
				dialog.cancel();
				if (cancelReqStatus == null
						|| cancelReqStatus.equals("null")) {
					MyApplication.showToast("可能因为某些原因无法验证您的取消情况");
					return;
				}

				// A quoted reply such as "\"true\"" is unquoted before comparing; any value other
				// than true leaves the screen open without a message.
				cancelReqStatus = cancelReqStatus.replace("\"", "");
				if (cancelReqStatus.equalsIgnoreCase("true")) {
					dialog.success("取消成功");
					CoachAppState.cachedOrders.clear();
					finish();
					MyApplication.showToast("取消成功，请到订单中心查看");
				}
			}

			@Override
			public void noDataHanle() {
				// With no data, the dialog is closed and the shared network error text is shown.
				dialog.dismiss();
				MyApplication.showToast(NetRequestManager.MSG_ERROR_NETWORK);
			}});
	}

	/**
	 * Formats seconds as two-digit minutes and seconds, e.g. 125 gives "02:05". Minutes are not
	 * wrapped at 60, so 3700 gives "61:40".
	 */
	private void updateCountdown(long time) {
		long minute = time / 60;
		long sec = time % 60;
		DecimalFormat decimalFormat = new DecimalFormat("00");
		String minuteStr = decimalFormat.format(minute);
		String secStr = decimalFormat.format(sec);
		tv_timeCount.setText(minuteStr + ":" + secStr);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Keeps CoachAppState.currentUrl across re-creation of the activity, since the static value may
		// be gone by then.
		outState.putString("currenturl", CoachAppState.currentUrl);
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		// Puts back the URL saved in onSaveInstanceState before the normal restore runs.
		CoachAppState.currentUrl = savedInstanceState.getString("currenturl");
		super.onRestoreInstanceState(savedInstanceState);
	}

	/**
	 * Expects yyyy-MM-dd; if parsing fails, the Calendar keeps the current time and today's
	 * weekday is returned. Sunday gives 星期天.
	 */
	private String formatWeekday(String busTime) {
		String week = "星期";
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");

		Calendar c = Calendar.getInstance();
		try {
			c.setTime(formatter.parse(busTime));
		} catch (Exception e) {
			e.printStackTrace();
		}
		int weekDay = c.get(Calendar.DAY_OF_WEEK);
		switch (weekDay) {
		case Calendar.MONDAY:
			week += "一";
			break;
		case Calendar.TUESDAY:
			week += "二";
			break;
		case Calendar.WEDNESDAY:
			week += "三";
			break;
		case Calendar.THURSDAY:
			week += "四";
			break;
		case Calendar.FRIDAY:
			week += "五";
			break;
		case Calendar.SATURDAY:
			week += "六";
			break;
		case Calendar.SUNDAY:
			week = week + "天";
			break;
		}
		return week;
	}
	
	/** 调用微信支付接口*/
	final IWXAPI wxApi = WXAPIFactory.createWXAPI(MyApplication.getInstance(), null);
	PayReq payReq;
	/**
	 * Parses the text as plain JSON without the quote replacement done in
	 * OrderPaySelectedActivity.startWxPay. Any exception during parsing, registration or sending
	 * is caught and shown as a toast.
	 */
	final void startWxPay(String ysStr){
		try {
			payReq = new PayReq();
			payReq = new Gson().fromJson(ysStr, PayReq.class);
			wxApi.registerApp(payReq.appId);
			wxApi.sendReq(payReq);
		} catch (Exception e) {
			e.printStackTrace();
			MyApplication.showToast("服务器返回支付参数有误");
		}
	}
	
	/**
	 * 计费查询
	 */
	private void queryServicePrice(Orders od) {
		// The request is sent only for a non-null order with a non-empty service price; its
		// callbacks are empty.
		if (od != null) {
			String orderId = od.getOrderno();
			if (!StringUtils.isEmpty(od.getServiceprice())) {
				server.getServicePrice(orderId, new NetCallback(){

					@Override
					public void netBefore() {
						
					}

					@Override
					public void netSuccessHanle(String json) {
					}

					@Override
					public void noDataHanle() {
						
					}});
			}
		}
	}
}
