package cn.ralledor.phone.train.order.bean;

import java.io.Serializable;

/**
 * One ticket inside an order, one per passenger; TrainOrderInfo.tickets holds these.
 */
public class TrainOrderDetail implements Serializable {

    /**
     * "id": "{F91DFB76-57C7-43BA-B552-FB2BC7720B11}",
     * "orderno": "65626a80-b979-4487-acda-42ae17169b6c",
     * "passengerdocid": "1",
     * "trainno": "D5027",
     * "seatcode": "M",
     * "ticketprice": 294,
     * "status": "TicketRefundSuccess",
     * "insure_state": "PreSettled",
     * "insure_companyname": "测试保险公司",
     * "insure_no": "4514140721040401,4514140721040402",
     * "createtime": 1504855926,
     * "updatetime": 1504859470,
     * "isdropped": 0,
     * "changeoldornew": 0,
     * "changeticketstatus": 0,
     * "oldticketid": "0",
     * "ischang": 0,
     * "deptime": "13:43",
     * "arrtime": "18:20",
     * "costtime": "04:37",
     * "fromstation": "北京南",
     * "tostation": "上海虹桥站"
     */
    public String passengername; // 乘车人
    public String costtime; // 历时
    public String deptime; // 发时
    public String arrtime;
    public String passengerdocid; // 乘车人身份证
    public String trainno; // 车次
    public String ticketprice; // 车票价格
    /**
     * Example 03车1A: car 03, seat 1A.
     */
    public String seatname; // 席位  地址  末尾的数字是座位数字 03车1A
    public String fromstation; // 出发站
    public String tostation; // 终点站
    public String Insurestate; // 保险状态
    public String insurecompanyname; // 保险公司名
    public String insureno; // 保险保单号(车票号），多张保单时，逗号分隔
    public String seatclassname; // 席别
    public String id;
    /**
     * Text flag: "0" means not dropped, "1" means dropped.
     */
    public String isdropped; //是否掉票
    public String isStart;
    /**
     * Text flag: "0" means an ordinary ticket, "1" a changed ticket.
     */
    public String ischang;
    public String createtime; //订单日期
    public String ticketstate;
    /**
     * 车票状态名称
     */
    public String ticketstateval;
    public String deptimeFormat;
    public String arrtimeFormat;
    public String ticketno; //车票号
    /**
     * 订单状态文字说明
     */
    public String ticketstatedoc;
    /**
     * 车票退款状态
     */
    public String ticketrefundstate;
    /**
     * 乘车人类型
     */
    public String passengertype;
    public String updatetime;
    public String seatno;
    /**
     * 改签状态
     */
    public String changeoldornew;
    public String changeticketstatus;
    public String oldticketid;
}
