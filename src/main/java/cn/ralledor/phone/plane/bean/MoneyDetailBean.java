/*
 * Serializable cost line with its fee, name and count all kept as strings.
 */
package cn.ralledor.phone.plane.bean;

import java.io.Serializable;

public class MoneyDetailBean implements Serializable {

    /**
     * fee : 100.00
     * name : 差价
     * count : 2.00
     */

    public String fee;
    public String name;
    public String count;
}
