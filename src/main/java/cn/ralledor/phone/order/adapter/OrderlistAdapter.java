/*
 * BaseAdapter that turns a list of OrderInfoVo into item_orderlist rows, one per element. Row
 * views are recycled through a ViewHolder kept as the view's tag. Each getView call copies five
 * order fields into text views through StringUtils.toSafeString.
 */
package cn.ralledor.phone.order.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.order.bean.OrderInfoVo;

import java.util.List;

/**
 * 未出行订单列表的行：下单时间、产品名、状态、金额和订单号。点击由列表所在的页面处理，行内按钮不显示。
 */
public class OrderlistAdapter extends BaseAdapter {

	private final List<OrderInfoVo> data;
	private final Context activity;

	public OrderlistAdapter(Context context, List<OrderInfoVo> data, Context activity) {
		this.data = data;
		// The third argument wins when it is non-null, and context is only the fallback used for
		// inflation.
		this.activity = activity == null ? context : activity;
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows, so the list asks for no rows at all.
		return data == null ? 0 : data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Row ids are positions, so an item's id changes whenever the list order changes.
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			// A null parent is passed, which is why InflateParams is suppressed. Because there is
			// no parent, the layout params of the row's XML root are not applied.
			convertView = LayoutInflater.from(activity).inflate(R.layout.item_orderlist, null);
			holder = new ViewHolder();
			holder.tv_ordertime = (TextView) convertView.findViewById(R.id.tv_ordertime);
			holder.tv_ordername = (TextView) convertView.findViewById(R.id.tv_ordername);
			holder.tv_orderstate = (TextView) convertView.findViewById(R.id.tv_orderstate);
			holder.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
			holder.tv_orderno = (TextView) convertView.findViewById(R.id.tv_orderno);
			// The row button is hidden once, at inflation. Recycled rows stay hidden because
			// nothing in getView makes the button visible again.
			convertView.findViewById(R.id.btn_orderlist).setVisibility(View.GONE);
			convertView.setTag(holder);
		} else {
			// Recycled views carry the holder set above, so the view lookups are skipped.
			holder = (ViewHolder) convertView.getTag();
		}
		OrderInfoVo order = data.get(position);
		holder.tv_ordertime.setText(StringUtils.toSafeString(order.createtime));
		holder.tv_ordername.setText(StringUtils.toSafeString(order.orderproductname));
		holder.tv_orderstate.setText(StringUtils.toSafeString(order.clientorderstateval));
		holder.tv_price.setText(StringUtils.toSafeString(order.totalprice));
		holder.tv_orderno.setText(StringUtils.toSafeString(order.orderno));
		return convertView;
	}

	private static class ViewHolder {
		TextView tv_ordertime;
		TextView tv_ordername;
		TextView tv_orderstate;
		TextView tv_price;
		TextView tv_orderno;
	}
}
