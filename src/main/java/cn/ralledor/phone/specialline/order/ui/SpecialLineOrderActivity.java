/*
 * Lists the user's special-line orders in three swipeable tabs: waiting for payment, cancelled,
 * and finished. Each tab is a SpecialLineOrderFragment, and it sits at the same index in
 * fragments, list_tv and list_v, so 0, 1 and 2 mean the same tab everywhere. On every onResume,
 * and on every refresh request a fragment sends through iPassenger, three getOrderList calls are
 * fired. Their handlers push the returned lists into the matching fragment. Tab taps and page
 * swipes both lead to selectTab, which recolors the labels and moves the underline.
 */
package cn.ralledor.phone.specialline.order.ui;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.ui.BaseActivity;
import cn.ralledor.phone.app.view.ProgressDialog;
import cn.ralledor.phone.specialline.order.server.OrderServer;
import cn.ralledor.phone.specialline.order.server.PassengerActionListener;
import cn.ralledor.phone.specialline.order.bean.OrderInfoVO;
import cn.ralledor.phone.specialline.order.fragment.SpecialLineOrderFragment;
import cn.ralledor.phone.specialline.ticket.adapter.SpecialLineOrderFragmentAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 专线订单界面
 */
public class SpecialLineOrderActivity extends BaseActivity implements
		ViewPager.OnPageChangeListener {

	// 底部按钮
	private List<TextView> list_tv;
	private List<View> list_v;
	private TextView tv_specilallineorder_cancel, tv_specilallineorder_finish,
			tv_specilallineorder_waitpay;
	private View v_specilallineorder_cancel, v_specilallineorder_finish,
			v_specilallineorder_waitpay;
	SpecialLineOrderFragment cancelPayFragment;
	@com.ta.a.b
	private LinearLayout ll_specilallineorder_cancel;
	@com.ta.a.b
	private LinearLayout ll_specilallineorder_finish;
	@com.ta.a.b
	private LinearLayout ll_specilallineorder_waitpay;
	SpecialLineOrderFragment finishPayFragment;
	SpecialLineOrderFragment waitPayFragment;
	private List<Fragment> fragments;
	private SpecialLineOrderFragmentAdapter fragmentAdapter;

	private ViewPager vp_speciallineorder_viewpager;
	private OrderServer orderServer;

	private final int waitPayFragmentSelect = 1;
	private final int cancelPayFragmentSelect = 2;
	private final int finishPayFragmentSelect = 3;
	ProgressDialog dialog;
	
	

	@Override
	public void onCreateFinish() {
		setContentView(R.layout.speciallineorderactivity);
		setTitle("巴士订单", "返回", null, R.drawable.ico_return, 0);
		// Registers this activity so onPageSelected keeps the tab highlight in step with swipes.
		vp_speciallineorder_viewpager.setOnPageChangeListener(this);
		// With three pages, a limit of 2 keeps all three fragments alive whichever one is shown,
		// so any handler can load data into its fragment.
		vp_speciallineorder_viewpager.setOffscreenPageLimit(2);
		// initData must run first: initTabViews fills list_tv and list_v, which selectTab in
		// initFragments then iterates.
		initData();
		initFragments();

	}

	@Override
	protected void onResume() {
		// Loads are issued here, not in onCreateFinish, so every return to the screen re-queries
		// all three lists.
		loadWaitPayOrders();
		loadFinishOrders();
		loadCancelOrders();
		super.onResume();
	}

	@Override
	public void setListenerAction(View v) {
		switch (v.getId()) {
		case R.id.ll_specilallineorder_waitpay:
			// Tab indexes: 0 is waiting for payment, 1 is cancelled and 2 is finished, matching
			// the fragments list.
			selectTab(0);
			vp_speciallineorder_viewpager.setCurrentItem(0);
			break;

		case R.id.ll_specilallineorder_cancel:
			selectTab(1);
			vp_speciallineorder_viewpager.setCurrentItem(1);
			break;
		case R.id.ll_specilallineorder_finish:
			selectTab(2);
			vp_speciallineorder_viewpager.setCurrentItem(2);
			break;
		default:
			break;
		}

	}

	// 初始化 数据
	private void initData() {
		list_tv = new ArrayList<>();
		list_v = new ArrayList<>();
		initTabViews();
		orderServer = new OrderServer();
		dialog=new ProgressDialog(this, orderServer);

	}


	// 初始化界面
	private void initFragments() {
		fragments = new ArrayList<>();
		waitPayFragment = new SpecialLineOrderFragment();
		cancelPayFragment = new SpecialLineOrderFragment();
		finishPayFragment = new SpecialLineOrderFragment();

		fragments.add(waitPayFragment);
		fragments.add(cancelPayFragment);
		fragments.add(finishPayFragment);
		setFragmentArguments();
		fragmentAdapter = new SpecialLineOrderFragmentAdapter(
				getSupportFragmentManager(), fragments);
		vp_speciallineorder_viewpager.setAdapter(fragmentAdapter);
		vp_speciallineorder_viewpager.setCurrentItem(0);
		selectTab(0);

	}

	private void initTabViews() {
		// Insertion order must match the fragments list; selectTab uses the same index for a label
		// and its underline view.
		list_tv.add(tv_specilallineorder_waitpay);
		list_tv.add(tv_specilallineorder_cancel);
		list_tv.add(tv_specilallineorder_finish);
		list_v.add(v_specilallineorder_waitpay);
		list_v.add(v_specilallineorder_cancel);
		list_v.add(v_specilallineorder_finish);
	}

	private void selectTab(int i) {
		Resources theme = SpecialLineOrderActivity.this.getBaseContext()
				.getResources();
		ColorStateList csl = null;
		// The chosen label gets the selected_traffic color state list and every other label gets
		// nonselected_traffic; for example, selectTab(1) highlights only the cancelled label.
		for (int j = 0; j < list_tv.size(); j++) {
			if (j == i) {
				csl = theme
						.getColorStateList(R.color.selected_traffic);
				list_tv.get(j).setTextColor(csl);
			} else {
				csl = theme
						.getColorStateList(R.color.nonselected_traffic);
				list_tv.get(j).setTextColor(csl);
			}
		}

		// Hidden underlines use INVISIBLE rather than GONE, so they keep their space and the bar
		// layout does not shift.
		for (int j = 0; j < list_v.size(); j++) {
			if (j == i) {
				list_v.get(j).setVisibility(View.VISIBLE);
			} else {
				list_v.get(j).setVisibility(View.INVISIBLE);
			}

		}
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int arg0) {
		selectTab(arg0);
	}

	private void setFragmentArguments() {
		for (int i = 0; i < fragments.size(); i++) {
			Bundle bundle = new Bundle();
			// Gives each fragment a distinct "tag" argument: 10 for waiting, 11 for cancelled, 12
			// for finished.
			bundle.putInt("tag", 10 + i);
			fragments.get(i).setArguments(bundle);
		}
	}

	
	final void loadFinishOrders(){
		// The fourth argument is the order status: 1 feeds the finished tab, 0 the waiting tab and
		// 2 the cancelled tab. The first three arguments are passed as -1, -1 and null in all
		// three loads.
		orderServer.getOrderList(-1, -1, null,1, orderFinishHandler);
	}

	final void loadWaitPayOrders() {
		orderServer.getOrderList(-1, -1, null,0, orderWaitHandler);
	}

	final void loadCancelOrders() {
		orderServer.getOrderList(-1, -1, null,2, orderCancelHandler);
	}

	private Handler orderWaitHandler=new Handler(){
		// A null payload leaves the fragment untouched. Otherwise arg1 is the page number, the
		// "desc" bundle string is a description and obj is the order list; all three go to the
		// waiting-for-payment fragment along with iPassenger.
		public void dispatchMessage(Message msg) {
			if (msg.obj != null) {
				int page = msg.arg1;
				String descString = msg.getData().getString("desc");
				ArrayList<OrderInfoVO> lstInfoVOs = (ArrayList<OrderInfoVO>) msg.obj;
				waitPayFragment.loadData(lstInfoVOs, descString, page,
						iPassenger);
			}

		};
	};

	private Handler orderFinishHandler=new Handler(){
		// Same unpacking as orderWaitHandler, delivered to the finished-orders fragment.
		public void dispatchMessage(Message msg) {
			if (msg.obj != null) {
				int page = msg.arg1;
				String descString = msg.getData().getString("desc");
				ArrayList<OrderInfoVO> lstInfoVOs = (ArrayList<OrderInfoVO>) msg.obj;
				finishPayFragment.loadData(lstInfoVOs, descString, page,
						iPassenger);
			}

		};
	};

	private Handler orderCancelHandler=new Handler(){
		// Same unpacking as orderWaitHandler, delivered to the cancelled-orders fragment.
		public void dispatchMessage(Message msg) {
			if (msg.obj != null) {
				int page = msg.arg1;
				String descString = msg.getData().getString("desc");
				ArrayList<OrderInfoVO> lstInfoVOs = (ArrayList<OrderInfoVO>) msg.obj;
				cancelPayFragment.loadData(lstInfoVOs, descString, page,
						iPassenger);
			}

		};
	};

	PassengerActionListener iPassenger = new PassengerActionListener() {

		@Override
		public void onRefresh() {
			loadWaitPayOrders();
			loadFinishOrders();
			loadCancelOrders();
		}

		@Override
		public void onPassengerClick(OrderInfoVO info) {
		}
	};

}
