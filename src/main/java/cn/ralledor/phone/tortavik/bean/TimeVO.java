/*
 * Holds one departure time with its price and a serviceRange code, which hasPin and hasBao decode.
 */
package cn.ralledor.phone.tortavik.bean;

import java.io.Serializable;

public class TimeVO implements Serializable {

//    0代表拼和包都有，1代表拼车，2代表包车

    public String serviceRange;

    public String startDate;
    public String driverStartDate;

    public String price;

    /**
     * Calling equals on the literal means a null serviceRange makes both checks false, while "0"
     * makes both true.
     */
    public boolean hasPin(){
        if("0".equals(serviceRange)) return true;
        if("1".equals(serviceRange)) return true;
        return false;
    }

    public boolean hasBao(){
        if("0".equals(serviceRange)) return true;
        if("2".equals(serviceRange)) return true;
        return false;
    }
}
