/*
 * Holds an agreement's name, status string and URL.
 */
package cn.ralledor.phone.ztc.order.bean;

public class ZtcAgreementUrlBean {
    public String agreementname;

    public String status;

    public String agreementurl;
}
