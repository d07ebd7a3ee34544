package cn.ralledor.phone.tortavik.order.pay;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.ralledor.phone.R;
import cn.ralledor.phone.tortavik.cityusecar.bean.OrderinfoResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * Row adapter over the orders shown by WaitforEvaluateOrderActivity.
 */
class InnerAdapter extends BaseAdapter
{

  private LayoutInflater inflater;
  private List<OrderinfoResponse> orders;
  final WaitforEvaluateOrderActivity activity;

  public InnerAdapter(WaitforEvaluateOrderActivity activity, Context context, List orders)
  {
    super();
    this.activity=activity;
    // A null list becomes an empty one, so getCount returns 0. A non-null list is kept by
    // reference, so later changes to it show in the rows.
    if (orders != null)
    {
      this.orders = orders;
    }
    else
      this.orders = new ArrayList<OrderinfoResponse>();
    inflater = LayoutInflater.from(context);
  }

  @Override
  public int getCount()
  {
    return orders.size();
  }

  @Override
  public Object getItem(int location)
  {
    return orders.get(location);
  }

  @Override
  public long getItemId(int position)
  {
    // The item id is just the position, so ids are not stable when the list changes.
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent)
  {
    ViewHolder holder = null;
    // Only new rows are inflated and searched. Recycled rows get their holder back from the tag
    // set below.
    if (convertView == null)
    {
      holder = new ViewHolder();
      // Inflated with no parent, so the root's layout params from XML are not applied.
      convertView = inflater.inflate(R.layout.item_inner, null);
      holder.orderfragment_from_tv = (TextView) convertView
          .findViewById(R.id.orderfragment_from_tv);
      holder.orderfragment_to_tv = (TextView) convertView
          .findViewById(R.id.orderfragment_to_tv);
      holder.orderfragment_no_tv = (TextView) convertView
          .findViewById(R.id.orderfragment_no_tv);
      holder.orderfragment_status_tv = (TextView) convertView
          .findViewById(R.id.orderfragment_status_tv);
      holder.orderfragment_time_tv = (TextView) convertView
          .findViewById(R.id.orderfragment_time_tv);

      holder.xuxian = convertView.findViewById(R.id.orderfragment_xuxian);

      convertView.setTag(holder);
    }
    else
    {
      holder = (ViewHolder) convertView.getTag();
    }
    OrderinfoResponse order = orders.get(position);
    holder.orderfragment_from_tv.setText(order.startaddress);
    holder.orderfragment_to_tv.setText(order.reachaddress);
    holder.orderfragment_no_tv.setText("订单号码：" + order.orderno);
    holder.orderfragment_time_tv.setText("订单时间：" + order.createtime);
    holder.orderfragment_status_tv.setText(order.orderstatus);
    // Runs on each bind, recycled rows included, and only above API 11.
    if (Build.VERSION.SDK_INT > 11)
      holder.xuxian.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    return convertView;
  }
}
