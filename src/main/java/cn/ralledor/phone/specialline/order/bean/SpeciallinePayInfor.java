package cn.ralledor.phone.specialline.order.bean;

import cn.ralledor.phone.specialline.ticket.bean.GateWay;

import java.util.List;

public class SpeciallinePayInfor {


    /**
     * ispricechange, isdeduct, paymode and circulationtime are primitive ints, so a missing value
     * reads as 0. Flags such as isuserrealpay are strings instead.
     */
    public int ispricechange;   //订单 是否改价
    public int isdeduct;//是否抵扣
    public String deductamount; // 抵扣金额

    public String vttypename;  //车型名称
    public String scheduletypeval; //班次类型描述


    public String businesscode; //业务类型
    public String businessname;
    public String orderno; //订单编号
    public String orderstatus; //订单状态
    public String statusval; //订单状态描述
    public String departdate; //发站日期
    public String departtime; //发站时间
    public String rangekm; //公里数
    public String hour;//小时
    public String rangekmval;//公里数和小时集合
    public String hourval; //小时描述
    public String sellticketshint; //售票提示
    public String priceamount; //票金额
    public String premiumamount; //保险金额
    public String totalprice; //总金额
    public String userpay; //支付金额
    public List<GateWay> gateways; //可支持支付方式
    public String vehicleno;
    public int paymode;//活动改价方式
    public String isuserrealpay; //用户是否真实支付
    public String enterprisepayprice; //企业支付金额
    public String scheduledecription; //线路描述
    public String startstationname; //起点站名称
    public String endstationname; //终点站名称
    public String startstationcode; //起点站code
    public String endstationcode; //终点站code 
    public String appendprice; //迟到取消手续费
    public String olduserpay; //原支付金额
    public String residuetime; //剩余支付时间
    /**
     * Holds the numeric remaining time as a String. Parse it before counting down.
     */
    public String residueseconds; //剩余支付时间数值
    public String enterprisediscountprice; //企业优惠金额
    public List<FeeItemResponse> feeitemlist; //费用项列表
    public int circulationtime; //流转时间
    public FeeItemVO feeitemvo; //费用明细相关信息（用于公示）

    public String headdeparttime; //首班车发车时间

    /**
     * value is a string amount. Nothing here totals the items.
     */
    public static class FeeItemResponse {
        public String name; //费用名称
        public String value; //费用金额
    }
    /**
     * Both lists start as null. Check them before iterating.
     */
    public static class FeeItemVO {
        public List<OrderFeeItem> orderfeeitemlist; //订单公示信息
        public List<PassengerFeeItem> passengerfeeitemlist; //乘车人公示信息
    }

    public static class OrderFeeItem {
        public String name;
        public String formula;//计算公式
        public String type;//公示项类型
    }

    public static class PassengerFeeItem {
        public String passengername; //姓名
        public String tickettypename; //票种信息
        public String seatno; //座位信息
        public String seatgradename; //自选座信息
        public String priceval; //票价
    }

}
