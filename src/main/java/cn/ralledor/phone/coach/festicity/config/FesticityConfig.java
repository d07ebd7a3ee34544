package cn.ralledor.phone.coach.festicity.config;

import cn.ralledor.phone.coach.festicity.server.FestivityServer;

/**
 * 活动公告与优惠券接口的路径，相对于站点根地址。
 */
public class FesticityConfig {

    /** 购票须知公告 */
    public static final String noticePath = "notice/buyticketnotice0";
    /** 用户可用优惠券 */
    public static final String couponsPath = FestivityServer.couponListPath;
}
