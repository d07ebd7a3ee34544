/*
 * Shows nearby special-line routes in a RecyclerView, one row per Hotroutelist entry from the list
 * passed to the constructor. Each bind copies the station names, price, hours, vehicle type, first
 * and last departure times and via stations into the row. It hides the vehicle-type text and the
 * bottom block when their strings are empty. Taps on a row's top and bottom parts go by position
 * to the OnItemClickListener set with setOnItemClickListener, and until one is set, taps do
 * nothing.
 */
package cn.ralledor.phone.specialline.ticket.adapter;

import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.StringUtils;
import app.text.AlphaTouchListener;
import cn.ralledor.phone.specialline.ticket.bean.SpecialBusResults;

import java.util.List;

public class ItemNearByAdapter extends RecyclerView.Adapter<ItemNearByAdapter.ViewHolder>{
    // 监听器
    private AlphaTouchListener clickAlphaTouchListener = new AlphaTouchListener();
    private OnItemClickListener onItemClickListener;
    /**
     * Held by reference, so getItemCount and onBindViewHolder read the caller's own list; changes
     * appear once the caller notifies the adapter.
     */
    private List<SpecialBusResults.Hotroutelist> hotlist;

    public ItemNearByAdapter(List<SpecialBusResults.Hotroutelist> hotlist) {
        this.hotlist  = hotlist;
    }

    public void setOnItemClickListener(OnItemClickListener l) {
        onItemClickListener = l;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_nearby_special,null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder,final int position) {

            final SpecialBusResults.Hotroutelist hotroutelist = hotlist.get(position);
            holder.tv_departname.setText(hotroutelist.startstationname);
            holder.tv_reachname.setText(hotroutelist.endstationname);
            holder.tv_price.setText(hotroutelist.lineprice);
            holder.tv_hour.setText(hotroutelist.hourval);
            // Visibility is set on both branches because holders are recycled: a row that showed a
            // vehicle type must hide it again when the new entry has none. The text is still
            // written afterwards, so a hidden view carries the empty value.
            if (StringUtils.isNotEmpty(hotroutelist.vehicletypelistval)) {
                holder.tv_cartype.setVisibility(View.VISIBLE);
            }else {
                holder.tv_cartype.setVisibility(View.GONE);
            }
            holder.tv_cartype.setText(hotroutelist.vehicletypelistval);
            holder.tv_first_time.setText(hotroutelist.mindeparttime);
            holder.tv_end_time.setText(hotroutelist.maxdeparttime);
            // The via-station text is only written when the block is shown. When it is hidden, a
            // recycled row may keep an earlier route's text behind the GONE layout.
            if (StringUtils.isNotEmpty(hotroutelist.schedulerouteviasval)) {
                holder.ll_bottom.setVisibility(View.VISIBLE);
                holder.tv_pass_station.setText(hotroutelist.schedulerouteviasval);
            }else {
                holder.ll_bottom.setVisibility(View.GONE);
            }

        // The top area gets both the shared touch listener and a click handler, while the bottom
        // block only gets a click handler.
        holder.ll_top.setOnTouchListener(clickAlphaTouchListener);
        holder.ll_top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The null check means taps before setOnItemClickListener are ignored instead of
                // failing.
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
        // The row count follows the list size, so the list passed to the constructor must not be
        // null.
        return hotlist.size();
    }

    // 1. 主体部分
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_departname;//发车站名称
        TextView tv_reachname;//到达站名称
        TextView tv_price;//金额
        TextView tv_hour;//小时数
        TextView tv_cartype;//车型
        TextView tv_first_time;//发车时间
        TextView tv_end_time;
        TextView tv_pass_station;//途径站名称
        LinearLayout ll_top,ll_bottom;
        public ViewHolder(View view) {
            super(view);
            tv_departname = view.findViewById(R.id.tv_departname);
            tv_reachname = view.findViewById(R.id.tv_reachname);
            tv_price = view.findViewById(R.id.tv_price);
            tv_hour = view.findViewById(R.id.tv_hour);
            tv_cartype =view.findViewById(R.id.tv_cartype);
            tv_first_time = view.findViewById(R.id.tv_first_time);
            tv_end_time = view.findViewById(R.id.tv_end_time);
            tv_pass_station = view.findViewById(R.id.tv_pass_station);
            ll_top = view.findViewById(R.id.LL_top_special);
            ll_bottom = view.findViewById(R.id.ll_bottom);
        }
    }

    // 2. 点击事件接口
    public interface OnItemClickListener {
        void topClickListener(int position);//顶部
        void bottomClickListener(int position);//底部

    }

}
