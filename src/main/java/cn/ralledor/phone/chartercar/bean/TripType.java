/*
 * Serializable trip type whose new instances start with the field defaults below.
 */
package cn.ralledor.phone.chartercar.bean;

import java.io.Serializable;

public class TripType implements Serializable{
    /**
     * triptype : 0
     * triptypeval : 单程
     */

    public String triptype = "0";
    public String triptypeval = "单程";

}
