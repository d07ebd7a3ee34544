/*
 * Renders a month grid of day cells from a list of MixCalendarBean.DaysBean and reports taps on
 * enabled cells to an OnItemClickListener. Each bind builds a cell's look from the bean's day
 * text, lunar text, weekend flag, rest marker and datestate. It then adds the today highlight, the
 * selected-date highlight and a flashing festival marker, each found by matching the bean's
 * festival date string. The selected date and the festival come from setSelectedDate,
 * setSelFestival or compare, and today's date is read once in the constructor. Static helpers
 * parse and format dates in yyyy-MM-dd form.
 */
package cn.ralledor.phone.common.view.calendar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.ColorUtil;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.common.bean.MixCalendarBean;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class MonthAdapter extends RecyclerView.Adapter<MonthAdapter.ViewHolder> {
    private static final String TAG = "MonthAdapter";
    /**
     * Day cells in grid order. setList stores the list without notifying, so the grid redraws only
     * on a later notify.
     */
    private List<MixCalendarBean.DaysBean> mList;
    private int mClickableNum = 30;
    /**
     * Festival date of the selected cell, compared as a plain string. While it is empty, today's
     * cell gets the highlight instead.
     */
    private String mSelectedDate = "";//点击selected
    private String mFestival = "";//匹配选中节日
    private OnItemClickListener mItemClickListener;
    private Context mContext;
    /**
     * Today's date is captured once when the adapter is created and is not refreshed afterwards.
     */
    private int currentYear;
    private int currentMonth;
    private int currentDay;

    public MonthAdapter(Context context) {
        mContext = context;
        Calendar calendar = Calendar.getInstance();
        currentYear = calendar.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, so January is 0 and becomes 1 here, matching the month
        // part of a festival date.
        currentMonth = calendar.get(Calendar.MONTH) + 1;
        currentDay = calendar.get(Calendar.DATE);
    }


    public void setSelectedDate(String mSelectedDate) {
        this.mSelectedDate = mSelectedDate;
        notifyDataSetChanged();

    }

    public void setSelFestival(String festival) {
        this.mFestival = festival;
        notifyDataSetChanged();
    }

    public void setList(List<MixCalendarBean.DaysBean> list) {
        mList = list;
    }

    public void setClickableNum(int clickableNum) {
        mClickableNum = clickableNum;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.month_item, null, false);
        return new ViewHolder(root);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        MixCalendarBean.DaysBean bean = mList.get(position);

        String festivaldate = bean.getFestivaldate();
        // Only a festival date with at least three dash-separated parts is read as year, month and
        // day. Any other value skips both today checks.
        String[] split = festivaldate.split("-");
        final int isweek = bean.isweek;
        String yday = bean.getYday();
        String nday = bean.getNday();
        String datestate = bean.datestate;
        // Holders are reused, so the rest marker and choice image are reset on every bind;
        // otherwise a previous cell's state would carry over.
        holder.rest_date.setVisibility(View.VISIBLE);
        holder.img_choice.setVisibility(View.INVISIBLE);
        // 即日期为空
        if (StringUtils.isEmpty(yday)) {
            holder.mTextView.setText("");
            holder.month_lunar.setText("");
            holder.mTextView.setBackground(null);
            holder.mTextView.setEnabled(false);
            holder.today_date.setVisibility(View.INVISIBLE);
        } else {
            holder.mTextView.setText(yday);
            holder.month_lunar.setText(nday);

            String workrestShow = bean.getWorkrestShow();
            if (StringUtils.isNotEmpty(workrestShow)) {
                holder.rest_date.setText(workrestShow);
            } else {
                holder.rest_date.setText(workrestShow);
            }
            // The rest marker starts in the rest color and turns blue when workrest is 1.
            holder.rest_date.setTextColor(ContextCompat.getColor(mContext, R.color.calendar_rest));
            // 判断假期是否调休
            if(bean.workrest==1){
                holder.rest_date.setTextColor(ContextCompat.getColor(mContext, R.color.blue));
            }
            // 星期六和星期日
            if (isweek == 1) {
                holder.mTextView.setTextColor(ContextCompat.getColor(mContext, R.color.blue));
            } else {
                // 这里重新设置一下原始的颜色
                holder.mTextView.setTextColor(ContextCompat.getColor(mContext, R.color.common_text));
            }
            // 今天特殊处理
            if (split.length > 2) {
                // A part that is not numeric makes Integer.parseInt throw here. Today's cell shows
                // 今天 in blue at 13sp, and other dated cells go back to 16sp because holders are
                // reused. With fewer than three parts, the size is left as the holder had it.
                if (currentYear == Integer.parseInt(split[0])
                        && currentMonth == Integer.parseInt(split[1])
                        && currentDay == Integer.parseInt(split[2])) {
                    holder.mTextView.setTextColor(ColorUtil.getColor(mContext, R.color.blue));
                    holder.mTextView.setText("今天");
                    holder.mTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                } else {
                    holder.mTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                }
            }

            // 匹配选中节日时做闪烁动画
            if (StringUtils.isNotEmpty(mFestival) && mFestival.equals(bean.getFestivaldate())) {
                holder.iv_festival.setVisibility(View.VISIBLE);
                ObjectAnimator o = ObjectAnimator.ofFloat(holder.iv_festival, "alpha", 1f, 0f, 1f, 0f);
                o.setDuration(1000);
                o.start();
                o.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        holder.iv_festival.setVisibility(View.INVISIBLE);

                    }
                });

            }
            // 有效期内的
            if ("1".equals(datestate)) {
                holder.mTextView.setEnabled(true);
                holder.month_lunar.setEnabled(true);
                holder.month_lunar.setTextColor(ContextCompat.getColor(mContext, R.color.common_text_second));
            }
            // 可预约
            else if ("2".equals(datestate)) {
                holder.mTextView.setEnabled(true);
                holder.month_lunar.setEnabled(true);

                holder.month_lunar.setText("可预约");
                holder.month_lunar.setTextColor(ContextCompat.getColor(mContext, R.color.calendar_appointment));
            }
            // 无效置灰
            else {
                holder.mTextView.setEnabled(false);
                holder.month_lunar.setEnabled(false);
                holder.mTextView.setTextColor(mContext.getResources().getColor(R.color.text_hiht_cc));
                holder.month_lunar.setTextColor(mContext.getResources().getColor(R.color.text_hiht_cc));
                holder.rest_date.setTextColor(ContextCompat.getColor(mContext, R.color.text_hiht_cc));
            }

            // When a date is selected, the default highlight on today is skipped. In a dated cell
            // today_date changes only in this branch, so it keeps its last state while nothing is
            // selected.
            if (StringUtils.isNotEmpty(mSelectedDate)) {
                if (mSelectedDate.equals(bean.getFestivaldate())) {
                    holder.rest_date.setVisibility(View.GONE);
                    holder.mTextView.setTextColor(mContext.getResources().getColor(R.color.white));
                    holder.month_lunar.setTextColor(mContext.getResources().getColor(R.color.white));
                    holder.img_choice.setVisibility(View.VISIBLE);
                    holder.today_date.setText("出发");
                    holder.today_date.setVisibility(View.VISIBLE);
                } else {
                    holder.today_date.setVisibility(View.INVISIBLE);
                }
                // 这里系统默认选中今天
            } else if (split.length > 2
                    && currentYear == Integer.parseInt(split[0])
                    && currentMonth == Integer.parseInt(split[1])
                    && currentDay == Integer.parseInt(split[2])) {
                holder.mTextView.setTextColor(mContext.getResources().getColor(R.color.white));
                holder.month_lunar.setTextColor(mContext.getResources().getColor(R.color.white));
                holder.img_choice.setVisibility(View.VISIBLE);
            }
        }

        // The listener keeps this bind's position and fires only while mTextView is enabled, so
        // blank and greyed cells never report taps.
        holder.li_month.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                if (mItemClickListener != null && holder.mTextView.isEnabled()) {
                    mItemClickListener.onItemClick(view, position);
                }
            }
        });
        // needHide removes the whole cell from the layout, but hidden cells still count in
        // getItemCount.
        if (bean.needHide()) {
            holder.li_month.setVisibility(View.GONE);
        } else {
            holder.li_month.setVisibility(View.VISIBLE);
        }

    }

    /**
     * 比较是否点击的是同一个
     */
    public boolean compare(MixCalendarBean.DaysBean date2) {
        // Returns true only for a non-empty festival date that differs from the current selection,
        // and records that date as selected. Null, blank or same-date input returns false. No
        // redraw is triggered, so the new highlight appears only after the next notify, for
        // example through setSelectedDate.
        if (date2 == null) {
            return false;
        }
        if (StringUtils.isEmpty(date2.getFestivaldate())) {
            return false;
        } else {

            if (StringUtils.nullToEmpty(mSelectedDate).equals(date2.getFestivaldate())) {
                return false;
            } else {
                // 赋值一个选中时间
                mSelectedDate = date2.getFestivaldate();
                return true;
            }
        }
    }

    /**
     * 通过年月日得到是否周末
     */
    public boolean isWeekend(int year, int month, int day) throws ParseException {
        // The string is built without zero padding. When parsing, SimpleDateFormat ignores the
        // pattern's letter count for numbers, and lenient parsing rolls month 2, day 30 into the
        // following month. Text that is not a number throws ParseException.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        String dateStr = year + "-" + month + "-" + day;

        Date date;
        date = format.parse(dateStr);

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);

        // Compares against the SATURDAY and SUNDAY constants, so the result does not depend on the
        // locale's first day of the week.
        if (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY
                || calendar.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 判断时间大小
     *
     * @param DATE1 第一个时间
     * @param DATE2 第二个时间
     * @return 是否大于
     */
    public static boolean isDateOneBigger(String DATE1, String DATE2) {
        // isBigger starts false, so equal dates give false and only a strictly later first date
        // gives true.
        boolean isBigger = false;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date dt1 = null;
        Date dt2 = null;
        try {
            dt1 = sdf.parse(DATE1);
            dt2 = sdf.parse(DATE2);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (dt1.getTime() > dt2.getTime()) {
            isBigger = true;
        } else if (dt1.getTime() < dt2.getTime()) {
            isBigger = false;
        }
        return isBigger;
    }

    /**
     * 通过当前时间的X天后
     *
     * @param day 天数
     * @return X天后的日期
     */
    public static String getFetureDate(int day) {

        Calendar calendar = Calendar.getInstance();
        // Adds day to today's day of year. The lenient Calendar rolls past the end of the year, so
        // day 360 plus 10 lands early in the next year, and a negative day moves back in time.
        int currentDay = calendar.get(Calendar.DAY_OF_YEAR);
        calendar.set(Calendar.DAY_OF_YEAR, currentDay + day);

        Date date = calendar.getTime();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String str = simpleDateFormat.format(date);
        Log.e(null, str);
        return str;
    }


    private void viewCanClick(TextView tv) {
        tv.setTextColor(0xFFFF0000);
        tv.setEnabled(true);
    }


    @Override
    public int getItemCount() {
        // A null list shows an empty grid.
        return mList == null ? 0 : mList.size();
    }

    public void setItemClickListener(OnItemClickListener listener) {
        mItemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(View v, int position);
    }

    /**
     * Holds one cell's views. mTextView is the day number, and its enabled state is what the click
     * listener checks.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView mTextView;
        private final TextView month_lunar;
        private final View li_month;
        private final ImageView img_choice;
        private final TextView rest_date;
        private final TextView today_date;
        private final ImageView iv_festival;

        public ViewHolder(View itemView) {
            super(itemView);
            mTextView = (TextView) itemView.findViewById(R.id.month_date);
            month_lunar = (TextView) itemView.findViewById(R.id.month_lunar);
            li_month = itemView.findViewById(R.id.li_month);
            img_choice = itemView.findViewById(R.id.img_choice);
            rest_date = itemView.findViewById(R.id.rest_date);
            today_date = itemView.findViewById(R.id.today_date);
            iv_festival = itemView.findViewById(R.id.iv_festival);
        }
    }
}
