/*
 * Shows the user's coach orders in three swipeable tabs, each an OrderFragment with a "TAG"
 * argument of 0, 1 or 2. onCreateFinish builds the query server and the pages. onResume, and
 * setMsg codes 50 and 51, fire two order queries. Their replies reach the fragments through
 * Handler subclasses that copy each message onto the handler of the all-orders or wait-review
 * fragment. Tab clicks move the ViewPager, and its page-selected callback recolours the labels and
 * underlines, so the highlight follows both clicks and swipes. isLoginning keeps the login screen
 * from opening twice and tells onResume to pop the back stack on return.
 */
package cn.ralledor.phone.ui;

import android.os.Bundle;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager.widget.ViewPager.OnPageChangeListener;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.R;
import cn.ralledor.phone.app.view.ProgressDialog;
import cn.ralledor.phone.coach.config.CoachAppState;
import cn.ralledor.phone.coach.order.fragment.OrderFragment;
import cn.ralledor.phone.coach.order.server.CoachOrderServer;
import cn.ralledor.phone.coach.order.ui.OrderFuActivity;
import cn.ralledor.phone.user.bean.VipUser;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class HomePageBusOrderActivity extends OrderFuActivity implements OnPageChangeListener{
	private TextView homepageorder_all_tv,homepageorder_finish_tv;
	private View homepageorder_all_xian,homepageorder_finish_xian;
	@com.ta.a.b
	private LinearLayout homepageorder_all_linear,homepageorder_finish_linear;
	@com.ta.a.b
	private LinearLayout homepageorder_waitreview_linear;
	private TextView homepageorder_waitreview_tv;
	private View homepageorder_waitreview_xian;
	private ViewPager homepageorder_viewpager;
	private OrderPagerAdapter adapter;
	private ArrayList<Fragment> fragments;
	/**
	 * Handlers of the all-orders and wait-review fragments, read by ForwardHandler whenever a
	 * query answers; initFragments sets them, so it has to run before any query is sent.
	 */
	Handler allHandler,waitreviewHandler;
	boolean isFirst = true;
	private CoachOrderServer orderServer;
	ProgressDialog progressDialog;
	private com.ta.f.a.a_2 config;
	private VipUser user;
	/**
	 * Set when onResume sends a logged-out user to login; cleared on the next logged-in resume or
	 * by message 50 or 51.
	 */
	private boolean isLoginning = false; 
	int currentPage = 1;
	int count,count1,count2;
	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public void onCreateFinish() {
		orderServer = new CoachOrderServer();
		// The progress dialog is bound to this server, so the server has to exist before the
		// dialog and before any query.
		progressDialog = new ProgressDialog(this, orderServer);
		initFragments();
		// Clearing all three tabs and then colouring the first matches page 0, the page the
		// ViewPager starts on.
		resetTabs();

		homepageorder_all_tv.setTextColor(getResources().getColor(
				R.color.title_bg));
		homepageorder_all_xian.setVisibility(View.VISIBLE);
	}

	private void initFragments() {
		fragments = new ArrayList<Fragment>();
		OrderFragment allFragment = new OrderFragment();
		Bundle bundle = new Bundle();
		// Each page gets its own "TAG" value as its only argument: 0, 1 and 2 in page order.
		bundle.putInt("TAG", 0);
		allFragment.setArguments(bundle);
		// Kept so PageLoadCallback can forward query results to this page.
		allHandler = allFragment.getHandler();
		fragments.add(allFragment);

		OrderFragment finishFragment = new OrderFragment();
		Bundle bundle2 = new Bundle();
		bundle2.putInt("TAG", 1);
		finishFragment.setArguments(bundle2);
		finishFragment.getHandler();
		fragments.add(finishFragment);

		OrderFragment waitreviewFragment = new OrderFragment();
		Bundle bundle3 = new Bundle();
		bundle3.putInt("TAG", 2);
		waitreviewFragment.setArguments(bundle3);
		// Kept so OrderHandler can forward query results to this page.
		waitreviewHandler = waitreviewFragment.getHandler();
		fragments.add(waitreviewFragment);

		adapter = new OrderPagerAdapter(this, getSupportFragmentManager(),
				fragments);
		homepageorder_viewpager.setAdapter(adapter);
		// Registered so that swipes also update the tab highlight through selectTab.
		homepageorder_viewpager.setOnPageChangeListener(this);
	}

	/**
	 * Both setTitle overloads do nothing, so title calls made on this screen leave the view
	 * unchanged.
	 */
	@Override
	public void setTitle(CharSequence arg0) {
	}

	@Override
	public void setTitle(CharSequence arg0, CharSequence arg1, CharSequence arg2, int arg3, int arg4) {
	}

	@Override
	public void setListenerAction(View v) {
		// Clicks only move the pager; the tab highlight changes afterwards in onPageSelected.
		switch (v.getId()) {
		case R.id.homepageorder_all_linear:
			homepageorder_viewpager.setCurrentItem(0);
			break;
		case R.id.homepageorder_finish_linear:
			homepageorder_viewpager.setCurrentItem(1);
			break;
		case R.id.homepageorder_waitreview_linear:
			homepageorder_viewpager.setCurrentItem(2);
			break;
		}
	}

	@Override
	protected void onResume() {
		
		super.onResume();
		// 初始化数据
		if (CoachAppState.isLogin) {
			// A true flag here means this resume is the return from the login screen opened below,
			// so the flag is cleared and the support back stack is popped once.
			if(isLoginning){
				isLoginning = false;
				getSupportFragmentManager().popBackStack();
			}
			// While CoachAppState.skipOrderRefresh is set, the lists keep their contents across
			// this resume.
			if(!CoachAppState.skipOrderRefresh){
			config = MyApplication.getConfig();
			user = config.a(VipUser.class);
			if(user.getUserid()!=null||!"".equals(user.getUserid())){
				String token = user.getUserid();
			}
			// Both queries use type 1; they differ only in the callback, which decides which
			// fragment gets the result.
			loadPage(1, "1");
			loadWaitOrders();
			}
		}else{
			// The guard means repeated resumes while logged out open the login screen only once.
			// For example, coming back from login without signing in does not open it again.
			if(!isLoginning){
				isLoginning = true;
				goLogin();
			}
		}

	}
	
	@Override
	public void setMsg(Object arg0, int arg1) {
		super.setMsg(arg0, arg1);
		// Codes 50 and 51 trigger the same reload as onResume, after the base class has handled
		// the message, but the back stack is not popped.
		if(arg1==51 || arg1== 50){
			isLoginning = false;
			config = MyApplication.getConfig();
			user = config.a(VipUser.class);
			user.getUserid();
			loadPage(1, "1");
			loadWaitOrders();
		}
	}
	
	@Override
	public void loadPage(int type, String state) {
		// state is not passed on; type goes to the server, and PageLoadCallback routes the reply
		// to the all-orders page.
		orderServer.queryOrders(type, new PageLoadCallback(this));
	}
	
	@Override
	public void loadWaitOrders() {
		orderServer.queryOrders(1, (Handler) new OrderHandler(this));
	}
	/**
	 * Paging is not tracked in this activity: these setters discard their argument and every
	 * getter below returns 0.
	 */
	@Override
	public void setCurrentPage(int currentPage) {
	}

	@Override
	public void setResumember(int resumember) {
	}
	@Override
	public void setWaitCurrentPage(int waitCurrentPage) {
	}
	@Override
	public void setWaitReviewPage(int waitReviewPage) {
	}
	@Override
	public int getCurrentPage() {
		return 0;
	}

	@Override
	public int getTotalPage() {
		return 0;
	}

	@Override
	public int getWaitCurrentPage() {
		return 0;
	}

	@Override
	public int getWaitTotalPage() {
		return 0;
	}

	@Override
	public int getWaitReviewPage() {
		return 0;
	}

	@Override
	public int getReviewTotalPage() {
		return 0;
	}

	/**
	 * Puts all three tabs in the unselected look; selectTab calls it first, so at most one tab is
	 * highlighted afterwards.
	 */
	private void resetTabs() {
		homepageorder_all_tv.setTextColor(getResources().getColor(
				R.color.black_font_det));
		homepageorder_all_xian.setVisibility(View.INVISIBLE);
		homepageorder_finish_tv.setTextColor(getResources().getColor(
				R.color.black_font_det));
		homepageorder_finish_xian.setVisibility(View.INVISIBLE);
		homepageorder_waitreview_tv.setTextColor(getResources().getColor(
				R.color.black_font_det));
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
	 * A position outside 0 to 2 leaves every tab unselected.
	 */
	private void selectTab(int position) {
		resetTabs();
		switch (position) {
		//全部
		case 0:
			homepageorder_all_tv.setTextColor(getResources().getColor(
					R.color.title_bg));
			homepageorder_all_xian.setVisibility(View.VISIBLE);
			break;
		case 1:
			homepageorder_finish_tv.setTextColor(getResources().getColor(
					R.color.title_bg));
			homepageorder_finish_xian.setVisibility(View.VISIBLE);
			break;
		case 2:
			homepageorder_waitreview_tv.setTextColor(getResources().getColor(
					R.color.title_bg));
			homepageorder_waitreview_xian.setVisibility(View.VISIBLE);
			break;
		}
	}
	
    @Override
    public void onRefreshDone(int totalcount) {
    }
	

	/**
	 * One page per order list fragment, in the order given.
	 */
	static class OrderPagerAdapter extends FragmentPagerAdapter {
		private final List<Fragment> fragments;

		/**
		 * context is not used; pages come from the list in its order, and getCount follows its
		 * size.
		 */
		OrderPagerAdapter(Context context, FragmentManager fm, List<Fragment> fragments) {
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

	/**
	 * Passes every message of an order query on to a list fragment's handler, which shows the
	 * orders and the dialog states.
	 */
	static class ForwardHandler extends Handler {
		/**
		 * A weak reference, so a query still running does not keep a finished activity alive;
		 * messages that arrive after it is collected are dropped.
		 */
		final WeakReference<HomePageBusOrderActivity> ref;

		ForwardHandler(HomePageBusOrderActivity activity) {
			ref = new WeakReference<HomePageBusOrderActivity>(activity);
		}

		/**
		 * Subclasses override this to pick the destination; the default is the all-orders
		 * fragment's handler.
		 */
		Handler target(HomePageBusOrderActivity activity) {
			return activity.allHandler;
		}

		@Override
		public void handleMessage(Message msg) {
			HomePageBusOrderActivity activity = ref.get();
			if (activity == null) return;
			Handler target = target(activity);
			if (target != null) {
				// A copy is sent because the Looper recycles msg once handleMessage returns; a
				// null handler drops the message.
				target.sendMessage(Message.obtain(msg));
			}
		}
	}

	/** Orders of a page go to the all-orders list. */
	static class PageLoadCallback extends ForwardHandler {
		PageLoadCallback(HomePageBusOrderActivity activity) {
			super(activity);
		}
	}

	/** Orders waiting for review go to the wait-review list. */
	static class OrderHandler extends ForwardHandler {
		OrderHandler(HomePageBusOrderActivity activity) {
			super(activity);
		}

		@Override
		Handler target(HomePageBusOrderActivity activity) {
			return activity.waitreviewHandler;
		}
	}
}
