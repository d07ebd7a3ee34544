/*
 * Lists bookable departures for a special-line route across business tabs and a date strip. On
 * start, initViews reads the intent, sets the title and wires the date strip. loadSchedules then
 * queries the main special-line schedules only to count them, and that count feeds the bookmark
 * loader on success and on failure. The loader returns business tags; each tag becomes a
 * ViewPager2 page built by BaseScheduleFragment.create, and each tag load also triggers the
 * calendar lookup that sets how many dates the strip offers. A date change from the strip, the
 * calendar screen or a fragment callback stores the date in the session and reruns this whole
 * chain.
 */
package cn.ralledor.phone.specialline.ticket.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.net.ResultHandler;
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
import cn.ralledor.phone.specialline.ticket.bean.Queryschedule;
import cn.ralledor.phone.transfer.bean.SearchDataBean;
import cn.ralledor.phone.transfer.ui.TransferListFragment;
import cn.ralledor.phone.user.ui.OnLineConsultationActivity;
import app.feature.BookmarkLoader;
import app.feature.CalendarLoader;
import app.db.SpeciallineRequest;

import session.GlobalState;
import session.SessionStore;

import java.util.ArrayList;
import java.util.List;

/**
 * 专线班车-班车列表界面
 */
public class SpecialBusScheduleListActivity extends BaseTranslucentActivity implements BaseScheduleFragment.ScheduleCallBack {
    /**
     * Request codes that onActivityResult uses to tell a calendar pick apart from a switched
     * search.
     */
    private static final int REQUEST_CODE_DATE = 100;
    private static final int REQUEST_CODE_SWITCH = 101;

    private DateSelectionTabView dstv_date;
    private String departdate;
    private String departcityname;
    private String reachcityname;
    private String titleString;
    private String departstationname;
    private String reachstationname;
    private String routecode;
    private int dateCount;
    private String businesscode;
    private BusinessSlidingTabView businessTagView;
    private ViewPager2 vp_main;
    private FragmentStateAdapter mPagerAdapter;
    private String allBusiness;
    /**
     * Code of the main business; every page fragment is created with it as its main business.
     */
    private final String mainBusinessCode = "zx";
    //点击触发业务标签更新
    private String selectBusinessCode = "";
    private SpeciallineRequest lineInfoServer = new SpeciallineRequest();

    private List<BusinessTag> tagList;
    /**
     * Count of main schedules from the last successful query with status "1", passed to the
     * bookmark loader as its status; it keeps its previous value when a query fails or returns
     * another status.
     */
    private int mainListLength = 0;

    /**
     * 加载可订日期
     */
    private void loadDateCount() {

        // Asks for the calendar of the current businesscode; the lambda applies the result to the
        // date strip.
        CalendarLoader.create().setRouteType(businesscode).loadWithListener(calendarData -> {
            applyDateCount(calendarData);
        });

    }

    /**
     * 加载专线班车列表数据
     */
    private void querySchedules(String queryDate, String departstation, String reachstation,
                                String departtime, String headdeptime, String back) {
        // Position as "latitude,longitude", e.g. "31.2,121.4", or empty when no location is known.
        String appposition = "";
        if (GlobalState.location != null) {
            appposition = GlobalState.location.getLatitude() + "," + GlobalState.location.getLongitude();
        }
        lineInfoServer.querySchedules(businesscode, departcityname, reachcityname, departstation, reachstation,
                routecode, queryDate, appposition, departtime, headdeptime, back,
                new ResultHandler<Queryschedule>() {
                    @Override
                    protected void handleSuccessMessage(Queryschedule queryschedule) {
                        // The schedules themselves are not shown here; only their count is kept,
                        // and only when the status is "1".
                        if (queryschedule != null && "1".equals(queryschedule.schedulestatus)) {
                            mainListLength = queryschedule.operationschedules.size();
                        }
                        loadBusinessTags();
                    }

                    @Override
                    protected void handleFailMessage(String message) {
                        // A failed query still loads the tags, which then use the previous count.
                        loadBusinessTags();
                    }

                    // Empty dialog hooks, so this query shows no progress dialog.
                    @Override
                    protected void dialogDissmiss(String message) {
                    }

                    @Override
                    protected void dialogShow(String message) {
                    }
                });
    }

    /**
     * False until loadBusinessTags has built the tag summary, and true only when that summary
     * contains "transfer".
     */
    private boolean hasTransferBusiness() {
        // 检测当前标签列表是否包含Transfer
        return StringUtils.isNotEmpty(allBusiness) && allBusiness.contains("transfer");
    }

    private void setupPager() {
        // A fresh adapter is built on each tag load; the previous one is detached from the pager
        // first.
        if (mPagerAdapter != null) {
            vp_main.setAdapter(null);
            mPagerAdapter = null;
        }

        mPagerAdapter = new FragmentStateAdapter(mContext) {
            @NonNull
            @Override
            public Fragment createFragment(int i) {
                String businessCode = "";
                String depart = departcityname;
                String reach = reachcityname;
                // If the tag at i cannot be read, the page falls back to an empty business code
                // and the intent's cities; the exception is only printed.
                try {
                    businessCode = tagList.get(i).businesscode;
                    depart = tagList.get(i).getDepartCity(departcityname);
                    reach = tagList.get(i).getReachCity(reachcityname);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Transfer pages also receive the date and station names, and plane pages get the
                // plane listener and the stored filter.
                BaseScheduleFragment scheduleFragment = BaseScheduleFragment.create(businessCode, depart, reach, departdate, mainBusinessCode);
                if (scheduleFragment instanceof TransferListFragment) {
                    ((TransferListFragment) scheduleFragment).setSearchData(new SearchDataBean(departdate, departstationname, depart, reachstationname, reach, mainBusinessCode));
                } else if (scheduleFragment instanceof PlaneListFragment) {
                    ((PlaneListFragment) scheduleFragment).setPlaneDataChangeListener(planeDataChangeListener);
                    ((PlaneListFragment) scheduleFragment).restoreFilterFromMap(planeFilterData);
                }
                // Only a non-null fragment is wired back to this activity and told whether
                // transfer is among the tags.
                if (scheduleFragment != null) {
                    scheduleFragment.setScheduleCallBack(SpecialBusScheduleListActivity.this);
                    scheduleFragment.setHaveTransfer(hasTransferBusiness());
                }
                return scheduleFragment;
            }

            @Override
            public int getItemCount() {
                // A null tag list yields no pages.
                return (tagList == null) ? 0 : tagList.size();
            }
        };
        vp_main.setAdapter(mPagerAdapter);
        // Opens on the first tag marked active, or on page 0 when none is; with a single tag the
        // pager stays on page 0.
        int index = findActiveTagIndex();
        if (tagList.size() > 1) {
            vp_main.setCurrentItem(index);
        } else {
            vp_main.setCurrentItem(0);
        }
    }

    /**
     * 请求 检测是否有其他业务
     */
    private void loadBusinessTags() {
        // Resets the tags and hides the tab bar until the loader answers, so old tabs are not
        // shown during a reload.
        tagList = new ArrayList<>();
        businessTagView.setVisibility(View.GONE);
        // The loader gets the business code, date, selected tab code, main schedule count and both
        // cities.
        BookmarkLoader.create().setBookmarkKey(businesscode).setVersion(departdate).setBookmarkValue(selectBusinessCode).setStatus(mainListLength).setChannel(departcityname).setSource(reachcityname)
                .load(new BookmarkLoader.BookmarkListener() {
                    @Override
                    public void onDefault(List<BusinessTag> tags) {
                        // Default result: the pager is built, but the tab bar stays hidden.
                        tagList = tags;
                        setupPager();
                        allBusiness = BusinessTag.getListTags(tagList);
                        loadDateCount();
                        showBusinessTags(false);
                    }

                    @Override
                    public void onData(List<BusinessTag> tags) {
                        tagList = tags;
                        // Remembers the first active tag's code, so the next reload passes it back
                        // to the loader as the selected tab.
                        for (int i = 0; i < tags.size(); i++) {
                            if (tags.get(i).active) {
                                selectBusinessCode = tags.get(i).businesscode;
                                break;
                            }
                        }
                        setupPager();
                        allBusiness = BusinessTag.getListTags(tagList);
                        loadDateCount();
                        showBusinessTags(true);
                    }
                });
    }

    /**
     * 设置可订日期
     *
     * @param data 日历数据
     */
    private void applyDateCount(MixCalendarData data) {
        // The date count from the calendar data limits the strip, and departdate is applied again
        // so the selection is kept under the new count.
        dateCount = data.getDateCount();
        dstv_date.setDateCount(dateCount);
        dstv_date.setUpdataData(departdate);
    }

    /**
     * marks the first schedule fragment as having transfer business
     */
    private void refreshTransferFragment() {
        // 检测当前标签列表是否包含Transfer
        if (!hasTransferBusiness()) return;
        List<Fragment> fragmentList = this.getSupportFragmentManager().getFragments();
        if (fragmentList == null || fragmentList.size() <= 0) return;
        Fragment fragment = fragmentList.get(0);
        // A fragment that is missing or is not a BaseScheduleFragment is left alone.
        if (fragment == null || !(fragment instanceof BaseScheduleFragment)) return;
        BaseScheduleFragment scheduleFragment = (BaseScheduleFragment) fragment;
        scheduleFragment.setHaveTransfer(true);
    }

    @Override
    public void initData2(Bundle savedInstanceState) {
        setContentView(R.layout.activity_schedule_list);
        // initViews reads the intent before loadSchedules uses those fields.
        initViews();
        loadSchedules();
    }

    public int findActiveTagIndex() {
        // Returns the index of the first active tag, or 0 if none is active.
        for (int i = 0; i < tagList.size(); i++) {
            if(tagList.get(i).active){
                    return i;
            }
        }
        return 0;
    }

    /**
     * 读取传递的参数
     */
    void readIntentExtras() {
        departdate = getIntent().getStringExtra("departdate");
        departcityname = getIntent().getStringExtra("departcityname");
        reachcityname = getIntent().getStringExtra("reachcityname");
        departstationname = getIntent().getStringExtra("departstationname");
        reachstationname = getIntent().getStringExtra("reachstationname");
        routecode = getIntent().getStringExtra("routecode");
        businesscode = getIntent().getStringExtra("businesscode");
        // The date is normalised here, and that form is what the query, date strip and calendar
        // receive.
        departdate = DateUtils.normalizeDate(departdate);
        //如果出发城市或目的地城市为空，用出发站或目的地站数据填上
        if (StringUtils.isEmpty(departcityname))
            departcityname = departstationname;
        if (StringUtils.isEmpty(reachcityname))
            reachcityname = reachstationname;
    }

    /**
     * 初始化视图布局
     */
    void initViews() {
        readIntentExtras();
        // The title joins the two cities with a dash, with empty text for a missing one, e.g.
        // "A—B".
        titleString = StringUtils.nullToEmpty(departcityname) + "—" + StringUtils.nullToEmpty(reachcityname);
        setTitleBarDrawables(titleString,
                R.drawable.ex_head_back,
                R.drawable.pic_bus_kefu);
        dstv_date.setOnAllDataClick(new DateSelectionTabView.OnAllDataClick() {

            @Override
            public void onDataClick(String date) {
                // A date picked in the strip is stored, and the whole list chain is reloaded.
                departdate = date;
                saveDate(departdate);

            }

            @Override
            public void onClick(String date) {
                // Opens the calendar, whose choice comes back through onActivityResult with
                // REQUEST_CODE_DATE.
                departdate = date;
                Intent intent = new Intent(mContext, MixCalendarActivity.class);
                intent.putExtra("business_code", businesscode);
                intent.putExtra("choicedate", departdate);
                startActivityForResult(intent, REQUEST_CODE_DATE);
            }
        });

        dstv_date.setUpdataData(departdate);
        businessTagView.setOnTabClickListener(new BusinessSlidingTabView.OnTabClickListener() {
            @Override
            public void onTabClick(String businessCode) {
                // With a single tag the click is not recorded, so selectBusinessCode keeps its
                // earlier value.
                if (tagList.size() > 1) {
                    selectBusinessCode = businessCode;
                }
            }
        });
    }

    /**
     * 显示标签
     */
    void showBusinessTags(boolean isAnim) {
        if (isAnim) {
            // Tabs are shown only after onData; setViewPager binds them to the pager and the tag
            // list.
            businessTagView.setVisibility(View.VISIBLE);
            businessTagView.setViewPager(vp_main, tagList);
            mPagerAdapter.notifyDataSetChanged();
            // Keeps the other pages alive off screen, e.g. 4 tags give a limit of 3.
            vp_main.setOffscreenPageLimit(tagList.size() - 1);
            refreshTransferFragment();
        } else {
            businessTagView.setVisibility(View.GONE);
        }
    }

    /**
     * <p>
     * 保存日期到存储中。
     * </p>
     */
    void saveDate(String date) {
        // A null or empty date is ignored: nothing is stored and nothing reloads.
        if (StringUtils.isEmpty(date)) {
            return;
        }
        // Stored under "zx_storage_date" in the session store, and then the schedules are
        // requested again.
        SessionStore.getInstance().put("zx_storage_date", date);
        loadSchedules();
    }

    /**
     * 加载数据
     */
    public void loadSchedules() {
        // The main query uses the intent's station names and leaves the departure time, head time
        // and back arguments empty.
        querySchedules(departdate, departstationname, reachstationname, "", "", "");
    }

    @Override
    public void onDateUpdated(String date) {
        // Fragment callback: the date is shown on the strip, then saved and reloaded in the same
        // way as a strip pick.
        this.departdate = date;
        dstv_date.setUpdataData(date);
        saveDate(departdate);
    }

    @Override
    public void onScheduleSelected(String businessCode) {
        // The tab bar returns the index of the tab for that code, and the pager scrolls to it with
        // animation.
        int index = businessTagView.setChoice(businessCode);
        vp_main.setCurrentItem(index, true);
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void setListenerAction(View v) {

    }

    @Override
    public String currentDate() {
        // Fragments read the current date through this callback.
        return departdate;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results and results without data are ignored.
        if (RESULT_OK == resultCode && data != null) {
            switch (requestCode) {
                case REQUEST_CODE_DATE:
                    String result = data.getStringExtra("choicedate");
                    // A null choice leaves the date unchanged.
                    if (result != null) {
                        departdate = result;
                        dstv_date.setUpdataData(result);
                        saveDate(departdate);
                    }
                    break;
                case REQUEST_CODE_SWITCH:
                    // Merges the returned extras into this screen's intent and keeps the current
                    // date; initViews then rereads everything, and the tags reload without a new
                    // schedule query.
                    getIntent().putExtras(data);
                    getIntent().putExtra("departdate", departdate);
                    initViews();
                    loadBusinessTags();
                    break;
            }
        }
    }

    @Override
    protected void onRightButtonClick(TextView v) {
        super.onRightButtonClick(v);
        // The right title button opens online consultation with fixed business code "bs" and scope
        // "1".
        Intent intent = new Intent(mContext, OnLineConsultationActivity.class);
        intent.putExtra("businesscode", "bs");
        intent.putExtra("scope", "1");
        startActivity(intent);
    }

    @Override
    protected void onTitleClick(TextView v) {
    }
}
