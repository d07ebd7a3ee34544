/*
 * Shows train schedules between two cities for one departure date, with one pager page per
 * business tag. The intent supplies the cities and the date, and today is the default date. The
 * page list starts with the "train" tag alone and is replaced by whatever BusinessTagLoader
 * returns; the tag codes then drive MixCalendarLoader, which sets the day count of the date tabs.
 * A date chosen in the tab bar, in MixCalendarActivity or by a page's schedule fragment updates
 * departdate and is pushed into every live fragment. The tag view and the pager follow each
 * other's selection through two listeners.
 */
package cn.ralledor.phone.train.ticket.ui;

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
import cn.ralledor.phone.app.util.StringUtil;
import cn.ralledor.phone.app.util.DateUtil;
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

/** 火车票列表 */
public class TrainListActivity extends BaseTranslucentActivity implements
		BaseScheduleFragment.OnScheduleChangeListener {
	
	/**
	 * Code of this screen's own tag; because it is non-empty, it always becomes the first entry of
	 * tagList.
	 */
	private final String fTagCode = "train";
	private ViewPager vp_main;
	private String departcityname;
	private String reachcityname;
	private String departdate;
	private String allBusiness;
	/**
	 * Live page fragments keyed by pager position, filled in instantiateItem and emptied in
	 * destroyItem so that date changes can reach them.
	 */
	private SparseArray<Fragment> mFragments;
	private DateSelectionTabView dstv_date;
	private int dateCount;
	private BusinessTagView businessTagView;// 业务类型选择器
	private List<BusinessTag> tagList;// 业务标签

	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Matches only the MixCalendarActivity launched from the date tab's onClick, which returns
		// the picked day in "choicedate".
		if (REQUEST_CODE_DATE == requestCode && Activity.RESULT_OK == resultCode && null!=data) {
			String choicedate=data.getStringExtra("choicedate");
			if(null!=choicedate){
				departdate=choicedate;
				dstv_date.setUpdataData(departdate);
				refreshFragmentDates(departdate);
			}
		}
	}

	/** 自动选择标签 */
	@Override
	public void selectTag(String tag) {
		// The tag view's returned choice is used as the page index, so the pager scrolls to the
		// page of that tag.
		int setChoice = businessTagView.setChoice(tag);
		vp_main.setCurrentItem(setChoice, true);
	}
	
	/** 日程变更 */
	@Override
	public void onDateChanged(String d) {
		this.departdate = d;
		dstv_date.setUpdataData(departdate);
		refreshFragmentDates(departdate);
	}
	
	private static final int REQUEST_CODE_DATE = 100;

	//初始化视图
	void initViews() {

		readIntent();
		setContentView(R.layout.activity_trainlist);

		dstv_date.setOnAllDataClick(new DateSelectionTabView.OnAllDataClick() {
			@Override
			public void onDataClick(String day) {
				departdate = day;
				refreshFragmentDates(departdate);
			}

			@Override
			public void onClick(String day) {
				departdate = day;
				Intent intent = new Intent(mContext, MixCalendarActivity.class);
				intent.putExtra("business_code", allBusiness);
				intent.putExtra("choicedate", departdate);
				TrainListActivity.this.startActivityForResult(intent,REQUEST_CODE_DATE);
			}
		});
		
		dstv_date.setUpdataData(departdate);
	}

	/** 读取传入参数 */
	private void readIntent() {
		Intent intent = getIntent();
		departcityname = intent.getStringExtra("departcityname");
		reachcityname = intent.getStringExtra("reachcityname");
		departdate = intent.getStringExtra("departdate");
		// A missing or empty date falls back to today, so the fragments always receive a date.
		if (StringUtil.isEmpty(departdate)) {
			departdate = DateUtil.getToday();// 无传入日期，取当天
		}
		setTitleBar(StringUtil.nullToEmpty(departcityname) + "⇀" + StringUtil.nullToEmpty(reachcityname), R.drawable.back, 0);
		
		mFragments = new SparseArray<Fragment>();
	}

	/** 获取并显示数据 */
	@Override
	public void initData(Bundle savedInstanceState) {
		initViews();
		loadBusinessTags();
	}
	
	private void loadBusinessTags() {
		// 添加自身
		tagList = new ArrayList<BusinessTag>();

		if (StringUtil.isNotEmpty(fTagCode)) {
			// Until the loader answers, the pager shows this single page; on failure it stays the
			// only page and the tag bar is hidden.
			tagList.add(new BusinessTag(fTagCode, departcityname, reachcityname));
		}
		setupPager();
		
		BusinessTagLoader.getInstance().setBusinessCode(fTagCode).setDepartCity(departcityname).setReachCity(reachcityname)
				.load(new BusinessTagLoader.Callback() {
					@Override
					public void onFailed(List<BusinessTag> list) {
						// allBusiness is built from the tag list by BusinessTag.getListTags and is
						// passed both to the calendar loader and to MixCalendarActivity.
						allBusiness = BusinessTag.getListTags(tagList);
						loadCalendarData();
						showTags(false);
					}
					
					@Override
					public void onLoaded(List<BusinessTag> list) {
						tagList = list;
						allBusiness = BusinessTag.getListTags(tagList);
						loadCalendarData();
						showTags(true);
					}
				});
		
	}
	
	void showTags(boolean show) {
		if (show) {
			businessTagView.setVisibility(View.VISIBLE);
			businessTagView.setData(tagList);
			mPagerAdapter.notifyDataSetChanged();
			// Allowing size-1 offscreen pages keeps every page alive, so mFragments holds all of
			// them for refreshFragmentDates.
			vp_main.setOffscreenPageLimit(tagList.size() - 1);
		} else {
			businessTagView.setVisibility(View.GONE);
		}
	}

	private FragmentPagerAdapter mPagerAdapter;

	private void setupPager() {

		mPagerAdapter = new FragmentPagerAdapter(
				getSupportFragmentManager()) {

			@Override
			public Fragment getItem(int position) {
				String code = "";
				String departcityname = TrainListActivity.this.departcityname;
				String reachcityname = TrainListActivity.this.reachcityname;
				try {
					// If reading the tag throws, the page is still built, with an empty code and
					// the activity's own cities.
					code = tagList.get(position).businesscode;
					departcityname = tagList.get(position).departcityname;
					reachcityname = tagList.get(position).reachcityname;
				} catch (Exception e) {
					e.printStackTrace();
				}
				BaseScheduleFragment fragment = BaseScheduleFragment.newInstance(code, departcityname, reachcityname, TrainListActivity.this.departdate,"train");
				if (null != fragment) {
					fragment.setOnScheduleChangeListener(TrainListActivity.this);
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
				if (null != mFragments) {
					mFragments.put(position, fragment);
				}
				return fragment;
			}

			@Override
			public void destroyItem(ViewGroup container, int position,
					Object object) {
				if (null != mFragments) {
					mFragments.remove(position);
				}
				super.destroyItem(container, position, object);
			}
		};

		vp_main.setAdapter(mPagerAdapter);
		vp_main.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				// This listener and the choice callback below keep the tag bar and the pager on
				// the same position, whichever one the user moves.
				businessTagView.setChoice(position);
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
		vp_main.setOffscreenPageLimit(tagList.size() - 1);
		vp_main.setCurrentItem(0);

		businessTagView.setChoiceCallBack(new BusinessTagView.ChoiceCallBack() {

			@Override
			public void choiceOne(int position) {
				vp_main.setCurrentItem(position);
			}
		});
	}

	@Override
	public void setListenerAction(View v) {// do nothing
	}

	/** 更新Fragment日期 */
	void refreshFragmentDates(String date) {
		if (StringUtil.isEmpty(date)) {
			return;
		}
		if (null == mFragments) {
			return;
		}
		

		// Positions are read as keys 0 to size-1, which matches mFragments while all pages stay
		// loaded and their keys are contiguous. The field departdate is passed rather than date;
		// every caller assigns it just before calling.
		for (int i = 0; i < mFragments.size(); i++) {
			Fragment fragment = mFragments.get(i);
			if (null != fragment && fragment instanceof BaseScheduleFragment) {
				((BaseScheduleFragment) fragment).updateDepartDate(departdate);
			}
		}
	}

	private void loadCalendarData() {
		MixCalendarLoader.getInstance().setBusinessCodes(allBusiness)
				.load(new MixCalendarLoader.Callback() {

					@Override
					public void onCached(MixCalendarData list) {
						// Cached and freshly loaded data are handled alike: daycount is handed to
						// the date tab view, then the current date is set in it again.
						dateCount = list.daycount;
						dstv_date.setDateCount(dateCount);
						dstv_date.setUpdataData(departdate);
					}

					@Override
					public void onLoaded(MixCalendarData list) {
						dateCount = list.daycount;
						dstv_date.setDateCount(dateCount);
						dstv_date.setUpdataData(departdate);
					}
				});
	}
}
