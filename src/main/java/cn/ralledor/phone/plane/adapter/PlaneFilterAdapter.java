/*
 * Renders search filter options as buttons labelled with each filter's name. The inherited choice
 * state decides the style. An option that can be chosen and is selected gets the blue background.
 * One that can be chosen but is not selected gets the gray background. One that cannot be chosen
 * also gets the gray background, with a different text color.
 */
package cn.ralledor.phone.plane.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.adapter.ChoiceRecycleAdapter;
import cn.ralledor.phone.plane.bean.SearchFilter;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * description:搜索筛选器
 */
public class PlaneFilterAdapter extends ChoiceRecycleAdapter<SearchFilter, BaseViewHolder> {

    /**
     * Keeps the list passed to the constructor as well as handing it to the base adapter.
     */
    private List<SearchFilter> data = new ArrayList<>();

    public PlaneFilterAdapter(@Nullable List<SearchFilter> data) {
        super(R.layout.item_plane_filter, data);
        this.data = data;
    }


    @Override
    protected void convert(@NonNull BaseViewHolder helper, SearchFilter item) {
        helper.setText(R.id.btn_tick, item.name);
        // Both checks use the row's layout position.
        if (hasChoiceAble(helper.getLayoutPosition())) {
            if (isSelected(helper.getLayoutPosition())) {
                helper.setBackgroundResource(R.id.btn_tick, R.drawable.bg_screen_circular_blue_5);
                helper.setTextColor(R.id.btn_tick, ContextCompat.getColor(getContext(), 2131099728));
            } else {
                helper.setBackgroundResource(R.id.btn_tick, R.drawable.bg_screen_circular_gray_5);
                helper.setTextColor(R.id.btn_tick, ContextCompat.getColor(getContext(), 2131099802));

            }
        } else {
            helper.setBackgroundResource(R.id.btn_tick, R.drawable.bg_screen_circular_gray_5);
            helper.setTextColor(R.id.btn_tick, ContextCompat.getColor(getContext(), 2131100181));
        }
    }
}
