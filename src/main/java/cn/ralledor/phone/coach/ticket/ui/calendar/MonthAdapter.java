/*
 * Fills one month's seven-column grid from a list of DaysBean cells. Each bind first resets the
 * recycled cell to its default look. It then applies, in order, weekend colour, a "今天" label for
 * today, the selection highlight and sale-state greying. selectedDate decides which cell gets the
 * white text and tick image, and when it is empty, today's cell gets them instead. Clicks are
 * forwarded to the ItemClickListener with the cell's position.
 */
package cn.ralledor.phone.coach.ticket.ui.calendar;

import android.content.Context;
import android.content.res.ColorStateList;
import androidx.recyclerview.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.coach.ticket.bean.CoachCalendarBean;

import java.util.Calendar;
import java.util.List;

public class MonthAdapter extends RecyclerView.Adapter<MonthAdapter.ViewHolder> {
    private List<CoachCalendarBean.DaysBean> mDaysList;
    /**
     * Today's date is taken once, when the adapter is built. A grid that stays on screen past
     * midnight still marks the old day.
     */
    private int todayYear,todayMonth,todayDay;
    private int dayLimit=30;
    private String selectedDate="";

    private Context context;
    private ItemClickListener itemClickListener;

    public MonthAdapter(Context context){
        this.context=context;
        Calendar calendar=Calendar.getInstance();
        todayYear=calendar.get(Calendar.YEAR);
        todayMonth=calendar.get(Calendar.MONTH)+1;
        todayDay=calendar.get(Calendar.DATE);
    }

    /**
     * The value is compared with each cell's full date string in bindDay, and the whole grid is
     * refreshed.
     */
    public void setSelectedDate(String currenDate) {
        this.selectedDate =currenDate;
        notifyDataSetChanged();
    }

    /**
     * Keeps the caller's list itself, with no copy and no refresh. Callers notify after setting
     * it.
     */
    public void setDays(List<CoachCalendarBean.DaysBean> list){
        mDaysList=list;
    }

    public void setDayLimit(int dayCount){
        dayLimit=dayCount;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent,viewType);
    }

    public ViewHolder inflateViewHolder(ViewGroup parent,int viewType){
        View itemView= LayoutInflater.from(parent.getContext()).inflate(R.layout.month_item,null,false);
        ViewHolder itemViewHolder=new ViewHolder(itemView);
        return itemViewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder,final int position) {
        bindDay(holder,position);
    }


    /**
     * Binds a cell in layers, and each later step can override the colours an earlier step set.
     */
    public void bindDay(final ViewHolder holder,final int position){
        CoachCalendarBean.DaysBean daysBean=mDaysList.get(position);
        // Padding cells have an empty date, which splits into one element, so the dates.length>2
        // checks skip them.
        String dates[]=daysBean.getFestivaldate().split("-");
        //isweek:是否是周末，1代表是周日或周天在日历上也用绿色高亮显示，0代表不是周日或周天
        String isWeek=daysBean.getIsweek();
        String day=daysBean.getYday();
        String nday=daysBean.getNday();
        String dateState=daysBean.getDatestate();
        // Recycled holders keep the previous cell's size, colour and tick. Resetting them here
        // stops a highlight from carrying over to another day.
        holder.mTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP,17);
        holder.img_choice.setVisibility(View.INVISIBLE);
        holder.mTextView.setTextColor(holder.defaultDateColors);
        holder.month_lunar.setTextColor(holder.defaultLunarColors);
        // only sellable dates are enabled below, so only they can be clicked
        holder.mTextView.setEnabled(false);
        // Padding cells with "-1" are shown empty. A non-numeric solar day makes parseInt throw.
        if(Integer.parseInt(day)<1){
            holder.mTextView.setText("");
            holder.month_lunar.setText("");
            holder.mTextView.setBackground(null);
        }else{
            holder.mTextView.setText(String.valueOf(day));
            holder.month_lunar.setText(nday);
            if("1".equals(isWeek)){
                holder.mTextView.setTextColor(context.getResources().getColor(R.color.green));
            }

            // Date parts are compared as numbers, so "03" and "3" both match month 3.
            if (dates.length>2){
                if(todayYear==Integer.parseInt(dates[0])&&todayMonth==Integer.parseInt(dates[1])&&todayDay==Integer.parseInt(dates[2])){
                    holder.mTextView.setText("今天");
                    holder.mTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP,15);
                }
            }

            // When a date is selected, only that cell gets white text and the tick. Today keeps
            // just its "今天" label.
            if (StringUtils.isNotEmpty(selectedDate)){
                if(selectedDate.equals(daysBean.getFestivaldate())){
                    holder.mTextView.setTextColor(context.getResources().getColor(R.color.white));
                    holder.month_lunar.setTextColor(context.getResources().getColor(R.color.white));
                    holder.img_choice.setVisibility(View.VISIBLE);
                }
            }else {
                // When nothing is selected, today gets the highlight, at 16sp rather than the 15sp
                // set above.
                if (dates.length>2){
                    if(todayYear==Integer.parseInt(dates[0])&&todayMonth==Integer.parseInt(dates[1])&&todayDay==Integer.parseInt(dates[2])){
                        holder.mTextView.setTextColor(context.getResources().getColor(R.color.white));
                        holder.month_lunar.setTextColor(context.getResources().getColor(R.color.white));
                        holder.mTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP,16);
                        holder.img_choice.setVisibility(View.VISIBLE);
                    }
                }
            }

            // Any state other than "1" or "2" greys both texts. This overrides a weekend or
            // highlight colour set earlier.
            if("1".equals(dateState)||"2".equals(dateState)){
                holder.mTextView.setEnabled(true);
                holder.month_lunar.setEnabled(true);
            }else{
                holder.mTextView.setTextColor(context.getResources().getColor(R.color.text_hiht_cc));
                holder.month_lunar.setTextColor(context.getResources().getColor(R.color.text_hiht_cc));
            }
        }

        // The listener is attached again on each bind with that bind's position. It checks whether
        // the cell is enabled when the tap happens, not when the cell is bound.
        holder.li_month.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(itemClickListener!=null&&holder.mTextView.isEnabled()){
                    itemClickListener.onItemClick(v,position);
                }
            }
        });
    }

    /**
     * @return boolean 数据是否发生变化，引起刷新
     */
    public boolean selectDate(CoachCalendarBean.DaysBean daysBean) {
        // Returns true only when a non-empty date replaces a different non-empty current
        // selection, and only then stores it. With no current selection it returns false and
        // stores nothing, so HomeCalendarView's re-render is what applies a first pick.
        if (daysBean==null){
            return false;
        }

        if (StringUtils.isEmpty(selectedDate)){
            return false;
        }

        if (StringUtils.isEmpty(daysBean.getFestivaldate())){
            return false;
        }

        if (selectedDate.equals(daysBean.getFestivaldate())){
            return false;
        }else {
            selectedDate =daysBean.getFestivaldate();
            return true;
        }
    }


    @Override
    public int getItemCount() {
        return mDaysList==null?0: mDaysList.size();
    }

    public void setOnItemClickListener(ItemClickListener listener){
        itemClickListener=listener;
    }
    public interface ItemClickListener{
        void onItemClick(View view,int postion);
    }

    /**
     * Saves the layout's original text colour lists so bindDay can restore them on recycled cells.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView mTextView;
        private final TextView month_lunar;
        private final View li_month;
        private final ImageView img_choice;
        private final ColorStateList defaultDateColors;
        private final ColorStateList defaultLunarColors;
        public ViewHolder(View inflate) {
            super(inflate);
            mTextView = (TextView)inflate.findViewById(R.id.month_date);
            month_lunar = (TextView)inflate.findViewById(R.id.month_lunar);
            li_month = inflate.findViewById(R.id.li_month);
            img_choice=(ImageView)inflate.findViewById(R.id.img_choice);
            defaultDateColors = mTextView.getTextColors();
            defaultLunarColors = month_lunar.getTextColors();
        }
    }

}
