/*
 * Binds each CoachPassenger to a name chip in a horizontal list. convert shortens the name and
 * marks the chip selected, with a check icon, when the passenger's vdisplaycheckstatus flag is
 * set. It also gives the first and last chips a 15dp outer margin, while chips are otherwise
 * spaced by 5dp margins.
 */
package cn.ralledor.phone.coach.order.adapter;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.CommonUtils;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.order.bean.CoachPassenger;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class CoachOrderPassengerHorizontallyAdapter extends BaseQuickAdapter<CoachPassenger, BaseViewHolder> {

    public CoachOrderPassengerHorizontallyAdapter(@Nullable List<CoachPassenger> data) {
        super(R.layout.item_order_post, data);
    }


    /**
     * Keeps at most the first four characters and appends an ellipsis; null or empty gives "", so
     * "Alexander" becomes "Alex..." while "Anna" is returned unchanged.
     */
    String getShowName(String name) {
        if (StringUtils.isEmpty(name)) {
            return "";
        } else if (name.length() <= 4)
            return name;
        return name.substring(0, 4) + "...";
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, CoachPassenger str) {
        helper.setText(R.id.tv_name_its_coach, getShowName(str.name));

        if (str.vdisplaycheckstatus) {
            helper.getView(R.id.tv_name_its_coach).setSelected(true);
            helper.getView(R.id.iv_check_its_coach).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.tv_name_its_coach).setSelected(false);
            helper.getView(R.id.iv_check_its_coach).setVisibility(View.GONE);
        }

        // The layout params are changed in place on every bind.
        View parent = helper.getView(R.id.tv_name_its_coach);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) parent.getLayoutParams();
        int pos = helper.getLayoutPosition();
        // Both margins are reset to 5dp first because view holders are recycled; a holder that
        // once showed the first or last chip would otherwise keep its 15dp edge.
        layoutParams.leftMargin = CommonUtils.dpToPxInt(parent.getContext(), 5);
        layoutParams.rightMargin = CommonUtils.dpToPxInt(parent.getContext(), 5);
        if (pos == 0) {
            layoutParams.leftMargin = CommonUtils.dpToPxInt(parent.getContext(), 15);
        } else if (pos == getItemCount() - 1) {
            layoutParams.rightMargin = CommonUtils.dpToPxInt(parent.getContext(), 15);
        }
    }
}
