package cn.ralledor.phone.train.order.bean;

import cn.ralledor.phone.train.ticket.bean.TrainPassenger;

import java.io.Serializable;
import java.util.List;

/**
 * 提交订单实体类
 * */
public class CreateOrderInfo implements Serializable {
    /**
     * Fixed so stored or passed instances stay readable while the fields remain compatible.
     */
    private static final long serialVersionUID = 1L;

    public String trainno; // 车次
    public String seatclassname; // 席别名称
    public String deptime; // 起始时间
    public String arrtime; // 到达时间
    public String depdate; // 起始日期
    public String fromstation; // 出发站
    public String tostation; // 下车站
    public String timeCost; // 时间成本
    public String ticketleft; // 余票
    public String insureID; // 保险id
    public String seatCode; // 席别码
    public String ticketprice; // 票价
    public String couponid; // 优惠券id
    public String contactname; // 联系人姓名
    public String contactphone; // 联系人电话
    public String orderpaytotal; // 支付金额
    /**
     * Serializing this object also serializes each TrainPassenger here, so that class must be
     * Serializable too.
     */
    public List<TrainPassenger> ps; // 被选中的乘车人集合
    public String insurenum; //保险数量

}
