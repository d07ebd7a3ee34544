/*
 * Binds a RecyclerView of hot routes. Each row shows the departure and arrival station names, the
 * travel time and the price, with null fields shown as empty text. One AlphaTouchListener instance
 * gives touch feedback on every row, and a tap reports the row's position to the Click listener
 * set by setClick.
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
import app.text.AlphaTouchListener;
import cn.ralledor.phone.specialline.ticket.bean.FeatureHotRoute;

import java.util.List;

public class AirportSchoolListAdapter extends RecyclerView.Adapter<AirportSchoolListAdapter.MyViewHolder> {

    private Context context;
    private List<FeatureHotRoute.HotRoute> list;
    /**
     * One instance is reused on every row's container instead of being created per bind.
     */
    private AlphaTouchListener clickAlphaTouchListener = new AlphaTouchListener();
    private Click click;

    public AirportSchoolListAdapter(Context context, List<FeatureHotRoute.HotRoute> list) {
        this.context = context;
        this.list = list;
    }

    public void setClick(Click click) {
        this.click = click;
    }

    public interface Click {
        /**
         * Receives an index into the list passed to the constructor, so the caller looks the route
         * up there.
         */
        void onItemClick(int position);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        view = LayoutInflater.from(context).inflate(R.layout.item_school_airport_bus, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        FeatureHotRoute.HotRoute hotRoute = list.get(position);
        // A null entry is not bound, so that row gets no text and no listeners here.
        if (hotRoute == null) {
            return;
        }
        holder.tv_departname.setText(StringUtils.nullToEmpty(hotRoute.getStartstationname()));
        holder.tv_reachname.setText(StringUtils.nullToEmpty(hotRoute.getEndstationname()));
        holder.tv_usetime.setText(StringUtils.nullToEmpty(hotRoute.getHourval()));
        holder.tv_price.setText(StringUtils.nullToEmpty(hotRoute.getLineprice()));

        holder.ll_hotline.setOnTouchListener(clickAlphaTouchListener);
        holder.ll_hotline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the position captured at bind time, which matches the list index when
                // the row was bound.
                click.onItemClick(position);
            }
        });

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_departname;
        TextView tv_reachname;
        TextView tv_usetime;
        TextView tv_price;
        LinearLayout ll_hotline;


        public MyViewHolder(View itemView) {
            super(itemView);
            tv_departname = itemView.findViewById(R.id.tv_departname);
            tv_reachname = itemView.findViewById(R.id.tv_reachname);
            tv_usetime = itemView.findViewById(R.id.tv_usetime);
            tv_price = itemView.findViewById(R.id.tv_price);
            ll_hotline = itemView.findViewById(R.id.ll_hotline);
        }
    }
}
