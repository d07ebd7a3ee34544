/*
 * Shows a vertical list of months, each drawn as a nested grid of day cells, and tracks which days
 * are selected in single or multi-select mode. Each bound position gets a MonthItemAdapter that is
 * kept in a map and reused, and selection and festival state is pushed into these inner adapters
 * when a month is bound. A day click in an inner adapter goes to updateSelectDate, which changes
 * the shared selection, pushes it into every cached inner adapter and reports it to the
 * OnDateClickListener. The setters that return this only store values, so they take effect on the
 * next bind unless they call notifyDataSetChanged themselves.
 */
package cn.ralledor.phone.common.view.calendar;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.DateUtils;
import cn.ralledor.phone.common.adpter.MyLayoutManager;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.common.bean.MixCalendarBean;
import cn.ralledor.phone.common.bean.MixCalendarData;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class MonthViewAdapter extends RecyclerView.Adapter<MonthViewAdapter.ViewHolder> {

    //Context
    private Context mContext;
    //数据集合
    private List<MixCalendarBean> mDateBeanList;
    //节日
    private List<MixCalendarData.FestivalBean> mfestival;
    //只绑定一个回调
    private HomeCalendarView.OnDateClickListener mOnDateClickListener;
    //Month
    private Map<Integer, MonthItemAdapter> monthItemAdapters = new HashMap<>();
    //节日
    private String mFestivalDate = "";
    /**
     * 单选选中日期
     */
    private String mOneSelectedDate = "";
    /**
     * 多选情况下
     * 已选的日期
     */
    private List<String> mSelectedDateList = new ArrayList<>();
    /**
     * 多选情况下
     * 已选日期不可取消、不可再选
     */
    private List<String> mChoiceNoCancelledDates = new ArrayList<>();
    /**
     * 多选 or 不多选模式
     */
    private boolean isMultiselectMode = false;
    /**
     * 多选情况下
     * 日期区间选择，1=单选，2=可选跨度1天，3=可选跨度2天，……
     */
    private int acrossDayRange = 0;

    public MonthViewAdapter(Context context, List<MixCalendarBean> beans, List<MixCalendarData.FestivalBean> mfestival) {
        mContext = context;
        mDateBeanList = beans;
        this.mfestival = mfestival;
    }

    @NonNull
    @Override
    public MonthViewAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with a null root means the item layout's root layout_ attributes are not
        // resolved against the RecyclerView parent.
        View cellView = LayoutInflater.from(mContext).inflate(R.layout.item_month, null, false);
        return new MonthViewAdapter.ViewHolder(cellView);
    }

    @Override
    public void onBindViewHolder(@NonNull MonthViewAdapter.ViewHolder holder, int position) {
        // Reusing the cached inner adapter keeps its state across rebinds of the same position and
        // keeps it reachable from updateSelectDate.
        MonthItemAdapter adapter = monthItemAdapters.get(position);

        if (adapter == null) {
            adapter = new MonthItemAdapter(mContext);
            monthItemAdapters.put(position, adapter);
        }
        RecyclerView monthItem = holder.getRecyclerView(holder);
        TextView Month = holder.getMonthText(holder);
        List<MixCalendarBean.DaysBean> mCurrentDateBeanList = new ArrayList<>();//当前月集合
        // yymm is split on "-" into year and month, so it must hold at least two numeric parts or
        // parseInt and the index access throw.
        if (null != mDateBeanList && mDateBeanList.size() > position) {
            String yymm = mDateBeanList.get(position).getYymm();
            String[] yymms = yymm.split("-");
            int yy = Integer.parseInt(yymms[0]);
            int mm = Integer.parseInt(yymms[1]);
            // getWeeks returns 0 for Sunday up to 6 for Saturday, so that many blank cells are put
            // before day 1. A month starting on a Wednesday gets 3 blanks and its first day lands
            // in the fourth column.
            int week = getWeeks(yy, mm, 1);
            for (int i = 0; i < week; i++) {
                if (week != 0) {
                    MixCalendarBean.DaysBean daysBean = new MixCalendarBean.DaysBean("", "", "", 0, "0");
                    mCurrentDateBeanList.add(daysBean);
                }
            }
            Month.setText(yymms[0] + "年" + yymms[1] + "月");

            // The blanks come first and the real days are appended after them, so cell indices in
            // the inner adapter are offset by the blank count.
            mCurrentDateBeanList.addAll(mDateBeanList.get(position).getDays());
            adapter.setList(mCurrentDateBeanList);
            if (StringUtils.isEmpty(mOneSelectedDate)) {//空字符串判断选中时间
                mOneSelectedDate = "";
            }
            adapter.setMultiselectMode(isMultiselectMode);
            // Multi-select passes the live selected list and the locked dates; single-select
            // passes only mOneSelectedDate, so each mode ignores the other's state at bind time.
            if (isMultiselectMode) {
                adapter.setNoCancelledDateList(mChoiceNoCancelledDates);
                adapter.setSelectedDateList(getSelectedDateList());
            } else {
                adapter.setSelectedDate(mOneSelectedDate);
            }
            if (StringUtils.isEmpty(mFestivalDate)) {
                mFestivalDate = "";
            }
            adapter.setSelFestival(mFestivalDate);
            monthItem.setAdapter(adapter);
            // The click position is an index into the padded list, which is why it reads from
            // mCurrentDateBeanList rather than from getDays().
            adapter.setItemClickListener(new MonthItemAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    updateSelectDate(mCurrentDateBeanList.get(position).getFestivaldate());
                }
            });
        }
    }

    /**
     * 计算每月第一天星期几
     *
     * @param year,mouth,day
     */
    private int getWeeks(int year, int month, int day) {
        // Calendar months are zero-based, hence month - 1; the other fields keep the current time,
        // which does not affect the weekday.
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.YEAR, year);
        cal.set(Calendar.MONTH, month - 1);
        cal.set(Calendar.DATE, day);
        switch (cal.get(Calendar.DAY_OF_WEEK)) {
            case Calendar.MONDAY:
                return 1;//"星期一 ";
            case Calendar.TUESDAY:
                return 2;//"星期二 ";
            case Calendar.WEDNESDAY:
                return 3;//"星期三 ";
            case Calendar.THURSDAY:
                return 4;//"星期四 ";
            case Calendar.FRIDAY:
                return 5;//"星期五 ";
            case Calendar.SATURDAY:
                return 6;//"星期六 ";
            case Calendar.SUNDAY:
                return 0;//"星期日 ";
        }
        // Reached only if DAY_OF_WEEK matches no case, and then it gives the same result as
        // Sunday, which is no padding.
        return 0;
    }

    @Override
    public int getItemCount() {
        return mDateBeanList == null ? 0 : mDateBeanList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private final TextView monthText;
        private final RecyclerView recyclerView;

        public ViewHolder(View itemView) {
            super(itemView);
            monthText = itemView.findViewById(R.id.month);
            recyclerView = itemView.findViewById(R.id.month_item);
            // The 7 passed to MyLayoutManager matches the seven weekday slots that getWeeks pads
            // against; with scrolling off, the outer list does all the scrolling.
            int staggeredGridLayoutManager = 7;
            MyLayoutManager staggeredGridLayoutManager1 = new MyLayoutManager(mContext, staggeredGridLayoutManager);
            //禁止滑动：
            staggeredGridLayoutManager1.setScrollEnabled(false);
            recyclerView.setLayoutManager(staggeredGridLayoutManager1);
            //设置item的间距
            recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                    super.getItemOffsets(outRect, view, parent, state);
                    // Sets raw pixel offsets, 8 left and right and 7 top and bottom, around every
                    // day cell.
                    outRect.set(8, 7, 8, 7);
                }
            });
        }

        /**
         * Both getters read the fields of the holder passed in, not of the instance they are
         * called on.
         */
        public TextView getMonthText(ViewHolder holder) {
            return holder.monthText;
        }

        public RecyclerView getRecyclerView(ViewHolder holder) {
            return holder.recyclerView;
        }
    }

    public MonthViewAdapter setDateBeanList(List<MixCalendarBean> beans) {
        mDateBeanList = beans;
        return this;
    }

    public MonthViewAdapter setFestival(List<MixCalendarData.FestivalBean> mfestival) {
        this.mfestival = mfestival;
        return this;
    }

    /**
     * When a range is set, the date is also appended to the multi-select list so range selection
     * starts from it; calling this twice with the same date appends it twice. Nothing is refreshed
     * until the next bind.
     */
    public MonthViewAdapter setSelectedDate(String mOneSelectedDate) {
        this.mOneSelectedDate = mOneSelectedDate;
        if(acrossDayRange > 0) {
            getSelectedDateList().add(mOneSelectedDate);
        }
        return this;
    }

    public void setFestivalDate(String mFestivalDate) {
        this.mFestivalDate = mFestivalDate;
        // Unlike the chained setters, this redraws every month at once.
        this.notifyDataSetChanged();
    }

    /**
     * 设置是否为多选模式
     * @param multiselectMode
     * @return
     */
    public MonthViewAdapter setMultiselectMode(boolean multiselectMode) {
        this.isMultiselectMode = multiselectMode;
        return this;
    }

    /**
     * 设置已选择的日期
     * @param selectedDateList
     * @return
     */
    public MonthViewAdapter setSelectedDates(List<String> selectedDateList) {
        // The contents are copied into the existing list; a null argument leaves the current
        // selection unchanged.
        if(null != selectedDateList) {
            getSelectedDateList().clear();
            getSelectedDateList().addAll(selectedDateList);
        }
        return this;
    }


    /**
     * Returns the live list, so changes made by callers, by inner adapters or by the listener
     * alter the selection directly.
     */
    public synchronized List<String> getSelectedDateList() {
        if(null == mSelectedDateList) {
            mSelectedDateList = new ArrayList<>();
        }
        return mSelectedDateList;
    }

    /**
     * 设置不可更改的日期
     * @param selectedDateList
     * @return
     */
    public MonthViewAdapter setNoCancelledDates(List<String> selectedDateList) {
        if(null != selectedDateList) {
            mChoiceNoCancelledDates.clear();
            mChoiceNoCancelledDates.addAll(selectedDateList);
        }
        return this;
    }

    /**
     * 多选模式下设置的日期选择范围
     * @param acrossDayRange
     * @return
     */
    public MonthViewAdapter setAcrossDayRange(int acrossDayRange) {
        this.acrossDayRange = acrossDayRange;
        return this;
    }

    public void setOnDateClickListener(HomeCalendarView.OnDateClickListener onDateClickListener) {
        mOnDateClickListener = onDateClickListener;
    }

    public void setDataList(List<MixCalendarBean> dataList) {
        //updateData
        if(mDateBeanList == null) {
            mDateBeanList = new ArrayList<>();
        } else {
            mDateBeanList.clear();
        }
        if(mfestival == null) {
            mfestival = new ArrayList<>();
        } else {
            mfestival.clear();
        }
        mDateBeanList.addAll(dataList);
        this.notifyDataSetChanged();
    }

    /**
     * data must not be null, since its fields are read without a check.
     */
    public void setData(MixCalendarData data) {
        //updateData
        if(mDateBeanList == null) {
            mDateBeanList = new ArrayList<>();
        } else {
            mDateBeanList.clear();
        }
        if(mfestival == null) {
            mfestival = new ArrayList<>();
        } else {
            mfestival.clear();
        }
        if(null != data.result) {
            mDateBeanList.addAll(data.result);
        }
        if(null != data.festival) {
            mfestival.addAll(data.festival);
        }

        // Clearing the cache makes every position build a fresh inner adapter, so no state from
        // the old months carries over.
        if (monthItemAdapters != null){
            monthItemAdapters.clear();
        }
        //notifyDateChange
        this.notifyDataSetChanged();
    }

    private void updateSelectDate(String date) {
        // Nothing happens until at least one month has been bound, because the selection is only
        // pushed to cached adapters.
        if(null != monthItemAdapters && monthItemAdapters.size() > 0) {
            // Single-select stores the date without an empty check and moves the highlight in
            // every cached month to it.
            if(!isMultiselectMode) {//单选模式
                mOneSelectedDate = date;
                for(MonthItemAdapter adapter : monthItemAdapters.values()) {
                    adapter.setSelectedDate(date);
                }

                if(null != mOnDateClickListener) {
                    mOnDateClickListener.onOneDateClick(date);
                }
            } else {
                // A range of zero or less means no span limit, so a click just toggles the date.
                if(acrossDayRange <= 0) {//不限制跨度
                    multiselectModeNoRangeClick(date);
                } else {//选择不超过acrossDayRange天的跨度
                    multiselectModeWithRangeClick(date);
                }

            }
        }
    }

    /**
     * 多选模式下不限制跨度的选择处理
     * @param date
     */
    public void multiselectModeNoRangeClick(String date) {
        if(TextUtils.isEmpty(date)) {
            return;
        }
        if(getSelectedDateList().contains(date)) {//已选就取消
            reduceSelectedDate(date);
        } else {//未选就添加
            addSelectedDate(date);
        }
        // Every cached month receives the same list so a toggle shows in whichever month holds the
        // date.
        for(MonthItemAdapter adapter : monthItemAdapters.values()) {
            adapter.setSelectedDateList(getSelectedDateList());
        }
        if(null != mOnDateClickListener) {
            mOnDateClickListener.onDatesClick(getSelectedDateList());
        }
    }

    /**
     * 多选模式下可选指定跨度日期的选择处理
     * @param date
     */
    public void multiselectModeWithRangeClick(String date) {
        if(TextUtils.isEmpty(date)) {
            return;
        }
        // Clicks on locked dates, or clicks too far from them, are refused before the selection is
        // touched.
        if(multiselectModeWithNoCancelledRangeInterruptClick(date)) {//指定的不可取消的日期区间右打断，从而终止后续操作
            return;
        }
        if(getSelectedDateList().contains(date)) {//已选就取消
            reduceSelectedDate(date);
        } else {//未选就添加
            // An iterator is used because removing from the list inside a for-each loop would
            // throw ConcurrentModificationException.
            Iterator<String> iterator = getSelectedDateList().iterator();
            while (iterator.hasNext()) {
                String item = iterator.next(); // must be called before you can call remove()
                int dayOffset = DateUtils.daysBetween(item, date);
                // Keeps only dates within acrossDayRange - 1 days of the new one, on either side.
                // With a range of 3, a date 2 days away stays and one 3 days away is dropped; with
                // a range of 1, every other date is dropped, which gives single selection.
                if(Math.abs(dayOffset) > acrossDayRange - 1) {//超过跨度值时，删除已选日期
                    iterator.remove();
                }
            }

            addSelectedDate(date);//添加选择的日期
        }
        for(MonthItemAdapter adapter : monthItemAdapters.values()) {
            adapter.setSelectedDateList(getSelectedDateList());
        }
        if(null != mOnDateClickListener) {
            mOnDateClickListener.onDatesClick(getSelectedDateList());
        }
    }

    /**未选日期就添加*/
    public void addSelectedDate(String date) {
        if(TextUtils.isEmpty(date)) {
            return;
        }
        // There is no duplicate check here; callers only add dates they have found absent.
        getSelectedDateList().add(date);
    }

    /**已选日期就删除*/
    public void reduceSelectedDate(String date) {
        if(TextUtils.isEmpty(date)) {
            return;
        }
        // remove(Object) drops only the first matching entry.
        getSelectedDateList().remove(date);
    }

    /**
     * Returns true when the click must be ignored; an empty or null locked list never blocks.
     */
    private boolean multiselectModeWithNoCancelledRangeInterruptClick(String date) {
        if(null != mChoiceNoCancelledDates && mChoiceNoCancelledDates.size() > 0) {
            if(mChoiceNoCancelledDates.contains(date)) {
                MyApplication.reportEvent("已选日期不允许再次修改");
                return true;
            }
            // Only the first and last entries are used as the ends of the locked span, so this
            // relies on the order in which setNoCancelledDates received them.
            String dayFrist = mChoiceNoCancelledDates.get(0);
            String dayLast = mChoiceNoCancelledDates.get(mChoiceNoCancelledDates.size() - 1);
            int dayOffset1 = DateUtils.daysBetween(dayFrist,date);
            int dayOffset2 = DateUtils.daysBetween(dayLast,date);

            // With a range of 3, a click 3 days from either end is refused and a click 2 days away
            // is allowed. The absolute value makes the order of the daysBetween arguments
            // irrelevant.
            if(Math.abs(dayOffset1) >= acrossDayRange) {
                MyApplication.reportEvent("只可选跨度" + acrossDayRange  + "天内的日期");
                return true;
            }
            if(Math.abs(dayOffset2) >= acrossDayRange) {
                MyApplication.reportEvent("只可选跨度" + acrossDayRange  + "天内的日期");
                return true;
            }
        }

        return false;
    }
}
