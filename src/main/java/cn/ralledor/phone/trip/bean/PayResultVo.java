/*
 * Carries a payment result with its order details as public string fields that have no accessors.
 */
package cn.ralledor.phone.trip.bean;

import java.io.Serializable;

public class PayResultVo
        implements Serializable {

    /**
     * Fixed at 1L, so adding a field keeps older serialized forms readable.
     */
    private static final long serialVersionUID = 1L;
    public String status;
    public String message;
    public String orderCode;
    public String mobile;
    public String lvProductId;
    public String lvScenicId;
    public String dist_city;
    public String departdate;
    public String src_city;
    public String goodsDistCity;
    public String goodsId;

}
