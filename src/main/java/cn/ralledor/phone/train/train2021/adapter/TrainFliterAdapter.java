/*
 * Renders the train filter tags on top of ChoiceRecycleAdapter's multi-select state and colors
 * each tag by whether it can be chosen and whether it is selected. setIsHSR and setIszkgtdc
 * preselect the tags whose code matches the filters they are given. They use addChoiceNorefresh,
 * so the caller must refresh the list afterwards for the preselection to appear.
 */
package cn.ralledor.phone.train.train2021.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.adapter.ChoiceRecycleAdapter;
import cn.ralledor.phone.train.train2021.bean.TrainScheduleAndDetailBean;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * desc:车次筛选标签adapter
 * <p>
 * desc:多选样式 extends ChoiceRecycleAdapter
 */
public class TrainFliterAdapter extends ChoiceRecycleAdapter<TrainScheduleAndDetailBean.ScheduleData.SearchFilter.FilterAllDate, BaseViewHolder> {

    /**
     * The same list object handed to the superclass, so an index here matches a position in the
     * selection state.
     */
    private List<TrainScheduleAndDetailBean.ScheduleData.SearchFilter.FilterAllDate> data = new ArrayList<>();
    private TrainScheduleAndDetailBean.ScheduleData.SearchFilter.FilterAllDate trainHighFilter;
    private boolean isHSR = false;//是否是高铁
    private boolean iszkgtdc = false;

    public TrainFliterAdapter(@Nullable List<TrainScheduleAndDetailBean.ScheduleData.SearchFilter.FilterAllDate> data) {
        super(R.layout.layout_train_filter_item_new, data);
        this.data = data;

    }

    @Override
    public int getItemCount() {
        return super.getItemCount();
    }

    /**
     * Each entry whose code equals data.code is selected. isSelected is checked first, so a tag
     * already selected is left alone. Nothing happens when isHSR is false or data is null.
     */
    public void setIsHSR(Boolean isHSR, TrainScheduleAndDetailBean.ScheduleData.SearchFilter.FilterAllDate data) {
        //高铁
        this.isHSR = isHSR;
        this.trainHighFilter = data;
        if (isHSR && data != null) {
            int itemCount = this.data.size();
            for (int i = 0; i < itemCount; i++) {
                if (data.code.equals(this.data.get(i).code)) {
                    if (!isSelected(i)) {
                        addChoiceNorefresh(i);
                    }
                }
            }
        }
    }

    /**
     * An entry is selected if its code matches either filter. Both filters must be non-null and
     * the flag true, otherwise nothing is selected.
     */
    public void setIszkgtdc(Boolean iszkgtdc, TrainScheduleAndDetailBean.ScheduleData.SearchFilter.FilterAllDate data1, TrainScheduleAndDetailBean.ScheduleData.SearchFilter.FilterAllDate data2) {
        this.iszkgtdc = iszkgtdc;
        this.trainHighFilter = data1;
        if (iszkgtdc && data1 != null && data2 != null) {
            int itemCount = data.size();
            for (int i = 0; i < itemCount; i++) {
                if (data1.code.equals(data.get(i).code) || data2.code.equals(data.get(i).code)) {

                    if (!super.isSelected(i)) {
                        super.addChoiceNorefresh(i);
                    }
                }
            }
        }
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, TrainScheduleAndDetailBean.ScheduleData.SearchFilter.FilterAllDate item) {
        helper.setText(R.id.tv_item_text, item.text);

        // There are three looks. A tag that cannot be chosen gets the light background with grey
        // text. A choosable, selected tag gets the solid background with white text. A choosable,
        // unselected tag gets the light background with its own text color.
        if (hasChoiceAble(helper.getLayoutPosition())) {
            if (isSelected(helper.getLayoutPosition())) {
                helper.setBackgroundResource(R.id.tv_item_text, R.drawable.shape_solid_4g_r_25);
                helper.setTextColor(R.id.tv_item_text, ContextCompat.getColor(getContext(), R.color.white));
            } else {
                helper.setBackgroundResource(R.id.tv_item_text, R.drawable.shape_solid_e1ecff_r_25);
                helper.setTextColor(R.id.tv_item_text, ContextCompat.getColor(getContext(), 2131099802));
            }
        } else {
            helper.setBackgroundResource(R.id.tv_item_text, R.drawable.shape_solid_e1ecff_r_25);
            helper.setTextColor(R.id.tv_item_text, ContextCompat.getColor(getContext(), R.color.color_999999));
        }


    }


}
