/*
 * Holds six public strings: departtime, two phone numbers, paystatus, reachcityname and userpay.
 */
package cn.ralledor.phone.chartercar.bean;

public class PayResultMes{

        public String departtime;
        public String orgphone;
        public String paystatus;
        public String reachcityname;
        public String servicephone;
        public String userpay;
}
