/*
 * Shows ticket entries in a RecyclerView, one row per TicketList item with its name, price and
 * count. onCreateViewHolder inflates a row, MyViewHolder finds its three TextViews once, and
 * onBindViewHolder fills them for each position. The list is held by reference, so the caller must
 * notify the adapter after changing it.
 */
package cn.ralledor.phone.around.order.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.StringHelper;
import cn.ralledor.phone.around.order.bean.TicketList;

import java.util.List;

/**
 * 门票列表
 */
public class TicketListAdapter extends RecyclerView.Adapter<TicketListAdapter.MyViewHolder>{
    private Context context;
    private List<TicketList> lists;

    public TicketListAdapter(Context context,List<TicketList> lists) {
        this.context=context;
        this.lists=lists;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false: the parent only supplies layout params, and RecyclerView adds the
        // row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_aroundorder_ticketlist, viewGroup, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder myViewHolder, int i) {
        // Position i indexes lists directly, and each text goes through StringHelper.emptyIfNull
        // before setText.
        TicketList ticketList = lists.get(i);
        myViewHolder.tv_adult_title.setText(StringHelper.emptyIfNull(ticketList.getTicketName()));
        myViewHolder.tv_adult_price.setText(StringHelper.emptyIfNull(ticketList.getPrice()));
        myViewHolder.tv_adult_count.setText(StringHelper.emptyIfNull(ticketList.getNum()));
    }

    @Override
    public int getItemCount() {
        return lists.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder{
        TextView tv_adult_title;
        TextView tv_adult_price;
        TextView tv_adult_count;

        public MyViewHolder(View itemView) {
            super(itemView);
            // Views are looked up once per inflated row and reused on every rebind.
            tv_adult_title = (TextView) itemView.findViewById(R.id.tv_adult_title);
            tv_adult_price = (TextView) itemView.findViewById(R.id.tv_adult_price);
            tv_adult_count = (TextView) itemView.findViewById(R.id.tv_adult_count);
        }
    }
}
