/*
 * One price breakdown line with titles and price strings, and priceflag defaulting to 1. Type
 * holds int codes 1 to 10 naming areas such as adult, half, child, insurance, service fee, coupon
 * and deduction.
 */
package cn.ralledor.phone.coach.order.bean;

/**
 * 
 * 价格明细bean
 *
 */
public class OrderPriceDetail {
    public int id;
    public String lefttitle;
    public String subtitle;
    public String midlineprice;
    public String price;
    public int priceflag=1;

    public static class Type {
        //成人
        public static final int PassengersArea_Adult = 1;
        //半票
        public static final int PassengersArea_Half = 2;
        //儿童
        public static final int PassengersArea_Child = 3;
        //保险
        public static final int InsureArea = 4;
        public static final int CxkArea = 5;
        //手续费
        public static final int ServiceFeeArea = 6;
        public static final int LotteryArea = 7;
        public static final int LotteryCodeArea = 8;
        //优惠券
        public static final int CouponArea = 9;
        //抵扣
        public static final int DeductArea = 10;
    }
}
