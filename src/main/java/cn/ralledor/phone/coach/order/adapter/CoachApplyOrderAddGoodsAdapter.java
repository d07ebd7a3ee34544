/*
 * Lists add-on goods for a coach order through BaseQuickAdapter. Each row shows the item's name,
 * description, discount text for the current passenger count, and a chosen or unchosen icon. The
 * choice icon is registered as a child click view, so taps on it go to the adapter's child click
 * listener.
 */
package cn.ralledor.phone.coach.order.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.coach.ticket.bean.CoachOrderReady;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class CoachApplyOrderAddGoodsAdapter extends BaseQuickAdapter<CoachOrderReady.AddedGoods, BaseViewHolder> {

    public CoachApplyOrderAddGoodsAdapter(@Nullable List<CoachOrderReady.AddedGoods> data) {
        super(R.layout.item_coach_apply_order_add_goods, data);
        addChildClickViewIds(R.id.iv_order_choice);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, CoachOrderReady.AddedGoods item) {
        holder.setText(R.id.tv_goods_name, item.goodsname);
        holder.setText(R.id.tv_goods_description, item.goodsintro);
        // The discount text depends on passengerCount, and the amount view is hidden when the text
        // is empty. setPassengerCount does not redraw rows, so a new count shows only after the
        // adapter is notified.
        String disAmount = item.getShowDiscountAmount(passengerCount);
        holder.setVisible(R.id.tv_goods_amount, StringUtils.isNotEmpty(disAmount));
        holder.setText(R.id.tv_goods_amount, disAmount);
        holder.setImageResource(R.id.iv_order_choice, item.isAppChoice() ? R.drawable.baitiao_selected : R.drawable.baitiao_not_select);
    }

    private int passengerCount = 0;

    public void setPassengerCount(int count) {
        this.passengerCount = count;
    }

}
