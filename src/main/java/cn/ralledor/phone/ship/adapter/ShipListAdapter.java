/*
 * Lists sailings (ShiftsBean) with departure and arrival times, duration, vessel name, lowest
 * price and ports. Under each sailing sits a nested list of its berth grades, built by
 * ShipTicketTypeList. A tap on a grade travels through the package-private ClickListener back to
 * this adapter. This adapter then reports the sailing's plan id with the grade's berth grade id
 * and price type id to the Click callback. Tapping a sailing's header row toggles its grade list.
 * Click must be set before any grade is tapped.
 */
package cn.ralledor.phone.ship.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.ship.bean.ShipListBean;

import java.util.List;

public class ShipListAdapter extends RecyclerView.Adapter<ShipListAdapter.MyViewHolder> {
    private Context context;
    private List<ShipListBean.DataBean.ShiftsBean> list;

    public ShipListAdapter(Context context, List<ShipListBean.DataBean.ShiftsBean> list){
        this.list = list;
        this.context = context;
    }

    public interface Click{
        public void onItemClick(String planID, String berthGradeid, String priceTypeid);
    }

    public void setClick(Click click) {
        this.click = click;
    }

    private Click click;

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(this.context).inflate(R.layout.item_ship_list, null);
        MyViewHolder myViewHolder = new MyViewHolder(inflate);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        final ShipListBean.DataBean.ShiftsBean shiftsBean = this.list.get(position);
        String sailtime = shiftsBean.getSailtime();
        String totime = shiftsBean.getTotime();
        // Times are cut to their first two colon-separated parts, so 08:30:00 shows as 08:30. A
        // time with no colon leaves the text unchanged.
        String[] s = sailtime.split(":");
        String[] s1 = totime.split(":");
        if(s.length >= 2) {
            holder.tv_departtime.setText(StringUtils.nullToEmpty(s[0]+":"+s[1]));
        }
        if(s1.length >= 2) {
            holder.tv_arrivetime.setText(StringUtils.nullToEmpty(s1[0]+":"+s1[1]));
        }
        holder.tv_duration.setText(StringUtils.nullToEmpty(shiftsBean.getSailhour()));
        holder.tv_shipname.setText(StringUtils.nullToEmpty(shiftsBean.getBoatname()));
        holder.tv_shipprice.setText(StringUtils.nullToEmpty(shiftsBean.getMinprice()));
        holder.tv_departname.setText(StringUtils.nullToEmpty(shiftsBean.getStartportname()));
        holder.tv_arrivename.setText(StringUtils.nullToEmpty(shiftsBean.getStopportname()));

        // A fresh nested adapter and layout manager are made on every bind, so each row always
        // shows the grades of the sailing now bound to it.
        final ShipTicketTypeList adapter = new ShipTicketTypeList(context, shiftsBean.getBerthgrades());
        holder.tickettype_list.setLayoutManager(new LinearLayoutManager(context));
        holder.tickettype_list.setAdapter(adapter);
        // Each bind reopens the grade list and points the arrow up, so a collapsed row opens again
        // once it is rebound.
        holder.tickettype_list.setVisibility(View.VISIBLE);
        holder.img_arrow.setImageDrawable(context.getResources().getDrawable(R.drawable.shiplist_arrowup));
        // Turns the grade index from the nested list into ids. The grade is looked up in the same
        // berthgrades list the nested adapter shows, and nulls are passed on as empty strings.
        adapter.setClickListener(new ClickListener() {
            @Override
            public void onClick(int mPosition) {
                ShipListBean.DataBean.ShiftsBean.BerthgradesBean berthgradesBean = shiftsBean.getBerthgrades().get(mPosition);
                click.onItemClick(StringUtils.nullToEmpty(shiftsBean.getPlanid()), StringUtils.nullToEmpty(berthgradesBean.getBerthgradeid()), StringUtils.nullToEmpty(berthgradesBean.getPricetypeid()));
            }
        });

        // Each row's own grade list visibility decides the tap. When the list is shown, a tap hides
        // the grade list and points the arrow down. When it is hidden, a tap shows the list and
        // points the arrow up.
        holder.rl_shiplist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(holder.tickettype_list.getVisibility() != View.VISIBLE){
                    holder.img_arrow.setImageDrawable(context.getResources().getDrawable(R.drawable.shiplist_arrowup));
                    holder.tickettype_list.setVisibility(View.VISIBLE);
                }else{
                    holder.img_arrow.setImageDrawable(context.getResources().getDrawable(R.drawable.shiplist_arrowdown));
                    holder.tickettype_list.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Internal link from a grade row to the owning sailing row; only the grade index crosses it.
     */
    interface ClickListener{
        void onClick(int mPosition);
    }

    /**
     * Inner adapter for one sailing's berth grades, showing price name, price and seats left per
     * grade. It holds the list it was built with and reports taps by index through clickListener.
     */
    public class ShipTicketTypeList extends RecyclerView.Adapter<ShipTicketTypeList.MyViewHolder>{
        private Context context;
        private List<ShipListBean.DataBean.ShiftsBean.BerthgradesBean> list;

        public void setClickListener(ClickListener clickListener) {
            this.clickListener = clickListener;
        }

        private ClickListener clickListener;

        public ShipTicketTypeList(Context context, List<ShipListBean.DataBean.ShiftsBean.BerthgradesBean> list){
            this.context = context;
            this.list = list;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View inflate = LayoutInflater.from(this.context).inflate(R.layout.item_ship_tickettype, null);
            return new MyViewHolder(inflate);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, final int position) {
            ShipListBean.DataBean.ShiftsBean.BerthgradesBean berthgradesBean = this.list.get(position);
            holder.tv_grade.setText(StringUtils.nullToEmpty(berthgradesBean.getPricename()));
            holder.tv_shipprice.setText(StringUtils.nullToEmpty(berthgradesBean.getPrice()));
            // The seats-left value is turned into text with String.valueOf before display.
            holder.tv_ticketnum.setText(StringUtils.nullToEmpty(String.valueOf(berthgradesBean.getLeftseat())));
            // The grade index captured at bind time is passed to clickListener, which must be set
            // before a tap.
            holder.li_ticketcount.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickListener.onClick(position);
                }
            });
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        public class MyViewHolder extends RecyclerView.ViewHolder{
            LinearLayout li_ticketcount;
            TextView tv_grade, tv_ticketnum, tv_shipprice;
            public MyViewHolder(View itemView) {
                super(itemView);
                li_ticketcount = itemView.findViewById(R.id.li_ticketcount);
                tv_grade = itemView.findViewById(R.id.tv_grade);
                tv_shipprice = itemView.findViewById(R.id.tv_shipprice);
                tv_ticketnum = itemView.findViewById(R.id.tv_ticketnum);
            }
        }
    }

    /**
     * Holds the views of one sailing row, including the nested grade list and the arrow that shows
     * whether it is open.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder{
        TextView tv_departtime, tv_duration,tv_shipname,tv_arrivetime,tv_shipprice,
                tv_departname,tv_arrivename;
        RelativeLayout rl_shiplist;
        RecyclerView tickettype_list;
        ImageView img_arrow;
        public MyViewHolder(View itemView) {
            super(itemView);
            tv_departtime = itemView.findViewById(R.id.tv_departtime);
            tv_duration = itemView.findViewById(R.id.tv_duration);
            tv_shipname = itemView.findViewById(R.id.tv_shipname);
            tv_arrivetime = itemView.findViewById(R.id.tv_arrivetime);
            tv_shipprice = itemView.findViewById(R.id.tv_shipprice);
            tv_departname = itemView.findViewById(R.id.tv_departname);
            tv_arrivename = itemView.findViewById(R.id.tv_arrivename);
            rl_shiplist = itemView.findViewById(R.id.rl_shiplist);
            tickettype_list = itemView.findViewById(R.id.tickettype_list);
            img_arrow = itemView.findViewById(R.id.img_arrow);
        }
    }
}
