/*
 * Drives a RecyclerView of ticket-grabbing orders, one row per OrderinfosBean. Each row shows
 * departure and arrival names split from the product name, a status text coloured by its state
 * code, and a details link. A details tap goes to the ClickListener with the position bound at
 * that time, so setmClickListener must be called before any tap.
 */
package cn.ralledor.phone.train.ticket.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.ralledor.phone.R;
import cn.ralledor.phone.train.ticket.bean.GrabbingList;

import java.util.List;

public class TrainTicketGrabbingListAdapter extends RecyclerView.Adapter<TrainTicketGrabbingListAdapter.ViewHolder> {

    Context context;
    List<GrabbingList.OrderinfosBean> list;
    /**
     * Called on every details tap with no null check.
     */
    private ClickListener mClickListener;

    public TrainTicketGrabbingListAdapter(Context context, List<GrabbingList.OrderinfosBean> list) {
        this.context = context;
        this.list = list;
    }

    public TrainTicketGrabbingListAdapter.ClickListener getmClickListener() {
        return mClickListener;
    }

    public void setmClickListener(TrainTicketGrabbingListAdapter.ClickListener mClickListener) {
        this.mClickListener = mClickListener;
    }

    @Override
    public TrainTicketGrabbingListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with the parent but not attached, so layout params come from the RecyclerView
        // and the RecyclerView attaches the row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_train_grabbinglist, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(TrainTicketGrabbingListAdapter.ViewHolder holder, final int position) {
        GrabbingList.OrderinfosBean grabbinginfo = list.get(position);
        // The product name is split on '-', e.g. A-B gives A and B; with no '-' the two name views
        // are left untouched.
        String[] leaveandarrive = grabbinginfo.getOrderproductname().split("-");
        if (leaveandarrive.length > 1) {
            holder.item_grabbinglist_startname.setText(leaveandarrive[0]);
            holder.item_grabbinglist_endname.setText(leaveandarrive[1]);
        }
        // States 30, 31 and 33 each get their own colour, and any other state gets the common text
        // colour; the status text itself comes from getClientorderstateval.
        switch (grabbinginfo.getClientorderstate()) {
            case "30":
                holder.item_grabbinglist_status.setTextColor(context.getResources().getColor(R.color.gold));
                break;
            case "31":
                holder.item_grabbinglist_status.setTextColor(context.getResources().getColor(R.color.qcp_schedule_blueflag));
                break;
            case "33":
                holder.item_grabbinglist_status.setTextColor(context.getResources().getColor(R.color.text_order_content));
                break;
            default:
                holder.item_grabbinglist_status.setTextColor(context.getResources().getColor(R.color.common_text));
                break;

        }
        holder.item_grabbinglist_status.setText(grabbinginfo.getClientorderstateval());

        holder.item_grabbinglist_details.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // position is the one captured at bind time and is not updated if items move
                // without a rebind.
                mClickListener.detailsClickListener(view,position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Implemented by the host to handle a row's details tap, receiving the tapped view and the
     * bound position.
     */
    public interface ClickListener {
        void detailsClickListener(View view, int position);

    }

    /**
     * Looks up the four row views once when the holder is created, so binding only sets text and
     * colour.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView item_grabbinglist_startname;
        private TextView item_grabbinglist_endname;
        private TextView item_grabbinglist_status;
        private TextView item_grabbinglist_details;

        public ViewHolder(View itemView) {
            super(itemView);

            item_grabbinglist_startname = (TextView) itemView.findViewById(R.id.item_grabbinglist_startname);
            item_grabbinglist_endname = (TextView) itemView.findViewById(R.id.item_grabbinglist_endname);
            item_grabbinglist_status = (TextView) itemView.findViewById(R.id.item_grabbinglist_status);
            item_grabbinglist_details = (TextView) itemView.findViewById(R.id.item_grabbinglist_details);

        }
    }
}
