/*
 * Bundles the available payment gateways, the pay time and the order summary for one payment.
 */
package cn.ralledor.phone.train.order.bean;

import cn.ralledor.phone.app.bean.WayOfPay;

import java.io.Serializable;
import java.util.List;

public class PaymentResult implements Serializable {

    public List<WayOfPay> GateWayList;
    public String payTime; //支付时间
    public OrderInfo orderInfo;
}
