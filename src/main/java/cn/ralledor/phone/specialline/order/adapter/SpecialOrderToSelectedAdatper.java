/*
 * Draws each passenger's name as a chip, marks as selected those found in the shared
 * OftenUseHolder.selectedOftenUses, and gives the first and last chips wider outer margins.
 */
package cn.ralledor.phone.specialline.order.adapter;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.CommonUtils;
import cn.ralledor.phone.order.bean.OftenUse;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

import app.data.OftenUseHolder;

public class SpecialOrderToSelectedAdatper extends BaseQuickAdapter<OftenUse, BaseViewHolder> {
    public SpecialOrderToSelectedAdatper(@Nullable List<OftenUse> data) {
        super(R.layout.item_select_to_passenger, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, OftenUse item) {
        helper.setText(R.id.tv_item, item.getName());

        // Membership uses the list's contains, so it depends on how OftenUse defines equality.
        if (OftenUseHolder.selectedOftenUses.contains(item)) {
            helper.getView(R.id.tv_item).setSelected(true);
            helper.getView(R.id.iv_choice).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.tv_item).setSelected(false);
            helper.getView(R.id.iv_choice).setVisibility(View.GONE);
        }

        View item_view = helper.getView(R.id.tv_item);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) item_view.getLayoutParams();
        int pos = helper.getLayoutPosition();


        //设置默认边距
        lp.leftMargin = CommonUtils.dpToPxInt(item_view.getContext(), 5);
        // Both margins are set to 5 dp on every bind, so a recycled view loses any wider edge
        // margin it had before.
        lp.rightMargin = CommonUtils.dpToPxInt(item_view.getContext(), 5);

        // The first chip gets 15 dp on the left and the last chip 15 dp on the right. With a
        // single chip, pos 0 is also the last, but the else-if gives it only the left 15 dp.
        if (pos == 0) {//判断左起点
            lp.leftMargin = CommonUtils.dpToPxInt(item_view.getContext(), 15);
        } else if (pos == getItemCount() - 1) {//判断右起点
            lp.rightMargin = CommonUtils.dpToPxInt(item_view.getContext(), 15);
        }


    }
}
