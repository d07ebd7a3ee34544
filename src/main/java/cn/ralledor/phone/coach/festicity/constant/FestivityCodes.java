package cn.ralledor.phone.coach.festicity.constant;

/**
 * 下单页活动代码。
 */
public class FestivityCodes {

    /** 购票赠送平安险 */
    public static final String SECURE_GIFT = "securegift";
}
