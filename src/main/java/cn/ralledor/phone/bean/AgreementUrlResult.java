/*
 * Plain data holder of four public strings describing one agreement link.
 */
package cn.ralledor.phone.bean;

/**
 * 描述：协议url
 */
public class AgreementUrlResult {
    public String agreementname;
    public String agreementurl;
    public String description;
    public String status;

}
