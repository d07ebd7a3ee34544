/*
 * Shows the insurance options of an order form as a row of cards the user can choose from, and
 * reports each change of choice to a listener. Both constructors run init, which caps the choice
 * count at 1 and installs an item-click callback; the two-argument constructor then preselects the
 * item whose id matches. Clicks flow from the base adapter into that callback, which passes either
 * the first selected item or a choiceNone event to ChoiceChangeCallBack. currentNum is shared by
 * every row and shown in each card's count field.
 */
package cn.ralledor.phone.specialline.order.adapter;

import android.util.SparseArray;

import androidx.annotation.Nullable;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.adapter.ChoiceRecycleAdapter;
import cn.ralledor.phone.app.util.CommonUtils;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.specialline.order.bean.SpeciallineOrderReady;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

/**
 * 订单填写下 选择保险的适配器
 */
public class InsuranceChoiceAdapter extends ChoiceRecycleAdapter<SpeciallineOrderReady.InsuranceInfoVOs, BaseViewHolder> {
    /**
     * Set through setChoiceChangeCallBack; while it is null, clicks still change the selection but
     * nothing is reported and currentNum is not reset.
     */
    private ChoiceChangeCallBack mChoiceChangeCallBack;

    public InsuranceChoiceAdapter(@Nullable List<SpeciallineOrderReady.InsuranceInfoVOs> data) {
        super(R.layout.item_insurance_choice_new, data);
        init();
    }

    private int currentNum = 0;

    private void init() {

        setMaxCount(1);

        setItemClickCallBack(new ItemClickCallBack() {
            @Override
            protected void itemClickDone(int position, SparseArray<SpeciallineOrderReady.InsuranceInfoVOs> sparseArraySelection, List<SpeciallineOrderReady.InsuranceInfoVOs> listSelection) {
                if (mChoiceChangeCallBack == null) {
                    return;
                }

                // A null or empty selection resets the count shown on every card to 0 and reports
                // the clicked position through choiceNone.
                if (listSelection == null || listSelection.size() == 0) {
                    setNum(0);
                    mChoiceChangeCallBack.choiceNone(position);
                } else {
                    int j = listSelection.size() - 1;
                    if (j >= 0) {
                        // With the cap of one set in init, index 0 is taken as the current choice
                        // and reported together with the clicked position.
                        mChoiceChangeCallBack.changeTo(position, listSelection.get(0));
                    }
                }

            }
        });
    }

    public InsuranceChoiceAdapter(@Nullable List<SpeciallineOrderReady.InsuranceInfoVOs> data, String recommendId) {
        super(R.layout.item_insurance_choice_new, data);
        init();
        // Runs after init so the preselection goes through the same base-adapter state; an unknown
        // or empty id leaves nothing selected.
        choiceID(recommendId);
    }


    /**
     * 根据 ID 标记选择
     */
    public void choiceID(String ID) {
        int index = getRecommendPolicyPosition(ID);
        if (index >= 0)
            addChoice(index);
    }


    public void setChoiceChangeCallBack(ChoiceChangeCallBack choiceChangeCallBack) {
        mChoiceChangeCallBack = choiceChangeCallBack;
    }

    /**
     * Stores one count for all cards and redraws the whole list, because every row renders
     * currentNum.
     */
    public void setNum(int currentNum) {
        this.currentNum = currentNum;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, SpeciallineOrderReady.InsuranceInfoVOs item) {
        if (item == null) {
            return;
        }
        // The layout position drives both the selected look and the extra padding below.
        final int position = helper.getLayoutPosition();
        helper.setText(R.id.tv_price, item.dieinsureamountval + "保额");
        helper.setText(R.id.tv_money, item.premium);
        helper.setText(R.id.tv_num, String.valueOf(currentNum));
        if (isSelected(position)) {
            helper.setImageResource(R.id.iv_select, R.drawable.x_select);
            helper.getView(R.id.rl_layout).setSelected(true);
        } else {
            helper.setImageResource(R.id.iv_select, R.drawable.x_unselect);
            helper.getView(R.id.rl_layout).setSelected(false);
        }
        // Only the first card gets a 15 dp left inset; other rows set padding back to 0 so a
        // recycled first view does not keep the inset.
        if (position == 0)
            helper.itemView.setPadding(CommonUtils.dpToPxInt(getContext(), 15), 0, 0, 0);
        else
            helper.itemView.setPadding(0, 0, 0, 0);


    }


    /**
     * Returns the index of the first item whose id equals policyId, or -1 when the data is empty,
     * the id is empty or nothing matches; with duplicate ids the lowest index wins.
     */
    private int getRecommendPolicyPosition(String policyId) {

        if (getData() == null || getData().size() <= 0) {
            return -1;
        }
        if (StringUtils.isEmpty(policyId)) {
            return -1;
        }
        for (int i = 0; i < getData().size(); i++) {
            if (policyId.equals(getData().get(i).id)) {
                return i;
            }

        }
        return -1;
    }


    public interface ChoiceChangeCallBack {
        void changeTo(int position, SpeciallineOrderReady.InsuranceInfoVOs item);
        void choiceNone(int position);
    }
}
