/*
 * A serializable holder of a status string and the list of unfinished intercity orders, both as
 * public fields.
 */
package cn.ralledor.phone.tortavik.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 城际用车初始化信息：未完成的订单
 */
public class LoginInfoBean implements Serializable {
    public String status;
    public List<CallCarBean.Orderinfo> cjycList;

    public List<CallCarBean.Orderinfo> getCjycList() {
        return cjycList;
    }
}
