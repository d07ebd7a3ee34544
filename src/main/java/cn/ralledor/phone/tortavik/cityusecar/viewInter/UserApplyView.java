/*
 * Contract between the intercity application screen and whatever drives it: the driver pushes the
 * route, pick-up and drop-off names, chosen time, passenger details, coupon visibility and amount,
 * and agreement text, and reads back the agreement checkbox; calculateTotalPrice both updates the
 * price shown and returns a value.
 */
package cn.ralledor.phone.tortavik.cityusecar.viewInter;

import cn.ralledor.phone.tortavik.cityusecar.bean.OperationRouteVO;

import java.math.BigDecimal;

/**
 * 城际用车申请页：线路、上下车地点、用车时间、乘车人、优惠券与协议。
 */
public interface UserApplyView {
    void showSelectedTime(String datatime);

    void setOperationRoute(OperationRouteVO operationRouteVO);

    void showPlaces(String starname, String reachname);

    /**
     * @param couponSize 0 隐藏优惠券行
     */
    void setCouponVisible(int couponSize);

    void showCouponPrice(String couponPrice);

    boolean isAgreementChecked();

    void fillPassengerInfo(String personName, String phone, String usetime);

    void showAgreement(String agreement);

    void setTimeDetailVisible(boolean show);

    /**
     * 按人数和优惠金额计算总价并更新价格显示，返回未减优惠的总价
     */
    BigDecimal calculateTotalPrice(int passengers_num, BigDecimal couponPrice);
}
