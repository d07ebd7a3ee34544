/*
 * Renders one ticket row per OrderDetail with passenger name, ticket kind, seat class, seat name
 * and price. Rows are recycled through a ViewHolder kept in the view tag, so every field is
 * rewritten on each call.
 */
package cn.ralledor.phone.train.ticket.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.ralledor.phone.R;
import cn.ralledor.phone.train.order.bean.OrderDetail;

import java.util.ArrayList;

/**
 * 订单详情_车票详情Adapter
 */
public class OrderDetailListAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	/**
	 * Held by reference; changes appear after notifyDataSetChanged.
	 */
	private ArrayList<OrderDetail> orderDetails;


	public OrderDetailListAdapter(Context context, ArrayList<OrderDetail> orderDetails) {
		inflater = LayoutInflater.from(context);
		this.orderDetails = orderDetails;
	}

	@Override
	public int getCount() {
		return orderDetails.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position, not the OrderDetail.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}


	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh;

		// First use inflates the row and caches the lookups in its tag; later calls read that tag
		// back, so the holder must be stored before returning.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.train_item_orderdetail, null);

			vh = new ViewHolder();
			vh.tv_passengername = (TextView) convertView.findViewById(R.id.tv_passengername);// 乘客姓名
			vh.tv_tickettype = (TextView) convertView.findViewById(R.id.tv_tickettype);// 票种类型
			vh.tv_seattype = (TextView) convertView.findViewById(R.id.tv_seattype);// 座位类型
			vh.tv_seatno = (TextView) convertView.findViewById(R.id.tv_seatno);// 座位号
			vh.tv_ticketprice = (TextView) convertView.findViewById(R.id.tv_ticketprice);// 票价

			convertView.setTag(vh);
		} else {

			vh = (ViewHolder) convertView.getTag();
		}

		vh.tv_passengername.setText(orderDetails.get(position).passengername);// 乘客姓名

		String tickettype;
		// Only passengertype "2" is a child ticket; any other value, including null, shows an
		// adult ticket.
		if ("2".equals(orderDetails.get(position).passengertype)) {
			tickettype = "儿童票";
		} else {
			tickettype = "成人票";
		}

		vh.tv_tickettype.setText(tickettype);// 票种类型
		vh.tv_seattype.setText(orderDetails.get(position).seatclassname);// 座位类型
		vh.tv_seatno.setText(orderDetails.get(position).seatname);// 座位号
		// Price is the field's string form after the yuan sign, e.g. 53.5 shows "¥53.5".
		vh.tv_ticketprice.setText("¥"+orderDetails.get(position).ticketprice);// 票价

		return convertView;
	}

	class ViewHolder {
		TextView tv_passengername;
		TextView tv_tickettype;
		TextView tv_seattype;
		TextView tv_seatno;
		TextView tv_ticketprice;
	}

}
