/*
 * Shows a list of strings, each with a selected or unselected icon depending on whether the base
 * class reports its row position as selected.
 */
package cn.ralledor.phone.coach.ticket.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.adapter.ChoiceRecycleAdapter;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class CoachStringChoiceAdapter extends ChoiceRecycleAdapter<String, BaseViewHolder> {
    public CoachStringChoiceAdapter(@Nullable List<String> data) {
        super(R.layout.item_bus_change_send_sale, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, String item) {
        helper.setText(R.id.tv_bus_station_name, item);
        // The selection is looked up by layout position, so the icon follows whatever position the
        // base class holds as selected.
        if (isSelected(helper.getLayoutPosition())) {
            helper.setImageResource(R.id.icon, R.drawable.bus_selected);
        } else {
            helper.setImageResource(R.id.icon, R.drawable.bus_unselected);
        }
    }
}
