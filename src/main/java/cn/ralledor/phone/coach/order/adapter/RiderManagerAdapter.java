/*
 * Fills a RiderManagerActivity.ViewHolder row for one saved passenger (OftenUse) through the
 * setItemView hook overridden from MyBaseAdapter: the card line, the name and the ticket type.
 */
package cn.ralledor.phone.coach.order.adapter;

import android.content.Context;
import android.view.View;

import cn.ralledor.phone.app.adapter.MyBaseAdapter;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.order.bean.OftenUse;
import cn.ralledor.phone.user.ui.RiderManagerActivity;

import java.util.List;

public class RiderManagerAdapter extends MyBaseAdapter<RiderManagerActivity.ViewHolder, OftenUse> {

    private Context context;

    public RiderManagerAdapter(Context context, int resource, List<OftenUse> objects,
                               Class<RiderManagerActivity.ViewHolder> viewHolders, View.OnClickListener listener) {
        super(context, resource, objects, viewHolders, listener);
        this.context = context;
    }

    @Override
    protected void setItemView(RiderManagerActivity.ViewHolder holder, OftenUse item, int position) {
        // The delete and edit controls carry the item as their tag, so a click handler reading the
        // tag knows which passenger was hit.
        holder.btn_del.setTag(item);
        holder.iv_edit_passenger.setTag(item);
        String cardType = item.getCurrentTypeFrontName();
        String cardId = item.getSecureCardid();
        // Joins the card type and getSecureCardid() with a full-width colon, e.g. "X" and "Y" give
        // "X：Y".
        holder.tv_card.setText(cardType + "：" + cardId);
        // A null or empty name shows the bare label instead of a blank.
        if (item.getName() == null || "".equals(item.getName())) {
            holder.tv_name.setText("姓    名：");
        } else {
            holder.tv_name.setText(item.getName());

        }
        String ticketTypeVal = item.getTickettypeval();
        if (StringUtils.isNotEmpty(ticketTypeVal)) {
            holder.tv_ticket_type.setText(ticketTypeVal);

        }
        // Runs unconditionally, so the ticket type view ends hidden whether or not text was set
        // above.
        holder.tv_ticket_type.setVisibility(View.GONE);

    }
}
