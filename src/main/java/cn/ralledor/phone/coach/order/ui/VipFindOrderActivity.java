package cn.ralledor.phone.coach.order.ui;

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
import cn.ralledor.phone.coach.config.CoachAppState;
import cn.ralledor.phone.coach.config.CoachConfig;
import cn.ralledor.phone.coach.order.server.CoachOrderServer;
import cn.ralledor.phone.coach.order.fragment.OrderFragment;
import cn.ralledor.phone.user.bean.VipUser;
import com.ta.f.a.a_2;

import java.util.ArrayList;

/**
 * vip主页标签查找订单
 */
@SuppressLint("ResourceAsColor")
public class VipFindOrderActivity extends OrderFuActivity implements
        OnPageChangeListener{

	/**分标签*/
	@com.ta.a.b
	private LinearLayout homepageorder_all_linear,// 全部标签
			homepageorder_finish_linear,// 即将出行标签
			homepageorder_waitreview_linear;// 待点评标签

	private View homepageorder_all_xian,homepageorder_finish_xian,homepageorder_waitreview_xian;//标签下面的下划线

	private TextView homepageorder_all_tv,homepageorder_finish_tv,homepageorder_waitreview_tv;
	
	
	private ViewPager homepageorder_viewpager;//viewpaer对象

	private FragmentPagerAdapter adapter;//fragment适配器

	private ArrayList<Fragment> fragments;//fragment装载容器

	private OrderFragment allFragment, customfragment, waitreviewFragment;//实例化三个fragment

	private CoachOrderServer orderServer;
	private a_2 config;
	private VipUser user;
	Handler allHandler,waitfaHandler,waitreviewHandler;
	/**
	 * Page numbers are 1-based. The totals start at 0 and are only read through the getters in
	 * this class.
	 */
	int currentPage=1,waitCurrentPage=1,waitReviewPage=1,totalPage=0,waitTotalPage=0,reviewTotalPage=0;
	int count,count1,count2,count3;
	ProgressDialog progressDialog;
	boolean isFirst=true;
	
	@Override
	public void onCreateFinish() {
		// Login is only prompted for here; the setup below still runs whether or not the user is
		// logged in.
		setTitle(getResources().getString(R.string.coach_find_orders), R.drawable.back, 0);
		if(!CoachConfig.loggedIn){
			goLogin();
		}
		orderServer=new CoachOrderServer();
		progressDialog=new ProgressDialog(this, orderServer);
		// Fragments and the adapter must exist before the tabs are styled. The listener is
		// attached after the adapter, so no page-selected callback fires for page 0, and the first
		// tab is highlighted by hand.
		initFragments();//初始化fragment
		resetTabColors();// 重置标签颜色
		homepageorder_all_tv.setTextColor(getResources().getColor(R.color.coach_green));
		homepageorder_all_xian.setVisibility(View.VISIBLE);

	}

	/**
	 * 初始化fragment
	 */
	private void initFragments() {
		fragments = new ArrayList<Fragment>();
		allFragment = new OrderFragment();
		Bundle bundle=new Bundle();
		// The TAG values 0, 1 and 2 match the list order, which sets the page index used by
		// setListenerAction and selectTab.
		bundle.putInt("TAG", 0);
		allFragment.setArguments(bundle);
		// The handler is read right after construction, before the fragment is attached to the
		// pager.
		allHandler=allFragment.getHandler();
		fragments.add(allFragment);

		customfragment = new OrderFragment();
		Bundle  bun=new Bundle();
		bun.putInt("TAG", 1);
		customfragment.setArguments(bun);
		waitfaHandler=customfragment.getHandler();
		fragments.add(customfragment);
		
		waitreviewFragment = new OrderFragment();
		Bundle buns=new Bundle();
		buns.putInt("TAG", 2);
		waitreviewFragment.setArguments(buns);
		waitreviewHandler=waitreviewFragment.getHandler();
		fragments.add(waitreviewFragment);
		
		// 创建adapter对象
		adapter = new VipOrderPagerAdapter(this, getSupportFragmentManager(), fragments);
		homepageorder_viewpager.setAdapter(adapter);
		/* 1表示预加载附近几个fragment，这里设置为全部加载 */
		homepageorder_viewpager.setOffscreenPageLimit(fragments.size() - 1);
		homepageorder_viewpager.setOnPageChangeListener(this);
	}

	// 点击事件
	@Override
	public void setListenerAction(View view) {
		switch (view.getId()) {
			case R.id.homepageorder_all_linear: {// 全部标签被点击
				// 设置页面为第一个标签
				homepageorder_viewpager.setCurrentItem(0);
				break;
			}
			case R.id.homepageorder_finish_linear: {// 即将出行标签被点击
				homepageorder_viewpager.setCurrentItem(1);
				break;
			}
			case R.id.homepageorder_waitreview_linear: {// 待点评标签被点击
				homepageorder_viewpager.setCurrentItem(2);
				break;
			}
		}
	}
	/**
	 * Counts logged-in resumes and starts at 1. Reloads happen only on odd counts, so resumes 1, 3
	 * and 5 reload and 2 and 4 do not, unless the review tab (index 2) is current. setResumember
	 * can reset this parity.
	 */
	private int resumember=1;
	@Override
	protected void onResume() {
		super.onResume();
		Log.i("mt", "activity onresume"+resumember);
		if(CoachConfig.loggedIn){
			config=MyApplication.getConfig();
			user=config.a(VipUser.class);
			if(user.getUserid()!=null||!"".equals(user.getUserid())){
				user.getUserid();
			}
			if(resumember%2!=0||index==2){
				// The string argument is ignored by loadCurrentOrders.
				loadCurrentOrders(currentPage,"1");
				loadWaitCurrentOrders(waitCurrentPage);
				loadWaitReviewOrders();
			}
			resumember++;
		}else{
			goLogin();
		}
	}
	@Override
	public void setResumember(int resumember) {
		this.resumember=resumember;
	}
	
	@Override
	public void setCurrentPage(int currentPage) {
		this.currentPage=currentPage;
	}
	@Override
	public void setWaitCurrentPage(int waitPage) {
		this.waitCurrentPage=waitPage;
	}
	@Override
	public void setWaitReviewPage(int waitReviewPage) {
		this.waitReviewPage=waitReviewPage;
	}
	/**
	 * Both this and loadWaitCurrentOrders issue the same queryOrders call. Only the result handler
	 * differs.
	 */
	@Override
	public void loadCurrentOrders(int current,String string) {
		orderServer.queryOrders(current,new VipAllOrdersHandler(this));
	}
	@Override
	public void loadWaitCurrentOrders(int current) {
		orderServer.queryOrders(current,new VipWaitOrdersHandler(this));
	}
	@Override
	public void loadWaitReviewOrders() {
		// Uses the waitReviewPage field, so setWaitReviewPage must run before this to change the
		// page.
		orderServer.queryReviewOrders(waitReviewPage,new VipWaitReviewOrdersHandler(this));
	}
	@Override
	public int getCurrentPage() {
		return currentPage;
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
	public int getTotalPage() {
		return totalPage;
	}
	
	/**
	 * 重置标签的颜色和下划线
	 */
	private void resetTabColors() {
		homepageorder_all_tv.setTextColor(getResources().getColor(R.color.coach_grey2));
		homepageorder_all_xian.setVisibility(View.INVISIBLE);
		
		homepageorder_finish_tv.setTextColor(getResources().getColor(R.color.coach_grey2));
		homepageorder_finish_xian.setVisibility(View.INVISIBLE);
		
		homepageorder_waitreview_tv.setTextColor(getResources().getColor(R.color.coach_grey2));
		homepageorder_waitreview_xian.setVisibility(View.INVISIBLE);
	}
	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int position) {
		selectTab(position);
	}

	/**
	 * 根据viewpager的标签被选中切换标签
	 */
	private void selectTab(int identify) {
		// All tabs are greyed first so exactly one stays green. Positions outside 0 to 2 leave
		// every tab grey and keep the old index.
		resetTabColors();
		switch (identify) {
			case 0:
				index=0;
				homepageorder_all_tv.setTextColor(getResources().getColor(R.color.coach_green));
				homepageorder_all_xian.setVisibility(View.VISIBLE);
				
				break;
			case 1:
				index=1;
				homepageorder_finish_tv.setTextColor(getResources().getColor(R.color.coach_green));
				homepageorder_finish_xian.setVisibility(View.VISIBLE);
				break;
			case 2:
				index=2;
				homepageorder_waitreview_tv.setTextColor(getResources().getColor(R.color.coach_green));
				homepageorder_waitreview_xian.setVisibility(View.VISIBLE);
				break;
		}
	}
	
	AdapterView.OnItemClickListener itemClickListener = new VipOrderItemClickListener(this);
	// 当前选中的标签下标
	private int index = 0;
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	}
	
	@Override
	public void setMsg(Object msg, int what) {
		super.setMsg(msg, what);
		// Codes 50 and 51 also pop the fragment back stack, after the base class has handled the
		// message.
		if(what == 50 || what == 51){
			getFragmentManager().popBackStack();
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		boolean flag;
		
		// Back finishes the activity directly and consumes the key, so the default back handling
		// is not reached.
		if(keyCode == KeyEvent.KEYCODE_BACK) {
			flag = true;
			finish();
		} else {
			flag = super.onKeyDown(keyCode, event);
		}
		
		return flag;
	}
}
