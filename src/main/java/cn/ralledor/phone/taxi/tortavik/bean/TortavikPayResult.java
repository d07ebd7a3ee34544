/*
 * Holds a payment result whose status is a code string; the four constants name its known codes.
 */
package cn.ralledor.phone.taxi.tortavik.bean;

import java.io.Serializable;

public class TortavikPayResult implements Serializable {

    public static final String STATUS_SUCCESS = "0000";
    public static final String STATUS_REPET = "3333";
    public static final String STATUS_NOPAY = "1111";
    public static final String STATUS_CLOSE = "2222";
    public String message,userpay,payfrom,status,infoText;

}
