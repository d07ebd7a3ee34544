/*
 * One fare package offered for a schedule, with its goods, prices and texts. The helper methods
 * turn string fields into flags: no package id means the original price, and discount or
 * service-fee amounts count only when they parse to a positive number.
 */
package cn.ralledor.phone.coach.ticket.bean;

import android.text.TextUtils;

import cn.ralledor.phone.app.util.StringUtils;

import java.io.Serializable;
import java.util.List;

/**
 * 运价单数据模型
 */
public class PackageInfo implements Serializable {
    public String packagename;//运价单名称
    public String packageprice;
    public String packageremark;//运价单的备注
    public String firstshow;//是否第一个展示
    public String packagetagname;//运价单标签
    public List<Goods> goods;//运价单商品列表
    public String packageid;//运价单id
    public String leadword; //引导语
    public String showpricesum;//总价
    public String goodcount;
    public String explain;
    public String serviceprice;//服务费
    public String servicepricedesc; //服务费说明
    public String ticketprice;
    public String discountprice;//优惠价

    /**
     * True for a null or empty packageid or the id "0".
     */
    public boolean isOriginalPrice() {
        return TextUtils.isEmpty(packageid) || "0".equals(packageid);
    }

    /**
     * Gives false for empty, non-numeric or non-positive text, e.g. "0" or "abc" give false and
     * "3.5" gives true; hasServiceFee applies the same rule to serviceprice.
     */
    public boolean hasDiscountPrice() {
        if (StringUtils.isEmpty(discountprice)) return false;
        try {
            double priceNum = Double.parseDouble(discountprice);
            if (priceNum > 0) return true;
        } catch (Exception e) {
        }
        return false;
    }

    public boolean hasServiceFee() {
        if (StringUtils.isEmpty(serviceprice)) return false;
        try {
            double priceNum = Double.parseDouble(serviceprice);
            if (priceNum > 0) return true;
        } catch (Exception e) {
        }
        return false;
    }

    public static class Goods implements Serializable {
        public String name;//运价单商品名称
        public String price;//运价单商品金额
        public String detailname;//商品备注
    }
}
