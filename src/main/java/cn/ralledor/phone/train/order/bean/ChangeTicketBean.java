package cn.ralledor.phone.train.order.bean;

import java.io.Serializable;

/**
 * Serializable so it can be passed between screens when changing a ticket.
 */
public class ChangeTicketBean implements Serializable {

    public String newTicketid;//新的车次信息id
    public String oldTicketid;//旧的车次信息id
    public String passengername;//乘车人的姓名，有逗号隔开
    public String trainno;//车次
    public String depart;//出发地
    public String arrive;//目的地
    public String deptimeFormat;//发车时间
    public String orderno;//改签单号
}
