/*
 * Holds a single static string that starts empty and can be set or cleared from anywhere.
 */
package cn.ralledor.phone.coach.config;

/**
 * 用车订单详情页返回时清空的待处理值。
 */
public class CoachSettings {

    public static String pendingValue = "";
}
