/*
 * Shows a single-choice route filter in a RecyclerView. Position 0 is an "all routes" row, and
 * each later position n shows route n-1 from list. mposition holds the chosen adapter position. A
 * tap stores that position, reports it through Clicks and rebinds every row so only one check mark
 * stays visible.
 */
package cn.ralledor.phone.specialline.ticket.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.specialline.ticket.bean.Queryschedule;

import java.util.List;

public class SpecialBusFilterRouteListAdapter extends RecyclerView.Adapter<SpecialBusFilterRouteListAdapter.MyViewHolder> {

    private Clicks clicks;
/**
 * -1 means no explicit choice, in which case the "all" row shows the check mark.
 */
private int mposition=-1;
    public void setClicks(Clicks clicks) {
        this.clicks = clicks;
    }

    public void setData(List<Queryschedule.RouteVO> list) {
        this.list = list;
    }

    private Context context;
    private List<Queryschedule.RouteVO> list;

    public SpecialBusFilterRouteListAdapter(Context context, List<Queryschedule.RouteVO> list) {
        this.context = context;
        this.list = list;
    }
//重置选中状态

    public void refreshSelect() {
        // This does not refresh the rows; the caller must notify the adapter for the mark to move
        // back to the first row.
        mposition=-1;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_speciallineschedule_filterroute, parent, false);
        final MyViewHolder holder = new MyViewHolder(view);
        holder.ll_group.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The reported position counts the leading "all" row, so 0 means all routes and n
                // means list entry n-1. clicks must be set before any tap, because it is called
                // without a null check.
                mposition = holder.getAdapterPosition();

                holder.iv_selected.setVisibility(View.VISIBLE);
                clicks.onItemClicks(mposition);
                // Rebinding every row clears the mark from the previously chosen row.
                notifyDataSetChanged();
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        if (position==mposition){
        holder.iv_selected.setVisibility(View.VISIBLE);
        }else {
            holder.iv_selected.setVisibility(View.INVISIBLE);
        }

if (position==0){
    holder.tv_tj.setVisibility(View.GONE);
    holder.tv_originanddestination.setText("全部");
    // With nothing chosen, the "all" row is marked, overriding the INVISIBLE set above.
    if (mposition==-1){
        holder.iv_selected.setVisibility(View.VISIBLE);
    }
}else {
    holder.tv_originanddestination.setText(list.get(position-1).routename);
    // The via-stops text appears only when the route has a non-empty via value.
    if (StringUtils.isNotEmpty(list.get(position-1).schedulerouteviasval)){
        holder.tv_tj.setVisibility(View.VISIBLE);
        holder.tv_tj.setText("途径："+list.get(position-1).schedulerouteviasval.toString());
    }else {
        holder.tv_tj.setVisibility(View.GONE);
    }

}

    }


    @Override
    public int getItemCount() {
        // One extra row for the "all" entry.
        return list.size()+1;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView tv_originanddestination;
        ImageView iv_selected;
        TextView tv_tj;

        LinearLayout ll_group;

        public MyViewHolder(View view) {
            super(view);
            tv_originanddestination = (TextView) view.findViewById(R.id.tv_originanddestination);
            tv_tj = (TextView) view.findViewById(R.id.tv_tj);
            ll_group = (LinearLayout) view.findViewById(R.id.ll_group);
            iv_selected = (ImageView) view.findViewById(R.id.iv_selected);
        }
    }

    public interface Clicks {
        void onItemClicks(int mposition);
    }


}
