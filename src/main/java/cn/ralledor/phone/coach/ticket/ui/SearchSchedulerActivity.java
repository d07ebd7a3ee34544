/*
 * Shows coach schedule search results as swipeable pages, one page per business tag, above a date
 * strip that drives every page. initActivity first reads the route and date from the intent and
 * builds the date strip. loadBusinessTags then seeds a single "bus" page, builds the pager and
 * fetches the full tag list asynchronously. When that fetch finishes, the joined tag codes drive a
 * calendar request that sets how many days the strip offers. Date changes from the strip, the
 * calendar screen or a page are pushed to every live page through mFragments.
 */
package cn.ralledor.phone.coach.ticket.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.DateUtils;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.app.ui.BaseTranslucentActivity;
import cn.ralledor.phone.common.loader.BusinessTagLoader;
import cn.ralledor.phone.common.loader.MixCalendarLoader;
import cn.ralledor.phone.common.bean.BusinessTag;
import cn.ralledor.phone.common.bean.MixCalendarData;
import cn.ralledor.phone.common.ui.BaseScheduleFragment;
import cn.ralledor.phone.common.ui.MixCalendarActivity;
import cn.ralledor.phone.common.view.BusinessTagView;
import cn.ralledor.phone.common.view.DateSelectionTabView;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索结果的班次列表
 */
public class SearchSchedulerActivity extends BaseTranslucentActivity implements BaseScheduleFragment.OnScheduleChangeListener {

	/**
	 * Links the startActivityForResult call in the date strip's onClick to the branch in
	 * onActivityResult.
	 */
	private static final int REQUEST_CODE_DATE = 100;

	private BusinessTagView businessTagView; // 业务切换
	private ViewPager vp_main; // ViewPager
	private DateSelectionTabView dstv_date; // 日期选择条

	private String departcity, reachcity, departdate, departid, departtype;// 始发城市，到达城市，出发日期,出发站ID，出发配送类型
	private String allBusiness;
	private int dateCount;
	/**
	 * Code of the page that is always shown first; every page also receives it as the last
	 * argument to BaseScheduleFragment.newInstance.
	 */
	private final String fTagCode = "bus";
	private List<BusinessTag> tagList;

	private FragmentPagerAdapter mPagerAdapter;
	/**
	 * Maps pager position to the fragment currently instantiated there. It is filled in
	 * instantiateItem and emptied in destroyItem, so refreshFragments reaches only live pages.
	 */
	private SparseArray<Fragment> mFragments;
	/** 打开着的班次列表页，支付页完成后一并关闭 */
	public static final List<Activity> activitys = new ArrayList<>();

	@Override
	public void setListenerAction(View v) {
	}

	@Override
	public void initActivity(Bundle savedInstanceState) {
		// The static list keeps this instance until onDestroy removes it.
		activitys.add(this);
		setupDateTabs();
		loadBusinessTags();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		activitys.remove(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case REQUEST_CODE_DATE:
			// Only a confirmed result with a non-null "choicedate" changes the date. Other results
			// leave the strip and the pages as they were.
			if (RESULT_OK == resultCode) {
				if (data == null)
					return;
				String newdate = data.getStringExtra("choicedate");
				if (newdate != null) {
					departdate = newdate;
					dstv_date.setUpdataData(departdate);
					refreshFragments(departdate);
				}
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void selectTab(String code) {
		// Pages call this through the schedule listener. setChoice gives the position for the
		// code, and the pager scrolls there with animation.
		int truePos = businessTagView.setChoice(code);
		vp_main.setCurrentItem(truePos, true);
	}

	@Override
	public void onDateChanged(String date) {
		// A page reports a new date here, and the strip and all live pages are updated to match.
		departdate = date;
		dstv_date.setUpdataData(departdate);
		refreshFragments(departdate);
	}

	void setupDateTabs() {
		// Extras must be read first because the title, and later the pager and tag loader, use the
		// cities and date they set.
		readIntentExtras();

		setTitle(StringUtils.nonNull(departcity) + "⇀" + StringUtils.nonNull(reachcity));

		// 设置布局
		setContentView(R.layout.activity_coach_allschedule);

		// The strip has two paths. onDataClick applies a tapped date directly. onClick opens
		// MixCalendarActivity with the business codes, departure id and type, and the current
		// date, and the choice returns in onActivityResult.
		dstv_date.setOnAllDataClick(new DateSelectionTabView.OnAllDataClick() {
			@Override
			public void onDataClick(String date) {
				departdate = date;
				refreshFragments(departdate);
			}

			@Override
			public void onClick(String date) {
				departdate = date;
				Intent mIntent = new Intent(mContext, MixCalendarActivity.class);
				mIntent.putExtra("business_code", allBusiness);
				mIntent.putExtra("departid", departid);
				mIntent.putExtra("departtype", departtype);
				mIntent.putExtra("choicedate", departdate);
				startActivityForResult(mIntent, REQUEST_CODE_DATE);
			}
		});
		dstv_date.setUpdataData(departdate);
	}

	void readIntentExtras() {
		Intent intent = getIntent();

		departcity = intent.getStringExtra("departcity");// 出发地
		reachcity = intent.getStringExtra("reachcity"); // 目的地
		// A missing or empty date falls back to DateUtils.today(), and an empty city falls back to
		// the "departname" or "destination" extra.
		departdate = intent.getStringExtra("departdate"); // 出发日期

		departid = intent.getStringExtra("departid"); // 出发地ID
		departtype = intent.getStringExtra("departtype"); // 出发配送

		// 备用的出发地、目的地参数
		String departname = intent.getStringExtra("departname");
		String destination = intent.getStringExtra("destination");

		//处理出发日期初始化
		if (StringUtils.isEmpty(departdate)) {
			departdate = DateUtils.today();
		}

		//处理出发城市名称初始化
		if (StringUtils.isEmpty(departcity)) {
			departcity = departname;
		}

		//处理到达城市名称初始化
		if (StringUtils.isEmpty(reachcity)) {
			reachcity = destination;
		}

		// Created here so it exists before setupPager's adapter starts instantiating pages.
		mFragments = new SparseArray<>();
	}

	// 根据业务-获取路线业务
	private void loadBusinessTags() {
		tagList = new ArrayList<BusinessTag>();
		// 第一个业务始终直接显示
		if (StringUtils.isNotEmpty(fTagCode)) {
			// One tag is added before the network call, so the pager has a first page to show
			// while the full tag list loads.
			tagList.add(new BusinessTag(fTagCode, departcity, reachcity));
		}
		setupPager();

		//获取所有的业务标签数据
		BusinessTagLoader.getInstance().businessCode(fTagCode).departCity(departcity).reachCity(reachcity).load(new BusinessTagLoader.BusinessTagListener() {

			@Override
			public void onFailure(List<BusinessTag> data) {
				// On failure the seeded list is kept and the loader's data is ignored. allBusiness
				// is still computed first because loadCalendarData sends it.
				SearchSchedulerActivity.this.allBusiness = BusinessTag.getListTags(tagList);
				loadCalendarData();
				showBusinessTags(false);
			}

			@Override
			public void onSuccess(List<BusinessTag> data) {
				// On success the loader's list replaces the seed, and the pager adapter is
				// refreshed in showBusinessTags.
				tagList = data;
				SearchSchedulerActivity.this.allBusiness = BusinessTag.getListTags(tagList);
				loadCalendarData();
				showBusinessTags(true);

			}
		});

	}

	void showBusinessTags(boolean showTags) {
		if (showTags) {
			businessTagView.setVisibility(View.VISIBLE);
			businessTagView.setData(tagList);
			mPagerAdapter.notifyDataSetChanged();
			// 一次性加载所有的Fragment
			vp_main.setOffscreenPageLimit(tagList.size() - 1);
		} else {
			businessTagView.setVisibility(View.GONE);
		}
	}

	private void setupPager() {
		mPagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
			@Override
			public Fragment getItem(int position) {
				// If the position has no tag, the page is built with an empty business code and
				// the activity's own cities.
				String businessCode = "";
				String departCity = departcity, reachCity = reachcity;
				try {
					businessCode = tagList.get(position).businesscode;
					departCity = tagList.get(position).departcityname;
					reachCity = tagList.get(position).reachcityname;
				} catch (Exception e) {
					e.printStackTrace();
				}

				// departdate is read when the page is created; later date changes reach the page
				// only through updateDepartDate.
				BaseScheduleFragment fragment = BaseScheduleFragment.newInstance(businessCode, departCity, reachCity, departdate, fTagCode);
				if (fragment != null) {
					// Registering the listener lets the page call selectTab and onDateChanged on
					// this activity.
					fragment.setOnScheduleChangeListener(SearchSchedulerActivity.this);
				}
				return fragment;
			}

			@Override
			public int getCount() {
				return tagList == null ? 0 : tagList.size();
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				Fragment fragment = (Fragment) super.instantiateItem(container, position);
				if (mFragments != null)
					mFragments.put(position, fragment);
				return fragment;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				if (mFragments != null)
					mFragments.remove(position);
				super.destroyItem(container, position, object);
			}
		};
		vp_main.setAdapter(mPagerAdapter);
		// Together with the tag view's callback below, this keeps the pager and the tag bar
		// pointing at the same position in both directions.
		vp_main.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				businessTagView.setChoice(position);
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
		// At this point tagList holds only the seeded tag; showBusinessTags raises the limit once
		// the full list arrives.
		vp_main.setOffscreenPageLimit(tagList.size() - 1);
		vp_main.setCurrentItem(0);

		businessTagView.setChoiceCallBack(new BusinessTagView.ChoiceCallBack() {
			@Override
			public void choiceOne(int choice) {
				vp_main.setCurrentItem(choice);
			}
		});
	}

	void refreshFragments(String date) {
		// An empty date is ignored, so live pages keep their current date.
		if (StringUtils.isEmpty(date))
			return;
		if (mFragments == null)
			return;
		// SparseArray keys are page positions, and this loop looks up keys 0 to size-1.
		for (int i = 0; i < mFragments.size(); i++) {
			Fragment fragment = mFragments.get(i);
			if (fragment != null && fragment instanceof BaseScheduleFragment) {
				((BaseScheduleFragment) fragment).updateDepartDate(departdate);
			}
		}
	}
	// 拉取mixcalendar接口
	private void loadCalendarData() {
		// Requires allBusiness to be set, which both tag-loader callbacks do before calling this
		// method.
		MixCalendarLoader.getInstance().businessCode(allBusiness).depart(departid, departtype).load(new MixCalendarLoader.MixCalendarCallback() {
			@Override
			public void onDefault(MixCalendarData mixCalendarData) {
				// daycount sets how many days the strip offers. The chosen date is re-applied
				// afterwards so it stays selected once the strip is rebuilt.
				dateCount = mixCalendarData.daycount;
				dstv_date.setDateCount(dateCount);
				dstv_date.setUpdataData(departdate);
			}

			@Override
			public void onSuccess(MixCalendarData mixCalendarData) {
				dateCount = mixCalendarData.daycount;
				dstv_date.setDateCount(dateCount);
				dstv_date.setUpdataData(departdate);
			}
		});
	}
}
