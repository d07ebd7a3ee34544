package cn.ralledor.phone.tortavik.bean;

public class FeeDetailVo {

    public String orderno;
    /**
     * Numeric fields are boxed and may be null. cancelprice and refundprice are strings, while the
     * other amounts are Doubles. Adding Doubles can give results like 0.1 + 0.2 =
     * 0.30000000000000004.
     */
    public Integer status;
    public Integer paystatus;// 支付状态
    public String paywayname;
    public Integer scheduleflag;// 排班id
    public String scheduleflagdescription;// 排班描述
    public String startname;// 出发站
    public String reachname;// 到达站
    public Double initprice;// 出发站基础价格
    public Double startstationappendprice;// 出发站附加费
    public Double endstationappendprice;// 终点站附加费
    public Double appendprice;// 附加费用
    public String startappendfeedesc;// 出发站附加费说明
    public String endappendfeedesc;// 终点站附加费说明
    public Integer passengernum;// 旅行人数
    public String cancelprice;// 取消费用
    public String refundprice;// 退款费用
    public Double couponamount;// 优惠券抵扣
    public Double totalprice;// 总费用
    public Double userpay;// 用户支付费用
    public String businessname;// 业务类型
    public String businesscode;// 业务类型
}
