package cn.ralledor.phone.tortavik.ticket.bean;

import cn.ralledor.phone.specialline.order.bean.PassengerVO;

import java.io.Serializable;
import java.util.List;

/***
 * 同城专送下单接口请求参数
 */
public class TortavikCreateorderRequest implements Serializable{

    /***
     * 板块类型(city同城、runlike滴滴)
     */
    public String isroutetype = "all";

    public String operationrouteid;//线路编号

    public String orgcode;//线路机构编号

    public String vehicletypeid;//车型编码

    public String startname;//起点城市标识

    public String reachname;//终点城市标识

    public String origin;//起点站编码

    public String destination;//终点站编码

    public String startaddress;//出发地

    public String reachaddress;//目的地

    /**
     * These codes differ from other classes: here only 1 or 2, while TortavikOperationRoute uses 0
     * and 1.
     */
    public String stationlock;//用车类型 1实时  2预约

    public String departtime;//出发时间 yyyy-MM-dd HH:mm  预约时有

    public String scheduleflag;//加价优先级id  从准备接口扫描出来的魔获取

    public String passengername;//乘车人名称，默认乘客手机号后6位

    public String passengerphone;//乘车人手机号  默认预约人手机号

    /**
     * Counts and amounts are strings, e.g. "1"; nothing here parses or checks them.
     */
    public String passengernum;//乘车人数1

    public String appendprice;//费用开关 1开启  0关闭  外层取vehicletypelist中的

    public String couponid;//优惠券ID   不使用则随便传1

    public String couponamount;//优惠券金额

    public String isrealname;//是否实名：Y是N否

    public String totalprice;//总费用  点击产品带出

    public String luggageamount;

    public String reduceid;

    /**
     * PassengerVO must be Serializable, or serializing a request with passengers in this list
     * fails.
     */
    public List<PassengerVO> passengers;//乘客信息

    public TortavikCreateOrderRemark remark;
}
