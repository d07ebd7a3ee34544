/*
 * Shows the coach schedule search for one route and date as a pager of business fragments, with
 * one tab per business tag. initData runs setupViews, which reads the intent extras, sets the
 * title and wires the date and tab listeners, then loads the calendar and runs a schedule search.
 * The search result's size, or 0 on failure, goes to loadBusinessTags. Its callbacks replace
 * tagList, rebuild the pager adapter and show or hide the tab bar. Any date change (date tab,
 * calendar result or fragment callback) updates the shared departdate, stores it in the session
 * and repeats the search-then-tags cycle. Fragments read the date back through currentDate.
 */
package cn.ralledor.phone.coach.ticket.ui;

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
import cn.ralledor.phone.coach.ticket.bean.SearchSchedulerResult;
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

import coach.data.CoachTicketRequest;

import app.feature.BookmarkLoader;
import app.feature.CalendarLoader;

import session.GlobalState;
import session.SessionStore;

import java.util.ArrayList;
import java.util.List;

public class CoachSchedulerActivity extends BaseTranslucentActivity implements BaseScheduleFragment.ScheduleCallBack {

    /**
     * Request codes checked in onActivityResult; the date code returns a new date, and the switch
     * code returns extras that replace the route.
     */
    private static final int REQUEST_CODE_DATE = 100;
    private static final int REQUEST_CODE_SWITCH = 101;

    // 当前页面传入的数据
    private String departcity;
    private String reachcity;
    private String allBusiness;
    private String departdate;
    private String titleString;
    private String departid; // 出发站点ID
    private String departtype;// 出发站点类型
    private String departname; // 出发城市
    private String destination; // 目的城市
    private String destinationtype; // 目的城市类型
    private String destinationid; // 目的城市ID
    /**
     * Code of the selected tab, sent to the tag loader as the bookmark value; it starts empty and
     * is updated by tab clicks, onData and onScheduleSelected.
     */
    private String selectBusinessCode = "";
    /**
     * Used as the calendar route type, the bookmark key, the fragments' main business argument and
     * the consultation extra.
     */
    private final String mainBusinessCode="bus"; // 项目业务编号



    private List<BusinessTag> tagList;

    private BusinessSlidingTabView businessTagView;
    private ViewPager2 vp_main;
    private FragmentStateAdapter mPagerAdapter;
    private CoachTicketRequest ticketServer =new CoachTicketRequest();
    /**
     * Schedule count from the last search, or 0 after a failure; the tag loader receives it
     * through setStatus, so tags are loaded only after a search ends.
     */
    private int mainListLength = 0;


    private DateSelectionTabView dstv_date;
    private int dateCount;

    /**
     * Asynchronous; the listener applyCalendarData sizes the date tabs once the calendar arrives.
     */
    private void loadCalendarData()
    {
        CalendarLoader
                .create()
                .setRouteType(mainBusinessCode)   // 业务编号
                .setDates(departid,departtype) // 出发站点ID，类型
                .loadWithListener(this::applyCalendarData);
    }

    /**
     * Plain substring test on the joined tag string; it is false until a tag list has set
     * allBusiness.
     */
    private boolean hasTransferBusiness()
    {
        return StringUtils.isNotEmpty(allBusiness) && allBusiness.contains("transfer");
    }


    /**
     * Drops the current adapter from the pager before building a new one over the current tagList.
     * tagList must be non-null here because its size is read after setAdapter.
     */
    private void refreshPagerAdapter()
    {
        if (mPagerAdapter != null)
        {
            vp_main.setAdapter(null);
            mPagerAdapter = null;
        }

        mPagerAdapter = new FragmentStateAdapter(mContext)
        {
            @Override
            public int getItemCount()
            {
                // The page count follows tagList, so a null list gives no pages.
                return tagList == null ? 0 : tagList.size();
            }

            @NonNull
            @Override
            public Fragment createFragment(int position)
            {
                String businessCode = "";
                String seDepartCity = departcity;
                String seReachCity = reachcity;
                // If the tag lookup throws, the page still gets a fragment, using an empty
                // business code and the activity's own cities.
                try
                {
                    businessCode = tagList.get(position).businesscode;
                    seDepartCity = tagList.get(position).getDepartCity(departcity);
                    seReachCity = tagList.get(position).getReachCity(reachcity);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }

                BaseScheduleFragment scheduleFragment = BaseScheduleFragment.create(businessCode, seDepartCity, seReachCity, departdate, mainBusinessCode);
                // instanceof is false for null, so a null result skips both branches and the
                // callback wiring below.
                if (scheduleFragment instanceof TransferListFragment)
                {
                    // Transfer pages get a search bean that holds both the station names and this
                    // tag's cities.
                    SearchDataBean searchDataBean = new SearchDataBean(departdate, departname, seDepartCity, destination, seReachCity, mainBusinessCode);
                    ((TransferListFragment) scheduleFragment).setSearchData(searchDataBean);
                }
                else if (scheduleFragment instanceof PlaneListFragment)
                {
                    PlaneListFragment fragment = (PlaneListFragment) scheduleFragment;
                    fragment.setPlaneDataChangeListener(planeDataChangeListener);
                    fragment.setPlaneFilterData(planeFilterData);
                }

                if (scheduleFragment != null)
                {
                    scheduleFragment.setScheduleCallBack(CoachSchedulerActivity.this);
                    // allBusiness is read when the fragment is created; refreshTransferFragment
                    // sets the flag again once tags are shown.
                    scheduleFragment.setHaveTransfer(hasTransferBusiness());
                }

                return scheduleFragment;
            }
        };
        vp_main.setAdapter(mPagerAdapter);
        // With several tags the pager opens on the first active one; for example, tags [bus, zx
        // active, transfer] open page 1. A single tag always opens page 0.
        if (tagList.size() > 1)
        {
            vp_main.setCurrentItem(getActiveTagIndex());
        }
        else
        {
            vp_main.setCurrentItem(0);
        }
    }

    /**
     * Resets the tags to empty and hides the tab bar, then asks for tags using the route, date and
     * last schedule count. onDefault keeps the bar hidden, while onData records the active tag and
     * shows it. Both rebuild the pages before allBusiness is recomputed.
     */
    private void loadBusinessTags()
    {
        tagList = new ArrayList<>();
        businessTagView.setVisibility(View.GONE);
        BookmarkLoader.create()
                .setBookmarkKey(mainBusinessCode)                          // 业务编号
                .setBookmarkValue(selectBusinessCode)    // 所选业务
                .setStatus(mainListLength)    // 主业务的数据长度
                .setChannel(departcity)  // 城市名称
                .setSource(reachcity) // 城市名称
                .setVersion(departdate)
                .load(new BookmarkLoader.BookmarkListener()
                {
                    @Override
                    public void onDefault(List<BusinessTag> list)
                    {
                        tagList = list;

                        refreshPagerAdapter();

                        allBusiness = BusinessTag.getListTags(tagList);
                        updateTagVisibility(false);
                    }

                    @Override
                    public void onData(List<BusinessTag> list)
                    {
                        tagList = list;

                        // The first active tag wins; if no tag is active, the previous selection
                        // stays.
                        for (int i = 0; i < list.size(); i++)
                        {
                            if (list.get(i).active)
                            {
                                selectBusinessCode = list.get(i).businesscode;
                                break;
                            }
                        }

                        refreshPagerAdapter();

                        allBusiness = BusinessTag.getListTags(tagList);
                        updateTagVisibility(true);
                    }
                });

    }

    /**
     * The date count sets how many date tabs exist, and the current departdate is then marked
     * again.
     */
    private void applyCalendarData(MixCalendarData data)
    {
        dateCount = data.getDateCount();
        dstv_date.setDateCount(dateCount);
        dstv_date.setUpdataData(departdate);
    }

    /**
     * Only the first fragment held by the fragment manager gets the transfer flag. This does
     * nothing when no transfer tag is listed.
     */
    private void refreshTransferFragment()
    {
        if (!hasTransferBusiness())
        {
            return;
        }
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        if (fragments != null && fragments.size() > 0)
        {
            Fragment fragment = fragments.get(0);
            if (fragment != null && fragment instanceof BaseScheduleFragment)
            {
                ((BaseScheduleFragment) fragment).setHaveTransfer(true);
            }
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_coach_scheduler);

        // setupViews must run first because it fills departid and the other route fields that the
        // calendar load and the search read.
        setupViews();
        loadCalendarData();
        // 提前请求一下数据，获取长度。
        searchSchedules();

    }


    /**
     * Returns the index of the first active tag, or 0 when none is active; tagList must be
     * non-null.
     */
    public int getActiveTagIndex()
    {
        int activeIndex = 0;
        for (int i = 0; i < tagList.size(); i++)
        {
            if (tagList.get(i).active)
            {
                activeIndex = i;
                break;
            }
        }

        return activeIndex;
    }

    void loadIntentExtras() {
        Intent intent = getIntent();
        departcity = intent.getStringExtra("departcity");
        reachcity = intent.getStringExtra("reachcity");
        departdate = intent.getStringExtra("departdate");
        // 出发站点ID，类型
        departid = intent.getStringExtra("departid");
        departtype = intent.getStringExtra("departtype");
        departname = intent.getStringExtra("departname");
        destination = intent.getStringExtra("destination");
        destinationtype = intent.getStringExtra("destinationtype");
        destinationid = intent.getStringExtra("destinationid");

        // The raw extra is normalized before any use, so later requests and date tabs all see the
        // same format.
        departdate = DateUtils.normalizeDate(departdate);


        // Missing city names fall back to the station names, so the title and the per-tag cities
        // still have values.
        if (StringUtils.isEmpty(departcity)) {
            departcity = departname;
        }
        if (StringUtils.isEmpty(reachcity)) {
            reachcity = destination;
        }
    }

    /**
     * Also called again after a switch result, so the extras are re-read and the listeners are set
     * again.
     */
    void setupViews()
    {
        loadIntentExtras();

        // emptyIfNull keeps the separator even when a city is missing, e.g. null and X give " -
        // X".
        titleString = StringUtils.emptyIfNull(departcity) + " - " + StringUtils.emptyIfNull(reachcity);
        setTitleBarWithButtons(titleString, R.drawable.back, R.drawable.custom_service_titleicon);

        dstv_date.setOnAllDataClick(new DateSelectionTabView.OnAllDataClick() {
            @Override
            public void onClick(String date) {
                // The clicked date is stored first so the calendar opens with it preselected; the
                // pick comes back under REQUEST_CODE_DATE.
                departdate = date;
                Intent intent = new Intent(mContext, MixCalendarActivity.class);
                intent.putExtra("business_code", mainBusinessCode);
                intent.putExtra("departid", departid);
                intent.putExtra("departtype", departtype);
                intent.putExtra("choicedate", departdate);
                startActivityForResult(intent, REQUEST_CODE_DATE);
            }

            @Override
            public void onDataClick(String date) {
                departdate = date;
                saveDateAndReload(departdate);
            }
        });
        dstv_date.setUpdataData(departdate);

        businessTagView.setOnTabClickListener(new BusinessSlidingTabView.OnTabClickListener() {
            @Override
            public void onTabClick(String businessCode) {
                // A tab click records the selection only when there is more than one tag.
                if (tagList.size() > 1) {
                    selectBusinessCode = businessCode;
                }
            }
        });
    }

    void updateTagVisibility(boolean show)
    {
        if (show)
        {
            // Binds the tabs to the pager and keeps all other pages alive (3 tags give a limit of
            // 2). Swiping is disabled, so pages change only through tabs or setCurrentItem.
            businessTagView.setViewPager(vp_main,tagList);
            mPagerAdapter.notifyDataSetChanged();
            vp_main.setOffscreenPageLimit(tagList.size() - 1);
            vp_main.setUserInputEnabled(false);
            businessTagView.setVisibility(View.VISIBLE);

            refreshTransferFragment();
        }
        else
        {
            businessTagView.setVisibility(View.GONE);
        }
    }


    void saveDateAndReload(String date)
    {
        // Empty dates are ignored; otherwise the date is stored under the bus key and a new search
        // rebuilds the tags and pages.
        if (StringUtils.isEmpty(date)) {
            return;
        }

        //存取本次搜索的日期
        SessionStore.getInstance().put("bus_storage_date", date);
        searchSchedules();
    }

    //调用汽车查询班次接口
    public void searchSchedules(){
        // The three trailing arguments are passed as empty strings. Both outcomes continue to
        // loadBusinessTags, so the tabs are rebuilt even when the search fails.
        ticketServer.searchSchedules(departid, departtype, departname, destination, destinationtype, destinationid,
                departdate, "", "", "",
                new ResultHandler<SearchSchedulerResult>() {

                    @Override
                    protected void handleSuccessMessage(SearchSchedulerResult res) {
                        // 设置列表数据长度
                        mainListLength = res.schedules.size();
                        loadBusinessTags();
                    }

                    @Override
                    protected void handleFailMessage(String message) {
                        super.handleFailMessage(message);

                        // 设置列表数据长度
                        mainListLength = 0;
                        loadBusinessTags();
                    }
                });
    }

    @Override
    public void onDateUpdated(String newDate) {
        // Called by a fragment; it updates the date tabs and repeats the search.
        departdate = newDate;
        dstv_date.setUpdataData(departdate);
        saveDateAndReload(departdate);
    }

    @Override
    public void onRefresh() {
        // Moves to the "zx" tab only when that tag is listed and GlobalState.payType is "1".
        if (allBusiness != null && allBusiness.contains("zx") && "1".equals(GlobalState.payType)) {
            onScheduleSelected("zx");
        }
    }

    /**
     * 选中业务类型
     */
    @Override
    public void onScheduleSelected(String selectedType) {
        selectBusinessCode = selectedType;
        // setChoice marks the tab and returns its index, which the pager then scrolls to with
        // animation.
        int index = businessTagView.setChoice(selectedType);
        vp_main.setCurrentItem(index, true);
    }

    @Override
    public String currentDate() {
        return departdate;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results and results without data are ignored.
        if (RESULT_OK== resultCode && data!=null) {
            switch (requestCode) {
                case REQUEST_CODE_DATE:
                    String newDate=data.getStringExtra("choicedate");
                    if (newDate!=null)
                    {
                        departdate = newDate;
                        dstv_date.setUpdataData(newDate);
                        saveDateAndReload(departdate);
                    }
                    break;
                case REQUEST_CODE_SWITCH:
                    // The returned extras are merged into this activity's intent, and the current
                    // date is written back so loadIntentExtras keeps it. Tags then reload using
                    // the previous schedule count, with no new search.
                    getIntent().putExtras(data);
                    getIntent().putExtra("departdate", departdate);
                    setupViews();
                    loadBusinessTags();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void onTitleClick(TextView titleBarTextMiddleView) {

    }

    @Override
    public void setListenerAction(View view) {
        view.getId();
    }

    @Override
    protected void onRightButtonClick(TextView rightTextBt) {
        // Opens consultation for the bus business, with scope "1".
        Intent intent = new Intent(mContext, OnLineConsultationActivity.class);
        intent.putExtra("businesscode", mainBusinessCode);
        intent.putExtra("scope", "1");
        startActivity(intent);
    }
}
