package cn.ralledor.phone.coach.festicity.server;

/**
 * 活动优惠券接口的路径，相对于站点根地址。
 */
public class FestivityServer {

    /** 用户未使用的优惠券 */
    public static final String couponListPath = "bus/interface/coupons/queryUnuseCouponNew";
}
