/*
 * Fills an order list where each row shows the order's type icon and label, name, number, time,
 * price, state and one action button. getView recycles rows through a ViewHolder and attaches the
 * caller's click listener to the button once, when a row is inflated. It then tags the button with
 * the row position on every bind, so that single listener can tell which order was tapped. The
 * button text comes from changeButtonText, and the icon and type label come from changeIconID.
 */
package cn.ralledor.phone.user.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ralledor.phone.R;
import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.user.bean.OrderInfo;

import java.util.List;

public class OrderEvaluatelistAdapter extends BaseAdapter {

	/**
	 * Button labels returned by changeButtonText for order states.
	 */
	public static final String BTN_EVALUATE = "去点评";
	public static final String BTN_EVALUATED = "查看点评";
	public static final String BTN_PAY = "去支付";
	public static final String BTN_BUYAGAIN = "继续下单";

	private Context context;
	private List<OrderInfo> data;
	private View.OnClickListener listener;

	public OrderEvaluatelistAdapter(Context context, List<OrderInfo> data, View.OnClickListener listener) {
		super();
		this.context = context;
		this.data = data;
		this.listener = listener;
	}

	@Override
	public int getCount() {
		// A null list yields zero rows instead of throwing.
		return data == null ? 0 : data.size();
	}

	@Override
	public Object getItem(int arg0) {
		return data.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int arg0, View arg1, ViewGroup arg2) {
		ViewHolder holder;
		if (arg1 == null) {
			holder = new ViewHolder();
			arg1 = LayoutInflater.from(context).inflate(R.layout.item_orderlist, null);
			holder.img_ordericon = (ImageView) arg1.findViewById(R.id.img_ordericon);
			holder.ticket_type = (TextView) arg1.findViewById(R.id.ticket_type);
			holder.iv_type = (ImageView) arg1.findViewById(R.id.iv_type);// 字图标
			holder.tv_ordertime = (TextView) arg1.findViewById(R.id.tv_ordertime);
			holder.tv_ordername = (TextView) arg1.findViewById(R.id.tv_ordername);
			holder.tv_orderstate = (TextView) arg1.findViewById(R.id.tv_orderstate);
			holder.tv_price = (TextView) arg1.findViewById(R.id.tv_price);// 购票总金额
			holder.tv_orderno = (TextView) arg1.findViewById(R.id.tv_orderno);
			holder.btn_orderlist = (TextView) arg1.findViewById(R.id.btn_orderlist);
			holder.btn_orderlist.setOnClickListener(listener);
			arg1.setTag(holder);
		} else {
			holder = (ViewHolder) arg1.getTag();
		}
		OrderInfo orderInfo = data.get(arg0);
		// Reset on every bind because a recycled row may have had its button hidden for a
		// completed train order.
		holder.btn_orderlist.setVisibility(View.VISIBLE);

		// Train orders in state 1 or 6 show a fixed completed text and no button. Every other case
		// maps the state to a button label, e.g. a bus order in state 1 shows "去点评" and its own
		// state text.
		if ("train".equals(orderInfo.business)) {
			if (1 == orderInfo.clientorderstate || 6 == orderInfo.clientorderstate) {
				holder.tv_orderstate.setText("已完成");
				holder.btn_orderlist.setVisibility(View.GONE);
			} else {
				holder.btn_orderlist.setText(changeButtonText(orderInfo.clientorderstate));
				holder.tv_orderstate.setText(StringUtils.toSafeString(orderInfo.clientorderstateval));
			}
		} else {
			holder.btn_orderlist.setText(changeButtonText(orderInfo.clientorderstate));
			holder.tv_orderstate.setText(StringUtils.toSafeString(orderInfo.clientorderstateval));
		}
		// changeIconID also writes the type name into ticket_type as a side effect, besides
		// returning the icon.
		holder.iv_type.setImageResource(changeIconID(orderInfo.business, holder.ticket_type));
		holder.tv_ordername.setText(StringUtils.toSafeString(orderInfo.orderproductname));
		holder.tv_orderno.setText(StringUtils.toSafeString(orderInfo.orderno));
		holder.tv_ordertime.setText(StringUtils.toSafeString(orderInfo.createtime));
		holder.tv_ordername.setText(StringUtils.toSafeString(orderInfo.orderproductname));
		holder.tv_price.setText(StringUtils.toSafeString(orderInfo.totalprice));
		holder.btn_orderlist.setTag(arg0);
		return arg1;
	}

	private class ViewHolder {
		private ImageView img_ordericon;
		private TextView ticket_type;
		private ImageView iv_type;// 字图标
		private TextView tv_ordertime;
		private TextView tv_ordername;
		private TextView tv_orderstate;
		private TextView tv_price;// 购票总金额
		private TextView btn_orderlist;
		private TextView tv_orderno;
	}

	/**
	 * Maps a business code to an icon and a type label. Because each check calls equals on the
	 * literal, a null code reaches the final branch and shows the bus icon and "汽车票", like any
	 * unknown code.
	 */
	private int changeIconID(String business, TextView textView) {
		int tempid = R.drawable.bus_green;
		if ("cjyc".equals(business) || "yyyc".equals(business) || ("yyyc".equals(business))
				|| ("xzyc".equals(business)) || ("yc".equals(business))) {
			tempid = R.drawable.cjpc_green;
			textView.setText("城际拼车");
		} else if ("bs".equals(business) || ("jdbs".equals(business)) || ("xybs".equals(business))
				|| ("jcbs".equals(business))) {
			tempid = R.drawable.zxbs_green;
			textView.setText("专线巴士");
		} else if ("zby".equals(business)) {
			tempid = R.drawable.zby_green;
			textView.setText("周边游");
		} else if ("mp".equals(business)) {
			tempid = R.drawable.mp_green;
			textView.setText("景点门票");
		} else if ("ztc".equals(business)) {
			tempid = R.drawable.ztc_green;
			textView.setText("景区直通车");
		} else if ("train".equals(business)) {
			tempid = R.drawable.train_green;
			textView.setText("火车票");
		} else {
			tempid = R.drawable.bus_green;
			textView.setText("汽车票");
		}
		// The colour is set on every call, so recycled rows never keep an earlier colour.
		textView.setTextColor(0xff333333);
		return tempid;
	}

	/**
	 * Maps order state to a button label: 0 gives "去支付", 1 gives "去点评", 6 gives "查看点评", and any
	 * other value, e.g. 3, gives "继续下单". Every branch assigns str, so the initial value is never
	 * returned.
	 */
	public String changeButtonText(int status) {
		String str = BTN_EVALUATE;
		switch (status) {
		case 0:
			str = BTN_PAY;
			break;
		case 1:
			str = BTN_EVALUATE;
			break;
		case 6:
			str = BTN_EVALUATED;
			break;
		default:
			str = BTN_BUYAGAIN;
		}
		return str;
	}
}
