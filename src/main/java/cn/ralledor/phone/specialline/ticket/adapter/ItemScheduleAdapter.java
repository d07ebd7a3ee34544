/*
 * Lays out a schedule list of special-line trips with a fixed count of three rows built from the
 * item_schedule_special layout. Binding only attaches click handlers: the text views the holder
 * looks up are not filled here, so each row shows what the layout itself contains. Clicks on a
 * row's top block and bottom block go by adapter position to the OnItemClickListener, which may
 * stay unset.
 */
package cn.ralledor.phone.specialline.ticket.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ralledor.phone.R;

public class ItemScheduleAdapter extends RecyclerView.Adapter<ItemScheduleAdapter.ViewHolder> {

    /**
     * Stays null until setOnItemClickListener is called, and both click handlers check for that.
     */
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener l) {
        onItemClickListener = l;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_schedule_special,null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // The position is captured at each bind, so a handler reports the index the row had when
        // it was last bound. A null listener means the click is dropped.
        holder.rl_top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.topClickListener(position);
                }
            }
        });
        holder.ll_bottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.bottomClickListener(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // The count does not depend on any data, so exactly three rows appear whatever the screen
        // holds.
        return 3;
    }

    // 1. 主体部分
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_first_time;
        TextView tv_end_time;
        TextView tv_departname;
        TextView tv_local;
        TextView tv_reachname;
        TextView tv_price;
        TextView tv_residue;//剩余票数
        TextView tv_cartype;//车型
        TextView tv_hour;//小时数
        TextView tv_pass_station;//途径站名称
        RelativeLayout rl_top;
        LinearLayout ll_bottom;

        public ViewHolder(View view) {
            super(view);
            tv_first_time = view.findViewById(R.id.tv_first_time);
            tv_end_time = view.findViewById(R.id.tv_end_time);
            tv_departname = view.findViewById(R.id.tv_departname);
            tv_local = view.findViewById(R.id.tv_local);
            tv_reachname = view.findViewById(R.id.tv_reachname);
            tv_price = view.findViewById(R.id.tv_price);
            tv_residue = view.findViewById(R.id.tv_residue);
            tv_cartype = view.findViewById(R.id.tv_cartype);
            tv_hour = view.findViewById(R.id.tv_hour);
            tv_pass_station = view.findViewById(R.id.tv_pass_station);
            ll_bottom = view.findViewById(R.id.ll_bottom);
            rl_top = view.findViewById(R.id.rl_top);
        }
    }

    // 2. 点击事件接口
    public interface OnItemClickListener {
        void topClickListener(int position);//顶部
        void bottomClickListener(int position);//底部

    }

}
