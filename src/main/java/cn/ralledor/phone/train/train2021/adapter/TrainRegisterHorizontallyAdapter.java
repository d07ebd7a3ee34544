/*
 * Binds saved passengers into a horizontal row of name chips. Each chip shows a name cut to four
 * characters, marks the chip at the selected position, and sets its margins from its place in the
 * row. The list comes from the LiveData value held when the adapter is built. The selection is
 * only read during binding, so it shows after the caller rebinds.
 */
package cn.ralledor.phone.train.train2021.adapter;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.MutableLiveData;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.CommonUtils;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.order.bean.OftenUse;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

/**
 * 横向的旅客列表
 */
public class TrainRegisterHorizontallyAdapter extends BaseQuickAdapter<OftenUse, BaseViewHolder> {

    /**
     * Adapter position of the highlighted chip; -1, or any negative value, means no chip is
     * highlighted.
     */
    private int selectPosition = -1;

    public TrainRegisterHorizontallyAdapter(@Nullable MutableLiveData<List<OftenUse>> passenersData) {

        // Only the list held by the LiveData at construction is handed to the base adapter, and a
        // null LiveData gives it a null list.
        super(R.layout.item_train_register_horizontally, passenersData != null ? passenersData.getValue() : null);
    }

    /**
     * 给界面显示的 text， max长度是 4
     */
    String getShowName(String name){
        // Null or empty names give "", names of up to four characters are kept, and longer ones
        // keep four characters plus "...", so "ABCDEF" becomes "ABCD...".
        if(StringUtils.isEmpty(name)){
            return "";
        }
        if(name.length() <=4){
            return name;
        }
        return name.substring(0, 4) + "...";
    }

    /**
     * Only stores the position and does not rebind, so the caller must refresh the list to see the
     * change.
     */
    public void setSelectPosition(int selectPosition){
        this.selectPosition = selectPosition;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, OftenUse useDate) {
        holder.setText(R.id.on_item_tv_passenger_name, getShowName(useDate.getName()));
        // The selected chip puts its name view in the selected state and shows the check icon, and
        // every other chip clears both, so a reused view never keeps an old highlight.
        if(selectPosition >= 0 && selectPosition == holder.getAdapterPosition()){
            holder.getView(R.id.on_item_tv_passenger_name).setSelected(true);
            holder.getView(R.id.on_item_iv_icon_selected).setVisibility(View.VISIBLE);
        }else{
            holder.getView(R.id.on_item_tv_passenger_name).setSelected(false);
            holder.getView(R.id.on_item_iv_icon_selected).setVisibility(View.GONE);
        }

        View rootView = holder.getView(R.id.on_item_tv_passenger_name);
        // The cast works only while the name view's parent in the item layout is a RelativeLayout.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rootView.getLayoutParams();
        int pos = holder.getLayoutPosition();
        // Both margins are reset to 5dp on every bind before the edge cases, because reused views
        // keep the margins of their last position.
        layoutParams.leftMargin = CommonUtils.dpToPxInt(rootView.getContext(),5);
        layoutParams.rightMargin = CommonUtils.dpToPxInt(rootView.getContext(),5);
        // The first chip loses its left margin and the last gains 15dp on the right; with a single
        // chip only the first case runs, giving left 0 and right 5dp.
        if(pos == 0){
            layoutParams.leftMargin = CommonUtils.dpToPxInt(rootView.getContext(),0);
        }else if(pos == getItemCount() -1){
            layoutParams.rightMargin = CommonUtils.dpToPxInt(rootView.getContext(),15);
        }

    }
}
