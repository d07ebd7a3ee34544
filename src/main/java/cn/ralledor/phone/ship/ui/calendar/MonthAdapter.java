/*
 * Binds one month's day cells for the calendar grid, each from a DaysBean holding the day number,
 * lunar text, a week flag, a state and a year-month-day date string. fillItem restyles every cell
 * from scratch: placeholders are blank, today is labelled, the selected date (or today when none
 * is selected) gets white text and a check mark, and days whose state is not "1" or "2" are
 * disabled and greyed. Clicks on enabled cells go to the OnItemClickListener with their position
 * in the list passed to setDays, placeholders included.
 */
package cn.ralledor.phone.ship.ui.calendar;

import android.content.Context;
import android.content.res.ColorStateList;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.ship.bean.ShipCalendarBean;

import java.util.Calendar;
import java.util.List;

public class MonthAdapter extends RecyclerView.Adapter {
    private int visibleDays = 30; // 可见天数

    private String selectedDate = "";//已经选中了日期
    private Context context;

    /**
     * Captured once at construction and compared with the three parts of each cell's festivaldate.
     */
    private int todayYear, todayMonth, todayDay;//今天
    private List<ShipCalendarBean.DataBean.DaysBean> days;


    public MonthAdapter(Context context) {
        this.context = context;
        Calendar calendar = Calendar.getInstance();
        todayYear = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is 0-based, hence +1, so the value compares directly with the month part
        // of a festivaldate.
        todayMonth = calendar.get(Calendar.MONTH) + 1;
        todayDay = calendar.get(Calendar.DATE);
    }


    /**
     * Replaces the highlight date and redraws every cell.
     */
    public void setSelectedDate(String selectedDate) {
        this.selectedDate = selectedDate;
        notifyDataSetChanged();
    }


    /**
     * Keeps the caller's list itself and does not notify; HomeCalendarView sets it before
     * attaching the adapter.
     */
    public void setDays(List<ShipCalendarBean.DataBean.DaysBean> days) {
        this.days = days;
    }


    public void setVisibleDays(int visibleDays) {
        this.visibleDays = visibleDays;
        notifyDataSetChanged();
    }



    public MonthAdapter.ViewHolder inflateHolder(ViewGroup parent, int viewType) {
        // With a null parent the inflater does not apply the item root's layout attributes from
        // XML.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.month_item, null, false));
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        fillItem((ViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MonthAdapter.ViewHolder holder = inflateHolder(parent, viewType);
        return holder;
    }


    public void fillItem(final ViewHolder holder, final int position) {
        final ShipCalendarBean.DataBean.DaysBean daysBean = days.get(position);
        String festivaldate = daysBean.getFestivaldate();
        // A placeholder's empty date splits into a single element, so the length checks below skip
        // the today tests for it.
        String[] split = festivaldate.split("-");
        // Concatenating "" turns the getter results into text for the string comparisons and
        // parseInt below.
        String isweek = daysBean.getIsweek() + "";
        String yday = daysBean.getYday() + "";
        String nday = daysBean.getNday();
        String datestate = daysBean.getDatestate();

        // Text size, colours and the check mark are reset on each bind because holders are reused for other
        // cells.
        holder.mTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17f);
        holder.mTextView.setTextColor(holder.dateColors);
        holder.month_lunar.setTextColor(holder.lunarColors);
        holder.img_choice.setVisibility(View.INVISIBLE);
            // Cells with yday below 1, such as the "-1" placeholders, are blank and disabled,
            // which also blocks their clicks.
            if (Integer.parseInt(yday) < 1) {
                holder.mTextView.setText("");
                holder.month_lunar.setText("");
                holder.mTextView.setBackground(null);
                holder.mTextView.setEnabled(false);
            } else {
                holder.mTextView.setText(yday+"");
                holder.month_lunar.setText(nday);
                // A week flag of "1" turns the day number blue.
                if ("1".equals(isweek)) {
                    holder.mTextView.setTextColor(context.getResources().getColor(R.color.blue));


                }

            //今天
                if (split.length>2&&todayYear == Integer.parseInt(split[0])&&
                        todayMonth == Integer.parseInt(split[1])&&
                                todayDay == Integer.parseInt(split[2])) {
                    // Today's cell shows 今天 at 15sp in place of its number.
                    holder.mTextView.setText("今天");
                    holder.mTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f);
                }

                // With a date chosen, only that cell is highlighted; with none, today's cell is,
                // and its label grows to 16sp. Example: nothing chosen yet, so today reads 今天 at
                // 16sp in white with the check mark.
                if (StringUtils.isNotEmpty(selectedDate)) {
                    if (selectedDate.equals(daysBean.getFestivaldate())) {
                        holder.mTextView.setTextColor(context.getResources().getColor(R.color.white));
                        holder.month_lunar.setTextColor(context.getResources().getColor(R.color.white));
                        holder.img_choice.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (split.length>2&&todayYear == Integer.parseInt(split[0])&&
                            todayMonth == Integer.parseInt(split[1])&&
                                    todayDay == Integer.parseInt(split[2])) {
                        holder.mTextView.setTextColor(context.getResources().getColor(R.color.white));
                        holder.month_lunar.setTextColor(context.getResources().getColor(R.color.white));
                        holder.mTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);
                        holder.img_choice.setVisibility(View.VISIBLE);
                    }
                }

                // This runs after the highlight, so a cell outside states "1" and "2" ends up grey
                // and disabled even when it is selected or today.
                if ("1".equals(datestate) ||"2".equals(datestate) ) {
                    holder.mTextView.setEnabled(true);
                    holder.month_lunar.setEnabled(true);

                }else {
                    holder.mTextView.setEnabled(false);
                    holder.month_lunar.setEnabled(false);
                    holder.mTextView.setTextColor(context.getResources().getColor(R.color.text_hiht_cc));
                    holder.month_lunar.setTextColor(context.getResources().getColor(R.color.text_hiht_cc));
                }
        }

        // The listener fires only while the date text is enabled; position is the one bound in
        // this call.
        holder.li_month.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    if (holder.mTextView.isEnabled()) {
                        itemClickListener.onItemClick(v, position);
                    }
                }
            }
        });
    }


    /**
     * Returns true only when a date is already selected and the given day has a different
     * non-empty date, which then becomes the selection; with no current selection it returns false
     * and stores nothing.
     */
    public boolean updateSelection(ShipCalendarBean.DataBean.DaysBean daysBean) {
        if (daysBean == null) {
            return false;
        }
        if (StringUtils.isEmpty(selectedDate)) {
            return false;
        }
        if (StringUtils.isEmpty(daysBean.getFestivaldate())) {
            return false;
        }
        if (selectedDate.equals(daysBean.getFestivaldate())) {
            return false;
        }
        this.selectedDate = daysBean.getFestivaldate();
        return true;
    }

    @Override
    public int getItemCount() {
        // Zero until setDays is called.
        return days == null ? 0 : days.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView mTextView;
        private final TextView month_lunar;
        private final View li_month;
        private final ImageView img_choice;
        /**
         * Default colours taken from the inflated XML, so fillItem can restore them when a holder
         * is reused for another cell.
         */
        private final ColorStateList dateColors;
        private final ColorStateList lunarColors;

        public ViewHolder(View itemView) {
            super(itemView);
            mTextView = itemView.findViewById(R.id.month_date);
            month_lunar = itemView.findViewById(R.id.month_lunar);
            li_month = itemView.findViewById(R.id.li_month);
            img_choice = itemView.findViewById(R.id.img_choice);
            dateColors = mTextView.getTextColors();
            lunarColors = month_lunar.getTextColors();
        }
    }

    public interface OnItemClickListener {
        /**
         * 点击月视图的条目
         * @param view     视图
         * @param position 条目位置
         */
        void onItemClick(View view, int position);
    }


    private MonthAdapter.OnItemClickListener itemClickListener;

    public void setOnItemClickListener(MonthAdapter.OnItemClickListener listener) {
        this.itemClickListener = listener;
    }
}
