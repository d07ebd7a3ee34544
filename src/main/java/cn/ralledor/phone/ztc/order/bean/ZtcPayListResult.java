/*
 * Payment page data for an order: status, trip and price strings, remaining time, a contact, the
 * passengers, fee items as name/value pairs, and the payment gateways. The contact and each
 * passenger use the same passenger bean type.
 */
package cn.ralledor.phone.ztc.order.bean;

import cn.ralledor.phone.specialline.ticket.bean.GateWay;

import java.util.List;

public class ZtcPayListResult {
    public String status;

    public String message;

    public String

            departdate,
            departtime
                    ,userpay , startstationname,endstationname,goodsname,orderno;

    public String iscoodinatecovertor;

    public String residuetime;

    public ZtcPassengerBean contact;

    public List<FeeitemlistBean> feeitemlist;

    public List<ZtcPassengerBean> passengers;

    public List<GateWay> gateways;

    public static class FeeitemlistBean {

        public String name;

        public String value;

    }
}
