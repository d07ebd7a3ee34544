/*
 * Shows a flight schedule list for one route and day. It reads route, date and seat extras from
 * the launching Intent, builds a tag list from the fixed "plane" code, and gives it to a
 * ViewPager2 whose adapter makes one schedule fragment per tag. The date bar either applies a
 * tapped day directly or opens a calendar screen. Every route to a new date sets departdate,
 * stores it in session storage and pushes it to each live schedule fragment. Calendar data loaded
 * for the route type decides how many days the bar offers.
 */
package cn.ralledor.phone.plane.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import app.feature.CalendarLoader;
import session.SessionStore;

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
import cn.ralledor.phone.transfer.bean.SearchDataBean;
import cn.ralledor.phone.transfer.ui.TransferListFragment;
import cn.ralledor.phone.user.ui.OnLineConsultationActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 飞机列表页面
 */
public class PlaneListActivity extends BaseTranslucentActivity implements BaseScheduleFragment.ScheduleCallBack {

    // ─── Request codes ───────────────────────────────────────────────────────
    private static final int REQUEST_CODE_DATE   = 100;   // MixCalendarActivity
    /**
     * Its result merges new extras into the Intent and rebuilds the views and tags, keeping the
     * current departdate.
     */
    private static final int REQUEST_CODE_SWITCH = 101;

    private String        departcity;
    private String        departcode;
    private String        departname;
    private String        departtype;
    private String        reachcity;
    private String        reachcode;
    private String        reachname;
    private String        reachtype;
    private String        departdate;
    private String        seattype;
    private String        pickchild;
    /**
     * Fixed route type. It is sent to the calendar loader, the calendar screen and the fragments,
     * and when non-empty it becomes the only business tag.
     */
    private String        fTagCode = "plane";
    private String        allBusiness;
    private List<BusinessTag>   tagList;
    private BusinessSlidingTabView businessTagView;
    private ViewPager2     vp_main;

    private DateSelectionTabView dstv_date;
    /**
     * Day count taken from the loaded calendar data and mirrored into the date bar.
     */
    private int  dateCount;

    private FragmentStateAdapter mPagerAdapter;


    // ──────────────────────────────────────────────────────────────────────
    //region Header View
    // ──────────────────────────────────────────────────────────────────────

    @Override
    public void setListenerAction(View view) {
    }

    /** Loads the calendar data and applies the retrieved date count to the calendar bar. */
    private void subscribeCalendarData() {
        // The method reference makes applyDateCount receive the loaded data, so the bar's range
        // follows the route type set here.
        CalendarLoader.create()
            .setRouteType(fTagCode)
                      .loadWithListener(this::applyDateCount);
    }
    //endregion


    // ──────────────────────────────────────────────────────────────────────
    //region Init
    // ──────────────────────────────────────────────────────────────────────

    private void readIntentParams() {
        Intent intent = getIntent();
        departcity  = intent.getStringExtra("departcity");
        departcode  = intent.getStringExtra("departcode");
        departname  = intent.getStringExtra("departname");
        departtype  = intent.getStringExtra("departtype");
        reachcity   = intent.getStringExtra("reachcity");
        reachcode   = intent.getStringExtra("reachcode");
        reachname   = intent.getStringExtra("reachname");
        reachtype   = intent.getStringExtra("reachtype");
        departdate  = intent.getStringExtra("departdate");
        seattype    = intent.getStringExtra("seattype");
        // The seat type is wrapped as a one-element array under "planeType". Each
        // PlaneListFragment restores this map when created, and a missing extra gives an array
        // holding null.
        planeFilterData.put("planeType", new String[]{seattype});
        // 读取 pickchild 参数
        pickchild   = intent.getStringExtra("pickchild");
        // Normalised after all extras are read, so the bar, calendar and fragments get the value
        // DateUtils returns rather than the raw extra.
        departdate  = DateUtils.normalizeDate(departdate);
    }

    private void setupPagerAdapter() {

        mPagerAdapter = new FragmentStateAdapter(mContext) {
            @Override
            public int getItemCount() {
                // Page count follows tagList, so before initBusinessTags fills it the pager has no
                // pages.
                return tagList == null ? 0 : tagList.size();
            }

            @NonNull
            @Override
            public Fragment createFragment(int position) {
                // The activity's cities and an empty tag code are defaults. The try block
                // overrides them per tag, and any exception there leaves the defaults in place.
                String departCity3 = getDepartCity3();
                String reachCity3 = getReachCity3();
                String tagCode = "";
                try {
                    tagCode = tagList.get(position).businesscode;
                    departCity3 = (tagList.get(position)).getDepartCity(getDepartCity3());
                    reachCity3 = (tagList.get(position).getReachCity(getReachCity3()));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // create picks the fragment kind from the tag code. Only the transfer and plane
                // kinds get extra setup: a search bean, or the data listener plus the saved filter
                // map.
                BaseScheduleFragment fragment = BaseScheduleFragment.create(tagCode, departCity3, reachCity3, getDepartDate(), getTagCode());
                if (fragment instanceof TransferListFragment) {
                    ((TransferListFragment) fragment).setSearchData(new SearchDataBean(getDepartDate(), getDepartName(), departCity3, getReachName(), reachCity3, getTagCode()));
                } else if (fragment instanceof PlaneListFragment) {
                    ((PlaneListFragment) fragment).setPlaneDataChangeListener(planeDataChangeListener);
                    ((PlaneListFragment) fragment).restoreFilterFromMap(planeFilterData);
                }
                // A callback is attached only to a non-null fragment, so onDateUpdated and
                // onScheduleSelected can reach this activity.
                if (fragment != null) {
                    fragment.setScheduleCallBack(PlaneListActivity.this);
                }
                return fragment;
            }
        };


        vp_main.setAdapter(mPagerAdapter);
        // With the single "plane" tag, page 0 is the only page.
        vp_main.setCurrentItem(0);
    }

    /**
     * Fills the {@link #tagList}, sets up the pager
     * and starts the calendar-data fetch.
     */
    private void initBusinessTags() {
        // A new list on every call, so a rebuild after REQUEST_CODE_SWITCH replaces the old tags
        // instead of adding to them. With fTagCode "plane" it holds exactly one tag.
        tagList = new ArrayList<>();
        if (StringUtils.isNotEmpty(fTagCode))
            tagList.add(new BusinessTag(fTagCode, departcity, reachcity));
        // The adapter is installed before the calendar load starts, so applyDateCount can run
        // against a pager that already has its pages.
        setupPagerAdapter();
        // 业务线的 key 集合
        allBusiness = BusinessTag.getListTags(tagList);

        subscribeCalendarData();
        // 是否显示
        updateTagViewVisibility(false);
    }
    //endregion



    // ──────────────────────────────────────────────────────────────────────
    //region Calendar data → visual update
    // ──────────────────────────────────────────────────────────────────────

    private void applyDateCount(MixCalendarData data) {
        // departdate is applied again after the count changes, so the bar marks the chosen day
        // within its new range.
        dateCount = data.getDateCount();
        dstv_date.setDateCount(dateCount);
        dstv_date.setUpdataData(departdate);
    }
    //endregion

    void initViews18() {
    readIntentParams();
    // readIntentParams must run first. Otherwise the title shows "null" on each side of the arrow.
    String string = departcity + " \u21c0 " + reachcity;
        setTitleBarDrawables(string, R.drawable.ic_btn_back, R.drawable.online_service);
        setContentView(R.layout.activity_self_list);
        // onClick opens the calendar, and its answer returns through REQUEST_CODE_DATE in
        // onActivityResult. onDataClick applies the tapped day at once.
        dstv_date.setOnAllDataClick(new DateSelectionTabView.OnAllDataClick() {
            @Override
            public void onClick(String str_date) {
                // Stored before the calendar starts, so "choicedate" carries the clicked day as
                // its preselection.
                departdate = str_date;
                Intent intent = new Intent(mContext, MixCalendarActivity.class);
                intent.putExtra("business_code", getTagCode());
                intent.putExtra("choicedate", getDepartDate());
                startActivityForResult(intent, REQUEST_CODE_DATE);
            }

            @Override
            public void onDataClick(String text1) {
                departdate = text1;
                applyDepartDate(getDepartDate());
            }
        });

        dstv_date.setUpdataData(departdate);

    }

    @Override
    public void initData2(Bundle savedInstanceState) {
        // Views and the parsed extras must exist before initBusinessTags, which builds tags from
        // the cities and hides the tab view.
        initViews18();
        initBusinessTags();
    }
    //endregion



    // ──────────────────────────────────────────────────────────────────────
    //region Business-tag panel visibility
    // ──────────────────────────────────────────────────────────────────────

    void updateTagViewVisibility(boolean show) {
        // The shown code calls this only with false, so the tab strip stays hidden for the single
        // tag. With true, all other pages stay alive offscreen; for example, 3 tags give a limit
        // of 2.
        if (show) {
            businessTagView.setVisibility(View.VISIBLE);
            businessTagView.setViewPager(vp_main, tagList);
            mPagerAdapter.notifyDataSetChanged();
            vp_main.setOffscreenPageLimit(tagList.size() - 1);
        } else {
            businessTagView.setVisibility(View.GONE);
        }
    }
    //endregion


    // ──────────────────────────────────────────────────────────────────────
    //region Date change
    // ──────────────────────────────────────────────────────────────────────

    /**
     * Applies a new departure date to all schedule fragments.
     * Saves the date to session storage.
     */
    void applyDepartDate(String newDate) {
        // An empty date is ignored: nothing is stored or pushed. Callers may already have set
        // departdate, though.
        if(StringUtils.isEmpty(newDate)){
            return;
        }
        // Saved under "plane_storage_date" before the fragments are told, even if the adapter is
        // still null.
        SessionStore.getInstance().put("plane_storage_date", newDate);
        if (mPagerAdapter != null) {

            mPagerAdapter.notifyDataSetChanged();
            // Walks every fragment the support manager holds and passes the date only to schedule
            // fragments. The whole push is skipped while mPagerAdapter is null.
            for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                if (fragment instanceof BaseScheduleFragment) {
                    ((BaseScheduleFragment) fragment).setChangeDate(newDate);
                }
            }
        }
    }

    @Override
    public void onDateUpdated(String newDate) {
        // A fragment reports a new day. The bar is updated first, then the date goes to every
        // fragment, including the one that reported it.
        departdate = newDate;
        dstv_date.setUpdataData(departdate);
        applyDepartDate(departdate);
    }

    @Override
    public void onScheduleSelected(String key) {
        // setChoice returns the page position for the key, and the pager scrolls there smoothly.
        int wz = businessTagView.setChoice(key);
        vp_main.setCurrentItem(wz, true);
    }

    @Override
    public String currentDate() {
        // Fragments ask for the activity's current day here instead of keeping their own copy.
        return departdate;
    }
    //endregion


    // ──────────────────────────────────────────────────────────────────────
    //region Activity result
    // ──────────────────────────────────────────────────────────────────────

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results that are cancelled or carry no data are ignored for both request codes.
        if (Activity.RESULT_OK != resultCode || data == null) {
            return;
        }
        switch (requestCode) {
            case REQUEST_CODE_DATE:
                String picked = data.getStringExtra("choicedate");
                // A result without "choicedate" leaves the current day unchanged.
                if (picked != null) {
                    departdate = picked;
                    dstv_date.setUpdataData(picked);
                    applyDepartDate(departdate);
                }
                break;

            case REQUEST_CODE_SWITCH:
                // The returned extras overwrite matching keys in the Intent, and departdate is
                // then forced back to the current day. initViews18 rereads this Intent, and
                // initBusinessTags rebuilds the tags from it.
                getIntent().putExtras(data);
                getIntent().putExtra("departdate", departdate);
                initViews18();
                initBusinessTags();
                break;
        }
    }
    //endregion


    // ──────────────────────────────────────────────────────────────────────
    //region Fragment interaction
    // ──────────────────────────────────────────────────────────────────────

    /**
     * 标题栏右侧按钮点击
     *
     * @param tv_title_right 右面标题
     */
    @Override
    protected void onRightButtonClick(TextView tv_title_right) {
        Intent intent = new Intent(mContext, OnLineConsultationActivity.class);
        // Fixed business code and scope tell the consultation screen which line the user came
        // from.
        intent.putExtra("businesscode", "plane");
        intent.putExtra("scope", "1");
        startActivity(intent);
    }
    //endregion

    @Override
    public void onRefresh() {
    }

    // ── Getters used by the pager adapter and listeners ────────────────────

    private String  getReachCity3()          { return reachcity; }
    private String  getReachName()           { return reachname; }

    /**
     * The "City3" getters simply return the city fields read from the Intent.
     */
    private String  getDepartCity3()         { return departcity; }
    private String  getDepartDate()          { return departdate; }
    private String  getDepartName()          { return departname; }

    private String  getTagCode()             { return fTagCode;  }

}
