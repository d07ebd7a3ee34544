/*
 * Mutable data holder of six public string fields, with no behavior.
 */
package cn.ralledor.phone.bean;

public class BusinessVo {
    public String alidata;
    public String businesstype;
    public String goodsId;
    public String scenicName;
    public String sid;
    public String url;
}
