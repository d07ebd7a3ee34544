/*
 * Serializable response wrapper carrying a result code, a message, a ticket count and the
 * electronic ticket list.
 */
package cn.ralledor.phone.order.bean;

import java.io.Serializable;
import java.util.List;

public class EticketListResult implements Serializable {

    public String resultCode; //0 成功，其他异常
    public String message; //如果异常，返回异常原因
    public String dataCount; //电子票张数
    public List<ETicket> data; //电子票数据
}
