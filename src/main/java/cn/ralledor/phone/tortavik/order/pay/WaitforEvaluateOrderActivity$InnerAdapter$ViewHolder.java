package cn.ralledor.phone.tortavik.order.pay;

import android.view.View;
import android.widget.TextView;

/**
 * Keeps a row's child views so recycled rows skip findViewById.
 */
class ViewHolder
{
  /** X轴虚线 **/
  View xuxian;
  /** 订单编号 **/
  TextView orderfragment_no_tv;
  /** 订单时间 **/
  TextView orderfragment_time_tv;
  /** 订单始发站 **/
  TextView orderfragment_from_tv;
  /** 订单终点站 **/
  TextView orderfragment_to_tv;
  /** 订单状态 **/
  TextView orderfragment_status_tv;
}
