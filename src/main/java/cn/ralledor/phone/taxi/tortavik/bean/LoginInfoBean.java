/*
 * Holds login-time state: redirect and frame statuses, contact and unfinished-order flags, wait
 * and grab timings, and two order snapshots that reuse CallCarBean.Orderinfo.
 */
package cn.ralledor.phone.taxi.tortavik.bean;

import java.io.Serializable;

public class LoginInfoBean implements Serializable {

    public String redirectStatus, frameStatus, status, unfinshedOrderBusinessName, unfinshedOrderBusinessCode, orderno,iscoodinatecovertor;
    public boolean hasContact;
    public int unfinshOrderNum,  waitTime, allowWaitTime, grabTime;
    public boolean hasUnfinshedOrder;
    public CallCarBean.Orderinfo unfinishedOrder, appointOrder;


}
