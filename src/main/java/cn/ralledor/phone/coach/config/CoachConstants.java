/*
 * Exposes the max-tickets preference key under two names, both equal to
 * PreferenceKeys.MAX_PASSENGER.
 */
package cn.ralledor.phone.coach.config;

/**
 * 添加乘车人页面使用的配置键。
 */
public class CoachConstants {

    /** 一张订单最多可购票数，与 {@link PreferenceKeys#MAX_PASSENGER} 为同一配置项 */
    public static final String MAX_TICKETS_KEY = PreferenceKeys.MAX_PASSENGER;
    public static final String riderCountKey = PreferenceKeys.MAX_PASSENGER;
}
