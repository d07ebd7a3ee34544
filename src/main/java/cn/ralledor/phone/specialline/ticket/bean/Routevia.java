/*
 * Serializable holder for one via-station of a route: its code and name, departure time strings,
 * why it lies outside the sale range, and a selection flag, all kept as public strings.
 */
package cn.ralledor.phone.specialline.ticket.bean;

import java.io.Serializable;

public class Routevia implements Serializable {
    private static final long serialVersionUID = 1L;
    public String origin;
    /**
     * 站点代码
     */
    public String stationcode;
    /**
     * 站点名称
     */
    public String stationname;

    public String departtime;

    public String departtimeval;

    public String hourval;
    /**
     * 不在销售区间的原因
     */

    public String unsalereason;
    /**
     * 是否选中标志
     */
    public String isselect;

    public String remarks;
}
