/*
 * Response of the change-preparation step: the flight being changed as a RefundedFlightInfoBean,
 * the tickets on the order and the hint lines. The fields are public with no logic; hintlist is an
 * array, while tickets is a List.
 */
package cn.ralledor.phone.plane.bean;

import java.util.List;

public class ChangePrepareRespond {
    /**
     * tickets : [{"price":"2205.00","text":"退():" + "<font color=\"#FF8C75\">" + "持病历乘机，申请代办"}]
     * hintlist : ["您至少需要提前2小时改签","您仅可申请一次改签","改签后如退票范围为订单价格的5%-10%","国内取消收费规则：",
     * "24-72小时前取消收取舱位价的10%/人；", "12-24小时前取消收取舱位价的15%/人；","2-12小时前取消收取舱位价的30%/人。"]
     * flight : {"price":"2205.00","basecabin":"F","cabin":"F","arrivecity":"","departcode":"CSX","tax":"50","cabintype":0,
     * "fuel":"140","arrivename":"广州白云","priceid":"2316968","suppliercode":"130722","totalprice":"2395.00"
     * ,"arrivecode":"CAN","departname":"长沙黄花","maxticket":9,"departcity":"","acname":"东部航空","departdate":"",
     * "aciconurl":"","accode":"MU","departtime":"14:05","voucher":"","fcdisplay":1,"flyno":"2007","flightid":"1539017",
     * "unusual":{}}
     */

    public RefundedFlightInfoBean flight;
    public String[] hintlist;
    public List<TicketInfoBean> tickets;

}
