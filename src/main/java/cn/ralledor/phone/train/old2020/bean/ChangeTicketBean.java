package cn.ralledor.phone.train.old2020.bean;

import java.io.Serializable;

/**
 * 改签传递的实体类
 */

public class ChangeTicketBean implements Serializable {

    /**
     * Serializable so the whole bean can be carried between screens inside a Bundle.
     */
    public String depart;//出发地
    public String arrive;//目的地
    public String trainno;//车次
    public String deptimeFormat;// 发车时间
    public String newTicketid;//改签后ticketid
    public String oldTicketid;//旧的ticketid
    public String orderno;//订单号
    public String passengername;//乘客姓名
}
