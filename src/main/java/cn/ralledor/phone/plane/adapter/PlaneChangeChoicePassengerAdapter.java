/*
 * Lists the passengers on a plane ticket, each with a selection mark whose state comes from the
 * inherited per-position selection. setShowLeftChoice can turn the mark off entirely. Each row
 * shows the name, the ticket type, and the document type followed by the card number.
 */
package cn.ralledor.phone.plane.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.adapter.ChoiceRecycleAdapter;
import cn.ralledor.phone.plane.bean.TicketInfoBean;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class PlaneChangeChoicePassengerAdapter extends ChoiceRecycleAdapter<TicketInfoBean, BaseViewHolder> {
    /**
     * Read at bind time, so a change affects rows bound afterwards.
     */
    private boolean showLeftChoice = true;//是否显示选框

    public PlaneChangeChoicePassengerAdapter(@Nullable List<TicketInfoBean> data) {
        super(R.layout.item_plane_change_choice_passenger, data);
    }

    public void setShowLeftChoice(boolean showLeftChoice) {
        this.showLeftChoice = showLeftChoice;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, TicketInfoBean item) {
        int pos = helper.getLayoutPosition();

        if (showLeftChoice) {
            // Selection is looked up by the row's layout position, not by the passenger.
            if (isSelected(pos)) {
                helper.setImageResource(2131296818, R.drawable.select_true);
            } else {
                helper.setImageResource(2131296818, R.drawable.select_false);
            }
        } else {
            // When marks are off, the mark view is removed from the layout instead of being left
            // blank.
            helper.setGone(2131296818, true);
        }
        helper.setText(R.id.user_name, item.passengername);
        helper.setText(R.id.user_ticket_type, item.tickettypeval);
        helper.setText(R.id.user_castId, item.passengeridtypeval + "  " + item.passengeridcard);
        // Only the row bound at the last data position hides this view.
        if (pos == getData().size() - 1) {
            helper.setVisible(2131299598, false);
        }
    }
}
