/*
 * Draws a vertical stack of month grids for picking a ticket date, one per CoachCalendarBean,
 * under one row of weekday names. setDataList copies the months in and rebuilds every month, each
 * with its own non-scrolling seven-column RecyclerView and MonthAdapter. A tap on an enabled day
 * stores it in selectedDate, rebuilds all months so they all receive that date, then reports it to
 * the DateSelectListener. setSelectedDate only stores a value, so it must be called before
 * setDataList to affect the first render.
 */
package cn.ralledor.phone.coach.ticket.ui.calendar;

import android.content.Context;
import android.graphics.Rect;
import androidx.recyclerview.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.coach.ticket.bean.CoachCalendarBean;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class HomeCalendarView extends LinearLayout{
    private LinearLayout weekLayout;
    /**
     * Backing list of months. setDataList clears and refills it rather than replacing it, so the
     * reference never changes after initViews creates it.
     */
    private List<CoachCalendarBean> calendarList;
    private RecyclerView monthRecycler;
    private TextView yearMonthView;
    String[] weekNames = {"日","一","二","三","四","五","六"};
    /**
     * True until the weekday header is built. initViews runs again on every setDataList, and this
     * flag stops the seven names from being appended again.
     */
    private boolean headerAdded = true;
    private int spacing = 2;
    /**
     * Handed to each month's adapter through setDayLimit on every render.
     */
    private int dayCount = 30;
    private int monthCount = 12;
    /**
     * Full date of the highlighted day, passed to every month's adapter on each render. When it is
     * empty, the adapters highlight today instead.
     */
    private String selectedDate = "";

    /**
     * The views are built at once. calendarList is still empty here, so only the header appears
     * until setDataList is called.
     */
    public HomeCalendarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    public HomeCalendarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Safe to repeat: the layout is inflated only while monthContainer is null, and the header and
     * list are created once, but the months are re-rendered on every call.
     */
    private  void initViews(){

        if(monthContainer==null){
            View rootView= LayoutInflater.from(getContext()).inflate(R.layout.home_calendar_layout,this);
            weekLayout= (LinearLayout)rootView.findViewById(R.id.calendar_week_layout);
            monthContainer= (LinearLayout)rootView.findViewById(R.id.calendar_linearlayout);
        }
        if(headerAdded){
            addWeekHeader();
            headerAdded=false;
        }
        if (calendarList ==null){
            calendarList =new ArrayList<>();
        }

        renderMonths(dayCount);
    }


    private LinearLayout monthContainer;

    /**
     * The caller's list is copied, so later changes to it show only after another call. A null
     * argument throws from addAll.
     */
    public void setDataList(List<CoachCalendarBean> dataList){
        calendarList.clear();
        calendarList.addAll(dataList);
        initViews();
    }
    private DateSelectListener dateListener;

    public void setOnDateClickListener(DateSelectListener listener){
        dateListener=listener;
    }


    /**
     * Removes the old month views and inflates a fresh one per entry, so every adapter is rebuilt.
     * Afterwards the monthRecycler and yearMonthView fields refer to the last month.
     */
    private void renderMonths(int dayCount){
        if(monthContainer!=null){
            monthContainer.removeAllViews();
        }

        for(int i=0; i< calendarList.size(); i++){
            View calendarView= LayoutInflater.from(getContext()).inflate(R.layout.month_layout,null);
            bindMonth(calendarView,i,dayCount);
            monthContainer.addView(calendarView);
        }

    }


    /**
     * Builds one month's cell list as blank leading cells followed by the server's days, so day 1
     * falls under its weekday column.
     */
    private void bindMonth(View itemView, int index, int dayCount){
        final List<CoachCalendarBean.DaysBean> days=new ArrayList<>();
        final MonthAdapter adapter=new MonthAdapter(getContext());

        monthRecycler= (RecyclerView) itemView.findViewById(R.id.calendar_month_recyclerview);
        yearMonthView=(TextView)itemView.findViewById(R.id.calendar_year_month);

        final MyLayoutManager layoutManager=new MyLayoutManager(getContext(),7);
        layoutManager.setScrollEnabled(false);
        layoutManager.setAutoMeasureEnabled(true);
        monthRecycler.setLayoutManager(layoutManager);
        monthRecycler.addItemDecoration(new RecyclerView.ItemDecoration(){
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent,RecyclerView.State state){
                super.getItemOffsets(outRect,view,parent,state);
                // Each cell gets 8 px of spacing left and right and 7 px top and bottom.
                outRect.set(8,7,8,7);
            }
        });

        if(calendarList !=null&& calendarList.size()>0){
            String yymm= calendarList.get(index).getYymm();
            // The key must be year and month joined by "-". A key without "-" makes datas[1]
            // throw, and non-numeric parts make parseInt throw.
            String datas[]=yymm.split("-");

            int year=Integer.parseInt(datas[0]);
            int month=Integer.parseInt(datas[1]);

            // The number of blank cells equals the weekday column of the 1st. For example, a month
            // starting on a Wednesday gets index 3, so three blank cells come first.
            int weekIndex=getWeekdayIndex(year,month,1);
            for(int i=0;i<weekIndex;i++){
                if(weekIndex!=0){
                    // Its solar day of "-1" makes MonthAdapter render the cell empty and leave it
                    // disabled. "11" matches neither the weekend flag "1" nor a sellable state.
                    days.add(new CoachCalendarBean.DaysBean("","","-1","11","11"));
                }
            }
            yearMonthView.setText(datas[0]+"年"+datas[1]+"月");

            days.addAll(calendarList.get(index).getDays());
            adapter.setDays(days);

            if (StringUtils.isEmpty(selectedDate)){
                selectedDate="";
            }
            adapter.setSelectedDate(selectedDate);
            monthRecycler.setAdapter(adapter);
        }
        applyMonthLayout(itemView,days);
        adapter.setDayLimit(dayCount);
        // position indexes the padded days list, which is the same list the adapter shows, so
        // blank cells count too.
        adapter.setOnItemClickListener(new MonthAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                String date=days.get(position).getFestivaldate();
                if (dateListener!=null){
                    // All months are bound again with the tapped date, so no other month keeps
                    // its highlight. The listener is told about the tap either way.
                    boolean isSelected= adapter.selectDate(days.get(position));
                    if (isSelected){
                        adapter.notifyDataSetChanged();
                    }
                    // The new date is stored before re-rendering, so every rebuilt adapter
                    // receives it.
                    selectedDate=date;
                    renderMonths(HomeCalendarView.this.dayCount);
                    dateListener.onDateSelected(date);
                }

            }
        });
        adapter.notifyDataSetChanged();
    }



    /**
     * The month view fills the width and wraps its height. This is done only when the month has at
     * least one cell.
     */
    private void applyMonthLayout(View monthView, List<CoachCalendarBean.DaysBean> daysBeanList){
        if(daysBeanList!=null&&daysBeanList.size()>0){
            LinearLayout.LayoutParams params=
                    new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            monthView.setLayoutParams(params);
        }
    }


    /**
     * Seven equal-weight columns start with Sunday, matching the 0 that getWeekdayIndex gives
     * Sunday. Saturday and Sunday are shown in green.
     */
    private void addWeekHeader(){
        LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(0,LayoutParams.WRAP_CONTENT,1.0f);
        for(String weekName :weekNames){
            TextView weekTextView=new TextView(getContext());
            weekTextView.setText(weekName);
            if("日".equals(weekName)||"六".equals(weekName)){
                weekTextView.setTextColor(getContext().getResources().getColor(R.color.green));
            }else {
                weekTextView.setTextColor(getContext().getResources().getColor(R.color.common_text));
            }

            weekTextView.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
            weekTextView.setLayoutParams(params);
            weekTextView.setPadding(5,0,5,0);
            weekTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP,16);
            weekLayout.addView(weekTextView);
        }
    }


    /**
     * Maps Calendar's DAY_OF_WEEK (SUNDAY through SATURDAY) to a column from 0 to 6 with Sunday
     * first. Calendar months count from 0, so month 3 is set as 2.
     */
    private int getWeekdayIndex(int year,int month,int day){
        int index=0;
        Calendar calendar=Calendar.getInstance();
        calendar.set(Calendar.YEAR,year);
        calendar.set(Calendar.MONTH,month-1);
        calendar.set(Calendar.DAY_OF_MONTH,day);
        switch (calendar.get(Calendar.DAY_OF_WEEK))
        {
            case Calendar.SUNDAY:
                index=0;
                break;
            case Calendar.MONDAY:
                index=1;
                break;
            case Calendar.TUESDAY:
                index=2;
                break;
            case Calendar.WEDNESDAY:
                index=3;
                break;
            case Calendar.THURSDAY:
                index=4;
                break;
            case Calendar.FRIDAY:
                index=5;
                break;
            case Calendar.SATURDAY:
                index=6;
                break;
            default:
                index=0;
                break;
        }
        return index;
    }

    public int getCurrentYear(){
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    private int getCurrentMonth(){
        return Calendar.getInstance().get(Calendar.MONTH)+1;
    }

    private int getCurrentDate(){
        return Calendar.getInstance().get(Calendar.DATE);

    }

    /**
     * Only stores the value. It shows on the next render, which comes from setDataList or from a
     * tap.
     */
    public void setSelectedDate(String date) {
        selectedDate =date;
    }


    /**
     * Receives the full date string of the tapped cell.
     */
    public interface DateSelectListener{
        void onDateSelected(String date);
    }


}
