/*
 * Holds a product-list response: status, message, a flag string and the product entries as public
 * fields.
 */
package cn.ralledor.phone.ztc.ticket.bean;

import java.util.List;

public class ZtcGetProductListResult {

    public String status;
    public String message;
    public String iscoodinatecovertor;
    public List<ZtcProductListBean> productlist;
}
