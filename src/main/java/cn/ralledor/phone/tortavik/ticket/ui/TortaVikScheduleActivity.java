/*
 * Shows one route's schedules as a ViewPager2 with one page per business tag, plus a date strip
 * and a tab bar. initData2 calls initViews3, which reads the route and date from the intent and
 * wires the date strip. It then calls loadBusinessTags, which starts with a single default tag and
 * lets BookmarkLoader either keep it or replace the list. Either way CalendarLoader then sets how
 * many days can be picked. The date strip, the calendar result and the pages' own callbacks all
 * change the shared departdate, and refreshFragmentsData pushes each new date to every live
 * schedule page.
 */
package cn.ralledor.phone.tortavik.ticket.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.ui.BaseTranslucentActivity;
import cn.ralledor.phone.app.util.DateUtils;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.common.bean.BusinessTag;
import cn.ralledor.phone.common.bean.MixCalendarData;
import cn.ralledor.phone.common.ui.BaseScheduleFragment;
import cn.ralledor.phone.common.ui.MixCalendarActivity;
import cn.ralledor.phone.common.view.BusinessSlidingTabView;
import cn.ralledor.phone.common.view.DateSelectionTabView;
import cn.ralledor.phone.plane.ui.PlaneListFragment;
import cn.ralledor.phone.transfer.bean.SearchDataBean;
import cn.ralledor.phone.transfer.ui.TransferListFragment;
import cn.ralledor.phone.user.ui.OnLineConsultationActivity;

import app.feature.BookmarkLoader;
import app.feature.CalendarLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 城际约车乘车日程列表页
 */
public class TortaVikScheduleActivity extends BaseTranslucentActivity implements BaseScheduleFragment.ScheduleCallBack{

	/**
	 * Created in setupViewPager. It reads tagList on every call, so replacing tagList and then
	 * calling notifyDataSetChanged changes the number of pages.
	 */
	private FragmentStateAdapter	mPagerAdapter;
	
	private ViewPager2			vp_main;
	private BusinessSlidingTabView businessTagView;
	
	private DateSelectionTabView dstv_date;                             // 日期view
	private String				departcity;							//出发城市
	private String				reachcity;							//到达城市
	private String				departdate;							//出发日期

	/**
	 * 可以查询的日期个数
	 */
	private int				dateCount; 

	/**
	 * Seeds the first tag, the bookmark key and the calendar route type.
	 */
	private String fTagCode = "cjyc";//默认业务为城际约车
	/**
	 * One entry per pager page. While it is null the adapter reports zero pages.
	 */
	private List<BusinessTag> tagList;

	/**
	 * 更换车次次数
	 */
	private int count_switch_confim = 0;

	/**
	 * Request codes that onActivityResult uses to tell calendar results from route-switch results.
	 */
	private final static int REQUEST_CODE_DATE = 100;
	private final static int REQUEST_CODE_SWITCH = 101;

	
	/**
	 * 更新日期数
	 */
	private void updateDateCount(MixCalendarData date) {
		// Called from the CalendarLoader callback. The current departdate is applied again after
		// the day count changes.
		dateCount = date.getDateCount(); // 可查询的天数
		dstv_date.setDateCount(dateCount); // 日期选择条设置天数
		dstv_date.setUpdataData(departdate);
	}
	/**
	 * Tag codes joined by BusinessTag.getListTags. It is set only in the BookmarkLoader callbacks.
	 */
	private String allBusiness;//所有业务

	// 是否已存在转乘业务
	private boolean isTransferBusiness() {
		// Null or empty before the bookmark callback runs, so no page is told about transfer until
		// then. The check is a substring match, so any tag code containing "transfer" counts.
		if (StringUtils.isNotEmpty(allBusiness))
			return allBusiness.contains("transfer");
		else
			return false;
	}
	
	private void setupViewPager() {
		mPagerAdapter = new FragmentStateAdapter(mContext) {

			@NonNull
			@Override
			public Fragment createFragment(int position) {
				// If the tagList lookup throws, businessCode stays "" and the cities fall back to
				// the activity's values. create is still called with them.
				String businessCode = "";
				String departCity = departcity;
				String reachCity = reachcity;
				try {
					businessCode = tagList.get(position).businesscode;
					departCity = tagList.get(position).getDepartCity(departcity);
					reachCity = tagList.get(position).getReachCity(reachcity);
				} catch (Exception e) {
					e.printStackTrace();
				}
				// BaseScheduleFragment.create picks the page type; the branches below configure it
				// by its concrete class.
				BaseScheduleFragment fragment = BaseScheduleFragment.create(
						businessCode,
						departCity,
						reachCity,
						departdate,
						fTagCode);

				if (fragment instanceof TransferListFragment) {//转乘的处理
					// Transfer pages get both the activity's raw cities and the tag-adjusted
					// cities.
					SearchDataBean sdb = new SearchDataBean(departdate, departcity,
							departCity, reachcity,
							reachCity, fTagCode);
					((TransferListFragment) fragment).setSearchData(sdb);
				} else if (fragment instanceof PlaneListFragment) {
					// Plane pages are given the shared listener, and the activity's stored filter
					// data is re-applied each time the page is created.
					PlaneListFragment planeListFragment = (PlaneListFragment) fragment;
					//设置监听
					planeListFragment.setPlaneDataChangeListener(planeDataChangeListener);
					//恢复筛选数据
					planeListFragment.restoreFilterFromMap( planeFilterData);
				}
				if (fragment != null) {
					// Each page reports back through ScheduleCallBack: onDateUpdated,
					// onScheduleSelected and currentDate.
					fragment.setScheduleCallBack(TortaVikScheduleActivity.this);
					fragment.setHaveTransfer(isTransferBusiness());//设置是否有转乘
				}
				return fragment;
			}

			@Override
			public int getItemCount() {
				if (tagList == null) {
					return 0;
				}
				return tagList.size();
			}
		};

		vp_main.setAdapter(mPagerAdapter);
		vp_main.setCurrentItem(0);
	}

	private void loadBusinessTags() {
		// Starts with only the default tag, so one page shows at once while BookmarkLoader runs.
		tagList = new ArrayList<>();
		
		if (StringUtils.isNotEmpty(fTagCode)) {
			BusinessTag firstBusinessTag = new BusinessTag(fTagCode, departcity, reachcity);
			tagList.add(firstBusinessTag);
		}

		//			更新column和adapter

		setupViewPager();
//			判断是否有其他的业务,如果只有一个直接显示
		BookmarkLoader.create()
				.setBookmarkKey(fTagCode)
				.setChannel(departcity)
				.setSource(reachcity)
				.load(new BookmarkLoader.BookmarkListener() {

					// Keeps the single default tag and ignores origin. The tab bar stays hidden
					// because there is nothing to switch between.
					@Override
					public void onDefault(List<BusinessTag> origin) {
						//设置所有的业务名
						allBusiness = BusinessTag.getListTags(tagList);
						fetchDateCount();
						updateBusinessTagVisibility(false);
					}

					// Replaces the page list. updateBusinessTagVisibility(true) then binds the
					// tabs and notifies the adapter.
					@Override
					public void onData(List<BusinessTag> businessTags) {
						//更新业务名称
						tagList = businessTags;
						allBusiness = BusinessTag.getListTags(tagList);
						fetchDateCount();
						updateBusinessTagVisibility(true);
					}

				});
	}

	private void fetchDateCount() {
		CalendarLoader.create().setRouteType(fTagCode).loadWithListener(data -> {
			updateDateCount(data);
		});
	}
	
	/**
	 * 获取参数
	 */
	void readIntentExtras() {
		Intent intent = getIntent();
		// The date is normalised with DateUtils.formatDate before any view or page uses it.
		departcity = intent.getStringExtra("departcityname");
		reachcity = intent.getStringExtra("reachcityname");
		departdate = intent.getStringExtra("departdate");
		departdate = DateUtils.formatDate(departdate);
	}
	@Override
	public void initData2(Bundle savedInstanceState) {
		// initViews3 must run first, because loadBusinessTags builds tags from the cities and date
		// it reads from the intent.
		initViews3();
		//判断是否有其他的业务,如果只有一个直接显示
		loadBusinessTags();
	}
	/**
	 * 初始化控件
	 */
	void initViews3() {
		//解析页面传递参数
		readIntentExtras();
		setTitleBarDrawables(departcity + "-" + reachcity, R.drawable.back_btn_bg, R.drawable.ic_business_question);
		setContentView(R.layout.titlebar_with_tab_and_viewpager2_layout);

		// 切换日期
		dstv_date.setOnAllDataClick(new DateSelectionTabView.OnAllDataClick() {

			@Override
			public void onClick(String date) {
				// Stores the tapped date and opens the full calendar. The choice comes back under
				// REQUEST_CODE_DATE.
				departdate = date;
				Intent data = new Intent(mContext, MixCalendarActivity.class);
				data.putExtra("business_code", fTagCode);
				data.putExtra("choicedate", departdate);
				startActivityForResult(data, REQUEST_CODE_DATE);
			}

			@Override
			public void onDataClick(String date) {
				// A direct date tap refreshes the pages at once, without opening the calendar.
				departdate = date;
				refreshFragmentsData(departdate);

			}
		});

		dstv_date.setUpdataData(departdate);
	}


	void updateBusinessTagVisibility(boolean visibility) {
		if (visibility) {
			businessTagView.setVisibility(View.VISIBLE);
			//更新栏目
			businessTagView.setViewPager(vp_main, tagList);
			//刷新adapter
			mPagerAdapter.notifyDataSetChanged();
			// Keeps every page alive: with 3 tags the limit is 2, so the pages either side of the
			// current one are kept.
			vp_main.setOffscreenPageLimit(tagList.size() - 1);

			refreshFirstFragment();
		} else {
			businessTagView.setVisibility(View.GONE);
		}
	}


	/**
	 * 重新请求数据
	 */
	void refreshFragmentsData(String date) {
		// An empty date is ignored, so no page is set to a blank date.
		if (StringUtils.isEmpty(date)) {
			return;
		}
		if (mPagerAdapter != null) {
			mPagerAdapter.notifyDataSetChanged();

			// Walks every fragment the manager holds and sets the date only on schedule pages.
			List<Fragment> ts = getSupportFragmentManager().getFragments();
			for (Fragment fragment : ts) {
				if(fragment instanceof BaseScheduleFragment){
					BaseScheduleFragment baseScheduleFragment = (BaseScheduleFragment) fragment;
					baseScheduleFragment.setChangeDate(date);
				}
			}
		}
	}
	
	/**
	 * 刷新第一个fragment请求数据
	 */
	private void refreshFirstFragment() {
		// Acts only when a transfer business exists. It then flags the first fragment in the
		// manager's list.
		if (!(isTransferBusiness()))
			return;
		List<Fragment> ts = getSupportFragmentManager().getFragments();
		if (ts != null && ts.size() > 0) {
			Fragment fragment = ts.get(0);
			if (fragment != null && fragment instanceof BaseScheduleFragment) {
				((BaseScheduleFragment) fragment).setHaveTransfer(true);
			}
		}
	}

	@Override
	public void onDateUpdated(String departdate) {
		// A page-initiated date change is mirrored to the date strip and to all other pages.
		this.departdate = departdate;
		dstv_date.setUpdataData(departdate);
		refreshFragmentsData(departdate);
	}

	@Override
	public void onScheduleSelected(String businessCode) {
		// setChoice returns the tab index for the code, and the pager scrolls to it with
		// animation.
		int curBusinessIdx = businessTagView.setChoice(businessCode);
		vp_main.setCurrentItem(curBusinessIdx, true);
	}

	@Override
	public String currentDate() {
		return departdate;
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled results, or results without data, are ignored.
		if (RESULT_OK == resultCode && data != null) {
			switch (requestCode) {
			case REQUEST_CODE_DATE:
				String date = data.getStringExtra("choicedate");
				if (date != null) {
					departdate = date;
					dstv_date.setUpdataData(date);
					refreshFragmentsData(departdate);
				}
				break;
			case REQUEST_CODE_SWITCH:
				// Merges the returned extras into this activity's intent and keeps the current
				// date. initViews3 and loadBusinessTags then re-read the intent and rebuild the
				// tags and pages.
				count_switch_confim++;
				getIntent().putExtras(data);
				getIntent().putExtra("departdate", departdate);
				//开通城市重新加载数据，需要重置原来的fragment
				initViews3();
				// 数据加载
				loadBusinessTags();
				break;
			}
		}
	}

	@Override
	protected void onRightButtonClick(TextView v) {
		Intent intent = new Intent(mContext,
				OnLineConsultationActivity.class);
		// Consultation always opens with business code "cjyc" and scope "1", whichever tag is
		// showing.
		intent.putExtra("businesscode", "cjyc");
		intent.putExtra("scope", "1");
		startActivity(intent);
	}

	@Override
	public void setListenerAction(View v) {

	}

    @Override
    public void onRefresh() {
    }
}
