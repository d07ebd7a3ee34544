/*
 * Single-choice list of insurance options built on ChoiceRecycleAdapter. init limits the choice to
 * one item and installs a click callback that forwards selection changes to a
 * ChoiceChangeCallBack. When the selection becomes empty, that callback also resets the shown
 * number to 0. The two-argument constructor additionally preselects an option by id through
 * choiceID. convert shows each option's amount and premium, the shared currentNum on every row,
 * and the selected state.
 */
package cn.ralledor.phone.coach.order.adapter;

import android.util.SparseArray;

import androidx.annotation.Nullable;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.adapter.ChoiceRecycleAdapter;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.app.util.CommonUtils;
import cn.ralledor.phone.coach.order.bean.Insurance;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class CoachInsuranceChoiceAdapter extends ChoiceRecycleAdapter<Insurance, BaseViewHolder> {
    /**
     * One number shown on every row; setNum replaces it and redraws all rows.
     */
    private int currentNum = 0;
    private ChoiceChangeCallBack mChoiceChangeCallBack;

    /**
     * Both constructors call this before anything else, so the one-item limit and the callback
     * exist before choiceID preselects.
     */
    private void init() {
        setMaxCount(1);
        setItemClickCallBack(new ItemClickCallBack() {
            @Override
            protected void itemClickDone(int position, SparseArray<Insurance> choiceList, List<Insurance> datas) {
                if (mChoiceChangeCallBack == null) {
                    return;
                }
                // A null or empty list reports choiceNone with the clicked position; otherwise
                // changeTo receives the list's first element.
                if (datas == null || datas.size() == 0) {
                    setNum(0);
                    mChoiceChangeCallBack.choiceNone(position);
                } else {
                    if (datas.size() >= 0) {
                        mChoiceChangeCallBack.changeTo(position, datas.get(0));
                    }
                }
            }
        });
    }

    public void choiceID(String id) {
        int position = getRecommendPolicyPosition(id);
        if (position >= 0) {
            addChoice(position);
        }
    }

    /**
     * With data ids [a, b], id "b" gives 1. An empty id, or one not found, gives 0, the first row.
     * No data gives -1, which choiceID treats as nothing to select.
     */
    private int getRecommendPolicyPosition(String recommendPolicy) {
        if (getData() != null && getData().size() > 0) {
            if (StringUtils.isEmpty(recommendPolicy)) {
                return 0;
            }
            for (int i = 0; i < getData().size(); i++) {
                if (recommendPolicy.equals(getData().get(i).getId())) {
                    return i;
                }
            }
            return 0;
        } else {
            return -1;
        }
    }

    public void setChoiceChangeCallBack(ChoiceChangeCallBack callBack) {
        this.mChoiceChangeCallBack = callBack;
    }

    public interface ChoiceChangeCallBack {
        void choiceNone(int oldPosition);

        void changeTo(int oldPosition, Insurance newChoice);
    }

    public CoachInsuranceChoiceAdapter(@Nullable List<Insurance> data) {
        super(R.layout.item_coach_passenger_order_insurance, data);
        init();

    }

    public CoachInsuranceChoiceAdapter(@Nullable List<Insurance> data, String insuranceId) {
        super(R.layout.item_coach_passenger_order_insurance, data);
        init();
        choiceID(insuranceId);
    }

    @Override
    protected void convert(BaseViewHolder holder, Insurance goods) {
        if (goods == null) {
            return;
        }
        int position = holder.getLayoutPosition();
        holder.setText(R.id.tv_baoe, goods.getDieinsureamountval() + "保额");
        holder.setText(R.id.tv_amount, goods.getPremium());
        holder.setText(R.id.tv_num, String.valueOf(currentNum));
        if (isSelected(position)) {
            holder.setImageResource(R.id.iv_select, R.drawable.select_bg01);
            holder.getView(R.id.rl).setSelected(true);
        } else {
            holder.setImageResource(R.id.iv_select, R.drawable.select_bg02);
            holder.getView(R.id.rl).setSelected(false);
        }
        // Only the first row gets a 15dp left inset; the else branch resets padding so a recycled
        // holder does not keep it.
        if (position == 0) {
            holder.itemView.setPadding(CommonUtils.dpToPxInt(getContext(), 15), 0, 0, 0);
        } else {
            holder.itemView.setPadding(0, 0, 0, 0);
        }
    }

    public void setNum(int num) {
        this.currentNum = num;
        notifyDataSetChanged();
    }

}
