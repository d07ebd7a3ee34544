/*
 * Presents five departure-time ranges as a single-choice checkbox list, where tapping the chosen
 * row again clears the choice. The chosen index lives in selectedPosition, and every bind sets the
 * checkbox from it, so the checked state survives view recycling.
 */
package cn.ralledor.phone.specialline.ticket.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ralledor.phone.R;

public class ItemTimeFilterAdapter extends RecyclerView.Adapter<ItemTimeFilterAdapter.ViewHolder> {

    /**
     * Index 0 is the all-times option, and each other entry is one six-hour range; getItemCount
     * follows this array's length.
     */
    String[] timeList = {"全部", "00:00-06:00", "06:00-12:00", "12:00-18:00", "18:00-24:00"};
    // 当前选中的时间段位置，-1 表示未选中
    private int selectedPosition = -1;

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_time_filter_special,null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.tv_time.setText(timeList[position]);
        holder.cb_time.setChecked(position == selectedPosition);
        holder.ll_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: with row 2 selected, tapping row 3 sets selectedPosition to 3, and the
                // full refresh rebinds all five rows, unchecking row 2 and checking row 3. Tapping
                // the checked row instead resets the value to -1 and unchecks only that view,
                // since no other row is checked.
                if (!holder.cb_time.isChecked()) {
                    selectedPosition = position;
                    notifyDataSetChanged();
                } else {
                    selectedPosition = -1;
                    holder.cb_time.setChecked(false);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return timeList.length;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_time;
        private LinearLayout ll_time;
        private CheckBox cb_time;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_time = itemView.findViewById(R.id.tv_time);
            ll_time = itemView.findViewById(R.id.ll_time);
            cb_time = itemView.findViewById(R.id.cb_time);
        }
    }

}
