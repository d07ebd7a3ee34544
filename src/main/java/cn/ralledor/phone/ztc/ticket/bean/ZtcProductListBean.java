/*
 * Holds one product entry as strings: product code and name, org code and name, minprice, depart
 * name and an image URL field.
 */
package cn.ralledor.phone.ztc.ticket.bean;

public class ZtcProductListBean {

    public String productcode;
    public String productname;
    public String orgcode;
    public String minprice;
    public String departname;
    public String orgname;
    public String productimageurl;
}
