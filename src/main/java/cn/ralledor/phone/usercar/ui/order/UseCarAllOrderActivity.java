/*
 * Lists the user's car-use orders on two pages, all orders and orders waiting for review, each a
 * UseCarOrderFragment. On logged-in resumes it sends one TortaVikOrderServer query per page.
 * OrderPageCallback and WaitOrderCallback post each reply to the matching fragment's handler as a
 * message carrying the page number, then advance that page's counter. totalPage and
 * reviewTotalPage take the count from the reply. OrderItemClickListener opens a screen for a
 * clicked order, chosen by its status.
 */
package cn.ralledor.phone.usercar.ui.order;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager.widget.ViewPager.OnPageChangeListener;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.R;
import cn.ralledor.phone.app.view.ProgressDialog;
import cn.ralledor.phone.tortavik.order.server.TortaVikOrderServer;
import cn.ralledor.phone.coach.config.CoachAppState;
import cn.ralledor.phone.coach.order.ui.OrderFuActivity;
import cn.ralledor.phone.user.bean.VipUser;
import cn.ralledor.phone.usercar.ui.order.fragments.UseCarOrderFragment;

import java.util.ArrayList;
import android.content.Context;
import android.os.Message;
import androidx.fragment.app.FragmentManager;
import cn.ralledor.phone.app.net.ResultHandler;
import cn.ralledor.phone.tortavik.cityusecar.bean.OrderinfoResponse;
import cn.ralledor.phone.tortavik.cityusecar.bean.OrderinfosResponse;
import java.util.List;
import app.prefs.ConfigStore;

/**
 * 用车-订单列表
 */
@SuppressLint("ResourceAsColor")
public class UseCarAllOrderActivity extends OrderFuActivity implements OnPageChangeListener{
	
	private TextView homepageorder_all_tv;
	private View homepageorder_all_xian;
	@com.ta.a.b
	private LinearLayout homepageorder_all_linear,homepageorder_finish_linear;
	@com.ta.a.b
	private LinearLayout homepageorder_waitreview_linear;
	private TextView homepageorder_waitreview_tv;
	private View homepageorder_waitreview_xian;
	private ViewPager homepageorder_viewpager;
	private FragmentPagerAdapter adapter;
    private ArrayList<Fragment> fragments;
    private UseCarOrderFragment waitreviewFragment,allFragment;
    Handler allHandler,waitreviewHandler;
    /**
     * currentPage and waitReviewPage hold the next page to request; each successful reply is shown
     * as that page, and then the counter goes up by one.
     */
    int currentPage = 1;
    private int waitCurrentPage=1;
    /**
     * totalPage and reviewTotalPage take the count of the latest successful reply and stay 0 until
     * one arrives.
     */
    int waitReviewPage = 1,totalPage = 0;
    private final int waitTotalPage = 0;
    int reviewTotalPage = 0;
    boolean isFirst = true;
    private TortaVikOrderServer orderServer;
	ProgressDialog progressDialog;
	private ConfigStore config;
	private VipUser user;
	int count,count1,count2;
		/**
		 * Counts logged-in resumes. onResume reloads only while it is odd, so the first resume
		 * loads, the second skips and the third loads again, unless setResumember resets it.
		 */
		private int resumember=1;
	AdapterView.OnItemClickListener onItemClickListener = new OrderItemClickListener(this);
	@Override
	public void onCreateFinish() {
		setTitle("用车订单",R.drawable.imgbtn_return_selector,0);
		setContentView(R.layout.usecarallorderactivity);
		// Clears the shared CoachAppState.orderTag each time this screen is created.
		CoachAppState.orderTag = "";
		// Opening the login screen does not stop setup: the server and the fragments are still
		// built, and onResume checks login again.
		if(!CoachAppState.isLogin){
			goLogin();
		}
		orderServer = new TortaVikOrderServer();
		progressDialog = new ProgressDialog(this,orderServer);
		initFragments();
		resetTabs();
		
		homepageorder_all_tv.setTextColor(getResources().getColor(R.color.title_bg));
		homepageorder_all_xian.setVisibility(View.VISIBLE);
	}
	
	private void initFragments() {
        fragments = new ArrayList<Fragment>();
        allFragment = new UseCarOrderFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("TAG", 0);
        allFragment.setArguments(bundle);
        allHandler = allFragment.getHandler();
        fragments.add(allFragment);
		//待评价
		waitreviewFragment = new UseCarOrderFragment();
		Bundle bundle3 = new Bundle();
		// The second page gets "TAG" 2, the value the three-tab order screen gives its wait-review
		// page.
		bundle3.putInt("TAG", 2);
		waitreviewFragment.setArguments(bundle3);
		waitreviewHandler = waitreviewFragment.getHandler();
		fragments.add(waitreviewFragment);
		adapter = new UseCarPagerAdapter(this,getSupportFragmentManager(), fragments);
		homepageorder_viewpager.setAdapter(adapter);
		// With two pages the limit is 1, so neither page's fragment view is torn down while the
		// other page is shown.
		homepageorder_viewpager.setOffscreenPageLimit(fragments.size()-1);
		homepageorder_viewpager.setOnPageChangeListener(this);
	}
	
	@Override
	public void setListenerAction(View v) {
		// Clicks only move the pager; onPageSelected then updates the tabs and index.
		switch (v.getId()) {
		case R.id.homepageorder_all_linear:
			homepageorder_viewpager.setCurrentItem(0);
			break;
		case R.id.homepageorder_waitreview_linear:
			homepageorder_viewpager.setCurrentItem(1);
			break;
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();  
		Log.i("mt","activity onresume"+resumember);
		//初始化数据
		if(CoachAppState.isLogin){
			config = MyApplication.getConfig();
			user = config.getConfig(VipUser.class);
			if(user.getUserid()!=null||!"".equals(user.getUserid())){
				String token = user.getUserid();
			}
			// Example: with resumember 1 this loads, and resumember becomes 2, so the next resume
			// skips. currentPage is passed as it stands, so after a successful first load this
			// asks for page 2; waitReviewPage is not reset here either.
			if(resumember%2!=0||index==2){//resumember奇数
				loadPage(currentPage, "1");
				loadWaitOrders();
				}
			resumember++;	
		}else{
			// When logged out, goLogin runs on every such resume and resumember is left unchanged.
			goLogin();
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes this activity and consumes the key; any other key goes to the base class.
		if(keyCode==KeyEvent.KEYCODE_BACK){
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	public void loadPage(int type, String state) {
		// type is stored as currentPage first, because OrderPageCallback reports that value as the
		// page number; state is not used.
		currentPage = type;
		orderServer.queryOrders(null, type, null, new OrderPageCallback(this));
	}
	
	@Override
	public void setCurrentPage(int currentPage) {
		this.currentPage = currentPage;
	}
	@Override
	public void setWaitCurrentPage(int waitCurrentPage) {
		this.waitCurrentPage = waitCurrentPage;
		
	}
	
	@Override
	public void setWaitReviewPage(int waitReviewPage) {
		this.waitReviewPage = waitReviewPage;
	}
	
	@Override
	public int getCurrentPage() {
		return currentPage;
	}

	@Override
	public int getTotalPage() {
		return totalPage;
	}
	@Override
	public int getWaitCurrentPage() {
		return waitCurrentPage;
	}
	@Override
	public int getWaitTotalPage() {
		return waitTotalPage;
	}
	@Override
	public int getWaitReviewPage() {
		return waitReviewPage;
	}
	@Override
	public int getReviewTotalPage() {
		return reviewTotalPage;
	}
	@Override
	public void setMsg(Object obj, int what) {
		super.setMsg(obj, what);
		// After the base class handles codes 50 and 51, the back stack of the platform fragment
		// manager (not the support one) is popped.
		if(what==50 || what== 51){
			getFragmentManager().popBackStack();
		}
	}
	
	@Override
	public void loadWaitOrders() {
		// The first argument is "0" here and null in loadPage; WaitOrderCallback routes the reply
		// to the wait-review page.
		orderServer.queryOrders("0", waitReviewPage,null,new WaitOrderCallback(this));
	}
	
	@Override
	public void setResumember(int resumember) {
		this.resumember = resumember;
	}
	
	/**
	 * Empty override: results from the screens opened by OrderItemClickListener are ignored, and
	 * the base class is not called.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent arg2) {
	}

	/**
	 * Puts both tabs in the unselected look; selectTab calls it before highlighting one of them.
	 */
	private void resetTabs(){
		homepageorder_all_tv.setTextColor(getResources().getColor(R.color.black_font_det));
		homepageorder_all_xian.setVisibility(View.INVISIBLE);
        homepageorder_waitreview_tv.setTextColor(getResources().getColor(R.color.black_font_det));
        homepageorder_waitreview_xian.setVisibility(View.INVISIBLE);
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
	
	/**
	 * Page shown last, set by selectTab to 0 or 1; onResume reads it as an extra reload condition.
	 */
	private int index =0;
    private void selectTab(int position){
    	resetTabs();
		switch (position) {
        case 0:
        	index = 0;
        	homepageorder_all_tv.setTextColor(getResources().getColor(R.color.title_bg));
        	homepageorder_all_xian.setVisibility(View.VISIBLE);
        	break;
        //待评价
        case 1:
        	index = 1;
        	homepageorder_waitreview_tv.setTextColor(getResources().getColor(R.color.title_bg));
        	homepageorder_waitreview_xian.setVisibility(View.VISIBLE);
        	break;
        }
	}

	@Override
	public void onRefreshDone(int totalcount) {
		
	}


	/**
	 * 订单点击：待支付进支付页，已取消或已完成进详情，其余进订单跟踪
	 */
	static class OrderItemClickListener implements AdapterView.OnItemClickListener {
		private final UseCarAllOrderActivity activity;

		OrderItemClickListener(UseCarAllOrderActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// Any item that is not an OrderinfoResponse is ignored.
			Object item = parent.getItemAtPosition(position);
			if (!(item instanceof OrderinfoResponse)) {
				return;
			}
			OrderinfoResponse order = (OrderinfoResponse) item;
			Intent intent = new Intent();
			// Example: status "1" opens UseCarWaitPayActivity; "0", "4" or "5" opens
			// UseCarOrderFinishActivity; any other value, null included, opens
			// UseCarOrderDetailActivity. Calling equals on the literal keeps a null status from
			// throwing.
			if ("1".equals(order.status)) {
				intent.setClass(activity, UseCarWaitPayActivity.class);
			} else if ("0".equals(order.status) || "4".equals(order.status) || "5".equals(order.status)) {
				intent.setClass(activity, UseCarOrderFinishActivity.class);
			} else {
				intent.setClass(activity, UseCarOrderDetailActivity.class);
			}
			// Every target gets the order number under "orderno", and all three share request code
			// 0.
			intent.putExtra("orderno", order.orderno);
			activity.startActivityForResult(intent, 0);
		}
	}

	/**
	 * 全部订单的一页：交给全部订单页显示，页码前进一页
	 */
	static class OrderPageCallback extends ResultHandler<OrderinfosResponse> {
		private final UseCarAllOrderActivity activity;

		OrderPageCallback(UseCarAllOrderActivity activity) {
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
		protected void handleSuccessMessage(OrderinfosResponse result) {
			// A null reply or a null list becomes an empty list, so the fragment always gets a
			// list; totalPage changes only for a non-null reply.
			List<OrderinfoResponse> orders = result != null && result.orderinfos != null ? result.orderinfos
					: new ArrayList<OrderinfoResponse>();
			if (result != null) {
				activity.totalPage = result.count;
			}
			// Message what 0 carries the page number in arg1 and the orders in obj. currentPage
			// advances afterwards, so loading page 1 posts arg1 1 and leaves currentPage at 2.
			Message.obtain(activity.allHandler, 0, activity.currentPage, 0, orders).sendToTarget();
			activity.currentPage++;
		}

		@Override
		protected void handleFailMessage(String message) {
			MyApplication.showToast(message);
			// On failure the message is shown as a toast and what 1 is posted with no data;
			// currentPage does not advance, so the next load asks for the same page.
			Message.obtain(activity.allHandler, 1).sendToTarget();
		}
	}

	/**
	 * 待评价订单的一页：交给待评价页显示，页码前进一页
	 */
	static class WaitOrderCallback extends ResultHandler<OrderinfosResponse> {
		private final UseCarAllOrderActivity activity;

		WaitOrderCallback(UseCarAllOrderActivity activity) {
			this.activity = activity;
		}

		@Override
		protected void handleSuccessMessage(OrderinfosResponse result) {
			// Builds the list the same way as OrderPageCallback, but the count goes to
			// reviewTotalPage.
			List<OrderinfoResponse> orders = result != null && result.orderinfos != null ? result.orderinfos
					: new ArrayList<OrderinfoResponse>();
			if (result != null) {
				activity.reviewTotalPage = result.count;
			}
			// Example: with waitReviewPage 1 the wait-review page gets arg1 1, and the next
			// loadWaitOrders asks for page 2.
			Message.obtain(activity.waitreviewHandler, 0, activity.waitReviewPage, 0, orders).sendToTarget();
			activity.waitReviewPage++;
		}

		@Override
		protected void handleFailMessage(String message) {
			// Unlike OrderPageCallback, failure shows no toast; the page number stays, so the same
			// page is asked for again.
			Message.obtain(activity.waitreviewHandler, 1).sendToTarget();
		}
	}

	/**
	 * 两个订单列表页，按给定顺序
	 */
	static class UseCarPagerAdapter extends FragmentPagerAdapter {
		private final List<Fragment> fragments;

		/**
		 * context is not used; pages come from the list in its order, and getCount follows its
		 * size.
		 */
		UseCarPagerAdapter(Context context, FragmentManager fm, List<Fragment> fragments) {
			super(fm);
			this.fragments = fragments;
		}

		@Override
		public Fragment getItem(int position) {
			return fragments.get(position);
		}

		@Override
		public int getCount() {
			return fragments.size();
		}
	}
}
