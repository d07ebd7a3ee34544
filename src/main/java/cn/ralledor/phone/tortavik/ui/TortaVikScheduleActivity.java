/*
 * Shows coach schedules between two cities for one travel date, with one pager page per business
 * tag. Startup reads the cities and date from the intent and builds the pager around a single tag
 * for fTagCode. It then asks BusinessTagLoader for the full tag list, and only a successful load
 * replaces that list and shows the tag bar. After either tag outcome, the joined business codes in
 * allBusiness go to MixCalendarLoader, which sets how many dates the date strip offers. A date
 * change from the strip, the calendar screen or a page callback updates departdate and goes to
 * each cached page through refreshFragments.
 */
package cn.ralledor.phone.tortavik.ui;

import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.app.util.DateUtils;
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
 * 不定点班次信息列表
 */
public class TortaVikScheduleActivity extends BaseTranslucentActivity implements BaseScheduleFragment.OnScheduleChangeListener {
    /**
     * Request code for MixCalendarActivity; onActivityResult reads the "choicedate" extra only
     * under this code.
     */
    private static final int REQUEST_CODE_DATE = 100;
    private BusinessTagView businessTagView;
    /**
     * Business code of the page that exists before any tags load; it is also passed to the tag
     * loader and to every page the adapter creates.
     */
    private String fTagCode = "cjyc";
    //viewPage和tag关联
    private ViewPager vp_main;
    /**
     * Backs both the pager count and the tag bar; it starts as a one-element list and is replaced
     * whole by the loader's success result.
     */
    private List<BusinessTag> tagList;
    private FragmentPagerAdapter mPagerAdapter;
    /**
     * Business codes of tagList joined by BusinessTag.getListTags; null until a tag callback runs,
     * then sent to the calendar loader and to MixCalendarActivity.
     */
    private String allBusiness;
    private DateSelectionTabView dstv_date;
    /**
     * 始发城市
     */
    private String departcityname;
    /**
     * 到达城市
     */
    private String reachcityname;
    /**
     * 乘车日期
     */
    private String departdate;
    /**
     * 日期可选数
     */
    private int dateCount;
    /**
     * 缓存已创建的fragment数组,为了fragment数据刷新使用
     */
    private SparseArray<Fragment> mFragments;

    @Override
    public void initData(Bundle savedInstanceState) {
        // Views must exist before loadTags, because setupViewPager inside it wires the pager and
        // the tag bar.
        initView();
        loadTags();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE_DATE:
                // Cancelled or empty results change nothing; a returned date takes the same
                // update-and-refresh path as onDateSelected.
                if (RESULT_OK != resultCode) break;
                if (null == data) break;
                String choicedate = data.getStringExtra("choicedate");
                if (null != choicedate) {
                    departdate = choicedate;
                    dstv_date.setUpdataData(departdate);
                    refreshFragments(departdate);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 选中tag
     */
    @Override
    public void selectTag(String code) {
        //选中
        int position = businessTagView.setChoice(code);
        // setChoice(code) returns the tag's index, which matches the pager position because the
        // tag bar and the adapter both read tagList; true animates the scroll.
        vp_main.setCurrentItem(position, true);
    }

    /**
     * 日期变动
     *
     * @param choicedate
     */
    @Override
    public void onDateSelected(String choicedate) {
        // Called back by a page through OnScheduleChangeListener, so the strip and all cached
        // pages move to the date that one page chose.
        departdate = choicedate;
        dstv_date.setUpdataData(departdate);
        refreshFragments(departdate);
    }

    void initView() {
        readIntentData();
        // Missing city names show as empty strings, so the title is never built from null.
        setTitle(StringUtils.emptyIfNull(departcityname) + "⇀" + StringUtils.emptyIfNull(reachcityname));
        // The view fields such as dstv_date are used only after this call.
        setContentView(R.layout.activity_coach_allschedule);

        // The strip reports two kinds of taps: the all-dates entry opens the full calendar, while
        // a single date refreshes the pages at once.
        dstv_date.setOnAllDataClick(new DateSelectionTabView.OnAllDataClick() {

            @Override
            public void onClick(String choicedate) {
                // Only stores the date here; pages are refreshed when the calendar returns a
                // choice in onActivityResult.
                departdate = choicedate;
                Intent intent = new Intent(mContext, MixCalendarActivity.class);
                intent.putExtra("business_code", allBusiness);
                intent.putExtra("choicedate", departdate);
                startActivityForResult(intent, REQUEST_CODE_DATE);
            }

            @Override
            public void onDataClick(String choicedate) {
                departdate = choicedate;
                refreshFragments(departdate);
            }
        });
        // Shows the start date at once; loadDateCount sets it again once the day count is known.
        dstv_date.setUpdataData(departdate);
    }

    /**
     * 读取其他页面传递过来的参数
     */
    void readIntentData() {
        Intent intent = getIntent();
        departcityname = intent.getStringExtra("departcityname");
        reachcityname = intent.getStringExtra("reachcityname");
        departdate = intent.getStringExtra("departdate");
        // An absent or empty date falls back to today, so an intent without "departdate" opens the
        // strip on DateUtils.currentDate().
        if (StringUtils.isEmpty(departdate)) {
            departdate = DateUtils.currentDate();
        }
        //初始化fragment数组
        mFragments = new SparseArray<Fragment>();
    }

    /**
     * 加载业务Tag
     */
    private void loadTags() {
        // Seeds the pager with one tag for fTagCode, carrying the activity's two cities, so a page
        // can show before the network answers.
        tagList = new ArrayList<BusinessTag>();
        if (StringUtils.isNotEmpty(fTagCode)) {
            tagList.add(new BusinessTag(fTagCode, departcityname, reachcityname));
        }

        // Must run after tagList is set, since the adapter count and the offscreen limit read it.
        setupViewPager();

        //请求数据
        BusinessTagLoader.getInstance().setTagCode(fTagCode).setDepartCity(departcityname).setReachCity(reachcityname).
                load(new BusinessTagLoader.BusinessTagListener() {

                    @Override
                    public void onDefault(List<BusinessTag> listBusiness) {
                        //只加载fTagCode对应业务
                        allBusiness = BusinessTag.getListTags(tagList);
                        // allBusiness must be set before this call, because the calendar loader is
                        // given it.
                        loadDateCount();
                        showTagView(false);
                    }

                    @Override
                    public void onSuccess(List<BusinessTag> listBusiness) {
                        // Replacing tagList grows the adapter count, and the tag bar gets the same
                        // list, so tag index and page position stay aligned.
                        tagList = listBusiness;
                        allBusiness = BusinessTag.getListTags(tagList);
                        loadDateCount();
                        showTagView(true);
                    }
                });
    }

    /**
     * 显示tag
     *
     * @param show
     */
    void showTagView(boolean show) {
        if (show) {
            businessTagView.setVisibility(View.VISIBLE);
            businessTagView.setData(tagList);
            //刷新viewpage
            mPagerAdapter.notifyDataSetChanged();
            // A limit of size minus one keeps every page alive, so each stays in mFragments and
            // receives date refreshes; for example, 4 tags give a limit of 3.
            vp_main.setOffscreenPageLimit(tagList.size() - 1);
        } else {
            businessTagView.setVisibility(View.GONE);
        }
    }

    /**
     * 初始化ViewPager页面
     */
    private void setupViewPager() {
        mPagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int pos) {
                // These defaults cover a position outside tagList: an empty code and the
                // activity's own cities, with the exception only printed.
                String code = "";
                String departcityname = TortaVikScheduleActivity.this.departcityname;
                String reachcityname = TortaVikScheduleActivity.this.reachcityname;
                try {
                    code = tagList.get(pos).businesscode;
                    departcityname = tagList.get(pos).departcityname;
                    reachcityname = tagList.get(pos).reachcityname;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Each page gets the current departdate when it is created, so a page made late
                // still starts on the latest date.
                BaseScheduleFragment fragment = BaseScheduleFragment.create(
                        code, departcityname, reachcityname, departdate, fTagCode);
                // The activity listens to each page so that a date change inside one page reaches
                // onDateSelected.
                if (null != fragment) fragment.setOnScheduleChangeListener(TortaVikScheduleActivity.this);
                return fragment;
            }

            @Override
            public int getCount() {
                return tagList == null ? 0 : tagList.size();
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // super returns the fragment the FragmentManager already holds when there is one,
                // so restored pages are cached too; keys are pager positions.
                Fragment fragment = (Fragment) super.instantiateItem(container, position);
                if (null != mFragments) mFragments.put(position, fragment);
                return fragment;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Removing the entry keeps refreshFragments away from a page the pager has torn
                // down.
                if (null != mFragments) mFragments.remove(position);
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
                // Keeps the tag bar highlight in step with swipes; choiceOne below does the
                // reverse.
                businessTagView.setChoice(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // With the single seeded tag this is 0, which ViewPager raises to its minimum of 1.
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
     * 刷新fragment数据
     *
     * @param date
     */
    void refreshFragments(String date) {
        // An empty date or no cache leaves nothing to push.
        if (StringUtils.isEmpty(date)) return;
        if (null == mFragments) return;
        //循环刷新fragment
        for (int i = 0; i < mFragments.size(); i++) {
            // get(i) looks up by key, and the keys are pager positions; a missing key returns null
            // and is skipped.
            Fragment fragment = mFragments.get(i);
            if (null == fragment) continue;
            if (fragment instanceof BaseScheduleFragment) {
                BaseScheduleFragment f = (BaseScheduleFragment) fragment;
                // Every caller sets departdate to the new date just before calling, so the field
                // holds the same value as the argument.
                f.refreshDate(departdate);
            }
        }
    }

    /**
     * 加载日期数量
     */
    private void loadDateCount() {
        // Both callbacks do the same work: store daycount, hand it to the strip, then reapply
        // departdate so the selection shows within the new range.
        MixCalendarLoader.getInstance().setBusinessCode(allBusiness).load(new MixCalendarLoader.MixCalendarCallback() {
            @Override
            public void onDefault(MixCalendarData data) {
                dateCount = data.daycount;
                dstv_date.setDateCount(dateCount);
                dstv_date.setUpdataData(departdate);
            }

            @Override
            public void onSuccess(MixCalendarData data) {
                dateCount = data.daycount;
                dstv_date.setDateCount(dateCount);
                dstv_date.setUpdataData(departdate);
            }
        });
    }

    @Override
    public void setListenerAction(View v) {

    }
}
