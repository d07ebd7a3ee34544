/*
 * Home tab that shows the user's pending orders and a grid of recommended attractions.
 * onCreateContent sets the layout, binds the two adapters to lists held in fields, wires the grid
 * clicks, and then starts the order and recommendation requests. The request callbacks refill
 * those lists and notify the adapters. CoachAppState.isLogin decides whether orders are fetched,
 * and after each order response updateOrderPanels switches between the pending-orders panel and
 * the empty panel. The buttons either switch the parent HomeGroupActivity to tab 1 or start login
 * through that parent with request code 12, which onLoginResult answers by reloading orders.
 */
package cn.ralledor.phone.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.RequestCallback;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.app.ui.BaseTranslucentActivity;
import cn.ralledor.phone.app.ui.WebBrowseActivity;
import cn.ralledor.phone.app.view.ListViewInScrollView;
import cn.ralledor.phone.coach.festicity.view.MyGridView;
import cn.ralledor.phone.app.view.ProgressDialog;
import cn.ralledor.phone.around.order.ui.AroundOrderDetailActivity;
import cn.ralledor.phone.config.ServerConfig;
import cn.ralledor.phone.tortavik.order.ui.UseCarOrderDetailActivity;
import cn.ralledor.phone.coach.config.CoachAppState;
import cn.ralledor.phone.coach.order.ui.OrderDetailActivity;
import cn.ralledor.phone.order.server.OrderServer;
import cn.ralledor.phone.order.adapter.OrderlistAdapter;
import cn.ralledor.phone.order.bean.OrderInfoVo;
import cn.ralledor.phone.order.bean.OrderListResult;
import cn.ralledor.phone.specialline.order.ui.SpecialOrderDetailActivity;
import cn.ralledor.phone.train.ticket.ui.TrainWebOrderDetailActivity;
import cn.ralledor.phone.trip.server.TripServer;
import cn.ralledor.phone.trip.adapter.TripRecommendAdapter;
import cn.ralledor.phone.trip.adapter.TripRecommendHolder;
import cn.ralledor.phone.trip.bean.RecommentResult;
import cn.ralledor.phone.trip.ui.TripDetailActivity;
import cn.ralledor.phone.trip.ui.TripOrderDetailActivity;
import cn.ralledor.phone.user.ui.UserLoginAcitivty;

import com.ta.annotation.TAInject;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页-线路界面
 */
public class HomePageRouteActivity extends BaseTranslucentActivity {

	@TAInject
	private Button btn_placeorder, btn_orderlist;
	//未登持续订单panel
	private LinearLayout ll_nowaitgo, ll_waitgo;
	private ListViewInScrollView lv_order;
	private MyGridView route_mygrid;// 其他线路

	/**
	 * Shared with orderlistAdapter; created in initLists and refilled in place by the order
	 * callback.
	 */
	private List<OrderInfoVo> orderInfoVos;//当前未出行订单
	private TripRecommendAdapter tripRecommendAdapter = null;


	private LinearLayout ll_pagehomeroute_trip_recommand;
	private OrderlistAdapter orderlistAdapter;

	private ProgressDialog progressDialog;
	private OrderServer orderServer;
	/**
	 * Created with the activity, whereas orderServer is created on the first order load.
	 */
	private final TripServer tripAction = new TripServer();

	/**
	 * Backing list of the recommendation grid. The grid click handler indexes into it directly, so
	 * it must stay in step with what the adapter shows.
	 */
	List<RecommentResult.DataBean.HotGoodListBean> trips = new ArrayList<>();

	@Override
	public void onCreateContent(Bundle savedInstanceState) {
		// Order matters: the layout must exist before the lists and grid are wired, and the
		// adapters must be attached before the network callbacks fill their lists.
		initLayout();
		initLists();
		initRouteGrid();
		refreshOrderState();
		loadTripRecommend();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}


	//获取到首页切换状态  未登录更新view状态
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// A re-delivered Intent re-checks the login state, so this tab either reloads orders or
		// shows the empty panel.
		refreshOrderState();
	}

	/**
	 * Expects request code 12, the code used when this screen asks its parent to start login.
	 * Other codes are ignored, and a result other than OK only shows a toast.
	 */
	public void onLoginResult(int requestCode, int resultCode, Intent data) {
		if (12 == requestCode) {
			if (RESULT_OK == resultCode) {
				loadOrders();
			} else {
				MyApplication.showToast("取消登录");
			}
		}
	}

	private void initLists() {


		tripRecommendAdapter = new TripRecommendAdapter(this,
				R.layout.route_grid_item, trips, TripRecommendHolder.class, this);
		route_mygrid.setAdapter(tripRecommendAdapter);

		orderInfoVos = new ArrayList<>();
		orderlistAdapter = new OrderlistAdapter(this, orderInfoVos, this);
		// The footer is added before setAdapter. A tap on it arrives with an index equal to the
		// order count, and openOrderDetail's size check rejects that index.
		View footerView = LayoutInflater.from(this).inflate(R.layout.order_bottom_layout, null);
		lv_order.addFooterView(footerView);
		lv_order.setAdapter(orderlistAdapter);
		lv_order.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int index, long arg3) {
				openOrderDetail(index);
			}
		});
	}


	/**
	 * 进入订单详情
	 *
	 * @param index
	 */
	private void openOrderDetail(int index) {

		// Dispatches on the order's business code to the matching detail screen; a code that no
		// branch knows opens nothing.
		if (orderInfoVos != null && orderInfoVos.size() > index) {
			Intent intent = new Intent();
			OrderInfoVo order = orderInfoVos.get(index);
			if ("bus".equals(order.business)) {
				intent.setClass(this, OrderDetailActivity.class);
				// Coach orders also pass isbook and contactphone, and null fields are sent as
				// empty strings.
				intent.putExtra("orderno", StringUtils.nullToEmpty(order.orderno));
				intent.putExtra("isbook", StringUtils.nullToEmpty(order.isbook));
				intent.putExtra("contactphone", StringUtils.nullToEmpty(order.contactphone));
				startActivity(intent);
			} else if ("cjyc".equals(order.business)
					|| "jcyc".equals(order.business)
					|| "yyyc".equals(order.business)
					|| "xzyc".equals(order.business)
					|| "yc".equals(order.business)) {
				intent.setClass(this, UseCarOrderDetailActivity.class);
				intent.putExtra("orderno", StringUtils.nullToEmpty(order.orderno));
				startActivity(intent);
			} else if ("bs".equals(order.business)
					|| "jcbs".equals(order.business)
					|| "jdbs".equals(order.business)
					|| "xybs".equals(order.business)) {
				intent.setClass(this, SpecialOrderDetailActivity.class);
				intent.putExtra("orderno", StringUtils.nullToEmpty(order.orderno));
				startActivity(intent);
			} else if ("mp".equals(order.business)) {// 门票

				intent.setClass(this, TripOrderDetailActivity.class);
				intent.putExtra("orderno", StringUtils.nullToEmpty(order.orderno));
				startActivity(intent);

			} else if ("zby".equals(order.business)) {
				intent.setClass(this, AroundOrderDetailActivity.class);
				intent.putExtra("orderno", StringUtils.nullToEmpty(order.orderno));
				startActivity(intent);
			} else if ("train".equals(order.business)) {

				intent.setClass(this, TrainWebOrderDetailActivity.class);

				// Without an order number the train detail screen still starts, but with no url
				// extra.
				if (StringUtils.isNotEmpty(order.orderno)) {
					// 67开头的为抢票单
					if (order.orderno.startsWith("67")) {
						// The page url is built on ServerConfig.serverUrl, and the prefix check
						// picks the grab-ticket page or the normal order page.
						intent.putExtra("url", ServerConfig.serverUrl
								+ "/public/www/train/grabbingticket/grabbing-orderdetail.html?"
								+ "orderno=" + order.orderno);
					} else {
						intent.putExtra("url", ServerConfig.serverUrl
								+ "/public/www/train/order/orderdetail.html?" + "orderno="
								+ order.orderno);
					}

				}
				startActivity(intent);
			}
		}

	}


	/**
	 * 初始化首页线路模块
	 */
	private void initRouteGrid() {

		route_mygrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int length, long id) {
				// The click position indexes trips directly.
				RecommentResult.DataBean.HotGoodListBean bean = trips.get(length);
				// Items without ALiData open the native detail screen; the others open a web page
				// at h5ALiDetailLink.
				if (StringUtils.isEmpty(bean.getALiData())) {
					//普通跳转
					Intent intent = new Intent(HomePageRouteActivity.this, TripDetailActivity.class);
					// Prefixing with an empty string sends the ids as String extras, whatever type
					// the getters return.
					intent.putExtra("lvProductId", "" + bean.getLvProductId());
					intent.putExtra("scenicId", "" + bean.getScenicId());
					startActivity(intent);
				} else {
					//跳H5
					Intent intent = new Intent(HomePageRouteActivity.this, WebBrowseActivity.class);
					Bundle bundle = new Bundle();
					bundle.putString("title", "景点详情");
					bundle.putString("url", bean.h5ALiDetailLink);
					intent.putExtras(bundle);
					startActivity(intent);
				}


			}
		});
	}

	/**
	 * Loads recommendations without a progress dialog. A failed request hides the whole
	 * recommendation panel but leaves any earlier trips in the grid.
	 */
	@SuppressLint("HandlerLeak")
	private void loadTripRecommend() {
		// 加载景点推荐列表
		tripAction.getHotGoodsList(0,
				ServerConfig.travelUrl + "travel/interface/menpiao/v4.1/getTicketHotGoodsListFromMongo",
				"10", "", new RequestCallback() {
					@Override
					protected void handleSuccessMessage(Object data) {
						handleTripResult((RecommentResult) data);
					}

					@Override
					protected void handleFailMessage(String message) {
						ll_pagehomeroute_trip_recommand.setVisibility(View.GONE);
					}

					@Override
					protected void dialogDissmiss(String message) {

					}

					@Override
					protected void dialogShow(String message) {

					}

					@Override
					protected void mHandleMessage(Message mMessage) {

					}

					protected void handleTripResult(RecommentResult data) {
						// The old items are cleared first, so a null response empties the grid and
						// hides the panel.
						if (trips.size() > 0) {
							trips.clear();
						}
						if (data != null && data.getData() != null && data.getData().getHotGoodList() != null) {
							// A non-null but empty list empties the grid while the panel keeps its
							// current visibility.
							if (data.getData().getHotGoodList().size() > 0) {
								List<RecommentResult.DataBean.HotGoodListBean> hotGoodList = data.getData().getHotGoodList();
								trips.addAll(hotGoodList);
								ll_pagehomeroute_trip_recommand.setVisibility(View.VISIBLE);
							}
						} else {
							ll_pagehomeroute_trip_recommand.setVisibility(View.GONE);
						}
						// Notified on every successful response, so the grid matches trips after
						// the clear.
						tripRecommendAdapter.notifyDataSetChanged();

					}

				});

	}

	private void initLayout() {
		setContentView(R.layout.activity_home_page_route);

	}

	/**
	 * 首页线路界面按钮监听
	 *
	 * @param v
	 */
	@Override
	public void setListenerAction(View v) {
		switch (v.getId()) {
			case R.id.btn_orderlist:

				// Both buttons act only when this screen is hosted inside HomeGroupActivity;
				// otherwise a tap does nothing.
				if (getParent() instanceof HomeGroupActivity) {
					HomeGroupActivity activity = (HomeGroupActivity) getParent();
					activity.switchTab(1);// 跳转到订单tab
				}

				break;
			case R.id.btn_placeorder:
				//已登录则切换tab，未登录则跳转到登录页
				if (CoachAppState.isLogin) {
					if (getParent() instanceof HomeGroupActivity) {
						HomeGroupActivity activity = (HomeGroupActivity) getParent();
						activity.switchTab(1);// 跳转到订单tab
					}
				} else {
					if (getParent() instanceof HomeGroupActivity) {
						// Login is started from the parent with code 12, so Android delivers the
						// result to the parent rather than to this activity.
						getParent().startActivityForResult(new Intent(this, UserLoginAcitivty.class), 12);
					}

				}

				break;
			default:
				break;
		}
	}

	/**
	 * 刷新订单
	 */
	private void refreshOrderState() {
		// When the user is logged in, the panels are updated only after the order response
		// arrives.
		if (CoachAppState.isLogin) {
			loadOrders();
		} else { // 未登录
			ll_waitgo.setVisibility(View.GONE);
			ll_nowaitgo.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 主界面更新订单未登录的状态
	 */
	private void updateOrderPanels() {
		// The pending-orders panel is shown only while at least one order is held.
		if (orderInfoVos != null && orderInfoVos.size() > 0) {
			ll_waitgo.setVisibility(View.VISIBLE);
			ll_nowaitgo.setVisibility(View.GONE);
		} else {
			ll_waitgo.setVisibility(View.GONE);
			ll_nowaitgo.setVisibility(View.VISIBLE);
		}
	}


	/**
	 * 加载订单
	 */
	@SuppressLint("HandlerLeak")
	private void loadOrders() {
		// The progress dialog is bound to orderServer, so both are created on first use and reused
		// afterwards.
		if (orderServer == null) {
			orderServer = new OrderServer();
		}
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(this, orderServer);
		}
		orderServer.getOrderList("", "0", String.valueOf(2), new RequestCallback() {
			@Override
			protected void handleSuccessMessage(Object data) {
				handleOrderResult((OrderListResult) data);
			}

			@Override
			protected void dialogShow(String message) {
				progressDialog.show();
			}

			@Override
			protected void dialogDissmiss(String message) {
				progressDialog.dismiss();
			}

			protected void handleOrderResult(OrderListResult resultVo) {
				// A non-empty result replaces the orders and an empty one clears them. The existing
				// list is refilled so the adapter keeps the same instance.
				if (resultVo != null && resultVo.orderinfos != null && resultVo.orderinfos.size() > 0) { // 有订单

					if (orderInfoVos == null) {
						orderInfoVos = resultVo.orderinfos;
					} else {
						orderInfoVos.clear();
						orderInfoVos.addAll(resultVo.orderinfos);
					}
					orderlistAdapter.notifyDataSetChanged();
				} else if (resultVo != null && orderInfoVos != null) {
					orderInfoVos.clear();
					orderlistAdapter.notifyDataSetChanged();
				}

				// Panels are recomputed even for a null result, using whatever orders were kept.
				updateOrderPanels();
			}

			@Override
			protected void handleFailMessage(String message) {
				// A failure only shows a toast; the list and panels keep their previous state.
				MyApplication.showToast(message);

			}

			@Override
			protected void mHandleMessage(Message mMessage) {

			}
		});

	}

}
