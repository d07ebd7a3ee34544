package cn.ralledor.phone.coach.order.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.ralledor.phone.MyApplication;
import cn.ralledor.phone.R;
import cn.ralledor.phone.coach.order.bean.Orders;

import java.util.ArrayList;

/**
 * Wraps the fragment's result list. A null list is replaced by an empty list of the adapter's own.
 */
class OrderFragment$InnerAdapter extends BaseAdapter {
    private final LayoutInflater inflater;
    final OrderFragment fragment;
    private ArrayList<Orders> orders;

    public OrderFragment$InnerAdapter(OrderFragment orderFragment, Context context, ArrayList orders) {
        this.fragment = orderFragment;
        // The given list is stored as is, so the fragment's clear() in onPause empties this
        // adapter as well.
        if (orders != null) {
            this.orders = orders;
        } else {
            this.orders = new ArrayList<Orders>();
        }
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return orders.size();
    }

    @Override
    public Object getItem(int position) {
        return orders.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        OrderFragment$InnerAdapter$ViewHolder holder;
        // Row views are recycled. The holder kept in the view's tag avoids repeating the
        // findViewById lookups.
        if (convertView == null) {
            holder = new OrderFragment$InnerAdapter$ViewHolder(this);
            convertView = inflater.inflate(R.layout.adapter_orderfragment,
                    null);
            holder.orderfragment_from_tv = (TextView) convertView
                    .findViewById(R.id.orderfragment_from_tv);
            holder.orderfragment_to_tv = (TextView) convertView
                    .findViewById(R.id.orderfragment_to_tv);
            holder.orderfragment_no_tv = (TextView) convertView
                    .findViewById(R.id.orderfragment_no_tv);
            holder.orderfragment_status_tv = (TextView) convertView.findViewById(R.id.orderfragment_status_tv);
            holder.orderfragment_time_tv = (TextView) convertView
                    .findViewById(R.id.orderfragment_time_tv);
            holder.xuxian = convertView.findViewById(R.id.xuxian);
            convertView.setTag(holder);
        } else {
            holder = (OrderFragment$InnerAdapter$ViewHolder) convertView.getTag();
        }
        Orders order = orders.get(position);
        holder.orderfragment_from_tv.setText(order.getDepartname());
        holder.orderfragment_to_tv.setText(order.getReachname());
        holder.orderfragment_no_tv.setText("订单号码："
                        + order.getOrderno());
        holder.orderfragment_time_tv.setText("订单时间："
                        + order.getCreatetimenew());
        // On tab 0, a null status leaves whatever text the recycled row last showed.
        if (fragment.TAG == 0) {
            if (order.getOrderStatus() != null) {
                MyApplication.applyOrderStatus(order.getOrderStatus(), holder.orderfragment_status_tv);
            }
        } else if (fragment.TAG == 2) {
            holder.orderfragment_status_tv.setText("待点评");
        } else if (fragment.TAG == 1) {
            holder.orderfragment_status_tv.setText("未出行");
        }
        // Runs only above API 11, so API 11 itself keeps the default layer type for the divider.
        if (Build.VERSION.SDK_INT > 11) {
            holder.xuxian.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        return convertView;
    }
}
