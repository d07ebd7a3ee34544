/*
 * Shows train schedules between two cities for one departure date as a ViewPager2 of schedule
 * pages, one per business tag, with a date tab strip above them. Setup runs initView, which reads
 * and back-fills the intent extras, sets the title and wires the date strip, and then
 * loadBusinessTags, which seeds one train tag, builds the pager and asks BookmarkLoader for the
 * full tag list. Either loader callback then sets allBusiness, requests the date count from
 * CalendarLoader and shows or hides the tab bar. A date change from the strip, the calendar result
 * or a page callback ends in refreshScheduleFragments, which pushes the date into every attached
 * schedule page. The static accessors let the adapter and loader callbacks read and write the
 * activity's fields; a page reads the tag list, cities and date only at the moment it is created.
 */
package cn.ralledor.phone.train.train2021.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.ui.BaseTranslucentActivity;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.app.util.DateUtils;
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

public class TrainListActivity extends BaseTranslucentActivity implements BaseScheduleFragment.ScheduleCallBack, TrainScheduleFragment.PriceListener {

    /**
     * The one business code of this screen; it is the seeded tag, the bookmark key, the calendar
     * route type, the key for the minimum price on the tab bar, and it is passed to every page and
     * to the calendar.
     */
    private final String fTagCode = "train";
    private BusinessSlidingTabView businessTagView;
    /**
     * allBusiness is built from the tag list by BusinessTag.getListTags and stays null until a
     * bookmark callback runs; a non-empty oldTicketId puts the screen into ticket-change mode.
     */
    private String allBusiness, departcity, reachcity, departdate, titleString, departcityname, reachcityname, departname, reachname, oldTicketId;
    /**
     * The pager's item count and each page's business code are read from this list by position, so
     * replacing it must be followed by notifyDataSetChanged.
     */
    private List<BusinessTag> tagList;
    private FragmentStateAdapter mPagerAdapter;
    private DateSelectionTabView dstv_date;
    private int dateCount;
    private boolean isTicketChanging;
    private boolean zkgtdc;
    private static final int REQUEST_CODE_DATE = 100;//选择日期请求码

    private ViewPager2 vp_main;

    /**
     * Called from both bookmark callbacks; the tab bar is bound to the pager only when the loader
     * returned its own list, and otherwise it stays hidden over the single seeded page.
     */
    void updateBusinessTabs(boolean haveData){
        if (haveData){
            businessTagView.setVisibility(View.VISIBLE);
            businessTagView.setViewPager(vp_main,tagList);
            mPagerAdapter.notifyDataSetChanged();
            // A limit of size - 1 on each side keeps every page created, e.g. with 3 tags the
            // limit is 2, so the fragment manager holds all pages and date refreshes reach each
            // one.
            vp_main.setOffscreenPageLimit(tagList.size() - 1);
            refreshFirstFragment();
        }else{
            businessTagView.setVisibility(View.GONE);
        }
    }

    /**刷新首个列车fragment是否展示直达加中转*/
    private void refreshFirstFragment() {
        // Only when some tag code contains "transfer" does the first page switch to showing direct
        // and transfer trains together.
        if (!isTransferBusiness()) {
            return;
        }
        List<Fragment> fragList = getSupportFragmentManager().getFragments();
        if (fragList!=null && fragList.size()>0){
            // Relies on the manager's list order to find the first page; anything that is not a
            // schedule page is left alone.
            Fragment firstFragment = fragList.get(0);
            if (firstFragment!=null && firstFragment instanceof BaseScheduleFragment){
                ((BaseScheduleFragment) firstFragment).setHaveTransfer(true);
            }
        }

    }

    private int count_switch_confim = 0;

    /**
     * Runs on start and again after a title click has swapped the cities in the intent, so all
     * derived state is rebuilt from the extras.
     */
    void initView() {
        readIntentExtras();
        // nullToEmpty keeps a missing city from printing as "null"; the change-mode title uses a
        // dash because swapping direction is blocked while changing a ticket.
        if(isTicketChanging) titleString = StringUtils.nullToEmpty(departcity) + "－" + StringUtils.nullToEmpty(reachcity) + "(改签)";
        else titleString = StringUtils.nullToEmpty(departcity) + " ⇌ " + StringUtils.nullToEmpty(reachcity);
        setTitleBarDrawables(titleString, R.drawable.back, R.drawable.custom_service_titleicon);

        dstv_date.setOnAllDataClick(new DateSelectionTabView.OnAllDataClick() {

            @Override
            public void onClick(String date) {
                // The tapped date is stored and preselected in the calendar; the chosen date comes
                // back through onActivityResult under REQUEST_CODE_DATE.
                departdate = date;
                Intent intent = new Intent(mContext, MixCalendarActivity.class);
                intent.putExtra("business_code", fTagCode);//业务名称
                // The scene extra is "1" only while changing a ticket and null otherwise.
                intent.putExtra("business_scene", isTicketChanging ? "1" : null);//业务场景，主要用于改签
                intent.putExtra("choicedate", departdate);
                startActivityForResult(intent, REQUEST_CODE_DATE);
            }

            @Override
            public void onDataClick(String date) {
                // A date picked in the strip itself skips the calendar and goes straight to the
                // pages.
                departdate = date;
                refreshScheduleFragments(departdate);
            }
        });
        dstv_date.setUpdataData(departdate);
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        departcity = intent.getStringExtra("departcity");//出发城市
        reachcity = intent.getStringExtra("reachcity");//到达城市
        departcityname = intent.getStringExtra("departcityname");//备用
        reachcityname = intent.getStringExtra("reachcityname");//备用
        departname = intent.getStringExtra("departname");//备用
        reachname = intent.getStringExtra("reachname");//备用
        departdate = intent.getStringExtra("departdate");//出发日期
        zkgtdc = intent.getBooleanExtra("zkgtdc", false);
        oldTicketId = intent.getStringExtra("changeticketid");//改签车票id

        // The order of these fallbacks matters: a city falls back to its name, a name falls back
        // to its city name, and the city is checked again so it can reach the city name through
        // the name, e.g. with departcity and departname empty and departcityname "X", departname
        // and then departcity both become "X".
        if (StringUtils.isEmpty(departcity)) departcity = departname;
        if (StringUtils.isEmpty(reachcity)) reachcity = reachname;
        if (StringUtils.isEmpty(departname)) departname = departcityname;
        if (StringUtils.isEmpty(reachname)) reachname = reachcityname;
        if (StringUtils.isEmpty(departcity)) departcity = departname;
        if (StringUtils.isEmpty(reachcity)) reachcity = reachname;
        // isTicketChanging is only ever set to true here, never reset.
        if (StringUtils.isNotEmpty(oldTicketId)) isTicketChanging = true;
        // The date is normalised before the title click, the date strip or any page reads it.
        departdate = DateUtils.normalizeDate(departdate);

        new SparseArray<>();
    }

    /**
     * A plain substring test on the joined tag codes; it returns false before any bookmark
     * callback has set allBusiness.
     */
    private boolean isTransferBusiness(){
        String regx_transfer = "transfer";
        return StringUtils.isNotEmpty(allBusiness) && allBusiness.contains(regx_transfer);
    }

    /**
     * A new adapter is built on every call, so a title click discards the old pages and creates
     * them again.
     */
    private void setupPager() {
        mPagerAdapter = new FragmentStateAdapter(mContext) {
            @NonNull
            @Override
            public Fragment createFragment(int position) {
                // The empty business code and the activity's cities are the defaults that reach
                // BaseScheduleFragment.create when the lookup below throws, e.g. for a position
                // outside the list.
                String tagCode = "";
                String departCity = getDepartCity4(TrainListActivity.this);
                String reachCity = getReachCity4(TrainListActivity.this);
                try {
                    tagCode = ((BusinessTag) getTagList(TrainListActivity.this).get(position)).businesscode;
                    // The tag's getDepartCity and getReachCity receive the activity's cities as
                    // their argument, so each page may search its own pair of cities.
                    departCity = ((BusinessTag) getTagList(TrainListActivity.this).get(position)).getDepartCity(getDepartCity4(TrainListActivity.this));
                    reachCity = ((BusinessTag) getTagList(TrainListActivity.this).get(position)).getReachCity(getReachCity4(TrainListActivity.this));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                //根据业务获取创建实际的业务fragment
                BaseScheduleFragment nextPage = BaseScheduleFragment.create(tagCode, departCity, reachCity, getDepartDate(TrainListActivity.this),fTagCode);
                // The flag is forwarded only when it is true and only to train schedule pages.
                if (isZkgtdc(TrainListActivity.this) && nextPage instanceof TrainScheduleFragment) {
                    ((TrainScheduleFragment) nextPage).setZkgtdcFlag(isZkgtdc(TrainListActivity.this));
                }
                // Transfer pages get their search data from the date, the activity's names and
                // this tag's cities; plane pages get the data change listener and have their
                // filters restored from planeFilterData.
                if(nextPage instanceof TransferListFragment){
                    SearchDataBean dataBean = new SearchDataBean(getDepartDate(TrainListActivity.this),getDepartName(TrainListActivity.this),departCity,getReachName(TrainListActivity.this),reachCity,fTagCode);
                    ((TransferListFragment)nextPage).setSearchData(dataBean);
                }else
                if(nextPage instanceof PlaneListFragment){
                    PlaneListFragment planePerform = ((PlaneListFragment) nextPage);
                    planePerform.setDataChangeListener(planeDataChangeListener);
                    planePerform.restoreFilterFromMap(planeFilterData);
                }
                /**设置日程页卡回掉*/
                if (nextPage != null) {
                    // Every non-null page reports date and schedule events back to this activity
                    // and learns whether transfer results exist.
                    nextPage.setScheduleCallBack(TrainListActivity.this);
                    nextPage.setHaveTransfer(isTransferBusiness());
                }
                return nextPage;
            }

            @Override
            public int getItemCount() {
                // The pager shows no pages while the tag list is null.
                return (getTagList(TrainListActivity.this)==null)?0:getTagList(TrainListActivity.this).size();
            }

        };
        vp_main.setAdapter(mPagerAdapter);
        vp_main.setCurrentItem(0);
    }


    private void loadBusinessTags() {
        // The seeded train tag lets the pager show one page at once, before the bookmark loader
        // replies.
        tagList = new ArrayList<>();
        if (StringUtils.isNotEmpty(fTagCode)){
            tagList.add(new BusinessTag(fTagCode, departcity, reachcity));
        }
        setupPager();
        // departcity and reachcity are passed as channel and source; onDefault keeps the seeded
        // list and hides the tabs, while onData replaces the list and shows them, and both then
        // reload the date count.
        BookmarkLoader.create().setBookmarkKey(fTagCode).setChannel(departcity).setSource(reachcity).load(new BookmarkLoader.BookmarkListener() {
            @Override
            public void onDefault(List<BusinessTag> data) {
                setAllBusiness(TrainListActivity.this,BusinessTag.getListTags(getTagList(TrainListActivity.this)));
                refreshDateCount(TrainListActivity.this);
                updateBusinessTabs(false);
            }

            @Override
            public void onData(List<BusinessTag> data) {
                setTagList(TrainListActivity.this,data);
                setAllBusiness(TrainListActivity.this,BusinessTag.getListTags(getTagList(TrainListActivity.this)));
                refreshDateCount(TrainListActivity.this);
                updateBusinessTabs(true);
            }
        });

    }

    private void loadDateCount() {
        // The route id is "1" only while changing a ticket; the reply is handled in
        // onDateCountLoaded.
        CalendarLoader.create().setRouteType(fTagCode).setRouteId(isTicketChanging ? "1" : null).loadWithListener(this::onDateCountLoaded);
    }

    @Override
    public void initData2(Bundle savedInstanceState) {
        setContentView(R.layout.activity_train_list);
        // initView must run first because loadBusinessTags builds the first tag and the bookmark
        // request from the cities it reads.
        initView();
        loadBusinessTags();
    }

    void refreshScheduleFragments(String date){
        // An empty date is ignored, and nothing happens before setupPager has built the adapter.
        if (StringUtils.isEmpty(date)) return;
        if (mPagerAdapter!=null){
            mPagerAdapter.notifyDataSetChanged();
            // Every schedule page held by the activity's fragment manager receives the date, not
            // just the visible one.
            List<Fragment> fragments = getSupportFragmentManager().getFragments();
            for (Fragment currFragment:fragments){
                if (currFragment instanceof BaseScheduleFragment){
                    ((BaseScheduleFragment) currFragment).setChangeDate(date);
                }
            }
        }
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onDateUpdated(String departdate) {
        // The reporting page's date is stored, shown in the strip and then pushed to all pages,
        // including the one that reported it.
        this.departdate = departdate;
        dstv_date.setUpdataData(departdate);
        refreshScheduleFragments(this.departdate);
    }

    @Override
    public void onPriceChanged(String newPrice) {
        // The new price is shown as the minimum on the train tab.
        businessTagView.setMinPrice(fTagCode, newPrice);
    }

    @Override
    public void onScheduleSelected(String departTimeCode) {
        // setChoice maps the code to a tab position and the pager scrolls smoothly to it.
        int position = businessTagView.setChoice(departTimeCode);
        vp_main.setCurrentItem(position, true);
    }

    @Override
    public String currentDate() {
        // Pages read the activity's current date through this callback.
        return departdate;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled result or one without data leaves the date unchanged.
        if (Activity.RESULT_OK != resultCode || data==null) return;

        switch (requestCode){
            case REQUEST_CODE_DATE:

                String chooseDate = data.getStringExtra("choicedate");
                // A null date extra keeps the previous date.
                if (chooseDate != null) {
                    departdate = chooseDate;
                    dstv_date.setUpdataData(departdate);
                    refreshScheduleFragments(departdate);
                }
                break;
        }
    }

    @Override
    public void setListenerAction(View view) {

    }

    private void onDateCountLoaded(MixCalendarData respData) {
        this.dateCount = respData.getDateCount();
        dstv_date.setDateCount(dateCount);
        // The current date is applied again so the strip redraws with the new count.
        dstv_date.setUpdataData(departdate);
    }


    @Override
    protected void onTitleClick(TextView view) {

        // Swapping direction is disabled in ticket-change mode.
        if(isTicketChanging)return;
        count_switch_confim++;
        // The swapped values are written back into the activity's own intent because initView
        // rebuilds everything by rereading the extras; departdate is written too, so the chosen
        // date survives the swap.
        getIntent().putExtra("departcity",reachcity);
        getIntent().putExtra("reachcity",departcity);
        getIntent().putExtra("departname",reachname);
        getIntent().putExtra("reachname",departname);
        getIntent().putExtra("departdate",departdate);
        initView();
        // Reloading the tags rebuilds the pager and repeats the bookmark and date-count requests
        // for the swapped route.
        loadBusinessTags();

    }

    @Override
    protected void onRightButtonClick(TextView view) {
        // Opens online consultation for the train business with scope "1".
        startActivity(new Intent(mContext, OnLineConsultationActivity.class).putExtra("businesscode", "train").putExtra("scope", "1"));
    }

    static String getReachCity4(TrainListActivity trainListActivity) {
        return trainListActivity.reachcity;
    }

    static String getReachName(TrainListActivity trainListActivity) {
        return trainListActivity.reachname;
    }

    /**
     * Returns a raw List, so the adapter casts each element to BusinessTag.
     */
    static List getTagList(TrainListActivity trainListActivity) {
        return trainListActivity.tagList;
    }

    static boolean isZkgtdc(TrainListActivity trainListActivity) {
        return trainListActivity.zkgtdc;
    }

    static void setAllBusiness(TrainListActivity trainListActivity, String newAllBusiness) {
        trainListActivity.allBusiness = newAllBusiness;
    }

    /**
     * Each call starts a new calendar request.
     */
    static void refreshDateCount(TrainListActivity trainListActivity) {
        trainListActivity.loadDateCount();
    }

    static boolean isTransferEnabled(TrainListActivity trainListActivity) {
        return trainListActivity.isTransferBusiness();
    }

    static void setTagList(TrainListActivity trainListActivity, List list) {
        trainListActivity.tagList = list;
    }

    static String getDepartCity4(TrainListActivity trainListActivity) {
        return trainListActivity.departcity;
    }

    static String getDepartDate(TrainListActivity trainListActivity) {
        return trainListActivity.departdate;
    }

    static String getDepartName(TrainListActivity trainListActivity) {
        return trainListActivity.departname;
    }

    static void setDepartDate(TrainListActivity trainListActivity, String newDepartDate) {
        trainListActivity.departdate = newDepartDate;
    }

    static boolean isTicketChanging(TrainListActivity trainListActivity) {
        return trainListActivity.isTicketChanging;
    }
}
