/*
 * Holds one entry of the gateways list in OrderPayMes as ten public string fields; getwayorder is
 * a string too, so any ordering by it needs parsing first.
 */
package cn.ralledor.phone.chartercar.bean;

public class GatewayVo {

        public String bankcode;
        public String bankname;
        public String getwaycolor;
        public String getwaydecription;
        public String getwayorder;
        public String id;
        public String paytradename;
        public String paytradenameval;
        public String paywaytype;
        public String picturepath;
}
