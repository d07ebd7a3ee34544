/*
 * Builds a calendar of stacked month grids from a list of ShipCalendarBean.DataBean months and
 * lets the user pick a day. The constructor inflates the layout, adds the weekday header and
 * builds from an empty list. setDataList then copies the months in, and buildMonths inflates one
 * month view per entry, which setData fills with a seven-column RecyclerView and a new
 * MonthAdapter, putting blank placeholder days before the 1st so it lands under its weekday. A
 * click on an enabled day stores it in selectedDate, rebuilds every month so each adapter shows
 * the new choice, and reports the date string to the OnDateClickListener.
 */
package cn.ralledor.phone.ship.ui.calendar;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.ship.bean.ShipCalendarBean;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 日历选择日期控件
 */

public class HomeCalendarView extends LinearLayout {
    /**
     * Reassigned for each month in setData, so after a build these refer to the last month's
     * views.
     */
    private RecyclerView monthRecycler;
    private TextView yearMonthView;
    private LinearLayout weekLayout;
    private OnDateClickListener dateClickListener;
    private LinearLayout monthContainer;
    /**
     * Sunday comes first, the same order getWeekdayOffset counts in (Sunday is offset 0), so
     * placeholder cells line up with this header.
     */
    String[] weekNames = {"日", "一", "二", "三", "四", "五", "六"};

    private boolean needWeekHeader = true;
    private int defaultColumns = 2;
    /**
     * Handed to every MonthAdapter through setVisibleDays on each build.
     */
    private int dayCount = 30;
    private int monthCount = 12;

    private List<ShipCalendarBean.DataBean> dataList;
    /**
     * Compared by the adapters against each day's festivaldate; empty means nothing picked yet.
     */
    private String selectedDate = "";


    /**
     * Copies the entries into the view's own list, so later changes to the caller's list have no
     * effect until the next call, then rebuilds every month; a null argument throws from addAll.
     */
    public void setDataList(List<ShipCalendarBean.DataBean> dataList) {
        this.dataList.clear();
        this.dataList.addAll(dataList);
       buildMonths(dayCount);
    }


    /**
     * Only stores the value; the adapters see it at the next buildMonths, from setDataList or a
     * day click.
     */
    public void setSelectedDate(String selectedDate) {
        this.selectedDate = selectedDate;
    }


    public HomeCalendarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }


    public HomeCalendarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    /**
     * Runs once from the constructor; setDataList only rebuilds the months. The flag keeps the weekday header
     * from being added twice. dataList has no initializer, so it is still null on the first call
     * from the constructor.
     */
    private void initView() {
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.home_calendar_layout, this);
        weekLayout = rootView.findViewById(R.id.calendar_week_layout);
        monthContainer = rootView.findViewById(R.id.calendar_linearlayout);
        if (needWeekHeader) {
            addWeekHeader();
            needWeekHeader = false;
        }
        if (dataList == null) {
            dataList = new ArrayList<>();
        }
        buildMonths(dayCount);
    }

    public void setOnDateClickListener(OnDateClickListener listener) {
        this.dateClickListener = listener;
    }

    public interface OnDateClickListener {
        void onDateSelected(String selectedDate);
    }


    public int getCurrentYear() {
        Calendar calendar = Calendar.getInstance();
        return calendar.get(Calendar.YEAR);
    }

    private int getCurrentMonth() {
        Calendar calendar = Calendar.getInstance();
        return calendar.get(Calendar.MONTH) + 1;
    }


    private int getCurrentDate() {
        Calendar calendar = Calendar.getInstance();
        return calendar.get(Calendar.DATE);
    }

    /**
     * 初始化月视图
     */
    private void buildMonths(int days) {
        // Clearing first keeps a rebuild from stacking a second copy of every month under the old
        // ones.
        if (monthContainer != null) {
            monthContainer.removeAllViews();
        }
        for (int i = 0; i < dataList.size(); i++) {
            View innerView = LayoutInflater.from(getContext()).inflate(R.layout.month_layout, null);

            setData(innerView, i, days);

            monthContainer.addView(innerView);
        }
    }

    private void setData(View innerView, final int position, int days) {
        List<ShipCalendarBean.DataBean.DaysBean> days1 = new ArrayList<>();
        MonthAdapter adapter = new MonthAdapter(getContext());
        monthRecycler = innerView.findViewById(R.id.calendar_month_recyclerview);
        yearMonthView = innerView.findViewById(R.id.calendar_year_month);
        // Seven columns, one per header label; with scrolling off and auto-measure on, the grid
        // takes the full height of its rows.
        MyLayoutManager layoutManager = new MyLayoutManager(getContext(), 7);
        layoutManager.setScrollEnabled(false);
        layoutManager.setAutoMeasureEnabled(true);
        monthRecycler.setLayoutManager(layoutManager);
        monthRecycler.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Raw pixel spacing around every day cell: 8 left and right, 7 top and bottom.
                outRect.set(8, 7, 8, 7);
            }
        });
        if (dataList != null && dataList.size() > 0) {
            String yymm = dataList.get(position).getYymm();
            // yymm must read year-month; the two parts are parsed as numbers for the offset and
            // printed as given in the title.
            String[] yymStr = yymm.split("-");
            int offset = getWeekdayOffset(Integer.parseInt(yymStr[0]), Integer.parseInt(yymStr[1]), 1);
            // Example: if the 1st is a Wednesday, offset is 3 and three placeholders with yday
            // "-1" fill the Sunday to Tuesday columns; the adapter draws them blank and disabled.
            for (int i = 0; i < offset; i++) {
                if (offset != 0) {
                    ShipCalendarBean.DataBean.DaysBean daysBean = new ShipCalendarBean.DataBean.DaysBean();
                    daysBean.setFestivaldate("");
                    daysBean.setYday("-1");
                    days1.add(daysBean);
                }
            }
            yearMonthView.setText(yymStr[0] + "年" + yymStr[1] + "月");
            // Real days follow the placeholders, so an adapter position is the offset plus the
            // index in getDays().
            days1.addAll(dataList.get(position).getDays());
            adapter.setDays(days1);
            // Any value StringUtils.isEmpty accepts is replaced with an empty string before it
            // reaches the adapter.
            if(StringUtils.isEmpty(selectedDate)){
                selectedDate="";
            }
            adapter.setSelectedDate(selectedDate);
            monthRecycler.setAdapter(adapter);
        }

        applyMonthLayout(innerView, days1); // 设置视图的大小
        adapter.setVisibleDays(days);
        adapter.setOnItemClickListener(new MonthAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // position indexes days1, placeholders included, the same list the adapter was
                // given.
                ShipCalendarBean.DataBean.DaysBean daysBean = days1.get(position);
                String festivaldate = daysBean.getFestivaldate();
                // With no listener set, a click changes nothing, not even the selection.
                if (dateClickListener != null) {
                    if (adapter.updateSelection(days1.get(position))) {
                        adapter.notifyDataSetChanged();
                    }
                    // Rebuilding every month makes each fresh adapter draw the new date, so a
                    // highlight left in another month goes away too; the listener is told only
                    // after the rebuild.
                    selectedDate = festivaldate;
                    buildMonths(dayCount);
                    dateClickListener.onDateSelected(festivaldate);
                }
            }
        });
        adapter.notifyDataSetChanged();
    }

    /**
     * 根据月视图的数据设置其大小
     *
     * @param innerView 月视图
     * @param days1     月视图的日期数据
     */
    private void applyMonthLayout(View innerView, List<ShipCalendarBean.DataBean.DaysBean> days1) {
        // Only a month with cells gets full-width, wrap-content parameters; an empty one keeps
        // what addView gives it.
        if (days1 != null && days1.size() > 0) {
            innerView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    /**
     * 设置日历头部的周
     */
    private void addWeekHeader() {
        // One zero-width params object with weight 1 is shared by all seven labels, so the row
        // splits into equal columns.
        LayoutParams params = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
        for (String week : weekNames) {
            TextView weekView = new TextView(getContext());
            weekView.setText(week);
            if ("日".equals(week) || "六".equals(week)) {
                weekView.setTextColor(getContext().getResources().getColor(R.color.blue));
            } else {
                weekView.setTextColor(getContext().getResources().getColor(R.color.common_text));
            }
            weekView.setGravity(Gravity.CENTER);
            weekView.setLayoutParams(params);
            weekView.setPadding(5, 0, 5, 0);
            weekView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);
            weekLayout.addView(weekView);
        }
    }

    /**
     * 从月的第一天的周偏移
     *
     * @param year  年
     * @param month 月
     * @param day   日
     * @return 周偏移
     */
    private int getWeekdayOffset(int year, int month, int day) {
        // getInstance starts from the current time; setting year, month and day is enough for
        // DAY_OF_WEEK.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, year);
        // Calendar months are 0-based, so month 3 is set as 2.
        calendar.set(Calendar.MONTH, month - 1);
        calendar.set(Calendar.DAY_OF_MONTH, day);
        int weekDay = calendar.get(Calendar.DAY_OF_WEEK);
        int weekOffset = 0;
        // Maps Calendar.SUNDAY through SATURDAY to 0 through 6, the number of blank cells before
        // the 1st.
        switch (weekDay) {
            case Calendar.SUNDAY:
                weekOffset = 0;
                break;
            case Calendar.MONDAY:
                weekOffset = 1;
                break;
            case Calendar.TUESDAY:
                weekOffset = 2;
                break;
            case Calendar.WEDNESDAY:
                weekOffset = 3;
                break;
            case Calendar.THURSDAY:
                weekOffset = 4;
                break;
            case Calendar.FRIDAY:
                weekOffset = 5;
                break;
            case Calendar.SATURDAY:
                weekOffset = 6;
                break;
        }
        return weekOffset;
    }


}
