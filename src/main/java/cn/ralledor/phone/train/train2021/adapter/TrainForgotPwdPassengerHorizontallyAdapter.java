/*
 * Binds often-used passengers into a horizontal row of name chips, marking at most one chosen
 * position with a selected state and a pick icon. The list is taken once from the LiveData's
 * current value at construction, and names longer than four characters are shortened. Each bind
 * also sets the chip's side margins, so the row starts with no left inset and ends with a wider
 * right inset.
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

public class TrainForgotPwdPassengerHorizontallyAdapter extends BaseQuickAdapter<OftenUse, BaseViewHolder> {
    /**
     * -1 means nothing is selected; any negative value has the same effect in convert.
     */
    private int selectPosition = -1;//选中的item
    public TrainForgotPwdPassengerHorizontallyAdapter( @Nullable MutableLiveData<List<OftenUse>> data) {
        // Only the value held at construction time is used, so later LiveData updates do not reach
        // this adapter; a null LiveData hands a null list to the base adapter.
        super(R.layout.item_train_passenger_horizontally, data != null ? data.getValue() : null);
    }

    /**
     * Null or empty names give ""; a five-character name keeps its first four characters followed
     * by "...", while a four-character name is returned unchanged.
     */
    String getShowName(String name){
        if (StringUtils.isEmpty(name)) return "";
        if (name.length() <= 4) return name;
        return name.substring(0,4) + "...";
    }

    /**
     * Does not refresh; rows change only when rebound, so callers must notify the adapter
     * themselves.
     */
    public void setSelectPosition(int selectPosition){
        this.selectPosition = selectPosition;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, OftenUse item) {
        helper.setText(R.id.tv_name,getShowName(item.getName()));
        if(selectPosition >= 0 && selectPosition == helper.getAdapterPosition()){ //只有选中的item显示选中状态
            helper.getView(R.id.tv_name).setSelected(true);
            helper.getView(R.id.iv_passenger_pick).setVisibility(View.VISIBLE);
        }else{
            helper.getView(R.id.tv_name).setSelected(false);
            helper.getView(R.id.iv_passenger_pick).setVisibility(View.GONE);
        }

        View name = helper.getView(R.id.tv_name);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) name.getLayoutParams();
        int position = helper.getLayoutPosition();
        params.leftMargin = CommonUtils.dpToPxInt(name.getContext(), 5);
        params.rightMargin = CommonUtils.dpToPxInt(name.getContext(), 5);
        // Margins default to 5dp per side; the first chip drops its left margin to 0dp and the
        // last chip gets 15dp on the right. With a single item only the first rule applies,
        // because the checks are exclusive.
        if (position == 0) {
            params.leftMargin = CommonUtils.dpToPxInt(name.getContext(), 0);
        } else if (position == getItemCount() - 1) {
            params.rightMargin = CommonUtils.dpToPxInt(name.getContext(), 15);
        }

    }
}
