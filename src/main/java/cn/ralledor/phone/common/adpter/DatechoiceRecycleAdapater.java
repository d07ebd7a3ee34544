/*
 * Shows a sideways-scrolling strip of days counted from today, with at most 31 items at a time out
 * of dayCount selectable days. Adapter positions are mapped to day numbers through the offset and
 * itemCount window, so position p stands for the day p + offset days after baseDate. A selection
 * made by a tap or by selectDate goes through selectOne, which stores the window position and
 * calls rebuildRange to recentre the window on it before the list is redrawn. A tap then reports
 * the new window position and the formatted date to the listener.
 */
package cn.ralledor.phone.common.adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.ColorUtil;
import cn.ralledor.phone.app.util.DateUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;

//可以左右滑动的日历，需要设定一次性最多显示的天数
public class DatechoiceRecycleAdapater extends RecyclerView.Adapter implements View.OnClickListener {
    private final int maxDays = 31;//一次性最多显示天数
    /**
     * 31 / 2 is 15, so a full window holds 15 days on each side of the selected day plus the
     * selected day, 31 in all.
     */
    private final int halfWindow = (maxDays / 2);
    private final int minOffset = 0;
    /**
     * Relative to the window, not to today: the selected day is selectedPosition + offset days
     * after baseDate.
     */
    private int selectedPosition = 0;//选中项在当前窗口中的位置
    private OnDateSelectedListener listener;
    private Context context;
    private Calendar baseDate = null;//列表开头那天，总是“今天”
    /**
     * Starting with itemCount 7 and offset 0 matches the default dayCount of 7 until setDayCount
     * or a selection rebuilds the window.
     */
    private int itemCount = 7, offset = 0;//窗口内的天数，窗口起点相对今天的偏移
    public int dayCount = 7;//可选的总天数


    private void initDateBase() {
        // The current time goes through a yyyy-MM-dd string and back into DateUtils.toCalendar,
        // the same route indexOfDate takes for the chosen date, so both sides of its subtraction
        // are built alike.
        baseDate = DateUtils.toCalendar(new SimpleDateFormat("yyyy-MM-dd").format(Calendar.getInstance().getTime()));
    }

    //根据日期计算应该进入哪一格
    private int indexOfDate(String date) {
        Calendar instance = DateUtils.toCalendar(date);
        long intervalMilli = instance.getTime().getTime() - baseDate.getTime().getTime();
        // Integer division by 86,400,000 ms truncates. For example, with offset 3, a date 5 days
        // after baseDate gives 5 - 3 = 2; dates before today or before the window give negative
        // indexes.
        int index = (int) (intervalMilli / (24 * 60 * 60 * 1000)) - offset;//今天则返回0，每过一天加1
        return index;
    }

    //把窗口内的位置换算成相对今天的天数
    private int toAbsolutePosition(int position) {
        return position + offset;
    }

    //生成字符"今天"或其他日期的标签
    private String dayLabel(int position,Calendar calendar) {
        if (position == 0) {
            return "今天";
        }
        return DateUtils.getDayLabel(calendar);
    }

    //维持虚拟滑动窗口，保持以要高亮的一天为中心
    private synchronized void rebuildRange() {
        int visibleCount = maxDays;         // 最多 N 个固定可视长度
        // The selection is turned into days from today so the window can be placed again without
        // losing it.
        int absSel = toAbsolutePosition(selectedPosition);//想要直接定位的日子

        int fromAbs, toAbs, newOffset, newCount;
        if (dayCount <= visibleCount) {
            // 总天数不超过 maxDays 个，全部置于窗内
            newOffset = 0;
            newCount = dayCount;
        }
        // Worked case with dayCount 60 and absSel 40: fromAbs is 25 and toAbs is 55, both in
        // range, so offset becomes 25, itemCount 31, and selectedPosition 15.
        fromAbs = absSel - halfWindow;
        toAbs = absSel + halfWindow;
        // Near the start, for example with absSel 5, fromAbs would be -10. The window is pinned at
        // day 0 and stretches to min(31, dayCount) - 1, which is day 30 here.
        if (fromAbs < 0) {
            fromAbs = 0;
            toAbs = fromAbs + Math.min(visibleCount, dayCount) - 1;
        }
        // Near the end, for example with dayCount 60 and absSel 50, toAbs 65 is clamped to 59 and
        // fromAbs becomes 29. That gives 31 items with the selection at window position 21.
        if (toAbs >= dayCount) {
            toAbs = dayCount - 1;
            fromAbs = (dayCount - visibleCount) >= 0 ? (dayCount - visibleCount) : 0;
        }
        newOffset = fromAbs;
        newCount = toAbs - fromAbs + 1;


        offset = newOffset;
        itemCount = newCount;
        // The selection is turned back into a position inside the rebuilt window, so it stays on
        // the same day even though offset has moved.
        selectedPosition = absSel - newOffset;
    }

    private void selectOne(int position) {
        selectedPosition = position;
        // rebuildRange has to run before the redraw, because it can change offset, itemCount and
        // selectedPosition.
        rebuildRange();
        notifyDataSetChanged();
    }

    //返回在窗口中的位置
    public int selectDate(String date) {
        selectOne(indexOfDate(date));
        // The returned position comes after recentring, so it can differ from the index
        // indexOfDate produced.
        return selectedPosition;
    }

    public interface OnDateSelectedListener {
        void onDateSelected(int position, String date);
    }

    public DatechoiceRecycleAdapater(Context context, OnDateSelectedListener listener) {
        super();
        this.context = context;
        this.listener = listener;
        initDateBase();
    }

    public void setDayCount(int dayCount) {
        this.dayCount = dayCount;
        // The window is rebuilt around the current selection so that itemCount and offset fit the
        // new total.
        rebuildRange();
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        return itemCount;
    }

    class DayViewHolder extends RecyclerView.ViewHolder {
        TextView tvDate;
        TextView tvLabel;
        View container;

        public DayViewHolder(View itemView) {
            super(itemView);
            tvDate = itemView.findViewById(R.id.tv_date);
            tvLabel = itemView.findViewById(R.id.tv_label);
            container = itemView.findViewById(R.id.ll_date);

        }
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int absPosition = toAbsolutePosition(position);
        DayViewHolder dayHolder = (DayViewHolder) holder;
        // Each item's date is today plus its absolute day number. dayLabel also gets the absolute
        // number, so only day 0 is labelled 今天, whatever the window offset is.
        Calendar cc= DateUtils.addDays(baseDate, absPosition);
        dayHolder.tvDate.setText(DateUtils.format(cc.getTime(),"MM/dd"));
        dayHolder.tvLabel.setText(dayLabel(absPosition,cc));
        // onClick reads this tag to find the holder of a tapped item.
        dayHolder.itemView.setTag(dayHolder);

        // Compared against the window position, the same coordinate space selectedPosition is kept
        // in.
        if (position == selectedPosition) {
            dayHolder.container.setBackgroundResource(R.drawable.shape_date_on);
            dayHolder.tvDate.setTextColor(ColorUtil.getColorSafe(context,R.color.blue));
            dayHolder.tvLabel.setTextColor(ColorUtil.getColorSafe(context,R.color.blue));
        } else {
            dayHolder.container.setBackgroundResource(2131099819);
            dayHolder.tvDate.setTextColor(ColorUtil.getColorSafe(context,R.color.text_normal_black));
            dayHolder.tvLabel.setTextColor(ColorUtil.getColorSafe(context,R.color.text_normal_black));
        }
    }

    @Override
    public void onClick(View v) {
        if (v == null) {
            return;
        }
        if (v.getTag() == null) {
            return;
        }
        if (!(v.getTag() instanceof DayViewHolder)) {
            return;
        }
        if (listener == null) {
            return;
        }

        // All four checks above return quietly, so a tap with no listener does not change the
        // selection either.
        DayViewHolder holder = (DayViewHolder) v.getTag();
        selectOne(holder.getLayoutPosition());


        // Read after selectOne, because selectOne may shift offset and selectedPosition. The date
        // is therefore taken from the rebuilt window.
        int absPosition = toAbsolutePosition(selectedPosition);
        String s = DateUtils.formatDate(DateUtils.addDays(baseDate, absPosition));
        // The listener gets the window position after recentring, which can differ from the tapped
        // layout position.
        listener.onDateSelected(selectedPosition, s);


    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {

        RecyclerView.ViewHolder viewHolder = new DayViewHolder(LayoutInflater.from(context)
                .inflate(R.layout.view_date_recycle_item, viewGroup, false));

        // Every item shares this adapter as its click listener, and onClick tells the items apart
        // through the tag set in onBindViewHolder.
        viewHolder.itemView.setOnClickListener(this);
        return viewHolder;
    }
}
