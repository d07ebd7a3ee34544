/*
 * Two linked lists for picking a car time: the outer adapter shows dates, and the nested
 * TortaVikUseCarTimeAdapter shows the time slots of one date. Tapping a date stores its index in
 * mPosition, rebinds every date row so only that one is highlighted, and passes the date's
 * timeVOList and index to the ItemClick callback. The caller can then hand that list to the time
 * adapter through setData and notify it itself, because setData does not notify. Tapping a time
 * slot reports its position through ItemClickCallBack.
 */
package cn.ralledor.phone.taxi.tortavik.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.ColorUtil;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.taxi.tortavik.bean.DateVO;
import cn.ralledor.phone.taxi.tortavik.bean.TimeVO;

import java.util.List;

public class TortaVikUseCarTimeDialogAdapter extends RecyclerView.Adapter<TortaVikUseCarTimeDialogAdapter.DateViewHolder> {
    private Context context;
    private TortaVikUseCarTimeDialogAdapter.ItemClick clickCallBack;
    private List<DateVO> list;
    /**
     * Used only to size date cells: each is screenWidth / 3.5, truncated, so a width of 1080 gives
     * 308 pixels and about three and a half dates fit on screen.
     */
    private int screenWidth;
    /**
     * Index of the highlighted date; 0 marks the first date before any tap.
     */
    private int mPosition = 0;

    public TortaVikUseCarTimeDialogAdapter(Context context, List<DateVO> list, int screenWidth) {
        this.context = context;
        this.list = list;
        this.screenWidth = screenWidth;
    }

    @Override
    public int getItemCount() {
        // A null list yields no rows instead of throwing.
        if (list != null)
            return list.size();
        return 0;
    }

    @Override
    public TortaVikUseCarTimeDialogAdapter.DateViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_citycartime_dialog_left, viewGroup, false);
        TortaVikUseCarTimeDialogAdapter.DateViewHolder dateViewHolder = new TortaVikUseCarTimeDialogAdapter.DateViewHolder(view);
        // Inflating with the parent supplies layout params, so getLayoutParams is not null here
        // and the width can be overwritten.
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.width = (int) (screenWidth / 3.5);
        view.setLayoutParams(layoutParams);
        // The listener is attached once per holder and reads getAdapterPosition at click time, so
        // it follows the holder as it is recycled to other positions.
        dateViewHolder.ll_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPosition = dateViewHolder.getAdapterPosition();
                // A full refresh is needed because both the newly chosen row and the previously
                // highlighted row must be rebound.
                notifyDataSetChanged();
                // clickCallBack is not null-checked, so setClickCallBack must be called before a
                // date can be tapped.
                clickCallBack.itemClickListener(list.get(mPosition).timeVOList, mPosition);
            }
        });
        return dateViewHolder;
    }

    public void setClickCallBack(TortaVikUseCarTimeDialogAdapter.ItemClick clickCallBack) {
        this.clickCallBack = clickCallBack;
    }

    /**
     * Only stores the index; the highlight moves on the next binding, so call it before the list
     * is shown or follow it with a notify.
     */
    public void setDate(int position) {
        this.mPosition = position;
    }

    @Override
    public void onBindViewHolder(TortaVikUseCarTimeDialogAdapter.DateViewHolder holder, int position) {
        // A null date returns early, leaving the recycled row's text and highlight as last bound.
        DateVO item = list.get(position);
        if (item == null) return;
        holder.tv_day.setText(StringUtils.nullToEmpty(item.dateval));
        holder.tv_date.setText(StringUtils.nullToEmpty(item.dateStr));
        // The selected row gets the orange underline and orange text; every other row hides the
        // line and uses gray.
        if (mPosition == position) {
            holder.view_orangeline.setVisibility(View.VISIBLE);
            holder.tv_day.setTextColor(ColorUtil.getColorSafe(context, R.color.orange));
            holder.tv_date.setTextColor(ColorUtil.getColorSafe(context, R.color.orange));
        } else {
            holder.view_orangeline.setVisibility(View.GONE);
            holder.tv_day.setTextColor(ColorUtil.getColorSafe(context, R.color.gray_99));
            holder.tv_date.setTextColor(ColorUtil.getColorSafe(context, R.color.gray_99));
        }
    }

    /**
     * Callback of the date list; it receives the tapped date's time slots along with its index.
     */
    public interface ItemClick {
        void itemClickListener(List<TimeVO> data, int position);
    }

    /**
     * Callback of the time list; it receives only the tapped slot's position.
     */
    public interface ItemClickCallBack {
        void onItemClickListener(int position);
    }

    public class DateViewHolder extends RecyclerView.ViewHolder {
        TextView tv_day, tv_date;
        View view_orangeline;
        LinearLayout ll_date;

        public DateViewHolder(View itemView) {
            super(itemView);
            tv_day = (TextView) itemView.findViewById(R.id.tv_day);
            tv_date = (TextView) itemView.findViewById(R.id.tv_date);
            view_orangeline = itemView.findViewById(R.id.view_orangeline);
            ll_date = (LinearLayout) itemView.findViewById(R.id.ll_date);
        }
    }

    /**
     * Static, so it holds no reference to the outer date adapter; the two are linked only through
     * the callbacks.
     */
    public static class TortaVikUseCarTimeAdapter extends RecyclerView.Adapter<TortaVikUseCarTimeAdapter.TimeViewHolder> {
        private Context context;
        private ItemClickCallBack clickCallBack;
        private List<TimeVO> lists;

        public TortaVikUseCarTimeAdapter(Context context, List<TimeVO> lists) {
            this.context = context;
            this.lists = lists;
        }

        @Override
        public int getItemCount() {
            if (lists != null)
                return lists.size();
            return 0;
        }

        @Override
        public TimeViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_citycartime_dialog_right, viewGroup, false);
            return new TimeViewHolder(view);
        }

        public void setClickCallBack(ItemClickCallBack clickCallBack) {
            this.clickCallBack = clickCallBack;
        }

        /**
         * Replaces the backing list without notifying, so the caller must call
         * notifyDataSetChanged afterwards.
         */
        public void setData(List<TimeVO> list) {
            this.lists = list;
        }

        @Override
        public void onBindViewHolder(TimeViewHolder holder, final int position) {
            TimeVO item = lists.get(position);
            if (item == null) return;
            holder.tv_jdrivetime.setText(StringUtils.nullToEmpty(item.driverStartDate));
            holder.tv_departtime.setText(StringUtils.nullToEmpty(item.startDate));
            holder.tv_price.setText(StringUtils.nullToEmpty(item.price));
            // "0" shows both the bao and pin labels, "1" only pin and "2" only bao; any other
            // value, including null turned into "", changes neither, so the row keeps the
            // visibility from the layout or its last binding.
            switch (StringUtils.nullToEmpty(item.serviceRange)) {
                case "0":
                    holder.tv_bao.setVisibility(View.VISIBLE);
                    holder.tv_pin.setVisibility(View.VISIBLE);
                    break;
                case "1":
                    holder.tv_bao.setVisibility(View.GONE);
                    holder.tv_pin.setVisibility(View.VISIBLE);
                    break;
                case "2":
                    holder.tv_pin.setVisibility(View.GONE);
                    holder.tv_bao.setVisibility(View.VISIBLE);
                    break;
            }
            // Reports the position captured at bind time, and clickCallBack must already be set
            // because it is not null-checked.
            holder.ll_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    clickCallBack.onItemClickListener(position);
                }
            });
        }

        /**
         * Looks up the row's six views once so binding does not repeat findViewById.
         */
        public class TimeViewHolder extends RecyclerView.ViewHolder {
            TextView tv_jdrivetime;
            TextView tv_departtime;
            TextView tv_price;
            TextView tv_pin;
            TextView tv_bao;
            LinearLayout ll_item;

            public TimeViewHolder(View itemView) {
                super(itemView);
                tv_jdrivetime = (TextView) itemView.findViewById(R.id.tv_jdrivetime);
                tv_departtime = (TextView) itemView.findViewById(R.id.tv_departtime);
                tv_price = (TextView) itemView.findViewById(R.id.tv_price);
                tv_pin = (TextView) itemView.findViewById(R.id.tv_pin);
                tv_bao = (TextView) itemView.findViewById(R.id.tv_bao);
                ll_item = (LinearLayout) itemView.findViewById(R.id.ll_item);
            }
        }
    }
}
