/*
 * Lets the user pick passengers for a flight order from their saved list and returns the chosen
 * ids to the caller. initData2 sets the layout, then init reads the intent extras and wires the
 * adapter and tabs. Each onResume and each pull-to-refresh calls loadPassengers. On success,
 * loadPassengers stores the parsed response, rebuilds mPassengers and calls setupAdapter. When
 * child booking is allowed, tabs switch between the adult and child lists taken from
 * mPassengerRespond. Complete accepts only 1 to maxPassenger selections before setting the result
 * and finishing.
 */
package cn.ralledor.phone.plane.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.R;
import cn.ralledor.phone.app.net.helper.NetResult;
import cn.ralledor.phone.app.ui.BaseTranslucentActivity;
import cn.ralledor.phone.app.util.ColorUtil;
import cn.ralledor.phone.app.util.CommonUtils;
import cn.ralledor.phone.app.util.JsonUtils;
import cn.ralledor.phone.app.view.ListViewInScrollView;
import cn.ralledor.phone.app.view.ProgressDialog;
import cn.ralledor.phone.order.adapter.IPassenger;
import cn.ralledor.phone.order.bean.OftenUse;
import cn.ralledor.phone.plane.adapter.PlaneManagerPassengerInitAdapter;
import cn.ralledor.phone.plane.bean.OrderPassengerRespond;
import cn.ralledor.phone.plane.bean.PlaneOrderPrepareRespond;
import cn.ralledor.phone.plane.bean.PlanePassenger;

import com.google.android.material.tabs.TabLayout;
import com.hmy.popwindow.PopItemAction;
import com.hmy.popwindow.PopWindow;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.ta.TaInject;

import app.feature.WebNavigator;

import java.util.ArrayList;
import java.util.List;

import app.text.ClickableLinkSpan;

import net.melsatia.DataCallback;

import account.PassengerApi;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import app.database.PlaneApiClient;

/**
 * 常用乘车人列表
 */
public class PlanePassengerListActivity extends BaseTranslucentActivity {
	/** 选择的乘车人Id */
	private String selectPassengerIds;
	/** 是否选择的是儿童 */
	private boolean selectChild = false;
	/** tablayout */
	private TabLayout mTypeTabs;
	private LinearLayout ll_refresh_hint;
	private SmartRefreshLayout srl_passenger;
	private ListViewInScrollView lv_show_passenger;
	/**
	 * Holds the last successfully parsed response and stays null until the first load succeeds.
	 * updateEmptyView takes its adult or child list.
	 */
	private OrderPassengerRespond mPassengerRespond;
	private PassengerApi passengerServer;
	private PlaneManagerPassengerInitAdapter mAdapter;
	public ProgressDialog pd;
	private PlaneOrderPrepareRespond mOrderReady;
	/**
	 * A value of 1 shows the adult/child tabs and adds child passengers to mPassengers. Any other
	 * value, including the default 0, hides the tabs.
	 */
	private int ischild;
	private String suppliercode;
	private String departdate;
	private String childurl;
	/**
	 * Cleared and refilled on each successful load with the adult list, plus the child list when
	 * ischild is 1. This list instance is given to the adapter.
	 */
	private List<PlanePassenger> mPassengers = new ArrayList<PlanePassenger>();
	private TextView tv_nodata;
	private ScrollView sv_lvshow;
	private String stationorgid;
	/**
	 * Defaults to 1 and is replaced by mOrderReady.maxpassenger when the order data extra is
	 * present.
	 */
	private int maxPassenger = 1;//一个订单最多能添加的乘客数
	
	/**
	 * Each view id of these injected fields is also handled in setListenerAction.
	 */
	@TaInject
	private LinearLayout ll_add_passenger;
	/**儿童登车信息*/
	@TaInject
	private View tv_child_booking_info;
	@TaInject
	private View tv_cancel;
	@TaInject
	private View tv_complete;
	@TaInject
	private View v_topbg;
	@TaInject
	private View iv_close;

	private void returnSelectedPassengers() {
		List<String> selectIds = mAdapter.getSelectIds();
		// The extra holds the List's toString text, not a JSON array.
		setResult(RESULT_OK, new Intent().putExtra("selectPassengerIds", selectIds.toString()));
		finish();
	}

	private int getSelectedCount() {
		return mAdapter.getSelectIds().size();
	}

	private void openAddPassenger() {
		startActivity(new Intent(PlanePassengerListActivity.this, PlaneAddPassengerActivity.class)
				.putExtra("mPlaneOrderReady", mOrderReady)
				.putExtra("page_type",PlaneAddPassengerActivity.ADD_PASSENGER));
	}

	private void confirmSelection() {
		int count = getSelectedCount();
        // Selection is checked in order, so with maxPassenger 5, choosing 0 passengers gives the
        // message and choosing 6 gives the alert. Only 1 to 5 returns a result.
        if (count == 0) {
            MyApplication.reportEvent("请先选择至少一位乘车人");
            return ;
        }
		if(count>maxPassenger){
			showMaxPassengerAlert();
			return;
		}
		returnSelectedPassengers();
	}

	private void openEditPassenger(OftenUse passenger) {
		startActivity(new Intent(mContext,PlaneAddPassengerActivity.class)
				.putExtra("oftenuse", passenger)
				.putExtra("mPlaneOrderReady", mOrderReady)
				.putExtra("page_type",PlaneAddPassengerActivity.UPDATE_PASSENGER));
	}

	/**
	 * 乘车人操作
	 */
	private final IPassenger iPassenger = new IPassenger() {

		@Override
		public void setDataFromUI() {

		}

		@Override
		public void selectPassenger(int index) {
		}

		@Override
		public void removePassenger(int index) {
		}

		@Override
		public void editorPassenger(int index) {
			// An index past the last item is ignored. A valid one is wrapped as OftenUse and
			// opened in the add screen in update mode.
			if(index <= mAdapter.getData().size()-1) {
				PlanePassenger planePassenger = mAdapter.getData().get(index);
				OftenUse passenger = new OftenUse(planePassenger);
				openEditPassenger(passenger);
			}
		}

		@Override
		public void selectcartype(int index) {

		}
	};

	@Override
	protected void onResume() {
		try {
			// Reloading on every resume means changes made in the add or edit screen show up on
			// return. Exceptions are only printed.
			loadPassengers();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		super.onResume();
	}

	/**
	 * 刷新列表
	 */
	private void refreshPassengers(@NonNull RefreshLayout refreshlayout) {
		loadPassengers();
		// The refresh indicator stops at once, while the request started by loadPassengers
		// completes later in its callback.
		srl_passenger.finishRefresh();
	}

	private void updateEmptyView() {
		boolean hasPassengers = false;
		if (mPassengerRespond != null) {
			// When this list has data, it replaces the adapter data set by setupAdapter. The adult
			// tab then shows only adults, even if mPassengers also holds children.
			List<PlanePassenger> data = selectChild ? mPassengerRespond.childpassengers : mPassengerRespond.adultpassengers;
			// A null or empty list leaves the adapter data unchanged but shows the no-data text
			// and hides the list.
			if (data != null && data.size() != 0) {
				mAdapter.setData(data);
				mAdapter.notifyDataSetChanged();
				hasPassengers = true;
			}
		}

		if (hasPassengers) {
			tv_nodata.setVisibility(View.GONE);
			lv_show_passenger.setVisibility(View.VISIBLE);
		} else {
			tv_nodata.setVisibility(View.VISIBLE);
			lv_show_passenger.setVisibility(View.GONE);
		}

		// The child booking info link is visible only while the child tab is selected.
		tv_child_booking_info.setVisibility(selectChild ? View.VISIBLE : View.GONE);
	}

	private void setupAdapter() {
		// The adapter is created once and reused by every later reload.
		if (mAdapter == null) {
			mAdapter = new PlaneManagerPassengerInitAdapter(this);
		}
		if (mPassengers != null) {
			mAdapter.setData(mPassengers);
		}
		mAdapter.setIPassenger(iPassenger);
		// The selected-id string from the intent is applied again on each setup.
		mAdapter.setSelectPassenger(selectPassengerIds);
		lv_show_passenger.setAdapter(mAdapter);
		mAdapter.notifyDataSetChanged();
		updateEmptyView();
	}

	private void showMaxPassengerAlert() {
		// For example, with maxPassenger 5 the number appears twice in the text. "5" is passed to
		// ClickableLinkSpan.linkText with the given colour.
		String text = "一个订单最多只能添加"+maxPassenger+"名乘客，超过"+maxPassenger+"名请分批购买";
		TextView content = new TextView(mContext);
		content.setGravity(Gravity.CENTER_HORIZONTAL);
		content.setTextColor(ColorUtil.getColorSafe(mContext, 2131099801));
        // Sides get 25dp of padding and the bottom gets 30dp, converted to pixels for the current
        // display.
        int padding25 = CommonUtils.dpToPxInt(mContext, 25);
        int padding30 = CommonUtils.dpToPxInt(mContext, 30);
        content.setPadding(padding25, 0, padding25, padding30);
		ClickableLinkSpan.linkText(content, text, String.valueOf(maxPassenger), Color.parseColor("#ff940e"),
                false, null);
		new PopWindow.a_2(mContext)
				.m(PopWindow.PopWindowStyle.PopAlert)
				.n("温馨提示")
				.i(false)
				.d(content)
				.h(true)
				.i(true)
				.e(new PopItemAction("知道了", PopItemAction.PopItemStyle.Cancel))
				.p();
	}

	/**
	 * 初始化数据
	 */
	@RequiresApi(api = Build.VERSION_CODES.O)
	private void init(){
		selectPassengerIds = getIntent().getStringExtra("selectPassengerIds");
		mOrderReady = (PlaneOrderPrepareRespond) getIntent().getSerializableExtra("mPlaneOrderReady");
		suppliercode = getIntent().getStringExtra("suppliercode");
		departdate = getIntent().getStringExtra("departdate");
		childurl = getIntent().getStringExtra("childurl");
		ischild = getIntent().getIntExtra("ischild", 0);
		// With the tabs hidden, selectChild stays false, so only the adult list is shown.
		if(ischild!=1){
			mTypeTabs.setVisibility(View.GONE);
		}
		// Without order data, at most one passenger can be submitted.
		if(mOrderReady!=null){
			maxPassenger = mOrderReady.maxpassenger;
		}
		if (passengerServer == null) passengerServer = new PassengerApi();
		pd = new ProgressDialog(this);
		srl_passenger.setOnRefreshListener(this::refreshPassengers);
		// Runs before any data arrives, so mPassengers is empty and the no-data text shows until
		// loadPassengers succeeds.
		setupAdapter();
		sv_lvshow.smoothScrollTo(0, 0);
		mTypeTabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
			@Override
			public void onTabSelected(TabLayout.Tab tab) {
				// Tab position 1 is treated as the child list. Any other position shows adults.
				selectChild = (mTypeTabs.getSelectedTabPosition()==1);
				mAdapter.setShowChild(selectChild);
				mAdapter.notifyDataSetChanged();
				updateEmptyView();
				mTypeTabs.getTabAt(1).setTabLabelVisibility(TabLayout.TAB_LABEL_VISIBILITY_LABELED);
			}
			@Override
			public void onTabUnselected(TabLayout.Tab tab) {

			}
			@Override
			public void onTabReselected(TabLayout.Tab tab) {
			}
		});
	}

	/**
	 * 获取常用乘车人列表
	 */
	public void loadPassengers() {
		showProgressDialog();
		// The supplier code and depart date come straight from the intent extras. They are null if
		// the caller did not set them.
		new PlaneApiClient().getPassengers(suppliercode, departdate, new DataCallback() {
			@Override
			public void dataError(@NonNull NetResult netResult) {
				// On error only the dialog is closed, and any previously shown list stays as it
				// was.
				dismissProgressDialog();
			}

			@Override
			public void dataSuccess(@NonNull NetResult netResult) {
				dismissProgressDialog();
				try{
					OrderPassengerRespond response = JsonUtils
							.fromJson(netResult.getData(), OrderPassengerRespond.class);
					mPassengerRespond = response;
					mPassengers.clear();
					if(response.adultpassengers!=null){
						mPassengers.addAll(response.adultpassengers);
					}
					if(ischild==1&&response.childpassengers!=null){
						mPassengers.addAll(response.childpassengers);
					}
					setupAdapter();
				}catch (Exception e) {

				}
			}
		});
	}

	@RequiresApi(api = Build.VERSION_CODES.O)
	@Override
	public void initData2(Bundle args) {
		setTitle(null);
		setFitsSystem(false);
		setBackgroundColorRes(2131099680);
		setContentView(R.layout.activity_plane_passenger_list);
		// init runs after setContentView because it reads and configures the views.
		init();
	}

	@Override
	public void finish() {
		super.finish();
		// The fade transition applies to every finish, including the one after returning a result.
		overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
	}

	@Override
	public void setListenerAction(View v) {
		switch (v.getId()) {
			case R.id.ll_add_passenger:
				openAddPassenger();
				break;
			case R.id.iv_close:
			case R.id.tv_cancel:
				finish();
				break;
			case R.id.tv_complete:
				confirmSelection();
				break;
			case R.id.tv_child_booking_info:
				// Opens the child booking info page from the intent's childurl extra.
				new WebNavigator(mContext).setUrl(childurl).open();
				break;
			default:
				break;
		}
	}
}
