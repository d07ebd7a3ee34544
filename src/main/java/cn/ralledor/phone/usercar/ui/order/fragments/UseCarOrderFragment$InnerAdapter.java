package cn.ralledor.phone.usercar.ui.order.fragments;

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
import cn.ralledor.phone.tortavik.cityusecar.bean.OrderinfoResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * Shares the fragment's orders list instance, so the fragment's clear or add shows after
 * notifyDataSetChanged.
 */
class UseCarOrderFragment$InnerAdapter extends BaseAdapter {
	
	final UseCarOrderFragment fragment;
	private List<OrderinfoResponse> orders;
	private final LayoutInflater inflater;

	public UseCarOrderFragment$InnerAdapter(UseCarOrderFragment fragment, Context context, List orders) {
		super();
		this.fragment = fragment;
		// A null list is replaced by a private empty one, which no longer follows the fragment's
		// list.
		if (orders != null) {
			this.orders = orders;
		} else {
			this.orders = new ArrayList<>();
		}
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return this.orders.size();
	}

	@Override
	public Object getItem(int position) {
		return orders.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position and carries no order identity.
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		UseCarOrderFragment$InnerAdapter$ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new UseCarOrderFragment$InnerAdapter$ViewHolder(this);
			convertView = inflater.inflate(R.layout.homepage_order_fragment_listitem, null);

			viewHolder.orderfragment_from_tv = (TextView) convertView.findViewById(R.id.orderfragment_from_tv);
			viewHolder.orderfragment_to_tv = (TextView) convertView.findViewById(R.id.orderfragment_to_tv);
			viewHolder.orderfragment_no_tv = (TextView) convertView.findViewById(R.id.orderfragment_no_tv);
			viewHolder.orderfragment_status_tv = (TextView) convertView.findViewById(R.id.orderfragment_status_tv);

			viewHolder.orderfragment_time_tv = (TextView) convertView.findViewById(R.id.orderfragment_time_tv);
			viewHolder.xuxian = convertView.findViewById(R.id.xuxian);
			convertView.setTag(viewHolder);
			
		} else {
			viewHolder = (UseCarOrderFragment$InnerAdapter$ViewHolder) convertView
					.getTag();
		}
		// 定单信息赋值
		OrderinfoResponse order = orders.get(position);
		viewHolder.orderfragment_from_tv.setText(order.startaddress);
		viewHolder.orderfragment_to_tv.setText(order.reachaddress);

		viewHolder.orderfragment_no_tv.setText("订单号码："+order.orderno);
		viewHolder.orderfragment_time_tv.setText("订单时间："+order.createtime);
		// The raw status is set first. Tab 0 restyles it when non-null, while tabs 1 and 2
		// overwrite it with fixed labels.
		viewHolder.orderfragment_status_tv.setText(order.orderstatus);
		
		if(fragment.TAG == 0){
			if(order.orderstatus != null)
				MyApplication.applyOrderStatus(order.orderstatus, viewHolder.orderfragment_status_tv);
		}else if(fragment.TAG == 2){
			viewHolder.orderfragment_status_tv.setText("待点评");
		}else if(fragment.TAG == 1){
			viewHolder.orderfragment_status_tv.setText("未出行");
		}
		
		// xuxian gets a software layer from API 12 up. The check is > 11, so API 11 itself is
		// excluded.
		if(Build.VERSION.SDK_INT > 11){
			viewHolder.xuxian.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		}
		return convertView;
	}
}
