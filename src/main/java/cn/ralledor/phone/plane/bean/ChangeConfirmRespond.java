/*
 * Serializable response of the ticket-change confirmation step. It carries per-ticket price
 * differences and fees, the total with its cost lines, price and change notices, hint lines, a
 * contact phone and a submitcontext string. The fields are public and carry no logic.
 */
package cn.ralledor.phone.plane.bean;

import java.io.Serializable;
import java.util.List;

public class ChangeConfirmRespond implements Serializable {

    /**
     * submitcontext :
     * tickets : [{"ticketid":"1350501290786689024","pricediff":"100","servicefee":"100"}]
     * totalprice : 200
     * moneytype : 0
     * cost : [{"fee":"100.00","name":"差价","count":"2.00"}]
     * pricenotice : ["退():价格在起飞之前72小时前取消订单，退款扣除订单金额的10%/人"]
     * hintlist : ["您至少需要提前2小时改签","您仅可申请一次改签","改签后如退票范围为订单价格的5%-10%"]
     * changenotice : 退()改签规定：
     * 1、行李托运见乘机人身份证，托运行李额以航空公司为准。
     * 2、自愿改签本产品不支持航班时间变更、仅支持乘机人之间的转签（不包括儿童）、转签后不可复签改期。
     *
     */


    public String submitcontext;
    public String totalprice;
    /**
     * Unlike the other scalar fields, this one is an int.
     */
    public int moneytype;
    public String changenotice;
    public String contactphone;
    public List<TicketInfoBean> tickets;
    public List<MoneyDetailBean> cost;
    public List<String> pricenotice;
    public List<String> hintlist;

    /**
     * Matches one element of the tickets array in the comment above: ticket id, price difference
     * and service fee as strings, whereas the tickets field itself uses TicketInfoBean.
     */
    public static class ChangeTicketInfoBean {
        /**
         * ticketid : 1350501290786689024
         * pricediff : 100
         * servicefee : 100
         */

        public String ticketid;
        public String pricediff;
        public String servicefee;
    }

}
