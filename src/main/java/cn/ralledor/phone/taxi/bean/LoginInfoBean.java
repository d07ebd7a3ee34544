/*
 * Login-time state: status, flags and a count for unfinished orders, timing ints, and the
 * unfinished and appointed orders as CallCarBean.Orderinfo.
 */
package cn.ralledor.phone.taxi.bean;

import java.io.Serializable;

public class LoginInfoBean implements Serializable {

    public String status;
    public boolean hasUnfinshedOrder;
    public boolean hasContact;
    public CallCarBean.Orderinfo unfinishedOrder;
    public CallCarBean.Orderinfo appointOrder;
    public int unfinshOrderNum;
    public int waitTime;
    public int allowWaitTime;
    public int grabTime;
    public String iscoodinatecovertor;
}
