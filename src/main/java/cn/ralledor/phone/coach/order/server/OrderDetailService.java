/*
 * Asks for the latest order's detail with no parameters and parses the reply as Orders, showing a
 * loading message meanwhile.
 */
package cn.ralledor.phone.coach.order.server;

import android.os.Handler;

import cn.ralledor.phone.coach.common.CoachRequest;
import cn.ralledor.phone.coach.order.bean.Orders;

/**
 * 下单成功后查询刚生成的订单详情。
 */
public class OrderDetailService extends CoachRequest {

    private static final String lastOrderPath = "order/querylastorderdetail0";

    /** 查询当前用户最近一笔订单的详情，结果为 {@link Orders} */
    public void queryDetail(Handler handler) {
        send(GET, lastOrderPath, null, Orders.class, "正在加载订单", handler);
    }
}
