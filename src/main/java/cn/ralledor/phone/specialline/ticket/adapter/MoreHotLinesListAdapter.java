/*
 * Lists hot special-line routes, one row per HotRoute from the list given to the constructor. Each
 * bind writes the departure window, stations, travel time and price into the row, with
 * StringUtils.nullToEmpty wrapping each of the route's string getters. A tap on the row's route
 * block is passed by position to the Click callback set through setClick.
 */
package cn.ralledor.phone.specialline.ticket.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.specialline.ticket.bean.FeatureHotRoute;

import java.util.List;

public class MoreHotLinesListAdapter extends RecyclerView.Adapter<MoreHotLinesListAdapter.MyViewHolder> {

    /**
     * Only used to get the inflater for new rows.
     */
    private Context context;
    private List<FeatureHotRoute.HotRoute> list;
    /**
     * Must be set through setClick before any row is tapped, because the click handler calls it
     * without a null check.
     */
    private Click click;

    public void setClick(Click click) {
        this.click = click;
    }

    public MoreHotLinesListAdapter(Context context, List<FeatureHotRoute.HotRoute> list) {

        this.context = context;
        this.list = list;

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false lets the layout's own width and height parameters
        // apply, while RecyclerView still adds the view itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_more_hotlines, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {

        final FeatureHotRoute.HotRoute bspecialroute = list.get(position);
        // A null entry in the list is skipped without touching the holder's views.
        if (bspecialroute == null) return;

        holder.tv_starttime.setText(StringUtils.nullToEmpty(bspecialroute.getMindeparttime()));
        holder.tv_endtime.setText(StringUtils.nullToEmpty(bspecialroute.getMaxdeparttime()));
        holder.tv_departname.setText(StringUtils.nullToEmpty(bspecialroute.getStartstationname()));
        holder.tv_reachname.setText(StringUtils.nullToEmpty(bspecialroute.getEndstationname()));
        holder.tv_usetime.setText(StringUtils.nullToEmpty(bspecialroute.getHourval()));
        holder.tv_price.setText(StringUtils.nullToEmpty(bspecialroute.getLineprice()));

        holder.ll_lineroute.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is the one captured when this row was last bound.
                click.onItemClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // The list must be non-null, since its size is the row count.
        return list.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView tv_starttime;//开始时间
        TextView tv_endtime;//结束时间
        TextView tv_departname;//发车站
        TextView tv_reachname;//到达站
        TextView tv_usetime;//用时
        TextView tv_price;//价格

        LinearLayout ll_lineroute;//线路群体

        public MyViewHolder(View itemView) {
            super(itemView);
            this.tv_starttime = itemView.findViewById(R.id.tv_starttime);
            this.tv_endtime = itemView.findViewById(R.id.tv_endtime);
            this.tv_departname = itemView.findViewById(R.id.tv_departname);
            this.tv_reachname = itemView.findViewById(R.id.tv_reachname);
            this.tv_usetime = itemView.findViewById(R.id.tv_usetime);
            this.tv_price = itemView.findViewById(R.id.tv_price);
            this.ll_lineroute = itemView.findViewById(R.id.ll_lineroute);
        }
    }

    public interface Click {
        /**
         * Receives the adapter position the row had when it was last bound.
         */
        void onItemClick(int postion);
    }

}
