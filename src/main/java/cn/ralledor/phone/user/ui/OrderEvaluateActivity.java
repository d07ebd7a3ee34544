/*
 * Lists the user's orders awaiting review and those already reviewed, fetched in one request each
 * time the screen resumes. The response is cached in orderEvaluateResults, and the adapter's list
 * orderInfos is refilled from its pending or reviewed part according to rb_State, which the two
 * tabs flip between 0 and 1. Tapping a row opens an order detail screen, and tapping a row's
 * button opens a review or review-view screen. getBusinessType maps an order's business code to an
 * index, and each opener switches on that index to choose the target activity and its extras.
 */
package cn.ralledor.phone.user.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.AnimationUtil;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.app.util.RequestCallback;
import cn.ralledor.phone.app.ui.BaseTranslucentActivity;
import cn.ralledor.phone.app.view.ProgressDialog;
import cn.ralledor.phone.around.order.ui.AroundOrderDetailActivity;
import cn.ralledor.phone.around.order.ui.AroundOrderRemarkActivity;
import cn.ralledor.phone.tortavik.order.ui.UseCarOrderDetailActivity;
import cn.ralledor.phone.coach.order.ui.OrderDetailActivity;
import cn.ralledor.phone.coach.order.ui.OrderReviewActivity;
import cn.ralledor.phone.coach.order.ui.UnfinishedOrderActivity;
import cn.ralledor.phone.config.ServerConfig;
import cn.ralledor.phone.order.bean.OrderFromFilter;
import cn.ralledor.phone.specialline.order.ui.SpecialOrderDetailActivity;
import cn.ralledor.phone.specialline.order.ui.SpeciallineEvaluateActivity;
import cn.ralledor.phone.train.ticket.ui.TrainWebOrderDetailActivity;
import cn.ralledor.phone.trip.ui.TripEvaluateActivity;
import cn.ralledor.phone.trip.ui.TripOrderDetailActivity;
import cn.ralledor.phone.ui.HomeGroupActivity;
import cn.ralledor.phone.usecar.order.UseCarOrderRetriewActivity;
import cn.ralledor.phone.user.server.OrderEvaluateServer;
import cn.ralledor.phone.user.adapter.OrderEvaluatelistAdapter;
import cn.ralledor.phone.user.bean.OrderEvaluateResult;
import cn.ralledor.phone.user.bean.OrderInfo;
import cn.ralledor.phone.ztc.order.ui.ZtcOrderDetailActivity;

import com.ta.TaInject;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * initData2 builds the views once, onResume refetches each time the screen returns to the
 * foreground, and onDestroy stops any pending request.
 */
public class OrderEvaluateActivity extends BaseTranslucentActivity {

	@TaInject
	private RadioButton rab_review;
	@TaInject
	private RadioButton rab_reviewed;
	private ListView lv_order;
	private LinearLayout ll_bottom;
	@TaInject
	private TextView tv_bottom_type;
	@TaInject
	private TextView tv_bottom_time;

	private RadioGroup rg_state;
	/**
	 * Holds the last response, both lists and both counts, so a tab switch can redraw without a
	 * new request. A failed request leaves the previous value in place.
	 */
	private OrderEvaluateResult orderEvaluateResults;

	/**
	 * 0 selects the pending-review list and 1 the reviewed list. Only the tab click handlers
	 * change it, and showOrdersByState reads it.
	 */
	private int rb_State = 0;

	private LinearLayout lin_title;
	private LinearLayout lin_line;
	private TextView tv_line;

	/**
	 * The same instance is handed to the adapter in initView, so code here clears and refills it
	 * in place for notifyDataSetChanged to show the new rows.
	 */
	private List<OrderInfo> orderInfos;

	private OrderEvaluatelistAdapter adapter;

	/**
	 * Created on the first request and reused on every later resume. It is kept in a field so
	 * onDestroy can cancel it.
	 */
	private OrderEvaluateServer orderEvaluateServer;
	private ProgressDialog progressDialog;
	private TextView tv_nodata;

	@Override
	public void initData2(Bundle savedInstanceState) {
		initView();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Refetching on every resume lets the counts and lists reflect a review made on a screen
		// opened from here.
		requestOrders();
	}

	@Override
	protected void onDestroy() {
		if (orderEvaluateServer != null) {
			// Cancelling first keeps the callback from updating views of a finished activity, and
			// dismissing the dialog keeps its window from outliving the activity.
			orderEvaluateServer.cancel(true);
		}
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
		super.onDestroy();
	}

	@Override
	public void setListenerAction(View v) {
		JSONObject json=new JSONObject();
		switch (v.getId()) {
		case R.id.btn_orderlist:// 列表项按钮
			// The button's tag is read as the row's position in orderInfos.
			int po = (Integer) v.getTag();
			// The action depends on the label the adapter derives from clientorderstate, so these
			// literals must match the adapter's texts exactly.
			String bt = adapter.changeButtonText(orderInfos.get(po).clientorderstate);
			if ("去点评".equals(bt)) {
				MyApplication.trackEvent("个人中心_我的_订单点评_待点评",json);
				openEvaluate(po);// 点评
			} else if ("查看点评".equals(bt)) {
				MyApplication.trackEvent("个人中心_我的_订单点评_已点评",json);
				openEvaluated(po);
			} else {
				// Any other label sends the user to the home screen.
				openActivity(HomeGroupActivity.class);
			}
			break;
		case R.id.rab_review:
			// Tapping the tab that is already selected does nothing. Otherwise the state flips,
			// the colours swap and the indicator moves.
			if (!(rb_State == 1)) {
				return;
			}
			rb_State = 0;
			rab_review.setTextColor(getResources().getColor(R.color.green_title));
			rab_reviewed.setTextColor(getResources().getColor(R.color.common_text));
			// Half the display width, for example 540 on a 1080-pixel display, is the indicator's
			// own width and so the distance between the two tab positions. The reviewed tab passes
			// the negative of it.
			AnimationUtil.translate(tv_line, getWindowManager().getDefaultDisplay().getWidth() / 2, 0, 0, 0);
			// Gravity sets where the indicator rests once the animation ends.
			lin_line.setGravity(Gravity.LEFT);
			lin_line.invalidate();
			// The list is rebuilt from the cached response without a network call.
			showOrdersByState(rb_State);
			break;
		case R.id.rab_reviewed:
			if (!(rb_State == 0)) {
				return;
			}
			rb_State = 1;
			rab_reviewed.setTextColor(getResources().getColor(R.color.green_title));
			rab_review.setTextColor(getResources().getColor(R.color.common_text));
			AnimationUtil.translate(tv_line, -getWindowManager().getDefaultDisplay().getWidth() / 2, 0, 0, 0);
			lin_line.setGravity(Gravity.RIGHT);
			lin_line.invalidate();
			showOrdersByState(rb_State);
		default:
			break;
		}
	}

	@Override
	protected void onBackClick(TextView tv_back) {
		finish();
	}

	private void initView() {
		// The layout must be set before lv_order, lin_line or rg_state are used.
		setContentView(R.layout.activity_orderevaluate);
		setTitleBar("订单点评", R.drawable.back, 0);
		orderInfos = new ArrayList<OrderInfo>();
		adapter = new OrderEvaluatelistAdapter(this, orderInfos, this);
		lv_order.setAdapter(adapter);
		
		lv_order.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				openOrderDetail(position);
			}
		});

		// The indicator is built in code as a bar 4 pixels high and half the screen wide, so it
		// covers exactly one of the two tabs.
		tv_line = new TextView(this);
		tv_line.setWidth(getWindowManager().getDefaultDisplay().getWidth() / 2);
		tv_line.setHeight(4);
		tv_line.setBackgroundColor(this.getResources().getColor(R.color.green_title));
		lin_line.addView(tv_line);
		lin_line.invalidate();
		// No radio button is left checked, and the selected tab is shown by text colour alone, so
		// the pending tab starts highlighted.
		rg_state.clearCheck();
		rab_review.setTextColor(getResources().getColor(R.color.green_title));
	}

	/**
	 * 请求订单
	 */
	private void requestOrders() {
		// The server and the dialog are created lazily once. The dialog is given the server
		// object.
		if (orderEvaluateServer == null) {
			orderEvaluateServer = new OrderEvaluateServer();
		}
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(this, orderEvaluateServer);
		}
		// One call returns both lists and both counts. The tabs only filter the result locally.
		orderEvaluateServer.getEvaluateOrders(OrderFromFilter.All_FROM, "0", new RequestCallback() {
			@Override
			protected void mHandleMessage(Message msg) {
			}

			@SuppressWarnings("unused")
			@Override
			protected void handleSuccessMessage(Object object) {
				OrderEvaluateResult orders = (OrderEvaluateResult) object;
				showResult(orders);
			}

			@Override
			protected void dialogShow(String msg) {
				progressDialog.show();
			}

			@Override
			protected void dialogDissmiss(String msg) {
				progressDialog.dismiss();
			}

			// The response is stored first, the pending list and tab counts are applied, and then
			// showOrdersByState reapplies the current tab. If the reviewed tab is open, its list
			// replaces the pending one.
			protected void showResult(OrderEvaluateResult orders) {
				orderEvaluateResults = orders;

				// On a null response or a missing pending list, the list is emptied and the counts
				// keep their old text. When the response itself is null, the cache becomes null,
				// so showOrdersByState changes nothing and the no-data view stays.
				if (orders == null || orders.getTocomentorders() == null) {
					if(orderInfos==null){
						orderInfos = new ArrayList<OrderInfo>();
					}else{
						orderInfos.clear();
					}
					adapter.notifyDataSetChanged();
					tv_nodata.setVisibility(View.VISIBLE);
					lv_order.setVisibility(View.GONE);
				} else {
					if (orderInfos == null) {
						orderInfos = orders.getTocomentorders();
					} else {
						orderInfos.clear();
						orderInfos.addAll(orders.getTocomentorders());
					}
					// The counts come from the server's count fields, not from the list sizes.
					rab_review.setText("待点评(" + orders.getTocomentorderscount() + ")");
					rab_reviewed.setText("已点评(" + orders.getHascomentordersnumcount() + ")");
					adapter.notifyDataSetChanged();
					if (orders.getTocomentorders().size() > 0) {
						tv_nodata.setVisibility(View.GONE);
						lv_order.setVisibility(View.VISIBLE);
					} else {
						tv_nodata.setVisibility(View.VISIBLE);
						lv_order.setVisibility(View.GONE);
					}
				}
				showOrdersByState(rb_State);
			}

			@Override
			protected void handleFailMessage(String msg) {
				MyApplication.showToast(msg);
				// If an earlier response is cached, the following showOrdersByState sets
				// visibility again from the adapter count and can show the old rows.
				tv_nodata.setVisibility(View.VISIBLE);
				lv_order.setVisibility(View.GONE);
				showOrdersByState(rb_State);
			}

		});
	}

	/**
	 * The parameter shadows the field of the same name. Callers pass the field.
	 */
	private void showOrdersByState(int rb_State) {
		// 展现订单
		if (orderEvaluateResults != null) {
			if (rb_State == 0) {// 待点评
				tv_nodata.setText("暂无待点评订单");
				if (orderInfos == null) {
					orderInfos = orderEvaluateResults.getTocomentorders();
				} else {
					orderInfos.clear();
					if (orderEvaluateResults.getTocomentorders() != null) {
						orderInfos.addAll(orderEvaluateResults.getTocomentorders());
					}
				}
				adapter.notifyDataSetChanged();
			} else {// 已点评
				tv_nodata.setText("暂无已点评订单");
				if (orderInfos == null) {
					orderInfos = orderEvaluateResults.getHascomentorders();
				} else {
					orderInfos.clear();
					if (orderEvaluateResults.getHascomentorders() != null) {
						orderInfos.addAll(orderEvaluateResults.getHascomentorders());
					}
				}
				adapter.notifyDataSetChanged();
			}
			// Visibility follows the adapter's row count, so an empty tab shows the no-data text
			// set just above.
			if(adapter.getCount()==0){
				tv_nodata.setVisibility(View.VISIBLE);
				lv_order.setVisibility(View.GONE);
			}else {
				tv_nodata.setVisibility(View.GONE);
				lv_order.setVisibility(View.VISIBLE);
			}
		}
	}
	
	/**
	 * 根据不同业务分类 0 汽车，1 用车，2 拼车，3 自由行，4 周边游，5 火车票
	 */

	private int getBusinessType(int position) {
		// A position outside the list gives -1, which every opener ignores through its default
		// branch.
		if (orderInfos == null || orderInfos.size() <= position) {
			return -1;
		}
		OrderInfo order = orderInfos.get(position);
		if ("bus".equals(order.business)) {// 汽车
			return 0;
		} else if ("cjyc".equals(order.business) || "jcyc".equals(order.business) || "yyyc".equals(order.business) || "xzyc".equals(order.business) || "yc".equals(order.business)) {// 用车
			return 1;
		} else if ("bs".equals(order.business) || "jdbs".equals(order.business) || "xybs".equals(order.business) || "jcbs".equals(order.business)) {// 拼车
			return 2;
		} else if ("mp".equals(order.business)) {
			return 3;
		} else if ("zby".equals(order.business)) {// 周边游
			return 4;
		} else if ("train".equals(order.business)) {// 火车票
			return 5;
		} else if ("train".equals(order.business)) {
			return 6;
		}
		return -1;
	}

	/**
	 * 打开订单详情界面
	 */
	private void openOrderDetail(int position) {
		if (orderInfos == null || orderInfos.size() <= position) {
			return;
		}
		Intent intent = new Intent();
		OrderInfo order = orderInfos.get(position);
		switch (getBusinessType(position)) {
		case 0:
			// A bus order whose clientorderstate is 0 opens UnfinishedOrderActivity with no extras
			// instead of the detail screen.
			if (order.clientorderstate == 0) {
				intent.setClass(this, UnfinishedOrderActivity.class);
				startActivity(intent);
				return;
			}
			intent.setClass(this, OrderDetailActivity.class);
			intent.putExtra("orderno", StringUtils.nullToEmpty(order.orderno));
			intent.putExtra("isbook", StringUtils.nullToEmpty(order.isbook));
			intent.putExtra("contactphone", StringUtils.nullToEmpty(order.contactphone));
			startActivity(intent);
			break;
		case 1:// 用车
			intent.setClass(this, UseCarOrderDetailActivity.class);
			intent.putExtra("orderno", StringUtils.nullToEmpty(order.orderno));
			startActivity(intent);
			break;
		case 2:// 拼车
			intent.setClass(this, SpecialOrderDetailActivity.class);
			intent.putExtra("orderno", StringUtils.nullToEmpty(order.orderno));
			startActivity(intent);
			break;
		case 3:// 自由行
			intent.setClass(this, TripOrderDetailActivity.class);
			intent.putExtra("orderno", StringUtils.nullToEmpty(order.orderno));
			startActivity(intent);
			break;
		case 4:// 周边游
			intent.setClass(this, AroundOrderDetailActivity.class);
			intent.putExtra("orderno", StringUtils.nullToEmpty(order.orderno));
			startActivity(intent);
			break;
		case 5:// 火车票--->整合h5
			intent.setClass(this, TrainWebOrderDetailActivity.class);
			// The URL is added only for a non-empty order number, yet the screen is started either
			// way. A number beginning with "67" selects the first page path, any other the second.
			if(StringUtils.isNotEmpty(order.orderno)){
				String orderNo = order.orderno;
				if(orderNo.startsWith("67")){
					intent.putExtra("url", ServerConfig.BASE_URL+"/public/www/train/grabbingticket/grabbing-orderdetail.html?orderno="+orderNo);//	抢票详情页面
				}else{
					intent.putExtra("url", ServerConfig.BASE_URL+"/public/www/train/order/orderdetail.html?orderno="+orderNo);//	普通订单详情页面
				}
			}
			startActivity(intent);
			break;
		case 6:
			intent.setClass(this, ZtcOrderDetailActivity.class);
			intent.putExtra("orderno", StringUtils.nullToEmpty(order.orderno));
			startActivity(intent);
			break;
		default:
			break;
		}
	}
	
	/**
	 * 打开订单点评界面
	 */
	private void openEvaluate(int position) {
		if (orderInfos == null || orderInfos.size() <= position) {
			return;
		}
		Intent intent = new Intent();
		OrderInfo order = orderInfos.get(position);
		switch (getBusinessType(position)) {
		case 0:
			intent.setClass(this, OrderReviewActivity.class);
			intent.putExtra("orderno", StringUtils.nullToEmpty(order.orderno));
			// Only bus orders carry the contact phone.
			intent.putExtra("contactphone", StringUtils.nullToEmpty(order.contactphone));
			startActivity(intent);
			break;
		case 1:// 用车
			intent.setClass(this, UseCarOrderRetriewActivity.class);
			intent.putExtra("orderno", StringUtils.nullToEmpty(order.orderno));
			startActivity(intent);
			break;
		case 2:// 拼车
			intent.setClass(this, SpeciallineEvaluateActivity.class);
			intent.putExtra("orderno", StringUtils.nullToEmpty(order.orderno));
			startActivity(intent);
			break;
		case 3:// 自由行
			intent.setClass(this, TripEvaluateActivity.class);
			intent.putExtra("orderno", StringUtils.nullToEmpty(order.orderno));
			intent.putExtra("comment", 1);
			startActivity(intent);
			break;
		case 4:// 周边游
			intent.setClass(this, AroundOrderRemarkActivity.class);
			intent.putExtra("orderno", StringUtils.nullToEmpty(order.orderno));
			intent.putExtra("comment", 1);
			startActivity(intent);
			break;
		case 5:// 火车票--->整合h5
			intent.setClass(this, TrainWebOrderDetailActivity.class);
			if(StringUtils.isNotEmpty(order.orderno)){
				String orderNo = order.orderno;
				if(orderNo.startsWith("67")){
					intent.putExtra("url", ServerConfig.BASE_URL+"/public/www/train/grabbingticket/grabbing-orderdetail.html?orderno="+orderNo);//	抢票详情页面
				}else{
					intent.putExtra("url", ServerConfig.BASE_URL+"/public/www/train/order/orderdetail.html?orderno="+orderNo);//	普通订单详情页面
				}
			}
			startActivity(intent);
			break;
		case 6:
			intent.setClass(this, ZtcOrderDetailActivity.class);
			// This case sends "comment" together with the order number to the detail screen.
			intent.putExtra("comment", 1);
			intent.putExtra("orderno", StringUtils.nullToEmpty(order.orderno));
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	/**
	 * 打开点评详情页面
	 */
	private void openEvaluated(int position) {
		if (orderInfos == null || orderInfos.size() <= position) {
			return;
		}
		Intent intent = new Intent();
		OrderInfo order = orderInfos.get(position);
		switch (getBusinessType(position)) {
		case 0:
			intent.setClass(this, OrderReviewActivity.class);
			intent.putExtra("orderno", StringUtils.nullToEmpty(order.orderno));
			intent.putExtra("contactphone", StringUtils.nullToEmpty(order.contactphone));
			intent.putExtra("hasevaluated", 1);
			startActivity(intent);
			break;
		case 1:// 用车
			intent.setClass(this, UseCarOrderRetriewActivity.class);
			intent.putExtra("orderno", StringUtils.nullToEmpty(order.orderno));
			intent.putExtra("hasevaluated", 1);
			startActivity(intent);
			break;
		case 2:// 拼车
			intent.setClass(this, SpeciallineEvaluateActivity.class);
			intent.putExtra("orderno", StringUtils.nullToEmpty(order.orderno));
			intent.putExtra("hasevaluated", 1);
			startActivity(intent);
			break;
		case 3:// 自由行
			intent.setClass(this, TripEvaluateActivity.class);
			intent.putExtra("orderno", StringUtils.nullToEmpty(order.orderno));
			startActivity(intent);
			break;
		case 4:// 周边游
			intent.setClass(this, AroundOrderRemarkActivity.class);
			intent.putExtra("orderno", StringUtils.nullToEmpty(order.orderno));
			startActivity(intent);
			break;
		case 5:// 火车票--->整合h5
			// The train case builds the same detail URL as in openOrderDetail and openEvaluate.
			intent.setClass(this, TrainWebOrderDetailActivity.class);
			if(StringUtils.isNotEmpty(order.orderno)){
				String orderNo = order.orderno;
				if(orderNo.startsWith("67")){
					intent.putExtra("url", ServerConfig.BASE_URL+"/public/www/train/grabbingticket/grabbing-orderdetail.html?orderno="+orderNo);//	抢票详情页面
				}else{
					intent.putExtra("url", ServerConfig.BASE_URL+"/public/www/train/order/orderdetail.html?orderno="+orderNo);//	普通订单详情页面
				}
			}
			startActivity(intent);
			break;
		case 6:
			intent.setClass(this, ZtcOrderDetailActivity.class);
			intent.putExtra("orderno", StringUtils.nullToEmpty(order.orderno));
			startActivity(intent);
			break;
		default:
			break;
		}

	}
}
