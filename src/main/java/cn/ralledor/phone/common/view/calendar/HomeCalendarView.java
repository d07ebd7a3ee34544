/*
 * A LinearLayout that inflates a calendar layout with a weekday header, a RecyclerView of months
 * and a row of clickable festival chips. Data enters through setData or setDataList, which refill
 * the shared month and festival lists in place and rerun initData. initData rebuilds the chips,
 * creates or refreshes the MonthViewAdapter, then scrolls to the month of the first selected date.
 * The selection, range, multi-select and listener setters forward their values to the adapter,
 * which the constructor always creates through init, and the adapter owns the selected-date list.
 * A chip click selects that chip, scrolls to its month and passes its date to the adapter.
 */
package cn.ralledor.phone.common.view.calendar;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.app.util.DateUtils;
import cn.ralledor.phone.app.util.ColorUtil;
import cn.ralledor.phone.app.util.CommonUtils;
import cn.ralledor.phone.app.view.RecycleViewTopSmoothScroller;
import cn.ralledor.phone.common.bean.MixCalendarBean;
import cn.ralledor.phone.common.bean.MixCalendarData;

import com.jdpaysdk.author.R;

import java.util.ArrayList;
import java.util.List;

public class HomeCalendarView extends LinearLayout {
    private static final String TAG = "HomeCalendarView";
    /**
     * Sunday-first labels; this order sets the column order of the header row.
     */
    String[] mWeekStr = new String[]{"日", "一", "二", "三", "四", "五", "六"};
    //是否只添加一次星期
    private boolean isAddWeekStr = true;
    private RecyclerView mMouthRecyclerView;
    private LinearLayout mWeekLayout;
    private TextView tv_temp_month;
    private LinearLayout ll_festival;
    private LinearLayout ll_recent_festival;
    private MonthViewAdapter monthViewAdapter;
    private int monthNum = 2;
    private Context mContext;
    private List<MixCalendarBean> mDateBeanList;
    private List<MixCalendarData.FestivalBean> mfestival;
    private String mFestivalDate = "";


    public HomeCalendarView(Context context) {
        // Both shorter constructors chain to the three-argument one, so init runs exactly once
        // whichever constructor is used.
        this(context, null);
        mContext = context;

    }

    public HomeCalendarView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
        mContext = context;
    }

    public HomeCalendarView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init();
    }

    private void init() {
        // Passing this as the root attaches the inflated children to this view, so the returned
        // view is this view itself.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.home_calendar_view, this);
        mMouthRecyclerView = (RecyclerView) view.findViewById(R.id.mouth_recycler_view);
        // Keeps up to four off-screen month views ready without rebinding them.
        mMouthRecyclerView.setItemViewCacheSize(4);
        mWeekLayout = (LinearLayout) view.findViewById(R.id.week_layout);
        tv_temp_month = (TextView) view.findViewById(R.id.tv_temp_month);
        ll_recent_festival = (LinearLayout) view.findViewById(R.id.ll_recent_festival);
        ll_festival = (LinearLayout) view.findViewById(R.id.ll_festival);
        // When the scroll state changes, the floating month label shows the title of the first
        // visible month.
        mMouthRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (layoutManager instanceof LinearLayoutManager) {

                    LinearLayoutManager layoutManager1  = (LinearLayoutManager)layoutManager;
                    layoutManager1.findLastVisibleItemPosition();
                    int firstVisibleItem = layoutManager1.findFirstVisibleItemPosition();

                    tv_temp_month.setVisibility(View.VISIBLE);
                    // Assumes adapter positions line up with mDateBeanList indexes, since the
                    // adapter was built from this list.
                    tv_temp_month.setText(mDateBeanList.get(firstVisibleItem).getShowMonth());
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

            }
        });
        initData();
    }

    private void initData() {
        // initData reruns on every setData call, so without this flag the seven weekday labels
        // would be appended again each time.
        if (isAddWeekStr) {
            weekLayoutAddView();
            isAddWeekStr = false;
        }
        // Ensures the adapter receives non-null lists even before any data has been set.
        if (mDateBeanList == null) mDateBeanList = new ArrayList<>();
        if (mfestival == null) mfestival = new ArrayList<>();
        setFestival();
        // The first call creates and attaches the adapter; later calls give it the current lists
        // and force a full rebind.
        if (monthViewAdapter == null) {
            monthViewAdapter = new MonthViewAdapter(getContext(), mDateBeanList, mfestival);
            mMouthRecyclerView.setAdapter(monthViewAdapter);
        }else{
            monthViewAdapter.setDateBeanList(mDateBeanList).setFestival(mfestival);
            monthViewAdapter.notifyDataSetChanged();
        }
        // Reads the selection from the adapter, so it must run after the adapter exists.
        scrollMonthToSelect();
    }

    private void calendarLinearLayoutConfig(String festivalDate) {
        if (mDateBeanList == null&& mDateBeanList.size()==0) return;
        if (monthViewAdapter == null) return;
        scrollMonthToData(festivalDate);
        // Runs the festival highlight later on the RecyclerView's message queue instead of inside
        // the click handler.
        mMouthRecyclerView.post(() -> {
            monthViewAdapter.setFestivalDate(festivalDate);
        });
    }

    /**
     * Builds a month key from the first two dash-separated parts, so "Y-M-D" becomes "Y年M月"; it
     * must match getShowMonth exactly, leading zeros included.
     */
    private void scrollMonthToData(String date) {
        if (mDateBeanList == null&& mDateBeanList.size()==0) return;
        if (monthViewAdapter == null) return;
        // Returns without scrolling when StringUtils reports the date as empty.
        if (!StringUtils.isNotEmpty(date)) return;
        String[]  dateArray = date.split("-");
        String weekTemp = dateArray[0]+"年"+dateArray[1]+"月";

        // The loop does not stop at the first match; if month titles repeat, each match posts its
        // own scroll and the last one posted runs last.
        for (int i = 0; i < mDateBeanList.size(); i++) {
            if (weekTemp.equals(mDateBeanList.get(i).getShowMonth())) {
                int layoutPosition = i;
                // Runs 100 ms later; the label is set to the target month but hidden, because the
                // list is moved to that month itself.
                mMouthRecyclerView.postDelayed(()->{
                    tv_temp_month.setText(weekTemp);
                    tv_temp_month.setVisibility(View.INVISIBLE);
                    RecycleViewTopSmoothScroller.scrollItemToTopNoScroller(layoutPosition,mMouthRecyclerView);
                },100);
            }
        }
    }

    /**
     * Only the first entry of the selection decides which month is scrolled to.
     */
    private void scrollMonthToSelect() {
        List<String> selectedDateList = getSelectedDateList();
        if (selectedDateList != null && selectedDateList.size() > 0) {
            String date = selectedDateList.get(0);
            scrollMonthToData(date);
        }
    }


    /**
     * Clears and rebuilds all chips on each call; a festival gets a chip only when
     * DateUtils.compareDate returns true for its date against today's date.
     */
    private void setFestival() {

        ll_festival.removeAllViews();
        if (mfestival != null && mfestival.size() > 0) {
            for (MixCalendarData.FestivalBean festivalBean : mfestival) {
                if (DateUtils.compareDate(DateUtils.formatDate(festivalBean.festivalDate, null), DateUtils.formatDate(DateUtils.getCurrentDate(), null))) {
                    TextView festivalText = new TextView(mContext);
                    // The tag keeps the raw festival date string, which the click handler reads
                    // back as the date to scroll to.
                    festivalText.setTag(festivalBean.festivalDate);
                    festivalText.setText(festivalBean.festivalName);
                    festivalText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);

                    festivalText.setPadding(CommonUtils.dpToPxInt(mContext, 13), CommonUtils.dpToPxInt(mContext, 5), CommonUtils.dpToPxInt(mContext, 13), CommonUtils.dpToPxInt(mContext, 5));
                    LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                    params.setMargins(CommonUtils.dpToPxInt(mContext, 5), 0, CommonUtils.dpToPxInt(mContext, 5), 0);
                    festivalText.setLayoutParams(params);
                    festivalText.setBackground(ContextCompat.getDrawable(mContext, R.drawable.calendar_festival_background));
                    // The selector color list reacts to the selected state that the click handler
                    // toggles.
                    festivalText.setTextColor(ContextCompat.getColorStateList(mContext, R.color.selector_calendar_festival_text_color));

                    ll_festival.addView(festivalText);

                }
            }
        }
        // Listeners are added in a second pass, and each one captures its own chip index.
        if (ll_festival.getChildCount() > 0) {
            ll_recent_festival.setVisibility(VISIBLE);
            for (int a = 0; a < ll_festival.getChildCount(); a++) {
                int index = a;
                View festivalText = ll_festival.getChildAt(a);
                // A click selects only the tapped chip and clears the others; its tag becomes
                // mFestivalDate and drives the scroll and the highlight.
                festivalText.setOnClickListener(v -> {
                    for (int b = 0; b < ll_festival.getChildCount(); b++) {
                        if (index == b) {
                            ll_festival.getChildAt(b).setSelected(true);
                            mFestivalDate = (String) ll_festival.getChildAt(b).getTag();
                            calendarLinearLayoutConfig(mFestivalDate);
                        } else {
                            ll_festival.getChildAt(b).setSelected(false);
                        }
                    }
                });
            }
        } else {
            // Hides the whole recent-festival section when no festival qualified for a chip.
            ll_recent_festival.setVisibility(GONE);
        }
    }

    private void weekLayoutAddView() {
        // One params object serves all seven labels; zero width with weight 1 gives each label an
        // equal share of the row.
        LayoutParams weekTextParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1.0f);
        for (String week : mWeekStr) {
            TextView weekText = new TextView(getContext());
            weekText.setText(week);

            // Sunday and Saturday labels use the blue color; weekdays use the dark name color.
            if ("日".equals(week) || "六".equals(week)) {
                weekText.setTextColor(ColorUtil.getColorSafe(getContext(), R.color.blue));
            } else {
                weekText.setTextColor(ColorUtil.getColorSafe(getContext(), R.color.nb_color_name_dark));
            }
            weekText.setGravity(Gravity.CENTER);
            weekText.setLayoutParams(weekTextParams);
            // These padding values are raw pixels, unlike the dp-converted padding on the festival
            // chips.
            weekText.setPadding(5, 0, 5, 0);
            weekText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            mWeekLayout.addView(weekText);
        }
    }
    ///////////////////////////////////////////////////////////////////////////
// 对外接口
///////////////////////////////////////////////////////////////////////////

    //日期选择
    private List<String> mSelectedDateList = new ArrayList<>();
    //不能取消的日期
    private List<String> mChoiceNoCancelledDates = new ArrayList<>();

    /**
     * 递增(跨天)选择区间
     **/
    private int acrossDayRange = 0;
    ///////////////////////////////////////////////////////////////////////////
// interface回调
///////////////////////////////////////////////////////////////////////////
    private OnDateClickListener mOnDateClickListener;

    /**
     * 是否多选
     **/
    private boolean isMultiselectMode = false;

    /**
     * On each call the cached field is replaced by whatever list the adapter returns, so callers
     * that change the result change that list.
     */
    public synchronized List<String> getSelectedDateList() {
        mSelectedDateList = monthViewAdapter.getSelectedDateList();
        return mSelectedDateList;
    }

    public HomeCalendarView setAcrossDayRange(int acrossDayRange) {
        this.acrossDayRange = acrossDayRange;
        monthViewAdapter.setAcrossDayRange(this.acrossDayRange);
        return this;
    }

    public HomeCalendarView setMultiselectMode(boolean isMultiselectMode) {
        this.isMultiselectMode = isMultiselectMode;
        monthViewAdapter.setMultiselectMode(this.isMultiselectMode);
        return this;
    }

    public HomeCalendarView setNoCancelledDates(List<String> noCancelledDates) {
        // A null list leaves the local copy unchanged but is still passed on to the adapter.
        if (noCancelledDates != null) {
            mChoiceNoCancelledDates.clear();
            mChoiceNoCancelledDates.addAll(noCancelledDates);
        }
        monthViewAdapter.setNoCancelledDates(noCancelledDates);
        return this;
    }

    public void setOnDateClickListener(OnDateClickListener onDateClickListener) {
        this.mOnDateClickListener = onDateClickListener;
        monthViewAdapter.setOnDateClickListener(mOnDateClickListener);
    }


    public HomeCalendarView setSelectedDate(String selectedDate) {
        // With no positive across-day range, the selection is single, so old dates are cleared
        // before the new one is added; a positive range keeps them and appends.
        if (acrossDayRange <= 0) {
            getSelectedDateList().clear();
        }
        getSelectedDateList().add(selectedDate);
        monthViewAdapter.setSelectedDate(selectedDate);
        return this;
    }

    public HomeCalendarView setSelectedDates(List<String> selectedDateList) {
        // A null argument leaves the current selection as it is but still goes to the adapter.
        if (selectedDateList != null) {
            getSelectedDateList().clear();
            getSelectedDateList().addAll(selectedDateList);
        }

        monthViewAdapter.setSelectedDates(selectedDateList);
        return this;
    }

    /**
     * Both lists are cleared in place and refilled; a null result or festival field leaves the
     * matching list empty, and initData then refreshes the chips and the adapter.
     */
    public void setData(MixCalendarData result) {
        if(mDateBeanList ==null)
            mDateBeanList = new ArrayList<>();
        else
            mDateBeanList.clear();
        if(mfestival ==null)
            mfestival = new ArrayList<>();
        else
            mfestival.clear();

        if (result.result != null) {
            mDateBeanList.addAll(result.result);
        }
        if (result.festival != null) {
            mfestival.addAll(result.festival);
        }
        initData();
    }

    /**
     * Festivals are cleared and none are added, so the following initData hides the festival
     * section.
     */
    public void setDataList(List<MixCalendarBean> mixCalendarResult) {
        if(mDateBeanList ==null)
            mDateBeanList = new ArrayList<>();
        else
            mDateBeanList.clear();
        if(mfestival ==null)
            mfestival = new ArrayList<>();
        else
            mfestival.clear();

        mDateBeanList.addAll(mixCalendarResult);
        initData();
    }

    /**
     * setOnDateClickListener hands this listener straight to the adapter; this view never calls it
     * itself.
     */
    public interface OnDateClickListener {

        /**
         * 选择单个日期的类型回调
         */
        void onOneDateClick(String selectedDate);

        /**
         * 选择单个或多个日期的回调
         */
        void onDatesClick(List<String> selectedDateList);

    }
}
