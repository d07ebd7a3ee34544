/*
 * Contract for paying an order. The presenter holds the order detail, pushes it and the payment
 * gateways to the view, and confirms payment by an integer pay type.
 */
package cn.ralledor.phone.taxi.present.impl;

import cn.ralledor.phone.taxi.bean.CallCarBean;
import cn.ralledor.phone.taxi.bean.GatewayVo;

import java.util.List;

public interface INetCarOrderPayPresent  extends IBasePrsent {


    void initShowData();

    void setOrderDetail(CallCarBean orderDetaile);

    void setIView(IVNetCarOrderPay ivNetCarOrderPay);

    CallCarBean getDetailmes();

    void paySure(int paytype);

    /**
     * Payment callback, which takes the order number and pay type as strings.
     */
    interface IPNetCarOrderPay {
        void gopay(String orderno, String paytype);

    }

    interface IVNetCarOrderPay {
        void initViewMes(CallCarBean netcarOrderBean);

        void setPayData(List<GatewayVo> gatewayVos);
    }
}
