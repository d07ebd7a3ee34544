/*
 * Shows a list of PlaneCitiesInfoBean places as rows followed by a footer cell, building on
 * BaseChildAdapter, which calls getChildBody for row holders and getChildFoot for the footer
 * holder. Each row shows the name and distance text. The distance label appears only on the first
 * row, and the divider lines are hidden on the last row that is shown. The footer's arrow points
 * up when every item is shown and down otherwise. Taps go to the ChildLoconClick listener, which
 * must be set through setLoconClick before rows are bound, because the click handler is attached
 * only while binding.
 */
package cn.ralledor.phone.plane.adapter;

import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.ralledor.phone.R;
import cn.ralledor.phone.common.view.nestedrecycle.BaseChildAdapter;
import cn.ralledor.phone.plane.bean.PlaneCitiesInfoBean;

public class PlaneMyLocationAdapter extends BaseChildAdapter {

    /**
     * Receives the adapter position of a tapped row; while it is null, binding attaches no click
     * handler.
     */
    public ChildLoconClick loconClick;

    public PlaneMyLocationAdapter() {
        super(0, true, true);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // The adapter position is used for every check below and is captured in p, so the click
        // handler reports the position the row had when it was bound.
        final int p = holder.getAdapterPosition();
        if(holder instanceof LcoViewHolder){
            LcoViewHolder myHolder = (LcoViewHolder) holder;
            PlaneCitiesInfoBean data = (PlaneCitiesInfoBean) getData().get(p);
            // Only the row at position 0 shows the distance label. INVISIBLE rather than GONE
            // keeps the other rows laid out the same width.
            if(p == 0){
                myHolder.tv_child_sub_distance.setVisibility(View.VISIBLE);
            }else{
                myHolder.tv_child_sub_distance.setVisibility(View.INVISIBLE);
            }
            // 绑定数据
            myHolder.itemView.setTag(data);
            myHolder.tv_child_name.setText(data.name);
            myHolder.tv_child_sub.setText(data.distanceval);
            // The text size is forced to 12sp on every bind, overriding whatever the shared row
            // layout sets.
            myHolder.tv_child_sub.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            if(loconClick != null){
                myHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loconClick.loctionOnClick(p);
                    }
                });
            }

            // 区分最后一个item
            if(p == getData().size() - 1){
                myHolder.v_child_left_line_bottom.setVisibility(View.INVISIBLE);
                myHolder.v_bottom_line.setVisibility(View.INVISIBLE);
            }else if(getData().size() > getItemCount() && p == getItemCount() - 2){// 处理显示更多
                myHolder.v_child_left_line_bottom.setVisibility(View.INVISIBLE);
                myHolder.v_bottom_line.setVisibility(View.INVISIBLE);
            }else{
                myHolder.v_child_left_line_bottom.setVisibility(View.VISIBLE);
                myHolder.v_bottom_line.setVisibility(View.VISIBLE);
            }
        } else if(holder instanceof LcoShowMoreViewHolder){
            LcoShowMoreViewHolder myHolder = (LcoShowMoreViewHolder) holder;
            // 设置顶部附加标记   展开/收起
            if(p == getData().size()){ // 收起
                myHolder.tv_child_show_more.setCompoundDrawablesWithIntrinsicBounds(0 ,R.drawable.arrow_up_gray ,0
                ,0);
            }else{ // 展开
                myHolder.tv_child_show_more.setCompoundDrawablesWithIntrinsicBounds(0 ,R.drawable.tourism_down
                        ,0 ,0);
            }
        }
    }

    public void setLoconClick(ChildLoconClick clickListener){
        loconClick = clickListener;
    }

    /**
     * 获取 body 的 holder
     * @param parent
     * @return
     */
    @Override
    protected LcoViewHolder getChildBody(@NonNull ViewGroup parent) {
        // Inflates the row layout for the body rows.
        return new LcoViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_plane_station_horizontal, parent, false));
    }

    /**
     * 获取底部的 holder
     * @param parent
     * @return
     */
    @Override
    protected LcoShowMoreViewHolder getChildFoot(@NonNull ViewGroup parent) {
        return new LcoShowMoreViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_footer_show_more, parent, false));
    }

    /**
     * Callback receiving the bound adapter position of a tapped row.
     */
    public interface ChildLoconClick {
        void loctionOnClick(int position);
    }

    /**
     * 具体 item 的 holder
     */
    class LcoViewHolder extends RecyclerView.ViewHolder {

        TextView tv_child_name;
        TextView tv_child_sub;
        TextView tv_child_sub_distance;
        View v_bottom_line;
        View v_child_left_line;
        View v_child_left_line_bottom;

        public LcoViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_child_name = (TextView) itemView.findViewById(R.id
                    .tv_child_name);
            tv_child_sub = (TextView) itemView.findViewById(R.id.tv_child_sub);
            tv_child_sub_distance = (TextView) itemView.findViewById(R.id.tv_child_sub_distance);
            v_bottom_line = itemView.findViewById(R.id
                    .v_bottom_line);
            v_child_left_line = itemView.findViewById(R.id.v_child_left_line);
            // The left line is made visible once, when the holder is created, and binding never
            // changes it, so every row shows it.
            v_child_left_line.setVisibility(View.VISIBLE);
            v_child_left_line_bottom = itemView.findViewById(R.id
                    .v_child_left_line_bottom);
        }
    }


    /**
     * 展开/收起
     */
    class LcoShowMoreViewHolder extends RecyclerView.ViewHolder {

        TextView tv_child_show_more;

        public LcoShowMoreViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_child_show_more = (TextView) itemView.findViewById(R.id
                    .tv_child_show_more);
            // The footer text is cleared, so the footer shows only the arrow drawable set at bind
            // time.
            tv_child_show_more.setText(null);

        }
    }
}
