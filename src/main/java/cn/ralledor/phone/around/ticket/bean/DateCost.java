/*
 * Holds one departure date with its SKU id, prices, weekday and booking lead days, all as strings.
 */
package cn.ralledor.phone.around.ticket.bean;

import java.io.Serializable;

/**
 *  从接口中解析出来的供应商的日期和价格信息
 */

public class DateCost implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * A fresh instance reads as empty or 0.00 rather than null until a value is assigned.
     */
    public String departdate = "";//出发日期
    public String skuId = "";
    public String adultPrice = "0.00";//成人价格
    public String kidPrice = "0.00";//儿童价格
    public String week = "";//星期
    public String lvmarketPrice = "";//门市价
    public String aheadDay = "";//提前报名天数

}
