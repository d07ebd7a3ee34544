/*
 * Binds each Orders entry to a row holder declared in VipNoReviewActivity. The superclass receives
 * the row layout, holder class, list and click listener, and setItemView fills in the stations,
 * the order number and the creation time.
 */
package cn.ralledor.phone.coach.help.adapter;

import cn.ralledor.phone.R;

import android.content.Context;
import android.view.View;

import cn.ralledor.phone.app.adapter.MyBaseAdapter;
import cn.ralledor.phone.coach.order.bean.Orders;
import cn.ralledor.phone.coach.order.ui.VipNoReviewActivity;

import java.util.List;

public class VipNoReviewAdapter extends MyBaseAdapter<VipNoReviewActivity.ViewHolder, Orders> {

    /**
     * Kept so setItemView can resolve the format string resources for each row.
     */
    private Context context;

    public VipNoReviewAdapter(Context context, int layoutId,
                              List<Orders> list, Class<VipNoReviewActivity.ViewHolder> viewHolderCass, View.OnClickListener listen) {
        super(context, layoutId, list, viewHolderCass, listen);
        this.context = context;
    }

    @Override
    protected void setItemView(VipNoReviewActivity.ViewHolder holder, Orders item, int position) {
        holder.tv_start_station.setText(item.getDepartname());
        holder.tv_end_station.setText(item.getReachname());
        // Both texts come from format resources, with the order number and creation time inserted
        // as arguments.
        String orderNoText = context.getString(R.string.vip_no_review_adapter_order_no_text, item.getOrderno());
        String orderTimeText = context.getString(R.string.vip_no_review_adapter_order_time_text, item.getCreatetimenew());
        holder.tv_orderno.setText(orderNoText);
        holder.tv_ordertime.setText(orderTimeText);
        // Both action views carry the row position as their tag, so a click handler reading the
        // tag can map it back to the list entry.
        holder.tv_to_review.setTag(position);
        holder.tv_to_detial.setTag(position);

    }
}
