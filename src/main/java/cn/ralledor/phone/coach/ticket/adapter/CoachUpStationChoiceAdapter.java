/*
 * Shows the boarding points of a bus as a list, each with its display name, a selected or
 * unselected icon based on the base class's selection for its row position, and two optional
 * markers. A coach station marker shows only for coach stations, and a tag label shows only when
 * the item has a tag.
 */
package cn.ralledor.phone.coach.ticket.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.adapter.ChoiceRecycleAdapter;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.coach.ticket.bean.BusInfo;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

/**
 * 上车点选择-adapter
 */
public class CoachUpStationChoiceAdapter extends ChoiceRecycleAdapter<BusInfo, BaseViewHolder> {
    public CoachUpStationChoiceAdapter(@Nullable List<BusInfo> data) {
        super(R.layout.item_bus_change_send, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, BusInfo item) {
        int position = helper.getLayoutPosition();
        helper.setText(R.id.tv_bus_station_name, item.getShowName());
        if (isSelected(position)) {
            helper.setImageResource(R.id.icon, R.drawable.bus_selected);
        } else {
            helper.setImageResource(R.id.icon, R.drawable.bus_unselected);
        }

        // The coach station marker is hidden unless the item says it is a coach station.
        helper.setGone(R.id.coach_station_tag, !item.isCoachStation());

        // The tag label is hidden when the tag is empty, and a null tag is set as empty text so
        // the view never receives null.
        helper.setGone(R.id.tv_bus_station_tag, StringUtils.isEmpty(item.tag));
        helper.setText(R.id.tv_bus_station_tag, StringUtils.nullToEmpty(item.tag));
    }
}
