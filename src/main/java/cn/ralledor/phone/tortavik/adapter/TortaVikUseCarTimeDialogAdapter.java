/*
 * Drives a two-level picker: date tabs in the outer adapter and, in the nested static adapter, the
 * time slots for one date. Tapping a tab makes it the selected one, redraws all tabs, and passes
 * that date's TimeVO list and index to ItemClick. TimeVO is the type the nested adapter lists.
 * Tapping a time slot reports its position through ItemClickCallBack. Neither click handler checks
 * its callback for null, so both must be set before the user can tap.
 */
package cn.ralledor.phone.tortavik.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.tortavik.bean.DateVO;
import cn.ralledor.phone.tortavik.bean.TimeVO;

import java.util.List;

public class TortaVikUseCarTimeDialogAdapter extends RecyclerView.Adapter<TortaVikUseCarTimeDialogAdapter.DateViewHolder> {
    private Context context;
    private List<DateVO> list;
    /**
     * mPosition is the selected date tab, starting at the first one.
     */
    private int screenWidth, mPosition = 0;
    private ItemClick clickCallBack;

    public TortaVikUseCarTimeDialogAdapter(Context context, List<DateVO> list, int screenWidth) {
        this.context = context;
        this.list = list;
        this.screenWidth = screenWidth;
    }

    public void setClickCallBack(ItemClick clickCallBack) {
        this.clickCallBack = clickCallBack;
    }

    /**
     * Only stores the index. The tabs pick it up on the next bind, so the caller must notify the
     * adapter for the change to show.
     */
    public void setDate(int position) {
        this.mPosition = position;
    }

    @Override
    public DateViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final DateViewHolder dateViewHolder = new DateViewHolder(LayoutInflater.from(context).inflate(R.layout.itemdialog_tortavik_usecardate, parent, false));
        ViewGroup.LayoutParams layoutParams = dateViewHolder.itemView.getLayoutParams();
        // Each tab is one third of the given width. Example: a screenWidth of 1080 gives 360 px
        // tabs.
        layoutParams.width = screenWidth / 3;
        dateViewHolder.itemView.setLayoutParams(layoutParams);
        // The listener is attached once per holder rather than per bind, so it reads the holder's
        // current adapter position at tap time.
        dateViewHolder.ll_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPosition = dateViewHolder.getAdapterPosition();
                // Rebinding every tab ensures only the new one shows the orange line and the
                // darker text.
                notifyDataSetChanged();
                // clickCallBack must be set before any tap.
                clickCallBack.itemClickListener(list.get(mPosition).timeVOList, mPosition);
            }
        });
        return dateViewHolder;
    }

    @Override
    public void onBindViewHolder(DateViewHolder holder, int position) {
        DateVO dateVO = list.get(position);
        // A null DateVO is skipped, and the row keeps its previous content.
        if (dateVO == null) {
            return;
        }
        holder.tv_day.setText(StringUtils.nullToEmpty(dateVO.dateval));
        holder.tv_date.setText(StringUtils.nullToEmpty(dateVO.dateStr));
        // The selected tab shows view_orangeline with common_text colour. The others hide the line
        // and use common_text_second.
        if (mPosition == position) {
            holder.view_orangeline.setVisibility(View.VISIBLE);
            holder.tv_day.setTextColor(context.getResources().getColor(R.color.common_text));
            holder.tv_date.setTextColor(context.getResources().getColor(R.color.common_text));
        } else {
            holder.view_orangeline.setVisibility(View.GONE);
            holder.tv_day.setTextColor(context.getResources().getColor(R.color.common_text_second));
            holder.tv_date.setTextColor(context.getResources().getColor(R.color.common_text_second));
        }
    }

    @Override
    public int getItemCount() {
        return this.list.size();
    }

    public class DateViewHolder extends RecyclerView.ViewHolder {
        TextView tv_day, tv_date;
        View view_orangeline;
        LinearLayout ll_date;

        public DateViewHolder(View itemView) {
            super(itemView);
            tv_day = itemView.findViewById(R.id.tv_day);
            tv_date = itemView.findViewById(R.id.tv_date);
            view_orangeline = itemView.findViewById(R.id.view_orangeline);
            ll_date = itemView.findViewById(R.id.ll_date);
        }
    }

    /**
     * Lists the time slots of one date. Each row shows driverStartDate and startDate.
     */
    public static class TortaVikUseCarTimeAdapter extends RecyclerView.Adapter<TortaVikUseCarTimeAdapter.TimeViewHolder> {
        private Context context;
        private List<TimeVO> lists;
        private ItemClickCallBack clickCallBack;

        public void setClickCallBack(ItemClickCallBack clickCallBack) {
            this.clickCallBack = clickCallBack;
        }

        public TortaVikUseCarTimeAdapter(Context context, List<TimeVO> lists) {
            this.context = context;
            this.lists = lists;
        }

        @Override
        public TimeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            TimeViewHolder timeViewHolder = new TimeViewHolder(LayoutInflater.from(context).inflate(R.layout.itemdialog_tortavik_usecartime, parent, false));
            return timeViewHolder;
        }

        @Override
        public void onBindViewHolder(TimeViewHolder holder, final int position) {
            TimeVO date = lists.get(position);
            // A null slot is skipped, and the row keeps its previous content.
            if (date == null) {
                return;
            }
            holder.tv_jdrivetime.setText(StringUtils.nullToEmpty(date.driverStartDate));
            holder.tv_departtime.setText(StringUtils.nullToEmpty(date.startDate));
            holder.ll_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Uses the position captured at bind time. clickCallBack must be set first.
                    clickCallBack.onItemClickListener(position);
                }
            });
        }

        @Override
        public int getItemCount() {
            return lists.size();
        }

        public class TimeViewHolder extends RecyclerView.ViewHolder {
            TextView tv_jdrivetime, tv_departtime;
            LinearLayout ll_item;

            public TimeViewHolder(View view) {
                super(view);
                tv_jdrivetime = view.findViewById(R.id.tv_jdrivetime);
                tv_departtime = view.findViewById(R.id.tv_departtime);
                ll_item = view.findViewById(R.id.ll_item);
            }
        }
    }

    /**
     * Receives the selected date's time slots together with that date's index.
     */
    public interface ItemClick {
        void itemClickListener(List<TimeVO> timeVOList, int position);
    }

    /**
     * Receives the index of the tapped time slot.
     */
    public interface ItemClickCallBack {
        void onItemClickListener(int position);
    }
}
