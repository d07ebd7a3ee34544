/*
 * Shows an order's passengers as a collapsible list. Until expanded, getItemCount caps the list at
 * maxCount rows plus one extra row, and convert turns the row at position maxCount into a "see
 * more" row that shows the full passenger total. Tapping that row's see-more view sets
 * showAllMode, and the refresh that follows lets every passenger render normally. Nothing in this
 * class sets showAllMode back to false, so an expanded list stays expanded.
 */
package cn.ralledor.phone.transfer.adapter;

import androidx.annotation.NonNull;

import cn.ralledor.phone.R;
import cn.ralledor.phone.transfer.bean.TicketListBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class PayOrderDetailPassengerAdapter extends BaseQuickAdapter<TicketListBean,
        BaseViewHolder> {

    private int maxCount = 2;
    private boolean showAllMode = false;

    public PayOrderDetailPassengerAdapter(List<TicketListBean> list) {
        super(R.layout.item_pay_order_detail_passenger, list);
        addChildClickViewIds(R.id.ll_passenger_see_more);
        // Only the see-more layout is registered for child clicks, so this listener fires only
        // from that view.
        setOnItemChildClickListener((adapter, view, position) -> {
            // the "see more" row is shown at position maxCount
            if (position == maxCount) {
                showAllMode = true;
            }
            // Runs on every registered child click, whatever the position, so the capped count and
            // the row layouts are both recomputed.
            notifyDataSetChanged();
        });
    }

    @Override
    public int getItemCount() {
        int itemCount = super.getItemCount();
        if (showAllMode) {
            return itemCount;
        } else {
            // Example with maxCount 2: five passengers give 3 rows (two passengers, then
            // see-more), and three passengers also give 3 rows. Two or fewer show without a
            // see-more row.
            if (itemCount > maxCount) {
                return maxCount + 1;
            } else {
                return itemCount;
            }
        }
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, TicketListBean item) {
        // The bean bound at this position is a real passenger, but its data is not shown while
        // collapsed.
        if (helper.getAdapterPosition() == maxCount && !showAllMode) {
            helper.setGone(R.id.ll_passenger, true);
            helper.setGone(R.id.ll_passenger_see_more, false);
            // super.getItemCount gives the full list size, not the capped count this class
            // reports.
            helper.setText(R.id.tv_passenger_see_more, "共" + super.getItemCount() + "位乘客");
        } else {
            helper.setGone(R.id.ll_passenger, false);
            helper.setGone(R.id.ll_passenger_see_more, true);
            helper.setText(R.id.tv_passenger_name, item.getPassengername());
            helper.setText(R.id.tv_passenger_ticket_type, item.getTickettypename());
            helper.setText(R.id.tv_passenger_seat, item.getShowSeat());
        }
    }
}
