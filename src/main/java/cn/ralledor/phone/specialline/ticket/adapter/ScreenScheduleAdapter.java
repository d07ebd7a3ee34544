/*
 * Binds filter-condition items into a single-choice list. Each row shows the item's filtername,
 * and its background and text color come from two checks inherited from ChoiceRecycleAdapter:
 * whether the position can be chosen and whether it is currently selected.
 */
package cn.ralledor.phone.specialline.ticket.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.adapter.ChoiceRecycleAdapter;
import cn.ralledor.phone.specialline.ticket.bean.Queryschedule;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

/**
 * 筛选
 */
public class ScreenScheduleAdapter extends ChoiceRecycleAdapter<Queryschedule.FilterCondition, BaseViewHolder> {

    /**
     * Every row uses the app_item_screen_schedule layout. The list may be null, as the annotation
     * allows.
     */
    public ScreenScheduleAdapter(@Nullable List<Queryschedule.FilterCondition> data) {
        super(R.layout.app_item_screen_schedule, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, Queryschedule.FilterCondition item) {
        helper.setText(R.id.tv_item, item.filtername);

        // Three looks result. A choosable, selected row gets the schedule01 shape with
        // app_btn_blue_px text. A choosable, unselected row gets schedule02 with color resource
        // 2131099802. A row that cannot be chosen gets schedule02 with app_item_darkgrayx text.
        // Both checks use the holder's layout position.
        if (hasChoiceAble(helper.getLayoutPosition())) {
            if (isSelected(helper.getLayoutPosition())) {
                helper.setBackgroundResource(R.id.tv_item, R.drawable.shape_item_screen_schedule01);
                helper.setTextColor(R.id.tv_item, ContextCompat.getColor(getContext(), R.color.app_btn_blue_px));
            } else {
                helper.setBackgroundResource(R.id.tv_item, R.drawable.shape_item_screen_schedule02);
                helper.setTextColor(R.id.tv_item, ContextCompat.getColor(getContext(), 2131099802));
            }
        } else {
            helper.setBackgroundResource(R.id.tv_item, R.drawable.shape_item_screen_schedule02);
            helper.setTextColor(R.id.tv_item, ContextCompat.getColor(getContext(), R.color.app_item_darkgrayx));
        }
    }
}
