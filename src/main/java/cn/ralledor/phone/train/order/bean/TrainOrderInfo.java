package cn.ralledor.phone.train.order.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Full train order; prices, counts and status codes are all kept as strings, so compare them as
 * text or parse them first.
 */
public class TrainOrderInfo implements Serializable {

    /**
     * orderno : 一笔订单对应的系统订单号（不是12306订单号）
     * totalorderprice : 此订单金额
     * contactname : 联系人
     * contactphone : 联系人电话
     * trainno : 车次号
     * departdate : 出发地日期
     * arrivedate : 到达站日期
     * departtime : 出发地时间
     * arrivetime : 到达站时间
     * fromstation : 出发站
     * tostation : 到站
     * premium : 保单号
     * status : 订单状态
     * statusval : 商户状态描述
     * createtimeFormat : 创建时间 2017-08-08 59:59:59
     * deptimeFormat : 出发时间 2017-09-21 17:48（中文：“发”）
     * arrtimeFormat : 到达时间 2017-09-21 17:48（中文：“到”）
     * order12306 : 12306返回的订单号
     * book12306timeFormat : 12306返回的预订单（出票）时间
     * totalprice : 火车票总金额(不包括服务费)
     * dieinsureamount : 意外险总金额
     * insurenum : 意外险购买的数量
     * premiumamount : 意外险保单号（只有购买意外险着才会有）
     * clientstatus : 客户端展示状态
     * operatestatus : 能否操作改签/退票  0可 1 不可
     * operatedesc : 不可改签/退票的原因
     * tickets : [{"deptime":"出发时间","arrtime":"到达时间","costtime":"历时","seatname":"席位  地址  末尾的数字是座位数字 03车1A","ticketprice":"票价","ticketno":"车票号","deptimeFormat":"出发时间","arrtimeFormat":"到达时间","status":"车票状态","statusval":"车票状态名称","passengerdocid":"乘车人身份证","passengername":"乘车人","ticketrefundstate":"车票退款状态","isdropped": 0是未掉票 1是已经掉票","Insurestate":"保险状态","ischang": 0是非改签票 1是改签票","changeticketstatus": 这个字段不需要","changeoldornew": 0是原票 1是改签票","id":"车票id","seatcode":"席别码  1硬卧 3硬座 M一等座 9二等座","createtime":"创建时间","updatetime":"更新时间","oldticketid":"原车票id","isStart":"是否支持改签(true:支持，false;不支持)","seatclassname": "硬座","passengertype":"乘车人","insurecompanyname":"保险公司","insureno":"保险保单号(车票号），多张保单时，逗号分隔"}]
     */

    public String orderno;
    public String totalorderprice;
    public String contactname;
    public String contactphone;
    public String trainno;
    public String departdate;
    public String arrivedate;
    public String departtime;
    public String arrivetime;
    public String arrtime;
    public String fromstation;
    public String tostation;
    public String premium;
    public String status;
    public String statusval;
    public String createtimeFormat;
    public String deptimeFormat;
    public String arrtimeFormat;
    /**
     * The railway's booking number, distinct from orderno, which is this system's own order
     * number.
     */
    public String order12306;
    public String book12306timeFormat;
    /**
     * Excludes the service fee, so it can be lower than totalorderprice.
     */
    public String totalprice;
    public String dieinsureamount;
    public String insurenum;
    public String premiumamount;
    public String clientstatus;
    /**
     * Text code: "0" allows change or refund, "1" does not, and operatedesc then gives the reason.
     */
    public String operatestatus;
    public String operatedesc;
    public String paystatus;//支付状态 0 未支付，1已支付
    /**
     * One entry per passenger ticket; serializing the order also serializes every
     * TrainOrderDetail.
     */
    public List<TrainOrderDetail> tickets;

}
