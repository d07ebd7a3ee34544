package cn.ralledor.phone.tortavik.bean;

import java.io.Serializable;

/**
 * 城际 支付 结果
 */
@SuppressWarnings("serial")
public class TortavikPayResult implements Serializable {

    /**
     * status is a string. Compare it to these constants with equals, not ==.
     */
    public final static String STATUS_SUCCESS="0000"; //支付成功
    public final static String STATUS_NOPAY="1111";//未支付
    public final static String STATUS_REPET="2222";//重复支付
    public final static String STATUS_CLOSE="3333";//关单
    public String userpay;//支付金额
    public String payfrom;//支付类型
    public String status;
    public String message;//提示内容
    public String infoText;  // 活动文案

	
}
