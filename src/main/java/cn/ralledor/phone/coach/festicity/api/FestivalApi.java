package cn.ralledor.phone.coach.festicity.api;

import cn.ralledor.phone.coach.festicity.server.FestivityServer;

/**
 * 活动页与支付页使用的地址，路径相对于站点根地址。
 */
public class FestivalApi {

    /** 抽奖页地址，抽奖页打开时按当前站点重新设置 */
    public static String dialUrl = "";
    /** 出发城市售票网点信息 */
    public static final String networkInfoPath = "common/networkinfo0";
    /** 订单可用优惠券 */
    public static final String couponListPath = FestivityServer.couponListPath;
}
