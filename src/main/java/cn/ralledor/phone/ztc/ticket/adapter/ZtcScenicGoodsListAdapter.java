/*
 * Lists bookable goods for a scenic product. Each row has a goods name, a minimum price and two
 * tappable labels: one to reserve and one to read booking notes. The adapter does no work on a
 * tap. It passes only the row position to the ClickListener set through setClickListener, and the
 * listener looks up the goods entry in its own data.
 */
package cn.ralledor.phone.ztc.ticket.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.ralledor.phone.R;
import cn.ralledor.phone.ztc.ticket.bean.ZtcScenicProductDetailBean;

import java.util.List;

public class ZtcScenicGoodsListAdapter extends RecyclerView.Adapter<ZtcScenicGoodsListAdapter.MyViewHolder> {
    private Context context;
    List<ZtcScenicProductDetailBean.GoodslistBean> list;
    /**
     * Receives the reserve and booking-note taps. The handlers call it at tap time, not at bind
     * time.
     */
    ClickListener clickListener;

    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public ZtcScenicGoodsListAdapter(Context context, List<ZtcScenicProductDetailBean.GoodslistBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        MyViewHolder holder = new MyViewHolder(inflater.inflate(R.layout.ztc_scenicdetail_goods_item, parent, false));

        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        ZtcScenicProductDetailBean.GoodslistBean bean = list.get(position);
        holder.tv_goodsname.setText(bean.getGoodsname());
        holder.tv_minPrice.setText(bean.getMinprice());
            // The handler reports the position value given to this bind call.
            holder.tv_reservation.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickListener.reserVationClick(position);
                }
            });


        // Each bind replaces the handlers on both labels, so a recycled holder reports the index
        // of the row it currently shows.
        holder.tv_booknotice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListener.bookNoticeClick(position);
            }
        });
    }


    @Override
    public int getItemCount() {
        return list.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_goodsname, tv_minPrice;
        TextView tv_reservation, tv_booknotice;

        public MyViewHolder(View itemView) {
            super(itemView);
            tv_goodsname = (TextView) itemView.findViewById(R.id.tv_goodsname);
            tv_minPrice = (TextView) itemView.findViewById(R.id.tv_minPrice);
            tv_reservation = (TextView) itemView.findViewById(R.id.tv_reservation);
            tv_booknotice = (TextView) itemView.findViewById(R.id.tv_booknotice);
        }
    }

    /**
     * Only an index is passed, so implementers must map it back to the same goods list this
     * adapter was built with.
     */
    public interface ClickListener {
         void reserVationClick(int position);

         void bookNoticeClick(int position);
    }
}
