/*
 * Departure-picker data: the current city, recommended CoachStartCity entries and keyed groups,
 * each group with a max value and its departures list.
 */
package cn.ralledor.phone.coach.ticket.bean;

import java.util.List;

/**
 * Desc: 服务器返回的最终站点列表结构
 */

public class CoachQuickStartResult {
    public CoachStartCity localcity;//当前城市
    public List<CoachStartCity> topcity;//推荐站点
    public List<QuickCity> cityinfo;//快速城市

    public static class QuickCity{
        public int max;
        public String key;
        public List<CoachStartCity> departures;
    }
}
