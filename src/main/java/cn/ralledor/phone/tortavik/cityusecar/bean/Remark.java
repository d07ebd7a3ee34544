/*
 * Two strings with no logic; remarkitems is one string here, unlike the list in
 * CreateOrderResult.OrderResult.
 */
package cn.ralledor.phone.tortavik.cityusecar.bean;

import java.io.Serializable;

public class Remark implements Serializable{


    public String leavemessage;
    public String remarkitems;
}
