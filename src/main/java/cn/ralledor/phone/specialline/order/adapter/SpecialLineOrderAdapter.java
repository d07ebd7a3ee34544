/*
 * Binds a list of OrderInfoVO orders to rows built from speciallineorderlist_item, reusing row
 * views through a ViewHolder kept in each row's tag. The order list comes from setOrderInfoVOs and
 * the tap callback from setIPassenger. Both are stored by reference and read again on every
 * getView. Each row gets a coloured badge cycling through three shapes, the order's text fields,
 * and a buy button that is visible only for status 0. A tap on that button passes the row position
 * to the IPassenger.
 */
package cn.ralledor.phone.specialline.order.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.order.adapter.IPassenger;
import cn.ralledor.phone.specialline.order.bean.OrderInfoVO;

import java.util.List;

public class SpecialLineOrderAdapter extends BaseAdapter {
    private List<OrderInfoVO>  orderInfoVOs;
    private LayoutInflater inflater;
    /**
     * Badge backgrounds chosen by position % 3, so rows cycle green, blue, red; for example, row 4
     * takes index 1, the blue shape.
     */
    private int[] drawables={R.drawable.shape_radus10_green,R.drawable.shape_radus10_blue,R.drawable.shape_radus10_red
    };
    public SpecialLineOrderAdapter(Context cxt) {
        inflater = LayoutInflater.from(cxt);
    }

    public void setOrderInfoVOs(List<OrderInfoVO> orderInfoVOs){
        this.orderInfoVOs = orderInfoVOs;
    }

    @Override
    public int getCount() {
        // A null list and an empty list both report 0 rows, so getView is never asked for a row
        // while no orders are set.
        if(orderInfoVOs != null && orderInfoVOs.size() >0){
            return orderInfoVOs.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns null when there is no data; otherwise the position goes straight to List.get.
        if(orderInfoVOs != null && orderInfoVOs.size() >0){
            return orderInfoVOs.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        // The id is simply the row position, so ids follow list order rather than order identity.
        return position;
    }
    /**
     * Receives the position of the row whose buy button was tapped; it must be set before any tap,
     * because the click handler calls it without a check.
     */
    private IPassenger iPassenger;

    public void setIPassenger(IPassenger iPassenger) {
        this.iPassenger = iPassenger;
    }

    /**
     * Caches the child views of one inflated row so that findViewById runs once per row view, not
     * once per bind.
     */
    class ViewHolder {
        TextView iv_plan_off;
        TextView tv_speciallinelist_ordernumber;
        TextView tv_speciallinelist_price;//总价
        TextView tv_speciallinelist_fromtime;
        TextView tv_speciallinelist_from;
        TextView tv_speciallinelist_totime;
        TextView tv_speciallinelist_to;
        TextView tv_speciallinelist_facilitator;
        TextView tv_speciallinelist_buy;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated only when the list view offers no recycled view; otherwise the
        // holder stored in the tag is reused.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.speciallineorderlist_item, null);
            holder.iv_plan_off = (TextView) convertView
                    .findViewById(R.id.iv_plan_off);
            holder.tv_speciallinelist_ordernumber = (TextView) convertView
                    .findViewById(R.id.tv_speciallinelist_ordernumber);
            holder.tv_speciallinelist_price = (TextView) convertView
                    .findViewById(R.id.tv_speciallinelist_price);
            holder.tv_speciallinelist_fromtime = (TextView) convertView
                    .findViewById(R.id.tv_speciallinelist_fromtime);
            holder.tv_speciallinelist_from = (TextView) convertView
                    .findViewById(R.id.tv_speciallinelist_from);
            holder.tv_speciallinelist_totime = (TextView) convertView
                    .findViewById(R.id.tv_speciallinelist_totime);
            holder.tv_speciallinelist_to = (TextView) convertView
                    .findViewById(R.id.tv_speciallinelist_to);
            holder.tv_speciallinelist_facilitator = (TextView) convertView
                    .findViewById(R.id.tv_speciallinelist_facilitator);
            holder.tv_speciallinelist_buy = (TextView) convertView
                    .findViewById(R.id.tv_speciallinelist_buy);
            // Storing the holder as the tag is what lets the else branch below recover the cached
            // views.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Set on every bind because a recycled row still carries the badge colour of the position
        // it last showed.
        holder.iv_plan_off.setBackgroundResource(drawables[position%3]);
        OrderInfoVO orderInfoVO=orderInfoVOs.get(position);
        holder.iv_plan_off.setText(StringUtils.toSafeString(orderInfoVO.scheduleflagval));
        holder.tv_speciallinelist_ordernumber.setText(StringUtils.toSafeString(orderInfoVO.orderno));
        // The + "" turns totalprice into text before toSafeString sees it, and the yuan sign is
        // prefixed.
        holder.tv_speciallinelist_price.setText("¥"+StringUtils.toSafeString(orderInfoVO.totalprice+""));
        holder.tv_speciallinelist_fromtime.setText(StringUtils.toSafeString(orderInfoVO.departtime));
        holder.tv_speciallinelist_from.setText(StringUtils.toSafeString(orderInfoVO.departname));
        holder.tv_speciallinelist_totime.setText(StringUtils.toSafeString(orderInfoVO.reachtime));
        holder.tv_speciallinelist_to.setText(StringUtils.toSafeString(orderInfoVO.reachname));
        holder.tv_speciallinelist_facilitator.setText(StringUtils.toSafeString(orderInfoVO.orgname));
        //0待支付可以去支付
        if(orderInfoVO.status ==0 ){
            // Both branches set visibility, because a recycled row may still have the button state
            // of a different order.
            holder.tv_speciallinelist_buy.setVisibility(View.VISIBLE);
        }else{
            holder.tv_speciallinelist_buy.setVisibility(View.GONE);
        }
        // A new listener replaces the old one on each bind, so the captured final position always
        // matches the row now shown.
        holder.tv_speciallinelist_buy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iPassenger.selectPassenger(position);
            }
        });

        return convertView;
    }

}
