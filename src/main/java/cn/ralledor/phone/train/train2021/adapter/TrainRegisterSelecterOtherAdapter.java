/*
 * Binds saved passengers into a vertical list of rows. Each row shows the name, a card type label
 * followed by the card number, and a select icon chosen from the stored selection. A dotted
 * separator follows every row except the last. The selection is only read during binding, so it
 * shows after the caller rebinds.
 */
package cn.ralledor.phone.train.train2021.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.MutableLiveData;

import cn.ralledor.phone.R;
import cn.ralledor.phone.order.bean.OftenUse;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

/**
 * 刷卡登记 选择 其他 列表适配器
 */
public class TrainRegisterSelecterOtherAdapter extends BaseQuickAdapter<OftenUse, BaseViewHolder> {

    /**
     * Adapter position of the checked row; -1 means none.
     */
    private int selectPosition = -1;

    public TrainRegisterSelecterOtherAdapter(@Nullable MutableLiveData<List<OftenUse>> passenersData) {

        // Only the list held by the LiveData now is passed on; values set on it later do not reach
        // this adapter from here.
        super(R.layout.item_train_register_selecter_other, passenersData != null ? passenersData.getValue() : null);
    }

    /**
     * Maps card type codes "5" to "9" to their label strings, so "7" gives result_3; every other
     * code falls back to the default string.
     */
    private String getCardTypeName(String cardType) {
        switch (cardType) {
            case "5":
                return getContext().getResources().getString(R.string.train_register_view_model_result_4);
            case "6":
                return getContext().getResources().getString(R.string.train_register_view_model_result_2);
            case "7":
                return getContext().getResources().getString(R.string.train_register_view_model_result_3);
            case "8":
                return getContext().getResources().getString(R.string.train_register_view_model_result_5);
            case "9":
                return getContext().getResources().getString(R.string.train_register_view_model_result);
            default:
                return getContext().getResources().getString(R.string.train_register_view_model_string);
        }
    }

    /**
     * Does not notify the adapter, so rows keep their icons until the caller refreshes them.
     */
    public void setSelectPosition(int selectPosition){
        this.selectPosition = selectPosition;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, OftenUse useDate) {
        holder.setText(R.id.item_tv_register_passenger_name, useDate.getName());
        // Two spaces separate the type label from the card number.
        holder.setText(R.id.item_tv_register_card_num, getCardTypeName(useDate.getCardtype()) + "  " + useDate.getardid());
        if(selectPosition >= 0 && selectPosition == holder.getAdapterPosition()){
            // Both branches set the icon, so a reused row always swaps to the state for its own
            // position.
            holder.setImageResource(R.id.item_iv_select_icon, R.drawable.select_true);
        }else{
            holder.setImageResource(R.id.item_iv_select_icon, R.drawable.select_false);
        }
        // Only the final row, at index size - 1, hides its dotted line, so with three passengers
        // the row at index 2 has none.
        if(holder.getAdapterPosition() == getData().size() -1){
            holder.setGone(R.id.item_mv_dotted_line, true);
        }else {
            holder.setGone(R.id.item_mv_dotted_line, false);
        }
    }
}
