/*
 * Lists intercity routes for one departure and arrival city pair and opens the order page for the
 * tapped route. setUpView runs initData, which reads the fragment arguments and starts the notice
 * banner. It then runs setupList, which wires the adapter and makes the first requestRoutes call.
 * requestRoutes fills the shared routelist on success and switches between the list, the no-data
 * view and the network-failure view. When no routes come back, buttonstart decides how the "apply
 * to open" button is shown. Pull-to-refresh and the retry button both call requestRoutes again,
 * and the apply button submits an application with the current location.
 */
package cn.ralledor.phone.tortavik.ticket.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.R;
import cn.ralledor.phone.app.net.ResultHandler;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.app.view.ProgressDialog;
import cn.ralledor.phone.tortavik.order.ui.TortavikApplyOrderActivity;
import cn.ralledor.phone.tortavik.ticket.adapter.TortaVikScheduleListAdapter;
import cn.ralledor.phone.tortavik.ticket.bean.TortavikOperationRoute;
import cn.ralledor.phone.tortavik.ticket.bean.TortavikReturnRoute;
import cn.ralledor.phone.common.ui.BaseScheduleFragment;
import cn.ralledor.phone.common.view.TopNoticeView;
import cn.ralledor.phone.transfer.view.TransferForListBottomRecommendView;

import com.amap.api.location.AMapLocation;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.ta.TaInject;

import java.util.ArrayList;
import java.util.List;

import app.tortavik.dao.TortavikTicketApi;
import amap.MapUtils;
import app.prefs.RecommendRequest;
import session.GlobalState;
import app.db.SpeciallineRequest;

/**
 * 城际约车日程列表
 */
public class TortaVikScheduleFragment extends BaseScheduleFragment {
	/**
	 * newInstance writes these keys and initData reads them back.
	 */
	public static final String BUNDLE_KEY_DEPARTCITY = "bundle_key_departCity";
	public static final String BUNDLE_KEY_REACHCITY = "bundle_key_reachCity";
	public static final String BUNDLE_KEY_DEPARTDATE = "bundle_key_dapartDate";

	private TortavikReturnRoute returnRoute;//查询出的结果
	/**
	 * Created in initData and handed to the adapter in setupList. requestRoutes clears and refills
	 * this same instance, so the adapter sees the new data without being replaced.
	 */
	private List<TortavikOperationRoute> routelist;//数据集合
	private TortaVikScheduleListAdapter listAdapter;

	private TortavikTicketApi carServer;//查询网络连接
	private SpeciallineRequest lineInfoServer;
	private RecommendRequest recommendServer;

	private ProgressDialog pd;


	protected String departdate;                                    // 出发日期
	private String departcity;
	private String reachcity;
	private String departcityname;
	private String reachcityname;


	/**
	 * Min starts at MAX_VALUE and max at 0, so the first price sets both. For example, prices 35
	 * and 50 give min 35 and max 50. They are not reset here, so the range spans every load.
	 */
	private double lineMinPrice = Double.MAX_VALUE; // 最低价
	private double lineMaxPrice = 0; // 最高价


	@TaInject
	private Button btn_sendagain;
	@TaInject
	private TextView tv_askopen;
	@TaInject
	private TextView tv_askopen_tip;
	@TaInject
	private TextView tv_tortavik_noopentip;
	@TaInject
	private TextView btn_sendtansfer;

	private LinearLayout ll_netfail;
	private LinearLayout ll_nodataView;

	@TaInject
	private TransferForListBottomRecommendView v_transfer;

	private TopNoticeView vSwitchBanner;

	/**
	 * 是否有可查的车次。默认没有
	 */
	private String ishasdataquery ="0";


	/**
	 * Shown when routes exist. ll_nodataView is shown in its place otherwise.
	 */
	private View rl_scheduleData;
	private SmartRefreshLayout all_refresh;
	private RecyclerView rv_schedulelist;

	/**
	 * Must run after initData, which creates routelist.
	 */
	private void setupList(){
		listAdapter = new TortaVikScheduleListAdapter(getActivity(), routelist);
		rv_schedulelist.setLayoutManager(new LinearLayoutManager(getContext()));
		rv_schedulelist.setAdapter(listAdapter);
		listAdapter.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int i) {
				// The bounds check skips a click whose position no longer matches the list.
				if (i >= 0 && i < routelist.size()) {
					TortavikOperationRoute cr = routelist.get(i);
					// Passes the route's city and station names and coordinates, together with
					// this page's departdate, to the order page.
					Intent intent = new Intent(mActivity, TortavikApplyOrderActivity.class);
					//设置信息
					intent.putExtra("departcityname", cr.startname);
					intent.putExtra("showstartname", cr.showstartname);
					intent.putExtra("reachcityname", cr.reachname);
					intent.putExtra("showendname", cr.showendname);
					intent.putExtra("departstationname", cr.startstationname);
					intent.putExtra("startstationcoordinate", cr.startstationcoordinate);
					intent.putExtra("reachstationname", cr.endstationname);
					intent.putExtra("reachstationcoordinate", cr.endstationcoordinate);
					intent.putExtra("departdate", departdate);
					startActivity(intent);
				}
			}
		});
		requestRoutes();
		// Applies the transfer flag that was set before the view existed.
		onHaveTransferChanged(haveTransfer);
	}


	public static TortaVikScheduleFragment newInstance(String departcity, String reachcity, String dapartDate) {
		TortaVikScheduleFragment tortaVikScheduleFragment = new TortaVikScheduleFragment();
		Bundle bundle = new Bundle();
		bundle.putString(BUNDLE_KEY_DEPARTCITY, departcity);
		bundle.putString(BUNDLE_KEY_REACHCITY, reachcity);
		bundle.putString(BUNDLE_KEY_DEPARTDATE, dapartDate);
		tortaVikScheduleFragment.setArguments(bundle);
		return tortaVikScheduleFragment;
	}

	@SuppressLint("HandlerLeak")
	private void requestRoutes() {
		// The API object and the dialog are created once and reused by later refreshes. The dialog
		// is bound to carServer.
		if (carServer == null) {
			carServer = new TortavikTicketApi();
		}
		if(pd==null){
			pd = new ProgressDialog(mActivity, carServer);
		}
		carServer.queryReturnRoute(
				departcityname,
				reachcityname,
				new ResultHandler<TortavikReturnRoute>() {
					@Override
					protected void handleFailMessage(String msg) {
						// On failure the network-failure view is shown and the current list is
						// left unchanged.
						MyApplication.reportEvent(msg);
						ll_netfail.setVisibility(View.VISIBLE);
						ishasdataquery = "0";
					}

					@Override
					protected void dialogShow(String apiName) {
						pd.show();
					}

					@Override
					protected void dialogDissmiss(String apiName) {
						pd.dismiss();
					}

					@Override
					protected void handleSuccessMessage(TortavikReturnRoute o) {
						// 获得成功回调，重置网络状态
						ll_netfail.setVisibility(View.GONE);
						// 获得数据
						returnRoute = o;
						//判断有无班次
						if (returnRoute != null && returnRoute.routelist != null && returnRoute.routelist.size() > 0) {
							// Clear and addAll keep the instance the adapter holds.
							routelist.clear();
							routelist.addAll(returnRoute.routelist);
							// 显示班次列表
							rl_scheduleData.setVisibility(View.VISIBLE);
							ll_nodataView.setVisibility(View.GONE);
							listAdapter.notifyDataSetChanged();
							ishasdataquery = "1";
							calcPriceRange();
				} else {
					// Empty or missing results show the no-data view instead of the list.
					ishasdataquery = "0";
					rl_scheduleData.setVisibility(View.GONE);
					ll_nodataView.setVisibility(View.VISIBLE);
					// With a null result only the no-data view shows. The apply controls are left
					// untouched.
					if (returnRoute == null) {
						return;
					}
					// 根据判断值，判断当前的需要显示的数据内容(开通、已申请)
					if ("1".equals(returnRoute.buttonstart)) {
						tv_askopen.setVisibility(View.VISIBLE);
						tv_askopen_tip.setVisibility(View.VISIBLE);
					} else if ("2".equals(returnRoute.buttonstart)) {
						tv_askopen.setVisibility(View.VISIBLE);
						tv_askopen.setBackgroundResource(R.drawable.biaoqian_guang);
						tv_askopen.setText("已申请");
					}
				}
				}

			});
	}

	/**
	 * 计算当前价格区间
	 */
	private void calcPriceRange() {
		if (routelist != null && routelist.size() > 0) {
			for (TortavikOperationRoute cr : routelist) {
				// Each lineprice string is parsed as a double.
				double temp_price = Double.valueOf(cr.lineprice);

				if (temp_price > lineMaxPrice) {
					lineMaxPrice = temp_price;
				}

				if (temp_price < lineMinPrice) {
					lineMinPrice = temp_price;
				}
			}
		}
	}

	/**
	 * 加载数据入口
	 */
	private void initData() {
		// Business type 6 is passed with the comment "城际约车业务类型".
		vSwitchBanner.setBusinessType(6)//城际约车业务类型
				.setCity(departcity)
				.searchData();
		// Arguments take precedence. The intent lookups below only fill values that are still
		// empty.
		Bundle bundle = this.getArguments();
		if (bundle != null) {
			departdate = bundle.getString(BUNDLE_KEY_DEPARTDATE);
			departcityname = bundle.getString(BUNDLE_KEY_DEPARTCITY);
			reachcityname = bundle.getString(BUNDLE_KEY_REACHCITY);
			isFirstTag = bundle.getBoolean("bundle_key_isFirst");
		}

		Intent intent = new Intent();

		departcity = intent.getStringExtra("departcity");
		departcity = StringUtils.nullToEmpty(departcity);

		reachcity = intent.getStringExtra("reachcityname");
		reachcity = StringUtils.nullToEmpty(reachcity);

		if (StringUtils.isEmpty(departdate)) {
			departdate = intent.getStringExtra("departdate");
			departdate = StringUtils.nullToEmpty(departdate);
		}

		// If the arguments give no city names, the cities read from the intent are used.
		if (StringUtils.isEmpty(departcityname)) {
			departcityname = departcity;
		}

		if (StringUtils.isEmpty(reachcityname)) {
			reachcityname = reachcity;
		}

		// A new empty list is created on each setUpView, before setupList gives it to the adapter.
		routelist = new ArrayList<TortavikOperationRoute>();
	}

	/**
	 * 提交开通线路申请，附带当前定位坐标
	 */
	private void queryWithLocation() {
		if (carServer == null) {
			carServer = new TortavikTicketApi();
		}
		// Uses the location held in GlobalState when there is one; otherwise an empty coordinate
		// is sent.
		String coordinate = null;
		AMapLocation location = GlobalState.location;
		if (location != null) {
			coordinate = MapUtils.joinCoords(location.getLatitude(), location.getLongitude());
		}
		carServer.submitRouteApplication(departcityname, reachcityname, StringUtils.nullToEmpty(coordinate));
	}



	@Override
	protected void onHaveTransferChanged(boolean haveTransfer) {
		super.onHaveTransferChanged(haveTransfer);
		// Only shows the transfer view; false leaves its visibility as it was.
		if (haveTransfer){
			if (v_transfer != null){
				v_transfer.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()){
			// Passes "transfer" to forwardScheduleSelected.
			case R.id.btn_sendtansfer:
				forwardScheduleSelected("transfer");
				break;
			case R.id.btn_sendagain:
				refreshData();
                break;
			case R.id.tv_askopen:
				// The button is marked as applied and disabled before the request is sent, and the
				// request's result is not read here.
				tv_askopen.setEnabled(false);
				tv_askopen.setBackgroundResource(R.drawable.biaoqian_guang);
				tv_askopen_tip.setVisibility(View.GONE);
				tv_askopen.setText("已申请");
				queryWithLocation();
				break;
		}
	}



	@Override
	public void refreshData() {
		requestRoutes();
	}

	//设置布局
	@Override
	protected int setLayoutResourceID() {
		return R.layout.fragment_select_citycarlist;
	}

	//设置viewhelper
	@Override
	protected void setUpView() {
		// initData must come before setupList, because setupList's first request needs the cities
		// it sets.
		initData();
		setupList();
		all_refresh.setEnableRefresh(true);
		all_refresh.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh(@NonNull RefreshLayout refreshlayout) {
				requestRoutes();
				// The spinner stops after 500 ms whether or not the request has finished.
				all_refresh.finishRefresh(500);
			}
		});
	}

}
