/*
 * Coupon data plus the rules that price a coupon against an order. enableDiscount decides whether
 * a coupon applies, discountAmount computes how much it takes off, and getBestOne runs
 * discountAmount over a list to choose the largest saving. The other methods build display text
 * from amounttype, discount and couponamount. SaleConfig is a separate nested record with its own
 * choice flag.
 */
package cn.ralledor.phone.user.bean;

import androidx.annotation.NonNull;

import cn.ralledor.phone.app.util.DecimalUtils;
import cn.ralledor.phone.app.util.StringUtils;

import java.io.Serializable;
import java.util.List;

public class UserCouponInfo implements Serializable {
    public static class SaleConfig implements Serializable{
        public String goodsid;
        public String title;
        public String station;
        public String checkmode;
        public String goodstype;
        public String desc;
        public String validday;
        public String sale_amount;
        public String single_amount;
        private boolean isChoice = false;

        /**
         * Puts a minus and the ¥ sign in front of single_amount, so "10" becomes "-¥10".
         */
        public String getDiscountText() {
           return "-\u00A5"+single_amount;
        }

        public boolean isChoice() {
            return isChoice;
        }

        public void setChoice(boolean choice) {
            isChoice = choice;
        }
    }

    public String lotterymessage;
    public String couponid;
    public String userid;
    public String amounttype;
    public String couponamount;
    public String discounttext;
    public String fullamount;
    public String validstarttime;
    public String validtime;
    public String enabled;
    public String createtime;
    public String Updatetime;
    public String reductionobj;
    public String reductionobjtext;
    public String usetype;
    public String usetypetext;
    public String discount;
    public String strategyname;
    public String title;
    public String activeid;
    public String remark;
    public String info;
    public String altercode;
    public String alter;
    public String verification;
    public String entitydescrip;
    public String statusval;//"待使用",
    public String iswithcoupontype;

    /**
     * Picks the coupon with the largest positive discount and skips those at 0 or less, so the
     * result is null when none applies or the list is empty. Ties are decided by validtime
     * compared as plain strings: with discounts 5, 8 and 8, the first 8 is taken, and the second
     * replaces it only if its validtime sorts earlier.
     */
    public static UserCouponInfo getBestOne(@NonNull List<UserCouponInfo> data, @NonNull String orderPrice, @NonNull String goodPrice){
        UserCouponInfo bestCoupon = null;
        if (data != null && data.size() > 0) {
            float maxAmount = 0F;
            for (int i = 0; i < data.size(); i++) {
                UserCouponInfo couponInfo = data.get(i);
                float myAmount = couponInfo.discountAmount(orderPrice, goodPrice);
                if (myAmount <= 0) {
                    continue;
                }
                if (myAmount > maxAmount) {
                    maxAmount = myAmount;
                    bestCoupon = couponInfo;
                } else if (myAmount == maxAmount) {
                    if (bestCoupon == null) {
                        bestCoupon = couponInfo;
                    } else if (StringUtils.avoidNull(couponInfo.validtime).compareTo(StringUtils.avoidNull(bestCoupon.validtime)) < 0) {
                        maxAmount = myAmount;
                        bestCoupon = couponInfo;
                    }
                }
            }
        }
        return bestCoupon;
    }

    /**
     * Returns 0 when enableDiscount rejects the coupon. Type "0" uses couponamount as a fixed sum,
     * and a non-numeric value leaves 0. Type "1" multiplies a price by 1 minus discount through
     * DecimalUtils, using goodPrice when reductionobj is "0" and orderPrice otherwise. Any other
     * type gives 0.
     */
    public  float  discountAmount(String orderPrice, String goodPrice) {
        if (!enableDiscount(goodPrice)){
            return 0f;
        }

        float discAmt = 0f;
        // 金额优惠券
        if ("0".equals(amounttype)) {
            try {
                discAmt = Float.valueOf(couponamount);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        // 折扣优惠券
        else if ("1".equals(amounttype)) {
            if ("0".equals(reductionobj)) {// 减总价
                discAmt = Float.parseFloat(DecimalUtils.multiply(goodPrice,DecimalUtils.subtract(1,discount)));
            } else {// 减商品价
                discAmt = Float.parseFloat(DecimalUtils.multiply(orderPrice,DecimalUtils.subtract(1,discount)));
            }
        }
        // Cuts the value down to whole cents instead of rounding it: 12.349 becomes floor(1234.9)
        // / 100 = 12.34.
        discAmt = (float) Math.floor(discAmt * 100) / 100;
        return discAmt;
    }

    /**
     * Only an enabled value of "1" counts. Fixed-sum coupons with usetype "1" also need goodPrice
     * to be at least fullamount, so a goodPrice of 50 against a fullamount of 100 turns the coupon
     * off; every other coupon only has to be enabled.
     */
    public boolean enableDiscount(String goodPrice){
        boolean iseffect = "1".equals(enabled);
        // 金额优惠券
        if (iseffect && "0".equals(amounttype)) {
            if ("1".equals(usetype)) {// 满减
                if (DecimalUtils.compare(StringUtils.avoidNull(goodPrice), StringUtils.avoidNull(fullamount)) >= 0){
                    iseffect = true;
                }else {
                    iseffect = false;
                }
            }
        }
        return iseffect;
    }

    /**
     * Appends 折 unless discount parses to 0 or the text already contains 折, and returns the raw
     * text if parsing throws; discounttext "8.5" with a nonzero discount gives "8.5折".
     */
    public String getDiscounttext() {
        try {
            float discount = Float.valueOf(StringUtils.avoidNull(this.discount));
            if (discount == 0 || discounttext.contains("折")) {
                return discounttext;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return discounttext;
        }
        return discounttext + "折";
    }

    /**
     * Fixed-sum coupons show couponamount after -¥, discount coupons show getDiscounttext, and any
     * other type shows an empty string.
     */
    public String getFillOrderDiscountText() {
        if ("0".equals(amounttype)) {
            return "-¥" + couponamount;
        } else if ("1".equals(amounttype)) {
            return getDiscounttext();
        } else {
            return "";
        }
    }

    /**
     * Formats the value that discountAmount returns, so the cent truncation is already applied.
     */
    public String getShowDiscountAmount(String orderPrice, String goodPrice) {
        return DecimalUtils.format(discountAmount(orderPrice,goodPrice));
    }

    /**
     * Type "1" appends 折优惠券 to discounttext; every other type builds the text from the goodPrice
     * argument rather than from couponamount.
     */
    public String getShowDiscountText(String goodPrice) {
        if ("1".equals(amounttype)) {
            return discounttext + "折优惠券";
        } else {
            return StringUtils.avoidNull(goodPrice) + "元优惠券";
        }
    }
}
