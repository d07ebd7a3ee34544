/*
 * Shows an order's passengers as a horizontal row of name chips. Each chip's selected state and
 * pick icon follow the passenger's own display-check flag, not a position held by the adapter.
 * Names over four characters are cut to four plus "...", and each bind resets the side margins so
 * the row is inset 15dp at both ends.
 */
package cn.ralledor.phone.train.train2021.adapter;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.CommonUtils;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.train.train2021.bean.TrainPassenger;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class TrainOrderPassengerHorizontallyAdapter extends BaseQuickAdapter<TrainPassenger, BaseViewHolder> {

    public TrainOrderPassengerHorizontallyAdapter(@Nullable List<TrainPassenger> data) {
        super(R.layout.item_train_order_passenger_horizontally, data);
    }

    /**
     * Null or empty names give ""; a six-character name becomes its first four characters plus
     * "...".
     */
    String getShowName(String name){
        if (StringUtils.isEmpty(name)) return "";
        if (name.length() <= 4) return name;
        return name.substring(0,4) + "...";
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, TrainPassenger item) {
        helper.setText(R.id.tv_name,getShowName(item.getName()));
        // Both states are set explicitly, so a recycled chip never carries over the previous
        // passenger's selection.
        if(item.getVdisplaycheckstatus()){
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
        // Margins default to 5dp per side; the first chip gets 15dp on the left and the last chip
        // 15dp on the right. A single chip matches only the first branch, so its right margin
        // stays 5dp.
        if (position == 0) {
            params.leftMargin = CommonUtils.dpToPxInt(name.getContext(), 15);
        } else if (position == getItemCount() - 1) {
            params.rightMargin = CommonUtils.dpToPxInt(name.getContext(), 15);
        }

    }
}
