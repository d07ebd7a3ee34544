package cn.ralledor.phone.train.order.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Order summary shown at payment; every OrderDetail in tickets is serialized with it.
 */
public class OrderInfo implements Serializable {
    public String payTime; //支付时间

    /**
     * trainno : G7007
     * fromstation : 北京南
     * tostation : 汕头
     * deptime : 06:56
     * arrtime : 19:03
     * costtime : 12小时07分
     * totalorderprice : 294.00
     * tickets : []
     */

    public String trainno; // 车次
    public String fromstation; // 始发站
    public String tostation; // 终点站
    public String deptime; // 发车时间
    public String arrtime; // 到达时间
    public String costtime; // 历时
    public String timeCost;
    public String totalorderprice; // 订单总价

    public String deptimeFormat;
    public String arrtimeFormat;


    public List<OrderDetail> tickets; // 详细信息
}
