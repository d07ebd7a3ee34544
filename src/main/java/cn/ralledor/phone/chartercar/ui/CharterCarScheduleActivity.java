/*
 * Shows charter-car schedules for one route as swipeable pages, one page per business tag, with a
 * shared date tab above them. Setup runs in a fixed order: the intent is read, the date tab is
 * wired, the pager starts with one default tag, and then the tag loader may replace that list.
 * Once tags are settled, the business string built from them drives the calendar load. Any date
 * change, whether from the tab, the calendar page or a page's own listener, updates departdate and
 * is pushed to every page recorded in mFragments.
 */
package cn.ralledor.phone.chartercar.ui;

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
 * 按业务标签分页显示的包车班期列表
 */
public class CharterCarScheduleActivity extends BaseTranslucentActivity implements BaseScheduleFragment.OnScheduleChangeListener {
    /**
     * Position i in tagList is both pager page i and tag i in businessTagView. It starts with one
     * default entry and is replaced when tags finish loading.
     */
    private List<BusinessTag> tagList;
    private static final int REQUEST_CODE_DATE = 100;

    private String departcityname;
    private String reachcityname;
    private String departdate;
    private int dateCount;

    private DateSelectionTabView dstv_date;

    /**
     * Holds the live page fragments keyed by pager position. instantiateItem fills it, destroyItem
     * empties it, and refreshFragments reads it to push date changes.
     */
    private SparseArray<Fragment> mFragments;
    private BusinessTagView businessTagView;
    /**
     * Business string built from tagList by BusinessTag.getListTags. It is sent to the calendar
     * loader and to MixCalendarActivity as business_code.
     */
    private String allBusiness;
    private ViewPager vp_main;
    private FragmentPagerAdapter mPagerAdapter;
    /**
     * Default tag code. It seeds the first page, filters the tag loader and is handed to every
     * created page.
     */
    private String fTagCode = "dzbc";

    @Override
    public void initialize(Bundle extras) {
        // initViews runs first because readIntent, called inside it, sets the cities and
        // mFragments that the pager and tag loader read.
        initViews();
        loadBusinessTags();
    }

    @Override
    public void setListenerAction(View view) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a confirmed calendar result that carries data is accepted. A cancel leaves the
        // current date untouched.
        if (REQUEST_CODE_DATE == requestCode && RESULT_OK == resultCode && data != null) {
            String choiceDate = data.getStringExtra("choicedate");
            if (choiceDate != null) {
                departdate = choiceDate;
                dstv_date.setUpdataData(departdate);
                refreshFragments(departdate);
            }
        }
    }

    @Override
    public void selectTag(String tagCode) {
        // setChoice maps the tag code to its index and the pager scrolls there. onPageSelected
        // then sets the same choice again by position.
        int index = businessTagView.setChoice(tagCode);
        vp_main.setCurrentItem(index, true);
    }

    @Override
    public void onDateChanged(String bdate) {
        // Called by a page's listener. The tab and all recorded pages follow the new date.
        departdate = bdate;
        dstv_date.setUpdataData(departdate);
        refreshFragments(departdate);
    }

    void initViews() {
        readIntent();
        // Null city names become empty, so depart "A" with a missing reach city gives the title
        // "A⇀".
        setTitle(StringUtils.nullToEmpty(departcityname) + "⇀" + StringUtils.nullToEmpty(reachcityname));
        setContentView(R.layout.activity_coach_allschedule);
        dstv_date.setOnAllDataClick((new DateSelectionTabView.OnAllDataClick() {
            @Override
            public void onClick(String alldata) {
                // The current date goes to the calendar as choicedate so it opens on that day. The
                // picked date returns through onActivityResult.
                departdate = alldata;
                Intent intent = new Intent(mContext, MixCalendarActivity.class);
                intent.putExtra("business_code", allBusiness);
                intent.putExtra("choicedate", departdate);
                startActivityForResult(intent, REQUEST_CODE_DATE);
            }

            @Override
            public void onDataClick(String showdata) {
                // A date tapped directly on the tab refreshes the pages without opening the
                // calendar.
                departdate = showdata;
                refreshFragments(departdate);
            }
        }));
        dstv_date.setUpdataData(departdate);

    }

    void readIntent() {
        Intent intent = getIntent();
        departcityname = intent.getStringExtra("departcityname");
        reachcityname = intent.getStringExtra("reachcityname");
        departdate = intent.getStringExtra("departdate");

        // A missing or empty departdate falls back to today's date from DateUtils.
        if (StringUtils.isEmpty(departdate)) {
            departdate = DateUtils.getCurrentDate();
        }
        mFragments = new SparseArray<>();
    }

    private void loadBusinessTags() {
        //初始化标签列表
        tagList = new ArrayList<>();

        //添加默认的业务标签
        if (StringUtils.isNotEmpty(fTagCode)) {
            // fTagCode is non-empty as initialized, so the pager always starts with one page that
            // uses the activity's own cities.
            tagList.add(new BusinessTag(fTagCode, departcityname, reachcityname));
        }

        // The pager is built before loading starts, so the default page shows while tags load.
        // setupPager also reads tagList.size(), which needs the list filled above.
        setupPager();
        BusinessTagLoader.getInstance()
                .setTagCode(fTagCode)
                .setDepartCity(departcityname)
                .setReachCity(reachcityname)
                .load(new BusinessTagLoader.BusinessTagListener() {
                    @Override
                    public void onNoTags(List<BusinessTag> defaultList) {

                        // defaultList is ignored here. The single default tag stays, and the tag
                        // bar is hidden because there is nothing to choose.
                        allBusiness = BusinessTag.getListTags(tagList);

                        loadCalendarData();
                        showTagView(false);
                    }

                    @Override
                    public void onTagsLoaded(List<BusinessTag> newList) {

                        // The loaded list replaces the default one. showTagView then notifies the
                        // adapter so page count and contents follow the new list.
                        tagList = newList;

                        allBusiness = BusinessTag.getListTags(tagList);

                        loadCalendarData();
                        showTagView(true);
                    }
                });
    }

    /**
     * 动态显示标签
     */
    void showTagView(boolean showTag) {
        if (showTag) {
            businessTagView.setVisibility(View.VISIBLE);
            businessTagView.setData(tagList);
            mPagerAdapter.notifyDataSetChanged();
            // A limit of size minus one keeps every page attached; for example, 4 tags give a
            // limit of 3, so all four stay in mFragments and receive date refreshes.
            vp_main.setOffscreenPageLimit(tagList.size() - 1);
        } else {
            businessTagView.setVisibility(View.GONE);
        }
    }

    private void setupPager() {

        mPagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // These defaults are used if the position lookup throws, which gives a page with
                // an empty tag code and the activity's cities.
                String tagCode = "";
                String tagDepartCity = departcityname;
                String tagReachCity = reachcityname;
                try {
                    tagCode = tagList.get(position).businesscode;
                    tagDepartCity = tagList.get(position).departcityname;
                    tagReachCity = tagList.get(position).reachcityname;
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // departdate is read when the page is created, so a page built after a date change
                // starts on the new date.
                BaseScheduleFragment fragment = BaseScheduleFragment.create(tagCode, tagDepartCity, tagReachCity, departdate,fTagCode);
                if (fragment != null) {
                    fragment.setOnScheduleChangeListener(CharterCarScheduleActivity.this);
                }
                return fragment;
            }

            @Override
            public int getCount() {
                return tagList == null ? 0 : tagList.size();
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // super either returns the fragment already held for this position or calls
                // getItem. Both cases are recorded so refreshFragments can reach them.
                Fragment fragment = (Fragment) super.instantiateItem(container, position);
                if (mFragments != null) {
                    mFragments.put(position, fragment);
                }
                return fragment;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                if (mFragments != null) {
                    mFragments.remove(position);
                }
                super.destroyItem(container, position, object);
            }
        };
        vp_main.setAdapter(mPagerAdapter);
        vp_main.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the tag bar in step with swipes. choiceOne below does the reverse, moving
                // the pager when a tag is tapped.
                businessTagView.setChoice(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // With only the default tag this gives 0.
        vp_main.setOffscreenPageLimit(tagList.size() - 1);
        vp_main.setCurrentItem(0);
        businessTagView.setChoiceCallBack(new BusinessTagView.ChoiceCallBack() {
            @Override
            public void choiceOne(int GroupID) {
                vp_main.setCurrentItem(GroupID);
            }
        });


    }

    /**
     * 选择日期后刷新各页的列表数据
     */
    void refreshFragments(String date) {
        // An empty date or a missing map leaves the pages unchanged.
        if (StringUtils.isEmpty(date)) return;
        if (mFragments == null) return;
        for (int i = 0; i < mFragments.size(); i++) {
            Fragment fragment = mFragments.get(i);
            if (fragment == null) continue;
            if (fragment instanceof BaseScheduleFragment) {
                BaseScheduleFragment busScheduleFragment = (BaseScheduleFragment) fragment;
                // Every caller assigns departdate from the new date before calling, so this is the
                // date just chosen.
                busScheduleFragment.changeDate(departdate);
            }
        }
    }

    private void loadCalendarData() {
        MixCalendarLoader.getInstance()
                .setBusinessCode(allBusiness)
                .load(new MixCalendarLoader.MixCalendarCallback() {
                    @Override
                    public void onCalendarLoaded(MixCalendarData data) {
                        // The calendar's day count sets how many dates the tab offers. departdate
                        // is then reapplied so the selection survives the reset; the update
                        // callback below repeats this for refreshed data.
                        dateCount = data.daycount;
                        dstv_date.setDateCount(dateCount);
                        dstv_date.setUpdataData(departdate);
                    }

                    @Override
                    public void onCalendarUpdated(MixCalendarData data) {
                        dateCount = data.daycount;
                        dstv_date.setDateCount(dateCount);
                        dstv_date.setUpdataData(departdate);
                    }
                });
    }
}
