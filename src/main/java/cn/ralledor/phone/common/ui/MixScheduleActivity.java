/*
 * Shows schedules for one route across several business types, with one pager page per business
 * tag beneath a date tab strip. Startup reads the route and date from the intent and builds the
 * view. It seeds the tag list with the requested business code, sets up the pager, then asks the
 * tag loader for the full list. Either loader result builds the combined business string and loads
 * the date count. A date change from the tab strip, the calendar activity or a page callback
 * stores departdate and pushes it into every live page. The tag bar and the pager follow each
 * other in both directions.
 */
package cn.ralledor.phone.common.ui;

import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.ui.BaseTranslucentActivity;
import cn.ralledor.phone.app.util.DateUtil;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.common.loader.BusinessTagLoader;
import cn.ralledor.phone.common.loader.MixCalendarLoader;
import cn.ralledor.phone.common.bean.BusinessTag;
import cn.ralledor.phone.common.bean.MixCalendarData;
import cn.ralledor.phone.common.view.BusinessTagView;
import cn.ralledor.phone.common.view.DateSelectionTabView;

import java.util.ArrayList;
import java.util.List;

public class MixScheduleActivity extends BaseTranslucentActivity implements BaseScheduleFragment.OnScheduleListener {
    private String departid;
    private String departcity;
    private String reachcity;
    private String departdate;
    private String departtype;
    /**
     * Combined business string from BusinessTag.getListTags, sent to the calendar loader and the
     * calendar activity; it stays null until the tag loader answers.
     */
    private String allBusiness;
    private int dateCount;
    private ViewPager vp_main;
    private FragmentPagerAdapter mPagerAdapter;
    /**
     * Pages currently instantiated, keyed by pager position; filled in instantiateItem and removed
     * in destroyItem.
     */
    private SparseArray<Fragment> mFragments;
    private DateSelectionTabView dstv_date;
    private BusinessTagView businessTagView;
    private List<BusinessTag> tagList;
    private final static int REQUEST_CODE_DATE = 100;
    /**
     * Business code from the intent, empty if absent; it seeds the first tag and is passed to
     * every page fragment.
     */
    private String fTagCode = "";

    @Override
    public void onCreateFinish(Bundle savedInstanceState) {
        // Any exception during setup is printed rather than propagated, which can leave the screen
        // partly built.
        try {
            initView();
            loadBusinessTags();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reacts only to the calendar's successful result that carries a chosen date.
        if (REQUEST_CODE_DATE == requestCode && RESULT_OK == resultCode
                && data != null) {
            String date = data.getStringExtra("choicedate");
            if (date != null) {
                departdate = date;
                dstv_date.setUpdataData(departdate);
                //刷新子页面数据
                refreshFragmentsDate(departdate);
            }
        }
    }

    @Override
    public void setListenerAction(View view) {

    }

    /**
     * 设置当前选中业务标签
     */
    @Override
    public void onTagSelected(String tagCode) {
        // setChoice returns the tag's index, and the pager then scrolls to that page with
        // animation.
        int tagIndex = businessTagView.setChoice(tagCode);
        vp_main.setCurrentItem(tagIndex, true);
    }

    /**
     * 设置当前选中日期
     */
    @Override
    public void onDateSelected(String date) {
        // Same update path as a result from the calendar activity: store the date, update the tab
        // strip, refresh the pages.
        departdate = date;
        dstv_date.setUpdataData(departdate);
        //刷新子页面数据
        refreshFragmentsDate(departdate);
    }

    void initView() {
        // initData runs first because the title uses the cities it reads.
        initData();
        setTitle(StringUtils.nullToEmpty(departcity) + "\u21c0"
                + StringUtils.nullToEmpty(reachcity));

        // The layout is set before the date tab view is configured below.
        setContentView(R.layout.activity_mix_schedule);
        //设置查询全部时间的点击事件
        dstv_date.setOnAllDataClick(new DateSelectionTabView.OnAllDataClick() {
            @Override
            public void onClick(String date) {
                // The "all dates" tap opens the calendar for the current date and businesses;
                // before the tag loader answers, the business extra is null.
                departdate = date;
                Intent intent = new Intent(mContext,
                        MixCalendarActivity.class);
                intent.putExtra("business_code", allBusiness);
                intent.putExtra("departid", departid);
                intent.putExtra("departtype", departtype);
                intent.putExtra("choicedate", departdate);
                startActivityForResult(intent, REQUEST_CODE_DATE);
            }

            @Override
            public void onDataClick(String date) {
                // Picking a single date in the strip refreshes the pages without opening the
                // calendar.
                departdate = date;
                //刷新子页面数据
                refreshFragmentsDate(departdate);
            }
        });

        dstv_date.setUpdataData(departdate);
    }

    void initData() {
        Intent intent = getIntent();
        departcity = intent.getStringExtra("departcity");
        reachcity = intent.getStringExtra("reachcity");
        departdate = intent.getStringExtra("departdate");
        departid = intent.getStringExtra("departid");
        departtype = intent.getStringExtra("departtype");
        fTagCode = StringUtils.nullToEmpty(intent.getStringExtra("businesscode"));
        departdate = DateUtil.normalizeDate(departdate);

        // Created before setupViewPager so that instantiateItem can record pages from the start.
        mFragments = new SparseArray<>();
    }

    /**
     * 加载支持的业务标签
     */
    private void loadBusinessTags() {
        // Until the loader answers, the pager shows only the requested tag; if no code was passed,
        // the list is empty and the pager has no pages.
        tagList = new ArrayList<>();
        if (StringUtils.isNotEmpty(fTagCode)) {
            tagList.add(new BusinessTag(fTagCode, departcity, reachcity));
        }

        // setupViewPager reads tagList.size(), so the list must exist before this call.
        setupViewPager();
        BusinessTagLoader.getInstance()
                .setBusinessCode(fTagCode)
                .setDepartCity(departcity)
                .setReachCity(reachcity)
                .load(new BusinessTagLoader.BusinessTagListener() {
                    @Override
                    public void onFailure(List<BusinessTag> list) {
                        // On failure the seeded list is kept and the tag bar is hidden.
                        allBusiness = BusinessTag.getListTags(tagList);
                        //加载可用的日期数量
                        loadDateCount();
                        showBusinessTags(false);
                    }

                    @Override
                    public void onSuccess(List<BusinessTag> list) {
                        // On success the loaded list replaces the seed, and showBusinessTags then
                        // refreshes the pager for the new count.
                        tagList = list;
                        allBusiness = BusinessTag.getListTags(tagList);
                        //加载可用的日期数量
                        loadDateCount();
                        showBusinessTags(true);
                    }
                });
    }

    /**
     * 显示业务标签
     */
    void showBusinessTags(boolean show) {
        if (show) {
            businessTagView.setVisibility(View.VISIBLE);
            businessTagView.setData(tagList);
            mPagerAdapter.notifyDataSetChanged();
            // A limit of size minus one keeps every page alive (3 tags give a limit of 2), so
            // refreshFragmentsDate can reach all of them; ViewPager treats values below 1 as 1.
            vp_main.setOffscreenPageLimit(tagList.size() - 1);
        } else {
            businessTagView.setVisibility(View.GONE);
        }
    }

    private void setupViewPager() {
        mPagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            /**
             * 获得与position位置对应的Fragment
             */
            @Override
            public Fragment getItem(int position) {
                // If the list lookup throws, the page falls back to an empty code and the
                // activity's own cities.
                String tagCode = "";
                String departCity = departcity;
                String reachCity = reachcity;
                try {
                    tagCode = tagList.get(position).businesscode;
                    departCity = tagList.get(position).departcityname;
                    reachCity = tagList.get(position).reachcityname;
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Each page is created with the current departure date and the originally
                // requested business code.
                BaseScheduleFragment fragment = BaseScheduleFragment.newInstance(tagCode, departCity, reachCity, departdate, fTagCode);
                if (fragment != null) {
                    fragment.setOnScheduleListener(MixScheduleActivity.this);
                }
                return fragment;
            }

            /**
             * @return 返回有多少个Fragment
             */
            @Override
            public int getCount() {
                return tagList == null ? 0 : tagList.size();
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // The page is recorded whether the FragmentPagerAdapter reused an existing
                // fragment or created a new one.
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
        vp_main.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int i) {
                // Swiping the pager moves the tag bar highlight; the callback below does the
                // reverse.
                businessTagView.setChoice(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {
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

    /**
     * 刷新子页面数据
     */
    void refreshFragmentsDate(String departdate) {
        // Empty dates and a missing page map are ignored.
        if (StringUtils.isEmpty(departdate)) {
            return;
        }
        if (mFragments == null) {
            return;
        }
        // Pages are looked up by position key from 0 upward. The field departdate is passed; every
        // caller assigns that field to the same value first.
        for (int i = 0; i < mFragments.size(); i++) {
            Fragment fragment = mFragments.get(i);
            if (fragment != null && fragment instanceof BaseScheduleFragment) {
                ((BaseScheduleFragment) fragment).updateDepartDate(this.departdate);
            }
        }
    }

    /**
     * 加载时间数量
     */
    private void loadDateCount() {
        // Depends on allBusiness, which both tag-loader callbacks set before calling this.
        MixCalendarLoader.getInstance().setBusinessCode(allBusiness).depart(departid, departtype).load(new MixCalendarLoader.MixCalendarCallback() {
            @Override
            public void dataResult(MixCalendarData data) {
                dateCount = data.getDateCount();
                // The tab strip gets the new count and then has the current date re-applied so it
                // stays selected.
                dstv_date.setDateCount(dateCount);
                dstv_date.setUpdataData(departdate);
            }
        });
    }
}
