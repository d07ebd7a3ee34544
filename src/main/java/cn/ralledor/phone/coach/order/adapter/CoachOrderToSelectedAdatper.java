/*
 * Binds each OftenUse contact to a name chip in a horizontal list. A chip is marked selected, with
 * a check icon, when the contact is in the shared GlobalState.oftenUseCache. Selection state
 * therefore lives outside the adapter, and rows must be rebound after the cache changes.
 */
package cn.ralledor.phone.coach.order.adapter;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.CommonUtils;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.order.bean.OftenUse;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

import session.GlobalState;

public class CoachOrderToSelectedAdatper extends BaseQuickAdapter<OftenUse, BaseViewHolder> {

    public CoachOrderToSelectedAdatper(@Nullable List<OftenUse> data) {
        super(R.layout.item_order_post, data);
    }


    /**
     * Keeps at most four characters plus an ellipsis; null or empty gives "", so "Alexander"
     * becomes "Alex..." and "Anna" stays unchanged.
     */
    String getShowName(String name) {
        if (StringUtils.isEmpty(name)) {
            return "";
        } else if (name.length() <= 4)
            return name;
        return name.substring(0, 4) + "...";
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, OftenUse str) {
        helper.setText(R.id.tv_name_its_coach, getShowName(str.getName()));

        // Membership uses the cache's contains, so it depends on how OftenUse defines equality.
        if (GlobalState.oftenUseCache.contains(str)) {
            helper.getView(R.id.tv_name_its_coach).setSelected(true);
            helper.getView(R.id.iv_check_its_coach).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.tv_name_its_coach).setSelected(false);
            helper.getView(R.id.iv_check_its_coach).setVisibility(View.GONE);
        }

        View parent = helper.getView(R.id.tv_name_its_coach);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) parent.getLayoutParams();
        int pos = helper.getLayoutPosition();
        // Margins are reset to 5dp on each bind because recycled holders may still carry the 15dp
        // edge from a first or last position.
        layoutParams.leftMargin = CommonUtils.dpToPxInt(parent.getContext(), 5);
        layoutParams.rightMargin = CommonUtils.dpToPxInt(parent.getContext(), 5);
        if (pos == 0) {
            layoutParams.leftMargin = CommonUtils.dpToPxInt(parent.getContext(), 15);
        } else if (pos == getItemCount() - 1) {
            layoutParams.rightMargin = CommonUtils.dpToPxInt(parent.getContext(), 15);
        }
    }
}
