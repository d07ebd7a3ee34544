package cn.ralledor.phone.coach.order.handler;

import cn.ralledor.phone.app.net.ResultHandler;
import cn.ralledor.phone.coach.order.bean.Orders;

/**
 * 订单查询结果：成功时 handleSuccessMessage 收到查询到的订单。
 */
public abstract class OrderHandler extends ResultHandler<Orders> {
}
