/*
 * Binds pending-payment orders to list rows for UseCarOrderWaitListActivity, which owns the list
 * and changes it in place before calling notifyDataSetChanged. getView inflates item_inner only
 * when no recycled row is offered, caches its views in a ViewHolder kept as the view tag, then
 * fills them from the OrderinfoResponse at that position. Each row's pay button gets a
 * PayClickListener that reads the shared list at click time and opens UseCarOrderPayListActivity
 * for that order number.
 */
package cn.ralledor.phone.usercar.ui.order;

import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import cn.ralledor.phone.R;
import cn.ralledor.phone.tortavik.cityusecar.bean.OrderinfoResponse;

import java.util.List;
import android.content.Intent;
import cn.ralledor.phone.tortavik.order.ui.UseCarOrderPayListActivity;

/**
 * 适配器
 */
class MyAdapter extends BaseAdapter {

    /**
     * Keeps the caller's list by reference, so clearing or refilling that list and then notifying
     * the adapter is how the rows change.
     */
    public MyAdapter(UseCarOrderWaitListActivity activity, List<OrderinfoResponse> items) {
        this.activity = activity;
        this.items = items;
    }

    List<OrderinfoResponse> items;
    final UseCarOrderWaitListActivity activity;

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id does not follow its order when the list is
        // refilled in another order.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means no recycled row is available; only then are views looked up and
        // the holder attached, so later binds skip findViewById.
        if (convertView == null) {
            convertView = View.inflate(activity, R.layout.item_inner, null);
            holder = new ViewHolder();
            holder.orderfragment_from_tv = (TextView) convertView.findViewById(R.id.orderfragment_from_tv);
            holder.orderfragment_to_tv = (TextView) convertView.findViewById(R.id.orderfragment_to_tv);
            holder.orderfragment_no_tv = (TextView) convertView.findViewById(R.id.orderfragment_no_tv);
            holder.orderfragment_status_tv = (TextView) convertView.findViewById(R.id.orderfragment_status_tv);
            holder.orderfragment_time_tv = (TextView) convertView.findViewById(R.id.orderfragment_time_tv);
            holder.btn_pay = (Button) convertView.findViewById(R.id.btn_pay);
            holder.btn_pay.setVisibility(View.VISIBLE);
            holder.xuxian = convertView.findViewById(R.id.orderfragment_xuxian);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        OrderinfoResponse info = items.get(position);
        holder.orderfragment_from_tv.setText(info.startaddress);
        holder.orderfragment_to_tv.setText(info.reachaddress);
        holder.orderfragment_no_tv.setText(info.departtime);
        holder.orderfragment_time_tv.setText("订单号码：" + info.orderno);
        holder.orderfragment_status_tv.setText(info.totalprice);
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
            //给指定view关闭硬件加速
            holder.xuxian.setLayerType(View.LAYER_TYPE_SOFTWARE,null);
        }
        // A new listener is attached on every bind because recycled rows move between positions;
        // reusing the old one would pay for whichever order first used the view.
        holder.btn_pay.setOnClickListener(new PayClickListener(this, position));

        return convertView;
    }


    /**
     * 去支付：按订单号打开支付方式列表
     */
    static class PayClickListener implements View.OnClickListener {
        private final MyAdapter adapter;
        private final int position;

        PayClickListener(MyAdapter adapter, int position) {
            this.adapter = adapter;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // The list can shrink after the row was bound, for example when the activity empties
            // it on resume; with size 0 and a stale position of 2 the click returns instead of
            // throwing.
            if (position < 0 || position >= adapter.items.size()) {
                return;
            }
            Intent intent = new Intent(adapter.activity, UseCarOrderPayListActivity.class);
            intent.putExtra("orderno", adapter.items.get(position).orderno);
            adapter.activity.startActivity(intent);
        }
    }
}
