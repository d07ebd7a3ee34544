/*
 * Describes one time slot with its price and start times; serviceRange decides which ride kinds it
 * offers.
 */
package cn.ralledor.phone.taxi.tortavik.bean;

import java.io.Serializable;

public class TimeVO implements Serializable {

    public String serviceRange;
    public String price;
    public String startDate;
    public String driverStartDate;

    public boolean hasBao() {
        // "0" gives both kinds, "2" only bao and "1" only pin; null or any other value makes both
        // hasBao and hasPin false.
        if ("0".equals(serviceRange))
            return true;
        if ("2".equals(serviceRange))
            return true;
        return false;
    }

    public boolean hasPin() {
        if ("0".equals(serviceRange))
            return true;
        if ("1".equals(serviceRange))
            return true;
        return false;
    }
}
