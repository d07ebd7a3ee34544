/*
 * Response holding the user's coupon list, a tips string and one SaleConfig.
 */
package cn.ralledor.phone.user.bean;

import java.util.List;

public class UserCouponListResult {
    public List<UserCouponInfo> couponlist;
    public String tips;
    public UserCouponInfo.SaleConfig saleconfig;
}
