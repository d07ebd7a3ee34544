/*
 * Holds departure and reach city, address, date and time, the order number and status, prices and
 * residuetime, plus a list of GatewayVo entries. Every value, prices and passengernum included, is
 * a String, so callers parse numbers themselves.
 */
package cn.ralledor.phone.chartercar.bean;

import java.util.List;

public class OrderPayMes {

        public String departaddress;
        public String departcitycode;
        public String departcityname;
        public String departdateval;
        public String departtime;
        public String orderno;
        public String orderstatus;
        public String passengernum;
        public String reachaddress;
        public String reachcitycode;
        public String reachcityname;
        public String reachdateval;
        public String reachtime;
        public String residuetime;
        public String ridingprice;
        public String statusval;
        public String totalprice;
        public String userpay;
        /**
         * Stays null until assigned; each entry is one GatewayVo.
         */
        public List<GatewayVo> gateways;
}
